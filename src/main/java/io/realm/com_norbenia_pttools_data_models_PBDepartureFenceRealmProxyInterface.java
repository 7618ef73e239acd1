/*
 * Defines Realm accessor pairs for a fence record on a departure: entry and exit times, boxed
 * Double coordinates for each, the departure and stop ids, and creation and sync dates.
 */
package io.realm;

import java.util.Date;

public interface com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public Date realmGet$entryTime();
    public void realmSet$entryTime(Date value);
    public Date realmGet$exitTime();
    public void realmSet$exitTime(Date value);
    /**
     * Coordinates are boxed Double, and each can hold null independently of the times.
     */
    public Double realmGet$entryLat();
    public void realmSet$entryLat(Double value);
    public Double realmGet$entryLon();
    public void realmSet$entryLon(Double value);
    public Double realmGet$exitLat();
    public void realmSet$exitLat(Double value);
    public Double realmGet$exitLon();
    public void realmSet$exitLon(Double value);
    /**
     * The departure and stop are referenced by string id, not by linked objects.
     */
    public String realmGet$departureId();
    public void realmSet$departureId(String value);
    public String realmGet$stopId();
    public void realmSet$stopId(String value);
    public Date realmGet$createdAt();
    public void realmSet$createdAt(Date value);
    public Date realmGet$syncedAt();
    public void realmSet$syncedAt(Date value);
}
