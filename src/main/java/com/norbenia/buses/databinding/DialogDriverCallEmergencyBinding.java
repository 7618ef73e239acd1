/*
 * Binds the views of the dialog_driver_call_emergency layout, a RelativeLayout root with three
 * buttons and two text views, each reachable as a final field. Both inflate overloads inflate the
 * layout without attaching, optionally add it to the parent, and pass the root to bind. bind looks
 * up each view by id and builds the binding only if all are present; otherwise it throws a
 * NullPointerException naming the first absent id.
 */
package com.norbenia.buses.databinding;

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

import com.norbenia.buses.R;

public final class DialogDriverCallEmergencyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button actionCallEmergencyButton;

  @NonNull
  public final Button cancelCallEmergencyButton;

  @NonNull
  public final TextView descriptionModalDriverCallEmergency;

  @NonNull
  public final Button notifyOtherDriversEmergencyButton;

  @NonNull
  public final TextView titleModalDriverCallEmergency;

  /**
   * Private, so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private DialogDriverCallEmergencyBinding(@NonNull RelativeLayout rootView,
      @NonNull Button actionCallEmergencyButton, @NonNull Button cancelCallEmergencyButton,
      @NonNull TextView descriptionModalDriverCallEmergency,
      @NonNull Button notifyOtherDriversEmergencyButton,
      @NonNull TextView titleModalDriverCallEmergency) {
    this.rootView = rootView;
    this.actionCallEmergencyButton = actionCallEmergencyButton;
    this.cancelCallEmergencyButton = cancelCallEmergencyButton;
    this.descriptionModalDriverCallEmergency = descriptionModalDriverCallEmergency;
    this.notifyOtherDriversEmergencyButton = notifyOtherDriversEmergencyButton;
    this.titleModalDriverCallEmergency = titleModalDriverCallEmergency;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDriverCallEmergencyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout_ attributes from the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDriverCallEmergencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout's root, which bind
    // needs. Attaching is left to the addView below, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_driver_call_emergency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDriverCallEmergencyBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its id.
    int id;
    // Views are checked in the order action, cancel, description, notify, title; when two are
    // absent, the earlier one in this order is named in the error.
    missingId: {
      id = R.id.actionCallEmergencyButton;
      Button actionCallEmergencyButton = ViewBindings.findChildViewById(rootView, id);
      if (actionCallEmergencyButton == null) {
        break missingId;
      }

      id = R.id.cancelCallEmergencyButton;
      Button cancelCallEmergencyButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelCallEmergencyButton == null) {
        break missingId;
      }

      id = R.id.descriptionModalDriverCallEmergency;
      TextView descriptionModalDriverCallEmergency = ViewBindings.findChildViewById(rootView, id);
      if (descriptionModalDriverCallEmergency == null) {
        break missingId;
      }

      id = R.id.notifyOtherDriversEmergencyButton;
      Button notifyOtherDriversEmergencyButton = ViewBindings.findChildViewById(rootView, id);
      if (notifyOtherDriversEmergencyButton == null) {
        break missingId;
      }

      id = R.id.titleModalDriverCallEmergency;
      TextView titleModalDriverCallEmergency = ViewBindings.findChildViewById(rootView, id);
      if (titleModalDriverCallEmergency == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top element is not a RelativeLayout.
      return new DialogDriverCallEmergencyBinding((RelativeLayout) rootView,
          actionCallEmergencyButton, cancelCallEmergencyButton, descriptionModalDriverCallEmergency,
          notifyOtherDriversEmergencyButton, titleModalDriverCallEmergency);
    }
    // Reached only by a break, with id still holding the failed lookup's id; getResourceName gives
    // its package:id/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
