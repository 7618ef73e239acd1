/*
 * Holds hours, minutes and seconds as three separate nullable Ints, read from JSON by Gson and
 * stored by Realm; absent keys stay null, and the setters take any value without range checks or
 * carrying between fields.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class PBHoursMinutesSeconds : RealmObject() {
    @SerializedName("hours")
    @Expose
    private var hours: Int? = null

    @SerializedName("minutes")
    @Expose
    private var minutes: Int? = null

    @SerializedName("seconds")
    @Expose
    private var seconds: Int? = null

    fun getHours(): Int? = hours

    fun setHours(value: Int?) {
        hours = value;
    }

    fun getMinutes(): Int? = minutes

    fun setMinutes(value: Int?) {
        minutes = value;
    }

    fun getSeconds(): Int? = seconds

    fun setSeconds(value: Int?) {
        seconds = value;
    }
}
