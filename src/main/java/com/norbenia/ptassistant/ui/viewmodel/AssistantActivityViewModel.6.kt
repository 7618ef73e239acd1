package com.norbenia.ptassistant.ui.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.norbenia.pttools.data.models.PBDeparture
import kotlin.math.max

class AssistantActivityViewModel : ViewModel() {

    // Live data del departure
    private val departureDetail           = MutableLiveData<PBDeparture?>()

    //region Private
    private fun verifyCapacityInDeparture(qrString: String): Boolean {
        findUser(qrString)?.let { user ->
            val departureRealm = getDepartureRealm()

            var departure: PBDeparture? =
                departureRealm.getDeparture(departureDetail.value?.id)

            if (departure == null) {
                departure = departureDetail.value
            }

            val service = departure?.service

            var totalSeats = 0
            service?.resources?.let { resources ->
                val capacity =
                    resources.sumOf {
                        it.vehicle?.capacity ?: 0
                    }
                totalSeats += capacity
            }

            // Counting numbered layout spaces is the fallback used only when no vehicle reports a
            // capacity.
            if (totalSeats == 0) {
                departure?.vehicleCategory?.layout?.floorLayouts?.let { layouts ->
                    totalSeats += layouts.sumOf { floor ->
                        floor.spaces?.count { !it.seatNumber.isNullOrEmpty() } ?: 0
                    }
                }
            }

            // 1. Todos los reservados
            var all = when {
                // A non-null service reservation list wins even when empty, so departure
                // reservations are then ignored.
                service?.reservations != null ->
                    service.reservations?.filter { !it.userId.isNullOrEmpty() }?.mapNotNull { it.userId }
                departure?.reservations != null ->
                    departure?.reservations?.filter { !it.userId.isNullOrEmpty() }?.mapNotNull { it.userId }
                else -> emptyList()
            } ?: emptyList()

            var allUnique: MutableList<String> = all.distinct().toMutableList()

            // 2. Los que ya subieron
            var allLinked: MutableList<String> = mutableListOf()
            service?.validations?.filter { it.userId.isNotEmpty() }?.forEach {
                if (all.contains(it.userId))
                    allUnique.remove(it.userId)
                else
                    allLinked.add(it.userId)
            }

            // 3. Pasajeros por vincular
            departure?.passengersToLink?.filter { it.userId.isNotEmpty() }?.forEach {
                if (all.contains(it.userId))
                    allUnique.remove(it.userId)
                else
                    allLinked.add(it.userId)
            }

            // 4. Pasajeros ya vinculados
            departure?.passengersLinked?.filter { it.userId.isNotEmpty() }?.forEach {
                if (all.contains(it.userId))
                    allUnique.remove(it.userId)
                else
                    allLinked.add(it.userId)
            }

            // A user found in several lists is counted once.
            all = all.distinct()
            allUnique = allUnique.distinct().toMutableList()
            allLinked = allLinked.distinct().toMutableList()

            // Si el usuario escaneado está en la lista de reservados, debe quedar alguna reserva sin validar
            if (all.contains(user.id)) {
                // A reserved user is refused only when every reservation has already been matched,
                // whichever user matched it.
                if (allUnique.isEmpty()) {
                    return false
                }
            } else {
                // Reserved users and unreserved boarders both consume seats, e.g. 40 seats, 30
                // reserved and 5 unreserved boarders leave 5; a negative result is clamped to 0.
                val availableSeats = max(totalSeats - all.size - allLinked.size, 0)
                if (availableSeats <= 0) {
                    return false
                }
            }
        }

        // A user that findUser cannot resolve skips every check, so the scan is accepted.
        return true
    }
    //endregion

}
