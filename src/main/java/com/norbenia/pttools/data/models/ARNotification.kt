/*
 * Holds a notification record that Gson fills from JSON keys, Realm stores under its id, and
 * Android passes between components as a Parcelable. The companion Parceler replaces the generated
 * parceling: write flattens every field into the parcel, and create builds a fresh instance by
 * reading them back in the same order.
 */
package com.norbenia.pttools.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.Index
import io.realm.annotations.PrimaryKey
import io.realm.annotations.RealmClass
import kotlinx.parcelize.Parceler
import kotlinx.parcelize.Parcelize
import java.util.Date

@Parcelize
@RealmClass
open class ARNotification : RealmObject(), Parcelable {
    /**
     * Realm primary key, so at most one stored notification can have a given id; it stays an empty
     * string until Gson or create sets it.
     */
    @PrimaryKey
    @Index
    @Expose
    @SerializedName("_id")
    var id: String = ""

    @Expose
    @SerializedName("createdAt")
    var createdAt: Date? = null

    @Expose
    @SerializedName("action")
    var action: String? = null

    @Expose
    @SerializedName("title")
    var title: String? = null

    @Expose
    @SerializedName("body")
    var body: String? = null

    @Expose
    @SerializedName("isPending")
    var isPending: Boolean = true

    @Expose
    @SerializedName("pushTitle")
    var pushTitle: String? = null

    @Expose
    @SerializedName("pushContent")
    var pushContent: String? = null

    @Expose
    @SerializedName("fullTitle")
    var fullTitle: String? = null

    @Expose
    @SerializedName("fullContent")
    var fullContent: String? = null

    @Expose
    @SerializedName("fullImage")
    var fullImage: String? = null

    @Expose
    @SerializedName("fullButtonText")
    var fullButtonText: String? = null

    @Expose
    @SerializedName("fullCTA")
    var fullCTA: String? = null

    @Expose
    @SerializedName("fullExternalURL")
    var fullExternalURL: String? = null

    companion object : Parceler<ARNotification> {
        /**
         * A Parcel holds no field names, so create must read in exactly this order; a new field
         * has to go at the same position in both methods.
         */
        override fun ARNotification.write(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeSerializable(createdAt)
            parcel.writeString(action)
            parcel.writeString(title)
            parcel.writeString(body)
            // The flag goes out as an int, with true written as 1 and false as 0, and create turns
            // it back with != 0.
            parcel.writeInt(if (isPending) 1 else 0)
            parcel.writeString(pushTitle)
            parcel.writeString(pushContent)
            parcel.writeString(fullTitle)
            parcel.writeString(fullContent)
            parcel.writeString(fullImage)
            parcel.writeString(fullButtonText)
            parcel.writeString(fullCTA)
            parcel.writeString(fullExternalURL)
        }

        override fun create(parcel: Parcel): ARNotification = ARNotification().apply {
            // readString returns a nullable value but id is non-null, so a null read falls back to
            // an empty string.
            id = parcel.readString() ?: ""
            // The cast accepts null, so a notification written without createdAt comes back with
            // createdAt still null.
            createdAt = parcel.readSerializable() as Date?
            action = parcel.readString()
            title = parcel.readString()
            body = parcel.readString()
            isPending = parcel.readInt() != 0
            pushTitle = parcel.readString()
            pushContent = parcel.readString()
            fullTitle = parcel.readString()
            fullContent = parcel.readString()
            fullImage = parcel.readString()
            fullButtonText = parcel.readString()
            fullCTA = parcel.readString()
            fullExternalURL = parcel.readString()
        }
    }
}
