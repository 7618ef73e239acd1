package com.norbenia.buses.ui.viewmodel.activities

import android.location.Location
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.PBUploadImage
import com.norbenia.pttools.utils.preferences.PreferenceProvider

internal suspend fun ActiveDepartureViewModel.sendStopDepartureLegOffline(
    legType: String,
    lastKnownLocation: Location?,
    customParamsAtTheEndList: List<NorbeNiaAPI.CustomParam>?,
    photos: List<PBUploadImage>,
    shareToUsers: Boolean,
) {
    // Any legType other than "post" is saved as the "EndPre" leg; both branches store the location
    // and end-of-leg custom params.
    val departure = when (legType) {
        "post" -> {
            departureRealm.updateLegDeparture(
                "EndPost",
                lastKnownLocation,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                null,
                customParamsAtTheEndList,
            )
        }

        else -> {
            departureRealm.updateLegDeparture(
                "EndPre",
                lastKnownLocation,
                null,
                null,
                customParamsAtTheEndList,
            )
        }
    }
    // Runs even when the update returned null, so images are attached to whatever departure came
    // back.
    utils.createImagesForUpload(photos, departure)
    // A null result or an inactive departure ends the whole departure; only a still-active one
    // stays on screen.
    departure?.let {
        if (it.active) {
            PreferenceProvider.setSharingToUsers(shareToUsers)
            loadingDeparture = false
            showLoading()
        } else {
            this.stopDeparture()
        }
    } ?: this.stopDeparture()
}
