package net.norlato.radiodroid2.podcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import net.norlato.radiodroid2.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class PodcastPlayerTest {
    private static final String URL = "http://127.0.0.1:8765/audio/1-1.mp3";
    private Application app;
    private ServiceController<PodcastPlayerService> controller;

    @Before
    public void service() throws Exception {
        TestSupport.resetSingletons();
        app = RuntimeEnvironment.getApplication();
        controller = TestSupport.hostPlayerService();
    }

    /** Plays through the manager, as the screens do: the service gets the manager's intent. */
    private PodcastPlayerService play(String url) {
        PodcastPlayerManager.play(app, url, "الحلقة 1", "حكايات المدينة", "", "1");
        TestSupport.deliverPlayIntent(controller);
        return PodcastPlayerManager.getService();
    }

    @Test
    public void playsRestoresProgressTogglesSeeksSetsSpeedSavesAndStops() {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        PodcastLocalManager.getInstance(app).saveAudioProgress("1", URL, "الحلقة 1", "", 20000, 60000);

        PodcastPlayerService service = play(URL);
        assertSame(controller.get(), service);
        assertTrue(PodcastPlayerManager.isPlaying());
        assertEquals(20000, service.getCurrentPosition());
        assertNotNull(shadowOf(service).getLastForegroundNotification());

        PodcastPlayerManager.toggle(app);
        assertFalse(PodcastPlayerManager.isPlaying());
        PodcastPlayerManager.toggle(app);
        assertTrue(PodcastPlayerManager.isPlaying());

        PodcastPlayerManager.seekRelative(app, 10000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30000, service.getCurrentPosition());
        PodcastPlayerManager.seekTo(app, -500);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, service.getCurrentPosition());
        PodcastPlayerManager.seekTo(app, 25000);
        shadowOf(Looper.getMainLooper()).idle();

        PodcastPlayerManager.setSpeed(app, 1.5f);
        assertEquals(1.5f, service.getSpeed(), 0f);

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(PodcastLocalManager.getInstance(app).getAudioProgress(URL) >= 25000);

        // Seeking past the end is clamped to it, and the episode completes.
        PodcastPlayerManager.seekTo(app, 90000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(PodcastPlayerManager.isPlaying());
        assertEquals(60000, service.getCurrentPosition());

        PodcastPlayerManager.stop(app);
        assertEquals("", service.getCurrentAudioUrl());
    }

    @Test
    public void unknownAudioStopsBuffering() {
        ShadowMediaPlayer.addException(DataSource.toDataSource(URL), new java.io.IOException("unreachable"));
        PodcastPlayerService service = play(URL);
        assertFalse(service.isPlaying());
        assertFalse(service.isBuffering());
    }
}
