/*
 * Wraps a binder service for a contactless (PICC) card reader, using a Binder token that is passed
 * on open and close and a flag that is set only by a successful open and cleared by a successful
 * close. Most calls throw when the proxy is null and return -1 (or null) until the reader is open,
 * and RemoteException is swallowed into that same result. open and detect also read the system
 * property persist.sys.disable.ctls and refuse with -1 when it is "1". cardEmulationWriteData and
 * setDetectIntervalTime are sent to the service without checking the open flag.
 */
package com.gardazo.xpos.cardreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemProperties;

import com.gardazo.xpos.DeviceLog;
import com.gardazo.xpos.utils.ApduCallback;

/**
 * Client wrapper around the IPosPiccCardReaderImpl binder service
 */

public class PosPiccCardReader
{
	private static final String TAG = "PosPiccCardReader";

	public static final int CARDREADER_DETECT_MODE_EMV = 0x01;
	public static final int CARDREADER_DETECT_MODE_A = 0x41;
	public static final int CARDREADER_DETECT_MODE_B = 0x42;
	public static final int CARDREADER_DETECT_MODE_ISO14443 = 0x00;

	private IBinder mCb;
	private IPosPiccCardReaderImpl mCardReader;
	private boolean mDeviceOpened;

	protected PosPiccCardReader(IBinder cbReader) {
		mCardReader = IPosPiccCardReaderImpl.Stub.asInterface(cbReader);
		mDeviceOpened = false;
		// The token is created once here and reused for both open and close.
		mCb = new Binder();
	}

	/**
	 * Needs no prior open, only a non-null proxy.
	 */
	public int cardEmulationWriteData(int deviceID, String cardEmulationData) {
		if (mCardReader == null)
			throw new NullPointerException("mCardReader is null!!");

		try {
			return mCardReader.cardEmulationWriteData(deviceID, cardEmulationData);
		} catch (RemoteException e) {
		}

		return -1;
	}

	public int close() {
		if (mCardReader == null)
			throw new NullPointerException("mCardReader is null!!");

		int ret = -1;
		if (!mDeviceOpened) {
			DeviceLog.log(TAG, "close:: device is not opened!");
			return ret;
		}

		try {
			ret = mCardReader.close(mCb);
			// A nonzero result leaves the reader marked open. On RemoteException, -1 is returned
			// and the flag is unchanged.
			mDeviceOpened = ret == 0 ? false : true;
		} catch (RemoteException e) {
		}

		return ret;
	}

	public int detect() {
		// Asks the service to detect with a null value string.
		return detect(null);
	}

	public PosCardReaderInfo getCardReaderInfo() {
		if (mCardReader == null)
			throw new NullPointerException("mCardReader is null!!");

		if (!mDeviceOpened) {
			DeviceLog.log(TAG, "getCardReaderInfo:: device is not opened!");
			return null;
		}

		try {
			return mCardReader.getCardReaderInfo();
		} catch (RemoteException e) {
		}

		return null;
	}

	public int getCurrentOperation() {
		if (mCardReader == null)
			throw new NullPointerException("mCardReader is null!!");

		if (!mDeviceOpened) {
			DeviceLog.log(TAG, "getCurrentOperation:: device is not opened!");
			return -1;
		}

		try {
			return mCardReader.getCurrentOperation();
		} catch (RemoteException e) {
		}

		return -1;
	}

	public boolean ismDeviceOpened() {
		return mDeviceOpened;
	}

	public int open() {
		if (mCardReader == null)
			throw new NullPointerException("mCardReader is null!!");

		int ret = -1;

		if (mDeviceOpened) {
			DeviceLog.log(TAG, "open:: device is already opened!");
			return ret;
		}
		// The property is read on every open and defaults to "0" when unset. Only the exact string
		// "1" blocks opening; any other value, such as "true", leaves contactless enabled.
		String value =SystemProperties.get("persist.sys.disable.ctls","0");
		if (value.equals("1")) {
			DeviceLog.log(TAG, "Contactless function disable");
			return ret;
		}

		try {
			ret = mCardReader.open(mCb);
			// Only 0 marks the reader open.
			mDeviceOpened = ret == 0 ? true : false;
		} catch (RemoteException e) {
		}

		return ret;
	}

	public int removeCard() {
		// Both cardDelayMills and seconds are -1.
		return removeCard(-1, -1);
	}

	/**
	 * Calls the proxy directly, with no null check or open check, and returns -1 only on
	 * RemoteException.
	 */
	public int setDetectIntervalTime(int timeOut) {
		try {
			return mCardReader.setDetectIntervalTime(timeOut);
		} catch (RemoteException e) {
		}

		return -1;
	}

	/**
	 * The two callbacks are passed to the service unchanged.
	 */
	public int transmitApdu(byte[] apduIns, ApduCallback apduCbPboc, ApduCallback apduCbExt) {
		if (mCardReader == null)
			throw new NullPointerException("mCardReader is null!!");

		if (!mDeviceOpened) {
			DeviceLog.log(TAG, "transmitApdu:: device is not opened!");
			return -1;
		}

		try {
			return mCardReader.transmitApdu(apduIns, apduCbPboc, apduCbExt);
		} catch (RemoteException e) {
		}

		return -1;
	}

	public int transmitRawCmd(byte[] rawCmd, ApduCallback apduCb) {
		if (mCardReader == null)
			throw new NullPointerException("mCardReader is null!!");

		if (!mDeviceOpened) {
			DeviceLog.log(TAG, "transmitRawCmd:: device is not opened!");
			return -1;
		}

		try {
			return mCardReader.transmitRawCmd(rawCmd, apduCb);
		} catch (RemoteException e) {
		}

		return -1;
	}

	public int detect(String value) {
		if (mCardReader == null)
			throw new NullPointerException("mCardReader is null!!");

		if (!mDeviceOpened) {
			DeviceLog.log(TAG, "detect:: device is not opened!");
			return -1;
		}
		// Checked again at detect time, so turning the property to "1" after open blocks detection
		// while the reader stays marked open.
		String ctlsValue =SystemProperties.get("persist.sys.disable.ctls","0");
		if (ctlsValue.equals("1")) {
			DeviceLog.log(TAG, "Contactless function disable");
			return -1;
		}
		try {
			return mCardReader.detect(value);
		} catch (RemoteException e) {
		}

		return -1;
	}

	public int removeCard(int cardDelayMills) {
		// seconds defaults to -1.
		return removeCard(cardDelayMills, -1);
	}

	public int removeCard(int cardDelayMills, int seconds) {
		if (mCardReader == null)
			throw new NullPointerException("mCardReader is null!!");

		if (!mDeviceOpened) {
			DeviceLog.log(TAG, "removeCard:: device is not opened!");
			return -1;
		}

		try {
			return mCardReader.removeCard(cardDelayMills, seconds);
		} catch (RemoteException e) {
		}

		return -1;
	}
}
