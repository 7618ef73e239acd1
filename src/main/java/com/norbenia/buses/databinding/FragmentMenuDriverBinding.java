/*
 * Gives direct references to the views of the driver menu layout, so callers don't look each one
 * up again. Either inflate overload inflates fragment_menu_driver and hands the root to bind, or a
 * caller can call bind on a root that is already inflated. bind looks up nineteen descendant views
 * by id in a fixed order and throws on the first one it cannot find, so a returned binding has
 * every field filled. The root must be a RelativeLayout, and getRoot returns that same view.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;

/**
 * Implements ViewBinding so generic code can reach the root through getRoot; every field is final,
 * so an instance never changes after bind builds it.
 */
public final class FragmentMenuDriverBinding implements ViewBinding {
  /**
   * The exact view passed to bind; it is private and exposed only through getRoot, typed as
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bodyMenuDriverLayout;

  @NonNull
  public final LinearLayout driverEmergencyLayout;

  @NonNull
  public final ImageView driverEmergencyMenuDriverIcon;

  /**
   * A CustomHeaderView from the pttools UI package; bind finds it with the same id lookup as the
   * plain Android widgets.
   */
  @NonNull
  public final CustomHeaderView header;

  @NonNull
  public final LinearLayout menuDriverItems;

  @NonNull
  public final LinearLayout offlineValidationsLayout;

  @NonNull
  public final ImageView offlineValidationsMenuDriverIcon;

  @NonNull
  public final TextView offlineValidationsMenuDriverText;

  @NonNull
  public final LinearLayout passengersValidateLayout;

  @NonNull
  public final LinearLayout releaseReservationsLayout;

  @NonNull
  public final LinearLayout reservationsPassengersLayout;

  @NonNull
  public final RelativeLayout resumeDepartureLayout;

  @NonNull
  public final TextView titleResumeDeparture;

  @NonNull
  public final TextView typeDeparture;

  @NonNull
  public final LinearLayout validationLayout;

  @NonNull
  public final ImageView validationMenuDriverIcon;

  @NonNull
  public final TextView validationPassedCount;

