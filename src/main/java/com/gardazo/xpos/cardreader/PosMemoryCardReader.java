/*
 * Forwards memory-card operations (read, write, pac, verify, update and raw commands) to a service
 * interface obtained from a binder, after checking that this client's open succeeded. Each
 * operation has short overloads that fill in the remembered card type and zeros for the omitted
 * zone, address, length or flags, then chain to one full overload that does the checks and the
 * remote call. The remembered type starts at the constructor's default and changes on a successful
 * open(cardType, cb) or through setCardType. getSupportCardType, isSupportCardType and status skip
 * the opened check and can run before open. A RemoteException leaves every method returning -1, or
 * false for isSupportCardType.
 */
package com.gardazo.xpos.cardreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.gardazo.xpos.DeviceLog;
import com.gardazo.xpos.utils.ApduCallback;

public class PosMemoryCardReader {
    private static final String TAG = "PosMemoryCardReader";

    // card type
    public static final int MEMORY_CARD_TYPE_UNKNOW = 0x0000;
    /**
     * Card-type codes passed as cardType to the service and to isSupportCardType. The values jump
     * from 0x0007 to 0x0010, so they do not form one contiguous range.
     */
    public static final int MEMORY_CARD_TYPE_AT88SC101 = 0x0001;
    public static final int MEMORY_CARD_TYPE_AT88SC102 = 0x0002;
    public static final int MEMORY_CARD_TYPE_AT88SC1604 = 0x0003;
    public static final int MEMORY_CARD_TYPE_AT88SC153 = 0x0004;
    public static final int MEMORY_CARD_TYPE_AT88SC1608 = 0x0005;
    public static final int MEMORY_CARD_TYPE_SLE4428 = 0x0006;
    public static final int MEMORY_CARD_TYPE_SLE4442 = 0x0007;   
    public static final int MEMORY_CARD_TYPE_AT24C01 = 0x0010;
    public static final int MEMORY_CARD_TYPE_AT24C02 = 0x0011;
    public static final int MEMORY_CARD_TYPE_AT24C04 = 0x0012;
    public static final int MEMORY_CARD_TYPE_AT24C08 = 0x0013;
    public static final int MEMORY_CARD_TYPE_AT24C16 = 0x0014;
    public static final int MEMORY_CARD_TYPE_AT24C32 = 0x0015;
    public static final int MEMORY_CARD_TYPE_AT24C64 = 0x0016;
    public static final int MEMORY_CARD_TYPE_AT24C128 = 0x0017;
    public static final int MEMORY_CARD_TYPE_AT24C256 = 0x0018;
    public static final int MEMORY_CARD_TYPE_AT24C512 = 0x0019;
		
    // operate flag
    public static final int SLE4428_OP_FLAG_RW = 1;
    /**
     * opFlag values. Overloads that omit opFlag send 0.
     */
    public static final int SLE4428_OP_FLAG_RW_WITH_BP = 2;

    // operate flag
    public static final int AT88SC101_OP_FLAG_SL1 = 0;
    /**
     * For these families, 0 is what the short read and write overloads send as opFlag, so they get
     * the SL1 or PW_R value.
     */
    public static final int AT88SC101_OP_FLAG_SL2 = 1;

    public static final int AT88SC102_OP_FLAG_SL1 = 0;
    public static final int AT88SC102_OP_FLAG_SL2 = 1;

    public static final int AT88SC1604_OP_FLAG_SL1 = 0;
    public static final int AT88SC1604_OP_FLAG_SL2 = 1;

	public static final int AT88SC153_OP_FLAG_PW_R = 0;
	public static final int AT88SC153_OP_FLAG_PW_W = 1;

	public static final int AT88SC1608_OP_FLAG_PW_R = 0;
	public static final int AT88SC1608_OP_FLAG_PW_W = 1;
	
	// sp flag
    public static final int AT88SC101_SP_FLAG_LSB = 0;
    /**
     * spFlag values. The short read and write overloads send 0, which is the LSB value here.
     */
    public static final int AT88SC101_SP_FLAG_MSB = 1;

    public static final int AT88SC102_SP_FLAG_LSB = 0;
    public static final int AT88SC102_SP_FLAG_MSB = 1;

    public static final int AT88SC1604_SP_FLAG_LSB = 0;
    public static final int AT88SC1604_SP_FLAG_MSB = 1;

