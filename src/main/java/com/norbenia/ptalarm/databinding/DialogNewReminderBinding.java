/*
 * Inflates or binds dialog_new_reminder and exposes its LinearLayout root and eleven child views.
 * These are title texts, a TableLayout of days, a delete icon, two Material text fields each with
 * its TextInputLayout, a weekly switch, and ok and cancel controls typed as TextView. Both inflate
 * overloads end in bind, which checks the eleven ids one after another and creates the binding
 * only when every one resolves. The first id that yields no view is turned into its resource name
 * and thrown in a NullPointerException, so later ids are not looked up at all.
 */
package com.norbenia.ptalarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.ptalarm.R;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class DialogNewReminderBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * Declared as TextView rather than Button, like okButton, so callers get only TextView methods
   * on it.
   */
  public final TextView cancelButton;

  public final TableLayout daysLayout;

  public final ImageView deleteIcon;

  public final TextInputEditText descriptionNewReminder;

  public final TextInputLayout descriptionTextInputLayout;

  public final TextView okButton;

  public final TextInputEditText timeNewReminder;

  public final TextInputLayout timeTextInputLayout;

  public final TextView titleDays;

  public final TextView titleNewReminder;

  public final SwitchMaterial weeklySwitch;

  private DialogNewReminderBinding(LinearLayout rootView, TextView cancelButton,
      TableLayout daysLayout, ImageView deleteIcon, TextInputEditText descriptionNewReminder,
      TextInputLayout descriptionTextInputLayout, TextView okButton,
      TextInputEditText timeNewReminder, TextInputLayout timeTextInputLayout, TextView titleDays,
      TextView titleNewReminder, SwitchMaterial weeklySwitch) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.daysLayout = daysLayout;
    this.deleteIcon = deleteIcon;
    this.descriptionNewReminder = descriptionNewReminder;
    this.descriptionTextInputLayout = descriptionTextInputLayout;
    this.okButton = okButton;
    this.timeNewReminder = timeNewReminder;
    this.timeTextInputLayout = timeTextInputLayout;
    this.titleDays = titleDays;
    this.titleNewReminder = titleNewReminder;
    this.weeklySwitch = weeklySwitch;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static DialogNewReminderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent lets the inflater build layout params for the LinearLayout root. Attaching
   * is always done by addView after inflation, so a true flag requires a non-null parent.
   */
  public static DialogNewReminderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_new_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static DialogNewReminderBinding bind(View rootView) {
    int id;
    // In this labeled block, a break jumps straight to the error path with id holding the view
    // just found missing. For example, a layout without weeklySwitch runs ten successful lookups
    // and then reports weeklySwitch.
    missingId: {
      id = R.id.cancelButton;
      TextView cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.daysLayout;
      TableLayout daysLayout = ViewBindings.findChildViewById(rootView, id);
      if (daysLayout == null) {
        break missingId;
      }

      id = R.id.deleteIcon;
      ImageView deleteIcon = ViewBindings.findChildViewById(rootView, id);
      if (deleteIcon == null) {
        break missingId;
      }

      id = R.id.descriptionNewReminder;
      TextInputEditText descriptionNewReminder = ViewBindings.findChildViewById(rootView, id);
      if (descriptionNewReminder == null) {
        break missingId;
      }

      id = R.id.descriptionTextInputLayout;
      TextInputLayout descriptionTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionTextInputLayout == null) {
        break missingId;
      }

      id = R.id.okButton;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.timeNewReminder;
      TextInputEditText timeNewReminder = ViewBindings.findChildViewById(rootView, id);
      if (timeNewReminder == null) {
        break missingId;
      }

      id = R.id.timeTextInputLayout;
      TextInputLayout timeTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (timeTextInputLayout == null) {
        break missingId;
      }

      id = R.id.titleDays;
      TextView titleDays = ViewBindings.findChildViewById(rootView, id);
      if (titleDays == null) {
        break missingId;
      }

      id = R.id.titleNewReminder;
      TextView titleNewReminder = ViewBindings.findChildViewById(rootView, id);
      if (titleNewReminder == null) {
        break missingId;
      }

      id = R.id.weeklySwitch;
      SwitchMaterial weeklySwitch = ViewBindings.findChildViewById(rootView, id);
      if (weeklySwitch == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, unlike the RelativeLayout roots of the other reminder
      // layouts; a different root type throws ClassCastException.
      return new DialogNewReminderBinding((LinearLayout) rootView, cancelButton, daysLayout,
          deleteIcon, descriptionNewReminder, descriptionTextInputLayout, okButton,
          timeNewReminder, timeTextInputLayout, titleDays, titleNewReminder, weeklySwitch);
    }
    // getResourceName builds the package, type and entry name of the id. It can itself throw
    // Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
