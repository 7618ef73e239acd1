/*
 * Maps each online flag to a status code for the activity: true gives 1, false gives -1.
 */
package com.norbenia.ptexternaldevice.ui.view.activities

import kotlinx.coroutines.flow.FlowCollector

class NetworkStatusCollector(private val activity: ExternalDeviceLinkedMapActivity) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        activity.showInfoStatusNetwork(if (value) 1 else -1)
    }
}
