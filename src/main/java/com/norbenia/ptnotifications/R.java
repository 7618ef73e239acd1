package com.norbenia.ptnotifications;

public final class R {
    private R() {
    }

    public static final class raw {
        private raw() {
        }

        public static int alert = 2131820544;
        public static int arrive = 2131820545;
        public static int beacon = 2131820546;
        public static int cancel_lottie = 2131820547;
        public static int done_lottie = 2131820548;
        public static int new_service_assigned = 2131820552;
        public static int pulse = 2131820554;
        public static int pulse_lightblue = 2131820555;
        public static int sos = 2131820556;
    }
}
