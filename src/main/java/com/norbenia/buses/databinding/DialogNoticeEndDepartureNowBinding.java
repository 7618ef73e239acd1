/*
 * Binds the dialog_notice_end_departure_now layout: a LinearLayout root with an accept Button, a
 * description TextView and a LinearProgressIndicator. inflate creates the tree and hands it to
 * bind. bind requires all three children and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.google.android.material.progressindicator.LinearProgressIndicator;

public final class DialogNoticeEndDepartureNowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button acceptButton;

  @NonNull
  public final TextView description;

  /**
   * This is a Material LinearProgressIndicator, which extends ProgressBar, so both the Material
   * indicator methods and the ProgressBar methods are available on it.
   */
  @NonNull
  public final LinearProgressIndicator progressBar;

  private DialogNoticeEndDepartureNowBinding(@NonNull LinearLayout rootView,
      @NonNull Button acceptButton, @NonNull TextView description,
      @NonNull LinearProgressIndicator progressBar) {
    this.rootView = rootView;
    this.acceptButton = acceptButton;
    this.description = description;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNoticeEndDepartureNowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNoticeEndDepartureNowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only shapes the root's layout parameters here. Actual attachment is done
    // by addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_notice_end_departure_now, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNoticeEndDepartureNowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.acceptButton;
      Button acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.progressBar;
      LinearProgressIndicator progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // This line is reached only after all three lookups returned non-null, so the constructor
      // never receives a null view.
      return new DialogNoticeEndDepartureNowBinding((LinearLayout) rootView, acceptButton,
          description, progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
