package com.norbenia.ptassistant.ui.viewmodel

import android.content.Context
import android.util.Log

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.norbenia.ptcore.ConfigManager
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.ARUserCommunity
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.PBValidationDniInfo
import com.norbenia.pttools.data.models.RealmFloatPair
import com.norbenia.pttools.utils.preferences.PreferenceProvider

import io.realm.RealmList

import java.util.UUID
import java.util.Date

import kotlinx.coroutines.launch

// Offline validation of a passenger, which checks the departure, the user, the seats and the
// tickets or passes before it stores the validation.
// Members used here and declared elsewhere in this class:
//   private val departureRealm: DepartureRealm
//   private val routeRealm: RouteRealm
//   private val communityRealm: CommunityRealm
//   private val userRealm: UserRealm
//   private val configNorbeNiaRealm: ConfigNorbeNiaRealm
//   private val utils: Utils
//   private val validations: Validations
//   private val gson: Gson
//   private fun updateValidation(validation: PBValidation)
//   private fun onValidationSuccess(validation: PBValidation? = null)
//   fun onValidationError(title: String, description: String)
class AssistantActivityViewModel: ViewModel() {

    val context: Context = ConfigManager.context

    val departureDetail: MutableLiveData<PBDeparture>
    private var currentCommunityId: String? = null
    private var currentAssistantId: String? = null
    private val norbeNiaConfig: LiveData<ARConfig>


