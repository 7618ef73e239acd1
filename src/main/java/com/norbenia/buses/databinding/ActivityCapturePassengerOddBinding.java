/*
 * Binds the views of the activity_capture_passenger_odd layout to typed final fields, so callers
 * can reach them without repeated lookups. A binding can only be made through the static inflate
 * or bind methods. inflate builds the view tree from the layout and hands its root to bind. bind
 * finds each required child by id, wraps the nested validating layout in its own binding, and
 * passes everything to the private constructor. The root must be a RelativeLayout and every listed
 * child must exist, or bind throws before any binding is returned.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norbenia.buses.R;
import com.norbenia.pttools.databinding.ValidatingLayoutBinding;
import com.norbenia.pttools.ui.view.customView.CustomHeaderView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class ActivityCapturePassengerOddBinding implements ViewBinding {
    /**
     * This is the same object as mainLayout, because bind passes the inflated root for both;
     * getRoot returns it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final PreviewView cameraPreview;

    /**
     * Both camera views are required, the CameraX PreviewView above and this barcode scanner view,
     * so a layout that drops either one fails in bind.
     */
    @NonNull
    public final DecoratedBarcodeView cameraPreview2;

    @NonNull
    public final Button captureCodeButton;

    @NonNull
    public final RelativeLayout container;

    @NonNull
    public final TextView descriptionCaptureCommunity;

    @NonNull
    public final Button enterManual;

    @NonNull
    public final AppCompatImageView flashButton;

    @NonNull
    public final RelativeLayout footer;

    @NonNull
    public final CustomHeaderView header;

    @NonNull
    public final ImageView iconQR;

    @NonNull
    public final RelativeLayout mainLayout;

    @NonNull
    public final ImageView reFocus;

    /**
     * This holds a binding of the included validating layout rather than a View, so its inner
     * views are reached through that binding.
     */
    @NonNull
    public final ValidatingLayoutBinding validatingLayout;

    private ActivityCapturePassengerOddBinding(@NonNull RelativeLayout rootView,
            @NonNull PreviewView cameraPreview, @NonNull DecoratedBarcodeView cameraPreview2,
            @NonNull Button captureCodeButton, @NonNull RelativeLayout container,
            @NonNull TextView descriptionCaptureCommunity, @NonNull Button enterManual,
            @NonNull AppCompatImageView flashButton, @NonNull RelativeLayout footer,
            @NonNull CustomHeaderView header, @NonNull ImageView iconQR,
            @NonNull RelativeLayout mainLayout, @NonNull ImageView reFocus,
            @NonNull ValidatingLayoutBinding validatingLayout) {
        this.rootView = rootView;
        this.cameraPreview = cameraPreview;
        this.cameraPreview2 = cameraPreview2;
        this.captureCodeButton = captureCodeButton;
        this.container = container;
        this.descriptionCaptureCommunity = descriptionCaptureCommunity;
        this.enterManual = enterManual;
        this.flashButton = flashButton;
        this.footer = footer;
        this.header = header;
        this.iconQR = iconQR;
        this.mainLayout = mainLayout;
        this.reFocus = reFocus;
        this.validatingLayout = validatingLayout;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * This creates a detached tree: with no parent, the root gets no layout params from a
     * container and is not added anywhere.
     */
    @NonNull
    public static ActivityCapturePassengerOddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCapturePassengerOddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the returned View is the layout's own root rather
        // than the parent; parent is still used to build the root's layout params before the
        // manual addView below.
        View root = inflater.inflate(R.layout.activity_capture_passenger_odd, parent, false);
        if (attachToParent) {
            // If attachToParent is true while parent is null, this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCapturePassengerOddBinding bind(@NonNull View rootView) {
        // Each step stores the id it is about to look up, so after a break it holds the id of the
        // first view that was not found.
        int id;
        // The block returns from inside when every lookup succeeds, so the code after it runs only
        // after a break, that is, only on a failed lookup.
        missingId: {
            id = R.id.cameraPreview;
            PreviewView cameraPreview = ViewBindings.findChildViewById(rootView, id);
            if (cameraPreview == null) {
                break missingId;
            }

            id = R.id.cameraPreview2;
            DecoratedBarcodeView cameraPreview2 = ViewBindings.findChildViewById(rootView, id);
            if (cameraPreview2 == null) {
                break missingId;
            }

            id = R.id.captureCodeButton;
            Button captureCodeButton = ViewBindings.findChildViewById(rootView, id);
            if (captureCodeButton == null) {
                break missingId;
            }

            id = R.id.container;
            RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = R.id.descriptionCaptureCommunity;
            TextView descriptionCaptureCommunity = ViewBindings.findChildViewById(rootView, id);
            if (descriptionCaptureCommunity == null) {
                break missingId;
            }

            id = R.id.enterManual;
            Button enterManual = ViewBindings.findChildViewById(rootView, id);
            if (enterManual == null) {
                break missingId;
            }

            id = R.id.flashButton;
            AppCompatImageView flashButton = ViewBindings.findChildViewById(rootView, id);
            if (flashButton == null) {
                break missingId;
            }

            id = R.id.footer;
            RelativeLayout footer = ViewBindings.findChildViewById(rootView, id);
            if (footer == null) {
                break missingId;
            }

            id = R.id.header;
            CustomHeaderView header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            id = R.id.iconQR;
            ImageView iconQR = ViewBindings.findChildViewById(rootView, id);
            if (iconQR == null) {
                break missingId;
            }

            // The root itself serves as mainLayout, so no lookup is done and id keeps R.id.iconQR;
            // a root of another type throws ClassCastException here instead of the missing-view
            // error.
            RelativeLayout mainLayout = (RelativeLayout) rootView;

            id = R.id.reFocus;
            ImageView reFocus = ViewBindings.findChildViewById(rootView, id);
            if (reFocus == null) {
                break missingId;
            }

            id = R.id.validating_layout;
            View validatingLayout = ViewBindings.findChildViewById(rootView, id);
            if (validatingLayout == null) {
                break missingId;
            }
            // There is no catch around this nested bind, so any exception it throws propagates out
            // of this method unchanged.
            ValidatingLayoutBinding binding_validatingLayout = ValidatingLayoutBinding.bind(validatingLayout);

            return new ActivityCapturePassengerOddBinding((RelativeLayout) rootView, cameraPreview, cameraPreview2,
                    captureCodeButton, container, descriptionCaptureCommunity, enterManual, flashButton, footer, header,
                    iconQR, mainLayout, reFocus, binding_validatingLayout);
        }
        // For example, if reFocus is absent, every lookup through iconQR succeeds, id is
        // R.id.reFocus at the break, and getResourceName turns it into a name in
        // package:id/reFocus form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
