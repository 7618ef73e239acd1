/*
 * Binds the flexible stop row, whose RelativeLayout root carries an action icon and a passenger
 * name. inflate builds the row and passes it to bind, which looks up the two children by id. The
 * root is exposed twice, through getRoot and as backgroundItem, so both refer to the same view.
 * bind either returns a binding whose fields all point into one view tree, or throws a
 * NullPointerException naming the child id that was not found.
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

public final class ListItemStopNewFlexibleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView actionIcon;

  /**
   * Same object as rootView. It is taken from the root in bind, not found by id.
   */
  @NonNull
  public final RelativeLayout backgroundItem;

  @NonNull
  public final TextView namePassenger;

  private ListItemStopNewFlexibleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView actionIcon, @NonNull RelativeLayout backgroundItem,
      @NonNull TextView namePassenger) {
    this.rootView = rootView;
    this.actionIcon = actionIcon;
    this.backgroundItem = backgroundItem;
    this.namePassenger = namePassenger;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemStopNewFlexibleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemStopNewFlexibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching makes the inflater return the row itself, and the parent is only
    // used to build its layout params.
    View root = inflater.inflate(R.layout.list_item_stop_new_flexible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemStopNewFlexibleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The icon is checked first, so if both children are missing the error names actionIcon.
      id = R.id.actionIcon;
      ImageView actionIcon = ViewBindings.findChildViewById(rootView, id);
      if (actionIcon == null) {
        break missingId;
      }

      // No id lookup is done because the background item is the root itself, and
      // ViewBindings.findChildViewById searches only the root's children. The cast requires a
      // RelativeLayout root.
      RelativeLayout backgroundItem = (RelativeLayout) rootView;

      id = R.id.namePassenger;
      TextView namePassenger = ViewBindings.findChildViewById(rootView, id);
      if (namePassenger == null) {
        break missingId;
      }

      return new ListItemStopNewFlexibleBinding((RelativeLayout) rootView, actionIcon,
          backgroundItem, namePassenger);
    }
    // This point is reached only through a break, and id then holds actionIcon or namePassenger,
    // whichever lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
