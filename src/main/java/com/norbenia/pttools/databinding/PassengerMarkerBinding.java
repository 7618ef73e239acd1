/*
 * Binds the passenger_marker view tree, a RelativeLayout root with four children named amount,
 * containerAmount, containerMarker and person, to final fields read by callers. inflate always
 * ends in bind, which checks the four children in that order and only then calls the private
 * constructor.
 */
package com.norbenia.pttools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.pttools.R;

public final class PassengerMarkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amount;

  @NonNull
  public final RelativeLayout containerAmount;

  @NonNull
  public final AppCompatImageView containerMarker;

  @NonNull
  public final ImageView person;

  private PassengerMarkerBinding(@NonNull RelativeLayout rootView, @NonNull TextView amount,
      @NonNull RelativeLayout containerAmount, @NonNull AppCompatImageView containerMarker,
      @NonNull ImageView person) {
    this.rootView = rootView;
    this.amount = amount;
    this.containerAmount = containerAmount;
    this.containerMarker = containerMarker;
    this.person = person;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PassengerMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: no LayoutParams are built from the root's layout attributes and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PassengerMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; attaching is done by addView only
    // when asked, and then parent must not be null.
    View root = inflater.inflate(R.layout.passenger_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PassengerMarkerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // id is set before each lookup so that, after a break, it names the first child that was
      // null.
      id = R.id.amount;
      TextView amount = ViewBindings.findChildViewById(rootView, id);
      if (amount == null) {
        break missingId;
      }

      id = R.id.containerAmount;
      RelativeLayout containerAmount = ViewBindings.findChildViewById(rootView, id);
      if (containerAmount == null) {
        break missingId;
      }

      id = R.id.containerMarker;
      AppCompatImageView containerMarker = ViewBindings.findChildViewById(rootView, id);
      if (containerMarker == null) {
        break missingId;
      }

      id = R.id.person;
      ImageView person = ViewBindings.findChildViewById(rootView, id);
      if (person == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a
      // RelativeLayout.
      return new PassengerMarkerBinding((RelativeLayout) rootView, amount, containerAmount,
          containerMarker, person);
    }
    // If both containerAmount and person are missing, the message names containerAmount, the
    // earlier check, with the id resolved to its package:type/entry resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
