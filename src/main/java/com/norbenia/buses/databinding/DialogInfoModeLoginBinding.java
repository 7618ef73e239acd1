/*
 * Binds the dialog_info_mode_login layout, whose CardView root holds a single accept TextView.
 * inflate builds the tree, and bind checks for that one child before wrapping both.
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

public final class DialogInfoModeLoginBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView acceptButton;

  private DialogInfoModeLoginBinding(@NonNull CardView rootView,
      @NonNull TextView acceptButton) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInfoModeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoModeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_info_mode_login, parent, false);
    // If attachToParent is true, parent must be non-null because addView is called on it. Passing
    // false to the inflater keeps the attach step here, ahead of bind.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoModeLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With only one required child, the thrown message can name only acceptButton. The CardView
      // cast below still fails with ClassCastException for any other root class.
      id = R.id.acceptButton;
      TextView acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      return new DialogInfoModeLoginBinding((CardView) rootView, acceptButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
