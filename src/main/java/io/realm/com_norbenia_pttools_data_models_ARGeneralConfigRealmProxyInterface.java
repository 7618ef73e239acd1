/*
 * Getter and setter pairs for ARGeneralConfig's stored fields: two booleans, use24hFormat and
 * hidePersonalInfoForSC, and a link to an ARGeneralConfigUI object.
 */
package io.realm;

import com.norbenia.pttools.data.models.ARGeneralConfigUI;

public interface com_norbenia_pttools_data_models_ARGeneralConfigRealmProxyInterface {
    public boolean realmGet$use24hFormat();
    public void realmSet$use24hFormat(boolean value);
    public ARGeneralConfigUI realmGet$ui();
    public void realmSet$ui(ARGeneralConfigUI value);
    public boolean realmGet$hidePersonalInfoForSC();
    public void realmSet$hidePersonalInfoForSC(boolean value);
}
