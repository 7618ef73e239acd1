/*
 * Binds the stop-info bottom sheet, a LinearLayout root with title, address and arrival-date text
 * views and a button for viewing passengers. inflate produces the sheet view and delegates to
 * bind. bind resolves the four children in a fixed order and returns a binding only when all are
 * present. Otherwise it throws a NullPointerException whose message names the first missing
 * child's resource.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class ModalBottomInfoStopRddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressModalStop;

  @NonNull
  public final TextView arrivalDateModalStop;

  @NonNull
  public final Button seePassengersModalStop;

  @NonNull
  public final TextView titleModalStop;

  private ModalBottomInfoStopRddBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addressModalStop, @NonNull TextView arrivalDateModalStop,
      @NonNull Button seePassengersModalStop, @NonNull TextView titleModalStop) {
    this.rootView = rootView;
    this.addressModalStop = addressModalStop;
    this.arrivalDateModalStop = arrivalDateModalStop;
    this.seePassengersModalStop = seePassengersModalStop;
    this.titleModalStop = titleModalStop;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalBottomInfoStopRddBinding inflate(@NonNull LayoutInflater inflater) {
    // Works without a parent, so attachToParent is fixed at false by this overload.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalBottomInfoStopRddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so the returned view is the sheet root. Adding it to parent
    // happens afterwards only on request.
    View root = inflater.inflate(R.layout.modal_bottom_info_stop_rdd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalBottomInfoStopRddBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookup order is address, arrival date, passengers button, then title. If the address and
      // title are both absent, the error names addressModalStop.
      id = R.id.addressModalStop;
      TextView addressModalStop = ViewBindings.findChildViewById(rootView, id);
      if (addressModalStop == null) {
        break missingId;
      }

      id = R.id.arrivalDateModalStop;
      TextView arrivalDateModalStop = ViewBindings.findChildViewById(rootView, id);
      if (arrivalDateModalStop == null) {
        break missingId;
      }

      id = R.id.seePassengersModalStop;
      // The assignment casts to Button, so a view with this id of another type throws
      // ClassCastException rather than reaching the null check.
      Button seePassengersModalStop = ViewBindings.findChildViewById(rootView, id);
      if (seePassengersModalStop == null) {
        break missingId;
      }

      id = R.id.titleModalStop;
      TextView titleModalStop = ViewBindings.findChildViewById(rootView, id);
      if (titleModalStop == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new ModalBottomInfoStopRddBinding((LinearLayout) rootView, addressModalStop,
          arrivalDateModalStop, seePassengersModalStop, titleModalStop);
    }
    // id holds the id from the failed lookup, converted to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
