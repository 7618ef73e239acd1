package com.gardazo.xpos.gardazoSmartPOSServiceWrapper;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;

import com.gardazo.sdkdevservice.aidl.cardreader.SDKCardReader;
import com.gardazo.sdkdevservice.aidl.deviceInfo.SDKDeviceInfo;
import com.gardazo.sdkdevservice.aidl.deviceManager.SDKDeviceManager;
import com.gardazo.sdkdevservice.aidl.deviceService.SDKDeviceService;
import com.gardazo.sdkdevservice.aidl.emv.SDKEmv;
import com.gardazo.sdkdevservice.aidl.iccard.SDKIccard;
import com.gardazo.sdkdevservice.aidl.ped.SDKPed;
import com.gardazo.sdkdevservice.aidl.trans.SDKTrans;
import com.gardazo.xpos.QPOSService;
import com.gardazo.xpos.Tip;
import com.gardazo.xpos.Util;
import com.gardazo.xpos.AmountHandler;
import com.gardazo.xpos.bean.emvCofig.EmvAppConfig;
import com.gardazo.xpos.bean.emvCofig.EmvCapkConfig;
import com.gardazo.xpos.bean.emvCofig.EmvConfigParser;
import com.gardazo.xpos.bean.emvCofig.inter.EmvConfigItem;
import com.gardazo.xpos.utils.TLV;
import com.gardazo.xpos.utils.TLVParser;
import com.gardazo.xpos.utils.ThreadPoolManager;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public class SmartQPOSService extends QPOSService {
    /**
     * Volatile so the double-checked locking in getInstance2 sees a fully built object.
     * unbindSdkService sets it back to null, so the next getInstance2 call creates a fresh
     * instance.
     */
    private static volatile SmartQPOSService singletonInstance;
    /**
     * Set from the bindService result and again in onServiceConnected; cleared in
     * onServiceDisconnected and in notifyQposDisconnected. bindSdkService only binds while this is
     * false.
     */
    private boolean serviceBound;
    /**
     * The root interface of the bound service; each of the sub-service fields below is fetched
     * from it in onServiceConnected, and all of them stay null until that callback runs.
     */
    public SDKDeviceService deviceService;
    private SDKDeviceManager deviceManager;
    private SDKDeviceInfo deviceInfo;
    protected SDKPed pedService;
    private SDKEmv emvService;
    private SDKIccard iccService;
    private SDKCardReader cardReaderService;
    private SDKTrans transService;

    /**
     * Written from the caller's threads (setKeyboardLayout, selectEmvApp, cancelSelectEmvApp)
     * while a trade runs on a pool thread; volatile makes each write visible across those threads.
     */
    protected volatile EmvTradeState emvTradeState = EmvTradeState.WAITING;

    /**
     * The single-command lock: executeCommand sets it before queueing work, and onCallbackFinished
     * clears it when a final result is delivered. isIdle reports its inverse.
     */
    private boolean tradeInProgressFlag = false;
    private boolean checkCardNoPin;

    /**
     * Defaults to true and is handed to startOnlinePinEntry for every online PIN request.
     */
    private boolean pinBypassEnabled = true;

    /**
     * Both this and cvmPinTryLimit are filled through their protected setters during a trade and
     * read back by the public getters.
     */
    private boolean onlinePin = false;
    private int cvmPinTryLimit = 0;
    private byte[] keyboardLayout;

    /**
     * Kernel transaction code produced by getTransactionTypeCode; transTypeValue is the second
     * value that method sets, which differs from this one for the log-inquiry and customised
     * types.
     */
    protected int transactionType;
    private int transTypeValue;
    /**
     * Used until setAmount or doTrade(Hashtable) replaces it; updateAmount and the plain doTrade
     * overloads keep whatever value is current.
     */
    protected String currencyCode = "0156";
    private QPOSService.EMVDataOperation emvDataOperation;

    protected QPOSService.KeyMode keyMode = QPOSService.KeyMode.TDES2;

    /**
     * Gate for almost every public request: those methods return without effect while this is
     * false. It becomes true only in notifyQposConnected and only when a listener is registered.
     */
    private boolean posExists = false;
    // trade params
    protected long amountValue;
    protected String panData;
    protected long cashbackAmount;
    protected int pinBlockFormat, keyIndex;
    protected String pinFormat, pinExtra;
    private String workKeyPin, workKeyPinKcv;
    private String workKeyTrack, workKeyTrackKcv;
    private String ipekEmvKey, ipekEmvKsn, ipekEmvKcv, ipekTrackKey;
    private String ipekPinKey, ipekPinKsn, ipekPinKcv;

    protected String firmwareData;
    private int updateProgress;
    private String authCode;
    private String authMessage = "";
    protected String nfcBatchData;
    protected String transactionTime;

    /**
     * The helpers below are all created in initHandlers once the service connects and are null
     * before that.
     */
    protected DeviceInfoHelper qposIdHandler;


    protected PedKeyManager ipekHandler;

    protected SpInstaller firmwareHandler;

    protected SmartTransactionFlow tradeHandler;

    private CardHelper cardHelper;

    /**
     * Chooses the keyMode entry in calcMacHex: MAC_DES puts 0, MAC_3DES puts 1.
     */
    public enum MACType {
        MAC_DES, MAC_3DES
    }

    private String tradeCardData;
    private String apduCommand;
    private String selectedAppAid;
    private String masterKeyName, masterKeyValue;
    protected int timeout, pinMode;
    /**
     * Records the code of the last command accepted by executeCommand.
     */
    private int commandCode = 0;
    private int transType;

    private String emvTlvData;

    /**
     * Starts at 7, the same code setCardTradeMode gives to swipe, tap and insert together.
     */
    private int cardTradeModeCode = 7;

    /**
     * Holds the application identifiers that selectEmvApp(int) indexes into; setEmvAppList
     * replaces the whole list.
     */
    private List<String> emvAppList = new ArrayList<String>();

    /**
     * Default PAN mask keeps 6 leading and 4 trailing digits until setPanMaskFormat changes it.
     */
    private int panMaskLeft = 6;
    private int panMaskRight = 4;

    private static SmartQPOSService appInstance;

    /**
     * Every notify method that delivers a final result calls this first, so clearing the flag here
     * is what lets executeCommand accept the next command.
     */
    @Override
    protected void onCallbackFinished(String callbackName) {
        setTradeInProgress(false);
    }

    /**
     * SET is written when a keyboard layout arrives or an application is chosen, CANCEL when
     * application selection is cancelled; WAITING is the starting value.
     */
    protected enum EmvTradeState {
        CANCEL,
        SET,
        WAITING
    }

    /**
     * The context is only checked for null here and is not stored by this method. Two threads
     * racing past the first null check serialise on the class lock, and the second check stops
     * them from creating two instances.
     */
    public static SmartQPOSService getInstance2(Context c) {//获取单例
        if (c == null) {
            Tip.w("SmartQPOSService getInstance; context null");
            throw new IllegalArgumentException("Exception: context cont null");
        }
        if (singletonInstance == null) {
            synchronized (SmartQPOSService.class) {
                if (singletonInstance == null) {
                    Tip.d("[SmartQPOSService] SmartQPOSService getInstance() == null");
                    singletonInstance = new SmartQPOSService();
                }
            }
        }
        Tip.d("SmartQPOSService: " + singletonInstance);
        return singletonInstance;
    }


    private ServiceConnection sdkServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            Tip.i("onServiceConnected ==");
            if (service != null) {
                // Each sub-service is fetched from the root binder and wrapped with its generated
                // Stub.asInterface proxy.
                deviceService = SDKDeviceService.Stub.asInterface(service);
                try {
                    deviceManager = SDKDeviceManager.Stub.asInterface(deviceService.getDeviceManager());
                    deviceInfo = SDKDeviceInfo.Stub.asInterface(deviceService.getDeviceInfo());

                    emvService = SDKEmv.Stub.asInterface(deviceService.getEmv());
                    pedService = SDKPed.Stub.asInterface(deviceService.getPed());
                    cardReaderService = SDKCardReader.Stub.asInterface(deviceService.getCardReader());
                    transService = SDKTrans.Stub.asInterface(deviceService.getTrans());
                    iccService = SDKIccard.Stub.asInterface(deviceService.getIccard());
                } catch (RemoteException e) {
                    // A remote failure here escapes as an unchecked exception, so the bound flag,
                    // the helpers and the connected callback are all skipped.
                    throw new RuntimeException(e);
                }
                // Registers a death recipient so a crash of the service process triggers a delayed
                // rebind.
                linkServiceDeath(service);

            }
            // Set even when the binder argument is null, in which case the service fields keep
            // their previous values.
            serviceBound = true;

            // Helpers are created before the listener hears about the connection, because the
            // listener may issue commands from inside onRequestQposConnected and those commands
            // use the helpers; notifyQposConnected is also where the presence flag is set.
            initHandlers();
            notifyQposConnected();// bind serivce  succss callback method
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Tip.i("onServiceDisconnected ==");
            // notifyQposDisconnected already clears serviceBound and the presence flag, so guarded
            // requests stop being accepted from this point.
            notifyQposDisconnected();
            serviceBound = false;
        }

    };

    /**
     * reconnect sdk service
     *
     * @param service
     */
    private void linkServiceDeath(IBinder service) {
        try {
            service.linkToDeath(new IBinder.DeathRecipient() {

                @Override
                public void binderDied() {
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            Tip.i("try to link again ==");
                            SystemClock.sleep(2000);
                            bindSdkService();
                        }
                    }).start();
                }
            }, 0);
        } catch (Exception e) {
            // Failure to register the death recipient is reported as an UNKNOWN error; the binding
            // itself stays in place.
            onError(Error.UNKNOWN);
        }
    }

    /**
     * bind sdk service
     */
    private void bindSdkService() {
        // serviceBound takes the result of bindService. A repeated openUart after a successful
        // bind therefore takes the else branch and re-reports the connection instead of
        // binding a second time.
        if (!serviceBound) {
            Intent intent = new Intent();
            // Setting the package makes the intent explicit, which Android requires for
            // bindService; the action selects the service inside that package.
            intent.setPackage("com.gardazo.sdkservice");
            intent.setAction("com.gardazo.SDKDevService");
            boolean bool = mContext.bindService(intent, sdkServiceConnection, Context.BIND_AUTO_CREATE);
            serviceBound = bool;
            Tip.d("bind setrvice = " + bool);
        }else{
            notifyQposConnected();
        }
    }

    /**
     * ubind sdk sevice
     */
    private void unbindSdkService() {
        Tip.d("unbindSDKService = ");
        if (serviceBound && sdkServiceConnection != null && deviceService != null) {
            Tip.d("unbindSDKService = 11111111111");
            Intent intent = new Intent();
            intent.setPackage("com.gardazo.sdkservice");
            intent.setAction("com.gardazo.SDKDevService");
            mContext.unbindService(sdkServiceConnection);
            deviceService = null;
            singletonInstance = null;
            mContext = null;
            notifyQposDisconnected();
        } else {
            notifyQposDisconnected();
        }
    }

    /**
     * Each helper receives this instance and reaches the sub-services through the protected
     * getters. applyLogLevel runs last because it calls into deviceManager, which is set earlier
     * in onServiceConnected.
     */
    void initHandlers() {
        qposIdHandler = new DeviceInfoHelper(this);
        amountHandler = new AmountHandler(this);
        tradeHandler = new SmartTransactionFlow(this);
        ipekHandler = new PedKeyManager(this);
        firmwareHandler = new SpInstaller(this);
        cardHelper = new CardHelper(this);
        applyLogLevel();
    }

    private boolean isPosReady() {
        return posExists;
    }

    @Override
    public void initListener(QPOSServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void openUart() {

        // Clearing the presence flag first means guarded requests are refused until the connected
        // callback sets it again.
        setPosExistFlag(false);
        bindSdkService();
    }

    @Override
    public void closeUart() {

        unbindSdkService();
    }

    @Override
    public void setFormatId(String formatId) {
        // Before the service connects this does nothing; a remote failure is rethrown to the
        // caller as a RuntimeException.
        if(pedService!=null) {
            try {
                Tip.i("set format id = " + pedService.setEncryptionMode(formatId));
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            }
        }
    }

    @Override
    public void setFormatId(FORMATID formatID) {
        setFormatId(formatID.id);
    }

    @Override
    public void setKeyMode(KeyMode keyMode) {
        this.keyMode = keyMode;
    }

    /**
     * Keys come in three groups of three strings, and a group is stored only when all three are
     * non-empty; otherwise all three fields of that group become "". For example, a PIN key and
     * KSN with an empty KCV clear the whole PIN group. An empty key index becomes 0, and a
     * non-numeric one throws NumberFormatException to the caller.
     */
    @Override
    public void updateIPEKOperationByKeyType(String keyIndex, String ipekPinKey, String ipekPinKsn, String ipekPinKcv,
                                             String ipekEmvKey, String ipekEmvKsn, String ipekEmvKcv,
                                             String ipekTrackKey, String workKeyPin, String workKeyPinKcv) {
        if (!isPosReady())
            return;
        if (keyIndex != null && !keyIndex.equals(""))
            this.keyIndex = Integer.valueOf(keyIndex);
        else
            this.keyIndex = 0;

        if (ipekPinKey != null && !ipekPinKey.equals("") && ipekPinKsn != null && !ipekPinKsn.equals("") && ipekPinKcv != null && !ipekPinKcv.equals("")) {
            this.ipekPinKey = ipekPinKey;
            this.ipekPinKsn = ipekPinKsn;
            this.ipekPinKcv = ipekPinKcv;
        } else {
            this.ipekPinKey = "";
            this.ipekPinKsn = "";
            this.ipekPinKcv = "";
        }
        if (ipekEmvKey != null && !ipekEmvKey.equals("") && ipekEmvKsn != null && !ipekEmvKsn.equals("") && ipekEmvKcv != null && !ipekEmvKcv.equals("")) {
            this.ipekEmvKey = ipekEmvKey;
            this.ipekEmvKsn = ipekEmvKsn;
            this.ipekEmvKcv = ipekEmvKcv;
        } else {
            this.ipekEmvKey = "";
            this.ipekEmvKsn = "";
            this.ipekEmvKcv = "";
        }

        // The third group pairs the track key with the PIN work key and its check value.
        if (ipekTrackKey != null && !ipekTrackKey.equals("") && workKeyPin != null && !workKeyPin.equals("") && workKeyPinKcv != null && !workKeyPinKcv.equals("")) {
            this.ipekTrackKey = ipekTrackKey;
            this.workKeyPin = workKeyPin;
            this.workKeyPinKcv = workKeyPinKcv;
        } else {
            this.ipekTrackKey = "";
            this.workKeyPin = "";
            this.workKeyPinKcv = "";
        }

        // Command 300140 reaches ipekHandler.updateIPEK with the fields set above.
        executeCommand(300140);
    }

    @Override
    public void enablePinBypass(boolean enable) {
        this.pinBypassEnabled = enable;
    }

    public void setCheckCardNoPin(boolean check) {
        this.checkCardNoPin = check;
    }

    // asks the device service whether a keyboard is supported
    public boolean supportsKeyboard() {
        // Before the service connects, or when the remote call fails, the answer is false rather
        // than an error.
        if(deviceInfo!=null) {
            try {
                return deviceInfo.isSupportKeyboard();
            } catch (RemoteException e) {
                return false;
            }
        }else return false;
    }

    protected boolean isCheckCardNoPin() {
        return checkCardNoPin;
    }

    protected boolean isPinBypassEnabled() {
        return pinBypassEnabled;
    }

    protected SDKEmv getEmvService() {
        return emvService;
    }

    protected SDKCardReader getCardReaderService() {
        return cardReaderService;
    }

    protected SDKPed getPedService() {
        return pedService;
    }

    protected SDKTrans getTransService() {
        return transService;
    }

    protected EmvTradeState getEmvTradeState() {
        return emvTradeState;
    }

    protected void setCvmPinTryLimit(int limit) {
        this.cvmPinTryLimit = limit;
    }

    @Override
    public int getCvmPinTryLimit() {
        return cvmPinTryLimit;
    }

    @Override
    public boolean isOnlinePin() {
        return onlinePin;
    }

    protected void setUpdateProgress(int updateProgress) {
        this.updateProgress = updateProgress;
    }

    @Override
    public int getUpdateProgress() {
        return updateProgress;
    }

    protected void setOnlinePin(boolean onlinePin) {
        this.onlinePin = onlinePin;
    }

    private void setCommandCode(int commandCode) {
        this.commandCode = commandCode;
    }

    protected boolean isTradeInProgress() {
        return tradeInProgressFlag;
    }

    protected void setTradeInProgress(boolean flag) {
        Tip.d("setTradeFlag;;;;;;;;;;;;;;;;;; " + flag);
        this.tradeInProgressFlag = flag;
    }

    protected int getCardTradeModeCode() {
        return cardTradeModeCode;
    }

    /**
     * Only one command runs at a time. A request made while the flag is set gets DEVICE_BUSY and
     * also aborts the running trade through abortTrans, so it stops the first command instead of
     * queueing behind it. The flag is set on the caller's thread before the work is handed off, so
     * two quick calls from one thread cannot both pass the check.
     */
    private void executeCommand(final int commandCode) {

        if (isTradeInProgress()) {
            onError(Error.DEVICE_BUSY);
            tradeHandler.abortTrans();
            return;
        }
        setTradeInProgress(true);
        setCommandCode(commandCode);
        // The Thread object is only used as a Runnable by the pool; it is never started itself.
        ThreadPoolManager.getInstance().execute(new Thread() {
            @Override
            public void run() {
                dispatchCommand(commandCode);
            }
        });
    }

    /**
     * Runs on a pool thread and reads the parameters the public method left in fields. The
     * in-progress flag stays set after each case returns, until a helper delivers a final result
     * through a notify method.
     */
    private void dispatchCommand(int code) {
        switch (code) {
            case 30001: // do trade
                if(tradeHandler != null) {
                    Tip.i("go heere 1");
                    // waitForAmount blocks until setAmount or updateAmount confirms or cancels. A
                    // false result becomes a CANCEL transaction result, which also releases the
                    // in-progress flag.
                    if(amountHandler.waitForAmount()) {
                        Tip.i("go heere 2");
                        onRequestTime();
                        try {

                            tradeHandler.startTransaction(keyIndex, amountValue, transactionTime, transactionType, currencyCode,cashbackAmount,timeout);
                            // Sent only after startTransaction returns without a remote exception.
                            onRequestWaitingUser();
                        } catch (RemoteException e) {
                            onError(Error.REMOTE_SERVICE_EXCEPTION);
                        }
                    }else notifyRequestTransactionResult(TransactionResult.CANCEL);

                }

                break;

            case 30005: // qpos id
                try {
                    qposIdHandler.sendQposId();
                } catch (RemoteException e) {
                    onError(Error.REMOTE_SERVICE_EXCEPTION);
                }
                break;

            case 30027: // load master key
                ipekHandler.loadMasterKey(masterKeyName, masterKeyValue, keyIndex);
                break;

            case 30032: // update firmware
                firmwareHandler.install(firmwareData);
                break;

            case 30012: // power on icc
                // The second argument is 2 here and 4 for the NFC case below, the same codes
                // setCardTradeMode gives to insert-only and tap-only.
                cardHelper.startCheckCard(timeout, 2);
                break;
            case 30013: // power off icc
                cardHelper.powerOffIcc();
                break;
            case 30014: // icc apdu
                cardHelper.exchangeIccApdu(apduCommand);
                break;

            case 30047: // power on nfc
                cardHelper.startCheckCard(timeout, 4);
                break;
            case 30048: // nfc apdu
                cardHelper.exchangeRfApdu(apduCommand);
                break;
            case 30049: // power off nfc
                cardHelper.closeCardReader();
                break;

            case 300089: // online pin
                try {
                    // Parameters come from the fields getPinInput fills.
                    tradeHandler.startOnlinePinEntry(panData, pinBlockFormat, keyIndex, pinFormat, timeout, pinBypassEnabled);
                } catch (RemoteException e) {
                    onError(Error.REMOTE_SERVICE_EXCEPTION);
                }
                break;

            case 300090: // pin entry
                if (tradeHandler != null) {
                    try {
                        tradeHandler.startPinEntry(tradeCardData, true);
                    } catch (RemoteException e) {
                        onError(Error.REMOTE_SERVICE_EXCEPTION);
                    }
                }
                break;

            case 300137: // select emv app
                if (tradeHandler != null) {
                    try {
                        tradeHandler.selectApplication(selectedAppAid);
                    } catch (RemoteException e) {
                        onError(Error.REMOTE_SERVICE_EXCEPTION);
                    }
                }
                break;

            case 300138: // send online process
                if (tradeHandler != null) {
                    try {
                        tradeHandler.sendOnlineResult(authCode, authMessage);
                    } catch (RemoteException e) {
                        onError(Error.REMOTE_SERVICE_EXCEPTION);
                    }
                }
                break;

            case 300139: // load work key
                ipekHandler.updateWorkingKey(keyIndex, workKeyPin, workKeyPinKcv, ipekPinKsn,
                        ipekPinKcv, workKeyTrack, workKeyTrackKcv);
                break;

            case 300140: // update ipek
                ipekHandler.updateIPEK(keyIndex, ipekPinKey, ipekPinKsn, ipekPinKcv,
                        ipekEmvKey, ipekEmvKsn, ipekEmvKcv, ipekTrackKey
                        , workKeyPin,workKeyPinKcv);
                break;

            case 300141: // cancel trade
                if (tradeHandler != null) {
                    tradeHandler.abortAndReset();
                }
                break;

            // For Delete and getEmv the TLV must hold tag 9F06 as the RID and tag 9F22 as the key
            // index in hex, so "92" becomes 146. If either tag is missing, requireNonNull throws
            // on the pool thread.
            case 30022: { // emv capk
                try {
                    if (emvDataOperation == EMVDataOperation.Clear) {
                        notifyUpdateEmvRidResult(emvService.clearCapk());
                    } else if (emvDataOperation == EMVDataOperation.Add) {
                        notifyUpdateEmvRidResult(emvService.addCapk(emvTlvData));
                    } else if (emvDataOperation == EMVDataOperation.Delete) {
                        List<TLV> list = TLVParser.parse(emvTlvData);
                        assert list != null;

                        String rid = Objects.requireNonNull(TLVParser.findByTag(list, "9F06")).value;
                        String index = Objects.requireNonNull(TLVParser.findByTag(list, "9F22")).value;

                        notifyUpdateEmvRidResult(emvService.delCapk(rid, Integer.valueOf(index, 16)));
                    } else if (emvDataOperation == EMVDataOperation.AttainList) {
                        // Entries are concatenated with no separator, so ["A1","B2"] is delivered
                        // as "A1B2"; a null list is delivered as null.
                        List<String> capkList = emvService.getCapkList();
                        if (capkList != null) {
                            StringBuffer sb = new StringBuffer();
                            for (String capkInfo : capkList) {
                                sb.append(capkInfo);
                            }
                            notifyGetEmvListResult(sb.toString());// result
                        } else {
                            notifyGetEmvListResult(null);// result
                        }
                    } else if (emvDataOperation == EMVDataOperation.getEmv) {
                        List<TLV> list = TLVParser.parse(emvTlvData);
                        assert list != null;

                        String rid = Objects.requireNonNull(TLVParser.findByTag(list, "9F06")).value;
                        String index = Objects.requireNonNull(TLVParser.findByTag(list, "9F22")).value;

                        notifyGetEmvListResult(emvService.getCapk(rid, Integer.valueOf(index, 16)));// result
                    }
                } catch (RemoteException e) {
                    onError(Error.REMOTE_SERVICE_EXCEPTION);
                }
            }
            break;

            // Unlike the CAPK case, Delete passes the whole TLV string to delApp, and getEmv reads
            // only tag 9F06 to look up the application.
            case 30021: { // emv app
                try {
                    if (emvDataOperation == EMVDataOperation.Clear) {
                        notifyUpdateEmvResult(emvService.clearApp());
                    } else if (emvDataOperation == EMVDataOperation.Add) {

                        notifyUpdateEmvResult(emvService.addApp(emvTlvData));
                    } else if (emvDataOperation == EMVDataOperation.Delete) {
                        notifyUpdateEmvResult(emvService.delApp(emvTlvData));
                    } else if (emvDataOperation == EMVDataOperation.AttainList) {
                        List<String> appList = emvService.getAppList();
                        if (appList != null) {
                            StringBuffer sb = new StringBuffer();
                            for (String appInfo : appList) {
                                sb.append(appInfo);
                            }
                            notifyGetEmvListResult(sb.toString());
                        } else {
                            notifyGetEmvListResult(null);
                        }
                    } else if (emvDataOperation == EMVDataOperation.getEmv) {
                        List<TLV> list = TLVParser.parse(emvTlvData);
                        assert list != null;
                        String rid = Objects.requireNonNull(TLVParser.findByTag(list, "9F06")).value;
                        notifyGetEmvListResult(emvService.getApp(rid));
                    }
                } catch (RemoteException e) {
                    onError(Error.REMOTE_SERVICE_EXCEPTION);
                }
            }
            break;

        }
    }

    @Override
    public boolean isIdle() {
        return !isTradeInProgress();
    }

    @Override
    public boolean isQposPresent() {
        return posExists;
    }

    public void setPosExistFlag(boolean posExists) {
        this.posExists = posExists;
    }


    @Override
    public void setKeyboardLayout(byte[] keyboardLayout) {//set keyboard layout

        this.keyboardLayout = keyboardLayout;
        Tip.i("set the keybordlayout success");
        setEmvTradeState(EmvTradeState.SET);
        Tip.i("set the keybordlayout setEmvTradeState " + emvTradeState);
    }

    protected byte[] getKeyboardLayout() {//get keyboard layout
        return keyboardLayout;
    }


    protected boolean isRandomKeyboard() {//judge layout is defference
        return randomKeyboard;
    }

    @Override
    public void setRandomKeyboardFlag(boolean israndom) {
        this.randomKeyboard = israndom;
    }


    /**
     * Defaults to true until setRandomKeyboardFlag changes it.
     */
    private boolean randomKeyboard = true;//Pin keyboard confusion

    @Override
    public void getQposId() {
        // The ID arrives later through the listener, after command 30005 runs sendQposId.
        if (!isPosReady())
            return;
        executeCommand(30005);
    }

    @Override
    public Hashtable<String, Object> syncGetQposId(final int timeout) {
        if (qposIdHandler != null) {
            try {
                return qposIdHandler.getDeviceIds();
            } catch (RemoteException e) {
                onError(Error.REMOTE_SERVICE_EXCEPTION);
            }
        }
        return new Hashtable<String, Object>();
    }

    @Override
    public void getQposInfo() {
        if (!isPosReady())
            return;

        // Called directly on the caller's thread rather than queued as a command.
        try {

            qposIdHandler.sendVersionInfo();
        } catch (RemoteException e) {
            onError(Error.REMOTE_SERVICE_EXCEPTION);
        }
    }

    @Override
    public Hashtable<String, String> anlysEmvIccData(String tlv) {
        return tradeHandler.parseIccData(tlv);
    }

    @Override
    public void doTrade(int timeout) {
        // Uses key index 0.
        doTrade(0, timeout);
    }

    @Override
    public void doTrade(int keyIndex, int timeout) {

        if (!isPosReady())
            return;
        this.timeout = timeout;
        this.keyIndex = keyIndex;
        executeCommand(30001);
    }

    /**
     * Reads the keys "amount", "cashbackAmount", "timeout", "transactionType", "currencyCode",
     * "TransactionTime", "keyIndex" and "cardTradeMode". timeout and keyIndex are unboxed, so a
     * missing entry throws NullPointerException. A missing cardTradeMode keeps the previous mode.
     */
    @Override
    public void doTrade(Hashtable<String, Object> tradeParams) {
        if (!isPosReady())
            return;
        String random = (String) tradeParams.get("random");
        String extraData = (String) tradeParams.get("extraData");
        String amount = (String) tradeParams.get("amount");
        String cashbackAmount = (String) tradeParams.get("cashbackAmount");
        this.timeout = (Integer) tradeParams.get("timeout");
        TransactionType transactionType = (TransactionType) tradeParams.get("transactionType");
        String currencyCode = (String) tradeParams.get("currencyCode");
        this.transactionTime = (String) tradeParams.get("TransactionTime");
        this.keyIndex = (Integer) tradeParams.get("keyIndex");
        CardTradeMode cardTradeMode = (CardTradeMode) tradeParams.get("cardTradeMode");
        if (cardTradeMode != null) {
            setCardTradeMode(cardTradeMode);
        }
        // The transaction type must be set before updateAmount, because validateAmount checks it
        // to decide whether a zero amount is allowed; updateAmount also confirms or cancels the
        // amount handler before the trade command is queued.
        this.transactionType = getTransactionTypeCode(transactionType);
        this.currencyCode = currencyCode;
        updateAmount(amount, cashbackAmount);
        executeCommand(30001);
    }

    @Override
    public int updatePosFirmware(byte[] data, String terminalOtaIdentifier) {

        if (!isPosReady())
            return 0;

        // The image is written to a file named "sp.bin" and only its returned path is kept for the
        // installer. The return value is always 0; the real outcome arrives through
        // notifyRequestUpdateFirmwareResult.
        firmwareData = Util.saveFileToDownloads(mContext, "sp.bin", data);
        executeCommand(30032);
        return 0;
    }

    @Override
    public String getSdkVersion() {
        return "7.6.4";
    }



    @Override
    public void doCheckCard(int timeout) {
        doCheckCard(timeout, 0);
    }

    @Override
    public void doCheckCard(int timeout, int keyIndex) {
        // Sets the no-PIN flag and then runs the normal trade path; the flag stays set until
        // setCheckCardNoPin or setDoTradeMode changes it.
        checkCardNoPin = true;
        doTrade(keyIndex, timeout);
    }

    @Override
    public boolean isCardExist(int timeout) {
        try {
            if (isPosReady()) {
                if (iccService != null) {
                    boolean ret = iccService.detect(4);
                    notifyQposIsCardExist(ret);// result
                    return ret;
                }
                onError(Error.UNKNOWN);
                return false;
            } else {
                notifyQposDisconnected();
            }
        } catch (RemoteException e) {
            onError(Error.REMOTE_SERVICE_EXCEPTION);
            notifyQposIsCardExist(false);// result
            return false;
        }
        return false;
    }

    public void powerOnIcc(int timeout) {
        if (!isPosReady())
            return;
        this.timeout = timeout;
        // Command 30012 calls startCheckCard with the stored timeout.
        executeCommand(30012);
    }

    @Override
    public void sendApdu(String apdu) {

        if (!isPosReady())
            return;
        this.apduCommand = apdu;
        executeCommand(30014);
    }

    @Override
    public void powerOffIcc() {
        if (!isPosReady())
            return;
        executeCommand(30013);
    }

    @Override
    public void sendTime(String terminalTime) {
        // Only stores the time; the next trade passes it to startTransaction.
        this.transactionTime = terminalTime;

    }

    @Override
    public void sendApduByNFC(String apdu) {
        if (!isPosReady())
            return;
        this.apduCommand = apdu;
        executeCommand(30048);
    }

    @Override
    public void powerOnNFC(int timeout) {
        if (!isPosReady())
            return;
        this.timeout = timeout;
        executeCommand(30047);
    }

    @Override
    public void powerOffNFC() {
        if (!isPosReady())
            return;
        executeCommand(30049);
    }

    @Override
    public Hashtable<String, String> getNFCBatchData() {
        if (!isPosReady())
            return null;
        Hashtable<String, String> nfcBatchDataMap = new Hashtable<>();
        if (nfcBatchData != null) {
            nfcBatchDataMap.put("tlv", nfcBatchData);
        }
        return nfcBatchDataMap;
    }

    @Override
    public void setAmount(String amount, String cashbackAmount,
                          String currencyCode, TransactionType transactionType) {
        // Currency and type are stored before validation so that validateAmount's zero-amount rule
        // sees the new type. Exactly one of cancel or confirm is called on every path, which
        // releases waitForAmount in the trade command.
        this.currencyCode = currencyCode;
        this.transactionType = getTransactionTypeCode(transactionType);

        if (!validateAmount(amount)) {
            amountHandler.cancel();
            return;
        }

        // An empty or null cashback becomes 0; a non-numeric one such as "abc" reports
        // INPUT_INVALID_FORMAT and cancels the amount.
        if (cashbackAmount != null && !cashbackAmount.equals("")) {
            try {
                this.cashbackAmount = Long.parseLong(cashbackAmount);
            } catch (NumberFormatException e) {
                onError(Error.INPUT_INVALID_FORMAT);
                amountHandler.cancel();
                return;
            }
        } else {
            this.cashbackAmount = 0;
        }
        amountHandler.confirm();
    }

    @Override
    public void updateAmount(String amount, String cashbackAmount) {
        if (!validateAmount(amount)) {
            amountHandler.cancel();
            return;
        }

        if (cashbackAmount != null && !cashbackAmount.equals("")) {
            try {
                this.cashbackAmount = Long.parseLong(cashbackAmount);
            } catch (NumberFormatException e) {
                onError(Error.INPUT_INVALID_FORMAT);
                amountHandler.cancel();
                return;
            }
        } else {
            this.cashbackAmount = 0;
        }
        amountHandler.confirm();
    }

    /**
     * Sets amountValue as a side effect. A non-empty amount must parse as a long; zero passes only
     * for types 0x31, 0x29 and 0x05, and a non-zero amount is rejected when its text is longer
     * than 12 characters. A null or empty amount is judged by the same type rule and leaves
     * amountValue unchanged, so INQUIRY (0x31) with "" returns true.
     */
    private boolean validateAmount(String amount) {
        if (amount != null && !"".equals(amount)) {
            try {
                amountValue = Long.parseLong(amount);
                if (amountValue == 0L) {
                    // a zero amount is only allowed for inquiry, balance update and PIN change
                    if (transactionType != 0x31 && transactionType != 0x29 && transactionType != 0x05) {
                        onError(Error.INPUT_INVALID);
                        return false;
                    }
                } else if (amount.length() > 12) {
                    onError(Error.INPUT_INVALID);
                    return false;
                }
                return true;
            } catch (NumberFormatException e) {
                onError(Error.INPUT_INVALID_FORMAT);
                return false;
            }
        }
        if (transactionType != 0x31 && transactionType != 0x29 && transactionType != 0x05) {
            onError(Error.INPUT_INVALID);
            return false;
        }
        return true;
    }

    @Override
    public void cancelSetAmount() {
        amountHandler.cancel();
    }

    @Override
    public void cancelTrade() {
        executeCommand(300141);
    }

    @Override
    public void setCardTradeMode(CardTradeMode cardTradeMode) {

        switch (cardTradeMode) {
            case ONLY_SWIPE_CARD:
                cardTradeModeCode = 1;
                break;

            case ONLY_INSERT_CARD:
                cardTradeModeCode = 2;
                break;

            case SWIPE_INSERT_CARD:
                cardTradeModeCode = 3;
                break;
            case ONLY_TAP_CARD:
                cardTradeModeCode = 4;
                break;
            case TAP_INSERT_CARD_NOTUP:
                cardTradeModeCode = 6;
                break;

            case TAP_INSERT_CARD:
                cardTradeModeCode = 6;
                break;
            case SWIPE_TAP_INSERT_CARD_NOTUP:
                cardTradeModeCode = 7;
                break;
            case SWIPE_TAP_INSERT_CARD_UNALLOWED_LOW_TRADE:
                cardTradeModeCode = 7;
                break;
            case SWIPE_TAP_INSERT_CARD:
                cardTradeModeCode = 7;
                break;

            default:
                cardTradeModeCode = 7;
                break;
        }
    }

    protected void setEmvTradeState(EmvTradeState emvTradeState) {
        this.emvTradeState = emvTradeState;
    }

    @Override
    public void selectEmvApp(String appName) {
        this.selectedAppAid = appName;
        ThreadPoolManager.getInstance().execute(new Thread() {
            @Override
            public void run() {
                dispatchCommand(300137);
            }
        });
    }

    @Override
    public void selectEmvApp(int appSelect) {
        if (!isPosReady())
            return;

        try {
            transService.importAppSelection(0, emvAppList.get(appSelect));
            setEmvTradeState(EmvTradeState.SET);
        } catch (RemoteException e) {
            onError(Error.REMOTE_SERVICE_EXCEPTION);
        }

    }

    @Override
    public void cancelSelectEmvApp() {
        if (!isPosReady())
            return;
        try {
            // The state becomes CANCEL only after the service accepts the cancellation.
            transService.importAppSelection(-3, null);
            setEmvTradeState(EmvTradeState.CANCEL);
        } catch (RemoteException e) {
            onError(Error.REMOTE_SERVICE_EXCEPTION);
        }
    }

    @Override
    public void setMasterKey(String clearKey, String checkValue) {
        // Uses key index 0.
        setMasterKey(clearKey, checkValue, 0);
    }

    @Override
    public void doEmvApp(EmvOption emvOption) {
    }

    @Override
    public Hashtable<String, String> getICCTag(
            EncryptType encryptType, int cardType, int arr_key_length,
            String arr_key) {
        // encryptType and cardType do not affect the result; only the tag list is used.
        return getICCTag(arr_key_length, arr_key);
    }

    protected void setEmvAppList(List<String> emvAppList) {
        this.emvAppList = emvAppList;
    }

    @Override
    public void getPinInput(int isOnline, int pinMode, int pinPadIndex, String cardNumber, String pinType, String isPinCallback, int timeOut) {
        if (!isPosReady())
            return;
        this.pinMode = isOnline;
        this.keyIndex = pinMode;
        this.pinBlockFormat = pinPadIndex;
        this.panData = cardNumber;
        this.pinFormat = pinType;
        this.pinExtra = isPinCallback;
        this.timeout = timeOut;
        executeCommand(300089);
    }

    @Override
    public void buildPinBLock(String workKey, String workKeyKcv, int encryptType, int keyIndex,
                              int pinBlockFormat, String pinFormat, String pan) {
        this.panData = pan;
        this.keyIndex = keyIndex;
        this.pinBlockFormat = pinBlockFormat;
        this.pinFormat = pinFormat;
        updateWorkKey(workKey, workKeyKcv, encryptType, keyIndex);
    }

    @Override
    public void updateWorkKey(String pek, String pekKcv, String pik,
                              String pikKcv, String mak, String makKcv) {
        // Uses key index 0.
        updateWorkKey(pek, pekKcv, pik, pikKcv, mak, makKcv, 0);
    }

    @Override
    public String getUpdateCheckValue() {
        return null;
    }

    @Override
    public void pinMapSync(String content, int timeout) {
        this.timeout = timeout;
        setKeyboardLayout(Util.HexStringToByteArray(content));
    }

    @Override
    public List<BluetoothDevice> getBLElist() {
        return null;
    }

    @Override
    public List<BluetoothDevice> getDeviceList() {
        return null;
    }

    @Override
    public void doUpdateIPEKOperation(String keyIndex, String ipekPinKey, String ipekPinKsn,
                                      String ipekPinKcv, String ipekEmvKey, String ipekEmvKsn,
                                      String ipekEmvKcv, String ipekTrackKey,
                                      String workKeyPin, String workKeyPinKcv) {
        if (!isPosReady())
            return;

        if (keyIndex != null && !keyIndex.equals(""))
            this.keyIndex = Integer.valueOf(keyIndex);
        else
            this.keyIndex = 0;

        this.ipekPinKey = ipekPinKey;
        this.ipekPinKsn = ipekPinKsn;
        this.ipekPinKcv = ipekPinKcv;
        this.ipekEmvKey = ipekEmvKey;
        this.ipekEmvKsn = ipekEmvKsn;
        this.ipekEmvKcv = ipekEmvKcv;
        this.ipekTrackKey = ipekTrackKey;
        this.workKeyPin = workKeyPin;
        this.workKeyPinKcv = workKeyPinKcv;
        executeCommand(300140);
    }

    @Override
    public void setDoTradeMode(DoTradeMode mode) {
        this.doTradeMode = mode;
        if (mode == DoTradeMode.CHECK_CARD_NO_IPNUT_PIN) {
            setCheckCardNoPin(true);
        } else {
            setCheckCardNoPin(false);
        }

    }

    /**
     * Takes the host reply as TLV hex. The value of tag 8A becomes the auth code, and the rest of
     * the string is passed on as the message. A null or empty reply, or one without tag 8A,
     * reports INPUT_INVALID_FORMAT and sends nothing to the trade.
     */
    @Override
    public void sendOnlineProcessResult(String tlvData) {
        if (tlvData != null && !"".equals(tlvData)) {
            List<TLV> list = TLVParser.parse(tlvData);
            // A list with no elements is treated the same as a missing 8A tag.
            TLV authTlv = (list != null && list.size() > 0) ? TLVParser.findByTag(list, "8A") : null;
            if (authTlv == null) {
                onError(Error.INPUT_INVALID_FORMAT);
                return;
            }
            authCode = authTlv.value;
            // the message sent on is the TLV data without the 8A element
            int index = tlvData.indexOf("8A02" + authCode);
            // The removed span is 8 characters: tag 8A, length 02 and a 4-digit value. For
            // "8A023030910A..." the auth code is "3030", the match is at 0, and the message
            // becomes "910A...". When the pattern is not found, authMessage keeps the value from
            // the previous call.
            if (index >= 0 && tlvData.length() > 8)
                authMessage = tlvData.substring(0, index) + tlvData.substring(index + 8);
            Tip.i("auth code = " + authCode + " msg = " + authMessage);
            if (tradeHandler != null) {
                try {
                    // Sent directly on the caller's thread rather than through command 300138, so
                    // it is accepted while the trade still holds the in-progress flag.
                    tradeHandler.sendOnlineResult(authCode, authMessage);
                } catch (RemoteException e) {
                    onError(Error.REMOTE_SERVICE_EXCEPTION);
                }
            }
        } else {
            onError(Error.INPUT_INVALID_FORMAT);
        }
    }

    @Override
    public void getKeyCheckValue(int checkValue, CHECKVALUE_KEYTYPE checkValuetype) {
        if (!isPosReady())
            return;

        Bundle bundle = new Bundle();
        Hashtable<String, String> map = new Hashtable<String, String>();
        bundle.putInt("keyIndex", checkValue);
        bundle.putInt("kcvLen", 3);
        if (pedService == null) {
            onError(Error.UNKNOWN);
            return;
        }
        String value = "";
        bundle.putInt("keyStruct", 0);
        bundle.putInt("keyType", 0);
        try {
            value = Util.byteArray2Hex(pedService.getKcv(bundle));
            map.put("DUKPT_PIN_IPEK_KCV", value == null ? "" : value);

            bundle.putInt("keyType", 1);
            value = Util.byteArray2Hex(pedService.getKcv(bundle));

            map.put("DUKPT_EMV_IPEK_KCV", value == null ? "" : value);
            bundle.putInt("keyType", 2);
            value = Util.byteArray2Hex(pedService.getKcv(bundle));
            map.put("DUKPT_TRK_IPEK_KCV", value == null ? "" : value);


            //=============mksk=================

            bundle.putInt("keyStruct", 1);
            bundle.putInt("keyType", 1);
            value = Util.byteArray2Hex(pedService.getKcv(bundle));
            map.put("MKSK_TMK_KCV", value == null ? "" : value);
            bundle.putInt("keyType", 2);
            value = Util.byteArray2Hex(pedService.getKcv(bundle));
            map.put("MKSK_PIK_KCV", value == null ? "" : value);
            bundle.putInt("keyType", 5);
            value = Util.byteArray2Hex(pedService.getKcv(bundle));
            map.put("MKSK_TDK_KCV", value == null ? "" : value);
            bundle.putInt("keyType", 3);

            value = Util.byteArray2Hex(pedService.getKcv(bundle));
            map.put("MKSK_MCK_KCV", value == null ? "" : value);
            // The three KSN reads use the same key index with types 0, 1 and 2, matching the order
            // of the DUKPT check values above.
            value = Util.byteArray2Hex(pedService.dukptGetKSN(checkValue, 0, 1));
            map.put("DUKPT_PIN_KSN", value == null ? "" : value);
            value = Util.byteArray2Hex(pedService.dukptGetKSN(checkValue, 1, 1));
            map.put("DUKPT_EMV_KSN", value == null ? "" : value);
            value = Util.byteArray2Hex(pedService.dukptGetKSN(checkValue, 2, 1));
            map.put("DUKPT_TRK_KSN", value == null ? "" : value);
        } catch (RemoteException e) {
            onError(Error.REMOTE_SERVICE_EXCEPTION);
        }
        // Delivered even after a remote failure, in which case the map holds only the entries read
        // before the failure.
        listener.onGetKeyCheckValue(map);
        Tip.i("sdk key kcv = " + map);
    }

    @Override
    public void setMasterKey(String clearKey, String checkValue, int keyIndex) {
        if (!isPosReady())
            return;

        // clearKey is stored as the name and checkValue as the value; command 30027 passes both
        // with keyIndex to loadMasterKey.
        masterKeyName = clearKey;
        masterKeyValue = checkValue;
        this.keyIndex = keyIndex;
        executeCommand(30027);
    }

    @Override
    public void updateWorkKey(String pek, String pekKsn, String trackKey,
                              String trackKeyKsn, String macKey, String macKeyKsn, int keyIndex) {
        if (!isPosReady())
            return;

        this.keyIndex = keyIndex;
        workKeyPin = pek;
        workKeyPinKcv = pekKsn;
        ipekPinKsn = trackKey;
        ipekPinKcv = trackKeyKsn;
        workKeyTrack = macKey;
        workKeyTrackKcv = macKeyKsn;
        executeCommand(300139);
    }

    @Override
    public void updateWorkKey(String workKey, String workKeyChecksum) {
        if (!isPosReady())
            return;

        this.keyIndex = 0;
        workKeyPin = workKey;
        workKeyPinKcv = workKeyChecksum;
        ipekPinKsn = workKey;
        ipekPinKcv = workKeyChecksum;
        workKeyTrack = "";
        workKeyTrackKcv = "";
        executeCommand(300139);
    }

    @Override
    public void updateWorkKey(String workKey, String workKeyChecksum, int encryptType, int keyIndex) {
        updateWorkKey(workKey, workKeyChecksum, "", "", "", "", keyIndex);
    }

    public String calcMacHex(byte[] msg, int mode, MACType formatType) {

        if (!isPosReady())
            return "";

        if (pedService != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("keyStruct", 0);
            bundle.putInt("keyIndex", 1);
            bundle.putInt("macMode", 0);
            bundle.putInt("keyType", 0);
            bundle.putInt("keyUsage", 2);
            try {
                if (formatType == MACType.MAC_DES)
                    bundle.putInt("keyMode", 0);
                else if (formatType == MACType.MAC_3DES)
                    bundle.putInt("keyMode", 1);

                byte[] mac = pedService.calcMac(bundle, msg, msg.length);
                return Util.byteArray2Hex(mac);
            } catch (RemoteException e) {
                onError(Error.REMOTE_SERVICE_EXCEPTION);
            }
        }
        return "";
    }

    @Override
    public void updateEMVConfigByXml(String configFile) {
        if (!isPosReady())
            return;
        try {
            // getBytes uses the platform default charset; any exception is only logged, so the
            // listener hears nothing in that case.
            updateEmvConfig(new ByteArrayInputStream(configFile.getBytes()));
        } catch (Exception e) {
            Tip.e("updateEmvConfig " + e.toString());
        }
    }

    /**
     * A parse error reports "File parsing error" and a null or empty list reports "Empty file".
     * Otherwise the loader runs on its own thread, outside executeCommand, so it neither checks
     * nor sets the in-progress flag.
     */
    private void updateEmvConfig(InputStream inputStream) {
        ArrayList configList;
        try {
            configList = EmvConfigParser.parse(inputStream);
            Tip.d("config=====" + configList);
        } catch (IOException e) {
            notifyEmvConfigResult(false, "File parsing error");
            return;
        }
        if (configList != null && configList.size() >= 1) {
            new Thread(new EmvConfigLoader(configList)).start();
            return;
        }
        notifyEmvConfigResult(false, "Empty file");
    }

    @Override
    public void updateEmvAPPByTlv(EMVDataOperation operation, String data) {
        if (!isPosReady())
            return;

        if (emvService == null) {
            onError(Error.UNKNOWN);
            return;
        }
        emvDataOperation = operation;
        emvTlvData = data;
        executeCommand(30021);
    }

    @Override
    public void updateEmvCAPKByTlv(EMVDataOperation operation, String data) {
        if (!isPosReady())
            return;
        if (emvService == null) {
            onError(Error.UNKNOWN);
            return;
        }
        emvDataOperation = operation;
        emvTlvData = data;
        executeCommand(30022);
    }


    /**
     * Returns the kernel code and also sets transTypeValue. Most types give the same value to
     * both, for example CASHBACK gives 0x09 to each. PBOCLOG and ECQ_INQUIRE_LOG return 0xF2 but
     * set transTypeValue to 0x00. CUSTOMIZE returns -1 and leaves transTypeValue as it was, for
     * instance from setTransTypeValue; a null or unlisted type returns 0x00 and also leaves it
     * unchanged.
     */
    private int getTransactionTypeCode(TransactionType type) {
        int transactionType;
        if (type == TransactionType.GOODS) {
            transactionType = 0x00;
            transTypeValue = 0x00;

        } else if (type == TransactionType.SERVICES) {
            transactionType = 0x00;
            transTypeValue = 0x00;

        } else if (type == TransactionType.CASH) {
            transactionType = 0x01;
            transTypeValue = 0x01;

        } else if (type == TransactionType.CASHBACK) {
            transactionType = 0x09;
            transTypeValue = 0x09;

        } else if (type == TransactionType.INQUIRY) {
            transactionType = 0x31;
            transTypeValue = 0x31;

        } else if (type == TransactionType.TRANSFER) {
            transactionType = 0x40;
            transTypeValue = 0x40;

        } else if (type == TransactionType.ADMIN) {
            transactionType = 0x66;
            transTypeValue = 0x66;

        } else if (type == TransactionType.CASHDEPOSIT) {
            transactionType = 0X21;
            transTypeValue = 0X21;


        } else if (type == TransactionType.PAYMENT) {
            transactionType = 0X50;
            transTypeValue = 0X50;

        } else if (type == TransactionType.PBOCLOG || type == TransactionType.ECQ_INQUIRE_LOG) {
            transactionType = 0xF2;
            transTypeValue = 0x00;

        } else if (type == TransactionType.SALE) {
            transactionType = 0x00;
            transTypeValue = 0x00;

        } else if (type == TransactionType.PREAUTH) {
            transactionType = 0x03;
            transTypeValue = 0x03;

        } else if (type == TransactionType.ECQ_DESIGNATED_LOAD) {    //Specified account load
            // 00 is an octal literal whose value is zero, the same as 0x00.
            transactionType = 00;         //indicate load
            transTypeValue = 0x00;
        } else if (type == TransactionType.ECQ_UNDESIGNATED_LOAD) {
            transactionType = 00;
            transTypeValue = 0x00;
        } else if (type == TransactionType.ECQ_CASH_LOAD) {
            transactionType = 0x63;
            transTypeValue = 0x63;
        } else if (type == TransactionType.ECQ_CASH_LOAD_VOID) {
            transactionType = 0x17;
            transTypeValue = 0x17;
        } else if (type == TransactionType.REFUND) {
            transactionType = 0x20;
            transTypeValue = 0x20;
        } else if (type == TransactionType.SALES_NEW) {
            transactionType = 0x02;
            transTypeValue = 0x02;
        } else if (type == TransactionType.NON_LEGACY_MONEY_ADD) {
            transactionType = 0x33;
            transTypeValue = 0x33;
        } else if (type == TransactionType.LEGACY_MONEY_ADD) {
            transTypeValue = 0x28;
            transactionType = 0X28;
        } else if (type == TransactionType.BALANCE_UPDATE) {
            transTypeValue = 0X29;
            transactionType = 0x29;
        } else if (type == TransactionType.PURCHASE_REFUND) {
            transTypeValue = 0X20;
            transactionType = 0X20;
        } else if (type == TransactionType.UPDATE_PIN) {
            transTypeValue = 0X05;
            transactionType = 0X05;
        } else if (type == TransactionType.BALANCE) {
            transTypeValue = 0x31;
            transactionType = 0x31;
        } else if (type == TransactionType.CUSTOMIZE) {
            transactionType = -1;
        } else {
            transactionType = 0x00;
        }
        return transactionType;
    }

    public int getTransTypeValue() {
        return transTypeValue;
    }

    @Override
    public Hashtable<String, String> getICCTag(int cardType, int arr_key_length, String arr_key) {
        return getICCTag(arr_key_length, arr_key);
    }

    /**
     * A remote failure is rethrown as a RuntimeException, which from initHandlers propagates out
     * of onServiceConnected before the connected callback.
     */
    public void applyLogLevel() {
        try {
            boolean isDebug = Tip.isTesting;// SDK debug mode raises the service log level
            if(isDebug)
                deviceManager.setLogLevel(4);
            else deviceManager.setLogLevel(0);
        } catch (RemoteException e) {
           throw new RuntimeException(e);
        }
    }

    @Override
    public Hashtable<String, String> getICCTag(int arr_key_length,
                                               String arr_key) {
        if (!isPosReady())
            return null;

        List<TLV> list = TLVParser.parseTagList(arr_key);
        Hashtable<String, String> valueMap = new Hashtable<String, String>();

        if (list.size() != arr_key_length) {
            return valueMap;
        }

        int[] tag_int = new int[arr_key_length];

        for (int i = 0; i < arr_key_length; i++) {
            // Tags are read as hex, so "9F02" becomes 40706.
            tag_int[i] = Integer.parseInt(list.get(i).tag, 16);

        }

        valueMap.put("tlv", getKernelDataTlv(tag_int));

        return valueMap;
    }


    /**
     * Rebuilds a TLV string per tag: the tag as lowercase hex from Integer.toHexString, a byte
     * count from Util.intToHexStr of half the hex length, then the value. A tag with no data is
     * written as the tag followed by "00". An exception partway through reports an error and
     * returns the tags appended so far.
     */
    public String getKernelDataTlv(int[] tags) {
        if (!isPosReady())
            return null;

        StringBuffer sb = new StringBuffer();
        if (emvService != null) {
            try {
                for (int tag : tags) {
                    byte[] data = emvService.getKernelData(tag);
                    String dataStr = Util.byteArray2Hex(data);
                    if (dataStr != null) {
                        sb.append(Integer.toHexString(tag) + Util.intToHexStr(dataStr.length() / 2) + dataStr);
                    } else {
                        sb.append(Integer.toHexString(tag) + "00");
                    }
                }
            } catch (Exception e) {
                onError(Error.REMOTE_SERVICE_EXCEPTION);
            }
        }
        return sb.toString();
    }


    /**
     * Pushes a parsed configuration list into the EMV kernel on its own thread and reports one
     * result at the end. A failed clear stops the whole run, while a failed add records the AID or
     * RID in the message and carries on; messages are joined with no separator.
     */
    private class EmvConfigLoader implements Runnable {
        private ArrayList<EmvConfigItem> emvConfigList;

        public EmvConfigLoader(ArrayList<EmvConfigItem> emvConfigList) {
            this.emvConfigList = emvConfigList;
        }

        @Override
        public void run() {
            boolean isUpdated = false;
            StringBuffer appIdMsg = new StringBuffer();
            boolean allSucceeded = true;
            boolean appListCleared = false;
            boolean capkListCleared = false;
            // the first AID and the first CAPK each clear the existing list on the device
            Iterator<EmvConfigItem> iterrator = emvConfigList.iterator();

            while (iterrator.hasNext()) {
                EmvConfigItem tmp = iterrator.next();
                try {
                    if (tmp instanceof EmvAppConfig) {
                        if (!appListCleared) {
                            // When the clear fails the loop ends, so no items after this point are
                            // loaded.
                            if (!emvService.clearApp()) {
                                allSucceeded = false;
                                appIdMsg.append("AID cleanup failed");
                                break;
                            }
                            appListCleared = true;
                        }
                        String appData = ((EmvAppConfig) tmp).getTlvData();

                        // These three tag strings are renamed in the hex text before addApp is
                        // called.
                        if (appData.contains("9F92810D")) {
                            appData = appData.replace("9F92810D", "9F8208");
                        }
                        if (appData.contains("9F92810E")) {
                            appData = appData.replace("9F92810E", "9F8209");
                        }
                        if (appData.contains("9F92810F")) {
                            appData = appData.replace("9F92810F", "9F820A");
                        }
                        Tip.i("app data = " + appData);
                        if (!emvService.addApp(appData)) {
                            allSucceeded = false;
                            String appid = ((EmvAppConfig) tmp).getAid();
                            appIdMsg.append("AID").append(":").append(appid);
                        }
                    } else if (tmp instanceof EmvCapkConfig) {
                        if (!capkListCleared) {
                            if (!emvService.clearCapk()) {
                                allSucceeded = false;
                                appIdMsg.append("RID cleanup failed");
                                break;
                            }
                            capkListCleared = true;
                        }
                        Tip.i("capk data = " + ((EmvCapkConfig) tmp).getTlvData());
                        if (!emvService.addCapk(((EmvCapkConfig) tmp).getTlvData())) {
                            allSucceeded = false;
                            String capkid = ((EmvCapkConfig) tmp).getRid();
                            Tip.d("RID==" + capkid + "0");
                            appIdMsg.append("RID").append(":").append(capkid);
                        }
                    }
                } catch (RemoteException e) {
                    onError(Error.REMOTE_SERVICE_EXCEPTION);
                }
            }
            // isUpdated is true only if no clear and no add returned false.
            if (allSucceeded) {
                isUpdated = true;
            }
            notifyEmvConfigResult(isUpdated, appIdMsg.toString());

        }
    }

    @Override
    public void setPanMaskFormat(int maskLeft, int mask) {
        this.panMaskLeft = maskLeft;
        this.panMaskRight = mask;
    }

    public int getPanMaskLeft() {
        return panMaskLeft;
    }

    public int getPanMaskRight() {
        return panMaskRight;
    }


    protected int getKeyModeValue() {
        if (keyMode.name().equals(1))
            return 0x01;
        else if (keyMode.name().equals(2)) return 0x02;
        else if (keyMode.name().equals(4)) return 0x04;
        else if (keyMode.name().equals(5)) return 0x05;
        else if (keyMode.name().equals(6)) return 0x06;
        else if (keyMode.name().equals(7)) return 0x07;
        else if (keyMode.name().equals(8)) return 0x08;
        else return 0x01;
    }

    protected void notifyQposConnected() {
        // The presence flag is set only when a listener exists, so if initListener was not called
        // before openUart every guarded request keeps returning without effect.
        Tip.d("onRequestQposConnected");
        if (listener != null) {
            setPosExistFlag(true);
            listener.onRequestQposConnected();
        } else {
            Tip.e("onRequestQposConnected; listener is null");
        }
    }

    protected void notifyQposDisconnected() {
        // Clearing serviceBound lets the next openUart bind again instead of only re-reporting the
        // connection.
        serviceBound = false;
        if (listener != null) {
            setPosExistFlag(false);
            listener.onRequestQposDisconnected();
        } else {
            Tip.e("onRequestQposDisconnected; listener is null");
        }
    }

    protected void notifyDoTradeResult(DoTradeResult result, Hashtable<String, String> decodeData) {
        // An ICC result leaves the in-progress flag set, so the command stays active for the steps
        // that follow; every other result releases it.
        if (result != DoTradeResult.ICC)
            onCallbackFinished("onDoTradeResult");
        if (listener != null) {
            listener.onDoTradeResult(result, decodeData);
        } else {
            Tip.e("onDoTradeResult; listener is null");
        }
    }

    protected void notifyPowerOnIccResult(boolean isSuccess, String atr) {
        // Ends the running command by releasing the in-progress flag.
        onCallbackFinished("onReturnPowerOnIccResult");
        if (listener != null) {

        } else {
            Tip.e("onReturnPowerOnIccResult; listener is null");
        }
    }

    /**
     * Intermediate prompts such as this one forward without calling onCallbackFinished, so the
     * running command keeps its in-progress flag; the same holds for the PIN input, display, card
     * presence, card number, PIN request, application selection and online process notifications.
     */
    protected void notifyRequestSetPin(boolean isSuccess, int err) {
        if (listener != null) {
            listener.onRequestSetPin(isSuccess, err);
        } else {
            Tip.e("onRequestSetPin; listener is null");
        }
    }

    protected void notifyGetPinInputResult(int isEncrypted) {

        if (listener != null) {
            listener.onReturnGetPinInputResult(isEncrypted);
        } else {
            Tip.e("onReturnGetPinInputResult; listener is null");
        }
    }

    protected void notifyRequestTransactionResult(TransactionResult result) {
        // Reached for the CANCEL outcome of dispatchCommand as well, so a cancelled amount entry
        // also frees the command slot.
        onCallbackFinished("onRequestTransactionResult");
        if (listener != null) {
            listener.onRequestTransactionResult(result);
        } else {
            Tip.e("onRequestTransactionResult; listener is null");
        }
    }

    protected void notifyTradeCancelled() {
        onCallbackFinished("onTradeCancelled");
        if (listener != null) {
            listener.onTradeCancelled();
        } else {
            Tip.e("onTradeCancelled; listener is null");
        }
    }

    protected void notifyRequestUpdateWorkKeyResult(UpdateInformationResult result) {
        onCallbackFinished("onRequestUpdateWorkKeyResult");
        if (listener != null) {
            listener.onRequestUpdateWorkKeyResult(result);
        } else {
            Tip.e("onRequestUpdateWorkKeyResult; listener is null");
        }
    }

    protected void notifyRequestUpdateFirmwareResult(UpdateInformationResult result) {
        onCallbackFinished("onUpdatePosFirmwareResult");
        if (listener != null) {
            listener.onUpdatePosFirmwareResult(result);
        } else {
            Tip.e("onUpdatePosFirmwareResult; listener is null");
        }
    }

    protected void notifyRequestDisplay(Display displayMsg) {
        if (listener != null) {
            listener.onRequestDisplay(displayMsg);
        } else {
            Tip.e("onRequestDisplay; listener is null");
        }
    }

    protected void notifyQposInfoResult(Hashtable<String, String> posInfoData) {
        onCallbackFinished("onQposInfoResult");
        if (listener != null) {
            listener.onQposInfoResult(posInfoData);
        } else {
            Tip.e("onQposInfoResult; listener is null");
        }
    }

    protected void notifyQposIdResult(Hashtable<String, String> posIdTable) {
        onCallbackFinished("onQposIdResult");
        if (listener != null) {
            listener.onQposIdResult(posIdTable);
        } else {
            Tip.e("onQposIdResult; listener is null");
        }
    }

    protected void notifyQposIsCardExist(boolean cardIsExist) {
        if (listener != null) {
            listener.onQposIsCardExist(cardIsExist);
        } else {
            Tip.e("onQposIsCardExist; listener is null");
        }
    }

    protected void notifyGetCardNoResult(String cardNo) {
        if (listener != null) {
            listener.onGetCardNoResult(cardNo);
        } else {
            Tip.e("onGetCardNoResult; listener is null");
        }
    }

    protected void notifyUpdateIpekResult(boolean result) {
        onCallbackFinished("onReturnUpdateIPEKResult");
        if (listener != null) {
            listener.onReturnUpdateIPEKResult(result);
        } else {
            Tip.e("onReturnUpdateIPEKResult; listener is null");
        }
    }

    protected void notifyQposRequestPinResult(List<String> dataList, int offlineTime) {
        if (listener != null) {
            listener.onQposRequestPinResult(dataList, offlineTime);
        } else {
            Tip.e("onQposRequestPinResult; listener is null");
        }
    }

    protected void notifyReversalData(String reversalData) {
        onCallbackFinished("onReturnReversalData");
        if (listener != null) {
            listener.onReturnReversalData(reversalData);
        } else {
            Tip.e("onReturnReversalData; listener is null");
        }
    }

    protected void notifyNfcApduResult(boolean isSuccess, final String result, int err) {
        onCallbackFinished("onReturnNFCApduResult");
        if (listener != null) {
            listener.onReturnNFCApduResult(isSuccess, result, err);
        } else {
            Tip.e("onReturnNFCApduResult; listener is null");
        }
    }

    protected void notifyPowerOnNfcResult(boolean isSuccess, String retAtr, int atrLen) {
        onCallbackFinished("onReturnPowerOnNFCResult");
        if (listener != null) {
            listener.onReturnPowerOnNFCResult(isSuccess, retAtr, atrLen);
        } else {
            Tip.e("onReturnPowerOnNFCResult; listener is null");
        }
    }

    protected void notifyPowerOffNfcResult(boolean isSuccess) {
        onCallbackFinished("onReturnPowerOffNFCResult");
        if (listener != null) {
            listener.onReturnPowerOffNFCResult(isSuccess);
        } else {
            Tip.e("onReturnPowerOffNFCResult; listener is null");
        }

    }

    protected void notifyEmvIccException(String atr) {
        onCallbackFinished("onEmvICCExceptionData");
        if (listener != null) {
            listener.onEmvICCExceptionData(atr);
        } else {
            Tip.e("onEmvICCExceptionData; listener is null");
        }
    }

    protected void notifyUpdateEmvResult(boolean result) {
        onCallbackFinished("onReturnUpdateEMVResult");
        if (listener != null) {
            listener.onReturnUpdateEMVResult(result);
        } else {
            Tip.e("onReturnUpdateEMVResult; listener is null");
        }
    }

    protected void notifyUpdateCapkResult(boolean b, List<String> capkList) {
        onCallbackFinished("onReturnUpdateCAPKResult");
        if (listener != null) {
            listener.onReturnUpdateCAPKResult(b, capkList);
        } else {
            Tip.e("onReturnUpdateCAPKResult; listener is null");
        }
    }

    protected void notifyGetEmvListResult(String appInfo) {
        onCallbackFinished("onReturnGetEMVListResult");
        if (listener != null) {
            listener.onReturnGetEMVListResult(appInfo);
        } else {
            Tip.e("onReturnGetEMVListResult; listener is null");
        }
    }

    protected void notifyGetPinResult(Hashtable<String, String> result) {
        onCallbackFinished("onReturnGetPinResult");
        if (listener != null) {
            listener.onReturnGetPinResult(result);
        } else {
            Tip.e("onReturnGetPinResult; listener is null");
        }
    }

    protected void notifyUpdateEmvRidResult(boolean result) {
        onCallbackFinished("onReturnUpdateEMVRIDResult");
        if (listener != null) {
            listener.onReturnUpdateEMVRIDResult(result);
        } else {
            Tip.e("onReturnUpdateEMVRIDResult; listener is null");
        }
    }

    protected void notifyRequestSelectEmvApp(List<String> appNameList) {
        if (listener != null) {
            // The cast requires the list to be an ArrayList; any other List type throws
            // ClassCastException.
            listener.onRequestSelectEmvApp(((ArrayList<String>) appNameList));
        } else {
            Tip.e("onRequestSelectEmvApp; listener is null");
        }
    }

    protected void notifyRequestOnlineProcess(String tlv) {

        if (listener != null) {
            listener.onRequestOnlineProcess(tlv);
        } else {
            Tip.e("onRequestOnlineProcess; listener is null");
        }
    }

    @Override
    public void setTransTypeValue(String value) {
        // Parsed as decimal, so "49" gives 49 (0x31); non-numeric text throws
        // NumberFormatException. The next getTransactionTypeCode call overwrites it for most
        // transaction types.
        this.transTypeValue = Integer.valueOf(value);
    }
}
