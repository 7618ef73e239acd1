/*
 * Maps one model type with a nullable link (autoLogout) and three nullable Boolean flags onto a
 * Realm table row, and moves its data between unmanaged objects, managed rows and JSON. A managed
 * proxy gets its column keys and row through realm$injectObjectContext, which reads the
 * thread-local context that newProxyInstance fills; every accessor then reads or writes the row
 * through those keys. The static methods do the surrounding work: JSON import, copyToRealm-style
 * copying (copyOrUpdate, copy), bulk insert and insertOrUpdate, and detaching a managed object
 * into a plain copy. Most copy and insert paths share an identity map that is filled before links
 * are followed, so an object reached twice maps to one row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.norbenia.pttools.data.models.PBAutoLogout;
import com.norbenia.pttools.data.models.PBConfigAuth;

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
 * Managed view of one row: the inherited fields are bypassed, and every realmGet$/realmSet$ call
 * goes to the row held in proxyState.
 */
@SuppressWarnings("all")
public class com_norbenia_pttools_data_models_PBConfigAuthRealmProxy extends com.norbenia.pttools.data.models.PBConfigAuth
    implements RealmObjectProxy, com_norbenia_pttools_data_models_PBConfigAuthRealmProxyInterface {

    /**
     * Holds the native column key for each persisted field, looked up by name in the
     * "PBConfigAuth" object schema.
     */
    static final class PBConfigAuthColumnInfo extends ColumnInfo {
        /**
         * Column keys used by every accessor and by the static insert paths to address cells in
         * the row; they stay valid only for the schema they were resolved from.
         */
        long autoLogoutColKey;
        long showActiveVehiclesColKey;
        long canStopDeparturesColKey;
        long canStartDeparturesColKey;

        /**
         * Resolves each column key from the schema's object info by name, so the keys follow the
         * real table layout rather than field order.
         */
        PBConfigAuthColumnInfo(OsSchemaInfo schemaInfo) {
            // The 4 matches the four columns registered below.
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PBConfigAuth");
            this.autoLogoutColKey = addColumnDetails("autoLogout", "autoLogout", objectSchemaInfo);
            this.showActiveVehiclesColKey = addColumnDetails("showActiveVehicles", "showActiveVehicles", objectSchemaInfo);
            this.canStopDeparturesColKey = addColumnDetails("canStopDepartures", "canStopDepartures", objectSchemaInfo);
            this.canStartDeparturesColKey = addColumnDetails("canStartDepartures", "canStartDepartures", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base class takes the mutable flag and
         * copy(src, this) then pulls over all four keys.
         */
        PBConfigAuthColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Yields a separate instance so a caller holding the copy keeps its own key values.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PBConfigAuthColumnInfo(this, mutable);
        }

        /**
         * Every key field must be listed here; a field added to the class but left out would stay
         * 0 in copies.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PBConfigAuthColumnInfo src = (PBConfigAuthColumnInfo) rawSrc;
            final PBConfigAuthColumnInfo dst = (PBConfigAuthColumnInfo) rawDst;
            dst.autoLogoutColKey = src.autoLogoutColKey;
            dst.showActiveVehiclesColKey = src.showActiveVehiclesColKey;
            dst.canStopDeparturesColKey = src.canStopDeparturesColKey;
            dst.canStartDeparturesColKey = src.canStartDeparturesColKey;
        }
    }

    private static final String NO_ALIAS = "";

    /**
     * Set only in realm$injectObjectContext; all accessors read it without a null check.
     */
    private PBConfigAuthColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the default-value flag and the excluded field names; the accessors
     * switch between the construction path and the normal path through it.
     */
    private ProxyState<PBConfigAuth> proxyState;

    /**
     * Exposes the table name "PBConfigAuth" as a constant, matching getSimpleClassName and the
     * schema lookups.
     */
    @SuppressWarnings("unused")
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "PBConfigAuth";
    }

    /**
     * proxyState must already be set by realm$injectObjectContext when this body runs, otherwise
     * this call throws; marking construction finished sends later setter calls down their normal,
     * non-default path.
     */
    com_norbenia_pttools_data_models_PBConfigAuthRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Pulls the Realm, row, column info, default flag and excluded fields that newProxyInstance
     * placed in the thread-local context just before constructing this proxy.
     */
    @Override
    public void realm$injectObjectContext() {
        // Runs at most once per proxy; a second call keeps the state bound the first time.
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread, so this works only while newProxyInstance (or another setter
        // of the context) has it set on the current thread.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PBConfigAuthColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PBConfigAuth>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Returns null for an empty link; otherwise it builds a managed PBAutoLogout for the linked
     * object key in the same Realm.
     */
    @SuppressWarnings("cast")
    @Override
    public PBAutoLogout realmGet$autoLogout() {
        proxyState.getRealm$realm().checkIfValid();
        // An empty link has no object key to read, so it is answered as null before getLink is
        // called.
        if (proxyState.getRow$realm().isNullLink(columnInfo.autoLogoutColKey)) {
            return null;
        }
        // Each call builds a fresh proxy for the target row, so two reads give different instances
        // that refer to the same row.
        return (PBAutoLogout) proxyState.getRealm$realm().get(PBAutoLogout.class, proxyState.getRow$realm().getLink(columnInfo.autoLogoutColKey), false, Collections.<String>emptyList());
    }

    /**
     * Two paths: while the proxy is still under construction, the value is a model default and is
     * written as a default; afterwards, it is a normal write to the live row.
     */
    @Override
    public void realmSet$autoLogout(PBAutoLogout value) {
        // Construction path: defaults are skipped when the context forbids them or when
        // "autoLogout" is in the excluded list (as createOrUpdateUsingJsonObject arranges when
        // JSON supplies the field).
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("autoLogout")) {
                return;
            }
            Realm realm = (Realm) proxyState.getRealm$realm();
            // A default given as a plain unmanaged object is first copied into this Realm, since a
            // link can only point at an existing row.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.autoLogoutColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.autoLogoutColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            // Normal path: unlike the construction path, an unmanaged value is not copied here; it
            // goes straight to checkValidObject.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.autoLogoutColKey);
                return;
            }
            // The value's row key is read through its proxyState, so it must be a managed object
            // that checkValidObject accepts for this Realm.
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.autoLogoutColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Nullable flag: a null cell is returned as null instead of being unboxed to false.
     */
    @Override
    public Boolean realmGet$showActiveVehicles() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.showActiveVehiclesColKey)) {
            return null;
        }
        // The primitive result is autoboxed to Boolean; only reached when the cell holds a value.
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.showActiveVehiclesColKey);
    }

    /**
     * Same two-path pattern as realmSet$autoLogout, but the construction path checks only the
     * default flag, not the excluded-field list.
     */
    @Override
    public void realmSet$showActiveVehicles(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // Defaults from the model are dropped when the context says not to accept them,
            // leaving the row as created.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.showActiveVehiclesColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.showActiveVehiclesColKey, row.getObjectKey(), value, true);
            }
        } else {
            // Normal path writes null or the unboxed value directly to the live row.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.showActiveVehiclesColKey);
            } else {
                proxyState.getRow$realm().setBoolean(columnInfo.showActiveVehiclesColKey, value);
            }
        }
    }

    /**
     * Same null-aware read as realmGet$showActiveVehicles, on the canStopDepartures column.
     */
    @Override
    public Boolean realmGet$canStopDepartures() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.canStopDeparturesColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.canStopDeparturesColKey);
    }

    /**
     * Same construction/normal split as realmSet$showActiveVehicles, on the canStopDepartures
     * column.
     */
    @Override
    public void realmSet$canStopDepartures(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.canStopDeparturesColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.canStopDeparturesColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.canStopDeparturesColKey);
            } else {
                proxyState.getRow$realm().setBoolean(columnInfo.canStopDeparturesColKey, value);
            }
        }
    }

    /**
     * Same null-aware read as realmGet$showActiveVehicles, on the canStartDepartures column.
     */
    @Override
    public Boolean realmGet$canStartDepartures() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.canStartDeparturesColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.canStartDeparturesColKey);
    }

    /**
     * Same construction/normal split as realmSet$showActiveVehicles, on the canStartDepartures
     * column.
     */
    @Override
    public void realmSet$canStartDepartures(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.canStartDeparturesColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.canStartDeparturesColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.canStartDeparturesColKey);
            } else {
                proxyState.getRow$realm().setBoolean(columnInfo.canStartDeparturesColKey, value);
            }
        }
    }

    /**
     * Describes the table layout this proxy expects: one object link to PBAutoLogout and three
     * Boolean columns.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 4 matches the four properties added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PBConfigAuth", false, 4, 0);
        builder.addPersistedLinkProperty("", "autoLogout", RealmFieldType.OBJECT, "PBAutoLogout");
        builder.addPersistedProperty("", "showActiveVehicles", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "canStopDepartures", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty("", "canStartDepartures", RealmFieldType.BOOLEAN, false, false, false);
        return builder.build();
    }

    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Called with the live schema so the keys come from the opened Realm's table.
     */
    public static PBConfigAuthColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PBConfigAuthColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "PBConfigAuth";
    }

    /**
     * Always creates a new row; update is used only for the nested autoLogout object, and keys
     * absent from the JSON leave their columns as created.
     */
    @SuppressWarnings("cast")
    public static PBConfigAuth createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // When JSON carries autoLogout, the field is excluded so the construction-time setter
        // skips the model default and does not copy a default PBAutoLogout that would be replaced
        // right away.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("autoLogout")) {
            excludeFields.add("autoLogout");
        }
        // The second argument lets model defaults be applied during creation, except for fields in
        // excludeFields.
        PBConfigAuth obj = realm.createObjectInternal(PBConfigAuth.class, true, excludeFields);

        final com_norbenia_pttools_data_models_PBConfigAuthRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBConfigAuthRealmProxyInterface) obj;
        // A present-but-null key clears the link; a missing key leaves it alone.
        if (json.has("autoLogout")) {
            if (json.isNull("autoLogout")) {
                objProxy.realmSet$autoLogout(null);
            } else {
                // The nested JSON object is created as its own managed row first, and the link
                // then points at it.
                PBAutoLogout autoLogoutObj = com_norbenia_pttools_data_models_PBAutoLogoutRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("autoLogout"), update);
                objProxy.realmSet$autoLogout(autoLogoutObj);
            }
        }
        if (json.has("showActiveVehicles")) {
            if (json.isNull("showActiveVehicles")) {
                objProxy.realmSet$showActiveVehicles(null);
            } else {
                // getBoolean throws JSONException for a value it cannot read as a boolean, which
                // aborts the import.
                objProxy.realmSet$showActiveVehicles((boolean) json.getBoolean("showActiveVehicles"));
            }
        }
        if (json.has("canStopDepartures")) {
            if (json.isNull("canStopDepartures")) {
                objProxy.realmSet$canStopDepartures(null);
            } else {
                objProxy.realmSet$canStopDepartures((boolean) json.getBoolean("canStopDepartures"));
            }
        }
        if (json.has("canStartDepartures")) {
            if (json.isNull("canStartDepartures")) {
                objProxy.realmSet$canStartDepartures(null);
            } else {
                objProxy.realmSet$canStartDepartures((boolean) json.getBoolean("canStartDepartures"));
            }
        }
        // The returned object is the managed proxy produced by createObjectInternal.
        return obj;
    }

    /**
     * Reads one JSON object into a plain instance first and then copies the whole thing into the
     * Realm, so no row exists until the object has been parsed completely.
     */
    @SuppressWarnings("cast")
    public static PBConfigAuth createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Unmanaged instance: the setters below fill ordinary fields, not a row.
        PBConfigAuth obj = new PBConfigAuth();
        final com_norbenia_pttools_data_models_PBConfigAuthRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBConfigAuthRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("autoLogout")) {
                // A JSON null must still be consumed with skipValue, or the reader would be left
                // on that value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$autoLogout(null);
                } else {
                    PBAutoLogout autoLogoutObj = com_norbenia_pttools_data_models_PBAutoLogoutRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$autoLogout(autoLogoutObj);
                }
            } else if (name.equals("showActiveVehicles")) {
                // Booleans are read with nextBoolean only when the next token is not null; a null
                // clears the field.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$showActiveVehicles((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$showActiveVehicles(null);
                }
            } else if (name.equals("canStopDepartures")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$canStopDepartures((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$canStopDepartures(null);
                }
            } else if (name.equals("canStartDepartures")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$canStartDepartures((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$canStartDepartures(null);
                }
            } else {
                // Unknown names are skipped with their whole value, so extra JSON keys are
                // ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Example: {"showActiveVehicles":true,"x":1} yields a row with showActiveVehicles true,
        // the other flags as left by the copy, and no autoLogout.
        return realm.copyToRealm(obj);
    }

    /**
     * Sets the thread-local context, constructs the proxy (which reads it through
     * realm$injectObjectContext), then clears it so later objects on this thread do not pick up
     * this row.
     */
    static com_norbenia_pttools_data_models_PBConfigAuthRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // false turns off default values, so the model's defaults never overwrite data already in
        // the row.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(PBConfigAuth.class), false, Collections.<String> emptyList());
        com_norbenia_pttools_data_models_PBConfigAuthRealmProxy obj = new com_norbenia_pttools_data_models_PBConfigAuthRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the object itself when it is already a live managed object of this Realm file, a
     * cached copy when one exists, and otherwise a new copy.
     */
    public static PBConfigAuth copyOrUpdate(Realm realm, PBConfigAuthColumnInfo columnInfo, PBConfigAuth object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip these checks and are always copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // Managed objects cannot be moved across threads; this check runs before the path
                // comparison.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file on the same thread: the object is already stored, so no copy is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their copies; a hit avoids a second row for an object
        // met earlier in the same operation.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PBConfigAuth) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from the source's values; the link is copied recursively through
     * PBAutoLogout's copyOrUpdate with the same cache.
     */
    public static PBConfigAuth copy(Realm realm, PBConfigAuthColumnInfo columnInfo, PBConfigAuth newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Checked again because copy is also called directly, not only through copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PBConfigAuth) cachedRealmObject;
        }

        com_norbenia_pttools_data_models_PBConfigAuthRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_PBConfigAuthRealmProxyInterface) newObject;

        Table table = realm.getTable(PBConfigAuth.class);
        // The builder gathers plain column values so the row is created with all three flags in
        // one step.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addBoolean(columnInfo.showActiveVehiclesColKey, realmObjectSource.realmGet$showActiveVehicles());
        builder.addBoolean(columnInfo.canStopDeparturesColKey, realmObjectSource.realmGet$canStopDepartures());
        builder.addBoolean(columnInfo.canStartDeparturesColKey, realmObjectSource.realmGet$canStartDepartures());


        // Create the underlying object and cache it before setting any object/objectlist references
        com_norbenia_pttools_data_models_PBConfigAuthRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        // Registering the copy before the link is followed lets a cycle that comes back to
        // newObject resolve to this copy instead of recursing forever.
        cache.put(newObject, realmObjectCopy);

        // A null source link is written as an explicit null link on the copy.
        PBAutoLogout autoLogoutObj = realmObjectSource.realmGet$autoLogout();
        if (autoLogoutObj == null) {
            ((com_norbenia_pttools_data_models_PBConfigAuthRealmProxyInterface) realmObjectCopy).realmSet$autoLogout(null);
        } else {
            // An autoLogout already copied earlier in this operation is reused, so shared
            // references stay shared in the Realm.
            PBAutoLogout cachePBAutoLogout = (PBAutoLogout) cache.get(autoLogoutObj);
            if (cachePBAutoLogout != null) {
                ((com_norbenia_pttools_data_models_PBConfigAuthRealmProxyInterface) realmObjectCopy).realmSet$autoLogout(cachePBAutoLogout);
            } else {
                ((com_norbenia_pttools_data_models_PBConfigAuthRealmProxyInterface) realmObjectCopy).realmSet$autoLogout(com_norbenia_pttools_data_models_PBAutoLogoutRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBAutoLogoutRealmProxy.PBAutoLogoutColumnInfo) realm.getSchema().getColumnInfo(PBAutoLogout.class), autoLogoutObj, update, cache, flags));
            }
        }

        // The returned proxy is managed by this Realm, not the source instance.
        return realmObjectCopy;
    }

    /**
     * Returns the object key of the inserted row without building a proxy; an object already
     * managed by this Realm file returns its existing key.
     */
    public static long insert(Realm realm, PBConfigAuth object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Compares file paths only, so an object from another instance of the same file also
            // counts as already stored.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PBConfigAuth.class);
        long tableNativePtr = table.getNativePtr();
        PBConfigAuthColumnInfo columnInfo = (PBConfigAuthColumnInfo) realm.getSchema().getColumnInfo(PBConfigAuth.class);
        // Always makes a new row; this model has no key lookup to find an existing one.
        long objKey = OsObject.createRow(table);
        // The key is cached before the link is followed, so a cycle back to this object reuses the
        // key.
        cache.put(object, objKey);
        com_norbenia_pttools_data_models_PBConfigAuthRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBConfigAuthRealmProxyInterface) object;

        // The linked object is inserted only when the cache has no key for it yet.
        PBAutoLogout autoLogoutObj = objProxy.realmGet$autoLogout();
        if (autoLogoutObj != null) {
            Long cacheautoLogoutObj = cache.get(autoLogoutObj);
            if (cacheautoLogoutObj == null) {
                cacheautoLogoutObj = com_norbenia_pttools_data_models_PBAutoLogoutRealmProxy.insert(realm, autoLogoutObj, cache);
            }
            // Null values are not written here, so a null link or flag leaves that column as the
            // new row was created.
            Table.nativeSetLink(tableNativePtr, columnInfo.autoLogoutColKey, objKey, cacheautoLogoutObj, false);
        }

        Boolean showActiveVehiclesValue = objProxy.realmGet$showActiveVehicles();
        // Each flag is written only when present; null skips the column.
        if (showActiveVehiclesValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.showActiveVehiclesColKey, objKey, showActiveVehiclesValue, false);
        }

        Boolean canStopDeparturesValue = objProxy.realmGet$canStopDepartures();
        if (canStopDeparturesValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.canStopDeparturesColKey, objKey, canStopDeparturesValue, false);
        }

        Boolean canStartDeparturesValue = objProxy.realmGet$canStartDepartures();
        if (canStartDeparturesValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.canStartDeparturesColKey, objKey, canStartDeparturesValue, false);
        }
        return objKey;
    }

    /**
     * Batch form of insert: the table, pointer and column info are looked up once for the whole
     * iterator.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PBConfigAuth.class);
        long tableNativePtr = table.getNativePtr();
        PBConfigAuthColumnInfo columnInfo = (PBConfigAuthColumnInfo) realm.getSchema().getColumnInfo(PBConfigAuth.class);
        PBConfigAuth object = null;
        while (objects.hasNext()) {
            object = (PBConfigAuth) objects.next();
            // Objects already handled earlier in the batch, or by a nested insert, are skipped.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                // Objects already stored in this file record their existing key and get no new
                // row.
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            // Per object, the steps match the single-object insert, including caching before the
            // link.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            com_norbenia_pttools_data_models_PBConfigAuthRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBConfigAuthRealmProxyInterface) object;

            PBAutoLogout autoLogoutObj = objProxy.realmGet$autoLogout();
            if (autoLogoutObj != null) {
                Long cacheautoLogoutObj = cache.get(autoLogoutObj);
                if (cacheautoLogoutObj == null) {
                    cacheautoLogoutObj = com_norbenia_pttools_data_models_PBAutoLogoutRealmProxy.insert(realm, autoLogoutObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.autoLogoutColKey, objKey, cacheautoLogoutObj, false);
            }

            Boolean showActiveVehiclesValue = objProxy.realmGet$showActiveVehicles();
            if (showActiveVehiclesValue != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.showActiveVehiclesColKey, objKey, showActiveVehiclesValue, false);
            }

            Boolean canStopDeparturesValue = objProxy.realmGet$canStopDepartures();
            if (canStopDeparturesValue != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canStopDeparturesColKey, objKey, canStopDeparturesValue, false);
            }

            Boolean canStartDeparturesValue = objProxy.realmGet$canStartDepartures();
            if (canStartDeparturesValue != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canStartDeparturesColKey, objKey, canStartDeparturesValue, false);
            }
        }
    }

    /**
     * Like insert, but null values are written as explicit nulls; a new row is still created each
     * time, since nothing here looks up an existing row.
     */
    public static long insertOrUpdate(Realm realm, PBConfigAuth object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PBConfigAuth.class);
        long tableNativePtr = table.getNativePtr();
        PBConfigAuthColumnInfo columnInfo = (PBConfigAuthColumnInfo) realm.getSchema().getColumnInfo(PBConfigAuth.class);
        // Example: an unmanaged object with all fields null gets a new row whose link and three
        // flags are all set to null.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        com_norbenia_pttools_data_models_PBConfigAuthRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBConfigAuthRealmProxyInterface) object;

        PBAutoLogout autoLogoutObj = objProxy.realmGet$autoLogout();
        if (autoLogoutObj != null) {
            Long cacheautoLogoutObj = cache.get(autoLogoutObj);
            if (cacheautoLogoutObj == null) {
                cacheautoLogoutObj = com_norbenia_pttools_data_models_PBAutoLogoutRealmProxy.insertOrUpdate(realm, autoLogoutObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.autoLogoutColKey, objKey, cacheautoLogoutObj, false);
        } else {
            // Explicit null so the link column is written even when the object has no autoLogout.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.autoLogoutColKey, objKey);
        }

        Boolean showActiveVehiclesValue = objProxy.realmGet$showActiveVehicles();
        if (showActiveVehiclesValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.showActiveVehiclesColKey, objKey, showActiveVehiclesValue, false);
        } else {
            // nativeSetNull keeps the column nullable state explicit instead of leaving it as
            // created.
            Table.nativeSetNull(tableNativePtr, columnInfo.showActiveVehiclesColKey, objKey, false);
        }

        Boolean canStopDeparturesValue = objProxy.realmGet$canStopDepartures();
        if (canStopDeparturesValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.canStopDeparturesColKey, objKey, canStopDeparturesValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.canStopDeparturesColKey, objKey, false);
        }

        Boolean canStartDeparturesValue = objProxy.realmGet$canStartDepartures();
        if (canStartDeparturesValue != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.canStartDeparturesColKey, objKey, canStartDeparturesValue, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.canStartDeparturesColKey, objKey, false);
        }
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate with the same skip rules as the batch insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PBConfigAuth.class);
        long tableNativePtr = table.getNativePtr();
        PBConfigAuthColumnInfo columnInfo = (PBConfigAuthColumnInfo) realm.getSchema().getColumnInfo(PBConfigAuth.class);
        PBConfigAuth object = null;
        while (objects.hasNext()) {
            object = (PBConfigAuth) objects.next();
            // Skips objects already present in the cache, including ones added by a nested
            // insertOrUpdate.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            com_norbenia_pttools_data_models_PBConfigAuthRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBConfigAuthRealmProxyInterface) object;

            PBAutoLogout autoLogoutObj = objProxy.realmGet$autoLogout();
            if (autoLogoutObj != null) {
                Long cacheautoLogoutObj = cache.get(autoLogoutObj);
                if (cacheautoLogoutObj == null) {
                    cacheautoLogoutObj = com_norbenia_pttools_data_models_PBAutoLogoutRealmProxy.insertOrUpdate(realm, autoLogoutObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.autoLogoutColKey, objKey, cacheautoLogoutObj, false);
            } else {
                // As in the single-object form, a missing link is written as an explicit null.
                Table.nativeNullifyLink(tableNativePtr, columnInfo.autoLogoutColKey, objKey);
            }

            Boolean showActiveVehiclesValue = objProxy.realmGet$showActiveVehicles();
            if (showActiveVehiclesValue != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.showActiveVehiclesColKey, objKey, showActiveVehiclesValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.showActiveVehiclesColKey, objKey, false);
            }

            Boolean canStopDeparturesValue = objProxy.realmGet$canStopDepartures();
            if (canStopDeparturesValue != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canStopDeparturesColKey, objKey, canStopDeparturesValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.canStopDeparturesColKey, objKey, false);
            }

            Boolean canStartDeparturesValue = objProxy.realmGet$canStartDepartures();
            if (canStartDeparturesValue != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canStartDeparturesColKey, objKey, canStartDeparturesValue, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.canStartDeparturesColKey, objKey, false);
            }
        }
    }

    /**
     * Builds an unmanaged copy that stops at maxDepth: the root is at currentDepth and autoLogout
     * at currentDepth + 1, so with maxDepth 0 the copy keeps its flags but autoLogout becomes
     * null.
     */
    public static PBConfigAuth createDetachedCopy(PBConfigAuth realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // A null source, or one past the depth limit, yields null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PBConfigAuth unmanagedObject;
        // First visit: the new copy is cached with its depth so later visits reuse it.
        if (cachedObject == null) {
            unmanagedObject = new PBConfigAuth();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (PBConfigAuth) cachedObject.object;
            }
            // Example: seen first at depth 3, now at depth 1; minDepth drops to 1 and the fields
            // are copied again so the link can go deeper under the same maxDepth.
            unmanagedObject = (PBConfigAuth) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_norbenia_pttools_data_models_PBConfigAuthRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_PBConfigAuthRealmProxyInterface) unmanagedObject;
        com_norbenia_pttools_data_models_PBConfigAuthRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_PBConfigAuthRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of autoLogout
        unmanagedCopy.realmSet$autoLogout(com_norbenia_pttools_data_models_PBAutoLogoutRealmProxy.createDetachedCopy(realmSource.realmGet$autoLogout(), currentDepth + 1, maxDepth, cache));

        // Standard field(s)
        unmanagedCopy.realmSet$showActiveVehicles(realmSource.realmGet$showActiveVehicles());
        unmanagedCopy.realmSet$canStopDepartures(realmSource.realmGet$canStopDepartures());
        unmanagedCopy.realmSet$canStartDepartures(realmSource.realmGet$canStartDepartures());

        return unmanagedObject;
    }

    /**
     * An invalid (deleted or closed) object gives "Invalid object" instead of reading its row.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PBConfigAuth = proxy[");
        stringBuilder.append("{autoLogout:");
        // The link is shown only by type name or "null", not by its contents, so nested objects
        // are never walked.
        stringBuilder.append(realmGet$autoLogout() != null ? "PBAutoLogout" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showActiveVehicles:");
        // Example output part: {showActiveVehicles:true}; a null flag prints as null.
        stringBuilder.append(realmGet$showActiveVehicles() != null ? realmGet$showActiveVehicles() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{canStopDepartures:");
        stringBuilder.append(realmGet$canStopDepartures() != null ? realmGet$canStopDepartures() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{canStartDepartures:");
        stringBuilder.append(realmGet$canStartDepartures() != null ? realmGet$canStartDepartures() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Other code reaches the Realm and row of this proxy through this getter.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hash built from the Realm path, table name and object key, matching the fields equals
     * compares, so two proxies for one row hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR of its halves; a key of 5 contributes 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they point at the same row of the same table in the same
     * file, at the same frozen state and version.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        com_norbenia_pttools_data_models_PBConfigAuthRealmProxy aPBConfigAuth = (com_norbenia_pttools_data_models_PBConfigAuthRealmProxy)o;

        final BaseRealm otherRealm = aPBConfigAuth.proxyState.getRealm$realm();
        final BaseRealm realm = proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen and a live view of one row are treated as different objects.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies read at different versions differ even when they point at the same row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName1 = proxyState.getRow$realm().getTable().getName();
        String tableName2 = aPBConfigAuth.proxyState.getRow$realm().getTable().getName();
        if (tableName1 == null ? tableName2 != null : !tableName1.equals(tableName2)) return false;

        // The final test is the object key within the table.
        if (proxyState.getRow$realm().getObjectKey() != aPBConfigAuth.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
