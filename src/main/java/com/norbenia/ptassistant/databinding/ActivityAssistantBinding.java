/*
 * Binds the assistant's main screen layout: a drawer whose root holds a bottom navigation bar, a
 * fragment container, a toolbar, a swipe-to-refresh area, three notice text views and three nested
 * layouts that each get their own binding. Callers either inflate the layout or call bind on a
 * view they already have, and inflate ends in bind as well. bind resolves every required view by
 * id and passes them all to the private constructor, so a returned binding never holds a null
 * field. The root view itself doubles as the drawerLayout field.
 */
package com.norbenia.ptassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.ptassistant.R;
import com.norbenia.pttools.databinding.FooterNavigationDrawerMainBinding;
import com.norbenia.pttools.databinding.LoadingLayoutBinding;
import com.norbenia.pttools.databinding.ValidatingLayoutBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;

public final class ActivityAssistantBinding implements ViewBinding {
    /**
     * Always the same object as drawerLayout, because bind passes the cast root for both; getRoot
     * returns it with the DrawerLayout type.
     */
    private final DrawerLayout rootView;

    public final BottomNavigationView bottomNavigation;

    public final FrameLayout contentFragment;

    public final DrawerLayout drawerLayout;

    /**
     * Holds the footer's own binding rather than the raw view, so the footer's children are
     * reached through this object and not through fields of this class.
     */
    public final FooterNavigationDrawerMainBinding footerNavigationDrawerMain;

    public final LinearLayout infoMain;

    public final LoadingLayoutBinding loadingLayout;

    public final LinearLayout mainLayout;

    public final NavigationView navigationView;

    public final LinearLayout navigationViewLayout;

    public final TextView noticeImageUploadErrors;

    public final TextView noticeInternetConnection;

    public final TextView noticeOptimizeBattery;

    public final SwipeRefreshLayout swipeRefresh;

    public final ImageView titleToolbar;

    public final Toolbar toolbar;

    public final AppBarLayout toolbarLayout;

    public final ValidatingLayoutBinding validatingLayout;

    /**
     * Private, so bind is the only way to build an instance; it only stores views that bind has
     * already checked, in the order bind passes them.
     */
    private ActivityAssistantBinding(DrawerLayout rootView, BottomNavigationView bottomNavigation,
            FrameLayout contentFragment, DrawerLayout drawerLayout,
            FooterNavigationDrawerMainBinding footerNavigationDrawerMain, LinearLayout infoMain,
            LoadingLayoutBinding loadingLayout, LinearLayout mainLayout,
            NavigationView navigationView, LinearLayout navigationViewLayout,
            TextView noticeImageUploadErrors, TextView noticeInternetConnection,
            TextView noticeOptimizeBattery, SwipeRefreshLayout swipeRefresh, ImageView titleToolbar,
            Toolbar toolbar, AppBarLayout toolbarLayout,
            ValidatingLayoutBinding validatingLayout) {
        this.rootView = rootView;
        this.bottomNavigation = bottomNavigation;
        this.contentFragment = contentFragment;
        this.drawerLayout = drawerLayout;
        this.footerNavigationDrawerMain = footerNavigationDrawerMain;
        this.infoMain = infoMain;
        this.loadingLayout = loadingLayout;
        this.mainLayout = mainLayout;
        this.navigationView = navigationView;
        this.navigationViewLayout = navigationViewLayout;
        this.noticeImageUploadErrors = noticeImageUploadErrors;
        this.noticeInternetConnection = noticeInternetConnection;
        this.noticeOptimizeBattery = noticeOptimizeBattery;
        this.swipeRefresh = swipeRefresh;
        this.titleToolbar = titleToolbar;
        this.toolbar = toolbar;
        this.toolbarLayout = toolbarLayout;
        this.validatingLayout = validatingLayout;
    }

    @Override
    public DrawerLayout getRoot() {
        return rootView;
    }

    /**
     * Creates the layout with no parent and no attachment, so the caller must place getRoot()
     * itself.
     */
    public static ActivityAssistantBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAssistantBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Always passes false, so the inflater returns the layout's own root rather than the
        // parent; a non-null parent still supplies layout params, and attachment happens by hand
        // below.
        View root = inflater.inflate(R.layout.activity_assistant, parent, false);
        // parent is dereferenced here, so attachToParent true requires a non-null parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Precondition: rootView must be the DrawerLayout root of activity_assistant; otherwise either
     * a lookup fails with the NullPointerException built at the end or the cast below throws
     * ClassCastException.
     */
    public static ActivityAssistantBinding bind(View rootView) {
        // A missing view breaks out of the block and is reported by its resource name.
        int id;
        missingId: {
            // id is reassigned before each lookup, so after a break it still names the view that
            // was missing. Checks run in this fixed order, so if both swipeRefresh and toolbar
            // were absent, only swipeRefresh is reported.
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

            // The root is cast rather than looked up, since findChildViewById searches only
            // rootView's children. The cast comes after the first two lookups, so a
            // non-DrawerLayout root that lacks bottomNavigation reports the missing view, not a
            // ClassCastException.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.footerNavigationDrawerMain;
            View footerNavigationDrawerMain = ViewBindings.findChildViewById(rootView, id);
            if (footerNavigationDrawerMain == null) {
                break missingId;
            }
            // The found footer view is wrapped by its own binding class, and that wrapper, not the
            // view, is what the field stores.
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

            id = R.id.noticeInternetConnection;
            TextView noticeInternetConnection = ViewBindings.findChildViewById(rootView, id);
            if (noticeInternetConnection == null) {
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

            id = R.id.validatingLayout;
            View validatingLayout = ViewBindings.findChildViewById(rootView, id);
            if (validatingLayout == null) {
                break missingId;
            }
            ValidatingLayoutBinding binding_validatingLayout = ValidatingLayoutBinding.bind(validatingLayout);

            // drawerLayout is passed twice, once as the root and once as the drawerLayout field,
            // which is why those two always refer to the same view.
            return new ActivityAssistantBinding(drawerLayout, bottomNavigation, contentFragment, drawerLayout, binding_footerNavigationDrawerMain, infoMain, binding_loadingLayout, mainLayout, navigationView, navigationViewLayout, noticeImageUploadErrors, noticeInternetConnection, noticeOptimizeBattery, swipeRefresh, titleToolbar, toolbar, toolbarLayout, binding_validatingLayout);
        }
        // Reached only through a break. getResourceName turns the last id tried into its full
        // package:type/entry name, for example one ending in id/toolbar when the toolbar lookup
        // failed.
        String missingId = rootView.getResources().getResourceName(id);
        // The failure surfaces as a NullPointerException, and because it is thrown before the
        // constructor runs, no partly filled binding is ever returned.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
