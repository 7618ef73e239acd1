/*
 * Binds a layout whose root is a RelativeLayout to typed references for a CustomHeaderView and a
 * LinearLayout. The inflate overloads create the view tree, optionally add it to a parent, and
 * pass it to bind. bind finds the two children by id and throws a NullPointerException naming the
 * first one that is absent.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;

public final class ActivityInfoDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomHeaderView header;

  @NonNull
  public final LinearLayout mainContentLinear;

  /**
   * Same object as rootView; bind casts the root into it instead of searching for it.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  private ActivityInfoDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomHeaderView header, @NonNull LinearLayout mainContentLinear,
      @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.header = header;
    this.mainContentLinear = mainContentLinear;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used here only for layout params; the addView below attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_info_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfoDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.mainContentLinear;
      LinearLayout mainContentLinear = ViewBindings.findChildViewById(rootView, id);
      if (mainContentLinear == null) {
        break missingId;
      }

      // Taken from the root because findChildViewById searches only below rootView; a root that is
      // not a RelativeLayout throws ClassCastException.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      return new ActivityInfoDeviceBinding((RelativeLayout) rootView, header, mainContentLinear,
          mainLayout);
    }
    // id still holds the lookup that failed, so the message names that view, for example
    // com.norbenia.buses:id/mainContentLinear.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
