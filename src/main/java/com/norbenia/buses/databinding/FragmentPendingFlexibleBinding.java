/*
 * Gives direct references to the pending flexible layout, whose LinearLayout root holds a TextView
 * and a RecyclerView. The inflate overloads inflate fragment_pending_flexible and pass the root to
 * bind. bind requires both views to exist, in the order checked, and throws naming the first one
 * missing.
 */
package com.norbenia.buses.databinding;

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

import com.norbenia.buses.R;

public final class FragmentPendingFlexibleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView pendingFlexibleEmptyList;

  @NonNull
  public final RecyclerView pendingFlexibleRecyclerView;

  /**
   * Only bind calls this, after it has found both views.
   */
  private FragmentPendingFlexibleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView pendingFlexibleEmptyList,
      @NonNull RecyclerView pendingFlexibleRecyclerView) {
    this.rootView = rootView;
    this.pendingFlexibleEmptyList = pendingFlexibleEmptyList;
    this.pendingFlexibleRecyclerView = pendingFlexibleRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPendingFlexibleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPendingFlexibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_pending_flexible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPendingFlexibleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // If only pendingFlexibleRecyclerView is missing, the first check passes, id becomes
    // R.id.pendingFlexibleRecyclerView, and that name appears in the exception.
    missingId: {
      id = R.id.pendingFlexibleEmptyList;
      TextView pendingFlexibleEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (pendingFlexibleEmptyList == null) {
        break missingId;
      }

      id = R.id.pendingFlexibleRecyclerView;
      RecyclerView pendingFlexibleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (pendingFlexibleRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed in is not a LinearLayout.
      return new FragmentPendingFlexibleBinding((LinearLayout) rootView, pendingFlexibleEmptyList,
          pendingFlexibleRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
