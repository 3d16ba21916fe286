/*
 * Shows a player screen for one podcast episode, taking its URL, titles and artwork first from the
 * launch Intent and then from the bound playback service. onCreate reads the extras, wires the
 * controls, registers with the download manager and asks PodcastPlayerManager to bind. Once the
 * service connects, the activity registers as its state listener, adopts the service's current
 * track unless a different URL was passed, and redraws. Player and download callbacks are posted
 * through runOnUiThread before any view is touched, and both listener registrations are removed
 * again in onDestroy.
 */
package net.norlato.radiodroid2.podcast;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.squareup.picasso.Picasso;

import java.util.Locale;

import net.norlato.radiodroid2.R;

public class PodcastPlayerActivity extends AppCompatActivity implements PodcastPlayerService.PlayerStateListener,
        PodcastDownloadManager.DownloadProgressListener {

    /**
     * Track fields start as empty strings, and only non-empty values ever replace audioUrl, so
     * audioUrl is never null and the audioUrl.equals(url) checks in the download callbacks cannot
     * throw.
     */
    private String audioUrl = "";
    private String title = "";
    private String podcastTitle = "";
    private String imageUrl = "";
    private String podcastId = "";

    private ImageView ivArt;
    private TextView tvTitle;
    private TextView tvPodcastTitle;
    private TextView tvOfflineBadge;
    private SeekBar seekBar;
    private TextView tvCurrentTime;
    private TextView tvTotalDuration;
    private ImageButton btnPlayPause;
    private ProgressBar pbLoading;
    private ImageButton btnRewind10;
    private ImageButton btnForward10;
    private TextView btnSpeed;

    // Download button & progress
    private View btnDownload;
    private ImageView ivDownloadIcon;
    private ProgressBar pbDownload;
    private TextView tvDownloadLabel;

    // Share button
    private ImageView btnShare;

    /**
     * True while the user's finger is on the seek bar; onProgressUpdate drops service updates
     * during that time so the thumb is not pulled back under the finger.
     */
    private boolean isUserSeeking = false;

    // Playback speeds list
    private float[] speeds = {1.0f, 1.25f, 1.5f, 2.0f};
    /**
     * Index into speeds of the current rate; it starts at 0 (1.0x) for each new activity, so the
     * first tap selects 1.25x.
     */
    private int speedIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_podcast_player);

        initViews();
        readIntentData();
        setupListeners();

        // Preload ad
        PodcastAdHelper.preloadAd(this);

        // Subscribe to download progress
        PodcastDownloadManager.getInstance(this).addListener(this);

        // Bind to player
        PodcastPlayerManager.bind(this, new PodcastPlayerManager.ServiceCallback() {
            @Override
            public void onServiceConnected(PodcastPlayerService service) {
                // A screen closed before the bind completed registers nothing.
                if (isDestroyed()) return;
                service.addStateListener(PodcastPlayerActivity.this);

                // Read current values from service to synchronize
                if (!TextUtils.isEmpty(service.getCurrentAudioUrl())) {
                    // The service's track is adopted only when this screen was opened without a
                    // URL or for the same URL; if the Intent named a different episode, the extras
                    // keep priority.
                    if (TextUtils.isEmpty(audioUrl) || audioUrl.equals(service.getCurrentAudioUrl())) {
                        audioUrl = service.getCurrentAudioUrl();
                        title = service.getCurrentTitle();
                        podcastTitle = service.getCurrentPodcastTitle();
                        imageUrl = service.getCurrentImageUrl();
                    }
                }
                // Redrawing is needed here because readIntentData drew before the service's state
                // was known.
                updateTrackInfoUI();
                updatePlaybackStateUI(service.isPlaying(), service.isBuffering());
                updateDownloadUI();
            }

            @Override
            public void onServiceDisconnected() {
            }
        });
    }

    private void initViews() {
        Toolbar toolbar = findViewById(R.id.toolbar_player);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        ivArt = findViewById(R.id.iv_player_art);
        tvTitle = findViewById(R.id.tv_player_episode_title);
        tvPodcastTitle = findViewById(R.id.tv_player_podcast_title);
        tvOfflineBadge = findViewById(R.id.tv_offline_badge);
        seekBar = findViewById(R.id.seekbar_player);
        tvCurrentTime = findViewById(R.id.tv_current_time);
        tvTotalDuration = findViewById(R.id.tv_total_duration);
        btnPlayPause = findViewById(R.id.btn_play_pause);
        pbLoading = findViewById(R.id.pb_player_loading);
        btnRewind10 = findViewById(R.id.btn_rewind_10);
        btnForward10 = findViewById(R.id.btn_forward_10);
        btnSpeed = findViewById(R.id.btn_speed);

        // Download button views
        btnDownload = findViewById(R.id.btn_player_download);
        ivDownloadIcon = findViewById(R.id.iv_player_download_icon);
        pbDownload = findViewById(R.id.pb_download_progress);
        tvDownloadLabel = findViewById(R.id.tv_player_download_label);

        // Share button
        btnShare = findViewById(R.id.btn_player_share);
    }

    private void readIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            String urlExtra = intent.getStringExtra("extra_audio_url");
            // Each extra replaces its default only when non-empty, so a missing extra leaves ""
            // rather than null.
            if (!TextUtils.isEmpty(urlExtra)) audioUrl = urlExtra;

            String titleExtra = intent.getStringExtra("extra_title");
            if (!TextUtils.isEmpty(titleExtra)) title = titleExtra;

            String podTitleExtra = intent.getStringExtra("extra_podcast_title");
            if (!TextUtils.isEmpty(podTitleExtra)) podcastTitle = podTitleExtra;

            String imageExtra = intent.getStringExtra("extra_image_url");
            if (!TextUtils.isEmpty(imageExtra)) imageUrl = imageExtra;

            String idExtra = intent.getStringExtra("extra_podcast_id");
            if (!TextUtils.isEmpty(idExtra)) podcastId = idExtra;
        }
        // Drawing from the extras right away means the screen is filled in before the asynchronous
        // service binding completes.
        updateTrackInfoUI();
        updateDownloadUI();
    }

    private void updateTrackInfoUI() {
        // With no title known, a fixed string resource is shown instead of an empty label.
        tvTitle.setText(!TextUtils.isEmpty(title) ? title : getString(R.string.podcast_player_title));
        tvPodcastTitle.setText(!TextUtils.isEmpty(podcastTitle) ? podcastTitle : "");

        if (!TextUtils.isEmpty(imageUrl)) {
            Picasso.get()
                    .load(imageUrl)
                    .placeholder(R.drawable.placeholder_album_night)
                    .error(R.drawable.placeholder_album_night)
                    .into(ivArt);
        } else {
            ivArt.setImageResource(R.drawable.placeholder_album_night);
        }

        // Show offline badge if this episode is downloaded
        boolean isDownloaded = PodcastDownloadManager.getInstance(this).isDownloaded(audioUrl);
        tvOfflineBadge.setVisibility(isDownloaded ? View.VISIBLE : View.GONE);
    }

    private void setupListeners() {
        // Play / Pause toggle
        btnPlayPause.setOnClickListener(v -> {
            PodcastPlayerManager.toggle(this);
        });

        // Rewind 10 seconds
        btnRewind10.setOnClickListener(v -> {
            // -10000 ms is ten seconds back; the manager calls the service directly or, when
            // unbound, turns the sign into a rewind or forward action.
            PodcastPlayerManager.seekRelative(this, -10000);
        });

        // Forward 10 seconds
        btnForward10.setOnClickListener(v -> {
            PodcastPlayerManager.seekRelative(this, 10000);
        });

        // Progress SeekBar User seeking
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags update the time label here, because onProgressUpdate already
                // sets it after its own setProgress calls.
                if (fromUser) {
                    tvCurrentTime.setText(formatTime(progress));
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isUserSeeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The seek is sent once, on release, rather than on every step of the drag.
                isUserSeeking = false;
                PodcastPlayerManager.seekTo(PodcastPlayerActivity.this, seekBar.getProgress());
            }
        });

        // Playback speed
        btnSpeed.setOnClickListener(v -> {
            // Wraps around: from index 3 (2.0x), (3 + 1) % 4 = 0 selects 1.0x again; the label
            // comes from float concatenation, so it reads "1.0x", "1.25x", "1.5x" or "2.0x".
            speedIndex = (speedIndex + 1) % speeds.length;
            float selectedSpeed = speeds[speedIndex];
            btnSpeed.setText(selectedSpeed + "x");
            PodcastPlayerManager.setSpeed(this, selectedSpeed);
        });

        // Download button
        btnDownload.setOnClickListener(v -> {
            // Without an episode URL there is nothing to check or download.
            if (TextUtils.isEmpty(audioUrl)) return;
            boolean isDownloaded = PodcastDownloadManager.getInstance(this).isDownloaded(audioUrl);
            if (isDownloaded) {
                // Already downloaded show toast
                Toast.makeText(this, getString(R.string.podcast_downloaded), Toast.LENGTH_SHORT).show();
            } else {
                // Start download
                ItemPodcastEpisode episode = new ItemPodcastEpisode();
                // The episode is built from the screen's current fields; its duration is whatever
                // the total-duration label shows, such as "45:30", or the label's initial text if
                // no progress or track update has arrived yet.
                episode.setTitle(title);
                episode.setAudioUrl(audioUrl);
                episode.setImageUrl(imageUrl);
                episode.setDuration(tvTotalDuration.getText().toString());
                PodcastDownloadManager.getInstance(this).startDownload(episode, podcastTitle);
                // Refreshing right after startDownload lets the button switch to its downloading
                // state at once, provided the manager already reports the URL as downloading.
                updateDownloadUI();

                // Show ad
                PodcastAdHelper.showAd(this, null);
            }
        });

        // Share button
        btnShare.setOnClickListener(v -> {
            // Any exception from building or starting the chooser is caught and printed, so a
            // failed share leaves the player open.
            try {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, title);
                // The shared text is the title, the audio URL, a blank line, the share string
                // resource and a store listing link built from getPackageName().
                shareIntent.putExtra(Intent.EXTRA_TEXT,
                        title + "\n" + audioUrl + "\n\n" +
                                getString(R.string.podcast_share_text) + "\n" +
                                "https://play.google.com/store/apps/details?id=" + getPackageName());
                startActivity(Intent.createChooser(shareIntent, "مشاركة الحلقة"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void updatePlaybackStateUI(boolean isPlaying, boolean isBuffering) {
        // INVISIBLE rather than GONE keeps the play button's layout space while the spinner is
        // shown in its place.
        if (isBuffering) {
            pbLoading.setVisibility(View.VISIBLE);
            btnPlayPause.setVisibility(View.INVISIBLE);
        } else {
            pbLoading.setVisibility(View.GONE);
            btnPlayPause.setVisibility(View.VISIBLE);
            btnPlayPause.setImageResource(isPlaying ? R.drawable.ic_pause_24dp : R.drawable.ic_play_arrow_24dp);
        }
    }

    private void updateDownloadUI() {
        // With no URL the download area keeps whatever state the layout gave it.
        if (TextUtils.isEmpty(audioUrl)) return;
        boolean isDownloaded = PodcastDownloadManager.getInstance(this).isDownloaded(audioUrl);
        boolean isDownloading = PodcastDownloadManager.getInstance(this).isDownloading(audioUrl);

        tvOfflineBadge.setVisibility(isDownloaded ? View.VISIBLE : View.GONE);

        // The downloading state is checked first, so an episode the manager reports as both
        // downloading and downloaded shows the progress bar.
        if (isDownloading) {
            pbDownload.setVisibility(View.VISIBLE);
            ivDownloadIcon.setVisibility(View.GONE);
            tvDownloadLabel.setText(getString(R.string.podcast_downloading));
        } else if (isDownloaded) {
            pbDownload.setVisibility(View.GONE);
            ivDownloadIcon.setVisibility(View.VISIBLE);
            ivDownloadIcon.setImageResource(R.drawable.ic_file_download_done_24dp);
            tvDownloadLabel.setText(getString(R.string.podcast_downloaded));
        } else {
            pbDownload.setVisibility(View.GONE);
            ivDownloadIcon.setVisibility(View.VISIBLE);
            ivDownloadIcon.setImageResource(R.drawable.ic_file_download_24dp);
            tvDownloadLabel.setText(getString(R.string.podcast_download));
        }
    }

    /**
     * PlayerStateListener callbacks, forwarded to the UI thread
     */
    @Override
    public void onPlaybackStateChanged(boolean isPlaying, boolean isBuffering) {
        runOnUiThread(() -> updatePlaybackStateUI(isPlaying, isBuffering));
    }

    @Override
    public void onProgressUpdate(int currentPos, int duration) {
        // The check runs on the calling thread before posting, so updates that arrive during a
        // drag are dropped rather than queued.
        if (isUserSeeking) return;
        runOnUiThread(() -> {
            // A duration of zero or less leaves the bar and both labels untouched, so setMax never
            // receives 0.
            if (duration > 0) {
                seekBar.setMax(duration);
                seekBar.setProgress(currentPos);
                tvCurrentTime.setText(formatTime(currentPos));
                tvTotalDuration.setText(formatTime(duration));
            }
        });
    }

    @Override
    public void onTrackLoaded(String newTitle, String newPodcastTitle, String newImageUrl, int duration) {
        runOnUiThread(() -> {
            // Empty values from the service do not blank out titles or artwork already taken from
            // the Intent.
            if (!TextUtils.isEmpty(newTitle)) title = newTitle;
            if (!TextUtils.isEmpty(newPodcastTitle)) podcastTitle = newPodcastTitle;
            if (!TextUtils.isEmpty(newImageUrl)) imageUrl = newImageUrl;
            updateTrackInfoUI();

            if (duration > 0) {
                seekBar.setMax(duration);
                tvTotalDuration.setText(formatTime(duration));
            }
            updateDownloadUI();
        });
    }

    @Override
    public void onDownloadProgress(String url, int percent) {
        // Events for other episodes are ignored; the percent value is not used, because
        // updateDownloadUI asks the manager for the current state.
        if (audioUrl.equals(url)) {
            runOnUiThread(this::updateDownloadUI);
        }
    }

    @Override
    public void onDownloadCompleted(String url, PodcastDownloadManager.DownloadedPodcastEpisode episode) {
        if (audioUrl.equals(url)) {
            runOnUiThread(this::updateDownloadUI);
        }
    }

    @Override
    public void onDownloadFailed(String url, String errorMsg) {
        if (audioUrl.equals(url)) {
            runOnUiThread(this::updateDownloadUI);
        }
    }

    /**
     * Example: 3,725,000 ms gives seconds 3725 % 60 = 5, minutes 62 % 60 = 2 and hours 1, so
     * "01:02:05"; 125,000 ms gives "02:05"; negative input is clamped and gives "00:00".
     */
    private String formatTime(long millis) {
        if (millis < 0) millis = 0;
        long seconds = (millis / 1000) % 60;
        long minutes = (millis / (1000 * 60)) % 60;
        long hours = millis / (1000 * 60 * 60);
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        } else {
            return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both registrations are removed so neither manager keeps calling back into a destroyed
        // activity; the service binding itself is held by PodcastPlayerManager on the application
        // context and is not released here.
        PodcastDownloadManager.getInstance(this).removeListener(this);
        PodcastPlayerService service = PodcastPlayerManager.getService();
        if (service != null) {
            service.removeStateListener(this);
        }
    }
}
