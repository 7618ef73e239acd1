package com.gardazo.xpos.xcSmartPOSServiceWrapper;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;

import com.gardazo.xpos.CardSession;
import com.gardazo.xpos.QPOSService;
import com.gardazo.xpos.Tip;
import com.gardazo.xpos.Util;
import com.gardazo.xpos.emvcore.IPosEmvCoreListener;
import com.gardazo.xpos.emvcore.POIEmvCoreManager;
import com.gardazo.xpos.security.POIHsmManage;
import com.gardazo.xpos.security.PedRsaPinKey;
import com.gardazo.xpos.utils.ByteLogger;
import com.gardazo.xpos.utils.TlvItem;
import com.gardazo.xpos.utils.TlvUtils;
import com.gardazo.xpos.xcSmartPOSServiceWrapper.bean.EmvCard;
import com.gardazo.xpos.xcSmartPOSServiceWrapper.tlv.TlvCollector;
import com.gardazo.xpos.xcSmartPOSServiceWrapper.tlv.TlvNode;
import com.gardazo.xpos.xcSmartPOSServiceWrapper.tlv.TlvParser;
import com.gardazo.xpos.xcSmartPOSServiceWrapper.tlv.TlvTag;
import com.gardazo.xpos.xcSmartPOSServiceWrapper.tlv.TlvTree;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Hashtable;
import java.util.List;

/**
 * EMV 核心管理器。
 * <p>
 * 该类负责统筹 D70 终端上的 EMV 交易流程，桥接 {@link CardSession} 刷卡会话、{@link POIEmvCoreManager} 内核，
 * 以及 {@link POIHsmManage} PIN 安全模块。它既向上层输出交易状态，也向内核返回加解密配置与在线结果。</p>
 */
public class EMVCoreManager {
    private POIEmvCoreManager emvCore;
    private EmvCoreCallback coreListener;//内核回调
    private CardSession cardReadIndicator;//统筹读卡状态与超时提示。
    private POIHsmManage hsmManager;
    private PinEventListener pinListener;
    private boolean pinEncrypted;
    private String pinCardNumber;
    private int pinCounter;
    private boolean pinOnlineFlag;
    protected OnlineResult onlineResult = OnlineResult.APPROVE;//在线请求的结果。
    private D70POSService posService;//EMVCoreManager 所依赖的核心服务实例。
    /** {@link D70POSService} 提供的应用上下文。 */
    public Context context;
    private Bundle responseBundle;
    private int pinRetryLimit;
    private int pinTimeoutMillis;
    private boolean pinBypass;
    private int transactionType;
    Hashtable<String, String> resultFields;
    private Hashtable<String, String> trackFields = new Hashtable<String, String>();
    private String pinBlockHex;
    private String pinKsnHex;
    private int keyIndex;
    private byte pinCardRandom[], pinModule[], pinExponent[];
    private int pinEncryptType;
    private String pinKeyLayout;
    private String[] emvTags;
    private String[] keyCodes;
    String track1Length = "", track2Length = "", track3Length = "";
    String encryptedTrack1 = "", encryptedTrack2 = "", encryptedTrack3 = "";//内核返回的加密磁道数据。

    /**
     * 构造函数，初始化刷卡监听、内核实例及核心回调。
     *
     * @param posService D70 POS 业务服务。
     * @param context    Android 上下文。
     */
    protected EMVCoreManager(D70POSService posService, Context context) {

        pinEncryptType = 2;
        pinKeyLayout = "0,4,5,6,7,8,9,10,11,12";
        pinTimeoutMillis=30000;
        pinRetryLimit=10;
        emvTags = new String[] {"5F20","9F16","9F4E","8E","5F25","4F","9F07","9F0D","9F0E", "9F0F","9F39","9B", "5F28", "9F4C", "50", "9F06", "9F21", "9F12", "9F11", "5F24", "9A", "9F02", "9F03","9F34","5F30"};
        keyCodes=new String[] {"01", "02", "03","04", "05", "06","07", "08", "09","00","0D", "0E", "0F"};
        if (posService != null) {
            this.posService = posService;
        }
        this.context = context;
        cardReadIndicator = CardSession.getInstance(context);
        cardReadIndicator.begin();

        emvCore = POIEmvCoreManager.getDefault();
        coreListener = new EmvCoreCallback();
    }

    private class PinEventListener implements POIHsmManage.EventListener {
        @Override
        public void onPedPinBlockRet(POIHsmManage hsmManage, int resultCode, byte[] resultData) {
            Tip.i("onPedPinBlockRet ==");
            byte[]pinDatas;
            int pinLength = resultData[0];
            if (pinLength != 0) {
                pinDatas = new byte[pinLength];
                System.arraycopy(resultData, 1, pinDatas, 0, pinLength);
                if (resultData.length>resultData[0]+1){
                    byte[]ksnDatas=new byte[resultData[pinLength + 1]];
                    System.arraycopy(resultData, pinLength + 2, ksnDatas, 0, resultData[pinLength + 1]);
                    onPinBlockResult(pinDatas, ksnDatas);
                }else {
                    onPinBlockResult(pinDatas, null);
                }
                hsmManager.unregisterListener(pinListener);
            }
        }

        @Override
        public void onPedVerifyPin(POIHsmManage hsmManage, int verifyCode, byte[] result) {
            Tip.i("onPedVerifyPin ==");
            int sw1, sw2;
            if (verifyCode == 134 || verifyCode == 135) {
                sw1 = result[1] < 0 ? result[1] + 256 : result[1];
                sw2 = result[2] < 0 ? result[2] + 256 : result[2];
                if (sw1 == 0x90 && sw2 == 0) {
                    onPinBlockResult(null, null);
                } else if (sw1 == 0x63 && ((sw2 & 0xC0) == 0xC0)) {
                    int counter = sw2 & 0x0F;
                    if (counter == 0) {
                        sendPinResponse(2, 0);
                    } else {
                        sendPinResponse(3, counter);
                    }
                } else if (sw1 == 0x69 && (sw2 == 0x83 || sw2 == 0x84)) {
                    sendPinResponse(2, 0);
                } else {
                    sendPinResponse(1, 0);
                }
            } else {
                sendPinResponse(1, 0);
            }
            posService.setTradeState(D70POSService.EmvTradeState.SET);
            hsmManager.unregisterListener(pinListener);
        }

