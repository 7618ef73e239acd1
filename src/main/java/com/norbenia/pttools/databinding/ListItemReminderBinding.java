/*
 * Binds a reminder row under a RelativeLayout root: an enable switch, day, time, description and
 * departure texts, and an inner reminderLayout. inflate produces the row and hands it to bind,
 * which resolves all six children in one pass and refuses to build the object if any is absent.
 * The fields are final, so each binding stays tied to the single row view it was made from.
 */
package com.norbenia.pttools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.pttools.R;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ListItemReminderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SwitchMaterial checkEnabled;

  @NonNull
  public final TextView daysText;

  @NonNull
  public final TextView departureInfo;

  @NonNull
  public final TextView descriptionText;

  /**
   * Looked up among the root's descendants by its own id rather than taken from the root, so it
   * must be present for bind to succeed.
   */
  @NonNull
  public final RelativeLayout reminderLayout;

  @NonNull
  public final TextView timeText;

  private ListItemReminderBinding(@NonNull RelativeLayout rootView,
      @NonNull SwitchMaterial checkEnabled, @NonNull TextView daysText,
      @NonNull TextView departureInfo, @NonNull TextView descriptionText,
      @NonNull RelativeLayout reminderLayout, @NonNull TextView timeText) {
    this.rootView = rootView;
    this.checkEnabled = checkEnabled;
    this.daysText = daysText;
    this.departureInfo = departureInfo;
    this.descriptionText = descriptionText;
    this.reminderLayout = reminderLayout;
    this.timeText = timeText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemReminderBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attachment, leaving the row free to be added later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemReminderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is never left to the inflater; with attachToParent true the row is added after
    // inflation instead.
    View root = inflater.inflate(R.layout.list_item_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemReminderBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported below.
    int id;
    // The block ends only by return on success or by break on the first null lookup.
    missingId: {
      id = R.id.checkEnabled;
      SwitchMaterial checkEnabled = ViewBindings.findChildViewById(rootView, id);
      if (checkEnabled == null) {
        break missingId;
      }

      id = R.id.daysText;
      TextView daysText = ViewBindings.findChildViewById(rootView, id);
      if (daysText == null) {
        break missingId;
      }

      id = R.id.departureInfo;
      TextView departureInfo = ViewBindings.findChildViewById(rootView, id);
      if (departureInfo == null) {
        break missingId;
      }

      id = R.id.descriptionText;
      TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
      if (descriptionText == null) {
        break missingId;
      }

      id = R.id.reminderLayout;
      RelativeLayout reminderLayout = ViewBindings.findChildViewById(rootView, id);
      if (reminderLayout == null) {
        break missingId;
      }

      id = R.id.timeText;
      TextView timeText = ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      // The unchecked cast means a root of another type fails here with ClassCastException, not
      // with the missing-view message.
      return new ListItemReminderBinding((RelativeLayout) rootView, checkEnabled, daysText,
          departureInfo, descriptionText, reminderLayout, timeText);
    }
    // If daysText is the first absent child, id is R.id.daysText and the message ends in
    // id/daysText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
