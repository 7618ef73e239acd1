/*
 * Gives typed access to the two views of the fragment_start_departure_assistant layout, a
 * CustomHeaderView header and a RecyclerView, under a LinearLayout root. Both inflate paths end in
 * bind. bind checks departuresRecyclerView before header and throws NullPointerException with the
 * resource name of the first id it cannot find.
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
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;

public final class FragmentStartDepartureAssistantBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView departuresRecyclerView;

  @NonNull
  public final CustomHeaderView header;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private FragmentStartDepartureAssistantBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView departuresRecyclerView, @NonNull CustomHeaderView header) {
    this.rootView = rootView;
    this.departuresRecyclerView = departuresRecyclerView;
    this.header = header;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStartDepartureAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStartDepartureAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_start_departure_assistant, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, since addView is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStartDepartureAssistantBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id already
    // naming that view.
    missingId: {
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

      return new FragmentStartDepartureAssistantBinding((LinearLayout) rootView,
          departuresRecyclerView, header);
    }
    // Here id holds whichever of the two ids failed, which is departuresRecyclerView if both are
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
