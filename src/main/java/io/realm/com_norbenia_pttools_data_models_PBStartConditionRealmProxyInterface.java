/*
 * Declares get and set accessors for two linked objects, a location start condition and a schedule
 * start condition, in the realmGet$ and realmSet$ naming used under io.realm.
 */
package io.realm;

import com.norbenia.pttools.data.models.PBStartConditionLocation;
import com.norbenia.pttools.data.models.PBStartConditionSchedule;

public interface com_norbenia_pttools_data_models_PBStartConditionRealmProxyInterface {
    public PBStartConditionLocation realmGet$location();
    public void realmSet$location(PBStartConditionLocation value);
    public PBStartConditionSchedule realmGet$schedule();
    public void realmSet$schedule(PBStartConditionSchedule value);
}
