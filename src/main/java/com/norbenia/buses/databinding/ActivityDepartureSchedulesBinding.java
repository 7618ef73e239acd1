/*
 * Gives typed access to the views of the activity_departure_schedules layout: a RelativeLayout
 * root plus twenty-seven views beneath it. These are thirteen text views, three image views, four
 * linear and four relative layouts, a progress bar, a RecyclerView and a floating action button.
 * Both inflate overloads inflate the layout and pass the root to bind. bind looks every view up by
 * id in a fixed order and either builds the binding from all of them or throws on the first one
 * that is absent. Every field is final, so the references never change after construction.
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

public final class ActivityDepartureSchedulesBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the very view handed to bind, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field here, this is non-null once an instance exists, because the private
   * constructor is reached only after bind has found each view.
   */
  @NonNull
  public final FloatingActionButton back;

  @NonNull
  public final TextView departureEmpty;

  /**
   * Only the RecyclerView reference is stored; nothing here sets an adapter or layout manager, so
   * the caller has to.
   */
  @NonNull
  public final RecyclerView departureScheduledList;

  @NonNull
  public final ImageView detailIcon;

  /**
   * detailLayout, historyLayout, summaryInfoLayout and summaryLayout share the root's type but are
   * separate views, each located by its own id.
   */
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
  public final RelativeLayout historyLayout;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView numberRounds;

  @NonNull
  public final TextView numberRoutes;

  @NonNull
  public final TextView numberScheduled;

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

  @NonNull
  public final TextView title;

  /**
   * Parameters follow the same order in which bind resolves the ids. The constructor is private,
   * so bind is its only caller and passes nothing it has not checked for null.
   */
  private ActivityDepartureSchedulesBinding(@NonNull RelativeLayout rootView,
      @NonNull FloatingActionButton back, @NonNull TextView departureEmpty,
      @NonNull RecyclerView departureScheduledList, @NonNull ImageView detailIcon,
      @NonNull RelativeLayout detailLayout, @NonNull TextView driverCodeDescription,
      @NonNull TextView driverCodeHint, @NonNull LinearLayout driverCodeLayout,
      @NonNull TextView driverNameDescription, @NonNull TextView driverNameHint,
      @NonNull LinearLayout driverNameLayout, @NonNull ImageView filterButton,
      @NonNull RelativeLayout historyLayout, @NonNull ProgressBar loadingBar,
      @NonNull TextView numberRounds, @NonNull TextView numberRoutes,
      @NonNull TextView numberScheduled, @NonNull TextView rangeDateDescription,
      @NonNull TextView rangeDateHint, @NonNull LinearLayout rangeDateLayout,
      @NonNull TextView routeNameDescription, @NonNull TextView routeNameHint,
      @NonNull LinearLayout routeNameLayout, @NonNull ImageView summaryIcon,
      @NonNull RelativeLayout summaryInfoLayout, @NonNull RelativeLayout summaryLayout,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.back = back;
    this.departureEmpty = departureEmpty;
    this.departureScheduledList = departureScheduledList;
    this.detailIcon = detailIcon;
    this.detailLayout = detailLayout;
    this.driverCodeDescription = driverCodeDescription;
    this.driverCodeHint = driverCodeHint;
    this.driverCodeLayout = driverCodeLayout;
    this.driverNameDescription = driverNameDescription;
    this.driverNameHint = driverNameHint;
    this.driverNameLayout = driverNameLayout;
    this.filterButton = filterButton;
    this.historyLayout = historyLayout;
    this.loadingBar = loadingBar;
    this.numberRounds = numberRounds;
    this.numberRoutes = numberRoutes;
    this.numberScheduled = numberScheduled;
    this.rangeDateDescription = rangeDateDescription;
    this.rangeDateHint = rangeDateHint;
    this.rangeDateLayout = rangeDateLayout;
    this.routeNameDescription = routeNameDescription;
    this.routeNameHint = routeNameHint;
    this.routeNameLayout = routeNameLayout;
    this.summaryIcon = summaryIcon;
    this.summaryInfoLayout = summaryInfoLayout;
    this.summaryLayout = summaryLayout;
    this.title = title;
  }

  /**
   * Returns the stored root, so repeated calls give the same instance.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDepartureSchedulesBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no container to build layout params from. The root's own
    // layout attributes are dropped and it is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDepartureSchedulesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater for layout params while attachment is forced off. The
    // root is added afterwards only when asked, and attachToParent true with a null parent fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_departure_schedules, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDepartureSchedulesBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores the id before searching, so a break leaves id holding the id that failed
    // and the code after the block can name it. Order decides which view is reported: if both back
    // and title are missing, the exception names back, because the search stops at the first null
    // and never reaches title.
    missingId: {
      id = R.id.back;
      FloatingActionButton back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.departureEmpty;
      TextView departureEmpty = ViewBindings.findChildViewById(rootView, id);
      if (departureEmpty == null) {
        break missingId;
      }

      // The generic lookup takes its type from the variable. A view with this id that is not a
      // RecyclerView therefore ends in ClassCastException here rather than in the missing-view
      // exception.
      id = R.id.departureScheduledList;
      RecyclerView departureScheduledList = ViewBindings.findChildViewById(rootView, id);
      if (departureScheduledList == null) {
        break missingId;
      }

      id = R.id.detailIcon;
      ImageView detailIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailIcon == null) {
        break missingId;
      }

      id = R.id.detailLayout;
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

      id = R.id.filterButton;
      ImageView filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = R.id.historyLayout;
      RelativeLayout historyLayout = ViewBindings.findChildViewById(rootView, id);
      if (historyLayout == null) {
        break missingId;
      }

      id = R.id.loadingBar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.numberRounds;
      TextView numberRounds = ViewBindings.findChildViewById(rootView, id);
      if (numberRounds == null) {
        break missingId;
      }

      id = R.id.numberRoutes;
      TextView numberRoutes = ViewBindings.findChildViewById(rootView, id);
      if (numberRoutes == null) {
        break missingId;
      }

      id = R.id.numberScheduled;
      TextView numberScheduled = ViewBindings.findChildViewById(rootView, id);
      if (numberScheduled == null) {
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

      id = R.id.summaryIcon;
      ImageView summaryIcon = ViewBindings.findChildViewById(rootView, id);
      if (summaryIcon == null) {
        break missingId;
      }

      id = R.id.summaryInfoLayout;
      RelativeLayout summaryInfoLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryInfoLayout == null) {
        break missingId;
      }

      id = R.id.summaryLayout;
      RelativeLayout summaryLayout = ViewBindings.findChildViewById(rootView, id);
      if (summaryLayout == null) {
        break missingId;
      }

      // title is the last lookup, so passing this check means all twenty-seven ids resolved.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Arguments must stay in the constructor's parameter order. Swapping two views of the same
      // type, such as two TextViews, still compiles but binds each field to the other's view. The
      // cast also requires the root given to bind to be a RelativeLayout.
      return new ActivityDepartureSchedulesBinding((RelativeLayout) rootView, back,
          departureEmpty, departureScheduledList, detailIcon, detailLayout, driverCodeDescription,
          driverCodeHint, driverCodeLayout, driverNameDescription, driverNameHint, driverNameLayout,
          filterButton, historyLayout, loadingBar, numberRounds, numberRoutes, numberScheduled,
          rangeDateDescription, rangeDateHint, rangeDateLayout, routeNameDescription, routeNameHint,
          routeNameLayout, summaryIcon, summaryInfoLayout, summaryLayout, title);
    }
    // getResourceName turns the integer id into its package:type/entry name. For a missing
    // loadingBar, the message ends in id/loadingBar instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than returning null, keeps the @NonNull promise on bind and on both
    // inflate overloads that return its result.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
