/*
 * Defines Realm accessor pairs for the detail of one custom parameter: its descriptive strings,
 * photo and optional flags, allowed options, numeric bounds and checkbox label.
 */
package io.realm;

public interface com_norbenia_pttools_data_models_PBCustomParamsDetailRealmProxyInterface {
    public boolean realmGet$photo();
    public void realmSet$photo(boolean value);
    public String realmGet$dataType();
    public void realmSet$dataType(String value);
    public String realmGet$name();
    public void realmSet$name(String value);
    public String realmGet$description();
    public void realmSet$description(String value);
    public boolean realmGet$optional();
    public void realmSet$optional(boolean value);
    /**
     * A list of plain strings rather than model objects; the setter takes the whole list.
     */
    public RealmList<String> realmGet$options();
    public void realmSet$options(RealmList<String> value);
    /**
     * min and max are boxed Float, so either bound can be null, while the primitive flags cannot.
     */
    public Float realmGet$min();
    public void realmSet$min(Float value);
    public Float realmGet$max();
    public void realmSet$max(Float value);
    public String realmGet$checkboxLabel();
    public void realmSet$checkboxLabel(String value);
    public boolean realmGet$enabled();
    public void realmSet$enabled(boolean value);
}
