/*
 * Sends passenger validations, boardings and offline syncs to the backend through the OAuth2
 * manager's api, taken once when the repository is built. Each method is one suspending call
 * wrapped by apiResult, so callers always get a Result. No state is kept between calls, and the
 * same ValidatePassengerData feeds the plain, custom, manual, card and seat-completion calls.
 */
package com.norbenia.pttools.data.repository

import android.content.Context
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.PBValidationInfo
import com.norbenia.pttools.utils.apis.NorbeNiaOAuth2Manager

class ValidationRepository(val context: Context) {

    private val apiOAuthService = NorbeNiaOAuth2Manager.getInstance(context).api

    suspend fun validatePassenger(data: NorbeNiaAPI.ValidatePassengerData): Result<PBValidation> =
        apiResult { apiOAuthService.validatePassenger(data) }

    suspend fun validatePassengerWithCustom(data: NorbeNiaAPI.ValidatePassengerData): Result<PBValidation> =
        apiResult { apiOAuthService.validatePassengerWithCustom(data) }

    suspend fun validateWithManual(data: NorbeNiaAPI.ValidatePassengerData): Result<PBValidation> =
        apiResult { apiOAuthService.validateWithManual(data) }

    /**
     * cardId travels as its own argument, beside the same data the other validation calls send.
     */
    suspend fun validateWithCard(cardId: String, data: NorbeNiaAPI.ValidatePassengerData): Result<PBValidation> =
        apiResult { apiOAuthService.validateWithCard(cardId, data) }

    /**
     * Takes the same data as a validation but answers a PBDeparture instead of a PBValidation.
     */
    suspend fun sendCompleteSeatsWithManual(data: NorbeNiaAPI.ValidatePassengerData): Result<PBDeparture> =
        apiResult { apiOAuthService.sendCompleteSeatsWithManual(data) }

    suspend fun sendDriverParamsRoute(
        communityId: String,
        routeId: String,
        data: NorbeNiaAPI.ValidatePassengerData
    ): Result<PBValidation> =
        apiResult { apiOAuthService.sendDriverParamsRoute(communityId, routeId, data) }

    /**
     * The list is wrapped in OfflineValidationsData before sending, and success carries only Unit.
     */
    suspend fun syncValidations(communityId: String, validations: List<PBValidation>): Result<Unit> =
        apiResult { apiOAuthService.syncValidations(communityId, NorbeNiaAPI.OfflineValidationsData(validations)) }

    /** The driver's form: one departure of a route. */
    suspend fun getDepartureValidations(
        communityId: String,
        routeId: String,
        departureId: String
    ): Result<List<PBValidationInfo>> =
        apiResult { apiOAuthService.getDepartureValidations(communityId, routeId, departureId) }

    /** The assistant's form: the departure id goes out as the departureId query. */
    suspend fun getDepartureValidations(id: String): Result<List<PBValidationInfo>> =
        apiResult { apiOAuthService.getDepartureValidations(departureId = id) }

    /**
     * Boarding and unboarding send the same BoardingData shape, and both answer a PBDeparture.
     */
    suspend fun registerBoarding(data: NorbeNiaAPI.BoardingData): Result<PBDeparture> =
        apiResult { apiOAuthService.registerBoarding(data) }

    suspend fun registerUnBoarding(data: NorbeNiaAPI.BoardingData): Result<PBDeparture> =
        apiResult { apiOAuthService.registerUnBoarding(data) }
}
