/*
 * Splits one hex-encoded configuration record into sixteen fields at fixed byte offsets and keeps
 * every field as a hex string. The constructor parses at once, so an instance is only returned
 * after parseData has run; the setters are what parseData writes through, and the getters and
 * toString only read the values back.
 */
package com.gardazo.xpos.bean;

import android.text.TextUtils;

import com.gardazo.xpos.Tip;
import com.gardazo.xpos.Util;

public class CommonEntity extends BaseEntity {
    private String tdeskey;
    private String emvcfgAppAddr;
    private String emvcfgAppSize;
    private String emvcfgCapkAddr;
    private String emvcfgCapkSize;
    private String dispWelcomeInfo;
    private String langId;
    private String btType;
    private String moneyType;
    private String passwordLen;
    private String updFlag;
    private String posidBegin;
    private String posidEnd;
    private String mcuType;
    private String flashErrorRecord;
    private String posAdminKey;

    public CommonEntity(String content) {
        // raw content holds key material, so it is not logged
        Tip.debug("COMMONEntity");
        parseData(content);
    }

    /**
     * Null or empty input throws NullPointerException before any decoding. The layout reaches byte
     * 173, because posAdminKey, the last slice, starts at 166 and is 8 bytes long.
     */
    private void parseData(String content) {
        if (TextUtils.isEmpty(content)) {
            throw new NullPointerException("param is null");
        }
        // Decoding happens once, and every slice below reads from this same array by start offset
        // and length, not start and end: subBytes(res, 20, 4) covers bytes 20–23.
        byte[] res = Util.HexStringToByteArray(content);
        // Bytes 0–15 go to tdeskey; the four 4-byte emvcfg values follow back to back at 16, 20,
        // 24 and 28, ending at byte 31.
        this.setTdeskey(Util.byteArray2Hex(subBytes(res, 0, 16)));
        this.setEmvcfgAppAddr(Util.byteArray2Hex(subBytes(res, 16, 4)));
        this.setEmvcfgAppSize(Util.byteArray2Hex(subBytes(res, 20, 4)));
        this.setEmvcfgCapkAddr(Util.byteArray2Hex(subBytes(res, 24, 4)));
        this.setEmvcfgCapkSize(Util.byteArray2Hex(subBytes(res, 28, 4)));
        // dispWelcomeInfo starts at 36, so bytes 32–35 go into no field; its 64 bytes end at 99.
        this.setDispWelcomeInfo(Util.byteArray2Hex(subBytes(res, 36, 64)));
        // Four single bytes at 100, 101, 102 and 103 hold langId, btType, moneyType and
        // passwordLen in that order; updFlag then takes bytes 104–107.
        this.setLangId(Util.byteArray2Hex(subBytes(res, 100, 1)));
        this.setBtType(Util.byteArray2Hex(subBytes(res, 101, 1)));
        this.setMoneyType(Util.byteArray2Hex(subBytes(res, 102, 1)));
        this.setPasswordLen(Util.byteArray2Hex(subBytes(res, 103, 1)));
        this.setUpdFlag(Util.byteArray2Hex(subBytes(res, 104, 4)));
        // The two 10-byte posid slices sit back to back, at 108–117 and 118–127.
        this.setPosidBegin(Util.byteArray2Hex(subBytes(res, 108, 10)));
        this.setPosidEnd(Util.byteArray2Hex(subBytes(res, 118, 10)));
        // mcuType is byte 128, flashErrorRecord covers 129–165 (37 bytes) and posAdminKey covers
        // 166–173.
        this.setMcuType(Util.byteArray2Hex(subBytes(res, 128, 1)));
        this.setFlashErrorRecord(Util.byteArray2Hex(subBytes(res, 129, 37)));
        this.setPosAdminKey(Util.byteArray2Hex(subBytes(res, 166, 8)));
    }


    public String getDispWelcomeInfo() {
        return dispWelcomeInfo;
    }

    public String getEmvcfgAppAddr() {
        return emvcfgAppAddr;
    }

    public void setEmvcfgAppAddr(String emvcfgAppAddr) {
        this.emvcfgAppAddr = emvcfgAppAddr;
    }

    public String getEmvcfgAppSize() {
        return emvcfgAppSize;
    }

