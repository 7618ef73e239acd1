/*
 * Gives typed access to the vehicle list row: a RelativeLayout root holding a check icon, a header
 * LinearLayout and three text views for name, main and secondary text. inflate builds the row and
 * passes it to bind. bind resolves the five children by id in a fixed sequence and exposes the
 * root a second time as vehicleLayout. The result is either a binding where every field is
 * non-null and belongs to the same row, or a NullPointerException naming the first absent child.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class ListItemVehicleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView vehicleChecked;

  @NonNull
  public final LinearLayout vehicleHeader;

  /**
   * Same object as rootView. It is obtained by casting the root in bind rather than by an id
   * lookup.
   */
  @NonNull
  public final RelativeLayout vehicleLayout;

  @NonNull
  public final TextView vehicleMain;

  @NonNull
  public final TextView vehicleName;

  @NonNull
  public final TextView vehicleSecondary;

  private ListItemVehicleBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView vehicleChecked, @NonNull LinearLayout vehicleHeader,
      @NonNull RelativeLayout vehicleLayout, @NonNull TextView vehicleMain,
      @NonNull TextView vehicleName, @NonNull TextView vehicleSecondary) {
    this.rootView = rootView;
    this.vehicleChecked = vehicleChecked;
    this.vehicleHeader = vehicleHeader;
    this.vehicleLayout = vehicleLayout;
    this.vehicleMain = vehicleMain;
    this.vehicleName = vehicleName;
    this.vehicleSecondary = vehicleSecondary;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the row gets no container layout params and must not be attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching keeps the return value as the row root, which bind casts.
    // Attaching with a null parent would fail at addView with a NullPointerException.
    View root = inflater.inflate(R.layout.list_item_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemVehicleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in the order vehicleChecked, vehicleHeader, vehicleMain, vehicleName,
      // vehicleSecondary. If vehicleMain and vehicleSecondary were both missing, the error would
      // name vehicleMain.
      id = R.id.vehicleChecked;
      ImageView vehicleChecked = ViewBindings.findChildViewById(rootView, id);
      if (vehicleChecked == null) {
        break missingId;
      }

      id = R.id.vehicleHeader;
      LinearLayout vehicleHeader = ViewBindings.findChildViewById(rootView, id);
      if (vehicleHeader == null) {
        break missingId;
      }

      // The root is the vehicle layout itself, and findChildViewById never returns the root, so a
      // cast is used. A root that is not a RelativeLayout throws ClassCastException here.
      RelativeLayout vehicleLayout = (RelativeLayout) rootView;

      id = R.id.vehicleMain;
      TextView vehicleMain = ViewBindings.findChildViewById(rootView, id);
      if (vehicleMain == null) {
        break missingId;
      }

      id = R.id.vehicleName;
      TextView vehicleName = ViewBindings.findChildViewById(rootView, id);
      if (vehicleName == null) {
        break missingId;
      }

      id = R.id.vehicleSecondary;
      TextView vehicleSecondary = ViewBindings.findChildViewById(rootView, id);
      if (vehicleSecondary == null) {
        break missingId;
      }

      // rootView and vehicleLayout are passed as the same object, so getRoot and vehicleLayout are
      // interchangeable.
      return new ListItemVehicleBinding((RelativeLayout) rootView, vehicleChecked, vehicleHeader,
          vehicleLayout, vehicleMain, vehicleName, vehicleSecondary);
    }
    // id still holds the value from the lookup that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
