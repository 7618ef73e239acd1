package com.norbenia.buses.ui.view.activities.drivers

import androidx.lifecycle.lifecycleScope
import com.norbenia.pttools.utils.net.NetStatusMonitor
import kotlinx.coroutines.launch

internal object CapturePassengerActivityNetworkStatus {
    fun observe(activity: CapturePassengerActivity) {
        // Collects in the activity's lifecycleScope, so the network status updates stop once the
        // activity is destroyed.
        activity.lifecycleScope.launch {
            NetStatusMonitor.online.collect { online ->
                activity.showInfoStatusNetwork(online)
            }
        }
    }
}
