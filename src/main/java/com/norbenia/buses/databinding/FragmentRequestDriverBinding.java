/*
 * Binds the fragment_request_driver layout to typed view fields. Both inflate overloads build the
 * view tree from that layout and pass its root to bind. bind looks up four child views by id and
 * hands them, with the root cast to RelativeLayout, to the private constructor. Code that already
 * holds an inflated root can call bind directly. A binding exists only when all four views were
 * found, so no public field is ever null.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.google.android.material.textfield.TextInputEditText;

public final class FragmentRequestDriverBinding implements ViewBinding {
  /**
   * Reachable only through getRoot. bind casts the root to RelativeLayout, so a root of another
   * class fails there with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final TextInputEditText driverCodeEditText;

  @NonNull
  public final TextInputEditText pinEditText;

  @NonNull
  public final Button sendButton;

  private FragmentRequestDriverBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeButton, @NonNull TextInputEditText driverCodeEditText,
      @NonNull TextInputEditText pinEditText, @NonNull Button sendButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.driverCodeEditText = driverCodeEditText;
    this.pinEditText = pinEditText;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRequestDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRequestDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. A non-null parent only lends layout parameters, and attaching
    // is done by hand below, so attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_request_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRequestDriverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.driverCodeEditText;
      TextInputEditText driverCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (driverCodeEditText == null) {
        break missingId;
      }

      id = R.id.pinEditText;
      TextInputEditText pinEditText = ViewBindings.findChildViewById(rootView, id);
      if (pinEditText == null) {
        break missingId;
      }

      id = R.id.sendButton;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      return new FragmentRequestDriverBinding((RelativeLayout) rootView, closeButton,
          driverCodeEditText, pinEditText, sendButton);
    }
    // Example: with driverCodeEditText missing, id here is R.id.driverCodeEditText and the message
    // ends in its resource name, of the form package:id/driverCodeEditText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
