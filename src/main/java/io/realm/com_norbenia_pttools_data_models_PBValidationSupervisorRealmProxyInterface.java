/*
 * Declares the read and write accessor pairs that Realm's proxy classes use for a supervisor
 * validation record. The fields are an id, a creation date, direction text, links to driver and
 * vehicle supervisor objects, and a Boolean failed flag that may be null.
 */
package io.realm;

import com.norbenia.pttools.data.models.PBValidationDriverSupervisor;
import com.norbenia.pttools.data.models.PBValidationVehicleSupervisor;

import java.util.Date;

public interface com_norbenia_pttools_data_models_PBValidationSupervisorRealmProxyInterface {
    public String realmGet$id();
    public void realmSet$id(String value);
    public Date realmGet$createdAt();
    public void realmSet$createdAt(Date value);
    public String realmGet$direction();
    public void realmSet$direction(String value);
    public PBValidationDriverSupervisor realmGet$driver();
    public void realmSet$driver(PBValidationDriverSupervisor value);
    public PBValidationVehicleSupervisor realmGet$vehicle();
    public void realmSet$vehicle(PBValidationVehicleSupervisor value);
    public Boolean realmGet$failed();
    public void realmSet$failed(Boolean value);
}
