/*
 * Binds the three child views of the podcast card layout to typed fields, so callers can read them
 * without repeated lookups. Both inflate overloads end in bind, which looks up each view by id and
 * throws at the first one that is absent. If every view is found, bind passes them all to the
 * private constructor. The root must be a CardView, because bind casts it.
 */
package net.norlato.radiodroid2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.norlato.radiodroid2.R;

public final class LayoutPodcastsNormalBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView ivPodcast;

  @NonNull
  public final TextView tvPodcastName;

  @NonNull
  public final TextView tvPodcastPublisher;

  private LayoutPodcastsNormalBinding(@NonNull CardView rootView, @NonNull ImageView ivPodcast,
      @NonNull TextView tvPodcastName, @NonNull TextView tvPodcastPublisher) {
    this.rootView = rootView;
    this.ivPodcast = ivPodcast;
    this.tvPodcastName = tvPodcastName;
    this.tvPodcastPublisher = tvPodcastPublisher;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPodcastsNormalBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the card gets no layout params from a container and stays detached until
    // the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPodcastsNormalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never asked to attach, so the parent only supplies layout params. Attaching
    // happens below, and a true flag with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_podcasts_normal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPodcastsNormalBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.iv_podcast;
      ImageView ivPodcast = ViewBindings.findChildViewById(rootView, id);
      if (ivPodcast == null) {
        break missingId;
      }

      id = R.id.tv_podcast_name;
      TextView tvPodcastName = ViewBindings.findChildViewById(rootView, id);
      if (tvPodcastName == null) {
        break missingId;
      }

      id = R.id.tv_podcast_publisher;
      TextView tvPodcastPublisher = ViewBindings.findChildViewById(rootView, id);
      if (tvPodcastPublisher == null) {
        break missingId;
      }

      // Reached only after all three lookups found a view; a root that is not a CardView throws
      // ClassCastException here.
      return new LayoutPodcastsNormalBinding((CardView) rootView, ivPodcast, tvPodcastName,
          tvPodcastPublisher);
    }
    // Only the first missing id is reported. For example, if tv_podcast_name is absent, bind
    // leaves the block there and never checks tv_podcast_publisher.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
