package com.norbenia.ptassistant;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_norbenia_logo_white_240dp = 2131165588;
        public static int ic_launcher = 2131165653;
        public static int ic_security = 2131165698;
        public static int ic_stop = 2131165700;

        private drawable() {}
    }

    public static final class id {
        public static int about = 2131296270;
        public static int acceptButton = 2131296273;
        public static int activeItem = 2131296338;
        public static int addressPassenger = 2131296343;
        public static int availableCapacityDeparture = 2131296394;
        public static int availableCapacityService = 2131296395;
        public static int backButton = 2131296402;
        public static int body = 2131296424;
        public static int bodyDetails = 2131296425;
        public static int bodyTitle = 2131296429;
        public static int bottomLayout = 2131296434;
        public static int bottomNavigation = 2131296435;
        public static int bottomSheet = 2131296436;
        public static int bottomSheetStyleIcon = 2131296437;
        public static int busFloorChipGroup = 2131296459;
        public static int busLayout = 2131296461;
        public static int cameraPreview = 2131296469;
        public static int cameraPreview2 = 2131296470;
        public static int changeModeTextView = 2131296502;
        public static int communityPassenger = 2131296549;
        public static int container = 2131296569;
        public static int contentFragment = 2131296575;
        public static int customConfigApp = 2131296594;
        public static int customValidationButton = 2131296597;
        public static int customValidationEditText = 2131296598;
        public static int customValidationLabel = 2131296599;
        public static int customValidationLayout = 2131296600;
        public static int dateAndDeleteContainer = 2131296606;
        public static int departureCard = 2131296625;
        public static int departuresRecyclerView = 2131296633;
        public static int description = 2131296635;
        public static int descriptionCaptureCommunity = 2131296643;
        public static int descriptionModeTextView = 2131296652;
        public static int detailButton = 2131296673;
        public static int dividerHeader = 2131296707;
        public static int dniPassenger = 2131296710;
        public static int downloadData = 2131296714;
        public static int drawerLayout = 2131296726;
        public static int driver = 2131296727;
        public static int driverCodeTextView = 2131296735;
        public static int driverLabel = 2131296740;
        public static int driverName = 2131296742;
        public static int driverNameTextView = 2131296746;
        public static int editValidationButton = 2131296758;
        public static int endDeparture = 2131296772;
        public static int endDepartureLabel = 2131296774;
        public static int flashButton = 2131296826;
        public static int footer = 2131296835;
        public static int footerContainer = 2131296837;
        public static int footerNavigationDrawerMain = 2131296839;
        public static int header = 2131297078;
        public static int headerList = 2131297088;
        public static int helpAndSupport = 2131297091;
        public static int history = 2131297095;
        public static int historyButton = 2131297096;
        public static int iconBus = 2131297109;
        public static int iconDetails = 2131297113;
        public static int iconQR = 2131297120;
        public static int info = 2131297138;
        public static int infoExtraPassenger = 2131297150;
        public static int infoMain = 2131297155;
        public static int infoUserLayout = 2131297171;
        public static int infoValidationParamsPassenger = 2131297172;
        public static int invertScreen = 2131297187;
        public static int linkedButton = 2131297224;
        public static int linkedCount = 2131297225;
        public static int linkedToBusButton = 2131297226;
        public static int linkedToBusButtonContainer = 2131297227;
        public static int loadingLayout = 2131297233;
        public static int logout = 2131297247;
        public static int mainLayout = 2131297256;
        public static int map = 2131297258;
        public static int mapButton = 2131297259;
        public static int modeLayout = 2131297302;
        public static int name = 2131297339;
        public static int nameAssistant = 2131297340;
        public static int nameRoute = 2131297348;
        public static int navigationView = 2131297355;
        public static int navigationViewLayout = 2131297356;
        public static int noDeparturesFound = 2131297378;
        public static int notVehiclesFoundText = 2131297394;
        public static int noticeImageUploadErrors = 2131297395;
        public static int noticeInternetConnection = 2131297396;
        public static int noticeOptimizeBattery = 2131297397;
        public static int okButton = 2131297409;
        public static int optionTypeLegsLayout = 2131297433;
        public static int optionsLayout = 2131297434;
        public static int paramsChipGroup = 2131297462;
        public static int paramsTextView = 2131297467;
        public static int passengerAvatar = 2131297473;
        public static int passengerAvatarContainer = 2131297474;
        public static int passengerDate = 2131297475;
        public static int passengerDeleteButton = 2131297476;
        public static int passengerName = 2131297478;
        public static int passengerOffline = 2131297479;
        public static int passengerSeat = 2131297482;
        public static int passengersLinked = 2131297486;
        public static int passengersToLink = 2131297487;
        public static int pendingToLinkButton = 2131297500;
        public static int pendingToLinkCount = 2131297501;
        public static int phonePassenger = 2131297514;
        public static int plate = 2131297519;
        public static int plateEnterButton = 2131297521;
        public static int plateEnterLabel = 2131297522;
        public static int plateEnterLayout = 2131297523;
        public static int plateTextInputLayout = 2131297526;
        public static int profile = 2131297544;
        public static int reFocus = 2131297563;
        public static int recyclerView = 2131297574;
        public static int rejectButton = 2131297576;
        public static int reservationIcon = 2131297588;
        public static int reservationLayout = 2131297589;
        public static int resumeTextView = 2131297602;
        public static int routesRecyclerView = 2131297625;
        public static int saveButton = 2131297629;
        public static int searchVehicle = 2131297659;
        public static int searchVehicleLayout = 2131297660;
        public static int seatButton = 2131297675;
        public static int seatIcon = 2131297676;
        public static int startButton = 2131297732;
        public static int startDeparture = 2131297734;
        public static int startDepartureLabel = 2131297736;
        public static int stopButton = 2131297766;
        public static int swipeRefresh = 2131297791;
        public static int tableRow1 = 2131297796;
        public static int tableRow2 = 2131297797;
        public static int tableRow3 = 2131297798;
        public static int tableRow4 = 2131297799;
        public static int title = 2131297864;
        public static int titleRoute = 2131297888;
        public static int titleToolbar = 2131297893;
        public static int toolbar = 2131297900;
        public static int toolbarLayout = 2131297901;
        public static int totalCapacityDeparture = 2131297907;
        public static int totalCapacityService = 2131297908;
        public static int totalReservesService = 2131297910;
        public static int unvalidatedReservationsService = 2131297948;
        public static int userEditText = 2131297954;
        public static int userLayout = 2131297955;
        public static int validatedWithoutReservationService = 2131297962;
        public static int validatingLayout = 2131297963;
        public static int validationButton = 2131297965;
        public static int validationsRecyclerView = 2131297989;
        public static int vehicleItem = 2131298000;
        public static int zxing_barcode_surface = 2131298050;
        public static int zxing_viewfinder_view = 2131298060;

        private id() {}
    }

    public static final class layout {
        public static int activity_assistant = 2131492892;
        public static int activity_assistant_map = 2131492893;
        public static int activity_assistant_parameters_display = 2131492894;
        public static int custom_barcode_scanner = 2131492942;
        public static int departures_list_assistant_bottom_sheet = 2131492948;
        public static int design_camera_qr = 2131492951;
        public static int dialog_validate_passenger_assistant = 2131493008;
        public static int fragment_create_reservation_seat = 2131493021;
        public static int fragment_departure_detail_assistant = 2131493022;
        public static int fragment_departure_linked_with_plate_assistant = 2131493023;
        public static int fragment_departure_validate_assistant = 2131493024;
        public static int fragment_departures_history_assistant = 2131493025;
        public static int fragment_departures_list_assistant = 2131493026;
        public static int fragment_history_validations_assistant = 2131493035;
        public static int fragment_start_departure_assistant = 2131493049;
        public static int fragment_vehicles_in_progress = 2131493058;
        public static int list_item_departure_assistant = 2131493162;
        public static int list_item_departure_history_assistant = 2131493165;
        public static int list_item_departure_map_assistant = 2131493166;
        public static int list_item_departure_pending = 2131493167;
        public static int list_item_validation_assistant = 2131493186;
        public static int list_item_vehicle_in_progress = 2131493189;

        private layout() {}
    }

    public static final class menu {
        public static int main_menu_assistant = 2131623941;
        public static int navigation_bottom_main_assistant = 2131623944;
        public static int navigation_drawer_main_assistant = 2131623946;

        private menu() {}
    }
}
