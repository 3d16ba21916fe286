/*
 * Binds the recording list card's three action buttons, its icon and its two text views to typed
 * fields. Callers either inflate the layout through one of the two inflate overloads or pass an
 * existing view to bind. Both paths end in bind, which looks up each id in a fixed order and then
 * either builds the binding or throws for the first id it cannot find. Every field is final and
 * set once, so a binding keeps referring to the view tree it was built from.
 */
package net.norlato.radiodroid2.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import net.norlato.radiodroid2.R;

public final class ListItemRecordingBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to MaterialCardView.
   */
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton buttonDeleteRecording;

  @NonNull
  public final ImageButton buttonPlayRecording;

  @NonNull
  public final ImageButton buttonShareRecording;

  @NonNull
  public final ImageView imageViewRecordingIcon;

  @NonNull
  public final TextView textViewTime;

  @NonNull
  public final TextView textViewTitle;

  /**
   * Private so that each instance comes from bind, which has already checked every view for null.
   */
  private ListItemRecordingBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton buttonDeleteRecording, @NonNull ImageButton buttonPlayRecording,
      @NonNull ImageButton buttonShareRecording, @NonNull ImageView imageViewRecordingIcon,
      @NonNull TextView textViewTime, @NonNull TextView textViewTitle) {
    this.rootView = rootView;
    this.buttonDeleteRecording = buttonDeleteRecording;
    this.buttonPlayRecording = buttonPlayRecording;
    this.buttonShareRecording = buttonShareRecording;
    this.imageViewRecordingIcon = imageViewRecordingIcon;
    this.textViewTime = textViewTime;
    this.textViewTitle = textViewTitle;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRecordingBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent with false means the item gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRecordingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not handed to the inflater; the parent only lends layout params, and the
    // view is added below so bind sees the same root either way. When attachToParent is true,
    // parent must be non-null.
    View root = inflater.inflate(R.layout.list_item_recording, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRecordingBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.buttonDeleteRecording;
      // Lookups run in the order the fields are declared, and the first null decides which id the
      // error names.
      ImageButton buttonDeleteRecording = ViewBindings.findChildViewById(rootView, id);
      if (buttonDeleteRecording == null) {
        break missingId;
      }

      id = R.id.buttonPlayRecording;
      ImageButton buttonPlayRecording = ViewBindings.findChildViewById(rootView, id);
      if (buttonPlayRecording == null) {
        break missingId;
      }

      id = R.id.buttonShareRecording;
      ImageButton buttonShareRecording = ViewBindings.findChildViewById(rootView, id);
      if (buttonShareRecording == null) {
        break missingId;
      }

      id = R.id.imageViewRecordingIcon;
      ImageView imageViewRecordingIcon = ViewBindings.findChildViewById(rootView, id);
      if (imageViewRecordingIcon == null) {
        break missingId;
      }

      id = R.id.textViewTime;
      TextView textViewTime = ViewBindings.findChildViewById(rootView, id);
      if (textViewTime == null) {
        break missingId;
      }

      id = R.id.textViewTitle;
      TextView textViewTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewTitle == null) {
        break missingId;
      }

      // The cast requires the inflated or passed root to be a MaterialCardView; any other root
      // throws ClassCastException instead of the missing-view error.
      return new ListItemRecordingBinding((MaterialCardView) rootView, buttonDeleteRecording,
          buttonPlayRecording, buttonShareRecording, imageViewRecordingIcon, textViewTime,
          textViewTitle);
    }
    // getResourceName turns the int id into its full resource name, so a missing textViewTime
    // shows up by that name rather than as a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
