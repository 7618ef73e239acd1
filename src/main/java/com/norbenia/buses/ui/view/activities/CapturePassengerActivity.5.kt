/*
 * Handles the boarding check for a scanned passenger code. onlineValidation takes the scanned
 * string and, when static codes are not allowed, first checks the time hash in the code on the
 * device with timestampCheck. It then posts the code and the device's last known location to the
 * departure API. The reply picks the on-screen result through showStatusValidation and updates the
 * current departure's seats, capacity and tickets inside Realm transactions. The validating flag
 * is set when a result appears and cleared one second later, and onlineValidation ignores scans
 * while it is set. validateWithManual sends only the community ID and location and shows the
 * answer as text.
 */
package com.norbenia.buses.ui.view.activities

import android.content.Context
import android.content.res.ColorStateList
import android.os.Handler
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.RelativeLayout
import android.widget.TextView
import com.norbenia.buses.R
import com.norbenia.buses.api.NorbeNiaAPI
import com.norbenia.buses.api.NorbeNiaDepartureService
import com.norbenia.buses.data.models.ARCommunity
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBValidation
import com.norbenia.buses.data.models.utils.HealthPoll
import com.norbenia.buses.services.TripService
import com.norbenia.buses.utils.ExternalKeyboardInput
import com.norbenia.buses.utils.NetworkStateReceiver
import com.norbenia.buses.utils.SocketClient
import com.norbenia.buses.utils.Utils
import com.journeyapps.barcodescanner.CaptureActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.util.Date
import java.util.TimeZone

