/*
 * Holds typed references to one inflated list_item_driver_emergency_call tree: a RelativeLayout
 * root with two text views, an inner LinearLayout and an image view. The inflate methods build the
 * tree and pass its root to bind. bind finds the four children by id in a fixed order and returns
 * the holder only when all are present; otherwise it throws with the resource name of the first
 * missing one.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class ListItemDriverEmergencyCallBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView dateEmergencyCall;

  @NonNull
  public final LinearLayout infoDriverEmergencyCallLayout;

  @NonNull
  public final TextView nameDriverEmergencyCall;

  @NonNull
  public final ImageView showInMapEmergencyCallIcon;

  /**
   * Only bind calls this, and only with views it has already checked for null.
   */
  private ListItemDriverEmergencyCallBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView dateEmergencyCall, @NonNull LinearLayout infoDriverEmergencyCallLayout,
      @NonNull TextView nameDriverEmergencyCall, @NonNull ImageView showInMapEmergencyCallIcon) {
    this.rootView = rootView;
    this.dateEmergencyCall = dateEmergencyCall;
    this.infoDriverEmergencyCallLayout = infoDriverEmergencyCallLayout;
    this.nameDriverEmergencyCall = nameDriverEmergencyCall;
    this.showInMapEmergencyCallIcon = showInMapEmergencyCallIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDriverEmergencyCallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDriverEmergencyCallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that the return value is the new root rather than parent; a given
    // parent still supplies layout parameters for that root.
    View root = inflater.inflate(R.layout.list_item_driver_emergency_call, parent, false);
    // Attaching needs parent to be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDriverEmergencyCallBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block exits early on a missing view while id keeps the failing id. If
    // nameDriverEmergencyCall is absent, the later showInMapEmergencyCallIcon lookup never runs
    // and the message names nameDriverEmergencyCall.
    missingId: {
      id = R.id.dateEmergencyCall;
      TextView dateEmergencyCall = ViewBindings.findChildViewById(rootView, id);
      if (dateEmergencyCall == null) {
        break missingId;
      }

      id = R.id.infoDriverEmergencyCallLayout;
      LinearLayout infoDriverEmergencyCallLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoDriverEmergencyCallLayout == null) {
        break missingId;
      }

      id = R.id.nameDriverEmergencyCall;
      TextView nameDriverEmergencyCall = ViewBindings.findChildViewById(rootView, id);
      if (nameDriverEmergencyCall == null) {
        break missingId;
      }

      id = R.id.showInMapEmergencyCallIcon;
      ImageView showInMapEmergencyCallIcon = ViewBindings.findChildViewById(rootView, id);
      if (showInMapEmergencyCallIcon == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only here, so a root of any other class passes all
      // lookups and then fails with ClassCastException.
      return new ListItemDriverEmergencyCallBinding((RelativeLayout) rootView, dateEmergencyCall,
          infoDriverEmergencyCallLayout, nameDriverEmergencyCall, showInMapEmergencyCallIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
