/*
 * Checks PodcastPlayerService and PodcastPlayerManager together under Robolectric. There,
 * ShadowMediaPlayer plays only data sources registered with addMediaInfo and fails those given to
 * addException. Each test resets singletons and hosts a fresh service, sends commands through the
 * manager or straight to the service, and reads position, duration and state back from the
 * service. The main-looper clock moves only when the test idles it.
 */
package net.norlato.radiodroid2.podcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.media.AudioManager;
import android.net.wifi.WifiManager;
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
    public void playsRestoresProgressTogglesSeeksSetsSpeedSavesAndStops() throws Exception {
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        // A saved position of 20000 ms out of 60000 is stored for the URL before playing, so the
        // 20000 read below shows playback resumes from saved progress.
        PodcastLocalManager.getInstance(app).saveAudioProgress("1", URL, "الحلقة 1", "", 20000, 60000);

        PodcastPlayerService service = play(URL);
        assertSame(controller.get(), service);
        assertTrue(PodcastPlayerManager.isPlaying());
        assertEquals(20000, service.getCurrentPosition());
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // The wifi lock is read by reflection, since the service has no getter for it. It is held
        // while playing and is released once the episode completes, further down.
        assertTrue(wifiLock(service).isHeld());

        PodcastPlayerManager.toggle(app);
        assertFalse(PodcastPlayerManager.isPlaying());
        PodcastPlayerManager.toggle(app);
        assertTrue(PodcastPlayerManager.isPlaying());

        // With the clock not moving, the position is still 20000, so a relative seek of 10000
        // lands on 30000; the absolute seek to -500 that follows is clamped to 0.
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

        // Idling one second of main-looper time lets the saving of progress run, and the stored
        // value must then be at least the 25000 just sought to.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(PodcastLocalManager.getInstance(app).getAudioProgress(URL) >= 25000);

        // Seeking past the end is clamped to it, and the episode completes.
        PodcastPlayerManager.seekTo(app, 90000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(PodcastPlayerManager.isPlaying());
        assertEquals(60000, service.getCurrentPosition());
        assertFalse(wifiLock(service).isHeld());

        PodcastPlayerManager.stop(app);
        assertEquals("", service.getCurrentAudioUrl());
    }

    private static WifiManager.WifiLock wifiLock(PodcastPlayerService service) throws Exception {
        java.lang.reflect.Field field = PodcastPlayerService.class.getDeclaredField("wifiLock");
        field.setAccessible(true);
        return (WifiManager.WifiLock) field.get(service);
    }

    @Test
    public void delayedFocusGainStartsTheNewEpisodeNotTheOldOne() {
        String next = "http://127.0.0.1:8765/audio/1-2.mp3";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(URL), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(next), new ShadowMediaPlayer.MediaInfo(30000, 0));
        PodcastPlayerService service = play(URL);
        // The first episode loses focus for a while, and the next focus request is answered as
        // delayed, so playEpisode cannot start the new episode at once.
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_LOSS_TRANSIENT);

        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setNextFocusRequestResponse(AudioManager.AUDIOFOCUS_REQUEST_DELAYED);
        service.playEpisode(next, "الحلقة 2", "حكايات المدينة", "", "1");
        // When focus returns, what starts must be the episode asked for last; a duration of 30000
        // rather than 60000 shows the second source was loaded.
        service.onAudioFocusChange(AudioManager.AUDIOFOCUS_GAIN);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(service.isPlaying());
        assertEquals(next, service.getCurrentAudioUrl());
        assertEquals(30000, service.getDuration());
    }

    @Test
    public void unknownAudioStopsBuffering() {
        // Registering an IOException for the URL makes the shadow player fail when given that
        // source, and the service must then leave both playing and buffering off.
        ShadowMediaPlayer.addException(DataSource.toDataSource(URL), new java.io.IOException("unreachable"));
        PodcastPlayerService service = play(URL);
        assertFalse(service.isPlaying());
        assertFalse(service.isBuffering());
    }
}
