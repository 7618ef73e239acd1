/*
 * Binds the dialog_ask_if_unpair_device layout's title, description, cancel and ok views to typed
 * fields through the same inflate-then-bind path. bind returns only when all four children are
 * found and otherwise throws a NullPointerException naming the first missing id.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class DialogAskIfUnpairDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * cancelButton and okButton are typed TextView here, unlike the Button fields of the pairing
   * dialog binding; since Button extends TextView, the lookup accepts either class under these
   * ids.
   */
  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView title;

  private DialogAskIfUnpairDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cancelButton, @NonNull TextView description, @NonNull TextView okButton,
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
  public static DialogAskIfUnpairDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAskIfUnpairDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent without attaching, so parent-derived layout params apply; a true
    // attachToParent then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.dialog_ask_if_unpair_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAskIfUnpairDeviceBinding bind(@NonNull View rootView) {
    // Each lookup leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in order of id name, so cancelButton is reported first when several views are
      // absent.
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.okButton;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root is not a RelativeLayout, even when
      // every child was found.
      return new DialogAskIfUnpairDeviceBinding((RelativeLayout) rootView, cancelButton,
          description, okButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
