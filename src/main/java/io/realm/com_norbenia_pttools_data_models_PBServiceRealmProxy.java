/*
 * Backs the PBService model with a row in a Realm table: each proxy reads and writes its id and
 * its four object lists straight through to that row, while static helpers create, copy, insert,
 * update and detach PBService data. Each proxy built here is constructed right after the
 * thread-local object context is filled with a Realm, a row and column keys, which
 * realm$injectObjectContext copies into proxyState before the constructor marks construction
 * finished. Data enters the database by three routes: JSON import (createOrUpdateUsingJsonObject,
 * createUsingJsonStream), object copying (copyOrUpdate, copy, update) and fast insertion (insert,
 * insertOrUpdate), which works on row keys without building proxies. These routes find existing
 * rows by the string id and recurse into the proxies of the linked classes, sharing one cache map
 * so that an object reached more than once is written once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.norbenia.pttools.data.models.PBResourceService;
import com.norbenia.pttools.data.models.PBService;
import com.norbenia.pttools.data.models.PBServiceStateHistory;
import com.norbenia.pttools.data.models.PBUserReservation;
import com.norbenia.pttools.data.models.PBValidation;

import io.realm.exceptions.RealmException;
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
 * Managed form of PBService: every accessor here bypasses the plain fields of the model class and
 * goes to the database row held in proxyState, so values are live and shared with every other
 * proxy over the same row.
 */
