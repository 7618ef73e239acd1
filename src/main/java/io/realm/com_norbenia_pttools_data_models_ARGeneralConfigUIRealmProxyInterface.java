/*
 * Getter and setter pairs for ARGeneralConfigUI's two links, one to an ARGeneralConfigGeneral
 * object and one to an ARGeneralConfigDesign object.
 */
package io.realm;

import com.norbenia.pttools.data.models.ARGeneralConfigDesign;
import com.norbenia.pttools.data.models.ARGeneralConfigGeneral;

public interface com_norbenia_pttools_data_models_ARGeneralConfigUIRealmProxyInterface {
    public ARGeneralConfigGeneral realmGet$general();
    public void realmSet$general(ARGeneralConfigGeneral value);
    public ARGeneralConfigDesign realmGet$design();
    public void realmSet$design(ARGeneralConfigDesign value);
}
