/*
 * Gives typed access to the list_item_route_see_more layout, a CardView root with thirteen further
 * view fields. These include route header parts, a see-more row and a Material ChipGroup. The
 * inflate overloads inflate the layout, optionally attach it to the parent and pass the root to
 * bind. bind resolves twelve children by ID in declaration order. The remaining field, cardLayout,
 * is the root itself and needs no lookup. The binding is built only when every lookup succeeds;
 * the first absent ID ends the walk and is reported in a NullPointerException.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public final class ListItemRouteSeeMoreBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView busIcon;

  /**
   * Refers to the same object that getRoot returns, so changes made through either reference
   * affect one view.
   */
  @NonNull
  public final CardView cardLayout;

  @NonNull
  public final CircleImageView communityAvatarRoute;

  @NonNull
  public final CircleImageView communityAvatarRoute2;

  @NonNull
  public final ImageButton detailsButton;

  @NonNull
  public final RelativeLayout routeHeader;

  @NonNull
  public final RelativeLayout routeLayout;

  @NonNull
  public final TextView routeName;

  @NonNull
  public final TextView seeAllText;

  @NonNull
  public final LinearLayout seeMoreLayout;

  @NonNull
  public final ImageButton startButton;

  @NonNull
  public final ChipGroup tripLabelsChipGroup;

  @NonNull
  public final TextView tripName;

  /**
   * Private so that bind is the only producer, after each argument has been checked for null.
   */
  private ListItemRouteSeeMoreBinding(@NonNull CardView rootView, @NonNull ImageView busIcon,
      @NonNull CardView cardLayout, @NonNull CircleImageView communityAvatarRoute,
      @NonNull CircleImageView communityAvatarRoute2, @NonNull ImageButton detailsButton,
      @NonNull RelativeLayout routeHeader, @NonNull RelativeLayout routeLayout,
      @NonNull TextView routeName, @NonNull TextView seeAllText,
      @NonNull LinearLayout seeMoreLayout, @NonNull ImageButton startButton,
      @NonNull ChipGroup tripLabelsChipGroup, @NonNull TextView tripName) {
    this.rootView = rootView;
    this.busIcon = busIcon;
    this.cardLayout = cardLayout;
    this.communityAvatarRoute = communityAvatarRoute;
    this.communityAvatarRoute2 = communityAvatarRoute2;
    this.detailsButton = detailsButton;
    this.routeHeader = routeHeader;
    this.routeLayout = routeLayout;
    this.routeName = routeName;
    this.seeAllText = seeAllText;
    this.seeMoreLayout = seeMoreLayout;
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
  public static ListItemRouteSeeMoreBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no parent layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ListItemRouteSeeMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only provides layout parameters. When attachToParent is
    // true, addView below needs a non-null parent or throws a NullPointerException.
    View root = inflater.inflate(R.layout.list_item_route_see_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ListItemRouteSeeMoreBinding bind(@NonNull View rootView) {
    // Holds the most recent ID tried, which is the missing one once control leaves the labeled
    // block.
    int id;
    missingId: {
      id = R.id.busIcon;
      // findChildViewById is generic, so each assignment like this one casts to the declared view
      // type. A view of another class under the ID throws ClassCastException.
      ImageView busIcon = ViewBindings.findChildViewById(rootView, id);
      if (busIcon == null) {
        break missingId;
      }

      // The root view itself is the card layout
      CardView cardLayout = (CardView) rootView;

      // Because the root cast above runs after busIcon is checked, a non-CardView root with a
      // valid busIcon fails with ClassCastException before this lookup.
      id = R.id.communityAvatarRoute;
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

      id = R.id.routeLayout;
      RelativeLayout routeLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeLayout == null) {
        break missingId;
      }

      id = R.id.routeName;
      TextView routeName = ViewBindings.findChildViewById(rootView, id);
      if (routeName == null) {
        break missingId;
      }

      id = R.id.seeAllText;
      TextView seeAllText = ViewBindings.findChildViewById(rootView, id);
      if (seeAllText == null) {
        break missingId;
      }

      // The see-more row is required like the other children. A layout without it makes bind throw
      // even if every route view is present.
      id = R.id.seeMoreLayout;
      LinearLayout seeMoreLayout = ViewBindings.findChildViewById(rootView, id);
      if (seeMoreLayout == null) {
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

      // Casts rootView again for the private root field, so rootView and cardLayout end up as the
      // same CardView instance.
      return new ListItemRouteSeeMoreBinding((CardView) rootView, busIcon, cardLayout,
          communityAvatarRoute, communityAvatarRoute2, detailsButton, routeHeader, routeLayout,
          routeName, seeAllText, seeMoreLayout, startButton, tripLabelsChipGroup, tripName);
    }
    // Example: if seeAllText is missing, the eight lookups before it pass, id is left as
    // R.id.seeAllText, and its full resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
