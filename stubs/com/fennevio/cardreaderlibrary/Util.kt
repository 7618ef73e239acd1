// Stand-in for com.fennevio.cardreaderlibrary.Util of the absent card-reader library: its log helpers.
package com.fennevio.cardreaderlibrary

import android.util.Log

object Util {
    private const val TAG = "CardReaderLibrary"

    fun logInfo(message: String) {
        Log.i(TAG, message)
    }

    fun logDebug(message: String) {
        Log.d(TAG, message)
    }

    fun logError(message: String) {
        Log.e(TAG, message)
    }
}
