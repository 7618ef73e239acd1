/*
 * Wraps the dialog_forgot_password layout with typed references to its CardView root, two TextView
 * buttons, and the email field with its TextInputLayout. inflate builds the view tree and hands it
 * to bind, which resolves every required child once and throws if any is absent, so later code
 * reads the final fields instead of repeating lookups.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogForgotPasswordBinding implements ViewBinding {
  /**
   * bind casts its argument to CardView, so a layout whose root is another class fails with
   * ClassCastException.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView acceptButton;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final TextInputEditText emailRecordPassword;

  @NonNull
  public final TextInputLayout emailTextInputLayout;

  private DialogForgotPasswordBinding(@NonNull CardView rootView, @NonNull TextView acceptButton,
      @NonNull TextView cancelButton, @NonNull TextInputEditText emailRecordPassword,
      @NonNull TextInputLayout emailTextInputLayout) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.cancelButton = cancelButton;
    this.emailRecordPassword = emailRecordPassword;
    this.emailTextInputLayout = emailTextInputLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogForgotPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the root's layout_ attributes have no parent to resolve
    // against, and the caller must add the root to a parent itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogForgotPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater only builds layout parameters suited to parent.
    // Attaching is done below, and when attachToParent is true the parent must be non-null because
    // addView is called on it.
    View root = inflater.inflate(R.layout.dialog_forgot_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogForgotPasswordBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so on break it names the first missing view in this order. For
    // example, it names emailRecordPassword when that is the only absent view.
    missingId: {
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

      id = R.id.emailRecordPassword;
      TextInputEditText emailRecordPassword = ViewBindings.findChildViewById(rootView, id);
      if (emailRecordPassword == null) {
        break missingId;
      }

      id = R.id.emailTextInputLayout;
      TextInputLayout emailTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (emailTextInputLayout == null) {
        break missingId;
      }

      return new DialogForgotPasswordBinding((CardView) rootView, acceptButton, cancelButton,
          emailRecordPassword, emailTextInputLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
