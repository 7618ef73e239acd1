/*
 * Gives typed access to the list_item_route_simple layout, a RelativeLayout root with one required
 * TextView, created by inflating the layout or by binding an existing root view.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class ListItemRouteSimpleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView routeName;

  private ListItemRouteSimpleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView routeName) {
    this.rootView = rootView;
    this.routeName = routeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRouteSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRouteSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies layout parameters. Attaching with a null
    // parent and attachToParent true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.list_item_route_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRouteSimpleBinding bind(@NonNull View rootView) {
    // Holds the ID under lookup so the error message can name it. Here that can only be
    // R.id.routeName.
    int id;
    missingId: {
      id = R.id.routeName;
      TextView routeName = ViewBindings.findChildViewById(rootView, id);
      if (routeName == null) {
        break missingId;
      }

      // The RelativeLayout cast throws ClassCastException if bind receives a root of another type.
      return new ListItemRouteSimpleBinding((RelativeLayout) rootView, routeName);
    }
    // getResourceName converts the numeric ID to its "package:type/entry" form for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
