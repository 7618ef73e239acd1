/*
 * Wraps the fragment_main_external_device layout, whose only typed view is its FrameLayout root;
 * inflate builds that tree and bind casts the root and stores it.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norbenia.buses.R;

public final class FragmentMainExternalDeviceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private FragmentMainExternalDeviceBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainExternalDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainExternalDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_main_external_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainExternalDeviceBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at run time, so a null root is rejected here with a
    // message naming the argument.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child views are looked up, so binding can fail only through this cast when the given view
    // is not a FrameLayout.
    return new FragmentMainExternalDeviceBinding((FrameLayout) rootView);
  }
}
