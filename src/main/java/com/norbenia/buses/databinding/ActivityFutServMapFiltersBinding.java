/*
 * Wraps one inflated layout whose root is a RelativeLayout and holds typed references to sixteen
 * of its child views, plus the root itself as mainLayout. Both inflate overloads build the view
 * tree and pass it to bind. bind looks up each child by id in a fixed order and creates the object
 * only when every lookup finds a view. Callers then reach the widgets through the public final
 * fields and the root through getRoot, with no further lookups after construction.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.google.android.material.textfield.TextInputEditText;

public final class ActivityFutServMapFiltersBinding implements ViewBinding {
  /**
   * Kept private and returned by getRoot; it is the same object that bind stores in mainLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView amEnd;

  @NonNull
  public final TextView amStart;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final ImageView clearEndButton;

  @NonNull
  public final ImageView clearStartButton;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final TextInputEditText hourEnd;

  @NonNull
  public final TextInputEditText hourStart;

  /**
   * Not looked up by id: bind casts the root itself into this field, so mainLayout and getRoot
   * refer to the same RelativeLayout.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final TextInputEditText minuteEnd;

  @NonNull
  public final TextInputEditText minuteStart;

  @NonNull
  public final TextView pmEnd;

  @NonNull
  public final TextView pmStart;

  @NonNull
  public final TextView scheduleEnd;

  @NonNull
  public final TextView scheduleStart;

  @NonNull
  public final Button sendButton;

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * non-null.
   */
  private ActivityFutServMapFiltersBinding(@NonNull RelativeLayout rootView, @NonNull TextView amEnd,
      @NonNull TextView amStart, @NonNull LinearLayout body, @NonNull ImageView clearEndButton,
      @NonNull ImageView clearStartButton, @NonNull ImageView closeButton,
      @NonNull RelativeLayout header, @NonNull TextInputEditText hourEnd,
      @NonNull TextInputEditText hourStart, @NonNull RelativeLayout mainLayout,
      @NonNull TextInputEditText minuteEnd, @NonNull TextInputEditText minuteStart,
      @NonNull TextView pmEnd, @NonNull TextView pmStart, @NonNull TextView scheduleEnd,
      @NonNull TextView scheduleStart, @NonNull Button sendButton) {
    this.rootView = rootView;
    this.amEnd = amEnd;
    this.amStart = amStart;
    this.body = body;
    this.clearEndButton = clearEndButton;
    this.clearStartButton = clearStartButton;
    this.closeButton = closeButton;
    this.header = header;
    this.hourEnd = hourEnd;
    this.hourStart = hourStart;
    this.mainLayout = mainLayout;
    this.minuteEnd = minuteEnd;
    this.minuteStart = minuteStart;
    this.pmEnd = pmEnd;
    this.pmStart = pmStart;
    this.scheduleEnd = scheduleEnd;
    this.scheduleStart = scheduleStart;
    this.sendButton = sendButton;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout so callers need no cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root gets no layout params from a container until the caller adds
   * it somewhere.
   */
  @NonNull
  public static ActivityFutServMapFiltersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFutServMapFiltersBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is given to the inflater only so it can supply layout params; attaching is done below
    // with addView, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_fut_serv_map_filters, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attachment, so if a child is missing the exception is thrown after the
    // root has already been added to parent.
    return bind(root);
  }

  /**
   * Each required child is looked up in turn. The first null lookup breaks out of the labeled
   * block with id still holding that view's id, so the code after the block can name it in the
   * error.
   */
  @NonNull
  public static ActivityFutServMapFiltersBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so its value survives the break.
    int id;
    missingId: {
      id = R.id.amEnd;
      TextView amEnd = ViewBindings.findChildViewById(rootView, id);
      if (amEnd == null) {
        break missingId;
      }

      id = R.id.amStart;
      TextView amStart = ViewBindings.findChildViewById(rootView, id);
      if (amStart == null) {
        break missingId;
      }

      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.clearEndButton;
      ImageView clearEndButton = ViewBindings.findChildViewById(rootView, id);
      if (clearEndButton == null) {
        break missingId;
      }

      id = R.id.clearStartButton;
      ImageView clearStartButton = ViewBindings.findChildViewById(rootView, id);
      if (clearStartButton == null) {
        break missingId;
      }

      id = R.id.closeButton;
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hourEnd;
      TextInputEditText hourEnd = ViewBindings.findChildViewById(rootView, id);
      if (hourEnd == null) {
        break missingId;
      }

      id = R.id.hourStart;
      TextInputEditText hourStart = ViewBindings.findChildViewById(rootView, id);
      if (hourStart == null) {
        break missingId;
      }

      // Taken from the root itself rather than searched for, because findChildViewById looks only
      // below rootView. A root of another type throws ClassCastException here, after the nine
      // lookups above have already succeeded.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.minuteEnd;
      TextInputEditText minuteEnd = ViewBindings.findChildViewById(rootView, id);
      if (minuteEnd == null) {
        break missingId;
      }

      id = R.id.minuteStart;
      TextInputEditText minuteStart = ViewBindings.findChildViewById(rootView, id);
      if (minuteStart == null) {
        break missingId;
      }

      id = R.id.pmEnd;
      TextView pmEnd = ViewBindings.findChildViewById(rootView, id);
      if (pmEnd == null) {
        break missingId;
      }

      id = R.id.pmStart;
      TextView pmStart = ViewBindings.findChildViewById(rootView, id);
      if (pmStart == null) {
        break missingId;
      }

      id = R.id.scheduleEnd;
      TextView scheduleEnd = ViewBindings.findChildViewById(rootView, id);
      if (scheduleEnd == null) {
        break missingId;
      }

      id = R.id.scheduleStart;
      TextView scheduleStart = ViewBindings.findChildViewById(rootView, id);
      if (scheduleStart == null) {
        break missingId;
      }

      id = R.id.sendButton;
      Button sendButton = ViewBindings.findChildViewById(rootView, id);
      if (sendButton == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; rootView is cast again for the private
      // root field.
      return new ActivityFutServMapFiltersBinding((RelativeLayout) rootView, amEnd, amStart, body,
          clearEndButton, clearStartButton, closeButton, header, hourEnd, hourStart, mainLayout,
          minuteEnd, minuteStart, pmEnd, pmStart, scheduleEnd, scheduleStart, sendButton);
    }
    // For example, if amEnd is absent the message reads "Missing required view with ID:
    // com.norbenia.buses:id/amEnd". Only the first missing view is reported.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here rather than returning null means callers never receive a partly filled
    // binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
