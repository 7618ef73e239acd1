/*
 * Binds the list_item_departure layout to typed references for its twelve child views under a
 * RelativeLayout root. inflate creates the tree and passes the root to bind. bind checks each id
 * in turn and builds the binding only when every child is found, so no field can be null. Any
 * missing child stops the process with a NullPointerException naming the first one in lookup
 * order.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

/**
 * Fields are public and final, so callers read the views directly and the set of views is fixed
 * once bind returns.
 */
public final class ListItemDepartureBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView capacity;

  @NonNull
  public final ImageView capacityIcon;

  @NonNull
  public final TextView endDate;

  @NonNull
  public final TextView endLabel;

  @NonNull
  public final ImageView roundIcon;

  @NonNull
  public final TextView rounds;

  @NonNull
  public final TextView routeName;

  @NonNull
  public final ImageView smartphoneIcon;

  /**
   * Bound from the id sp_validations; the field name drops the underscore, so search for both
   * forms when renaming.
   */
  @NonNull
  public final TextView spValidations;

  @NonNull
  public final TextView startDate;

  @NonNull
  public final TextView startLabel;

  /**
   * Typed as TextView, the same type bind requests for this id; code that treats it as a Button
   * would not compile.
   */
  @NonNull
  public final TextView validationsButton;

  /**
   * Twelve child arguments follow the root in the order bind passes them; most are TextView, so a
   * reordering would compile yet put views in the wrong fields.
   */
  private ListItemDepartureBinding(@NonNull RelativeLayout rootView, @NonNull TextView capacity,
      @NonNull ImageView capacityIcon, @NonNull TextView endDate, @NonNull TextView endLabel,
      @NonNull ImageView roundIcon, @NonNull TextView rounds, @NonNull TextView routeName,
      @NonNull ImageView smartphoneIcon, @NonNull TextView spValidations,
      @NonNull TextView startDate, @NonNull TextView startLabel,
      @NonNull TextView validationsButton) {
    this.rootView = rootView;
    this.capacity = capacity;
    this.capacityIcon = capacityIcon;
    this.endDate = endDate;
    this.endLabel = endLabel;
    this.roundIcon = roundIcon;
    this.rounds = rounds;
    this.routeName = routeName;
    this.smartphoneIcon = smartphoneIcon;
    this.spValidations = spValidations;
    this.startDate = startDate;
    this.startLabel = startLabel;
    this.validationsButton = validationsButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemDepartureBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with null and false: no parent supplies layout params and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDepartureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed here even when the caller asks to attach, because inflating with true would
    // return the parent instead of the layout root.
    View root = inflater.inflate(R.layout.list_item_departure, parent, false);
    // This branch calls addView on the caller's parent, so it needs parent non-null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDepartureBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    // If the first five ids are found but rounds is not, id holds R.id.rounds at the break, and
    // the message below names that view.
    missingId: {
      id = R.id.capacity;
      TextView capacity = ViewBindings.findChildViewById(rootView, id);
      if (capacity == null) {
        break missingId;
      }

      id = R.id.capacityIcon;
      ImageView capacityIcon = ViewBindings.findChildViewById(rootView, id);
      if (capacityIcon == null) {
        break missingId;
      }

      id = R.id.endDate;
      TextView endDate = ViewBindings.findChildViewById(rootView, id);
      if (endDate == null) {
        break missingId;
      }

      id = R.id.endLabel;
      TextView endLabel = ViewBindings.findChildViewById(rootView, id);
      if (endLabel == null) {
        break missingId;
      }

      id = R.id.roundIcon;
      ImageView roundIcon = ViewBindings.findChildViewById(rootView, id);
      if (roundIcon == null) {
        break missingId;
      }

      id = R.id.rounds;
      TextView rounds = ViewBindings.findChildViewById(rootView, id);
      if (rounds == null) {
        break missingId;
      }

      id = R.id.routeName;
      TextView routeName = ViewBindings.findChildViewById(rootView, id);
      if (routeName == null) {
        break missingId;
      }

      id = R.id.smartphoneIcon;
      ImageView smartphoneIcon = ViewBindings.findChildViewById(rootView, id);
      if (smartphoneIcon == null) {
        break missingId;
      }

      id = R.id.sp_validations;
      TextView spValidations = ViewBindings.findChildViewById(rootView, id);
      if (spValidations == null) {
        break missingId;
      }

      id = R.id.startDate;
      TextView startDate = ViewBindings.findChildViewById(rootView, id);
      if (startDate == null) {
        break missingId;
      }

      id = R.id.startLabel;
      TextView startLabel = ViewBindings.findChildViewById(rootView, id);
      if (startLabel == null) {
        break missingId;
      }

      id = R.id.validationsButton;
      TextView validationsButton = ViewBindings.findChildViewById(rootView, id);
      if (validationsButton == null) {
        break missingId;
      }

      // Runs only after all twelve checks pass; the cast still requires the root to be a
      // RelativeLayout.
      return new ListItemDepartureBinding((RelativeLayout) rootView, capacity, capacityIcon,
          endDate, endLabel, roundIcon, rounds, routeName, smartphoneIcon, spValidations, startDate,
          startLabel, validationsButton);
    }
    // Converts the id to a name such as com.norbenia.buses:id/rounds for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    // Later ids are never checked once one lookup fails, so fixing one missing view may reveal the
    // next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
