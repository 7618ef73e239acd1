/*
 * Client-side wrapper around a remote ISO 15693 card reader service reached through an Android
 * Binder. The constructor turns the service IBinder into the IPosViccCardReaderImpl interface, and
 * every operation forwards to it. Callers must call open before the other commands. The exceptions
 * are detect, readBlockST and writeBlockST, which skip the opened check, and close ends the
 * session. Shared state across calls is the opened flag, a Binder token handed to open and close,
 * and a mode remembered by inventory that the overloads without a mode argument reuse. Results are
 * integers: open and close treat 0 as success, and -1 comes back both for local refusals and for
 * remote failures.
 */
package com.gardazo.xpos.cardreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.gardazo.xpos.DeviceLog;
import com.gardazo.xpos.utils.ApduCallback;

public class PosViccCardReader {
    /**
     * The value that the two inventory overloads without a mode pass; inventory then stores it in
     * mMode for the mode-less commands.
     */
    public static final int MODE_ISO15693 = 5;

    private static final String TAG = "PosViccCardReader";

    /**
     * Null when the constructor got a null IBinder. In that case every method that uses it throws
     * NullPointerException instead of returning -1.
     */
    private IPosViccCardReaderImpl mCardReader;
    /**
     * True only after open got 0 from the service, and until close gets 0. While it is false, most
     * commands return -1 without a remote call.
     */
    private boolean mDeviceOpened;
    /**
     * Created once per wrapper; the same Binder instance is handed to the service on open and on
     * close.
     */
    private IBinder mCb;

    /**
     * Starts at 0, the int default, and is written only by inventory(int, int, ApduCallback).
     * Until inventory has run, every overload that reads it sends mode 0 to the service.
     */
    private int mMode; // current mode (eg. MODE_ISO15693, ...)

    /**
     * Protected, so instances come from this package or from subclasses, given the reader
     * service's IBinder.
     */
    protected PosViccCardReader(IBinder service) {
        // Standard AIDL asInterface returns the local object when the service is in the same
        // process, and otherwise a proxy.
        mCardReader = IPosViccCardReaderImpl.Stub.asInterface(service);
        mDeviceOpened = false;
        mCb = new Binder();
    }

    public int close() {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.logError(TAG, "close:: device is not opened!");
            return -1;
        }

        int result = -1;
        try {
            result = mCardReader.close(mCb);
            // Only a 0 result marks the device closed. Any other result, or a RemoteException,
            // leaves mDeviceOpened true, so close can be retried.
            mDeviceOpened = (result == 0) ? false : true;
        } catch (RemoteException e) {
        }

