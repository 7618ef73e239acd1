// Stand-in for Google Play services' LocationRequest (play-services-location needs the Play services app, which this
// host lacks): how often, how far apart and how late the fused client may hand fixes to a callback. Unless set, the
// minimum interval between fixes is the interval itself.
package com.google.android.gms.location;

public final class LocationRequest {
    public static final int PRIORITY_HIGH_ACCURACY = Priority.PRIORITY_HIGH_ACCURACY;

    private int priority;
    private long interval;
    private long fastestInterval = -1;
    private long maxWaitTime;
    private float minUpdateDistanceMeters;

    private LocationRequest(int priority, long interval) {
        this.priority = priority;
        this.interval = interval;
    }

    /** @deprecated as in Play services: use {@link Builder}. */
    @Deprecated
    public static LocationRequest create() {
        return new LocationRequest(PRIORITY_HIGH_ACCURACY, 0);
    }

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public long getInterval() {
        return interval;
    }

    /**
     * No range check here; Play services throws IllegalArgumentException for a negative interval.
     */
    public void setInterval(long interval) {
        this.interval = interval;
    }

    public long getFastestInterval() {
        return fastestInterval < 0 ? interval : fastestInterval;
    }

    public void setFastestInterval(long fastestInterval) {
        this.fastestInterval = fastestInterval;
    }

    public long getMaxWaitTime() {
        return maxWaitTime;
    }

    public void setMaxWaitTime(long maxWaitTime) {
        this.maxWaitTime = maxWaitTime;
    }

    public float getMinUpdateDistanceMeters() {
        return minUpdateDistanceMeters;
    }

    public static final class Builder {
        private final LocationRequest request;

        public Builder(int priority, long intervalMillis) {
            request = new LocationRequest(priority, intervalMillis);
        }

        public Builder setMinUpdateIntervalMillis(long millis) {
            request.fastestInterval = millis;
            return this;
        }

        public Builder setMinUpdateDistanceMeters(float meters) {
            request.minUpdateDistanceMeters = meters;
            return this;
        }

        /** The providers' fixes are handed on as they come, accurate or not. */
        public Builder setWaitForAccurateLocation(boolean wait) {
            // The argument is dropped; Play services, given true, may hold back the first fixes
            // until they are accurate.
            return this;
        }

        public LocationRequest build() {
            return request;
        }
    }
}
