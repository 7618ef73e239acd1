package com.norbenia.buses.ui.viewmodel.activities

import android.app.Application
import android.content.Context
import android.graphics.Color
import android.os.Build
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.norbenia.pttools.R
import com.norbenia.pttools.data.dataRealm.StopsRealm
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBDriverEmergencyCall
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.PBStop
import com.norbenia.pttools.data.models.PBUserReservation
import com.norbenia.pttools.data.models.dataClass.DataStop
import com.norbenia.pttools.data.models.dataClass.DataStopFlexibleMarker
import com.norbenia.pttools.data.models.dataClass.DataWayPoints
import com.norbenia.pttools.interfaces.ValidationsListener
import com.norbenia.pttools.utils.UtilsColor
import com.google.android.gms.maps.model.LatLng

class ActiveDepartureViewModel(application: Application) : AndroidViewModel(application),
    ValidationsListener {

    lateinit var stopsMarkers: LiveData<List<DataStopFlexibleMarker>>
        private set
    lateinit var stopsFlexible: LiveData<List<DataStopFlexibleMarker>>
        private set

    lateinit var waypoints: LiveData<DataWayPoints>
        private set

    lateinit var currentStop: LiveData<DataStop>
        private set

    lateinit var googleMapsRoute: LiveData<List<DataStopFlexibleMarker>>
        private set

    lateinit var currentDeparture: LiveData<PBDeparture>
    lateinit var passengerCount: LiveData<Boolean>
        private set

    lateinit var showAlertEmergencyDriver: MutableLiveData<PBDriverEmergencyCall>
        private set
    lateinit var hideEnterCodeManualOdd: MutableLiveData<Boolean>
        private set

    private lateinit var stopsProvider: StopsRealm
    private var currentRoute: PBRoute? = null
    private lateinit var allStops: List<PBStop>
    private lateinit var context: Context

    // El conteo de pasajeros solo se muestra si la ruta lo tiene habilitado
    private fun passengerCountOf(route: PBRoute?): Boolean =
        route?.passengerCount?.enabled ?: false

    private fun waypointsOf(departure: PBDeparture?): DataWayPoints? {
        // The route colour wins only if it is non-empty and parses. Otherwise the colour comes
        // from the direction: "in", "out", or the primary colour for anything else.
        val color = currentRoute?.color
            ?.takeIf { it.isNotEmpty() }
            ?.let {
                try {
                    Color.parseColor(UtilsColor.formatColorString(it))
                } catch (e: IllegalArgumentException) {
                    null
                }
            }
            ?: when (departure?.direction) {
                "in" -> context.getColor(R.color.orangeLight)
                "out" -> context.getColor(R.color.purpleLight)
                else -> context.getColor(R.color.colorPrimary)
            }

        // 1) Lo manda el backend en departure.waypoints.coordinates
        val fromBackend: MutableList<LatLng> = ArrayList()
        departure?.waypoints?.coordinates?.forEach { c ->
            fromBackend.add(LatLng((c.float2?.toDouble() ?: 0.0), (c.float1?.toDouble() ?: 0.0)))
        }
        // Backend waypoints take priority even when the route also has a shape.
        if (fromBackend.isNotEmpty()) {
            return DataWayPoints(color, fromBackend)
        }

        // 2) Si no hay, lo “fabricamos” desde currentRoute.shape.points[]
        val fromFirebase: MutableList<LatLng> = ArrayList()
        currentRoute?.shape?.points?.forEach { p ->
            if (p.lat != null && p.lon != null) {
                // A shape point missing either coordinate is skipped, unlike backend coordinates,
                // which default to 0.0.
                fromFirebase.add(LatLng(p.lat!!, p.lon!!))
            }
        }
        if (fromFirebase.isNotEmpty()) {
            return DataWayPoints(color, fromFirebase)
        }

        // Null means neither source yielded a single point.
        return null
    }

    private fun stopsMarkersOf(route: PBRoute?): MutableList<DataStopFlexibleMarker>? {
        if (route == null) return null

        val markers = mutableListOf<DataStopFlexibleMarker>()
        route.stops?.forEach { stop ->
            val reservations = currentDeparture.value
                ?.reservations
                ?.filter { it.stopId == stop?.id }?.mapNotNull { it.userId }?.toTypedArray()
                ?: arrayOf()

            val dataStopFlexibleMarker = DataStopFlexibleMarker().apply {
                this.stop = stop
                // Order is 1-based and counts every stop, including null ones. The third stop gets
                // order 3.
                this.order = markers.count() + 1
                if (reservations.isNotEmpty()) {
                    this.passengers = getCommunityUsers(reservations.asList())
                }
            }
            markers.add(dataStopFlexibleMarker)
        }

        return markers
    }

    private fun currentStopOf(departure: PBDeparture?): DataStop? {
        if (departure == null) {
            logD("currentStop departure IS NULL")
            return null
        }

        // An internal leg never has a current stop.
        if (checkInternalLeg(departure)) {
            logD("currentStop departure IS checkInternalLeg")
            return null
        }

        // Solo calculamos si es odd/scheduled
        if (!(departure.odd || departure.scheduled)) return null

        // 1) Prioridad: próxima reserva pendiente por order
        val nextPending = departure.reservations
            ?.asSequence()
            ?.filter { it.state == "pending" || it.state.isNullOrEmpty() }
            ?.minByOrNull { it.order ?: 0 }

        // Si NO HAY reserva pendiente => el destino de la salida
        if (nextPending == null) {
            val startStopId = departure.startLocation?.stopId.orEmpty()
            val endStopId = departure.endLocation?.stopId.orEmpty()

            // Salida con parada de inicio o entrada con parada de fin: esa parada es el destino
            if (departure.direction == "out" && startStopId.isNotEmpty() || departure.direction == "in" && endStopId.isNotEmpty()) {
                val targetStopId = if (departure.direction == "out") startStopId else endStopId
                // first is the passenger total and second the passenger list, as used below.
                val passengers = getPassengers(departure)
                val destinyStop = getStop(targetStopId)
                return DataStop().apply {
                    status = "destiny"
                    stopId = targetStopId.ifEmpty { destinyStop?.id.orEmpty() }
                    stop = destinyStop
                    this.passengers = passengers.second
                    this.totalPassengers = passengers.first
                    name = departure.destinationPlaceShortName
                        ?: departure.destinationPlaceLongName
                        ?: destinyStop?.name
                        ?: context.getString(R.string.no_information)
                    address = destinyStop?.address.orEmpty()
                    timeArrive = departure.estimatedArrival
                }
            }

            // Sin parada conocida: solo el nombre del destino
            val passengers = getPassengers(departure)
            return DataStop().apply {
                status = "destiny"
                this.passengers = passengers.second
                this.totalPassengers = passengers.first
                name = departure.destinationPlaceShortName
                    ?: departure.destinationPlaceLongName
                    ?: ""
                address = ""
                timeArrive = departure.estimatedArrival
            }
        }

        // Hay una reserva pendiente: se muestra el nombre/dirección de su parada
        val reservation: PBUserReservation = nextPending

        val stopPassengers = getPassengers(departure, reservation.stopId)
        // The arrival time is only parsed on API 26 and above. Older devices get a null time.
        val stopTime = reservation.estimatedArrival?.let { some ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                utils.stringToDate(some)
            } else null
        }

        // Buscamos la parada “por id” o por “contexto de reserva”
        val stop = getStop(reservation.stopId) ?: getStopReservation(reservation)
        return DataStop().apply {
            status = "passenger"
            // stopId de la reserva o, en su defecto, el id de la parada
            stopId = nextPending.stopId ?: stop?.id.orEmpty()
            this.stop = stop
            this.passengers = stopPassengers.second
            totalPassengers = stopPassengers.first
            // Nombre de la parada, si no el de la reserva, si no "no info"
            name = stop?.name
                .takeIf { !it.isNullOrEmpty() }
                ?: nextPending.stopName
                    .takeIf { !it.isNullOrEmpty() }
                ?: context.getString(R.string.no_information)
            address = stop?.address
                .takeIf { !it.isNullOrEmpty() }
                ?: nextPending.stopAddress
                    .takeIf { !it.isNullOrEmpty() }
                ?: context.getString(R.string.no_information)
            timeArrive = stopTime
        }
    }

    private fun googleMapsRouteOf(departure: PBDeparture?): List<DataStopFlexibleMarker>? {
        if (departure == null || (departure.odd == false && departure.scheduled == false)) {
            return null
        }

        val mutableMap = mutableMapOf<String, DataStopFlexibleMarker>()
        val listStops = ArrayList<String>()
        // True only for "out". Any other direction value is treated as not outbound.
        val direction = departure.direction == "out"

        // Salida: primero la parada de inicio, luego las de las reservas; en entrada, la parada de fin al final
        if (direction && departure.odd) {
            // The start stop is added only for odd outbound departures, and always first.
            departure.startLocation?.stopId?.let { if (it.isNotEmpty()) listStops.add(departure.startLocation?.stopId.orEmpty()) }
        }

        // Nulls sort first when ordering by a nullable order. A repeated stop id keeps only its
        // first position, so stops A, B, A become A, B.
        departure.reservations?.sortedBy { it.order }?.forEach { reservation ->
            if (!reservation.stopId.isNullOrEmpty() && !listStops.any {
                    reservation.stopId == it
                }) {
                reservation.stopId?.let { listStops.add(it) }
            }
        }

        // The end stop goes last, after all reservation stops, and only for odd inbound
        // departures.
        if (departure.direction == "in" && departure.odd) departure.endLocation?.stopId?.let { if (it.isNotEmpty()) listStops.add(departure.endLocation?.stopId.orEmpty()) }

        // Si no están todas en memoria, se piden al proveedor
        val byIds = allStops.filter { listStops.contains(it.id) }
        // If any id is missing from the in-memory stops, all ids are fetched from the provider,
        // not just the missing ones.
        val stops = if (byIds.size != listStops.size) stopsProvider.getStops(*listStops.toTypedArray()) else byIds

        var index = 0
        // index advances only for stops that were found, so orders stay contiguous from 0. With
        // ids A, B, C and B not found, A gets 0 and C gets 1.
        listStops.forEach { stopId ->
            stops.firstOrNull { it.id == stopId }
                ?.let { stop ->
                    val stopFlexible = DataStopFlexibleMarker().apply {
                        order = index
                        this.stop = stop
                    }
                    mutableMap[stopId] = stopFlexible
                    index++
                }
        }

        if (mutableMap.isNotEmpty()) return mutableMap.values.toMutableList().sortedBy { it.order }

        // Sin paradas encontradas: las paradas de la ruta con su propio orden
        val routeStops = currentRoute?.stops?.filterNotNull().orEmpty()
        if (routeStops.isEmpty()) return null

        // This fallback keeps each route stop's own order instead of renumbering from 0.
        return routeStops.map {
            val stopFlexible = DataStopFlexibleMarker().apply {
                this.order = it.order
                this.stop = it
            }
            stopFlexible
        }
    }

}
