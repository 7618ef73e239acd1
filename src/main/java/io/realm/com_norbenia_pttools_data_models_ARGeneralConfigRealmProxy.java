/*
 * Maps the ARGeneralConfig model onto a Realm table with two required boolean columns and one
 * optional link to ARGeneralConfigUI. Accessors read and write through a ProxyState holding the
 * realm and row, which realm$injectObjectContext takes from the BaseRealm.objectContext that
 * newProxyInstance fills just before construction and clears after. Static helpers create managed
 * rows from a JSONObject, a JSON stream, an unmanaged instance or through direct native inserts.
 * Each of them recurses into the ARGeneralConfigUI proxy for the ui link and shares a
 * caller-supplied identity cache, so an object reached twice is written once. createDetachedCopy
 * goes the other way, and equals/hashCode compare row identity rather than field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.norbenia.pttools.data.models.ARGeneralConfig;
import com.norbenia.pttools.data.models.ARGeneralConfigUI;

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

public class com_norbenia_pttools_data_models_ARGeneralConfigRealmProxy extends ARGeneralConfig
    implements RealmObjectProxy, com_norbenia_pttools_data_models_ARGeneralConfigRealmProxyInterface {

    /**
     * Holds the native column keys for the three properties, resolved by name against the
     * ARGeneralConfig object schema; every accessor and insert below addresses cells through these
     * keys.
     */
    static final class ARGeneralConfigColumnInfo extends ColumnInfo {
        long hidePersonalInfoForSCColKey;
        long use24hFormatColKey;
        long uiColKey;

        ARGeneralConfigColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 3 matches the three addColumnDetails calls below and the
            // persisted-property count given in createExpectedObjectSchemaInfo; adding a field
            // means updating all three places.
            super(3);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ARGeneralConfig");
            this.hidePersonalInfoForSCColKey = this.addColumnDetails("hidePersonalInfoForSC", "hidePersonalInfoForSC", objectSchemaInfo);
            this.use24hFormatColKey = this.addColumnDetails("use24hFormat", "use24hFormat", objectSchemaInfo);
            this.uiColKey = this.addColumnDetails("ui", "ui", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): super handles the base ColumnInfo state, and copy(src, this) then
         * fills the three key fields of this subclass.
         */
        ARGeneralConfigColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ARGeneralConfigColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be ARGeneralConfigColumnInfo; any other ColumnInfo subtype fails
            // these casts with ClassCastException.
            final ARGeneralConfigColumnInfo src = (ARGeneralConfigColumnInfo) rawSrc;
            final ARGeneralConfigColumnInfo dst = (ARGeneralConfigColumnInfo) rawDst;
            dst.hidePersonalInfoForSCColKey = src.hidePersonalInfoForSCColKey;
            dst.use24hFormatColKey = src.use24hFormatColKey;
            dst.uiColKey = src.uiColKey;
        }
    }

    private static final String NO_ALIAS = "";

    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance
     * every time.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both fields stay null until realm$injectObjectContext runs, and no accessor checks for that.
     */
    private ARGeneralConfigColumnInfo columnInfo;
    private ProxyState<ARGeneralConfig> proxyState;

    com_norbenia_pttools_data_models_ARGeneralConfigRealmProxy() {
        // proxyState must already be set by realm$injectObjectContext when this body runs,
        // otherwise this line throws; after it, the setters stop treating writes as
        // construction-time defaults.
        proxyState.setConstructionFinished();
    }

    @SuppressWarnings("cast")
    @Override
    public void realm$injectObjectContext() {
        // Makes injection run once: a second call keeps the realm, row and flags already bound.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ARGeneralConfigColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ARGeneralConfig>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether setter calls made during construction reach the row
        // or are dropped; newProxyInstance passes false, createOrUpdateUsingJsonObject passes
        // true.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public boolean realmGet$hidePersonalInfoForSC() {
        // Each read checks the realm first, so reading after the realm is closed or on a wrong
        // thread fails here instead of touching the native row.
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.hidePersonalInfoForSCColKey);
    }

    @Override
    public void realmSet$hidePersonalInfoForSC(boolean value) {
        // Setter calls that arrive while the object is still being constructed come from field
        // initialisers; with acceptDefaultValue false they are ignored so an existing row keeps
        // its stored value.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            // During construction the write goes through the Table with the row's object key
            // instead of the Row accessor used after construction.
            row.getTable().setBoolean(columnInfo.hidePersonalInfoForSCColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.hidePersonalInfoForSCColKey, value);
        }
    }

    @Override
    public boolean realmGet$use24hFormat() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.use24hFormatColKey);
    }

    @Override
    public void realmSet$use24hFormat(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }

            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.use24hFormatColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            proxyState.getRow$realm().setBoolean(columnInfo.use24hFormatColKey, value);
        }
    }

    @Override
    public ARGeneralConfigUI realmGet$ui() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.uiColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(ARGeneralConfigUI.class, proxyState.getRow$realm().getLink(columnInfo.uiColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$ui(ARGeneralConfigUI value) {
        BaseRealm realm = proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // excludeFields holds "ui" when createOrUpdateUsingJsonObject saw a "ui" key, so a
            // constructor default is not linked and then replaced by the JSON value.
            if (!(proxyState.getExcludeFields$realm().contains("ui"))) {
                // An unmanaged default is first copied into the realm so there is a row for the
                // link to point at; the cast assumes the proxy belongs to a Realm rather than
                // another BaseRealm subtype.
                if (value != null && !RealmObject.isManaged(value)) {
                    value = ((Realm) realm).copyToRealm(value);
                }

                Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.uiColKey);
                } else {
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.uiColKey, row.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
                }
            }
        } else {
            // After construction the value is not copied in, so it must already be a managed
            // object; checkValidObject runs before its row key is read.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.uiColKey);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.uiColKey, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 3 and 0 are the persisted and computed property counts; 3 must stay equal to the
        // addPersisted calls below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "ARGeneralConfig", false, 3, 0);
        // The last true marks the boolean as required, which is why both JSON readers reject null
        // for these two fields.
        builder.addPersistedProperty(NO_ALIAS, "hidePersonalInfoForSC", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "use24hFormat", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedLinkProperty(NO_ALIAS, "ui", RealmFieldType.OBJECT, "ARGeneralConfigUI");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static ARGeneralConfigColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ARGeneralConfigColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "ARGeneralConfig";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ARGeneralConfig";
    }

    @SuppressWarnings("cast")
    public static ARGeneralConfig createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        // Capacity 1 because "ui" is the only field that can be excluded.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("ui")) {
            excludeFields.add("ui");
        }
        // The row exists from this point with constructor defaults applied, and JSON keys below
        // then overwrite them; keys missing from json keep the defaults. For {"use24hFormat":
        // true}, only use24hFormat is set, while hidePersonalInfoForSC and ui keep whatever the
        // constructor wrote.
        ARGeneralConfig obj = realm.createObjectInternal(ARGeneralConfig.class, true, excludeFields);

        final com_norbenia_pttools_data_models_ARGeneralConfigRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_ARGeneralConfigRealmProxyInterface) obj;
        if (json.has("hidePersonalInfoForSC")) {
            if (json.isNull("hidePersonalInfoForSC")) {
                // Throwing here leaves the row created above in place inside the caller's write
                // transaction.
                throw new IllegalArgumentException("Trying to set non-nullable field 'hidePersonalInfoForSC' to null.");
            } else {
                objProxy.realmSet$hidePersonalInfoForSC((boolean) json.getBoolean("hidePersonalInfoForSC"));
            }
        }
        if (json.has("use24hFormat")) {
            if (json.isNull("use24hFormat")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'use24hFormat' to null.");
            } else {
                objProxy.realmSet$use24hFormat((boolean) json.getBoolean("use24hFormat"));
            }
        }
        if (json.has("ui")) {
            if (json.isNull("ui")) {
                objProxy.realmSet$ui(null);
            } else {
                // The nested object is created or updated by the ARGeneralConfigUI proxy, which
                // returns a managed object, so the setter links it directly; update is only used
                // by that child call.
                ARGeneralConfigUI uiObj = com_norbenia_pttools_data_models_ARGeneralConfigUIRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("ui"), update);
                objProxy.realmSet$ui(uiObj);
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static ARGeneralConfig createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // The stream is read into an unmanaged object and copied into the realm only after
        // endObject, so no row is created if reading fails part-way.
        ARGeneralConfig obj = new ARGeneralConfig();
        final com_norbenia_pttools_data_models_ARGeneralConfigRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_ARGeneralConfigRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("hidePersonalInfoForSC")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, leaving the reader past this
                    // value.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hidePersonalInfoForSC' to null.");
                } else {
                    objProxy.realmSet$hidePersonalInfoForSC((boolean) reader.nextBoolean());
                }
            } else if (name.equals("use24hFormat")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'use24hFormat' to null.");
                } else {
                    objProxy.realmSet$use24hFormat((boolean) reader.nextBoolean());
                }
            } else if (name.equals("ui")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$ui(null);
                } else {
                    // The nested reader call consumes the whole ui object from the same stream, so
                    // the loop resumes at the next name of this object.
                    ARGeneralConfigUI uiObj = com_norbenia_pttools_data_models_ARGeneralConfigUIRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$ui(uiObj);
                }
            } else {
                // Unknown names are skipped, together with any nested content.
                reader.skipValue();
            }
        }
        reader.endObject();
        return realm.copyToRealm(obj);
    }

    static com_norbenia_pttools_data_models_ARGeneralConfigRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // acceptDefaultValue false keeps constructor defaults from overwriting the row that the
        // proxy is bound to.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ARGeneralConfig.class), false, Collections.<String> emptyList());
        com_norbenia_pttools_data_models_ARGeneralConfigRealmProxy obj = new com_norbenia_pttools_data_models_ARGeneralConfigRealmProxy();
        // Cleared right after construction so the next object built on this thread does not pick
        // up this realm and row.
        objectContext.clear();
        return obj;
    }

    public static ARGeneralConfig copyOrUpdate(Realm realm, ARGeneralConfigColumnInfo columnInfo,
            ARGeneralConfig object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A frozen object is never returned as it is; it always falls through to the copy path.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = objProxy.realmGet$proxyState().getRealm$realm();
                // A live managed object from another thread's realm is rejected; one from the same
                // thread and path is already in this realm and is returned unchanged.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to copies made earlier in the same operation, so an object
        // reached twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ARGeneralConfig) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    public static ARGeneralConfig copy(Realm realm, ARGeneralConfigColumnInfo columnInfo,
            ARGeneralConfig newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        // Repeats the cache lookup because copy may also be called directly, not only through
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ARGeneralConfig) cachedRealmObject;
        }

        final com_norbenia_pttools_data_models_ARGeneralConfigRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_ARGeneralConfigRealmProxyInterface) newObject;

        Table table = realm.getTable(ARGeneralConfig.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Scalar fields go into the builder and are written with the row in one step by
        // createNewObject.
        builder.addBoolean(columnInfo.hidePersonalInfoForSCColKey, realmObjectSource.realmGet$hidePersonalInfoForSC());
        builder.addBoolean(columnInfo.use24hFormatColKey, realmObjectSource.realmGet$use24hFormat());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        com_norbenia_pttools_data_models_ARGeneralConfigRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Caching before the ui link is set lets a cycle that leads back to newObject resolve to
        // this copy instead of recursing without end.
        cache.put(newObject, realmObjectCopy);

        ARGeneralConfigUI uiObj = realmObjectSource.realmGet$ui();
        if (uiObj == null) {
            realmObjectCopy.realmSet$ui(null);
        } else {
            // A ui object already copied in this operation is linked again rather than copied a
            // second time.
            ARGeneralConfigUI cacheuiObj = (ARGeneralConfigUI) cache.get(uiObj);
            if (cacheuiObj != null) {
                realmObjectCopy.realmSet$ui(cacheuiObj);
            } else {
                // The UI proxy decides whether uiObj is reused or copied; update and flags pass
                // through unchanged.
                realmObjectCopy.realmSet$ui(com_norbenia_pttools_data_models_ARGeneralConfigUIRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_ARGeneralConfigUIRealmProxy.ARGeneralConfigUIColumnInfo) realm.getSchema().getColumnInfo(ARGeneralConfigUI.class), uiObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    public static long insert(Realm realm, ARGeneralConfig object, Map<RealmModel,Long> cache) {
        // An object already managed in a realm with the same path is not inserted again; its
        // existing object key is returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ARGeneralConfig.class);
        long tableNativePtr = table.getNativePtr();
        ARGeneralConfigColumnInfo columnInfo = (ARGeneralConfigColumnInfo) realm.getSchema().getColumnInfo(ARGeneralConfig.class);
        // The key is cached before the ui link is followed so a cycle back to this object finds
        // the key instead of inserting again.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        // Values are written straight to the native table without creating proxies, which is
        // cheaper than copy for bulk writes.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hidePersonalInfoForSCColKey, objKey, ((com_norbenia_pttools_data_models_ARGeneralConfigRealmProxyInterface) object).realmGet$hidePersonalInfoForSC(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.use24hFormatColKey, objKey, ((com_norbenia_pttools_data_models_ARGeneralConfigRealmProxyInterface) object).realmGet$use24hFormat(), false);

        ARGeneralConfigUI uiObj = ((com_norbenia_pttools_data_models_ARGeneralConfigRealmProxyInterface) object).realmGet$ui();
        // A null ui is simply not written, leaving the new row's link unset.
        if (uiObj != null) {
            // The same cache spans the whole insert, so a ui object shared by several configs is
            // inserted once and linked from each.
            Long cacheuiObj = cache.get(uiObj);
            if (cacheuiObj == null) {
                cacheuiObj = com_norbenia_pttools_data_models_ARGeneralConfigUIRealmProxy.insert(realm, uiObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.uiColKey, objKey, cacheuiObj, false);
        }
        return objKey;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ARGeneralConfig.class);
        long tableNativePtr = table.getNativePtr();
        ARGeneralConfigColumnInfo columnInfo = (ARGeneralConfigColumnInfo) realm.getSchema().getColumnInfo(ARGeneralConfig.class);
        while (objects.hasNext()) {
            ARGeneralConfig object = (ARGeneralConfig) objects.next();
            // Objects already in the cache, including repeats within this iterator, are skipped
            // entirely.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object from the same realm path only has its existing key
                        // recorded; no row is created.
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hidePersonalInfoForSCColKey, objKey, ((com_norbenia_pttools_data_models_ARGeneralConfigRealmProxyInterface) object).realmGet$hidePersonalInfoForSC(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.use24hFormatColKey, objKey, ((com_norbenia_pttools_data_models_ARGeneralConfigRealmProxyInterface) object).realmGet$use24hFormat(), false);

                ARGeneralConfigUI uiObj = ((com_norbenia_pttools_data_models_ARGeneralConfigRealmProxyInterface) object).realmGet$ui();
                if (uiObj != null) {
                    Long cacheuiObj = cache.get(uiObj);
                    if (cacheuiObj == null) {
                        cacheuiObj = com_norbenia_pttools_data_models_ARGeneralConfigUIRealmProxy.insert(realm, uiObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.uiColKey, objKey, cacheuiObj, false);
                }
            }
        }
    }

    /**
     * The schema defines no primary key, so there is no existing row to match against: an object
     * not already managed here always gets a new row, as with insert.
     */
    public static long insertOrUpdate(Realm realm, ARGeneralConfig object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ARGeneralConfig.class);
        long tableNativePtr = table.getNativePtr();
        ARGeneralConfigColumnInfo columnInfo = (ARGeneralConfigColumnInfo) realm.getSchema().getColumnInfo(ARGeneralConfig.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hidePersonalInfoForSCColKey, objKey, ((com_norbenia_pttools_data_models_ARGeneralConfigRealmProxyInterface) object).realmGet$hidePersonalInfoForSC(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.use24hFormatColKey, objKey, ((com_norbenia_pttools_data_models_ARGeneralConfigRealmProxyInterface) object).realmGet$use24hFormat(), false);

        ARGeneralConfigUI uiObj = ((com_norbenia_pttools_data_models_ARGeneralConfigRealmProxyInterface) object).realmGet$ui();
        if (uiObj != null) {
            Long cacheuiObj = cache.get(uiObj);
            if (cacheuiObj == null) {
                // Unlike insert, the child goes through insertOrUpdate so the whole graph uses the
                // same mode.
                cacheuiObj = com_norbenia_pttools_data_models_ARGeneralConfigUIRealmProxy.insertOrUpdate(realm, uiObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.uiColKey, objKey, cacheuiObj, false);
        } else {
            // Unlike insert, a null ui is written as an explicit null link.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.uiColKey, objKey);
        }
        return objKey;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ARGeneralConfig.class);
        long tableNativePtr = table.getNativePtr();
        ARGeneralConfigColumnInfo columnInfo = (ARGeneralConfigColumnInfo) realm.getSchema().getColumnInfo(ARGeneralConfig.class);
        while (objects.hasNext()) {
            ARGeneralConfig object = (ARGeneralConfig) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objProxy = (RealmObjectProxy) object;
                    if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hidePersonalInfoForSCColKey, objKey, ((com_norbenia_pttools_data_models_ARGeneralConfigRealmProxyInterface) object).realmGet$hidePersonalInfoForSC(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.use24hFormatColKey, objKey, ((com_norbenia_pttools_data_models_ARGeneralConfigRealmProxyInterface) object).realmGet$use24hFormat(), false);

                ARGeneralConfigUI uiObj = ((com_norbenia_pttools_data_models_ARGeneralConfigRealmProxyInterface) object).realmGet$ui();
                if (uiObj != null) {
                    Long cacheuiObj = cache.get(uiObj);
                    if (cacheuiObj == null) {
                        cacheuiObj = com_norbenia_pttools_data_models_ARGeneralConfigUIRealmProxy.insertOrUpdate(realm, uiObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.uiColKey, objKey, cacheuiObj, false);
                } else {
                    // Same explicit null link as the single-object insertOrUpdate.
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.uiColKey, objKey);
                }
            }
        }
    }

    public static ARGeneralConfig createDetachedCopy(ARGeneralConfig realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Objects beyond maxDepth come back as null, so with maxDepth 0 the config is copied with
        // ui left null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ARGeneralConfig unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ARGeneralConfig();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (ARGeneralConfig)cachedObject.object;
            }
            unmanagedObject = (ARGeneralConfig)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_norbenia_pttools_data_models_ARGeneralConfigRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_ARGeneralConfigRealmProxyInterface) unmanagedObject;
        com_norbenia_pttools_data_models_ARGeneralConfigRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_ARGeneralConfigRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of hidePersonalInfoForSC
        unmanagedCopy.realmSet$hidePersonalInfoForSC(realmSource.realmGet$hidePersonalInfoForSC());

        // Deep copy of use24hFormat
        unmanagedCopy.realmSet$use24hFormat(realmSource.realmGet$use24hFormat());

        // Deep copy of ui
        unmanagedCopy.realmSet$ui(com_norbenia_pttools_data_models_ARGeneralConfigUIRealmProxy.createDetachedCopy(realmSource.realmGet$ui(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    @Override
    public String toString() {
        // A deleted object or a closed realm prints a fixed marker instead of failing in the
        // getters below.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ARGeneralConfig = proxy[");
        stringBuilder.append("{hidePersonalInfoForSC:");
        stringBuilder.append(realmGet$hidePersonalInfoForSC());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{use24hFormat:");
        stringBuilder.append(realmGet$use24hFormat());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ui:");
        // Only the type name of a linked ui is printed, so printing never walks into the linked
        // object.
        stringBuilder.append(realmGet$ui() != null ? "ARGeneralConfigUI" : "null");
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
        // Hash identity is realm path, table name and object key, matching the fields equals
        // compares, so two proxies for the same row in the same realm hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int; for key 5 the high half is 0, so 5 is added.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_norbenia_pttools_data_models_ARGeneralConfigRealmProxy aRealmProxy = (com_norbenia_pttools_data_models_ARGeneralConfigRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aRealmProxy.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // Proxies for the same row but from a frozen and a live realm, or from different versions,
        // are unequal even when their field values match.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRealmProxy.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With path, version and table equal, object keys decide; two objects with identical field
        // values in different rows are still unequal.
        return proxyState.getRow$realm().getObjectKey() == aRealmProxy.proxyState.getRow$realm().getObjectKey();
    }
}
