/*
 * Wraps the passenger validation list-item layout, whose root is a RelativeLayout, giving typed
 * fields for fourteen views under the root: text fields for passenger details, an avatar and its
 * container, and delete and offline icons. Both inflate overloads pass the inflated view to bind,
 * which resolves each child by ID in a fixed order and only then calls the private constructor. A
 * missing ID ends the lookups and throws a NullPointerException naming that ID, so a returned
 * binding always has every field set.
 */
package com.norbenia.ptassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.ptassistant.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ListItemValidationAssistantBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressPassenger;

  @NonNull
  public final TextView communityPassenger;

  @NonNull
  public final LinearLayout dateAndDeleteContainer;

  @NonNull
  public final TextView dniPassenger;

  @NonNull
  public final TextView infoExtraPassenger;

  @NonNull
  public final TextView infoValidationParamsPassenger;

  /**
   * Typed as the CircleImageView class from the circleimageview library, so the view at this ID
   * must be that class or its assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView passengerAvatar;

  @NonNull
  public final RelativeLayout passengerAvatarContainer;

  @NonNull
  public final TextView passengerDate;

  @NonNull
  public final ImageView passengerDeleteButton;

  @NonNull
  public final TextView passengerName;

  @NonNull
  public final ImageView passengerOffline;

  @NonNull
  public final TextView passengerSeat;

  @NonNull
  public final TextView phonePassenger;

  /**
   * Called only from bind after all fourteen lookups succeed, which is why every field can be
   * marked non-null.
   */
  private ListItemValidationAssistantBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addressPassenger, @NonNull TextView communityPassenger,
      @NonNull LinearLayout dateAndDeleteContainer, @NonNull TextView dniPassenger,
      @NonNull TextView infoExtraPassenger, @NonNull TextView infoValidationParamsPassenger,
      @NonNull CircleImageView passengerAvatar, @NonNull RelativeLayout passengerAvatarContainer,
      @NonNull TextView passengerDate, @NonNull ImageView passengerDeleteButton,
      @NonNull TextView passengerName, @NonNull ImageView passengerOffline,
      @NonNull TextView passengerSeat, @NonNull TextView phonePassenger) {
    this.rootView = rootView;
    this.addressPassenger = addressPassenger;
    this.communityPassenger = communityPassenger;
    this.dateAndDeleteContainer = dateAndDeleteContainer;
    this.dniPassenger = dniPassenger;
    this.infoExtraPassenger = infoExtraPassenger;
    this.infoValidationParamsPassenger = infoValidationParamsPassenger;
    this.passengerAvatar = passengerAvatar;
    this.passengerAvatarContainer = passengerAvatarContainer;
    this.passengerDate = passengerDate;
    this.passengerDeleteButton = passengerDeleteButton;
    this.passengerName = passengerName;
    this.passengerOffline = passengerOffline;
    this.passengerSeat = passengerSeat;
    this.phonePassenger = phonePassenger;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemValidationAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the item gets no container layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemValidationAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent while passing false lets the inflater apply the parent's layout params to
    // the root without adding it; adding happens only in the addView branch below.
    View root = inflater.inflate(R.layout.list_item_validation_assistant, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemValidationAssistantBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // Unlike a LinearLayout-rooted item, nothing is cast before the lookups; the root is cast to
      // RelativeLayout only at construction, so a root of another type fails with
      // ClassCastException only after all fourteen children are found.
      id = R.id.addressPassenger;
      // id is set before each lookup so that a break leaves it on the failing ID; if the first six
      // are found and passengerAvatar is absent, id is R.id.passengerAvatar at the throw.
      TextView addressPassenger = ViewBindings.findChildViewById(rootView, id);
      if (addressPassenger == null) {
        break missingId;
      }

      id = R.id.communityPassenger;
      TextView communityPassenger = ViewBindings.findChildViewById(rootView, id);
      if (communityPassenger == null) {
        break missingId;
      }

      id = R.id.dateAndDeleteContainer;
      LinearLayout dateAndDeleteContainer = ViewBindings.findChildViewById(rootView, id);
      if (dateAndDeleteContainer == null) {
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
      // The generic lookup result is cast to CircleImageView on assignment; a view of another
      // class here fails with ClassCastException rather than with the missing-view error.
      CircleImageView passengerAvatar = ViewBindings.findChildViewById(rootView, id);
      if (passengerAvatar == null) {
        break missingId;
      }

      id = R.id.passengerAvatarContainer;
      RelativeLayout passengerAvatarContainer = ViewBindings.findChildViewById(rootView, id);
      if (passengerAvatarContainer == null) {
        break missingId;
      }

      id = R.id.passengerDate;
      TextView passengerDate = ViewBindings.findChildViewById(rootView, id);
      if (passengerDate == null) {
        break missingId;
      }

      id = R.id.passengerDeleteButton;
      ImageView passengerDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (passengerDeleteButton == null) {
        break missingId;
      }

      id = R.id.passengerName;
      TextView passengerName = ViewBindings.findChildViewById(rootView, id);
      if (passengerName == null) {
        break missingId;
      }

      id = R.id.passengerOffline;
      ImageView passengerOffline = ViewBindings.findChildViewById(rootView, id);
      if (passengerOffline == null) {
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

      // Argument order must match the constructor's parameter order, because several neighbouring
      // parameters share the TextView type and a swap would still compile.
      return new ListItemValidationAssistantBinding((RelativeLayout) rootView, addressPassenger,
          communityPassenger, dateAndDeleteContainer, dniPassenger, infoExtraPassenger,
          infoValidationParamsPassenger, passengerAvatar, passengerAvatarContainer, passengerDate,
          passengerDeleteButton, passengerName, passengerOffline, passengerSeat, phonePassenger);
    }
    // Runs only after a break; getResourceName yields the package:type/entry name, so the
    // passengerAvatar case gives a message ending in id/passengerAvatar.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
