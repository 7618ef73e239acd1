package com.norbenia.ptassistant.ui.viewmodel

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.norbenia.ptcore.ConfigManager
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.RealmFloatPair
import com.norbenia.pttools.data.models.dataClass.DataLayoutAndReservations
import com.norbenia.pttools.data.models.dataClass.DataValidationAssistant
import com.norbenia.pttools.utils.CustomToast
import io.realm.RealmList
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

class AssistantActivityViewModel() : ViewModel() {

    private var currentValidationAssistant: DataValidationAssistant? = null



    private var loadingDeparturesDone = false

    lateinit var departures: MutableLiveData<List<PBDeparture?>?>

    lateinit var departuresDone: MutableLiveData<List<PBDeparture?>?>

    lateinit var downloadingDeparture: MutableLiveData<Pair<Float?, Boolean?>?>

    val departureDetail: MutableLiveData<PBDeparture?> = createMLDDepartureDetail()

    lateinit var inInternet: MutableLiveData<Pair<Boolean?, Boolean?>?>

    lateinit var loading: MutableLiveData<Boolean?>


    @JvmField
    var error: SingleLiveEvent<String?>? = null

    @JvmField
    var message: SingleLiveEvent<String?>? = null

    val showLayoutAndReservations: MutableLiveData<DataLayoutAndReservations?> = createMLDsLayoutAndReservations()


    val context = ConfigManager.context

    private var currentAssistantId: String? = null


