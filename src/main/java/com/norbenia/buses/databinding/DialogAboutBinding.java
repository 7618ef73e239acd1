/*
 * Wraps the dialog_about layout: a LinearLayout root with three TextViews (privacy_policy,
 * update_date, version) exposed as public fields. Callers get a binding either by inflating the
 * layout or by passing an already inflated root to bind. In both cases bind checks that all three
 * children exist before constructing it.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class DialogAboutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView updateDate;

  @NonNull
  public final TextView version;

  private DialogAboutBinding(@NonNull LinearLayout rootView, @NonNull TextView privacyPolicy,
      @NonNull TextView updateDate, @NonNull TextView version) {
    this.rootView = rootView;
    this.privacyPolicy = privacyPolicy;
    this.updateDate = updateDate;
    this.version = version;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAboutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A non-null parent lends its layout params to the root without adopting it. The conditional
    // addView does the adopting and would need parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_about, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAboutBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // The search order is privacy_policy, update_date, version. If only version is missing, the
    // first two lookups succeed and id ends as R.id.version. getResourceName then turns that id
    // into the name placed in the exception message.
    missingId: {
      id = R.id.privacy_policy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.update_date;
      TextView updateDate = ViewBindings.findChildViewById(rootView, id);
      if (updateDate == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      return new DialogAboutBinding((LinearLayout) rootView, privacyPolicy, updateDate, version);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
