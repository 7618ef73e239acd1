/*
 * Declares getter and setter pairs for four RealmList properties: events, departures, checkStops
 * and validations, holding PBEventBoarding, PBDeparture, PBStopCheck and PBValidation elements.
 * Each setter takes a whole RealmList value, and each getter returns the list for its property.
 */
package io.realm;

import com.norbenia.pttools.data.models.PBDeparture;
import com.norbenia.pttools.data.models.PBEventBoarding;
import com.norbenia.pttools.data.models.PBStopCheck;
import com.norbenia.pttools.data.models.PBValidation;

public interface com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxyInterface {
    public RealmList<PBEventBoarding> realmGet$events();
    public void realmSet$events(RealmList<PBEventBoarding> value);
    public RealmList<PBDeparture> realmGet$departures();
    public void realmSet$departures(RealmList<PBDeparture> value);
    public RealmList<PBStopCheck> realmGet$checkStops();
    public void realmSet$checkStops(RealmList<PBStopCheck> value);
    public RealmList<PBValidation> realmGet$validations();
    public void realmSet$validations(RealmList<PBValidation> value);
}
