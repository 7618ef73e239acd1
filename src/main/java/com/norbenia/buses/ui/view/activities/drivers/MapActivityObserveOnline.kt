/*
 * Collects the socket's online state and shows network status 1 when online and -1 when offline,
 * for as long as the collection runs.
 */
package com.norbenia.buses.ui.view.activities.drivers

import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.FlowPreview

@ExperimentalCoroutinesApi
@FlowPreview
suspend fun MapActivity.observeSocketOnline() {

    socketClient.isOnline.collect { online ->
        showInfoStatusNetwork(if(online) 1 else -1)
    }

}
