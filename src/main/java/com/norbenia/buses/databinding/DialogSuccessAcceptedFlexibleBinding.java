/*
 * Holds typed references to the message text and state icon of the
 * dialog_success_accepted_flexible layout, whose root is a CardView. inflate builds the layout,
 * adds it to a parent if asked, and hands the root to bind. bind finds both children by id and
 * either returns a binding or throws naming the first missing id.
 */
package com.norbenia.buses.databinding;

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

import com.norbenia.buses.R;

public final class DialogSuccessAcceptedFlexibleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final ImageView stateIcon;

  private DialogSuccessAcceptedFlexibleBinding(@NonNull CardView rootView,
      @NonNull TextView message, @NonNull ImageView stateIcon) {
    this.rootView = rootView;
    this.message = message;
    this.stateIcon = stateIcon;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSuccessAcceptedFlexibleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout parameters unresolved and attaches nothing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSuccessAcceptedFlexibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately so that bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.dialog_success_accepted_flexible, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSuccessAcceptedFlexibleBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    // Breaking out leaves id set to the view that was not found. Reaching the code after this
    // block therefore always means a lookup failed.
    missingId: {
      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.stateIcon;
      ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      // Fails with a ClassCastException if the root is not a CardView.
      return new DialogSuccessAcceptedFlexibleBinding((CardView) rootView, message, stateIcon);
    }
    // For example, if stateIcon is absent, the message names R.id.stateIcon's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
