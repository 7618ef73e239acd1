/*
 * Keeps the preset chat messages from the driver JSON key as a Realm list of strings, or null if
 * the key is absent.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject

open class PBChatDefaultMessages: RealmObject()  {

    @Expose
    @SerializedName("driver")
    var driver: RealmList<String>? = null

}
