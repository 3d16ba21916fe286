/*
 * Checks the launcher flow under Robolectric. It starts on podcasts once sections from the podcast
 * server show, moves to recordings through the bottom navigation, then opens the paywall from the
 * drawer. The server starts once per class. The app's singletons are cleared before each test, so
 * instances from earlier tests in the same process are not reused.
 */
package net.norlato.radiodroid2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;

import net.norlato.radiodroid2.paywall.PaywallActivity;
import net.norlato.radiodroid2.podcast.FragmentPodcasts;

@RunWith(RobolectricTestRunner.class)
public class ActivityMainTest {

    @BeforeClass
    public static void server() throws Exception {
        // The port comes from the podcast.server.port property and defaults to 8765.
        TestSupport.startPodcastServer();
    }

    @Before
    public void host() throws Exception {
        TestSupport.resetSingletons();
    }

    @Test
    public void launcherShowsPodcastsThenRecordingsAndOpensPaywall() throws Exception {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        // Sections load off the main thread, so the looper keeps running until a section name
        // served by the server appears in the window.
        TestSupport.waitFor("podcast sections", () -> TestSupport.visibleTexts(activity.getWindow().getDecorView()).contains("ديني"));
        // Prints the window's texts to the test output to help diagnose failures. No assertion
        // uses it.
        System.out.println(TestSupport.visibleTexts(activity.getWindow().getDecorView()));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.containerView) instanceof FragmentPodcasts);

        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_item_recordings);
        // Selecting the item only schedules the fragment transaction, so the looper is idled
        // before the container is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.containerView) instanceof FragmentRecordings);

        ((NavigationView) activity.findViewById(R.id.my_navigation_view)).getMenu().performIdentifierAction(R.id.nav_item_remove_ads, 0);
        // Robolectric records started activities instead of launching them, so the check is only
        // that the paywall was the target.
        Intent paywall = shadowOf(activity).getNextStartedActivity();
        assertEquals(PaywallActivity.class.getName(), paywall.getComponent().getClassName());
    }
}
