/*
 * Binds the passenger_layout view tree to an object whose final fields hold its root
 * RelativeLayout and ten child views, so callers look each view up once instead of on every use.
 * Both inflate overloads end in bind, and bind is the only caller of the private constructor, so
 * any instance has every child present. bind looks the children up in a fixed order and throws
 * NullPointerException naming the first id it cannot find, so a layout edit that removes one of
 * these ids fails at bind time rather than later in a caller.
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
import com.google.android.material.divider.MaterialDivider;

import de.hdodenhof.circleimageview.CircleImageView;

public final class PassengerLayoutBinding implements ViewBinding {
  /**
   * Private because getRoot exposes it, with the return type narrowed from View to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressPassenger;

  @NonNull
  public final TextView communityPassenger;

  @NonNull
  public final MaterialDivider dividerLayout;

  @NonNull
  public final TextView dniPassenger;

  @NonNull
  public final TextView infoExtraPassenger;

  @NonNull
  public final TextView infoValidationParamsPassenger;

  @NonNull
  public final CircleImageView passengerAvatar;

  @NonNull
  public final TextView passengerName;

  @NonNull
  public final TextView passengerSeat;

  @NonNull
  public final TextView phonePassenger;

  /**
   * Private so instances come only from bind, after each child argument has been found non-null.
   */
  private PassengerLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addressPassenger, @NonNull TextView communityPassenger,
      @NonNull MaterialDivider dividerLayout, @NonNull TextView dniPassenger,
      @NonNull TextView infoExtraPassenger, @NonNull TextView infoValidationParamsPassenger,
      @NonNull CircleImageView passengerAvatar, @NonNull TextView passengerName,
      @NonNull TextView passengerSeat, @NonNull TextView phonePassenger) {
    this.rootView = rootView;
    this.addressPassenger = addressPassenger;
    this.communityPassenger = communityPassenger;
    this.dividerLayout = dividerLayout;
    this.dniPassenger = dniPassenger;
    this.infoExtraPassenger = infoExtraPassenger;
    this.infoValidationParamsPassenger = infoValidationParamsPassenger;
    this.passengerAvatar = passengerAvatar;
    this.passengerName = passengerName;
    this.passengerSeat = passengerSeat;
    this.phonePassenger = phonePassenger;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassengerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build LayoutParams from, so the root's
    // layout_ attributes are not applied and the tree is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassengerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root, not parent; parent is still
    // used to build LayoutParams, and attaching, if asked, is done by addView below.
    View root = inflater.inflate(R.layout.passenger_layout, parent, false);
    // Setting attachToParent to true needs a non-null parent, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree matches passenger_layout; the root must be a RelativeLayout, or
   * the cast in the return throws ClassCastException after all lookups succeed.
   */
  @NonNull
  public static PassengerLayoutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Each step assigns id before its lookup, so after a break id still holds the id of the view
      // that came back null.
      id = R.id.addressPassenger;
      TextView addressPassenger = ViewBindings.findChildViewById(rootView, id);
      if (addressPassenger == null) {
        break missingId;
      }

      id = R.id.communityPassenger;
      TextView communityPassenger = ViewBindings.findChildViewById(rootView, id);
      if (communityPassenger == null) {
        break missingId;
      }

      id = R.id.dividerLayout;
      MaterialDivider dividerLayout = ViewBindings.findChildViewById(rootView, id);
      if (dividerLayout == null) {
        break missingId;
      }

      id = R.id.dniPassenger;
      TextView dniPassenger = ViewBindings.findChildViewById(rootView, id);
      if (dniPassenger == null) {
        break missingId;
      }

      id = R.id.infoExtraPassenger;
      TextView infoExtraPassenger = ViewBindings.findChildViewById(rootView, id);
      if (infoExtraPassenger == null) {
        break missingId;
      }

      id = R.id.infoValidationParamsPassenger;
      TextView infoValidationParamsPassenger = ViewBindings.findChildViewById(rootView, id);
      if (infoValidationParamsPassenger == null) {
        break missingId;
      }

      id = R.id.passengerAvatar;
      CircleImageView passengerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (passengerAvatar == null) {
        break missingId;
      }

      id = R.id.passengerName;
      TextView passengerName = ViewBindings.findChildViewById(rootView, id);
      if (passengerName == null) {
        break missingId;
      }

      id = R.id.passengerSeat;
      TextView passengerSeat = ViewBindings.findChildViewById(rootView, id);
      if (passengerSeat == null) {
        break missingId;
      }

      id = R.id.phonePassenger;
      TextView phonePassenger = ViewBindings.findChildViewById(rootView, id);
      if (phonePassenger == null) {
        break missingId;
      }

      return new PassengerLayoutBinding((RelativeLayout) rootView, addressPassenger,
          communityPassenger, dividerLayout, dniPassenger, infoExtraPassenger,
          infoValidationParamsPassenger, passengerAvatar, passengerName, passengerSeat,
          phonePassenger);
    }
    // getResourceName turns the int id into package:type/entry form for the message; if
    // dniPassenger and passengerSeat are both absent, only dniPassenger is reported, since its
    // check runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
