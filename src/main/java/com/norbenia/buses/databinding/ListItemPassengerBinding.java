/*
 * Binds the list_item_passenger layout to typed references for five text views and one linear
 * layout under a RelativeLayout root. inflate creates the tree and hands it to bind. bind checks
 * the six ids in a fixed order and returns a binding only when all are found. Otherwise it throws,
 * naming the first missing view.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class ListItemPassengerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressPassenger;

  @NonNull
  public final TextView communityPassenger;

  @NonNull
  public final TextView dniPassenger;

  /**
   * Required like the text views: bind fails if this container is absent, even when all five text
   * views exist.
   */
  @NonNull
  public final LinearLayout infoPassengerLayout;

  @NonNull
  public final TextView namePassenger;

  @NonNull
  public final TextView phonePassenger;

  private ListItemPassengerBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addressPassenger, @NonNull TextView communityPassenger,
      @NonNull TextView dniPassenger, @NonNull LinearLayout infoPassengerLayout,
      @NonNull TextView namePassenger, @NonNull TextView phonePassenger) {
    this.rootView = rootView;
    this.addressPassenger = addressPassenger;
    this.communityPassenger = communityPassenger;
    this.dniPassenger = dniPassenger;
    this.infoPassengerLayout = infoPassengerLayout;
    this.namePassenger = namePassenger;
    this.phonePassenger = phonePassenger;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPassengerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without a parent, as the three-argument form does with null and false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPassengerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout root; the optional
    // parent only shapes that root's layout params, and any attaching happens in the next step.
    View root = inflater.inflate(R.layout.list_item_passenger, parent, false);
    // attachToParent true with a null parent fails in addView before any binding is made.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPassengerBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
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

      // Order matters only for the error: with addressPassenger and communityPassenger present and
      // dniPassenger absent, the break leaves id at R.id.dniPassenger.
      id = R.id.dniPassenger;
      TextView dniPassenger = ViewBindings.findChildViewById(rootView, id);
      if (dniPassenger == null) {
        break missingId;
      }

      id = R.id.infoPassengerLayout;
      LinearLayout infoPassengerLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoPassengerLayout == null) {
        break missingId;
      }

      id = R.id.namePassenger;
      TextView namePassenger = ViewBindings.findChildViewById(rootView, id);
      if (namePassenger == null) {
        break missingId;
      }

      id = R.id.phonePassenger;
      TextView phonePassenger = ViewBindings.findChildViewById(rootView, id);
      if (phonePassenger == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout; any other root class throws ClassCastException
      // here.
      return new ListItemPassengerBinding((RelativeLayout) rootView, addressPassenger,
          communityPassenger, dniPassenger, infoPassengerLayout, namePassenger, phonePassenger);
    }
    // Produces a name such as com.norbenia.buses:id/dniPassenger, so the exception identifies the
    // first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
