/*
 * Collects the podcast player layout's eighteen child views under typed final fields on a
 * LinearLayout root. inflate builds R.layout.activity_podcast_player and forwards the result to
 * bind, and bind can also be called on an existing tree. Either way the holder is built only after
 * every ID resolves, and the first missing one aborts construction with a NullPointerException
 * naming it.
 */
package net.norlato.radiodroid2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.norlato.radiodroid2.R;

/**
 * Fields are assigned once in the private constructor, so outside code cannot create a holder with
 * null or swapped views.
 */
public final class ActivityPodcastPlayerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton btnForward10;

  @NonNull
  public final ImageButton btnPlayPause;

  /**
   * Typed as a LinearLayout, not a Button, so callers work with it through the View and ViewGroup
   * APIs, such as setOnClickListener.
   */
  @NonNull
  public final LinearLayout btnPlayerDownload;

  @NonNull
  public final ImageView btnPlayerShare;

  @NonNull
  public final ImageButton btnRewind10;

  @NonNull
  public final TextView btnSpeed;

  @NonNull
  public final ImageView ivPlayerArt;

  @NonNull
  public final ImageView ivPlayerDownloadIcon;

  @NonNull
  public final ProgressBar pbDownloadProgress;

  @NonNull
  public final ProgressBar pbPlayerLoading;

  @NonNull
  public final SeekBar seekbarPlayer;

  @NonNull
  public final Toolbar toolbarPlayer;

  @NonNull
  public final TextView tvCurrentTime;

  @NonNull
  public final TextView tvOfflineBadge;

  @NonNull
  public final TextView tvPlayerDownloadLabel;

  @NonNull
  public final TextView tvPlayerEpisodeTitle;

  @NonNull
  public final TextView tvPlayerPodcastTitle;

  @NonNull
  public final TextView tvTotalDuration;

  private ActivityPodcastPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton btnForward10, @NonNull ImageButton btnPlayPause,
      @NonNull LinearLayout btnPlayerDownload, @NonNull ImageView btnPlayerShare,
      @NonNull ImageButton btnRewind10, @NonNull TextView btnSpeed, @NonNull ImageView ivPlayerArt,
      @NonNull ImageView ivPlayerDownloadIcon, @NonNull ProgressBar pbDownloadProgress,
      @NonNull ProgressBar pbPlayerLoading, @NonNull SeekBar seekbarPlayer,
      @NonNull Toolbar toolbarPlayer, @NonNull TextView tvCurrentTime,
      @NonNull TextView tvOfflineBadge, @NonNull TextView tvPlayerDownloadLabel,
      @NonNull TextView tvPlayerEpisodeTitle, @NonNull TextView tvPlayerPodcastTitle,
      @NonNull TextView tvTotalDuration) {
    this.rootView = rootView;
    this.btnForward10 = btnForward10;
    this.btnPlayPause = btnPlayPause;
    this.btnPlayerDownload = btnPlayerDownload;
    this.btnPlayerShare = btnPlayerShare;
    this.btnRewind10 = btnRewind10;
    this.btnSpeed = btnSpeed;
    this.ivPlayerArt = ivPlayerArt;
    this.ivPlayerDownloadIcon = ivPlayerDownloadIcon;
    this.pbDownloadProgress = pbDownloadProgress;
    this.pbPlayerLoading = pbPlayerLoading;
    this.seekbarPlayer = seekbarPlayer;
    this.toolbarPlayer = toolbarPlayer;
    this.tvCurrentTime = tvCurrentTime;
    this.tvOfflineBadge = tvOfflineBadge;
    this.tvPlayerDownloadLabel = tvPlayerDownloadLabel;
    this.tvPlayerEpisodeTitle = tvPlayerEpisodeTitle;
    this.tvPlayerPodcastTitle = tvPlayerPodcastTitle;
    this.tvTotalDuration = tvTotalDuration;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPodcastPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build LayoutParams from, so the root comes
    // back detached and without them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPodcastPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach off returns the layout's own LinearLayout root, not parent, which is
    // the view bind needs to search and cast.
    View root = inflater.inflate(R.layout.activity_podcast_player, parent, false);
    // When attachment is requested, parent must be non-null, since addView is called on it
    // unchecked.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPodcastPlayerBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress; it is declared before the block so the throw after
    // it can read which view was absent.
    int id;
    missingId: {
      // Eighteen lookups follow, each setting id first and breaking out on null; if the first five
      // resolve but btn_speed does not, id equals R.id.btn_speed and only that name appears in the
      // message, whatever else is missing later.
      id = R.id.btn_forward_10;
      ImageButton btnForward10 = ViewBindings.findChildViewById(rootView, id);
      if (btnForward10 == null) {
        break missingId;
      }

      id = R.id.btn_play_pause;
      ImageButton btnPlayPause = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayPause == null) {
        break missingId;
      }

      id = R.id.btn_player_download;
      LinearLayout btnPlayerDownload = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayerDownload == null) {
        break missingId;
      }

      id = R.id.btn_player_share;
      ImageView btnPlayerShare = ViewBindings.findChildViewById(rootView, id);
      if (btnPlayerShare == null) {
        break missingId;
      }

      id = R.id.btn_rewind_10;
      ImageButton btnRewind10 = ViewBindings.findChildViewById(rootView, id);
      if (btnRewind10 == null) {
        break missingId;
      }

      id = R.id.btn_speed;
      // Declared as TextView, so the view under this ID must be a TextView or subclass; a
      // mismatched class raises ClassCastException at this assignment instead of a null break.
      TextView btnSpeed = ViewBindings.findChildViewById(rootView, id);
      if (btnSpeed == null) {
        break missingId;
      }

      id = R.id.iv_player_art;
      ImageView ivPlayerArt = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerArt == null) {
        break missingId;
      }

      id = R.id.iv_player_download_icon;
      ImageView ivPlayerDownloadIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivPlayerDownloadIcon == null) {
        break missingId;
      }

      id = R.id.pb_download_progress;
      ProgressBar pbDownloadProgress = ViewBindings.findChildViewById(rootView, id);
      if (pbDownloadProgress == null) {
        break missingId;
      }

      id = R.id.pb_player_loading;
      ProgressBar pbPlayerLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbPlayerLoading == null) {
        break missingId;
      }

      id = R.id.seekbar_player;
      SeekBar seekbarPlayer = ViewBindings.findChildViewById(rootView, id);
      if (seekbarPlayer == null) {
        break missingId;
      }

      id = R.id.toolbar_player;
      Toolbar toolbarPlayer = ViewBindings.findChildViewById(rootView, id);
      if (toolbarPlayer == null) {
        break missingId;
      }

      id = R.id.tv_current_time;
      TextView tvCurrentTime = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentTime == null) {
        break missingId;
      }

      id = R.id.tv_offline_badge;
      TextView tvOfflineBadge = ViewBindings.findChildViewById(rootView, id);
      if (tvOfflineBadge == null) {
        break missingId;
      }

      id = R.id.tv_player_download_label;
      TextView tvPlayerDownloadLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerDownloadLabel == null) {
        break missingId;
      }

      id = R.id.tv_player_episode_title;
      TextView tvPlayerEpisodeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerEpisodeTitle == null) {
        break missingId;
      }

      id = R.id.tv_player_podcast_title;
      TextView tvPlayerPodcastTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPlayerPodcastTitle == null) {
        break missingId;
      }

      id = R.id.tv_total_duration;
      TextView tvTotalDuration = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalDuration == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups succeeded; the root cast requires a LinearLayout at
      // the top of the layout.
      return new ActivityPodcastPlayerBinding((LinearLayout) rootView, btnForward10, btnPlayPause,
          btnPlayerDownload, btnPlayerShare, btnRewind10, btnSpeed, ivPlayerArt, ivPlayerDownloadIcon,
          pbDownloadProgress, pbPlayerLoading, seekbarPlayer, toolbarPlayer, tvCurrentTime,
          tvOfflineBadge, tvPlayerDownloadLabel, tvPlayerEpisodeTitle, tvPlayerPodcastTitle,
          tvTotalDuration);
    }
    // getResourceName turns the int ID left by the break into a package:type/entry string, so the
    // exception message identifies the failing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