	// zone
    public static final int SLE4442_ZONE_TYPE_MZ = 0x00;
    /**
     * Zone codes. Overloads without a zone send 0, which means MZ, FZ or UZ0 depending on the card
     * type.
     */
    public static final int SLE4442_ZONE_TYPE_PZ = 0x01;
    public static final int SLE4442_ZONE_TYPE_SZ = 0x02;

    /**
     * Zone numbering restarts at 0 for each card family, so the same number names different zones.
     * The zone must fit the cardType it is sent with: for example, 2 is SC here but UZ2 for the
     * 153 and 1608 families.
     */
    public static final int AT88SC101_ZONE_TYPE_FZ   = 0;
    public static final int AT88SC101_ZONE_TYPE_IZ   = 1;
    public static final int AT88SC101_ZONE_TYPE_SC   = 2;
    public static final int AT88SC101_ZONE_TYPE_SCAC = 3;
    public static final int AT88SC101_ZONE_TYPE_CPZ  = 4;
    public static final int AT88SC101_ZONE_TYPE_AZ1  = 5;
    public static final int AT88SC101_ZONE_TYPE_EZ1  = 6;
    public static final int AT88SC101_ZONE_TYPE_EC   = 7;
    public static final int AT88SC101_ZONE_TYPE_MTZ  = 8;

    public static final int AT88SC102_ZONE_TYPE_FZ   = 0;
    public static final int AT88SC102_ZONE_TYPE_IZ   = 1;
    public static final int AT88SC102_ZONE_TYPE_SC   = 2;
    public static final int AT88SC102_ZONE_TYPE_SCAC = 3;
    public static final int AT88SC102_ZONE_TYPE_CPZ  = 4;
    public static final int AT88SC102_ZONE_TYPE_AZ1  = 5;
    public static final int AT88SC102_ZONE_TYPE_EZ1  = 6;
    public static final int AT88SC102_ZONE_TYPE_AZ2  = 7;
    public static final int AT88SC102_ZONE_TYPE_EZ2  = 8;
    public static final int AT88SC102_ZONE_TYPE_EC   = 9;
    public static final int AT88SC102_ZONE_TYPE_MTZ  = 10;

    public static final int AT88SC1604_ZONE_TYPE_FZ    = 0;
    public static final int AT88SC1604_ZONE_TYPE_IZ    = 1;
    public static final int AT88SC1604_ZONE_TYPE_SC    = 2;
    public static final int AT88SC1604_ZONE_TYPE_SCAC  = 3;
    public static final int AT88SC1604_ZONE_TYPE_CPZ   = 4;
    public static final int AT88SC1604_ZONE_TYPE_SC1   = 5;
    public static final int AT88SC1604_ZONE_TYPE_S1AC  = 6;
    public static final int AT88SC1604_ZONE_TYPE_EZ1   = 7;
    public static final int AT88SC1604_ZONE_TYPE_E1AC  = 8;
    public static final int AT88SC1604_ZONE_TYPE_AZ1   = 9;
    public static final int AT88SC1604_ZONE_TYPE_SC2   = 10;
    public static final int AT88SC1604_ZONE_TYPE_EZ2   = 11;
    public static final int AT88SC1604_ZONE_TYPE_E2AC  = 12;
    public static final int AT88SC1604_ZONE_TYPE_AZ2   = 13;
    public static final int AT88SC1604_ZONE_TYPE_SC3   = 14;
    public static final int AT88SC1604_ZONE_TYPE_EZ3   = 15;
    public static final int AT88SC1604_ZONE_TYPE_E3AC  = 16;
    public static final int AT88SC1604_ZONE_TYPE_AZ3   = 17;
    public static final int AT88SC1604_ZONE_TYPE_SC4   = 18;
    public static final int AT88SC1604_ZONE_TYPE_EZ4   = 19;
    public static final int AT88SC1604_ZONE_TYPE_E4AC  = 20;
    public static final int AT88SC1604_ZONE_TYPE_AZ4   = 21;
    public static final int AT88SC1604_ZONE_TYPE_MTZ   = 22;

    public static final int AT88SC153_ZONE_TYPE_UZ0   = 0;
    public static final int AT88SC153_ZONE_TYPE_UZ1   = 1;
    public static final int AT88SC153_ZONE_TYPE_UZ2   = 2;
    public static final int AT88SC153_ZONE_TYPE_CZ    = 3;
    public static final int AT88SC153_ZONE_TYPE_AZ    = 4;
    public static final int AT88SC153_ZONE_TYPE_FZ    = 5;

