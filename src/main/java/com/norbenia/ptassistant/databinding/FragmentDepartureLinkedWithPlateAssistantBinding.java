/*
 * Binds the five required child views of the fragment_departure_linked_with_plate_assistant
 * layout, whose root is a RelativeLayout, to public final fields. inflate builds the tree and
 * delegates to bind. bind checks the ids in field order and either constructs the binding or
 * throws, naming the first absent id.
 */
package com.norbenia.ptassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.ptassistant.R;
import com.google.android.material.textfield.MaterialAutoCompleteTextView;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentDepartureLinkedWithPlateAssistantBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final Button linkedToBusButton;

  /**
   * A MaterialAutoCompleteTextView here, whereas the detail binding's plate is a TextView; each
   * binding resolves the id only within its own tree.
   */
  @NonNull
  public final MaterialAutoCompleteTextView plate;

  @NonNull
  public final TextInputLayout plateTextInputLayout;

  private FragmentDepartureLinkedWithPlateAssistantBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull RelativeLayout header,
      @NonNull Button linkedToBusButton, @NonNull MaterialAutoCompleteTextView plate,
      @NonNull TextInputLayout plateTextInputLayout) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.header = header;
    this.linkedToBusButton = linkedToBusButton;
    this.plate = plate;
    this.plateTextInputLayout = plateTextInputLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDepartureLinkedWithPlateAssistantBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDepartureLinkedWithPlateAssistantBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater's return value as the layout root. A true attachToParent
    // with a null parent then fails at parent.addView.
    View root = inflater.inflate(R.layout.fragment_departure_linked_with_plate_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDepartureLinkedWithPlateAssistantBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is reassigned before each lookup, so after a break it names the view that was not
      // found.
      id = R.id.backButton;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.linkedToBusButton;
      Button linkedToBusButton = ViewBindings.findChildViewById(rootView, id);
      if (linkedToBusButton == null) {
        break missingId;
      }

      // plate is checked before plateTextInputLayout, so if both are missing only plate appears in
      // the message.
      id = R.id.plate;
      MaterialAutoCompleteTextView plate = ViewBindings.findChildViewById(rootView, id);
      if (plate == null) {
        break missingId;
      }

      id = R.id.plateTextInputLayout;
      TextInputLayout plateTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (plateTextInputLayout == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout.
      return new FragmentDepartureLinkedWithPlateAssistantBinding((RelativeLayout) rootView,
          backButton, header, linkedToBusButton, plate, plateTextInputLayout);
    }
    // Produces a name such as package:id/backButton for the exception text instead of the bare
    // integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
