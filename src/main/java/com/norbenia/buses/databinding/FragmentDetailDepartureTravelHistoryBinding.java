/*
 * Gives typed access to the twenty views of the fragment_detail_departure_travel_history layout,
 * whose top view is a LinearLayout. The inflate overloads build the tree from that layout and hand
 * the root to bind. bind resolves each view by ID in declaration order and returns a binding only
 * if every ID is present, throwing and naming the first absent one otherwise. Because the fields
 * are final and filled once, the binding stays tied to the single tree it was built from.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;

public final class FragmentDetailDepartureTravelHistoryBinding implements ViewBinding {
  /**
   * Top of the bound tree, returned by getRoot; bind casts the View it receives to LinearLayout,
   * so a layout whose root has another class fails there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView approvedTextView;

  @NonNull
  public final TextView dateService;

  @NonNull
  public final TextView detailTextView;

  /**
   * Declared as the library view class, so the view with ID header in the layout must be that
   * class or a subclass, or the cast in bind fails.
   */
  @NonNull
  public final CustomHeaderView header;

  @NonNull
  public final TextView hourStart;

  @NonNull
  public final TextView nameTextView;

  /**
   * The row containers here, along with the table, linear and relative layouts below, are bound
   * with their exact container types, so callers can work on them directly, for example toggling
   * their visibility, without casting.
   */
  @NonNull
  public final TableRow postServiceLayout;

  @NonNull
  public final TextView postServiceTime;

  @NonNull
  public final TableRow preServiceLayout;

  @NonNull
  public final TextView preServiceTime;

  @NonNull
  public final TextView rejectedTextView;

  @NonNull
  public final TableRow serviceLayout;

  @NonNull
  public final TextView serviceTime;

  @NonNull
  public final TextView stateDeparture;

  @NonNull
  public final TextView typeDeparture;

  @NonNull
  public final TableLayout typeServiceBodyLayout;

  @NonNull
  public final LinearLayout typeServiceHeaderLayout;

  @NonNull
  public final RelativeLayout validationsBodyLayout;

  @NonNull
  public final TextView validationsButton;

  @NonNull
  public final LinearLayout validationsHeaderLayout;

  /**
   * Private, so every instance comes from bind and has passed its null checks; the twenty view
   * arguments must stay in the same order as the call at the end of bind.
   */
  private FragmentDetailDepartureTravelHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView approvedTextView, @NonNull TextView dateService,
      @NonNull TextView detailTextView, @NonNull CustomHeaderView header,
      @NonNull TextView hourStart, @NonNull TextView nameTextView,
      @NonNull TableRow postServiceLayout, @NonNull TextView postServiceTime,
      @NonNull TableRow preServiceLayout, @NonNull TextView preServiceTime,
      @NonNull TextView rejectedTextView, @NonNull TableRow serviceLayout,
      @NonNull TextView serviceTime, @NonNull TextView stateDeparture,
      @NonNull TextView typeDeparture, @NonNull TableLayout typeServiceBodyLayout,
      @NonNull LinearLayout typeServiceHeaderLayout,
      @NonNull RelativeLayout validationsBodyLayout, @NonNull TextView validationsButton,
      @NonNull LinearLayout validationsHeaderLayout) {
    this.rootView = rootView;
    this.approvedTextView = approvedTextView;
    this.dateService = dateService;
    this.detailTextView = detailTextView;
    this.header = header;
    this.hourStart = hourStart;
    this.nameTextView = nameTextView;
    this.postServiceLayout = postServiceLayout;
    this.postServiceTime = postServiceTime;
    this.preServiceLayout = preServiceLayout;
    this.preServiceTime = preServiceTime;
    this.rejectedTextView = rejectedTextView;
    this.serviceLayout = serviceLayout;
    this.serviceTime = serviceTime;
    this.stateDeparture = stateDeparture;
    this.typeDeparture = typeDeparture;
    this.typeServiceBodyLayout = typeServiceBodyLayout;
    this.typeServiceHeaderLayout = typeServiceHeaderLayout;
    this.validationsBodyLayout = validationsBodyLayout;
    this.validationsButton = validationsButton;
    this.validationsHeaderLayout = validationsHeaderLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with no parent and no attaching; the returned root is left detached until the caller
   * adds it.
   */
  @NonNull
  public static FragmentDetailDepartureTravelHistoryBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it before
   * binding.
   */
  @NonNull
  public static FragmentDetailDepartureTravelHistoryBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is given parent only for layout parameters; attaching is done by hand below, so
    // it happens at most once and only when requested.
    View root = inflater.inflate(R.layout.fragment_detail_departure_travel_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDetailDepartureTravelHistoryBinding bind(@NonNull View rootView) {
    // Carries the ID of the lookup in progress out of the block, so the error message can name it.
    int id;
    // Each failed lookup jumps past the constructor call to the throw; later IDs are not checked
    // after the first failure.
    missingId: {
      id = R.id.approvedTextView;
      TextView approvedTextView = ViewBindings.findChildViewById(rootView, id);
      if (approvedTextView == null) {
        break missingId;
      }

      id = R.id.dateService;
      TextView dateService = ViewBindings.findChildViewById(rootView, id);
      if (dateService == null) {
        break missingId;
      }

      id = R.id.detailTextView;
      TextView detailTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailTextView == null) {
        break missingId;
      }

      id = R.id.header;
      // The generic lookup is cast to the library header type here; a view of a different class
      // with this ID throws ClassCastException rather than the missing-view error.
      CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hourStart;
      TextView hourStart = ViewBindings.findChildViewById(rootView, id);
      if (hourStart == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView nameTextView = ViewBindings.findChildViewById(rootView, id);
      if (nameTextView == null) {
        break missingId;
      }

      id = R.id.postServiceLayout;
      // Example of a type check: a view with this ID must be a TableRow, just as
      // typeServiceBodyLayout must be a TableLayout further down.
      TableRow postServiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (postServiceLayout == null) {
        break missingId;
      }

      id = R.id.postServiceTime;
      TextView postServiceTime = ViewBindings.findChildViewById(rootView, id);
      if (postServiceTime == null) {
        break missingId;
      }

      id = R.id.preServiceLayout;
      TableRow preServiceLayout = ViewBindings.findChildViewById(rootView, id);
      if (preServiceLayout == null) {
        break missingId;
      }

      id = R.id.preServiceTime;
      TextView preServiceTime = ViewBindings.findChildViewById(rootView, id);
      if (preServiceTime == null) {
        break missingId;
      }

      id = R.id.rejectedTextView;
      TextView rejectedTextView = ViewBindings.findChildViewById(rootView, id);
      if (rejectedTextView == null) {
        break missingId;
      }

      id = R.id.serviceLayout;
      TableRow serviceLayout = ViewBindings.findChildViewById(rootView, id);
      if (serviceLayout == null) {
        break missingId;
      }

      id = R.id.serviceTime;
      TextView serviceTime = ViewBindings.findChildViewById(rootView, id);
      if (serviceTime == null) {
        break missingId;
      }

      id = R.id.stateDeparture;
      TextView stateDeparture = ViewBindings.findChildViewById(rootView, id);
      if (stateDeparture == null) {
        break missingId;
      }

      id = R.id.typeDeparture;
      TextView typeDeparture = ViewBindings.findChildViewById(rootView, id);
      if (typeDeparture == null) {
        break missingId;
      }

      id = R.id.typeServiceBodyLayout;
      TableLayout typeServiceBodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeServiceBodyLayout == null) {
        break missingId;
      }

      id = R.id.typeServiceHeaderLayout;
      LinearLayout typeServiceHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (typeServiceHeaderLayout == null) {
        break missingId;
      }

      id = R.id.validationsBodyLayout;
      RelativeLayout validationsBodyLayout = ViewBindings.findChildViewById(rootView, id);
      if (validationsBodyLayout == null) {
        break missingId;
      }

      id = R.id.validationsButton;
      // Trace: if this view is absent, the eighteen lookups above it have already succeeded, id
      // holds R.id.validationsButton at the break, and validationsHeaderLayout is never looked up.
      TextView validationsButton = ViewBindings.findChildViewById(rootView, id);
      if (validationsButton == null) {
        break missingId;
      }

      id = R.id.validationsHeaderLayout;
      LinearLayout validationsHeaderLayout = ViewBindings.findChildViewById(rootView, id);
      if (validationsHeaderLayout == null) {
        break missingId;
      }

      // Reached only once all twenty lookups are non-null.
      return new FragmentDetailDepartureTravelHistoryBinding((LinearLayout) rootView,
          approvedTextView, dateService, detailTextView, header, hourStart, nameTextView,
          postServiceLayout, postServiceTime, preServiceLayout, preServiceTime, rejectedTextView,
          serviceLayout, serviceTime, stateDeparture, typeDeparture, typeServiceBodyLayout,
          typeServiceHeaderLayout, validationsBodyLayout, validationsButton,
          validationsHeaderLayout);
    }
    // Converts the numeric ID into its resource name, such as one ending in id/validationsButton
    // for the trace above, so the message points at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing at bind time means callers never receive a binding with a null view field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
