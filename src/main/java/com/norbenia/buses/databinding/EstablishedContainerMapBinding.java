/*
 * Binds the views of the established_container_map layout to typed fields, so callers can reach
 * each widget without repeated lookups. Callers either inflate the layout through one of the two
 * inflate methods or pass an already inflated root to bind. Both paths end in bind, which looks up
 * every child id in a fixed order and hands the results to the private constructor. The first
 * absent id stops the lookups and throws a NullPointerException naming that id, so an instance
 * only exists when every field is set. The status connection area is kept as a nested binding of
 * its own, not as a single view.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class EstablishedContainerMapBinding implements ViewBinding {
  /**
   * Private, unlike the child fields; callers reach it through getRoot. It is the same object
   * passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView barrierButton;

  @NonNull
  public final TextView beacons;

  @NonNull
  public final AppCompatImageView beaconsIcon;

  @NonNull
  public final LinearLayout beaconsLayout;

  /**
   * The board counter group and the unboard counter group further down have the same six-field
   * shape: value text, button, input container, label, layout and progress bar. Each field here
   * needs a matching id in the layout, because bind fails on any absent one.
   */
  @NonNull
  public final TextView boardCounter;

  @NonNull
  public final AppCompatImageView boardCounterButton;

  @NonNull
  public final LinearLayout boardCounterInput;

  @NonNull
  public final TextView boardCounterLabel;

  @NonNull
  public final RelativeLayout boardCounterLayout;

  @NonNull
  public final ProgressBar boardCounterProgress;

  @NonNull
  public final TextView capacity;

  @NonNull
  public final RelativeLayout capacityInput;

  @NonNull
  public final TextView capacityLabel;

  @NonNull
  public final RelativeLayout capacityLayout;

  /**
   * A CircleImageView from the de.hdodenhof library, not a platform ImageView. The layout must
   * declare this class for the typed lookup in bind to succeed.
   */
  @NonNull
  public final CircleImageView communityLogo;

  @NonNull
  public final AppCompatImageView establishedTypeMapButton;

  @NonNull
  public final RelativeLayout fullButton;

  @NonNull
  public final AppCompatImageView fullIcon;

  @NonNull
  public final TextView headerInfoDriverTextView;

  @NonNull
  public final CardView headerInfoLayout;

  @NonNull
  public final TextView headerInfoRouteTextView;

  @NonNull
  public final ImageView headerInfoSeeMoreImageView;

  @NonNull
  public final LinearLayout headerInfoSeeMoreLayout;

  @NonNull
  public final TextView headerInfoVehicleTextView;

  @NonNull
  public final LinearLayout infoDeparture;

  @NonNull
  public final AppCompatImageView initGoogleMapsEstablishedButton;

  @NonNull
  public final AppCompatImageView lessCapacity;

  @NonNull
  public final AppCompatImageView moreCapacity;

  @NonNull
  public final AppCompatImageView myLocationButton;

  @NonNull
  public final LinearLayout notSyncedLayout;

  @NonNull
  public final TextView notSyncedValidations;

  @NonNull
  public final LinearLayout optionLayout;

  @NonNull
  public final AppCompatImageView orientationButton;

  @NonNull
  public final TextView rounds;

  @NonNull
  public final LinearLayout roundsLayout;

  @NonNull
  public final AppCompatImageView securityButton;

  /**
   * A nested binding for an included layout rather than a widget. bind finds the include's root as
   * a plain View and wraps it with StatusConnectionLayoutBinding.bind, so the inner views are
   * reached through this object.
   */
  @NonNull
  public final StatusConnectionLayoutBinding statusConnectionEstablished;

  @NonNull
  public final Button stopTripButton;

  @NonNull
  public final TextView tickets;

  @NonNull
  public final LinearLayout ticketsLayout;

  @NonNull
  public final TextView unboardCounter;

  @NonNull
  public final AppCompatImageView unboardCounterButton;

  @NonNull
  public final LinearLayout unboardCounterInput;

  @NonNull
  public final TextView unboardCounterLabel;

  @NonNull
  public final RelativeLayout unboardCounterLayout;

  @NonNull
  public final ProgressBar unboardCounterProgress;

  @NonNull
  public final RelativeLayout validationButton;

  @NonNull
  public final AppCompatImageView validationIcon;

  /**
   * Private so that bind is the only way to build an instance, and every argument has already been
   * null-checked there. Several neighbouring parameters share a type, so reordering them without
   * changing the call in bind would still compile but would store the wrong views in the fields.
   */
  private EstablishedContainerMapBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView barrierButton, @NonNull TextView beacons,
      @NonNull AppCompatImageView beaconsIcon, @NonNull LinearLayout beaconsLayout,
      @NonNull TextView boardCounter, @NonNull AppCompatImageView boardCounterButton,
      @NonNull LinearLayout boardCounterInput, @NonNull TextView boardCounterLabel,
      @NonNull RelativeLayout boardCounterLayout, @NonNull ProgressBar boardCounterProgress,
      @NonNull TextView capacity, @NonNull RelativeLayout capacityInput,
      @NonNull TextView capacityLabel, @NonNull RelativeLayout capacityLayout,
      @NonNull CircleImageView communityLogo,
      @NonNull AppCompatImageView establishedTypeMapButton, @NonNull RelativeLayout fullButton,
      @NonNull AppCompatImageView fullIcon, @NonNull TextView headerInfoDriverTextView,
      @NonNull CardView headerInfoLayout, @NonNull TextView headerInfoRouteTextView,
      @NonNull ImageView headerInfoSeeMoreImageView, @NonNull LinearLayout headerInfoSeeMoreLayout,
      @NonNull TextView headerInfoVehicleTextView, @NonNull LinearLayout infoDeparture,
      @NonNull AppCompatImageView initGoogleMapsEstablishedButton,
      @NonNull AppCompatImageView lessCapacity, @NonNull AppCompatImageView moreCapacity,
      @NonNull AppCompatImageView myLocationButton, @NonNull LinearLayout notSyncedLayout,
      @NonNull TextView notSyncedValidations, @NonNull LinearLayout optionLayout,
      @NonNull AppCompatImageView orientationButton, @NonNull TextView rounds,
      @NonNull LinearLayout roundsLayout, @NonNull AppCompatImageView securityButton,
      @NonNull StatusConnectionLayoutBinding statusConnectionEstablished,
      @NonNull Button stopTripButton, @NonNull TextView tickets,
      @NonNull LinearLayout ticketsLayout, @NonNull TextView unboardCounter,
      @NonNull AppCompatImageView unboardCounterButton,
      @NonNull LinearLayout unboardCounterInput, @NonNull TextView unboardCounterLabel,
      @NonNull RelativeLayout unboardCounterLayout, @NonNull ProgressBar unboardCounterProgress,
      @NonNull RelativeLayout validationButton, @NonNull AppCompatImageView validationIcon) {
    this.rootView = rootView;
    this.barrierButton = barrierButton;
    this.beacons = beacons;
    this.beaconsIcon = beaconsIcon;
    this.beaconsLayout = beaconsLayout;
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
    this.establishedTypeMapButton = establishedTypeMapButton;
    this.fullButton = fullButton;
    this.fullIcon = fullIcon;
    this.headerInfoDriverTextView = headerInfoDriverTextView;
    this.headerInfoLayout = headerInfoLayout;
    this.headerInfoRouteTextView = headerInfoRouteTextView;
    this.headerInfoSeeMoreImageView = headerInfoSeeMoreImageView;
    this.headerInfoSeeMoreLayout = headerInfoSeeMoreLayout;
    this.headerInfoVehicleTextView = headerInfoVehicleTextView;
    this.infoDeparture = infoDeparture;
    this.initGoogleMapsEstablishedButton = initGoogleMapsEstablishedButton;
    this.lessCapacity = lessCapacity;
    this.moreCapacity = moreCapacity;
    this.myLocationButton = myLocationButton;
    this.notSyncedLayout = notSyncedLayout;
    this.notSyncedValidations = notSyncedValidations;
    this.optionLayout = optionLayout;
    this.orientationButton = orientationButton;
    this.rounds = rounds;
    this.roundsLayout = roundsLayout;
    this.securityButton = securityButton;
    this.statusConnectionEstablished = statusConnectionEstablished;
    this.stopTripButton = stopTripButton;
    this.tickets = tickets;
    this.ticketsLayout = ticketsLayout;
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
   * Returns the view passed to bind. When the binding came from inflate, this is the newly
   * inflated layout root, never the parent container.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the result is detached. The root's layout_ attributes are not turned into
   * LayoutParams until the caller adds it to a container.
   */
  @NonNull
  public static EstablishedContainerMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EstablishedContainerMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. Inflating with
    // attach true would return the parent instead of the layout root that bind needs. Passing
    // parent still lets the root take LayoutParams generated from it.
    View root = inflater.inflate(R.layout.established_container_map, parent, false);
    // Attachment is done by hand after inflation. parent must be non-null whenever attachToParent
    // is true, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching. If a required id is missing, the exception is thrown even
    // though the root has already been added to parent.
    return bind(root);
  }

  /**
   * Resolves every child id under rootView, in the order the fields are declared, and builds the
   * binding from the results. rootView must be a RelativeLayout, as the final cast requires. Each
   * found view must also match the type of its local variable, since findChildViewById returns a
   * generic T and a mismatched view throws ClassCastException at the assignment.
   */
  @NonNull
  public static EstablishedContainerMapBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name below.
    int id;
    // A labeled block, not a loop: break missingId jumps past the return straight to the throw at
    // the end. Control cannot fall out of the block normally, because it ends in a return. The
    // label and the String declared after the block share a name without conflict, since Java
    // keeps labels in a separate namespace.
    missingId: {
      id = R.id.barrierButton;
      // findChildViewById searches the descendants of rootView, never rootView itself. A null
      // result means no descendant carries this id.
      AppCompatImageView barrierButton = ViewBindings.findChildViewById(rootView, id);
      // Each check breaks out on the first null, so later ids are not examined. Only the first
      // absent view in this order is ever reported, even if several are missing.
      if (barrierButton == null) {
        break missingId;
      }

      id = R.id.beacons;
      TextView beacons = ViewBindings.findChildViewById(rootView, id);
      if (beacons == null) {
        break missingId;
      }

      id = R.id.beaconsIcon;
      AppCompatImageView beaconsIcon = ViewBindings.findChildViewById(rootView, id);
      if (beaconsIcon == null) {
        break missingId;
      }

      id = R.id.beaconsLayout;
      LinearLayout beaconsLayout = ViewBindings.findChildViewById(rootView, id);
      if (beaconsLayout == null) {
        break missingId;
      }

      id = R.id.boardCounter;
      TextView boardCounter = ViewBindings.findChildViewById(rootView, id);
      if (boardCounter == null) {
        break missingId;
      }

      id = R.id.boardCounterButton;
      AppCompatImageView boardCounterButton = ViewBindings.findChildViewById(rootView, id);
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

      // Worked example: if the layout lacked only the capacity view, the ten lookups above
      // succeed, id is left at R.id.capacity when this check breaks, and the exception message
      // ends in id/capacity.
      id = R.id.capacity;
      TextView capacity = ViewBindings.findChildViewById(rootView, id);
      if (capacity == null) {
        break missingId;
      }

      id = R.id.capacityInput;
      RelativeLayout capacityInput = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.communityLogo;
      CircleImageView communityLogo = ViewBindings.findChildViewById(rootView, id);
      if (communityLogo == null) {
        break missingId;
      }

      id = R.id.establishedTypeMapButton;
      AppCompatImageView establishedTypeMapButton = ViewBindings.findChildViewById(rootView, id);
      if (establishedTypeMapButton == null) {
        break missingId;
      }

      id = R.id.fullButton;
      RelativeLayout fullButton = ViewBindings.findChildViewById(rootView, id);
      if (fullButton == null) {
        break missingId;
      }

      id = R.id.fullIcon;
      AppCompatImageView fullIcon = ViewBindings.findChildViewById(rootView, id);
      if (fullIcon == null) {
        break missingId;
      }

      id = R.id.headerInfoDriverTextView;
      TextView headerInfoDriverTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerInfoDriverTextView == null) {
        break missingId;
      }

      id = R.id.headerInfoLayout;
      CardView headerInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerInfoLayout == null) {
        break missingId;
      }

      id = R.id.headerInfoRouteTextView;
      TextView headerInfoRouteTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerInfoRouteTextView == null) {
        break missingId;
      }

      id = R.id.headerInfoSeeMoreImageView;
      ImageView headerInfoSeeMoreImageView = ViewBindings.findChildViewById(rootView, id);
      if (headerInfoSeeMoreImageView == null) {
        break missingId;
      }

      id = R.id.headerInfoSeeMoreLayout;
      LinearLayout headerInfoSeeMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (headerInfoSeeMoreLayout == null) {
        break missingId;
      }

      id = R.id.headerInfoVehicleTextView;
      TextView headerInfoVehicleTextView = ViewBindings.findChildViewById(rootView, id);
      if (headerInfoVehicleTextView == null) {
        break missingId;
      }

      id = R.id.infoDeparture;
      LinearLayout infoDeparture = ViewBindings.findChildViewById(rootView, id);
      if (infoDeparture == null) {
        break missingId;
      }

      id = R.id.initGoogleMapsEstablishedButton;
      AppCompatImageView initGoogleMapsEstablishedButton = ViewBindings.findChildViewById(rootView, id);
      if (initGoogleMapsEstablishedButton == null) {
        break missingId;
      }

      id = R.id.lessCapacity;
      AppCompatImageView lessCapacity = ViewBindings.findChildViewById(rootView, id);
      if (lessCapacity == null) {
        break missingId;
      }

      id = R.id.moreCapacity;
      AppCompatImageView moreCapacity = ViewBindings.findChildViewById(rootView, id);
      if (moreCapacity == null) {
        break missingId;
      }

      id = R.id.myLocationButton;
      AppCompatImageView myLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (myLocationButton == null) {
        break missingId;
      }

      id = R.id.notSyncedLayout;
      LinearLayout notSyncedLayout = ViewBindings.findChildViewById(rootView, id);
      if (notSyncedLayout == null) {
        break missingId;
      }

      id = R.id.notSyncedValidations;
      TextView notSyncedValidations = ViewBindings.findChildViewById(rootView, id);
      if (notSyncedValidations == null) {
        break missingId;
      }

      id = R.id.optionLayout;
      LinearLayout optionLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionLayout == null) {
        break missingId;
      }

      id = R.id.orientationButton;
      AppCompatImageView orientationButton = ViewBindings.findChildViewById(rootView, id);
      if (orientationButton == null) {
        break missingId;
      }

      id = R.id.rounds;
      TextView rounds = ViewBindings.findChildViewById(rootView, id);
      if (rounds == null) {
        break missingId;
      }

      id = R.id.roundsLayout;
      LinearLayout roundsLayout = ViewBindings.findChildViewById(rootView, id);
      if (roundsLayout == null) {
        break missingId;
      }

      id = R.id.securityButton;
      AppCompatImageView securityButton = ViewBindings.findChildViewById(rootView, id);
      if (securityButton == null) {
        break missingId;
      }

      // The include's root is fetched as a plain View, because its concrete type belongs to the
      // included layout.
      id = R.id.statusConnectionEstablished;
      View statusConnectionEstablished = ViewBindings.findChildViewById(rootView, id);
      if (statusConnectionEstablished == null) {
        break missingId;
      }
      // This runs in the middle of the sequence. If StatusConnectionLayoutBinding.bind throws,
      // that happens before the remaining ids below are checked.
      StatusConnectionLayoutBinding binding_statusConnectionEstablished = StatusConnectionLayoutBinding.bind(statusConnectionEstablished);

      id = R.id.stopTripButton;
      Button stopTripButton = ViewBindings.findChildViewById(rootView, id);
      if (stopTripButton == null) {
        break missingId;
      }

      id = R.id.tickets;
      TextView tickets = ViewBindings.findChildViewById(rootView, id);
      if (tickets == null) {
        break missingId;
      }

      id = R.id.ticketsLayout;
      LinearLayout ticketsLayout = ViewBindings.findChildViewById(rootView, id);
      if (ticketsLayout == null) {
        break missingId;
      }

      id = R.id.unboardCounter;
      TextView unboardCounter = ViewBindings.findChildViewById(rootView, id);
      if (unboardCounter == null) {
        break missingId;
      }

      id = R.id.unboardCounterButton;
      AppCompatImageView unboardCounterButton = ViewBindings.findChildViewById(rootView, id);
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

      // This is the last id checked, so reaching the return below means every lookup succeeded.
      id = R.id.validationIcon;
      AppCompatImageView validationIcon = ViewBindings.findChildViewById(rootView, id);
      if (validationIcon == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout. The
      // arguments must follow the constructor's parameter order exactly.
      return new EstablishedContainerMapBinding((RelativeLayout) rootView, barrierButton, beacons,
          beaconsIcon, beaconsLayout, boardCounter, boardCounterButton, boardCounterInput,
          boardCounterLabel, boardCounterLayout, boardCounterProgress, capacity, capacityInput,
          capacityLabel, capacityLayout, communityLogo, establishedTypeMapButton, fullButton,
          fullIcon, headerInfoDriverTextView, headerInfoLayout, headerInfoRouteTextView,
          headerInfoSeeMoreImageView, headerInfoSeeMoreLayout, headerInfoVehicleTextView,
          infoDeparture, initGoogleMapsEstablishedButton, lessCapacity, moreCapacity,
          myLocationButton, notSyncedLayout, notSyncedValidations, optionLayout, orientationButton,
          rounds, roundsLayout, securityButton, binding_statusConnectionEstablished, stopTripButton,
          tickets, ticketsLayout, unboardCounter, unboardCounterButton, unboardCounterInput,
          unboardCounterLabel, unboardCounterLayout, unboardCounterProgress, validationButton,
          validationIcon);
    }
    // getResourceName turns the numeric id into a package:type/entry string, for example one
    // ending in id/capacity. It throws Resources.NotFoundException if rootView's resources do not
    // know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, instead of returning null, keeps the @NonNull return contract of bind and of
    // both inflate methods.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
