/*
 * Gives typed access to the ten required children of the list_item_route card, including two
 * CircleImageView avatars, two ImageButtons and a Material ChipGroup. Both inflate overloads
 * inflate the list_item_route layout without attaching it, attach it only on request and then
 * delegate to bind. bind looks up each child by ID in declaration order and builds the binding
 * only when all ten exist. Otherwise it throws on the first one that is absent. The fields are
 * final and never null, so holders can cache the binding and reuse its views.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.google.android.material.chip.ChipGroup;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ListItemRouteBinding implements ViewBinding {
  /**
   * Private root, returned typed as CardView by getRoot, so the bind cast below requires the
   * layout's top element to be a CardView.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView busIcon;

  @NonNull
  public final CircleImageView communityAvatarRoute;

  @NonNull
  public final CircleImageView communityAvatarRoute2;

  @NonNull
  public final ImageButton detailsButton;

  @NonNull
  public final RelativeLayout routeHeader;

  @NonNull
  public final TextView routeName;

  @NonNull
  public final ImageButton startButton;

  @NonNull
  public final ChipGroup tripLabelsChipGroup;

  @NonNull
  public final TextView tripName;

  /**
   * Private so that instances come only through bind, where every argument has passed a null
   * check.
   */
  private ListItemRouteBinding(@NonNull CardView rootView, @NonNull ImageView busIcon,
      @NonNull CircleImageView communityAvatarRoute,
      @NonNull CircleImageView communityAvatarRoute2, @NonNull ImageButton detailsButton,
      @NonNull RelativeLayout routeHeader, @NonNull TextView routeName,
      @NonNull ImageButton startButton, @NonNull ChipGroup tripLabelsChipGroup,
      @NonNull TextView tripName) {
    this.rootView = rootView;
    this.busIcon = busIcon;
    this.communityAvatarRoute = communityAvatarRoute;
    this.communityAvatarRoute2 = communityAvatarRoute2;
    this.detailsButton = detailsButton;
    this.routeHeader = routeHeader;
    this.routeName = routeName;
    this.startButton = startButton;
    this.tripLabelsChipGroup = tripLabelsChipGroup;
    this.tripName = tripName;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ListItemRouteBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no parent layout parameters and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRouteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the parent only contributes layout parameters. Adding to the
    // parent is done explicitly below, and that step needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.list_item_route, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRouteBinding bind(@NonNull View rootView) {
    // Tracks the ID currently being looked up, so the error path after the labeled block knows
    // which view was missing.
    int id;
    missingId: {
      id = R.id.busIcon;
      ImageView busIcon = ViewBindings.findChildViewById(rootView, id);
      if (busIcon == null) {
        break missingId;
      }

      id = R.id.communityAvatarRoute;
      // The generic return type makes this assignment a cast to CircleImageView. A view of a
      // different class under this ID throws ClassCastException here, not the missing-view
      // exception.
      CircleImageView communityAvatarRoute = ViewBindings.findChildViewById(rootView, id);
      if (communityAvatarRoute == null) {
        break missingId;
      }

      id = R.id.communityAvatarRoute2;
      CircleImageView communityAvatarRoute2 = ViewBindings.findChildViewById(rootView, id);
      if (communityAvatarRoute2 == null) {
        break missingId;
      }

      id = R.id.detailsButton;
      ImageButton detailsButton = ViewBindings.findChildViewById(rootView, id);
      if (detailsButton == null) {
        break missingId;
      }

      id = R.id.routeHeader;
      RelativeLayout routeHeader = ViewBindings.findChildViewById(rootView, id);
      if (routeHeader == null) {
        break missingId;
      }

      id = R.id.routeName;
      TextView routeName = ViewBindings.findChildViewById(rootView, id);
      if (routeName == null) {
        break missingId;
      }

      id = R.id.startButton;
      ImageButton startButton = ViewBindings.findChildViewById(rootView, id);
      if (startButton == null) {
        break missingId;
      }

      id = R.id.tripLabelsChipGroup;
      ChipGroup tripLabelsChipGroup = ViewBindings.findChildViewById(rootView, id);
      if (tripLabelsChipGroup == null) {
        break missingId;
      }

      id = R.id.tripName;
      TextView tripName = ViewBindings.findChildViewById(rootView, id);
      if (tripName == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The CardView cast throws ClassCastException if
      // bind is given a root of another type.
      return new ListItemRouteBinding((CardView) rootView, busIcon, communityAvatarRoute,
          communityAvatarRoute2, detailsButton, routeHeader, routeName, startButton,
          tripLabelsChipGroup, tripName);
    }
    // Example: if detailsButton is absent, the first three lookups pass, the break leaves id as
    // R.id.detailsButton, and its full resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
