/*
 * Maps the PBDepartureFence model onto a Realm table of eleven columns: a String primary key id,
 * two nullable strings, three nullable dates, four nullable doubles and a required createdAt date.
 * Column keys are resolved once per schema into PBDepartureFenceColumnInfo, and a proxy instance
 * gets its Realm, row and column info from the thread's BaseRealm object context through
 * realm$injectObjectContext; its realmGet$/realmSet$ methods then read and write that row
 * directly. Static helpers move data in: copyOrUpdate picks update for an existing id or copy for
 * a new row, the JSON readers fill objects key by key, and insert/insertOrUpdate write through
 * native table calls. createDetachedCopy moves data out into a plain model object. Most of these
 * helpers take an identity map so a source object met twice in one call is handled once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.norbenia.pttools.data.models.PBDepartureFence;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends the model type so a managed instance can be handed out wherever a PBDepartureFence is
 * expected, and implements the proxy interface whose realmGet$/realmSet$ methods the static
 * helpers below call through casts, whether the object is managed or a plain model.
 */
public class com_norbenia_pttools_data_models_PBDepartureFenceRealmProxy extends com.norbenia.pttools.data.models.PBDepartureFence
        implements RealmObjectProxy, com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface {

    /**
     * Holds one long column key per persisted field, looked up by field name in the
     * "PBDepartureFence" object schema; the getters, setters and insert paths pass these keys to
     * Row and Table calls, so the keys must come from the same schema as the rows they address.
     */
    static final class PBDepartureFenceColumnInfo extends ColumnInfo {
        /**
         * The eleven keys below follow the order of the properties declared in
         * createExpectedObjectSchemaInfo; a new field needs a key here, a line in each constructor
         * path and a line in copy(ColumnInfo, ColumnInfo).
         */
        long idColKey;
        long departureIdColKey;
        long stopIdColKey;
        long entryTimeColKey;
        long entryLatColKey;
        long entryLonColKey;
        long exitTimeColKey;
        long exitLatColKey;
        long exitLonColKey;
        long syncedAtColKey;
        long createdAtColKey;

        /**
         * Reads every key from the schema by name; the public and internal names are passed as the
         * same string because no field here has an alias.
         */
        PBDepartureFenceColumnInfo(OsSchemaInfo schemaInfo) {
            // The count passed to the base class matches the eleven addColumnDetails calls that
            // follow; adding a column means raising it as well.
            super(11);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PBDepartureFence");
            this.idColKey = this.addColumnDetails("id", "id", objectSchemaInfo);
            this.departureIdColKey = this.addColumnDetails("departureId", "departureId", objectSchemaInfo);
            this.stopIdColKey = this.addColumnDetails("stopId", "stopId", objectSchemaInfo);
            this.entryTimeColKey = this.addColumnDetails("entryTime", "entryTime", objectSchemaInfo);
            this.entryLatColKey = this.addColumnDetails("entryLat", "entryLat", objectSchemaInfo);
            this.entryLonColKey = this.addColumnDetails("entryLon", "entryLon", objectSchemaInfo);
            this.exitTimeColKey = this.addColumnDetails("exitTime", "exitTime", objectSchemaInfo);
            this.exitLatColKey = this.addColumnDetails("exitLat", "exitLat", objectSchemaInfo);
            this.exitLonColKey = this.addColumnDetails("exitLon", "exitLon", objectSchemaInfo);
            this.syncedAtColKey = this.addColumnDetails("syncedAt", "syncedAt", objectSchemaInfo);
            this.createdAtColKey = this.addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
        }

        /**
         * Builds a snapshot of another column info: the base constructor records the mutable flag
         * and copy then transfers the eleven keys, so the new instance addresses the same columns
         * as src.
         */
        PBDepartureFenceColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PBDepartureFenceColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PBDepartureFenceColumnInfo src = (PBDepartureFenceColumnInfo) rawSrc;
            final PBDepartureFenceColumnInfo dst = (PBDepartureFenceColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.departureIdColKey = src.departureIdColKey;
            dst.stopIdColKey = src.stopIdColKey;
            dst.entryTimeColKey = src.entryTimeColKey;
            dst.entryLatColKey = src.entryLatColKey;
            dst.entryLonColKey = src.entryLonColKey;
            dst.exitTimeColKey = src.exitTimeColKey;
            dst.exitLatColKey = src.exitLatColKey;
            dst.exitLonColKey = src.exitLonColKey;
            dst.syncedAtColKey = src.syncedAtColKey;
            dst.createdAtColKey = src.createdAtColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised and then shared by getExpectedObjectSchemaInfo, so
     * repeated schema checks do not rebuild it.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs; every accessor, toString,
     * hashCode and equals dereferences them, so a proxy is unusable before injection.
     */
    private PBDepartureFenceColumnInfo columnInfo;
    private ProxyState<com.norbenia.pttools.data.models.PBDepartureFence> proxyState;

    /**
     * The body calls setConstructionFinished on proxyState, so proxyState must already be set when
     * it runs; realm$injectObjectContext assigns it from the context that the factory methods here
     * place on the thread before they construct a proxy.
     */
    com_norbenia_pttools_data_models_PBDepartureFenceRealmProxy() {
        // Until this call the setters run in their under-construction branch; afterwards they
        // validate the Realm and write through the row.
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the thread's current object context into this proxy; the context is filled by
     * newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject just before they call the
     * constructor and cleared right after, so a call at any other time would see whatever that
     * context then holds.
     */
    @Override
    public void realm$injectObjectContext() {
        // A second call leaves the first injection untouched, so the proxy keeps the row it was
        // first bound to.
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PBDepartureFenceColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.norbenia.pttools.data.models.PBDepartureFence>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Every context set in this class passes false here, which makes the setters ignore values
        // assigned while the proxy is still under construction.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // checkIfValid rejects use of a closed or otherwise invalid Realm before the row is read;
        // the other accessors start the same way.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // The validity check runs first, so a closed Realm is reported before the primary key
        // error.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$departureId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.departureIdColKey);
    }

    @Override
    public void realmSet$departureId(String value) {
        if (proxyState.isUnderConstruction()) {
            // With acceptDefaultValue false the assignment is dropped, so a value set during
            // construction cannot overwrite the existing row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.departureIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.departureIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.departureIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.departureIdColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$stopId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stopIdColKey);
    }

    @Override
    public void realmSet$stopId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stopIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.stopIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stopIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.stopIdColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.util.Date realmGet$entryTime() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.entryTimeColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.entryTimeColKey);
    }

    @Override
    public void realmSet$entryTime(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.entryTimeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.entryTimeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.entryTimeColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.entryTimeColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Double realmGet$entryLat() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.entryLatColKey)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.entryLatColKey);
    }

    @Override
    public void realmSet$entryLat(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.entryLatColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.entryLatColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.entryLatColKey);
        } else {
            // The cast unboxes value, which is non-null on this branch because the null case was
            // handled just above.
            proxyState.getRow$realm().setDouble(columnInfo.entryLatColKey, (double) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Double realmGet$entryLon() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.entryLonColKey)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.entryLonColKey);
    }

    @Override
    public void realmSet$entryLon(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.entryLonColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.entryLonColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.entryLonColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.entryLonColKey, (double) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.util.Date realmGet$exitTime() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.exitTimeColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.exitTimeColKey);
    }

    @Override
    public void realmSet$exitTime(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.exitTimeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.exitTimeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.exitTimeColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.exitTimeColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Double realmGet$exitLat() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.exitLatColKey)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.exitLatColKey);
    }

    @Override
    public void realmSet$exitLat(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.exitLatColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.exitLatColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.exitLatColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.exitLatColKey, (double) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Double realmGet$exitLon() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.exitLonColKey)) {
            return null;
        }
        return (java.lang.Double) proxyState.getRow$realm().getDouble(columnInfo.exitLonColKey);
    }

    @Override
    public void realmSet$exitLon(Double value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.exitLonColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDouble(columnInfo.exitLonColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.exitLonColKey);
        } else {
            proxyState.getRow$realm().setDouble(columnInfo.exitLonColKey, (double) value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.util.Date realmGet$syncedAt() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.syncedAtColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.syncedAtColKey);
    }

    @Override
    public void realmSet$syncedAt(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.syncedAtColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.syncedAtColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.syncedAtColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.syncedAtColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public java.util.Date realmGet$createdAt() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.createdAtColKey);
    }

    @Override
    public void realmSet$createdAt(java.util.Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // The null check sits after the acceptDefaultValue test, so a null passed while
            // defaults are ignored returns quietly instead of throwing.
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'createdAt' to null.");
            }
            row.getTable().setDate(columnInfo.createdAtColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'createdAt' to null.");
        }
        proxyState.getRow$realm().setDate(columnInfo.createdAtColKey, value);
    }

    /**
     * Declares the table layout Realm compares against the stored schema: one class with eleven
     * persisted properties and no computed ones. The last boolean of each property is the required
     * flag, true for id and createdAt and false for the nullable columns.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "PBDepartureFence", false, 11, 0);
        // id is the primary key, and its first two flags are set; copyOrUpdate, the JSON readers
        // and the insert paths all locate rows through this column.
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, true, true, true);
        builder.addPersistedProperty(NO_ALIAS, "departureId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "stopId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "entryTime", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "entryLat", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "entryLon", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "exitTime", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "exitLat", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "exitLon", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "syncedAt", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "createdAt", RealmFieldType.DATE, false, false, true);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class initialisation rather than a new one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys for a concrete schema; the result feeds realm$injectObjectContext via
     * the object context and the static helpers via their columnInfo parameter.
     */
    public static PBDepartureFenceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PBDepartureFenceColumnInfo(schemaInfo);
    }

    /**
     * The same name the schema builder and ColumnInfo use to find the table.
     */
    public static String getSimpleClassName() {
        return "PBDepartureFence";
    }

    /**
     * Exposes the table name as a compile-time constant for code that needs it without calling a
     * method.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "PBDepartureFence";
    }

    /**
     * Applies one JSON object to the Realm. With update true and a matching id, the existing row
     * is wrapped and changed; otherwise a new row is created with the JSON id. Then every field
     * key present in the JSON is applied through the setters, an absent key leaves that column as
     * it was, and a JSON null clears it. Example: {"id":"a","stopId":null} with update true and a
     * stored row "a" clears stopId and leaves the other columns unchanged.
     */
    public static com.norbenia.pttools.data.models.PBDepartureFence createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Passed to createObjectInternal so no field is skipped when the new row is created.
        final List<String> excludeFields = Collections.<String> emptyList();
        com.norbenia.pttools.data.models.PBDepartureFence obj = null;
        if (update) {
            Table table = realm.getTable(com.norbenia.pttools.data.models.PBDepartureFence.class);
            PBDepartureFenceColumnInfo columnInfo = (PBDepartureFenceColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBDepartureFence.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull also returns true when the key is absent, so a missing id leaves
            // rowIndex at NO_MATCH and the code falls through to creation, which then throws
            // because "id" is absent.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context is filled only for the construction of one proxy and cleared in
                // finally, so a failure inside the constructor cannot leave this row's context for
                // the next proxy built on the thread.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Passing false for acceptDefaultValue keeps construction-time assignments
                    // from overwriting the stored row before the JSON values are applied.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBDepartureFence.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_norbenia_pttools_data_models_PBDepartureFenceRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // A new row needs a primary key, so a JSON object without "id" is rejected before
            // anything is created.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            } else {
                if (json.isNull("id")) {
                    // An explicit JSON null id is passed on as a null primary key value.
                    obj = (io.realm.com_norbenia_pttools_data_models_PBDepartureFenceRealmProxy) realm.createObjectInternal(com.norbenia.pttools.data.models.PBDepartureFence.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_norbenia_pttools_data_models_PBDepartureFenceRealmProxy) realm.createObjectInternal(com.norbenia.pttools.data.models.PBDepartureFence.class, json.getString("id"), true, excludeFields);
                }
            }
        }
        // Works for both outcomes above: obj is either the proxy on an existing row or the managed
        // object just created, and both implement this interface.
        final com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) obj;
        // From here each field follows the same rule: absent key means no change, JSON null means
        // a null cell, anything else is read with the matching getter.
        if (json.has("departureId")) {
            if (json.isNull("departureId")) {
                objProxy.realmSet$departureId(null);
            } else {
                objProxy.realmSet$departureId((String) json.getString("departureId"));
            }
        }
        if (json.has("stopId")) {
            if (json.isNull("stopId")) {
                objProxy.realmSet$stopId(null);
            } else {
                objProxy.realmSet$stopId((String) json.getString("stopId"));
            }
        }
        if (json.has("entryTime")) {
            if (json.isNull("entryTime")) {
                objProxy.realmSet$entryTime(null);
            } else {
                // A date may arrive as a string, which JsonUtils.stringToDate parses, or as a
                // number taken as milliseconds since the epoch; for example 1500 becomes new
                // Date(1500).
                Object timestamp = json.get("entryTime");
                if (timestamp instanceof String) {
                    objProxy.realmSet$entryTime(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$entryTime(new Date(json.getLong("entryTime")));
                }
            }
        }
        if (json.has("entryLat")) {
            if (json.isNull("entryLat")) {
                objProxy.realmSet$entryLat(null);
            } else {
                // JSONObject.getDouble accepts a JSON number or a string that parses as a double
                // and throws JSONException for anything else.
                objProxy.realmSet$entryLat((double) json.getDouble("entryLat"));
            }
        }
        if (json.has("entryLon")) {
            if (json.isNull("entryLon")) {
                objProxy.realmSet$entryLon(null);
            } else {
                objProxy.realmSet$entryLon((double) json.getDouble("entryLon"));
            }
        }
        if (json.has("exitTime")) {
            if (json.isNull("exitTime")) {
                objProxy.realmSet$exitTime(null);
            } else {
                Object timestamp = json.get("exitTime");
                if (timestamp instanceof String) {
                    objProxy.realmSet$exitTime(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$exitTime(new Date(json.getLong("exitTime")));
                }
            }
        }
        if (json.has("exitLat")) {
            if (json.isNull("exitLat")) {
                objProxy.realmSet$exitLat(null);
            } else {
                objProxy.realmSet$exitLat((double) json.getDouble("exitLat"));
            }
        }
        if (json.has("exitLon")) {
            if (json.isNull("exitLon")) {
                objProxy.realmSet$exitLon(null);
            } else {
                objProxy.realmSet$exitLon((double) json.getDouble("exitLon"));
            }
        }
        if (json.has("syncedAt")) {
            if (json.isNull("syncedAt")) {
                objProxy.realmSet$syncedAt(null);
            } else {
                Object timestamp = json.get("syncedAt");
                if (timestamp instanceof String) {
                    objProxy.realmSet$syncedAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$syncedAt(new Date(json.getLong("syncedAt")));
                }
            }
        }
        if (json.has("createdAt")) {
            if (json.isNull("createdAt")) {
                // createdAt is required, so an explicit null here reaches realmSet$createdAt and
                // throws IllegalArgumentException after the row has already been created or found.
                objProxy.realmSet$createdAt(null);
            } else {
                Object timestamp = json.get("createdAt");
                if (timestamp instanceof String) {
                    objProxy.realmSet$createdAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$createdAt(new Date(json.getLong("createdAt")));
                }
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into a plain, unmanaged PBDepartureFence and hands it to
     * copyToRealmOrUpdate once the whole object has been read; keys may come in any order and
     * unknown keys are skipped.
     */
    @SuppressWarnings("cast")
    public static com.norbenia.pttools.data.models.PBDepartureFence createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Set when an "id" key is seen, even with a null value, and checked after the object is
        // fully consumed.
        boolean jsonHasPrimaryKey = false;
        final com.norbenia.pttools.data.models.PBDepartureFence obj = new com.norbenia.pttools.data.models.PBDepartureFence();
        final com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek decides the branch before anything is consumed; a NULL token still has to
                // be consumed with skipValue so the reader moves on to the next name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("departureId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$departureId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$departureId(null);
                }
            } else if (name.equals("stopId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stopId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$stopId(null);
                }
            } else if (name.equals("entryTime")) {
                // Three cases: null clears the field, a number is milliseconds since the epoch,
                // and any other token is read as a string and parsed by JsonUtils.stringToDate.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$entryTime(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Numbers of -1 and below are consumed but not applied, so the field keeps the
                    // value the new object started with; 0 becomes the epoch and 1500 becomes new
                    // Date(1500).
                    if (timestamp > -1) {
                        objProxy.realmSet$entryTime(new Date(timestamp));
                    }
                } else {
                    // JsonReader.nextString throws IllegalStateException for a token that is
                    // neither a string nor a number, such as a boolean or a nested object.
                    objProxy.realmSet$entryTime(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("entryLat")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$entryLat((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$entryLat(null);
                }
            } else if (name.equals("entryLon")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$entryLon((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$entryLon(null);
                }
            } else if (name.equals("exitTime")) {
                // Same three-way date handling as entryTime, including ignoring numbers below
                // zero.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$exitTime(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$exitTime(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$exitTime(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("exitLat")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$exitLat((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$exitLat(null);
                }
            } else if (name.equals("exitLon")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$exitLon((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$exitLon(null);
                }
            } else if (name.equals("syncedAt")) {
                // Same three-way date handling as entryTime, for syncedAt.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$syncedAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$syncedAt(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$syncedAt(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("createdAt")) {
                // Same three-way date handling; here the null branch reaches a plain model object
                // rather than a proxy, so whether null is accepted at this point depends on the
                // model's own setter.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$createdAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$createdAt(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$createdAt(JsonUtils.stringToDate(reader.nextString()));
                }
            } else {
                // skipValue consumes the whole value of an unknown key, including nested arrays or
                // objects, keeping the reader aligned on the next name.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs only after endObject, so a stream without "id" is still read to the end
        // of this object before failing.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // The plain object is copied in as a new row or written over the row with the same id; the
        // returned value is the managed object, not obj.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy: the context supplies realm, row and column info for the
     * constructor's injection and is cleared once the proxy exists.
     */
    static com_norbenia_pttools_data_models_PBDepartureFenceRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBDepartureFence.class), false, Collections.<String> emptyList());
        io.realm.com_norbenia_pttools_data_models_PBDepartureFenceRealmProxy obj = new io.realm.com_norbenia_pttools_data_models_PBDepartureFenceRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed object for the given source. A non-frozen managed source from a Realm on
     * another thread is rejected, and one already in this Realm's file is returned as it is; a
     * source already in cache returns its earlier copy. With update true and a stored row whose id
     * matches, that row is overwritten through update; otherwise copy creates a new row.
     */
    public static com.norbenia.pttools.data.models.PBDepartureFence copyOrUpdate(Realm realm, PBDepartureFenceColumnInfo columnInfo, com.norbenia.pttools.data.models.PBDepartureFence object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this check and are copied like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other" +
                            " threads cannot be copied into this Realm instance.");
                }
                // Same thread and same file path means the object already lives in this Realm, so
                // nothing is written.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The identity map makes a source object that appears more than once in one import map to
        // a single managed object.
        RealmModel realmObject = cache.get(object);
        if (realmObject != null) {
            return (com.norbenia.pttools.data.models.PBDepartureFence) realmObject;
        }

        io.realm.com_norbenia_pttools_data_models_PBDepartureFenceRealmProxy realmObjectCopy = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.norbenia.pttools.data.models.PBDepartureFence.class);
            long pkColumnKey = columnInfo.idColKey;
            String value = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$id();
            // Looks the id up in the primary key column; with no match, canUpdate turns false and
            // the source is copied into a new row instead.
            long objKey = table.findFirstString(pkColumnKey, value);
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObjectCopy = new io.realm.com_norbenia_pttools_data_models_PBDepartureFenceRealmProxy();
                    // The proxy is cached before update runs, so a later lookup for the same
                    // source in this import finds it.
                    cache.put(object, (RealmObjectProxy) realmObjectCopy);
                } finally {
                    objectContext.clear();
                }
            }
        }

        if (canUpdate) {
            // update writes the source's values over the stored row and returns the existing
            // proxy, keeping its object key.
            return update(realm, columnInfo, realmObjectCopy, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    public static com.norbenia.pttools.data.models.PBDepartureFence copy(Realm realm, PBDepartureFenceColumnInfo columnInfo, com.norbenia.pttools.data.models.PBDepartureFence newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A source already copied during this import returns its managed copy instead of a second
        // row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.norbenia.pttools.data.models.PBDepartureFence) cachedRealmObject;
        }

        com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface unmanagedSource = (com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) newObject;

        Table table = realm.getTable(com.norbenia.pttools.data.models.PBDepartureFence.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, unmanagedSource.realmGet$id());
        // Null values are added as they are; the builder collects all eleven values before any row
        // exists.
        builder.addString(columnInfo.departureIdColKey, unmanagedSource.realmGet$departureId());
        builder.addString(columnInfo.stopIdColKey, unmanagedSource.realmGet$stopId());
        builder.addDate(columnInfo.entryTimeColKey, unmanagedSource.realmGet$entryTime());
        builder.addDouble(columnInfo.entryLatColKey, unmanagedSource.realmGet$entryLat());
        builder.addDouble(columnInfo.entryLonColKey, unmanagedSource.realmGet$entryLon());
        builder.addDate(columnInfo.exitTimeColKey, unmanagedSource.realmGet$exitTime());
        builder.addDouble(columnInfo.exitLatColKey, unmanagedSource.realmGet$exitLat());
        builder.addDouble(columnInfo.exitLonColKey, unmanagedSource.realmGet$exitLon());
        builder.addDate(columnInfo.syncedAtColKey, unmanagedSource.realmGet$syncedAt());
        builder.addDate(columnInfo.createdAtColKey, unmanagedSource.realmGet$createdAt());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // Builds the proxy around the new row through the same temporary context as other proxies.
        io.realm.com_norbenia_pttools_data_models_PBDepartureFenceRealmProxy managedCopy = newProxyInstance(realm, row);
        // Keyed by the unmanaged source, so copyOrUpdate and copy return this same managed object
        // if that source comes up again.
        cache.put(newObject, managedCopy);

        return managedCopy;
    }

    /**
     * Writes one object without building a proxy and returns its object key. A managed, non-frozen
     * object from the same Realm file returns its own key without writing. An id already in the
     * table raises a duplicate primary key exception, so this path never overwrites. Null field
     * values are skipped, leaving the new row's cells at their initial state.
     */
    public static long insert(Realm realm, com.norbenia.pttools.data.models.PBDepartureFence object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.norbenia.pttools.data.models.PBDepartureFence.class);
        // The static Table.native* calls below take this pointer together with a column key and
        // the row key.
        long tableNativePtr = table.getNativePtr();
        PBDepartureFenceColumnInfo columnInfo = (PBDepartureFenceColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBDepartureFence.class);
        long pkColumnKey = columnInfo.idColKey;
        Object primaryKeyValue = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // A null id skips the lookup and goes straight to creating a row with a null primary key
        // value.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Records the row key for this object so a repeated reference in the same call can be
        // resolved to the same row.
        cache.put(object, rowIndex);
        String realmGet$departureId = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$departureId();
        if (realmGet$departureId != null) {
            // The trailing false marks this as an ordinary write, unlike the true that the setters
            // pass while under construction.
            Table.nativeSetString(tableNativePtr, columnInfo.departureIdColKey, rowIndex, realmGet$departureId, false);
        }
        String realmGet$stopId = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$stopId();
        if (realmGet$stopId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stopIdColKey, rowIndex, realmGet$stopId, false);
        }
        java.util.Date realmGet$entryTime = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$entryTime();
        if (realmGet$entryTime != null) {
            // Dates are stored as their millisecond value from Date.getTime, so new Date(1500) is
            // stored as 1500.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.entryTimeColKey, rowIndex, realmGet$entryTime.getTime(), false);
        }
        Double realmGet$entryLat = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$entryLat();
        if (realmGet$entryLat != null) {
            // The boxed Double is unboxed here; the null case has already been excluded by the
            // check above.
            Table.nativeSetDouble(tableNativePtr, columnInfo.entryLatColKey, rowIndex, realmGet$entryLat, false);
        }
        Double realmGet$entryLon = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$entryLon();
        if (realmGet$entryLon != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.entryLonColKey, rowIndex, realmGet$entryLon, false);
        }
        java.util.Date realmGet$exitTime = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$exitTime();
        if (realmGet$exitTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.exitTimeColKey, rowIndex, realmGet$exitTime.getTime(), false);
        }
        Double realmGet$exitLat = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$exitLat();
        if (realmGet$exitLat != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.exitLatColKey, rowIndex, realmGet$exitLat, false);
        }
        Double realmGet$exitLon = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$exitLon();
        if (realmGet$exitLon != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.exitLonColKey, rowIndex, realmGet$exitLon, false);
        }
        java.util.Date realmGet$syncedAt = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$syncedAt();
        if (realmGet$syncedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.syncedAtColKey, rowIndex, realmGet$syncedAt.getTime(), false);
        }
        java.util.Date realmGet$createdAt = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$createdAt();
        if (realmGet$createdAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt.getTime(), false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insert: the table, native pointer and column keys are fetched once, then each
     * object goes through the same steps. A duplicate id throws and stops the loop, leaving later
     * objects unprocessed.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.norbenia.pttools.data.models.PBDepartureFence.class);
        long tableNativePtr = table.getNativePtr();
        PBDepartureFenceColumnInfo columnInfo = (PBDepartureFenceColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBDepartureFence.class);
        long pkColumnKey = columnInfo.idColKey;
        com.norbenia.pttools.data.models.PBDepartureFence object = null;
        while (objects.hasNext()) {
            object = (com.norbenia.pttools.data.models.PBDepartureFence) objects.next();
            // Objects already written earlier in this call, or in an earlier call that shared this
            // map, are skipped.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                    // A managed object from the same Realm file is recorded with its own key and
                    // not written again.
                    cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            Object primaryKeyValue = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // insert does not overwrite: an id already in the table raises the duplicate
                // primary key exception.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            // Same field writes as the single-object insert, skipping null values.
            String realmGet$departureId = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$departureId();
            if (realmGet$departureId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.departureIdColKey, rowIndex, realmGet$departureId, false);
            }
            String realmGet$stopId = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$stopId();
            if (realmGet$stopId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stopIdColKey, rowIndex, realmGet$stopId, false);
            }
            java.util.Date realmGet$entryTime = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$entryTime();
            if (realmGet$entryTime != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.entryTimeColKey, rowIndex, realmGet$entryTime.getTime(), false);
            }
            Double realmGet$entryLat = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$entryLat();
            if (realmGet$entryLat != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.entryLatColKey, rowIndex, realmGet$entryLat, false);
            }
            Double realmGet$entryLon = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$entryLon();
            if (realmGet$entryLon != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.entryLonColKey, rowIndex, realmGet$entryLon, false);
            }
            java.util.Date realmGet$exitTime = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$exitTime();
            if (realmGet$exitTime != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.exitTimeColKey, rowIndex, realmGet$exitTime.getTime(), false);
            }
            Double realmGet$exitLat = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$exitLat();
            if (realmGet$exitLat != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.exitLatColKey, rowIndex, realmGet$exitLat, false);
            }
            Double realmGet$exitLon = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$exitLon();
            if (realmGet$exitLon != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.exitLonColKey, rowIndex, realmGet$exitLon, false);
            }
            java.util.Date realmGet$syncedAt = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$syncedAt();
            if (realmGet$syncedAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.syncedAtColKey, rowIndex, realmGet$syncedAt.getTime(), false);
            }
            java.util.Date realmGet$createdAt = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$createdAt();
            if (realmGet$createdAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt.getTime(), false);
            }
        }
    }

    /**
     * Like insert, but a matching id reuses the stored row instead of throwing, and null values
     * are written as explicit nulls so every column ends up equal to the source. Example: a stored
     * row with exitLat 52.1 and a source with exitLat null ends with exitLat null.
     */
    public static long insertOrUpdate(Realm realm, com.norbenia.pttools.data.models.PBDepartureFence object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                return realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.norbenia.pttools.data.models.PBDepartureFence.class);
        long tableNativePtr = table.getNativePtr();
        PBDepartureFenceColumnInfo columnInfo = (PBDepartureFenceColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBDepartureFence.class);
        long pkColumnKey = columnInfo.idColKey;
        Object primaryKeyValue = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // Creates the row only when no row has this id; otherwise rowIndex already points at the
        // row to overwrite.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$departureId = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$departureId();
        if (realmGet$departureId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.departureIdColKey, rowIndex, realmGet$departureId, false);
        } else {
            // Clearing the cell here is what separates insertOrUpdate from insert, where a null
            // would leave an existing value in place.
            Table.nativeSetNull(tableNativePtr, columnInfo.departureIdColKey, rowIndex, false);
        }
        String realmGet$stopId = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$stopId();
        if (realmGet$stopId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stopIdColKey, rowIndex, realmGet$stopId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stopIdColKey, rowIndex, false);
        }
        java.util.Date realmGet$entryTime = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$entryTime();
        if (realmGet$entryTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.entryTimeColKey, rowIndex, realmGet$entryTime.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.entryTimeColKey, rowIndex, false);
        }
        Double realmGet$entryLat = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$entryLat();
        if (realmGet$entryLat != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.entryLatColKey, rowIndex, realmGet$entryLat, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.entryLatColKey, rowIndex, false);
        }
        Double realmGet$entryLon = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$entryLon();
        if (realmGet$entryLon != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.entryLonColKey, rowIndex, realmGet$entryLon, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.entryLonColKey, rowIndex, false);
        }
        java.util.Date realmGet$exitTime = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$exitTime();
        if (realmGet$exitTime != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.exitTimeColKey, rowIndex, realmGet$exitTime.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.exitTimeColKey, rowIndex, false);
        }
        Double realmGet$exitLat = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$exitLat();
        if (realmGet$exitLat != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.exitLatColKey, rowIndex, realmGet$exitLat, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.exitLatColKey, rowIndex, false);
        }
        Double realmGet$exitLon = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$exitLon();
        if (realmGet$exitLon != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.exitLonColKey, rowIndex, realmGet$exitLon, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.exitLonColKey, rowIndex, false);
        }
        java.util.Date realmGet$syncedAt = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$syncedAt();
        if (realmGet$syncedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.syncedAtColKey, rowIndex, realmGet$syncedAt.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.syncedAtColKey, rowIndex, false);
        }
        java.util.Date realmGet$createdAt = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$createdAt();
        if (realmGet$createdAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.createdAtColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate: table data is fetched once, cached or same-Realm managed
     * objects are skipped, and every other object is upserted field by field with nulls written as
     * nulls.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.norbenia.pttools.data.models.PBDepartureFence.class);
        long tableNativePtr = table.getNativePtr();
        PBDepartureFenceColumnInfo columnInfo = (PBDepartureFenceColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBDepartureFence.class);
        long pkColumnKey = columnInfo.idColKey;
        com.norbenia.pttools.data.models.PBDepartureFence object = null;
        while (objects.hasNext()) {
            object = (com.norbenia.pttools.data.models.PBDepartureFence) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
                final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                    cache.put(object, realmObjectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            Object primaryKeyValue = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            // No duplicate check on this path: a matching id means the stored row is overwritten.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            // Same per-field write-or-null steps as the single-object insertOrUpdate.
            String realmGet$departureId = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$departureId();
            if (realmGet$departureId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.departureIdColKey, rowIndex, realmGet$departureId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.departureIdColKey, rowIndex, false);
            }
            String realmGet$stopId = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$stopId();
            if (realmGet$stopId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stopIdColKey, rowIndex, realmGet$stopId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.stopIdColKey, rowIndex, false);
            }
            java.util.Date realmGet$entryTime = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$entryTime();
            if (realmGet$entryTime != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.entryTimeColKey, rowIndex, realmGet$entryTime.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.entryTimeColKey, rowIndex, false);
            }
            Double realmGet$entryLat = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$entryLat();
            if (realmGet$entryLat != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.entryLatColKey, rowIndex, realmGet$entryLat, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.entryLatColKey, rowIndex, false);
            }
            Double realmGet$entryLon = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$entryLon();
            if (realmGet$entryLon != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.entryLonColKey, rowIndex, realmGet$entryLon, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.entryLonColKey, rowIndex, false);
            }
            java.util.Date realmGet$exitTime = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$exitTime();
            if (realmGet$exitTime != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.exitTimeColKey, rowIndex, realmGet$exitTime.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.exitTimeColKey, rowIndex, false);
            }
            Double realmGet$exitLat = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$exitLat();
            if (realmGet$exitLat != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.exitLatColKey, rowIndex, realmGet$exitLat, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.exitLatColKey, rowIndex, false);
            }
            Double realmGet$exitLon = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$exitLon();
            if (realmGet$exitLon != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.exitLonColKey, rowIndex, realmGet$exitLon, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.exitLonColKey, rowIndex, false);
            }
            java.util.Date realmGet$syncedAt = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$syncedAt();
            if (realmGet$syncedAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.syncedAtColKey, rowIndex, realmGet$syncedAt.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.syncedAtColKey, rowIndex, false);
            }
            java.util.Date realmGet$createdAt = ((com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) object).realmGet$createdAt();
            if (realmGet$createdAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.createdAtColKey, rowIndex, false);
            }
        }
    }

    /**
     * Copies a managed object into a plain PBDepartureFence. A null source or currentDepth above
     * maxDepth gives null; with maxDepth 0, depth 0 is copied and depth 1 returns null. The cache
     * maps each source to its copy and the shallowest depth at which it was met.
     */
    public static com.norbenia.pttools.data.models.PBDepartureFence createDetachedCopy(com.norbenia.pttools.data.models.PBDepartureFence realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.norbenia.pttools.data.models.PBDepartureFence unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.norbenia.pttools.data.models.PBDepartureFence) cachedObject.object;
            }
            unmanagedObject = (com.norbenia.pttools.data.models.PBDepartureFence) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            unmanagedObject = new com.norbenia.pttools.data.models.PBDepartureFence();
            // Cached before the fields are filled, so a reference back to this source during the
            // copy finds the same plain object.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) unmanagedObject;
        com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Each getter call checks the source Realm's validity, so a closed Realm fails here on the
        // first field.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$departureId(realmSource.realmGet$departureId());
        unmanagedCopy.realmSet$stopId(realmSource.realmGet$stopId());
        unmanagedCopy.realmSet$entryTime(realmSource.realmGet$entryTime());
        unmanagedCopy.realmSet$entryLat(realmSource.realmGet$entryLat());
        unmanagedCopy.realmSet$entryLon(realmSource.realmGet$entryLon());
        unmanagedCopy.realmSet$exitTime(realmSource.realmGet$exitTime());
        unmanagedCopy.realmSet$exitLat(realmSource.realmGet$exitLat());
        unmanagedCopy.realmSet$exitLon(realmSource.realmGet$exitLon());
        unmanagedCopy.realmSet$syncedAt(realmSource.realmGet$syncedAt());
        unmanagedCopy.realmSet$createdAt(realmSource.realmGet$createdAt());

        return unmanagedObject;
    }

    /**
     * Overwrites the stored row behind realmObject with every value from newObject, nulls
     * included, in one builder pass and returns realmObject; the id added first is the same value
     * copyOrUpdate used to find the row.
     */
    static com.norbenia.pttools.data.models.PBDepartureFence update(Realm realm, PBDepartureFenceColumnInfo columnInfo, com.norbenia.pttools.data.models.PBDepartureFence realmObject, com.norbenia.pttools.data.models.PBDepartureFence newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface realmObjectTarget = (com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) realmObject;
        com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_PBDepartureFenceRealmProxyInterface) newObject;
        Table table = realm.getTable(com.norbenia.pttools.data.models.PBDepartureFence.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.departureIdColKey, realmObjectSource.realmGet$departureId());
        builder.addString(columnInfo.stopIdColKey, realmObjectSource.realmGet$stopId());
        builder.addDate(columnInfo.entryTimeColKey, realmObjectSource.realmGet$entryTime());
        builder.addDouble(columnInfo.entryLatColKey, realmObjectSource.realmGet$entryLat());
        builder.addDouble(columnInfo.entryLonColKey, realmObjectSource.realmGet$entryLon());
        builder.addDate(columnInfo.exitTimeColKey, realmObjectSource.realmGet$exitTime());
        builder.addDouble(columnInfo.exitLatColKey, realmObjectSource.realmGet$exitLat());
        builder.addDouble(columnInfo.exitLonColKey, realmObjectSource.realmGet$exitLon());
        builder.addDate(columnInfo.syncedAtColKey, realmObjectSource.realmGet$syncedAt());
        builder.addDate(columnInfo.createdAtColKey, realmObjectSource.realmGet$createdAt());
        // The values go to the row that already holds newObject's id, so no new row is created on
        // this path.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public String toString() {
        // An invalid proxy, for example one whose row was deleted, prints a fixed text instead of
        // reading its cells.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Produces text such as PBDepartureFence =
        // proxy[{id:a},{departureId:null},...,{createdAt:<date>}], with one brace pair per field
        // in schema order.
        StringBuilder stringBuilder = new StringBuilder("PBDepartureFence = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id() != null ? realmGet$id() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{departureId:");
        stringBuilder.append(realmGet$departureId() != null ? realmGet$departureId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stopId:");
        stringBuilder.append(realmGet$stopId() != null ? realmGet$stopId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{entryTime:");
        stringBuilder.append(realmGet$entryTime() != null ? realmGet$entryTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{entryLat:");
        stringBuilder.append(realmGet$entryLat() != null ? realmGet$entryLat() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{entryLon:");
        stringBuilder.append(realmGet$entryLon() != null ? realmGet$entryLon() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{exitTime:");
        stringBuilder.append(realmGet$exitTime() != null ? realmGet$exitTime() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{exitLat:");
        stringBuilder.append(realmGet$exitLat() != null ? realmGet$exitLat() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{exitLon:");
        stringBuilder.append(realmGet$exitLon() != null ? realmGet$exitLon() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{syncedAt:");
        stringBuilder.append(realmGet$syncedAt() != null ? realmGet$syncedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createdAt:");
        // Appended without a null check because createdAt is a required column.
        stringBuilder.append(realmGet$createdAt());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // The hash uses the Realm file path, table name and object key, so two proxies on the same
        // row hash alike regardless of which proxy instance is asked.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit object key into 32 bits by xoring its high and low halves; key 5
        // contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        io.realm.com_norbenia_pttools_data_models_PBDepartureFenceRealmProxy aPBDepartureFence = (io.realm.com_norbenia_pttools_data_models_PBDepartureFenceRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aPBDepartureFence.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen and a live proxy on the same row are not equal, nor are two proxies read at
        // different versions of the file.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPBDepartureFence.proxyState.getRow$realm().getTable().getName();
        // Object keys are only compared once the table is known to match.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aPBDepartureFence.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
