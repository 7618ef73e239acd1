/*
 * Declares read and write accessor pairs for a vehicle supervisor's code, plate and vehicle id,
 * plus a Boolean failed flag that may be null.
 */
package io.realm;

public interface com_norbenia_pttools_data_models_PBValidationVehicleSupervisorRealmProxyInterface {
    public String realmGet$code();
    public void realmSet$code(String value);
    public String realmGet$plate();
    public void realmSet$plate(String value);
    public Boolean realmGet$failed();
    public void realmSet$failed(Boolean value);
    public String realmGet$vehicleId();
    public void realmSet$vehicleId(String value);
}
