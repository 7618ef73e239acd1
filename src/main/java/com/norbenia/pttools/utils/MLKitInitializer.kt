/*
 * Sets up the ML Kit common context for the app, logging any failure instead of letting the
 * exception reach the caller.
 */
package com.norbenia.pttools.utils

import android.content.Context
import android.util.Log
import com.google.mlkit.common.sdkinternal.MlKitContext

object MLKitInitializer {
    private const val TAG = "MLKitInitializer"
    fun initialize(context: Context) {
        try {
            MlKitContext.initializeIfNeeded(context)!!
        } catch (e: Exception) {
            Log.e(TAG, "Error initialize: ${e.message}")
        }
    }
}
