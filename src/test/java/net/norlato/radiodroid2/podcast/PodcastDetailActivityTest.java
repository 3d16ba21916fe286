/*
 * Exercises PodcastDetailActivity for one podcast whose feed URL points at the loopback server.
 * Before each test TestSupport.resetSingletons runs and the player service is hosted by the test,
 * so play intents can be handed to it. The main test follows one episode from listing through
 * download to playback and back to the mini player. The other checks the screen when the feed
 * cannot be fetched.
 */
package net.norlato.radiodroid2.podcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.norlato.radiodroid2.R;
import net.norlato.radiodroid2.TestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PodcastDetailActivityTest {
    /**
     * The server builds episode URLs from the base URL, /audio/, the podcast id, a dash and the
     * episode's 1-based number. Podcast 1's first episode on port 8765 is therefore this URL, the
     * first row below.
     */
    private static final String AUDIO = "http://127.0.0.1:8765/audio/1-1.mp3";
    private Application app;
    private ServiceController<PodcastPlayerService> service;

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startPodcastServer();
    }

    @Before
    public void host() throws Exception {
        TestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        service = TestSupport.hostPlayerService();
    }

    private ActivityController<PodcastDetailActivity> open(String rssUrl) throws Exception {
        ItemPodcast podcast = new ItemPodcast();
        podcast.setId("1");
        podcast.setName("حكايات المدينة");
        podcast.setUrl(rssUrl);
        return Robolectric.buildActivity(PodcastDetailActivity.class,
                new Intent(app, PodcastDetailActivity.class).putExtra("podcast", podcast)).setup();
    }

    @Test
    public void followsListsEpisodesDownloadsAndPlaysTheFileWithMiniPlayer() throws Exception {
        ActivityController<PodcastDetailActivity> controller = open("http://127.0.0.1:8765/rss/1.xml");
        PodcastDetailActivity activity = controller.get();
        RecyclerView episodes = activity.findViewById(R.id.rv_podcast_episodes);
        TestSupport.waitFor("episodes", () -> episodes.getAdapter() != null && episodes.getChildCount() > 0);
        // Feed 1 lists two episodes, and the first row shows the first item's title.
        assertEquals(2, episodes.getAdapter().getItemCount());
        assertTrue(TestSupport.visibleTexts(episodes).contains("حكايات المدينة - الحلقة 1"));
        View card = activity.findViewById(R.id.card_mini_podcast_player);
        assertEquals(View.GONE, card.getVisibility());

        View follow = activity.findViewById(R.id.btn_follow_podcast);
        follow.performClick();
        // Two clicks on the same button subscribe and then unsubscribe podcast 1, so the button
        // toggles rather than only adding.
        assertTrue(PodcastLocalManager.getInstance(activity).isSubscribed("1"));
        follow.performClick();
        assertFalse(PodcastLocalManager.getInstance(activity).isSubscribed("1"));

        List<Integer> progress = new ArrayList<>();
        PodcastDownloadManager downloads = PodcastDownloadManager.getInstance(activity);
        downloads.addListener(new PodcastDownloadManager.DownloadProgressListener() {
            public void onDownloadProgress(String audioUrl, int percent) { progress.add(percent); }
            public void onDownloadCompleted(String audioUrl, PodcastDownloadManager.DownloadedPodcastEpisode episode) { }
            public void onDownloadFailed(String audioUrl, String errorMessage) { }
        });
        episodes.getChildAt(0).findViewById(R.id.iv_download_episode).performClick();
        // isDownloading already holds right after the click, before anything is awaited, so the
        // download is registered at once and completes later.
        assertTrue(downloads.isDownloading(AUDIO));
        TestSupport.waitFor("download", () -> downloads.isDownloaded(AUDIO));
        assertFalse(progress.isEmpty());
        assertEquals("حكايات المدينة", downloads.getDownloadedEpisode(AUDIO).getPodcastTitle());
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(1, shadowOf(notifications).size());

        // Only the downloaded file is known to the player, so playing proves it is used.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(downloads.getLocalFilePath(AUDIO)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        episodes.getChildAt(0).performClick();
        Intent player = shadowOf(activity).getNextStartedActivity();
        assertEquals(PodcastPlayerActivity.class.getName(), player.getComponent().getClassName());
        // The player screen is given the remote episode URL, not the local file path.
        assertEquals(AUDIO, player.getStringExtra("extra_audio_url"));
        // Robolectric does not create services for startService, so the test hands the play intent
        // to the hosted service itself.
        TestSupport.deliverPlayIntent(service);
        assertTrue(PodcastPlayerManager.isPlaying());

        // Back from the player screen, the mini player shows the episode and closes with stop.
        controller.pause().resume();
        assertEquals(View.VISIBLE, card.getVisibility());
        assertTrue(TestSupport.visibleTexts(card).contains("حكايات المدينة - الحلقة 1"));
        activity.findViewById(R.id.btn_mini_player_close).performClick();
        assertEquals(View.GONE, card.getVisibility());
        assertFalse(PodcastPlayerManager.isPlaying());
    }

    @Test
    public void unreachableFeedShowsEmptyViewWithRetry() throws Exception {
        // For none.xml the RSS pattern matches, but no podcast has the id none, so the server
        // answers 404 and the screen shows its empty view with the spinner hidden.
        PodcastDetailActivity activity = open("http://127.0.0.1:8765/rss/none.xml").get();
        View empty = activity.findViewById(R.id.fl_empty_podcast);
        TestSupport.waitFor("empty view", () -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.pb_podcast).getVisibility());
    }
}
