/*
 * Wraps a binder service that drives a Mifare card reader. The constructor turns the given IBinder
 * into the service proxy and creates one local Binder token, which is passed to the service on
 * open and on close. Every call that reaches the service first throws if the proxy is null. Calls
 * other than open return -1 (or null) without a remote call until a successful open has set
 * mDeviceOpened, and a RemoteException is swallowed and gives that same result. Short overloads
 * fill in default arguments and forward to the full-argument overloads, so callers open first,
 * then authenticate, read, write or operate, and close at the end.
 */
package com.gardazo.xpos.cardreader;

import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;

import com.gardazo.xpos.DeviceLog;
import com.gardazo.xpos.utils.ApduCallback;
import com.gardazo.xpos.utils.HexFormat;

// Client wrapper around the IPosMifareCardReaderImpl binder service
public class PosMifareCardReader {
	private static final String TAG = "PosMifareCardReader";

	public static final int CARDREADER_DETECT_MODE_N = 0x4E;
	public static final int CARDREADER_DETECT_MODE_X = 0x58;
	public static final int CARDREADER_DETECT_MODE_M = 0x4D;

	/**
	 * The card types are single distinct bits (1, 2, 4, 8).
	 */
	public static final int CARD_TYPE_NONE = 0x00;
	public static final int CARD_TYPE_MIFARE_ULTRALIGHT = 0x01;
	public static final int CARD_TYPE_MIFARE_CLASSIC = 0x02;
	public static final int CARD_TYPE_MIFARE_PLUS = 0x04;
	public static final int CARD_TYPE_MIFARE_DESFIRE = 0x08;

	public static final int AUTH_KEY_TYPE_CLASSIC_A = 0x41;
	public static final int AUTH_KEY_TYPE_CLASSIC_B = 0x42;
	public static final int AUTH_KEY_TYPE_AES = 0x53;
	public static final int AUTH_KEY_TYPE_TDES = 0x54;

	public static final int OPERATE_BLK_TYPE_ADD = 0x2B;
	public static final int OPERATE_BLK_TYPE_SUBSTRACT = 0x2D;
	public static final int OPERATE_BLK_TYPE_TRANSFER = 0x3E;

	/**
	 * One token per wrapper instance, so the same Binder object is handed to the service by both
	 * open and close.
	 */
	private IBinder mCb;
	private IPosMifareCardReaderImpl mCardReader;
	/**
	 * Becomes true only when the service's open returns 0, and false again only when its close
	 * returns 0; every other call is gated on it.
	 */
	private boolean mDeviceOpened;

	/**
	 * Each public method that uses the proxy throws NullPointerException if the proxy is null.
	 */
	protected PosMifareCardReader(IBinder cbReader) {
		mCardReader = IPosMifareCardReaderImpl.Stub.asInterface(cbReader);
		mDeviceOpened = false;
		mCb = new Binder();
	}

	public int auth(int keyPressing, int keyIndex, byte[] serialNo) {
		// Authenticates with no explicit key by passing null as authKey.
		return auth(keyPressing, keyIndex, serialNo, null);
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
			// A nonzero result from the service leaves the flag true, so a failed close can be
			// retried. On RemoteException, ret stays -1 and the flag is unchanged.
			mDeviceOpened = ret == 0 ? false : true;
		} catch (RemoteException e) {
		}