        @Override
        public void onInfo(POIHsmManage hsmManage, int infoType, int infoCode) {
            Tip.i("pin event info = " + infoType + infoCode);

        }

        @Override
        public void onError(POIHsmManage hsmManage, int errorType, int errorCode) {

            Tip.i("pin onerror = " + errorCode);

            switch (errorCode) {
                case 0xfecf:
                    if (pinBypass) {
                        if (pinRetryLimit == 0) {
                            sendPinResponse(1, 0);
                        } else {
                            onPinBlockResult(Util.parseHex(""), null);
                        }
                    } else {
                        sendPinResponse(1, 0);
                    }
                    hsmManager.unregisterListener(pinListener);
                    break;
                case 0xfffd:
                    Tip.i("pin onerror here= ");
                    sendPinResponse(5, 0);
                    hsmManager.unregisterListener(pinListener);
                    break;
                case 0xffff:
                    sendPinResponse(6, 0);
                    hsmManager.unregisterListener(pinListener);
                    break;
                case 0xfffc:
                    Tip.i("The terminal triggers a security check.");
                    sendPinResponse(4, 0);
                    hsmManager.unregisterListener(pinListener);
                    break;
                case 0xfed3:
                    Tip.i("The terminal did not write the PIN key. Please check.");
                    sendPinResponse(4, 0);
                    hsmManager.unregisterListener(pinListener);
                    break;
                default:
                    sendPinResponse(1, 0);
                    hsmManager.unregisterListener(pinListener);
                    break;
            }

        }

        @Override
        public void onPedKeyManageRet(POIHsmManage hsmManage, int keyResult) {

        }

        @Override
        public void onKeyboardShow(POIHsmManage hsmManage, byte[] pinMapData, int timeLeft) {
            List<String> pinKeys = new ArrayList<String>();
            if (pinMapData.length > 0) {
                Tip.i("show keys = " + Util.byteArray2Hex(pinMapData));
                for (byte keyByte : pinMapData) {
                    String key = String.valueOf(keyByte - 48);
                    if (Integer.valueOf(key) >= 0) {
                        pinKeys.add("0" + key);
                    } else if ("-21".equals(key)) {
                        pinKeys.add("0D");
                    } else if ("-35".equals(key)) {
                        pinKeys.add("0F");
                    } else if ("-40".equals(key)) {
                        pinKeys.add("0E");
                    }
                }
            }
            //显示键盘

            posService.setTradeState(D70POSService.EmvTradeState.WAITING);
            posService.notifyPinRequestResult(pinKeys, pinCounter);

            while (posService.getTradeState() == D70POSService.EmvTradeState.WAITING) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            if (posService.getPinMapData() != null) {
                hsmManager.PedSetKeyLayout(posService.getPinMapData(), 0);
            }
        }

        @Override
        public void onKeyboardInput(POIHsmManage hsmManage, int key) {

            Tip.i("onKeyboardInput ==" + key);
            if (key <= 0x0c) {
                posService.notifyPinInputResult(key);

            }
        }

        @Override
        public void onHwSensorTriggered(POIHsmManage hsmManage, int sensorType, byte[] sensorValue, byte[] sensorData) {

        }

        @Override
        public void onHwSelfCheckRet(POIHsmManage hsmManage, int selfCheckMode, int selfCheckValue) {

        }
    }

    static class FieldPadder {
        static String toPanDigits(String pan) {
            String extracted = takeLastOrPad(pan, 13);
            return truncateOrPadRight(extracted, 12);
        }

        static String toPinField(String pan) {
            return "0000" + toPanDigits(pan);
        }

        static String padLeft(String str, int targetLength) {
            // 移除首尾空格
            str = str.trim();

            // 构造固定长度的字符串
            StringBuilder result = new StringBuilder(targetLength);
            int padLength = targetLength - str.length();

            // 向左填充 '\0'
            for (int i = 0; i < padLength; i++) {
                result.append('\u0000');
            }

            // 拼接原字符串并返回
            result.append(str);
            return result.toString();
        }

        static String truncateOrPadRight(String str, int targetLength) {
            // 如果字符串长度超过目标长度，截断尾部多余字符
            if (str.length() > targetLength) {
                return str.substring(0, targetLength);
            }
            // 如果字符串长度小于目标长度，在左侧用 '\0' 填充至目标长度
            else if (str.length() < targetLength) {
                return padLeft(str, targetLength);
            }
            // 如果长度等于目标长度，直接返回
            else {
                return str;
            }
        }

        static String takeLastOrPad(String str, int targetLength) {
            if (str.length() > targetLength) {
                return str.substring(str.length() - targetLength);
            } else if (str.length() < targetLength) {
                return padLeft(str, targetLength);
            } else {
                return str;
            }
        }
    }

    protected enum OnlineResult {

        APPROVE(0, "Approve"),
        FAIL(1, "Fail"),
        DENIAL(0x02, "Denial"),
        REFER_TO_CARD_ISSUER(0x03, "Refer To Card Issuer"),
        COMPLETE(0, "COMPLETE"),
        WAITING(0, "WAITING"),
        ;

        private final int type;
        private final String name;

