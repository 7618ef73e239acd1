/*
 * Binds validating_layout, whose root RelativeLayout is exposed both by getRoot and by the
 * loadingValidating field, plus one CircularProgressIndicator child named progress. bind looks up
 * only progress, throwing NullPointerException with its resource name if it is absent.
 */
package com.norbenia.pttools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.pttools.R;
import com.google.android.material.progressindicator.CircularProgressIndicator;

public final class ValidatingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout loadingValidating;

  @NonNull
  public final CircularProgressIndicator progress;

  private ValidatingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout loadingValidating, @NonNull CircularProgressIndicator progress) {
    this.rootView = rootView;
    this.loadingValidating = loadingValidating;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValidatingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValidatingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with false so root is the layout view; addView attaches it only when asked, and
    // parent must then be non-null.
    View root = inflater.inflate(R.layout.validating_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidatingLayoutBinding bind(@NonNull View rootView) {
    // Java's definite assignment holds because the only break follows the assignment of
    // R.id.progress.
    int id;
    missingId: {
      // loadingValidating is the root itself, not a looked-up child, so it cannot be missing; a
      // root that is not a RelativeLayout throws ClassCastException here, before the lookup.
      RelativeLayout loadingValidating = (RelativeLayout) rootView;
      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new ValidatingLayoutBinding((RelativeLayout) rootView, loadingValidating, progress);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
