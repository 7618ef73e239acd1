/*
 * Gives typed access to the driver emergency-call bottom sheet: a LinearLayout root with an action
 * button, a cancel view, a title, a description and a secondary icon. inflate creates the sheet
 * content and passes the root to bind, which finds the five children by id one after another. A
 * successful bind yields final references that all belong to the same inflated sheet. If any
 * lookup returns null, bind stops at that point and throws a NullPointerException carrying that
 * child's resource name, so later children are never examined.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class ModalBottomDriverCallEmergencyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionCallEmergencyButton;

  /**
   * Declared as a TextView even though it acts as a cancel control, so the layout may use any
   * TextView subclass for it.
   */
  @NonNull
  public final TextView cancelCallEmergencyButton;

  @NonNull
  public final TextView descriptionModalDriverCallEmergency;

  @NonNull
  public final ImageView secondaryIcon;

  @NonNull
  public final TextView titleModalDriverCallEmergency;

  private ModalBottomDriverCallEmergencyBinding(@NonNull LinearLayout rootView,
      @NonNull Button actionCallEmergencyButton, @NonNull TextView cancelCallEmergencyButton,
      @NonNull TextView descriptionModalDriverCallEmergency, @NonNull ImageView secondaryIcon,
      @NonNull TextView titleModalDriverCallEmergency) {
    this.rootView = rootView;
    this.actionCallEmergencyButton = actionCallEmergencyButton;
    this.cancelCallEmergencyButton = cancelCallEmergencyButton;
    this.descriptionModalDriverCallEmergency = descriptionModalDriverCallEmergency;
    this.secondaryIcon = secondaryIcon;
    this.titleModalDriverCallEmergency = titleModalDriverCallEmergency;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalBottomDriverCallEmergencyBinding inflate(@NonNull LayoutInflater inflater) {
    // Only for use without a container. Attaching with this overload is impossible because no
    // parent is given.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalBottomDriverCallEmergencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Passing false keeps the returned view as the sheet
    // root instead of the parent.
    View root = inflater.inflate(R.layout.modal_bottom_driver_call_emergency, parent, false);
    // A true flag requires a non-null parent, otherwise addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalBottomDriverCallEmergencyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each lookup reassigns id before searching, which is what lets the shared error path report
      // the right view. For example, with secondaryIcon missing, the first three lookups pass and
      // the message names secondaryIcon.
      id = R.id.actionCallEmergencyButton;
      // ViewBindings.findChildViewById returns its result with an unchecked cast, so a view with
      // this id that is not a Button fails at this assignment with ClassCastException.
      Button actionCallEmergencyButton = ViewBindings.findChildViewById(rootView, id);
      if (actionCallEmergencyButton == null) {
        break missingId;
      }

      id = R.id.cancelCallEmergencyButton;
      TextView cancelCallEmergencyButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelCallEmergencyButton == null) {
        break missingId;
      }

      id = R.id.descriptionModalDriverCallEmergency;
      TextView descriptionModalDriverCallEmergency = ViewBindings.findChildViewById(rootView, id);
      if (descriptionModalDriverCallEmergency == null) {
        break missingId;
      }

      id = R.id.secondaryIcon;
      ImageView secondaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (secondaryIcon == null) {
        break missingId;
      }

      id = R.id.titleModalDriverCallEmergency;
      TextView titleModalDriverCallEmergency = ViewBindings.findChildViewById(rootView, id);
      if (titleModalDriverCallEmergency == null) {
        break missingId;
      }

      // The root cast requires a LinearLayout root.
      return new ModalBottomDriverCallEmergencyBinding((LinearLayout) rootView,
          actionCallEmergencyButton, cancelCallEmergencyButton, descriptionModalDriverCallEmergency,
          secondaryIcon, titleModalDriverCallEmergency);
    }
    // Reached only by a break. The title lookup is last, so it is reported only when every other
    // child was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
