/*
 * Downloads podcast episode audio into a Podcasts folder under the recordings directory and keeps
 * a JSON list of finished downloads in SharedPreferences. startDownload checks the caller's input,
 * marks the URL as active and shows a progress notification, then streams the file on a two-thread
 * pool. The worker posts throttled progress, then completion or failure, to registered listeners
 * on the main thread. The stored list is re-read and filtered by file existence on every query,
 * and each save rewrites the whole list. Deleting an episode removes both its file and its record.
 */
package net.norlato.radiodroid2.podcast;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import net.norlato.radiodroid2.R;
import net.norlato.radiodroid2.recording.RecordingsManager;

import org.json.JSONArray;
import org.json.JSONObject;

public class PodcastDownloadManager {
    private static final String TAG = "PodcastDownloadManager";
    private static final String PREFS_NAME = "podcast_downloads_prefs";
    private static final String KEY_DOWNLOADS_JSON = "key_downloads_json";
    private static final String CHANNEL_ID = "podcast_downloads_channel";

    /**
     * Lazily created by getInstance and never reset, so one manager with one executor serves the
     * whole process.
     */
    private static PodcastDownloadManager instance;
    private final Context context;
    private final SharedPreferences prefs;
    /**
     * At most two downloads stream at once; further startDownload calls queue behind them, already
     * marked active.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * Listener callbacks and toasts from worker threads are posted through this handler so they
     * run on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Holds audio URLs from the moment startDownload accepts them until the worker finishes or
     * fails. It is synchronized because the caller thread adds and worker threads remove.
     */
    private final Set<String> activeDownloads = Collections.synchronizedSet(new HashSet<>());
    /**
     * Iterated inside runnables posted to the main thread, so callbacks arrive on the UI thread.
     */
    private final List<DownloadProgressListener> listeners = new ArrayList<>();

    public interface DownloadProgressListener {
        void onDownloadProgress(String audioUrl, int progress);
        void onDownloadCompleted(String audioUrl, DownloadedPodcastEpisode downloadedEpisode);
        void onDownloadFailed(String audioUrl, String errorMessage);
    }

    public void addListener(DownloadProgressListener listener) {
        // Duplicates are judged by equals, so registering the same listener twice still yields one
        // callback per event.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(DownloadProgressListener listener) {
        listeners.remove(listener);
    }

    /**
     * getInstance passes the application context, so the long-lived singleton holds no activity.
     */
    private PodcastDownloadManager(Context context) {
        this.context = context;
        this.prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        createNotificationChannel();
    }

