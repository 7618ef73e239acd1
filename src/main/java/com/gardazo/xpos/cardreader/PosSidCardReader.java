package com.gardazo.xpos.cardreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.gardazo.xpos.DeviceLog;
import com.gardazo.xpos.utils.ApduCallback;
import com.gardazo.xpos.utils.FlatParameters;

/**
 * This class represents SID card reader of the Pos device.
 *
 * <p>The {@link PosSidCardReader} class can be used to perform SID card related
 * operations like open, close, detect card, transmit command and remove card.
 */
public class PosSidCardReader {
    private static final String TAG = "PosSidCardReader";
    private IPosSidCardReaderImpl mCardReader;
    private boolean mDeviceOpened;
    private IBinder mCb;

    /**
     * Constructor.
     *
     * @param sidCardReaderBinder the binder for IPosSidCardReaderImpl
     */
    protected PosSidCardReader(IBinder sidCardReaderBinder) {
        // asInterface gives null for a null binder, which every method reports by throwing
        // NullPointerException.
        mCardReader = IPosSidCardReaderImpl.Stub.asInterface(sidCardReaderBinder);
        mDeviceOpened = false;
        // One Binder per reader object, passed to the service on both open and close.
        mCb = new Binder();
    }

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
     * Detects whether there is any SID card in this SID reader.
     *
     * <p>The current SID card reader must be open first.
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
    public PosCardReaderInfo getCardReaderInfo() {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.log(TAG,"getCardReaderInfo:: device is not opened!");
            return null;
        }

        PosCardReaderInfo info = null;
        try {
            info = mCardReader.getCardReaderInfo();
        } catch(RemoteException e) {
        }

