/*
 * Holds one check of a position against a stop for a departure: coordinates, creation time, a
 * fence result, speed, distance and a simulated flag. It is stored as a Realm row and mapped to
 * and from JSON by Gson. Each public getter and setter calls the matching realmGet$ or realmSet$
 * method of the Realm proxy interface, and on an unmanaged instance that method reads or writes
 * the private field. A Realm-managed subclass overrides those methods to reach the stored row
 * instead. The init block injects the context first and then writes the empty-string defaults for
 * id, stopId and departureId.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import io.realm.com_norbenia_pttools_data_models_PBStopCheckRealmProxyInterface
import io.realm.internal.RealmObjectProxy

import java.util.Date

/**
 * Declared open because Realm extends each model class with its own proxy subclass, and Kotlin
 * classes are final otherwise.
 */
@RealmClass
open class PBStopCheck : RealmObject(), com_norbenia_pttools_data_models_PBStopCheckRealmProxyInterface {

    /**
     * Primary key read from the JSON key "_id"; Realm keeps at most one row per id value, so a
     * second check stored with the same id meets the existing row instead of adding a new one.
     */
    @PrimaryKey
    @SerializedName("_id")
    @Expose

    private var id: String? = null
    @SerializedName("stopId")
    @Expose

    private var stopId: String? = null
    @SerializedName("departureId")
    @Expose

    private var departureId: String? = null
    /**
     * Latitude and longitude are primitive doubles that start at 0.0, so a check whose JSON lacks
     * them reads back as 0.0, the same as a real zero coordinate.
     */
    @SerializedName("latitude")
    @Expose

    private var latitude: Double = 0.toDouble()
    @SerializedName("longitude")
    @Expose

    private var longitude: Double = 0.toDouble()
    /**
     * Gson turns createdAt into a java.util.Date with its configured date format; text it cannot
     * parse makes deserialization fail rather than leave null.
     */
    @SerializedName("createdAt")
    @Expose

    private var createdAt: Date? = null
    /**
     * insideFence, speed, distance and simulated are nullable boxed types, so a value absent from
     * the JSON stays null instead of becoming false or 0.
     */
    @SerializedName("insideFence")
    @Expose

    private var insideFence: Boolean? = null
    @SerializedName("speed")
    @Expose

    private var speed: Float? = null
    @SerializedName("distance")
    @Expose

    private var distance: Float? = null
    @SerializedName("simulated")
    @Expose

    private var simulated: Boolean? = null

    // Managed proxies must receive their Realm context before any field is touched
    init {
        if (this is RealmObjectProxy)
            this.`realm$injectObjectContext`()
        // The defaults go through the realmSet$ methods rather than the fields so that a proxy
        // subclass intercepts them. Gson builds instances through this no-arg constructor, so JSON
        // without these keys keeps the empty strings.
        this.`realmSet$id`("")
        this.`realmSet$stopId`("")
        this.`realmSet$departureId`("")
    }

    fun getId(): String? {
        return this.`realmGet$id`()
    }

    fun setId(id: String) {
        this.`realmSet$id`(id)
    }

    fun getStopId(): String? {
        return this.`realmGet$stopId`()
    }

    fun setStopId(stopId: String) {
        this.`realmSet$stopId`(stopId)
    }

    fun getDepartureId(): String? {
        return this.`realmGet$departureId`()
    }

    fun setDepartureId(departureId: String) {
        this.`realmSet$departureId`(departureId)
    }

    fun getLatitude(): Double {
        return this.`realmGet$latitude`()
    }

    fun setLatitude(latitude: Double) {
        this.`realmSet$latitude`(latitude)
    }

    fun getLongitude(): Double {
        return this.`realmGet$longitude`()
    }

    fun setLongitude(longitude: Double) {
        this.`realmSet$longitude`(longitude)
    }

    fun getCreatedAt(): Date? {
        return this.`realmGet$createdAt`()
    }

    fun setCreatedAt(createdAt: Date?) {
        this.`realmSet$createdAt`(createdAt)
    }

    fun getInsideFence(): Boolean? {
        return this.`realmGet$insideFence`()
    }

    fun setInsideFence(insideFence: Boolean?) {
        this.`realmSet$insideFence`(insideFence)
    }

    fun getSpeed(): Float? {
        return this.`realmGet$speed`()
    }

    fun setSpeed(speed: Float?) {
        this.`realmSet$speed`(speed)
    }

    fun getDistance(): Float? {
        return this.`realmGet$distance`()
    }

    fun setDistance(distance: Float?) {
        this.`realmSet$distance`(distance)
    }

    fun getSimulated(): Boolean? {
        return this.`realmGet$simulated`()
    }

    fun setSimulated(simulated: Boolean?) {
        this.`realmSet$simulated`(simulated)
    }

    /**
     * Plain field access for unmanaged instances; a managed proxy overrides each of these methods
     * so that reads and writes reach the database row.
     */
    override fun `realmGet$id`(): String? {
        return id
    }

    override fun `realmSet$id`(id: String) {
        this.id = id
    }

    override fun `realmGet$stopId`(): String? {
        return stopId
    }

    override fun `realmSet$stopId`(stopId: String) {
        this.stopId = stopId
    }

    override fun `realmGet$departureId`(): String? {
        return departureId
    }

    override fun `realmSet$departureId`(departureId: String) {
        this.departureId = departureId
    }

    override fun `realmGet$latitude`(): Double {
        return latitude
    }

    override fun `realmSet$latitude`(latitude: Double) {
        this.latitude = latitude
    }

    override fun `realmGet$longitude`(): Double {
        return longitude
    }

    override fun `realmSet$longitude`(longitude: Double) {
        this.longitude = longitude
    }

    override fun `realmGet$createdAt`(): Date? {
        return createdAt
    }

    override fun `realmSet$createdAt`(createdAt: Date?) {
        this.createdAt = createdAt
    }

    override fun `realmGet$insideFence`(): Boolean? {
        return insideFence
    }

    override fun `realmSet$insideFence`(insideFence: Boolean?) {
        this.insideFence = insideFence
    }

    override fun `realmGet$speed`(): Float? {
        return speed
    }

    override fun `realmSet$speed`(speed: Float?) {
        this.speed = speed
    }

    override fun `realmGet$distance`(): Float? {
        return distance
    }

    override fun `realmSet$distance`(distance: Float?) {
        this.distance = distance
    }

    override fun `realmGet$simulated`(): Boolean? {
        return simulated
    }

    override fun `realmSet$simulated`(simulated: Boolean?) {
        this.simulated = simulated
    }

}
