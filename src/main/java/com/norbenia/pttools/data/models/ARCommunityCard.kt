/*
 * Stores one card id read from the JSON key cardId; a missing key leaves it as an empty string.
 */
package com.norbenia.pttools.data.models

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject

/**
 * Without a primary key, each saved card becomes a separate Realm object.
 */
open class ARCommunityCard : RealmObject() {
    @Expose
    @SerializedName("cardId")
    var cardId: String = ""
}
