/*
 * Stores podcast subscriptions and per-episode playback positions in SharedPreferences as Gson
 * JSON. Both are loaded once in the constructor into in-memory maps that serve all reads.
 * Subscriptions are keyed by podcast id and positions by episode URL. Every change rewrites the
 * whole JSON for that map, and public methods are synchronized on the singleton.
 */
package net.norlato.radiodroid2.podcast;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PodcastLocalManager {
    private static final String PREF_NAME = "podcast_local_prefs";
    private static final String KEY_SUBSCRIPTIONS = "subscribed_podcasts";
    private static final String KEY_PROGRESS = "audio_progress_map";

    private static PodcastLocalManager sInstance;
    private final SharedPreferences mPrefs;
    private final Gson mGson;

    // In-memory subscription cache map
    private final Map<String, ItemPodcast> mSubscribedMap = new HashMap<>();

    // In-memory progress cache map keyed by episode link / audio url
    private final Map<String, ProgressRecord> mProgressMap = new HashMap<>();

    /**
     * Data holder class for playback progress
     */
    public static class ProgressRecord {
        /**
         * Serialized field-by-field by Gson into the progress map. The timestamp is set only by
         * the full constructor and decides which record getLatestProgress returns.
         */
        public String podcastId;
        public String episodeUrl; // Primary key
        public String title;
        public String imageUrl;
        public long position;
        public long duration;
        public long timestamp;

        public ProgressRecord() {}

        public ProgressRecord(String podcastId, String episodeUrl, String title, String imageUrl, long position, long duration) {
            this.podcastId = podcastId;
            this.episodeUrl = episodeUrl;
            this.title = title;
            this.imageUrl = imageUrl;
            this.position = position;
            this.duration = duration;
            this.timestamp = System.currentTimeMillis();
        }
    }

    /**
     * Both maps are filled here once; nothing reloads them later, so outside edits to these
     * preferences are not seen.
     */
    private PodcastLocalManager(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        mGson = new Gson();
        loadSubscriptions();
        loadProgress();
    }

    /**
     * Only the first call's context is used; later arguments are ignored.
     */
    public static synchronized PodcastLocalManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new PodcastLocalManager(context.getApplicationContext());
        }
        return sInstance;
    }

    // ====================== SUBSCRIPTIONS ======================

    private void loadSubscriptions() {
        mSubscribedMap.clear();
        String json = mPrefs.getString(KEY_SUBSCRIPTIONS, null);
        // Parse failures are printed and leave the map empty. Entries without an id are dropped,
        // and for duplicate ids the last one in the list wins.
        if (!TextUtils.isEmpty(json)) {
            try {
                Type type = new TypeToken<List<ItemPodcast>>() {}.getType();
                List<ItemPodcast> list = mGson.fromJson(json, type);
                if (list != null) {
                    for (ItemPodcast podcast : list) {
                        if (podcast != null && !TextUtils.isEmpty(podcast.getId())) {
                            mSubscribedMap.put(podcast.getId(), podcast);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void saveSubscriptions() {
        try {
            // The saved order follows HashMap iteration, not subscription order.
            List<ItemPodcast> list = new ArrayList<>(mSubscribedMap.values());
            String json = mGson.toJson(list);
            mPrefs.edit().putString(KEY_SUBSCRIPTIONS, json).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized boolean isSubscribed(String podcastId) {
        if (TextUtils.isEmpty(podcastId)) return false;
        return mSubscribedMap.containsKey(podcastId);
    }

    /**
     * Returns the new state and sets the followed flag on the passed object in both branches.
     * Unsubscribing removes by id even when the stored object is a different instance.
     */
    public synchronized boolean toggleSubscription(ItemPodcast podcast) {
        if (podcast == null || TextUtils.isEmpty(podcast.getId())) return false;
        boolean isNowSubscribed;
        if (mSubscribedMap.containsKey(podcast.getId())) {
            mSubscribedMap.remove(podcast.getId());
            isNowSubscribed = false;
        } else {
            isNowSubscribed = true;
            podcast.setFollowed(true);
            mSubscribedMap.put(podcast.getId(), podcast);
        }
        podcast.setFollowed(isNowSubscribed);
        saveSubscriptions();
        return isNowSubscribed;
    }

    /**
     * Idempotent: subscribing twice replaces the stored object, and unsubscribing an absent id
     * just rewrites the same JSON.
     */
    public synchronized void setSubscribed(ItemPodcast podcast, boolean subscribed) {
        if (podcast == null || TextUtils.isEmpty(podcast.getId())) return;
        if (subscribed) {
            podcast.setFollowed(true);
            mSubscribedMap.put(podcast.getId(), podcast);
        } else {
            podcast.setFollowed(false);
            mSubscribedMap.remove(podcast.getId());
        }
        saveSubscriptions();
    }

    /**
     * Returns a copy of the list, so callers can change it freely, but the ItemPodcast objects are
     * shared with the map.
     */
    public synchronized List<ItemPodcast> getSubscribedPodcasts() {
        return new ArrayList<>(mSubscribedMap.values());
    }

    // ====================== PLAYBACK PROGRESS ======================

    private void loadProgress() {
        mProgressMap.clear();
        String json = mPrefs.getString(KEY_PROGRESS, null);
        if (!TextUtils.isEmpty(json)) {
            try {
                Type type = new TypeToken<Map<String, ProgressRecord>>() {}.getType();
                // A parse failure is printed and leaves no progress records.
                Map<String, ProgressRecord> map = mGson.fromJson(json, type);
                if (map != null) {
                    mProgressMap.putAll(map);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void saveProgress() {
        try {
            String json = mGson.toJson(mProgressMap);
            mPrefs.edit().putString(KEY_PROGRESS, json).apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void saveAudioProgress(String podcastId, String episodeUrl, String title, String imageUrl, long position, long duration) {
        // A zero or negative duration is rejected here, which also keeps the percentage below from
        // dividing by zero.
        if (TextUtils.isEmpty(episodeUrl) || duration <= 0) return;
        
        // Only save if position is at least 5 seconds and less than 95% through the episode
        if (position < 5000) return;
        if (position * 100 / duration >= 95) {
            // Already completed! Delete from saved playing progress
            removeProgress(episodeUrl);
            return;
        }

        // One record per URL: a newer save replaces the old one and refreshes its timestamp.
        ProgressRecord record = new ProgressRecord(podcastId, episodeUrl, title, imageUrl, position, duration);
        mProgressMap.put(episodeUrl, record);
        saveProgress();
    }

    /**
     * Returns 0 when there is no record, which callers can use as a start-from-the-beginning
     * position.
     */
    public synchronized long getAudioProgress(String episodeUrl) {
        if (TextUtils.isEmpty(episodeUrl)) return 0;
        ProgressRecord record = mProgressMap.get(episodeUrl);
        return record != null ? record.position : 0;
    }

    public synchronized ProgressRecord getLatestProgress() {
        ProgressRecord latest = null;
        for (ProgressRecord p : mProgressMap.values()) {
            // Requires more than 5000 ms, so a record saved at exactly 5000 ms is stored but never
            // returned here.
            if (p == null || p.position <= 5000 || p.duration <= 0) continue;
            // Keep the record with the newest timestamp
            if (latest == null || p.timestamp > latest.timestamp) {
                latest = p;
            }
        }
        return latest;
    }

    public synchronized void removeProgress(String episodeUrl) {
        if (TextUtils.isEmpty(episodeUrl)) return;
        mProgressMap.remove(episodeUrl);
        saveProgress();
    }

    public synchronized void clearAllProgress() {
        mProgressMap.clear();
        saveProgress();
    }
}
