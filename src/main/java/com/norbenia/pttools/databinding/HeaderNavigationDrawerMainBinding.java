/*
 * Binds the header_navigation_drawer_main layout: a RelativeLayout root that contains an
 * ImageView. Only the image is looked up by id. The second field refers to the root itself, so
 * after inflate or bind a caller can reach both the container and the image.
 */
package com.norbenia.pttools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.pttools.R;

public final class HeaderNavigationDrawerMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView logoImageView;

  /**
   * Holds the same object as rootView, typed as a RelativeLayout.
   */
  @NonNull
  public final RelativeLayout logoImageViewLayout;

  private HeaderNavigationDrawerMainBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView logoImageView, @NonNull RelativeLayout logoImageViewLayout) {
    this.rootView = rootView;
    this.logoImageView = logoImageView;
    this.logoImageViewLayout = logoImageViewLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderNavigationDrawerMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderNavigationDrawerMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView runs only after inflation, so bind always receives the layout root. attachToParent
    // true requires a non-null parent.
    View root = inflater.inflate(R.layout.header_navigation_drawer_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderNavigationDrawerMainBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // This is the only lookup that can fail, so any thrown message names logoImageView.
      id = R.id.logoImageView;
      ImageView logoImageView = ViewBindings.findChildViewById(rootView, id);
      if (logoImageView == null) {
        break missingId;
      }

      // This field is the root itself, so it is cast rather than searched for and can never be
      // reported missing.
      RelativeLayout logoImageViewLayout = (RelativeLayout) rootView;

      return new HeaderNavigationDrawerMainBinding((RelativeLayout) rootView, logoImageView,
          logoImageViewLayout);
    }
    // Only a failed lookup reaches here, and its resource name goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