class CapturePassengerActivity : CaptureActivity(), NetworkStateReceiver.NetworkStateReceiverListener,
    ExternalKeyboardInput.ExternalKeyboardInputListener {
    /**
     * The departure being boarded. The reply handlers in onlineValidation dereference it with !!,
     * so it must be loaded before a reply arrives.
     */
    private var departure: PBDeparture? = null
    /**
     * Community settings tree. onlineValidation reads allowsStatic and timestamp.enabled through
     * !!, and timestampCheck reads the userSkip list null-safely.
     */
    private var community: ARCommunity? = null

    /**
     * Cleared after every reply the server returns, whether the passenger was accepted or denied.
     */
    private var serverDown = false

    companion object {
        var instance: CapturePassengerActivity? = null
    }

    /**
     * True from the moment a result overlay is shown until its delayed hide runs
     * setValidating(false). While it is true, onlineValidation returns without doing anything.
     */
    private var validating = false

    private fun hideSoftKeyboard(view: View) {
        val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Hide the keyboard
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /**
     * A status of "failure" selects the red overlay, and any other string selects the success
     * overlay. The seat banner and the spoken seat announcement appear only for a non-null,
     * non-empty valueSeat.
     */
    private fun showStatusValidation(status: String, valueSeat: String? = null) {
        this.validating = true
        runOnUiThread {
            if(status == "failure"){
                // The seat banner is hidden first, so a seat from an earlier scan does not stay
                // visible when this result carries no seat.
                findViewById<TextView>(R.id.failedAssignedSeat).visibility = View.GONE
                if(valueSeat != "" && valueSeat != null){
                    findViewById<TextView>(R.id.failedAssignedSeat).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.failedAssignedSeat).backgroundTintList = ColorStateList.valueOf(this.resources.getColor(R.color.red))
                    findViewById<TextView>(R.id.failedAssignedSeat).text = "Asiento asignado: $valueSeat"
                    this.playTextToSpeech("Se asignó el asiento $valueSeat")
                }
                findViewById<RelativeLayout>(R.id.failure).visibility = View.VISIBLE
                // The Handler is created inside runOnUiThread, so the hide runs on the main thread
                // 1000 ms later. At that point the seat moves from the banner into the
                // lastAssignedSeat panel and scanning is unblocked.
                Handler().postDelayed({
                    findViewById<RelativeLayout>(R.id.failure).visibility = View.GONE
                    if(valueSeat != "" && valueSeat != null) {
                        findViewById<TextView>(R.id.failedAssignedSeat).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.lastAssignedSeat).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.seat).text = valueSeat
                    }
                    this@CapturePassengerActivity.setValidating(false)
                }, 1000)
            }else {
                // Same sequence as the failure branch, but with the success overlay and without
                // the red tint.
                findViewById<TextView>(R.id.succesfulAssignedSeat).visibility = View.GONE
                if(valueSeat != "" && valueSeat != null) {
                    findViewById<TextView>(R.id.succesfulAssignedSeat).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.succesfulAssignedSeat).text = "Asiento asignado: $valueSeat"
                    this.playTextToSpeech("Se asignó el asiento $valueSeat")
                }
                findViewById<RelativeLayout>(R.id.success).visibility = View.VISIBLE
                Handler().postDelayed({
                    findViewById<RelativeLayout>(R.id.success).visibility = View.GONE
                    if(valueSeat != "" && valueSeat != null){
                        findViewById<TextView>(R.id.succesfulAssignedSeat).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.lastAssignedSeat).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.seat).text = valueSeat
                    }
                    this@CapturePassengerActivity.setValidating(false)
                }, 1000)
            }
        }
    }

    /**
     * Estimates the server's current time as the stored TIME_SERVER plus the time elapsed since
     * TIME_LOCAL was stored. If either key is missing, the current local time is used, so the
     * estimate falls back to roughly the device clock. A stored value that is not numeric makes
     * toLong throw.
     */
    private fun timestampCheck(tsHash: String, userId: String): Boolean {
        val sharedPref = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)
        // round the server time down to the start of its code window
        val tsMS = 30000
        val tsWindow = 60000

        val timeLocalDiff = sharedPref.getString("TIME_LOCAL", Date().time.toString())?.toLong() ?: 0L
        val delta = System.currentTimeMillis() - timeLocalDiff
        val timeServer =
            (sharedPref.getString("TIME_SERVER", Date().time.toString())?.toLong() ?: 0L) + delta

        // Floors to the current 30 s window as plain digits. For example, 1000045500 becomes
        // 1000020000. The 60 s window below also floors this time to 1000020000 before it is
        // hashed.
        val tsCode39 = (timeServer / tsMS * tsMS).toString()
        val tsCode128 = this.sha256((timeServer / tsWindow * tsWindow).toString())

        //VALIDACIÓN TIMESTAMP
        // Buscar ID de Usuario (si aplica)
        val userIdInSkipList =
            community?.custom?.realTimeTransportSystem?.buses?.validation?.timestamp?.userSkip?.firstOrNull { it == userId }
        // Any one of three tests accepts the scan: the hash matches the 60 s window, the hash
        // matches the 30 s window, or the user ID appears in the skip list. Only the current
        // window is compared, so a code from the previous window fails.
        if (tsCode128 == tsHash || tsCode39 == tsHash || userIdInSkipList != null) {
            return true
        } else {
            return false
        }
    }

    /**
     * Needs TripService.instance and its lastKnownLocation to be set, because the !! throws before
     * any request is made otherwise. A missing communityId becomes "" and does not throw. This
     * method neither checks nor changes the validating or loading state.
     */
    fun validateWithManual() {
        val sharedPref = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)
        val communityId = sharedPref.getString("communityId", "")
        Log.d("AR-DEV", "communityId " + communityId)
        Log.d("AR-DEV", "LAT " + TripService.instance!!.lastKnownLocation!!.latitude)
        Log.d("AR-DEV", "LON " + TripService.instance!!.lastKnownLocation!!.longitude)
        NorbeNiaDepartureService.INSTANCE.api.validateWithManual(
            NorbeNiaAPI.ValidateManual(
                communityId!!,
                TripService.instance!!.lastKnownLocation!!.latitude,
                TripService.instance!!.lastKnownLocation!!.longitude)
        )
            .subscribeOn(
                Schedulers.newThread()
            )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(
                { validation ->
                    if
                        (validation.validated) {
                            Utils.showValidationText(
                                this@CapturePassengerActivity,
                                "",
                                "Validación correcta",
                                true
                            )
                        }
                    else {
                        Utils.showValidationText(
                            this@CapturePassengerActivity,
                            "",
                            "Validación incorrecta",
                            false
                        )
                    }
                },
                { error ->
                    Utils.showValidationText(
                        this@CapturePassengerActivity,
                        "Validación manual",
                        "Ha ocurrido un error",
                        false
                    )
                    // The error is logged after the message is shown, so the user sees feedback
                    // even though the cause is only in the log.
                    Log.e(
                        "AR-DEV",
                        "Error validateWithManual : " + error.message
                    )

                })
    }

    /**
     * Callers must load community first, and departure must be loaded before the reply arrives.
     * The early return for validating leaves the loading state untouched.
     */
    fun onlineValidation(communityId: String, qrString: String, poll: HealthPoll? = null) {
        if (this.validating) {
            return
        }
        // Loading is cleared on the local-rejection path, on every server reply, and otherwise by
        // onlineValidationError on a request error.
        this.setLoading(true)
        if (community!!.custom!!.realTimeTransportSystem!!.buses!!.validation!!.allowsStatic == false) {
            if (community!!.custom!!.realTimeTransportSystem!!.buses!!.validation!!.timestamp!!.enabled) {
                // Codes shorter than 152 characters skip the local check and go straight to the
                // server. For longer codes, characters 64–127 are taken as the hash and 128–151 as
                // the user ID.
                if (qrString.length >= 152) {
                    // Extraer TS Hash e ID de usuario
                    val tsHash = qrString.substring(64, 128)
                    val userId = qrString.substring(128, 152)
                    if (!this.timestampCheck(tsHash, userId)) {
                        Utils.showValidationText(
                            this@CapturePassengerActivity,
                            "Validación fallida",
                            "Código QR no válido",
                            false
                        )
                        // A local rejection shows the failure overlay with no seat and sends no
                        // request to the server.
                        showStatusValidation("failure")
                        this.negativeTone()
                        this.setLoading(false)
                        return
                    }
                }
            }
        }
        // Enviar señal de vida inicial al servidor
        this.healthPoll(0, true)
        // Unlike validateWithManual, a missing service or location here just sends null
        // coordinates.
        val lastLoc = TripService.instance?.lastKnownLocation
        val lat = lastLoc?.latitude
        val lng = lastLoc?.longitude
        // Sends no departureId, plus the device's default time-zone ID and the optional poll.
        NorbeNiaDepartureService.INSTANCE.api.validatePassenger(
            NorbeNiaAPI.ValidatePassengerData(
                communityId,
                qrString,
                departureId = null,
                timeZone = TimeZone.getDefault().id,
                latitude = lat,
                longitude = lng,
                poll = poll)
        )
            .subscribeOn(
                Schedulers.newThread()
            )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe(
                { validation: PBValidation ->
                    // Respuesta afirmativa
                    if (validation.validated){
                        // The seat is matched by its label in enabledSeats. If no seat matches,
                        // nothing is stored, but the assigned seat is still shown and announced.
                        if(validation.assignedSeat.isNotEmpty()){
                            getRealm().executeTransaction { realm ->
                                val seat = departure!!.enabledSeats.firstOrNull { item -> item.seat == validation.assignedSeat }
                                if (seat != null){
                                    seat.available = false
                                    seat.userId = validation.userId
                                    realm.copyToRealmOrUpdate(seat)
                                }
                            }
                            showStatusValidation("success", validation.assignedSeat)
                        } else{
                            showStatusValidation("success")
                        }
                        Utils.showValidationText(this@CapturePassengerActivity, "Validación exitosa")
                        this.positiveTone()
                        // Descontar asiento
                        getRealm().executeTransaction { realm ->
                            departure!!.capacity -= 1
                            // Runs only on an accepted reply, one boarding per call. For example,
                            // capacity 40 with 0 tickets becomes 39 with 1.
                            departure!!.tickets += 1
                        }
                        // Asks the socket server for current data after the local counts change.
                        // Nothing is sent if no socket client exists.
                        SocketClient.instance?.emit("getCurrent", null)
                    } else { //Validated == false
                        // On a denial that comes with a seat, the server is reporting the
                        // passenger's existing seat. The seat is still marked as taken locally,
                        // but capacity and tickets do not change.
                        if (validation.assignedSeat.isNotEmpty()) {
                            getRealm().executeTransaction { realm ->
                                val seat = departure!!.enabledSeats.firstOrNull { item -> item.seat == validation.assignedSeat }
                                if (seat != null){
                                    seat.available = false
                                    seat.userId = validation.userId
                                    realm.copyToRealmOrUpdate(seat)
                                }
                            }
                            Utils.showValidationText(
                                this@CapturePassengerActivity,
                                "Validacion fallida",
                                "El usuario ya cuenta con un asiento asignado. Asiento ${validation.assignedSeat}.",
                                false
                            )
                            showStatusValidation("failure", validation.assignedSeat)
                        } else {
                            Utils.showValidationText(
                                this@CapturePassengerActivity,
                                "Validación fallida",
                                "Ha ocurrido en error",
                                false
                            )
                            showStatusValidation("failure")
                        }
                        this.negativeTone()
                    }
                    // Transport or parsing errors skip these lines and go to onlineValidationError
                    // together with the scanned string.
                    this.serverDown = false
                    this.setLoading(false)
                },
                { error: Throwable ->
                    this.onlineValidationError(qrString, error)
                })
    }
}
