/*
 * Gives typed access to one RelativeLayout-rooted layout: a CustomHeaderView, a RecyclerView, a
 * TextView and a Button, plus the root exposed as mainLayout. inflate creates the tree and hands
 * it to bind. bind checks the four children by id in the order header, paramsRecyclerView,
 * resumeTextView, sendButton, and then either builds the binding or throws for the first child
 * that is not found.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;

public final class ActivityLocalDataBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomHeaderView header;

  /**
   * Refers to the root itself, not to a separate child view.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RecyclerView paramsRecyclerView;

  @NonNull
  public final TextView resumeTextView;

  @NonNull
  public final Button sendButton;

  /**
   * Private; bind is its only caller, and bind calls it only after all four lookups have passed.
   */
  private ActivityLocalDataBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomHeaderView header, @NonNull RelativeLayout mainLayout,
      @NonNull RecyclerView paramsRecyclerView, @NonNull TextView resumeTextView,
      @NonNull Button sendButton) {
    this.rootView = rootView;
    this.header = header;
    this.mainLayout = mainLayout;
    this.paramsRecyclerView = paramsRecyclerView;
    this.resumeTextView = resumeTextView;
    this.sendButton = sendButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLocalDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLocalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for layout params; attachment happens in the addView below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_local_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLocalDataBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The cast comes after the header lookup but before the others. A root of the wrong type
      // therefore fails with ClassCastException even when later children are also missing.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.paramsRecyclerView;
      RecyclerView paramsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (paramsRecyclerView == null) {
        break missingId;
      }

      id = R.id.resumeTextView;
      TextView resumeTextView = ViewBindings.findChildViewById(rootView, id);
      if (resumeTextView == null) {
        break missingId;
      }

      id = R.id.sendButton;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // rootView and mainLayout are the same object, passed twice.
      return new ActivityLocalDataBinding((RelativeLayout) rootView, header, mainLayout,
          paramsRecyclerView, resumeTextView, sendButton);
    }
    // The exception names the missing view, for example "com.norbenia.buses:id/sendButton".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
