/*
 * Drives a vertical podcast home list whose rows are, in order, an optional continue-listening
 * card, a subscriptions row, a channels row and one row per entry of sectionsList. The card and
 * the two lists are set after construction through setters, and each setter refreshes the whole
 * list because a header row appearing or vanishing shifts every later position. getItemCount,
 * getItemViewType and the section index math in onBindViewHolder must skip the same header rows in
 * the same order, or section rows bind the wrong data. Each horizontal row gets its own child
 * adapter, and clicks in all of them go to one shared listener.
 */
package net.norlato.radiodroid2.podcast;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.norlato.radiodroid2.R;

/**
 * Adapter for podcast sections: an optional continue-listening card, the subscriptions row,
 * the channels row and then one horizontal row per section.
 */
public class AdapterPodcastSections extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    
    /**
     * View type ids chosen by getItemViewType; the subscriptions row and the section rows share
     * one layout and holder class, so the ids alone tell them apart.
     */
    public static final int VIEW_TYPE_CONTINUE = 1;
    public static final int VIEW_TYPE_SUBSCRIBED = 2;
    public static final int VIEW_TYPE_CHANNELS = 3;
    public static final int VIEW_TYPE_SECTION = 4;
    
    private final Context context;
    /**
     * Kept by reference, so later changes by the caller show up only after a notify call; a null
     * argument becomes an empty list.
     */
    private final ArrayList<ItemPodcastSection> sectionsList;
    private final OnSectionInteractionListener listener;
    
    /**
     * When non-null, the continue card occupies position 0; clearing it removes that row.
     */
    private PodcastLocalManager.ProgressRecord continueRecord;
    private OnContinueListeningListener continueListener;

    /**
     * Owned copies filled by the setters, so an empty list hides its header row.
     */
    private final ArrayList<ItemPodcast> subscribedList = new ArrayList<>();
    private final ArrayList<ItemPodcast> channelsList = new ArrayList<>();

    public interface OnSectionInteractionListener {
        void onViewAllClick(ItemPodcastSection section, int position);
        void onPodcastClick(ItemPodcast podcast, int position);
    }

    public interface OnContinueListeningListener {
        void onResumePlay(PodcastLocalManager.ProgressRecord record);
        void onDismissContinue(PodcastLocalManager.ProgressRecord record);
    }

    public AdapterPodcastSections(Context context, ArrayList<ItemPodcastSection> sectionsList, 
                                   OnSectionInteractionListener listener) {
        this.context = context;
        this.sectionsList = sectionsList != null ? sectionsList : new ArrayList<>();
        this.listener = listener;
    }

    public void setContinueListener(OnContinueListeningListener listener) {
        this.continueListener = listener;
    }

    /**
     * A full refresh is needed because adding or removing the card shifts all following positions
     * by one.
     */
    public void setContinueRecord(PodcastLocalManager.ProgressRecord record) {
        this.continueRecord = record;
        notifyDataSetChanged();
    }

    public void setSubscribedList(List<ItemPodcast> list) {
        subscribedList.clear();
        if (list != null) {
            subscribedList.addAll(list);
        }
        notifyDataSetChanged();
    }
    
    public void setChannelsList(ArrayList<ItemPodcast> list) {
        channelsList.clear();
        if (list != null) {
            channelsList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /**
     * Walks the header rows in display order, taking a position off for each one shown. With a
     * record, no subscriptions and channels shown, position 0 is the card, 1 the channels row and
     * 2 the first section.
     */
    @Override
    public int getItemViewType(int position) {
        int currentPos = position;
        
        if (continueRecord != null) {
            if (currentPos == 0) return VIEW_TYPE_CONTINUE;
            currentPos--;
        }

        if (!subscribedList.isEmpty()) {
            if (currentPos == 0) return VIEW_TYPE_SUBSCRIBED;
            currentPos--;
        }

        // No decrement is needed here because every later position is a section anyway.
        if (!channelsList.isEmpty()) {
            if (currentPos == 0) return VIEW_TYPE_CHANNELS;
        }
        
        return VIEW_TYPE_SECTION;
    }

    /**
     * Subscriptions and sections both use the section layout, so the holder class alone cannot
     * tell which one a holder was made for.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_CONTINUE) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_continue_listening_card, parent, false);
            return new ContinueViewHolder(view);
        } else if (viewType == VIEW_TYPE_SUBSCRIBED) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_podcast_section, parent, false);
            return new SectionViewHolder(view);
        } else if (viewType == VIEW_TYPE_CHANNELS) {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_podcast_channels_row, parent, false);
            return new ChannelsViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_podcast_section, parent, false);
            return new SectionViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The subscriptions case is tested by view type before the SectionViewHolder case, because
        // both rows use that class and the later instanceof test would also match.
        if (holder instanceof ContinueViewHolder) {
            ContinueViewHolder continueHolder = (ContinueViewHolder) holder;
            if (continueRecord != null) {
                continueHolder.tvTitle.setText(continueRecord.title != null ? continueRecord.title : "");
                int progressPercent = 0;
                // A zero or negative duration leaves the bar at 0 and avoids division by zero; for
                // position 90000 and duration 180000 ms the bar shows 50 and the text reads "01:30
                // / 03:00 (50%)".
                if (continueRecord.duration > 0) {
                    progressPercent = (int) (continueRecord.position * 100 / continueRecord.duration);
                }
                continueHolder.pbContinue.setProgress(progressPercent);
                String positionText = formatTime(continueRecord.position);
                String durationText = formatTime(continueRecord.duration);
                continueHolder.tvProgressText.setText(positionText + " / " + durationText + " (" + progressPercent + "%)");
                
                // The click reads the field at click time, so it resumes whatever record is
                // current, not just the one bound here.
                continueHolder.ivPlayContinue.setOnClickListener(v -> {
                    if (continueListener != null) {
                        continueListener.onResumePlay(continueRecord);
                    }
                });
                
                continueHolder.ivCloseContinue.setOnClickListener(v -> {
                    // The record is captured first because setContinueRecord(null) clears the
                    // field before the listener is told which record was dismissed.
                    PodcastLocalManager.ProgressRecord rec = continueRecord;
                    setContinueRecord(null);
                    if (continueListener != null) {
                        continueListener.onDismissContinue(rec);
                    }
                });
            }
        } else if (holder.getItemViewType() == VIEW_TYPE_SUBSCRIBED) {
            SectionViewHolder sectionHolder = (SectionViewHolder) holder;
            sectionHolder.tvTitle.setText(context.getString(R.string.podcast_my_subscriptions));

            // A fresh horizontal layout manager and adapter are attached on every bind, so a
            // recycled holder never keeps the previous row's data; nested scrolling is off so the
            // inner row does not take over vertical scrolling of the outer list.
            LinearLayoutManager layoutManager = new LinearLayoutManager(
                    context, LinearLayoutManager.HORIZONTAL, false);
            sectionHolder.rvPodcasts.setLayoutManager(layoutManager);
            sectionHolder.rvPodcasts.setItemAnimator(new DefaultItemAnimator());
            sectionHolder.rvPodcasts.setHasFixedSize(true);
            sectionHolder.rvPodcasts.setNestedScrollingEnabled(false);

            // Row clicks pass the position inside the horizontal row, not the outer list position.
            AdapterPodcastRow podcastAdapter = new AdapterPodcastRow(context,
                    subscribedList,
                    (item, pos) -> {
                        if (listener != null) {
                            listener.onPodcastClick(item, pos);
                        }
                    });
            sectionHolder.rvPodcasts.setAdapter(podcastAdapter);

            sectionHolder.llViewAll.setOnClickListener(v -> {
                if (listener != null) {
                    // The subscriptions row has no ItemPodcastSection of its own, so one is built
                    // on click from the string "subscribed", the localized title and the current
                    // subscribedList.
                    ItemPodcastSection pseudoSection = new ItemPodcastSection("subscribed", context.getString(R.string.podcast_my_subscriptions), subscribedList);
                    // The adapter position is read at click time, so it reflects the row's place
                    // after any later shifts.
                    listener.onViewAllClick(pseudoSection, sectionHolder.getAdapterPosition());
                }
            });
        } else if (holder instanceof ChannelsViewHolder) {
            ChannelsViewHolder channelsHolder = (ChannelsViewHolder) holder;
            
            LinearLayoutManager layoutManager = new LinearLayoutManager(
                    context, LinearLayoutManager.HORIZONTAL, false);
            channelsHolder.rvChannels.setLayoutManager(layoutManager);
            channelsHolder.rvChannels.setItemAnimator(new DefaultItemAnimator());
            channelsHolder.rvChannels.setHasFixedSize(true);
            channelsHolder.rvChannels.setNestedScrollingEnabled(false);
            
            AdapterPodcastChannels channelAdapter = new AdapterPodcastChannels(context,
                    channelsList,
                    (item, pos) -> {
                        if (listener != null) {
                            listener.onPodcastClick(item, pos);
                        }
                    });
            channelsHolder.rvChannels.setAdapter(channelAdapter);
        } else if (holder instanceof SectionViewHolder) {
            SectionViewHolder sectionHolder = (SectionViewHolder) holder;
            
            // Calculate the real index in the sectionsList
            int index = position;
            // Takes off the same header rows that getItemViewType skipped; with a record and
            // subscriptions but no channels, position 2 maps to section index 0.
            if (continueRecord != null) {
                index--;
            }
            if (!subscribedList.isEmpty()) {
                index--;
            }
            if (!channelsList.isEmpty()) {
                index--;
            }

            // A stale position outside the list leaves the holder unbound instead of throwing.
            if (index < 0 || index >= sectionsList.size()) return;
            
            ItemPodcastSection section = sectionsList.get(index);
            sectionHolder.tvTitle.setText(section.getSectionTitle());
            
            LinearLayoutManager layoutManager = new LinearLayoutManager(
                    context, LinearLayoutManager.HORIZONTAL, false);
            sectionHolder.rvPodcasts.setLayoutManager(layoutManager);
            sectionHolder.rvPodcasts.setItemAnimator(new DefaultItemAnimator());
            sectionHolder.rvPodcasts.setHasFixedSize(true);
            sectionHolder.rvPodcasts.setNestedScrollingEnabled(false);

            AdapterPodcastRow podcastAdapter = new AdapterPodcastRow(context,
                    section.getArrayListPodcasts(),
                    (item, pos) -> {
                        if (listener != null) {
                            listener.onPodcastClick(item, pos);
                        }
                    });
            sectionHolder.rvPodcasts.setAdapter(podcastAdapter);

            sectionHolder.llViewAll.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onViewAllClick(section, sectionHolder.getAdapterPosition());
                }
            });
        }
    }

    /**
     * Sections plus one for each header row actually shown; with 3 sections, a record and
     * subscriptions only, the count is 5.
     */
    @Override
    public int getItemCount() {
        int count = sectionsList.size();
        if (continueRecord != null) count++;
        if (!subscribedList.isEmpty()) count++;
        if (!channelsList.isEmpty()) count++;
        return count;
    }
    
    /**
     * Splits milliseconds into hours, minutes and seconds, and shows the hour field only when it
     * is nonzero: 3725000 gives "01:02:05", 65000 gives "01:05".
     */
    private static String formatTime(long ms) {
        long s = (ms / 1000) % 60;
        long m = (ms / (1000 * 60)) % 60;
        long h = (ms / (1000 * 60 * 60));
        if (h > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", h, m, s);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", m, s);
        }
    }

    /**
     * Holds the card's title, progress bar and text, and its resume and dismiss buttons.
     */
    public static class ContinueViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        TextView tvProgressText;
        ProgressBar pbContinue;
        ImageView ivPlayContinue;
        ImageView ivCloseContinue;

        public ContinueViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_continue_title);
            tvProgressText = itemView.findViewById(R.id.tv_continue_progress_text);
            pbContinue = itemView.findViewById(R.id.pb_continue);
            ivPlayContinue = itemView.findViewById(R.id.iv_play_continue);
            ivCloseContinue = itemView.findViewById(R.id.iv_close_continue);
        }
    }

    /**
     * Used for both the subscriptions row and each section row: a title, a view-all target and a
     * horizontal list.
     */
    public static class SectionViewHolder extends RecyclerView.ViewHolder {
        TextView tvTitle;
        View llViewAll;
        RecyclerView rvPodcasts;

        public SectionViewHolder(View itemView) {
            super(itemView);
            tvTitle = itemView.findViewById(R.id.tv_section_title);
            llViewAll = itemView.findViewById(R.id.ll_section_view_all);
            rvPodcasts = itemView.findViewById(R.id.rv_section_podcasts);
        }
    }
    
    /**
     * Holds only the horizontal list of channels.
     */
    public static class ChannelsViewHolder extends RecyclerView.ViewHolder {
        RecyclerView rvChannels;

        public ChannelsViewHolder(View itemView) {
            super(itemView);
            rvChannels = itemView.findViewById(R.id.rv_channels);
        }
    }
}
