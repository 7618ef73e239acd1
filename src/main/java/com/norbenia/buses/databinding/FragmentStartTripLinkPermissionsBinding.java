/*
 * Binds the fragment_start_trip_link_permissions layout, whose root is cast to LinearLayout, to
 * its single RecyclerView. inflate creates the tree and delegates to bind. bind either finds the
 * RecyclerView by id and constructs the binding, or throws NullPointerException naming the missing
 * id.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class FragmentStartTripLinkPermissionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView permissionsListRecyclerView;

  private FragmentStartTripLinkPermissionsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView permissionsListRecyclerView) {
    this.rootView = rootView;
    this.permissionsListRecyclerView = permissionsListRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartTripLinkPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartTripLinkPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take layout parameters from the parent
    // without being added. The following addView does the adding when asked and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_start_trip_link_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartTripLinkPermissionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.permissionsListRecyclerView;
      // Null when no view under rootView carries this id.
      RecyclerView permissionsListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (permissionsListRecyclerView == null) {
        break missingId;
      }

      return new FragmentStartTripLinkPermissionsBinding((LinearLayout) rootView,
          permissionsListRecyclerView);
    }
    // With only one lookup, id here can only be R.id.permissionsListRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
