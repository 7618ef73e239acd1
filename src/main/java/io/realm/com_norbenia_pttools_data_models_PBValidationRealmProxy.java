/*
 * Maps the PBValidation model onto a Realm table. Each instance is a managed proxy whose getters
 * and setters read and write one row through ProxyState, using column keys that
 * PBValidationColumnInfo resolves once per schema. Static helpers bring data into that table from
 * several sources: JSON objects, JSON streams, unmanaged objects (copy, copyOrUpdate, update) and
 * bulk insert or insertOrUpdate. createDetachedCopy turns a managed row back into a plain object.
 * Links to RealmFloatPair, ARUser, WBPBUser and PBValidationDniInfo are handled by calling those
 * types' proxy classes, and identity caches are passed down so that shared or cyclic objects are
 * written once. A proxy must get its Realm, row and column info from BaseRealm.objectContext
 * before it is constructed, and its setters behave differently while construction is still in
 * progress.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.norbenia.pttools.data.models.ARUser;
import com.norbenia.pttools.data.models.PBValidation;
import com.norbenia.pttools.data.models.PBValidationDniInfo;
import com.norbenia.pttools.data.models.RealmFloatPair;
import com.norbenia.pttools.data.models.WBPBUser;

import io.realm.exceptions.RealmException;
import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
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

/**
 * Managed form of PBValidation. Every realmGet$ and realmSet$ override goes to the backing row
 * through proxyState rather than to Java fields. equals, hashCode and toString are defined over
 * that row, so two proxies are compared by the row they point at, not by the values they hold.
 */
