/*
 * Gives typed access to the views of the dialog_params_start_departure layout, whose root is a
 * RelativeLayout with thirty-nine views found beneath it: buttons, text-input fields with their
 * TextInputLayout wrappers, icons, sub-layouts and a RecyclerView. Callers either inflate the
 * layout through one of the two inflate methods or pass an already inflated root to bind. Both
 * paths end in bind, which resolves every view by id and hands them to the private constructor. A
 * successful bind therefore yields an object whose fields are all non-null. Any absent id stops
 * the whole binding with a NullPointerException naming that id.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds one reference per looked-up view plus the root; instances come only from bind, so a caller
 * never sees a partially filled binding.
 */
public final class DialogParamsStartDepartureBinding implements ViewBinding {
  /**
   * The same view passed to bind, cast to RelativeLayout; getRoot returns it, and it is what
   * inflate attaches to a parent.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Public final fields are set once in the constructor and keep pointing at the views of this one
   * inflated hierarchy; inflating again produces a new binding with new views.
   */
  @NonNull
  public final Button backVehicleButton;

  @NonNull
  public final AppCompatImageView backVehicleIcon;

  @NonNull
  public final TextInputEditText busCapacity;

  /**
   * Each TextInputEditText here has a TextInputLayout field of matching name (busCapacity and
   * busCapacityLabel, pin and pinLabel, searchInput and searchInputLayout, and so on); bind finds
   * the two by separate ids and does not check that one sits inside the other.
   */
  @NonNull
  public final TextInputLayout busCapacityLabel;

  @NonNull
  public final TextInputEditText busCode;

  @NonNull
  public final TextInputLayout busCodeLabel;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final TextInputEditText captureVehicleQR;

  @NonNull
  public final AppCompatImageView captureVehicleQRIcon;

  @NonNull
  public final TextInputLayout captureVehicleQRLabel;

  @NonNull
  public final RelativeLayout captureVehicleQRLayout;

  @NonNull
  public final TextInputEditText confirmPin;

  @NonNull
  public final TextInputLayout confirmPinLabel;

  @NonNull
  public final Button customParamsButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final TextInputEditText driverCode;

  @NonNull
  public final TextInputLayout driverCodeLabel;

  @NonNull
  public final RelativeLayout driverCodeLayout;

  @NonNull
  public final LinearLayout establishedLayout;

  @NonNull
  public final RelativeLayout formListVehicleTrip;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView lastUsedVehicleLabel;

  @NonNull
  public final LinearLayout lastUsedVehicleLayout;

  @NonNull
  public final TextView lastUsedVehicleText;

  @NonNull
  public final LinearLayout optionTypeLegsLayout;

  @NonNull
  public final Button paramsButton;

  @NonNull
  public final TextInputEditText pin;

  @NonNull
  public final TextInputLayout pinLabel;

  @NonNull
  public final RelativeLayout searchAndExitSearch;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final TextInputLayout searchInputLayout;

  @NonNull
  public final Button startButton;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleAndIconSearch;

  @NonNull
  public final TextInputEditText vehicle;

  @NonNull
  public final TextInputLayout vehicleLabel;

  @NonNull
  public final RelativeLayout vehicleLayout;

  /**
   * The list is bound as a bare RecyclerView: nothing in this class sets an adapter or layout
   * manager, so the caller must supply them before any items can appear.
   */
  @NonNull
  public final RecyclerView vehicleList;

