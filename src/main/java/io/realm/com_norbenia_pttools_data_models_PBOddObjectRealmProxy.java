/*
 * Maps the PBOddObject model onto a Realm table row. The proxy subclass overrides each field
 * accessor so that reads and writes go through ProxyState to the row. The static methods create
 * rows from JSON, copy object graphs in, bulk insert them, and copy managed rows back out as
 * unmanaged objects. Column keys are resolved per schema into PBOddObjectColumnInfo and shared by
 * all accessors of an instance. The five single links and the one list are delegated to the linked
 * types' proxy classes, with an identity cache passed through every recursive call so each source
 * object yields one row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.norbenia.pttools.data.models.MinimumConfirmationTime;
import com.norbenia.pttools.data.models.PBCustomParamsRoute;
import com.norbenia.pttools.data.models.PBEndServiceLegAutomatically;
import com.norbenia.pttools.data.models.PBLegOption;
import com.norbenia.pttools.data.models.PBOddObject;
import com.norbenia.pttools.data.models.PBShowServiceCost;

import io.realm.internal.ColumnInfo;
import io.realm.internal.OsList;
import io.realm.internal.OsObject;
import io.realm.internal.OsObjectSchemaInfo;
import io.realm.internal.OsSchemaInfo;
import io.realm.internal.Property;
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
 * Proxy used for managed PBOddObject instances. It holds no field values itself: each
 * realmGet$/realmSet$ override goes to the row referenced by proxyState, using the keys in
 * columnInfo. The static methods cast plain model objects to the interface this class implements,
 * as at the stream parser's new PBOddObject(). They can then read fields the same way from managed
 * and unmanaged objects.
 */
