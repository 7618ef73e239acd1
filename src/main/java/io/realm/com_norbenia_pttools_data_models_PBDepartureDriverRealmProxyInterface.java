/*
 * Defines Realm accessor pairs for one driver's entry on a departure: the driver id, a state
 * string, the Date of that state and a boxed active flag.
 */
package io.realm;

import java.util.Date;

public interface com_norbenia_pttools_data_models_PBDepartureDriverRealmProxyInterface {
    public String realmGet$driverId();
    public void realmSet$driverId(String value);
    public String realmGet$state();
    public void realmSet$state(String value);
    public Date realmGet$stateDate();
    public void realmSet$stateDate(Date value);
    public Boolean realmGet$isActive();
    public void realmSet$isActive(Boolean value);
}
