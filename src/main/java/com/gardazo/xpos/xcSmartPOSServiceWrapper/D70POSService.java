/*
 * Adapts the QPOSService API to a terminal whose EMV kernel, key store and version data are
 * reached through on-device managers rather than a card reader link. Most public calls only store
 * their arguments in fields and call dispatchCommand with a numeric code; executeCommand then runs
 * on TaskExecutor, reads those fields, and reports back through the listener's notify helpers. EMV
 * settings arrive as a parsed config file, as single AID or CAPK TLV strings, or as list and
 * lookup queries, and each AID is routed to an EmvConfigLoader method by kernel id or AID prefix.
 * Key injection writes master, work and DUKPT keys through POIHsmManage, and each write carries a
 * check value prefixed with its byte length. One shared instance comes from getInstance3.
 */
package com.gardazo.xpos.xcSmartPOSServiceWrapper;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Bundle;

import androidx.core.util.Consumer;

import com.gardazo.xpos.AmountHandler;
import com.gardazo.xpos.QPOSService;
import com.gardazo.xpos.Tip;
import com.gardazo.xpos.Util;
import com.gardazo.xpos.accessory.POIGeneralAPI;
import com.gardazo.xpos.bean.emvCofig.EmvAppConfig;
import com.gardazo.xpos.bean.emvCofig.EmvCapkConfig;
import com.gardazo.xpos.bean.emvCofig.EmvConfigParser;
import com.gardazo.xpos.bean.emvCofig.inter.EmvConfigItem;
import com.gardazo.xpos.emvcore.POIEmvCoreManager;
import com.gardazo.xpos.emvcore.PosEmvAid;
import com.gardazo.xpos.emvcore.PosEmvCapk;
import com.gardazo.xpos.security.POIHsmManage;
import com.gardazo.xpos.security.PedKcvInfo;
import com.gardazo.xpos.security.PedKeyInfo;
import com.gardazo.xpos.utils.ApduCallback;
import com.gardazo.xpos.utils.TaskExecutor;
import com.gardazo.xpos.utils.TlvItem;
import com.gardazo.xpos.utils.TlvUtil;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class D70POSService extends QPOSService {
    private FirmwareUpdater firmwareUpdater;
    private EMVCoreManager emvCoreManager;
    private EMVDataOperation emvOperation;
    /**
     * Replaced by every doTrade(map) and setAmount call, so this default only matters if neither
     * has run.
     */
    protected String currencyCode = "0156";
    protected String transactionTime;
    protected long amount, cashbackAmount;
    protected String nfcTlv;
    /**
     * Application index chosen by the app through selectEmvApp and read back with getSelectedApp.
     */
    private int selectedApp = 0;
    /**
     * Set to SET by pinMapSync and selectEmvApp. Other code can read it through getTradeState to
     * see that the app has answered.
     */
    protected EmvTradeState tradeState = EmvTradeState.WAITING;
    private String firmwarePath;
    /**
     * Returned by getFormatId. Changed only through setFormatId.
     */
    private String formatId = "0000";
    /**
     * Key material and check values that hold a request from the public call until executeCommand
     * runs. In doUpdateIPEKOperation the track, pin and emv Key fields carry the KSN arguments. In
     * updateWorkKey they carry the work keys.
     */
    private String emvKey, emvKcv, emvIpek, pinKey, pinKcv, pinIpek, trackKey, trackKcv, trackIpek, emvWorkKey, emvWorkKcv;
    private PedKeyInfo keyInfo;
    /**
     * keyIndex always holds the caller's index plus one: a caller index of 0 becomes slot 1. The
     * key writes and startEmvTransaction use this slot.
     */
    protected int keyIndex, delayCheckingCardTime, transactionTypeCode;
    private int updateProgress, pinTimeout;
    private static D70POSService instance;
    /**
     * Hex-decoded PIN map built by pinMapSync and returned by getPinMapData.
     */
    private byte[] pinMapData;
    private String masterKcv, masterKey;


    /**
     * Pending TLV input for command 30067 (CAPK) and command 30068 (AID). They stay empty until
     * updateEmvCAPKByTlv or updateEmvAPPByTlv stores data.
     */
    private String capkTlv = "";
    private String aidTlv = "";
    private POIEmvCoreManager poiEmvCoreManager;
    /**
     * Defaults to 7, the same code setCardTradeMode gives SWIPE_TAP_INSERT_CARD.
     */
    private int cardTradeModeCode = 7;
    private boolean pinBypassEnabled =true;
    // KCV check mode passed to PedKcvInfo; 0 when the check value is all zeros
    private int keyCheckFlag = 1;

    /**
     * Private, so getInstance3 is the only way to create the service.
     */
    private D70POSService(Context context) {
        initCoreComponents(context);
    }

    private boolean isNullOrEmpty(String value) {
        return value == null || value.isEmpty();
    }

    /**
     * Records the command in the inherited pendingCommand field before the background task starts.
     */
    private void setPendingCommand(int command) {
        pendingCommand = command;
    }

    /**
     * Maps a ten-character AID prefix to its loader method. processEmvAid uses it only when an AID
     * has no 9F2A kernel id. Every key has the same length and every key is distinct, so an AID
     * matches at most one entry, and HashMap iteration order cannot change the outcome. Two
     * prefixes share the same loader method here. A new map is built on each call.
     */
    private Map<String, Consumer<List<TlvItem>>> buildAidHandlerMap() {
        Map<String, Consumer<List<TlvItem>>> aidHandlers = new HashMap<>();
        aidHandlers.put("A000000003", EmvConfigLoader::addVisaAid);
        aidHandlers.put("A000000004", EmvConfigLoader::addMastercardAid);
        aidHandlers.put("A000000333", EmvConfigLoader::addUnionPayAid);
        aidHandlers.put("A000000025", EmvConfigLoader::addAmexAid);
        aidHandlers.put("A000000152", EmvConfigLoader::addDiscoverAid);
        aidHandlers.put("A000000324", EmvConfigLoader::addDiscoverAid);
        aidHandlers.put("A000000065", EmvConfigLoader::addJcbAid);
        aidHandlers.put("A000000658", EmvConfigLoader::addMirAid);
        aidHandlers.put("A000000524", EmvConfigLoader::addRupayAid);
        aidHandlers.put("D999999999", EmvConfigLoader::addGenericAid);
        aidHandlers.put("AAA0000001", EmvConfigLoader::addGenericAid);
        aidHandlers.put("A000000371", EmvConfigLoader::addGenericAid);
        return aidHandlers;
    }

    /**
     * update emvConfig
     *
     * @param stream inputStream
     */
    private void updateEmvConfig(InputStream stream) {
        // Parsing runs on the caller's thread. Only loading the parsed items into the kernel moves
        // to a worker thread. Every failure is reported through notifyConfigResult with a short
        // reason.
        ArrayList<EmvConfigItem> configItems;
        try {
            configItems = EmvConfigParser.parse(stream);
            Tip.d("config=====" + configItems);
        } catch (IOException e) {
            notifyConfigResult(false, "File parsing error");
            return;
        }

        // Covers both a null result and a file that parsed to no items.
        if (configItems == null || configItems.size() < 1) {
            notifyConfigResult(false, "Empty file");
            return;
        }
        //子线程执行
        EmvConfigTask emvConfigTask = new EmvConfigTask(configItems);
        // This uses a plain Thread, not TaskExecutor, so a config load can run at the same time as
        // a dispatched command.
        new Thread(emvConfigTask).start();
    }

    /**
     * Loads parsed config items in file order. Existing AIDs are cleared only just before the
     * first app item, and existing CAPKs only just before the first CAPK item, so a file with
     * CAPKs alone leaves the stored AIDs in place. The first failure stops the load and reports
     * the failing AID data or RID. If no item fails, it reports success with null.
     */
    private class EmvConfigTask implements Runnable {
        private ArrayList<EmvConfigItem> configItems;

        public EmvConfigTask(ArrayList<EmvConfigItem> configItems) {
            this.configItems = configItems;
        }

        @Override
        public void run() {
            Map<String, Consumer<List<TlvItem>>> aidHandlers = buildAidHandlerMap();
            // Each flag makes its clear run once per load, not once per item.
            boolean needClearAid = true, needClearCapk = true;
            for (EmvConfigItem item : configItems) {
                int result;
                if (item instanceof EmvAppConfig) {
                    if (needClearAid) {
                        EmvConfigLoader.clearAids();
                        needClearAid = false;
                    }
                    String aidData = ((EmvAppConfig) item).getData();
                    Tip.i("app data = " + aidData);
                    // processEmvAid returns a non-zero value only when a kernel-id loader or the
                    // default-AID loader fails.
                    result = processEmvAid(aidData, aidHandlers);

                    if (result != 0) {
                        notifyConfigResult(false, aidData);
                        return;
                    }
                }
                if (item instanceof EmvCapkConfig) {
                    if (needClearCapk) {
                        EmvConfigLoader.clearCapks();
                        needClearCapk = false;
                    }
                    String capkData = ((EmvCapkConfig) item).getData();
                    Tip.i("capk data = " + capkData);
                    List<TlvItem> capkList = TlvUtil.parseTlv(capkData);
                    // If a CAPK item parses to no tags, it is skipped without an error.
                    if (capkList.size() > 0) {
                        String rid = findTlvValue(capkList, "9F06");
                        String index = findTlvValue(capkList, "9F22");
                        String mod = findTlvValue(capkList, "DF02");
                        String expo = findTlvValue(capkList, "DF04");
                        String checkValue = findTlvValue(capkList, "DF03");
                        // The values are read from tags 9F06 (rid), 9F22 (index), DF02 (mod), DF04
                        // (expo) and DF03 (checkValue). A missing tag arrives as an empty string
                        // from findTlvValue, so addCapk decides how to handle it.
                        int res = EmvConfigLoader.addCapk(rid, index, mod, expo, checkValue);
                        if (res != 0) {
                            notifyConfigResult(false, rid);
                            return;
                        }
                    }
                }
            }
            notifyConfigResult(true, null);
        }
    }

    /**
     * Routes one AID TLV in this order: the all-zero AID literal goes to addDefaultAid, then a
     * non-empty 9F2A kernel id picks the loader, and otherwise the prefix map picks it. An empty
     * TLV, a kernel id not listed, or an AID that matches no prefix all return 0, so none of them
     * counts as a failure. On the prefix path the loader's result is discarded, because Consumer
     * returns nothing, and 0 is returned.
     */
    private int processEmvAid(String aidData, Map<String, Consumer<List<TlvItem>>> aidHandlers) {
        List<TlvItem> aidList = TlvUtil.parseTlv(aidData);
        if (aidList.size() > 0) {
            String aid = findTlvValue(aidList, "9F06");
            String kernelId = findTlvValue(aidList, "9F2A");
            Tip.i("aid = ===" + aid);
            // This compares the 9F06 value against a literal of 32 zero characters.
            if ("00000000000000000000000000000000".equals(aid)) {
                return EmvConfigLoader.addDefaultAid(aidList);
            } else if (kernelId != null && !"".equals(kernelId)) {
                if ("22".equals(kernelId)) {
                    return EmvConfigLoader.addGenericAid(aidList);
                } else if ("02".equals(kernelId)) {
                    return EmvConfigLoader.addMastercardAid(aidList);
                } else if ("03".equals(kernelId)) {
                    return EmvConfigLoader.addVisaAid(aidList);
                } else if ("04".equals(kernelId)) {
                    return EmvConfigLoader.addAmexAid(aidList);
                } else if ("05".equals(kernelId)) {
                    return EmvConfigLoader.addJcbAid(aidList);
                } else if ("06".equals(kernelId)) {
                    return EmvConfigLoader.addDiscoverAid(aidList);
                } else if ("07".equals(kernelId)) {
                    return EmvConfigLoader.addUnionPayAid(aidList);
                } else if ("0D".equals(kernelId)) {
                    return EmvConfigLoader.addRupayAid(aidList);
                } else if ("21".equals(kernelId)) {
                    return EmvConfigLoader.addUnionPayAid(aidList);
                } else if ("11".equals(kernelId)) {
                    return EmvConfigLoader.addMirAid(aidList);
                } else if ("24".equals(kernelId)) {
                    return EmvConfigLoader.addVisaAid(aidList);
                }
            } else {
                // no kernel id: pick the handler by AID prefix
                for (Map.Entry<String, Consumer<List<TlvItem>>> entry : aidHandlers.entrySet()) {
                    // The AID is uppercased first, so a lowercase AID such as a0000000031010 still
                    // matches the key A000000003.
                    if (aid.toUpperCase().startsWith(entry.getKey())) {
                        entry.getValue().accept(aidList);
                        return 0;
                    }
                }
            }
            // 未知 kernelId / AID：不视为错误
        }
        return 0;
    }

    /**
     * Returns the value of the tag, or "" when the tag is absent. Because of this, callers can use
     * equals and isEmpty without null checks. The lookup is run twice.
     */
    private String findTlvValue(List<TlvItem> tagList, String tag) {
        if (TlvUtil.findTlv(tagList, tag) != null) {
            return TlvUtil.findTlv(tagList, tag).value;
        } else {
            return "";
        }
    }

    @Override
    public Hashtable<String, String> anlysEmvIccData(String tlv) {
        // Track fields are built by EMVCoreManager from the given ICC TLV.
        return emvCoreManager.buildTrackFields(tlv);
    }

    @Override
    public void cancelSetAmount() {
        Tip.d("cancelSetAmount");
        // Command 30001 checks amountHandler.isReady, and when it is not ready it reports CANCEL
        // instead of starting.
        amountHandler.cancel();
    }

    @Override
    public void cancelTrade() {
        // Does nothing when the core manager was never created.
        if (emvCoreManager!=null)
        emvCoreManager.abortTransaction();
    }

    @Override
    public void closeUart() {
        // Only reports a disconnection to the listener. Nothing is released here.
        notifyQposDisconnected();
    }

    /**
     * Reads the trade parameters from the map by fixed key names, then queues command 30001. The
     * timeout and keyIndex entries must be Integer objects. A missing entry fails on unboxing, and
     * a wrong type fails on the cast. The card trade mode changes only when the map supplies one.
     * If the amount does not parse, updateAmount reports INPUT_INVALID_FORMAT, but the command is
     * still queued.
     */
    @Override
    public void doTrade(Hashtable<String, Object> maps) {
        String random = (String) maps.get("random");
        String filed55 = (String) maps.get("extraData");
        String amount = (String) maps.get("amount");
        String cashbackAmount = (String) maps.get("cashbackAmount");
        this.tradeTimeout = (int) (Integer) maps.get("timeout");
        TransactionType transactionType = (TransactionType) maps.get("transactionType");
        String currencyCode = (String) maps.get("currencyCode");
        transactionTime = (String) maps.get("TransactionTime");
        // Map keyIndex 0 becomes slot 1, the same offset used by every other keyIndex setter.
        keyIndex = (int) (Integer) maps.get("keyIndex") + 1;
        CardTradeMode cardTradeMode = (CardTradeMode) maps.get("cardTradeMode");
        if (cardTradeMode != null) {
            setCardTradeMode(cardTradeMode);
        }
        transactionTypeCode = mapTransactionType(transactionType);
        this.currencyCode = currencyCode;
        // The amounts and type code must be in the fields before dispatch, because the background
        // task reads the fields when it runs.
        updateAmount(amount, cashbackAmount);
        dispatchCommand(30001);
    }

    /**
     * Stores three key sets (track, pin, emv), each made of an IPEK, a KSN and a check value, and
     * queues command 300140. The ksn argument is parsed as a decimal slot number plus one, so "0"
     * becomes slot 1 and an empty or null value also gives slot 1. A non-numeric value throws
     * NumberFormatException from Integer.valueOf.
     */
    @Override
    public void doUpdateIPEKOperation(String ksn, String trackIpekTemp, String trackKsnTemp, String trackIpekCheckValueTemp
            , String emvIpekTemp, String emvKsnTemp, String emvIpekCheckValueTemp
            , String pinIpekTemp, String pinKsnTemp, String pinIpekCheckValueTemp) {
        if (ksn != null && !ksn.equals("")) {
            keyIndex = Integer.valueOf(ksn) + 1;
        } else {
            keyIndex = 1;
        }
        trackIpek = trackIpekTemp;
        trackKey = trackKsnTemp;
        trackKcv = trackIpekCheckValueTemp;
        emvIpek = emvIpekTemp;
        emvKey = emvKsnTemp;
        emvKcv = emvIpekCheckValueTemp;
        pinIpek = pinIpekTemp;
        pinKey = pinKsnTemp;
        pinKcv = pinIpekCheckValueTemp;
        dispatchCommand(300140);
    }

    protected int getCardTradeModeCode() {
        return this.cardTradeModeCode;
    }

    @Override
    public void enablePinBypass(boolean switchPos) {
        this.pinBypassEnabled =switchPos;
    }

    protected void setSelectedApp(int selectedApp) {
        this.selectedApp = selectedApp;
    }

    @Override
    public Hashtable<String, String> getICCTag(EncryptType encryptType, int cardType, int packetLength, String packetTlvScriptSet) {
        return getICCTag(packetLength, packetTlvScriptSet);
    }

    /**
     * Reads key check values and DUKPT KSNs from the HSM and reports them all in one table through
     * notifyKeyCheckValue. The slot offsets match where the writes store keys: master at source+1,
     * PIN work key at +2, track work key at +1, MAC key at +3, and DUKPT track, pin and emv at +1,
     * +2 and +3. This holds because write slots use index plus one. kcvInfo and callbackNull are
     * reused, so each read overwrites the previous data.
     */
    @Override
    public void getKeyCheckValue(int checkKeySourcekeyType, CHECKVALUE_KEYTYPE checkValuekeyType) {
        Hashtable<String, String> keyCheckValue = new Hashtable<>();

        PedKcvInfo kcvInfo = new PedKcvInfo(0, new byte[5]);
        ApduCallback callbackNull = new ApduCallback();

        int masterKeyResult = POIHsmManage.getDefault().PedGetKcv(2, checkKeySourcekeyType + 1, kcvInfo, callbackNull);
        // The TMK entry is stored before the result is checked. If the master read fails, the
        // table holds only this entry and all other keys are left out.
        keyCheckValue.put("MKSK_TMK_KCV", Util.byteArray2Hex(callbackNull.data).substring(0, 6));
        if (masterKeyResult == 0) {
            if (POIHsmManage.getDefault().PedGetKcv(3, checkKeySourcekeyType + 2, kcvInfo, callbackNull) == 0) {
                // Only the first six hex characters, that is three bytes, of each check value are
                // reported. A failed read stores "".
                keyCheckValue.put("MKSK_PIK_KCV", Util.byteArray2Hex(callbackNull.data).substring(0, 6));
            } else {
                keyCheckValue.put("MKSK_PIK_KCV", "");
            }

            if (POIHsmManage.getDefault().PedGetKcv(9, checkKeySourcekeyType + 1, kcvInfo, callbackNull) == 0) {
                keyCheckValue.put("MKSK_TDK_KCV", Util.byteArray2Hex(callbackNull.data).substring(0, 6));
            } else {
                keyCheckValue.put("MKSK_TDK_KCV", "");
            }
            if (POIHsmManage.getDefault().PedGetKcv(4, checkKeySourcekeyType + 3, kcvInfo, callbackNull) == 0) {
                keyCheckValue.put("MKSK_MCK_KCV", Util.byteArray2Hex(callbackNull.data).substring(0, 6));
            } else {
                keyCheckValue.put("MKSK_MCK_KCV", "");
            }

            if (POIHsmManage.getDefault().PedGetKcv(7, checkKeySourcekeyType + 1, kcvInfo, callbackNull) == 0) {
                //trk
                keyCheckValue.put("DUKPT_TRK_IPEK_KCV", Util.byteArray2Hex(callbackNull.data).substring(0, 6));
            } else {
                keyCheckValue.put("DUKPT_TRK_IPEK_KCV", "");
            }
            if (POIHsmManage.getDefault().PedGetKcv(7, checkKeySourcekeyType + 2, kcvInfo, callbackNull) == 0) {
                //pin
                keyCheckValue.put("DUKPT_PIN_IPEK_KCV", Util.byteArray2Hex(callbackNull.data).substring(0, 6));
            } else {
                keyCheckValue.put("DUKPT_PIN_IPEK_KCV", "");
            }
            if (POIHsmManage.getDefault().PedGetKcv(7, checkKeySourcekeyType + 3, kcvInfo, callbackNull) == 0) {
                //emv
                keyCheckValue.put("DUKPT_EMV_IPEK_KCV", Util.byteArray2Hex(callbackNull.data).substring(0, 6));
            } else {
                keyCheckValue.put("DUKPT_EMV_IPEK_KCV", "");
            }

            // KSNs are reported as the full hex of the returned data, not cut to six characters.
            if (POIHsmManage.getDefault().PedGetDukptKsn(checkKeySourcekeyType + 1, callbackNull) == 0) {
                //trk
                keyCheckValue.put("DUKPT_TRK_KSN", Util.byteArray2Hex(callbackNull.data));
            } else {
                keyCheckValue.put("DUKPT_TRK_KSN", "");
            }
            if (POIHsmManage.getDefault().PedGetDukptKsn(checkKeySourcekeyType + 2, callbackNull) == 0) {
                keyCheckValue.put("DUKPT_PIN_KSN", Util.byteArray2Hex(callbackNull.data));
            } else {
                keyCheckValue.put("DUKPT_PIN_KSN", "");
            }
            if (POIHsmManage.getDefault().PedGetDukptKsn(checkKeySourcekeyType + 3, callbackNull) == 0) {
                keyCheckValue.put("DUKPT_EMV_KSN", Util.byteArray2Hex(callbackNull.data));
            } else {
                keyCheckValue.put("DUKPT_EMV_KSN", "");
            }
        }
        notifyKeyCheckValue(keyCheckValue);
    }

    @Override
    public Hashtable<String, String> getNFCBatchData() {
        // Hashtable rejects null values, so this throws while nfcTlv is still unset.
        Hashtable<String, String> nfcbatchData= new Hashtable<>();
        nfcbatchData.put("tlv", this.nfcTlv);
        return nfcbatchData;
    }

    @Override
    public void getQposId() {
        // The posId reported is the string returned by getVersion(7).
        String version= POIGeneralAPI.getDefault().getVersion(7);
        Hashtable<String, String> posId = new Hashtable<>();
        posId.put("posId",version);
        notifyQposIdResult(posId);
    }

    /**
     * Splits the version string on '|' and reads fields by position. Field 0 gives the bootloader
     * version. Fields 2 to 4 add a "true" track flag only when the field contains "True";
     * otherwise the flag is left out entirely. Fields 5 to 7 keep the text after the first ':'.
     * For example, "FW:1.2" gives "1.2", and a field with no colon is kept whole because indexOf
     * returns -1. The string needs at least eight fields, or indexing throws.
     */
    @Override
    public void getQposInfo() {
        Hashtable<String, String> qposInfo = new Hashtable<String, String>();
        String info= POIGeneralAPI.getDefault().getVersion(17);
        Tip.i("info = " + info);
        String[] appparts = info.split("\\|");
        if(appparts.length>0) {
            String bootloader = appparts[0];
            // The text after the first 'V' is kept, so "BootV1.2" gives "1.2". Without a 'V',
            // indexOf returns -1 and the whole field is kept.
            qposInfo.put("bootloaderVersion", bootloader.substring(bootloader.indexOf("V") + 1));
            String isSupportedTrack1 = appparts[2];
            if (isSupportedTrack1 != null && isSupportedTrack1.contains("True")) {
                qposInfo.put("isSupportedTrack1", "true");
            }
            String isSupportedTrack2 = appparts[3];
            if (isSupportedTrack2 != null && isSupportedTrack2.contains("True")) {
                qposInfo.put("isSupportedTrack2", "true");
            }
            String isSupportedTrack3 = appparts[4];
            if (isSupportedTrack3 != null && isSupportedTrack3.contains("True")) {
                qposInfo.put("isSupportedTrack3", "true");
            }
            String firmwareVersion = appparts[5];
            if (firmwareVersion != null) {
                qposInfo.put("PCI_firmwareVersion", firmwareVersion.substring(firmwareVersion.indexOf(":") + 1));
            }
            String spVersion = appparts[6];
            if (spVersion != null) {
                qposInfo.put("PCI_hardwareVersion", spVersion.substring(spVersion.indexOf(":") + 1));
            }
            String compileTime = appparts[7];
            if (compileTime != null) {
                qposInfo.put("compileTime", compileTime.substring(compileTime.indexOf(":") + 1));
            }
        }
        String version= POIGeneralAPI.getDefault().getSpVersion();
        // Keeps the text before the first space, so "1.0.3 build" gives "1.0.3". A version string
        // with no space makes substring(0, -1) throw.
        String version_fw = version.substring(0, version.indexOf(" "));
        String version_hw= POIGeneralAPI.getDefault().getVersion(4);
        qposInfo.put("firmwareVersion", version_fw);
        qposInfo.put("hardwareVersion", version_hw);
        notifyQposInfo(qposInfo);
    }

    @Override
    public int getUpdateProgress() {
        return updateProgress;
    }

    protected byte[] getPinMapData() {
        return pinMapData;
    }

    public int getPinTimeout() {
        return pinTimeout;
    }

    /**
     * Every notify helper checks this listener for null and logs when it is missing. The key-write
     * results in executeCommand call it directly.
     */
    @Override
    public void initListener(QPOSServiceListener callback) {
        this.listener = callback;
    }

    protected int getSelectedApp() {
        return selectedApp;
    }

    public boolean isPinBypassEnabled() {
        return pinBypassEnabled;
    }

    /**
     * The helpers from here on share one pattern: forward to the listener if it is set, otherwise
     * log an error and drop the event.
     */
    protected void notifyQposConnected() {
        Tip.d("onRequestQposConnected");
        if (listener != null) {
            listener.onRequestQposConnected();
        } else {
            Tip.e("onRequestQposConnected; listener is null");
        }
    }

    protected void notifyQposDisconnected() {
        if (listener != null) {
            listener.onRequestQposDisconnected();
        } else {
            Tip.e("onRequestQposDisconnected; listener is null");
        }
    }

    /**
     * traceCallback is a no-op in this class, so only the listener call has an effect.
     */
    protected void notifyTradeCancelled() {
        traceCallback("onTradeCancelled");
        if (listener != null) {
            listener.onTradeCancelled();
        } else {
            Tip.e("onTradeCancelled; listener is null");
        }
    }

    @Override
    public void openUart() {
        notifyQposConnected();
    }

    @Override
    public void pinMapSync(String pinMapStr, int timeout) {
        Tip.i("D70 pin map =" + pinMapStr);
        this.tradeTimeout = timeout;
        List<String> splitString = Util.splitStringIntoGroups(pinMapStr, 4);
        StringBuffer pinStrBuffer = new StringBuffer();
        for (int i = 0; i < splitString.size(); i++) {
            if (i % 5 != 0) {// skip groups 0, 5, 10, ...
                pinStrBuffer.append(splitString.get(i));
            }
        }
        pinMapData = Util.HexStringToByteArray(pinStrBuffer.toString());
        setTradeState(EmvTradeState.SET);
    }

    /**
     * Stores the chosen index before setting the state to SET, so a reader that sees SET also sees
     * the index.
     */
    @Override
    public void selectEmvApp(int index) {
        setSelectedApp(index);
        setTradeState(EmvTradeState.SET);
    }

    /**
     * A null response marks the transaction DENIAL without building a bundle. Otherwise the parsed
     * response bundle is stored before the result is set to COMPLETE, so the bundle is already in
     * place when the outcome is given.
     */
    @Override
    public void sendOnlineProcessResult(String onlineResponse) {
        EMVCoreManager core = emvCoreManager;
        if (onlineResponse == null) {
            core.setOnlineResult(EMVCoreManager.OnlineResult.DENIAL);
            return;
        }
        Bundle resultBundle = emvCoreManager.buildOnlineResponseBundle(onlineResponse);
        emvCoreManager.setResultBundle(resultBundle);
        emvCoreManager.setOnlineResult(EMVCoreManager.OnlineResult.COMPLETE);
    }

    @Override
    public void sendNfcProcessResult(String s) {

    }

    /**
     * An amount that does not parse reports INPUT_INVALID_FORMAT and returns before any other
     * field changes. A cashback that does not parse is not caught, so its NumberFormatException
     * reaches the caller. A null or empty cashback becomes 0, so "1000" and "" give amount 1000
     * and cashback 0. Currency and transaction type are stored before amountHandler.start.
     */
    @Override
    public void setAmount(String amountStr, String cashbackAmtStr, String currencyCode, TransactionType transactionType) {
        try {
            amount = Long.parseLong(amountStr);
        } catch (NumberFormatException e) {
            Tip.d("amount format error");
            onError(Error.INPUT_INVALID_FORMAT);
            return;
        }
        if (cashbackAmtStr == null || cashbackAmtStr.equals("")) {
            cashbackAmount = 0;
        } else {
            cashbackAmount = Long.parseLong(cashbackAmtStr);
        }
        this.currencyCode = currencyCode;
        transactionTypeCode = mapTransactionType(transactionType);
        amountHandler.start();
    }

    /**
     * The codes combine as bits: insert is 1, tap is 2 and swipe is 4. Tap plus insert is 3, swipe
     * plus insert is 5, and all three is 7. The NOTUP and UNALLOWED_LOW_TRADE modes share the code
     * of their base mode. Any other value gets 7.
     */
    @Override
    public void setCardTradeMode(CardTradeMode cardTradeMode) {
        switch (cardTradeMode) {
            case SWIPE_TAP_INSERT_CARD:
            case SWIPE_TAP_INSERT_CARD_NOTUP:
                cardTradeModeCode = 7;
                break;
            case ONLY_INSERT_CARD:
                cardTradeModeCode = 1;
                break;
            case TAP_INSERT_CARD:
            case TAP_INSERT_CARD_NOTUP:
                cardTradeModeCode = 3;
                break;
            case SWIPE_TAP_INSERT_CARD_UNALLOWED_LOW_TRADE:
                cardTradeModeCode = 7;
                break;
            case SWIPE_INSERT_CARD:
                cardTradeModeCode = 5;
                break;
            case ONLY_TAP_CARD:
                cardTradeModeCode = 2;
                break;
            case ONLY_SWIPE_CARD:
                cardTradeModeCode = 4;
                break;
            default:
                cardTradeModeCode = 7;
                break;
        }
    }

    @Override
    public void setDelayCheckingCardTime(int seconds) {
        this.delayCheckingCardTime = seconds;
    }

    @Override
    public void setFormatId(String s) {
        formatId = s;
    }

    /**
     * Always targets slot 1. The three-argument overload takes a caller-chosen slot.
     */
    @Override
    public void setMasterKey(String key, String checkValue) {
        keyIndex = 1;
        masterKey = key;
        masterKcv = checkValue;
        dispatchCommand(30027);
    }

    @Override
    public void setPinTimeout(int time) {
        this.pinTimeout = time;
    }

    /**
     * Same source as getQposId, but returns the value directly. timeout is not used.
     */
    @Override
    public Hashtable<String, Object> syncGetQposId(int timeout) {
        String version= POIGeneralAPI.getDefault().getVersion(7);
        Hashtable<String, Object> posId = new Hashtable<String, Object>();
        posId.put("posId",version);
        return posId;
    }

    /**
     * Like setAmount, but keeps the current currency code and transaction type.
     */
    @Override
    public void updateAmount(String amountStr, String cashbackAmtStr) {
        try {
            amount = Long.parseLong(amountStr);
        } catch (NumberFormatException e) {
            Tip.d("amount format error");
            onError(Error.INPUT_INVALID_FORMAT);
            return;
        }
        if (cashbackAmtStr == null || cashbackAmtStr.equals("")) {
            cashbackAmount = 0;
        } else {
            cashbackAmount = Long.parseLong(cashbackAmtStr);
        }
        amountHandler.start();
    }

    @Override
    public void updateEMVConfigByXml(String path) {
        try {
            // The string's own bytes, in the platform default charset, are parsed as config
            // content. Parse and load results are reported inside updateEmvConfig; anything else
            // thrown is only logged.
            InputStream stream = new ByteArrayInputStream(path.getBytes());
            updateEmvConfig(stream);
        } catch (Exception e) {
            Tip.e("updateEmvConfig " + e.toString());
        }
    }

    @Override
    public void updateEmvAPPByTlv(EMVDataOperation operation, String data) {
        // The operation and data are read by command 30068 when it runs, not when it is queued.
        emvOperation = operation;
        aidTlv = data;
        dispatchCommand(30068);
    }

    @Override
    public void updateEmvCAPKByTlv(EMVDataOperation operation, String data) {
        // The operation and data are read by command 30067 when it runs.
        emvOperation = operation;
        capkTlv = data;
        dispatchCommand(30067);
    }

    @Override
    public int updatePosFirmware(byte[] data, String addressInformation) {
        // The bytes are written to a file named sp.bin through the Util helper, and the returned
        // path is kept for command 30032. The method returns 0 once the command is queued, before
        // the update runs.
        firmwarePath = Util.saveFileToDownloads(mContext, "sp.bin",data);
        dispatchCommand(30032);
        return 0;
    }

    @Override
    public void updateWorkKey(String pinWorkKey, String pinTik, String trackWorkKey, String trackTik, String macWorkKey, String macTik, int cardType) {
        // cardType is used as the slot number plus one. The MAC key and its check value go into
        // the emvWorkKey fields, which command 300139 writes to the third slot.
        keyIndex = cardType + 1;
        pinKey = pinWorkKey;
        pinKcv = pinTik;
        trackKey = trackWorkKey;
        trackKcv = trackTik;
        emvWorkKey = macWorkKey;
        emvWorkKcv = macTik;
        dispatchCommand(300139);
    }

    /**
     * Called once from the private constructor. The managers created here live as long as the
     * single instance.
     */
    private void initCoreComponents(Context context) {
        this.emvCoreManager = new EMVCoreManager(this, context);
        this.firmwareUpdater = new FirmwareUpdater(this);
        this.amountHandler = new AmountHandler(this);
        this.poiEmvCoreManager = POIEmvCoreManager.getDefault();
    }

    /**
     * Every queued command runs executeCommand on TaskExecutor. The fields it uses are read when
     * the task runs, so a second call made before then replaces the values the first task will
     * see.
     */
    private void dispatchCommand(int command) {
        setPendingCommand(command);
        TaskExecutor.getInstance().execute(new Thread() {
            @Override
            public void run() {
                executeCommand(command);
            }
        });
    }

    /**
     * Runs one queued command by its code: 30001 starts a trade, 30027 writes the master key,
     * 300140 writes DUKPT keys, 300139 writes work keys, 30032 updates firmware, 30068 handles AID
     * operations and 30067 handles CAPK operations. Codes not listed do nothing.
     */
    private void executeCommand(int command) {
        switch (command) {
            case 30001:
                // If there is no core manager, the command ends without any callback.
                if (emvCoreManager != null) {
                    if (amountHandler.isReady()) {
                        Tip.i("start to do trade");
                        emvCoreManager.startEmvTransaction(keyIndex, amount, cashbackAmount, transactionTypeCode, transactionTime, tradeTimeout);
                    } else {
                        notifyTransactionResult(TransactionResult.CANCEL);
                    }
                }
                break;
            case 30027:
                if (masterKcv == null || masterKey == null || masterKcv.isEmpty() || masterKey.isEmpty()) {
                    onError(Error.INPUT_INVALID_FORMAT);
                } else {
                    // The master key is written with keyIndex as both its own slot and the source
                    // slot. The KCV info is built as the KCV byte count followed by the KCV, so a
                    // six-character KCV is prefixed with the count for three bytes. Every key
                    // write below builds its check data the same way.
                    keyInfo = new PedKeyInfo(2, keyIndex, 2, keyIndex, 0, 16, Util.HexStringToByteArray(masterKey));
                    String temp_kcf = Util.intToHexStr(masterKcv.length()/2) + masterKcv;
                    keyCheckFlag = 1;
                    // Each write below resets keyCheckFlag to 1 first, because the field is shared
                    // and keeps the value left by the previous write.
                    if (Util.isAllZeros(masterKcv)) {
                        keyCheckFlag =0;
                    }
                    if (POIHsmManage.getDefault().PedWriteKey(keyInfo, new PedKcvInfo(keyCheckFlag, Util.HexStringToByteArray(temp_kcf)))==0){
                        // These results are sent straight to the listener, so listener must
                        // already be set.
                        this.listener.onReturnSetMasterKeyResult(true);
                    }else{
                        this.listener.onReturnSetMasterKeyResult(false);
                    }
                }
                break;
            case 300140:
                // Writes the three TIKs under the TMK at keyIndex, in the order track, pin, emv,
                // to slots keyIndex, keyIndex+1 and keyIndex+2. With keyIndex 1 this gives slots
                // 1, 2 and 3. The first failure ends the chain with false, and an empty pin or emv
                // set ends it with INPUT_INVALID_FORMAT. Keys already written before that point
                // stay in the HSM.
                if (!(trackKcv.isEmpty() || trackIpek.isEmpty() || trackKey.isEmpty())) {
                    keyCheckFlag = 1;
                    if(Util.isAllZeros(trackKcv)) {
                        keyCheckFlag =0;
                    }
                    PedKcvInfo kcvInfo = new PedKcvInfo(keyCheckFlag, Util.HexStringToByteArray(Util.intToHexStr(trackKcv.length()/2)+trackKcv));
                    if(POIHsmManage.getDefault().PedWriteTIKUnderTMK(keyIndex, keyIndex,
                                16, 16, Util.HexStringToByteArray(trackKey), Util.HexStringToByteArray(trackIpek),
                                kcvInfo) == 0){
                        if((pinKcv.isEmpty() || pinKey.isEmpty() || pinIpek.isEmpty())){
                            onError(Error.INPUT_INVALID_FORMAT);
                            break;
                        }
                        keyCheckFlag = 1;
                        if(Util.isAllZeros(pinKcv)) {
                            keyCheckFlag =0;
                        }
                        kcvInfo = new PedKcvInfo(keyCheckFlag, Util.HexStringToByteArray(Util.intToHexStr(pinKcv.length()/2)+pinKcv));
                        if(POIHsmManage.getDefault().PedWriteTIKUnderTMK(keyIndex+1, keyIndex,
                                16, 16, Util.HexStringToByteArray(pinKey), Util.HexStringToByteArray(pinIpek),
                                kcvInfo) == 0){
                            if(emvKcv.isEmpty() || emvKey.isEmpty() || emvIpek.isEmpty()){
                                onError(Error.INPUT_INVALID_FORMAT);
                                break;
                            }
                            keyCheckFlag = 1;
                            if(Util.isAllZeros(emvKcv)){
                                    keyCheckFlag =0;
                                }
                            kcvInfo = new PedKcvInfo(keyCheckFlag, Util.HexStringToByteArray(Util.intToHexStr(emvKcv.length()/2)+emvKcv));
                            if(POIHsmManage.getDefault().PedWriteTIKUnderTMK(keyIndex+2, keyIndex,
                                    16, 16, Util.HexStringToByteArray(emvKey), Util.HexStringToByteArray(emvIpek),
                                    kcvInfo) == 0){
                                this.listener.onReturnUpdateIPEKResult(true);
                            }else {
                                this.listener.onReturnUpdateIPEKResult(false);
                            }

                        }else {
                            //参数写入失败
                            this.listener.onReturnUpdateIPEKResult(false);
                        }
                    }else{
                        //参数写入失败
                        this.listener.onReturnUpdateIPEKResult(false);
                    }
                } else {
                    onError(Error.INPUT_INVALID_FORMAT);
                }
                break;

            case 300139:
                // Fails only when all three keys are empty. Each non-empty key is then written
                // under master slot keyIndex: the track key to keyIndex, the PIN key to keyIndex+1
                // and the MAC key to keyIndex+2. An empty key is skipped and does not block
                // success. The first write that fails reports UPDATE_FAIL and stops.
                if(isNullOrEmpty(trackKey) && isNullOrEmpty(pinKey) && isNullOrEmpty(emvWorkKey)){
                    onError(Error.INPUT_INVALID_FORMAT);
                    break;
                }
                if(!(isNullOrEmpty(trackKey))){
                    keyCheckFlag = 1;
                    if(Util.isAllZeros(trackKcv)) {
                        keyCheckFlag =0;
                    }
                    keyInfo = new PedKeyInfo(2, keyIndex, 9, keyIndex, 0, 16, Util.HexStringToByteArray(trackKey));
                    if(POIHsmManage.getDefault().PedWriteKey(keyInfo, new PedKcvInfo(keyCheckFlag, Util.HexStringToByteArray(Util.intToHexStr(trackKcv.length()/2)+trackKcv))) != 0){
                        //参数写入失败
                        this.listener.onRequestUpdateWorkKeyResult(UpdateInformationResult.UPDATE_FAIL);
                        break;
                    }
                }
                if(!(isNullOrEmpty(pinKey))){
                    keyCheckFlag = 1;
                    if(Util.isAllZeros(pinKcv)) {
                        keyCheckFlag =0;
                    }
                    keyInfo = new PedKeyInfo(2, keyIndex, 3, keyIndex+1, 0, 16, Util.HexStringToByteArray(pinKey));
                    if(POIHsmManage.getDefault().PedWriteKey(keyInfo, new PedKcvInfo(keyCheckFlag, Util.HexStringToByteArray(Util.intToHexStr(pinKcv.length()/2)+pinKcv))) != 0){
                        //参数写入失败
                        this.listener.onRequestUpdateWorkKeyResult(UpdateInformationResult.UPDATE_FAIL);
                        break;
                    }
                }
                if(!(isNullOrEmpty(emvWorkKey))){
                    keyCheckFlag = 1;
                    if(Util.isAllZeros(emvWorkKcv)) {
                        keyCheckFlag =0;
                    }
                    keyInfo = new PedKeyInfo(2, keyIndex, 4, keyIndex+2, 0, 16, Util.HexStringToByteArray(emvWorkKey));
                    if(POIHsmManage.getDefault().PedWriteKey(keyInfo, new PedKcvInfo(keyCheckFlag, Util.HexStringToByteArray(Util.intToHexStr(emvWorkKcv.length()/2)+emvWorkKcv))) != 0){
                        //参数写入失败
                        this.listener.onRequestUpdateWorkKeyResult(UpdateInformationResult.UPDATE_FAIL);
                        break;
                    }
                }
                //参数写入成功
                this.listener.onRequestUpdateWorkKeyResult(UpdateInformationResult.UPDATE_SUCCESS);
                break;
            case 30032:
                // The path must have been stored by updatePosFirmware before this command runs.
                firmwareUpdater.startUpdate(firmwarePath);
                break;
            case 30068:
                try {
                    // Clear and Delete both call EmvDeleteAid. Add routes the stored TLV through
                    // processEmvAid. AttainList returns a count prefix followed by each AID with
                    // its length. getEmv looks up the AID given in tag 9F06 of aidTlv.
                    if (emvOperation == QPOSService.EMVDataOperation.Clear) {
                        if(poiEmvCoreManager.EmvDeleteAid()== 0){
                            notifyUpdateEmvResult(true);
                        }else{
                            notifyUpdateEmvResult(false);
                        }
                    } else if (emvOperation == QPOSService.EMVDataOperation.Add) {
                        int res = processEmvAid(aidTlv, buildAidHandlerMap());
                        if (res == 0) {
                            notifyUpdateEmvResult(true);
                        } else {
                            notifyUpdateEmvResult(false);
                        }
                    } else if (emvOperation == QPOSService.EMVDataOperation.Delete) {
                        if(poiEmvCoreManager.EmvDeleteAid()== 0){
                            notifyUpdateEmvResult(true);
                        }else{
                            notifyUpdateEmvResult(false);
                        }
                    } else if (emvOperation == QPOSService.EMVDataOperation.AttainList) {
                        List<PosEmvAid> posEmvAidList = poiEmvCoreManager.EmvGetAid();
                        StringBuffer buffer = new StringBuffer();
                        if (posEmvAidList != null && !posEmvAidList.isEmpty()) {
                            for (PosEmvAid aid : posEmvAidList) {
                                // Each AID is written as its byte length followed by its hex. A
                                // 7-byte AID gives the length for 7 and then 14 hex characters.
                                String filed9f06 = Util.intToHexStr(aid.AID.length) + Util.byteArray2Hex(aid.AID);
                                buffer.append(filed9f06);
                            }
                            notifyEmvListResult(Util.intToHexStr2(posEmvAidList.size()) + buffer.toString());
                        } else {
                            notifyEmvListResult(null);
                        }
                    } else if (emvOperation == QPOSService.EMVDataOperation.getEmv) {
                        if (aidTlv == null || aidTlv.isEmpty()) {
                            onError(Error.INPUT_INVALID);
                            // This return leaves executeCommand completely, so the break after the
                            // try is skipped.
                            return;
                        }
                        List<PosEmvAid> posEmvAidList = poiEmvCoreManager.EmvGetAid();
                        List<TlvItem> tagList = TlvUtil.parseTlv(aidTlv);
                        TlvItem tag9f06 = TlvUtil.findTlv(tagList, "9F06");
                        StringBuffer buffer = new StringBuffer();
                        if (tag9f06 == null) {
                            notifyEmvListResult(null);
                            return;
                        }
                        //获取传入的Tag 9F06的值 -- AID
                        String aidValue = tag9f06.value;
                        if (posEmvAidList != null && !posEmvAidList.isEmpty()) {
                            for (PosEmvAid aid : posEmvAidList) {
                                // The uppercased request is compared with the hex text of each
                                // stored AID. Only an exact match of the full AID builds a reply.
                                if (aidValue.toUpperCase().equals(Util.byteArray2Hex(aid.AID))) {
                                    buffer.append("9F06" + Util.intToHexStr(aid.AID.length) + Util.byteArray2Hex(aid.AID));
                                    // A true SelectIndicator is sent as value 00 and a false one
                                    // as 01.
                                    if (aid.SelectIndicator) {
                                        buffer.append("DF010100");
                                    } else {
                                        buffer.append("DF010101");
                                    }
                                    buffer.append("9F09" + Util.intToHexStr(aid.Version.length) + Util.byteArray2Hex(aid.Version));
                                    String FloorLimit = String.valueOf(aid.FloorLimit);
                                    // The floor limit is zero-padded to eight digits, so 5000
                                    // becomes 00005000.
                                    buffer.append("9F1B04" + Util.padStringWithStart(FloorLimit, 8 - FloorLimit.length(), '0'));
                                    String ContactlessCVMLimit = String.valueOf(aid.ContactlessCVMLimit);
                                    // Each limit is padded to twelve digits. Each local takes the
                                    // PosEmvAid field on its own line, and the local names do not
                                    // match those field names one to one.
                                    ContactlessCVMLimit = Util.padStringWithStart(ContactlessCVMLimit, 12 - ContactlessCVMLimit.length(), '0');
                                    String ContactlessOfflineFloorLimit = String.valueOf(aid.ContactlessTransLimit);
                                    ContactlessOfflineFloorLimit = Util.padStringWithStart(ContactlessOfflineFloorLimit, 12 - ContactlessOfflineFloorLimit.length(), '0');
                                    String terminalMaxLimit = String.valueOf(aid.ContactlessFloorLimit);
                                    terminalMaxLimit = Util.padStringWithStart(terminalMaxLimit, 12 - terminalMaxLimit.length(), '0');
                                    String DynamicReaderLimit = String.valueOf(aid.DynamicTransLimit);
                                    DynamicReaderLimit = Util.padStringWithStart(DynamicReaderLimit, 12 - DynamicReaderLimit.length(), '0');
                                    // The tag set for the limits depends on the AID prefix: one
                                    // layout for A000000003 and A000000025, one for A000000004
                                    // that also carries DynamicReaderLimit, and a third for every
                                    // other AID. The three TAC tags are the same in all three
                                    // layouts.
                                    if (aidValue.startsWith("A000000003") || aidValue.startsWith("A000000025")) {
                                        buffer.append("9F812A05" + Util.byteArray2Hex(aid.TACDefault));
                                        buffer.append("9F812C05" + Util.byteArray2Hex(aid.TACOnline));
                                        buffer.append("9F812B05" + Util.byteArray2Hex(aid.TACDenial));
                                        buffer.append("9F92810E06" + ContactlessCVMLimit);
                                        buffer.append("9F92810D06" + ContactlessOfflineFloorLimit);
                                        buffer.append("9F92810F06" + terminalMaxLimit);
                                    } else if (aidValue.startsWith("A000000004")) {
                                        buffer.append("9F812A05" + Util.byteArray2Hex(aid.TACDefault));
                                        buffer.append("9F812C05" + Util.byteArray2Hex(aid.TACOnline));
                                        buffer.append("9F812B05" + Util.byteArray2Hex(aid.TACDenial));
                                        buffer.append("DF812606" + ContactlessCVMLimit);
                                        buffer.append("DF812406" + ContactlessOfflineFloorLimit);
                                        buffer.append("DF812506" + DynamicReaderLimit);
                                        buffer.append("DF812306" + terminalMaxLimit);
                                    } else {
                                        buffer.append("9F812A05" + Util.byteArray2Hex(aid.TACDefault));
                                        buffer.append("9F812C05" + Util.byteArray2Hex(aid.TACOnline));
                                        buffer.append("9F812B05" + Util.byteArray2Hex(aid.TACDenial));
                                        buffer.append("9F820906" + ContactlessCVMLimit);
                                        buffer.append("9F820806" + ContactlessOfflineFloorLimit);
                                        buffer.append("9F820A06" + terminalMaxLimit);

                                    }
                                    // A callback is sent only on a match. If no stored AID
                                    // matches, no list result is sent at all.
                                    notifyEmvListResult(buffer.toString());
                                }
                            }
                        }

                    }
                } catch (Exception e) {
                    onError(Error.UNKNOWN);
                }
                break;

            // This branch mirrors the AID branch for CAPKs: Clear and Delete call EmvDeleteCapk,
            // Add reads the same five tags as the config loader, AttainList lists RID and index
            // pairs, and getEmv returns one full key.
            case 30067:
                try {
                    if (emvOperation == QPOSService.EMVDataOperation.Clear) {
                        if(poiEmvCoreManager.EmvDeleteCapk()== 0){
                            notifyUpdateEmvRidResult(true);
                        }else{
                            notifyUpdateEmvRidResult(false);
                        }
                    } else if (emvOperation == QPOSService.EMVDataOperation.Add) {
                        List<TlvItem> tlvItemList = TlvUtil.parseTlv(capkTlv);
                        if (tlvItemList.size() > 0) {
                            String rid = findTlvValue(tlvItemList, "9F06");
                            String index = findTlvValue(tlvItemList, "9F22");
                            String mod = findTlvValue(tlvItemList, "DF02");
                            String expo = findTlvValue(tlvItemList, "DF04");
                            String checkValue = findTlvValue(tlvItemList, "DF03");
                            int res = EmvConfigLoader.addCapk(rid, index, mod, expo, checkValue);
                            if (res != 0) {
                                notifyUpdateEmvRidResult(false);
                            } else {
                                notifyUpdateEmvRidResult(true);
                            }
                        } else {
                            // A CAPK TLV that parses to no tags counts as a failed add here, while
                            // the file loader skips it.
                            notifyUpdateEmvRidResult(false);
                        }

                    } else if (emvOperation == QPOSService.EMVDataOperation.Delete) {
                        if(poiEmvCoreManager.EmvDeleteCapk()== 0){
                            notifyUpdateEmvRidResult(true);
                        }else{
                            notifyUpdateEmvRidResult(false);
                        }
                    } else if (emvOperation == QPOSService.EMVDataOperation.AttainList) {
                        List<PosEmvCapk> posEmvCapkList = poiEmvCoreManager.EmvGetCapk();
                        StringBuffer buffer = new StringBuffer();
                        if(posEmvCapkList != null) {
                            for (PosEmvCapk capk : posEmvCapkList) {
                                // Each entry is the RID hex followed by one index byte, with no
                                // length prefix. The count prefix comes first.
                                String filed9f06 = Util.byteArray2Hex(capk.RID) + Util.byteArray2Hex(new byte[]{capk.CapkIndex});
                                buffer.append(filed9f06);
                            }
                        }
                        notifyEmvListResult(Util.intToHexStr2(posEmvCapkList.size()) + buffer.toString());
                    } else if (emvOperation == QPOSService.EMVDataOperation.getEmv) {
                        if (capkTlv == null || capkTlv.isEmpty()) {
                            onError(Error.INPUT_INVALID);
                            return;
                        }
                        List<PosEmvCapk> posEmvCapkList = poiEmvCoreManager.EmvGetCapk();
                        List<TlvItem> tagList = TlvUtil.parseTlv(capkTlv);
                        TlvItem tagReg06= TlvUtil.findTlv(tagList, "9F06");
                        TlvItem tag22= TlvUtil.findTlv(tagList, "9F22");
                        StringBuffer buffer = new StringBuffer();
                        // The stored list and the requested RID are both required. Without them
                        // the reply is an empty string, not null.
                        if(posEmvCapkList!= null && tagReg06!= null) {
                            //获取传入的Tag 9F06 -- RID的值
                            String ridValue = tagReg06.value;
                            //获取传入的Tag 9F22 -- CapkIndex的值
                            String indexValue = tag22.value;
                            for (PosEmvCapk capk : posEmvCapkList) {
                                // A key matches only when both the RID and the one-byte index are
                                // equal.
                                if (ridValue.toUpperCase().equals( Util.byteArray2Hex(capk.RID)) && indexValue.equals(Util.byteArray2Hex(new byte[]{capk.CapkIndex}))) {
                                    // The reply uses fixed lengths for the RID (5 bytes), the
                                    // index, the hash indicator and the algorithm indicator. The
                                    // DF02, DF03 and DF04 lengths come from the stored arrays.
                                    notifyEmvListResult(buffer.append("9F0605" + Util.byteArray2Hex(capk.RID))
                                            .append("9F2201" + Util.byteArray2Hex(new byte[]{capk.CapkIndex}))
                                            .append("DF02" + Util.intToHexStr2(capk.Module.length ) +Util.byteArray2Hex(capk.Module))
                                            .append("DF03" + Util.intToHexStr2(capk.Checksum.length) +Util.byteArray2Hex(capk.Checksum))
                                            .append("DF04" + Util.intToHexStr2(capk.Exponent.length ) +Util.byteArray2Hex(capk.Exponent))
                                            .append("DF0601" + Util.byteArray2Hex(new byte[]{capk.HashInd}))
                                            .append("DF0701" + Util.byteArray2Hex(new byte[]{capk.AlgorithmInd}))
                                            .toString());
                                    return;
                                }
                            }
                        }
                        // If no key matched, an empty string is sent. The AID lookup sends nothing
                        // in that case.
                        notifyEmvListResult(buffer.toString());
                    }
                } catch (Exception e) {
                    onError(Error.UNKNOWN);
                }
                break;
        }
    }
    /**
     * Returns null in this service.
     */
    @Override
    public List<BluetoothDevice> getBLElist() {
        return null;
    }

    /**
     * Returns null in this service.
     */
    @Override
    public List<BluetoothDevice> getDeviceList() {
        return null;
    }

    @Override
    public String getSdkVersion() {
        return null;
    }

    @Override
    public String getUpdateCheckValue() {
        return null;
    }

    /**
     * Returns false without checking for a card.
     */
    @Override
    public boolean isCardExist(int timeout) {
        return false;
    }

    /**
     * Queues a trade without touching the amount fields. It uses whatever an earlier setAmount or
     * updateAmount stored, and command 30001 still needs amountHandler to be ready.
     */
    @Override
    public void doTrade(int keyIndex, int timeOut) {
        this.tradeTimeout = timeOut;
        this.keyIndex = keyIndex + 1;
        dispatchCommand(30001);
    }
    /**
     * Uses caller slot 0, which becomes keyIndex 1.
     */
    @Override
    public void doTrade(int timeOut) {
        this.tradeTimeout = timeOut;
        doTrade(0, timeOut);
    }
    /**
     * The same key and check value go to both the track and the PIN slot. The MAC fields are
     * empty, so command 300139 skips the third slot.
     */
    @Override
    public void updateWorkKey(String pik, String mak) {
        keyIndex = 1;
        pinKey = pik;
        pinKcv = mak;
        trackKey = pik;
        trackKcv = mak;
        emvWorkKey = "";
        emvWorkKcv = "";
        dispatchCommand(300139);
    }

    /**
     * Stores the caller's index plus one, so index 0 writes slot 1, like the two-argument
     * overload.
     */
    @Override
    public void setMasterKey(String key, String checkValue, int keyIndex) {
        this.keyIndex = keyIndex + 1;
        masterKey = key;
        masterKcv = checkValue;
        dispatchCommand(30027);
    }
    @Override
    public Hashtable<String, String> getICCTag(int cardType, int packetLength, String packetTlvScriptSet) {
        return getICCTag(packetLength, packetTlvScriptSet);
    }

    /**
     * A null context is rejected on every call, even after the instance exists. Double-checked
     * locking creates one instance, and only the first context is passed to the constructor.
     */
    public static D70POSService getInstance3(Context context) {
        if (context == null) {
            Tip.w("D70POSService getInstance; context null");
            throw new IllegalArgumentException("Exception: context cont null");
        }
        if (instance == null) {
                synchronized (D70POSService.class) {
                    if (instance == null) {
                        Tip.d("[D70POSService] getInstance() == null");
                        instance = new D70POSService(context);
                    }
                }
        }
        Tip.d("D70POSService: " + instance);
        return instance;
    }

    /**
     * Maps a transaction type to the kernel's type code. GOODS and SALE both give 1. INQUIRY,
     * PBOCLOG and ECQ_INQUIRE_LOG all give 11. A null or unlisted type falls back to 1. The byte
     * result is widened to int when stored in transactionTypeCode.
     */
    private byte mapTransactionType(TransactionType transactionType) {
        byte result;
        if (transactionType == TransactionType.GOODS) {
            result = 1;
        } else if (transactionType == TransactionType.SERVICES) {
            result = 2;
        } else if (transactionType == TransactionType.CASH) {
            result = 3;
        } else if (transactionType == TransactionType.CASHBACK) {
            result = 4;
        } else if (transactionType == TransactionType.INQUIRY) {
            result = 11;
        } else if (transactionType == TransactionType.TRANSFER) {
            result = 5;
        } else if (transactionType == TransactionType.ADMIN) {
            result = 7;
        } else if (transactionType == TransactionType.CASHDEPOSIT) {
            result = 10;
        } else if (transactionType == TransactionType.PAYMENT) {
            result = 6;
        } else if (transactionType == TransactionType.PBOCLOG || transactionType == TransactionType.ECQ_INQUIRE_LOG) {
            result = 11;
        } else if (transactionType == TransactionType.SALE) {
            result = 1;
        } else if (transactionType == TransactionType.REFUND){
            result= 9;
        } else if (transactionType == TransactionType.LEGACY_MONEY_ADD){
            result= 12;
        } else if (transactionType == TransactionType.BALANCE_UPDATE){
            result= 14;
        }  else {
            result = 1;
        }
        return result;
    }

    protected void setTradeState(EmvTradeState state) {
        this.tradeState = state;
    }

    protected void notifyDoTradeResult(DoTradeResult result, Hashtable<String, String> resultData) {
        if (listener != null) {
            listener.onDoTradeResult(result, resultData);
        } else {
            Tip.e("onDoTradeResult; listener is null");
        }
    }

    protected void notifySelectEmvApp(List<String> applications) {
        if (listener != null) {
            // The list is cast to ArrayList, so passing any other List type throws
            // ClassCastException.
            listener.onRequestSelectEmvApp((ArrayList<String>) applications);
        } else {
            Tip.e("onRequestSelectEmvApp; listener is null");
        }
    }

    protected void notifyEmvIccException(String message) {
        if (listener != null) {
            listener.onEmvICCExceptionData(message);
        } else {
            Tip.e("onEmvICCExceptionData; listener is null");
        }
    }

    protected void notifyUpdateEmvRidResult(boolean result) {
        traceCallback("onReturnUpdateEMVRIDResult");
        if (listener != null) {
            listener.onReturnUpdateEMVRIDResult(result);
        } else {
            Tip.e("onReturnUpdateEMVRIDResult; listener is null");
        }
    }

    protected void notifyUpdateEmvResult(boolean result) {
        traceCallback("onReturnUpdateEMVResult");
        if (listener != null) {
            listener.onReturnUpdateEMVResult(result);
        } else {
            Tip.e("onReturnUpdateEMVResult; listener is null");
        }
    }

    /**
     * Stores the value that getUpdateProgress returns.
     */
    protected void setUpdateProgress(int progress) {
        this.updateProgress = progress;
    }

    protected void notifyUpdatePosFirmwareResult(UpdateInformationResult updateInformationResult) {
        if (listener != null) {
            listener.onUpdatePosFirmwareResult(updateInformationResult);
        } else {
            Tip.e("onUpdatePosFirmwareResult; listener is null");
        }
    }

    protected String getFormatId() {
        return formatId;
    }

    protected EmvTradeState getTradeState() {
        return tradeState;
    }

    protected void notifyDisplay(Display displayMsg) {
        Tip.d("<<<<<<<<<<<<excut start: onRequestDisplay");
        if (listener != null) {
            listener.onRequestDisplay(displayMsg);
        } else {
            Tip.e("onRequestDisplay; listener is null");
        }
    }

    protected void notifyOnlineProcess(String tlv) {
        if (listener != null) {
            listener.onRequestOnlineProcess(tlv);
        } else {
            Tip.e("onRequestOnlineProcess; listener is null");
        }
    }

    protected void notifyPinRequestResult(List<String> pinList, int onlineFlag) {
        if (listener != null) {
            listener.onQposRequestPinResult(pinList, onlineFlag);
        } else {
            Tip.e("onQposRequestPinResult; listener is null");
        }
    }


    protected void notifyPinInputResult(int stateCode) {
        if (listener != null) {
            listener.onReturnGetPinInputResult(stateCode);
        } else {
            Tip.e("onReturnGetPinInputResult; listener is null");
        }
    }

    protected void notifyRequestSetPin(boolean status, int cardMode) {
        if (listener != null) {
            listener.onRequestSetPin(status, cardMode);
        } else {
            Tip.e("onRequestSetPin; listener is null");
        }
    }

    protected void notifyTransactionResult(TransactionResult result) {
        if (listener != null) {
            listener.onRequestTransactionResult(result);
        } else {
            Tip.e("onRequestTransactionResult; listener is null");
        }
    }

    protected void notifyQposInfo(Hashtable<String, String> data) {
        if (listener != null) {
            listener.onQposInfoResult(data);
        } else {
            Tip.e("onQposInfoResult; listener is null");
        }
    }

    protected void notifyKeyCheckValue(Hashtable<String, String> data) {
        if (listener != null) {
            listener.onGetKeyCheckValue(data);
        } else {
            Tip.e("onGetKeyCheckValue; listener is null");
        }
    }

    protected void notifyQposIdResult(Hashtable<String, String> data) {
        if (listener != null) {
            listener.onQposIdResult(data);
        } else {
            Tip.e("onQposIdResult; listener is null");
        }
    }

    protected void notifyEmvListResult(String emvList) {
        traceCallback("onReturnGetEMVListResult");
        if (listener != null) {
            listener.onReturnGetEMVListResult(emvList);
        } else {
            Tip.e("onReturnGetEMVListResult; listener is null");
        }
    }


    @Override
    public Hashtable<String, String> getICCTag(int packetLength, String packetTlvScriptSet) {
        // Only the tags of the parsed list are used; their values are ignored. If the parsed count
        // differs from packetLength, an empty table is returned. For example, packetLength 2 with
        // three parsed items gives no "tlv" entry. Otherwise the kernel data for those tags is
        // returned as hex under "tlv".
        List<TlvItem> tlvList = TlvUtil.parseTlvList(packetTlvScriptSet);
        Hashtable<String, String> tagValueTableParam = new Hashtable<>();
        if (tlvList.size() != packetLength) {
            return tagValueTableParam;
        }
        String[] tags = new String[packetLength];
        for (int i = 0; i < packetLength; i++) {
            tags[i] = tlvList.get(i).tag;
        }
        byte[] result = emvCoreManager.getKernelData(tags);
        tagValueTableParam.put("tlv", Util.byteArray2Hex(result));
        return tagValueTableParam;
    }

    /**
     * WAITING is the starting state, and pinMapSync and selectEmvApp move it to SET. CANCEL is not
     * set anywhere in this class.
     */
    protected enum EmvTradeState {
        CANCEL, SET, WAITING
    }

    /**
     * Empty here, so the trace calls in the notify helpers have no effect.
     */
    @Override
    protected void traceCallback(String msg) {

    }
}
