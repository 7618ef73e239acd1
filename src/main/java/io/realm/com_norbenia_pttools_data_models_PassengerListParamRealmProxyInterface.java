/*
 * Declares get and set accessors for five boolean flags named after passenger fields: phone, full
 * name, community, avatar and a validation parameter.
 */
package io.realm;

public interface com_norbenia_pttools_data_models_PassengerListParamRealmProxyInterface {
    /**
     * Primitive boolean, so unlike the vehicle flags these can never be null.
     */
    boolean realmGet$phone();

    void realmSet$phone(boolean phone);

    boolean realmGet$fullName();

    void realmSet$fullName(boolean fullName);

    boolean realmGet$community();

    void realmSet$community(boolean community);

    boolean realmGet$avatar();

    void realmSet$avatar(boolean avatar);

    boolean realmGet$validationParam();

    void realmSet$validationParam(boolean validationParam);
}
