/*
 * Gives typed references to the ten views of the R.layout.layout_player_small layout, whose root
 * is a MaterialCardView. inflate creates the layout and hands its root to bind. bind looks up nine
 * child ids in order and throws, naming the first one that is absent, so a constructed binding
 * never holds a null field.
 */
package net.norlato.radiodroid2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import net.norlato.radiodroid2.R;

public final class LayoutPlayerSmallBinding implements ViewBinding {
  /**
   * This root card is returned by getRoot. bind casts the incoming view to MaterialCardView, so
   * the layout's root element must be of that type.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Barrier is a ConstraintLayout helper but is still a View, so it is found by id and held like
   * the other fields.
   */
  @NonNull
  public final Barrier barrierEndButtons;

  @NonNull
  public final ImageButton buttonMore;

  @NonNull
  public final ImageButton buttonPlay;

  @NonNull
  public final MaterialCardView cardPlayerRadioImage;

  @NonNull
  public final ImageView playerRadioImage;

  @NonNull
  public final TextView textViewLiveInfo;

  @NonNull
  public final TextView textViewLiveInfoBig;

  @NonNull
  public final TextView textViewStationName;

  @NonNull
  public final ImageView transparentCircle;

  /**
   * The constructor is private so that only bind, after all nine lookups succeed, can create an
   * instance. The parameters follow the same order as those lookups.
   */
  private LayoutPlayerSmallBinding(@NonNull MaterialCardView rootView,
      @NonNull Barrier barrierEndButtons, @NonNull ImageButton buttonMore,
      @NonNull ImageButton buttonPlay, @NonNull MaterialCardView cardPlayerRadioImage,
      @NonNull ImageView playerRadioImage, @NonNull TextView textViewLiveInfo,
      @NonNull TextView textViewLiveInfoBig, @NonNull TextView textViewStationName,
      @NonNull ImageView transparentCircle) {
    this.rootView = rootView;
    this.barrierEndButtons = barrierEndButtons;
    this.buttonMore = buttonMore;
    this.buttonPlay = buttonPlay;
    this.cardPlayerRadioImage = cardPlayerRadioImage;
    this.playerRadioImage = playerRadioImage;
    this.textViewLiveInfo = textViewLiveInfo;
    this.textViewLiveInfoBig = textViewLiveInfoBig;
    this.textViewStationName = textViewStationName;
    this.transparentCircle = transparentCircle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayerSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the inflated root itself is returned for
    // bind. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_player_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayerSmallBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // A break from any lookup skips the return and reaches the throw, with id set to the lookup
    // that failed.
    missingId: {
      id = R.id.barrierEndButtons;
      // The generic lookup casts the result to Barrier on assignment. A view with this id but of
      // another class throws ClassCastException rather than the missing-view exception.
      Barrier barrierEndButtons = ViewBindings.findChildViewById(rootView, id);
      if (barrierEndButtons == null) {
        break missingId;
      }

      id = R.id.buttonMore;
      ImageButton buttonMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonMore == null) {
        break missingId;
      }

      id = R.id.buttonPlay;
      ImageButton buttonPlay = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlay == null) {
        break missingId;
      }

      id = R.id.cardPlayerRadioImage;
      MaterialCardView cardPlayerRadioImage = ViewBindings.findChildViewById(rootView, id);
      if (cardPlayerRadioImage == null) {
        break missingId;
      }

      id = R.id.playerRadioImage;
      ImageView playerRadioImage = ViewBindings.findChildViewById(rootView, id);
      if (playerRadioImage == null) {
        break missingId;
      }

      id = R.id.textViewLiveInfo;
      TextView textViewLiveInfo = ViewBindings.findChildViewById(rootView, id);
      if (textViewLiveInfo == null) {
        break missingId;
      }

      id = R.id.textViewLiveInfoBig;
      TextView textViewLiveInfoBig = ViewBindings.findChildViewById(rootView, id);
      if (textViewLiveInfoBig == null) {
        break missingId;
      }

      id = R.id.textViewStationName;
      TextView textViewStationName = ViewBindings.findChildViewById(rootView, id);
      if (textViewStationName == null) {
        break missingId;
      }

      id = R.id.transparentCircle;
      ImageView transparentCircle = ViewBindings.findChildViewById(rootView, id);
      if (transparentCircle == null) {
        break missingId;
      }

      // The root must be a MaterialCardView, or this cast throws ClassCastException.
      return new LayoutPlayerSmallBinding((MaterialCardView) rootView, barrierEndButtons,
          buttonMore, buttonPlay, cardPlayerRadioImage, playerRadioImage, textViewLiveInfo,
          textViewLiveInfoBig, textViewStationName, transparentCircle);
    }
    // For example, if only transparentCircle is absent, the first eight lookups succeed, id stays
    // R.id.transparentCircle, and the message ends in id/transparentCircle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
