/*
 * Wraps the layout for a pending departure item, with a LinearLayout root, giving typed fields for
 * the root and twelve views below it, including the startButton ImageButton and four table rows.
 * Callers use an inflate overload or call bind on an existing view; inflate always finishes in
 * bind, which looks each child up by ID in a fixed order. The constructor runs only after every
 * lookup succeeds. Any missing ID stops the lookups and raises a NullPointerException that names
 * that ID.
 */
package com.norbenia.ptassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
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

public final class ListItemDeparturePendingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Refers to the root view itself, set by casting in bind, so changes to it affect the whole
   * item.
   */
  @NonNull
  public final LinearLayout departureCard;

  @NonNull
  public final TextView driverCodeTextView;

  @NonNull
  public final TextView driverNameTextView;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView iconBus;

  @NonNull
  public final TextView nameRoute;

  @NonNull
  public final ImageButton startButton;

  @NonNull
  public final TextView startDeparture;

  @NonNull
  public final TextView startDepartureLabel;

  @NonNull
  public final TableRow tableRow1;

  @NonNull
  public final TableRow tableRow2;

  @NonNull
  public final TableRow tableRow3;

  @NonNull
  public final TableRow tableRow4;

  /**
   * Reached only from bind with every view already resolved, so no field is ever null.
   */
  private ListItemDeparturePendingBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout departureCard, @NonNull TextView driverCodeTextView,
      @NonNull TextView driverNameTextView, @NonNull RelativeLayout header,
      @NonNull ImageView iconBus, @NonNull TextView nameRoute, @NonNull ImageButton startButton,
      @NonNull TextView startDeparture, @NonNull TextView startDepartureLabel,
      @NonNull TableRow tableRow1, @NonNull TableRow tableRow2, @NonNull TableRow tableRow3,
      @NonNull TableRow tableRow4) {
    this.rootView = rootView;
    this.departureCard = departureCard;
    this.driverCodeTextView = driverCodeTextView;
    this.driverNameTextView = driverNameTextView;
    this.header = header;
    this.iconBus = iconBus;
    this.nameRoute = nameRoute;
    this.startButton = startButton;
    this.startDeparture = startDeparture;
    this.startDepartureLabel = startDepartureLabel;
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
  public static ListItemDeparturePendingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent, so the item is neither attached nor given layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDeparturePendingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout params for the root; false keeps
    // the root unattached, and the optional addView below attaches it.
    View root = inflater.inflate(R.layout.list_item_departure_pending, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDeparturePendingBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // A root that is not a LinearLayout fails this cast with ClassCastException before any child
      // lookup runs.
      LinearLayout departureCard = (LinearLayout) rootView;

      // id is updated before each lookup so that after a break it still holds the failing ID; if
      // the first eight views are found but tableRow3 is missing, id is R.id.tableRow3 when the
      // exception is built.
      id = R.id.driverCodeTextView;
      TextView driverCodeTextView = ViewBindings.findChildViewById(rootView, id);
      if (driverCodeTextView == null) {
        break missingId;
      }

      id = R.id.driverNameTextView;
      TextView driverNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (driverNameTextView == null) {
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

      id = R.id.startButton;
      // The generic result is cast to ImageButton on assignment, so a view of another type at this
      // ID fails with ClassCastException rather than with the missing-view error.
      ImageButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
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

      return new ListItemDeparturePendingBinding((LinearLayout) rootView, departureCard,
          driverCodeTextView, driverNameTextView, header, iconBus, nameRoute, startButton,
          startDeparture, startDepartureLabel, tableRow1, tableRow2, tableRow3, tableRow4);
    }
    // Reached only through a break; getResourceName returns the package:type/entry name, so the
    // tableRow3 case yields a message ending in id/tableRow3.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
