/*
 * Binds the dialog_about_t20 layout: a CardView root with one TextView child, deviceCode. inflate
 * creates the tree and passes it to bind. bind looks up that single child and either wraps it with
 * the root or throws an exception naming its id. Because only one view can be missing, bind checks
 * it directly instead of stepping through several lookups.
 */
package com.norbenia.pttools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.pttools.R;

public final class DialogAboutT20Binding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView deviceCode;

  private DialogAboutT20Binding(@NonNull CardView rootView, @NonNull TextView deviceCode) {
    this.rootView = rootView;
    this.deviceCode = deviceCode;
  }

  @NonNull
  @Override
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAboutT20Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAboutT20Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView attaches below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_about_t20, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAboutT20Binding bind(@NonNull View rootView) {
    int id = R.id.deviceCode;
    TextView deviceCode = ViewBindings.findChildViewById(rootView, id);
    // This is the only failure case: the message carries the full package:id/deviceCode name.
    if (deviceCode == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // A root that is not a CardView fails this cast with a ClassCastException after deviceCode was
    // found.
    return new DialogAboutT20Binding((CardView) rootView, deviceCode);
  }
}
