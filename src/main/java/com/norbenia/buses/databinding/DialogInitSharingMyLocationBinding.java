/*
 * Binds the dialog_init_sharing_my_location layout: a CardView root, two Buttons and a
 * LinearLayout. inflate creates the tree and delegates to bind, which looks up the three children
 * in a fixed order. bind returns an instance only when all three exist; otherwise it throws with
 * the resource name of the first missing id.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class DialogInitSharingMyLocationBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Both buttons are typed as android.widget.Button. A layout that puts a plain TextView under
   * either id therefore fails at the assignment in bind with ClassCastException.
   */
  @NonNull
  public final Button notSharingMyLocationButton;

  @NonNull
  public final Button sharingMyLocationButton;

  @NonNull
  public final LinearLayout sharingMyLocationLayout;

  private DialogInitSharingMyLocationBinding(@NonNull CardView rootView,
      @NonNull Button notSharingMyLocationButton, @NonNull Button sharingMyLocationButton,
      @NonNull LinearLayout sharingMyLocationLayout) {
    this.rootView = rootView;
    this.notSharingMyLocationButton = notSharingMyLocationButton;
    this.sharingMyLocationButton = sharingMyLocationButton;
    this.sharingMyLocationLayout = sharingMyLocationLayout;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogInitSharingMyLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attach set to false, the root's layout_ attributes have no parent to
    // resolve against, and the caller decides where to add the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogInitSharingMyLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_init_sharing_my_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogInitSharingMyLocationBinding bind(@NonNull View rootView) {
    int id;
    // The label lets every failed lookup share one exit, and id keeps the last value assigned. For
    // example, if sharingMyLocationButton is missing, id equals R.id.sharingMyLocationButton and
    // the third lookup never runs.
    missingId: {
      id = R.id.notSharingMyLocationButton;
      Button notSharingMyLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (notSharingMyLocationButton == null) {
        break missingId;
      }

      id = R.id.sharingMyLocationButton;
      Button sharingMyLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (sharingMyLocationButton == null) {
        break missingId;
      }

      id = R.id.sharingMyLocationLayout;
      LinearLayout sharingMyLocationLayout = ViewBindings.findChildViewById(rootView, id);
      if (sharingMyLocationLayout == null) {
        break missingId;
      }

      return new DialogInitSharingMyLocationBinding((CardView) rootView,
          notSharingMyLocationButton, sharingMyLocationButton, sharingMyLocationLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
