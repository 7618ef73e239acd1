/*
 * Declares a getter and setter pair for each of fourteen properties: thirteen String properties,
 * from rut through rut_admecc, and one Date property, updateAt. Each property has exactly one
 * realmGet$ and one realmSet$ method with matching types, so any implementing class exposes the
 * same set of values for reading and for writing.
 */
package io.realm;

import java.util.Date;

public interface com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface {
    public String realmGet$rut();
    public void realmSet$rut(String value);
    public String realmGet$apellidos();
    public void realmSet$apellidos(String value);
    public String realmGet$nombres();
    public void realmSet$nombres(String value);
    public String realmGet$sexo();
    public void realmSet$sexo(String value);
    public String realmGet$area();
    public void realmSet$area(String value);
    public String realmGet$ost();
    public void realmSet$ost(String value);
    public String realmGet$empresa();
    public void realmSet$empresa(String value);
    public String realmGet$turno();
    public void realmSet$turno(String value);
    public String realmGet$enturno();
    public void realmSet$enturno(String value);
    public String realmGet$adminmlcc();
    public void realmSet$adminmlcc(String value);
    public String realmGet$adminecc();
    public void realmSet$adminecc(String value);
    public String realmGet$rut_admmlcc();
    public void realmSet$rut_admmlcc(String value);
    public String realmGet$rut_admecc();
    public void realmSet$rut_admecc(String value);
    public Date realmGet$updateAt();
    public void realmSet$updateAt(Date value);
}
