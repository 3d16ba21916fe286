/*
 * Holds typed references to the twelve child views of the podcast detail layout under a
 * CoordinatorLayout root. Callers obtain it either from inflate, which builds
 * R.layout.activity_podcast_detail and forwards to bind, or by calling bind on an existing tree.
 * bind checks the IDs one after another and constructs the holder only once all are found.
 */
package net.norlato.radiodroid2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import net.norlato.radiodroid2.R;

/**
 * Every field is final and filled by the private constructor, so the references never change after
 * bind returns.
 */
public final class ActivityPodcastDetailBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Button btnFollowPodcast;

  @NonNull
  public final Button btnRetryEpisodes;

  @NonNull
  public final CardView cardHeaderImage;

  @NonNull
  public final LinearLayout flEmptyPodcast;

  @NonNull
  public final ImageView ivPodcastHeader;

  @NonNull
  public final ProgressBar pbPodcast;

  @NonNull
  public final RecyclerView rvPodcastEpisodes;

  @NonNull
  public final CollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final Toolbar toolbarPodcast;

  @NonNull
  public final TextView tvDetailPodcastName;

  @NonNull
  public final TextView tvDetailPodcastPublisher;

  private ActivityPodcastDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull Button btnFollowPodcast,
      @NonNull Button btnRetryEpisodes, @NonNull CardView cardHeaderImage,
      @NonNull LinearLayout flEmptyPodcast, @NonNull ImageView ivPodcastHeader,
      @NonNull ProgressBar pbPodcast, @NonNull RecyclerView rvPodcastEpisodes,
      @NonNull CollapsingToolbarLayout toolbarLayout, @NonNull Toolbar toolbarPodcast,
      @NonNull TextView tvDetailPodcastName, @NonNull TextView tvDetailPodcastPublisher) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.btnFollowPodcast = btnFollowPodcast;
    this.btnRetryEpisodes = btnRetryEpisodes;
    this.cardHeaderImage = cardHeaderImage;
    this.flEmptyPodcast = flEmptyPodcast;
    this.ivPodcastHeader = ivPodcastHeader;
    this.pbPodcast = pbPodcast;
    this.rvPodcastEpisodes = rvPodcastEpisodes;
    this.toolbarLayout = toolbarLayout;
    this.toolbarPodcast = toolbarPodcast;
    this.tvDetailPodcastName = tvDetailPodcastName;
    this.tvDetailPodcastPublisher = tvDetailPodcastPublisher;
  }

  /**
   * Narrows the ViewBinding return type to CoordinatorLayout so callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPodcastDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, so the root starts detached and without
    // parent-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPodcastDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here even when attachToParent is true, so the inflater returns the
    // layout's own root rather than parent, which is the view bind expects.
    View root = inflater.inflate(R.layout.activity_podcast_detail, parent, false);
    // Passing true with a null parent reaches addView on null, so callers must supply a parent
    // whenever they ask for attachment.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPodcastDetailBinding bind(@NonNull View rootView) {
    // The labeled block turns twelve null checks into one exit: every failed lookup breaks to the
    // shared throw below with id still set to its own resource.
    int id;
    missingId: {
      // Lookups run in a fixed order and the first absent view wins; if both toolbar_layout and
      // toolbar_podcast were missing, only R.id.toolbar_layout would be reported, since it is
      // tested first.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.btn_follow_podcast;
      Button btnFollowPodcast = ViewBindings.findChildViewById(rootView, id);
      if (btnFollowPodcast == null) {
        break missingId;
      }

      id = R.id.btn_retry_episodes;
      Button btnRetryEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (btnRetryEpisodes == null) {
        break missingId;
      }

      id = R.id.card_header_image;
      // The generic lookup result is cast to the variable's type, so a view with this ID but of
      // another class throws ClassCastException here rather than leading to a break.
      CardView cardHeaderImage = ViewBindings.findChildViewById(rootView, id);
      if (cardHeaderImage == null) {
        break missingId;
      }

      id = R.id.fl_empty_podcast;
      LinearLayout flEmptyPodcast = ViewBindings.findChildViewById(rootView, id);
      if (flEmptyPodcast == null) {
        break missingId;
      }

      id = R.id.iv_podcast_header;
      ImageView ivPodcastHeader = ViewBindings.findChildViewById(rootView, id);
      if (ivPodcastHeader == null) {
        break missingId;
      }

      id = R.id.pb_podcast;
      ProgressBar pbPodcast = ViewBindings.findChildViewById(rootView, id);
      if (pbPodcast == null) {
        break missingId;
      }

      id = R.id.rv_podcast_episodes;
      RecyclerView rvPodcastEpisodes = ViewBindings.findChildViewById(rootView, id);
      if (rvPodcastEpisodes == null) {
        break missingId;
      }

      id = R.id.toolbar_layout;
      CollapsingToolbarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.toolbar_podcast;
      Toolbar toolbarPodcast = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPodcast == null) {
        break missingId;
      }

      id = R.id.tv_detail_podcast_name;
      TextView tvDetailPodcastName = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailPodcastName == null) {
        break missingId;
      }

      id = R.id.tv_detail_podcast_publisher;
      TextView tvDetailPodcastPublisher = ViewBindings.findChildViewById(rootView, id);
      if (tvDetailPodcastPublisher == null) {
        break missingId;
      }

      // All twelve children are non-null at this point; the root is cast to CoordinatorLayout, so
      // a different root class throws here.
      return new ActivityPodcastDetailBinding((CoordinatorLayout) rootView, appBar, btnFollowPodcast,
          btnRetryEpisodes, cardHeaderImage, flEmptyPodcast, ivPodcastHeader, pbPodcast,
          rvPodcastEpisodes, toolbarLayout, toolbarPodcast, tvDetailPodcastName,
          tvDetailPodcastPublisher);
    }
    // Only a break lands here; the resource name turns the bare int into a readable
    // package:type/entry string for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
