/*
 * Binds the availability-status row: a LinearLayout root holding a Material switch and a text view
 * describing the state. inflate produces the row and passes it to bind, which looks up the switch
 * and then the text. bind returns a binding only when both are present. Otherwise it throws a
 * NullPointerException naming whichever lookup failed first.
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
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ModeAvailableStatusLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A Material Components switch, so the layout must declare this id on a SwitchMaterial or a
   * subclass, otherwise the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final SwitchMaterial stateSwitch;

  @NonNull
  public final TextView stateTextView;

  private ModeAvailableStatusLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchMaterial stateSwitch, @NonNull TextView stateTextView) {
    this.rootView = rootView;
    this.stateSwitch = stateSwitch;
    this.stateTextView = stateTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModeAvailableStatusLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Fixes attachToParent to false because there is no parent to attach to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModeAvailableStatusLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes layout params. The row is added separately so the returned view is
    // the row root.
    View root = inflater.inflate(R.layout.mode_available_status_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModeAvailableStatusLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The switch is checked before the text, so if both are missing the message names
      // stateSwitch.
      id = R.id.stateSwitch;
      SwitchMaterial stateSwitch = ViewBindings.findChildViewById(rootView, id);
      if (stateSwitch == null) {
        break missingId;
      }

      id = R.id.stateTextView;
      TextView stateTextView = ViewBindings.findChildViewById(rootView, id);
      if (stateTextView == null) {
        break missingId;
      }

      // The cast requires the row root to be a LinearLayout.
      return new ModeAvailableStatusLayoutBinding((LinearLayout) rootView, stateSwitch,
          stateTextView);
    }
    // id holds the id of the lookup that returned null, turned into a resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
