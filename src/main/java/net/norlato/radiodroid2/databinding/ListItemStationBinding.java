/*
 * Binds a station list row to typed fields for its bookmark button, icons, status indicators,
 * nested layouts and three text views. Eleven of the twelve public fields are found by id under
 * the root, while stationForeground is the root LinearLayout itself. The inflate overloads and a
 * direct call to bind all end in one path. bind checks each lookup for null in declaration order,
 * throws for the first absent id and otherwise passes every view to the private constructor.
 */
package net.norlato.radiodroid2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.norlato.radiodroid2.R;

public final class ListItemStationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton buttonBookmark;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final ImageView imageViewIcon;

  @NonNull
  public final LinearLayout layoutLiveIndicator;

  @NonNull
  public final LinearLayout layoutMain;

  @NonNull
  public final ImageView starredStatusIcon;

  /**
   * Not a separate child: bind stores the root LinearLayout here, so this field and getRoot return
   * the same object.
   */
  @NonNull
  public final LinearLayout stationForeground;

  @NonNull
  public final TextView textViewShortDescription;

  @NonNull
  public final TextView textViewTags;

  @NonNull
  public final TextView textViewTitle;

  @NonNull
  public final ImageView transparentCircle;

  @NonNull
  public final ImageView trendStatusIcon;

  /**
   * Private; bind is the only caller, and it calls this only after all eleven lookups have
   * succeeded.
   */
  private ListItemStationBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonBookmark, @NonNull FrameLayout frameLayout,
      @NonNull ImageView imageViewIcon, @NonNull LinearLayout layoutLiveIndicator,
      @NonNull LinearLayout layoutMain, @NonNull ImageView starredStatusIcon,
      @NonNull LinearLayout stationForeground, @NonNull TextView textViewShortDescription,
      @NonNull TextView textViewTags, @NonNull TextView textViewTitle,
      @NonNull ImageView transparentCircle, @NonNull ImageView trendStatusIcon) {
    this.rootView = rootView;
    this.buttonBookmark = buttonBookmark;
    this.frameLayout = frameLayout;
    this.imageViewIcon = imageViewIcon;
    this.layoutLiveIndicator = layoutLiveIndicator;
    this.layoutMain = layoutMain;
    this.starredStatusIcon = starredStatusIcon;
    this.stationForeground = stationForeground;
    this.textViewShortDescription = textViewShortDescription;
    this.textViewTags = textViewTags;
    this.textViewTitle = textViewTitle;
    this.transparentCircle = transparentCircle;
    this.trendStatusIcon = trendStatusIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Gives the outer row as a LinearLayout, for example so an adapter can hand it to a view
    // holder.
    return rootView;
  }

  @NonNull
  public static ListItemStationBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the row gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemStationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater. The row is added to the parent below only when
    // attachToParent is true, and a null parent in that case fails at addView.
    View root = inflater.inflate(R.layout.list_item_station, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemStationBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.buttonBookmark;
      // Each lookup stores its id before searching, so when a view is absent, the id still holds
      // the one that failed.
      ImageButton buttonBookmark = ViewBindings.findChildViewById(rootView, id);
      if (buttonBookmark == null) {
        break missingId;
      }

      id = R.id.frameLayout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.imageViewIcon;
      ImageView imageViewIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewIcon == null) {
        break missingId;
      }

      id = R.id.layoutLiveIndicator;
      LinearLayout layoutLiveIndicator = ViewBindings.findChildViewById(rootView, id);
      if (layoutLiveIndicator == null) {
        break missingId;
      }

      id = R.id.layoutMain;
      LinearLayout layoutMain = ViewBindings.findChildViewById(rootView, id);
      if (layoutMain == null) {
        break missingId;
      }

      id = R.id.starredStatusIcon;
      ImageView starredStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (starredStatusIcon == null) {
        break missingId;
      }

      // The foreground view is the root, so it needs no lookup and no null check. A root that is
      // not a LinearLayout throws ClassCastException here, before any later text or icon lookup
      // runs.
      LinearLayout stationForeground = (LinearLayout) rootView;

      id = R.id.textViewShortDescription;
      TextView textViewShortDescription = ViewBindings.findChildViewById(rootView, id);
      if (textViewShortDescription == null) {
        break missingId;
      }

      id = R.id.textViewTags;
      TextView textViewTags = ViewBindings.findChildViewById(rootView, id);
      if (textViewTags == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      id = R.id.transparentCircle;
      ImageView transparentCircle = ViewBindings.findChildViewById(rootView, id);
      if (transparentCircle == null) {
        break missingId;
      }

      id = R.id.trendStatusIcon;
      ImageView trendStatusIcon = ViewBindings.findChildViewById(rootView, id);
      if (trendStatusIcon == null) {
        break missingId;
      }

      // All eleven looked-up views are non-null here, and the root is passed twice: once as
      // rootView and once as stationForeground.
      return new ListItemStationBinding((LinearLayout) rootView, buttonBookmark, frameLayout,
          imageViewIcon, layoutLiveIndicator, layoutMain, starredStatusIcon, stationForeground,
          textViewShortDescription, textViewTags, textViewTitle, transparentCircle, trendStatusIcon);
    }
    // If, for example, textViewTags is absent, the block ends before textViewTitle is searched,
    // and the exception names only textViewTags.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
