/*
 * Gives typed access to the list_item_route_internal layout, a RelativeLayout root holding a
 * TextView and a Button. The inflate overloads inflate that layout, optionally attach it and then
 * call bind. bind checks both children by ID and throws on the first one missing.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class ListItemRouteInternalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView route;

  @NonNull
  public final Button startButton;

  private ListItemRouteInternalBinding(@NonNull RelativeLayout rootView, @NonNull TextView route,
      @NonNull Button startButton) {
    this.rootView = rootView;
    this.route = route;
    this.startButton = startButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRouteInternalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRouteInternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout parameters. With attachToParent
    // true a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.list_item_route_internal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRouteInternalBinding bind(@NonNull View rootView) {
    // Keeps the ID under lookup so the error path can name it, for example R.id.startButton when
    // route was found but the button was not.
    int id;
    missingId: {
      id = R.id.route;
      TextView route = ViewBindings.findChildViewById(rootView, id);
      if (route == null) {
        break missingId;
      }

      id = R.id.startButton;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if the root passed to bind is another
      // type.
      return new ListItemRouteInternalBinding((RelativeLayout) rootView, route, startButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
