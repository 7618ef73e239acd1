package com.norbenia.ptsupervisor;

public final class R {
    private R() {
    }

    public static final class id {
        private id() {
        }

        public static int about = 2131296270;
        public static int alertIcon = 2131296347;
        public static int body = 2131296424;
        public static int cameraPreview = 2131296469;
        public static int cameraPreview2 = 2131296470;
        public static int container = 2131296569;
        public static int contentFragment = 2131296575;
        public static int customConfigApp = 2131296594;
        public static int dateDetailsItem = 2131296608;
        public static int dateValidation = 2131296613;
        public static int descriptionCaptureCommunity = 2131296643;
        public static int descriptionDriver = 2131296646;
        public static int descriptionNameDriver = 2131296653;
        public static int descriptionParams = 2131296656;
        public static int descriptionPlate = 2131296658;
        public static int descriptionReadQR = 2131296659;
        public static int direction = 2131296697;
        public static int drawerLayout = 2131296726;
        public static int driver = 2131296727;
        public static int driverLabel = 2131296740;
        public static int driverLayout = 2131296741;
        public static int driverQRButton = 2131296749;
        public static int entryButton = 2131296783;
        public static int exitButton = 2131296790;
        public static int flashButton = 2131296826;
        public static int footer = 2131296835;
        public static int footerNavigationDrawerMain = 2131296839;
        public static int header = 2131297078;
        public static int headerCard = 2131297079;
        public static int helpAndSupport = 2131297091;
        public static int history = 2131297095;
        public static int historyButton = 2131297096;
        public static int iconQR = 2131297120;
        public static int infoDepartureLayout = 2131297143;
        public static int infoMain = 2131297155;
        public static int infoVehicleNotFound = 2131297173;
        public static int infoVehicleNotFoundButton = 2131297174;
        public static int loadingLayout = 2131297233;
        public static int logout = 2131297247;
        public static int mainLayout = 2131297256;
        public static int navigationView = 2131297355;
        public static int navigationViewLayout = 2131297356;
        public static int newControlType = 2131297368;
        public static int newDriverTextView = 2131297369;
        public static int newPlateTextView = 2131297370;
        public static int noticeImageUploadErrors = 2131297395;
        public static int noticeOptimizeBattery = 2131297397;
        public static int paramsDriversRecyclerView = 2131297463;
        public static int paramsLayout = 2131297464;
        public static int paramsRecyclerView = 2131297465;
        public static int paramsVehiclesRecyclerView = 2131297468;
        public static int plate = 2131297519;
        public static int plateLabel = 2131297524;
        public static int profile = 2131297544;
        public static int reFocus = 2131297563;
        public static int searchCheckPoint = 2131297645;
        public static int searchCheckPointLayout = 2131297646;
        public static int searchDriver = 2131297647;
        public static int searchDriverLayout = 2131297648;
        public static int searchPlate = 2131297652;
        public static int searchPlateLayout = 2131297653;
        public static int sendButton = 2131297691;
        public static int title = 2131297864;
        public static int titleHeaderCard = 2131297877;
        public static int titleToolbar = 2131297893;
        public static int toolbar = 2131297900;
        public static int toolbarLayout = 2131297901;
        public static int validatingLayout = 2131297963;
        public static int validationsList = 2131297988;
        public static int vehicleLayout = 2131298002;
        public static int vehicleQRButton = 2131298007;
        public static int zxing_barcode_surface = 2131298050;
        public static int zxing_viewfinder_view = 2131298060;
    }

    public static final class layout {
        private layout() {
        }

        public static int activity_supervisor = 2131492924;
        public static int custom_barcode_scanner = 2131492942;
        public static int fragment_history_supervisor = 2131493034;
        public static int fragment_main_supervisor = 2131493040;
        public static int fragment_new_control_qr_supervisor = 2131493043;
        public static int fragment_new_control_supervisor = 2131493044;
        public static int list_item_validation_supervisor = 2131493187;
    }

    public static final class menu {
        private menu() {
        }

        public static int navigation_drawer_main_supervisor = 2131623948;
    }
}
