// Stand-in for Realm's io.realm.CompactOnLaunchCallback.
package io.realm;

public interface CompactOnLaunchCallback {
    boolean shouldCompact(long totalBytes, long usedBytes);
}
