/*
 * Binds the vehicle_spinner layout, a RelativeLayout root with one vehicleName TextView, so
 * callers can set the displayed text without an ID search of their own. bind finds that single
 * child and either returns the binding or throws a NullPointerException naming vehicleName's
 * resource.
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

public final class VehicleSpinnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView vehicleName;

  private VehicleSpinnerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView vehicleName) {
    this.rootView = rootView;
    this.vehicleName = vehicleName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VehicleSpinnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VehicleSpinnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params, and the root stays detached unless attachToParent is
    // true. In that case addView requires a non-null parent.
    View root = inflater.inflate(R.layout.vehicle_spinner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VehicleSpinnerBinding bind(@NonNull View rootView) {
    // The required child is looked up; if missing, its ID is reported.
    int id;
    missingId: {
      id = R.id.vehicleName;
      TextView vehicleName = ViewBindings.findChildViewById(rootView, id);
      if (vehicleName == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root. Any other root type throws ClassCastException
      // even though the child was found.
      return new VehicleSpinnerBinding((RelativeLayout) rootView, vehicleName);
    }
    // With only one lookup, id can only be R.id.vehicleName at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
