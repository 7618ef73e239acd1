/*
 * Declares a getter and setter pair for each statistics field: start and end dates, distance,
 * validation and round counts, and a linked time object. The names follow Realm's
 * realmGet$/realmSet$ accessor naming.
 */
package io.realm;

import com.norbenia.pttools.data.models.PBHoursMinutesSeconds;

import java.util.Date;

public interface com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface {
    public Date realmGet$startedAt();
    public void realmSet$startedAt(Date value);
    public Date realmGet$endedAt();
    public void realmSet$endedAt(Date value);
    public float realmGet$distance();
    public void realmSet$distance(float value);
    public int realmGet$validations();
    public void realmSet$validations(int value);
    public int realmGet$rounds();
    public void realmSet$rounds(int value);
    /**
     * The value is a linked PBHoursMinutesSeconds object rather than a primitive, so the getter
     * may return null when nothing is linked.
     */
    public PBHoursMinutesSeconds realmGet$currentOddepartureTime();
    public void realmSet$currentOddepartureTime(PBHoursMinutesSeconds value);
}
