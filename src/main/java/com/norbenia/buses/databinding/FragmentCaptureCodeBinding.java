/*
 * Binds the fragment_capture_code layout to typed public fields. Its RelativeLayout root holds a
 * camera PreviewView, a custom header view, a footer, a permissions card and several image and
 * text views. inflate builds the tree and forwards it to bind, and bind can also wrap a tree built
 * elsewhere. Either way, bind finds all eleven required children by ID before the private
 * constructor runs, and if any is missing, a NullPointerException names the first one missing in
 * lookup order.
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
import androidx.camera.view.PreviewView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;

public final class FragmentCaptureCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final PreviewView cameraPreview;

  /**
   * container is a child found by ID, not the root; the root is reachable only through getRoot.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final TextView descriptionModeTextView;

  @NonNull
  public final ImageView flashButton;

  @NonNull
  public final RelativeLayout footer;

  @NonNull
  public final CustomHeaderView header;

  @NonNull
  public final ImageView iconQR;

  @NonNull
  public final ImageView permissionsButton;

  @NonNull
  public final CardView permissionsLayout;

  @NonNull
  public final TextView permissionsModeTextView;

  @NonNull
  public final ImageView reFocus;

  /**
   * Only bind calls this, after every lookup has passed its null check, which keeps the NonNull
   * fields non-null.
   */
  private FragmentCaptureCodeBinding(@NonNull RelativeLayout rootView,
      @NonNull PreviewView cameraPreview, @NonNull RelativeLayout container,
      @NonNull TextView descriptionModeTextView, @NonNull ImageView flashButton,
      @NonNull RelativeLayout footer, @NonNull CustomHeaderView header, @NonNull ImageView iconQR,
      @NonNull ImageView permissionsButton, @NonNull CardView permissionsLayout,
      @NonNull TextView permissionsModeTextView, @NonNull ImageView reFocus) {
    this.rootView = rootView;
    this.cameraPreview = cameraPreview;
    this.container = container;
    this.descriptionModeTextView = descriptionModeTextView;
    this.flashButton = flashButton;
    this.footer = footer;
    this.header = header;
    this.iconQR = iconQR;
    this.permissionsButton = permissionsButton;
    this.permissionsLayout = permissionsLayout;
    this.permissionsModeTextView = permissionsModeTextView;
    this.reFocus = reFocus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCaptureCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing no parent and no attaching, so the root carries no container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always given false, so parent serves only for layout parameters. If
   * attachToParent is true, parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static FragmentCaptureCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_capture_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaptureCodeBinding bind(@NonNull View rootView) {
    int id;
    // Because id is reassigned before each search, breaking out of this block leaves it on the
    // first absent child. With both header and reFocus missing, for instance, header is reported,
    // since it is searched first.
    missingId: {
      id = R.id.cameraPreview;
      PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
      if (cameraPreview == null) {
        break missingId;
      }

      id = R.id.container;
      RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.descriptionModeTextView;
      TextView descriptionModeTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionModeTextView == null) {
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

      // A view with this ID but a different class fails the typed assignment with
      // ClassCastException rather than taking the missing-view path.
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

      id = R.id.permissionsButton;
      ImageView permissionsButton = ViewBindings.findChildViewById(rootView, id);
      if (permissionsButton == null) {
        break missingId;
      }

      id = R.id.permissionsLayout;
      CardView permissionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (permissionsLayout == null) {
        break missingId;
      }

      id = R.id.permissionsModeTextView;
      TextView permissionsModeTextView = ViewBindings.findChildViewById(rootView, id);
      if (permissionsModeTextView == null) {
        break missingId;
      }

      id = R.id.reFocus;
      ImageView reFocus = ViewBindings.findChildViewById(rootView, id);
      if (reFocus == null) {
        break missingId;
      }

      // All eleven children exist at this point. The root is cast to RelativeLayout, which throws
      // ClassCastException for any other root type.
      return new FragmentCaptureCodeBinding((RelativeLayout) rootView, cameraPreview, container,
          descriptionModeTextView, flashButton, footer, header, iconQR, permissionsButton,
          permissionsLayout, permissionsModeTextView, reFocus);
    }
    // The resource name, such as com.norbenia.buses:id/flashButton, makes the error readable where
    // the raw integer ID would not be.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
