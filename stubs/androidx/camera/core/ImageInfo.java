// Stand-in for CameraX's ImageInfo (camera-core is not served).
package androidx.camera.core;

public interface ImageInfo {
    int getRotationDegrees();
}
