/*
 * Describes one leg as Gson-mapped JSON stored by Realm with no primary key, so each saved leg is
 * a separate row. It links to PBLocation objects for its start and end points and holds three
 * lists of PBParamResponse entries. The scalar fields start null, while the three lists start
 * empty. Callers can add to a list without a null check unless a setter has replaced that list
 * with null.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.RealmClass
import java.util.Date

@RealmClass
open class PBLeg : RealmObject() {
    @SerializedName("type")
    @Expose
    private var type: String? = null

    @SerializedName("driverId")
    @Expose
    private var driverId: String? = null

    /**
     * Both times are nullable and independent; nothing here requires endedAt to follow startedAt.
     */
    @SerializedName("startedAt")
    @Expose
    private var startedAt: Date? = null

    @SerializedName("endedAt")
    @Expose
    private var endedAt: Date? = null

    /**
     * Each of the four location fields is a separate PBLocation reference. PBLocation draws a
     * fresh internalId for each instance, so JSON without internalId gives each location a new key
     * on every save instead of matching an existing row.
     */
    @SerializedName("startLocation")
    @Expose
    private var startLocation: PBLocation? = null

    @SerializedName("endLocation")
    @Expose
    private var endLocation: PBLocation? = null

    @SerializedName("realStartLocation")
    @Expose
    private var realStartLocation: PBLocation? = null

    @SerializedName("realEndLocation")
    @Expose
    private var realEndLocation: PBLocation? = null

    /**
     * Defaults to an empty unmanaged RealmList; JSON that contains this key replaces the whole
     * list rather than adding to it.
     */
    @SerializedName("customParamsAtStart")
    @Expose
    private var customParamsAtStart: RealmList<PBParamResponse>? = RealmList()

    @SerializedName("customParamsAtTheEnd")
    @Expose
    private var customParamsAtTheEnd: RealmList<PBParamResponse>? = RealmList()

    @SerializedName("preTripChecklist")
    @Expose
    private var preTripChecklist: RealmList<PBParamResponse>? = RealmList()

    // Getters and setters for the fields

    fun getType(): String? = type;
    fun setType(value: String?) {
        type = value
    }

    fun getDriverId(): String? = driverId;
    fun setDriverId(value: String?) {
        driverId = value
    }

    fun getStartedAt(): Date? = startedAt;
    fun setStartedAt(value: Date?) {
        startedAt = value
    }

    fun getEndedAt(): Date? = endedAt;
    fun setEndedAt(value: Date?) {
        endedAt = value
    }

    fun getStartLocation(): PBLocation? = startLocation;
    fun setStartLocation(value: PBLocation?) {
        startLocation = value
    }

    fun getEndLocation(): PBLocation? = endLocation;
    fun setEndLocation(value: PBLocation?) {
        endLocation = value
    }

    fun getRealStartLocation(): PBLocation? = realStartLocation;
    fun setRealStartLocation(value: PBLocation?) {
        realStartLocation = value
    }

    fun getRealEndLocation(): PBLocation? = realEndLocation;
    fun setRealEndLocation(value: PBLocation?) {
        realEndLocation = value
    }

    fun getCustomParamsAtStart(): RealmList<PBParamResponse>? = customParamsAtStart;
    fun setCustomParamsAtStart(value: RealmList<PBParamResponse>?) {
        customParamsAtStart = value
    }

    fun getCustomParamsAtTheEnd(): RealmList<PBParamResponse>? = customParamsAtTheEnd;
    fun setCustomParamsAtTheEnd(value: RealmList<PBParamResponse>?) {
        customParamsAtTheEnd = value
    }

    fun getPreTripChecklist(): RealmList<PBParamResponse>? = preTripChecklist;
    fun setPreTripChecklist(value: RealmList<PBParamResponse>?) {
        preTripChecklist = value
    }
}
