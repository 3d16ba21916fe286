/*
 * Holds typed references to the views of the mini podcast player card. Its CardView root contains
 * artwork, title and podcast text, play/pause and close buttons, a loading indicator and a
 * controls row. Both inflate overloads inflate the layout and hand its root to bind. Bind checks
 * each child ID in turn and builds the binding only if all are present; otherwise it throws with
 * the name of the first missing ID.
 */
package net.norlato.radiodroid2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.norlato.radiodroid2.R;

public final class LayoutMiniPodcastPlayerBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton btnMiniPlayerClose;

  @NonNull
  public final ImageButton btnMiniPlayerPlayPause;

  @NonNull
  public final CardView cardMiniArt;

  /**
   * Bind assigns the root card itself here, so this is the same object as rootView and the value
   * getRoot returns.
   */
  @NonNull
  public final CardView cardMiniPodcastPlayer;

  @NonNull
  public final ImageView ivMiniPlayerArt;

  @NonNull
  public final LinearLayout layoutMiniControls;

  @NonNull
  public final ProgressBar pbMiniPlayerLoading;

  @NonNull
  public final TextView tvMiniPlayerPodcast;

  @NonNull
  public final TextView tvMiniPlayerTitle;

  /**
   * Private, so bind creates the only instances, after every lookup has succeeded.
   */
  private LayoutMiniPodcastPlayerBinding(@NonNull CardView rootView,
      @NonNull ImageButton btnMiniPlayerClose, @NonNull ImageButton btnMiniPlayerPlayPause,
      @NonNull CardView cardMiniArt, @NonNull CardView cardMiniPodcastPlayer,
      @NonNull ImageView ivMiniPlayerArt, @NonNull LinearLayout layoutMiniControls,
      @NonNull ProgressBar pbMiniPlayerLoading, @NonNull TextView tvMiniPlayerPodcast,
      @NonNull TextView tvMiniPlayerTitle) {
    this.rootView = rootView;
    this.btnMiniPlayerClose = btnMiniPlayerClose;
    this.btnMiniPlayerPlayPause = btnMiniPlayerPlayPause;
    this.cardMiniArt = cardMiniArt;
    this.cardMiniPodcastPlayer = cardMiniPodcastPlayer;
    this.ivMiniPlayerArt = ivMiniPlayerArt;
    this.layoutMiniControls = layoutMiniControls;
    this.pbMiniPlayerLoading = pbMiniPlayerLoading;
    this.tvMiniPlayerPodcast = tvMiniPlayerPodcast;
    this.tvMiniPlayerTitle = tvMiniPlayerTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMiniPodcastPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMiniPodcastPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent as false lets parent supply layout parameters while leaving the
    // attach step to the explicit addView below. A null parent with attachToParent true fails at
    // addView.
    View root = inflater.inflate(R.layout.layout_mini_podcast_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMiniPodcastPlayerBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be named in the exception.
    int id;
    // A failed lookup breaks out of this block to the exception code, with id left as the ID that
    // was not found. Checks run in the listed order, so later views are not examined.
    missingId: {
      id = R.id.btn_mini_player_close;
      ImageButton btnMiniPlayerClose = ViewBindings.findChildViewById(rootView, id);
      if (btnMiniPlayerClose == null) {
        break missingId;
      }

      id = R.id.btn_mini_player_play_pause;
      ImageButton btnMiniPlayerPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnMiniPlayerPlayPause == null) {
        break missingId;
      }

      id = R.id.card_mini_art;
      CardView cardMiniArt = ViewBindings.findChildViewById(rootView, id);
      if (cardMiniArt == null) {
        break missingId;
      }

      // Taken from the root without a lookup, because the root card is this view. A root of any
      // other type throws ClassCastException here instead of the missing-view exception.
      CardView cardMiniPodcastPlayer = (CardView) rootView;

      id = R.id.iv_mini_player_art;
      ImageView ivMiniPlayerArt = ViewBindings.findChildViewById(rootView, id);
      if (ivMiniPlayerArt == null) {
        break missingId;
      }

      id = R.id.layout_mini_controls;
      LinearLayout layoutMiniControls = ViewBindings.findChildViewById(rootView, id);
      if (layoutMiniControls == null) {
        break missingId;
      }

      id = R.id.pb_mini_player_loading;
      ProgressBar pbMiniPlayerLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbMiniPlayerLoading == null) {
        break missingId;
      }

      id = R.id.tv_mini_player_podcast;
      TextView tvMiniPlayerPodcast = ViewBindings.findChildViewById(rootView, id);
      if (tvMiniPlayerPodcast == null) {
        break missingId;
      }

      id = R.id.tv_mini_player_title;
      TextView tvMiniPlayerTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvMiniPlayerTitle == null) {
        break missingId;
      }

      // The root is cast again for the rootView field, so both card fields end up referring to the
      // same view.
      return new LayoutMiniPodcastPlayerBinding((CardView) rootView, btnMiniPlayerClose,
          btnMiniPlayerPlayPause, cardMiniArt, cardMiniPodcastPlayer, ivMiniPlayerArt,
          layoutMiniControls, pbMiniPlayerLoading, tvMiniPlayerPodcast, tvMiniPlayerTitle);
    }
    // Converts the failing numeric ID to its resource name, so the exception message identifies
    // which view is missing from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
