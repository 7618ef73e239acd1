/*
 * Holds the token set from an auth response as a Realm object that Gson populates by JSON key.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import io.realm.RealmObject
import io.realm.annotations.RealmClass

import java.util.Date

@RealmClass
open class PBOAuth : RealmObject() {

    @SerializedName("refreshId")
    @Expose
    var refreshId: String = ""

    @SerializedName("accessToken")
    @Expose
    var accessToken: String = ""

    @SerializedName("realtimeToken")
    @Expose
    var realtimeToken: String = ""

    /**
     * Defaults to the time of construction, so a payload without expiresAt yields a time near
     * parse time rather than null.
     */
    @SerializedName("expiresAt")
    @Expose
    var expiresAt: Date? = Date()
}
