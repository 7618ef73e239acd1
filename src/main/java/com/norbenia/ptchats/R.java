package com.norbenia.ptchats;

public final class R {
    private R() {}

    public static final class id {
        public static int backButton = 2131296402;
        public static int chatIcon = 2131296506;
        public static int header = 2131297078;
        public static int infoStopTextView = 2131297168;
        public static int mainLayout = 2131297256;
        public static int messagesLayout = 2131297293;
        public static int phoneIcon = 2131297512;
        public static int resumeTextView = 2131297602;
        public static int subHeader = 2131297786;
        public static int title = 2131297864;

        private id() {}
    }

    public static final class layout {
        public static int activity_chat_odd = 2131492897;

        private layout() {}
    }
}
