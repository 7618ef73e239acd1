/*
 * Binds the views of the activity_scheduled_departures_today layout to typed fields, reached
 * through inflate or directly through bind. bind checks twelve child ids in a fixed order,
 * building the binding only when all are found. At the first missing one it throws a
 * NullPointerException carrying that id's resource name. The root is a RelativeLayout that doubles
 * as mainLayout, so rootView and mainLayout refer to the same object.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;
import com.google.android.material.divider.MaterialDivider;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Every field is final and non-null, so after construction callers never need to check a view
 * before using it.
 */
public final class ActivityScheduledDeparturesTodayBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView busIcon;

  @NonNull
  public final CircleImageView communityAvatarRoute;

  /**
   * Second avatar, looked up and stored separately from communityAvatarRoute under its own id.
   */
  @NonNull
  public final CircleImageView communityAvatarRoute2;

  /**
   * Typed as MaterialDivider, so the layout's view with this id must be that class or a subclass
   * for the assignment in bind to succeed.
   */
  @NonNull
  public final MaterialDivider dividerHeader;

  @NonNull
  public final CustomHeaderView header;

  @NonNull
  public final RelativeLayout mainLayout;

  @NonNull
  public final RadioGroup optionsListContainer;

  @NonNull
  public final RelativeLayout routeHeader;

  @NonNull
  public final LinearLayout routeInfoLayout;

  @NonNull
  public final TextView routeName;

  @NonNull
  public final Button startDepartureButton;

  @NonNull
  public final TextView titleDeparture;

  @NonNull
  public final TextView tripName;

  /**
   * Private, so the only way to build one is bind, which has already proven each argument
   * non-null; it only copies references.
   */
  private ActivityScheduledDeparturesTodayBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView busIcon, @NonNull CircleImageView communityAvatarRoute,
      @NonNull CircleImageView communityAvatarRoute2, @NonNull MaterialDivider dividerHeader,
      @NonNull CustomHeaderView header, @NonNull RelativeLayout mainLayout,
      @NonNull RadioGroup optionsListContainer, @NonNull RelativeLayout routeHeader,
      @NonNull LinearLayout routeInfoLayout, @NonNull TextView routeName,
      @NonNull Button startDepartureButton, @NonNull TextView titleDeparture,
      @NonNull TextView tripName) {
    this.rootView = rootView;
    this.busIcon = busIcon;
    this.communityAvatarRoute = communityAvatarRoute;
    this.communityAvatarRoute2 = communityAvatarRoute2;
    this.dividerHeader = dividerHeader;
    this.header = header;
    this.mainLayout = mainLayout;
    this.optionsListContainer = optionsListContainer;
    this.routeHeader = routeHeader;
    this.routeInfoLayout = routeInfoLayout;
    this.routeName = routeName;
    this.startDepartureButton = startDepartureButton;
    this.titleDeparture = titleDeparture;
    this.tripName = tripName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScheduledDeparturesTodayBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's XML layout parameters stay unresolved until a caller adds it
    // to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScheduledDeparturesTodayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the returned view is the layout's own root; parent, if
    // given, only supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_scheduled_departures_today, parent, false);
    // With attachToParent true a null parent fails at addView, so callers asking to attach must
    // supply one.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The views are found by id anywhere below rootView; nesting depth in the layout does not
   * matter, but rootView must be a RelativeLayout.
   */
  @NonNull
  public static ActivityScheduledDeparturesTodayBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Each step sets id before searching. Example: if busIcon and communityAvatarRoute are found
      // but communityAvatarRoute2 is not, the break leaves id at R.id.communityAvatarRoute2 and
      // the error names it.
      id = R.id.busIcon;
      ImageView busIcon = ViewBindings.findChildViewById(rootView, id);
      if (busIcon == null) {
        break missingId;
      }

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

      id = R.id.dividerHeader;
      MaterialDivider dividerHeader = ViewBindings.findChildViewById(rootView, id);
      if (dividerHeader == null) {
        break missingId;
      }

      id = R.id.header;
      CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      // The root stands in for mainLayout directly, since a search starting at rootView only
      // visits its children and could not return the root.
      RelativeLayout mainLayout = (RelativeLayout) rootView;

      id = R.id.optionsListContainer;
      RadioGroup optionsListContainer = ViewBindings.findChildViewById(rootView, id);
      if (optionsListContainer == null) {
        break missingId;
      }

      id = R.id.routeHeader;
      RelativeLayout routeHeader = ViewBindings.findChildViewById(rootView, id);
      if (routeHeader == null) {
        break missingId;
      }

      id = R.id.routeInfoLayout;
      LinearLayout routeInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeInfoLayout == null) {
        break missingId;
      }

      id = R.id.routeName;
      TextView routeName = ViewBindings.findChildViewById(rootView, id);
      if (routeName == null) {
        break missingId;
      }

      id = R.id.startDepartureButton;
      Button startDepartureButton = ViewBindings.findChildViewById(rootView, id);
      if (startDepartureButton == null) {
        break missingId;
      }

      id = R.id.titleDeparture;
      TextView titleDeparture = ViewBindings.findChildViewById(rootView, id);
      if (titleDeparture == null) {
        break missingId;
      }

      id = R.id.tripName;
      TextView tripName = ViewBindings.findChildViewById(rootView, id);
      if (tripName == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned views; the same root object is passed as
      // both rootView and mainLayout.
      return new ActivityScheduledDeparturesTodayBinding((RelativeLayout) rootView, busIcon,
          communityAvatarRoute, communityAvatarRoute2, dividerHeader, header, mainLayout,
          optionsListContainer, routeHeader, routeInfoLayout, routeName, startDepartureButton,
          titleDeparture, tripName);
    }
    // Only the first missing id is reported, so a layout lacking several views fails on each in
    // turn as they are added back.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
