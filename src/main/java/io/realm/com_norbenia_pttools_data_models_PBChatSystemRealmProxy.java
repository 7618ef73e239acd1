/*
 * Maps a chat-system model object onto a Realm table row with two columns: a nullable boolean
 * "enabled" and a link "defaultMessages" to a PBChatDefaultMessages row. PBChatSystemColumnInfo
 * resolves the column keys from the schema. The realmGet$/realmSet$ accessors read and write the
 * row through proxyState, which realm$injectObjectContext fills from the thread-local object
 * context that newProxyInstance sets around construction. Static helpers build objects from JSON,
 * copy unmanaged objects in (copyOrUpdate, copy), write rows directly through the native table
 * pointer (insert, insertOrUpdate), and copy managed objects back out (createDetachedCopy). Each
 * helper passes an identity cache along, and unless the linked PBChatDefaultMessages is already in
 * that cache, it is handled by the matching method of its own proxy class with the same cache.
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
 * Subclass of the model whose accessors go to a Realm row instead of Java fields, so a value set
 * through it is stored in the database and a value read comes from the current row.
 */
@SuppressWarnings("all")
public class com_norbenia_pttools_data_models_PBChatSystemRealmProxy extends com.norbenia.pttools.data.models.PBChatSystem
    implements RealmObjectProxy, com_norbenia_pttools_data_models_PBChatSystemRealmProxyInterface {

    /**
     * Holds the two column keys of the "PBChatSystem" table; super(2) sizes the base for exactly
     * these two columns, so adding a property means changing this count and the copy method
     * together.
     */
    static final class PBChatSystemColumnInfo extends ColumnInfo {
        long enabledColKey;
        long defaultMessagesColKey;

        /**
         * Resolves each key by looking up the property in the schema passed in; the Java field
         * name and the internal column name are the same string for both properties.
         */
        PBChatSystemColumnInfo(OsSchemaInfo schemaInfo) {
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PBChatSystem");
            this.enabledColKey = addColumnDetails("enabled", "enabled", objectSchemaInfo);
            this.defaultMessagesColKey = addColumnDetails("defaultMessages", "defaultMessages", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean) below; the base constructor handles the mutable flag, and
         * copy(src, this) brings over the two keys so the new instance points at the same columns.
         */
        PBChatSystemColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PBChatSystemColumnInfo(this, mutable);
        }

        /**
         * Both arguments are cast to this class, so passing the ColumnInfo of another model throws
         * ClassCastException instead of copying wrong keys.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PBChatSystemColumnInfo src = (PBChatSystemColumnInfo) rawSrc;
            final PBChatSystemColumnInfo dst = (PBChatSystemColumnInfo) rawDst;
            dst.enabledColKey = src.enabledColKey;
            dst.defaultMessagesColKey = src.defaultMessagesColKey;
        }
    }

    /**
     * Built once when the class loads and returned unchanged by getExpectedObjectSchemaInfo, so
     * every caller sees the same schema description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    private static final String NO_ALIAS = "";

    /**
     * Null until realm$injectObjectContext runs; every accessor reads column keys from here, so
     * calling one before injection throws NullPointerException.
     */
    private PBChatSystemColumnInfo columnInfo;
    /**
     * Holds the realm, the row, the accept-default-value flag and the excluded field names; it is
     * null until injection and its non-null state is what makes a second injection a no-op.
     */
    private ProxyState<com.norbenia.pttools.data.models.PBChatSystem> proxyState;

    /**
     * The body only works if proxyState was already set by realm$injectObjectContext before it
     * runs; setConstructionFinished switches the setters from their construction branch to the
     * normal write branch.
     */
    com_norbenia_pttools_data_models_PBChatSystemRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Reads everything from the thread-local context, so it must run while newProxyInstance has
     * that context set for this thread; the early return keeps a later call from replacing the row
     * this proxy is bound to.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        columnInfo = (PBChatSystemColumnInfo) context.getColumnInfo();
        proxyState = new ProxyState<com.norbenia.pttools.data.models.PBChatSystem>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * A null stored in the column comes back as null rather than false, so callers see three
     * states: true, false and unset.
     */
    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$enabled() {
        // checkIfValid runs first so a read on a closed realm or from the wrong thread fails
        // before the row is touched.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.enabledColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enabledColKey);
    }

    /**
     * Has two paths: while the proxy is still under construction, writes happen only when default
     * values are accepted; afterwards every call validates the realm and writes straight to the
     * row.
     */
    @Override
    public void realmSet$enabled(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // newProxyInstance passes false here, so anything assigned during construction of a
            // proxy for an existing row is dropped and the stored value stays as it was.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true marks these table writes as default values, unlike the plain
                // row writes used after construction.
                row.getTable().setNull(columnInfo.enabledColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.enabledColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.enabledColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.enabledColKey, value);
        }
    }

    /**
     * An empty link gives null; otherwise the target row is looked up by its object key in this
     * same realm and returned as a managed PBChatDefaultMessages.
     */
    @Override
    @SuppressWarnings("cast")
    public com.norbenia.pttools.data.models.PBChatDefaultMessages realmGet$defaultMessages() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.defaultMessagesColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.norbenia.pttools.data.models.PBChatDefaultMessages.class, proxyState.getRow$realm().getLink(columnInfo.defaultMessagesColKey), false, Collections.<String>emptyList());
    }

    /**
     * Cast to Realm because copyToRealm below needs it; the link stores only the target's object
     * key, so the target must be a row in this realm before it can be linked.
     */
    @Override
    public void realmSet$defaultMessages(com.norbenia.pttools.data.models.PBChatDefaultMessages value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject puts "defaultMessages" on this list when the JSON has
            // that key, so construction skips the link and the JSON value is the only one written.
            if (proxyState.getExcludeFields$realm().contains("defaultMessages")) {
                return;
            }
            // Unmanaged objects are copied into this Realm first
            if (value != null && !(RealmObject.isManaged(value))) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.defaultMessagesColKey);
            } else {
                // Value is checked before its row key is read; a null value takes the branch above
                // and clears the link instead.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.defaultMessagesColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        // Unlike the construction branch, nothing is copied in here: value is cast to
        // RealmObjectProxy as given, so it has to be a managed object already.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.defaultMessagesColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.defaultMessagesColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Describes the table as this class expects it: the name, not embedded, two persisted
     * properties and no computed ones. The three false flags leave "enabled" without primary key
     * or index and not required, which fits the Boolean getter returning null.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "PBChatSystem", false, 2, 0);
        builder.addPersistedProperty(NO_ALIAS, "enabled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedLinkProperty(NO_ALIAS, "defaultMessages", RealmFieldType.OBJECT, "PBChatDefaultMessages");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Column keys come from the schema passed in, not from expectedObjectSchemaInfo, so they match
     * the table that actually exists.
     */
    public static PBChatSystemColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PBChatSystemColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "PBChatSystem";
    }

    /**
     * Gives the internal table name as a compile-time constant, the same string used in the schema
     * and the column lookup.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "PBChatSystem";
    }

    /**
     * Always creates a new row, because PBChatSystem has no primary key here; update is only
     * passed on to the nested PBChatDefaultMessages import. A key missing from the JSON leaves the
     * value from construction, while a key with JSON null writes null. For {"enabled":true} only
     * enabled is set to true; for {"enabled":null,"defaultMessages":null} both end up null.
     */
    @SuppressWarnings("cast")
    public static com.norbenia.pttools.data.models.PBChatSystem createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("defaultMessages")) {
            excludeFields.add("defaultMessages");
        }
        // The second argument true lets default values be written during construction, except for
        // the fields in excludeFields.
        com.norbenia.pttools.data.models.PBChatSystem obj = realm.createObjectInternal(com.norbenia.pttools.data.models.PBChatSystem.class, true, excludeFields);

        final com_norbenia_pttools_data_models_PBChatSystemRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBChatSystemRealmProxyInterface) obj;
        if (json.has("enabled")) {
            if (json.isNull("enabled")) {
                objProxy.realmSet$enabled(null);
            } else {
                // JSONObject.getBoolean accepts true/false and the strings "true"/"false" in any
                // case; any other value throws JSONException and the new row is left half filled.
                objProxy.realmSet$enabled((boolean) json.getBoolean("enabled"));
            }
        }
        if (json.has("defaultMessages")) {
            if (json.isNull("defaultMessages")) {
                objProxy.realmSet$defaultMessages(null);
            } else {
                // The nested object is imported first and then linked, so it is a managed row by
                // the time realmSet$defaultMessages stores its key.
                com.norbenia.pttools.data.models.PBChatDefaultMessages defaultMessagesObj = com_norbenia_pttools_data_models_PBChatDefaultMessagesRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("defaultMessages"), update);
                objProxy.realmSet$defaultMessages(defaultMessagesObj);
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the reader's current position into an unmanaged instance, then
     * copies it into the realm as a whole at the end. Unknown names are skipped with skipValue, so
     * extra JSON fields are ignored.
     */
    @SuppressWarnings("cast")
    public static com.norbenia.pttools.data.models.PBChatSystem createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        com.norbenia.pttools.data.models.PBChatSystem obj = new com.norbenia.pttools.data.models.PBChatSystem();
        final com_norbenia_pttools_data_models_PBChatSystemRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBChatSystemRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("enabled")) {
                // A JSON null must still be consumed with skipValue so the reader moves on to the
                // next name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$enabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$enabled(null);
                }
            } else if (name.equals("defaultMessages")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$defaultMessages(null);
                } else {
                    // The nested reader call consumes the whole sub-object, leaving the reader at
                    // the next name of this object.
                    com.norbenia.pttools.data.models.PBChatDefaultMessages defaultMessagesObj = com_norbenia_pttools_data_models_PBChatDefaultMessagesRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$defaultMessages(defaultMessagesObj);
                }
            } else {
                reader.skipValue();
            }
        }
        // Consumes the closing brace so a caller parsing an enclosing object can go on from there.
        reader.endObject();
        return realm.copyToRealm(obj);
    }

    /**
     * The context is set for this thread before construction so realm$injectObjectContext can pick
     * up the realm, the row and the column info. It is cleared afterwards so a later construction
     * on this thread does not bind to the same row. Default values are refused and no fields are
     * excluded.
     */
    static com_norbenia_pttools_data_models_PBChatSystemRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBChatSystem.class), false, Collections.<String> emptyList());
        com_norbenia_pttools_data_models_PBChatSystemRealmProxy obj = new com_norbenia_pttools_data_models_PBChatSystemRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * A managed, non-frozen object from a realm with the same path is returned as is. One owned by
     * a realm on another thread is rejected. One from a realm with a different path, a frozen
     * object and any unmanaged object fall through to a cached result or a fresh copy.
     */
    public static com.norbenia.pttools.data.models.PBChatSystem copyOrUpdate(Realm realm, PBChatSystemColumnInfo columnInfo, com.norbenia.pttools.data.models.PBChatSystem object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.norbenia.pttools.data.models.PBChatSystem) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Writes the scalar column through OsObjectBuilder, creates the row, wraps it in a proxy and
     * caches that proxy before following the link, so a cycle that comes back to newObject finds
     * the cached copy instead of copying again.
     */
    public static com.norbenia.pttools.data.models.PBChatSystem copy(Realm realm, PBChatSystemColumnInfo columnInfo, com.norbenia.pttools.data.models.PBChatSystem newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.norbenia.pttools.data.models.PBChatSystem) cachedRealmObject;
        } else {
            final com_norbenia_pttools_data_models_PBChatSystemRealmProxyInterface newObjectProxy = (com_norbenia_pttools_data_models_PBChatSystemRealmProxyInterface) newObject;
            Table table = realm.getTable(com.norbenia.pttools.data.models.PBChatSystem.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);
            builder.addBoolean(columnInfo.enabledColKey, newObjectProxy.realmGet$enabled());

            // Create the underlying object and cache it before setting any object/objectlist references
            // This will allow us to break any circular dependencies by using the object cache.
            Row row = builder.createNewObject();
            com_norbenia_pttools_data_models_PBChatSystemRealmProxy realmObjectCopy = newProxyInstance(realm, row);
            cache.put(newObject, realmObjectCopy);

            // A null link is written as null explicitly. A target already in the cache is linked
            // directly, and any other target is copied through its own proxy's copyOrUpdate, which
            // may return it unchanged if it already lives in this realm.
            com.norbenia.pttools.data.models.PBChatDefaultMessages defaultMessagesObj = newObjectProxy.realmGet$defaultMessages();
            if (defaultMessagesObj == null) {
                realmObjectCopy.realmSet$defaultMessages(null);
            } else {
                com.norbenia.pttools.data.models.PBChatDefaultMessages cachedecaultMessages = (com.norbenia.pttools.data.models.PBChatDefaultMessages) cache.get(defaultMessagesObj);
                if (cachedecaultMessages != null) {
                    realmObjectCopy.realmSet$defaultMessages(cachedecaultMessages);
                } else {
                    realmObjectCopy.realmSet$defaultMessages(com_norbenia_pttools_data_models_PBChatDefaultMessagesRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBChatDefaultMessagesRealmProxy.PBChatDefaultMessagesColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBChatDefaultMessages.class), defaultMessagesObj, update, cache, flags));
                }
            }
            return realmObjectCopy;
        }
    }

    /**
     * Writes through the native table pointer and returns the object key without making a proxy. A
     * managed, non-frozen object from a realm with the same path returns its existing key and
     * nothing is written.
     */
    public static long insert(Realm realm, com.norbenia.pttools.data.models.PBChatSystem object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.norbenia.pttools.data.models.PBChatSystem.class);
        long tableNativePtr = table.getNativePtr();
        PBChatSystemColumnInfo columnInfo = (PBChatSystemColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBChatSystem.class);
        long objKey = OsObject.createRow(table);
        // The key is cached before the link is followed, so a cycle that reaches this object again
        // gets this key rather than a second row.
        cache.put(object, objKey);
        Boolean realmGet$enabled = ((com_norbenia_pttools_data_models_PBChatSystemRealmProxyInterface) object).realmGet$enabled();
        // A null value is not written, which leaves the fresh row's column as it was created; the
        // trailing false marks the write as an ordinary one, not a default.
        if (realmGet$enabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, objKey, realmGet$enabled, false);
        }

        com.norbenia.pttools.data.models.PBChatDefaultMessages defaultMessages = ((com_norbenia_pttools_data_models_PBChatSystemRealmProxyInterface) object).realmGet$defaultMessages();
        if (defaultMessages != null) {
            // A target already in the cache reuses its key; otherwise it is inserted first, which
            // also caches it. A null link is not written at all.
            Long cachedecaultMessages = cache.get(defaultMessages);
            if (cachedecaultMessages == null) {
                cachedecaultMessages = com_norbenia_pttools_data_models_PBChatDefaultMessagesRealmProxy.insert(realm, defaultMessages, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.defaultMessagesColKey, objKey, cachedecaultMessages, false);
        }
        return objKey;
    }

    /**
     * Does the same as the single-object insert for each element, but fetches the table and column
     * info only once. The containsKey check makes a repeated element a no-op: for [a, a, b] only
     * two rows are created.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.norbenia.pttools.data.models.PBChatSystem.class);
        long tableNativePtr = table.getNativePtr();
        PBChatSystemColumnInfo columnInfo = (PBChatSystemColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBChatSystem.class);
        com.norbenia.pttools.data.models.PBChatSystem object = null;
        while (objects.hasNext()) {
            object = (com.norbenia.pttools.data.models.PBChatSystem) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object from a realm with the same path gets its existing key
                        // cached, so later links to it resolve without creating a row.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                Boolean realmGet$enabled = ((com_norbenia_pttools_data_models_PBChatSystemRealmProxyInterface) object).realmGet$enabled();
                if (realmGet$enabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, objKey, realmGet$enabled, false);
                }

                com.norbenia.pttools.data.models.PBChatDefaultMessages defaultMessages = ((com_norbenia_pttools_data_models_PBChatSystemRealmProxyInterface) object).realmGet$defaultMessages();
                if (defaultMessages != null) {
                    Long cachedecaultMessages = cache.get(defaultMessages);
                    if (cachedecaultMessages == null) {
                        cachedecaultMessages = com_norbenia_pttools_data_models_PBChatDefaultMessagesRealmProxy.insert(realm, defaultMessages, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.defaultMessagesColKey, objKey, cachedecaultMessages, false);
                }
            }
        }
    }

    /**
     * Like insert, but writes null explicitly for a null "enabled" and clears a null link. It uses
     * the nested class's insertOrUpdate, so the whole object graph goes through the update path. A
     * new row is still created for every uncached object.
     */
    public static long insertOrUpdate(Realm realm, com.norbenia.pttools.data.models.PBChatSystem object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.norbenia.pttools.data.models.PBChatSystem.class);
        long tableNativePtr = table.getNativePtr();
        PBChatSystemColumnInfo columnInfo = (PBChatSystemColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBChatSystem.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        Boolean realmGet$enabled = ((com_norbenia_pttools_data_models_PBChatSystemRealmProxyInterface) object).realmGet$enabled();
        if (realmGet$enabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, objKey, realmGet$enabled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.enabledColKey, objKey, false);
        }

        com.norbenia.pttools.data.models.PBChatDefaultMessages defaultMessages = ((com_norbenia_pttools_data_models_PBChatSystemRealmProxyInterface) object).realmGet$defaultMessages();
        if (defaultMessages != null) {
            Long cachedecaultMessages = cache.get(defaultMessages);
            if (cachedecaultMessages == null) {
                cachedecaultMessages = com_norbenia_pttools_data_models_PBChatDefaultMessagesRealmProxy.insertOrUpdate(realm, defaultMessages, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.defaultMessagesColKey, objKey, cachedecaultMessages, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.defaultMessagesColKey, objKey);
        }
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate with one table and column-info lookup. Elements already in the
     * cache, including ones repeated in the iterator, are skipped, and managed objects from a
     * realm with the same path only record their key.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.norbenia.pttools.data.models.PBChatSystem.class);
        long tableNativePtr = table.getNativePtr();
        PBChatSystemColumnInfo columnInfo = (PBChatSystemColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBChatSystem.class);
        com.norbenia.pttools.data.models.PBChatSystem object = null;
        while (objects.hasNext()) {
            object = (com.norbenia.pttools.data.models.PBChatSystem) objects.next();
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
                Boolean realmGet$enabled = ((com_norbenia_pttools_data_models_PBChatSystemRealmProxyInterface) object).realmGet$enabled();
                if (realmGet$enabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, objKey, realmGet$enabled, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.enabledColKey, objKey, false);
                }

                com.norbenia.pttools.data.models.PBChatDefaultMessages defaultMessages = ((com_norbenia_pttools_data_models_PBChatSystemRealmProxyInterface) object).realmGet$defaultMessages();
                if (defaultMessages != null) {
                    Long cachedecaultMessages = cache.get(defaultMessages);
                    if (cachedecaultMessages == null) {
                        cachedecaultMessages = com_norbenia_pttools_data_models_PBChatDefaultMessagesRealmProxy.insertOrUpdate(realm, defaultMessages, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.defaultMessagesColKey, objKey, cachedecaultMessages, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.defaultMessagesColKey, objKey);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy, going at most maxDepth links deep. With maxDepth 1, this object is
     * copied at depth 0 and its defaultMessages at depth 1, and anything that object links to, at
     * depth 2, comes back as null. A null source also gives null.
     */
    public static com.norbenia.pttools.data.models.PBChatSystem createDetachedCopy(com.norbenia.pttools.data.models.PBChatSystem realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.norbenia.pttools.data.models.PBChatSystem unmanagedObject;
        // The first visit creates the copy and records the depth it was reached at. A later visit
        // at the same or a greater depth returns that copy. A visit at a smaller depth, for
        // example 1 after 2, refills the same instance and lowers minDepth so its links get more
        // depth to use.
        if (cachedObject == null) {
            unmanagedObject = new com.norbenia.pttools.data.models.PBChatSystem();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.norbenia.pttools.data.models.PBChatSystem)cachedObject.object;
            }
            unmanagedObject = (com.norbenia.pttools.data.models.PBChatSystem)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_norbenia_pttools_data_models_PBChatSystemRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_PBChatSystemRealmProxyInterface) unmanagedObject;
        com_norbenia_pttools_data_models_PBChatSystemRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_PBChatSystemRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of enabled
        unmanagedCopy.realmSet$enabled(realmSource.realmGet$enabled());

        // Deep copy of defaultMessages
        unmanagedCopy.realmSet$defaultMessages(com_norbenia_pttools_data_models_PBChatDefaultMessagesRealmProxy.createDetachedCopy(realmSource.realmGet$defaultMessages(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * The link is shown only by its class name, not its contents, so printing never recurses. For
     * a row with enabled true and no link the result is "PBChatSystem =
     * proxy[{enabled:true},{defaultMessages:null}]".
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PBChatSystem = proxy[");
        stringBuilder.append("{enabled:");
        stringBuilder.append(realmGet$enabled() != null ? realmGet$enabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{defaultMessages:");
        stringBuilder.append(realmGet$defaultMessages() != null ? "PBChatDefaultMessages" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives the realm, the row and the flags that the static helpers inspect when deciding whether
     * an object is managed and where it lives.
     */
    @Override
    @SuppressWarnings("unchecked")
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the realm path, the table name and the row's object key, so two proxies of the same
     * row hash alike. The 64-bit key is folded into an int: a key of 5 gives 5, while 4294967297
     * gives 4294967297 ^ 1 = 4294967296, which casts to 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they are the same class, have the same realm path, the same
     * frozen state and the same realm version, and point at the same table and object key. So two
     * proxies for one row taken from realms at different versions are not equal. hashCode leaves
     * out frozen state and version, which keeps equal objects' hashes equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_norbenia_pttools_data_models_PBChatSystemRealmProxy aPBChatSystem = (com_norbenia_pttools_data_models_PBChatSystemRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aPBChatSystem.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPBChatSystem.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aPBChatSystem.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
