/*
 * Binds the dialog_info_community layout: a CardView root holding four TableLayouts, title and
 * value TextViews, a message input with its TextInputLayout, and close and report TextViews.
 * inflate builds the tree from the layout and passes it to bind. bind resolves all 21 child views
 * in one pass, in field order, and either returns an instance with every field set or throws, so
 * no field is null after construction. Callers keep the instance and read its public final fields
 * instead of calling findViewById.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogInfoCommunityBinding implements ViewBinding {
  /**
   * bind casts its argument to CardView, so binding a tree whose root is any other class throws
   * ClassCastException before an instance exists.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView closeButton;

  /**
   * Declared as a TableLayout, not a Material TabLayout, so only TableLayout and ViewGroup methods
   * apply. The same holds for the other three config fields.
   */
  @NonNull
  public final TableLayout configCommunityTabLayout;

  @NonNull
  public final TableLayout configDepartureTabLayout;

  @NonNull
  public final TableLayout configRouteTabLayout;

  @NonNull
  public final TableLayout configVehicleTabLayout;

  /**
   * The five departure fields and the four vehicle fields are plain TextViews, each resolved by
   * its own id. bind fails if any one of them is absent from the layout.
   */
  @NonNull
  public final TextView departureActive;

  @NonNull
  public final TextView departureLastLocationReceived;

  @NonNull
  public final TextView departureLastLocationSend;

  @NonNull
  public final TextView departureStarted;

  @NonNull
  public final TextView departureType;

  /**
   * The edit text and its wrapping TextInputLayout are bound as separate fields: the text lives in
   * the edit text, while the Material hint and error display are set on the TextInputLayout.
   */
  @NonNull
  public final TextInputEditText messageTextInputEditText;

  @NonNull
  public final TextInputLayout messageTextInputLayout;

  @NonNull
  public final TextView reportButton;

  @NonNull
  public final TextView titleCommunity;

  @NonNull
  public final TextView titleDeparture;

  @NonNull
  public final TextView titleRoute;

  @NonNull
  public final TextView titleVehicle;

  @NonNull
  public final TextView vehicleCapacity;

  @NonNull
  public final TextView vehicleCategory;

  @NonNull
  public final TextView vehicleCode;

  @NonNull
  public final TextView vehiclePlate;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null. The parameter order must match the call in bind; because many parameters
   * share the type TextView, swapping two compiles but wires fields to the wrong views.
   */
  private DialogInfoCommunityBinding(@NonNull CardView rootView, @NonNull TextView closeButton,
      @NonNull TableLayout configCommunityTabLayout,
      @NonNull TableLayout configDepartureTabLayout, @NonNull TableLayout configRouteTabLayout,
      @NonNull TableLayout configVehicleTabLayout, @NonNull TextView departureActive,
      @NonNull TextView departureLastLocationReceived,
      @NonNull TextView departureLastLocationSend, @NonNull TextView departureStarted,
      @NonNull TextView departureType, @NonNull TextInputEditText messageTextInputEditText,
      @NonNull TextInputLayout messageTextInputLayout, @NonNull TextView reportButton,
      @NonNull TextView titleCommunity, @NonNull TextView titleDeparture,
      @NonNull TextView titleRoute, @NonNull TextView titleVehicle,
      @NonNull TextView vehicleCapacity, @NonNull TextView vehicleCategory,
      @NonNull TextView vehicleCode, @NonNull TextView vehiclePlate) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.configCommunityTabLayout = configCommunityTabLayout;
    this.configDepartureTabLayout = configDepartureTabLayout;
    this.configRouteTabLayout = configRouteTabLayout;
    this.configVehicleTabLayout = configVehicleTabLayout;
    this.departureActive = departureActive;
    this.departureLastLocationReceived = departureLastLocationReceived;
    this.departureLastLocationSend = departureLastLocationSend;
    this.departureStarted = departureStarted;
    this.departureType = departureType;
    this.messageTextInputEditText = messageTextInputEditText;
    this.messageTextInputLayout = messageTextInputLayout;
    this.reportButton = reportButton;
    this.titleCommunity = titleCommunity;
    this.titleDeparture = titleDeparture;
    this.titleRoute = titleRoute;
    this.titleVehicle = titleVehicle;
    this.vehicleCapacity = vehicleCapacity;
    this.vehicleCategory = vehicleCategory;
    this.vehicleCode = vehicleCode;
    this.vehiclePlate = vehiclePlate;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    // This convenience form passes a null parent and no attach, so the root's layout_ attributes
    // are not resolved against any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater creates LayoutParams suited to
    // that parent, while the attach decision is left to the flag below.
    View root = inflater.inflate(R.layout.dialog_info_community, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    // Attaching happens before bind, so if bind throws, the root is still added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoCommunityBinding bind(@NonNull View rootView) {
    int id;
    // Worked case: if the layout lacks messageTextInputLayout, the eleven lookups before it
    // succeed and id is set to R.id.messageTextInputLayout. That lookup returns null, control
    // breaks out of the block, and the exception message ends with that resource's name.
    missingId: {
      id = R.id.closeButton;
      TextView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.configCommunityTabLayout;
      TableLayout configCommunityTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (configCommunityTabLayout == null) {
        break missingId;
      }

      id = R.id.configDepartureTabLayout;
      TableLayout configDepartureTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (configDepartureTabLayout == null) {
        break missingId;
      }

      id = R.id.configRouteTabLayout;
      TableLayout configRouteTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (configRouteTabLayout == null) {
        break missingId;
      }

      id = R.id.configVehicleTabLayout;
      TableLayout configVehicleTabLayout = ViewBindings.findChildViewById(rootView, id);
      if (configVehicleTabLayout == null) {
        break missingId;
      }

      id = R.id.departureActive;
      TextView departureActive = ViewBindings.findChildViewById(rootView, id);
      if (departureActive == null) {
        break missingId;
      }

      id = R.id.departureLastLocationReceived;
      TextView departureLastLocationReceived = ViewBindings.findChildViewById(rootView, id);
      if (departureLastLocationReceived == null) {
        break missingId;
      }

      id = R.id.departureLastLocationSend;
      TextView departureLastLocationSend = ViewBindings.findChildViewById(rootView, id);
      if (departureLastLocationSend == null) {
        break missingId;
      }

      id = R.id.departureStarted;
      TextView departureStarted = ViewBindings.findChildViewById(rootView, id);
      if (departureStarted == null) {
        break missingId;
      }

      id = R.id.departureType;
      TextView departureType = ViewBindings.findChildViewById(rootView, id);
      if (departureType == null) {
        break missingId;
      }

      id = R.id.messageTextInputEditText;
      TextInputEditText messageTextInputEditText = ViewBindings.findChildViewById(rootView, id);
      if (messageTextInputEditText == null) {
        break missingId;
      }

      id = R.id.messageTextInputLayout;
      TextInputLayout messageTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageTextInputLayout == null) {
        break missingId;
      }

      id = R.id.reportButton;
      TextView reportButton = ViewBindings.findChildViewById(rootView, id);
      if (reportButton == null) {
        break missingId;
      }

      id = R.id.titleCommunity;
      TextView titleCommunity = ViewBindings.findChildViewById(rootView, id);
      if (titleCommunity == null) {
        break missingId;
      }

      id = R.id.titleDeparture;
      TextView titleDeparture = ViewBindings.findChildViewById(rootView, id);
      if (titleDeparture == null) {
        break missingId;
      }

      id = R.id.titleRoute;
      TextView titleRoute = ViewBindings.findChildViewById(rootView, id);
      if (titleRoute == null) {
        break missingId;
      }

      id = R.id.titleVehicle;
      TextView titleVehicle = ViewBindings.findChildViewById(rootView, id);
      if (titleVehicle == null) {
        break missingId;
      }

      id = R.id.vehicleCapacity;
      TextView vehicleCapacity = ViewBindings.findChildViewById(rootView, id);
      if (vehicleCapacity == null) {
        break missingId;
      }

      id = R.id.vehicleCategory;
      TextView vehicleCategory = ViewBindings.findChildViewById(rootView, id);
      if (vehicleCategory == null) {
        break missingId;
      }

      id = R.id.vehicleCode;
      TextView vehicleCode = ViewBindings.findChildViewById(rootView, id);
      if (vehicleCode == null) {
        break missingId;
      }

      id = R.id.vehiclePlate;
      TextView vehiclePlate = ViewBindings.findChildViewById(rootView, id);
      if (vehiclePlate == null) {
        break missingId;
      }

      // This line is reached only when all 21 lookups succeed. The argument list follows the
      // constructor's parameter order exactly.
      return new DialogInfoCommunityBinding((CardView) rootView, closeButton,
          configCommunityTabLayout, configDepartureTabLayout, configRouteTabLayout,
          configVehicleTabLayout, departureActive, departureLastLocationReceived,
          departureLastLocationSend, departureStarted, departureType, messageTextInputEditText,
          messageTextInputLayout, reportButton, titleCommunity, titleDeparture, titleRoute,
          titleVehicle, vehicleCapacity, vehicleCategory, vehicleCode, vehiclePlate);
    }
    // getResourceName returns the package:type/entry form of the id, so the message names the view
    // rather than showing a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is thrown as NullPointerException, so code that catches a broken layout must
    // catch that type. The label-and-break structure keeps one throw site for all 21 checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
