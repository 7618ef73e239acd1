/*
 * Holds app version settings, which Gson reads from JSON keys of the same names. Every field is
 * nullable and defaults to null.
 */
package com.norbenia.pttools.data.models.dataClass

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * The class and its properties are open, so subclasses can override them.
 */
open class DataAppVersion(
    @SerializedName("version")
    @Expose
    open var version: Int? = null,

    @SerializedName("countryCode")
    @Expose
    open var countryCode: String? = null,

    @SerializedName("showNotice")
    @Expose
    open var showNotice: Boolean? = null,

    @SerializedName("forceUpdate")
    @Expose
    open var forceUpdate: Boolean? = null
)
