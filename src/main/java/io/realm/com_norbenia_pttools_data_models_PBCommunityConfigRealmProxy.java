/*
 * Backs a PBCommunityConfig stored in a Realm: each realmGet$/realmSet$ accessor reads or writes
 * one of fifteen columns of the underlying row, using column keys from PBCommunityConfigColumnInfo
 * and the Realm and row held in proxyState. Three columns are required booleans, eleven are single
 * links to other model objects and one, oDDServices, is a list of PBOddObject links. Static
 * helpers describe the expected schema, import from a JSONObject or a JsonReader, copy unmanaged
 * graphs in, bulk-insert through native table calls and build detached copies, delegating each
 * linked object to its own type's proxy. An identity cache passed through every helper makes an
 * object reached twice in one operation be written once and lets cycles close.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.norbenia.pttools.data.models.BusValidationParams;
import com.norbenia.pttools.data.models.EnabledOption;
import com.norbenia.pttools.data.models.EnabledOptionTrue;
import com.norbenia.pttools.data.models.PBChatSystem;
import com.norbenia.pttools.data.models.PBCommunityConfig;
import com.norbenia.pttools.data.models.PBDriverApp;
import com.norbenia.pttools.data.models.PBOddObject;
import com.norbenia.pttools.data.models.PBSupervisorApp;
import com.norbenia.pttools.data.models.PassengerList;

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

@SuppressWarnings("all")
public class com_norbenia_pttools_data_models_PBCommunityConfigRealmProxy extends PBCommunityConfig
    implements RealmObjectProxy, com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface {

    /**
     * Holds the native column key of every persisted property, resolved by name once per schema so
     * each accessor can address its column with a plain long. Instances are duplicated through the
     * copy methods rather than shared when a mutable or immutable variant is needed, so the
     * fifteen key fields must stay in step between the name-lookup constructor and copy.
     */
    static final class PBCommunityConfigColumnInfo extends ColumnInfo {
        /**
         * One key per persisted property. Each is filled by addColumnDetails in the schema
         * constructor and transferred field by field in copy, so a new property needs a field
         * here, a lookup below and a line in copy, or its key would stay unset in copies.
         */
        long usesPinColKey;
        long driverCanCreateRoutesColKey;
        long showUserCustomParamsColKey;
        long internalRoutesColKey;
        long internalLegsColKey;
        long emergencyCallSettingsColKey;
        long oDDServicesColKey;
        long oddColKey;
        long schedulingColKey;
        long startUnassignedDepartureColKey;
        long validationColKey;
        long passengerListColKey;
        long driverAppColKey;
        long supervisorAppColKey;
        long chatSystemColKey;

        /**
         * The 15 passed to super matches the fifteen addColumnDetails calls that follow. Each call
         * finds the named column in the PBCommunityConfig object schema and returns its key; both
         * name arguments are identical for every property here because the Java field name and the
         * stored column name coincide.
         */
        PBCommunityConfigColumnInfo(OsSchemaInfo schemaInfo) {
            super(15);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PBCommunityConfig");
            this.usesPinColKey = addColumnDetails("usesPin", "usesPin", objectSchemaInfo);
            this.driverCanCreateRoutesColKey = addColumnDetails("driverCanCreateRoutes", "driverCanCreateRoutes", objectSchemaInfo);
            this.showUserCustomParamsColKey = addColumnDetails("showUserCustomParams", "showUserCustomParams", objectSchemaInfo);
            this.internalRoutesColKey = addColumnDetails("internalRoutes", "internalRoutes", objectSchemaInfo);
            this.internalLegsColKey = addColumnDetails("internalLegs", "internalLegs", objectSchemaInfo);
            this.emergencyCallSettingsColKey = addColumnDetails("emergencyCallSettings", "emergencyCallSettings", objectSchemaInfo);
            this.oDDServicesColKey = addColumnDetails("oDDServices", "oDDServices", objectSchemaInfo);
            this.oddColKey = addColumnDetails("odd", "odd", objectSchemaInfo);
            this.schedulingColKey = addColumnDetails("scheduling", "scheduling", objectSchemaInfo);
            this.startUnassignedDepartureColKey = addColumnDetails("startUnassignedDeparture", "startUnassignedDeparture", objectSchemaInfo);
            this.validationColKey = addColumnDetails("validation", "validation", objectSchemaInfo);
            this.passengerListColKey = addColumnDetails("passengerList", "passengerList", objectSchemaInfo);
            this.driverAppColKey = addColumnDetails("driverApp", "driverApp", objectSchemaInfo);
            this.supervisorAppColKey = addColumnDetails("supervisorApp", "supervisorApp", objectSchemaInfo);
            this.chatSystemColKey = addColumnDetails("chatSystem", "chatSystem", objectSchemaInfo);
        }

        /**
         * Builds a copy of another column info: super(src, mutable) carries the base-class state
         * and copy(src, this) then transfers the fifteen keys. The cast inside copy means src must
         * be a PBCommunityConfigColumnInfo, or a ClassCastException is thrown.
         */
        PBCommunityConfigColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PBCommunityConfigColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PBCommunityConfigColumnInfo src = (PBCommunityConfigColumnInfo) rawSrc;
            final PBCommunityConfigColumnInfo dst = (PBCommunityConfigColumnInfo) rawDst;
            dst.usesPinColKey = src.usesPinColKey;
            dst.driverCanCreateRoutesColKey = src.driverCanCreateRoutesColKey;
            dst.showUserCustomParamsColKey = src.showUserCustomParamsColKey;
            dst.internalRoutesColKey = src.internalRoutesColKey;
            dst.internalLegsColKey = src.internalLegsColKey;
            dst.emergencyCallSettingsColKey = src.emergencyCallSettingsColKey;
            dst.oDDServicesColKey = src.oDDServicesColKey;
            dst.oddColKey = src.oddColKey;
            dst.schedulingColKey = src.schedulingColKey;
            dst.startUnassignedDepartureColKey = src.startUnassignedDepartureColKey;
            dst.validationColKey = src.validationColKey;
            dst.passengerListColKey = src.passengerListColKey;
            dst.driverAppColKey = src.driverAppColKey;
            dst.supervisorAppColKey = src.supervisorAppColKey;
            dst.chatSystemColKey = src.chatSystemColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is loaded, so every call to getExpectedObjectSchemaInfo returns
     * the same schema description rather than rebuilding it.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Filled by realm$injectObjectContext from the object context; every accessor reads its column
     * key from here, so the proxy must be injected before any getter or setter runs.
     */
    private PBCommunityConfigColumnInfo columnInfo;
    /**
     * Holds the Realm, the row, the default-value flag and the excluded fields of this proxy. It
     * is null until realm$injectObjectContext runs, and the accessors dereference it without a
     * null check.
     */
    private ProxyState<PBCommunityConfig> proxyState;
    /**
     * Caches the RealmList wrapper built by realmGet$oDDServices so repeated calls on one proxy
     * return the same instance over the same native list.
     */
    private RealmList<PBOddObject> oDDServicesRealmList;

    /**
     * Reached through newProxyInstance, which fills the object context first. proxyState must
     * already be set by realm$injectObjectContext when this body runs; marking construction
     * finished switches every setter from its construction branch to the direct-write branch.
     */
    com_norbenia_pttools_data_models_PBCommunityConfigRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PBCommunityConfigColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PBCommunityConfig>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$usesPin() {
        // The Realm is validated before the native row is read; the cast on the primitive result
        // changes nothing.
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.usesPinColKey);
    }

    @Override
    public void realmSet$usesPin(boolean value) {
        // Writes arriving while the proxy is still under construction are dropped unless the
        // context accepted default values. newProxyInstance passes false, so wrapping an existing
        // row cannot overwrite stored data; when createObjectInternal accepts defaults the value
        // goes through the table, with the last argument marking the write as a default value.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.usesPinColKey, row.getObjectKey(), value, true);
            return;
        }

        // After construction the value goes straight to the row, once the Realm has been checked
        // as still valid.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.usesPinColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$driverCanCreateRoutes() {
        // Second required boolean column; the schema never lets it hold null, so a plain boolean
        // is returned with the same read path as usesPin.
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.driverCanCreateRoutesColKey);
    }

    @Override
    public void realmSet$driverCanCreateRoutes(boolean value) {
        // Construction-time writes follow the same default-value rule as realmSet$usesPin. Boolean
        // setters never consult excludeFields, unlike the link setters, so when defaults are
        // accepted the value is always written.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.driverCanCreateRoutesColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.driverCanCreateRoutesColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public EnabledOption realmGet$showUserCustomParams() {
        // A null link yields null; otherwise realm.get builds a managed EnabledOption proxy for
        // the linked row's key, passing false and an empty exclusion list so that proxy does not
        // accept default values.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.showUserCustomParamsColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(EnabledOption.class, proxyState.getRow$realm().getLink(columnInfo.showUserCustomParamsColKey), false, Collections.<String> emptyList());
    }

    @Override
    public void realmSet$showUserCustomParams(EnabledOption value) {
        // The Realm is cast up front because the construction branch may need it to copy an
        // unmanaged default into the database before it can be linked.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Fields named in excludeFields are about to be set by the JSON importer, so a default
            // coming from the model is skipped instead of being copied into the Realm only to be
            // replaced.
            if (proxyState.getExcludeFields$realm().contains("showUserCustomParams")) {
                return;
            }
            // A link can only point at an existing row, so an unmanaged default is persisted with
            // copyToRealm first; an object that is already managed is linked as it is.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            // null clears the link; otherwise checkValidObject rejects an object that is not a
            // valid managed object of this Realm before its row key is written with the default
            // flag set.
            if (value == null) {
                row.nullifyLink(columnInfo.showUserCustomParamsColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.showUserCustomParamsColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        // Outside construction nothing is copied, so value must already be a managed object of
        // this Realm; checkValidObject enforces that before the link is stored, and null simply
        // clears the column.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.showUserCustomParamsColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.showUserCustomParamsColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public EnabledOption realmGet$internalRoutes() {
        // Same link read as showUserCustomParams. Both columns target EnabledOption rows, so they
        // can point at one shared row or at two different ones.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.internalRoutesColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(EnabledOption.class, proxyState.getRow$realm().getLink(columnInfo.internalRoutesColKey), false, Collections.<String> emptyList());
    }

    @Override
    public void realmSet$internalRoutes(EnabledOption value) {
        // Follows the same rules as realmSet$showUserCustomParams, keyed on the internalRoutes
        // exclude entry and column: dropped without default acceptance, skipped when excluded,
        // unmanaged defaults copied in first.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("internalRoutes")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.internalRoutesColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.internalRoutesColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.internalRoutesColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.internalRoutesColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public EnabledOption realmGet$internalLegs() {
        // Third link into the EnabledOption table; a null link is reported as null rather than as
        // an empty object.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.internalLegsColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(EnabledOption.class, proxyState.getRow$realm().getLink(columnInfo.internalLegsColKey), false, Collections.<String> emptyList());
    }

    @Override
    public void realmSet$internalLegs(EnabledOption value) {
        // Same construction and direct-write rules as the other EnabledOption link setters,
        // applied to the internalLegs column.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("internalLegs")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.internalLegsColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.internalLegsColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.internalLegsColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.internalLegsColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public EnabledOptionTrue realmGet$emergencyCallSettings() {
        // Unlike the three EnabledOption links, this column targets the EnabledOptionTrue table,
        // so the returned proxy is built for that class.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.emergencyCallSettingsColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(EnabledOptionTrue.class, proxyState.getRow$realm().getLink(columnInfo.emergencyCallSettingsColKey), false, Collections.<String> emptyList());
    }

    @Override
    public void realmSet$emergencyCallSettings(EnabledOptionTrue value) {
        // Same rules as the other single-link setters; an unmanaged EnabledOptionTrue default is
        // copied into the Realm before the link to its row is written.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("emergencyCallSettings")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.emergencyCallSettingsColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.emergencyCallSettingsColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.emergencyCallSettingsColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.emergencyCallSettingsColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<PBOddObject> realmGet$oDDServices() {
        // The wrapper is created on first use and reused afterwards. It wraps the row's native
        // list rather than a snapshot, so later changes to the list are seen through the cached
        // instance, and a managed proxy never returns null here.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (oDDServicesRealmList != null) {
            return oDDServicesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.oDDServicesColKey);
            oDDServicesRealmList = new RealmList<PBOddObject>(PBOddObject.class, osList, proxyState.getRealm$realm());
            return oDDServicesRealmList;
        }
    }

    @Override
    public void realmSet$oDDServices(RealmList<PBOddObject> value) {
        // During construction an unmanaged list is rebuilt element by element: null and
        // already-managed items are kept, unmanaged items are copied in with copyToRealm. Unlike
        // the single-link setters this branch does not return, so the rebuilt list then takes the
        // common write path below.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("oDDServices")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PBOddObject> original = value;
                value = new RealmList<PBOddObject>();
                for (PBOddObject item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // A managed list passed in is used as it is; every element must be a valid managed object
        // of this Realm or checkValidObject throws partway through the write.
        proxyState.getRealm$realm().checkIfValid();
        // The row's own native list is updated in place rather than replaced, so a RealmList
        // cached by the getter stays attached to the current contents.
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.oDDServicesColKey);
        // For lists of equal lengths, set each element directly instead of clearing the receiver list.
        if (value != null && value.size() == osList.size()) {
            // Example: with 3 stored links and a new list of 3, each slot is overwritten by
            // setRow; with 3 stored and 2 new, the else branch empties the list and appends 2.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PBOddObject linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // A null value ends in this branch with an emptied list, so null and an empty list
            // leave the same stored state.
            osList.removeAll();
            if (value != null) {
                int objects = value.size();
                for (int i = 0; i < objects; i++) {
                    PBOddObject linkedObject = value.get(i);
                    proxyState.checkValidObject(linkedObject);
                    osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
                }
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public PBOddObject realmGet$odd() {
        // Reads the single odd link; it and scheduling both target the PBOddObject table, the same
        // table the oDDServices list points into.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.oddColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(PBOddObject.class, proxyState.getRow$realm().getLink(columnInfo.oddColKey), false, Collections.<String> emptyList());
    }

    @Override
    public void realmSet$odd(PBOddObject value) {
        // Same construction and direct-write rules as the other single-link setters, applied to
        // the odd column and its exclude entry.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("odd")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.oddColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.oddColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.oddColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.oddColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public PBOddObject realmGet$scheduling() {
        // Second single PBOddObject link; it is separate from odd and from the oDDServices list,
        // though all three can reference the same rows.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.schedulingColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(PBOddObject.class, proxyState.getRow$realm().getLink(columnInfo.schedulingColKey), false, Collections.<String> emptyList());
    }

    @Override
    public void realmSet$scheduling(PBOddObject value) {
        // Same rules as realmSet$odd, keyed on the scheduling column and exclude entry.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("scheduling")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.schedulingColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.schedulingColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.schedulingColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.schedulingColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$startUnassignedDeparture() {
        // Third required boolean, read the same way as usesPin.
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.startUnassignedDepartureColKey);
    }

    @Override
    public void realmSet$startUnassignedDeparture(boolean value) {
        // Same default-value rule as the other boolean setters; no exclude check applies.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.startUnassignedDepartureColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.startUnassignedDepartureColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public BusValidationParams realmGet$validation() {
        // Link into the BusValidationParams table; null when the column holds no link.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.validationColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(BusValidationParams.class, proxyState.getRow$realm().getLink(columnInfo.validationColKey), false, Collections.<String> emptyList());
    }

    @Override
    public void realmSet$validation(BusValidationParams value) {
        // Same construction and direct-write rules as the other single-link setters, applied to
        // the validation column.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("validation")) {
                return;
            }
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
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.validationColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.validationColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public PassengerList realmGet$passengerList() {
        // Link into the PassengerList table; a missing link comes back as null.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.passengerListColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(PassengerList.class, proxyState.getRow$realm().getLink(columnInfo.passengerListColKey), false, Collections.<String> emptyList());
    }

    @Override
    public void realmSet$passengerList(PassengerList value) {
        // Same rules as the other single-link setters; an unmanaged PassengerList default is
        // persisted before it is linked.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("passengerList")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.passengerListColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.passengerListColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.passengerListColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.passengerListColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public PBDriverApp realmGet$driverApp() {
        // Link into the PBDriverApp table; null when unset.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.driverAppColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(PBDriverApp.class, proxyState.getRow$realm().getLink(columnInfo.driverAppColKey), false, Collections.<String> emptyList());
    }

    @Override
    public void realmSet$driverApp(PBDriverApp value) {
        // Same construction and direct-write rules as the other single-link setters, applied to
        // the driverApp column.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("driverApp")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.driverAppColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.driverAppColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.driverAppColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.driverAppColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public PBSupervisorApp realmGet$supervisorApp() {
        // Link into the PBSupervisorApp table; null when unset.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.supervisorAppColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(PBSupervisorApp.class, proxyState.getRow$realm().getLink(columnInfo.supervisorAppColKey), false, Collections.<String> emptyList());
    }

    @Override
    public void realmSet$supervisorApp(PBSupervisorApp value) {
        // Same rules as the other single-link setters, keyed on the supervisorApp column and
        // exclude entry.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("supervisorApp")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.supervisorAppColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.supervisorAppColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.supervisorAppColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.supervisorAppColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @Override
    @SuppressWarnings("cast")
    public PBChatSystem realmGet$chatSystem() {
        // Link into the PBChatSystem table, the last of the eleven single links; null when unset.
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.chatSystemColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(PBChatSystem.class, proxyState.getRow$realm().getLink(columnInfo.chatSystemColKey), false, Collections.<String> emptyList());
    }

    @Override
    public void realmSet$chatSystem(PBChatSystem value) {
        // Same construction and direct-write rules as every other single-link setter, applied to
        // the chatSystem column.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("chatSystem")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }

            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.chatSystemColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.chatSystemColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.chatSystemColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.chatSystemColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 15 matches the fifteen properties added below, listed in the same order
        // PBCommunityConfigColumnInfo resolves them. Every link property names its target class,
        // which ties this table to the EnabledOption, EnabledOptionTrue, PBOddObject,
        // BusValidationParams, PassengerList, PBDriverApp, PBSupervisorApp and PBChatSystem
        // tables.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PBCommunityConfig", false, 15, 0);
        // Boolean properties are declared as neither primary key nor indexed and as required,
        // which is why both JSON importers reject a null for them.
        builder.addPersistedProperty("", "usesPin", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedProperty("", "driverCanCreateRoutes", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedLinkProperty("", "showUserCustomParams", RealmFieldType.OBJECT, "EnabledOption");
        builder.addPersistedLinkProperty("", "internalRoutes", RealmFieldType.OBJECT, "EnabledOption");
        builder.addPersistedLinkProperty("", "internalLegs", RealmFieldType.OBJECT, "EnabledOption");
        builder.addPersistedLinkProperty("", "emergencyCallSettings", RealmFieldType.OBJECT, "EnabledOptionTrue");
        // oDDServices is the only LIST property; every other link is an OBJECT column holding a
        // single row reference that may be null.
        builder.addPersistedLinkProperty("", "oDDServices", RealmFieldType.LIST, "PBOddObject");
        builder.addPersistedLinkProperty("", "odd", RealmFieldType.OBJECT, "PBOddObject");
        builder.addPersistedLinkProperty("", "scheduling", RealmFieldType.OBJECT, "PBOddObject");
        builder.addPersistedProperty("", "startUnassignedDeparture", RealmFieldType.BOOLEAN, false, false, true);
        builder.addPersistedLinkProperty("", "validation", RealmFieldType.OBJECT, "BusValidationParams");
        builder.addPersistedLinkProperty("", "passengerList", RealmFieldType.OBJECT, "PassengerList");
        builder.addPersistedLinkProperty("", "driverApp", RealmFieldType.OBJECT, "PBDriverApp");
        builder.addPersistedLinkProperty("", "supervisorApp", RealmFieldType.OBJECT, "PBSupervisorApp");
        builder.addPersistedLinkProperty("", "chatSystem", RealmFieldType.OBJECT, "PBChatSystem");
        return builder.build();
    }

    /**
     * Returns the instance built at class load instead of building a new description on each call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys against the schema passed in by delegating to the name-lookup
     * constructor.
     */
    public static PBCommunityConfigColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PBCommunityConfigColumnInfo(schemaInfo);
    }

    /**
     * Returns the class name used for the schema lookup and the expected schema above.
     */
    public static String getSimpleClassName() {
        return "PBCommunityConfig";
    }

    /**
     * Exposes the same class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "PBCommunityConfig";
    }

    /**
     * Creates a new managed PBCommunityConfig and then sets each property the JSON carries; absent
     * keys keep whatever default the model supplies. The update flag is not used for this object
     * itself and is only passed on unchanged to the nested importers.
     */
    public static PBCommunityConfig createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The capacity 12 covers the eleven single links plus the oDDServices list. Each of these
        // present in the JSON is excluded from default handling so a default linked object is not
        // created only to be replaced; the booleans are never excluded.
        final List<String> excludeFields = new ArrayList<String>(12);
        if (json.has("showUserCustomParams")) {
            excludeFields.add("showUserCustomParams");
        }
        if (json.has("internalRoutes")) {
            excludeFields.add("internalRoutes");
        }
        if (json.has("internalLegs")) {
            excludeFields.add("internalLegs");
        }
        if (json.has("emergencyCallSettings")) {
            excludeFields.add("emergencyCallSettings");
        }
        if (json.has("oDDServices")) {
            excludeFields.add("oDDServices");
        }
        if (json.has("odd")) {
            excludeFields.add("odd");
        }
        if (json.has("scheduling")) {
            excludeFields.add("scheduling");
        }
        if (json.has("validation")) {
            excludeFields.add("validation");
        }
        if (json.has("passengerList")) {
            excludeFields.add("passengerList");
        }
        if (json.has("driverApp")) {
            excludeFields.add("driverApp");
        }
        if (json.has("supervisorApp")) {
            excludeFields.add("supervisorApp");
        }
        if (json.has("chatSystem")) {
            excludeFields.add("chatSystem");
        }
        // true lets the new object accept model defaults for everything not excluded; after this
        // call the object is managed and constructed, so the setters below write straight to its
        // row.
        PBCommunityConfig obj = realm.createObjectInternal(PBCommunityConfig.class, true, excludeFields);

        final com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) obj;
        // A present boolean must not be JSON null because the column is required; a missing key
        // leaves the default. getBoolean also accepts the strings true and false and throws
        // JSONException for any other value.
        if (json.has("usesPin")) {
            if (json.isNull("usesPin")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'usesPin' to null.");
            } else {
                objProxy.realmSet$usesPin((boolean) json.getBoolean("usesPin"));
            }
        }
        if (json.has("driverCanCreateRoutes")) {
            if (json.isNull("driverCanCreateRoutes")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'driverCanCreateRoutes' to null.");
            } else {
                objProxy.realmSet$driverCanCreateRoutes((boolean) json.getBoolean("driverCanCreateRoutes"));
            }
        }
        // Explicit JSON null clears the link; a JSON object is imported recursively through the
        // EnabledOption proxy's importer with the same update flag, and the result is linked.
        if (json.has("showUserCustomParams")) {
            if (json.isNull("showUserCustomParams")) {
                objProxy.realmSet$showUserCustomParams(null);
            } else {
                EnabledOption showUserCustomParamsObj = com_norbenia_pttools_data_models_EnabledOptionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("showUserCustomParams"), update);
                objProxy.realmSet$showUserCustomParams(showUserCustomParamsObj);
            }
        }
        // Same pattern as showUserCustomParams, again through the EnabledOption importer.
        if (json.has("internalRoutes")) {
            if (json.isNull("internalRoutes")) {
                objProxy.realmSet$internalRoutes(null);
            } else {
                EnabledOption internalRoutesObj = com_norbenia_pttools_data_models_EnabledOptionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("internalRoutes"), update);
                objProxy.realmSet$internalRoutes(internalRoutesObj);
            }
        }
        // Same pattern, third EnabledOption link.
        if (json.has("internalLegs")) {
            if (json.isNull("internalLegs")) {
                objProxy.realmSet$internalLegs(null);
            } else {
                EnabledOption internalLegsObj = com_norbenia_pttools_data_models_EnabledOptionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("internalLegs"), update);
                objProxy.realmSet$internalLegs(internalLegsObj);
            }
        }
        // emergencyCallSettings goes through the EnabledOptionTrue importer, not the EnabledOption
        // one, matching its column's target table.
        if (json.has("emergencyCallSettings")) {
            if (json.isNull("emergencyCallSettings")) {
                objProxy.realmSet$emergencyCallSettings(null);
            } else {
                EnabledOptionTrue emergencyCallSettingsObj = com_norbenia_pttools_data_models_EnabledOptionTrueRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("emergencyCallSettings"), update);
                objProxy.realmSet$emergencyCallSettings(emergencyCallSettingsObj);
            }
        }
        // A list value clears the stored list and then imports and appends every array element in
        // order, so the stored list mirrors the array; JSON null empties it through the setter.
        // Example: an array of two objects leaves a list of two links; getJSONArray throws if the
        // value is not an array.
        if (json.has("oDDServices")) {
            if (json.isNull("oDDServices")) {
                objProxy.realmSet$oDDServices(null);
            } else {
                objProxy.realmGet$oDDServices().clear();
                JSONArray array = json.getJSONArray("oDDServices");
                for (int i = 0; i < array.length(); i++) {
                    PBOddObject item = com_norbenia_pttools_data_models_PBOddObjectRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$oDDServices().add(item);
                }
            }
        }
        // odd and scheduling both use the PBOddObject importer, the same one used for list
        // elements.
        if (json.has("odd")) {
            if (json.isNull("odd")) {
                objProxy.realmSet$odd(null);
            } else {
                PBOddObject oddObj = com_norbenia_pttools_data_models_PBOddObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("odd"), update);
                objProxy.realmSet$odd(oddObj);
            }
        }
        // Same nested pattern as odd, stored in the scheduling column.
        if (json.has("scheduling")) {
            if (json.isNull("scheduling")) {
                objProxy.realmSet$scheduling(null);
            } else {
                PBOddObject schedulingObj = com_norbenia_pttools_data_models_PBOddObjectRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("scheduling"), update);
                objProxy.realmSet$scheduling(schedulingObj);
            }
        }
        // Same required-boolean rule as usesPin.
        if (json.has("startUnassignedDeparture")) {
            if (json.isNull("startUnassignedDeparture")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'startUnassignedDeparture' to null.");
            } else {
                objProxy.realmSet$startUnassignedDeparture((boolean) json.getBoolean("startUnassignedDeparture"));
            }
        }
        // Nested object through the BusValidationParams importer; JSON null clears the link.
        if (json.has("validation")) {
            if (json.isNull("validation")) {
                objProxy.realmSet$validation(null);
            } else {
                BusValidationParams validationObj = com_norbenia_pttools_data_models_BusValidationParamsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("validation"), update);
                objProxy.realmSet$validation(validationObj);
            }
        }
        // Nested object through the PassengerList importer; JSON null clears the link.
        if (json.has("passengerList")) {
            if (json.isNull("passengerList")) {
                objProxy.realmSet$passengerList(null);
            } else {
                PassengerList passengerListObj = com_norbenia_pttools_data_models_PassengerListRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("passengerList"), update);
                objProxy.realmSet$passengerList(passengerListObj);
            }
        }
        // Nested object through the PBDriverApp importer; JSON null clears the link.
        if (json.has("driverApp")) {
            if (json.isNull("driverApp")) {
                objProxy.realmSet$driverApp(null);
            } else {
                PBDriverApp driverAppObj = com_norbenia_pttools_data_models_PBDriverAppRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("driverApp"), update);
                objProxy.realmSet$driverApp(driverAppObj);
            }
        }
        // Nested object through the PBSupervisorApp importer; JSON null clears the link.
        if (json.has("supervisorApp")) {
            if (json.isNull("supervisorApp")) {
                objProxy.realmSet$supervisorApp(null);
            } else {
                PBSupervisorApp supervisorAppObj = com_norbenia_pttools_data_models_PBSupervisorAppRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("supervisorApp"), update);
                objProxy.realmSet$supervisorApp(supervisorAppObj);
            }
        }
        // Nested object through the PBChatSystem importer; JSON null clears the link.
        if (json.has("chatSystem")) {
            if (json.isNull("chatSystem")) {
                objProxy.realmSet$chatSystem(null);
            } else {
                PBChatSystem chatSystemObj = com_norbenia_pttools_data_models_PBChatSystemRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("chatSystem"), update);
                objProxy.realmSet$chatSystem(chatSystemObj);
            }
        }
        // Returns the managed object created above, whichever subset of keys the JSON held.
        return obj;
    }

    @SuppressWarnings("cast")
    public static PBCommunityConfig createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        PBCommunityConfig obj = new PBCommunityConfig();
        final com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Required boolean: the null token is consumed before the throw so the reader is past
            // the value, but the import still fails.
            if (name.equals("usesPin")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'usesPin' to null.");
                } else {
                    objProxy.realmSet$usesPin((boolean) reader.nextBoolean());
                }
            } else if (name.equals("driverCanCreateRoutes")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'driverCanCreateRoutes' to null.");
                } else {
                    objProxy.realmSet$driverCanCreateRoutes((boolean) reader.nextBoolean());
                }
            } else if (name.equals("showUserCustomParams")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$showUserCustomParams(null);
                } else {
                    EnabledOption showUserCustomParamsObj = com_norbenia_pttools_data_models_EnabledOptionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$showUserCustomParams(showUserCustomParamsObj);
                }
            } else if (name.equals("internalRoutes")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$internalRoutes(null);
                } else {
                    EnabledOption internalRoutesObj = com_norbenia_pttools_data_models_EnabledOptionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$internalRoutes(internalRoutesObj);
                }
            } else if (name.equals("internalLegs")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$internalLegs(null);
                } else {
                    EnabledOption internalLegsObj = com_norbenia_pttools_data_models_EnabledOptionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$internalLegs(internalLegsObj);
                }
            } else if (name.equals("emergencyCallSettings")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$emergencyCallSettings(null);
                } else {
                    EnabledOptionTrue emergencyCallSettingsObj = com_norbenia_pttools_data_models_EnabledOptionTrueRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$emergencyCallSettings(emergencyCallSettingsObj);
                }
            } else if (name.equals("oDDServices")) {
                // A fresh unmanaged RealmList is installed before reading so the loop can append
                // through the getter; an empty array leaves it empty. If the key appears twice in
                // one object, the later array replaces the earlier list.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$oDDServices(null);
                } else {
                    objProxy.realmSet$oDDServices(new RealmList<PBOddObject>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        PBOddObject item = com_norbenia_pttools_data_models_PBOddObjectRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$oDDServices().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("odd")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$odd(null);
                } else {
                    PBOddObject oddObj = com_norbenia_pttools_data_models_PBOddObjectRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$odd(oddObj);
                }
            } else if (name.equals("scheduling")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$scheduling(null);
                } else {
                    PBOddObject schedulingObj = com_norbenia_pttools_data_models_PBOddObjectRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$scheduling(schedulingObj);
                }
            } else if (name.equals("startUnassignedDeparture")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'startUnassignedDeparture' to null.");
                } else {
                    objProxy.realmSet$startUnassignedDeparture((boolean) reader.nextBoolean());
                }
            } else if (name.equals("validation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$validation(null);
                } else {
                    BusValidationParams validationObj = com_norbenia_pttools_data_models_BusValidationParamsRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$validation(validationObj);
                }
            } else if (name.equals("passengerList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$passengerList(null);
                } else {
                    PassengerList passengerListObj = com_norbenia_pttools_data_models_PassengerListRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$passengerList(passengerListObj);
                }
            } else if (name.equals("driverApp")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$driverApp(null);
                } else {
                    PBDriverApp driverAppObj = com_norbenia_pttools_data_models_PBDriverAppRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$driverApp(driverAppObj);
                }
            } else if (name.equals("supervisorApp")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$supervisorApp(null);
                } else {
                    PBSupervisorApp supervisorAppObj = com_norbenia_pttools_data_models_PBSupervisorAppRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$supervisorApp(supervisorAppObj);
                }
            } else if (name.equals("chatSystem")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$chatSystem(null);
                } else {
                    PBChatSystem chatSystemObj = com_norbenia_pttools_data_models_PBChatSystemRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$chatSystem(chatSystemObj);
                }
            } else {
                // Unknown names are skipped together with any nested content, so extra keys in the
                // input are tolerated.
                reader.skipValue();
            }
        }
        // Leaves the reader positioned after this object for whatever is read next.
        reader.endObject();
        // Nothing for this object reaches the Realm before this call, so an exception earlier
        // leaves no PBCommunityConfig row from this import.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a new proxy. The object context is filled only for the constructor
     * to pick up and cleared right after, so a later construction through the same context does
     * not inherit this row.
     */
    static com_norbenia_pttools_data_models_PBCommunityConfigRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are not accepted for the new proxy
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The column info comes from the given Realm's schema, so the proxy addresses columns with
        // the keys of that particular file.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(PBCommunityConfig.class), false, Collections.<String>emptyList());
        com_norbenia_pttools_data_models_PBCommunityConfigRealmProxy obj = new com_norbenia_pttools_data_models_PBCommunityConfigRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the managed counterpart of object in this Realm. A live managed object of the same
     * file is returned as it is, and one from a Realm on another thread is rejected. Frozen and
     * unmanaged objects fall through to the cache and then to copy, which always creates a new
     * row; update is only passed on, as nothing here looks up an existing row.
     */
    public static PBCommunityConfig copyOrUpdate(Realm realm, PBCommunityConfigColumnInfo columnInfo, PBCommunityConfig object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedProxy = (RealmObjectProxy) object;
            if (cachedProxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedProxy.realmGet$proxyState().getRealm$realm();
                // Thread identity is checked before the path, so an object from another thread
                // fails even when it comes from the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file on the same thread means the object already lives here, so no copy is
                // made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects already handled in this operation to their managed copies,
        // so an object reached twice in one graph is copied once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PBCommunityConfig) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row for newObject and fills it: the three booleans go through the builder, the
     * row is created and wrapped, and then each link is set through the new proxy's setters.
     */
    public static PBCommunityConfig copy(Realm realm, PBCommunityConfigColumnInfo columnInfo, PBCommunityConfig newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // copy is public, so it repeats the cache check instead of relying on copyOrUpdate having
        // done it.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PBCommunityConfig) cachedRealmObject;
        }

        final com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) newObject;

        Table table = realm.getTable(PBCommunityConfig.class);
        // Only the scalar columns go into the builder; link columns cannot be set until both ends
        // exist as rows.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addBoolean(columnInfo.usesPinColKey, realmObjectSource.realmGet$usesPin());
        builder.addBoolean(columnInfo.driverCanCreateRoutesColKey, realmObjectSource.realmGet$driverCanCreateRoutes());
        builder.addBoolean(columnInfo.startUnassignedDepartureColKey, realmObjectSource.realmGet$startUnassignedDeparture());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        com_norbenia_pttools_data_models_PBCommunityConfigRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Example: if a linked object leads back to newObject, the nested copyOrUpdate finds this
        // entry and links to realmObjectCopy instead of recursing without end.
        cache.put(newObject, realmObjectCopy);

        // Finally set cyclic objects and lists to establish direct links between rows
        EnabledOption showUserCustomParamsObj = realmObjectSource.realmGet$showUserCustomParams();
        // Each single link has three cases: null clears the link, a source already in the cache is
        // linked to its existing copy, and anything else is copied by the target type's
        // copyOrUpdate with that type's column info before linking.
        if (showUserCustomParamsObj == null) {
            // realmObjectCopy has finished construction, so these setters take the direct-write
            // branch, which validates each linked object with checkValidObject.
            realmObjectCopy.realmSet$showUserCustomParams(null);
        } else {
            EnabledOption cachedshowUserCustomParams = (EnabledOption) cache.get(showUserCustomParamsObj);
            if (cachedshowUserCustomParams != null) {
                realmObjectCopy.realmSet$showUserCustomParams(cachedshowUserCustomParams);
            } else {
                com_norbenia_pttools_data_models_EnabledOptionRealmProxy.EnabledOptionColumnInfo enabledoptionColumnInfo = (com_norbenia_pttools_data_models_EnabledOptionRealmProxy.EnabledOptionColumnInfo) realm.getSchema().getColumnInfo(EnabledOption.class);
                realmObjectCopy.realmSet$showUserCustomParams(com_norbenia_pttools_data_models_EnabledOptionRealmProxy.copyOrUpdate(realm, enabledoptionColumnInfo, showUserCustomParamsObj, update, cache, flags));
            }
        }

        // Same three cases, for the internalRoutes link.
        EnabledOption internalRoutesObj = realmObjectSource.realmGet$internalRoutes();
        if (internalRoutesObj == null) {
            realmObjectCopy.realmSet$internalRoutes(null);
        } else {
            EnabledOption cachedinternalRoutes = (EnabledOption) cache.get(internalRoutesObj);
            if (cachedinternalRoutes != null) {
                realmObjectCopy.realmSet$internalRoutes(cachedinternalRoutes);
            } else {
                com_norbenia_pttools_data_models_EnabledOptionRealmProxy.EnabledOptionColumnInfo enabledoptionColumnInfo = (com_norbenia_pttools_data_models_EnabledOptionRealmProxy.EnabledOptionColumnInfo) realm.getSchema().getColumnInfo(EnabledOption.class);
                realmObjectCopy.realmSet$internalRoutes(com_norbenia_pttools_data_models_EnabledOptionRealmProxy.copyOrUpdate(realm, enabledoptionColumnInfo, internalRoutesObj, update, cache, flags));
            }
        }

        // Same three cases, for the internalLegs link.
        EnabledOption internalLegsObj = realmObjectSource.realmGet$internalLegs();
        if (internalLegsObj == null) {
            realmObjectCopy.realmSet$internalLegs(null);
        } else {
            EnabledOption cachedinternalLegs = (EnabledOption) cache.get(internalLegsObj);
            if (cachedinternalLegs != null) {
                realmObjectCopy.realmSet$internalLegs(cachedinternalLegs);
            } else {
                com_norbenia_pttools_data_models_EnabledOptionRealmProxy.EnabledOptionColumnInfo enabledoptionColumnInfo = (com_norbenia_pttools_data_models_EnabledOptionRealmProxy.EnabledOptionColumnInfo) realm.getSchema().getColumnInfo(EnabledOption.class);
                realmObjectCopy.realmSet$internalLegs(com_norbenia_pttools_data_models_EnabledOptionRealmProxy.copyOrUpdate(realm, enabledoptionColumnInfo, internalLegsObj, update, cache, flags));
            }
        }

        // Same three cases, but through the EnabledOptionTrue proxy and its column info.
        EnabledOptionTrue emergencyCallSettingsObj = realmObjectSource.realmGet$emergencyCallSettings();
        if (emergencyCallSettingsObj == null) {
            realmObjectCopy.realmSet$emergencyCallSettings(null);
        } else {
            EnabledOptionTrue cachedemergencyCallSettings = (EnabledOptionTrue) cache.get(emergencyCallSettingsObj);
            if (cachedemergencyCallSettings != null) {
                realmObjectCopy.realmSet$emergencyCallSettings(cachedemergencyCallSettings);
            } else {
                com_norbenia_pttools_data_models_EnabledOptionTrueRealmProxy.EnabledOptionTrueColumnInfo enabledoptiontrueColumnInfo = (com_norbenia_pttools_data_models_EnabledOptionTrueRealmProxy.EnabledOptionTrueColumnInfo) realm.getSchema().getColumnInfo(EnabledOptionTrue.class);
                realmObjectCopy.realmSet$emergencyCallSettings(com_norbenia_pttools_data_models_EnabledOptionTrueRealmProxy.copyOrUpdate(realm, enabledoptiontrueColumnInfo, emergencyCallSettingsObj, update, cache, flags));
            }
        }

        // A non-null source list replaces the copy's list: it is cleared, then each element is
        // appended in source order, with cached copies reused directly and others copied through
        // the PBOddObject proxy.
        RealmList<PBOddObject> oDDServicesList = realmObjectSource.realmGet$oDDServices();
        if (oDDServicesList != null) {
            RealmList<PBOddObject> oDDServicesRealmList = realmObjectCopy.realmGet$oDDServices();
            oDDServicesRealmList.clear();
            for (int i = 0; i < oDDServicesList.size(); i++) {
                PBOddObject oDDServicesItem = oDDServicesList.get(i);
                PBOddObject cacheoDDServices = (PBOddObject) cache.get(oDDServicesItem);
                if (cacheoDDServices != null) {
                    oDDServicesRealmList.add(cacheoDDServices);
                } else {
                    com_norbenia_pttools_data_models_PBOddObjectRealmProxy.PBOddObjectColumnInfo pboddobjectColumnInfo = (com_norbenia_pttools_data_models_PBOddObjectRealmProxy.PBOddObjectColumnInfo) realm.getSchema().getColumnInfo(PBOddObject.class);
                    oDDServicesRealmList.add(com_norbenia_pttools_data_models_PBOddObjectRealmProxy.copyOrUpdate(realm, pboddobjectColumnInfo, oDDServicesItem, update, cache, flags));
                }
            }
        }

        // Same three cases for odd, through the PBOddObject proxy.
        PBOddObject oddObj = realmObjectSource.realmGet$odd();
        if (oddObj == null) {
            realmObjectCopy.realmSet$odd(null);
        } else {
            PBOddObject cachedodd = (PBOddObject) cache.get(oddObj);
            if (cachedodd != null) {
                realmObjectCopy.realmSet$odd(cachedodd);
            } else {
                com_norbenia_pttools_data_models_PBOddObjectRealmProxy.PBOddObjectColumnInfo pboddobjectColumnInfo = (com_norbenia_pttools_data_models_PBOddObjectRealmProxy.PBOddObjectColumnInfo) realm.getSchema().getColumnInfo(PBOddObject.class);
                realmObjectCopy.realmSet$odd(com_norbenia_pttools_data_models_PBOddObjectRealmProxy.copyOrUpdate(realm, pboddobjectColumnInfo, oddObj, update, cache, flags));
            }
        }

        // Same three cases for scheduling, also through the PBOddObject proxy.
        PBOddObject schedulingObj = realmObjectSource.realmGet$scheduling();
        if (schedulingObj == null) {
            realmObjectCopy.realmSet$scheduling(null);
        } else {
            PBOddObject cachedscheduling = (PBOddObject) cache.get(schedulingObj);
            if (cachedscheduling != null) {
                realmObjectCopy.realmSet$scheduling(cachedscheduling);
            } else {
                com_norbenia_pttools_data_models_PBOddObjectRealmProxy.PBOddObjectColumnInfo pboddobjectColumnInfo = (com_norbenia_pttools_data_models_PBOddObjectRealmProxy.PBOddObjectColumnInfo) realm.getSchema().getColumnInfo(PBOddObject.class);
                realmObjectCopy.realmSet$scheduling(com_norbenia_pttools_data_models_PBOddObjectRealmProxy.copyOrUpdate(realm, pboddobjectColumnInfo, schedulingObj, update, cache, flags));
            }
        }

        // Same three cases through the BusValidationParams proxy.
        BusValidationParams validationObj = realmObjectSource.realmGet$validation();
        if (validationObj == null) {
            realmObjectCopy.realmSet$validation(null);
        } else {
            BusValidationParams cachedvalidation = (BusValidationParams) cache.get(validationObj);
            if (cachedvalidation != null) {
                realmObjectCopy.realmSet$validation(cachedvalidation);
            } else {
                com_norbenia_pttools_data_models_BusValidationParamsRealmProxy.BusValidationParamsColumnInfo busvalidationparamsColumnInfo = (com_norbenia_pttools_data_models_BusValidationParamsRealmProxy.BusValidationParamsColumnInfo) realm.getSchema().getColumnInfo(BusValidationParams.class);
                realmObjectCopy.realmSet$validation(com_norbenia_pttools_data_models_BusValidationParamsRealmProxy.copyOrUpdate(realm, busvalidationparamsColumnInfo, validationObj, update, cache, flags));
            }
        }

        // Same three cases through the PassengerList proxy.
        PassengerList passengerListObj = realmObjectSource.realmGet$passengerList();
        if (passengerListObj == null) {
            realmObjectCopy.realmSet$passengerList(null);
        } else {
            PassengerList cachedpassengerList = (PassengerList) cache.get(passengerListObj);
            if (cachedpassengerList != null) {
                realmObjectCopy.realmSet$passengerList(cachedpassengerList);
            } else {
                com_norbenia_pttools_data_models_PassengerListRealmProxy.PassengerListColumnInfo passengerlistColumnInfo = (com_norbenia_pttools_data_models_PassengerListRealmProxy.PassengerListColumnInfo) realm.getSchema().getColumnInfo(PassengerList.class);
                realmObjectCopy.realmSet$passengerList(com_norbenia_pttools_data_models_PassengerListRealmProxy.copyOrUpdate(realm, passengerlistColumnInfo, passengerListObj, update, cache, flags));
            }
        }

        // Same three cases through the PBDriverApp proxy.
        PBDriverApp driverAppObj = realmObjectSource.realmGet$driverApp();
        if (driverAppObj == null) {
            realmObjectCopy.realmSet$driverApp(null);
        } else {
            PBDriverApp cacheddriverApp = (PBDriverApp) cache.get(driverAppObj);
            if (cacheddriverApp != null) {
                realmObjectCopy.realmSet$driverApp(cacheddriverApp);
            } else {
                com_norbenia_pttools_data_models_PBDriverAppRealmProxy.PBDriverAppColumnInfo pbdriverappColumnInfo = (com_norbenia_pttools_data_models_PBDriverAppRealmProxy.PBDriverAppColumnInfo) realm.getSchema().getColumnInfo(PBDriverApp.class);
                realmObjectCopy.realmSet$driverApp(com_norbenia_pttools_data_models_PBDriverAppRealmProxy.copyOrUpdate(realm, pbdriverappColumnInfo, driverAppObj, update, cache, flags));
            }
        }

        // Same three cases through the PBSupervisorApp proxy.
        PBSupervisorApp supervisorAppObj = realmObjectSource.realmGet$supervisorApp();
        if (supervisorAppObj == null) {
            realmObjectCopy.realmSet$supervisorApp(null);
        } else {
            PBSupervisorApp cachedsupervisorApp = (PBSupervisorApp) cache.get(supervisorAppObj);
            if (cachedsupervisorApp != null) {
                realmObjectCopy.realmSet$supervisorApp(cachedsupervisorApp);
            } else {
                com_norbenia_pttools_data_models_PBSupervisorAppRealmProxy.PBSupervisorAppColumnInfo pbsupervisorappColumnInfo = (com_norbenia_pttools_data_models_PBSupervisorAppRealmProxy.PBSupervisorAppColumnInfo) realm.getSchema().getColumnInfo(PBSupervisorApp.class);
                realmObjectCopy.realmSet$supervisorApp(com_norbenia_pttools_data_models_PBSupervisorAppRealmProxy.copyOrUpdate(realm, pbsupervisorappColumnInfo, supervisorAppObj, update, cache, flags));
            }
        }

        // Same three cases through the PBChatSystem proxy, the last link filled.
        PBChatSystem chatSystemObj = realmObjectSource.realmGet$chatSystem();
        if (chatSystemObj == null) {
            realmObjectCopy.realmSet$chatSystem(null);
        } else {
            PBChatSystem cachedchatSystem = (PBChatSystem) cache.get(chatSystemObj);
            if (cachedchatSystem != null) {
                realmObjectCopy.realmSet$chatSystem(cachedchatSystem);
            } else {
                com_norbenia_pttools_data_models_PBChatSystemRealmProxy.PBChatSystemColumnInfo pbchatsystemColumnInfo = (com_norbenia_pttools_data_models_PBChatSystemRealmProxy.PBChatSystemColumnInfo) realm.getSchema().getColumnInfo(PBChatSystem.class);
                realmObjectCopy.realmSet$chatSystem(com_norbenia_pttools_data_models_PBChatSystemRealmProxy.copyOrUpdate(realm, pbchatsystemColumnInfo, chatSystemObj, update, cache, flags));
            }
        }

        // The returned proxy is the same instance stored in the cache for newObject.
        return realmObjectCopy;
    }

    /**
     * Writes object as a new row through native table calls without building proxies and returns
     * the row's key. A live managed object of this same file is not copied; its existing key is
     * returned instead.
     */
    public static long insert(Realm realm, PBCommunityConfig object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedProxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = cachedProxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                return cachedProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PBCommunityConfig.class);
        long tableNativePtr = table.getNativePtr();
        PBCommunityConfigColumnInfo columnInfo = (PBCommunityConfigColumnInfo) realm.getSchema().getColumnInfo(PBCommunityConfig.class);
        // The key is cached before any link is followed, so a cycle back to object reuses this key
        // instead of inserting the object again.
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        // The final false writes an ordinary value rather than a default.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.usesPinColKey, objKey, ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$usesPin(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.driverCanCreateRoutesColKey, objKey, ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$driverCanCreateRoutes(), false);

        EnabledOption showUserCustomParamsObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$showUserCustomParams();
        // Null links are skipped, leaving the new row's link column unset.
        if (showUserCustomParamsObj != null) {
            // A source already written during this operation reuses its cached key; otherwise the
            // target type's insert writes it and returns the new key, which is then linked.
            Long cacheshowUserCustomParams = cache.get(showUserCustomParamsObj);
            if (cacheshowUserCustomParams == null) {
                cacheshowUserCustomParams = com_norbenia_pttools_data_models_EnabledOptionRealmProxy.insert(realm, showUserCustomParamsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.showUserCustomParamsColKey, objKey, cacheshowUserCustomParams, false);
        }
        EnabledOption internalRoutesObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$internalRoutes();
        if (internalRoutesObj != null) {
            Long cacheinternalRoutes = cache.get(internalRoutesObj);
            if (cacheinternalRoutes == null) {
                cacheinternalRoutes = com_norbenia_pttools_data_models_EnabledOptionRealmProxy.insert(realm, internalRoutesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.internalRoutesColKey, objKey, cacheinternalRoutes, false);
        }
        EnabledOption internalLegsObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$internalLegs();
        if (internalLegsObj != null) {
            Long cacheinternalLegs = cache.get(internalLegsObj);
            if (cacheinternalLegs == null) {
                cacheinternalLegs = com_norbenia_pttools_data_models_EnabledOptionRealmProxy.insert(realm, internalLegsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.internalLegsColKey, objKey, cacheinternalLegs, false);
        }
        EnabledOptionTrue emergencyCallSettingsObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$emergencyCallSettings();
        if (emergencyCallSettingsObj != null) {
            Long cacheemergencyCallSettings = cache.get(emergencyCallSettingsObj);
            if (cacheemergencyCallSettings == null) {
                cacheemergencyCallSettings = com_norbenia_pttools_data_models_EnabledOptionTrueRealmProxy.insert(realm, emergencyCallSettingsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.emergencyCallSettingsColKey, objKey, cacheemergencyCallSettings, false);
        }

        // Each list element is resolved to a row key the same way as a single link and appended in
        // order; a null list leaves the new row's list untouched.
        RealmList<PBOddObject> oDDServicesList = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$oDDServices();
        if (oDDServicesList != null) {
            OsList oDDServicesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.oDDServicesColKey);
            for (PBOddObject oDDServicesItem : oDDServicesList) {
                Long cacheItemIndexoDDServices = cache.get(oDDServicesItem);
                if (cacheItemIndexoDDServices == null) {
                    cacheItemIndexoDDServices = com_norbenia_pttools_data_models_PBOddObjectRealmProxy.insert(realm, oDDServicesItem, cache);
                }
                oDDServicesOsList.addRow(cacheItemIndexoDDServices);
            }
        }

        PBOddObject oddObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$odd();
        if (oddObj != null) {
            Long cacheodd = cache.get(oddObj);
            if (cacheodd == null) {
                cacheodd = com_norbenia_pttools_data_models_PBOddObjectRealmProxy.insert(realm, oddObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.oddColKey, objKey, cacheodd, false);
        }
        PBOddObject schedulingObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$scheduling();
        if (schedulingObj != null) {
            Long cachescheduling = cache.get(schedulingObj);
            if (cachescheduling == null) {
                cachescheduling = com_norbenia_pttools_data_models_PBOddObjectRealmProxy.insert(realm, schedulingObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.schedulingColKey, objKey, cachescheduling, false);
        }
        // startUnassignedDeparture is written among the links, following the schema's property
        // order.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.startUnassignedDepartureColKey, objKey, ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$startUnassignedDeparture(), false);

        BusValidationParams validationObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$validation();
        if (validationObj != null) {
            Long cachevalidation = cache.get(validationObj);
            if (cachevalidation == null) {
                cachevalidation = com_norbenia_pttools_data_models_BusValidationParamsRealmProxy.insert(realm, validationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.validationColKey, objKey, cachevalidation, false);
        }
        PassengerList passengerListObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$passengerList();
        if (passengerListObj != null) {
            Long cachepassengerList = cache.get(passengerListObj);
            if (cachepassengerList == null) {
                cachepassengerList = com_norbenia_pttools_data_models_PassengerListRealmProxy.insert(realm, passengerListObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.passengerListColKey, objKey, cachepassengerList, false);
        }
        PBDriverApp driverAppObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$driverApp();
        if (driverAppObj != null) {
            Long cachedriverApp = cache.get(driverAppObj);
            if (cachedriverApp == null) {
                cachedriverApp = com_norbenia_pttools_data_models_PBDriverAppRealmProxy.insert(realm, driverAppObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.driverAppColKey, objKey, cachedriverApp, false);
        }
        PBSupervisorApp supervisorAppObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$supervisorApp();
        if (supervisorAppObj != null) {
            Long cachesupervisorApp = cache.get(supervisorAppObj);
            if (cachesupervisorApp == null) {
                cachesupervisorApp = com_norbenia_pttools_data_models_PBSupervisorAppRealmProxy.insert(realm, supervisorAppObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.supervisorAppColKey, objKey, cachesupervisorApp, false);
        }
        PBChatSystem chatSystemObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$chatSystem();
        if (chatSystemObj != null) {
            Long cachechatSystem = cache.get(chatSystemObj);
            if (cachechatSystem == null) {
                cachechatSystem = com_norbenia_pttools_data_models_PBChatSystemRealmProxy.insert(realm, chatSystemObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.chatSystemColKey, objKey, cachechatSystem, false);
        }
        // Returns the key that was also recorded in the cache for object.
        return objKey;
    }

    /**
     * Bulk variant of insert: the table, its native pointer and the column info are fetched once
     * for the whole batch. Objects already in the cache are skipped, so the same instance
     * appearing twice in the iterator yields one row.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PBCommunityConfig.class);
        long tableNativePtr = table.getNativePtr();
        PBCommunityConfigColumnInfo columnInfo = (PBCommunityConfigColumnInfo) realm.getSchema().getColumnInfo(PBCommunityConfig.class);
        PBCommunityConfig object = null;
        while (objects.hasNext()) {
            object = (PBCommunityConfig) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    final RealmObjectProxy cachedProxy = (RealmObjectProxy) object;
                    final BaseRealm otherRealm = cachedProxy.realmGet$proxyState().getRealm$realm();
                    if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                        // A live managed object of this file is recorded with its own key and not
                        // copied; continue moves to the next object.
                        cache.put(object, cachedProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = OsObject.createRow(table);
                // Cached before the links are followed, as in the single-object insert, so cycles
                // reuse this key.
                cache.put(object, objKey);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.usesPinColKey, objKey, ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$usesPin(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.driverCanCreateRoutesColKey, objKey, ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$driverCanCreateRoutes(), false);

                // Link handling mirrors the single-object insert: skip null, reuse a cached key,
                // or insert the target and use its key.
                EnabledOption showUserCustomParamsObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$showUserCustomParams();
                if (showUserCustomParamsObj != null) {
                    Long cacheshowUserCustomParams = cache.get(showUserCustomParamsObj);
                    if (cacheshowUserCustomParams == null) {
                        cacheshowUserCustomParams = com_norbenia_pttools_data_models_EnabledOptionRealmProxy.insert(realm, showUserCustomParamsObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.showUserCustomParamsColKey, objKey, cacheshowUserCustomParams, false);
                }
                EnabledOption internalRoutesObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$internalRoutes();
                if (internalRoutesObj != null) {
                    Long cacheinternalRoutes = cache.get(internalRoutesObj);
                    if (cacheinternalRoutes == null) {
                        cacheinternalRoutes = com_norbenia_pttools_data_models_EnabledOptionRealmProxy.insert(realm, internalRoutesObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.internalRoutesColKey, objKey, cacheinternalRoutes, false);
                }
                EnabledOption internalLegsObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$internalLegs();
                if (internalLegsObj != null) {
                    Long cacheinternalLegs = cache.get(internalLegsObj);
                    if (cacheinternalLegs == null) {
                        cacheinternalLegs = com_norbenia_pttools_data_models_EnabledOptionRealmProxy.insert(realm, internalLegsObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.internalLegsColKey, objKey, cacheinternalLegs, false);
                }
                EnabledOptionTrue emergencyCallSettingsObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$emergencyCallSettings();
                if (emergencyCallSettingsObj != null) {
                    Long cacheemergencyCallSettings = cache.get(emergencyCallSettingsObj);
                    if (cacheemergencyCallSettings == null) {
                        cacheemergencyCallSettings = com_norbenia_pttools_data_models_EnabledOptionTrueRealmProxy.insert(realm, emergencyCallSettingsObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.emergencyCallSettingsColKey, objKey, cacheemergencyCallSettings, false);
                }

                // List elements are resolved and appended in order; a null list leaves the new
                // row's list untouched.
                RealmList<PBOddObject> oDDServicesList = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$oDDServices();
                if (oDDServicesList != null) {
                    OsList oDDServicesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.oDDServicesColKey);
                    for (PBOddObject oDDServicesItem : oDDServicesList) {
                        Long cacheItemIndexoDDServices = cache.get(oDDServicesItem);
                        if (cacheItemIndexoDDServices == null) {
                            cacheItemIndexoDDServices = com_norbenia_pttools_data_models_PBOddObjectRealmProxy.insert(realm, oDDServicesItem, cache);
                        }
                        oDDServicesOsList.addRow(cacheItemIndexoDDServices);
                    }
                }

                PBOddObject oddObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$odd();
                if (oddObj != null) {
                    Long cacheodd = cache.get(oddObj);
                    if (cacheodd == null) {
                        cacheodd = com_norbenia_pttools_data_models_PBOddObjectRealmProxy.insert(realm, oddObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.oddColKey, objKey, cacheodd, false);
                }
                PBOddObject schedulingObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$scheduling();
                if (schedulingObj != null) {
                    Long cachescheduling = cache.get(schedulingObj);
                    if (cachescheduling == null) {
                        cachescheduling = com_norbenia_pttools_data_models_PBOddObjectRealmProxy.insert(realm, schedulingObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.schedulingColKey, objKey, cachescheduling, false);
                }
                // Third boolean, written with the ordinary-value flag like the other two.
                Table.nativeSetBoolean(tableNativePtr, columnInfo.startUnassignedDepartureColKey, objKey, ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$startUnassignedDeparture(), false);

                BusValidationParams validationObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$validation();
                if (validationObj != null) {
                    Long cachevalidation = cache.get(validationObj);
                    if (cachevalidation == null) {
                        cachevalidation = com_norbenia_pttools_data_models_BusValidationParamsRealmProxy.insert(realm, validationObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.validationColKey, objKey, cachevalidation, false);
                }
                PassengerList passengerListObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$passengerList();
                if (passengerListObj != null) {
                    Long cachepassengerList = cache.get(passengerListObj);
                    if (cachepassengerList == null) {
                        cachepassengerList = com_norbenia_pttools_data_models_PassengerListRealmProxy.insert(realm, passengerListObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.passengerListColKey, objKey, cachepassengerList, false);
                }
                PBDriverApp driverAppObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$driverApp();
                if (driverAppObj != null) {
                    Long cachedriverApp = cache.get(driverAppObj);
                    if (cachedriverApp == null) {
                        cachedriverApp = com_norbenia_pttools_data_models_PBDriverAppRealmProxy.insert(realm, driverAppObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.driverAppColKey, objKey, cachedriverApp, false);
                }
                PBSupervisorApp supervisorAppObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$supervisorApp();
                if (supervisorAppObj != null) {
                    Long cachesupervisorApp = cache.get(supervisorAppObj);
                    if (cachesupervisorApp == null) {
                        cachesupervisorApp = com_norbenia_pttools_data_models_PBSupervisorAppRealmProxy.insert(realm, supervisorAppObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.supervisorAppColKey, objKey, cachesupervisorApp, false);
                }
                PBChatSystem chatSystemObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$chatSystem();
                if (chatSystemObj != null) {
                    Long cachechatSystem = cache.get(chatSystemObj);
                    if (cachechatSystem == null) {
                        cachechatSystem = com_norbenia_pttools_data_models_PBChatSystemRealmProxy.insert(realm, chatSystemObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.chatSystemColKey, objKey, cachechatSystem, false);
                }
            }
        }
    }

    /**
     * Like insert, but linked objects go through insertOrUpdate, null links are explicitly cleared
     * and the list is reconciled. A managed object of the same file returns its key unchanged; any
     * other object gets a new row, since nothing here looks up an existing one.
     */
    public static long insertOrUpdate(Realm realm, PBCommunityConfig object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedProxy = (RealmObjectProxy) object;
            final BaseRealm otherRealm = cachedProxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                return cachedProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PBCommunityConfig.class);
        long tableNativePtr = table.getNativePtr();
        PBCommunityConfigColumnInfo columnInfo = (PBCommunityConfigColumnInfo) realm.getSchema().getColumnInfo(PBCommunityConfig.class);
        long objKey = OsObject.createRow(table);
        // Cached before the links so cycles back to object reuse this key.
        cache.put(object, objKey);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.usesPinColKey, objKey, ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$usesPin(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.driverCanCreateRoutesColKey, objKey, ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$driverCanCreateRoutes(), false);

        EnabledOption showUserCustomParamsObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$showUserCustomParams();
        if (showUserCustomParamsObj != null) {
            Long cacheshowUserCustomParams = cache.get(showUserCustomParamsObj);
            if (cacheshowUserCustomParams == null) {
                cacheshowUserCustomParams = com_norbenia_pttools_data_models_EnabledOptionRealmProxy.insertOrUpdate(realm, showUserCustomParamsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.showUserCustomParamsColKey, objKey, cacheshowUserCustomParams, false);
        } else {
            // A null source link is explicitly cleared on the row instead of being skipped as in
            // insert.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.showUserCustomParamsColKey, objKey);
        }
        EnabledOption internalRoutesObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$internalRoutes();
        if (internalRoutesObj != null) {
            Long cacheinternalRoutes = cache.get(internalRoutesObj);
            if (cacheinternalRoutes == null) {
                cacheinternalRoutes = com_norbenia_pttools_data_models_EnabledOptionRealmProxy.insertOrUpdate(realm, internalRoutesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.internalRoutesColKey, objKey, cacheinternalRoutes, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.internalRoutesColKey, objKey);
        }
        EnabledOption internalLegsObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$internalLegs();
        if (internalLegsObj != null) {
            Long cacheinternalLegs = cache.get(internalLegsObj);
            if (cacheinternalLegs == null) {
                cacheinternalLegs = com_norbenia_pttools_data_models_EnabledOptionRealmProxy.insertOrUpdate(realm, internalLegsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.internalLegsColKey, objKey, cacheinternalLegs, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.internalLegsColKey, objKey);
        }
        EnabledOptionTrue emergencyCallSettingsObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$emergencyCallSettings();
        if (emergencyCallSettingsObj != null) {
            Long cacheemergencyCallSettings = cache.get(emergencyCallSettingsObj);
            if (cacheemergencyCallSettings == null) {
                cacheemergencyCallSettings = com_norbenia_pttools_data_models_EnabledOptionTrueRealmProxy.insertOrUpdate(realm, emergencyCallSettingsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.emergencyCallSettingsColKey, objKey, cacheemergencyCallSettings, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.emergencyCallSettingsColKey, objKey);
        }

        // The native list is opened before the size comparison; on the row just created above it
        // starts empty.
        OsList oDDServicesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.oDDServicesColKey);
        RealmList<PBOddObject> oDDServicesList = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$oDDServices();
        // Example: an empty source list matches size 0 and the loop runs zero times; a source of 4
        // items takes the else branch, which clears and appends 4.
        if (oDDServicesList != null && oDDServicesList.size() == oDDServicesOsList.size()) {
            // For lists of equal lengths, set each element directly instead of clearing the receiver list.
            int objects = oDDServicesList.size();
            for (int i = 0; i < objects; i++) {
                PBOddObject oDDServicesItem = oDDServicesList.get(i);
                Long cacheItemIndexoDDServices = cache.get(oDDServicesItem);
                if (cacheItemIndexoDDServices == null) {
                    cacheItemIndexoDDServices = com_norbenia_pttools_data_models_PBOddObjectRealmProxy.insertOrUpdate(realm, oDDServicesItem, cache);
                }
                oDDServicesOsList.setRow(i, cacheItemIndexoDDServices);
            }
        } else {
            // A null source list ends here with the list emptied.
            oDDServicesOsList.removeAll();
            if (oDDServicesList != null) {
                for (PBOddObject oDDServicesItem : oDDServicesList) {
                    Long cacheItemIndexoDDServices = cache.get(oDDServicesItem);
                    if (cacheItemIndexoDDServices == null) {
                        cacheItemIndexoDDServices = com_norbenia_pttools_data_models_PBOddObjectRealmProxy.insertOrUpdate(realm, oDDServicesItem, cache);
                    }
                    oDDServicesOsList.addRow(cacheItemIndexoDDServices);
                }
            }
        }

        // Same link rules as above for odd: cached key, insertOrUpdate of the target, or an
        // explicit clear.
        PBOddObject oddObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$odd();
        if (oddObj != null) {
            Long cacheodd = cache.get(oddObj);
            if (cacheodd == null) {
                cacheodd = com_norbenia_pttools_data_models_PBOddObjectRealmProxy.insertOrUpdate(realm, oddObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.oddColKey, objKey, cacheodd, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.oddColKey, objKey);
        }
        PBOddObject schedulingObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$scheduling();
        if (schedulingObj != null) {
            Long cachescheduling = cache.get(schedulingObj);
            if (cachescheduling == null) {
                cachescheduling = com_norbenia_pttools_data_models_PBOddObjectRealmProxy.insertOrUpdate(realm, schedulingObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.schedulingColKey, objKey, cachescheduling, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.schedulingColKey, objKey);
        }
        // Third boolean, written with the ordinary-value flag.
        Table.nativeSetBoolean(tableNativePtr, columnInfo.startUnassignedDepartureColKey, objKey, ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$startUnassignedDeparture(), false);

        BusValidationParams validationObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$validation();
        if (validationObj != null) {
            Long cachevalidation = cache.get(validationObj);
            if (cachevalidation == null) {
                cachevalidation = com_norbenia_pttools_data_models_BusValidationParamsRealmProxy.insertOrUpdate(realm, validationObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.validationColKey, objKey, cachevalidation, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.validationColKey, objKey);
        }
        PassengerList passengerListObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$passengerList();
        if (passengerListObj != null) {
            Long cachepassengerList = cache.get(passengerListObj);
            if (cachepassengerList == null) {
                cachepassengerList = com_norbenia_pttools_data_models_PassengerListRealmProxy.insertOrUpdate(realm, passengerListObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.passengerListColKey, objKey, cachepassengerList, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.passengerListColKey, objKey);
        }
        PBDriverApp driverAppObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$driverApp();
        if (driverAppObj != null) {
            Long cachedriverApp = cache.get(driverAppObj);
            if (cachedriverApp == null) {
                cachedriverApp = com_norbenia_pttools_data_models_PBDriverAppRealmProxy.insertOrUpdate(realm, driverAppObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.driverAppColKey, objKey, cachedriverApp, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.driverAppColKey, objKey);
        }
        PBSupervisorApp supervisorAppObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$supervisorApp();
        if (supervisorAppObj != null) {
            Long cachesupervisorApp = cache.get(supervisorAppObj);
            if (cachesupervisorApp == null) {
                cachesupervisorApp = com_norbenia_pttools_data_models_PBSupervisorAppRealmProxy.insertOrUpdate(realm, supervisorAppObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.supervisorAppColKey, objKey, cachesupervisorApp, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.supervisorAppColKey, objKey);
        }
        PBChatSystem chatSystemObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$chatSystem();
        if (chatSystemObj != null) {
            Long cachechatSystem = cache.get(chatSystemObj);
            if (cachechatSystem == null) {
                cachechatSystem = com_norbenia_pttools_data_models_PBChatSystemRealmProxy.insertOrUpdate(realm, chatSystemObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.chatSystemColKey, objKey, cachechatSystem, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.chatSystemColKey, objKey);
        }
        // Returns the key of the row created for object.
        return objKey;
    }

    /**
     * Bulk version of insertOrUpdate with the table, pointer and column info fetched once; objects
     * already in the cache are not written again.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PBCommunityConfig.class);
        long tableNativePtr = table.getNativePtr();
        PBCommunityConfigColumnInfo columnInfo = (PBCommunityConfigColumnInfo) realm.getSchema().getColumnInfo(PBCommunityConfig.class);
        PBCommunityConfig object = null;
        while (objects.hasNext()) {
            object = (PBCommunityConfig) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    final RealmObjectProxy cachedProxy = (RealmObjectProxy) object;
                    final BaseRealm otherRealm = cachedProxy.realmGet$proxyState().getRealm$realm();
                    if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                        // A live managed object of this file is recorded with its own key and
                        // skipped.
                        cache.put(object, cachedProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long objKey = OsObject.createRow(table);
                // Cached before links are followed, so a later object in the batch that links here
                // reuses this key.
                cache.put(object, objKey);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.usesPinColKey, objKey, ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$usesPin(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.driverCanCreateRoutesColKey, objKey, ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$driverCanCreateRoutes(), false);

                // Each link is either resolved to a cached or newly written key and set, or
                // cleared when null, exactly as in the single-object insertOrUpdate.
                EnabledOption showUserCustomParamsObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$showUserCustomParams();
                if (showUserCustomParamsObj != null) {
                    Long cacheshowUserCustomParams = cache.get(showUserCustomParamsObj);
                    if (cacheshowUserCustomParams == null) {
                        cacheshowUserCustomParams = com_norbenia_pttools_data_models_EnabledOptionRealmProxy.insertOrUpdate(realm, showUserCustomParamsObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.showUserCustomParamsColKey, objKey, cacheshowUserCustomParams, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.showUserCustomParamsColKey, objKey);
                }
                EnabledOption internalRoutesObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$internalRoutes();
                if (internalRoutesObj != null) {
                    Long cacheinternalRoutes = cache.get(internalRoutesObj);
                    if (cacheinternalRoutes == null) {
                        cacheinternalRoutes = com_norbenia_pttools_data_models_EnabledOptionRealmProxy.insertOrUpdate(realm, internalRoutesObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.internalRoutesColKey, objKey, cacheinternalRoutes, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.internalRoutesColKey, objKey);
                }
                EnabledOption internalLegsObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$internalLegs();
                if (internalLegsObj != null) {
                    Long cacheinternalLegs = cache.get(internalLegsObj);
                    if (cacheinternalLegs == null) {
                        cacheinternalLegs = com_norbenia_pttools_data_models_EnabledOptionRealmProxy.insertOrUpdate(realm, internalLegsObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.internalLegsColKey, objKey, cacheinternalLegs, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.internalLegsColKey, objKey);
                }
                EnabledOptionTrue emergencyCallSettingsObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$emergencyCallSettings();
                if (emergencyCallSettingsObj != null) {
                    Long cacheemergencyCallSettings = cache.get(emergencyCallSettingsObj);
                    if (cacheemergencyCallSettings == null) {
                        cacheemergencyCallSettings = com_norbenia_pttools_data_models_EnabledOptionTrueRealmProxy.insertOrUpdate(realm, emergencyCallSettingsObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.emergencyCallSettingsColKey, objKey, cacheemergencyCallSettings, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.emergencyCallSettingsColKey, objKey);
                }

                // Same list reconciliation as the single-object version: equal sizes overwrite
                // slots, otherwise the list is cleared and refilled.
                OsList oDDServicesOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.oDDServicesColKey);
                RealmList<PBOddObject> oDDServicesList = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$oDDServices();
                if (oDDServicesList != null && oDDServicesList.size() == oDDServicesOsList.size()) {
                    // For lists of equal lengths, set each element directly instead of clearing the receiver list.
                    int objectCount = oDDServicesList.size();
                    for (int i = 0; i < objectCount; i++) {
                        PBOddObject oDDServicesItem = oDDServicesList.get(i);
                        Long cacheItemIndexoDDServices = cache.get(oDDServicesItem);
                        if (cacheItemIndexoDDServices == null) {
                            cacheItemIndexoDDServices = com_norbenia_pttools_data_models_PBOddObjectRealmProxy.insertOrUpdate(realm, oDDServicesItem, cache);
                        }
                        oDDServicesOsList.setRow(i, cacheItemIndexoDDServices);
                    }
                } else {
                    oDDServicesOsList.removeAll();
                    if (oDDServicesList != null) {
                        for (PBOddObject oDDServicesItem : oDDServicesList) {
                            Long cacheItemIndexoDDServices = cache.get(oDDServicesItem);
                            if (cacheItemIndexoDDServices == null) {
                                cacheItemIndexoDDServices = com_norbenia_pttools_data_models_PBOddObjectRealmProxy.insertOrUpdate(realm, oDDServicesItem, cache);
                            }
                            oDDServicesOsList.addRow(cacheItemIndexoDDServices);
                        }
                    }
                }

                PBOddObject oddObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$odd();
                if (oddObj != null) {
                    Long cacheodd = cache.get(oddObj);
                    if (cacheodd == null) {
                        cacheodd = com_norbenia_pttools_data_models_PBOddObjectRealmProxy.insertOrUpdate(realm, oddObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.oddColKey, objKey, cacheodd, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.oddColKey, objKey);
                }
                PBOddObject schedulingObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$scheduling();
                if (schedulingObj != null) {
                    Long cachescheduling = cache.get(schedulingObj);
                    if (cachescheduling == null) {
                        cachescheduling = com_norbenia_pttools_data_models_PBOddObjectRealmProxy.insertOrUpdate(realm, schedulingObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.schedulingColKey, objKey, cachescheduling, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.schedulingColKey, objKey);
                }
                // Third boolean, written with the ordinary-value flag.
                Table.nativeSetBoolean(tableNativePtr, columnInfo.startUnassignedDepartureColKey, objKey, ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$startUnassignedDeparture(), false);

                BusValidationParams validationObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$validation();
                if (validationObj != null) {
                    Long cachevalidation = cache.get(validationObj);
                    if (cachevalidation == null) {
                        cachevalidation = com_norbenia_pttools_data_models_BusValidationParamsRealmProxy.insertOrUpdate(realm, validationObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.validationColKey, objKey, cachevalidation, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.validationColKey, objKey);
                }
                PassengerList passengerListObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$passengerList();
                if (passengerListObj != null) {
                    Long cachepassengerList = cache.get(passengerListObj);
                    if (cachepassengerList == null) {
                        cachepassengerList = com_norbenia_pttools_data_models_PassengerListRealmProxy.insertOrUpdate(realm, passengerListObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.passengerListColKey, objKey, cachepassengerList, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.passengerListColKey, objKey);
                }
                PBDriverApp driverAppObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$driverApp();
                if (driverAppObj != null) {
                    Long cachedriverApp = cache.get(driverAppObj);
                    if (cachedriverApp == null) {
                        cachedriverApp = com_norbenia_pttools_data_models_PBDriverAppRealmProxy.insertOrUpdate(realm, driverAppObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.driverAppColKey, objKey, cachedriverApp, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.driverAppColKey, objKey);
                }
                PBSupervisorApp supervisorAppObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$supervisorApp();
                if (supervisorAppObj != null) {
                    Long cachesupervisorApp = cache.get(supervisorAppObj);
                    if (cachesupervisorApp == null) {
                        cachesupervisorApp = com_norbenia_pttools_data_models_PBSupervisorAppRealmProxy.insertOrUpdate(realm, supervisorAppObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.supervisorAppColKey, objKey, cachesupervisorApp, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.supervisorAppColKey, objKey);
                }
                // Last link of the batch entry, cleared when the source has none.
                PBChatSystem chatSystemObj = ((com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) object).realmGet$chatSystem();
                if (chatSystemObj != null) {
                    Long cachechatSystem = cache.get(chatSystemObj);
                    if (cachechatSystem == null) {
                        cachechatSystem = com_norbenia_pttools_data_models_PBChatSystemRealmProxy.insertOrUpdate(realm, chatSystemObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.chatSystemColKey, objKey, cachechatSystem, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.chatSystemColKey, objKey);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links down to maxDepth levels. A
     * null source, or a call already past maxDepth, yields null, which is how links below the
     * limit end up unset in the copy.
     */
    public static PBCommunityConfig createDetachedCopy(PBCommunityConfig realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PBCommunityConfig unmanagedObject;
        // The cache holds each source's copy together with the smallest depth at which it was
        // filled.
        if (cachedObject == null) {
            unmanagedObject = new PBCommunityConfig();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (PBCommunityConfig) cachedObject.object;
            }
            unmanagedObject = (PBCommunityConfig) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) unmanagedObject;
        com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_PBCommunityConfigRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of usesPin
        unmanagedCopy.realmSet$usesPin(realmSource.realmGet$usesPin());

        // Deep copy of driverCanCreateRoutes
        unmanagedCopy.realmSet$driverCanCreateRoutes(realmSource.realmGet$driverCanCreateRoutes());

        // Deep copy of showUserCustomParams
        unmanagedCopy.realmSet$showUserCustomParams(com_norbenia_pttools_data_models_EnabledOptionRealmProxy.createDetachedCopy(realmSource.realmGet$showUserCustomParams(), currentDepth + 1, maxDepth, cache));

        // Deep copy of internalRoutes
        unmanagedCopy.realmSet$internalRoutes(com_norbenia_pttools_data_models_EnabledOptionRealmProxy.createDetachedCopy(realmSource.realmGet$internalRoutes(), currentDepth + 1, maxDepth, cache));

        // Deep copy of internalLegs
        unmanagedCopy.realmSet$internalLegs(com_norbenia_pttools_data_models_EnabledOptionRealmProxy.createDetachedCopy(realmSource.realmGet$internalLegs(), currentDepth + 1, maxDepth, cache));

        // Deep copy of emergencyCallSettings
        unmanagedCopy.realmSet$emergencyCallSettings(com_norbenia_pttools_data_models_EnabledOptionTrueRealmProxy.createDetachedCopy(realmSource.realmGet$emergencyCallSettings(), currentDepth + 1, maxDepth, cache));

        // Deep copy of oDDServices
        if (currentDepth == maxDepth) {
            // At maxDepth the list is set to null rather than to an empty list, so a shallow copy
            // cannot be told from a null list by this field alone.
            unmanagedCopy.realmSet$oDDServices(null);
        } else {
            RealmList<PBOddObject> managedoDDServicesList = realmSource.realmGet$oDDServices();
            RealmList<PBOddObject> unmanagedoDDServicesList = new RealmList<PBOddObject>();
            // The new list is installed before it is filled; elements are copied one depth deeper
            // and added in source order.
            unmanagedCopy.realmSet$oDDServices(unmanagedoDDServicesList);
            int nextDepth = currentDepth + 1;
            int size = managedoDDServicesList.size();
            for (int i = 0; i < size; i++) {
                PBOddObject item = com_norbenia_pttools_data_models_PBOddObjectRealmProxy.createDetachedCopy(managedoDDServicesList.get(i), nextDepth, maxDepth, cache);
                unmanagedoDDServicesList.add(item);
            }
        }

        // Deep copy of odd
        unmanagedCopy.realmSet$odd(com_norbenia_pttools_data_models_PBOddObjectRealmProxy.createDetachedCopy(realmSource.realmGet$odd(), currentDepth + 1, maxDepth, cache));

        // Deep copy of scheduling
        unmanagedCopy.realmSet$scheduling(com_norbenia_pttools_data_models_PBOddObjectRealmProxy.createDetachedCopy(realmSource.realmGet$scheduling(), currentDepth + 1, maxDepth, cache));

        // Deep copy of startUnassignedDeparture
        unmanagedCopy.realmSet$startUnassignedDeparture(realmSource.realmGet$startUnassignedDeparture());

        // Deep copy of validation
        unmanagedCopy.realmSet$validation(com_norbenia_pttools_data_models_BusValidationParamsRealmProxy.createDetachedCopy(realmSource.realmGet$validation(), currentDepth + 1, maxDepth, cache));

        // Deep copy of passengerList
        unmanagedCopy.realmSet$passengerList(com_norbenia_pttools_data_models_PassengerListRealmProxy.createDetachedCopy(realmSource.realmGet$passengerList(), currentDepth + 1, maxDepth, cache));

        // Deep copy of driverApp
        unmanagedCopy.realmSet$driverApp(com_norbenia_pttools_data_models_PBDriverAppRealmProxy.createDetachedCopy(realmSource.realmGet$driverApp(), currentDepth + 1, maxDepth, cache));

        // Deep copy of supervisorApp
        unmanagedCopy.realmSet$supervisorApp(com_norbenia_pttools_data_models_PBSupervisorAppRealmProxy.createDetachedCopy(realmSource.realmGet$supervisorApp(), currentDepth + 1, maxDepth, cache));

        // Deep copy of chatSystem
        unmanagedCopy.realmSet$chatSystem(com_norbenia_pttools_data_models_PBChatSystemRealmProxy.createDetachedCopy(realmSource.realmGet$chatSystem(), currentDepth + 1, maxDepth, cache));

        // Returns the instance registered in the cache, shared by every reference to realmObject
        // reached in this copy.
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object, deleted or from a closed Realm, prints a fixed marker instead of
        // reading its columns.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Links are shown only by type name or null and the list only by its size, so printing
        // never walks into linked objects. Example: PBCommunityConfig =
        // proxy[{usesPin:true},{driverCanCreateRoutes:false},...,{oDDServices:RealmList<PBOddObject>[2]},...].
        StringBuilder stringBuilder = new StringBuilder("PBCommunityConfig = proxy[");
        stringBuilder.append("{usesPin:");
        stringBuilder.append(realmGet$usesPin());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{driverCanCreateRoutes:");
        stringBuilder.append(realmGet$driverCanCreateRoutes());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showUserCustomParams:");
        stringBuilder.append(realmGet$showUserCustomParams() != null ? "EnabledOption" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{internalRoutes:");
        stringBuilder.append(realmGet$internalRoutes() != null ? "EnabledOption" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{internalLegs:");
        stringBuilder.append(realmGet$internalLegs() != null ? "EnabledOption" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{emergencyCallSettings:");
        stringBuilder.append(realmGet$emergencyCallSettings() != null ? "EnabledOptionTrue" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{oDDServices:");
        // The list is read through the getter, which never returns null on a valid proxy, so size
        // is always available here.
        stringBuilder.append("RealmList<PBOddObject>[").append(realmGet$oDDServices().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{odd:");
        stringBuilder.append(realmGet$odd() != null ? "PBOddObject" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{scheduling:");
        stringBuilder.append(realmGet$scheduling() != null ? "PBOddObject" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startUnassignedDeparture:");
        stringBuilder.append(realmGet$startUnassignedDeparture());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{validation:");
        stringBuilder.append(realmGet$validation() != null ? "BusValidationParams" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{passengerList:");
        stringBuilder.append(realmGet$passengerList() != null ? "PassengerList" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{driverApp:");
        stringBuilder.append(realmGet$driverApp() != null ? "PBDriverApp" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{supervisorApp:");
        stringBuilder.append(realmGet$supervisorApp() != null ? "PBSupervisorApp" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{chatSystem:");
        stringBuilder.append(realmGet$chatSystem() != null ? "PBChatSystem" : "null");
        stringBuilder.append("}");
        // Closes the bracket opened by the prefix.
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Lets the static helpers above reach this object's Realm and row when it is passed in as
        // a RealmObjectProxy.
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Identity is the file path, table name and row key, combined with the 17 and 31
        // multipliers; column values are not hashed, so the hash stays stable while fields change.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XORing its halves; for a key of 5 the upper half is
        // 0, so 5 is added.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of exactly this class compare, so an unmanaged PBCommunityConfig is never
        // equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        com_norbenia_pttools_data_models_PBCommunityConfigRealmProxy aPBCommunityConfig = (com_norbenia_pttools_data_models_PBCommunityConfigRealmProxy)o;

        BaseRealm otherRealm = aPBCommunityConfig.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        // Objects must come from the same file, be both frozen or both live and see the same
        // version; only then do table name and row key decide.
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPBCommunityConfig.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Same table and same row key means the same stored object.
        if (proxyState.getRow$realm().getObjectKey() != aPBCommunityConfig.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
