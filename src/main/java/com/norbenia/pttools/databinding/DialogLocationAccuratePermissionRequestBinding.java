/*
 * Wraps the dialog_location_accurate_permission_request layout and exposes only its LinearLayout
 * root, as no child views are bound by ID. The inflate methods hand the inflated root to bind,
 * which checks it and builds the holder.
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

public final class DialogLocationAccuratePermissionRequestBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private DialogLocationAccuratePermissionRequestBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLocationAccuratePermissionRequestBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLocationAccuratePermissionRequestBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself; attaching, if asked,
    // happens below.
    View root = inflater.inflate(R.layout.dialog_location_accurate_permission_request, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLocationAccuratePermissionRequestBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, hence the explicit null check.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another type throws ClassCastException.
    return new DialogLocationAccuratePermissionRequestBinding((LinearLayout) rootView);
  }
}
