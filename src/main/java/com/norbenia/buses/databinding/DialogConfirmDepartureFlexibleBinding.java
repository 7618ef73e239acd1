/*
 * Holds typed references to the six views of the dialog_confirm_departure_flexible layout: two
 * buttons, an icon and three text views. Either inflate overload builds the view tree and passes
 * it to bind. bind resolves every required child by id and only then calls the private
 * constructor. If the layout lacks any of the six views, bind throws, so an existing instance
 * always has all six fields non-null.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class DialogConfirmDepartureFlexibleBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as the layout's top-level RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button confirmDepartureButton;

  @NonNull
  public final AppCompatImageView iconInfoDeparture;

  @NonNull
  public final TextView infoDepartureDescription;

  @NonNull
  public final TextView infoDepartureTitle;

  @NonNull
  public final Button notConfirmDepartureButton;

  @NonNull
  public final TextView title;

  private DialogConfirmDepartureFlexibleBinding(@NonNull RelativeLayout rootView,
      @NonNull Button confirmDepartureButton, @NonNull AppCompatImageView iconInfoDeparture,
      @NonNull TextView infoDepartureDescription, @NonNull TextView infoDepartureTitle,
      @NonNull Button notConfirmDepartureButton, @NonNull TextView title) {
    this.rootView = rootView;
    this.confirmDepartureButton = confirmDepartureButton;
    this.iconInfoDeparture = iconInfoDeparture;
    this.infoDepartureDescription = infoDepartureDescription;
    this.infoDepartureTitle = infoDepartureTitle;
    this.notConfirmDepartureButton = notConfirmDepartureButton;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Narrows ViewBinding's View return type to RelativeLayout, so callers can use RelativeLayout
    // methods without a cast.
    return rootView;
  }

  @NonNull
  public static DialogConfirmDepartureFlexibleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a container and is attached
    // nowhere; the caller decides where it goes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogConfirmDepartureFlexibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation always passes false and attaches by hand below, so a given parent still supplies
    // layout params. When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    View root = inflater.inflate(R.layout.dialog_confirm_departure_flexible, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the root has already been added to
    // parent when the exception is thrown.
    return bind(root);
  }

  @NonNull
  public static DialogConfirmDepartureFlexibleBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first, so a missing view can be reported by resource name.
    int id;
    // A failed lookup leaves the block with id still holding the failing id. Lookups go in
    // alphabetical order of id names, so if both iconInfoDeparture and title were absent, only
    // iconInfoDeparture would be reported.
    missingId: {
      id = R.id.confirmDepartureButton;
      // The lookup searches below rootView and casts the result to the declared type. A view with
      // this id but of another class fails with ClassCastException, not a null.
      Button confirmDepartureButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmDepartureButton == null) {
        break missingId;
      }

      id = R.id.iconInfoDeparture;
      AppCompatImageView iconInfoDeparture = ViewBindings.findChildViewById(rootView, id);
      if (iconInfoDeparture == null) {
        break missingId;
      }

      id = R.id.infoDepartureDescription;
      TextView infoDepartureDescription = ViewBindings.findChildViewById(rootView, id);
      if (infoDepartureDescription == null) {
        break missingId;
      }

      id = R.id.infoDepartureTitle;
      TextView infoDepartureTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoDepartureTitle == null) {
        break missingId;
      }

      id = R.id.notConfirmDepartureButton;
      Button notConfirmDepartureButton = ViewBindings.findChildViewById(rootView, id);
      if (notConfirmDepartureButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed; the cast requires the layout's top element to
      // be a RelativeLayout.
      return new DialogConfirmDepartureFlexibleBinding((RelativeLayout) rootView,
          confirmDepartureButton, iconInfoDeparture, infoDepartureDescription, infoDepartureTitle,
          notConfirmDepartureButton, title);
    }
    // getResourceName turns the failing id into a "package:id/name" string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
