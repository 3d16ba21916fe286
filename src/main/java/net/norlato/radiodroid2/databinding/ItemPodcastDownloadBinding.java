/*
 * Holds direct references to a download card built from item_podcast_download, with a CardView
 * root and ten required child views: three image buttons, an art image inside its own nested card,
 * an actions row and four text fields. inflate creates the tree and hands the root to bind. bind
 * resolves every id in a fixed order and either returns a fully populated instance or throws, so a
 * caller never receives a partly bound object. Because the constructor is private, inflate and
 * bind are the only ways to obtain an instance.
 */
package net.norlato.radiodroid2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.norlato.radiodroid2.R;

public final class ItemPodcastDownloadBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which returns it typed as CardView rather than
   * as a plain View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageButton btnDeleteDownload;

  @NonNull
  public final ImageButton btnPlayDownload;

  @NonNull
  public final ImageButton btnShareDownload;

  /**
   * A second CardView, found by its own id beneath the root card; it is a different object from
   * rootView.
   */
  @NonNull
  public final CardView cardDownloadImage;

  @NonNull
  public final ImageView ivDownloadArt;

  @NonNull
  public final LinearLayout llDownloadActions;

  @NonNull
  public final TextView tvDownloadDate;

  @NonNull
  public final TextView tvDownloadPodcast;

  @NonNull
  public final TextView tvDownloadSize;

  @NonNull
  public final TextView tvDownloadTitle;

  /**
   * Receives views that bind has already checked for null, so every public field is non-null for
   * the life of the binding.
   */
  private ItemPodcastDownloadBinding(@NonNull CardView rootView,
      @NonNull ImageButton btnDeleteDownload, @NonNull ImageButton btnPlayDownload,
      @NonNull ImageButton btnShareDownload, @NonNull CardView cardDownloadImage,
      @NonNull ImageView ivDownloadArt, @NonNull LinearLayout llDownloadActions,
      @NonNull TextView tvDownloadDate, @NonNull TextView tvDownloadPodcast,
      @NonNull TextView tvDownloadSize, @NonNull TextView tvDownloadTitle) {
    this.rootView = rootView;
    this.btnDeleteDownload = btnDeleteDownload;
    this.btnPlayDownload = btnPlayDownload;
    this.btnShareDownload = btnShareDownload;
    this.cardDownloadImage = cardDownloadImage;
    this.ivDownloadArt = ivDownloadArt;
    this.llDownloadActions = llDownloadActions;
    this.tvDownloadDate = tvDownloadDate;
    this.tvDownloadPodcast = tvDownloadPodcast;
    this.tvDownloadSize = tvDownloadSize;
    this.tvDownloadTitle = tvDownloadTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPodcastDownloadBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root card's XML layout size is dropped until some
    // container adds the view and gives it LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPodcastDownloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation because an inflater told to attach returns the
    // parent, which bind could not cast to CardView. A true attachToParent with a null parent
    // fails at addView.
    View root = inflater.inflate(R.layout.item_podcast_download, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPodcastDownloadBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name and stop at the first null. If both
      // btn_play_download and tv_download_title were absent, the exception would name only
      // btn_play_download.
      id = R.id.btn_delete_download;
      ImageButton btnDeleteDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnDeleteDownload == null) {
        break missingId;
      }

      id = R.id.btn_play_download;
      ImageButton btnPlayDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayDownload == null) {
        break missingId;
      }

      id = R.id.btn_share_download;
      ImageButton btnShareDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnShareDownload == null) {
        break missingId;
      }

      id = R.id.card_download_image;
      CardView cardDownloadImage = ViewBindings.findChildViewById(rootView, id);
      if (cardDownloadImage == null) {
        break missingId;
      }

      id = R.id.iv_download_art;
      ImageView ivDownloadArt = ViewBindings.findChildViewById(rootView, id);
      if (ivDownloadArt == null) {
        break missingId;
      }

      id = R.id.ll_download_actions;
      LinearLayout llDownloadActions = ViewBindings.findChildViewById(rootView, id);
      if (llDownloadActions == null) {
        break missingId;
      }

      id = R.id.tv_download_date;
      TextView tvDownloadDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadDate == null) {
        break missingId;
      }

      id = R.id.tv_download_podcast;
      TextView tvDownloadPodcast = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadPodcast == null) {
        break missingId;
      }

      id = R.id.tv_download_size;
      TextView tvDownloadSize = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadSize == null) {
        break missingId;
      }

      id = R.id.tv_download_title;
      TextView tvDownloadTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadTitle == null) {
        break missingId;
      }

      // The cast holds only if the layout's root element is a CardView; otherwise a
      // ClassCastException is thrown here instead of the missing-view exception.
      return new ItemPodcastDownloadBinding((CardView) rootView, btnDeleteDownload, btnPlayDownload,
          btnShareDownload, cardDownloadImage, ivDownloadArt, llDownloadActions, tvDownloadDate,
          tvDownloadPodcast, tvDownloadSize, tvDownloadTitle);
    }
    // getResourceName expands the int id into its package:type/entry form, so the message names
    // the view, for example "...:id/tv_download_size", rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
