/*
 * Binds the PBLeg model to a Realm table: each managed instance wraps a Row, and every
 * realmGet$/realmSet$ call reads or writes typed columns whose keys PBLegColumnInfo resolves from
 * the schema. Static helpers bring data in from a JSONObject, a streaming JsonReader, an unmanaged
 * object graph (copyOrUpdate, copy) or bulk insert calls, and createDetachedCopy turns a managed
 * leg back into plain objects. Linked PBLocation and PBParamResponse values are handed to their
 * own proxy classes, with identity maps passed down every recursive call so that shared or cyclic
 * references end up as one row. Proxies must be built through newProxyInstance, which fills the
 * thread-local object context that realm$injectObjectContext reads before the constructor body
 * runs.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.norbenia.pttools.data.models.PBLeg;
import com.norbenia.pttools.data.models.PBLocation;
import com.norbenia.pttools.data.models.PBParamResponse;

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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Managed form of PBLeg: every realmGet$/realmSet$ override here goes to the underlying row
 * through proxyState and columnInfo instead of to plain Java state. The package-private
 * constructor is called in this class only from newProxyInstance, which prepares the thread-local
 * context first.
 */
public class com_norbenia_pttools_data_models_PBLegRealmProxy extends PBLeg
    implements RealmObjectProxy, com_norbenia_pttools_data_models_PBLegRealmProxyInterface {

    /**
     * Caches the column key of each of the eleven persisted PBLeg properties so accessors address
     * the row by key instead of by name. The first constructor reads keys from the live schema and
     * the second copies them field by field, so a new property needs a field, an addColumnDetails
     * call and a line in copy(ColumnInfo, ColumnInfo), or copies keep the field's default value.
     */
    static final class PBLegColumnInfo extends ColumnInfo {
        /**
         * Keys as returned by addColumnDetails; they identify columns of the PBLeg table and only
         * hold for the schema they were read from.
         */
        long typeColKey;
        long driverIdColKey;
        long startedAtColKey;
        long endedAtColKey;
        long startLocationColKey;
        long endLocationColKey;
        long realStartLocationColKey;
        long realEndLocationColKey;
        long customParamsAtStartColKey;
        long customParamsAtTheEndColKey;
        long preTripChecklistColKey;

        PBLegColumnInfo(OsSchemaInfo schemaInfo) {
            // The argument is the number of columns described; it matches the eleven
            // addColumnDetails calls below and the eleven persisted properties declared in
            // createExpectedObjectSchemaInfo.
            super(11);
            // Looks the class up by its internal name, the same string returned by
            // getSimpleClassName and held in ClassNameHelper; changing one of them alone would
            // point this lookup at a different schema entry.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PBLeg");
            // Each call passes the Java field name and the column name, identical for every
            // property here, and returns the key kept in the matching field.
            this.typeColKey = addColumnDetails("type", "type", objectSchemaInfo);
            this.driverIdColKey = addColumnDetails("driverId", "driverId", objectSchemaInfo);
            this.startedAtColKey = addColumnDetails("startedAt", "startedAt", objectSchemaInfo);
            this.endedAtColKey = addColumnDetails("endedAt", "endedAt", objectSchemaInfo);
            this.startLocationColKey = addColumnDetails("startLocation", "startLocation", objectSchemaInfo);
            this.endLocationColKey = addColumnDetails("endLocation", "endLocation", objectSchemaInfo);
            this.realStartLocationColKey = addColumnDetails("realStartLocation", "realStartLocation", objectSchemaInfo);
            this.realEndLocationColKey = addColumnDetails("realEndLocation", "realEndLocation", objectSchemaInfo);
            this.customParamsAtStartColKey = addColumnDetails("customParamsAtStart", "customParamsAtStart", objectSchemaInfo);
            this.customParamsAtTheEndColKey = addColumnDetails("customParamsAtTheEnd", "customParamsAtTheEnd", objectSchemaInfo);
            this.preTripChecklistColKey = addColumnDetails("preTripChecklist", "preTripChecklist", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean): the base class copies its own state with the requested
         * mutability, then copy(src, this) moves over the eleven PBLeg keys.
         */
        PBLegColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Gives the caller a separate snapshot with its chosen mutability, built through the
            // copy constructor so all keys are duplicated.
            return new PBLegColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts assume the infos describe PBLeg; info for another class fails with
            // ClassCastException before any key is written.
            final PBLegColumnInfo src = (PBLegColumnInfo) rawSrc;
            final PBLegColumnInfo dst = (PBLegColumnInfo) rawDst;
            dst.typeColKey = src.typeColKey;
            dst.driverIdColKey = src.driverIdColKey;
            dst.startedAtColKey = src.startedAtColKey;
            dst.endedAtColKey = src.endedAtColKey;
            dst.startLocationColKey = src.startLocationColKey;
            dst.endLocationColKey = src.endLocationColKey;
            dst.realStartLocationColKey = src.realStartLocationColKey;
            dst.realEndLocationColKey = src.realEndLocationColKey;
            dst.customParamsAtStartColKey = src.customParamsAtStartColKey;
            dst.customParamsAtTheEndColKey = src.customParamsAtTheEndColKey;
            dst.preTripChecklistColKey = src.preTripChecklistColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once at class initialisation, so getExpectedObjectSchemaInfo hands back the same
     * description of the expected columns on every call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Null until realm$injectObjectContext runs; afterwards it holds the Realm, the row and the
     * construction flags that each accessor checks.
     */
    private ProxyState<PBLeg> proxyState;
    /**
     * Column keys for the Realm this proxy belongs to, taken from the object context at injection
     * time.
     */
    private PBLegColumnInfo columnInfo;
    /**
     * Lazily built wrappers over the row's link lists; once set, each list getter returns the same
     * RealmList for the life of this proxy.
     */
    private RealmList<PBParamResponse> customParamsAtStartRealmList;
    private RealmList<PBParamResponse> customParamsAtTheEndRealmList;
    private RealmList<PBParamResponse> preTripChecklistRealmList;

    com_norbenia_pttools_data_models_PBLegRealmProxy() {
        // proxyState is assigned only in realm$injectObjectContext, so that method must already
        // have run with the thread-local context filled, as newProxyInstance arranges, or this
        // line throws NullPointerException. Marking construction finished moves every setter from
        // the default-value path to the ordinary write path.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Keeps a second injection from replacing the state of a proxy that is already set up.
        if (this.proxyState != null) {
            return;
        }
        // Reads the per-thread context filled just before construction; the values are copied into
        // this proxy because newProxyInstance clears the context right after the constructor
        // returns.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PBLegColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PBLeg>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The default-value flag and the excluded field names only matter while the proxy is under
        // construction, where the setters consult them.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$type() {
        // Confirms the owning Realm is still usable on this thread before the row is read.
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.typeColKey);
    }

    @Override
    public void realmSet$type(String value) {
        // While under construction a write can only be a default: if the context refuses defaults
        // it is dropped, otherwise it goes straight to the table with the default flag and skips
        // the validity check done further down.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // The trailing true marks this write as a default value rather than an explicit
                // one.
                row.getTable().setNull(columnInfo.typeColKey, row.getObjectKey(), true);

            } else {
                row.getTable().setString(columnInfo.typeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // After construction each write first checks the Realm, then stores null or the string on
        // the live row; a null argument becomes a null column, not an empty string.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.typeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.typeColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$driverId() {
        proxyState.getRealm$realm().checkIfValid();
        return (String) proxyState.getRow$realm().getString(columnInfo.driverIdColKey);
    }

    @Override
    public void realmSet$driverId(String value) {
        // Construction-time writes follow the same default rules as realmSet$type, applied to the
        // driverId column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.driverIdColKey, row.getObjectKey(), true);

            } else {
                row.getTable().setString(columnInfo.driverIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // Outside construction a null clears the column and any other string replaces the stored
        // value.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.driverIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.driverIdColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Date realmGet$startedAt() {
        proxyState.getRealm$realm().checkIfValid();
        // Timestamp columns are checked for null first so that an empty column yields null rather
        // than a Date.
        if (proxyState.getRow$realm().isNull(columnInfo.startedAtColKey)) {
            return null;
        }

        return (Date) proxyState.getRow$realm().getDate(columnInfo.startedAtColKey);
    }

    @Override
    public void realmSet$startedAt(Date value) {
        // During construction a Date default is either dropped, when defaults are refused, or
        // written to the table with the default flag.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.startedAtColKey, row.getObjectKey(), true);

            } else {
                row.getTable().setDate(columnInfo.startedAtColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // Later writes store the Date's time in the timestamp column; the proxy keeps no reference
        // to the passed Date.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.startedAtColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.startedAtColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public Date realmGet$endedAt() {
        proxyState.getRealm$realm().checkIfValid();
        // endedAt is nullable in the same way as startedAt, so an empty column returns null.
        if (proxyState.getRow$realm().isNull(columnInfo.endedAtColKey)) {
            return null;
        }

        return (Date) proxyState.getRow$realm().getDate(columnInfo.endedAtColKey);
    }

    @Override
    public void realmSet$endedAt(Date value) {
        // Same construction-time handling as realmSet$startedAt, for the endedAt column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.endedAtColKey, row.getObjectKey(), true);

            } else {
                row.getTable().setDate(columnInfo.endedAtColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.endedAtColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.endedAtColKey, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public PBLocation realmGet$startLocation() {
        proxyState.getRealm$realm().checkIfValid();
        // A link column with no target reports null; otherwise the target row's key is turned into
        // a PBLocation object of the same Realm.
        if (proxyState.getRow$realm().isNullLink(columnInfo.startLocationColKey)) {
            return null;
        }
        // The false flag and empty list fetch the linked object without accepting defaults and
        // with no excluded fields.
        return proxyState.getRealm$realm().get(PBLocation.class, proxyState.getRow$realm().getLink(columnInfo.startLocationColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$startLocation(PBLocation value) {
        // Cast up front because the construction path may call copyToRealmOrUpdate, which is
        // declared on Realm.
        Realm realm = (Realm) proxyState.getRealm$realm();

        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Link fields named in the excluded list are left alone during construction;
            // createOrUpdateUsingJsonObject lists every link its JSON contains so a constructor
            // default is not stored ahead of the JSON value.
            if (proxyState.getExcludeFields$realm().contains("startLocation")) {
                return;
            }
            // An unmanaged default location has no row to link to, so it is first copied into this
            // Realm and the managed copy is linked instead.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.startLocationColKey);
            } else {
                // Confirms value is a valid managed object of this Realm before its row key is
                // read.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.startLocationColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // After construction a null argument clears the link; no copy is made for unmanaged values
        // on this path, so they go to checkValidObject as they are.
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.startLocationColKey);
            return;
        }
        proxyState.checkValidObject(value);
        // Only the target row's key is stored; the PBLocation stays its own row, which other
        // objects may link to as well.
        proxyState.getRow$realm().setLink(columnInfo.startLocationColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    @Override
    @SuppressWarnings("cast")
    public PBLocation realmGet$endLocation() {
        // Resolves the endLocation link the same way as the startLocation getter.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.endLocationColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(PBLocation.class, proxyState.getRow$realm().getLink(columnInfo.endLocationColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$endLocation(PBLocation value) {
        Realm realm = (Realm) proxyState.getRealm$realm();

        // Follows the startLocation setter step for step, using the endLocation column and field
        // name.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // endLocation is on the excluded list when createOrUpdateUsingJsonObject found that
            // key in its JSON.
            if (proxyState.getExcludeFields$realm().contains("endLocation")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.endLocationColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.endLocationColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.endLocationColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.endLocationColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    @Override
    @SuppressWarnings("cast")
    public PBLocation realmGet$realStartLocation() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.realStartLocationColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(PBLocation.class, proxyState.getRow$realm().getLink(columnInfo.realStartLocationColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$realStartLocation(PBLocation value) {
        Realm realm = (Realm) proxyState.getRealm$realm();

        // Same construction and write steps as the startLocation setter, for realStartLocation.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("realStartLocation")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.realStartLocationColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.realStartLocationColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.realStartLocationColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.realStartLocationColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    @Override
    @SuppressWarnings("cast")
    public PBLocation realmGet$realEndLocation() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.realEndLocationColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(PBLocation.class, proxyState.getRow$realm().getLink(columnInfo.realEndLocationColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$realEndLocation(PBLocation value) {
        Realm realm = (Realm) proxyState.getRealm$realm();

        // Same construction and write steps as the startLocation setter, for realEndLocation.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("realEndLocation")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.realEndLocationColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.realEndLocationColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }

            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.realEndLocationColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.realEndLocationColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    @Override
    public RealmList<PBParamResponse> realmGet$customParamsAtStart() {
        // Builds the RealmList wrapper once over the row's OsList and reuses it; since it wraps
        // the live list, later changes to the row show through the cached instance.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (customParamsAtStartRealmList != null) {
            return customParamsAtStartRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.customParamsAtStartColKey);
            customParamsAtStartRealmList = new RealmList<PBParamResponse>(PBParamResponse.class, osList, proxyState.getRealm$realm());
            return customParamsAtStartRealmList;
        }
    }

    @Override
    public void realmSet$customParamsAtStart(RealmList<PBParamResponse> value) {
        // During construction an unmanaged list from a default is rebuilt with managed items, each
        // unmanaged element copied by copyToRealm. Unlike the scalar setters this branch does not
        // return, so the rebuilt list is then written by the common code below.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("customParamsAtStart")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PBParamResponse> original = value;
                value = new RealmList<PBParamResponse>();
                for (PBParamResponse item : original) {
                    // Null items and items that are already managed go into the new list
                    // unchanged; only unmanaged items get a new row.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // Both paths meet here, so construction-time writes also pass the validity check and go to
        // the live OsList.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.customParamsAtStartColKey);
        // For lists of equal lengths, set each element in place.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PBParamResponse linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // A null value therefore leaves an empty list rather than a null list.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PBParamResponse linkedObject = value.get(i);
                // Each element must be a valid managed object of this Realm; a failure partway
                // through leaves the earlier elements already appended.
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    public RealmList<PBParamResponse> realmGet$customParamsAtTheEnd() {
        // Same lazy wrapper caching as customParamsAtStart, over the customParamsAtTheEnd column.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (customParamsAtTheEndRealmList != null) {
            return customParamsAtTheEndRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.customParamsAtTheEndColKey);
            customParamsAtTheEndRealmList = new RealmList<PBParamResponse>(PBParamResponse.class, osList, proxyState.getRealm$realm());
            return customParamsAtTheEndRealmList;
        }
    }

    @Override
    public void realmSet$customParamsAtTheEnd(RealmList<PBParamResponse> value) {
        // Same rebuild-then-write logic as realmSet$customParamsAtStart, for the
        // customParamsAtTheEnd column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("customParamsAtTheEnd")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PBParamResponse> original = value;
                value = new RealmList<PBParamResponse>();
                for (PBParamResponse item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.customParamsAtTheEndColKey);
        // For lists of equal lengths, set each element in place.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PBParamResponse linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PBParamResponse linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    public RealmList<PBParamResponse> realmGet$preTripChecklist() {
        // Same lazy wrapper caching as customParamsAtStart, over the preTripChecklist column.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (preTripChecklistRealmList != null) {
            return preTripChecklistRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.preTripChecklistColKey);
            preTripChecklistRealmList = new RealmList<PBParamResponse>(PBParamResponse.class, osList, proxyState.getRealm$realm());
            return preTripChecklistRealmList;
        }
    }

    @Override
    public void realmSet$preTripChecklist(RealmList<PBParamResponse> value) {
        // Same rebuild-then-write logic as realmSet$customParamsAtStart, for the preTripChecklist
        // column.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("preTripChecklist")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PBParamResponse> original = value;
                value = new RealmList<PBParamResponse>();
                for (PBParamResponse item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.preTripChecklistColKey);
        // For lists of equal lengths, set each element in place.
        if (value != null && value.size() == osList.size()) {
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PBParamResponse linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PBParamResponse linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Describes the table layout this proxy expects: eleven persisted properties in the same order
     * as the column-info fields.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The two counts size the builder for eleven persisted and zero computed properties.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PBLeg", false, 11, 0);
        // The four scalar columns, two strings and two dates, are added with all three flags
        // false.
        builder.addPersistedProperty("", "type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "driverId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "startedAt", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty("", "endedAt", RealmFieldType.DATE, false, false, false);
        // Link properties name their target class: each OBJECT column holds one PBLocation link or
        // none, each LIST column an ordered list of PBParamResponse links.
        builder.addPersistedLinkProperty("", "startLocation", RealmFieldType.OBJECT, "PBLocation");
        builder.addPersistedLinkProperty("", "endLocation", RealmFieldType.OBJECT, "PBLocation");
        builder.addPersistedLinkProperty("", "realStartLocation", RealmFieldType.OBJECT, "PBLocation");
        builder.addPersistedLinkProperty("", "realEndLocation", RealmFieldType.OBJECT, "PBLocation");
        builder.addPersistedLinkProperty("", "customParamsAtStart", RealmFieldType.LIST, "PBParamResponse");
        builder.addPersistedLinkProperty("", "customParamsAtTheEnd", RealmFieldType.LIST, "PBParamResponse");
        builder.addPersistedLinkProperty("", "preTripChecklist", RealmFieldType.LIST, "PBParamResponse");
        return builder.build();
    }

    /**
     * Returns the instance built at class initialisation instead of building a new one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Reads the column keys from the given schema; the result only holds for the Realm that schema
     * belongs to.
     */
    public static PBLegColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PBLegColumnInfo(schemaInfo);
    }

    /**
     * The internal class name, matching the schema lookup in PBLegColumnInfo.
     */
    public static String getSimpleClassName() {
        return "PBLeg";
    }

    /**
     * Creates one new PBLeg row and fills it from the JSON keys that are present: absent keys
     * leave the row's values as construction set them, and explicit JSON nulls set null. The
     * update flag is only forwarded to the nested PBLocation and PBParamResponse imports; PBLeg
     * itself is always created new.
     */
    public static PBLeg createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Collects the link and list keys present in the JSON so construction skips their
        // defaults; 7 is the number of such properties.
        final List<String> excludeFields = new ArrayList<String>(7);
        if (json.has("startLocation")) {
            excludeFields.add("startLocation");
        }
        if (json.has("endLocation")) {
            excludeFields.add("endLocation");
        }
        if (json.has("realStartLocation")) {
            excludeFields.add("realStartLocation");
        }
        if (json.has("realEndLocation")) {
            excludeFields.add("realEndLocation");
        }
        if (json.has("customParamsAtStart")) {
            excludeFields.add("customParamsAtStart");
        }
        if (json.has("customParamsAtTheEnd")) {
            excludeFields.add("customParamsAtTheEnd");
        }
        if (json.has("preTripChecklist")) {
            excludeFields.add("preTripChecklist");
        }
        // The true argument accepts default values, so scalar values assigned during construction
        // reach the row, while the excluded links wait for the JSON values set below.
        PBLeg obj = realm.createObjectInternal(PBLeg.class, true, excludeFields);

        // Writes go through the proxy interface so they reach the managed row.
        final com_norbenia_pttools_data_models_PBLegRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBLegRealmProxyInterface) obj;
        // type and driverId change only when their key is present; a JSON null clears the column.
        if (json.has("type")) {
            if (json.isNull("type")) {
                objProxy.realmSet$type(null);
            } else {
                objProxy.realmSet$type((String) json.getString("type"));
            }
        }
        if (json.has("driverId")) {
            if (json.isNull("driverId")) {
                objProxy.realmSet$driverId(null);
            } else {
                objProxy.realmSet$driverId((String) json.getString("driverId"));
            }
        }
        if (json.has("startedAt")) {
            if (json.isNull("startedAt")) {
                objProxy.realmSet$startedAt(null);
            } else {
                // A timestamp may arrive as a string, parsed by JsonUtils.stringToDate, or as a
                // number read with getLong as milliseconds since the epoch; for example 0 becomes
                // the epoch itself.
                Object timestamp = json.get("startedAt");
                if (timestamp instanceof String) {
                    objProxy.realmSet$startedAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$startedAt(new Date(json.getLong("startedAt")));
                }
            }
        }
        if (json.has("endedAt")) {
            if (json.isNull("endedAt")) {
                objProxy.realmSet$endedAt(null);
            } else {
                // endedAt accepts the same two timestamp forms as startedAt.
                Object timestamp = json.get("endedAt");
                if (timestamp instanceof String) {
                    objProxy.realmSet$endedAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$endedAt(new Date(json.getLong("endedAt")));
                }
            }
        }
        if (json.has("startLocation")) {
            if (json.isNull("startLocation")) {
                objProxy.realmSet$startLocation(null);
            } else {
                // The nested object is imported first so the returned PBLocation can be linked.
                PBLocation startLocationObj = com_norbenia_pttools_data_models_PBLocationRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("startLocation"), update);
                objProxy.realmSet$startLocation(startLocationObj);
            }
        }
        if (json.has("endLocation")) {
            if (json.isNull("endLocation")) {
                objProxy.realmSet$endLocation(null);
            } else {
                // Each location key present starts its own nested import, one per key.
                PBLocation endLocationObj = com_norbenia_pttools_data_models_PBLocationRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("endLocation"), update);
                objProxy.realmSet$endLocation(endLocationObj);
            }
        }
        if (json.has("realStartLocation")) {
            if (json.isNull("realStartLocation")) {
                objProxy.realmSet$realStartLocation(null);
            } else {
                PBLocation realStartLocationObj = com_norbenia_pttools_data_models_PBLocationRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("realStartLocation"), update);
                objProxy.realmSet$realStartLocation(realStartLocationObj);
            }
        }
        if (json.has("realEndLocation")) {
            if (json.isNull("realEndLocation")) {
                objProxy.realmSet$realEndLocation(null);
            } else {
                PBLocation realEndLocationObj = com_norbenia_pttools_data_models_PBLocationRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("realEndLocation"), update);
                objProxy.realmSet$realEndLocation(realEndLocationObj);
            }
        }
        if (json.has("customParamsAtStart")) {
            if (json.isNull("customParamsAtStart")) {
                objProxy.realmSet$customParamsAtStart(null);
            } else {
                // The list is cleared before appending, so the JSON array replaces rather than
                // extends the items; an empty array leaves an empty list.
                objProxy.realmGet$customParamsAtStart().clear();
                JSONArray array = json.getJSONArray("customParamsAtStart");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    // getJSONObject throws JSONException when an element is not an object, leaving
                    // the items appended so far in place.
                    PBParamResponse pbParamResponseObj = com_norbenia_pttools_data_models_PBParamResponseRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    objProxy.realmGet$customParamsAtStart().add(pbParamResponseObj);
                }
            }
        }
        if (json.has("customParamsAtTheEnd")) {
            if (json.isNull("customParamsAtTheEnd")) {
                objProxy.realmSet$customParamsAtTheEnd(null);
            } else {
                // Replaces the list contents the same way as customParamsAtStart.
                objProxy.realmGet$customParamsAtTheEnd().clear();
                JSONArray array = json.getJSONArray("customParamsAtTheEnd");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    PBParamResponse pbParamResponseObj = com_norbenia_pttools_data_models_PBParamResponseRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    objProxy.realmGet$customParamsAtTheEnd().add(pbParamResponseObj);
                }
            }
        }
        if (json.has("preTripChecklist")) {
            if (json.isNull("preTripChecklist")) {
                objProxy.realmSet$preTripChecklist(null);
            } else {
                objProxy.realmGet$preTripChecklist().clear();
                JSONArray array = json.getJSONArray("preTripChecklist");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject item = array.getJSONObject(i);
                    PBParamResponse pbParamResponseObj = com_norbenia_pttools_data_models_PBParamResponseRealmProxy.createOrUpdateUsingJsonObject(realm, item, update);
                    objProxy.realmGet$preTripChecklist().add(pbParamResponseObj);
                }
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object field by field into an unmanaged PBLeg and copies it into the Realm
     * only after the closing brace has been read.
     */
    @SuppressWarnings("cast")
    public static PBLeg createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // Starts unmanaged; the collected values reach the Realm in the copyToRealm call at the
        // end.
        PBLeg obj = new PBLeg();
        final com_norbenia_pttools_data_models_PBLegRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBLegRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("type")) {
                // A JSON null must be consumed with skipValue before the field is set, or the
                // reader would still sit on it when the next name is read.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$type((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$type(null);
                }
            } else if (name.equals("driverId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$driverId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$driverId(null);
                }
            } else if (name.equals("startedAt")) {
                // Three token kinds are handled: null, number, and anything else read as a date
                // string.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$startedAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Numbers are milliseconds; -1 and lower are consumed but leave the field
                    // unchanged, while 0 and above become a Date, e.g. 1000 is one second after
                    // the epoch.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$startedAt(new Date(timestamp));
                    }
                } else {
                    // Any other token is read as a string and parsed by JsonUtils.stringToDate.
                    objProxy.realmSet$startedAt(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("endedAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$endedAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        objProxy.realmSet$endedAt(new Date(timestamp));
                    }
                } else {
                    objProxy.realmSet$endedAt(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("startLocation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$startLocation(null);
                } else {
                    // The nested call consumes the whole location object, leaving the reader at
                    // the next name of this object.
                    PBLocation startLocationObj = com_norbenia_pttools_data_models_PBLocationRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$startLocation(startLocationObj);
                }
            } else if (name.equals("endLocation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$endLocation(null);
                } else {
                    PBLocation endLocationObj = com_norbenia_pttools_data_models_PBLocationRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$endLocation(endLocationObj);
                }
            } else if (name.equals("realStartLocation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$realStartLocation(null);
                } else {
                    PBLocation realStartLocationObj = com_norbenia_pttools_data_models_PBLocationRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$realStartLocation(realStartLocationObj);
                }
            } else if (name.equals("realEndLocation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$realEndLocation(null);
                } else {
                    PBLocation realEndLocationObj = com_norbenia_pttools_data_models_PBLocationRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$realEndLocation(realEndLocationObj);
                }
            } else if (name.equals("customParamsAtStart")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$customParamsAtStart(null);
                } else {
                    // A fresh list replaces any earlier one before the array is read, so if the
                    // same key appears twice only the last array is kept.
                    objProxy.realmSet$customParamsAtStart(new RealmList<PBParamResponse>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        PBParamResponse item = com_norbenia_pttools_data_models_PBParamResponseRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$customParamsAtStart().add(item);
                    }
                    // endArray after the loop moves the reader past the array before the next name
                    // is read.
                    reader.endArray();
                }
            } else if (name.equals("customParamsAtTheEnd")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$customParamsAtTheEnd(null);
                } else {
                    objProxy.realmSet$customParamsAtTheEnd(new RealmList<PBParamResponse>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        PBParamResponse item = com_norbenia_pttools_data_models_PBParamResponseRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$customParamsAtTheEnd().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("preTripChecklist")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$preTripChecklist(null);
                } else {
                    objProxy.realmSet$preTripChecklist(new RealmList<PBParamResponse>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        PBParamResponse item = com_norbenia_pttools_data_models_PBParamResponseRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$preTripChecklist().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown names are skipped together with their value, nested content included.
                reader.skipValue();
            }
        }
        // Consumes the closing brace of this leg's object.
        reader.endObject();
        // copyToRealm turns the unmanaged object into a managed row and returns the managed
        // object, which is what the caller receives.
        return realm.copyToRealm(obj);
    }

    /**
     * Creates a proxy for an existing row: the context is filled, the constructor reads it through
     * realm$injectObjectContext, and it is cleared again so no later construction on this thread
     * picks up this row.
     */
    static com_norbenia_pttools_data_models_PBLegRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are not accepted for the new proxy
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // With the default flag off, setters called while the proxy is under construction return
        // at once, so nothing assigned then overwrites the stored row.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(PBLeg.class), false, Collections.<String>emptyList());
        com_norbenia_pttools_data_models_PBLegRealmProxy obj = new com_norbenia_pttools_data_models_PBLegRealmProxy();
        // Cleared even though the proxy has copied what it needs, so the context holds no row
        // between constructions.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the object itself when it is already a live, non-frozen object of this Realm file,
     * the earlier copy when cache has one, and otherwise a new copy made by copy.
     */
    public static PBLeg copyOrUpdate(Realm realm, PBLegColumnInfo columnInfo, PBLeg object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // Live objects of another thread are rejected with IllegalArgumentException;
                // frozen objects skip this check and are copied.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // A matching file path on the same thread means the object already has a row here,
                // so it is returned as is.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A cache hit reuses the copy already made in this operation for the same source object.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PBLeg) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Writes the four scalar columns through OsObjectBuilder, creates the row, then fills links
     * and lists, sending each linked object to its class's copyOrUpdate unless cache already maps
     * it.
     */
    public static PBLeg copy(Realm realm, PBLegColumnInfo columnInfo, PBLeg newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // copy is public, so it repeats the cache lookup itself.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PBLeg) cachedRealmObject;
        }

        final com_norbenia_pttools_data_models_PBLegRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_PBLegRealmProxyInterface) newObject;

        Table table = realm.getTable(PBLeg.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        builder.addString(columnInfo.driverIdColKey, realmObjectSource.realmGet$driverId());
        builder.addDate(columnInfo.startedAtColKey, realmObjectSource.realmGet$startedAt());
        builder.addDate(columnInfo.endedAtColKey, realmObjectSource.realmGet$endedAt());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // newProxyInstance refuses defaults, so building the proxy does not overwrite the values
        // the builder has just written.
        com_norbenia_pttools_data_models_PBLegRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        PBLocation startLocationObj = realmObjectSource.realmGet$startLocation();
        // A null source link is written as null explicitly.
        if (startLocationObj == null) {
            realmObjectCopy.realmSet$startLocation(null);
        } else {
            // Checking the cache first makes two links to the same source PBLocation point at a
            // single copied row.
            PBLocation cachestartLocation = (PBLocation) cache.get(startLocationObj);
            if (cachestartLocation != null) {
                realmObjectCopy.realmSet$startLocation(cachestartLocation);
            } else {
                realmObjectCopy.realmSet$startLocation(com_norbenia_pttools_data_models_PBLocationRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBLocationRealmProxy.PBLocationColumnInfo) realm.getSchema().getColumnInfo(PBLocation.class), startLocationObj, update, cache, flags));
            }
        }

        // endLocation follows the same rules: explicit null, cached copy, or a new copy through
        // PBLocation's copyOrUpdate with the same cache and flags.
        PBLocation endLocationObj = realmObjectSource.realmGet$endLocation();
        if (endLocationObj == null) {
            realmObjectCopy.realmSet$endLocation(null);
        } else {
            PBLocation cacheendLocation = (PBLocation) cache.get(endLocationObj);
            if (cacheendLocation != null) {
                realmObjectCopy.realmSet$endLocation(cacheendLocation);
            } else {
                realmObjectCopy.realmSet$endLocation(com_norbenia_pttools_data_models_PBLocationRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBLocationRealmProxy.PBLocationColumnInfo) realm.getSchema().getColumnInfo(PBLocation.class), endLocationObj, update, cache, flags));
            }
        }

        PBLocation realStartLocationObj = realmObjectSource.realmGet$realStartLocation();
        if (realStartLocationObj == null) {
            realmObjectCopy.realmSet$realStartLocation(null);
        } else {
            PBLocation cacherealStartLocation = (PBLocation) cache.get(realStartLocationObj);
            if (cacherealStartLocation != null) {
                realmObjectCopy.realmSet$realStartLocation(cacherealStartLocation);
            } else {
                realmObjectCopy.realmSet$realStartLocation(com_norbenia_pttools_data_models_PBLocationRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBLocationRealmProxy.PBLocationColumnInfo) realm.getSchema().getColumnInfo(PBLocation.class), realStartLocationObj, update, cache, flags));
            }
        }

        PBLocation realEndLocationObj = realmObjectSource.realmGet$realEndLocation();
        if (realEndLocationObj == null) {
            realmObjectCopy.realmSet$realEndLocation(null);
        } else {
            PBLocation cacherealEndLocation = (PBLocation) cache.get(realEndLocationObj);
            if (cacherealEndLocation != null) {
                realmObjectCopy.realmSet$realEndLocation(cacherealEndLocation);
            } else {
                realmObjectCopy.realmSet$realEndLocation(com_norbenia_pttools_data_models_PBLocationRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBLocationRealmProxy.PBLocationColumnInfo) realm.getSchema().getColumnInfo(PBLocation.class), realEndLocationObj, update, cache, flags));
            }
        }

        RealmList<PBParamResponse> customParamsAtStartList = realmObjectSource.realmGet$customParamsAtStart();
        // A null source list leaves the new row's list as created; otherwise the list is cleared
        // and refilled in source order.
        if (customParamsAtStartList != null) {
            RealmList<PBParamResponse> customParamsAtStartRealmList = realmObjectCopy.realmGet$customParamsAtStart();
            customParamsAtStartRealmList.clear();
            for (int i = 0; i < customParamsAtStartList.size(); i++) {
                PBParamResponse customParamsAtStartItem = customParamsAtStartList.get(i);
                PBParamResponse cachecustomParamsAtStart = (PBParamResponse) cache.get(customParamsAtStartItem);
                if (cachecustomParamsAtStart != null) {
                    customParamsAtStartRealmList.add(cachecustomParamsAtStart);
                } else {
                    // Uncached items go through the item class's copyOrUpdate with the same update
                    // flag, cache and flags, so the same identity map covers the whole graph.
                    customParamsAtStartRealmList.add(com_norbenia_pttools_data_models_PBParamResponseRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBParamResponseRealmProxy.PBParamResponseColumnInfo) realm.getSchema().getColumnInfo(PBParamResponse.class), customParamsAtStartItem, update, cache, flags));
                }
            }
        }

        RealmList<PBParamResponse> customParamsAtTheEndList = realmObjectSource.realmGet$customParamsAtTheEnd();
        if (customParamsAtTheEndList != null) {
            RealmList<PBParamResponse> customParamsAtTheEndRealmList = realmObjectCopy.realmGet$customParamsAtTheEnd();
            customParamsAtTheEndRealmList.clear();
            for (int i = 0; i < customParamsAtTheEndList.size(); i++) {
                PBParamResponse customParamsAtTheEndItem = customParamsAtTheEndList.get(i);
                PBParamResponse cachecustomParamsAtTheEnd = (PBParamResponse) cache.get(customParamsAtTheEndItem);
                if (cachecustomParamsAtTheEnd != null) {
                    customParamsAtTheEndRealmList.add(cachecustomParamsAtTheEnd);
                } else {
                    customParamsAtTheEndRealmList.add(com_norbenia_pttools_data_models_PBParamResponseRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBParamResponseRealmProxy.PBParamResponseColumnInfo) realm.getSchema().getColumnInfo(PBParamResponse.class), customParamsAtTheEndItem, update, cache, flags));
                }
            }
        }

        RealmList<PBParamResponse> preTripChecklistList = realmObjectSource.realmGet$preTripChecklist();
        if (preTripChecklistList != null) {
            RealmList<PBParamResponse> preTripChecklistRealmList = realmObjectCopy.realmGet$preTripChecklist();
            preTripChecklistRealmList.clear();
            for (int i = 0; i < preTripChecklistList.size(); i++) {
                PBParamResponse preTripChecklistItem = preTripChecklistList.get(i);
                PBParamResponse cachepreTripChecklist = (PBParamResponse) cache.get(preTripChecklistItem);
                if (cachepreTripChecklist != null) {
                    preTripChecklistRealmList.add(cachepreTripChecklist);
                } else {
                    preTripChecklistRealmList.add(com_norbenia_pttools_data_models_PBParamResponseRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBParamResponseRealmProxy.PBParamResponseColumnInfo) realm.getSchema().getColumnInfo(PBParamResponse.class), preTripChecklistItem, update, cache, flags));
                }
            }
        }

        return realmObjectCopy;
    }

    /**
     * Inserts an object graph with low-level table calls and returns the new row's key without
     * building a proxy for it. Null scalars and null links are simply not written, so those
     * columns keep whatever the new row starts with.
     */
    public static long insert(Realm realm, PBLeg object, Map<RealmModel, Long> cache) {
        // An object that is already live in this Realm file is not copied; its existing key is
        // returned and cache is left unchanged.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(PBLeg.class);
        // The native table pointer and column info are fetched once and reused by every native set
        // call below.
        long tableNativePtr = table.getNativePtr();
        PBLegColumnInfo columnInfo = (PBLegColumnInfo) realm.getSchema().getColumnInfo(PBLeg.class);
        // The key is cached before links are followed, so a cycle leading back to this object
        // resolves to this row instead of recursing without end.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$type = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            // The trailing false marks these as ordinary writes, not defaults.
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, objKey, realmGet$type, false);
        }
        String realmGet$driverId = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$driverId();
        if (realmGet$driverId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.driverIdColKey, objKey, realmGet$driverId, false);
        }
        Date realmGet$startedAt = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$startedAt();
        if (realmGet$startedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startedAtColKey, objKey, realmGet$startedAt.getTime(), false);
        }
        Date realmGet$endedAt = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$endedAt();
        if (realmGet$endedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.endedAtColKey, objKey, realmGet$endedAt.getTime(), false);
        }

        PBLocation startLocationObj = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$startLocation();
        if (startLocationObj != null) {
            // Linked locations are inserted on demand through their own class and then linked by
            // key; a location met earlier in this insert reuses its cached key.
            Long cacheendLocation = cache.get(startLocationObj);
            if (cacheendLocation == null) {
                cacheendLocation = com_norbenia_pttools_data_models_PBLocationRealmProxy.insert(realm, startLocationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.startLocationColKey, objKey, cacheendLocation, false);
        }
        // The other three links follow the same cache-or-insert pattern, each written to its own
        // column.
        PBLocation endLocationObj = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$endLocation();
        if (endLocationObj != null) {
            Long cacherealStartLocation = cache.get(endLocationObj);
            if (cacherealStartLocation == null) {
                cacherealStartLocation = com_norbenia_pttools_data_models_PBLocationRealmProxy.insert(realm, endLocationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.endLocationColKey, objKey, cacherealStartLocation, false);
        }
        PBLocation realStartLocationObj = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$realStartLocation();
        if (realStartLocationObj != null) {
            Long cacherealEndLocation = cache.get(realStartLocationObj);
            if (cacherealEndLocation == null) {
                cacherealEndLocation = com_norbenia_pttools_data_models_PBLocationRealmProxy.insert(realm, realStartLocationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.realStartLocationColKey, objKey, cacherealEndLocation, false);
        }
        PBLocation realEndLocationObj = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$realEndLocation();
        if (realEndLocationObj != null) {
            Long cacheObject = cache.get(realEndLocationObj);
            if (cacheObject == null) {
                cacheObject = com_norbenia_pttools_data_models_PBLocationRealmProxy.insert(realm, realEndLocationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.realEndLocationColKey, objKey, cacheObject, false);
        }

        RealmList<PBParamResponse> customParamsAtStartList = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$customParamsAtStart();
        if (customParamsAtStartList != null) {
            // The new row's list starts empty, so items are only appended, each inserted or taken
            // from cache first.
            OsList customParamsAtStartOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.customParamsAtStartColKey);
            for (PBParamResponse customParamsAtStartItem : customParamsAtStartList) {
                Long cacheitem = cache.get(customParamsAtStartItem);
                if (cacheitem == null) {
                    cacheitem = com_norbenia_pttools_data_models_PBParamResponseRealmProxy.insert(realm, customParamsAtStartItem, cache);
                }
                customParamsAtStartOsList.addRow(cacheitem);
            }
        }

        RealmList<PBParamResponse> customParamsAtTheEndList = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$customParamsAtTheEnd();
        if (customParamsAtTheEndList != null) {
            OsList customParamsAtTheEndOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.customParamsAtTheEndColKey);
            for (PBParamResponse customParamsAtTheEndItem : customParamsAtTheEndList) {
                Long cacheitem = cache.get(customParamsAtTheEndItem);
                if (cacheitem == null) {
                    cacheitem = com_norbenia_pttools_data_models_PBParamResponseRealmProxy.insert(realm, customParamsAtTheEndItem, cache);
                }
                customParamsAtTheEndOsList.addRow(cacheitem);
            }
        }

        RealmList<PBParamResponse> preTripChecklistList = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$preTripChecklist();
        if (preTripChecklistList != null) {
            OsList preTripChecklistOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.preTripChecklistColKey);
            for (PBParamResponse preTripChecklistItem : preTripChecklistList) {
                Long cacheitem = cache.get(preTripChecklistItem);
                if (cacheitem == null) {
                    cacheitem = com_norbenia_pttools_data_models_PBParamResponseRealmProxy.insert(realm, preTripChecklistItem, cache);
                }
                preTripChecklistOsList.addRow(cacheitem);
            }
        }

        return objKey;
    }

    /**
     * Bulk form of insert: one table handle and column info serve all objects, objects already in
     * cache are skipped, and live objects of this Realm only have their existing keys recorded.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PBLeg.class);
        long tableNativePtr = table.getNativePtr();
        PBLegColumnInfo columnInfo = (PBLegColumnInfo) realm.getSchema().getColumnInfo(PBLeg.class);
        PBLeg object = null;
        while (objects.hasNext()) {
            object = (PBLeg) objects.next();
            // Objects inserted earlier in this call, directly or as links of another object, are
            // not inserted twice.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                // Recording the existing key lets later links to this object resolve without
                // inserting it.
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            // A new object's key is cached before its own links are inserted, as in the
            // single-object insert.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$type = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, objKey, realmGet$type, false);
            }
            String realmGet$driverId = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$driverId();
            if (realmGet$driverId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.driverIdColKey, objKey, realmGet$driverId, false);
            }
            Date realmGet$startedAt = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$startedAt();
            if (realmGet$startedAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.startedAtColKey, objKey, realmGet$startedAt.getTime(), false);
            }
            Date realmGet$endedAt = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$endedAt();
            if (realmGet$endedAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.endedAtColKey, objKey, realmGet$endedAt.getTime(), false);
            }

            PBLocation startLocationObj = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$startLocation();
            if (startLocationObj != null) {
                Long cacheendLocation = cache.get(startLocationObj);
                if (cacheendLocation == null) {
                    cacheendLocation = com_norbenia_pttools_data_models_PBLocationRealmProxy.insert(realm, startLocationObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.startLocationColKey, objKey, cacheendLocation, false);
            }
            PBLocation endLocationObj = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$endLocation();
            if (endLocationObj != null) {
                Long cacherealStartLocation = cache.get(endLocationObj);
                if (cacherealStartLocation == null) {
                    cacherealStartLocation = com_norbenia_pttools_data_models_PBLocationRealmProxy.insert(realm, endLocationObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.endLocationColKey, objKey, cacherealStartLocation, false);
            }
            PBLocation realStartLocationObj = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$realStartLocation();
            if (realStartLocationObj != null) {
                Long cacherealEndLocation = cache.get(realStartLocationObj);
                if (cacherealEndLocation == null) {
                    cacherealEndLocation = com_norbenia_pttools_data_models_PBLocationRealmProxy.insert(realm, realStartLocationObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.realStartLocationColKey, objKey, cacherealEndLocation, false);
            }
            PBLocation realEndLocationObj = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$realEndLocation();
            if (realEndLocationObj != null) {
                Long cacheObject = cache.get(realEndLocationObj);
                if (cacheObject == null) {
                    cacheObject = com_norbenia_pttools_data_models_PBLocationRealmProxy.insert(realm, realEndLocationObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.realEndLocationColKey, objKey, cacheObject, false);
            }

            RealmList<PBParamResponse> customParamsAtStartList = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$customParamsAtStart();
            if (customParamsAtStartList != null) {
                OsList customParamsAtStartOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.customParamsAtStartColKey);
                for (PBParamResponse customParamsAtStartItem : customParamsAtStartList) {
                    Long cacheitem = cache.get(customParamsAtStartItem);
                    if (cacheitem == null) {
                        cacheitem = com_norbenia_pttools_data_models_PBParamResponseRealmProxy.insert(realm, customParamsAtStartItem, cache);
                    }
                    customParamsAtStartOsList.addRow(cacheitem);
                }
            }

            RealmList<PBParamResponse> customParamsAtTheEndList = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$customParamsAtTheEnd();
            if (customParamsAtTheEndList != null) {
                OsList customParamsAtTheEndOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.customParamsAtTheEndColKey);
                for (PBParamResponse customParamsAtTheEndItem : customParamsAtTheEndList) {
                    Long cacheitem = cache.get(customParamsAtTheEndItem);
                    if (cacheitem == null) {
                        cacheitem = com_norbenia_pttools_data_models_PBParamResponseRealmProxy.insert(realm, customParamsAtTheEndItem, cache);
                    }
                    customParamsAtTheEndOsList.addRow(cacheitem);
                }
            }

            RealmList<PBParamResponse> preTripChecklistList = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$preTripChecklist();
            if (preTripChecklistList != null) {
                OsList preTripChecklistOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.preTripChecklistColKey);
                for (PBParamResponse preTripChecklistItem : preTripChecklistList) {
                    Long cacheitem = cache.get(preTripChecklistItem);
                    if (cacheitem == null) {
                        cacheitem = com_norbenia_pttools_data_models_PBParamResponseRealmProxy.insert(realm, preTripChecklistItem, cache);
                    }
                    preTripChecklistOsList.addRow(cacheitem);
                }
            }

        }
    }

    /**
     * Same flow as insert, except that each null scalar is written as null, each null link is
     * cleared explicitly, and lists are reconciled by length instead of only appended.
     */
    public static long insertOrUpdate(Realm realm, PBLeg object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(PBLeg.class);
        long tableNativePtr = table.getNativePtr();
        PBLegColumnInfo columnInfo = (PBLegColumnInfo) realm.getSchema().getColumnInfo(PBLeg.class);
        // createRow adds a new empty row; no existing PBLeg row is looked up first.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$type = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, objKey, realmGet$type, false);
        } else {
            // Null is written explicitly here, where insert would skip it.
            Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, objKey, false);
        }
        String realmGet$driverId = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$driverId();
        if (realmGet$driverId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.driverIdColKey, objKey, realmGet$driverId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.driverIdColKey, objKey, false);
        }
        Date realmGet$startedAt = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$startedAt();
        if (realmGet$startedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startedAtColKey, objKey, realmGet$startedAt.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.startedAtColKey, objKey, false);
        }
        Date realmGet$endedAt = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$endedAt();
        if (realmGet$endedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.endedAtColKey, objKey, realmGet$endedAt.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.endedAtColKey, objKey, false);
        }

        PBLocation startLocationObj = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$startLocation();
        if (startLocationObj != null) {
            Long cacheendLocation = cache.get(startLocationObj);
            if (cacheendLocation == null) {
                cacheendLocation = com_norbenia_pttools_data_models_PBLocationRealmProxy.insertOrUpdate(realm, startLocationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.startLocationColKey, objKey, cacheendLocation, false);
        } else {
            // A null link is cleared with nativeNullifyLink rather than left unset.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.startLocationColKey, objKey);
        }
        PBLocation endLocationObj = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$endLocation();
        if (endLocationObj != null) {
            Long cacherealStartLocation = cache.get(endLocationObj);
            if (cacherealStartLocation == null) {
                cacherealStartLocation = com_norbenia_pttools_data_models_PBLocationRealmProxy.insertOrUpdate(realm, endLocationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.endLocationColKey, objKey, cacherealStartLocation, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.endLocationColKey, objKey);
        }
        PBLocation realStartLocationObj = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$realStartLocation();
        if (realStartLocationObj != null) {
            Long cacherealEndLocation = cache.get(realStartLocationObj);
            if (cacherealEndLocation == null) {
                cacherealEndLocation = com_norbenia_pttools_data_models_PBLocationRealmProxy.insertOrUpdate(realm, realStartLocationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.realStartLocationColKey, objKey, cacherealEndLocation, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.realStartLocationColKey, objKey);
        }
        PBLocation realEndLocationObj = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$realEndLocation();
        if (realEndLocationObj != null) {
            Long cacheObject = cache.get(realEndLocationObj);
            if (cacheObject == null) {
                cacheObject = com_norbenia_pttools_data_models_PBLocationRealmProxy.insertOrUpdate(realm, realEndLocationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.realEndLocationColKey, objKey, cacheObject, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.realEndLocationColKey, objKey);
        }

        OsList customParamsAtStartOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.customParamsAtStartColKey);
        RealmList<PBParamResponse> customParamsAtStartList = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$customParamsAtStart();
        // For a new row the OsList is empty, so an empty source takes the in-place branch with
        // nothing to set, and a non-empty source takes the append branch.
        if (customParamsAtStartList != null && customParamsAtStartList.size() == customParamsAtStartOsList.size()) {
            // For lists of equal lengths, set each element in place.
            int objects = customParamsAtStartList.size();
            for (int i = 0; i < objects; i++) {
                PBParamResponse customParamsAtStartItem = customParamsAtStartList.get(i);
                Long cacheItemIndex = cache.get(customParamsAtStartItem);
                if (cacheItemIndex == null) {
                    // Uncached items use the item class's insertOrUpdate, matching this method's
                    // mode.
                    cacheItemIndex = com_norbenia_pttools_data_models_PBParamResponseRealmProxy.insertOrUpdate(realm, customParamsAtStartItem, cache);
                }
                customParamsAtStartOsList.setRow(i, cacheItemIndex);
            }
        } else {
            // This branch also covers a null source list, which leaves the stored list empty.
            customParamsAtStartOsList.removeAll();
            if (customParamsAtStartList != null) {
                for (PBParamResponse customParamsAtStartItem : customParamsAtStartList) {
                    Long cacheItemIndex = cache.get(customParamsAtStartItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = com_norbenia_pttools_data_models_PBParamResponseRealmProxy.insertOrUpdate(realm, customParamsAtStartItem, cache);
                    }
                    customParamsAtStartOsList.addRow(cacheItemIndex);
                }
            }
        }

        OsList customParamsAtTheEndOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.customParamsAtTheEndColKey);
        RealmList<PBParamResponse> customParamsAtTheEndList = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$customParamsAtTheEnd();
        if (customParamsAtTheEndList != null && customParamsAtTheEndList.size() == customParamsAtTheEndOsList.size()) {
            // For lists of equal lengths, set each element in place.
            int objects = customParamsAtTheEndList.size();
            for (int i = 0; i < objects; i++) {
                PBParamResponse customParamsAtTheEndItem = customParamsAtTheEndList.get(i);
                Long cacheItemIndex = cache.get(customParamsAtTheEndItem);
                if (cacheItemIndex == null) {
                    cacheItemIndex = com_norbenia_pttools_data_models_PBParamResponseRealmProxy.insertOrUpdate(realm, customParamsAtTheEndItem, cache);
                }
                customParamsAtTheEndOsList.setRow(i, cacheItemIndex);
            }
        } else {
            customParamsAtTheEndOsList.removeAll();
            if (customParamsAtTheEndList != null) {
                for (PBParamResponse customParamsAtTheEndItem : customParamsAtTheEndList) {
                    Long cacheItemIndex = cache.get(customParamsAtTheEndItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = com_norbenia_pttools_data_models_PBParamResponseRealmProxy.insertOrUpdate(realm, customParamsAtTheEndItem, cache);
                    }
                    customParamsAtTheEndOsList.addRow(cacheItemIndex);
                }
            }
        }

        OsList preTripChecklistOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.preTripChecklistColKey);
        RealmList<PBParamResponse> preTripChecklistList = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$preTripChecklist();
        if (preTripChecklistList != null && preTripChecklistList.size() == preTripChecklistOsList.size()) {
            // For lists of equal lengths, set each element in place.
            int objects = preTripChecklistList.size();
            for (int i = 0; i < objects; i++) {
                PBParamResponse preTripChecklistItem = preTripChecklistList.get(i);
                Long cacheItemIndex = cache.get(preTripChecklistItem);
                if (cacheItemIndex == null) {
                    cacheItemIndex = com_norbenia_pttools_data_models_PBParamResponseRealmProxy.insertOrUpdate(realm, preTripChecklistItem, cache);
                }
                preTripChecklistOsList.setRow(i, cacheItemIndex);
            }
        } else {
            preTripChecklistOsList.removeAll();
            if (preTripChecklistList != null) {
                for (PBParamResponse preTripChecklistItem : preTripChecklistList) {
                    Long cacheItemIndex = cache.get(preTripChecklistItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = com_norbenia_pttools_data_models_PBParamResponseRealmProxy.insertOrUpdate(realm, preTripChecklistItem, cache);
                    }
                    preTripChecklistOsList.addRow(cacheItemIndex);
                }
            }
        }

        return objKey;
    }

    /**
     * Bulk form of insertOrUpdate, with the same cache skipping and same-Realm handling as the
     * bulk insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PBLeg.class);
        long tableNativePtr = table.getNativePtr();
        PBLegColumnInfo columnInfo = (PBLegColumnInfo) realm.getSchema().getColumnInfo(PBLeg.class);
        PBLeg object = null;
        while (objects.hasNext()) {
            object = (PBLeg) objects.next();
            // Objects already handled in this call are skipped.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$type = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, objKey, realmGet$type, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, objKey, false);
            }
            String realmGet$driverId = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$driverId();
            if (realmGet$driverId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.driverIdColKey, objKey, realmGet$driverId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.driverIdColKey, objKey, false);
            }
            Date realmGet$startedAt = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$startedAt();
            if (realmGet$startedAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.startedAtColKey, objKey, realmGet$startedAt.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.startedAtColKey, objKey, false);
            }
            Date realmGet$endedAt = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$endedAt();
            if (realmGet$endedAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.endedAtColKey, objKey, realmGet$endedAt.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.endedAtColKey, objKey, false);
            }

            PBLocation startLocationObj = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$startLocation();
            if (startLocationObj != null) {
                Long cacheendLocation = cache.get(startLocationObj);
                if (cacheendLocation == null) {
                    cacheendLocation = com_norbenia_pttools_data_models_PBLocationRealmProxy.insertOrUpdate(realm, startLocationObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.startLocationColKey, objKey, cacheendLocation, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.startLocationColKey, objKey);
            }
            PBLocation endLocationObj = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$endLocation();
            if (endLocationObj != null) {
                Long cacherealStartLocation = cache.get(endLocationObj);
                if (cacherealStartLocation == null) {
                    cacherealStartLocation = com_norbenia_pttools_data_models_PBLocationRealmProxy.insertOrUpdate(realm, endLocationObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.endLocationColKey, objKey, cacherealStartLocation, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.endLocationColKey, objKey);
            }
            PBLocation realStartLocationObj = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$realStartLocation();
            if (realStartLocationObj != null) {
                Long cacherealEndLocation = cache.get(realStartLocationObj);
                if (cacherealEndLocation == null) {
                    cacherealEndLocation = com_norbenia_pttools_data_models_PBLocationRealmProxy.insertOrUpdate(realm, realStartLocationObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.realStartLocationColKey, objKey, cacherealEndLocation, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.realStartLocationColKey, objKey);
            }
            PBLocation realEndLocationObj = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$realEndLocation();
            if (realEndLocationObj != null) {
                Long cacheObject = cache.get(realEndLocationObj);
                if (cacheObject == null) {
                    cacheObject = com_norbenia_pttools_data_models_PBLocationRealmProxy.insertOrUpdate(realm, realEndLocationObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.realEndLocationColKey, objKey, cacheObject, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.realEndLocationColKey, objKey);
            }

            OsList customParamsAtStartOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.customParamsAtStartColKey);
            RealmList<PBParamResponse> customParamsAtStartList = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$customParamsAtStart();
            // Each list is reconciled with the same in-place-or-rebuild rule as in the
            // single-object insertOrUpdate.
            if (customParamsAtStartList != null && customParamsAtStartList.size() == customParamsAtStartOsList.size()) {
                // For lists of equal lengths, set each element in place.
                int objectsCount = customParamsAtStartList.size();
                for (int i = 0; i < objectsCount; i++) {
                    PBParamResponse customParamsAtStartItem = customParamsAtStartList.get(i);
                    Long cacheItemIndex = cache.get(customParamsAtStartItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = com_norbenia_pttools_data_models_PBParamResponseRealmProxy.insertOrUpdate(realm, customParamsAtStartItem, cache);
                    }
                    customParamsAtStartOsList.setRow(i, cacheItemIndex);
                }
            } else {
                customParamsAtStartOsList.removeAll();
                if (customParamsAtStartList != null) {
                    for (PBParamResponse customParamsAtStartItem : customParamsAtStartList) {
                        Long cacheItemIndex = cache.get(customParamsAtStartItem);
                        if (cacheItemIndex == null) {
                            cacheItemIndex = com_norbenia_pttools_data_models_PBParamResponseRealmProxy.insertOrUpdate(realm, customParamsAtStartItem, cache);
                        }
                        customParamsAtStartOsList.addRow(cacheItemIndex);
                    }
                }
            }

            OsList customParamsAtTheEndOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.customParamsAtTheEndColKey);
            RealmList<PBParamResponse> customParamsAtTheEndList = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$customParamsAtTheEnd();
            if (customParamsAtTheEndList != null && customParamsAtTheEndList.size() == customParamsAtTheEndOsList.size()) {
                // For lists of equal lengths, set each element in place.
                int objectsCount = customParamsAtTheEndList.size();
                for (int i = 0; i < objectsCount; i++) {
                    PBParamResponse customParamsAtTheEndItem = customParamsAtTheEndList.get(i);
                    Long cacheItemIndex = cache.get(customParamsAtTheEndItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = com_norbenia_pttools_data_models_PBParamResponseRealmProxy.insertOrUpdate(realm, customParamsAtTheEndItem, cache);
                    }
                    customParamsAtTheEndOsList.setRow(i, cacheItemIndex);
                }
            } else {
                customParamsAtTheEndOsList.removeAll();
                if (customParamsAtTheEndList != null) {
                    for (PBParamResponse customParamsAtTheEndItem : customParamsAtTheEndList) {
                        Long cacheItemIndex = cache.get(customParamsAtTheEndItem);
                        if (cacheItemIndex == null) {
                            cacheItemIndex = com_norbenia_pttools_data_models_PBParamResponseRealmProxy.insertOrUpdate(realm, customParamsAtTheEndItem, cache);
                        }
                        customParamsAtTheEndOsList.addRow(cacheItemIndex);
                    }
                }
            }

            OsList preTripChecklistOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.preTripChecklistColKey);
            RealmList<PBParamResponse> preTripChecklistList = ((com_norbenia_pttools_data_models_PBLegRealmProxyInterface) object).realmGet$preTripChecklist();
            if (preTripChecklistList != null && preTripChecklistList.size() == preTripChecklistOsList.size()) {
                // For lists of equal lengths, set each element in place.
                int objectsCount = preTripChecklistList.size();
                for (int i = 0; i < objectsCount; i++) {
                    PBParamResponse preTripChecklistItem = preTripChecklistList.get(i);
                    Long cacheItemIndex = cache.get(preTripChecklistItem);
                    if (cacheItemIndex == null) {
                        cacheItemIndex = com_norbenia_pttools_data_models_PBParamResponseRealmProxy.insertOrUpdate(realm, preTripChecklistItem, cache);
                    }
                    preTripChecklistOsList.setRow(i, cacheItemIndex);
                }
            } else {
                preTripChecklistOsList.removeAll();
                if (preTripChecklistList != null) {
                    for (PBParamResponse preTripChecklistItem : preTripChecklistList) {
                        Long cacheItemIndex = cache.get(preTripChecklistItem);
                        if (cacheItemIndex == null) {
                            cacheItemIndex = com_norbenia_pttools_data_models_PBParamResponseRealmProxy.insertOrUpdate(realm, preTripChecklistItem, cache);
                        }
                        preTripChecklistOsList.addRow(cacheItemIndex);
                    }
                }
            }

        }
    }

    /**
     * Copies a managed PBLeg into plain objects down to maxDepth levels, returning null past that
     * depth or for a null input. The cache keeps one unmanaged copy per managed object together
     * with the smallest depth it was reached at.
     */
    public static PBLeg createDetachedCopy(PBLeg realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Example with maxDepth 2: a leg first reached at depth 2 gets null lists; reached again
        // at depth 1, the cached copy is refilled at depth 1 so its lists are copied this time.
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PBLeg unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PBLeg();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Reached at the same or a greater depth than before, the cached copy already
                // holds at least as much of the graph, so it is returned without copying again.
                return (PBLeg) cachedObject.object;
            }
            // Otherwise the same unmanaged instance is refilled, so references other copies
            // already hold to it stay correct.
            unmanagedObject = (PBLeg) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_norbenia_pttools_data_models_PBLegRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_PBLegRealmProxyInterface) unmanagedObject;
        com_norbenia_pttools_data_models_PBLegRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_PBLegRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Scalars have no depth limit and are copied at every depth.
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$driverId(realmSource.realmGet$driverId());
        unmanagedCopy.realmSet$startedAt(realmSource.realmGet$startedAt());
        unmanagedCopy.realmSet$endedAt(realmSource.realmGet$endedAt());

        // Deep copy of startLocation
        unmanagedCopy.realmSet$startLocation(com_norbenia_pttools_data_models_PBLocationRealmProxy.createDetachedCopy(realmSource.realmGet$startLocation(), currentDepth + 1, maxDepth, cache));

        // Deep copy of endLocation
        unmanagedCopy.realmSet$endLocation(com_norbenia_pttools_data_models_PBLocationRealmProxy.createDetachedCopy(realmSource.realmGet$endLocation(), currentDepth + 1, maxDepth, cache));

        // Deep copy of realStartLocation
        unmanagedCopy.realmSet$realStartLocation(com_norbenia_pttools_data_models_PBLocationRealmProxy.createDetachedCopy(realmSource.realmGet$realStartLocation(), currentDepth + 1, maxDepth, cache));

        // Deep copy of realEndLocation
        unmanagedCopy.realmSet$realEndLocation(com_norbenia_pttools_data_models_PBLocationRealmProxy.createDetachedCopy(realmSource.realmGet$realEndLocation(), currentDepth + 1, maxDepth, cache));

        // At the depth limit the lists are set to null rather than to empty lists; below it each
        // item is copied at the next depth. Example: maxDepth 0 copies only scalars, and the four
        // location calls return null because depth 1 exceeds 0.
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$customParamsAtStart(null);
        } else {
            // Each managed item is copied through the item class's createDetachedCopy at the next
            // depth with the shared cache.
            RealmList<PBParamResponse> managedcustomParamsAtStartList = realmSource.realmGet$customParamsAtStart();
            RealmList<PBParamResponse> unmanagedcustomParamsAtStartList = new RealmList<PBParamResponse>();
            unmanagedCopy.realmSet$customParamsAtStart(unmanagedcustomParamsAtStartList);
            int nextDepth = currentDepth + 1;
            int size = managedcustomParamsAtStartList.size();
            for (int i = 0; i < size; i++) {
                PBParamResponse item = com_norbenia_pttools_data_models_PBParamResponseRealmProxy.createDetachedCopy(managedcustomParamsAtStartList.get(i), nextDepth, maxDepth, cache);
                unmanagedcustomParamsAtStartList.add(item);
            }
        }

        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$customParamsAtTheEnd(null);
        } else {
            RealmList<PBParamResponse> managedcustomParamsAtTheEndList = realmSource.realmGet$customParamsAtTheEnd();
            RealmList<PBParamResponse> unmanagedcustomParamsAtTheEndList = new RealmList<PBParamResponse>();
            unmanagedCopy.realmSet$customParamsAtTheEnd(unmanagedcustomParamsAtTheEndList);
            int nextDepth = currentDepth + 1;
            int size = managedcustomParamsAtTheEndList.size();
            for (int i = 0; i < size; i++) {
                PBParamResponse item = com_norbenia_pttools_data_models_PBParamResponseRealmProxy.createDetachedCopy(managedcustomParamsAtTheEndList.get(i), nextDepth, maxDepth, cache);
                unmanagedcustomParamsAtTheEndList.add(item);
            }
        }

        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$preTripChecklist(null);
        } else {
            RealmList<PBParamResponse> managedpreTripChecklistList = realmSource.realmGet$preTripChecklist();
            RealmList<PBParamResponse> unmanagedpreTripChecklistList = new RealmList<PBParamResponse>();
            unmanagedCopy.realmSet$preTripChecklist(unmanagedpreTripChecklistList);
            int nextDepth = currentDepth + 1;
            int size = managedpreTripChecklistList.size();
            for (int i = 0; i < size; i++) {
                PBParamResponse item = com_norbenia_pttools_data_models_PBParamResponseRealmProxy.createDetachedCopy(managedpreTripChecklistList.get(i), nextDepth, maxDepth, cache);
                unmanagedpreTripChecklistList.add(item);
            }
        }

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object, deleted or from a closed Realm, prints a fixed marker instead of
        // reading columns.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Output takes the form PBLeg = proxy[{type:x},{driverId:y},...] and null values print as
        // the word null.
        StringBuilder stringBuilder = new StringBuilder("PBLeg = proxy[");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{driverId:");
        stringBuilder.append(realmGet$driverId() != null ? realmGet$driverId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startedAt:");
        stringBuilder.append(realmGet$startedAt() != null ? realmGet$startedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endedAt:");
        stringBuilder.append(realmGet$endedAt() != null ? realmGet$endedAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startLocation:");
        // Links print only the class name or null, never the linked object's content.
        stringBuilder.append(realmGet$startLocation() != null ? "PBLocation" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endLocation:");
        stringBuilder.append(realmGet$endLocation() != null ? "PBLocation" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{realStartLocation:");
        stringBuilder.append(realmGet$realStartLocation() != null ? "PBLocation" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{realEndLocation:");
        stringBuilder.append(realmGet$realEndLocation() != null ? "PBLocation" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customParamsAtStart:");
        // Lists print their size, e.g. RealmList<PBParamResponse>[3], and reading it builds the
        // cached wrapper on first use.
        stringBuilder.append("RealmList<PBParamResponse>[").append(realmGet$customParamsAtStart().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customParamsAtTheEnd:");
        stringBuilder.append("RealmList<PBParamResponse>[").append(realmGet$customParamsAtTheEnd().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{preTripChecklist:");
        stringBuilder.append("RealmList<PBParamResponse>[").append(realmGet$preTripChecklist().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns null until realm$injectObjectContext has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the Realm file path, table name and row key, so two proxies of the same row hash
     * alike whatever their field values; the proxy state must be set.
     */
    @Override
    public int hashCode() {
        // realmName here is the file path of the owning Realm.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int: key 5 adds 5, and for key 4294967297, whose high and
        // low halves are both 1, the halves cancel to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they are the same class and share Realm path, frozen state, Realm
     * version, table name and row key; field values are never compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing classes instead of using instanceof means an unmanaged PBLeg never equals a
        // proxy.
        if (o == null || getClass() != o.getClass()) return false;

        com_norbenia_pttools_data_models_PBLegRealmProxy aPBLeg = (com_norbenia_pttools_data_models_PBLegRealmProxy)o;

        // The path check counts two null paths as equal.
        final BaseRealm otherRealm = proxyState.getRealm$realm();
        final BaseRealm thisRealm = aPBLeg.proxyState.getRealm$realm();
        String path = otherRealm.getPath();
        String otherPath = thisRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen and a live object of the same row are never equal.
        if (otherRealm.isFrozen() != thisRealm.isFrozen()) return false;
        // Different Realm versions make objects unequal even for the same row, e.g. two frozen
        // snapshots taken at different versions.
        if (!otherRealm.sharedRealm.getVersionID().equals(thisRealm.sharedRealm.getVersionID())) {
            return false;
        }
        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPBLeg.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Row keys are compared only once path, version and table all match, since keys only
        // identify rows within one table.
        if (proxyState.getRow$realm().getObjectKey() != aPBLeg.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Holds the internal table name, the same string as getSimpleClassName and the schema lookup
     * in PBLegColumnInfo.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "PBLeg";
    }

}
