/*
 * Binds the fragment_paywall layout, whose CoordinatorLayout root holds a Toolbar, a title
 * TextView, an ImageView, a RecyclerView for subscriptions, a retry Button and three LinearLayout
 * sections for loading, error and restore. Instances come only from bind, which is reached either
 * directly or through inflate. Each of the eight child references is checked before construction,
 * so a binding that was created never holds a null view.
 */
package net.norlato.radiodroid2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.norlato.radiodroid2.R;

public final class FragmentPaywallBinding implements ViewBinding {
  /**
   * The root, typed as CoordinatorLayout, is handed back by getRoot; the public fields are the
   * children that bind found beneath it.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button btnRetry;

  @NonNull
  public final ImageView imgCrown;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final LinearLayout layoutLoading;

  @NonNull
  public final LinearLayout layoutRestore;

  @NonNull
  public final RecyclerView recyclerViewSubscriptions;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvHeroTitle;

  private FragmentPaywallBinding(@NonNull CoordinatorLayout rootView, @NonNull Button btnRetry,
      @NonNull ImageView imgCrown, @NonNull LinearLayout layoutError,
      @NonNull LinearLayout layoutLoading, @NonNull LinearLayout layoutRestore,
      @NonNull RecyclerView recyclerViewSubscriptions, @NonNull Toolbar toolbar,
      @NonNull TextView tvHeroTitle) {
    this.rootView = rootView;
    this.btnRetry = btnRetry;
    this.imgCrown = imgCrown;
    this.layoutError = layoutError;
    this.layoutLoading = layoutLoading;
    this.layoutRestore = layoutRestore;
    this.recyclerViewSubscriptions = recyclerViewSubscriptions;
    this.toolbar = toolbar;
    this.tvHeroTitle = tvHeroTitle;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    // This is the short form: no parent and no attaching, so the caller must place the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value as the inflated root. With a non-null parent, the
    // root's layout params are still generated from that parent.
    View root = inflater.inflate(R.layout.fragment_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths go through bind, so a layout that lost one of the eight ids fails here
    // with the same error as a direct bind call.
    return bind(root);
  }

  @NonNull
  public static FragmentPaywallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block is a jump target. Any failed lookup breaks out with id still holding the
    // id being searched, which skips the constructor and falls through to the throw.
    missingId: {
      id = R.id.btnRetry;
      Button btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.imgCrown;
      ImageView imgCrown = ViewBindings.findChildViewById(rootView, id);
      if (imgCrown == null) {
        break missingId;
      }

      id = R.id.layoutError;
      LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.layoutLoading;
      LinearLayout layoutLoading = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoading == null) {
        break missingId;
      }

      id = R.id.layoutRestore;
      LinearLayout layoutRestore = ViewBindings.findChildViewById(rootView, id);
      if (layoutRestore == null) {
        break missingId;
      }

      id = R.id.recyclerViewSubscriptions;
      RecyclerView recyclerViewSubscriptions = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewSubscriptions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvHeroTitle;
      TextView tvHeroTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvHeroTitle == null) {
        break missingId;
      }

      // This is reached only after all eight lookups returned non-null views. The order of the
      // arguments must match the private constructor.
      return new FragmentPaywallBinding((CoordinatorLayout) rootView, btnRetry, imgCrown,
          layoutError, layoutLoading, layoutRestore, recyclerViewSubscriptions, toolbar,
          tvHeroTitle);
    }
    // The exception message carries the resource name rather than the raw integer, for example the
    // entry for layoutRestore if that were the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
