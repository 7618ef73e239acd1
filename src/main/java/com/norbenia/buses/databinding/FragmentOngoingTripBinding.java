/*
 * Binds the fragment_ongoing_trip layout, whose root is a RelativeLayout, to four typed child
 * references. inflate builds the tree and hands it to bind. bind looks the children up in a fixed
 * order and either returns a binding with every field set or throws, naming the first view it
 * could not find.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class FragmentOngoingTripBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView liveLocation;

  @NonNull
  public final Button stopButton;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final TextView textLocation;

  /**
   * Only bind calls this, after every lookup has returned a view.
   */
  private FragmentOngoingTripBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView liveLocation, @NonNull Button stopButton, @NonNull TextView textHint,
      @NonNull TextView textLocation) {
    this.rootView = rootView;
    this.liveLocation = liveLocation;
    this.stopButton = stopButton;
    this.textHint = textHint;
    this.textLocation = textLocation;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOngoingTripBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the tree with no parent and no attaching, for callers that add the root themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOngoingTripBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view the layout root, which bind must cast to
    // RelativeLayout; the parent, if any, still shapes its layout params.
    View root = inflater.inflate(R.layout.fragment_ongoing_trip, parent, false);
    // Requires a non-null parent whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOngoingTripBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    missingId: {
      id = R.id.liveLocation;
      ImageView liveLocation = ViewBindings.findChildViewById(rootView, id);
      if (liveLocation == null) {
        break missingId;
      }

      id = R.id.stopButton;
      Button stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.textHint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.textLocation;
      TextView textLocation = ViewBindings.findChildViewById(rootView, id);
      if (textLocation == null) {
        break missingId;
      }

      // With all four children found, the root is cast to RelativeLayout; a view of another class
      // throws ClassCastException here, even though the child checks passed.
      return new FragmentOngoingTripBinding((RelativeLayout) rootView, liveLocation, stopButton,
          textHint, textLocation);
    }
    // Gives a readable name such as com.norbenia.buses:id/stopButton for the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
