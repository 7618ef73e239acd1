/*
 * Holds typed references to the views of the activity_details_date_accepted_flexible layout, so
 * callers can reach them without their own findViewById calls and casts. Both inflate methods
 * inflate that layout and hand its root to bind. bind looks up each required view by id, wraps the
 * view with id loadingLayout in its own LoadingLayoutBinding, and passes everything to the private
 * constructor. The resulting object keeps only final references, so it stays tied to the one view
 * tree it was bound to, and a new tree needs a new bind call. A missing view stops bind with a
 * NullPointerException naming that view's resource id.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.norbenia.buses.R;
import com.norbenia.pttools.databinding.LoadingLayoutBinding;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;
import com.google.android.material.chip.ChipGroup;

/**
 * Instances exist only through bind, since the constructor is private. So every view field has
 * passed one of bind's null checks, except mainLayout, which comes from the root cast, and
 * loadingLayout, which comes from the nested bind.
 */
public final class ActivityDetailsDateAcceptedFlexibleBinding implements ViewBinding {
  /**
   * This is the view getRoot returns. It is the same object as mainLayout, because bind passes the
   * cast root for both arguments.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button acceptDepartureButton;

  @NonNull
  public final RelativeLayout actionDepartureLayout;

  @NonNull
  public final TableLayout actionPendingDepartureLayout;

  @NonNull
  public final LinearLayout body;

  @NonNull
  public final LinearLayout costDepartureLayout;

  @NonNull
  public final TextView costTextView;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout dateLayout;

  @NonNull
  public final TextView description11;

  @NonNull
  public final TextView description12;

  @NonNull
  public final TableRow description1TableRow;

  @NonNull
  public final TextView description21;

  @NonNull
  public final TextView description22;

  @NonNull
  public final TableRow description2TableRow;

  @NonNull
  public final TextView destiny;

  @NonNull
  public final CustomHeaderView header;

  @NonNull
  public final LinearLayout infoDeparture;

  @NonNull
  public final TextView instructionsEnableDeparture;

  @NonNull
  public final ChipGroup labelsChipGroup;

  @NonNull
  public final LinearLayout labelsLayout;

  /**
   * Wraps the included loading view in its own binding rather than holding a plain View, so that
   * layout's children are reached through this field's members.
   */
  @NonNull
  public final LoadingLayoutBinding loadingLayout;

  /**
   * A lookup by id cannot fill this field, because findChildViewById skips the view it is called
   * on. bind therefore uses the root directly.
   */
  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final LottieAnimationView pulseLottie;

  @NonNull
  public final Button rejectDepartureButton;

  @NonNull
  public final TextView resume;

  @NonNull
  public final LinearLayout resumeDepartureLayout;

  @NonNull
  public final Button startDepartureButton;

  @NonNull
  public final TextView state;

  @NonNull
  public final LinearLayout stateDepartureLayout;

  @NonNull
  public final TextView stateLabel;

  @NonNull
  public final TextView title11;

  @NonNull
  public final TextView title12;

  @NonNull
  public final TableRow title1TableRow;

  @NonNull
  public final TextView title21;

  @NonNull
  public final TextView title22;

  @NonNull
  public final TableRow title2TableRow;

  @NonNull
  public final TextView typeDeparture;

  @NonNull
  public final TextView vehicle;

  @NonNull
  public final LinearLayout vehicleDepartureLayout;

  @NonNull
  public final TextView viewReservations;

  @NonNull
  public final TextView viewStops;

