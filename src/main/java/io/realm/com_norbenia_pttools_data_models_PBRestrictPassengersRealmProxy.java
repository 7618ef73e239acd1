/*
 * Maps PBRestrictPassengers objects onto a database table with a nullable boolean column and three
 * links to PBRestrictCondition rows, and moves those values between the table, JSON and unmanaged
 * objects. An instance reads and writes its row through the column keys held in
 * PBRestrictPassengersColumnInfo and the ProxyState that realm$injectObjectContext fills from the
 * thread's object context. The static methods describe the schema, resolve columns, import JSON,
 * copy or insert unmanaged object graphs, and build detached copies. Each of them follows the
 * three links by calling the matching static method on the PBRestrictCondition proxy, passing one
 * identity cache per call so an object met twice maps to one row or one copy. Setters take a
 * separate default-value path until the constructor marks construction finished.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.norbenia.pttools.data.models.PBRestrictCondition;
import com.norbenia.pttools.data.models.PBRestrictPassengers;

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
 * Extends the model type, so a managed object can be returned wherever a PBRestrictPassengers is
 * expected while its accessors go to the row. The static methods also cast plain `new
 * PBRestrictPassengers()` instances to the accessor interface, so the model class itself has to
 * implement that interface too.
 */
@SuppressWarnings("all")
public class com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxy extends PBRestrictPassengers
    implements RealmObjectProxy, com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxyInterface {

    /**
     * Holds the column key of each of the four persisted properties, resolved by name against the
     * schema of an open Realm; accessors and the static insert methods pass these keys to Row and
     * Table instead of looking columns up on each access.
     */
    static final class PBRestrictPassengersColumnInfo extends ColumnInfo {
        long enabledColKey;
        long visibilityColKey;
        long reservationColKey;
        long validationColKey;

        PBRestrictPassengersColumnInfo(OsSchemaInfo schemaInfo) {
            // Sizes the base class for the four columns registered below; adding a property means
            // changing this count, the fields, the lookups and both copy methods together.
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PBRestrictPassengers");
            // Each key is looked up with the same string as internal and public name, the same
            // strings that createExpectedObjectSchemaInfo registers.
            this.enabledColKey = addColumnDetails("enabled", "enabled", objectSchemaInfo);
            this.visibilityColKey = addColumnDetails("visibility", "visibility", objectSchemaInfo);
            this.reservationColKey = addColumnDetails("reservation", "reservation", objectSchemaInfo);
            this.validationColKey = addColumnDetails("validation", "validation", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the base constructor takes the mutability flag, and copy(src,
         * this) then fills the four keys, so a key field missing from that copy method would keep
         * its Java default in every copy.
         */
        PBRestrictPassengersColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PBRestrictPassengersColumnInfo(this, mutable);
        }

        /**
         * Casts both arguments to this class, so it only works between two
         * PBRestrictPassengersColumnInfo instances; any other ColumnInfo subclass fails with
         * ClassCastException.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PBRestrictPassengersColumnInfo src = (PBRestrictPassengersColumnInfo) rawSrc;
            final PBRestrictPassengersColumnInfo dst = (PBRestrictPassengersColumnInfo) rawDst;
            dst.enabledColKey = src.enabledColKey;
            dst.visibilityColKey = src.visibilityColKey;
            dst.reservationColKey = src.reservationColKey;
            dst.validationColKey = src.validationColKey;
        }
    }

    /**
     * Passed as the alias argument for the class and for every property in
     * createExpectedObjectSchemaInfo.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised and returned by getExpectedObjectSchemaInfo, so
     * every caller shares this one schema description.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the Realm this proxy belongs to; stays null until realm$injectObjectContext
     * runs.
     */
    private PBRestrictPassengersColumnInfo columnInfo;
    /**
     * Holds this instance's Realm, row, default-value flag and excluded field names; a non-null
     * value also marks that context injection has already happened.
     */
    private ProxyState<PBRestrictPassengers> proxyState;

    /**
     * This body dereferences proxyState, so realm$injectObjectContext must already have run for
     * this instance, taking its values from the context that newProxyInstance fills in. After this
     * call the setters stop using the construction path and write to the row directly.
     */
    com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Repeat calls return here, so the state captured at the first injection is never
        // replaced.
        if (this.proxyState != null) {
            return;
        }
        // Reads the per-thread context, so this has to run on the thread that filled it and before
        // that thread clears it; newProxyInstance sets it just before construction and clears it
        // right after.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PBRestrictPassengersColumnInfo) context.getColumnInfo();

        this.proxyState = new ProxyState<>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$enabled() {
        // Checks the Realm is still usable, then reports an empty cell as null instead of reading
        // it, so a row with no stored value gives null rather than false.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.enabledColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enabledColKey);
    }

    @Override
    public void realmSet$enabled(Boolean value) {
        // Calls made before construction finishes take this branch and either drop the value or
        // write it through the Table with the row's object key and a trailing true; once
        // construction is done the Row setters are used instead.
        if (proxyState.isUnderConstruction()) {
            // newProxyInstance always passes false for accepting defaults, so when an existing row
            // is wrapped the value is dropped and the stored cell is kept.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.enabledColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.enabledColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // After construction the Realm is checked first; null clears the cell and any other value
        // is stored as a boolean.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.enabledColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.enabledColKey, value);
        }
    }

    @Override
    public PBRestrictCondition realmGet$visibility() {
        proxyState.getRealm$realm().checkIfValid();
        // An empty link gives null; otherwise the linked object key is handed to the Realm, which
        // returns a managed PBRestrictCondition for that row rather than any stored Java
        // reference.
        if (proxyState.getRow$realm().isNullLink(columnInfo.visibilityColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(PBRestrictCondition.class, proxyState.getRow$realm().getLink(columnInfo.visibilityColKey), false, Collections.<String>emptyList());
    }

    /**
     * Links this row to a PBRestrictCondition row. During construction with defaults accepted, the
     * field is written only if it is not in the exclude set, and an unmanaged value is first
     * copied into the Realm so there is a row to link to. After construction, null clears the link
     * and any other value is checked and linked by its row's object key.
     */
    @Override
    public void realmSet$visibility(PBRestrictCondition value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Fields in the exclude set are left alone here; createOrUpdateUsingJsonObject lists
            // each link key present in the JSON, so only the value read from the JSON is applied
            // to that link.
            if (!proxyState.getExcludeFields$realm().contains("visibility")) {
                // copyToRealm gives an unmanaged value its own managed row first; a value that is
                // already managed is linked as it is.
                if (value != null && !RealmObject.isManaged(value)) {
                    value = realm.copyToRealm(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.visibilityColKey);
                } else {
                    // The value is checked before its row's object key is read for the link.
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.visibilityColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
                }
            }
            return;
        }

        // On this path no copyToRealm is done: the value has to pass checkValidObject before its
        // object key is written into the link column.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.visibilityColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.visibilityColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Same steps as realmGet$visibility, applied to the reservation link column.
     */
    @Override
    public PBRestrictCondition realmGet$reservation() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.reservationColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(PBRestrictCondition.class, proxyState.getRow$realm().getLink(columnInfo.reservationColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same construction and post-construction paths as realmSet$visibility, keyed on the
     * reservation column and the "reservation" exclude entry.
     */
    @Override
    public void realmSet$reservation(PBRestrictCondition value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("reservation")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = realm.copyToRealm(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.reservationColKey);
                } else {
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.reservationColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.reservationColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.reservationColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Same steps as realmGet$visibility, applied to the validation link column.
     */
    @Override
    public PBRestrictCondition realmGet$validation() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.validationColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(PBRestrictCondition.class, proxyState.getRow$realm().getLink(columnInfo.validationColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same construction and post-construction paths as realmSet$visibility, keyed on the
     * validation column and the "validation" exclude entry.
     */
    @Override
    public void realmSet$validation(PBRestrictCondition value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (!proxyState.getExcludeFields$realm().contains("validation")) {
                if (value != null && !RealmObject.isManaged(value)) {
                    value = realm.copyToRealm(value);
                }
                final Row row = proxyState.getRow$realm();
                if (value == null) {
                    row.nullifyLink(columnInfo.validationColKey);
                } else {
                    proxyState.checkValidObject(value);
                    row.getTable().setLink(columnInfo.validationColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
                }
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.validationColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.validationColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Describes the table this class expects to find; the names registered here are the ones the
     * ColumnInfo lookups, the JSON readers and getSimpleClassName use.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 4 and 0 size the builder for four persisted properties and no computed ones,
        // matching the four properties added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "PBRestrictPassengers", false, 4, 0);
        // With the three flags false, enabled is neither primary key, indexed nor required, so the
        // column may hold null, which the getter and the setters handle.
        builder.addPersistedProperty(NO_ALIAS, "enabled", RealmFieldType.BOOLEAN, false, false, false);
        // Each link names PBRestrictCondition as its target table, so that class has to be part of
        // the same schema.
        builder.addPersistedLinkProperty(NO_ALIAS, "visibility", RealmFieldType.OBJECT, "PBRestrictCondition");
        builder.addPersistedLinkProperty(NO_ALIAS, "reservation", RealmFieldType.OBJECT, "PBRestrictCondition");
        builder.addPersistedLinkProperty(NO_ALIAS, "validation", RealmFieldType.OBJECT, "PBRestrictCondition");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves this class's column keys against the given schema through the name lookups in the
     * ColumnInfo constructor.
     */
    public static PBRestrictPassengersColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PBRestrictPassengersColumnInfo(schemaInfo);
    }

    /**
     * Returns the same table name that the schema description and column lookups use.
     */
    public static String getSimpleClassName() {
        return "PBRestrictPassengers";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "PBRestrictPassengers";
    }

    /**
     * Creates a new managed object and fills only the keys present in the JSON; absent keys keep
     * whatever the new row holds, and JSON null clears a field. The update flag is not applied to
     * this object itself and is only passed to the nested PBRestrictCondition imports. Example:
     * {"enabled":true,"visibility":null} gives enabled true and no visibility link, while
     * reservation and validation are left untouched.
     */
    @SuppressWarnings("cast")
    public static PBRestrictPassengers createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 3 covers the three link fields, the only ones that can end up excluded.
        final List<String> excludeFields = new ArrayList<String>(3);
        if (json.has("visibility")) {
            excludeFields.add("visibility");
        }
        if (json.has("reservation")) {
            excludeFields.add("reservation");
        }
        if (json.has("validation")) {
            excludeFields.add("validation");
        }
        // Listing the link fields present in the JSON makes the construction-path link setters
        // skip them, so the value from the JSON is the only one written for those links.
        PBRestrictPassengers obj = realm.createObjectInternal(PBRestrictPassengers.class, true, excludeFields);

        // The object returned is a proxy, so this cast holds and the setters below run after
        // construction, writing straight to the row.
        final com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxyInterface) obj;
        if (json.has("enabled")) {
            if (json.isNull("enabled")) {
                objProxy.realmSet$enabled(null);
            } else {
                // getBoolean throws JSONException for a value that is neither a boolean nor a
                // string it accepts; the object created above then stays only partly filled.
                objProxy.realmSet$enabled((boolean) json.getBoolean("enabled"));
            }
        }
        if (json.has("visibility")) {
            if (json.isNull("visibility")) {
                objProxy.realmSet$visibility(null);
            } else {
                // The nested condition is imported first, with the same update flag, and its
                // managed result is linked; getJSONObject throws if the value is not a JSON
                // object.
                PBRestrictCondition visibilityObj = com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("visibility"), update);
                objProxy.realmSet$visibility(visibilityObj);
            }
        }
        if (json.has("reservation")) {
            if (json.isNull("reservation")) {
                objProxy.realmSet$reservation(null);
            } else {
                PBRestrictCondition reservationObj = com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("reservation"), update);
                objProxy.realmSet$reservation(reservationObj);
            }
        }
        if (json.has("validation")) {
            if (json.isNull("validation")) {
                objProxy.realmSet$validation(null);
            } else {
                PBRestrictCondition validationObj = com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("validation"), update);
                objProxy.realmSet$validation(validationObj);
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object into an unmanaged instance and copies it into the Realm only at the
     * end, so this object's own row is written only once the whole object has been read. Keys may
     * appear in any order, and a key repeated later overrides the earlier value on the unmanaged
     * instance. A read error propagates before copyToRealm is reached.
     */
    @SuppressWarnings("cast")
    public static PBRestrictPassengers createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final PBRestrictPassengers obj = new PBRestrictPassengers();
        final com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("enabled")) {
                // A JSON null has to be consumed with skipValue, or the next nextName call would
                // find the null still pending.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$enabled(null);
                } else {
                    objProxy.realmSet$enabled((boolean) reader.nextBoolean());
                }
            } else if (name.equals("visibility")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$visibility(null);
                } else {
                    // The nested call consumes the whole nested object from the same reader; its
                    // result is kept on the unmanaged instance until the final copy.
                    PBRestrictCondition visibilityObj = com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$visibility(visibilityObj);
                }
            } else if (name.equals("reservation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$reservation(null);
                } else {
                    PBRestrictCondition reservationObj = com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$reservation(reservationObj);
                }
            } else if (name.equals("validation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$validation(null);
                } else {
                    PBRestrictCondition validationObj = com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$validation(validationObj);
                }
            } else {
                // Any other key is skipped together with its whole value, nested or not, so extra
                // JSON fields do not stop the import.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The managed object returned by copyToRealm is what callers get, not obj, which stays
        // unmanaged.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a proxy. The context is filled only for the constructor call: false
     * makes the construction-path setters drop every value so the stored row is not overwritten,
     * and the empty list excludes nothing.
     */
    static com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(PBRestrictPassengers.class), false, Collections.<String>emptyList());
        com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxy obj = new com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxy();
        // Clearing right after construction keeps this row from being picked up by a later
        // construction on the same thread.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns object unchanged when it is a live, non-frozen managed object of a Realm at the same
     * path on the same thread; one owned by a Realm on another thread is rejected with
     * IllegalArgumentException. Frozen objects, unmanaged ones and those from another path are
     * copied. The cache is checked first so an object reached again in the same graph maps to the
     * copy already made.
     */
    public static PBRestrictPassengers copyOrUpdate(Realm realm, PBRestrictPassengersColumnInfo columnInfo, PBRestrictPassengers object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = realmObjectProxy.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A managed object from a different file on the same thread does not return here
                // and is copied instead.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PBRestrictPassengers) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Builds one new row for newObject: the boolean goes through OsObjectBuilder, the row is
     * created and wrapped, and the three links are then set on the managed proxy. Each linked
     * condition reuses a copy already in the cache or is copied by the condition proxy's
     * copyOrUpdate with the same cache, update flag and import flags.
     */
    public static PBRestrictPassengers copy(Realm realm, PBRestrictPassengersColumnInfo columnInfo, PBRestrictPassengers newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PBRestrictPassengers) cachedRealmObject;
        }

        final com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxyInterface unmanagedSource = (com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxyInterface) newObject;

        Table table = realm.getTable(PBRestrictPassengers.class);
        final OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addBoolean(columnInfo.enabledColKey, unmanagedSource.realmGet$enabled());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The new row is wrapped with defaults rejected, so construction leaves it as built and
        // the link setters below run on the post-construction path.
        com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxy managedCopy = newProxyInstance(realm, row);
        cache.put(newObject, managedCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        PBRestrictCondition visibilityObj = unmanagedSource.realmGet$visibility();
        // A null source link is written as a cleared link rather than skipped.
        if (visibilityObj == null) {
            managedCopy.realmSet$visibility(null);
        } else {
            // Looks up the source object itself: if visibility and reservation point to the same
            // unmanaged condition, the second lookup finds the first copy and both links end on
            // one row.
            PBRestrictCondition cachevisibility = (PBRestrictCondition) cache.get(visibilityObj);
            if (cachevisibility != null) {
                managedCopy.realmSet$visibility(cachevisibility);
            } else {
                // The condition proxy's column info is taken from this Realm's schema and cast to
                // that proxy's own ColumnInfo type for the recursive copy.
                managedCopy.realmSet$visibility(com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy.PBRestrictConditionColumnInfo) realm.getSchema().getColumnInfo(PBRestrictCondition.class), visibilityObj, update, cache, flags));
            }
        }

        PBRestrictCondition reservationObj = unmanagedSource.realmGet$reservation();
        if (reservationObj == null) {
            managedCopy.realmSet$reservation(null);
        } else {
            PBRestrictCondition cachereservation = (PBRestrictCondition) cache.get(reservationObj);
            if (cachereservation != null) {
                managedCopy.realmSet$reservation(cachereservation);
            } else {
                managedCopy.realmSet$reservation(com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy.PBRestrictConditionColumnInfo) realm.getSchema().getColumnInfo(PBRestrictCondition.class), reservationObj, update, cache, flags));
            }
        }

        PBRestrictCondition validationObj = unmanagedSource.realmGet$validation();
        if (validationObj == null) {
            managedCopy.realmSet$validation(null);
        } else {
            PBRestrictCondition cachevalidation = (PBRestrictCondition) cache.get(validationObj);
            if (cachevalidation != null) {
                managedCopy.realmSet$validation(cachevalidation);
            } else {
                managedCopy.realmSet$validation(com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy.PBRestrictConditionColumnInfo) realm.getSchema().getColumnInfo(PBRestrictCondition.class), validationObj, update, cache, flags));
            }
        }

        return managedCopy;
    }

    /**
     * Writes one object with native table calls instead of proxies: a row is created, cached, then
     * the boolean and links are set. A live managed object already in a Realm at this path is not
     * inserted again; its existing key is returned. Null fields are skipped, so the new row keeps
     * its defaults for them. Returns the object key of the row.
     */
    public static long insert(Realm realm, PBRestrictPassengers object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PBRestrictPassengers.class);
        long tableNativePtr = table.getNativePtr();
        PBRestrictPassengersColumnInfo columnInfo = (PBRestrictPassengersColumnInfo) realm.getSchema().getColumnInfo(PBRestrictPassengers.class);
        long objKey = OsObject.createRow(table);
        // Caching the key before the links are written lets any later lookup of this object in the
        // same call find this key instead of creating a second row.
        cache.put(object, objKey);
        Boolean realmGet$enabled = ((com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxyInterface) object).realmGet$enabled();
        if (realmGet$enabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, objKey, realmGet$enabled, false);
        }

        PBRestrictCondition visibilityObj = ((com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxyInterface) object).realmGet$visibility();
        if (visibilityObj != null) {
            // The cache maps each object already inserted to its key, so a condition shared by two
            // links, or by several passengers in one batch, is inserted once.
            Long cachevisibility = cache.get(visibilityObj);
            if (cachevisibility == null) {
                cachevisibility = com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy.insert(realm, visibilityObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.visibilityColKey, objKey, cachevisibility, false);
        }

        PBRestrictCondition reservationObj = ((com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxyInterface) object).realmGet$reservation();
        if (reservationObj != null) {
            Long cachereservation = cache.get(reservationObj);
            if (cachereservation == null) {
                cachereservation = com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy.insert(realm, reservationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.reservationColKey, objKey, cachereservation, false);
        }

        PBRestrictCondition validationObj = ((com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxyInterface) object).realmGet$validation();
        if (validationObj != null) {
            Long cachevalidation = cache.get(validationObj);
            if (cachevalidation == null) {
                cachevalidation = com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy.insert(realm, validationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.validationColKey, objKey, cachevalidation, false);
        }
        return objKey;
    }

    /**
     * Inserts each object from the iterator with the same steps as the single-object insert,
     * sharing one table pointer and column info across all of them. An object already in the
     * cache, such as a duplicate in the iterator, is skipped.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PBRestrictPassengers.class);
        long tableNativePtr = table.getNativePtr();
        PBRestrictPassengersColumnInfo columnInfo = (PBRestrictPassengersColumnInfo) realm.getSchema().getColumnInfo(PBRestrictPassengers.class);
        PBRestrictPassengers object = null;
        while (objects.hasNext()) {
            object = (PBRestrictPassengers) objects.next();
            if(!cache.containsKey(object)) {
                // A live managed object of this Realm path is recorded with its own key and not
                // inserted, so links from later objects to it resolve to the existing row.
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = OsObject.createRow(table);
                cache.put(object, objKey);
                Boolean realmGet$enabled = ((com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxyInterface) object).realmGet$enabled();
                if (realmGet$enabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, objKey, realmGet$enabled, false);
                }

                PBRestrictCondition visibilityObj = ((com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxyInterface) object).realmGet$visibility();
                if (visibilityObj != null) {
                    Long cachevisibility = cache.get(visibilityObj);
                    if (cachevisibility == null) {
                        cachevisibility = com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy.insert(realm, visibilityObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.visibilityColKey, objKey, cachevisibility, false);
                }

                PBRestrictCondition reservationObj = ((com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxyInterface) object).realmGet$reservation();
                if (reservationObj != null) {
                    Long cachereservation = cache.get(reservationObj);
                    if (cachereservation == null) {
                        cachereservation = com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy.insert(realm, reservationObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.reservationColKey, objKey, cachereservation, false);
                }

                PBRestrictCondition validationObj = ((com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxyInterface) object).realmGet$validation();
                if (validationObj != null) {
                    Long cachevalidation = cache.get(validationObj);
                    if (cachevalidation == null) {
                        cachevalidation = com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy.insert(realm, validationObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.validationColKey, objKey, cachevalidation, false);
                }
            }
        }
    }

    /**
     * Same steps as insert, except that empty fields are written explicitly and nested conditions
     * go through insertOrUpdate. A new row is still created for every object that is not already
     * managed in this Realm.
     */
    public static long insertOrUpdate(Realm realm, PBRestrictPassengers object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PBRestrictPassengers.class);
        long tableNativePtr = table.getNativePtr();
        PBRestrictPassengersColumnInfo columnInfo = (PBRestrictPassengersColumnInfo) realm.getSchema().getColumnInfo(PBRestrictPassengers.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        Boolean realmGet$enabled = ((com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxyInterface) object).realmGet$enabled();
        if (realmGet$enabled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, objKey, realmGet$enabled, false);
        } else {
            // Writing null explicitly leaves the cell null whatever default the new row started
            // with.
            Table.nativeSetNull(tableNativePtr, columnInfo.enabledColKey, objKey, false);
        }

        PBRestrictCondition visibilityObj = ((com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxyInterface) object).realmGet$visibility();
        if (visibilityObj != null) {
            Long cachevisibility = cache.get(visibilityObj);
            if (cachevisibility == null) {
                cachevisibility = com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy.insertOrUpdate(realm, visibilityObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.visibilityColKey, objKey, cachevisibility, false);
        } else {
            // Clears the link explicitly instead of leaving it as the new row had it, the same
            // choice as for enabled above.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.visibilityColKey, objKey);
        }

        PBRestrictCondition reservationObj = ((com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxyInterface) object).realmGet$reservation();
        if (reservationObj != null) {
            Long cachereservation = cache.get(reservationObj);
            if (cachereservation == null) {
                cachereservation = com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy.insertOrUpdate(realm, reservationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.reservationColKey, objKey, cachereservation, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.reservationColKey, objKey);
        }

        PBRestrictCondition validationObj = ((com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxyInterface) object).realmGet$validation();
        if (validationObj != null) {
            Long cachevalidation = cache.get(validationObj);
            if (cachevalidation == null) {
                cachevalidation = com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy.insertOrUpdate(realm, validationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.validationColKey, objKey, cachevalidation, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.validationColKey, objKey);
        }
        return objKey;
    }

    /**
     * Batch form of the method above; like the batch insert it skips objects already in the cache
     * and records managed objects of this Realm path with their existing key.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PBRestrictPassengers.class);
        long tableNativePtr = table.getNativePtr();
        PBRestrictPassengersColumnInfo columnInfo = (PBRestrictPassengersColumnInfo) realm.getSchema().getColumnInfo(PBRestrictPassengers.class);
        PBRestrictPassengers object = null;
        while (objects.hasNext()) {
            object = (PBRestrictPassengers) objects.next();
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
                Boolean realmGet$enabled = ((com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxyInterface) object).realmGet$enabled();
                if (realmGet$enabled != null) {
                    Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, objKey, realmGet$enabled, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.enabledColKey, objKey, false);
                }

                PBRestrictCondition visibilityObj = ((com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxyInterface) object).realmGet$visibility();
                if (visibilityObj != null) {
                    Long cachevisibility = cache.get(visibilityObj);
                    if (cachevisibility == null) {
                        cachevisibility = com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy.insertOrUpdate(realm, visibilityObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.visibilityColKey, objKey, cachevisibility, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.visibilityColKey, objKey);
                }

                PBRestrictCondition reservationObj = ((com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxyInterface) object).realmGet$reservation();
                if (reservationObj != null) {
                    Long cachereservation = cache.get(reservationObj);
                    if (cachereservation == null) {
                        cachereservation = com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy.insertOrUpdate(realm, reservationObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.reservationColKey, objKey, cachereservation, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.reservationColKey, objKey);
                }

                PBRestrictCondition validationObj = ((com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxyInterface) object).realmGet$validation();
                if (validationObj != null) {
                    Long cachevalidation = cache.get(validationObj);
                    if (cachevalidation == null) {
                        cachevalidation = com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy.insertOrUpdate(realm, validationObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.validationColKey, objKey, cachevalidation, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.validationColKey, objKey);
                }
            }
        }
    }

    /**
     * Makes an unmanaged copy of a managed object and its links down to maxDepth; anything deeper
     * comes back null. Example with maxDepth 1: this object is copied at depth 0, its conditions
     * at depth 1, and whatever they link to at depth 2 is returned as null. The cache keeps one
     * copy per source object together with the lowest depth it was filled at.
     */
    public static PBRestrictPassengers createDetachedCopy(PBRestrictPassengers realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null source returns null too, which is how empty links become null fields in the copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PBRestrictPassengers unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PBRestrictPassengers();
            // The entry is stored before the links are copied, so a cycle back to this object
            // arrives at a greater depth, hits the cached copy and stops instead of recursing
            // forever.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (PBRestrictPassengers) cachedObject.object;
            }
            // Reached when the object was first filled deeper than now: the same instance is
            // refilled from this depth so links cut off before can be reached. For instance, first
            // met at depth 2 with maxDepth 2, its links at depth 3 were null; met again at depth
            // 1, they are copied at depth 2.
            unmanagedObject = (PBRestrictPassengers) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxyInterface) unmanagedObject;
        com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of enabled
        unmanagedCopy.realmSet$enabled(realmSource.realmGet$enabled());

        // Deep copy of visibility
        unmanagedCopy.realmSet$visibility(com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy.createDetachedCopy(realmSource.realmGet$visibility(), currentDepth + 1, maxDepth, cache));

        // Deep copy of reservation
        unmanagedCopy.realmSet$reservation(com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy.createDetachedCopy(realmSource.realmGet$reservation(), currentDepth + 1, maxDepth, cache));

        // Deep copy of validation
        unmanagedCopy.realmSet$validation(com_norbenia_pttools_data_models_PBRestrictConditionRealmProxy.createDetachedCopy(realmSource.realmGet$validation(), currentDepth + 1, maxDepth, cache));

        // Every later reach of the same source at equal or greater depth returns this same
        // instance from the cache.
        return unmanagedObject;
    }

    /**
     * Shows the value of enabled but only the type name for each set link, so the linked objects'
     * fields are never read. Example: enabled true with only visibility set gives
     * PBRestrictPassengers =
     * proxy[{enabled:true},{visibility:PBRestrictCondition},{reservation:null},{validation:null}].
     */
    @Override
    public String toString() {
        // An object that is no longer valid is reported by this fixed text instead of being read
        // through the getters.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PBRestrictPassengers = proxy[");
        {
            stringBuilder.append("{enabled:");
            stringBuilder.append(realmGet$enabled() != null ? realmGet$enabled() : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{visibility:");
            stringBuilder.append(realmGet$visibility() != null ? "PBRestrictCondition" : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{reservation:");
            stringBuilder.append(realmGet$reservation() != null ? "PBRestrictCondition" : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append(",");
        {
            stringBuilder.append("{validation:");
            stringBuilder.append(realmGet$validation() != null ? "PBRestrictCondition" : "null");
            stringBuilder.append("}");
        }
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the state other code reads through RealmObjectProxy, as the copy and insert methods
     * here do to find an object's Realm and row key.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes only the Realm path, table name and object key, so two proxies for the same row in
     * the same file hash alike and the hash never depends on field values.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long objectKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key by XOR of its halves before the int cast: key 0x100000002 becomes
        // 0x100000003, and the cast keeps 3.
        result = 31 * result + (int) (objectKey ^ (objectKey >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when both are this exact class and point to Realms at the same
     * path with the same frozen state and version, and to the same table and object key; field
     * values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxy aPBRestrictPassengers = (com_norbenia_pttools_data_models_PBRestrictPassengersRealmProxy)o;

        BaseRealm otherRealm = aPBRestrictPassengers.proxyState.getRealm$realm();
        BaseRealm thisRealm = this.proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen object and a live object for the same row compare unequal here.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Two frozen objects for one row taken at different versions also compare unequal.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPBRestrictPassengers.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;
        // The object key is checked last, after the table name, since keys are only compared
        // within one table.
        if (proxyState.getRow$realm().getObjectKey() != aPBRestrictPassengers.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
