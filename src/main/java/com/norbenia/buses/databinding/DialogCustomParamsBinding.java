/*
 * Gives typed access to the six views of the dialog_custom_params layout: cancel and ok buttons,
 * plus two LinearLayout sections, each paired with a TextView. Both inflate overloads end in bind,
 * which finds each view by id and builds the binding only when all six are present. Otherwise it
 * throws a NullPointerException naming the first missing id.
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

public final class DialogCustomParamsBinding implements ViewBinding {
  /**
   * Root of the dialog as a LinearLayout, reachable only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Button here, whereas other dialogs bind TextViews under the same id names.
   */
  @NonNull
  public final Button cancelButton;

  @NonNull
  public final Button okButton;

  /**
   * The params section and the pre-trip checklist section each pair a container with its TextView.
   */
  @NonNull
  public final LinearLayout paramsLayout;

  @NonNull
  public final TextView paramsText;

  @NonNull
  public final LinearLayout preTripChecklistLayout;

  @NonNull
  public final TextView preTripChecklistText;

  private DialogCustomParamsBinding(@NonNull LinearLayout rootView, @NonNull Button cancelButton,
      @NonNull Button okButton, @NonNull LinearLayout paramsLayout, @NonNull TextView paramsText,
      @NonNull LinearLayout preTripChecklistLayout, @NonNull TextView preTripChecklistText) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.paramsLayout = paramsLayout;
    this.paramsText = paramsText;
    this.preTripChecklistLayout = preTripChecklistLayout;
    this.preTripChecklistText = preTripChecklistText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCustomParamsBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCustomParamsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and calling addView separately means a null parent is allowed
    // only when attachToParent is false.
    View root = inflater.inflate(R.layout.dialog_custom_params, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCustomParamsBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    // Ids are checked alphabetically, so if paramsText and preTripChecklistText were both missing,
    // only paramsText would be named.
    missingId: {
      // R.id.cancelButton is one constant shared by every layout using that id name. The lookup
      // only finds the view under the root passed in.
      id = R.id.cancelButton;
      Button cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.okButton;
      Button okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.paramsLayout;
      LinearLayout paramsLayout = ViewBindings.findChildViewById(rootView, id);
      if (paramsLayout == null) {
        break missingId;
      }

      id = R.id.paramsText;
      TextView paramsText = ViewBindings.findChildViewById(rootView, id);
      if (paramsText == null) {
        break missingId;
      }

      id = R.id.preTripChecklistLayout;
      LinearLayout preTripChecklistLayout = ViewBindings.findChildViewById(rootView, id);
      if (preTripChecklistLayout == null) {
        break missingId;
      }

      id = R.id.preTripChecklistText;
      TextView preTripChecklistText = ViewBindings.findChildViewById(rootView, id);
      if (preTripChecklistText == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a LinearLayout.
      return new DialogCustomParamsBinding((LinearLayout) rootView, cancelButton, okButton,
          paramsLayout, paramsText, preTripChecklistLayout, preTripChecklistText);
    }
    // The message carries the resource name of whichever id failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
