package com.norbenia.ptassistant.ui.viewmodel

import android.content.Context
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbenia.ptcore.ConfigManager
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.data.models.dataClass.DataValidationAssistant
import com.norbenia.pttools.utils.GlobalTTS
import kotlinx.coroutines.launch

class AssistantActivityViewModel : ViewModel() {

    private var context: Context = ConfigManager.context

    val departureDetail = MutableLiveData<PBDeparture?>()
    private val validationMessage = MutableLiveData<DataValidation?>()
    private val exitAssignSeat = MutableLiveData(false)
    private val usesTextToSpeech = MutableLiveData(false)

    private var loadingValidation = false

    private var currentValidationAssistant: DataValidationAssistant? = null


    fun findUser(
        qrString: String?
    ): ARUser? {
        // The stored departure is preferred over the LiveData copy. Its communities narrow the DNI
        // and field lookups, and a missing departure passes null communities.
        val validation = departureRealm.getDeparture(departureDetail.value?.id) ?: departureDetail.value
        if(!qrString.isNullOrEmpty()) {

            // Characters 128..152 of a long QR may hold the user's object id
            if(qrString.length >= 152) {
                // substring's end is exclusive, so this takes 24 characters (128 to 151), and a
                // length of 152 is the least that keeps it in range. A match here wins before any
                // DNI or field lookup.
                val tail = qrString.substring(128, 152)
                if(utils.isValidObjectId(tail)) {
                    val user = userRealm.getUser(tail)
                    if(user != null) {
                        Log.d("AssistantActivityVM", "findUser 1: $tail")
                        return user
                    }
                }
            }

            val dniInfo = utils.getDniInfo(qrString)
            val config = this.configNorbeNiaRealm.getConfig()
            val isDniEnabled = config?.privateBus?.validation?.getDNIValidation()?.enabled ?: false
            if(dniInfo != null) {
                // A QR that parses as a DNI never reaches the field lookups. With DNI validation
                // off, or no matching user, findUser ends with null.
                if(!isDniEnabled) {return null}
                userRealm.getUserForDNI(dniInfo.dni, validation?.communities).let {
                    if(it != null) {
                        Log.d("AssistantActivityVM", "findUser 2: ${it.id}")
                        return it
                    }
                }
                return null
            }


            val bcField = config?.privateBus?.validation?.bcValidation
            val customQRField = config?.privateBus?.validation?.customQRValidation
            val customField = config?.privateBus?.validation?.customValidation


            // The field lookups run in a fixed order: barcode, custom QR, then custom field. The
            // first user found wins, so a value matching several fields resolves to the earliest
            // enabled one.
            if(bcField?.enabled == true && bcField.field.isNotEmpty()) {
                userRealm.getUserByParams(bcField.field, qrString, validation?.communities).let {
                    if(it != null) {
                        Log.d("AssistantActivityVM", "findUser 3: ${it.id}")
                        return it
                    }
                }
            }

            if(customQRField?.enabled == true && customQRField.field.isNotEmpty()) {
                userRealm.getUserByParams(customQRField.field,qrString, validation?.communities).let {
                    if(it != null) {
                        Log.d("AssistantActivityVM", "findUser 4: ${it.id}")
                        return it
                    }
                }
            }

            // Custom validation matches on its name rather than on a field.
            if(customField?.enabled == true && customField.name.isNotEmpty()) {
                userRealm.getUserByParams(customField.name,qrString, validation?.communities).let {
                    if(it != null) {
                        Log.d("AssistantActivityVM", "findUser 5: ${it.id}")
                         return it
                    }
                }
            }

            Log.d("AssistantActivityVM", "findUser 6 not found: $qrString")

        }
        return null
    }

    private fun updateValidation(validation: PBValidation) {
        viewModelScope.launch {
            validationRealm.update(validation)
        }
    }

