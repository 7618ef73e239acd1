/*
 * Inflates a dialog layout whose root is a CardView and resolves four views, an image view and
 * three text views, into final fields. Callers either inflate it, which runs bind on the new root,
 * or call bind directly on a view they already have. Bind either returns a binding with every
 * field set or throws, naming the first missing view.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

/**
 * Only view references are stored here. The image shown in dataSharedQR and the texts are set by
 * whoever uses the binding.
 */
public final class DialogSharedQrDepartureFlexibleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final AppCompatImageView dataSharedQR;

  @NonNull
  public final TextView descriptionSharedQR;

  @NonNull
  public final TextView stopsSharedQR;

  @NonNull
  public final TextView titleSharedQR;

  private DialogSharedQrDepartureFlexibleBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView dataSharedQR, @NonNull TextView descriptionSharedQR,
      @NonNull TextView stopsSharedQR, @NonNull TextView titleSharedQR) {
    this.rootView = rootView;
    this.dataSharedQR = dataSharedQR;
    this.descriptionSharedQR = descriptionSharedQR;
    this.stopsSharedQR = stopsSharedQR;
    this.titleSharedQR = titleSharedQR;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    // Returned as CardView, the actual root type, instead of plain View.
    return rootView;
  }

  @NonNull
  public static DialogSharedQrDepartureFlexibleBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is inflated detached and gets no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSharedQrDepartureFlexibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent supplies layout params only. attachToParent true with a null parent makes
    // addView throw NullPointerException.
    View root = inflater.inflate(R.layout.dialog_shared_qr_departure_flexible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSharedQrDepartureFlexibleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If dataSharedQR and descriptionSharedQR are found but stopsSharedQR is not, the exception
    // names stopsSharedQR and titleSharedQR is not searched.
    missingId: {
      id = R.id.dataSharedQR;
      AppCompatImageView dataSharedQR = ViewBindings.findChildViewById(rootView, id);
      if (dataSharedQR == null) {
        break missingId;
      }

      id = R.id.descriptionSharedQR;
      TextView descriptionSharedQR = ViewBindings.findChildViewById(rootView, id);
      if (descriptionSharedQR == null) {
        break missingId;
      }

      id = R.id.stopsSharedQR;
      TextView stopsSharedQR = ViewBindings.findChildViewById(rootView, id);
      if (stopsSharedQR == null) {
        break missingId;
      }

      id = R.id.titleSharedQR;
      TextView titleSharedQR = ViewBindings.findChildViewById(rootView, id);
      if (titleSharedQR == null) {
        break missingId;
      }

      // Throws ClassCastException unless the given view is a CardView.
      return new DialogSharedQrDepartureFlexibleBinding((CardView) rootView, dataSharedQR,
          descriptionSharedQR, stopsSharedQR, titleSharedQR);
    }
    // Only reached through a break, with id left at the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
