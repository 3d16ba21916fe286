/*
 * Shows downloaded podcast episodes from PodcastDownloadManager in a RecyclerView, with title,
 * podcast name, readable size, download date and artwork per row, plus play, share and delete
 * actions. The adapter owns its own list, filled only through setList. Play and delete go to an
 * OnDownloadActionListener when one is set. Without one, the adapter plays the file itself through
 * PodcastAdHelper and PodcastPlayerManager, or reloads the list from the download manager after a
 * delete. Sharing goes through a FileProvider content URI for the local file.
 */
package net.norlato.radiodroid2.podcast;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import net.norlato.radiodroid2.R;
import net.norlato.radiodroid2.Utils;

public class AdapterPodcastDownloads extends RecyclerView.Adapter<AdapterPodcastDownloads.ViewHolder> {

    /**
     * Optional hooks that replace the adapter's own play handling and its refresh after a delete.
     * The file itself is still deleted before onDelete is called.
     */
    public interface OnDownloadActionListener {
        void onPlay(PodcastDownloadManager.DownloadedPodcastEpisode item);
        void onDelete(PodcastDownloadManager.DownloadedPodcastEpisode item);
    }

    private final List<PodcastDownloadManager.DownloadedPodcastEpisode> list = new ArrayList<>();
    /**
     * Formats only the date part, in the device locale taken at construction; it is used only from
     * onBindViewHolder.
     */
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    private final Context context;
    private OnDownloadActionListener listener;

    public AdapterPodcastDownloads(Context context) {
        this.context = context;
    }

    public void setListener(OnDownloadActionListener listener) {
        this.listener = listener;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to data don't affect it;
     * null just clears the list. Every row is redrawn because no item-level change is reported.
     */
    public void setList(List<PodcastDownloadManager.DownloadedPodcastEpisode> data) {
        list.clear();
        if (data != null) {
            list.addAll(data);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_podcast_download, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PodcastDownloadManager.DownloadedPodcastEpisode item = list.get(position);

        holder.tvTitle.setText(item.getTitle());
        holder.tvPodcast.setText(item.getPodcastTitle());
        holder.tvSize.setText(Utils.getReadableBytes(item.getFileSizeBytes()));

        // Zero or negative timestamps count as unknown and blank the date, which also clears text
        // left on a recycled row.
        if (item.getDownloadTimestamp() > 0) {
            holder.tvDate.setText(dateFormat.format(new Date(item.getDownloadTimestamp())));
        } else {
            holder.tvDate.setText("");
        }

        if (!TextUtils.isEmpty(item.getImageUrl())) {
            Picasso.get().load(item.getImageUrl())
                    .placeholder(R.drawable.placeholder_album_night)
                    .error(R.drawable.placeholder_album_night)
                    .into(holder.ivArt);
        } else {
            holder.ivArt.setImageResource(R.drawable.placeholder_album_night);
        }

        // One handler serves both the row and the play button so they behave alike. The listener
        // is read at click time, so a setListener call after binding still takes effect.
        View.OnClickListener playClick = v -> {
            if (listener != null) {
                listener.onPlay(item);
            } else {
                playEpisode(item);
            }
        };

        holder.itemView.setOnClickListener(playClick);
        holder.btnPlay.setOnClickListener(playClick);

        holder.btnShare.setOnClickListener(v -> shareEpisode(item));

        holder.btnDelete.setOnClickListener(v -> {
            // Asks for confirmation first; the negative button has a null handler, so it only
            // closes the dialog.
            new AlertDialog.Builder(context)
                    .setTitle(R.string.podcast_delete_download)
                    .setMessage(R.string.podcast_delete_download_confirm)
                    .setPositiveButton(R.string.image_button_delete, (dialog, which) -> {
                        PodcastDownloadManager.getInstance(context).deleteEpisode(item);

                        // With a listener, the caller must refresh the list itself. Without one,
                        // the adapter re-reads every downloaded episode and rebinds all rows.
                        if (listener != null) {
                            listener.onDelete(item);
                        } else {
                            setList(PodcastDownloadManager.getInstance(context).getDownloadedEpisodes());
                        }
                    })
                    .setNegativeButton(R.string.no, null)
                    .show();
        });
    }

    private void playEpisode(PodcastDownloadManager.DownloadedPodcastEpisode item) {
        // Playback and opening the player screen both happen inside the callback handed to
        // PodcastAdHelper.showAd, so they run only when that helper invokes it.
        PodcastAdHelper.showAd(context, () -> {
            PodcastPlayerManager.play(
                    context,
                    item.getAudioUrl(),
                    item.getTitle(),
                    item.getPodcastTitle(),
                    item.getImageUrl(),
                    item.getId()
            );
            // The extras repeat the values just passed to PodcastPlayerManager.play. NEW_TASK is
            // needed because the context may not be an Activity.
            Intent intent = new Intent(context, PodcastPlayerActivity.class);
            intent.putExtra("extra_audio_url", item.getAudioUrl());
            intent.putExtra("extra_title", item.getTitle());
            intent.putExtra("extra_podcast_title", item.getPodcastTitle());
            intent.putExtra("extra_image_url", item.getImageUrl());
            intent.putExtra("extra_podcast_id", item.getId());
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }

    private void shareEpisode(PodcastDownloadManager.DownloadedPodcastEpisode item) {
        // Returns without feedback when there is no local path or when the file is missing on
        // disk.
        if (TextUtils.isEmpty(item.getLocalPath())) {
            return;
        }

        File file = new File(item.getLocalPath());
        if (!file.exists()) {
            return;
        }

        try {
            // The authority is the package name plus a fixed suffix and has to match a
            // FileProvider declared for the app. A file outside that provider's configured paths
            // throws, and the catch below logs it.
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileproviderm", file);

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("audio/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            // Lets the app picked in the chooser read the content URI.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            Intent chooser = Intent.createChooser(shareIntent, item.getTitle());
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(chooser);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView ivArt;
        final TextView tvTitle;
        final TextView tvPodcast;
        final TextView tvSize;
        final TextView tvDate;
        final ImageButton btnPlay;
        final ImageButton btnShare;
        final ImageButton btnDelete;

        ViewHolder(View v) {
            super(v);
            ivArt = v.findViewById(R.id.iv_download_art);
            tvTitle = v.findViewById(R.id.tv_download_title);
            tvPodcast = v.findViewById(R.id.tv_download_podcast);
            tvSize = v.findViewById(R.id.tv_download_size);
            tvDate = v.findViewById(R.id.tv_download_date);
            btnPlay = v.findViewById(R.id.btn_play_download);
            btnShare = v.findViewById(R.id.btn_share_download);
            btnDelete = v.findViewById(R.id.btn_delete_download);
        }
    }
}