  /**
   * Only stores its arguments and does no checks, relying on bind to have rejected nulls. The
   * argument order must match the list bind passes at its return, since many parameters share a
   * type and a swap would still compile.
   */
  private ActivityDetailsDateAcceptedFlexibleBinding(@NonNull RelativeLayout rootView,
      @NonNull Button acceptDepartureButton, @NonNull RelativeLayout actionDepartureLayout,
      @NonNull TableLayout actionPendingDepartureLayout, @NonNull LinearLayout body,
      @NonNull LinearLayout costDepartureLayout, @NonNull TextView costTextView,
      @NonNull TextView date, @NonNull LinearLayout dateLayout, @NonNull TextView description11,
      @NonNull TextView description12, @NonNull TableRow description1TableRow,
      @NonNull TextView description21, @NonNull TextView description22,
      @NonNull TableRow description2TableRow, @NonNull TextView destiny,
      @NonNull CustomHeaderView header, @NonNull LinearLayout infoDeparture,
      @NonNull TextView instructionsEnableDeparture, @NonNull ChipGroup labelsChipGroup,
      @NonNull LinearLayout labelsLayout, @NonNull LoadingLayoutBinding loadingLayout,
      @NonNull RelativeLayout mainLayout, @NonNull LottieAnimationView pulseLottie,
      @NonNull Button rejectDepartureButton, @NonNull TextView resume,
      @NonNull LinearLayout resumeDepartureLayout, @NonNull Button startDepartureButton,
      @NonNull TextView state, @NonNull LinearLayout stateDepartureLayout,
      @NonNull TextView stateLabel, @NonNull TextView title11, @NonNull TextView title12,
      @NonNull TableRow title1TableRow, @NonNull TextView title21, @NonNull TextView title22,
      @NonNull TableRow title2TableRow, @NonNull TextView typeDeparture,
      @NonNull TextView vehicle, @NonNull LinearLayout vehicleDepartureLayout,
      @NonNull TextView viewReservations, @NonNull TextView viewStops) {
    this.rootView = rootView;
    this.acceptDepartureButton = acceptDepartureButton;
    this.actionDepartureLayout = actionDepartureLayout;
    this.actionPendingDepartureLayout = actionPendingDepartureLayout;
    this.body = body;
    this.costDepartureLayout = costDepartureLayout;
    this.costTextView = costTextView;
    this.date = date;
    this.dateLayout = dateLayout;
    this.description11 = description11;
    this.description12 = description12;
    this.description1TableRow = description1TableRow;
    this.description21 = description21;
    this.description22 = description22;
    this.description2TableRow = description2TableRow;
    this.destiny = destiny;
    this.header = header;
    this.infoDeparture = infoDeparture;
    this.instructionsEnableDeparture = instructionsEnableDeparture;
    this.labelsChipGroup = labelsChipGroup;
    this.labelsLayout = labelsLayout;
    this.loadingLayout = loadingLayout;
    this.mainLayout = mainLayout;
    this.pulseLottie = pulseLottie;
    this.rejectDepartureButton = rejectDepartureButton;
    this.resume = resume;
    this.resumeDepartureLayout = resumeDepartureLayout;
    this.startDepartureButton = startDepartureButton;
    this.state = state;
    this.stateDepartureLayout = stateDepartureLayout;
    this.stateLabel = stateLabel;
    this.title11 = title11;
    this.title12 = title12;
    this.title1TableRow = title1TableRow;
    this.title21 = title21;
    this.title22 = title22;
    this.title2TableRow = title2TableRow;
    this.typeDeparture = typeDeparture;
    this.vehicle = vehicle;
    this.vehicleDepartureLayout = vehicleDepartureLayout;
    this.viewReservations = viewReservations;
    this.viewStops = viewStops;
  }

  /**
   * Returns the root that was passed to bind. When inflate(inflater) was used, this root has no
   * parent yet, so the caller must add it somewhere for it to be shown.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and no attachment. With no parent, LayoutInflater does not apply
   * the layout_ attributes on the root element, so the root gets default layout params when it is
   * later added to a container.
   */
  @NonNull
  public static ActivityDetailsDateAcceptedFlexibleBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailsDateAcceptedFlexibleBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attachToRoot, so inflate returns the layout's own root rather than
    // the parent, which is the view bind needs. Attaching is done below by hand, while a non-null
    // parent still supplies the layout params for the root.
    View root = inflater.inflate(R.layout.activity_details_date_accepted_flexible, parent, false);
    // parent must be non-null when attachToParent is true, because addView is called on it. The
    // view is attached before bind runs, so a tree that lacks a required view is already in the
    // parent when bind then throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view tree whose root is a RelativeLayout containing every listed id, including a
   * tree inflated elsewhere. A root of another type fails with ClassCastException at the
   * mainLayout cast, but only if every lookup before that cast succeeded.
   */
  @NonNull
  public static ActivityDetailsDateAcceptedFlexibleBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress. After a break it therefore names the first view that
    // was not found.
    int id;
    // A labeled block replaces one throw per view: each failed check breaks out to the single
    // throw after the block, and only the path where every check passes reaches the return inside
    // it. If both costTextView and viewStops are missing, the break happens at costTextView, only
    // that id is reported, and viewStops is never looked up.
    missingId: {
      id = R.id.acceptDepartureButton;
      // findChildViewById searches the descendants of rootView, not rootView itself, and its
      // generic result is cast to the declared type. A view that has this id but is not a Button
      // throws ClassCastException here rather than reaching the null check.
      Button acceptDepartureButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptDepartureButton == null) {
        break missingId;
      }

