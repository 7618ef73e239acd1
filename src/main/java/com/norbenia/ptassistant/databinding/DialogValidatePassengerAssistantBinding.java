/*
 * Binds the dialog_validate_passenger_assistant layout: a RelativeLayout root that holds four
 * TextViews and one LinearLayout. inflate builds the tree without attaching it, may add it to the
 * parent, and passes it to bind. bind finds the five children by id and builds the binding with
 * final fields. A missing child stops binding with a NullPointerException that names its resource.
 */
package com.norbenia.ptassistant.databinding;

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

import com.norbenia.ptassistant.R;

/**
 * A view binding for the {@code dialog_validate_passenger_assistant} layout.
 */
public final class DialogValidatePassengerAssistantBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * acceptButton and rejectButton are typed as TextView, so the layout may use any TextView
   * subclass for these ids.
   */
  @NonNull
  public final TextView acceptButton;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout optionTypeLegsLayout;

  @NonNull
  public final TextView rejectButton;

  @NonNull
  public final TextView title;

  private DialogValidatePassengerAssistantBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView acceptButton, @NonNull TextView description,
      @NonNull LinearLayout optionTypeLegsLayout, @NonNull TextView rejectButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.description = description;
    this.optionTypeLegsLayout = optionTypeLegsLayout;
    this.rejectButton = rejectButton;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogValidatePassengerAssistantBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogValidatePassengerAssistantBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Here the parent only supplies LayoutParams; when attachToParent is true, parent must be
    // non-null.
    View root = inflater.inflate(R.layout.dialog_validate_passenger_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogValidatePassengerAssistantBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and each first sets id, so when several views are missing the
    // earliest one is reported; for example, if description and title are both absent, the message
    // names description.
    missingId: {
      id = R.id.acceptButton;
      TextView acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.optionTypeLegsLayout;
      LinearLayout optionTypeLegsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionTypeLegsLayout == null) {
        break missingId;
      }

      id = R.id.rejectButton;
      TextView rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast happens only after all five lookups succeed, so a missing child is reported
      // before a wrong root type would appear as ClassCastException.
      return new DialogValidatePassengerAssistantBinding((RelativeLayout) rootView, acceptButton,
          description, optionTypeLegsLayout, rejectButton, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
