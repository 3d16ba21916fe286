/*
 * Fills a horizontal-style RecyclerView row for each ItemPodcast with a cover, title and publisher
 * line, and reports taps through OnPodcastClickListener. Covers load through Picasso at up to 300
 * by 300 pixels. A missing publisher falls back to the localized podcast label.
 */
package net.norlato.radiodroid2.podcast;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.norlato.radiodroid2.R;

public class AdapterPodcastRow extends RecyclerView.Adapter<AdapterPodcastRow.ViewHolder> {
    private final ArrayList<ItemPodcast> podcastsList;
    private final Context context;
    private final OnPodcastClickListener listener;

    /**
     * The position is the holder's adapter position at tap time, which can differ from the
     * bind-time position if items have moved.
     */
    public interface OnPodcastClickListener {
        void onPodcastClick(ItemPodcast podcast, int position);
    }

    public AdapterPodcastRow(Context context, ArrayList<ItemPodcast> podcastsList, OnPodcastClickListener listener) {
        this.context = context;
        // A null list becomes empty; otherwise the caller's list is used directly, so edits to it
        // need a notify call to show.
        this.podcastsList = podcastsList != null ? podcastsList : new ArrayList<>();
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_podcast_horizontal, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemPodcast podcast = podcastsList.get(position);
        
        holder.tvTitle.setText(podcast.getName());
        
        // With no publisher, the generic podcast string is shown instead, so the line is never
        // blank.
        if (!TextUtils.isEmpty(podcast.getPublisher())) {
            holder.tvPublisher.setText(podcast.getPublisher());
            holder.tvPublisher.setVisibility(View.VISIBLE);
        } else {
            holder.tvPublisher.setText(context.getString(R.string.podcast));
        }

        // A null or empty image URL cancels any pending load and sets the placeholder directly,
        // replacing any artwork a recycled holder may still show.
        if (!TextUtils.isEmpty(podcast.getImage())) {
            Picasso.get()
                    .load(podcast.getImage())
                    .placeholder(R.drawable.placeholder_album_night)
                    .error(R.drawable.placeholder_album_night)
                    .resize(300, 300)
                    .onlyScaleDown()
                    .centerCrop()
                    .into(holder.ivCover);
        } else {
            Picasso.get().cancelRequest(holder.ivCover);
            holder.ivCover.setImageResource(R.drawable.placeholder_album_night);
        }

        // The podcast is captured at bind time, while the position is read when the row is tapped.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPodcastClick(podcast, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return podcastsList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivCover;
        TextView tvTitle;
        TextView tvPublisher;

        ViewHolder(View itemView) {
            super(itemView);
            ivCover = itemView.findViewById(R.id.iv_podcast_cover);
            tvTitle = itemView.findViewById(R.id.tv_podcast_title);
            tvPublisher = itemView.findViewById(R.id.tv_podcast_publisher);
        }
    }
}
