/*
 * Wraps the RelativeLayout root of pair_device_button_layout in a ViewBinding. The layout exposes
 * no child views, so binding only checks that the root is non-null, casts it and keeps it for
 * getRoot.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.norbenia.buses.R;

public final class PairDeviceButtonLayoutBinding implements ViewBinding {
  private final RelativeLayout rootView;

  private PairDeviceButtonLayoutBinding(RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static PairDeviceButtonLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static PairDeviceButtonLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here. The parent only supplies layout params, and the add below
    // happens at most once.
    View root = inflater.inflate(R.layout.pair_device_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static PairDeviceButtonLayoutBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new PairDeviceButtonLayoutBinding((RelativeLayout) rootView);
  }
}
