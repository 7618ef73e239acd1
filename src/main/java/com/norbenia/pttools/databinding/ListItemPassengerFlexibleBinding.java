/*
 * Holds typed references to the views of a passenger row under a RelativeLayout root: a circular
 * avatar inside its own container, name, phone and seat texts, a circular phone button and a
 * circular state indicator. The static inflate methods create the row from its layout and route it
 * through bind, and bind can also adopt a row inflated elsewhere. Each object is built for one row
 * view, and because every field is final its references never change afterwards.
 */
package com.norbenia.pttools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.pttools.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ListItemPassengerFlexibleBinding implements ViewBinding {
  /**
   * Root of the row, returned through getRoot so the caller can add the row to a container.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView passengerAvatar;

  /**
   * Found by id below the root, unlike the root itself; bind does not check that passengerAvatar
   * actually sits inside this container.
   */
  @NonNull
  public final RelativeLayout passengerAvatarContainer;

  @NonNull
  public final TextView passengerName;

  @NonNull
  public final TextView passengerPhone;

  @NonNull
  public final TextView passengerSeat;

  @NonNull
  public final CircleImageView phoneButton;

  @NonNull
  public final CircleImageView statePassengerColor;

  private ListItemPassengerFlexibleBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView passengerAvatar, @NonNull RelativeLayout passengerAvatarContainer,
      @NonNull TextView passengerName, @NonNull TextView passengerPhone,
      @NonNull TextView passengerSeat, @NonNull CircleImageView phoneButton,
      @NonNull CircleImageView statePassengerColor) {
    this.rootView = rootView;
    this.passengerAvatar = passengerAvatar;
    this.passengerAvatarContainer = passengerAvatarContainer;
    this.passengerName = passengerName;
    this.passengerPhone = passengerPhone;
    this.passengerSeat = passengerSeat;
    this.phoneButton = phoneButton;
    this.statePassengerColor = statePassengerColor;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPassengerFlexibleBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent and no attachment, delegating to the three-argument inflate.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPassengerFlexibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching the view itself; parent, when given, is used only
    // for layout parameters, and adding happens below if attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_passenger_flexible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPassengerFlexibleBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported below.
    int id;
    // Seven children are resolved in declaration order, and each assignment to id comes before its
    // lookup, so a failed lookup leaves the right id for the message below.
    missingId: {
      id = R.id.passengerAvatar;
      CircleImageView passengerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (passengerAvatar == null) {
        break missingId;
      }

      id = R.id.passengerAvatarContainer;
      RelativeLayout passengerAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (passengerAvatarContainer == null) {
        break missingId;
      }

      id = R.id.passengerName;
      TextView passengerName = ViewBindings.findChildViewById(rootView, id);
      if (passengerName == null) {
        break missingId;
      }

      id = R.id.passengerPhone;
      TextView passengerPhone = ViewBindings.findChildViewById(rootView, id);
      if (passengerPhone == null) {
        break missingId;
      }

      id = R.id.passengerSeat;
      TextView passengerSeat = ViewBindings.findChildViewById(rootView, id);
      if (passengerSeat == null) {
        break missingId;
      }

      id = R.id.phoneButton;
      CircleImageView phoneButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneButton == null) {
        break missingId;
      }

      id = R.id.statePassengerColor;
      CircleImageView statePassengerColor = ViewBindings.findChildViewById(rootView, id);
      if (statePassengerColor == null) {
        break missingId;
      }

      // The cast to RelativeLayout is unchecked until here, so a root of another type passes every
      // lookup and then fails with ClassCastException.
      return new ListItemPassengerFlexibleBinding((RelativeLayout) rootView, passengerAvatar,
          passengerAvatarContainer, passengerName, passengerPhone, passengerSeat, phoneButton,
          statePassengerColor);
    }
    // With passengerSeat absent and the earlier views present, id is R.id.passengerSeat and the
    // thrown message ends in id/passengerSeat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