    public static final int AT88SC1608_ZONE_TYPE_UZ0   = 0;
    public static final int AT88SC1608_ZONE_TYPE_UZ1   = 1;
    public static final int AT88SC1608_ZONE_TYPE_UZ2   = 2;
    public static final int AT88SC1608_ZONE_TYPE_UZ3   = 3;
    public static final int AT88SC1608_ZONE_TYPE_UZ4   = 4;
    public static final int AT88SC1608_ZONE_TYPE_UZ5   = 5;
    public static final int AT88SC1608_ZONE_TYPE_UZ6   = 6;
    public static final int AT88SC1608_ZONE_TYPE_UZ7   = 7;
    public static final int AT88SC1608_ZONE_TYPE_CZ    = 8;
    public static final int AT88SC1608_ZONE_TYPE_AZ    = 9;
    public static final int AT88SC1608_ZONE_TYPE_FZ    = 10;

    /**
     * Null when the constructor's binder was null, which makes every public method except the
     * setter and ismDeviceOpened throw.
     */
    private IPosMemoryCardReaderImpl mCardReader = null;
    /**
     * Type filled in by the short overloads and by the argument-less open calls.
     */
    private int    mCardType = MEMORY_CARD_TYPE_SLE4442;
    private boolean mDeviceOpened = false;
    private IBinder mCb = null;
    protected PosMemoryCardReader(IBinder device){
        mCardReader = IPosMemoryCardReaderImpl.Stub.asInterface(device);
        mCardType = MEMORY_CARD_TYPE_SLE4442;
        mDeviceOpened = false;
        mCb = new Binder();
    }

    /**
     * Uses the current mCardType, so a setCardType before this call picks the type that is opened.
     */
    public int open() {
        return open(mCardType, null);
    }

    public int open(ApduCallback cb) {
        return open(mCardType, cb);
    }

    public int open(int cardType, ApduCallback cb) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (mDeviceOpened) {
            DeviceLog.log(TAG, "open:: device is already opened!");
            return -1;
        }

        int ret = -1;
        try {
            // The ApduCallback goes to the service unchanged and may be null when reached from
            // open().
            ret = mCardReader.open(cardType, cb, mCb);
            // mCardType is replaced only when the open succeeds, so a failed open with a new type
            // keeps the previous one. For example, open(0x0011, cb) returning -1 leaves it at
            // 0x0007.
            mDeviceOpened = (ret == 0) ? true : false;
            if (mDeviceOpened) {
                mCardType = cardType;
            }
        } catch (RemoteException ex) {
        }

