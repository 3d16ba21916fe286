/*
 * Lists a podcast's episodes in a RecyclerView with title, optional description, duration, publish
 * date and artwork, and offers play, download and an options bottom sheet on each row. Taps on the
 * row, on the play icon and on the sheet's play option all go to OnEpisodeClickListener. Downloads
 * go to the PodcastDownloadManager singleton with the adapter's podcastTitle, followed by a
 * PodcastAdHelper.showAd call with no callback. Each bind asks the download manager whether the
 * episode's audio URL is already downloaded, to choose the download icon.
 */
package net.norlato.radiodroid2.podcast;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.norlato.radiodroid2.R;

public class AdapterPodcastEpisodes extends RecyclerView.Adapter<AdapterPodcastEpisodes.ViewHolder> {

    private final ArrayList<ItemPodcastEpisode> arrayList;
    private final Context context;
    /**
     * Passed with each download started from this adapter. The three-argument constructor leaves
     * it empty until setPodcastTitle is called.
     */
    private String podcastTitle = "";
    private final OnEpisodeClickListener clickListener;

    public interface OnEpisodeClickListener {
        void onEpisodeClick(ItemPodcastEpisode episode, int position);
    }

    public AdapterPodcastEpisodes(Context context, String podcastTitle, ArrayList<ItemPodcastEpisode> arrayList, OnEpisodeClickListener clickListener) {
        this.context = context;
        this.podcastTitle = podcastTitle != null ? podcastTitle : "";
        // Null becomes an empty list. A given list is kept by reference, so the caller's later
        // edits appear after a notify call.
        this.arrayList = arrayList != null ? arrayList : new ArrayList<>();
        this.clickListener = clickListener;
    }

    public AdapterPodcastEpisodes(Context context, ArrayList<ItemPodcastEpisode> arrayList, OnEpisodeClickListener clickListener) {
        this.context = context;
        this.arrayList = arrayList != null ? arrayList : new ArrayList<>();
        this.clickListener = clickListener;
    }

