/*
 * Wraps the custom_toast layout. Its LinearLayout root doubles as the customToastRoot field and
 * contains one required TextView, toast_text. bind performs the only child lookup and throws,
 * naming toast_text, if that view is absent.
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

public final class CustomToastBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout customToastRoot;

  @NonNull
  public final TextView toastText;

  private CustomToastBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customToastRoot, @NonNull TextView toastText) {
    this.rootView = rootView;
    this.customToastRoot = customToastRoot;
    this.toastText = toastText;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent here only gives the root matching layout params. Attachment is done
    // separately below, so parent must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.custom_toast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastBinding bind(@NonNull View rootView) {
    // The root view is itself the toast container.
    LinearLayout customToastRoot = (LinearLayout) rootView;

    // With a single child to resolve, the block exits early only when toast_text is missing. The
    // exception then names that id through getResourceName.
    int id;
    missingId: {
      id = R.id.toast_text;
      TextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      // rootView and customToastRoot are the same object, passed twice so that getRoot and the
      // public field return the same view.
      return new CustomToastBinding((LinearLayout) rootView, customToastRoot, toastText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
