package net.norlato.radiodroid2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import net.norlato.radiodroid2.podcast.PodcastDownloadManager;
import net.norlato.radiodroid2.podcast.PodcastLocalManager;
import net.norlato.radiodroid2.podcast.PodcastPlayerManager;
import net.norlato.radiodroid2.podcast.PodcastPlayerService;
import net.norlato.radiodroid2.stubs.PodcastServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Shared by the tests: the podcast server stand-in and waiting for background work. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void startPodcastServer() throws Exception {
        PodcastServer.start(Integer.getInteger("podcast.server.port", 8765));
    }

    /** Drops the app's process-wide singletons, which would otherwise outlive the test's application. */
    public static void resetSingletons() throws Exception {
        setStatic(PodcastDownloadManager.class, "instance", null);
        setStatic(PodcastLocalManager.class, "sInstance", null);
        setStatic(PodcastPlayerManager.class, "playerService", null);
        setStatic(PodcastPlayerManager.class, "isBound", false);
        setStatic(PodcastPlayerManager.class, "serviceConnection", null);
        // Android creates the manifest's providers at start; Picasso.get() takes its context from this one.
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider.class);
    }

    /** Plays Android's part for the player service: a running service that binding reaches. */
    public static ServiceController<PodcastPlayerService> hostPlayerService() {
        Application app = RuntimeEnvironment.getApplication();
        ServiceController<PodcastPlayerService> service = Robolectric.buildService(PodcastPlayerService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, PodcastPlayerService.class), service.get().onBind(null));
        return service;
    }

    /** Hands the service the play intent the app sent; the host records binds among started services too. */
    public static void deliverPlayIntent(ServiceController<PodcastPlayerService> service) {
        Intent started;
        do {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!PodcastPlayerService.ACTION_PLAY_EPISODE.equals(started.getAction()));
        service.withIntent(started).startCommand(0, 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper, advancing its clock so that layout passes run, until the condition holds, as background threads post their results. */
    public static void waitFor(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return;
            assertTrue("Timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    /** The texts of the shown TextViews under a view, one per line. */
    public static String visibleTexts(View view) {
        StringBuilder texts = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) return "";
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
