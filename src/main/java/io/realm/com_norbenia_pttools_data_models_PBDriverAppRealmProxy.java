/*
 * Maps the PBDriverApp model onto a Realm table row. PBDriverAppColumnInfo resolves the twelve
 * column keys once per schema, and each proxy reads and writes its row through those keys via
 * proxyState. A proxy comes from newProxyInstance: it fills the shared object context, the
 * constructor picks up realm, row and column info through realm$injectObjectContext, and then the
 * context is cleared. Objects enter the database along three paths that share the same field order
 * and link handling: copy and copyOrUpdate build a row with OsObjectBuilder, insert and
 * insertOrUpdate write columns through native table calls, and the two JSON methods fill fields
 * through the realmSet$ accessors. The link fields offlineSync, showBoxOnValidatePassenger and ui
 * are resolved recursively through the proxies of the linked classes, and an identity cache keeps
 * shared or cyclic references to a single row, while createDetachedCopy goes the other way and
 * builds unmanaged copies up to a depth limit.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.ColumnInfo;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses the model so that each realmGet$/realmSet$ accessor goes to the database row instead
 * of plain fields. Every instance accessor dereferences proxyState. proxyState is private and is
 * assigned only in realm$injectObjectContext, so that method must have run before any accessor is
 * called.
 */
