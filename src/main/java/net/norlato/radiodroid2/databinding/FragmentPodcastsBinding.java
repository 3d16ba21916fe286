/*
 * Binds the fragment_podcasts layout: a RelativeLayout root with a SwipeRefreshLayout, a
 * RecyclerView named rv, two ProgressBars (pb and pbBottom), a FrameLayout named flEmpty with a
 * TextView, and a Button. Creation always goes through bind, whether it starts from inflate or
 * from an existing view. bind refuses to build a binding unless all seven views are present.
 */
package net.norlato.radiodroid2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.norlato.radiodroid2.R;

public final class FragmentPodcastsBinding implements ViewBinding {
  /**
   * The root is kept private and typed as RelativeLayout; getRoot returns it so the caller can
   * attach or return it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnEmptyTry;

  @NonNull
  public final FrameLayout flEmpty;

  @NonNull
  public final ProgressBar pb;

  @NonNull
  public final ProgressBar pbBottom;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final TextView tvEmpty;

  private FragmentPodcastsBinding(@NonNull RelativeLayout rootView, @NonNull Button btnEmptyTry,
      @NonNull FrameLayout flEmpty, @NonNull ProgressBar pb, @NonNull ProgressBar pbBottom,
      @NonNull RecyclerView rv, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.btnEmptyTry = btnEmptyTry;
    this.flEmpty = flEmpty;
    this.pb = pb;
    this.pbBottom = pbBottom;
    this.rv = rv;
    this.swipeRefresh = swipeRefresh;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPodcastsBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the same as the three-argument inflate with no parent and attachToParent set to
    // false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPodcastsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. Any attaching happens just below, so the value passed to
    // bind is always the layout root.
    View root = inflater.inflate(R.layout.fragment_podcasts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPodcastsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The ids use the layout's snake_case names, such as btn_empty_try, while the fields use
      // camelCase. id is set before each lookup so that a failed lookup is reported under its own
      // id.
      id = R.id.btn_empty_try;
      Button btnEmptyTry = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyTry == null) {
        break missingId;
      }

      id = R.id.fl_empty;
      FrameLayout flEmpty = ViewBindings.findChildViewById(rootView, id);
      if (flEmpty == null) {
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

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // The RelativeLayout cast is checked only at run time; a root of another type throws
      // ClassCastException.
      return new FragmentPodcastsBinding((RelativeLayout) rootView, btnEmptyTry, flEmpty, pb,
          pbBottom, rv, swipeRefresh, tvEmpty);
    }
    // getResourceName yields a readable name for the last id tried, which is the first missing one
    // in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
