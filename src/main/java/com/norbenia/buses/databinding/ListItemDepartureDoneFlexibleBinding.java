/*
 * Keeps typed references to the views of one inflated list_item_departure_done_flexible tree,
 * whose root is a LinearLayout. Either inflate method builds the tree and hands its root to bind.
 * bind resolves nine children by id in a fixed order and casts the root for the remaining field.
 * If every lookup succeeds it returns an immutable holder; otherwise it throws, naming the first
 * child it could not find.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class ListItemDepartureDoneFlexibleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView destiny;

  @NonNull
  public final Button detailButton;

  @NonNull
  public final TextView infoDateTextView;

  /**
   * Holds the root LinearLayout, the same object getRoot returns. It has no lookup in bind, so it
   * can never be the view reported as missing.
   */
  @NonNull
  public final LinearLayout infoDepartureLayout;

  @NonNull
  public final TextView infoHourTextView;

  @NonNull
  public final TextView infoStateLabel;

  @NonNull
  public final TextView infoStateTextView;

  @NonNull
  public final TextView infoTypeTextView;

  /**
   * Typed as TextView, so only TextView methods apply to it. A view with this id that is not a
   * TextView makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final TextView resumeButton;

  @NonNull
  public final TableRow serviceDateLayout;

  private ListItemDepartureDoneFlexibleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView destiny, @NonNull Button detailButton,
      @NonNull TextView infoDateTextView, @NonNull LinearLayout infoDepartureLayout,
      @NonNull TextView infoHourTextView, @NonNull TextView infoStateLabel,
      @NonNull TextView infoStateTextView, @NonNull TextView infoTypeTextView,
      @NonNull TextView resumeButton, @NonNull TableRow serviceDateLayout) {
    this.rootView = rootView;
    this.destiny = destiny;
    this.detailButton = detailButton;
    this.infoDateTextView = infoDateTextView;
    this.infoDepartureLayout = infoDepartureLayout;
    this.infoHourTextView = infoHourTextView;
    this.infoStateLabel = infoStateLabel;
    this.infoStateTextView = infoStateTextView;
    this.infoTypeTextView = infoTypeTextView;
    this.resumeButton = resumeButton;
    this.serviceDateLayout = serviceDateLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root is inflated without layout parameters from any container and is
   * returned detached.
   */
  @NonNull
  public static ListItemDepartureDoneFlexibleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDepartureDoneFlexibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that inflate returns the new root instead of parent, and bind
    // then works on the layout root. Attaching by hand afterwards requires parent to be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_departure_done_flexible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDepartureDoneFlexibleBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks to the throw below with id still set to that child's id. Lookups
    // run in this fixed order, so if both infoStateLabel and resumeButton were absent, only
    // infoStateLabel would be named.
    missingId: {
      id = R.id.destiny;
      TextView destiny = ViewBindings.findChildViewById(rootView, id);
      if (destiny == null) {
        break missingId;
      }

      id = R.id.detailButton;
      Button detailButton = ViewBindings.findChildViewById(rootView, id);
      if (detailButton == null) {
        break missingId;
      }

      id = R.id.infoDateTextView;
      TextView infoDateTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoDateTextView == null) {
        break missingId;
      }

      // This cast fails with ClassCastException if the caller passes a root that is not a
      // LinearLayout, and it does so before the later lookups run.
      LinearLayout infoDepartureLayout = (LinearLayout) rootView;

      id = R.id.infoHourTextView;
      TextView infoHourTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoHourTextView == null) {
        break missingId;
      }

      id = R.id.infoStateLabel;
      TextView infoStateLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoStateLabel == null) {
        break missingId;
      }

      id = R.id.infoStateTextView;
      TextView infoStateTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoStateTextView == null) {
        break missingId;
      }

      id = R.id.infoTypeTextView;
      TextView infoTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoTypeTextView == null) {
        break missingId;
      }

      id = R.id.resumeButton;
      TextView resumeButton = ViewBindings.findChildViewById(rootView, id);
      if (resumeButton == null) {
        break missingId;
      }

      id = R.id.serviceDateLayout;
      TableRow serviceDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceDateLayout == null) {
        break missingId;
      }

      return new ListItemDepartureDoneFlexibleBinding((LinearLayout) rootView, destiny,
          detailButton, infoDateTextView, infoDepartureLayout, infoHourTextView, infoStateLabel,
          infoStateTextView, infoTypeTextView, resumeButton, serviceDateLayout);
    }
    // Converts the numeric id back to its resource name, a string of the form package:id/entry, so
    // the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