        OnlineResult(int type, String name) {
            this.type = type;
            this.name = name;
        }
    }
    private Bundle buildContactEncryptBundle() {
        String cryptogram = "00";
        byte padding[] = Util.parseHex(cryptogram);
        Bundle encryptConfig = new Bundle();
        if ("0000".equals(posService.getFormatId())) {
            encryptConfig.putInt("encryptKeyIndex", keyIndex + 2);
            encryptConfig.putInt("encryptType", 3);
            encryptConfig.putByte("encryptPadding", padding[0]);
            encryptConfig.putInt("encryptMode", 2);

        } else {
            encryptConfig.putInt("encryptKeyIndex", keyIndex + 2);
            encryptConfig.putByte("encryptPadding", padding[0]);
            encryptConfig.putInt("encryptType", 7);
            encryptConfig.putInt("encryptMode", 1);
        }
        encryptConfig.putByteArray("encryptVector", Util.HexStringToByteArray("0000000000000000"));
        encryptConfig.putBoolean("encryptEmvData", true);
        encryptConfig.putBoolean("encryptBase64", false);
        return encryptConfig;
    }
    private Bundle buildContactlessEncryptBundle() {
        String cryptogram = "00";
        byte padding[] = Util.parseHex(cryptogram);
        Bundle encryptConfig = new Bundle();
        if ("0000".equals(posService.getFormatId())) {

            encryptConfig.putInt("encryptKeyIndex", keyIndex + 2);
            encryptConfig.putInt("encryptType", 3);
            encryptConfig.putByte("encryptPadding", padding[0]);
            encryptConfig.putInt("encryptMode", 2);

        } else {
            encryptConfig.putInt("encryptKeyIndex", keyIndex + 2);
            encryptConfig.putByte("encryptPadding", padding[0]);
            encryptConfig.putInt("encryptType", 7);
            encryptConfig.putInt("encryptMode", 1);
        }
        encryptConfig.putByteArray("encryptVector", Util.HexStringToByteArray("0000000000000000"));
        encryptConfig.putBoolean("encryptEmvData", true);
        encryptConfig.putBoolean("encryptBase64", false);
        return encryptConfig;
    }
    private Bundle buildMagstripeEncryptBundle() {

        String cryptogram = "FF";
        byte padding[] = Util.parseHex(cryptogram);
        Bundle encryptConfig = new Bundle();
        if ("0000".equals(posService.getFormatId())) {
            encryptConfig.putInt("encryptKeyIndex", keyIndex);
            encryptConfig.putInt("encryptType", 3);
            encryptConfig.putByte("encryptPadding", padding[0]);
            encryptConfig.putInt("encryptMode", 2);

        } else {
            encryptConfig.putInt("encryptKeyIndex", keyIndex);
            encryptConfig.putInt("encryptType", 7);
            encryptConfig.putInt("encryptMode", 1);
            encryptConfig.putByte("encryptPadding", padding[0]);
        }
        encryptConfig.putByteArray("encryptVector", Util.HexStringToByteArray("0000000000000000"));
        encryptConfig.putBoolean("encryptEmvData", true);
        encryptConfig.putBoolean("encryptBase64", false);
        return encryptConfig;
    }
    protected void abortTransaction() {
        int ret = emvCore.stopTransaction();
        if (ret == 0) {
            posService.notifyTradeCancelled();
        } else {
            posService.onError(QPOSService.Error.UNKNOWN);
        }
    }

    protected byte[] getKernelData(String[] EmvData) {
        return emvCore.getKernel(EmvData);
    }

    protected void setOnlineResult(OnlineResult onlineResult) {
        this.onlineResult = onlineResult;
    }

    protected Bundle buildOnlineResponseBundle(String s) {
        String issuerScript = null;
        String authCode = null;
        String responseCode = null;
        Bundle bundle = new Bundle();

        TlvParser parser = new TlvParser();
        TlvTree root = parser.parse(Util.parseHex(s));
        List<TlvNode> nodes = root.getNodes();
        TlvCollector collector = new TlvCollector();
        for (TlvNode node : nodes) {
            String tag = node.getTag().getName();
            switch (tag) {
                case "8A":
                    responseCode = node.getValue();
                    break;
                case "91":
                    authCode = node.getValue();
                    break;
                case "71":
                case "72":
                    collector.add(node);
                    break;
            }
        }
        if (collector.size() != 0) {
            issuerScript = Util.byteArray2Hex(collector.toBytes());
        }
        if (responseCode != null) {
            switch (responseCode) {
                case "3030":
                    bundle.putInt("outAuthRespCode", 0);
                    break;
                case "3031":
                    bundle.putInt("outAuthRespCode", 3);
                    break;
                case "3032":
                    bundle.putInt("outAuthRespCode", 2);
                    break;
                case "3535":
                    bundle.putInt("outAuthRespCode", 1);
                    bundle.putByteArray("outSpecialAuthRespCode", Util.parseHex("3035"));
                    break;
                default:
                    bundle.putInt("outAuthRespCode", 1);
            }
        }
        if (authCode != null) {
            bundle.putByteArray("outAuthData", Util.parseHex(authCode));
        }
        if (issuerScript != null) {
            bundle.putByteArray("outIssuerScript", Util.parseHex(issuerScript));
        }
        return bundle;
    }

    public void setResultBundle(Bundle bundle) {
        responseBundle = bundle;
    }

    /**
     * 刷卡请求
     */
    protected void startEmvTransaction(int keyIndex, long amount, long secondAmount, int type, String flag, int timeout) {

        this.keyIndex = keyIndex;
        Bundle config = new Bundle();
        config.putInt("transType", type);
        config.putLong("transAmount",amount);
        config.putLong("transAmountOther", secondAmount);
        config.putInt("transTimeout", timeout);
        config.putBoolean("useUSAVisa", false);
        config.putBoolean("log",true);//是否开启内核LOG
        config.putBoolean("useSelectAfterFilter", false);
        config.putBoolean("useSpecialAIDSelection", false);
        config.putBoolean("useCardReadSuccess", true);
        config.putBoolean("useSelectKernel", true);
        config.putBoolean("useDelayPIN", false);//是否开启DELAYPIN
        config.putBoolean("transFallback", true);//是否开启接触式fallback
        config.putBoolean("useEncryptMagstripeConfigure", true);//磁条卡加密
        config.putBoolean("useGardazoEncryptMagstripeConfigure", true);//是否开启磁条卡自定义方式加密

        if (posService.delayCheckingCardTime > 0) {
            config.putBoolean("specialContact",true);
            config.putBoolean("specialMagstripe",true);
            config.putInt("specialContactTime",posService.delayCheckingCardTime);//支持接触式特殊卡交易
            config.putInt("specialMagstripeTime",
                posService.delayCheckingCardTime);//支持磁条特殊卡交易
        }else {
            config.putBoolean("specialContact",false);
            config.putBoolean("specialMagstripe",false);
        }

        int openEncrypt=posService.getCardTradeModeCode();

        Bundle encryptContact = buildContactEncryptBundle();
        Bundle encryptContactless=buildContactlessEncryptBundle();
        Bundle encryptMagstripe=buildMagstripeEncryptBundle();

        config.putBundle("encryptContact",encryptContact);
        config.putBundle("encryptContactless",encryptContactless);
        config.putBundle("encryptMagstripe",encryptMagstripe);
        config.putInt("transMode",openEncrypt);
        config.putInt("openEncrypt",openEncrypt);
        config.putBoolean("useFilter",true);
        config.putBoolean("pinBypass",posService.isPinBypassEnabled());//是否开启pin bypass
        emvCore.startTransaction(config, coreListener);
        cardReadIndicator.setWaiting(true);
        Tip.i("start waiting");
        posService.onRequestWaitingUser();
    }

