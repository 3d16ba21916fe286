/*
 * Drives PodcastBySectionActivity under Robolectric against the loopback podcast server, which is
 * started once before any test. Each test opens the screen from an intent with a section id and a
 * title. It then judges paging, search, refresh and the empty state by the adapter's item count
 * and by which views show.
 */
package net.norlato.radiodroid2.podcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import net.norlato.radiodroid2.R;
import net.norlato.radiodroid2.TestSupport;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class PodcastBySectionActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startPodcastServer();
    }

    private static PodcastBySectionActivity open(String sectionId, ArrayList<ItemPodcast> podcasts) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PodcastBySectionActivity.class)
                .putExtra("section_id", sectionId).putExtra("section_title", "قسم");
        if (podcasts != null) intent.putExtra("podcasts", podcasts);
        return Robolectric.buildActivity(PodcastBySectionActivity.class, intent).setup().get();
    }

    private static int loaded(PodcastBySectionActivity activity) {
        RecyclerView rv = activity.findViewById(R.id.rv_podcasts);
        // Before the first answer the list may have no adapter yet, so this gives 0 instead of
        // throwing, and the wait conditions can be checked from the very start.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    @Test
    public void trendingPagesUntilShortPageSearchesAndOpensAPodcast() throws Exception {
        PodcastBySectionActivity activity = open("trending", null);
        RecyclerView rv = activity.findViewById(R.id.rv_podcasts);
        TestSupport.waitFor("first page", () -> loaded(activity) == 15);
        // The 36 podcasts arrive as pages of 15, 15 and 6. Each round first nudges the list up 300
        // pixels, so the long downward scroll always has distance to cover, even when the list
        // already sits at its end.
        TestSupport.waitFor("all pages", () -> {
            rv.scrollBy(0, -300);
            rv.scrollBy(0, 20000);
            return loaded(activity) == 36;
        });
        // Six podcasts on page 3 end paging: no page 4 is asked for.
        for (int i = 0; i < 20; i++) rv.scrollBy(0, 20000);
        // Waiting for the bottom spinner to hide lets any load started by the extra scrolls end
        // before the count is checked.
        TestSupport.waitFor("idle", () -> activity.findViewById(R.id.pb_bottom).getVisibility() != View.VISIBLE);
        assertEquals(36, loaded(activity));

        MenuItem search = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search);
        // The search view exists only once its menu item is expanded, and setQuery with true
        // submits the query as the keyboard's search key would.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("حكايات المدينة", true);
        TestSupport.waitFor("search result", () -> loaded(activity) == 1 && rv.getChildCount() == 1);
        rv.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("حكايات المدينة", ((ItemPodcast) detail.getSerializableExtra("podcast")).getName());
    }

    @Test
    public void categoryRefreshesAndEmptyCategoryShowsEmptyState() throws Exception {
        PodcastBySectionActivity activity = open("2", null);
        TestSupport.waitFor("category", () -> loaded(activity) == 9);
        SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh);
        // SwipeRefreshLayout has no getter for its listener, and setRefreshing(true) does not
        // notify it, so the private mListener field is read to run the refresh as a swipe would.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // Once the spinner stops, the reloaded list must still hold 9 items, so a refresh replaces
        // the list rather than adding to it.
        TestSupport.waitFor("refreshed", () -> !swipe.isRefreshing());
        assertEquals(9, loaded(activity));

        PodcastBySectionActivity empty = open("99", null);
        TestSupport.waitFor("empty state", () -> empty.findViewById(R.id.fl_empty).getVisibility() == View.VISIBLE);
        assertEquals(empty.getString(R.string.podcast_empty_title), ((TextView) empty.findViewById(R.id.tv_empty)).getText().toString());
    }

    @Test
    public void subscribedSectionShowsItsListAndNeverPages() throws Exception {
        ArrayList<ItemPodcast> subscribed = new ArrayList<>();
        // Fifteen podcasts are exactly one full page, so a screen that paged here as it does for
        // trending would take the list as unfinished and ask for more.
        for (int i = 0; i < 15; i++) {
            ItemPodcast podcast = new ItemPodcast();
            podcast.setId("s" + i);
            podcast.setName("اشتراك " + i);
            subscribed.add(podcast);
        }
        PodcastBySectionActivity activity = open("subscribed", subscribed);
        RecyclerView rv = activity.findViewById(R.id.rv_podcasts);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(15, loaded(activity));
        for (int i = 0; i < 5; i++) rv.scrollBy(0, 20000);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, activity.findViewById(R.id.pb_bottom).getVisibility());
        assertEquals(15, loaded(activity));
    }
}
