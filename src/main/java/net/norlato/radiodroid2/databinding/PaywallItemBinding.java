/*
 * Binds a subscription plan card to typed fields for its subscribe button, badge and three text
 * views. The inflate overloads and a direct call to bind share one path. bind looks up each child
 * by id, stops with an exception at the first absent one and otherwise builds the binding. The
 * card itself is exposed twice: as the root and as cardSubscriptionPlan.
 */
package net.norlato.radiodroid2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import net.norlato.radiodroid2.R;

public final class PaywallItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final MaterialButton btnSubscribe;

  /**
   * Holds the root CardView rather than a child, so it is always the same object that getRoot
   * returns.
   */
  @NonNull
  public final CardView cardSubscriptionPlan;

  @NonNull
  public final TextView packageBadge;

  @NonNull
  public final TextView subscriptionDescription;

  @NonNull
  public final TextView subscriptionPrice;

  @NonNull
  public final TextView subscriptionTitle;

  /**
   * Private; bind calls it only after all five lookups by id have returned views.
   */
  private PaywallItemBinding(@NonNull CardView rootView, @NonNull MaterialButton btnSubscribe,
      @NonNull CardView cardSubscriptionPlan, @NonNull TextView packageBadge,
      @NonNull TextView subscriptionDescription, @NonNull TextView subscriptionPrice,
      @NonNull TextView subscriptionTitle) {
    this.rootView = rootView;
    this.btnSubscribe = btnSubscribe;
    this.cardSubscriptionPlan = cardSubscriptionPlan;
    this.packageBadge = packageBadge;
    this.subscriptionDescription = subscriptionDescription;
    this.subscriptionPrice = subscriptionPrice;
    this.subscriptionTitle = subscriptionTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PaywallItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the card has no parent layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaywallItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation, and any attaching happens on the
    // next lines. A true attachToParent therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.paywall_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaywallItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.btnSubscribe;
      MaterialButton btnSubscribe = ViewBindings.findChildViewById(rootView, id);
      if (btnSubscribe == null) {
        break missingId;
      }

      // Cast instead of looked up, because the plan card is the root; a root of another type
      // throws ClassCastException here.
      CardView cardSubscriptionPlan = (CardView) rootView;

      id = R.id.packageBadge;
      TextView packageBadge = ViewBindings.findChildViewById(rootView, id);
      if (packageBadge == null) {
        break missingId;
      }

      id = R.id.subscriptionDescription;
      TextView subscriptionDescription = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionDescription == null) {
        break missingId;
      }

      id = R.id.subscriptionPrice;
      TextView subscriptionPrice = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionPrice == null) {
        break missingId;
      }

      id = R.id.subscriptionTitle;
      TextView subscriptionTitle = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionTitle == null) {
        break missingId;
      }

      // Reached only when all four text views and the button were found; the root fills both
      // rootView and cardSubscriptionPlan.
      return new PaywallItemBinding((CardView) rootView, btnSubscribe, cardSubscriptionPlan,
          packageBadge, subscriptionDescription, subscriptionPrice, subscriptionTitle);
    }
    // The message names only the first missing id in lookup order. For example, if btnSubscribe is
    // absent, none of the text views are checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
