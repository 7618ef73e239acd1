/*
 * Maps the PBUserReservation model onto a Realm table row. The getters and setters read and write
 * thirteen columns through a ProxyState, which holds the owning Realm and the row, using column
 * keys cached in PBUserReservationColumnInfo. Static helpers bring data into the table from a
 * JSONObject, from a JsonReader stream, or from unmanaged instances (copy, copyOrUpdate, insert,
 * insertOrUpdate), and createDetachedCopy brings it back out into a plain object. A proxy only
 * works after realm$injectObjectContext has taken the realm, row and column info from the
 * thread-local BaseRealm.objectContext, so callers set that context, construct the proxy, then
 * clear it. The string id column is the primary key and is fixed once the row exists.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.norbenia.pttools.data.models.PBUserReservation;

import io.realm.ImportFlag;
import io.realm.BaseRealm;
import io.realm.ProxyState;
import io.realm.Realm;
import io.realm.RealmFieldType;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.exceptions.RealmException;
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

/**
 * Subclasses the model so that a managed instance can be handed out wherever a PBUserReservation
 * is expected. Each realmGet$ and realmSet$ accessor of the interface is overridden to go to the
 * row held in proxyState instead of to Java fields. An instance is only usable after
 * realm$injectObjectContext has filled columnInfo and proxyState.
 */
