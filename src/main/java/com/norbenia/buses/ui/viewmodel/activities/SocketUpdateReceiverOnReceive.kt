package com.norbenia.buses.ui.viewmodel.activities

internal suspend fun ActiveDepartureViewModel.socketUpdateReceiverOnReceive(
    key: String?,
    departureId: String?,
) {
    val dep = departureRealm.getActiveDeparture()
    logD("socketUpdateReceiver onReceive $key - is active ${dep?.active}")
    // Stops only when the event targets the stored active departure and it is still active.
    if (dep?.id == departureId) {
        dep?.let {
            if (it.active) {
                sendStopDeparture()
            }
        }
    }
}
