/*
 * Binds stop_marker, a RelativeLayout root with two children, containerMarker and positionStop, to
 * final fields; it holds the same children as StopFutServMarkerBinding except circleMarker.
 * inflate ends in bind, which finds both children before calling the private constructor.
 */
package com.norbenia.pttools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.pttools.R;

public final class StopMarkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView containerMarker;

  @NonNull
  public final TextView positionStop;

  private StopMarkerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView containerMarker, @NonNull TextView positionStop) {
    this.rootView = rootView;
    this.containerMarker = containerMarker;
    this.positionStop = positionStop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: no LayoutParams are made from the root's attributes and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout root; addView attaches it only on request,
    // and then needs a non-null parent.
    View root = inflater.inflate(R.layout.stop_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopMarkerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // id is set before each lookup so a break leaves it naming the missing view; containerMarker
      // is checked first.
      id = R.id.containerMarker;
      AppCompatImageView containerMarker = ViewBindings.findChildViewById(rootView, id);
      if (containerMarker == null) {
        break missingId;
      }

      id = R.id.positionStop;
      TextView positionStop = ViewBindings.findChildViewById(rootView, id);
      if (positionStop == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a RelativeLayout.
      return new StopMarkerBinding((RelativeLayout) rootView, containerMarker, positionStop);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
