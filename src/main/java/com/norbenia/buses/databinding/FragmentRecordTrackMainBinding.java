/*
 * Gives direct references to the record track main layout: a create button, a CustomHeaderView
 * header and a RecyclerView of records under a RelativeLayout root. The inflate overloads inflate
 * fragment_record_track_main and pass the root to bind. bind checks the three ids in order and
 * either returns a fully filled binding or throws naming the first missing view.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;

public final class FragmentRecordTrackMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button createNewButton;

  @NonNull
  public final CustomHeaderView header;

  @NonNull
  public final RecyclerView recordsRecyclerView;

  /**
   * Only bind calls this, after it has checked all three views for null.
   */
  private FragmentRecordTrackMainBinding(@NonNull RelativeLayout rootView,
      @NonNull Button createNewButton, @NonNull CustomHeaderView header,
      @NonNull RecyclerView recordsRecyclerView) {
    this.rootView = rootView;
    this.createNewButton = createNewButton;
    this.header = header;
    this.recordsRecyclerView = recordsRecyclerView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRecordTrackMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecordTrackMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the layout root itself is returned and bound. When attachToParent
    // is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.fragment_record_track_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecordTrackMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // id is updated before each lookup. If createNewButton is found but header is not, the
    // exception reports header, and recordsRecyclerView is never checked.
    missingId: {
      id = R.id.createNewButton;
      Button createNewButton = ViewBindings.findChildViewById(rootView, id);
      if (createNewButton == null) {
        break missingId;
      }

      id = R.id.header;
      CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.recordsRecyclerView;
      RecyclerView recordsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recordsRecyclerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a RelativeLayout.
      return new FragmentRecordTrackMainBinding((RelativeLayout) rootView, createNewButton, header,
          recordsRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