@SuppressWarnings("all")
public class com_norbenia_pttools_data_models_PBDriverAppRealmProxy extends com.norbenia.pttools.data.models.PBDriverApp
    implements RealmObjectProxy, com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface {

    /**
     * Holds the column key for each persisted field of the PBDriverApp table. Keys are looked up
     * by name once and then passed to every Row and Table call, so accessors work with numeric
     * keys and do no name lookups.
     */
    static final class PBDriverAppColumnInfo extends ColumnInfo {
        long visibleCodeColKey;
        long allowsReuseVehiclesColKey;
        long allowsManualQRValidationColKey;
        long dataRefreshPeriodColKey;
        long localValidationTimeColKey;
        long localStartDepartureTimeColKey;
        long localEndDepartureTimeColKey;
        long showOnlyScheduledServicesColKey;
        long offlineSyncColKey;
        long showBoxOnValidatePassengerColKey;
        long uiColKey;
        long allowsChangingAssignedVehicleColKey;

        PBDriverAppColumnInfo(OsSchemaInfo schemaInfo) {
            // super(12) sizes the base info for the twelve columns registered below. This count,
            // the list of addColumnDetails calls, the copy method and the schema builder's
            // property count have to change together.
            super(12);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PBDriverApp");
            // addColumnDetails takes the Java field name and the stored column name, the same
            // string here, and returns the key that the accessors later pass to the row.
            this.visibleCodeColKey = addColumnDetails("visibleCode", "visibleCode", objectSchemaInfo);
            this.allowsReuseVehiclesColKey = addColumnDetails("allowsReuseVehicles", "allowsReuseVehicles", objectSchemaInfo);
            this.allowsManualQRValidationColKey = addColumnDetails("allowsManualQRValidation", "allowsManualQRValidation", objectSchemaInfo);
            this.dataRefreshPeriodColKey = addColumnDetails("dataRefreshPeriod", "dataRefreshPeriod", objectSchemaInfo);
            this.localValidationTimeColKey = addColumnDetails("localValidationTime", "localValidationTime", objectSchemaInfo);
            this.localStartDepartureTimeColKey = addColumnDetails("localStartDepartureTime", "localStartDepartureTime", objectSchemaInfo);
            this.localEndDepartureTimeColKey = addColumnDetails("localEndDepartureTime", "localEndDepartureTime", objectSchemaInfo);
            this.showOnlyScheduledServicesColKey = addColumnDetails("showOnlyScheduledServices", "showOnlyScheduledServices", objectSchemaInfo);
            this.offlineSyncColKey = addColumnDetails("offlineSync", "offlineSync", objectSchemaInfo);
            this.showBoxOnValidatePassengerColKey = addColumnDetails("showBoxOnValidatePassenger", "showBoxOnValidatePassenger", objectSchemaInfo);
            this.uiColKey = addColumnDetails("ui", "ui", objectSchemaInfo);
            this.allowsChangingAssignedVehicleColKey = addColumnDetails("allowsChangingAssignedVehicle", "allowsChangingAssignedVehicle", objectSchemaInfo);
        }

        /**
         * Builds a copy of another column info with the requested mutability. The base constructor
         * takes what ColumnInfo itself holds, and copy(src, this) then transfers the twelve key
         * fields.
         */
        PBDriverAppColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Returns a new instance carrying this object's keys and the requested mutability.
            return new PBDriverAppColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments are cast to this class, so passing column info of another model
            // throws ClassCastException. A column key field added to the class must also be added
            // to this list, or copies will lose it.
            final PBDriverAppColumnInfo src = (PBDriverAppColumnInfo) rawSrc;
            final PBDriverAppColumnInfo dst = (PBDriverAppColumnInfo) rawDst;
            dst.visibleCodeColKey = src.visibleCodeColKey;
            dst.allowsReuseVehiclesColKey = src.allowsReuseVehiclesColKey;
            dst.allowsManualQRValidationColKey = src.allowsManualQRValidationColKey;
            dst.dataRefreshPeriodColKey = src.dataRefreshPeriodColKey;
            dst.localValidationTimeColKey = src.localValidationTimeColKey;
            dst.localStartDepartureTimeColKey = src.localStartDepartureTimeColKey;
            dst.localEndDepartureTimeColKey = src.localEndDepartureTimeColKey;
            dst.showOnlyScheduledServicesColKey = src.showOnlyScheduledServicesColKey;
            dst.offlineSyncColKey = src.offlineSyncColKey;
            dst.showBoxOnValidatePassengerColKey = src.showBoxOnValidatePassengerColKey;
            dst.uiColKey = src.uiColKey;
            dst.allowsChangingAssignedVehicleColKey = src.allowsChangingAssignedVehicleColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads. getExpectedObjectSchemaInfo hands out this same instance to
     * every caller instead of rebuilding the schema description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for this proxy's table, taken from the object context in
     * realm$injectObjectContext. The field is null until that method runs.
     */
    private PBDriverAppColumnInfo columnInfo;
    /**
     * Binds this proxy to its Realm, row, default-value flag and excluded fields. Accessors and
     * the identity methods all go through it.
     */
    private ProxyState<com.norbenia.pttools.data.models.PBDriverApp> proxyState;

    com_norbenia_pttools_data_models_PBDriverAppRealmProxy() {
        // proxyState has to be set before this statement, through realm$injectObjectContext
        // reading the context that newProxyInstance fills; otherwise the call throws
        // NullPointerException. Once construction is finished, the setters stop taking their
        // isUnderConstruction branch and write through the Row directly.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The method runs at most once per proxy. A second call keeps the existing binding instead
        // of rebinding to whatever the shared context holds at that moment.
        if (this.proxyState != null) {
            return;
        }

        // Reads the context that newProxyInstance set just before constructing this proxy. The
        // column info, realm, row, default-value flag and excluded field names all come from that
        // one context.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast relies on the context holding PBDriverApp column info, which newProxyInstance
        // supplies by asking the schema for this class.
        this.columnInfo = (PBDriverAppColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.norbenia.pttools.data.models.PBDriverApp>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$visibleCode() {
        // checkIfValid runs before the row is read, so access to a closed Realm or from the wrong
        // thread fails here rather than reading through a stale row.
        proxyState.getRealm$realm().checkIfValid();
        // No isNull check is needed here. The schema marks visibleCode as required, and both
        // setter branches refuse null.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.visibleCodeColKey);
    }

    @Override
    public void realmSet$visibleCode(String value) {
        // This branch handles values set while the proxy is still being built. They are written
        // only when the context accepted default values; otherwise they are dropped, so they
        // cannot overwrite what the row already holds.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Null is refused in both branches because the column is required. The refusal
                // comes after the accept-default test, so a dropped construction-time value is
                // never checked.
                throw new IllegalArgumentException("Trying to set non-nullable field 'visibleCode' to null.");
            }
            // During construction the write goes through the table with the row's object key and a
            // trailing true, the default-value form of the table write. After construction the
            // plain Row setter is used instead.
            row.getTable().setString(columnInfo.visibleCodeColKey, row.getObjectKey(), value, true);
            return;
        }
        // After construction, the Realm is validated before the null check, so a write to a closed
        // Realm fails with that error even when value is null.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'visibleCode' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.visibleCodeColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$allowsReuseVehicles() {
        proxyState.getRealm$realm().checkIfValid();
        // The column is nullable, and getBoolean returns a primitive that cannot express absence.
        // isNull is therefore checked first: a null cell comes back as null, and a stored false
        // comes back as Boolean.FALSE.
        if (proxyState.getRow$realm().isNull(columnInfo.allowsReuseVehiclesColKey)) {
            return null;
        }
        // The primitive read is autoboxed on return, so callers always receive Boolean.TRUE,
        // Boolean.FALSE or null.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.allowsReuseVehiclesColKey);
    }

    @Override
    public void realmSet$allowsReuseVehicles(Boolean value) {
        // Same construction rules as visibleCode, except that null is a legal value here. Null
        // goes to setNull, so passing null clears the column instead of throwing.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // setNull and setBoolean are separate calls because unboxing a null Boolean for
                // setBoolean would throw NullPointerException.
                row.getTable().setNull(columnInfo.allowsReuseVehiclesColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.allowsReuseVehiclesColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Outside construction, null is also stored as a null cell, so a later
            // realmGet$allowsReuseVehicles returns null rather than false.
            proxyState.getRow$realm().setNull(columnInfo.allowsReuseVehiclesColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.allowsReuseVehiclesColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$allowsManualQRValidation() {
        proxyState.getRealm$realm().checkIfValid();
        // This getter follows the same nullable-Boolean shape as allowsReuseVehicles, as do
        // showOnlyScheduledServices and allowsChangingAssignedVehicle. A change to how nullable
        // Booleans are read has to be repeated in all four.
        if (proxyState.getRow$realm().isNull(columnInfo.allowsManualQRValidationColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.allowsManualQRValidationColKey);
    }

    @Override
    public void realmSet$allowsManualQRValidation(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // A null that arrives during construction with accepted defaults still produces a null
            // cell; it is written, not ignored.
            if (value == null) {
                row.getTable().setNull(columnInfo.allowsManualQRValidationColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.allowsManualQRValidationColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.allowsManualQRValidationColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.allowsManualQRValidationColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$dataRefreshPeriod() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.dataRefreshPeriodColKey)) {
            return null;
        }
        // Realm stores integers as long, and the int cast keeps the low 32 bits. Values written
        // through the Integer setters always fit in an int, so a stored 30 reads back as 30.
        return (int) proxyState.getRow$realm().getLong(columnInfo.dataRefreshPeriodColKey);
    }

    @Override
    public void realmSet$dataRefreshPeriod(Integer value) {
        // This is one of four Integer setters with the same layout (dataRefreshPeriod,
        // localValidationTime, localStartDepartureTime, localEndDepartureTime). Only the column
        // key differs between them.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.dataRefreshPeriodColKey, row.getObjectKey(), true);
            } else {
                // The Integer is unboxed and widened to long for the table write. Null is routed
                // to setNull first, because unboxing it would throw NullPointerException.
                row.getTable().setLong(columnInfo.dataRefreshPeriodColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.dataRefreshPeriodColKey);
        } else {
            // The explicit (long) cast unboxes and widens, so a value of -5 is written as -5L with
            // its sign kept.
            proxyState.getRow$realm().setLong(columnInfo.dataRefreshPeriodColKey, (long) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$localValidationTime() {
        proxyState.getRealm$realm().checkIfValid();
        // A stored 0 reads back as Integer 0. That is distinct from a null cell, which reads back
        // as null, so callers can tell "not set" from zero.
        if (proxyState.getRow$realm().isNull(columnInfo.localValidationTimeColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.localValidationTimeColKey);
    }

    @Override
    public void realmSet$localValidationTime(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.localValidationTimeColKey, row.getObjectKey(), true);
            } else {
                // During construction the value is unboxed straight into setLong. For example, 900
                // is written as 900L with the default-value flag set.
                row.getTable().setLong(columnInfo.localValidationTimeColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.localValidationTimeColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.localValidationTimeColKey, (long) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$localStartDepartureTime() {
        proxyState.getRealm$realm().checkIfValid();
        // Start and end departure times are independent columns. Nothing here relates them, so a
        // start later than the end is stored and returned as given.
        if (proxyState.getRow$realm().isNull(columnInfo.localStartDepartureTimeColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.localStartDepartureTimeColKey);
    }

    @Override
    public void realmSet$localStartDepartureTime(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.localStartDepartureTimeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.localStartDepartureTimeColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.localStartDepartureTimeColKey);
        } else {
            // The Integer is unboxed and widened to long, the same conversion the other Integer
            // setters use.
            proxyState.getRow$realm().setLong(columnInfo.localStartDepartureTimeColKey, (long) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Integer realmGet$localEndDepartureTime() {
        proxyState.getRealm$realm().checkIfValid();
        // Null and non-null cells are told apart exactly as in the other Integer getters, so the
        // start/end pair can each be null independently.
        if (proxyState.getRow$realm().isNull(columnInfo.localEndDepartureTimeColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.localEndDepartureTimeColKey);
    }

    @Override
    public void realmSet$localEndDepartureTime(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.localEndDepartureTimeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.localEndDepartureTimeColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.localEndDepartureTimeColKey);
        } else {
            proxyState.getRow$realm().setLong(columnInfo.localEndDepartureTimeColKey, (long) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$showOnlyScheduledServices() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.showOnlyScheduledServicesColKey)) {
            // A null cell returns null before the boolean read. This matters because
            // showOnlyScheduledServices is optional in the schema.
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.showOnlyScheduledServicesColKey);
    }

    @Override
    public void realmSet$showOnlyScheduledServices(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.showOnlyScheduledServicesColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.showOnlyScheduledServicesColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.showOnlyScheduledServicesColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.showOnlyScheduledServicesColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public com.norbenia.pttools.data.models.PBDriverAppOfflineSync realmGet$offlineSync() {
        proxyState.getRealm$realm().checkIfValid();
        // isNullLink checks the link column itself. An empty link returns null without touching
        // the linked table.
        if (proxyState.getRow$realm().isNullLink(columnInfo.offlineSyncColKey)) {
            return null;
        }
        // getLink yields the linked row's object key, and realm.get wraps it in a
        // PBDriverAppOfflineSync proxy. It passes false for default values and an empty excluded
        // list, so building that proxy does not change the linked row.
        return (com.norbenia.pttools.data.models.PBDriverAppOfflineSync) proxyState.getRealm$realm().get(com.norbenia.pttools.data.models.PBDriverAppOfflineSync.class, proxyState.getRow$realm().getLink(columnInfo.offlineSyncColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$offlineSync(com.norbenia.pttools.data.models.PBDriverAppOfflineSync value) {
        // The Realm is fetched up front because the construction branch may need copyToRealm on
        // it.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Fields named in the excluded set are skipped during construction.
            // createOrUpdateUsingJsonObject puts offlineSync there when the JSON carries it, so
            // the JSON value set afterwards is not preceded by a copied construction-time object.
            if (proxyState.getExcludeFields$realm().contains("offlineSync")) {
                return;
            }
            // An unmanaged object has no row key to link to. It is copied into the Realm first and
            // the managed copy is linked instead; the caller's object itself stays unmanaged.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // Null clears the link rather than pointing it at a row.
                row.nullifyLink(columnInfo.offlineSyncColKey);
            } else {
                // checkValidObject runs before the cast to RealmObjectProxy and the key lookup,
                // both of which need a managed object from this Realm.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.offlineSyncColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Outside construction, an unmanaged value is not copied in. It goes to checkValidObject
        // exactly as passed.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.offlineSyncColKey);
            return;
        }
        proxyState.checkValidObject(value);
        // Only the linked object key is stored. Later reads through realmGet$offlineSync resolve
        // the link again from the column.
        proxyState.getRow$realm().setLink(columnInfo.offlineSyncColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    @Override
    @SuppressWarnings("cast")
    public com.norbenia.pttools.data.models.PBShowBoxOnValidatePassenger realmGet$showBoxOnValidatePassenger() {
        proxyState.getRealm$realm().checkIfValid();
        // This link getter follows the same rules as offlineSync: an empty link yields null, and
        // otherwise a proxy of PBShowBoxOnValidatePassenger is built for the linked key.
        if (proxyState.getRow$realm().isNullLink(columnInfo.showBoxOnValidatePassengerColKey)) {
            return null;
        }
        return (com.norbenia.pttools.data.models.PBShowBoxOnValidatePassenger) proxyState.getRealm$realm().get(com.norbenia.pttools.data.models.PBShowBoxOnValidatePassenger.class, proxyState.getRow$realm().getLink(columnInfo.showBoxOnValidatePassengerColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$showBoxOnValidatePassenger(com.norbenia.pttools.data.models.PBShowBoxOnValidatePassenger value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The name tested here must match the string createOrUpdateUsingJsonObject adds to
            // excludeFields. Otherwise a JSON-supplied value would follow a copied
            // construction-time object.
            if (proxyState.getExcludeFields$realm().contains("showBoxOnValidatePassenger")) {
                return;
            }
            // Copying an unmanaged value into the Realm before linking is what gives it the object
            // key that setLink needs.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.showBoxOnValidatePassengerColKey);
            } else {
                proxyState.checkValidObject(value);
                // The trailing true marks this as the default-value form of the link write, used
                // only while the proxy is under construction.
                row.getTable().setLink(columnInfo.showBoxOnValidatePassengerColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.showBoxOnValidatePassengerColKey);
            return;
        }
        proxyState.checkValidObject(value);
        // After construction, the value must already be managed by this Realm. Unlike the
        // construction branch, no copy is made here.
        proxyState.getRow$realm().setLink(columnInfo.showBoxOnValidatePassengerColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    @Override
    @SuppressWarnings("cast")
    public com.norbenia.pttools.data.models.PBDriverAppUI realmGet$ui() {
        proxyState.getRealm$realm().checkIfValid();
        // An unset ui link reads back as null; otherwise the linked row is wrapped in a
        // PBDriverAppUI proxy.
        if (proxyState.getRow$realm().isNullLink(columnInfo.uiColKey)) {
            return null;
        }
        return (com.norbenia.pttools.data.models.PBDriverAppUI) proxyState.getRealm$realm().get(com.norbenia.pttools.data.models.PBDriverAppUI.class, proxyState.getRow$realm().getLink(columnInfo.uiColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$ui(com.norbenia.pttools.data.models.PBDriverAppUI value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // The literal "ui" has to stay equal to the key createOrUpdateUsingJsonObject places
            // in excludeFields.
            if (proxyState.getExcludeFields$realm().contains("ui")) {
                return;
            }
            // Even a freshly built PBDriverAppUI passed during construction is copied in first, so
            // the row always links to a managed object.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.uiColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.uiColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Setting null removes the link and returns early. checkValidObject is therefore
            // reached only for non-null values.
            proxyState.getRow$realm().nullifyLink(columnInfo.uiColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.uiColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$allowsChangingAssignedVehicle() {
        proxyState.getRealm$realm().checkIfValid();
        // This column comes after the three links in the schema builder. Its key is looked up by
        // name, so that position does not affect reads or writes.
        if (proxyState.getRow$realm().isNull(columnInfo.allowsChangingAssignedVehicleColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.allowsChangingAssignedVehicleColKey);
    }

    @Override
    public void realmSet$allowsChangingAssignedVehicle(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // As with the other nullable Booleans, null during construction produces a null
                // cell and a value produces a flagged default write.
                row.getTable().setNull(columnInfo.allowsChangingAssignedVehicleColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.allowsChangingAssignedVehicleColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.allowsChangingAssignedVehicleColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.allowsChangingAssignedVehicleColKey, value);
        }
    }

    /**
     * Describes the table this proxy expects, with room for twelve persisted and no computed
     * properties. That matches the twelve keys in PBDriverAppColumnInfo.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PBDriverApp", false, 12, 0);
        // The trailing flags are primary key, indexed and required. visibleCode is the only
        // required property, which is why its accessors refuse null and all others accept it.
        builder.addPersistedProperty("", "visibleCode", RealmFieldType.STRING, false, false, true);
        // No property is a primary key or indexed. The table therefore has no key to match
        // existing rows by, which is consistent with insertOrUpdate creating a new row every time.
        builder.addPersistedProperty("", "allowsReuseVehicles", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "allowsManualQRValidation", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "dataRefreshPeriod", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "localValidationTime", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "localStartDepartureTime", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "localEndDepartureTime", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedProperty("", "showOnlyScheduledServices", RealmFieldType.BOOLEAN, false, false, false);
        // Link properties name their target table instead of carrying nullability flags. These
        // OBJECT links are optional, which the getters handle with isNullLink.
        builder.addPersistedLinkProperty("", "offlineSync", RealmFieldType.OBJECT, "PBDriverAppOfflineSync");
        builder.addPersistedLinkProperty("", "showBoxOnValidatePassenger", RealmFieldType.OBJECT, "PBShowBoxOnValidatePassenger");
        builder.addPersistedLinkProperty("", "ui", RealmFieldType.OBJECT, "PBDriverAppUI");
        builder.addPersistedProperty("", "allowsChangingAssignedVehicle", RealmFieldType.BOOLEAN, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Always returns the instance built at class load, so it is never null and is shared by
        // every caller.
        return expectedObjectSchemaInfo;
    }

    public static PBDriverAppColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Each call builds a new column info and resolves all twelve keys again by name from the
        // given schema.
        return new PBDriverAppColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        // The table name used in the schema builder, addColumnDetails lookups and ClassNameHelper
        // all repeat this literal. They have to stay in agreement.
        return "PBDriverApp";
    }

    public static final class ClassNameHelper {
        /**
         * Gives the table name as a compile-time constant. It must match getSimpleClassName and
         * the schema builder.
         */
        public static final String INTERNAL_CLASS_NAME = "PBDriverApp";
    }

    /**
     * Creates a new managed object and fills only the keys present in json. Absent keys keep what
     * the construction phase wrote, while a key holding JSON null sets the field to null, which
     * for visibleCode throws IllegalArgumentException. The update flag is used only in the nested
     * link calls.
     */
    public static com.norbenia.pttools.data.models.PBDriverApp createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update)
        throws JSONException {
        // Collects the link keys present in the JSON so that object creation skips their
        // construction-time values. A capacity of 3 covers the three link fields.
        final List<String> excludeFields = new ArrayList<String>(3);
        if (json.has("offlineSync")) {
            excludeFields.add("offlineSync");
        }
        if (json.has("showBoxOnValidatePassenger")) {
            excludeFields.add("showBoxOnValidatePassenger");
        }
        if (json.has("ui")) {
            excludeFields.add("ui");
        }
        // The true argument lets construction-time values reach the row, except for the fields
        // named in excludeFields. Every set below happens after construction and writes straight
        // to the row.
        com.norbenia.pttools.data.models.PBDriverApp obj = realm.createObjectInternal(com.norbenia.pttools.data.models.PBDriverApp.class, true, excludeFields);

        final com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) obj;
        if (json.has("visibleCode")) {
            // isNull separates an explicit JSON null from a value. The typed getters that follow
            // throw JSONException for values they cannot convert, and getInt truncates a number
            // such as 12.9 to 12.
            if (json.isNull("visibleCode")) {
                objProxy.realmSet$visibleCode(null);
            } else {
                objProxy.realmSet$visibleCode((String) json.getString("visibleCode"));
            }
        }
        if (json.has("allowsReuseVehicles")) {
            if (json.isNull("allowsReuseVehicles")) {
                objProxy.realmSet$allowsReuseVehicles(null);
            } else {
                // A JSON value that is not a boolean and not the strings "true" or "false" makes
                // getBoolean throw JSONException. In that case the object is left partly filled.
                objProxy.realmSet$allowsReuseVehicles((boolean) json.getBoolean("allowsReuseVehicles"));
            }
        }
        if (json.has("allowsManualQRValidation")) {
            if (json.isNull("allowsManualQRValidation")) {
                objProxy.realmSet$allowsManualQRValidation(null);
            } else {
                objProxy.realmSet$allowsManualQRValidation((boolean) json.getBoolean("allowsManualQRValidation"));
            }
        }
        if (json.has("dataRefreshPeriod")) {
            if (json.isNull("dataRefreshPeriod")) {
                objProxy.realmSet$dataRefreshPeriod(null);
            } else {
                objProxy.realmSet$dataRefreshPeriod((int) json.getInt("dataRefreshPeriod"));
            }
        }
        if (json.has("localValidationTime")) {
            if (json.isNull("localValidationTime")) {
                objProxy.realmSet$localValidationTime(null);
            } else {
                objProxy.realmSet$localValidationTime((int) json.getInt("localValidationTime"));
            }
        }
        if (json.has("localStartDepartureTime")) {
            if (json.isNull("localStartDepartureTime")) {
                objProxy.realmSet$localStartDepartureTime(null);
            } else {
                objProxy.realmSet$localStartDepartureTime((int) json.getInt("localStartDepartureTime"));
            }
        }
        if (json.has("localEndDepartureTime")) {
            if (json.isNull("localEndDepartureTime")) {
                objProxy.realmSet$localEndDepartureTime(null);
            } else {
                objProxy.realmSet$localEndDepartureTime((int) json.getInt("localEndDepartureTime"));
            }
        }
        if (json.has("showOnlyScheduledServices")) {
            if (json.isNull("showOnlyScheduledServices")) {
                objProxy.realmSet$showOnlyScheduledServices(null);
            } else {
                objProxy.realmSet$showOnlyScheduledServices((boolean) json.getBoolean("showOnlyScheduledServices"));
            }
        }
        if (json.has("offlineSync")) {
            if (json.isNull("offlineSync")) {
                objProxy.realmSet$offlineSync(null);
            } else {
                // A nested JSON object is turned into a managed PBDriverAppOfflineSync by that
                // class's own JSON method, passing update along, and then linked. A non-object
                // value makes getJSONObject throw JSONException.
                com.norbenia.pttools.data.models.PBDriverAppOfflineSync offlineSyncObj = com_norbenia_pttools_data_models_PBDriverAppOfflineSyncRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("offlineSync"), update);
                objProxy.realmSet$offlineSync(offlineSyncObj);
            }
        }
        if (json.has("showBoxOnValidatePassenger")) {
            if (json.isNull("showBoxOnValidatePassenger")) {
                objProxy.realmSet$showBoxOnValidatePassenger(null);
            } else {
                com.norbenia.pttools.data.models.PBShowBoxOnValidatePassenger showBoxOnValidatePassengerObj = com_norbenia_pttools_data_models_PBShowBoxOnValidatePassengerRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("showBoxOnValidatePassenger"), update);
                objProxy.realmSet$showBoxOnValidatePassenger(showBoxOnValidatePassengerObj);
            }
        }
        if (json.has("ui")) {
            if (json.isNull("ui")) {
                objProxy.realmSet$ui(null);
            } else {
                // The nested ui object is built with the same realm and update flag. It is managed
                // by the time realmSet$ui links it.
                com.norbenia.pttools.data.models.PBDriverAppUI uiObj = com_norbenia_pttools_data_models_PBDriverAppUIRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("ui"), update);
                objProxy.realmSet$ui(uiObj);
            }
        }
        if (json.has("allowsChangingAssignedVehicle")) {
            if (json.isNull("allowsChangingAssignedVehicle")) {
                objProxy.realmSet$allowsChangingAssignedVehicle(null);
            } else {
                objProxy.realmSet$allowsChangingAssignedVehicle((boolean) json.getBoolean("allowsChangingAssignedVehicle"));
            }
        }
        // obj is the managed object from createObjectInternal, so every set above has already been
        // written to the row.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged PBDriverApp, then copies it into the
     * Realm in one step at the end. The reader must be positioned at the object's opening brace,
     * and stream errors surface as IOException.
     */
    @SuppressWarnings("cast")
    public static com.norbenia.pttools.data.models.PBDriverApp createUsingJsonStream(Realm realm,
            JsonReader reader) throws IOException {
        final com.norbenia.pttools.data.models.PBDriverApp obj = new com.norbenia.pttools.data.models.PBDriverApp();
        final com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("visibleCode")) {
                // peek decides between reading a value and consuming a JSON null. skipValue is
                // needed in the null branch so the reader moves past the null token before the
                // next name is read.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$visibleCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$visibleCode(null);
                }
            } else if (name.equals("allowsReuseVehicles")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$allowsReuseVehicles((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$allowsReuseVehicles(null);
                }
            } else if (name.equals("allowsManualQRValidation")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$allowsManualQRValidation((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$allowsManualQRValidation(null);
                }
            } else if (name.equals("dataRefreshPeriod")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt throws NumberFormatException when the number is not exactly
                    // representable as an int; for example, 1.5 is refused rather than truncated.
                    objProxy.realmSet$dataRefreshPeriod((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$dataRefreshPeriod(null);
                }
            } else if (name.equals("localValidationTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$localValidationTime((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$localValidationTime(null);
                }
            } else if (name.equals("localStartDepartureTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$localStartDepartureTime((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$localStartDepartureTime(null);
                }
            } else if (name.equals("localEndDepartureTime")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$localEndDepartureTime((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$localEndDepartureTime(null);
                }
            } else if (name.equals("showOnlyScheduledServices")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$showOnlyScheduledServices((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$showOnlyScheduledServices(null);
                }
            } else if (name.equals("offlineSync")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$offlineSync(null);
                } else {
                    // The nested reader call consumes the entire nested object, so the loop
                    // resumes at the next name of this object.
                    com.norbenia.pttools.data.models.PBDriverAppOfflineSync offlineSyncObj = com_norbenia_pttools_data_models_PBDriverAppOfflineSyncRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$offlineSync(offlineSyncObj);
                }
            } else if (name.equals("showBoxOnValidatePassenger")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$showBoxOnValidatePassenger(null);
                } else {
                    com.norbenia.pttools.data.models.PBShowBoxOnValidatePassenger showBoxOnValidatePassengerObj = com_norbenia_pttools_data_models_PBShowBoxOnValidatePassengerRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$showBoxOnValidatePassenger(showBoxOnValidatePassengerObj);
                }
            } else if (name.equals("ui")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$ui(null);
                } else {
                    com.norbenia.pttools.data.models.PBDriverAppUI uiObj = com_norbenia_pttools_data_models_PBDriverAppUIRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$ui(uiObj);
                }
            } else if (name.equals("allowsChangingAssignedVehicle")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$allowsChangingAssignedVehicle((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$allowsChangingAssignedVehicle(null);
                }
            } else {
                // Unknown names are skipped together with their whole value, including nested
                // objects or arrays, so extra JSON keys are tolerated.
                reader.skipValue();
            }
        }
        // endObject requires that every member was consumed. The loop guarantees this by reading
        // or skipping each value.
        reader.endObject();
        // copyToRealm writes the assembled object and its linked objects and returns the managed
        // copy. The local obj itself remains unmanaged.
        return realm.copyToRealm(obj);
    }

    static com_norbenia_pttools_data_models_PBDriverAppRealmProxy newProxyInstance(BaseRealm realm,
            Row row) {
        // Default values are not applied to the new proxy
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // false turns off construction-time values and the empty list excludes nothing. Setter
        // calls made while the proxy is built therefore leave the existing row's values untouched.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBDriverApp.class), false, Collections.<String> emptyList());
        io.realm.com_norbenia_pttools_data_models_PBDriverAppRealmProxy obj = new io.realm.com_norbenia_pttools_data_models_PBDriverAppRealmProxy();
        // The context is cleared right after construction, so a later proxy construction cannot
        // pick up this row by mistake.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed PBDriverApp for object in one of three ways: it reuses object when it
     * already lives in this Realm file on this thread, reuses an earlier copy recorded in cache,
     * or otherwise makes a full copy.
     */
    public static com.norbenia.pttools.data.models.PBDriverApp copyOrUpdate(Realm realm,
            PBDriverAppColumnInfo columnInfo, com.norbenia.pttools.data.models.PBDriverApp object,
            boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only live managed proxies take this shortcut. Frozen and unmanaged objects fall through
        // to the cache lookup and a full copy.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // Thread ids are compared first, so a proxy from another thread fails with
            // IllegalArgumentException even when it belongs to the same file.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                    " threads cannot be copied into this Realm instance.");
            }
            // Same file and same thread means object is already a row here, so it is returned
            // unchanged. A managed object from a different file on this thread is copied instead.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Within one copy operation, the cache maps source objects to their managed copies. An
        // object reached twice, directly or through links, yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.norbenia.pttools.data.models.PBDriverApp) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    public static com.norbenia.pttools.data.models.PBDriverApp copy(Realm realm,
            PBDriverAppColumnInfo columnInfo, com.norbenia.pttools.data.models.PBDriverApp newObject,
            boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // copy repeats the cache lookup because it can be entered directly, not only through
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.norbenia.pttools.data.models.PBDriverApp) cachedRealmObject;
        }

        // Values are read through the accessor interface, so newObject may be an unmanaged model
        // or a proxy from a frozen or other Realm.
        final com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface newObjectProxy = (com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) newObject;

        Table table = realm.getTable(com.norbenia.pttools.data.models.PBDriverApp.class);
        // The builder gathers plain column values and creates the row with all of them in a single
        // createNewObject call. flags are handed through to it unchanged.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.visibleCodeColKey, newObjectProxy.realmGet$visibleCode());
        // Boxed values are passed as is, null included. A null Boolean or Integer in the source is
        // therefore reflected in the new row.
        builder.addBoolean(columnInfo.allowsReuseVehiclesColKey, newObjectProxy.realmGet$allowsReuseVehicles());
        builder.addBoolean(columnInfo.allowsManualQRValidationColKey, newObjectProxy.realmGet$allowsManualQRValidation());
        builder.addInteger(columnInfo.dataRefreshPeriodColKey, newObjectProxy.realmGet$dataRefreshPeriod());
        builder.addInteger(columnInfo.localValidationTimeColKey, newObjectProxy.realmGet$localValidationTime());
        builder.addInteger(columnInfo.localStartDepartureTimeColKey, newObjectProxy.realmGet$localStartDepartureTime());
        builder.addInteger(columnInfo.localEndDepartureTimeColKey, newObjectProxy.realmGet$localEndDepartureTime());
        builder.addBoolean(columnInfo.showOnlyScheduledServicesColKey, newObjectProxy.realmGet$showOnlyScheduledServices());
        builder.addBoolean(columnInfo.allowsChangingAssignedVehicleColKey, newObjectProxy.realmGet$allowsChangingAssignedVehicle());

        // Create the underlying object and cache it before setting any object references
        // This will allow us to break any circular dependencies by using the object cache.
        com_norbenia_pttools_data_models_PBDriverAppRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Registering the copy before any link is followed means a link chain that leads back to
        // newObject finds this proxy instead of copying again.
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects
        com.norbenia.pttools.data.models.PBDriverAppOfflineSync offlineSyncObj = newObjectProxy.realmGet$offlineSync();
        // A null link in the source explicitly clears the link on the copy.
        if (offlineSyncObj == null) {
            realmObjectCopy.realmSet$offlineSync(null);
        } else {
            com.norbenia.pttools.data.models.PBDriverAppOfflineSync cachePBDriverAppOfflineSync = (com.norbenia.pttools.data.models.PBDriverAppOfflineSync) cache.get(offlineSyncObj);
            // A cache hit means the linked object was already copied in this operation, possibly
            // as part of a cycle. The existing copy is linked rather than making a second row.
            if (cachePBDriverAppOfflineSync != null) {
                realmObjectCopy.realmSet$offlineSync(cachePBDriverAppOfflineSync);
            } else {
                // On a miss, the linked object goes through its own copyOrUpdate with the same
                // cache, flags and update value. realmObjectCopy is past construction, so its
                // setter requires the managed result that call returns.
                realmObjectCopy.realmSet$offlineSync(com_norbenia_pttools_data_models_PBDriverAppOfflineSyncRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBDriverAppOfflineSyncRealmProxy.PBDriverAppOfflineSyncColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBDriverAppOfflineSync.class), offlineSyncObj, update, cache, flags));
            }
        }

        com.norbenia.pttools.data.models.PBShowBoxOnValidatePassenger showBoxOnValidatePassengerObj = newObjectProxy.realmGet$showBoxOnValidatePassenger();
        if (showBoxOnValidatePassengerObj == null) {
            realmObjectCopy.realmSet$showBoxOnValidatePassenger(null);
        } else {
            // The showBoxOnValidatePassenger link follows the same three cases: a null source
            // link, a cached copy, or a recursive copyOrUpdate.
            com.norbenia.pttools.data.models.PBShowBoxOnValidatePassenger cachePBShowBoxOnValidatePassenger = (com.norbenia.pttools.data.models.PBShowBoxOnValidatePassenger) cache.get(showBoxOnValidatePassengerObj);
            if (cachePBShowBoxOnValidatePassenger != null) {
                realmObjectCopy.realmSet$showBoxOnValidatePassenger(cachePBShowBoxOnValidatePassenger);
            } else {
                realmObjectCopy.realmSet$showBoxOnValidatePassenger(com_norbenia_pttools_data_models_PBShowBoxOnValidatePassengerRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBShowBoxOnValidatePassengerRealmProxy.PBShowBoxOnValidatePassengerColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBShowBoxOnValidatePassenger.class), showBoxOnValidatePassengerObj, update, cache, flags));
            }
        }

        com.norbenia.pttools.data.models.PBDriverAppUI uiObj = newObjectProxy.realmGet$ui();
        if (uiObj == null) {
            realmObjectCopy.realmSet$ui(null);
        } else {
            com.norbenia.pttools.data.models.PBDriverAppUI cachePBDriverAppUI = (com.norbenia.pttools.data.models.PBDriverAppUI) cache.get(uiObj);
            if (cachePBDriverAppUI != null) {
                realmObjectCopy.realmSet$ui(cachePBDriverAppUI);
            } else {
                // The ui target is resolved last. It can therefore reuse copies made while
                // resolving the two earlier links.
                realmObjectCopy.realmSet$ui(com_norbenia_pttools_data_models_PBDriverAppUIRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBDriverAppUIRealmProxy.PBDriverAppUIColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBDriverAppUI.class), uiObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes object as a new row through direct native table calls and returns its object key.
     * Links are written through a recursive insert on the linked classes, and cache maps every
     * handled object to its key.
     */
    public static long insert(Realm realm, com.norbenia.pttools.data.models.PBDriverApp object, Map<RealmModel,Long> cache) {
        // A live proxy already stored in this Realm file needs no new row. Its existing key is
        // returned and nothing is written.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(com.norbenia.pttools.data.models.PBDriverApp.class);
        // The native table pointer and column info are fetched once and reused for every column
        // write below.
        long tableNativePtr = table.getNativePtr();
        PBDriverAppColumnInfo columnInfo = (PBDriverAppColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBDriverApp.class);
        // The row is created and its key cached before any link is followed. A linked object that
        // points back to this one then finds the key instead of inserting again.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$visibleCode = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$visibleCode();
        // Null values are skipped rather than written, leaving the new row's initial cell value.
        // The trailing false marks these as ordinary writes, not default values.
        if (realmGet$visibleCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.visibleCodeColKey, objKey, realmGet$visibleCode, false);
        }
        Boolean realmGet$allowsReuseVehicles = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$allowsReuseVehicles();
        if (realmGet$allowsReuseVehicles != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowsReuseVehiclesColKey, objKey, realmGet$allowsReuseVehicles, false);
        }
        Boolean realmGet$allowsManualQRValidation = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$allowsManualQRValidation();
        if (realmGet$allowsManualQRValidation != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowsManualQRValidationColKey, objKey, realmGet$allowsManualQRValidation, false);
        }
        Integer realmGet$dataRefreshPeriod = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$dataRefreshPeriod();
        // A null Integer is skipped. A non-null one is unboxed to long for nativeSetLong, so a
        // dataRefreshPeriod of 60 is stored as 60L.
        if (realmGet$dataRefreshPeriod != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dataRefreshPeriodColKey, objKey, realmGet$dataRefreshPeriod, false);
        }
        Integer realmGet$localValidationTime = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$localValidationTime();
        if (realmGet$localValidationTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.localValidationTimeColKey, objKey, realmGet$localValidationTime, false);
        }
        Integer realmGet$localStartDepartureTime = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$localStartDepartureTime();
        if (realmGet$localStartDepartureTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.localStartDepartureTimeColKey, objKey, realmGet$localStartDepartureTime, false);
        }
        Integer realmGet$localEndDepartureTime = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$localEndDepartureTime();
        if (realmGet$localEndDepartureTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.localEndDepartureTimeColKey, objKey, realmGet$localEndDepartureTime, false);
        }
        Boolean realmGet$showOnlyScheduledServices = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$showOnlyScheduledServices();
        if (realmGet$showOnlyScheduledServices != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.showOnlyScheduledServicesColKey, objKey, realmGet$showOnlyScheduledServices, false);
        }

        com.norbenia.pttools.data.models.PBDriverAppOfflineSync offlineSyncObj = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$offlineSync();
        if (offlineSyncObj != null) {
            // Only a cache miss triggers a recursive insert, and the key it returns is the one
            // that gets linked. An object linked from several places is therefore inserted once.
            Long cacheOfflineSync = cache.get(offlineSyncObj);
            if (cacheOfflineSync == null) {
                cacheOfflineSync = com_norbenia_pttools_data_models_PBDriverAppOfflineSyncRealmProxy.insert(realm, offlineSyncObj, cache);
            }
            // A null link is skipped, so the link column keeps the empty state of a freshly
            // created row.
            Table.nativeSetLink(tableNativePtr, columnInfo.offlineSyncColKey, objKey, cacheOfflineSync, false);
        }

        com.norbenia.pttools.data.models.PBShowBoxOnValidatePassenger showBoxOnValidatePassengerObj = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$showBoxOnValidatePassenger();
        if (showBoxOnValidatePassengerObj != null) {
            Long cacheShowBoxOnValidatePassenger = cache.get(showBoxOnValidatePassengerObj);
            if (cacheShowBoxOnValidatePassenger == null) {
                cacheShowBoxOnValidatePassenger = com_norbenia_pttools_data_models_PBShowBoxOnValidatePassengerRealmProxy.insert(realm, showBoxOnValidatePassengerObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.showBoxOnValidatePassengerColKey, objKey, cacheShowBoxOnValidatePassenger, false);
        }

        com.norbenia.pttools.data.models.PBDriverAppUI uiObj = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$ui();
        if (uiObj != null) {
            Long cacheui = cache.get(uiObj);
            if (cacheui == null) {
                cacheui = com_norbenia_pttools_data_models_PBDriverAppUIRealmProxy.insert(realm, uiObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.uiColKey, objKey, cacheui, false);
        }
        Boolean realmGet$allowsChangingAssignedVehicle = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$allowsChangingAssignedVehicle();
        if (realmGet$allowsChangingAssignedVehicle != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowsChangingAssignedVehicleColKey, objKey, realmGet$allowsChangingAssignedVehicle, false);
        }
        // The key returned here is also stored in cache, so a caller linking to this object can
        // reuse it.
        return objKey;
    }

    /**
     * Bulk form of insert. The table pointer and column info are fetched once for the whole batch,
     * and all objects share one cache.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.norbenia.pttools.data.models.PBDriverApp.class);
        long tableNativePtr = table.getNativePtr();
        PBDriverAppColumnInfo columnInfo = (PBDriverAppColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBDriverApp.class);
        com.norbenia.pttools.data.models.PBDriverApp object = null;
        while (objects.hasNext()) {
            object = (com.norbenia.pttools.data.models.PBDriverApp) objects.next();
            // An object already in cache was handled earlier, either as a duplicate in the
            // iterator or as a link target of a previous object, so it is not inserted twice.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // A managed object of this Realm file is recorded with its existing key, so later
                // links to it reuse that row instead of creating a new one.
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            // From here on the per-object steps match the single-object insert: create the row,
            // cache its key, write non-null columns, then resolve links.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$visibleCode = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$visibleCode();
            if (realmGet$visibleCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.visibleCodeColKey, objKey, realmGet$visibleCode, false);
            }
            Boolean realmGet$allowsReuseVehicles = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$allowsReuseVehicles();
            if (realmGet$allowsReuseVehicles != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.allowsReuseVehiclesColKey, objKey, realmGet$allowsReuseVehicles, false);
            }
            Boolean realmGet$allowsManualQRValidation = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$allowsManualQRValidation();
            if (realmGet$allowsManualQRValidation != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.allowsManualQRValidationColKey, objKey, realmGet$allowsManualQRValidation, false);
            }
            Integer realmGet$dataRefreshPeriod = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$dataRefreshPeriod();
            if (realmGet$dataRefreshPeriod != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.dataRefreshPeriodColKey, objKey, realmGet$dataRefreshPeriod, false);
            }
            Integer realmGet$localValidationTime = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$localValidationTime();
            if (realmGet$localValidationTime != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.localValidationTimeColKey, objKey, realmGet$localValidationTime, false);
            }
            Integer realmGet$localStartDepartureTime = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$localStartDepartureTime();
            if (realmGet$localStartDepartureTime != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.localStartDepartureTimeColKey, objKey, realmGet$localStartDepartureTime, false);
            }
            Integer realmGet$localEndDepartureTime = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$localEndDepartureTime();
            if (realmGet$localEndDepartureTime != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.localEndDepartureTimeColKey, objKey, realmGet$localEndDepartureTime, false);
            }
            Boolean realmGet$showOnlyScheduledServices = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$showOnlyScheduledServices();
            if (realmGet$showOnlyScheduledServices != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.showOnlyScheduledServicesColKey, objKey, realmGet$showOnlyScheduledServices, false);
            }

            com.norbenia.pttools.data.models.PBDriverAppOfflineSync offlineSyncObj = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$offlineSync();
            if (offlineSyncObj != null) {
                Long cacheOfflineSync = cache.get(offlineSyncObj);
                if (cacheOfflineSync == null) {
                    // The linked object is inserted with the same shared cache, so offlineSync
                    // targets shared by several objects in the batch end up as one row.
                    cacheOfflineSync = com_norbenia_pttools_data_models_PBDriverAppOfflineSyncRealmProxy.insert(realm, offlineSyncObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.offlineSyncColKey, objKey, cacheOfflineSync, false);
            }

            com.norbenia.pttools.data.models.PBShowBoxOnValidatePassenger showBoxOnValidatePassengerObj = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$showBoxOnValidatePassenger();
            if (showBoxOnValidatePassengerObj != null) {
                Long cacheShowBoxOnValidatePassenger = cache.get(showBoxOnValidatePassengerObj);
                if (cacheShowBoxOnValidatePassenger == null) {
                    cacheShowBoxOnValidatePassenger = com_norbenia_pttools_data_models_PBShowBoxOnValidatePassengerRealmProxy.insert(realm, showBoxOnValidatePassengerObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.showBoxOnValidatePassengerColKey, objKey, cacheShowBoxOnValidatePassenger, false);
            }

            com.norbenia.pttools.data.models.PBDriverAppUI uiObj = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$ui();
            if (uiObj != null) {
                Long cacheui = cache.get(uiObj);
                if (cacheui == null) {
                    cacheui = com_norbenia_pttools_data_models_PBDriverAppUIRealmProxy.insert(realm, uiObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.uiColKey, objKey, cacheui, false);
            }
            Boolean realmGet$allowsChangingAssignedVehicle = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$allowsChangingAssignedVehicle();
            if (realmGet$allowsChangingAssignedVehicle != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.allowsChangingAssignedVehicleColKey, objKey, realmGet$allowsChangingAssignedVehicle, false);
            }
        }
    }

    /**
     * Same path as insert, except that every column is written even when its value is null: null
     * fields become null cells and null links are cleared. Links are resolved with the linked
     * class's insertOrUpdate, and a new row is still created for each object that is not already
     * in this file.
     */
    public static long insertOrUpdate(Realm realm, com.norbenia.pttools.data.models.PBDriverApp object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(com.norbenia.pttools.data.models.PBDriverApp.class);
        long tableNativePtr = table.getNativePtr();
        PBDriverAppColumnInfo columnInfo = (PBDriverAppColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBDriverApp.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$visibleCode = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$visibleCode();
        if (realmGet$visibleCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.visibleCodeColKey, objKey, realmGet$visibleCode, false);
        } else {
            // Null is written explicitly instead of skipped, so the stored cell matches the source
            // value regardless of what the new row held at creation.
            Table.nativeSetNull(tableNativePtr, columnInfo.visibleCodeColKey, objKey, false);
        }
        Boolean realmGet$allowsReuseVehicles = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$allowsReuseVehicles();
        if (realmGet$allowsReuseVehicles != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowsReuseVehiclesColKey, objKey, realmGet$allowsReuseVehicles, false);
        } else {
            // The same explicit-null rule applies to every nullable Boolean and Integer below.
            Table.nativeSetNull(tableNativePtr, columnInfo.allowsReuseVehiclesColKey, objKey, false);
        }
        Boolean realmGet$allowsManualQRValidation = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$allowsManualQRValidation();
        if (realmGet$allowsManualQRValidation != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowsManualQRValidationColKey, objKey, realmGet$allowsManualQRValidation, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.allowsManualQRValidationColKey, objKey, false);
        }
        Integer realmGet$dataRefreshPeriod = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$dataRefreshPeriod();
        if (realmGet$dataRefreshPeriod != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.dataRefreshPeriodColKey, objKey, realmGet$dataRefreshPeriod, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.dataRefreshPeriodColKey, objKey, false);
        }
        Integer realmGet$localValidationTime = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$localValidationTime();
        if (realmGet$localValidationTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.localValidationTimeColKey, objKey, realmGet$localValidationTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.localValidationTimeColKey, objKey, false);
        }
        Integer realmGet$localStartDepartureTime = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$localStartDepartureTime();
        if (realmGet$localStartDepartureTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.localStartDepartureTimeColKey, objKey, realmGet$localStartDepartureTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.localStartDepartureTimeColKey, objKey, false);
        }
        Integer realmGet$localEndDepartureTime = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$localEndDepartureTime();
        if (realmGet$localEndDepartureTime != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.localEndDepartureTimeColKey, objKey, realmGet$localEndDepartureTime, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.localEndDepartureTimeColKey, objKey, false);
        }
        Boolean realmGet$showOnlyScheduledServices = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$showOnlyScheduledServices();
        if (realmGet$showOnlyScheduledServices != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.showOnlyScheduledServicesColKey, objKey, realmGet$showOnlyScheduledServices, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.showOnlyScheduledServicesColKey, objKey, false);
        }

        com.norbenia.pttools.data.models.PBDriverAppOfflineSync offlineSyncObj = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$offlineSync();
        if (offlineSyncObj != null) {
            Long cacheOfflineSync = cache.get(offlineSyncObj);
            if (cacheOfflineSync == null) {
                // A cache miss hands the nested object to the update variant of the linked class,
                // not its plain insert.
                cacheOfflineSync = com_norbenia_pttools_data_models_PBDriverAppOfflineSyncRealmProxy.insertOrUpdate(realm, offlineSyncObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.offlineSyncColKey, objKey, cacheOfflineSync, false);
        } else {
            // nativeNullifyLink clears the link column when the source has no linked object.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.offlineSyncColKey, objKey);
        }

        com.norbenia.pttools.data.models.PBShowBoxOnValidatePassenger showBoxOnValidatePassengerObj = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$showBoxOnValidatePassenger();
        if (showBoxOnValidatePassengerObj != null) {
            Long cacheShowBoxOnValidatePassenger = cache.get(showBoxOnValidatePassengerObj);
            if (cacheShowBoxOnValidatePassenger == null) {
                cacheShowBoxOnValidatePassenger = com_norbenia_pttools_data_models_PBShowBoxOnValidatePassengerRealmProxy.insertOrUpdate(realm, showBoxOnValidatePassengerObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.showBoxOnValidatePassengerColKey, objKey, cacheShowBoxOnValidatePassenger, false);
        } else {
            // With no showBoxOnValidatePassenger in the source, the link is cleared just as
            // offlineSync is.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.showBoxOnValidatePassengerColKey, objKey);
        }

        com.norbenia.pttools.data.models.PBDriverAppUI uiObj = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$ui();
        if (uiObj != null) {
            Long cacheui = cache.get(uiObj);
            if (cacheui == null) {
                cacheui = com_norbenia_pttools_data_models_PBDriverAppUIRealmProxy.insertOrUpdate(realm, uiObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.uiColKey, objKey, cacheui, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.uiColKey, objKey);
        }
        Boolean realmGet$allowsChangingAssignedVehicle = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$allowsChangingAssignedVehicle();
        if (realmGet$allowsChangingAssignedVehicle != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowsChangingAssignedVehicleColKey, objKey, realmGet$allowsChangingAssignedVehicle, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.allowsChangingAssignedVehicleColKey, objKey, false);
        }
        // The returned key is the newly created row's key, also recorded in cache for later links.
        return objKey;
    }

    /**
     * Bulk form of insertOrUpdate, with the same skip rules as the bulk insert: objects already in
     * cache or already stored in this file are not written again.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.norbenia.pttools.data.models.PBDriverApp.class);
        long tableNativePtr = table.getNativePtr();
        PBDriverAppColumnInfo columnInfo = (PBDriverAppColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBDriverApp.class);
        com.norbenia.pttools.data.models.PBDriverApp object = null;
        while (objects.hasNext()) {
            object = (com.norbenia.pttools.data.models.PBDriverApp) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long objKey = OsObject.createRow(table);
            // The key is cached before links are followed, so a later object in the batch that
            // links here reuses this row.
            cache.put(object, objKey);
            String realmGet$visibleCode = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$visibleCode();
            if (realmGet$visibleCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.visibleCodeColKey, objKey, realmGet$visibleCode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.visibleCodeColKey, objKey, false);
            }
            Boolean realmGet$allowsReuseVehicles = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$allowsReuseVehicles();
            if (realmGet$allowsReuseVehicles != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.allowsReuseVehiclesColKey, objKey, realmGet$allowsReuseVehicles, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.allowsReuseVehiclesColKey, objKey, false);
            }
            Boolean realmGet$allowsManualQRValidation = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$allowsManualQRValidation();
            if (realmGet$allowsManualQRValidation != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.allowsManualQRValidationColKey, objKey, realmGet$allowsManualQRValidation, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.allowsManualQRValidationColKey, objKey, false);
            }
            Integer realmGet$dataRefreshPeriod = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$dataRefreshPeriod();
            if (realmGet$dataRefreshPeriod != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.dataRefreshPeriodColKey, objKey, realmGet$dataRefreshPeriod, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.dataRefreshPeriodColKey, objKey, false);
            }
            Integer realmGet$localValidationTime = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$localValidationTime();
            if (realmGet$localValidationTime != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.localValidationTimeColKey, objKey, realmGet$localValidationTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.localValidationTimeColKey, objKey, false);
            }
            Integer realmGet$localStartDepartureTime = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$localStartDepartureTime();
            if (realmGet$localStartDepartureTime != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.localStartDepartureTimeColKey, objKey, realmGet$localStartDepartureTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.localStartDepartureTimeColKey, objKey, false);
            }
            Integer realmGet$localEndDepartureTime = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$localEndDepartureTime();
            if (realmGet$localEndDepartureTime != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.localEndDepartureTimeColKey, objKey, realmGet$localEndDepartureTime, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.localEndDepartureTimeColKey, objKey, false);
            }
            Boolean realmGet$showOnlyScheduledServices = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$showOnlyScheduledServices();
            if (realmGet$showOnlyScheduledServices != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.showOnlyScheduledServicesColKey, objKey, realmGet$showOnlyScheduledServices, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.showOnlyScheduledServicesColKey, objKey, false);
            }

            com.norbenia.pttools.data.models.PBDriverAppOfflineSync offlineSyncObj = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$offlineSync();
            if (offlineSyncObj != null) {
                Long cacheOfflineSync = cache.get(offlineSyncObj);
                if (cacheOfflineSync == null) {
                    cacheOfflineSync = com_norbenia_pttools_data_models_PBDriverAppOfflineSyncRealmProxy.insertOrUpdate(realm, offlineSyncObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.offlineSyncColKey, objKey, cacheOfflineSync, false);
            } else {
                // Null links are cleared for every object in the batch, matching the single-object
                // form.
                Table.nativeNullifyLink(tableNativePtr, columnInfo.offlineSyncColKey, objKey);
            }

            com.norbenia.pttools.data.models.PBShowBoxOnValidatePassenger showBoxOnValidatePassengerObj = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$showBoxOnValidatePassenger();
            if (showBoxOnValidatePassengerObj != null) {
                Long cacheShowBoxOnValidatePassenger = cache.get(showBoxOnValidatePassengerObj);
                if (cacheShowBoxOnValidatePassenger == null) {
                    cacheShowBoxOnValidatePassenger = com_norbenia_pttools_data_models_PBShowBoxOnValidatePassengerRealmProxy.insertOrUpdate(realm, showBoxOnValidatePassengerObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.showBoxOnValidatePassengerColKey, objKey, cacheShowBoxOnValidatePassenger, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.showBoxOnValidatePassengerColKey, objKey);
            }

            com.norbenia.pttools.data.models.PBDriverAppUI uiObj = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$ui();
            if (uiObj != null) {
                Long cacheui = cache.get(uiObj);
                if (cacheui == null) {
                    cacheui = com_norbenia_pttools_data_models_PBDriverAppUIRealmProxy.insertOrUpdate(realm, uiObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.uiColKey, objKey, cacheui, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.uiColKey, objKey);
            }
            Boolean realmGet$allowsChangingAssignedVehicle = ((com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) object).realmGet$allowsChangingAssignedVehicle();
            if (realmGet$allowsChangingAssignedVehicle != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.allowsChangingAssignedVehicleColKey, objKey, realmGet$allowsChangingAssignedVehicle, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.allowsChangingAssignedVehicleColKey, objKey, false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links to at most maxDepth levels.
     * cache maps each managed source to its unmanaged copy and the shallowest depth at which that
     * copy was filled.
     */
    public static com.norbenia.pttools.data.models.PBDriverApp createDetachedCopy(com.norbenia.pttools.data.models.PBDriverApp realmObject,
            int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Beyond maxDepth the link is cut. With maxDepth 0, the top object at depth 0 is copied
        // and its three links, requested at depth 1, come back null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.norbenia.pttools.data.models.PBDriverApp unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.norbenia.pttools.data.models.PBDriverApp();
            // The new copy is cached before its fields are filled, so a link cycle back to
            // realmObject returns this same instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse the cached object, or refill it because it is now reached at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // When the object is reached at the same or a deeper level, the earlier copy
                // already holds at least as much, so it is returned as is. This also ends cycles.
                return (com.norbenia.pttools.data.models.PBDriverApp) cachedObject.object;
            }
            unmanagedObject = (com.norbenia.pttools.data.models.PBDriverApp) cachedObject.object;
            // Lowering minDepth before refilling lets the refill reach one level deeper. For
            // example, with maxDepth 2, an object first met at depth 2 got null links; met again
            // at depth 1, its links are copied at depth 2.
            cachedObject.minDepth = currentDepth;
        }
        com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) unmanagedObject;
        com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_PBDriverAppRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Plain fields are copied by value through the accessors, and each read checks that the
        // source's Realm is still valid.
        unmanagedCopy.realmSet$visibleCode(realmSource.realmGet$visibleCode());
        unmanagedCopy.realmSet$allowsReuseVehicles(realmSource.realmGet$allowsReuseVehicles());
        unmanagedCopy.realmSet$allowsManualQRValidation(realmSource.realmGet$allowsManualQRValidation());
        unmanagedCopy.realmSet$dataRefreshPeriod(realmSource.realmGet$dataRefreshPeriod());
        unmanagedCopy.realmSet$localValidationTime(realmSource.realmGet$localValidationTime());
        unmanagedCopy.realmSet$localStartDepartureTime(realmSource.realmGet$localStartDepartureTime());
        unmanagedCopy.realmSet$localEndDepartureTime(realmSource.realmGet$localEndDepartureTime());
        unmanagedCopy.realmSet$showOnlyScheduledServices(realmSource.realmGet$showOnlyScheduledServices());

        // Deep copy of offlineSync
        unmanagedCopy.realmSet$offlineSync(com_norbenia_pttools_data_models_PBDriverAppOfflineSyncRealmProxy.createDetachedCopy(realmSource.realmGet$offlineSync(), currentDepth + 1, maxDepth, cache));

        // Deep copy of showBoxOnValidatePassenger
        unmanagedCopy.realmSet$showBoxOnValidatePassenger(com_norbenia_pttools_data_models_PBShowBoxOnValidatePassengerRealmProxy.createDetachedCopy(realmSource.realmGet$showBoxOnValidatePassenger(), currentDepth + 1, maxDepth, cache));

        // Deep copy of ui
        unmanagedCopy.realmSet$ui(com_norbenia_pttools_data_models_PBDriverAppUIRealmProxy.createDetachedCopy(realmSource.realmGet$ui(), currentDepth + 1, maxDepth, cache));
        // The last plain field is copied after the links, which does not matter because it does
        // not depend on them.
        unmanagedCopy.realmSet$allowsChangingAssignedVehicle(realmSource.realmGet$allowsChangingAssignedVehicle());

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid proxy, for example a deleted row or a closed Realm, returns "Invalid object"
        // before any accessor can throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("PBDriverApp = proxy[");
        {
            stringBuilder.append("{visibleCode:");
            // visibleCode is appended directly because the column is required. The nullable fields
            // below go through a ternary that appends "null" for an empty cell.
            stringBuilder.append(realmGet$visibleCode());
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{allowsReuseVehicles:");
            stringBuilder.append(realmGet$allowsReuseVehicles() != null ? realmGet$allowsReuseVehicles() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{allowsManualQRValidation:");
            stringBuilder.append(realmGet$allowsManualQRValidation() != null ? realmGet$allowsManualQRValidation() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{dataRefreshPeriod:");
            stringBuilder.append(realmGet$dataRefreshPeriod() != null ? realmGet$dataRefreshPeriod() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{localValidationTime:");
            stringBuilder.append(realmGet$localValidationTime() != null ? realmGet$localValidationTime() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{localStartDepartureTime:");
            stringBuilder.append(realmGet$localStartDepartureTime() != null ? realmGet$localStartDepartureTime() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{localEndDepartureTime:");
            stringBuilder.append(realmGet$localEndDepartureTime() != null ? realmGet$localEndDepartureTime() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{showOnlyScheduledServices:");
            stringBuilder.append(realmGet$showOnlyScheduledServices() != null ? realmGet$showOnlyScheduledServices() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{offlineSync:");
            // Links print only the target class name, not the linked object's contents, so a cycle
            // of links cannot make toString recurse.
            stringBuilder.append(realmGet$offlineSync() != null ? "PBDriverAppOfflineSync" : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{showBoxOnValidatePassenger:");
            stringBuilder.append(realmGet$showBoxOnValidatePassenger() != null ? "PBShowBoxOnValidatePassenger" : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{ui:");
            stringBuilder.append(realmGet$ui() != null ? "PBDriverAppUI" : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{allowsChangingAssignedVehicle:");
            stringBuilder.append(realmGet$allowsChangingAssignedVehicle() != null ? realmGet$allowsChangingAssignedVehicle() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Exposes the row binding to other code. The link setters in this class read the linked
        // object's key through this method.
        return proxyState;
    }

    /**
     * Hashes the Realm file path, table name and object key, which is the identity equals
     * compares, so two proxies for one row hash alike. A key of 5 contributes (int)(5 ^ 0) = 5; a
     * key of 4294967298 (2^32 + 2) contributes 2 ^ 1 = 3.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        // Null path or table name contributes 0, so hashing never throws on them.
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing with getClass rather than instanceof means an unmanaged PBDriverApp never
        // equals a proxy, even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;
        com_norbenia_pttools_data_models_PBDriverAppRealmProxy aPBDriverApp = (com_norbenia_pttools_data_models_PBDriverAppRealmProxy)o;

        BaseRealm otherRealm = aPBDriverApp.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        // The proxies must first refer to the same Realm file. A null path matches only another
        // null path.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen proxy never equals a live one, even for the same row.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies seen at different versions are unequal even for the same row. hashCode ignores
        // the version, which is allowed because equal objects still hash alike.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPBDriverApp.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Field values are never compared. Two rows with identical contents but different object
        // keys are not equal.
        if (proxyState.getRow$realm().getObjectKey() != aPBDriverApp.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
