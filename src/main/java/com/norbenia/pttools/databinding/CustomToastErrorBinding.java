/*
 * Binds the custom_toast_error layout: a LinearLayout root, also exposed as customToastRoot, that
 * holds a TextView toastText. inflate creates the tree and passes it to bind. bind casts the root,
 * finds toastText by id, and builds the binding or throws with the missing resource name. The
 * structure matches the plain custom toast binding, but the two bindings point at different layout
 * resources.
 */
package com.norbenia.pttools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.pttools.R;

public final class CustomToastErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout customToastRoot;

  @NonNull
  public final TextView toastText;

  private CustomToastErrorBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout customToastRoot, @NonNull TextView toastText) {
    this.rootView = rootView;
    this.customToastRoot = customToastRoot;
    this.toastText = toastText;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomToastErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomToastErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied through addView below, not by the inflater; it needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.custom_toast_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomToastErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    LinearLayout customToastRoot = (LinearLayout) rootView;

    // No lookup is made for customToastRoot: it is the root cast above. Only toastText is searched
    // for, so it is the only id this block can report.
    int id;
    missingId: {
      id = R.id.toastText;
      TextView toastText = ViewBindings.findChildViewById(rootView, id);
      if (toastText == null) {
        break missingId;
      }

      // Both the first argument and customToastRoot come from the same rootView cast, so they
      // refer to one object.
      return new CustomToastErrorBinding((LinearLayout) rootView, customToastRoot, toastText);
    }
    // The message carries the full package:id/toastText name when that child is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
