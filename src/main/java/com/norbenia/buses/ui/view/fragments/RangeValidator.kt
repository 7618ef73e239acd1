/*
 * Limits a Material date picker to dates from minDate to maxDate, inclusive at both ends. It also
 * writes both bounds to a Parcel so CREATOR can rebuild the validator.
 */
package com.norbenia.buses.ui.view.fragments

import android.os.Parcel
import android.os.Parcelable
import com.google.android.material.datepicker.CalendarConstraints

class RangeValidator(private val minDate: Long, private val maxDate: Long) : CalendarConstraints.DateValidator {
    /**
     * Reads the bounds in the same order writeToParcel writes them, minDate first and then
     * maxDate.
     */
    constructor(parcel: Parcel) : this(parcel.readLong(), parcel.readLong())

    override fun writeToParcel(dest: Parcel?, flags: Int) {
        dest?.writeLong(minDate)
        dest?.writeLong(maxDate)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * With bounds 100 and 200, the dates 100 and 200 pass and 201 fails.
     */
    override fun isValid(date: Long) = minDate <= date && maxDate >= date

    companion object CREATOR : Parcelable.Creator<RangeValidator> {
        override fun createFromParcel(parcel: Parcel): RangeValidator {
            return RangeValidator(parcel)
        }

        override fun newArray(size: Int): Array<RangeValidator?> {
            return arrayOfNulls(size)
        }
    }
}