        // Returns -1 both when the remote call throws and when the service itself reports -1.
        return result;
    }

    /**
     * Forwards straight to the service without checking mDeviceOpened, so it can run before open.
     */
    public int detect(ApduCallback listener) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        try {
            return mCardReader.detect(listener);
        } catch (RemoteException e) {
        }

        return -1;
    }

    /**
     * Uses the mode stored by the last inventory and passes a null uid.
     */
    public int getMultiBlockSecurityStatus(int firstBlock, int blockCount, ApduCallback listener) {
        return getMultiBlockSecurityStatus(mMode, null, firstBlock, blockCount, listener);
    }

    public int getSystemInfo(ApduCallback listener) {
        return getSystemInfo(mMode, null, listener);
    }

    /**
     * Passes MODE_ISO15693 explicitly with an AFI of -1, so after this call mMode becomes 5 for
     * the mode-less commands.
     */
    public int inventory(ApduCallback listener) {
        return inventory(MODE_ISO15693, -1, listener);
    }

    public boolean ismDeviceOpened() {
        return mDeviceOpened;
    }

    public int lockAFI() {
        return lockAFI(mMode, null);
    }

    public int lockBlock(int number) {
        return lockBlock(mMode, null, number);
    }

    public int lockDSFID() {
        return lockDSFID(mMode, null);
    }

    public int open() {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        // A second open is refused locally with -1, and the service sees no second open call.
        if (mDeviceOpened) {
            DeviceLog.logError(TAG, "open:: device is already opened!");
            return -1;
        }

        int result = -1;
        try {
            result = mCardReader.open(mCb);
            // mDeviceOpened turns true only on a 0 result. A nonzero result or a RemoteException
            // leaves it false, and open can be called again.
            mDeviceOpened = (result == 0) ? true : false;
        } catch (RemoteException e) {
        }

        return result;
    }

    public int quiet(byte[] uid) {
        return quiet(mMode, uid);
    }

    /**
     * Defaults optionFlags to false and uid to null; the longer overloads set either one.
     */
    public int readBlock(int number, ApduCallback listener) {
        return readBlock(mMode, null, number, false, listener);
    }

    /**
     * Unlike readBlock, this calls the service's readBlockST with no mode or uid and without
     * checking mDeviceOpened.
     */
    public int readBlockST(int number, ApduCallback listener) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        try {
            return mCardReader.readBlockST(number, listener);
        } catch (RemoteException e) {
        }

        return -1;
    }

    public int readMultiBlock(int firstBlock, int blockCount, ApduCallback listener) {
        return readMultiBlock(mMode, null, firstBlock, blockCount, false, listener);
    }

    public int reset() {
        return reset(mMode, null);
    }

    public int select(byte[] uid) {
        return select(mMode, uid);
    }

    /**
     * Sends rawCmd with the mode stored by the last inventory rather than a fixed mode.
     */
    public int transmitRawCmd(byte[] rawCmd, ApduCallback listener) {
        return transmitRawCmd(mMode, rawCmd, listener);
    }

    public int writeAFI(int afi) {
        return writeAFI(mMode, null, afi);
    }

    public int writeBlock(int number, byte[] data) {
        return writeBlock(mMode, null, number, data);
    }

    /**
     * Like readBlockST, skips the opened check and forwards number, data and listener as given.
     */
    public int writeBlockST(int number, byte[] data, ApduCallback listener) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        try {
            return mCardReader.writeBlockST(number, data, listener);
        } catch (RemoteException e) {
        }

        return -1;
    }

    public int writeDSFID(int dsfid) {
        return writeDSFID(mMode, null, dsfid);
    }

    public int writeMultiBlock(int firstBlock, int blockCount, byte[] data) {
        return writeMultiBlock(mMode, null, firstBlock, blockCount, data);
    }

    public int getMultiBlockSecurityStatus(byte[] uid, int firstBlock, int blockCount, ApduCallback listener) {
        return getMultiBlockSecurityStatus(mMode, uid, firstBlock, blockCount, listener);
    }

    public int getSystemInfo(byte[] uid, ApduCallback listener) {
        return getSystemInfo(mMode, uid, listener);
    }

    /**
     * Example: inventory(0, cb) sends mode 5 with afi 0, while inventory(cb) sends afi -1.
     */
    public int inventory(int afi, ApduCallback listener) {
        return inventory(MODE_ISO15693, afi, listener);
    }

    public int lockAFI(byte[] uid) {
        return lockAFI(mMode, uid);
    }

    public int lockBlock(byte[] uid, int number) {
        return lockBlock(mMode, uid, number);
    }

    public int lockDSFID(byte[] uid) {
        return lockDSFID(mMode, uid);
    }

    /**
     * Full form behind both quiet overloads: a null check, an opened check, then one remote call.
     * A RemoteException is swallowed and turned into -1.
     */
    public int quiet(int mode, byte[] uid) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.logError(TAG, "quiet:: device is not opened!");
            return -1;
        }

        try {
            return mCardReader.quiet(mode, uid);
        } catch (RemoteException e) {
        }

        return -1;
    }

    public int readBlock(byte[] uid, int number, ApduCallback listener) {
        return readBlock(mMode, uid, number, false, listener);
    }

    public int readMultiBlock(int firstBlock, int blockCount, boolean optionFlags, ApduCallback listener) {
        return readMultiBlock(mMode, null, firstBlock, blockCount, optionFlags, listener);
    }

    public int reset(byte[] uid) {
        return reset(mMode, uid);
    }

    /**
     * The mode argument is only forwarded; unlike inventory, it does not update mMode.
     */
    public int select(int mode, byte[] uid) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.logError(TAG, "select:: device is not opened!");
            return -1;
        }

        try {
            return mCardReader.select(mode, uid);
        } catch (RemoteException e) {
        }

        return -1;
    }

    /**
     * Neither the mode nor the raw bytes are altered by this class before they reach the service.
     */
    public int transmitRawCmd(int mode, byte[] rawCmd, ApduCallback listener) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.logError(TAG, "transmitRawCmd:: device is not opened!");
            return -1;
        }

        try {
            return mCardReader.transmitRawCmd(mode, rawCmd, listener);
        } catch (RemoteException e) {
        }

        return -1;
    }

    public int writeAFI(byte[] uid, int afi) {
        return writeAFI(mMode, uid, afi);
    }

    public int writeBlock(byte[] uid, int number, byte[] data) {
        return writeBlock(mMode, uid, number, data);
    }

    public int writeDSFID(byte[] uid, int dsfid) {
        return writeDSFID(mMode, uid, dsfid);
    }

    public int writeMultiBlock(byte[] uid, int firstBlock, int blockCount, byte[] data) {
        return writeMultiBlock(mMode, uid, firstBlock, blockCount, data);
    }

    /**
     * Every mode-taking overload below keeps the same order: throw on a null interface, return -1
     * if not opened, then forward. Of these, only inventory also changes state.
     */
    public int getMultiBlockSecurityStatus(int mode, byte[] uid, int firstBlock, int blockCount, ApduCallback listener) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.logError(TAG, "getMultiBlockSecurityStatus:: device is not opened!");
            return -1;
        }

        try {
            return mCardReader.getMultiBlockSecurityStatus(mode, uid, firstBlock, blockCount, listener);
        } catch (RemoteException e) {
        }

        return -1;
    }

    public int getSystemInfo(int mode, byte[] uid, ApduCallback listener) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.logError(TAG, "getSystemInfo:: device is not opened!");
            return -1;
        }

        try {
            return mCardReader.getSystemInfo(mode, uid, listener);
        } catch (RemoteException e) {
        }

        return -1;
    }

    /**
     * The only method that writes mMode, so it fixes the mode for every later mode-less call.
     */
    public int inventory(int mode, int afi, ApduCallback listener) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.logError(TAG, "inventory:: device is not opened!");
            return -1;
        }

        try {
            // mMode is assigned before the remote call, so it keeps the new mode even when the
            // call throws or the service returns an error.
            mMode = mode;
            return mCardReader.inventory(mode, afi, listener);
        } catch (RemoteException e) {
        }

        return -1;
    }

    public int lockAFI(int mode, byte[] uid) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.logError(TAG, "lockAFI:: device is not opened!");
            return -1;
        }

        try {
            return mCardReader.lockAFI(mode, uid);
        } catch (RemoteException e) {
        }

        return -1;
    }

    public int lockBlock(int mode, byte[] uid, int number) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.logError(TAG, "lockBlock:: device is not opened!");
            return -1;
        }

        try {
            return mCardReader.lockBlock(mode, uid, number);
        } catch (RemoteException e) {
        }

        return -1;
    }

    public int lockDSFID(int mode, byte[] uid) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.logError(TAG, "lockDSFID:: device is not opened!");
            return -1;
        }

        try {
            return mCardReader.lockDSFID(mode, uid);
        } catch (RemoteException e) {
        }

        return -1;
    }

    /**
     * Example: readBlock(3, true, cb) after inventory(cb) calls the service with mode 5, a null
     * uid, block 3 and optionFlags true.
     */
    public int readBlock(int number, boolean optionFlags, ApduCallback listener) {
        return readBlock(mMode, null, number, optionFlags, listener);
    }

    public int readMultiBlock(byte[] uid, int firstBlock, int blockCount, boolean optionFlags, ApduCallback listener) {
        return readMultiBlock(mMode, uid, firstBlock, blockCount, optionFlags, listener);
    }

    public int readBlock(byte[] uid, int number, boolean optionFlags, ApduCallback listener) {
        return readBlock(mMode, uid, number, optionFlags, listener);
    }

    /**
     * Target of all four readMultiBlock forms; the two forms without optionFlags pass false.
     */
    public int readMultiBlock(int mode, byte[] uid, int firstBlock, int blockCount, boolean optionFlags, ApduCallback listener) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.logError(TAG, "readMultiBlock:: device is not opened!");
            return -1;
        }

        try {
            return mCardReader.readMultiBlock(mode, uid, firstBlock, blockCount, optionFlags, listener);
        } catch (RemoteException e) {
        }

        return -1;
    }

    /**
     * Target of every readBlock form; this class does no range check on number.
     */
    public int readBlock(int mode, byte[] uid, int number, boolean optionFlags, ApduCallback listener) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.logError(TAG, "readBlock:: device is not opened!");
            return -1;
        }

        try {
            return mCardReader.readBlock(mode, uid, number, optionFlags, listener);
        } catch (RemoteException e) {
        }

        return -1;
    }

    public int reset(int mode, byte[] uid) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.logError(TAG, "reset:: device is not opened!");
            return -1;
        }

        try {
            return mCardReader.reset(mode, uid);
        } catch (RemoteException e) {
        }

        return -1;
    }

    /**
     * afi is passed through as an int with no range check here.
     */
    public int writeAFI(int mode, byte[] uid, int afi) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.logError(TAG, "writeAFI:: device is not opened!");
            return -1;
        }

        try {
            return mCardReader.writeAFI(mode, uid, afi);
        } catch (RemoteException e) {
        }

        return -1;
    }

    /**
     * data is forwarded as the caller's array, and its length is not compared with any block size
     * here.
     */
    public int writeBlock(int mode, byte[] uid, int number, byte[] data) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.logError(TAG, "writeBlock:: device is not opened!");
            return -1;
        }

        try {
            return mCardReader.writeBlock(mode, uid, number, data);
        } catch (RemoteException e) {
        }

        return -1;
    }

    public int writeDSFID(int mode, byte[] uid, int dsfid) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.logError(TAG, "writeDSFID:: device is not opened!");
            return -1;
        }

        try {
            return mCardReader.writeDSFID(mode, uid, dsfid);
        } catch (RemoteException e) {
        }

        return -1;
    }

    /**
     * Neither blockCount nor the data length is compared here; for example, blockCount 2 with a
     * 4-byte array is forwarded as is.
     */
    public int writeMultiBlock(int mode, byte[] uid, int firstBlock, int blockCount, byte[] data) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.logError(TAG, "writeMultiBlock:: device is not opened!");
            return -1;
        }

        try {
            return mCardReader.writeMultiBlock(mode, uid, firstBlock, blockCount, data);
        } catch (RemoteException e) {
        }

        // -1 here means the remote call threw, which callers cannot tell apart from the not-opened
        // -1 above.
        return -1;
    }
}
