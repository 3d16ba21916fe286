/*
 * Binds the views of layout_episode_options_bottom_sheet, whose root is a LinearLayout holding an
 * art card and image, a close image, two text views and four LinearLayout rows for play, download,
 * favourite and share. inflate builds the tree and passes its root to bind. bind finds the nine
 * children by id in a fixed order and either returns a binding with every field set or throws,
 * naming the first id it could not find. Because the constructor is private, inflate and bind are
 * the only ways to create an instance.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.norlato.radiodroid2.R;

public final class LayoutEpisodeOptionsBottomSheetBinding implements ViewBinding {
  /**
   * Private; getRoot returns it typed as LinearLayout, the same type as the four option rows but a
   * separate view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardSheetArt;

  @NonNull
  public final ImageView ivSheetClose;

  @NonNull
  public final ImageView ivSheetEpisodeArt;

  /**
   * The four option rows are plain LinearLayouts; the binding holds only references to them and
   * adds no behaviour.
   */
  @NonNull
  public final LinearLayout llOptionDownload;

  @NonNull
  public final LinearLayout llOptionFav;

  @NonNull
  public final LinearLayout llOptionPlay;

  @NonNull
  public final LinearLayout llOptionShare;

  @NonNull
  public final TextView tvSheetEpisodeSub;

  @NonNull
  public final TextView tvSheetEpisodeTitle;

  /**
   * Every argument has already been null-checked by bind, so all public fields are non-null once
   * an instance exists.
   */
  private LayoutEpisodeOptionsBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull CardView cardSheetArt, @NonNull ImageView ivSheetClose,
      @NonNull ImageView ivSheetEpisodeArt, @NonNull LinearLayout llOptionDownload,
      @NonNull LinearLayout llOptionFav, @NonNull LinearLayout llOptionPlay,
      @NonNull LinearLayout llOptionShare, @NonNull TextView tvSheetEpisodeSub,
      @NonNull TextView tvSheetEpisodeTitle) {
    this.rootView = rootView;
    this.cardSheetArt = cardSheetArt;
    this.ivSheetClose = ivSheetClose;
    this.ivSheetEpisodeArt = ivSheetEpisodeArt;
    this.llOptionDownload = llOptionDownload;
    this.llOptionFav = llOptionFav;
    this.llOptionPlay = llOptionPlay;
    this.llOptionShare = llOptionShare;
    this.tvSheetEpisodeSub = tvSheetEpisodeSub;
    this.tvSheetEpisodeTitle = tvSheetEpisodeTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutEpisodeOptionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's XML width and height are not turned into LayoutParams at this
    // point.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutEpisodeOptionsBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done with addView afterwards, because an inflater told to attach returns the
    // parent and bind needs the sheet's own root. A null parent with attachToParent true throws at
    // addView.
    View root = inflater.inflate(R.layout.layout_episode_options_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutEpisodeOptionsBottomSheetBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id set for the error message.
    int id;
    missingId: {
      // Ids are checked alphabetically by name. With card_sheet_art and ll_option_share both
      // missing, the exception names card_sheet_art, and the later ids are never looked up.
      id = R.id.card_sheet_art;
      CardView cardSheetArt = ViewBindings.findChildViewById(rootView, id);
      if (cardSheetArt == null) {
        break missingId;
      }

      id = R.id.iv_sheet_close;
      ImageView ivSheetClose = ViewBindings.findChildViewById(rootView, id);
      if (ivSheetClose == null) {
        break missingId;
      }

      id = R.id.iv_sheet_episode_art;
      ImageView ivSheetEpisodeArt = ViewBindings.findChildViewById(rootView, id);
      if (ivSheetEpisodeArt == null) {
        break missingId;
      }

      id = R.id.ll_option_download;
      LinearLayout llOptionDownload = ViewBindings.findChildViewById(rootView, id);
      if (llOptionDownload == null) {
        break missingId;
      }

      id = R.id.ll_option_fav;
      LinearLayout llOptionFav = ViewBindings.findChildViewById(rootView, id);
      if (llOptionFav == null) {
        break missingId;
      }

      id = R.id.ll_option_play;
      LinearLayout llOptionPlay = ViewBindings.findChildViewById(rootView, id);
      if (llOptionPlay == null) {
        break missingId;
      }

      id = R.id.ll_option_share;
      LinearLayout llOptionShare = ViewBindings.findChildViewById(rootView, id);
      if (llOptionShare == null) {
        break missingId;
      }

      id = R.id.tv_sheet_episode_sub;
      TextView tvSheetEpisodeSub = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetEpisodeSub == null) {
        break missingId;
      }

      id = R.id.tv_sheet_episode_title;
      TextView tvSheetEpisodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetEpisodeTitle == null) {
        break missingId;
      }

      // Runs only after all nine lookups succeed. The cast still throws a ClassCastException if
      // the layout's root is not a LinearLayout.
      return new LayoutEpisodeOptionsBottomSheetBinding((LinearLayout) rootView, cardSheetArt,
          ivSheetClose, ivSheetEpisodeArt, llOptionDownload, llOptionFav, llOptionPlay,
          llOptionShare, tvSheetEpisodeSub, tvSheetEpisodeTitle);
    }
    // Builds the message from the id's full resource name, for example "...:id/ll_option_fav", so
    // the missing view can be identified without decoding an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
