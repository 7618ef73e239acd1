/*
 * Holds process-wide build settings and an application Context in a singleton. initialize must run
 * before getContext, which throws IllegalStateException until then, and every initialize call
 * resets customColorDesign to null.
 */
package com.norbenia.ptcore

import android.content.Context

object ConfigManager {
    private var appContext: Context? = null

    var apiHost: String = ""

    var buildType: String = ""

    var versionCode: Int = 0

    var versionName: String = ""

    var buildTime: String = ""

    /**
     * Stays null after initialize until other code assigns a value.
     */
    var customColorDesign: Int? = null

    fun initialize(context: Context, apiHost: String, buildType: String, versionCode: Int, versionName: String, buildTime: String) {
        appContext = context
        this.apiHost = apiHost
        this.buildType = buildType
        this.versionCode = versionCode
        this.versionName = versionName
        this.buildTime = buildTime
        this.customColorDesign = null
    }

    fun getContext(): Context {
        return appContext ?: throw IllegalStateException("ConfigManager has not been initialized.")
    }
}
