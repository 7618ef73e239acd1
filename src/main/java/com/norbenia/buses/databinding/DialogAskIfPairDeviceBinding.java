/*
 * Binds the dialog_ask_if_pair_device layout's title, description and two buttons to typed fields.
 * inflate builds the tree and bind looks up the four children under the root, returning a binding
 * only when all exist and otherwise throwing a NullPointerException that names the first missing
 * id.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class DialogAskIfPairDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextView title;

  private DialogAskIfPairDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull Button cancelButton, @NonNull TextView description, @NonNull Button okButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.description = description;
    this.okButton = okButton;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAskIfPairDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAskIfPairDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with parent but not attached, so parent-derived layout params apply while the flag
    // alone decides attachment; when attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.dialog_ask_if_pair_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAskIfPairDeviceBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Ids are checked in order of name, so if both buttons are missing the error names
      // cancelButton.
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all four
      // lookups have succeeded.
      return new DialogAskIfPairDeviceBinding((RelativeLayout) rootView, cancelButton, description,
          okButton, title);
    }
    // Only reached by a break; id still holds the failing lookup, which is turned into its
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
