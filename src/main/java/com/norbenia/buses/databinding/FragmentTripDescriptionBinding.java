/*
 * Binds the fragment_trip_description layout, whose root is a ScrollView, to 31 typed child views.
 * These are buttons, text views, linear layouts, and TextInputEditText and TextInputLayout fields
 * that come in pairs by name, such as pin and pinLabel. Both inflate overloads build the view tree
 * and hand its root to bind. bind looks the views up one by one in alphabetical order of their id
 * names, the same order as the fields and constructor parameters. Only when every lookup succeeds
 * does bind call the private constructor; the first missing view ends the search with
 * NullPointerException naming its id.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentTripDescriptionBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot as a ScrollView, the class bind casts the inflated root
   * to.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Like every public field, set once in the constructor from a view that bind found under the
   * root, and never reassigned since it is final.
   */
  @NonNull
  public final LinearLayout actionButtons;

  /**
   * busCapacity and busCapacityLabel are separate lookups. Each must exist on its own, so removing
   * either from the layout makes bind throw.
   */
  @NonNull
  public final TextInputEditText busCapacity;

  @NonNull
  public final TextInputLayout busCapacityLabel;

  @NonNull
  public final TextInputEditText busCode;

  @NonNull
  public final TextInputLayout busCodeLabel;

  @NonNull
  public final Button cancelButton;

  /**
   * Typed TextInputEditText, so a view with this id of another class would make bind fail with
   * ClassCastException at its lookup.
   */
  @NonNull
  public final TextInputEditText captureVehicleQR;

  @NonNull
  public final TextInputLayout captureVehicleQRLabel;

  /**
   * The only ImageView field. Its id name is shared with FragmentRequestDriverBinding, but each
   * binding searches only under its own root.
   */
  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextInputEditText confirmPin;

  @NonNull
  public final TextInputLayout confirmPinLabel;

  @NonNull
  public final Button customParamsButton;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final TextInputEditText driverCode;

  @NonNull
  public final TextInputLayout driverCodeLabel;

  /**
   * Three fields share the driverName prefix, two TextViews and the LinearLayout driverNameLayout,
   * and each is found separately by its own id.
   */
  @NonNull
  public final TextView driverNameDescription;

  @NonNull
  public final TextView driverNameHint;

  @NonNull
  public final LinearLayout driverNameLayout;

  /**
   * Unlike the Label fields beside text inputs, this one is a plain TextView, as is
   * lastUsedVehicleText; their container is lastUsedVehicleLayout.
   */
  @NonNull
  public final TextView lastUsedVehicleLabel;

  @NonNull
  public final LinearLayout lastUsedVehicleLayout;

  @NonNull
  public final TextView lastUsedVehicleText;

  @NonNull
  public final TextInputEditText pin;

  @NonNull
  public final TextInputLayout pinLabel;

  /**
   * Paired with reasonLayout rather than a Label field, so the naming pattern does not hold for
   * every pair.
   */
  @NonNull
  public final TextInputEditText reason;

  @NonNull
  public final TextInputLayout reasonLayout;

  @NonNull
  public final TextView routeName;

  @NonNull
  public final Button startButton;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final TextView textLocation;

  /**
   * Sorted last alphabetically together with vehicleLabel, so a missing vehicleEditText is only
   * reported after the 29 earlier lookups succeed.
   */
  @NonNull
  public final TextInputEditText vehicleEditText;

  @NonNull
  public final TextInputLayout vehicleLabel;

  /**
   * Takes the root plus 31 views in field order. The order must match the call at the end of bind:
   * many parameters share a type, so a swap would compile but bind the wrong views.
   */
  private FragmentTripDescriptionBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout actionButtons, @NonNull TextInputEditText busCapacity,
      @NonNull TextInputLayout busCapacityLabel, @NonNull TextInputEditText busCode,
      @NonNull TextInputLayout busCodeLabel, @NonNull Button cancelButton,
      @NonNull TextInputEditText captureVehicleQR, @NonNull TextInputLayout captureVehicleQRLabel,
      @NonNull ImageView closeButton, @NonNull TextInputEditText confirmPin,
      @NonNull TextInputLayout confirmPinLabel, @NonNull Button customParamsButton,
      @NonNull LinearLayout descriptionLayout, @NonNull TextInputEditText driverCode,
      @NonNull TextInputLayout driverCodeLabel, @NonNull TextView driverNameDescription,
      @NonNull TextView driverNameHint, @NonNull LinearLayout driverNameLayout,
      @NonNull TextView lastUsedVehicleLabel, @NonNull LinearLayout lastUsedVehicleLayout,
      @NonNull TextView lastUsedVehicleText, @NonNull TextInputEditText pin,
      @NonNull TextInputLayout pinLabel, @NonNull TextInputEditText reason,
      @NonNull TextInputLayout reasonLayout, @NonNull TextView routeName,
      @NonNull Button startButton, @NonNull TextView textHint, @NonNull TextView textLocation,
      @NonNull TextInputEditText vehicleEditText, @NonNull TextInputLayout vehicleLabel) {
    this.rootView = rootView;
    this.actionButtons = actionButtons;
    this.busCapacity = busCapacity;
    this.busCapacityLabel = busCapacityLabel;
    this.busCode = busCode;
    this.busCodeLabel = busCodeLabel;
    this.cancelButton = cancelButton;
    this.captureVehicleQR = captureVehicleQR;
    this.captureVehicleQRLabel = captureVehicleQRLabel;
    this.closeButton = closeButton;
    this.confirmPin = confirmPin;
    this.confirmPinLabel = confirmPinLabel;
    this.customParamsButton = customParamsButton;
    this.descriptionLayout = descriptionLayout;
    this.driverCode = driverCode;
    this.driverCodeLabel = driverCodeLabel;
    this.driverNameDescription = driverNameDescription;
    this.driverNameHint = driverNameHint;
    this.driverNameLayout = driverNameLayout;
    this.lastUsedVehicleLabel = lastUsedVehicleLabel;
    this.lastUsedVehicleLayout = lastUsedVehicleLayout;
    this.lastUsedVehicleText = lastUsedVehicleText;
    this.pin = pin;
    this.pinLabel = pinLabel;
    this.reason = reason;
    this.reasonLayout = reasonLayout;
    this.routeName = routeName;
    this.startButton = startButton;
    this.textHint = textHint;
    this.textLocation = textLocation;
    this.vehicleEditText = vehicleEditText;
    this.vehicleLabel = vehicleLabel;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument inflate with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTripDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach even when attachToParent is true. The root takes layout
    // parameters from a non-null parent, the adding happens below, and bind then runs on the same
    // root.
    View root = inflater.inflate(R.layout.fragment_trip_description, parent, false);
    if (attachToParent) {
      // Requires a non-null parent; with a null parent and attachToParent true this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripDescriptionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // A break from this labeled block skips the return and falls through to the throw after it.
    // The block can never complete normally because it ends in a return.
    missingId: {
      id = R.id.actionButtons;
      // findChildViewById returns null when nothing under rootView has this id, and casts a found
      // view to LinearLayout.
      LinearLayout actionButtons = ViewBindings.findChildViewById(rootView, id);
      if (actionButtons == null) {
        break missingId;
      }

      id = R.id.busCapacity;
      TextInputEditText busCapacity = ViewBindings.findChildViewById(rootView, id);
      if (busCapacity == null) {
        break missingId;
      }

      id = R.id.busCapacityLabel;
      TextInputLayout busCapacityLabel = ViewBindings.findChildViewById(rootView, id);
      if (busCapacityLabel == null) {
        break missingId;
      }

      id = R.id.busCode;
      TextInputEditText busCode = ViewBindings.findChildViewById(rootView, id);
      if (busCode == null) {
        break missingId;
      }

      id = R.id.busCodeLabel;
      TextInputLayout busCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (busCodeLabel == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.captureVehicleQR;
      TextInputEditText captureVehicleQR = ViewBindings.findChildViewById(rootView, id);
      if (captureVehicleQR == null) {
        break missingId;
      }

      id = R.id.captureVehicleQRLabel;
      TextInputLayout captureVehicleQRLabel = ViewBindings.findChildViewById(rootView, id);
      if (captureVehicleQRLabel == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.confirmPin;
      TextInputEditText confirmPin = ViewBindings.findChildViewById(rootView, id);
      if (confirmPin == null) {
        break missingId;
      }

      id = R.id.confirmPinLabel;
      TextInputLayout confirmPinLabel = ViewBindings.findChildViewById(rootView, id);
      if (confirmPinLabel == null) {
        break missingId;
      }

      id = R.id.customParamsButton;
      Button customParamsButton = ViewBindings.findChildViewById(rootView, id);
      if (customParamsButton == null) {
        break missingId;
      }

      id = R.id.descriptionLayout;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.driverCode;
      TextInputEditText driverCode = ViewBindings.findChildViewById(rootView, id);
      if (driverCode == null) {
        break missingId;
      }

      id = R.id.driverCodeLabel;
      TextInputLayout driverCodeLabel = ViewBindings.findChildViewById(rootView, id);
      if (driverCodeLabel == null) {
        break missingId;
      }

      id = R.id.driverNameDescription;
      TextView driverNameDescription = ViewBindings.findChildViewById(rootView, id);
      if (driverNameDescription == null) {
        break missingId;
      }

      id = R.id.driverNameHint;
      TextView driverNameHint = ViewBindings.findChildViewById(rootView, id);
      if (driverNameHint == null) {
        break missingId;
      }

      id = R.id.driverNameLayout;
      LinearLayout driverNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (driverNameLayout == null) {
        break missingId;
      }

      id = R.id.lastUsedVehicleLabel;
      TextView lastUsedVehicleLabel = ViewBindings.findChildViewById(rootView, id);
      if (lastUsedVehicleLabel == null) {
        break missingId;
      }

      // Looked up after lastUsedVehicleLabel even though it is the container. The search covers
      // all descendants of the root, so nesting does not affect the order.
      id = R.id.lastUsedVehicleLayout;
      LinearLayout lastUsedVehicleLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastUsedVehicleLayout == null) {
        break missingId;
      }

      id = R.id.lastUsedVehicleText;
      TextView lastUsedVehicleText = ViewBindings.findChildViewById(rootView, id);
      if (lastUsedVehicleText == null) {
        break missingId;
      }

      // If confirmPin exists but pin does not, bind has already made 21 successful lookups before
      // failing here.
      id = R.id.pin;
      TextInputEditText pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.pinLabel;
      TextInputLayout pinLabel = ViewBindings.findChildViewById(rootView, id);
      if (pinLabel == null) {
        break missingId;
      }

      id = R.id.reason;
      TextInputEditText reason = ViewBindings.findChildViewById(rootView, id);
      if (reason == null) {
        break missingId;
      }

      id = R.id.reasonLayout;
      TextInputLayout reasonLayout = ViewBindings.findChildViewById(rootView, id);
      if (reasonLayout == null) {
        break missingId;
      }

      id = R.id.routeName;
      TextView routeName = ViewBindings.findChildViewById(rootView, id);
      if (routeName == null) {
        break missingId;
      }

      // startButton, cancelButton and customParamsButton are all Button, so exchanging two of them
      // in the constructor call would still compile.
      id = R.id.startButton;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.textHint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.textLocation;
      TextView textLocation = ViewBindings.findChildViewById(rootView, id);
      if (textLocation == null) {
        break missingId;
      }

      id = R.id.vehicleEditText;
      TextInputEditText vehicleEditText = ViewBindings.findChildViewById(rootView, id);
      if (vehicleEditText == null) {
        break missingId;
      }

      id = R.id.vehicleLabel;
      TextInputLayout vehicleLabel = ViewBindings.findChildViewById(rootView, id);
      if (vehicleLabel == null) {
        break missingId;
      }

      // Every local here is non-null, having passed its check. The cast to ScrollView throws
      // ClassCastException if the layout root is another class.
      return new FragmentTripDescriptionBinding((ScrollView) rootView, actionButtons, busCapacity,
          busCapacityLabel, busCode, busCodeLabel, cancelButton, captureVehicleQR,
          captureVehicleQRLabel, closeButton, confirmPin, confirmPinLabel, customParamsButton,
          descriptionLayout, driverCode, driverCodeLabel, driverNameDescription, driverNameHint,
          driverNameLayout, lastUsedVehicleLabel, lastUsedVehicleLayout, lastUsedVehicleText, pin,
          pinLabel, reason, reasonLayout, routeName, startButton, textHint, textLocation,
          vehicleEditText, vehicleLabel);
    }
    // Example: if only textHint is missing, 27 lookups succeed and id is R.id.textHint.
    // textLocation and the two vehicle views are never searched, and the message ends with a name
    // such as package:id/textHint.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing rather than returning null means callers of bind and inflate receive either a
    // complete binding or an exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
