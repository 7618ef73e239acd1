/*
 * Holds the AFI and UID byte arrays of a VICC card and carries them across Binder as a Parcelable.
 * writeToParcel writes AFI and then UID, and readFromParcel and CREATOR read them back in that
 * same order, so all three must change together. The copy constructor and copyFrom duplicate each
 * non-null array.
 */
package com.gardazo.xpos.cardreader;

import android.os.Parcel;
import android.os.Parcelable;

import com.gardazo.xpos.utils.HexFormat;

import java.util.Arrays;

public class PosViccCardFMReaderInfo implements Parcelable {
    public byte[] mAFI; // Application Family Identifier
    public byte[] mUID; // Unique Identifier

    public PosViccCardFMReaderInfo() {
        mAFI = null;
        mUID = null;
    }

    /**
     * Only non-null source arrays are copied; where the source array is null, this object keeps
     * its current value instead of being cleared.
     */
    public void copyFrom(PosViccCardFMReaderInfo src) {
        if (src.mAFI != null) {
            this.mAFI = Arrays.copyOf(src.mAFI, src.mAFI.length);
        }

        if (src.mUID != null) {
            this.mUID = Arrays.copyOf(src.mUID, src.mUID.length);
        }
    }

    public void readFromParcel(Parcel in) {
        this.mAFI = in.createByteArray();
        this.mUID = in.createByteArray();
    }

    public String toString() {
        String s = "PosViccCardFMReaderInfo:";

        String str_mAFI;
        str_mAFI = "mAFI= " + HexFormat.format(this.mAFI) + ", ";
        s += str_mAFI;

        String str_mUID;
        str_mUID = "mUID= " + HexFormat.format(this.mUID);
        s += str_mUID;

        return s;
    }

    public int describeContents() {
        return 0;
    }

    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByteArray(this.mAFI);
        dest.writeByteArray(this.mUID);
    }

    /**
     * Builds the object through the two-array constructor, which stores the unparcelled arrays
     * without copying them.
     */
    public static final Creator<PosViccCardFMReaderInfo> CREATOR = new Creator<PosViccCardFMReaderInfo>() {
        public PosViccCardFMReaderInfo createFromParcel(Parcel source) {
            byte[] mAFI = source.createByteArray();
            byte[] mUID = source.createByteArray();
            return new PosViccCardFMReaderInfo(mAFI, mUID);
        }

        public PosViccCardFMReaderInfo[] newArray(int size) {
            return new PosViccCardFMReaderInfo[size];
        }
    };

    public PosViccCardFMReaderInfo(byte[] afi, byte[] uid) {
        this.mAFI = afi;
        this.mUID = uid;
    }

    /**
     * A null array in the source leaves the matching field at its default of null.
     */
    public PosViccCardFMReaderInfo(PosViccCardFMReaderInfo src) {
        if (src.mAFI != null) {
            this.mAFI = Arrays.copyOf(src.mAFI, src.mAFI.length);
        }

        if (src.mUID != null) {
            this.mUID = Arrays.copyOf(src.mUID, src.mUID.length);
        }
    }
}
