package com.norbenia.buses.ui.viewmodel.activities

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.norbenia.pttools.R
import com.norbenia.pttools.data.models.ARConfig
import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBRoute
import com.norbenia.pttools.data.models.PBStop
import com.norbenia.pttools.data.models.dataClass.DataStopFlexibleMarker
import com.norbenia.pttools.data.dataRealm.StopsRealm
import com.norbenia.pttools.interfaces.ValidationsListener
import com.norbenia.pttools.utils.UtilsNfc

class ActiveDepartureViewModel(application: Application
):
    AndroidViewModel(application),
    ValidationsListener {

    private lateinit var stopsProvider: StopsRealm
    /**
     * The companion helpers read this and stopsProvider; both must be assigned before
     * stopsFlexible runs, or lateinit access throws.
     */
    private lateinit var allStops: List<PBStop>

    lateinit var showUsesTickets: MediatorLiveData<Boolean>
        private set
    lateinit var showValidationManual: LiveData<Boolean>
        private set
    lateinit var showFullBusValidationManual: LiveData<Boolean>
        private set

    lateinit var showOpenReaderNFC: LiveData<Boolean>
        private set
    lateinit var showEmergencyCall: LiveData<Boolean>
        private set
    lateinit var showValidationButton: LiveData<Boolean>
        private set
    lateinit var showBarrier: LiveData<Boolean>
        private set
    private lateinit var context: Context

    companion object {

        //<editor-fold desc="Stops Section">
        private fun stopsFlexible(viewModel: ActiveDepartureViewModel, activeDeparture: PBDeparture?): List<DataStopFlexibleMarker>? {
            if(activeDeparture?.odd == true) {//calculate flexible stops only if it's odd
                var stopDestiny = DataStopFlexibleMarker()

                val stops :MutableMap<String, DataStopFlexibleMarker> = mutableMapOf()
                val startStopId = activeDeparture.startLocation?.stopId ?: ""
                val endStopId = activeDeparture.endLocation?.stopId ?: ""
                var virtualOrder = 1

                //to calculate the virtual order of each stop
                if(activeDeparture.direction=="in" && endStopId.isNotEmpty()){//is the main destiny if is in mode
                    val stop =  (viewModel.allStops).firstOrNull { it.id == endStopId  } ?: viewModel.stopsProvider.getStop(endStopId)
                    if(stop !=null) {

                        stops[stop.id] = DataStopFlexibleMarker(stop, emptyList(),null, "destiny", 0)
                        stopDestiny.stop = stop
                    }
                } else if (activeDeparture.direction=="out"&& startStopId.isNotEmpty()){//is the main destiny if is out mode
                    val stop =  (viewModel.allStops).firstOrNull { it.id == startStopId  }  ?: viewModel.stopsProvider.getStop(startStopId)
                    if(stop !=null){
                        stops[stop.id] = DataStopFlexibleMarker(stop, emptyList(), null, "destiny", 1)
                        stopDestiny.stop = stop
                        virtualOrder = 2
                    }
                }
                var passengersIds : MutableMap<String, MutableList<String>> = mutableMapOf()
                var unrecognizedPassengersIds : MutableMap<String, Int> = mutableMapOf()

                //to group the passengers and the unidentified passenger counts by stop
                activeDeparture.reservations?.sortedBy { it.order }?.forEach {reservation ->
                    val stopId = reservation.stopId ?: ""

                    if(!passengersIds.containsKey(reservation.stopId)){
                        passengersIds[stopId] = mutableListOf()
                    }

                    if(reservation.userId!=null){
                            passengersIds[stopId]?.add(reservation.userId ?: "")
                    }

                    if(reservation.userQty!=null){
                        if(!unrecognizedPassengersIds.containsKey(reservation.stopId)){
                            unrecognizedPassengersIds[stopId] = 0
                        }

                        // A stop's unidentified count is the sum of userQty over its reservations,
                        // e.g. 2 + 1 gives 3.
                        unrecognizedPassengersIds[stopId] = (unrecognizedPassengersIds[stopId] ?: 0 ) + (reservation.userQty ?: 0)
                    }

                    if(stopId.isNotEmpty()&&!stops.containsKey(stopId) ){

                        // This placeholder has no stop and order 0; it keeps order 0 if the stop
                        // is never resolved below.
                        stops[stopId] = DataStopFlexibleMarker(null, emptyList(), null, "stop", 0)
                    }
                }

                //to calculate virtual orders of each stop and to get the others stops including the passenger ids
                var myStopsList =viewModel.allStops.filter { stops.containsKey(it.id) }

                // If any key is missing from the cached stops, every key is looked up again
                // through the provider.
                if(myStopsList.size !=stops.keys.size ){
                    myStopsList = viewModel.stopsProvider.getStops(*stops.keys.distinct().toTypedArray())
                }

                val mapCommunityUser = passengersIds
                // Stops are numbered in order of their first reservation. In "out" mode with start
                // S and reservations at A and then B, the orders are S=1, A=2, B=3.
                mapCommunityUser.forEach { (stopId, passengersIds) ->

                    val stop =  myStopsList.firstOrNull { it.id == stopId  }

                    // The destination stop is marked "destiny" here even when it also has
                    // reservations.
                    if(stop!=null && stopDestiny.stop?.id == stopId) {

                        val listCommunity = ArrayList<ARUser>()
                        viewModel.getCommunityUsers(passengersIds).forEach { listCommunity.add(it) }


                        if(unrecognizedPassengersIds.containsKey(stopId)&& (unrecognizedPassengersIds[stopId] ?: 0 ) >0) {
                                val userNotRecognized = ARUser()
                                // The unidentified passengers appear as one entry with the count
                                // appended, e.g. " (3)".
                                userNotRecognized.name = viewModel.context.getString(R.string.not_individualized) + " (${unrecognizedPassengersIds[stopId]})"
                                listCommunity.add(userNotRecognized)
                        }

                        if(!stops.containsKey(stopId)){
                            stops[stopId] = DataStopFlexibleMarker(stop, listCommunity.toList(), activeDeparture.reservations?.filter { it.stopId==stopId }, "destiny", virtualOrder)
                        }else{
                            stops[stopId]?.stop = stop
                            stops[stopId]?.passengers = listCommunity.toList()
                            stops[stopId]?.reservations = activeDeparture.reservations?.filter { it.stopId==stopId }
                            stops[stopId]?.type = "destiny"
                            // a stop that already has an order keeps it and does not consume a virtual order
                            if(stops[stopId]?.order == 0) stops[stopId]?.order = virtualOrder else return@forEach

                        }
                        virtualOrder++

                    } else if(stop !=null) {
                        val listCommunity = ArrayList<ARUser>()
                        viewModel.getCommunityUsers(passengersIds).forEach { listCommunity.add(it) }

                        if(unrecognizedPassengersIds.containsKey(stopId)&& (unrecognizedPassengersIds[stopId] ?: 0 ) > 0) {
                            val userNotRecognized = ARUser()
                            userNotRecognized.name = viewModel.context.getString(R.string.not_individualized) +  " (${unrecognizedPassengersIds[stopId]})"
                            listCommunity.add(userNotRecognized)
                        }

                        if(!stops.containsKey(stopId)){
                            stops[stopId] = DataStopFlexibleMarker(stop, listCommunity.toList(), activeDeparture.reservations?.filter { it.stopId==stopId },"stop", virtualOrder)
                        }else{
                            stops[stopId]?.stop = stop
                            stops[stopId]?.passengers = listCommunity.toList()
                            stops[stopId]?.reservations = activeDeparture.reservations?.filter { it.stopId==stopId }
                            stops[stopId]?.type = "stop"
                            // As in the destination branch, an entry that already has an order
                            // keeps it and skips the increment.
                            if(stops[stopId]?.order == 0) stops[stopId]?.order = virtualOrder else return@forEach
                        }
                        virtualOrder++
                    }
                }
                // This gives the destination an entry when no reservation points at it. An "in"
                // destination still at order 0 gets the next virtual order, so with reservations
                // at A and B it ends up A=1, B=2, destination=3.
                if((stopDestiny.stop?.id?.isNotEmpty() == true) && !passengersIds.keys.contains(stopDestiny.stop?.id ?: "")){//validation to calculate the others community in the destiny stop
                    val stop =  myStopsList.firstOrNull { it.id == stopDestiny.stop?.id  }
                    val listCommunity = ArrayList<ARUser>()

                    if(unrecognizedPassengersIds.containsKey(stopDestiny.stop?.id)&& (unrecognizedPassengersIds[stopDestiny.stop?.id] ?: 0 ) > 0) {
                        val userNotRecognized = ARUser()
                        userNotRecognized.name = viewModel.context.getString(R.string.not_individualized) +  " (${unrecognizedPassengersIds[stopDestiny.stop?.id]})"
                        listCommunity.add(userNotRecognized)
                    }

                    if(!stops.containsKey(stopDestiny.stop?.id)){
                        stops[stopDestiny.stop?.id ?: ""] = DataStopFlexibleMarker(stop, listCommunity.toList(), activeDeparture.reservations?.filter { it.stopId==stopDestiny.stop?.id },"destiny", virtualOrder)
                    }else{
                        stops[stopDestiny.stop?.id ?: ""]?.stop = stop
                        stops[stopDestiny.stop?.id ?: ""]?.passengers = listCommunity.toList()
                        stops[stopDestiny.stop?.id ?: ""]?.reservations = activeDeparture.reservations?.filter { it.stopId==stopDestiny.stop?.id }
                        stops[stopDestiny.stop?.id ?: ""]?.type = "destiny"
                        if(stops[stopDestiny.stop?.id ?: ""]?.order == 0) stops[stopDestiny.stop?.id ?: ""]?.order = virtualOrder

                    }
                }


                // Entries still at order 0 sort first; sortedBy is stable, so ties keep their map
                // order.
                return stops.values.sortedBy { it.order }
            }
            // Returns null when the departure is missing or odd is not true.
            return null
        }

        //</editor-fold>


        private fun isManualValidationAllowed(currentRoute: PBRoute?): Boolean {
            return if(currentRoute!=null) {
                currentRoute.allowsManualValidation == true
            } else false
        }

        private fun isFullBusManualValidationAllowed(currentRoute: PBRoute?): Boolean {
            // Both allowsManualValidation and hasCapacity must be true; a null value counts as
            // false.
            return (currentRoute != null && currentRoute.allowsManualValidation == true ) && currentRoute.hasCapacity == true
        }

        private fun canOpenReaderNfc(viewModel: ActiveDepartureViewModel, departureConfig: ARConfig?): Boolean {
            val isValidationInternalNFC = departureConfig?.privateBus?.validation?.usesInternalNFC == true
            // The device NFC check runs only when the config asks for internal NFC.
            return isValidationInternalNFC && UtilsNfc.checkNfc(viewModel.context)
        }

        private fun isEmergencyCallEnabled(departureConfig: ARConfig?): Boolean {
            return departureConfig?.privateBus?.emergencyCallSettings?.enabled == true
        }

        private fun isValidationButtonEnabled(departureConfig: ARConfig?): Boolean {
            return departureConfig?.privateBus?.validation?.enabled == true
        }

        private fun hasBarrier(currentRoute: PBRoute?): Boolean {
            return currentRoute?.hasBarrier == true
        }


    }

}
