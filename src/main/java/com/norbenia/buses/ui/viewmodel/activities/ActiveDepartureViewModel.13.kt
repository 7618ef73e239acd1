package com.norbenia.buses.ui.viewmodel.activities

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.nfc.Tag
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.ARCommunity
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBDriverEmergencyCall
import com.norbenia.pttools.data.models.dataClass.DataPassengerWithState
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.interfaces.ValidationsListener
import com.norbenia.pttools.utils.UtilsConfig
import com.norbenia.pttools.utils.preferences.PreferenceProvider

class ActiveDepartureViewModel(application: Application) : AndroidViewModel(application), ValidationsListener {

    @SuppressLint("StaticFieldLeak")
    private val context: Context = application

    private var validating = false

    private var driverId = PreferenceProvider.driverId

    private val configNorbeNia: ARConfig? = null
    private val allCommunities: List<ARCommunity> = utils.getCommunities()

    private val showValidating: MutableLiveData<Boolean> = MutableLiveData()
    private val showValidation: MutableLiveData<DataValidation?> = MutableLiveData()
    private var showMenuTripForValidation: MutableLiveData<Boolean?> = MutableLiveData()
    private val showDialogEndDepartureNotice: MutableLiveData<Pair<String, Int>?> = MutableLiveData()
    private val usesTextToSpeech: MutableLiveData<Boolean> = MutableLiveData()
    private val showAlertEmergencyDriver: MutableLiveData<PBDriverEmergencyCall?> = MutableLiveData()

    private var allPassengers: MutableList<DataPassengerWithState> = mutableListOf()

    var communityId: String = ""

    //Devuelve si la salida actual es de tipo servicio
    fun isDepartureService(): Boolean {
        val departure = current()
        // Service is the default: without internal legs enabled, for a non-driver login, or with
        // no legs, the departure always counts as a service.
        if (configNorbeNia?.privateBus?.internalLegs?.enabled != true || !utils.loginTypeIsDriver()) return true
        if (departure?.legs.isNullOrEmpty()) return true
        val driverPost = departure?.legs?.findLast { it.type == "post" && it.driverId == driverId }
        val driverService = departure?.legs?.findLast { it.type == "service" && it.driverId == driverId }
        val driverPre = departure?.legs?.findLast { it.type == "pre" && it.driverId == driverId }
        // An open post leg wins over an open service leg. An open pre leg counts as service only
        // once the state history holds "readyToStart".
        return when {
            driverPost?.startedAt != null && driverPost.endedAt == null -> false
            driverService?.startedAt != null && driverService.endedAt == null -> true
            driverPre?.startedAt!= null && driverPre.endedAt == null && departure?.stateHistory?.map { it.state }.orEmpty().contains("readyToStart") -> true
            else -> false
        }
    }

    fun validateWithManual() {
        // Returns early while a validation is in progress, so a second tap sends no duplicate
        // request.
        if (validating) return
        showValidating(true)
        validations.validationWithManual(
            this, "ActiveDepartureViewModel",
            communityId.ifEmpty { PreferenceProvider.community },
            connectionIsStable(), configNorbeNia?.privateBus?.driverApp?.localValidationTime ?: UtilsConfig.LOCAL_VALIDATION_TIME
        )
        checkStartService()
    }
    fun validateWithManualFullBus() {
        if (validating) return
        showValidating(true)
        validations.validateWithManualFullBus(
            this, "ActiveDepartureViewModel",
            communityId.ifEmpty { PreferenceProvider.community },
            connectionIsStable(), configNorbeNia?.privateBus?.driverApp?.localValidationTime ?: UtilsConfig.LOCAL_VALIDATION_TIME
        )
        checkStartService()
    }

