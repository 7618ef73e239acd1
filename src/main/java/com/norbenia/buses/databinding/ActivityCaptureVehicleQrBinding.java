/*
 * Binds the views of the activity_capture_vehicle_qr layout to typed final fields: a back button,
 * two camera views, a flash toggle, a QR icon, a refocus image and a scan label. The static
 * inflate methods build the tree from that layout and hand its root to bind. bind looks up each
 * required child by id in a fixed order and passes them to the private constructor, with the root
 * itself serving as mainLayout. A missing child, or a root that is not a RelativeLayout, makes
 * bind throw, so a partly filled binding is never returned.
 */
package com.norbenia.buses.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

public final class ActivityCaptureVehicleQrBinding implements ViewBinding {
    /**
     * This is the same object as mainLayout, since bind passes the root for both; getRoot returns
     * it.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatImageView back;

    @NonNull
    public final PreviewView cameraPreview;

    /**
     * This barcode scanner view is required alongside the PreviewView above, so removing either
     * from the layout makes bind throw.
     */
    @NonNull
    public final DecoratedBarcodeView cameraPreview2;

    @NonNull
    public final AppCompatImageView flashButton;

    @NonNull
    public final RelativeLayout header;

    @NonNull
    public final RelativeLayout mainLayout;

    @NonNull
    public final AppCompatImageView qrIcon;

    @NonNull
    public final ImageView reFocus;

    @NonNull
    public final TextView scanLabel;

    private ActivityCaptureVehicleQrBinding(@NonNull RelativeLayout rootView,
            @NonNull AppCompatImageView back, @NonNull PreviewView cameraPreview,
            @NonNull DecoratedBarcodeView cameraPreview2, @NonNull AppCompatImageView flashButton,
            @NonNull RelativeLayout header, @NonNull RelativeLayout mainLayout,
            @NonNull AppCompatImageView qrIcon, @NonNull ImageView reFocus,
            @NonNull TextView scanLabel) {
        this.rootView = rootView;
        this.back = back;
        this.cameraPreview = cameraPreview;
        this.cameraPreview2 = cameraPreview2;
        this.flashButton = flashButton;
        this.header = header;
        this.mainLayout = mainLayout;
        this.qrIcon = qrIcon;
        this.reFocus = reFocus;
        this.scanLabel = scanLabel;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCaptureVehicleQrBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attaching, the root is returned detached and gets no layout
        // params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCaptureVehicleQrBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so this returns the layout root itself, and parent only supplies
        // layout params. The manual addView below throws NullPointerException when attachToParent
        // is true and parent is null.
        View root = inflater.inflate(R.layout.activity_capture_vehicle_qr, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCaptureVehicleQrBinding bind(@NonNull View rootView) {
        // id is set just before each lookup so the failure path can report the id that came back
        // null; lookups run in the written order, so the first absent view is the one named.
        int id;
        // A normal pass returns from inside this block, so reaching the code after it always means
        // some lookup broke out.
        missingId: {
            id = R.id.back;
            AppCompatImageView back = ViewBindings.findChildViewById(rootView, id);
            if (back == null) {
                break missingId;
            }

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

            id = R.id.flashButton;
            AppCompatImageView flashButton = ViewBindings.findChildViewById(rootView, id);
            if (flashButton == null) {
                break missingId;
            }

            id = R.id.header;
            RelativeLayout header = ViewBindings.findChildViewById(rootView, id);
            if (header == null) {
                break missingId;
            }

            // This is taken straight from the root with no lookup, so id still holds R.id.header;
            // a root of another type fails here with ClassCastException rather than the
            // missing-view message.
            RelativeLayout mainLayout = (RelativeLayout) rootView;

            id = R.id.qrIcon;
            AppCompatImageView qrIcon = ViewBindings.findChildViewById(rootView, id);
            if (qrIcon == null) {
                break missingId;
            }

            id = R.id.reFocus;
            ImageView reFocus = ViewBindings.findChildViewById(rootView, id);
            if (reFocus == null) {
                break missingId;
            }

            id = R.id.scanLabel;
            TextView scanLabel = ViewBindings.findChildViewById(rootView, id);
            if (scanLabel == null) {
                break missingId;
            }

            // This is reached only when all eight lookups found their views.
            return new ActivityCaptureVehicleQrBinding((RelativeLayout) rootView, back, cameraPreview, cameraPreview2,
                    flashButton, header, mainLayout, qrIcon, reFocus, scanLabel);
        }
        // The failed id is turned into its resource name. For example, with scanLabel absent,
        // every earlier lookup passes, id is R.id.scanLabel at the break, and the message ends
        // with a name in package:id/scanLabel form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