        return ret;
    }

    public int close() {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.log(TAG, "close:: device is not opened!");
            return -1;
        }

        int ret = -1;
        try {
            ret = mCardReader.close(mCb);
            // A nonzero result keeps the device counted as open, so close can be retried.
            mDeviceOpened = (ret == 0) ? false : true;
        } catch (RemoteException ex) {
        }

        return ret;
    }

    public int getSupportCardType() {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        int ret = -1;
        try {
            // The integer is returned exactly as the service gives it.
            ret = mCardReader.getSupportCardType();
        } catch (RemoteException ex) {
        }
        return ret;
    }

    public boolean isSupportCardType(int cardType) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        boolean ret = false;
        try {
            ret = mCardReader.isSupportCardType(cardType);
        } catch (RemoteException ex) {
        }
        return ret;
    }

    public int status() {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        int ret = -1;
        try {
            // No opened check, so this can be queried before open.
            ret = mCardReader.status();
        } catch (RemoteException ex) {
        }

        return ret;
    }

    /**
     * read(0x10, 4, cb) becomes read(mCardType, 0, 0x10, 4, 0, 0, cb), with zone 0 and both flags
     * 0.
     */
    public int read(int addr, int len, ApduCallback cb) {
        return read(mCardType, 0, addr, len, 0, 0, cb);
    }

    public int read(int zone, int addr, int len, ApduCallback cb) {
        return read(mCardType, zone, addr, len, 0, 0, cb);
    }

    public int read(int zone, int addr, int len, int opFlag, int spFlag, ApduCallback cb) {
        return read(mCardType, zone, addr, len, opFlag, spFlag, cb);
    }

    /**
     * Only sets the field: the service is not told. The new type takes effect on the next
     * short-overload call or argument-less open, even while a device opened with another type is
     * still open.
     */
    public synchronized void setCardType(int type){
        mCardType = type;
    }

    public int read(int cardType, int zone, int addr, int len, int opFlag, int spFlag, ApduCallback cb) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }
		
        if (!mDeviceOpened) {
            DeviceLog.log(TAG, "read:: device is not opened!");
            return -1;
        }

        int ret = -1;
        try {
            // The return value is the service's int. The callback is handed over for the service
            // to use.
            ret = mCardReader.read(cardType, zone, addr, len, opFlag, spFlag, cb);
        } catch (RemoteException ex) {
        }

        return ret;
    }

    public int write(int addr, byte data[]) {
        // Writes to zone 0 with both flags 0, using the remembered card type.
        return write(mCardType, 0, addr, 0, 0, data);
    }

    public int write(int zone, int addr, byte data[]) {
        return write(mCardType, zone, addr, 0, 0, data);
    }

    public int write(int zone, int addr, int opFlag, int spFlag, byte data[]) {
        return write(mCardType, zone, addr, opFlag, spFlag, data);
    }

    public int write(int cardType, int zone, int addr, int opFlag, int spFlag, byte data[]) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.log(TAG, "write:: device is not opened!");
            return -1;
        }

        int ret = -1;
        try {
            ret = mCardReader.write(cardType, zone, addr, opFlag, spFlag, data);
        } catch (RemoteException ex) {
        }

        return ret;
    }

    public int pac(ApduCallback cb) {
        // All of zone, address and length default to 0 in the short pac overloads.
        return pac(mCardType, 0, 0, 0, cb);
    }

    public int pac(int zone, ApduCallback cb) {
        return pac(mCardType, zone, 0, 0, cb);
    }

    public int pac(int zone, int addr, int len, ApduCallback cb) {
        return pac(mCardType, zone, addr, len, cb);
    }

    public int pac(int cardType, int zone, int addr, int len, ApduCallback cb) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }
		
        if (!mDeviceOpened) {
            DeviceLog.log(TAG, "pac:: device is not opened!");
            return -1;
        }

        int ret = -1;
        try {
            // Same guard and failure rules as read, with the callback passed to the service.
            ret = mCardReader.pac(cardType, zone, addr, len, cb);
        } catch (RemoteException ex) {
        }

        return ret;
    }

    public int verify(byte data[]) {
        // verify overloads, like pac, send 0 for any zone, address or length they omit.
        return verify(mCardType, 0, 0, 0, data);
    }

    public int verify(int zone, byte data[]) {
        return verify(mCardType, zone, 0, 0, data);
    }

    public int verify(int zone, int addr, int len, byte data[]) {
        return verify(mCardType, zone, addr, len, data);
    }

    public int verify(int cardType, int zone, int addr, int len, byte data[]) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }
		
        if (!mDeviceOpened) {
            DeviceLog.log(TAG, "verify:: device is not opened!");
            return -1;
        }

        int ret = -1;
        try {
            // data is sent unchanged; any length check is left to the service.
            ret = mCardReader.verify(cardType, zone, addr, len, data);
        } catch (RemoteException ex) {
        }

        return ret;
    }

    public int update(byte data[]) {
        // update overloads default zone, address and length to 0 in the same way as verify.
        return update(mCardType, 0, 0, 0, data);
    }

    public int update(int zone, byte data[]) {
        return update(mCardType, zone, 0, 0, data);
    }

    public int update(int zone, int addr, int len, byte data[]) {
        return update(mCardType, zone, addr, len, data);
    }    

    public int update(int cardType, int zone, int addr, int len, byte data[]) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }
		
        if (!mDeviceOpened) {
            DeviceLog.log(TAG, "update:: device is not opened!");
            return -1;
        }

        int ret = -1;
        try {
            ret = mCardReader.update(cardType, zone, addr, len, data);
        } catch (RemoteException ex) {
        }

        return ret;
    }

	/**
	 * Sends no card type, zone or address; data and cb go to the service as they are, once the
	 * device is open.
	 */
	public int transmitRawCmd(byte data[], ApduCallback cb) {
		if (mCardReader == null) {
			throw new NullPointerException("mCardReader is null!!");
		}
		
		if (!mDeviceOpened) {
			DeviceLog.log(TAG, "transmitRawCmd:: device is not opened!");
			return -1;
		}

		int ret = -1;
		try {
			ret = mCardReader.transmitRawCmd(data, cb );
		} catch (RemoteException ex) {
		}

		return ret;
    }

    public boolean ismDeviceOpened() {
        return mDeviceOpened;
    }
}
