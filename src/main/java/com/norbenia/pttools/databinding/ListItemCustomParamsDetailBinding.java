/*
 * Binds a detail row for one custom parameter under a single RelativeLayout: a title, a ready
 * icon, a checkbox, a radio group of options, a photo-capture area with its text, and a text input
 * field. inflate builds the row and passes it to bind. bind looks each child up once and fails as
 * a whole if any is absent, so every public field of a returned object refers to a found view.
 */
package com.norbenia.pttools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.pttools.R;
import com.google.android.material.checkbox.MaterialCheckBox;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ListItemCustomParamsDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final MaterialCheckBox checkBox;

  @NonNull
  public final ImageView checkReady;

  @NonNull
  public final ImageView iconPhoto;

  @NonNull
  public final RadioGroup optionsListContainer;

  @NonNull
  public final LinearLayout paramCapturePhoto;

  @NonNull
  public final TextView paramCapturePhotoText;

  @NonNull
  public final RelativeLayout paramLayout;

  @NonNull
  public final TextInputEditText textEditText;

  @NonNull
  public final TextInputLayout textLayout;

  @NonNull
  public final TextView titleParam;

  /**
   * Private so that instances come only from bind, which has already found every argument.
   */
  private ListItemCustomParamsDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull MaterialCheckBox checkBox, @NonNull ImageView checkReady,
      @NonNull ImageView iconPhoto, @NonNull RadioGroup optionsListContainer,
      @NonNull LinearLayout paramCapturePhoto, @NonNull TextView paramCapturePhotoText,
      @NonNull RelativeLayout paramLayout, @NonNull TextInputEditText textEditText,
      @NonNull TextInputLayout textLayout, @NonNull TextView titleParam) {
    this.rootView = rootView;
    this.checkBox = checkBox;
    this.checkReady = checkReady;
    this.iconPhoto = iconPhoto;
    this.optionsListContainer = optionsListContainer;
    this.paramCapturePhoto = paramCapturePhoto;
    this.paramCapturePhotoText = paramCapturePhotoText;
    this.paramLayout = paramLayout;
    this.textEditText = textEditText;
    this.textLayout = textLayout;
    this.titleParam = titleParam;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemCustomParamsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the row takes no layout parameters from a container at inflation time and
    // stays detached until added elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemCustomParamsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false defers attachment to the check below, letting parent supply layout parameters without
    // the inflater adding the view.
    View root = inflater.inflate(R.layout.list_item_custom_params_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemCustomParamsDetailBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported below.
    int id;
    // Lookups run in a fixed order, and the first one that returns null ends the block; with
    // iconPhoto and textLayout both absent, id equals R.id.iconPhoto when control reaches the
    // message.
    missingId: {
      id = R.id.checkBox;
      MaterialCheckBox checkBox = ViewBindings.findChildViewById(rootView, id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.checkReady;
      ImageView checkReady = ViewBindings.findChildViewById(rootView, id);
      if (checkReady == null) {
        break missingId;
      }

      id = R.id.iconPhoto;
      ImageView iconPhoto = ViewBindings.findChildViewById(rootView, id);
      if (iconPhoto == null) {
        break missingId;
      }

      id = R.id.optionsListContainer;
      RadioGroup optionsListContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsListContainer == null) {
        break missingId;
      }

      id = R.id.paramCapturePhoto;
      LinearLayout paramCapturePhoto = ViewBindings.findChildViewById(rootView, id);
      if (paramCapturePhoto == null) {
        break missingId;
      }

      id = R.id.paramCapturePhotoText;
      TextView paramCapturePhotoText = ViewBindings.findChildViewById(rootView, id);
      if (paramCapturePhotoText == null) {
        break missingId;
      }

      // The root itself serves as paramLayout, so no lookup or missing-view check applies to it; a
      // root that is not a RelativeLayout fails here with ClassCastException instead of the
      // missing-view error.
      RelativeLayout paramLayout = (RelativeLayout) rootView;

      id = R.id.textEditText;
      TextInputEditText textEditText = ViewBindings.findChildViewById(rootView, id);
      if (textEditText == null) {
        break missingId;
      }

      id = R.id.textLayout;
      TextInputLayout textLayout = ViewBindings.findChildViewById(rootView, id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.titleParam;
      TextView titleParam = ViewBindings.findChildViewById(rootView, id);
      if (titleParam == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the same root object is passed both as
      // rootView and as paramLayout.
      return new ListItemCustomParamsDetailBinding((RelativeLayout) rootView, checkBox, checkReady,
          iconPhoto, optionsListContainer, paramCapturePhoto, paramCapturePhotoText, paramLayout,
          textEditText, textLayout, titleParam);
    }
    // getResourceName turns the numeric id into a package:type/entry name, so the exception text
    // shows the layout's id name rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
