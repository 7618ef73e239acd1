/*
 * Starts BackendService with a fixed action on any broadcast it receives, ignoring the incoming
 * intent's contents, and logs before and after the start.
 */
package com.fennevio.cardreaderlibrary

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class BackendServiceStarter : BroadcastReceiver() {
    override fun onReceive(context: Context, unused: Intent) {
        Util.logInfo("BackendServiceStarter onReceive")

        val serviceIntent = Intent(context, BackendService::class.java)
        serviceIntent.action = "com.fennevio.cardreaderlibrary.backendservice"

        context.startService(serviceIntent)

        Util.logInfo("Started service com.fennevio.cardreaderlibrary.backendservice from BroadcastReceiver")
    }
}
