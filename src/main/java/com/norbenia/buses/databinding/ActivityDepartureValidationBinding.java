/*
 * Binds the activity_departure_validation layout: a RelativeLayout root holding a floating action
 * button, two text views and a RecyclerView. Both inflate overloads and bind end either with every
 * field set to a view found by id or with an exception naming the first one not found.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class ActivityDepartureValidationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton back;

  @NonNull
  public final TextView departureDate;

  @NonNull
  public final TextView routeName;

  @NonNull
  public final RecyclerView validationList;

  /**
   * Reachable only from bind, after all four lookups have returned non-null views.
   */
  private ActivityDepartureValidationBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton back, @NonNull TextView departureDate,
      @NonNull TextView routeName, @NonNull RecyclerView validationList) {
    this.rootView = rootView;
    this.back = back;
    this.departureDate = departureDate;
    this.routeName = routeName;
    this.validationList = validationList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDepartureValidationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepartureValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; the root is added by hand afterwards, which
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_departure_validation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepartureValidationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order back, departureDate, routeName, validationList. The first null
    // result breaks out with id still set to that view's id, and none of the later views are
    // searched.
    missingId: {
      id = R.id.back;
      FloatingActionButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.departureDate;
      TextView departureDate = ViewBindings.findChildViewById(rootView, id);
      if (departureDate == null) {
        break missingId;
      }

      id = R.id.routeName;
      TextView routeName = ViewBindings.findChildViewById(rootView, id);
      if (routeName == null) {
        break missingId;
      }

      id = R.id.validationList;
      RecyclerView validationList = ViewBindings.findChildViewById(rootView, id);
      if (validationList == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new ActivityDepartureValidationBinding((RelativeLayout) rootView, back, departureDate,
          routeName, validationList);
    }
    // getResourceName expands the integer id into its package:type/entry name, so the exception
    // text identifies the view; a missing routeName gives a message ending in id/routeName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
