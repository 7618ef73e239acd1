package com.norbenia.buses.activities

import android.os.Handler
import android.util.Log
import androidx.appcompat.app.AppCompatActivity
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.data.models.PBValidation
import com.norbenia.buses.interfaces.OnItemEmergencyCallListener
import com.norbenia.buses.utils.NetworkStateReceiver
import com.norbenia.buses.utils.SocketClient
import com.norbenia.buses.utils.Utils
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.zxing.integration.android.IntentIntegrator
import io.realm.Realm
import android.media.AudioManager
import android.media.ToneGenerator
import java.io.IOException
import java.net.SocketTimeoutException
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

// This file shows part 12 of 16 of the RealTimeActivity class. This part holds the
// online validation callbacks for scanned QR codes, their seat and route updates, and
// the beep feedback. The members it uses from other parts are listed below.
//
//   fun setServerDown(value: Boolean)
//   private fun initiateScan(integrator: IntentIntegrator)
//   fun checkConnection(): Boolean
//   private fun loadingValidation(validating: Boolean)
//   private fun offlineValidation(qr: String, intentIntegrator: IntentIntegrator)
//   private fun healthPoll(action: Int, reset: Boolean, intentIntegrator: IntentIntegrator, qrString: String?)
//   private fun positiveBeep()
//   private fun negativeBeep()
class RealTimeActivity : AppCompatActivity(),
        OnMapReadyCallback,
        NetworkStateReceiver.NetworkStateReceiverListener,
        OnItemEmergencyCallListener {

    companion object {
        var instance: RealTimeActivity? = null
    }

    private val TAG = this::class.java.simpleName
    private var routeId: String? = null
    var departure: PBDeparture? = null
    lateinit var realm: Realm

    /**
     * Timeouts and "end of stream" I/O errors count as the server being down, so the scan is
     * retried offline. Every other error shows a message, beeps and reopens the scanner.
     */
    private fun onlineValidationError(act: RealTimeActivity, e: Throwable, qrString: String, intentIntegrator: IntentIntegrator) {
        if (e is SocketTimeoutException) {
            setServerDown(true)
            offlineValidation(qrString, intentIntegrator)
        } else {
            if (e is IOException && e.message != null && e.message!!.contains("end of stream")) {
                setServerDown(true)
                offlineValidation(qrString, intentIntegrator)
            } else {
                var displayScanFail = true
                loadingValidation(false)
                // Without a connection the HTTP details are skipped and the operator is asked to
                // check the connection.
                if (checkConnection()) {
                    if (e is HttpException) {
                        val responseBody = e.response()?.errorBody()
                        val errorMessageJSON = responseBody?.string()
                        try {
                            // The error body is read as JSON with string "message" and "code"
                            // fields. A body that is not JSON ends in the JSONException branch.
                            val errorMessageBody = JSONObject(errorMessageJSON)
                            val errorMessage = errorMessageBody["message"] as String
                            val errorCode = errorMessageBody["code"] as String
                            // A pending health poll starts the poll flow for this QR instead of
                            // failing. No failure beep or rescan follows.
                            if (errorCode == "pb_validation_no_health_poll") {
                                Utils.showText(act, "Usuario tiene una encuesta de Declaración de Salud pendiente")
                                healthPoll(1, true, intentIntegrator, qrString)
                                displayScanFail = false
                            } else {
                                Log.d(TAG, "onlineValidation : code " + e.code() + " : message " + e.message())
                                Utils.showValidationText(act, "Validación fallida", errorMessage,false)
                            }
                        } catch (ex: JSONException) {
                            Utils.showValidationText(act, "Validación fallida", "Ha ocurrido un horror",false)
                            Log.e("DEBUG", "EXCPETION " + ex.message)
                        }
                        setServerDown(false)
                    } else {
                        Log.e("RealTimeActivity", "Unexpected error " + e.message)
                        Utils.showValidationText(act, "Validación fallida", "Ha ocurrido un error inesperado",false)
                    }
                } else {
                    Log.e("RealTimeActivity", "Unexpected error " + e.message)
                    Utils.showValidationText(act, "Validación fallida", "Revisa tu conexión a internet",false)
                }

                // This is skipped only on the health poll path, which takes over the next step
                // itself.
                if (displayScanFail) {
                    negativeBeep()
                    // The extra tells the reopened scanner which result icon to show.
                    intentIntegrator.addExtra("icon", "failure")
                    initiateScan(intentIntegrator)
                }
                setServerDown(false)
            }
        }
    }

    /**
     * A rejected validation can still carry a seat the server has already given this user. That
     * seat is marked taken here too, so the local seat map matches the server.
     */
    private fun onlineValidationResult(act: RealTimeActivity,
                                       intentIntegrator: IntentIntegrator,
                                       validation: PBValidation) {
        setServerDown(false)
        if (!validation.validated) {
            loadingValidation(false)
            intentIntegrator.addExtra("icon", "failure")
            if (validation.assignedSeat.isNotEmpty()) {
                realm.executeTransaction {
                    // Seats are matched by their label. If no enabled seat matches, nothing is
                    // stored, but the seat is still shown and passed to the scanner.
                    val seat = departure!!.enabledSeats.firstOrNull { item ->
                        item.seat == validation.assignedSeat
                    }
                    if (seat != null) {
                        seat.available = false
                        seat.userId = validation.userId
                        it.copyToRealmOrUpdate(seat)
                    }
                }
                intentIntegrator.addExtra("seat", validation.assignedSeat)
                Utils.showValidationText(
                        act,
                        "Validacion fallida",
                        "El usuario ya cuenta con un asiento asignado. Asiento " +
                                "${validation.assignedSeat}.",
                        false
                )
            } else {
                Utils.showValidationText(act, "Validación fallida", "Ha ocurrido en error", false)
            }
            initiateScan(intentIntegrator)
        } else {
            loadingValidation(false)
            //OK ICON
            intentIntegrator.addExtra("icon", "success")
            if (validation.assignedSeat.isNotEmpty()) {
                realm.executeTransaction {
                    val seat = departure!!.enabledSeats.firstOrNull { item ->
                        item.seat == validation.assignedSeat
                    }
                    if (seat != null) {
                        seat.available = false
                        seat.userId = validation.userId
                        it.copyToRealmOrUpdate(seat)
                    }
                }
                intentIntegrator.addExtra("seat", validation.assignedSeat)
            }
            Utils.showValidationText(act, "Validación exitosa")
            positiveBeep()
            // Counters change only on a successful validation. For example, a route with both
            // flags set goes from capacity 40 and tickets 12 to 39 and 13.
            realm.executeTransaction {
                val query = it.where(PBRoute::class.java)
                // This requires a stored PBRoute whose id equals routeId.
                val route = query.equalTo("id", routeId).findFirst()!!
                if (route.hasCapacity) {
                    departure!!.capacity -= 1
                }
                if (route.usesTickets) {
                    departure!!.tickets += 1
                }
            }
            // This asks the socket for the current route state after the local update. If there is
            // no socket client, the call is skipped.
            SocketClient.instance?.emit("getCurrent", null)//Route
            initiateScan(intentIntegrator)
        }
    }

    /**
     * This follows the same flow as onlineValidationError, except that the failure sound is the
     * double tone from playDelayedBeep.
     */
    private fun onlineValidationFallback(act: RealTimeActivity,
                                         e: Throwable,
                                         qrString: String,
                                         integrator: IntentIntegrator) {
        if (e is SocketTimeoutException) {
            setServerDown(true)
            offlineValidation(qrString, integrator)
        } else {
            if (e is IOException && e.message != null && e.message!!.contains("end of stream")) {
                setServerDown(true)
                offlineValidation(qrString, integrator)
            } else {
                var displayScanFail = true
                loadingValidation(false)
                if (checkConnection()) {
                    if (e is HttpException) {
                        val responseBody = e.response()?.errorBody()
                        val errorMessageJSON = responseBody?.string()

                        try {
                            val errorMessageBody = JSONObject(errorMessageJSON)
                            val errorMessage = errorMessageBody["message"] as String
                            val errorCode = errorMessageBody["code"] as String
                            if (errorCode == "pb_validation_no_health_poll") {
                                Utils.showText(act, "Usuario tiene una encuesta de Declaración de Salud pendiente")
                                healthPoll(1, true, integrator)
                                displayScanFail = false
                            } else {
                                Log.d(TAG, "onlineValidation : code " + e.code() + " : message " + e.message())
                                Utils.showValidationText(act, "Validación fallida", errorMessage,false)
                            }
                        } catch (ex: JSONException) {
                            Utils.showValidationText(act, "Validación fallida", "Ha ocurrido un error inesperado",false)
                        }
                    } else {
                        Log.e("RealTimeActivity", "Unexpected error 3 " + e.message)
                        Utils.showValidationText(act, "Validación fallida", "Ha ocurrido un error inesperado",false)
                    }
                    setServerDown(false)
                } else {
                    Log.e("RealTimeActivity", "Unexpected error 4 " + e.message)
                    Utils.showValidationText(act, "Validación fallida", "Por favor revisa tu conexión a internet",false)
                }

                if (displayScanFail) {
                    // Handler() binds to the looper of the thread that creates it, so this runs on
                    // the UI thread to schedule the second tone there.
                    runOnUiThread(::playDelayedBeep)
                    integrator.addExtra("icon", "failure")
                    initiateScan(integrator)
                }
            }
        }
    }

    // Plays the negative tone twice, the second time after a short delay
    private fun playDelayedBeep() {
        // 100 is the top of ToneGenerator's 0–100 volume range.
        val toneGen = ToneGenerator(AudioManager.STREAM_MUSIC, 100)
        toneGen.startTone(ToneGenerator.TONE_PROP_NACK, 300)
        // The delay equals the tone length, so the second 300 ms tone starts as the first one
        // ends.
        Handler().postDelayed(Runnable { playTone(toneGen) }, 300)
    }

    /**
     * This reuses the generator from playDelayedBeep instead of creating a new one.
     */
    private fun playTone(toneGen: ToneGenerator) {
        toneGen.startTone(ToneGenerator.TONE_PROP_NACK, 300)
    }

}
