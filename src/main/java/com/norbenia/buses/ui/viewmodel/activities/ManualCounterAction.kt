package com.norbenia.buses.ui.viewmodel.activities

import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

suspend fun ActiveDepartureViewModel.manualCounterAction(type: String, model: ActiveDepartureViewModel, boardData: NorbeNiaAPI.BoardingData, text: Ref.ObjectRef<String>, count: Int, latitude: Double?, longitude: Double?) {
    // Any type other than "boarding" is sent as an unboarding, here and in each later branch.
    val aux =  if (type == "boarding") {
        model.validationRepository.registerBoarding(boardData)
    } else {
        model.validationRepository.registerUnBoarding(boardData)
    }
    if (aux.isSuccess) {
        // getOrThrow cannot throw here because success was checked first.
        model.departureRealm.update(aux.getOrThrow())
        if (type == "boarding") {
            model.loadingBoardings.postValue(false)
        } else {
            model.loadingUnBoardings.postValue(false)
        }
    }
    if (aux.isFailure) {
        val exception = aux.exceptionOrNull()
        model.logE("${text.element} ERROR: ${exception?.message}")
        var message =
            if (model.utils.checkMessageInternetProblem(exception?.message)) {
                model.context.getString(R.string.please_check_internet)
            } else {
                if (exception is HttpException) {
                    // The error body can be read only once, so its text is kept in a local.
                    val errorBody = exception.response()?.errorBody()?.string()
                    if (errorBody != null) {
                        try {
                            val jsonObject =
                                errorBody.let { JSONObject(it) }
                            // Both keys are required; a body missing either one falls back to the
                            // generic message, even if "message" is present.
                            val code = jsonObject.getString("code")
                            val errorMessage = jsonObject.getString("message")
                            model.logE("Error ${text.element} $code : $errorMessage")
                            errorMessage
                        } catch (e: JSONException) {
                            model.context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                        }
                    } else {
                        model.context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                    }
                } else {
                    model.context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                }
            }
        // On connectivity failure the computed message is not shown; the event is queued and the
        // loading flag is cleared.
        if (model.utils.checkMessageInternetProblem(exception?.message)) {
            // Connectivity failure: keep the event locally instead of showing an error
            model.departureRealm.addEventsBoarding(
                count,
                type,
                latitude,
                longitude
            )
            if (type == "boarding") {
                model.loadingBoardings.postValue(false)
            } else {
                model.loadingUnBoardings.postValue(false)
            }
        } else {
            model.showToastError(message)
        }

    }
}
