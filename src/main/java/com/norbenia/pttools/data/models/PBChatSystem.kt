/*
 * Holds chat settings from JSON, namely the preset messages and an enabled flag. Both stay null
 * when the server leaves them out.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

open class PBChatSystem: RealmObject()  {

    @Expose
    @SerializedName("defaultMessages")
    var defaultMessages: PBChatDefaultMessages? = null

    @Expose
    @SerializedName("enabled")
    var enabled: Boolean? = null

}
