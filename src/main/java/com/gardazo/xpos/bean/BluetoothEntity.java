/*
 * Splits a hex-encoded Bluetooth record into an address field and a name field, both kept as hex
 * strings.
 */
package com.gardazo.xpos.bean;

import android.text.TextUtils;

import com.gardazo.xpos.Tip;
import com.gardazo.xpos.Util;

public class BluetoothEntity extends BaseEntity{
    private String btAddrInfo;
    private String btNameInfo;


    public BluetoothEntity(String content) {
        Tip.debug("BTEntity" + content);
        parseData(content);
    }

    /**
     * Null or empty input throws NullPointerException; otherwise bytes 0–19 become btAddrInfo and
     * bytes 20–39 btNameInfo, so an 80-character hex string fills both, and neither value is
     * turned back into text.
     */
    private void parseData(String content){
        if (TextUtils.isEmpty(content)) {
            throw new NullPointerException("param is null");
        }
        byte[] res=  Util.HexStringToByteArray(content);
        this.setBtAddrInfo(Util.byteArray2Hex(subBytes(res, 0, 20)));
        this.setBtNameInfo(Util.byteArray2Hex(subBytes(res, 20, 20)));
    }

    public void setBtAddrInfo(String btAddrInfo) {
        this.btAddrInfo = btAddrInfo;
    }

    public void setBtNameInfo(String btNameInfo) {
        this.btNameInfo = btNameInfo;
    }


    public String getBtNameInfo() {
        return btNameInfo;
    }

    @Override
    public String toString() {
        return SEPARATOR +
                "BTEntity{" + SEPARATOR +
                "bt_addr_info='" + btAddrInfo + '\'' + SEPARATOR +
                ", bt_name_info='" + btNameInfo + '\'' + SEPARATOR +
                '}';
    }

    public String getBtAddrInfo() {
        return btAddrInfo;
    }
}
