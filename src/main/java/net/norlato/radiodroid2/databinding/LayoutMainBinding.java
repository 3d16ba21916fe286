/*
 * Holds typed references to the views of the main screen layout, whose LinearLayout root contains
 * drawer, app bar, tabs, navigation, ad and loading views. Both inflate overloads inflate the
 * layout and pass its root to bind. Bind looks up each required child by ID in a fixed order and
 * either builds the binding or throws on the first view it cannot find. The constructor is
 * private, so bind is the only way to get an instance, and every field is final and set once.
 */
package net.norlato.radiodroid2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import net.norlato.radiodroid2.R;

public final class LayoutMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AdView adView1;

  @NonNull
  public final LinearLayout adlayout;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final CollapsingToolbarLayout collapsibleToolbar;

  @NonNull
  public final FrameLayout containerView;

  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final ImageButton imageButton;

  /**
   * Not found by ID: bind stores the root view itself here, so this field and getRoot return the
   * same LinearLayout.
   */
  @NonNull
  public final LinearLayout mainContent;

  @NonNull
  public final Toolbar myAwesomeToolbar;

  @NonNull
  public final NavigationView myNavigationView;

  @NonNull
  public final ProgressBar progressBarLoading;

  @NonNull
  public final ImageButton removeAds;

  @NonNull
  public final TabLayout tabs;

  /**
   * Private so that instances come only from bind, after each looked-up view has been checked for
   * null.
   */
  private LayoutMainBinding(@NonNull LinearLayout rootView, @NonNull AdView adView1,
      @NonNull LinearLayout adlayout, @NonNull AppBarLayout appBarLayout,
      @NonNull BottomNavigationView bottomNavigation,
      @NonNull CollapsingToolbarLayout collapsibleToolbar, @NonNull FrameLayout containerView,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull DrawerLayout drawerLayout,
      @NonNull ImageButton imageButton, @NonNull LinearLayout mainContent,
      @NonNull Toolbar myAwesomeToolbar, @NonNull NavigationView myNavigationView,
      @NonNull ProgressBar progressBarLoading, @NonNull ImageButton removeAds,
      @NonNull TabLayout tabs) {
    this.rootView = rootView;
    this.adView1 = adView1;
    this.adlayout = adlayout;
    this.appBarLayout = appBarLayout;
    this.bottomNavigation = bottomNavigation;
    this.collapsibleToolbar = collapsibleToolbar;
    this.containerView = containerView;
    this.coordinatorLayout = coordinatorLayout;
    this.drawerLayout = drawerLayout;
    this.imageButton = imageButton;
    this.mainContent = mainContent;
    this.myAwesomeToolbar = myAwesomeToolbar;
    this.myNavigationView = myNavigationView;
    this.progressBarLoading = progressBarLoading;
    this.removeAds = removeAds;
    this.tabs = tabs;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static LayoutMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout parameters suited to it.
    // Attaching is set to false here and done below, so bind always receives the layout's own root
    // whether or not it gets attached.
    View root = inflater.inflate(R.layout.layout_main, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutMainBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so that a missing view can be named in the exception.
    int id;
    // Any break out of this labeled block skips the return and falls through to the exception
    // below, with id still holding the lookup that failed. Lookups run in the listed order, so
    // only the first missing view is reported.
    missingId: {
      id = R.id.adView1;
      AdView adView1 = ViewBindings.findChildViewById(rootView, id);
      if (adView1 == null) {
        break missingId;
      }

      id = R.id.adlayout;
      LinearLayout adlayout = ViewBindings.findChildViewById(rootView, id);
      if (adlayout == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.collapsible_toolbar;
      CollapsingToolbarLayout collapsibleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsibleToolbar == null) {
        break missingId;
      }

      id = R.id.containerView;
      FrameLayout containerView = ViewBindings.findChildViewById(rootView, id);
      if (containerView == null) {
        break missingId;
      }

      id = R.id.coordinatorLayout;
      CoordinatorLayout coordinatorLayout = ViewBindings.findChildViewById(rootView, id);
      if (coordinatorLayout == null) {
        break missingId;
      }

      id = R.id.drawerLayout;
      DrawerLayout drawerLayout = ViewBindings.findChildViewById(rootView, id);
      if (drawerLayout == null) {
        break missingId;
      }

      id = R.id.imageButton;
      ImageButton imageButton = ViewBindings.findChildViewById(rootView, id);
      if (imageButton == null) {
        break missingId;
      }

      // The main content view is the root itself, so there is no lookup. A root that is not a
      // LinearLayout fails here with a ClassCastException rather than the missing-view exception.
      LinearLayout mainContent = (LinearLayout) rootView;

      id = R.id.my_awesome_toolbar;
      Toolbar myAwesomeToolbar = ViewBindings.findChildViewById(rootView, id);
      if (myAwesomeToolbar == null) {
        break missingId;
      }

      id = R.id.my_navigation_view;
      NavigationView myNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (myNavigationView == null) {
        break missingId;
      }

      id = R.id.progressBarLoading;
      ProgressBar progressBarLoading = ViewBindings.findChildViewById(rootView, id);
      if (progressBarLoading == null) {
        break missingId;
      }

      id = R.id.removeAds;
      ImageButton removeAds = ViewBindings.findChildViewById(rootView, id);
      if (removeAds == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      return new LayoutMainBinding((LinearLayout) rootView, adView1, adlayout, appBarLayout,
          bottomNavigation, collapsibleToolbar, containerView, coordinatorLayout, drawerLayout,
          imageButton, mainContent, myAwesomeToolbar, myNavigationView, progressBarLoading,
          removeAds, tabs);
    }
    // getResourceName turns the numeric ID into its full resource name, in package:type/entry
    // form, so the message names the view instead of printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
