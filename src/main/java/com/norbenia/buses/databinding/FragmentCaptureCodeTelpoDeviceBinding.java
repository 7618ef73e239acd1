/*
 * Binds the fragment_capture_code_telpo_device layout to typed fields: a RelativeLayout root with
 * a custom header, a LinearLayout footer, a permissions card, two text views and two image views.
 * The inflate methods create the tree and delegate to bind, which finds all seven children by ID.
 * It throws naming the first missing one, and otherwise passes them to the private constructor.
 * Unlike the camera-capture binding, this one holds no camera preview, flash or refocus views.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;

public final class FragmentCaptureCodeTelpoDeviceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowBottomImageView;

  @NonNull
  public final TextView descriptionModeTextView;

  /**
   * footer is a LinearLayout here but a RelativeLayout in the capture-code binding, so code shared
   * between the two cannot treat these fields as one type.
   */
  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final CustomHeaderView header;

  @NonNull
  public final ImageView permissionsButton;

  @NonNull
  public final CardView permissionsLayout;

  @NonNull
  public final TextView permissionsModeTextView;

  /**
   * Called only from bind, after all seven lookups have succeeded.
   */
  private FragmentCaptureCodeTelpoDeviceBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView arrowBottomImageView, @NonNull TextView descriptionModeTextView,
      @NonNull LinearLayout footer, @NonNull CustomHeaderView header,
      @NonNull ImageView permissionsButton, @NonNull CardView permissionsLayout,
      @NonNull TextView permissionsModeTextView) {
    this.rootView = rootView;
    this.arrowBottomImageView = arrowBottomImageView;
    this.descriptionModeTextView = descriptionModeTextView;
    this.footer = footer;
    this.header = header;
    this.permissionsButton = permissionsButton;
    this.permissionsLayout = permissionsLayout;
    this.permissionsModeTextView = permissionsModeTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCaptureCodeTelpoDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The root is inflated unattached and added by addView when attachToParent is true. parent must
   * then be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static FragmentCaptureCodeTelpoDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_capture_code_telpo_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCaptureCodeTelpoDeviceBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the ID being searched, so a break leaves the first missing child's ID.
    // arrowBottomImageView is checked first and permissionsModeTextView last.
    missingId: {
      id = R.id.arrowBottomImageView;
      ImageView arrowBottomImageView = ViewBindings.findChildViewById(rootView, id);
      if (arrowBottomImageView == null) {
        break missingId;
      }

      id = R.id.descriptionModeTextView;
      TextView descriptionModeTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionModeTextView == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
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

      // The cast assumes the layout root is a RelativeLayout; otherwise ClassCastException is
      // thrown instead of a binding being returned.
      return new FragmentCaptureCodeTelpoDeviceBinding((RelativeLayout) rootView,
          arrowBottomImageView, descriptionModeTextView, footer, header, permissionsButton,
          permissionsLayout, permissionsModeTextView);
    }
    // If only the footer is absent, for example, the message ends in com.norbenia.buses:id/footer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
