/*
 * Holds typed references to the views of the activity_external_device_linked layout, whose root is
 * a DrawerLayout that also fills the drawerLayout field. Both inflate methods produce a root View
 * and hand it to bind. bind checks each required id in a fixed order, wraps the
 * footerNavigationDrawerMain and loadingLayout subtrees in their own binding classes, and only
 * then calls the private constructor. The lookups stop at the first absent id and throw a
 * NullPointerException carrying that id's resource name, so a returned binding has every field
 * set. The views are captured once at bind time, and later changes to the tree do not update the
 * fields.
 */
package com.norbenia.ptexternaldevice.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.ptexternaldevice.R;
import com.norbenia.pttools.databinding.FooterNavigationDrawerMainBinding;
import com.norbenia.pttools.databinding.LoadingLayoutBinding;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

public final class ActivityExternalDeviceLinkedBinding implements ViewBinding {
    /**
     * This is the same DrawerLayout instance as drawerLayout, typed so getRoot can return a
     * DrawerLayout without a cast.
     */
    @NonNull
    private final DrawerLayout rootView;

    @NonNull
    public final TextView descriptionPermission;

    @NonNull
    public final DrawerLayout drawerLayout;

    /**
     * Exposes a nested binding rather than a View, so callers reach the included footer through
     * FooterNavigationDrawerMainBinding, which bind builds with that class's bind method.
     */
    @NonNull
    public final FooterNavigationDrawerMainBinding footerNavigationDrawerMain;

    @NonNull
    public final LinearLayout infoMain;

    @NonNull
    public final TextView infoStatusOfflineSyncMap;

    /**
     * Like the footer, this holds the wrapper made by LoadingLayoutBinding.bind, not the raw view
     * found under the loadingLayout id.
     */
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
    public final Button permissionsButton;

    @NonNull
    public final LinearLayout permissionsLayout;

    @NonNull
    public final Button startButton;

    @NonNull
    public final TextView stateDeparture;

    @NonNull
    public final LinearLayout stateDepartureLayout;

    @NonNull
    public final ImageView titleToolbar;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final AppBarLayout toolbarLayout;

    private ActivityExternalDeviceLinkedBinding(@NonNull DrawerLayout rootView,
                                                @NonNull TextView descriptionPermission,
                                                @NonNull DrawerLayout drawerLayout,
                                                @NonNull FooterNavigationDrawerMainBinding footerNavigationDrawerMain,
                                                @NonNull LinearLayout infoMain,
                                                @NonNull TextView infoStatusOfflineSyncMap,
                                                @NonNull LoadingLayoutBinding loadingLayout,
                                                @NonNull LinearLayout mainLayout,
                                                @NonNull NavigationView navigationView,
                                                @NonNull LinearLayout navigationViewLayout,
                                                @NonNull TextView noticeImageUploadErrors,
                                                @NonNull TextView noticeOptimizeBattery,
                                                @NonNull Button permissionsButton,
                                                @NonNull LinearLayout permissionsLayout,
                                                @NonNull Button startButton, @NonNull TextView stateDeparture,
                                                @NonNull LinearLayout stateDepartureLayout,
                                                @NonNull ImageView titleToolbar, @NonNull Toolbar toolbar,
                                                @NonNull AppBarLayout toolbarLayout) {
        this.rootView = rootView;
        this.descriptionPermission = descriptionPermission;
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
        this.permissionsButton = permissionsButton;
        this.permissionsLayout = permissionsLayout;
        this.startButton = startButton;
        this.stateDeparture = stateDeparture;
        this.stateDepartureLayout = stateDepartureLayout;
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
    public static ActivityExternalDeviceLinkedBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so the tree is left detached and the caller must attach getRoot
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityExternalDeviceLinkedBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent,
                                                              boolean attachToParent) {
        // attachToRoot is false on purpose, because inflating with true would return the parent
        // instead of the inflated root that bind needs; attachment happens afterwards with
        // addView. Calling this with attachToParent true and a null parent throws a
        // NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_external_device_linked, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityExternalDeviceLinkedBinding bind(@NonNull View rootView) {
        int id;
        // A failed lookup leaves id holding the id just searched and jumps to the throw after the
        // block. For example, if descriptionPermission through loadingLayout resolve but
        // mainLayout does not, id is R.id.mainLayout and that name appears in the message.
        missingId:
        {
            id = R.id.descriptionPermission;
            TextView descriptionPermission = ViewBindings.findChildViewById(rootView, id);
            if (descriptionPermission == null) {
                break missingId;
            }

            // The root is cast here instead of being looked up, so id still holds
            // R.id.descriptionPermission. A root of another class ends in a ClassCastException
            // rather than the missing-view message.
            DrawerLayout drawerLayout = (DrawerLayout) rootView;

            id = R.id.footerNavigationDrawerMain;
            // Fetched as a plain View, because only its presence is checked before it is wrapped.
            View footerNavigationDrawerMain = ViewBindings.findChildViewById(rootView, id);
            if (footerNavigationDrawerMain == null) {
                break missingId;
            }
            // Any exception from the footer binding's bind propagates from this line before later
            // ids such as infoMain are examined.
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
            View loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }
            // The bare view found under the loadingLayout id is wrapped, and only the wrapper
            // reaches the constructor.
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

            id = R.id.permissionsButton;
            // findChildViewById takes its result type from this variable, so a view with this id
            // that is not a Button throws a ClassCastException at this assignment instead of
            // yielding null.
            Button permissionsButton = ViewBindings.findChildViewById(rootView, id);
            if (permissionsButton == null) {
                break missingId;
            }

            id = R.id.permissionsLayout;
            LinearLayout permissionsLayout = ViewBindings.findChildViewById(rootView, id);
            if (permissionsLayout == null) {
                break missingId;
            }

            id = R.id.startButton;
            Button startButton = ViewBindings.findChildViewById(rootView, id);
            if (startButton == null) {
                break missingId;
            }

            id = R.id.stateDeparture;
            TextView stateDeparture = ViewBindings.findChildViewById(rootView, id);
            if (stateDeparture == null) {
                break missingId;
            }

            id = R.id.stateDepartureLayout;
            LinearLayout stateDepartureLayout = ViewBindings.findChildViewById(rootView, id);
            if (stateDepartureLayout == null) {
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

            // Reached only when all eighteen child lookups succeed. The root is passed twice, as
            // rootView and as drawerLayout, and the two nested bindings take the place of their
            // raw Views.
            return new ActivityExternalDeviceLinkedBinding((DrawerLayout) rootView, descriptionPermission,
                    drawerLayout, binding_footerNavigationDrawerMain, infoMain, infoStatusOfflineSyncMap,
                    binding_loadingLayout, mainLayout, navigationView, navigationViewLayout,
                    noticeImageUploadErrors, noticeOptimizeBattery, permissionsButton, permissionsLayout,
                    startButton, stateDeparture, stateDepartureLayout, titleToolbar, toolbar, toolbarLayout
            );
        }
        // getResourceName gives the package:type/entry form, so a missing toolbar reports a name
        // ending in id/toolbar. The error is raised as a NullPointerException even though its
        // cause is a layout that lacks a required view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
