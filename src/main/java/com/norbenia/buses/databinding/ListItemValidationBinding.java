/*
 * Binds the list_item_validation layout's views to typed fields. inflate creates the layout and
 * hands its root to bind, which looks up seven required children in alphabetical order of ID name.
 * It casts each child and constructs the binding only when all of them are present.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;

/**
 * bind is the only caller of the private constructor, so the seven public fields are never null on
 * an existing instance.
 */
public final class ListItemValidationBinding implements ViewBinding {
    public final ImageView failureIcon;
    public final TextView reason;
    private final RelativeLayout rootView;
    public final TextView state;
    public final ImageView successIcon;
    public final ImageView syncIcon;
    public final TextView timeDate;
    public final TextView timeLabel;

    private ListItemValidationBinding(RelativeLayout rootView, ImageView failureIcon, TextView reason, TextView state, ImageView successIcon, ImageView syncIcon, TextView timeDate, TextView timeLabel) {
        this.rootView = rootView;
        this.failureIcon = failureIcon;
        this.reason = reason;
        this.state = state;
        this.successIcon = successIcon;
        this.syncIcon = syncIcon;
        this.timeDate = timeDate;
        this.timeLabel = timeLabel;
    }

    @Override // androidx.viewbinding.ViewBinding
    public RelativeLayout getRoot() {
        return this.rootView;
    }

    public static ListItemValidationBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ListItemValidationBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Attach stays false so bind receives the layout's own root. addView below attaches it
        // when asked, and parent must then be non-null.
        View root = inflater.inflate(R.layout.list_item_validation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Needs a RelativeLayout root whose subtree holds each ID below with the matching class; a
     * class mismatch throws ClassCastException at that cast.
     */
    public static ListItemValidationBinding bind(View rootView) {
        // id is reassigned before each lookup, so the message names the first missing view. If
        // reason and timeLabel are both absent, it names reason.
        int id = R.id.failureIcon;
        ImageView failureIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.failureIcon);
        if (failureIcon != null) {
            id = R.id.reason;
            TextView reason = (TextView) ViewBindings.findChildViewById(rootView, R.id.reason);
            if (reason != null) {
                id = R.id.state;
                TextView state = (TextView) ViewBindings.findChildViewById(rootView, R.id.state);
                if (state != null) {
                    id = R.id.successIcon;
                    ImageView successIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.successIcon);
                    if (successIcon != null) {
                        id = R.id.syncIcon;
                        ImageView syncIcon = (ImageView) ViewBindings.findChildViewById(rootView, R.id.syncIcon);
                        if (syncIcon != null) {
                            id = R.id.timeDate;
                            TextView timeDate = (TextView) ViewBindings.findChildViewById(rootView, R.id.timeDate);
                            if (timeDate != null) {
                                id = R.id.timeLabel;
                                TextView timeLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.timeLabel);
                                if (timeLabel != null) {
                                    return new ListItemValidationBinding((RelativeLayout) rootView, failureIcon, reason, state, successIcon, syncIcon, timeDate, timeLabel);
                                }
                            }
                        }
                    }
                }
            }
        }
        // A missing syncIcon yields a message ending in "id/syncIcon".
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
