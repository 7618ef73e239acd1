/*
 * Maps the PBRestrictCondition model onto a Realm table holding two nullable booleans, a nullable
 * string and an ordered list of links to PBRestrictConditionParameter rows. The proxy subclass
 * sends the field getters and setters through ProxyState, which holds the Realm and the row, and
 * reads column keys that the nested column-info class resolves once from the schema. Static
 * helpers build the expected schema, create objects from JSON trees or streams, copy unmanaged
 * graphs into a Realm, insert objects singly or in bulk, and detach managed objects into plain
 * copies. The JSON, copy, insert and detach helpers handle the list field through the parameter
 * proxy's matching helpers. A proxy only works after realm$injectObjectContext has pulled its
 * Realm, row and flags from the thread's object context, which newProxyInstance sets just before
 * construction and clears just after.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.norbenia.pttools.data.models.PBRestrictCondition;
import com.norbenia.pttools.data.models.PBRestrictConditionParameter;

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

public class com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy extends PBRestrictCondition
        implements RealmObjectProxy, com_norbenia_pttools_data_models_PBRestrictConditionRealmProxyInterface {

    /**
     * Holds the table column keys for the four persisted fields. They are resolved by name from
     * the live schema, so the accessors never look a column up by name while they run.
     */
    static final class PBRestrictConditionColumnInfo extends ColumnInfo {
        long enabledColKey;
        long excludesColKey;
        long conditionalColKey;
        long parametersColKey;

        /**
         * Looks up each field in the schema entry named PBRestrictCondition. The capacity 4 passed
         * to super matches the four addColumnDetails calls and the four properties declared in
         * createExpectedObjectSchemaInfo, so adding a field means changing all three places.
         */
        PBRestrictConditionColumnInfo(OsSchemaInfo schemaInfo) {
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PBRestrictCondition");
            this.enabledColKey = addColumnDetails("enabled", "enabled", objectSchemaInfo);
            this.excludesColKey = addColumnDetails("excludes", "excludes", objectSchemaInfo);
            this.conditionalColKey = addColumnDetails("conditional", "conditional", objectSchemaInfo);
            this.parametersColKey = addColumnDetails("parameters", "parameters", objectSchemaInfo);
        }

        /**
         * Clones another column-info with the given mutability. copy(src, this) fills the four
         * keys after the base class has taken its own state from src.
         */
        PBRestrictConditionColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PBRestrictConditionColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            PBRestrictConditionColumnInfo src = (PBRestrictConditionColumnInfo) rawSrc;
            PBRestrictConditionColumnInfo dst = (PBRestrictConditionColumnInfo) rawDst;
            dst.enabledColKey = src.enabledColKey;
            dst.excludesColKey = src.excludesColKey;
            dst.conditionalColKey = src.conditionalColKey;
            dst.parametersColKey = src.parametersColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads; getExpectedObjectSchemaInfo hands out this same instance
     * every time.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both columnInfo and proxyState are set only by realm$injectObjectContext, which must run
     * before any accessor or the constructor body is used.
     */
    private PBRestrictConditionColumnInfo columnInfo;
    private ProxyState<PBRestrictCondition> proxyState;
    /**
     * Wrapper over the row's link list, built on first use. It is cached so that repeated
     * realmGet$parameters calls return the same RealmList instance.
     */
    private RealmList<PBRestrictConditionParameter> parametersRealmList;

    /**
     * Expects proxyState to have been set by realm$injectObjectContext before this body runs.
     * Marking construction finished switches the setters from default-value writes to normal
     * checked writes.
     */
    com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Only the first call takes effect, so a second injection cannot swap the row or Realm
        // under a proxy that is already in use.
        if (this.proxyState != null) {
            return;
        }
        // The thread's object context carries the Realm, row, column info and flags that
        // newProxyInstance stored just before calling the constructor.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PBRestrictConditionColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PBRestrictCondition>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$enabled() {
        // checkIfValid runs before every read, so an unusable Realm is reported rather than the
        // row being read.
        proxyState.getRealm$realm().checkIfValid();
        // A null cell maps to a null Boolean; otherwise the primitive is boxed. Callers therefore
        // see three states: null, true or false.
        if (proxyState.getRow$realm().isNull(columnInfo.enabledColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enabledColKey);
    }

    @Override
    public void realmSet$enabled(Boolean value) {
        // Values assigned while the proxy is still being constructed are dropped unless
        // acceptDefaultValue is set. newProxyInstance sets it to false, so a proxy wrapping an
        // existing row never overwrites that row with initial values.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Writes through the table with the default flag set to true, which marks the value as
            // a default rather than as an ordinary change.
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.enabledColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.enabledColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        // After construction, the write goes through the row once the Realm passes its validity
        // check; null clears the cell.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.enabledColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.enabledColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$excludes() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.excludesColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.excludesColKey);
    }

    @Override
    public void realmSet$excludes(Boolean value) {
        // Follows the same construction and null rules as realmSet$enabled, applied to the
        // excludes column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.excludesColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.excludesColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.excludesColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.excludesColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$conditional() {
        proxyState.getRealm$realm().checkIfValid();
        // Unlike the Boolean getters, no separate isNull check is made here; the row's getString
        // result is returned as it is.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.conditionalColKey);
    }

    @Override
    public void realmSet$conditional(String value) {
        // Follows the same construction rules as realmSet$enabled; a null value clears the string
        // cell instead of storing text.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.conditionalColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.conditionalColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.conditionalColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.conditionalColKey, value);
        }
    }

    @Override
    public RealmList<PBRestrictConditionParameter> realmGet$parameters() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (parametersRealmList != null) {
            return parametersRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.parametersColKey);
            parametersRealmList = new RealmList<PBRestrictConditionParameter>(PBRestrictConditionParameter.class, osList, proxyState.getRealm$realm());
            return parametersRealmList;
        }
    }

    @Override
    public void realmSet$parameters(RealmList<PBRestrictConditionParameter> value) {
        // During construction the value is dropped unless defaults are accepted and the field is
        // not excluded. createOrUpdateUsingJsonObject excludes parameters when its JSON carries
        // that key, so the list written from the JSON is not preceded by a default.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("parameters")) {
                return;
            }
            // An unmanaged list is rebuilt with managed members. Each unmanaged item is copied in
            // with copyToRealm, while null and already managed items are kept as they are.
            // Example: [managed A, unmanaged B] becomes [A, copy of B]. The caller's list is not
            // changed.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PBRestrictConditionParameter> original = value;
                value = new RealmList<PBRestrictConditionParameter>();
                for (PBRestrictConditionParameter _item : original) {
                    PBRestrictConditionParameter _newObject = _item;
                    if (!(_item == null || RealmObject.isManaged(_item))) {
                        _newObject = realm.copyToRealm(_item);
                    }
                    value.add(_newObject);
                }
            }
        }

        // Both construction-time and normal calls fall through to here, where the stored link list
        // is made to match value.
        proxyState.getRealm$realm().checkIfValid();
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.parametersColKey);
        // objects is 0 for a null value, so neither loop runs and a null value leaves the stored
        // list empty.
        int objects = (value == null) ? 0 : value.size();
        if (value != null && value.size() == links.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input list is a subset.
            for (int i = 0; i < objects; i++) {
                // Example: stored [A, B] and new [B, A] give setRow(0, B) and then setRow(1, A).
                // Each item goes through checkValidObject before its object key is taken from its
                // proxy state, and the cast to RealmObjectProxy needs a managed item.
                PBRestrictConditionParameter linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // For lists of different lengths the stored list is cleared and refilled in order. For
            // example, stored [A, B, C] with new [C] leaves just [C]. A null value returns right
            // after the clear.
            links.removeAll();
            if (value == null) {
                return;
            }
            for (int i = 0; i < objects; i++) {
                PBRestrictConditionParameter linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares a non-embedded class named PBRestrictCondition with room for 4 persisted and 0
        // computed properties. The counts must equal the properties added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "PBRestrictCondition", false, 4, 0);
        // The three false flags leave each field without a primary key, an index or a required
        // constraint, which is why the getters and setters accept null.
        builder.addPersistedProperty(NO_ALIAS, "enabled", RealmFieldType.BOOLEAN,  false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "excludes", RealmFieldType.BOOLEAN,  false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "conditional", RealmFieldType.STRING,  false, false, false);
        // An ordered list of links to the PBRestrictConditionParameter class, which must be in the
        // same schema.
        builder.addPersistedLinkProperty(NO_ALIAS, "parameters", RealmFieldType.LIST, "PBRestrictConditionParameter");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Called with the Realm's actual schema, so the column keys come from the file being opened.
     */
    public static PBRestrictConditionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PBRestrictConditionColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "PBRestrictCondition";
    }

    public static final class ClassNameHelper {
        /**
         * Must stay equal to the class name used in the schema and in the column lookups above.
         */
        public static final String INTERNAL_CLASS_NAME = "PBRestrictCondition";
    }

    /**
     * Creates a new condition object and fills only the keys present in json. Absent keys keep
     * whatever object creation left there, and explicit JSON nulls write null. The update flag is
     * only passed on to each nested parameter, because this class declares no primary key to
     * update by.
     */
    public static PBRestrictCondition createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Excluding parameters during creation stops a construction-time list write from being
        // applied before the JSON list is written below.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("parameters")) {
            excludeFields.add("parameters");
        }
        // The true argument lets construction-time defaults be written for the fields that are not
        // excluded.
        PBRestrictCondition obj = realm.createObjectInternal(PBRestrictCondition.class, true, excludeFields);

        final com_norbenia_pttools_data_models_PBRestrictConditionRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBRestrictConditionRealmProxyInterface) obj;
        if (json.has("enabled")) {
            if (json.isNull("enabled")) {
                objProxy.realmSet$enabled(null);
            } else {
                // getBoolean throws JSONException for values that are neither a boolean nor a
                // true/false string.
                objProxy.realmSet$enabled((boolean) json.getBoolean("enabled"));
            }
        }
        if (json.has("excludes")) {
            if (json.isNull("excludes")) {
                objProxy.realmSet$excludes(null);
            } else {
                objProxy.realmSet$excludes((boolean) json.getBoolean("excludes"));
            }
        }
        if (json.has("conditional")) {
            if (json.isNull("conditional")) {
                objProxy.realmSet$conditional(null);
            } else {
                objProxy.realmSet$conditional((java.lang.String) json.getString("conditional"));
            }
        }
        if (json.has("parameters")) {
            if (json.isNull("parameters")) {
                objProxy.realmSet$parameters(null);
            } else {
                // The list is cleared before appending, so only the JSON array's items remain.
                // Example: an array of two objects yields a list of exactly two parameters, each
                // created through the parameter proxy with the same update flag.
                objProxy.realmGet$parameters().clear();
                JSONArray array = json.getJSONArray("parameters");
                // Every array element must be a JSON object; getJSONObject throws JSONException
                // otherwise.
                for (int i = 0; i < array.length(); i++) {
                    PBRestrictConditionParameter item = com_norbenia_pttools_data_models_PBRestrictConditionParameterRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$parameters().add(item);
                }
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static PBRestrictCondition createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final PBRestrictCondition obj = new PBRestrictCondition();
        final com_norbenia_pttools_data_models_PBRestrictConditionRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBRestrictConditionRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("enabled")) {
                // peek decides between reading a value and consuming the null token. skipValue has
                // to consume the null, or the reader would still be positioned on it when the next
                // name is read.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$enabled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$enabled(null);
                }
            } else if (name.equals("excludes")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$excludes((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$excludes(null);
                }
            } else if (name.equals("conditional")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$conditional((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$conditional(null);
                }
            } else if (name.equals("parameters")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$parameters(null);
                } else {
                    // A fresh list is set first so the items read below have a list to go into;
                    // they are appended in stream order.
                    objProxy.realmSet$parameters(new RealmList<PBRestrictConditionParameter>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        PBRestrictConditionParameter item = com_norbenia_pttools_data_models_PBRestrictConditionParameterRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$parameters().add(item);
                    }
                    reader.endArray();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // Copies the whole unmanaged graph, including the parameters list, and returns the managed
        // result.
        return realm.copyToRealm(obj);
    }

    static com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The context must be set before the constructor runs, because realm$injectObjectContext
        // reads it. With acceptDefaultValue false and no excluded fields, construction-time
        // assignments never reach the row.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(PBRestrictCondition.class), false, Collections.<String>emptyList());
        com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy obj = new com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy();
        // Cleared straight after construction, so a later construction on this thread does not
        // pick up this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the object itself when it is a live proxy of a Realm at the same path, and throws
     * for a proxy whose Realm runs on another thread. Frozen objects skip this shortcut. In every
     * other case the method reuses a copy already made in this operation or makes a new one with
     * copy.
     */
    public static PBRestrictCondition copyOrUpdate(Realm realm, PBRestrictConditionColumnInfo columnInfo, PBRestrictCondition object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy proxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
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
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PBRestrictCondition) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Copies a condition into a new row of realm's table and returns its proxy. cache maps each
     * source object to its copy, so a source object reached again in the same operation is linked
     * to the row already made for it.
     */
    public static PBRestrictCondition copy(Realm realm, PBRestrictConditionColumnInfo columnInfo, PBRestrictCondition newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PBRestrictCondition) cachedRealmObject;
        }

        com_norbenia_pttools_data_models_PBRestrictConditionRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_PBRestrictConditionRealmProxyInterface) newObject;

        Table table = realm.getTable(PBRestrictCondition.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addBoolean(columnInfo.enabledColKey, realmObjectSource.realmGet$enabled());
        builder.addBoolean(columnInfo.excludesColKey, realmObjectSource.realmGet$excludes());
        builder.addString(columnInfo.conditionalColKey, realmObjectSource.realmGet$conditional());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The proxy wraps the new row with defaults ignored, as set up by newProxyInstance.
        com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<PBRestrictConditionParameter> parametersList = realmObjectSource.realmGet$parameters();
        // A null source list leaves the new row's list empty. Otherwise items are appended in
        // source order. Each item is looked up in cache first, so a source item already copied in
        // this operation is linked again instead of being copied twice.
        if (parametersList != null) {
            RealmList<PBRestrictConditionParameter> parametersRealmList = realmObjectCopy.realmGet$parameters();
            // The new row's list is cleared before appending so the result holds exactly the
            // source items.
            parametersRealmList.clear();
            for (int i = 0; i < parametersList.size(); i++) {
                PBRestrictConditionParameter parametersItem = parametersList.get(i);
                PBRestrictConditionParameter cacheparameters = (PBRestrictConditionParameter) cache.get(parametersItem);
                if (cacheparameters != null) {
                    parametersRealmList.add(cacheparameters);
                } else {
                    parametersRealmList.add(com_norbenia_pttools_data_models_PBRestrictConditionParameterRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBRestrictConditionParameterRealmProxy.PBRestrictConditionParameterColumnInfo) realm.getSchema().getColumnInfo(PBRestrictConditionParameter.class), parametersItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes an object straight to the table without building proxies and returns its object key.
     * An object already managed by a Realm at the same path is not written again; its existing key
     * is returned. cache maps written objects to keys, so a parameter met again in the same
     * operation is not inserted a second time.
     */
    public static long insert(Realm realm, PBRestrictCondition object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PBRestrictCondition.class);
        long tableNativePtr = table.getNativePtr();
        PBRestrictConditionColumnInfo columnInfo = (PBRestrictConditionColumnInfo) realm.getSchema().getColumnInfo(PBRestrictCondition.class);
        long objKey = OsObject.createRow(table);
        // The key is cached before the fields and the list are written, so any later lookup of
        // this object in the same operation gets this key instead of creating a second row.
        cache.put(object, objKey);
        Boolean realmGet$enabled = ((com_norbenia_pttools_data_models_PBRestrictConditionRealmProxyInterface) object).realmGet$enabled();
        // Null fields are skipped rather than written, so they keep whatever value the new row
        // starts with. The final false marks the write as not being a default.
        if (realmGet$enabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, objKey, realmGet$enabled, false);
        }
        Boolean realmGet$excludes = ((com_norbenia_pttools_data_models_PBRestrictConditionRealmProxyInterface) object).realmGet$excludes();
        if (realmGet$excludes != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.excludesColKey, objKey, realmGet$excludes, false);
        }
        String realmGet$conditional = ((com_norbenia_pttools_data_models_PBRestrictConditionRealmProxyInterface) object).realmGet$conditional();
        if (realmGet$conditional != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.conditionalColKey, objKey, realmGet$conditional, false);
        }

        RealmList<PBRestrictConditionParameter> parametersList = ((com_norbenia_pttools_data_models_PBRestrictConditionRealmProxyInterface) object).realmGet$parameters();
        if (parametersList != null) {
            // Items are appended in order. An item not yet in cache is inserted first through the
            // parameter proxy, which returns the key that is linked here.
            OsList parametersOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.parametersColKey);
            for (PBRestrictConditionParameter parametersItem : parametersList) {
                Long cacheItemIndexparameters = cache.get(parametersItem);
                if (cacheItemIndexparameters == null) {
                    cacheItemIndexparameters = com_norbenia_pttools_data_models_PBRestrictConditionParameterRealmProxy.insert(realm, parametersItem, cache);
                }
                parametersOsList.addRow(cacheItemIndexparameters);
            }
        }

        return objKey;
    }

    /**
     * Bulk form of insert. Objects already in cache are skipped entirely, and objects already
     * managed by a Realm at the same path only have their key recorded. The table, its native
     * pointer and the column info are looked up once for the whole batch.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PBRestrictCondition.class);
        long tableNativePtr = table.getNativePtr();
        PBRestrictConditionColumnInfo columnInfo = (PBRestrictConditionColumnInfo) realm.getSchema().getColumnInfo(PBRestrictCondition.class);
        PBRestrictCondition object = null;
        while (objects.hasNext()) {
            // Each element must be a PBRestrictCondition; any other model type makes this cast
            // throw.
            object = (PBRestrictCondition) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                Boolean realmGet$enabled = ((com_norbenia_pttools_data_models_PBRestrictConditionRealmProxyInterface) object).realmGet$enabled();
                if (realmGet$enabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, objKey, realmGet$enabled, false);
                }
                Boolean realmGet$excludes = ((com_norbenia_pttools_data_models_PBRestrictConditionRealmProxyInterface) object).realmGet$excludes();
                if (realmGet$excludes != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.excludesColKey, objKey, realmGet$excludes, false);
                }
                String realmGet$conditional = ((com_norbenia_pttools_data_models_PBRestrictConditionRealmProxyInterface) object).realmGet$conditional();
                if (realmGet$conditional != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.conditionalColKey, objKey, realmGet$conditional, false);
                }

                RealmList<PBRestrictConditionParameter> parametersList = ((com_norbenia_pttools_data_models_PBRestrictConditionRealmProxyInterface) object).realmGet$parameters();
                if (parametersList != null) {
                    OsList parametersOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.parametersColKey);
                    for (PBRestrictConditionParameter parametersItem : parametersList) {
                        Long cacheItemIndexparameters = cache.get(parametersItem);
                        if (cacheItemIndexparameters == null) {
                            cacheItemIndexparameters = com_norbenia_pttools_data_models_PBRestrictConditionParameterRealmProxy.insert(realm, parametersItem, cache);
                        }
                        parametersOsList.addRow(cacheItemIndexparameters);
                    }
                }

            }
        }
    }

    /**
     * Works like insert, except that null fields are written as explicit nulls and the link list
     * is made to match the source. The schema declares no primary key, so unless the object is
     * already managed here a new row is always created rather than an existing one being updated.
     */
    public static long insertOrUpdate(Realm realm, PBRestrictCondition object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objectProxy = (RealmObjectProxy) object;
            if (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objectProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PBRestrictCondition.class);
        long tableNativePtr = table.getNativePtr();
        PBRestrictConditionColumnInfo columnInfo = (PBRestrictConditionColumnInfo) realm.getSchema().getColumnInfo(PBRestrictCondition.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        Boolean realmGet$enabled = ((com_norbenia_pttools_data_models_PBRestrictConditionRealmProxyInterface) object).realmGet$enabled();
        if (realmGet$enabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, objKey, realmGet$enabled, false);
        } else {
            // Writing null explicitly is what separates this method from insert, which leaves null
            // fields untouched.
            Table.nativeSetNull(tableNativePtr, columnInfo.enabledColKey, objKey, false);
        }
        Boolean realmGet$excludes = ((com_norbenia_pttools_data_models_PBRestrictConditionRealmProxyInterface) object).realmGet$excludes();
        if (realmGet$excludes != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.excludesColKey, objKey, realmGet$excludes, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.excludesColKey, objKey, false);
        }
        String realmGet$conditional = ((com_norbenia_pttools_data_models_PBRestrictConditionRealmProxyInterface) object).realmGet$conditional();
        if (realmGet$conditional != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.conditionalColKey, objKey, realmGet$conditional, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.conditionalColKey, objKey, false);
        }

        // The list on the new row is compared by length with the source. Equal lengths overwrite
        // the list position by position; otherwise it is cleared and refilled. Example: a source
        // of three parameters against a list of length zero takes the second path and appends
        // three keys, and a null source just clears the list.
        OsList parametersOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.parametersColKey);
        RealmList<PBRestrictConditionParameter> parametersList = ((com_norbenia_pttools_data_models_PBRestrictConditionRealmProxyInterface) object).realmGet$parameters();
        if (parametersList != null && parametersList.size() == parametersOsList.size()) {
            int objects = parametersList.size();
            for (int i = 0; i < objects; i++) {
                PBRestrictConditionParameter parametersItem = parametersList.get(i);
                Long cacheItemIndexparameters = cache.get(parametersItem);
                if (cacheItemIndexparameters == null) {
                    // Nested items go through insertOrUpdate as well, so their null fields are
                    // also written explicitly.
                    cacheItemIndexparameters = com_norbenia_pttools_data_models_PBRestrictConditionParameterRealmProxy.insertOrUpdate(realm, parametersItem, cache);
                }
                parametersOsList.setRow(i, cacheItemIndexparameters);
            }
        } else {
            parametersOsList.removeAll();
            if (parametersList != null) {
                for (PBRestrictConditionParameter parametersItem : parametersList) {
                    Long cacheItemIndexparameters = cache.get(parametersItem);
                    if (cacheItemIndexparameters == null) {
                        cacheItemIndexparameters = com_norbenia_pttools_data_models_PBRestrictConditionParameterRealmProxy.insertOrUpdate(realm, parametersItem, cache);
                    }
                    parametersOsList.addRow(cacheItemIndexparameters);
                }
            }
        }

        return objKey;
    }

    /**
     * Batch insertOrUpdate, with the same skip rules as the bulk insert: cached objects are
     * ignored and objects already managed in this Realm only record their key.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PBRestrictCondition.class);
        long tableNativePtr = table.getNativePtr();
        PBRestrictConditionColumnInfo columnInfo = (PBRestrictConditionColumnInfo) realm.getSchema().getColumnInfo(PBRestrictCondition.class);
        PBRestrictCondition object = null;
        while (objects.hasNext()) {
            object = (PBRestrictCondition) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy objectProxy = (RealmObjectProxy) object;
                    if (((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, objectProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                Boolean realmGet$enabled = ((com_norbenia_pttools_data_models_PBRestrictConditionRealmProxyInterface) object).realmGet$enabled();
                if (realmGet$enabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, objKey, realmGet$enabled, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.enabledColKey, objKey, false);
                }
                Boolean realmGet$excludes = ((com_norbenia_pttools_data_models_PBRestrictConditionRealmProxyInterface) object).realmGet$excludes();
                if (realmGet$excludes != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.excludesColKey, objKey, realmGet$excludes, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.excludesColKey, objKey, false);
                }
                String realmGet$conditional = ((com_norbenia_pttools_data_models_PBRestrictConditionRealmProxyInterface) object).realmGet$conditional();
                if (realmGet$conditional != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.conditionalColKey, objKey, realmGet$conditional, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.conditionalColKey, objKey, false);
                }

                OsList parametersOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.parametersColKey);
                RealmList<PBRestrictConditionParameter> parametersList = ((com_norbenia_pttools_data_models_PBRestrictConditionRealmProxyInterface) object).realmGet$parameters();
                if (parametersList != null && parametersList.size() == parametersOsList.size()) {
                    // The count is named objectsCount because objects already names the iterator.
                    int objectsCount = parametersList.size();
                    for (int i = 0; i < objectsCount; i++) {
                        PBRestrictConditionParameter parametersItem = parametersList.get(i);
                        Long cacheItemIndexparameters = cache.get(parametersItem);
                        if (cacheItemIndexparameters == null) {
                            cacheItemIndexparameters = com_norbenia_pttools_data_models_PBRestrictConditionParameterRealmProxy.insertOrUpdate(realm, parametersItem, cache);
                        }
                        parametersOsList.setRow(i, cacheItemIndexparameters);
                    }
                } else {
                    parametersOsList.removeAll();
                    if (parametersList != null) {
                        for (PBRestrictConditionParameter item : parametersList) {
                            Long cacheItemIndexparameters = cache.get(item);
                            if (cacheItemIndexparameters == null) {
                                cacheItemIndexparameters = com_norbenia_pttools_data_models_PBRestrictConditionParameterRealmProxy.insertOrUpdate(realm, item, cache);
                            }
                            parametersOsList.addRow(cacheItemIndexparameters);
                        }
                    }
                }

            }
        }
    }

    /**
     * Builds an unmanaged copy of realmObject, following links down to maxDepth, and returns null
     * beyond that depth or for a null object. cache records each copy together with the lowest
     * depth it was filled at, so a shared object is copied once and every reference to it gets the
     * same instance.
     */
    public static PBRestrictCondition createDetachedCopy(PBRestrictCondition realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PBRestrictCondition unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PBRestrictCondition();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: an object first copied at depth 2 and met again at depth 2 or 3 is
                // returned as it is. Met at depth 1, it is refilled below with minDepth set to 1,
                // so its links get one more level.
                return (PBRestrictCondition)cachedObject.object;
            }
            unmanagedObject = (PBRestrictCondition)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_norbenia_pttools_data_models_PBRestrictConditionRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_PBRestrictConditionRealmProxyInterface) unmanagedObject;
        com_norbenia_pttools_data_models_PBRestrictConditionRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_PBRestrictConditionRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        unmanagedCopy.realmSet$enabled(realmSource.realmGet$enabled());
        unmanagedCopy.realmSet$excludes(realmSource.realmGet$excludes());
        unmanagedCopy.realmSet$conditional(realmSource.realmGet$conditional());

        // Deep copy of parameters
        if (currentDepth == maxDepth) {
            // At the depth limit the link list is set to null rather than to an empty list.
            unmanagedCopy.realmSet$parameters(null);
        } else {
            RealmList<PBRestrictConditionParameter> managedparametersList = realmSource.realmGet$parameters();
            RealmList<PBRestrictConditionParameter> unmanagedparametersList = new RealmList<PBRestrictConditionParameter>();
            // The empty list is attached to the copy before it is filled, and items are then added
            // in source order.
            unmanagedCopy.realmSet$parameters(unmanagedparametersList);
            // Example: with maxDepth 1, a condition at depth 0 copies its three scalar fields and
            // copies each parameter at depth 1. With maxDepth 0, parameters is null.
            int nextDepth = currentDepth + 1;
            int size = managedparametersList.size();
            for (int i = 0; i < size; i++) {
                PBRestrictConditionParameter item = com_norbenia_pttools_data_models_PBRestrictConditionParameterRealmProxy.createDetachedCopy(managedparametersList.get(i), nextDepth, maxDepth, cache);
                unmanagedparametersList.add(item);
            }
        }

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An object that is no longer valid prints as a fixed string, and the row is not read.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PBRestrictCondition = proxy[");
        stringBuilder.append("{enabled:");
        // The getter is called twice per field, and each call reads the row again.
        stringBuilder.append(realmGet$enabled() != null ? realmGet$enabled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{excludes:");
        stringBuilder.append(realmGet$excludes() != null ? realmGet$excludes() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{conditional:");
        stringBuilder.append(realmGet$conditional() != null ? realmGet$conditional() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{parameters:");
        // The list prints only its size, for example RealmList<PBRestrictConditionParameter>[2],
        // not its items.
        stringBuilder.append("RealmList<PBRestrictConditionParameter>[").append(realmGet$parameters().size()).append("]");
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
        // The hash is built from the Realm path, the table name and the object key, all of which
        // equals also compares, so equal proxies hash alike.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Starts at 17 and multiplies by 31 before adding each part, so the order of the parts
        // affects the result.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR of its high and low halves. Example: key 5 gives
        // 5, and key 2^32 + 1 gives 2^32, which the int cast turns into 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another proxy of exactly this class can be equal; a plain unmanaged
        // PBRestrictCondition never is.
        if (o == null || getClass() != o.getClass()) return false;
        com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy aPBRestrictCondition = (com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy)o;

        final BaseRealm otherRealm = aPBRestrictCondition.proxyState.getRealm$realm();
        final BaseRealm thisRealm = proxyState.getRealm$realm();
        final String path = thisRealm.getPath();
        final String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // Two proxies of the same row are still unequal if one is frozen and the other is live, or
        // if they sit on different Realm versions.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPBRestrictCondition.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Finally the object key must match, so two distinct rows with identical field values are
        // not equal.
        if (proxyState.getRow$realm().getObjectKey() != aPBRestrictCondition.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
