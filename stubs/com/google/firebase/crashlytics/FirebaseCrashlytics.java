// Stand-in for Firebase Crashlytics (not served): keeps the keys, log lines and non-fatal reports in memory.
package com.google.firebase.crashlytics;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class FirebaseCrashlytics {
    private static final String TAG = "Crashlytics";
    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
    private final Map<String, String> keys = new HashMap<>();
    private final List<String> logs = new ArrayList<>();
    private final List<Throwable> reports = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    /**
     * Every line is kept here with no size cap, whereas Crashlytics keeps only a bounded log.
     */
    public synchronized void log(String message) {
        logs.add(message);
    }

    /**
     * There is no limit on the number of keys here; Crashlytics keeps at most 64 custom keys.
     */
    public synchronized void setCustomKey(String key, String value) {
        keys.put(key, value);
    }

    public void setCustomKey(String key, boolean value) {
        setCustomKey(key, Boolean.toString(value));
    }

    public void setCustomKey(String key, long value) {
        setCustomKey(key, Long.toString(value));
    }

    public synchronized void setCustomKeys(CustomKeysAndValues keysAndValues) {
        keys.putAll(keysAndValues.keysAndValues);
    }

    /** A non-fatal report: kept with the keys set so far, and written to the log. */
    public synchronized void recordException(Throwable throwable) {
        reports.add(throwable);
        Log.w(TAG, "non-fatal " + throwable + " keys=" + keys, throwable);
    }

    /** What a crash report would carry: the custom keys, the log lines and the recorded exceptions. */
    public synchronized Map<String, String> getCustomKeys() {
        return new HashMap<>(keys);
    }

    public synchronized List<String> getLogs() {
        return new ArrayList<>(logs);
    }

    public synchronized List<Throwable> getRecordedExceptions() {
        return new ArrayList<>(reports);
    }
}
