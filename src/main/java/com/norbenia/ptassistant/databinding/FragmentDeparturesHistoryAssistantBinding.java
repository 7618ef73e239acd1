/*
 * Binds the departure history layout, a LinearLayout root holding a RecyclerView, a
 * CustomHeaderView and a TextView, to three public fields. inflate delegates to bind, which
 * requires all three ids and otherwise throws with the name of the first missing one.
 */
package com.norbenia.ptassistant.databinding;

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

import com.norbenia.ptassistant.R;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;

public final class FragmentDeparturesHistoryAssistantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Only looked up here; this class sets no adapter or layout manager on it, so the caller must
   * provide them.
   */
  @NonNull
  public final RecyclerView departuresRecyclerView;

  @NonNull
  public final CustomHeaderView header;

  /**
   * Found and stored unconditionally; nothing here toggles its visibility against the list.
   */
  @NonNull
  public final TextView noDeparturesFound;

  private FragmentDeparturesHistoryAssistantBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView departuresRecyclerView, @NonNull CustomHeaderView header,
      @NonNull TextView noDeparturesFound) {
    this.rootView = rootView;
    this.departuresRecyclerView = departuresRecyclerView;
    this.header = header;
    this.noDeparturesFound = noDeparturesFound;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDeparturesHistoryAssistantBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDeparturesHistoryAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the layout's own LinearLayout; a true flag then
    // requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_departures_history_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDeparturesHistoryAssistantBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Checked first, so if every view is missing the message names departuresRecyclerView.
      id = R.id.departuresRecyclerView;
      RecyclerView departuresRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (departuresRecyclerView == null) {
        break missingId;
      }

      id = R.id.header;
      CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.noDeparturesFound;
      TextView noDeparturesFound = ViewBindings.findChildViewById(rootView, id);
      if (noDeparturesFound == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout.
      return new FragmentDeparturesHistoryAssistantBinding((LinearLayout) rootView,
          departuresRecyclerView, header, noDeparturesFound);
    }
    // Builds a name such as package:id/header for the exception instead of the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
