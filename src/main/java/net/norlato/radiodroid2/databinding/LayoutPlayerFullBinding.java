/*
 * Gives typed references to the views of the R.layout.layout_player_full layout, so callers can
 * use fields instead of repeated id lookups. A binding comes either from inflate, which inflates
 * the layout and passes the new root to bind, or from bind called on a view tree that already
 * exists. bind resolves all thirty-two child ids in a fixed order and stops at the first one it
 * cannot find, throwing with that id's resource name. The private constructor runs only when every
 * lookup succeeds. The object keeps no state beyond these final references, and getRoot returns
 * the same LinearLayout that was bound.
 */
package net.norlato.radiodroid2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.card.MaterialCardView;

import net.norlato.radiodroid2.R;
import net.norlato.radiodroid2.views.RecyclerAwareNestedScrollView;

public final class LayoutPlayerFullBinding implements ViewBinding {
  /**
   * This is the layout's outermost view, kept private and reached through getRoot. bind casts the
   * incoming view to LinearLayout, so the layout's root element must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field below is final and is set once by the private constructor from a successful
   * lookup in bind, so none is null on a constructed binding.
   */
  @NonNull
  public final AdView adView;

  @NonNull
  public final LinearLayout adlayout;

  @NonNull
  public final ImageButton buttonFavorite;

  @NonNull
  public final ImageButton buttonNext;

  @NonNull
  public final ImageButton buttonPlay;

  @NonNull
  public final ImageButton buttonPrev;

  @NonNull
  public final ImageButton buttonRecord;

  @NonNull
  public final ImageButton buttonSleepTimer;

  @NonNull
  public final MaterialCardView cardStationArt;

  @NonNull
  public final View dividerBottom;

  @NonNull
  public final View dividerRecordings;

  @NonNull
  public final View dividerTop;

  @NonNull
  public final MaterialCardView groupRecordingInfo;

  @NonNull
  public final View handleBar;

  @NonNull
  public final ImageButton imageButton;

  @NonNull
  public final ImageView imageViewArt;

  @NonNull
  public final ImageView imgRecordingIcon;

  @NonNull
  public final ConstraintLayout layoutPlaybackControls;

  @NonNull
  public final LinearLayout layoutRecordingsEmpty;

  @NonNull
  public final LinearLayout layoutRecordingsHeader;

  @NonNull
  public final LinearLayout layoutStreamBadges;

  @NonNull
  public final RecyclerView recyclerViewRecordings;

  @NonNull
  public final RecyclerAwareNestedScrollView scrollViewContent;

  @NonNull
  public final TextView textViewGeneralInfo;

  @NonNull
  public final TextView textViewNetworkUsageInfo;

  @NonNull
  public final TextView textViewRecordingName;

  @NonNull
  public final TextView textViewRecordingSize;

  @NonNull
  public final TextView textViewRecordingsCount;

  @NonNull
  public final TextView textViewStationDetails;

  @NonNull
  public final TextView textViewStationName;

  @NonNull
  public final TextView textViewTimeCached;

  @NonNull
  public final TextView textViewTimePlayed;

