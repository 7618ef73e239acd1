/*
 * Holds typed references to the four child views of the other_bus_marker layout plus its
 * RelativeLayout root, so callers can use busCircle, busCode, busPin and otherBusCapacity without
 * doing their own ID lookups. Both inflate overloads end in bind. bind finds each child by ID and
 * either builds the instance through the private constructor or throws a NullPointerException
 * naming the first ID it could not find. The one-argument inflate leaves the view detached, and
 * getRoot returns the same root that bind received.
 */
package com.norbenia.buses.databinding;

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

import com.norbenia.buses.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class OtherBusMarkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView busCircle;

  @NonNull
  public final TextView busCode;

  @NonNull
  public final ImageView busPin;

  @NonNull
  public final CircleImageView otherBusCapacity;

  private OtherBusMarkerBinding(@NonNull RelativeLayout rootView, @NonNull ImageView busCircle,
      @NonNull TextView busCode, @NonNull ImageView busPin,
      @NonNull CircleImageView otherBusCapacity) {
    this.rootView = rootView;
    this.busCircle = busCircle;
    this.busCode = busCode;
    this.busPin = busPin;
    this.otherBusCapacity = otherBusCapacity;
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
    // Passing parent lets the inflater take layout params from it, while false keeps the root
    // detached until the explicit addView below. parent must be non-null whenever attachToParent
    // is true.
    View root = inflater.inflate(R.layout.other_bus_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OtherBusMarkerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      id = R.id.bus_circle;
      ImageView busCircle = ViewBindings.findChildViewById(rootView, id);
      if (busCircle == null) {
        break missingId;
      }

      id = R.id.bus_code;
      TextView busCode = ViewBindings.findChildViewById(rootView, id);
      if (busCode == null) {
        break missingId;
      }

      id = R.id.bus_pin;
      ImageView busPin = ViewBindings.findChildViewById(rootView, id);
      if (busPin == null) {
        break missingId;
      }

      id = R.id.otherBusCapacity;
      CircleImageView otherBusCapacity = ViewBindings.findChildViewById(rootView, id);
      if (otherBusCapacity == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast requires the passed view to be a
      // RelativeLayout; any other root type throws ClassCastException here.
      return new OtherBusMarkerBinding((RelativeLayout) rootView, busCircle, busCode, busPin,
          otherBusCapacity);
    }
    // id still holds the ID whose lookup failed. For example, if bus_circle is found but bus_code
    // is not, the message names the bus_code resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
