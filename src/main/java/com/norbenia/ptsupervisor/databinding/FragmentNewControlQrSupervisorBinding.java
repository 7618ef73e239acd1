/*
 * Holds typed references to the QR control screen, whose RelativeLayout root contains two camera
 * views, a CameraX PreviewView and a ZXing DecoratedBarcodeView, plus a header, description texts,
 * a footer and three image buttons. inflate creates the layout and passes its root to bind, and
 * bind can also wrap a root inflated elsewhere. bind checks all ten ids in a fixed order and
 * requires both camera views to exist. It either returns an instance with every field set or
 * throws a NullPointerException naming the first missing id.
 */
package com.norbenia.ptsupervisor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.ptsupervisor.R;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class FragmentNewControlQrSupervisorBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * cameraPreview and cameraPreview2 have different types and ids, and bind requires both, so the
   * layout must declare each even if only one is shown at a time.
   */
  @NonNull
  public final PreviewView cameraPreview;

  @NonNull
  public final DecoratedBarcodeView cameraPreview2;

  /**
   * A child RelativeLayout with its own id, distinct from the root even though both are
   * RelativeLayouts.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView descriptionCaptureCommunity;

  @NonNull
  public final TextView descriptionReadQR;

  @NonNull
  public final ImageView flashButton;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final CustomHeaderView header;

  @NonNull
  public final ImageView iconQR;

  @NonNull
  public final ImageView reFocus;

  /**
   * Private, so only bind builds instances, and each of the ten view arguments has passed a null
   * check first.
   */
  private FragmentNewControlQrSupervisorBinding(@NonNull RelativeLayout rootView,
      @NonNull PreviewView cameraPreview, @NonNull DecoratedBarcodeView cameraPreview2,
      @NonNull RelativeLayout container, @NonNull TextView descriptionCaptureCommunity,
      @NonNull TextView descriptionReadQR, @NonNull ImageView flashButton,
      @NonNull RelativeLayout footer, @NonNull CustomHeaderView header, @NonNull ImageView iconQR,
      @NonNull ImageView reFocus) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.cameraPreview2 = cameraPreview2;
    this.container = container;
    this.descriptionCaptureCommunity = descriptionCaptureCommunity;
    this.descriptionReadQR = descriptionReadQR;
    this.flashButton = flashButton;
    this.footer = footer;
    this.header = header;
    this.iconQR = iconQR;
    this.reFocus = reFocus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewControlQrSupervisorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewControlQrSupervisorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params; attaching is done by addView, so the
    // binding's root stays the layout's root. A true attachToParent with a null parent fails with
    // a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_new_control_qr_supervisor, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewControlQrSupervisorBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in order from cameraPreview to reFocus. The first null breaks out with id
    // still holding that view, so if cameraPreview2 and reFocus were both absent, only
    // cameraPreview2 would be reported.
    missingId: {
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

      id = R.id.descriptionCaptureCommunity;
      TextView descriptionCaptureCommunity = ViewBindings.findChildViewById(rootView, id);
      if (descriptionCaptureCommunity == null) {
        break missingId;
      }

      id = R.id.descriptionReadQR;
      TextView descriptionReadQR = ViewBindings.findChildViewById(rootView, id);
      if (descriptionReadQR == null) {
        break missingId;
      }

      id = R.id.flashButton;
      ImageView flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.footer;
      RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      // R.id.header is the same constant used by the history binding; ids are shared by name
      // across layouts, and each bind searches only under its own root, so the two do not clash.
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

      id = R.id.reFocus;
      ImageView reFocus = ViewBindings.findChildViewById(rootView, id);
      if (reFocus == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a layout whose root is another type fails with a
      // ClassCastException after all ten lookups succeed.
      return new FragmentNewControlQrSupervisorBinding((RelativeLayout) rootView, cameraPreview,
          cameraPreview2, container, descriptionCaptureCommunity, descriptionReadQR, flashButton,
          footer, header, iconQR, reFocus);
    }
    // Resolves the remaining id to its full resource name, such as
    // com.norbenia.ptsupervisor:id/flashButton, for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
