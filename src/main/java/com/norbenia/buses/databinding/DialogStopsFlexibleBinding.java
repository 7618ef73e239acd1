/*
 * Holds typed references to the views of the dialog_stops_flexible layout, whose root is a
 * CardView. Both inflate overloads inflate the layout without attaching it, add it to the parent
 * if asked, and then pass the root to bind. bind looks up seven child views by id in a fixed
 * order. It either returns a binding with every reference set or throws a NullPointerException
 * naming the first id it could not find.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class DialogStopsFlexibleBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as CardView because bind casts the root
   * to that type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView actionStop;

  @NonNull
  public final TextView addressLabel;

  @NonNull
  public final TextView addressStop;

  @NonNull
  public final TextView okButton;

  @NonNull
  public final TextView passengersLabel;

  @NonNull
  public final RecyclerView stopsListRecyclerView;

  @NonNull
  public final TextView titleStop;

  private DialogStopsFlexibleBinding(@NonNull CardView rootView, @NonNull TextView actionStop,
      @NonNull TextView addressLabel, @NonNull TextView addressStop, @NonNull TextView okButton,
      @NonNull TextView passengersLabel, @NonNull RecyclerView stopsListRecyclerView,
      @NonNull TextView titleStop) {
    this.rootView = rootView;
    this.actionStop = actionStop;
    this.addressLabel = addressLabel;
    this.addressStop = addressStop;
    this.okButton = okButton;
    this.passengersLabel = passengersLabel;
    this.stopsListRecyclerView = stopsListRecyclerView;
    this.titleStop = titleStop;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStopsFlexibleBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no container to resolve the root's layout parameters
    // against, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStopsFlexibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the root's layout parameters are resolved against it, but attaching
    // is left to the step below. This keeps the returned view the layout's own root rather than
    // the parent, which is what bind needs.
    View root = inflater.inflate(R.layout.dialog_stops_flexible, parent, false);
    if (attachToParent) {
      // If attachToParent is true, parent must be non-null or this call throws a
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStopsFlexibleBinding bind(@NonNull View rootView) {
    // On the first missing child view, id holds its resource id for the error message.
    int id;
    // Each failed lookup breaks out of this labeled block with id still holding the view being
    // sought. The code after the block runs only on failure, since success returns from inside it.
    missingId: {
      id = R.id.actionStop;
      TextView actionStop = ViewBindings.findChildViewById(rootView, id);
      if (actionStop == null) {
        break missingId;
      }

      id = R.id.addressLabel;
      TextView addressLabel = ViewBindings.findChildViewById(rootView, id);
      if (addressLabel == null) {
        break missingId;
      }

      id = R.id.addressStop;
      TextView addressStop = ViewBindings.findChildViewById(rootView, id);
      if (addressStop == null) {
        break missingId;
      }

      id = R.id.okButton;
      TextView okButton = ViewBindings.findChildViewById(rootView, id);
      if (okButton == null) {
        break missingId;
      }

      id = R.id.passengersLabel;
      TextView passengersLabel = ViewBindings.findChildViewById(rootView, id);
      if (passengersLabel == null) {
        break missingId;
      }

      id = R.id.stopsListRecyclerView;
      RecyclerView stopsListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (stopsListRecyclerView == null) {
        break missingId;
      }

      id = R.id.titleStop;
      TextView titleStop = ViewBindings.findChildViewById(rootView, id);
      if (titleStop == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a CardView; binding any other view type throws a
      // ClassCastException.
      return new DialogStopsFlexibleBinding((CardView) rootView, actionStop, addressLabel,
          addressStop, okButton, passengersLabel, stopsListRecyclerView, titleStop);
    }
    // For example, if okButton is absent, id is still R.id.okButton and the exception message ends
    // with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
