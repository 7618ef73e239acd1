/*
 * Gives typed access to the views of one list_item_departure_assistant row. These are text views,
 * three image views, a TableLayout footer with four TableRows, and a RelativeLayout header. The
 * root LinearLayout is exposed twice, through getRoot and as departureCard, since departureCard is
 * the root itself rather than a child found by id. Callers inflate a row with inflate or bind an
 * existing root with bind. bind resolves sixteen child ids in a fixed order and throws on the
 * first missing one, so a returned instance has all seventeen public fields non-null.
 */
package com.norbenia.ptassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.ptassistant.R;

public final class ListItemDepartureAssistantBinding implements ViewBinding {
  /**
   * Same object as departureCard; both are set from the view passed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Never looked up by id: bind assigns the root here, so changing the row's top element type
   * breaks both this field and rootView.
   */
  @NonNull
  public final LinearLayout departureCard;

  @NonNull
  public final ImageView detailButton;

  @NonNull
  public final TextView driver;

  @NonNull
  public final TableLayout footerContainer;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView iconBus;

  @NonNull
  public final TextView nameRoute;

  @NonNull
  public final TextView passengersLinked;

  @NonNull
  public final TextView passengersToLink;

  @NonNull
  public final TextView plate;

  @NonNull
  public final TextView startDeparture;

  @NonNull
  public final TextView startDepartureLabel;

  @NonNull
  public final ImageView stopButton;

  /**
   * tableRow1 to tableRow4 are bound individually, so the layout must contain all four ids; a
   * missing tableRow3 fails bind even if the other rows exist.
   */
  @NonNull
  public final TableRow tableRow1;

  @NonNull
  public final TableRow tableRow2;

  @NonNull
  public final TableRow tableRow3;

  @NonNull
  public final TableRow tableRow4;

  private ListItemDepartureAssistantBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout departureCard, @NonNull ImageView detailButton,
      @NonNull TextView driver, @NonNull TableLayout footerContainer,
      @NonNull RelativeLayout header, @NonNull ImageView iconBus, @NonNull TextView nameRoute,
      @NonNull TextView passengersLinked, @NonNull TextView passengersToLink,
      @NonNull TextView plate, @NonNull TextView startDeparture,
      @NonNull TextView startDepartureLabel, @NonNull ImageView stopButton,
      @NonNull TableRow tableRow1, @NonNull TableRow tableRow2, @NonNull TableRow tableRow3,
      @NonNull TableRow tableRow4) {
    this.rootView = rootView;
    this.departureCard = departureCard;
    this.detailButton = detailButton;
    this.driver = driver;
    this.footerContainer = footerContainer;
    this.header = header;
    this.iconBus = iconBus;
    this.nameRoute = nameRoute;
    this.passengersLinked = passengersLinked;
    this.passengersToLink = passengersToLink;
    this.plate = plate;
    this.startDeparture = startDeparture;
    this.startDepartureLabel = startDepartureLabel;
    this.stopButton = stopButton;
    this.tableRow1 = tableRow1;
    this.tableRow2 = tableRow2;
    this.tableRow3 = tableRow3;
    this.tableRow4 = tableRow4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDepartureAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row gets no parent-derived layout parameters and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDepartureAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the explicit addView below, so the same bind path runs whether or not
    // the row is attached.
    View root = inflater.inflate(R.layout.list_item_departure_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDepartureAssistantBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is used as is rather than searched for, because the id lookups below search only
      // among its descendants; the cast fails with ClassCastException if the top element is not a
      // LinearLayout.
      LinearLayout departureCard = (LinearLayout) rootView;

      // Each step records its id before the lookup, so when a view is absent the break leaves that
      // id for the error path; this order also decides which view is reported when several are
      // missing.
      id = R.id.detailButton;
      ImageView detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.driver;
      TextView driver = ViewBindings.findChildViewById(rootView, id);
      if (driver == null) {
        break missingId;
      }

      id = R.id.footerContainer;
      TableLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iconBus;
      ImageView iconBus = ViewBindings.findChildViewById(rootView, id);
      if (iconBus == null) {
        break missingId;
      }

      id = R.id.nameRoute;
      TextView nameRoute = ViewBindings.findChildViewById(rootView, id);
      if (nameRoute == null) {
        break missingId;
      }

      id = R.id.passengersLinked;
      TextView passengersLinked = ViewBindings.findChildViewById(rootView, id);
      if (passengersLinked == null) {
        break missingId;
      }

      id = R.id.passengersToLink;
      TextView passengersToLink = ViewBindings.findChildViewById(rootView, id);
      if (passengersToLink == null) {
        break missingId;
      }

      id = R.id.plate;
      TextView plate = ViewBindings.findChildViewById(rootView, id);
      if (plate == null) {
        break missingId;
      }

      id = R.id.startDeparture;
      TextView startDeparture = ViewBindings.findChildViewById(rootView, id);
      if (startDeparture == null) {
        break missingId;
      }

      id = R.id.startDepartureLabel;
      TextView startDepartureLabel = ViewBindings.findChildViewById(rootView, id);
      if (startDepartureLabel == null) {
        break missingId;
      }

      id = R.id.stopButton;
      ImageView stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      // The four table rows are checked last, so a row missing together with, say, plate is
      // reported as plate.
      id = R.id.tableRow1;
      TableRow tableRow1 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow1 == null) {
        break missingId;
      }

      id = R.id.tableRow2;
      TableRow tableRow2 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow2 == null) {
        break missingId;
      }

      id = R.id.tableRow3;
      TableRow tableRow3 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow3 == null) {
        break missingId;
      }

      id = R.id.tableRow4;
      TableRow tableRow4 = ViewBindings.findChildViewById(rootView, id);
      if (tableRow4 == null) {
        break missingId;
      }

      // rootView and departureCard receive the same reference, the second through the cast already
      // made at the start of the block.
      return new ListItemDepartureAssistantBinding((LinearLayout) rootView, departureCard,
          detailButton, driver, footerContainer, header, iconBus, nameRoute, passengersLinked,
          passengersToLink, plate, startDeparture, startDepartureLabel, stopButton, tableRow1,
          tableRow2, tableRow3, tableRow4);
    }
    // Converts the recorded id to its resource name so the exception names the missing view, for
    // example tableRow4 if only that row is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
