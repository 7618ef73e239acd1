/*
 * Wraps the spinner_simple layout, a lone CheckedTextView, and exposes it both through getRoot and
 * through the text1 field.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norbenia.buses.R;

public final class SpinnerSimpleBinding implements ViewBinding {
  @NonNull
  private final CheckedTextView rootView;

  /**
   * Always the same object as rootView, since bind assigns the root to both.
   */
  @NonNull
  public final CheckedTextView text1;

  private SpinnerSimpleBinding(@NonNull CheckedTextView rootView,
      @NonNull CheckedTextView text1) {
    this.rootView = rootView;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public CheckedTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpinnerSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpinnerSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done separately by addView and requires
    // a non-null parent.
    View root = inflater.inflate(R.layout.spinner_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpinnerSimpleBinding bind(@NonNull View rootView) {
    // Null input fails immediately with a NullPointerException whose message is the parameter
    // name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root itself is text1, so no child lookup or missing-ID path is needed. A root of another
    // type throws ClassCastException here.
    CheckedTextView text1 = (CheckedTextView) rootView;

    return new SpinnerSimpleBinding((CheckedTextView) rootView, text1);
  }
}
