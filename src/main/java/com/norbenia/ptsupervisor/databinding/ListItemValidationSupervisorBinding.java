/*
 * Binds the views of one list_item_validation_supervisor row to typed final fields, so code that
 * fills a row sets its labels and layouts through fields rather than by lookup. inflate builds a
 * row and hands its root to bind, or a caller passes an existing row root to bind directly. bind
 * checks all thirteen required views in a fixed order and returns a binding only if each is
 * present; otherwise it throws a NullPointerException naming the first missing ID.
 */
package com.norbenia.ptsupervisor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.ptsupervisor.R;

/**
 * Created only by bind, since the constructor is private, so none of the view fields of a binding
 * is null.
 */
public final class ListItemValidationSupervisorBinding implements ViewBinding {
  /**
   * The row's top-level LinearLayout, returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final TextView dateDetailsItem;

  @NonNull
  public final TextView dateValidation;

  @NonNull
  public final TextView direction;

  @NonNull
  public final TextView driver;

  @NonNull
  public final TextView driverLabel;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final RelativeLayout headerCard;

  @NonNull
  public final LinearLayout infoDepartureLayout;

  @NonNull
  public final TextView plate;

  @NonNull
  public final TextView plateLabel;

  @NonNull
  public final TextView titleHeaderCard;

  @NonNull
  public final LinearLayout vehicleLayout;

  /**
   * Stores the views exactly as bind found them; it does no lookups or checks of its own.
   */
  private ListItemValidationSupervisorBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout body, @NonNull TextView dateDetailsItem,
      @NonNull TextView dateValidation, @NonNull TextView direction, @NonNull TextView driver,
      @NonNull TextView driverLabel, @NonNull RelativeLayout header,
      @NonNull RelativeLayout headerCard, @NonNull LinearLayout infoDepartureLayout,
      @NonNull TextView plate, @NonNull TextView plateLabel, @NonNull TextView titleHeaderCard,
      @NonNull LinearLayout vehicleLayout) {
    this.rootView = rootView;
    this.body = body;
    this.dateDetailsItem = dateDetailsItem;
    this.dateValidation = dateValidation;
    this.direction = direction;
    this.driver = driver;
    this.driverLabel = driverLabel;
    this.header = header;
    this.headerCard = headerCard;
    this.infoDepartureLayout = infoDepartureLayout;
    this.plate = plate;
    this.plateLabel = plateLabel;
    this.titleHeaderCard = titleHeaderCard;
    this.vehicleLayout = vehicleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the row root has no layout params from a list container until one
   * adds it.
   */
  @NonNull
  public static ListItemValidationSupervisorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent with a null parent throws at addView, so attaching needs a real parent.
   */
  @NonNull
  public static ListItemValidationSupervisorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the row root as the returned view even when a parent is given; the
    // parent only supplies layout params.
    View root = inflater.inflate(R.layout.list_item_validation_supervisor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout holding all thirteen IDs. A root of another type passes the
   * lookups but fails the cast when the binding is built.
   */
  @NonNull
  public static ListItemValidationSupervisorBinding bind(@NonNull View rootView) {
    // Leaving the block means a required view was not found; id holds its ID.
    int id;
    missingId: {
      // Checks run top to bottom, and id always holds the ID being checked, so when a check breaks
      // out, the ID left in id is the one that names the missing view.
      id = R.id.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.dateDetailsItem;
      TextView dateDetailsItem = ViewBindings.findChildViewById(rootView, id);
      if (dateDetailsItem == null) {
        break missingId;
      }

      id = R.id.dateValidation;
      TextView dateValidation = ViewBindings.findChildViewById(rootView, id);
      if (dateValidation == null) {
        break missingId;
      }

      id = R.id.direction;
      TextView direction = ViewBindings.findChildViewById(rootView, id);
      if (direction == null) {
        break missingId;
      }

      id = R.id.driver;
      TextView driver = ViewBindings.findChildViewById(rootView, id);
      if (driver == null) {
        break missingId;
      }

      id = R.id.driverLabel;
      TextView driverLabel = ViewBindings.findChildViewById(rootView, id);
      if (driverLabel == null) {
        break missingId;
      }

      // The same header ID names a RelativeLayout in this row, so the inferred type here differs
      // from the other layout's header field; a mismatch would throw ClassCastException, not the
      // missing-view error.
      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerCard;
      RelativeLayout headerCard = ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }

      id = R.id.infoDepartureLayout;
      LinearLayout infoDepartureLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoDepartureLayout == null) {
        break missingId;
      }

      id = R.id.plate;
      TextView plate = ViewBindings.findChildViewById(rootView, id);
      if (plate == null) {
        break missingId;
      }

      id = R.id.plateLabel;
      TextView plateLabel = ViewBindings.findChildViewById(rootView, id);
      if (plateLabel == null) {
        break missingId;
      }

      id = R.id.titleHeaderCard;
      TextView titleHeaderCard = ViewBindings.findChildViewById(rootView, id);
      if (titleHeaderCard == null) {
        break missingId;
      }

      id = R.id.vehicleLayout;
      LinearLayout vehicleLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleLayout == null) {
        break missingId;
      }

      // Reached only after every lookup found its view, so the constructor never receives null.
      return new ListItemValidationSupervisorBinding((LinearLayout) rootView, body, dateDetailsItem,
          dateValidation, direction, driver, driverLabel, header, headerCard, infoDepartureLayout,
          plate, plateLabel, titleHeaderCard, vehicleLayout);
    }
    // For a missing plate view, the message ends in "com.norbenia.ptsupervisor:id/plate".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so a row whose layout lacks any of these IDs
    // cannot be bound at all.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
