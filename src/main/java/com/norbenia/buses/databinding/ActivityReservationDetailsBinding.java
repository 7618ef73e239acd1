/*
 * Gives typed access to the four views of the activity_reservation_details layout. inflate builds
 * the tree and passes its root to bind, which looks up the header, list and summary text by id and
 * throws, naming the id, when one is absent. The root LinearLayout is also exposed as mainLayout.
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
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;

public final class ActivityReservationDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomHeaderView header;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView resumeTextView;

  /**
   * Private, so every instance comes from bind with all three looked-up views already known to be
   * non-null.
   */
  private ActivityReservationDetailsBinding(@NonNull LinearLayout rootView,
      @NonNull CustomHeaderView header, @NonNull LinearLayout mainLayout,
      @NonNull RecyclerView recyclerView, @NonNull TextView resumeTextView) {
    this.rootView = rootView;
    this.header = header;
    this.mainLayout = mainLayout;
    this.recyclerView = recyclerView;
    this.resumeTextView = resumeTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReservationDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReservationDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reservation_details, parent, false);
    // parent must be non-null when attachToParent is true; it is added here rather than by the
    // inflater so bind receives the layout's root, not the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReservationDetailsBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    // Lookups run in the order header, recyclerView, resumeTextView; if both header and
    // resumeTextView are missing, only header is named.
    missingId: {
      id = R.id.header;
      CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Taken from the root itself because findChildViewById never matches the view it starts
      // from; a non-LinearLayout root throws ClassCastException here.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.resumeTextView;
      TextView resumeTextView = ViewBindings.findChildViewById(rootView, id);
      if (resumeTextView == null) {
        break missingId;
      }

      return new ActivityReservationDetailsBinding((LinearLayout) rootView, header, mainLayout,
          recyclerView, resumeTextView);
    }
    // Converts the id left by the failed step into its resource name so the exception says which
    // view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
