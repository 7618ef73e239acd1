/*
 * Wraps the bus_marker layout: a RelativeLayout root holding two CircleImageViews and a pin
 * ImageView, each exposed as a final field. Both inflate overloads end in bind, which looks up
 * every child by id. It either builds the binding or fails on the first missing view, so a
 * constructed binding always holds all three views.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class BusMarkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView busCapacity;

  @NonNull
  public final CircleImageView busIcon;

  @NonNull
  public final ImageView busPin;

  private BusMarkerBinding(@NonNull RelativeLayout rootView, @NonNull CircleImageView busCapacity,
      @NonNull CircleImageView busIcon, @NonNull ImageView busPin) {
    this.rootView = rootView;
    this.busCapacity = busCapacity;
    this.busIcon = busIcon;
    this.busPin = busPin;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BusMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent only contributes layout params here. Attaching happens through the addView
    // call below, which needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.bus_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusMarkerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Each lookup stores its id before searching, so a break carries the id of the view that
    // failed. For example, if bus_capacity is found but bus_icon is not, id holds R.id.bus_icon,
    // bus_pin is never searched, and the exception names bus_icon.
    missingId: {
      id = R.id.bus_capacity;
      CircleImageView busCapacity = ViewBindings.findChildViewById(rootView, id);
      if (busCapacity == null) {
        break missingId;
      }

      id = R.id.bus_icon;
      CircleImageView busIcon = ViewBindings.findChildViewById(rootView, id);
      if (busIcon == null) {
        break missingId;
      }

      id = R.id.bus_pin;
      ImageView busPin = ViewBindings.findChildViewById(rootView, id);
      if (busPin == null) {
        break missingId;
      }

      return new BusMarkerBinding((RelativeLayout) rootView, busCapacity, busIcon, busPin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
