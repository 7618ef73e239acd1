/*
 * Wraps the dialog_location_permission_request layout and exposes only its LinearLayout root, as
 * the layout has no child views bound by ID. Every path to an instance runs through bind.
 */
package com.norbenia.pttools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norbenia.pttools.R;

public final class DialogLocationPermissionRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogLocationPermissionRequestBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocationPermissionRequestBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root is unattached and has no container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationPermissionRequestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_location_permission_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationPermissionRequestBinding bind(@NonNull View rootView) {
    // The annotation alone does not stop null at runtime, so the root is checked here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Requires the root to be a LinearLayout; otherwise a ClassCastException is thrown.
    return new DialogLocationPermissionRequestBinding((LinearLayout) rootView);
  }
}
