/*
 * Binds a marker view for another bus: a circle image, a pin image and a code text under a
 * RelativeLayout. inflate creates the view and bind finds the three children once, throwing if one
 * is absent, so a caller can fill in the code text and images through the fields.
 */
package com.norbenia.pttools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.pttools.R;

public final class OtherBusMarkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView busCircle;

  @NonNull
  public final TextView busCode;

  @NonNull
  public final ImageView busPin;

  private OtherBusMarkerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView busCircle,
      @NonNull TextView busCode, @NonNull ImageView busPin) {
    this.rootView = rootView;
    this.busCircle = busCircle;
    this.busCode = busCode;
    this.busPin = busPin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OtherBusMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OtherBusMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent provide layout parameters without attaching; attachment happens
    // below only when requested.
    View root = inflater.inflate(R.layout.other_bus_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherBusMarkerBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported below.
    int id;
    // Lookups go busCircle, busCode, then busPin, and the first null one leaves its id for the
    // message below.
    missingId: {
      id = R.id.busCircle;
      ImageView busCircle = ViewBindings.findChildViewById(rootView, id);
      if (busCircle == null) {
        break missingId;
      }

      id = R.id.busCode;
      TextView busCode = ViewBindings.findChildViewById(rootView, id);
      if (busCode == null) {
        break missingId;
      }

      id = R.id.busPin;
      ImageView busPin = ViewBindings.findChildViewById(rootView, id);
      if (busPin == null) {
        break missingId;
      }

      // The root cast is unchecked until this point, so a root of another type fails with
      // ClassCastException after all lookups pass.
      return new OtherBusMarkerBinding((RelativeLayout) rootView, busCircle, busCode, busPin);
    }
    // For a view lacking busCode, with busCircle present, the message ends in id/busCode.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
