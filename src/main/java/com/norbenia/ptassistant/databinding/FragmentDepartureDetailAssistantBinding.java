/*
 * Holds typed references to the views of the fragment_departure_detail_assistant layout so callers
 * can reach them without doing their own id lookups. Either inflate overload builds the view tree
 * and hands its root to bind. bind looks up all 23 child ids in a fixed order. It then passes the
 * views, with the root cast to LinearLayout, to the private constructor. Because only bind calls
 * that constructor, each public field is set once and is non-null afterwards. A layout that lacks
 * any of these ids fails in bind with an exception naming the first missing id, so no partly
 * filled binding is ever returned.
 */
package com.norbenia.ptassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.ptassistant.R;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

public final class FragmentDepartureDetailAssistantBinding implements ViewBinding {
  /**
   * Root of the bound tree; it is kept private and exposed only through getRoot, whose
   * LinearLayout return type is narrower than the plain View the ViewBinding contract asks for.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout body;

  @NonNull
  public final LinearLayout bodyDetails;

  @NonNull
  public final RelativeLayout bodyTitle;

  @NonNull
  public final TextView driver;

  @NonNull
  public final Button editValidationButton;

  /**
   * Declared as CustomHeaderView, so the assignment from the generic lookup in bind throws
   * ClassCastException if the view with this id has another type.
   */
  @NonNull
  public final CustomHeaderView header;

  @NonNull
  public final TableLayout headerList;

  /**
   * One of four ExtendedFloatingActionButton fields, with mapButton, seatButton and
   * validationButton; each is found by its own id, so they refer to different views.
   */
  @NonNull
  public final ExtendedFloatingActionButton historyButton;

  @NonNull
  public final TextView linkedButton;

  @NonNull
  public final TextView linkedCount;

  /**
   * A Button inside this screen's layout, resolved in this tree only; the linked-with-plate
   * binding has a field of the same name that is bound separately.
   */
  @NonNull
  public final Button linkedToBusButton;

  @NonNull
  public final LinearLayout linkedToBusButtonContainer;

  @NonNull
  public final ExtendedFloatingActionButton mapButton;

  @NonNull
  public final LinearLayout optionsLayout;

  @NonNull
  public final TextView pendingToLinkButton;

  @NonNull
  public final TextView pendingToLinkCount;

  @NonNull
  public final TextView plate;

  @NonNull
  public final ExtendedFloatingActionButton seatButton;

  @NonNull
  public final TextView startDeparture;

  @NonNull
  public final TextView startDepartureLabel;

  @NonNull
  public final TextView titleRoute;

  @NonNull
  public final ExtendedFloatingActionButton validationButton;

  /**
   * Only located here; this class sets no adapter or layout manager on it, so the caller must
   * supply both before it can show rows.
   */
  @NonNull
  public final RecyclerView validationsRecyclerView;

