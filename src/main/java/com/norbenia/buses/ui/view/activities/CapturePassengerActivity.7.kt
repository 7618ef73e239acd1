/*
 * Validates a passenger's NFC card for the current departure, either through the server or offline
 * against the local Realm database and the card itself. nfcValidation is the entry point: when
 * connected, it charges the card, calls validateWithCard, then rewrites the card's ticket count
 * and marks the returned seat as taken. A server error without a message leads to one retry of the
 * same card, which takes the offline path. offlineNFCValidation loads the departure, route, user
 * and community from Realm, applies the community's rules and the departure limit, assigns a seat
 * and charges the card. Many rejections store a PBValidation with reason codes. The validating and
 * serverDown flags, shared between both methods, decide which path a call takes.
 */
package com.norbenia.buses.ui.view.activities

import android.content.Context
import com.norbenia.buses.R
import com.norbenia.buses.api.NorbeNiaAPI
import com.norbenia.buses.api.NorbeNiaDepartureService
import com.norbenia.buses.data.models.ARCommunity
import com.norbenia.buses.data.models.ARUser
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.data.models.PBValidation
import com.norbenia.buses.data.models.utils.RealmFloatPair
import com.norbenia.buses.services.TripService
import com.norbenia.buses.utils.ExternalKeyboardInput
import com.norbenia.buses.utils.NetworkStateReceiver
import com.norbenia.buses.utils.uFReader
import com.journeyapps.barcodescanner.CaptureActivity
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import io.realm.Realm
import io.realm.kotlin.where
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

class CapturePassengerActivity : CaptureActivity(), NetworkStateReceiver.NetworkStateReceiverListener, ExternalKeyboardInput.ExternalKeyboardInputListener {
    companion object {
        private var instance: CapturePassengerActivity? = null
    }

    /**
     * Set true when an offline validation starts and cleared only by nfcValidation's offline
     * branch once it returns; while true, nfcValidation returns at once without calling its
     * callback.
     */
    private var validating: Boolean = false
    private var ufReader: uFReader? = null
    /**
     * True only during the retry after a server error with no message, so that call goes offline;
     * it is reset right after the retry and on any server response.
     */
    private var serverDown = false
    /**
     * Reloaded from Realm on each server response so the seat returned by the server can be marked
     * taken; offlineNFCValidation uses its own local of the same name.
     */
    private var departure: PBDeparture? = null

