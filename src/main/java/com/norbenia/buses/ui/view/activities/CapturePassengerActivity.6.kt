/*
 * Validates scanned passenger QR codes on a barcode-capture screen, falling back from a failed
 * online validation to an offline check against the local Realm database.
 * handleOnlineValidationError sorts each online failure. Timeouts and dropped streams send the
 * code to offlineValidation, server error bodies are parsed for a code and message, and other
 * failures show a connection or generic error. offlineValidation builds a PBValidation record and
 * runs its checks in a fixed order. It saves the record at most rejections and on success, and
 * reports the outcome through readerResult. Both methods expect route and departure to be set
 * first.
 */
package com.norbenia.buses.ui.view.activities

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.norbenia.buses.R
import com.norbenia.buses.data.models.ARCommunity
import com.norbenia.buses.data.models.ARUser
import com.norbenia.buses.data.models.ARUserCommunity
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.data.models.PBValidation
import com.norbenia.buses.data.models.utils.RealmFloatPair
import com.norbenia.buses.services.TripService
import com.norbenia.buses.utils.ExternalKeyboardInput
import com.norbenia.buses.utils.NetworkStateReceiver
import com.norbenia.buses.utils.Utils
import com.journeyapps.barcodescanner.CaptureActivity
import io.realm.kotlin.where
import java.io.IOException
import java.net.SocketTimeoutException
import java.util.Date
import java.util.UUID
import org.json.JSONException
import org.json.JSONObject
import retrofit2.HttpException

/**
 * Implements the network-state and external-keyboard listener interfaces so it can receive those
 * callbacks alongside the capture screen it extends.
 */
