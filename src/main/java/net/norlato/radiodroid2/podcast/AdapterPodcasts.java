/*
 * Shows a vertical list of podcasts that the user can narrow by a text query. Two lists are kept:
 * originalList holds every podcast, and filteredList holds what is shown. All positions used for
 * binding, item lookup and clicks refer to filteredList. The filter matches case-insensitively on
 * name, publisher and description, and writes its result back into filteredList.
 */
package net.norlato.radiodroid2.podcast;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import net.norlato.radiodroid2.R;

/**
 * Filterable adapter for a list of podcasts.
 */
public class AdapterPodcasts extends RecyclerView.Adapter<AdapterPodcasts.ViewHolder> implements Filterable {
    
    private final Context context;
    /**
     * The full data set the filter searches; filteredList is the subset shown now and sets the
     * item count.
     */
    private final ArrayList<ItemPodcast> originalList = new ArrayList<>();
    private final ArrayList<ItemPodcast> filteredList = new ArrayList<>();
    private OnPodcastClickListener listener;

    public interface OnPodcastClickListener {
        void onPodcastClick(ItemPodcast podcast, int position);
    }

    /**
     * Both lists start with the same items, so nothing is filtered until a query is applied.
     */
    public AdapterPodcasts(Context context, List<ItemPodcast> podcasts) {
        this.context = context;
        if (podcasts != null) {
            originalList.addAll(podcasts);
            filteredList.addAll(podcasts);
        }
    }

    public void setOnPodcastClickListener(OnPodcastClickListener listener) {
        this.listener = listener;
    }

    /**
     * Replaces both lists and drops any active filter result, so every new item is shown.
     */
    public void setPodcasts(List<ItemPodcast> podcasts) {
        List<ItemPodcast> newList = (podcasts != null) ? new ArrayList<>(podcasts) : new ArrayList<>();
        
        originalList.clear();
        filteredList.clear();
        originalList.addAll(newList);
        filteredList.addAll(newList);
        notifyDataSetChanged();
    }

    /**
     * Appends to both lists and reports only the inserted range. With 10 items shown and 5 added,
     * the insert covers positions 10 to 14, taken from the size before the add.
     */
    public void addPodcasts(List<ItemPodcast> podcasts) {
        if (podcasts == null || podcasts.isEmpty()) return;
        
        List<ItemPodcast> newItems = new ArrayList<>(podcasts);
        int startPos = filteredList.size();
        
        originalList.addAll(newItems);
        filteredList.addAll(newItems);
        notifyItemRangeInserted(startPos, newItems.size());
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_podcasts_normal, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        ItemPodcast itemPodcast = filteredList.get(position);

        holder.tvName.setText(itemPodcast.getName());
        
        // An empty or null publisher shows the generic podcast label instead.
        if (!TextUtils.isEmpty(itemPodcast.getPublisher())) {
            holder.tvPublisher.setText(itemPodcast.getPublisher());
            holder.tvPublisher.setVisibility(View.VISIBLE);
        } else {
            holder.tvPublisher.setText(context.getString(R.string.podcast));
        }

        // Picasso shows the placeholder while loading and on failure, and scales larger images
        // down to at most 400 by 400, cropped to fill; smaller images are not enlarged.
        if (!TextUtils.isEmpty(itemPodcast.getImage())) {
            Picasso.get()
                    .load(itemPodcast.getImage())
                    .placeholder(R.drawable.placeholder_album_night)
                    .error(R.drawable.placeholder_album_night)
                    .resize(400, 400)
                    .onlyScaleDown()
                    .centerCrop()
                    .into(holder.ivPodcast);
        } else {
            holder.ivPodcast.setImageResource(R.drawable.placeholder_album_night);
        }

        // The position is read at click time, so it matches the item's current place in the
        // filtered list.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPodcastClick(itemPodcast, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return filteredList.size();
    }

    /**
     * Returns null for a position outside the filtered list instead of throwing.
     */
    public ItemPodcast getItem(int position) {
        if (position >= 0 && position < filteredList.size()) {
            return filteredList.get(position);
        }
        return null;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults results = new FilterResults();
                // An empty query returns the full list, so clearing the search shows every podcast
                // again.
                if (TextUtils.isEmpty(constraint)) {
                    results.values = originalList;
                    results.count = originalList.size();
                } else {
                    // The query is lowercased and trimmed, so "  News " matches a publisher such
                    // as "Daily News".
                    String filterPattern = constraint.toString().toLowerCase().trim();
                    ArrayList<ItemPodcast> filteredItems = new ArrayList<>();
                    
                    // A podcast is kept if any of its non-null name, publisher or description
                    // contains the query; null fields are skipped rather than failing.
                    for (ItemPodcast item : originalList) {
                        if ((item.getName() != null && item.getName().toLowerCase().contains(filterPattern)) ||
                            (item.getPublisher() != null && item.getPublisher().toLowerCase().contains(filterPattern)) ||
                            (item.getDescription() != null && item.getDescription().toLowerCase().contains(filterPattern))) {
                            filteredItems.add(item);
                        }
                    }
                    
                    results.values = filteredItems;
                    results.count = filteredItems.size();
                }
                return results;
            }

            // Copies the result into filteredList instead of swapping references, so filteredList
            // stays a separate list even when the result is originalList itself.
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                filteredList.clear();
                if (results != null && results.values != null) {
                    filteredList.addAll((ArrayList<ItemPodcast>) results.values);
                }
                notifyDataSetChanged();
            }
        };
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivPodcast;
        TextView tvName;
        TextView tvPublisher;

        ViewHolder(View view) {
            super(view);
            ivPodcast = view.findViewById(R.id.iv_podcast);
            tvName = view.findViewById(R.id.tv_podcast_name);
            tvPublisher = view.findViewById(R.id.tv_podcast_publisher);
        }
    }
}
