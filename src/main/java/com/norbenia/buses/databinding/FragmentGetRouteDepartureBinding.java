/*
 * Binds the inflated fragment_get_route_departure layout to typed references, so callers reach its
 * fourteen child views without their own lookups. Both inflate overloads build the view tree from
 * that layout and pass its root to bind. bind finds each child by id under that root and builds
 * the object only when every child is present. A missing child ends bind with a
 * NullPointerException naming that view, so a returned binding never holds a null field. The
 * object keeps no other state, and its fields stay fixed for its lifetime.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class FragmentGetRouteDepartureBinding implements ViewBinding {
  /**
   * Root of the bound tree, typed as LinearLayout because bind casts the view it was given to that
   * class; getRoot hands out this same view.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText confirmPin;

  @NonNull
  public final TextView confirmPinDescription;

  @NonNull
  public final RelativeLayout confirmPinLayout;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final EditText driverCode;

  @NonNull
  public final TextView driverCodeDescription;

  @NonNull
  public final RelativeLayout driverCodeLayout;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final EditText pin;

  @NonNull
  public final TextView pinDescription;

  @NonNull
  public final LinearLayout pinLayout;

  @NonNull
  public final TextView routeName;

  @NonNull
  public final TextView textHint;

  @NonNull
  public final Button viewButton;

  private FragmentGetRouteDepartureBinding(@NonNull LinearLayout rootView,
      @NonNull EditText confirmPin, @NonNull TextView confirmPinDescription,
      @NonNull RelativeLayout confirmPinLayout, @NonNull LinearLayout descriptionLayout,
      @NonNull EditText driverCode, @NonNull TextView driverCodeDescription,
      @NonNull RelativeLayout driverCodeLayout, @NonNull ProgressBar loadingBar,
      @NonNull EditText pin, @NonNull TextView pinDescription, @NonNull LinearLayout pinLayout,
      @NonNull TextView routeName, @NonNull TextView textHint, @NonNull Button viewButton) {
    this.rootView = rootView;
    this.confirmPin = confirmPin;
    this.confirmPinDescription = confirmPinDescription;
    this.confirmPinLayout = confirmPinLayout;
    this.descriptionLayout = descriptionLayout;
    this.driverCode = driverCode;
    this.driverCodeDescription = driverCodeDescription;
    this.driverCodeLayout = driverCodeLayout;
    this.loadingBar = loadingBar;
    this.pin = pin;
    this.pinDescription = pinDescription;
    this.pinLayout = pinLayout;
    this.routeName = routeName;
    this.textHint = textHint;
    this.viewButton = viewButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no container supplies layout params and nothing is attached;
   * same as the three-argument form with null and false.
   */
  @NonNull
  public static FragmentGetRouteDepartureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGetRouteDepartureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false lets the inflater build layout params for the parent's type
    // while still returning the layout's own root; with true it would return the parent, and bind
    // would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_get_route_departure, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose tree holds the fourteen ids, including one inflated elsewhere; the root
   * itself must be a LinearLayout or the cast further down throws ClassCastException.
   */
  @NonNull
  public static FragmentGetRouteDepartureBinding bind(@NonNull View rootView) {
    // Looks up each required child; on the first missing one, breaks out with its id.
    int id;
    // The label lets each failed check jump straight to the error code below while id still holds
    // the id just tried; if confirmPin is found but confirmPinDescription is not, id equals
    // R.id.confirmPinDescription when the message is built.
    missingId: {
      id = R.id.confirmPin;
      // The result is assigned to an EditText, so a view of an unrelated class with this id fails
      // here with ClassCastException rather than reaching the null check.
      EditText confirmPin = ViewBindings.findChildViewById(rootView, id);
      if (confirmPin == null) {
        break missingId;
      }

      id = R.id.confirmPinDescription;
      TextView confirmPinDescription = ViewBindings.findChildViewById(rootView, id);
      if (confirmPinDescription == null) {
        break missingId;
      }

      id = R.id.confirmPinLayout;
      RelativeLayout confirmPinLayout = ViewBindings.findChildViewById(rootView, id);
      if (confirmPinLayout == null) {
        break missingId;
      }

      id = R.id.descriptionLayout;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.driverCode;
      EditText driverCode = ViewBindings.findChildViewById(rootView, id);
      if (driverCode == null) {
        break missingId;
      }

      id = R.id.driverCodeDescription;
      TextView driverCodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (driverCodeDescription == null) {
        break missingId;
      }

      id = R.id.driverCodeLayout;
      RelativeLayout driverCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (driverCodeLayout == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.pin;
      EditText pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.pinDescription;
      TextView pinDescription = ViewBindings.findChildViewById(rootView, id);
      if (pinDescription == null) {
        break missingId;
      }

      id = R.id.pinLayout;
      LinearLayout pinLayout = ViewBindings.findChildViewById(rootView, id);
      if (pinLayout == null) {
        break missingId;
      }

      id = R.id.routeName;
      TextView routeName = ViewBindings.findChildViewById(rootView, id);
      if (routeName == null) {
        break missingId;
      }

      id = R.id.textHint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      id = R.id.viewButton;
      Button viewButton = ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed; the arguments must stay in the
      // constructor's order, since several share a type and a swap would still compile.
      return new FragmentGetRouteDepartureBinding((LinearLayout) rootView, confirmPin,
          confirmPinDescription, confirmPinLayout, descriptionLayout, driverCode,
          driverCodeDescription, driverCodeLayout, loadingBar, pin, pinDescription, pinLayout,
          routeName, textHint, viewButton);
    }
    // Turns the numeric id into its package:type/name form, for example com.norbenia.buses:id/pin,
    // so the message names the view readably.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers see only the first missing id in lookup order, not a list of every missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
