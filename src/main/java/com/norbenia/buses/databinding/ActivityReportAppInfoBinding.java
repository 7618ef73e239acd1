/*
 * Holds typed references to every view of the activity_report_app_info layout so callers reach
 * them without repeated lookups. Callers get an instance from inflate, which inflates the layout
 * and hands the root to bind, or from bind on a tree already inflated. The private constructor
 * means every instance has passed all of bind's lookups. bind searches the root's descendants for
 * each required id in a fixed order and throws at the first one absent. The root LinearLayout
 * doubles as mainLayout, so both references point at one object.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Instances never change: every field is final and is set once in the constructor from views that
 * bind has already checked to be non-null.
 */
public final class ActivityReportAppInfoBinding implements ViewBinding {
  /**
   * Root of the inflated tree, private and reached only through getRoot; it is the same object
   * that mainLayout exposes.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final RelativeLayout header;

  @NonNull
  public final CircleImageView mainCommunityAvatar;

  @NonNull
  public final TextView mainCommunityLabel;

  @NonNull
  public final LinearLayout mainCommunityLayout;

  @NonNull
  public final TextView mainCommunityText;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final TextView othersCommunityLabel;

  @NonNull
  public final LinearLayout othersCommunityLayout;

  /**
   * This class sets no adapter or layout manager on this list; the caller supplies both.
   */
  @NonNull
  public final RecyclerView othersCommunityRecyclerView;

  @NonNull
  public final ImageView routesButton;

  @NonNull
  public final TextView routesLabel;

  @NonNull
  public final RelativeLayout routesLayout;

  @NonNull
  public final ImageView usersButton;

  @NonNull
  public final TextView usersLabel;

  @NonNull
  public final RelativeLayout usersLayout;

  @NonNull
  public final ImageView vehiclesButton;

  @NonNull
  public final TextView vehiclesLabel;

  @NonNull
  public final RelativeLayout vehiclesLayout;

