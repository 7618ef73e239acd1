/*
 * Inflates a dialog layout with a CardView root and resolves sixteen of its views, both container
 * layouts and the widgets inside them, into final fields. Both inflate overloads lead to bind,
 * which looks up every view and is the only caller of the private constructor, so a returned
 * binding holds no null field. Nested views are found the same way as direct children, because
 * each lookup searches the whole tree below the root. Any missing view stops binding with a
 * NullPointerException that names it, so a changed layout fails when it is bound rather than at
 * first use.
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
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Holds references only. Any text, list adapter or listeners on these views are set by whoever
 * uses the binding.
 */
public final class DialogSelectVehicleModeAvailableBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView acceptButton;

  @NonNull
  public final Button backVehicleButton;

  @NonNull
  public final AppCompatImageView backVehicleIcon;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final AppCompatImageView exitSearchIcon;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final LinearLayout modeAvailableMainLayout;

  @NonNull
  public final RelativeLayout modeAvailableVehicleLayout;

  @NonNull
  public final RelativeLayout searchAndExitSearch;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final TextInputLayout searchInputLayout;

  @NonNull
  public final RelativeLayout titleAndIconSearch;

  @NonNull
  public final TextInputEditText vehicle;

  @NonNull
  public final TextInputLayout vehicleLabel;

  @NonNull
  public final RecyclerView vehicleList;

  /**
   * The parameters follow the same order as the lookups in bind. Adding or removing a view means
   * changing the field, this signature, its lookup and the constructor call together.
   */
  private DialogSelectVehicleModeAvailableBinding(@NonNull CardView rootView,
      @NonNull TextView acceptButton, @NonNull Button backVehicleButton,
      @NonNull AppCompatImageView backVehicleIcon, @NonNull TextView cancelButton,
      @NonNull AppCompatImageView exitSearchIcon, @NonNull LinearLayout header,
      @NonNull LinearLayout modeAvailableMainLayout,
      @NonNull RelativeLayout modeAvailableVehicleLayout,
      @NonNull RelativeLayout searchAndExitSearch, @NonNull AppCompatImageView searchIcon,
      @NonNull TextInputEditText searchInput, @NonNull TextInputLayout searchInputLayout,
      @NonNull RelativeLayout titleAndIconSearch, @NonNull TextInputEditText vehicle,
      @NonNull TextInputLayout vehicleLabel, @NonNull RecyclerView vehicleList) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.backVehicleButton = backVehicleButton;
    this.backVehicleIcon = backVehicleIcon;
    this.cancelButton = cancelButton;
    this.exitSearchIcon = exitSearchIcon;
    this.header = header;
    this.modeAvailableMainLayout = modeAvailableMainLayout;
    this.modeAvailableVehicleLayout = modeAvailableVehicleLayout;
    this.searchAndExitSearch = searchAndExitSearch;
    this.searchIcon = searchIcon;
    this.searchInput = searchInput;
    this.searchInputLayout = searchInputLayout;
    this.titleAndIconSearch = titleAndIconSearch;
    this.vehicle = vehicle;
    this.vehicleLabel = vehicleLabel;
    this.vehicleList = vehicleList;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Typed as CardView rather than View, so card-specific methods need no cast.
    return rootView;
  }

  @NonNull
  public static DialogSelectVehicleModeAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root with no parent-supplied layout params. The caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSelectVehicleModeAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the CardView root gets layout params that match it. Attaching
    // is deferred to the check below.
    View root = inflater.inflate(R.layout.dialog_select_vehicle_mode_available, parent, false);
    if (attachToParent) {
      // Runs only on request. A null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSelectVehicleModeAvailableBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Sixteen lookups run in field order, and the first failure ends the block. If the first four
    // views are found but exitSearchIcon is not, id holds R.id.exitSearchIcon and the remaining
    // eleven lookups are skipped.
    missingId: {
      id = R.id.acceptButton;
      TextView acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.backVehicleButton;
      Button backVehicleButton = ViewBindings.findChildViewById(rootView, id);
      if (backVehicleButton == null) {
        break missingId;
      }

      id = R.id.backVehicleIcon;
      AppCompatImageView backVehicleIcon = ViewBindings.findChildViewById(rootView, id);
      if (backVehicleIcon == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.exitSearchIcon;
      AppCompatImageView exitSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (exitSearchIcon == null) {
        break missingId;
      }

      id = R.id.header;
      // Container views are resolved in their own lookups. Finding header does not depend on the
      // views inside it being present, nor the other way round.
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.modeAvailableMainLayout;
      LinearLayout modeAvailableMainLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeAvailableMainLayout == null) {
        break missingId;
      }

      id = R.id.modeAvailableVehicleLayout;
      RelativeLayout modeAvailableVehicleLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeAvailableVehicleLayout == null) {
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

      id = R.id.vehicleList;
      // The last lookup: reaching the constructor call means all sixteen views were found.
      RecyclerView vehicleList = ViewBindings.findChildViewById(rootView, id);
      if (vehicleList == null) {
        break missingId;
      }

      // The given view must be a CardView, or this cast throws ClassCastException after every
      // child lookup has already passed.
      return new DialogSelectVehicleModeAvailableBinding((CardView) rootView, acceptButton,
          backVehicleButton, backVehicleIcon, cancelButton, exitSearchIcon, header,
          modeAvailableMainLayout, modeAvailableVehicleLayout, searchAndExitSearch, searchIcon,
          searchInput, searchInputLayout, titleAndIconSearch, vehicle, vehicleLabel, vehicleList);
    }
    // Only a break reaches here. The id left by the failed lookup is converted to its resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
