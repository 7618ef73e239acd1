/*
 * Binds the views of the fragment_new_control_supervisor layout to typed final fields, so callers
 * can reach them without their own lookups. A caller either inflates the layout through one of the
 * inflate methods, which pass the new root to bind, or passes an already inflated root straight to
 * bind. bind looks up each of the twenty-four required views by ID in a fixed order and builds the
 * binding only when all of them are found. The first absent view stops the lookup with a
 * NullPointerException naming its ID. The object holds no other state, and getRoot returns the
 * layout's top-level LinearLayout.
 */
package com.norbenia.ptsupervisor.databinding;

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

import com.norbenia.ptsupervisor.R;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

/**
 * Instances come only from bind, because the constructor is private, so every field of a live
 * binding refers to a view that was found in the layout.
 */
public final class FragmentNewControlSupervisorBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. Its type is the LinearLayout that bind casts
   * the inflated root to.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * This and the other public view fields are final and set once in the constructor, so a binding
   * cannot be pointed at a different view later; a new layout needs a new bind call.
   */
  @NonNull
  public final AppCompatImageView alertIcon;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final TextView descriptionDriver;

  @NonNull
  public final TextView descriptionNameDriver;

  @NonNull
  public final TextView descriptionParams;

  @NonNull
  public final TextView descriptionPlate;

  @NonNull
  public final LinearLayout driverLayout;

  @NonNull
  public final LinearLayout driverQRButton;

  @NonNull
  public final CustomHeaderView header;

  @NonNull
  public final CardView infoVehicleNotFound;

  @NonNull
  public final Button infoVehicleNotFoundButton;

  @NonNull
  public final TextView newControlType;

  @NonNull
  public final TextView newDriverTextView;

  @NonNull
  public final TextView newPlateTextView;

  @NonNull
  public final RecyclerView paramsDriversRecyclerView;

  @NonNull
  public final LinearLayout paramsLayout;

  @NonNull
  public final RecyclerView paramsRecyclerView;

  @NonNull
  public final RecyclerView paramsVehiclesRecyclerView;

  @NonNull
  public final MaterialAutoCompleteTextView searchDriver;

  @NonNull
  public final TextInputLayout searchDriverLayout;

  @NonNull
  public final MaterialAutoCompleteTextView searchPlate;

  @NonNull
  public final TextInputLayout searchPlateLayout;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final LinearLayout vehicleQRButton;

  /**
   * Only stores references. Any check that a view exists, or that it has the right type, must
   * already have been done by bind.
   */
  private FragmentNewControlSupervisorBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView alertIcon, @NonNull RelativeLayout body,
      @NonNull TextView descriptionDriver, @NonNull TextView descriptionNameDriver,
      @NonNull TextView descriptionParams, @NonNull TextView descriptionPlate,
      @NonNull LinearLayout driverLayout, @NonNull LinearLayout driverQRButton,
      @NonNull CustomHeaderView header, @NonNull CardView infoVehicleNotFound,
      @NonNull Button infoVehicleNotFoundButton, @NonNull TextView newControlType,
      @NonNull TextView newDriverTextView, @NonNull TextView newPlateTextView,
      @NonNull RecyclerView paramsDriversRecyclerView, @NonNull LinearLayout paramsLayout,
      @NonNull RecyclerView paramsRecyclerView, @NonNull RecyclerView paramsVehiclesRecyclerView,
      @NonNull MaterialAutoCompleteTextView searchDriver, @NonNull TextInputLayout searchDriverLayout,
      @NonNull MaterialAutoCompleteTextView searchPlate, @NonNull TextInputLayout searchPlateLayout,
      @NonNull Button sendButton, @NonNull LinearLayout vehicleQRButton) {
    this.rootView = rootView;
    this.alertIcon = alertIcon;
    this.body = body;
    this.descriptionDriver = descriptionDriver;
    this.descriptionNameDriver = descriptionNameDriver;
    this.descriptionParams = descriptionParams;
    this.descriptionPlate = descriptionPlate;
    this.driverLayout = driverLayout;
    this.driverQRButton = driverQRButton;
    this.header = header;
    this.infoVehicleNotFound = infoVehicleNotFound;
    this.infoVehicleNotFoundButton = infoVehicleNotFoundButton;
    this.newControlType = newControlType;
    this.newDriverTextView = newDriverTextView;
    this.newPlateTextView = newPlateTextView;
    this.paramsDriversRecyclerView = paramsDriversRecyclerView;
    this.paramsLayout = paramsLayout;
    this.paramsRecyclerView = paramsRecyclerView;
    this.paramsVehiclesRecyclerView = paramsVehiclesRecyclerView;
    this.searchDriver = searchDriver;
    this.searchDriverLayout = searchDriverLayout;
    this.searchPlate = searchPlate;
    this.searchPlateLayout = searchPlateLayout;
    this.sendButton = sendButton;
    this.vehicleQRButton = vehicleQRButton;
  }

  /**
   * Returns the same root view that was given to bind, so attaching this view to a parent attaches
   * the whole layout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attaching, so the root gets no layout params
   * from any container until it is added somewhere.
   */
  @NonNull
  public static FragmentNewControlSupervisorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, since the new root is added to it with
   * addView. When it is false, parent may be null and serves only for inflation.
   */
  @NonNull
  public static FragmentNewControlSupervisorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed to the inflater, so it returns the layout's own root rather than the
    // parent. A non-null parent still lets the inflater build layout params for the root from that
    // parent.
    View root = inflater.inflate(R.layout.fragment_new_control_supervisor, parent, false);
    // Attaching by hand keeps root, not the parent, as the view passed to bind, which the
    // LinearLayout cast in bind relies on.
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing view surfaces here as the NullPointerException thrown by bind, after the root
    // may already have been added to parent.
    return bind(root);
  }

  /**
   * Works on any view tree that holds these IDs, not only one produced by inflate here. rootView
   * itself must be a LinearLayout, or the cast at the end throws ClassCastException.
   */
  @NonNull
  public static FragmentNewControlSupervisorBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view was not found; id holds its ID.
    int id;
    // Every failed check breaks out of this block with id still set to the view that was not
    // found, so one throw after the block serves every check.
    missingId: {
      // id is set before each lookup, so the reported ID is always that of the first view that
      // failed. With both body and sendButton absent, the message names body, because body is
      // checked second and sendButton second to last.
      id = R.id.alertIcon;
      AppCompatImageView alertIcon = ViewBindings.findChildViewById(rootView, id);
      if (alertIcon == null) {
        break missingId;
      }

      id = R.id.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.descriptionDriver;
      TextView descriptionDriver = ViewBindings.findChildViewById(rootView, id);
      if (descriptionDriver == null) {
        break missingId;
      }

      id = R.id.descriptionNameDriver;
      TextView descriptionNameDriver = ViewBindings.findChildViewById(rootView, id);
      if (descriptionNameDriver == null) {
        break missingId;
      }

      id = R.id.descriptionParams;
      TextView descriptionParams = ViewBindings.findChildViewById(rootView, id);
      if (descriptionParams == null) {
        break missingId;
      }

      id = R.id.descriptionPlate;
      TextView descriptionPlate = ViewBindings.findChildViewById(rootView, id);
      if (descriptionPlate == null) {
        break missingId;
      }

      id = R.id.driverLayout;
      LinearLayout driverLayout = ViewBindings.findChildViewById(rootView, id);
      if (driverLayout == null) {
        break missingId;
      }

      id = R.id.driverQRButton;
      LinearLayout driverQRButton = ViewBindings.findChildViewById(rootView, id);
      if (driverQRButton == null) {
        break missingId;
      }

      id = R.id.header;
      // The lookup's result type is inferred from the variable, so a view with this ID that is not
      // a CustomHeaderView fails with ClassCastException here rather than being reported as
      // missing.
      CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.infoVehicleNotFound;
      CardView infoVehicleNotFound = ViewBindings.findChildViewById(rootView, id);
      if (infoVehicleNotFound == null) {
        break missingId;
      }

      id = R.id.infoVehicleNotFoundButton;
      Button infoVehicleNotFoundButton = ViewBindings.findChildViewById(rootView, id);
      if (infoVehicleNotFoundButton == null) {
        break missingId;
      }

      id = R.id.newControlType;
      TextView newControlType = ViewBindings.findChildViewById(rootView, id);
      if (newControlType == null) {
        break missingId;
      }

      id = R.id.newDriverTextView;
      TextView newDriverTextView = ViewBindings.findChildViewById(rootView, id);
      if (newDriverTextView == null) {
        break missingId;
      }

      id = R.id.newPlateTextView;
      TextView newPlateTextView = ViewBindings.findChildViewById(rootView, id);
      if (newPlateTextView == null) {
        break missingId;
      }

      id = R.id.paramsDriversRecyclerView;
      RecyclerView paramsDriversRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (paramsDriversRecyclerView == null) {
        break missingId;
      }

      id = R.id.paramsLayout;
      LinearLayout paramsLayout = ViewBindings.findChildViewById(rootView, id);
      if (paramsLayout == null) {
        break missingId;
      }

      id = R.id.paramsRecyclerView;
      RecyclerView paramsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (paramsRecyclerView == null) {
        break missingId;
      }

      id = R.id.paramsVehiclesRecyclerView;
      RecyclerView paramsVehiclesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (paramsVehiclesRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchDriver;
      MaterialAutoCompleteTextView searchDriver = ViewBindings.findChildViewById(rootView, id);
      if (searchDriver == null) {
        break missingId;
      }

      id = R.id.searchDriverLayout;
      TextInputLayout searchDriverLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchDriverLayout == null) {
        break missingId;
      }

      id = R.id.searchPlate;
      MaterialAutoCompleteTextView searchPlate = ViewBindings.findChildViewById(rootView, id);
      if (searchPlate == null) {
        break missingId;
      }

      id = R.id.searchPlateLayout;
      TextInputLayout searchPlateLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchPlateLayout == null) {
        break missingId;
      }

      id = R.id.sendButton;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.vehicleQRButton;
      LinearLayout vehicleQRButton = ViewBindings.findChildViewById(rootView, id);
      if (vehicleQRButton == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups returned a view. The cast assumes the layout's
      // top level is a LinearLayout, which getRoot's return type also depends on.
      return new FragmentNewControlSupervisorBinding((LinearLayout) rootView, alertIcon, body,
          descriptionDriver, descriptionNameDriver, descriptionParams, descriptionPlate,
          driverLayout, driverQRButton, header, infoVehicleNotFound, infoVehicleNotFoundButton,
          newControlType, newDriverTextView, newPlateTextView, paramsDriversRecyclerView,
          paramsLayout, paramsRecyclerView, paramsVehiclesRecyclerView, searchDriver,
          searchDriverLayout, searchPlate, searchPlateLayout, sendButton, vehicleQRButton);
    }
    // getResourceName gives the full name, e.g. "com.norbenia.ptsupervisor:id/sendButton" when
    // sendButton is absent, and that name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Uses NullPointerException for a missing view, so callers that catch layout errors must catch
    // this type. getResourceName itself throws if the ID has no resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