    fun sendCustomValidation(text: String) {
        if (validating) return
        showValidating(true)
        // The spinner is shown first and then hidden again for empty text, so no request is sent.
        if (text.isEmpty()){
            showValidating(false)
            showToastError(context.getString(R.string.you_must_complete_all_the_fields))
            return
        }
        validations.onlineValidationCustom(this, "ActiveDepartureViewModel", text, configNorbeNia, communityId.ifEmpty { PreferenceProvider.community }, connectionIsStable(),
            configNorbeNia?.privateBus?.driverApp?.localValidationTime ?: UtilsConfig.LOCAL_VALIDATION_TIME
        )
        checkStartService()
    }

    fun setUsesTextToSpeech(){
        // Flips the stored preference and posts the new value, so the toast and observers match
        // what was saved.
        val activated = !PreferenceProvider.usesTextToSpeech
        PreferenceProvider.usesTextToSpeech = activated
        showToast(if (activated)context.getString(R.string.seat_reading_activated)else context.getString(R.string.seat_reading_disabled))
        usesTextToSpeech.postValue(activated)
    }

    fun validateWithoutSAM(tag: Tag, internalId: String = ""){
        val uid = tag.id?.let { utils.byteArrayToHexString(it) }.orEmpty()
        // A tag with a null or empty id is reported as a read error and never reaches the NFC
        // validation.
        if (uid.isEmpty()){
            onValidationError(context.getString(R.string.failed_validation), context.getString(R.string.a_problem_occurred_while_reading_the_card))
            return
        }
        sendValidationNfc(uid, internalId)
    }

    fun clearData(){
        // Resets each one-shot value to null.
        showValidation.postValue(null)
        showAlertEmergencyDriver.postValue(null)
        showDialogEndDepartureNotice.postValue(null)
        showMenuTripForValidation.postValue(null)
    }

    private fun getPassengers(departure: PBDeparture, stopId: String? = null): Pair<Int, List<DataPassengerWithState>> {
        var usersReserved = departure.reservations?.filter { reservation -> !reservation.userId.isNullOrEmpty() && (stopId == null || reservation.stopId == stopId) }.orEmpty()
        // Falls back to the service reservations only when the departure's own list has no
        // matching user reservation.
        if (usersReserved.isEmpty())
            usersReserved = departure.service?.reservations?.filter { reservation -> !reservation.userId.isNullOrEmpty() && (stopId == null || reservation.stopId == stopId) }.orEmpty()
        val userIds = usersReserved.map { reservation -> reservation.userId.orEmpty() }.distinct()

        allPassengers = getCommunityUsers(userIds).map { user ->
            DataPassengerWithState(
                user.id,
                user,
                usersReserved.firstOrNull { reservation -> reservation.userId == user.id }?.state,
                null,
                0,
                getHidePersonalInfoForSC()
            )
        }.sortedBy { it.user?.name }.toMutableList()
        // Group reservations are read only from the departure, never from the service fallback.
        val userGroups = departure.reservations?.filter { it.userQty != null && (stopId == null || it.stopId == stopId) }.orEmpty()
        var qty = allPassengers.size
        if (userGroups.isNotEmpty()){
            val grouped = mutableMapOf("done" to 0, "skip" to 0, "pending" to 0)
            userGroups.forEach {
                // Quantities are summed per state. A null state goes under the "" key. For
                // example, done 2 + done 3 + pending 1 adds 6 to qty and gives rows "(5)" done and
                // "(1)" pending.
                grouped[it.state ?: ""] = (grouped[it.state ?: ""] ?: 0) + (it.userQty ?: 0)
            }
            qty += grouped.values.sum()
            // These summary rows all share id "1" and are appended after the name-sorted users.
            grouped.forEach { if (it.value > 0) allPassengers.add(DataPassengerWithState("1", ARUser().apply { name = context.getString(R.string.not_individualized)+" (${it.value})" }, it.key)) }
        }
        return Pair(qty, allPassengers)
    }

    private fun getHidePersonalInfoForSC(): Boolean {
        // Hides info only when more than one community exists and the config flag is true.
        if (allCommunities.size > 1) {
            if (configNorbeNia?.general?.hidePersonalInfoForSC == true) return true
        }
        return false
    }

}
