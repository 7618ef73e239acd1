/*
 * Runs a suspending block and logs any Throwable under its name instead of rethrowing.
 */
package com.norbenia.ptassistant.ui.viewmodel

import android.util.Log

internal suspend fun asyncIf(name: String, block: suspend () -> Unit) {
    try {
        block()
    } catch (e: Throwable) {
        Log.e("AssistantActivityVM", "$name failed: ${e.message}", e)
    }
}