      id = R.id.actionDepartureLayout;
      RelativeLayout actionDepartureLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionDepartureLayout == null) {
        break missingId;
      }

      id = R.id.actionPendingDepartureLayout;
      TableLayout actionPendingDepartureLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionPendingDepartureLayout == null) {
        break missingId;
      }

      id = R.id.body;
      LinearLayout body = ViewBindings.findChildViewById(rootView, id);
      if (body == null) {
        break missingId;
      }

      id = R.id.costDepartureLayout;
      LinearLayout costDepartureLayout = ViewBindings.findChildViewById(rootView, id);
      if (costDepartureLayout == null) {
        break missingId;
      }

      id = R.id.costTextView;
      TextView costTextView = ViewBindings.findChildViewById(rootView, id);
      if (costTextView == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateLayout;
      LinearLayout dateLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.description11;
      TextView description11 = ViewBindings.findChildViewById(rootView, id);
      if (description11 == null) {
        break missingId;
      }

      id = R.id.description12;
      TextView description12 = ViewBindings.findChildViewById(rootView, id);
      if (description12 == null) {
        break missingId;
      }

      id = R.id.description1TableRow;
      TableRow description1TableRow = ViewBindings.findChildViewById(rootView, id);
      if (description1TableRow == null) {
        break missingId;
      }

      id = R.id.description21;
      TextView description21 = ViewBindings.findChildViewById(rootView, id);
      if (description21 == null) {
        break missingId;
      }

      id = R.id.description22;
      TextView description22 = ViewBindings.findChildViewById(rootView, id);
      if (description22 == null) {
        break missingId;
      }

      id = R.id.description2TableRow;
      TableRow description2TableRow = ViewBindings.findChildViewById(rootView, id);
      if (description2TableRow == null) {
        break missingId;
      }

      id = R.id.destiny;
      TextView destiny = ViewBindings.findChildViewById(rootView, id);
      if (destiny == null) {
        break missingId;
      }

      id = R.id.header;
      CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.infoDeparture;
      LinearLayout infoDeparture = ViewBindings.findChildViewById(rootView, id);
      if (infoDeparture == null) {
        break missingId;
      }

      id = R.id.instructionsEnableDeparture;
      TextView instructionsEnableDeparture = ViewBindings.findChildViewById(rootView, id);
      if (instructionsEnableDeparture == null) {
        break missingId;
      }

      id = R.id.labelsChipGroup;
      ChipGroup labelsChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (labelsChipGroup == null) {
        break missingId;
      }

      id = R.id.labelsLayout;
      LinearLayout labelsLayout = ViewBindings.findChildViewById(rootView, id);
      if (labelsLayout == null) {
        break missingId;
      }

      // id is set before every lookup, including this one, because the shared throw reads whatever
      // value is current when a check breaks out.
      id = R.id.loadingLayout;
      // Fetched as a plain View, since only its presence is checked here.
      // LoadingLayoutBinding.bind then resolves the views inside it.
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      LoadingLayoutBinding binding_loadingLayout = LoadingLayoutBinding.bind(loadingLayout);

      // This step neither sets id nor checks for null, so id still holds R.id.loadingLayout at
      // this point. A root that is not a RelativeLayout throws ClassCastException here instead of
      // the missing-view error.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.pulseLottie;
      LottieAnimationView pulseLottie = ViewBindings.findChildViewById(rootView, id);
      if (pulseLottie == null) {
        break missingId;
      }

      id = R.id.rejectDepartureButton;
      Button rejectDepartureButton = ViewBindings.findChildViewById(rootView, id);
      if (rejectDepartureButton == null) {
        break missingId;
      }

      id = R.id.resume;
      TextView resume = ViewBindings.findChildViewById(rootView, id);
      if (resume == null) {
        break missingId;
      }

      id = R.id.resumeDepartureLayout;
      LinearLayout resumeDepartureLayout = ViewBindings.findChildViewById(rootView, id);
      if (resumeDepartureLayout == null) {
        break missingId;
      }

      id = R.id.startDepartureButton;
      Button startDepartureButton = ViewBindings.findChildViewById(rootView, id);
      if (startDepartureButton == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.stateDepartureLayout;
      LinearLayout stateDepartureLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateDepartureLayout == null) {
        break missingId;
      }

      id = R.id.stateLabel;
      TextView stateLabel = ViewBindings.findChildViewById(rootView, id);
      if (stateLabel == null) {
        break missingId;
      }

      id = R.id.title11;
      TextView title11 = ViewBindings.findChildViewById(rootView, id);
      if (title11 == null) {
        break missingId;
      }

      id = R.id.title12;
      TextView title12 = ViewBindings.findChildViewById(rootView, id);
      if (title12 == null) {
        break missingId;
      }

      id = R.id.title1TableRow;
      TableRow title1TableRow = ViewBindings.findChildViewById(rootView, id);
      if (title1TableRow == null) {
        break missingId;
      }

      id = R.id.title21;
      TextView title21 = ViewBindings.findChildViewById(rootView, id);
      if (title21 == null) {
        break missingId;
      }

      id = R.id.title22;
      TextView title22 = ViewBindings.findChildViewById(rootView, id);
      if (title22 == null) {
        break missingId;
      }

      id = R.id.title2TableRow;
      TableRow title2TableRow = ViewBindings.findChildViewById(rootView, id);
      if (title2TableRow == null) {
        break missingId;
      }

      id = R.id.typeDeparture;
      TextView typeDeparture = ViewBindings.findChildViewById(rootView, id);
      if (typeDeparture == null) {
        break missingId;
      }

      id = R.id.vehicle;
      TextView vehicle = ViewBindings.findChildViewById(rootView, id);
      if (vehicle == null) {
        break missingId;
      }

      id = R.id.vehicleDepartureLayout;
      LinearLayout vehicleDepartureLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehicleDepartureLayout == null) {
        break missingId;
      }

      id = R.id.viewReservations;
      TextView viewReservations = ViewBindings.findChildViewById(rootView, id);
      if (viewReservations == null) {
        break missingId;
      }

      id = R.id.viewStops;
      TextView viewStops = ViewBindings.findChildViewById(rootView, id);
      if (viewStops == null) {
        break missingId;
      }

      // Reached only when every lookup above succeeded. The root is cast again for the rootView
      // argument, and it is the same object passed as mainLayout.
      return new ActivityDetailsDateAcceptedFlexibleBinding((RelativeLayout) rootView,
          acceptDepartureButton, actionDepartureLayout, actionPendingDepartureLayout, body,
          costDepartureLayout, costTextView, date, dateLayout, description11, description12,
          description1TableRow, description21, description22, description2TableRow, destiny, header,
          infoDeparture, instructionsEnableDeparture, labelsChipGroup, labelsLayout,
          binding_loadingLayout, mainLayout, pulseLottie, rejectDepartureButton, resume,
          resumeDepartureLayout, startDepartureButton, state, stateDepartureLayout, stateLabel,
          title11, title12, title1TableRow, title21, title22, title2TableRow, typeDeparture,
          vehicle, vehicleDepartureLayout, viewReservations, viewStops);
    }
    // The name has the form package:type/entry, for example "com.norbenia.buses:id/viewStops". This
    // makes the failing view readable in the crash message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view raises this exception instead of making bind return null, so its result can
    // be used without a null check. Any views already found are discarded with the partly checked
    // tree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
