/*
 * Binds the views of the activity_start_trip_with_link layout to typed final fields, so callers do
 * not have to look them up again. Callers can inflate the layout through either inflate method,
 * both of which end in bind, or call bind directly on a root that is already inflated. bind checks
 * each required child in turn. It either returns a fully populated instance or throws naming the
 * first missing ID.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.norbenia.pttools.databinding.LoadingLayoutBinding;

public final class ActivityStartTripWithLinkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout contentFragment;

  @NonNull
  public final LoadingLayoutBinding loadingLayout;

  /**
   * Refers to the same RelativeLayout as rootView, because bind casts the root itself instead of
   * searching for a child.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  private ActivityStartTripWithLinkBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout contentFragment, @NonNull LoadingLayoutBinding loadingLayout,
      @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.contentFragment = contentFragment;
    this.loadingLayout = loadingLayout;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStartTripWithLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStartTripWithLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself, so it returns the new root rather than the
    // parent. Attaching is then done by hand, which requires a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_start_trip_with_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStartTripWithLinkBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentFragment;
      FrameLayout contentFragment = ViewBindings.findChildViewById(rootView, id);
      if (contentFragment == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      LoadingLayoutBinding binding_loadingLayout = LoadingLayoutBinding.bind(loadingLayout);

      RelativeLayout mainLayout = (RelativeLayout) rootView;

      return new ActivityStartTripWithLinkBinding((RelativeLayout) rootView, contentFragment,
          binding_loadingLayout, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
