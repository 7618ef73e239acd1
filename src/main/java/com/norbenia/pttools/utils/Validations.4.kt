package com.norbenia.pttools.utils

import android.content.Context
import android.util.Log
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.dataRealm.AuthLoginRealm
import com.norbenia.pttools.data.dataRealm.CommunityRealm
import com.norbenia.pttools.data.dataRealm.ConfigNorbeNiaRealm
import com.norbenia.pttools.data.dataRealm.UserRealm
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.RealmFloatPair
import com.norbenia.pttools.interfaces.ValidationsListener
import com.norbenia.pttools.utils.preferences.PreferenceProvider
import io.realm.RealmList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import java.util.Date
import java.util.TimeZone
import java.util.UUID

class Validations(
    private val context: Context,
) {
    /**
     * SupervisorJob keeps one failed validation from cancelling the scope for later ones; launched
     * blocks run on the main thread.
     */
    private val currentScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)

    private val authLoginRealm = AuthLoginRealm(context)
    private val userRealm = UserRealm(context)
    private val communityRealm = CommunityRealm(context)

    /**
     * Validates a passenger card online.
     *
     * This function collects the data for the online validation of a passenger card, including the last known location, community ID, internal ID and, for linked external devices, the device token. The validation itself, including handling its result, is defined in the `onlineValidationCardBlock` function, which is launched as a coroutine.
     *
     * @param listener Optional listener to receive callbacks for validation results or errors.
     * @param tag A tag for logging purposes.
     * @param cardId The ID of the passenger card to be validated.
     * @param community Optional ARCommunity object.
     * @param route Optional PBRoute object.
     * @param communityId The ID of the community sent with the validation.
     * @param internalId A unique internal ID for this validation.
     * @param isStable Flag passed on to the launched validation.
     * @param withTimeout Optional timeout passed on to the launched validation.
     */
    fun onlineValidationCard(
        listener: ValidationsListener?,
        tag: String,
        cardId: String,
        community: ARCommunity?,
        route: PBRoute?,
        communityId: String,
        internalId: String,
        isStable: Boolean,
        withTimeout: Int?,
    ) {
        // With no known location, latitude and longitude are sent as null.
        val location = getLastKnowLocation()
        val validatePassengerData = NorbeNiaAPI.ValidatePassengerData().apply {
            this.CommunityId = communityId
            this.Timezone = TimeZone.getDefault().id
            this.ValidationLat = location?.latitude
            this.ValidationLon = location?.longitude
            this.ValidationInternalId = internalId

            // The device token is sent only for the "external_device_linked" login type; otherwise
            // it stays unset.
            if (PreferenceProvider.getLoginType() == "external_device_linked") {
                this.ExternalDeviceToken = authLoginRealm.getAuthMain()?.externalDeviceToken
            }
        }
        // The device token is left out of the logged request
        Log.d("Validations", "validateWithCard PRE: $cardId - ${gson.toJson(validatePassengerData.copy(ExternalDeviceToken = null))}")

        // The launch returns at once, so results reach the caller only through the listener.
        currentScope.launch(block = onlineValidationCardBlock(
            isStable = isStable,
            listener = listener,
            tag = tag,
            cardId = cardId,
            route = route,
            community = community,
            validatePassengerData = validatePassengerData,
            internalId = internalId,
            withTimeout = withTimeout
        ))
    }

    /**
     * Builds and stores a local PBValidation for a card when offline. Results arrive only through
     * the listener.
     */
    private suspend fun offlineValidationCard(
        listener: ValidationsListener?,
        tag: String,
        internalId: String,
        cardId: String,
        community: ARCommunity?,
        route: PBRoute?,
    ) {
        // Missing departure, route or community fail before any PBValidation exists, so nothing is
        // stored for them.
        val departure = departureRealm.getActiveDeparture()
        if (departure == null) {
            val errorMsg = context.getString(R.string.no_departures_found)
            Log.e(tag, "offlineValidationCard ERROR: $errorMsg")
            listener?.onValidationError(context.getString(R.string.failed_validation), errorMsg)
            return
        }

        if (route == null) {
            val errorMsg = context.getString(R.string.no_route_found)
            Log.e(tag, "offlineValidationCard ERROR: $errorMsg is null")
            listener?.onValidationError(context.getString(R.string.failed_validation), errorMsg)
            return
        }

        if (community == null) {
            val errorMsg = context.getString(R.string.no_community_found)
            Log.e(tag, "offlineValidationCard ERROR: $errorMsg")
            listener?.onValidationError(context.getString(R.string.failed_validation), errorMsg)
            return
        }

        // Falls back from id to internalId to offlineSync.internalId; the result is empty if all
        // three are empty.
        val departureId = departure.id.ifEmpty {
            departure.internalId.orEmpty().ifEmpty { departure.offlineSync?.internalId.orEmpty() }
        }

        // Uses the departure's first community, else the first community from the session; it may
        // end up empty.
        val communityId = departure.communities.firstOrNull().orEmpty().ifEmpty {
            utilsSession.getCommunityFirst(authLoginRealm.getAuthMain()).orEmpty()
        }

        val location = getLastKnowLocation()
        val latitude = location?.latitude
        val longitude = location?.longitude

        val validation = PBValidation().apply {
            // An empty internalId gets a fresh random UUID so every stored validation has an id.
            this.id = internalId.ifEmpty { UUID.randomUUID().toString() }
            this.communityId = communityId
            this.routeId = departure.routeId
            this.departureId = departureId
            this.createdAt = Date()
            this.validated = false
            this.token = departure.token
            this.cardId = cardId
            this.synced = false
            this.reason = RealmList()
            // Without a location, the coordinates and loc keep their defaults.
            if (location != null) {
                this.latitude = latitude
                this.longitude = longitude
                // loc holds longitude in float1 and latitude in float2, so the order is lon, lat.
                this.loc = RealmFloatPair().apply {
                    this.float1 = longitude
                    this.float2 = latitude
                }
            }
        }

        val user = userRealm.getUserForCardId(cardId)
        if (user == null) {
            // The failed attempt is still stored with its reason before the error is reported.
            validation.reason?.add("no_user_for_card")
            updateValidation(validation)
            val errorMsg = context.getString(R.string.user_not_found)
            Log.e(tag, "offlineValidationCard ERROR: $errorMsg")
            listener?.onValidationError(context.getString(R.string.failed_validation), errorMsg)
            return
        } else {
            // Find the user's community that holds this card
            val userCommunity =
                user.communities?.find { it.card?.cardId in listOf(cardId.lowercase(), cardId.uppercase()) }
            val userCommunityCommunityId = userCommunity?.communityId.orEmpty()
            val userCommunityFinal = communityRealm.getCommunity(userCommunityCommunityId)
            if (userCommunityFinal == null) {
                val errorMsg = context.getString(R.string.no_community_found)
                Log.e(tag, "offlineValidationCard ERROR: $errorMsg")
                // Stored with "not_part" when the card's community is not found locally.
                validation.reason?.add("not_part")
                updateValidation(validation)
                listener?.onValidationError(
                    context.getString(R.string.failed_validation),
                    errorMsg
                )
                return
            } else {
                // Validate if validation have enable for community
                validation.communityId = userCommunityFinal.id
                // The switch comes from the global config, not from the community; a missing
                // setting counts as disabled.
                val validationParams = ConfigNorbeNiaRealm.getConfig()?.privateBus?.validation
                // This failure returns without storing the validation.
                if (validationParams == null || !validationParams.enabled) {
                    val errorMsg = context.getString(R.string.validation_not_allowed_in_this_community)
                    Log.e(tag, "offlineValidationCard ERROR: $errorMsg")
                    listener?.onValidationError(context.getString(R.string.failed_validation), errorMsg)
                    return
                } else {
                    this.endCheckValidation(
                        tag = tag,
                        from = "card",
                        listener = listener,
                        validation = validation,
                        departure = departure,
                        user = user,
                        validationParams = validationParams,
                        route = route
                    )
                }
            }
        }
    }

}
