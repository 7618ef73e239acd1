/*
 * Inflates or binds the status_connection_layout tree and holds its RelativeLayout root plus the
 * connection icon and text views, so callers reach them through fields instead of repeated
 * lookups. Both inflate overloads end in bind, which resolves each child by id and either builds
 * the binding or throws naming the first id not found.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class StatusConnectionLayoutBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView connectionIcon;

  public final TextView connectionText;

  private StatusConnectionLayoutBinding(RelativeLayout rootView, ImageView connectionIcon,
      TextView connectionText) {
    this.rootView = rootView;
    this.connectionIcon = connectionIcon;
    this.connectionText = connectionText;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static StatusConnectionLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static StatusConnectionLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.status_connection_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static StatusConnectionLayoutBinding bind(View rootView) {
    int id;
    // Each lookup writes its id before searching, so a break leaves id holding the view that was
    // missing. For example, a layout lacking only connectionText reports connectionText, never
    // connectionIcon.
    missingId: {
      id = R.id.connectionIcon;
      ImageView connectionIcon = ViewBindings.findChildViewById(rootView, id);
      if (connectionIcon == null) {
        break missingId;
      }

      id = R.id.connectionText;
      TextView connectionText = ViewBindings.findChildViewById(rootView, id);
      if (connectionText == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new StatusConnectionLayoutBinding((RelativeLayout) rootView, connectionIcon,
          connectionText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
