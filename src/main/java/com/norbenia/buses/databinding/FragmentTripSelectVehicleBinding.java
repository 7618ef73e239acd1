/*
 * Gives typed access to the views of the fragment_trip_select_vehicle layout: a button, three
 * image views, several layouts, a text input with its container, and a RecyclerView. Both inflate
 * methods build the tree from the layout and pass its root to bind. bind checks ten child ids in
 * sequence and throws naming the first one absent. Otherwise it hands them, together with the
 * root, to the private constructor. The root RelativeLayout is stored twice, once as rootView and
 * once as formListVehicleTrip.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentTripSelectVehicleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button backVehicleButton;

  @NonNull
  public final AppCompatImageView backVehicleIcon;

  @NonNull
  public final AppCompatImageView exitSearchIcon;

  /**
   * Same object as rootView; bind assigns the root here instead of searching for it.
   */
  @NonNull
  public final RelativeLayout formListVehicleTrip;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final RelativeLayout searchAndExitSearch;

  @NonNull
  public final AppCompatImageView searchIcon;

  @NonNull
  public final TextInputEditText searchInput;

  @NonNull
  public final TextInputLayout searchInputLayout;

  @NonNull
  public final RelativeLayout titleAndIconSearch;

  @NonNull
  public final RecyclerView vehicleList;

  private FragmentTripSelectVehicleBinding(@NonNull RelativeLayout rootView,
      @NonNull Button backVehicleButton, @NonNull AppCompatImageView backVehicleIcon,
      @NonNull AppCompatImageView exitSearchIcon, @NonNull RelativeLayout formListVehicleTrip,
      @NonNull LinearLayout header, @NonNull RelativeLayout searchAndExitSearch,
      @NonNull AppCompatImageView searchIcon, @NonNull TextInputEditText searchInput,
      @NonNull TextInputLayout searchInputLayout, @NonNull RelativeLayout titleAndIconSearch,
      @NonNull RecyclerView vehicleList) {
    this.rootView = rootView;
    this.backVehicleButton = backVehicleButton;
    this.backVehicleIcon = backVehicleIcon;
    this.exitSearchIcon = exitSearchIcon;
    this.formListVehicleTrip = formListVehicleTrip;
    this.header = header;
    this.searchAndExitSearch = searchAndExitSearch;
    this.searchIcon = searchIcon;
    this.searchInput = searchInput;
    this.searchInputLayout = searchInputLayout;
    this.titleAndIconSearch = titleAndIconSearch;
    this.vehicleList = vehicleList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTripSelectVehicleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, since addView is called on it.
   */
  @NonNull
  public static FragmentTripSelectVehicleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own root, which bind requires; attaching is
    // done by hand below.
    View root = inflater.inflate(R.layout.fragment_trip_select_vehicle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTripSelectVehicleBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so the exception can name the missing view.
    int id;
    // Labeled block: a null lookup breaks out to the throw with id still set to the view that
    // failed, and the first absent view in this order is the one reported.
    missingId: {
      id = R.id.backVehicleButton;
      Button backVehicleButton = ViewBindings.findChildViewById(rootView, id);
      if (backVehicleButton == null) {
        break missingId;
      }

      id = R.id.backVehicleIcon;
      AppCompatImageView backVehicleIcon = ViewBindings.findChildViewById(rootView, id);
      if (backVehicleIcon == null) {
        break missingId;
      }

      id = R.id.exitSearchIcon;
      AppCompatImageView exitSearchIcon = ViewBindings.findChildViewById(rootView, id);
      if (exitSearchIcon == null) {
        break missingId;
      }

      // findChildViewById searches below the given view, so this entry is taken from the root by
      // cast instead. It needs no null check, and a root that is not a RelativeLayout fails here
      // with ClassCastException.
      RelativeLayout formListVehicleTrip = (RelativeLayout) rootView;

      id = R.id.header;
      // This binding types header as LinearLayout, while the QR binding types the same id name as
      // RelativeLayout. Each field follows its own layout, and a mismatch fails the cast on
      // assignment.
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.searchAndExitSearch;
      RelativeLayout searchAndExitSearch = ViewBindings.findChildViewById(rootView, id);
      if (searchAndExitSearch == null) {
        break missingId;
      }

      id = R.id.searchIcon;
      AppCompatImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }

      id = R.id.searchInput;
      TextInputEditText searchInput = ViewBindings.findChildViewById(rootView, id);
      if (searchInput == null) {
        break missingId;
      }

      id = R.id.searchInputLayout;
      TextInputLayout searchInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchInputLayout == null) {
        break missingId;
      }

      id = R.id.titleAndIconSearch;
      RelativeLayout titleAndIconSearch = ViewBindings.findChildViewById(rootView, id);
      if (titleAndIconSearch == null) {
        break missingId;
      }

      id = R.id.vehicleList;
      RecyclerView vehicleList = ViewBindings.findChildViewById(rootView, id);
      if (vehicleList == null) {
        break missingId;
      }

      // The first argument and formListVehicleTrip are the same view, so getRoot and
      // formListVehicleTrip return one object.
      return new FragmentTripSelectVehicleBinding((RelativeLayout) rootView, backVehicleButton,
          backVehicleIcon, exitSearchIcon, formListVehicleTrip, header, searchAndExitSearch,
          searchIcon, searchInput, searchInputLayout, titleAndIconSearch, vehicleList);
    }
    // getResourceName yields a package:id/entry name, for example ending in id/vehicleList when
    // the list is the first view absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
