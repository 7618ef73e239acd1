/*
 * Gives typed access to the views of one list_item_departure_history_assistant row. Compared with
 * the departure row binding, it adds endDeparture and endDepartureLabel and has no detailButton,
 * stopButton or passengersLinked. The root LinearLayout doubles as departureCard. bind checks
 * fifteen child ids in a fixed order, from driver to tableRow4, and throws on the first absent
 * one, so callers get either an instance with all sixteen public fields non-null or an exception.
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

public final class ListItemDepartureHistoryAssistantBinding implements ViewBinding {
  /**
   * Same reference as departureCard; both are taken from the view handed to bind.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout departureCard;

  @NonNull
  public final TextView driver;

  @NonNull
  public final TextView endDeparture;

  /**
   * endDeparture and its label are looked up right after driver, so a row lacking both reports
   * endDeparture.
   */
  @NonNull
  public final TextView endDepartureLabel;

  @NonNull
  public final TableLayout footerContainer;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final ImageView iconBus;

  @NonNull
  public final TextView nameRoute;

  @NonNull
  public final TextView passengersToLink;

  @NonNull
  public final TextView plate;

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
   * Private, so the only way to obtain an instance is bind, which passes a non-null view for every
   * parameter.
   */
  private ListItemDepartureHistoryAssistantBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout departureCard, @NonNull TextView driver,
      @NonNull TextView endDeparture, @NonNull TextView endDepartureLabel,
      @NonNull TableLayout footerContainer, @NonNull RelativeLayout header,
      @NonNull ImageView iconBus, @NonNull TextView nameRoute,
      @NonNull TextView passengersToLink, @NonNull TextView plate,
      @NonNull TextView startDeparture, @NonNull TextView startDepartureLabel,
      @NonNull TableRow tableRow1, @NonNull TableRow tableRow2, @NonNull TableRow tableRow3,
      @NonNull TableRow tableRow4) {
    this.rootView = rootView;
    this.departureCard = departureCard;
    this.driver = driver;
    this.endDeparture = endDeparture;
    this.endDepartureLabel = endDepartureLabel;
    this.footerContainer = footerContainer;
    this.header = header;
    this.iconBus = iconBus;
    this.nameRoute = nameRoute;
    this.passengersToLink = passengersToLink;
    this.plate = plate;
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
  public static ListItemDepartureHistoryAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes are not turned into layout parameters
    // and the row stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDepartureHistoryAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching gives the row that parent's layout parameters;
    // addView then attaches it only when requested, before bind runs on the same root.
    View root = inflater.inflate(R.layout.list_item_departure_history_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDepartureHistoryAssistantBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken from the root directly, not by id, because the lookups below search only among the
      // root's descendants; a top element that is not a LinearLayout throws ClassCastException
      // here.
      LinearLayout departureCard = (LinearLayout) rootView;

      // id is reassigned before every lookup, so a break leaves it naming the view that failed;
      // checks follow field order, so the earliest missing id in that order is the one reported.
      id = R.id.driver;
      TextView driver = ViewBindings.findChildViewById(rootView, id);
      if (driver == null) {
        break missingId;
      }

      id = R.id.endDeparture;
      TextView endDeparture = ViewBindings.findChildViewById(rootView, id);
      if (endDeparture == null) {
        break missingId;
      }

      id = R.id.endDepartureLabel;
      TextView endDepartureLabel = ViewBindings.findChildViewById(rootView, id);
      if (endDepartureLabel == null) {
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

      // The four footer rows come last, so a row missing together with nameRoute, for example, is
      // reported as nameRoute.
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

      // Reached only when all fifteen lookups succeeded; the root appears twice in the argument
      // list, as rootView and as departureCard.
      return new ListItemDepartureHistoryAssistantBinding((LinearLayout) rootView, departureCard,
          driver, endDeparture, endDepartureLabel, footerContainer, header, iconBus, nameRoute,
          passengersToLink, plate, startDeparture, startDepartureLabel, tableRow1, tableRow2,
          tableRow3, tableRow4);
    }
    // The numeric id left by the failed step becomes its resource name for the exception text,
    // which reads "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
