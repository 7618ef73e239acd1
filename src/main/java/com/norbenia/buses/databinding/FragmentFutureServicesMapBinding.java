/*
 * Gives typed references to the six views of the fragment_future_services_map layout: a
 * FrameLayout that hosts the map, three ImageView controls, and a schedule-range RelativeLayout
 * and TextView. Both inflate methods end in bind, which resolves every ID in a fixed order. It
 * either builds an instance or throws, naming the first absent ID.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class FragmentFutureServicesMapBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind's cast requires the layout's root to be a RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeFilterButton;

  @NonNull
  public final ImageView filterButton;

  @NonNull
  public final RelativeLayout infoScheduleRange;

  @NonNull
  public final FrameLayout mapContainer;

  @NonNull
  public final ImageView myLocationButton;

  @NonNull
  public final TextView scheduleRange;

  private FragmentFutureServicesMapBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeFilterButton, @NonNull ImageView filterButton,
      @NonNull RelativeLayout infoScheduleRange, @NonNull FrameLayout mapContainer,
      @NonNull ImageView myLocationButton, @NonNull TextView scheduleRange) {
    this.rootView = rootView;
    this.closeFilterButton = closeFilterButton;
    this.filterButton = filterButton;
    this.infoScheduleRange = infoScheduleRange;
    this.mapContainer = mapContainer;
    this.myLocationButton = myLocationButton;
    this.scheduleRange = scheduleRange;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment, so the root comes back detached.
   */
  @NonNull
  public static FragmentFutureServicesMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFutureServicesMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root, not the parent.
    // Attaching is done manually and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_future_services_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFutureServicesMapBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and reaches the throw, with id still holding the failed lookup.
    // Checks run in the order written, so if filterButton and scheduleRange are both missing, the
    // error names filterButton.
    missingId: {
      id = R.id.closeFilterButton;
      ImageView closeFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (closeFilterButton == null) {
        break missingId;
      }

      id = R.id.filterButton;
      ImageView filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.infoScheduleRange;
      RelativeLayout infoScheduleRange = ViewBindings.findChildViewById(rootView, id);
      if (infoScheduleRange == null) {
        break missingId;
      }

      id = R.id.mapContainer;
      FrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      id = R.id.myLocationButton;
      ImageView myLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (myLocationButton == null) {
        break missingId;
      }

      id = R.id.scheduleRange;
      TextView scheduleRange = ViewBindings.findChildViewById(rootView, id);
      if (scheduleRange == null) {
        break missingId;
      }

      return new FragmentFutureServicesMapBinding((RelativeLayout) rootView, closeFilterButton,
          filterButton, infoScheduleRange, mapContainer, myLocationButton, scheduleRange);
    }
    // getResourceName turns the failed integer ID into its package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
