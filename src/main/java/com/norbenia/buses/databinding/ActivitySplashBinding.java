/*
 * Binds the three views of the activity_splash layout: a loading text, a logo image and a version
 * text. inflate builds the tree and calls bind, which finds each view by id below the root and
 * throws, naming the id, at the first one missing.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView loadingText;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView versionInfo;

  /**
   * Private, so every instance comes from bind with all three views known to be non-null.
   */
  private ActivitySplashBinding(@NonNull RelativeLayout rootView, @NonNull TextView loadingText,
      @NonNull ImageView logo, @NonNull TextView versionInfo) {
    this.rootView = rootView;
    this.loadingText = loadingText;
    this.logo = logo;
    this.versionInfo = versionInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    // When attachToParent is true, parent must be non-null; the view is added here so bind still
    // gets the layout's own root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Lookups run loadingText, logo, versionInfo; a missing logo is reported even if versionInfo
      // is also missing.
      id = R.id.loadingText;
      TextView loadingText = ViewBindings.findChildViewById(rootView, id);
      if (loadingText == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.versionInfo;
      TextView versionInfo = ViewBindings.findChildViewById(rootView, id);
      if (versionInfo == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout here, so a root of another type fails with
      // ClassCastException despite every lookup succeeding.
      return new ActivitySplashBinding((RelativeLayout) rootView, loadingText, logo, versionInfo);
    }
    // The id left by the failed step becomes its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
