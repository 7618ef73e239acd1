// Stand-in for CameraX's CameraControl (camera-core is not served): torch and focus of the bound camera.
package androidx.camera.core;

public final class CameraControl {
    private boolean torchOn;
    private FocusMeteringAction lastFocus;

    public void enableTorch(boolean torch) {
        // Only records it; CameraX also switches the torch.
        torchOn = torch;
    }

    public void startFocusAndMetering(FocusMeteringAction action) {
        lastFocus = action;
    }

    public boolean isTorchOn() {
        return torchOn;
    }

    public FocusMeteringAction getLastFocus() {
        return lastFocus;
    }
}