public class com_norbenia_pttools_data_models_PBServiceRealmProxy extends PBService
    implements RealmObjectProxy, com_norbenia_pttools_data_models_PBServiceRealmProxyInterface {

    /**
     * Holds the numeric column keys of the five PBService columns, resolved once per schema so
     * that accessors can read a column by key instead of by name on every call.
     */
    static final class PBServiceColumnInfo extends ColumnInfo {
        /**
         * Each key is filled by addColumnDetails in the schema constructor or by copy(src, dst); a
         * key left unassigned stays 0 and would point accessors at the wrong column.
         */
        long idColKey;
        long reservationsColKey;
        long resourcesColKey;
        long validationsColKey;
        long stateHistoryColKey;

        PBServiceColumnInfo(OsSchemaInfo schemaInfo) {
            // The 5 is the number of columns registered below and has to grow with them if a field
            // is added to the model.
            super(5);
            // All five lookups below read from the "PBService" entry of the schema, so this name
            // must match the class name used in createExpectedObjectSchemaInfo and
            // getSimpleClassName.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PBService");
            // The first argument is the Java field name and the second the column name in the
            // file; they are the same for every field here.
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.reservationsColKey = addColumnDetails("reservations", "reservations", objectSchemaInfo);
            this.resourcesColKey = addColumnDetails("resources", "resources", objectSchemaInfo);
            this.validationsColKey = addColumnDetails("validations", "validations", objectSchemaInfo);
            this.stateHistoryColKey = addColumnDetails("stateHistory", "stateHistory", objectSchemaInfo);
        }

        PBServiceColumnInfo(ColumnInfo src, boolean mutable) {
            // The superclass records whether this copy may change; the field keys are then filled
            // from the source by copy(src, this).
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Produces an independent column-info object carrying the same keys, with the
            // requested mutability.
            return new PBServiceColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts fail with ClassCastException if either argument is column info for
            // another model class, so this must only be called between PBService column infos.
            final PBServiceColumnInfo src = (PBServiceColumnInfo) rawSrc;
            final PBServiceColumnInfo dst = (PBServiceColumnInfo) rawDst;
            // Every key field must be listed here; a field added to the class but not copied would
            // read as 0 in each copied column info.
            dst.idColKey = src.idColKey;
            dst.reservationsColKey = src.reservationsColKey;
            dst.resourcesColKey = src.resourcesColKey;
            dst.validationsColKey = src.validationsColKey;
            dst.stateHistoryColKey = src.stateHistoryColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and shared by every caller of getExpectedObjectSchemaInfo;
     * it describes the table layout this proxy expects to find.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set by realm$injectObjectContext from the context's column info; every accessor reads its
     * column key from here, so it must be set before any accessor runs.
     */
    private PBServiceColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; afterwards it carries the Realm, the row, the
     * construction flag, the default-value flag and the excluded field names.
     */
    private ProxyState<PBService> proxyState;
    /**
     * Lazily built wrapper for the reservations list; once created, later calls to
     * realmGet$reservations return this same object, which stays bound to the row's native list.
     */
    private RealmList<PBUserReservation> reservationsRealmList;
    /**
     * Lazily built wrapper for the resources list, created and reused by realmGet$resources the
     * same way.
     */
    private RealmList<PBResourceService> resourcesRealmList;
    /**
     * Lazily built wrapper for the validations list, created and reused by realmGet$validations.
     */
    private RealmList<PBValidation> validationsRealmList;
    /**
     * Lazily built wrapper for the stateHistory list, created and reused by realmGet$stateHistory.
     */
    private RealmList<PBServiceStateHistory> stateHistoryRealmList;

    /**
     * Package-private: proxies are made by the static helpers of this class or by the Realm
     * runtime, not by application code.
     */
    com_norbenia_pttools_data_models_PBServiceRealmProxy() {
        // Requires proxyState to be set before this body runs. Marking construction finished
        // switches the setters from their construction path to the managed path, and from here on
        // realmSet$id throws.
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, row, column info and import options from the thread-local object context
     * into this proxy, which is how a proxy learns which row it stands for.
     */
    @Override
    public void realm$injectObjectContext() {
        // A second call keeps the first injected state, so a proxy can never be moved to another
        // row.
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread, so the code that fills it with objectContext.set must run on
        // the same thread and immediately before the constructor, as newProxyInstance,
        // copyOrUpdate and createOrUpdateUsingJsonObject do.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PBServiceColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PBService>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether list setters called during construction take effect; false makes them
        // return without writing.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // Names of list fields that list setters must leave alone during construction, because the
        // caller will fill them itself.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads the primary key straight from the row on every call; nothing is cached.
     */
    @Override
    @SuppressWarnings("cast")
    public String realmGet$id() {
        // The Realm is checked before each read so that a closed Realm or a use from another
        // thread fails here rather than in native code.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * The primary key is stored when the row is created (by createObjectInternal,
     * createRowWithPrimaryKey or the object builder), so during construction this call writes
     * nothing.
     */
    @Override
    public void realmSet$id(String value) {
        // Primary Key
        if (!proxyState.isUnderConstruction()) {
            // After construction any call throws, even one passing the current value; the validity
            // check runs first, so an invalid Realm reports that error instead.
            proxyState.getRealm$realm().checkIfValid();
            throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
        }
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<PBUserReservation> realmGet$reservations() {
        // Checked before the cache test, so even a cached list is not handed out from a closed
        // Realm.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (reservationsRealmList != null) {
            // Returning the cached wrapper means callers holding an earlier result see the same
            // object, still bound to the row's list.
            return reservationsRealmList;
        } else {
            // getModelList returns the native list of links stored in this row's reservations
            // column; the RealmList built on it reads and writes the database directly.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.reservationsColKey);
            reservationsRealmList = new RealmList<PBUserReservation>(PBUserReservation.class, osList, proxyState.getRealm$realm());
            return reservationsRealmList;
        }
    }

    /**
     * Replaces the row's reservations with the given elements; null empties the list. During
     * construction the value may first be turned into a list of managed objects.
     */
    @Override
    public void realmSet$reservations(RealmList<PBUserReservation> value) {
        // The construction branch only prepares the value; the write itself always happens in the
        // shared code further down.
        if (proxyState.isUnderConstruction()) {
            // Skipping here lets createOrUpdateUsingJsonObject fill this list itself: it names
            // every list field present in the JSON in excludeFields, and a false default-value
            // flag suppresses all list writes during construction.
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("reservations")) {
                return;
            }
            // An unmanaged list may hold objects not yet in the Realm, but only managed objects
            // have object keys to store, so each unmanaged element is copied in first.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PBUserReservation> original = value;
                // A new list is built so the caller's list is left unchanged; the loop below keeps
                // element order.
                value = new RealmList<PBUserReservation>();
                for (PBUserReservation item : original) {
                    // Null entries and already-managed objects are kept as they are; a null entry
                    // later fails the object check below.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        // copyToRealmOrUpdate inserts the element or overwrites the stored object
                        // with the same primary key and returns its managed copy.
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // Validity is checked again because the write path is also reached outside construction,
        // where the branch above is skipped.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.reservationsColKey);

        // Equal lengths are overwritten slot by slot with setRow; any other case clears and
        // re-adds. Example: stored [A,B,C], new [D,E,F] gives three setRow calls; new [D,E] gives
        // removeAll and then two addRow calls, leaving [D,E].
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PBUserReservation linkedObject = value.get(i);
                // Each element is vetted before its object key is read, so an element unusable as
                // a link stops the loop with an exception.
                proxyState.checkValidObject(linkedObject);
                // The element's row object key is what the native list stores; the cast assumes a
                // managed proxy, which the check above requires.
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Runs for a length change and for null; clearing first means the list ends up holding
            // exactly the new elements in order.
            osList.removeAll();
            // A null value leaves the list cleared rather than keeping its old elements.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PBUserReservation linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                // Appends in the order of the given list, so the stored order matches the source
                // order.
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<PBResourceService> realmGet$resources() {
        // Same validity check as the other getters, done before the cached wrapper is returned.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (resourcesRealmList != null) {
            return resourcesRealmList;
        } else {
            // Wraps the native link list of the resources column; the wrapper is kept in
            // resourcesRealmList for later calls.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.resourcesColKey);
            resourcesRealmList = new RealmList<PBResourceService>(PBResourceService.class, osList, proxyState.getRealm$realm());
            return resourcesRealmList;
        }
    }

    /**
     * Same steps as realmSet$reservations, applied to the resources column: construction-time
     * filtering and copying, then in-place overwrite for equal lengths or clear and re-add
     * otherwise.
     */
    @Override
    public void realmSet$resources(RealmList<PBResourceService> value) {
        if (proxyState.isUnderConstruction()) {
            // Skipped when the import has excluded "resources" or default values are off, so the
            // caller's own fill is not overwritten.
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("resources")) {
                return;
            }
            // Unmanaged elements are copied into the Realm with copyToRealmOrUpdate so that each
            // has an object key to link to.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PBResourceService> original = value;
                value = new RealmList<PBResourceService>();
                for (PBResourceService item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.resourcesColKey);

        // Example: stored two resources and a new list of two gives two setRow calls; a new list
        // of three gives removeAll and three addRow calls.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PBResourceService linkedObject = value.get(i);
                // Rejects an element that cannot be linked before any key is read from it.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Clears the old links first; with a null value the method returns right after,
            // leaving no resources.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PBResourceService linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<PBValidation> realmGet$validations() {
        // Checked before the cache test, as in the other list getters.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (validationsRealmList != null) {
            return validationsRealmList;
        } else {
            // Wraps the native link list of the validations column; the wrapper is reused on later
            // calls.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.validationsColKey);
            validationsRealmList = new RealmList<PBValidation>(PBValidation.class, osList, proxyState.getRealm$realm());
            return validationsRealmList;
        }
    }

    /**
     * Same steps as realmSet$reservations, applied to the validations column.
     */
    @Override
    public void realmSet$validations(RealmList<PBValidation> value) {
        if (proxyState.isUnderConstruction()) {
            // Skipped when "validations" is excluded or default values are off during
            // construction.
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("validations")) {
                return;
            }
            // Unmanaged elements are copied in with copyToRealmOrUpdate; null and managed elements
            // are kept as is.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PBValidation> original = value;
                value = new RealmList<PBValidation>();
                for (PBValidation item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.validationsColKey);

        // Equal length overwrites each slot in place; otherwise the list is cleared and rebuilt in
        // source order.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PBValidation linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // With a null value the list is only cleared, giving an empty validations list.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PBValidation linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    @SuppressWarnings("cast")
    public RealmList<PBServiceStateHistory> realmGet$stateHistory() {
        // Checked before the cache test, as in the other list getters.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (stateHistoryRealmList != null) {
            return stateHistoryRealmList;
        } else {
            // Wraps the native link list of the stateHistory column; the wrapper is reused on
            // later calls.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.stateHistoryColKey);
            stateHistoryRealmList = new RealmList<PBServiceStateHistory>(PBServiceStateHistory.class, osList, proxyState.getRealm$realm());
            return stateHistoryRealmList;
        }
    }

    /**
     * Same steps as realmSet$reservations, applied to the stateHistory column.
     */
    @Override
    public void realmSet$stateHistory(RealmList<PBServiceStateHistory> value) {
        if (proxyState.isUnderConstruction()) {
            // Skipped when "stateHistory" is excluded or default values are off during
            // construction.
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("stateHistory")) {
                return;
            }
            // Unmanaged elements are copied in with copyToRealmOrUpdate; null and managed elements
            // are kept as is.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PBServiceStateHistory> original = value;
                value = new RealmList<PBServiceStateHistory>();
                for (PBServiceStateHistory item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.stateHistoryColKey);

        // Example: stored four entries and a new list of four gives four setRow calls; an empty
        // new list gives removeAll and no additions.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, set each element directly
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PBServiceStateHistory linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // With a null value the list is only cleared, giving an empty stateHistory list.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PBServiceStateHistory linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Describes the table layout this class expects: a string primary key plus four lists of
     * links, each tied to the name of its target class.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // The 5 here matches the five properties added below, as the 5 in PBServiceColumnInfo
        // does; adding a field means raising both.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "PBService", false, 5, 0);
        // primary key, not indexed, required
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, true, false, true);
        // Each list property names its target table; that name must match the class name used by
        // the linked model's own proxy.
        builder.addPersistedLinkProperty(NO_ALIAS, "reservations", RealmFieldType.LIST, "PBUserReservation");
        builder.addPersistedLinkProperty(NO_ALIAS, "resources", RealmFieldType.LIST, "PBResourceService");
        builder.addPersistedLinkProperty(NO_ALIAS, "validations", RealmFieldType.LIST, "PBValidation");
        builder.addPersistedLinkProperty(NO_ALIAS, "stateHistory", RealmFieldType.LIST, "PBServiceStateHistory");
        return builder.build();
    }

    /**
     * Hands out the single instance built when the class loaded; callers share it rather than
     * getting a new one.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the column keys for the given schema; the result is what the static helpers here
     * expect as their columnInfo argument.
     */
    public static PBServiceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PBServiceColumnInfo(schemaInfo);
    }

    /**
     * Same table name as in the schema info and ClassNameHelper; the three must stay in agreement.
     */
    public static String getSimpleClassName() {
        return "PBService";
    }

    /**
     * Builds or updates a PBService from a JSONObject and returns the managed object. With update
     * true an existing row with the same id is reused; otherwise a new row is created. List fields
     * present in the JSON replace the stored lists, and absent ones are left as they are.
     */
    @SuppressWarnings("cast")
    public static PBService createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Sized for the four list fields, the only names ever added to it.
        final List<String> excludeFields = new ArrayList<String>(4);
        PBService obj = null;
        // Only update mode searches for an existing row; with update false a new row is always
        // requested below.
        if (update) {
            Table table = realm.getTable(PBService.class);
            PBServiceColumnInfo columnInfo = (PBServiceColumnInfo) realm.getSchema().getColumnInfo(PBService.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // org.json's isNull is also true when the key is missing, so a JSON object without an
            // id skips the lookup here and then fails at the primary-key check below.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            // A match gets a proxy over the existing row; the finally block clears the
            // thread-local context even if construction throws, so no stale row is left for the
            // next proxy on this thread.
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Default values are off and no fields are excluded, because this proxy wraps
                    // a row that already holds data.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(PBService.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_norbenia_pttools_data_models_PBServiceRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached with update false, or in update mode when no row matched the id.
        if (obj == null) {
            // Lists present in the JSON are excluded so that the row's creation leaves them alone;
            // they are filled from the JSON afterwards.
            if (json.has("reservations")) {
                excludeFields.add("reservations");
            }
            if (json.has("resources")) {
                excludeFields.add("resources");
            }
            if (json.has("validations")) {
                excludeFields.add("validations");
            }
            if (json.has("stateHistory")) {
                excludeFields.add("stateHistory");
            }
            // A present but null id asks createObjectInternal for a row whose primary key is null.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_norbenia_pttools_data_models_PBServiceRealmProxy) realm.createObjectInternal(PBService.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_norbenia_pttools_data_models_PBServiceRealmProxy) realm.createObjectInternal(PBService.class, json.getString("id"), true, excludeFields);
                }
            } else {
                // A JSON object with no id key cannot be imported, because the primary key is
                // needed to create the row.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // Writes below go through the interface so that they hit the proxy's accessors and
        // therefore the row.
        final com_norbenia_pttools_data_models_PBServiceRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBServiceRealmProxyInterface) obj;
        // Three cases per list: a JSON null empties the list through the setter, an array replaces
        // its contents, and an absent key leaves the stored list untouched.
        if (json.has("reservations")) {
            if (json.isNull("reservations")) {
                objProxy.realmSet$reservations(null);
            } else {
                // Clearing before adding makes the JSON array the whole new content. Example: a
                // stored list of three and a JSON array of two leave exactly the two new items.
                objProxy.realmGet$reservations().clear();
                JSONArray array = json.getJSONArray("reservations");
                for (int i = 0; i < array.length(); i++) {
                    // Each array element must be a JSON object, otherwise getJSONObject throws
                    // JSONException; the element is created or updated by its own proxy with the
                    // same update flag.
                    PBUserReservation item = com_norbenia_pttools_data_models_PBUserReservationRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$reservations().add(item);
                }
            }
        }
        if (json.has("resources")) {
            if (json.isNull("resources")) {
                objProxy.realmSet$resources(null);
            } else {
                objProxy.realmGet$resources().clear();
                JSONArray array = json.getJSONArray("resources");
                for (int i = 0; i < array.length(); i++) {
                    PBResourceService item = com_norbenia_pttools_data_models_PBResourceServiceRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$resources().add(item);
                }
            }
        }
        if (json.has("validations")) {
            if (json.isNull("validations")) {
                objProxy.realmSet$validations(null);
            } else {
                objProxy.realmGet$validations().clear();
                JSONArray array = json.getJSONArray("validations");
                for (int i = 0; i < array.length(); i++) {
                    PBValidation item = com_norbenia_pttools_data_models_PBValidationRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$validations().add(item);
                }
            }
        }
        if (json.has("stateHistory")) {
            if (json.isNull("stateHistory")) {
                objProxy.realmSet$stateHistory(null);
            } else {
                objProxy.realmGet$stateHistory().clear();
                JSONArray array = json.getJSONArray("stateHistory");
                for (int i = 0; i < array.length(); i++) {
                    PBServiceStateHistory item = com_norbenia_pttools_data_models_PBServiceStateHistoryRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$stateHistory().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Streams one JSON object into an unmanaged PBService, then copies it into the Realm with
     * copyToRealmOrUpdate, so an existing row with the same id is overwritten regardless of any
     * update flag.
     */
    @SuppressWarnings("cast")
    public static PBService createUsingJsonStream(Realm realm, JsonReader reader) throws IOException {
        // Set once the id key is read, even when its value is null; the check after the loop only
        // requires that the key appeared.
        boolean jsonHasPrimaryKey = false;
        // A plain model object, so the setter calls below fill its fields in memory, not a
        // database row.
        PBService obj = new PBService();
        final com_norbenia_pttools_data_models_PBServiceRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBServiceRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // A null token must be consumed with skipValue before moving on, otherwise the
                // reader would stay on it.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                jsonHasPrimaryKey = true;
            } else if (name.equals("reservations")) {
                if (reader.peek() != JsonToken.NULL) {
                    // A fresh list is attached first so the loop can append to it through the
                    // getter; elements are read one object at a time by the linked class's proxy.
                    objProxy.realmSet$reservations(new RealmList<PBUserReservation>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        PBUserReservation item = com_norbenia_pttools_data_models_PBUserReservationRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$reservations().add(item);
                    }
                    // endArray must match the beginArray above, leaving the reader on the next
                    // name of this object.
                    reader.endArray();
                } else {
                    // An explicit null in the stream sets the field to null.
                    reader.skipValue();
                    objProxy.realmSet$reservations(null);
                }
            } else if (name.equals("resources")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$resources(new RealmList<PBResourceService>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        PBResourceService item = com_norbenia_pttools_data_models_PBResourceServiceRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$resources().add(item);
                    }
                    reader.endArray();
                } else {
                    reader.skipValue();
                    objProxy.realmSet$resources(null);
                }
            } else if (name.equals("validations")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$validations(new RealmList<PBValidation>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        PBValidation item = com_norbenia_pttools_data_models_PBValidationRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$validations().add(item);
                    }
                    reader.endArray();
                } else {
                    reader.skipValue();
                    objProxy.realmSet$validations(null);
                }
            } else if (name.equals("stateHistory")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$stateHistory(new RealmList<PBServiceStateHistory>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        PBServiceStateHistory item = com_norbenia_pttools_data_models_PBServiceStateHistoryRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$stateHistory().add(item);
                    }
                    reader.endArray();
                } else {
                    reader.skipValue();
                    objProxy.realmSet$stateHistory(null);
                }
            } else {
                // Unknown keys are skipped, so extra fields in the stream are ignored instead of
                // failing the import.
                reader.skipValue();
            }
        }
        // The whole object is consumed before the primary-key check, so on failure the reader has
        // already moved past it.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Everything parsed above, nested lists included, is written in this one call, which
        // inserts or overwrites by id.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy: the context is filled first, read by
     * realm$injectObjectContext during construction, and cleared right after.
     */
    static com_norbenia_pttools_data_models_PBServiceRealmProxy newProxyInstance(BaseRealm realm,
        Row row) {
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Default values off and no excluded fields, since the row already exists and its data
        // must not be touched.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(PBService.class), false, Collections.<String>emptyList());
        io.realm.com_norbenia_pttools_data_models_PBServiceRealmProxy obj = new io.realm.com_norbenia_pttools_data_models_PBServiceRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed PBService for the given object, reusing it when it already belongs to this
     * Realm, reusing the cached result when it was already handled in this operation, and
     * otherwise updating the row with the same id or copying it into a new row.
     */
    public static PBService copyOrUpdate(Realm realm, PBServiceColumnInfo columnInfo, PBService object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are always copied, even when they come from the
        // same Realm file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                // Mixing threads is refused here, before any data is read from the other Realm.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file and same thread means the object is already managed here, so it is
                // returned unchanged and nothing is written.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to the managed object made for it in this operation,
        // so shared and circular references resolve to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PBService) cachedRealmObject;
        }

        PBService realmObject = null;
        // Update mode falls back to a plain copy when no row has the source's id.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(PBService.class);
            long pkColumnKey = columnInfo.idColKey;
            String value = ((com_norbenia_pttools_data_models_PBServiceRealmProxyInterface) object).realmGet$id();
            long rowIndex = table.findFirstString(pkColumnKey, value);
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Proxy over the matched row, built under the thread-local context, which is
                    // cleared in finally whatever happens.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_norbenia_pttools_data_models_PBServiceRealmProxy();
                    // Cached before update runs, so nested objects that point back to this one
                    // resolve to this proxy instead of recursing again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites the matched row's fields; copy creates a new row.
        if (canUpdate) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Writes a new PBService row from the given object and returns its proxy. The id is written at
     * creation, then each non-null list is filled with managed copies of its elements, taken from
     * the cache or made by the linked class's copyOrUpdate.
     */
    public static PBService copy(Realm realm, PBServiceColumnInfo columnInfo, PBService newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // An object already copied in this operation yields the earlier managed copy, so it is
        // never written twice.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PBService) cachedRealmObject;
        }

        com_norbenia_pttools_data_models_PBServiceRealmProxyInterface unmanagedSource = (com_norbenia_pttools_data_models_PBServiceRealmProxyInterface) newObject;

        Table table = realm.getTable(PBService.class);
        // The import flags are passed to the builder, which applies them when the row is created.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, unmanagedSource.realmGet$id());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The new row is wrapped at once so its lists can be filled through the proxy's getters
        // below.
        io.realm.com_norbenia_pttools_data_models_PBServiceRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        RealmList<PBUserReservation> reservationsList = unmanagedSource.realmGet$reservations();
        // A null source list is skipped, leaving the new row's list empty.
        if (reservationsList != null) {
            RealmList<PBUserReservation> reservationsManagedCopy = realmObjectCopy.realmGet$reservations();
            // Clearing makes sure the copied elements are the whole list content, in source order.
            reservationsManagedCopy.clear();
            for (int i = 0; i < reservationsList.size(); i++) {
                PBUserReservation reservationsItem = reservationsList.get(i);
                PBUserReservation cachereservations = (PBUserReservation) cache.get(reservationsItem);
                if (cachereservations != null) {
                    reservationsManagedCopy.add(cachereservations);
                } else {
                    // The element is copied or updated in its own table with the same update flag
                    // and shared cache, and the result is appended.
                    reservationsManagedCopy.add(com_norbenia_pttools_data_models_PBUserReservationRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBUserReservationRealmProxy.PBUserReservationColumnInfo) realm.getSchema().getColumnInfo(PBUserReservation.class), reservationsItem, update, cache, flags));
                }
            }
        }

        // Same steps for resources: skipped when null, otherwise cleared and filled from cache
        // hits or recursive copies.
        RealmList<PBResourceService> resourcesList = unmanagedSource.realmGet$resources();
        if (resourcesList != null) {
            RealmList<PBResourceService> resourcesManagedCopy = realmObjectCopy.realmGet$resources();
            resourcesManagedCopy.clear();
            for (int i = 0; i < resourcesList.size(); i++) {
                PBResourceService resourcesItem = resourcesList.get(i);
                PBResourceService cacheresources = (PBResourceService) cache.get(resourcesItem);
                if (cacheresources != null) {
                    resourcesManagedCopy.add(cacheresources);
                } else {
                    resourcesManagedCopy.add(com_norbenia_pttools_data_models_PBResourceServiceRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBResourceServiceRealmProxy.PBResourceServiceColumnInfo) realm.getSchema().getColumnInfo(PBResourceService.class), resourcesItem, update, cache, flags));
                }
            }
        }

        // Same steps for validations.
        RealmList<PBValidation> validationsList = unmanagedSource.realmGet$validations();
        if (validationsList != null) {
            RealmList<PBValidation> validationsManagedCopy = realmObjectCopy.realmGet$validations();
            validationsManagedCopy.clear();
            for (int i = 0; i < validationsList.size(); i++) {
                PBValidation validationsItem = validationsList.get(i);
                PBValidation cachevalidations = (PBValidation) cache.get(validationsItem);
                if (cachevalidations != null) {
                    validationsManagedCopy.add(cachevalidations);
                } else {
                    validationsManagedCopy.add(com_norbenia_pttools_data_models_PBValidationRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBValidationRealmProxy.PBValidationColumnInfo) realm.getSchema().getColumnInfo(PBValidation.class), validationsItem, update, cache, flags));
                }
            }
        }

        // Same steps for stateHistory.
        RealmList<PBServiceStateHistory> stateHistoryList = unmanagedSource.realmGet$stateHistory();
        if (stateHistoryList != null) {
            RealmList<PBServiceStateHistory> stateHistoryManagedCopy = realmObjectCopy.realmGet$stateHistory();
            stateHistoryManagedCopy.clear();
            for (int i = 0; i < stateHistoryList.size(); i++) {
                PBServiceStateHistory stateHistoryItem = stateHistoryList.get(i);
                PBServiceStateHistory cachestateHistory = (PBServiceStateHistory) cache.get(stateHistoryItem);
                if (cachestateHistory != null) {
                    stateHistoryManagedCopy.add(cachestateHistory);
                } else {
                    stateHistoryManagedCopy.add(com_norbenia_pttools_data_models_PBServiceStateHistoryRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBServiceStateHistoryRealmProxy.PBServiceStateHistoryColumnInfo) realm.getSchema().getColumnInfo(PBServiceStateHistory.class), stateHistoryItem, update, cache, flags));
                }
            }
        }
        // The returned proxy is the same object stored in the cache for newObject.
        return realmObjectCopy;
    }

    /**
     * Inserts one object using row keys instead of proxies and returns its object key. An id
     * already present in the table raises a duplicate-key exception, so existing rows are never
     * overwritten here.
     */
    public static long insert(Realm realm, PBService object, Map<RealmModel,Long> cache) {
        // A live managed object of the same Realm file is not inserted again; its own key is
        // returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PBService.class);
        long tableNativePtr = table.getNativePtr();
        // Column keys come from this Realm's schema rather than from a caller, because this path
        // has no column-info argument.
        PBServiceColumnInfo columnInfo = (PBServiceColumnInfo) realm.getSchema().getColumnInfo(PBService.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_norbenia_pttools_data_models_PBServiceRealmProxyInterface) object).realmGet$id();
        // With a null id the lookup is skipped and a row is created with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // This throws, so the code below runs only for a newly created row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the lists are written, so an element that refers back to this object finds
        // its key here instead of inserting it again.
        cache.put(object, rowIndex);
        RealmList<PBUserReservation> reservationsList = ((com_norbenia_pttools_data_models_PBServiceRealmProxyInterface) object).realmGet$reservations();
        if (reservationsList != null) {
            // The new row's list starts empty, so appending each element's key builds it in source
            // order; a null source list leaves it empty.
            OsList reservationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.reservationsColKey);
            for (PBUserReservation reservationsItem : reservationsList) {
                // An element already inserted in this call reuses its key; otherwise it is
                // inserted by its own proxy, which can also throw on a duplicate id.
                Long cacheItemIndexreservations = cache.get(reservationsItem);
                if (cacheItemIndexreservations == null) {
                    cacheItemIndexreservations = com_norbenia_pttools_data_models_PBUserReservationRealmProxy.insert(realm, reservationsItem, cache);
                }
                reservationsOsList.addRow(cacheItemIndexreservations);
            }
        }

        RealmList<PBResourceService> resourcesList = ((com_norbenia_pttools_data_models_PBServiceRealmProxyInterface) object).realmGet$resources();
        if (resourcesList != null) {
            OsList resourcesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.resourcesColKey);
            for (PBResourceService resourcesItem : resourcesList) {
                Long cacheItemIndexresources = cache.get(resourcesItem);
                if (cacheItemIndexresources == null) {
                    cacheItemIndexresources = com_norbenia_pttools_data_models_PBResourceServiceRealmProxy.insert(realm, resourcesItem, cache);
                }
                resourcesOsList.addRow(cacheItemIndexresources);
            }
        }

        RealmList<PBValidation> validationsList = ((com_norbenia_pttools_data_models_PBServiceRealmProxyInterface) object).realmGet$validations();
        if (validationsList != null) {
            OsList validationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.validationsColKey);
            for (PBValidation validationsItem : validationsList) {
                Long cacheItemIndexvalidations = cache.get(validationsItem);
                if (cacheItemIndexvalidations == null) {
                    cacheItemIndexvalidations = com_norbenia_pttools_data_models_PBValidationRealmProxy.insert(realm, validationsItem, cache);
                }
                validationsOsList.addRow(cacheItemIndexvalidations);
            }
        }

        RealmList<PBServiceStateHistory> stateHistoryList = ((com_norbenia_pttools_data_models_PBServiceRealmProxyInterface) object).realmGet$stateHistory();
        if (stateHistoryList != null) {
            OsList stateHistoryOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.stateHistoryColKey);
            for (PBServiceStateHistory stateHistoryItem : stateHistoryList) {
                Long cacheItemIndexstateHistory = cache.get(stateHistoryItem);
                if (cacheItemIndexstateHistory == null) {
                    cacheItemIndexstateHistory = com_norbenia_pttools_data_models_PBServiceStateHistoryRealmProxy.insert(realm, stateHistoryItem, cache);
                }
                stateHistoryOsList.addRow(cacheItemIndexstateHistory);
            }
        }
        return rowIndex;
    }

    /**
     * Inserts many objects, resolving table and column keys once for the whole batch. Objects
     * already in the cache are skipped, so an object listed twice is inserted once; each other
     * object follows the single-object insert, including the duplicate-key exception.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PBService.class);
        long tableNativePtr = table.getNativePtr();
        PBServiceColumnInfo columnInfo = (PBServiceColumnInfo) realm.getSchema().getColumnInfo(PBService.class);
        long pkColumnKey = columnInfo.idColKey;
        while (objects.hasNext()) {
            // Each element must be a PBService, otherwise the cast throws ClassCastException.
            PBService object = (PBService) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    // A live managed object of the same file gets its existing key recorded and is
                    // not inserted.
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_norbenia_pttools_data_models_PBServiceRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // As in single insert, an existing id aborts the batch with an exception;
                    // objects handled before it stay inserted.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                RealmList<PBUserReservation> reservationsList = ((com_norbenia_pttools_data_models_PBServiceRealmProxyInterface) object).realmGet$reservations();
                if (reservationsList != null) {
                    OsList reservationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.reservationsColKey);
                    for (PBUserReservation reservationsItem : reservationsList) {
                        Long cacheItemIndexreservations = cache.get(reservationsItem);
                        if (cacheItemIndexreservations == null) {
                            cacheItemIndexreservations = com_norbenia_pttools_data_models_PBUserReservationRealmProxy.insert(realm, reservationsItem, cache);
                        }
                        reservationsOsList.addRow(cacheItemIndexreservations);
                    }
                }

                RealmList<PBResourceService> resourcesList = ((com_norbenia_pttools_data_models_PBServiceRealmProxyInterface) object).realmGet$resources();
                if (resourcesList != null) {
                    OsList resourcesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.resourcesColKey);
                    for (PBResourceService resourcesItem : resourcesList) {
                        Long cacheItemIndexresources = cache.get(resourcesItem);
                        if (cacheItemIndexresources == null) {
                            cacheItemIndexresources = com_norbenia_pttools_data_models_PBResourceServiceRealmProxy.insert(realm, resourcesItem, cache);
                        }
                        resourcesOsList.addRow(cacheItemIndexresources);
                    }
                }

                RealmList<PBValidation> validationsList = ((com_norbenia_pttools_data_models_PBServiceRealmProxyInterface) object).realmGet$validations();
                if (validationsList != null) {
                    OsList validationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.validationsColKey);
                    for (PBValidation validationsItem : validationsList) {
                        Long cacheItemIndexvalidations = cache.get(validationsItem);
                        if (cacheItemIndexvalidations == null) {
                            cacheItemIndexvalidations = com_norbenia_pttools_data_models_PBValidationRealmProxy.insert(realm, validationsItem, cache);
                        }
                        validationsOsList.addRow(cacheItemIndexvalidations);
                    }
                }

                RealmList<PBServiceStateHistory> stateHistoryList = ((com_norbenia_pttools_data_models_PBServiceRealmProxyInterface) object).realmGet$stateHistory();
                if (stateHistoryList != null) {
                    OsList stateHistoryOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.stateHistoryColKey);
                    for (PBServiceStateHistory stateHistoryItem : stateHistoryList) {
                        Long cacheItemIndexstateHistory = cache.get(stateHistoryItem);
                        if (cacheItemIndexstateHistory == null) {
                            cacheItemIndexstateHistory = com_norbenia_pttools_data_models_PBServiceStateHistoryRealmProxy.insert(realm, stateHistoryItem, cache);
                        }
                        stateHistoryOsList.addRow(cacheItemIndexstateHistory);
                    }
                }
            }
        }
    }

    /**
     * Like insert, but an existing row with the same id is reused instead of rejected, and each
     * list is reconciled with the source so that it ends up holding exactly the source elements;
     * returns the row's object key.
     */
    public static long insertOrUpdate(Realm realm, PBService object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // A live managed object of the same file is returned by key without writing anything.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PBService.class);
        long tableNativePtr = table.getNativePtr();
        PBServiceColumnInfo columnInfo = (PBServiceColumnInfo) realm.getSchema().getColumnInfo(PBService.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_norbenia_pttools_data_models_PBServiceRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // Only a missing id creates a row; a match falls through and the row is overwritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // Cached before lists are written, so back references to this object reuse this key.
        cache.put(object, rowIndex);
        // The row may already hold links, so the list is compared with the source rather than just
        // appended to.
        OsList reservationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.reservationsColKey);
        RealmList<PBUserReservation> reservationsList = ((com_norbenia_pttools_data_models_PBServiceRealmProxyInterface) object).realmGet$reservations();
        // Equal lengths overwrite each slot with setRow; other lengths clear and re-add. Example:
        // stored two links and a source of two gives two setRow calls; a null source leaves the
        // list empty.
        if (reservationsList != null && reservationsList.size() == reservationsOsList.size()) {
            // For lists of equal lengths, set each element directly
            int objects = reservationsList.size();
            for (int i = 0; i < objects; i++) {
                PBUserReservation reservationsItem = reservationsList.get(i);
                Long cacheItemIndexreservations = cache.get(reservationsItem);
                if (cacheItemIndexreservations == null) {
                    // Elements not yet handled in this call are upserted through their own proxy,
                    // which returns their key.
                    cacheItemIndexreservations = com_norbenia_pttools_data_models_PBUserReservationRealmProxy.insertOrUpdate(realm, reservationsItem, cache);
                }
                reservationsOsList.setRow(i, cacheItemIndexreservations);
            }
        } else {
            // Also runs for a null source list, so a null list in the object clears the stored
            // one.
            reservationsOsList.removeAll();
            if (reservationsList != null) {
                for (PBUserReservation reservationsItem : reservationsList) {
                    Long cacheItemIndexreservations = cache.get(reservationsItem);
                    if (cacheItemIndexreservations == null) {
                        cacheItemIndexreservations = com_norbenia_pttools_data_models_PBUserReservationRealmProxy.insertOrUpdate(realm, reservationsItem, cache);
                    }
                    reservationsOsList.addRow(cacheItemIndexreservations);
                }
            }
        }

        // Same reconciliation for resources: in-place overwrite for equal lengths, otherwise clear
        // and re-add.
        OsList resourcesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.resourcesColKey);
        RealmList<PBResourceService> resourcesList = ((com_norbenia_pttools_data_models_PBServiceRealmProxyInterface) object).realmGet$resources();
        if (resourcesList != null && resourcesList.size() == resourcesOsList.size()) {
            // For lists of equal lengths, set each element directly
            int objects = resourcesList.size();
            for (int i = 0; i < objects; i++) {
                PBResourceService resourcesItem = resourcesList.get(i);
                Long cacheItemIndexresources = cache.get(resourcesItem);
                if (cacheItemIndexresources == null) {
                    cacheItemIndexresources = com_norbenia_pttools_data_models_PBResourceServiceRealmProxy.insertOrUpdate(realm, resourcesItem, cache);
                }
                resourcesOsList.setRow(i, cacheItemIndexresources);
            }
        } else {
            resourcesOsList.removeAll();
            if (resourcesList != null) {
                for (PBResourceService resourcesItem : resourcesList) {
                    Long cacheItemIndexresources = cache.get(resourcesItem);
                    if (cacheItemIndexresources == null) {
                        cacheItemIndexresources = com_norbenia_pttools_data_models_PBResourceServiceRealmProxy.insertOrUpdate(realm, resourcesItem, cache);
                    }
                    resourcesOsList.addRow(cacheItemIndexresources);
                }
            }
        }

        // Same reconciliation for validations.
        OsList validationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.validationsColKey);
        RealmList<PBValidation> validationsList = ((com_norbenia_pttools_data_models_PBServiceRealmProxyInterface) object).realmGet$validations();
        if (validationsList != null && validationsList.size() == validationsOsList.size()) {
            // For lists of equal lengths, set each element directly
            int objects = validationsList.size();
            for (int i = 0; i < objects; i++) {
                PBValidation validationsItem = validationsList.get(i);
                Long cacheItemIndexvalidations = cache.get(validationsItem);
                if (cacheItemIndexvalidations == null) {
                    cacheItemIndexvalidations = com_norbenia_pttools_data_models_PBValidationRealmProxy.insertOrUpdate(realm, validationsItem, cache);
                }
                validationsOsList.setRow(i, cacheItemIndexvalidations);
            }
        } else {
            validationsOsList.removeAll();
            if (validationsList != null) {
                for (PBValidation validationsItem : validationsList) {
                    Long cacheItemIndexvalidations = cache.get(validationsItem);
                    if (cacheItemIndexvalidations == null) {
                        cacheItemIndexvalidations = com_norbenia_pttools_data_models_PBValidationRealmProxy.insertOrUpdate(realm, validationsItem, cache);
                    }
                    validationsOsList.addRow(cacheItemIndexvalidations);
                }
            }
        }

        // Same reconciliation for stateHistory.
        OsList stateHistoryOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.stateHistoryColKey);
        RealmList<PBServiceStateHistory> stateHistoryList = ((com_norbenia_pttools_data_models_PBServiceRealmProxyInterface) object).realmGet$stateHistory();
        if (stateHistoryList != null && stateHistoryList.size() == stateHistoryOsList.size()) {
            // For lists of equal lengths, set each element directly
            int objects = stateHistoryList.size();
            for (int i = 0; i < objects; i++) {
                PBServiceStateHistory stateHistoryItem = stateHistoryList.get(i);
                Long cacheItemIndexstateHistory = cache.get(stateHistoryItem);
                if (cacheItemIndexstateHistory == null) {
                    cacheItemIndexstateHistory = com_norbenia_pttools_data_models_PBServiceStateHistoryRealmProxy.insertOrUpdate(realm, stateHistoryItem, cache);
                }
                stateHistoryOsList.setRow(i, cacheItemIndexstateHistory);
            }
        } else {
            stateHistoryOsList.removeAll();
            if (stateHistoryList != null) {
                for (PBServiceStateHistory stateHistoryItem : stateHistoryList) {
                    Long cacheItemIndexstateHistory = cache.get(stateHistoryItem);
                    if (cacheItemIndexstateHistory == null) {
                        cacheItemIndexstateHistory = com_norbenia_pttools_data_models_PBServiceStateHistoryRealmProxy.insertOrUpdate(realm, stateHistoryItem, cache);
                    }
                    stateHistoryOsList.addRow(cacheItemIndexstateHistory);
                }
            }
        }
        return rowIndex;
    }

    /**
     * Upserts many objects, resolving table and column keys once. Objects already in the cache are
     * skipped, and each other object follows single-object insertOrUpdate, so an existing id
     * updates its row instead of failing.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PBService.class);
        long tableNativePtr = table.getNativePtr();
        PBServiceColumnInfo columnInfo = (PBServiceColumnInfo) realm.getSchema().getColumnInfo(PBService.class);
        long pkColumnKey = columnInfo.idColKey;
        while (objects.hasNext()) {
            // Each element must be a PBService, otherwise the cast throws ClassCastException.
            PBService object = (PBService) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    // A live managed object of the same file gets its existing key recorded and is
                    // skipped.
                    if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                Object primaryKeyValue = ((com_norbenia_pttools_data_models_PBServiceRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                // Each list is reconciled as in single insertOrUpdate, so a null source list
                // clears the stored list.
                OsList reservationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.reservationsColKey);
                RealmList<PBUserReservation> reservationsList = ((com_norbenia_pttools_data_models_PBServiceRealmProxyInterface) object).realmGet$reservations();
                if (reservationsList != null && reservationsList.size() == reservationsOsList.size()) {
                    // For lists of equal lengths, set each element directly
                    int size = reservationsList.size();
                    for (int i = 0; i < size; i++) {
                        PBUserReservation reservationsItem = reservationsList.get(i);
                        Long cacheItemIndexreservations = cache.get(reservationsItem);
                        if (cacheItemIndexreservations == null) {
                            cacheItemIndexreservations = com_norbenia_pttools_data_models_PBUserReservationRealmProxy.insertOrUpdate(realm, reservationsItem, cache);
                        }
                        reservationsOsList.setRow(i, cacheItemIndexreservations);
                    }
                } else {
                    reservationsOsList.removeAll();
                    if (reservationsList != null) {
                        for (PBUserReservation reservationsItem : reservationsList) {
                            Long cacheItemIndexreservations = cache.get(reservationsItem);
                            if (cacheItemIndexreservations == null) {
                                cacheItemIndexreservations = com_norbenia_pttools_data_models_PBUserReservationRealmProxy.insertOrUpdate(realm, reservationsItem, cache);
                            }
                            reservationsOsList.addRow(cacheItemIndexreservations);
                        }
                    }
                }

                OsList resourcesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.resourcesColKey);
                RealmList<PBResourceService> resourcesList = ((com_norbenia_pttools_data_models_PBServiceRealmProxyInterface) object).realmGet$resources();
                if (resourcesList != null && resourcesList.size() == resourcesOsList.size()) {
                    // For lists of equal lengths, set each element directly
                    int size = resourcesList.size();
                    for (int i = 0; i < size; i++) {
                        PBResourceService resourcesItem = resourcesList.get(i);
                        Long cacheItemIndexresources = cache.get(resourcesItem);
                        if (cacheItemIndexresources == null) {
                            cacheItemIndexresources = com_norbenia_pttools_data_models_PBResourceServiceRealmProxy.insertOrUpdate(realm, resourcesItem, cache);
                        }
                        resourcesOsList.setRow(i, cacheItemIndexresources);
                    }
                } else {
                    resourcesOsList.removeAll();
                    if (resourcesList != null) {
                        for (PBResourceService resourcesItem : resourcesList) {
                            Long cacheItemIndexresources = cache.get(resourcesItem);
                            if (cacheItemIndexresources == null) {
                                cacheItemIndexresources = com_norbenia_pttools_data_models_PBResourceServiceRealmProxy.insertOrUpdate(realm, resourcesItem, cache);
                            }
                            resourcesOsList.addRow(cacheItemIndexresources);
                        }
                    }
                }

                OsList validationsOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.validationsColKey);
                RealmList<PBValidation> validationsList = ((com_norbenia_pttools_data_models_PBServiceRealmProxyInterface) object).realmGet$validations();
                if (validationsList != null && validationsList.size() == validationsOsList.size()) {
                    // For lists of equal lengths, set each element directly
                    int size = validationsList.size();
                    for (int i = 0; i < size; i++) {
                        PBValidation validationsItem = validationsList.get(i);
                        Long cacheItemIndexvalidations = cache.get(validationsItem);
                        if (cacheItemIndexvalidations == null) {
                            cacheItemIndexvalidations = com_norbenia_pttools_data_models_PBValidationRealmProxy.insertOrUpdate(realm, validationsItem, cache);
                        }
                        validationsOsList.setRow(i, cacheItemIndexvalidations);
                    }
                } else {
                    validationsOsList.removeAll();
                    if (validationsList != null) {
                        for (PBValidation validationsItem : validationsList) {
                            Long cacheItemIndexvalidations = cache.get(validationsItem);
                            if (cacheItemIndexvalidations == null) {
                                cacheItemIndexvalidations = com_norbenia_pttools_data_models_PBValidationRealmProxy.insertOrUpdate(realm, validationsItem, cache);
                            }
                            validationsOsList.addRow(cacheItemIndexvalidations);
                        }
                    }
                }

                OsList stateHistoryOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.stateHistoryColKey);
                RealmList<PBServiceStateHistory> stateHistoryList = ((com_norbenia_pttools_data_models_PBServiceRealmProxyInterface) object).realmGet$stateHistory();
                if (stateHistoryList != null && stateHistoryList.size() == stateHistoryOsList.size()) {
                    // For lists of equal lengths, set each element directly
                    int size = stateHistoryList.size();
                    for (int i = 0; i < size; i++) {
                        PBServiceStateHistory stateHistoryItem = stateHistoryList.get(i);
                        Long cacheItemIndexstateHistory = cache.get(stateHistoryItem);
                        if (cacheItemIndexstateHistory == null) {
                            cacheItemIndexstateHistory = com_norbenia_pttools_data_models_PBServiceStateHistoryRealmProxy.insertOrUpdate(realm, stateHistoryItem, cache);
                        }
                        stateHistoryOsList.setRow(i, cacheItemIndexstateHistory);
                    }
                } else {
                    stateHistoryOsList.removeAll();
                    if (stateHistoryList != null) {
                        for (PBServiceStateHistory stateHistoryItem : stateHistoryList) {
                            Long cacheItemIndexstateHistory = cache.get(stateHistoryItem);
                            if (cacheItemIndexstateHistory == null) {
                                cacheItemIndexstateHistory = com_norbenia_pttools_data_models_PBServiceStateHistoryRealmProxy.insertOrUpdate(realm, stateHistoryItem, cache);
                            }
                            stateHistoryOsList.addRow(cacheItemIndexstateHistory);
                        }
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed PBService, following links down to maxDepth. Example
     * with maxDepth 1: the object at depth 0 gets its id and four lists filled with copies made at
     * depth 1, and those copies get their own lists set to null.
     */
    public static PBService createDetachedCopy(PBService realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Beyond maxDepth, or for a null source, no copy is made and the caller stores null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache is keyed by the managed source object and shared across the whole detach, so a
        // row reached twice yields one unmanaged object.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PBService unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PBService();
            // Cached before the fields are filled, so a cycle back to this row returns this object
            // instead of recursing forever.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A copy first made at a depth no deeper than this one already reaches at least as
                // far, so it is reused as it stands.
                @SuppressWarnings("unchecked")
                PBService cachedRealmObject = (PBService) cachedObject.object;
                return cachedRealmObject;
            }
            // The earlier copy was made deeper and may be cut short; the same object is filled
            // again from this shallower depth, so references to it elsewhere see the fuller copy.
            unmanagedObject = (PBService) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_norbenia_pttools_data_models_PBServiceRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_PBServiceRealmProxyInterface) unmanagedObject;
        com_norbenia_pttools_data_models_PBServiceRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_PBServiceRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy)realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of id
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of reservations
        if (currentDepth == maxDepth) {
            // At maxDepth the list is set to null, not emptied, and no child copies are made.
            unmanagedCopy.realmSet$reservations(null);
        } else {
            RealmList<PBUserReservation> managedreservationsList = realmSource.realmGet$reservations();
            RealmList<PBUserReservation> unmanagedreservationsList = new RealmList<PBUserReservation>();
            // The list is attached before it is filled, so the copy refers to the same list
            // instance that the loop adds to.
            unmanagedCopy.realmSet$reservations(unmanagedreservationsList);
            int nextDepth = currentDepth + 1;
            int size = managedreservationsList.size();
            for (int i = 0; i < size; i++) {
                // nextDepth never exceeds maxDepth here, because this branch runs only below
                // maxDepth.
                PBUserReservation item = com_norbenia_pttools_data_models_PBUserReservationRealmProxy.createDetachedCopy(managedreservationsList.get(i), nextDepth, maxDepth, cache);
                unmanagedreservationsList.add(item);
            }
        }

        // Deep copy of resources
        if (currentDepth == maxDepth) {
            // Same depth rule for resources: null at maxDepth, otherwise each element is detached
            // one level deeper.
            unmanagedCopy.realmSet$resources(null);
        } else {
            RealmList<PBResourceService> managedresourcesList = realmSource.realmGet$resources();
            RealmList<PBResourceService> unmanagedresourcesList = new RealmList<PBResourceService>();
            unmanagedCopy.realmSet$resources(unmanagedresourcesList);
            int nextDepth = currentDepth + 1;
            int size = managedresourcesList.size();
            for (int i = 0; i < size; i++) {
                PBResourceService item = com_norbenia_pttools_data_models_PBResourceServiceRealmProxy.createDetachedCopy(managedresourcesList.get(i), nextDepth, maxDepth, cache);
                unmanagedresourcesList.add(item);
            }
        }

        // Deep copy of validations
        if (currentDepth == maxDepth) {
            // Same depth rule for validations.
            unmanagedCopy.realmSet$validations(null);
        } else {
            RealmList<PBValidation> managedvalidationsList = realmSource.realmGet$validations();
            RealmList<PBValidation> unmanagedvalidationsList = new RealmList<PBValidation>();
            unmanagedCopy.realmSet$validations(unmanagedvalidationsList);
            int nextDepth = currentDepth + 1;
            int size = managedvalidationsList.size();
            for (int i = 0; i < size; i++) {
                PBValidation item = com_norbenia_pttools_data_models_PBValidationRealmProxy.createDetachedCopy(managedvalidationsList.get(i), nextDepth, maxDepth, cache);
                unmanagedvalidationsList.add(item);
            }
        }

        // Deep copy of stateHistory
        if (currentDepth == maxDepth) {
            // Same depth rule for stateHistory.
            unmanagedCopy.realmSet$stateHistory(null);
        } else {
            RealmList<PBServiceStateHistory> managedstateHistoryList = realmSource.realmGet$stateHistory();
            RealmList<PBServiceStateHistory> unmanagedstateHistoryList = new RealmList<PBServiceStateHistory>();
            unmanagedCopy.realmSet$stateHistory(unmanagedstateHistoryList);
            int nextDepth = currentDepth + 1;
            int size = managedstateHistoryList.size();
            for (int i = 0; i < size; i++) {
                PBServiceStateHistory item = com_norbenia_pttools_data_models_PBServiceStateHistoryRealmProxy.createDetachedCopy(managedstateHistoryList.get(i), nextDepth, maxDepth, cache);
                unmanagedstateHistoryList.add(item);
            }
        }

        // Returns the object stored in the cache, so repeated detaches of one row within a call
        // share it.
        return unmanagedObject;
    }

    /**
     * Overwrites every field of an existing row with the values of newObject and returns the proxy
     * passed in. All writes are collected in a builder and applied in one step, and nested objects
     * are always upserted.
     */
    static PBService update(Realm realm, PBServiceColumnInfo columnInfo, PBService realmObject, PBService newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_norbenia_pttools_data_models_PBServiceRealmProxyInterface realmObjectTarget = (com_norbenia_pttools_data_models_PBServiceRealmProxyInterface) realmObject;
        com_norbenia_pttools_data_models_PBServiceRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_PBServiceRealmProxyInterface) newObject;
        Table table = realm.getTable(PBService.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id written is the one the row was found by in copyOrUpdate, so the primary key keeps
        // its value.
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());

        RealmList<PBUserReservation> reservationsList = realmObjectSource.realmGet$reservations();
        // Elements are resolved to managed objects first: a cached result is reused, otherwise the
        // element is upserted with update forced to true.
        if (reservationsList != null) {
            RealmList<PBUserReservation> reservationsManagedCopy = new RealmList<PBUserReservation>();
            for (int i = 0; i < reservationsList.size(); i++) {
                PBUserReservation reservationsItem = reservationsList.get(i);
                PBUserReservation cachereservations = (PBUserReservation) cache.get(reservationsItem);
                if (cachereservations != null) {
                    reservationsManagedCopy.add(cachereservations);
                } else {
                    reservationsManagedCopy.add(com_norbenia_pttools_data_models_PBUserReservationRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBUserReservationRealmProxy.PBUserReservationColumnInfo) realm.getSchema().getColumnInfo(PBUserReservation.class), reservationsItem, true, cache, flags));
                }
            }
            // The builder replaces the whole stored list with the collected elements.
            builder.addObjectList(columnInfo.reservationsColKey, reservationsManagedCopy);
        } else {
            // A null source list is written as an empty list, so the stored reservations are
            // removed.
            builder.addObjectList(columnInfo.reservationsColKey, new RealmList<PBUserReservation>());
        }

        // Same steps for resources; null writes an empty list.
        RealmList<PBResourceService> resourcesList = realmObjectSource.realmGet$resources();
        if (resourcesList != null) {
            RealmList<PBResourceService> resourcesManagedCopy = new RealmList<PBResourceService>();
            for (int i = 0; i < resourcesList.size(); i++) {
                PBResourceService resourcesItem = resourcesList.get(i);
                PBResourceService cacheresources = (PBResourceService) cache.get(resourcesItem);
                if (cacheresources != null) {
                    resourcesManagedCopy.add(cacheresources);
                } else {
                    resourcesManagedCopy.add(com_norbenia_pttools_data_models_PBResourceServiceRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBResourceServiceRealmProxy.PBResourceServiceColumnInfo) realm.getSchema().getColumnInfo(PBResourceService.class), resourcesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.resourcesColKey, resourcesManagedCopy);
        } else {
            builder.addObjectList(columnInfo.resourcesColKey, new RealmList<PBResourceService>());
        }

        // Same steps for validations; null writes an empty list.
        RealmList<PBValidation> validationsList = realmObjectSource.realmGet$validations();
        if (validationsList != null) {
            RealmList<PBValidation> validationsManagedCopy = new RealmList<PBValidation>();
            for (int i = 0; i < validationsList.size(); i++) {
                PBValidation validationsItem = validationsList.get(i);
                PBValidation cachevalidations = (PBValidation) cache.get(validationsItem);
                if (cachevalidations != null) {
                    validationsManagedCopy.add(cachevalidations);
                } else {
                    validationsManagedCopy.add(com_norbenia_pttools_data_models_PBValidationRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBValidationRealmProxy.PBValidationColumnInfo) realm.getSchema().getColumnInfo(PBValidation.class), validationsItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.validationsColKey, validationsManagedCopy);
        } else {
            builder.addObjectList(columnInfo.validationsColKey, new RealmList<PBValidation>());
        }

        // Same steps for stateHistory; null writes an empty list.
        RealmList<PBServiceStateHistory> stateHistoryList = realmObjectSource.realmGet$stateHistory();
        if (stateHistoryList != null) {
            RealmList<PBServiceStateHistory> stateHistoryManagedCopy = new RealmList<PBServiceStateHistory>();
            for (int i = 0; i < stateHistoryList.size(); i++) {
                PBServiceStateHistory stateHistoryItem = stateHistoryList.get(i);
                PBServiceStateHistory cachestateHistory = (PBServiceStateHistory) cache.get(stateHistoryItem);
                if (cachestateHistory != null) {
                    stateHistoryManagedCopy.add(cachestateHistory);
                } else {
                    stateHistoryManagedCopy.add(com_norbenia_pttools_data_models_PBServiceStateHistoryRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBServiceStateHistoryRealmProxy.PBServiceStateHistoryColumnInfo) realm.getSchema().getColumnInfo(PBServiceStateHistory.class), stateHistoryItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.stateHistoryColKey, stateHistoryManagedCopy);
        } else {
            builder.addObjectList(columnInfo.stateHistoryColKey, new RealmList<PBServiceStateHistory>());
        }

        // Nothing reaches the row until this call applies every collected field.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Lists appear only as their sizes, e.g. "PBService =
     * proxy[{id:s1},{reservations:RealmList<PBUserReservation>[2]},...]"; a deleted or closed
     * object prints "Invalid object" instead of throwing.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PBService = proxy[");
        stringBuilder.append("{id:");
        // A null id is appended as the text "null".
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{reservations:");
        stringBuilder.append("RealmList<PBUserReservation>[").append(realmGet$reservations().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{resources:");
        stringBuilder.append("RealmList<PBResourceService>[").append(realmGet$resources().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{validations:");
        stringBuilder.append("RealmList<PBValidation>[").append(realmGet$validations().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{stateHistory:");
        stringBuilder.append("RealmList<PBServiceStateHistory>[").append(realmGet$stateHistory().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the proxy's Realm and row to the static helpers of this and the linked proxies,
     * which read object keys through it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the Realm file path, table name and object key, the same values equals compares, so
     * equal proxies get equal hashes.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by XOR of its halves; a key of 5 contributes 5, and a
        // key of 2^32 contributes 1.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they come from the same Realm file, frozen state and version, and
     * point at the same table and object key; field values are not compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class must match, so an unmanaged PBService is never equal to a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        com_norbenia_pttools_data_models_PBServiceRealmProxy aPBService = (com_norbenia_pttools_data_models_PBServiceRealmProxy)o;

        BaseRealm otherRealm = aPBService.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String otherRealmPath = otherRealm.getPath();
        String realmPath = thisRealm.getPath();
        if (otherRealmPath == null ? realmPath != null : !otherRealmPath.equals(realmPath)) return false;
        // A frozen proxy and a live proxy over the same row are not equal.
        if (otherRealm.isFrozen() != thisRealm.isFrozen()) return false;
        // Two frozen snapshots of the same row taken at different versions are not equal.
        if (!otherRealm.sharedRealm.getVersionID().equals(thisRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPBService.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // Object keys identify rows within one table, so this is checked after the table names
        // agree.
        if (proxyState.getRow$realm().getObjectKey() != aPBService.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Holds the table name as a constant for code that needs it without touching the proxy class
     * itself.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "PBService";
    }
}
