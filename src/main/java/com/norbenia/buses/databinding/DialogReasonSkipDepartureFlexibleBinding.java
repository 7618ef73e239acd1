/*
 * Gives typed access to the four views of the dialog_reason_skip_departure_flexible layout under
 * its LinearLayout root: two TextViews, a TextInputLayout and a TextInputEditText. inflate creates
 * the hierarchy and passes it to bind. bind looks up each view by id and either returns a complete
 * binding or throws an exception naming the first id it could not find.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogReasonSkipDepartureFlexibleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * acceptButton and cancelButton are typed as TextView, not Button, so callers get only TextView
   * methods through these fields.
   */
  @NonNull
  public final TextView acceptButton;

  @NonNull
  public final TextView cancelButton;

  /**
   * emailTextInputLayout and reasonSkipStop are found by separate ids; bind does not check whether
   * the edit text sits inside this layout.
   */
  @NonNull
  public final TextInputLayout emailTextInputLayout;

  @NonNull
  public final TextInputEditText reasonSkipStop;

  private DialogReasonSkipDepartureFlexibleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView acceptButton, @NonNull TextView cancelButton,
      @NonNull TextInputLayout emailTextInputLayout, @NonNull TextInputEditText reasonSkipStop) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.cancelButton = cancelButton;
    this.emailTextInputLayout = emailTextInputLayout;
    this.reasonSkipStop = reasonSkipStop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReasonSkipDepartureFlexibleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReasonSkipDepartureFlexibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent for layout parameters but never lets the inflater attach, so bind always
    // receives the inflated root; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_reason_skip_departure_flexible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReasonSkipDepartureFlexibleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run in field order, so with both buttons missing the message names acceptButton.
      id = R.id.acceptButton;
      TextView acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.emailTextInputLayout;
      TextInputLayout emailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInputLayout == null) {
        break missingId;
      }

      id = R.id.reasonSkipStop;
      TextInputEditText reasonSkipStop = ViewBindings.findChildViewById(rootView, id);
      if (reasonSkipStop == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout, or this cast throws ClassCastException after all
      // four lookups succeed.
      return new DialogReasonSkipDepartureFlexibleBinding((LinearLayout) rootView, acceptButton,
          cancelButton, emailTextInputLayout, reasonSkipStop);
    }
    // Reached only through a break; id then holds the missing view, which is turned into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