    protected Hashtable<String, String> buildTrackFields(String tlvData) {
        Hashtable<String, String> track;
        if ("0000".equals(posService.getFormatId())) {
            track = new Hashtable<>();
            track.put("tlv", tlvData);
        } else {
            track = trackFields;
        }
        return track;
    }
    /**
     * 从内核读取 56、57 标签，记录磁道1、磁道2数据的长度。
     */
    private void readTrackLengths() {
        TlvParser tlvParser = new TlvParser();
        TlvNode node;
        byte[] kernelData;
        kernelData = emvCore.getKernel(new String[]{"56"});
        if (kernelData != null) {
            Tip.i("GetKernel track1 length:" + kernelData.length);
            TlvTree root = tlvParser.parse(kernelData);
            node = root.find(new TlvTag("56"));
            if (node != null) {
                track1Length = node.getValue().length() + "";
            }
        }
        kernelData = emvCore.getKernel(new String[]{"57"});
        if (kernelData != null) {
            Tip.i("GetKernel track2 length:" + kernelData.length);
            TlvTree root = tlvParser.parse(kernelData);
            node = root.find(new TlvTag("57"));
            if (node != null) {
                track2Length = node.getValue().length() + "";
            }
        }
    }
    private String buildTrackData(byte[] emvData, byte[] encryptData) {
        StringBuffer result = new StringBuffer();
        TlvParser parser = new TlvParser();
        TlvTree emvRoot = parser.parse(emvData);
        TlvTree encryptRoot = parser.parse(encryptData);
        String iccExpiryDate = emvRoot.find(new TlvTag("5F24")).getValue();
        String cardholderName = "";
        String maskedPan = "";
        String expiryDate = "";
        String serviceCode = emvRoot.find(new TlvTag("5F30")) == null ? "" : emvRoot.find(new TlvTag("5F30")).getValue();
        if (emvRoot.find(new TlvTag("5F20")) != null) {
            cardholderName = emvRoot.find(new TlvTag("5F20")).getValue();
        }
        if (emvRoot.find(new TlvTag("5F34")) != null) {
            emvRoot.find(new TlvTag("5F34")).getValue();
        }
        if (emvRoot.find(new TlvTag("5F24")) != null) {
            expiryDate = emvRoot.find(new TlvTag("5F24")).getValue();
        }

        if (emvData != null) {
            String emvTlv = Util.byteArray2Hex(emvData);
            result.append(Util.intToHexStr2(emvTlv.length() / 2));
            result.append(emvTlv);
        }
        if (encryptedTrack1 == null || "".equals(encryptedTrack1)) {
            result.append("00");
        } else {
            result.append(Util.intToHexStr2(encryptedTrack1.length() / 2));
            result.append(encryptedTrack1);
        }
        if (encryptedTrack2 == null || "".equals(encryptedTrack2)) {
            result.append("00");
        } else {
            result.append(Util.intToHexStr2(encryptedTrack2.length() / 2));
            result.append(encryptedTrack2);
        }
        result.append("00023332");
        if (encryptRoot.find(new TlvTag("DF33")) != null) {
            maskedPan = encryptRoot.find(new TlvTag("DF33")).getValue();
            Tip.i("pan = " + maskedPan);
            result.append(Util.intToHexStr2(maskedPan.length() / 2));
            result.append(maskedPan);
        }

        if (expiryDate.length() > 0) {
            result.append(Util.intToHexStr2(expiryDate.length() / 2));
            result.append(expiryDate);
        }
        if (!TextUtils.isEmpty(serviceCode)) {
            result.append(Util.intToHexStr2(serviceCode.length() / 2));
            result.append(serviceCode);
        }

        if (!cardholderName.isEmpty()) {
            result.append(Util.intToHexStr2(cardholderName.length() / 2));
            result.append(cardholderName);
        }
        if (pinBlockHex != null) {
            result.append(Util.intToHexStr2(pinBlockHex.length() / 2));
            result.append(pinBlockHex);
        }
        if (pinKsnHex != null) {
            result.append(Util.intToHexStr2(pinKsnHex.length() / 2));
            result.append(pinKsnHex);
        }
        if (!TextUtils.isEmpty(iccExpiryDate)) {
            result.append(Util.intToHexStr2(iccExpiryDate.length() / 2));
            result.append(iccExpiryDate);
        }

        trackFields.put("formatID", "32");
        trackFields.put("maskedPAN", maskedPan == "" ? "" : Util.convertHexToString(maskedPan).replace("*", "0"));
        trackFields.put("expiryDate", expiryDate);
        trackFields.put("cardholderName", Util.convertHexToString(cardholderName));
        trackFields.put("serviceCode", serviceCode);
        trackFields.put("track1Length", String.valueOf(track1Length));
        trackFields.put("track2Length", String.valueOf(track2Length));
        trackFields.put("track3Length", String.valueOf(track3Length));
        trackFields.put("encTracks", encryptedTrack2 + encryptedTrack3);
        trackFields.put("encTrack1", encryptedTrack1 == null ? "" : encryptedTrack1);
        trackFields.put("encTrack2", encryptedTrack2 == null ? "" : encryptedTrack2);
        trackFields.put("encTrack3", encryptedTrack3 == null ? "" : encryptedTrack3);
        trackFields.put("pinBlock", pinBlockHex == null ? "" : pinBlockHex);
        trackFields.put("iccdata", Util.byteArray2Hex(emvData));
        trackFields.put("iccCardAppexpiryDate", iccExpiryDate);
        trackFields.put("trackksn", "");
        trackFields.put("pinKsn", pinKsnHex == null ? "" : pinKsnHex);
        return result.toString();
    }
    private void onPinBlockResult(byte[] pinBlock, byte[] pinKsn) {

        Bundle pinResponse = new Bundle();
        pinResponse.putInt("outPinVerifyResult", 0);
        pinResponse.putInt("outPinTryCounter", 0);
        if (pinBlock != null) {
            pinBlockHex =  Util.byteArray2Hex(pinBlock);
            pinResponse.putByteArray("outPinBlock", pinBlock);
            if (transactionType == 2) {
                resultFields.put("pinBlock", Util.byteArray2Hex(pinBlock));
            } else if (transactionType == 4) {
                resultFields.put("pinBlock", Util.byteArray2Hex(pinBlock));
            }
        } else {
            resultFields.put("pinBlock", "");
        }
        posService.notifyPinInputResult(-1);
        if (pinKsn != null) {
            pinKsnHex = Util.byteArray2Hex(pinKsn);
            Tip.e("KSN " + Util.byteArray2Hex(pinKsn));
            resultFields.put("pinKsn", Util.byteArray2Hex(pinKsn));
        } else {
            resultFields.put("pinKsn", "");
        }
        POIEmvCoreManager.getDefault().onSetPinResponse(pinResponse);
    }
    private String buildEmvTagData(byte[] emvData) {
        StringBuffer sb = new StringBuffer();
        TlvParser parser = new TlvParser();
        TlvTree tlvTree = parser.parse(emvData);
        TlvNode node;
        for (int i = 0; i < emvTags.length; i++) {
            node = tlvTree.find(new TlvTag(emvTags[i]));
            if (node != null) {
                sb.append(emvTags[i]).append(Util.intToHexStr2(node.getValue().length() / 2)).append(node.getValue());
            }
        }
        return sb.toString();
    }