        return info;
    }

    /**
     * Returns null both when the reader is not open and when the call throws RemoteException.
     * Callers must check for null.
     */
    public Parameters getParameters() {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.log(TAG,"getParameters:: device is not opened!");
            return null;
        }

        try {
            // The service returns the parameters as one flattened string. A fresh Parameters is
            // filled from it on every call, so edits to the returned object reach the service only
            // through setParameters.
            String flattern = mCardReader.getParameters();
            Parameters p = new Parameters();
            p.unflatten(flattern);
            return p;
        } catch (RemoteException e) {
            return null;
        }
    }

    /**
     * Returns true if the current SID card reader is open.
     *
     * @return true if the reader is opened, else false
     */
    public boolean ismDeviceOpened() {
        return mDeviceOpened;
    }

    public int open() {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        // Unlike the PSAM reader, no property allows reopening. A second open always returns -1
        // until close has returned 0.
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
     * The shorter forms pass -1 for each omitted value. All three share the open check in
     * removeCard(int, int).
     */
    public int removeCard() {
        return removeCard(-1, -1);
    }

    /**
     * Sends the given parameters to the current SID card reader.
     *
     * <p>The current SID card reader must be open.
     *
     * @param params the parameters to apply
     * @return the result of the service, or -1 if the reader is not opened
     *         or the call failed
     * @throws NullPointerException if the reader service is missing
     *
     * @see #getParameters()
     */
    public int setParameters(Parameters params) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.log(TAG,"setParameters:: device is not opened!");
            return -1;
        }

        // params is touched only after the open check. A null params therefore returns -1 on a
        // closed reader. On an open reader it throws NullPointerException, which this catch does
        // not handle.
        try {
            return mCardReader.setParameters(params.flatten());
        } catch(RemoteException e) {
        }

        return -1;
    }

    /**
     * Transmits a command to the current SID card.
     *
     * <p>The current SID card reader must be open.
     *
     * @param cmd      the payload of the command
     * @param callback the ApduCallback object passed to the service
     * @return the result of the service, or -1 if the reader is not opened
     *         or the call failed
     * @throws NullPointerException if the reader service is missing
     *
     * @see #open()
     * @see #close()
     * @see #detect()
     */
    public int transmitCmd(byte[] cmd, ApduCallback callback) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.log(TAG,"transmitCmd:: device is not opened!");
            return -1;
        }

        int ret = -1;
        try {
            ret = mCardReader.transmitCmd(cmd, callback);
        } catch(RemoteException e) {
        }

        return ret;
    }

    /**
     * Same checks and result rules as transmitCmd; only the service method called differs.
     */
    public int transmitRawCmd(byte[] cmd, ApduCallback callback) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.log(TAG,"transmitRawCmd:: device is not opened!");
            return -1;
        }

        int ret = -1;
        try {
            ret = mCardReader.transmitRawCmd(cmd, callback);
        } catch(RemoteException e) {
        }

        return ret;
    }

    public int removeCard(int timeout) {
        return removeCard(timeout, -1);
    }

    /**
     * Stops operating the current SID card.
     *
     * <p>The current SID card reader must be open.
     *
     * @param timeout the timeout value
     * @param option  the card stop option
     * @return the result of the service, or -1 if the reader is not opened
     *         or the call failed
     * @throws NullPointerException if the reader service is missing
     *
     * @see #open()
     * @see #close()
     * @see #detect()
     */
    public int removeCard(int timeout, int option) {
        if (mCardReader == null) {
            throw new NullPointerException("mCardReader is null!!");
        }

        if (!mDeviceOpened) {
            DeviceLog.log(TAG,"removeCard:: device is not opened!");
            return -1;
        }

        try {
            return mCardReader.removeCard(timeout, option);
        } catch(RemoteException e) {
        }

        return -1;
    }

    /**
     * The Parameters class is used to store a set of name-value pairs
     * used to control a SID card reader.
     */
    public static class Parameters extends FlatParameters {

        /**
         * Key for card rate.
         *
         * @see #getCardRate()
         * @see #setCardRate(int)
         */
        public static final String KEY_CARD_RATE = "sid-card-rate";
        /**
         * Key for CRC enable.
         *
         * @see #getCrcEnable()
         * @see #setCrcEnable(boolean)
         */
        public static final String KEY_CRC_ENABLE = "sid-crc-enable";
        /**
         * Key for frame guard time.
         *
         * @see #getFrameGuardTime()
         * @see #setFrameGuardTime(int)
         */
        public static final String KEY_FRAME_GUARD_TIME = "sid-frame-guard-time";
        /**
         * Key for frame mode.
         *
         * @see #getFrameMode()
         * @see #setFrameMode(int)
         */
        public static final String KEY_FRAME_MODE = "sid-frame-mode";
        /**
         * Key for frame size.
         *
         * @see #getFrameSize()
         * @see #setFrameSize(int)
         */
        public static final String KEY_FRAME_SIZE = "sid-frame-size";
        /**
         * Key for frame wait time.
         *
         * @see #getFrameWaitTime()
         * @see #setFrameWaitTime(int)
         */
        public static final String KEY_FRAME_WAIT_TIME = "sid-frame-wait-time";
        /**
         * Key for reader rate.
         *
         * @see #getReaderRate()
         * @see #setReaderRate(int)
         */
        public static final String KEY_READER_RATE = "sid-reader-rate";
        /**
         * Key for SID card type.
         *
         * @see #getType()
         * @see #setType(int)
         */
        public static final String KEY_TYPE = "sid-type";

        /**
         * Returns the card rate.
         *
         * @return the card rate
         */
        public int getCardRate() {
            // Each getter reads the same key constant that its setter writes, so changing a key
            // constant changes the name on both sides at once.
            return getInt(KEY_CARD_RATE);
        }

        /**
         * Returns whether CRC is enabled.
         *
         * @return true if CRC is enabled, else false
         */
        public boolean getCrcEnable() {
            return getBoolean(KEY_CRC_ENABLE);
        }

        /**
         * Returns the frame guard time.
         *
         * @return the frame guard time
         */
        public int getFrameGuardTime() {
            return getInt(KEY_FRAME_GUARD_TIME);
        }

        /**
         * Returns the frame mode.
         *
         * @return the frame mode
         */
        public int getFrameMode() {
            return getInt(KEY_FRAME_MODE);
        }

        /**
         * Returns the frame size.
         *
         * @return the frame size
         */
        public int getFrameSize() {
            return getInt(KEY_FRAME_SIZE);
        }

        /**
         * Returns the frame wait time.
         *
         * @return the frame wait time
         */
        public int getFrameWaitTime() {
            return getInt(KEY_FRAME_WAIT_TIME);
        }

        /**
         * Returns the reader rate.
         *
         * @return the reader rate
         */
        public int getReaderRate() {
            return getInt(KEY_READER_RATE);
        }

        /**
         * Returns the SID card type.
         *
         * @return the SID card type
         */
        public int getType() {
            return getInt(KEY_TYPE);
        }

        /**
         * Sets the card rate.
         *
         * @param rate the card rate
         */
        public void setCardRate(int rate) {
            set(KEY_CARD_RATE, rate);
        }

        /**
         * Sets whether to enable CRC.
         *
         * @param enable true to enable
         */
        public void setCrcEnable(boolean enable) {
            set(KEY_CRC_ENABLE, enable);
        }

        /**
         * Sets the frame guard time.
         *
         * @param time the frame guard time
         */
        public void setFrameGuardTime(int time) {
            set(KEY_FRAME_GUARD_TIME, time);
        }

        /**
         * Sets the frame mode.
         *
         * @param mode the frame mode
         */
        public void setFrameMode(int mode) {
            set(KEY_FRAME_MODE, mode);
        }

        /**
         * Sets the frame size.
         *
         * @param size the frame size
         */
        public void setFrameSize(int size) {
            set(KEY_FRAME_SIZE, size);
        }

        /**
         * Sets the frame wait time.
         *
         * @param time the frame wait time
         */
        public void setFrameWaitTime(int time) {
            set(KEY_FRAME_WAIT_TIME, time);
        }

        /**
         * Sets the reader rate.
         *
         * @param rate the reader rate
         */
        public void setReaderRate(int rate) {
            set(KEY_READER_RATE, rate);
        }

        /**
         * Sets the SID card type.
         *
         * @param type the SID card type
         */
        public void setType(int type) {
            set(KEY_TYPE, type);
        }
    }
}
