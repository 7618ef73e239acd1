// Stand-in for com.gardazo.xpos.MPOSService of the absent POS reader SDK: the one type DeviceTelpoT20Pro names.
package com.gardazo.xpos;

public class MPOSService {
    public enum FelicaStatusCode {}
}
