/*
 * Shows one podcast passed in the launching Intent: its header, a follow button backed by local
 * subscription storage, and the episode list fetched from the podcast's RSS URL. Tapping an
 * episode shows an ad, then starts playback through PodcastPlayerManager and opens the full player
 * screen. A mini player card mirrors the shared playback service. onResume fills the card from
 * that service, binding to it first when none is available, and registers a state listener;
 * onPause removes the listener. Listener and bind callbacks post their view work to the UI thread.
 */
package net.norlato.radiodroid2.podcast;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import net.norlato.radiodroid2.R;

public class PodcastDetailActivity extends AppCompatActivity {

    private RecyclerView rv;
    private ProgressBar progressBar;
    private View layoutEmpty;
    
    private View cardMiniPlayer;
    private ImageView ivMiniArt;
    private TextView tvMiniTitle;
    private TextView tvMiniPodcast;
    private ImageButton btnMiniPlayPause;
    private ImageButton btnMiniClose;
    private ProgressBar pbMiniLoading;
    /**
     * Created once in initMiniPlayer, added to the service by updateMiniPlayer on each resume and
     * removed again in onPause, so the same instance must be kept for removal to match.
     */
    private PodcastPlayerService.PlayerStateListener miniPlayerStateListener;

    private ItemPodcast podcast;
    private AdapterPodcastEpisodes adapter;
    /**
     * Final list the adapter reads from; a successful load clears and refills it in place rather
     * than replacing the reference.
     */
    private final ArrayList<ItemPodcastEpisode> arrayListEpisodes = new ArrayList<>();
    