@SuppressWarnings("all")
public class com_norbenia_pttools_data_models_PBOddObjectRealmProxy extends com.norbenia.pttools.data.models.PBOddObject
    implements RealmObjectProxy, com_norbenia_pttools_data_models_PBOddObjectRealmProxyInterface {

    /**
     * Caches one column key per persisted field of PBOddObject, looked up once by column name from
     * the schema. Accessors then pass a long key instead of resolving a name on every read or
     * write.
     */
    static final class PBOddObjectColumnInfo extends ColumnInfo {
        /**
         * Each key is valid only for the schema it was read from. A field added to the model needs
         * a key here, an addColumnDetails call in the schema constructor, a line in copy(src, dst)
         * and a property in createExpectedObjectSchemaInfo.
         */
        long nameColKey;
        long iconColKey;
        long enabledColKey;
        long hideEstimatedTimesColKey;
        long minimumConfirmationTimeColKey;
        long startLimitColKey;
        long customParamsAtTheEndColKey;
        long legOptionsColKey;
        long showServiceCostColKey;
        long allowsManualQRValidationColKey;
        long endServiceLegAutomaticallyColKey;

        /**
         * Resolves all eleven keys from the schema entry found under the internal class name. That
         * is the same name that getSimpleClassName and ClassNameHelper return.
         */
        PBOddObjectColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 11 equals the number of addColumnDetails calls below and the
            // persisted property count given to the schema builder in
            // createExpectedObjectSchemaInfo, so the three move together.
            super(11);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PBOddObject");
            // The Java field name and the stored column name are passed separately and are
            // identical for every field here, so no column is stored under a name different from
            // its field.
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.iconColKey = addColumnDetails("icon", "icon", objectSchemaInfo);
            this.enabledColKey = addColumnDetails("enabled", "enabled", objectSchemaInfo);
            this.hideEstimatedTimesColKey = addColumnDetails("hideEstimatedTimes", "hideEstimatedTimes", objectSchemaInfo);
            this.minimumConfirmationTimeColKey = addColumnDetails("minimumConfirmationTime", "minimumConfirmationTime", objectSchemaInfo);
            this.startLimitColKey = addColumnDetails("startLimit", "startLimit", objectSchemaInfo);
            this.customParamsAtTheEndColKey = addColumnDetails("customParamsAtTheEnd", "customParamsAtTheEnd", objectSchemaInfo);
            this.legOptionsColKey = addColumnDetails("legOptions", "legOptions", objectSchemaInfo);
            this.showServiceCostColKey = addColumnDetails("showServiceCost", "showServiceCost", objectSchemaInfo);
            this.allowsManualQRValidationColKey = addColumnDetails("allowsManualQRValidation", "allowsManualQRValidation", objectSchemaInfo);
            this.endServiceLegAutomaticallyColKey = addColumnDetails("endServiceLegAutomatically", "endServiceLegAutomatically", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean): the base class receives the mutable flag, then
         * copy(src, this) transfers every key, giving a separate object with the same key set.
         */
        PBOddObjectColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PBOddObjectColumnInfo(this, mutable);
        }

        /**
         * Overwrites every key in rawDst with the one from rawSrc. Both casts assume
         * PBOddObjectColumnInfo instances and throw ClassCastException for any other ColumnInfo
         * subtype.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PBOddObjectColumnInfo src = (PBOddObjectColumnInfo) rawSrc;
            final PBOddObjectColumnInfo dst = (PBOddObjectColumnInfo) rawDst;
            dst.nameColKey = src.nameColKey;
            dst.iconColKey = src.iconColKey;
            dst.enabledColKey = src.enabledColKey;
            dst.hideEstimatedTimesColKey = src.hideEstimatedTimesColKey;
            dst.minimumConfirmationTimeColKey = src.minimumConfirmationTimeColKey;
            dst.startLimitColKey = src.startLimitColKey;
            dst.customParamsAtTheEndColKey = src.customParamsAtTheEndColKey;
            dst.legOptionsColKey = src.legOptionsColKey;
            dst.showServiceCostColKey = src.showServiceCostColKey;
            dst.allowsManualQRValidationColKey = src.allowsManualQRValidationColKey;
            dst.endServiceLegAutomaticallyColKey = src.endServiceLegAutomaticallyColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class initializes and then handed out unchanged by
     * getExpectedObjectSchemaInfo, so the expected schema is not rebuilt per call.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Filled by realm$injectObjectContext from the thread-local context. Every accessor reads its
     * column keys through this field, so no accessor can run before injection.
     */
    private PBOddObjectColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs. Afterwards it carries the realm, the row, the
     * construction flag, whether default values are accepted and which fields are excluded. It is
     * also what realmGet$proxyState exposes to the static helpers.
     */
    private ProxyState<PBOddObject> proxyState;
    /**
     * Lazily created wrapper for the legOptions column, kept so that repeated realmGet$legOptions
     * calls return the same RealmList object over the same OsList.
     */
    private RealmList<PBLegOption> legOptionsRealmList;

    /**
     * The body assumes proxyState is already set by realm$injectObjectContext. Setters invoked
     * before this line see isUnderConstruction() as true and take their construction branch; after
     * it they take the normal validated branch.
     */
    com_norbenia_pttools_data_models_PBOddObjectRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the current thread's object context into this proxy. The early return keeps an
     * already injected proxy from having its realm and row replaced by whatever the context holds
     * later.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // newProxyInstance sets this thread-local immediately before constructing a proxy and
        // clears it right after, so the values read here are the ones prepared for this instance.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PBOddObjectColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PBOddObject>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The accept-default flag and the excluded field list copied here matter only while the
        // object is under construction. The setters consult them to decide whether a value set
        // during construction reaches the row.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Validates the realm, then reads the string from the row on each call. Nothing is cached on
     * the Java side, so two calls return different values if the row changed between them.
     */
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    /**
     * Two paths. While the object is under construction, the write is skipped unless default
     * values are accepted, and an accepted write goes through the table with the default flag.
     * After construction the realm is validated and the row is written directly. Both paths reject
     * null because the name column is declared required in createExpectedObjectSchemaInfo.
     */
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            // When default values are not accepted, as for proxies made by newProxyInstance, any
            // value set during construction is dropped here, so it cannot overwrite data already
            // stored in the row.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            // The trailing true flags the write as a default value rather than an ordinary
            // assignment.
            row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
        }
        // The null check runs before this write, so a rejected value leaves the stored name
        // unchanged.
        proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
    }

    @SuppressWarnings("cast")
    public String realmGet$icon() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.iconColKey);
    }

    /**
     * Same two paths as realmSet$name, but icon is optional in the schema, so null clears the
     * column with setNull instead of throwing.
     */
    public void realmSet$icon(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                // During construction the null is also written with the default flag, so a null
                // default clears any prior value of the column.
                row.getTable().setNull(columnInfo.iconColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.iconColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.iconColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.iconColKey, value);
    }

    /**
     * The enabled column is required and the getter returns a primitive, so there is no null case,
     * unlike realmGet$allowsManualQRValidation.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$enabled() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.enabledColKey);
    }

    /**
     * A primitive parameter cannot be null, so neither path needs a null check; during
     * construction the value is written only when defaults are accepted.
     */
    public void realmSet$enabled(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.enabledColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.enabledColKey, value);
    }

    /**
     * Same pattern as enabled: a required boolean column read and written without a null case.
     */
    @SuppressWarnings("cast")
    public boolean realmGet$hideEstimatedTimes() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.hideEstimatedTimesColKey);
    }

    public void realmSet$hideEstimatedTimes(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.hideEstimatedTimesColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.hideEstimatedTimesColKey, value);
    }

    /**
     * Returns null when the link column is empty. Otherwise it asks the realm for a managed
     * MinimumConfirmationTime bound to the linked row key. It passes false so that object's
     * defaults are not applied, and an empty list so no fields are excluded.
     */
    @SuppressWarnings("cast")
    public com.norbenia.pttools.data.models.MinimumConfirmationTime realmGet$minimumConfirmationTime() {
        proxyState.getRealm$realm().checkIfValid();
        // isNullLink is tested first because getLink is only meaningful when the column actually
        // points at a row.
        if (proxyState.getRow$realm().isNullLink(columnInfo.minimumConfirmationTimeColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.norbenia.pttools.data.models.MinimumConfirmationTime.class, proxyState.getRow$realm().getLink(columnInfo.minimumConfirmationTimeColKey), false, Collections.<String>emptyList());
    }

    /**
     * Link setter with a stricter construction path than the scalar setters. Besides the
     * accept-default check, it returns early when the field is in the excluded list. It also
     * copies an unmanaged value into the realm first, so there is a row key to point at, and then
     * links with the default flag. After construction the realm is validated and the link is set
     * or cleared directly.
     */
    public void realmSet$minimumConfirmationTime(com.norbenia.pttools.data.models.MinimumConfirmationTime value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject puts a link name in this list when the JSON carries
            // that key. A value set during construction then does not create a linked object that
            // the JSON value is about to replace.
            if (proxyState.getExcludeFields$realm().contains("minimumConfirmationTime")) {
                return;
            }
            // Only an unmanaged value is copied; a managed one is used as is and must pass
            // checkValidObject below.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.minimumConfirmationTimeColKey);
                return;
            }
            // checkValidObject rejects values this row cannot link to before their object key is
            // read through the RealmObjectProxy cast.
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.minimumConfirmationTimeColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }

        // Outside construction an unmanaged value is not copied in; it goes directly to
        // checkValidObject.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.minimumConfirmationTimeColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.minimumConfirmationTimeColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * A second link to the same MinimumConfirmationTime class, stored in its own column, so the
     * two links can point at different rows or at the same one.
     */
    @SuppressWarnings("cast")
    public com.norbenia.pttools.data.models.MinimumConfirmationTime realmGet$startLimit() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.startLimitColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.norbenia.pttools.data.models.MinimumConfirmationTime.class, proxyState.getRow$realm().getLink(columnInfo.startLimitColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same steps as realmSet$minimumConfirmationTime, keyed by the startLimit column and by its
     * own name in the excluded list.
     */
    public void realmSet$startLimit(com.norbenia.pttools.data.models.MinimumConfirmationTime value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("startLimit")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.startLimitColKey);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.startLimitColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.startLimitColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.startLimitColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Returns null for an empty link, otherwise the managed PBCustomParamsRoute for the linked row
     * key.
     */
    @SuppressWarnings("cast")
    public com.norbenia.pttools.data.models.PBCustomParamsRoute realmGet$customParamsAtTheEnd() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.customParamsAtTheEndColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.norbenia.pttools.data.models.PBCustomParamsRoute.class, proxyState.getRow$realm().getLink(columnInfo.customParamsAtTheEndColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same steps as the other single-link setters, for the customParamsAtTheEnd column.
     */
    public void realmSet$customParamsAtTheEnd(com.norbenia.pttools.data.models.PBCustomParamsRoute value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("customParamsAtTheEnd")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.customParamsAtTheEndColKey);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.customParamsAtTheEndColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.customParamsAtTheEndColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.customParamsAtTheEndColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Builds the RealmList once over the row's OsList and caches it in legOptionsRealmList.
     * Because the list reads through to the row, later calls see current contents without
     * rebuilding. The realm is validated on every call, including cached returns.
     */
    @SuppressWarnings("cast")
    public RealmList<com.norbenia.pttools.data.models.PBLegOption> realmGet$legOptions() {
        proxyState.getRealm$realm().checkIfValid();
        if (legOptionsRealmList != null) {
            return legOptionsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.legOptionsColKey);
            legOptionsRealmList = new RealmList<com.norbenia.pttools.data.models.PBLegOption>(com.norbenia.pttools.data.models.PBLegOption.class, osList, proxyState.getRealm$realm());
            return legOptionsRealmList;
        }
    }

    /**
     * Unlike the single-link setters, the construction branch does not return. After an optional
     * preparation step it falls through to the same write code used outside construction, so the
     * row's list is written in both cases.
     */
    public void realmSet$legOptions(RealmList<com.norbenia.pttools.data.models.PBLegOption> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("legOptions")) {
                return;
            }
            // An unmanaged input list is rebuilt as a new list. Unmanaged items are replaced by
            // their copies in the realm, while null and already managed items are kept as they
            // are, so each copied entry has a row key for the writes below.
            if (value != null && !value.isManaged()) {
                Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.norbenia.pttools.data.models.PBLegOption> original = value;
                value = new RealmList<com.norbenia.pttools.data.models.PBLegOption>();
                for (com.norbenia.pttools.data.models.PBLegOption item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        // The row's current list is opened before sizes are compared, because the choice between
        // overwriting in place and rebuilding depends on its length.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.legOptionsColKey);
        // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
        if (value != null && value.size() == osList.size()) {
            // Example: a target of 3 entries and an input of 3 overwrites positions 0, 1 and 2 one
            // by one. This stays correct even when the input is the very list being written.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.norbenia.pttools.data.models.PBLegOption linkedObject = value.get(i);
                // Each item must pass checkValidObject before its key is read. An unmanaged item
                // in a list passed outside construction is not copied and reaches this check as
                // is.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Reached when the sizes differ or the input is null. The list is emptied first, so
            // null leaves it empty. For a target of 3 and an input of 2, the result is exactly the
            // 2 new entries in input order.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.norbenia.pttools.data.models.PBLegOption linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Null-safe link read for showServiceCost, with the same shape as the other single-link
     * getters.
     */
    @SuppressWarnings("cast")
    public com.norbenia.pttools.data.models.PBShowServiceCost realmGet$showServiceCost() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.showServiceCostColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.norbenia.pttools.data.models.PBShowServiceCost.class, proxyState.getRow$realm().getLink(columnInfo.showServiceCostColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same steps as the other single-link setters, for the showServiceCost column.
     */
    public void realmSet$showServiceCost(com.norbenia.pttools.data.models.PBShowServiceCost value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("showServiceCost")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.showServiceCostColKey);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.showServiceCostColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.showServiceCostColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.showServiceCostColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * This column is an optional boolean, so the getter checks isNull first and returns a boxed
     * null for an empty column. Otherwise the stored primitive is boxed into the Boolean result.
     */
    @SuppressWarnings("cast")
    public Boolean realmGet$allowsManualQRValidation() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.allowsManualQRValidationColKey)) {
            return null;
        }
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.allowsManualQRValidationColKey);
    }

    /**
     * On both paths null clears the column with setNull instead of being rejected, matching the
     * non-required flag in the schema. Non-null values are unboxed for the boolean write.
     */
    public void realmSet$allowsManualQRValidation(Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.allowsManualQRValidationColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setBoolean(columnInfo.allowsManualQRValidationColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.allowsManualQRValidationColKey);
            return;
        }
        proxyState.getRow$realm().setBoolean(columnInfo.allowsManualQRValidationColKey, value);
    }

    /**
     * Null-safe link read for endServiceLegAutomatically.
     */
    @SuppressWarnings("cast")
    public com.norbenia.pttools.data.models.PBEndServiceLegAutomatically realmGet$endServiceLegAutomatically() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.endServiceLegAutomaticallyColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.norbenia.pttools.data.models.PBEndServiceLegAutomatically.class, proxyState.getRow$realm().getLink(columnInfo.endServiceLegAutomaticallyColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same steps as the other single-link setters, for the endServiceLegAutomatically column.
     */
    public void realmSet$endServiceLegAutomatically(com.norbenia.pttools.data.models.PBEndServiceLegAutomatically value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("endServiceLegAutomatically")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.endServiceLegAutomaticallyColKey);
                return;
            }
            proxyState.checkValidObject(value);
            row.getTable().setLink(columnInfo.endServiceLegAutomaticallyColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.endServiceLegAutomaticallyColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.endServiceLegAutomaticallyColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    /**
     * Describes the table layout this class expects: eleven persisted properties and no computed
     * ones. The setters enforce the REQUIRED flags set here. name, enabled and hideEstimatedTimes
     * are required, so a null name throws and the two booleans are primitives, while icon and
     * allowsManualQRValidation are optional and accept null. Link properties carry the internal
     * name of their target class.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PBOddObject", false, 11, 0);
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "icon", RealmFieldType.STRING, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedProperty("", "enabled", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        builder.addPersistedProperty("", "hideEstimatedTimes", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, Property.REQUIRED);
        // Both minimumConfirmationTime and startLimit target the MinimumConfirmationTime table,
        // which is why both accessors and both copy branches use the same proxy class.
        builder.addPersistedLinkProperty("", "minimumConfirmationTime", RealmFieldType.OBJECT, "MinimumConfirmationTime");
        builder.addPersistedLinkProperty("", "startLimit", RealmFieldType.OBJECT, "MinimumConfirmationTime");
        builder.addPersistedLinkProperty("", "customParamsAtTheEnd", RealmFieldType.OBJECT, "PBCustomParamsRoute");
        // LIST makes legOptions a column of ordered links to PBLegOption rows, accessed through
        // OsList rather than as a single link.
        builder.addPersistedLinkProperty("", "legOptions", RealmFieldType.LIST, "PBLegOption");
        builder.addPersistedLinkProperty("", "showServiceCost", RealmFieldType.OBJECT, "PBShowServiceCost");
        builder.addPersistedProperty("", "allowsManualQRValidation", RealmFieldType.BOOLEAN, !Property.PRIMARY_KEY, !Property.INDEXED, !Property.REQUIRED);
        builder.addPersistedLinkProperty("", "endServiceLegAutomatically", RealmFieldType.OBJECT, "PBEndServiceLegAutomatically");
        return builder.build();
    }

    /**
     * Returns the instance built at class initialization; all callers share that one object.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Factory for the column key cache, resolving keys against the given schema.
     */
    public static PBOddObjectColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PBOddObjectColumnInfo(schemaInfo);
    }

    /**
     * The returned name matches the one used for the schema lookup in PBOddObjectColumnInfo and
     * ClassNameHelper.INTERNAL_CLASS_NAME; they must stay equal for the lookup to find the table.
     */
    public static String getSimpleClassName() {
        return "PBOddObject";
    }

    /**
     * Creates a new managed object and fills it from the keys present in the JSON. Absent keys
     * leave whatever the new object received at creation. Keys present with null clear optional
     * fields or throw for required ones. Nested objects and arrays are created recursively by the
     * linked types' own proxies with the same update flag. No existing row is looked up here;
     * update is only forwarded to the nested calls.
     */
    public static com.norbenia.pttools.data.models.PBOddObject createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // The capacity of 6 matches the six link fields checked below, which are the only ones
        // collected into the excluded list.
        final List<String> excludeFields = new ArrayList<String>(6);
        if (json.has("minimumConfirmationTime")) {
            excludeFields.add("minimumConfirmationTime");
        }
        if (json.has("startLimit")) {
            excludeFields.add("startLimit");
        }
        if (json.has("customParamsAtTheEnd")) {
            excludeFields.add("customParamsAtTheEnd");
        }
        if (json.has("legOptions")) {
            excludeFields.add("legOptions");
        }
        if (json.has("showServiceCost")) {
            excludeFields.add("showServiceCost");
        }
        if (json.has("endServiceLegAutomatically")) {
            excludeFields.add("endServiceLegAutomatically");
        }
        // The true passed here accepts default values during construction. The excluded list keeps
        // construction from filling the links the JSON will set, so only links absent from the
        // JSON receive construction-time values.
        com.norbenia.pttools.data.models.PBOddObject obj = realm.createObjectInternal(com.norbenia.pttools.data.models.PBOddObject.class, true, excludeFields);
        final com_norbenia_pttools_data_models_PBOddObjectRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBOddObjectRealmProxyInterface) obj;
        // A JSON null for name reaches realmSet$name, which throws IllegalArgumentException
        // because the column is required; the object has already been created by then.
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("icon")) {
            if (json.isNull("icon")) {
                objProxy.realmSet$icon(null);
            } else {
                objProxy.realmSet$icon((String) json.getString("icon"));
            }
        }
        // A null for a primitive boolean is rejected here before any setter call. A value that is
        // neither a boolean nor the string true or false makes getBoolean throw JSONException.
        if (json.has("enabled")) {
            if (json.isNull("enabled")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'enabled' to null.");
            } else {
                objProxy.realmSet$enabled((boolean) json.getBoolean("enabled"));
            }
        }
        if (json.has("hideEstimatedTimes")) {
            if (json.isNull("hideEstimatedTimes")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'hideEstimatedTimes' to null.");
            } else {
                objProxy.realmSet$hideEstimatedTimes((boolean) json.getBoolean("hideEstimatedTimes"));
            }
        }
        // A nested JSON object is turned into a managed MinimumConfirmationTime by its own proxy
        // class and then linked; a JSON null clears the link instead.
        if (json.has("minimumConfirmationTime")) {
            if (json.isNull("minimumConfirmationTime")) {
                objProxy.realmSet$minimumConfirmationTime(null);
            } else {
                com.norbenia.pttools.data.models.MinimumConfirmationTime minimumConfirmationTimeObj = com_norbenia_pttools_data_models_MinimumConfirmationTimeRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("minimumConfirmationTime"), update);
                objProxy.realmSet$minimumConfirmationTime(minimumConfirmationTimeObj);
            }
        }
        if (json.has("startLimit")) {
            if (json.isNull("startLimit")) {
                objProxy.realmSet$startLimit(null);
            } else {
                com.norbenia.pttools.data.models.MinimumConfirmationTime startLimitObj = com_norbenia_pttools_data_models_MinimumConfirmationTimeRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("startLimit"), update);
                objProxy.realmSet$startLimit(startLimitObj);
            }
        }
        if (json.has("customParamsAtTheEnd")) {
            if (json.isNull("customParamsAtTheEnd")) {
                objProxy.realmSet$customParamsAtTheEnd(null);
            } else {
                com.norbenia.pttools.data.models.PBCustomParamsRoute customParamsAtTheEndObj = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("customParamsAtTheEnd"), update);
                objProxy.realmSet$customParamsAtTheEnd(customParamsAtTheEndObj);
            }
        }
        // An array replaces the list contents: the list is cleared, then each element is created
        // and appended in array order. An array of two objects therefore yields a list of exactly
        // two rows. A JSON null goes through realmSet$legOptions(null), which also empties the
        // list.
        if (json.has("legOptions")) {
            if (json.isNull("legOptions")) {
                objProxy.realmSet$legOptions(null);
            } else {
                objProxy.realmGet$legOptions().clear();
                JSONArray array = json.getJSONArray("legOptions");
                for (int i = 0; i < array.length(); i++) {
                    // The getter returns the cached live list, so each append lands directly in
                    // the row's list.
                    com.norbenia.pttools.data.models.PBLegOption item = com_norbenia_pttools_data_models_PBLegOptionRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$legOptions().add(item);
                }
            }
        }
        if (json.has("showServiceCost")) {
            if (json.isNull("showServiceCost")) {
                objProxy.realmSet$showServiceCost(null);
            } else {
                com.norbenia.pttools.data.models.PBShowServiceCost showServiceCostObj = com_norbenia_pttools_data_models_PBShowServiceCostRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("showServiceCost"), update);
                objProxy.realmSet$showServiceCost(showServiceCostObj);
            }
        }
        // Unlike enabled, a null here is stored as null, because the column is optional.
        if (json.has("allowsManualQRValidation")) {
            if (json.isNull("allowsManualQRValidation")) {
                objProxy.realmSet$allowsManualQRValidation(null);
            } else {
                objProxy.realmSet$allowsManualQRValidation((boolean) json.getBoolean("allowsManualQRValidation"));
            }
        }
        if (json.has("endServiceLegAutomatically")) {
            if (json.isNull("endServiceLegAutomatically")) {
                objProxy.realmSet$endServiceLegAutomatically(null);
            } else {
                com.norbenia.pttools.data.models.PBEndServiceLegAutomatically endServiceLegAutomaticallyObj = com_norbenia_pttools_data_models_PBEndServiceLegAutomaticallyRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("endServiceLegAutomatically"), update);
                objProxy.realmSet$endServiceLegAutomatically(endServiceLegAutomaticallyObj);
            }
        }
        // The returned object is the managed instance from createObjectInternal itself.
        return obj;
    }

    /**
     * Streams one JSON object into a new unmanaged PBOddObject and copies the whole graph into the
     * realm only at the end, so unlike createOrUpdateUsingJsonObject no row for it exists while
     * the stream is read. Keys are matched in any order and unknown keys are skipped. A key
     * repeated in the stream is applied again, so its last occurrence wins.
     */
    @SuppressWarnings("cast")
    public static com.norbenia.pttools.data.models.PBOddObject createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        final com.norbenia.pttools.data.models.PBOddObject obj = new com.norbenia.pttools.data.models.PBOddObject();
        final com_norbenia_pttools_data_models_PBOddObjectRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBOddObjectRealmProxyInterface) obj;
        // The reader must be positioned at the start of an object. The matching endObject below
        // consumes the closing brace, leaving the caller's reader just after this object.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("name")) {
                // A null token has to be consumed with skipValue before moving on; otherwise the
                // next nextName call would find the value instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                } else {
                    objProxy.realmSet$name((String) reader.nextString());
                }
            } else if (name.equals("icon")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$icon(null);
                } else {
                    objProxy.realmSet$icon((String) reader.nextString());
                }
            } else if (name.equals("enabled")) {
                // The null is consumed before the throw, but the exception still abandons the
                // parse before copyToRealm is reached.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'enabled' to null.");
                }
                objProxy.realmSet$enabled((boolean) reader.nextBoolean());
            } else if (name.equals("hideEstimatedTimes")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'hideEstimatedTimes' to null.");
                }
                objProxy.realmSet$hideEstimatedTimes((boolean) reader.nextBoolean());
            } else if (name.equals("minimumConfirmationTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$minimumConfirmationTime(null);
                } else {
                    // The nested proxy reads the nested JSON object from the same reader, leaving
                    // it positioned at the next key of this object.
                    com.norbenia.pttools.data.models.MinimumConfirmationTime minimumConfirmationTimeObj = com_norbenia_pttools_data_models_MinimumConfirmationTimeRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$minimumConfirmationTime(minimumConfirmationTimeObj);
                }
            } else if (name.equals("startLimit")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$startLimit(null);
                } else {
                    com.norbenia.pttools.data.models.MinimumConfirmationTime startLimitObj = com_norbenia_pttools_data_models_MinimumConfirmationTimeRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$startLimit(startLimitObj);
                }
            } else if (name.equals("customParamsAtTheEnd")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$customParamsAtTheEnd(null);
                } else {
                    com.norbenia.pttools.data.models.PBCustomParamsRoute customParamsAtTheEndObj = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$customParamsAtTheEnd(customParamsAtTheEndObj);
                }
            } else if (name.equals("legOptions")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$legOptions(null);
                } else {
                    // A fresh list is installed first, then each array element is parsed by the
                    // PBLegOption proxy and appended, so the list holds the elements in array
                    // order. An empty array leaves an empty list.
                    objProxy.realmSet$legOptions(new RealmList<com.norbenia.pttools.data.models.PBLegOption>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.norbenia.pttools.data.models.PBLegOption item = com_norbenia_pttools_data_models_PBLegOptionRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$legOptions().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("showServiceCost")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$showServiceCost(null);
                } else {
                    com.norbenia.pttools.data.models.PBShowServiceCost showServiceCostObj = com_norbenia_pttools_data_models_PBShowServiceCostRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$showServiceCost(showServiceCostObj);
                }
            } else if (name.equals("allowsManualQRValidation")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$allowsManualQRValidation(null);
                } else {
                    objProxy.realmSet$allowsManualQRValidation((boolean) reader.nextBoolean());
                }
            } else if (name.equals("endServiceLegAutomatically")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$endServiceLegAutomatically(null);
                } else {
                    com.norbenia.pttools.data.models.PBEndServiceLegAutomatically endServiceLegAutomaticallyObj = com_norbenia_pttools_data_models_PBEndServiceLegAutomaticallyRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$endServiceLegAutomatically(endServiceLegAutomaticallyObj);
                }
            } else {
                // Unrecognized keys are skipped together with their whole value, nested or not, so
                // extra JSON fields do not break the parse.
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm copies the unmanaged graph built above and returns the managed object, which
        // is what callers receive.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a proxy. The thread-local context is loaded with the realm, the row
     * and this class's column info before the constructor runs, so injection picks them up. It is
     * cleared afterwards so the next construction on this thread does not inherit them.
     */
    static com_norbenia_pttools_data_models_PBOddObjectRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are not accepted while wrapping an existing row
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBOddObject.class), false, Collections.<String>emptyList());
        com_norbenia_pttools_data_models_PBOddObjectRealmProxy obj = new com_norbenia_pttools_data_models_PBOddObjectRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns an existing managed instance where possible and copies otherwise. A live proxy from
     * another thread's realm is rejected. A live proxy already in this realm file is returned as
     * is. A source object already copied during this call is taken from the cache. Anything else,
     * including frozen objects, goes to copy.
     */
    public static com.norbenia.pttools.data.models.PBOddObject copyOrUpdate(Realm realm, PBOddObjectColumnInfo columnInfo, com.norbenia.pttools.data.models.PBOddObject object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // Thread IDs are compared before paths, so an object from another thread's
                // instance of the same file is rejected rather than returned.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their copies across the whole recursive copy, so an
        // object reached twice is copied once.
        Object realmObject = cache.get(object);
        if (realmObject != null) {
            return (com.norbenia.pttools.data.models.PBOddObject) realmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Copies the fields of newObject into a new row in three steps. Scalar fields are collected
     * into an OsObjectBuilder. The row is then created, wrapped and cached. Only after that are
     * the links and the list set, recursing through copyOrUpdate of the linked types. No existing
     * row is looked up here.
     */
    public static com.norbenia.pttools.data.models.PBOddObject copy(Realm realm, PBOddObjectColumnInfo columnInfo, com.norbenia.pttools.data.models.PBOddObject newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // copy is public and can be called without going through copyOrUpdate, so the cache is
        // checked here as well.
        Object realmObject = cache.get(newObject);
        if (realmObject != null) {
            return (com.norbenia.pttools.data.models.PBOddObject) realmObject;
        }

        final com_norbenia_pttools_data_models_PBOddObjectRealmProxyInterface newObjectProxy = (com_norbenia_pttools_data_models_PBOddObjectRealmProxyInterface) newObject;
        Table table = realm.getTable(com.norbenia.pttools.data.models.PBOddObject.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.nameColKey, newObjectProxy.realmGet$name());
        builder.addString(columnInfo.iconColKey, newObjectProxy.realmGet$icon());
        builder.addBoolean(columnInfo.enabledColKey, newObjectProxy.realmGet$enabled());
        builder.addBoolean(columnInfo.hideEstimatedTimesColKey, newObjectProxy.realmGet$hideEstimatedTimes());
        // allowsManualQRValidation is nullable, so a null Boolean is handed to the builder as is.
        builder.addBoolean(columnInfo.allowsManualQRValidationColKey, newObjectProxy.realmGet$allowsManualQRValidation());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The wrapper is built with default values off, so its construction cannot overwrite the
        // scalar values the builder just wrote.
        com_norbenia_pttools_data_models_PBOddObjectRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        com.norbenia.pttools.data.models.MinimumConfirmationTime minimumConfirmationTimeObj = newObjectProxy.realmGet$minimumConfirmationTime();
        if (minimumConfirmationTimeObj == null) {
            realmObjectCopy.realmSet$minimumConfirmationTime(null);
        } else {
            // Looking up links in the cache first is what makes shared targets share rows. If
            // minimumConfirmationTime and startLimit hold the same object, the first branch copies
            // and caches it, and startLimit then finds the copy here. Both columns end up linking
            // to the same new row.
            com.norbenia.pttools.data.models.MinimumConfirmationTime cachedminimumConfirmationTime = (com.norbenia.pttools.data.models.MinimumConfirmationTime) cache.get(minimumConfirmationTimeObj);
            if (cachedminimumConfirmationTime != null) {
                realmObjectCopy.realmSet$minimumConfirmationTime(cachedminimumConfirmationTime);
            } else {
                realmObjectCopy.realmSet$minimumConfirmationTime(com_norbenia_pttools_data_models_MinimumConfirmationTimeRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_MinimumConfirmationTimeRealmProxy.MinimumConfirmationTimeColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.MinimumConfirmationTime.class), minimumConfirmationTimeObj, update, cache, flags));
            }
        }

        com.norbenia.pttools.data.models.MinimumConfirmationTime startLimitObj = newObjectProxy.realmGet$startLimit();
        if (startLimitObj == null) {
            realmObjectCopy.realmSet$startLimit(null);
        } else {
            com.norbenia.pttools.data.models.MinimumConfirmationTime cachedstartLimit = (com.norbenia.pttools.data.models.MinimumConfirmationTime) cache.get(startLimitObj);
            if (cachedstartLimit != null) {
                realmObjectCopy.realmSet$startLimit(cachedstartLimit);
            } else {
                realmObjectCopy.realmSet$startLimit(com_norbenia_pttools_data_models_MinimumConfirmationTimeRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_MinimumConfirmationTimeRealmProxy.MinimumConfirmationTimeColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.MinimumConfirmationTime.class), startLimitObj, update, cache, flags));
            }
        }

        com.norbenia.pttools.data.models.PBCustomParamsRoute customParamsAtTheEndObj = newObjectProxy.realmGet$customParamsAtTheEnd();
        if (customParamsAtTheEndObj == null) {
            realmObjectCopy.realmSet$customParamsAtTheEnd(null);
        } else {
            com.norbenia.pttools.data.models.PBCustomParamsRoute cachedcustomParamsAtTheEnd = (com.norbenia.pttools.data.models.PBCustomParamsRoute) cache.get(customParamsAtTheEndObj);
            if (cachedcustomParamsAtTheEnd != null) {
                realmObjectCopy.realmSet$customParamsAtTheEnd(cachedcustomParamsAtTheEnd);
            } else {
                realmObjectCopy.realmSet$customParamsAtTheEnd(com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.PBCustomParamsRouteColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBCustomParamsRoute.class), customParamsAtTheEndObj, update, cache, flags));
            }
        }

        // A null source list leaves the new row's list as it is; otherwise the list is cleared and
        // refilled in order. For a source list [a, b, a], a is copied once and cached, and b once.
        // The target holds three entries, and the first and third point at the same row.
        RealmList<com.norbenia.pttools.data.models.PBLegOption> legOptionsList = newObjectProxy.realmGet$legOptions();
        if (legOptionsList != null) {
            RealmList<com.norbenia.pttools.data.models.PBLegOption> legOptionsRealmList = realmObjectCopy.realmGet$legOptions();
            legOptionsRealmList.clear();
            for (int i = 0; i < legOptionsList.size(); i++) {
                com.norbenia.pttools.data.models.PBLegOption legOptionsItem = legOptionsList.get(i);
                com.norbenia.pttools.data.models.PBLegOption cachelegOptions = (com.norbenia.pttools.data.models.PBLegOption) cache.get(legOptionsItem);
                if (cachelegOptions != null) {
                    legOptionsRealmList.add(cachelegOptions);
                } else {
                    legOptionsRealmList.add(com_norbenia_pttools_data_models_PBLegOptionRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBLegOptionRealmProxy.PBLegOptionColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBLegOption.class), legOptionsItem, update, cache, flags));
                }
            }
        }

        com.norbenia.pttools.data.models.PBShowServiceCost showServiceCostObj = newObjectProxy.realmGet$showServiceCost();
        if (showServiceCostObj == null) {
            realmObjectCopy.realmSet$showServiceCost(null);
        } else {
            com.norbenia.pttools.data.models.PBShowServiceCost cachedshowServiceCost = (com.norbenia.pttools.data.models.PBShowServiceCost) cache.get(showServiceCostObj);
            if (cachedshowServiceCost != null) {
                realmObjectCopy.realmSet$showServiceCost(cachedshowServiceCost);
            } else {
                realmObjectCopy.realmSet$showServiceCost(com_norbenia_pttools_data_models_PBShowServiceCostRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBShowServiceCostRealmProxy.PBShowServiceCostColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBShowServiceCost.class), showServiceCostObj, update, cache, flags));
            }
        }

        com.norbenia.pttools.data.models.PBEndServiceLegAutomatically endServiceLegAutomaticallyObj = newObjectProxy.realmGet$endServiceLegAutomatically();
        if (endServiceLegAutomaticallyObj == null) {
            realmObjectCopy.realmSet$endServiceLegAutomatically(null);
        } else {
            com.norbenia.pttools.data.models.PBEndServiceLegAutomatically cachedendServiceLegAutomatically = (com.norbenia.pttools.data.models.PBEndServiceLegAutomatically) cache.get(endServiceLegAutomaticallyObj);
            if (cachedendServiceLegAutomatically != null) {
                realmObjectCopy.realmSet$endServiceLegAutomatically(cachedendServiceLegAutomatically);
            } else {
                realmObjectCopy.realmSet$endServiceLegAutomatically(com_norbenia_pttools_data_models_PBEndServiceLegAutomaticallyRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBEndServiceLegAutomaticallyRealmProxy.PBEndServiceLegAutomaticallyColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBEndServiceLegAutomatically.class), endServiceLegAutomaticallyObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one object and its links directly through native table calls without creating
     * proxies, and returns the row key. An unfrozen managed object already in this realm file is
     * not copied; its existing key is returned. Null scalars and null links are skipped, so those
     * columns keep the values of the freshly created row.
     */
    public static long insert(Realm realm, com.norbenia.pttools.data.models.PBOddObject object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.norbenia.pttools.data.models.PBOddObject.class);
        long tableNativePtr = table.getNativePtr();
        PBOddObjectColumnInfo columnInfo = (PBOddObjectColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBOddObject.class);
        long objKey = OsObject.createRow(table);
        // The key is cached before any link is followed, so a linked object that refers back to
        // this one finds the key instead of inserting a second row.
        cache.put(object, objKey);
        com_norbenia_pttools_data_models_PBOddObjectRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBOddObjectRealmProxyInterface) object;
        String realmGet$name = objProxy.realmGet$name();
        if (realmGet$name != null) {
            // The trailing false writes these as ordinary values rather than as defaults.
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, objKey, realmGet$name, false);
        }
        String realmGet$icon = objProxy.realmGet$icon();
        if (realmGet$icon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconColKey, objKey, realmGet$icon, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, objKey, objProxy.realmGet$enabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hideEstimatedTimesColKey, objKey, objProxy.realmGet$hideEstimatedTimes(), false);

        com.norbenia.pttools.data.models.MinimumConfirmationTime minimumConfirmationTimeObj = objProxy.realmGet$minimumConfirmationTime();
        if (minimumConfirmationTimeObj != null) {
            // A linked object already inserted during this call reuses its key, so a target shared
            // by two links, or by several objects, becomes one row.
            Long cachedminimumConfirmationTime = cache.get(minimumConfirmationTimeObj);
            if (cachedminimumConfirmationTime == null) {
                cachedminimumConfirmationTime = com_norbenia_pttools_data_models_MinimumConfirmationTimeRealmProxy.insert(realm, minimumConfirmationTimeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.minimumConfirmationTimeColKey, objKey, cachedminimumConfirmationTime, false);
        }

        com.norbenia.pttools.data.models.MinimumConfirmationTime startLimitObj = objProxy.realmGet$startLimit();
        if (startLimitObj != null) {
            Long cachedstartLimit = cache.get(startLimitObj);
            if (cachedstartLimit == null) {
                cachedstartLimit = com_norbenia_pttools_data_models_MinimumConfirmationTimeRealmProxy.insert(realm, startLimitObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.startLimitColKey, objKey, cachedstartLimit, false);
        }

        com.norbenia.pttools.data.models.PBCustomParamsRoute customParamsAtTheEndObj = objProxy.realmGet$customParamsAtTheEnd();
        if (customParamsAtTheEndObj != null) {
            Long cachedcustomParamsAtTheEnd = cache.get(customParamsAtTheEndObj);
            if (cachedcustomParamsAtTheEnd == null) {
                cachedcustomParamsAtTheEnd = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.insert(realm, customParamsAtTheEndObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.customParamsAtTheEndColKey, objKey, cachedcustomParamsAtTheEnd, false);
        }

        RealmList<com.norbenia.pttools.data.models.PBLegOption> legOptionsList = objProxy.realmGet$legOptions();
        // The row is new, so its list starts empty and items are only appended. An item already
        // inserted is referenced again, not duplicated.
        if (legOptionsList != null) {
            OsList legOptionsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.legOptionsColKey);
            for (com.norbenia.pttools.data.models.PBLegOption legOptionsItem : legOptionsList) {
                Long cacheItemIndexlegOptions = cache.get(legOptionsItem);
                if (cacheItemIndexlegOptions == null) {
                    cacheItemIndexlegOptions = com_norbenia_pttools_data_models_PBLegOptionRealmProxy.insert(realm, legOptionsItem, cache);
                }
                legOptionsOsList.addRow(cacheItemIndexlegOptions);
            }
        }

        com.norbenia.pttools.data.models.PBShowServiceCost showServiceCostObj = objProxy.realmGet$showServiceCost();
        if (showServiceCostObj != null) {
            Long cachedshowServiceCost = cache.get(showServiceCostObj);
            if (cachedshowServiceCost == null) {
                cachedshowServiceCost = com_norbenia_pttools_data_models_PBShowServiceCostRealmProxy.insert(realm, showServiceCostObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.showServiceCostColKey, objKey, cachedshowServiceCost, false);
        }
        Boolean realmGet$allowsManualQRValidation = objProxy.realmGet$allowsManualQRValidation();
        if (realmGet$allowsManualQRValidation != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowsManualQRValidationColKey, objKey, realmGet$allowsManualQRValidation, false);
        }

        com.norbenia.pttools.data.models.PBEndServiceLegAutomatically endServiceLegAutomaticallyObj = objProxy.realmGet$endServiceLegAutomatically();
        if (endServiceLegAutomaticallyObj != null) {
            Long cachedendServiceLegAutomatically = cache.get(endServiceLegAutomaticallyObj);
            if (cachedendServiceLegAutomatically == null) {
                cachedendServiceLegAutomatically = com_norbenia_pttools_data_models_PBEndServiceLegAutomaticallyRealmProxy.insert(realm, endServiceLegAutomaticallyObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.endServiceLegAutomaticallyColKey, objKey, cachedendServiceLegAutomatically, false);
        }
        return objKey;
    }

    /**
     * Batch form of insert that resolves the table and column info once for all objects. Objects
     * already in the cache are skipped, so an object appearing twice in the iterator, or already
     * inserted as a link of an earlier object, is written once. Managed objects from the same file
     * are recorded under their existing key without being written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.norbenia.pttools.data.models.PBOddObject.class);
        long tableNativePtr = table.getNativePtr();
        PBOddObjectColumnInfo columnInfo = (PBOddObjectColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBOddObject.class);
        com.norbenia.pttools.data.models.PBOddObject object = null;
        while (objects.hasNext()) {
            object = (com.norbenia.pttools.data.models.PBOddObject) objects.next();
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
            // From here each object is written the same way as in the single-object insert,
            // including caching the key before links are followed.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            com_norbenia_pttools_data_models_PBOddObjectRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBOddObjectRealmProxyInterface) object;
            String realmGet$name = objProxy.realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, objKey, realmGet$name, false);
            }
            String realmGet$icon = objProxy.realmGet$icon();
            if (realmGet$icon != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.iconColKey, objKey, realmGet$icon, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, objKey, objProxy.realmGet$enabled(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hideEstimatedTimesColKey, objKey, objProxy.realmGet$hideEstimatedTimes(), false);

            com.norbenia.pttools.data.models.MinimumConfirmationTime minimumConfirmationTimeObj = objProxy.realmGet$minimumConfirmationTime();
            if (minimumConfirmationTimeObj != null) {
                Long cachedminimumConfirmationTime = cache.get(minimumConfirmationTimeObj);
                if (cachedminimumConfirmationTime == null) {
                    cachedminimumConfirmationTime = com_norbenia_pttools_data_models_MinimumConfirmationTimeRealmProxy.insert(realm, minimumConfirmationTimeObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.minimumConfirmationTimeColKey, objKey, cachedminimumConfirmationTime, false);
            }

            com.norbenia.pttools.data.models.MinimumConfirmationTime startLimitObj = objProxy.realmGet$startLimit();
            if (startLimitObj != null) {
                Long cachedstartLimit = cache.get(startLimitObj);
                if (cachedstartLimit == null) {
                    cachedstartLimit = com_norbenia_pttools_data_models_MinimumConfirmationTimeRealmProxy.insert(realm, startLimitObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.startLimitColKey, objKey, cachedstartLimit, false);
            }

            com.norbenia.pttools.data.models.PBCustomParamsRoute customParamsAtTheEndObj = objProxy.realmGet$customParamsAtTheEnd();
            if (customParamsAtTheEndObj != null) {
                Long cachedcustomParamsAtTheEnd = cache.get(customParamsAtTheEndObj);
                if (cachedcustomParamsAtTheEnd == null) {
                    cachedcustomParamsAtTheEnd = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.insert(realm, customParamsAtTheEndObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.customParamsAtTheEndColKey, objKey, cachedcustomParamsAtTheEnd, false);
            }

            RealmList<com.norbenia.pttools.data.models.PBLegOption> legOptionsList = objProxy.realmGet$legOptions();
            if (legOptionsList != null) {
                OsList legOptionsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.legOptionsColKey);
                for (com.norbenia.pttools.data.models.PBLegOption legOptionsItem : legOptionsList) {
                    Long cacheItemIndexlegOptions = cache.get(legOptionsItem);
                    if (cacheItemIndexlegOptions == null) {
                        cacheItemIndexlegOptions = com_norbenia_pttools_data_models_PBLegOptionRealmProxy.insert(realm, legOptionsItem, cache);
                    }
                    legOptionsOsList.addRow(cacheItemIndexlegOptions);
                }
            }

            com.norbenia.pttools.data.models.PBShowServiceCost showServiceCostObj = objProxy.realmGet$showServiceCost();
            if (showServiceCostObj != null) {
                Long cachedshowServiceCost = cache.get(showServiceCostObj);
                if (cachedshowServiceCost == null) {
                    cachedshowServiceCost = com_norbenia_pttools_data_models_PBShowServiceCostRealmProxy.insert(realm, showServiceCostObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.showServiceCostColKey, objKey, cachedshowServiceCost, false);
            }
            Boolean realmGet$allowsManualQRValidation = objProxy.realmGet$allowsManualQRValidation();
            if (realmGet$allowsManualQRValidation != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.allowsManualQRValidationColKey, objKey, realmGet$allowsManualQRValidation, false);
            }

            com.norbenia.pttools.data.models.PBEndServiceLegAutomatically endServiceLegAutomaticallyObj = objProxy.realmGet$endServiceLegAutomatically();
            if (endServiceLegAutomaticallyObj != null) {
                Long cachedendServiceLegAutomatically = cache.get(endServiceLegAutomaticallyObj);
                if (cachedendServiceLegAutomatically == null) {
                    cachedendServiceLegAutomatically = com_norbenia_pttools_data_models_PBEndServiceLegAutomaticallyRealmProxy.insert(realm, endServiceLegAutomaticallyObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.endServiceLegAutomaticallyColKey, objKey, cachedendServiceLegAutomatically, false);
            }
        }
    }

    /**
     * Like insert, except that absent values are written explicitly: null scalars become null,
     * null links are cleared and the list is rewritten. Linked objects go through insertOrUpdate
     * of their own proxies. The schema has no primary key, so there is no existing row to match,
     * and a new row is created unless the object is already managed in this realm file.
     */
    public static long insertOrUpdate(Realm realm, com.norbenia.pttools.data.models.PBOddObject object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.norbenia.pttools.data.models.PBOddObject.class);
        long tableNativePtr = table.getNativePtr();
        PBOddObjectColumnInfo columnInfo = (PBOddObjectColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBOddObject.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        com_norbenia_pttools_data_models_PBOddObjectRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBOddObjectRealmProxyInterface) object;
        String realmGet$name = objProxy.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, objKey, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, objKey, false);
        }
        String realmGet$icon = objProxy.realmGet$icon();
        if (realmGet$icon != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.iconColKey, objKey, realmGet$icon, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.iconColKey, objKey, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, objKey, objProxy.realmGet$enabled(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.hideEstimatedTimesColKey, objKey, objProxy.realmGet$hideEstimatedTimes(), false);

        com.norbenia.pttools.data.models.MinimumConfirmationTime minimumConfirmationTimeObj = objProxy.realmGet$minimumConfirmationTime();
        if (minimumConfirmationTimeObj != null) {
            Long cachedminimumConfirmationTime = cache.get(minimumConfirmationTimeObj);
            if (cachedminimumConfirmationTime == null) {
                cachedminimumConfirmationTime = com_norbenia_pttools_data_models_MinimumConfirmationTimeRealmProxy.insertOrUpdate(realm, minimumConfirmationTimeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.minimumConfirmationTimeColKey, objKey, cachedminimumConfirmationTime, false);
        } else {
            // A null link is cleared with nullifyLink rather than skipped as in insert.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.minimumConfirmationTimeColKey, objKey);
        }

        com.norbenia.pttools.data.models.MinimumConfirmationTime startLimitObj = objProxy.realmGet$startLimit();
        if (startLimitObj != null) {
            Long cachedstartLimit = cache.get(startLimitObj);
            if (cachedstartLimit == null) {
                cachedstartLimit = com_norbenia_pttools_data_models_MinimumConfirmationTimeRealmProxy.insertOrUpdate(realm, startLimitObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.startLimitColKey, objKey, cachedstartLimit, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.startLimitColKey, objKey);
        }

        com.norbenia.pttools.data.models.PBCustomParamsRoute customParamsAtTheEndObj = objProxy.realmGet$customParamsAtTheEnd();
        if (customParamsAtTheEndObj != null) {
            Long cachedcustomParamsAtTheEnd = cache.get(customParamsAtTheEndObj);
            if (cachedcustomParamsAtTheEnd == null) {
                cachedcustomParamsAtTheEnd = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.insertOrUpdate(realm, customParamsAtTheEndObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.customParamsAtTheEndColKey, objKey, cachedcustomParamsAtTheEnd, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.customParamsAtTheEndColKey, objKey);
        }

        // The list is opened on the row just created, so its size is 0 and the in-place branch
        // runs only for an empty source list, where its loop does nothing. Example: a source list
        // of 2 gives sizes 2 and 0, so the else branch empties the list and appends both items.
        OsList legOptionsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.legOptionsColKey);
        RealmList<com.norbenia.pttools.data.models.PBLegOption> legOptionsList = objProxy.realmGet$legOptions();
        if (legOptionsList != null && legOptionsList.size() == legOptionsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = legOptionsList.size();
            for (int i = 0; i < objects; i++) {
                com.norbenia.pttools.data.models.PBLegOption legOptionsItem = legOptionsList.get(i);
                Long cacheItemIndexlegOptions = cache.get(legOptionsItem);
                if (cacheItemIndexlegOptions == null) {
                    cacheItemIndexlegOptions = com_norbenia_pttools_data_models_PBLegOptionRealmProxy.insertOrUpdate(realm, legOptionsItem, cache);
                }
                legOptionsOsList.setRow(i, cacheItemIndexlegOptions);
            }
        } else {
            // Entered when the source list is null or its length differs. removeAll empties the
            // list, and a null source leaves it empty.
            legOptionsOsList.removeAll();
            if (legOptionsList != null) {
                for (com.norbenia.pttools.data.models.PBLegOption legOptionsItem : legOptionsList) {
                    Long cacheItemIndexlegOptions = cache.get(legOptionsItem);
                    if (cacheItemIndexlegOptions == null) {
                        cacheItemIndexlegOptions = com_norbenia_pttools_data_models_PBLegOptionRealmProxy.insertOrUpdate(realm, legOptionsItem, cache);
                    }
                    legOptionsOsList.addRow(cacheItemIndexlegOptions);
                }
            }
        }

        com.norbenia.pttools.data.models.PBShowServiceCost showServiceCostObj = objProxy.realmGet$showServiceCost();
        if (showServiceCostObj != null) {
            Long cachedshowServiceCost = cache.get(showServiceCostObj);
            if (cachedshowServiceCost == null) {
                cachedshowServiceCost = com_norbenia_pttools_data_models_PBShowServiceCostRealmProxy.insertOrUpdate(realm, showServiceCostObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.showServiceCostColKey, objKey, cachedshowServiceCost, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.showServiceCostColKey, objKey);
        }
        // A null Boolean is written as a null value, which the optional column accepts.
        Boolean realmGet$allowsManualQRValidation = objProxy.realmGet$allowsManualQRValidation();
        if (realmGet$allowsManualQRValidation != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.allowsManualQRValidationColKey, objKey, realmGet$allowsManualQRValidation, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.allowsManualQRValidationColKey, objKey, false);
        }

        com.norbenia.pttools.data.models.PBEndServiceLegAutomatically endServiceLegAutomaticallyObj = objProxy.realmGet$endServiceLegAutomatically();
        if (endServiceLegAutomaticallyObj != null) {
            Long cachedendServiceLegAutomatically = cache.get(endServiceLegAutomaticallyObj);
            if (cachedendServiceLegAutomatically == null) {
                cachedendServiceLegAutomatically = com_norbenia_pttools_data_models_PBEndServiceLegAutomaticallyRealmProxy.insertOrUpdate(realm, endServiceLegAutomaticallyObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.endServiceLegAutomaticallyColKey, objKey, cachedendServiceLegAutomatically, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.endServiceLegAutomaticallyColKey, objKey);
        }
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate. It skips cached objects as the batch insert does, and writes
     * each object as the single insertOrUpdate does, including explicit nulls and cleared links.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.norbenia.pttools.data.models.PBOddObject.class);
        long tableNativePtr = table.getNativePtr();
        PBOddObjectColumnInfo columnInfo = (PBOddObjectColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBOddObject.class);
        com.norbenia.pttools.data.models.PBOddObject object = null;
        while (objects.hasNext()) {
            object = (com.norbenia.pttools.data.models.PBOddObject) objects.next();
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
            // Each object not yet seen gets a new row, whose key is cached before its links are
            // written.
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            com_norbenia_pttools_data_models_PBOddObjectRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBOddObjectRealmProxyInterface) object;
            String realmGet$name = objProxy.realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, objKey, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, objKey, false);
            }
            String realmGet$icon = objProxy.realmGet$icon();
            if (realmGet$icon != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.iconColKey, objKey, realmGet$icon, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.iconColKey, objKey, false);
            }
            Table.nativeSetBoolean(tableNativePtr, columnInfo.enabledColKey, objKey, objProxy.realmGet$enabled(), false);
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hideEstimatedTimesColKey, objKey, objProxy.realmGet$hideEstimatedTimes(), false);

            com.norbenia.pttools.data.models.MinimumConfirmationTime minimumConfirmationTimeObj = objProxy.realmGet$minimumConfirmationTime();
            if (minimumConfirmationTimeObj != null) {
                Long cachedminimumConfirmationTime = cache.get(minimumConfirmationTimeObj);
                if (cachedminimumConfirmationTime == null) {
                    cachedminimumConfirmationTime = com_norbenia_pttools_data_models_MinimumConfirmationTimeRealmProxy.insertOrUpdate(realm, minimumConfirmationTimeObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.minimumConfirmationTimeColKey, objKey, cachedminimumConfirmationTime, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.minimumConfirmationTimeColKey, objKey);
            }

            com.norbenia.pttools.data.models.MinimumConfirmationTime startLimitObj = objProxy.realmGet$startLimit();
            if (startLimitObj != null) {
                Long cachedstartLimit = cache.get(startLimitObj);
                if (cachedstartLimit == null) {
                    cachedstartLimit = com_norbenia_pttools_data_models_MinimumConfirmationTimeRealmProxy.insertOrUpdate(realm, startLimitObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.startLimitColKey, objKey, cachedstartLimit, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.startLimitColKey, objKey);
            }

            com.norbenia.pttools.data.models.PBCustomParamsRoute customParamsAtTheEndObj = objProxy.realmGet$customParamsAtTheEnd();
            if (customParamsAtTheEndObj != null) {
                Long cachedcustomParamsAtTheEnd = cache.get(customParamsAtTheEndObj);
                if (cachedcustomParamsAtTheEnd == null) {
                    cachedcustomParamsAtTheEnd = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.insertOrUpdate(realm, customParamsAtTheEndObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.customParamsAtTheEndColKey, objKey, cachedcustomParamsAtTheEnd, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.customParamsAtTheEndColKey, objKey);
            }

            // As in the single-object form, this row's list is new and empty. The in-place branch
            // therefore runs only for an empty source list; any other length goes through
            // removeAll and appending.
            OsList legOptionsOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.legOptionsColKey);
            RealmList<com.norbenia.pttools.data.models.PBLegOption> legOptionsList = objProxy.realmGet$legOptions();
            if (legOptionsList != null && legOptionsList.size() == legOptionsOsList.size()) {
                // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
                int objectCount = legOptionsList.size();

                for (int i = 0; i < objectCount; i++) {
                    com.norbenia.pttools.data.models.PBLegOption legOptionsItem = legOptionsList.get(i);
                    Long cacheItemIndexlegOptions = cache.get(legOptionsItem);
                    if (cacheItemIndexlegOptions == null) {
                        cacheItemIndexlegOptions = com_norbenia_pttools_data_models_PBLegOptionRealmProxy.insertOrUpdate(realm, legOptionsItem, cache);
                    }
                    legOptionsOsList.setRow(i, cacheItemIndexlegOptions);
                }
            } else {
                legOptionsOsList.removeAll();
                if (legOptionsList != null) {
                    for (com.norbenia.pttools.data.models.PBLegOption legOptionsItem : legOptionsList) {
                        Long cacheItemIndexlegOptions = cache.get(legOptionsItem);
                        if (cacheItemIndexlegOptions == null) {
                            cacheItemIndexlegOptions = com_norbenia_pttools_data_models_PBLegOptionRealmProxy.insertOrUpdate(realm, legOptionsItem, cache);
                        }
                        legOptionsOsList.addRow(cacheItemIndexlegOptions);
                    }
                }
            }

            com.norbenia.pttools.data.models.PBShowServiceCost showServiceCostObj = objProxy.realmGet$showServiceCost();
            if (showServiceCostObj != null) {
                Long cachedshowServiceCost = cache.get(showServiceCostObj);
                if (cachedshowServiceCost == null) {
                    cachedshowServiceCost = com_norbenia_pttools_data_models_PBShowServiceCostRealmProxy.insertOrUpdate(realm, showServiceCostObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.showServiceCostColKey, objKey, cachedshowServiceCost, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.showServiceCostColKey, objKey);
            }
            Boolean realmGet$allowsManualQRValidation = objProxy.realmGet$allowsManualQRValidation();
            if (realmGet$allowsManualQRValidation != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.allowsManualQRValidationColKey, objKey, realmGet$allowsManualQRValidation, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.allowsManualQRValidationColKey, objKey, false);
            }

            com.norbenia.pttools.data.models.PBEndServiceLegAutomatically endServiceLegAutomaticallyObj = objProxy.realmGet$endServiceLegAutomatically();
            if (endServiceLegAutomaticallyObj != null) {
                Long cachedendServiceLegAutomatically = cache.get(endServiceLegAutomaticallyObj);
                if (cachedendServiceLegAutomatically == null) {
                    cachedendServiceLegAutomatically = com_norbenia_pttools_data_models_PBEndServiceLegAutomaticallyRealmProxy.insertOrUpdate(realm, endServiceLegAutomaticallyObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.endServiceLegAutomaticallyColKey, objKey, cachedendServiceLegAutomatically, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.endServiceLegAutomaticallyColKey, objKey);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object graph down to maxDepth. The root is at
     * currentDepth, each link or list step adds one, and anything past maxDepth becomes null. The
     * cache records, for each source object, its unmanaged copy and the smallest depth it was
     * filled at, so shared or cyclic references reuse one copy.
     */
    public static com.norbenia.pttools.data.models.PBOddObject createDetachedCopy(com.norbenia.pttools.data.models.PBOddObject realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Example: with maxDepth 0 the root copies its scalars, each single link comes back null
        // from the child call made at depth 1, and legOptions is set to null by the depth check
        // further down.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.norbenia.pttools.data.models.PBOddObject unmanagedObject;
        // On a first visit a new unmanaged object is cached with its depth before its fields are
        // filled, so a cycle back to it returns this copy instead of recursing without end.
        if (cachedObject == null) {
            unmanagedObject = new com.norbenia.pttools.data.models.PBOddObject();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A copy filled at the same or a shallower depth already reaches at least as deep,
                // so it is reused. An object reached again at a shallower depth, for example first
                // at depth 2 and now at depth 1 with maxDepth 2, is refilled in place with one
                // more level of links, and its recorded depth drops to 1.
                return (com.norbenia.pttools.data.models.PBOddObject) cachedObject.object;
            }
            unmanagedObject = (com.norbenia.pttools.data.models.PBOddObject) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_norbenia_pttools_data_models_PBOddObjectRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_PBOddObjectRealmProxyInterface) unmanagedObject;
        com_norbenia_pttools_data_models_PBOddObjectRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_PBOddObjectRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Scalars are copied regardless of depth; only the links and the list depend on it.
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());
        unmanagedCopy.realmSet$icon(realmSource.realmGet$icon());
        unmanagedCopy.realmSet$enabled(realmSource.realmGet$enabled());
        unmanagedCopy.realmSet$hideEstimatedTimes(realmSource.realmGet$hideEstimatedTimes());

        // Deep copy of minimumConfirmationTime
        unmanagedCopy.realmSet$minimumConfirmationTime(com_norbenia_pttools_data_models_MinimumConfirmationTimeRealmProxy.createDetachedCopy(realmSource.realmGet$minimumConfirmationTime(), currentDepth + 1, maxDepth, cache));

        // Deep copy of startLimit
        unmanagedCopy.realmSet$startLimit(com_norbenia_pttools_data_models_MinimumConfirmationTimeRealmProxy.createDetachedCopy(realmSource.realmGet$startLimit(), currentDepth + 1, maxDepth, cache));

        // Deep copy of customParamsAtTheEnd
        unmanagedCopy.realmSet$customParamsAtTheEnd(com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.createDetachedCopy(realmSource.realmGet$customParamsAtTheEnd(), currentDepth + 1, maxDepth, cache));

        // Deep copy of legOptions
        if (currentDepth == maxDepth) {
            // At the depth limit the list field is set to null rather than to an empty list,
            // because its elements would all lie past maxDepth.
            unmanagedCopy.realmSet$legOptions(null);
        } else {
            RealmList<com.norbenia.pttools.data.models.PBLegOption> managedlegOptionsList = realmSource.realmGet$legOptions();
            RealmList<com.norbenia.pttools.data.models.PBLegOption> unmanagedlegOptionsList = new RealmList<com.norbenia.pttools.data.models.PBLegOption>();
            // The empty list is attached first and filled afterwards, so the copy holds the same
            // list object that receives the items.
            unmanagedCopy.realmSet$legOptions(unmanagedlegOptionsList);
            int nextDepth = currentDepth + 1;
            int size = managedlegOptionsList.size();
            for (int i = 0; i < size; i++) {
                // This branch runs only when currentDepth is below maxDepth, so nextDepth is at
                // most maxDepth for every item passed down.
                com.norbenia.pttools.data.models.PBLegOption item = com_norbenia_pttools_data_models_PBLegOptionRealmProxy.createDetachedCopy(managedlegOptionsList.get(i), nextDepth, maxDepth, cache);
                unmanagedlegOptionsList.add(item);
            }
        }

        // Deep copy of showServiceCost
        unmanagedCopy.realmSet$showServiceCost(com_norbenia_pttools_data_models_PBShowServiceCostRealmProxy.createDetachedCopy(realmSource.realmGet$showServiceCost(), currentDepth + 1, maxDepth, cache));
        // The Boolean is copied as is, null included.
        unmanagedCopy.realmSet$allowsManualQRValidation(realmSource.realmGet$allowsManualQRValidation());

        // Deep copy of endServiceLegAutomatically
        unmanagedCopy.realmSet$endServiceLegAutomatically(com_norbenia_pttools_data_models_PBEndServiceLegAutomaticallyRealmProxy.createDetachedCopy(realmSource.realmGet$endServiceLegAutomatically(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Builds a one-line description; an invalid object prints only "Invalid object". Scalars are
     * printed by value, linked objects only by class name or null, and the list only by its size,
     * so printing never walks the linked graph. Example: "PBOddObject =
     * proxy[{name:A},{icon:null},...,{legOptions:RealmList<PBLegOption>[2]},...]".
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PBOddObject = proxy[");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{icon:");
        stringBuilder.append(realmGet$icon() != null ? realmGet$icon() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{enabled:");
        stringBuilder.append(realmGet$enabled());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hideEstimatedTimes:");
        stringBuilder.append(realmGet$hideEstimatedTimes());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{minimumConfirmationTime:");
        stringBuilder.append(realmGet$minimumConfirmationTime() != null ? "MinimumConfirmationTime" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startLimit:");
        stringBuilder.append(realmGet$startLimit() != null ? "MinimumConfirmationTime" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customParamsAtTheEnd:");
        stringBuilder.append(realmGet$customParamsAtTheEnd() != null ? "PBCustomParamsRoute" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{legOptions:");
        stringBuilder.append("RealmList<PBLegOption>[").append(realmGet$legOptions().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{showServiceCost:");
        stringBuilder.append(realmGet$showServiceCost() != null ? "PBShowServiceCost" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{allowsManualQRValidation:");
        stringBuilder.append(realmGet$allowsManualQRValidation() != null ? realmGet$allowsManualQRValidation() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{endServiceLegAutomatically:");
        stringBuilder.append(realmGet$endServiceLegAutomatically() != null ? "PBEndServiceLegAutomatically" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Gives the static helpers access to this proxy's realm and row through the RealmObjectProxy
     * interface.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the identity of the row rather than its contents: realm file path, table name and
     * object key, combined with the 17 and 31 multipliers. The 64-bit key is folded into an int by
     * XOR of its two halves, so a key of 5 contributes 5. Proxies that are equal share all three
     * values and so hash alike, and field changes do not change the hash.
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
     * Two proxies are equal only when they point at the same row key in the same table of the same
     * realm file, with the same frozen state and the same version; field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class is compared, so a plain unmanaged PBOddObject never equals a proxy, even
        // with identical field values.
        if (o == null || getClass() != o.getClass()) return false;
        com_norbenia_pttools_data_models_PBOddObjectRealmProxy aPBOddObject = (com_norbenia_pttools_data_models_PBOddObjectRealmProxy)o;

        final BaseRealm otherRealm = aPBOddObject.proxyState.getRealm$realm();
        final BaseRealm thisRealm = proxyState.getRealm$realm();
        final String path = thisRealm.getPath();
        final String otherPath = otherRealm.getPath();
        // A null path on both sides counts as a match; a null on only one side does not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies for one row obtained from different versions of the realm compare unequal, even
        // though hashCode gives them the same value.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPBOddObject.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object key is compared last, after the realm and table checks have established that
        // the keys come from the same table.
        if (proxyState.getRow$realm().getObjectKey() != aPBOddObject.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Holds the internal table name as a constant, the same string used for the schema lookups
     * above.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "PBOddObject";
    }
}
