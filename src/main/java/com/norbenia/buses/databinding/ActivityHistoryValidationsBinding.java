/*
 * Binds the views of the activity_history_validations layout to typed fields, so callers can reach
 * them without their own findViewById calls. A caller either inflates the layout through one of
 * the two inflate methods, which both end in bind, or passes an already inflated root straight to
 * bind. bind looks up each required child id in a fixed order. It then either builds the binding
 * through the private constructor or throws on the first id it cannot find, so a returned instance
 * always has every view field set. getRoot hands back the RelativeLayout that bind received.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

/**
 * Instances exist only through bind, because the constructor is private. The public fields are
 * final and never reassigned, so a binding keeps pointing at the same view objects for its whole
 * life, even if the caller later removes views from the hierarchy.
 */
public final class ActivityHistoryValidationsBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot to meet the ViewBinding contract; it is the same
   * object passed to bind, cast to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The local in bind has this type, so if the view carrying R.id.back is some other class, bind
   * fails with a ClassCastException rather than a null.
   */
  @NonNull
  public final FloatingActionButton back;

  @NonNull
  public final TextView departureEmpty;

  @NonNull
  public final RecyclerView departureList;

  /**
   * Read from R.id.detail_icon: ids written with underscores become camel-case field names, so
   * detail_icon maps to detailIcon, while ids such as departureList keep their spelling.
   */
  @NonNull
  public final ImageView detailIcon;

  @NonNull
  public final RelativeLayout detailLayout;

  @NonNull
  public final TextView driverCodeDescription;

  @NonNull
  public final TextView driverCodeHint;

  @NonNull
  public final LinearLayout driverCodeLayout;

  @NonNull
  public final TextView driverNameDescription;

  @NonNull
  public final TextView driverNameHint;

  @NonNull
  public final LinearLayout driverNameLayout;

  @NonNull
  public final ImageView filterButton;

  @NonNull
  public final TextView history;

  @NonNull
  public final RelativeLayout historyLayout;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView numberElectronicTickets;

  @NonNull
  public final TextView numberPassenger;

  @NonNull
  public final TextView numberRounds;

  @NonNull
  public final TextView rangeDateDescription;

  @NonNull
  public final TextView rangeDateHint;

  @NonNull
  public final LinearLayout rangeDateLayout;

  @NonNull
  public final TextView routeNameDescription;

  @NonNull
  public final TextView routeNameHint;

  @NonNull
  public final LinearLayout routeNameLayout;

  @NonNull
  public final ImageView summaryIcon;

  @NonNull
  public final RelativeLayout summaryInfoLayout;

  @NonNull
  public final RelativeLayout summaryLayout;

  /**
   * Takes the views in the order bind finds them and only stores the references; it checks
   * nothing, so the non-null guarantee rests on bind having tested each lookup first.
   */
  private ActivityHistoryValidationsBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton back, @NonNull TextView departureEmpty,
      @NonNull RecyclerView departureList, @NonNull ImageView detailIcon,
      @NonNull RelativeLayout detailLayout, @NonNull TextView driverCodeDescription,
      @NonNull TextView driverCodeHint, @NonNull LinearLayout driverCodeLayout,
      @NonNull TextView driverNameDescription, @NonNull TextView driverNameHint,
      @NonNull LinearLayout driverNameLayout, @NonNull ImageView filterButton,
      @NonNull TextView history, @NonNull RelativeLayout historyLayout,
      @NonNull ProgressBar loadingBar, @NonNull TextView numberElectronicTickets,
      @NonNull TextView numberPassenger, @NonNull TextView numberRounds,
      @NonNull TextView rangeDateDescription, @NonNull TextView rangeDateHint,
      @NonNull LinearLayout rangeDateLayout, @NonNull TextView routeNameDescription,
      @NonNull TextView routeNameHint, @NonNull LinearLayout routeNameLayout,
      @NonNull ImageView summaryIcon, @NonNull RelativeLayout summaryInfoLayout,
      @NonNull RelativeLayout summaryLayout) {
    this.rootView = rootView;
    this.back = back;
    this.departureEmpty = departureEmpty;
    this.departureList = departureList;
    this.detailIcon = detailIcon;
    this.detailLayout = detailLayout;
    this.driverCodeDescription = driverCodeDescription;
    this.driverCodeHint = driverCodeHint;
    this.driverCodeLayout = driverCodeLayout;
    this.driverNameDescription = driverNameDescription;
    this.driverNameHint = driverNameHint;
    this.driverNameLayout = driverNameLayout;
    this.filterButton = filterButton;
    this.history = history;
    this.historyLayout = historyLayout;
    this.loadingBar = loadingBar;
    this.numberElectronicTickets = numberElectronicTickets;
    this.numberPassenger = numberPassenger;
    this.numberRounds = numberRounds;
    this.rangeDateDescription = rangeDateDescription;
    this.rangeDateHint = rangeDateHint;
    this.rangeDateLayout = rangeDateLayout;
    this.routeNameDescription = routeNameDescription;
    this.routeNameHint = routeNameHint;
    this.routeNameLayout = routeNameLayout;
    this.summaryIcon = summaryIcon;
    this.summaryInfoLayout = summaryInfoLayout;
    this.summaryLayout = summaryLayout;
  }

  /**
   * Narrowed from the View return type of the ViewBinding interface to RelativeLayout, so callers
   * can use RelativeLayout methods on the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root's layout_ attributes have no
   * container to resolve against until the caller adds it somewhere.
   */
  @NonNull
  public static ActivityHistoryValidationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHistoryValidationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout parameters for the root.
    // Attaching is always false here and done separately below, because an attaching inflate
    // returns the parent instead of the new root, and bind needs the root.
    View root = inflater.inflate(R.layout.activity_history_validations, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Either returns a fully populated binding or throws; it never returns null and never returns a
   * binding with a missing view.
   */
  @NonNull
  public static ActivityHistoryValidationsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed lookup breaks out of this labeled block to the code that reports id. The return
    // at the end of the block is the only way to finish without throwing.
    missingId: {
      // Lookups run in field order and stop at the first miss, so if both back and loadingBar were
      // absent, only back would be reported.
      id = R.id.back;
      // findChildViewById searches the descendants of rootView, so an id set on rootView itself is
      // not matched.
      FloatingActionButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.departureEmpty;
      TextView departureEmpty = ViewBindings.findChildViewById(rootView, id);
      if (departureEmpty == null) {
        break missingId;
      }

      id = R.id.departureList;
      RecyclerView departureList = ViewBindings.findChildViewById(rootView, id);
      if (departureList == null) {
        break missingId;
      }

      id = R.id.detail_icon;
      ImageView detailIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailIcon == null) {
        break missingId;
      }

      id = R.id.detail_layout;
      RelativeLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
      if (detailLayout == null) {
        break missingId;
      }

      id = R.id.driverCodeDescription;
      TextView driverCodeDescription = ViewBindings.findChildViewById(rootView, id);
      if (driverCodeDescription == null) {
        break missingId;
      }

      id = R.id.driverCodeHint;
      TextView driverCodeHint = ViewBindings.findChildViewById(rootView, id);
      if (driverCodeHint == null) {
        break missingId;
      }

      id = R.id.driverCodeLayout;
      LinearLayout driverCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (driverCodeLayout == null) {
        break missingId;
      }

      id = R.id.driverNameDescription;
      TextView driverNameDescription = ViewBindings.findChildViewById(rootView, id);
      if (driverNameDescription == null) {
        break missingId;
      }

      id = R.id.driverNameHint;
      TextView driverNameHint = ViewBindings.findChildViewById(rootView, id);
      if (driverNameHint == null) {
        break missingId;
      }

      id = R.id.driverNameLayout;
      LinearLayout driverNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (driverNameLayout == null) {
        break missingId;
      }

      id = R.id.filter_button;
      ImageView filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.history;
      TextView history = ViewBindings.findChildViewById(rootView, id);
      if (history == null) {
        break missingId;
      }

      id = R.id.history_layout;
      RelativeLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.numberElectronicTickets;
      TextView numberElectronicTickets = ViewBindings.findChildViewById(rootView, id);
      if (numberElectronicTickets == null) {
        break missingId;
      }

      id = R.id.numberPassenger;
      TextView numberPassenger = ViewBindings.findChildViewById(rootView, id);
      if (numberPassenger == null) {
        break missingId;
      }

      id = R.id.numberRounds;
      TextView numberRounds = ViewBindings.findChildViewById(rootView, id);
      if (numberRounds == null) {
        break missingId;
      }

      id = R.id.rangeDateDescription;
      TextView rangeDateDescription = ViewBindings.findChildViewById(rootView, id);
      if (rangeDateDescription == null) {
        break missingId;
      }

      id = R.id.rangeDateHint;
      TextView rangeDateHint = ViewBindings.findChildViewById(rootView, id);
      if (rangeDateHint == null) {
        break missingId;
      }

      id = R.id.rangeDateLayout;
      LinearLayout rangeDateLayout = ViewBindings.findChildViewById(rootView, id);
      if (rangeDateLayout == null) {
        break missingId;
      }

      id = R.id.routeNameDescription;
      TextView routeNameDescription = ViewBindings.findChildViewById(rootView, id);
      if (routeNameDescription == null) {
        break missingId;
      }

      id = R.id.routeNameHint;
      TextView routeNameHint = ViewBindings.findChildViewById(rootView, id);
      if (routeNameHint == null) {
        break missingId;
      }

      id = R.id.routeNameLayout;
      LinearLayout routeNameLayout = ViewBindings.findChildViewById(rootView, id);
      if (routeNameLayout == null) {
        break missingId;
      }

      id = R.id.summary_icon;
      ImageView summaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (summaryIcon == null) {
        break missingId;
      }

      id = R.id.summary_info_layout;
      RelativeLayout summaryInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryInfoLayout == null) {
        break missingId;
      }

      id = R.id.summary_layout;
      RelativeLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a RelativeLayout; a root of any other
      // class throws ClassCastException here, after every child lookup has succeeded.
      return new ActivityHistoryValidationsBinding((RelativeLayout) rootView, back, departureEmpty,
          departureList, detailIcon, detailLayout, driverCodeDescription, driverCodeHint,
          driverCodeLayout, driverNameDescription, driverNameHint, driverNameLayout, filterButton,
          history, historyLayout, loadingBar, numberElectronicTickets, numberPassenger, numberRounds,
          rangeDateDescription, rangeDateHint, rangeDateLayout, routeNameDescription, routeNameHint,
          routeNameLayout, summaryIcon, summaryInfoLayout, summaryLayout);
    }
    // Reached only through a break, when id still holds the first missing view's id.
    // getResourceName turns that integer into a name of the form package:type/entry, so the
    // message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null makes the failure appear where the binding is made,
    // not later when a field is first used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
