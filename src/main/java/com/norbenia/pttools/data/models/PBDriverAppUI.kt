/*
 * Holds driver-app UI flags from JSON; showTicketCounter stays null when the key is absent.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject

open class PBDriverAppUI: RealmObject() {

    @Expose @SerializedName("showTicketCounter") var showTicketCounter: Boolean? = null

}
