/*
 * Gives typed access to the views of the fragment_internal layout: a round driver avatar and its
 * container, driver code and name texts, a state icon, title and message texts, a route list and a
 * top layout. inflate builds the tree and hands it to bind, which resolves all nine views under
 * the root in a fixed order and stops at the first absent one with a NullPointerException naming
 * that id. A binding therefore exists only when every view was found, and getRoot returns the
 * LinearLayout at the top.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class FragmentInternalBinding implements ViewBinding {
  /**
   * The root here is a LinearLayout, unlike the RelativeLayout roots of the other fragment
   * bindings, and bind's cast depends on that.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * CircleImageView comes from the de.hdodenhof library, so the layout must declare that same
   * class for this field's type to match.
   */
  @NonNull
  public final CircleImageView driverAvatar;

  @NonNull
  public final RelativeLayout driverAvatarLayout;

  @NonNull
  public final TextView driverCode;

  @NonNull
  public final AppCompatImageView iconState;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView nameDriver;

  /**
   * Only located here; no adapter or layout manager is set on it in this class, so the caller must
   * supply both.
   */
  @NonNull
  public final RecyclerView routesRecyclerView;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout topFlexibleLayout;

  /**
   * Private so that instances come only from bind, after each argument has been checked for null.
   */
  private FragmentInternalBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView driverAvatar, @NonNull RelativeLayout driverAvatarLayout,
      @NonNull TextView driverCode, @NonNull AppCompatImageView iconState,
      @NonNull TextView message, @NonNull TextView nameDriver,
      @NonNull RecyclerView routesRecyclerView, @NonNull TextView title,
      @NonNull RelativeLayout topFlexibleLayout) {
    this.rootView = rootView;
    this.driverAvatar = driverAvatar;
    this.driverAvatarLayout = driverAvatarLayout;
    this.driverCode = driverCode;
    this.iconState = iconState;
    this.message = message;
    this.nameDriver = nameDriver;
    this.routesRecyclerView = routesRecyclerView;
    this.title = title;
    this.topFlexibleLayout = topFlexibleLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInternalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, which suits callers that place the root
    // themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater use its layout params even though attaching is done
    // separately below; a true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.fragment_internal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInternalBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Breaking out of this labelled block skips the constructor call and lands on the error path
    // with id set to the view that was not found.
    missingId: {
      id = R.id.driverAvatar;
      CircleImageView driverAvatar = ViewBindings.findChildViewById(rootView, id);
      if (driverAvatar == null) {
        break missingId;
      }

      id = R.id.driverAvatarLayout;
      RelativeLayout driverAvatarLayout = ViewBindings.findChildViewById(rootView, id);
      if (driverAvatarLayout == null) {
        break missingId;
      }

      id = R.id.driverCode;
      TextView driverCode = ViewBindings.findChildViewById(rootView, id);
      if (driverCode == null) {
        break missingId;
      }

      id = R.id.iconState;
      AppCompatImageView iconState = ViewBindings.findChildViewById(rootView, id);
      if (iconState == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.nameDriver;
      TextView nameDriver = ViewBindings.findChildViewById(rootView, id);
      if (nameDriver == null) {
        break missingId;
      }

      id = R.id.routesRecyclerView;
      // The declared type is taken on trust from the generic findChildViewById, so a view of
      // another class under this id would surface as a ClassCastException on this assignment.
      RecyclerView routesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (routesRecyclerView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topFlexibleLayout;
      RelativeLayout topFlexibleLayout = ViewBindings.findChildViewById(rootView, id);
      if (topFlexibleLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; if the layout's top view were any other type this throws
      // even though every child lookup succeeded.
      return new FragmentInternalBinding((LinearLayout) rootView, driverAvatar, driverAvatarLayout,
          driverCode, iconState, message, nameDriver, routesRecyclerView, title, topFlexibleLayout);
    }
    // The name comes from the root's Resources; for example, a layout without routesRecyclerView
    // produces a message ending in id/routesRecyclerView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
