/*
 * Gives typed access to the views of the activity_travel_history layout: a fragment container, an
 * included loading layout and the root. The inflate overloads build the tree from the layout
 * resource and delegate to bind. bind finds each required child by ID and either returns a binding
 * with no null fields or throws a NullPointerException carrying the resource name of the first
 * missing view.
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

public final class ActivityTravelHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout contentFragment;

  @NonNull
  public final LoadingLayoutBinding loadingLayout;

  /**
   * Refers to the root, the same object getRoot returns.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  private ActivityTravelHistoryBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityTravelHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTravelHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the inflated root. The root is then added
    // to parent only on request, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_travel_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTravelHistoryBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips construction, and id keeps the ID of the view that was not
    // found; a missing loading layout, for example, leaves R.id.loadingLayout.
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

      // All children were found by this point, so a binding is built only when every required view
      // exists.
      return new ActivityTravelHistoryBinding((RelativeLayout) rootView, contentFragment,
          binding_loadingLayout, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
