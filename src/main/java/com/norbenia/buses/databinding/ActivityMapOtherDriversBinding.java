/*
 * Binds a RelativeLayout-rooted layout to its one CustomHeaderView child, with the root also
 * exposed as mainLayout. inflate creates the tree and passes it to bind. bind looks up the header
 * by id and either returns the binding or throws a NullPointerException naming the header.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;

public final class ActivityMapOtherDriversBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomHeaderView header;

  /**
   * Same object as rootView; bind casts the root into it.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  private ActivityMapOtherDriversBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomHeaderView header, @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.header = header;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMapOtherDriversBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMapOtherDriversBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params; the addView below attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_map_other_drivers, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMapOtherDriversBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      // findChildViewById returns null when rootView is not a ViewGroup, so such a root also ends
      // in the missing-view error.
      CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Taken from the root because findChildViewById searches only below rootView; a
      // non-RelativeLayout root throws ClassCastException.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      return new ActivityMapOtherDriversBinding((RelativeLayout) rootView, header, mainLayout);
    }
    // For example, "Missing required view with ID: com.norbenia.buses:id/header".
    String missingId = rootView.getResources().getResourceName(id);
    // header is the only lookup, so this is the only missing-view message this binding can
    // produce.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
