/*
 * Wraps the dialog_validation_reader layout: a RelativeLayout root holding an assignedSeat
 * TextView, a ticketNumber TextView, a validation ImageView and a validation TextView. Every path
 * to an instance goes through bind. bind resolves the four children in a fixed order and throws a
 * NullPointerException naming the first absent id, so the public fields are never null once a
 * binding exists.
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

import com.norbenia.buses.R;

public final class DialogValidationReaderBinding implements ViewBinding {
  /**
   * The root stays private and is reachable only through getRoot, while each child is a public
   * final field set once in the constructor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView assignedSeat;

  @NonNull
  public final TextView ticketNumber;

  @NonNull
  public final ImageView validationImage;

  @NonNull
  public final TextView validationText;

  private DialogValidationReaderBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView assignedSeat, @NonNull TextView ticketNumber,
      @NonNull ImageView validationImage, @NonNull TextView validationText) {
    this.rootView = rootView;
    this.assignedSeat = assignedSeat;
    this.ticketNumber = ticketNumber;
    this.validationImage = validationImage;
    this.validationText = validationText;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogValidationReaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogValidationReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root that parent's layout params. The
    // addView below attaches it, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_validation_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogValidationReaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Order decides which id the error reports. Suppose assignedSeat and ticketNumber are present
    // but validation_image is absent. The block breaks with id equal to R.id.validation_image even
    // if validation_text is also missing, because that last lookup never runs.
    missingId: {
      id = R.id.assignedSeat;
      TextView assignedSeat = ViewBindings.findChildViewById(rootView, id);
      if (assignedSeat == null) {
        break missingId;
      }

      id = R.id.ticketNumber;
      TextView ticketNumber = ViewBindings.findChildViewById(rootView, id);
      if (ticketNumber == null) {
        break missingId;
      }

      id = R.id.validation_image;
      ImageView validationImage = ViewBindings.findChildViewById(rootView, id);
      if (validationImage == null) {
        break missingId;
      }

      id = R.id.validation_text;
      TextView validationText = ViewBindings.findChildViewById(rootView, id);
      if (validationText == null) {
        break missingId;
      }

      return new DialogValidationReaderBinding((RelativeLayout) rootView, assignedSeat,
          ticketNumber, validationImage, validationText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
