/*
 * Holds references to the twelve bound child views of the dialog_info_user layout, whose root is a
 * CardView; the avatar is a CircleImageView. Callers get an instance from one of the two inflate
 * methods or from bind on a root they already have, and the inflate methods themselves end in
 * bind. bind resolves every child by ID in a fixed order and constructs the holder only once all
 * are found. Otherwise it throws, naming the first absent ID.
 */
package com.norbenia.pttools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.pttools.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class DialogInfoUserBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Resolved as CircleImageView; a plain ImageView with this ID would fail the cast in bind.
   */
  @NonNull
  public final CircleImageView avatarImageView;

  /**
   * Unlike phoneButton, which only needs to be an ImageView, this must be an AppCompatImageView.
   */
  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final TextView communityLabel;

  @NonNull
  public final TextView communityTextView;

  @NonNull
  public final TextView dniLabel;

  @NonNull
  public final TextView dniTextView;

  @NonNull
  public final TextView infoExtraLabel;

  @NonNull
  public final TextView infoExtraTextView;

  @NonNull
  public final TextView nameTextView;

  @NonNull
  public final ImageView phoneButton;

  /**
   * A RelativeLayout child; bind needs a view of that type with this ID.
   */
  @NonNull
  public final RelativeLayout phoneLayout;

  @NonNull
  public final TextView phoneTextView;

  /**
   * Takes the views in the same order bind looks them up; all must already be non-null.
   */
  private DialogInfoUserBinding(@NonNull CardView rootView,
      @NonNull CircleImageView avatarImageView, @NonNull AppCompatImageView closeButton,
      @NonNull TextView communityLabel, @NonNull TextView communityTextView,
      @NonNull TextView dniLabel, @NonNull TextView dniTextView, @NonNull TextView infoExtraLabel,
      @NonNull TextView infoExtraTextView, @NonNull TextView nameTextView,
      @NonNull ImageView phoneButton, @NonNull RelativeLayout phoneLayout,
      @NonNull TextView phoneTextView) {
    this.rootView = rootView;
    this.avatarImageView = avatarImageView;
    this.closeButton = closeButton;
    this.communityLabel = communityLabel;
    this.communityTextView = communityTextView;
    this.dniLabel = dniLabel;
    this.dniTextView = dniTextView;
    this.infoExtraLabel = infoExtraLabel;
    this.infoExtraTextView = infoExtraTextView;
    this.nameTextView = nameTextView;
    this.phoneButton = phoneButton;
    this.phoneLayout = phoneLayout;
    this.phoneTextView = phoneTextView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is inflated without container layout parameters and left
   * unattached.
   */
  @NonNull
  public static DialogInfoUserBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInfoUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the return value the CardView root itself; a non-null parent still
    // shapes its layout parameters.
    View root = inflater.inflate(R.layout.dialog_info_user, parent, false);
    // addView is called on parent, so attachToParent true needs a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInfoUserBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Each null lookup leaves this block early and skips the constructor call; id then names that
    // lookup.
    missingId: {
      id = R.id.avatarImageView;
      // The result is cast to CircleImageView on assignment, so a wrong type throws
      // ClassCastException here rather than breaking out.
      CircleImageView avatarImageView = ViewBindings.findChildViewById(rootView, id);
      if (avatarImageView == null) {
        break missingId;
      }

      id = R.id.closeButton;
      AppCompatImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.communityLabel;
      TextView communityLabel = ViewBindings.findChildViewById(rootView, id);
      if (communityLabel == null) {
        break missingId;
      }

      id = R.id.communityTextView;
      TextView communityTextView = ViewBindings.findChildViewById(rootView, id);
      if (communityTextView == null) {
        break missingId;
      }

      id = R.id.dniLabel;
      TextView dniLabel = ViewBindings.findChildViewById(rootView, id);
      if (dniLabel == null) {
        break missingId;
      }

      id = R.id.dniTextView;
      TextView dniTextView = ViewBindings.findChildViewById(rootView, id);
      if (dniTextView == null) {
        break missingId;
      }

      id = R.id.infoExtraLabel;
      TextView infoExtraLabel = ViewBindings.findChildViewById(rootView, id);
      if (infoExtraLabel == null) {
        break missingId;
      }

      id = R.id.infoExtraTextView;
      TextView infoExtraTextView = ViewBindings.findChildViewById(rootView, id);
      if (infoExtraTextView == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.phoneButton;
      ImageView phoneButton = ViewBindings.findChildViewById(rootView, id);
      if (phoneButton == null) {
        break missingId;
      }

      id = R.id.phoneLayout;
      RelativeLayout phoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (phoneLayout == null) {
        break missingId;
      }

      id = R.id.phoneTextView;
      TextView phoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (phoneTextView == null) {
        break missingId;
      }

      // The cast to CardView throws ClassCastException if the root is not a CardView.
      return new DialogInfoUserBinding((CardView) rootView, avatarImageView, closeButton,
          communityLabel, communityTextView, dniLabel, dniTextView, infoExtraLabel,
          infoExtraTextView, nameTextView, phoneButton, phoneLayout, phoneTextView);
    }
    // Example: with only phoneLayout and phoneTextView absent, the lookups stop at phoneLayout, so
    // the message names id/phoneLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
