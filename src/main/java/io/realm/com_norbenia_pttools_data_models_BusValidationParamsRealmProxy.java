/*
 * Maps BusValidationParams onto a Realm table: a proxy subclass reads and writes its 16 persisted
 * properties directly on a Row, and static helpers create, copy, insert, detach and parse these
 * objects. BusValidationParamsColumnInfo resolves property names to column keys once per schema,
 * and every accessor passes those keys to the Row held in proxyState. realm$injectObjectContext
 * must run before the constructor body; it takes the realm, row and column info from a
 * thread-local context that newProxyInstance fills just before construction and clears just after.
 * Setters act differently while the object is under construction: they write only when default
 * values are accepted, and they first copy unmanaged linked objects into the Realm. Link and list
 * properties recurse into the proxies of CBVCustomParams, PBCustomBusValidationParams,
 * PBDNIValidation, BCValidation, EnabledOption and PBValidationExternal, and each operation shares
 * one identity cache so that each source object maps to a single row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.norbenia.pttools.data.models.BCValidation;
import com.norbenia.pttools.data.models.BusValidationParams;
import com.norbenia.pttools.data.models.CBVCustomParams;
import com.norbenia.pttools.data.models.EnabledOption;
import com.norbenia.pttools.data.models.PBCustomBusValidationParams;
import com.norbenia.pttools.data.models.PBDNIValidation;
import com.norbenia.pttools.data.models.PBValidationExternal;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed view of a BusValidationParams row. No getter or setter touches the Java fields inherited
 * from the model class. Each one goes to proxyState's Row using a key from columnInfo, and both of
 * those are per-instance, so two proxies for the same row see the same data.
 */
