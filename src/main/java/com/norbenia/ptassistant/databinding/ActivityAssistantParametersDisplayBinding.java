/*
 * Binds the parameters display screen: a relative-layout root with a description text, a header, a
 * chip group for the parameters, an OK button and a nested loading layout. Every instance comes
 * from bind, which checks the children in a fixed order and throws with the first missing one's
 * resource name, so a returned binding has every field set.
 */
package com.norbenia.ptassistant.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.ptassistant.R;
import com.norbenia.pttools.databinding.LoadingLayoutBinding;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;
import com.google.android.material.chip.ChipGroup;

public final class ActivityAssistantParametersDisplayBinding implements ViewBinding {
    private final RelativeLayout rootView;

    public final TextView description;

    public final CustomHeaderView header;

    public final LoadingLayoutBinding loadingLayout;

    /**
     * Set by bind to the root itself, so it is the same view as getRoot().
     */
    public final RelativeLayout mainLayout;

    public final Button okButton;

    public final ChipGroup paramsChipGroup;

    private ActivityAssistantParametersDisplayBinding(RelativeLayout rootView, TextView description,
            CustomHeaderView header, LoadingLayoutBinding loadingLayout,
            RelativeLayout mainLayout, Button okButton, ChipGroup paramsChipGroup) {
        this.rootView = rootView;
        this.description = description;
        this.header = header;
        this.loadingLayout = loadingLayout;
        this.mainLayout = mainLayout;
        this.okButton = okButton;
        this.paramsChipGroup = paramsChipGroup;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    public static ActivityAssistantParametersDisplayBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ActivityAssistantParametersDisplayBinding inflate(LayoutInflater inflater,
            ViewGroup parent, boolean attachToParent) {
        // Passes false, so the returned view is the layout root; parent only supplies layout
        // params here and must be non-null if attachToParent is true.
        View root = inflater.inflate(R.layout.activity_assistant_parameters_display, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ActivityAssistantParametersDisplayBinding bind(View rootView) {
        // A missing view breaks out of the block and is reported by its resource name.
        int id;
        missingId: {
            // The order of checks decides which id is reported: with both description and okButton
            // absent, description is named.
            id = R.id.description;
            TextView description = ViewBindings.findChildViewById(rootView, id);
            if (description == null) {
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
            // The found view is wrapped in its own binding, and that wrapper is stored in its
            // place, so callers reach the loading views through loadingLayout.
            LoadingLayoutBinding binding_loadingLayout = LoadingLayoutBinding.bind(loadingLayout);

            // The cast sits between lookups: a non-RelativeLayout root fails here with
            // ClassCastException only if description, header and loadingLayout were all found; a
            // missing one of those is reported first.
            RelativeLayout mainLayout = (RelativeLayout) rootView;

            id = R.id.okButton;
            Button okButton = ViewBindings.findChildViewById(rootView, id);
            if (okButton == null) {
                break missingId;
            }

            id = R.id.paramsChipGroup;
            ChipGroup paramsChipGroup = ViewBindings.findChildViewById(rootView, id);
            if (paramsChipGroup == null) {
                break missingId;
            }

            return new ActivityAssistantParametersDisplayBinding((RelativeLayout) rootView, description, header, binding_loadingLayout, mainLayout, okButton, paramsChipGroup);
        }
        // Reached only through a break, with id still holding the failed lookup's id, which is
        // turned into its package:type/entry name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
