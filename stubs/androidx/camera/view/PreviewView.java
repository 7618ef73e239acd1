// Stand-in for CameraX's PreviewView (camera-view is not served): the view a camera controller is attached to.
package androidx.camera.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public final class PreviewView extends FrameLayout {
    private CameraController controller;

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setController(CameraController controller) {
        // Only keeps the controller; CameraX also shows its preview in this view.
        this.controller = controller;
    }

    public CameraController getController() {
        return controller;
    }
}
