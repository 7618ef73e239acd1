/*
 * Starts a flexible departure through the departure utilities with a fresh random identifier and
 * handles the outcome in a listener. On start it saves the sharing and departure preferences and
 * opens the map activity. On error it clears the loading flag and shows the message.
 */
package com.norbenia.buses.ui.viewmodel.activities

import com.norbenia.ptcore.Navigator
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBUploadImage
import com.norbenia.pttools.utils.StartDepartureListener
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import java.util.UUID
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun MainActivityViewModel.startDepartureFlexible(
    legType: String, initSharingMyLocation: Boolean, departureId: String, routeId: String?,
    lat: Double?, lon: Double?, vehicleId: String?, busCode: String?, capacity: Int?,
    driverCode: String?, customParams: List<NorbeNiaAPI.CustomParam>?, customParamsCheckList: List<NorbeNiaAPI.CustomParam>?, photos: List<PBUploadImage>?
) {
    // Service legs always share location, while other leg types share it only when
    // initSharingMyLocation is true.
    val sharingMyLocation = legType == "service" || initSharingMyLocation
    val uuid = UUID.randomUUID().toString()
    utilsDeparture.startDepartureById(
        departureId,
        routeId,
        lat,
        lon,
        legType,
        vehicleId,
        busCode,
        capacity,
        driverCode,
        customParams,
        customParamsCheckList,
        sharingMyLocation,
        uuid,
        object : StartDepartureListener {
            override fun onStartDeparture(departure: PBDeparture) {
                PreferenceProvider.setSharingToUsers(sharingMyLocation)
                PreferenceProvider.clearAllCustomParamsSave()
                PreferenceProvider.setDepartureAt(departure.token)
                // This scope is not tied to the view model, so the update and the image creation
                // keep running after the map activity opens, even if the view model is cleared.
                CoroutineScope(Dispatchers.IO).launch {
                    departureRealm.stopAllAndUpdate(departure)
                    utils.createImagesForUpload(photos, departure)
                }
                Navigator.startActivityIfNotOpen(context, "MapActivity")
            }

            override fun onShowError(text: String) {
                loadingDeparture = false
                showLoading()
                showToastError(text)
            }
        })
}
