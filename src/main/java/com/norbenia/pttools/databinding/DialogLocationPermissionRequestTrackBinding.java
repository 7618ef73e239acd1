/*
 * Wraps the dialog_location_permission_request_track layout and exposes only its LinearLayout
 * root, since no child views are bound by ID. The inflate methods inflate it, attach it when
 * asked, then pass the root to bind.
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

public final class DialogLocationPermissionRequestTrackBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogLocationPermissionRequestTrackBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocationPermissionRequestTrackBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationPermissionRequestTrackBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here keeps the returned view the layout root rather than parent.
    View root = inflater.inflate(R.layout.dialog_location_permission_request_track, parent, false);
    // attachToParent true with a null parent fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationPermissionRequestTrackBinding bind(@NonNull View rootView) {
    // Null is checked explicitly because @NonNull is not enforced at runtime.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Casts to LinearLayout; a different root type throws ClassCastException.
    return new DialogLocationPermissionRequestTrackBinding((LinearLayout) rootView);
  }
}
