/*
 * Wraps one inflated list row and holds typed references to its status icon, its title text and
 * the row's own RelativeLayout. Callers either inflate the row through inflate, which hands the
 * new view to bind, or pass an existing view straight to bind. bind resolves every child once, so
 * later code reads the public fields instead of searching the view tree.
 */
package com.norbenia.pttools.databinding;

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

import com.norbenia.pttools.R;

public final class ListItemCustomParamsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView checkReady;

  /**
   * Refers to the same RelativeLayout object as rootView, because bind takes it from the root by
   * cast rather than by a child lookup.
   */
  @NonNull
  public final RelativeLayout paramLayout;

  @NonNull
  public final TextView titleParam;

  private ListItemCustomParamsBinding(@NonNull RelativeLayout rootView,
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
  public static ListItemCustomParamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the row while parent still supplies layout
    // parameters; attachment, if asked for, happens on the next line.
    View root = inflater.inflate(R.layout.list_item_custom_params, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomParamsBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported below.
    int id;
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

      return new ListItemCustomParamsBinding((RelativeLayout) rootView, checkReady, paramLayout,
          titleParam);
    }
    // id still holds the lookup that failed, so the message names that view, for example ending in
    // id/titleParam when only the title is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