    public void setEmvcfgAppSize(String emvcfgAppSize) {
        this.emvcfgAppSize = emvcfgAppSize;
    }

    public String getEmvcfgCapkAddr() {
        return emvcfgCapkAddr;
    }

    public void setEmvcfgCapkAddr(String emvcfgCapkAddr) {
        this.emvcfgCapkAddr = emvcfgCapkAddr;
    }

    public String getEmvcfgCapkSize() {
        return emvcfgCapkSize;
    }

    public void setEmvcfgCapkSize(String emvcfgCapkSize) {
        this.emvcfgCapkSize = emvcfgCapkSize;
    }

    public String getFlashErrorRecord() {
        return flashErrorRecord;
    }

    public void setFlashErrorRecord(String flashErrorRecord) {
        this.flashErrorRecord = flashErrorRecord;
    }

    public String getLangId() {
        return langId;
    }

    public void setLangId(String langId) {
        this.langId = langId;
    }

    public String getMcuType() {
        return mcuType;
    }

    public void setMcuType(String mcuType) {
        this.mcuType = mcuType;
    }

    public String getMoneyType() {
        return moneyType;
    }

    public void setMoneyType(String moneyType) {
        this.moneyType = moneyType;
    }

    public String getPasswordLen() {
        return passwordLen;
    }

    public void setPasswordLen(String passwordLen) {
        this.passwordLen = passwordLen;
    }

    public String getPosAdminKey() {
        return posAdminKey;
    }

    public void setPosAdminKey(String posAdminKey) {
        this.posAdminKey = posAdminKey;
    }

    public String getPosidBegin() {
        return posidBegin;
    }

    public void setPosidBegin(String posidBegin) {
        this.posidBegin = posidBegin;
    }

    public String getPosidEnd() {
        return posidEnd;
    }

    public void setPosidEnd(String posidEnd) {
        this.posidEnd = posidEnd;
    }

    public String getTdeskey() {
        return tdeskey;
    }

    public void setTdeskey(String tdeskey) {
        this.tdeskey = tdeskey;
    }

    public String getUpdFlag() {
        return updFlag;
    }

    public void setUpdFlag(String updFlag) {
        this.updFlag = updFlag;
    }

    /**
     * Lists all sixteen fields in layout order under their underscore names, each as its stored
     * hex string, so the output includes tdeskey and posAdminKey.
     */
    @Override
    public String toString() {
        return SEPARATOR +
                "COMMONEntity{" + SEPARATOR +
                "tdeskey='" + tdeskey + '\'' + SEPARATOR +
                ", emvcfg_app_addr='" + emvcfgAppAddr + '\'' + SEPARATOR +
                ", emvcfg_app_size='" + emvcfgAppSize + '\'' + SEPARATOR +
                ", emvcfg_capk_addr='" + emvcfgCapkAddr + '\'' + SEPARATOR +
                ", emvcfg_capk_size='" + emvcfgCapkSize + '\'' + SEPARATOR +
                ", disp_welcome_info='" + dispWelcomeInfo + '\'' + SEPARATOR +
                ", lang_id='" + langId + '\'' + SEPARATOR +
                ", bt_type='" + btType + '\'' + SEPARATOR +
                ", money_type='" + moneyType + '\'' + SEPARATOR +
                ", password_len='" + passwordLen + '\'' + SEPARATOR +
                ", upd_flag='" + updFlag + '\'' + SEPARATOR +
                ", posid_begin='" + posidBegin + '\'' + SEPARATOR +
                ", posid_end='" + posidEnd + '\'' + SEPARATOR +
                ", mcu_type='" + mcuType + '\'' + SEPARATOR +
                ", flash_error_record='" + flashErrorRecord + '\'' + SEPARATOR +
                ", pos_admin_key='" + posAdminKey + '\'' + SEPARATOR +
                '}';
    }

    /**
     * btType is filled from byte 101 in parseData, between langId at 100 and moneyType at 102.
     */
    public void setBtType(String btType) {
        this.btType = btType;
    }

    public void setDispWelcomeInfo(String dispWelcomeInfo) {
        this.dispWelcomeInfo = dispWelcomeInfo;
    }

    public String getBtType() {
        return btType;
    }
}
