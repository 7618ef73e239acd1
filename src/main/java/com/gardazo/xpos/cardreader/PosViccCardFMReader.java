package com.gardazo.xpos.cardreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.gardazo.xpos.DeviceLog;
import com.gardazo.xpos.utils.ApduCallback;

/**
 * This class represents VICC card reader of the Pos device.
 *
 * <p>The {@link PosViccCardFMReader} class can be used to perform VICC card related
 * operations like open, close, detect card, select, and read or write blocks.
 */
public class PosViccCardFMReader {
    private static final String TAG = "PosViccCardFMReader";
    private IPosViccCardFMReaderImpl mCardReader;
    private boolean mDeviceOpened;
    private IBinder mCb;
    private int mMode;

    /**
     * Constructor.
     *
     * @param viccCardReaderBinder the binder for IPosViccCardFMReaderImpl
     */
    protected PosViccCardFMReader(IBinder viccCardReaderBinder) {
        // asInterface gives null for a null binder, which every method reports by throwing
        // NullPointerException.
        mCardReader = IPosViccCardFMReaderImpl.Stub.asInterface(viccCardReaderBinder);
        mDeviceOpened = false;
        mCb = new Binder();
    }

    /**
     * Closes the current VICC card reader.
     *
     * <p>The current VICC card reader must be open first.
     *
     * @return 0 for closing successfully, -1 if the reader is not opened
     *         or the call failed
     * @throws NullPointerException if the reader service is missing
     *
     * @see #open()
     * @see #detect()
     */
    public int close() {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.log(TAG,"close:: device is not opened!");
            return -1;
        }

        int ret = -1;
        try {
            ret = mCardReader.close(mCb);
            // Only a result of 0 marks the reader closed. Any other value, or a RemoteException,
            // keeps it open so close can be retried.
            mDeviceOpened = (ret != 0);
        } catch(RemoteException e) {
        }

        return ret;
    }

    /**
     * Detects whether there is any VICC card in this VICC reader.
     *
     * <p>The current VICC card reader must be open first.
     *
     * @return the result of the service, or -1 if the reader is not opened
     *         or the call failed
     * @throws NullPointerException if the reader service is missing
     *
     * @see #open()
     * @see #close()
     */
    public int detect() {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.log(TAG,"detect:: device is not opened!");
            return -1;
        }

        int ret = -1;
        try {
            ret = mCardReader.detect();
        } catch(RemoteException e) {
        }

        return ret;
    }

    /**
     * Returns null when the reader is not open or when the call throws RemoteException.
     */
    public PosViccCardFMReaderInfo getCardReaderInfo() {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.log(TAG,"getCardReaderInfo:: device is not opened!");
            return null;
        }

        PosViccCardFMReaderInfo info = null;
        try {
            info = mCardReader.getCardReaderInfo();
        } catch(RemoteException e) {
        }

        return info;
    }

    /**
     * Returns true if the current VICC card reader is open.
     *
     * @return true if the VICC is opened, else false
     */
    public boolean ismDeviceOpened() {
        return mDeviceOpened;
    }

    /**
     * Opens the current VICC card reader.
     *
     * <p>The current VICC card reader must be closed first.
     *
     * @return 0 for opening successfully, -1 if the reader is already opened
     *         or the call failed
     * @throws NullPointerException if the reader service is missing
     *
     * @see #close()
     * @see #detect()
     */
    public int open() {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (mDeviceOpened) {
            DeviceLog.log(TAG,"open:: device is already opened!");
            return -1;
        }

        int ret = -1;
        try {
            ret = mCardReader.open(mCb);
            // Only 0 marks the reader open. A RemoteException leaves it closed and returns -1.
            mDeviceOpened = (ret == 0);
        } catch(RemoteException e) {
        }

        return ret;
    }

    /**
     * Read block with block ID and ApduCallback object.
     *
     * @param block the block ID
     * @param callback the ApduCallback object passed to the service
     * @return the result of the service, or -1 if the reader is not opened
     *         or the call failed
     * @throws NullPointerException if the reader service is missing
     */
    public int readBlockFM(int block, ApduCallback callback) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.log(TAG,"select:: device is not opened!");
            return -1;
        }

        int ret = -1;
        try {
            // The block number is not range-checked here. A read result reaches the caller only
            // through the callback passed in.
            ret = mCardReader.readBlockFM(block, callback);
        } catch(RemoteException e) {
        }

        return ret;
    }

    /**
     * Selects the current VICC card.
     *
     * <p>The current VICC card reader must be open.
     *
     * @return the result of the service, or -1 if the reader is not opened
     *         or the call failed
     * @throws NullPointerException if the reader service is missing
     *
     * @see #open()
     * @see #close()
     * @see #detect()
     */
    public int select(int slot) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.log(TAG,"select:: device is not opened!");
            return -1;
        }

        int ret = -1;
        try {
            // The slot is forwarded as given. This class keeps no record of the selected slot,
            // unlike mSlot in the PSAM reader.
            ret = mCardReader.select(slot);
        } catch(RemoteException e) {
        }

        return ret;
    }

    /**
     * Write block with block ID and data byte.
     *
     * <p>The current VICC card reader must be open.
     *
     * @param block the block ID
     * @param data the data to set
     * @return the result of the service, or -1 if the reader is not opened
     *         or the call failed
     * @throws NullPointerException if the reader service is missing
     */
    public int writeBlockFM(int block, byte[] data) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.log(TAG,"select:: device is not opened!");
            return -1;
        }

        int ret = -1;
        try {
            // Neither the block number nor the data length is checked here before forwarding.
            ret = mCardReader.writeBlockFM(block, data);
        } catch(RemoteException e) {
        }

        return ret;
    }
}
