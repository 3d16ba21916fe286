/*
 * Binds a card built from layout_continue_listening_card, with a CardView root holding two
 * ImageViews, a ProgressBar and two TextViews. Instances come only from inflate or bind, because
 * the constructor is private. inflate produces the view tree and hands its root to bind. bind
 * checks the five ids in a fixed order and returns a binding only if every one is found. Otherwise
 * it throws an exception naming the first missing id, so a binding never exists with an absent
 * view.
 */
package net.norlato.radiodroid2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.norlato.radiodroid2.R;

public final class LayoutContinueListeningCardBinding implements ViewBinding {
  /**
   * Private; callers reach the card through getRoot, which returns it as a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivCloseContinue;

  @NonNull
  public final ImageView ivPlayContinue;

  /**
   * Found by id like the other children. Its range and current progress are whatever the layout
   * and callers set; the binding does not touch them.
   */
  @NonNull
  public final ProgressBar pbContinue;

  @NonNull
  public final TextView tvContinueProgressText;

  @NonNull
  public final TextView tvContinueTitle;

  /**
   * Takes views that bind has already null-checked, so each field stays non-null for as long as
   * the binding is held.
   */
  private LayoutContinueListeningCardBinding(@NonNull CardView rootView,
      @NonNull ImageView ivCloseContinue, @NonNull ImageView ivPlayContinue,
      @NonNull ProgressBar pbContinue, @NonNull TextView tvContinueProgressText,
      @NonNull TextView tvContinueTitle) {
    this.rootView = rootView;
    this.ivCloseContinue = ivCloseContinue;
    this.ivPlayContinue = ivPlayContinue;
    this.pbContinue = pbContinue;
    this.tvContinueProgressText = tvContinueProgressText;
    this.tvContinueTitle = tvContinueTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutContinueListeningCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the card has no LayoutParams from its XML size until it is added
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutContinueListeningCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, since it would then return the parent and bind needs
    // the card itself. The parent only shapes LayoutParams, and it must not be null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.layout_continue_listening_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutContinueListeningCardBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Lookups go in alphabetical order of id name. If iv_play_continue and pb_continue were both
      // missing, only iv_play_continue would appear in the exception, because the first null
      // leaves the block.
      id = R.id.iv_close_continue;
      ImageView ivCloseContinue = ViewBindings.findChildViewById(rootView, id);
      if (ivCloseContinue == null) {
        break missingId;
      }

      id = R.id.iv_play_continue;
      ImageView ivPlayContinue = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayContinue == null) {
        break missingId;
      }

      id = R.id.pb_continue;
      ProgressBar pbContinue = ViewBindings.findChildViewById(rootView, id);
      if (pbContinue == null) {
        break missingId;
      }

      id = R.id.tv_continue_progress_text;
      TextView tvContinueProgressText = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueProgressText == null) {
        break missingId;
      }

      id = R.id.tv_continue_title;
      TextView tvContinueTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvContinueTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView; with any other root type, this line
      // throws a ClassCastException.
      return new LayoutContinueListeningCardBinding((CardView) rootView, ivCloseContinue,
          ivPlayContinue, pbContinue, tvContinueProgressText, tvContinueTitle);
    }
    // getResourceName turns the int id into its package:type/entry name, so a missing progress bar
    // is reported as "...:id/pb_continue".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
