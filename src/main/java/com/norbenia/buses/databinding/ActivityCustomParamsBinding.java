/*
 * Binds Java fields to the views inflated from the activity_custom_params layout. inflate builds
 * the tree and passes its root to bind, which resolves each required child by id and stores them
 * through a private constructor into final fields. A missing view makes bind throw rather than
 * return a partial binding.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class ActivityCustomParamsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeButton;

  /**
   * This is the same object as rootView; bind assigns it by casting the root, not by lookup.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RecyclerView paramsRecyclerView;

  @NonNull
  public final Button sendButton;

  @NonNull
  public final ImageButton textDecreaseSizeButton;

  @NonNull
  public final ImageButton textIncreaseSizeButton;

  @NonNull
  public final LinearLayout titleLayout;

  private ActivityCustomParamsBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeButton, @NonNull RelativeLayout mainLayout,
      @NonNull RecyclerView paramsRecyclerView, @NonNull Button sendButton,
      @NonNull ImageButton textDecreaseSizeButton, @NonNull ImageButton textIncreaseSizeButton,
      @NonNull LinearLayout titleLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.mainLayout = mainLayout;
    this.paramsRecyclerView = paramsRecyclerView;
    this.sendButton = sendButton;
    this.textDecreaseSizeButton = textDecreaseSizeButton;
    this.textIncreaseSizeButton = textIncreaseSizeButton;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomParamsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is never told to attach; parent only supplies layout params, and the addView
    // below attaches, so bind gets the layout's root and not the parent.
    View root = inflater.inflate(R.layout.activity_custom_params, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves each child under rootView by id in the order below, setting id before each lookup so
   * a null result breaks out with id naming that view. For example, if closeButton and
   * paramsRecyclerView resolve but sendButton does not, the exception names sendButton's resource.
   */
  @NonNull
  public static ActivityCustomParamsBinding bind(@NonNull View rootView) {
    // Breaking out of the block reports the id of the first missing view.
    int id;
    missingId: {
      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      // The root is mainLayout itself, taken by cast with no id lookup; a root that is not a
      // RelativeLayout throws ClassCastException here.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.paramsRecyclerView;
      RecyclerView paramsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (paramsRecyclerView == null) {
        break missingId;
      }

      id = R.id.sendButton;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      id = R.id.textDecreaseSizeButton;
      ImageButton textDecreaseSizeButton = ViewBindings.findChildViewById(rootView, id);
      if (textDecreaseSizeButton == null) {
        break missingId;
      }

      id = R.id.textIncreaseSizeButton;
      ImageButton textIncreaseSizeButton = ViewBindings.findChildViewById(rootView, id);
      if (textIncreaseSizeButton == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      LinearLayout titleLayout = ViewBindings.findChildViewById(rootView, id);
      if (titleLayout == null) {
        break missingId;
      }

      return new ActivityCustomParamsBinding((RelativeLayout) rootView, closeButton, mainLayout,
          paramsRecyclerView, sendButton, textDecreaseSizeButton, textIncreaseSizeButton,
          titleLayout);
    }
    // Reached only after a break; the resource name of the first missing id goes into the message
    // of the unchecked exception thrown next.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
