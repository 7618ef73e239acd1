/*
 * Binds the list_item_scheduled layout to typed references for eleven children under a
 * RelativeLayout root, eight of them text views and three image views. Both inflate overloads
 * build the tree and pass it to bind. bind looks up each id in turn and builds the binding only
 * when every child is present, so all fields are non-null. The first absent child ends bind with a
 * NullPointerException carrying that view's resource name.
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
 * Fields are assigned once in the constructor and never changed, so a binding always refers to the
 * views it was built with.
 */
public final class ListItemScheduledBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView busCode;

  @NonNull
  public final ImageView busCodeIcon;

  @NonNull
  public final TextView capacity;

  @NonNull
  public final ImageView capacityIcon;

  @NonNull
  public final TextView dateScheduled;

  @NonNull
  public final TextView dateScheduledLabel;

  @NonNull
  public final ImageView roundIcon;

  @NonNull
  public final TextView rounds;

  @NonNull
  public final TextView routeName;

  @NonNull
  public final TextView timeScheduled;

  @NonNull
  public final TextView timeScheduledLabel;

  /**
   * Eleven children follow the root in bind's lookup order; eight share the TextView type, so
   * swapped arguments would still compile and fill the wrong fields.
   */
  private ListItemScheduledBinding(@NonNull RelativeLayout rootView, @NonNull TextView busCode,
      @NonNull ImageView busCodeIcon, @NonNull TextView capacity, @NonNull ImageView capacityIcon,
      @NonNull TextView dateScheduled, @NonNull TextView dateScheduledLabel,
      @NonNull ImageView roundIcon, @NonNull TextView rounds, @NonNull TextView routeName,
      @NonNull TextView timeScheduled, @NonNull TextView timeScheduledLabel) {
    this.rootView = rootView;
    this.busCode = busCode;
    this.busCodeIcon = busCodeIcon;
    this.capacity = capacity;
    this.capacityIcon = capacityIcon;
    this.dateScheduled = dateScheduled;
    this.dateScheduledLabel = dateScheduledLabel;
    this.roundIcon = roundIcon;
    this.rounds = rounds;
    this.routeName = routeName;
    this.timeScheduled = timeScheduled;
    this.timeScheduledLabel = timeScheduledLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the same view given to bind, typed as RelativeLayout.
    return rootView;
  }

  @NonNull
  public static ListItemScheduledBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root is created without a parent and left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemScheduledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced to false so the inflater returns the layout root rather than the parent;
    // bind needs that root to search and cast.
    View root = inflater.inflate(R.layout.list_item_scheduled, parent, false);
    // Requires parent non-null when attachToParent is true; addView without an index places the
    // root after the parent's existing children.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemScheduledBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    // Lookups run in alphabetical order of the id names; with busCode through roundIcon found and
    // rounds missing, id is R.id.rounds at the break.
    missingId: {
      id = R.id.busCode;
      TextView busCode = ViewBindings.findChildViewById(rootView, id);
      if (busCode == null) {
        break missingId;
      }

      id = R.id.busCodeIcon;
      ImageView busCodeIcon = ViewBindings.findChildViewById(rootView, id);
      if (busCodeIcon == null) {
        break missingId;
      }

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

      id = R.id.dateScheduled;
      TextView dateScheduled = ViewBindings.findChildViewById(rootView, id);
      if (dateScheduled == null) {
        break missingId;
      }

      id = R.id.dateScheduledLabel;
      TextView dateScheduledLabel = ViewBindings.findChildViewById(rootView, id);
      if (dateScheduledLabel == null) {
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

      id = R.id.timeScheduled;
      TextView timeScheduled = ViewBindings.findChildViewById(rootView, id);
      if (timeScheduled == null) {
        break missingId;
      }

      id = R.id.timeScheduledLabel;
      TextView timeScheduledLabel = ViewBindings.findChildViewById(rootView, id);
      if (timeScheduledLabel == null) {
        break missingId;
      }

      // All eleven lookups have succeeded here; casting the root to RelativeLayout is the last
      // check and throws ClassCastException for any other root class.
      return new ListItemScheduledBinding((RelativeLayout) rootView, busCode, busCodeIcon, capacity,
          capacityIcon, dateScheduled, dateScheduledLabel, roundIcon, rounds, routeName,
          timeScheduled, timeScheduledLabel);
    }
    // Converts the numeric id to a name such as com.norbenia.buses:id/timeScheduled for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
