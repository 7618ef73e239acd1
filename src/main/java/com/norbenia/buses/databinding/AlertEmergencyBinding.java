/*
 * Binds the emergency alert layout from alert_emergency, resolving its button and two text views
 * by id in bind and throwing for the first one that is absent. The root view does double duty as
 * both the binding's root and one of its public fields.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

@SuppressWarnings("all")
public final class AlertEmergencyBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final Button actionAlertEmergency;

  public final RelativeLayout alertEmergencyLayout;

  public final TextView descriptionAlertEmergency;

  public final TextView titleAlertEmergency;

  private AlertEmergencyBinding(RelativeLayout rootView, Button actionAlertEmergency,
      RelativeLayout alertEmergencyLayout, TextView descriptionAlertEmergency,
      TextView titleAlertEmergency) {
    this.rootView = rootView;
    this.actionAlertEmergency = actionAlertEmergency;
    this.alertEmergencyLayout = alertEmergencyLayout;
    this.descriptionAlertEmergency = descriptionAlertEmergency;
    this.titleAlertEmergency = titleAlertEmergency;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static AlertEmergencyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static AlertEmergencyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attachToRoot false and added to parent afterwards only when attachToParent is
    // true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.alert_emergency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static AlertEmergencyBinding bind(View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.actionAlertEmergency;
      Button actionAlertEmergency = ViewBindings.findChildViewById(rootView, id);
      if (actionAlertEmergency == null) {
        break missingId;
      }

      // Taken from rootView directly rather than looked up, so it needs no null check and does not
      // change id. alertEmergencyLayout and getRoot return the same object, and this cast throws
      // ClassCastException at once if the root is not a RelativeLayout.
      RelativeLayout alertEmergencyLayout = (RelativeLayout) rootView;

      id = R.id.description_alert_emergency;
      TextView descriptionAlertEmergency = ViewBindings.findChildViewById(rootView, id);
      if (descriptionAlertEmergency == null) {
        break missingId;
      }

      id = R.id.title_alert_emergency;
      TextView titleAlertEmergency = ViewBindings.findChildViewById(rootView, id);
      if (titleAlertEmergency == null) {
        break missingId;
      }

      return new AlertEmergencyBinding((RelativeLayout) rootView, actionAlertEmergency,
          alertEmergencyLayout, descriptionAlertEmergency, titleAlertEmergency);
    }
    // id always holds the id of a failed child lookup, never the root's, since the root needs no
    // lookup; with description_alert_emergency missing, the message ends in
    // id/description_alert_emergency.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
