/*
 * Wraps the podcast-by-section layout in a holder of eight typed child views plus its LinearLayout
 * root. inflate creates the tree from R.layout.activity_podcast_by_section and defers to bind.
 * bind resolves each child in a fixed order and builds the holder only when every one is present;
 * otherwise it throws, naming the first ID it could not find.
 */
package net.norlato.radiodroid2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.norlato.radiodroid2.R;

/**
 * Fields are final and set once in the private constructor, so an instance exists only through
 * bind and never holds a null view.
 */
public final class ActivityPodcastBySectionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout flEmpty;

  @NonNull
  public final Button llEmptyTry;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final ProgressBar pbBottom;

  @NonNull
  public final RecyclerView rvPodcasts;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvEmpty;

  private ActivityPodcastBySectionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flEmpty, @NonNull Button llEmptyTry, @NonNull ProgressBar pb,
      @NonNull ProgressBar pbBottom, @NonNull RecyclerView rvPodcasts,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull Toolbar toolbar,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.flEmpty = flEmpty;
    this.llEmptyTry = llEmptyTry;
    this.pb = pb;
    this.pbBottom = pbBottom;
    this.rvPodcasts = rvPodcasts;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPodcastBySectionBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params derived from a container and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPodcastBySectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_podcast_by_section, parent, false);
    // Attaching requires parent to be non-null here, because addView is invoked on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPodcastBySectionBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its last value survives a break and tells the
    // code below which lookup failed.
    int id;
    missingId: {
      // Each lookup stores its ID in id before searching, so a break always leaves id on the view
      // that came back null; if fl_empty, ll_empty_try and pb are found but pb_bottom is not, id
      // holds R.id.pb_bottom and the message names that resource.
      id = R.id.fl_empty;
      LinearLayout flEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flEmpty == null) {
        break missingId;
      }

      id = R.id.ll_empty_try;
      Button llEmptyTry = ViewBindings.findChildViewById(rootView, id);
      if (llEmptyTry == null) {
        break missingId;
      }

      id = R.id.pb;
      ProgressBar pb = ViewBindings.findChildViewById(rootView, id);
      if (pb == null) {
        break missingId;
      }

      id = R.id.pb_bottom;
      ProgressBar pbBottom = ViewBindings.findChildViewById(rootView, id);
      if (pbBottom == null) {
        break missingId;
      }

      id = R.id.rv_podcasts;
      RecyclerView rvPodcasts = ViewBindings.findChildViewById(rootView, id);
      if (rvPodcasts == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ActivityPodcastBySectionBinding((LinearLayout) rootView, flEmpty, llEmptyTry, pb,
          pbBottom, rvPodcasts, swipeRefresh, toolbar, tvEmpty);
    }
    // Reached only through a break; getResourceName expands the int ID into its package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
