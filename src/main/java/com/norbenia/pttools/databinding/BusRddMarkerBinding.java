/*
 * Binds the bus_rdd_marker layout, whose RelativeLayout root holds three ImageView children:
 * busCircle, busPin and vehicleIcon. Each inflate overload inflates the layout and hands the
 * result to bind. bind resolves the children by id and constructs the binding, or throws naming
 * the first id it did not find. Callers reach the children through the final fields and the root
 * through getRoot.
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

public final class BusRddMarkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView busCircle;

  @NonNull
  public final ImageView busPin;

  @NonNull
  public final ImageView vehicleIcon;

  private BusRddMarkerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView busCircle,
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
  public static BusRddMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusRddMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate passes false so that attaching happens only through addView; a non-null parent is
    // required when attachToParent is true.
    View root = inflater.inflate(R.layout.bus_rdd_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusRddMarkerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup records its id in id before searching, so a break leaves the missing id behind;
    // busCircle is checked first, then busPin, then vehicleIcon.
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

      // Only reached when every child was found; a root of a type other than RelativeLayout fails
      // the cast here.
      return new BusRddMarkerBinding((RelativeLayout) rootView, busCircle, busPin, vehicleIcon);
    }
    // The resource name has the full package:id/entry form, e.g. a missing busPin ends the message
    // with id/busPin.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
