/*
 * Groups bus settings, namely validation parameters, whether a driver code is used and a
 * PassengerList, as a Realm object with no primary key that is filled from JSON.
 */
package com.norbenia.buses.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class BusParams : RealmObject(){
    @Expose
    @SerializedName("validation")
    private var validation: BusValidationParams? = null

    @Expose
    @SerializedName("usesDriverCode")
    private var usesDriverCode: Boolean? = null

    @Expose
    @SerializedName("passengerList")
    private var passengerList : PassengerList? = null

    /**
     * Starts each object with a new BusValidationParams, usesDriverCode false and a new
     * PassengerList, so the getters return non-null values until a setter stores null.
     */
    init {
        validation =  BusValidationParams()
        usesDriverCode = false
        passengerList =  PassengerList()
    }

    fun getValidation() = validation
    fun setValidation(value: BusValidationParams?) { validation = value }

    fun getUsesDriverCode() = usesDriverCode
    fun setUsesDriverCode(value: Boolean?) { usesDriverCode = value }

    fun getPassengerList() = passengerList
    fun setPassengerList(value: PassengerList?) { passengerList = value }

}
