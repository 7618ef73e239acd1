/*
 * Holds one custom parameter definition together with the user's response to it, and lets Android
 * pass it between components by flattening it into a Parcel. writeToParcel writes the fields in a
 * fixed order, and Creator.createFromParcel reads them back in exactly that order, so adding,
 * removing or reordering a field needs the same change in both. Nullable Float and Boolean fields
 * carry an int presence flag before their value.
 */
package com.norbenia.pttools.data.models.dataClass

import android.os.Parcel
import android.os.Parcelable

data class DataCustomParam(
    var type: String = "",
    var name: String = "",
    var description: String? = null,
    var dataType: String = "",
    var checkboxLabel: String = "",
    var min: Float? = null,
    var max: Float? = null,
    var options: List<String> = emptyList(),
    var photo: Boolean = false,
    var optional: Boolean = false,
    var checked: Boolean = false,
    var responseValue: String? = null,
    var responseObservations: String? = null,
    var responseAccepted: Boolean? = null,
    var responsePhotoName: String? = null,
    var responsePhotoPath: String? = null,
    var legType: String? = null
) : Parcelable {

    /**
     * Returns 0 because no file descriptors are written into the parcel.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type)
        dest.writeString(name)
        dest.writeString(description)
        dest.writeString(dataType)
        dest.writeString(checkboxLabel)
        // Nullable values are preceded by a presence flag (0 = null, 1 = value follows)
        val min = this.min
        if (min == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(min)
        }
        val max = this.max
        if (max == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeFloat(max)
        }
        dest.writeStringList(options)
        // Booleans are written as the ints 1 or 0; the reader treats any nonzero int as true.
        dest.writeInt(if (photo) 1 else 0)
        dest.writeInt(if (optional) 1 else 0)
        dest.writeInt(if (checked) 1 else 0)
        dest.writeString(responseValue)
        dest.writeString(responseObservations)
        val responseAccepted = this.responseAccepted
        if (responseAccepted == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // For example, responseAccepted = false writes 1 and then 0, while null writes a
            // single 0, so the reader consumes either one or two ints here.
            dest.writeInt(if (responseAccepted) 1 else 0)
        }
        dest.writeString(responsePhotoName)
        dest.writeString(responsePhotoPath)
        dest.writeString(legType)
    }

    class Creator : Parcelable.Creator<DataCustomParam> {
        override fun createFromParcel(parcel: Parcel): DataCustomParam {
            // The non-null assertions on type, name, dataType, checkboxLabel and options throw if
            // the parcel holds null in those positions; writeToParcel writes these from non-null
            // properties.
            return DataCustomParam(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString(),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                if (parcel.readInt() == 0) null else parcel.readFloat(),
                parcel.createStringArrayList()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString(),
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readString(),
                parcel.readString(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<DataCustomParam?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DataCustomParam> = Creator()
    }
}
