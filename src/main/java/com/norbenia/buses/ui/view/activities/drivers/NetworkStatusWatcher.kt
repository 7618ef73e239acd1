/*
 * Collects NetStatusMonitor.online and calls activity.networkAvailable for each true value; false
 * values do nothing.
 */
package com.norbenia.buses.ui.view.activities.drivers

import com.norbenia.pttools.utils.net.NetStatusMonitor

class NetworkStatusWatcher(private val activity: MainActivity) {

    suspend fun watch() {
        NetStatusMonitor.online.collect {
            if (it) activity.networkAvailable()
        }
    }

}
