/*
 * Binds R.layout.layout_podcast_channels_row, a LinearLayout root holding one required
 * RecyclerView. inflate creates the layout and passes it to bind, which looks up that single child
 * and throws with its resource name if the child is absent.
 */
package net.norlato.radiodroid2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.norlato.radiodroid2.R;

public final class LayoutPodcastChannelsRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvChannels;

  private LayoutPodcastChannelsRowBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvChannels) {
    this.rootView = rootView;
    this.rvChannels = rvChannels;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPodcastChannelsRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPodcastChannelsRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the inflated root itself is returned for
    // bind. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_podcast_channels_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPodcastChannelsRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    missingId: {
      // The layout id rv_channels maps to the camelCase field rvChannels. A view with this id that
      // is not a RecyclerView throws ClassCastException on assignment.
      id = R.id.rv_channels;
      RecyclerView rvChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvChannels == null) {
        break missingId;
      }

      // This throws ClassCastException if the view given to bind is not a LinearLayout.
      return new LayoutPodcastChannelsRowBinding((LinearLayout) rootView, rvChannels);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