    /**
     * Only the first caller's context is used; later calls return the existing instance and ignore
     * their argument.
     */
    public static synchronized PodcastDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new PodcastDownloadManager(context.getApplicationContext());
        }
        return instance;
    }

    private void createNotificationChannel() {
        // Notification channels exist only from Android O; on older versions the builder's channel
        // ID is ignored and the priority setting applies instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    CHANNEL_ID,
                    "تحميلات البودكاست",
                    NotificationManager.IMPORTANCE_LOW
            );
            channel.setDescription("إشعارات تحميل حلقات البودكاست");
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    // ================== Files Base Directory ==================
    public static File getPodcastDownloadsDir() {
        // The mkdirs result is ignored, so the directory may still be absent. A later
        // FileOutputStream then throws and the download goes down the failure path.
        File dir = new File(RecordingsManager.getRecordDir(), "Podcasts");
        if (!dir.exists()) {
            //noinspection ResultOfMethodCallIgnored
            dir.mkdirs();
        }
        return dir;
    }

    // ================== Classes ==================
    public static class DownloadedPodcastEpisode {
        private String id;
        private String title;
        private String podcastTitle;
        private String imageUrl;
        private String audioUrl;
        private String localPath;
        private long fileSizeBytes;
        private long downloadTimestamp;
        private String duration;

        public DownloadedPodcastEpisode() {}

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }

        public String getTitle() { return title != null ? title : ""; }
        public void setTitle(String title) { this.title = title; }

        public String getPodcastTitle() { return podcastTitle != null ? podcastTitle : ""; }
        public void setPodcastTitle(String podcastTitle) { this.podcastTitle = podcastTitle; }

        public String getImageUrl() { return imageUrl; }
        public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }

        public String getAudioUrl() { return audioUrl; }
        public void setAudioUrl(String audioUrl) { this.audioUrl = audioUrl; }

        public String getLocalPath() { return localPath; }
        public void setLocalPath(String localPath) { this.localPath = localPath; }

        public long getFileSizeBytes() { return fileSizeBytes; }
        public void setFileSizeBytes(long fileSizeBytes) { this.fileSizeBytes = fileSizeBytes; }

        public long getDownloadTimestamp() { return downloadTimestamp; }
        public void setDownloadTimestamp(long downloadTimestamp) { this.downloadTimestamp = downloadTimestamp; }

        public String getDuration() { return duration != null ? duration : ""; }
        public void setDuration(String duration) { this.duration = duration; }

        /**
         * JSONObject.put with a null value removes the key, so null fields are simply absent from
         * the output. Any exception yields an empty object rather than propagating.
         */
        public JSONObject toJson() {
            try {
                JSONObject obj = new JSONObject();
                obj.put("id", id);
                obj.put("title", title);
                obj.put("podcastTitle", podcastTitle);
                obj.put("imageUrl", imageUrl);
                obj.put("audioUrl", audioUrl);
                obj.put("localPath", localPath);
                obj.put("fileSizeBytes", fileSizeBytes);
                obj.put("downloadTimestamp", downloadTimestamp);
                obj.put("duration", duration);
                return obj;
            } catch (Exception e) {
                return new JSONObject();
            }
        }

        /**
         * optString and optLong supply an empty string and 0 for absent keys, so a field saved as
         * null comes back as an empty string.
         */
        public static DownloadedPodcastEpisode fromJson(JSONObject obj) {
            try {
                DownloadedPodcastEpisode episode = new DownloadedPodcastEpisode();
                episode.id = obj.optString("id");
                episode.title = obj.optString("title");
                episode.podcastTitle = obj.optString("podcastTitle");
                episode.imageUrl = obj.optString("imageUrl");
                episode.audioUrl = obj.optString("audioUrl");
                episode.localPath = obj.optString("localPath");
                episode.fileSizeBytes = obj.optLong("fileSizeBytes");
                episode.downloadTimestamp = obj.optLong("downloadTimestamp");
                episode.duration = obj.optString("duration");
                return episode;
            } catch (Exception e) {
                return null;
            }
        }
    }

    // ================== Methods ==================

    /**
     * Check if episode has been downloaded locally; a stored record whose file
     * is missing or empty gets removed.
     */
    public boolean isDownloaded(String audioUrl) {
        if (TextUtils.isEmpty(audioUrl)) return false;
        DownloadedPodcastEpisode ep = getDownloadedEpisode(audioUrl);
        // A record counts only if its file exists and has at least one byte; otherwise the record
        // is deleted as a side effect of this query.
        if (ep != null && !TextUtils.isEmpty(ep.getLocalPath())) {
            File file = new File(ep.getLocalPath());
            if (file.exists() && file.length() > 0) {
                return true;
            } else {
                // Physical file is missing or empty: delete the stale record.
                deleteEpisode(ep);
            }
        }
        return false;
    }

    /**
     * Check if episode is currently downloading
     */
    public boolean isDownloading(String audioUrl) {
        // True from acceptance in startDownload until the worker removes the URL, including while
        // the task waits in the executor queue.
        return audioUrl != null && activeDownloads.contains(audioUrl);
    }

    /**
     * Returns the absolute local path if episode is downloaded
     */
    public String getLocalFilePath(String audioUrl) {
        // Same file test as isDownloaded, but a missing file only yields null here and the record
        // is left in place.
        if (TextUtils.isEmpty(audioUrl)) return null;
        DownloadedPodcastEpisode ep = getDownloadedEpisode(audioUrl);
        if (ep != null && !TextUtils.isEmpty(ep.getLocalPath())) {
            File file = new File(ep.getLocalPath());
            if (file.exists() && file.length() > 0) {
                return ep.getLocalPath();
            }
        }
        return null;
    }

    /**
     * Retrieves downloaded episode metadata
     */
    public DownloadedPodcastEpisode getDownloadedEpisode(String audioUrl) {
        // Linear scan with a case-insensitive URL match. The first hit wins, and startDownload
        // inserts at index 0, so the newest record for a URL is returned.
        if (TextUtils.isEmpty(audioUrl)) return null;
        List<DownloadedPodcastEpisode> list = getDownloadedEpisodes();
        for (DownloadedPodcastEpisode ep : list) {
            if (audioUrl.equalsIgnoreCase(ep.getAudioUrl())) {
                return ep;
            }
        }
        return null;
    }

    /**
     * Retrieves stored list of downloaded episodes whose files still exist
     */
    public synchronized List<DownloadedPodcastEpisode> getDownloadedEpisodes() {
        // Parses the stored JSON on every call, with no cache, and defaults to an empty array.
        // Records whose file is missing or empty are skipped but remain stored until the next save
        // rewrites the list from this filtered result. If parsing fails partway, the entries read
        // before the error are returned; a bad element at index 3 still yields entries 0 to 2.
        List<DownloadedPodcastEpisode> list = new ArrayList<>();
        String jsonStr = prefs.getString(KEY_DOWNLOADS_JSON, "[]");
        try {
            JSONArray arr = new JSONArray(jsonStr);
            for (int i = 0; i < arr.length(); i++) {
                DownloadedPodcastEpisode ep = DownloadedPodcastEpisode.fromJson(arr.getJSONObject(i));
                if (ep != null) {
                    File file = new File(ep.getLocalPath());
                    if (file.exists() && file.length() > 0) {
                        list.add(ep);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Sums total local podcast downloads disk footprint in Bytes
     */
    public long getTotalDownloadsSizeBytes() {
        // Sums the sizes recorded when each file finished downloading, not the current file
        // lengths, and counts only records that pass the file check.
        long totalSize = 0;
        List<DownloadedPodcastEpisode> list = getDownloadedEpisodes();
        for (DownloadedPodcastEpisode ep : list) {
            totalSize += ep.getFileSizeBytes();
        }
        return totalSize;
    }

    /**
     * Deletes download mapping + physical local file
     */
    public synchronized void deleteEpisode(DownloadedPodcastEpisode episode) {
        // The file is removed first and failures are only printed, so the record is dropped even
        // if the file stays.
        if (episode == null) return;

        // Delete physical file
        try {
            if (!TextUtils.isEmpty(episode.getLocalPath())) {
                File file = new File(episode.getLocalPath());
                if (file.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    file.delete();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Update store list
        List<DownloadedPodcastEpisode> list = getDownloadedEpisodes();
        list.removeIf(ep -> (ep.getAudioUrl() != null && ep.getAudioUrl().equalsIgnoreCase(episode.getAudioUrl())) || 
                           (ep.getId() != null && ep.getId().equals(episode.getId())));
        saveDownloadsList(list);
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so
     * the next getString already sees the new list.
     */
    private synchronized void saveDownloadsList(List<DownloadedPodcastEpisode> list) {
        JSONArray arr = new JSONArray();
        for (DownloadedPodcastEpisode ep : list) {
            arr.put(ep.toJson());
        }
        prefs.edit().putString(KEY_DOWNLOADS_JSON, arr.toString()).apply();
    }

    // ================== Start Download ==================

    public void startDownload(ItemPodcastEpisode episode, String podcastTitle) {
        if (episode == null || TextUtils.isEmpty(episode.getAudioUrl())) {
            Toast.makeText(context, "رابط الصوت غير متوفر للتحميل", Toast.LENGTH_SHORT).show();
            return;
        }

        String audioUrl = episode.getAudioUrl();
        // Besides answering, this may delete a stale record whose file has disappeared.
        if (isDownloaded(audioUrl)) {
            Toast.makeText(context, "هذه الحلقة محملة بالفعل ✓", Toast.LENGTH_SHORT).show();
            return;
        }
        if (activeDownloads.contains(audioUrl)) {
            Toast.makeText(context, "جاري تحميل الحلقة بالفعل...", Toast.LENGTH_SHORT).show();
            return;
        }

        // The URL is marked before the task is queued, so a second tap while the task waits in the
        // executor is rejected.
        activeDownloads.add(audioUrl);
        Toast.makeText(context, context.getString(R.string.podcast_download_started), Toast.LENGTH_SHORT).show();

        // The id comes from the URL hash, so progress, done and cancel all address the same
        // notification. A hash of -42 gives id 42.
        final int notificationId = Math.abs(audioUrl.hashCode());
        final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        
        // Ongoing, low-priority notification with a 0 to 100 determinate bar, updated by the
        // worker as bytes arrive.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_file_download_24dp)
                .setContentTitle(episode.getTitle())
                .setContentText(context.getString(R.string.podcast_downloading))
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setOngoing(true)
                .setProgress(100, 0, false);
        
        if (notificationManager != null) {
            notificationManager.notify(notificationId, builder.build());
        }

        executor.execute(() -> {
            File targetFile = null;
            try {
                // A null title falls back to a fixed word, so the file name is never built from
                // null.
                String safeTitle = episode.getTitle() != null ? episode.getTitle() : "podcast";
                // Remove special signs and shorten length to safe device paths
                String sanitizedTitle = safeTitle.replaceAll("[\\\\/:*?\"<>|]", "_").trim();
                // Cut to 60 characters; the millisecond timestamp appended next keeps two episodes
                // with the same title from colliding.
                if (sanitizedTitle.length() > 60) {
                    sanitizedTitle = sanitizedTitle.substring(0, 60);
                }
                
                // The extension is always .mp3 whatever the server sends.
                String fileName = sanitizedTitle + "_" + System.currentTimeMillis() + ".mp3";
                
                File baseDir = getPodcastDownloadsDir();
                targetFile = new File(baseDir, fileName);

                URL url = new URL(audioUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                // Connect waits up to 15 seconds; each read waits up to 30 seconds before throwing
                // into the failure path.
                connection.setConnectTimeout(15000);
                connection.setReadTimeout(30000);
                connection.connect();

                int responseCode = connection.getResponseCode();
                // Only 200 and 206 are accepted; any other status is thrown as an exception so the
                // catch block cleans up.
                if (responseCode != HttpURLConnection.HTTP_OK && responseCode != HttpURLConnection.HTTP_PARTIAL) {
                    throw new Exception("HTTP error code: " + responseCode);
                }

                // getContentLength is -1 when the length is unknown. The loop then skips all
                // progress reporting but still writes the whole body.
                long totalSize = connection.getContentLength();
                InputStream inputStream = connection.getInputStream();
                FileOutputStream outputStream = new FileOutputStream(targetFile);
                byte[] buffer = new byte[8192];
                long bytesDownloaded = 0;
                int bytesRead;
                long lastProgressUpdate = 0;

                while ((bytesRead = inputStream.read(buffer)) != -1) {
                    bytesDownloaded += bytesRead;
                    outputStream.write(buffer, 0, bytesRead);

                    if (totalSize > 0) {
                        // Long arithmetic keeps large files from overflowing; 3,000,000 of
                        // 12,000,000 bytes gives 25.
                        int progress = (int) (bytesDownloaded * 100 / totalSize);
                        long currentTime = System.currentTimeMillis();
                        // Send progress updates at most every 500ms
                        if (currentTime - lastProgressUpdate > 500) {
                            final int finalProgress = progress;
                            mainHandler.post(() -> {
                                for (DownloadProgressListener listener : listeners) {
                                    listener.onDownloadProgress(audioUrl, finalProgress);
                                }
                            });
                            
                            // Reusing the builder with the same id replaces the existing
                            // notification instead of stacking new ones.
                            builder.setProgress(100, progress, false);
                            if (notificationManager != null) {
                                notificationManager.notify(notificationId, builder.build());
                            }
                            lastProgressUpdate = currentTime;
                        }
                    }
                }

                // Streams are flushed and closed before targetFile.length() is read, so the
                // recorded size covers the whole body.
                outputStream.flush();
                outputStream.close();
                inputStream.close();

                // Save downloaded episode metadata
                DownloadedPodcastEpisode dlEp = new DownloadedPodcastEpisode();
                // The id is the completion time in milliseconds; deleteEpisode can match records
                // by it as well as by URL.
                dlEp.setId("pod_" + System.currentTimeMillis());
                dlEp.setTitle(episode.getTitle());
                dlEp.setPodcastTitle(podcastTitle);
                dlEp.setImageUrl(episode.getImageUrl());
                dlEp.setAudioUrl(audioUrl);
                dlEp.setLocalPath(targetFile.getAbsolutePath());
                dlEp.setFileSizeBytes(targetFile.length());
                dlEp.setDownloadTimestamp(System.currentTimeMillis());
                dlEp.setDuration(episode.getDuration());

                // Re-reads the current stored list, then prepends the new record and saves,
                // keeping the newest download first; the lock keeps two finishing downloads from
                // overwriting each other's record.
                synchronized (this) {
                    List<DownloadedPodcastEpisode> list = getDownloadedEpisodes();
                    list.add(0, dlEp); // add to top of list
                    saveDownloadsList(list);
                }

                // Cleared only after the record is saved, so there is no moment when the episode
                // is neither downloading nor downloaded.
                activeDownloads.remove(audioUrl);
                
                if (notificationManager != null) {
                    // Replaces the progress notification with a dismissible one under the same id;
                    // auto-cancel removes it when tapped.
                    NotificationCompat.Builder doneBuilder = new NotificationCompat.Builder(context, CHANNEL_ID)
                            .setSmallIcon(R.drawable.ic_file_download_done_24dp)
                            .setContentTitle(dlEp.getTitle())
                            .setContentText(context.getString(R.string.podcast_downloaded))
                            .setPriority(NotificationCompat.PRIORITY_LOW)
                            .setAutoCancel(true);
                    notificationManager.notify(notificationId, doneBuilder.build());
                }

                // The completion toast and listener calls run on the main thread.
                mainHandler.post(() -> {
                    Toast.makeText(context, "تم اكتمال تحميل الحلقة بنجاح ✓", Toast.LENGTH_SHORT).show();
                    for (DownloadProgressListener listener : listeners) {
                        listener.onDownloadCompleted(audioUrl, dlEp);
                    }
                });

            } catch (Exception e) {
                // Any failure, including a bad HTTP status or timeout, lands here. Clearing the
                // active mark allows a retry, the partial file is deleted so no record can point
                // at it, and the progress notification is removed.
                Log.e(TAG, "Download error", e);
                activeDownloads.remove(audioUrl);
                if (targetFile != null && targetFile.exists()) {
                    //noinspection ResultOfMethodCallIgnored
                    targetFile.delete();
                }
                if (notificationManager != null) {
                    notificationManager.cancel(notificationId);
                }
                // The message passed to listeners is the exception's message and can be null.
                mainHandler.post(() -> {
                    Toast.makeText(context, "فشل تحميل الحلقة: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                    for (DownloadProgressListener listener : listeners) {
                        listener.onDownloadFailed(audioUrl, e.getMessage());
                    }
                });
            }
        });
    }
}
