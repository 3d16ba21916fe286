/*
 * Binds the three children of the item_podcast_horizontal layout, a LinearLayout root holding a
 * cover image and two text views, one for the title and one for the publisher. inflate builds the
 * tree and delegates to bind, which resolves each id once and either returns a complete binding or
 * throws, naming the first absent id.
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

public final class ItemPodcastHorizontalBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, whose return type is narrowed to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPodcastCover;

  @NonNull
  public final TextView tvPodcastPublisher;

  @NonNull
  public final TextView tvPodcastTitle;

  private ItemPodcastHorizontalBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivPodcastCover, @NonNull TextView tvPodcastPublisher,
      @NonNull TextView tvPodcastTitle) {
    this.rootView = rootView;
    this.ivPodcastCover = ivPodcastCover;
    this.tvPodcastPublisher = tvPodcastPublisher;
    this.tvPodcastTitle = tvPodcastTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPodcastHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given here, so the root's XML layout size is not applied until a container adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPodcastHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attachToParent to the inflater would make it return the parent, not the row, so
    // attaching happens afterwards with addView. A null parent together with true fails there.
    View root = inflater.inflate(R.layout.item_podcast_horizontal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPodcastHorizontalBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Ids are tried in alphabetical order of name, and the first one missing is the one
      // reported.
      id = R.id.iv_podcast_cover;
      ImageView ivPodcastCover = ViewBindings.findChildViewById(rootView, id);
      if (ivPodcastCover == null) {
        break missingId;
      }

      id = R.id.tv_podcast_publisher;
      TextView tvPodcastPublisher = ViewBindings.findChildViewById(rootView, id);
      if (tvPodcastPublisher == null) {
        break missingId;
      }

      id = R.id.tv_podcast_title;
      TextView tvPodcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPodcastTitle == null) {
        break missingId;
      }

      // Requires the layout's root to be a LinearLayout; a different root type throws a
      // ClassCastException here.
      return new ItemPodcastHorizontalBinding((LinearLayout) rootView, ivPodcastCover,
          tvPodcastPublisher, tvPodcastTitle);
    }
    // The message carries the id's full resource name, such as "...:id/tv_podcast_title", not its
    // integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
