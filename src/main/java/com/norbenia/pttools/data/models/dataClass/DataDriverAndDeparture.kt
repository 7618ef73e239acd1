/*
 * Gson model pairing a nullable PBAuth driver and PBDeparture under the JSON keys driver and
 * departure; the class and both properties are open, so subclasses can override them.
 */
package com.norbenia.pttools.data.models.dataClass

import com.norbenia.pttools.data.models.PBAuth
import com.norbenia.pttools.data.models.PBDeparture
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

open class DataDriverAndDeparture(
        @Expose
        @SerializedName("driver")
        open var driver: PBAuth? = null,
        @Expose
        @SerializedName("departure")
        open var departure: PBDeparture? = null,
)
