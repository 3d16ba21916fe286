/*
 * Turns the paywall layout into a holder of typed view references. Callers get an instance either
 * from inflate, which builds the tree from R.layout.activity_paywall and passes it to bind, or
 * from bind on a tree they already have. bind checks the one required child before wrapping the
 * root.
 */
package net.norlato.radiodroid2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.norlato.radiodroid2.R;

public final class ActivityPaywallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final FragmentContainerView paywallHostFragment;

  private ActivityPaywallBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout container, @NonNull FragmentContainerView paywallHostFragment) {
    this.rootView = rootView;
    this.container = container;
    this.paywallHostFragment = paywallHostFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to the inflater with attach off still gives the root layout params fitted to
    // parent, while the attaching itself is left to the next step.
    View root = inflater.inflate(R.layout.activity_paywall, parent, false);
    // A true flag needs a non-null parent, as addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaywallBinding bind(@NonNull View rootView) {
    // The root is itself the container, so rootView must be a ConstraintLayout or this cast throws
    // ClassCastException.
    ConstraintLayout container = (ConstraintLayout) rootView;

    FragmentContainerView paywallHostFragment = ViewBindings.findChildViewById(rootView, R.id.paywall_host_fragment);
    if (paywallHostFragment == null) {
      String missingId = rootView.getResources().getResourceName(R.id.paywall_host_fragment);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    return new ActivityPaywallBinding((ConstraintLayout) rootView, container, paywallHostFragment);
  }
}