    /**
     * Download clicks read this field when they happen, so a title set after rows are bound still
     * reaches startDownload.
     */
    public void setPodcastTitle(String podcastTitle) {
        this.podcastTitle = podcastTitle != null ? podcastTitle : "";
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_podcast_episode, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemPodcastEpisode episode = arrayList.get(position);
        
        holder.tvTitle.setText(episode.getTitle());
        
        if (!TextUtils.isEmpty(episode.getDescription())) {
            holder.tvDesc.setText(episode.getDescription());
            holder.tvDesc.setVisibility(View.VISIBLE);
        } else {
            // An empty description collapses the view with GONE so the row leaves no space for it.
            // VISIBLE has to be set again in the other branch because holders are recycled.
            holder.tvDesc.setVisibility(View.GONE);
        }

        // Null or empty values become an empty string, so recycled rows don't keep old text.
        holder.tvDuration.setText(!TextUtils.isEmpty(episode.getDuration()) ? episode.getDuration() : "");
        holder.tvPubDate.setText(!TextUtils.isEmpty(episode.getPubDate()) ? episode.getPubDate() : "");

        // The literal text "null" is treated as a missing URL, the same as null or empty.
        if (!TextUtils.isEmpty(episode.getImageUrl()) && !episode.getImageUrl().equals("null")) {
            Picasso.get()
                    .load(episode.getImageUrl())
                    .placeholder(R.drawable.placeholder_song_night)
                    .error(R.drawable.placeholder_song_night)
                    .resize(200, 200)
                    .onlyScaleDown()
                    .centerCrop()
                    .into(holder.ivEpisode);
        } else {
            holder.ivEpisode.setImageResource(R.drawable.placeholder_song_night);
        }

        holder.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onEpisodeClick(episode, holder.getAdapterPosition());
            }
        });

        holder.ivPlay.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.onEpisodeClick(episode, holder.getAdapterPosition());
            }
        });

        // Download state is checked by audio URL on every bind, so the icon changes only when the
        // row is rebound, such as after a notify call.
        boolean isDownloaded = PodcastDownloadManager.getInstance(context).isDownloaded(episode.getAudioUrl());
        // The download view is optional in the layout; when it is missing, both the icon and the
        // click handler are skipped.
        if (holder.ivDownload != null) {
            if (isDownloaded) {
                holder.ivDownload.setImageResource(R.drawable.ic_file_download_done_24dp);
            } else {
                holder.ivDownload.setImageResource(R.drawable.ic_file_download_24dp);
            }
            // Does not consult isDownloaded, so tapping the done icon also calls startDownload.
            holder.ivDownload.setOnClickListener(v -> {
                PodcastDownloadManager.getInstance(context).startDownload(episode, podcastTitle);
                PodcastAdHelper.showAd(context, null);
            });
        }

        // The position is taken when the options icon is tapped and then stays fixed for the
        // sheet's play option.
        holder.ivOptions.setOnClickListener(v -> showEpisodeBottomSheet(episode, holder.getAdapterPosition()));
    }

    private void showEpisodeBottomSheet(ItemPodcastEpisode episode, int position) {
        BottomSheetDialog dialog = new BottomSheetDialog(context);
        // Inflated with no parent because the dialog supplies the container in setContentView.
        View sheetView = LayoutInflater.from(context).inflate(R.layout.layout_episode_options_bottom_sheet, null);
        dialog.setContentView(sheetView);

        TextView tvTitle = sheetView.findViewById(R.id.tv_sheet_episode_title);
        TextView tvSub = sheetView.findViewById(R.id.tv_sheet_episode_sub);
        android.widget.ImageView ivArt = sheetView.findViewById(R.id.iv_sheet_episode_art);

        // Every sheet view is null-checked, so the sheet layout may leave out any of them and the
        // rest still work.
        if (tvTitle != null) tvTitle.setText(episode.getTitle());
        if (tvSub != null) {
            String sub = !TextUtils.isEmpty(episode.getDuration()) ? episode.getDuration() : "";
            if (!TextUtils.isEmpty(episode.getPubDate())) {
                // Joins duration and date with a bullet only when both exist: "42:10" and "Monday"
                // give "42:10 • Monday", while a lone duration or a lone date is shown by itself.
                sub = sub.isEmpty() ? episode.getPubDate() : sub + " • " + episode.getPubDate();
            }
            tvSub.setText(sub);
        }
        if (ivArt != null) {
            if (!TextUtils.isEmpty(episode.getImageUrl()) && !episode.getImageUrl().equals("null")) {
                Picasso.get().load(episode.getImageUrl()).placeholder(R.drawable.placeholder_song_night).into(ivArt);
            } else {
                ivArt.setImageResource(R.drawable.placeholder_song_night);
            }
        }

        View btnClose = sheetView.findViewById(R.id.iv_sheet_close);
        if (btnClose != null) btnClose.setOnClickListener(v -> dialog.dismiss());

        View llPlay = sheetView.findViewById(R.id.ll_option_play);
        if (llPlay != null) {
            llPlay.setOnClickListener(v -> {
                // Each option dismisses the sheet before it acts, so the sheet is already closed
                // when the action's result appears.
                dialog.dismiss();
                if (clickListener != null) {
                    clickListener.onEpisodeClick(episode, position);
                }
            });
        }

        View llFav = sheetView.findViewById(R.id.ll_option_fav);
        if (llFav != null) {
            llFav.setOnClickListener(v -> {
                dialog.dismiss();
                Toast.makeText(context, context.getString(R.string.podcast_added_to_fav), Toast.LENGTH_SHORT).show();
            });
        }

        View llDownload = sheetView.findViewById(R.id.ll_option_download);
        if (llDownload != null) {
            llDownload.setOnClickListener(v -> {
                dialog.dismiss();
                PodcastDownloadManager.getInstance(context).startDownload(episode, podcastTitle);
                PodcastAdHelper.showAd(context, null);
            });
        }

        View llShare = sheetView.findViewById(R.id.ll_option_share);
        if (llShare != null) {
            llShare.setOnClickListener(v -> {
                dialog.dismiss();
                try {
                    Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, episode.getTitle());
                    // The text is the title, then the audio URL (empty when null), a blank line,
                    // the localized share text, and a store link built from the package name.
                    String shareText = episode.getTitle() + "\n" +
                            (episode.getAudioUrl() != null ? episode.getAudioUrl() : "") +
                            "\n\n" +
                            context.getString(R.string.podcast_share_text) +
                            "\nhttps://play.google.com/store/apps/details?id=" + context.getPackageName();
                    shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
                    // Any failure while building or launching the share chooser is logged, and the
                    // tap has no further effect.
                    context.startActivity(Intent.createChooser(shareIntent, "مشاركة الحلقة"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }

        dialog.show();
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvDesc;
        TextView tvDuration;
        TextView tvPubDate;
        ImageView ivEpisode;
        ImageView ivPlay;
        ImageView ivDownload;
        ImageView ivOptions;

        ViewHolder(View view) {
            super(view);
            tvTitle = view.findViewById(R.id.tv_episode_title);
            tvDesc = view.findViewById(R.id.tv_episode_desc);
            tvDuration = view.findViewById(R.id.tv_episode_duration);
            tvPubDate = view.findViewById(R.id.tv_episode_pubdate);
            ivEpisode = view.findViewById(R.id.iv_episode);
            ivPlay = view.findViewById(R.id.iv_play_episode);
            ivDownload = view.findViewById(R.id.iv_download_episode);
            ivOptions = view.findViewById(R.id.iv_episode_options);
        }
    }
}
