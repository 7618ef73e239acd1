/*
 * Gives direct references to the eight views of the driver menu details layout: a header, a
 * RecyclerView, select, deselect and release buttons, and their surrounding layouts. The inflate
 * overloads inflate fragment_menu_driver_details and pass the root to bind. bind checks each
 * required id in turn and builds the binding only when all of them are present. Otherwise it
 * throws, naming the first missing id.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;

/**
 * Immutable holder whose root is a RelativeLayout, exposed through getRoot.
 */
public final class FragmentMenuDriverDetailsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final Button deselectAllButton;

  @NonNull
  public final CustomHeaderView header;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final Button releaseReservationButton;

  @NonNull
  public final LinearLayout releaseReservationsOptionsLayout;

  @NonNull
  public final TextView resumeTextView;

  @NonNull
  public final Button selectAllButton;

  /**
   * Only bind calls this, after it has confirmed that every argument is non-null.
   */
  private FragmentMenuDriverDetailsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bottomLayout, @NonNull Button deselectAllButton,
      @NonNull CustomHeaderView header, @NonNull RecyclerView recyclerView,
      @NonNull Button releaseReservationButton,
      @NonNull LinearLayout releaseReservationsOptionsLayout, @NonNull TextView resumeTextView,
      @NonNull Button selectAllButton) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.deselectAllButton = deselectAllButton;
    this.header = header;
    this.recyclerView = recyclerView;
    this.releaseReservationButton = releaseReservationButton;
    this.releaseReservationsOptionsLayout = releaseReservationsOptionsLayout;
    this.resumeTextView = resumeTextView;
    this.selectAllButton = selectAllButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuDriverDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuDriverDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root is what gets returned and bound; parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.fragment_menu_driver_details, parent, false);
    // parent must be non-null here; with attachToParent true and a null parent, addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The lookup covers only rootView and its descendants, so a header id found elsewhere in the
   * window does not count. Each call repeats all eight lookups.
   */
  @NonNull
  public static FragmentMenuDriverDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // id tracks the view being checked. If recyclerView is the first absent view, id equals
    // R.id.recyclerView when the break leaves the block.
    missingId: {
      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.deselectAllButton;
      Button deselectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (deselectAllButton == null) {
        break missingId;
      }

      id = R.id.header;
      CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.releaseReservationButton;
      Button releaseReservationButton = ViewBindings.findChildViewById(rootView, id);
      if (releaseReservationButton == null) {
        break missingId;
      }

      id = R.id.releaseReservationsOptionsLayout;
      LinearLayout releaseReservationsOptionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (releaseReservationsOptionsLayout == null) {
        break missingId;
      }

      id = R.id.resumeTextView;
      TextView resumeTextView = ViewBindings.findChildViewById(rootView, id);
      if (resumeTextView == null) {
        break missingId;
      }

      id = R.id.selectAllButton;
      Button selectAllButton = ViewBindings.findChildViewById(rootView, id);
      if (selectAllButton == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new FragmentMenuDriverDetailsBinding((RelativeLayout) rootView, bottomLayout,
          deselectAllButton, header, recyclerView, releaseReservationButton,
          releaseReservationsOptionsLayout, resumeTextView, selectAllButton);
    }
    // Converts the failing id into its resource name so the exception message names the view
    // instead of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
