/*
 * Wraps one inflated list_item_local_data tree, whose RelativeLayout root holds title, description
 * and last-download texts, a LinearLayout, an image and a progress bar. inflate builds the tree
 * and delegates to bind. bind finds six children by id, reuses the root for the remaining field,
 * and throws naming the first child it cannot find.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class ListItemLocalDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView downloadImageView;

  @NonNull
  public final LinearLayout downloadLayout;

  @NonNull
  public final ProgressBar downloadProgressBar;

  @NonNull
  public final TextView lastDownload;

  /**
   * Same object as rootView: bind assigns the root to it, so it is never looked up and never
   * reported missing.
   */
  @NonNull
  public final RelativeLayout paramLayout;

  @NonNull
  public final TextView title;

  private ListItemLocalDataBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView description, @NonNull ImageView downloadImageView,
      @NonNull LinearLayout downloadLayout, @NonNull ProgressBar downloadProgressBar,
      @NonNull TextView lastDownload, @NonNull RelativeLayout paramLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.description = description;
    this.downloadImageView = downloadImageView;
    this.downloadLayout = downloadLayout;
    this.downloadProgressBar = downloadProgressBar;
    this.lastDownload = lastDownload;
    this.paramLayout = paramLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with parent null and no attaching; the root then carries no layout parameters
   * from a container.
   */
  @NonNull
  public static ListItemLocalDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemLocalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is wanted. With true, the inflater would
    // return parent and bind would search the wrong view.
    View root = inflater.inflate(R.layout.list_item_local_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemLocalDataBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup must succeed, and id is overwritten before each one, so breaking out reports
    // only the first gap. For example, a missing downloadLayout stops bind before
    // downloadProgressBar is checked.
    missingId: {
      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.downloadImageView;
      ImageView downloadImageView = ViewBindings.findChildViewById(rootView, id);
      if (downloadImageView == null) {
        break missingId;
      }

      id = R.id.downloadLayout;
      LinearLayout downloadLayout = ViewBindings.findChildViewById(rootView, id);
      if (downloadLayout == null) {
        break missingId;
      }

      id = R.id.downloadProgressBar;
      ProgressBar downloadProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (downloadProgressBar == null) {
        break missingId;
      }

      id = R.id.lastDownload;
      TextView lastDownload = ViewBindings.findChildViewById(rootView, id);
      if (lastDownload == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RelativeLayout, and it does
      // so before title is looked up.
      RelativeLayout paramLayout = (RelativeLayout) rootView;

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new ListItemLocalDataBinding((RelativeLayout) rootView, description,
          downloadImageView, downloadLayout, downloadProgressBar, lastDownload, paramLayout,
          title);
    }
    // getResourceName turns the int id into a readable package:id/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
