/*
 * Defines Realm accessor pairs for one entry in a departure's state history: the state string, its
 * Date, and driver and provider ids.
 */
package io.realm;

import java.util.Date;

public interface com_norbenia_pttools_data_models_PBDepartureStateHistoryRealmProxyInterface {
    public String realmGet$state();
    public void realmSet$state(String value);
    /**
     * A java.util.Date, unlike state, which is a free string.
     */
    public Date realmGet$date();
    public void realmSet$date(Date value);
    public String realmGet$driverId();
    public void realmSet$driverId(String value);
    public String realmGet$providerId();
    public void realmSet$providerId(String value);
}