  /**
   * Declared as TableLayout, so the view with this id in the layout must be a TableLayout or a
   * subclass; otherwise the typed assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final TableLayout validationPassedRefusedCount;

  @NonNull
  public final TextView validationRefusedCount;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null;
   * the parameters follow the field order one to one.
   */
  private FragmentMenuDriverBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bodyMenuDriverLayout, @NonNull LinearLayout driverEmergencyLayout,
      @NonNull ImageView driverEmergencyMenuDriverIcon, @NonNull CustomHeaderView header,
      @NonNull LinearLayout menuDriverItems, @NonNull LinearLayout offlineValidationsLayout,
      @NonNull ImageView offlineValidationsMenuDriverIcon,
      @NonNull TextView offlineValidationsMenuDriverText,
      @NonNull LinearLayout passengersValidateLayout,
      @NonNull LinearLayout releaseReservationsLayout,
      @NonNull LinearLayout reservationsPassengersLayout,
      @NonNull RelativeLayout resumeDepartureLayout, @NonNull TextView titleResumeDeparture,
      @NonNull TextView typeDeparture, @NonNull LinearLayout validationLayout,
      @NonNull ImageView validationMenuDriverIcon, @NonNull TextView validationPassedCount,
      @NonNull TableLayout validationPassedRefusedCount,
      @NonNull TextView validationRefusedCount) {
    this.rootView = rootView;
    this.bodyMenuDriverLayout = bodyMenuDriverLayout;
    this.driverEmergencyLayout = driverEmergencyLayout;
    this.driverEmergencyMenuDriverIcon = driverEmergencyMenuDriverIcon;
    this.header = header;
    this.menuDriverItems = menuDriverItems;
    this.offlineValidationsLayout = offlineValidationsLayout;
    this.offlineValidationsMenuDriverIcon = offlineValidationsMenuDriverIcon;
    this.offlineValidationsMenuDriverText = offlineValidationsMenuDriverText;
    this.passengersValidateLayout = passengersValidateLayout;
    this.releaseReservationsLayout = releaseReservationsLayout;
    this.reservationsPassengersLayout = reservationsPassengersLayout;
    this.resumeDepartureLayout = resumeDepartureLayout;
    this.titleResumeDeparture = titleResumeDeparture;
    this.typeDeparture = typeDeparture;
    this.validationLayout = validationLayout;
    this.validationMenuDriverIcon = validationMenuDriverIcon;
    this.validationPassedCount = validationPassedCount;
    this.validationPassedRefusedCount = validationPassedRefusedCount;
    this.validationRefusedCount = validationRefusedCount;
  }

  /**
   * Returns the same object handed to bind, narrowed from ViewBinding's View return type to
   * RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root comes back detached and the inflater has no parent to build
   * layout params from; the caller must attach it, for example with setContentView or addView.
   */
  @NonNull
  public static FragmentMenuDriverBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuDriverBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when a parent is given, so inflate returns the layout's own
    // root rather than parent, which bind needs; parent is passed only so the root gets layout
    // params suited to it.
    View root = inflater.inflate(R.layout.fragment_menu_driver, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the descendants of rootView for each required id and keeps the results in locals,
   * building the binding only after all have been found. Nothing is cached, so every call repeats
   * all nineteen lookups.
   */
  @NonNull
  public static FragmentMenuDriverBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is not found.
    int id;
    // Each step assigns id before its lookup, so at any break id names the view that failed. When
    // several views are missing, the check order decides which one is reported: if header and
    // typeDeparture are both absent, header is reported because it is checked first.
    missingId: {
      id = R.id.bodyMenuDriverLayout;
      LinearLayout bodyMenuDriverLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyMenuDriverLayout == null) {
        break missingId;
      }

      id = R.id.driverEmergencyLayout;
      LinearLayout driverEmergencyLayout = ViewBindings.findChildViewById(rootView, id);
      if (driverEmergencyLayout == null) {
        break missingId;
      }

      id = R.id.driverEmergencyMenuDriverIcon;
      ImageView driverEmergencyMenuDriverIcon = ViewBindings.findChildViewById(rootView, id);
      if (driverEmergencyMenuDriverIcon == null) {
        break missingId;
      }

      id = R.id.header;
      CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.menuDriverItems;
      LinearLayout menuDriverItems = ViewBindings.findChildViewById(rootView, id);
      if (menuDriverItems == null) {
        break missingId;
      }

      id = R.id.offlineValidationsLayout;
      LinearLayout offlineValidationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (offlineValidationsLayout == null) {
        break missingId;
      }

      id = R.id.offlineValidationsMenuDriverIcon;
      ImageView offlineValidationsMenuDriverIcon = ViewBindings.findChildViewById(rootView, id);
      if (offlineValidationsMenuDriverIcon == null) {
        break missingId;
      }

      id = R.id.offlineValidationsMenuDriverText;
      TextView offlineValidationsMenuDriverText = ViewBindings.findChildViewById(rootView, id);
      if (offlineValidationsMenuDriverText == null) {
        break missingId;
      }

      id = R.id.passengersValidateLayout;
      LinearLayout passengersValidateLayout = ViewBindings.findChildViewById(rootView, id);
      if (passengersValidateLayout == null) {
        break missingId;
      }

      id = R.id.releaseReservationsLayout;
      LinearLayout releaseReservationsLayout = ViewBindings.findChildViewById(rootView, id);
      if (releaseReservationsLayout == null) {
        break missingId;
      }

      id = R.id.reservationsPassengersLayout;
      LinearLayout reservationsPassengersLayout = ViewBindings.findChildViewById(rootView, id);
      if (reservationsPassengersLayout == null) {
        break missingId;
      }

      id = R.id.resumeDepartureLayout;
      RelativeLayout resumeDepartureLayout = ViewBindings.findChildViewById(rootView, id);
      if (resumeDepartureLayout == null) {
        break missingId;
      }

      id = R.id.titleResumeDeparture;
      TextView titleResumeDeparture = ViewBindings.findChildViewById(rootView, id);
      if (titleResumeDeparture == null) {
        break missingId;
      }

      id = R.id.typeDeparture;
      TextView typeDeparture = ViewBindings.findChildViewById(rootView, id);
      if (typeDeparture == null) {
        break missingId;
      }

      id = R.id.validationLayout;
      LinearLayout validationLayout = ViewBindings.findChildViewById(rootView, id);
      if (validationLayout == null) {
        break missingId;
      }

      id = R.id.validationMenuDriverIcon;
      ImageView validationMenuDriverIcon = ViewBindings.findChildViewById(rootView, id);
      if (validationMenuDriverIcon == null) {
        break missingId;
      }

      id = R.id.validationPassedCount;
      TextView validationPassedCount = ViewBindings.findChildViewById(rootView, id);
      if (validationPassedCount == null) {
        break missingId;
      }

      id = R.id.validationPassedRefusedCount;
      TableLayout validationPassedRefusedCount = ViewBindings.findChildViewById(rootView, id);
      if (validationPassedRefusedCount == null) {
        break missingId;
      }

      id = R.id.validationRefusedCount;
      TextView validationRefusedCount = ViewBindings.findChildViewById(rootView, id);
      if (validationRefusedCount == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded. The cast throws ClassCastException if rootView
      // is not a RelativeLayout, such as a root from a different layout.
      return new FragmentMenuDriverBinding((RelativeLayout) rootView, bodyMenuDriverLayout,
          driverEmergencyLayout, driverEmergencyMenuDriverIcon, header, menuDriverItems,
          offlineValidationsLayout, offlineValidationsMenuDriverIcon,
          offlineValidationsMenuDriverText, passengersValidateLayout, releaseReservationsLayout,
          reservationsPassengersLayout, resumeDepartureLayout, titleResumeDeparture, typeDeparture,
          validationLayout, validationMenuDriverIcon, validationPassedCount,
          validationPassedRefusedCount, validationRefusedCount);
    }
    // This line is reached only through a break, so id holds the missing view's id.
    // getResourceName turns it into a readable name of the form package:id/entry, for example one
    // ending in id/header.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails the whole bind instead of yielding a partial binding, so callers never
    // see a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
