/*
 * Shows StationPopupMenu for a station with or without a homepage URL and reads the result from
 * Robolectric's latest popup, collecting every clicked item id in a list.
 */
package net.norlato.radiodroid2.station;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.PopupMenu;

import net.norlato.radiodroid2.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StationPopupMenuTest {

    private PopupMenu show(String homePageUrl, List<Integer> clicked) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DataRadioStation station = new DataRadioStation();
        station.HomePageUrl = homePageUrl;
        // From Java, the Kotlin click callback must return kotlin.Unit.INSTANCE, and it receives
        // the id of the item picked.
        new StationPopupMenu(activity).show(new View(activity), station, id -> {
            clicked.add(id);
            return kotlin.Unit.INSTANCE;
        });
        return ShadowPopupMenu.getLatestPopupMenu();
    }

    @Test
    public void sharesAlwaysOffersHomepageOnlyWithUrlAndPassesClickedId() {
        List<Integer> clicked = new ArrayList<>();
        PopupMenu popup = show("https://radio.example/", clicked);
        assertTrue(popup.getMenu().findItem(R.id.action_share).isVisible());
        assertTrue(popup.getMenu().findItem(R.id.action_homepage).isVisible());
        // performIdentifierAction runs the item's click as a tap would, so the list must then hold
        // just the homepage id.
        popup.getMenu().performIdentifierAction(R.id.action_homepage, 0);
        assertEquals(List.of(R.id.action_homepage), clicked);

        // A null URL hides the homepage item but keeps share, and the reused list gains no entry
        // because nothing is clicked.
        PopupMenu withoutUrl = show(null, clicked);
        assertTrue(withoutUrl.getMenu().findItem(R.id.action_share).isVisible());
        assertFalse(withoutUrl.getMenu().findItem(R.id.action_homepage).isVisible());
    }
}
