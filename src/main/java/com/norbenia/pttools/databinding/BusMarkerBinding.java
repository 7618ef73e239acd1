/*
 * Gives typed access to the bus_marker layout: its RelativeLayout root, two CircleImageView
 * children and an ImageView pin. Either inflate overload builds the tree and sends it through
 * bind. bind finds each child by id, then either builds the binding or throws an exception that
 * names the first id it could not find. Fields are final and set once in the private constructor,
 * so a binding always holds all three children.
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
    // With no parent, the root gets no parent-derived layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BusMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to addView below, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.bus_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BusMarkerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so after a break it still holds the id that failed. Lookups
    // run busCapacity, busIcon, busPin; if busIcon and busPin are both absent, only busIcon is
    // reported.
    missingId: {
      id = R.id.busCapacity;
      CircleImageView busCapacity = ViewBindings.findChildViewById(rootView, id);
      if (busCapacity == null) {
        break missingId;
      }

      id = R.id.busIcon;
      CircleImageView busIcon = ViewBindings.findChildViewById(rootView, id);
      if (busIcon == null) {
        break missingId;
      }

      id = R.id.busPin;
      ImageView busPin = ViewBindings.findChildViewById(rootView, id);
      if (busPin == null) {
        break missingId;
      }

      // Reached only when all three lookups returned views; the root must also be a RelativeLayout
      // or the cast throws.
      return new BusMarkerBinding((RelativeLayout) rootView, busCapacity, busIcon, busPin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
