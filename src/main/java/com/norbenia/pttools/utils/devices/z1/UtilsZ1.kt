package com.norbenia.pttools.utils.devices.z1

/**
 * Intent action and extra key for UART data broadcasts; sender and receivers must use these exact
 * strings.
 */
object UtilsZ1 {

    // action to get data of z1
    const val UARTDATA_ACTION = "com.android.action.GETDATA_FROM_UART"

    // extra data of intent z1
    const val KEY_UART_DATA    = "uart_data"
}
