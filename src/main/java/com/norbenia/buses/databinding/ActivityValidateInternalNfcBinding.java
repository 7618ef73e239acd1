/*
 * Binds the activity_validate_internal_nfc layout: a back button, a header container, an NFC
 * header icon, an NFC icon, an info text, a scan label and a loading container, all held as typed
 * fields. Unlike the other bindings in this package, it has no included loading-layout binding;
 * the loading area is a plain RelativeLayout. inflate hands the inflated root to bind. bind looks
 * up each required view in a fixed order and throws naming the first one missing.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class ActivityValidateInternalNfcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView backButton;

  /**
   * Typed as a plain RelativeLayout, so only RelativeLayout members are available on it without a
   * cast.
   */
  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextView infoNfc;

  /**
   * A plain container for the loading state; unlike an included layout, it gets no nested binding.
   */
  @NonNull
  public final RelativeLayout loadingValidatingNfc;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ImageView nfcHeaderIcon;

  @NonNull
  public final ImageView nfcIcon;

  @NonNull
  public final TextView scanLabel;

  private ActivityValidateInternalNfcBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView backButton, @NonNull RelativeLayout header, @NonNull TextView infoNfc,
      @NonNull RelativeLayout loadingValidatingNfc, @NonNull RelativeLayout mainLayout,
      @NonNull ImageView nfcHeaderIcon, @NonNull ImageView nfcIcon, @NonNull TextView scanLabel) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.header = header;
    this.infoNfc = infoNfc;
    this.loadingValidatingNfc = loadingValidatingNfc;
    this.mainLayout = mainLayout;
    this.nfcHeaderIcon = nfcHeaderIcon;
    this.nfcIcon = nfcIcon;
    this.scanLabel = scanLabel;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityValidateInternalNfcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityValidateInternalNfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added to parent only when attachToParent is true, which
    // then requires parent to be non-null.
    View root = inflater.inflate(R.layout.activity_validate_internal_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityValidateInternalNfcBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backButton;
      ImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.infoNfc;
      TextView infoNfc = ViewBindings.findChildViewById(rootView, id);
      if (infoNfc == null) {
        break missingId;
      }

      id = R.id.loadingValidatingNfc;
      RelativeLayout loadingValidatingNfc = ViewBindings.findChildViewById(rootView, id);
      if (loadingValidatingNfc == null) {
        break missingId;
      }

      // The root is cast between lookups. A failure on any later view still throws before
      // construction, so no partially built binding is returned.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.nfcHeaderIcon;
      ImageView nfcHeaderIcon = ViewBindings.findChildViewById(rootView, id);
      if (nfcHeaderIcon == null) {
        break missingId;
      }

      id = R.id.nfcIcon;
      ImageView nfcIcon = ViewBindings.findChildViewById(rootView, id);
      if (nfcIcon == null) {
        break missingId;
      }

      id = R.id.scanLabel;
      TextView scanLabel = ViewBindings.findChildViewById(rootView, id);
      if (scanLabel == null) {
        break missingId;
      }

      return new ActivityValidateInternalNfcBinding((RelativeLayout) rootView, backButton, header,
          infoNfc, loadingValidatingNfc, mainLayout, nfcHeaderIcon, nfcIcon, scanLabel);
    }
    // If nfcIcon is absent, for example, every earlier lookup succeeded and id was last set to
    // R.id.nfcIcon, so the message ends with that view's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
