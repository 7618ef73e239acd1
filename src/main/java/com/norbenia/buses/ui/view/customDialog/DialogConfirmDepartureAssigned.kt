package com.norbenia.buses.ui.view.customDialog

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import android.view.KeyEvent
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.norbenia.buses.databinding.DialogConfirmDepartureFlexibleBinding
import com.norbenia.pttools.R
import com.norbenia.pttools.api.NorbeNiaAPI
import com.norbenia.pttools.data.dataRealm.DepartureRealm
import com.norbenia.pttools.data.dataRealm.RouteRealm
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.repository.DepartureRepository
import com.norbenia.pttools.utils.CoroutineManager
import com.norbenia.pttools.utils.Utils
import com.norbenia.pttools.utils.UtilsDate
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import retrofit2.HttpException
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale

class DialogConfirmDepartureAssigned : DialogFragment() {

    private lateinit var binding: DialogConfirmDepartureFlexibleBinding
    private val utils by lazy { Utils(requireContext()) }


    private var dialog: AlertDialog? = null

    private  val departureRealm : DepartureRealm by lazy { DepartureRealm(requireContext()) }
    private  val departureRepository : DepartureRepository by lazy { DepartureRepository(requireContext()) }
    private val gson by lazy { Gson() }

    interface DialogConfirmDepartureAssignedListener {
        fun onLoadingConfirmDeparture(show : Boolean)
        fun onAcceptConfirmDeparture(departureState : PBDeparture)
        fun onShowErrorConfirmDeparture(text : String)
        fun onShowSuccessConfirmDeparture(text : String)
    }
    var listener : DialogConfirmDepartureAssignedListener? = null

