/*
 * Binds a RelativeLayout-rooted layout that holds a FrameLayout and an included loading layout.
 * bind finds the included view by id and wraps it in its own LoadingLayoutBinding, so callers
 * reach its children through that object rather than through a raw View. The FrameLayout is found
 * next, and the root is cast into mainLayout.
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

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Holds the wrapper built by LoadingLayoutBinding.bind, not the included View itself.
   */
  @NonNull
  public final LoadingLayoutBinding loadingLayout;

  @NonNull
  public final FrameLayout loginFragment;

  @NonNull
  public final RelativeLayout mainLayout;

  private ActivityLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull LoadingLayoutBinding loadingLayout, @NonNull FrameLayout loginFragment,
      @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.loadingLayout = loadingLayout;
    this.loginFragment = loginFragment;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; the root is attached by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loadingLayout;
      // Looked up as a plain View because the field stores the wrapper; a null result here breaks
      // to the error path.
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // Wrapping happens before loginFragment is checked, so this wrapper is built even when the
      // next lookup fails and the binding is abandoned.
      LoadingLayoutBinding binding_loadingLayout = LoadingLayoutBinding.bind(loadingLayout);

      id = R.id.loginFragment;
      FrameLayout loginFragment = ViewBindings.findChildViewById(rootView, id);
      if (loginFragment == null) {
        break missingId;
      }

      // The root is cast rather than searched for, because findChildViewById looks only below
      // rootView.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      return new ActivityLoginBinding((RelativeLayout) rootView, binding_loadingLayout,
          loginFragment, mainLayout);
    }
    // id names whichever of loadingLayout or loginFragment was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
