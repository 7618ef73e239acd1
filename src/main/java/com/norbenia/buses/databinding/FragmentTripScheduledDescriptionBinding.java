/*
 * Binds the views of the fragment_trip_scheduled_description layout to typed fields, so callers
 * reach them without repeated lookups. Both inflate methods build the view tree from that layout
 * and hand its root to bind. bind looks up each required child by id and stops at the first one
 * not found, throwing an exception that names it. Otherwise it passes every view to the private
 * constructor. The result holds one final reference per view plus the root, all fixed at
 * construction, and getRoot returns that root as a LinearLayout.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

/**
 * Instances come only from bind, since the constructor is private. Each field refers to a view
 * inside the tree passed to bind, so a newly inflated tree needs a new binding rather than reuse
 * of an old one.
 */
public final class FragmentTripScheduledDescriptionBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed through getRoot. It is typed LinearLayout
   * because bind casts the root to that type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout busDescriptionLayout;

  @NonNull
  public final LinearLayout capacityAndUsersLayout;

  @NonNull
  public final TextView capacityDescription;

  @NonNull
  public final RelativeLayout capacityLayout;

  @NonNull
  public final TextView capacityVehicle;

  @NonNull
  public final RelativeLayout codeLayout;

  @NonNull
  public final TextView dateDescription;

  @NonNull
  public final RelativeLayout dateLayout;

  @NonNull
  public final TextView dateService;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final ImageView liveLocation;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView nameVehicle;

  @NonNull
  public final TextView nameVehicleDescription;

  @NonNull
  public final TextView plate;

  @NonNull
  public final TextView plateDescription;

  @NonNull
  public final RelativeLayout plateLayout;

  @NonNull
  public final TextView reservations;

  @NonNull
  public final TextView reservationsDescription;

  @NonNull
  public final RelativeLayout reservationsLayout;

  @NonNull
  public final TextView routeName;

  @NonNull
  public final LinearLayout serviceDateLayout;

  @NonNull
  public final Button startButton;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final TextView textLocation;

  @NonNull
  public final TextView timeDescription;

  @NonNull
  public final RelativeLayout timeLayout;

  @NonNull
  public final TextView timeService;

  private FragmentTripScheduledDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout busDescriptionLayout, @NonNull LinearLayout capacityAndUsersLayout,
      @NonNull TextView capacityDescription, @NonNull RelativeLayout capacityLayout,
      @NonNull TextView capacityVehicle, @NonNull RelativeLayout codeLayout,
      @NonNull TextView dateDescription, @NonNull RelativeLayout dateLayout,
      @NonNull TextView dateService, @NonNull LinearLayout descriptionLayout,
      @NonNull ImageView liveLocation, @NonNull ProgressBar loadingBar,
      @NonNull TextView nameVehicle, @NonNull TextView nameVehicleDescription,
      @NonNull TextView plate, @NonNull TextView plateDescription,
      @NonNull RelativeLayout plateLayout, @NonNull TextView reservations,
      @NonNull TextView reservationsDescription, @NonNull RelativeLayout reservationsLayout,
      @NonNull TextView routeName, @NonNull LinearLayout serviceDateLayout,
      @NonNull Button startButton, @NonNull TextView textHint, @NonNull TextView textLocation,
      @NonNull TextView timeDescription, @NonNull RelativeLayout timeLayout,
      @NonNull TextView timeService) {
    this.rootView = rootView;
    this.busDescriptionLayout = busDescriptionLayout;
    this.capacityAndUsersLayout = capacityAndUsersLayout;
    this.capacityDescription = capacityDescription;
    this.capacityLayout = capacityLayout;
    this.capacityVehicle = capacityVehicle;
    this.codeLayout = codeLayout;
    this.dateDescription = dateDescription;
    this.dateLayout = dateLayout;
    this.dateService = dateService;
    this.descriptionLayout = descriptionLayout;
    this.liveLocation = liveLocation;
    this.loadingBar = loadingBar;
    this.nameVehicle = nameVehicle;
    this.nameVehicleDescription = nameVehicleDescription;
    this.plate = plate;
    this.plateDescription = plateDescription;
    this.plateLayout = plateLayout;
    this.reservations = reservations;
    this.reservationsDescription = reservationsDescription;
    this.reservationsLayout = reservationsLayout;
    this.routeName = routeName;
    this.serviceDateLayout = serviceDateLayout;
    this.startButton = startButton;
    this.textHint = textHint;
    this.textLocation = textLocation;
    this.timeDescription = timeDescription;
    this.timeLayout = timeLayout;
    this.timeService = timeService;
  }

  /**
   * Narrows the ViewBinding return type to LinearLayout, so callers get the concrete root without
   * a cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so no layout params from a container are applied, and the returned
   * root is attached to nothing.
   */
  @NonNull
  public static FragmentTripScheduledDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null because it is dereferenced for addView. A
   * parent passed with attachToParent false still lets the inflater build the root's layout params
   * for that parent.
   */
  @NonNull
  public static FragmentTripScheduledDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed so LayoutInflater returns the layout's own root rather than the parent. bind
    // needs that root, and attaching is done separately just below.
    View root = inflater.inflate(R.layout.fragment_trip_scheduled_description, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose children hold the expected ids. The root must be a LinearLayout, or the
   * cast in the return fails with ClassCastException after all lookups have succeeded.
   */
  @NonNull
  public static FragmentTripScheduledDescriptionBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the exception can name the missing view.
    int id;
    // Labeled block: any lookup that returns null breaks out to the throw after the block,
    // skipping the constructor. Reaching the return means all 28 child views were found.
    missingId: {
      // id must be assigned before each lookup, because the throw reads whatever value id holds at
      // the break. The checks run in this fixed order, so if several views are absent only the
      // earliest one here is reported.
      id = R.id.busDescriptionLayout;
      // The lookup's result is cast to the declared type on assignment, so a view with this id but
      // of another class fails with ClassCastException rather than a null.
      LinearLayout busDescriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (busDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.capacityAndUsersLayout;
      LinearLayout capacityAndUsersLayout = ViewBindings.findChildViewById(rootView, id);
      if (capacityAndUsersLayout == null) {
        break missingId;
      }

      id = R.id.capacityDescription;
      TextView capacityDescription = ViewBindings.findChildViewById(rootView, id);
      if (capacityDescription == null) {
        break missingId;
      }

      id = R.id.capacityLayout;
      RelativeLayout capacityLayout = ViewBindings.findChildViewById(rootView, id);
      if (capacityLayout == null) {
        break missingId;
      }

      id = R.id.capacityVehicle;
      TextView capacityVehicle = ViewBindings.findChildViewById(rootView, id);
      if (capacityVehicle == null) {
        break missingId;
      }

      id = R.id.codeLayout;
      RelativeLayout codeLayout = ViewBindings.findChildViewById(rootView, id);
      if (codeLayout == null) {
        break missingId;
      }

      id = R.id.dateDescription;
      TextView dateDescription = ViewBindings.findChildViewById(rootView, id);
      if (dateDescription == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      RelativeLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.dateService;
      TextView dateService = ViewBindings.findChildViewById(rootView, id);
      if (dateService == null) {
        break missingId;
      }

      id = R.id.descriptionLayout;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.liveLocation;
      ImageView liveLocation = ViewBindings.findChildViewById(rootView, id);
      if (liveLocation == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.nameVehicle;
      TextView nameVehicle = ViewBindings.findChildViewById(rootView, id);
      if (nameVehicle == null) {
        break missingId;
      }

      id = R.id.nameVehicleDescription;
      TextView nameVehicleDescription = ViewBindings.findChildViewById(rootView, id);
      if (nameVehicleDescription == null) {
        break missingId;
      }

      id = R.id.plate;
      TextView plate = ViewBindings.findChildViewById(rootView, id);
      if (plate == null) {
        break missingId;
      }

      id = R.id.plateDescription;
      TextView plateDescription = ViewBindings.findChildViewById(rootView, id);
      if (plateDescription == null) {
        break missingId;
      }

      id = R.id.plateLayout;
      RelativeLayout plateLayout = ViewBindings.findChildViewById(rootView, id);
      if (plateLayout == null) {
        break missingId;
      }

      id = R.id.reservations;
      TextView reservations = ViewBindings.findChildViewById(rootView, id);
      if (reservations == null) {
        break missingId;
      }

      id = R.id.reservationsDescription;
      TextView reservationsDescription = ViewBindings.findChildViewById(rootView, id);
      if (reservationsDescription == null) {
        break missingId;
      }

      id = R.id.reservationsLayout;
      RelativeLayout reservationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (reservationsLayout == null) {
        break missingId;
      }

      id = R.id.routeName;
      TextView routeName = ViewBindings.findChildViewById(rootView, id);
      if (routeName == null) {
        break missingId;
      }

      id = R.id.serviceDateLayout;
      LinearLayout serviceDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceDateLayout == null) {
        break missingId;
      }

      // Example: if the layout has every view up to this point but no startButton, id is left as
      // R.id.startButton and bind throws with a message ending in a name of the form
      // package:id/startButton.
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

      id = R.id.timeDescription;
      TextView timeDescription = ViewBindings.findChildViewById(rootView, id);
      if (timeDescription == null) {
        break missingId;
      }

      id = R.id.timeLayout;
      RelativeLayout timeLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeLayout == null) {
        break missingId;
      }

      id = R.id.timeService;
      TextView timeService = ViewBindings.findChildViewById(rootView, id);
      if (timeService == null) {
        break missingId;
      }

      // Every local here has passed its null check, so the constructor receives no nulls.
      return new FragmentTripScheduledDescriptionBinding((LinearLayout) rootView,
          busDescriptionLayout, capacityAndUsersLayout, capacityDescription, capacityLayout,
          capacityVehicle, codeLayout, dateDescription, dateLayout, dateService, descriptionLayout,
          liveLocation, loadingBar, nameVehicle, nameVehicleDescription, plate, plateDescription,
          plateLayout, reservations, reservationsDescription, reservationsLayout, routeName,
          serviceDateLayout, startButton, textHint, textLocation, timeDescription, timeLayout,
          timeService);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable
    // package:type/entry name for the message. The label and this String share a name without
    // clashing, because Java keeps labels in a separate namespace.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException at bind time. A layout edit that drops or
    // renames one of these ids crashes here, not later when the field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
