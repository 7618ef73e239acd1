/*
 * Binds one inflated list_item_departure_flexible tree, a LinearLayout root with twenty required
 * children, to final typed fields. Some children are a Material ChipGroup, an AppCompatImageView
 * and a CircleImageView, so the views with those ids must be instances of those classes. inflate
 * creates the tree and forwards its root to bind. bind finds each child by id and throws on the
 * first one missing; the private constructor is reached only from bind.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.google.android.material.chip.ChipGroup;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ListItemDepartureFlexibleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout cardLayout;

  /**
   * A CircleImageView, so the view under this id must be of that class or a subclass; anything
   * else fails the assignment in bind.
   */
  @NonNull
  public final CircleImageView communityAvatar;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView dateDetailsItem;

  @NonNull
  public final AppCompatImageView departureCommentIcon;

  @NonNull
  public final TextView destiny;

  @NonNull
  public final RelativeLayout headerCard;

  @NonNull
  public final TextView infoDeparture;

  /**
   * A child RelativeLayout found by its own id, distinct from rootView, which is a LinearLayout.
   */
  @NonNull
  public final RelativeLayout infoDepartureLayout;

  @NonNull
  public final LinearLayout infoHeader;

  @NonNull
  public final ChipGroup labelsChipGroup;

  @NonNull
  public final Button reviewButton;

  @NonNull
  public final Button startButton;

  @NonNull
  public final TextView state;

  @NonNull
  public final RelativeLayout stateDepartureLayout;

  @NonNull
  public final TextView stateLabel;

  @NonNull
  public final TextView titleHeaderCard;

  @NonNull
  public final TextView vehicle;

  @NonNull
  public final LinearLayout vehicleDepartureLayout;

  @NonNull
  public final TextView vehicleLabel;

  /**
   * Private, so the only instances are those that bind builds after every lookup has returned
   * non-null.
   */
  private ListItemDepartureFlexibleBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout cardLayout, @NonNull CircleImageView communityAvatar,
      @NonNull TextView date, @NonNull TextView dateDetailsItem,
      @NonNull AppCompatImageView departureCommentIcon, @NonNull TextView destiny,
      @NonNull RelativeLayout headerCard, @NonNull TextView infoDeparture,
      @NonNull RelativeLayout infoDepartureLayout, @NonNull LinearLayout infoHeader,
      @NonNull ChipGroup labelsChipGroup, @NonNull Button reviewButton,
      @NonNull Button startButton, @NonNull TextView state,
      @NonNull RelativeLayout stateDepartureLayout, @NonNull TextView stateLabel,
      @NonNull TextView titleHeaderCard, @NonNull TextView vehicle,
      @NonNull LinearLayout vehicleDepartureLayout, @NonNull TextView vehicleLabel) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.communityAvatar = communityAvatar;
    this.date = date;
    this.dateDetailsItem = dateDetailsItem;
    this.departureCommentIcon = departureCommentIcon;
    this.destiny = destiny;
    this.headerCard = headerCard;
    this.infoDeparture = infoDeparture;
    this.infoDepartureLayout = infoDepartureLayout;
    this.infoHeader = infoHeader;
    this.labelsChipGroup = labelsChipGroup;
    this.reviewButton = reviewButton;
    this.startButton = startButton;
    this.state = state;
    this.stateDepartureLayout = stateDepartureLayout;
    this.stateLabel = stateLabel;
    this.titleHeaderCard = titleHeaderCard;
    this.vehicle = vehicle;
    this.vehicleDepartureLayout = vehicleDepartureLayout;
    this.vehicleLabel = vehicleLabel;
  }

  /**
   * Returns the outer LinearLayout; every other field lies inside it, so this is the view to place
   * in a container.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflate with no parent and no attaching, which leaves the root without container
   * layout parameters.
   */
  @NonNull
  public static ListItemDepartureFlexibleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemDepartureFlexibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflater returns the new LinearLayout even when parent is
    // given, because bind must receive the layout root. parent only lends layout parameters here.
    View root = inflater.inflate(R.layout.list_item_departure_flexible, parent, false);
    // Attaching is done by hand after inflation. addView throws NullPointerException if
    // attachToParent is true while parent is null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemDepartureFlexibleBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run alphabetically by id name, and id is reassigned before each one. A break
    // therefore carries the first absent id out of the block; for example, with date and vehicle
    // both missing, the message names date.
    missingId: {
      id = R.id.cardLayout;
      RelativeLayout cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.communityAvatar;
      CircleImageView communityAvatar = ViewBindings.findChildViewById(rootView, id);
      if (communityAvatar == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.dateDetailsItem;
      TextView dateDetailsItem = ViewBindings.findChildViewById(rootView, id);
      if (dateDetailsItem == null) {
        break missingId;
      }

      id = R.id.departureCommentIcon;
      // As with every lookup here, the result is assigned straight to the declared type, so this
      // id must name an AppCompatImageView or a subclass.
      AppCompatImageView departureCommentIcon = ViewBindings.findChildViewById(rootView, id);
      if (departureCommentIcon == null) {
        break missingId;
      }

      id = R.id.destiny;
      TextView destiny = ViewBindings.findChildViewById(rootView, id);
      if (destiny == null) {
        break missingId;
      }

      id = R.id.headerCard;
      RelativeLayout headerCard = ViewBindings.findChildViewById(rootView, id);
      if (headerCard == null) {
        break missingId;
      }

      id = R.id.infoDeparture;
      TextView infoDeparture = ViewBindings.findChildViewById(rootView, id);
      if (infoDeparture == null) {
        break missingId;
      }

      id = R.id.infoDepartureLayout;
      RelativeLayout infoDepartureLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoDepartureLayout == null) {
        break missingId;
      }

      id = R.id.infoHeader;
      LinearLayout infoHeader = ViewBindings.findChildViewById(rootView, id);
      if (infoHeader == null) {
        break missingId;
      }

      id = R.id.labelsChipGroup;
      ChipGroup labelsChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (labelsChipGroup == null) {
        break missingId;
      }

      id = R.id.reviewButton;
      Button reviewButton = ViewBindings.findChildViewById(rootView, id);
      if (reviewButton == null) {
        break missingId;
      }

      id = R.id.startButton;
      Button startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.state;
      TextView state = ViewBindings.findChildViewById(rootView, id);
      if (state == null) {
        break missingId;
      }

      id = R.id.stateDepartureLayout;
      RelativeLayout stateDepartureLayout = ViewBindings.findChildViewById(rootView, id);
      if (stateDepartureLayout == null) {
        break missingId;
      }

      id = R.id.stateLabel;
      TextView stateLabel = ViewBindings.findChildViewById(rootView, id);
      if (stateLabel == null) {
        break missingId;
      }

      id = R.id.titleHeaderCard;
      TextView titleHeaderCard = ViewBindings.findChildViewById(rootView, id);
      if (titleHeaderCard == null) {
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

      // This is the last lookup; the holder is built only after it succeeds.
      id = R.id.vehicleLabel;
      TextView vehicleLabel = ViewBindings.findChildViewById(rootView, id);
      if (vehicleLabel == null) {
        break missingId;
      }

      // The cast of rootView is the only type check on the root. A root that is not a LinearLayout
      // fails here, after all twenty lookups have already succeeded.
      return new ListItemDepartureFlexibleBinding((LinearLayout) rootView, cardLayout,
          communityAvatar, date, dateDetailsItem, departureCommentIcon, destiny, headerCard,
          infoDeparture, infoDepartureLayout, infoHeader, labelsChipGroup, reviewButton,
          startButton, state, stateDepartureLayout, stateLabel, titleHeaderCard, vehicle,
          vehicleDepartureLayout, vehicleLabel);
    }
    // Reached only by a break. getResourceName maps the id to a package:id/entry name, and the
    // failure is reported as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