public class com_norbenia_pttools_data_models_BusValidationParamsRealmProxy extends BusValidationParams
    implements RealmObjectProxy, com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface {

    /**
     * Holds one column key per persisted property, looked up by property name in the
     * "BusValidationParams" object schema. Accessors read these keys on every call, so the keys
     * must match the table of the Realm the proxy belongs to. The copy methods let a mutable or
     * immutable snapshot of the keys be made when the schema is refreshed.
     */
    static final class BusValidationParamsColumnInfo extends ColumnInfo {
        /**
         * Each ...ColKey field stores the key that addColumnDetails returned for the property of
         * the same name. A field that was never assigned stays at its long default of zero.
         */
        long enabledColKey;
        long allowsStaticColKey;
        long usesTicketsColKey;
        long usesPassesColKey;
        long validationTokenColKey;
        long timestampColKey;
        long dailyLimitColKey;
        long timeLimitColKey;
        long departureLimitColKey;
        long customValidationColKey;
        long usesInternalNFCColKey;
        long DNIValidationColKey;
        long bCValidationColKey;
        long customQRValidationColKey;
        long secureNFCValidationColKey;
        long externalColKey;

        /**
         * The capacity passed to super is 16, the same count of persisted properties that
         * createExpectedObjectSchemaInfo declares. Adding a property means raising both numbers,
         * adding a key field, assigning it here and copying it in copy(ColumnInfo, ColumnInfo).
         */
        BusValidationParamsColumnInfo(OsSchemaInfo schemaInfo) {
            super(16);
            // Every lookup below reads the same object schema. Each call passes the property name
            // twice, once as the Java field name and once as the name stored in the table; the two
            // are identical for every column here.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("BusValidationParams");
            this.enabledColKey = this.addColumnDetails("enabled", "enabled", objectSchemaInfo);
            this.allowsStaticColKey = this.addColumnDetails("allowsStatic", "allowsStatic", objectSchemaInfo);
            this.usesTicketsColKey = this.addColumnDetails("usesTickets", "usesTickets", objectSchemaInfo);
            this.usesPassesColKey = this.addColumnDetails("usesPasses", "usesPasses", objectSchemaInfo);
            this.validationTokenColKey = this.addColumnDetails("validationToken", "validationToken", objectSchemaInfo);
            this.timestampColKey = this.addColumnDetails("timestamp", "timestamp", objectSchemaInfo);
            this.dailyLimitColKey = this.addColumnDetails("dailyLimit", "dailyLimit", objectSchemaInfo);
            this.timeLimitColKey = this.addColumnDetails("timeLimit", "timeLimit", objectSchemaInfo);
            this.departureLimitColKey = this.addColumnDetails("departureLimit", "departureLimit", objectSchemaInfo);
            this.customValidationColKey = this.addColumnDetails("customValidation", "customValidation", objectSchemaInfo);
            this.usesInternalNFCColKey = this.addColumnDetails("usesInternalNFC", "usesInternalNFC", objectSchemaInfo);
            this.DNIValidationColKey = this.addColumnDetails("DNIValidation", "DNIValidation", objectSchemaInfo);
            this.bCValidationColKey = this.addColumnDetails("bCValidation", "bCValidation", objectSchemaInfo);
            this.customQRValidationColKey = this.addColumnDetails("customQRValidation", "customQRValidation", objectSchemaInfo);
            this.secureNFCValidationColKey = this.addColumnDetails("secureNFCValidation", "secureNFCValidation", objectSchemaInfo);
            this.externalColKey = this.addColumnDetails("external", "external", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean). The base class receives the source and the
         * mutability flag, and then copy(src, this) transfers the 16 class-specific keys, which
         * the base class has no knowledge of.
         */
        BusValidationParamsColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new BusValidationParamsColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final BusValidationParamsColumnInfo src = (BusValidationParamsColumnInfo) rawSrc;
            final BusValidationParamsColumnInfo dst = (BusValidationParamsColumnInfo) rawDst;
            dst.enabledColKey = src.enabledColKey;
            dst.allowsStaticColKey = src.allowsStaticColKey;
            dst.usesTicketsColKey = src.usesTicketsColKey;
            dst.usesPassesColKey = src.usesPassesColKey;
            dst.validationTokenColKey = src.validationTokenColKey;
            dst.timestampColKey = src.timestampColKey;
            dst.dailyLimitColKey = src.dailyLimitColKey;
            dst.timeLimitColKey = src.timeLimitColKey;
            dst.departureLimitColKey = src.departureLimitColKey;
            dst.customValidationColKey = src.customValidationColKey;
            dst.usesInternalNFCColKey = src.usesInternalNFCColKey;
            dst.DNIValidationColKey = src.DNIValidationColKey;
            dst.bCValidationColKey = src.bCValidationColKey;
            dst.customQRValidationColKey = src.customQRValidationColKey;
            dst.secureNFCValidationColKey = src.secureNFCValidationColKey;
            dst.externalColKey = src.externalColKey;
        }
    }

    /**
     * Passed as the internal-name argument to the object schema builder and to every property
     * added in createExpectedObjectSchemaInfo.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised and handed out unchanged by
     * getExpectedObjectSchemaInfo, so every caller compares against the same schema description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs. Every getter and setter
     * dereferences them without a null check, so using an instance built any other way fails with
     * NullPointerException.
     */
    private BusValidationParamsColumnInfo columnInfo;
    private ProxyState<BusValidationParams> proxyState;
    /**
     * Lazily created wrapper around the row's "external" list, kept so that repeated
     * realmGet$external calls return the same RealmList instance instead of building a new one
     * each time.
     */
    private RealmList<PBValidationExternal> externalRealmList;

    /**
     * The body calls proxyState.setConstructionFinished(), which requires
     * realm$injectObjectContext to have already set proxyState during construction of the
     * superclass. Until this call, setters run in their under-construction branch, which handles
     * field initialisers in the model class.
     */
    com_norbenia_pttools_data_models_BusValidationParamsRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // The context must hold this object's realm, row, column info, default-value flag and
        // excluded fields at this moment; newProxyInstance fills it right before constructing.
        // Reading it at any other time would bind the proxy to whatever row the context held then.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (BusValidationParamsColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<BusValidationParams>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public boolean realmGet$enabled() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enabledColKey);
    }

    /**
     * Two phases: once construction has finished, the value is written straight to the row after a
     * validity check. While under construction, the write happens only if the context accepted
     * default values, which lets field initialisers in the model class populate a fresh row.
     */
    public void realmSet$enabled(boolean value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.enabledColKey, value);
            return;
        }

        // The Table-level setter takes the object key explicitly, and its final true marks the
        // write as a default value, unlike the Row setter used after construction. When default
        // values are not accepted, as in newProxyInstance, the initialiser's value is dropped and
        // the row keeps its stored value.
        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.enabledColKey, row.getObjectKey(), value, true);
        }
    }

    /**
     * allowsStatic is nullable in the schema. getBoolean returns a primitive, so the isNull check
     * is what lets a null cell come back as null rather than false.
     */
    public Boolean realmGet$allowsStatic() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.allowsStaticColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.allowsStaticColKey);
    }

    /**
     * A null argument clears the cell with setNull in both phases. A non-null Boolean is unboxed
     * into setBoolean. During construction the write again depends on getAcceptDefaultValue$realm
     * and is flagged as a default.
     */
    public void realmSet$allowsStatic(Boolean value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.allowsStaticColKey);
                return;
            }
            proxyState.getRow$realm().setBoolean(columnInfo.allowsStaticColKey, value);
            return;
        }

        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.allowsStaticColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.allowsStaticColKey, row.getObjectKey(), value, true);
        }
    }

    /**
     * Same nullable read as allowsStatic: a null cell gives null, otherwise the stored boolean is
     * boxed.
     */
    public Boolean realmGet$usesTickets() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.usesTicketsColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.usesTicketsColKey);
    }

    /**
     * Mirrors realmSet$allowsStatic for the usesTickets column: null maps to setNull, and writes
     * made under construction count only when default values are accepted.
     */
    public void realmSet$usesTickets(Boolean value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.usesTicketsColKey);
                return;
            }
            proxyState.getRow$realm().setBoolean(columnInfo.usesTicketsColKey, value);
            return;
        }

        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.usesTicketsColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.usesTicketsColKey, row.getObjectKey(), value, true);
        }
    }

    /**
     * Nullable Boolean read for usesPasses, with a null check before getBoolean so an empty cell
     * is not reported as false.
     */
    public Boolean realmGet$usesPasses() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.usesPassesColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.usesPassesColKey);
    }

    /**
     * Same two-phase nullable boolean write as the other optional flags, aimed at the usesPasses
     * column key.
     */
    public void realmSet$usesPasses(Boolean value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.usesPassesColKey);
                return;
            }
            proxyState.getRow$realm().setBoolean(columnInfo.usesPassesColKey, value);
            return;
        }

        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.usesPassesColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.usesPassesColKey, row.getObjectKey(), value, true);
        }
    }

    /**
     * validationToken is a nullable string column. The getter only checks Realm validity and
     * returns what getString yields for the cell.
     */
    public String realmGet$validationToken() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.validationTokenColKey);
    }

    /**
     * Null becomes setNull in both phases, so clearing the token never passes null into setString.
     * Under construction, a non-null value is written through the table with the default flag set.
     */
    public void realmSet$validationToken(String value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.validationTokenColKey);
                return;
            }
            proxyState.getRow$realm().setString(columnInfo.validationTokenColKey, value);
            return;
        }

        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.validationTokenColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.validationTokenColKey, row.getObjectKey(), value, true);
        }
    }

    /**
     * Reads a to-one link. isNullLink makes an empty link return null. Otherwise realm.get wraps
     * the linked object key in a CBVCustomParams proxy, with default values disabled and no
     * excluded fields, so building the wrapper cannot write anything.
     */
    public CBVCustomParams realmGet$timestamp() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.timestampColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(CBVCustomParams.class, proxyState.getRow$realm().getLink(columnInfo.timestampColKey), false, Collections.<String>emptyList());
    }

    /**
     * After construction, a null value unlinks and a non-null value must be a managed object; the
     * cast to RealmObjectProxy and the read of its row depend on that. During construction, the
     * value goes through the default-value path below, which can first copy an unmanaged object
     * into the Realm.
     */
    public void realmSet$timestamp(CBVCustomParams value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.timestampColKey);
                return;
            }
            // Validates the linked object before its row's object key is read. This turns an
            // unsuitable argument into an early error rather than a link to an unrelated row.
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.timestampColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            return;
        }

        // The cast to Realm limits this branch to objects created through a Realm instance. Only
        // default values for the timestamp link reach this point.
        if (proxyState.getAcceptDefaultValue$realm()) {
            Realm realm = (Realm) proxyState.getRealm$realm();
            // createOrUpdateUsingJsonObject lists every link the JSON supplies as excluded. An
            // initialiser's default object is then never copied into the Realm only to be
            // overwritten by the JSON value.
            if (proxyState.getExcludeFields$realm().contains("timestamp")) {
                return;
            }
            // An unmanaged default, such as a fresh CBVCustomParams assigned in a field
            // initialiser, has no row yet. copyToRealm gives it one so that its object key can be
            // linked. A value that is already managed is linked as is.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }

            // Once any copy is done, a null value unlinks the column. Otherwise the link is
            // written through the table with the default flag set to true, matching the other
            // construction-time writes.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.timestampColKey);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.timestampColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
        }
    }

    /**
     * Link getter for dailyLimit, resolved exactly like timestamp: null when the link is empty,
     * otherwise a proxy built for the linked CBVCustomParams key.
     */
    public CBVCustomParams realmGet$dailyLimit() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.dailyLimitColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(CBVCustomParams.class, proxyState.getRow$realm().getLink(columnInfo.dailyLimitColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same rules as realmSet$timestamp applied to the dailyLimit column. Managed values are linked
     * directly after construction, and unmanaged defaults are copied in only while under
     * construction and only if dailyLimit is not excluded.
     */
    public void realmSet$dailyLimit(CBVCustomParams value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.dailyLimitColKey);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.dailyLimitColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            return;
        }

        if (proxyState.getAcceptDefaultValue$realm()) {
            Realm realm = (Realm) proxyState.getRealm$realm();
            if (proxyState.getExcludeFields$realm().contains("dailyLimit")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.dailyLimitColKey);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.dailyLimitColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
        }
    }

    /**
     * timeLimit is another to-one link to CBVCustomParams. It is null-checked with isNullLink
     * before the linked key is turned into a proxy.
     */
    public CBVCustomParams realmGet$timeLimit() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.timeLimitColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(CBVCustomParams.class, proxyState.getRow$realm().getLink(columnInfo.timeLimitColKey), false, Collections.<String>emptyList());
    }

    /**
     * Two-phase link write for timeLimit. Passing an unmanaged CBVCustomParams after construction
     * does not copy it; it goes straight to checkValidObject and the proxy cast.
     */
    public void realmSet$timeLimit(CBVCustomParams value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.timeLimitColKey);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.timeLimitColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            return;
        }

        if (proxyState.getAcceptDefaultValue$realm()) {
            Realm realm = (Realm) proxyState.getRealm$realm();
            if (proxyState.getExcludeFields$realm().contains("timeLimit")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.timeLimitColKey);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.timeLimitColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
        }
    }

    /**
     * departureLimit resolves like the other CBVCustomParams links. The four links share the
     * target class but each has its own column, so they can point at different rows or at the same
     * row.
     */
    public CBVCustomParams realmGet$departureLimit() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.departureLimitColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(CBVCustomParams.class, proxyState.getRow$realm().getLink(columnInfo.departureLimitColKey), false, Collections.<String>emptyList());
    }

    /**
     * Link setter for departureLimit with the same exclusion check, copy-on-default and null
     * handling as realmSet$timestamp.
     */
    public void realmSet$departureLimit(CBVCustomParams value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.departureLimitColKey);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.departureLimitColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            return;
        }

        if (proxyState.getAcceptDefaultValue$realm()) {
            Realm realm = (Realm) proxyState.getRealm$realm();
            if (proxyState.getExcludeFields$realm().contains("departureLimit")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.departureLimitColKey);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.departureLimitColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
        }
    }

    /**
     * Reads the customValidation link as a PBCustomBusValidationParams proxy, or null if the link
     * is empty.
     */
    public PBCustomBusValidationParams realmGet$customValidation() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.customValidationColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(PBCustomBusValidationParams.class, proxyState.getRow$realm().getLink(columnInfo.customValidationColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same structure as the other link setters. The one difference is how an unmanaged default is
     * brought into the Realm during construction.
     */
    public void realmSet$customValidation(PBCustomBusValidationParams value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.customValidationColKey);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.customValidationColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            return;
        }

        if (proxyState.getAcceptDefaultValue$realm()) {
            Realm realm = (Realm) proxyState.getRealm$realm();
            if (proxyState.getExcludeFields$realm().contains("customValidation")) {
                return;
            }
            // This link alone uses copyToRealmOrUpdate, which Realm allows only for classes with a
            // primary key. An unmanaged default whose key matches an existing row updates that row
            // and links it instead of inserting a duplicate.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.customValidationColKey);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.customValidationColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
        }
    }

    /**
     * usesInternalNFC is a nullable boolean column, read with an isNull check so that an empty
     * cell returns null.
     */
    public Boolean realmGet$usesInternalNFC() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.usesInternalNFCColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.usesInternalNFCColKey);
    }

    /**
     * Nullable boolean write for usesInternalNFC: null clears the cell, and under construction
     * values are kept only when default values are accepted.
     */
    public void realmSet$usesInternalNFC(Boolean value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.usesInternalNFCColKey);
                return;
            }
            proxyState.getRow$realm().setBoolean(columnInfo.usesInternalNFCColKey, value);
            return;
        }

        if (proxyState.getAcceptDefaultValue$realm()) {
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.usesInternalNFCColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.usesInternalNFCColKey, row.getObjectKey(), value, true);
        }
    }

    /**
     * DNIValidation is a to-one link to PBDNIValidation. An empty link returns null and a set link
     * returns a proxy for the linked object key.
     */
    public PBDNIValidation realmGet$DNIValidation() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.DNIValidationColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(PBDNIValidation.class, proxyState.getRow$realm().getLink(columnInfo.DNIValidationColKey), false, Collections.<String>emptyList());
    }

    /**
     * Link setter for DNIValidation. After construction the value must already be managed. During
     * construction an unmanaged default is inserted with copyToRealm unless "DNIValidation" is
     * among the excluded fields.
     */
    public void realmSet$DNIValidation(PBDNIValidation value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.DNIValidationColKey);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.DNIValidationColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            return;
        }

        if (proxyState.getAcceptDefaultValue$realm()) {
            Realm realm = (Realm) proxyState.getRealm$realm();
            if (proxyState.getExcludeFields$realm().contains("DNIValidation")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.DNIValidationColKey);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.DNIValidationColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
        }
    }

    /**
     * bCValidation links to a BCValidation row and is read the same way as the other to-one links.
     */
    public BCValidation realmGet$bCValidation() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.bCValidationColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(BCValidation.class, proxyState.getRow$realm().getLink(columnInfo.bCValidationColKey), false, Collections.<String>emptyList());
    }

    /**
     * Two-phase link write for bCValidation, following the pattern described for
     * realmSet$timestamp.
     */
    public void realmSet$bCValidation(BCValidation value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.bCValidationColKey);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.bCValidationColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            return;
        }

        if (proxyState.getAcceptDefaultValue$realm()) {
            Realm realm = (Realm) proxyState.getRealm$realm();
            if (proxyState.getExcludeFields$realm().contains("bCValidation")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.bCValidationColKey);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.bCValidationColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
        }
    }

    /**
     * customQRValidation also targets BCValidation but uses its own column, so it is read
     * independently of bCValidation.
     */
    public BCValidation realmGet$customQRValidation() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.customQRValidationColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(BCValidation.class, proxyState.getRow$realm().getLink(columnInfo.customQRValidationColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same link-setting rules as realmSet$bCValidation, applied to the customQRValidation column
     * and its own exclusion name.
     */
    public void realmSet$customQRValidation(BCValidation value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.customQRValidationColKey);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.customQRValidationColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            return;
        }

        if (proxyState.getAcceptDefaultValue$realm()) {
            Realm realm = (Realm) proxyState.getRealm$realm();
            if (proxyState.getExcludeFields$realm().contains("customQRValidation")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.customQRValidationColKey);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.customQRValidationColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
        }
    }

    /**
     * secureNFCValidation is a to-one link to EnabledOption. It returns null when the link is
     * empty and a proxy for the linked key otherwise.
     */
    public EnabledOption realmGet$secureNFCValidation() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.secureNFCValidationColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(EnabledOption.class, proxyState.getRow$realm().getLink(columnInfo.secureNFCValidationColKey), false, Collections.<String>emptyList());
    }

    /**
     * Link setter for secureNFCValidation with the usual split between post-construction writes
     * and writes of default values during construction.
     */
    public void realmSet$secureNFCValidation(EnabledOption value) {
        if (!proxyState.isUnderConstruction()) {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.secureNFCValidationColKey);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.secureNFCValidationColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            return;
        }

        if (proxyState.getAcceptDefaultValue$realm()) {
            Realm realm = (Realm) proxyState.getRealm$realm();
            if (proxyState.getExcludeFields$realm().contains("secureNFCValidation")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.secureNFCValidationColKey);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.secureNFCValidationColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
        }
    }

    /**
     * The first call wraps the row's model list for the external column in a RealmList bound to
     * this Realm and stores it. Later calls return that same instance, so callers that keep the
     * list observe changes made through other references to it.
     */
    public RealmList<PBValidationExternal> realmGet$external() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (externalRealmList != null) {
            return externalRealmList;
        } else {
            // getModelList gives a live OsList for the link-list column. The RealmList reads and
            // writes through it rather than holding copies of the items.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.externalColKey);
            externalRealmList = new RealmList<PBValidationExternal>(PBValidationExternal.class, osList, proxyState.getRealm$realm());
            return externalRealmList;
        }
    }

    /**
     * Replaces the contents of the external link list. During construction it may first turn an
     * unmanaged list into managed items. It then writes into the row's list either by overwriting
     * each position or by clearing and appending, depending on the lengths.
     */
    public void realmSet$external(RealmList<PBValidationExternal> value) {
        //noinspection unchecked
        if (proxyState.isUnderConstruction()) {
            // A list assigned by a model-class initialiser is ignored when the context rejects
            // default values. It is also ignored when "external" is excluded because the JSON
            // importer will fill it.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("external")) {
                return;
            }
            // An unmanaged RealmList is rebuilt item by item. Items that are already managed, and
            // null items, are carried over unchanged, and every other item is copied in with
            // copyToRealm. A managed list skips this step entirely.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PBValidationExternal> original = value;
                value = new RealmList<PBValidationExternal>();
                for (
                    final PBValidationExternal item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }

            }
        }

        // This point is reached after construction and also during construction once default
        // values are accepted. From here on, every item must be a managed object, because its row
        // key is read through the RealmObjectProxy cast.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.externalColKey);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        int objects = (value == null) ? 0 : value.size();
        // Lengths decide the path. Assigning null, or a list whose size differs from the current
        // one, clears the row's list and appends every item. For example, a stored list of 2 set
        // to a 3-item list ends with exactly those 3 keys. Null leaves the list empty.
        if (value == null || objects != osList.size()) {
            osList.removeAll();
            if (value == null) {
                return;
            }
            objects = value.size();
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Equal sizes overwrite position i with item i's object key. A 3-item list assigned to
            // itself therefore stays intact, because no removeAll empties the source before it is
            // read.
            for (int i = 0; i < objects; i++) {
                RealmModel linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Describes the table layout this class expects. Accessors depend on these names, types and
     * nullability. Any change here must match BusValidationParamsColumnInfo, which looks up the
     * same property names.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The arguments give the class name "BusValidationParams", 16 persisted properties and no
        // computed ones. The false flag is passed alongside them to the builder.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "BusValidationParams", false, 16, 0);
        // The trailing flags of each addPersistedProperty call are primary key, indexed and
        // required. Only enabled is required, which is why realmGet$enabled skips the null check
        // and both JSON importers reject a null "enabled".
        builder.addPersistedProperty(NO_ALIAS, "enabled", RealmFieldType.BOOLEAN, false, false, true);
        // Every other scalar property is neither a primary key nor indexed nor required, so
        // allowsStatic, usesTickets, usesPasses, validationToken and usesInternalNFC can all store
        // null.
        builder.addPersistedProperty(NO_ALIAS, "allowsStatic", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "usesTickets", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "usesPasses", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "validationToken", RealmFieldType.STRING, false, false, false);
        // OBJECT properties are single links that may be empty. Each one names the class of its
        // target, and the accessors use that class when they build proxies for the linked rows.
        builder.addPersistedLinkProperty(NO_ALIAS, "timestamp", RealmFieldType.OBJECT, "CBVCustomParams");
        builder.addPersistedLinkProperty(NO_ALIAS, "dailyLimit", RealmFieldType.OBJECT, "CBVCustomParams");
        builder.addPersistedLinkProperty(NO_ALIAS, "timeLimit", RealmFieldType.OBJECT, "CBVCustomParams");
        builder.addPersistedLinkProperty(NO_ALIAS, "departureLimit", RealmFieldType.OBJECT, "CBVCustomParams");
        builder.addPersistedLinkProperty(NO_ALIAS, "customValidation", RealmFieldType.OBJECT, "PBCustomBusValidationParams");
        builder.addPersistedProperty(NO_ALIAS, "usesInternalNFC", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedLinkProperty(NO_ALIAS, "DNIValidation", RealmFieldType.OBJECT, "PBDNIValidation");
        builder.addPersistedLinkProperty(NO_ALIAS, "bCValidation", RealmFieldType.OBJECT, "BCValidation");
        builder.addPersistedLinkProperty(NO_ALIAS, "customQRValidation", RealmFieldType.OBJECT, "BCValidation");
        builder.addPersistedLinkProperty(NO_ALIAS, "secureNFCValidation", RealmFieldType.OBJECT, "EnabledOption");
        // external is the only LIST property: an ordered list of PBValidationExternal links,
        // handled by realmGet$external and realmSet$external.
        builder.addPersistedLinkProperty(NO_ALIAS, "external", RealmFieldType.LIST, "PBValidationExternal");
        return builder.build();
    }

    /**
     * Returns the shared schema description built during class initialisation.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates column info for the given schema. Column keys are resolved at this point, so the
     * result is valid only for a Realm using that schema.
     */
    public static BusValidationParamsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new BusValidationParamsColumnInfo(schemaInfo);
    }

    /**
     * Returns the class name used in the schema, matching the name passed to the schema builder
     * and to getObjectSchemaInfo.
     */
    public static String getSimpleClassName() {
        return "BusValidationParams";
    }

    /**
     * Holds the same internal class name as a constant, for code that needs it without calling a
     * method.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "BusValidationParams";
    }

    @SuppressWarnings("cast")
    public static BusValidationParams createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Every link or list key present in the JSON is excluded from default-value handling. The
        // row's initialiser then cannot create linked objects that the JSON is about to replace.
        // The initial capacity of 10 matches the ten link fields.
        final List<String> excludeFields = new ArrayList<String>(10);
        if (json.has("timestamp")) {
            excludeFields.add("timestamp");
        }
        if (json.has("dailyLimit")) {
            excludeFields.add("dailyLimit");
        }
        if (json.has("timeLimit")) {
            excludeFields.add("timeLimit");
        }
        if (json.has("departureLimit")) {
            excludeFields.add("departureLimit");
        }
        if (json.has("customValidation")) {
            excludeFields.add("customValidation");
        }
        if (json.has("DNIValidation")) {
            excludeFields.add("DNIValidation");
        }
        if (json.has("bCValidation")) {
            excludeFields.add("bCValidation");
        }
        if (json.has("customQRValidation")) {
            excludeFields.add("customQRValidation");
        }
        if (json.has("secureNFCValidation")) {
            excludeFields.add("secureNFCValidation");
        }
        if (json.has("external")) {
            excludeFields.add("external");
        }
        // The true argument accepts default values from the model's field initialisers, except for
        // the fields excluded above. Scalar defaults are therefore written first and then
        // overwritten by any value the JSON supplies.
        BusValidationParams obj = realm.createObjectInternal(BusValidationParams.class, true, excludeFields);

        final com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) obj;
        // A present but null "enabled" throws IllegalArgumentException, because the column is
        // required. By this point the row has already been created.
        if (json.has("enabled")) {
            if (json.isNull("enabled")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'enabled' to null.");
            } else {
                objProxy.realmSet$enabled((boolean) json.getBoolean("enabled"));
            }
        }
        // For nullable scalars, JSON null explicitly clears the stored value. An absent key leaves
        // whatever the initialiser set.
        if (json.has("allowsStatic")) {
            if (json.isNull("allowsStatic")) {
                objProxy.realmSet$allowsStatic(null);
            } else {
                objProxy.realmSet$allowsStatic((boolean) json.getBoolean("allowsStatic"));
            }
        }
        if (json.has("usesTickets")) {
            if (json.isNull("usesTickets")) {
                objProxy.realmSet$usesTickets(null);
            } else {
                objProxy.realmSet$usesTickets((boolean) json.getBoolean("usesTickets"));
            }
        }
        if (json.has("usesPasses")) {
            if (json.isNull("usesPasses")) {
                objProxy.realmSet$usesPasses(null);
            } else {
                objProxy.realmSet$usesPasses((boolean) json.getBoolean("usesPasses"));
            }
        }
        if (json.has("validationToken")) {
            if (json.isNull("validationToken")) {
                objProxy.realmSet$validationToken(null);
            } else {
                objProxy.realmSet$validationToken((java.lang.String) json.getString("validationToken"));
            }
        }
        // Nested objects are created or updated by the linked class's own JSON importer with the
        // same Realm and update flag. The managed result is then linked, so the setter takes its
        // post-construction branch.
        if (json.has("timestamp")) {
            if (json.isNull("timestamp")) {
                objProxy.realmSet$timestamp(null);
            } else {
                // getJSONObject throws JSONException if "timestamp" holds something other than an
                // object, such as a number or a string.
                CBVCustomParams timestampObj = com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("timestamp"), update);
                objProxy.realmSet$timestamp(timestampObj);
            }
        }
        if (json.has("dailyLimit")) {
            if (json.isNull("dailyLimit")) {
                objProxy.realmSet$dailyLimit(null);
            } else {
                CBVCustomParams dailyLimitObj = com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("dailyLimit"), update);
                objProxy.realmSet$dailyLimit(dailyLimitObj);
            }
        }
        if (json.has("timeLimit")) {
            if (json.isNull("timeLimit")) {
                objProxy.realmSet$timeLimit(null);
            } else {
                CBVCustomParams timeLimitObj = com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("timeLimit"), update);
                objProxy.realmSet$timeLimit(timeLimitObj);
            }
        }
        if (json.has("departureLimit")) {
            if (json.isNull("departureLimit")) {
                objProxy.realmSet$departureLimit(null);
            } else {
                CBVCustomParams departureLimitObj = com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("departureLimit"), update);
                objProxy.realmSet$departureLimit(departureLimitObj);
            }
        }
        // customValidation is imported the same way. The update flag passed along lets that
        // importer update an existing row instead of creating a new one.
        if (json.has("customValidation")) {
            if (json.isNull("customValidation")) {
                objProxy.realmSet$customValidation(null);
            } else {
                PBCustomBusValidationParams customValidationObj = com_norbenia_pttools_data_models_PBCustomBusValidationParamsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("customValidation"), update);
                objProxy.realmSet$customValidation(customValidationObj);
            }
        }
        if (json.has("usesInternalNFC")) {
            if (json.isNull("usesInternalNFC")) {
                objProxy.realmSet$usesInternalNFC(null);
            } else {
                objProxy.realmSet$usesInternalNFC((boolean) json.getBoolean("usesInternalNFC"));
            }
        }
        if (json.has("DNIValidation")) {
            if (json.isNull("DNIValidation")) {
                objProxy.realmSet$DNIValidation(null);
            } else {
                PBDNIValidation DNIValidationObj = com_norbenia_pttools_data_models_PBDNIValidationRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("DNIValidation"), update);
                objProxy.realmSet$DNIValidation(DNIValidationObj);
            }
        }
        if (json.has("bCValidation")) {
            if (json.isNull("bCValidation")) {
                objProxy.realmSet$bCValidation(null);
            } else {
                BCValidation bCValidationObj = com_norbenia_pttools_data_models_BCValidationRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("bCValidation"), update);
                objProxy.realmSet$bCValidation(bCValidationObj);
            }
        }
        if (json.has("customQRValidation")) {
            if (json.isNull("customQRValidation")) {
                objProxy.realmSet$customQRValidation(null);
            } else {
                BCValidation customQRValidationObj = com_norbenia_pttools_data_models_BCValidationRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("customQRValidation"), update);
                objProxy.realmSet$customQRValidation(customQRValidationObj);
            }
        }
        if (json.has("secureNFCValidation")) {
            if (json.isNull("secureNFCValidation")) {
                objProxy.realmSet$secureNFCValidation(null);
            } else {
                EnabledOption secureNFCValidationObj = com_norbenia_pttools_data_models_EnabledOptionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("secureNFCValidation"), update);
                objProxy.realmSet$secureNFCValidation(secureNFCValidationObj);
            }
        }
        // JSON null empties the list through realmSet$external(null). A JSON array clears the list
        // and then appends one imported PBValidationExternal per element, in array order. For
        // example, an array of 2 elements leaves exactly those 2 links, whatever the list held
        // before.
        if (json.has("external")) {
            if (json.isNull("external")) {
                objProxy.realmSet$external(null);
            } else {
                // The list is cleared before the loop, so the imported elements replace any links
                // an initialiser might have added rather than being appended after them.
                objProxy.realmGet$external().clear();
                JSONArray array = json.getJSONArray("external");
                for (int i = 0; i < array.length(); i++) {
                    PBValidationExternal item = com_norbenia_pttools_data_models_PBValidationExternalRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$external().add(item);
                }
            }
        }
        // The returned object is the managed proxy from createObjectInternal, not a detached copy.
        return obj;
    }

    @SuppressWarnings("cast")
    public static BusValidationParams createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // The unmanaged instance has no proxyState. The interface setters called on it store plain
        // Java values until copyToRealm turns the object into a row.
        BusValidationParams obj = new BusValidationParams();
        final com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Each branch must consume exactly one value from the reader. Leaving a value unread,
            // or reading too far, would desynchronise every key that follows.
            if (name.equals("enabled")) {
                // The null token is skipped before throwing so the reader has consumed that value.
                // The exception still aborts the import, because enabled cannot be null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'enabled' to null.");
                } else {
                    objProxy.realmSet$enabled((boolean) reader.nextBoolean());
                }
            } else if (name.equals("allowsStatic")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$allowsStatic(null);
                } else {
                    objProxy.realmSet$allowsStatic((boolean) reader.nextBoolean());
                }
            } else if (name.equals("usesTickets")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$usesTickets(null);
                } else {
                    objProxy.realmSet$usesTickets((boolean) reader.nextBoolean());
                }
            } else if (name.equals("usesPasses")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$usesPasses(null);
                } else {
                    objProxy.realmSet$usesPasses((boolean) reader.nextBoolean());
                }
            } else if (name.equals("validationToken")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$validationToken(null);
                } else {
                    objProxy.realmSet$validationToken((java.lang.String) reader.nextString());
                }
            } else if (name.equals("timestamp")) {
                // A JSON null for a link consumes the token and clears the field. Otherwise the
                // linked class's stream importer reads the nested object from the same reader and
                // returns it for linking.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$timestamp(null);
                } else {
                    CBVCustomParams timestampObj = com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$timestamp(timestampObj);
                }
            } else if (name.equals("dailyLimit")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dailyLimit(null);
                } else {
                    CBVCustomParams dailyLimitObj = com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$dailyLimit(dailyLimitObj);
                }
            } else if (name.equals("timeLimit")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$timeLimit(null);
                } else {
                    CBVCustomParams timeLimitObj = com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$timeLimit(timeLimitObj);
                }
            } else if (name.equals("departureLimit")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$departureLimit(null);
                } else {
                    CBVCustomParams departureLimitObj = com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$departureLimit(departureLimitObj);
                }
            } else if (name.equals("customValidation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$customValidation(null);
                } else {
                    PBCustomBusValidationParams customValidationObj = com_norbenia_pttools_data_models_PBCustomBusValidationParamsRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$customValidation(customValidationObj);
                }
            } else if (name.equals("usesInternalNFC")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$usesInternalNFC(null);
                } else {
                    objProxy.realmSet$usesInternalNFC((boolean) reader.nextBoolean());
                }
            } else if (name.equals("DNIValidation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$DNIValidation(null);
                } else {
                    PBDNIValidation DNIValidationObj = com_norbenia_pttools_data_models_PBDNIValidationRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$DNIValidation(DNIValidationObj);
                }
            } else if (name.equals("bCValidation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$bCValidation(null);
                } else {
                    BCValidation bCValidationObj = com_norbenia_pttools_data_models_BCValidationRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$bCValidation(bCValidationObj);
                }
            } else if (name.equals("customQRValidation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$customQRValidation(null);
                } else {
                    BCValidation customQRValidationObj = com_norbenia_pttools_data_models_BCValidationRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$customQRValidation(customQRValidationObj);
                }
            } else if (name.equals("secureNFCValidation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$secureNFCValidation(null);
                } else {
                    EnabledOption secureNFCValidationObj = com_norbenia_pttools_data_models_EnabledOptionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$secureNFCValidation(secureNFCValidationObj);
                }
            } else if (name.equals("external")) {
                // For the list, JSON null sets it to null. An array replaces it with a new
                // unmanaged RealmList that is filled element by element between beginArray and
                // endArray.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$external(null);
                } else {
                    objProxy.realmSet$external(new RealmList<PBValidationExternal>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        PBValidationExternal item = com_norbenia_pttools_data_models_PBValidationExternalRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$external().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped whole, including nested objects and arrays, so extra
                // fields in the input are ignored rather than rejected.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm copies the whole object into the Realm. Linked objects that the nested
        // importers returned already managed in this Realm are returned unchanged by copyOrUpdate
        // instead of being duplicated.
        return realm.copyToRealm(obj);
    }

    /**
     * Builds a proxy for an existing row. The false default-value flag and the empty excluded list
     * make the model's field initialisers write nothing, so opening a proxy never changes the row
     * or creates linked objects.
     */
    static com_norbenia_pttools_data_models_BusValidationParamsRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(BusValidationParams.class), false, Collections.<String> emptyList());
        com_norbenia_pttools_data_models_BusValidationParamsRealmProxy obj = new com_norbenia_pttools_data_models_BusValidationParamsRealmProxy();
        // The context is cleared right after construction so that a later, unrelated proxy
        // construction on this thread cannot bind to this row.
        objectContext.clear();
        return obj;
    }

    /**
     * A non-frozen managed object from the same thread and the same Realm path is returned as is.
     * A managed object from another thread throws. Anything else, including frozen objects,
     * unmanaged objects and objects from another Realm file, is copied unless the cache already
     * holds its copy.
     */
    public static BusValidationParams copyOrUpdate(Realm realm, BusValidationParamsColumnInfo columnInfo, BusValidationParams object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedProxy = (RealmObjectProxy) object;
            if (cachedProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedProxy.realmGet$proxyState().getRealm$realm();
                // Thread ids are compared before paths, so an object from another thread is
                // refused even when it belongs to the same Realm file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the proxies already created for them in this operation.
        // An object reached twice, for example through two links, is copied once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (BusValidationParams) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from a source object, whether it is unmanaged or managed elsewhere.
     * Scalars are written in one builder pass, then links and the list are set through the new
     * proxy, recursing into copyOrUpdate of each linked class.
     */
    public static BusValidationParams copy(Realm realm, BusValidationParamsColumnInfo columnInfo, BusValidationParams newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // The repeated cache check covers callers that reach copy directly without going through
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (BusValidationParams) cachedRealmObject;
        }

        final com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) newObject;

        // The table and the ImportFlag set given to OsObjectBuilder decide how the new row is
        // created. The column keys come from the columnInfo argument, which must belong to this
        // Realm.
        Table table = realm.getTable(BusValidationParams.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addBoolean(columnInfo.enabledColKey, realmObjectSource.realmGet$enabled());
        // Nullable Boolean values go to the builder boxed, so a null source value stays null in
        // the new row instead of becoming false.
        builder.addBoolean(columnInfo.allowsStaticColKey, realmObjectSource.realmGet$allowsStatic());
        builder.addBoolean(columnInfo.usesTicketsColKey, realmObjectSource.realmGet$usesTickets());
        builder.addBoolean(columnInfo.usesPassesColKey, realmObjectSource.realmGet$usesPasses());
        builder.addString(columnInfo.validationTokenColKey, realmObjectSource.realmGet$validationToken());
        builder.addBoolean(columnInfo.usesInternalNFCColKey, realmObjectSource.realmGet$usesInternalNFC());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The new proxy comes from newProxyInstance, so the model's initialisers write nothing and
        // the row keeps exactly the values the builder wrote.
        com_norbenia_pttools_data_models_BusValidationParamsRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        CBVCustomParams timestampObj = realmObjectSource.realmGet$timestamp();
        // Each link is copied the same way: a null source link clears the link on the copy, a
        // cached target is linked directly, and otherwise the target's own copyOrUpdate creates or
        // finds it, with the same update flag and cache.
        if (timestampObj == null) {
            realmObjectCopy.realmSet$timestamp(null);
        } else {
            // The cache is keyed by the source object. A CBVCustomParams shared by, say, timestamp
            // and dailyLimit is copied for the first link and reused for the second, so both links
            // point at one row.
            CBVCustomParams cachetimestamp = (CBVCustomParams) cache.get(timestampObj);
            if (cachetimestamp != null) {
                realmObjectCopy.realmSet$timestamp(cachetimestamp);
            } else {
                // The column info for the linked class is fetched from the schema and cast to that
                // proxy's own column info type before recursing.
                realmObjectCopy.realmSet$timestamp(com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.CBVCustomParamsColumnInfo) realm.getSchema().getColumnInfo(CBVCustomParams.class), timestampObj, update, cache, flags));
            }
        }

        CBVCustomParams dailyLimitObj = realmObjectSource.realmGet$dailyLimit();
        if (dailyLimitObj == null) {
            realmObjectCopy.realmSet$dailyLimit(null);
        } else {
            CBVCustomParams cachedailyLimit = (CBVCustomParams) cache.get(dailyLimitObj);
            if (cachedailyLimit != null) {
                realmObjectCopy.realmSet$dailyLimit(cachedailyLimit);
            } else {
                realmObjectCopy.realmSet$dailyLimit(com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.CBVCustomParamsColumnInfo) realm.getSchema().getColumnInfo(CBVCustomParams.class), dailyLimitObj, update, cache, flags));
            }
        }

        CBVCustomParams timeLimitObj = realmObjectSource.realmGet$timeLimit();
        if (timeLimitObj == null) {
            realmObjectCopy.realmSet$timeLimit(null);
        } else {
            CBVCustomParams cachetimeLimit = (CBVCustomParams) cache.get(timeLimitObj);
            if (cachetimeLimit != null) {
                realmObjectCopy.realmSet$timeLimit(cachetimeLimit);
            } else {
                realmObjectCopy.realmSet$timeLimit(com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.CBVCustomParamsColumnInfo) realm.getSchema().getColumnInfo(CBVCustomParams.class), timeLimitObj, update, cache, flags));
            }
        }

        CBVCustomParams departureLimitObj = realmObjectSource.realmGet$departureLimit();
        if (departureLimitObj == null) {
            realmObjectCopy.realmSet$departureLimit(null);
        } else {
            CBVCustomParams cachedepartureLimit = (CBVCustomParams) cache.get(departureLimitObj);
            if (cachedepartureLimit != null) {
                realmObjectCopy.realmSet$departureLimit(cachedepartureLimit);
            } else {
                realmObjectCopy.realmSet$departureLimit(com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.CBVCustomParamsColumnInfo) realm.getSchema().getColumnInfo(CBVCustomParams.class), departureLimitObj, update, cache, flags));
            }
        }

        // customValidation recurses into PBCustomBusValidationParams copyOrUpdate, which receives
        // the update flag, like the other links.
        PBCustomBusValidationParams customValidationObj = realmObjectSource.realmGet$customValidation();
        if (customValidationObj == null) {
            realmObjectCopy.realmSet$customValidation(null);
        } else {
            PBCustomBusValidationParams cachecustomValidation = (PBCustomBusValidationParams) cache.get(customValidationObj);
            if (cachecustomValidation != null) {
                realmObjectCopy.realmSet$customValidation(cachecustomValidation);
            } else {
                realmObjectCopy.realmSet$customValidation(com_norbenia_pttools_data_models_PBCustomBusValidationParamsRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBCustomBusValidationParamsRealmProxy.PBCustomBusValidationParamsColumnInfo) realm.getSchema().getColumnInfo(PBCustomBusValidationParams.class), customValidationObj, update, cache, flags));
            }
        }

        PBDNIValidation DNIValidationObj = realmObjectSource.realmGet$DNIValidation();
        if (DNIValidationObj == null) {
            realmObjectCopy.realmSet$DNIValidation(null);
        } else {
            PBDNIValidation cacheDNIValidation = (PBDNIValidation) cache.get(DNIValidationObj);
            if (cacheDNIValidation != null) {
                realmObjectCopy.realmSet$DNIValidation(cacheDNIValidation);
            } else {
                realmObjectCopy.realmSet$DNIValidation(com_norbenia_pttools_data_models_PBDNIValidationRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBDNIValidationRealmProxy.PBDNIValidationColumnInfo) realm.getSchema().getColumnInfo(PBDNIValidation.class), DNIValidationObj, update, cache, flags));
            }
        }

        BCValidation bCValidationObj = realmObjectSource.realmGet$bCValidation();
        if (bCValidationObj == null) {
            realmObjectCopy.realmSet$bCValidation(null);
        } else {
            BCValidation cachebCValidation = (BCValidation) cache.get(bCValidationObj);
            if (cachebCValidation != null) {
                realmObjectCopy.realmSet$bCValidation(cachebCValidation);
            } else {
                realmObjectCopy.realmSet$bCValidation(com_norbenia_pttools_data_models_BCValidationRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_BCValidationRealmProxy.BCValidationColumnInfo) realm.getSchema().getColumnInfo(BCValidation.class), bCValidationObj, update, cache, flags));
            }
        }

        BCValidation customQRValidationObj = realmObjectSource.realmGet$customQRValidation();
        if (customQRValidationObj == null) {
            realmObjectCopy.realmSet$customQRValidation(null);
        } else {
            BCValidation cachecustomQRValidation = (BCValidation) cache.get(customQRValidationObj);
            if (cachecustomQRValidation != null) {
                realmObjectCopy.realmSet$customQRValidation(cachecustomQRValidation);
            } else {
                realmObjectCopy.realmSet$customQRValidation(com_norbenia_pttools_data_models_BCValidationRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_BCValidationRealmProxy.BCValidationColumnInfo) realm.getSchema().getColumnInfo(BCValidation.class), customQRValidationObj, update, cache, flags));
            }
        }

        EnabledOption secureNFCValidationObj = realmObjectSource.realmGet$secureNFCValidation();
        if (secureNFCValidationObj == null) {
            realmObjectCopy.realmSet$secureNFCValidation(null);
        } else {
            EnabledOption cachesecureNFCValidation = (EnabledOption) cache.get(secureNFCValidationObj);
            if (cachesecureNFCValidation != null) {
                realmObjectCopy.realmSet$secureNFCValidation(cachesecureNFCValidation);
            } else {
                realmObjectCopy.realmSet$secureNFCValidation(com_norbenia_pttools_data_models_EnabledOptionRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_EnabledOptionRealmProxy.EnabledOptionColumnInfo) realm.getSchema().getColumnInfo(EnabledOption.class), secureNFCValidationObj, update, cache, flags));
            }
        }

        // Only a non-null source list is copied. The copy's list is cleared first and then filled
        // in source order, with cached copies reused and new ones created through the item class's
        // copyOrUpdate.
        RealmList<PBValidationExternal> externalList = realmObjectSource.realmGet$external();
        if (externalList != null) {
            RealmList<PBValidationExternal> externalRealmList = realmObjectCopy.realmGet$external();
            // The row was created by this call, but clearing makes sure that no links added during
            // proxy construction remain ahead of the copied items.
            externalRealmList.clear();
            for (int i = 0; i < externalList.size(); i++) {
                PBValidationExternal externalItem = externalList.get(i);
                PBValidationExternal cacheexternal = (PBValidationExternal) cache.get(externalItem);
                if (cacheexternal != null) {
                    externalRealmList.add(cacheexternal);
                } else {
                    externalRealmList.add(com_norbenia_pttools_data_models_PBValidationExternalRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBValidationExternalRealmProxy.PBValidationExternalColumnInfo) realm.getSchema().getColumnInfo(PBValidationExternal.class), externalItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes a source object into a new row using native setters and no proxy, and returns its
     * object key. A non-frozen managed object from the same Realm path is not duplicated; its
     * existing key is returned instead.
     */
    public static long insert(Realm realm, BusValidationParams object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Only the path is checked here, not the thread.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(BusValidationParams.class);
        long tableNativePtr = table.getNativePtr();
        BusValidationParamsColumnInfo columnInfo = (BusValidationParamsColumnInfo) realm.getSchema().getColumnInfo(BusValidationParams.class);
        // A fresh row is created for each call, so calling insert twice with the same unmanaged
        // object and separate caches makes two rows.
        long objKey = OsObject.createRow(table);
        // The key goes into the cache before any link is written. If the recursive inserts below
        // reach this same object again, their cache lookup finds this row instead of inserting
        // another.
        cache.put(object, objKey);
        // The final false passed to each native setter marks the write as an ordinary value rather
        // than a default.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, objKey, ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$enabled(), false);
        Boolean realmGet$allowsStatic = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$allowsStatic();
        // Null scalars are skipped rather than written, so the new row keeps whatever its columns
        // start with. insertOrUpdate writes the nulls explicitly instead.
        if (realmGet$allowsStatic != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowsStaticColKey, objKey, realmGet$allowsStatic, false);
        }
        Boolean realmGet$usesTickets = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$usesTickets();
        if (realmGet$usesTickets != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.usesTicketsColKey, objKey, realmGet$usesTickets, false);
        }
        Boolean realmGet$usesPasses = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$usesPasses();
        if (realmGet$usesPasses != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.usesPassesColKey, objKey, realmGet$usesPasses, false);
        }
        String realmGet$validationToken = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$validationToken();
        if (realmGet$validationToken != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.validationTokenColKey, objKey, realmGet$validationToken, false);
        }

        // Links follow one pattern: a null link is skipped, a target already in the cache is
        // linked by its stored key, and any other target is inserted through its class's insert
        // using the same cache, which returns the key to link.
        CBVCustomParams timestampObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$timestamp();
        if (timestampObj != null) {
            // Because the cache is shared, the same CBVCustomParams reached through timestamp and
            // departureLimit is inserted only once, and both columns get the same key.
            Long cachetimestamp = cache.get(timestampObj);
            if (cachetimestamp == null) {
                cachetimestamp = com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.insert(realm, timestampObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.timestampColKey, objKey, cachetimestamp, false);
        }

        CBVCustomParams dailyLimitObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$dailyLimit();
        if (dailyLimitObj != null) {
            Long cachedailyLimit = cache.get(dailyLimitObj);
            if (cachedailyLimit == null) {
                cachedailyLimit = com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.insert(realm, dailyLimitObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.dailyLimitColKey, objKey, cachedailyLimit, false);
        }

        CBVCustomParams timeLimitObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$timeLimit();
        if (timeLimitObj != null) {
            Long cachetimeLimit = cache.get(timeLimitObj);
            if (cachetimeLimit == null) {
                cachetimeLimit = com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.insert(realm, timeLimitObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.timeLimitColKey, objKey, cachetimeLimit, false);
        }

        CBVCustomParams departureLimitObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$departureLimit();
        if (departureLimitObj != null) {
            Long cachedepartureLimit = cache.get(departureLimitObj);
            if (cachedepartureLimit == null) {
                cachedepartureLimit = com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.insert(realm, departureLimitObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.departureLimitColKey, objKey, cachedepartureLimit, false);
        }

        PBCustomBusValidationParams customValidationObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$customValidation();
        if (customValidationObj != null) {
            Long cachecustomValidation = cache.get(customValidationObj);
            if (cachecustomValidation == null) {
                cachecustomValidation = com_norbenia_pttools_data_models_PBCustomBusValidationParamsRealmProxy.insert(realm, customValidationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.customValidationColKey, objKey, cachecustomValidation, false);
        }
        Boolean realmGet$usesInternalNFC = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$usesInternalNFC();
        if (realmGet$usesInternalNFC != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.usesInternalNFCColKey, objKey, realmGet$usesInternalNFC, false);
        }

        PBDNIValidation DNIValidationObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$DNIValidation();
        if (DNIValidationObj != null) {
            Long cacheDNIValidation = cache.get(DNIValidationObj);
            if (cacheDNIValidation == null) {
                cacheDNIValidation = com_norbenia_pttools_data_models_PBDNIValidationRealmProxy.insert(realm, DNIValidationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.DNIValidationColKey, objKey, cacheDNIValidation, false);
        }

        BCValidation bCValidationObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$bCValidation();
        if (bCValidationObj != null) {
            Long cachebCValidation = cache.get(bCValidationObj);
            if (cachebCValidation == null) {
                cachebCValidation = com_norbenia_pttools_data_models_BCValidationRealmProxy.insert(realm, bCValidationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bCValidationColKey, objKey, cachebCValidation, false);
        }

        BCValidation customQRValidationObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$customQRValidation();
        if (customQRValidationObj != null) {
            Long cachecustomQRValidation = cache.get(customQRValidationObj);
            if (cachecustomQRValidation == null) {
                cachecustomQRValidation = com_norbenia_pttools_data_models_BCValidationRealmProxy.insert(realm, customQRValidationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.customQRValidationColKey, objKey, cachecustomQRValidation, false);
        }

        EnabledOption secureNFCValidationObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$secureNFCValidation();
        if (secureNFCValidationObj != null) {
            Long cachesecureNFCValidation = cache.get(secureNFCValidationObj);
            if (cachesecureNFCValidation == null) {
                cachesecureNFCValidation = com_norbenia_pttools_data_models_EnabledOptionRealmProxy.insert(realm, secureNFCValidationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.secureNFCValidationColKey, objKey, cachesecureNFCValidation, false);
        }

        // A null source list leaves the new row's list untouched. Otherwise every item is appended
        // in order, inserted first if it has no cached key yet.
        RealmList<PBValidationExternal> externalList = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$external();
        if (externalList != null) {
            // The OsList is opened on an unchecked row for the key just created. This is valid
            // because the row exists in this table.
            OsList externalOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.externalColKey);
            for (PBValidationExternal externalItem : externalList) {
                Long cacheItemIndexexternal = cache.get(externalItem);
                if (cacheItemIndexexternal == null) {
                    cacheItemIndexexternal = com_norbenia_pttools_data_models_PBValidationExternalRealmProxy.insert(realm, externalItem, cache);
                }
                externalOsList.addRow(cacheItemIndexexternal);
            }
        }

        // The returned key lets a caller that inserts a parent object link to this row.
        return objKey;
    }

    /**
     * Bulk version of insert. The table, native pointer and column info are looked up once, and
     * then the same field-by-field writes run for each object the iterator yields.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(BusValidationParams.class);
        long tableNativePtr = table.getNativePtr();
        BusValidationParamsColumnInfo columnInfo = (BusValidationParamsColumnInfo) realm.getSchema().getColumnInfo(BusValidationParams.class);
        BusValidationParams object = null;
        while (objects.hasNext()) {
            object = (BusValidationParams) objects.next();
            // Objects already in the cache are skipped, whether they were met earlier in the
            // iterator or inserted through another object's links. An iterator that yields the
            // same instance twice therefore creates one row.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                // A non-frozen managed object from this Realm path is not rewritten. Its existing
                // key is cached so that links from later objects resolve to it.
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            // Rows are created one object at a time, with its fields and links written before the
            // next object is read from the iterator.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, objKey, ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$enabled(), false);
            Boolean realmGet$allowsStatic = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$allowsStatic();
            if (realmGet$allowsStatic != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.allowsStaticColKey, objKey, realmGet$allowsStatic, false);
            }
            Boolean realmGet$usesTickets = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$usesTickets();
            if (realmGet$usesTickets != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.usesTicketsColKey, objKey, realmGet$usesTickets, false);
            }
            Boolean realmGet$usesPasses = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$usesPasses();
            if (realmGet$usesPasses != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.usesPassesColKey, objKey, realmGet$usesPasses, false);
            }
            String realmGet$validationToken = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$validationToken();
            if (realmGet$validationToken != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.validationTokenColKey, objKey, realmGet$validationToken, false);
            }

            CBVCustomParams timestampObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$timestamp();
            if (timestampObj != null) {
                Long cachetimestamp = cache.get(timestampObj);
                if (cachetimestamp == null) {
                    cachetimestamp = com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.insert(realm, timestampObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.timestampColKey, objKey, cachetimestamp, false);
            }

            CBVCustomParams dailyLimitObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$dailyLimit();
            if (dailyLimitObj != null) {
                Long cachedailyLimit = cache.get(dailyLimitObj);
                if (cachedailyLimit == null) {
                    cachedailyLimit = com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.insert(realm, dailyLimitObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.dailyLimitColKey, objKey, cachedailyLimit, false);
            }

            CBVCustomParams timeLimitObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$timeLimit();
            if (timeLimitObj != null) {
                Long cachetimeLimit = cache.get(timeLimitObj);
                if (cachetimeLimit == null) {
                    cachetimeLimit = com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.insert(realm, timeLimitObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.timeLimitColKey, objKey, cachetimeLimit, false);
            }

            CBVCustomParams departureLimitObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$departureLimit();
            if (departureLimitObj != null) {
                Long cachedepartureLimit = cache.get(departureLimitObj);
                if (cachedepartureLimit == null) {
                    cachedepartureLimit = com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.insert(realm, departureLimitObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.departureLimitColKey, objKey, cachedepartureLimit, false);
            }

            PBCustomBusValidationParams customValidationObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$customValidation();
            if (customValidationObj != null) {
                Long cachecustomValidation = cache.get(customValidationObj);
                if (cachecustomValidation == null) {
                    cachecustomValidation = com_norbenia_pttools_data_models_PBCustomBusValidationParamsRealmProxy.insert(realm, customValidationObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.customValidationColKey, objKey, cachecustomValidation, false);
            }
            Boolean realmGet$usesInternalNFC = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$usesInternalNFC();
            if (realmGet$usesInternalNFC != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.usesInternalNFCColKey, objKey, realmGet$usesInternalNFC, false);
            }

            PBDNIValidation DNIValidationObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$DNIValidation();
            if (DNIValidationObj != null) {
                Long cacheDNIValidation = cache.get(DNIValidationObj);
                if (cacheDNIValidation == null) {
                    cacheDNIValidation = com_norbenia_pttools_data_models_PBDNIValidationRealmProxy.insert(realm, DNIValidationObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.DNIValidationColKey, objKey, cacheDNIValidation, false);
            }

            BCValidation bCValidationObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$bCValidation();
            if (bCValidationObj != null) {
                Long cachebCValidation = cache.get(bCValidationObj);
                if (cachebCValidation == null) {
                    cachebCValidation = com_norbenia_pttools_data_models_BCValidationRealmProxy.insert(realm, bCValidationObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.bCValidationColKey, objKey, cachebCValidation, false);
            }

            BCValidation customQRValidationObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$customQRValidation();
            if (customQRValidationObj != null) {
                Long cachecustomQRValidation = cache.get(customQRValidationObj);
                if (cachecustomQRValidation == null) {
                    cachecustomQRValidation = com_norbenia_pttools_data_models_BCValidationRealmProxy.insert(realm, customQRValidationObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.customQRValidationColKey, objKey, cachecustomQRValidation, false);
            }

            EnabledOption secureNFCValidationObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$secureNFCValidation();
            if (secureNFCValidationObj != null) {
                Long cachesecureNFCValidation = cache.get(secureNFCValidationObj);
                if (cachesecureNFCValidation == null) {
                    cachesecureNFCValidation = com_norbenia_pttools_data_models_EnabledOptionRealmProxy.insert(realm, secureNFCValidationObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.secureNFCValidationColKey, objKey, cachesecureNFCValidation, false);
            }

            RealmList<PBValidationExternal> externalList = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$external();
            if (externalList != null) {
                OsList externalOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.externalColKey);
                for (PBValidationExternal externalItem : externalList) {
                    Long cacheItemIndexexternal = cache.get(externalItem);
                    if (cacheItemIndexexternal == null) {
                        cacheItemIndexexternal = com_norbenia_pttools_data_models_PBValidationExternalRealmProxy.insert(realm, externalItem, cache);
                    }
                    externalOsList.addRow(cacheItemIndexexternal);
                }
            }

        }
    }

    /**
     * Same flow as insert, but every nullable scalar and every link is written explicitly. A null
     * value clears the column and a null link is nullified, and linked objects go through their
     * classes' insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, BusValidationParams object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(BusValidationParams.class);
        long tableNativePtr = table.getNativePtr();
        BusValidationParamsColumnInfo columnInfo = (BusValidationParamsColumnInfo) realm.getSchema().getColumnInfo(BusValidationParams.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        // enabled is written without a null check because the getter returns a primitive.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, objKey, ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$enabled(), false);
        Boolean realmGet$allowsStatic = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$allowsStatic();
        if (realmGet$allowsStatic != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowsStaticColKey, objKey, realmGet$allowsStatic, false);
        } else {
            // Unlike insert, a null value is written with nativeSetNull, so the row ends up
            // holding exactly the source values and nothing the column happened to contain.
            Table.nativeSetNull(tableNativePtr, columnInfo.allowsStaticColKey, objKey, false);
        }
        Boolean realmGet$usesTickets = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$usesTickets();
        if (realmGet$usesTickets != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.usesTicketsColKey, objKey, realmGet$usesTickets, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.usesTicketsColKey, objKey, false);
        }
        Boolean realmGet$usesPasses = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$usesPasses();
        if (realmGet$usesPasses != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.usesPassesColKey, objKey, realmGet$usesPasses, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.usesPassesColKey, objKey, false);
        }
        String realmGet$validationToken = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$validationToken();
        if (realmGet$validationToken != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.validationTokenColKey, objKey, realmGet$validationToken, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.validationTokenColKey, objKey, false);
        }

        CBVCustomParams timestampObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$timestamp();
        if (timestampObj != null) {
            Long cachetimestamp = cache.get(timestampObj);
            if (cachetimestamp == null) {
                // Linked objects with no cached key go through the target class's insertOrUpdate.
                // This lets that class decide whether to update an existing row, while the cache
                // still prevents double processing.
                cachetimestamp = com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.insertOrUpdate(realm, timestampObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.timestampColKey, objKey, cachetimestamp, false);
        } else {
            // A null source link is nullified instead of skipped, consistent with the explicit
            // null writes for scalars.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.timestampColKey, objKey);
        }

        CBVCustomParams dailyLimitObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$dailyLimit();
        if (dailyLimitObj != null) {
            Long cachedailyLimit = cache.get(dailyLimitObj);
            if (cachedailyLimit == null) {
                cachedailyLimit = com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.insertOrUpdate(realm, dailyLimitObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.dailyLimitColKey, objKey, cachedailyLimit, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.dailyLimitColKey, objKey);
        }

        CBVCustomParams timeLimitObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$timeLimit();
        if (timeLimitObj != null) {
            Long cachetimeLimit = cache.get(timeLimitObj);
            if (cachetimeLimit == null) {
                cachetimeLimit = com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.insertOrUpdate(realm, timeLimitObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.timeLimitColKey, objKey, cachetimeLimit, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.timeLimitColKey, objKey);
        }

        CBVCustomParams departureLimitObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$departureLimit();
        if (departureLimitObj != null) {
            Long cachedepartureLimit = cache.get(departureLimitObj);
            if (cachedepartureLimit == null) {
                cachedepartureLimit = com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.insertOrUpdate(realm, departureLimitObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.departureLimitColKey, objKey, cachedepartureLimit, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.departureLimitColKey, objKey);
        }

        PBCustomBusValidationParams customValidationObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$customValidation();
        if (customValidationObj != null) {
            Long cachecustomValidation = cache.get(customValidationObj);
            if (cachecustomValidation == null) {
                cachecustomValidation = com_norbenia_pttools_data_models_PBCustomBusValidationParamsRealmProxy.insertOrUpdate(realm, customValidationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.customValidationColKey, objKey, cachecustomValidation, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.customValidationColKey, objKey);
        }
        Boolean realmGet$usesInternalNFC = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$usesInternalNFC();
        if (realmGet$usesInternalNFC != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.usesInternalNFCColKey, objKey, realmGet$usesInternalNFC, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.usesInternalNFCColKey, objKey, false);
        }

        PBDNIValidation DNIValidationObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$DNIValidation();
        if (DNIValidationObj != null) {
            Long cacheDNIValidation = cache.get(DNIValidationObj);
            if (cacheDNIValidation == null) {
                cacheDNIValidation = com_norbenia_pttools_data_models_PBDNIValidationRealmProxy.insertOrUpdate(realm, DNIValidationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.DNIValidationColKey, objKey, cacheDNIValidation, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.DNIValidationColKey, objKey);
        }

        BCValidation bCValidationObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$bCValidation();
        if (bCValidationObj != null) {
            Long cachebCValidation = cache.get(bCValidationObj);
            if (cachebCValidation == null) {
                cachebCValidation = com_norbenia_pttools_data_models_BCValidationRealmProxy.insertOrUpdate(realm, bCValidationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.bCValidationColKey, objKey, cachebCValidation, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.bCValidationColKey, objKey);
        }

        BCValidation customQRValidationObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$customQRValidation();
        if (customQRValidationObj != null) {
            Long cachecustomQRValidation = cache.get(customQRValidationObj);
            if (cachecustomQRValidation == null) {
                cachecustomQRValidation = com_norbenia_pttools_data_models_BCValidationRealmProxy.insertOrUpdate(realm, customQRValidationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.customQRValidationColKey, objKey, cachecustomQRValidation, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.customQRValidationColKey, objKey);
        }

        EnabledOption secureNFCValidationObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$secureNFCValidation();
        if (secureNFCValidationObj != null) {
            Long cachesecureNFCValidation = cache.get(secureNFCValidationObj);
            if (cachesecureNFCValidation == null) {
                cachesecureNFCValidation = com_norbenia_pttools_data_models_EnabledOptionRealmProxy.insertOrUpdate(realm, secureNFCValidationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.secureNFCValidationColKey, objKey, cachesecureNFCValidation, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.secureNFCValidationColKey, objKey);
        }

        // The list is opened before the source is read, so its current size can be compared with
        // the source size.
        OsList externalOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.externalColKey);
        RealmList<PBValidationExternal> externalList = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$external();
        // Equal sizes overwrite each position in place, each item having been resolved through the
        // cache or insertOrUpdate. Any other case, including a null source list, goes to the
        // branch below.
        if (externalList != null && externalList.size() == externalOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = externalList.size();
            for (int i = 0; i < objects; i++) {
                PBValidationExternal externalItem = externalList.get(i);
                Long cacheItemIndexexternal = cache.get(externalItem);
                if (cacheItemIndexexternal == null) {
                    cacheItemIndexexternal = com_norbenia_pttools_data_models_PBValidationExternalRealmProxy.insertOrUpdate(realm, externalItem, cache);
                }
                externalOsList.setRow(i, cacheItemIndexexternal);
            }
        } else {
            // Clears the row's list and then appends each source item in order. A null source
            // leaves the list empty. For example, 0 stored links and a 2-item source give exactly
            // 2 links.
            externalOsList.removeAll();
            if (externalList != null) {
                for (PBValidationExternal externalItem : externalList) {
                    Long cacheItemIndexexternal = cache.get(externalItem);
                    if (cacheItemIndexexternal == null) {
                        cacheItemIndexexternal = com_norbenia_pttools_data_models_PBValidationExternalRealmProxy.insertOrUpdate(realm, externalItem, cache);
                    }
                    externalOsList.addRow(cacheItemIndexexternal);
                }
            }
        }

        return objKey;
    }

    /**
     * Bulk version of insertOrUpdate: shared lookups happen once, then each object the iterator
     * yields goes through the same explicit null writes, link handling and list replacement.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(BusValidationParams.class);
        long tableNativePtr = table.getNativePtr();
        BusValidationParamsColumnInfo columnInfo = (BusValidationParamsColumnInfo) realm.getSchema().getColumnInfo(BusValidationParams.class);
        BusValidationParams object = null;
        while (objects.hasNext()) {
            object = (BusValidationParams) objects.next();
            // An object already processed in this call, or reached through another object's links,
            // is not written a second time.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                // A non-frozen managed object from the same Realm path is recorded with its
                // existing key and left unchanged.
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, objKey, ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$enabled(), false);
            Boolean realmGet$allowsStatic = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$allowsStatic();
            if (realmGet$allowsStatic != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.allowsStaticColKey, objKey, realmGet$allowsStatic, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.allowsStaticColKey, objKey, false);
            }
            Boolean realmGet$usesTickets = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$usesTickets();
            if (realmGet$usesTickets != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.usesTicketsColKey, objKey, realmGet$usesTickets, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.usesTicketsColKey, objKey, false);
            }
            Boolean realmGet$usesPasses = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$usesPasses();
            if (realmGet$usesPasses != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.usesPassesColKey, objKey, realmGet$usesPasses, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.usesPassesColKey, objKey, false);
            }
            String realmGet$validationToken = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$validationToken();
            if (realmGet$validationToken != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.validationTokenColKey, objKey, realmGet$validationToken, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.validationTokenColKey, objKey, false);
            }

            CBVCustomParams timestampObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$timestamp();
            if (timestampObj != null) {
                Long cachetimestamp = cache.get(timestampObj);
                if (cachetimestamp == null) {
                    cachetimestamp = com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.insertOrUpdate(realm, timestampObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.timestampColKey, objKey, cachetimestamp, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.timestampColKey, objKey);
            }

            CBVCustomParams dailyLimitObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$dailyLimit();
            if (dailyLimitObj != null) {
                Long cachedailyLimit = cache.get(dailyLimitObj);
                if (cachedailyLimit == null) {
                    cachedailyLimit = com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.insertOrUpdate(realm, dailyLimitObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.dailyLimitColKey, objKey, cachedailyLimit, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.dailyLimitColKey, objKey);
            }

            CBVCustomParams timeLimitObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$timeLimit();
            if (timeLimitObj != null) {
                Long cachetimeLimit = cache.get(timeLimitObj);
                if (cachetimeLimit == null) {
                    cachetimeLimit = com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.insertOrUpdate(realm, timeLimitObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.timeLimitColKey, objKey, cachetimeLimit, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.timeLimitColKey, objKey);
            }

            CBVCustomParams departureLimitObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$departureLimit();
            if (departureLimitObj != null) {
                Long cachedepartureLimit = cache.get(departureLimitObj);
                if (cachedepartureLimit == null) {
                    cachedepartureLimit = com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.insertOrUpdate(realm, departureLimitObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.departureLimitColKey, objKey, cachedepartureLimit, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.departureLimitColKey, objKey);
            }

            PBCustomBusValidationParams customValidationObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$customValidation();
            if (customValidationObj != null) {
                Long cachecustomValidation = cache.get(customValidationObj);
                if (cachecustomValidation == null) {
                    cachecustomValidation = com_norbenia_pttools_data_models_PBCustomBusValidationParamsRealmProxy.insertOrUpdate(realm, customValidationObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.customValidationColKey, objKey, cachecustomValidation, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.customValidationColKey, objKey);
            }
            Boolean realmGet$usesInternalNFC = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$usesInternalNFC();
            if (realmGet$usesInternalNFC != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.usesInternalNFCColKey, objKey, realmGet$usesInternalNFC, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.usesInternalNFCColKey, objKey, false);
            }

            PBDNIValidation DNIValidationObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$DNIValidation();
            if (DNIValidationObj != null) {
                Long cacheDNIValidation = cache.get(DNIValidationObj);
                if (cacheDNIValidation == null) {
                    cacheDNIValidation = com_norbenia_pttools_data_models_PBDNIValidationRealmProxy.insertOrUpdate(realm, DNIValidationObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.DNIValidationColKey, objKey, cacheDNIValidation, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.DNIValidationColKey, objKey);
            }

            BCValidation bCValidationObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$bCValidation();
            if (bCValidationObj != null) {
                Long cachebCValidation = cache.get(bCValidationObj);
                if (cachebCValidation == null) {
                    cachebCValidation = com_norbenia_pttools_data_models_BCValidationRealmProxy.insertOrUpdate(realm, bCValidationObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.bCValidationColKey, objKey, cachebCValidation, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.bCValidationColKey, objKey);
            }

            BCValidation customQRValidationObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$customQRValidation();
            if (customQRValidationObj != null) {
                Long cachecustomQRValidation = cache.get(customQRValidationObj);
                if (cachecustomQRValidation == null) {
                    cachecustomQRValidation = com_norbenia_pttools_data_models_BCValidationRealmProxy.insertOrUpdate(realm, customQRValidationObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.customQRValidationColKey, objKey, cachecustomQRValidation, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.customQRValidationColKey, objKey);
            }

            EnabledOption secureNFCValidationObj = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$secureNFCValidation();
            if (secureNFCValidationObj != null) {
                Long cachesecureNFCValidation = cache.get(secureNFCValidationObj);
                if (cachesecureNFCValidation == null) {
                    cachesecureNFCValidation = com_norbenia_pttools_data_models_EnabledOptionRealmProxy.insertOrUpdate(realm, secureNFCValidationObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.secureNFCValidationColKey, objKey, cachesecureNFCValidation, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.secureNFCValidationColKey, objKey);
            }

            OsList externalOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.externalColKey);
            RealmList<PBValidationExternal> externalList = ((com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) object).realmGet$external();
            if (externalList != null && externalList.size() == externalOsList.size()) {
                // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                int objectCount = externalList.size();
                for (int i = 0; i < objectCount; i++) {
                    PBValidationExternal externalItem = externalList.get(i);
                    Long cacheItemIndexexternal = cache.get(externalItem);
                    if (cacheItemIndexexternal == null) {
                        cacheItemIndexexternal = com_norbenia_pttools_data_models_PBValidationExternalRealmProxy.insertOrUpdate(realm, externalItem, cache);
                    }
                    externalOsList.setRow(i, cacheItemIndexexternal);
                }
            } else {
                externalOsList.removeAll();
                if (externalList != null) {
                    for (PBValidationExternal externalItem : externalList) {
                        Long cacheItemIndexexternal = cache.get(externalItem);
                        if (cacheItemIndexexternal == null) {
                            cacheItemIndexexternal = com_norbenia_pttools_data_models_PBValidationExternalRealmProxy.insertOrUpdate(realm, externalItem, cache);
                        }
                        externalOsList.addRow(cacheItemIndexexternal);
                    }
                }
            }

        }
    }

    /**
     * Builds an unmanaged copy of a managed object graph down to maxDepth. Links deeper than the
     * limit become null, and the shared cache makes an object reached by several paths map to one
     * copy.
     */
    public static BusValidationParams createDetachedCopy(BusValidationParams realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null object, or one past the depth limit, gives null. With maxDepth 1, for example,
        // the root is copied at depth 0, its links at depth 1, and their links (depth 2) become
        // null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Each cache entry records the copy and the smallest depth at which it was filled. An
        // object reached again at the same depth or deeper reuses its copy unchanged.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        BusValidationParams unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new BusValidationParams();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // No refill is needed in this case: an earlier visit at a shallower or equal depth
                // already followed its links at least as far as this visit could.
                return (BusValidationParams) cachedObject.object;
            }
            // Reached at a shallower depth than before, the existing copy is filled again with the
            // deeper links. For example, with maxDepth 3, an object first met at depth 3 (its
            // links cut) and later at depth 1 is filled again with links down to depth 3.
            unmanagedObject = (BusValidationParams) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) unmanagedObject;
        com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_BusValidationParamsRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of enabled
        unmanagedCopy.realmSet$enabled(realmSource.realmGet$enabled());

        // Deep copy of allowsStatic
        unmanagedCopy.realmSet$allowsStatic(realmSource.realmGet$allowsStatic());

        // Deep copy of usesTickets
        unmanagedCopy.realmSet$usesTickets(realmSource.realmGet$usesTickets());

        // Deep copy of usesPasses
        unmanagedCopy.realmSet$usesPasses(realmSource.realmGet$usesPasses());

        // Deep copy of validationToken
        unmanagedCopy.realmSet$validationToken(realmSource.realmGet$validationToken());

        // Deep copy of timestamp
        unmanagedCopy.realmSet$timestamp(com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.createDetachedCopy(realmSource.realmGet$timestamp(), currentDepth + 1, maxDepth, cache));

        // Deep copy of dailyLimit
        unmanagedCopy.realmSet$dailyLimit(com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.createDetachedCopy(realmSource.realmGet$dailyLimit(), currentDepth + 1, maxDepth, cache));

        // Deep copy of timeLimit
        unmanagedCopy.realmSet$timeLimit(com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.createDetachedCopy(realmSource.realmGet$timeLimit(), currentDepth + 1, maxDepth, cache));

        // Deep copy of departureLimit
        unmanagedCopy.realmSet$departureLimit(com_norbenia_pttools_data_models_CBVCustomParamsRealmProxy.createDetachedCopy(realmSource.realmGet$departureLimit(), currentDepth + 1, maxDepth, cache));

        // Deep copy of customValidation
        unmanagedCopy.realmSet$customValidation(com_norbenia_pttools_data_models_PBCustomBusValidationParamsRealmProxy.createDetachedCopy(realmSource.realmGet$customValidation(), currentDepth + 1, maxDepth, cache));

        // Deep copy of usesInternalNFC
        unmanagedCopy.realmSet$usesInternalNFC(realmSource.realmGet$usesInternalNFC());

        // Deep copy of DNIValidation
        unmanagedCopy.realmSet$DNIValidation(com_norbenia_pttools_data_models_PBDNIValidationRealmProxy.createDetachedCopy(realmSource.realmGet$DNIValidation(), currentDepth + 1, maxDepth, cache));

        // Deep copy of bCValidation
        unmanagedCopy.realmSet$bCValidation(com_norbenia_pttools_data_models_BCValidationRealmProxy.createDetachedCopy(realmSource.realmGet$bCValidation(), currentDepth + 1, maxDepth, cache));

        // Deep copy of customQRValidation
        unmanagedCopy.realmSet$customQRValidation(com_norbenia_pttools_data_models_BCValidationRealmProxy.createDetachedCopy(realmSource.realmGet$customQRValidation(), currentDepth + 1, maxDepth, cache));

        // Deep copy of secureNFCValidation
        unmanagedCopy.realmSet$secureNFCValidation(com_norbenia_pttools_data_models_EnabledOptionRealmProxy.createDetachedCopy(realmSource.realmGet$secureNFCValidation(), currentDepth + 1, maxDepth, cache));

        // Deep copy of external
        if (currentDepth == maxDepth) {
            // At the depth limit the list is set to null rather than to an empty list, which keeps
            // "not copied" distinct from "empty". To-one links reach null on their own because the
            // recursive call gets a depth above maxDepth.
            unmanagedCopy.realmSet$external(null);
        } else {
            // realmGet$external on the managed source gives the live list, so its size is read
            // once and the items are fetched by index.
            RealmList<PBValidationExternal> managedexternalList = realmSource.realmGet$external();
            RealmList<PBValidationExternal> unmanagedexternalList = new RealmList<PBValidationExternal>();
            unmanagedCopy.realmSet$external(unmanagedexternalList);
            int nextDepth = currentDepth + 1;
            // Items are detached at currentDepth + 1 through PBValidationExternal's
            // createDetachedCopy with the same cache, so an item shared with another branch of the
            // graph becomes one unmanaged object.
            int size = managedexternalList.size();
            for (int i = 0; i < size; i++) {
                PBValidationExternal item = com_norbenia_pttools_data_models_PBValidationExternalRealmProxy.createDetachedCopy(managedexternalList.get(i), nextDepth, maxDepth, cache);
                unmanagedexternalList.add(item);
            }
        }

        // The copy is returned even when it was already in the cache and has just been refilled,
        // so every reference to it sees the deeper links.
        return unmanagedObject;
    }

    /**
     * An invalid object, for example a deleted one, renders as "Invalid object" instead of
     * throwing on its first read. Otherwise the output looks like "BusValidationParams =
     * proxy[{enabled:true},{allowsStatic:null},...]".
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("BusValidationParams = proxy[");
        stringBuilder.append("{enabled:");
        stringBuilder.append(realmGet$enabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{allowsStatic:");
        stringBuilder.append(realmGet$allowsStatic() != null ? realmGet$allowsStatic() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{usesTickets:");
        stringBuilder.append(realmGet$usesTickets() != null ? realmGet$usesTickets() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{usesPasses:");
        stringBuilder.append(realmGet$usesPasses() != null ? realmGet$usesPasses() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{validationToken:");
        stringBuilder.append(realmGet$validationToken() != null ? realmGet$validationToken() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timestamp:");
        // Linked objects are shown only by their class name, or "null", so a cycle of links cannot
        // make toString recurse.
        stringBuilder.append(realmGet$timestamp() != null ? "CBVCustomParams" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dailyLimit:");
        stringBuilder.append(realmGet$dailyLimit() != null ? "CBVCustomParams" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{timeLimit:");
        stringBuilder.append(realmGet$timeLimit() != null ? "CBVCustomParams" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{departureLimit:");
        stringBuilder.append(realmGet$departureLimit() != null ? "CBVCustomParams" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customValidation:");
        stringBuilder.append(realmGet$customValidation() != null ? "PBCustomBusValidationParams" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{usesInternalNFC:");
        stringBuilder.append(realmGet$usesInternalNFC() != null ? realmGet$usesInternalNFC() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{DNIValidation:");
        stringBuilder.append(realmGet$DNIValidation() != null ? "PBDNIValidation" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{bCValidation:");
        stringBuilder.append(realmGet$bCValidation() != null ? "BCValidation" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customQRValidation:");
        stringBuilder.append(realmGet$customQRValidation() != null ? "BCValidation" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{secureNFCValidation:");
        stringBuilder.append(realmGet$secureNFCValidation() != null ? "EnabledOption" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{external:");
        // The list is shown as its element type and size only, for example
        // "RealmList<PBValidationExternal>[2]".
        stringBuilder.append("RealmList<PBValidationExternal>[").append(realmGet$external().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives library code access to this proxy's realm, row and construction state. The result is
     * null if realm$injectObjectContext never ran.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines Realm path, table name and object key, the same identity that equals checks. Two
     * proxies for the same row in the same file therefore hash alike, whatever their field values.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int. For key 0x100000002, key ^ (key >>> 32) is
        // 0x100000003, and the cast keeps 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they refer to the same row of the same table in the same Realm
     * file, at the same frozen state and the same version. Field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must match exactly, so an unmanaged BusValidationParams never equals a proxy
        // even when their field values are identical.
        if (o == null || getClass() != o.getClass()) return false;

        com_norbenia_pttools_data_models_BusValidationParamsRealmProxy aBusValidationParams = (com_norbenia_pttools_data_models_BusValidationParamsRealmProxy)o;

        final BaseRealm otherRealm = aBusValidationParams.proxyState.getRealm$realm();
        final BaseRealm realm = proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        // A null path on one side counts as equal only when the other path is also null.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen and a live proxy for the same row are unequal.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Objects from Realms at different versions, such as two frozen snapshots taken at
        // different times, are unequal even for the same row. hashCode omits the version, which is
        // allowed because equal objects still hash alike.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aBusValidationParams.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // The object key comparison is the final test, reached only after the path, frozen state,
        // version and table name all match.
        if (proxyState.getRow$realm().getObjectKey() != aBusValidationParams.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
