/*
 * Defines Realm accessor pairs for a community configuration object, which mostly links other
 * model objects rather than holding scalars. Each setting is read with realmGet$ and set whole
 * with realmSet$. Nested options such as the chat system, driver and supervisor apps, validation
 * and scheduling live in their own linked objects. Three flags are primitive booleans.
 */
package io.realm;

import com.norbenia.pttools.data.models.BusValidationParams;
import com.norbenia.pttools.data.models.EnabledOption;
import com.norbenia.pttools.data.models.EnabledOptionTrue;
import com.norbenia.pttools.data.models.PBChatSystem;
import com.norbenia.pttools.data.models.PBDriverApp;
import com.norbenia.pttools.data.models.PBOddObject;
import com.norbenia.pttools.data.models.PBSupervisorApp;
import com.norbenia.pttools.data.models.PassengerList;

public interface com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface {
    public PBChatSystem realmGet$chatSystem();
    public void realmSet$chatSystem(PBChatSystem value);
    public PBDriverApp realmGet$driverApp();
    public void realmSet$driverApp(PBDriverApp value);
    public PBSupervisorApp realmGet$supervisorApp();
    public void realmSet$supervisorApp(PBSupervisorApp value);
    public PassengerList realmGet$passengerList();
    public void realmSet$passengerList(PassengerList value);
    public EnabledOptionTrue realmGet$emergencyCallSettings();
    public void realmSet$emergencyCallSettings(EnabledOptionTrue value);
    public BusValidationParams realmGet$validation();
    public void realmSet$validation(BusValidationParams value);
    public EnabledOption realmGet$showUserCustomParams();
    public void realmSet$showUserCustomParams(EnabledOption value);
    /**
     * A list of PBOddObject links; the setter takes a whole RealmList, so changing the entries
     * means passing a new or edited list.
     */
    public RealmList<PBOddObject> realmGet$oDDServices();
    public void realmSet$oDDServices(RealmList<PBOddObject> value);
    /**
     * odd and scheduling share the PBOddObject type but are separate fields.
     */
    public PBOddObject realmGet$odd();
    public void realmSet$odd(PBOddObject value);
    /**
     * Primitive boolean, so the getter never returns null, unlike the EnabledOption fields beside
     * it, which are references and can be null.
     */
    public boolean realmGet$driverCanCreateRoutes();
    public void realmSet$driverCanCreateRoutes(boolean value);
    public EnabledOption realmGet$internalRoutes();
    public void realmSet$internalRoutes(EnabledOption value);
    public EnabledOption realmGet$internalLegs();
    public void realmSet$internalLegs(EnabledOption value);
    public PBOddObject realmGet$scheduling();
    public void realmSet$scheduling(PBOddObject value);
    public boolean realmGet$usesPin();
    public void realmSet$usesPin(boolean value);
    public boolean realmGet$startUnassignedDeparture();
    public void realmSet$startUnassignedDeparture(boolean value);
}
