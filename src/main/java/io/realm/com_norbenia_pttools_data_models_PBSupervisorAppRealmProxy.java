/*
 * Stores a PBSupervisorApp in a Realm database and reads it back. The proxy subclass reads and
 * writes three object links and one nullable integer directly on a native Row. Static helpers
 * build such rows from JSON, from unmanaged objects, or by bulk insert, and turn managed rows back
 * into plain objects. Every accessor and helper reads column keys from a PBSupervisorAppColumnInfo
 * built from the opened schema. Link fields are passed to the proxies of PBParamsIfExistOrNot and
 * PBCustomParamsRoute for recursive work, and an identity map shared through that recursion
 * handles each source object once. Proxies are made through newProxyInstance, which parks the
 * realm and row in BaseRealm.objectContext for realm$injectObjectContext to pick up.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.norbenia.pttools.data.models.PBCustomParamsRoute;
import com.norbenia.pttools.data.models.PBParamsIfExistOrNot;
import com.norbenia.pttools.data.models.PBSupervisorApp;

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
 * Each instance wraps one row of the PBSupervisorApp table. The overriding realmGet$ and realmSet$
 * accessors go to the database instead of plain Java fields. After construction, the accessors
 * call checkIfValid on the realm before touching the row.
 */
public class com_norbenia_pttools_data_models_PBSupervisorAppRealmProxy extends PBSupervisorApp
    implements RealmObjectProxy, com_norbenia_pttools_data_models_PBSupervisorAppRealmProxyInterface {

    /**
     * Maps the four persisted properties to the column keys of the opened file. Keys are resolved
     * by property name from the schema, not by position, and the accessors and static helpers all
     * read them from here.
     */
    static final class PBSupervisorAppColumnInfo extends ColumnInfo {
        /**
         * Column key of the link to the driver PBParamsIfExistOrNot row. The vehicle and control
         * keys below follow the same pattern, and checkpointDistance holds the integer column.
         */
        long driverCustomParamsColKey;
        long vehicleCustomParamsColKey;
        long controlCustomParamsColKey;
        long checkpointDistanceColKey;

        PBSupervisorAppColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for the four columns registered below. Adding a persisted property means
            // changing this count, the addColumnDetails calls, both copy paths, and
            // createExpectedObjectSchemaInfo together.
            super(4);
            // Looks the class up under the same internal name that getSimpleClassName and
            // ClassNameHelper.INTERNAL_CLASS_NAME return, so the schema must already contain that
            // class.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PBSupervisorApp");
            this.driverCustomParamsColKey = addColumnDetails("driverCustomParams", "driverCustomParams", objectSchemaInfo);
            this.vehicleCustomParamsColKey = addColumnDetails("vehicleCustomParams", "vehicleCustomParams", objectSchemaInfo);
            this.controlCustomParamsColKey = addColumnDetails("controlCustomParams", "controlCustomParams", objectSchemaInfo);
            this.checkpointDistanceColKey = addColumnDetails("checkpointDistance", "checkpointDistance", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean). The mutable flag goes to the ColumnInfo base, and
         * then the four keys are copied over field by field.
         */
        PBSupervisorAppColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PBSupervisorAppColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PBSupervisorAppColumnInfo src = (PBSupervisorAppColumnInfo) rawSrc;
            final PBSupervisorAppColumnInfo dst = (PBSupervisorAppColumnInfo) rawDst;
            dst.driverCustomParamsColKey = src.driverCustomParamsColKey;
            dst.vehicleCustomParamsColKey = src.vehicleCustomParamsColKey;
            dst.controlCustomParamsColKey = src.controlCustomParamsColKey;
            dst.checkpointDistanceColKey = src.checkpointDistanceColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads, so getExpectedObjectSchemaInfo hands out this same instance
     * every time.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for this proxy's table, taken from the object context in
     * realm$injectObjectContext. The field stays null until then.
     */
    private PBSupervisorAppColumnInfo columnInfo;
    /**
     * Holds the realm, the row and the construction flags for this proxy. It is null until
     * realm$injectObjectContext runs, so any accessor used before then fails with
     * NullPointerException.
     */
    private ProxyState<PBSupervisorApp> proxyState;

    com_norbenia_pttools_data_models_PBSupervisorAppRealmProxy() {
        // The body dereferences proxyState, so it expects the state to exist already.
        // realm$injectObjectContext builds that state from BaseRealm.objectContext, which
        // newProxyInstance fills just before calling this constructor. Marking construction
        // finished switches every setter from the default-value path to the direct row path.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Runs at most once per instance: a non-null proxyState means the context was already
        // taken, and a second call must not replace the row.
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context's column info belongs to PBSupervisorApp. newProxyInstance
        // guarantees that by looking it up with PBSupervisorApp.class.
        this.columnInfo = (PBSupervisorAppColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PBSupervisorApp>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The default-value flag and the exclude list decide what the setters do while
        // construction is still running.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public PBParamsIfExistOrNot realmGet$driverCustomParams() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.driverCustomParamsColKey)) {
            return null;
        }
        // The linked row is found by the object key stored in the link and wrapped as a
        // PBParamsIfExistOrNot. The false flag and the empty list build that proxy without default
        // values or excluded fields, the same way newProxyInstance does.
        return (PBParamsIfExistOrNot) proxyState.getRealm$realm().get(PBParamsIfExistOrNot.class, proxyState.getRow$realm().getLink(columnInfo.driverCustomParamsColKey), false, Collections.<String>emptyList());
    }

    /**
     * Takes one of two paths. While the proxy is under construction, the value is written through
     * the Table as a default value. After construction, it is written straight through the Row.
     * The Realm cast is needed only for copyToRealm on the first path.
     */
    public void realmSet$driverCustomParams(PBParamsIfExistOrNot value) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            // When the context refuses default values, assignments made by the model's field
            // initializers are dropped, so those initializers create no rows. newProxyInstance
            // always passes false here.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Fields in the exclude list are filled later by the caller; for example,
            // createOrUpdateUsingJsonObject sets every link that its JSON contains. A default
            // written now would only be overwritten, so it is skipped.
            if (proxyState.getExcludeFields$realm().contains("driverCustomParams")) {
                return;
            }
            // A link can point only at a managed object. An unmanaged value, such as one built in
            // a field initializer, is therefore stored as its own row first.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null default leaves the new row's link empty.
                row.nullifyLink(columnInfo.driverCustomParamsColKey);
            } else {
                proxyState.checkValidObject(value);
                // Only the target's object key is stored. The last argument, true, marks this as a
                // default-value write on the table.
                row.getTable().setLink(columnInfo.driverCustomParamsColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            // After construction the realm must still be valid. The link is then set or cleared on
            // the row itself.
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.driverCustomParamsColKey);
            } else {
                proxyState.checkValidObject(value);
                // The target's key is read through the RealmObjectProxy cast. On this path the
                // value must already be managed, because unlike the construction path it is not
                // copied into the realm first.
                proxyState.getRow$realm().setLink(columnInfo.driverCustomParamsColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @SuppressWarnings("cast")
    public PBParamsIfExistOrNot realmGet$vehicleCustomParams() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.vehicleCustomParamsColKey)) {
            return null;
        }
        return (PBParamsIfExistOrNot) proxyState.getRealm$realm().get(PBParamsIfExistOrNot.class, proxyState.getRow$realm().getLink(columnInfo.vehicleCustomParamsColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same two-path logic as realmSet$driverCustomParams, but for vehicleCustomParams. That name
     * is the one checked against the exclude list.
     */
    public void realmSet$vehicleCustomParams(PBParamsIfExistOrNot value) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("vehicleCustomParams")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.vehicleCustomParamsColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.vehicleCustomParamsColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.vehicleCustomParamsColKey);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.vehicleCustomParamsColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @SuppressWarnings("cast")
    public PBCustomParamsRoute realmGet$controlCustomParams() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.controlCustomParamsColKey)) {
            return null;
        }
        return (PBCustomParamsRoute) proxyState.getRealm$realm().get(PBCustomParamsRoute.class, proxyState.getRow$realm().getLink(columnInfo.controlCustomParamsColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same two-path logic as the other link setters. The target type here is PBCustomParamsRoute,
     * and controlCustomParams is the name checked against the exclude list.
     */
    public void realmSet$controlCustomParams(PBCustomParamsRoute value) {
        final Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("controlCustomParams")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.controlCustomParamsColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.controlCustomParamsColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.controlCustomParamsColKey);
            } else {
                proxyState.checkValidObject(value);
                proxyState.getRow$realm().setLink(columnInfo.controlCustomParamsColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    public Integer realmGet$checkpointDistance() {
        proxyState.getRealm$realm().checkIfValid();
        // The null check comes first, so a stored null comes back as null instead of being read as
        // a number.
        if (proxyState.getRow$realm().isNull(columnInfo.checkpointDistanceColKey)) {
            return null;
        }
        // The column holds a 64-bit long, and the cast keeps only its low 32 bits. For example, a
        // stored 5000000000 would come back as 705032704, while any value written through the
        // Integer setter round-trips exactly.
        return (int) proxyState.getRow$realm().getLong(columnInfo.checkpointDistanceColKey);
    }

    public void realmSet$checkpointDistance(Integer value) {
        if (proxyState.isUnderConstruction()) {
            // Only the default-value flag gates the write while under construction. Unlike the
            // link setters, this field is not checked against the exclude list.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The true flag marks both of these table writes as default values, just like the
                // link setters' construction path.
                row.getTable().setNull(columnInfo.checkpointDistanceColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setLong(columnInfo.checkpointDistanceColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.checkpointDistanceColKey);
            } else {
                // The Integer is unboxed and widened to long; a null never reaches this line
                // because it is handled above.
                proxyState.getRow$realm().setLong(columnInfo.checkpointDistanceColKey, value);
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Builds the schema this class expects under the name PBSupervisorApp. The 4 and 0 size
        // the builder for four persisted properties and no computed ones, matching the four
        // properties added below.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "PBSupervisorApp", false, 4, 0);
        // The three link properties name their target classes by internal name. Those classes must
        // be in the same schema for the links to resolve.
        builder.addPersistedLinkProperty(NO_ALIAS, "driverCustomParams",
            RealmFieldType.OBJECT, "PBParamsIfExistOrNot");
        builder.addPersistedLinkProperty(NO_ALIAS, "vehicleCustomParams",
            RealmFieldType.OBJECT, "PBParamsIfExistOrNot");
        builder.addPersistedLinkProperty(NO_ALIAS, "controlCustomParams",
            RealmFieldType.OBJECT, "PBCustomParamsRoute");
        // The three flags are primary key, indexed and required, and all are off. That makes
        // checkpointDistance an optional integer, matching the nullable Integer accessors.
        builder.addPersistedProperty(NO_ALIAS, "checkpointDistance",
            RealmFieldType.INTEGER, false, false, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * The schema passed in must already contain PBSupervisorApp, since the column info constructor
     * looks the class up by that name.
     */
    public static PBSupervisorAppColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PBSupervisorAppColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "PBSupervisorApp";
    }

    @SuppressWarnings("cast")
    public static PBSupervisorApp createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
        boolean update) throws JSONException {
        // Any link key present in the JSON is excluded from defaults, so the model's initializers
        // do not create linked rows that the JSON would replace at once. For example, JSON
        // containing only driverCustomParams gives a one-item list, so vehicleCustomParams and
        // controlCustomParams still take their defaults.
        final List<String> excludeFields = new ArrayList<String>(3);
        if (json.has("driverCustomParams")) {
            excludeFields.add("driverCustomParams");
        }
        if (json.has("vehicleCustomParams")) {
            excludeFields.add("vehicleCustomParams");
        }
        if (json.has("controlCustomParams")) {
            excludeFields.add("controlCustomParams");
        }
        // The true flag lets defaults run for every field not in excludeFields. It must come
        // before the setters below so those setters see a finished proxy.
        PBSupervisorApp obj = realm.createObjectInternal(PBSupervisorApp.class, true, excludeFields);

        final com_norbenia_pttools_data_models_PBSupervisorAppRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBSupervisorAppRealmProxyInterface) obj;
        if (json.has("driverCustomParams")) {
            // An explicit JSON null clears the link, while a missing key leaves the link as the
            // defaults set it.
            if (json.isNull("driverCustomParams")) {
                objProxy.realmSet$driverCustomParams(null);
            } else {
                // The nested object becomes its own managed row through its proxy and is then
                // linked. getJSONObject throws JSONException if the value is not a JSON object.
                PBParamsIfExistOrNot driverCustomParamsObj = com_norbenia_pttools_data_models_PBParamsIfExistOrNotRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("driverCustomParams"), update);
                objProxy.realmSet$driverCustomParams(driverCustomParamsObj);
            }
        }
        // Same handling for vehicleCustomParams, again delegated to the PBParamsIfExistOrNot
        // proxy.
        if (json.has("vehicleCustomParams")) {
            if (json.isNull("vehicleCustomParams")) {
                objProxy.realmSet$vehicleCustomParams(null);
            } else {
                PBParamsIfExistOrNot vehicleCustomParamsObj = com_norbenia_pttools_data_models_PBParamsIfExistOrNotRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("vehicleCustomParams"), update);
                objProxy.realmSet$vehicleCustomParams(vehicleCustomParamsObj);
            }
        }
        if (json.has("controlCustomParams")) {
            if (json.isNull("controlCustomParams")) {
                objProxy.realmSet$controlCustomParams(null);
            } else {
                // The route object is built by the PBCustomParamsRoute proxy with the same update
                // flag.
                PBCustomParamsRoute controlCustomParamsObj = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("controlCustomParams"), update);
                objProxy.realmSet$controlCustomParams(controlCustomParamsObj);
            }
        }
        if (json.has("checkpointDistance")) {
            if (json.isNull("checkpointDistance")) {
                objProxy.realmSet$checkpointDistance(null);
            } else {
                // getInt converts numeric strings and truncates fractions, so 12.9 is stored as
                // 12. A non-numeric value throws JSONException.
                objProxy.realmSet$checkpointDistance((int) json.getInt("checkpointDistance"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static PBSupervisorApp createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final PBSupervisorApp obj = new PBSupervisorApp();
        final com_norbenia_pttools_data_models_PBSupervisorAppRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBSupervisorAppRealmProxyInterface) obj;
        // The reader must be positioned at the start of a JSON object; beginObject and endObject
        // consume the braces around the members.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("driverCustomParams")) {
                // A JSON null is consumed with skipValue. Without that, the next nextName call
                // would meet a value instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$driverCustomParams(null);
                } else {
                    PBParamsIfExistOrNot driverCustomParamsObj = com_norbenia_pttools_data_models_PBParamsIfExistOrNotRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$driverCustomParams(driverCustomParamsObj);
                }
            } else if (name.equals("vehicleCustomParams")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$vehicleCustomParams(null);
                } else {
                    PBParamsIfExistOrNot vehicleCustomParamsObj = com_norbenia_pttools_data_models_PBParamsIfExistOrNotRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$vehicleCustomParams(vehicleCustomParamsObj);
                }
            } else if (name.equals("controlCustomParams")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$controlCustomParams(null);
                } else {
                    PBCustomParamsRoute controlCustomParamsObj = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$controlCustomParams(controlCustomParamsObj);
                }
            } else if (name.equals("checkpointDistance")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$checkpointDistance(null);
                } else {
                    // nextInt throws NumberFormatException when the number is not an exact int,
                    // such as 3.5, or does not fit in 32 bits.
                    objProxy.realmSet$checkpointDistance((int) reader.nextInt());
                }
            } else {
                // Member names this class does not know are skipped, so extra JSON members are
                // ignored rather than rejected.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm turns the filled plain object into a managed row, and the managed copy is
        // what the caller gets back.
        return realm.copyToRealm(obj);
    }

    static com_norbenia_pttools_data_models_PBSupervisorAppRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Passing false disables default values, so building a proxy for an existing row does not
        // run initializers that could add linked rows. The empty list excludes nothing. The
        // context must be filled before the constructor runs.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(PBSupervisorApp.class), false, Collections.<String> emptyList());
        com_norbenia_pttools_data_models_PBSupervisorAppRealmProxy obj = new com_norbenia_pttools_data_models_PBSupervisorAppRealmProxy();
        // Cleared right after construction, so a later construction does not pick up this realm
        // and row.
        objectContext.clear();
        return obj;
    }

    public static PBSupervisorApp copyOrUpdate(Realm realm, PBSupervisorAppColumnInfo columnInfo, PBSupervisorApp object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A live, non-frozen object that already has a realm is checked against this realm. A
        // frozen or unmanaged object goes straight on to the cache lookup and copy.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // A live object held by a realm on another thread is refused with
            // IllegalArgumentException.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other " +
                    "threads cannot be copied into this Realm instance.");
            }
            // Same path means the object is already stored in this file, so it is returned without
            // copying.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to the copies made during this copy run. A hit means the
        // object was reached again through a link, and its existing copy is reused.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PBSupervisorApp) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    public static PBSupervisorApp copy(Realm realm, PBSupervisorAppColumnInfo columnInfo, PBSupervisorApp newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Builds the row in two phases. Plain values go in with the new row through
        // OsObjectBuilder, then the links are set on the returned proxy. The update flag is not
        // used for this class's own row and is only passed on to the nested copyOrUpdate calls.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PBSupervisorApp) cachedRealmObject;
        }

        com_norbenia_pttools_data_models_PBSupervisorAppRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_PBSupervisorAppRealmProxyInterface) newObject;

        Table table = realm.getTable(PBSupervisorApp.class);
        // The import flags travel with the builder into createNewObject.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addInteger(columnInfo.checkpointDistanceColKey, realmObjectSource.realmGet$checkpointDistance());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        com_norbenia_pttools_data_models_PBSupervisorAppRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        PBParamsIfExistOrNot driverCustomParamsObj = realmObjectSource.realmGet$driverCustomParams();
        if (driverCustomParamsObj == null) {
            // realmObjectCopy is already fully constructed, so these setters take the direct row
            // path and need a value managed in this realm. That is why an uncached linked object
            // goes through copyOrUpdate first.
            realmObjectCopy.realmSet$driverCustomParams(null);
        } else {
            // The cached copy is used when the same linked object was reached earlier in this run.
            // For example, if the driver and vehicle fields hold one PBParamsIfExistOrNot, both
            // links end at a single copied row.
            PBParamsIfExistOrNot cachedpBParamsIfExistOrNot = (PBParamsIfExistOrNot) cache.get(driverCustomParamsObj);
            if (cachedpBParamsIfExistOrNot != null) {
                realmObjectCopy.realmSet$driverCustomParams(cachedpBParamsIfExistOrNot);
            } else {
                // The cast assumes the schema registers PBParamsIfExistOrNot with its own proxy's
                // ColumnInfo subclass. The nested copy shares this cache and these flags.
                realmObjectCopy.realmSet$driverCustomParams(com_norbenia_pttools_data_models_PBParamsIfExistOrNotRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBParamsIfExistOrNotRealmProxy.PBParamsIfExistOrNotColumnInfo) realm.getSchema().getColumnInfo(PBParamsIfExistOrNot.class), driverCustomParamsObj, update, cache, flags));
            }
        }

        // Same three-way choice for the vehicle link: null, already copied in this run, or copied
        // now.
        PBParamsIfExistOrNot vehicleCustomParamsObj = realmObjectSource.realmGet$vehicleCustomParams();
        if (vehicleCustomParamsObj == null) {
            realmObjectCopy.realmSet$vehicleCustomParams(null);
        } else {
            PBParamsIfExistOrNot cachedpBParamsIfExistOrNot = (PBParamsIfExistOrNot) cache.get(vehicleCustomParamsObj);
            if (cachedpBParamsIfExistOrNot != null) {
                realmObjectCopy.realmSet$vehicleCustomParams(cachedpBParamsIfExistOrNot);
            } else {
                realmObjectCopy.realmSet$vehicleCustomParams(com_norbenia_pttools_data_models_PBParamsIfExistOrNotRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBParamsIfExistOrNotRealmProxy.PBParamsIfExistOrNotColumnInfo) realm.getSchema().getColumnInfo(PBParamsIfExistOrNot.class), vehicleCustomParamsObj, update, cache, flags));
            }
        }

        // Same steps for the control link, delegated to the PBCustomParamsRoute proxy.
        PBCustomParamsRoute controlCustomParamsObj = realmObjectSource.realmGet$controlCustomParams();
        if (controlCustomParamsObj == null) {
            realmObjectCopy.realmSet$controlCustomParams(null);
        } else {
            PBCustomParamsRoute cachedpBCustomParamsRoute = (PBCustomParamsRoute) cache.get(controlCustomParamsObj);
            if (cachedpBCustomParamsRoute != null) {
                realmObjectCopy.realmSet$controlCustomParams(cachedpBCustomParamsRoute);
            } else {
                realmObjectCopy.realmSet$controlCustomParams(com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.PBCustomParamsRouteColumnInfo) realm.getSchema().getColumnInfo(PBCustomParamsRoute.class), controlCustomParamsObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    public static long insert(Realm realm, PBSupervisorApp object, Map<RealmModel, Long> cache) {
        // Writes the object straight into the table without building a proxy and returns the key
        // of its row. A live object already in this same file is not written; its existing key is
        // returned instead.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PBSupervisorApp.class);
        // The native table pointer and the column info are fetched once and reused for every write
        // below.
        long tableNativePtr = table.getNativePtr();
        PBSupervisorAppColumnInfo columnInfo = (PBSupervisorAppColumnInfo) realm.getSchema().getColumnInfo(PBSupervisorApp.class);
        long rowIndex = OsObject.createRow(table);
        // The object is cached before its links are followed. A link cycle back to this object
        // then finds this key instead of inserting it a second time.
        cache.put(object, rowIndex);
        com_norbenia_pttools_data_models_PBSupervisorAppRealmProxyInterface objectSource = (com_norbenia_pttools_data_models_PBSupervisorAppRealmProxyInterface) object;

        PBParamsIfExistOrNot driverCustomParamsObj = objectSource.realmGet$driverCustomParams();
        // A null link is not written, so the new row's link column is left as createRow made it.
        if (driverCustomParamsObj != null) {
            // The cache holds the keys of rows already inserted in this run, and nested inserts
            // add their own entries to the same map.
            Long cachedDriverCustomParams = cache.get(driverCustomParamsObj);
            if (cachedDriverCustomParams == null) {
                cachedDriverCustomParams = com_norbenia_pttools_data_models_PBParamsIfExistOrNotRealmProxy.insert(realm, driverCustomParamsObj, cache);
            }
            // Links the new row to the nested row by key. The final false marks this as a normal
            // write, not a default value.
            Table.nativeSetLink(tableNativePtr, columnInfo.driverCustomParamsColKey, rowIndex, cachedDriverCustomParams, false);
        }

        PBParamsIfExistOrNot vehicleCustomParamsObj = objectSource.realmGet$vehicleCustomParams();
        if (vehicleCustomParamsObj != null) {
            Long cachedVehicleCustomParams = cache.get(vehicleCustomParamsObj);
            if (cachedVehicleCustomParams == null) {
                cachedVehicleCustomParams = com_norbenia_pttools_data_models_PBParamsIfExistOrNotRealmProxy.insert(realm, vehicleCustomParamsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.vehicleCustomParamsColKey, rowIndex, cachedVehicleCustomParams, false);
        }

        PBCustomParamsRoute controlCustomParamsObj = objectSource.realmGet$controlCustomParams();
        if (controlCustomParamsObj != null) {
            Long cachedControlCustomParams = cache.get(controlCustomParamsObj);
            if (cachedControlCustomParams == null) {
                cachedControlCustomParams = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.insert(realm, controlCustomParamsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.controlCustomParamsColKey, rowIndex, cachedControlCustomParams, false);
        }

        Integer checkpointDistance = objectSource.realmGet$checkpointDistance();
        // A null checkpointDistance is not written, so the column keeps the value createRow gave
        // it.
        if (checkpointDistance != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.checkpointDistanceColKey, rowIndex, checkpointDistance, false);
        }
        return rowIndex;
    }

    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Batch form of insert: the table, pointer and column info are fetched once for the whole
        // iterator. No keys are returned, so callers read them from the cache.
        Table table = realm.getTable(PBSupervisorApp.class);
        long tableNativePtr = table.getNativePtr();
        PBSupervisorAppColumnInfo columnInfo = (PBSupervisorAppColumnInfo) realm.getSchema().getColumnInfo(PBSupervisorApp.class);
        PBSupervisorApp object = null;
        while (objects.hasNext()) {
            // Each element must be a PBSupervisorApp, or the cast throws ClassCastException.
            object = (PBSupervisorApp) objects.next();
            // Objects already in the cache are skipped. This also means an object that appears
            // twice in the iterator is inserted only once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A live object in this same file gets no new row. Its existing key is cached
                    // so that later links to it resolve to that row.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = OsObject.createRow(table);
            // Cached before its links are followed, for the same cycle reason as in the
            // single-object insert.
            cache.put(object, rowIndex);
            com_norbenia_pttools_data_models_PBSupervisorAppRealmProxyInterface objectSource = (com_norbenia_pttools_data_models_PBSupervisorAppRealmProxyInterface) object;

            PBParamsIfExistOrNot driverCustomParamsObj = objectSource.realmGet$driverCustomParams();
            if (driverCustomParamsObj != null) {
                Long cachedDriverCustomParams = cache.get(driverCustomParamsObj);
                if (cachedDriverCustomParams == null) {
                    cachedDriverCustomParams = com_norbenia_pttools_data_models_PBParamsIfExistOrNotRealmProxy.insert(realm, driverCustomParamsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.driverCustomParamsColKey, rowIndex, cachedDriverCustomParams, false);
            }

            PBParamsIfExistOrNot vehicleCustomParamsObj = objectSource.realmGet$vehicleCustomParams();
            if (vehicleCustomParamsObj != null) {
                Long cachedVehicleCustomParams = cache.get(vehicleCustomParamsObj);
                if (cachedVehicleCustomParams == null) {
                    cachedVehicleCustomParams = com_norbenia_pttools_data_models_PBParamsIfExistOrNotRealmProxy.insert(realm, vehicleCustomParamsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.vehicleCustomParamsColKey, rowIndex, cachedVehicleCustomParams, false);
            }

            PBCustomParamsRoute controlCustomParamsObj = objectSource.realmGet$controlCustomParams();
            if (controlCustomParamsObj != null) {
                Long cachedControlCustomParams = cache.get(controlCustomParamsObj);
                if (cachedControlCustomParams == null) {
                    cachedControlCustomParams = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.insert(realm, controlCustomParamsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.controlCustomParamsColKey, rowIndex, cachedControlCustomParams, false);
            }

            Integer checkpointDistance = objectSource.realmGet$checkpointDistance();
            if (checkpointDistance != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.checkpointDistanceColKey, rowIndex, checkpointDistance, false);
            }
        }
    }

    public static long insertOrUpdate(Realm realm, PBSupervisorApp object, Map<RealmModel, Long> cache) {
        // Same flow as insert, but nested objects go through their own insertOrUpdate. Null links
        // and a null checkpointDistance are written explicitly as nulls instead of being skipped.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PBSupervisorApp.class);
        long tableNativePtr = table.getNativePtr();
        PBSupervisorAppColumnInfo columnInfo = (PBSupervisorAppColumnInfo) realm.getSchema().getColumnInfo(PBSupervisorApp.class);
        // A new row is created here for each object that is not already live in this file.
        long rowIndex = OsObject.createRow(table);
        cache.put(object, rowIndex);
        com_norbenia_pttools_data_models_PBSupervisorAppRealmProxyInterface objectSource = (com_norbenia_pttools_data_models_PBSupervisorAppRealmProxyInterface) object;

        PBParamsIfExistOrNot driverCustomParamsObj = objectSource.realmGet$driverCustomParams();
        if (driverCustomParamsObj != null) {
            Long cachedDriverCustomParams = cache.get(driverCustomParamsObj);
            if (cachedDriverCustomParams == null) {
                cachedDriverCustomParams = com_norbenia_pttools_data_models_PBParamsIfExistOrNotRealmProxy.insertOrUpdate(realm, driverCustomParamsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.driverCustomParamsColKey, rowIndex, cachedDriverCustomParams, false);
        } else {
            // The link column is cleared explicitly when the source link is null.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.driverCustomParamsColKey, rowIndex);
        }

        PBParamsIfExistOrNot vehicleCustomParamsObj = objectSource.realmGet$vehicleCustomParams();
        if (vehicleCustomParamsObj != null) {
            Long cachedVehicleCustomParams = cache.get(vehicleCustomParamsObj);
            if (cachedVehicleCustomParams == null) {
                cachedVehicleCustomParams = com_norbenia_pttools_data_models_PBParamsIfExistOrNotRealmProxy.insertOrUpdate(realm, vehicleCustomParamsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.vehicleCustomParamsColKey, rowIndex, cachedVehicleCustomParams, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.vehicleCustomParamsColKey, rowIndex);
        }

        PBCustomParamsRoute controlCustomParamsObj = objectSource.realmGet$controlCustomParams();
        if (controlCustomParamsObj != null) {
            Long cachedControlCustomParams = cache.get(controlCustomParamsObj);
            if (cachedControlCustomParams == null) {
                cachedControlCustomParams = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.insertOrUpdate(realm, controlCustomParamsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.controlCustomParamsColKey, rowIndex, cachedControlCustomParams, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.controlCustomParamsColKey, rowIndex);
        }

        Integer checkpointDistance = objectSource.realmGet$checkpointDistance();
        if (checkpointDistance != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.checkpointDistanceColKey, rowIndex, checkpointDistance, false);
        } else {
            // A null checkpointDistance is stored as an explicit null.
            Table.nativeSetNull(tableNativePtr, columnInfo.checkpointDistanceColKey, rowIndex, false);
        }
        return rowIndex;
    }

    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        // Batch form of insertOrUpdate. It uses the same skip rules as the batch insert: cached
        // objects and live objects of this file get no new row.
        Table table = realm.getTable(PBSupervisorApp.class);
        long tableNativePtr = table.getNativePtr();
        PBSupervisorAppColumnInfo columnInfo = (PBSupervisorAppColumnInfo) realm.getSchema().getColumnInfo(PBSupervisorApp.class);
        PBSupervisorApp object = null;
        while (objects.hasNext()) {
            object = (PBSupervisorApp) objects.next();
            // Duplicates within the iterator, and objects reached earlier through links, are found
            // here and skipped.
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
            long rowIndex = OsObject.createRow(table);
            cache.put(object, rowIndex);
            com_norbenia_pttools_data_models_PBSupervisorAppRealmProxyInterface objectSource = (com_norbenia_pttools_data_models_PBSupervisorAppRealmProxyInterface) object;

            PBParamsIfExistOrNot driverCustomParamsObj = objectSource.realmGet$driverCustomParams();
            if (driverCustomParamsObj != null) {
                Long cachedDriverCustomParams = cache.get(driverCustomParamsObj);
                if (cachedDriverCustomParams == null) {
                    // The nested insertOrUpdate shares this cache, so a linked object that appears
                    // again later in the batch is written only once.
                    cachedDriverCustomParams = com_norbenia_pttools_data_models_PBParamsIfExistOrNotRealmProxy.insertOrUpdate(realm, driverCustomParamsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.driverCustomParamsColKey, rowIndex, cachedDriverCustomParams, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.driverCustomParamsColKey, rowIndex);
            }

            PBParamsIfExistOrNot vehicleCustomParamsObj = objectSource.realmGet$vehicleCustomParams();
            if (vehicleCustomParamsObj != null) {
                Long cachedVehicleCustomParams = cache.get(vehicleCustomParamsObj);
                if (cachedVehicleCustomParams == null) {
                    cachedVehicleCustomParams = com_norbenia_pttools_data_models_PBParamsIfExistOrNotRealmProxy.insertOrUpdate(realm, vehicleCustomParamsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.vehicleCustomParamsColKey, rowIndex, cachedVehicleCustomParams, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.vehicleCustomParamsColKey, rowIndex);
            }

            PBCustomParamsRoute controlCustomParamsObj = objectSource.realmGet$controlCustomParams();
            if (controlCustomParamsObj != null) {
                Long cachedControlCustomParams = cache.get(controlCustomParamsObj);
                if (cachedControlCustomParams == null) {
                    cachedControlCustomParams = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.insertOrUpdate(realm, controlCustomParamsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.controlCustomParamsColKey, rowIndex, cachedControlCustomParams, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.controlCustomParamsColKey, rowIndex);
            }

            Integer checkpointDistance = objectSource.realmGet$checkpointDistance();
            if (checkpointDistance != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.checkpointDistanceColKey, rowIndex, checkpointDistance, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.checkpointDistanceColKey, rowIndex, false);
            }
        }
    }

    public static PBSupervisorApp createDetachedCopy(PBSupervisorApp realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Copies a managed object into plain Java objects, going down maxDepth levels of links.
        // With maxDepth 0 the top object is copied but its three links become null, because the
        // nested calls start at depth 1 and 1 > 0.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Each cache entry records the shallowest depth at which its source object was copied.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PBSupervisorApp unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PBSupervisorApp();
            // The new object is cached before its links are followed, so a cycle back to it
            // returns this same instance.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A copy made at the same or a shallower depth already has links at least this
                // deep, so it is returned unchanged.
                return (PBSupervisorApp)cachedObject.object;
            }
            unmanagedObject = (PBSupervisorApp)cachedObject.object;
            // Reached now at a shallower depth, so the same plain object is refilled to go deeper.
            // For example, an object first seen at depth 3 with maxDepth 3 had null links; seen
            // again at depth 1, it gets links copied two more levels down.
            cachedObject.minDepth = currentDepth;
        }
        com_norbenia_pttools_data_models_PBSupervisorAppRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_PBSupervisorAppRealmProxyInterface) unmanagedObject;
        com_norbenia_pttools_data_models_PBSupervisorAppRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_PBSupervisorAppRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of driverCustomParams
        unmanagedCopy.realmSet$driverCustomParams(com_norbenia_pttools_data_models_PBParamsIfExistOrNotRealmProxy.createDetachedCopy(realmSource.realmGet$driverCustomParams(), currentDepth + 1, maxDepth, cache));

        // Deep copy of vehicleCustomParams
        unmanagedCopy.realmSet$vehicleCustomParams(com_norbenia_pttools_data_models_PBParamsIfExistOrNotRealmProxy.createDetachedCopy(realmSource.realmGet$vehicleCustomParams(), currentDepth + 1, maxDepth, cache));

        // Deep copy of controlCustomParams
        unmanagedCopy.realmSet$controlCustomParams(com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.createDetachedCopy(realmSource.realmGet$controlCustomParams(), currentDepth + 1, maxDepth, cache));

        // Value fields
        unmanagedCopy.realmSet$checkpointDistance(realmSource.realmGet$checkpointDistance());

        return unmanagedObject;
    }

    @Override
    public String toString() {
        // An invalid object, such as a deleted one or one whose realm is closed, prints a fixed
        // text instead of reading its row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PBSupervisorApp = proxy[");

        stringBuilder.append("{driverCustomParams:");
        // Links print only the target class name or null, not the linked object's fields, so
        // printing never walks through links.
        stringBuilder.append(realmGet$driverCustomParams() != null ? "PBParamsIfExistOrNot" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vehicleCustomParams:");
        stringBuilder.append(realmGet$vehicleCustomParams() != null ? "PBParamsIfExistOrNot" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{controlCustomParams:");
        stringBuilder.append(realmGet$controlCustomParams() != null ? "PBCustomParamsRoute" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{checkpointDistance:");
        stringBuilder.append(realmGet$checkpointDistance() != null ? realmGet$checkpointDistance() : "null");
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
        // Reads the realm and the row, so it needs a proxy whose state has been set.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // Combines the same realm path, table name and object key that equals compares, so equal
        // proxies get equal hashes. Version and frozen state are left out of the hash.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR-ing its two halves. For example, key
        // 0x100000002 gives 0x100000003, and the int cast leaves 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of this exact class can be equal. A plain PBSupervisorApp is never equal to
        // a proxy, even with the same field values.
        if (o == null || getClass() != o.getClass()) return false;

        com_norbenia_pttools_data_models_PBSupervisorAppRealmProxy aPBSupervisorApp = (com_norbenia_pttools_data_models_PBSupervisorAppRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aPBSupervisorApp.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        // Two proxies are equal only when both come from the same file, are both frozen or both
        // live, and are at the same version, and then point to the same table and object key.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Two handles to one row taken at different database versions are therefore not equal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPBSupervisorApp.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aPBSupervisorApp.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    public static final class ClassNameHelper {
        /**
         * Internal table name, the same text used for the schema, the column info lookup and
         * getSimpleClassName.
         */
        public static final String INTERNAL_CLASS_NAME = "PBSupervisorApp";
    }
}
