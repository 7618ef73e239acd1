/*
 * Gives typed access to the views of the activity_search_route layout, including an included
 * loading layout wrapped in its own binding. inflate creates the tree and delegates to bind, which
 * checks thirteen child ids in a fixed order. At the first missing id it jumps past the
 * constructor and throws a NullPointerException naming that id. The loading view, once found, is
 * handed to LoadingLayoutBinding.bind so its inner views are reached through a nested binding
 * rather than a plain View. The root RelativeLayout is also exposed as mainLayout.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.norbenia.pttools.databinding.LoadingLayoutBinding;
import com.google.android.material.chip.ChipGroup;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public final class ActivitySearchRouteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final TextView labelCommunityText;

  @NonNull
  public final TextView labelRouteText;

  @NonNull
  public final ChipGroup labelsCommunitiesChipGroup;

  @NonNull
  public final ChipGroup labelsRouteChipGroup;

  /**
   * Holds a nested binding, not a view; callers reach the included layout's root and children
   * through this object.
   */
  @NonNull
  public final LoadingLayoutBinding loadingLayout;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final LinearLayout noRoutesFoundLayout;

  @NonNull
  public final TextView noRoutesFoundText;

  @NonNull
  public final RecyclerView routesRecyclerView;

  /**
   * The text input sits inside searchRouteLayout; both are kept so callers can reach the field and
   * its TextInputLayout wrapper separately.
   */
  @NonNull
  public final TextInputEditText searchRoute;

  @NonNull
  public final TextInputLayout searchRouteLayout;

  @NonNull
  public final RelativeLayout searchRouteLayoutExt;

  /**
   * Private so instances are built only by bind once every lookup has succeeded; the loadingLayout
   * argument is the nested binding, not the raw view.
   */
  private ActivitySearchRouteBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView back, @NonNull TextView labelCommunityText,
      @NonNull TextView labelRouteText, @NonNull ChipGroup labelsCommunitiesChipGroup,
      @NonNull ChipGroup labelsRouteChipGroup, @NonNull LoadingLayoutBinding loadingLayout,
      @NonNull RelativeLayout mainLayout, @NonNull LinearLayout noRoutesFoundLayout,
      @NonNull TextView noRoutesFoundText, @NonNull RecyclerView routesRecyclerView,
      @NonNull TextInputEditText searchRoute, @NonNull TextInputLayout searchRouteLayout,
      @NonNull RelativeLayout searchRouteLayoutExt) {
    this.rootView = rootView;
    this.back = back;
    this.labelCommunityText = labelCommunityText;
    this.labelRouteText = labelRouteText;
    this.labelsCommunitiesChipGroup = labelsCommunitiesChipGroup;
    this.labelsRouteChipGroup = labelsRouteChipGroup;
    this.loadingLayout = loadingLayout;
    this.mainLayout = mainLayout;
    this.noRoutesFoundLayout = noRoutesFoundLayout;
    this.noRoutesFoundText = noRoutesFoundText;
    this.routesRecyclerView = routesRecyclerView;
    this.searchRoute = searchRoute;
    this.searchRouteLayout = searchRouteLayout;
    this.searchRouteLayoutExt = searchRouteLayoutExt;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root's layout parameters from XML are not applied until it is placed in
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind always receives the inflated root; parent only shapes
    // the LayoutParams.
    View root = inflater.inflate(R.layout.activity_search_route, parent, false);
    // A true attachToParent with a null parent fails at addView, so attaching requires a real
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout containing every required id; otherwise a cast fails or the
   * NullPointerException below is thrown.
   */
  @NonNull
  public static ActivitySearchRouteBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // id is reassigned before each search so a break leaves it pointing at the view that was not
      // found. Example: with back present and labelCommunityText absent, id ends as
      // R.id.labelCommunityText.
      id = R.id.back;
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.labelCommunityText;
      TextView labelCommunityText = ViewBindings.findChildViewById(rootView, id);
      if (labelCommunityText == null) {
        break missingId;
      }

      id = R.id.labelRouteText;
      TextView labelRouteText = ViewBindings.findChildViewById(rootView, id);
      if (labelRouteText == null) {
        break missingId;
      }

      id = R.id.labelsCommunitiesChipGroup;
      ChipGroup labelsCommunitiesChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (labelsCommunitiesChipGroup == null) {
        break missingId;
      }

      id = R.id.labelsRouteChipGroup;
      ChipGroup labelsRouteChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (labelsRouteChipGroup == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      // Looked up as a plain View because the included layout is wrapped afterwards instead of
      // being cast to a widget class.
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so LoadingLayoutBinding.bind always receives a view; any
      // failure inside it propagates from this call.
      LoadingLayoutBinding binding_loadingLayout = LoadingLayoutBinding.bind(loadingLayout);

      // The root itself, since the child search never returns its starting view; no id check is
      // needed.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.noRoutesFoundLayout;
      LinearLayout noRoutesFoundLayout = ViewBindings.findChildViewById(rootView, id);
      if (noRoutesFoundLayout == null) {
        break missingId;
      }

      id = R.id.noRoutesFoundText;
      TextView noRoutesFoundText = ViewBindings.findChildViewById(rootView, id);
      if (noRoutesFoundText == null) {
        break missingId;
      }

      id = R.id.routesRecyclerView;
      RecyclerView routesRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (routesRecyclerView == null) {
        break missingId;
      }

      id = R.id.searchRoute;
      TextInputEditText searchRoute = ViewBindings.findChildViewById(rootView, id);
      if (searchRoute == null) {
        break missingId;
      }

      id = R.id.searchRouteLayout;
      TextInputLayout searchRouteLayout = ViewBindings.findChildViewById(rootView, id);
      if (searchRouteLayout == null) {
        break missingId;
      }

      id = R.id.searchRouteLayoutExt;
      RelativeLayout searchRouteLayoutExt = ViewBindings.findChildViewById(rootView, id);
      if (searchRouteLayoutExt == null) {
        break missingId;
      }

      // Passes the nested binding rather than the raw loading view, and the same root object as
      // both rootView and mainLayout.
      return new ActivitySearchRouteBinding((RelativeLayout) rootView, back, labelCommunityText,
          labelRouteText, labelsCommunitiesChipGroup, labelsRouteChipGroup, binding_loadingLayout,
          mainLayout, noRoutesFoundLayout, noRoutesFoundText, routesRecyclerView, searchRoute,
          searchRouteLayout, searchRouteLayoutExt);
    }
    // Turns the id of the failed lookup into its package:type/entry name so the exception
    // identifies the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
