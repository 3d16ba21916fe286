/*
 * Holds typed references to the views of the customview layout: a LinearLayout root with one
 * TableLayout, eight Buttons and seven TextViews. Callers either inflate the layout with one of
 * the two inflate methods or pass an already inflated view to bind. Both paths end in bind, which
 * looks up every required child by id and builds the instance through the private constructor. The
 * references are set once and never change, so a binding stays tied to the view tree it was built
 * from.
 */
package net.norlato.radiodroid2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import net.norlato.radiodroid2.R;

public final class CustomviewBinding implements ViewBinding {
  /**
   * This is the view that bind received, cast to LinearLayout. Unlike the child views, which are
   * public fields, it is exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button buttonOk;

  @NonNull
  public final Button facebook2;

  @NonNull
  public final TableLayout infoLayout;

  @NonNull
  public final Button mail2;

  @NonNull
  public final Button rate2;

  @NonNull
  public final Button share3;

  @NonNull
  public final Button store2;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView tube;

  @NonNull
  public final Button youtube2;

  @NonNull
  public final Button youtube3;

  /**
   * The constructor is private, so bind is the only way to get an instance. It stores each
   * argument as it is and does no checks of its own, because bind has already found every view.
   */
  private CustomviewBinding(@NonNull LinearLayout rootView, @NonNull Button buttonOk,
      @NonNull Button facebook2, @NonNull TableLayout infoLayout, @NonNull Button mail2,
      @NonNull Button rate2, @NonNull Button share3, @NonNull Button store2,
      @NonNull TextView textView10, @NonNull TextView textView11, @NonNull TextView textView12,
      @NonNull TextView textView7, @NonNull TextView textView8, @NonNull TextView textView9,
      @NonNull TextView tube, @NonNull Button youtube2, @NonNull Button youtube3) {
    this.rootView = rootView;
    this.buttonOk = buttonOk;
    this.facebook2 = facebook2;
    this.infoLayout = infoLayout;
    this.mail2 = mail2;
    this.rate2 = rate2;
    this.share3 = share3;
    this.store2 = store2;
    this.textView10 = textView10;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.tube = tube;
    this.youtube2 = youtube2;
    this.youtube3 = youtube3;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomviewBinding inflate(@NonNull LayoutInflater inflater) {
    // This inflates without a parent, so the root is left detached and the caller must attach
    // getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so the inflater returns the layout's own root rather than
    // parent. A non-null parent still lets the root's layout attributes be resolved against it.
    View root = inflater.inflate(R.layout.customview, parent, false);
    if (attachToParent) {
      // Attaching is done by hand so that bind below still receives the layout root. Whenever
      // attachToParent is true, parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its id to the shared variable first, so when a view is missing, the break
    // leaves id naming exactly that view. Lookups run in order and stop at the first miss. For
    // example, if facebook2 is absent, buttonOk was already found and nothing after facebook2 is
    // searched.
    missingId: {
      id = R.id.buttonOk;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      id = R.id.facebook2;
      Button facebook2 = ViewBindings.findChildViewById(rootView, id);
      if (facebook2 == null) {
        break missingId;
      }

      id = R.id.info_layout;
      TableLayout infoLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoLayout == null) {
        break missingId;
      }

      id = R.id.mail2;
      Button mail2 = ViewBindings.findChildViewById(rootView, id);
      if (mail2 == null) {
        break missingId;
      }

      id = R.id.rate2;
      Button rate2 = ViewBindings.findChildViewById(rootView, id);
      if (rate2 == null) {
        break missingId;
      }

      id = R.id.share3;
      Button share3 = ViewBindings.findChildViewById(rootView, id);
      if (share3 == null) {
        break missingId;
      }

      id = R.id.store2;
      Button store2 = ViewBindings.findChildViewById(rootView, id);
      if (store2 == null) {
        break missingId;
      }

      id = R.id.textView10;
      TextView textView10 = ViewBindings.findChildViewById(rootView, id);
      if (textView10 == null) {
        break missingId;
      }

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.tube;
      TextView tube = ViewBindings.findChildViewById(rootView, id);
      if (tube == null) {
        break missingId;
      }

      id = R.id.youtube2;
      Button youtube2 = ViewBindings.findChildViewById(rootView, id);
      if (youtube2 == null) {
        break missingId;
      }

      id = R.id.youtube3;
      Button youtube3 = ViewBindings.findChildViewById(rootView, id);
      if (youtube3 == null) {
        break missingId;
      }

      // This is reached only when all sixteen lookups succeeded. The cast throws
      // ClassCastException if the given root is not a LinearLayout.
      return new CustomviewBinding((LinearLayout) rootView, buttonOk, facebook2, infoLayout, mail2,
          rate2, share3, store2, textView10, textView11, textView12, textView7, textView8, textView9,
          tube, youtube2, youtube3);
    }
    // This turns the numeric id into its readable resource name in package:type/entry form, so the
    // error names the missing view, such as the id/mail2 entry when mail2 was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
