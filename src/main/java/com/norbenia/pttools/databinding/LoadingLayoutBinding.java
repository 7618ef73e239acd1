/*
 * Binds a loading overlay whose RelativeLayout root is itself the overlay and contains a circular
 * progress indicator. inflate creates the view and bind checks that the indicator exists, so
 * callers reach both the overlay and the indicator through the fields.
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

public final class LoadingLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The same object as rootView; bind takes it by cast, so no lookup can fail for it.
   */
  @NonNull
  public final RelativeLayout loadingOverlay;

  @NonNull
  public final CircularProgressIndicator progress;

  private LoadingLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout loadingOverlay, @NonNull CircularProgressIndicator progress) {
    this.rootView = rootView;
    this.loadingOverlay = loadingOverlay;
    this.progress = progress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attachment to addView below, while parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.loading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LoadingLayoutBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported below.
    int id;
    missingId: {
      // A root of another type fails on this cast with ClassCastException before any lookup.
      RelativeLayout loadingOverlay = (RelativeLayout) rootView;

      id = R.id.progress;
      CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new LoadingLayoutBinding((RelativeLayout) rootView, loadingOverlay, progress);
    }
    // Only the progress lookup can lead here, so the message always names R.id.progress.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
