/*
 * Binds the validation_toast layout: a LinearLayout root, also exposed as toastRoot, that holds
 * title and text TextViews. inflate passes the new root to bind. bind checks the two children by
 * ID, text first and then title, and throws a NullPointerException naming the first one it cannot
 * find.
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

public final class ValidationToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Identical to the object getRoot returns.
   */
  @NonNull
  public final LinearLayout toastRoot;

  @NonNull
  public final TextView toastText;

  @NonNull
  public final TextView toastTitle;

  private ValidationToastBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout toastRoot,
      @NonNull TextView toastText, @NonNull TextView toastTitle) {
    this.rootView = rootView;
    this.toastRoot = toastRoot;
    this.toastText = toastText;
    this.toastTitle = toastTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValidationToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValidationToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment happens through addView below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.validation_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidationToastBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; a missing one breaks out to report its ID.
    int id;
    missingId: {
      // Taken from the root by cast rather than by lookup, so it cannot be missing. Because it
      // comes before any id assignment, every break leaves id set to one of the two TextView IDs.
      LinearLayout toastRoot = (LinearLayout) rootView;

      id = R.id.toastText;
      TextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      id = R.id.toastTitle;
      TextView toastTitle = ViewBindings.findChildViewById(rootView, id);
      if (toastTitle == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as toastRoot.
      return new ValidationToastBinding((LinearLayout) rootView, toastRoot, toastText, toastTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
