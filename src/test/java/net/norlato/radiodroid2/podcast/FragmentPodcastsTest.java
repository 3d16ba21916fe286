/*
 * Exercises the podcasts home screen on data from the podcast server. It checks the
 * continue-listening card from saved progress, the trending section, paging on scroll, a section's
 * view-all, and search with its result's detail screen. It ends by checking that the sections come
 * back when search closes. Private FragmentPodcasts state is read by reflection where the screen
 * shows no direct result.
 */
package net.norlato.radiodroid2.podcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import net.norlato.radiodroid2.ActivityMain;
import net.norlato.radiodroid2.R;
import net.norlato.radiodroid2.TestSupport;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FragmentPodcastsTest {

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startPodcastServer();
    }

    @Before
    public void singletons() throws Exception {
        TestSupport.resetSingletons();
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object owner, String name) throws Exception {
        Field field = FragmentPodcasts.class.getDeclaredField(name);
        field.setAccessible(true);
        return (T) field.get(owner);
    }

    @Test
    public void homeShowsSectionsTrendingContinueCardPagesSearchesAndOpens() throws Exception {
        // Progress is saved before launch so the home screen finds it when it builds its sections.
        // Here it is position 20000 of 60000 for an episode of podcast "1".
        PodcastLocalManager.getInstance(RuntimeEnvironment.getApplication())
                .saveAudioProgress("1", "http://127.0.0.1:8765/audio/1-2.mp3", "الحلقة المحفوظة", "", 20000, 60000);
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        FragmentPodcasts home = (FragmentPodcasts) activity.getSupportFragmentManager().findFragmentById(R.id.containerView);
        RecyclerView rv = home.getView().findViewById(R.id.rv);
        // The trending title appears only once the sections are built, so this wait covers the
        // whole first load.
        TestSupport.waitFor("sections", () -> TestSupport.visibleTexts(rv).contains(activity.getString(R.string.podcast_trending)));
        String texts = TestSupport.visibleTexts(rv);
        assertTrue(texts, texts.contains("الحلقة المحفوظة"));

        // Trending holds the 12 most viewed of all that is loaded, most viewed first.
        List<ItemPodcast> trending = ((Map<String, ItemPodcastSection>) field(home, "sectionMap")).get("trending").getArrayListPodcasts();
        assertEquals(12, trending.size());
        // Views are stored as strings, so each neighbouring pair is parsed and compared for a
        // non-increasing order.
        for (int i = 1; i < trending.size(); i++) {
            assertTrue(Long.parseLong(trending.get(i - 1).getViews()) >= Long.parseLong(trending.get(i).getViews()));
        }

        // Scrolling down to the bottom loads the next pages until one holds fewer than 15.
        TestSupport.waitFor("last page", () -> {
            rv.scrollBy(0, -300);
            rv.scrollBy(0, 5000);
            try {
                return (Boolean) field(home, "isLastGeneralPage");
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        // 36 podcasts over 3 pages means 15 + 15 + 6. The short third page marks the last one.
        assertEquals(3, (int) (Integer) field(home, "generalPage"));
        assertEquals(36, ((List<?>) field(home, "allPodcastsList")).size());

        // A section's "view all" opens its list with the podcasts loaded so far.
        rv.scrollToPosition(0);
        TestSupport.waitFor("view all", () -> rv.findViewById(R.id.ll_section_view_all) != null);
        rv.findViewById(R.id.ll_section_view_all).performClick();
        Intent section = shadowOf(activity).getNextStartedActivity();
        assertEquals(PodcastBySectionActivity.class.getName(), section.getComponent().getClassName());
        // The podcasts loaded so far travel in the intent as a serializable list.
        assertTrue(section.getSerializableExtra("podcasts") instanceof List);

        // Search filters the loaded podcasts into a grid; a result opens its detail screen.
        MenuItem search = ((Toolbar) activity.findViewById(R.id.my_awesome_toolbar)).getMenu().findItem(R.id.action_search);
        // Expanding the action view shows the SearchView. Passing true to setQuery submits the
        // query at once.
        search.expandActionView();
        ((SearchView) search.getActionView()).setQuery("حكايات المدينة", true);
        // Search swaps in an AdapterPodcasts grid, so the wait holds until that adapter has laid
        // out rows.
        TestSupport.waitFor("results", () -> rv.getAdapter() instanceof AdapterPodcasts && rv.getChildCount() > 0);
        // Exactly one loaded podcast matches the query.
        assertEquals(1, rv.getAdapter().getItemCount());
        rv.getChildAt(0).performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals("حكايات المدينة", ((ItemPodcast) detail.getSerializableExtra("podcast")).getName());

        // Closing search brings the sections back with the continue-listening card.
        search.collapseActionView();
        // Collapsing search restores the section list, and the card from the saved progress shows
        // again.
        TestSupport.waitFor("card again", () -> TestSupport.visibleTexts(rv).contains("الحلقة المحفوظة"));
    }
}
