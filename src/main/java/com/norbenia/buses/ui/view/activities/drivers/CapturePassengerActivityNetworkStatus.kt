package com.norbenia.buses.ui.view.activities.drivers

import com.norbenia.pttools.utils.net.NetStatusMonitor

internal object CapturePassengerActivityNetworkStatus {
    suspend fun observe(activity: CapturePassengerActivity) {
        // Collects until cancelled: the caller's repeatOnLifecycle stops it when the activity
        // stops and starts it again on the next start.
        NetStatusMonitor.online.collect { online ->
            activity.showInfoStatusNetwork(online)
        }
    }
}
