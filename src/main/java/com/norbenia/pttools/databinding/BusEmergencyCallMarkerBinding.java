/*
 * Holds the inflated bus_emergency_call_marker layout, and its RelativeLayout root is the only
 * view it binds. Both inflate overloads build the tree and pass it to bind, which casts the root
 * and stores it so that getRoot can return it.
 */
package com.norbenia.pttools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norbenia.pttools.R;

public final class BusEmergencyCallMarkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  private BusEmergencyCallMarkerBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusEmergencyCallMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusEmergencyCallMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and addView attaches afterwards when asked. A
    // given parent still supplies layout params, and attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.bus_emergency_call_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusEmergencyCallMarkerBinding bind(@NonNull View rootView) {
    // @NonNull is not checked at runtime, so a null root is stopped here with an exception that
    // names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a RelativeLayout fails this cast with a ClassCastException.
    return new BusEmergencyCallMarkerBinding((RelativeLayout) rootView);
  }
}
