/*
 * Defines Realm accessor pairs for auth-related configuration: three boxed permission flags and a
 * link to an auto-logout settings object.
 */
package io.realm;

import com.norbenia.pttools.data.models.PBAutoLogout;

public interface com_norbenia_pttools_data_models_PBConfigAuthRealmProxyInterface {
    /**
     * Boxed Boolean: unboxing a null value into a boolean throws a NullPointerException.
     */
    public Boolean realmGet$canStartDepartures();
    public void realmSet$canStartDepartures(Boolean value);
    public Boolean realmGet$canStopDepartures();
    public void realmSet$canStopDepartures(Boolean value);
    public Boolean realmGet$showActiveVehicles();
    public void realmSet$showActiveVehicles(Boolean value);
    public PBAutoLogout realmGet$autoLogout();
    public void realmSet$autoLogout(PBAutoLogout value);
}
