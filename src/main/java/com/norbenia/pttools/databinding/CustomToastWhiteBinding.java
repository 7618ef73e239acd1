/*
 * Binds the custom_toast_white layout: a RelativeLayout root, also exposed as customToastRoot,
 * with an AppCompatImageView iconToast and a TextView toastText. inflate builds the tree and
 * forwards it to bind. bind casts the root, resolves the two children by id in order, and either
 * builds the binding or throws an exception naming the first id it could not find. Every field is
 * final, so a binding always carries both children.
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

public final class CustomToastWhiteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout customToastRoot;

  @NonNull
  public final AppCompatImageView iconToast;

  @NonNull
  public final TextView toastText;

  private CustomToastWhiteBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout customToastRoot, @NonNull AppCompatImageView iconToast,
      @NonNull TextView toastText) {
    this.rootView = rootView;
    this.customToastRoot = customToastRoot;
    this.iconToast = iconToast;
    this.toastText = toastText;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach; addView does it after inflation, so attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.custom_toast_white, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastWhiteBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    RelativeLayout customToastRoot = (RelativeLayout) rootView;

    // customToastRoot is the root itself, cast rather than looked up. Only iconToast and toastText
    // are searched for, in that order, and id keeps whichever one failed; with both missing,
    // iconToast is reported.
    int id;
    missingId: {
      id = R.id.iconToast;
      AppCompatImageView iconToast = ViewBindings.findChildViewById(rootView, id);
      if (iconToast == null) {
        break missingId;
      }

      id = R.id.toastText;
      TextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      // Reached only when both lookups found views; rootView and customToastRoot are the same
      // RelativeLayout.
      return new CustomToastWhiteBinding((RelativeLayout) rootView, customToastRoot, iconToast,
          toastText);
    }
    // getResourceName supplies the full package:id/name form, e.g. a missing toastText gives a
    // message ending in id/toastText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
