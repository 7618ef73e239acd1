/*
 * Maps the RealmFloatPair model onto a Realm table with two nullable DOUBLE columns, float1 and
 * float2. RealmFloatPairColumnInfo resolves the column keys from the opened schema.
 * realm$injectObjectContext binds each proxy to the realm and row held in the thread-local object
 * context, and the getters and setters then read and write that row directly. The static methods
 * bring data in from a JSONObject, from a JsonReader, by copying through an OsObjectBuilder, or by
 * native inserts that record each new object key in a caller-supplied cache. createDetachedCopy
 * copies values back out into plain objects.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.norbenia.pttools.data.models.RealmFloatPair;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.Table;
import io.realm.internal.objectstore.OsObjectBuilder;

import java.io.IOException;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class com_norbenia_pttools_data_models_RealmFloatPairRealmProxy extends RealmFloatPair
    implements RealmObjectProxy, com_norbenia_pttools_data_models_RealmFloatPairRealmProxyInterface {

    /**
     * Holds the column keys for float1 and float2, resolved by name against the RealmFloatPair
     * object schema of an opened realm. Every accessor uses these keys for its row reads and
     * writes.
     */
    static final class RealmFloatPairColumnInfo extends ColumnInfo {
        long float1ColKey;
        long float2ColKey;

        RealmFloatPairColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for the two columns registered below.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("RealmFloatPair");
            this.float1ColKey = this.addColumnDetails("float1", "float1", objectSchemaInfo);
            this.float2ColKey = this.addColumnDetails("float2", "float2", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean). The base class copies its own state first, then copy(src, this)
         * transfers the two column keys.
         */
        RealmFloatPairColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new RealmFloatPairColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be RealmFloatPairColumnInfo instances; any other ColumnInfo
            // makes these casts throw ClassCastException.
            final RealmFloatPairColumnInfo src = (RealmFloatPairColumnInfo) rawSrc;
            final RealmFloatPairColumnInfo dst = (RealmFloatPairColumnInfo) rawDst;
            dst.float1ColKey = src.float1ColKey;
            dst.float2ColKey = src.float2ColKey;
        }
    }

    /**
     * Passed as the alias argument to the schema builder, for the class and for both properties.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs. Every accessor dereferences
     * them, so a proxy used before injection throws NullPointerException.
     */
    private RealmFloatPairColumnInfo columnInfo;
    private ProxyState<RealmFloatPair> proxyState;

    /**
     * Relies on proxyState already being assigned, and realm$injectObjectContext is the only place
     * in this class that assigns it. Once construction is marked finished, the setters leave the
     * under-construction branch and write through the live row with validity checks.
     */
    com_norbenia_pttools_data_models_RealmFloatPairRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call returns early, so a proxy that is already bound is not rebound to whatever
        // row the thread-local context holds at that moment.
        if (this.proxyState != null) {
            return;
        }

        // The context must already have been filled on this thread, for example by
        // newProxyInstance, because every value below is read from it.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (RealmFloatPairColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<RealmFloatPair>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public Double realmGet$float1() {
        // Validates the realm before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        // The null check comes first because getDouble returns a primitive and cannot represent a
        // missing value.
        if (proxyState.getRow$realm().isNull(columnInfo.float1ColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.float1ColKey);
    }

    @Override
    public void realmSet$float1(Double value) {
        // Writes made while the constructor is still running come from field initializers, not
        // from callers. newProxyInstance passes acceptDefaultValue false, so those writes are
        // dropped and the stored row value wins.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and is synced to the underlying object
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // When defaults are accepted, the write goes through the table by object key with the
            // trailing flag set, not through the row setter used after construction.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.float1ColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.float1ColKey, row.getObjectKey(), value, true);
            return;
        }

        // After construction every write validates the realm first. Null becomes setNull, and any
        // other value is unboxed into setDouble.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.float1ColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.float1ColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Double realmGet$float2() {
        // Same null-first read as float1, against the float2 column key.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.float2ColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.float2ColKey);
    }

    @Override
    public void realmSet$float2(Double value) {
        // Mirrors realmSet$float1 for float2: the write is dropped during construction unless
        // defaults are accepted, and otherwise goes to the row after a validity check.
        if (proxyState.isUnderConstruction()) {
            // default value of the field was used and is synced to the underlying object
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.float2ColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.float2ColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.float2ColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.float2ColKey, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Describes the RealmFloatPair class with two persisted DOUBLE properties, the shape the
        // opened schema is expected to match.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "RealmFloatPair", false, 2, 0);
        builder.addPersistedProperty(NO_ALIAS, "float1", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "float2", RealmFieldType.DOUBLE, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Each call builds fresh column info from the given schema; nothing is cached here.
     */
    public static RealmFloatPairColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new RealmFloatPairColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "RealmFloatPair";
    }

    /**
     * Creates the managed object first, then assigns only the keys present in json. An explicit
     * JSON null clears the column, while an absent key leaves the value the new row received on
     * creation. For example, {"float1": 2.5} sets float1 to 2.5 and leaves float2 untouched. A
     * non-numeric value makes getDouble throw JSONException after the row already exists.
     */
    public static RealmFloatPair createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        RealmFloatPair obj = realm.createObjectInternal(RealmFloatPair.class, true, excludeFields);
        final com_norbenia_pttools_data_models_RealmFloatPairRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_RealmFloatPairRealmProxyInterface) obj;
        if (json.has("float1")) {
            if (json.isNull("float1")) {
                objProxy.realmSet$float1(null);
            } else {
                objProxy.realmSet$float1((double) json.getDouble("float1"));
            }
        }
        if (json.has("float2")) {
            if (json.isNull("float2")) {
                objProxy.realmSet$float2(null);
            } else {
                objProxy.realmSet$float2((double) json.getDouble("float2"));
            }
        }
        return obj;
    }

    public static RealmFloatPair createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // Values are collected on an unmanaged object and copied into the realm only after the
        // whole JSON object has been read, so a parse failure partway through creates no row here.
        final RealmFloatPair obj = new RealmFloatPair();
        final com_norbenia_pttools_data_models_RealmFloatPairRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_RealmFloatPairRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("float1")) {
                // A JSON null still has to be consumed with skipValue, or the next nextName call
                // would find the null token.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$float1((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$float1(null);
                }
            } else if (name.equals("float2")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$float2((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$float2(null);
                }
            } else {
                // Unknown keys are skipped, so extra fields in the stream are ignored.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The managed copy is returned; the unmanaged obj built above is not.
        return realm.copyToRealm(obj);
    }

    static com_norbenia_pttools_data_models_RealmFloatPairRealmProxy newProxyInstance(
            BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The context must be set before the constructor runs, because realm$injectObjectContext
        // reads the realm, row and column info from it.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(RealmFloatPair.class), false, Collections.<String>emptyList());
        com_norbenia_pttools_data_models_RealmFloatPairRealmProxy obj = new com_norbenia_pttools_data_models_RealmFloatPairRealmProxy();
        // Cleared straight after construction so that a later proxy built on this thread cannot
        // pick up this row.
        objectContext.clear();
        return obj;
    }

    public static RealmFloatPair copyOrUpdate(Realm realm, RealmFloatPairColumnInfo columnInfo,
            RealmFloatPair object, boolean update, Map<RealmModel,RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        // Only unfrozen proxies can be returned unchanged; frozen ones always go down the copy
        // path.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other"
                        + " threads cannot be copied into this Realm instance.");
                }
                // The object already belongs to this realm file, so it is returned without a copy.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the proxies already created in this operation, so an
        // object reached twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (RealmFloatPair) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    public static RealmFloatPair copy(Realm realm, RealmFloatPairColumnInfo columnInfo,
            RealmFloatPair newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        // Checked again because copy is public and can be called directly without going through
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (RealmFloatPair) cachedRealmObject;
        }

        com_norbenia_pttools_data_models_RealmFloatPairRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_RealmFloatPairRealmProxyInterface) newObject;
        Table table = realm.getTable(RealmFloatPair.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addDouble(columnInfo.float1ColKey, realmObjectSource.realmGet$float1());
        builder.addDouble(columnInfo.float2ColKey, realmObjectSource.realmGet$float2());


        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // The new row is wrapped in a proxy and cached under the source object, so later
        // references to the same source reuse it.
        com_norbenia_pttools_data_models_RealmFloatPairRealmProxy proxy = newProxyInstance(realm, row);
        cache.put(newObject, proxy);

        return proxy;
    }

    /**
     * Writes object as a new row and returns its object key. An unfrozen proxy of the same realm
     * file is not copied; its existing key is returned instead.
     */
    public static long insert(Realm realm, RealmFloatPair object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RealmFloatPair.class);
        long tableNativePtr = table.getNativePtr();
        RealmFloatPairColumnInfo columnInfo = (RealmFloatPairColumnInfo) realm.getSchema().getColumnInfo(RealmFloatPair.class);
        long objKey = OsObject.createRow(table);
        // The key is cached before the fields are written, so the entry exists even if a later
        // write fails.
        cache.put(object, objKey);
        Double float1 = ((com_norbenia_pttools_data_models_RealmFloatPairRealmProxyInterface) object).realmGet$float1();
        // Null fields are skipped, which leaves the column at whatever value the new row holds;
        // insertOrUpdate writes null explicitly instead.
        if (float1 != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.float1ColKey, objKey, float1, false);
        }
        Double float2 = ((com_norbenia_pttools_data_models_RealmFloatPairRealmProxyInterface) object).realmGet$float2();
        if (float2 != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.float2ColKey, objKey, float2, false);
        }
        return objKey;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        // The table, native pointer and column info are fetched once for the whole batch.
        Table table = realm.getTable(RealmFloatPair.class);
        long tableNativePtr = table.getNativePtr();
        RealmFloatPairColumnInfo columnInfo = (RealmFloatPairColumnInfo) realm.getSchema().getColumnInfo(RealmFloatPair.class);
        RealmModel object = null;
        while (objects.hasNext()) {
            // Every element must be a RealmFloatPair; any other model type throws
            // ClassCastException here.
            object = (RealmFloatPair) objects.next();
            // Objects already in cache are skipped, so an object that repeats in the iterator, or
            // was handled earlier in the same operation, gets one row.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A proxy from the same realm file contributes its existing key and no new
                        // row.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                Double float1 = ((com_norbenia_pttools_data_models_RealmFloatPairRealmProxyInterface) object).realmGet$float1();
                if (float1 != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.float1ColKey, objKey, float1, false);
                }
                Double float2 = ((com_norbenia_pttools_data_models_RealmFloatPairRealmProxyInterface) object).realmGet$float2();
                if (float2 != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.float2ColKey, objKey, float2, false);
                }
            }
        }
    }

    /**
     * Same flow as the single insert, except that null fields are written as explicit nulls. For
     * example, float1 = null and float2 = 3.0 stores null in float1 and 3.0 in float2.
     */
    public static long insertOrUpdate(Realm realm, RealmFloatPair object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(RealmFloatPair.class);
        long tableNativePtr = table.getNativePtr();
        RealmFloatPairColumnInfo columnInfo = (RealmFloatPairColumnInfo) realm.getSchema().getColumnInfo(RealmFloatPair.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        Double float1 = ((com_norbenia_pttools_data_models_RealmFloatPairRealmProxyInterface) object).realmGet$float1();
        if (float1 != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.float1ColKey, objKey, float1, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.float1ColKey, objKey, false);
        }
        Double float2 = ((com_norbenia_pttools_data_models_RealmFloatPairRealmProxyInterface) object).realmGet$float2();
        if (float2 != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.float2ColKey, objKey, float2, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.float2ColKey, objKey, false);
        }
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate, with the same cache-skip and same-realm rules as the batch
     * insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(RealmFloatPair.class);
        long tableNativePtr = table.getNativePtr();
        RealmFloatPairColumnInfo columnInfo = (RealmFloatPairColumnInfo) realm.getSchema().getColumnInfo(RealmFloatPair.class);
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (RealmFloatPair) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                Double float1 = ((com_norbenia_pttools_data_models_RealmFloatPairRealmProxyInterface) object).realmGet$float1();
                if (float1 != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.float1ColKey, objKey, float1, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.float1ColKey, objKey, false);
                }
                Double float2 = ((com_norbenia_pttools_data_models_RealmFloatPairRealmProxyInterface) object).realmGet$float2();
                if (float2 != null) {
                    Table.nativeSetDouble(tableNativePtr, columnInfo.float2ColKey, objKey, float2, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.float2ColKey, objKey, false);
                }
            }
        }
    }

    public static RealmFloatPair createDetachedCopy(RealmFloatPair realmObject, int currentDepth,
            int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Returns null for a null object or once currentDepth exceeds maxDepth. With maxDepth 0, a
        // call at depth 0 is copied and a call at depth 1 returns null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already cached
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        RealmFloatPair unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (RealmFloatPair) cachedObject.object;
            }
            // Example: an object cached at minDepth 2 and met again at depth 1 keeps the same
            // unmanaged instance, but its minDepth drops to 1 and its fields are copied again. Met
            // at depth 3, it is returned unchanged.
            unmanagedObject = (RealmFloatPair) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        } else {
            // Create a new object
            unmanagedObject = new RealmFloatPair();
            // The cache entry is added before the fields are copied and records the depth at which
            // the object was first reached.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        }
        com_norbenia_pttools_data_models_RealmFloatPairRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_RealmFloatPairRealmProxyInterface) unmanagedObject;
        com_norbenia_pttools_data_models_RealmFloatPairRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_RealmFloatPairRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();


        // Copy of float1
        unmanagedCopy.realmSet$float1(realmSource.realmGet$float1());

        // Copy of float2
        unmanagedCopy.realmSet$float2(realmSource.realmGet$float2());

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A proxy that fails RealmObject.isValid is reported without reading the row. Otherwise
        // the output looks like RealmFloatPair = proxy[{float1:1.5},{float2:null}].
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("RealmFloatPair = proxy[");
        stringBuilder.append("{float1:");
        stringBuilder.append(realmGet$float1() != null ? realmGet$float1() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{float2:");
        stringBuilder.append(realmGet$float2() != null ? realmGet$float2() : "null");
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
        // Combines the realm path, table name and object key with the 17/31 scheme. The key's high
        // and low 32 bits are XOR-folded, so key 0x100000002 contributes 1 ^ 2 = 3. Proxies that
        // are equal share all three inputs and therefore hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The classes must match exactly, so an unmanaged RealmFloatPair never equals a proxy,
        // even when it holds the same values.
        if (o == null || getClass() != o.getClass()) return false;

        com_norbenia_pttools_data_models_RealmFloatPairRealmProxy aRealmFloatPair = (com_norbenia_pttools_data_models_RealmFloatPairRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aRealmFloatPair.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path == null ? otherPath != null : !path.equals(otherPath)) return false;
        // Two proxies of the same row are unequal when their realms differ in frozen state or in
        // version, so snapshots at different versions stay distinct.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRealmFloatPair.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Same path, frozen state, version, table and key means both proxies refer to the same
        // stored row.
        if (proxyState.getRow$realm().getObjectKey() != aRealmFloatPair.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Exposes the class name as a constant; it matches getSimpleClassName and the name used in the
     * schema.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "RealmFloatPair";
    }
}
