/*
 * Holds the app's build-time settings as constants in a companion object: feature and logging
 * switches, timing defaults, QR reader and capture-mode names, link-type keys, a default color,
 * screen names and notification channel IDs. Most entries are const val, so their values are
 * copied into the code that reads them, and a change only takes effect once that code is
 * recompiled. SEE_MORE_ROUTES is the only value here built from another constant.
 */
package com.norbenia.pttools.utils

import com.norbenia.pttools.data.models.dataClass.DataMoreRoutes

class UtilsConfig {
    companion object {
        const val TAG = "UtilsConfig"

        //CONFIGURACIONES POR CLIENT
        const val TIME_WAIT_CONNECTION: Long = 1500
        const val SHOW_LOG_SOCKET_CLIENT = true
        const val SHOW_LOG_TRIP_SERVICE = true
        /**
         * The f suffix makes this a Float constant rather than an Int.
         */
        const val DEFAULT_ZOOM = 14f
        /**
         * These two keys, like CUSTOM_PARAMS and the other link-type keys below, hold strings
         * equal to their own names, so a value that shows up in logs or stored data points
         * straight back to its constant.
         */
        const val LOCATION_UPDATED = "LOCATION_UPDATED"
        const val PRE_CHECK_LIST = "PRE_CHECK_LIST"

        const val CONFIG_PAIR_DEVICE = true
        const val CONFIG_FRESHDESK = true
        const val CONFIG_BATTERY_NEW = true
        const val CONFIG_SEE_MORE_ROUTE_LABELS = true
        /**
         * This cannot be const because it is an object. It is built once, when the companion
         * object is first initialized, from CONFIG_SEE_MORE_ROUTE_LABELS and the number 30.
         */
        val SEE_MORE_ROUTES = DataMoreRoutes(UtilsConfig.CONFIG_SEE_MORE_ROUTE_LABELS, 30)
        const val CONFIG_DEVICE_LINKED_VEHICLE = true
        const val EMIT_EVENT_MELLEGO_SOCKET = false
        /**
         * Together with the IDs at the bottom of the object, this covers Channel1 through
         * Channel10 with each ID used once, so a new channel needs an unused number.
         */
        const val CHANNEL_ASSIGNED_DEPARTURE_ID = "Channel7"
        const val CHANNEL_BEACON_ID = "Channel9"

        const val CUSTOM_COMMUNITY_DESIGN = true

        // Librerías de lectura QR
        const val CONFIG_LIB_READER_QR1 = "mlKit"
        const val CONFIG_LIB_READER_QR2 = "zxing"

        //Params para config interna - NO COLOCAR TRUE EN CONFIGS QUE IMPACTEN EN FUNCIONALIDADES DE CONDUCTOR APP
        const val CONFIG_ALL_VALIDATIONS_TRUE = false

        const val CONFIG_CONFIRM_SCHEDULE = true
        const val CONFIG_CONTINUE_IF_FAILS = true
        const val CONFIG_LEG_RESTRICTIONS = true
        const val CONFIG_SHOW_MODE_AVAILABLE = true
        const val CONFIG_MESSAGES_ODD = false
        const val CONFIG_SHOW_BOX_CI_QR = false
        const val CONFIG_REFRESH_ACCESS_TOKEN = true
        const val CONFIG_ELMEMEX = false
        const val CONFIG_REPORT_APP_INFO = true
        const val CONFIG_ENTER_CODE_MANUAL_ODD = false
        const val CONFIG_CLEAR_QR_CODE = true
        /**
         * These are the two capture-mode values, button and continuous. They are plain strings, so
         * any other value matches neither.
         */
        const val CONFIG_CAPTURE_MODE_WITH_BUTTON = "button"
        const val CONFIG_CAPTURE_MODE_CONTINUOUS = "continuous"
        const val CONFIG_PENDING_CUSTOM_PARAMS = false
        const val CONFIG_CODE_VALIDATION_OPTION = true
        const val CONFIG_LEGS_GRANULARITY = false
        const val CONFIG_START_SERVICE_AUX = true
        const val CONFIG_LOCATION_ACCURATE = false
        const val CONFIG_VALIDATE_RDD = true
        const val CONFIG_BOARDING_EVENTS_OFFLINE = true
        const val CONFIG_START_MULTI_DEPARTURE = true
        const val CONFIG_INTERNAL_LEG = true
        /**
         * Default limits in seconds when the community config sets none; null waits without limit.
         */
        val LOCAL_VALIDATION_TIME: Int? = null
        /**
         * These three, together with the one above, are plain val rather than const because a
         * const val cannot have a nullable type.
         */
        val LOCAL_START_DEPARTURE_TIME: Int? = null
        val LOCAL_END_DEPARTURE_TIME: Int? = null


        // TIPOS DE ENLACE
        const val CUSTOM_PARAMS = "CUSTOM_PARAMS"
        const val CUSTOM_PARAMS_AT_THE_END = "CUSTOM_PARAMS_AT_THE_END"
        const val VALIDATION_PARAMS = "VALIDATION_PARAMS"

        // CONFIG COLORES (color por defecto)
        const val DEFAULT_COLOR = "29A8E0"

        // Nombres de pantallas
        const val ACT_LOGIN = "LoginActivity"
        const val ACT_MAIN = "MainActivity"
        const val ACT_EXT_DEV_LINK = "ExternalDeviceLinkedActivity"
        const val ACT_EXT_DEV_LINK_MAP = "ExternalDeviceLinkedMapActivity"
        const val ACT_TEST_NFC = "TestReaderNfcActivity"
        const val ACT_TEST_QR = "TestReaderQRActivity"
        const val ACT_TEST_TELPO = "TestReaderTelpoActivity"
        const val ACT_ASSISTANT = "AssistantActivity"
        const val ACT_ASSISTANT_MAP = "AssistantMapActivity"
        const val ACT_SPLASH = "SplashActivity"
        const val ACT_CAPTURE_PASSENGER = "CapturePassengerActivity"
        const val ACT_CAPTURE_PASSENGER_ODD = "CapturePassengerOddActivity"
        const val ACT_MAP = "MapActivity"
        const val ACT_LOCAL_DATA = "LocalDataActivity"
        const val ACT_SUPERVISOR = "SupervisorActivity"
        const val ACT_CUSTOM_CONFIG = "CustomConfigAppActivity"

        const val FRAG_CHANGE_PASS = "ChangePasswordDriver"

        const val CHANNEL_APP_ID = "Channel1"
        const val CHANNEL_RTL_ID = "Channel2"
        const val CHANNEL_UP_IMG_ID = "Channel3"
        const val CHANNEL_ALARM_ID = "Channel4"
        const val CHANNEL_RECORD_TRACK_ID = "Channel5"
        const val CHANNEL_MODE_AVAILABLE_ID = "Channel6"
        const val CHANNEL_PANIC_ALERT_ID = "Channel8"
        const val CHANNEL_CONFIRM_DEPARTURE_ID = "Channel10"

    }
}
