package com.norbenia.pttools.utils

import android.content.Context
import android.location.Location
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.UserRealm
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.PBValidation
import com.norbenia.pttools.data.models.dataClass.DataCheckValidation
import io.realm.RealmList
import java.security.MessageDigest
import kotlin.Pair
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class Validations(private val context: Context, private val currentScope: CoroutineScope) {


    companion object

    private fun String.sha256(): String {
        val bytes = MessageDigest.getInstance("SHA-256").digest(this.toByteArray())
        // Each byte becomes two lowercase hex digits, so 32 digest bytes give 64 characters.
        return bytes.fold("") { str, it -> str + "%02x".format(it) }
    }


    private val userRealm = UserRealm.getInstance(context)

    /**
     * Null or empty ids return false without querying the realm.
     */
    fun getValidatableUser(userId: String? = null): Boolean = !userId.isNullOrEmpty() && userRealm.getValidatableUser(userId) != null

    private fun getLastKnowLocation(): Location? {
        return UtilsLocation.getLastKnowLocation()
    }


    fun onDestroy() {
        // After cancelling, this scope can no longer run new coroutines.
        currentScope.cancel()
    }


    /**
     * returns the seat already assigned to the user in the departure;
     * if there is none, books the first available seat for this user
     * @param departure departure to check
     * @param userId userId for assign a seat
     * @return whether the assigned seat has a pending reservation or a seat was booked, and the seat
     */
    private fun getDynamicSeat(departure: PBDeparture, userId: String?): Pair<Boolean, String?> {
        if (userId != null && userId.isNotEmpty()) {
            val enabledSeat = departure.enabledSeats.firstOrNull { it.userId == userId }
            if (enabledSeat != null) {
                // An existing seat counts as pending only on scheduled or odd departures with a
                // reservation that is neither validated nor "done".
                if (departure.scheduled || departure.odd) {
                    val reservation = departure.reservations?.firstOrNull { it.userId == userId && it.validated != true && it.state != "done" }
                    if (reservation != null) {
                        return Pair(true, enabledSeat.seat)
                    }
                }
                return  Pair(false, enabledSeat.seat)
            }
        }
        // Booking mutates the seat in place. With a null or empty userId the seat is taken with
        // that userId.
        val firstFree = departure.enabledSeats.firstOrNull { it.available }
        if (firstFree != null) {
            firstFree.available = false
            firstFree.userId = userId
            return Pair(true, firstFree.seat)
        }
        // No free seat left.
        return Pair(false, null)
    }




    private fun checkRestrictPassengers(validation: PBValidation, user: ARUser?, route: PBRoute?, communities: RealmList<String>): DataCheckValidation {
        val restrictPassengers = route?.restrictPassengers
        val restrictValidation = restrictPassengers?.validation
        // If the route, either restriction flag, or the parameter list is missing or empty, the
        // passenger passes unchecked.
        if (!(restrictPassengers?.enabled == true && restrictValidation?.enabled == true) || restrictValidation.parameters.isNullOrEmpty()) {
            return DataCheckValidation(true, validation, "")
        }
        // Safe because the early return covers null or empty parameters.
        val params = restrictValidation.parameters!!
        // With "or", one custom value of one listed community that matches any parameter is
        // enough. Any other value means every parameter must be matched by a custom of the same
        // community.
        val notValid = if (restrictValidation.conditional == "or") {
            //Or
            user?.communities?.any { userCommunity ->
                val validCommunity = communities.contains(userCommunity.communityId)
                val customs = userCommunity.custom
                validCommunity && customs != null && customs.any { custom ->
                    params.any { param -> param.key == custom.key && (param.values ?: emptyList()).contains(custom.value) }
                }
            } == true
        } else {
            //And
            user?.communities?.any { userCommunity ->
                val validCommunity = communities.contains(userCommunity.communityId)
                val customs = userCommunity.custom
                validCommunity && customs != null && params.all { param ->
                    customs.any {
                        it.key == param.key && (param.values ?: emptyList()).contains(it.value)
                    }
                }
            } == true
        }
        // A true result here means the user matched, so the check passes.
        return if (notValid) {
            DataCheckValidation(true, validation, "")
        } else {
            // The reason is only recorded when the reason list is non-null.
            validation.reason?.add("not_allowed")
            DataCheckValidation(false, validation, context.getString(R.string.validation_error_daily_limit))
        }
    }



}