public class com_norbenia_pttools_data_models_PBValidationRealmProxy extends PBValidation
        implements RealmObjectProxy, com_norbenia_pttools_data_models_PBValidationRealmProxyInterface {

    /**
     * Holds the column key of each of the 35 persisted properties, looked up by name in the live
     * schema, so that accessors address columns directly instead of searching by name on every
     * call. The two copy overloads duplicate every key from another instance of this class, either
     * into a new instance or into this one.
     */
    static final class PBValidationColumnInfo extends ColumnInfo {

        /**
         * One key per property, declared in schema order. Each key is assigned in the schema
         * constructor and transferred in copy(ColumnInfo, ColumnInfo). A property added to the
         * model therefore needs a field here, a line in both of those methods and a matching entry
         * in createExpectedObjectSchemaInfo, or its column key stays at zero.
         */
        long idColKey;
        long validatedColKey;
        long reasonColKey;
        long departureIdColKey;
        long routeIdColKey;
        long userIdColKey;
        long communityIdColKey;
        long latitudeColKey;
        long longitudeColKey;
        long locColKey;
        long tokenColKey;
        long qrCodeColKey;
        long backCodeDNIColKey;
        long barCodeColKey;
        long customQRValidationColKey;
        long cardIdColKey;
        long createdAtColKey;
        long linkedAtColKey;
        long assignedSeatColKey;
        long remainingTicketsColKey;
        long latColKey;
        long lonColKey;
        long distanceColKey;
        long syncedColKey;
        long isDNIColKey;
        long isManualColKey;
        long isCustomColKey;
        long keyColKey;
        long valueColKey;
        long userColKey;
        long assistantIdColKey;
        long internalIdColKey;
        long externalUserDetailsColKey;
        long dniInfoColKey;
        long overrideColKey;

        /**
         * Resolves every key from the PBValidation class of the given schema. addColumnDetails
         * receives the same name twice because each property here is stored under its own field
         * name.
         */
        PBValidationColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 35 equals the number of addColumnDetails calls below and the
            // property count declared in createExpectedObjectSchemaInfo. Those three numbers must
            // change together.
            super(35);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PBValidation");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.validatedColKey = addColumnDetails("validated", "validated", objectSchemaInfo);
            this.reasonColKey = addColumnDetails("reason", "reason", objectSchemaInfo);
            this.departureIdColKey = addColumnDetails("departureId", "departureId", objectSchemaInfo);
            this.routeIdColKey = addColumnDetails("routeId", "routeId", objectSchemaInfo);
            this.userIdColKey = addColumnDetails("userId", "userId", objectSchemaInfo);
            this.communityIdColKey = addColumnDetails("communityId", "communityId", objectSchemaInfo);
            this.latitudeColKey = addColumnDetails("latitude", "latitude", objectSchemaInfo);
            this.longitudeColKey = addColumnDetails("longitude", "longitude", objectSchemaInfo);
            this.locColKey = addColumnDetails("loc", "loc", objectSchemaInfo);
            this.tokenColKey = addColumnDetails("token", "token", objectSchemaInfo);
            this.qrCodeColKey = addColumnDetails("qrCode", "qrCode", objectSchemaInfo);
            this.backCodeDNIColKey = addColumnDetails("backCodeDNI", "backCodeDNI", objectSchemaInfo);
            this.barCodeColKey = addColumnDetails("barCode", "barCode", objectSchemaInfo);
            this.customQRValidationColKey = addColumnDetails("customQRValidation", "customQRValidation", objectSchemaInfo);
            this.cardIdColKey = addColumnDetails("cardId", "cardId", objectSchemaInfo);
            this.createdAtColKey = addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
            this.linkedAtColKey = addColumnDetails("linkedAt", "linkedAt", objectSchemaInfo);
            this.assignedSeatColKey = addColumnDetails("assignedSeat", "assignedSeat", objectSchemaInfo);
            this.remainingTicketsColKey = addColumnDetails("remainingTickets", "remainingTickets", objectSchemaInfo);
            this.latColKey = addColumnDetails("lat", "lat", objectSchemaInfo);
            this.lonColKey = addColumnDetails("lon", "lon", objectSchemaInfo);
            this.distanceColKey = addColumnDetails("distance", "distance", objectSchemaInfo);
            this.syncedColKey = addColumnDetails("synced", "synced", objectSchemaInfo);
            this.isDNIColKey = addColumnDetails("isDNI", "isDNI", objectSchemaInfo);
            this.isManualColKey = addColumnDetails("isManual", "isManual", objectSchemaInfo);
            this.isCustomColKey = addColumnDetails("isCustom", "isCustom", objectSchemaInfo);
            this.keyColKey = addColumnDetails("key", "key", objectSchemaInfo);
            this.valueColKey = addColumnDetails("value", "value", objectSchemaInfo);
            this.userColKey = addColumnDetails("user", "user", objectSchemaInfo);
            this.assistantIdColKey = addColumnDetails("assistantId", "assistantId", objectSchemaInfo);
            this.internalIdColKey = addColumnDetails("internalId", "internalId", objectSchemaInfo);
            this.externalUserDetailsColKey = addColumnDetails("externalUserDetails", "externalUserDetails", objectSchemaInfo);
            this.dniInfoColKey = addColumnDetails("dniInfo", "dniInfo", objectSchemaInfo);
            this.overrideColKey = addColumnDetails("override", "override", objectSchemaInfo);
        }

        /**
         * Copy constructor. The superclass records the mutable flag from src, then copy(src, this)
         * duplicates all 35 keys. src must really be a PBValidationColumnInfo, or the cast inside
         * copy throws ClassCastException.
         */
        PBValidationColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets code holding only the ColumnInfo base type obtain an independent copy with the
         * requested mutability, without knowing this subclass.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PBValidationColumnInfo(this, mutable);
        }

        /**
         * Transfers every key field by field. Both arguments are cast to this class, so passing
         * the column info of another model class fails with ClassCastException instead of silently
         * copying unrelated keys.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PBValidationColumnInfo src = (PBValidationColumnInfo) rawSrc;
            final PBValidationColumnInfo dst = (PBValidationColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.validatedColKey = src.validatedColKey;
            dst.reasonColKey = src.reasonColKey;
            dst.departureIdColKey = src.departureIdColKey;
            dst.routeIdColKey = src.routeIdColKey;
            dst.userIdColKey = src.userIdColKey;
            dst.communityIdColKey = src.communityIdColKey;
            dst.latitudeColKey = src.latitudeColKey;
            dst.longitudeColKey = src.longitudeColKey;
            dst.locColKey = src.locColKey;
            dst.tokenColKey = src.tokenColKey;
            dst.qrCodeColKey = src.qrCodeColKey;
            dst.backCodeDNIColKey = src.backCodeDNIColKey;
            dst.barCodeColKey = src.barCodeColKey;
            dst.customQRValidationColKey = src.customQRValidationColKey;
            dst.cardIdColKey = src.cardIdColKey;
            dst.createdAtColKey = src.createdAtColKey;
            dst.linkedAtColKey = src.linkedAtColKey;
            dst.assignedSeatColKey = src.assignedSeatColKey;
            dst.remainingTicketsColKey = src.remainingTicketsColKey;
            dst.latColKey = src.latColKey;
            dst.lonColKey = src.lonColKey;
            dst.distanceColKey = src.distanceColKey;
            dst.syncedColKey = src.syncedColKey;
            dst.isDNIColKey = src.isDNIColKey;
            dst.isManualColKey = src.isManualColKey;
            dst.isCustomColKey = src.isCustomColKey;
            dst.keyColKey = src.keyColKey;
            dst.valueColKey = src.valueColKey;
            dst.userColKey = src.userColKey;
            dst.assistantIdColKey = src.assistantIdColKey;
            dst.internalIdColKey = src.internalIdColKey;
            dst.externalUserDetailsColKey = src.externalUserDetailsColKey;
            dst.dniInfoColKey = src.dniInfoColKey;
            dst.overrideColKey = src.overrideColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and shared by every caller. getExpectedObjectSchemaInfo
     * hands out this same instance instead of rebuilding the 35-property description each time.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();
    /**
     * Column keys for the Realm this proxy belongs to, taken from the object context in
     * realm$injectObjectContext. Every accessor indexes the row through these keys, so a proxy
     * used before injection fails with NullPointerException.
     */
    private PBValidationColumnInfo columnInfo;
    /**
     * Ties the proxy to its Realm, row, default-value flag and excluded fields. It stays null
     * until realm$injectObjectContext runs, and every accessor, hashCode and equals dereference
     * it.
     */
    private ProxyState<PBValidation> proxyState;
    /**
     * Caches the live wrapper around the reason string list. realmGet$reason builds it on first
     * use, and later calls return this same RealmList instance.
     */
    private RealmList<String> reasonRealmList;

    /**
     * The constructor body dereferences proxyState, so proxyState must already be set when the
     * body runs. In this file only realm$injectObjectContext assigns it, reading the context that
     * callers fill just before new. Marking construction finished switches every setter from
     * default-value mode to normal writes that check the Realm.
     */
    com_norbenia_pttools_data_models_PBValidationRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column info, default-value flag and excluded fields from the calling
     * thread's BaseRealm.objectContext into a fresh ProxyState. The early return makes a second
     * call a no-op, so a proxy can never be rebound to another row.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread and holds whatever was last set on it. That is why callers set
        // it immediately before constructing a proxy and clear it immediately after, in a finally
        // block where construction can fail.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PBValidationColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PBValidation>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key string from the bound row. checkIfValid runs first, as in every
     * accessor, so a Realm that can no longer be used fails there rather than inside the row
     * access.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * This setter never writes the primary key. During construction the value is dropped whether
     * or not defaults are accepted, because callers such as createObjectInternal and
     * OsObjectBuilder supply the key when the row is made. After construction every call throws
     * RealmException, so an id can only change by creating a different object.
     */
    @Override
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
        } else {
            // The Realm is checked before the primary-key message is raised, so a closed or
            // otherwise unusable Realm reports that problem first.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    /**
     * validated is a required boolean column, so the stored value is returned directly with no
     * null test.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$validated() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.validatedColKey);
    }

    /**
     * While under construction, the value is written only if the context accepts default values.
     * newProxyInstance and the lookup in copyOrUpdate set that flag to false, so default values
     * assigned while the object is built cannot overwrite data already stored in the row.
     */
    @Override
    public void realmSet$validated(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // Writes through the Table with a final argument of true, which marks the write as a
            // default value rather than an ordinary change to the row.
            row.getTable().setBoolean(columnInfo.validatedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        // Normal path once construction is finished: the Realm is checked, then the column is
        // written on the bound row.
        proxyState.getRow$realm().setBoolean(columnInfo.validatedColKey, value);
    }

    /**
     * Returns a live RealmList backed by the row's string list. The first call wraps the OsList
     * for the reason column and stores the wrapper in reasonRealmList. Later calls return that
     * same instance, so changes made through any returned reference are visible through all of
     * them.
     */
    @Override
    public RealmList<String> realmGet$reason() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (reasonRealmList != null) {
            return reasonRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.reasonColKey, RealmFieldType.STRING_LIST);
            reasonRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return reasonRealmList;
        }
    }

    /**
     * Replaces the whole string list. Existing entries are removed, then each element of value is
     * appended in order, with null elements kept as nulls. A null value leaves the list empty
     * rather than throwing. During construction the call is skipped when defaults are refused or
     * when reason is among the excluded fields, so a list supplied by JSON input is not replaced
     * by a default.
     */
    @Override
    public void realmSet$reason(RealmList<String> value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()
                    || proxyState.getExcludeFields$realm().contains("reason")) {
                return;
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.reasonColKey, RealmFieldType.STRING_LIST);
        // Clearing first makes this an assignment rather than an append. A stored list [a, b]
        // followed by setting [c] leaves exactly [c].
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (java.lang.String linkedObject : value) {
            if (linkedObject == null) {
                osList.addNull();
            } else {
                osList.addString(linkedObject);
            }
        }
    }

    /**
     * departureId is declared required in the schema, so unlike the optional columns it is read
     * without an isNull test.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$departureId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.departureIdColKey);
    }

    /**
     * departureId is required, so null throws IllegalArgumentException in both branches. During
     * construction the null test comes after the accept-default test, so a refused default is
     * dropped before its value is looked at. createOrUpdateUsingJsonObject forwards a JSON null
     * here, which makes this setter the place where such input fails.
     */
    @Override
    public void realmSet$departureId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'departureId' to null.");
            }
            row.getTable().setString(columnInfo.departureIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'departureId' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.departureIdColKey, value);
    }

    /**
     * Required string read straight from the row, like departureId.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$routeId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.routeIdColKey);
    }

    /**
     * Same rules as realmSet$departureId: routeId is required. Null is rejected both as a
     * construction default and as a later assignment, while a non-null value is written with the
     * default marker only during construction.
     */
    @Override
    public void realmSet$routeId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'routeId' to null.");
            }
            row.getTable().setString(columnInfo.routeIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'routeId' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.routeIdColKey, value);
    }

    /**
     * Required string, so no null test is made before returning it.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$userId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.userIdColKey);
    }

    /**
     * userId is required. A null value throws IllegalArgumentException whether it arrives as a
     * default during construction or as an ordinary assignment later. Note that this setter writes
     * a plain string column and does not touch the user link column, which realmSet$user handles.
     */
    @Override
    public void realmSet$userId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'userId' to null.");
            }
            row.getTable().setString(columnInfo.userIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'userId' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.userIdColKey, value);
    }

    /**
     * Required string read directly from its column.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$communityId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.communityIdColKey);
    }

    /**
     * communityId is required, so null throws IllegalArgumentException in both branches. Only a
     * value accepted as a construction default is written with the default marker set to true.
     */
    @Override
    public void realmSet$communityId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'communityId' to null.");
            }
            row.getTable().setString(columnInfo.communityIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'communityId' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.communityIdColKey, value);
    }

    /**
     * latitude is an optional double. Testing isNull first is what lets an empty cell come back as
     * null instead of a number.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$latitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.latitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.latitudeColKey);
    }

    /**
     * Nullable column: null clears the cell with setNull, and any other value is unboxed and
     * stored. For example, setting 12.5 stores 12.5, and setting null afterwards makes
     * realmGet$latitude return null.
     */
    @Override
    public void realmSet$latitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.latitudeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.latitudeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.latitudeColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.latitudeColKey, value);
    }

    /**
     * Optional double read with the same null-first test as latitude.
     */
    @Override
    @SuppressWarnings("cast")
    public Double realmGet$longitude() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.longitudeColKey)) {
            return null;
        }
        return (double) proxyState.getRow$realm().getDouble(columnInfo.longitudeColKey);
    }

    /**
     * Writes longitude with the same null handling as realmSet$latitude. During construction the
     * Table-level calls carry the default marker.
     */
    @Override
    public void realmSet$longitude(Double value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.longitudeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDouble(columnInfo.longitudeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.longitudeColKey);
            return;
        }
        proxyState.getRow$realm().setDouble(columnInfo.longitudeColKey, value);
    }

    /**
     * Follows the loc link column. An empty link yields null. Otherwise the linked RealmFloatPair
     * row is fetched by its object key through the Realm's get, with defaults refused and no
     * excluded fields.
     */
    @Override
    public RealmFloatPair realmGet$loc() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.locColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(RealmFloatPair.class, proxyState.getRow$realm().getLink(columnInfo.locColKey), false, Collections.<String>emptyList());
    }

    /**
     * During construction, an unmanaged RealmFloatPair is first copied into this Realm with
     * copyToRealm so the link can point at a real row. A refused default, or loc being among the
     * excluded fields, leaves the link untouched. After construction the value must already be a
     * managed object of this Realm, which checkValidObject enforces, and null clears the link.
     */
    @Override
    public void realmSet$loc(RealmFloatPair value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()
                    || proxyState.getExcludeFields$realm().contains("loc")) {
                return;
            }
            // Only unmanaged values are copied in. A value that is already managed is linked as it
            // is, after checkValidObject below has accepted it.
            if (value != null && !RealmObject.isManaged(value)) {
                value =  realm.copyToRealm(value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.locColKey);
                return;
            }
            proxyState.checkValidObject(value);
            // The link stores the target row's object key, read from the target's own proxy state,
            // which is why the value must be a managed proxy at this point.
            row.getTable().setLink(columnInfo.locColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.locColKey);
            return;
        }
        // checkValidObject rejects an object that does not belong to this Realm before its row key
        // is taken, so a link can only point into the same Realm.
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.locColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Required string read directly, with no isNull test.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$token() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.tokenColKey);
    }

    /**
     * token is required, so null throws IllegalArgumentException during construction and after it.
     * Non-null values take the Table path with the default marker only while the proxy is under
     * construction.
     */
    @Override
    public void realmSet$token(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'token' to null.");
            }
            row.getTable().setString(columnInfo.tokenColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'token' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.tokenColKey, value);
    }

    /**
     * Optional string. The row read returns it without a separate isNull test.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$qrCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.qrCodeColKey);
    }

    /**
     * qrCode is nullable: null clears the cell with setNull rather than throwing, which is how it
     * differs from the required string setters such as realmSet$token.
     */
    @Override
    public void realmSet$qrCode(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.qrCodeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.qrCodeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.qrCodeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.qrCodeColKey, value);
    }

    /**
     * Optional string read straight from the row.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$backCodeDNI() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.backCodeDNIColKey);
    }

    /**
     * Nullable string setter: null clears the column, and a non-null value is written. The
     * construction-time path uses the Table methods with the default marker set.
     */
    @Override
    public void realmSet$backCodeDNI(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.backCodeDNIColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.backCodeDNIColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.backCodeDNIColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.backCodeDNIColKey, value);
    }

    /**
     * Optional string read directly.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$barCode() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.barCodeColKey);
    }

    /**
     * barCode accepts null. A null value becomes setNull on the column, and anything else becomes
     * setString.
     */
    @Override
    public void realmSet$barCode(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.barCodeColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.barCodeColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.barCodeColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.barCodeColKey, value);
    }

    /**
     * Optional string read directly from its column.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$customQRValidation() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.customQRValidationColKey);
    }

    /**
     * Nullable string. The accept-default test is the only thing that can cause a value to be
     * ignored, and only while the proxy is under construction.
     */
    @Override
    public void realmSet$customQRValidation(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.customQRValidationColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.customQRValidationColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.customQRValidationColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.customQRValidationColKey, value);
    }

    /**
     * Optional string read directly.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$cardId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.cardIdColKey);
    }

    /**
     * cardId is nullable: null clears the cell, a string replaces it, with the default marker used
     * only during construction.
     */
    @Override
    public void realmSet$cardId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.cardIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.cardIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.cardIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.cardIdColKey, value);
    }

    /**
     * createdAt is an optional date. A null cell gives null; otherwise the stored timestamp comes
     * back as a java.util.Date.
     */
    @Override
    @SuppressWarnings("cast")
    public Date realmGet$createdAt() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.createdAtColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.createdAtColKey);
    }

    /**
     * Nullable date: null clears the column, and any Date is stored through setDate. The JSON
     * readers feed this setter both parsed strings and epoch-millisecond numbers.
     */
    @Override
    public void realmSet$createdAt(Date value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.createdAtColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.createdAtColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.createdAtColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.createdAtColKey, value);
    }

    /**
     * Optional date, read with the same null-first test as createdAt.
     */
    @Override
    @SuppressWarnings("cast")
    public Date realmGet$linkedAt() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.linkedAtColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.linkedAtColKey);
    }

    /**
     * Same handling as realmSet$createdAt: null clears linkedAt, a Date is written, and during
     * construction the default marker is set.
     */
    @Override
    public void realmSet$linkedAt(Date value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.linkedAtColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.linkedAtColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.linkedAtColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.linkedAtColKey, value);
    }

    /**
     * Required string read without a null test.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$assignedSeat() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.assignedSeatColKey);
    }

    /**
     * assignedSeat is required, so null throws IllegalArgumentException in both branches, exactly
     * as for the other required strings.
     */
    @Override
    public void realmSet$assignedSeat(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'assignedSeat' to null.");
            }
            row.getTable().setString(columnInfo.assignedSeatColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'assignedSeat' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.assignedSeatColKey, value);
    }

    /**
     * Stored in a 64-bit integer column and narrowed to int on read. Every value this class writes
     * comes from an int, so the narrowing gives back the same number for them.
     */
    @Override
    @SuppressWarnings("cast")
    public int realmGet$remainingTickets() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.remainingTicketsColKey);
    }

    /**
     * The int widens to long for the integer column. The column is required, so there is no null
     * path and no way to clear it.
     */
    @Override
    public void realmSet$remainingTickets(int value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.remainingTicketsColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.remainingTicketsColKey, value);
    }

    /**
     * lat is an optional float. The isNull test first is what lets an empty cell return null.
     */
    @Override
    @SuppressWarnings("cast")
    public Float realmGet$lat() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.latColKey)) {
            return null;
        }
        return (float) proxyState.getRow$realm().getFloat(columnInfo.latColKey);
    }

    /**
     * Nullable float: null clears the column, and any other value is stored as a float. The JSON
     * readers narrow doubles to float before calling this setter.
     */
    @Override
    public void realmSet$lat(Float value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.latColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setFloat(columnInfo.latColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.latColKey);
            return;
        }
        proxyState.getRow$realm().setFloat(columnInfo.latColKey, value);
    }

    /**
     * Optional float read with a null-first test.
     */
    @Override
    @SuppressWarnings("cast")
    public Float realmGet$lon() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.lonColKey)) {
            return null;
        }
        return (float) proxyState.getRow$realm().getFloat(columnInfo.lonColKey);
    }

    /**
     * Same rules as realmSet$lat, applied to the lon column.
     */
    @Override
    public void realmSet$lon(Float value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.lonColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setFloat(columnInfo.lonColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.lonColKey);
            return;
        }
        proxyState.getRow$realm().setFloat(columnInfo.lonColKey, value);
    }

    /**
     * Optional float read with a null-first test.
     */
    @Override
    @SuppressWarnings("cast")
    public Float realmGet$distance() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.distanceColKey)) {
            return null;
        }
        return (float) proxyState.getRow$realm().getFloat(columnInfo.distanceColKey);
    }

    /**
     * Nullable float setter for distance: null becomes setNull, and a number becomes setFloat.
     */
    @Override
    public void realmSet$distance(Float value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.distanceColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setFloat(columnInfo.distanceColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.distanceColKey);
            return;
        }
        proxyState.getRow$realm().setFloat(columnInfo.distanceColKey, value);
    }

    /**
     * Required boolean returned directly.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$synced() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.syncedColKey);
    }

    /**
     * Required boolean setter. There is no null case, so the only branch decision is whether the
     * proxy is still under construction.
     */
    @Override
    public void realmSet$synced(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.syncedColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.syncedColKey, value);
    }

    /**
     * Required boolean returned directly.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isDNI() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isDNIColKey);
    }

    /**
     * Same pattern as realmSet$synced: during construction the value is written with the default
     * marker only if defaults are accepted.
     */
    @Override
    public void realmSet$isDNI(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isDNIColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isDNIColKey, value);
    }

    /**
     * Required boolean returned directly.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isManual() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isManualColKey);
    }

    /**
     * Required boolean setter with no null path.
     */
    @Override
    public void realmSet$isManual(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isManualColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isManualColKey, value);
    }

    /**
     * Required boolean returned directly.
     */
    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isCustom() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isCustomColKey);
    }

    /**
     * Required boolean setter. After construction it checks the Realm and writes through the row.
     */
    @Override
    public void realmSet$isCustom(boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isCustomColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isCustomColKey, value);
    }

    /**
     * Optional string read directly.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$key() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.keyColKey);
    }

    /**
     * key is nullable, so null clears the column instead of throwing.
     */
    @Override
    public void realmSet$key(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.keyColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.keyColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.keyColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.keyColKey, value);
    }

    /**
     * Optional string read directly.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$value() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.valueColKey);
    }

    /**
     * The parameter is named value like in every other setter. Null clears this column, and a
     * string replaces it.
     */
    @Override
    public void realmSet$value(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.valueColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.valueColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.valueColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.valueColKey, value);
    }

    /**
     * Follows the user link. An empty link gives null; otherwise the linked ARUser row is fetched
     * by key, with defaults refused.
     */
    @Override
    public ARUser realmGet$user() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.userColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(ARUser.class, proxyState.getRow$realm().getLink(columnInfo.userColKey), false, Collections.<String>emptyList());
    }

    /**
     * Like realmSet$loc, except that an unmanaged ARUser is stored during construction with
     * copyToRealmOrUpdate. That call reuses and updates an ARUser row with the same primary key
     * instead of adding another. It is skipped when defaults are refused or user is excluded.
     * After construction only managed objects of this Realm are accepted, and null clears the
     * link.
     */
    @Override
    public void realmSet$user(ARUser value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()
                    || proxyState.getExcludeFields$realm().contains("user")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value =  realm.copyToRealmOrUpdate(value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.userColKey);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.userColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.userColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.userColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Optional string read directly.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$assistantId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.assistantIdColKey);
    }

    /**
     * Nullable string: null clears assistantId, a string replaces it.
     */
    @Override
    public void realmSet$assistantId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.assistantIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.assistantIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.assistantIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.assistantIdColKey, value);
    }

    /**
     * Optional string read directly.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$internalId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.internalIdColKey);
    }

    /**
     * Nullable string: null clears internalId, a string replaces it, with the default marker set
     * during construction.
     */
    @Override
    public void realmSet$internalId(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.internalIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.internalIdColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.internalIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.internalIdColKey, value);
    }

    /**
     * Follows the externalUserDetails link. An empty link gives null; otherwise the linked
     * WBPBUser row is fetched by key.
     */
    @Override
    public WBPBUser realmGet$externalUserDetails() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.externalUserDetailsColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(WBPBUser.class, proxyState.getRow$realm().getLink(columnInfo.externalUserDetailsColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same flow as realmSet$user. An unmanaged WBPBUser met during construction goes through
     * copyToRealmOrUpdate, so an existing row with its primary key is updated rather than
     * duplicated. After construction the object must already be a managed object of this Realm.
     */
    @Override
    public void realmSet$externalUserDetails(WBPBUser value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()
                    || proxyState.getExcludeFields$realm().contains("externalUserDetails")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value =  realm.copyToRealmOrUpdate(value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.externalUserDetailsColKey);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.externalUserDetailsColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.externalUserDetailsColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.externalUserDetailsColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Follows the dniInfo link and returns the linked PBValidationDniInfo, or null for an empty
     * link.
     */
    @Override
    public PBValidationDniInfo realmGet$dniInfo() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.dniInfoColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(PBValidationDniInfo.class, proxyState.getRow$realm().getLink(columnInfo.dniInfoColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same flow as realmSet$loc. An unmanaged PBValidationDniInfo met during construction is
     * copied with copyToRealm, not copyToRealmOrUpdate, and the call is skipped when dniInfo is
     * among the excluded fields.
     */
    @Override
    public void realmSet$dniInfo(PBValidationDniInfo value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()
                    || proxyState.getExcludeFields$realm().contains("dniInfo")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value =  realm.copyToRealm(value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.dniInfoColKey);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.dniInfoColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.dniInfoColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.dniInfoColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * override has three states: true, false, or null when the cell is empty. The null test is
     * needed to tell the last state apart from false.
     */
    @Override
    @SuppressWarnings("cast")
    public Boolean realmGet$override() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.overrideColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.overrideColKey);
    }

    /**
     * Nullable Boolean: null clears the column, and true or false is stored. This differs from the
     * four required boolean setters above, which have no null path.
     */
    @Override
    public void realmSet$override(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the field.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.overrideColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.overrideColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.overrideColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.overrideColKey, value);
    }

    /**
     * Declares the schema this class expects: 35 persisted properties and no computed ones. The
     * three booleans of addPersistedProperty are primary key, indexed and required. Only id is
     * primary key and indexed. The required flags match the setters: departureId, routeId, userId,
     * communityId, token, assignedSeat and the primitive columns reject null, while the boxed
     * numbers, dates and remaining strings accept it.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PBValidation", false, 35, 0);
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, true);
        builder.addPersistedProperty("", "validated", RealmFieldType.BOOLEAN, false, false, true);
        // A list of strings. The final false makes its elements nullable, which matches the
        // addNull calls in every list writer of this class.
        builder.addPersistedValueListProperty("", "reason", RealmFieldType.STRING_LIST, false);
        builder.addPersistedProperty("", "departureId", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "routeId", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "userId", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "communityId", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "latitude", RealmFieldType.DOUBLE, false, false, false);
        builder.addPersistedProperty("", "longitude", RealmFieldType.DOUBLE, false, false, false);
        // Link properties name their target class by its internal name. A link may be empty, which
        // is why the link setters can nullify it.
        builder.addPersistedLinkProperty("", "loc", RealmFieldType.OBJECT, "RealmFloatPair");
        builder.addPersistedProperty("", "token", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "qrCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "backCodeDNI", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "barCode", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "customQRValidation", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "cardId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "createdAt", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "linkedAt", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "assignedSeat", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "remainingTickets", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty("", "lat", RealmFieldType.FLOAT, false, false, false);
        builder.addPersistedProperty("", "lon", RealmFieldType.FLOAT, false, false, false);
        builder.addPersistedProperty("", "distance", RealmFieldType.FLOAT, false, false, false);
        builder.addPersistedProperty("", "synced", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "isDNI", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "isManual", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "isCustom", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "key", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "value", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("", "user", RealmFieldType.OBJECT, "ARUser");
        builder.addPersistedProperty("", "assistantId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "internalId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("", "externalUserDetails", RealmFieldType.OBJECT, "WBPBUser");
        builder.addPersistedLinkProperty("", "dniInfo", RealmFieldType.OBJECT, "PBValidationDniInfo");
        builder.addPersistedProperty("", "override", RealmFieldType.BOOLEAN, false, false, false);
        return builder.build();
    }

    /**
     * Returns the shared instance built when the class loads, not a new copy.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Creates column info bound to the given schema. The keys come from that schema, so column
     * info from one schema should not be used with a table from another.
     */
    public static PBValidationColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PBValidationColumnInfo(schemaInfo);
    }

    /**
     * Name of the model class as the schema knows it, matching the class name passed to the schema
     * builder.
     */
    public static String getSimpleClassName() {
        return "PBValidation";
    }

    /**
     * Exposes the internal class name as a compile-time constant for code that needs it without
     * calling getSimpleClassName.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "PBValidation";
    }

    /**
     * Builds or updates a managed PBValidation from a JSONObject. With update true, an existing
     * row whose id equals the JSON id is reused; otherwise a new row is created from the JSON id.
     * Every property present in the JSON is then written through the proxy setters, while absent
     * ones keep their stored or default values. Nested objects are created or updated by the
     * linked types' proxies with the same update flag. As with any Realm write, this needs an open
     * write transaction.
     */
    @SuppressWarnings("cast")
    public static PBValidation createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The capacity of 5 matches the five list and link fields that can be excluded below:
        // reason, loc, user, externalUserDetails and dniInfo.
        final List<String> excludeFields = new ArrayList<String>(5);
        PBValidation obj = null;
        if (update) {
            Table table = realm.getTable(PBValidation.class);
            PBValidationColumnInfo columnInfo = (PBValidationColumnInfo) realm.getSchema().getColumnInfo(PBValidation.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is true both for a missing key and for a JSON null. In either case
            // no lookup runs and rowIndex stays NO_MATCH, which leads to the creation path below.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy for the found row is built with defaults refused and no excluded
                // fields, so only values taken from the JSON change that row.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(PBValidation.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_norbenia_pttools_data_models_PBValidationRealmProxy();
                } finally {
                    // Cleared in finally so that a failure during construction does not leave this
                    // thread's context pointing at the row.
                    objectContext.clear();
                }
            }
        }
        // Creation path. List and link fields that the JSON supplies are excluded from default
        // initialisation, so defaults cannot create linked objects that the JSON values would
        // immediately replace.
        if (obj == null) {
            if (json.has("reason")) {
                excludeFields.add("reason");
            }
            if (json.has("loc")) {
                excludeFields.add("loc");
            }
            if (json.has("user")) {
                excludeFields.add("user");
            }
            if (json.has("externalUserDetails")) {
                excludeFields.add("externalUserDetails");
            }
            if (json.has("dniInfo")) {
                excludeFields.add("dniInfo");
            }
            // Only the presence of the id key decides between the two branches. A JSON null id is
            // passed on to createObjectInternal as a null primary key.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_norbenia_pttools_data_models_PBValidationRealmProxy) realm.createObjectInternal(PBValidation.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_norbenia_pttools_data_models_PBValidationRealmProxy) realm.createObjectInternal(PBValidation.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // Any JSON without an id key ends here. Without the key no lookup happened, so obj
                // is still null even when update is true.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // The setters are reached through the interface so the same code works whether obj came
        // from the lookup or from createObjectInternal.
        com_norbenia_pttools_data_models_PBValidationRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) obj;
        // Required booleans: an explicit JSON null throws instead of being stored, while an absent
        // key leaves the field untouched.
        if (json.has("validated")) {
            if (json.isNull("validated")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'validated' to null.");
            } else {
                objProxy.realmSet$validated((boolean) json.getBoolean("validated"));
            }
        }
        // The reason list is filled from the JSON by ProxyUtils, which is given the update flag
        // along with the key name.
        ProxyUtils.setRealmListWithJsonObject(realm, objProxy.realmGet$reason(), json, "reason", update);
        // For required strings a JSON null is forwarded to the setter, which throws
        // IllegalArgumentException. The failure therefore comes from realmSet$departureId, not
        // from this method.
        if (json.has("departureId")) {
            if (json.isNull("departureId")) {
                objProxy.realmSet$departureId(null);
            } else {
                objProxy.realmSet$departureId((String) json.getString("departureId"));
            }
        }
        // Required string; a JSON null reaches the setter and is rejected there.
        if (json.has("routeId")) {
            if (json.isNull("routeId")) {
                objProxy.realmSet$routeId(null);
            } else {
                objProxy.realmSet$routeId((String) json.getString("routeId"));
            }
        }
        // Required string, handled like departureId.
        if (json.has("userId")) {
            if (json.isNull("userId")) {
                objProxy.realmSet$userId(null);
            } else {
                objProxy.realmSet$userId((String) json.getString("userId"));
            }
        }
        // Required string, handled like departureId.
        if (json.has("communityId")) {
            if (json.isNull("communityId")) {
                objProxy.realmSet$communityId(null);
            } else {
                objProxy.realmSet$communityId((String) json.getString("communityId"));
            }
        }
        // Nullable numbers: a JSON null clears the column, and any other value is read with
        // getDouble.
        if (json.has("latitude")) {
            if (json.isNull("latitude")) {
                objProxy.realmSet$latitude(null);
            } else {
                objProxy.realmSet$latitude((double) json.getDouble("latitude"));
            }
        }
        if (json.has("longitude")) {
            if (json.isNull("longitude")) {
                objProxy.realmSet$longitude(null);
            } else {
                objProxy.realmSet$longitude((double) json.getDouble("longitude"));
            }
        }
        // A nested JSON object is first created or updated in its own table by the RealmFloatPair
        // proxy, then linked. The update flag is passed down unchanged, and a JSON null clears the
        // link.
        if (json.has("loc")) {
            if (json.isNull("loc")) {
                objProxy.realmSet$loc(null);
            } else {
                RealmFloatPair locObj = com_norbenia_pttools_data_models_RealmFloatPairRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("loc"), update);
                objProxy.realmSet$loc(locObj);
            }
        }
        // Required string; a JSON null is rejected by realmSet$token.
        if (json.has("token")) {
            if (json.isNull("token")) {
                objProxy.realmSet$token(null);
            } else {
                objProxy.realmSet$token((String) json.getString("token"));
            }
        }
        // Nullable string: a JSON null clears qrCode, and a string is written.
        if (json.has("qrCode")) {
            if (json.isNull("qrCode")) {
                objProxy.realmSet$qrCode(null);
            } else {
                objProxy.realmSet$qrCode((String) json.getString("qrCode"));
            }
        }
        if (json.has("backCodeDNI")) {
            if (json.isNull("backCodeDNI")) {
                objProxy.realmSet$backCodeDNI(null);
            } else {
                objProxy.realmSet$backCodeDNI((String) json.getString("backCodeDNI"));
            }
        }
        if (json.has("barCode")) {
            if (json.isNull("barCode")) {
                objProxy.realmSet$barCode(null);
            } else {
                objProxy.realmSet$barCode((String) json.getString("barCode"));
            }
        }
        if (json.has("customQRValidation")) {
            if (json.isNull("customQRValidation")) {
                objProxy.realmSet$customQRValidation(null);
            } else {
                objProxy.realmSet$customQRValidation((String) json.getString("customQRValidation"));
            }
        }
        if (json.has("cardId")) {
            if (json.isNull("cardId")) {
                objProxy.realmSet$cardId(null);
            } else {
                objProxy.realmSet$cardId((String) json.getString("cardId"));
            }
        }
        // Dates accept two JSON forms: a string parsed by JsonUtils.stringToDate, or a number
        // taken as milliseconds since the epoch. For example, 1500 gives a Date 1.5 seconds after
        // the epoch.
        if (json.has("createdAt")) {
            if (json.isNull("createdAt")) {
                objProxy.realmSet$createdAt(null);
            } else {
                Object timestamp = json.get("createdAt");
                if (timestamp instanceof String) {
                    objProxy.realmSet$createdAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$createdAt(new Date(json.getLong("createdAt")));
                }
            }
        }
        // Same two date forms as createdAt.
        if (json.has("linkedAt")) {
            if (json.isNull("linkedAt")) {
                objProxy.realmSet$linkedAt(null);
            } else {
                Object timestamp = json.get("linkedAt");
                if (timestamp instanceof String) {
                    objProxy.realmSet$linkedAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$linkedAt(new Date(json.getLong("linkedAt")));
                }
            }
        }
        // Required string; a JSON null is rejected by realmSet$assignedSeat.
        if (json.has("assignedSeat")) {
            if (json.isNull("assignedSeat")) {
                objProxy.realmSet$assignedSeat(null);
            } else {
                objProxy.realmSet$assignedSeat((String) json.getString("assignedSeat"));
            }
        }
        // getInt converts the JSON value to int. A null is refused here directly because the
        // column holds a primitive.
        if (json.has("remainingTickets")) {
            if (json.isNull("remainingTickets")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'remainingTickets' to null.");
            } else {
                objProxy.realmSet$remainingTickets((int) json.getInt("remainingTickets"));
            }
        }
        // The JSON number is read as a double and narrowed to float, so 0.1 is stored as the
        // nearest float, about 0.100000001.
        if (json.has("lat")) {
            if (json.isNull("lat")) {
                objProxy.realmSet$lat(null);
            } else {
                objProxy.realmSet$lat((float) json.getDouble("lat"));
            }
        }
        if (json.has("lon")) {
            if (json.isNull("lon")) {
                objProxy.realmSet$lon(null);
            } else {
                objProxy.realmSet$lon((float) json.getDouble("lon"));
            }
        }
        if (json.has("distance")) {
            if (json.isNull("distance")) {
                objProxy.realmSet$distance(null);
            } else {
                objProxy.realmSet$distance((float) json.getDouble("distance"));
            }
        }
        // Required booleans all follow the validated pattern: an explicit null throws, an absent
        // key is ignored.
        if (json.has("synced")) {
            if (json.isNull("synced")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'synced' to null.");
            } else {
                objProxy.realmSet$synced((boolean) json.getBoolean("synced"));
            }
        }
        if (json.has("isDNI")) {
            if (json.isNull("isDNI")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isDNI' to null.");
            } else {
                objProxy.realmSet$isDNI((boolean) json.getBoolean("isDNI"));
            }
        }
        if (json.has("isManual")) {
            if (json.isNull("isManual")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isManual' to null.");
            } else {
                objProxy.realmSet$isManual((boolean) json.getBoolean("isManual"));
            }
        }
        if (json.has("isCustom")) {
            if (json.isNull("isCustom")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isCustom' to null.");
            } else {
                objProxy.realmSet$isCustom((boolean) json.getBoolean("isCustom"));
            }
        }
        if (json.has("key")) {
            if (json.isNull("key")) {
                objProxy.realmSet$key(null);
            } else {
                objProxy.realmSet$key((String) json.getString("key"));
            }
        }
        if (json.has("value")) {
            if (json.isNull("value")) {
                objProxy.realmSet$value(null);
            } else {
                objProxy.realmSet$value((String) json.getString("value"));
            }
        }
        // A nested user object is created or updated by the ARUser proxy with the same update
        // flag, then linked through realmSet$user.
        if (json.has("user")) {
            if (json.isNull("user")) {
                objProxy.realmSet$user(null);
            } else {
                ARUser userObj = com_norbenia_pttools_data_models_ARUserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("user"), update);
                objProxy.realmSet$user(userObj);
            }
        }
        if (json.has("assistantId")) {
            if (json.isNull("assistantId")) {
                objProxy.realmSet$assistantId(null);
            } else {
                objProxy.realmSet$assistantId((String) json.getString("assistantId"));
            }
        }
        if (json.has("internalId")) {
            if (json.isNull("internalId")) {
                objProxy.realmSet$internalId(null);
            } else {
                objProxy.realmSet$internalId((String) json.getString("internalId"));
            }
        }
        // Nested WBPBUser handled like user: created or updated in its own table first, then
        // linked.
        if (json.has("externalUserDetails")) {
            if (json.isNull("externalUserDetails")) {
                objProxy.realmSet$externalUserDetails(null);
            } else {
                WBPBUser externalUserDetailsObj = com_norbenia_pttools_data_models_WBPBUserRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("externalUserDetails"), update);
                objProxy.realmSet$externalUserDetails(externalUserDetailsObj);
            }
        }
        // Nested PBValidationDniInfo handled the same way, through its own proxy class.
        if (json.has("dniInfo")) {
            if (json.isNull("dniInfo")) {
                objProxy.realmSet$dniInfo(null);
            } else {
                PBValidationDniInfo dniInfoObj = com_norbenia_pttools_data_models_PBValidationDniInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("dniInfo"), update);
                objProxy.realmSet$dniInfo(dniInfoObj);
            }
        }
        // Nullable Boolean: a JSON null clears override, while true or false is stored.
        if (json.has("override")) {
            if (json.isNull("override")) {
                objProxy.realmSet$override(null);
            } else {
                objProxy.realmSet$override((boolean) json.getBoolean("override"));
            }
        }
        // Returns the proxy bound to the created or matched row, not a detached copy.
        return obj;
    }

    /**
     * Reads one JSON object from a streaming reader into an unmanaged PBValidation, then stores it
     * with copyToRealmOrUpdate, so an existing row with the same id is updated. Names may come in
     * any order, and unknown names are skipped. The id must appear somewhere in the object,
     * possibly as null; otherwise IllegalArgumentException is raised after the whole object has
     * been read.
     */
    @SuppressWarnings("cast")
    public static PBValidation createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        boolean jsonHasPrimaryKey = false;
        // Values are gathered on a plain object first, so nothing of this object is stored until
        // the whole JSON object has been read without error.
        final PBValidation obj = new PBValidation();
        final com_norbenia_pttools_data_models_PBValidationRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // Set whether the id was a value or a null. Only a complete absence of the id is
                // fatal.
                jsonHasPrimaryKey = true;
            } else if (name.equals("validated")) {
                // Required booleans reject a JSON null. The exception leaves the loop early, so
                // the final copyToRealmOrUpdate is never reached.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'validated' to null.");
                } else {
                    objProxy.realmSet$validated((boolean) reader.nextBoolean());
                }
            } else if (name.equals("reason")) {
                // ProxyUtils reads the array from the stream into a list, which replaces reason on
                // the unmanaged object.
                objProxy.realmSet$reason(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else if (name.equals("departureId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$departureId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$departureId(null);
                }
            } else if (name.equals("routeId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$routeId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$routeId(null);
                }
            } else if (name.equals("userId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$userId(null);
                }
            } else if (name.equals("communityId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$communityId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$communityId(null);
                }
            } else if (name.equals("latitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$latitude((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$latitude(null);
                }
            } else if (name.equals("longitude")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$longitude((double) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$longitude(null);
                }
            } else if (name.equals("loc")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$loc(null);
                } else {
                    // The nested object is read from the same reader by the RealmFloatPair proxy,
                    // which consumes it completely before this loop reads the next name.
                    RealmFloatPair locObj = com_norbenia_pttools_data_models_RealmFloatPairRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$loc(locObj);
                }
            } else if (name.equals("token")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$token((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$token(null);
                }
            } else if (name.equals("qrCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$qrCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$qrCode(null);
                }
            } else if (name.equals("backCodeDNI")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$backCodeDNI((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$backCodeDNI(null);
                }
            } else if (name.equals("barCode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$barCode((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$barCode(null);
                }
            } else if (name.equals("customQRValidation")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$customQRValidation((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$customQRValidation(null);
                }
            } else if (name.equals("cardId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$cardId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$cardId(null);
                }
            } else if (name.equals("createdAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$createdAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Numbers are milliseconds since the epoch. Only values above -1 are applied,
                    // so a negative number such as -1 consumes the token but leaves createdAt as
                    // it was on the new object.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$createdAt(new Date(timestamp));
                    }
                } else {
                    // Any other token is read as a string and parsed by JsonUtils.stringToDate.
                    objProxy.realmSet$createdAt((Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("linkedAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$linkedAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Same rule as createdAt: a negative number is read but not applied.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$linkedAt(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$linkedAt((Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("assignedSeat")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$assignedSeat((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$assignedSeat(null);
                }
            } else if (name.equals("remainingTickets")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'remainingTickets' to null.");
                } else {
                    // nextInt reads the number as an int. A JSON null was refused just above
                    // because the column is a primitive.
                    objProxy.realmSet$remainingTickets((int) reader.nextInt());
                }
            } else if (name.equals("lat")) {
                if (reader.peek() != JsonToken.NULL) {
                    // Read as a double and narrowed to float, as in the JSONObject path.
                    objProxy.realmSet$lat((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lat(null);
                }
            } else if (name.equals("lon")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$lon((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$lon(null);
                }
            } else if (name.equals("distance")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$distance((float) reader.nextDouble());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$distance(null);
                }
            } else if (name.equals("synced")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'synced' to null.");
                } else {
                    objProxy.realmSet$synced((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isDNI")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isDNI' to null.");
                } else {
                    objProxy.realmSet$isDNI((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isManual")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isManual' to null.");
                } else {
                    objProxy.realmSet$isManual((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isCustom")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isCustom' to null.");
                } else {
                    objProxy.realmSet$isCustom((boolean) reader.nextBoolean());
                }
            } else if (name.equals("key")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$key((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$key(null);
                }
            } else if (name.equals("value")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$value((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$value(null);
                }
            } else if (name.equals("user")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$user(null);
                } else {
                    // A nested ARUser is read from the same reader by its proxy class and then set
                    // on the unmanaged object.
                    ARUser userObj = com_norbenia_pttools_data_models_ARUserRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$user(userObj);
                }
            } else if (name.equals("assistantId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$assistantId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$assistantId(null);
                }
            } else if (name.equals("internalId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$internalId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$internalId(null);
                }
            } else if (name.equals("externalUserDetails")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$externalUserDetails(null);
                } else {
                    WBPBUser externalUserDetailsObj = com_norbenia_pttools_data_models_WBPBUserRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$externalUserDetails(externalUserDetailsObj);
                }
            } else if (name.equals("dniInfo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$dniInfo(null);
                } else {
                    PBValidationDniInfo dniInfoObj = com_norbenia_pttools_data_models_PBValidationDniInfoRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$dniInfo(dniInfoObj);
                }
            } else if (name.equals("override")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$override((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$override(null);
                }
            } else {
                // Unknown names are skipped together with their values, including whole nested
                // objects or arrays, so extra JSON keys do not fail the read.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs only after endObject, so a missing id is reported once the entire object
        // has been consumed from the reader.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Stores the whole object, with its nested links, in one call and returns the managed
        // result.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy. The context supplies the Realm, row and column info
     * that the constructor reads. Clearing it afterwards stops later constructions on this thread
     * from picking up the same row.
     */
    static com_norbenia_pttools_data_models_PBValidationRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(PBValidation.class), false, Collections.<String> emptyList());
        io.realm.com_norbenia_pttools_data_models_PBValidationRealmProxy obj = new io.realm.com_norbenia_pttools_data_models_PBValidationRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Entry point for copying an object into this Realm. A live proxy from another thread's Realm
     * is rejected, and one already belonging to a Realm at the same path is returned as it is.
     * Otherwise the cache is consulted. With update true, the row with the same id is looked up: a
     * match goes to update, which overwrites that row, and no match falls back to copy, which
     * creates a new row.
     */
    public static PBValidation copyOrUpdate(Realm realm, PBValidationColumnInfo columnInfo, PBValidation object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this block and are treated like unmanaged input, so their values are
        // copied into new or matched rows.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A matching file path means the object already lives in this Realm's file, so no
                // copy is made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects already handled in this copy run to their managed
        // counterparts, so an object reached twice, or through a cycle, maps to a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PBValidation) cachedRealmObject;
        }

        com_norbenia_pttools_data_models_PBValidationRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(PBValidation.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = table.findFirstString(pkColumnKey, ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                // No row has this id, so the update request falls back to creating a row through
                // copy.
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_norbenia_pttools_data_models_PBValidationRealmProxy();
                    // Cached before update runs, so linked objects that lead back to this one
                    // resolve to this proxy instead of recursing again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        if (canUpdate) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row from a source object and returns its proxy. Plain fields go into an
     * OsObjectBuilder and become a row in one createNewObject call. Links are set afterwards: each
     * one reuses a cached managed object or is copied with the linked type's copyOrUpdate, using
     * the same update flag.
     */
    public static PBValidation copy(Realm realm, PBValidationColumnInfo columnInfo, PBValidation newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PBValidation) cachedRealmObject;
        }

        com_norbenia_pttools_data_models_PBValidationRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) newObject;

        Table table = realm.getTable(PBValidation.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addBoolean(columnInfo.validatedColKey, realmObjectSource.realmGet$validated());
        // The whole reason list is handed to the builder along with the other plain values, so the
        // new row receives it in the same createNewObject call.
        builder.addStringList(columnInfo.reasonColKey, realmObjectSource.realmGet$reason());
        builder.addString(columnInfo.departureIdColKey, realmObjectSource.realmGet$departureId());
        builder.addString(columnInfo.routeIdColKey, realmObjectSource.realmGet$routeId());
        builder.addString(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
        builder.addString(columnInfo.communityIdColKey, realmObjectSource.realmGet$communityId());
        builder.addDouble(columnInfo.latitudeColKey, realmObjectSource.realmGet$latitude());
        builder.addDouble(columnInfo.longitudeColKey, realmObjectSource.realmGet$longitude());
        builder.addString(columnInfo.tokenColKey, realmObjectSource.realmGet$token());
        builder.addString(columnInfo.qrCodeColKey, realmObjectSource.realmGet$qrCode());
        builder.addString(columnInfo.backCodeDNIColKey, realmObjectSource.realmGet$backCodeDNI());
        builder.addString(columnInfo.barCodeColKey, realmObjectSource.realmGet$barCode());
        builder.addString(columnInfo.customQRValidationColKey, realmObjectSource.realmGet$customQRValidation());
        builder.addString(columnInfo.cardIdColKey, realmObjectSource.realmGet$cardId());
        builder.addDate(columnInfo.createdAtColKey, realmObjectSource.realmGet$createdAt());
        builder.addDate(columnInfo.linkedAtColKey, realmObjectSource.realmGet$linkedAt());
        builder.addString(columnInfo.assignedSeatColKey, realmObjectSource.realmGet$assignedSeat());
        builder.addInteger(columnInfo.remainingTicketsColKey, realmObjectSource.realmGet$remainingTickets());
        builder.addFloat(columnInfo.latColKey, realmObjectSource.realmGet$lat());
        builder.addFloat(columnInfo.lonColKey, realmObjectSource.realmGet$lon());
        builder.addFloat(columnInfo.distanceColKey, realmObjectSource.realmGet$distance());
        builder.addBoolean(columnInfo.syncedColKey, realmObjectSource.realmGet$synced());
        builder.addBoolean(columnInfo.isDNIColKey, realmObjectSource.realmGet$isDNI());
        builder.addBoolean(columnInfo.isManualColKey, realmObjectSource.realmGet$isManual());
        builder.addBoolean(columnInfo.isCustomColKey, realmObjectSource.realmGet$isCustom());
        builder.addString(columnInfo.keyColKey, realmObjectSource.realmGet$key());
        builder.addString(columnInfo.valueColKey, realmObjectSource.realmGet$value());
        builder.addString(columnInfo.assistantIdColKey, realmObjectSource.realmGet$assistantId());
        builder.addString(columnInfo.internalIdColKey, realmObjectSource.realmGet$internalId());
        builder.addBoolean(columnInfo.overrideColKey, realmObjectSource.realmGet$override());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        com_norbenia_pttools_data_models_PBValidationRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmFloatPair loc = realmObjectSource.realmGet$loc();
        // Links are set through the new proxy's own setters, so each target goes through
        // checkValidObject before it is linked.
        if (loc == null) {
            realmObjectCopy.realmSet$loc(null);
        } else {
            RealmFloatPair cachelocObj = (RealmFloatPair) cache.get(loc);
            if (cachelocObj != null) {
                realmObjectCopy.realmSet$loc(cachelocObj);
            } else {
                realmObjectCopy.realmSet$loc(com_norbenia_pttools_data_models_RealmFloatPairRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_RealmFloatPairRealmProxy.RealmFloatPairColumnInfo) realm.getSchema().getColumnInfo(RealmFloatPair.class), loc, update, cache, flags));
            }
        }

        // Same three-way choice for user: clear the link, reuse the cached managed ARUser, or copy
        // it with the ARUser proxy's copyOrUpdate.
        ARUser user = realmObjectSource.realmGet$user();
        if (user == null) {
            realmObjectCopy.realmSet$user(null);
        } else {
            ARUser cacheuserObj = (ARUser) cache.get(user);
            if (cacheuserObj != null) {
                realmObjectCopy.realmSet$user(cacheuserObj);
            } else {
                realmObjectCopy.realmSet$user(com_norbenia_pttools_data_models_ARUserRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_ARUserRealmProxy.ARUserColumnInfo) realm.getSchema().getColumnInfo(ARUser.class), user, update, cache, flags));
            }
        }

        // Same three-way choice for externalUserDetails, using the WBPBUser proxy class.
        WBPBUser externalUserDetails = realmObjectSource.realmGet$externalUserDetails();
        if (externalUserDetails == null) {
            realmObjectCopy.realmSet$externalUserDetails(null);
        } else {
            WBPBUser cacheexternalUserDetailsObj = (WBPBUser) cache.get(externalUserDetails);
            if (cacheexternalUserDetailsObj != null) {
                realmObjectCopy.realmSet$externalUserDetails(cacheexternalUserDetailsObj);
            } else {
                realmObjectCopy.realmSet$externalUserDetails(com_norbenia_pttools_data_models_WBPBUserRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_WBPBUserRealmProxy.WBPBUserColumnInfo) realm.getSchema().getColumnInfo(WBPBUser.class), externalUserDetails, update, cache, flags));
            }
        }

        // Same three-way choice for dniInfo, using the PBValidationDniInfo proxy class.
        PBValidationDniInfo dniInfo = realmObjectSource.realmGet$dniInfo();
        if (dniInfo == null) {
            realmObjectCopy.realmSet$dniInfo(null);
        } else {
            PBValidationDniInfo cachednotification = (PBValidationDniInfo) cache.get(dniInfo);
            if (cachednotification != null) {
                realmObjectCopy.realmSet$dniInfo(cachednotification);
            } else {
                realmObjectCopy.realmSet$dniInfo(com_norbenia_pttools_data_models_PBValidationDniInfoRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBValidationDniInfoRealmProxy.PBValidationDniInfoColumnInfo) realm.getSchema().getColumnInfo(PBValidationDniInfo.class), dniInfo, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one object and its links straight into the table, without creating proxies, and
     * returns the row key. An object already managed by a Realm at this path is not rewritten; its
     * existing key is returned. A row is created from the id, and an existing row with that id
     * makes throwDuplicatePrimaryKeyException raise, so insert never overwrites anything. Null
     * optional fields and links are skipped, leaving the new row's defaults in place.
     */
    public static long insert(Realm realm, PBValidation object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PBValidation.class);
        long tableNativePtr = table.getNativePtr();
        PBValidationColumnInfo columnInfo = (PBValidationColumnInfo) realm.getSchema().getColumnInfo(PBValidation.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$id();
        // A null id skips the lookup and goes straight to row creation with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before any link is written, so a chain of links that leads back here reuses this
        // row key instead of inserting the object again.
        cache.put(object, rowIndex);
        // The trailing false on each native write marks it as an ordinary value rather than a
        // default.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.validatedColKey, rowIndex, ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$validated(), false);

        RealmList<String> reasonList = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$reason();
        if (reasonList != null) {
            // Items are appended to the new row's list in iteration order, nulls included. A null
            // source list leaves the stored list empty.
            OsList reasonOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.reasonColKey);
            for (java.lang.String reasonItem : reasonList) {
                if (reasonItem == null) {
                    reasonOsList.addNull();
                } else {
                    reasonOsList.addString(reasonItem);
                }
            }
        }

        String realmGet$departureId = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$departureId();
        if (realmGet$departureId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.departureIdColKey, rowIndex, realmGet$departureId, false);
        }
        String realmGet$routeId = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$routeId();
        if (realmGet$routeId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.routeIdColKey, rowIndex, realmGet$routeId, false);
        }
        String realmGet$userId = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
        }
        String realmGet$communityId = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$communityId();
        if (realmGet$communityId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.communityIdColKey, rowIndex, realmGet$communityId, false);
        }
        Double realmGet$latitude = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$latitude();
        if (realmGet$latitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeColKey, rowIndex, realmGet$latitude, false);
        }
        Double realmGet$longitude = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$longitude();
        if (realmGet$longitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeColKey, rowIndex, realmGet$longitude, false);
        }

        RealmFloatPair locObj = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$loc();
        if (locObj != null) {
            // Reuses the row already written for this linked object in this run; otherwise the
            // object is inserted first and the link points at the returned key.
            Long cachelocObj = cache.get(locObj);
            if (cachelocObj == null) {
                cachelocObj = com_norbenia_pttools_data_models_RealmFloatPairRealmProxy.insert(realm, locObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.locColKey, rowIndex, cachelocObj, false);
        }
        String realmGet$token = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$token();
        if (realmGet$token != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tokenColKey, rowIndex, realmGet$token, false);
        }
        String realmGet$qrCode = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$qrCode();
        if (realmGet$qrCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.qrCodeColKey, rowIndex, realmGet$qrCode, false);
        }
        String realmGet$backCodeDNI = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$backCodeDNI();
        if (realmGet$backCodeDNI != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.backCodeDNIColKey, rowIndex, realmGet$backCodeDNI, false);
        }
        String realmGet$barCode = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$barCode();
        if (realmGet$barCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.barCodeColKey, rowIndex, realmGet$barCode, false);
        }
        String realmGet$customQRValidation = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$customQRValidation();
        if (realmGet$customQRValidation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customQRValidationColKey, rowIndex, realmGet$customQRValidation, false);
        }
        String realmGet$cardId = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$cardId();
        if (realmGet$cardId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cardIdColKey, rowIndex, realmGet$cardId, false);
        }
        Date realmGet$createdAt = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$createdAt();
        if (realmGet$createdAt != null) {
            // Dates are stored through getTime, as milliseconds since the epoch.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt.getTime(), false);
        }
        Date realmGet$linkedAt = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$linkedAt();
        if (realmGet$linkedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.linkedAtColKey, rowIndex, realmGet$linkedAt.getTime(), false);
        }
        String realmGet$assignedSeat = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$assignedSeat();
        if (realmGet$assignedSeat != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.assignedSeatColKey, rowIndex, realmGet$assignedSeat, false);
        }
        // Primitive columns are always written, since there is no null value to skip.
        Table.nativeSetLong(tableNativePtr, columnInfo.remainingTicketsColKey, rowIndex, ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$remainingTickets(), false);
        Float realmGet$lat = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$lat();
        if (realmGet$lat != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.latColKey, rowIndex, realmGet$lat, false);
        }
        Float realmGet$lon = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$lon();
        if (realmGet$lon != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.lonColKey, rowIndex, realmGet$lon, false);
        }
        Float realmGet$distance = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$distance();
        if (realmGet$distance != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.distanceColKey, rowIndex, realmGet$distance, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.syncedColKey, rowIndex, ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$synced(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDNIColKey, rowIndex, ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$isDNI(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isManualColKey, rowIndex, ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$isManual(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCustomColKey, rowIndex, ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$isCustom(), false);
        String realmGet$key = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColKey, rowIndex, realmGet$key, false);
        }
        String realmGet$value = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$value();
        if (realmGet$value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.valueColKey, rowIndex, realmGet$value, false);
        }

        // Linked ARUser rows are found in the same cache or inserted through the ARUser proxy's
        // insert, which applies its own duplicate rules.
        ARUser userObj = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$user();
        if (userObj != null) {
            Long cacheuserObj = cache.get(userObj);
            if (cacheuserObj == null) {
                cacheuserObj = com_norbenia_pttools_data_models_ARUserRealmProxy.insert(realm, userObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.userColKey, rowIndex, cacheuserObj, false);
        }
        String realmGet$assistantId = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$assistantId();
        if (realmGet$assistantId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.assistantIdColKey, rowIndex, realmGet$assistantId, false);
        }
        String realmGet$internalId = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$internalId();
        if (realmGet$internalId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.internalIdColKey, rowIndex, realmGet$internalId, false);
        }

        WBPBUser externalUserDetailsObj = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$externalUserDetails();
        if (externalUserDetailsObj != null) {
            Long cacheexternalUserDetailsObj = cache.get(externalUserDetailsObj);
            if (cacheexternalUserDetailsObj == null) {
                cacheexternalUserDetailsObj = com_norbenia_pttools_data_models_WBPBUserRealmProxy.insert(realm, externalUserDetailsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.externalUserDetailsColKey, rowIndex, cacheexternalUserDetailsObj, false);
        }

        PBValidationDniInfo dniInfoObj = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$dniInfo();
        if (dniInfoObj != null) {
            Long cachedniInfoObj = cache.get(dniInfoObj);
            if (cachedniInfoObj == null) {
                cachedniInfoObj = com_norbenia_pttools_data_models_PBValidationDniInfoRealmProxy.insert(realm, dniInfoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.dniInfoColKey, rowIndex, cachedniInfoObj, false);
        }
        Boolean realmGet$override = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$override();
        if (realmGet$override != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.overrideColKey, rowIndex, realmGet$override, false);
        }
        return rowIndex;
    }

    /**
     * Inserts every PBValidation from the iterator, sharing one table handle and one column info
     * lookup. Objects already in the cache are skipped, so a duplicate within the batch is written
     * once. Objects managed by a Realm at this path only have their key recorded. Every other
     * object follows the same steps as the single-object insert, including the duplicate-key
     * exception.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PBValidation.class);
        long tableNativePtr = table.getNativePtr();
        PBValidationColumnInfo columnInfo = (PBValidationColumnInfo) realm.getSchema().getColumnInfo(PBValidation.class);
        long pkColumnKey = columnInfo.idColKey;
        PBValidation object = null;
        while (objects.hasNext()) {
            object = (PBValidation) objects.next();
            // An object already handled, whether earlier in this batch or as a link of an earlier
            // object, is not written again.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Recording the key lets later objects in the batch that link to this one
                    // reuse it.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // A duplicate id raises an exception partway through the batch. Rows written for
                // earlier objects in the batch remain in the open transaction.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.validatedColKey, rowIndex, ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$validated(), false);

            RealmList<String> reasonList = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$reason();
            if (reasonList != null) {
                OsList reasonOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.reasonColKey);
                for (java.lang.String reasonItem : reasonList) {
                    if (reasonItem == null) {
                        reasonOsList.addNull();
                    } else {
                        reasonOsList.addString(reasonItem);
                    }
                }
            }
            String realmGet$departureId = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$departureId();
            if (realmGet$departureId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.departureIdColKey, rowIndex, realmGet$departureId, false);
            }
            String realmGet$routeId = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$routeId();
            if (realmGet$routeId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.routeIdColKey, rowIndex, realmGet$routeId, false);
            }
            String realmGet$userId = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
            }
            String realmGet$communityId = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$communityId();
            if (realmGet$communityId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.communityIdColKey, rowIndex, realmGet$communityId, false);
            }
            Double realmGet$latitude = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$latitude();
            if (realmGet$latitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeColKey, rowIndex, realmGet$latitude, false);
            }
            Double realmGet$longitude = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$longitude();
            if (realmGet$longitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeColKey, rowIndex, realmGet$longitude, false);
            }

            RealmFloatPair locObj = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$loc();
            if (locObj != null) {
                Long cachelocObj = cache.get(locObj);
                if (cachelocObj == null) {
                    cachelocObj = com_norbenia_pttools_data_models_RealmFloatPairRealmProxy.insert(realm, locObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.locColKey, rowIndex, cachelocObj, false);
            }
            String realmGet$token = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$token();
            if (realmGet$token != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.tokenColKey, rowIndex, realmGet$token, false);
            }
            String realmGet$qrCode = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$qrCode();
            if (realmGet$qrCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.qrCodeColKey, rowIndex, realmGet$qrCode, false);
            }
            String realmGet$backCodeDNI = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$backCodeDNI();
            if (realmGet$backCodeDNI != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.backCodeDNIColKey, rowIndex, realmGet$backCodeDNI, false);
            }
            String realmGet$barCode = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$barCode();
            if (realmGet$barCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.barCodeColKey, rowIndex, realmGet$barCode, false);
            }
            String realmGet$customQRValidation = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$customQRValidation();
            if (realmGet$customQRValidation != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.customQRValidationColKey, rowIndex, realmGet$customQRValidation, false);
            }
            String realmGet$cardId = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$cardId();
            if (realmGet$cardId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.cardIdColKey, rowIndex, realmGet$cardId, false);
            }
            Date realmGet$createdAt = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$createdAt();
            if (realmGet$createdAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt.getTime(), false);
            }
            Date realmGet$linkedAt = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$linkedAt();
            if (realmGet$linkedAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.linkedAtColKey, rowIndex, realmGet$linkedAt.getTime(), false);
            }
            String realmGet$assignedSeat = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$assignedSeat();
            if (realmGet$assignedSeat != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.assignedSeatColKey, rowIndex, realmGet$assignedSeat, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.remainingTicketsColKey, rowIndex, ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$remainingTickets(), false);
            Float realmGet$lat = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$lat();
            if (realmGet$lat != null) {
                Table.nativeSetFloat(tableNativePtr, columnInfo.latColKey, rowIndex, realmGet$lat, false);
            }
            Float realmGet$lon = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$lon();
            if (realmGet$lon != null) {
                Table.nativeSetFloat(tableNativePtr, columnInfo.lonColKey, rowIndex, realmGet$lon, false);
            }
            Float realmGet$distance = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$distance();
            if (realmGet$distance != null) {
                Table.nativeSetFloat(tableNativePtr, columnInfo.distanceColKey, rowIndex, realmGet$distance, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.syncedColKey, rowIndex, ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$synced(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isDNIColKey, rowIndex, ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$isDNI(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isManualColKey, rowIndex, ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$isManual(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isCustomColKey, rowIndex, ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$isCustom(), false);
            String realmGet$key = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$key();
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyColKey, rowIndex, realmGet$key, false);
            }
            String realmGet$value = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$value();
            if (realmGet$value != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.valueColKey, rowIndex, realmGet$value, false);
            }

            ARUser userObj = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$user();
            if (userObj != null) {
                Long cacheuserObj = cache.get(userObj);
                if (cacheuserObj == null) {
                    cacheuserObj = com_norbenia_pttools_data_models_ARUserRealmProxy.insert(realm, userObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.userColKey, rowIndex, cacheuserObj, false);
            }
            String realmGet$assistantId = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$assistantId();
            if (realmGet$assistantId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.assistantIdColKey, rowIndex, realmGet$assistantId, false);
            }
            String realmGet$internalId = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$internalId();
            if (realmGet$internalId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.internalIdColKey, rowIndex, realmGet$internalId, false);
            }

            WBPBUser externalUserDetailsObj = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$externalUserDetails();
            if (externalUserDetailsObj != null) {
                Long cacheexternalUserDetailsObj = cache.get(externalUserDetailsObj);
                if (cacheexternalUserDetailsObj == null) {
                    cacheexternalUserDetailsObj = com_norbenia_pttools_data_models_WBPBUserRealmProxy.insert(realm, externalUserDetailsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.externalUserDetailsColKey, rowIndex, cacheexternalUserDetailsObj, false);
            }

            PBValidationDniInfo dniInfoObj = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$dniInfo();
            if (dniInfoObj != null) {
                Long cachedniInfoObj = cache.get(dniInfoObj);
                if (cachedniInfoObj == null) {
                    cachedniInfoObj = com_norbenia_pttools_data_models_PBValidationDniInfoRealmProxy.insert(realm, dniInfoObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.dniInfoColKey, rowIndex, cachedniInfoObj, false);
            }
            Boolean realmGet$override = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$override();
            if (realmGet$override != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.overrideColKey, rowIndex, realmGet$override, false);
            }
        }
    }

    /**
     * Like insert, but a row with the same id is reused and fully rewritten. The reason list is
     * cleared and refilled, every field is written with nulls written as null, and null links are
     * nullified. The row therefore ends up holding this object's values rather than keeping old
     * ones.
     */
    public static long insertOrUpdate(Realm realm, PBValidation object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PBValidation.class);
        long tableNativePtr = table.getNativePtr();
        PBValidationColumnInfo columnInfo = (PBValidationColumnInfo) realm.getSchema().getColumnInfo(PBValidation.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // No duplicate error here: a row that was found is reused as the target.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.validatedColKey, rowIndex, ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$validated(), false);

        // The list is opened on the row whether or not the source list is null, so a null source
        // list leaves the stored list emptied.
        OsList reasonOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.reasonColKey);
        reasonOsList.removeAll();
        RealmList<String> reasonList = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$reason();
        if (reasonList != null) {
            for (java.lang.String reasonItem : reasonList) {
                if (reasonItem == null) {
                    reasonOsList.addNull();
                } else {
                    reasonOsList.addString(reasonItem);
                }
            }
        }

        String realmGet$departureId = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$departureId();
        if (realmGet$departureId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.departureIdColKey, rowIndex, realmGet$departureId, false);
        } else {
            // Unlike insert, a null is written out instead of being skipped, so an old value in a
            // reused row does not survive.
            Table.nativeSetNull(tableNativePtr, columnInfo.departureIdColKey, rowIndex, false);
        }
        String realmGet$routeId = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$routeId();
        if (realmGet$routeId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.routeIdColKey, rowIndex, realmGet$routeId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.routeIdColKey, rowIndex, false);
        }
        String realmGet$userId = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$userId();
        if (realmGet$userId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, rowIndex, false);
        }
        String realmGet$communityId = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$communityId();
        if (realmGet$communityId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.communityIdColKey, rowIndex, realmGet$communityId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.communityIdColKey, rowIndex, false);
        }
        Double realmGet$latitude = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$latitude();
        if (realmGet$latitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeColKey, rowIndex, realmGet$latitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.latitudeColKey, rowIndex, false);
        }
        Double realmGet$longitude = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$longitude();
        if (realmGet$longitude != null) {
            Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeColKey, rowIndex, realmGet$longitude, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.longitudeColKey, rowIndex, false);
        }

        RealmFloatPair locObj = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$loc();
        if (locObj != null) {
            Long cachelocObj = cache.get(locObj);
            if (cachelocObj == null) {
                // Linked objects go through insertOrUpdate as well, so their rows are rewritten in
                // the same way.
                cachelocObj = com_norbenia_pttools_data_models_RealmFloatPairRealmProxy.insertOrUpdate(realm, locObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.locColKey, rowIndex, cachelocObj, false);
        } else {
            // A null link is explicitly cleared, so a reused row drops a link it had before.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.locColKey, rowIndex);
        }
        String realmGet$token = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$token();
        if (realmGet$token != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tokenColKey, rowIndex, realmGet$token, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tokenColKey, rowIndex, false);
        }
        String realmGet$qrCode = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$qrCode();
        if (realmGet$qrCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.qrCodeColKey, rowIndex, realmGet$qrCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.qrCodeColKey, rowIndex, false);
        }
        String realmGet$backCodeDNI = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$backCodeDNI();
        if (realmGet$backCodeDNI != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.backCodeDNIColKey, rowIndex, realmGet$backCodeDNI, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.backCodeDNIColKey, rowIndex, false);
        }
        String realmGet$barCode = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$barCode();
        if (realmGet$barCode != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.barCodeColKey, rowIndex, realmGet$barCode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.barCodeColKey, rowIndex, false);
        }
        String realmGet$customQRValidation = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$customQRValidation();
        if (realmGet$customQRValidation != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.customQRValidationColKey, rowIndex, realmGet$customQRValidation, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.customQRValidationColKey, rowIndex, false);
        }
        String realmGet$cardId = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$cardId();
        if (realmGet$cardId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.cardIdColKey, rowIndex, realmGet$cardId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.cardIdColKey, rowIndex, false);
        }
        Date realmGet$createdAt = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$createdAt();
        if (realmGet$createdAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.createdAtColKey, rowIndex, false);
        }
        Date realmGet$linkedAt = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$linkedAt();
        if (realmGet$linkedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.linkedAtColKey, rowIndex, realmGet$linkedAt.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.linkedAtColKey, rowIndex, false);
        }
        String realmGet$assignedSeat = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$assignedSeat();
        if (realmGet$assignedSeat != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.assignedSeatColKey, rowIndex, realmGet$assignedSeat, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.assignedSeatColKey, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.remainingTicketsColKey, rowIndex, ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$remainingTickets(), false);
        Float realmGet$lat = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$lat();
        if (realmGet$lat != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.latColKey, rowIndex, realmGet$lat, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.latColKey, rowIndex, false);
        }
        Float realmGet$lon = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$lon();
        if (realmGet$lon != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.lonColKey, rowIndex, realmGet$lon, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.lonColKey, rowIndex, false);
        }
        Float realmGet$distance = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$distance();
        if (realmGet$distance != null) {
            Table.nativeSetFloat(tableNativePtr, columnInfo.distanceColKey, rowIndex, realmGet$distance, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.distanceColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.syncedColKey, rowIndex, ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$synced(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isDNIColKey, rowIndex, ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$isDNI(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isManualColKey, rowIndex, ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$isManual(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isCustomColKey, rowIndex, ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$isCustom(), false);
        String realmGet$key = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$key();
        if (realmGet$key != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.keyColKey, rowIndex, realmGet$key, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.keyColKey, rowIndex, false);
        }
        String realmGet$value = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$value();
        if (realmGet$value != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.valueColKey, rowIndex, realmGet$value, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.valueColKey, rowIndex, false);
        }

        ARUser userObj = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$user();
        if (userObj != null) {
            Long cacheuserObj = cache.get(userObj);
            if (cacheuserObj == null) {
                cacheuserObj = com_norbenia_pttools_data_models_ARUserRealmProxy.insertOrUpdate(realm, userObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.userColKey, rowIndex, cacheuserObj, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.userColKey, rowIndex);
        }
        String realmGet$assistantId = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$assistantId();
        if (realmGet$assistantId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.assistantIdColKey, rowIndex, realmGet$assistantId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.assistantIdColKey, rowIndex, false);
        }
        String realmGet$internalId = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$internalId();
        if (realmGet$internalId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.internalIdColKey, rowIndex, realmGet$internalId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.internalIdColKey, rowIndex, false);
        }

        WBPBUser externalUserDetailsObj = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$externalUserDetails();
        if (externalUserDetailsObj != null) {
            Long cacheexternalUserDetailsObj = cache.get(externalUserDetailsObj);
            if (cacheexternalUserDetailsObj == null) {
                cacheexternalUserDetailsObj = com_norbenia_pttools_data_models_WBPBUserRealmProxy.insertOrUpdate(realm, externalUserDetailsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.externalUserDetailsColKey, rowIndex, cacheexternalUserDetailsObj, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.externalUserDetailsColKey, rowIndex);
        }

        PBValidationDniInfo dniInfoObj = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$dniInfo();
        if (dniInfoObj != null) {
            Long cachedniInfoObj = cache.get(dniInfoObj);
            if (cachedniInfoObj == null) {
                cachedniInfoObj = com_norbenia_pttools_data_models_PBValidationDniInfoRealmProxy.insertOrUpdate(realm, dniInfoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.dniInfoColKey, rowIndex, cachedniInfoObj, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.dniInfoColKey, rowIndex);
        }
        Boolean realmGet$override = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$override();
        if (realmGet$override != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.overrideColKey, rowIndex, realmGet$override, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.overrideColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate. It shares one table handle and column info, skips objects
     * already in the cache, and records the keys of objects already managed at this path. Each
     * remaining object then reuses or creates its row and rewrites every field as in the
     * single-object version.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PBValidation.class);
        long tableNativePtr = table.getNativePtr();
        PBValidationColumnInfo columnInfo = (PBValidationColumnInfo) realm.getSchema().getColumnInfo(PBValidation.class);
        long pkColumnKey = columnInfo.idColKey;
        PBValidation object = null;
        while (objects.hasNext()) {
            object = (PBValidation) objects.next();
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
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.validatedColKey, rowIndex, ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$validated(), false);

            OsList reasonOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.reasonColKey);
            // Clearing first turns the list write into a replacement, so a reused row does not
            // accumulate entries from earlier writes.
            reasonOsList.removeAll();
            RealmList<String> reasonList = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$reason();
            if (reasonList != null) {
                for (java.lang.String reasonItem : reasonList) {
                    if (reasonItem == null) {
                        reasonOsList.addNull();
                    } else {
                        reasonOsList.addString(reasonItem);
                    }
                }
            }
            String realmGet$departureId = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$departureId();
            if (realmGet$departureId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.departureIdColKey, rowIndex, realmGet$departureId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.departureIdColKey, rowIndex, false);
            }
            String realmGet$routeId = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$routeId();
            if (realmGet$routeId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.routeIdColKey, rowIndex, realmGet$routeId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.routeIdColKey, rowIndex, false);
            }
            String realmGet$userId = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$userId();
            if (realmGet$userId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.userIdColKey, rowIndex, realmGet$userId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.userIdColKey, rowIndex, false);
            }
            String realmGet$communityId = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$communityId();
            if (realmGet$communityId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.communityIdColKey, rowIndex, realmGet$communityId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.communityIdColKey, rowIndex, false);
            }
            Double realmGet$latitude = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$latitude();
            if (realmGet$latitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.latitudeColKey, rowIndex, realmGet$latitude, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.latitudeColKey, rowIndex, false);
            }
            Double realmGet$longitude = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$longitude();
            if (realmGet$longitude != null) {
                Table.nativeSetDouble(tableNativePtr, columnInfo.longitudeColKey, rowIndex, realmGet$longitude, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.longitudeColKey, rowIndex, false);
            }

            RealmFloatPair locObj = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$loc();
            if (locObj != null) {
                Long cachelocObj = cache.get(locObj);
                if (cachelocObj == null) {
                    cachelocObj = com_norbenia_pttools_data_models_RealmFloatPairRealmProxy.insertOrUpdate(realm, locObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.locColKey, rowIndex, cachelocObj, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.locColKey, rowIndex);
            }
            String realmGet$token = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$token();
            if (realmGet$token != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.tokenColKey, rowIndex, realmGet$token, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.tokenColKey, rowIndex, false);
            }
            String realmGet$qrCode = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$qrCode();
            if (realmGet$qrCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.qrCodeColKey, rowIndex, realmGet$qrCode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.qrCodeColKey, rowIndex, false);
            }
            String realmGet$backCodeDNI = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$backCodeDNI();
            if (realmGet$backCodeDNI != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.backCodeDNIColKey, rowIndex, realmGet$backCodeDNI, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.backCodeDNIColKey, rowIndex, false);
            }
            String realmGet$barCode = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$barCode();
            if (realmGet$barCode != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.barCodeColKey, rowIndex, realmGet$barCode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.barCodeColKey, rowIndex, false);
            }
            String realmGet$customQRValidation = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$customQRValidation();
            if (realmGet$customQRValidation != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.customQRValidationColKey, rowIndex, realmGet$customQRValidation, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.customQRValidationColKey, rowIndex, false);
            }
            String realmGet$cardId = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$cardId();
            if (realmGet$cardId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.cardIdColKey, rowIndex, realmGet$cardId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.cardIdColKey, rowIndex, false);
            }
            Date realmGet$createdAt = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$createdAt();
            if (realmGet$createdAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.createdAtColKey, rowIndex, false);
            }
            Date realmGet$linkedAt = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$linkedAt();
            if (realmGet$linkedAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.linkedAtColKey, rowIndex, realmGet$linkedAt.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.linkedAtColKey, rowIndex, false);
            }
            String realmGet$assignedSeat = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$assignedSeat();
            if (realmGet$assignedSeat != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.assignedSeatColKey, rowIndex, realmGet$assignedSeat, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.assignedSeatColKey, rowIndex, false);
            }
            Table.nativeSetLong(tableNativePtr, columnInfo.remainingTicketsColKey, rowIndex, ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$remainingTickets(), false);
            Float realmGet$lat = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$lat();
            if (realmGet$lat != null) {
                Table.nativeSetFloat(tableNativePtr, columnInfo.latColKey, rowIndex, realmGet$lat, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.latColKey, rowIndex, false);
            }
            Float realmGet$lon = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$lon();
            if (realmGet$lon != null) {
                Table.nativeSetFloat(tableNativePtr, columnInfo.lonColKey, rowIndex, realmGet$lon, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.lonColKey, rowIndex, false);
            }
            Float realmGet$distance = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$distance();
            if (realmGet$distance != null) {
                Table.nativeSetFloat(tableNativePtr, columnInfo.distanceColKey, rowIndex, realmGet$distance, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.distanceColKey, rowIndex, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.syncedColKey, rowIndex, ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$synced(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isDNIColKey, rowIndex, ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$isDNI(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isManualColKey, rowIndex, ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$isManual(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.isCustomColKey, rowIndex, ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$isCustom(), false);
            String realmGet$key = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$key();
            if (realmGet$key != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.keyColKey, rowIndex, realmGet$key, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.keyColKey, rowIndex, false);
            }
            String realmGet$value = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$value();
            if (realmGet$value != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.valueColKey, rowIndex, realmGet$value, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.valueColKey, rowIndex, false);
            }

            ARUser userObj = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$user();
            if (userObj != null) {
                Long cacheuserObj = cache.get(userObj);
                if (cacheuserObj == null) {
                    cacheuserObj = com_norbenia_pttools_data_models_ARUserRealmProxy.insertOrUpdate(realm, userObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.userColKey, rowIndex, cacheuserObj, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.userColKey, rowIndex);
            }
            String realmGet$assistantId = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$assistantId();
            if (realmGet$assistantId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.assistantIdColKey, rowIndex, realmGet$assistantId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.assistantIdColKey, rowIndex, false);
            }
            String realmGet$internalId = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$internalId();
            if (realmGet$internalId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.internalIdColKey, rowIndex, realmGet$internalId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.internalIdColKey, rowIndex, false);
            }

            WBPBUser externalUserDetailsObj = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$externalUserDetails();
            if (externalUserDetailsObj != null) {
                Long cacheexternalUserDetailsObj = cache.get(externalUserDetailsObj);
                if (cacheexternalUserDetailsObj == null) {
                    cacheexternalUserDetailsObj = com_norbenia_pttools_data_models_WBPBUserRealmProxy.insertOrUpdate(realm, externalUserDetailsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.externalUserDetailsColKey, rowIndex, cacheexternalUserDetailsObj, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.externalUserDetailsColKey, rowIndex);
            }

            PBValidationDniInfo dniInfoObj = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$dniInfo();
            if (dniInfoObj != null) {
                Long cachedniInfoObj = cache.get(dniInfoObj);
                if (cachedniInfoObj == null) {
                    cachedniInfoObj = com_norbenia_pttools_data_models_PBValidationDniInfoRealmProxy.insertOrUpdate(realm, dniInfoObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.dniInfoColKey, rowIndex, cachedniInfoObj, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.dniInfoColKey, rowIndex);
            }
            Boolean realmGet$override = ((com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) object).realmGet$override();
            if (realmGet$override != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.overrideColKey, rowIndex, realmGet$override, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.overrideColKey, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged PBValidation holding the managed object's values, following links up to
     * maxDepth levels below currentDepth. The cache maps each managed source to its copy and to
     * the smallest depth at which it was reached, so shared or cyclic links produce one copy per
     * source.
     */
    public static PBValidation createDetachedCopy(PBValidation realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Beyond the depth limit, links are cut to null. For example, with maxDepth 1 the root is
        // copied at depth 0 and user at depth 1, while user's own links, at depth 2, become null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PBValidation unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PBValidation();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Example: an object first met at depth 3 and met again at depth 1 has 1 < 3, so
                // it is not returned here. The same instance is refilled from depth 1, and its
                // links are copied two levels deeper than before.
                return (PBValidation) cachedObject.object;
            }
            unmanagedObject = (PBValidation) cachedObject.object;
            // Lowering minDepth records the shallower visit, so a later visit at depth 1 or deeper
            // reuses the refilled copy.
            cachedObject.minDepth = currentDepth;
        }
        com_norbenia_pttools_data_models_PBValidationRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) unmanagedObject;
        com_norbenia_pttools_data_models_PBValidationRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Linked objects are copied one level deeper than this object.
        final int nextDepth = currentDepth + 1;

        // Deep copy of id
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        // Deep copy of validated
        unmanagedCopy.realmSet$validated(realmSource.realmGet$validated());
        // Deep copy of reason
        unmanagedCopy.realmSet$reason(new RealmList<String>());
        // The strings are copied into a fresh unmanaged RealmList, so the detached copy does not
        // share the managed list.
        unmanagedCopy.realmGet$reason().addAll(realmSource.realmGet$reason());
        // Deep copy of departureId
        unmanagedCopy.realmSet$departureId(realmSource.realmGet$departureId());
        // Deep copy of routeId
        unmanagedCopy.realmSet$routeId(realmSource.realmGet$routeId());
        // Deep copy of userId
        unmanagedCopy.realmSet$userId(realmSource.realmGet$userId());
        // Deep copy of communityId
        unmanagedCopy.realmSet$communityId(realmSource.realmGet$communityId());
        // Deep copy of latitude
        unmanagedCopy.realmSet$latitude(realmSource.realmGet$latitude());
        // Deep copy of longitude
        unmanagedCopy.realmSet$longitude(realmSource.realmGet$longitude());
        // Deep copy of loc
        unmanagedCopy.realmSet$loc(com_norbenia_pttools_data_models_RealmFloatPairRealmProxy.createDetachedCopy(realmSource.realmGet$loc(), nextDepth, maxDepth, cache));
        // Deep copy of token
        unmanagedCopy.realmSet$token(realmSource.realmGet$token());
        // Deep copy of qrCode
        unmanagedCopy.realmSet$qrCode(realmSource.realmGet$qrCode());
        // Deep copy of backCodeDNI
        unmanagedCopy.realmSet$backCodeDNI(realmSource.realmGet$backCodeDNI());
        // Deep copy of barCode
        unmanagedCopy.realmSet$barCode(realmSource.realmGet$barCode());
        // Deep copy of customQRValidation
        unmanagedCopy.realmSet$customQRValidation(realmSource.realmGet$customQRValidation());
        // Deep copy of cardId
        unmanagedCopy.realmSet$cardId(realmSource.realmGet$cardId());
        // Deep copy of createdAt
        unmanagedCopy.realmSet$createdAt(realmSource.realmGet$createdAt());
        // Deep copy of linkedAt
        unmanagedCopy.realmSet$linkedAt(realmSource.realmGet$linkedAt());
        // Deep copy of assignedSeat
        unmanagedCopy.realmSet$assignedSeat(realmSource.realmGet$assignedSeat());
        // Deep copy of remainingTickets
        unmanagedCopy.realmSet$remainingTickets(realmSource.realmGet$remainingTickets());
        // Deep copy of lat
        unmanagedCopy.realmSet$lat(realmSource.realmGet$lat());
        // Deep copy of lon
        unmanagedCopy.realmSet$lon(realmSource.realmGet$lon());
        // Deep copy of distance
        unmanagedCopy.realmSet$distance(realmSource.realmGet$distance());
        // Deep copy of synced
        unmanagedCopy.realmSet$synced(realmSource.realmGet$synced());
        // Deep copy of isDNI
        unmanagedCopy.realmSet$isDNI(realmSource.realmGet$isDNI());
        // Deep copy of isManual
        unmanagedCopy.realmSet$isManual(realmSource.realmGet$isManual());
        // Deep copy of isCustom
        unmanagedCopy.realmSet$isCustom(realmSource.realmGet$isCustom());
        // Deep copy of key
        unmanagedCopy.realmSet$key(realmSource.realmGet$key());
        // Deep copy of value
        unmanagedCopy.realmSet$value(realmSource.realmGet$value());
        // Deep copy of user
        unmanagedCopy.realmSet$user(com_norbenia_pttools_data_models_ARUserRealmProxy.createDetachedCopy(realmSource.realmGet$user(), nextDepth, maxDepth, cache));
        // Deep copy of assistantId
        unmanagedCopy.realmSet$assistantId(realmSource.realmGet$assistantId());
        // Deep copy of internalId
        unmanagedCopy.realmSet$internalId(realmSource.realmGet$internalId());
        // Deep copy of externalUserDetails
        unmanagedCopy.realmSet$externalUserDetails(com_norbenia_pttools_data_models_WBPBUserRealmProxy.createDetachedCopy(realmSource.realmGet$externalUserDetails(), nextDepth, maxDepth, cache));
        // Deep copy of dniInfo
        unmanagedCopy.realmSet$dniInfo(com_norbenia_pttools_data_models_PBValidationDniInfoRealmProxy.createDetachedCopy(realmSource.realmGet$dniInfo(), nextDepth, maxDepth, cache));
        // Deep copy of override
        unmanagedCopy.realmSet$override(realmSource.realmGet$override());

        // Returns the instance stored in the cache for this source, so every reference to the
        // source within one call leads to the same copy.
        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every value from newObject, including
     * the id, which equals the key the row was found by. Links are resolved through the cache or
     * copied with copyOrUpdate and update true, and null links are recorded with addNull.
     * updateExistingTopLevelObject then applies all collected values together.
     */
    static PBValidation update(Realm realm, PBValidationColumnInfo columnInfo, PBValidation realmObject, PBValidation newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_norbenia_pttools_data_models_PBValidationRealmProxyInterface realmObjectTarget = (com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) realmObject;
        com_norbenia_pttools_data_models_PBValidationRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_PBValidationRealmProxyInterface) newObject;
        Table table = realm.getTable(PBValidation.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addBoolean(columnInfo.validatedColKey, realmObjectSource.realmGet$validated());
        // The source list replaces the stored reason list as part of the same builder write.
        builder.addStringList(columnInfo.reasonColKey, realmObjectSource.realmGet$reason());
        builder.addString(columnInfo.departureIdColKey, realmObjectSource.realmGet$departureId());
        builder.addString(columnInfo.routeIdColKey, realmObjectSource.realmGet$routeId());
        builder.addString(columnInfo.userIdColKey, realmObjectSource.realmGet$userId());
        builder.addString(columnInfo.communityIdColKey, realmObjectSource.realmGet$communityId());
        builder.addDouble(columnInfo.latitudeColKey, realmObjectSource.realmGet$latitude());
        builder.addDouble(columnInfo.longitudeColKey, realmObjectSource.realmGet$longitude());

        RealmFloatPair locObj = realmObjectSource.realmGet$loc();
        if (locObj == null) {
            builder.addNull(columnInfo.locColKey);
        } else {
            RealmFloatPair cachelocObj = (RealmFloatPair) cache.get(locObj);
            if (cachelocObj != null) {
                builder.addObject(columnInfo.locColKey, cachelocObj);
            } else {
                // Linked objects are copied or updated with update set to true, whatever flag the
                // top-level caller started with.
                builder.addObject(columnInfo.locColKey, com_norbenia_pttools_data_models_RealmFloatPairRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_RealmFloatPairRealmProxy.RealmFloatPairColumnInfo) realm.getSchema().getColumnInfo(RealmFloatPair.class), locObj, true, cache, flags));
            }
        }

        builder.addString(columnInfo.tokenColKey, realmObjectSource.realmGet$token());
        builder.addString(columnInfo.qrCodeColKey, realmObjectSource.realmGet$qrCode());
        builder.addString(columnInfo.backCodeDNIColKey, realmObjectSource.realmGet$backCodeDNI());
        builder.addString(columnInfo.barCodeColKey, realmObjectSource.realmGet$barCode());
        builder.addString(columnInfo.customQRValidationColKey, realmObjectSource.realmGet$customQRValidation());
        builder.addString(columnInfo.cardIdColKey, realmObjectSource.realmGet$cardId());
        builder.addDate(columnInfo.createdAtColKey, realmObjectSource.realmGet$createdAt());
        builder.addDate(columnInfo.linkedAtColKey, realmObjectSource.realmGet$linkedAt());
        builder.addString(columnInfo.assignedSeatColKey, realmObjectSource.realmGet$assignedSeat());
        builder.addInteger(columnInfo.remainingTicketsColKey, realmObjectSource.realmGet$remainingTickets());
        builder.addFloat(columnInfo.latColKey, realmObjectSource.realmGet$lat());
        builder.addFloat(columnInfo.lonColKey, realmObjectSource.realmGet$lon());
        builder.addFloat(columnInfo.distanceColKey, realmObjectSource.realmGet$distance());
        builder.addBoolean(columnInfo.syncedColKey, realmObjectSource.realmGet$synced());
        builder.addBoolean(columnInfo.isDNIColKey, realmObjectSource.realmGet$isDNI());
        builder.addBoolean(columnInfo.isManualColKey, realmObjectSource.realmGet$isManual());
        builder.addBoolean(columnInfo.isCustomColKey, realmObjectSource.realmGet$isCustom());
        builder.addString(columnInfo.keyColKey, realmObjectSource.realmGet$key());
        builder.addString(columnInfo.valueColKey, realmObjectSource.realmGet$value());

        ARUser userObj = realmObjectSource.realmGet$user();
        if (userObj == null) {
            builder.addNull(columnInfo.userColKey);
        } else {
            ARUser cacheuserObj = (ARUser) cache.get(userObj);
            if (cacheuserObj != null) {
                builder.addObject(columnInfo.userColKey, cacheuserObj);
            } else {
                builder.addObject(columnInfo.userColKey, com_norbenia_pttools_data_models_ARUserRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_ARUserRealmProxy.ARUserColumnInfo) realm.getSchema().getColumnInfo(ARUser.class), userObj, true, cache, flags));
            }
        }

        builder.addString(columnInfo.assistantIdColKey, realmObjectSource.realmGet$assistantId());
        builder.addString(columnInfo.internalIdColKey, realmObjectSource.realmGet$internalId());

        WBPBUser externalUserDetailsObj = realmObjectSource.realmGet$externalUserDetails();
        if (externalUserDetailsObj == null) {
            builder.addNull(columnInfo.externalUserDetailsColKey);
        } else {
            WBPBUser cacheexternalUserDetailsObj = (WBPBUser) cache.get(externalUserDetailsObj);
            if (cacheexternalUserDetailsObj != null) {
                builder.addObject(columnInfo.externalUserDetailsColKey, cacheexternalUserDetailsObj);
            } else {
                builder.addObject(columnInfo.externalUserDetailsColKey, com_norbenia_pttools_data_models_WBPBUserRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_WBPBUserRealmProxy.WBPBUserColumnInfo) realm.getSchema().getColumnInfo(WBPBUser.class), externalUserDetailsObj, true, cache, flags));
            }
        }

        PBValidationDniInfo dniInfoObj = realmObjectSource.realmGet$dniInfo();
        if (dniInfoObj == null) {
            builder.addNull(columnInfo.dniInfoColKey);
        } else {
            PBValidationDniInfo cachedniInfoObj = (PBValidationDniInfo) cache.get(dniInfoObj);
            if (cachedniInfoObj != null) {
                builder.addObject(columnInfo.dniInfoColKey, cachedniInfoObj);
            } else {
                builder.addObject(columnInfo.dniInfoColKey, com_norbenia_pttools_data_models_PBValidationDniInfoRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBValidationDniInfoRealmProxy.PBValidationDniInfoColumnInfo) realm.getSchema().getColumnInfo(PBValidationDniInfo.class), dniInfoObj, true, cache, flags));
            }
        }

        builder.addBoolean(columnInfo.overrideColKey, realmObjectSource.realmGet$override());

        // Applies all values collected above to the existing row in one step, instead of one
        // native write per field.
        builder.updateExistingTopLevelObject();
        // Returns the already managed target, which now reads the new values from the same row.
        return realmObject;
    }

    /**
     * Renders the row as "PBValidation = proxy[" followed by one {name:value} group per property.
     * Linked objects print only their type name, and the reason list prints only its size. For
     * example, a row with id a and three reasons starts with PBValidation =
     * proxy[{id:a},{validated:true},{reason:RealmList<String>[3]}. A proxy whose row is no longer
     * valid prints Invalid object instead.
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PBValidation = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{validated:");
        stringBuilder.append(realmGet$validated());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reason:");
        // Only the size is printed, so a long list does not make the string large.
        stringBuilder.append("RealmList<String>[").append(realmGet$reason().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{departureId:");
        stringBuilder.append(realmGet$departureId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{routeId:");
        stringBuilder.append(realmGet$routeId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userId:");
        stringBuilder.append(realmGet$userId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{communityId:");
        stringBuilder.append(realmGet$communityId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{latitude:");
        stringBuilder.append(realmGet$latitude() != null ? realmGet$latitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{longitude:");
        stringBuilder.append(realmGet$longitude() != null ? realmGet$longitude() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{loc:");
        // Links print their type name rather than their contents, which avoids walking linked
        // objects that may link back to this one.
        stringBuilder.append(realmGet$loc() != null ? "RealmFloatPair" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{token:");
        stringBuilder.append(realmGet$token());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{qrCode:");
        stringBuilder.append(realmGet$qrCode() != null ? realmGet$qrCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{backCodeDNI:");
        stringBuilder.append(realmGet$backCodeDNI() != null ? realmGet$backCodeDNI() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{barCode:");
        stringBuilder.append(realmGet$barCode() != null ? realmGet$barCode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customQRValidation:");
        stringBuilder.append(realmGet$customQRValidation() != null ? realmGet$customQRValidation() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{cardId:");
        stringBuilder.append(realmGet$cardId() != null ? realmGet$cardId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createdAt:");
        stringBuilder.append(realmGet$createdAt() != null ? realmGet$createdAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{linkedAt:");
        stringBuilder.append(realmGet$linkedAt() != null ? realmGet$linkedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{assignedSeat:");
        stringBuilder.append(realmGet$assignedSeat());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{remainingTickets:");
        stringBuilder.append(realmGet$remainingTickets());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lat:");
        stringBuilder.append(realmGet$lat() != null ? realmGet$lat() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{lon:");
        stringBuilder.append(realmGet$lon() != null ? realmGet$lon() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{distance:");
        stringBuilder.append(realmGet$distance() != null ? realmGet$distance() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{synced:");
        stringBuilder.append(realmGet$synced());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isDNI:");
        stringBuilder.append(realmGet$isDNI());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isManual:");
        stringBuilder.append(realmGet$isManual());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isCustom:");
        stringBuilder.append(realmGet$isCustom());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{key:");
        stringBuilder.append(realmGet$key() != null ? realmGet$key() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{value:");
        stringBuilder.append(realmGet$value() != null ? realmGet$value() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{user:");
        stringBuilder.append(realmGet$user() != null ? "ARUser" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{assistantId:");
        stringBuilder.append(realmGet$assistantId() != null ? realmGet$assistantId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{internalId:");
        stringBuilder.append(realmGet$internalId() != null ? realmGet$internalId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{externalUserDetails:");
        stringBuilder.append(realmGet$externalUserDetails() != null ? "WBPBUser" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{dniInfo:");
        stringBuilder.append(realmGet$dniInfo() != null ? "PBValidationDniInfo" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{override:");
        stringBuilder.append(realmGet$override() != null ? realmGet$override() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the ProxyState so static helpers and other proxies can reach this object's Realm and
     * row, for example to read its object key.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm file path, the table name and the row's object key, the same identity
     * that equals compares. The hash therefore depends on which row a proxy points at, not on the
     * values stored in it.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR-ing its high half into its low half. For
        // example, key 4294967297 (2^32 + 1) gives (2^32 + 1) XOR 1 = 2^32, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row of the same table, in a Realm at the
     * same path, with the same frozen state and the same version.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass means a plain PBValidation never equals a proxy, even when every
        // value matches.
        if (o == null || getClass() != o.getClass()) return false;

        com_norbenia_pttools_data_models_PBValidationRealmProxy aPBValidation = (com_norbenia_pttools_data_models_PBValidationRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aPBValidation.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies of one row seen at different versions, such as two frozen snapshots taken at
        // different times, are not equal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPBValidation.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object key identifies the row within the table, so this final test decides between
        // rows of the same table.
        if (proxyState.getRow$realm().getObjectKey() != aPBValidation.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
