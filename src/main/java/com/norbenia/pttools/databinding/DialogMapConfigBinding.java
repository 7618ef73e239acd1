/*
 * Gives typed access to the views of the dialog_map_config layout: a CardView root holding two
 * text buttons, two MaterialCardView layouts, a switch and a text view. Either inflate overload
 * builds the tree and passes its root to bind. bind finds each child by id and stores it in a
 * final field, so one binding object stays tied to one inflated tree.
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

import com.norbenia.pttools.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class DialogMapConfigBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final MaterialCardView satelliteLayout;

  @NonNull
  public final MaterialCardView standardLayout;

  @NonNull
  public final SwitchMaterial typeMapSwitch;

  @NonNull
  public final TextView typeMapTextView;

  private DialogMapConfigBinding(@NonNull CardView rootView, @NonNull TextView cancelButton,
      @NonNull TextView okButton, @NonNull MaterialCardView satelliteLayout,
      @NonNull MaterialCardView standardLayout, @NonNull SwitchMaterial typeMapSwitch,
      @NonNull TextView typeMapTextView) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.satelliteLayout = satelliteLayout;
    this.standardLayout = standardLayout;
    this.typeMapSwitch = typeMapSwitch;
    this.typeMapTextView = typeMapTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMapConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMapConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps inflate returning the layout's own root rather than the parent, while
    // parent still supplies layout parameters. Attaching is then done by hand, so attachToParent
    // true with a null parent fails at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_map_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMapConfigBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each step stores its id before the search, so a break leaves id naming the first view not
    // found. Later views are not checked, so only one missing view is ever reported.
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.okButton;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.satelliteLayout;
      MaterialCardView satelliteLayout = ViewBindings.findChildViewById(rootView, id);
      if (satelliteLayout == null) {
        break missingId;
      }

      id = R.id.standardLayout;
      MaterialCardView standardLayout = ViewBindings.findChildViewById(rootView, id);
      if (standardLayout == null) {
        break missingId;
      }

      id = R.id.typeMapSwitch;
      SwitchMaterial typeMapSwitch = ViewBindings.findChildViewById(rootView, id);
      if (typeMapSwitch == null) {
        break missingId;
      }

      id = R.id.typeMapTextView;
      TextView typeMapTextView = ViewBindings.findChildViewById(rootView, id);
      if (typeMapTextView == null) {
        break missingId;
      }

      // The cast needs the layout root to be a CardView, or a ClassCastException is thrown here.
      return new DialogMapConfigBinding((CardView) rootView, cancelButton, okButton, satelliteLayout,
          standardLayout, typeMapSwitch, typeMapTextView);
    }
    // Only a break reaches this point. The numeric id is turned into its resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
