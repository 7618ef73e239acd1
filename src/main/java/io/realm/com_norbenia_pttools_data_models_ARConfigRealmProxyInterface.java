/*
 * Declares the getter and setter pairs that read and write an ARConfig's stored fields. These are
 * a string id and three linked objects: details, general and privateBus.
 */
package io.realm;

import com.norbenia.pttools.data.models.ARCommunity;
import com.norbenia.pttools.data.models.ARGeneralConfig;
import com.norbenia.pttools.data.models.PBCommunityConfig;

public interface com_norbenia_pttools_data_models_ARConfigRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public ARCommunity realmGet$details();
    public void realmSet$details(ARCommunity value);
    public ARGeneralConfig realmGet$general();
    public void realmSet$general(ARGeneralConfig value);
    public PBCommunityConfig realmGet$privateBus();
    public void realmSet$privateBus(PBCommunityConfig value);
}
