/*
 * Binds the activity_trip layout's fragment container, included loading layout and root to typed
 * fields. Both inflate methods create the view tree from the layout resource and finish in bind.
 * bind resolves the children by ID in a fixed order and throws naming the first absent one, so a
 * returned binding is always complete.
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

public final class ActivityTripBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout contentFragment;

  @NonNull
  public final LoadingLayoutBinding loadingLayout;

  /**
   * The root cast to RelativeLayout, identical to rootView.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  private ActivityTripBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityTripBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the layout root rather than the parent. The
    // manual addView that follows requires a non-null parent whenever attaching is requested.
    View root = inflater.inflate(R.layout.activity_trip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTripBinding bind(@NonNull View rootView) {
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
      // The included loading layout gets a binding of its own, and this class exposes that binding
      // rather than the bare View.
      LoadingLayoutBinding binding_loadingLayout = LoadingLayoutBinding.bind(loadingLayout);

      RelativeLayout mainLayout = (RelativeLayout) rootView;

      return new ActivityTripBinding((RelativeLayout) rootView, contentFragment,
          binding_loadingLayout, mainLayout);
    }
    // Reached only after a break; id still holds the last ID searched, and its resource name is
    // put in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
