/*
 * Binds the stops-list bottom sheet, a LinearLayout root whose only required child is a
 * RecyclerView. inflate creates the view and hands it to bind. bind needs just one lookup, so it
 * checks it directly and throws when the RecyclerView is absent, rather than jumping to a shared
 * error block.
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

public final class ModalBottomStopsListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView stopsListRecyclerView;

  private ModalBottomStopsListBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView stopsListRecyclerView) {
    this.rootView = rootView;
    this.stopsListRecyclerView = stopsListRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalBottomStopsListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the view is neither given container layout params nor attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalBottomStopsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the sheet root that bind casts.
    View root = inflater.inflate(R.layout.modal_bottom_stops_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalBottomStopsListBinding bind(@NonNull View rootView) {
    // The id is kept in a local so the error path can resolve its resource name.
    int id = R.id.stopsListRecyclerView;
    RecyclerView stopsListRecyclerView = ViewBindings.findChildViewById(rootView, id);
    if (stopsListRecyclerView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a LinearLayout throws ClassCastException at this cast.
    return new ModalBottomStopsListBinding((LinearLayout) rootView, stopsListRecyclerView);
  }
}
