/*
 * Binds the activity_test_reader_nfc layout, exposing its header, info text, NFC icon, included
 * loading layout and root as typed fields. Both inflate methods end in bind, which resolves every
 * required child by ID and throws a NullPointerException naming the first one missing. A returned
 * instance therefore never holds null views.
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
import com.norbenia.pttools.databinding.LoadingLayoutBinding;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;

public final class ActivityTestReaderNfcBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomHeaderView header;

  @NonNull
  public final TextView infoNfc;

  @NonNull
  public final LoadingLayoutBinding loadingLayout;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final ImageView nfcIcon;

  private ActivityTestReaderNfcBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomHeaderView header, @NonNull TextView infoNfc,
      @NonNull LoadingLayoutBinding loadingLayout, @NonNull RelativeLayout mainLayout,
      @NonNull ImageView nfcIcon) {
    this.rootView = rootView;
    this.header = header;
    this.infoNfc = infoNfc;
    this.loadingLayout = loadingLayout;
    this.mainLayout = mainLayout;
    this.nfcIcon = nfcIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTestReaderNfcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTestReaderNfcBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the root. The caller's attachToParent flag
    // is honoured on the next lines, which dereference parent, so a null parent must come with
    // false.
    View root = inflater.inflate(R.layout.activity_test_reader_nfc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTestReaderNfcBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.header;
      CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.infoNfc;
      TextView infoNfc = ViewBindings.findChildViewById(rootView, id);
      if (infoNfc == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      LoadingLayoutBinding binding_loadingLayout = LoadingLayoutBinding.bind(loadingLayout);

      // The root must itself be a RelativeLayout. Any other root type makes this cast, and the one
      // in the constructor call, throw ClassCastException instead of the missing-ID error.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      // The icon is checked after mainLayout is set, but a miss here still throws before any
      // binding is built, so the earlier lookups are simply discarded.
      id = R.id.nfcIcon;
      ImageView nfcIcon = ViewBindings.findChildViewById(rootView, id);
      if (nfcIcon == null) {
        break missingId;
      }

      return new ActivityTestReaderNfcBinding((RelativeLayout) rootView, header, infoNfc,
          binding_loadingLayout, mainLayout, nfcIcon);
    }
    // getResourceName turns the numeric ID into its package:type/entry form, so a missing icon is
    // reported by a name ending in id/nfcIcon rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
