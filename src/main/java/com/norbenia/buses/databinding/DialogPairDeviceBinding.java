/*
 * Binds the dialog_pair_device layout: a RelativeLayout root with accept and cancel TextViews, the
 * qrCode ImageView, a title TextView and a LottieAnimationView. inflate builds the tree and
 * delegates to bind. bind resolves the five children by id in field order and either returns a
 * complete instance or throws with the resource name of the first missing id.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norbenia.buses.R;

public final class DialogPairDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView acceptButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final TextView title;

  /**
   * LottieAnimationView comes from the Lottie library. The view with this id must be that class,
   * or bind fails at the assignment with ClassCastException.
   */
  @NonNull
  public final LottieAnimationView validationSuccessLottie;

  /**
   * acceptButton, cancelButton and title are all TextViews, so their constructor order must match
   * the call in bind exactly. A swap would compile and bind the wrong views.
   */
  private DialogPairDeviceBinding(@NonNull RelativeLayout rootView, @NonNull TextView acceptButton,
      @NonNull TextView cancelButton, @NonNull ImageView qrCode, @NonNull TextView title,
      @NonNull LottieAnimationView validationSuccessLottie) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.cancelButton = cancelButton;
    this.qrCode = qrCode;
    this.title = title;
    this.validationSuccessLottie = validationSuccessLottie;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPairDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPairDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout parameters for that parent.
    // Attaching is left to addView below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_pair_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPairDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.acceptButton;
      TextView acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.qrCode;
      ImageView qrCode = ViewBindings.findChildViewById(rootView, id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.validationSuccessLottie;
      LottieAnimationView validationSuccessLottie = ViewBindings.findChildViewById(rootView, id);
      if (validationSuccessLottie == null) {
        break missingId;
      }

      // The cast to RelativeLayout throws ClassCastException if the given root is of another
      // class, even after all five lookups succeed.
      return new DialogPairDeviceBinding((RelativeLayout) rootView, acceptButton, cancelButton,
          qrCode, title, validationSuccessLottie);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
