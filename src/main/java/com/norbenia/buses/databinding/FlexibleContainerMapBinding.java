/*
 * Binds the views of the flexible_container_map layout to typed public fields: a RelativeLayout
 * root holding floating action buttons, one extended floating action button and an included
 * status-connection layout. Callers either inflate the layout with one of the two inflate methods
 * or pass an existing root to bind. Both paths end in bind, which looks up every required child by
 * ID and then calls the private constructor. A binding is produced only when every lookup
 * succeeds, so callers can use each field without null checks.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FlexibleContainerMapBinding implements ViewBinding {
  /**
   * Held privately and returned by getRoot. It is the same object as flexibleContainerMap, because
   * bind passes the cast root for both.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FloatingActionButton commentButton;

  @NonNull
  public final FloatingActionButton endDepartureFlexibleButton;

  /**
   * Not a looked-up child: bind fills this with the root view itself, cast to RelativeLayout.
   */
  @NonNull
  public final RelativeLayout flexibleContainerMap;

  @NonNull
  public final FloatingActionButton initGoogleMapsButton;

  @NonNull
  public final FloatingActionButton initWazeButton;

  @NonNull
  public final ExtendedFloatingActionButton messagesButton;

  @NonNull
  public final FloatingActionButton myLocationFlexibleButton;

  @NonNull
  public final FloatingActionButton orientationFlexibleButton;

  @NonNull
  public final FloatingActionButton securityAlertButton;

  /**
   * Holds a nested binding for the included layout rather than a view. bind builds it from the
   * child found under the statusConnectionOdd ID.
   */
  @NonNull
  public final StatusConnectionLayoutBinding statusConnectionOdd;

  @NonNull
  public final FloatingActionButton stopsListButton;

  @NonNull
  public final FloatingActionButton typeMapButton;

  @NonNull
  public final FloatingActionButton validatePassengerButton;

  /**
   * Private so that bind is the only way in. By the time it runs, every argument has passed a null
   * check, which keeps the NonNull promises on the fields true.
   */
  private FlexibleContainerMapBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton commentButton,
      @NonNull FloatingActionButton endDepartureFlexibleButton,
      @NonNull RelativeLayout flexibleContainerMap,
      @NonNull FloatingActionButton initGoogleMapsButton,
      @NonNull FloatingActionButton initWazeButton,
      @NonNull ExtendedFloatingActionButton messagesButton,
      @NonNull FloatingActionButton myLocationFlexibleButton,
      @NonNull FloatingActionButton orientationFlexibleButton,
      @NonNull FloatingActionButton securityAlertButton,
      @NonNull StatusConnectionLayoutBinding statusConnectionOdd,
      @NonNull FloatingActionButton stopsListButton,
      @NonNull FloatingActionButton typeMapButton,
      @NonNull FloatingActionButton validatePassengerButton) {
    this.rootView = rootView;
    this.commentButton = commentButton;
    this.endDepartureFlexibleButton = endDepartureFlexibleButton;
    this.flexibleContainerMap = flexibleContainerMap;
    this.initGoogleMapsButton = initGoogleMapsButton;
    this.initWazeButton = initWazeButton;
    this.messagesButton = messagesButton;
    this.myLocationFlexibleButton = myLocationFlexibleButton;
    this.orientationFlexibleButton = orientationFlexibleButton;
    this.securityAlertButton = securityAlertButton;
    this.statusConnectionOdd = statusConnectionOdd;
    this.stopsListButton = stopsListButton;
    this.typeMapButton = typeMapButton;
    this.validatePassengerButton = validatePassengerButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlexibleContainerMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout parameters from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach, so parent only supplies layout parameters and
   * attaching is done afterwards by addView. When attachToParent is true, parent must not be null,
   * since addView is called on it directly and a null parent throws NullPointerException before
   * bind runs.
   */
  @NonNull
  public static FlexibleContainerMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.flexible_container_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlexibleContainerMapBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so breaking out of this labeled block leaves id
    // holding the first missing view's ID. Lookups run in field order, and that order decides
    // which ID the error names when several views are absent.
    missingId: {
      id = R.id.commentButton;
      FloatingActionButton commentButton = ViewBindings.findChildViewById(rootView, id);
      if (commentButton == null) {
        break missingId;
      }

      id = R.id.endDepartureFlexibleButton;
      FloatingActionButton endDepartureFlexibleButton = ViewBindings.findChildViewById(rootView, id);
      if (endDepartureFlexibleButton == null) {
        break missingId;
      }

      // The root is reused rather than searched for, and id is left unchanged. A root that is not
      // a RelativeLayout fails here with ClassCastException, not with the missing-view error.
      RelativeLayout flexibleContainerMap = (RelativeLayout) rootView;

      id = R.id.initGoogleMapsButton;
      FloatingActionButton initGoogleMapsButton = ViewBindings.findChildViewById(rootView, id);
      if (initGoogleMapsButton == null) {
        break missingId;
      }

      id = R.id.initWazeButton;
      FloatingActionButton initWazeButton = ViewBindings.findChildViewById(rootView, id);
      if (initWazeButton == null) {
        break missingId;
      }

      id = R.id.messagesButton;
      ExtendedFloatingActionButton messagesButton = ViewBindings.findChildViewById(rootView, id);
      if (messagesButton == null) {
        break missingId;
      }

      id = R.id.myLocationFlexibleButton;
      FloatingActionButton myLocationFlexibleButton = ViewBindings.findChildViewById(rootView, id);
      if (myLocationFlexibleButton == null) {
        break missingId;
      }

      id = R.id.orientationFlexibleButton;
      FloatingActionButton orientationFlexibleButton = ViewBindings.findChildViewById(rootView, id);
      if (orientationFlexibleButton == null) {
        break missingId;
      }

      id = R.id.securityAlertButton;
      FloatingActionButton securityAlertButton = ViewBindings.findChildViewById(rootView, id);
      if (securityAlertButton == null) {
        break missingId;
      }

      id = R.id.statusConnectionOdd;
      View statusConnectionOdd = ViewBindings.findChildViewById(rootView, id);
      if (statusConnectionOdd == null) {
        break missingId;
      }
      // The nested bind runs only after the null check, so a missing include is reported here
      // under statusConnectionOdd's ID.
      StatusConnectionLayoutBinding binding_statusConnectionOdd = StatusConnectionLayoutBinding.bind(statusConnectionOdd);

      id = R.id.stopsListButton;
      FloatingActionButton stopsListButton = ViewBindings.findChildViewById(rootView, id);
      if (stopsListButton == null) {
        break missingId;
      }

      id = R.id.typeMapButton;
      FloatingActionButton typeMapButton = ViewBindings.findChildViewById(rootView, id);
      if (typeMapButton == null) {
        break missingId;
      }

      id = R.id.validatePassengerButton;
      FloatingActionButton validatePassengerButton = ViewBindings.findChildViewById(rootView, id);
      if (validatePassengerButton == null) {
        break missingId;
      }

      return new FlexibleContainerMapBinding((RelativeLayout) rootView, commentButton,
          endDepartureFlexibleButton, flexibleContainerMap, initGoogleMapsButton, initWazeButton,
          messagesButton, myLocationFlexibleButton, orientationFlexibleButton, securityAlertButton,
          binding_statusConnectionOdd, stopsListButton, typeMapButton, validatePassengerButton);
    }
    // Turns the numeric ID left by the break into its resource name. For example, if commentButton
    // is absent, the message ends in com.norbenia.buses:id/commentButton, and an exception is
    // thrown instead of returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