    private Button btnFollow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_podcast_detail);

        Toolbar toolbar = findViewById(R.id.toolbar_podcast);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            getSupportActionBar().setTitle("");
        }
        // The navigation icon finishes the screen directly; onOptionsItemSelected handles the home
        // item the same way.
        toolbar.setNavigationOnClickListener(v -> finish());

        // A missing extra gives null, and an extra of another type makes the cast throw; both
        // leave podcast null.
        try {
            podcast = (ItemPodcast) getIntent().getSerializableExtra("podcast");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Every later step dereferences podcast, so the return after finish() is needed to stop
        // onCreate from running on.
        if (podcast == null) {
            finish();
            return;
        }

        progressBar = findViewById(R.id.pb_podcast);
        layoutEmpty = findViewById(R.id.fl_empty_podcast);
        rv = findViewById(R.id.rv_podcast_episodes);
        rv.setLayoutManager(new LinearLayoutManager(this));
        rv.setItemAnimator(new DefaultItemAnimator());

        ImageView ivHeader = findViewById(R.id.iv_podcast_header);
        TextView tvName = findViewById(R.id.tv_detail_podcast_name);
        TextView tvPublisher = findViewById(R.id.tv_detail_podcast_publisher);
        btnFollow = findViewById(R.id.btn_follow_podcast);
        Button btnRetry = findViewById(R.id.btn_retry_episodes);

        // The retry button may be absent from the layout, hence the null check; when present it
        // reruns the whole fetch.
        if (btnRetry != null) {
            btnRetry.setOnClickListener(v -> loadEpisodes());
        }

        // The mini player listener must exist before onResume runs, because updateMiniPlayer
        // registers it.
        initMiniPlayer();
        PodcastAdHelper.preloadAd(this);

        tvName.setText(podcast.getName());
        if (!TextUtils.isEmpty(podcast.getPublisher())) {
            tvPublisher.setText(podcast.getPublisher());
        } else {
            tvPublisher.setText(getString(R.string.podcast));
        }

        if (!TextUtils.isEmpty(podcast.getImage())) {
            // onlyScaleDown means only images larger than 300x300 are shrunk; smaller ones keep
            // their size before the center crop.
            Picasso.get()
                    .load(podcast.getImage())
                    .placeholder(R.drawable.placeholder_album_night)
                    .error(R.drawable.placeholder_album_night)
                    .resize(300, 300)
                    .onlyScaleDown()
                    .centerCrop()
                    .into(ivHeader);
        }

        // Load local subscription state
        boolean isFollowed = PodcastLocalManager.getInstance(this).isSubscribed(podcast.getId());
        // The stored subscription state overrides whatever followed flag came in the serialized
        // podcast.
        podcast.setFollowed(isFollowed);
        updateFollowButton(isFollowed);

        btnFollow.setOnClickListener(v -> toggleLocalSubscription());

        loadEpisodes();
    }

    /**
     * Switches the button between its two looks: subscribed uses the card background with
     * primary-colored text, unsubscribed uses the button background with white text.
     */
    private void updateFollowButton(boolean isSubscribed) {
        if (isSubscribed) {
            btnFollow.setText(getString(R.string.podcast_subscribed));
            btnFollow.setBackgroundResource(R.drawable.bg_card);
            btnFollow.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            btnFollow.setText(getString(R.string.podcast_subscribe));
            btnFollow.setBackgroundResource(R.drawable.bg_btn);
            btnFollow.setTextColor(getResources().getColor(R.color.white));
        }
    }

    private void toggleLocalSubscription() {
        // The button and toast follow the value returned by the toggle, not a flag computed here.
        boolean isNowSubscribed = PodcastLocalManager.getInstance(this).toggleSubscription(podcast);
        updateFollowButton(isNowSubscribed);
        
        String message = isNowSubscribed ? getString(R.string.podcast_subscribed_success) : getString(R.string.podcast_unsubscribed_success);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * With no feed URL there is nothing to fetch, so the empty state is shown at once and the
     * spinner hidden.
     */
    private void loadEpisodes() {
        if (TextUtils.isEmpty(podcast.getUrl())) {
            if (layoutEmpty != null) layoutEmpty.setVisibility(View.VISIBLE);
            if (progressBar != null) progressBar.setVisibility(View.GONE);
            return;
        }

        RssParserHelper.fetchRssEpisodes(podcast.getUrl(), podcast.getImage(), new RssParserHelper.RssListener() {
            @Override
            public void onStart() {
                // Loading hides the empty view so a retry after a failure does not show both at
                // once.
                if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
                if (layoutEmpty != null) layoutEmpty.setVisibility(View.GONE);
            }

            @Override
            public void onEnd(boolean success, ArrayList<ItemPodcastEpisode> episodes) {
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                // A failed fetch, a null list and an empty list are all treated alike: the empty
                // view is shown and any earlier episodes and adapter stay as they were.
                if (success && episodes != null && !episodes.isEmpty()) {
                    arrayListEpisodes.clear();
                    arrayListEpisodes.addAll(episodes);
                    setAdapter();
                    if (layoutEmpty != null) layoutEmpty.setVisibility(View.GONE);
                } else {
                    if (layoutEmpty != null) layoutEmpty.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * A new adapter is built on each successful load over the shared list; the click callback
     * passes only the episode and drops the position.
     */
    private void setAdapter() {
        adapter = new AdapterPodcastEpisodes(this, podcast.getName(), arrayListEpisodes, (episode, position) -> playEpisode(episode));
        rv.setAdapter(adapter);
    }

    private void playEpisode(ItemPodcastEpisode episode) {
        // A null episode or one without an audio URL cannot be played, so a short toast is shown
        // and nothing else happens.
        if (episode == null || TextUtils.isEmpty(episode.getAudioUrl())) {
            Toast.makeText(this, "رابط الصوت غير متوفر", Toast.LENGTH_SHORT).show();
            return;
        }

        // Falls back to the podcast artwork when the episode has none, and the same value goes to
        // the player and to the player screen.
        final String imageUrl = !TextUtils.isEmpty(episode.getImageUrl()) ? episode.getImageUrl() : podcast.getImage();
        
        // Show ad then play
        PodcastAdHelper.showAd(this, () -> {
            // Runs only from the ad helper's callback, so playback and navigation happen after the
            // ad step completes.
            PodcastPlayerManager.play(
                    PodcastDetailActivity.this,
                    episode.getAudioUrl(),
                    episode.getTitle(),
                    podcast.getName(),
                    imageUrl,
                    podcast.getId()
            );

            // Launch player activity
            Intent intent = new Intent(PodcastDetailActivity.this, PodcastPlayerActivity.class);
            intent.putExtra("extra_audio_url", episode.getAudioUrl());
            intent.putExtra("extra_title", episode.getTitle());
            intent.putExtra("extra_podcast_title", podcast.getName());
            intent.putExtra("extra_image_url", imageUrl);
            intent.putExtra("extra_podcast_id", podcast.getId());
            startActivity(intent);
        });
    }

    /**
     * Accepts "mm:ss", "hh:mm:ss" or a plain count of seconds. For example "1:02:03" splits into
     * three parts and gives (3600 + 120 + 3) * 1000 = 3723000 ms, while "45" has one part and
     * gives 45000 ms.
     */
    private long parseDurationToMillis(String duration) {
        if (TextUtils.isEmpty(duration)) {
            return 1800000L; // Fallback to 30 minutes if no duration is found
        }
        try {
            String[] parts = duration.split(":");
            if (parts.length == 2) {
                long minutes = Long.parseLong(parts[0].trim());
                long seconds = Long.parseLong(parts[1].trim());
                return (minutes * 60 + seconds) * 1000L;
            } else if (parts.length == 3) {
                long hours = Long.parseLong(parts[0].trim());
                long minutes = Long.parseLong(parts[1].trim());
                long seconds = Long.parseLong(parts[2].trim());
                return (hours * 3600 + minutes * 60 + seconds) * 1000L;
            } else {
                long seconds = Long.parseLong(duration.trim());
                return seconds * 1000L;
            }
        } catch (Exception e) {
            return 1800000L;
        }
    }

    private void initMiniPlayer() {
        cardMiniPlayer = findViewById(R.id.card_mini_podcast_player);
        ivMiniArt = findViewById(R.id.iv_mini_player_art);
        tvMiniTitle = findViewById(R.id.tv_mini_player_title);
        tvMiniPodcast = findViewById(R.id.tv_mini_player_podcast);
        btnMiniPlayPause = findViewById(R.id.btn_mini_player_play_pause);
        btnMiniClose = findViewById(R.id.btn_mini_player_close);
        pbMiniLoading = findViewById(R.id.pb_mini_player_loading);
        
        miniPlayerStateListener = new PodcastPlayerService.PlayerStateListener() {
            @Override
            public void onPlaybackStateChanged(boolean isPlaying, boolean isBuffering) {
                // Service callbacks may arrive off the main thread, so each view update is posted
                // with runOnUiThread.
                runOnUiThread(() -> updateMiniPlayPauseState(isPlaying, isBuffering));
            }

            @Override
            public void onTrackLoaded(String title, String podcastTitle, String imageUrl, int duration) {
                // A newly loaded track reveals the card even if it was hidden, for example after
                // the close button.
                runOnUiThread(() -> {
                    if (cardMiniPlayer != null) {
                        cardMiniPlayer.setVisibility(View.VISIBLE);
                        tvMiniTitle.setText(title);
                        tvMiniPodcast.setText(podcastTitle);
                        if (!TextUtils.isEmpty(imageUrl)) {
                            Picasso.get().load(imageUrl).placeholder(R.drawable.placeholder_album_night).into(ivMiniArt);
                        }
                    }
                });
            }

            @Override
            public void onProgressUpdate(int currentPosition, int totalDuration) {
                // We don't show progress on mini player in this screen
            }
        };

        if (cardMiniPlayer != null) {
            // Reopens the player screen from the service's current track; this intent carries the
            // same extras except the podcast id.
            cardMiniPlayer.setOnClickListener(v -> {
                PodcastPlayerService service = PodcastPlayerManager.getService();
                if (service != null && !TextUtils.isEmpty(service.getCurrentAudioUrl())) {
                    Intent intent = new Intent(PodcastDetailActivity.this, PodcastPlayerActivity.class);
                    intent.putExtra("extra_audio_url", service.getCurrentAudioUrl());
                    intent.putExtra("extra_title", service.getCurrentTitle());
                    intent.putExtra("extra_podcast_title", service.getCurrentPodcastTitle());
                    intent.putExtra("extra_image_url", service.getCurrentImageUrl());
                    startActivity(intent);
                }
            });

            if (btnMiniPlayPause != null) {
                btnMiniPlayPause.setOnClickListener(v -> PodcastPlayerManager.toggle(PodcastDetailActivity.this));
            }

            if (btnMiniClose != null) {
                btnMiniClose.setOnClickListener(v -> {
                    // Stops playback and hides the card right away instead of waiting for a
                    // service callback.
                    PodcastPlayerManager.stop(PodcastDetailActivity.this);
                    cardMiniPlayer.setVisibility(View.GONE);
                });
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateMiniPlayer();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The service may not be bound yet, in which case there is no listener to remove.
        PodcastPlayerService service = PodcastPlayerManager.getService();
        if (service != null && miniPlayerStateListener != null) {
            service.removeStateListener(miniPlayerStateListener);
        }
    }

    /**
     * Fills the card straight from the service when one exists and has a track; otherwise binds
     * and does the same work in the connect callback, hiding the card when nothing is loaded.
     */
    private void updateMiniPlayer() {
        if (cardMiniPlayer == null) return;
        PodcastPlayerService service = PodcastPlayerManager.getService();
        if (service != null && !TextUtils.isEmpty(service.getCurrentAudioUrl())) {
            cardMiniPlayer.setVisibility(View.VISIBLE);
            tvMiniTitle.setText(service.getCurrentTitle());
            tvMiniPodcast.setText(service.getCurrentPodcastTitle());
            if (!TextUtils.isEmpty(service.getCurrentImageUrl())) {
                Picasso.get().load(service.getCurrentImageUrl()).placeholder(R.drawable.placeholder_album_night).into(ivMiniArt);
            } else {
                ivMiniArt.setImageResource(R.drawable.placeholder_album_night);
            }
            updateMiniPlayPauseState(service.isPlaying(), service.isBuffering());
            // Registered only after the card shows the current state, so later callbacks update a
            // card that is already filled in.
            service.addStateListener(miniPlayerStateListener);
        } else {
            PodcastPlayerManager.bind(this, new PodcastPlayerManager.ServiceCallback() {
                @Override
                public void onServiceConnected(PodcastPlayerService boundService) {
                    // A connected service with no current audio URL means nothing is playing, so
                    // the card is hidden rather than shown empty.
                    if (boundService != null && !TextUtils.isEmpty(boundService.getCurrentAudioUrl())) {
                        runOnUiThread(() -> {
                            cardMiniPlayer.setVisibility(View.VISIBLE);
                            tvMiniTitle.setText(boundService.getCurrentTitle());
                            tvMiniPodcast.setText(boundService.getCurrentPodcastTitle());
                            if (!TextUtils.isEmpty(boundService.getCurrentImageUrl())) {
                                Picasso.get().load(boundService.getCurrentImageUrl()).placeholder(R.drawable.placeholder_album_night).into(ivMiniArt);
                            } else {
                                ivMiniArt.setImageResource(R.drawable.placeholder_album_night);
                            }
                            updateMiniPlayPauseState(boundService.isPlaying(), boundService.isBuffering());
                            // After onPause has run, the listener would never be removed.
                            if (!getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) return;
                            boundService.addStateListener(miniPlayerStateListener);
                        });
                    } else {
                        runOnUiThread(() -> cardMiniPlayer.setVisibility(View.GONE));
                    }
                }

                @Override
                public void onServiceDisconnected() {
                    // Losing the service connection hides the card, since its state can no longer
                    // be kept up to date.
                    runOnUiThread(() -> cardMiniPlayer.setVisibility(View.GONE));
                }
            });
        }
    }

    /**
     * While buffering, the spinner replaces the button; INVISIBLE keeps the button's space in the
     * layout so the card does not shift.
     */
    private void updateMiniPlayPauseState(boolean isPlaying, boolean isBuffering) {
        if (btnMiniPlayPause != null && pbMiniLoading != null) {
            if (isBuffering) {
                pbMiniLoading.setVisibility(View.VISIBLE);
                btnMiniPlayPause.setVisibility(View.INVISIBLE);
            } else {
                pbMiniLoading.setVisibility(View.GONE);
                btnMiniPlayPause.setVisibility(View.VISIBLE);
                // Shows pause while playing and play otherwise, so the icon always names the
                // action a tap will perform.
                btnMiniPlayPause.setImageResource(isPlaying ? R.drawable.ic_pause_24dp : R.drawable.ic_play_arrow_24dp);
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home item closes this screen instead of going to a parent activity.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