  /**
   * The constructor is private, so bind is the only way in, and bind guarantees that each argument
   * was found. The parameters follow the order of the lookups in bind. Swapping two arguments of
   * the same type here would still compile but would wire the wrong views to the fields.
   */
  private LayoutPlayerFullBinding(@NonNull LinearLayout rootView, @NonNull AdView adView,
      @NonNull LinearLayout adlayout, @NonNull ImageButton buttonFavorite,
      @NonNull ImageButton buttonNext, @NonNull ImageButton buttonPlay,
      @NonNull ImageButton buttonPrev, @NonNull ImageButton buttonRecord,
      @NonNull ImageButton buttonSleepTimer, @NonNull MaterialCardView cardStationArt,
      @NonNull View dividerBottom, @NonNull View dividerRecordings, @NonNull View dividerTop,
      @NonNull MaterialCardView groupRecordingInfo, @NonNull View handleBar,
      @NonNull ImageButton imageButton, @NonNull ImageView imageViewArt,
      @NonNull ImageView imgRecordingIcon, @NonNull ConstraintLayout layoutPlaybackControls,
      @NonNull LinearLayout layoutRecordingsEmpty, @NonNull LinearLayout layoutRecordingsHeader,
      @NonNull LinearLayout layoutStreamBadges, @NonNull RecyclerView recyclerViewRecordings,
      @NonNull RecyclerAwareNestedScrollView scrollViewContent,
      @NonNull TextView textViewGeneralInfo, @NonNull TextView textViewNetworkUsageInfo,
      @NonNull TextView textViewRecordingName, @NonNull TextView textViewRecordingSize,
      @NonNull TextView textViewRecordingsCount, @NonNull TextView textViewStationDetails,
      @NonNull TextView textViewStationName, @NonNull TextView textViewTimeCached,
      @NonNull TextView textViewTimePlayed) {
    this.rootView = rootView;
    this.adView = adView;
    this.adlayout = adlayout;
    this.buttonFavorite = buttonFavorite;
    this.buttonNext = buttonNext;
    this.buttonPlay = buttonPlay;
    this.buttonPrev = buttonPrev;
    this.buttonRecord = buttonRecord;
    this.buttonSleepTimer = buttonSleepTimer;
    this.cardStationArt = cardStationArt;
    this.dividerBottom = dividerBottom;
    this.dividerRecordings = dividerRecordings;
    this.dividerTop = dividerTop;
    this.groupRecordingInfo = groupRecordingInfo;
    this.handleBar = handleBar;
    this.imageButton = imageButton;
    this.imageViewArt = imageViewArt;
    this.imgRecordingIcon = imgRecordingIcon;
    this.layoutPlaybackControls = layoutPlaybackControls;
    this.layoutRecordingsEmpty = layoutRecordingsEmpty;
    this.layoutRecordingsHeader = layoutRecordingsHeader;
    this.layoutStreamBadges = layoutStreamBadges;
    this.recyclerViewRecordings = recyclerViewRecordings;
    this.scrollViewContent = scrollViewContent;
    this.textViewGeneralInfo = textViewGeneralInfo;
    this.textViewNetworkUsageInfo = textViewNetworkUsageInfo;
    this.textViewRecordingName = textViewRecordingName;
    this.textViewRecordingSize = textViewRecordingSize;
    this.textViewRecordingsCount = textViewRecordingsCount;
    this.textViewStationDetails = textViewStationDetails;
    this.textViewStationName = textViewStationName;
    this.textViewTimeCached = textViewTimeCached;
    this.textViewTimePlayed = textViewTimePlayed;
  }

  /**
   * This satisfies ViewBinding, with the return type narrowed to LinearLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * This inflates without a parent, so the root's layout_width and layout_height attributes are
   * not turned into layout params and the root is left unattached until a caller adds it to a
   * hierarchy.
   */
  @NonNull
  public static LayoutPlayerFullBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayerFullBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is called with attachToRoot false even when a parent is given. The parent still
    // supplies layout params for the root, and the call returns the inflated root itself rather
    // than the parent, which is what bind needs. When attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.layout_player_full, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Every id is searched under rootView, so rootView must be this layout's own root and not an
   * outer container or an activity's decor view.
   */
  @NonNull
  public static LayoutPlayerFullBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // The labelled block is left normally only through the return at its end. Any break skips that
    // return and falls through to the throw, with id still holding the lookup that failed.
    missingId: {
      id = R.id.adView;
      // findChildViewById is generic, so this assignment casts the result to AdView. A view with
      // this id but of another class throws ClassCastException here instead of taking the
      // missing-view path.
      AdView adView = ViewBindings.findChildViewById(rootView, id);
      if (adView == null) {
        break missingId;
      }

      id = R.id.adlayout;
      LinearLayout adlayout = ViewBindings.findChildViewById(rootView, id);
      if (adlayout == null) {
        break missingId;
      }

      id = R.id.buttonFavorite;
      ImageButton buttonFavorite = ViewBindings.findChildViewById(rootView, id);
      if (buttonFavorite == null) {
        break missingId;
      }

      id = R.id.buttonNext;
      ImageButton buttonNext = ViewBindings.findChildViewById(rootView, id);
      if (buttonNext == null) {
        break missingId;
      }

      id = R.id.buttonPlay;
      ImageButton buttonPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = R.id.buttonPrev;
      ImageButton buttonPrev = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrev == null) {
        break missingId;
      }

      id = R.id.buttonRecord;
      ImageButton buttonRecord = ViewBindings.findChildViewById(rootView, id);
      if (buttonRecord == null) {
        break missingId;
      }

      id = R.id.buttonSleepTimer;
      ImageButton buttonSleepTimer = ViewBindings.findChildViewById(rootView, id);
      if (buttonSleepTimer == null) {
        break missingId;
      }

      id = R.id.cardStationArt;
      MaterialCardView cardStationArt = ViewBindings.findChildViewById(rootView, id);
      if (cardStationArt == null) {
        break missingId;
      }

