/*
 * Binds the episode row defined in item_podcast_episode, a CardView root with nine required
 * children: a nested image card, four ImageViews and four TextViews. Callers go through inflate,
 * which inflates the layout and forwards its root to bind. bind finds each child by id, in
 * alphabetical order of id name, and builds the object only when all nine are present; otherwise
 * it throws, naming the first id it could not find. After that, the fields give direct access to
 * the views with no further lookups.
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

public final class ItemPodcastEpisodeBinding implements ViewBinding {
  /**
   * Private so the root is reached only via getRoot, whose return type is narrowed to CardView.
   */
  @NonNull
  private final CardView rootView;

  /**
   * Nested card that is found beneath the root by its own id; it is not the root card itself.
   */
  @NonNull
  public final CardView cardEpisodeImage;

  /**
   * The four ImageViews below are looked up independently; two sharing an id in the layout would
   * cause both lookups to return the same view.
   */
  @NonNull
  public final ImageView ivDownloadEpisode;

  @NonNull
  public final ImageView ivEpisode;

  @NonNull
  public final ImageView ivEpisodeOptions;

  @NonNull
  public final ImageView ivPlayEpisode;

  @NonNull
  public final TextView tvEpisodeDesc;

  @NonNull
  public final TextView tvEpisodeDuration;

  @NonNull
  public final TextView tvEpisodePubdate;

  @NonNull
  public final TextView tvEpisodeTitle;

  private ItemPodcastEpisodeBinding(@NonNull CardView rootView,
      @NonNull CardView cardEpisodeImage, @NonNull ImageView ivDownloadEpisode,
      @NonNull ImageView ivEpisode, @NonNull ImageView ivEpisodeOptions,
      @NonNull ImageView ivPlayEpisode, @NonNull TextView tvEpisodeDesc,
      @NonNull TextView tvEpisodeDuration, @NonNull TextView tvEpisodePubdate,
      @NonNull TextView tvEpisodeTitle) {
    this.rootView = rootView;
    this.cardEpisodeImage = cardEpisodeImage;
    this.ivDownloadEpisode = ivDownloadEpisode;
    this.ivEpisode = ivEpisode;
    this.ivEpisodeOptions = ivEpisodeOptions;
    this.ivPlayEpisode = ivPlayEpisode;
    this.tvEpisodeDesc = tvEpisodeDesc;
    this.tvEpisodeDuration = tvEpisodeDuration;
    this.tvEpisodePubdate = tvEpisodePubdate;
    this.tvEpisodeTitle = tvEpisodeTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPodcastEpisodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated card starts without LayoutParams from its
    // XML attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPodcastEpisodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, because an attaching inflater returns the parent and bind must
    // receive the card itself. The parent is still passed so its type can build the card's
    // LayoutParams. attachToParent set to true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_podcast_episode, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPodcastEpisodeBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // The checks stop at the first null. With card_episode_image and tv_episode_title both
      // missing, the message would report card_episode_image, and tv_episode_title would never be
      // checked.
      id = R.id.card_episode_image;
      CardView cardEpisodeImage = ViewBindings.findChildViewById(rootView, id);
      if (cardEpisodeImage == null) {
        break missingId;
      }

      id = R.id.iv_download_episode;
      ImageView ivDownloadEpisode = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadEpisode == null) {
        break missingId;
      }

      id = R.id.iv_episode;
      ImageView ivEpisode = ViewBindings.findChildViewById(rootView, id);
      if (ivEpisode == null) {
        break missingId;
      }

      id = R.id.iv_episode_options;
      ImageView ivEpisodeOptions = ViewBindings.findChildViewById(rootView, id);
      if (ivEpisodeOptions == null) {
        break missingId;
      }

      id = R.id.iv_play_episode;
      ImageView ivPlayEpisode = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayEpisode == null) {
        break missingId;
      }

      id = R.id.tv_episode_desc;
      TextView tvEpisodeDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeDesc == null) {
        break missingId;
      }

      id = R.id.tv_episode_duration;
      TextView tvEpisodeDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeDuration == null) {
        break missingId;
      }

      id = R.id.tv_episode_pubdate;
      TextView tvEpisodePubdate = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodePubdate == null) {
        break missingId;
      }

      id = R.id.tv_episode_title;
      TextView tvEpisodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvEpisodeTitle == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The cast still fails with a
      // ClassCastException if the layout's root is not a CardView.
      return new ItemPodcastEpisodeBinding((CardView) rootView, cardEpisodeImage, ivDownloadEpisode,
          ivEpisode, ivEpisodeOptions, ivPlayEpisode, tvEpisodeDesc, tvEpisodeDuration,
          tvEpisodePubdate, tvEpisodeTitle);
    }
    // Converts the numeric id into its full resource name so the exception message identifies the
    // missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
