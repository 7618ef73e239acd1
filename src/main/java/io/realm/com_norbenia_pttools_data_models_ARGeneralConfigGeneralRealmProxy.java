/*
 * Backs a managed ARGeneralConfigGeneral with a Realm row that holds one string column,
 * isoTypeAlt, and moves that value between rows, unmanaged objects and JSON. A proxy gets its
 * realm, row and column keys from the thread-local object context, which newProxyInstance fills
 * before construction and clears right after. Its getter and setter then read and write the row
 * directly. copyOrUpdate and copy turn an unmanaged object into a managed one through an
 * OsObjectBuilder, while the insert and insertOrUpdate variants write rows through native table
 * calls and return only object keys. createDetachedCopy goes the other way, and caches passed
 * through each call keep each source object mapped to a single result.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.norbenia.pttools.data.models.ARGeneralConfigGeneral;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.UncheckedRow;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class com_norbenia_pttools_data_models_ARGeneralConfigGeneralRealmProxy extends ARGeneralConfigGeneral
    implements RealmObjectProxy, com_norbenia_pttools_data_models_ARGeneralConfigGeneralRealmProxyInterface {

    /**
     * Holds the resolved column key of isoTypeAlt, so accessors use a stored key instead of
     * looking the column up by name each time.
     */
    static final class ARGeneralConfigGeneralColumnInfo extends ColumnInfo {
        /**
         * Filled from the schema by the first constructor, or copied from another instance by the
         * second.
         */
        long isoTypeAltColKey;

        ARGeneralConfigGeneralColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for one column, matching the single persisted property declared in
            // createExpectedObjectSchemaInfo.
            super(1);
            // The class name here must stay equal to the one in createExpectedObjectSchemaInfo,
            // getSimpleClassName and ClassNameHelper, since all of them name the same table.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ARGeneralConfigGeneral");
            this.isoTypeAltColKey = addColumnDetails("isoTypeAlt", "isoTypeAlt", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the base class receives the mutable flag, and copy(src, this)
         * then carries over the column key.
         */
        ARGeneralConfigGeneralColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ARGeneralConfigGeneralColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ARGeneralConfigGeneralColumnInfo src = (ARGeneralConfigGeneralColumnInfo) rawSrc;
            final ARGeneralConfigGeneralColumnInfo dst = (ARGeneralConfigGeneralColumnInfo) rawDst;
            dst.isoTypeAltColKey = src.isoTypeAltColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads, then handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private ARGeneralConfigGeneralColumnInfo columnInfo;
    private ProxyState<ARGeneralConfigGeneral> proxyState;

    /**
     * proxyState is already set when this runs, because realm$injectObjectContext reads the
     * context that newProxyInstance sets before calling new. Marking construction finished
     * switches later realmSet$ calls from the default-value path to the checked path.
     */
    com_norbenia_pttools_data_models_ARGeneralConfigGeneralRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early once injected, so a second call cannot replace the realm or row of a live
        // proxy.
        if (this.proxyState != null) {
            return;
        }
        // The realm, row, column info, default-value flag and excluded fields all come from the
        // thread-local context. A caller must set that context first, as newProxyInstance does
        // around the constructor.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ARGeneralConfigGeneralColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ARGeneralConfigGeneral>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$isoTypeAlt() {
        // Fails fast if the realm is no longer usable here; the value is read from the row each
        // time, not kept in a Java field.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.isoTypeAltColKey);
    }

    @Override
    public void realmSet$isoTypeAlt(String value) {
        // During construction, a write goes straight to the table with the default flag set. It is
        // dropped entirely when the context did not accept default values, which is what
        // newProxyInstance arranges.
        if (proxyState.isUnderConstruction()) {
            // default value of the field is used
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.isoTypeAltColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.isoTypeAltColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // After construction, every write first checks the realm. A null clears the column; any
        // other value is stored as given.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.isoTypeAltColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.isoTypeAltColKey, value);
        }
    }

    @SuppressWarnings("cast")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Reserves room for one persisted property and no computed ones in the
        // ARGeneralConfigGeneral schema.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ARGeneralConfigGeneral", false, 1, 0);
        // isoTypeAlt is a STRING column with all three boolean flags false, and the setters above
        // store null in it.
        builder.addPersistedProperty("", "isoTypeAlt", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a fresh ColumnInfo by resolving the isoTypeAlt key in the given schema.
     */
    public static ARGeneralConfigGeneralColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ARGeneralConfigGeneralColumnInfo(schemaInfo);
    }

    /**
     * Returns the same table name as ClassNameHelper.INTERNAL_CLASS_NAME, so the two must change
     * together.
     */
    public static String getSimpleClassName() {
        return "ARGeneralConfigGeneral";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ARGeneralConfigGeneral";
    }

    @SuppressWarnings("cast")
    public static ARGeneralConfigGeneral createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        // The managed object is created before the JSON is read, so a row exists even when the
        // JSON has no isoTypeAlt key.
        ARGeneralConfigGeneral obj = realm.createObjectInternal(ARGeneralConfigGeneral.class, true, excludeFields);
        final com_norbenia_pttools_data_models_ARGeneralConfigGeneralRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_ARGeneralConfigGeneralRealmProxyInterface) obj;
        // An absent key leaves the field as created, while an explicit JSON null writes null. For
        // example, {} writes nothing, {"isoTypeAlt":null} stores null, and {"isoTypeAlt":"x"}
        // stores "x".
        if (json.has("isoTypeAlt")) {
            if (json.isNull("isoTypeAlt")) {
                objProxy.realmSet$isoTypeAlt(null);
            } else {
                objProxy.realmSet$isoTypeAlt((String) json.getString("isoTypeAlt"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static ARGeneralConfigGeneral createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // Unlike the JSONObject path, values are collected on an unmanaged object and copied into
        // the realm only after the whole object is read. An IOException part way through therefore
        // leaves no new row.
        ARGeneralConfigGeneral obj = new ARGeneralConfigGeneral();
        final com_norbenia_pttools_data_models_ARGeneralConfigGeneralRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_ARGeneralConfigGeneralRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("isoTypeAlt")) {
                // A JSON null still has to be consumed with skipValue before the reader can move
                // on to the next name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$isoTypeAlt((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$isoTypeAlt(null);
                }
            } else {
                // Unknown names are skipped together with their whole value, including nested
                // objects or arrays.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The managed copy returned by copyToRealm is what callers get, not obj itself.
        return realm.copyToRealm(obj);
    }

    static com_norbenia_pttools_data_models_ARGeneralConfigGeneralRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Column keys come from this realm's schema, so the proxy uses the keys of the realm that
        // owns the row.
        ColumnInfo columnInfo = realm.getSchema().getColumnInfo(ARGeneralConfigGeneral.class);
        // Passes acceptDefaultValue false and no excluded fields.
        objectContext.set(realm, row, columnInfo, false, Collections.<String>emptyList());
        com_norbenia_pttools_data_models_ARGeneralConfigGeneralRealmProxy obj = new com_norbenia_pttools_data_models_ARGeneralConfigGeneralRealmProxy();
        // Clearing right after construction keeps this row's context from reaching the next proxy
        // created on the same thread.
        objectContext.clear();
        return obj;
    }

    public static ARGeneralConfigGeneral copyOrUpdate(Realm realm, ARGeneralConfigGeneralColumnInfo columnInfo, ARGeneralConfigGeneral object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A managed, non-frozen object is checked before copying. One bound to another thread is
        // rejected, and one from a realm with the same path is already stored, so it is returned
        // unchanged. Frozen objects always go on to be copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A cache hit means this source object was already copied in the current operation, so its
        // existing managed copy is reused.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ARGeneralConfigGeneral) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    public static ARGeneralConfigGeneral copy(Realm realm, ARGeneralConfigGeneralColumnInfo columnInfo, ARGeneralConfigGeneral newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // copy repeats the cache check because it is public and can be reached without going
        // through copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ARGeneralConfigGeneral) cachedRealmObject;
        }

        com_norbenia_pttools_data_models_ARGeneralConfigGeneralRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_ARGeneralConfigGeneralRealmProxyInterface) newObject;

        // A new row is created every time; update plays no part in this method.
        Table table = realm.getTable(ARGeneralConfigGeneral.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.isoTypeAltColKey, realmObjectSource.realmGet$isoTypeAlt());

        // Create the underlying object and cache it, so circular references resolve through the cache
        UncheckedRow row = builder.createNewObject();
        com_norbenia_pttools_data_models_ARGeneralConfigGeneralRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Maps the source object to its managed copy, so any later reference to the same source in
        // this operation resolves to this row.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Returns a row key instead of a proxy. An object already managed by a realm with the same
     * path is not written again and just yields its existing key.
     */
    public static long insert(Realm realm, ARGeneralConfigGeneral object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ARGeneralConfigGeneral.class);
        long tableNativePtr = table.getNativePtr();
        ARGeneralConfigGeneralColumnInfo columnInfo = (ARGeneralConfigGeneralColumnInfo) realm.getSchema().getColumnInfo(ARGeneralConfigGeneral.class);
        // Cached right after creation, so later lookups in the same operation find this key.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$isoTypeAlt = ((com_norbenia_pttools_data_models_ARGeneralConfigGeneralRealmProxyInterface)object).realmGet$isoTypeAlt();
        // A null isoTypeAlt is not written at all and the new row keeps its initial column value,
        // whereas insertOrUpdate writes the null explicitly.
        if (realmGet$isoTypeAlt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isoTypeAltColKey, objKey, realmGet$isoTypeAlt, false);
        }
        return objKey;
    }

    /**
     * Resolves the table, native pointer and column info once for the whole iterator. Objects
     * already in the cache are skipped, so a duplicate gets only one row. For example, the
     * sequence a, a, m, where m is managed in this realm, creates one row for a and caches m under
     * m's existing key.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ARGeneralConfigGeneral.class);
        long tableNativePtr = table.getNativePtr();
        ARGeneralConfigGeneralColumnInfo columnInfo = (ARGeneralConfigGeneralColumnInfo) realm.getSchema().getColumnInfo(ARGeneralConfigGeneral.class);
        ARGeneralConfigGeneral object = null;
        while (objects.hasNext()) {
            object = (ARGeneralConfigGeneral) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                String realmGet$isoTypeAlt = ((com_norbenia_pttools_data_models_ARGeneralConfigGeneralRealmProxyInterface)object).realmGet$isoTypeAlt();
                if (realmGet$isoTypeAlt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.isoTypeAltColKey, objKey, realmGet$isoTypeAlt, false);
                }
            }
        }
    }

    /**
     * Follows the same flow as the single insert, except that a null value is written with
     * nativeSetNull. A new row is still created each time, because nothing here looks up an
     * existing row.
     */
    public static long insertOrUpdate(Realm realm, ARGeneralConfigGeneral object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ARGeneralConfigGeneral.class);
        long tableNativePtr = table.getNativePtr();
        ARGeneralConfigGeneralColumnInfo columnInfo = (ARGeneralConfigGeneralColumnInfo) realm.getSchema().getColumnInfo(ARGeneralConfigGeneral.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$isoTypeAlt = ((com_norbenia_pttools_data_models_ARGeneralConfigGeneralRealmProxyInterface)object).realmGet$isoTypeAlt();
        if (realmGet$isoTypeAlt != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.isoTypeAltColKey, objKey, realmGet$isoTypeAlt, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.isoTypeAltColKey, objKey, false);
        }
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate. It uses the same cache and same-realm skipping as the batch
     * insert, but writes null explicitly when isoTypeAlt is null.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ARGeneralConfigGeneral.class);
        long tableNativePtr = table.getNativePtr();
        ARGeneralConfigGeneralColumnInfo columnInfo = (ARGeneralConfigGeneralColumnInfo) realm.getSchema().getColumnInfo(ARGeneralConfigGeneral.class);
        ARGeneralConfigGeneral object = null;
        while (objects.hasNext()) {
            object = (ARGeneralConfigGeneral) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (objectProxy.realmGet$proxyState().getRealm$realm() != null && objectProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                String realmGet$isoTypeAlt = ((com_norbenia_pttools_data_models_ARGeneralConfigGeneralRealmProxyInterface)object).realmGet$isoTypeAlt();
                if (realmGet$isoTypeAlt != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.isoTypeAltColKey, objKey, realmGet$isoTypeAlt, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.isoTypeAltColKey, objKey, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy no deeper than maxDepth. It returns null past that depth or when
     * the input is null.
     */
    public static ARGeneralConfigGeneral createDetachedCopy(ARGeneralConfigGeneral realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ARGeneralConfigGeneral unmanagedObject;
        if (cachedObject == null) {
            // If the cache does not contain the current object, we can deep copy it
            unmanagedObject = new ARGeneralConfigGeneral();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (ARGeneralConfigGeneral) cachedObject.object;
            }
            unmanagedObject = (ARGeneralConfigGeneral) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_norbenia_pttools_data_models_ARGeneralConfigGeneralRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_ARGeneralConfigGeneralRealmProxyInterface) unmanagedObject;
        com_norbenia_pttools_data_models_ARGeneralConfigGeneralRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_ARGeneralConfigGeneralRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // The only field is copied by value from the row, so the copy keeps no tie to the realm.
        unmanagedCopy.realmSet$isoTypeAlt(realmSource.realmGet$isoTypeAlt());

        return unmanagedObject;
    }

    @Override
    public String toString() {
        // Valid output looks like ARGeneralConfigGeneral = proxy[{isoTypeAlt:abc}], with the word
        // null shown when the field is null.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ARGeneralConfigGeneral = proxy[");
        stringBuilder.append("{");
        stringBuilder.append("isoTypeAlt:");
        stringBuilder.append(realmGet$isoTypeAlt() != null ? realmGet$isoTypeAlt() : "null");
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
        // Combines the realm path, table name and object key, which are what equals compares apart
        // from frozen state and version.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits. For example, key 0x100000002 XOR 0x1 gives
        // 0x100000003, which casts to 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of exactly this class can match, so this returns false for an unmanaged
        // ARGeneralConfigGeneral.
        if (o == null || getClass() != o.getClass()) return false;

        com_norbenia_pttools_data_models_ARGeneralConfigGeneralRealmProxy aRGeneralConfigGeneral = (com_norbenia_pttools_data_models_ARGeneralConfigGeneralRealmProxy)o;

        BaseRealm otherRealm = ((BaseRealm) proxyState.getRealm$realm());
        BaseRealm thisRealm = ((BaseRealm) aRGeneralConfigGeneral.proxyState.getRealm$realm());
        String path1 = otherRealm.getPath();
        String path2 = thisRealm.getPath();
        // Proxies over the same row are still unequal when only one of their realms is frozen, or
        // when the realms are at different versions.
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (otherRealm.isFrozen() != thisRealm.isFrozen()) return false;
        if (!otherRealm.sharedRealm.getVersionID().equals(thisRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRGeneralConfigGeneral.proxyState.getRow$realm().getTable().getName();
         if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Same realm, version and table, so the object key alone decides identity.
        if (proxyState.getRow$realm().getObjectKey() != aRGeneralConfigGeneral.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
