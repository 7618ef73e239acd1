/*
 * Binds spinner_dropdown_item_simple, whose root is itself a TextView with no looked-up children,
 * so the binding holds only that root and getRoot returns it typed as TextView.
 */
package com.norbenia.pttools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norbenia.pttools.R;

public final class SpinnerDropdownItemSimpleBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private SpinnerDropdownItemSimpleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerDropdownItemSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerDropdownItemSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.spinner_dropdown_item_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerDropdownItemSimpleBinding bind(@NonNull View rootView) {
    // Explicit null check, since no child lookup runs that would otherwise fail first; the message
    // is just rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Any root that is not a TextView throws ClassCastException here.
    return new SpinnerDropdownItemSimpleBinding((TextView) rootView);
  }
}
