/*
 * Binds the activity_record_track layout. inflate inflates it and passes the root to bind. bind
 * finds detailFragment, then the loadingLayout view, wraps that view in a nested
 * LoadingLayoutBinding, and uses the root itself as mainLayout. If either lookup returns null,
 * bind throws a NullPointerException naming the resource id that was not found.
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

public final class ActivityRecordTrackBinding implements ViewBinding {
  /**
   * The same object as mainLayout; getRoot returns it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout detailFragment;

  /**
   * A nested binding built from the view with id loadingLayout, not the raw View.
   */
  @NonNull
  public final LoadingLayoutBinding loadingLayout;

  @NonNull
  public final RelativeLayout mainLayout;

  private ActivityRecordTrackBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout detailFragment, @NonNull LoadingLayoutBinding loadingLayout,
      @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.detailFragment = detailFragment;
    this.loadingLayout = loadingLayout;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRecordTrackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRecordTrackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params without attaching; a true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.activity_record_track, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRecordTrackBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.detailFragment;
      // Cast on assignment, so a view with this id that is not a FrameLayout throws
      // ClassCastException instead of the missing-view exception.
      FrameLayout detailFragment = ViewBindings.findChildViewById(rootView, id);
      if (detailFragment == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      // Typed as View since only its existence is checked before wrapping.
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // Any exception from binding the included layout escapes here, before the root cast below.
      LoadingLayoutBinding binding_loadingLayout = LoadingLayoutBinding.bind(loadingLayout);

      // The root itself becomes mainLayout; a root of another type fails this cast.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      // Reached only when both lookups succeeded; binding_loadingLayout fills the loadingLayout
      // slot.
      return new ActivityRecordTrackBinding((RelativeLayout) rootView, detailFragment,
          binding_loadingLayout, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
