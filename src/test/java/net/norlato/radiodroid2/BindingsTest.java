/*
 * Inflates every view binding named in the list by reflection. A layout that loses or renames a
 * view its binding expects then fails here without any screen using it. A single activity supplies
 * the inflater for all of them.
 */
package net.norlato.radiodroid2;

import static org.junit.Assert.assertNotNull;

import android.view.LayoutInflater;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BindingsTest {
    /**
     * These are binding class names without the "Binding" suffix. A layout left out of this list
     * goes unchecked, and a name with no generated class fails at Class.forName.
     */
    private static final String[] BINDINGS = {
            "ActivityPaywall", "ActivityPodcastBySection", "ActivityPodcastDetail", "ActivityPodcastPlayer",
            "Customview", "DialogLogin", "FragmentPaywall", "FragmentPodcasts", "FragmentRecordings",
            "FragmentUser", "ItemPodcastChannelAvatar", "ItemPodcastDownload", "ItemPodcastEpisode",
            "ItemPodcastHorizontal", "LayoutContinueListeningCard", "LayoutEpisodeOptionsBottomSheet",
            "LayoutMain", "LayoutMiniPodcastPlayer", "LayoutPlayerFull", "LayoutPlayerSmall",
            "LayoutPodcastChannelsRow", "LayoutPodcastSection", "LayoutPodcastsNormal", "ListItemRecording",
            "ListItemStation", "PaywallItem"};

    /** Each binding's inflate runs its bind(), which throws when a view it names is missing. */
    @Test
    public void everyBindingInflatesAndBindsItsLayout() throws Exception {
        // A fragment activity, as activity_paywall's fragment container needs one.
        LayoutInflater inflater = Robolectric.buildActivity(AppCompatActivity.class).setup().get().getLayoutInflater();
        for (String name : BINDINGS) {
            // Generated bindings live in the app's databinding package, named after their layout
            // in camel case with "Binding" added.
            Class<?> type = Class.forName("net.norlato.radiodroid2.databinding." + name + "Binding");
            // inflate is static, so the receiver is null. An exception thrown inside it arrives
            // wrapped in an InvocationTargetException and fails the test.
            ViewBinding binding = (ViewBinding) type.getMethod("inflate", LayoutInflater.class).invoke(null, inflater);
            // The binding name is the assertion message, so a failure names its layout.
            assertNotNull(name, binding.getRoot());
        }
    }
}
