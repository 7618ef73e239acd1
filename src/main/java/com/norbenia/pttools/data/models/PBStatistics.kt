/*
 * Holds trip statistics from JSON (distance, rounds, validations, start and end times and a
 * current departure time) as a Realm object that can also be passed as a Parcelable. The parcel
 * form carries only one marker int, so none of these field values survive being parceled and
 * rebuilt.
 */
package com.norbenia.pttools.data.models

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass
import java.util.Date

@RealmClass
open class PBStatistics : RealmObject(), Parcelable {

    @SerializedName("currentOddepartureTime")
    @Expose
    var currentOddepartureTime: PBHoursMinutesSeconds? = null
    @SerializedName("distance")
    @Expose
    var distance: Float = 0F
    @SerializedName("endedAt")
    @Expose
    var endedAt: Date? = null
    @SerializedName("rounds")
    @Expose
    var rounds: Int = 0
    @SerializedName("startedAt")
    @Expose
    var startedAt: Date? = null
    @SerializedName("validations")
    @Expose
    var validations: Int = 0

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes only the constant 1 and none of the fields.
        dest.writeInt(1)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<PBStatistics> = object : Parcelable.Creator<PBStatistics> {
            override fun createFromParcel(parcel: Parcel): PBStatistics {
                // Reads back the single int that writeToParcel wrote, so the parcel position
                // matches what was written.
                parcel.readInt()
                // The rebuilt object has every field at its default, for example distance 0,
                // rounds 0 and startedAt null.
                return PBStatistics()
            }

            override fun newArray(size: Int): Array<PBStatistics?> {
                return arrayOfNulls(size)
            }
        }
    }
}
