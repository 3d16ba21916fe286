/*
 * Binds the fragment_user layout: a ConstraintLayout root with two Buttons, identityButton and
 * restoreTransactionsButton, and four TextViews for the user title, id, status title and status.
 * The two inflate methods build the tree and pass its root to bind. bind checks that all six views
 * exist before calling the private constructor, and the resulting references stay fixed for the
 * life of the binding.
 */
package net.norlato.radiodroid2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.norlato.radiodroid2.R;

public final class FragmentUserBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button identityButton;

  @NonNull
  public final Button restoreTransactionsButton;

  @NonNull
  public final TextView textUserId;

  @NonNull
  public final TextView textUserStatus;

  @NonNull
  public final TextView textUserStatusTitle;

  @NonNull
  public final TextView textUserTitle;

  /**
   * Only bind calls this, once every view has been found.
   */
  private FragmentUserBinding(@NonNull ConstraintLayout rootView, @NonNull Button identityButton,
      @NonNull Button restoreTransactionsButton, @NonNull TextView textUserId,
      @NonNull TextView textUserStatus, @NonNull TextView textUserStatusTitle,
      @NonNull TextView textUserTitle) {
    this.rootView = rootView;
    this.identityButton = identityButton;
    this.restoreTransactionsButton = restoreTransactionsButton;
    this.textUserId = textUserId;
    this.textUserStatus = textUserStatus;
    this.textUserStatusTitle = textUserStatusTitle;
    this.textUserTitle = textUserTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater) {
    // This delegates with no parent and without attaching, so the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached so that bind receives the layout root; when attachToParent is
    // true, a non-null parent is needed for the addView call just below.
    View root = inflater.inflate(R.layout.fragment_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The shared id variable is updated before every lookup. A break therefore carries the id of
      // the view that was not found, for example text_user_status when the first three views were
      // present but that one was missing.
      id = R.id.identityButton;
      Button identityButton = ViewBindings.findChildViewById(rootView, id);
      if (identityButton == null) {
        break missingId;
      }

      id = R.id.restoreTransactionsButton;
      Button restoreTransactionsButton = ViewBindings.findChildViewById(rootView, id);
      if (restoreTransactionsButton == null) {
        break missingId;
      }

      id = R.id.text_user_id;
      TextView textUserId = ViewBindings.findChildViewById(rootView, id);
      if (textUserId == null) {
        break missingId;
      }

      id = R.id.text_user_status;
      TextView textUserStatus = ViewBindings.findChildViewById(rootView, id);
      if (textUserStatus == null) {
        break missingId;
      }

      id = R.id.text_user_status_title;
      TextView textUserStatusTitle = ViewBindings.findChildViewById(rootView, id);
      if (textUserStatusTitle == null) {
        break missingId;
      }

      id = R.id.text_user_title;
      TextView textUserTitle = ViewBindings.findChildViewById(rootView, id);
      if (textUserTitle == null) {
        break missingId;
      }

      // This is reached only after all six lookups succeeded. The cast throws ClassCastException
      // if the root is not a ConstraintLayout.
      return new FragmentUserBinding((ConstraintLayout) rootView, identityButton,
          restoreTransactionsButton, textUserId, textUserStatus, textUserStatusTitle,
          textUserTitle);
    }
    // The numeric id is converted to its resource name so that the message identifies the missing
    // view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
