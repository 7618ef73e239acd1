/*
 * Inflates a small dialog layout, finds its three child views by id and keeps them, with the
 * LinearLayout root, in final public fields. Both inflate overloads delegate to bind, which is the
 * only path to the private constructor, so a built instance never holds a null view.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.google.android.material.textfield.TextInputEditText;

public final class DialogRecordTrackStopBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextInputEditText nameStop;

  @NonNull
  public final TextView okButton;

  private DialogRecordTrackStopBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextInputEditText nameStop,
      @NonNull TextView okButton) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.nameStop = nameStop;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRecordTrackStopBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the caller receives a detached root and decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRecordTrackStopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout params. With attachToParent true it must
    // be non-null, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_record_track_stop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRecordTrackStopBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If cancelButton is found but nameStop is not, id holds R.id.nameStop at the break, the
    // exception names it, and okButton is never looked up.
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.nameStop;
      TextInputEditText nameStop = ViewBindings.findChildViewById(rootView, id);
      if (nameStop == null) {
        break missingId;
      }

      id = R.id.okButton;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // Throws ClassCastException if the given view is not a LinearLayout.
      return new DialogRecordTrackStopBinding((LinearLayout) rootView, cancelButton, nameStop,
          okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
