/*
 * Shows the user's saved radio recordings and downloaded podcast episodes in one RecyclerView,
 * with a two-tab header choosing between them through currentTab. onCreateView builds the views,
 * both adapters, the tabs, the refresh hooks and an observer, so it must run before onResume.
 * onResume attaches the adapter for currentTab and registers the observer on the recordings
 * manager, and onPause removes it, so recording changes refresh the screen only while the fragment
 * is resumed and the first tab is showing. Swipe, the refresh button and RefreshListGui all end in
 * onUserRefresh, which redraws whichever tab is current.
 */
package net.norlato.radiodroid2;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.tabs.TabLayout;

import java.util.List;
import java.util.Locale;
import java.util.Observer;

import net.norlato.radiodroid2.interfaces.IAdapterRefreshable;
import net.norlato.radiodroid2.podcast.AdapterPodcastDownloads;
import net.norlato.radiodroid2.podcast.PodcastAdHelper;
import net.norlato.radiodroid2.podcast.PodcastDownloadManager;
import net.norlato.radiodroid2.podcast.PodcastPlayerActivity;
import net.norlato.radiodroid2.podcast.PodcastPlayerManager;
import net.norlato.radiodroid2.recording.DataRecording;
import net.norlato.radiodroid2.recording.RecordingsAdapter;
import net.norlato.radiodroid2.recording.RecordingsManager;

public class FragmentRecordings extends Fragment implements IAdapterRefreshable {
    private static final String TAG = "FragmentRecordings";

    private TabLayout tabLayout;
    private RecyclerView recyclerViewRecordings;
    private SwipeRefreshLayout swipeRefreshLayout;
    private View layoutEmptyState;

    private TextView textViewTitle;
    private TextView textViewCount;
    private TextView textViewEmptyTitle;
    private TextView textViewEmptyDesc;
    private ImageButton buttonRefresh;

    private RecordingsManager recordingsManager;
    private RecordingsAdapter radioAdapter;
    private AdapterPodcastDownloads podcastDownloadsAdapter;

