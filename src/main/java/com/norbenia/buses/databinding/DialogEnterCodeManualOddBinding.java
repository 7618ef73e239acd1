/*
 * Binds the views of the dialog_enter_code_manual_odd layout: a RelativeLayout root holding cancel
 * and OK buttons, a title, a TextInputEditText and a TextInputLayout. inflate builds the tree and
 * hands the root to bind, which finds each view by id and casts it to its field type. When all
 * five are found, bind returns a binding whose final fields are all non-null; the first absent
 * view ends the build with a NullPointerException naming it.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogEnterCodeManualOddBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button okButton;

  @NonNull
  public final TextInputEditText textEditText;

  @NonNull
  public final TextInputLayout textLayout;

  @NonNull
  public final TextView title;

  /**
   * Private, so bind is the only path to an instance and no field can be null.
   */
  private DialogEnterCodeManualOddBinding(@NonNull RelativeLayout rootView,
      @NonNull Button cancelButton, @NonNull Button okButton,
      @NonNull TextInputEditText textEditText, @NonNull TextInputLayout textLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.textEditText = textEditText;
    this.textLayout = textLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEnterCodeManualOddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEnterCodeManualOddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the optional addView below does, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_enter_code_manual_odd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEnterCodeManualOddBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its id.
    int id;
    missingId: {
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // A view with this id but another class fails the cast on assignment with
      // ClassCastException, not the NullPointerException below.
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

      // The cast requires the layout's top element to be a RelativeLayout.
      return new DialogEnterCodeManualOddBinding((RelativeLayout) rootView, cancelButton, okButton,
          textEditText, textLayout, title);
    }
    // Reached only by a break; id holds the first failed lookup in the order cancel, ok,
    // textEditText, textLayout, title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
