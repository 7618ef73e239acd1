package com.norbenia.ptexternaldevice;

public final class R {
    private R() {}

    public static final class id {
        public static int about = 2131296270;
        public static int barrierButton = 2131296407;
        public static int bottomLayout = 2131296434;
        public static int connectionIcon = 2131296565;
        public static int connectionText = 2131296566;
        public static int customConfigApp = 2131296594;
        public static int descriptionPermission = 2131296657;
        public static int deviceCommunityLogo = 2131296679;
        public static int deviceDriverName = 2131296680;
        public static int deviceDriverNameHint = 2131296681;
        public static int deviceLayout = 2131296682;
        public static int deviceService = 2131296687;
        public static int downloadData = 2131296714;
        public static int drawerLayout = 2131296726;
        public static int footerNavigationDrawerMain = 2131296839;
        public static int helpAndSupport = 2131297091;
        public static int infoMain = 2131297155;
        public static int infoStatusOfflineSyncMap = 2131297167;
        public static int invertScreen = 2131297187;
        public static int loadingLayout = 2131297233;
        public static int logout = 2131297247;
        public static int main = 2131297250;
        public static int mainLayout = 2131297256;
        public static int map = 2131297258;
        public static int navigationView = 2131297355;
        public static int navigationViewLayout = 2131297356;
        public static int noticeImageUploadErrors = 2131297395;
        public static int noticeOptimizeBattery = 2131297397;
        public static int orientationDeviceButton = 2131297438;
        public static int permissionsButton = 2131297505;
        public static int permissionsLayout = 2131297506;
        public static int startButton = 2131297732;
        public static int stateDeparture = 2131297743;
        public static int stateDepartureLayout = 2131297744;
        public static int statusConnectionDevice = 2131297754;
        public static int textInfoStatusOfflineSyncMap = 2131297827;
        public static int titleToolbar = 2131297893;
        public static int toolbar = 2131297900;
        public static int toolbarLayout = 2131297901;
        public static int topLayout = 2131297905;
        public static int validating_layout = 2131297964;
        public static int zoomInButton = 2131298046;
        public static int zoomOutButton = 2131298047;

        private id() {}
    }

    public static final class layout {
        public static int activity_external_device_linked = 2131492902;
        public static int activity_external_device_linked_map = 2131492903;

        private layout() {}
    }

    public static final class menu {
        public static int main_menu_options = 2131623942;
        public static int navigation_drawer_main_external = 2131623947;

        private menu() {}
    }
}
