/*
 * Binds R.layout.layout_podcast_section, a ConstraintLayout root holding a title TextView, a
 * LinearLayout and a RecyclerView. inflate creates the layout and passes its root to bind. bind
 * resolves the three children in order and throws, naming the first one it cannot find, so the
 * private constructor only ever receives non-null views.
 */
package net.norlato.radiodroid2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.norlato.radiodroid2.R;

public final class LayoutPodcastSectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llSectionViewAll;

  @NonNull
  public final RecyclerView rvSectionPodcasts;

  @NonNull
  public final TextView tvSectionTitle;

  /**
   * The parameters follow the lookup order in bind. Each one has a distinct type, so a swapped
   * argument fails to compile.
   */
  private LayoutPodcastSectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llSectionViewAll, @NonNull RecyclerView rvSectionPodcasts,
      @NonNull TextView tvSectionTitle) {
    this.rootView = rootView;
    this.llSectionViewAll = llSectionViewAll;
    this.rvSectionPodcasts = rvSectionPodcasts;
    this.tvSectionTitle = tvSectionTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPodcastSectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPodcastSectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here, and the inflated root itself is returned for
    // bind. When attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_podcast_section, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPodcastSectionBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the exception can name the first missing view.
    int id;
    // The block is left normally only through the return at its end. For example, a layout lacking
    // only tv_section_title passes the first two lookups, breaks with id set to
    // R.id.tv_section_title, and the exception reports that name.
    missingId: {
      // The XML ids are snake_case while the fields take the camelCase form, so
      // ll_section_view_all becomes llSectionViewAll.
      id = R.id.ll_section_view_all;
      LinearLayout llSectionViewAll = ViewBindings.findChildViewById(rootView, id);
      if (llSectionViewAll == null) {
        break missingId;
      }

      id = R.id.rv_section_podcasts;
      RecyclerView rvSectionPodcasts = ViewBindings.findChildViewById(rootView, id);
      if (rvSectionPodcasts == null) {
        break missingId;
      }

      id = R.id.tv_section_title;
      TextView tvSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSectionTitle == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new LayoutPodcastSectionBinding((ConstraintLayout) rootView, llSectionViewAll,
          rvSectionPodcasts, tvSectionTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
