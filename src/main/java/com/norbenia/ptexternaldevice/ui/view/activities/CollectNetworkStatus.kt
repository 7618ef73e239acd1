/*
 * Suspends while collecting NetStatusMonitor.online, handing every emitted value to a
 * NetworkStatusCollector.
 */
package com.norbenia.ptexternaldevice.ui.view.activities

import com.norbenia.pttools.utils.net.NetStatusMonitor

internal suspend fun collectNetworkStatus(activity: ExternalDeviceLinkedMapActivity) {
    NetStatusMonitor.online.collect(NetworkStatusCollector(activity))
}
