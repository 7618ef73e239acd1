/*
 * Binds the user reservation row, a LinearLayout root that nests an included passenger layout plus
 * a stop section with its text. bind first finds the included view and wraps it in its own
 * PassengerLayoutBinding, then resolves the stop layout and stop text by id. The root LinearLayout
 * is exposed both through getRoot and as passengerRelativeLayout. If any required child is absent,
 * bind throws a NullPointerException naming the first missing id rather than returning a partial
 * binding.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.norbenia.pttools.databinding.PassengerLayoutBinding;

public final class ListItemUserReservationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding for the included passenger layout, giving access to the views inside it.
   */
  @NonNull
  public final PassengerLayoutBinding passengerLayout;

  /**
   * Same object as rootView despite the name. It is taken directly from the root in bind.
   */
  @NonNull
  public final LinearLayout passengerRelativeLayout;

  @NonNull
  public final LinearLayout stopLayout;

  @NonNull
  public final TextView stopTextView;

  private ListItemUserReservationBinding(@NonNull LinearLayout rootView,
      @NonNull PassengerLayoutBinding passengerLayout,
      @NonNull LinearLayout passengerRelativeLayout, @NonNull LinearLayout stopLayout,
      @NonNull TextView stopTextView) {
    this.rootView = rootView;
    this.passengerLayout = passengerLayout;
    this.passengerRelativeLayout = passengerRelativeLayout;
    this.stopLayout = stopLayout;
    this.stopTextView = stopTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemUserReservationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemUserReservationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached so the returned view is the row itself. It is added to the
    // parent afterwards only when requested.
    View root = inflater.inflate(R.layout.list_item_user_reservation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemUserReservationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.passengerLayout;
      // The include is found as a plain View because its children are reached through the nested
      // binding, not through a widget type.
      View passengerLayout = ViewBindings.findChildViewById(rootView, id);
      if (passengerLayout == null) {
        break missingId;
      }
      // The nested binding is built before the stop lookups, so any exception it raises surfaces
      // before stopLayout and stopTextView are checked.
      PassengerLayoutBinding binding_passengerLayout = PassengerLayoutBinding.bind(passengerLayout);

      // No lookup is needed because ViewBindings.findChildViewById searches only children and this
      // field is the root. The cast requires a LinearLayout root.
      LinearLayout passengerRelativeLayout = (LinearLayout) rootView;

      id = R.id.stopLayout;
      LinearLayout stopLayout = ViewBindings.findChildViewById(rootView, id);
      if (stopLayout == null) {
        break missingId;
      }

      id = R.id.stopTextView;
      TextView stopTextView = ViewBindings.findChildViewById(rootView, id);
      if (stopTextView == null) {
        break missingId;
      }

      return new ListItemUserReservationBinding((LinearLayout) rootView, binding_passengerLayout,
          passengerRelativeLayout, stopLayout, stopTextView);
    }
    // id names whichever of passengerLayout, stopLayout or stopTextView returned null, checked in
    // that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
