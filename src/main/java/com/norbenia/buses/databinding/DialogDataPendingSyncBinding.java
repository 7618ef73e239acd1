/*
 * Gives typed access to the dialog_data_pending_sync layout: a CardView root holding a detail
 * LinearLayout and an ok TextView. inflate feeds bind, which requires both views and throws a
 * NullPointerException naming the first one missing.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class DialogDataPendingSyncBinding implements ViewBinding {
  /**
   * A CardView root, returned with that type by getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final LinearLayout detailLayout;

  /**
   * A TextView, like the ok view in the single-param dialog and unlike the Button in the params
   * dialog.
   */
  @NonNull
  public final TextView okButton;

  private DialogDataPendingSyncBinding(@NonNull CardView rootView,
      @NonNull LinearLayout detailLayout, @NonNull TextView okButton) {
    this.rootView = rootView;
    this.detailLayout = detailLayout;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogDataPendingSyncBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogDataPendingSyncBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens below, and requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_data_pending_sync, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogDataPendingSyncBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    // Two lookups, detailLayout first. If both views are missing, the message names detailLayout.
    missingId: {
      id = R.id.detailLayout;
      LinearLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.okButton;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a CardView.
      return new DialogDataPendingSyncBinding((CardView) rootView, detailLayout, okButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
