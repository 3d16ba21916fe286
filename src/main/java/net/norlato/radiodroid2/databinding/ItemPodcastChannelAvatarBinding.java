/*
 * Binds the views of the item_podcast_channel_avatar layout, whose root is a LinearLayout holding
 * one ImageView and one TextView. Both inflate overloads build the view tree and pass its root to
 * bind. bind looks each child up by id once and keeps it in a final field, so callers read the
 * views directly instead of searching the tree again.
 */
package net.norlato.radiodroid2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.norlato.radiodroid2.R;

public final class ItemPodcastChannelAvatarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivChannelAvatar;

  @NonNull
  public final TextView tvChannelName;

  private ItemPodcastChannelAvatarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivChannelAvatar, @NonNull TextView tvChannelName) {
    this.rootView = rootView;
    this.ivChannelAvatar = ivChannelAvatar;
    this.tvChannelName = tvChannelName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPodcastChannelAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML width and height are not turned into LayoutParams; a
    // container that later adds the view supplies default ones instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPodcastChannelAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, because attaching would make it return the parent
    // rather than the new root, and bind needs the root itself. Here parent only supplies
    // LayoutParams, and it must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_podcast_channel_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPodcastChannelAvatarBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error message.
    int id;
    missingId: {
      id = R.id.iv_channel_avatar;
      ImageView ivChannelAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivChannelAvatar == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      TextView tvChannelName = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelName == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout; any other root type fails here
      // with a ClassCastException.
      return new ItemPodcastChannelAvatarBinding((LinearLayout) rootView, ivChannelAvatar,
          tvChannelName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
