/*
 * Holds typed references to the views of the dialog_departure_in_service layout, so callers can
 * reach its child views without their own id lookups. Both inflate overloads build the view tree
 * and hand its root to bind. bind finds each required view by id under that root and passes them
 * all to the private constructor; it is also the entry point when the tree already exists. Every
 * public field is final and set once, so the binding reflects the tree as it was when bind ran.
 * The root must be a RelativeLayout, and a lookup that finds nothing stops the build with a
 * NullPointerException naming that id.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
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

public final class DialogDepartureInServiceBinding implements ViewBinding {
  /**
   * Root of the bound tree, the same view that was passed to bind; it is private and read only
   * through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The public view fields are final, and bind rejects any null lookup before it calls the
   * constructor, so none of them is ever null on a constructed binding.
   */
  @NonNull
  public final Button backVehicleButton;

  @NonNull
  public final AppCompatImageView backVehicleIcon;

  @NonNull
  public final TextInputEditText busCapacity;

  @NonNull
  public final TextInputLayout busCapacityLabel;

  @NonNull
  public final TextInputEditText busCode;

  @NonNull
  public final TextInputLayout busCodeLabel;

  @NonNull
  public final RelativeLayout buttonMain;

  @NonNull
  public final Button buttonSecondary;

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
  public final TextView descriptionButtonMain;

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
  public final ImageView serviceIcon;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleAndIconSearch;

  @NonNull
  public final TextView titleButtonMain;

  @NonNull
  public final TextInputEditText vehicle;

  @NonNull
  public final TextInputLayout vehicleLabel;

  @NonNull
  public final RelativeLayout vehicleLayout;

  /**
   * A RecyclerView shows no rows until a caller sets an adapter and a layout manager on it; this
   * binding sets neither.
   */
  @NonNull
  public final RecyclerView vehicleList;

  /**
   * Private, so instances come only from bind or the inflate overloads, which have already found
   * every argument; it stores the references and does no checks of its own.
   */
  private DialogDepartureInServiceBinding(@NonNull RelativeLayout rootView,
      @NonNull Button backVehicleButton, @NonNull AppCompatImageView backVehicleIcon,
      @NonNull TextInputEditText busCapacity, @NonNull TextInputLayout busCapacityLabel,
      @NonNull TextInputEditText busCode, @NonNull TextInputLayout busCodeLabel,
      @NonNull RelativeLayout buttonMain, @NonNull Button buttonSecondary,
      @NonNull Button cancelButton, @NonNull TextInputEditText captureVehicleQR,
      @NonNull AppCompatImageView captureVehicleQRIcon,
      @NonNull TextInputLayout captureVehicleQRLabel,
      @NonNull RelativeLayout captureVehicleQRLayout, @NonNull TextInputEditText confirmPin,
      @NonNull TextInputLayout confirmPinLabel, @NonNull Button customParamsButton,
      @NonNull TextView description, @NonNull TextView descriptionButtonMain,
      @NonNull TextInputEditText driverCode, @NonNull TextInputLayout driverCodeLabel,
      @NonNull RelativeLayout driverCodeLayout, @NonNull LinearLayout establishedLayout,
      @NonNull RelativeLayout formListVehicleTrip, @NonNull LinearLayout header,
      @NonNull TextView lastUsedVehicleLabel, @NonNull LinearLayout lastUsedVehicleLayout,
      @NonNull TextView lastUsedVehicleText, @NonNull LinearLayout optionTypeLegsLayout,
      @NonNull TextInputEditText pin, @NonNull TextInputLayout pinLabel,
      @NonNull RelativeLayout searchAndExitSearch, @NonNull AppCompatImageView searchIcon,
      @NonNull TextInputEditText searchInput, @NonNull TextInputLayout searchInputLayout,
      @NonNull ImageView serviceIcon, @NonNull TextView title,
      @NonNull RelativeLayout titleAndIconSearch, @NonNull TextView titleButtonMain,
      @NonNull TextInputEditText vehicle, @NonNull TextInputLayout vehicleLabel,
      @NonNull RelativeLayout vehicleLayout, @NonNull RecyclerView vehicleList) {
    this.rootView = rootView;
    this.backVehicleButton = backVehicleButton;
    this.backVehicleIcon = backVehicleIcon;
    this.busCapacity = busCapacity;
    this.busCapacityLabel = busCapacityLabel;
    this.busCode = busCode;
    this.busCodeLabel = busCodeLabel;
    this.buttonMain = buttonMain;
    this.buttonSecondary = buttonSecondary;
    this.cancelButton = cancelButton;
    this.captureVehicleQR = captureVehicleQR;
    this.captureVehicleQRIcon = captureVehicleQRIcon;
    this.captureVehicleQRLabel = captureVehicleQRLabel;
    this.captureVehicleQRLayout = captureVehicleQRLayout;
    this.confirmPin = confirmPin;
    this.confirmPinLabel = confirmPinLabel;
    this.customParamsButton = customParamsButton;
    this.description = description;
    this.descriptionButtonMain = descriptionButtonMain;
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
    this.pin = pin;
    this.pinLabel = pinLabel;
    this.searchAndExitSearch = searchAndExitSearch;
    this.searchIcon = searchIcon;
    this.searchInput = searchInput;
    this.searchInputLayout = searchInputLayout;
    this.serviceIcon = serviceIcon;
    this.title = title;
    this.titleAndIconSearch = titleAndIconSearch;
    this.titleButtonMain = titleButtonMain;
    this.vehicle = vehicle;
    this.vehicleLabel = vehicleLabel;
    this.vehicleLayout = vehicleLayout;
    this.vehicleList = vehicleList;
  }

  /**
   * Returns the same RelativeLayout given to bind, typed narrower than the interface's View so
   * callers can use RelativeLayout methods without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the inflater cannot build layout params for the root and the root
   * element's own layout_ attributes from XML are dropped.
   */
  @NonNull
  public static DialogDepartureInServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With attachToParent false, the addView branch in the overload below is skipped, so a null
    // parent is accepted here.
    return inflate(inflater, null, false);
  }

  /**
   * parent is used only to build matching layout params for the root, and the inflater is always
   * told not to attach. Attaching is done afterwards by addView, because inflating with attach set
   * to true returns the parent rather than the inflated root that bind needs.
   */
  @NonNull
  public static DialogDepartureInServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only the ids looked up in bind are reachable through this binding; other views in the
    // inflated tree must be found by the caller.
    View root = inflater.inflate(R.layout.dialog_departure_in_service, parent, false);
    // A true attachToParent needs a non-null parent, since parent.addView is called directly; with
    // false, parent may be null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also works on a tree inflated elsewhere, provided its top view is a RelativeLayout and every
   * id below sits somewhere under it.
   */
  @NonNull
  public static DialogDepartureInServiceBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its id.
    int id;
    // id is written before each lookup, so when a break leaves this labeled block, the code after
    // it still holds the id that failed. The only normal exit is the return at the end of the
    // block.
    missingId: {
      // Lookups run in alphabetical order of id name, and each failure skips the rest. If both pin
      // and vehicle are absent, the error names pin and vehicle is never looked up.
      id = R.id.backVehicleButton;
      // The found view is cast to the declared type on assignment, so a view with this id but
      // another class throws ClassCastException here instead of the NullPointerException below.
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

      id = R.id.buttonMain;
      // Declared as a RelativeLayout rather than a Button, so the view with this id in the layout
      // must be a RelativeLayout or a subclass of it.
      RelativeLayout buttonMain = ViewBindings.findChildViewById(rootView, id);
      if (buttonMain == null) {
        break missingId;
      }

      id = R.id.buttonSecondary;
      Button buttonSecondary = ViewBindings.findChildViewById(rootView, id);
      if (buttonSecondary == null) {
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

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.descriptionButtonMain;
      TextView descriptionButtonMain = ViewBindings.findChildViewById(rootView, id);
      if (descriptionButtonMain == null) {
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

      // If an id appears more than once under the root, the lookup yields a single match, so only
      // one of the duplicates is bound.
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

      // The lookups do not depend on one another; their order matters only for which id the error
      // reports.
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

      id = R.id.serviceIcon;
      ImageView serviceIcon = ViewBindings.findChildViewById(rootView, id);
      if (serviceIcon == null) {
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

      id = R.id.titleButtonMain;
      TextView titleButtonMain = ViewBindings.findChildViewById(rootView, id);
      if (titleButtonMain == null) {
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

      // Last lookup; once it succeeds, every local above is non-null and the block returns.
      id = R.id.vehicleList;
      RecyclerView vehicleList = ViewBindings.findChildViewById(rootView, id);
      if (vehicleList == null) {
        break missingId;
      }

      // The cast of rootView assumes the layout's top element is a RelativeLayout; any other root
      // type fails here with ClassCastException, after all child lookups have succeeded.
      return new DialogDepartureInServiceBinding((RelativeLayout) rootView, backVehicleButton,
          backVehicleIcon, busCapacity, busCapacityLabel, busCode, busCodeLabel, buttonMain,
          buttonSecondary, cancelButton, captureVehicleQR, captureVehicleQRIcon,
          captureVehicleQRLabel, captureVehicleQRLayout, confirmPin, confirmPinLabel,
          customParamsButton, description, descriptionButtonMain, driverCode, driverCodeLabel,
          driverCodeLayout, establishedLayout, formListVehicleTrip, header, lastUsedVehicleLabel,
          lastUsedVehicleLayout, lastUsedVehicleText, optionTypeLegsLayout, pin, pinLabel,
          searchAndExitSearch, searchIcon, searchInput, searchInputLayout, serviceIcon, title,
          titleAndIconSearch, titleButtonMain, vehicle, vehicleLabel, vehicleLayout, vehicleList);
    }
    // Reached only through a break. getResourceName turns the numeric id into its full
    // package:id/entry name, for example one ending in ":id/pin" when pin is the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding, and
    // the fields keep their non-null guarantee.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
