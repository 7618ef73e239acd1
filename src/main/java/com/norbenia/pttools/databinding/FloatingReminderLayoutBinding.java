/*
 * Binds the floating_reminder_layout: a RelativeLayout root holding a description text, a time
 * text and a Button. inflate builds the tree and calls bind. bind looks up the three children in
 * turn and stops at the first one missing, reporting it by resource name.
 */
package com.norbenia.pttools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.pttools.R;

public final class FloatingReminderLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView descriptionReminder;

  @NonNull
  public final Button exitReminder;

  @NonNull
  public final TextView timeReminder;

  private FloatingReminderLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView descriptionReminder, @NonNull Button exitReminder,
      @NonNull TextView timeReminder) {
    this.rootView = rootView;
    this.descriptionReminder = descriptionReminder;
    this.exitReminder = exitReminder;
    this.timeReminder = timeReminder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FloatingReminderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FloatingReminderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets its layout parameters apply to the root. Passing false keeps the
    // return value as the layout root, and addView attaches it only on request.
    View root = inflater.inflate(R.layout.floating_reminder_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FloatingReminderLayoutBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.descriptionReminder;
      TextView descriptionReminder = ViewBindings.findChildViewById(rootView, id);
      if (descriptionReminder == null) {
        break missingId;
      }

      id = R.id.exitReminder;
      // The result type is taken from the variable, so a view with this id that is not a Button
      // throws ClassCastException instead of counting as missing.
      Button exitReminder = ViewBindings.findChildViewById(rootView, id);
      if (exitReminder == null) {
        break missingId;
      }

      id = R.id.timeReminder;
      TextView timeReminder = ViewBindings.findChildViewById(rootView, id);
      if (timeReminder == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast.
      return new FloatingReminderLayoutBinding((RelativeLayout) rootView, descriptionReminder,
          exitReminder, timeReminder);
    }
    // id still holds the id of the failed lookup, which is turned into a name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
