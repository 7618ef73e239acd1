/*
 * Inflates or binds activity_reminder and gives typed access to its RelativeLayout root, a
 * CustomHeaderView header, a button, two text views and a RecyclerView. Both inflate overloads
 * pass the tree to bind, which resolves five children by id in a fixed order and reuses the root
 * as mainLayout. It builds the binding only if all five are found; otherwise it throws with the
 * first missing id's name.
 */
package com.norbenia.ptalarm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.ptalarm.R;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;

public final class ActivityReminderBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final CustomHeaderView header;

  /**
   * Same object as rootView, held under the layout's own id name.
   */
  public final RelativeLayout mainLayout;

  public final Button newReminderButton;

  public final TextView overlayPermission;

  public final TextView remindersMessage;

  public final RecyclerView remindersRecyclerView;

  private ActivityReminderBinding(RelativeLayout rootView, CustomHeaderView header,
      RelativeLayout mainLayout, Button newReminderButton, TextView overlayPermission,
      TextView remindersMessage, RecyclerView remindersRecyclerView) {
    this.rootView = rootView;
    this.header = header;
    this.mainLayout = mainLayout;
    this.newReminderButton = newReminderButton;
    this.overlayPermission = overlayPermission;
    this.remindersMessage = remindersMessage;
    this.remindersRecyclerView = remindersRecyclerView;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout_ attributes from the XML are not turned into LayoutParams.
   * Use the three-argument form when a container is known.
   */
  public static ActivityReminderBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityReminderBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityReminderBinding bind(View rootView) {
    int id;
    // Every id is stored before its lookup so the failure path below can name the exact view that
    // was absent. If header and remindersMessage were both absent, only header would be reported.
    missingId: {
      id = R.id.header;
      CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, so id is not updated here.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.newReminderButton;
      Button newReminderButton = ViewBindings.findChildViewById(rootView, id);
      if (newReminderButton == null) {
        break missingId;
      }

      id = R.id.overlayPermission;
      TextView overlayPermission = ViewBindings.findChildViewById(rootView, id);
      if (overlayPermission == null) {
        break missingId;
      }

      id = R.id.remindersMessage;
      TextView remindersMessage = ViewBindings.findChildViewById(rootView, id);
      if (remindersMessage == null) {
        break missingId;
      }

      id = R.id.remindersRecyclerView;
      RecyclerView remindersRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (remindersRecyclerView == null) {
        break missingId;
      }

      // Throws ClassCastException if the bound root is not a RelativeLayout.
      return new ActivityReminderBinding((RelativeLayout) rootView, header, mainLayout,
          newReminderButton, overlayPermission, remindersMessage, remindersRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