@SuppressWarnings({"all", "cast", "unused", "UnusedAssignment", "WeakerAccess"})
public class com_norbenia_pttools_data_models_PBUserReservationRealmProxy extends PBUserReservation
    implements RealmObjectProxy, com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface {

    // Caches the table's column key for each of the thirteen persisted properties, so accessors
    // and static helpers address cells by key instead of resolving property names on every call.
    // Mutable or immutable duplicates come from copy(boolean).
    static final class PBUserReservationColumnInfo extends ColumnInfo {
        /**
         * Each key is resolved once in the schema constructor and copied in copy(ColumnInfo,
         * ColumnInfo). A property added to the model needs its own field here, an addColumnDetails
         * line in the constructor and an assignment in copy.
         */
        long idColKey;
        long userIdColKey;
        long stopIdColKey;
        long orderColKey;
        long validatedColKey;
        long estimatedArrivalColKey;
        long stopNameColKey;
        long stopAddressColKey;
        long stateColKey;
        long skipReasonColKey;
        long userQtyColKey;
        long seatColKey;
        long directionColKey;

        /**
         * Resolves every key from the schema entry named PBUserReservation. The capacity 13 passed
         * to super equals the number of addColumnDetails calls that follow, and the two must
         * change together when a property is added or removed. Each call passes the same string
         * for both name arguments.
         */
        PBUserReservationColumnInfo(OsSchemaInfo schemaInfo) {
            super(13);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PBUserReservation");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.stopIdColKey = addColumnDetails("stopId", "stopId", objectSchemaInfo);
            this.orderColKey = addColumnDetails("order", "order", objectSchemaInfo);
            this.validatedColKey = addColumnDetails("validated", "validated", objectSchemaInfo);
            this.estimatedArrivalColKey = addColumnDetails("estimatedArrival", "estimatedArrival", objectSchemaInfo);
            this.stopNameColKey = addColumnDetails("stopName", "stopName", objectSchemaInfo);
            this.stopAddressColKey = addColumnDetails("stopAddress", "stopAddress", objectSchemaInfo);
            this.stateColKey = addColumnDetails("state", "state", objectSchemaInfo);
            this.skipReasonColKey = addColumnDetails("skipReason", "skipReason", objectSchemaInfo);
            this.userQtyColKey = addColumnDetails("userQty", "userQty", objectSchemaInfo);
            this.seatColKey = addColumnDetails("seat", "seat", objectSchemaInfo);
            this.directionColKey = addColumnDetails("direction", "direction", objectSchemaInfo);
        }

        /**
         * Builds a copy of an existing ColumnInfo. The base constructor takes the shared state and
         * the mutability flag, then copy(src, this) transfers the thirteen keys, so the copy
         * addresses the same columns as src.
         */
        PBUserReservationColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Returns a fresh instance with the same keys, flagged mutable or immutable as
            // requested.
            return new PBUserReservationColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PBUserReservationColumnInfo src = (PBUserReservationColumnInfo) rawSrc;
            final PBUserReservationColumnInfo dst = (PBUserReservationColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.userIdColKey = src.userIdColKey;
            dst.stopIdColKey = src.stopIdColKey;
            dst.orderColKey = src.orderColKey;
            dst.validatedColKey = src.validatedColKey;
            dst.estimatedArrivalColKey = src.estimatedArrivalColKey;
            dst.stopNameColKey = src.stopNameColKey;
            dst.stopAddressColKey = src.stopAddressColKey;
            dst.stateColKey = src.stateColKey;
            dst.skipReasonColKey = src.skipReasonColKey;
            dst.userQtyColKey = src.userQtyColKey;
            dst.seatColKey = src.seatColKey;
            dst.directionColKey = src.directionColKey;
        }
    }

    private static final String NO_ALIAS = "";
    // Built once during class initialization and shared by every call to
    // getExpectedObjectSchemaInfo, so the schema description is not rebuilt per request.
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    // Both fields stay null until realm$injectObjectContext runs. The accessors dereference them
    // without a check, so any use before injection ends in a NullPointerException.
    private PBUserReservationColumnInfo columnInfo;
    private ProxyState<PBUserReservation> proxyState;

    // proxyState is dereferenced directly here, so realm$injectObjectContext must have set it
    // before this body runs. Marking construction finished sends later realmSet$ calls down the
    // managed branch, which validates the Realm and writes through the row. Calls made before this
    // point go through the acceptDefaultValue check instead.
    com_norbenia_pttools_data_models_PBUserReservationRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call keeps the existing state, so a proxy is never rebound to another row or
        // Realm after its first injection.
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes the context was set with this class's column info. The callers in this
        // class pass getColumnInfo(PBUserReservation.class) or the columnInfo handed to
        // copyOrUpdate.
        this.columnInfo = (PBUserReservationColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PBUserReservation>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // This flag decides whether setter calls made while the proxy is still under construction
        // reach the row. Every objectContext.set call in this class passes false, so such calls
        // are dropped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed after they have been set.
        proxyState.getRealm$realm().checkIfValid();
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$userId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userIdColKey);
    }

    @Override
    public void realmSet$userId(String value) {
        if (proxyState.isUnderConstruction()) {
            // With acceptDefaultValue false, which is how this class injects every proxy,
            // assignments made during construction are discarded and cannot overwrite the data
            // already in the row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userIdColKey, row.getObjectKey(), true);
                return;
            }
            // The trailing true marks this Table write as a default value rather than a regular
            // assignment.
            row.getTable().setString(columnInfo.userIdColKey, row.getObjectKey(), value, true);
            return;
        }

        // On the managed branch the Realm is validated before the write. Writing a row in Realm
        // also requires the caller to be inside a write transaction of this Realm.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.userIdColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$stopId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stopIdColKey);
    }

    @Override
    public void realmSet$stopId(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stopIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.stopIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stopIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.stopIdColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$order() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.orderColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.orderColKey);
    }

    @Override
    public void realmSet$order(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.orderColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.orderColKey, row.getObjectKey(), value.intValue(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.orderColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.orderColKey, value.intValue());
    }

    @SuppressWarnings("cast")
    @Override
    public Boolean realmGet$validated() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.validatedColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.validatedColKey);
    }

    @Override
    public void realmSet$validated(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.validatedColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.validatedColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.validatedColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.validatedColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$estimatedArrival() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.estimatedArrivalColKey);
    }

    @Override
    public void realmSet$estimatedArrival(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.estimatedArrivalColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.estimatedArrivalColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.estimatedArrivalColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.estimatedArrivalColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$stopName() {
        // Returns null when the cell is empty. The column is nullable, so callers of
        // realmGet$stopName have to handle null.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stopNameColKey);
    }

    @Override
    public void realmSet$stopName(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stopNameColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.stopNameColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stopNameColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.stopNameColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$stopAddress() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stopAddressColKey);
    }

    @Override
    public void realmSet$stopAddress(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stopAddressColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.stopAddressColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stopAddressColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.stopAddressColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$state() {
        // state is kept as free text; nothing in this class limits it to a fixed set of values.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.stateColKey);
    }

    @Override
    public void realmSet$state(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.stateColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.stateColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.stateColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.stateColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$skipReason() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.skipReasonColKey);
    }

    @Override
    public void realmSet$skipReason(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.skipReasonColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.skipReasonColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.skipReasonColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.skipReasonColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public Integer realmGet$userQty() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.userQtyColKey)) {
            return null;
        }
        return (int) proxyState.getRow$realm().getLong(columnInfo.userQtyColKey);
    }

    @Override
    public void realmSet$userQty(Integer value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userQtyColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setLong(columnInfo.userQtyColKey, row.getObjectKey(), value.intValue(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userQtyColKey);
            return;
        }
        proxyState.getRow$realm().setLong(columnInfo.userQtyColKey, value.intValue());
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$seat() {
        // Any text written through realmSet$seat comes back unchanged, and an empty cell comes
        // back as null.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.seatColKey);
    }

    @Override
    public void realmSet$seat(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.seatColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.seatColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.seatColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.seatColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public String realmGet$direction() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.directionColKey);
    }

    @Override
    public void realmSet$direction(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.directionColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.directionColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.directionColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.directionColKey, value);
    }

    // Describes the table the code expects. The builder receives the class name, false for the
    // embedded-object flag, 13 persisted properties and 0 computed ones, and the 13 must match the
    // number of addPersistedProperty calls. The three booleans on each property follow the order
    // given in the comment below.
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Property flags: primary key, indexed, required.
        final OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "PBUserReservation", false, 13, 0);
        // id is the only property with all three flags set, which makes it the primary key,
        // indexed and required.
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, true, true, true);
        // The other twelve properties have every flag false: they are not keys, not indexed and
        // not required. That is why all of their setters accept null.
        builder.addPersistedProperty(NO_ALIAS, "userId", RealmFieldType.STRING,
            false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "stopId", RealmFieldType.STRING,
            false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "order", RealmFieldType.INTEGER,
            false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "validated", RealmFieldType.BOOLEAN,
            false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "estimatedArrival", RealmFieldType.STRING,
            false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "stopName", RealmFieldType.STRING,
            false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "stopAddress", RealmFieldType.STRING,
            false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "state", RealmFieldType.STRING,
            false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "skipReason", RealmFieldType.STRING,
            false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "userQty", RealmFieldType.INTEGER,
            false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "seat", RealmFieldType.STRING,
            false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "direction", RealmFieldType.STRING,
            false, false, false);
        return builder.build();
    }

    /**
     * Returns the expected schema details for this proxy.
     *
     * @return the details about the schema.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Returns metadata information regarding the proxy and its fields.
     *
     * @param osSchemaInfo the schema information from the Realm instance.
     * @return an object containing metadata about the proxy and its fields.
     */
    public static PBUserReservationColumnInfo createColumnInfo(OsSchemaInfo osSchemaInfo) {
        // Returns a new instance on each call, with keys resolved from the given schema, so its
        // keys match that schema's columns.
        return new PBUserReservationColumnInfo(osSchemaInfo);
    }

    /**
     * The simple name of the target class.
     *
     * @return the target class name.
     */
    public static String getSimpleClassName() {
        return "PBUserReservation";
    }

    // Loads one object from a JSONObject directly into the Realm. With update true it first looks
    // for a row whose id equals the JSON id and, if one exists, wraps that row in a proxy;
    // otherwise it creates a new object using the JSON id. Every other key present in the JSON is
    // then written through the proxy setters. An explicit JSON null clears a column, and an absent
    // key leaves it untouched; for example {"id":"a","seat":null} on existing row a clears seat
    // and keeps every other column.
    public static PBUserReservation createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // No field is excluded, so createObjectInternal receives an empty list for every new
        // object.
        final List<String> excludeFields = Collections.<String> emptyList();
        PBUserReservation obj = null;
        if (update) {
            // Table and column info are looked up from the Realm's schema here, because this
            // static entry point receives no ColumnInfo.
            Table table = realm.getTable(PBUserReservation.class);
            PBUserReservationColumnInfo columnInfo = (PBUserReservationColumnInfo) realm.getSchema().getColumnInfo(PBUserReservation.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // isNull is true both for a missing id and for a JSON null. In either case no lookup
            // runs, rowIndex stays NO_MATCH, and the code falls through to creating an object.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy constructor reads the row and column info from this thread-local
                // context. It is set just before the new call and cleared in finally, so no stale
                // row is left behind even if construction throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(PBUserReservation.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_norbenia_pttools_data_models_PBUserReservationRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // obj is still null here when update is false or no row matched. A missing id key aborts
        // with IllegalArgumentException before any column is written, while an explicit null id is
        // passed on to createObjectInternal.
        if (obj == null) {
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_norbenia_pttools_data_models_PBUserReservationRealmProxy) realm.createObjectInternal(PBUserReservation.class, null, true, excludeFields);
                } else {
                    // getString returns the JSON value as text, so a numeric id such as 42 becomes
                    // the string 42.
                    obj = (io.realm.com_norbenia_pttools_data_models_PBUserReservationRealmProxy) realm.createObjectInternal(PBUserReservation.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here on the setters act on a managed proxy whose construction has finished, so each
        // one validates the Realm and writes directly to the row.
        final com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) obj;
        if (json.has("userId")) {
            if (json.isNull("userId")) {
                objProxy.realmSet$userId(null);
            } else {
                objProxy.realmSet$userId((String) json.getString("userId"));
            }
        }
        if (json.has("stopId")) {
            if (json.isNull("stopId")) {
                objProxy.realmSet$stopId(null);
            } else {
                objProxy.realmSet$stopId((String) json.getString("stopId"));
            }
        }
        if (json.has("order")) {
            if (json.isNull("order")) {
                objProxy.realmSet$order(null);
            } else {
                // getInt coerces the JSON value: 3, 3.0 and the string "3" all store 3, and 3.7
                // stores 3. A value that cannot be read as a number throws JSONException.
                objProxy.realmSet$order((int) json.getInt("order"));
            }
        }
        if (json.has("validated")) {
            if (json.isNull("validated")) {
                objProxy.realmSet$validated(null);
            } else {
                // getBoolean accepts a JSON boolean or the strings true and false in any letter
                // case; anything else throws JSONException.
                objProxy.realmSet$validated((boolean) json.getBoolean("validated"));
            }
        }
        if (json.has("estimatedArrival")) {
            if (json.isNull("estimatedArrival")) {
                objProxy.realmSet$estimatedArrival(null);
            } else {
                objProxy.realmSet$estimatedArrival((String) json.getString("estimatedArrival"));
            }
        }
        if (json.has("stopName")) {
            if (json.isNull("stopName")) {
                objProxy.realmSet$stopName(null);
            } else {
                objProxy.realmSet$stopName((String) json.getString("stopName"));
            }
        }
        if (json.has("stopAddress")) {
            if (json.isNull("stopAddress")) {
                objProxy.realmSet$stopAddress(null);
            } else {
                objProxy.realmSet$stopAddress((String) json.getString("stopAddress"));
            }
        }
        if (json.has("state")) {
            if (json.isNull("state")) {
                objProxy.realmSet$state(null);
            } else {
                objProxy.realmSet$state((String) json.getString("state"));
            }
        }
        if (json.has("skipReason")) {
            if (json.isNull("skipReason")) {
                objProxy.realmSet$skipReason(null);
            } else {
                objProxy.realmSet$skipReason((String) json.getString("skipReason"));
            }
        }
        if (json.has("userQty")) {
            if (json.isNull("userQty")) {
                objProxy.realmSet$userQty(null);
            } else {
                // userQty goes through the same getInt coercion as order, so 2.9 stores 2.
                objProxy.realmSet$userQty((int) json.getInt("userQty"));
            }
        }
        if (json.has("seat")) {
            if (json.isNull("seat")) {
                objProxy.realmSet$seat(null);
            } else {
                objProxy.realmSet$seat((String) json.getString("seat"));
            }
        }
        if (json.has("direction")) {
            if (json.isNull("direction")) {
                objProxy.realmSet$direction(null);
            } else {
                objProxy.realmSet$direction((String) json.getString("direction"));
            }
        }
        // The result is the managed proxy, whether it wraps an existing row or a newly created
        // one.
        return obj;
    }

    @SuppressWarnings("cast")
    public static PBUserReservation createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final PBUserReservation obj = new PBUserReservation();
        // obj is a plain model instance, not a proxy, so these setters store values on the
        // instance and involve no Realm or row.
        final com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) obj;
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A JSON null still has to be consumed with skipValue. Otherwise the reader would
                // be sitting on the null token when the loop asks for the next name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // The flag is set even when the id was null, so {"id": null} passes the check
                // below; only an object with no id key at all is rejected.
                jsonHasPrimaryKey = true;
            } else if (name.equals("userId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$userId(null);
                }
            } else if (name.equals("stopId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stopId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$stopId(null);
                }
            } else if (name.equals("order")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextInt also accepts a numeric string or a double with no fractional part,
                    // so 4.0 gives 4, but it throws NumberFormatException for 4.5.
                    objProxy.realmSet$order((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$order(null);
                }
            } else if (name.equals("validated")) {
                if (reader.peek() != JsonToken.NULL) {
                    // nextBoolean accepts only a JSON boolean token; a string such as "true" makes
                    // it throw IllegalStateException.
                    objProxy.realmSet$validated((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$validated(null);
                }
            } else if (name.equals("estimatedArrival")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$estimatedArrival((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$estimatedArrival(null);
                }
            } else if (name.equals("stopName")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stopName((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$stopName(null);
                }
            } else if (name.equals("stopAddress")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stopAddress((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$stopAddress(null);
                }
            } else if (name.equals("state")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$state((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$state(null);
                }
            } else if (name.equals("skipReason")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$skipReason((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$skipReason(null);
                }
            } else if (name.equals("userQty")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userQty((int) reader.nextInt());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$userQty(null);
                }
            } else if (name.equals("seat")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$seat((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$seat(null);
                }
            } else if (name.equals("direction")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$direction((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$direction(null);
                }
            } else {
                // Names this model does not know are skipped with skipValue, which consumes a
                // whole nested object or array, so extra keys do not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The primary-key check runs only after the object has been fully consumed, so the reader
        // is past the closing brace even when the object is rejected.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealmOrUpdate updates the row that already has this id, or inserts a new one, and
        // returns the managed object.
        return realm.copyToRealmOrUpdate(obj);
    }

    // Wraps an existing row in a new proxy. The context is filled with the Realm, the row and this
    // class's column info, with no excluded fields. The constructor picks these up through
    // realm$injectObjectContext, and the context is cleared afterwards so the next construction on
    // this thread starts empty.
    static com_norbenia_pttools_data_models_PBUserReservationRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(PBUserReservation.class), false, Collections.<String> emptyList());
        io.realm.com_norbenia_pttools_data_models_PBUserReservationRealmProxy obj = new io.realm.com_norbenia_pttools_data_models_PBUserReservationRealmProxy();
        objectContext.clear();
        return obj;
    }

    // Returns the managed counterpart of object. An unfrozen object already managed by a Realm on
    // this thread and backed by the same file is returned as it is, and one from another thread is
    // rejected. Otherwise the cache is consulted. With update true, a row whose id matches is
    // rewritten in place by update(); a missing row, or update false, leads to copy() creating a
    // new row.
    public static PBUserReservation copyOrUpdate(Realm realm, PBUserReservationColumnInfo columnInfo, PBUserReservation object, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this block and are handled like unmanaged input, even when they come
        // from the same file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // A live object may only be reused by a Realm on the same thread, so an object from
            // another thread throws IllegalArgumentException.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            // Same thread but a different path means a different Realm file, so the object falls
            // through and its values are copied into this one.
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        RealmObjectProxy cachedRealmObject = cache.get(object);
        // A source already handled in this operation returns its earlier result, so one source
        // never produces two rows.
        if (cachedRealmObject != null) {
            return (PBUserReservation) cachedRealmObject;
        }

        PBUserReservation realmObject = null;
        // canUpdate starts as the caller's flag and drops to false when no row has this id, which
        // turns the request into a plain insert through copy().
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(PBUserReservation.class);
            long pkColumnKey = columnInfo.idColKey;
            // The id is read through the interface getter, so the lookup works whether object is
            // an unmanaged instance or a proxy from another Realm.
            long objKey = table.findFirstString(pkColumnKey, ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$id());
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_norbenia_pttools_data_models_PBUserReservationRealmProxy();
                    // The cache entry is made before update() runs, so the same source met again
                    // in this operation resolves to this proxy.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update() rewrites the existing row from object; copy() inserts a new row.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    // Creates a new row holding every field of newObject. Each value, the id included, is read
    // through the interface getters and staged in an OsObjectBuilder; createNewObject inserts the
    // row and newProxyInstance wraps it. The flags are passed to the builder unchanged.
    public static PBUserReservation copy(Realm realm, PBUserReservationColumnInfo columnInfo, PBUserReservation newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        // The cache is checked here as well, because copy is public and can be called directly,
        // not only through copyOrUpdate.
        if (cachedRealmObject != null) {
            return (PBUserReservation) cachedRealmObject;
        }

        com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface unmanagedSource = (com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) newObject;

        Table table = realm.getTable(PBUserReservation.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Values are staged exactly as read, nulls included, one per column key.
        builder.addString(columnInfo.idColKey, unmanagedSource.realmGet$id());
        builder.addString(columnInfo.userIdColKey, unmanagedSource.realmGet$userId());
        builder.addString(columnInfo.stopIdColKey, unmanagedSource.realmGet$stopId());
        builder.addInteger(columnInfo.orderColKey, unmanagedSource.realmGet$order());
        builder.addBoolean(columnInfo.validatedColKey, unmanagedSource.realmGet$validated());
        builder.addString(columnInfo.estimatedArrivalColKey, unmanagedSource.realmGet$estimatedArrival());
        builder.addString(columnInfo.stopNameColKey, unmanagedSource.realmGet$stopName());
        builder.addString(columnInfo.stopAddressColKey, unmanagedSource.realmGet$stopAddress());
        builder.addString(columnInfo.stateColKey, unmanagedSource.realmGet$state());
        builder.addString(columnInfo.skipReasonColKey, unmanagedSource.realmGet$skipReason());
        builder.addInteger(columnInfo.userQtyColKey, unmanagedSource.realmGet$userQty());
        builder.addString(columnInfo.seatColKey, unmanagedSource.realmGet$seat());
        builder.addString(columnInfo.directionColKey, unmanagedSource.realmGet$direction());

        com_norbenia_pttools_data_models_PBUserReservationRealmProxy managedCopy = newProxyInstance(realm, builder.createNewObject());
        // Recording the source-to-copy pair lets later references to the same source in this
        // operation resolve to this copy.
        cache.put(newObject, managedCopy);
        return managedCopy;
    }

    /**
     * Inserts the given object into the Realm. If it is already managed by the same Realm,
     * its existing object key is returned. If an object with the same primary key already
     * exists, an exception is thrown.
     *
     * @param realm The Realm to insert into.
     * @param object The object to insert.
     * @param cache Map of all objects already added to the Realm and their object keys.
     * @return The object key of the inserted object.
     */
    public static long insert(Realm realm, PBUserReservation object, Map<RealmModel, Long> cache) {
        // An unfrozen proxy already in this Realm's file is not inserted again. This single-object
        // form returns its key before reaching cache.put, so the cache is left unchanged in that
        // case.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        // The table pointer, column info and primary-key column are fetched once. The static
        // native setters below then write by raw pointer and object key, without going through
        // proxy accessors.
        Table table = realm.getTable(PBUserReservation.class);
        long tableNativePtr = table.getNativePtr();
        PBUserReservationColumnInfo columnInfo = (PBUserReservationColumnInfo) realm.getSchema().getColumnInfo(PBUserReservation.class);
        long pkColumnKey = columnInfo.idColKey;
        Object primaryKeyValue = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // A null id skips the search, and createRowWithPrimaryKey receives null as the key value.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // throwDuplicatePrimaryKeyException throws, so an id already in the table aborts this
            // insert before any value is written; only newly created rows reach the field writes
            // below.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the fields are written, so the map already links object to its
        // row if a later write fails.
        cache.put(object, rowIndex);

        // On a freshly created row, null values are simply not written and the cells stay empty.
        // For example, an object with only id and seat set produces a row in which every other
        // column is null.
        String realmGet$userId = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
        }

        String realmGet$stopId = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$stopId();
        if (realmGet$stopId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stopIdColKey, rowIndex, realmGet$stopId, false);
        }

        Integer realmGet$order = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$order();
        // order and userQty are unboxed into the long parameter only after the null test.
        if (realmGet$order != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.orderColKey, rowIndex, realmGet$order, false);
        }

        Boolean realmGet$validated = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$validated();
        if (realmGet$validated != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.validatedColKey, rowIndex, realmGet$validated, false);
        }

        String realmGet$estimatedArrival = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$estimatedArrival();
        if (realmGet$estimatedArrival != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.estimatedArrivalColKey, rowIndex, realmGet$estimatedArrival, false);
        }

        String realmGet$stopName = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$stopName();
        if (realmGet$stopName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stopNameColKey, rowIndex, realmGet$stopName, false);
        }

        String realmGet$stopAddress = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$stopAddress();
        if (realmGet$stopAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stopAddressColKey, rowIndex, realmGet$stopAddress, false);
        }

        String realmGet$state = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$state();
        if (realmGet$state != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stateColKey, rowIndex, realmGet$state, false);
        }

        String realmGet$skipReason = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$skipReason();
        if (realmGet$skipReason != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.skipReasonColKey, rowIndex, realmGet$skipReason, false);
        }

        Integer realmGet$userQty = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$userQty();
        if (realmGet$userQty != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.userQtyColKey, rowIndex, realmGet$userQty, false);
        }

        String realmGet$seat = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$seat();
        if (realmGet$seat != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.seatColKey, rowIndex, realmGet$seat, false);
        }

        String realmGet$direction = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$direction();
        if (realmGet$direction != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.directionColKey, rowIndex, realmGet$direction, false);
        }
        // rowIndex holds the object key returned by createRowWithPrimaryKey, and that key is what
        // the caller receives.
        return rowIndex;
    }

    // Inserts a sequence under the same rules as the single-object insert, but fetches the table,
    // pointer and column info once for the whole loop. Every element must be a PBUserReservation,
    // or the cast throws ClassCastException. Unlike the single form, an object already managed by
    // this Realm is recorded in the cache here.
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PBUserReservation.class);
        long tableNativePtr = table.getNativePtr();
        PBUserReservationColumnInfo columnInfo = (PBUserReservationColumnInfo) realm.getSchema().getColumnInfo(PBUserReservation.class);
        long pkColumnKey = columnInfo.idColKey;
        PBUserReservation object = null;
        while (objects.hasNext()) {
            object = (PBUserReservation) objects.next();
            // An instance already in the cache, from an earlier element or from an earlier call
            // sharing the map, is skipped, so the same object listed twice is inserted once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // A managed object of this file is recorded with its existing key, which also
                // makes later repeats of it hit the containsKey check.
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            Object primaryKeyValue = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // An id already present aborts the whole batch. Later elements are not processed,
                // and rows created for earlier elements are not removed by this method.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$userId = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
            }
            String realmGet$stopId = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$stopId();
            if (realmGet$stopId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stopIdColKey, rowIndex, realmGet$stopId, false);
            }
            Integer realmGet$order = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$order();
            if (realmGet$order != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.orderColKey, rowIndex, realmGet$order, false);
            }
            Boolean realmGet$validated = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$validated();
            if (realmGet$validated != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.validatedColKey, rowIndex, realmGet$validated, false);
            }
            String realmGet$estimatedArrival = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$estimatedArrival();
            if (realmGet$estimatedArrival != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.estimatedArrivalColKey, rowIndex, realmGet$estimatedArrival, false);
            }
            String realmGet$stopName = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$stopName();
            if (realmGet$stopName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stopNameColKey, rowIndex, realmGet$stopName, false);
            }
            String realmGet$stopAddress = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$stopAddress();
            if (realmGet$stopAddress != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stopAddressColKey, rowIndex, realmGet$stopAddress, false);
            }
            String realmGet$state = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$state();
            if (realmGet$state != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stateColKey, rowIndex, realmGet$state, false);
            }
            String realmGet$skipReason = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$skipReason();
            if (realmGet$skipReason != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.skipReasonColKey, rowIndex, realmGet$skipReason, false);
            }
            Integer realmGet$userQty = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$userQty();
            if (realmGet$userQty != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.userQtyColKey, rowIndex, realmGet$userQty, false);
            }
            String realmGet$seat = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$seat();
            if (realmGet$seat != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.seatColKey, rowIndex, realmGet$seat, false);
            }
            String realmGet$direction = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$direction();
            if (realmGet$direction != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.directionColKey, rowIndex, realmGet$direction, false);
            }
        }
    }

    /**
     * Inserts the given object into the Realm, or updates the object with the same primary key
     * if one already exists. If it is already managed by the same Realm, its existing object key
     * is returned.
     *
     * @param realm The Realm to insert into.
     * @param object The object to insert or update.
     * @param cache Map of all objects already added to the Realm and their object keys.
     * @return The object key of the inserted or updated object.
     */
    public static long insertOrUpdate(Realm realm, PBUserReservation object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(PBUserReservation.class);
        long tableNativePtr = table.getNativePtr();
        PBUserReservationColumnInfo columnInfo = (PBUserReservationColumnInfo) realm.getSchema().getColumnInfo(PBUserReservation.class);
        long pkColumnKey = columnInfo.idColKey;
        Object primaryKeyValue = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // There is no duplicate check here: a matching id means that row is overwritten, otherwise
        // a new row is created with this id.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);

        String realmGet$userId = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
        } else {
            // Writing null explicitly clears data already in the row; for example, a stored seat
            // value becomes empty when the object's seat is null. insert can skip nulls only
            // because its rows are always new.
            Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, rowIndex, false);
        }

        String realmGet$stopId = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$stopId();
        if (realmGet$stopId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stopIdColKey, rowIndex, realmGet$stopId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stopIdColKey, rowIndex, false);
        }

        Integer realmGet$order = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$order();
        if (realmGet$order != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.orderColKey, rowIndex, realmGet$order, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.orderColKey, rowIndex, false);
        }

        Boolean realmGet$validated = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$validated();
        if (realmGet$validated != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.validatedColKey, rowIndex, realmGet$validated, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.validatedColKey, rowIndex, false);
        }

        String realmGet$estimatedArrival = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$estimatedArrival();
        if (realmGet$estimatedArrival != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.estimatedArrivalColKey, rowIndex, realmGet$estimatedArrival, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.estimatedArrivalColKey, rowIndex, false);
        }

        String realmGet$stopName = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$stopName();
        if (realmGet$stopName != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stopNameColKey, rowIndex, realmGet$stopName, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stopNameColKey, rowIndex, false);
        }

        String realmGet$stopAddress = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$stopAddress();
        if (realmGet$stopAddress != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stopAddressColKey, rowIndex, realmGet$stopAddress, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stopAddressColKey, rowIndex, false);
        }

        String realmGet$state = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$state();
        if (realmGet$state != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.stateColKey, rowIndex, realmGet$state, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.stateColKey, rowIndex, false);
        }

        String realmGet$skipReason = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$skipReason();
        if (realmGet$skipReason != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.skipReasonColKey, rowIndex, realmGet$skipReason, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.skipReasonColKey, rowIndex, false);
        }

        Integer realmGet$userQty = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$userQty();
        if (realmGet$userQty != null) {
            Table.nativeSetLong(tableNativePtr, columnInfo.userQtyColKey, rowIndex, realmGet$userQty, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userQtyColKey, rowIndex, false);
        }

        String realmGet$seat = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$seat();
        if (realmGet$seat != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.seatColKey, rowIndex, realmGet$seat, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.seatColKey, rowIndex, false);
        }

        String realmGet$direction = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$direction();
        if (realmGet$direction != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.directionColKey, rowIndex, realmGet$direction, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.directionColKey, rowIndex, false);
        }
        return rowIndex;
    }

    // Applies the insertOrUpdate rules to each element of the iterator, fetching table and column
    // info once. Cached and already-managed objects are skipped as in the batch insert. Because
    // existing ids are overwritten, two different instances with the same id leave the row holding
    // the values of the later instance.
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PBUserReservation.class);
        long tableNativePtr = table.getNativePtr();
        PBUserReservationColumnInfo columnInfo = (PBUserReservationColumnInfo) realm.getSchema().getColumnInfo(PBUserReservation.class);
        long pkColumnKey = columnInfo.idColKey;
        PBUserReservation object = null;
        while (objects.hasNext()) {
            object = (PBUserReservation) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            Object primaryKeyValue = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$id();
            long rowIndex = Table.NO_MATCH;
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            // The key is cached before the field writes, as in the single-object form.
            cache.put(object, rowIndex);
            String realmGet$userId = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, rowIndex, false);
            }
            String realmGet$stopId = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$stopId();
            if (realmGet$stopId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stopIdColKey, rowIndex, realmGet$stopId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.stopIdColKey, rowIndex, false);
            }
            Integer realmGet$order = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$order();
            if (realmGet$order != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.orderColKey, rowIndex, realmGet$order, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.orderColKey, rowIndex, false);
            }
            Boolean realmGet$validated = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$validated();
            if (realmGet$validated != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.validatedColKey, rowIndex, realmGet$validated, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.validatedColKey, rowIndex, false);
            }
            String realmGet$estimatedArrival = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$estimatedArrival();
            if (realmGet$estimatedArrival != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.estimatedArrivalColKey, rowIndex, realmGet$estimatedArrival, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.estimatedArrivalColKey, rowIndex, false);
            }
            String realmGet$stopName = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$stopName();
            if (realmGet$stopName != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stopNameColKey, rowIndex, realmGet$stopName, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.stopNameColKey, rowIndex, false);
            }
            String realmGet$stopAddress = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$stopAddress();
            if (realmGet$stopAddress != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stopAddressColKey, rowIndex, realmGet$stopAddress, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.stopAddressColKey, rowIndex, false);
            }
            String realmGet$state = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$state();
            if (realmGet$state != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.stateColKey, rowIndex, realmGet$state, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.stateColKey, rowIndex, false);
            }
            String realmGet$skipReason = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$skipReason();
            if (realmGet$skipReason != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.skipReasonColKey, rowIndex, realmGet$skipReason, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.skipReasonColKey, rowIndex, false);
            }
            Integer realmGet$userQty = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$userQty();
            if (realmGet$userQty != null) {
                Table.nativeSetLong(tableNativePtr, columnInfo.userQtyColKey, rowIndex, realmGet$userQty, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userQtyColKey, rowIndex, false);
            }
            String realmGet$seat = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$seat();
            if (realmGet$seat != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.seatColKey, rowIndex, realmGet$seat, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.seatColKey, rowIndex, false);
            }
            String realmGet$direction = ((com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) object).realmGet$direction();
            if (realmGet$direction != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.directionColKey, rowIndex, realmGet$direction, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.directionColKey, rowIndex, false);
            }
        }
    }

    // Produces an unmanaged PBUserReservation holding the current values of a managed one, bounded
    // by depth. A null object, or a depth beyond maxDepth, gives null. The cache maps each managed
    // object to its copy and to the smallest depth at which it was seen. For example, an object
    // cached at depth 2 is refilled by a call at depth 1, which sets minDepth to 1, and a later
    // call at depth 3 returns it as it is.
    public static PBUserReservation createDetachedCopy(PBUserReservation realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = (CacheData) cache.get(realmObject);
        PBUserReservation unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PBUserReservation();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Seen before at this depth or a shallower one, so the copy made then is returned
                // without rereading the row.
                return (PBUserReservation)cachedObject.object;
            }
            unmanagedObject = (PBUserReservation) cachedObject.object;
            // Lowering minDepth here means a later call at this depth or deeper returns the
            // refilled copy.
            cachedObject.minDepth = currentDepth;
        }
        com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) unmanagedObject;
        com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Each value is read from the row through the managed getter and stored on the copy, so
        // the copy is a snapshot that does not follow later changes to the row.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
        unmanagedCopy.realmSet$stopId(realmSource.realmGet$stopId());
        unmanagedCopy.realmSet$order(realmSource.realmGet$order());
        unmanagedCopy.realmSet$validated(realmSource.realmGet$validated());
        unmanagedCopy.realmSet$estimatedArrival(realmSource.realmGet$estimatedArrival());
        unmanagedCopy.realmSet$stopName(realmSource.realmGet$stopName());
        unmanagedCopy.realmSet$stopAddress(realmSource.realmGet$stopAddress());
        unmanagedCopy.realmSet$state(realmSource.realmGet$state());
        unmanagedCopy.realmSet$skipReason(realmSource.realmGet$skipReason());
        unmanagedCopy.realmSet$userQty(realmSource.realmGet$userQty());
        unmanagedCopy.realmSet$seat(realmSource.realmGet$seat());
        unmanagedCopy.realmSet$direction(realmSource.realmGet$direction());
        return unmanagedObject;
    }

    // Overwrites the existing object behind realmObject with every value of newObject. All
    // thirteen values, the id included, are staged from the source getters. Null source values are
    // staged too, so they clear the matching columns. The proxy passed in is returned, now showing
    // the new values.
    static PBUserReservation update(Realm realm, PBUserReservationColumnInfo columnInfo, PBUserReservation realmObject, PBUserReservation newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface realmObjectCopy = (com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) realmObject;
        com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_PBUserReservationRealmProxyInterface) newObject;
        Table table = realm.getTable(PBUserReservation.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
        builder.addString(columnInfo.stopIdColKey, realmObjectSource.realmGet$stopId());
        builder.addInteger(columnInfo.orderColKey, realmObjectSource.realmGet$order());
        builder.addBoolean(columnInfo.validatedColKey, realmObjectSource.realmGet$validated());
        builder.addString(columnInfo.estimatedArrivalColKey, realmObjectSource.realmGet$estimatedArrival());
        builder.addString(columnInfo.stopNameColKey, realmObjectSource.realmGet$stopName());
        builder.addString(columnInfo.stopAddressColKey, realmObjectSource.realmGet$stopAddress());
        builder.addString(columnInfo.stateColKey, realmObjectSource.realmGet$state());
        builder.addString(columnInfo.skipReasonColKey, realmObjectSource.realmGet$skipReason());
        builder.addInteger(columnInfo.userQtyColKey, realmObjectSource.realmGet$userQty());
        builder.addString(columnInfo.seatColKey, realmObjectSource.realmGet$seat());
        builder.addString(columnInfo.directionColKey, realmObjectSource.realmGet$direction());

        // The builder is never given realmObject's key and works from the staged id. realmObject
        // must therefore be the row that carries newObject's id, which copyOrUpdate ensures by
        // finding it through that id.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PBUserReservation = proxy[");
        stringBuilder.append("{id:");
        // id is appended directly; StringBuilder writes a null as null, so the output looks the
        // same as for the other columns.
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userId:");
        stringBuilder.append(realmGet$userId() != null ? realmGet$userId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stopId:");
        stringBuilder.append(realmGet$stopId() != null ? realmGet$stopId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{order:");
        stringBuilder.append(realmGet$order() != null ? realmGet$order() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{validated:");
        stringBuilder.append(realmGet$validated() != null ? realmGet$validated() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{estimatedArrival:");
        stringBuilder.append(realmGet$estimatedArrival() != null ? realmGet$estimatedArrival() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stopName:");
        stringBuilder.append(realmGet$stopName() != null ? realmGet$stopName() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stopAddress:");
        stringBuilder.append(realmGet$stopAddress() != null ? realmGet$stopAddress() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{state:");
        stringBuilder.append(realmGet$state() != null ? realmGet$state() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{skipReason:");
        stringBuilder.append(realmGet$skipReason() != null ? realmGet$skipReason() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userQty:");
        stringBuilder.append(realmGet$userQty() != null ? realmGet$userQty() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{seat:");
        stringBuilder.append(realmGet$seat() != null ? realmGet$seat() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{direction:");
        stringBuilder.append(realmGet$direction() != null ? realmGet$direction() : "null");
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
        // Because of the getClass comparison, a proxy is never equal to an unmanaged
        // PBUserReservation, even one with identical values.
        if (o == null || getClass() != o.getClass()) return false;
        com_norbenia_pttools_data_models_PBUserReservationRealmProxy aPBUserReservation = (com_norbenia_pttools_data_models_PBUserReservationRealmProxy)o;

        BaseRealm otherRealm = aPBUserReservation.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Comparing version IDs separates otherwise identical proxies taken at different points in
        // the Realm's history, such as two frozen snapshots of one row.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName1 = proxyState.getRow$realm().getTable().getName();
        String tableName2 = aPBUserReservation.proxyState.getRow$realm().getTable().getName();
        if (tableName1 == null ? tableName2 != null : !tableName1.equals(tableName2)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aPBUserReservation.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    // Exposes the internal class name, which is the same string used as the schema entry and
    // returned by getSimpleClassName.
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "PBUserReservation";
    }
}
