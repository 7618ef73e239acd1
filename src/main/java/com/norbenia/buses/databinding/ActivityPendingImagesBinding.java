/*
 * Binds the activity_pending_images layout. inflate inflates it and calls bind, which finds the
 * header, imagesRecyclerView, loadingLayout and resumeTextView under the root and wraps the
 * loading view in a nested LoadingLayoutBinding. The returned object keeps each as a final field,
 * so callers need no repeated lookups. Lookups run in alphabetical order of field name; the first
 * missing view is reported by resource name in a NullPointerException.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.norbenia.pttools.databinding.LoadingLayoutBinding;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;

public final class ActivityPendingImagesBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomHeaderView header;

  @NonNull
  public final RecyclerView imagesRecyclerView;

  /**
   * A nested binding for the loading container rather than a raw View; that layout's own views are
   * reached through this object.
   */
  @NonNull
  public final LoadingLayoutBinding loadingLayout;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextView resumeTextView;

  /**
   * Private, so instances come only from bind after every reference has been checked for null.
   */
  private ActivityPendingImagesBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomHeaderView header, @NonNull RecyclerView imagesRecyclerView,
      @NonNull LoadingLayoutBinding loadingLayout, @NonNull RelativeLayout mainLayout,
      @NonNull TextView resumeTextView) {
    this.rootView = rootView;
    this.header = header;
    this.imagesRecyclerView = imagesRecyclerView;
    this.loadingLayout = loadingLayout;
    this.mainLayout = mainLayout;
    this.resumeTextView = resumeTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPendingImagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPendingImagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Resolves layout params against the parent without attaching; when attachToParent is true,
    // parent must be non-null for addView.
    View root = inflater.inflate(R.layout.activity_pending_images, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPendingImagesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.header;
      CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.imagesRecyclerView;
      RecyclerView imagesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (imagesRecyclerView == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      // Typed as a plain View because only its presence is checked here; LoadingLayoutBinding.bind
      // then wraps it.
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // This runs before resumeTextView is checked, so any exception from binding the nested
      // layout comes ahead of a missing resumeTextView.
      LoadingLayoutBinding binding_loadingLayout = LoadingLayoutBinding.bind(loadingLayout);

      // The root itself fills mainLayout; a root of another type fails here with
      // ClassCastException.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      // If this is the only absent view, the exception names resumeTextView, even though every
      // earlier lookup succeeded.
      id = R.id.resumeTextView;
      TextView resumeTextView = ViewBindings.findChildViewById(rootView, id);
      if (resumeTextView == null) {
        break missingId;
      }

      return new ActivityPendingImagesBinding((RelativeLayout) rootView, header, imagesRecyclerView,
          binding_loadingLayout, mainLayout, resumeTextView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
