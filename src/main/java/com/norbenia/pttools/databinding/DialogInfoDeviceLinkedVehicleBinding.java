/*
 * Holds references to the three bound child views of the dialog_info_device_linked_vehicle layout,
 * whose root is a CardView; one of them is a LottieAnimationView from the Lottie library. Either
 * inflate method passes the inflated root to bind. bind resolves okButton, validationSuccessLottie
 * and vehicleTextView by ID in that order and fails on the first one it cannot find.
 */
package com.norbenia.pttools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norbenia.pttools.R;

public final class DialogInfoDeviceLinkedVehicleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView okButton;

  /**
   * Must be a LottieAnimationView in the layout; any other view with this ID fails the cast in
   * bind.
   */
  @NonNull
  public final LottieAnimationView validationSuccessLottie;

  @NonNull
  public final TextView vehicleTextView;

  private DialogInfoDeviceLinkedVehicleBinding(@NonNull CardView rootView,
      @NonNull TextView okButton, @NonNull LottieAnimationView validationSuccessLottie,
      @NonNull TextView vehicleTextView) {
    this.rootView = rootView;
    this.okButton = okButton;
    this.validationSuccessLottie = validationSuccessLottie;
    this.vehicleTextView = vehicleTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoDeviceLinkedVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoDeviceLinkedVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the CardView root that bind expects, even when
    // a parent is given.
    View root = inflater.inflate(R.layout.dialog_info_device_linked_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoDeviceLinkedVehicleBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // A failed lookup jumps past the return to the throw below, with id naming the view that was
    // missing.
    missingId: {
      id = R.id.okButton;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.validationSuccessLottie;
      LottieAnimationView validationSuccessLottie = ViewBindings.findChildViewById(rootView, id);
      if (validationSuccessLottie == null) {
        break missingId;
      }

      id = R.id.vehicleTextView;
      TextView vehicleTextView = ViewBindings.findChildViewById(rootView, id);
      if (vehicleTextView == null) {
        break missingId;
      }

      return new DialogInfoDeviceLinkedVehicleBinding((CardView) rootView, okButton,
          validationSuccessLottie, vehicleTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
