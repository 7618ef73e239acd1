// Stand-in for CameraX's MeteringPoint (camera-core is not served): a focus point, normalised to 0..1.
package androidx.camera.core;

public final class MeteringPoint {
    public final float x;
    public final float y;

    MeteringPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
