/*
 * Inflates a dialog layout and resolves three of its views, a ChipGroup and two text views, into
 * final fields next to the LinearLayout root. Inflating and binding an existing view share one
 * path through bind, which either returns a fully populated instance or throws, naming the first
 * view it could not find.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.google.android.material.chip.ChipGroup;

public final class DialogRouteLabelsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ChipGroup labelsChipGroup;

  @NonNull
  public final TextView ok;

  @NonNull
  public final TextView titleRouteLabels;

  private DialogRouteLabelsBinding(@NonNull LinearLayout rootView,
      @NonNull ChipGroup labelsChipGroup, @NonNull TextView ok,
      @NonNull TextView titleRouteLabels) {
    this.rootView = rootView;
    this.labelsChipGroup = labelsChipGroup;
    this.ok = ok;
    this.titleRouteLabels = titleRouteLabels;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRouteLabelsBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRouteLabelsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens separately below, so a null parent with attachToParent true fails in
    // addView with NullPointerException.
    View root = inflater.inflate(R.layout.dialog_route_labels, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRouteLabelsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The ChipGroup is checked first. If it is missing, the exception names labelsChipGroup even
    // when ok and titleRouteLabels are also absent.
    missingId: {
      id = R.id.labelsChipGroup;
      ChipGroup labelsChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (labelsChipGroup == null) {
        break missingId;
      }

      id = R.id.ok;
      TextView ok = ViewBindings.findChildViewById(rootView, id);
      if (ok == null) {
        break missingId;
      }

      id = R.id.titleRouteLabels;
      TextView titleRouteLabels = ViewBindings.findChildViewById(rootView, id);
      if (titleRouteLabels == null) {
        break missingId;
      }

      // The given view must be a LinearLayout, or this cast throws ClassCastException.
      return new DialogRouteLabelsBinding((LinearLayout) rootView, labelsChipGroup, ok,
          titleRouteLabels);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
