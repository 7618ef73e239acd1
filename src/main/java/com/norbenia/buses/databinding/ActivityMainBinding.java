/*
 * Binds the layout whose root is a DrawerLayout. It exposes the toolbar views, a content
 * FrameLayout, bottom and drawer navigation views, a SwipeRefreshLayout, three TextViews and two
 * included layouts. inflate builds the tree and passes it to bind. bind checks fifteen children by
 * id in alphabetical order, wraps the two included views in their own binding classes, and casts
 * the root into drawerLayout. Construction succeeds only when every lookup finds a view; otherwise
 * a NullPointerException names the first one missing.
 */
package com.norbenia.buses.databinding;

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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.norbenia.pttools.databinding.FooterNavigationDrawerMainBinding;
import com.norbenia.pttools.databinding.LoadingLayoutBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public final class ActivityMainBinding implements ViewBinding {
  /**
   * Private root returned by getRoot; drawerLayout refers to the same object.
   */
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout contentFragment;

  /**
   * Not searched for: bind casts the root into this field.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  /**
   * Wrapper built by FooterNavigationDrawerMainBinding.bind around the included view, not the View
   * itself.
   */
  @NonNull
  public final FooterNavigationDrawerMainBinding footerNavigationDrawerMain;

  @NonNull
  public final LinearLayout infoMain;

  @NonNull
  public final TextView infoStatusOfflineSyncMap;

  /**
   * Wrapper built by LoadingLayoutBinding.bind around the included view, not the View itself.
   */
  @NonNull
  public final LoadingLayoutBinding loadingLayout;

  /**
   * Unlike the RelativeLayout-rooted bindings in this package, mainLayout here is a LinearLayout
   * found below the root by id, not the root itself.
   */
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
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final ImageView titleToolbar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout toolbarLayout;

  /**
   * Private; only bind creates instances, once every argument has been checked for null.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull FrameLayout contentFragment,
      @NonNull DrawerLayout drawerLayout,
      @NonNull FooterNavigationDrawerMainBinding footerNavigationDrawerMain,
      @NonNull LinearLayout infoMain, @NonNull TextView infoStatusOfflineSyncMap,
      @NonNull LoadingLayoutBinding loadingLayout, @NonNull LinearLayout mainLayout,
      @NonNull NavigationView navigationView, @NonNull LinearLayout navigationViewLayout,
      @NonNull TextView noticeImageUploadErrors, @NonNull TextView noticeOptimizeBattery,
      @NonNull SwipeRefreshLayout swipeRefresh, @NonNull ImageView titleToolbar,
      @NonNull Toolbar toolbar, @NonNull AppBarLayout toolbarLayout) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.contentFragment = contentFragment;
    this.drawerLayout = drawerLayout;
    this.footerNavigationDrawerMain = footerNavigationDrawerMain;
    this.infoMain = infoMain;
    this.infoStatusOfflineSyncMap = infoStatusOfflineSyncMap;
    this.loadingLayout = loadingLayout;
    this.mainLayout = mainLayout;
    this.navigationView = navigationView;
    this.navigationViewLayout = navigationViewLayout;
    this.noticeImageUploadErrors = noticeImageUploadErrors;
    this.noticeOptimizeBattery = noticeOptimizeBattery;
    this.swipeRefresh = swipeRefresh;
    this.titleToolbar = titleToolbar;
    this.toolbar = toolbar;
    this.toolbarLayout = toolbarLayout;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build layout params; the addView below does the
    // attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Walks the fifteen lookups inside the labeled block. A null result breaks out with id still set
   * to the failed view's id, which the code after the block turns into the error message.
   */
  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bottomNavigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.contentFragment;
      FrameLayout contentFragment = ViewBindings.findChildViewById(rootView, id);
      if (contentFragment == null) {
        break missingId;
      }

      // Cast rather than searched, because findChildViewById looks only below rootView. A root of
      // another type throws ClassCastException here, after bottomNavigation and contentFragment
      // have been found.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.footerNavigationDrawerMain;
      // Kept as a plain View so it can be wrapped below; the field stores the wrapper.
      View footerNavigationDrawerMain = ViewBindings.findChildViewById(rootView, id);
      if (footerNavigationDrawerMain == null) {
        break missingId;
      }
      // Wrapped right after its null check and before the remaining lookups run.
      FooterNavigationDrawerMainBinding binding_footerNavigationDrawerMain = FooterNavigationDrawerMainBinding.bind(footerNavigationDrawerMain);

      id = R.id.infoMain;
      LinearLayout infoMain = ViewBindings.findChildViewById(rootView, id);
      if (infoMain == null) {
        break missingId;
      }

      id = R.id.infoStatusOfflineSyncMap;
      TextView infoStatusOfflineSyncMap = ViewBindings.findChildViewById(rootView, id);
      if (infoStatusOfflineSyncMap == null) {
        break missingId;
      }

      id = R.id.loadingLayout;
      // A second included layout, handled the same way: checked for null as a View, then wrapped.
      View loadingLayout = ViewBindings.findChildViewById(rootView, id);
      if (loadingLayout == null) {
        break missingId;
      }
      LoadingLayoutBinding binding_loadingLayout = LoadingLayoutBinding.bind(loadingLayout);

      id = R.id.mainLayout;
      // Here mainLayout is a child lookup, so a layout without it fails with the mainLayout id in
      // the message.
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

      id = R.id.swipeRefresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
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

      // drawerLayout and the private root are the same object, cast twice from rootView.
      return new ActivityMainBinding((DrawerLayout) rootView, bottomNavigation, contentFragment,
          drawerLayout, binding_footerNavigationDrawerMain, infoMain, infoStatusOfflineSyncMap,
          binding_loadingLayout, mainLayout, navigationView, navigationViewLayout,
          noticeImageUploadErrors, noticeOptimizeBattery, swipeRefresh, titleToolbar, toolbar,
          toolbarLayout);
    }
    // The message carries the full resource name, for example "com.norbenia.buses:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
