/*
 * Plays podcast episodes in a foreground Android service that wraps one MediaPlayer at a time. It
 * is driven by start intents (including its own notification buttons), by same-process clients
 * bound through LocalBinder, and by MediaSession transport callbacks. A play request stores the
 * episode metadata and requests audio focus, then prepares the player asynchronously, from a
 * downloaded file when one exists or else from the URL. onPrepared restores saved progress, starts
 * audio and runs a 500 ms loop that reports progress to listeners and persists it. The isPlaying
 * and isBuffering flags, the metadata fields and the player are shared state; each control method
 * updates them and then refreshes listeners, the media session and the notification. stopPlayback
 * clears all of it, releases the locks and focus, and ends the service.
 */
package net.norlato.radiodroid2.podcast;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.TextUtils;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.norlato.radiodroid2.R;
import net.norlato.radiodroid2.service.PlayerServiceUtil;

/**
 * Foreground Service managing MediaPlayer for podcast episode playback.
 * Handles buffering, seeking, speed control, audio focus, MediaSession integration,
 * and an Android system media notification.
 */
public class PodcastPlayerService extends Service implements
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnSeekCompleteListener,
        AudioManager.OnAudioFocusChangeListener {

    private static final String TAG = "PodcastPlayerService";

    // Notification
    public static final String NOTIFICATION_CHANNEL_ID = "podcast_player_channel";
    /**
     * The same id is used by startForeground and by NotificationManager.notify, so the
     * notification posted while paused replaces the foreground one instead of adding a second.
     */
    public static final int NOTIFICATION_ID = 301;

    // Actions
    public static final String ACTION_PLAY = "net.norlato.radiodroid2.podcast.ACTION_PLAY";
    /**
     * onStartCommand matches each action string. The notification builds its buttons from the
     * rewind, toggle, forward and stop actions, so renaming them changes both ends.
     */
    public static final String ACTION_PAUSE = "net.norlato.radiodroid2.podcast.ACTION_PAUSE";
    public static final String ACTION_STOP = "net.norlato.radiodroid2.podcast.ACTION_STOP";
    public static final String ACTION_SEEK_TO = "net.norlato.radiodroid2.podcast.ACTION_SEEK_TO";
    public static final String ACTION_REWIND_10 = "net.norlato.radiodroid2.podcast.ACTION_REWIND_10";
    public static final String ACTION_FORWARD_10 = "net.norlato.radiodroid2.podcast.ACTION_FORWARD_10";
    public static final String ACTION_TOGGLE = "net.norlato.radiodroid2.podcast.ACTION_TOGGLE";
    public static final String ACTION_SET_SPEED = "net.norlato.radiodroid2.podcast.ACTION_SET_SPEED";
    /**
     * Only this action reads the episode extras below. ACTION_SEEK_TO reads EXTRA_SEEK_POS and
     * ACTION_SET_SPEED reads EXTRA_SPEED.
     */
    public static final String ACTION_PLAY_EPISODE = "net.norlato.radiodroid2.podcast.ACTION_PLAY_EPISODE";

    // Intent extras
    public static final String EXTRA_SEEK_POS = "extra_seek_pos";
    /**
     * buildNotification also uses these keys to pass the current metadata to PodcastPlayerActivity
     * through the notification's content intent.
     */
    public static final String EXTRA_AUDIO_URL = "extra_audio_url";
    public static final String EXTRA_TITLE = "extra_title";
    public static final String EXTRA_PODCAST_TITLE = "extra_podcast_title";
    public static final String EXTRA_IMAGE_URL = "extra_image_url";
    public static final String EXTRA_PODCAST_ID = "extra_podcast_id";
    public static final String EXTRA_SPEED = "extra_speed";

    // Player state
    private MediaPlayer mediaPlayer;
    /**
     * Null until the first play and set to "" by stopPlayback. addStateListener uses
     * TextUtils.isEmpty, so it treats both values as no track loaded. The URL is also the key for
     * saved progress and for the downloaded-file lookup.
     */
    private String currentAudioUrl;
    /**
     * These metadata fields are never null after playEpisode, because null arguments are stored as
     * "".
     */
    private String currentTitle = "";
    private String currentPodcastTitle = "";
    private String currentImageUrl = "";
    private String currentPodcastId = "";
    /**
     * Survives from one episode to the next. onPrepared applies it only when it is not 1.0, and
     * the media session reports it as the playback rate.
     */
    private float currentSpeed = 1.0f;
    /**
     * The service's own view of playback, which can differ from mediaPlayer.isPlaying().
     * togglePlayPause, the progress loop and focus gain read this flag, while resumePlayback and
     * pausePlayback check the player itself.
     */
    private boolean isPlaying = false;
    /**
     * True from the start of preparation or of a seek until onPrepared, onSeekComplete, an error
     * or a stop clears it.
     */
    private boolean isBuffering = false;

    // Wi-Fi lock to keep Wi-Fi active during playback
    private WifiManager.WifiLock wifiLock;

    /**
     * Bound to the main looper, so progress ticks and the listener calls they make run on the main
     * thread.
     */
    private final Handler progressHandler = new Handler(Looper.getMainLooper());
    /**
     * Reposts itself only while a player exists and isPlaying is true, so clearing either flag
     * ends the loop at the next tick even without removeCallbacks.
     */
    private final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (mediaPlayer != null && isPlaying) {
                try {
                    int currentPos = mediaPlayer.getCurrentPosition();
                    int duration = mediaPlayer.getDuration();
                    notifyProgress(currentPos, duration);

                    // Periodic persistence of progress,
                    // only if we played for more than a second to avoid wiping resume data
                    if (currentPos > 1000 && duration > 0) {
                        net.norlato.radiodroid2.podcast.PodcastLocalManager localManager = 
                                net.norlato.radiodroid2.podcast.PodcastLocalManager.getInstance(PodcastPlayerService.this);
                        localManager.saveAudioProgress(currentPodcastId, currentAudioUrl, currentTitle, currentImageUrl, currentPos, duration);
                    }
                } catch (Exception e) {
                    // Ignore errors
                }
                // Reposting sits outside the try, so an exception in one tick does not end the
                // loop.
                progressHandler.postDelayed(this, 500); // update every 500ms for clean syncing & saving
            }
        }
    };

    // Audio focus
    private AudioManager audioManager;
    /**
     * Kept so that abandonAudioFocus on API 26+ can release the exact request object. Each
     * requestAudioFocus call replaces it.
     */
    private AudioFocusRequest audioFocusRequest;

    // MediaSession
    private MediaSessionCompat mediaSession;

    // --- Binder ---
    public class LocalBinder extends Binder {
        /**
         * Gives bound clients the live instance, which they then control directly through the
         * public methods.
         */
        public PodcastPlayerService getService() {
            return PodcastPlayerService.this;
        }
    }

    /**
     * Every onBind returns this one binder.
     */
    private final IBinder binder = new LocalBinder();

    // --- Listener ---
    public interface PlayerStateListener {
        /**
         * The notify helpers call these synchronously. Progress arrives every 500 ms while
         * playing, and durations are 0 until preparation completes.
         */
        void onPlaybackStateChanged(boolean isPlaying, boolean isBuffering);

        void onProgressUpdate(int currentPositionMs, int durationMs);

        /**
         * Fires twice per episode: once with 0 from playEpisode, and again with the real duration
         * from onPrepared.
         */
        void onTrackLoaded(String title, String podcastTitle, String imageUrl, int durationMs);
    }

    /**
     * The notify helpers iterate over a copy, so a listener may add or remove itself inside a
     * callback without a ConcurrentModificationException.
     */
    private final List<PlayerStateListener> listeners = new ArrayList<>();

    /**
     * Ignores a listener that is already registered. When a track is loaded, it replays metadata,
     * state and (only while playing) position to the new listener alone. Any exception the
     * listener throws during this replay is swallowed.
     */
    public void addStateListener(PlayerStateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            // If a track is already loaded, notify immediately to sync UI
            if (!TextUtils.isEmpty(currentAudioUrl)) {
                // Stays 0 when there is no player or when getDuration throws, for example while
                // the player is still preparing.
                int duration = 0;
                if (mediaPlayer != null) {
                    try {
                        duration = mediaPlayer.getDuration();
                    } catch (Exception ignored) {}
                }
                try {
                    listener.onTrackLoaded(currentTitle, currentPodcastTitle, currentImageUrl, duration);
                    listener.onPlaybackStateChanged(isPlaying, isBuffering);
                    // A listener added while paused gets no position here; it waits for the next
                    // seek or resume.
                    if (mediaPlayer != null && isPlaying) {
                        listener.onProgressUpdate(mediaPlayer.getCurrentPosition(), duration);
                    }
                } catch (Exception ignored) {}
            }
        }
    }

    public void removeStateListener(PlayerStateListener listener) {
        // Removing a listener that was never added does nothing.
        listeners.remove(listener);
    }

    private void notifyStateChanged() {
        for (PlayerStateListener listener : new ArrayList<>(listeners)) {
            listener.onPlaybackStateChanged(isPlaying, isBuffering);
        }
    }

    private void notifyProgress(int pos, int duration) {
        for (PlayerStateListener listener : new ArrayList<>(listeners)) {
            listener.onProgressUpdate(pos, duration);
        }
    }

    private void notifyTrackLoaded(int duration) {
        for (PlayerStateListener listener : new ArrayList<>(listeners)) {
            listener.onTrackLoaded(currentTitle, currentPodcastTitle, currentImageUrl, duration);
        }
    }

    // --- Lifecycle ---

    @Override
    public void onCreate() {
        super.onCreate();
        // May be null; requestAudioFocus then treats focus as granted and abandonAudioFocus does
        // nothing.
        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        createNotificationChannel();
        
        // Initialize Wi-Fi lock
        try {
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (wm != null) {
                // Created once and reused. Every acquire and release is guarded by isHeld, because
                // WifiLock is reference-counted by default and a second acquire would need a
                // second release.
                wifiLock = wm.createWifiLock(WifiManager.WIFI_MODE_FULL, "PodcastPlayerService:WifiLock");
            }
        } catch (Exception ignored) {}

        // Initialize MediaSession
        Intent mediaButtonIntent = new Intent(Intent.ACTION_MEDIA_BUTTON);
        // Immutable broadcast PendingIntent that the session can use to route hardware media
        // buttons.
        PendingIntent mediaButtonPendingIntent = PendingIntent.getBroadcast(
                this, 0, mediaButtonIntent, PendingIntent.FLAG_IMMUTABLE);

        mediaSession = new MediaSessionCompat(this, "PodcastPlayerService", null, mediaButtonPendingIntent);
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS |
                MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        // The session is activated once in onCreate and only released in onDestroy.
        mediaSession.setActive(true);

        // Maps transport controls to the same methods the intents use. Fast-forward and rewind
        // jump 10,000 ms.
        mediaSession.setCallback(new MediaSessionCompat.Callback() {
            @Override
            public void onPlay() {
                resumePlayback();
            }

            @Override
            public void onPause() {
                pausePlayback();
            }

            @Override
            public void onFastForward() {
                seekRelative(10000);
            }

            @Override
            public void onRewind() {
                seekRelative(-10000);
            }

            @Override
            public void onStop() {
                stopPlayback();
            }
        });
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Immediately promote to foreground to adhere to Android foreground requirement
        startForegroundServiceNotification();

        // A sticky restart can deliver a null intent. The service still goes foreground above,
        // then returns without acting.
        if (intent == null || intent.getAction() == null) {
            return START_STICKY;
        }

        String action = intent.getAction();
        // An unknown action matches no case and leaves playback as it was.
        switch (action) {
            case ACTION_PLAY_EPISODE:
                String url = intent.getStringExtra(EXTRA_AUDIO_URL);
                String title = intent.getStringExtra(EXTRA_TITLE);
                String pTitle = intent.getStringExtra(EXTRA_PODCAST_TITLE);
                String image = intent.getStringExtra(EXTRA_IMAGE_URL);
                String pId = intent.getStringExtra(EXTRA_PODCAST_ID);
                // playEpisode returns early when the URL extra is missing or empty.
                playEpisode(url, title, pTitle, image, pId);
                break;

            case ACTION_PLAY:
                resumePlayback();
                break;

            case ACTION_PAUSE:
                pausePlayback();
                break;

            case ACTION_TOGGLE:
                togglePlayPause();
                break;

            case ACTION_STOP:
                stopPlayback();
                break;

            case ACTION_SEEK_TO:
                // A missing position defaults to 0, which seeks to the start.
                int pos = intent.getIntExtra(EXTRA_SEEK_POS, 0);
                seekTo(pos);
                break;

            case ACTION_REWIND_10:
                seekRelative(-10000); // -10 seconds
                break;

            case ACTION_FORWARD_10:
                seekRelative(10000); // +10 seconds
                break;

            case ACTION_SET_SPEED:
                // A missing speed defaults to normal rate, 1.0.
                float speed = intent.getFloatExtra(EXTRA_SPEED, 1.0f);
                setSpeed(speed);
                break;
        }

        // Asks the system to recreate the service if it is killed while started.
        return START_STICKY;
    }

    // --- Playback Controls ---

    public void playEpisode(String audioUrl, String title, String podcastTitle, String imageUrl, String podcastId) {
        // An empty or null URL leaves the current episode and player untouched.
        if (TextUtils.isEmpty(audioUrl)) return;

        // Stop live radio service if active
        try {
            PlayerServiceUtil.stop();
        } catch (Exception ignored) {}

        // Metadata is stored before focus is requested. If focus is refused, listeners still see
        // the new title, but no player is created.
        currentAudioUrl = audioUrl;
        currentTitle = title != null ? title : "";
        currentPodcastTitle = podcastTitle != null ? podcastTitle : "";
        currentImageUrl = imageUrl != null ? imageUrl : "";
        currentPodcastId = podcastId != null ? podcastId : "";

        // Sends the titles immediately, with duration 0, before any audio is prepared.
        notifyTrackLoaded(0);

        // Any result other than GRANTED, including a delayed grant, returns false here. The old
        // episode's player is then released, so a later focus gain starts the new episode instead.
        if (requestAudioFocus()) {
            startMediaPlayback(audioUrl);
        } else {
            releaseMediaPlayer();
        }
    }

    private void startMediaPlayback(String audioUrl) {
        // Listeners see buffering before the old player is released and the new one is built.
        isBuffering = true;
        isPlaying = false;
        notifyStateChanged();
        startForegroundServiceNotification();

        // Releasing the old player first ensures at most one MediaPlayer exists at a time.
        if (mediaPlayer != null) {
            releaseMediaPlayer();
        }

        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioAttributes(
                    new AudioAttributes.Builder()
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .build()
            );

            // Keep the CPU awake during playback
            mediaPlayer.setWakeMode(getApplicationContext(), android.os.PowerManager.PARTIAL_WAKE_LOCK);
            
            // Hold Wi-Fi lock
            if (wifiLock != null && !wifiLock.isHeld()) {
                try { wifiLock.acquire(); } catch (Exception ignored) {}
            }

            // Check if we have a downloaded local file
            PodcastDownloadManager downloadManager = PodcastDownloadManager.getInstance(this);
            // A downloaded copy is preferred over streaming when the download manager knows a path
            // for this URL.
            String localPath = downloadManager.getLocalFilePath(audioUrl);
            
            // A recorded path whose file has been deleted falls back to the remote URL.
            if (!TextUtils.isEmpty(localPath) && new File(localPath).exists()) {
                mediaPlayer.setDataSource(localPath);
            } else {
                mediaPlayer.setDataSource(audioUrl);
            }

            // Listeners are registered before prepareAsync so that onPrepared or onError cannot be
            // missed.
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnErrorListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnSeekCompleteListener(this);
            // Returns immediately. Playback continues in onPrepared, or in onError if preparation
            // fails.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            // Any failure here clears buffering but leaves isPlaying false and the new player
            // assigned.
            Log.e(TAG, "Error starting playback", e);
            isBuffering = false;
            notifyStateChanged();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        isBuffering = false;
        isPlaying = true;

        // Apply current speed
        if (currentSpeed != 1.0f) {
            // Failures applying the speed are ignored; the stored speed still applies to later
            // episodes and to setSpeed.
            try {
                PlaybackParams params = mp.getPlaybackParams();
                params.setSpeed(currentSpeed);
                mp.setPlaybackParams(params);
            } catch (Exception ignored) {}
        }

        // Restore saved progress
        net.norlato.radiodroid2.podcast.PodcastLocalManager localManager =
                net.norlato.radiodroid2.podcast.PodcastLocalManager.getInstance(this);
        // Saved progress for this URL, in milliseconds.
        long savedProgressMs = localManager.getAudioProgress(currentAudioUrl);
        // Resumes only from a point past 3 seconds that is also more than 10 seconds before the
        // end. In a 60,000 ms episode, 5,000 resumes there, while 2,000 or 55,000 start from 0.
        if (savedProgressMs > 3000 && savedProgressMs < mp.getDuration() - 10000) {
            mp.seekTo((int) savedProgressMs);
        }

        // The resume seek is asynchronous; start runs right away and onSeekComplete clears
        // buffering later.
        mp.start();
        // Second onTrackLoaded call, now with the real duration.
        notifyTrackLoaded(mp.getDuration());
        notifyStateChanged();
        updateMediaSessionPlaybackState(PlaybackStateCompat.STATE_PLAYING);
        updateNotification();

        // Removing before posting keeps only one progress loop running.
        progressHandler.removeCallbacks(progressRunnable);
        progressHandler.post(progressRunnable);
    }

    public void resumePlayback() {
        // Does nothing when no player exists (before the first play or after a stop) or when the
        // player already reports playing.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            if (requestAudioFocus()) {
                // Hold Wi-Fi lock
                if (wifiLock != null && !wifiLock.isHeld()) {
                    try { wifiLock.acquire(); } catch (Exception ignored) {}
                }
                mediaPlayer.start();
                isPlaying = true;
                isBuffering = false;
                notifyStateChanged();
                updateMediaSessionPlaybackState(PlaybackStateCompat.STATE_PLAYING);
                updateNotification();
                // Restarts the progress loop that stopped when isPlaying went false.
                progressHandler.post(progressRunnable);
            }
        }
    }

    /** Lets Wi-Fi sleep again once playback stops, pauses, ends or fails. */
    private void releaseWifiLock() {
        if (wifiLock != null && wifiLock.isHeld()) {
            try { wifiLock.release(); } catch (Exception ignored) {}
        }
    }

    public void pausePlayback() {
        // Acts only when the player itself reports playing; otherwise flags and notification stay
        // as they are.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            isPlaying = false;
            // Release Wi-Fi lock while paused
            releaseWifiLock();
            notifyStateChanged();
            updateMediaSessionPlaybackState(PlaybackStateCompat.STATE_PAUSED);
            updateNotification();
            // Ends the loop, so the last persisted position is from the most recent tick, up to
            // 500 ms old.
            progressHandler.removeCallbacks(progressRunnable);
        }
    }

    public void togglePlayPause() {
        // Decides by the service flag rather than the player, so a player that is still buffering
        // counts as not playing and gets a resume.
        if (isPlaying) {
            pausePlayback();
        } else {
            resumePlayback();
        }
    }

    @Override
    public void onSeekComplete(MediaPlayer mp) {
        // Marks the end of the buffering that seekTo, seekRelative or the resume seek in
        // onPrepared started.
        isBuffering = false;
        // If the flag says playing but the player stopped during the seek, playback is restarted
        // here.
        if (isPlaying && mp != null) {
            try {
                if (!mp.isPlaying()) {
                    mp.start();
                }
            } catch (Exception e) {
                Log.e(TAG, "Error resuming playback in onSeekComplete", e);
            }
        }
        notifyStateChanged();
        updateNotification();
    }

    /**
     * Clamps the target into range. For example, -500 becomes 0, and 90,000 in a 60,000 ms episode
     * becomes 60,000. When the duration is unknown (0 or less), only the lower bound applies.
     */
    public void seekTo(int positionMs) {
        if (mediaPlayer != null) {
            try {
                int dur = mediaPlayer.getDuration();
                int safePos = positionMs;
                if (safePos < 0) safePos = 0;
                if (dur > 0 && safePos > dur) safePos = dur;

                // Captured before the seek so playback can be restarted if the seek halts it.
                boolean wasPlaying = isPlaying;
                isBuffering = true;
                notifyStateChanged();

                // SEEK_CLOSEST, available from API 26, lands on the exact position. Older releases
                // only have the single-argument form.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mediaPlayer.seekTo(safePos, MediaPlayer.SEEK_CLOSEST);
                } else {
                    mediaPlayer.seekTo(safePos);
                }

                try {
                    if (wasPlaying && !mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                    }
                } catch (Exception ignored) {}

                // Reports the target at once so the UI moves before the asynchronous seek
                // finishes.
                notifyProgress(safePos, dur);
            } catch (Exception e) {
                Log.e(TAG, "Error in seekTo", e);
                isBuffering = false;
                notifyStateChanged();
            }
        }
    }

    /**
     * Seeks by an offset from the current position, clamped like seekTo. At 5,000 ms, -10,000
     * gives -5,000, so 0. At 55,000 ms in 60,000, +10,000 gives 65,000, so 60,000.
     */
    public void seekRelative(int offsetMs) {
        if (mediaPlayer != null) {
            try {
                int curr = mediaPlayer.getCurrentPosition();
                int dur = mediaPlayer.getDuration();
                int safePos = curr + offsetMs;
                if (safePos < 0) safePos = 0;
                if (dur > 0 && safePos > dur) safePos = dur;

                // The same capture as in seekTo, so that playback can resume after the seek.
                boolean wasPlaying = isPlaying;
                isBuffering = true;
                notifyStateChanged();

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    mediaPlayer.seekTo(safePos, MediaPlayer.SEEK_CLOSEST);
                } else {
                    mediaPlayer.seekTo(safePos);
                }

                try {
                    if (wasPlaying && !mediaPlayer.isPlaying()) {
                        mediaPlayer.start();
                    }
                } catch (Exception ignored) {}

                notifyProgress(safePos, dur);
            } catch (Exception e) {
                Log.e(TAG, "Error in seekRelative", e);
                isBuffering = false;
                notifyStateChanged();
            }
        }
    }

    public void setSpeed(float speed) {
        // Stored even when no player exists, and applied by onPrepared to the next episode.
        this.currentSpeed = speed;
        if (mediaPlayer != null) {
            try {
                PlaybackParams params = mediaPlayer.getPlaybackParams();
                params.setSpeed(speed);
                // Applies the new rate to the existing player; on failure the stored speed stays
                // as set.
                mediaPlayer.setPlaybackParams(params);
            } catch (Exception e) {
                Log.e(TAG, "Failed to set playback speed", e);
            }
        }
    }

    public float getSpeed() {
        return currentSpeed;
    }

    public void stopPlayback() {
        // Clears state and metadata before listeners are notified, so they see an empty, stopped
        // player.
        isPlaying = false;
        isBuffering = false;
        currentAudioUrl = "";
        currentTitle = "";
        currentPodcastTitle = "";
        currentImageUrl = "";
        currentPodcastId = "";

        // The loop is removed before the player is released, so no tick reads a released player.
        progressHandler.removeCallbacks(progressRunnable);

        // Release Wi-Fi lock
        releaseWifiLock();

        if (mediaPlayer != null) {
            try {
                // stop can throw in some player states; ignoring that lets release still run.
                mediaPlayer.stop();
            } catch (Exception ignored) {}
            releaseMediaPlayer();
        }

        abandonAudioFocus();
        updateMediaSessionPlaybackState(PlaybackStateCompat.STATE_STOPPED);
        notifyStateChanged();

        // Removes the notification and ends the service. onDestroy calls this method as well.
        stopForeground(true);
        stopSelf();
    }

    private void releaseMediaPlayer() {
        if (mediaPlayer != null) {
            // Setting the field to null lets every other method detect that there is no player.
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    // --- MediaPlayer Callbacks ---

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning true in both branches marks the error as handled, so MediaPlayer does not go
        // on to call onCompletion.
        Log.e(TAG, "MediaPlayer error: " + what + ", " + extra);
        // Error -38 is swallowed without touching the playback state
        if (what == -38) {
            return true;
        }
        // Other errors clear both flags and release the Wi-Fi lock. The player stays assigned, and
        // the progress loop ends at its next tick because isPlaying is false.
        isBuffering = false;
        isPlaying = false;
        releaseWifiLock();
        notifyStateChanged();
        updateNotification();
        return true;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        // The session reports paused rather than stopped, and the player and metadata stay loaded;
        // the Wi-Fi lock is released as on pause.
        isPlaying = false;
        isBuffering = false;
        releaseWifiLock();
        notifyStateChanged();
        updateMediaSessionPlaybackState(PlaybackStateCompat.STATE_PAUSED);
        updateNotification();
        progressHandler.removeCallbacks(progressRunnable);

        // Update PodcastLocalManager progress to 0 so next play continues from start
        net.norlato.radiodroid2.podcast.PodcastLocalManager localManager =
                net.norlato.radiodroid2.podcast.PodcastLocalManager.getInstance(this);
        // Saves position 0 so that the 3-second check in onPrepared starts the next play from the
        // beginning.
        localManager.saveAudioProgress(currentPodcastId, currentAudioUrl, currentTitle, currentImageUrl, 0, mp.getDuration());
    }

    // --- Audio Focus ---

    private boolean requestAudioFocus() {
        // With no AudioManager, playback proceeds as if focus were granted.
        if (audioManager == null) return true;
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            AudioAttributes attr = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                    .build();
            // Builds a fresh request on every call that accepts delayed gain and reports changes
            // to onAudioFocusChange.
            audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                    .setAudioAttributes(attr)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(this)
                    .build();
            result = audioManager.requestAudioFocus(audioFocusRequest);
        } else {
            // Before API 26, focus is requested with the stream type.
            result = audioManager.requestAudioFocus(this, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED;
    }

    /**
     * Called only from stopPlayback.
     */
    private void abandonAudioFocus() {
        if (audioManager == null) return;
        // Uses the legacy call on API 26+ too when no request object has been built yet.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && audioFocusRequest != null) {
            audioManager.abandonAudioFocusRequest(audioFocusRequest);
        } else {
            audioManager.abandonAudioFocus(this);
        }
    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        // All three loss kinds pause, and none of them ducks the volume.
        switch (focusChange) {
            case AudioManager.AUDIOFOCUS_LOSS:
                // Lost focus for an unbounded amount of time -> pause
                if (isPlaying) pausePlayback();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                // Temporary loss -> pause
                if (isPlaying) pausePlayback();
                break;
            case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                // No ducking, just pause
                if (isPlaying) pausePlayback();
                break;
            case AudioManager.AUDIOFOCUS_GAIN:
                // Resumes whenever a player exists and the flag is false, regardless of which
                // loss, if any, paused it. With no player, a delayed grant starts the requested
                // episode.
                if (!isPlaying && mediaPlayer != null) {
                    resumePlayback();
                } else if (mediaPlayer == null && !TextUtils.isEmpty(currentAudioUrl)) {
                    startMediaPlayback(currentAudioUrl);
                }
                break;
        }
    }

    // --- Notification ---

    private void createNotificationChannel() {
        // Channels only exist on API 26+. It is created at low importance so updates make no
        // sound.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    NOTIFICATION_CHANNEL_ID,
                    "مشغل البودكاست",
                    NotificationManager.IMPORTANCE_LOW
            );
            channel.setDescription("عناصر التحكم بمشغل البودكاست");
            NotificationManager mgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (mgr != null) {
                mgr.createNotificationChannel(channel);
            }
        }
    }

    private void updateMediaSessionPlaybackState(int state) {
        // Updates the playback state and metadata that system media controls show.
        if (mediaSession == null) return;
        // Advertises play, pause, stop, seek, rewind and fast-forward, with position and speed
        // taken from the live player or 0.
        PlaybackStateCompat.Builder stateBuilder = new PlaybackStateCompat.Builder()
                .setActions(PlaybackStateCompat.ACTION_PLAY |
                        PlaybackStateCompat.ACTION_PAUSE |
                        PlaybackStateCompat.ACTION_PLAY_PAUSE |
                        PlaybackStateCompat.ACTION_STOP |
                        PlaybackStateCompat.ACTION_SEEK_TO |
                        PlaybackStateCompat.ACTION_REWIND |
                        PlaybackStateCompat.ACTION_FAST_FORWARD)
                .setState(state, mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0, currentSpeed);
        mediaSession.setPlaybackState(stateBuilder.build());

        // Set metadata
        String safeTitle = !TextUtils.isEmpty(currentTitle) ? currentTitle : getString(R.string.podcast_player_title);
        // Empty titles fall back to string resources, as in buildNotification.
        String safePodcastTitle = !TextUtils.isEmpty(currentPodcastTitle) ? currentPodcastTitle : getString(R.string.podcast);
        MediaMetadataCompat.Builder metaBuilder = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, safeTitle)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, safePodcastTitle)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION,
                        mediaPlayer != null ? mediaPlayer.getDuration() : 0);
        mediaSession.setMetadata(metaBuilder.build());
    }

    private void startForegroundServiceNotification() {
        Notification notification = buildNotification();
        // From API 29, the media-playback foreground service type is passed explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            startForeground(NOTIFICATION_ID, notification, android.content.pm.ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
    }

    /**
     * Rebuilt from the current flags and metadata on every call; nothing is cached.
     */
    private Notification buildNotification() {
        // Intent to open player
        Intent openIntent = new Intent(this, PodcastPlayerActivity.class);
        openIntent.putExtra(EXTRA_AUDIO_URL, currentAudioUrl);
        openIntent.putExtra(EXTRA_TITLE, currentTitle);
        openIntent.putExtra(EXTRA_PODCAST_TITLE, currentPodcastTitle);
        openIntent.putExtra(EXTRA_IMAGE_URL, currentImageUrl);
        openIntent.putExtra(EXTRA_PODCAST_ID, currentPodcastId);
        // Request code 0 with FLAG_UPDATE_CURRENT makes each rebuild replace the extras with the
        // current episode.
        PendingIntent openPending = PendingIntent.getActivity(
                this, 0, openIntent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        // Buttons actions
        PendingIntent rewindPending = PendingIntent.getService(
                this, 1, new Intent(this, PodcastPlayerService.class).setAction(ACTION_REWIND_10),
                PendingIntent.FLAG_IMMUTABLE);

        // Request codes 1 to 4 give each button its own service PendingIntent.
        PendingIntent togglePending = PendingIntent.getService(
                this, 2, new Intent(this, PodcastPlayerService.class).setAction(ACTION_TOGGLE),
                PendingIntent.FLAG_IMMUTABLE);

        PendingIntent forwardPending = PendingIntent.getService(
                this, 3, new Intent(this, PodcastPlayerService.class).setAction(ACTION_FORWARD_10),
                PendingIntent.FLAG_IMMUTABLE);

        PendingIntent stopPending = PendingIntent.getService(
                this, 4, new Intent(this, PodcastPlayerService.class).setAction(ACTION_STOP),
                PendingIntent.FLAG_IMMUTABLE);

        String safeTitle = !TextUtils.isEmpty(currentTitle) ? currentTitle : getString(R.string.podcast_player_title);
        String safePodcastTitle = !TextUtils.isEmpty(currentPodcastTitle) ? currentPodcastTitle : getString(R.string.podcast);

        // setOngoing(isPlaying) makes the notification dismissible only when not playing.
        // setOnlyAlertOnce stops rebuilds from alerting again.
        NotificationCompat.Builder nb = new NotificationCompat.Builder(this, NOTIFICATION_CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_podcasts)
                .setContentTitle(safeTitle)
                .setContentText(safePodcastTitle)
                .setContentIntent(openPending)
                .setPriority(NotificationCompat.PRIORITY_LOW)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setOngoing(isPlaying)
                .setOnlyAlertOnce(true)
                .addAction(R.drawable.ic_replay_10_24dp, "-10", rewindPending)
                .addAction(isPlaying ? R.drawable.ic_pause_24dp : R.drawable.ic_play_arrow_24dp,
                        isPlaying ? "إيقاف مؤقت" : "تشغيل", togglePending)
                .addAction(R.drawable.ic_forward_10_24dp, "+10", forwardPending)
                .addAction(R.drawable.ic_close_24dp, "إغلاق", stopPending);

        // Indices 0, 1 and 2 put rewind, toggle and forward in the compact view; close shows only
        // when the notification is expanded.
        nb.setStyle(new androidx.media.app.NotificationCompat.MediaStyle()
                .setMediaSession(mediaSession.getSessionToken())
                .setShowActionsInCompactView(0, 1, 2));

        return nb.build();
    }

    /**
     * While playing, it re-calls startForeground. Otherwise it posts under the same id. The
     * service is not taken out of the foreground here; only stopPlayback calls stopForeground.
     */
    private void updateNotification() {
        if (isPlaying) {
            startForegroundServiceNotification();
        } else {
            NotificationManager mgr = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (mgr != null) {
                mgr.notify(NOTIFICATION_ID, buildNotification());
            }
        }
    }

    // --- Getters ---

    public boolean isPlaying() {
        return isPlaying;
    }

    public boolean isBuffering() {
        return isBuffering;
    }

    public int getCurrentPosition() {
        // Returns 0 when no player exists, as does getDuration.
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    public String getCurrentAudioUrl() {
        // Null before any play and "" after a stop.
        return currentAudioUrl;
    }

    public String getCurrentTitle() {
        return currentTitle;
    }

    public String getCurrentPodcastTitle() {
        return currentPodcastTitle;
    }

    public String getCurrentImageUrl() {
        return currentImageUrl;
    }

    // --- Service Lifecycle Overrides ---

    @Override
    public IBinder onBind(Intent intent) {
        // Returns the single LocalBinder, giving clients direct access to this instance.
        return binder;
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Return true so onRebind is called the next time a client binds
        return true;
    }

    /**
     * Runs a full stopPlayback first, so the player, locks and focus are freed before the media
     * session is released.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopPlayback();
        if (mediaSession != null) {
            mediaSession.release();
        }
    }
}
