/*
 * Binds the activity_test_reader_qractivity layout. The layout holds two camera preview views of
 * different kinds, a container, flash and refocus buttons, a header and an included loading
 * layout. inflate turns the layout resource into a view tree and passes it to bind. bind resolves
 * the children in a fixed order, keeps the current ID in a local, and throws on the first one it
 * cannot find. A returned binding therefore has every field set, and mainLayout is the root
 * itself.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.norbenia.pttools.databinding.LoadingLayoutBinding;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class ActivityTestReaderQractivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PreviewView cameraPreview;

  /**
   * A barcode scanner view from the ZXing Android Embedded library, bound alongside the CameraX
   * PreviewView above. Both are required, so the layout must contain each of them.
   */
  @NonNull
  public final DecoratedBarcodeView cameraPreview2;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final ImageView flashButton;

  @NonNull
  public final CustomHeaderView header;

  @NonNull
  public final LoadingLayoutBinding loadingLayout;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ImageView reFocus;

  private ActivityTestReaderQractivityBinding(@NonNull RelativeLayout rootView,
      @NonNull PreviewView cameraPreview, @NonNull DecoratedBarcodeView cameraPreview2,
      @NonNull RelativeLayout container, @NonNull ImageView flashButton,
      @NonNull CustomHeaderView header, @NonNull LoadingLayoutBinding loadingLayout,
      @NonNull RelativeLayout mainLayout, @NonNull ImageView reFocus) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.cameraPreview2 = cameraPreview2;
    this.container = container;
    this.flashButton = flashButton;
    this.header = header;
    this.loadingLayout = loadingLayout;
    this.mainLayout = mainLayout;
    this.reFocus = reFocus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestReaderQractivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestReaderQractivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached and then added by hand when asked. The value passed
    // to bind is therefore the layout's own root, never the parent.
    View root = inflater.inflate(R.layout.activity_test_reader_qractivity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestReaderQractivityBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break from the labeled block leaves id naming the view that
    // was missing. For example, if both previews and the container were found but the flash button
    // is absent, id is R.id.flashButton.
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

      id = R.id.flashButton;
      ImageView flashButton = ViewBindings.findChildViewById(rootView, id);
      if (flashButton == null) {
        break missingId;
      }

      id = R.id.header;
      CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // The loading layout is an included layout, so it is located as a plain View and then given
      // its own binding.
      LoadingLayoutBinding binding_loadingLayout = LoadingLayoutBinding.bind(loadingLayout);

      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.reFocus;
      ImageView reFocus = ViewBindings.findChildViewById(rootView, id);
      if (reFocus == null) {
        break missingId;
      }

      return new ActivityTestReaderQractivityBinding((RelativeLayout) rootView, cameraPreview,
          cameraPreview2, container, flashButton, header, binding_loadingLayout, mainLayout,
          reFocus);
    }
    // Reached only through a break; the resource name of the last assigned id goes into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
