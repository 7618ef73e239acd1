/*
 * Wraps the activity_menu_driver layout in a typed object. inflate builds the view tree and passes
 * it to bind, which checks that a contentFragment child exists and returns an instance holding the
 * root and that child; if the child is absent, bind throws a NullPointerException naming its id.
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

public final class ActivityMenuDriverBinding implements ViewBinding {
  /**
   * Held privately and exposed through getRoot; it is the same object as mainLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout contentFragment;

  /**
   * Not looked up by id: bind casts the root to fill this field, so mainLayout and getRoot()
   * return one RelativeLayout.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  private ActivityMenuDriverBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout contentFragment, @NonNull RelativeLayout mainLayout) {
    this.rootView = rootView;
    this.contentFragment = contentFragment;
    this.mainLayout = mainLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMenuDriverBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a container and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMenuDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout_ attributes resolve against it, but false stops
    // the inflater from attaching; attaching happens below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_menu_driver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMenuDriverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.contentFragment;
      FrameLayout contentFragment = ViewBindings.findChildViewById(rootView, id);
      if (contentFragment == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      return new ActivityMenuDriverBinding((RelativeLayout) rootView, contentFragment, mainLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
