/*
 * Walks through both tabs of the recordings screen in one flow. It checks the empty state, a
 * recording file picked up on refresh with its count and size, and a finished podcast download on
 * the second tab. It then shares that download through the file provider and deletes it after the
 * confirm dialog. Each step relies on the one before it: share and delete act on the row that the
 * download step produced.
 */
package net.norlato.radiodroid2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;

import net.norlato.radiodroid2.podcast.ItemPodcastEpisode;
import net.norlato.radiodroid2.podcast.PodcastDownloadManager;
import net.norlato.radiodroid2.recording.RecordingsManager;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class FragmentRecordingsTest {
    /**
     * Points at the local podcast server started in server(). The port has to match the one that
     * server listens on, which defaults to 8765.
     */
    private static final String AUDIO = "http://127.0.0.1:8765/audio/2-1.mp3";

    @BeforeClass
    public static void server() throws Exception {
        TestSupport.startPodcastServer();
    }

    @Before
    public void singletons() throws Exception {
        // Clears the download manager and the other singletons, so this test starts with no
        // downloads left from an earlier one.
        TestSupport.resetSingletons();
    }

    @Test
    public void showsRecordingsAndDownloadsWithCountsSharesAndDeletes() throws Exception {
        ActivityMain activity = Robolectric.buildActivity(ActivityMain.class).setup().get();
        ((BottomNavigationView) activity.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.nav_item_recordings);
        // Lets the fragment transaction commit, so the recordings views exist before they are
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();
        TextView count = activity.findViewById(R.id.textViewRecordingsCount);
        RecyclerView list = activity.findViewById(R.id.recyclerViewRecordings);
        // With no recordings, the count line holds the empty title instead of a count and the
        // empty-state layout is shown.
        assertEquals(activity.getString(R.string.recordings_empty_title), count.getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layoutEmptyState).getVisibility());

        // A recording appears on refresh; the Podcasts folder beside it is no recording.
        PodcastDownloadManager.getPodcastDownloadsDir();
        // 1536 bytes is 1536 / 1024 = 1.5 KB in getReadableBytes, the size the summary expects.
        try (FileOutputStream out = new FileOutputStream(new File(RecordingsManager.getRecordDir(), "news.mp3"))) {
            out.write(new byte[1536]);
        }
        // Refresh rescans the record folder. Idling then delivers the updated list to the screen.
        activity.findViewById(R.id.buttonRefreshRecordings).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The summary is the count format filled with 1, a bullet, then the total size. Because
        // the folder is skipped, the total is only the 1536 bytes of news.mp3.
        assertEquals(String.format(Locale.getDefault(), activity.getString(R.string.recordings_count_format), 1) + " • 1.5 KB",
                count.getText().toString());
        assertTrue(TestSupport.visibleTexts(list).contains("news.mp3"));

        // The downloads tab lists a finished download.
        ItemPodcastEpisode episode = new ItemPodcastEpisode("الحلقة", AUDIO, "", "00:01:30", "", "");
        PodcastDownloadManager downloads = PodcastDownloadManager.getInstance(activity);
        downloads.startDownload(episode, "برنامج");
        // The download runs in the background, so the looper keeps running until the manager
        // reports the file as downloaded.
        TestSupport.waitFor("download", () -> downloads.isDownloaded(AUDIO));
        ((TabLayout) activity.findViewById(R.id.tabLayoutRecordings)).getTabAt(1).select();
        shadowOf(Looper.getMainLooper()).idle();
        // The count line now starts with the count for one downloaded episode. Only the prefix is
        // checked because the size depends on the served file.
        assertTrue(count.getText().toString().startsWith("1 حلقة محملة • "));
        // The row shows the program name given to startDownload once the tab's list has loaded.
        TestSupport.waitFor("download row", () -> TestSupport.visibleTexts(list).contains("برنامج"));

        // Share hands the file on through the FileProvider.
        list.getChildAt(0).findViewById(R.id.btn_share_download).performClick();
        // Share starts a chooser. The real send intent is its EXTRA_INTENT, and the stream URI
        // inside it carries the file provider's authority.
        Intent chooser = shadowOf(activity.getApplication()).getNextStartedActivity();
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri uri = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("net.norlato.radiodroid2.fileproviderm", uri.getAuthority());

        // Delete asks first, then removes the file and the entry.
        File file = new File(downloads.getLocalFilePath(AUDIO));
        list.getChildAt(0).findViewById(R.id.btn_delete_download).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(file.exists());
        // With its only entry gone, the downloads tab falls back to its empty title.
        assertEquals(activity.getString(R.string.podcast_downloads_empty_title), count.getText().toString());
    }
}
