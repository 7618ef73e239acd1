/*
 * Binds the views of the list_item_trip layout to typed fields so callers can reach them without
 * repeated lookups. Either inflate overload creates the layout and passes its root to bind. bind
 * looks up twelve required child views by ID and casts each to its expected type. Only then does
 * it build the binding through the private constructor. A caller may also skip inflation and pass
 * an already inflated root straight to bind.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * The only constructor is private and bind calls it only after every lookup has returned a view,
 * so each public field of an existing instance is non-null.
 */
public final class ListItemTripBinding implements ViewBinding {
    public final ImageView busIcon;
    public final ImageView labelIcon;
    public final TextView labelsName;
    public final CircleImageView routeColor;
    public final TextView routeName;
    /**
     * Kept private and exposed through getRoot, whose return type is narrowed to RelativeLayout so
     * callers need no cast.
     */
    private final RelativeLayout rootView;
    public final Button startButton;
    public final LinearLayout startLinearLayout;
    public final ProgressBar starting;
    public final LinearLayout tripDescription;
    public final LinearLayout tripHeader;
    public final LinearLayout tripLabels;
    public final TextView tripName;

    /**
     * Stores references exactly as bind found them and checks nothing itself, so a new field must
     * also be looked up and null-checked in bind.
     */
    private ListItemTripBinding(RelativeLayout rootView, ImageView busIcon, ImageView labelIcon, TextView labelsName, CircleImageView routeColor, TextView routeName, Button startButton, LinearLayout startLinearLayout, ProgressBar starting, LinearLayout tripDescription, LinearLayout tripHeader, LinearLayout tripLabels, TextView tripName) {
        this.rootView = rootView;
        this.busIcon = busIcon;
        this.labelIcon = labelIcon;
        this.labelsName = labelsName;
        this.routeColor = routeColor;
        this.routeName = routeName;
        this.startButton = startButton;
        this.startLinearLayout = startLinearLayout;
        this.starting = starting;
        this.tripDescription = tripDescription;
        this.tripHeader = tripHeader;
        this.tripLabels = tripLabels;
        this.tripName = tripName;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    /**
     * Passes no parent, so the root's layout attributes are not turned into layout params at
     * inflation.
     */
    public static ListItemTripBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListItemTripBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, because with attach set it would return parent
        // and bind would search the wrong view. addView below does the attaching instead, and it
        // then needs a non-null parent.
        View root = inflater.inflate(R.layout.list_item_trip, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root must be a RelativeLayout. A child whose ID matches but whose class differs fails at
     * its cast with a ClassCastException, not the NullPointerException below.
     */
    public static ListItemTripBinding bind(View rootView) {
        // id is reassigned before each lookup, which runs in alphabetical order of ID name, so the
        // exception names the first missing view in that order. If busIcon and tripName are both
        // absent, only busIcon is named.
        int id = R.id.busIcon;
        ImageView busIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.busIcon);
        if (busIcon != null) {
            id = R.id.labelIcon;
            ImageView labelIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.labelIcon);
            if (labelIcon != null) {
                id = R.id.labelsName;
                TextView labelsName = (TextView) ViewBindings.findChildViewById(rootView, R.id.labelsName);
                if (labelsName != null) {
                    id = R.id.routeColor;
                    CircleImageView routeColor = (CircleImageView) ViewBindings.findChildViewById(rootView, R.id.routeColor);
                    if (routeColor != null) {
                        id = R.id.routeName;
                        TextView routeName = (TextView) ViewBindings.findChildViewById(rootView, R.id.routeName);
                        if (routeName != null) {
                            id = R.id.startButton;
                            Button startButton = (Button) ViewBindings.findChildViewById(rootView, R.id.startButton);
                            if (startButton != null) {
                                id = R.id.startLinearLayout;
                                LinearLayout startLinearLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.startLinearLayout);
                                if (startLinearLayout != null) {
                                    id = R.id.starting;
                                    ProgressBar starting = (ProgressBar) ViewBindings.findChildViewById(rootView, R.id.starting);
                                    if (starting != null) {
                                        id = R.id.tripDescription;
                                        LinearLayout tripDescription = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.tripDescription);
                                        if (tripDescription != null) {
                                            id = R.id.tripHeader;
                                            LinearLayout tripHeader = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.tripHeader);
                                            if (tripHeader != null) {
                                                id = R.id.tripLabels;
                                                LinearLayout tripLabels = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.tripLabels);
                                                if (tripLabels != null) {
                                                    id = R.id.tripName;
                                                    TextView tripName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tripName);
                                                    if (tripName != null) {
                                                        // The root is cast only here, so a missing child is
                                                        // reported before a wrong root type would be.
                                                        return new ListItemTripBinding((RelativeLayout) rootView, busIcon, labelIcon, labelsName, routeColor, routeName, startButton, startLinearLayout, starting, tripDescription, tripHeader, tripLabels, tripName);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // If labelIcon is absent, id already holds R.id.labelIcon, and getResourceName gives a
        // message ending in "id/labelIcon".
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
