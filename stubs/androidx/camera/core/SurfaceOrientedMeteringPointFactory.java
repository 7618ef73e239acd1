// Stand-in for CameraX's SurfaceOrientedMeteringPointFactory (camera-core is not served).
package androidx.camera.core;

public final class SurfaceOrientedMeteringPointFactory {
    private final float width;
    private final float height;

    public SurfaceOrientedMeteringPointFactory(float width, float height) {
        this.width = width;
        this.height = height;
    }

    public MeteringPoint createPoint(float x, float y) {
        // Unlike CameraX, whose points also carry a default size, this point holds only x and y.
        return new MeteringPoint(width > 0 ? x / width : 0f, height > 0 ? y / height : 0f);
    }
}
