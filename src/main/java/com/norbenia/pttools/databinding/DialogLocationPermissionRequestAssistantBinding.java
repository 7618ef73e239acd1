/*
 * Wraps the dialog_location_permission_request_assistant layout and exposes only its LinearLayout
 * root, because no child views are bound by ID. Both inflate methods end in bind, which rejects a
 * null root and casts it.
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

public final class DialogLocationPermissionRequestAssistantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogLocationPermissionRequestAssistantBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocationPermissionRequestAssistantBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationPermissionRequestAssistantBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the return value is the layout root, which bind casts; parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.dialog_location_permission_request_assistant, parent, false);
    // Needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationPermissionRequestAssistantBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the root is not a LinearLayout.
    return new DialogLocationPermissionRequestAssistantBinding((LinearLayout) rootView);
  }
}
