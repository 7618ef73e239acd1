/*
 * Records one app-usage history entry, mapped from JSON by Gson and stored by Realm under its _id
 * primary key. Its four String fields start empty in the init block, while createdAt and both
 * coordinates stay null until set or read from JSON.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import java.util.Date

@RealmClass
open class PBHistoryUseApp : RealmObject() {
    /**
     * Realm primary key: an upsert of another entry with the same id overwrites this one, and the
     * empty default is itself a valid key.
     */
    @SerializedName("_id")
    @Expose
    @PrimaryKey
    private var id : String

    @SerializedName("departureId")
    @Expose
    private var departureId: String

    @SerializedName("type")
    @Expose
    private var type: String

    @SerializedName("activity")
    @Expose
    private var activity: String

    @SerializedName("createdAt")
    @Expose
    private var createdAt: Date? = null

    /**
     * Nullable, so a missing coordinate stays null and is not read as 0.0.
     */
    @SerializedName("latitude")
    @Expose
    private var latitude: Double? = null

    @SerializedName("longitude")
    @Expose
    private var longitude: Double? = null

    // Getters and setters for the properties

    fun getId(): String = id

    fun setId(value: String) {
        id = value;
    }

    fun getDepartureId(): String = departureId

    fun setDepartureId(value: String) {
        departureId = value
    }

    fun getType(): String = type

    fun setType(value: String) {
        type = value
    }

    fun getActivity(): String = activity

    fun setActivity(value: String) {
        activity = value
    }

    fun getCreatedAt(): Date? = createdAt

    fun setCreatedAt(value: Date?) {
        createdAt = value
    }

    fun getLatitude(): Double? = latitude

    fun setLatitude(value: Double?) {
        latitude = value
    }

    fun getLongitude(): Double? = longitude

    fun setLongitude(value: Double?) {
        longitude = value
    }

    init {
        this.id = "";
        this.departureId = "";
        this.type = "";
        this.activity = "";
    }
}
