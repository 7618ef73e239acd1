/*
 * Holds typed references to the history screen's header, body and validationsList RecyclerView
 * under a FrameLayout root. inflate builds the layout and hands its root to bind, and bind can
 * also be called on a view inflated elsewhere. bind looks up body, header and validationsList in
 * that order and throws a NullPointerException naming the first one absent; otherwise every field
 * is non-null.
 */
package com.norbenia.ptsupervisor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.ptsupervisor.R;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;

public final class FragmentHistorySupervisorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final CustomHeaderView header;

  @NonNull
  public final RecyclerView validationsList;

  private FragmentHistorySupervisorBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout body, @NonNull CustomHeaderView header,
      @NonNull RecyclerView validationsList) {
    this.rootView = rootView;
    this.body = body;
    this.header = header;
    this.validationsList = validationsList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistorySupervisorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistorySupervisorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; attaching is done by addView, so the binding's root
    // is the layout's root rather than the parent. Passing attachToParent true with a null parent
    // throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_history_supervisor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistorySupervisorBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still set to the missing view, so the code
    // after it can name that view.
    missingId: {
      id = R.id.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.header;
      CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.validationsList;
      RecyclerView validationsList = ViewBindings.findChildViewById(rootView, id);
      if (validationsList == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so binding a view with a root of another type fails with
      // a ClassCastException even when all three children exist.
      return new FragmentHistorySupervisorBinding((FrameLayout) rootView, body, header,
          validationsList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
