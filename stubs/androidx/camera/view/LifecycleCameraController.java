// Stand-in for CameraX's LifecycleCameraController (camera-view is not served): runs while its owner is started.
package androidx.camera.view;

import android.content.Context;

import androidx.camera.core.CameraControl;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleCameraController extends CameraController {
    private final CameraControl cameraControl = new CameraControl();
    private LifecycleOwner owner;

    public LifecycleCameraController(Context context) {
    }

    public void bindToLifecycle(LifecycleOwner owner) {
        // Only keeps the owner; CameraX also opens the camera here.
        this.owner = owner;
    }

    @Override
    public CameraControl getCameraControl() {
        return owner != null ? cameraControl : null;
    }

    @Override
    boolean isStreaming() {
        return owner != null && owner.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }
}