    //Var para la lógica de confirmar/no confirmar Departure
    private var loadingConfirm = false

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireContext(),R.style.DialogNorbeNia)
        binding = DialogConfirmDepartureFlexibleBinding.inflate (layoutInflater)
        builder.setView(binding.root)
        this.dialog = builder.create()
        dialog?.let {
            // With no arguments at all the dialog is not cancelable; with arguments but no flag
            // stored, it defaults to cancelable.
            val cancelable = arguments?.getBoolean(ARG_CANCELABLE, true) ?: false

            it.setCanceledOnTouchOutside(cancelable)
            if (!cancelable) {
                // Returning true for the back key consumes it, so back never closes a
                // non-cancelable dialog.
                it.setOnKeyListener { _, keyCode, _ -> keyCode == KeyEvent.KEYCODE_BACK }
            }
        }

        val departureId = arguments?.getString(ARG_DEPARTURE_ID).orEmpty()
        val departure = departureRealm.getDeparture(departureId)
        setupUI(binding, departure)
        return dialog as AlertDialog
    }

    private fun setupUI(binding: DialogConfirmDepartureFlexibleBinding, departure: PBDeparture?) {
        val dateFormat = SimpleDateFormat("EEEE", Locale.getDefault())
        val hourFormat = SimpleDateFormat(UtilsDate.getHourFormat(), Locale.getDefault())
        val dateMediumFormat = DateFormat.getDateInstance(
            DateFormat.LONG, //estilo de visualización: medium short full long
            Locale.getDefault() //localización
        )
        //title
        var departureTitle = ""
        val destinationList = mutableListOf<String>()
        // Odd departures get a direction prefix plus the first non-empty of short name, long name,
        // then name. Falling back to name drops the prefix. If all three are empty, the title is
        // only the prefix, or empty when direction is neither "in" nor "out".
        if(departure != null && departure.odd) {
            if(departure.direction == "in") {
                destinationList.add(getString(R.string.to).uppercase())
            }
            else if(departure.direction == "out") {
                destinationList.add(getString(R.string.from).uppercase())
            }
            if(departure.destinationPlaceShortName.isNullOrEmpty()) {
                if(departure.destinationPlaceLongName.isNullOrEmpty()) {
                    if(departure.name.isNotEmpty()) {
                        destinationList.clear()
                        destinationList.add("<b>${departure.name}</b>")
                    }
                }
                else {
                    destinationList.add("<b>${departure.destinationPlaceLongName}</b>")
                }
            }
            else {
                destinationList.add("<b>${departure.destinationPlaceShortName}</b>")
            }
            departureTitle  = destinationList.joinToString(" ")
        }
        else {
            // A null departure or a non-odd one shows the route name. With a null departure, the
            // route is looked up with an empty id.
            val route = RouteRealm(requireContext()).getRoute(departure?.routeId.orEmpty())
            departureTitle = "<b>${getString(R.string.route)}: ${route?.name ?: getString(R.string.no_information)}</b>"
        }
        binding.infoDepartureTitle.text = utils.fromHtml(departureTitle)
        //description
        destinationList.clear()
        if (departure?.serviceDate != null) {
            // Weekday plus long date, with the first letter uppercased because some locales give
            // lowercase weekday names.
            var serviceDateString = "${dateFormat.format(departure.serviceDate)}, ${dateMediumFormat.format(departure.serviceDate)}"
            serviceDateString = serviceDateString.replaceFirstChar { it.uppercase() }
            destinationList.add(serviceDateString)
            destinationList.add("${getString(R.string.departure)}: ${hourFormat.format(departure.serviceDate)}")
        }
        // Without a service date, the description falls back to the no-information text.
        binding.infoDepartureDescription.text =  if(destinationList.isNotEmpty()) {destinationList.joinToString("\n")} else {getString(R.string.no_information)}

        binding.confirmDepartureButton.setOnClickListener {
            // The dialog closes first, and progress and the result go to the listener.
            dialog?.dismiss()
            sendAvailabilityForDeparture(departure, true)
        }
        binding.notConfirmDepartureButton.setOnClickListener {
            dialog?.dismiss()
            sendAvailabilityForDeparture(departure, false)
        }
    }
    fun isShowing() = dialog?.isShowing == true
    fun cancel() { dialog?.cancel() }

    private fun sendAvailabilityForDeparture(departure: PBDeparture?, confirm: Boolean) {
        // The context is read once here, before the coroutine starts, and reused for all strings
        // built later.
        val context = requireContext()
        // The dialog is dismissed before the request: the repository is taken while still attached.
        val departureRepository = departureRepository
        // This guards against a second request while one is in flight. A tap made while busy is
        // ignored.
        if (!loadingConfirm) {
            loadingConfirm = true
            listener?.onLoadingConfirmDeparture(true)

            val textSuccess : String
            val status : String

            // Confirming sends "confirmed". Declining sends "pendingDriverAssignment".
            if(confirm) {
                textSuccess = context.getString(R.string.confirmation_successful)
                status = "confirmed"
            }
            else {
                textSuccess = context.getString(R.string.response_sent_successfully)
                status = "pendingDriverAssignment"
            }

            Log.d(TAG, "sendConfirmAvailabilityFlexible PRE: ${departure?.id}")
            val currentScope = CoroutineManager.createScope()
            currentScope.launch {
                try {
                    //Solo para Horarios lógicamente.
                    val result = if(departure?.scheduled == true) {departureRepository.sendConfirmAvailabilityScheduleFlexible(departure.id, NorbeNiaAPI.DepartureFlexible(status))}
                    else {departureRepository.sendConfirmAvailabilityFlexible(departure?.id ?: "", NorbeNiaAPI.DepartureFlexible(status))}
                    if (result.isSuccess) {
                        result.getOrThrow().let { departureStatus ->
                            val departureStatusGson = gson.toJson(departureStatus)
                            Log.d(TAG, "sendConfirmAvailabilityFlexible OK: $departureStatusGson")
                            //Actualizar en Realm Departure:
                            departureRealm.update(departureStatus)
                            //dismiss Loading
                            loadingConfirm = false
                            listener?.onLoadingConfirmDeparture(false)
                            // Only a confirmation reports the updated departure. Both outcomes
                            // report a success text.
                            if(confirm) { listener?.onAcceptConfirmDeparture(departureStatus) }
                            listener?.onShowSuccessConfirmDeparture(textSuccess)
                        }
                    } else {
                        result.exceptionOrNull()?.let { ex ->
                            loadingConfirm = false
                            listener?.onLoadingConfirmDeparture(false)


                            var log = "sendConfirmAvailabilityFlexible ERROR: ${ex.message}"
                            var alertDialogState = context.getString(R.string.an_error_occurred_if_it_persists_contact_support)

                            //Solo para errores controlados en la respuesta del servidor
                            if (utils.checkMessageInternetProblem(ex.message)) {
                                alertDialogState = context.getString(R.string.please_check_internet)
                            }
                            else if (ex is HttpException) {
                                val body = ex.response()?.errorBody()
                                // The error body can only be read once. If it parses as JSON with
                                // "code" and "message", the server message replaces the generic
                                // text. Otherwise the generic text stays.
                                body?.string()?.let {
                                    try {
                                        val jsonObject = JSONObject(it)
                                        val code = jsonObject.getString("code")
                                        val messageServer = jsonObject.getString("message")
                                        log = "sendConfirmAvailabilityFlexible ERROR: $code : $messageServer"
                                        alertDialogState = messageServer
                                    } catch (e: JSONException) {
                                    }
                                }
                            }
                            Log.e(TAG, log)
                            listener?.onShowErrorConfirmDeparture(alertDialogState)
                        }
                    }
                } catch (e: Exception) {
                    Log.e(TAG, "sendConfirmAvailabilityFlexible ERROR: ${e.message}")
                    listener?.onLoadingConfirmDeparture(false)
                    listener?.onShowErrorConfirmDeparture(context.getString(R.string.an_error_occurred_if_it_persists_contact_support))
                } finally {
                    // Runs on every outcome, including caught exceptions, so a later tap can
                    // send again. The scope is made per call and is cancelled here.
                    loadingConfirm = false
                    currentScope.cancel()
                }
            }
        }
    }

    companion object {
        const val TAG = "DialogConfirmDepartureAssigned"
        private const val ARG_CANCELABLE = "cancelable"
        private const val ARG_DEPARTURE_ID = "departureId"

        /**
         * Only the departure id and cancelable flag go into the arguments Bundle. The listener is
         * kept as a plain field.
         */
        fun newInstance(
            listener : DialogConfirmDepartureAssignedListener,
            departureId: String = "",
            cancelable: Boolean = true
        ): DialogConfirmDepartureAssigned {
            val dialog = DialogConfirmDepartureAssigned()
            val args = Bundle().apply {
                putString(ARG_DEPARTURE_ID, departureId)
                putBoolean(ARG_CANCELABLE, cancelable)
            }
            dialog.listener = listener
            dialog.arguments = args
            return dialog
        }
    }
}
