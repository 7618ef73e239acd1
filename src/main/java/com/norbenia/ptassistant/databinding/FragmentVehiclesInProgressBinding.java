/*
 * Gives typed access to six views of the fragment_vehicles_in_progress layout: a divider, a
 * LinearLayout header, a TextView, a RecyclerView, a TextInputEditText and a TextInputLayout. Both
 * inflate methods delegate to bind. bind resolves the ids in the order the fields are declared and
 * either returns a fully populated instance or throws naming the first missing id.
 */
package com.norbenia.ptassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.ptassistant.R;
import com.google.android.material.divider.MaterialDivider;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentVehiclesInProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialDivider dividerHeader;

  /**
   * Unlike header in the departures list binding, which is a RelativeLayout, this header is a
   * LinearLayout, so the same id name carries a different expected type per layout.
   */
  @NonNull
  public final LinearLayout header;

  @NonNull
  public final TextView notVehiclesFoundText;

  @NonNull
  public final RecyclerView routesRecyclerView;

  @NonNull
  public final TextInputEditText searchVehicle;

  @NonNull
  public final TextInputLayout searchVehicleLayout;

  private FragmentVehiclesInProgressBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialDivider dividerHeader, @NonNull LinearLayout header,
      @NonNull TextView notVehiclesFoundText, @NonNull RecyclerView routesRecyclerView,
      @NonNull TextInputEditText searchVehicle,
      @NonNull TextInputLayout searchVehicleLayout) {
    this.rootView = rootView;
    this.dividerHeader = dividerHeader;
    this.header = header;
    this.notVehiclesFoundText = notVehiclesFoundText;
    this.routesRecyclerView = routesRecyclerView;
    this.searchVehicle = searchVehicle;
    this.searchVehicleLayout = searchVehicleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVehiclesInProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVehiclesInProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent but false keeps inflation and attachment as two steps: parent supplies layout
    // parameters, addView attaches when requested, and bind runs in both cases.
    View root = inflater.inflate(R.layout.fragment_vehicles_in_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVehiclesInProgressBinding bind(@NonNull View rootView) {
    int id;
    // Six lookups run in sequence; if searchVehicle and searchVehicleLayout are both absent, the
    // first four succeed, the fifth breaks out, and the message names searchVehicle.
    missingId: {
      id = R.id.dividerHeader;
      MaterialDivider dividerHeader = ViewBindings.findChildViewById(rootView, id);
      if (dividerHeader == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.notVehiclesFoundText;
      TextView notVehiclesFoundText = ViewBindings.findChildViewById(rootView, id);
      if (notVehiclesFoundText == null) {
        break missingId;
      }

      id = R.id.routesRecyclerView;
      RecyclerView routesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (routesRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchVehicle;
      TextInputEditText searchVehicle = ViewBindings.findChildViewById(rootView, id);
      if (searchVehicle == null) {
        break missingId;
      }

      id = R.id.searchVehicleLayout;
      TextInputLayout searchVehicleLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchVehicleLayout == null) {
        break missingId;
      }

      // The root cast fails with ClassCastException if the layout's top element is not a
      // LinearLayout, even when every child id was found.
      return new FragmentVehiclesInProgressBinding((LinearLayout) rootView, dividerHeader, header,
          notVehiclesFoundText, routesRecyclerView, searchVehicle, searchVehicleLayout);
    }
    // getResourceName resolves the id left by the failed step into a readable name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
