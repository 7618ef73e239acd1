/*
 * Binds the stop_flexible_marker view tree, a RelativeLayout root with circleMarker,
 * containerMarker and positionStop children, to final fields. Its fields and checks match
 * StopFutServMarkerBinding; only the inflated layout differs. Both inflate overloads end in bind,
 * the only caller of the private constructor.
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

import de.hdodenhof.circleimageview.CircleImageView;

public final class StopFlexibleMarkerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView circleMarker;

  @NonNull
  public final AppCompatImageView containerMarker;

  @NonNull
  public final TextView positionStop;

  private StopFlexibleMarkerBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView circleMarker, @NonNull AppCompatImageView containerMarker,
      @NonNull TextView positionStop) {
    this.rootView = rootView;
    this.circleMarker = circleMarker;
    this.containerMarker = containerMarker;
    this.positionStop = positionStop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StopFlexibleMarkerBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent: the root's layout attributes produce no LayoutParams and the tree is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static StopFlexibleMarkerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false keeps root the layout view; addView attaches it only on request, which
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.stop_flexible_marker, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StopFlexibleMarkerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run circleMarker, containerMarker, positionStop, and id is set before each one, so
      // if the first two are both missing the exception names circleMarker.
      id = R.id.circleMarker;
      CircleImageView circleMarker = ViewBindings.findChildViewById(rootView, id);
      if (circleMarker == null) {
        break missingId;
      }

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

      // Throws ClassCastException here if the bound root is not a RelativeLayout.
      return new StopFlexibleMarkerBinding((RelativeLayout) rootView, circleMarker, containerMarker,
          positionStop);
    }
    // The int id becomes a package:type/entry name so the NullPointerException message identifies
    // the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
