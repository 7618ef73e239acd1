/*
 * Gives typed access to the views of the fragment_list_travel_history layout: a departures list
 * with its empty-state text, a filter text field, a custom header, the filter summary texts and
 * layouts, and an included loading layout. inflate builds the tree and passes it to bind, which
 * resolves eighteen ids in a fixed order and throws at the first one absent. The included loading
 * layout is the one entry held as a nested binding rather than a plain view; bind creates that
 * nested binding from the view it finds before it goes on to the remaining lookups.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.norbenia.pttools.databinding.LoadingLayoutBinding;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class FragmentListTravelHistoryBinding implements ViewBinding {
  /**
   * The tree's root; getRoot returns it and bind casts the bound view to RelativeLayout to fill
   * it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout bodyFilterLayout;

  @NonNull
  public final TextView countResultsTextView;

  @NonNull
  public final TextView datesFilters;

  @NonNull
  public final TextView departuresEmptyList;

  @NonNull
  public final RecyclerView departuresRecyclerView;

  @NonNull
  public final TextInputEditText filterEditText;

  @NonNull
  public final TextInputLayout filterTextInputLayout;

  /**
   * CustomHeaderView comes from the pttools package, so the layout must use that class under the
   * header id for this field to bind.
   */
  @NonNull
  public final CustomHeaderView header;

  @NonNull
  public final TextView hoursDrivenFilters;

  /**
   * Holds the binding of the included layout, not the included view itself; callers reach its
   * views through this object.
   */
  @NonNull
  public final LoadingLayoutBinding loadingLayout;

  @NonNull
  public final TableLayout resumeDetailsFiltersLayout;

  @NonNull
  public final ImageView resumeFiltersIcon;

  @NonNull
  public final RelativeLayout resumeFiltersLayout;

  @NonNull
  public final RelativeLayout resumeLayout;

  @NonNull
  public final TextView resumeTextView;

  @NonNull
  public final TextView roundsFilters;

  @NonNull
  public final TextView tripsDoneFilters;

  @NonNull
  public final TextView validationsFilters;

  /**
   * Private so the nineteen fields are set only from bind, after all eighteen lookups have passed;
   * the argument order must match the call at the end of bind.
   */
  private FragmentListTravelHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout bodyFilterLayout, @NonNull TextView countResultsTextView,
      @NonNull TextView datesFilters, @NonNull TextView departuresEmptyList,
      @NonNull RecyclerView departuresRecyclerView, @NonNull TextInputEditText filterEditText,
      @NonNull TextInputLayout filterTextInputLayout, @NonNull CustomHeaderView header,
      @NonNull TextView hoursDrivenFilters, @NonNull LoadingLayoutBinding loadingLayout,
      @NonNull TableLayout resumeDetailsFiltersLayout, @NonNull ImageView resumeFiltersIcon,
      @NonNull RelativeLayout resumeFiltersLayout, @NonNull RelativeLayout resumeLayout,
      @NonNull TextView resumeTextView, @NonNull TextView roundsFilters,
      @NonNull TextView tripsDoneFilters, @NonNull TextView validationsFilters) {
    this.rootView = rootView;
    this.bodyFilterLayout = bodyFilterLayout;
    this.countResultsTextView = countResultsTextView;
    this.datesFilters = datesFilters;
    this.departuresEmptyList = departuresEmptyList;
    this.departuresRecyclerView = departuresRecyclerView;
    this.filterEditText = filterEditText;
    this.filterTextInputLayout = filterTextInputLayout;
    this.header = header;
    this.hoursDrivenFilters = hoursDrivenFilters;
    this.loadingLayout = loadingLayout;
    this.resumeDetailsFiltersLayout = resumeDetailsFiltersLayout;
    this.resumeFiltersIcon = resumeFiltersIcon;
    this.resumeFiltersLayout = resumeFiltersLayout;
    this.resumeLayout = resumeLayout;
    this.resumeTextView = resumeTextView;
    this.roundsFilters = roundsFilters;
    this.tripsDoneFilters = tripsDoneFilters;
    this.validationsFilters = validationsFilters;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListTravelHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the root gets no layout params from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListTravelHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied for layout params only; attachment happens through addView below,
    // which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_list_travel_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListTravelHistoryBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each step sets id, looks the view up and breaks out on null, so the message names only the
    // first missing view; later ones are not checked once one fails.
    missingId: {
      id = R.id.bodyFilterLayout;
      RelativeLayout bodyFilterLayout = ViewBindings.findChildViewById(rootView, id);
      if (bodyFilterLayout == null) {
        break missingId;
      }

      id = R.id.countResultsTextView;
      TextView countResultsTextView = ViewBindings.findChildViewById(rootView, id);
      if (countResultsTextView == null) {
        break missingId;
      }

      id = R.id.datesFilters;
      TextView datesFilters = ViewBindings.findChildViewById(rootView, id);
      if (datesFilters == null) {
        break missingId;
      }

      id = R.id.departuresEmptyList;
      TextView departuresEmptyList = ViewBindings.findChildViewById(rootView, id);
      if (departuresEmptyList == null) {
        break missingId;
      }

      id = R.id.departuresRecyclerView;
      RecyclerView departuresRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (departuresRecyclerView == null) {
        break missingId;
      }

      id = R.id.filterEditText;
      // Text field and its wrapping layout are found separately under their own ids; both must be
      // present or binding stops at the first one missing.
      TextInputEditText filterEditText = ViewBindings.findChildViewById(rootView, id);
      if (filterEditText == null) {
        break missingId;
      }

      id = R.id.filterTextInputLayout;
      TextInputLayout filterTextInputLayout = ViewBindings.findChildViewById(rootView, id);
      if (filterTextInputLayout == null) {
        break missingId;
      }

      id = R.id.header;
      CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.hoursDrivenFilters;
      TextView hoursDrivenFilters = ViewBindings.findChildViewById(rootView, id);
      if (hoursDrivenFilters == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      // Looked up as a plain View because the id marks an included layout; it is turned into its
      // own binding on the next step.
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // Runs as soon as the included view is found and before the lookups that follow it, so that
      // nested bind runs even if a later view here turns out to be missing.
      LoadingLayoutBinding binding_loadingLayout = LoadingLayoutBinding.bind(loadingLayout);

      id = R.id.resumeDetailsFiltersLayout;
      TableLayout resumeDetailsFiltersLayout = ViewBindings.findChildViewById(rootView, id);
      if (resumeDetailsFiltersLayout == null) {
        break missingId;
      }

      id = R.id.resumeFiltersIcon;
      ImageView resumeFiltersIcon = ViewBindings.findChildViewById(rootView, id);
      if (resumeFiltersIcon == null) {
        break missingId;
      }

      id = R.id.resumeFiltersLayout;
      RelativeLayout resumeFiltersLayout = ViewBindings.findChildViewById(rootView, id);
      if (resumeFiltersLayout == null) {
        break missingId;
      }

      id = R.id.resumeLayout;
      RelativeLayout resumeLayout = ViewBindings.findChildViewById(rootView, id);
      if (resumeLayout == null) {
        break missingId;
      }

      id = R.id.resumeTextView;
      TextView resumeTextView = ViewBindings.findChildViewById(rootView, id);
      if (resumeTextView == null) {
        break missingId;
      }

      id = R.id.roundsFilters;
      TextView roundsFilters = ViewBindings.findChildViewById(rootView, id);
      if (roundsFilters == null) {
        break missingId;
      }

      id = R.id.tripsDoneFilters;
      TextView tripsDoneFilters = ViewBindings.findChildViewById(rootView, id);
      if (tripsDoneFilters == null) {
        break missingId;
      }

      id = R.id.validationsFilters;
      TextView validationsFilters = ViewBindings.findChildViewById(rootView, id);
      if (validationsFilters == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded; the root must be a RelativeLayout for the cast,
      // and binding_loadingLayout is passed in place of the raw included view.
      return new FragmentListTravelHistoryBinding((RelativeLayout) rootView, bodyFilterLayout,
          countResultsTextView, datesFilters, departuresEmptyList, departuresRecyclerView,
          filterEditText, filterTextInputLayout, header, hoursDrivenFilters, binding_loadingLayout,
          resumeDetailsFiltersLayout, resumeFiltersIcon, resumeFiltersLayout, resumeLayout,
          resumeTextView, roundsFilters, tripsDoneFilters, validationsFilters);
    }
    // For example, if validationsFilters is absent while every earlier view is present, id still
    // holds that id here and the message names validationsFilters.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