    private fun onValidationSuccess(validation: PBValidation? = null) {
        this.loadingValidation = false
        showLoading()
        showValidation(
            DataValidation(
                true,
                context.getString(R.string.successful_validation),
                null,
                null,
                validation?.assignedSeat
            )
        )
        // Success and error both clear loadingValidation, post the message, then set
        // exitAssignSeat, so the seat step ends either way.
        this.exitAssignSeat.postValue(true)
    }

    fun onValidationError(title: String?, description: String? = null) {
        this.loadingValidation = false
        showLoading()
        showValidation(
            DataValidation(
                false,
                title,
                description
            )
        )
        this.exitAssignSeat.postValue(true)
    }

    
    fun sendRejectValidation(validation: PBValidation?) {
        // This only adds the reason to the passed object. Nothing is saved or posted.
        validation?.reason?.add("rejected_by_assistant")
    }

    fun sendAcceptValidation(validation: PBValidation?) {
        // Nothing changes when there is neither a stored nor a current departure, or when
        // validation is null.
        val dep = departureRealm.getDeparture(departureDetail.value?.id) ?: departureDetail.value ?: return
        if(validation == null) return

        validation.reason?.add("accepted_by_assistant")
        updateValidation(validation)
        viewModelScope.launch {
            departureRealm.addValidation(dep.id, validation)?.let {
                // The departure is republished only when addValidation returns one.
                departureDetail.postValue(it)
            }
        }
    }

    fun showValidation(dataValidation: DataValidation) {
        validationMessage.postValue(dataValidation)
        // Only one text is spoken: the assigned seat on success, else the description unless it is
        // "delete", else the title.
        if(!dataValidation.seat.isNullOrEmpty() && dataValidation.state) {
            playTextToSpeech("${context.getString(R.string.seat_value_was_assigned).replace("{value}", dataValidation.seat ?:"")}")
        } else if(!dataValidation.description.isNullOrEmpty() && dataValidation.description != "delete") {
            playTextToSpeech("${dataValidation.description}")
        } else {
            playTextToSpeech(dataValidation.title ?: "")
        }
    }
    
    
    private fun playTextToSpeech(text: String? = null) {
        // Nothing is spoken unless text-to-speech is on and GlobalTTS is ready. Null or empty text
        // is skipped.
        if(!text.isNullOrEmpty() && usesTextToSpeech.value == true && GlobalTTS.isReady()) {
            GlobalTTS.speak(text)
        }
    }

    fun checkTypeValidation(qrString: String, backDni: NorbeNiaAPI.BackCodeDNIData? = null, customKey: String? = null) {
        val departure = departureRealm.getDeparture(departureDetail.value?.id) ?: departureDetail.value

        // Each scan replaces the previous assistant record.
        this.currentValidationAssistant = DataValidationAssistant()
        this.currentValidationAssistant?.departureId = departure?.id
        this.currentValidationAssistant?.qrContent = qrString

        when {
            // When the assistant assigns seats, accreditation handles the scan and customKey
            // routing is skipped. A null departure counts as false.
            departure?.assistantAssignsSeat ?: false -> {
                checkAccreditation(qrString, backDni, customKey)
                return
            }
            else -> {
                if(customKey.isNullOrEmpty()) {
                   onlineValidationQR(qrString, backDni = backDni)
                } else {
                    sendCustomValidation(customKey, qrString)
                }
            }
        }
    }

    private fun verifyInDeparture(qrString: String): Boolean {

        val user = findUser(qrString) ?: return false
        val dep = departureRealm.getDeparture(departureDetail.value?.id) ?: departureDetail.value

        // The user is in the departure if found in service validations, passengers to link, or
        // linked passengers, checked in that order. An unmatched QR returns false.
        var userAR = (dep?.service?.validations?.firstOrNull { it.userId == user.id })
        if(userAR == null) {
            userAR = (dep?.passengersToLink?.firstOrNull { it.userId == user.id })
        }

        if(userAR == null) {
            userAR = dep?.passengersLinked?.firstOrNull { it.userId == user.id }
        }

        return userAR != null
    }

}