  /**
   * Stores references only and checks nothing, which is safe only because bind, its sole caller,
   * rejects null views first.
   */
  private ActivityReportAppInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView closeButton, @NonNull RelativeLayout header,
      @NonNull CircleImageView mainCommunityAvatar, @NonNull TextView mainCommunityLabel,
      @NonNull LinearLayout mainCommunityLayout, @NonNull TextView mainCommunityText,
      @NonNull LinearLayout mainLayout, @NonNull TextView othersCommunityLabel,
      @NonNull LinearLayout othersCommunityLayout,
      @NonNull RecyclerView othersCommunityRecyclerView, @NonNull ImageView routesButton,
      @NonNull TextView routesLabel, @NonNull RelativeLayout routesLayout,
      @NonNull ImageView usersButton, @NonNull TextView usersLabel,
      @NonNull RelativeLayout usersLayout, @NonNull ImageView vehiclesButton,
      @NonNull TextView vehiclesLabel, @NonNull RelativeLayout vehiclesLayout) {
    this.rootView = rootView;
    this.closeButton = closeButton;
    this.header = header;
    this.mainCommunityAvatar = mainCommunityAvatar;
    this.mainCommunityLabel = mainCommunityLabel;
    this.mainCommunityLayout = mainCommunityLayout;
    this.mainCommunityText = mainCommunityText;
    this.mainLayout = mainLayout;
    this.othersCommunityLabel = othersCommunityLabel;
    this.othersCommunityLayout = othersCommunityLayout;
    this.othersCommunityRecyclerView = othersCommunityRecyclerView;
    this.routesButton = routesButton;
    this.routesLabel = routesLabel;
    this.routesLayout = routesLayout;
    this.usersButton = usersButton;
    this.usersLabel = usersLabel;
    this.usersLayout = usersLayout;
    this.vehiclesButton = vehiclesButton;
    this.vehiclesLabel = vehiclesLabel;
    this.vehiclesLayout = vehiclesLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no parent to build LayoutParams from and the root's XML
   * layout attributes are not applied until it is added somewhere.
   */
  @NonNull
  public static ActivityReportAppInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent is given to the inflater only to build matching LayoutParams; parent must be non-null
   * whenever attachToParent is true, since addView is called on it directly.
   */
  @NonNull
  public static ActivityReportAppInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_report_app_info, parent, false);
    // Attaching after inflation keeps the layout's own root as the value passed to bind; asking
    // the inflater to attach would make it return the parent instead.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, or the casts below throw ClassCastException after the lookups
   * have run.
   */
  @NonNull
  public static ActivityReportAppInfoBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      // Example: if closeButton and header exist but mainCommunityAvatar does not, the block exits
      // with id equal to R.id.mainCommunityAvatar and later ids are never checked, so only the
      // first gap is reported.
      id = R.id.closeButton;
      // findChildViewById searches only the children of rootView and their descendants, never
      // rootView itself.
      ImageView closeButton = ViewBindings.findChildViewById(rootView, id);
      if (closeButton == null) {
        break missingId;
      }

      id = R.id.header;
      RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.mainCommunityAvatar;
      CircleImageView mainCommunityAvatar = ViewBindings.findChildViewById(rootView, id);
      if (mainCommunityAvatar == null) {
        break missingId;
      }

      id = R.id.mainCommunityLabel;
      TextView mainCommunityLabel = ViewBindings.findChildViewById(rootView, id);
      if (mainCommunityLabel == null) {
        break missingId;
      }

      id = R.id.mainCommunityLayout;
      LinearLayout mainCommunityLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainCommunityLayout == null) {
        break missingId;
      }

      id = R.id.mainCommunityText;
      TextView mainCommunityText = ViewBindings.findChildViewById(rootView, id);
      if (mainCommunityText == null) {
        break missingId;
      }

      // The root itself, cast rather than searched, because the child search cannot match the
      // root; that is why no null check follows.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.othersCommunityLabel;
      TextView othersCommunityLabel = ViewBindings.findChildViewById(rootView, id);
      if (othersCommunityLabel == null) {
        break missingId;
      }

      id = R.id.othersCommunityLayout;
      LinearLayout othersCommunityLayout = ViewBindings.findChildViewById(rootView, id);
      if (othersCommunityLayout == null) {
        break missingId;
      }

      id = R.id.othersCommunityRecyclerView;
      RecyclerView othersCommunityRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (othersCommunityRecyclerView == null) {
        break missingId;
      }

      id = R.id.routesButton;
      ImageView routesButton = ViewBindings.findChildViewById(rootView, id);
      if (routesButton == null) {
        break missingId;
      }

      id = R.id.routesLabel;
      TextView routesLabel = ViewBindings.findChildViewById(rootView, id);
      if (routesLabel == null) {
        break missingId;
      }

      id = R.id.routesLayout;
      RelativeLayout routesLayout = ViewBindings.findChildViewById(rootView, id);
      if (routesLayout == null) {
        break missingId;
      }

      id = R.id.usersButton;
      ImageView usersButton = ViewBindings.findChildViewById(rootView, id);
      if (usersButton == null) {
        break missingId;
      }

      id = R.id.usersLabel;
      TextView usersLabel = ViewBindings.findChildViewById(rootView, id);
      if (usersLabel == null) {
        break missingId;
      }

      id = R.id.usersLayout;
      RelativeLayout usersLayout = ViewBindings.findChildViewById(rootView, id);
      if (usersLayout == null) {
        break missingId;
      }

      id = R.id.vehiclesButton;
      ImageView vehiclesButton = ViewBindings.findChildViewById(rootView, id);
      if (vehiclesButton == null) {
        break missingId;
      }

      id = R.id.vehiclesLabel;
      TextView vehiclesLabel = ViewBindings.findChildViewById(rootView, id);
      if (vehiclesLabel == null) {
        break missingId;
      }

      id = R.id.vehiclesLayout;
      RelativeLayout vehiclesLayout = ViewBindings.findChildViewById(rootView, id);
      if (vehiclesLayout == null) {
        break missingId;
      }

      return new ActivityReportAppInfoBinding((LinearLayout) rootView, closeButton, header,
          mainCommunityAvatar, mainCommunityLabel, mainCommunityLayout, mainCommunityText,
          mainLayout, othersCommunityLabel, othersCommunityLayout, othersCommunityRecyclerView,
          routesButton, routesLabel, routesLayout, usersButton, usersLabel, usersLayout,
          vehiclesButton, vehiclesLabel, vehiclesLayout);
    }
    // getResourceName turns the numeric id into its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull promise on bind's result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
