/*
 * Binds the fragment_create_reservation_seat layout, a RelativeLayout root with 23 child views:
 * eleven TextViews, three LinearLayouts, two RelativeLayouts, two CardViews, two ImageViews, a
 * ChipGroup, a Button and a CustomHeaderView. Construction runs one way: inflate builds the tree
 * without attaching it, may add it to the parent, and then bind finds every child by id and passes
 * them all, with the root, to the private constructor. No view is looked up later, and every field
 * is final for the life of the binding. Any single missing id stops binding with a
 * NullPointerException that names that id.
 */
package com.norbenia.ptassistant.databinding;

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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.ptassistant.R;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;
import com.google.android.material.chip.ChipGroup;

/**
 * A view binding for the {@code fragment_create_reservation_seat} layout.
 */
public final class FragmentCreateReservationSeatBinding implements ViewBinding {
  /**
   * The root view; bind casts it to RelativeLayout only after every child lookup has succeeded.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView availableCapacityDeparture;

  @NonNull
  public final TextView availableCapacityService;

  @NonNull
  public final LinearLayout bottomLayout;

  /**
   * A Material ChipGroup; the layout must use ChipGroup or a subclass for this id, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ChipGroup busFloorChipGroup;

  /**
   * Typed as the androidx CardView, as is userLayout; a plain layout at this id would fail binding
   * with ClassCastException.
   */
  @NonNull
  public final CardView busLayout;

  @NonNull
  public final TextView changeModeTextView;

  @NonNull
  public final TextView descriptionModeTextView;

  /**
   * Typed as CustomHeaderView from com.norbenia.pttools. The layout must use that class, or a
   * subclass, for this id, or bind throws ClassCastException.
   */
  @NonNull
  public final CustomHeaderView header;

  @NonNull
  public final LinearLayout info;

  @NonNull
  public final RelativeLayout infoUserLayout;

  @NonNull
  public final RelativeLayout modeLayout;

  @NonNull
  public final TextView paramsTextView;

  @NonNull
  public final ImageView reservationIcon;

  @NonNull
  public final LinearLayout reservationLayout;

  /**
   * Typed as Button, so a TextView that is not a Button at this id would fail binding with
   * ClassCastException.
   */
  @NonNull
  public final Button saveButton;

  @NonNull
  public final ImageView seatIcon;

  @NonNull
  public final TextView totalCapacityDeparture;

  @NonNull
  public final TextView totalCapacityService;

  @NonNull
  public final TextView totalReservesService;

  @NonNull
  public final TextView unvalidatedReservationsService;

  /**
   * Typed as TextView, so the layout may place an EditText or any other TextView subclass here;
   * through this field, callers see only the TextView API.
   */
  @NonNull
  public final TextView userEditText;

  @NonNull
  public final CardView userLayout;

