/*
 * Wraps the button_example layout, a RelativeLayout root containing a nested RelativeLayout with
 * id button and an ImageView with id qrIcon, both exposed as fields. Inflation always ends in
 * bind, which resolves the two children in order and throws if either is absent.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class ButtonExampleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout button;

  @NonNull
  public final ImageView qrIcon;

  private ButtonExampleBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout button, @NonNull ImageView qrIcon) {
    this.rootView = rootView;
    this.button = button;
    this.qrIcon = qrIcon;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent.
    // The addView below then attaches it, so attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.button_example, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonExampleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run button first, then qrIcon. The labelled block exits with id set to the first
    // view not found, and control reaches the constructor only when both resolve.
    missingId: {
      id = R.id.button;
      RelativeLayout button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.qrIcon;
      ImageView qrIcon = ViewBindings.findChildViewById(rootView, id);
      if (qrIcon == null) {
        break missingId;
      }

      return new ButtonExampleBinding((RelativeLayout) rootView, button, qrIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
