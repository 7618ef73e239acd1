/*
 * Gives typed access to the five views of the fragment_init_app layout: a vehicle image, two
 * buttons, the logo and a version text. Inflating always passes through bind, which checks that
 * each view is present before it builds the instance, so every public field is non-null once a
 * binding exists. getRoot returns the RelativeLayout at the top of the tree.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class FragmentInitAppBinding implements ViewBinding {
  /**
   * Held privately and exposed only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView deviceLinkedVehicleImageView;

  @NonNull
  public final Button imDriverButton;

  @NonNull
  public final Button knowMoreButton;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView versionInfo;

  private FragmentInitAppBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView deviceLinkedVehicleImageView, @NonNull Button imDriverButton,
      @NonNull Button knowMoreButton, @NonNull ImageView logo, @NonNull TextView versionInfo) {
    this.rootView = rootView;
    this.deviceLinkedVehicleImageView = deviceLinkedVehicleImageView;
    this.imDriverButton = imDriverButton;
    this.knowMoreButton = knowMoreButton;
    this.logo = logo;
    this.versionInfo = versionInfo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInitAppBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the inflated root gets no layout params from a container, and it is
    // not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInitAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is always handed to the inflater as false; when it is true the root is added
    // to parent afterwards, so a null parent with true fails at addView.
    View root = inflater.inflate(R.layout.fragment_init_app, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInitAppBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups run in field order, and id is set before each one so that the break below leaves the
    // failed id for the error message.
    missingId: {
      id = R.id.deviceLinkedVehicleImageView;
      AppCompatImageView deviceLinkedVehicleImageView = ViewBindings.findChildViewById(rootView, id);
      if (deviceLinkedVehicleImageView == null) {
        break missingId;
      }

      id = R.id.imDriverButton;
      Button imDriverButton = ViewBindings.findChildViewById(rootView, id);
      if (imDriverButton == null) {
        break missingId;
      }

      id = R.id.knowMoreButton;
      Button knowMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (knowMoreButton == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.versionInfo;
      TextView versionInfo = ViewBindings.findChildViewById(rootView, id);
      if (versionInfo == null) {
        break missingId;
      }

      // Reached only when all five lookups found their view; the cast needs the layout's root to
      // be a RelativeLayout.
      return new FragmentInitAppBinding((RelativeLayout) rootView, deviceLinkedVehicleImageView,
          imDriverButton, knowMoreButton, logo, versionInfo);
    }
    // On a miss the name is resolved from the root's Resources and thrown as a
    // NullPointerException, which means a layout lacking any of the five ids cannot be bound at
    // all.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