  @NonNull
  public final TextView validatedWithoutReservationService;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The argument order must match the call in bind, and because many parameters share the TextView
   * type, swapping two of them would still compile.
   */
  private FragmentCreateReservationSeatBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView availableCapacityDeparture, @NonNull TextView availableCapacityService,
      @NonNull LinearLayout bottomLayout, @NonNull ChipGroup busFloorChipGroup,
      @NonNull CardView busLayout, @NonNull TextView changeModeTextView,
      @NonNull TextView descriptionModeTextView, @NonNull CustomHeaderView header,
      @NonNull LinearLayout info, @NonNull RelativeLayout infoUserLayout,
      @NonNull RelativeLayout modeLayout, @NonNull TextView paramsTextView,
      @NonNull ImageView reservationIcon, @NonNull LinearLayout reservationLayout,
      @NonNull Button saveButton, @NonNull ImageView seatIcon,
      @NonNull TextView totalCapacityDeparture, @NonNull TextView totalCapacityService,
      @NonNull TextView totalReservesService, @NonNull TextView unvalidatedReservationsService,
      @NonNull TextView userEditText, @NonNull CardView userLayout,
      @NonNull TextView validatedWithoutReservationService) {
    this.rootView = rootView;
    this.availableCapacityDeparture = availableCapacityDeparture;
    this.availableCapacityService = availableCapacityService;
    this.bottomLayout = bottomLayout;
    this.busFloorChipGroup = busFloorChipGroup;
    this.busLayout = busLayout;
    this.changeModeTextView = changeModeTextView;
    this.descriptionModeTextView = descriptionModeTextView;
    this.header = header;
    this.info = info;
    this.infoUserLayout = infoUserLayout;
    this.modeLayout = modeLayout;
    this.paramsTextView = paramsTextView;
    this.reservationIcon = reservationIcon;
    this.reservationLayout = reservationLayout;
    this.saveButton = saveButton;
    this.seatIcon = seatIcon;
    this.totalCapacityDeparture = totalCapacityDeparture;
    this.totalCapacityService = totalCapacityService;
    this.totalReservesService = totalReservesService;
    this.unvalidatedReservationsService = unvalidatedReservationsService;
    this.userEditText = userEditText;
    this.userLayout = userLayout;
    this.validatedWithoutReservationService = validatedWithoutReservationService;
  }

  /**
   * Returns the RelativeLayout root that bind received.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, the root's layout attributes are not turned into LayoutParams from any
   * parent.
   */
  @NonNull
  public static FragmentCreateReservationSeatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCreateReservationSeatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attachToParent is true, so parent only supplies LayoutParams
    // and the view is added explicitly below.
    View root = inflater.inflate(R.layout.fragment_create_reservation_seat, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view tree that is already inflated and finds the children by id without inflating
   * anything.
   */
  @NonNull
  public static FragmentCreateReservationSeatBinding bind(@NonNull View rootView) {
    // Holds the id currently being looked up, so after a break it identifies the view that was not
    // found.
    int id;
    // Lookups run in alphabetical order of field name. On the first null, the labeled break skips
    // construction and jumps to the error path, so only the earliest missing id is reported; for
    // example, if header and saveButton are both missing, the message names header.
    missingId: {
      id = R.id.availableCapacityDeparture;
      // findChildViewById is generic, so its result is cast to the declared local type; a view of
      // another type at this id throws ClassCastException instead of the missing-view error.
      TextView availableCapacityDeparture = ViewBindings.findChildViewById(rootView, id);
      if (availableCapacityDeparture == null) {
        break missingId;
      }

      id = R.id.availableCapacityService;
      TextView availableCapacityService = ViewBindings.findChildViewById(rootView, id);
      if (availableCapacityService == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      LinearLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.busFloorChipGroup;
      ChipGroup busFloorChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (busFloorChipGroup == null) {
        break missingId;
      }

      id = R.id.busLayout;
      CardView busLayout = ViewBindings.findChildViewById(rootView, id);
      if (busLayout == null) {
        break missingId;
      }

      id = R.id.changeModeTextView;
      TextView changeModeTextView = ViewBindings.findChildViewById(rootView, id);
      if (changeModeTextView == null) {
        break missingId;
      }

      id = R.id.descriptionModeTextView;
      TextView descriptionModeTextView = ViewBindings.findChildViewById(rootView, id);
      if (descriptionModeTextView == null) {
        break missingId;
      }

      id = R.id.header;
      // CustomHeaderView comes from the com.norbenia.pttools package, so that class must be on the
      // classpath for this layout to bind.
      CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.info;
      LinearLayout info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.infoUserLayout;
      RelativeLayout infoUserLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoUserLayout == null) {
        break missingId;
      }

      id = R.id.modeLayout;
      RelativeLayout modeLayout = ViewBindings.findChildViewById(rootView, id);
      if (modeLayout == null) {
        break missingId;
      }

      id = R.id.paramsTextView;
      TextView paramsTextView = ViewBindings.findChildViewById(rootView, id);
      if (paramsTextView == null) {
        break missingId;
      }

      id = R.id.reservationIcon;
      ImageView reservationIcon = ViewBindings.findChildViewById(rootView, id);
      if (reservationIcon == null) {
        break missingId;
      }

      id = R.id.reservationLayout;
      LinearLayout reservationLayout = ViewBindings.findChildViewById(rootView, id);
      if (reservationLayout == null) {
        break missingId;
      }

      id = R.id.saveButton;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.seatIcon;
      ImageView seatIcon = ViewBindings.findChildViewById(rootView, id);
      if (seatIcon == null) {
        break missingId;
      }

      id = R.id.totalCapacityDeparture;
      TextView totalCapacityDeparture = ViewBindings.findChildViewById(rootView, id);
      if (totalCapacityDeparture == null) {
        break missingId;
      }

      id = R.id.totalCapacityService;
      TextView totalCapacityService = ViewBindings.findChildViewById(rootView, id);
      if (totalCapacityService == null) {
        break missingId;
      }

      id = R.id.totalReservesService;
      TextView totalReservesService = ViewBindings.findChildViewById(rootView, id);
      if (totalReservesService == null) {
        break missingId;
      }

      id = R.id.unvalidatedReservationsService;
      TextView unvalidatedReservationsService = ViewBindings.findChildViewById(rootView, id);
      if (unvalidatedReservationsService == null) {
        break missingId;
      }

      id = R.id.userEditText;
      TextView userEditText = ViewBindings.findChildViewById(rootView, id);
      if (userEditText == null) {
        break missingId;
      }

      id = R.id.userLayout;
      CardView userLayout = ViewBindings.findChildViewById(rootView, id);
      if (userLayout == null) {
        break missingId;
      }

      id = R.id.validatedWithoutReservationService;
      TextView validatedWithoutReservationService = ViewBindings.findChildViewById(rootView, id);
      if (validatedWithoutReservationService == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a RelativeLayout throws ClassCastException
      // only after every child has been found.
      return new FragmentCreateReservationSeatBinding((RelativeLayout) rootView,
          availableCapacityDeparture, availableCapacityService, bottomLayout, busFloorChipGroup,
          busLayout, changeModeTextView, descriptionModeTextView, header, info, infoUserLayout,
          modeLayout, paramsTextView, reservationIcon, reservationLayout, saveButton, seatIcon,
          totalCapacityDeparture, totalCapacityService, totalReservesService,
          unvalidatedReservationsService, userEditText, userLayout,
          validatedWithoutReservationService);
    }
    // getResourceName turns the numeric id into a name of the form package:id/entry, so a missing
    // header, for example, produces a message ending in the package name followed by :id/header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
