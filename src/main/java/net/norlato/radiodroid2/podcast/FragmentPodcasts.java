/*
 * Shows a podcast home screen that loads a general feed page by page plus the first page of four
 * fixed categories, and merges every result into one list of podcasts with no repeated ids. From
 * that list integratePodcasts groups podcasts into category sections, builds a trending section of
 * the 12 most viewed and a horizontal strip, and hands them to AdapterPodcastSections through the
 * shared sectionsList. Scrolling near the bottom requests the next general page, guarded by the
 * paging flags. Search filters only the already loaded podcasts into a two-column grid that
 * replaces the sections adapter until the query is cleared or the search view collapses.
 */
package net.norlato.radiodroid2.podcast;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.norlato.radiodroid2.R;

public class FragmentPodcasts extends Fragment implements AdapterPodcastSections.OnSectionInteractionListener {

    /**
     * Category ids fetched on load and refresh; each also has a preset section in initSectionMap,
     * and display order comes from sectionMap, not from this array.
     */
    private static final String[] KNOWN_CAT_IDS = {"2", "3", "1", "4"};

    private SwipeRefreshLayout swipeRefresh;
    private ProgressBar progressBar;
    private ProgressBar pbBottom;
    private FrameLayout frameLayoutEmpty;
    private TextView tvEmpty;
    private View btnEmptyTry;
    private RecyclerView rv;

    private AdapterPodcastSections adapterSections;
    private AdapterPodcasts searchAdapter;

    /**
     * Backing list shared by reference with adapterSections; it is cleared and refilled in place,
     * so it must never be reassigned.
     */
    private final ArrayList<ItemPodcastSection> sectionsList = new ArrayList<>();
    /**
     * Insertion order fixes section order on screen: trending first, then the four preset
     * categories, then any new category in the order it is first seen.
     */
    private final Map<String, ItemPodcastSection> sectionMap = new LinkedHashMap<>();
    /**
     * Every fetched podcast, unique by id; it feeds trending, the horizontal strip and search.
     */
    private final ArrayList<ItemPodcast> allPodcastsList = new ArrayList<>();

