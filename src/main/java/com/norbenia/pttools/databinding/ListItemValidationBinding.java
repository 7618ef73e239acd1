/*
 * Binds a validation card with a CardView root holding date and seat texts, a state icon, a sync
 * icon and text, a validation type icon and text, a reason text, an info table, and an included
 * passenger section. inflate builds the card and passes it to bind, which resolves each child in
 * turn. For the included section it hands the found view to PassengerLayoutBinding.bind, so that
 * section's own fields are reached through passengerLayout. Any absent child aborts binding with
 * an exception naming it.
 */
package com.norbenia.pttools.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.pttools.R;

public final class ListItemValidationBinding implements ViewBinding {
  /**
   * The root is a CardView, unlike the RelativeLayout roots of the other row bindings, and getRoot
   * returns it with that type.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView date;

  @NonNull
  public final TableLayout infoTableLayout;

  /**
   * Holds a nested binding object built from the view found under R.id.passengerLayout, not the
   * view itself.
   */
  @NonNull
  public final PassengerLayoutBinding passengerLayout;

  @NonNull
  public final TextView reasonTextView;

  @NonNull
  public final TextView seat;

  @NonNull
  public final ImageView stateIcon;

  @NonNull
  public final ImageView stateSyncIcon;

  @NonNull
  public final TextView stateSyncTextView;

  @NonNull
  public final ImageView typeValidationIcon;

  @NonNull
  public final TextView typeValidationText;

  private ListItemValidationBinding(@NonNull CardView rootView, @NonNull TextView date,
      @NonNull TableLayout infoTableLayout, @NonNull PassengerLayoutBinding passengerLayout,
      @NonNull TextView reasonTextView, @NonNull TextView seat, @NonNull ImageView stateIcon,
      @NonNull ImageView stateSyncIcon, @NonNull TextView stateSyncTextView,
      @NonNull ImageView typeValidationIcon, @NonNull TextView typeValidationText) {
    this.rootView = rootView;
    this.date = date;
    this.infoTableLayout = infoTableLayout;
    this.passengerLayout = passengerLayout;
    this.reasonTextView = reasonTextView;
    this.seat = seat;
    this.stateIcon = stateIcon;
    this.stateSyncIcon = stateSyncIcon;
    this.stateSyncTextView = stateSyncTextView;
    this.typeValidationIcon = typeValidationIcon;
    this.typeValidationText = typeValidationText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemValidationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemValidationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false leaves attachment to the explicit addView below; parent is used only for layout
    // parameters.
    View root = inflater.inflate(R.layout.list_item_validation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemValidationBinding bind(@NonNull View rootView) {
    // A missing child view breaks out of the block and is reported below.
    int id;
    missingId: {
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.infoTableLayout;
      TableLayout infoTableLayout = ViewBindings.findChildViewById(rootView, id);
      if (infoTableLayout == null) {
        break missingId;
      }

      id = R.id.passengerLayout;
      // Typed as a plain View because only the wrapper binding created next is stored.
      View passengerLayout = ViewBindings.findChildViewById(rootView, id);
      if (passengerLayout == null) {
        break missingId;
      }
      // Runs as soon as the included view is found and before the remaining lookups, so any
      // exception from the nested bind surfaces before the checks for reasonTextView and the later
      // views.
      PassengerLayoutBinding binding_passengerLayout = PassengerLayoutBinding.bind(passengerLayout);

      id = R.id.reasonTextView;
      TextView reasonTextView = ViewBindings.findChildViewById(rootView, id);
      if (reasonTextView == null) {
        break missingId;
      }

      id = R.id.seat;
      TextView seat = ViewBindings.findChildViewById(rootView, id);
      if (seat == null) {
        break missingId;
      }

      id = R.id.stateIcon;
      ImageView stateIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateIcon == null) {
        break missingId;
      }

      id = R.id.stateSyncIcon;
      ImageView stateSyncIcon = ViewBindings.findChildViewById(rootView, id);
      if (stateSyncIcon == null) {
        break missingId;
      }

      id = R.id.stateSyncTextView;
      TextView stateSyncTextView = ViewBindings.findChildViewById(rootView, id);
      if (stateSyncTextView == null) {
        break missingId;
      }

      id = R.id.typeValidationIcon;
      ImageView typeValidationIcon = ViewBindings.findChildViewById(rootView, id);
      if (typeValidationIcon == null) {
        break missingId;
      }

      id = R.id.typeValidationText;
      TextView typeValidationText = ViewBindings.findChildViewById(rootView, id);
      if (typeValidationText == null) {
        break missingId;
      }

      // Reached after ten successful lookups; the root is cast to CardView here, so a root of
      // another type ends in ClassCastException rather than the missing-view message.
      return new ListItemValidationBinding((CardView) rootView, date, infoTableLayout,
          binding_passengerLayout, reasonTextView, seat, stateIcon, stateSyncIcon,
          stateSyncTextView, typeValidationIcon, typeValidationText);
    }
    // With seat absent and everything before it present, the message ends in id/seat.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