    fun getDeparturesHistory() {
        // While a history request is in flight, further calls return at once, so taps never start
        // a second request. Both outcomes clear the flag, so a later call can retry.
        if (loadingDeparturesDone) return
        loadingDeparturesDone = true
        showLoading()

        viewModelScope.launch {
            assistantRepository.getHistoryAssistant()
                .onSuccess {
                    departuresDone.postValue(it)
                    loadingDeparturesDone = false
                    showLoading()
                    Log.d(NAME_CLASS, "getHistoryAssistant OK")
                }
                .onFailure {error ->
                    loadingDeparturesDone = false
                    showLoading()
                    Log.e(NAME_CLASS, "getHistoryAssistant ERROR: ${error.message}")

                    var msgError = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)
                    // A connectivity failure gets the internet message, and no error body is read.
                    if (utils.checkMessageInternetProblem(error.message)) {
                        msgError = context.getString(R.string.please_check_internet)
                    } else {
                        if (error is HttpException) {
                            // An HTTP error body is read once as JSON, and its "message" replaces
                            // the generic text.
                            error.response()?.errorBody()?.string()?.let {
                                try {
                                    val jsonObjectError = JSONObject(it)
                                    // getString throws if either key is missing, so a body with
                                    // "message" but no "code" still falls back to the generic
                                    // text.
                                    val coderes = jsonObjectError.getString("code")
                                    val errdesc = jsonObjectError.getString("message")
                                    msgError = errdesc
                                    Log.e(NAME_CLASS, "getHistoryAssistant ERROR json $coderes : $errdesc")
                                } catch (e: JSONException) {
                                    // unparseable error body: keep the generic message
                                }
                            }
                        }
                    }
                    showToastError(msgError)
                }
        }
    }

    private fun showToastError(text: String? = null) {
        CustomToast.showTextError(context, text)
    }

    private fun showToast(text: String? = null) {
        CustomToast.showText(context, text)
    }

    private fun checkAccreditationOffline(qrString: String, customKey: String? = null) {

        val aRUser = findUser(qrString)
        val dniInfo = utils.getDniInfo(qrString)

        // The stored copy of the selected departure is used when present, otherwise the in-memory
        // detail.
        val departure = departureRealm.getDeparture(departureDetail.value?.id) ?: departureDetail.value
        val pbValidation = PBValidation()

        // One random UUID fills both id and internalId. A local validation always starts
        // unvalidated and unsynced.
        val idValidationLocal = UUID.randomUUID().toString()
        val location = lastKnowLocation
        val locationLat = location?.latitude
        val locationLon = location?.longitude
        var userId = ""
        // The community is the user's first community, then the departure's first, and finally an
        // empty string.
        var communityId = aRUser?.communities?.firstOrNull()?.communityId
        if (communityId == null){
            communityId = departure?.communities?.firstOrNull() ?: ""
        }

        pbValidation.id = idValidationLocal
        pbValidation.internalId = idValidationLocal
        pbValidation.routeId = departure?.routeId ?: ""

        pbValidation.validated = false
        pbValidation.synced = false
        pbValidation.createdAt = Date()
        pbValidation.departureId = departure?.id ?: ""

        pbValidation.latitude = locationLat
        pbValidation.longitude = locationLon
        val loc = RealmFloatPair()
        // The pair is stored as longitude in float1 and latitude in float2, the reverse of the
        // separate latitude and longitude fields.
        loc.float1 = locationLon
        loc.float2 = locationLat
        pbValidation.loc = loc

        pbValidation.token = departure?.token ?: ""
        pbValidation.communityId = communityId
        pbValidation.assistantId = currentAssistantId
        pbValidation.userId = aRUser?.id ?: userId
        // An unknown user with a readable ID document still gets external details looked up by
        // that document number.
        if (aRUser == null && dniInfo != null && !dniInfo.dni.isNullOrEmpty()) {
            pbValidation.externalUserDetails = userRealm.getWbUser(dniInfo.dni)
        }
        // With a custom key, the scanned text is kept as the value under that key and the reasons
        // start with "custom". Otherwise it is kept as the QR code with no reasons.
        if (! customKey.isNullOrEmpty()) {
            pbValidation.key = customKey
            pbValidation.value = qrString
            pbValidation.reason = RealmList("custom")
        } else {
            pbValidation.qrCode = qrString
            pbValidation.reason = RealmList()
        }


        Log.d(NAME_CLASS, "checkAccreditationOffline validation: ${gson.toJson(pbValidation)}")
        // Each rejection adds its reason, saves the validation through updateValidation, reports
        // the error and returns. Only a fully accepted scan reaches the layout step.
        if (aRUser == null && dniInfo == null) {
            pbValidation.reason?.add("not_part")
            updateValidation(pbValidation)
            onValidationError(
                context.getString(R.string.failed_validation),
                context.getString(R.string.user_not_found)
            )
            return
        }
        currentValidationAssistant?.userId = aRUser?.id

        Log.d(NAME_CLASS, "checkAccreditationOffline user: ${gson.toJson(aRUser)}")

        // A community that does not require external validation sends the user straight to layout
        // and reservations. Otherwise the external checks below must all pass.
        var aRUserCommunity = aRUser?.communities?.firstOrNull {
            it.privateBus?.validation?.external?.required == false
        }

        Log.d(NAME_CLASS, "checkAccreditationOffline aRUserCommunity: ${gson.toJson(aRUserCommunity)}")

        if (aRUserCommunity == null) {

            // The document number is taken in this order: a non-empty "rut" custom field from the
            // first community that has one, then the first non-empty DNIParam, then the number
            // read from the scan.
            val dniParam = aRUser?.communities?.firstOrNull {
                it.custom?.any { pair->
                    pair.key == "rut" && !pair.value.isNullOrEmpty()
                } == true
            }?.custom?.firstOrNull {
                it.key == "rut" && !it.value.isNullOrEmpty()
            }?.value
            ?: aRUser?.communities?.firstOrNull { !it.DNIParam.isNullOrEmpty() }?.DNIParam
            ?: dniInfo?.dni

            if (dniParam.isNullOrEmpty()) {
                pbValidation.reason?.add("not_part")
                updateValidation(pbValidation)
                onValidationError(
                    context.getString(R.string.failed_validation),
                    context.getString(R.string.error_getting_user_ID)
                )
                return
            }

            Log.d(NAME_CLASS, "checkAccreditationOffline getWbUser: $dniParam")

            val wbUser = userRealm.getWbUser(dniParam)

            if (wbUser == null) {
                pbValidation.reason?.add("ext_validation_failed")
                updateValidation(pbValidation)
                onValidationError(
                    context.getString(R.string.failed_validation),
                    context.getString(R.string.unaccredited_user)
                )
                return
            }
            // This is set once an external record exists, even if the on-duty check below then
            // rejects.
            currentValidationAssistant?.externalValidationDone = true

            // The comparison ignores case, and only an explicit "NO" rejects the user. A null
            // enturno passes.
            if (wbUser.enturno?.uppercase(Locale.ROOT) == "NO") {
                pbValidation.reason?.add("ext_validation_failed")
                updateValidation(pbValidation)
                onValidationError(
                    context.getString(R.string.failed_validation),
                    context.getString(R.string.user_is_not_on_duty)
                )
                return
            }


        }

        val dataReservations = DataLayoutAndReservations()
        dataReservations.qrString = qrString
        dataReservations.user = aRUser
        dataReservations.key = customKey
        // postValue lets this be called from any thread. Observers get the scan, the user and the
        // key.
        showLayoutAndReservations.postValue(dataReservations)

    }

    /**
     * This returns null unless the assistant is authenticated.
     */
    private fun getUserInfo() : UserInfo? {
        return if (authRepository.isAssistantAuthenticated()) Auth.getUserInfo() else null
    }

    private fun createMLDDepartures(): MutableLiveData<List<PBDeparture?>?> {
        val departures: MutableLiveData<List<PBDeparture?>?> = MutableLiveData<List<PBDeparture?>?>()
        departures.value = emptyList<PBDeparture>()
        return departures
    }

    private fun createMLDAssistantsFinished(): MutableLiveData<List<PBDeparture?>?> {
        val depDeparture: MutableLiveData<List<PBDeparture?>?> = MutableLiveData<List<PBDeparture?>?>()
        depDeparture.value = emptyList<PBDeparture>()
        return depDeparture
    }

    private fun createMLDDownloadingDeparture(): MutableLiveData<Pair<Float?, Boolean?>?> {
        val depDeparture: MutableLiveData<Pair<Float?, Boolean?>?> = MutableLiveData<Pair<Float?, Boolean?>?>()
        // At the start there is zero progress and no download running.
        depDeparture.value = Pair(0f, false)
        return depDeparture
    }

    private fun createMLDDepartureDetail(): MutableLiveData<PBDeparture?> {
        val depDeparture: MutableLiveData<PBDeparture?> = MutableLiveData<PBDeparture?>()
        depDeparture.value = null
        return depDeparture
    }

    private fun createMLDsLayoutAndReservations(): MutableLiveData<DataLayoutAndReservations?> {
        val depDeparture: MutableLiveData<DataLayoutAndReservations?> = MutableLiveData<DataLayoutAndReservations?>()
        depDeparture.value = null
        return depDeparture
    }

    private fun createMLDInInternet(): MutableLiveData<Pair<Boolean?, Boolean?>?> {
        val inInternet: MutableLiveData<Pair<Boolean?, Boolean?>?> = MutableLiveData<Pair<Boolean?, Boolean?>?>()
        inInternet.value = Pair(false, false)
        return inInternet
    }

    private fun createMLDLoading(): MutableLiveData<Boolean?> {
        val loading: MutableLiveData<Boolean?> = MutableLiveData<Boolean?>()
        loading.value = false
        return loading
    }

    companion object {
        private const val NAME_CLASS = "AssistantActivityVM"
    }
}
