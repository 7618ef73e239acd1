/*
 * Binds the route departure layout. The inflate overloads build it from activity_route_departure
 * and pass the root to bind, which resolves the back button, the departure list and the route name
 * by id and constructs the binding only when all three exist. The root must be a RelativeLayout,
 * as bind casts it.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

@SuppressWarnings("all")
public final class ActivityRouteDepartureBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final FloatingActionButton back;

  public final RecyclerView departureList;

  public final TextView routeName;

  private ActivityRouteDepartureBinding(RelativeLayout rootView, FloatingActionButton back,
      RecyclerView departureList, TextView routeName) {
    this.rootView = rootView;
    this.back = back;
    this.departureList = departureList;
    this.routeName = routeName;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityRouteDepartureBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityRouteDepartureBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached and added afterwards only when asked, so the parent just supplies layout
    // params unless attachToParent is true, in which case it must be non-null.
    View root = inflater.inflate(R.layout.activity_route_departure, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityRouteDepartureBinding bind(View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      id = R.id.back;
      FloatingActionButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.departureList;
      RecyclerView departureList = ViewBindings.findChildViewById(rootView, id);
      if (departureList == null) {
        break missingId;
      }

      id = R.id.routeName;
      TextView routeName = ViewBindings.findChildViewById(rootView, id);
      if (routeName == null) {
        break missingId;
      }

      return new ActivityRouteDepartureBinding((RelativeLayout) rootView, back, departureList,
          routeName);
    }
    // Example: a layout lacking routeName passes the first two checks and leaves id at
    // R.id.routeName, so the message names that entry. back is checked first, so it is the one
    // reported when several views are missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
