/*
 * Holds typed references to the views of the activity_support layout: a fragment container, a
 * header, an included loading layout and the root itself. inflate builds the view tree from the
 * layout resource and hands it to bind. bind looks up each required child in a fixed order and
 * either returns a complete binding or throws naming the first ID it could not find.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.norbenia.pttools.databinding.LoadingLayoutBinding;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;

public final class ActivitySupportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout contentFragment;

  @NonNull
  public final CustomHeaderView header;

  @NonNull
  public final LoadingLayoutBinding loadingLayout;

  /**
   * Aliases rootView; both come from casting the root passed to bind.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  private ActivitySupportBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout contentFragment, @NonNull CustomHeaderView header,
      @NonNull LoadingLayoutBinding loadingLayout, @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.contentFragment = contentFragment;
    this.header = header;
    this.loadingLayout = loadingLayout;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_support, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupportBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block lets any failed lookup jump straight to the error path. id is assigned
    // before each lookup, so if the header is absent the break leaves id equal to R.id.header.
    missingId: {
      id = R.id.contentFragment;
      FrameLayout contentFragment = ViewBindings.findChildViewById(rootView, id);
      if (contentFragment == null) {
        break missingId;
      }

      id = R.id.header;
      CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // The included loading layout is found as a plain View and wrapped in its own binding, so
      // its inner views are reached through loadingLayout rather than through this class.
      LoadingLayoutBinding binding_loadingLayout = LoadingLayoutBinding.bind(loadingLayout);

      RelativeLayout mainLayout = (RelativeLayout) rootView;

      return new ActivitySupportBinding((RelativeLayout) rootView, contentFragment, header,
          binding_loadingLayout, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
