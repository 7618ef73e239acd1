/*
 * Wraps the fragment_filter_departures layout. Its LinearLayout root contains a Spinner, two
 * EditTexts, a Button, a ProgressBar, image views, text views and nested layouts. All eighteen
 * child views are required: bind resolves them one by one by id and constructs the binding only
 * once every one is found, otherwise it throws naming the first absent id. The two inflate
 * overloads differ only in whether a parent supplies layout params and then receives the inflated
 * root. Both delegate to bind.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

public final class FragmentFilterDeparturesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout dateRangeLayout;

  @NonNull
  public final LinearLayout dateRangeView;

  @NonNull
  public final LinearLayout descriptionLayout;

  @NonNull
  public final TextView endDateDescription;

  @NonNull
  public final EditText endDateHint;

  @NonNull
  public final RelativeLayout endDateLayout;

  @NonNull
  public final Button filterButton;

  @NonNull
  public final ImageView liveLocation;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final ImageView removeDateButton;

  @NonNull
  public final TextView removeFilterButton;

  @NonNull
  public final TextView routeDescription;

  @NonNull
  public final RelativeLayout routeLayout;

  @NonNull
  public final Spinner routeSpinner;

  @NonNull
  public final TextView startDateDescription;

  @NonNull
  public final EditText startDateHint;

  @NonNull
  public final RelativeLayout startDateLayout;

  @NonNull
  public final TextView textHint;

  /**
   * Parameters follow the same alphabetical order as the fields, and the call in bind must match
   * that order. Several neighbours share a type (four RelativeLayouts, two EditTexts, five
   * TextViews), so a swapped pair would still compile and bind the wrong view.
   */
  private FragmentFilterDeparturesBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout dateRangeLayout, @NonNull LinearLayout dateRangeView,
      @NonNull LinearLayout descriptionLayout, @NonNull TextView endDateDescription,
      @NonNull EditText endDateHint, @NonNull RelativeLayout endDateLayout,
      @NonNull Button filterButton, @NonNull ImageView liveLocation,
      @NonNull ProgressBar loadingBar, @NonNull ImageView removeDateButton,
      @NonNull TextView removeFilterButton, @NonNull TextView routeDescription,
      @NonNull RelativeLayout routeLayout, @NonNull Spinner routeSpinner,
      @NonNull TextView startDateDescription, @NonNull EditText startDateHint,
      @NonNull RelativeLayout startDateLayout, @NonNull TextView textHint) {
    this.rootView = rootView;
    this.dateRangeLayout = dateRangeLayout;
    this.dateRangeView = dateRangeView;
    this.descriptionLayout = descriptionLayout;
    this.endDateDescription = endDateDescription;
    this.endDateHint = endDateHint;
    this.endDateLayout = endDateLayout;
    this.filterButton = filterButton;
    this.liveLocation = liveLocation;
    this.loadingBar = loadingBar;
    this.removeDateButton = removeDateButton;
    this.removeFilterButton = removeFilterButton;
    this.routeDescription = routeDescription;
    this.routeLayout = routeLayout;
    this.routeSpinner = routeSpinner;
    this.startDateDescription = startDateDescription;
    this.startDateHint = startDateHint;
    this.startDateLayout = startDateLayout;
    this.textHint = textHint;
  }

  /**
   * The covariant return type gives callers the root as a LinearLayout without a cast.
   */
  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFilterDeparturesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFilterDeparturesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root pick up that parent's layout
    // params. The addView below attaches it separately and needs parent to be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_filter_departures, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFilterDeparturesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // Lookups run in field order. For example, if only routeSpinner is missing, the thirteen
    // earlier lookups succeed, id holds R.id.routeSpinner, and the block is left before
    // startDateDescription, startDateHint, startDateLayout and textHint are searched.
    missingId: {
      id = R.id.dateRangeLayout;
      RelativeLayout dateRangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeLayout == null) {
        break missingId;
      }

      id = R.id.dateRangeView;
      LinearLayout dateRangeView = ViewBindings.findChildViewById(rootView, id);
      if (dateRangeView == null) {
        break missingId;
      }

      id = R.id.descriptionLayout;
      LinearLayout descriptionLayout = ViewBindings.findChildViewById(rootView, id);
      if (descriptionLayout == null) {
        break missingId;
      }

      id = R.id.endDateDescription;
      TextView endDateDescription = ViewBindings.findChildViewById(rootView, id);
      if (endDateDescription == null) {
        break missingId;
      }

      // Layout ids here mix camel case with snake case. end_date_hint, loading_bar,
      // remove_date_button, remove_filter_button, start_date_hint and text_hint use underscores,
      // yet each field name takes the camel-case form.
      id = R.id.end_date_hint;
      EditText endDateHint = ViewBindings.findChildViewById(rootView, id);
      if (endDateHint == null) {
        break missingId;
      }

      id = R.id.endDateLayout;
      RelativeLayout endDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (endDateLayout == null) {
        break missingId;
      }

      id = R.id.filterButton;
      Button filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.liveLocation;
      ImageView liveLocation = ViewBindings.findChildViewById(rootView, id);
      if (liveLocation == null) {
        break missingId;
      }

      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.remove_date_button;
      ImageView removeDateButton = ViewBindings.findChildViewById(rootView, id);
      if (removeDateButton == null) {
        break missingId;
      }

      id = R.id.remove_filter_button;
      // removeFilterButton is typed as TextView rather than Button, so callers see only the
      // TextView API for it.
      TextView removeFilterButton = ViewBindings.findChildViewById(rootView, id);
      if (removeFilterButton == null) {
        break missingId;
      }

      id = R.id.routeDescription;
      TextView routeDescription = ViewBindings.findChildViewById(rootView, id);
      if (routeDescription == null) {
        break missingId;
      }

      id = R.id.routeLayout;
      RelativeLayout routeLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeLayout == null) {
        break missingId;
      }

      id = R.id.routeSpinner;
      Spinner routeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (routeSpinner == null) {
        break missingId;
      }

      id = R.id.startDateDescription;
      TextView startDateDescription = ViewBindings.findChildViewById(rootView, id);
      if (startDateDescription == null) {
        break missingId;
      }

      id = R.id.start_date_hint;
      EditText startDateHint = ViewBindings.findChildViewById(rootView, id);
      if (startDateHint == null) {
        break missingId;
      }

      id = R.id.startDateLayout;
      RelativeLayout startDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (startDateLayout == null) {
        break missingId;
      }

      id = R.id.text_hint;
      TextView textHint = ViewBindings.findChildViewById(rootView, id);
      if (textHint == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every lookup succeeds. A root of the wrong
      // type with all children present therefore throws ClassCastException rather than the
      // missing-view error.
      return new FragmentFilterDeparturesBinding((LinearLayout) rootView, dateRangeLayout,
          dateRangeView, descriptionLayout, endDateDescription, endDateHint, endDateLayout,
          filterButton, liveLocation, loadingBar, removeDateButton, removeFilterButton,
          routeDescription, routeLayout, routeSpinner, startDateDescription, startDateHint,
          startDateLayout, textHint);
    }
    // getResourceName turns the integer id into its package:id/name form. A missing filterButton,
    // for instance, yields a message ending in that readable name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
