/*
 * Wraps the real-time screen layout so callers get typed, non-null references to its views without
 * repeated id lookups. Either inflate overload builds the view tree from the activity_real_time
 * layout and hands its root to bind. bind looks up each required child by id, stops at the first
 * one that is absent and throws, or else passes them all to the private constructor. After
 * construction the instance holds nothing but those final references, so one binding stays tied to
 * the one view tree it was built from.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements ViewBinding so code written against that interface can reach the root through
 * getRoot. Instances come only from bind, since the constructor is private, and each public field
 * is final and set once there.
 */
@SuppressWarnings("all")
public final class ActivityRealTimeBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot with its concrete RelativeLayout type; bind casts the
   * view it receives to this type, so the layout root must be a RelativeLayout or binding fails
   * with a ClassCastException.
   */
  private final RelativeLayout rootView;

  /**
   * Every public view field below is non-null once an instance exists, because bind throws before
   * construction when any lookup returns null. The declared field type must match the class of the
   * view with that id, or the assignment in bind fails with a ClassCastException.
   */
  public final ImageView beaconsIcon;

  /**
   * Field names use camel case while some ids use underscores, so this field comes from
   * R.id.beacons_layout; search the layout by the id used in bind, not by the field name.
   */
  public final LinearLayout beaconsLayout;

  public final TextView beaconsNumber;

  /**
   * The fields starting with boardCounter are looked up under ids of the same spelling and are
   * grouped only by name; nothing in this class links them beyond their shared root.
   */
  public final TextView boardCounter;

  public final ImageView boardCounterButton;

  public final LinearLayout boardCounterInput;

  public final TextView boardCounterLabel;

  public final RelativeLayout boardCounterLayout;

  public final ProgressBar boardCounterProgress;

  public final TextView capacity;

  public final LinearLayout capacityInput;

  public final TextView capacityLabel;

  public final RelativeLayout capacityLayout;

  /**
   * Declared as CircleImageView from the de.hdodenhof library rather than a platform ImageView, so
   * the view with id community_logo in the layout must be that class or a subclass of it.
   */
  public final CircleImageView communityLogo;

  public final LinearLayout driverName;

  public final TextView driverNameHint;

  public final RelativeLayout endDepartureNotice;

  public final RelativeLayout fullButton;

  public final ImageView fullIcon;

  public final LinearLayout header;

  public final ImageView lessCapacity;

  public final ProgressBar loadingProgress;

  public final RelativeLayout loadingScreen;

  public final ImageView moreCapacity;

  public final ImageView myLocationButton;

  /**
   * notSynced and notSyncedLayout come from two different ids, not_synced and notSyncedLayout, so
   * renaming either id in the layout breaks only its own lookup.
   */
  public final LinearLayout notSynced;

  public final LinearLayout notSyncedLayout;

  public final TextView notSyncedValidations;

  public final RelativeLayout notice;

  public final TextView noticeDismiss;

  public final TextView noticeStopDeparture;

  public final RelativeLayout offlineMode;

  public final TextView offlineText;

  public final LinearLayout optionLayout;

  public final TextView rounds;

  public final LinearLayout roundsNumber;

  public final CircleImageView securityCircle;

  public final RelativeLayout securityLayout;

  public final RelativeLayout stopButton;

  public final TextView tickets;

  public final LinearLayout ticketsAndRoundsLayout;

  public final LinearLayout ticketsNumber;

  /**
   * The unboardCounter fields mirror the boardCounter set with the same six view types, each
   * resolved by its own id in bind.
   */
  public final TextView unboardCounter;

  public final ImageView unboardCounterButton;

  public final LinearLayout unboardCounterInput;

  public final TextView unboardCounterLabel;

  public final RelativeLayout unboardCounterLayout;

  public final ProgressBar unboardCounterProgress;

  public final RelativeLayout validationButton;

  public final ImageView validationIcon;

  /**
   * Only stores the references and does no null checks of its own, so the non-null guarantee rests
   * on bind, its sole caller. The argument order must match the call at the end of bind exactly,
   * because many adjacent parameters share a type and a swap would still compile.
   */
  private ActivityRealTimeBinding(RelativeLayout rootView, ImageView beaconsIcon,
      LinearLayout beaconsLayout, TextView beaconsNumber, TextView boardCounter,
      ImageView boardCounterButton, LinearLayout boardCounterInput, TextView boardCounterLabel,
      RelativeLayout boardCounterLayout, ProgressBar boardCounterProgress, TextView capacity,
      LinearLayout capacityInput, TextView capacityLabel, RelativeLayout capacityLayout,
      CircleImageView communityLogo, LinearLayout driverName, TextView driverNameHint,
      RelativeLayout endDepartureNotice, RelativeLayout fullButton, ImageView fullIcon,
      LinearLayout header, ImageView lessCapacity, ProgressBar loadingProgress,
      RelativeLayout loadingScreen, ImageView moreCapacity, ImageView myLocationButton,
      LinearLayout notSynced, LinearLayout notSyncedLayout, TextView notSyncedValidations,
      RelativeLayout notice, TextView noticeDismiss, TextView noticeStopDeparture,
      RelativeLayout offlineMode, TextView offlineText, LinearLayout optionLayout, TextView rounds,
      LinearLayout roundsNumber, CircleImageView securityCircle, RelativeLayout securityLayout,
      RelativeLayout stopButton, TextView tickets, LinearLayout ticketsAndRoundsLayout,
      LinearLayout ticketsNumber, TextView unboardCounter, ImageView unboardCounterButton,
      LinearLayout unboardCounterInput, TextView unboardCounterLabel,
      RelativeLayout unboardCounterLayout, ProgressBar unboardCounterProgress,
      RelativeLayout validationButton, ImageView validationIcon) {
    this.rootView = rootView;
    this.beaconsIcon = beaconsIcon;
    this.beaconsLayout = beaconsLayout;
    this.beaconsNumber = beaconsNumber;
    this.boardCounter = boardCounter;
    this.boardCounterButton = boardCounterButton;
    this.boardCounterInput = boardCounterInput;
    this.boardCounterLabel = boardCounterLabel;
    this.boardCounterLayout = boardCounterLayout;
    this.boardCounterProgress = boardCounterProgress;
    this.capacity = capacity;
    this.capacityInput = capacityInput;
    this.capacityLabel = capacityLabel;
    this.capacityLayout = capacityLayout;
    this.communityLogo = communityLogo;
    this.driverName = driverName;
    this.driverNameHint = driverNameHint;
    this.endDepartureNotice = endDepartureNotice;
    this.fullButton = fullButton;
    this.fullIcon = fullIcon;
    this.header = header;
    this.lessCapacity = lessCapacity;
    this.loadingProgress = loadingProgress;
    this.loadingScreen = loadingScreen;
    this.moreCapacity = moreCapacity;
    this.myLocationButton = myLocationButton;
    this.notSynced = notSynced;
    this.notSyncedLayout = notSyncedLayout;
    this.notSyncedValidations = notSyncedValidations;
    this.notice = notice;
    this.noticeDismiss = noticeDismiss;
    this.noticeStopDeparture = noticeStopDeparture;
    this.offlineMode = offlineMode;
    this.offlineText = offlineText;
    this.optionLayout = optionLayout;
    this.rounds = rounds;
    this.roundsNumber = roundsNumber;
    this.securityCircle = securityCircle;
    this.securityLayout = securityLayout;
    this.stopButton = stopButton;
    this.tickets = tickets;
    this.ticketsAndRoundsLayout = ticketsAndRoundsLayout;
    this.ticketsNumber = ticketsNumber;
    this.unboardCounter = unboardCounter;
    this.unboardCounterButton = unboardCounterButton;
    this.unboardCounterInput = unboardCounterInput;
    this.unboardCounterLabel = unboardCounterLabel;
    this.unboardCounterLayout = unboardCounterLayout;
    this.unboardCounterProgress = unboardCounterProgress;
    this.validationButton = validationButton;
    this.validationIcon = validationIcon;
  }

  /**
   * Returns the same RelativeLayout passed to the constructor, the inflated root itself rather
   * than a wrapper, which an activity can hand to setContentView.
   */
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent: the root gets no layout params from a container and is not
   * attached anywhere.
   */
  public static ActivityRealTimeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityRealTimeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching is requested, so the returned
    // root is the layout's own root rather than the parent. The parent is still passed so the
    // inflater can build layout params for the root from it.
    View root = inflater.inflate(R.layout.activity_real_time, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly. Attaching happens before bind, so a failed lookup in bind still leaves the root
    // added to the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view tree already built from this layout, including one inflated elsewhere. Each
   * child is found by id under rootView, and the first absent one becomes an exception instead of
   * a binding with null fields.
   */
  public static ActivityRealTimeBinding bind(View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    missingId: {
      // The checks run in the alphabetical order of the field names, and that order decides which
      // id the error reports when several views are missing: with both beaconsIcon and
      // validationIcon absent, only beaconsIcon is named.
      id = R.id.beaconsIcon;
      // findChildViewById searches the descendants of rootView and returns null when the id is not
      // found. Its generic return type means the cast to ImageView happens at this assignment.
      ImageView beaconsIcon = ViewBindings.findChildViewById(rootView, id);
      if (beaconsIcon == null) {
        // Jumps past the return to the error path with id still holding this lookup's id.
        break missingId;
      }

      id = R.id.beacons_layout;
      LinearLayout beaconsLayout = ViewBindings.findChildViewById(rootView, id);
      if (beaconsLayout == null) {
        break missingId;
      }

      id = R.id.beacons_number;
      TextView beaconsNumber = ViewBindings.findChildViewById(rootView, id);
      if (beaconsNumber == null) {
        break missingId;
      }

      id = R.id.boardCounter;
      TextView boardCounter = ViewBindings.findChildViewById(rootView, id);
      if (boardCounter == null) {
        break missingId;
      }

      id = R.id.boardCounterButton;
      ImageView boardCounterButton = ViewBindings.findChildViewById(rootView, id);
      if (boardCounterButton == null) {
        break missingId;
      }

      id = R.id.boardCounterInput;
      LinearLayout boardCounterInput = ViewBindings.findChildViewById(rootView, id);
      if (boardCounterInput == null) {
        break missingId;
      }

      id = R.id.boardCounterLabel;
      TextView boardCounterLabel = ViewBindings.findChildViewById(rootView, id);
      if (boardCounterLabel == null) {
        break missingId;
      }

      id = R.id.boardCounterLayout;
      RelativeLayout boardCounterLayout = ViewBindings.findChildViewById(rootView, id);
      if (boardCounterLayout == null) {
        break missingId;
      }

      id = R.id.boardCounterProgress;
      ProgressBar boardCounterProgress = ViewBindings.findChildViewById(rootView, id);
      if (boardCounterProgress == null) {
        break missingId;
      }

      id = R.id.capacity;
      TextView capacity = ViewBindings.findChildViewById(rootView, id);
      if (capacity == null) {
        break missingId;
      }

      id = R.id.capacityInput;
      LinearLayout capacityInput = ViewBindings.findChildViewById(rootView, id);
      if (capacityInput == null) {
        break missingId;
      }

      id = R.id.capacityLabel;
      TextView capacityLabel = ViewBindings.findChildViewById(rootView, id);
      if (capacityLabel == null) {
        break missingId;
      }

      id = R.id.capacityLayout;
      RelativeLayout capacityLayout = ViewBindings.findChildViewById(rootView, id);
      if (capacityLayout == null) {
        break missingId;
      }

      id = R.id.community_logo;
      CircleImageView communityLogo = ViewBindings.findChildViewById(rootView, id);
      if (communityLogo == null) {
        break missingId;
      }

      id = R.id.driver_name;
      LinearLayout driverName = ViewBindings.findChildViewById(rootView, id);
      if (driverName == null) {
        break missingId;
      }

      id = R.id.driver_name_hint;
      TextView driverNameHint = ViewBindings.findChildViewById(rootView, id);
      if (driverNameHint == null) {
        break missingId;
      }

      id = R.id.end_departure_notice;
      RelativeLayout endDepartureNotice = ViewBindings.findChildViewById(rootView, id);
      if (endDepartureNotice == null) {
        break missingId;
      }

      id = R.id.fullButton;
      RelativeLayout fullButton = ViewBindings.findChildViewById(rootView, id);
      if (fullButton == null) {
        break missingId;
      }

      id = R.id.fullIcon;
      ImageView fullIcon = ViewBindings.findChildViewById(rootView, id);
      if (fullIcon == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.lessCapacity;
      ImageView lessCapacity = ViewBindings.findChildViewById(rootView, id);
      if (lessCapacity == null) {
        break missingId;
      }

      id = R.id.loadingProgress;
      ProgressBar loadingProgress = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.loadingScreen;
      RelativeLayout loadingScreen = ViewBindings.findChildViewById(rootView, id);
      if (loadingScreen == null) {
        break missingId;
      }

      id = R.id.moreCapacity;
      ImageView moreCapacity = ViewBindings.findChildViewById(rootView, id);
      if (moreCapacity == null) {
        break missingId;
      }

      id = R.id.myLocationButton;
      ImageView myLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (myLocationButton == null) {
        break missingId;
      }

      id = R.id.not_synced;
      LinearLayout notSynced = ViewBindings.findChildViewById(rootView, id);
      if (notSynced == null) {
        break missingId;
      }

      id = R.id.notSyncedLayout;
      LinearLayout notSyncedLayout = ViewBindings.findChildViewById(rootView, id);
      if (notSyncedLayout == null) {
        break missingId;
      }

      id = R.id.not_synced_validations;
      TextView notSyncedValidations = ViewBindings.findChildViewById(rootView, id);
      if (notSyncedValidations == null) {
        break missingId;
      }

      id = R.id.notice;
      RelativeLayout notice = ViewBindings.findChildViewById(rootView, id);
      if (notice == null) {
        break missingId;
      }

      id = R.id.noticeDismiss;
      TextView noticeDismiss = ViewBindings.findChildViewById(rootView, id);
      if (noticeDismiss == null) {
        break missingId;
      }

      id = R.id.noticeStopDeparture;
      TextView noticeStopDeparture = ViewBindings.findChildViewById(rootView, id);
      if (noticeStopDeparture == null) {
        break missingId;
      }

      id = R.id.offlineMode;
      RelativeLayout offlineMode = ViewBindings.findChildViewById(rootView, id);
      if (offlineMode == null) {
        break missingId;
      }

      id = R.id.offlineText;
      TextView offlineText = ViewBindings.findChildViewById(rootView, id);
      if (offlineText == null) {
        break missingId;
      }

      id = R.id.optionLayout;
      LinearLayout optionLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionLayout == null) {
        break missingId;
      }

      id = R.id.rounds;
      TextView rounds = ViewBindings.findChildViewById(rootView, id);
      if (rounds == null) {
        break missingId;
      }

      id = R.id.roundsNumber;
      LinearLayout roundsNumber = ViewBindings.findChildViewById(rootView, id);
      if (roundsNumber == null) {
        break missingId;
      }

      id = R.id.securityCircle;
      // Also expects a CircleImageView; a plain ImageView with id securityCircle would fail at
      // this assignment.
      CircleImageView securityCircle = ViewBindings.findChildViewById(rootView, id);
      if (securityCircle == null) {
        break missingId;
      }

      id = R.id.securityLayout;
      RelativeLayout securityLayout = ViewBindings.findChildViewById(rootView, id);
      if (securityLayout == null) {
        break missingId;
      }

      id = R.id.stopButton;
      RelativeLayout stopButton = ViewBindings.findChildViewById(rootView, id);
      if (stopButton == null) {
        break missingId;
      }

      id = R.id.tickets;
      TextView tickets = ViewBindings.findChildViewById(rootView, id);
      if (tickets == null) {
        break missingId;
      }

      id = R.id.ticketsAndRoundsLayout;
      LinearLayout ticketsAndRoundsLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketsAndRoundsLayout == null) {
        break missingId;
      }

      id = R.id.ticketsNumber;
      LinearLayout ticketsNumber = ViewBindings.findChildViewById(rootView, id);
      if (ticketsNumber == null) {
        break missingId;
      }

      id = R.id.unboardCounter;
      TextView unboardCounter = ViewBindings.findChildViewById(rootView, id);
      if (unboardCounter == null) {
        break missingId;
      }

      id = R.id.unboardCounterButton;
      ImageView unboardCounterButton = ViewBindings.findChildViewById(rootView, id);
      if (unboardCounterButton == null) {
        break missingId;
      }

      id = R.id.unboardCounterInput;
      LinearLayout unboardCounterInput = ViewBindings.findChildViewById(rootView, id);
      if (unboardCounterInput == null) {
        break missingId;
      }

      id = R.id.unboardCounterLabel;
      TextView unboardCounterLabel = ViewBindings.findChildViewById(rootView, id);
      if (unboardCounterLabel == null) {
        break missingId;
      }

      id = R.id.unboardCounterLayout;
      RelativeLayout unboardCounterLayout = ViewBindings.findChildViewById(rootView, id);
      if (unboardCounterLayout == null) {
        break missingId;
      }

      id = R.id.unboardCounterProgress;
      ProgressBar unboardCounterProgress = ViewBindings.findChildViewById(rootView, id);
      if (unboardCounterProgress == null) {
        break missingId;
      }

      id = R.id.validationButton;
      RelativeLayout validationButton = ViewBindings.findChildViewById(rootView, id);
      if (validationButton == null) {
        break missingId;
      }

      id = R.id.validationIcon;
      ImageView validationIcon = ViewBindings.findChildViewById(rootView, id);
      if (validationIcon == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast of rootView is not checked before this
      // point, so a root of another class fails with ClassCastException only after all children
      // were found.
      return new ActivityRealTimeBinding((RelativeLayout) rootView, beaconsIcon, beaconsLayout,
          beaconsNumber, boardCounter, boardCounterButton, boardCounterInput, boardCounterLabel,
          boardCounterLayout, boardCounterProgress, capacity, capacityInput, capacityLabel,
          capacityLayout, communityLogo, driverName, driverNameHint, endDepartureNotice, fullButton,
          fullIcon, header, lessCapacity, loadingProgress, loadingScreen, moreCapacity,
          myLocationButton, notSynced, notSyncedLayout, notSyncedValidations, notice, noticeDismiss,
          noticeStopDeparture, offlineMode, offlineText, optionLayout, rounds, roundsNumber,
          securityCircle, securityLayout, stopButton, tickets, ticketsAndRoundsLayout, ticketsNumber, unboardCounter,
          unboardCounterButton, unboardCounterInput, unboardCounterLabel, unboardCounterLayout,
          unboardCounterProgress, validationButton, validationIcon);
    }
    // Turns the numeric id into its full resource name of the form package:type/entry; if
    // boardCounterLabel were the first missing view, the message would end with
    // id/boardCounterLabel.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException so the failure surfaces at bind time, naming the view, rather
    // than later at the first use of a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
