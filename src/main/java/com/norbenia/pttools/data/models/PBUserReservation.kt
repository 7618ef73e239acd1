/*
 * Models one user's reservation at a stop. It holds ids, an order, a validation flag,
 * estimated-arrival text, the stop's name and address, a state, a skip reason, a user quantity, a
 * seat and a direction. It is stored as a Realm row keyed by "_id" and filled from JSON by Gson.
 * Callers use the public getters and setters, which call the realmGet$ and realmSet$ accessors of
 * the Realm proxy interface; those read the private fields only on an unmanaged instance.
 * Construction injects the Realm context first and then sets id to an empty string.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import io.realm.com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface
import io.realm.internal.RealmObjectProxy

@RealmClass
 open class PBUserReservation : RealmObject(), com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface {

    /**
     * As primary key, _id allows one stored reservation per value, so storing a reservation again
     * with the same id meets the existing row instead of adding another.
     */
    @PrimaryKey
    @Index
    @SerializedName("_id")
    @Expose
    private var id: String? = null
    @SerializedName("userId")
    @Expose
    private var userId: String? = null
    @SerializedName("stopId")
    @Expose
    private var stopId: String? = null
    /**
     * order is a nullable boxed Int, so an absent order stays null and must be handled before it
     * is compared with another reservation's order.
     */
    @SerializedName("order")
    @Expose
    private var order: Int? = null
    /**
     * validated has three states: true, false, or null when the JSON omitted it.
     */
    @SerializedName("validated")
    @Expose
    private var validated: Boolean? = null
    /**
     * estimatedArrival is kept as the raw JSON string; nothing here parses it into a time, so any
     * comparison on it is textual.
     */
    @SerializedName("estimatedArrival")
    @Expose
    private var estimatedArrival: String? = null
    @SerializedName("stopName")
    @Expose
    private var stopName: String? = null
    @SerializedName("stopAddress")
    @Expose
    private var stopAddress: String? = null
    /**
     * state and skipReason are plain strings; this class applies no set of allowed values and does
     * not tie one to the other.
     */
    @SerializedName("state")
    @Expose
    private var state: String? = null
    @SerializedName("skipReason")
    @Expose
    private var skipReason: String? = null
    /**
     * userQty is nullable, so an absent count reads as null, not 0.
     */
    @SerializedName("userQty")
    @Expose
    private var userQty: Int? = null
    @SerializedName("seat")
    @Expose
    private var seat: String? = null
    @SerializedName("direction")
    @Expose
    private var direction: String? = null

    // Managed proxies must receive their Realm context before any field is touched
    init {
        if (this is RealmObjectProxy)
            this.`realm$injectObjectContext`()
        // id is the only field given a default, so a reservation built in code has every other
        // field null until its setter is called.
        this.`realmSet$id`("")
    }

    fun getId(): String? {
        return this.`realmGet$id`()
    }

    fun setId(id: String) {
        this.`realmSet$id`(id)
    }

    fun getUserId(): String? {
        return this.`realmGet$userId`()
    }

    fun setUserId(userId: String?) {
        this.`realmSet$userId`(userId)
    }

    fun getStopId(): String? {
        return this.`realmGet$stopId`()
    }

    fun setStopId(stopId: String?) {
        this.`realmSet$stopId`(stopId)
    }

    fun getOrder(): Int? {
        return this.`realmGet$order`()
    }

    fun setOrder(order: Int?) {
        this.`realmSet$order`(order)
    }

    fun getValidated(): Boolean? {
        return this.`realmGet$validated`()
    }

    fun setValidated(validated: Boolean?) {
        this.`realmSet$validated`(validated)
    }

    fun getEstimatedArrival(): String? {
        return this.`realmGet$estimatedArrival`()
    }

    fun setEstimatedArrival(estimatedArrival: String?) {
        this.`realmSet$estimatedArrival`(estimatedArrival)
    }

    fun getStopName(): String? {
        return this.`realmGet$stopName`()
    }

    fun setStopName(stopName: String?) {
        this.`realmSet$stopName`(stopName)
    }

    fun getStopAddress(): String? {
        return this.`realmGet$stopAddress`()
    }

    fun setStopAddress(stopAddress: String?) {
        this.`realmSet$stopAddress`(stopAddress)
    }

    fun getState(): String? {
        return this.`realmGet$state`()
    }

    fun setState(state: String?) {
        this.`realmSet$state`(state)
    }

    fun getSkipReason(): String? {
        return this.`realmGet$skipReason`()
    }

    fun setSkipReason(skipReason: String?) {
        this.`realmSet$skipReason`(skipReason)
    }

    fun getUserQty(): Int? {
        return this.`realmGet$userQty`()
    }

    fun setUserQty(userQty: Int?) {
        this.`realmSet$userQty`(userQty)
    }

    fun getSeat(): String? {
        return this.`realmGet$seat`()
    }

    fun setSeat(seat: String?) {
        this.`realmSet$seat`(seat)
    }

    fun getDirection(): String? {
        return this.`realmGet$direction`()
    }

    fun setDirection(direction: String?) {
        this.`realmSet$direction`(direction)
    }

    /**
     * Field-level accessors are used while the object is unmanaged; Realm's proxy subclass
     * overrides each pair so that reads and writes reach the stored row.
     */
    override fun `realmGet$id`(): String? {
        return id
    }

    override fun `realmSet$id`(id: String) {
        this.id = id
    }

    override fun `realmGet$userId`(): String? {
        return userId
    }

    override fun `realmSet$userId`(userId: String?) {
        this.userId = userId
    }

    override fun `realmGet$stopId`(): String? {
        return stopId
    }

    override fun `realmSet$stopId`(stopId: String?) {
        this.stopId = stopId
    }

    override fun `realmGet$order`(): Int? {
        return order
    }

    override fun `realmSet$order`(order: Int?) {
        this.order = order
    }

    override fun `realmGet$validated`(): Boolean? {
        return validated
    }

    override fun `realmSet$validated`(validated: Boolean?) {
        this.validated = validated
    }

    override fun `realmGet$estimatedArrival`(): String? {
        return estimatedArrival
    }

    override fun `realmSet$estimatedArrival`(estimatedArrival: String?) {
        this.estimatedArrival = estimatedArrival
    }

    override fun `realmGet$stopName`(): String? {
        return stopName
    }

    override fun `realmSet$stopName`(stopName: String?) {
        this.stopName = stopName
    }

    override fun `realmGet$stopAddress`(): String? {
        return stopAddress
    }

    override fun `realmSet$stopAddress`(stopAddress: String?) {
        this.stopAddress = stopAddress
    }

    override fun `realmGet$state`(): String? {
        return state
    }

    override fun `realmSet$state`(state: String?) {
        this.state = state
    }

    override fun `realmGet$skipReason`(): String? {
        return skipReason
    }

    override fun `realmSet$skipReason`(skipReason: String?) {
        this.skipReason = skipReason
    }

    override fun `realmGet$userQty`(): Int? {
        return userQty
    }

    override fun `realmSet$userQty`(userQty: Int?) {
        this.userQty = userQty
    }

    override fun `realmGet$seat`(): String? {
        return seat
    }

    override fun `realmSet$seat`(seat: String?) {
        this.seat = seat
    }

    override fun `realmGet$direction`(): String? {
        return direction
    }

    override fun `realmSet$direction`(direction: String?) {
        this.direction = direction
    }

}
