/*
 * Binds a permission row made of an icon, a title, a description and an allow button under a
 * RelativeLayout. inflate creates the row and bind resolves the four children once, throwing if
 * any is missing, so callers can set the texts and reach the button through the fields.
 */
package com.norbenia.pttools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.pttools.R;

public final class ListItemPermissionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button allowButton;

  @NonNull
  public final TextView descriptionPermission;

  @NonNull
  public final ImageView iconPermission;

  @NonNull
  public final TextView titlePermission;

  /**
   * Only bind calls this, after each child has been found.
   */
  private ListItemPermissionBinding(@NonNull RelativeLayout rootView, @NonNull Button allowButton,
      @NonNull TextView descriptionPermission, @NonNull ImageView iconPermission,
      @NonNull TextView titlePermission) {
    this.rootView = rootView;
    this.allowButton = allowButton;
    this.descriptionPermission = descriptionPermission;
    this.iconPermission = iconPermission;
    this.titlePermission = titlePermission;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; parent only supplies layout parameters, and the row is
    // added to it below when attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemPermissionBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported below.
    int id;
    // Each lookup sets id first, and a null result breaks to the error path with that id, so only
    // the first absent view in this order is reported.
    missingId: {
      id = R.id.allowButton;
      Button allowButton = ViewBindings.findChildViewById(rootView, id);
      if (allowButton == null) {
        break missingId;
      }

      id = R.id.descriptionPermission;
      TextView descriptionPermission = ViewBindings.findChildViewById(rootView, id);
      if (descriptionPermission == null) {
        break missingId;
      }

      id = R.id.iconPermission;
      ImageView iconPermission = ViewBindings.findChildViewById(rootView, id);
      if (iconPermission == null) {
        break missingId;
      }

      id = R.id.titlePermission;
      TextView titlePermission = ViewBindings.findChildViewById(rootView, id);
      if (titlePermission == null) {
        break missingId;
      }

      // The root is cast here without a prior check, so a root that is not a RelativeLayout ends
      // in ClassCastException after all four lookups succeed.
      return new ListItemPermissionBinding((RelativeLayout) rootView, allowButton,
          descriptionPermission, iconPermission, titlePermission);
    }
    // A layout lacking allowButton yields a message ending in id/allowButton, even if other views
    // are also absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
