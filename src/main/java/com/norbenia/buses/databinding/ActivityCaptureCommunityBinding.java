/*
 * Holds typed references to the four views of the activity_capture_community layout under its
 * RelativeLayout root. Both inflate overloads inflate the layout and hand the root to bind. bind
 * looks each view up by id and throws if one is absent, so an instance exists only when every view
 * is present. The fields are final and are never reassigned.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class ActivityCaptureCommunityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final DecoratedBarcodeView camera;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final Button reFocus;

  @NonNull
  public final Button toggleFocus;

  /**
   * Private, so bind is its only caller, and bind calls it only after every lookup has succeeded.
   */
  private ActivityCaptureCommunityBinding(@NonNull RelativeLayout rootView,
      @NonNull DecoratedBarcodeView camera, @NonNull LinearLayout footer, @NonNull Button reFocus,
      @NonNull Button toggleFocus) {
    this.rootView = rootView;
    this.camera = camera;
    this.footer = footer;
    this.reFocus = reFocus;
    this.toggleFocus = toggleFocus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCaptureCommunityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCaptureCommunityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so layout params can be built from it, and attaching is done below
    // instead. Calling with attachToParent true and a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_capture_community, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCaptureCommunityBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup, so a break leaves it holding the first missing id in this
    // order. If footer is absent, the message names footer even when later views are missing too.
    missingId: {
      id = R.id.camera;
      DecoratedBarcodeView camera = ViewBindings.findChildViewById(rootView, id);
      if (camera == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.reFocus;
      Button reFocus = ViewBindings.findChildViewById(rootView, id);
      if (reFocus == null) {
        break missingId;
      }

      id = R.id.toggleFocus;
      Button toggleFocus = ViewBindings.findChildViewById(rootView, id);
      if (toggleFocus == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a RelativeLayout.
      return new ActivityCaptureCommunityBinding((RelativeLayout) rootView, camera, footer, reFocus,
          toggleFocus);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
