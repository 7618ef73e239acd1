/*
 * Gives typed access to the list_item_stop_flexible layout: a LinearLayout root holding five
 * TextViews and one ImageView for a stop's details. Both inflate overloads inflate that layout
 * without attaching it, add it to the parent only when asked and then hand the root to bind. bind
 * resolves the six children by ID in declaration order and builds the binding only if all are
 * present. Otherwise it throws on the first absent one. The fields are final and non-null, so the
 * views can be filled repeatedly through one binding.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class ListItemStopFlexibleBinding implements ViewBinding {
  /**
   * Private root exposed through getRoot, typed as LinearLayout to match the cast done in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stopAddressFlexible;

  @NonNull
  public final TextView stopEstimatedArrivedFlexible;

  @NonNull
  public final TextView stopNameFlexible;

  @NonNull
  public final TextView stopPassengersFlexible;

  @NonNull
  public final TextView stopPositionFlexible;

  @NonNull
  public final ImageView stopTypeIcon;

  /**
   * Private so that instances come only from bind, where each argument has already passed a null
   * check.
   */
  private ListItemStopFlexibleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView stopAddressFlexible, @NonNull TextView stopEstimatedArrivedFlexible,
      @NonNull TextView stopNameFlexible, @NonNull TextView stopPassengersFlexible,
      @NonNull TextView stopPositionFlexible, @NonNull ImageView stopTypeIcon) {
    this.rootView = rootView;
    this.stopAddressFlexible = stopAddressFlexible;
    this.stopEstimatedArrivedFlexible = stopEstimatedArrivedFlexible;
    this.stopNameFlexible = stopNameFlexible;
    this.stopPassengersFlexible = stopPassengersFlexible;
    this.stopPositionFlexible = stopPositionFlexible;
    this.stopTypeIcon = stopTypeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemStopFlexibleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemStopFlexibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only contributes layout parameters. The explicit addView
    // below requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_stop_flexible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemStopFlexibleBinding bind(@NonNull View rootView) {
    // Carries the ID being looked up into the error path, so the exception names the first missing
    // child.
    int id;
    // A failed lookup breaks out of this block and skips the remaining lookups. One call therefore
    // reports a single missing view even if several are absent.
    missingId: {
      id = R.id.stopAddressFlexible;
      TextView stopAddressFlexible = ViewBindings.findChildViewById(rootView, id);
      if (stopAddressFlexible == null) {
        break missingId;
      }

      id = R.id.stopEstimatedArrivedFlexible;
      TextView stopEstimatedArrivedFlexible = ViewBindings.findChildViewById(rootView, id);
      if (stopEstimatedArrivedFlexible == null) {
        break missingId;
      }

      id = R.id.stopNameFlexible;
      TextView stopNameFlexible = ViewBindings.findChildViewById(rootView, id);
      if (stopNameFlexible == null) {
        break missingId;
      }

      id = R.id.stopPassengersFlexible;
      TextView stopPassengersFlexible = ViewBindings.findChildViewById(rootView, id);
      if (stopPassengersFlexible == null) {
        break missingId;
      }

      id = R.id.stopPositionFlexible;
      TextView stopPositionFlexible = ViewBindings.findChildViewById(rootView, id);
      if (stopPositionFlexible == null) {
        break missingId;
      }

      id = R.id.stopTypeIcon;
      // The generic lookup casts to ImageView at this assignment. A view of another class under
      // this ID throws ClassCastException rather than the missing-view exception.
      ImageView stopTypeIcon = ViewBindings.findChildViewById(rootView, id);
      if (stopTypeIcon == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException if bind is given a root of any other type.
      return new ListItemStopFlexibleBinding((LinearLayout) rootView, stopAddressFlexible,
          stopEstimatedArrivedFlexible, stopNameFlexible, stopPassengersFlexible,
          stopPositionFlexible, stopTypeIcon);
    }
    // Example: if stopPassengersFlexible is missing, the first three lookups pass, id stays
    // R.id.stopPassengersFlexible, and its full resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