  private DialogParamsStartDepartureBinding(@NonNull RelativeLayout rootView,
      @NonNull Button backVehicleButton, @NonNull AppCompatImageView backVehicleIcon,
      @NonNull TextInputEditText busCapacity, @NonNull TextInputLayout busCapacityLabel,
      @NonNull TextInputEditText busCode, @NonNull TextInputLayout busCodeLabel,
      @NonNull Button cancelButton, @NonNull TextInputEditText captureVehicleQR,
      @NonNull AppCompatImageView captureVehicleQRIcon, @NonNull TextInputLayout captureVehicleQRLabel,
      @NonNull RelativeLayout captureVehicleQRLayout, @NonNull TextInputEditText confirmPin,
      @NonNull TextInputLayout confirmPinLabel, @NonNull Button customParamsButton,
      @NonNull TextView description, @NonNull TextInputEditText driverCode,
      @NonNull TextInputLayout driverCodeLabel, @NonNull RelativeLayout driverCodeLayout,
      @NonNull LinearLayout establishedLayout, @NonNull RelativeLayout formListVehicleTrip,
      @NonNull LinearLayout header, @NonNull TextView lastUsedVehicleLabel,
      @NonNull LinearLayout lastUsedVehicleLayout, @NonNull TextView lastUsedVehicleText,
      @NonNull LinearLayout optionTypeLegsLayout, @NonNull Button paramsButton,
      @NonNull TextInputEditText pin, @NonNull TextInputLayout pinLabel,
      @NonNull RelativeLayout searchAndExitSearch, @NonNull AppCompatImageView searchIcon,
      @NonNull TextInputEditText searchInput, @NonNull TextInputLayout searchInputLayout,
      @NonNull Button startButton, @NonNull TextView title,
      @NonNull RelativeLayout titleAndIconSearch, @NonNull TextInputEditText vehicle,
      @NonNull TextInputLayout vehicleLabel, @NonNull RelativeLayout vehicleLayout,
      @NonNull RecyclerView vehicleList) {
    // Plain reference assignments with no checks of their own; their order matches the parameter
    // list and has no effect.
    this.rootView = rootView;
    this.backVehicleButton = backVehicleButton;
    this.backVehicleIcon = backVehicleIcon;
    this.busCapacity = busCapacity;
    this.busCapacityLabel = busCapacityLabel;
    this.busCode = busCode;
    this.busCodeLabel = busCodeLabel;
    this.cancelButton = cancelButton;
    this.captureVehicleQR = captureVehicleQR;
    this.captureVehicleQRIcon = captureVehicleQRIcon;
    this.captureVehicleQRLabel = captureVehicleQRLabel;
    this.captureVehicleQRLayout = captureVehicleQRLayout;
    this.confirmPin = confirmPin;
    this.confirmPinLabel = confirmPinLabel;
    this.customParamsButton = customParamsButton;
    this.description = description;
    this.driverCode = driverCode;
    this.driverCodeLabel = driverCodeLabel;
    this.driverCodeLayout = driverCodeLayout;
    this.establishedLayout = establishedLayout;
    this.formListVehicleTrip = formListVehicleTrip;
    this.header = header;
    this.lastUsedVehicleLabel = lastUsedVehicleLabel;
    this.lastUsedVehicleLayout = lastUsedVehicleLayout;
    this.lastUsedVehicleText = lastUsedVehicleText;
    this.optionTypeLegsLayout = optionTypeLegsLayout;
    this.paramsButton = paramsButton;
    this.pin = pin;
    this.pinLabel = pinLabel;
    this.searchAndExitSearch = searchAndExitSearch;
    this.searchIcon = searchIcon;
    this.searchInput = searchInput;
    this.searchInputLayout = searchInputLayout;
    this.startButton = startButton;
    this.title = title;
    this.titleAndIconSearch = titleAndIconSearch;
    this.vehicle = vehicle;
    this.vehicleLabel = vehicleLabel;
    this.vehicleLayout = vehicleLayout;
    this.vehicleList = vehicleList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root view for placing in a window or container; it is the same object on every
    // call.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root is created without layout parameters from a container and
   * is not attached anywhere; the caller adds it itself.
   */
  @NonNull
  public static DialogParamsStartDepartureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates the layout for parent and then binds it; the result is the same kind of binding
   * whichever way attachToParent is set.
   */
  @NonNull
  public static DialogParamsStartDepartureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout parameters suited to that container, while
    // false keeps it from attaching here, so attachment happens in one place below and bind
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.dialog_params_start_departure, parent, false);
    // Requires a non-null parent when true: with parent null this calls addView on null and throws
    // NullPointerException, and bind is never reached.
    if (attachToParent) {
      parent.addView(root);
    }
    // Hands the fresh root to bind, so a layout file that lacks any expected id fails here rather
    // than later at first use.
    return bind(root);
  }

  /**
   * Finds the thirty-nine views under rootView by id, in a fixed order, and builds the binding
   * only if every lookup succeeds; it also serves callers whose layout was inflated elsewhere,
   * provided the root is a RelativeLayout.
   */
  @NonNull
  public static DialogParamsStartDepartureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The labelled block lets each failed lookup jump straight to the error code after it,
    // skipping the return; control cannot fall out of the block normally because it ends in a
    // return.
    missingId: {
      // id is updated before each lookup so that, on a break, it still names the view that was
      // just missing; checks run in this order, so if pin and vehicle were both absent only pin
      // would be reported.
      id = R.id.backVehicleButton;
      // findChildViewById is generic, so its result is cast to the declared type on assignment; a
      // view with this id but of another class raises ClassCastException instead of reaching the
      // null check.
      Button backVehicleButton = ViewBindings.findChildViewById(rootView, id);
      if (backVehicleButton == null) {
        break missingId;
      }

      id = R.id.backVehicleIcon;
      AppCompatImageView backVehicleIcon = ViewBindings.findChildViewById(rootView, id);
      if (backVehicleIcon == null) {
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

      id = R.id.captureVehicleQRIcon;
      AppCompatImageView captureVehicleQRIcon = ViewBindings.findChildViewById(rootView, id);
      if (captureVehicleQRIcon == null) {
        break missingId;
      }

      id = R.id.captureVehicleQRLabel;
      TextInputLayout captureVehicleQRLabel = ViewBindings.findChildViewById(rootView, id);
      if (captureVehicleQRLabel == null) {
        break missingId;
      }

      id = R.id.captureVehicleQRLayout;
      RelativeLayout captureVehicleQRLayout = ViewBindings.findChildViewById(rootView, id);
      if (captureVehicleQRLayout == null) {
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

      // description, header and title are found the same way as the input fields; no lookup is
      // optional, so a layout variant without one of them cannot be bound by this class.
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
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

      id = R.id.driverCodeLayout;
      RelativeLayout driverCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (driverCodeLayout == null) {
        break missingId;
      }

      id = R.id.establishedLayout;
      LinearLayout establishedLayout = ViewBindings.findChildViewById(rootView, id);
      if (establishedLayout == null) {
        break missingId;
      }

      id = R.id.formListVehicleTrip;
      RelativeLayout formListVehicleTrip = ViewBindings.findChildViewById(rootView, id);
      if (formListVehicleTrip == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.lastUsedVehicleLabel;
      TextView lastUsedVehicleLabel = ViewBindings.findChildViewById(rootView, id);
      if (lastUsedVehicleLabel == null) {
        break missingId;
      }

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

      id = R.id.optionTypeLegsLayout;
      LinearLayout optionTypeLegsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionTypeLegsLayout == null) {
        break missingId;
      }

      id = R.id.paramsButton;
      Button paramsButton = ViewBindings.findChildViewById(rootView, id);
      if (paramsButton == null) {
        break missingId;
      }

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

      id = R.id.searchAndExitSearch;
      RelativeLayout searchAndExitSearch = ViewBindings.findChildViewById(rootView, id);
      if (searchAndExitSearch == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchInput;
      TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchInputLayout;
      TextInputLayout searchInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchInputLayout == null) {
        break missingId;
      }

      id = R.id.startButton;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleAndIconSearch;
      RelativeLayout titleAndIconSearch = ViewBindings.findChildViewById(rootView, id);
      if (titleAndIconSearch == null) {
        break missingId;
      }

      id = R.id.vehicle;
      TextInputEditText vehicle = ViewBindings.findChildViewById(rootView, id);
      if (vehicle == null) {
        break missingId;
      }

      id = R.id.vehicleLabel;
      TextInputLayout vehicleLabel = ViewBindings.findChildViewById(rootView, id);
      if (vehicleLabel == null) {
        break missingId;
      }

      id = R.id.vehicleLayout;
      RelativeLayout vehicleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleLayout == null) {
        break missingId;
      }

      // The last check; control reaches the constructor call only once vehicleList has been found
      // too.
      id = R.id.vehicleList;
      RecyclerView vehicleList = ViewBindings.findChildViewById(rootView, id);
      if (vehicleList == null) {
        break missingId;
      }

      // The cast requires the root itself to be a RelativeLayout; any other root type throws
      // ClassCastException even though all the views were found.
      return new DialogParamsStartDepartureBinding((RelativeLayout) rootView, backVehicleButton,
          backVehicleIcon, busCapacity, busCapacityLabel, busCode, busCodeLabel, cancelButton,
          captureVehicleQR, captureVehicleQRIcon, captureVehicleQRLabel, captureVehicleQRLayout,
          confirmPin, confirmPinLabel, customParamsButton, description, driverCode,
          driverCodeLabel, driverCodeLayout, establishedLayout, formListVehicleTrip, header,
          lastUsedVehicleLabel, lastUsedVehicleLayout, lastUsedVehicleText, optionTypeLegsLayout,
          paramsButton, pin, pinLabel, searchAndExitSearch, searchIcon, searchInput,
          searchInputLayout, startButton, title, titleAndIconSearch, vehicle, vehicleLabel,
          vehicleLayout, vehicleList);
    }
    // Reached only through a break, when id holds the first missing view; getResourceName turns it
    // into the full package:type/entry form, so a missing pin gives a name ending in id/pin.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws NullPointerException rather than returning null, so callers get either a complete
    // binding or an exception naming the id to look for in the layout file.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
