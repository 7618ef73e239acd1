/*
 * Writes tagged messages through android.util.Log at a chosen priority, filtered by a build type
 * read from ConfigManager. In non-release builds every call is written. In release builds only
 * ERROR calls, or calls with force set, are written. The overloads that take a Throwable append
 * its stack trace to the message on a new line.
 */
package com.norbenia.pttools.utils

import android.util.Log
import com.norbenia.ptcore.ConfigManager

object AppLog {
    /**
     * Computed once, when the object is first used, so a later change to ConfigManager.buildType
     * is not picked up.
     */
    private val isRelease = ConfigManager.buildType == "release"

    private fun log(priority: Int, tag: String, msg: String, force: Boolean = false, tr: Throwable? = null) {
        if (!shouldLog(priority, force)) return
        // Log.println lets one call serve every priority; a null tr writes msg unchanged.
        Log.println(priority, tag, if (tr != null) msg + '\n' + Log.getStackTraceString(tr) else msg)
    }

    private fun shouldLog(priority: Int, force: Boolean): Boolean {
        // Example: in a release build, w(tag, msg) gives WARN without force, so it is dropped,
        // while e(tag, msg) passes.
        if (!isRelease) return true
        return force || priority == Log.ERROR
    }

    // --- Métodos sin Throwable ---
    fun d(tag: String, msg: String, force: Boolean = false) = log(Log.DEBUG, tag, msg, force)
    fun i(tag: String, msg: String, force: Boolean = false) = log(Log.INFO, tag, msg, force)
    fun w(tag: String, msg: String, force: Boolean = false) = log(Log.WARN, tag, msg, force)
    fun e(tag: String, msg: String, force: Boolean = false) = log(Log.ERROR, tag, msg, force)

    // --- Métodos CON Throwable ---
    fun d(tag: String, msg: String, tr: Throwable?, force: Boolean = false) = log(Log.DEBUG, tag, msg, force, tr)
    fun i(tag: String, msg: String, tr: Throwable?, force: Boolean = false) = log(Log.INFO, tag, msg, force, tr)
    fun w(tag: String, msg: String, tr: Throwable?, force: Boolean = false) = log(Log.WARN, tag, msg, force, tr)
    fun e(tag: String, msg: String, tr: Throwable?, force: Boolean = false) = log(Log.ERROR, tag, msg, force, tr)
}
