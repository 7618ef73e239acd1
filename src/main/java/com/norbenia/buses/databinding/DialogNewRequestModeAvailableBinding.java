/*
 * Binds the dialog_new_request_mode_available layout. Its root is a LinearLayout rather than a
 * CardView, holding accept and reject Buttons, a CircleImageView, name and distance TextViews, two
 * inner LinearLayouts and a Material LinearProgressIndicator. inflate builds the view tree and
 * passes it to bind. bind resolves all eight children by id in one pass and either returns an
 * instance with every field set or throws, so the fields need no null checks.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogNewRequestModeAvailableBinding implements ViewBinding {
  /**
   * bind casts its argument to LinearLayout, so getRoot returns that type. A tree whose root is
   * another class throws ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button acceptButton;

  /**
   * CircleImageView comes from the de.hdodenhof library. The layout's view under R.id.avatar must
   * be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CircleImageView avatar;

  @NonNull
  public final TextView distance;

  @NonNull
  public final LinearLayout loadingLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final LinearProgressIndicator progressBar;

  @NonNull
  public final Button rejectButton;

  /**
   * The parameter order matches the call at the end of bind. acceptButton and rejectButton share a
   * type, so swapping them would compile and wire each field to the other button.
   */
  private DialogNewRequestModeAvailableBinding(@NonNull LinearLayout rootView,
      @NonNull Button acceptButton, @NonNull CircleImageView avatar, @NonNull TextView distance,
      @NonNull LinearLayout loadingLayout, @NonNull LinearLayout mainLayout,
      @NonNull TextView name, @NonNull LinearProgressIndicator progressBar,
      @NonNull Button rejectButton) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.avatar = avatar;
    this.distance = distance;
    this.loadingLayout = loadingLayout;
    this.mainLayout = mainLayout;
    this.name = name;
    this.progressBar = progressBar;
    this.rejectButton = rejectButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewRequestModeAvailableBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewRequestModeAvailableBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_new_request_mode_available, parent, false);
    // A true attachToParent with a null parent fails at addView. The root is attached before bind
    // runs, so if bind then throws, the root stays in the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewRequestModeAvailableBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order. For a layout lacking only progressBar, six lookups succeed, id
    // becomes R.id.progressBar, and the exception names that id.
    missingId: {
      id = R.id.acceptButton;
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.avatar;
      CircleImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.distance;
      TextView distance = ViewBindings.findChildViewById(rootView, id);
      if (distance == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      LinearLayout loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rejectButton;
      Button rejectButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectButton == null) {
        break missingId;
      }

      return new DialogNewRequestModeAvailableBinding((LinearLayout) rootView, acceptButton, avatar,
          distance, loadingLayout, mainLayout, name, progressBar, rejectButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
