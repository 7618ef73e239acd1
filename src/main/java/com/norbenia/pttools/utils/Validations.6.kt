package com.norbenia.pttools.utils

import android.content.Context
import android.util.Log
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.dataRealm.UserRealm
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.ARUserCommunity
import com.norbenia.pttools.data.models.BusValidationParams
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.RealmFloatPair
import com.norbenia.pttools.interfaces.ValidationsListener
import io.realm.RealmList
import java.util.Date
import java.util.UUID

class Validations(
    private val context: Context,
    private val communityRealm: CommunityRealm,
    private val userRealm: UserRealm,
    private val authLoginRealm: AuthLoginRealm,
) {
    /** ###### OFFLINE VALIDATIONS ##### */
    // Offline custom-field validation: finds the active departure, the user and the
    // community, saves the validation, and reports the outcome to the listener.
    suspend fun offlineValidationCustom(listener: ValidationsListener?, tag: String, internalId: String, configNorbeNia: ARConfig?, value: String) {
        Log.d(tag, "offlineValidationCustom")
        val departure = getDepartureRealm().getActiveDeparture()

        // Without an active departure nothing is saved; the listener gets the error and the method
        // returns.
        if (departure == null) {
            listener?.onValidationError(context.getString(R.string.failed_validation), context.getString(R.string.no_departures_registered))
            return
        }

        // The id falls back from the departure id to its internalId, then to the offline-sync
        // internalId, and may still end up empty.
        var departureId = departure.id
        if (departureId.isEmpty()) {
            departureId = departure.internalId ?: ""
            if (departureId.isEmpty()) {
                departureId = departure.offlineSync?.internalId ?: ""
            }
        }
        // The departure's first community is preferred; the session's first community is used only
        // when that is missing, and the result may be empty.
        var communityId = departure.communities.firstOrNull() ?: ""
        if (communityId.isEmpty()) {
            val authMain = authLoginRealm.getAuthMain()
            communityId = getUtilsSession().getCommunityFirst(authMain) ?: ""
        }
        Log.d(tag, "offlineValidationCustom departureId: $departureId")

        val lastKnowLocation = getLastKnowLocation()
        val latitude = lastKnowLocation?.latitude
        val longitude = lastKnowLocation?.longitude
        var user: ARUser? = null
        var userCommunity: ARUserCommunity? = null
        val validationsConfig: BusValidationParams?

        // Configuration for validation using a custom field ##
        val validationCustomConfig = configNorbeNia?.privateBus?.validation?.customValidation

        val validation = PBValidation()
        validation.apply {
            // A non-empty internalId is kept as the record id; otherwise a random UUID is
            // generated.
            this.id = if (internalId.isEmpty()) UUID.randomUUID().toString() else internalId
            this.routeId = departure.routeId
            this.departureId = departureId
            this.createdAt = Date()
            this.validated = false
            this.token = departure.token
            this.synced = false
            this.latitude = latitude
            this.longitude = longitude
            // The pair stores longitude first and latitude second, the reverse of the separate
            // fields.
            this.loc = RealmFloatPair().apply {
                this.float1 = longitude
                this.float2 = latitude
            }
            this.communityId = communityId
            // The reason list starts with "custom"; failure branches append their cause after it.
            this.reason = RealmList("custom")
            this.custom = true
            this.key = validationCustomConfig?.name
            this.value = value
        }

        // The user lookup runs only when custom validation is enabled and has a field name;
        // otherwise the user stays null and the record is saved as "invalid_value".
        if (validationCustomConfig != null && validationCustomConfig.enabled && !validationCustomConfig.name.isNullOrEmpty()) {
            user = userRealm.getUserByParams(validationCustomConfig.name, value,  departure.communities)
            if (user != null) Log.d(tag, "offlineValidationQR user in customValidation: ${user.id}")
        }
        Log.d(tag, "offlineValidationCustom type: custom")

        // User Validations
        if (user != null) {
            validation.userId = user.id
            // The first of the user's communities that the departure also serves is used.
            userCommunity = user.communities?.firstOrNull { community -> departure.communities.contains(community.communityId) }
            // Not available in user's communities
            if (userCommunity == null) {
                Log.e(tag, "offlineValidationCustom userCommunity is null ")
                validation.reason?.add("not_part")
                updateValidation(validation)
            } else {
                // The community must also exist locally, or the validation is saved as "not_part".
                val currentCommunityRealm = communityRealm.getCommunity(userCommunity.communityId)
                if (currentCommunityRealm == null) {
                    val allCommunities = communityRealm.getAllCommunities()
                    Log.e(tag, "offlineValidationCustom newCommunity is null ${userCommunity.communityId} - ${allCommunities.map { it.id }}")
                    validation.reason?.add("not_part")
                    updateValidation(validation)
                } else {
                    validation.communityId = currentCommunityRealm.id

                    // General validation configuration ##
                    validationsConfig = configNorbeNia?.privateBus?.validation
                    Log.d(tag, "offlineValidationCustom validationConfig: ${validationsConfig?.enabled}")

                    val route = getRouteRealm().getRoute(departure.routeId)
                    // Only this success path returns early; every failure branch saves the record
                    // and falls through.
                    return endCheckValidation(tag, "custom", listener, validation, departure, user, validationsConfig, route)
                }
            }
        } else {
            Log.e(tag, "offlineValidationCustom user is null")
            validation.reason?.add("invalid_value")
            updateValidation(validation)
        }
        // All failure causes give the listener the same message; the specific cause is kept only
        // in the saved reason list.
        listener?.onValidationError(context.getString(R.string.failed_validation), context.getString(R.string.user_not_registered_in_the_community))
    }
}
