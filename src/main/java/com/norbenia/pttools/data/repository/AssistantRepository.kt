/*
 * Exposes the assistant endpoints of the OAuth API client as suspend calls, each passed through
 * apiResult so it runs on the IO dispatcher and returns a Result. Arguments go to the client
 * unchanged, except that the start call wraps the plate in a CreateDepartureData body.
 */
package com.norbenia.pttools.data.repository

import android.content.Context
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.PBVehicle
import com.norbenia.pttools.data.models.WBPBUser
import com.norbenia.pttools.data.models.dataClass.DataSyncAssistant
import com.norbenia.pttools.data.models.dataClass.DataValidationInfo
import com.norbenia.pttools.utils.apis.NorbeNiaOAuth2Manager

class AssistantRepository(val context: Context) {

    /**
     * Read once when the repository is built, so all its calls go through that same client
     * instance.
     */
    private val apiOAuthService = NorbeNiaOAuth2Manager.getInstance(context).api

    suspend fun getDeparturesActives(): Result<List<PBDeparture>> =
        apiResult { apiOAuthService.getDeparturesActivesAssistant() }

    suspend fun getDepartureDetailAssistant(departureId: String): Result<PBDeparture> =
        apiResult { apiOAuthService.getDepartureDetailAssistant(departureId) }

    suspend fun getHistoryAssistant(): Result<List<PBDeparture>> =
        apiResult { apiOAuthService.getHistoryAssistant() }

    /** The vehicle is named by its plate, which goes in the path's vehicleId slot. */
    suspend fun getVehicleServicesAssistant(plate: String): Result<List<PBDeparture>> =
        apiResult { apiOAuthService.getVehicleServicesAssistant(plate) }

    suspend fun getLastLocationsAssistant(): Result<List<PBVehicle>> =
        apiResult { apiOAuthService.getLastLocationsAssistant() }

    suspend fun getAllEnabled(): Result<List<WBPBUser>> =
        apiResult { apiOAuthService.getAllEnabled() }

    /**
     * Sends the data body under the departure id and returns the list of validations the server
     * replies with.
     */
    suspend fun registerLinkedToBus(
        departureId: String,
        data: NorbeNiaAPI.ValidationLinkedPassengerAssistantData
    ): Result<List<PBValidation>> =
        apiResult { apiOAuthService.registerLinkedToBus(departureId, data) }

    /**
     * The arguments come plate first but go to the client departure id first; the plate is the
     * only field set in the body, the rest keep CreateDepartureData's defaults.
     */
    suspend fun sendStartPendingDeparture(plate: String, departureId: String): Result<PBDeparture> =
        apiResult { apiOAuthService.sendStartPendingDepartureAssistant(departureId, NorbeNiaAPI.CreateDepartureData(plate = plate)) }

    suspend fun sendStopDeparture(departureId: String): Result<PBDeparture> =
        apiResult { apiOAuthService.sendStopDepartureAssistant(departureId) }

    /**
     * Sends the passenger data to the client's getUserExternalValidation call and returns its
     * DataValidationInfo.
     */
    suspend fun getUsersAccreditation(data: NorbeNiaAPI.ValidatePassengerData): Result<DataValidationInfo> =
        apiResult { apiOAuthService.getUserExternalValidation(data) }

    /**
     * A Unit result only signals success; its value carries nothing.
     */
    suspend fun deleteValidationAssistant(validationId: String): Result<Unit> =
        apiResult { apiOAuthService.deleteValidationAssistant(validationId) }

    suspend fun syncOfflineAssistant(data: NorbeNiaAPI.DepartureData): Result<DataSyncAssistant> =
        apiResult { apiOAuthService.syncOfflineAssistant(data) }
}
