/*
 * Binds the design_camera_qr layout, which exposes no child views; only the FrameLayout root is
 * kept, and getRoot returns it.
 */
package com.norbenia.ptassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norbenia.ptassistant.R;

/**
 * A view binding for the {@code design_camera_qr} layout.
 */
public final class DesignCameraQrBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private DesignCameraQrBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DesignCameraQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DesignCameraQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, parent must be non-null because addView is then called on it.
    View root = inflater.inflate(R.layout.design_camera_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DesignCameraQrBinding bind(@NonNull View rootView) {
    // There are no ids to check, so the only guard is a null root, reported with the message
    // "rootView"; a root that is not a FrameLayout fails the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new DesignCameraQrBinding((FrameLayout) rootView);
  }
}
