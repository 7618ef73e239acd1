/*
 * Records the outcome of one validation: who was checked, the seat, whether it passed, when it
 * happened, the listed reasons and whether it has been synced.
 */
package com.norbenia.pttools.data.models.dataClass

import com.norbenia.pttools.data.models.ARUser
import com.norbenia.pttools.data.models.PBPassenger
import com.norbenia.pttools.data.models.WBPBUser
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * Only user and validated carry Expose, so a Gson set to require that annotation reads and writes
 * just these two; type starts as "qr".
 */
data class DataValidationInfo(
    var passenger: PBPassenger? = null,
    @SerializedName("user")
    @Expose
    var user: ARUser? = null,
    var wbUser: WBPBUser? = null,
    var type: String = "qr",
    var seat: String? = null,
    @SerializedName("validated")
    @Expose
    var validated: Boolean? = null,
    var createdAt: Date? = null,
    var reasons: List<String>? = null,
    var synced: Boolean? = null
)