      id = R.id.dividerBottom;
      View dividerBottom = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottom == null) {
        break missingId;
      }

      id = R.id.dividerRecordings;
      View dividerRecordings = ViewBindings.findChildViewById(rootView, id);
      if (dividerRecordings == null) {
        break missingId;
      }

      id = R.id.dividerTop;
      View dividerTop = ViewBindings.findChildViewById(rootView, id);
      if (dividerTop == null) {
        break missingId;
      }

      // The XML id is snake_case while the field uses the camelCase form, so search the layout for
      // group_recording_info, not groupRecordingInfo.
      id = R.id.group_recording_info;
      MaterialCardView groupRecordingInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupRecordingInfo == null) {
        break missingId;
      }

      id = R.id.handleBar;
      View handleBar = ViewBindings.findChildViewById(rootView, id);
      if (handleBar == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      id = R.id.imageViewArt;
      ImageView imageViewArt = ViewBindings.findChildViewById(rootView, id);
      if (imageViewArt == null) {
        break missingId;
      }

      id = R.id.imgRecordingIcon;
      ImageView imgRecordingIcon = ViewBindings.findChildViewById(rootView, id);
      if (imgRecordingIcon == null) {
        break missingId;
      }

      id = R.id.layoutPlaybackControls;
      ConstraintLayout layoutPlaybackControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutPlaybackControls == null) {
        break missingId;
      }

      id = R.id.layoutRecordingsEmpty;
      LinearLayout layoutRecordingsEmpty = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecordingsEmpty == null) {
        break missingId;
      }

      id = R.id.layoutRecordingsHeader;
      LinearLayout layoutRecordingsHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutRecordingsHeader == null) {
        break missingId;
      }

      id = R.id.layoutStreamBadges;
      LinearLayout layoutStreamBadges = ViewBindings.findChildViewById(rootView, id);
      if (layoutStreamBadges == null) {
        break missingId;
      }

      id = R.id.recyclerViewRecordings;
      RecyclerView recyclerViewRecordings = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRecordings == null) {
        break missingId;
      }

      id = R.id.scrollViewContent;
      RecyclerAwareNestedScrollView scrollViewContent = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContent == null) {
        break missingId;
      }

      id = R.id.textViewGeneralInfo;
      TextView textViewGeneralInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewGeneralInfo == null) {
        break missingId;
      }

      id = R.id.textViewNetworkUsageInfo;
      TextView textViewNetworkUsageInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewNetworkUsageInfo == null) {
        break missingId;
      }

      id = R.id.textViewRecordingName;
      TextView textViewRecordingName = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecordingName == null) {
        break missingId;
      }

      id = R.id.textViewRecordingSize;
      TextView textViewRecordingSize = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecordingSize == null) {
        break missingId;
      }

      id = R.id.textViewRecordingsCount;
      TextView textViewRecordingsCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecordingsCount == null) {
        break missingId;
      }

      id = R.id.textViewStationDetails;
      TextView textViewStationDetails = ViewBindings.findChildViewById(rootView, id);
      if (textViewStationDetails == null) {
        break missingId;
      }

      id = R.id.textViewStationName;
      TextView textViewStationName = ViewBindings.findChildViewById(rootView, id);
      if (textViewStationName == null) {
        break missingId;
      }

      id = R.id.textViewTimeCached;
      TextView textViewTimeCached = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimeCached == null) {
        break missingId;
      }

      // This is the last lookup; once it succeeds, all thirty-two locals are non-null and the
      // constructor call below runs.
      id = R.id.textViewTimePlayed;
      TextView textViewTimePlayed = ViewBindings.findChildViewById(rootView, id);
      if (textViewTimePlayed == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayout, matching the type of the
      // rootView field; any other root throws ClassCastException.
      return new LayoutPlayerFullBinding((LinearLayout) rootView, adView, adlayout, buttonFavorite,
          buttonNext, buttonPlay, buttonPrev, buttonRecord, buttonSleepTimer, cardStationArt,
          dividerBottom, dividerRecordings, dividerTop, groupRecordingInfo, handleBar, imageButton,
          imageViewArt, imgRecordingIcon, layoutPlaybackControls, layoutRecordingsEmpty,
          layoutRecordingsHeader, layoutStreamBadges, recyclerViewRecordings, scrollViewContent,
          textViewGeneralInfo, textViewNetworkUsageInfo, textViewRecordingName,
          textViewRecordingSize, textViewRecordingsCount, textViewStationDetails,
          textViewStationName, textViewTimeCached, textViewTimePlayed);
    }
    // getResourceName turns the id into a package:type/entry string. For example, if buttonPlay is
    // absent, the first five lookups pass, id stays R.id.buttonPlay, and the message ends in
    // id/buttonPlay.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required view fails here, at bind time, rather than when a field is
    // first used later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