    private String buildEncryptedTlv(byte[] encryptData, boolean nfcOnline, boolean isEmv) {
        List<TlvItem> tlvItemList = TlvUtils.parseItems(Util.byteArray2Hex(encryptData));
        if (tlvItemList == null) {
            return "";
        }
        String dfc1 = "";
        String dfc4 = "";
        String dfc0 = "";
        String dfc2 = "";
        TlvItem df37 = TlvUtils.findItem(tlvItemList, "DF37");
        TlvItem df34 = TlvUtils.findItem(tlvItemList, "DF34");
        TlvItem df33 = TlvUtils.findItem(tlvItemList, "DF33");
        if ("0000".equals(posService.getFormatId())) {
            if (df37 != null && df37.value != null) {
                String randomNbr = df37.value;
                randomNbr = randomNbr.toUpperCase();
                String tag37 = "C2";
                String lenHex = Util.intToHexStr2(randomNbr.length() / 2);
                if (lenHex.length() == 2) {
                    tag37 += "81" + lenHex;
                } else {
                    tag37 += "82" + lenHex;
                }
                tag37 += randomNbr;
                dfc2 = tag37;
                if (df34 != null && df34.value != null) {
                    String cardholderName = df34.value;
                    cardholderName = cardholderName.toUpperCase();
                    String tag34 = "C0" + Util.intToHexStr2(cardholderName.length() / 2).toUpperCase();
                    tag34 += cardholderName;
                    dfc0 = tag34;
                }
                if (df33 != null && df33.value != null) {
                    String maskedPan = Util.convertHexToString(df33.value).toUpperCase().replace('*', 'F');
                    resultFields.put("maskedPAN", maskedPan);
                    if (nfcOnline) {
                        if (maskedPan.length() % 2 != 0) {
                            maskedPan += "F";
                        }
                        String tag33 = "C4" + Util.intToHexStr2(maskedPan.length() / 2).toUpperCase();
                        tag33 += maskedPan;
                        dfc4 = tag33;
                    }
                }
            }
            if (pinKsnHex != null && pinBlockHex != null && isEmv) {
                String tagKsn = "C1" + Util.intToHexStr2(pinKsnHex.length() / 2);
                tagKsn += pinKsnHex;
                dfc1 = tagKsn;
                String tagBlock = "C7" + Util.intToHexStr2(pinBlockHex.length() / 2);
                tagBlock += pinBlockHex;
                dfc1 += tagBlock;
            }
            return dfc4 + dfc1 + dfc0 + dfc2;
        } else {
            if (df37 != null && df37.value != null) {
                return df37.value.toUpperCase();
            }
        }
        return "";
    }
    private void sendPinResponse(int result, int retries) {
        posService.notifyPinInputResult(-1);
        Bundle pinResponse = new Bundle();
        pinResponse.putInt("outPinVerifyResult", result);
        pinResponse.putInt("outPinTryCounter", retries);
        POIEmvCoreManager.getDefault().onSetPinResponse(pinResponse);
    }

    private int verifyPlainPin() {
        hsmManager.registerListener(pinListener);
        return hsmManager.PedVerifyPlainPin(pinRetryLimit, 0, pinTimeoutMillis, pinKeyLayout);
    }

    private int verifyCipherPin() {
        hsmManager.registerListener(pinListener);
        if (pinModule == null) {
            return -1;
        }
        byte[] pinModuleCopy = new byte[pinModule.length];
        byte[] pinExponentCopy = new byte[pinExponent.length];
        byte[] pinCardRandomCopy = new byte[pinCardRandom.length];

        System.arraycopy(pinModule, 0, pinModuleCopy, 0, pinModule.length);
        System.arraycopy(pinExponent, 0, pinExponentCopy, 0, pinExponent.length);
        System.arraycopy(pinCardRandom, 0, pinCardRandomCopy, 0, pinCardRandom.length);
        PedRsaPinKey key = new PedRsaPinKey(pinModuleCopy, pinExponentCopy, pinCardRandomCopy);
        return hsmManager.PedVerifyCipherPin(pinRetryLimit, 0, pinTimeoutMillis, pinKeyLayout, key);
    }