  /**
   * Parameters follow the field declaration order. Nine of them are TextView, so a swapped pair in
   * the call from bind would still compile, and that call must keep the same order.
   */
  private FragmentDepartureDetailAssistantBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout body, @NonNull LinearLayout bodyDetails,
      @NonNull RelativeLayout bodyTitle, @NonNull TextView driver,
      @NonNull Button editValidationButton, @NonNull CustomHeaderView header,
      @NonNull TableLayout headerList, @NonNull ExtendedFloatingActionButton historyButton,
      @NonNull TextView linkedButton, @NonNull TextView linkedCount,
      @NonNull Button linkedToBusButton, @NonNull LinearLayout linkedToBusButtonContainer,
      @NonNull ExtendedFloatingActionButton mapButton, @NonNull LinearLayout optionsLayout,
      @NonNull TextView pendingToLinkButton, @NonNull TextView pendingToLinkCount,
      @NonNull TextView plate, @NonNull ExtendedFloatingActionButton seatButton,
      @NonNull TextView startDeparture, @NonNull TextView startDepartureLabel,
      @NonNull TextView titleRoute, @NonNull ExtendedFloatingActionButton validationButton,
      @NonNull RecyclerView validationsRecyclerView) {
    this.rootView = rootView;
    this.body = body;
    this.bodyDetails = bodyDetails;
    this.bodyTitle = bodyTitle;
    this.driver = driver;
    this.editValidationButton = editValidationButton;
    this.header = header;
    this.headerList = headerList;
    this.historyButton = historyButton;
    this.linkedButton = linkedButton;
    this.linkedCount = linkedCount;
    this.linkedToBusButton = linkedToBusButton;
    this.linkedToBusButtonContainer = linkedToBusButtonContainer;
    this.mapButton = mapButton;
    this.optionsLayout = optionsLayout;
    this.pendingToLinkButton = pendingToLinkButton;
    this.pendingToLinkCount = pendingToLinkCount;
    this.plate = plate;
    this.seatButton = seatButton;
    this.startDeparture = startDeparture;
    this.startDepartureLabel = startDepartureLabel;
    this.titleRoute = titleRoute;
    this.validationButton = validationButton;
    this.validationsRecyclerView = validationsRecyclerView;
  }

  /**
   * Returns the LinearLayout that bind received, which is the outermost view of the layout when
   * the binding came from inflate.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): with no parent the root gets no layout params from a
   * container and stays unattached.
   */
  @NonNull
  public static FragmentDepartureDetailAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDepartureDetailAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, so the inflater returns the layout's own root rather
    // than the parent. The parent, when given, only supplies layout params for that root.
    View root = inflater.inflate(R.layout.fragment_departure_detail_assistant, parent, false);
    // Attaching happens here, after inflation, so a true flag with a null parent reaches
    // parent.addView on null; callers that attach must pass a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Child lookup happens after any attach, on the layout root itself, so attaching does not
    // change which views are found.
    return bind(root);
  }

  /**
   * Also usable on a view inflated elsewhere, but rootView must be a LinearLayout. The constructor
   * call casts it, so a different root type throws ClassCastException only after every lookup has
   * succeeded.
   */
  @NonNull
  public static FragmentDepartureDetailAssistantBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // id is overwritten before every lookup, so when one returns null the variable still holds
      // that view's id for the error message below.
      id = R.id.body;
      RelativeLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.bodyDetails;
      LinearLayout bodyDetails = ViewBindings.findChildViewById(rootView, id);
      if (bodyDetails == null) {
        break missingId;
      }

      id = R.id.bodyTitle;
      RelativeLayout bodyTitle = ViewBindings.findChildViewById(rootView, id);
      if (bodyTitle == null) {
        break missingId;
      }

      id = R.id.driver;
      TextView driver = ViewBindings.findChildViewById(rootView, id);
      if (driver == null) {
        break missingId;
      }

      id = R.id.editValidationButton;
      Button editValidationButton = ViewBindings.findChildViewById(rootView, id);
      if (editValidationButton == null) {
        break missingId;
      }

      id = R.id.header;
      CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.headerList;
      TableLayout headerList = ViewBindings.findChildViewById(rootView, id);
      if (headerList == null) {
        break missingId;
      }

      id = R.id.historyButton;
      ExtendedFloatingActionButton historyButton = ViewBindings.findChildViewById(rootView, id);
      if (historyButton == null) {
        break missingId;
      }

      id = R.id.linkedButton;
      TextView linkedButton = ViewBindings.findChildViewById(rootView, id);
      if (linkedButton == null) {
        break missingId;
      }

      id = R.id.linkedCount;
      TextView linkedCount = ViewBindings.findChildViewById(rootView, id);
      if (linkedCount == null) {
        break missingId;
      }

      id = R.id.linkedToBusButton;
      Button linkedToBusButton = ViewBindings.findChildViewById(rootView, id);
      if (linkedToBusButton == null) {
        break missingId;
      }

      id = R.id.linkedToBusButtonContainer;
      LinearLayout linkedToBusButtonContainer = ViewBindings.findChildViewById(rootView, id);
      if (linkedToBusButtonContainer == null) {
        break missingId;
      }

      id = R.id.mapButton;
      ExtendedFloatingActionButton mapButton = ViewBindings.findChildViewById(rootView, id);
      if (mapButton == null) {
        break missingId;
      }

      id = R.id.optionsLayout;
      LinearLayout optionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (optionsLayout == null) {
        break missingId;
      }

      id = R.id.pendingToLinkButton;
      TextView pendingToLinkButton = ViewBindings.findChildViewById(rootView, id);
      if (pendingToLinkButton == null) {
        break missingId;
      }

      id = R.id.pendingToLinkCount;
      TextView pendingToLinkCount = ViewBindings.findChildViewById(rootView, id);
      if (pendingToLinkCount == null) {
        break missingId;
      }

      id = R.id.plate;
      TextView plate = ViewBindings.findChildViewById(rootView, id);
      if (plate == null) {
        break missingId;
      }

      id = R.id.seatButton;
      ExtendedFloatingActionButton seatButton = ViewBindings.findChildViewById(rootView, id);
      if (seatButton == null) {
        break missingId;
      }

      id = R.id.startDeparture;
      TextView startDeparture = ViewBindings.findChildViewById(rootView, id);
      if (startDeparture == null) {
        break missingId;
      }

      id = R.id.startDepartureLabel;
      TextView startDepartureLabel = ViewBindings.findChildViewById(rootView, id);
      if (startDepartureLabel == null) {
        break missingId;
      }

      id = R.id.titleRoute;
      TextView titleRoute = ViewBindings.findChildViewById(rootView, id);
      if (titleRoute == null) {
        break missingId;
      }

      id = R.id.validationButton;
      ExtendedFloatingActionButton validationButton = ViewBindings.findChildViewById(rootView, id);
      if (validationButton == null) {
        break missingId;
      }

      id = R.id.validationsRecyclerView;
      RecyclerView validationsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (validationsRecyclerView == null) {
        break missingId;
      }

      // Reached only when all 23 lookups found a view.
      return new FragmentDepartureDetailAssistantBinding((LinearLayout) rootView, body,
          bodyDetails, bodyTitle, driver, editValidationButton, header, headerList, historyButton,
          linkedButton, linkedCount, linkedToBusButton, linkedToBusButtonContainer, mapButton,
          optionsLayout, pendingToLinkButton, pendingToLinkCount, plate, seatButton, startDeparture,
          startDepartureLabel, titleRoute, validationButton, validationsRecyclerView);
    }
    // Turns the numeric id into its resource name, of the form package:id/entry. Example: if both
    // plate and titleRoute are missing, plate is checked first, so the message names only plate.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