    private fun offlineValidationPassenger(internalId: String, qrString: String?, latitude: Double?, longitude: Double?, seat: String, backDni: NorbeNiaAPI.BackCodeDNIData?){

        val departure = departureRealm.getDeparture(departureDetail.value?.id) ?: departureDetail.value ?: return
        val id: String = departure.id
        var stateDone = false
        val validationId = internalId.ifEmpty { UUID.randomUUID().toString() }

        val dniInfo = utils.getDniInfo(qrString)
        val wbUser = userRealm.getWbUser(dniInfo?.dni)

        Log.e("AssistantActivityVM", "offlineValidationPassenger wbUser ${gson.toJson(wbUser)}")

        val validationNew = PBValidation().apply {
            this.id = validationId
            this.internalId = validationId
            this.routeId = departure.routeId
            this.departureId = id
            this.createdAt = Date()
            this.validated = stateDone
            this.token = departure.token
            this.qrCode = qrString
            this.synced = false
            this.latitude = latitude
            this.longitude = longitude
            this.loc = RealmFloatPair().apply {
                this.float1 = longitude
                this.float2 = latitude
            }
            this.communityId = (departure.communities.firstOrNull() ?: "").ifEmpty { currentCommunityId }
            this.reason = RealmList()
            this.assistantId = currentAssistantId
            this.externalUserDetails = wbUser
        }

        // Validation community default static QR code
        if (!qrString.isNullOrEmpty()){
            val community = communityRealm.getCommunityEnableStatic(qrString)
            if (community != null){
                validationNew.apply {
                    this.communityId = community.details?.id ?: ""
                    this.validated = true
                    this.reason?.add("static")
                }
                updateValidation(validationNew)
                onValidationSuccess()
                return
            }
        }

        var user: ARUser? = null
        var isTextCode = false
        val arUserDniInfo = utils.getDniInfo(qrString)
        val configNorbeNia = configNorbeNiaRealm.getConfig()
        var userId: String? = null
        // Time based hash embedded in a text code, compared with the current timestamp hashes
        var qrStringValidate: String? = null

        // Validate DNI QR or text code
        if (arUserDniInfo == null && backDni == null) {
            if (qrString.isNullOrEmpty()) {
                validationNew.reason?.add("not_part")
                updateValidation(validationNew)
                val title = context.getString(R.string.failed_validation)
                val description = context.getString(R.string.invalid_code)
                onValidationError(title, description)
                return
            }
            val bCValidation = configNorbeNia?.privateBus?.validation?.getBCValidation()
            val customQRValidation = configNorbeNia?.privateBus?.validation?.customQRValidation

            if (bCValidation != null && bCValidation.enabled && bCValidation.field.isNotEmpty()) {
                user = userRealm.getUserByParams(bCValidation.field, qrString, departure.communities)
            }
            if (user != null) {
                validationNew.barCode = qrString
                Log.d("AssistantActivityVM", "offlineValidationQR user in bCValidation: ${user.id}")
            }

            if (customQRValidation != null && customQRValidation.enabled && customQRValidation.field.isNotEmpty()){
                if (user == null){
                    val user2 = userRealm.getUserByParams(customQRValidation.field, qrString, departure.communities)
                    if (user2 != null) {
                        user = user2
                        validationNew.customQRValidation = qrString
                        Log.d("AssistantActivityVM", "offlineValidationQR user in customQRValidation: ${user2.id}")
                    }
                }
            }

            if (user == null) {
                if (qrString.length < 152) {
                    validationNew.reason?.add("not_part")
                    updateValidation(validationNew)
                    val title = context.getString(R.string.failed_validation)
                    val description = context.getString(R.string.invalid_code)
                    onValidationError(title, description)
                    return
                }

                qrStringValidate = qrString.substring(64, 128)
                userId = qrString.substring(128, 152)
                if (utils.isValidObjectId(userId)) {
                    Log.d("AssistantActivityVM", "offlineValidationQR userId in QR: $userId")
                    isTextCode = true
                    user = userRealm.getUser(userId)
                }
            }
        } else {
            val dniValidation = configNorbeNia?.privateBus?.validation?.dniValidation

            if (dniValidation == null || dniValidation.enabled != true) {
                val title = context.getString(R.string.failed_validation)
                val description = context.getString(R.string.community_not_enabled_for_DNI_validation)
                onValidationError(title, description)
                return
            }

            val validationDni = PBValidationDniInfo().apply{
                this.type = if (backDni != null) "text" else "qr"
                this.name = arUserDniInfo?.name ?: backDni?.name
                this.dni = arUserDniInfo?.dni ?: backDni?.dni
                this.country = arUserDniInfo?.country ?: backDni?.country
            }

            validationNew.dniInfo = validationDni
            user = null

            val dni = arUserDniInfo?.dni
            if (!dni.isNullOrEmpty()) {
                validationNew.isDNI = true
                user = userRealm.getUserForDNI(dni, departure.communities)
            } else if (backDni != null) {
                validationNew.backCodeDNI = qrString
                val dni = (backDni.dni ?: "").replace("-", "")
                user = userRealm.getUserForDNI(dni, departureDetail.value?.communities)
            }
        }
        Log.d("AssistantActivityVM", "offlineValidationPassenger user is ${gson.toJson(user)}")

        validationNew.userId = user?.id ?: ""
        val route = routeRealm.getRoute(departure.routeId)

        // Text code or ID card comes without back validation DNI enabled
        if (route?.codeValidationOptions?.enabled == true && !isTextCode) { //no text code
            if (!validationNew.isDNI) {
                if (validationNew.backCodeDNI.isNullOrEmpty()) {
                    validationNew.reason?.add("not_part")
                    updateValidation(validationNew)
                    val title = context.getString(R.string.failed_validation)
                    val description = context.getString(R.string.you_can_only_present_the_NorbeNia_code_or_your_ID_card)
                    onValidationError(title, description)
                    return
                }
            }
        }

        // User not in db
        var userCommunity: ARUserCommunity? = null
        if (user == null && wbUser == null) {
            Log.e("AssistantActivityVM", "offlineValidationPassenger user is null")
            validationNew.reason?.add("not_part")
            updateValidation(validationNew)
            val title = context.getString(R.string.failed_validation)
            val description = context.getString(R.string.user_not_registered_in_the_community)
            onValidationError(title, description)
            return
        } else {
            userCommunity = user?.communities?.firstOrNull { departure.communities.contains(it.communityId) }

            if (user != null && userCommunity == null) {
                Log.e("AssistantActivityVM", "offlineValidationPassenger userCommunity is null")
                validationNew.reason?.add("not_part")
                updateValidation(validationNew)
                val title = context.getString(R.string.failed_validation)
                val description = context.getString(R.string.user_not_registered_in_the_community)
                onValidationError(title, description)
                return
            }

            userCommunity?.let { aRUserCommunity ->
                val newCommunity = communityRealm.getCommunity(aRUserCommunity.communityId)
                if (newCommunity != null) {
                    validationNew.communityId = newCommunity.id
                } else {
                    val communities = communityRealm.getAllCommunities()
                    Log.e("AssistantActivityVM", "offlineValidationPassenger newCommunity is ${aRUserCommunity.communityId} - ${communities.map { community -> community.id }}")
                    validationNew.reason?.add("not_part")
                    updateValidation(validationNew)
                    val title = context.getString(R.string.failed_validation)
                    val description = context.getString(R.string.user_not_registered_in_the_community)
                    onValidationError(title, description)
                    return
                }
            }
        }

        val validationConfig = configNorbeNia?.privateBus?.validation
        Log.d("AssistantActivityVM", "offlineValidationPassenger validationConfig: ${validationConfig?.enabled}")

        //Validation disabled
        if (validationConfig != null && validationConfig.enabled != true) {
            onValidationSuccess()
            return
        }

        // Validation timestamp
        val timeLocal = PreferenceProvider.getTimeLocal()
        val timeServer = PreferenceProvider.getTimeServer()
        val timef = timeServer + (System.currentTimeMillis() - timeLocal)

        val currentTimestamp = timef
        val currentTimestamp30 = (currentTimestamp / 30000L) * 30000L
        val currentTimestamp60 = (currentTimestamp / 60000L) * 60000L

        val sha25630 = utils.sha256(currentTimestamp30.toString())
        val sha25660 = utils.sha256(currentTimestamp60.toString())

        validationConfig?.let {
            if (it.timestamp != null && it.timestamp.enabled) {
                if (sha25630 != qrStringValidate && sha25660 != qrStringValidate){

                    validationNew.reason?.add("timestamp")
                    val userSkipValidation = it.timestamp.userSkip?.firstOrNull { a -> a == user?.id }

                    //error de validación
                    if (!it.timestamp.allowsSkip && userSkipValidation == null) {
                        updateValidation(validationNew)
                        val title = context.getString(R.string.failed_validation)
                        val description = context.getString(R.string.code_expired_ask_the_passenger_to_try_again)
                        onValidationError(title, description)
                        return
                    }

                }
            }
        }

        // Validación ticket o passes
        var usesTickets = validationConfig?.usesTickets == true && route?.usesTickets == true
        var usesPasses = validationConfig?.usesPasses == true && route?.usesPasses == true
        Log.d("AssistantActivityVM", "offlineValidationPassenger usesTickets: $usesTickets - usesPasses: $usesPasses")

        if (usesTickets || usesPasses) {

            var ticketNumber: Int? = null
            if ((qrString?.length ?: 0) > 152 && isTextCode && usesTickets) {
                try {
                    ticketNumber = qrString?.substring(152)?.toIntOrNull() ?: utils.decryptData(qrString?.substring(152) ?: "").toIntOrNull()
                } catch (e: Exception) {
                    // ignore
                }
            }

            Log.d("AssistantActivityVM", "offlineValidationQR ticketNumber: $ticketNumber")

            val getValidatableUser = validations.getValidatableUser(user?.id)
            Log.d("AssistantActivityVM", "offlineValidationQR getValidatableUser: $getValidatableUser")

            var title = context.getString(R.string.insufficient_balance)
            var isTicketOrPassEnabled = (ticketNumber != null && ticketNumber < 1)
            if (isTicketOrPassEnabled) {
                if (!getValidatableUser) {
                    if (usesPasses) {
                        title = context.getString(R.string.you_have_no_passes_available)
                        validationNew.reason?.add("no_pass")
                    } else {
                        validationNew.reason?.add("no_ticket")
                    }
                } else {
                    validationNew.reason?.add("no_ticket")
                }
                updateValidation(validationNew)
                val title1 = context.getString(R.string.failed_validation)
                onValidationError(title1, title)
                return
            } else {

                if(usesTickets){
                    if (!isTextCode) {
                        validationNew.reason?.add("offline_no_ticket_number")
                        updateValidation(validationNew)
                        val title = context.getString(R.string.failed_validation)
                        val description = context.getString(R.string.the_code_entered_does_not_contain_tickets)
                        onValidationError(title, description)
                        return
                    } else if (!getValidatableUser) { // Not products & pass
                        if (usesPasses) {
                            title = context.getString(R.string.no_products_found)
                            validationNew.reason?.add("offline_no_products")
                        } else {
                            validationNew.reason?.add("offline_no_ticket_number")
                        }
                        updateValidation(validationNew)
                        val title1 = context.getString(R.string.failed_validation)
                        onValidationError(title1, title)
                        return
                    }
                }

            }
        }

        //Cross control
        var pBValidationExternal = norbeNiaConfig.value?.privateBus?.validation?.external?.firstOrNull { it.enabled == true }
        if (pBValidationExternal == null){
            pBValidationExternal = routeRealm.getRoute(departure.routeId)?.validation?.external?.firstOrNull { a -> a.enabled == true }
        }

        val aRUserCommunity = user?.communities?.firstOrNull { aRUserCommunity -> aRUserCommunity.privateBus?.validation?.external?.required == false }

        Log.d("AssistantActivityVM", "checkAccreditationOffline pBValidationExternal: ${gson.toJson(pBValidationExternal)}")
        Log.d("AssistantActivityVM", "checkAccreditationOffline aRUserCommunity: ${gson.toJson(aRUserCommunity)}")
        if (pBValidationExternal != null) {

            if (aRUserCommunity != null) {
                validationNew.reason?.add("ext_web_control")
            } else {

                var externalUserId: String? = dniInfo?.dni
                if (externalUserId == null){
                    externalUserId = user?.communities?.find {
                        it.custom?.any { customField -> customField.key == "rut" && !customField.value.isNullOrEmpty() } == true
                    }?.custom?.find {
                        it.key == "rut" && !it.value.isNullOrEmpty()
                    }?.value

                    if (externalUserId == null){
                        externalUserId = user?.communities?.find { communityUser -> !communityUser.dniParam.isNullOrEmpty() }?.dniParam
                    }
                }

                if (externalUserId.isNullOrEmpty()) {
                    validationNew.reason?.add("not_part")
                    updateValidation(validationNew)
                    val title = context.getString(R.string.failed_validation)
                    val description = context.getString(R.string.error_getting_user_ID)
                    onValidationError(title, description)
                    return
                } else {
                    Log.d("AssistantActivityVM", "checkAccreditationOffline getWbUser: $externalUserId")
                    val aRWBPBUser = userRealm.getWbUser(externalUserId)
                    if (aRWBPBUser == null) { //El usuario no está acreditado en nuestra plataforma
                        validationNew.reason?.add("ext_validation_failed")
                        updateValidation(validationNew)
                        val title = context.getString(R.string.failed_validation)
                        val description = context.getString(R.string.unaccredited_user)
                        onValidationError(title, description)
                        return
                    }
                }
            }
        }

        // Seats
        val userReservation = departure.reservations?.firstOrNull { it.userId == validationNew.userId }
        val enabledSeats = departure.enabledSeats.firstOrNull { seat -> seat.userId == user?.id }
        if (enabledSeats == null) {
            val seatFinal = departure.enabledSeats.firstOrNull { it.available && it.seat == seat } ?: departure.enabledSeats.firstOrNull { it.available }
            if (seatFinal == null) {
                validationNew.reason?.add("offline_no_available_seats")
                updateValidation(validationNew)
                val title = context.getString(R.string.failed_validation)
                val description = context.getString(R.string.no_seats_available)
                onValidationError(title, description)
                return
            } else {
                validationNew.assignedSeat = seatFinal.seat
            }
        } else {
            validationNew.assignedSeat = enabledSeats.seat
            updateValidation(validationNew)
            if (departure.scheduled && (userReservation?.validated == true || userReservation?.state == "done")) {
                val assignedSeatMessage = if (validationNew.assignedSeat.isNullOrEmpty()) {
                    context.getString(R.string.the_user_has_already_been_validated_in_this_departure)
                } else {
                    context.getString(R.string.the_user_already_has_an_assigned_seat_seat_value).replace("{value}", "${validationNew.assignedSeat}")
                }
                val title = context.getString(R.string.failed_validation)
                val description = assignedSeatMessage
                onValidationError(title, description)
                return
            }
        }

        validationNew.reason?.add("offline_validation")
        validationNew.validated = true
        updateValidation(validationNew)

        viewModelScope.launch {
            val returnDeparture = departureRealm.addValidation(id, validationNew, null,true)
            departureDetail.postValue(returnDeparture)
            onValidationSuccess(validationNew)
        }
    }
}