    private int requestPinBlock() {
        hsmManager.registerListener(pinListener);
        byte dukptKsitCipher[] = new byte[24];
        if (!pinEncrypted) {
            System.arraycopy(FieldPadder.toPinField(pinCardNumber).getBytes(), 0, dukptKsitCipher, 0, 16);
        } else {
            System.arraycopy(pinCardNumber.getBytes(), 0, dukptKsitCipher, 0, 16);
        }
        byte dukptKsitMk[] = {0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        System.arraycopy(dukptKsitMk, 0, dukptKsitCipher, 16, 8);
        if ("0000".equals(posService.getFormatId())) {
            pinEncryptType = 2;
        } else {
            pinEncryptType = 1;
        }

        return hsmManager.PedGetPinBlock(pinEncryptType, keyIndex + 1, 0, pinTimeoutMillis, dukptKsitCipher, pinKeyLayout);
    }

    private class EmvCoreCallback extends IPosEmvCoreListener.Stub {

        @Override
        public void onConfirmCardInfo(int type, Bundle cardInfo) throws RemoteException {
            Tip.i(" onConfirmCardInfo = " + type);
            int transactionType;
            Bundle cardInfoResponse;
            cardInfoResponse = new Bundle();
            transactionType = EMVCoreManager.this.transactionType;
            if (type == 1) {
                //amount response
                cardInfoResponse.putString("amount", "11");
                cardInfoResponse.putString("amountOther", "22");

            } else if (type == 0) {
                cardInfoResponse.putBoolean("confirm", true);
            } else if (type == 2) {
                cardInfoResponse.putBoolean("confirm", true);

            } else if (type == 17) {
                //读卡片数据
                Tip.i("read recore = " + Util.byteArray2Hex(cardInfo.getByteArray("data")));
                byte[] recordData = emvCore.getKernel(new String[]{"4F", "50", "87", "9F12", "9F08", "5F20", "5F25", "5F28", "9F45"});
                if (recordData != null) {
                    Tip.d("GetKernel" + 1 + ":" + Util.byteArray2Hex(recordData));

                }
                cardInfoResponse.putByteArray("tlv", new byte[0]);
            } else if (type == 64) {
                Tip.i("CMD_CARD_READ_SUCCESS");
                cardReadIndicator.setCardReadSuccess(true);
                try {
                    Thread.sleep(500);
                    cardReadIndicator.setReading(false);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
                return;
            } else if (type == 0x31) {
                cardInfoResponse.putByteArray("tlv", new byte[0]);
                emvCore.onSetCardInfoResponse(cardInfoResponse);
                return;
            } else if (type == 0x30) {
                Tip.i("CMD_SELECT_AFTER");
                return;
            } else if (type == 18) {
                cardInfoResponse.putByteArray("tlv", new byte[0]);

            } else if (type == 19) {
                cardInfoResponse.putByteArray("tlv", new byte[0]);

            } else if (type == 32) {
                byte[] data=cardInfo.getByteArray("data");
                ByteLogger.logBytes(data);
                return;
            }else {

                cardInfoResponse.putByteArray("tlv", new byte[0]);
            }

            emvCore.onSetCardInfoResponse(cardInfoResponse);

        }

        @Override
        public void onEmvProcess(int tradeType, Bundle data) throws RemoteException {

            byte[] recordData;
            posService.notifyDisplay(QPOSService.Display.PLEASE_WAIT);
            Tip.i("trade type = " + tradeType);
            if (data != null) {
                for (String key : data.keySet()) {
                    Object value = data.get(key);
                    Class<?> valueClass = value!=null?value.getClass():null;
                    Tip.i(key+" : "+value+" ("+(valueClass!=null?valueClass.getName():"null")+")");
                }
            }

            transactionType = tradeType;
            resultFields = new Hashtable<>();
            switch (tradeType) {
                case 1:
                    pinRetryLimit = 0;
                    posService.notifyDoTradeResult(QPOSService.DoTradeResult.ICC, new Hashtable<String, String>());
                    break;
                case 2:
                    pinRetryLimit = 10;
                    Tip.i("trade type nfc= " + tradeType);
                    cardReadIndicator.setNfcMode(true);
                    if ("0000".equals(posService.getFormatId())) {
                        resultFields.put("formatID", "30");
                    } else {
                        resultFields.put("formatID", "32");
                    }

                    break;
                case 4:
                    pinRetryLimit = 10;
                    if ("0000".equals(posService.getFormatId())) {
                        resultFields.put("formatID", "30");
                    } else {
                        resultFields.put("formatID", "32");
                    }
                    recordData = data.getByteArray("track1");
                    if (recordData != null) {
                        resultFields.put("track1Length", String.valueOf(new String(recordData).length()));//recordData是明文
                    }
                    recordData = data.getByteArray("track2");
                    if (recordData != null) {
                        resultFields.put("track2Length", String.valueOf(new String(recordData).length()));//recordData是明文
                    }
                    recordData = data.getByteArray("track3");
                    if (recordData != null) {
                        resultFields.put("track3Length", String.valueOf(new String(recordData).length()));
                    }
                    break;
            }
        }

        @Override
        public void onTransactionResult(int status, Bundle data) throws RemoteException {

            //         交易结果map类型
            Tip.i("transaction result = " + status);
            byte[] acqData, encryptData;
            byte[] recordData;
            cardReadIndicator.setReading(false);
            try {
                if (data != null) {
                    for (String key : data.keySet()) {
                        Object value = data.get(key);
                        Class<?> valueClass = value!=null?value.getClass():null;
                        Tip.i(key+" : "+value+" ("+(valueClass!=null?valueClass.getName():"null")+")");
                    }
                }

                int encryptResult = data.getInt("encryptResult", -31);
                if (encryptResult != -1) {
                    Tip.d("Encrypt Result : " + encryptResult);
                }
                if (encryptResult == 65235) {
                    posService.onError(QPOSService.Error.COMM_ERROR);
                    return;
                }
                if (encryptResult == -9) {
                    posService.onError(QPOSService.Error.EMV_APP_CFG_ERROR);
                    return;
                }
                acqData = data.getByteArray("emvData");
                encryptData = data.getByteArray("encryptData");

                if (encryptData != null) {
                    Tip.i("Encrypt Data : " + Util.byteArray2Hex(encryptData));
                }
                if (acqData != null) {
                    Tip.d("Trans Data : " + Util.byteArray2Hex(acqData));
                    List<TlvItem> tlvItemList = TlvUtils.parseItems(Util.byteArray2Hex(acqData));
                    if (tlvItemList != null) {
                        if (TlvUtils.findItem(tlvItemList, "5F24") != null) {
                            //5F24
                            String track2ExpiryDate = TlvUtils.findItem(tlvItemList, "5F24").value;
                            resultFields.put("expiryDate", track2ExpiryDate);
                        } else {
                            resultFields.put("expiryDate", "");
                        }

                        if (TlvUtils.findItem(tlvItemList, "5F20") != null) {
                            // 5F20
                            String cardHolderName = TlvUtils.findItem(tlvItemList, "5F20").value;
                            resultFields.put("cardholderName", Util.convertHexToString(cardHolderName));
                        } else {
                            resultFields.put("cardholderName", "");
                        }
                        //encrypted tlvs,Credit card information should be extracted from here
                        if (encryptData != null) {
                            EmvCard emvCard = new EmvCard(encryptData);
                            if (emvCard.getCardNumber() != null) {
                                String pan = Util.convertHexToString(emvCard.getCardNumber()).toUpperCase().replace('*', 'X');
                                resultFields.put("maskedPAN", pan);
                            }
                            if (emvCard.getCardHolderName() != null) {
                                Tip.i("name = " + emvCard.getCardHolderName());
                                resultFields.put("cardholderName", emvCard.getCardHolderName());
                            }

                            if (emvCard.getCardExpireDate() != null) {
                                Tip.i("getCardExpireDate = " + emvCard.getCardExpireDate() + " year = " + emvCard.getCardExpireDate().getYear() + " month = " + emvCard.getCardExpireDate().getMonth());
                                Calendar calendar = Calendar.getInstance();
                                calendar.setTime(emvCard.getCardExpireDate());
                                String year = String.valueOf(calendar.get(Calendar.YEAR)).substring(2);  // 获取年份
                                int month = calendar.get(Calendar.MONTH) + 1;  // 获取月份，注意需要加1，因为月份是从0开始的
                                String expireDate = ""  ;
                                expireDate += year;
                                expireDate += month < 10 ? ("0" + month) : String.valueOf(month);
                                resultFields.put("expiryDate", expireDate);
                            }
                            if (emvCard.getServiceCode() != null) {
                                Tip.i("getServiceCode = " + emvCard.getServiceCode());
                                resultFields.put("serviceCode", emvCard.getServiceCode());
                            }
                        }
                    }
                }

                recordData = data.getByteArray("scriptResult");
                if (recordData != null) {
                    Tip.d("Script Result : " + Util.byteArray2Hex(recordData));
                }
                switch (status) {
                    case -33:
                        posService.onError(QPOSService.Error.CMD_TIMEOUT);
                        return;
                    case -32:
                        posService.notifyTransactionResult(QPOSService.TransactionResult.CANCEL);
                        return;
                    case -13:
                        posService.notifyDoTradeResult(QPOSService.DoTradeResult.PLS_SEE_PHONE, new Hashtable<String, String>());
                        return;
                    case -9:
                        posService.onError(QPOSService.Error.AID_NOT_FOUND);
                        return;
                    case -6:
                        posService.notifyDoTradeResult(QPOSService.DoTradeResult.TRY_ANOTHER_INTERFACE, new Hashtable<String, String>());
                        return;
                    case -5:
                        posService.notifyTransactionResult(QPOSService.TransactionResult.MULTIPLE_CARDS);
                        return;
                    case -4:
                        if (transactionType == 2) {
                            posService.notifyTransactionResult(QPOSService.TransactionResult.NFC_TERMINATED);
                        } else {
                            posService.notifyTransactionResult(QPOSService.TransactionResult.FALLBACK);
                        }
                        return;
                    case -3:
                        posService.notifyTransactionResult(QPOSService.TransactionResult.TERMINATED);
                        return;
                    case -2:
                        posService.onError(QPOSService.Error.CMD_TIMEOUT);
                        return;
                    case -1:
                        posService.notifyTransactionResult(QPOSService.TransactionResult.CANCEL);
                        return;
                    case 1:
                    case 2:
                    case 4:
                    case 5:
                        if (transactionType == 2) {
                            posService.notifyDoTradeResult(QPOSService.DoTradeResult.NFC_ONLINE, resultFields);
                        } else if (transactionType == 4) {
                            posService.notifyDoTradeResult(QPOSService.DoTradeResult.MCR, resultFields);
                        } else {
                            if (encryptData != null && "0000".equals(posService.getFormatId())) {
                                String emvData = buildEmvTagData(acqData);
                                emvData += buildEncryptedTlv(encryptData, true, false);
                                posService.onRequestBatchData(emvData);
                            } else {
                                String emvData = buildEmvTagData(acqData);
                                posService.onRequestBatchData(emvData);
                            }
                            posService.notifyTransactionResult(QPOSService.TransactionResult.APPROVED);
                        }
                        return;
                    case 3:
                        if (acqData != null && transactionType == 1) {
                            String emvData = Util.byteArray2Hex(acqData);
                            posService.notifyEmvIccException(emvData);
                        }
                        posService.notifyTransactionResult(QPOSService.TransactionResult.DECLINED);
                        return;
                    default:
                        posService.notifyTransactionResult(QPOSService.TransactionResult.TERMINATED);
                }
            } catch (Exception e) {
                Tip.i("transaction result error = " + e);
                posService.onError(QPOSService.Error.UNKNOWN);
            }
        }

        @Override
        public void onSelectApplication(List<String> appList, boolean useAFL) throws RemoteException {
            posService.setTradeState(D70POSService.EmvTradeState.WAITING);
            posService.notifySelectEmvApp(appList);

            while (posService.getTradeState() == D70POSService.EmvTradeState.WAITING) {
                try {
                    Thread.sleep(20);
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
            emvCore.onSetSelectResponse(posService.getSelectedApp());

        }

        @Override
        public void onRequestInputPin(Bundle bundle) throws RemoteException {
            Tip.i("onRequestInputPin -- ");
            AppExecutors.getInstance().getIoExecutor().execute(() -> {
                Tip.i("onRequestInputPin thread  = " + Thread.currentThread().getName());
                hsmManager = POIHsmManage.getDefault();
                pinListener = new PinEventListener();
                if (bundle.containsKey("pinEncrypt")) {
                    pinEncrypted = bundle.getBoolean("pinEncrypt");
                }
                if (bundle.containsKey("pinCard")) {
                    pinCardNumber = bundle.getString("pinCard");
                }
                if (bundle.containsKey("pinBypass")) {
                    pinBypass = bundle.getBoolean("pinBypass");
                }
                if (bundle.containsKey("pinCounter")) {
                    pinCounter = bundle.getInt("pinCounter");
                }
                if (bundle.containsKey("pinCardRandom")) {
                    pinCardRandom = bundle.getByteArray("pinCardRandom");
                }
                if (bundle.containsKey("pinModule")) {
                    pinModule = bundle.getByteArray("pinModule");
                }
                if (bundle.containsKey("pinExponent")) {
                    pinExponent = bundle.getByteArray("pinExponent");
                }
                if (posService.getPinTimeout() != 0) {
                    pinTimeoutMillis = posService.getPinTimeout() * 1000;
                }
                if (!posService.isPinBypassEnabled()) {
                    pinKeyLayout = "4,5,6,7,8,9,10,11,12";
                }
                int pinType = bundle.getInt("pinType", -1);
                if (pinType == 0) {
                    pinOnlineFlag = true;
                    verifyPlainPin();
                } else if (pinType == 2) {
                    pinOnlineFlag = true;
                    verifyCipherPin();
                } else if (pinType == 1) {
                    pinOnlineFlag = false;

                    requestPinBlock();
                }
                if ("P10".equals(Build.MODEL)){
                    return;
                }
                posService.notifyRequestSetPin(pinOnlineFlag, pinCounter);
            });
        }

        @Override
        public void onRequestOnlineProcess(Bundle data) throws RemoteException {
            Tip.i("onRequestOnlineProcess ==");

            try {

                if (data != null) {
                    for (String key : data.keySet()) {
                        Object value = data.get(key);
                        Class<?> valueClass = value!=null?value.getClass():null;
                        Tip.i(key+" : "+value+" ("+(valueClass!=null?valueClass.getName():"null")+")");
                    }
                }
                int encryptResult = data.getInt("encryptResult", -31);
                if (encryptResult != -1) {
                    Tip.d("OnlineProcess Encrypt Result : " + encryptResult);
                }
                byte[] acqData = data.getByteArray("emvData");
                if (acqData != null) {
                    Tip.d("OnlineProcess Trans Data : " + Util.byteArray2Hex(acqData));
                }
                byte[] encryptData = data.getByteArray("encryptData");
                if (encryptData != null) {
                    Tip.d("Encrypt Data : " + Util.byteArray2Hex(encryptData));
                    TlvTree encryptedTlvTree = new TlvParser().parse(encryptData);
                    TlvNode df30Node = encryptedTlvTree.find(new TlvTag("DF30"));
                    TlvNode df31Node = encryptedTlvTree.find(new TlvTag("DF31"));
                    TlvNode df36Node = encryptedTlvTree.find(new TlvTag("DF36"));
                    TlvNode df47Node = encryptedTlvTree.find(new TlvTag("DF47"));

                    resultFields.put("trackksn", df47Node == null ? "" : df47Node.getHex());
                    if (df30Node != null) {
                        encryptedTrack1 = df30Node.getValue();
                        Tip.d("encrypt result = " + encryptedTrack1);
                        resultFields.put("encTrack1", encryptedTrack1);
                    } else {
                        resultFields.put("track1Length", "");
                        resultFields.put("encTrack1", "");
                    }
                    if (df31Node != null) {
                        encryptedTrack2 = df31Node.getValue();
                        Tip.d("encrypt result = " + encryptedTrack2);
                        resultFields.put("encTrack2", encryptedTrack2);
                    } else {
                        resultFields.put("track2Length", "");
                        resultFields.put("encTrack2", "");
                    }
                    if (df36Node != null) {
                        encryptedTrack3 = df36Node.getValue();
                        Tip.d("encrypt result = " + encryptedTrack3);
                        resultFields.put("encTrack3", encryptedTrack3);
                    } else {
                        resultFields.put("track3Length", "");
                        resultFields.put("encTrack3", "");
                    }
                    String encryptedTracks = encryptedTrack2 + encryptedTrack3;
                    resultFields.put("encTracks", encryptedTracks);
                }
                if (transactionType != 4 && (!"0000".equals(posService.getFormatId()) || transactionType == 2)) {
                    readTrackLengths();
                    resultFields.put("track1Length", track1Length);
                    resultFields.put("track2Length", track2Length);
                    if (encryptedTrack2 == null) {
                        encryptedTrack2 = "";
                    }
                }
                Bundle onlineRspBundle = new Bundle();
                if (transactionType != 2 && transactionType != 4) {
                    if (acqData != null) {
                        String hexEmv = "0000".equals(posService.getFormatId())
                                ? buildEmvTagData(acqData) + buildEncryptedTlv(encryptData, true, true)
                                : buildTrackData(acqData, encryptData);
                        onlineResult = OnlineResult.WAITING;

                        posService.notifyOnlineProcess(hexEmv);
                        // 等待上层回送在线结果
                        while (onlineResult == EMVCoreManager.OnlineResult.WAITING) {
                            try {
                                Thread.sleep(20);
                            } catch (InterruptedException e) {
                                throw new RuntimeException(e);
                            }
                        }
                        onlineRspBundle = responseBundle;
                    } else {
                        onlineRspBundle.putInt("outAuthRespCode", OnlineResult.FAIL.type);
                    }
                } else {
                    if (encryptData != null) {
                        String tlv = buildEncryptedTlv(encryptData, false, false);
                        posService.nfcTlv = tlv;
                    } else {
                        posService.nfcTlv = "";
                    }

                    onlineRspBundle.putInt("outAuthRespCode", OnlineResult.APPROVE.type);
                }

                emvCore.onSetOnlineResponse(onlineRspBundle);
            } catch (Exception e) {
                Tip.i("transaction online error = " + e);
                Bundle failRspBundle = new Bundle();
                failRspBundle.putInt("outAuthRespCode", OnlineResult.FAIL.type);
                emvCore.onSetOnlineResponse(failRspBundle);
            }

        }

        @Override
        public void onKernelType(int kernelType) throws RemoteException {
            Tip.i("onKernelType = " + kernelType);
        }

        @Override
        public void onSecondTapCard() throws RemoteException {
            posService.notifyDisplay(QPOSService.Display.PlEASE_TAP_CARD_AGAIN);

        }

    }

}
