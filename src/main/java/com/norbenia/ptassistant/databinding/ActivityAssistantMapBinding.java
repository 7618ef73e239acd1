/*
 * Binds the departures map screen: a coordinator root holding a bottom sheet with a style icon and
 * a departures list, a header view, and a nested loading layout with its own binding. inflate
 * creates the layout detached, optionally adds it to a parent, then hands off to bind. bind
 * resolves every child by id and builds the binding only when all are present; otherwise it throws
 * with the first missing view's resource name.
 */
package com.norbenia.ptassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.ptassistant.R;
import com.norbenia.pttools.databinding.LoadingLayoutBinding;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;

public final class ActivityAssistantMapBinding implements ViewBinding {
    private final CoordinatorLayout rootView;

    public final FrameLayout bottomSheet;

    public final ImageView bottomSheetStyleIcon;

    public final RecyclerView departuresRecyclerView;

    public final CustomHeaderView header;

    public final LoadingLayoutBinding loadingLayout;

    /**
     * Not a child view: bind sets it to the root itself, so it and getRoot() are the same
     * CoordinatorLayout.
     */
    public final CoordinatorLayout mainLayout;

    private ActivityAssistantMapBinding(CoordinatorLayout rootView, FrameLayout bottomSheet,
            ImageView bottomSheetStyleIcon, RecyclerView departuresRecyclerView,
            CustomHeaderView header, LoadingLayoutBinding loadingLayout,
            CoordinatorLayout mainLayout) {
        this.rootView = rootView;
        this.bottomSheet = bottomSheet;
        this.bottomSheetStyleIcon = bottomSheetStyleIcon;
        this.departuresRecyclerView = departuresRecyclerView;
        this.header = header;
        this.loadingLayout = loadingLayout;
        this.mainLayout = mainLayout;
    }

    @Override
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    public static ActivityAssistantMapBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAssistantMapBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflating with false returns the layout root, which is what gets bound even when it is
        // then added to parent; parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_assistant_map, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAssistantMapBinding bind(View rootView) {
        // A missing view breaks out of the block and is reported by its resource name.
        int id;
        missingId: {
            // Lookups run in this order and stop at the first null, leaving id set to the missing
            // view's id for the message below.
            id = R.id.bottomSheet;
            FrameLayout bottomSheet = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheet == null) {
                break missingId;
            }

            id = R.id.bottomSheetStyleIcon;
            ImageView bottomSheetStyleIcon = ViewBindings.findChildViewById(rootView, id);
            if (bottomSheetStyleIcon == null) {
                break missingId;
            }

            id = R.id.departuresRecyclerView;
            RecyclerView departuresRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (departuresRecyclerView == null) {
                break missingId;
            }

            id = R.id.header;
            CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.loadingLayout;
            View loadingLayout = ViewBindings.findChildViewById(rootView, id);
            if (loadingLayout == null) {
                break missingId;
            }
            LoadingLayoutBinding binding_loadingLayout = LoadingLayoutBinding.bind(loadingLayout);

            // The cast comes after every lookup, so a root of another type fails with
            // ClassCastException only when all children were found; a missing child is reported
            // first.
            CoordinatorLayout mainLayout = (CoordinatorLayout) rootView;

            // The root is cast again for the rootView argument, so rootView and mainLayout end up
            // as one object.
            return new ActivityAssistantMapBinding((CoordinatorLayout) rootView, bottomSheet, bottomSheetStyleIcon, departuresRecyclerView, header, binding_loadingLayout, mainLayout);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
