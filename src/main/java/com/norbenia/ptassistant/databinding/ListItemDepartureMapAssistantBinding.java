/*
 * Wraps a departure list-item layout whose root is a LinearLayout, holding typed references to the
 * root and ten views below it so callers read fields instead of repeating ID lookups. Both inflate
 * overloads end in bind, and bind resolves every child by ID before the private constructor runs.
 * A binding is therefore only built with every field filled, and a layout lacking any listed ID
 * makes bind throw instead of returning a partial object.
 */
package com.norbenia.ptassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.ptassistant.R;

public final class ListItemDepartureMapAssistantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The same object as the root view: bind assigns it by casting the root, not by a child lookup.
   */
  @NonNull
  public final LinearLayout departureCard;

  @NonNull
  public final TextView driverLabel;

  @NonNull
  public final TextView driverName;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView iconBus;

  @NonNull
  public final ImageView iconDetails;

  @NonNull
  public final TextView nameRoute;

  @NonNull
  public final TextView startDeparture;

  @NonNull
  public final TextView startDepartureLabel;

  @NonNull
  public final TableRow tableRow1;

  @NonNull
  public final TableRow tableRow2;

  /**
   * Only bind calls this, once every lookup has succeeded, which is what keeps the non-null
   * annotations on the fields true.
   */
  private ListItemDepartureMapAssistantBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout departureCard, @NonNull TextView driverLabel,
      @NonNull TextView driverName, @NonNull RelativeLayout header, @NonNull ImageView iconBus,
      @NonNull ImageView iconDetails, @NonNull TextView nameRoute, @NonNull TextView startDeparture,
      @NonNull TextView startDepartureLabel, @NonNull TableRow tableRow1,
      @NonNull TableRow tableRow2) {
    this.rootView = rootView;
    this.departureCard = departureCard;
    this.driverLabel = driverLabel;
    this.driverName = driverName;
    this.header = header;
    this.iconBus = iconBus;
    this.iconDetails = iconDetails;
    this.nameRoute = nameRoute;
    this.startDeparture = startDeparture;
    this.startDepartureLabel = startDepartureLabel;
    this.tableRow1 = tableRow1;
    this.tableRow2 = tableRow2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDepartureMapAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDepartureMapAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params for the root from the parent
    // without adding it; attachment, when requested, is done by addView below.
    View root = inflater.inflate(R.layout.list_item_departure_map_assistant, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDepartureMapAssistantBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Casting first means a root that is not a LinearLayout fails with ClassCastException before
      // any child is looked up.
      LinearLayout departureCard = (LinearLayout) rootView;

      // Setting id before each lookup keeps it equal to the ID that failed when the block is left
      // early; if driverLabel and driverName are found but header is not, id still holds
      // R.id.header at the throw.
      id = R.id.driverLabel;
      TextView driverLabel = ViewBindings.findChildViewById(rootView, id);
      if (driverLabel == null) {
        break missingId;
      }

      id = R.id.driverName;
      TextView driverName = ViewBindings.findChildViewById(rootView, id);
      if (driverName == null) {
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

      id = R.id.iconDetails;
      ImageView iconDetails = ViewBindings.findChildViewById(rootView, id);
      if (iconDetails == null) {
        break missingId;
      }

      id = R.id.nameRoute;
      TextView nameRoute = ViewBindings.findChildViewById(rootView, id);
      if (nameRoute == null) {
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

      return new ListItemDepartureMapAssistantBinding((LinearLayout) rootView, departureCard,
          driverLabel, driverName, header, iconBus, iconDetails, nameRoute, startDeparture,
          startDepartureLabel, tableRow1, tableRow2);
    }
    // Reached only through a break; getResourceName gives the package:type/entry form, so in the
    // case above the message ends with id/header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
