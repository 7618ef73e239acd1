/*
 * Wraps one inflated list_item_custom_params_list tree, a RelativeLayout root holding an ImageView
 * and a TextView, in an object with final typed fields. The inflate methods create the tree and
 * pass its root to bind, and bind can also take a root inflated elsewhere. bind looks up each
 * required child by id and either builds the holder or throws, so a returned instance never holds
 * a null view.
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

public final class ListItemCustomParamsListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkReady;

  /**
   * Not a child: bind stores the root itself here, so this field and getRoot return the same
   * RelativeLayout.
   */
  @NonNull
  public final RelativeLayout paramLayout;

  @NonNull
  public final TextView titleParam;

  private ListItemCustomParamsListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView checkReady, @NonNull RelativeLayout paramLayout,
      @NonNull TextView titleParam) {
    this.rootView = rootView;
    this.checkReady = checkReady;
    this.paramLayout = paramLayout;
    this.titleParam = titleParam;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCustomParamsListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomParamsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach so that it returns the layout root rather than parent,
    // which is what bind needs. A given parent still supplies layout parameters, and attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.list_item_custom_params_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomParamsListBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the most recent lookup, so breaking out reports the first absent child. For
    // example, with checkReady present and titleParam absent, the message names titleParam.
    missingId: {
      id = R.id.checkReady;
      ImageView checkReady = ViewBindings.findChildViewById(rootView, id);
      if (checkReady == null) {
        break missingId;
      }

      RelativeLayout paramLayout = (RelativeLayout) rootView;

      id = R.id.titleParam;
      TextView titleParam = ViewBindings.findChildViewById(rootView, id);
      if (titleParam == null) {
        break missingId;
      }

      return new ListItemCustomParamsListBinding((RelativeLayout) rootView, checkReady,
          paramLayout, titleParam);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
