/*
 * Holds direct references to the child views of the dialog_box_capture_code layout, whose root is
 * a CardView. Callers either inflate the layout through one of the two inflate methods or pass a
 * root they already have to bind. Both paths end in bind, which resolves twelve child views by ID
 * and then builds an immutable holder through the private constructor.
 */
package com.norbenia.pttools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.pttools.R;

/**
 * Instances are created only by bind, so every public field refers to a view found under the same
 * root and none is null.
 */
public final class DialogBoxCaptureCodeBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts the view it receives to CardView, so the
   * layout's top element must be one.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final CheckBox boxBarcodeCheckBox;

  /**
   * Declared as a TextView, so the view with ID boxBarcodeLayout must be a TextView or a subclass;
   * any other type fails with ClassCastException during bind.
   */
  @NonNull
  public final TextView boxBarcodeLayout;

  @NonNull
  public final CheckBox boxCiBackCheckBox;

  /**
   * Resolved as a RelativeLayout in bind; the same type rule applies as for the other fields.
   */
  @NonNull
  public final RelativeLayout boxCiBackLayout;

  @NonNull
  public final CheckBox boxQrCheckBox;

  @NonNull
  public final CheckBox boxQrCiCheckBox;

  @NonNull
  public final TextView boxQrCiLayout;

  @NonNull
  public final TextView boxQrLayout;

  @NonNull
  public final TextView cancelButton;

  @NonNull
  public final CheckBox communityDefaultValueCheckBox;

  @NonNull
  public final RelativeLayout communityDefaultValueLayout;

  @NonNull
  public final TextView okButton;

  /**
   * Only stores the references; all lookups and checks happen in bind before this runs.
   */
  private DialogBoxCaptureCodeBinding(@NonNull CardView rootView,
      @NonNull CheckBox boxBarcodeCheckBox, @NonNull TextView boxBarcodeLayout,
      @NonNull CheckBox boxCiBackCheckBox, @NonNull RelativeLayout boxCiBackLayout,
      @NonNull CheckBox boxQrCheckBox, @NonNull CheckBox boxQrCiCheckBox,
      @NonNull TextView boxQrCiLayout, @NonNull TextView boxQrLayout,
      @NonNull TextView cancelButton, @NonNull CheckBox communityDefaultValueCheckBox,
      @NonNull RelativeLayout communityDefaultValueLayout, @NonNull TextView okButton) {
    this.rootView = rootView;
    this.boxBarcodeCheckBox = boxBarcodeCheckBox;
    this.boxBarcodeLayout = boxBarcodeLayout;
    this.boxCiBackCheckBox = boxCiBackCheckBox;
    this.boxCiBackLayout = boxCiBackLayout;
    this.boxQrCheckBox = boxQrCheckBox;
    this.boxQrCiCheckBox = boxQrCiCheckBox;
    this.boxQrCiLayout = boxQrCiLayout;
    this.boxQrLayout = boxQrLayout;
    this.cancelButton = cancelButton;
    this.communityDefaultValueCheckBox = communityDefaultValueCheckBox;
    this.communityDefaultValueLayout = communityDefaultValueLayout;
    this.okButton = okButton;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and is not
   * attached anywhere.
   */
  @NonNull
  public static DialogBoxCaptureCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBoxCaptureCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, while a
    // non-null parent still supplies matching layout parameters.
    View root = inflater.inflate(R.layout.dialog_box_capture_code, parent, false);
    // Attaching is done by hand instead; with attachToParent true the parent must not be null,
    // because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after attaching, so a failed lookup throws with the view already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static DialogBoxCaptureCodeBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its ID.
    int id;
    // Every failed lookup breaks out of this block and skips the return below; id still holds the
    // ID that was just tried.
    missingId: {
      id = R.id.boxBarcodeCheckBox;
      // findChildViewById returns null when no view with this ID is found under rootView; the
      // assignment to CheckBox casts the result, so a view of another type throws
      // ClassCastException instead of breaking out.
      CheckBox boxBarcodeCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (boxBarcodeCheckBox == null) {
        break missingId;
      }

      id = R.id.boxBarcodeLayout;
      TextView boxBarcodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (boxBarcodeLayout == null) {
        break missingId;
      }

      id = R.id.boxCiBackCheckBox;
      CheckBox boxCiBackCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (boxCiBackCheckBox == null) {
        break missingId;
      }

      id = R.id.boxCiBackLayout;
      RelativeLayout boxCiBackLayout = ViewBindings.findChildViewById(rootView, id);
      if (boxCiBackLayout == null) {
        break missingId;
      }

      id = R.id.boxQrCheckBox;
      CheckBox boxQrCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (boxQrCheckBox == null) {
        break missingId;
      }

      id = R.id.boxQrCiCheckBox;
      CheckBox boxQrCiCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (boxQrCiCheckBox == null) {
        break missingId;
      }

      id = R.id.boxQrCiLayout;
      TextView boxQrCiLayout = ViewBindings.findChildViewById(rootView, id);
      if (boxQrCiLayout == null) {
        break missingId;
      }

      id = R.id.boxQrLayout;
      TextView boxQrLayout = ViewBindings.findChildViewById(rootView, id);
      if (boxQrLayout == null) {
        break missingId;
      }

      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.communityDefaultValueCheckBox;
      CheckBox communityDefaultValueCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (communityDefaultValueCheckBox == null) {
        break missingId;
      }

      id = R.id.communityDefaultValueLayout;
      RelativeLayout communityDefaultValueLayout = ViewBindings.findChildViewById(rootView, id);
      if (communityDefaultValueLayout == null) {
        break missingId;
      }

      id = R.id.okButton;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast to CardView throws
      // ClassCastException if rootView is of another type.
      return new DialogBoxCaptureCodeBinding((CardView) rootView, boxBarcodeCheckBox,
          boxBarcodeLayout, boxCiBackCheckBox, boxCiBackLayout, boxQrCheckBox, boxQrCiCheckBox,
          boxQrCiLayout, boxQrLayout, cancelButton, communityDefaultValueCheckBox,
          communityDefaultValueLayout, okButton);
    }
    // Example: if boxQrCheckBox were absent, id would be R.id.boxQrCheckBox, and getResourceName
    // would give its full name in package:type/entry form, ending in id/boxQrCheckBox.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces here as a NullPointerException naming the ID, not as a null field
    // later on.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
