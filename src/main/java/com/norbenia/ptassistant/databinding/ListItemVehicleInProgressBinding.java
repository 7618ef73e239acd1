/*
 * Binds a small vehicle list-item layout with a RelativeLayout root, holding the name TextView and
 * a startButton Button. Both inflate overloads end in bind, which finds the two children by ID in
 * order, name first, and throws a NullPointerException naming the first one missing.
 */
package com.norbenia.ptassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.ptassistant.R;

public final class ListItemVehicleInProgressBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView name;

  @NonNull
  public final Button startButton;

  private ListItemVehicleInProgressBinding(@NonNull RelativeLayout rootView, @NonNull TextView name,
      @NonNull Button startButton) {
    this.rootView = rootView;
    this.name = name;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVehicleInProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the item unattached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVehicleInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.list_item_vehicle_in_progress, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVehicleInProgressBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // id tracks the current lookup; if name is found but startButton is not, id is
      // R.id.startButton and the message ends in id/startButton.
      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.startButton;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      // The root is cast only here, so a root that is not a RelativeLayout throws
      // ClassCastException after both children are found.
      return new ListItemVehicleInProgressBinding((RelativeLayout) rootView, name, startButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
