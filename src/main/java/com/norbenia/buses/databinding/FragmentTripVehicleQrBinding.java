/*
 * Gives typed access to the views of the fragment_trip_vehicle_qr layout, which holds a CameraX
 * PreviewView, a DecoratedBarcodeView from the barcode scanner library, image views and a label.
 * Both inflate methods build the tree and pass its root to bind. bind requires all eight child ids
 * and throws naming the first absent one. Otherwise it builds the binding around the
 * RelativeLayout root.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class FragmentTripVehicleQrBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView backButton;

  /**
   * Both camera views are required fields: bind fails if either id is absent, even when a caller
   * uses only one of them.
   */
  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final DecoratedBarcodeView cameraPreview2;

  @NonNull
  public final AppCompatImageView flashButton;

  /**
   * Typed RelativeLayout here, while the same id name is a LinearLayout in the vehicle-selection
   * binding. Each binding's field type follows its own layout.
   */
  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final AppCompatImageView qrIcon;

  @NonNull
  public final ImageView reFocus;

  @NonNull
  public final TextView scanLabel;

  private FragmentTripVehicleQrBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView backButton, @NonNull PreviewView cameraPreview,
      @NonNull DecoratedBarcodeView cameraPreview2, @NonNull AppCompatImageView flashButton,
      @NonNull RelativeLayout header, @NonNull AppCompatImageView qrIcon, @NonNull ImageView reFocus,
      @NonNull TextView scanLabel) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.cameraPreview = cameraPreview;
    this.cameraPreview2 = cameraPreview2;
    this.flashButton = flashButton;
    this.header = header;
    this.qrIcon = qrIcon;
    this.reFocus = reFocus;
    this.scanLabel = scanLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripVehicleQrBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Throws NullPointerException when attachToParent is true and parent is null.
   */
  @NonNull
  public static FragmentTripVehicleQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the returned view is this layout's root, which bind
    // casts to RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_trip_vehicle_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripVehicleQrBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the exception can name the missing view.
    int id;
    // A null lookup breaks out with id still holding the failed view's id, so the exception names
    // exactly that view.
    missingId: {
      id = R.id.backButton;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.cameraPreview;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      // Example: with backButton and cameraPreview present but no cameraPreview2, id stays
      // R.id.cameraPreview2 and the message ends in id/cameraPreview2.
      id = R.id.cameraPreview2;
      DecoratedBarcodeView cameraPreview2 = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview2 == null) {
        break missingId;
      }

      id = R.id.flashButton;
      AppCompatImageView flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.qrIcon;
      AppCompatImageView qrIcon = ViewBindings.findChildViewById(rootView, id);
      if (qrIcon == null) {
        break missingId;
      }

      id = R.id.reFocus;
      ImageView reFocus = ViewBindings.findChildViewById(rootView, id);
      if (reFocus == null) {
        break missingId;
      }

      id = R.id.scanLabel;
      TextView scanLabel = ViewBindings.findChildViewById(rootView, id);
      if (scanLabel == null) {
        break missingId;
      }

      // Every child has passed its null check by now; only the root cast can still fail, with
      // ClassCastException if the root is not a RelativeLayout.
      return new FragmentTripVehicleQrBinding((RelativeLayout) rootView, backButton, cameraPreview,
          cameraPreview2, flashButton, header, qrIcon, reFocus, scanLabel);
    }
    // Reached only through a break; turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
