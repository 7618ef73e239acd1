/*
 * Inflates a dialog layout with a CardView root and resolves nine views, a button, two table rows
 * and six text views, into final fields. Both inflate overloads feed the inflated root to bind.
 * Bind looks up each view in field order and is the only way to reach the private constructor, so
 * a binding either has all nine references or is never created. The binding only holds the views;
 * their text, visibility and click handling are set by the code that uses it.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class DialogStatisticsEndDepartureBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final Button buttonAcceptStatistics;

  @NonNull
  public final TextView distanceDeparture;

  /**
   * Holding the whole row as well as the text views lets a caller show or hide the entire row, not
   * just one text view in it.
   */
  @NonNull
  public final TableRow distanceLayout;

  @NonNull
  public final TextView roundsDeparture;

  @NonNull
  public final TableRow roundsLayout;

  @NonNull
  public final TextView stopsInDoneDeparture;

  @NonNull
  public final TextView timeDeparture;

  @NonNull
  public final TextView timeEndDeparture;

  @NonNull
  public final TextView timeStartDeparture;

  /**
   * The parameter order matches the lookup order in bind. Adding a view means updating the field,
   * this signature, the lookup and the constructor call together.
   */
  private DialogStatisticsEndDepartureBinding(@NonNull CardView rootView,
      @NonNull Button buttonAcceptStatistics, @NonNull TextView distanceDeparture,
      @NonNull TableRow distanceLayout, @NonNull TextView roundsDeparture,
      @NonNull TableRow roundsLayout, @NonNull TextView stopsInDoneDeparture,
      @NonNull TextView timeDeparture, @NonNull TextView timeEndDeparture,
      @NonNull TextView timeStartDeparture) {
    this.rootView = rootView;
    this.buttonAcceptStatistics = buttonAcceptStatistics;
    this.distanceDeparture = distanceDeparture;
    this.distanceLayout = distanceLayout;
    this.roundsDeparture = roundsDeparture;
    this.roundsLayout = roundsLayout;
    this.stopsInDoneDeparture = stopsInDoneDeparture;
    this.timeDeparture = timeDeparture;
    this.timeEndDeparture = timeEndDeparture;
    this.timeStartDeparture = timeStartDeparture;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Typed as CardView so callers need no cast from View.
    return rootView;
  }

  @NonNull
  public static DialogStatisticsEndDepartureBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root that the caller attaches itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStatisticsEndDepartureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params for the root. Attaching happens below and needs a
    // non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.dialog_statistics_end_departure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStatisticsEndDepartureBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If buttonAcceptStatistics and distanceDeparture are found but the distanceLayout row is not,
    // id holds R.id.distanceLayout at the break and the remaining six lookups are skipped.
    missingId: {
      id = R.id.buttonAcceptStatistics;
      Button buttonAcceptStatistics = ViewBindings.findChildViewById(rootView, id);
      if (buttonAcceptStatistics == null) {
        break missingId;
      }

      id = R.id.distanceDeparture;
      TextView distanceDeparture = ViewBindings.findChildViewById(rootView, id);
      if (distanceDeparture == null) {
        break missingId;
      }

      id = R.id.distanceLayout;
      // The row is looked up on its own. Finding distanceDeparture earlier does not show that this
      // row exists.
      TableRow distanceLayout = ViewBindings.findChildViewById(rootView, id);
      if (distanceLayout == null) {
        break missingId;
      }

      id = R.id.roundsDeparture;
      TextView roundsDeparture = ViewBindings.findChildViewById(rootView, id);
      if (roundsDeparture == null) {
        break missingId;
      }

      id = R.id.roundsLayout;
      TableRow roundsLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundsLayout == null) {
        break missingId;
      }

      id = R.id.stopsInDoneDeparture;
      TextView stopsInDoneDeparture = ViewBindings.findChildViewById(rootView, id);
      if (stopsInDoneDeparture == null) {
        break missingId;
      }

      id = R.id.timeDeparture;
      TextView timeDeparture = ViewBindings.findChildViewById(rootView, id);
      if (timeDeparture == null) {
        break missingId;
      }

      id = R.id.timeEndDeparture;
      TextView timeEndDeparture = ViewBindings.findChildViewById(rootView, id);
      if (timeEndDeparture == null) {
        break missingId;
      }

      id = R.id.timeStartDeparture;
      TextView timeStartDeparture = ViewBindings.findChildViewById(rootView, id);
      if (timeStartDeparture == null) {
        break missingId;
      }

      // The given view must be a CardView, or this cast throws ClassCastException even after all
      // nine lookups succeed.
      return new DialogStatisticsEndDepartureBinding((CardView) rootView, buttonAcceptStatistics,
          distanceDeparture, distanceLayout, roundsDeparture, roundsLayout, stopsInDoneDeparture,
          timeDeparture, timeEndDeparture, timeStartDeparture);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable name for
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
