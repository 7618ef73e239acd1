/*
 * Binds the fragment_accepted_flexible layout, a LinearLayout root holding a TextView and a
 * RecyclerView, to typed fields. The inflate methods create the view tree and hand it to bind,
 * which looks up both children by ID and throws if either is missing.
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

public final class FragmentAcceptedFlexibleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView acceptedFlexibleEmptyList;

  @NonNull
  public final RecyclerView acceptedFlexibleRecyclerView;

  /**
   * Reached only from bind once both children have been found, so neither field is null.
   */
  private FragmentAcceptedFlexibleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView acceptedFlexibleEmptyList,
      @NonNull RecyclerView acceptedFlexibleRecyclerView) {
    this.rootView = rootView;
    this.acceptedFlexibleEmptyList = acceptedFlexibleEmptyList;
    this.acceptedFlexibleRecyclerView = acceptedFlexibleRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAcceptedFlexibleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches; the root is added with addView afterwards. A null parent with
   * attachToParent true therefore throws NullPointerException.
   */
  @NonNull
  public static FragmentAcceptedFlexibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_accepted_flexible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAcceptedFlexibleBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup so that, after a break, it names the missing child. The
    // empty-list TextView is checked before the RecyclerView, so it is the one reported when both
    // are absent.
    missingId: {
      id = R.id.acceptedFlexibleEmptyList;
      TextView acceptedFlexibleEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (acceptedFlexibleEmptyList == null) {
        break missingId;
      }

      id = R.id.acceptedFlexibleRecyclerView;
      RecyclerView acceptedFlexibleRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (acceptedFlexibleRecyclerView == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root; any other root type throws ClassCastException.
      return new FragmentAcceptedFlexibleBinding((LinearLayout) rootView,
          acceptedFlexibleEmptyList, acceptedFlexibleRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
