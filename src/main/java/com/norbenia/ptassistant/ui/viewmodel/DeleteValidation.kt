package com.norbenia.ptassistant.ui.viewmodel

import android.util.Log
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.dataClass.DataValidation
import com.norbenia.pttools.utils.AppLog
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

internal suspend fun AssistantActivityViewModel.deleteValidation(validation: PBValidation) {
    // A validation that was never synced has nothing to delete on the server, so it is removed
    // locally without a request.
    if (!validation.synced) {
        val dep = departureRealm.deleteValidation(validation.id, true)
        departureDetail.postValue(dep)

        showValidation(
            DataValidation(
                true,
                context.getString(R.string.removed_validation_successfully),
                "delete"
            )
        )

        // loadingDeparture is cleared before showLoading() so the loading state it shows reflects
        // the finished delete.
        loadingDeparture = false
        showLoading()
        return
    }

    val result = assistantRepository.deleteValidationAssistant(validation.id)

    result.onSuccess {
        val dep = departureRealm.deleteValidation(validation.id, false)
        departureDetail.postValue(dep)

        showValidation(
            DataValidation(
                true,
                context.getString(R.string.removed_validation_successfully),
                "delete"
            )
        )

        loadingDeparture = false
        showLoading()

        Log.d("AssistantActivityVM", "deleteValidationAssistant OK")
    }

    result.onFailure { throwable ->
        Log.e("AssistantActivityVM", "deleteValidationAssistant ERROR: ${throwable.message}")

        // Loading is cleared first on every failure path, including the early return for an
        // already-deleted validation.
        loadingDeparture = false
        showLoading()

        val baseMessage = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
        var finalMessage = baseMessage

        var isInternetProblem = false

        // A connectivity failure skips parsing the error body and is handled below like an
        // unsynced delete.
        if (utils.checkMessageInternetProblem(throwable.message)) {
            isInternetProblem = true
        } else if (utils.checkMessageInternetProblem(throwable.message)) {
            finalMessage = context.getString(R.string.please_check_internet)
        } else if (throwable is HttpException) {
            // The error body can be read only once, so the raw text is kept here.
            val raw = throwable.response()?.errorBody()?.string()
            if (raw != null) {
                try {
                    val jsonObj = JSONObject(raw)
                    // getString throws JSONException when "code" or "message" is missing, which
                    // leaves finalMessage as the generic support message.
                    val code = jsonObj.getString("code")
                    val serverMessage = jsonObj.getString("message")

                    finalMessage = serverMessage
                    Log.e("AssistantActivityVM", "validatePassengerAssistant ERROR $code : $serverMessage")

                    if (code == "pb_validation_no_exist") {
                        // Already gone on the server: drop the local copy without reporting an error
                        val dep = departureRealm.deleteValidation(validation.id, false)
                        AppLog.d("AssistantActivityVM", "alex deleteValidation $dep")
                        departureDetail.postValue(dep)
                        // Returns without showing a success message or an error.
                        return
                    }
                } catch (e: JSONException) {
                    // Unreadable error body: report the message gathered so far
                }
            }
        }

        // Offline delete: the local copy is removed with the same flag as an unsynced one, and
        // success is shown.
        if (isInternetProblem) {
            val dep = departureRealm.deleteValidation(validation.id, true)
            departureDetail.postValue(dep)

            showValidation(
                DataValidation(
                    true,
                    context.getString(R.string.removed_validation_successfully),
                    "delete"
                )
            )
        } else {
            // finalMessage is the server's message when the body parsed, otherwise the generic
            // support message.
            onValidationError(
                context.getString(R.string.an_error_has_occurred),
                finalMessage
            )
        }
    }
}
