// Stand-in for Firebase Crashlytics' CustomKeysAndValues (not served): a set of keys for the next report.
package com.google.firebase.crashlytics;

import java.util.HashMap;
import java.util.Map;

public final class CustomKeysAndValues {
    final Map<String, String> keysAndValues;

    private CustomKeysAndValues(Map<String, String> keysAndValues) {
        this.keysAndValues = keysAndValues;
    }

    public static final class Builder {
        private final Map<String, String> keysAndValues = new HashMap<>();

        /**
         * Only strings can be put here; the Firebase builder also takes booleans, ints, longs,
         * floats and doubles.
         */
        public Builder putString(String key, String value) {
            keysAndValues.put(key, value);
            return this;
        }

        public CustomKeysAndValues build() {
            return new CustomKeysAndValues(new HashMap<>(keysAndValues));
        }
    }
}