    private int currentTab = 0; // 0 = تسجيلات الراديو، 1 = تحميلات البودكاست
    private Observer recordingsObserver;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_recordings, container, false);

        // The application object is cast to RadioDroidApp, so this needs an attached activity
        // whose application is that class.
        recordingsManager = ((RadioDroidApp) requireActivity().getApplication()).getRecordingsManager();

        tabLayout = v.findViewById(R.id.tabLayoutRecordings);
        recyclerViewRecordings = v.findViewById(R.id.recyclerViewRecordings);
        swipeRefreshLayout = v.findViewById(R.id.swipeRefreshLayoutRecordings);
        layoutEmptyState = v.findViewById(R.id.layoutEmptyState);

        textViewTitle = v.findViewById(R.id.textViewRecordingsTitle);
        textViewCount = v.findViewById(R.id.textViewRecordingsCount);
        textViewEmptyTitle = v.findViewById(R.id.textViewEmptyTitle);
        textViewEmptyDesc = v.findViewById(R.id.textViewEmptyDesc);
        buttonRefresh = v.findViewById(R.id.buttonRefreshRecordings);

        recyclerViewRecordings.setLayoutManager(new LinearLayoutManager(getContext()));

        // Each adapter is created once per view and kept, so switching tabs swaps adapters instead
        // of rebuilding them.
        radioAdapter = new RecordingsAdapter(requireContext());
        podcastDownloadsAdapter = new AdapterPodcastDownloads(requireContext());

        podcastDownloadsAdapter.setListener(new AdapterPodcastDownloads.OnDownloadActionListener() {
            @Override
            public void onPlay(PodcastDownloadManager.DownloadedPodcastEpisode entity) {
                // Playback needs an audio URL and an attached fragment; a tap on an entry without
                // a URL does nothing.
                if (entity != null && entity.getAudioUrl() != null && getContext() != null) {
                    PodcastAdHelper.showAd(getActivity(), () -> {
                        // The context is checked again inside the ad callback, because
                        // requireContext below throws if the fragment has been detached by the
                        // time the callback runs.
                        if (getContext() == null) return;
                        // Playback is started first, then the player screen is opened with the
                        // same URL, titles and image passed as extras.
                        PodcastPlayerManager.play(
                                requireContext(),
                                entity.getAudioUrl(),
                                entity.getTitle(),
                                entity.getPodcastTitle(),
                                entity.getImageUrl(),
                                ""
                        );
                        Intent intent = new Intent(requireContext(), PodcastPlayerActivity.class);
                        intent.putExtra("extra_audio_url", entity.getAudioUrl());
                        intent.putExtra("extra_title", entity.getTitle());
                        intent.putExtra("extra_podcast_title", entity.getPodcastTitle());
                        intent.putExtra("extra_image_url", entity.getImageUrl());
                        startActivity(intent);
                    });
                }
            }

            @Override
            public void onDelete(PodcastDownloadManager.DownloadedPodcastEpisode entity) {
                // Refresh the list after an episode was deleted
                updateUiForPodcastDownloads();
            }
        });

        // إعداد مُكوّن التبويبات اليدوي
        if (tabLayout != null) {
            // Existing tabs are cleared before adding, so only these two exist and their positions
            // 0 and 1 match the values currentTab uses.
            tabLayout.removeAllTabs();
            tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_radio_recordings));
            tabLayout.addTab(tabLayout.newTab().setText(R.string.tab_podcast_downloads));

            tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(TabLayout.Tab tab) {
                    // The tab position is stored directly, so any position other than 0 is treated
                    // as the podcast tab. switchTabUi attaches that tab's adapter and fills it.
                    currentTab = tab.getPosition();
                    switchTabUi();
                }

                @Override
                public void onTabUnselected(TabLayout.Tab tab) {

                }

                @Override
                public void onTabReselected(TabLayout.Tab tab) {
                }
            });
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setColorSchemeResources(
                    R.color.colorPrimary,
                    R.color.colorAccent
            );
            // Both swipe and button go through onUserRefresh so the two paths behave the same.
            swipeRefreshLayout.setOnRefreshListener(this::onUserRefresh);
        }

        if (buttonRefresh != null) {
            buttonRefresh.setOnClickListener(view -> onUserRefresh());
        }

        // The java.util observer can be notified from any thread, so the update is posted to the
        // UI thread. Notifications arriving while the podcast tab is current are ignored, and
        // nothing happens once the fragment has no activity.
        recordingsObserver = (observable, arg) -> {
            if (getActivity() != null) {
                getActivity().runOnUiThread(() -> {
                    if (currentTab == 0) {
                        updateUiForRadioRecordings();
                    }
                });
            }
        };

        // The ad is loaded when the view is created, ahead of any play tap that calls showAd.
        PodcastAdHelper.preloadAd(requireContext());

        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registration here is paired with removal in onPause, so a paused fragment never receives
        // recording updates.
        if (recordingsManager != null) {
            recordingsManager.getSavedRecordingsObservable().addObserver(recordingsObserver);
        }
        // currentTab persists for this fragment instance, so returning to the screen reattaches
        // the adapter and data of the last selected tab.
        switchTabUi();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (recordingsManager != null && recordingsObserver != null) {
            recordingsManager.getSavedRecordingsObservable().deleteObserver(recordingsObserver);
        }
    }

    /**
     * This is the only place that sets the RecyclerView's adapter, choosing it from currentTab.
     */
    private void switchTabUi() {
        if (currentTab == 0) {
            recyclerViewRecordings.setAdapter(radioAdapter);
            updateUiForRadioRecordings();
        } else {
            recyclerViewRecordings.setAdapter(podcastDownloadsAdapter);
            updateUiForPodcastDownloads();
        }
    }

    private void onUserRefresh() {
        if (swipeRefreshLayout != null) {
            // The spinner is turned on and then off within this one synchronous call, so it stays
            // visible only while the list is being reloaded below.
            swipeRefreshLayout.setRefreshing(true);
        }

        if (currentTab == 0) {
            if (recordingsManager != null) {
                // Only radio recordings are rescanned by the manager before redrawing; the podcast
                // tab simply re-reads the download manager's current list.
                recordingsManager.updateRecordingsList();
            }
            updateUiForRadioRecordings();
        } else {
            updateUiForPodcastDownloads();
        }

        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    private void updateUiForRadioRecordings() {
        // Without a manager or a context nothing is changed, leaving the previous contents on
        // screen.
        if (recordingsManager == null || getContext() == null) return;

        textViewTitle.setText(R.string.tab_radio_recordings);
        List<DataRecording> recordings = recordingsManager.getSavedRecordings();
        // The adapter receives the list even when it is empty, so rows from an earlier load are
        // cleared.
        radioAdapter.setRecordings(recordings);

        if (recordings.isEmpty()) {
            layoutEmptyState.setVisibility(View.VISIBLE);
            recyclerViewRecordings.setVisibility(View.GONE);
            // With no recordings the count line shows the empty title rather than "0".
            textViewCount.setText(getString(R.string.recordings_empty_title));

            textViewEmptyTitle.setText(R.string.recordings_empty_title);
            textViewEmptyDesc.setText(R.string.recordings_empty_desc);
        } else {
            layoutEmptyState.setVisibility(View.GONE);
            recyclerViewRecordings.setVisibility(View.VISIBLE);

            long totalSize = recordingsManager.getTotalSizeBytes();
            String sizeText = Utils.getReadableBytes(totalSize);
            // The line joins two parts with a bullet: the count resource formatted with
            // recordings.size() in the default locale (for 3 recordings, 3 fills its placeholder),
            // and the total byte size converted by Utils.getReadableBytes.
            textViewCount.setText(String.format("%s • %s",
                    String.format(Locale.getDefault(), getString(R.string.recordings_count_format), recordings.size()),
                    sizeText));
        }
    }

    private void updateUiForPodcastDownloads() {
        if (getContext() == null) return;

        textViewTitle.setText(R.string.tab_podcast_downloads);
        // The download manager is looked up as a shared instance on each update rather than held
        // in a field.
        List<PodcastDownloadManager.DownloadedPodcastEpisode> downloads = PodcastDownloadManager.getInstance(requireContext()).getDownloadedEpisodes();
        podcastDownloadsAdapter.setList(downloads);

        if (downloads.isEmpty()) {
            layoutEmptyState.setVisibility(View.VISIBLE);
            recyclerViewRecordings.setVisibility(View.GONE);
            textViewCount.setText(getString(R.string.podcast_downloads_empty_title));

            textViewEmptyTitle.setText(R.string.podcast_downloads_empty_title);
            textViewEmptyDesc.setText(R.string.podcast_downloads_empty_desc);
        } else {
            layoutEmptyState.setVisibility(View.GONE);
            recyclerViewRecordings.setVisibility(View.VISIBLE);

            long totalSize = PodcastDownloadManager.getInstance(requireContext()).getTotalDownloadsSizeBytes();
            String sizeText = Utils.getReadableBytes(totalSize);

            // The count text here is an inline format filled with downloads.size(); for 2
            // downloads "%d" becomes "2".
            String countFormat = "%d حلقة محملة";
            textViewCount.setText(String.format("%s • %s",
                    String.format(Locale.getDefault(), countFormat, downloads.size()),
                    sizeText));
        }
    }

    @Override
    public void RefreshListGui() {
        onUserRefresh();
    }
}
