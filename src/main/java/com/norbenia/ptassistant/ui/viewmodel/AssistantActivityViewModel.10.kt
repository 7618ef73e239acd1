package com.norbenia.ptassistant.ui.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbenia.ptcore.ConfigManager
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBValidationInfo
import com.norbenia.pttools.data.models.dataClass.DataValidationInfo
import com.freshchat.consumer.sdk.Freshchat
import com.google.firebase.messaging.FirebaseMessaging
import kotlinx.coroutines.launch

class AssistantActivityViewModel : ViewModel() {

    private val context = ConfigManager.context

    val departureDetail = MutableLiveData<PBDeparture>()

    fun getUserById(userId: String): ARUser? {
        return userRealm.getUser(userId)
    }

    // Fetches the Firebase push token, registers it with Freshchat and updates the provider device
    private fun getToken() {
        Log.d(TAG, "FirebaseMessaging getInstance")
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            if (!task.isSuccessful) {
                Log.e(TAG, "FirebaseMessaging getInstance failed ${task.exception}")
                return@addOnCompleteListener
            }

            // A null result becomes empty, so one check rejects both.
            val token = task.result ?: ""
            if (token.isEmpty()) {
                Log.e(TAG, "FirebaseMessaging getInstance failed token is empty")
                return@addOnCompleteListener
            }

            Log.d(TAG, "Success getInstance token received")
            // A Freshchat failure is only logged, so the provider device is still updated with the
            // token.
            try {
                Freshchat.getInstance(context).setPushRegistrationToken(token)
            } catch (ex: Exception) {
                Log.e(TAG, "Freshchat setPushRegistrationToken ERROR: ${ex.message}")
            }
            updateProviderDevice(token)
        }
    }


    private fun updateProviderDevice(tokenFirebase: String) {
        viewModelScope.launch {
            deviceRepository.updateProviderDevice(tokenFirebase).onSuccess {
                Log.d(TAG, "updateProviderDevice OK: ${gson.toJson(it)}")
            }.onFailure {
                Log.e(TAG, "updateProviderDevice ERROR: ${it.message}")
            }
        }
    }

    /// VALIDATIONS
    private val historyValidationsForDeparture = mutableMapOf<String, List<DataValidationInfo>>()
    val historyValidations = MutableLiveData<List<DataValidationInfo>>()
    fun getValidationHistory() {
        // A null or empty departure id posts null and shows an error toast. Otherwise the cached
        // list for that id is posted first (null on the first call), and then it is refreshed from
        // the repository.
        departureDetail.value?.id.takeIf { id -> id?.isNotEmpty() == true }?.let { id ->
            historyValidations.postValue(historyValidationsForDeparture[id])
            viewModelScope.launch {
                validationRepository.getDepartureValidations(id = id).onSuccess { validations ->
                    val newList = validations.sortedByDescending { it.id }.map {
                        getDataValidationInfo(it)
                    }
                    // The list is cached per departure id so that a later call can show it right
                    // away.
                    historyValidationsForDeparture[id] = newList
                    historyValidations.postValue(newList)
                    Log.d(TAG, "getDepartureValidations OK: ${gson.toJson(validations)}")
                }.onFailure {
                    handleError(it, "getDepartureValidations")
                }
            }
        } ?: historyValidations.postValue(null).also {
            showToastError(this.context.getString(R.string.an_error_has_occurred))
        }
    }

    private fun getDataValidationInfo(validation: PBValidationInfo): DataValidationInfo {
        val dataValidationInfo = utils.getDataValidationInfo(validation)
        // The user comes from a lookup by id and stays null when it is not found.
        dataValidationInfo.user = getUserById(validation.getUserId())
        return dataValidationInfo
    }

    companion object {
        private const val TAG = "AssistantActivityVM"
    }

}
