/*
 * Stores one bus departure in Realm and fills it with Gson from backend JSON, with each annotated
 * field mapped to the JSON key in its @SerializedName. Seats, reservations and validations are
 * nested Realm lists that are saved together with the departure. The fields at the end have no
 * Gson annotations and only hold state kept on the device.
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.Date

@RealmClass
open class PBDeparture: RealmObject() {

    /**
     * The backend _id is the Realm primary key, so no two stored departures can share an id.
     */
    @PrimaryKey
    @Expose
    @SerializedName("_id")
    var id : String = ""

    @Expose
    @SerializedName("routeId")
    var routeId : String = ""

    @Expose
    @SerializedName("communities")
    var communities : RealmList<String> = RealmList()

    @Expose
    @SerializedName("communityId")
    var communityId : String = ""

    @Expose
    @SerializedName("token")
    var accessToken : String = ""

    @Expose
    @SerializedName("active")
    var active : Boolean = false



    @Expose
    @SerializedName("busCode")
    var busCode : String = ""

    /**
     * The value stays -1 when the JSON has no capacity key. The counters below stay 0 in that
     * case.
     */
    @Expose
    @SerializedName("capacity")
    var capacity : Int = -1

    @Expose
    @SerializedName("rounds")
    var rounds : Int = 0

    @Expose
    @SerializedName("tickets")
    var tickets : Int = 0

    @Expose
    @SerializedName("enabledSeats")
    var enabledSeats : RealmList<PBEnabledSeats> = RealmList()

    @Expose
    @SerializedName("vehicleId")
    var vehicleId : String = ""

    @Expose
    @SerializedName("scheduled")
    var scheduled : Boolean = false


    /**
     * This is null until an answer supplies it, because no default date is set.
     */
    @Expose
    @SerializedName("serviceDate")
    var serviceDate : Date? = null


    @Expose
    @SerializedName("reservations")
    var reservations : RealmList<PBUserReservation> = RealmList()


    @Expose
    @SerializedName("boardings")
    var boardings : Int = 0


    @Expose
    @SerializedName("unboardings")
    var unboardings : Int = 0


    /**
     * Unlike its neighbours, this field has no Gson annotations.
     */
    var validations : RealmList<PBValidationInfo> = RealmList()

    // People on board, as the boarding and unboarding answers count them.
    @Expose
    @SerializedName("checkins")
    var checkins : Int = 0

    // Kept on the device only: the end the backend scheduled ("showEndDeparture") and the state of a
    // departure stopped remotely.
    var end_date : String? = null
    var end_date_countdown : Int = 0
    var countSyncRetry : Int = 0
    var canceledReason : String? = null
    var done : Boolean = false
    var canceled : Boolean = false

}
