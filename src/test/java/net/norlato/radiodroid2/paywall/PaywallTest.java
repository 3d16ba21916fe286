/*
 * Runs the paywall screen under Robolectric. The offerings list fills with three entries, a
 * purchase attempt ends in an error dialog while the user stays non-premium, and restore reports
 * that there are no purchases while the screen stays open. Each step waits on the looper, since
 * every answer arrives asynchronously.
 */
package net.norlato.radiodroid2.paywall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import net.norlato.radiodroid2.R;
import net.norlato.radiodroid2.TestSupport;
import net.norlato.radiodroid2.user.UserViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaywallTest {

    @Test
    public void listsOfferingsPurchaseFailsUnpaidRestoreFindsNothing() throws Exception {
        PaywallActivity activity = Robolectric.buildActivity(PaywallActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerViewSubscriptions);
        // Offerings arrive asynchronously. The list must be visible and have rows laid out before
        // its texts are read.
        TestSupport.waitFor("offerings", () -> list.getVisibility() == View.VISIBLE && list.getChildCount() > 0);
        String texts = TestSupport.visibleTexts(list);
        assertEquals(3, list.getAdapter().getItemCount());
        // The listed texts serve as the assertion message, so a failure shows what was actually
        // offered.
        assertTrue(texts, texts.contains("اشتراك شهري") && texts.contains("$1.99"));

        // Tapping the first offering starts a purchase. Its failure is expected to show as a
        // dialog.
        list.getChildAt(0).performClick();
        TestSupport.waitFor("purchase error", () -> ShadowDialog.getLatestDialog() != null);
        // After the failure the loading overlay must be hidden again so the screen stays usable.
        assertEquals(View.GONE, activity.findViewById(R.id.layoutLoading).getVisibility());
        assertFalse(UserViewModel.Companion.getPremium());

        activity.findViewById(R.id.layoutRestore).performClick();
        TestSupport.waitFor("restore answer", () -> ShadowToast.getLatestToast() != null);
        assertEquals(activity.getString(R.string.paywall_restore_no_purchases), ShadowToast.getTextOfLatestToast());
        // A restore that finds nothing shows a toast and leaves the activity open.
        assertFalse(activity.isFinishing());
    }
}
