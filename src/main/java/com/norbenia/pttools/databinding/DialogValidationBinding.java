/*
 * Gives typed access to the dialog_validation layout: a CardView root with five text views, a
 * state icon and two LottieAnimationView instances. inflate builds the tree and passes its root to
 * bind. bind resolves the eight children in field order and either returns a binding with all of
 * them or throws for the first one it cannot find. Because the fields are final and public,
 * callers read and change the views directly through one binding for one inflated dialog.
 */
package com.norbenia.pttools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norbenia.pttools.R;

public final class DialogValidationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView codeTypeValidation;

  @NonNull
  public final TextView descriptionValidation;

  @NonNull
  public final TextView seatValidation;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final TextView ticketsValidation;

  @NonNull
  public final TextView titleValidation;

  @NonNull
  public final LottieAnimationView validationCancelLottie;

  @NonNull
  public final LottieAnimationView validationSuccessLottie;

  private DialogValidationBinding(@NonNull CardView rootView, @NonNull TextView codeTypeValidation,
      @NonNull TextView descriptionValidation, @NonNull TextView seatValidation,
      @NonNull ImageView stateIcon, @NonNull TextView ticketsValidation,
      @NonNull TextView titleValidation, @NonNull LottieAnimationView validationCancelLottie,
      @NonNull LottieAnimationView validationSuccessLottie) {
    this.rootView = rootView;
    this.codeTypeValidation = codeTypeValidation;
    this.descriptionValidation = descriptionValidation;
    this.seatValidation = seatValidation;
    this.stateIcon = stateIcon;
    this.ticketsValidation = ticketsValidation;
    this.titleValidation = titleValidation;
    this.validationCancelLottie = validationCancelLottie;
    this.validationSuccessLottie = validationSuccessLottie;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogValidationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_validation, parent, false);
    // addView runs only after inflation, so parent must be non-null whenever attachToParent is
    // true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogValidationBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Worked case: if stateIcon and both Lottie views are absent, the three text view checks pass,
    // the break happens with id set to R.id.stateIcon, and only stateIcon is named. The two
    // missing Lottie views are never checked.
    missingId: {
      id = R.id.codeTypeValidation;
      TextView codeTypeValidation = ViewBindings.findChildViewById(rootView, id);
      if (codeTypeValidation == null) {
        break missingId;
      }

      id = R.id.descriptionValidation;
      TextView descriptionValidation = ViewBindings.findChildViewById(rootView, id);
      if (descriptionValidation == null) {
        break missingId;
      }

      id = R.id.seatValidation;
      TextView seatValidation = ViewBindings.findChildViewById(rootView, id);
      if (seatValidation == null) {
        break missingId;
      }

      id = R.id.stateIcon;
      ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.ticketsValidation;
      TextView ticketsValidation = ViewBindings.findChildViewById(rootView, id);
      if (ticketsValidation == null) {
        break missingId;
      }

      id = R.id.titleValidation;
      TextView titleValidation = ViewBindings.findChildViewById(rootView, id);
      if (titleValidation == null) {
        break missingId;
      }

      id = R.id.validationCancelLottie;
      // The lookup's result type comes from the variable, so a view with this id that is not a
      // LottieAnimationView throws ClassCastException here rather than returning null.
      LottieAnimationView validationCancelLottie = ViewBindings.findChildViewById(rootView, id);
      if (validationCancelLottie == null) {
        break missingId;
      }

      id = R.id.validationSuccessLottie;
      LottieAnimationView validationSuccessLottie = ViewBindings.findChildViewById(rootView, id);
      if (validationSuccessLottie == null) {
        break missingId;
      }

      // The root must be a CardView for this cast to succeed.
      return new DialogValidationBinding((CardView) rootView, codeTypeValidation,
          descriptionValidation, seatValidation, stateIcon, ticketsValidation, titleValidation,
          validationCancelLottie, validationSuccessLottie);
    }
    // Only a break reaches this line. The resource name of the last id tried goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
