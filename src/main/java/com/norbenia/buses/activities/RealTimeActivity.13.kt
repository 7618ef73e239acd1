package com.norbenia.buses.activities

import android.content.Context
import android.location.Location
import androidx.appcompat.app.AppCompatActivity
import com.norbenia.buses.R
import com.norbenia.buses.data.models.ARCommunity
import com.norbenia.buses.data.models.ARUser
import com.norbenia.buses.data.models.PBDeparture
import com.norbenia.buses.data.models.PBRoute
import com.norbenia.buses.data.models.PBValidation
import com.norbenia.buses.data.models.utils.RealmFloatPair
import com.norbenia.buses.interfaces.OnItemEmergencyCallListener
import com.norbenia.buses.services.TripService
import com.norbenia.buses.utils.NetworkStateReceiver
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.zxing.integration.android.IntentIntegrator
import io.realm.Realm
import java.util.Date
import java.util.UUID

class RealTimeActivity : AppCompatActivity(), OnMapReadyCallback,
    NetworkStateReceiver.NetworkStateReceiverListener, OnItemEmergencyCallListener {

    private var lastKnownLocation: Location? = null

    private lateinit var realm : Realm
    private var communityId: String? = null
    private var route: PBRoute? = null
    private var departure: PBDeparture? = null
    private var routeId: String? = null

    companion object {
        private var instance: RealTimeActivity? = null
    }

    private fun offlineValidation(str: String, intentIntegrator: IntentIntegrator) {

        val key = str.trim()
        loadingValidation(false)

        if (key.length < 64) {
            readerResult(false, intentIntegrator, "Código QR inválido")
            return
        }

        val validation = PBValidation()
        validation.id = UUID.randomUUID().toString()
        validation.routeId = routeId!!
        validation.departureId = departure!!.id
        validation.createdAt = Date()
        validation.validated = false
        validation.loc = RealmFloatPair()
        validation.departureTk = departure!!.accessToken
        validation.qrCode = key
        validation.synced = false

        var community = realm.where(ARCommunity::class.java)
            .equalTo("custom.realTimeTransportSystem.buses.validation.allowsStatic", true)
            .equalTo("custom.realTimeTransportSystem.buses.validation.validationToken", key).findFirst()

        if (community != null) {
            validation.communityId = community.id
            validation.validated = true
            validation.reason.add("static")
            realm.executeTransaction {
                it.copyToRealmOrUpdate(validation)
            }
            readerResult(true, intentIntegrator)
            return
        }

        if (key.length < 152) {
            readerResult(false, intentIntegrator, "Código QR inválido")
            return
        }

        // Characters 64-128 hold the time hash, 128-152 the user id, the rest the ticket count
        val timeHashD = key.substring(64, 128)
        val userId = key.substring(128, 152)
        var user = realm.where(ARUser::class.java).equalTo("id", userId).findFirst()
        validation.userId = userId

        if (user == null) {
            validation.reason.add("not_part")
            readerResult(false, intentIntegrator, "Usuario no registrado en la comunidad")
            return
        }

        var userCommunity = user.communities?.firstOrNull { item ->
            departure!!.communities.contains(item.communityId) || item.communityId == departure!!.communityId
        }

        if (userCommunity == null) {
            validation.reason.add("not_part")
            readerResult(false, intentIntegrator, "Usuario no registrado en la comunidad")
            return
        }

        community = realm.where(ARCommunity::class.java).equalTo("id", userCommunity.communityId).findFirst()

        if (community == null) {
            readerResult(false, intentIntegrator, "Usuario no registrado en la comunidad")
            return
        }

        val definition = community.custom!!.realTimeTransportSystem!!.buses!!.validation!!
        val forTest = definition.enabled == false

        if (forTest) {
            readerResult(true, intentIntegrator)
            return
        }

        validation.communityId = community.id

        var remainingTicket: Int? = null
        val withTickets = definition.usesTickets == true && route!!.usesTickets

        if (withTickets && key.length > 152) {
            try {
                remainingTicket = key.substring(152).toInt()
            } catch (e: Exception) {
                remainingTicket = decryptData(key.substring(152)).toInt()
            }
        } else if (withTickets) {
            validation.reason.add("offline_no_ticket_number")
            realm.executeTransaction {
                it.copyToRealmOrUpdate(validation)
            }
            readerResult(false, intentIntegrator, "Código QR inválido para validación offline")
            return
        }

        if (TripService.getInstance() != null && TripService.getInstance()!!.lastKnownLocation != null) {
            validation.latitude = TripService.getInstance()!!.lastKnownLocation!!.latitude.toFloat()
            validation.longitude = TripService.getInstance()!!.lastKnownLocation!!.longitude.toFloat()
            validation.loc!!.float1 = TripService.getInstance()!!.lastKnownLocation!!.longitude.toFloat()
            validation.loc!!.float2 = TripService.getInstance()!!.lastKnownLocation!!.latitude.toFloat()
        }

        val validationCount = realm.where(PBValidation::class.java).equalTo("userId", userId).equalTo("validated", true).findAll().size
        if (validationCount >= 1) {
            validation.reason.add("offline_validation_limit")
            realm.executeTransaction {
                it.copyToRealmOrUpdate(validation)
            }
            readerResult(false, intentIntegrator, "Límite offline alcanzado")
            return
        }

        if (definition.departureLimit != null && definition.departureLimit!!.enabled) {
            val departureValidationCount = realm.where(PBValidation::class.java).equalTo("departureId", departure!!.id).equalTo("validated", true).findAll().size
            if (departureValidationCount >= definition.departureLimit!!.amount) {
                validation.reason.add("departure_limit")
                val enabledSkip = definition.departureLimit!!.userSkip.firstOrNull { item ->
                    item == userId
                }
                if (!definition.departureLimit!!.allowsSkip && enabledSkip == null) {
                    realm.executeTransaction {
                        it.copyToRealmOrUpdate(validation)
                    }
                    readerResult(false, intentIntegrator, "Límite de validaciones por salida alcanzado")
                    return
                } else if (enabledSkip != null) {
                    validation.reason.add("user_skip")
                }
            }
        }

        val sharedProfile = getSharedPreferences(getString(R.string.store_key), Context.MODE_PRIVATE)
        val timeLocal = sharedProfile.getString("TIME_LOCAL", Date().time.toString())?.toLong() ?: 0L
        val milis = System.currentTimeMillis() - timeLocal
        val timeFromServer = sharedProfile.getString("TIME_SERVER", Date().time.toString())?.toLong() ?: 0L
        val actualTime = timeFromServer + milis

        val t30: Long = 30000
        val timeoutHash1 = actualTime / t30 * t30
        val timeString1 = timeoutHash1.toString()
        val timeHash1 = sha256(timeString1)

        val t60: Long = 60000
        val timeoutHash2 = actualTime / t60 * t60
        val timeString2 = timeoutHash2.toString()
        val timeHash2 = sha256(timeString2)

        if (definition.timestamp!!.enabled && timeHash2 != timeHashD && timeHash1 != timeHashD) {
            validation.reason.add("timestamp")
            val enabledSkip = definition.timestamp!!.userSkip.firstOrNull { item ->
                item == userId
            }

            if (!definition.timestamp!!.allowsSkip && enabledSkip == null) {
                realm.executeTransaction {
                    it.copyToRealmOrUpdate(validation)
                }
                readerResult(false, intentIntegrator, "Código expirado. Pedirle al pasajero que lo intente nuevamente.")
                return
            }
        }

        if (remainingTicket != null && remainingTicket!! < 1) {
            validation.reason.add("no_ticket")
            realm.executeTransaction {
                it.copyToRealmOrUpdate(validation)
            }
            readerResult(false, intentIntegrator, "Saldo insuficiente")
            return
        }

        if (route!!.usesVehicleList && route!!.dynamicSeatAssignment && departure!!.vehicleId.isNotEmpty()) {
            val enabledSeat = departure!!.enabledSeats.firstOrNull { it.userId == user.id }

            if (enabledSeat != null) {
                realm.executeTransaction {
                    validation.assignedSeat = enabledSeat.seat
                    enabledSeat.available = false
                    enabledSeat.userId = user.id
                    it.copyToRealmOrUpdate(validation)
                    it.copyToRealmOrUpdate(enabledSeat)
                }
                intentIntegrator.addExtra("seat", validation.assignedSeat)
                readerResult(false, intentIntegrator, "El usuario ya cuenta con un asiento asignado. Asiento ${validation.assignedSeat}.")
                return
            } else {
                val availableSeat = departure!!.enabledSeats.firstOrNull { it.available == true }
                if (availableSeat == null) {
                    readerResult(false, intentIntegrator, "No hay asientos disponibles")
                    return
                }

                realm.executeTransaction {
                    validation.assignedSeat = availableSeat.seat
                    availableSeat.available = false
                    availableSeat.userId = user.id
                    it.copyToRealmOrUpdate(validation)
                    it.copyToRealmOrUpdate(availableSeat)
                }
                intentIntegrator.addExtra("seat", validation.assignedSeat)
            }
        }

        if (withTickets && remainingTicket != null) {
            validation.remaining = remainingTicket!!
        }

        validation.validated = true
        realm.executeTransaction {
            it.copyToRealmOrUpdate(validation)
        }

        readerResult(true, intentIntegrator)
    }
}
