/*
 * Inflates or binds dialog_pretrip_reminder and exposes its RelativeLayout root, a title, one
 * Material text field with its TextInputLayout, and ok and cancel controls typed as TextView. Both
 * inflate overloads end in bind, which checks the five ids in order and throws a
 * NullPointerException naming the first that is missing.
 */
package com.norbenia.ptalarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.ptalarm.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogPretripReminderBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Bound from the cancelButton id, the same id name the new-reminder dialog uses. Each binding
   * searches only under its own root, so the two never mix.
   */
  public final TextView cancelButton;

  public final TextView okButton;

  public final TextInputEditText textEditText;

  public final TextInputLayout textLayout;

  public final TextView title;

  private DialogPretripReminderBinding(RelativeLayout rootView, TextView cancelButton,
      TextView okButton, TextInputEditText textEditText, TextInputLayout textLayout,
      TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.textEditText = textEditText;
    this.textLayout = textLayout;
    this.title = title;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static DialogPretripReminderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static DialogPretripReminderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the returned View is the layout's own root, which bind
    // then casts. Attaching happens by addView below.
    View root = inflater.inflate(R.layout.dialog_pretrip_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogPretripReminderBinding bind(View rootView) {
    int id;
    // Lookup order fixes which id is reported: cancelButton first, title last. A layout missing
    // both okButton and title therefore names okButton.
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

      id = R.id.textEditText;
      TextInputEditText textEditText = ViewBindings.findChildViewById(rootView, id);
      if (textEditText == null) {
        break missingId;
      }

      id = R.id.textLayout;
      TextInputLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new DialogPretripReminderBinding((RelativeLayout) rootView, cancelButton, okButton,
          textEditText, textLayout, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
