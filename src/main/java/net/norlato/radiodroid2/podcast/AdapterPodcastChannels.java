/*
 * Binds a list of ItemPodcast channels to RecyclerView rows. Each row shows the channel name and a
 * circle-cropped avatar loaded with Picasso. Taps go through OnChannelClickListener with the
 * channel captured at bind time and the holder's position read at tap time.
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

import jp.wasabeef.picasso.transformations.CropCircleTransformation;

import net.norlato.radiodroid2.R;

public class AdapterPodcastChannels extends RecyclerView.Adapter<AdapterPodcastChannels.ViewHolder> {
    private final ArrayList<ItemPodcast> channelsList;
    private final Context context;
    private final OnChannelClickListener listener;


    /**
     * Callback for row taps. The position is the holder's adapter position when tapped, which can
     * be RecyclerView.NO_POSITION if the row is no longer bound to an item.
     */
    public interface OnChannelClickListener {
        void onChannelClick(ItemPodcast channel, int position);
    }

    public AdapterPodcastChannels(Context context, ArrayList<ItemPodcast> channelsList, OnChannelClickListener listener) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount and binding never meet null. A
        // non-null list is kept by reference, not copied, so the caller's later changes show once
        // the adapter is notified.
        this.channelsList = channelsList != null ? channelsList : new ArrayList<>();
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_podcast_channel_avatar, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        ItemPodcast channel = channelsList.get(position);
        holder.tvChannelName.setText(channel.getName());

        // A null or empty image URL skips Picasso and sets the placeholder directly, which also
        // replaces any avatar left from the view's previous recycled use.
        if (!TextUtils.isEmpty(channel.getImage())) {
            Picasso.get().load(channel.getImage())
                    .placeholder(R.drawable.placeholder_song_night)
                    .error(R.drawable.placeholder_song_night)
                    .transform(new CropCircleTransformation())
                    .into(holder.ivChannelAvatar);
        } else {
            holder.ivChannelAvatar.setImageResource(R.drawable.placeholder_song_night);
        }

        // The listener is checked at tap time; with none set, the tap does nothing.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onChannelClick(channel, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return channelsList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivChannelAvatar;
        TextView tvChannelName;

        ViewHolder(View itemView) {
            super(itemView);
            ivChannelAvatar = itemView.findViewById(R.id.iv_channel_avatar);
            tvChannelName = itemView.findViewById(R.id.tv_channel_name);
        }
    }
}
