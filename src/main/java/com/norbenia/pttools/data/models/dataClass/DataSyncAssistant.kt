/*
 * Bundles lists of departures, services and validations into one object that Gson maps to and from
 * JSON under the keys named by each SerializedName.
 */
package com.norbenia.pttools.data.models.dataClass

import com.norbenia.pttools.data.models.PBDeparture
import com.norbenia.pttools.data.models.PBService
import com.norbenia.pttools.data.models.PBValidation
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Each list defaults to null, so a list that is never set stays null rather than empty.
 */
open class DataSyncAssistant(
    @Expose
    @SerializedName("departures")
    open var departures: List<PBDeparture>? = null,
    @Expose
    @SerializedName("services")
    open var services: List<PBService>? = null,
    @Expose
    @SerializedName("validations")
    open var validations: List<PBValidation>? = null
)
