/*
 * Maps PBDepartureNotAssigned objects onto rows of a Realm table of the same name, with nine
 * columns: a string primary key 'id', seven nullable scalars and a single link 'originStop' to a
 * WayPointNotAssigned row. A proxy instance keeps no field values of its own; each
 * realmGet$/realmSet$ call goes through proxyState to a Row, using column keys that
 * PBDepartureNotAssignedColumnInfo resolves once from the schema. Proxies are bound to a row by
 * setting BaseRealm.objectContext, constructing, and clearing the context, which
 * realm$injectObjectContext reads. Static helpers bring data in from JSON, from unmanaged objects
 * (copyOrUpdate, copy, update) or through native table calls (insert, insertOrUpdate), and
 * createDetachedCopy turns a managed row back into a plain object. A shared cache map passed
 * between these helpers and the WayPointNotAssigned proxy makes an object reached twice in one
 * operation map to a single row or copy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.norbenia.pttools.data.models.PBDepartureNotAssigned;
import com.norbenia.pttools.data.models.WayPointNotAssigned;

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
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxy extends PBDepartureNotAssigned
    implements RealmObjectProxy, com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface {

    /**
     * Holds the native column key of each of the nine persisted fields, looked up by name from the
     * object schema, so every accessor can index the row by a long key instead of a string name.
     * super(9) sizes the base for nine columns, one per addColumnDetails call below.
     */
    static final class PBDepartureNotAssignedColumnInfo extends ColumnInfo {
        /**
         * Key of the primary-key column; besides the accessors, the JSON, copy and insert helpers
         * use it to look up an existing row by id.
         */
        long idColKey;
        long routeIdColKey;
        long routeNameColKey;
        long vehicleIdColKey;
        long scheduledColKey;
        long serviceDateColKey;
        long reservationsColKey;
        long originStopColKey;
        /**
         * Last of the nine keys; a field added to the model needs a key here, a line in each
         * constructor path and a line in copy(ColumnInfo, ColumnInfo).
         */
        long observationsColKey;

        /**
         * Resolves every key from the 'PBDepartureNotAssigned' object schema. The two name
         * arguments are identical for each property, and they must match the property names given
         * in createExpectedObjectSchemaInfo.
         */
        PBDepartureNotAssignedColumnInfo(OsSchemaInfo schemaInfo) {
            super(9);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PBDepartureNotAssigned");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.routeIdColKey = addColumnDetails("routeId", "routeId", objectSchemaInfo);
            this.routeNameColKey = addColumnDetails("routeName", "routeName", objectSchemaInfo);
            this.vehicleIdColKey = addColumnDetails("vehicleId", "vehicleId", objectSchemaInfo);
            this.scheduledColKey = addColumnDetails("scheduled", "scheduled", objectSchemaInfo);
            this.serviceDateColKey = addColumnDetails("serviceDate", "serviceDate", objectSchemaInfo);
            this.reservationsColKey = addColumnDetails("reservations", "reservations", objectSchemaInfo);
            this.originStopColKey = addColumnDetails("originStop", "originStop", objectSchemaInfo);
            this.observationsColKey = addColumnDetails("observations", "observations", objectSchemaInfo);
        }

        /**
         * Builds a copy of src with the mutability chosen by the caller. The base constructor
         * copies its own state and copy(src, this) then transfers the nine keys; without that
         * second step the key fields would keep Java's default of 0.
         */
        PBDepartureNotAssignedColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PBDepartureNotAssignedColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PBDepartureNotAssignedColumnInfo src = (PBDepartureNotAssignedColumnInfo) rawSrc;
            final PBDepartureNotAssignedColumnInfo dst = (PBDepartureNotAssignedColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.routeIdColKey = src.routeIdColKey;
            dst.routeNameColKey = src.routeNameColKey;
            dst.vehicleIdColKey = src.vehicleIdColKey;
            dst.scheduledColKey = src.scheduledColKey;
            dst.serviceDateColKey = src.serviceDateColKey;
            dst.reservationsColKey = src.reservationsColKey;
            dst.originStopColKey = src.originStopColKey;
            dst.observationsColKey = src.observationsColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialized and handed out by getExpectedObjectSchemaInfo; its
     * property names must agree with those resolved in the ColumnInfo constructor.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Set from the object context in realm$injectObjectContext; every getter and setter reads its
     * column key from here.
     */
    private PBDepartureNotAssignedColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; afterwards it carries the realm, the row, the
     * accept-default-value flag and the excluded field names that the setters consult.
     */
    private ProxyState<PBDepartureNotAssigned> proxyState;

    /**
     * Marks construction finished so that later realmSet$ calls write to the row normally instead
     * of taking the under-construction branch. The body dereferences proxyState, so
     * realm$injectObjectContext must already have run by the time it executes.
     */
    com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the current object context (realm, row, column info, default-value flag, excluded
     * fields) into this proxy. The null check makes the binding happen once per instance, so a
     * second call leaves the first binding untouched. Callers such as newProxyInstance set the
     * context before constructing a proxy and clear it afterwards.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the caller stored this class's ColumnInfo in the context; every caller
        // in this class passes the column info of PBDepartureNotAssigned.
        this.columnInfo = (PBDepartureNotAssignedColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PBDepartureNotAssigned>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Realm doesn't support changing primary key after the object is created and saved to Realm.
        proxyState.getRealm$realm().checkIfValid();
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$routeId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.routeIdColKey);
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$routeId(String value) {
        if (proxyState.isUnderConstruction()) {
            // When acceptDefaultValue is false, as newProxyInstance and the update lookup in
            // createOrUpdateUsingJsonObject set it, values assigned while the proxy is being built
            // are dropped so they cannot overwrite the row being wrapped.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.routeIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.routeIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Null is routed to setNull because the column is optional; setString is only called
            // with a real value.
            proxyState.getRow$realm().setNull(columnInfo.routeIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.routeIdColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$routeName() {
        proxyState.getRealm$realm().checkIfValid();
        // Returns the stored string, or null when the optional column is empty.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.routeNameColKey);
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$routeName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.routeNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.routeNameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.routeNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.routeNameColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$vehicleId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.vehicleIdColKey);
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$vehicleId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.vehicleIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.vehicleIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.vehicleIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.vehicleIdColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public Boolean realmGet$scheduled() {
        proxyState.getRealm$realm().checkIfValid();
        // isNull is checked first because getBoolean returns a primitive and cannot express a
        // missing value; an empty column therefore gives null rather than false.
        if (proxyState.getRow$realm().isNull(columnInfo.scheduledColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.scheduledColKey);
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$scheduled(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.scheduledColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.scheduledColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.scheduledColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.scheduledColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public Date realmGet$serviceDate() {
        proxyState.getRealm$realm().checkIfValid();
        // As with scheduled, an empty column returns null instead of calling getDate.
        if (proxyState.getRow$realm().isNull(columnInfo.serviceDateColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.serviceDateColKey);
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$serviceDate(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.serviceDateColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.serviceDateColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.serviceDateColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.serviceDateColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$reservations() {
        proxyState.getRealm$realm().checkIfValid();
        // A null column returns null rather than 0.
        if (proxyState.getRow$realm().isNull(columnInfo.reservationsColKey)) {
            return null;
        }
        // The column is read as a long and narrowed to int with a cast, so only the low 32 bits of
        // a larger stored value reach the caller.
        return (int) proxyState.getRow$realm().getLong(columnInfo.reservationsColKey);
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$reservations(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.reservationsColKey, row.getObjectKey(), true);
                return;
            }
            // The Integer is unboxed and widened to long for storage; null never reaches this
            // line.
            row.getTable().setLong(columnInfo.reservationsColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.reservationsColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.reservationsColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public WayPointNotAssigned realmGet$originStop() {
        // isNullLink distinguishes an empty link from a set one; only a set link is resolved to a
        // WayPointNotAssigned through the realm, using the linked object key, acceptDefaultValue
        // false and no excluded fields.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.originStopColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(WayPointNotAssigned.class, proxyState.getRow$realm().getLink(columnInfo.originStopColKey), false, Collections.<String>emptyList());
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$originStop(WayPointNotAssigned value) {
        // A link must point at an object in this realm. During construction an unmanaged value is
        // copied in with copyToRealm and then linked by its object key; after construction no copy
        // is made and the value goes straight to checkValidObject before its key is linked.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Fields excluded from the import are left untouched.
            if (proxyState.getExcludeFields$realm().contains("originStop")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                // Copying first gives the value a row and an object key; an unmanaged object has
                // neither, and the cast to RealmObjectProxy below needs a managed instance.
                value = realm.copyToRealm(value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null value empties the link instead of pointing it at a row.
                row.nullifyLink(columnInfo.originStopColKey);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.originStopColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.originStopColKey);
            return;
        }
        proxyState.checkValidObject(value);
        // The object key of the value's own row is what gets stored, so the value must be a proxy
        // bound to a row.
        proxyState.getRow$realm().setLink(columnInfo.originStopColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$observations() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.observationsColKey);
    }

    @SuppressWarnings("cast")
    @Override
    public void realmSet$observations(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.observationsColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.observationsColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.observationsColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.observationsColKey, value);
    }

    /**
     * Describes the table this model expects: the count 9 matches the nine properties added below.
     * 'id' is the only property with its three boolean flags set, which fits its role as the
     * primary key elsewhere in this class; the other scalar properties leave all three false.
     * originStop is declared as a link to the WayPointNotAssigned class rather than a scalar.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "PBDepartureNotAssigned", false, 9, 0);
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, true, true, true);
        builder.addPersistedProperty(NO_ALIAS, "routeId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "routeName", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "vehicleId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "scheduled", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "serviceDate", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "reservations", RealmFieldType.INTEGER, false, false, false);
        builder.addPersistedLinkProperty(NO_ALIAS, "originStop", RealmFieldType.OBJECT, "WayPointNotAssigned");
        builder.addPersistedProperty(NO_ALIAS, "observations", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the instance built at class initialization, so every caller sees the same object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against the given schema; each call builds a new ColumnInfo.
     */
    public static PBDepartureNotAssignedColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PBDepartureNotAssignedColumnInfo(schemaInfo);
    }

    /**
     * Same name as the schema builder, the ColumnInfo lookup and ClassNameHelper use; all of them
     * must stay equal.
     */
    public static String getSimpleClassName() {
        return "PBDepartureNotAssigned";
    }

    /**
     * Exposes the internal class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "PBDepartureNotAssigned";
    }

    /**
     * Creates or updates a managed PBDepartureNotAssigned from a JSONObject. With update true and
     * a non-null 'id' that matches a row, that row is wrapped; otherwise a new object is created
     * with the JSON id as its key, and a missing 'id' key throws IllegalArgumentException. Each
     * other field is applied only when its key is present, so absent keys leave stored values
     * alone while explicit JSON nulls clear them.
     */
    @SuppressWarnings("cast")
    public static PBDepartureNotAssigned createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        // Capacity 1 because originStop is the only name this method can exclude.
        final List<String> excludeFields = new ArrayList<String>(1);
        com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(PBDepartureNotAssigned.class);
            long pkColumnKey = ((PBDepartureNotAssignedColumnInfo) realm.getSchema().getColumnInfo(PBDepartureNotAssigned.class)).idColKey;
            long rowIndex = Table.NO_MATCH;
            // A JSON null id skips the lookup, so an update with a null id always falls through to
            // creating a new object.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue false keeps construction from overwriting the existing
                    // row; the finally block clears the context even if construction throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(PBDepartureNotAssigned.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Excluding originStop keeps the construction-time setter from touching the link,
            // which is set explicitly below from the nested JSON object.
            if (json.has("originStop")) {
                excludeFields.add("originStop");
            }
            // A present but null id creates the object with a null key; only an absent id key is
            // rejected.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxy) realm.createObjectInternal(PBDepartureNotAssigned.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxy) realm.createObjectInternal(PBDepartureNotAssigned.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        final com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) obj;
        if (json.has("routeId")) {
            if (json.isNull("routeId")) {
                // The object is fully built by now, so these setters take the post-construction
                // path and write straight to the row.
                objProxy.realmSet$routeId(null);
            } else {
                objProxy.realmSet$routeId((String) json.getString("routeId"));
            }
        }
        if (json.has("routeName")) {
            if (json.isNull("routeName")) {
                objProxy.realmSet$routeName(null);
            } else {
                objProxy.realmSet$routeName((String) json.getString("routeName"));
            }
        }
        if (json.has("vehicleId")) {
            if (json.isNull("vehicleId")) {
                objProxy.realmSet$vehicleId(null);
            } else {
                objProxy.realmSet$vehicleId((String) json.getString("vehicleId"));
            }
        }
        if (json.has("scheduled")) {
            if (json.isNull("scheduled")) {
                objProxy.realmSet$scheduled(null);
            } else {
                objProxy.realmSet$scheduled((boolean) json.getBoolean("scheduled"));
            }
        }
        if (json.has("serviceDate")) {
            if (json.isNull("serviceDate")) {
                objProxy.realmSet$serviceDate(null);
            } else {
                // serviceDate may be a string, parsed by JsonUtils.stringToDate, or a number,
                // taken as epoch milliseconds by new Date(long); for example 0 gives the Date at
                // the epoch.
                Object timestamp = json.get("serviceDate");
                if (timestamp instanceof String) {
                    objProxy.realmSet$serviceDate(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$serviceDate(new Date(json.getLong("serviceDate")));
                }
            }
        }
        if (json.has("reservations")) {
            if (json.isNull("reservations")) {
                objProxy.realmSet$reservations(null);
            } else {
                // The value is read with getInt and boxed into the Integer setter.
                objProxy.realmSet$reservations((int) json.getInt("reservations"));
            }
        }
        if (json.has("originStop")) {
            if (json.isNull("originStop")) {
                objProxy.realmSet$originStop(null);
            } else {
                // The nested object is created or updated through the waypoint proxy with the same
                // update flag, and the managed result is then linked by its object key.
                WayPointNotAssigned originStopObj = com_norbenia_pttools_data_models_WayPointNotAssignedRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("originStop"), update);
                objProxy.realmSet$originStop(originStopObj);
            }
        }
        if (json.has("observations")) {
            if (json.isNull("observations")) {
                objProxy.realmSet$observations(null);
            } else {
                objProxy.realmSet$observations((String) json.getString("observations"));
            }
        }
        // The returned proxy is managed; the caller gets the wrapped existing row or the new one.
        return obj;
    }

    /**
     * Reads one JSON object from a streaming reader into a new unmanaged PBDepartureNotAssigned,
     * then stores it with copyToRealmOrUpdate, so a row with the same id is updated instead of
     * duplicated. Names this method does not know are skipped. The primary-key check runs only
     * after endObject, so the reader is past the whole object even when the exception is thrown.
     */
    @SuppressWarnings("cast")
    public static PBDepartureNotAssigned createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        boolean jsonHasPrimaryKey = false;
        // obj is not bound to any row; nothing reaches the realm until copyToRealmOrUpdate at the
        // end.
        final PBDepartureNotAssigned obj = new PBDepartureNotAssigned();
        final com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // Peeking first is needed because a JSON null must be consumed with skipValue,
                // while nextString on a null token throws.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // Set for a null id as well; only an id key that never appears leads to the
                // exception below.
                jsonHasPrimaryKey = true;
            } else if (name.equals("routeId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$routeId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$routeId(null);
                }
            } else if (name.equals("routeName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$routeName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$routeName(null);
                }
            } else if (name.equals("vehicleId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$vehicleId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$vehicleId(null);
                }
            } else if (name.equals("scheduled")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextBoolean reads the token, which is then boxed for the Boolean setter.
                    objProxy.realmSet$scheduled((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$scheduled(null);
                }
            } else if (name.equals("serviceDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$serviceDate(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$serviceDate(new Date(timestamp));
                    }
                } else {
                    // Any other token is read as a string and parsed by JsonUtils.stringToDate.
                    objProxy.realmSet$serviceDate(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("reservations")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$reservations((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$reservations(null);
                }
            } else if (name.equals("originStop")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$originStop(null);
                } else {
                    // The waypoint proxy consumes the whole nested object from the same reader, so
                    // the loop resumes at the next name of this object.
                    WayPointNotAssigned originStopObj = com_norbenia_pttools_data_models_WayPointNotAssignedRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$originStop(originStopObj);
                }
            } else if (name.equals("observations")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$observations((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$observations(null);
                }
            } else {
                // Unknown names are skipped, value included, so extra JSON keys do not fail the
                // import.
                reader.skipValue();
            }
        }
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Copies the unmanaged object into the realm, updating an existing row with the same id,
        // and returns the managed result.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy by setting the object context, constructing the proxy
     * so that realm$injectObjectContext picks the context up, and clearing it so a later
     * construction does not inherit this row.
     */
    static com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(PBDepartureNotAssigned.class), false, Collections.<String> emptyList());
        io.realm.com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxy obj = new io.realm.com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed equivalent of object in realm. A live proxy from the same realm file is
     * returned unchanged, and one from another thread is rejected. Otherwise the cache maps an
     * object already handled in this operation to its managed copy. With update true a row with
     * the same id is looked up and updated in place; with no match, or update false, a new row is
     * created by copy.
     */
    public static PBDepartureNotAssigned copyOrUpdate(Realm realm, PBDepartureNotAssignedColumnInfo columnInfo, PBDepartureNotAssigned object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are copied like unmanaged ones.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Thread check comes before the path check, so an object from the same file but
                // another thread is still rejected.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file and thread means the object already lives here; it is returned as is
                // without copying.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PBDepartureNotAssigned) cachedRealmObject;
        }

        PBDepartureNotAssigned realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(PBDepartureNotAssigned.class);
            long pkColumnKey = columnInfo.idColKey;
            // Looks up the row whose id equals the object's id; a miss downgrades to creating a
            // new row.
            long rowIndex = table.findFirstString(pkColumnKey, ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxy();
                    // Cached before update runs, so a reference back to this object during the
                    // update resolves to this row instead of starting another lookup.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // canUpdate is true only when update was requested and a matching row was found.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from an object. Scalar columns are collected in one OsObjectBuilder and
     * written when the row is created; the row is then wrapped in a proxy and cached, and the
     * originStop link is set last.
     */
    public static PBDepartureNotAssigned copy(Realm realm, PBDepartureNotAssignedColumnInfo columnInfo, PBDepartureNotAssigned newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PBDepartureNotAssigned) cachedRealmObject;
        }

        com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface unmanagedSource = (com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) newObject;

        Table table = realm.getTable(PBDepartureNotAssigned.class);
        // flags are passed to the builder, which applies them when the row is written.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idColKey, unmanagedSource.realmGet$id());
        builder.addString(columnInfo.routeIdColKey, unmanagedSource.realmGet$routeId());
        builder.addString(columnInfo.routeNameColKey, unmanagedSource.realmGet$routeName());
        builder.addString(columnInfo.vehicleIdColKey, unmanagedSource.realmGet$vehicleId());
        builder.addBoolean(columnInfo.scheduledColKey, unmanagedSource.realmGet$scheduled());
        builder.addDate(columnInfo.serviceDateColKey, unmanagedSource.realmGet$serviceDate());
        builder.addInteger(columnInfo.reservationsColKey, unmanagedSource.realmGet$reservations());
        // originStop is not added here; links are set after the row exists, further down.
        builder.addString(columnInfo.observationsColKey, unmanagedSource.realmGet$observations());

        // Create the underlying object and cache it before setting any object/objectList fields
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        io.realm.com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        WayPointNotAssigned originStopObj = unmanagedSource.realmGet$originStop();
        if (originStopObj == null) {
            realmObjectCopy.realmSet$originStop(null);
        } else {
            // A waypoint already copied in this operation is reused rather than copied again,
            // keeping one managed row per source object.
            WayPointNotAssigned cachedoriginStop = (WayPointNotAssigned) cache.get(originStopObj);
            if (cachedoriginStop != null) {
                realmObjectCopy.realmSet$originStop(cachedoriginStop);
            } else {
                com_norbenia_pttools_data_models_WayPointNotAssignedRealmProxy.WayPointNotAssignedColumnInfo wayPointNotAssignedColumnInfo = (com_norbenia_pttools_data_models_WayPointNotAssignedRealmProxy.WayPointNotAssignedColumnInfo) realm.getSchema().getColumnInfo(WayPointNotAssigned.class);
                // The waypoint proxy's copyOrUpdate receives the same update flag, cache and
                // flags, so the waypoint is copied or updated by the same rules as this object.
                realmObjectCopy.realmSet$originStop(com_norbenia_pttools_data_models_WayPointNotAssignedRealmProxy.copyOrUpdate(realm, wayPointNotAssignedColumnInfo, originStopObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one object straight into the table through native calls without building a proxy, and
     * returns the row key. A proxy already managed by this realm file returns its own key. An id
     * that already exists goes to Table.throwDuplicatePrimaryKeyException, and null fields are
     * skipped, so those columns keep the new row's initial contents.
     */
    public static long insert(Realm realm, PBDepartureNotAssigned object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PBDepartureNotAssigned.class);
        long tableNativePtr = table.getNativePtr();
        PBDepartureNotAssignedColumnInfo columnInfo = (PBDepartureNotAssignedColumnInfo) realm.getSchema().getColumnInfo(PBDepartureNotAssigned.class);
        long pkColumnKey = columnInfo.idColKey;
        Object primaryKeyValue = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // A null id skips the lookup; the row is then created with a null primary key.
        if (primaryKeyValue != null) {
            String castedPrimaryKeyValue = (String) primaryKeyValue;
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, castedPrimaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The row key is cached before the link is written, so a reference back to this object
        // during the waypoint insert finds this row.
        cache.put(object, rowIndex);
        String realmGet$routeId = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$routeId();
        if (realmGet$routeId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.routeIdColKey, rowIndex, realmGet$routeId, false);
        }
        String realmGet$routeName = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$routeName();
        if (realmGet$routeName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.routeNameColKey, rowIndex, realmGet$routeName, false);
        }
        String realmGet$vehicleId = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$vehicleId();
        if (realmGet$vehicleId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vehicleIdColKey, rowIndex, realmGet$vehicleId, false);
        }
        Boolean realmGet$scheduled = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$scheduled();
        if (realmGet$scheduled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.scheduledColKey, rowIndex, realmGet$scheduled, false);
        }
        Date realmGet$serviceDate = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$serviceDate();
        if (realmGet$serviceDate != null) {
            // The Date is stored as its epoch-millisecond value from getTime.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.serviceDateColKey, rowIndex, realmGet$serviceDate.getTime(), false);
        }
        Number realmGet$reservations = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$reservations();
        if (realmGet$reservations != null) {
            // Read through Number and stored with longValue, widening the int value.
            Table.nativeSetLong(tableNativePtr, columnInfo.reservationsColKey, rowIndex, realmGet$reservations.longValue(), false);
        }

        WayPointNotAssigned originStop = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$originStop();
        if (originStop != null) {
            // A waypoint already inserted in this operation is linked by its cached key; otherwise
            // the waypoint proxy inserts it and returns its key.
            Long cacheoriginStop = cache.get(originStop);
            if (cacheoriginStop == null) {
                cacheoriginStop = com_norbenia_pttools_data_models_WayPointNotAssignedRealmProxy.insert(realm, originStop, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.originStopColKey, rowIndex, cacheoriginStop, false);
        }
        String realmGet$observations = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$observations();
        if (realmGet$observations != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.observationsColKey, rowIndex, realmGet$observations, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert: the table, column info and key column are looked up once, then the same
     * per-object steps run for each element. Objects already in the cache are skipped, and managed
     * objects from this realm file are only recorded with their existing key. Unlike the
     * single-object form, no key is returned.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PBDepartureNotAssigned.class);
        long tableNativePtr = table.getNativePtr();
        PBDepartureNotAssignedColumnInfo columnInfo = (PBDepartureNotAssignedColumnInfo) realm.getSchema().getColumnInfo(PBDepartureNotAssigned.class);
        long pkColumnKey = columnInfo.idColKey;
        PBDepartureNotAssigned object = null;
        while (objects.hasNext()) {
            // Every element must be a PBDepartureNotAssigned, or the cast throws
            // ClassCastException.
            object = (PBDepartureNotAssigned) objects.next();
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
            Object primaryKeyValue = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                String castedPrimaryKeyValue = (String) primaryKeyValue;
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, castedPrimaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // A matching id is passed to Table.throwDuplicatePrimaryKeyException, as in the
                // single-object insert.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$routeId = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$routeId();
            if (realmGet$routeId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.routeIdColKey, rowIndex, realmGet$routeId, false);
            }
            String realmGet$routeName = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$routeName();
            if (realmGet$routeName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.routeNameColKey, rowIndex, realmGet$routeName, false);
            }
            String realmGet$vehicleId = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$vehicleId();
            if (realmGet$vehicleId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.vehicleIdColKey, rowIndex, realmGet$vehicleId, false);
            }
            Boolean realmGet$scheduled = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$scheduled();
            if (realmGet$scheduled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.scheduledColKey, rowIndex, realmGet$scheduled, false);
            }
            Date realmGet$serviceDate = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$serviceDate();
            if (realmGet$serviceDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.serviceDateColKey, rowIndex, realmGet$serviceDate.getTime(), false);
            }
            Number realmGet$reservations = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$reservations();
            if (realmGet$reservations != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.reservationsColKey, rowIndex, realmGet$reservations.longValue(), false);
            }

            WayPointNotAssigned originStop = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$originStop();
            if (originStop != null) {
                Long cacheoriginStop = cache.get(originStop);
                if (cacheoriginStop == null) {
                    cacheoriginStop = com_norbenia_pttools_data_models_WayPointNotAssignedRealmProxy.insert(realm, originStop, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.originStopColKey, rowIndex, cacheoriginStop, false);
            }
            String realmGet$observations = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$observations();
            if (realmGet$observations != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.observationsColKey, rowIndex, realmGet$observations, false);
            }
        }
    }

    /**
     * Like insert, but an id that already exists reuses that row instead of being rejected, and
     * every nullable field is written, nulls included, so the row ends up matching the object. For
     * example, an object with id 'a' and routeId null, written over a stored row 'a' whose routeId
     * is 'R1', leaves routeId null.
     */
    public static long insertOrUpdate(Realm realm, PBDepartureNotAssigned object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PBDepartureNotAssigned.class);
        long tableNativePtr = table.getNativePtr();
        PBDepartureNotAssignedColumnInfo columnInfo = (PBDepartureNotAssignedColumnInfo) realm.getSchema().getColumnInfo(PBDepartureNotAssigned.class);
        long pkColumnKey = columnInfo.idColKey;
        Object primaryKeyValue = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            String castedPrimaryKeyValue = (String) primaryKeyValue;
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, castedPrimaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // Reached only when no row has this id, or the id is null; an existing row is reused
            // as found.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$routeId = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$routeId();
        if (realmGet$routeId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.routeIdColKey, rowIndex, realmGet$routeId, false);
        } else {
            // Unlike insert, nulls are written explicitly so that an updated row loses values the
            // object no longer has.
            Table.nativeSetNull(tableNativePtr, columnInfo.routeIdColKey, rowIndex, false);
        }
        String realmGet$routeName = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$routeName();
        if (realmGet$routeName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.routeNameColKey, rowIndex, realmGet$routeName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.routeNameColKey, rowIndex, false);
        }
        String realmGet$vehicleId = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$vehicleId();
        if (realmGet$vehicleId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vehicleIdColKey, rowIndex, realmGet$vehicleId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.vehicleIdColKey, rowIndex, false);
        }
        Boolean realmGet$scheduled = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$scheduled();
        if (realmGet$scheduled != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.scheduledColKey, rowIndex, realmGet$scheduled, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.scheduledColKey, rowIndex, false);
        }
        Date realmGet$serviceDate = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$serviceDate();
        if (realmGet$serviceDate != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.serviceDateColKey, rowIndex, realmGet$serviceDate.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.serviceDateColKey, rowIndex, false);
        }
        Number realmGet$reservations = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$reservations();
        if (realmGet$reservations != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.reservationsColKey, rowIndex, realmGet$reservations.longValue(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.reservationsColKey, rowIndex, false);
        }

        WayPointNotAssigned originStop = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$originStop();
        if (originStop != null) {
            Long cacheoriginStop = cache.get(originStop);
            if (cacheoriginStop == null) {
                // The waypoint goes through insertOrUpdate too, so an existing waypoint row is
                // updated rather than rejected.
                cacheoriginStop = com_norbenia_pttools_data_models_WayPointNotAssignedRealmProxy.insertOrUpdate(realm, originStop, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.originStopColKey, rowIndex, cacheoriginStop, false);
        } else {
            // A null originStop empties the link, which insert leaves untouched.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.originStopColKey, rowIndex);
        }
        String realmGet$observations = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$observations();
        if (realmGet$observations != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.observationsColKey, rowIndex, realmGet$observations, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.observationsColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the same per-object writes; the table, column info and key
     * column are looked up once. Cached objects are skipped and managed objects from this realm
     * file are only recorded with their existing key.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PBDepartureNotAssigned.class);
        long tableNativePtr = table.getNativePtr();
        PBDepartureNotAssignedColumnInfo columnInfo = (PBDepartureNotAssignedColumnInfo) realm.getSchema().getColumnInfo(PBDepartureNotAssigned.class);
        long pkColumnKey = columnInfo.idColKey;
        PBDepartureNotAssigned object = null;
        while (objects.hasNext()) {
            object = (PBDepartureNotAssigned) objects.next();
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
            Object primaryKeyValue = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                String castedPrimaryKeyValue = (String) primaryKeyValue;
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, castedPrimaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                // Existing ids reuse their row here, unlike the bulk insert, which rejects them.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$routeId = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$routeId();
            if (realmGet$routeId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.routeIdColKey, rowIndex, realmGet$routeId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.routeIdColKey, rowIndex, false);
            }
            String realmGet$routeName = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$routeName();
            if (realmGet$routeName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.routeNameColKey, rowIndex, realmGet$routeName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.routeNameColKey, rowIndex, false);
            }
            String realmGet$vehicleId = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$vehicleId();
            if (realmGet$vehicleId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.vehicleIdColKey, rowIndex, realmGet$vehicleId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.vehicleIdColKey, rowIndex, false);
            }
            Boolean realmGet$scheduled = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$scheduled();
            if (realmGet$scheduled != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.scheduledColKey, rowIndex, realmGet$scheduled, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.scheduledColKey, rowIndex, false);
            }
            Date realmGet$serviceDate = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$serviceDate();
            if (realmGet$serviceDate != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.serviceDateColKey, rowIndex, realmGet$serviceDate.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.serviceDateColKey, rowIndex, false);
            }
            Number realmGet$reservations = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$reservations();
            if (realmGet$reservations != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.reservationsColKey, rowIndex, realmGet$reservations.longValue(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.reservationsColKey, rowIndex, false);
            }

            WayPointNotAssigned originStop = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$originStop();
            if (originStop != null) {
                Long cacheoriginStop = cache.get(originStop);
                if (cacheoriginStop == null) {
                    cacheoriginStop = com_norbenia_pttools_data_models_WayPointNotAssignedRealmProxy.insertOrUpdate(realm, originStop, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.originStopColKey, rowIndex, cacheoriginStop, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.originStopColKey, rowIndex);
            }
            String realmGet$observations = ((com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) object).realmGet$observations();
            if (realmGet$observations != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.observationsColKey, rowIndex, realmGet$observations, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.observationsColKey, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following the originStop link with
     * currentDepth one higher. The cache maps each managed object to its copy and the smallest
     * depth it was copied at, so an object reached twice yields one copy. A null object, or
     * currentDepth beyond maxDepth, returns null; for example currentDepth 2 with maxDepth 1
     * returns null at once.
     */
    public static PBDepartureNotAssigned createDetachedCopy(PBDepartureNotAssigned realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PBDepartureNotAssigned unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PBDepartureNotAssigned();
            // The copy is cached before its fields are filled, so a link that leads back here
            // returns this same instance instead of recursing without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (PBDepartureNotAssigned)cachedObject.object;
            }
            // Revisiting at a smaller depth refills the same instance and lowers minDepth, so
            // links cut off at the deeper visit get copied now with more depth left.
            unmanagedObject = (PBDepartureNotAssigned)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) unmanagedObject;
        com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of id
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of routeId
        unmanagedCopy.realmSet$routeId(realmSource.realmGet$routeId());

        // Deep copy of routeName
        unmanagedCopy.realmSet$routeName(realmSource.realmGet$routeName());

        // Deep copy of vehicleId
        unmanagedCopy.realmSet$vehicleId(realmSource.realmGet$vehicleId());

        // Deep copy of scheduled
        unmanagedCopy.realmSet$scheduled(realmSource.realmGet$scheduled());

        // Deep copy of serviceDate
        unmanagedCopy.realmSet$serviceDate(realmSource.realmGet$serviceDate());

        // Deep copy of reservations
        unmanagedCopy.realmSet$reservations(realmSource.realmGet$reservations());

        // Deep copy of originStop
        unmanagedCopy.realmSet$originStop(com_norbenia_pttools_data_models_WayPointNotAssignedRealmProxy.createDetachedCopy(realmSource.realmGet$originStop(), currentDepth + 1, maxDepth, cache));

        // Deep copy of observations
        unmanagedCopy.realmSet$observations(realmSource.realmGet$observations());

        // Returns the plain copy, which has no row behind it.
        return unmanagedObject;
    }

    /**
     * Overwrites the existing row realmObject with every field of newObject through one
     * OsObjectBuilder, nulls included, and returns the same managed instance. id is written too,
     * with the same value the row was found by. The link is resolved from the cache or by the
     * waypoint proxy's copyOrUpdate with update forced to true.
     */
    static PBDepartureNotAssigned update(Realm realm, PBDepartureNotAssignedColumnInfo columnInfo, PBDepartureNotAssigned realmObject, PBDepartureNotAssigned newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface realmObjectTarget = (com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) realmObject;
        com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxyInterface) newObject;
        Table table = realm.getTable(PBDepartureNotAssigned.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.routeIdColKey, realmObjectSource.realmGet$routeId());
        builder.addString(columnInfo.routeNameColKey, realmObjectSource.realmGet$routeName());
        builder.addString(columnInfo.vehicleIdColKey, realmObjectSource.realmGet$vehicleId());
        builder.addBoolean(columnInfo.scheduledColKey, realmObjectSource.realmGet$scheduled());
        builder.addDate(columnInfo.serviceDateColKey, realmObjectSource.realmGet$serviceDate());
        builder.addInteger(columnInfo.reservationsColKey, realmObjectSource.realmGet$reservations());
        WayPointNotAssigned originStopObj = realmObjectSource.realmGet$originStop();
        if (originStopObj == null) {
            // A null originStop empties the link on the stored row.
            builder.addNull(columnInfo.originStopColKey);
        } else {
            WayPointNotAssigned cachedoriginStop = (WayPointNotAssigned) cache.get(originStopObj);
            if (cachedoriginStop != null) {
                // A waypoint already handled in this operation is linked by its cached managed
                // instance.
                builder.addObject(columnInfo.originStopColKey, cachedoriginStop);
            } else {
                com_norbenia_pttools_data_models_WayPointNotAssignedRealmProxy.WayPointNotAssignedColumnInfo wayPointNotAssignedColumnInfo = (com_norbenia_pttools_data_models_WayPointNotAssignedRealmProxy.WayPointNotAssignedColumnInfo) realm.getSchema().getColumnInfo(WayPointNotAssigned.class);
                builder.addObject(columnInfo.originStopColKey, com_norbenia_pttools_data_models_WayPointNotAssignedRealmProxy.copyOrUpdate(realm, wayPointNotAssignedColumnInfo, originStopObj, true, cache, flags));
            }
        }
        builder.addString(columnInfo.observationsColKey, realmObjectSource.realmGet$observations());
        // Applies all collected values to the row that already holds this id; nothing is written
        // before this call.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Returns 'Invalid object' for a proxy that is no longer valid instead of reading through its
     * row. Each field prints as {name:value} with 'null' for empty values, and the link prints
     * only the class name, not the waypoint's contents.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PBDepartureNotAssigned = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{routeId:");
        stringBuilder.append(realmGet$routeId() != null ? realmGet$routeId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{routeName:");
        stringBuilder.append(realmGet$routeName() != null ? realmGet$routeName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vehicleId:");
        stringBuilder.append(realmGet$vehicleId() != null ? realmGet$vehicleId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{scheduled:");
        stringBuilder.append(realmGet$scheduled() != null ? realmGet$scheduled() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{serviceDate:");
        stringBuilder.append(realmGet$serviceDate() != null ? realmGet$serviceDate() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reservations:");
        stringBuilder.append(realmGet$reservations() != null ? realmGet$reservations() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{originStop:");
        stringBuilder.append(realmGet$originStop() != null ? "WayPointNotAssigned" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{observations:");
        stringBuilder.append(realmGet$observations() != null ? realmGet$observations() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the binding so that the static helpers can reach this proxy's realm and row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Based on realm path, table name and object key rather than field values, so proxies for the
     * same row hash alike and the hash stays fixed while fields change. The 64-bit key is folded
     * by XOR of its high and low halves; for example key 5 contributes 5.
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
     * Two proxies are equal when they share class, realm path, frozen state, version, table name
     * and object key. Field values are not compared, and the fields hashCode uses are a subset of
     * these, so equal proxies always hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxy aPBDepartureNotAssigned = (com_norbenia_pttools_data_models_PBDepartureNotAssignedRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aPBDepartureNotAssigned.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen and a live proxy for the same row are unequal.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies read at different versions of the realm are unequal even when they point at the
        // same row.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPBDepartureNotAssigned.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same table and same object key means the same row.
        if (proxyState.getRow$realm().getObjectKey() != aPBDepartureNotAssigned.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
