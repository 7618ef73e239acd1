/*
 * Declares a matching realmGet$ and realmSet$ pair for each field of a trip leg: its type, driver
 * id, planned and actual start and end locations, start and end times, and three lists of
 * parameter responses. A Realm object class implements these methods so Realm can read and write
 * each field through them.
 */
package io.realm;

import com.norbenia.pttools.data.models.PBLocation;
import com.norbenia.pttools.data.models.PBParamResponse;

import java.util.Date;

public interface com_norbenia_pttools_data_models_PBLegRealmProxyInterface {
    public String realmGet$type();
    public String realmGet$driverId();
    public PBLocation realmGet$realStartLocation();
    public PBLocation realmGet$realEndLocation();
    public Date realmGet$startedAt();
    public PBLocation realmGet$startLocation();
    public Date realmGet$endedAt();
    public PBLocation realmGet$endLocation();
    /**
     * The three list fields use RealmList, Realm's own list type, for their PBParamResponse
     * entries rather than a plain java.util.List.
     */
    public RealmList<PBParamResponse> realmGet$preTripChecklist();
    public RealmList<PBParamResponse> realmGet$customParamsAtStart();
    public RealmList<PBParamResponse> realmGet$customParamsAtTheEnd();

    /**
     * Each setter takes the same type its getter returns, so a value that is read can be written
     * back unchanged.
     */
    public void realmSet$type(String value);
    public void realmSet$driverId(String value);
    public void realmSet$realStartLocation(PBLocation value);
    public void realmSet$realEndLocation(PBLocation value);
    public void realmSet$startedAt(Date value);
    public void realmSet$startLocation(PBLocation value);
    public void realmSet$endedAt(Date value);
    public void realmSet$endLocation(PBLocation value);
    public void realmSet$preTripChecklist(RealmList<PBParamResponse> value);
    public void realmSet$customParamsAtStart(RealmList<PBParamResponse> value);
    public void realmSet$customParamsAtTheEnd(RealmList<PBParamResponse> value);
}
