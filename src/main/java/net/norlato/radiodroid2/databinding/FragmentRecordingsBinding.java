/*
 * Binds the fragment_recordings layout: a LinearLayout root with a TabLayout, a CardView, an
 * ImageButton, a SwipeRefreshLayout, a RecyclerView, an empty-state LinearLayout and four
 * TextViews. inflate creates the view tree and hands its root to bind, and bind may also be called
 * with a view inflated elsewhere. bind resolves all ten child views by id in a fixed order. It
 * either returns a binding with every field set or throws, naming the first id it could not find.
 */
package net.norlato.radiodroid2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import net.norlato.radiodroid2.R;

public final class FragmentRecordingsBinding implements ViewBinding {
  /**
   * This is the view given to bind, cast to LinearLayout; it is reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each public field is final and set once in the constructor, and none can be null once bind has
   * returned.
   */
  @NonNull
  public final ImageButton buttonRefreshRecordings;

  @NonNull
  public final CardView cardRecordingsSummary;

  @NonNull
  public final LinearLayout layoutEmptyState;

  @NonNull
  public final RecyclerView recyclerViewRecordings;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayoutRecordings;

  @NonNull
  public final TabLayout tabLayoutRecordings;

  @NonNull
  public final TextView textViewEmptyDesc;

  @NonNull
  public final TextView textViewEmptyTitle;

  @NonNull
  public final TextView textViewRecordingsCount;

  @NonNull
  public final TextView textViewRecordingsTitle;

  /**
   * The constructor takes the views in the same order that bind finds them and stores each one
   * without further checks.
   */
  private FragmentRecordingsBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton buttonRefreshRecordings, @NonNull CardView cardRecordingsSummary,
      @NonNull LinearLayout layoutEmptyState, @NonNull RecyclerView recyclerViewRecordings,
      @NonNull SwipeRefreshLayout swipeRefreshLayoutRecordings,
      @NonNull TabLayout tabLayoutRecordings, @NonNull TextView textViewEmptyDesc,
      @NonNull TextView textViewEmptyTitle, @NonNull TextView textViewRecordingsCount,
      @NonNull TextView textViewRecordingsTitle) {
    this.rootView = rootView;
    this.buttonRefreshRecordings = buttonRefreshRecordings;
    this.cardRecordingsSummary = cardRecordingsSummary;
    this.layoutEmptyState = layoutEmptyState;
    this.recyclerViewRecordings = recyclerViewRecordings;
    this.swipeRefreshLayoutRecordings = swipeRefreshLayoutRecordings;
    this.tabLayoutRecordings = tabLayoutRecordings;
    this.textViewEmptyDesc = textViewEmptyDesc;
    this.textViewEmptyTitle = textViewEmptyTitle;
    this.textViewRecordingsCount = textViewRecordingsCount;
    this.textViewRecordingsTitle = textViewRecordingsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordingsBinding inflate(@NonNull LayoutInflater inflater) {
    // There is no parent here, so the caller is responsible for attaching getRoot() and for any
    // layout params it needs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater hands back the layout root itself; attaching to
    // parent, if asked for, is done separately below.
    View root = inflater.inflate(R.layout.fragment_recordings, parent, false);
    if (attachToParent) {
      // This attaches the view by hand after inflation. When attachToParent is true, parent must
      // not be null or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordingsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Assigning id before the lookup is what lets the throw below report which view was missing.
      // For instance, swipeRefreshLayoutRecordings would be reported only if the four views before
      // it had all been found.
      id = R.id.buttonRefreshRecordings;
      ImageButton buttonRefreshRecordings = ViewBindings.findChildViewById(rootView, id);
      if (buttonRefreshRecordings == null) {
        break missingId;
      }

      id = R.id.cardRecordingsSummary;
      CardView cardRecordingsSummary = ViewBindings.findChildViewById(rootView, id);
      if (cardRecordingsSummary == null) {
        break missingId;
      }

      id = R.id.layoutEmptyState;
      LinearLayout layoutEmptyState = ViewBindings.findChildViewById(rootView, id);
      if (layoutEmptyState == null) {
        break missingId;
      }

      id = R.id.recyclerViewRecordings;
      RecyclerView recyclerViewRecordings = ViewBindings.findChildViewById(rootView, id);
      if (recyclerViewRecordings == null) {
        break missingId;
      }

      id = R.id.swipeRefreshLayoutRecordings;
      SwipeRefreshLayout swipeRefreshLayoutRecordings = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefreshLayoutRecordings == null) {
        break missingId;
      }

      id = R.id.tabLayoutRecordings;
      TabLayout tabLayoutRecordings = ViewBindings.findChildViewById(rootView, id);
      if (tabLayoutRecordings == null) {
        break missingId;
      }

      id = R.id.textViewEmptyDesc;
      TextView textViewEmptyDesc = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmptyDesc == null) {
        break missingId;
      }

      id = R.id.textViewEmptyTitle;
      TextView textViewEmptyTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewEmptyTitle == null) {
        break missingId;
      }

      id = R.id.textViewRecordingsCount;
      TextView textViewRecordingsCount = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecordingsCount == null) {
        break missingId;
      }

      id = R.id.textViewRecordingsTitle;
      TextView textViewRecordingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewRecordingsTitle == null) {
        break missingId;
      }

      // This is reached only when all ten lookups succeeded. The cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new FragmentRecordingsBinding((LinearLayout) rootView, buttonRefreshRecordings,
          cardRecordingsSummary, layoutEmptyState, recyclerViewRecordings,
          swipeRefreshLayoutRecordings, tabLayoutRecordings, textViewEmptyDesc, textViewEmptyTitle,
          textViewRecordingsCount, textViewRecordingsTitle);
    }
    // For example, if textViewEmptyDesc is absent, six lookups succeed, the seventh breaks out,
    // and the message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
