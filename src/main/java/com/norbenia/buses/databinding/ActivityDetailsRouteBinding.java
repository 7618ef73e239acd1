/*
 * Gives typed access to the views of the activity_details_route layout, including the RecyclerView
 * with id stopsRecyclerView and the loading section, which is wrapped in a LoadingLayoutBinding.
 * Both inflate methods end in bind, which checks each required id in a fixed order inside a
 * labeled block. bind then either builds the binding through the private constructor or throws a
 * NullPointerException naming the first id it could not find. getRoot and mainLayout both return
 * the RelativeLayout that was given to bind.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.norbenia.pttools.databinding.LoadingLayoutBinding;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;
import com.google.android.material.chip.ChipGroup;

public final class ActivityDetailsRouteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final TextView destiny;

  @NonNull
  public final CustomHeaderView header;

  @NonNull
  public final LinearLayout infoDeparture;

  @NonNull
  public final ChipGroup labelsChipGroup;

  @NonNull
  public final LinearLayout labelsLayout;

  /**
   * A nested binding, created by bind from the view with id loadingLayout.
   */
  @NonNull
  public final LoadingLayoutBinding loadingLayout;

  /**
   * The same object as rootView. bind casts the root instead of searching for it, since
   * findChildViewById only looks below the view it is given.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView resume;

  @NonNull
  public final LinearLayout resumeDepartureLayout;

  /**
   * Nothing here sets an adapter or a layout manager on this RecyclerView, so the caller must
   * supply both before any items can show.
   */
  @NonNull
  public final RecyclerView stopsRecyclerView;

  private ActivityDetailsRouteBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout body,
      @NonNull TextView destiny, @NonNull CustomHeaderView header,
      @NonNull LinearLayout infoDeparture, @NonNull ChipGroup labelsChipGroup,
      @NonNull LinearLayout labelsLayout, @NonNull LoadingLayoutBinding loadingLayout,
      @NonNull RelativeLayout mainLayout, @NonNull TextView resume,
      @NonNull LinearLayout resumeDepartureLayout, @NonNull RecyclerView stopsRecyclerView) {
    this.rootView = rootView;
    this.body = body;
    this.destiny = destiny;
    this.header = header;
    this.infoDeparture = infoDeparture;
    this.labelsChipGroup = labelsChipGroup;
    this.labelsLayout = labelsLayout;
    this.loadingLayout = loadingLayout;
    this.mainLayout = mainLayout;
    this.resume = resume;
    this.resumeDepartureLayout = resumeDepartureLayout;
    this.stopsRecyclerView = stopsRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailsRouteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailsRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root. A non-null parent still shapes the
    // root's layout params, and parent must be non-null when attachToParent is true, since addView
    // is called on it.
    View root = inflater.inflate(R.layout.activity_details_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Any RelativeLayout root that holds all ten looked-up ids binds successfully. Other views in
   * the tree are ignored.
   */
  @NonNull
  public static ActivityDetailsRouteBinding bind(@NonNull View rootView) {
    // Records the id under check, so after a break it still holds the failing one. For example, if
    // body and destiny are found but header is not, id stays R.id.header.
    int id;
    missingId: {
      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.destiny;
      TextView destiny = ViewBindings.findChildViewById(rootView, id);
      if (destiny == null) {
        break missingId;
      }

      id = R.id.header;
      CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.infoDeparture;
      LinearLayout infoDeparture = ViewBindings.findChildViewById(rootView, id);
      if (infoDeparture == null) {
        break missingId;
      }

      id = R.id.labelsChipGroup;
      ChipGroup labelsChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (labelsChipGroup == null) {
        break missingId;
      }

      id = R.id.labelsLayout;
      LinearLayout labelsLayout = ViewBindings.findChildViewById(rootView, id);
      if (labelsLayout == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      LoadingLayoutBinding binding_loadingLayout = LoadingLayoutBinding.bind(loadingLayout);

      // This cast is the only step between lookups that does not set id. A root of another type
      // therefore throws ClassCastException here, once the earlier lookups have passed, rather
      // than the missing-view error.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.resume;
      TextView resume = ViewBindings.findChildViewById(rootView, id);
      if (resume == null) {
        break missingId;
      }

      id = R.id.resumeDepartureLayout;
      LinearLayout resumeDepartureLayout = ViewBindings.findChildViewById(rootView, id);
      if (resumeDepartureLayout == null) {
        break missingId;
      }

      id = R.id.stopsRecyclerView;
      RecyclerView stopsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stopsRecyclerView == null) {
        break missingId;
      }

      return new ActivityDetailsRouteBinding((RelativeLayout) rootView, body, destiny, header,
          infoDeparture, labelsChipGroup, labelsLayout, binding_loadingLayout, mainLayout, resume,
          resumeDepartureLayout, stopsRecyclerView);
    }
    // Produces a name such as "com.norbenia.buses:id/stopsRecyclerView" for the message. A binding
    // is never returned with a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
