package net.norlato.radiodroid2.podcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import net.norlato.radiodroid2.user.UserViewModel;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PodcastAdHelperTest {

    private static Object field(String name) throws Exception {
        Field field = PodcastAdHelper.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    @After
    public void notPremium() {
        UserViewModel.Companion.setPremium(false);
    }

    @Test
    public void showsLoadedAdOncePerIntervalAndAlwaysContinues() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicInteger done = new AtomicInteger();

        // No ad yet: the continuation runs at once and a load starts.
        PodcastAdHelper.showAd(activity, done::incrementAndGet);
        assertEquals(1, done.get());
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(field("sInterstitialAd"));

        // A loaded ad is shown, dismissed, and then the continuation runs; the next ad loads.
        PodcastAdHelper.showAd(activity, done::incrementAndGet);
        assertEquals(2, done.get());
        long shownAt = (Long) field("sLastAdShownTime");
        assertTrue(shownAt > 0);
        shadowOf(Looper.getMainLooper()).idle();
        Object next = field("sInterstitialAd");
        assertNotNull(next);

        // Within 25 s the held ad is kept and the continuation runs without it.
        PodcastAdHelper.showAd(activity, done::incrementAndGet);
        assertEquals(3, done.get());
        assertEquals(next, field("sInterstitialAd"));
        assertEquals(shownAt, field("sLastAdShownTime"));

        // Premium: no ad, the held one is dropped by the next preload.
        UserViewModel.Companion.setPremium(true);
        PodcastAdHelper.showAd(activity, done::incrementAndGet);
        PodcastAdHelper.preloadAd(activity);
        assertEquals(4, done.get());
        assertNull(field("sInterstitialAd"));
    }
}
