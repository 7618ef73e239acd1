/*
 * Gives typed access to 17 child views of the fragment_departure_validate_assistant layout, which
 * has a RelativeLayout root. Among them are a camera PreviewView and a DecoratedBarcodeView from
 * the ZXing embedded scanner library. Either inflate overload inflates the layout and passes its
 * root to bind. bind resolves every id in field order before the private constructor stores them.
 * The camera and scanner views are only located here; nothing in this class starts a camera,
 * scanning or the flash.
 */
package com.norbenia.ptassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.ptassistant.R;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class FragmentDepartureValidateAssistantBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * cameraPreview and cameraPreview2 have different types and are both required, so bind fails if
   * the layout drops either one.
   */
  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final DecoratedBarcodeView cameraPreview2;

  @NonNull
  public final RelativeLayout container;

  /**
   * Typed as ImageView, not Button, so click handling must be attached to it as to any view.
   */
  @NonNull
  public final ImageView customValidationButton;

  /**
   * Exposed as a plain EditText; reading or validating its text is left to whoever holds the
   * binding.
   */
  @NonNull
  public final EditText customValidationEditText;

  @NonNull
  public final TextView customValidationLabel;

  @NonNull
  public final RelativeLayout customValidationLayout;

  @NonNull
  public final TextView descriptionCaptureCommunity;

  /**
   * An AppCompatImageView; a view with this id of a plain type that is not an AppCompatImageView
   * makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatImageView flashButton;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final RelativeLayout footerContainer;

  /**
   * A CustomHeaderView here; the same id name is a RelativeLayout in the linked-with-plate
   * binding, and each bind searches only its own root.
   */
  @NonNull
  public final CustomHeaderView header;

  @NonNull
  public final ImageView iconQR;

  @NonNull
  public final Button plateEnterButton;

  @NonNull
  public final TextView plateEnterLabel;

  @NonNull
  public final LinearLayout plateEnterLayout;

  @NonNull
  public final ImageView reFocus;

  /**
   * Arguments arrive in field declaration order. Several share a type (four ImageView-compatible,
   * three TextView, three RelativeLayout), so the call in bind must match this order exactly.
   */
  private FragmentDepartureValidateAssistantBinding(@NonNull RelativeLayout rootView,
      @NonNull PreviewView cameraPreview, @NonNull DecoratedBarcodeView cameraPreview2,
      @NonNull RelativeLayout container, @NonNull ImageView customValidationButton,
      @NonNull EditText customValidationEditText, @NonNull TextView customValidationLabel,
      @NonNull RelativeLayout customValidationLayout,
      @NonNull TextView descriptionCaptureCommunity, @NonNull AppCompatImageView flashButton,
      @NonNull LinearLayout footer, @NonNull RelativeLayout footerContainer,
      @NonNull CustomHeaderView header, @NonNull ImageView iconQR, @NonNull Button plateEnterButton,
      @NonNull TextView plateEnterLabel, @NonNull LinearLayout plateEnterLayout,
      @NonNull ImageView reFocus) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.cameraPreview2 = cameraPreview2;
    this.container = container;
    this.customValidationButton = customValidationButton;
    this.customValidationEditText = customValidationEditText;
    this.customValidationLabel = customValidationLabel;
    this.customValidationLayout = customValidationLayout;
    this.descriptionCaptureCommunity = descriptionCaptureCommunity;
    this.flashButton = flashButton;
    this.footer = footer;
    this.footerContainer = footerContainer;
    this.header = header;
    this.iconQR = iconQR;
    this.plateEnterButton = plateEnterButton;
    this.plateEnterLabel = plateEnterLabel;
    this.plateEnterLayout = plateEnterLayout;
    this.reFocus = reFocus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the RelativeLayout given to bind.
    return rootView;
  }

  @NonNull
  public static FragmentDepartureValidateAssistantBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent means no layout params from a container and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDepartureValidateAssistantBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the layout's own top view. Attaching is done
    // separately below and needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.fragment_departure_validate_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach and searches only under root.
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout because of the cast in the constructor call; otherwise
   * ClassCastException is thrown after all lookups pass.
   */
  @NonNull
  public static FragmentDepartureValidateAssistantBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // cameraPreview is checked first, so a layout lacking both camera views reports
      // cameraPreview.
      id = R.id.cameraPreview;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.cameraPreview2;
      DecoratedBarcodeView cameraPreview2 = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview2 == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.customValidationButton;
      ImageView customValidationButton = ViewBindings.findChildViewById(rootView, id);
      if (customValidationButton == null) {
        break missingId;
      }

      id = R.id.customValidationEditText;
      EditText customValidationEditText = ViewBindings.findChildViewById(rootView, id);
      if (customValidationEditText == null) {
        break missingId;
      }

      id = R.id.customValidationLabel;
      TextView customValidationLabel = ViewBindings.findChildViewById(rootView, id);
      if (customValidationLabel == null) {
        break missingId;
      }

      id = R.id.customValidationLayout;
      RelativeLayout customValidationLayout = ViewBindings.findChildViewById(rootView, id);
      if (customValidationLayout == null) {
        break missingId;
      }

      id = R.id.descriptionCaptureCommunity;
      TextView descriptionCaptureCommunity = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCaptureCommunity == null) {
        break missingId;
      }

      id = R.id.flashButton;
      AppCompatImageView flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.footerContainer;
      RelativeLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      // The generic lookup returns whatever view has this id. The declared type here decides which
      // class the result is cast to.
      id = R.id.header;
      CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.iconQR;
      ImageView iconQR = ViewBindings.findChildViewById(rootView, id);
      if (iconQR == null) {
        break missingId;
      }

      id = R.id.plateEnterButton;
      Button plateEnterButton = ViewBindings.findChildViewById(rootView, id);
      if (plateEnterButton == null) {
        break missingId;
      }

      id = R.id.plateEnterLabel;
      TextView plateEnterLabel = ViewBindings.findChildViewById(rootView, id);
      if (plateEnterLabel == null) {
        break missingId;
      }

      id = R.id.plateEnterLayout;
      LinearLayout plateEnterLayout = ViewBindings.findChildViewById(rootView, id);
      if (plateEnterLayout == null) {
        break missingId;
      }

      id = R.id.reFocus;
      ImageView reFocus = ViewBindings.findChildViewById(rootView, id);
      if (reFocus == null) {
        break missingId;
      }

      // Reached only when all 17 lookups succeeded.
      return new FragmentDepartureValidateAssistantBinding((RelativeLayout) rootView, cameraPreview,
          cameraPreview2, container, customValidationButton, customValidationEditText,
          customValidationLabel, customValidationLayout, descriptionCaptureCommunity, flashButton,
          footer, footerContainer, header, iconQR, plateEnterButton, plateEnterLabel,
          plateEnterLayout, reFocus);
    }
    // The reported name is the first missing id in lookup order; later missing views are not
    // listed. For example, with footer and reFocus both absent, only footer is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
