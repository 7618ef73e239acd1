package com.norbenia.ptassistant.ui.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbenia.ptcore.ConfigManager
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.dataClass.DataValidation
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

// This file shows part 8 of 14 of AssistantActivityViewModel. This part sends the release
// of reserved seats for a departure, then reports success or the error to the user.
// Members used here and declared in other parts:
//   val departureRealm: DepartureRealm
//   private val departureRepository: DepartureRepository
//   val utils: Utils
//   val exitAssignSeat: MutableLiveData<Boolean>
//   fun showLoading()
//   fun onValidationError(title: String, description: String)
//   fun showValidation(dataValidation: DataValidation)
class AssistantActivityViewModel : ViewModel() {
    val context = ConfigManager.context
    val departureDetail = MutableLiveData<PBDeparture>()

    private var loadingLayout = false

    fun sendReleaseReservations(users: List<String>) {
        // The flag blocks a second release while one is in flight, and an empty list sends no
        // request at all.
        if (loadingLayout || users.isEmpty()) return
        loadingLayout = true
        showLoading()
        // The stored copy of the departure is preferred; the LiveData value is used only when the
        // store has none for that id.
        val departure = departureRealm.getDeparture(departureDetail.value?.id)
            ?: departureDetail.value ?: return
        val departureId = departure.id

        Log.d("AssistantActivityVM", "releaseReservations PRE: $users")
        viewModelScope.launch {
            val res = departureRepository.releaseReservations(departureId, users)
            res.onSuccess {
                loadingLayout = false
                showLoading()
                departureRealm.releaseUserList(departureId, users, false).also {
                    departureDetail.postValue(it)
                }
                showValidation(DataValidation(true, context.getString(R.string.spaces_successfully_released)))
                exitAssignSeat.postValue(true)
                Log.d("AssistantActivityVM", "releaseReservations OK")
            }
            res.onFailure { err ->
                Log.e("AssistantActivityVM", "releaseReservations ERROR: ${err.message}")
                loadingLayout = false
                showLoading()
                var bodyError = ""
                if(utils.checkMessageInternetProblem(err.message)){
                    // Without connection the seats are released locally
                    bodyError = context.getString(R.string.please_check_internet)
                    // The offline branch still tells the user the release succeeded and leaves the
                    // screen, like the success path; the flag is true here and false after a
                    // server-confirmed release.
                    departureRealm.releaseUserList(departureId, users, true).also { departureDetail.postValue(it) }
                    showValidation(DataValidation(true, context.getString(R.string.spaces_successfully_released)))
                    exitAssignSeat.postValue(true)
                } else {
                    bodyError = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                    if (err is HttpException) {
                        // Any HTTP failure whose body is not JSON with both keys falls back to the
                        // generic message.
                        val errorBody = err.response()?.errorBody()?.string()
                        if (errorBody != null) {
                            try {
                                val json = JSONObject(errorBody)
                                // getString throws when a key is missing, so without "code" or
                                // "message" the generic support message is kept.
                                val code = json.getString("code")
                                bodyError = json.getString("message")
                                Log.e("AssistantActivityVM", "releaseReservations ERROR $code : $bodyError")
                            } catch (jsonException: JSONException) {}
                        }
                    }
                    onValidationError(title = context.getString(R.string.an_error_has_occurred), description = bodyError)
                }
            }
        }
    }

}
