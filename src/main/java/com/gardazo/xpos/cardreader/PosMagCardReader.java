/*
 * Wraps a remote magnetic-card reader service, reached through a binder, and keeps a local flag
 * for whether this client has it open. open has to return 0 from the service before
 * getCardReaderInfo, detect and the three trace getters reach the service; until then they log and
 * return -1 or null. open and detect also refuse when the system property persist.sys.disable.mag
 * is "1". The same Binder token is sent with open and close. A RemoteException from any call
 * leaves the method returning its default of -1 or null.
 */
package com.gardazo.xpos.cardreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemProperties;

import com.gardazo.xpos.DeviceLog;

public class PosMagCardReader {
    private static final String TAG = "PosMagCardReader";
    /**
     * Data-type codes sent as the first argument of the service open: plain open() sends 1, the
     * five-argument open sends 2, and 3 or 4 can only be sent through the six-argument open.
     */
    public static final int CARDREADER_DATA_TYPE_PLAIN = 1;
    public static final int CARDREADER_DATA_TYPE_ENCRYPT = 2;
    public static final int CARDREADER_DATA_TYPE_ENCRYPT_ZIOSK = 3;
    public static final int CARDREADER_DATA_TYPE_ENCRYPT_TRANSARMOR = 4;
    public static final int CARDREADER_MODE_ECB = 1;
    public static final int CARDREADER_MODE_CBC = 2;
    public static final int CARDREADER_KEY_TYPE_TDK = 1;
    public static final int CARDREADER_KEY_TYPE_DUKPT_MAC = 2;
    public static final int CARDREADER_KEY_TYPE_DUKPT_DATA_REQUEST = 3;
    public static final int CARDREADER_KEY_TYPE_DUKPT_DATA_RESPONSE = 4;
    public static final int CARDREADER_KEY_TYPE_DUKPT_PIN = 5;
    public static final int CARDREADER_TRACE_INDEX_0 = 0;
    public static final int CARDREADER_TRACE_INDEX_1 = 1;
    public static final int CARDREADER_TRACE_INDEX_2 = 2;
    public static final int CARDREADER_TRACE_INDEX_3 = 3;

    private IPosMagCardReaderImpl mCardReader = null;
    /**
     * Changed only by the result of the service open and close, and checked by every method except
     * open and ismDeviceOpened.
     */
    private boolean mDeviceOpened = false;
    /**
     * Created once per wrapper, so open and close always hand the service the same token object.
     */
    private IBinder mCb = null;

    /**
     * If device is null, the generated asInterface returns null, and every later call then throws
     * NullPointerException.
     */
    protected PosMagCardReader(IBinder device){
        mCardReader = IPosMagCardReaderImpl.Stub.asInterface(device);
        mDeviceOpened = false;
        mCb = new Binder();
    }

    /**
     * Plain-data open: keyType, keyIdx and dukptIdx are -1, algMode is 0x30 and data is null.
     */
    public int open() {
        return open(PosMagCardReader.CARDREADER_DATA_TYPE_PLAIN, -1, 
                        -1, -1, (byte)0x30, null);
    }

    /**
     * Encrypted open: forwards the caller's key settings unchanged, with data type 2.
     */
    public int open(int keyType, int keyIdx, 
            int dukptIdx, byte algMode, byte data[]) {
        return open(PosMagCardReader.CARDREADER_DATA_TYPE_ENCRYPT, keyType, 
                        keyIdx, dukptIdx, algMode, data);
    }

    public int open(int mode, int keyType, int keyIdx, 
            int dukptIdx, byte algMode, byte data[]) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (mDeviceOpened) {
            DeviceLog.log(TAG, "open:: device is already opened!");
            return -1;
        }

        // An unset property reads as "0", so only an explicit "1" disables the reader, and the
        // service is not called.
        String disableMag = SystemProperties.get("persist.sys.disable.mag", "0");
        if(disableMag.equals("1")) {
            DeviceLog.log(TAG, "Mag function disable");
            return -1;
        }

        int ret = -1;
        try {
            // Only a return of 0 marks the device open. Any other value, or -1 after a
            // RemoteException, leaves it closed and is passed back to the caller.
            ret = mCardReader.open(mode, keyType, keyIdx, dukptIdx, algMode, data, mCb);
            mDeviceOpened = (ret == 0) ? true : false;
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
            // The flag is cleared only when the service returns 0. On a nonzero result the device
            // still counts as open, so close can be called again.
            mDeviceOpened = (ret == 0) ? false : true;
        } catch (RemoteException ex) {
        }

        return ret;
    }

    public PosCardReaderInfo getCardReaderInfo() {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.log(TAG, "getCardReaderInfo:: device is not opened!");
            return null;
        }

        PosCardReaderInfo info = null;
        try {
            info = mCardReader.getCardReaderInfo();
        } catch (RemoteException ex) {
        }
        return info;
    }

    public int detect() {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.log(TAG, "detect:: device is not opened!");
            return -1;
        }

        // The property is checked again here, so it can take effect after a successful open.
        String disableMag = SystemProperties.get("persist.sys.disable.mag", "0");
        if(disableMag.equals("1")) {
            DeviceLog.log(TAG, "Mag function disable");
            return -1;
        }

        int ret = -1;
        try {
            ret = mCardReader.detect();
        } catch (RemoteException ex) {
        }

        return ret;
    }

    public byte[] getTraceData(int traceNum) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.log(TAG, "getTraceData:: device is not opened!");
            return null;
        }

        byte[] mTraceData = null;
        try {
            // Returns null if the service throws RemoteException.
            mTraceData = mCardReader.getTraceData(traceNum);
        } catch (RemoteException ex) {
        }
		
        return mTraceData;
    }

    public byte[] getTraceDataKsn(int traceNum) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.log(TAG, "getTraceDataKsn:: device is not opened!");
            return null;
        }

        byte[] mTraceDataKsn = null;
        try {
            // Same guard and failure rules as getTraceData, but calls the service's
            // getTraceDataKsn.
            mTraceDataKsn = mCardReader.getTraceDataKsn(traceNum);
        } catch (RemoteException ex) {
        }

        return mTraceDataKsn;
    }

    public byte[] getTraceMaskData(int traceNum) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.log(TAG, "getTraceMaskData:: device is not opened!");
            return null;
        }

        byte[] mTraceData = null;
        try {
            // Same guard and failure rules as getTraceData, but calls the service's
            // getTraceMaskData.
            mTraceData = mCardReader.getTraceMaskData(traceNum);
        } catch (RemoteException ex) {
        }
		
        return mTraceData;
    }

    public boolean ismDeviceOpened() {
        return mDeviceOpened;
    }
}
