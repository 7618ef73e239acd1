// Stand-in for CameraX's FocusMeteringAction (camera-core is not served): a focus request on one point.
package androidx.camera.core;

import java.util.concurrent.TimeUnit;

public final class FocusMeteringAction {
    public static final int FLAG_AF = 1;

    public final MeteringPoint point;
    public final int flags;
    public final long autoCancelMillis;

    private FocusMeteringAction(MeteringPoint point, int flags, long autoCancelMillis) {
        this.point = point;
        this.flags = flags;
        this.autoCancelMillis = autoCancelMillis;
    }

    public static final class Builder {
        private final MeteringPoint point;
        private final int flags;
        private long autoCancelMillis = 5000;

        public Builder(MeteringPoint point, int flags) {
            this.point = point;
            this.flags = flags;
        }

        public Builder setAutoCancelDuration(long duration, TimeUnit unit) {
            // Takes any duration; CameraX rejects one under 1 with IllegalArgumentException.
            autoCancelMillis = unit.toMillis(duration);
            return this;
        }

        public FocusMeteringAction build() {
            return new FocusMeteringAction(point, flags, autoCancelMillis);
        }
    }
}
