/*
 * Shows the podcasts of one section in a two-column grid, with pull-to-refresh, more pages loaded
 * as the user scrolls down, and filtering of loaded rows from a search view. Items come either
 * from a list passed in the launching intent or from page 1 of PodcastApiClient.fetchPodcasts;
 * later pages are added through loadMorePodcasts. Every load goes into arrayList, which setAdapter
 * shows. The flags isLoading, isLastPage and isSearching, together with currentPage, decide when
 * another page may be requested. A page with fewer than 15 items counts as the last one; the
 * "subscribed" section never pages, and "trending" sends a null section to the API.
 */
package net.norlato.radiodroid2.podcast;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.norlato.radiodroid2.R;

public class PodcastBySectionActivity extends AppCompatActivity {
    /**
     * Backs the grid; the adapter is built over this list, and appended pages skip ids already in
     * it.
     */
    private final ArrayList<ItemPodcast> arrayList = new ArrayList<>();
    private RecyclerView rv;
    private ProgressBar progressBar;
    private ProgressBar pbBottom;
    private View layoutEmpty;
    private TextView tvEmpty;
    private Button btnEmptyTry;
    private AdapterPodcasts adapter;
    private SwipeRefreshLayout swipeRefresh;

    private String sectionId = "";
    private String sectionTitle = "";
    /**
     * Number of the last page loaded; loadMorePodcasts requests currentPage + 1.
     */
    private int currentPage = 1;
    /**
     * True while any fetch is in flight, so refresh and paging requests never overlap.
     */
    private boolean isLoading = false;
    private boolean isLastPage = false;
    /**
     * Set while the search view is expanded or holds text; blocks paging so the filtered view is
     * not changed by new pages.
     */
    private boolean isSearching = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_podcast_by_section);

        // Missing extras fall back to an empty section id and the generic podcasts title.
        sectionId = getIntent().getStringExtra("section_id") != null
                ? getIntent().getStringExtra("section_id")
                : "";
        sectionTitle = getIntent().getStringExtra("section_title") != null
                ? getIntent().getStringExtra("section_title")
                : getString(R.string.podcasts);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(sectionTitle);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> finish());

        swipeRefresh = findViewById(R.id.swipe_refresh);
        if (swipeRefresh != null) {
            swipeRefresh.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent);
            swipeRefresh.setOnRefreshListener(this::refreshPodcasts);
        }

        progressBar = findViewById(R.id.pb);
        pbBottom = findViewById(R.id.pb_bottom);
        layoutEmpty = findViewById(R.id.fl_empty);
        tvEmpty = findViewById(R.id.tv_empty);
        btnEmptyTry = findViewById(R.id.ll_empty_try);

        rv = findViewById(R.id.rv_podcasts);
        GridLayoutManager glm = new GridLayoutManager(this, 2);
        rv.setLayoutManager(glm);
        rv.setItemAnimator(new DefaultItemAnimator());
        rv.setHasFixedSize(true);

        rv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolling can trigger paging.
                if (dy <= 0) return;

                int visibleItemCount = glm.getChildCount();
                int totalItemCount = glm.getItemCount();
                int firstVisibleItemPosition = glm.findFirstVisibleItemPosition();

                if (!isLoading && !isLastPage && !isSearching) {
                    // Loads when the visible rows reach the last 4 items: with 30 items, first
                    // visible 22 and 4 children, 22 + 4 = 26 >= 26, so it loads. The check
                    // firstVisibleItemPosition >= 0 rules out the -1 returned when nothing is laid
                    // out.
                    if ((visibleItemCount + firstVisibleItemPosition) >= (totalItemCount - 4) && firstVisibleItemPosition >= 0) {
                        loadMorePodcasts();
                    }
                }
            }
        });

        if (btnEmptyTry != null) {
            btnEmptyTry.setOnClickListener(v -> loadInitialPodcasts());
        }

        // A non-empty list from the intent is shown at once with no network request; paging state
        // is then set up from its size.
        ArrayList<ItemPodcast> initialData = (ArrayList<ItemPodcast>) getIntent().getSerializableExtra("podcasts");
        if (initialData != null && !initialData.isEmpty()) {
            arrayList.addAll(initialData);
            setAdapter();
            // Mark as last page for subscribed section (no pagination)
            if ("subscribed".equalsIgnoreCase(sectionId)) {
                isLastPage = true;
            } else if ("trending".equalsIgnoreCase(sectionId)) {
                // For trending, paging restarts from the first page
                currentPage = 1;
                isLastPage = false;
            } else {
                // Rounds up to whole pages of 15: 30 items give (30 + 14) / 15 = 2, so page 2 is
                // current and paging goes on; 31 items give 45 / 15 = 3 with remainder 1, so the
                // list is marked as finished.
                currentPage = Math.max(1, (initialData.size() + 14) / 15);
                if (initialData.size() % 15 != 0) {
                    isLastPage = true;
                }
            }
        } else {
            loadInitialPodcasts();
        }
    }

    private void refreshPodcasts() {
        // A refresh during another load is dropped, but the spinner must still be turned off or it
        // would stay shown.
        if (isLoading) {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            return;
        }

        // For subscribed section, just stop refreshing (no data to reload)
        if ("subscribed".equalsIgnoreCase(sectionId)) {
            if (swipeRefresh != null) {
                swipeRefresh.setRefreshing(false);
            }
            return;
        }

        // Paging is reset before the request so that, after success, scrolling goes on from page
        // 2.
        currentPage = 1;
        isLastPage = false;
        isLoading = true;

        // For trending, don't pass section parameter
        String apiSection = "trending".equalsIgnoreCase(sectionId) ? null : sectionId;
        
        // Always fetches page 1; on success the result replaces the whole list.
        PodcastApiClient.fetchPodcasts(this, 1, apiSection, new PodcastApiClient.PodcastListCallback() {
            @Override
            public void onSuccess(ArrayList<ItemPodcast> podcasts) {
                isLoading = false;
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }

                // An empty result keeps whatever is already shown; the empty state appears only
                // when there was nothing to keep.
                if (podcasts == null || podcasts.isEmpty()) {
                    if (arrayList.isEmpty()) {
                        isLastPage = true;
                        setEmpty(getString(R.string.podcast_empty_title));
                    }
                    return;
                }

                currentPage = 1;
                
                // For trending, sort by views (popular first)
                if ("trending".equalsIgnoreCase(sectionId)) {
                    // Views are parsed as long; a value that fails to parse, null included, counts
                    // as 0, so a podcast with views "1200" sorts before one with "abc".
                    Collections.sort(podcasts, (p1, p2) -> {
                        long views1 = 0, views2 = 0;
                        try {
                            views1 = Long.parseLong(p1.getViews());
                        } catch (Exception ignored) {}
                        try {
                            views2 = Long.parseLong(p2.getViews());
                        } catch (Exception ignored) {}
                        return Long.compare(views2, views1); // Descending (most views first)
                    });
                }
                
                // The shared list is refilled in place, and setAdapter then passes it to the
                // existing adapter.
                arrayList.clear();
                arrayList.addAll(podcasts);
                setAdapter();

                // A short first page means there is nothing more to fetch.
                if (podcasts.size() < 15) {
                    isLastPage = true;
                }
            }

            @Override
            public void onError(String message) {
                isLoading = false;
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                if (progressBar != null) {
                    progressBar.setVisibility(View.GONE);
                }
                // With items on screen the error is only shown as a toast, so the current list
                // stays.
                if (arrayList.isEmpty()) {
                    setEmpty(getString(R.string.podcast_network_error));
                } else {
                    Toast.makeText(PodcastBySectionActivity.this, R.string.podcast_network_error, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Used at start when the intent brought no items, and by the retry button; it hides the list
     * and empty views and shows the central spinner, so progressBar, layoutEmpty and rv must exist
     * in the layout.
     */
    private void loadInitialPodcasts() {
        isLoading = true;
        progressBar.setVisibility(View.VISIBLE);
        layoutEmpty.setVisibility(View.GONE);
        rv.setVisibility(View.GONE);

        // For trending, don't pass section parameter
        String apiSection = "trending".equalsIgnoreCase(sectionId) ? null : sectionId;
        
        PodcastApiClient.fetchPodcasts(this, 1, apiSection, new PodcastApiClient.PodcastListCallback() {
            @Override
            public void onSuccess(ArrayList<ItemPodcast> podcasts) {
                isLoading = false;
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                progressBar.setVisibility(View.GONE);

                // An empty first page marks the section as finished and shows the empty message.
                if (podcasts == null || podcasts.isEmpty()) {
                    isLastPage = true;
                    setEmpty(getString(R.string.podcast_empty_title));
                    return;
                }

                currentPage = 1;
                arrayList.clear();
                arrayList.addAll(podcasts);
                setAdapter();

                if (podcasts.size() < 15) {
                    isLastPage = true;
                }
            }

            @Override
            public void onError(String message) {
                isLoading = false;
                if (swipeRefresh != null) {
                    swipeRefresh.setRefreshing(false);
                }
                progressBar.setVisibility(View.GONE);
                // The error message replaces the empty view only when nothing has been loaded.
                if (arrayList.isEmpty()) {
                    setEmpty(getString(R.string.podcast_network_error));
                }
            }
        });
    }

    private void loadMorePodcasts() {
        // Checks the same flags as the scroll listener, since onScrolled can fire many times
        // before a response comes back.
        if (isLoading || isLastPage || isSearching) return;

        // Subscribed section has no further pages
        if ("subscribed".equalsIgnoreCase(sectionId)) {
            isLastPage = true;
            return;
        }

        isLoading = true;
        if (pbBottom != null) {
            pbBottom.setVisibility(View.VISIBLE);
        }

        // currentPage moves forward only on success, so a failed page is requested again on the
        // next qualifying scroll.
        int nextPage = currentPage + 1;
        String apiSection = "trending".equalsIgnoreCase(sectionId) ? null : sectionId;
        PodcastApiClient.fetchPodcasts(this, nextPage, apiSection, new PodcastApiClient.PodcastListCallback() {
            @Override
            public void onSuccess(ArrayList<ItemPodcast> podcasts) {
                isLoading = false;
                if (pbBottom != null) {
                    pbBottom.setVisibility(View.GONE);
                }

                // An empty page ends paging without changing the list.
                if (podcasts == null || podcasts.isEmpty()) {
                    isLastPage = true;
                    return;
                }

                currentPage = nextPage;
                // Items whose id is already listed are skipped; items with an empty id are always
                // added, because containsPodcast returns false for them.
                ArrayList<ItemPodcast> toAdd = new ArrayList<>();
                for (ItemPodcast podcast : podcasts) {
                    if (!containsPodcast(arrayList, podcast.getId())) {
                        arrayList.add(podcast);
                        toAdd.add(podcast);
                    }
                }

                // Only the new items go to the adapter; nothing is sent when the whole page was
                // duplicates.
                if (!toAdd.isEmpty() && adapter != null) {
                    adapter.addPodcasts(toAdd);
                }

                // A page with fewer than 15 items is taken as the last one, even when all of its
                // items were duplicates.
                if (podcasts.size() < 15) {
                    isLastPage = true;
                }
            }

            @Override
            public void onError(String message) {
                isLoading = false;
                if (pbBottom != null) {
                    pbBottom.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Linear scan by id; returns false for a null list or an empty id, so such items never count
     * as duplicates.
     */
    private boolean containsPodcast(List<ItemPodcast> podcasts, String id) {
        if (TextUtils.isEmpty(id) || podcasts == null) {
            return false;
        }
        for (ItemPodcast podcast : podcasts) {
            if (id.equals(podcast.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates the adapter and click handler only once; later calls hand the same list to
     * setPodcasts. An empty list shows the empty state.
     */
    private void setAdapter() {
        if (!arrayList.isEmpty()) {
            rv.setVisibility(View.VISIBLE);
            layoutEmpty.setVisibility(View.GONE);
            if (adapter == null) {
                adapter = new AdapterPodcasts(this, arrayList);
                adapter.setOnPodcastClickListener((podcast, position) -> {
                    // Opens the detail screen, passing the clicked podcast as the "podcast" extra.
                    Intent intent = new Intent(this, PodcastDetailActivity.class);
                    intent.putExtra("podcast", podcast);
                    startActivity(intent);
                });
                rv.setAdapter(adapter);
            } else {
                adapter.setPodcasts(arrayList);
            }
        } else {
            setEmpty(getString(R.string.podcast_empty_title));
        }
    }

    /**
     * A null or empty message keeps the text already in tvEmpty.
     */
    private void setEmpty(String msg) {
        rv.setVisibility(View.GONE);
        layoutEmpty.setVisibility(View.VISIBLE);
        if (tvEmpty != null && !TextUtils.isEmpty(msg)) {
            tvEmpty.setText(msg);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_podcast_search, menu);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        if (searchItem != null) {
            // The collapse flag lets the search field expand in the toolbar and fold back, which
            // fires the expand listener below.
            MenuItemCompat.setShowAsAction(searchItem, MenuItem.SHOW_AS_ACTION_IF_ROOM | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);
            SearchView searchView = (SearchView) searchItem.getActionView();
            if (searchView != null) {
                searchView.setQueryHint(getString(R.string.podcast_search_hint));
                MenuItemCompat.setOnActionExpandListener(searchItem, new MenuItemCompat.OnActionExpandListener() {
                    @Override
                    public boolean onMenuItemActionExpand(MenuItem item) {
                        // Expanding the search stops paging and disables pull-to-refresh, so the
                        // loaded list is not replaced while it is filtered.
                        isSearching = true;
                        if (swipeRefresh != null) {
                            swipeRefresh.setEnabled(false);
                        }
                        return true;
                    }

                    @Override
                    public boolean onMenuItemActionCollapse(MenuItem item) {
                        isSearching = false;
                        if (swipeRefresh != null) {
                            swipeRefresh.setEnabled(true);
                        }
                        if (adapter != null) {
                            // Filtering with an empty string brings back every loaded item once
                            // the search closes.
                            adapter.getFilter().filter("");
                        }
                        return true;
                    }
                });
                searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                    @Override
                    public boolean onQueryTextSubmit(String query) {
                        // isSearching follows the query text, so clearing the text turns paging
                        // back on even while the search view stays open.
                        isSearching = !TextUtils.isEmpty(query);
                        if (adapter != null) {
                            adapter.getFilter().filter(query);
                        }
                        return true;
                    }

                    @Override
                    public boolean onQueryTextChange(String newText) {
                        isSearching = !TextUtils.isEmpty(newText);
                        if (adapter != null) {
                            adapter.getFilter().filter(newText);
                        }
                        return true;
                    }
                });
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home button closes the screen, the same as the navigation click listener set
        // in onCreate.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
