// Stand-in for Firebase Cloud Messaging's RemoteMessage (not served): a push message's data.
package com.google.firebase.messaging;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class RemoteMessage {
    private final Map<String, String> data;

    private RemoteMessage(Map<String, String> data) {
        this.data = Collections.unmodifiableMap(new HashMap<>(data));
    }

    public Map<String, String> getData() {
        return data;
    }

    /** Builds the message a push delivers, e.g. in a run that feeds the messaging service. */
    public static final class Builder {
        private final Map<String, String> data = new HashMap<>();

        /**
         * The recipient is ignored here; Firebase's builder stores it as the message's
         * destination.
         */
        public Builder(String to) {
        }

        public Builder addData(String key, String value) {
            data.put(key, value);
            return this;
        }

        public RemoteMessage build() {
            return new RemoteMessage(data);
        }
    }
}
