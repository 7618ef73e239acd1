/*
 * Binds the activity_permissions layout, whose root is a LinearLayout. inflate builds the tree and
 * hands it to bind. bind looks up body, header and permissionsListRecyclerView among the root's
 * descendants, in that order, and uses the root itself for mainLayout. If any lookup returns null,
 * bind stops and throws a NullPointerException carrying the resource name of that id.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;

public final class ActivityPermissionsBinding implements ViewBinding {
  /**
   * A LinearLayout here, so getRoot() returns that type and bind casts to it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final CustomHeaderView header;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final RecyclerView permissionsListRecyclerView;

  /**
   * Private, so callers must go through bind, which has already made every argument non-null.
   */
  private ActivityPermissionsBinding(@NonNull LinearLayout rootView, @NonNull RelativeLayout body,
      @NonNull CustomHeaderView header, @NonNull LinearLayout mainLayout,
      @NonNull RecyclerView permissionsListRecyclerView) {
    this.rootView = rootView;
    this.body = body;
    this.header = header;
    this.mainLayout = mainLayout;
    this.permissionsListRecyclerView = permissionsListRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params but is not attached by the inflater; when attachToParent
    // is true, the explicit addView needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPermissionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.body;
      // The generic lookup result is cast on assignment, so a view with this id that is not a
      // RelativeLayout fails with ClassCastException rather than the missing-view error.
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.header;
      CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root doubles as mainLayout; a root that is not a LinearLayout fails this cast.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.permissionsListRecyclerView;
      RecyclerView permissionsListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (permissionsListRecyclerView == null) {
        break missingId;
      }

      // Reached only if all three lookups found their views.
      return new ActivityPermissionsBinding((LinearLayout) rootView, body, header, mainLayout,
          permissionsListRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
