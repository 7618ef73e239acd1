/*
 * Defines Realm accessor pairs for a departure without an assignment: id, schedule flag,
 * observations, service date, reservation count, vehicle and route fields, and a link to an origin
 * WayPointNotAssigned.
 */
package io.realm;

import com.norbenia.pttools.data.models.WayPointNotAssigned;

import java.util.Date;

public interface com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public Boolean realmGet$scheduled();
    public void realmSet$scheduled(Boolean value);
    public String realmGet$observations();
    public void realmSet$observations(String value);
    public Date realmGet$serviceDate();
    public void realmSet$serviceDate(Date value);
    /**
     * Integer rather than int, so the count can be null; check it before unboxing.
     */
    public Integer realmGet$reservations();
    public void realmSet$reservations(Integer value);
    public String realmGet$vehicleId();
    public void realmSet$vehicleId(String value);
    public String realmGet$routeName();
    public void realmSet$routeName(String value);
    public String realmGet$routeId();
    public void realmSet$routeId(String value);
    public WayPointNotAssigned realmGet$originStop();
    public void realmSet$originStop(WayPointNotAssigned value);
}
