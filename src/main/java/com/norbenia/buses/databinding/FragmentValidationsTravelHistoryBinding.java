/*
 * Gives typed access to the two child views of the fragment_validations_travel_history layout, a
 * CustomHeaderView and a RecyclerView, under a LinearLayout root. Both inflate methods build the
 * tree and hand the root to bind, which throws naming the first id not found and otherwise builds
 * the binding.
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
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;

public final class FragmentValidationsTravelHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A view with this id but of another class fails the lookup's cast with ClassCastException.
   */
  @NonNull
  public final CustomHeaderView header;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentValidationsTravelHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull CustomHeaderView header, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.header = header;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentValidationsTravelHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentValidationsTravelHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout's own root comes back for bind. parent must be non-null
    // if attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_validations_travel_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentValidationsTravelHistoryBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the exception can name the missing view.
    int id;
    // header is checked before recyclerView, so if both are absent the message names header.
    missingId: {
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

      return new FragmentValidationsTravelHistoryBinding((LinearLayout) rootView, header,
          recyclerView);
    }
    // Reached only through a break; the message carries the resource name of the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
