/*
 * Binds the custom_header layout: a RelativeLayout root with two AppCompatImageView children,
 * backButton and endIcon, and a TextView title. inflate creates the view tree and forwards it to
 * bind. bind resolves each child by id in a fixed order and builds the binding, or throws an
 * exception naming the first missing id. The views are final public fields, so callers set
 * listeners and text on them directly after binding.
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

public final class CustomHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final AppCompatImageView endIcon;

  @NonNull
  public final TextView title;

  private CustomHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull AppCompatImageView endIcon,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.endIcon = endIcon;
    this.title = title;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent leaves the header detached and without layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView, so a null parent together with attachToParent true throws
    // there instead of in the inflater.
    View root = inflater.inflate(R.layout.custom_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is overwritten before each lookup, so after a break it still names the child that was not
    // found. With both backButton and title missing, only backButton is reported, since it is
    // checked first.
    missingId: {
      id = R.id.backButton;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.endIcon;
      AppCompatImageView endIcon = ViewBindings.findChildViewById(rootView, id);
      if (endIcon == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast requires a RelativeLayout root; it runs only after all three children were found.
      return new CustomHeaderBinding((RelativeLayout) rootView, backButton, endIcon, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName returns the full package:id/name form, e.g. a missing title produces a
    // message ending in id/title.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
