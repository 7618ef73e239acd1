/*
 * Looks up and holds typed references to the views of the supervisor activity layout, whose root
 * must be a DrawerLayout. Callers get an instance from inflate, which inflates the layout and
 * passes its root to bind, or they call bind directly on a root inflated elsewhere. bind checks
 * each required child id in a fixed order and wraps three included sub-layouts in their own
 * binding classes. It then either returns a fully populated instance or throws a
 * NullPointerException naming the first id it could not find. All fields are final and set once in
 * the private constructor, so a binding does not change after bind returns.
 */
package com.norbenia.ptsupervisor.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.ptsupervisor.R;
import com.norbenia.pttools.databinding.FooterNavigationDrawerMainBinding;
import com.norbenia.pttools.databinding.LoadingLayoutBinding;
import com.norbenia.pttools.databinding.ValidatingLayoutBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

public final class ActivitySupervisorBinding implements ViewBinding {
  /**
   * Root of the inflated layout; bind passes the same DrawerLayout object here and as
   * drawerLayout, so getRoot() and drawerLayout are one view.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final FrameLayout contentFragment;

  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Included layouts are exposed as binding objects rather than raw views:
   * footerNavigationDrawerMain, loadingLayout and validatingLayout are each built by calling that
   * binding type's bind on the view found under the matching id.
   */
  @NonNull
  public final FooterNavigationDrawerMainBinding footerNavigationDrawerMain;

  @NonNull
  public final LinearLayout infoMain;

  @NonNull
  public final LoadingLayoutBinding loadingLayout;

  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final NavigationView navigationView;

  @NonNull
  public final LinearLayout navigationViewLayout;

  @NonNull
  public final TextView noticeImageUploadErrors;

  @NonNull
  public final TextView noticeOptimizeBattery;

  @NonNull
  public final ImageView titleToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  @NonNull
  public final ValidatingLayoutBinding validatingLayout;

  /**
   * Private, so bind is the only way to build an instance, and every argument has been
   * null-checked before it arrives here.
   */
  private ActivitySupervisorBinding(@NonNull DrawerLayout rootView,
      @NonNull FrameLayout contentFragment, @NonNull DrawerLayout drawerLayout,
      @NonNull FooterNavigationDrawerMainBinding footerNavigationDrawerMain,
      @NonNull LinearLayout infoMain, @NonNull LoadingLayoutBinding loadingLayout,
      @NonNull LinearLayout mainLayout, @NonNull NavigationView navigationView,
      @NonNull LinearLayout navigationViewLayout, @NonNull TextView noticeImageUploadErrors,
      @NonNull TextView noticeOptimizeBattery, @NonNull ImageView titleToolbar,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout,
      @NonNull ValidatingLayoutBinding validatingLayout) {
    this.rootView = rootView;
    this.contentFragment = contentFragment;
    this.drawerLayout = drawerLayout;
    this.footerNavigationDrawerMain = footerNavigationDrawerMain;
    this.infoMain = infoMain;
    this.loadingLayout = loadingLayout;
    this.mainLayout = mainLayout;
    this.navigationView = navigationView;
    this.navigationViewLayout = navigationViewLayout;
    this.noticeImageUploadErrors = noticeImageUploadErrors;
    this.noticeOptimizeBattery = noticeOptimizeBattery;
    this.titleToolbar = titleToolbar;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
    this.validatingLayout = validatingLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the result is not attached to anything and the root's layout
   * params are not resolved against a container.
   */
  @NonNull
  public static ActivitySupervisorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySupervisorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachToParent is true. The parent still
    // supplies layout params for the root, and addView attaches it afterwards, so bind receives
    // the layout's own root rather than the parent.
    View root = inflater.inflate(R.layout.activity_supervisor, parent, false);
    // When attachToParent is true, parent must be non-null; a null parent fails here with a
    // NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySupervisorBinding bind(@NonNull View rootView) {
    // Holds the id being looked up; after a break it still names the missing view, which the code
    // after the block reports.
    int id;
    // Each lookup leaves this labeled block on the first null and skips the constructor. Checks
    // run in the order below, so if contentFragment and toolbar were both absent, only
    // contentFragment would be reported.
    missingId: {
      id = R.id.contentFragment;
      FrameLayout contentFragment = ViewBindings.findChildViewById(rootView, id);
      if (contentFragment == null) {
        break missingId;
      }

      // The root itself is the drawer, so it is cast rather than searched for; a root that is not
      // a DrawerLayout fails here with a ClassCastException before any later lookup runs.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.footerNavigationDrawerMain;
      View footerNavigationDrawerMain = ViewBindings.findChildViewById(rootView, id);
      if (footerNavigationDrawerMain == null) {
        break missingId;
      }
      FooterNavigationDrawerMainBinding binding_footerNavigationDrawerMain = FooterNavigationDrawerMainBinding.bind(footerNavigationDrawerMain);

      id = R.id.infoMain;
      LinearLayout infoMain = ViewBindings.findChildViewById(rootView, id);
      if (infoMain == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      LoadingLayoutBinding binding_loadingLayout = LoadingLayoutBinding.bind(loadingLayout);

      id = R.id.mainLayout;
      LinearLayout mainLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.navigationView;
      NavigationView navigationView = ViewBindings.findChildViewById(rootView, id);
      if (navigationView == null) {
        break missingId;
      }

      id = R.id.navigationViewLayout;
      LinearLayout navigationViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (navigationViewLayout == null) {
        break missingId;
      }

      id = R.id.noticeImageUploadErrors;
      TextView noticeImageUploadErrors = ViewBindings.findChildViewById(rootView, id);
      if (noticeImageUploadErrors == null) {
        break missingId;
      }

      id = R.id.noticeOptimizeBattery;
      TextView noticeOptimizeBattery = ViewBindings.findChildViewById(rootView, id);
      if (noticeOptimizeBattery == null) {
        break missingId;
      }

      id = R.id.titleToolbar;
      ImageView titleToolbar = ViewBindings.findChildViewById(rootView, id);
      if (titleToolbar == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      AppBarLayout toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.validatingLayout;
      View validatingLayout = ViewBindings.findChildViewById(rootView, id);
      if (validatingLayout == null) {
        break missingId;
      }
      ValidatingLayoutBinding binding_validatingLayout = ValidatingLayoutBinding.bind(validatingLayout);

      return new ActivitySupervisorBinding((DrawerLayout) rootView, contentFragment, drawerLayout,
          binding_footerNavigationDrawerMain, infoMain, binding_loadingLayout, mainLayout,
          navigationView, navigationViewLayout, noticeImageUploadErrors, noticeOptimizeBattery,
          titleToolbar, toolbar, toolbarLayout, binding_validatingLayout);
    }
    // Turns the numeric id into its full resource name, for example
    // com.norbenia.ptsupervisor:id/toolbar, so the exception text says which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