		return ret;
	}

	public int detect() {
		if (mCardReader == null)
			throw new NullPointerException("mCardReader is null!!");

		if (!mDeviceOpened) {
			DeviceLog.log(TAG, "detect:: device is not opened!");
			return -1;
		}
		try {
			return mCardReader.detect();
		} catch (RemoteException e) {
		}

		return -1;
	}

	public int detectEx(int cardReaderDetectMode) {
		// The mode is sent as its decimal string. For example, CARDREADER_DETECT_MODE_N (0x4E)
		// becomes "78", and 0x58 becomes "88".
		return detectEx(Integer.toString(cardReaderDetectMode));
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

	public boolean ismDeviceOpened() {
		return mDeviceOpened;
	}

	public int open() {
		// Defaults to CARD_TYPE_MIFARE_CLASSIC (0x02).
		return open(CARD_TYPE_MIFARE_CLASSIC);
	}

	public int operate(int keyType, int keyIndex, int value, int op) {
		// Arguments shift position in the full overload: keyIndex is passed as keyPressing, value
		// as blockNumber, and sectorNumber is fixed at 0. The int op is turned into bytes by
		// HexFormat.toBytes.
		return operate(keyType, 0, keyIndex, value, HexFormat.toBytes(op));
	}

	public int read(int blockNumber, ApduCallback apduCb) {
		// Forwards as keyType 0, sectorNumber = blockNumber, and serialNo = 0x10 (16).
		return read(0, blockNumber, 0x10, apduCb);
	}

	public int removeCard() {
		// Both arguments of the two-argument removeCard are -1 here.
		return removeCard(-1, -1);
	}

	public int setCardType(int cardType) {
		if (mCardReader == null)
			throw new NullPointerException("mCardReader is null!!");

		if (!mDeviceOpened) {
			DeviceLog.log(TAG, "setCardType:: device is not opened!");
			return -1;
		}

		try {
			return mCardReader.setCardType(cardType);
		} catch (RemoteException e) {
		}

		return -1;
	}

	public int transmitApdu(byte[] apduIns, ApduCallback apduCb) {
		if (mCardReader == null)
			throw new NullPointerException("mCardReader is null!!");

		if (!mDeviceOpened) {
			DeviceLog.log(TAG, "transmitApdu:: device is not opened!");
			return -1;
		}
		try {
			return mCardReader.transmitApdu(apduIns, apduCb);
		} catch (RemoteException e) {
		}

		return -1;
	}

	public int transmitRawCmd(byte[] apduIns, ApduCallback apduCb) {
		if (mCardReader == null)
			throw new NullPointerException("mCardReader is null!!");

		if (!mDeviceOpened) {
			DeviceLog.log(TAG, "transmitRawCmd:: device is not opened!");
			return -1;
		}
		try {
			return mCardReader.transmitApdu(apduIns, apduCb);
		} catch (RemoteException e) {
		}

		return -1;
	}

	public int write(int blockNumber, byte[] data) {
		// Forwards as sectorNumber 0 and keyIndex = blockNumber.
		return write(0, blockNumber, data);
	}

	public int auth(int keyPressing, int keyIndex, byte[] serialNo, byte[] authKey) {
		if (mCardReader == null)
			throw new NullPointerException("mCardReader is null!!");

		if (!mDeviceOpened) {
			DeviceLog.log(TAG, "auth:: device is not opened!");
			return -1;
		}
		try {
			return mCardReader.auth(keyPressing, keyIndex, serialNo, authKey);
		} catch (RemoteException e) {
		}

		return -1;
	}

	public int detectEx(String cardReaderDetectMode) {
		if (mCardReader == null)
			throw new NullPointerException("mCardReader is null!!");

		if (!mDeviceOpened) {
			DeviceLog.log(TAG, "detectEx:: device is not opened!");
			return -1;
		}
		try {
			return mCardReader.detectEx(cardReaderDetectMode);
		} catch (RemoteException e) {
		}

		return -1;
	}

	public int open(int cardType) {
		if (mCardReader == null)
			throw new NullPointerException("mCardReader is null!!");

		int ret = -1;

		// Returns -1 without contacting the service when already open, so a -1 here does not mean
		// the reader failed.
		if (mDeviceOpened) {
			DeviceLog.log(TAG, "open:: device is already opened!");
			return ret;
		}

		try {
			ret = mCardReader.open(cardType, mCb);
			// Only 0 counts as success. On RemoteException, ret stays -1 and the flag stays false,
			// so open can be called again.
			mDeviceOpened = ret == 0 ? true : false;
		} catch (RemoteException e) {
		}

		return ret;
	}

	public int operate(int keyType, int keyIndex, int value, byte[] op) {
		// Same forwarding as the int-op overload: sectorNumber 0, keyIndex as keyPressing, value
		// as blockNumber, with op passed through unchanged.
		return operate(keyType, 0, keyIndex, value, op);
	}

	public int read(int blockNumber, int length, ApduCallback apduCb) {
		// Forwards as keyType 0, sectorNumber = blockNumber, and serialNo = length.
		return read(0, blockNumber, length, apduCb);
	}

	public int removeCard(int state) {
		// state goes to the service as keyType, and sectorNumber is -1.
		return removeCard(state, -1);
	}

	public int write(int sectorNumber, int keyIndex, byte[] data) {
		if (mCardReader == null)
			throw new NullPointerException("mCardReader is null!!");

		if (!mDeviceOpened) {
			DeviceLog.log(TAG, "write:: device is not opened!");
			return -1;
		}

		try {
			return mCardReader.write(sectorNumber, keyIndex, data);
		} catch (RemoteException e) {
		}

		return -1;
	}

	public int operate(int keyType, int sectorNumber, int keyPressing, int blockNumber, byte[] op) {
		if (mCardReader == null)
			throw new NullPointerException("mCardReader is null!!");

		if (!mDeviceOpened) {
			DeviceLog.log(TAG, "operate:: device is not opened!");
			return -1;
		}

		try {
			return mCardReader.operate(keyType, sectorNumber, keyPressing, blockNumber, op);
		} catch (RemoteException e) {
		}

		return -1;
	}

	public int read(int keyType, int sectorNumber, int serialNo, ApduCallback apduCb) {
		if (mCardReader == null)
			throw new NullPointerException("mCardReader is null!!");

		if (!mDeviceOpened) {
			DeviceLog.log(TAG, "read:: device is not opened!");
			return -1;
		}

		try {
			return mCardReader.read(keyType, sectorNumber, serialNo, apduCb);
		} catch (RemoteException e) {
		}

		return -1;
	}

	public int removeCard(int keyType, int sectorNumber) {
		if (mCardReader == null)
			throw new NullPointerException("mCardReader is null!!");

		if (!mDeviceOpened) {
			DeviceLog.log(TAG, "removeCard:: device is not opened!");
			return -1;
		}

		try {
			return mCardReader.removeCard(keyType, sectorNumber);
		} catch (RemoteException e) {
		}

		return -1;
	}
}