class CapturePassengerActivity: CaptureActivity(), NetworkStateReceiver.NetworkStateReceiverListener,
        ExternalKeyboardInput.ExternalKeyboardInputListener {

    private val TAG: String = ""

    /**
     * Set to true just before the offline fallback, and reset to false at the end of
     * handleOnlineValidationError only on the paths that do not return early.
     */
    private var serverDown: Boolean = false

    /**
     * Must be non-null before offlineValidation runs, which force-unwraps route and departure for
     * ids, tokens, ticket use and seat settings.
     */
    private var route: PBRoute? = null
    private var departure: PBDeparture? = null

    private var communityId: String? = null

    /**
     * Handles validation errors
     * @param qrString user identifier
     * @param t Error
     */
    private fun handleOnlineValidationError(qrString: String, t: Throwable) {
        var errorBody: String? = ""

        // A timeout, or an IOException whose message contains end of stream, is treated as an
        // unreachable server rather than a rejection. The QR is then validated offline, and the
        // method returns before the negative tone.
        if (t is SocketTimeoutException) {
            serverDown = true
            offlineValidation(qrString)
            return
        } else if (t is IOException && t.message != null && t.message!!.contains("end of stream")) {
            serverDown = true
            offlineValidation(qrString)
            return
        } else if (checkConnection()) {
            if (t is HttpException) {
                val body = t.response()?.errorBody()
                errorBody = body?.string()

                try {
                    val jsonResponse = JSONObject(errorBody)
                    val message: String = jsonResponse["message"] as String
                    val code: String = jsonResponse["code"] as String
                    // This code starts the health poll for the same QR and returns, skipping the
                    // negative tone and leaving serverDown unchanged.
                    if (code == "pb_validation_no_health_poll") {
                        setLoading(false)
                        Utils.showText(this, "Usuario tiene una encuesta de Declaración de Salud pendiente")
                        healthPoll(1, true, qrString)
                        return
                    } else {
                        Utils.showValidationText(this, "Validación fallida", message, false)
                        setLoading(false)
                    }
                } catch (e: JSONException) {
                    Utils.showValidationText(this, "Validación fallida", "Ha ocurrido un horror", false)
                    Log.e("DEBUG", "EXCPETION ${e.message}")
                    setLoading(false)
                }
            } else {
                Log.e(TAG, "Unexpected error 1 ${t.message}")
                Utils.showValidationText(this, "Validación fallida", "Ha ocurrido un error inesperado", false)
                setLoading(false)
            }
        } else {
            Log.e(TAG, "Unexpected error 2 ${t.message}")
            Utils.showValidationText(this, "Validación fallida", "Revisa tu conexión a internet", false)
            setLoading(false)
        }
        // Every remaining error path reaches this point after clearing the loading state itself.
        negativeTone()
        serverDown = false
    }

    /**
     * Validates a user by its QR String
     * @param qrInfo user identifier qr String from its QR
     */
    private fun offlineValidation(qrInfo: String) {

        setLoading(false)

        // At least 64 characters are required, and the static check below compares the whole
        // string against a community's validation token.
        if (qrInfo.count() < 64) {
            readerResult(false, "Código QR inválido")
            return
        }

        val pbValidation = PBValidation()
        val vId = UUID.randomUUID().toString()
        pbValidation.id = vId
        pbValidation.routeId = route!!.id
        pbValidation.departureId = departure!!.id
        pbValidation.createdAt = Date()
        pbValidation.validated = false
        pbValidation.loc = RealmFloatPair()
        pbValidation.departureTk = departure!!.accessToken
        pbValidation.qrCode = qrInfo
        pbValidation.synced = false

        // A match with a community that allows static codes is validated at once and saved with
        // reason static, with no user, ticket, limit or timestamp checks.
        val community = realm.where<ARCommunity>()
                .equalTo("custom.realTimeTransportSystem.buses.validation.allowsStatic", true)
                .equalTo("custom.realTimeTransportSystem.buses.validation.validationToken", qrInfo).findFirst()
        if (community != null) {
            pbValidation.communityId = community.id
            pbValidation.validated = true
            pbValidation.reason.add("static")
            realm.executeTransaction {
                it.copyToRealmOrUpdate(pbValidation)
            }
            readerResult(true)
            return
        }

        // Dynamic codes need at least 152 characters: 64 to 127 hold the time token, 128 to 151
        // the user id, and any suffix from 152 on holds a ticket value. For example, a
        // 155-character code ending in 042 yields ticket 42.
        if (qrInfo.count() < 152) {
            readerResult(false, "Código QR inválido")
            return
        }

        val dynamicToken = qrInfo.substring(64, 128)
        val userId = qrInfo.substring(128, 152)

        // Rejections up to and including the community lookup return without saving the record.
        val userBuilder = realm.where<ARUser>()
        val user = userBuilder.equalTo("id", userId).findFirst()
        pbValidation.userId = userId

        if (user == null) {
            pbValidation.reason.add("not_part")
            readerResult(false, "Usuario no registrado en la comunidad")
            return
        }

        var userCommunity: ARUserCommunity?
        userCommunity = null

        val userCommunities = user.communities
        if (userCommunities != null) {
            // The first user community listed in the departure's communities, or equal to its own
            // community, decides whose validation settings apply.
            for (tmpUserCommunity in userCommunities) {
                if (departure!!.communities.contains(tmpUserCommunity.communityId)
                        || tmpUserCommunity.communityId == departure!!.communityId) {
                    userCommunity = tmpUserCommunity
                    break
                }
            }
        }


        if (userCommunity == null) {
            pbValidation.reason.add("not_part")
            readerResult(false, "Usuario no registrado en la comunidad")
            return
        }

        val communityBuilder = realm.where<ARCommunity>()
        val usrCommunity = communityBuilder.equalTo("id", userCommunity.communityId).findFirst()
        if (usrCommunity == null) {
            readerResult(false, "Usuario no registrado en la comunidad")
            return
        }

        // Each nested settings level is force-unwrapped, so a stored community missing any level
        // throws here.
        val validationSettings = usrCommunity
                .custom!!
                .realTimeTransportSystem!!
                .buses!!
                .validation!!
        // When the community has validation disabled, the passenger passes without any record
        // being saved.
        if (!validationSettings.enabled) {
            readerResult(true)
            return
        }

        pbValidation.communityId = usrCommunity.id

        // Tickets apply only when both the community settings and the route use them.
        val usesTickets:Boolean = validationSettings.usesTickets == true && route!!.usesTickets
        var ticketNumber:Int? = null
        if (usesTickets && qrInfo.count() > 152) {
            // A plain integer suffix is used as is. Otherwise the suffix goes through decryptData
            // and must yield an integer, or the code is rejected.
            try {
                // Tries to convert plain string to number
                ticketNumber = qrInfo.substring(152).toInt()
            } catch (t: Exception) {
                // If it cannot be converted, then try to decrypt the string
                val decrypted = decryptData(qrInfo.substring(152))
                ticketNumber = decrypted.toIntOrNull()
                if (ticketNumber == null) {
                    readerResult(false, "Código QR inválido")
                    return
                }
            }
        } else if (usesTickets) {
            // Ticket-based validation with no suffix is saved and rejected with reason
            // offline_no_ticket_number.
            pbValidation.reason.add("offline_no_ticket_number")
            realm.executeTransaction {
                it.copyToRealmOrUpdate(pbValidation)
            }
            readerResult(false, "Código QR inválido para validación offline")
            return
        }

        val tripService = TripService.instance
        if (tripService != null) {
            if (tripService.lastKnownLocation != null) {
                // loc stores longitude in float1 and latitude in float2, the reverse order of the
                // separate fields. Without a known location, all coordinates stay unset.
                pbValidation.latitude = tripService.lastKnownLocation!!.latitude.toFloat()
                pbValidation.longitude = tripService.lastKnownLocation!!.longitude.toFloat()
                pbValidation.loc!!.float1 = tripService.lastKnownLocation!!.longitude.toFloat()
                pbValidation.loc!!.float2 = tripService.lastKnownLocation!!.latitude.toFloat()
            }
        }

        // Validation limit reached
        var allValidations = realm.where<PBValidation>().equalTo("userId", userId)
        // Any validated record already stored for this user blocks a new one, so while those
        // records remain, each user is validated offline only once.
        var userValidations = allValidations.equalTo("validated", true).findAll()
        if (userValidations.size >= 1) {
            pbValidation.reason.add("offline_validation_limit")
            realm.executeTransaction {
                it.copyToRealmOrUpdate(pbValidation)
            }
            readerResult(false, "Límite offline alcanzado")
            return
        }

        // Departure validation limit reached
        if (validationSettings.departureLimit != null
                && validationSettings.departureLimit!!.enabled) {
            // This counts all validated records for the departure. At or above amount, the record
            // gets departure_limit and is rejected, unless skipping is allowed or the user is in
            // userSkip, which also adds user_skip.
            allValidations = realm.where<PBValidation>().equalTo("departureId", departure!!.id)
            userValidations = allValidations.equalTo("validated", true).findAll()
            if (userValidations.size >= validationSettings.departureLimit!!.amount) {
                pbValidation.reason.add("departure_limit")
                val userAllowed = validationSettings.departureLimit!!.userSkip.firstOrNull { it == userId }
                if (!validationSettings.departureLimit!!.allowsSkip && userAllowed == null) {
                    realm.executeTransaction {
                        it.copyToRealmOrUpdate(pbValidation)
                    }
                    readerResult(false, "Límite de validaciones por salida alcanzado")
                    return
                } else if (userAllowed != null) {
                    pbValidation.reason.add("user_skip")
                }
            }
        }

        // Get time sync values
        val storeKey = this.getString(R.string.store_key)
        val sp: SharedPreferences = getSharedPreferences(storeKey,
                Context.MODE_PRIVATE)
        // Current server time is estimated as the server time saved at the last sync plus the
        // local time elapsed since then. Missing values default to now, giving a diff near zero
        // and curTime near local now.
        val tFetchTime = sp.getString("TIME_LOCAL", Date().time.toString())?.toLong() ?: 0
        val diff = System.currentTimeMillis() - tFetchTime

        val srvTimeStr = sp.getString("TIME_SERVER", Date().time.toString())
        val srvTime = srvTimeStr?.toLong() ?: 0L

        // Example: TIME_LOCAL 1000000, TIME_SERVER 1005000 and a current time of 1090000 give a
        // diff of 90000 and a curTime of 1095000.
        val curTime = diff + srvTime

        // Time is floored to the 30-second and one-minute boundaries before passing through
        // sha256(). A time of 1095000 becomes 1080000 for both, and a token may match either hash.
        val curMinute30 = (curTime / 30000L * 30000L).toString().sha256()
        val curMinute = (curTime / 60000L * 60000L).toString().sha256()

        // Verifies that the timestamp is valid
        val ts = validationSettings.timestamp!!
        // A token matching neither window adds timestamp, and rejection then follows the same skip
        // rules as the departure limit.
        if (ts.enabled && curMinute != dynamicToken && curMinute30 != dynamicToken) {
            pbValidation.reason.add("timestamp")
            val userAllowed = ts.userSkip.firstOrNull { it == userId }
            if (!ts.allowsSkip && userAllowed == null) {
                realm.executeTransaction {
                    it.copyToRealmOrUpdate(pbValidation)
                }
                readerResult(false, "Código expirado. Pedirle al pasajero que lo intente nuevamente.")
                return
            }
        }

        // A ticket value below 1 is rejected as insufficient balance, while a null ticket skips
        // this check.
        if (ticketNumber != null && ticketNumber < 1) {
            pbValidation.reason.add("no_ticket")
            realm.executeTransaction {
                it.copyToRealmOrUpdate(pbValidation)
            }
            readerResult(false, "Saldo insuficiente")
            return
        }

        // Seats are assigned only on routes with a vehicle list and dynamic assignment, and only
        // when the departure has a vehicle.
        if (route!!.usesVehicleList && route!!.dynamicSeatAssignment && departure!!.vehicleId.isNotEmpty()) {
            val alreadyHasSeat = departure!!.enabledSeats.find { it.userId == user.id }
            // A user who already holds a seat has it recorded and the record saved, but the scan
            // is reported as failed with that seat number and validated stays false.
            if (alreadyHasSeat != null) {
                realm.executeTransaction {
                    pbValidation.assignedSeat = alreadyHasSeat.seat
                    alreadyHasSeat.available = false
                    alreadyHasSeat.userId = user.id
                    it.copyToRealmOrUpdate(pbValidation)
                    it.copyToRealmOrUpdate(alreadyHasSeat)
                }
                readerResult(false, "El usuario ya cuenta con un asiento asignado. Asiento ${pbValidation.assignedSeat}.")
                return
            }

            // The first available enabled seat is taken, and it is marked unavailable in the same
            // transaction that saves the record.
            val seat = departure!!.enabledSeats.find { it.available == true }
            if (seat == null) {
                readerResult(false, "No hay asientos disponibles")
                return
            } else {
                realm.executeTransaction {
                    pbValidation.assignedSeat = seat.seat
                    seat.available = false
                    seat.userId = user.id
                    it.copyToRealmOrUpdate(pbValidation)
                    it.copyToRealmOrUpdate(seat)
                }
            }
        }

        if (usesTickets && ticketNumber != null) {
            // remaining stores the ticket value exactly as read from the QR.
            pbValidation.remaining = ticketNumber
        }

        // Only the path that passes every check saves the record as validated, which the per-user
        // limit counts on later scans.
        pbValidation.validated = true
        realm.executeTransaction {
            it.copyToRealmOrUpdate(pbValidation)
        }
        readerResult(true)
    }

    companion object {
        var instance: CapturePassengerActivity? = null

    }
}
