/*
 * Binds the departures_list_assistant_bottom_sheet layout, whose LinearLayout root is exposed both
 * as the root and as bottomSheet, and finds the departuresRecyclerView child by id. The inflate
 * overloads inflate without attaching, may add the root to the parent, and then call bind.
 */
package com.norbenia.ptassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.ptassistant.R;

/**
 * A view binding for the {@code departures_list_assistant_bottom_sheet} layout.
 */
public final class DeparturesListAssistantBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bottomSheet;

  @NonNull
  public final RecyclerView departuresRecyclerView;

  private DeparturesListAssistantBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout bottomSheet, @NonNull RecyclerView departuresRecyclerView) {
    this.rootView = rootView;
    this.bottomSheet = bottomSheet;
    this.departuresRecyclerView = departuresRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DeparturesListAssistantBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout attributes are not turned into LayoutParams from any
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DeparturesListAssistantBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the parent supply LayoutParams without adding
    // the view; when attachToParent is true, parent must be non-null because addView is called on
    // it.
    View root = inflater.inflate(R.layout.departures_list_assistant_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DeparturesListAssistantBottomSheetBinding bind(@NonNull View rootView) {
    // This cast runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException rather than the missing-view error.
    LinearLayout bottomSheet = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.departuresRecyclerView;
      RecyclerView departuresRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (departuresRecyclerView == null) {
        break missingId;
      }

      // The same root object fills both rootView and bottomSheet.
      return new DeparturesListAssistantBottomSheetBinding((LinearLayout) rootView, bottomSheet,
          departuresRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