    /**
     * Returns true only when every check passes and the card is charged. Rejections before a user
     * is known, seat exhaustion and card read errors store nothing; the rest persist the record
     * with validated = false and a reason.
     */
    private fun offlineNFCValidation(cardId: String): Boolean {
        realm = Realm.getDefaultInstance()

        validating = true

        // The first PBDeparture in Realm is treated as the departure in progress.
        val departure = realm.where<PBDeparture>().findFirst()

        if (departure == null) {
            nfcValidationFailure("Debe haber una salida en curso")
            return false
        }

        val route = realm
                .where<PBRoute>()
                .equalTo("id", departure.routeId)
                .findFirst()

        // The card id is matched only in its all-lowercase or all-uppercase form, e.g. "a1B2" is
        // queried as "a1b2" or "A1B2", so a stored id in mixed case does not match.
        var user = realm
                .where<ARUser>()
                .equalTo("communities.card.cardId", cardId.toLowerCase(Locale.ROOT))
                .or()
                .equalTo("communities.card.cardId", cardId.toUpperCase(Locale.ROOT))
                .findFirst()

        // Default community is the route's own or any of route.communities, whichever Realm
        // returns first; a known user's card community replaces it below.
        var community = realm
                .where<ARCommunity>()
                .equalTo("id", route!!.communityId)
                .or()
                .`in`("id", route.communities.toTypedArray())
                .findFirst()!!

        if (user != null) {
            val userCommunity = user.communities!!.firstOrNull {
                it.card?.let { c -> c.cardId == cardId.toLowerCase() || c.cardId == cardId.toUpperCase() }
                        ?: false
            }

            community = realm.where<ARCommunity>()
                    .equalTo("id", userCommunity!!.communityId)
                    .findFirst()!!
        }

        val validationParams = community.custom!!.realTimeTransportSystem!!.buses!!.validation!!
        if(!validationParams.enabled) {
            nfcValidationFailure("Validaci\u00f3n no permitida en esta comunidad")
            return false
        }

        // Both the community settings and the route must use tickets; a null usesTickets counts as
        // not using them.
        if(!(validationParams.usesTickets == true && route.usesTickets)) {
            nfcValidationFailure("Validaci\u00f3n con tickets no permitida en esta comunidad")
            return false
        }

        // The record starts unvalidated and unsynced and is only flipped to validated after the
        // card is charged.
        val validation = PBValidation().apply {
            id = UUID.randomUUID().toString()
            communityId = community.id
            routeId = departure.routeId
            departureId = departure.id
            createdAt = Date()
            validated = false
            loc = RealmFloatPair()
            departureTk = departure.accessToken
            this.cardId = cardId
            synced = false
        }

        // loc holds longitude in float1 and latitude in float2, the reverse of the
        // latitude/longitude field order.
        if (TripService.instance != null && TripService.instance?.lastKnownLocation != null) {
            validation.latitude = TripService.instance?.lastKnownLocation!!.latitude.toFloat()
            validation.longitude = TripService.instance?.lastKnownLocation!!.longitude.toFloat()
            validation.loc!!.float1 = TripService.instance?.lastKnownLocation!!.longitude.toFloat()
            validation.loc!!.float2 = TripService.instance?.lastKnownLocation!!.latitude.toFloat()
        }

        if (user == null) {
            validation.reason.add("no_user_for_card")
            realm.executeTransaction {
                it.copyToRealmOrUpdate(validation)
            }
            nfcValidationFailure("Usuario no encontrado")
            return false
        }

        validation.userId = user.id

        // Any earlier validated record for this user in local Realm blocks the card, so each user
        // gets at most one successful offline validation while those records remain.
        val anyValidation = realm.where<PBValidation>()
            .equalTo("userId", user.id)
            .equalTo("validated", true)
            .findAll()

        if (anyValidation.size >= 1) {
            validation.reason.add("offline_validation_limit")
            realm.executeTransaction {
                it.copyToRealmOrUpdate(validation)
            }
            nfcValidationFailure("L\u00edmite de validaciones offline alcanzado")
            return false
        }

        if (validationParams.departureLimit?.enabled == true) {
            val departureValidations = realm.where<PBValidation>()
                .equalTo("departureId", departure.id)
                .equalTo("validated", true)
                .findAll()

            // Example: amount 40 with 40 validated records for this departure reaches the limit;
            // the card is rejected unless allowsSkip is set or the user is in userSkip, otherwise
            // the record carries departure_limit (and user_skip) onward.
            if (departureValidations.size >= validationParams.departureLimit!!.amount) {
                validation.reason.add("departure_limit")

                val userId = validationParams.departureLimit!!.userSkip.firstOrNull { it == user.id }

                if (!validationParams.departureLimit!!.allowsSkip && userId == null) {
                    realm.executeTransaction {
                        it.copyToRealmOrUpdate(validation)
                    }
                    nfcValidationFailure("L\u00edmite de validaciones por salida alcanzado")
                    return false
                }

                if (userId != null) {
                    validation.reason.add("user_skip")
                }
            }
        }

        // Read before charging; value is the ticket count as a string and is reused for the
        // success message.
        val tickets = ufReader?.readTickets()

        if (tickets == null || !tickets.status || tickets.value == null) {
            nfcValidationFailure(tickets?.message ?: "Ha ocurrido un error leyendo la tarjeta")
            return false
        }

        // A seat is only assigned when the card still holds at least one ticket
        if (tickets!!.value!!.toInt() - 1 >= 0 && route.usesVehicleList && route.dynamicSeatAssignment && departure.vehicleId.isNotEmpty()) {
            // The user keeps a seat already assigned to them, otherwise takes the first available
            // one; seat changes go inside a transaction because the seat objects are
            // Realm-managed. This happens before the charge below.
            val enabledSeat =
                    departure.enabledSeats.firstOrNull { e -> e.userId == user.id}

            if (enabledSeat == null) {
                val availableSeat = departure.enabledSeats.firstOrNull { s -> s.available}

                if (availableSeat == null) {
                    nfcValidationFailure("No quedan asientos disponibles")
                    return false
                }

                realm.executeTransaction {
                    validation.assignedSeat = availableSeat.seat
                    availableSeat.available = false
                    availableSeat.userId = user.id
                }
            } else {
                realm.executeTransaction {
                    validation.assignedSeat = enabledSeat.seat
                    enabledSeat.available = false
                    enabledSeat.userId = user.id
                }
            }
        }

        // A failed charge with value "-1" means no tickets left and is stored as no_ticket; any
        // other failure is stored as no_card with the reader's message.
        val charge = ufReader?.cashTicket()

        if (charge != null && !charge.status) {
            if (charge.value == "-1") {
                validation.reason.add("no_ticket")
                realm.executeTransaction {
                    it.copyToRealmOrUpdate(validation)
                }
                nfcValidationFailure("Saldo insuficiente")
                return false
            }

            validation.reason.add("no_card")
            realm.executeTransaction {
                it.copyToRealmOrUpdate(validation)
            }
            nfcValidationFailure(charge.message)
            return false
        }

        validation.validated = true

        realm.executeTransaction {
            it.copyToRealmOrUpdate(validation)
        }

        // Shows the count before and after the charge, e.g. "5" read and "4" returned after
        // charging.
        nfcValidationSuccess(tickets.value!!.toInt(), charge!!.value!!.toInt(), validation.assignedSeat)

        return validation.validated
    }

