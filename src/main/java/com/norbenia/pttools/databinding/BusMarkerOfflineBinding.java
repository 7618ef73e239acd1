/*
 * Binds the bus_marker_offline layout: a RelativeLayout root with three ImageView children,
 * busCircle, busPin and vehicleIcon. inflate creates the tree and passes it to bind, which looks
 * up each child in a fixed order and returns a binding only if every one is present; otherwise it
 * throws and names the missing id. The views are held in final public fields for the caller to
 * update.
 */
package com.norbenia.pttools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.pttools.R;

public final class BusMarkerOfflineBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView busCircle;

  @NonNull
  public final ImageView busPin;

  @NonNull
  public final ImageView vehicleIcon;

  private BusMarkerOfflineBinding(@NonNull RelativeLayout rootView, @NonNull ImageView busCircle,
      @NonNull ImageView busPin, @NonNull ImageView vehicleIcon) {
    this.rootView = rootView;
    this.busCircle = busCircle;
    this.busPin = busPin;
    this.vehicleIcon = vehicleIcon;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusMarkerOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusMarkerOfflineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root itself; addView does that below, so attachToParent true
    // with a null parent throws there.
    View root = inflater.inflate(R.layout.bus_marker_offline, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusMarkerOfflineBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Breaking out of this block skips the return and leaves id holding the id of the failed
    // lookup. The order busCircle, busPin, vehicleIcon decides which name is reported when several
    // are missing.
    missingId: {
      id = R.id.busCircle;
      ImageView busCircle = ViewBindings.findChildViewById(rootView, id);
      if (busCircle == null) {
        break missingId;
      }

      id = R.id.busPin;
      ImageView busPin = ViewBindings.findChildViewById(rootView, id);
      if (busPin == null) {
        break missingId;
      }

      id = R.id.vehicleIcon;
      ImageView vehicleIcon = ViewBindings.findChildViewById(rootView, id);
      if (vehicleIcon == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other type throws a ClassCastException here after
      // all three children were found.
      return new BusMarkerOfflineBinding((RelativeLayout) rootView, busCircle, busPin, vehicleIcon);
    }
    // getResourceName gives the full package:type/entry name, so a missing vehicleIcon yields a
    // message ending in id/vehicleIcon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