    private boolean isSearching = false;
    /**
     * Last general page loaded with results; it advances only on a non-empty response, so a failed
     * page is retried with the same number.
     */
    private int generalPage = 1;
    /**
     * Set before a general request and cleared in its callbacks, so scrolling cannot start a
     * second request while one is in flight.
     */
    private boolean isLoadingGeneral = false;
    /**
     * Becomes true when a general page comes back empty or with fewer than 15 items.
     */
    private boolean isLastGeneralPage = false;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_podcasts, container, false);
        setHasOptionsMenu(true);

        swipeRefresh = view.findViewById(R.id.swipe_refresh);
        progressBar = view.findViewById(R.id.pb);
        pbBottom = view.findViewById(R.id.pb_bottom);
        frameLayoutEmpty = view.findViewById(R.id.fl_empty);
        tvEmpty = view.findViewById(R.id.tv_empty);
        btnEmptyTry = view.findViewById(R.id.btn_empty_try);
        rv = view.findViewById(R.id.rv);

        if (btnEmptyTry != null) btnEmptyTry.setOnClickListener(v -> refreshData());

        // The adapter must exist before loadInitialData, since checkContinueListening and
        // integratePodcasts both use adapterSections.
        setupSectionsView();
        swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
        swipeRefresh.setOnRefreshListener(this::refreshData);

        // Preset sections must be in the map before any fetch returns, or their podcasts would
        // form sections titled from the item data instead.
        initSectionMap();
        loadInitialData();
        PodcastAdHelper.preloadAd(requireContext());

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Continue-listening and subscriptions are re-read from PodcastLocalManager each time the
        // fragment resumes, then the sections list is redrawn.
        checkContinueListening();
        updateSubscribedList();
        if (adapterSections != null) adapterSections.notifyDataSetChanged();
    }

    private void initSectionMap() {
        // Clearing also drops any sections that integratePodcasts added for category ids outside
        // the presets.
        sectionMap.clear();
        sectionMap.put("trending", new ItemPodcastSection("trending", getString(R.string.podcast_trending), new ArrayList<>()));
        sectionMap.put("2", new ItemPodcastSection("2", getString(R.string.podcast_religious), new ArrayList<>()));
        sectionMap.put("3", new ItemPodcastSection("3", getString(R.string.podcast_kids), new ArrayList<>()));
        sectionMap.put("1", new ItemPodcastSection("1", getString(R.string.podcast_general), new ArrayList<>()));
        sectionMap.put("4", new ItemPodcastSection("4", getString(R.string.podcast_news), new ArrayList<>()));
    }

    /**
     * Builds a fresh linear layout manager and scroll listener on each call, replacing the old
     * listener; performSearch and the collapse handler call it again to swap the search grid back
     * out, and then reattach the existing sections adapter with its strip, card and subscriptions.
     */
    private void setupSectionsView() {
        rv.clearOnScrollListeners();
        LinearLayoutManager lm = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(lm);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setHasFixedSize(true);

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger paging.
                if (dy <= 0) return;
                int visibleItemCount = lm.getChildCount();
                int totalItemCount = lm.getItemCount();
                int pastVisibleItems = lm.findFirstVisibleItemPosition();
                if (!isLoadingGeneral && !isLastGeneralPage && !isSearching) {
                    // Example: 5 children visible, first visible position 10, 16 items in total
                    // gives 15 >= 15, so the next page loads. The check pastVisibleItems >= 0
                    // rules out NO_POSITION (-1) when nothing is laid out.
                    if ((visibleItemCount + pastVisibleItems) >= (totalItemCount - 1) && pastVisibleItems >= 0) {
                        loadNextGeneralPage();
                    }
                }
            }
        });

        if (adapterSections != null) {
            rv.setAdapter(adapterSections);
            return;
        }
        adapterSections = new AdapterPodcastSections(getActivity(), sectionsList, this);
        adapterSections.setContinueListener(new AdapterPodcastSections.OnContinueListeningListener() {
            @Override
            public void onResumePlay(PodcastLocalManager.ProgressRecord record) {
                if (record != null && getActivity() != null) playAudioRecord(record);
            }

            @Override
            public void onDismissContinue(PodcastLocalManager.ProgressRecord record) {
                if (record != null && getActivity() != null) {
                    // Removes the saved progress for that episode, keyed by its URL.
                    PodcastLocalManager.getInstance(getActivity()).removeProgress(record.episodeUrl);
                }
            }
        });
        rv.setAdapter(adapterSections);
    }

    /**
     * Needs a non-empty episode URL. Playback and the player screen start only in the callback
     * after the ad, and the activity is checked again there because the fragment may have been
     * detached meanwhile.
     */
    private void playAudioRecord(PodcastLocalManager.ProgressRecord record) {
        if (record == null || TextUtils.isEmpty(record.episodeUrl) || getActivity() == null) return;

        PodcastAdHelper.showAd(getActivity(), () -> {
            if (getActivity() == null) return;
            // Missing title, image or id become a fixed placeholder title or empty strings, so
            // neither the player call nor the intent extras get null.
            PodcastPlayerManager.play(getActivity(), record.episodeUrl, record.title != null ? record.title : "حلقة بودكاست", "بودكاست", record.imageUrl != null ? record.imageUrl : "", record.podcastId != null ? record.podcastId : "");

            Intent intent = new Intent(getActivity(), PodcastPlayerActivity.class);
            intent.putExtra("extra_audio_url", record.episodeUrl);
            intent.putExtra("extra_title", record.title != null ? record.title : "");
            intent.putExtra("extra_podcast_title", "بودكاست");
            intent.putExtra("extra_image_url", record.imageUrl != null ? record.imageUrl : "");
            intent.putExtra("extra_podcast_id", record.podcastId != null ? record.podcastId : "");
            startActivity(intent);
        });
    }

    /**
     * Shows the most recent saved progress in the adapter's continue-listening slot; a failure in
     * the local store is printed and ignored so the screen still loads.
     */
    private void checkContinueListening() {
        if (getActivity() == null || adapterSections == null) return;
        try {
            PodcastLocalManager.ProgressRecord record = PodcastLocalManager.getInstance(getActivity()).getLatestProgress();
            adapterSections.setContinueRecord(record);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same guard and error handling as checkContinueListening, for the subscribed podcasts shown
     * by the adapter.
     */
    private void updateSubscribedList() {
        if (getActivity() == null || adapterSections == null) return;
        try {
            List<ItemPodcast> subscribed = PodcastLocalManager.getInstance(getActivity()).getSubscribedPodcasts();
            adapterSections.setSubscribedList(subscribed);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadInitialData() {
        // The full-screen spinner appears only when nothing has been shown yet, so reloading over
        // existing sections does not blank them.
        if (sectionsList.isEmpty()) {
            progressBar.setVisibility(View.VISIBLE);
            frameLayoutEmpty.setVisibility(View.GONE);
            rv.setVisibility(View.GONE);
        }
        generalPage = 1;
        isLoadingGeneral = false;
        isLastGeneralPage = false;
        checkContinueListening();
        updateSubscribedList();

        // General page 1 and each category page go out in parallel. Arrival order does not matter
        // because integratePodcasts de-duplicates by id.
        loadGeneralPodcasts(1);
        for (String catId : KNOWN_CAT_IDS) loadCategoryPodcasts(catId);
    }

    /**
     * Resets paging but keeps the existing lists; fresh results are merged into them. Unlike
     * loadGeneralPodcasts, the general fetch here leaves generalPage at 1 and does not set
     * isLastGeneralPage from the result size, so the next scroll asks for page 2.
     */
    private void refreshData() {
        generalPage = 1;
        isLoadingGeneral = false;
        isLastGeneralPage = false;
        checkContinueListening();
        updateSubscribedList();

        android.content.Context context = getContext();
        if (context == null) {
            if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
            return;
        }

        // One task per category plus the general feed gives 5. The refresh indicator stops only
        // after all five callbacks have reported, whether they succeeded or failed.
        int totalTasks = KNOWN_CAT_IDS.length + 1;
        // A one-element array lets the lambda increment a counter captured as effectively final.
        // Callbacks that return early because the fragment is detached never count.
        final int[] completedTasks = {0};

        Runnable onTaskComplete = () -> {
            if (!isAdded() || getContext() == null) return;
            completedTasks[0]++;
            if (completedTasks[0] >= totalTasks) {
                if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                updateVisibility();
            }
        };

        PodcastApiClient.fetchPodcasts(getContext(), 1, null, new PodcastApiClient.PodcastListCallback() {
            @Override
            public void onSuccess(ArrayList<ItemPodcast> list) {
                if (!isAdded() || getContext() == null) return;
                if (list != null && !list.isEmpty()) integratePodcasts(list);
                onTaskComplete.run();
            }

            @Override
            public void onError(String err) {
                if (!isAdded() || getContext() == null) return;
                onTaskComplete.run();
                // The network error replaces the screen only when no section is already shown.
                if (sectionsList.isEmpty()) setEmpty(safeGetString(R.string.podcast_network_error));
            }
        });

        for (String catId : KNOWN_CAT_IDS) {
            PodcastApiClient.fetchPodcasts(getContext(), 1, catId, new PodcastApiClient.PodcastListCallback() {
                @Override
                public void onSuccess(ArrayList<ItemPodcast> list) {
                    if (!isAdded() || getContext() == null) return;
                    if (list != null && !list.isEmpty()) integratePodcasts(list);
                    onTaskComplete.run();
                }

                @Override
                public void onError(String err) {
                    if (!isAdded() || getContext() == null) return;
                    onTaskComplete.run();
                }
            });
        }
    }

    private void loadGeneralPodcasts(int page) {
        android.content.Context context = getContext();
        if (context == null) return;

        isLoadingGeneral = true;
        // The bottom spinner is only for pages after the first; page 1 uses the full-screen
        // spinner or the refresh indicator.
        if (page > 1 && pbBottom != null) pbBottom.setVisibility(View.VISIBLE);

        PodcastApiClient.fetchPodcasts(getContext(), page, null, new PodcastApiClient.PodcastListCallback() {
            @Override
            public void onSuccess(ArrayList<ItemPodcast> list) {
                if (!isAdded() || getContext() == null) return;
                isLoadingGeneral = false;
                if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                if (pbBottom != null) pbBottom.setVisibility(View.GONE);

                if (list == null || list.isEmpty()) {
                    isLastGeneralPage = true;
                    // An empty first page with nothing else loaded shows the empty state. An empty
                    // later page just ends paging.
                    if (sectionsList.isEmpty()) setEmpty(safeGetString(R.string.podcast_empty_title));
                    return;
                }

                generalPage = page;
                integratePodcasts(list);
                // Example: a page of 15 items allows another request; 14 or fewer marks the feed
                // as finished.
                if (list.size() < 15) isLastGeneralPage = true;
            }

            @Override
            public void onError(String err) {
                if (!isAdded() || getContext() == null) return;
                isLoadingGeneral = false;
                if (swipeRefresh != null) swipeRefresh.setRefreshing(false);
                if (progressBar != null) progressBar.setVisibility(View.GONE);
                if (pbBottom != null) pbBottom.setVisibility(View.GONE);
                if (sectionsList.isEmpty()) setEmpty(safeGetString(R.string.podcast_network_error));
            }
        });
    }

    private void loadNextGeneralPage() {
        if (!isLoadingGeneral && !isLastGeneralPage && !isSearching) {
            loadGeneralPodcasts(generalPage + 1);
        }
    }

    /**
     * Fetches only page 1 of a category. Errors are ignored here; the general feed decides whether
     * to show a network error.
     */
    private void loadCategoryPodcasts(String catId) {
        android.content.Context context = getContext();
        if (context == null) return;

        PodcastApiClient.fetchPodcasts(getContext(), 1, catId, new PodcastApiClient.PodcastListCallback() {
            @Override
            public void onSuccess(ArrayList<ItemPodcast> list) {
                if (!isAdded() || getContext() == null) return;
                if (list != null && !list.isEmpty()) integratePodcasts(list);
            }

            @Override
            public void onError(String e) {
            }
        });
    }

    /**
     * Synchronized because several fetch callbacks merge into the same collections. Each call
     * rebuilds trending, the strip and sectionsList from the full master list, not only from
     * newItems.
     */
    private synchronized void integratePodcasts(ArrayList<ItemPodcast> newItems) {
        if (getActivity() == null || newItems == null || newItems.isEmpty()) return;

        for (ItemPodcast item : newItems) {
            addPodcastIfNotExists(allPodcastsList, item);
        }

        for (ItemPodcast item : newItems) {
            // The id is trimmed so values with surrounding spaces still match the preset keys.
            // Items with a null or blank id stay only in the master list and appear in no category
            // section.
            String catId = item.getCategoryId() != null ? item.getCategoryId().trim() : "";
            ItemPodcastSection tempSec = sectionMap.get(catId);

            if (tempSec != null) {
                addPodcastIfNotExists(tempSec.getArrayListPodcasts(), item);
            } else if (!catId.isEmpty()) {
                // A category not in the map gets its own section, titled from the item's category
                // name or a fallback string.
                String catName = !TextUtils.isEmpty(item.getCategoryName()) ? item.getCategoryName() : safeGetString(R.string.podcast_suggested);
                tempSec = new ItemPodcastSection(catId, catName, new ArrayList<>());
                // The section is brand new, so the first item is added without the duplicate
                // check.
                tempSec.getArrayListPodcasts().add(item);
                sectionMap.put(catId, tempSec);
            }
        }

        ArrayList<ItemPodcast> tempPop = new ArrayList<>(allPodcastsList);
        // Sorts a copy by views, descending, and leaves the master list's order untouched. Null or
        // unparseable views count as 0. Example: "120", null, "abc", "45" sort as 120, 45, then
        // the two zeros in their original order, since Collections.sort is stable.
        Collections.sort(tempPop, (a, b) -> {
            long viewsB = 0, viewsA = 0;
            try {
                String vA = a.getViews();
                if (vA != null) viewsA = Long.parseLong(vA);
            } catch (Exception ignored) {
            }
            try {
                String vB = b.getViews();
                if (vB != null) viewsB = Long.parseLong(vB);
            } catch (Exception ignored) {
            }
            return Long.compare(viewsB, viewsA);
        });

        int cap = Math.min(tempPop.size(), 12);
        ItemPodcastSection trendingSec = sectionMap.get("trending");
        if (trendingSec != null) {
            // Trending is rebuilt from scratch each time, so it always holds the top 12 of
            // everything loaded so far; those podcasts also stay in their category sections.
            trendingSec.getArrayListPodcasts().clear();
            trendingSec.getArrayListPodcasts().addAll(tempPop.subList(0, cap));
        }

        // شريط المقترحات الأفقي: أول 12 بودكاست بدون تكرار
        ArrayList<ItemPodcast> horizontalList = new ArrayList<>();
        // allPodcastsList is already unique by id, so this takes its first 12 entries in arrival
        // order.
        for (ItemPodcast p : allPodcastsList) {
            if (horizontalList.size() >= 12) break;
            boolean exists = false;
            for (ItemPodcast h : horizontalList) {
                if (h.getId().equals(p.getId())) {
                    exists = true;
                    break;
                }
            }
            if (!exists) horizontalList.add(p);
        }
        adapterSections.setChannelsList(horizontalList);

        sectionsList.clear();
        // Only non-empty sections are shown, so a preset category with no results is hidden.
        for (ItemPodcastSection sec : sectionMap.values()) {
            if (!sec.getArrayListPodcasts().isEmpty()) sectionsList.add(sec);
        }

        // While searching, the grid adapter is attached, so only the data is updated. The sections
        // redraw when search ends.
        if (!isSearching) {
            adapterSections.notifyDataSetChanged();
            updateVisibility();
        }
    }

    private void addPodcastIfNotExists(ArrayList<ItemPodcast> list, ItemPodcast item) {
        // Podcasts with no id are dropped. The first copy of an id wins, and later copies are
        // ignored even if their fields differ.
        if (item == null || TextUtils.isEmpty(item.getId())) return;
        for (ItemPodcast p : list) {
            if (item.getId().equals(p.getId())) return;
        }
        list.add(item);
    }

    /**
     * Shows the list unless there is nothing to display. Subscribed podcasts count as content, so
     * the list stays visible with no sections; in search mode the empty state appears only when
     * the search adapter has no items.
     */
    private void updateVisibility() {
        android.content.Context context = getContext();
        boolean hasSubscribed = context != null && !PodcastLocalManager.getInstance(getContext()).getSubscribedPodcasts().isEmpty();
        if (sectionsList.isEmpty() && !hasSubscribed) {
            if (!isSearching) {
                setEmpty(safeGetString(R.string.podcast_empty_title));
                return;
            }
            if (searchAdapter == null || searchAdapter.getItemCount() <= 0) {
                setEmpty(safeGetString(R.string.podcast_empty_title));
                return;
            }
        }
        rv.setVisibility(View.VISIBLE);
        frameLayoutEmpty.setVisibility(View.GONE);
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }

    /**
     * Returns "" when detached instead of calling getString, which needs an attached context.
     */
    private String safeGetString(int resId) {
        android.content.Context context = getContext();
        return context != null ? context.getString(resId) : "";
    }

    /**
     * A null message keeps whatever text the empty view already shows.
     */
    private void setEmpty(String msg) {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
        rv.setVisibility(View.GONE);
        frameLayoutEmpty.setVisibility(View.VISIBLE);
        if (tvEmpty != null && msg != null) tvEmpty.setText(msg);
    }

    @Override
    public void onPodcastClick(ItemPodcast podcast, int position) {
        if (getActivity() == null || podcast == null) return;
        Intent intent = new Intent(getActivity(), PodcastDetailActivity.class);
        // Passes the whole podcast as an intent extra, so ItemPodcast must be Parcelable or
        // Serializable. The search grid reuses this handler.
        intent.putExtra("podcast", podcast);
        startActivity(intent);
    }

    @Override
    public void onViewAllClick(ItemPodcastSection section, int position) {
        if (getActivity() == null || section == null) return;
        Intent intent = new Intent(getActivity(), PodcastBySectionActivity.class);
        intent.putExtra("section_id", section.getSectionId());
        intent.putExtra("section_title", section.getSectionTitle());
        // The detail screen receives this section's current podcast list, which is only what has
        // been loaded so far.
        intent.putExtra("podcasts", section.getArrayListPodcasts());
        startActivity(intent);
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // Clearing first keeps the search item from being added twice when the host also inflates
        // menus.
        menu.clear();
        inflater.inflate(R.menu.menu_podcast_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem == null) return;

        MenuItemCompat.setShowAsAction(searchItem, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
        SearchView searchView = (SearchView) searchItem.getActionView();
        if (searchView == null) return;

        searchView.setQueryHint(getString(R.string.podcast_search_hint));
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Both submitting and each keystroke run the same local filter; no network request
                // is made.
                performSearch(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                performSearch(newText);
                return true;
            }
        });

        MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // Pull-to-refresh is off while searching, because a refresh would redraw the
                // sections under the grid.
                swipeRefresh.setEnabled(false);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                isSearching = false;
                swipeRefresh.setEnabled(true);
                // Restores the sections layout and adapter that performSearch replaced with the
                // grid.
                setupSectionsView();
                updateVisibility();
                return true;
            }
        });
    }

    private void performSearch(String query) {
        // An empty query leaves search mode only if it was active. Otherwise it does nothing, so
        // clearing an idle box leaves the sections alone.
        if (TextUtils.isEmpty(query)) {
            if (isSearching) {
                isSearching = false;
                swipeRefresh.setEnabled(true);
                setupSectionsView();
                updateVisibility();
            }
            return;
        }

        isSearching = true;
        swipeRefresh.setEnabled(false);

        ArrayList<ItemPodcast> results = new ArrayList<>();
        // Matching is a case-insensitive substring test on name, publisher or description.
        // Example: " News " becomes "news" and matches a publisher "City News".
        String searchQuery = query.trim().toLowerCase();

        for (ItemPodcast p : allPodcastsList) {
            if ((p.getName() != null && p.getName().toLowerCase().contains(searchQuery)) ||
                    (p.getPublisher() != null && p.getPublisher().toLowerCase().contains(searchQuery)) ||
                    (p.getDescription() != null && p.getDescription().toLowerCase().contains(searchQuery))) {
                results.add(p);
            }
        }

        // Each call builds a new grid manager and adapter from that call's results, replacing the
        // previous search adapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        rv.setLayoutManager(gridLayoutManager);
        searchAdapter = new AdapterPodcasts(getActivity(), results);
        searchAdapter.setOnPodcastClickListener((podcast, position) -> onPodcastClick(podcast, position));
        rv.setAdapter(searchAdapter);

        // An empty result shows the empty state, but isSearching stays true until the query is
        // cleared or search collapses.
        if (results.isEmpty()) setEmpty(safeGetString(R.string.podcast_empty_title));
        else {
            rv.setVisibility(View.VISIBLE);
            frameLayoutEmpty.setVisibility(View.GONE);
        }
    }
}