    /**
     * Each completed attempt calls callback exactly once, including through the offline retry; a
     * call made while validating is true is dropped without it.
     */
    fun nfcValidation(cardId: String?, callback: () -> Unit) {
        if (validating) return

        setLoading(true)
        cancelNCScheduler()

        if (cardId == null) {
            setLoading(false)
            nfcValidationFailure("Ha ocurrido un error leyendo la tarjeta")
            callback()
            return
        }

        // Falls back to an empty community id when none is stored.
        val communityId = "${with(this.getSharedPreferences(this.getString(R.string.store_key), Context.MODE_PRIVATE)) {
            getString("communityId", "")
        }}"

        val connected = checkConnection()

        // Online: validate against the server; otherwise validate offline on the card
        if(connected && !serverDown) {
            val reader = ufReader!!
            // Kept so the card's original count can be restored if the server call fails.
            val ticketsBefore = reader.readTickets()

            // The card is charged before the server call and this result is not checked. On
            // success, the card's count is overwritten with the server's remainingTickets; on an
            // error, it is set back to the count read before the charge.
            reader.cashTicket()

            var lat: Double? = null
            var lon: Double? = null

            // A location is sent only while TripService is running and has a last known location.
            if (TripService.instance?.lastKnownLocation != null) {
                lat = TripService.instance?.lastKnownLocation!!.latitude
                lon =
                    TripService.instance?.lastKnownLocation!!.longitude
            }

            // The response is handled on the main thread, where the Realm transactions and UI
            // updates below run.
            NorbeNiaDepartureService.INSTANCE.api.validateWithCard(cardId, NorbeNiaAPI.ValidateWithCardPassengerData(
                    communityId, TimeZone.getDefault().id, lat, lon))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        departure = realm.where<PBDeparture>().findFirst()
                        ufReader!!.updateTickets(it.remainingTickets)
                        serverDown = false
                        // A rejected card with a seat means the user already holds that seat; it
                        // is still marked unavailable locally and shown.
                        if (!it.validated) {
                            if (it.assignedSeat.isNotEmpty()) {
                                val enabledSeat = departure?.enabledSeats?.firstOrNull { s -> s.seat == it.assignedSeat }
                                if (enabledSeat != null) {
                                    realm.executeTransaction {
                                        enabledSeat.available = false
                                    }
                                }
                                nfcValidationFailure("El usuario ya tiene un asiento asignado", it.assignedSeat)
                                runOnUiThread {
                                    updateScan(it)
                                }
                            } else nfcValidationFailure("No permitido")
                            callback()
                        }
                        else {
                            if (it.assignedSeat.isNotEmpty()) {
                                val enabledSeat = departure?.enabledSeats?.firstOrNull { s -> s.seat == it.assignedSeat }
                                if (enabledSeat != null) {
                                    realm.executeTransaction {
                                        enabledSeat.available = false
                                    }
                                }
                                runOnUiThread {
                                    updateScan(it)
                                }
                            }
                            // The server reports only the count after the charge, so the before
                            // value is derived: remainingTickets 3 is shown as 4 to 3.
                            nfcValidationSuccess(it.remainingTickets + 1, it.remainingTickets, it.assignedSeat)
                            callback()
                        }
                    },
                            {
                                // Restores the pre-charge count only when that earlier read
                                // succeeded and its value parses as an integer.
                                if (ticketsBefore?.status == true) ticketsBefore.value?.toIntOrNull()?.let { n -> ufReader?.updateTickets(n) }
                                // An error with a message is reported as is. One without a message
                                // sets serverDown for one retry of the same card, which then takes
                                // the offline path.
                                when {
                                    it.message != null -> {
                                        runOnUiThread { setLoading(false) }
                                        nfcValidationFailure(it.message!!)
                                        callback()
                                    }
                                    else -> {
                                        nfcValidationFailure("Servidor desconectado. Revisa tu conexi칩n a internet")
                                        serverDown = true
                                        // With validating false and serverDown true, this call
                                        // goes straight to the offline branch; since it already
                                        // runs on the main thread, runOnUiThread executes the
                                        // offline validation before this line returns, and
                                        // serverDown is then cleared.
                                        nfcValidation(cardId, callback)
                                        serverDown = false
                                    }
                                }
                            })
        } else runOnUiThread {
            setLoading(false)
            // The boolean result is not used; the outcome is reported through the success and
            // failure calls inside.
            offlineNFCValidation(cardId)
            // Clearing the flag here, after the offline run, is what allows the next card to be
            // accepted.
            validating = false
            callback()
        }

    }
}
