/*
 * Maps a PBVehiclesDriversSupervisor onto a Realm table row with two link-list columns, one
 * holding PBVehicle rows and one holding PBDriver rows. A proxy instance receives its Realm, row
 * and column keys from the thread-local object context in realm$injectObjectContext. Its accessors
 * then read and write both lists through that row. The static methods move whole objects in and
 * out: from JSON objects and streams, by copying unmanaged objects, by writing rows directly with
 * insert and insertOrUpdate, and out again as unmanaged copies limited by depth. The copy, insert
 * and detach methods pass each list element to the matching PBVehicle or PBDriver proxy method and
 * share one identity cache across those calls, so an element reached twice is handled once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor;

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
 * Implements both RealmObjectProxy and the model's proxy interface. The static methods cast source
 * objects to that interface and call its realmGet$ and realmSet$ methods whether the object is
 * managed or not.
 */
@SuppressWarnings("all")
public class com_norbenia_pttools_data_models_PBVehiclesDriversSupervisorRealmProxy extends com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor
    implements RealmObjectProxy, com_norbenia_pttools_data_models_PBVehiclesDriversSupervisorRealmProxyInterface {

    /**
     * Holds the column keys of the two list columns, resolved by name from the schema. A copy
     * carries the same keys, so every key field added here must also be handled in
     * copy(ColumnInfo, ColumnInfo), which both the copy constructor and copy(boolean) depend on.
     */
    static final class PBVehiclesDriversSupervisorColumnInfo extends ColumnInfo {
        long vehiclesColKey;
        long driversColKey;

        PBVehiclesDriversSupervisorColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for two columns, matching the two addColumnDetails calls below.
            super(2);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PBVehiclesDriversSupervisor");
            // The Java field name and the stored property name are passed as the same string, so
            // no renaming is in effect for either column.
            this.vehiclesColKey = addColumnDetails("vehicles", "vehicles", objectSchemaInfo);
            this.driversColKey = addColumnDetails("drivers", "drivers", objectSchemaInfo);
        }

        /**
         * Copy constructor with the given mutability. The key fields are filled by copy(src,
         * this), which casts src, so src must itself be a PBVehiclesDriversSupervisorColumnInfo.
         */
        PBVehiclesDriversSupervisorColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Used to produce a copy of this column info with the requested mutability. The new
            // instance gets both keys through the copy constructor.
            return new PBVehiclesDriversSupervisorColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments are cast, so passing the column info of another model throws
            // ClassCastException.
            final PBVehiclesDriversSupervisorColumnInfo src = (PBVehiclesDriversSupervisorColumnInfo) rawSrc;
            final PBVehiclesDriversSupervisorColumnInfo dst = (PBVehiclesDriversSupervisorColumnInfo) rawDst;
            dst.vehiclesColKey = src.vehiclesColKey;
            dst.driversColKey = src.driversColKey;
        }
    }

    /**
     * Passed as the public name for the class and for each property when the expected schema is
     * built.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and then returned unchanged by every call to
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set by realm$injectObjectContext from the thread's object context and null until then. Every
     * accessor dereferences proxyState, and the list accessors also use columnInfo.
     */
    private PBVehiclesDriversSupervisorColumnInfo columnInfo;
    private ProxyState<PBVehiclesDriversSupervisor> proxyState;
    /**
     * Cached wrapper over the row's vehicles list. realmGet$vehicles creates it on first use and
     * afterwards returns that same instance.
     */
    private RealmList<com.norbenia.pttools.data.models.PBVehicle> vehiclesRealmList;
    private RealmList<com.norbenia.pttools.data.models.PBDriver> driversRealmList;

    /**
     * Package-private; newProxyInstance fills the thread-local context before calling it. The body
     * dereferences proxyState, so realm$injectObjectContext must already have run. Marking
     * construction finished ends the phase in which the setters take their default-value and
     * exclude-field path.
     */
    com_norbenia_pttools_data_models_PBVehiclesDriversSupervisorRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Returns early once injected, so a second call cannot swap the row or the column info of
        // a proxy already in use.
        if (this.proxyState != null) {
            return;
        }
        // Reads whatever the caller placed in the thread-local context for this single
        // construction, namely Realm, row, column info and the two construction flags.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PBVehiclesDriversSupervisorColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PBVehiclesDriversSupervisor>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // These two values decide whether setters called during construction write anything; see
        // realmSet$vehicles.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public RealmList<com.norbenia.pttools.data.models.PBVehicle> realmGet$vehicles() {
        // Checks that the Realm is still usable on this thread before any row access.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (vehiclesRealmList != null) {
            return vehiclesRealmList;
        } else {
            // The native list is wrapped once. Later calls return the same RealmList, so every
            // caller works on one live view of the column.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.vehiclesColKey);
            vehiclesRealmList = new RealmList<com.norbenia.pttools.data.models.PBVehicle>(com.norbenia.pttools.data.models.PBVehicle.class, osList, proxyState.getRealm$realm());
            return vehiclesRealmList;
        }
    }

    /**
     * Replaces the row's vehicles with the given elements. During construction it writes nothing
     * if default values are not accepted or if "vehicles" is excluded, as happens when JSON will
     * supply the field. Otherwise an unmanaged list is first rebuilt so that each unmanaged item
     * is copied in through copyToRealmOrUpdate and only managed objects reach the native list.
     */
    public void realmSet$vehicles(RealmList<com.norbenia.pttools.data.models.PBVehicle> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("vehicles")) {
                // A managed list already holds managed objects, so only an unmanaged list is
                // rebuilt. Null and already managed items are passed through unchanged.
                if (value != null && !value.isManaged()) {
                    final Realm realm = (Realm) proxyState.getRealm$realm();
                    final RealmList<com.norbenia.pttools.data.models.PBVehicle> original = value;
                    value = new RealmList<com.norbenia.pttools.data.models.PBVehicle>();
                    for (com.norbenia.pttools.data.models.PBVehicle item : original) {
                        if (item == null || RealmObject.isManaged(item)) {
                            value.add(item);
                        } else {
                            value.add(realm.copyToRealmOrUpdate(item));
                        }
                    }
                }
            } else {
                return;
            }
        }

        // The Realm is checked only after the construction branch, right before the row's list is
        // touched.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.vehiclesColKey);
        // When the lengths match, the slots are overwritten in place. For example, three new
        // vehicles onto a three-entry list give three setRow calls and no removal. Otherwise the
        // list is emptied and refilled from the start.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, each element is set directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.norbenia.pttools.data.models.PBVehicle linkedObject = value.get(i);
                // Each element is checked by checkValidObject before its row's object key is read.
                // The list stores that key, not the Java object.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // removeAll runs before the null check, so setting null empties the list instead of
            // leaving the old links in place.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.norbenia.pttools.data.models.PBVehicle linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // Appends in source order, so the stored order equals the order of value.
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Same caching as realmGet$vehicles, but over the drivers column. The cached driversRealmList
     * is separate from the vehicles cache.
     */
    @SuppressWarnings("cast")
    public RealmList<com.norbenia.pttools.data.models.PBDriver> realmGet$drivers() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (driversRealmList != null) {
            return driversRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.driversColKey);
            driversRealmList = new RealmList<com.norbenia.pttools.data.models.PBDriver>(com.norbenia.pttools.data.models.PBDriver.class, osList, proxyState.getRealm$realm());
            return driversRealmList;
        }
    }

    /**
     * Mirrors realmSet$vehicles for the drivers column. It is skipped during construction when
     * "drivers" is in the exclude list or when default values are not accepted.
     */
    public void realmSet$drivers(RealmList<com.norbenia.pttools.data.models.PBDriver> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("drivers")) {
                // Unmanaged driver lists are rebuilt so that each unmanaged PBDriver is copied
                // into the Realm before its key is stored.
                if (value != null && !value.isManaged()) {
                    final Realm realm = (Realm) proxyState.getRealm$realm();
                    final RealmList<com.norbenia.pttools.data.models.PBDriver> original = value;
                    value = new RealmList<com.norbenia.pttools.data.models.PBDriver>();
                    for (com.norbenia.pttools.data.models.PBDriver item : original) {
                        if (item == null || RealmObject.isManaged(item)) {
                            value.add(item);
                        } else {
                            value.add(realm.copyToRealmOrUpdate(item));
                        }
                    }
                }
            } else {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.driversColKey);
        // Equal lengths overwrite slot by slot. Any other case, including a null value, empties
        // the list first, and a null value leaves it empty.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, each element is set directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.norbenia.pttools.data.models.PBDriver linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Clearing before the null return makes realmSet$drivers(null) equivalent to emptying
            // the column.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.norbenia.pttools.data.models.PBDriver linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Describes the class as two persisted LIST links, one to PBVehicle and one to PBDriver. The 2
     * and 0 passed to the builder size it for two persisted properties and no computed ones,
     * matching the two addPersistedLinkProperty calls.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "PBVehiclesDriversSupervisor", false, 2, 0);
        builder.addPersistedLinkProperty(NO_ALIAS, "vehicles", RealmFieldType.LIST, "PBVehicle");
        builder.addPersistedLinkProperty(NO_ALIAS, "drivers", RealmFieldType.LIST, "PBDriver");
        return builder.build();
    }

    /**
     * Returns the instance built at class load. The same object is returned on each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the two column keys against the given schema; see
     * PBVehiclesDriversSupervisorColumnInfo.
     */
    public static PBVehiclesDriversSupervisorColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PBVehiclesDriversSupervisorColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        // Must equal the class name used in createExpectedObjectSchemaInfo and in the ColumnInfo
        // lookup, otherwise the table is not found.
        return "PBVehiclesDriversSupervisor";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "PBVehiclesDriversSupervisor";
    }

    /**
     * Creates a new managed object and fills each list whose key appears in json. A JSON null
     * clears that list through the setter. An array clears the list and then adds one element per
     * entry, built by the element proxy's own JSON method with the same update flag. A missing key
     * leaves the list as it was created. An array entry that is not a JSON object makes
     * getJSONObject throw JSONException.
     */
    public static com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 2 covers the only two keys that can be added.
        final List<String> excludeFields = new ArrayList<String>(2);
        // Keys present in json are excluded, so the construction-time setters skip them and only
        // the JSON handling below writes those lists.
        if (json.has("vehicles")) {
            excludeFields.add("vehicles");
        }
        if (json.has("drivers")) {
            excludeFields.add("drivers");
        }
        // The true argument accepts default values during construction; excludeFields then narrows
        // which fields that applies to.
        com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor obj = realm.createObjectInternal(com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor.class, true, excludeFields);

        final com_norbenia_pttools_data_models_PBVehiclesDriversSupervisorRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBVehiclesDriversSupervisorRealmProxyInterface) obj;
        if (json.has("vehicles")) {
            if (json.isNull("vehicles")) {
                objProxy.realmSet$vehicles(null);
            } else {
                // Cleared before appending, so the result holds exactly the array's elements. For
                // example, an array of two vehicle objects gives a two-entry list.
                objProxy.realmGet$vehicles().clear();
                JSONArray array = json.getJSONArray("vehicles");
                for (int i = 0; i < array.length(); i++) {
                    // Each element is created or updated through PBVehicle's own JSON method
                    // before being linked. Entries are appended in array order.
                    com.norbenia.pttools.data.models.PBVehicle item = com_norbenia_pttools_data_models_PBVehicleRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$vehicles().add(item);
                }
            }
        }
        if (json.has("drivers")) {
            if (json.isNull("drivers")) {
                objProxy.realmSet$drivers(null);
            } else {
                objProxy.realmGet$drivers().clear();
                JSONArray array = json.getJSONArray("drivers");
                for (int i = 0; i < array.length(); i++) {
                    // Drivers are handled the same way, each built by PBDriver's JSON method with
                    // the caller's update flag.
                    com.norbenia.pttools.data.models.PBDriver item = com_norbenia_pttools_data_models_PBDriverRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$drivers().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object into a plain unmanaged instance and copies it into the Realm only
     * after the closing brace has been read. Names other than "vehicles" and "drivers" are skipped
     * with their values. For each list, a JSON null sets the list to null, and an array sets a
     * fresh list and appends elements read by the element proxy's stream method.
     */
    @SuppressWarnings("cast")
    public static com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor obj = new com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor();
        final com_norbenia_pttools_data_models_PBVehiclesDriversSupervisorRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBVehiclesDriversSupervisorRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("vehicles")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token must be consumed with skipValue, otherwise the next nextName
                    // call would find the reader still at a value.
                    reader.skipValue();
                    objProxy.realmSet$vehicles(null);
                } else {
                    // A fresh list is set before reading, so an empty array still yields an empty,
                    // non-null list.
                    objProxy.realmSet$vehicles(new RealmList<com.norbenia.pttools.data.models.PBVehicle>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.norbenia.pttools.data.models.PBVehicle item = com_norbenia_pttools_data_models_PBVehicleRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$vehicles().add(item);
                    }
                    // endArray consumes the closing bracket; the loop stops once hasNext reports
                    // no further element.
                    reader.endArray();
                }
            } else if (name.equals("drivers")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$drivers(null);
                } else {
                    objProxy.realmSet$drivers(new RealmList<com.norbenia.pttools.data.models.PBDriver>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.norbenia.pttools.data.models.PBDriver item = com_norbenia_pttools_data_models_PBDriverRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$drivers().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown names are skipped together with their whole value, so extra fields in
                // the input do not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The managed copy returned here, not obj, is what callers should keep; obj stays
        // unmanaged.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy. It fills the thread-local context with the row's
     * column info, acceptDefaultValue false and no excluded fields, then constructs the proxy,
     * which reads the context during injection. Clearing the context right after keeps these
     * values from reaching the next construction on this thread.
     */
    static com_norbenia_pttools_data_models_PBVehiclesDriversSupervisorRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are not accepted for the new proxy
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor.class), false, Collections.<String> emptyList());
        com_norbenia_pttools_data_models_PBVehiclesDriversSupervisorRealmProxy obj = new com_norbenia_pttools_data_models_PBVehiclesDriversSupervisorRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the object itself when it is a non-frozen proxy of a Realm at the same path.
     * Otherwise it returns the copy already cached for this source, or calls copy. Frozen objects
     * skip the same-Realm shortcut and go to the cache or copy path.
     */
    public static com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor copyOrUpdate(Realm realm, PBVehiclesDriversSupervisorColumnInfo columnInfo, com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // Thread ids are compared before paths, so a proxy for the same file but from
                // another thread is rejected with IllegalArgumentException instead of being
                // returned.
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
            return (com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row, wraps it, and records the wrapper in cache under the source before either
     * list is copied. An element graph that leads back to this source therefore resolves to the
     * new copy. Each element comes from cache, or from the element proxy's copyOrUpdate with the
     * same update flag and flags. A null source list leaves the new row's list as created.
     */
    public static com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor copy(Realm realm, PBVehiclesDriversSupervisorColumnInfo columnInfo, com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A second call for a source already copied during the same operation returns the earlier
        // copy instead of making another row.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor) cachedRealmObject;
        }

        final com_norbenia_pttools_data_models_PBVehiclesDriversSupervisorRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_PBVehiclesDriversSupervisorRealmProxyInterface) newObject;

        Table table = realm.getTable(com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor.class);
        // No scalar values are added to the builder, so createNewObject creates a row whose only
        // data are the two lists filled below.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Create the underlying object and cache it before setting any list references
        com_norbenia_pttools_data_models_PBVehiclesDriversSupervisorRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects through a list
        RealmList<com.norbenia.pttools.data.models.PBVehicle> vehiclesList = realmObjectSource.realmGet$vehicles();
        if (vehiclesList != null) {
            RealmList<com.norbenia.pttools.data.models.PBVehicle> vehiclesRealmList = realmObjectCopy.realmGet$vehicles();
            // Cleared so that the copy's list holds only the source's elements, in source order.
            vehiclesRealmList.clear();
            for (int i = 0; i < vehiclesList.size(); i++) {
                com.norbenia.pttools.data.models.PBVehicle vehiclesItem = vehiclesList.get(i);
                // An element copied earlier in the same operation is linked again instead of being
                // copied a second time. For example, a vehicle listed twice yields two links to
                // one row.
                com.norbenia.pttools.data.models.PBVehicle cachevehicles = (com.norbenia.pttools.data.models.PBVehicle) cache.get(vehiclesItem);
                if (cachevehicles != null) {
                    vehiclesRealmList.add(cachevehicles);
                } else {
                    vehiclesRealmList.add(com_norbenia_pttools_data_models_PBVehicleRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBVehicleRealmProxy.PBVehicleColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBVehicle.class), vehiclesItem, update, cache, flags));
                }
            }
        }

        RealmList<com.norbenia.pttools.data.models.PBDriver> driversList = realmObjectSource.realmGet$drivers();
        if (driversList != null) {
            RealmList<com.norbenia.pttools.data.models.PBDriver> driversRealmList = realmObjectCopy.realmGet$drivers();
            // Cleared before filling, as for vehicles, so the copy's drivers list matches the
            // source list entry for entry.
            driversRealmList.clear();
            for (int i = 0; i < driversList.size(); i++) {
                com.norbenia.pttools.data.models.PBDriver driversItem = driversList.get(i);
                com.norbenia.pttools.data.models.PBDriver cachedrivers = (com.norbenia.pttools.data.models.PBDriver) cache.get(driversItem);
                if (cachedrivers != null) {
                    driversRealmList.add(cachedrivers);
                } else {
                    // Each uncached driver is copied through PBDriver's copyOrUpdate, using that
                    // class's column info from the schema.
                    driversRealmList.add(com_norbenia_pttools_data_models_PBDriverRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBDriverRealmProxy.PBDriverColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBDriver.class), driversItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes the object as a new row without building a proxy and returns its object key. A
     * non-frozen proxy of a Realm at the same path is not written again; its existing key is
     * returned. Otherwise the new key goes into cache before the lists are written, so elements
     * that lead back here reuse it.
     */
    public static long insert(Realm realm, com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor.class);
        long tableNativePtr = table.getNativePtr();
        PBVehiclesDriversSupervisorColumnInfo columnInfo = (PBVehiclesDriversSupervisorColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor.class);
        // The object key of the newly created row is what gets returned and what element links
        // point to.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        com_norbenia_pttools_data_models_PBVehiclesDriversSupervisorRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBVehiclesDriversSupervisorRealmProxyInterface) object;
        RealmList<com.norbenia.pttools.data.models.PBVehicle> vehiclesList = objProxy.realmGet$vehicles();
        if (vehiclesList != null) {
            // The list is bound to the row just created and the vehicles column. addRow appends
            // each element's object key in source order.
            OsList vehiclesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.vehiclesColKey);
            for (com.norbenia.pttools.data.models.PBVehicle vehiclesItem : vehiclesList) {
                Long cacheItemIndexvehicles = cache.get(vehiclesItem);
                if (cacheItemIndexvehicles == null) {
                    // An element without a cached key is inserted first through PBVehicle's
                    // insert, which shares the same cache, so an element listed twice is inserted
                    // once.
                    cacheItemIndexvehicles = com_norbenia_pttools_data_models_PBVehicleRealmProxy.insert(realm, vehiclesItem, cache);
                }
                vehiclesOsList.addRow(cacheItemIndexvehicles);
            }
        }
        RealmList<com.norbenia.pttools.data.models.PBDriver> driversList = objProxy.realmGet$drivers();
        if (driversList != null) {
            // Drivers are written like vehicles, each key taken from cache or from PBDriver's
            // insert.
            OsList driversOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.driversColKey);
            for (com.norbenia.pttools.data.models.PBDriver driversItem : driversList) {
                Long cacheItemIndexdrivers = cache.get(driversItem);
                if (cacheItemIndexdrivers == null) {
                    cacheItemIndexdrivers = com_norbenia_pttools_data_models_PBDriverRealmProxy.insert(realm, driversItem, cache);
                }
                driversOsList.addRow(cacheItemIndexdrivers);
            }
        }
        return rowIndex;
    }

    /**
     * Batch form of insert. An object already in cache is skipped, so an object repeated in the
     * iterator produces one row. A non-frozen same-Realm proxy is recorded under its existing key
     * and skipped. The table and column info are looked up once for the whole batch, and each
     * element is cast to PBVehiclesDriversSupervisor.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor.class);
        long tableNativePtr = table.getNativePtr();
        PBVehiclesDriversSupervisorColumnInfo columnInfo = (PBVehiclesDriversSupervisorColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor.class);
        com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor object = null;
        while (objects.hasNext()) {
            object = (com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Recording the existing key lets later elements that link to this object
                    // resolve it from cache without creating a row.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = OsObject.createRow(table);
            // Cached before the lists are written, so a cycle through an element back to this
            // object finds its key.
            cache.put(object, rowIndex);
            com_norbenia_pttools_data_models_PBVehiclesDriversSupervisorRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBVehiclesDriversSupervisorRealmProxyInterface) object;
            RealmList<com.norbenia.pttools.data.models.PBVehicle> vehiclesList = objProxy.realmGet$vehicles();
            if (vehiclesList != null) {
                OsList vehiclesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.vehiclesColKey);
                for (com.norbenia.pttools.data.models.PBVehicle vehiclesItem : vehiclesList) {
                    Long cacheItemIndexvehicles = cache.get(vehiclesItem);
                    if (cacheItemIndexvehicles == null) {
                        cacheItemIndexvehicles = com_norbenia_pttools_data_models_PBVehicleRealmProxy.insert(realm, vehiclesItem, cache);
                    }
                    vehiclesOsList.addRow(cacheItemIndexvehicles);
                }
            }
            RealmList<com.norbenia.pttools.data.models.PBDriver> driversList = objProxy.realmGet$drivers();
            if (driversList != null) {
                OsList driversOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.driversColKey);
                for (com.norbenia.pttools.data.models.PBDriver driversItem : driversList) {
                    Long cacheItemIndexdrivers = cache.get(driversItem);
                    if (cacheItemIndexdrivers == null) {
                        cacheItemIndexdrivers = com_norbenia_pttools_data_models_PBDriverRealmProxy.insert(realm, driversItem, cache);
                    }
                    driversOsList.addRow(cacheItemIndexdrivers);
                }
            }
        }
    }

    /**
     * Same shortcut and caching as insert, but each list is written with the replace logic of the
     * setters, and elements are resolved through the element proxies' insertOrUpdate. The row here
     * is always newly created, so its lists start empty. The equal-length branch is therefore
     * taken only for an empty source list (0 == 0), and that writes nothing.
     */
    public static long insertOrUpdate(Realm realm, com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor.class);
        long tableNativePtr = table.getNativePtr();
        PBVehiclesDriversSupervisorColumnInfo columnInfo = (PBVehiclesDriversSupervisorColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor.class);
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        // The OsList is created before the source list is read, because its size decides which
        // branch runs.
        OsList vehiclesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.vehiclesColKey);
        com_norbenia_pttools_data_models_PBVehiclesDriversSupervisorRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBVehiclesDriversSupervisorRealmProxyInterface) object;
        RealmList<com.norbenia.pttools.data.models.PBVehicle> vehiclesList = objProxy.realmGet$vehicles();
        if (vehiclesList != null && vehiclesList.size() == vehiclesOsList.size()) {
            // For lists of equal lengths, each element is set directly
            int objects = vehiclesList.size();
            for (int i = 0; i < objects; i++) {
                com.norbenia.pttools.data.models.PBVehicle vehiclesItem = vehiclesList.get(i);
                Long cacheItemIndexvehicles = cache.get(vehiclesItem);
                if (cacheItemIndexvehicles == null) {
                    cacheItemIndexvehicles = com_norbenia_pttools_data_models_PBVehicleRealmProxy.insertOrUpdate(realm, vehiclesItem, cache);
                }
                vehiclesOsList.setRow(i, cacheItemIndexvehicles);
            }
        } else {
            // Any other length, or a null source list, empties the native list first. A null
            // source then leaves it empty.
            vehiclesOsList.removeAll();
            if (vehiclesList != null) {
                for (com.norbenia.pttools.data.models.PBVehicle vehiclesItem : vehiclesList) {
                    Long cacheItemIndexvehicles = cache.get(vehiclesItem);
                    if (cacheItemIndexvehicles == null) {
                        cacheItemIndexvehicles = com_norbenia_pttools_data_models_PBVehicleRealmProxy.insertOrUpdate(realm, vehiclesItem, cache);
                    }
                    vehiclesOsList.addRow(cacheItemIndexvehicles);
                }
            }
        }

        // The drivers column follows the same equal-length or clear-and-refill rule as vehicles.
        OsList driversOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.driversColKey);
        RealmList<com.norbenia.pttools.data.models.PBDriver> driversList = objProxy.realmGet$drivers();
        if (driversList != null && driversList.size() == driversOsList.size()) {
            // For lists of equal lengths, each element is set directly
            int objects = driversList.size();
            for (int i = 0; i < objects; i++) {
                com.norbenia.pttools.data.models.PBDriver driversItem = driversList.get(i);
                Long cacheItemIndexdrivers = cache.get(driversItem);
                if (cacheItemIndexdrivers == null) {
                    cacheItemIndexdrivers = com_norbenia_pttools_data_models_PBDriverRealmProxy.insertOrUpdate(realm, driversItem, cache);
                }
                driversOsList.setRow(i, cacheItemIndexdrivers);
            }
        } else {
            driversOsList.removeAll();
            if (driversList != null) {
                for (com.norbenia.pttools.data.models.PBDriver driversItem : driversList) {
                    Long cacheItemIndexdrivers = cache.get(driversItem);
                    if (cacheItemIndexdrivers == null) {
                        cacheItemIndexdrivers = com_norbenia_pttools_data_models_PBDriverRealmProxy.insertOrUpdate(realm, driversItem, cache);
                    }
                    driversOsList.addRow(cacheItemIndexdrivers);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the same per-object skips as the batch insert. The loop
     * count is named objects_size because objects is already the iterator parameter.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor.class);
        long tableNativePtr = table.getNativePtr();
        PBVehiclesDriversSupervisorColumnInfo columnInfo = (PBVehiclesDriversSupervisorColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor.class);
        com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor object = null;
        while (objects.hasNext()) {
            object = (com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = OsObject.createRow(table);
            // Cached before either list is written, so elements that link back to this object
            // reuse the key instead of inserting it again.
            cache.put(object, rowIndex);
            OsList vehiclesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.vehiclesColKey);
            com_norbenia_pttools_data_models_PBVehiclesDriversSupervisorRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBVehiclesDriversSupervisorRealmProxyInterface) object;
            RealmList<com.norbenia.pttools.data.models.PBVehicle> vehiclesList = objProxy.realmGet$vehicles();
            // For a fresh row this compares against an empty list, so only an empty source list
            // takes this branch.
            if (vehiclesList != null && vehiclesList.size() == vehiclesOsList.size()) {
                // For lists of equal lengths, each element is set directly
                int objects_size = vehiclesList.size();
                for (int i = 0; i < objects_size; i++) {
                    com.norbenia.pttools.data.models.PBVehicle vehiclesItem = vehiclesList.get(i);
                    Long cacheItemIndexvehicles = cache.get(vehiclesItem);
                    if (cacheItemIndexvehicles == null) {
                        cacheItemIndexvehicles = com_norbenia_pttools_data_models_PBVehicleRealmProxy.insertOrUpdate(realm, vehiclesItem, cache);
                    }
                    vehiclesOsList.setRow(i, cacheItemIndexvehicles);
                }
            } else {
                vehiclesOsList.removeAll();
                if (vehiclesList != null) {
                    for (com.norbenia.pttools.data.models.PBVehicle vehiclesItem : vehiclesList) {
                        Long cacheItemIndexvehicles = cache.get(vehiclesItem);
                        if (cacheItemIndexvehicles == null) {
                            cacheItemIndexvehicles = com_norbenia_pttools_data_models_PBVehicleRealmProxy.insertOrUpdate(realm, vehiclesItem, cache);
                        }
                        vehiclesOsList.addRow(cacheItemIndexvehicles);
                    }
                }
            }
            // Drivers use the same rule, with element keys coming from cache or from PBDriver's
            // insertOrUpdate.
            OsList driversOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.driversColKey);
            RealmList<com.norbenia.pttools.data.models.PBDriver> driversList = objProxy.realmGet$drivers();
            if (driversList != null && driversList.size() == driversOsList.size()) {
                // For lists of equal lengths, each element is set directly
                int objects_size = driversList.size();
                for (int i = 0; i < objects_size; i++) {
                    com.norbenia.pttools.data.models.PBDriver driversItem = driversList.get(i);
                    Long cacheItemIndexdrivers = cache.get(driversItem);
                    if (cacheItemIndexdrivers == null) {
                        cacheItemIndexdrivers = com_norbenia_pttools_data_models_PBDriverRealmProxy.insertOrUpdate(realm, driversItem, cache);
                    }
                    driversOsList.setRow(i, cacheItemIndexdrivers);
                }
            } else {
                driversOsList.removeAll();
                if (driversList != null) {
                    for (com.norbenia.pttools.data.models.PBDriver driversItem : driversList) {
                        Long cacheItemIndexdrivers = cache.get(driversItem);
                        if (cacheItemIndexdrivers == null) {
                            cacheItemIndexdrivers = com_norbenia_pttools_data_models_PBDriverRealmProxy.insertOrUpdate(realm, driversItem, cache);
                        }
                        driversOsList.addRow(cacheItemIndexdrivers);
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy, following the lists down to maxDepth. A null input or a
     * currentDepth beyond maxDepth gives null. For example, with maxDepth 1 the supervisor is
     * copied at depth 0 and its list elements are copied with currentDepth 1, equal to maxDepth.
     */
    public static com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor createDetachedCopy(com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache maps each managed object to its copy and to the shallowest depth at which it
        // was reached.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor();
            // Cached before the lists are filled, so an element that leads back to this object
            // gets the same unmanaged instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor)cachedObject.object;
            }
            unmanagedObject = (com.norbenia.pttools.data.models.PBVehiclesDriversSupervisor)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_norbenia_pttools_data_models_PBVehiclesDriversSupervisorRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_PBVehiclesDriversSupervisorRealmProxyInterface) unmanagedObject;
        com_norbenia_pttools_data_models_PBVehiclesDriversSupervisorRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_PBVehiclesDriversSupervisorRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of vehicles
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$vehicles(null);
        } else {
            RealmList<com.norbenia.pttools.data.models.PBVehicle> managedvehiclesList = realmSource.realmGet$vehicles();
            RealmList<com.norbenia.pttools.data.models.PBVehicle> unmanagedvehiclesList = new RealmList<com.norbenia.pttools.data.models.PBVehicle>();
            // The new list is attached before filling, and it is that same instance which receives
            // the items.
            unmanagedCopy.realmSet$vehicles(unmanagedvehiclesList);
            int nextDepth = currentDepth + 1;
            int size = managedvehiclesList.size();
            for (int i = 0; i < size; i++) {
                // Each element is copied one level deeper with the same cache, so an element
                // shared by both lists or repeated within one maps to a single unmanaged object.
                com.norbenia.pttools.data.models.PBVehicle item = com_norbenia_pttools_data_models_PBVehicleRealmProxy.createDetachedCopy(managedvehiclesList.get(i), nextDepth, maxDepth, cache);
                unmanagedvehiclesList.add(item);
            }
        }

        // Deep copy of drivers
        if (currentDepth == maxDepth) {
            // Same depth rule for drivers: null at maxDepth, otherwise a fresh list filled with
            // detached copies one level deeper.
            unmanagedCopy.realmSet$drivers(null);
        } else {
            RealmList<com.norbenia.pttools.data.models.PBDriver> manageddriversList = realmSource.realmGet$drivers();
            RealmList<com.norbenia.pttools.data.models.PBDriver> unmanageddriversList = new RealmList<com.norbenia.pttools.data.models.PBDriver>();
            unmanagedCopy.realmSet$drivers(unmanageddriversList);
            int nextDepth = currentDepth + 1;
            int size = manageddriversList.size();
            for (int i = 0; i < size; i++) {
                com.norbenia.pttools.data.models.PBDriver item = com_norbenia_pttools_data_models_PBDriverRealmProxy.createDetachedCopy(manageddriversList.get(i), nextDepth, maxDepth, cache);
                unmanageddriversList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Shows only each list's size, for example "PBVehiclesDriversSupervisor =
     * proxy[{vehicles:RealmList<PBVehicle>[2]},{drivers:RealmList<PBDriver>[0]}]". An invalid
     * object yields "Invalid object" without touching its row.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PBVehiclesDriversSupervisor = proxy[");
        stringBuilder.append("{vehicles:");
        stringBuilder.append("RealmList<PBVehicle>[").append(realmGet$vehicles().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{drivers:");
        stringBuilder.append("RealmList<PBDriver>[").append(realmGet$drivers().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm path, table name and object key, which equals also compares, so equal
     * proxies give the same hash. The key's 64 bits are folded as key ^ (key >>> 32), so both
     * halves affect the result.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // For example, an object key of 5 contributes 5, since its upper 32 bits are zero.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they have the same class, Realm path, frozen state, Realm
     * version, table name and object key. The same row read from a live Realm and from a frozen
     * one is therefore not equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_norbenia_pttools_data_models_PBVehiclesDriversSupervisorRealmProxy aPBVehiclesDriversSupervisor = (com_norbenia_pttools_data_models_PBVehiclesDriversSupervisorRealmProxy)o;

        BaseRealm otherRealm = aPBVehiclesDriversSupervisor.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Objects from different versions of the same Realm are treated as different even when
        // they point at the same row.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPBVehiclesDriversSupervisor.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // The object key decides last, after path, frozen state, version and table name all match.
        if (proxyState.getRow$realm().getObjectKey() != aPBVehiclesDriversSupervisor.proxyState.getRow$realm().getObjectKey()) {
            return false;
        }

        return true;
    }
}
