/*
 * Backs the ResponseSyncDeparture model with a Realm row that holds four link lists, pointing to
 * PBDeparture, PBValidation, PBEventBoarding and PBStopCheck objects. newProxyInstance fills a
 * thread-local context, and realm$injectObjectContext reads that context to bind each proxy to its
 * Realm, row and column keys. The getters wrap the row's lists lazily, and the setters rewrite
 * those lists by object key. Static helpers bring data in from a JSONObject, a JsonReader stream
 * or an unmanaged object, and pass each list element to the matching child proxy. A shared
 * identity cache maps an object reached twice to one row, and createDetachedCopy builds unmanaged
 * copies down to a depth limit.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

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
 * Proxy that the Realm runtime hands out in place of a plain ResponseSyncDeparture. Every field
 * access goes through proxyState to the underlying row rather than to Java fields, so values
 * written here are persisted immediately in the current transaction.
 */
public class com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxy extends com.norbenia.pttools.data.models.ResponseSyncDeparture
    implements RealmObjectProxy, com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxyInterface {

    /**
     * Holds the resolved column keys of the four list columns for one schema. Every getter, setter
     * and insert helper reads its column key from here instead of looking it up by name each time.
     */
    static final class ResponseSyncDepartureColumnInfo extends ColumnInfo {
        /**
         * Each key is filled once from the schema by name in the constructor below, and is then
         * copied verbatim between instances by copy(src, dst).
         */
        long departuresColKey;
        long validationsColKey;
        long eventsColKey;
        long checkStopsColKey;

        /**
         * Looks up the "ResponseSyncDeparture" object schema and resolves each property name to
         * its column key. If the stored schema lacks one of these properties, the lookup inside
         * addColumnDetails is where that surfaces.
         */
        ResponseSyncDepartureColumnInfo(OsSchemaInfo schemaInfo) {
            // The 4 matches the number of columns registered below; adding a list property means
            // raising this count and adding a matching addColumnDetails call.
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ResponseSyncDeparture");
            this.departuresColKey = addColumnDetails("departures", "departures", objectSchemaInfo);
            this.validationsColKey = addColumnDetails("validations", "validations", objectSchemaInfo);
            this.eventsColKey = addColumnDetails("events", "events", objectSchemaInfo);
            this.checkStopsColKey = addColumnDetails("checkStops", "checkStops", objectSchemaInfo);
        }

        /**
         * Builds a copy of another column info with the given mutability, then pulls the four keys
         * across through copy(src, this).
         */
        ResponseSyncDepartureColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets the base class make a mutable or immutable duplicate without knowing the concrete
         * type; it delegates to the copy constructor above.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ResponseSyncDepartureColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be ResponseSyncDepartureColumnInfo instances; passing any other
         * ColumnInfo subtype fails with ClassCastException at the casts.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ResponseSyncDepartureColumnInfo src = (ResponseSyncDepartureColumnInfo) rawSrc;
            final ResponseSyncDepartureColumnInfo dst = (ResponseSyncDepartureColumnInfo) rawDst;
            dst.departuresColKey = src.departuresColKey;
            dst.validationsColKey = src.validationsColKey;
            dst.eventsColKey = src.eventsColKey;
            dst.checkStopsColKey = src.checkStopsColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised and returned unchanged by
     * getExpectedObjectSchemaInfo for every caller.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only in realm$injectObjectContext; every getter and setter dereferences it, so it must
     * be injected before any field access.
     */
    private ResponseSyncDepartureColumnInfo columnInfo;
    /**
     * Null until realm$injectObjectContext runs; its non-null value also acts as the marker that
     * injection has already happened.
     */
    private ProxyState<com.norbenia.pttools.data.models.ResponseSyncDeparture> proxyState;
    /**
     * Lazily built list wrappers, one per property; each stays null until its getter first runs
     * and is then reused for the life of the proxy.
     */
    private RealmList<com.norbenia.pttools.data.models.PBDeparture> departuresRealmList;
    private RealmList<com.norbenia.pttools.data.models.PBValidation> validationsRealmList;
    private RealmList<com.norbenia.pttools.data.models.PBEventBoarding> eventsRealmList;
    private RealmList<com.norbenia.pttools.data.models.PBStopCheck> checkStopsRealmList;

    /**
     * Relies on proxyState having been set by realm$injectObjectContext before this body runs; if
     * it were still null this call would throw NullPointerException. Marking construction finished
     * switches the setters out of their default-value handling path.
     */
    com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Binds this proxy to the Realm, row, column info and import options that newProxyInstance
     * placed in the thread-local context just before construction.
     */
    @Override
    public void realm$injectObjectContext() {
        // Makes injection happen at most once, so a second call cannot rebind the proxy to
        // whatever row the context holds later.
        if (this.proxyState != null) {
            return;
        }

        // The context is per thread, so this only sees values set by newProxyInstance (or another
        // setter of the context) on the same thread.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ResponseSyncDepartureColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.norbenia.pttools.data.models.ResponseSyncDeparture>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // These two options drive the early return in every setter while the object is still under
        // construction.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Returns a RealmList view over the row's departures list rather than a snapshot, so later
     * changes to the row show through it.
     */
    @SuppressWarnings("cast")
    @Override
    public RealmList<com.norbenia.pttools.data.models.PBDeparture> realmGet$departures() {
        // Fails before any row access when the owning Realm is not usable, so a stale proxy does
        // not read from a closed or foreign-thread Realm.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (departuresRealmList != null) {
            return departuresRealmList;
        } else {
            // First call only: wraps the native list for the departures column and caches the
            // wrapper in departuresRealmList; later calls return that same instance.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.departuresColKey);
            departuresRealmList = new RealmList<com.norbenia.pttools.data.models.PBDeparture>(com.norbenia.pttools.data.models.PBDeparture.class, osList, proxyState.getRealm$realm());
            return departuresRealmList;
        }
    }

    /**
     * Replaces the row's departures list with the elements of value, linking each by its object
     * key; null empties the list.
     */
    @Override
    public void realmSet$departures(RealmList<com.norbenia.pttools.data.models.PBDeparture> value) {
        // While under construction, default values from the model's initialiser reach this setter;
        // they are dropped when defaults are disabled or the field is in the exclude list, for
        // example when JSON import will supply it.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("departures")) {
                return;
            }
            // An unmanaged list cannot be linked by key, so a new list is built where unmanaged
            // elements are replaced by their managed copies from copyToRealmOrUpdate.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.norbenia.pttools.data.models.PBDeparture> original = value;
                value = new RealmList<com.norbenia.pttools.data.models.PBDeparture>();
                for (com.norbenia.pttools.data.models.PBDeparture item : original) {
                    // Null items and items already in a Realm are kept as they are; only unmanaged
                    // items are copied into this Realm.
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        // Re-checks validity, because the construction path above may have skipped the earlier
        // check and this point is also reached directly outside construction.
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.departuresColKey);
        // For lists of equal lengths, we need to set each element directly
        if (value != null && value.size() == osList.size()) {
            // When sizes match, each slot is overwritten in place, so with 3 stored links and 3
            // new elements this does three setRow calls and no removal or insertion.
            int objectCount = value.size();
            for (int i = 0; i < objectCount; i++) {
                com.norbenia.pttools.data.models.PBDeparture linkedObject = value.get(i);
                // Each element must be a valid managed object of this Realm before its object key
                // is read; the cast to RealmObjectProxy below depends on it being managed.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Otherwise the list is emptied first; for example, 3 stored links and 2 new elements
            // give removeAll and then two addRow calls, while a null value just leaves the list
            // empty.
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objectCount = value.size();
            for (int i = 0; i < objectCount; i++) {
                com.norbenia.pttools.data.models.PBDeparture linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Same lazy, cached view as realmGet$departures, over the validations column.
     */
    @SuppressWarnings("cast")
    @Override
    public RealmList<com.norbenia.pttools.data.models.PBValidation> realmGet$validations() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (validationsRealmList != null) {
            return validationsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.validationsColKey);
            validationsRealmList = new RealmList<com.norbenia.pttools.data.models.PBValidation>(com.norbenia.pttools.data.models.PBValidation.class, osList, proxyState.getRealm$realm());
            return validationsRealmList;
        }
    }

    /**
     * Same replacement logic as realmSet$departures, applied to the validations column and its
     * "validations" exclude entry.
     */
    @Override
    public void realmSet$validations(RealmList<com.norbenia.pttools.data.models.PBValidation> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("validations")) {
                return;
            }
            // Unmanaged validation items are copied into the Realm so the list below can link them
            // by object key.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.norbenia.pttools.data.models.PBValidation> original = value;
                value = new RealmList<com.norbenia.pttools.data.models.PBValidation>();
                for (com.norbenia.pttools.data.models.PBValidation item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        // Equal sizes rewrite slots in place; unequal sizes or null clear the list and append the
        // new elements.
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.validationsColKey);
        // For lists of equal lengths, we need to set each element directly
        if (value != null && value.size() == osList.size()) {
            int objectCount = value.size();
            for (int i = 0; i < objectCount; i++) {
                com.norbenia.pttools.data.models.PBValidation linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objectCount = value.size();
            for (int i = 0; i < objectCount; i++) {
                com.norbenia.pttools.data.models.PBValidation linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Same lazy, cached view as realmGet$departures, over the events column.
     */
    @SuppressWarnings("cast")
    @Override
    public RealmList<com.norbenia.pttools.data.models.PBEventBoarding> realmGet$events() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (eventsRealmList != null) {
            return eventsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.eventsColKey);
            eventsRealmList = new RealmList<com.norbenia.pttools.data.models.PBEventBoarding>(com.norbenia.pttools.data.models.PBEventBoarding.class, osList, proxyState.getRealm$realm());
            return eventsRealmList;
        }
    }

    /**
     * Same replacement logic as realmSet$departures, applied to the events column and its "events"
     * exclude entry.
     */
    @Override
    public void realmSet$events(RealmList<com.norbenia.pttools.data.models.PBEventBoarding> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("events")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.norbenia.pttools.data.models.PBEventBoarding> original = value;
                value = new RealmList<com.norbenia.pttools.data.models.PBEventBoarding>();
                for (com.norbenia.pttools.data.models.PBEventBoarding item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        // Equal sizes rewrite slots in place; unequal sizes or null clear the list and append the
        // new elements.
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.eventsColKey);
        // For lists of equal lengths, we need to set each element directly
        if (value != null && value.size() == osList.size()) {
            int objectCount = value.size();
            for (int i = 0; i < objectCount; i++) {
                com.norbenia.pttools.data.models.PBEventBoarding linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objectCount = value.size();
            for (int i = 0; i < objectCount; i++) {
                com.norbenia.pttools.data.models.PBEventBoarding linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Same lazy, cached view as realmGet$departures, over the checkStops column.
     */
    @SuppressWarnings("cast")
    @Override
    public RealmList<com.norbenia.pttools.data.models.PBStopCheck> realmGet$checkStops() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (checkStopsRealmList != null) {
            return checkStopsRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.checkStopsColKey);
            checkStopsRealmList = new RealmList<com.norbenia.pttools.data.models.PBStopCheck>(com.norbenia.pttools.data.models.PBStopCheck.class, osList, proxyState.getRealm$realm());
            return checkStopsRealmList;
        }
    }

    /**
     * Same replacement logic as realmSet$departures, applied to the checkStops column and its
     * "checkStops" exclude entry.
     */
    @Override
    public void realmSet$checkStops(RealmList<com.norbenia.pttools.data.models.PBStopCheck> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("checkStops")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.norbenia.pttools.data.models.PBStopCheck> original = value;
                value = new RealmList<com.norbenia.pttools.data.models.PBStopCheck>();
                for (com.norbenia.pttools.data.models.PBStopCheck item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealmOrUpdate(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        // Equal sizes rewrite slots in place; unequal sizes or null clear the list and append the
        // new elements.
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.checkStopsColKey);
        // For lists of equal lengths, we need to set each element directly
        if (value != null && value.size() == osList.size()) {
            int objectCount = value.size();
            for (int i = 0; i < objectCount; i++) {
                com.norbenia.pttools.data.models.PBStopCheck linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            osList.removeAll();
            if (value == null) {
                return;
            }
            int objectCount = value.size();
            for (int i = 0; i < objectCount; i++) {
                com.norbenia.pttools.data.models.PBStopCheck linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Describes the shape this class expects the stored table to have: four persisted list links,
     * each naming its target class. The count 4 passed to the builder matches the four
     * addPersistedLinkProperty calls, and all four are list-typed links with no plain value
     * columns.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ResponseSyncDeparture", false, 4, 0);
        builder.addPersistedLinkProperty("", "departures", RealmFieldType.LIST, "PBDeparture");
        builder.addPersistedLinkProperty("", "validations", RealmFieldType.LIST, "PBValidation");
        builder.addPersistedLinkProperty("", "events", RealmFieldType.LIST, "PBEventBoarding");
        builder.addPersistedLinkProperty("", "checkStops", RealmFieldType.LIST, "PBStopCheck");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves column keys against a concrete schema; the result is what realm$injectObjectContext
     * later receives through the object context.
     */
    public static ResponseSyncDepartureColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ResponseSyncDepartureColumnInfo(schemaInfo);
    }

    /**
     * Must agree with the name used in the schema and in ResponseSyncDepartureColumnInfo, since
     * lookups are made by this string.
     */
    public static String getSimpleClassName() {
        return "ResponseSyncDeparture";
    }

    /**
     * Creates a new managed object from a JSONObject and fills only the list properties present as
     * keys. The update flag is only forwarded to the child proxies that build each list element.
     */
    public static com.norbenia.pttools.data.models.ResponseSyncDeparture createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Every key present in the JSON is excluded from default values, so the setters skip the
        // initialiser's values for it and the JSON content is applied alone; for {"events":[...]}
        // the list holds just "events".
        final List<String> excludeFields = new ArrayList<String>(4);
        if (json.has("departures")) {
            excludeFields.add("departures");
        }
        if (json.has("validations")) {
            excludeFields.add("validations");
        }
        if (json.has("events")) {
            excludeFields.add("events");
        }
        if (json.has("checkStops")) {
            excludeFields.add("checkStops");
        }
        // Creates the row and its proxy with defaults accepted; the exclude list is consulted by
        // the setters during construction.
        com.norbenia.pttools.data.models.ResponseSyncDeparture obj = realm.createObjectInternal(com.norbenia.pttools.data.models.ResponseSyncDeparture.class, true, excludeFields);

        final com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxyInterface) obj;
        // A present key is handled in one of two ways: an explicit null empties the list through
        // the setter, while an array replaces the contents with one child object per element.
        if (json.has("departures")) {
            if (json.isNull("departures")) {
                objProxy.realmSet$departures(null);
            } else {
                // Clearing first means any default items that were not excluded are dropped, so
                // the list ends up equal to the JSON array; two array entries give exactly two
                // links.
                objProxy.realmGet$departures().clear();
                JSONArray array = json.getJSONArray("departures");
                for (int i = 0; i < array.length(); i++) {
                    // Each element must be a JSON object; a non-object entry makes getJSONObject
                    // throw JSONException and abort the import partway through.
                    com.norbenia.pttools.data.models.PBDeparture item = com_norbenia_pttools_data_models_PBDepartureRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$departures().add(item);
                }
            }
        }
        // Same handling as departures for the validations key, building PBValidation children.
        if (json.has("validations")) {
            if (json.isNull("validations")) {
                objProxy.realmSet$validations(null);
            } else {
                objProxy.realmGet$validations().clear();
                JSONArray array = json.getJSONArray("validations");
                for (int i = 0; i < array.length(); i++) {
                    com.norbenia.pttools.data.models.PBValidation item = com_norbenia_pttools_data_models_PBValidationRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$validations().add(item);
                }
            }
        }
        // Same handling as departures for the events key, building PBEventBoarding children.
        if (json.has("events")) {
            if (json.isNull("events")) {
                objProxy.realmSet$events(null);
            } else {
                objProxy.realmGet$events().clear();
                JSONArray array = json.getJSONArray("events");
                for (int i = 0; i < array.length(); i++) {
                    com.norbenia.pttools.data.models.PBEventBoarding item = com_norbenia_pttools_data_models_PBEventBoardingRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$events().add(item);
                }
            }
        }
        // Same handling as departures for the checkStops key, building PBStopCheck children.
        if (json.has("checkStops")) {
            if (json.isNull("checkStops")) {
                objProxy.realmSet$checkStops(null);
            } else {
                objProxy.realmGet$checkStops().clear();
                JSONArray array = json.getJSONArray("checkStops");
                for (int i = 0; i < array.length(); i++) {
                    com.norbenia.pttools.data.models.PBStopCheck item = com_norbenia_pttools_data_models_PBStopCheckRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$checkStops().add(item);
                }
            }
        }
        // Keys absent from the JSON keep whatever createObjectInternal left in the row.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into an unmanaged instance, then copies that instance
     * into the Realm; the reader must be positioned at the object's opening brace.
     */
    @SuppressWarnings("cast")
    public static com.norbenia.pttools.data.models.ResponseSyncDeparture createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        // Built unmanaged, so the setter calls below store plain lists on the model rather than
        // writing rows.
        final com.norbenia.pttools.data.models.ResponseSyncDeparture obj = new com.norbenia.pttools.data.models.ResponseSyncDeparture();
        final com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // Keys are matched exactly and case-sensitively; if a key repeats, the later
            // occurrence wins, because a fresh list replaces the earlier one.
            if (name.equals("departures")) {
                // A JSON null is consumed with skipValue so the reader stays in step, and the
                // property is set to null.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$departures(null);
                } else {
                    // A new empty list is installed before reading, so the elements append to it
                    // and not to any earlier value.
                    objProxy.realmSet$departures(new RealmList<com.norbenia.pttools.data.models.PBDeparture>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each child call consumes exactly one element object from the array,
                        // leaving the reader ready for hasNext to test the next one.
                        com.norbenia.pttools.data.models.PBDeparture item = com_norbenia_pttools_data_models_PBDepartureRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$departures().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("validations")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$validations(null);
                } else {
                    objProxy.realmSet$validations(new RealmList<com.norbenia.pttools.data.models.PBValidation>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.norbenia.pttools.data.models.PBValidation item = com_norbenia_pttools_data_models_PBValidationRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$validations().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("events")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$events(null);
                } else {
                    objProxy.realmSet$events(new RealmList<com.norbenia.pttools.data.models.PBEventBoarding>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.norbenia.pttools.data.models.PBEventBoarding item = com_norbenia_pttools_data_models_PBEventBoardingRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$events().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("checkStops")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$checkStops(null);
                } else {
                    objProxy.realmSet$checkStops(new RealmList<com.norbenia.pttools.data.models.PBStopCheck>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        com.norbenia.pttools.data.models.PBStopCheck item = com_norbenia_pttools_data_models_PBStopCheckRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$checkStops().add(item);
                    }
                    reader.endArray();
                }
            } else {
                // Unknown keys are skipped whole, nested content included, so extra server fields
                // do not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Only here does the assembled object enter the Realm; a parse error above throws before
        // anything is written for this object.
        return realm.copyToRealm(obj);
    }

    /**
     * Creates a proxy bound to an existing row, with defaults disabled and nothing excluded, so
     * the initialiser's values never overwrite stored data.
     */
    static com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are not accepted for the new proxy
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // Must happen before the constructor, because realm$injectObjectContext reads these values
        // during construction.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.ResponseSyncDeparture.class), false, Collections.<String>emptyList());
        com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxy obj = new com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxy();
        // Cleared right after construction so a later proxy creation on this thread cannot pick up
        // this row by mistake.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed equivalent of object in this Realm, reusing it or a cached copy when
     * possible and copying otherwise.
     */
    public static com.norbenia.pttools.data.models.ResponseSyncDeparture copyOrUpdate(Realm realm, ResponseSyncDepartureColumnInfo columnInfo, com.norbenia.pttools.data.models.ResponseSyncDeparture object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this block and are always copied, even when they come from the same
        // file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                // A live object from another thread cannot be used here; this throws
                // IllegalArgumentException instead of reading across threads.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // An object already managed by a Realm at the same path is returned as is; no copy
                // and no cache entry are made.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to their managed copies within one copy operation, so an
        // object reached twice yields one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.norbenia.pttools.data.models.ResponseSyncDeparture) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row for newObject and copies its four lists, recursing into the child proxies
     * for elements not yet copied.
     */
    public static com.norbenia.pttools.data.models.ResponseSyncDeparture copy(Realm realm, ResponseSyncDepartureColumnInfo columnInfo, com.norbenia.pttools.data.models.ResponseSyncDeparture newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.norbenia.pttools.data.models.ResponseSyncDeparture) cachedRealmObject;
        } else {
            final com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxyInterface) newObject;

            // The builder receives the import flags; its row is created before any list is filled,
            // which is what allows the early cache entry below.
            Table table = realm.getTable(com.norbenia.pttools.data.models.ResponseSyncDeparture.class);
            OsObjectBuilder builder = new OsObjectBuilder(table, flags);

            // Create the underlying object and cache it before setting any object/objectlist references
            // This will allow us to break any circular dependencies by using the object cache.
            Row row = builder.createNewObject();
            // Wrapping the row immediately gives a proxy whose list getters can be used to fill
            // the new row.
            com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxy realmObjectCopy = newProxyInstance(realm, row);
            cache.put(newObject, realmObjectCopy);

            // Finally add all fields that reference other Realm Objects, either directly or through a list
            RealmList<com.norbenia.pttools.data.models.PBDeparture> departuresList = realmObjectSource.realmGet$departures();
            // A null source list leaves the new row's list as created; a non-null list is copied
            // element by element.
            if (departuresList != null) {
                RealmList<com.norbenia.pttools.data.models.PBDeparture> departuresManagedCopy = realmObjectCopy.realmGet$departures();
                // Cleared first, so the copy holds exactly the source elements in source order.
                departuresManagedCopy.clear();
                for (int i = 0; i < departuresList.size(); i++) {
                    com.norbenia.pttools.data.models.PBDeparture departuresItem = departuresList.get(i);
                    // A cache hit reuses the copy made earlier in this operation, which also
                    // resolves cycles that lead back to an object still being copied.
                    com.norbenia.pttools.data.models.PBDeparture cacheDepartures = (com.norbenia.pttools.data.models.PBDeparture) cache.get(departuresItem);
                    if (cacheDepartures != null) {
                        departuresManagedCopy.add(cacheDepartures);
                    } else {
                        // Otherwise the child proxy decides whether to reuse or copy the element,
                        // with the same update flag, cache and flags.
                        departuresManagedCopy.add(com_norbenia_pttools_data_models_PBDepartureRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBDepartureRealmProxy.PBDepartureColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBDeparture.class), departuresItem, update, cache, flags));
                    }
                }
            }

            // Validations are copied the same way as departures, through the PBValidation proxy.
            RealmList<com.norbenia.pttools.data.models.PBValidation> validationsList = realmObjectSource.realmGet$validations();
            if (validationsList != null) {
                RealmList<com.norbenia.pttools.data.models.PBValidation> validationsManagedCopy = realmObjectCopy.realmGet$validations();
                validationsManagedCopy.clear();
                for (int i = 0; i < validationsList.size(); i++) {
                    com.norbenia.pttools.data.models.PBValidation validationsItem = validationsList.get(i);
                    com.norbenia.pttools.data.models.PBValidation cacheValidations = (com.norbenia.pttools.data.models.PBValidation) cache.get(validationsItem);
                    if (cacheValidations != null) {
                        validationsManagedCopy.add(cacheValidations);
                    } else {
                        validationsManagedCopy.add(com_norbenia_pttools_data_models_PBValidationRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBValidationRealmProxy.PBValidationColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBValidation.class), validationsItem, update, cache, flags));
                    }
                }
            }

            // Events are copied the same way as departures, through the PBEventBoarding proxy.
            RealmList<com.norbenia.pttools.data.models.PBEventBoarding> eventsList = realmObjectSource.realmGet$events();
            if (eventsList != null) {
                RealmList<com.norbenia.pttools.data.models.PBEventBoarding> eventsManagedCopy = realmObjectCopy.realmGet$events();
                eventsManagedCopy.clear();
                for (int i = 0; i < eventsList.size(); i++) {
                    com.norbenia.pttools.data.models.PBEventBoarding eventsItem = eventsList.get(i);
                    com.norbenia.pttools.data.models.PBEventBoarding cacheEvents = (com.norbenia.pttools.data.models.PBEventBoarding) cache.get(eventsItem);
                    if (cacheEvents != null) {
                        eventsManagedCopy.add(cacheEvents);
                    } else {
                        eventsManagedCopy.add(com_norbenia_pttools_data_models_PBEventBoardingRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBEventBoardingRealmProxy.PBEventBoardingColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBEventBoarding.class), eventsItem, update, cache, flags));
                    }
                }
            }

            // Check stops are copied the same way as departures, through the PBStopCheck proxy.
            RealmList<com.norbenia.pttools.data.models.PBStopCheck> checkStopsList = realmObjectSource.realmGet$checkStops();
            if (checkStopsList != null) {
                RealmList<com.norbenia.pttools.data.models.PBStopCheck> checkStopsManagedCopy = realmObjectCopy.realmGet$checkStops();
                checkStopsManagedCopy.clear();
                for (int i = 0; i < checkStopsList.size(); i++) {
                    com.norbenia.pttools.data.models.PBStopCheck checkStopsItem = checkStopsList.get(i);
                    com.norbenia.pttools.data.models.PBStopCheck cacheCheckStops = (com.norbenia.pttools.data.models.PBStopCheck) cache.get(checkStopsItem);
                    if (cacheCheckStops != null) {
                        checkStopsManagedCopy.add(cacheCheckStops);
                    } else {
                        checkStopsManagedCopy.add(com_norbenia_pttools_data_models_PBStopCheckRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBStopCheckRealmProxy.PBStopCheckColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBStopCheck.class), checkStopsItem, update, cache, flags));
                    }
                }
            }

            return realmObjectCopy;
        }
    }

    /**
     * Writes one object into a new row without creating a proxy and returns the row's object key;
     * the cache maps already-written objects to their keys.
     */
    public static long insert(Realm realm, com.norbenia.pttools.data.models.ResponseSyncDeparture object, Map<RealmModel, Long> cache) {
        // A non-frozen object already managed by a Realm at the same path is not written again;
        // its existing key is returned.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.norbenia.pttools.data.models.ResponseSyncDeparture.class);
        table.getNativePtr();
        ResponseSyncDepartureColumnInfo columnInfo = (ResponseSyncDepartureColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.ResponseSyncDeparture.class);
        // A new row is created on every call that passes the check above; the key is cached before
        // the lists so a child that links back to this object finds it.
        long key = OsObject.createRow(table);
        cache.put(object, key);

        RealmList<com.norbenia.pttools.data.models.PBDeparture> departuresList = ((com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxyInterface) object).realmGet$departures();
        // Null lists are skipped; each element is appended by key in source order.
        if (departuresList != null) {
            OsList departuresOsList = new OsList(table.getUncheckedRow(key), columnInfo.departuresColKey);
            for (com.norbenia.pttools.data.models.PBDeparture departuresItem : departuresList) {
                // If an element was already written in this operation, its cached key is reused,
                // so two lists sharing one PBDeparture link to a single row.
                Long cacheItemIndexdepartures = cache.get(departuresItem);
                if (cacheItemIndexdepartures == null) {
                    // Otherwise the child proxy writes it and returns the new key, recording it in
                    // the same cache.
                    cacheItemIndexdepartures = com_norbenia_pttools_data_models_PBDepartureRealmProxy.insert(realm, departuresItem, cache);
                }
                departuresOsList.addRow(cacheItemIndexdepartures);
            }
        }

        RealmList<com.norbenia.pttools.data.models.PBValidation> validationsList = ((com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxyInterface) object).realmGet$validations();
        if (validationsList != null) {
            OsList validationsOsList = new OsList(table.getUncheckedRow(key), columnInfo.validationsColKey);
            for (com.norbenia.pttools.data.models.PBValidation validationsItem : validationsList) {
                Long cacheItemIndexvalidations = cache.get(validationsItem);
                if (cacheItemIndexvalidations == null) {
                    cacheItemIndexvalidations = com_norbenia_pttools_data_models_PBValidationRealmProxy.insert(realm, validationsItem, cache);
                }
                validationsOsList.addRow(cacheItemIndexvalidations);
            }
        }

        RealmList<com.norbenia.pttools.data.models.PBEventBoarding> eventsList = ((com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxyInterface) object).realmGet$events();
        if (eventsList != null) {
            OsList eventsOsList = new OsList(table.getUncheckedRow(key), columnInfo.eventsColKey);
            for (com.norbenia.pttools.data.models.PBEventBoarding eventsItem : eventsList) {
                Long cacheItemIndexevents = cache.get(eventsItem);
                if (cacheItemIndexevents == null) {
                    cacheItemIndexevents = com_norbenia_pttools_data_models_PBEventBoardingRealmProxy.insert(realm, eventsItem, cache);
                }
                eventsOsList.addRow(cacheItemIndexevents);
            }
        }

        RealmList<com.norbenia.pttools.data.models.PBStopCheck> checkStopsList = ((com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxyInterface) object).realmGet$checkStops();
        if (checkStopsList != null) {
            OsList checkStopsOsList = new OsList(table.getUncheckedRow(key), columnInfo.checkStopsColKey);
            for (com.norbenia.pttools.data.models.PBStopCheck checkStopsItem : checkStopsList) {
                Long cacheItemIndexcheckStops = cache.get(checkStopsItem);
                if (cacheItemIndexcheckStops == null) {
                    cacheItemIndexcheckStops = com_norbenia_pttools_data_models_PBStopCheckRealmProxy.insert(realm, checkStopsItem, cache);
                }
                checkStopsOsList.addRow(cacheItemIndexcheckStops);
            }
        }
        return key;
    }

    /**
     * Bulk form of insert: writes every object from the iterator, sharing one cache and one
     * column-info lookup across the whole batch.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.norbenia.pttools.data.models.ResponseSyncDeparture.class);
        table.getNativePtr();
        ResponseSyncDepartureColumnInfo columnInfo = (ResponseSyncDepartureColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.ResponseSyncDeparture.class);
        com.norbenia.pttools.data.models.ResponseSyncDeparture object = null;
        while (objects.hasNext()) {
            object = (com.norbenia.pttools.data.models.ResponseSyncDeparture) objects.next();
            // Objects already in the cache are skipped, so an iterator yielding a, a, b writes two
            // rows, mapping a to one key and b to another.
            if(cache.containsKey(object)) {
                continue;
            }
            // A non-frozen object already in this Realm is not written; its key is recorded so
            // later links to it resolve.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
                if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            // From here on the steps match the single-object insert, with the cache entry made
            // before the lists are filled.
            long key = OsObject.createRow(table);
            cache.put(object, key);

            RealmList<com.norbenia.pttools.data.models.PBDeparture> departuresList = ((com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxyInterface) object).realmGet$departures();
            if (departuresList != null) {
                OsList departuresOsList = new OsList(table.getUncheckedRow(key), columnInfo.departuresColKey);
                for (com.norbenia.pttools.data.models.PBDeparture departuresItem : departuresList) {
                    Long cacheItemIndexdepartures = cache.get(departuresItem);
                    if (cacheItemIndexdepartures == null) {
                        cacheItemIndexdepartures = com_norbenia_pttools_data_models_PBDepartureRealmProxy.insert(realm, departuresItem, cache);
                    }
                    departuresOsList.addRow(cacheItemIndexdepartures);
                }
            }

            RealmList<com.norbenia.pttools.data.models.PBValidation> validationsList = ((com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxyInterface) object).realmGet$validations();
            if (validationsList != null) {
                OsList validationsOsList = new OsList(table.getUncheckedRow(key), columnInfo.validationsColKey);
                for (com.norbenia.pttools.data.models.PBValidation validationsItem : validationsList) {
                    Long cacheItemIndexvalidations = cache.get(validationsItem);
                    if (cacheItemIndexvalidations == null) {
                        cacheItemIndexvalidations = com_norbenia_pttools_data_models_PBValidationRealmProxy.insert(realm, validationsItem, cache);
                    }
                    validationsOsList.addRow(cacheItemIndexvalidations);
                }
            }

            RealmList<com.norbenia.pttools.data.models.PBEventBoarding> eventsList = ((com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxyInterface) object).realmGet$events();
            if (eventsList != null) {
                OsList eventsOsList = new OsList(table.getUncheckedRow(key), columnInfo.eventsColKey);
                for (com.norbenia.pttools.data.models.PBEventBoarding eventsItem : eventsList) {
                    Long cacheItemIndexevents = cache.get(eventsItem);
                    if (cacheItemIndexevents == null) {
                        cacheItemIndexevents = com_norbenia_pttools_data_models_PBEventBoardingRealmProxy.insert(realm, eventsItem, cache);
                    }
                    eventsOsList.addRow(cacheItemIndexevents);
                }
            }

            RealmList<com.norbenia.pttools.data.models.PBStopCheck> checkStopsList = ((com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxyInterface) object).realmGet$checkStops();
            if (checkStopsList != null) {
                OsList checkStopsOsList = new OsList(table.getUncheckedRow(key), columnInfo.checkStopsColKey);
                for (com.norbenia.pttools.data.models.PBStopCheck checkStopsItem : checkStopsList) {
                    Long cacheItemIndexcheckStops = cache.get(checkStopsItem);
                    if (cacheItemIndexcheckStops == null) {
                        cacheItemIndexcheckStops = com_norbenia_pttools_data_models_PBStopCheckRealmProxy.insert(realm, checkStopsItem, cache);
                    }
                    checkStopsOsList.addRow(cacheItemIndexcheckStops);
                }
            }
        }
    }

    /**
     * Like insert, except that children go through insertOrUpdate and each list is rewritten in
     * place or cleared and refilled.
     */
    public static long insertOrUpdate(Realm realm, com.norbenia.pttools.data.models.ResponseSyncDeparture object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.norbenia.pttools.data.models.ResponseSyncDeparture.class);
        table.getNativePtr();
        ResponseSyncDepartureColumnInfo columnInfo = (ResponseSyncDepartureColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.ResponseSyncDeparture.class);
        long key = OsObject.createRow(table);
        cache.put(object, key);

        // The native list is opened before the source list is read, so even a null source list
        // reaches the clearing branch below.
        OsList departuresOsList = new OsList(table.getUncheckedRow(key), columnInfo.departuresColKey);
        RealmList<com.norbenia.pttools.data.models.PBDeparture> departuresList = ((com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxyInterface) object).realmGet$departures();
        // The sizes compared are those of the source list and of the list on the row just created,
        // in this call, by createRow; matching sizes overwrite slots by index.
        if (departuresList != null && departuresList.size() == departuresOsList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = departuresList.size();
            for (int i = 0; i < objects; i++) {
                com.norbenia.pttools.data.models.PBDeparture departuresItem = departuresList.get(i);
                Long cacheItemIndexdepartures = cache.get(departuresItem);
                if (cacheItemIndexdepartures == null) {
                    cacheItemIndexdepartures = com_norbenia_pttools_data_models_PBDepartureRealmProxy.insertOrUpdate(realm, departuresItem, cache);
                }
                departuresOsList.setRow(i, cacheItemIndexdepartures);
            }
        } else {
            // On a size mismatch or a null source, the row's list is emptied and the source
            // elements, if any, are appended in order.
            departuresOsList.removeAll();
            if (departuresList != null) {
                for (com.norbenia.pttools.data.models.PBDeparture departuresItem : departuresList) {
                    Long cacheItemIndexdepartures = cache.get(departuresItem);
                    if (cacheItemIndexdepartures == null) {
                        cacheItemIndexdepartures = com_norbenia_pttools_data_models_PBDepartureRealmProxy.insertOrUpdate(realm, departuresItem, cache);
                    }
                    departuresOsList.addRow(cacheItemIndexdepartures);
                }
            }
        }

        // The validations list follows the same compare, overwrite or refill steps, through the
        // PBValidation proxy.
        OsList validationsOsList = new OsList(table.getUncheckedRow(key), columnInfo.validationsColKey);
        RealmList<com.norbenia.pttools.data.models.PBValidation> validationsList = ((com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxyInterface) object).realmGet$validations();
        if (validationsList != null && validationsList.size() == validationsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = validationsList.size();
            for (int i = 0; i < objects; i++) {
                com.norbenia.pttools.data.models.PBValidation validationsItem = validationsList.get(i);
                Long cacheItemIndexvalidations = cache.get(validationsItem);
                if (cacheItemIndexvalidations == null) {
                    cacheItemIndexvalidations = com_norbenia_pttools_data_models_PBValidationRealmProxy.insertOrUpdate(realm, validationsItem, cache);
                }
                validationsOsList.setRow(i, cacheItemIndexvalidations);
            }
        } else {
            validationsOsList.removeAll();
            if (validationsList != null) {
                for (com.norbenia.pttools.data.models.PBValidation validationsItem : validationsList) {
                    Long cacheItemIndexvalidations = cache.get(validationsItem);
                    if (cacheItemIndexvalidations == null) {
                        cacheItemIndexvalidations = com_norbenia_pttools_data_models_PBValidationRealmProxy.insertOrUpdate(realm, validationsItem, cache);
                    }
                    validationsOsList.addRow(cacheItemIndexvalidations);
                }
            }
        }

        // The events list follows the same compare, overwrite or refill steps, through the
        // PBEventBoarding proxy.
        OsList eventsOsList = new OsList(table.getUncheckedRow(key), columnInfo.eventsColKey);
        RealmList<com.norbenia.pttools.data.models.PBEventBoarding> eventsList = ((com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxyInterface) object).realmGet$events();
        if (eventsList != null && eventsList.size() == eventsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = eventsList.size();
            for (int i = 0; i < objects; i++) {
                com.norbenia.pttools.data.models.PBEventBoarding eventsItem = eventsList.get(i);
                Long cacheItemIndexevents = cache.get(eventsItem);
                if (cacheItemIndexevents == null) {
                    cacheItemIndexevents = com_norbenia_pttools_data_models_PBEventBoardingRealmProxy.insertOrUpdate(realm, eventsItem, cache);
                }
                eventsOsList.setRow(i, cacheItemIndexevents);
            }
        } else {
            eventsOsList.removeAll();
            if (eventsList != null) {
                for (com.norbenia.pttools.data.models.PBEventBoarding eventsItem : eventsList) {
                    Long cacheItemIndexevents = cache.get(eventsItem);
                    if (cacheItemIndexevents == null) {
                        cacheItemIndexevents = com_norbenia_pttools_data_models_PBEventBoardingRealmProxy.insertOrUpdate(realm, eventsItem, cache);
                    }
                    eventsOsList.addRow(cacheItemIndexevents);
                }
            }
        }

        // The checkStops list follows the same compare, overwrite or refill steps, through the
        // PBStopCheck proxy.
        OsList checkStopsOsList = new OsList(table.getUncheckedRow(key), columnInfo.checkStopsColKey);
        RealmList<com.norbenia.pttools.data.models.PBStopCheck> checkStopsList = ((com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxyInterface) object).realmGet$checkStops();
        if (checkStopsList != null && checkStopsList.size() == checkStopsOsList.size()) {
            // For lists of equal lengths, we need to set each element directly
            int objects = checkStopsList.size();
            for (int i = 0; i < objects; i++) {
                com.norbenia.pttools.data.models.PBStopCheck checkStopsItem = checkStopsList.get(i);
                Long cacheItemIndexcheckStops = cache.get(checkStopsItem);
                if (cacheItemIndexcheckStops == null) {
                    cacheItemIndexcheckStops = com_norbenia_pttools_data_models_PBStopCheckRealmProxy.insertOrUpdate(realm, checkStopsItem, cache);
                }
                checkStopsOsList.setRow(i, cacheItemIndexcheckStops);
            }
        } else {
            checkStopsOsList.removeAll();
            if (checkStopsList != null) {
                for (com.norbenia.pttools.data.models.PBStopCheck checkStopsItem : checkStopsList) {
                    Long cacheItemIndexcheckStops = cache.get(checkStopsItem);
                    if (cacheItemIndexcheckStops == null) {
                        cacheItemIndexcheckStops = com_norbenia_pttools_data_models_PBStopCheckRealmProxy.insertOrUpdate(realm, checkStopsItem, cache);
                    }
                    checkStopsOsList.addRow(cacheItemIndexcheckStops);
                }
            }
        }
        return key;
    }

    /**
     * Bulk form of insertOrUpdate, skipping duplicates and same-Realm objects exactly as the bulk
     * insert does.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(com.norbenia.pttools.data.models.ResponseSyncDeparture.class);
        table.getNativePtr();
        ResponseSyncDepartureColumnInfo columnInfo = (ResponseSyncDepartureColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.ResponseSyncDeparture.class);
        com.norbenia.pttools.data.models.ResponseSyncDeparture object = null;
        while (objects.hasNext()) {
            object = (com.norbenia.pttools.data.models.ResponseSyncDeparture) objects.next();
            // A repeated object in the iterator is written only once, on its first appearance.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
                if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long key = OsObject.createRow(table);
            cache.put(object, key);

            // Each list is opened on the newly created row and synced with the compare, overwrite
            // or refill steps used by the single-object form.
            OsList departuresOsList = new OsList(table.getUncheckedRow(key), columnInfo.departuresColKey);
            RealmList<com.norbenia.pttools.data.models.PBDeparture> departuresList = ((com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxyInterface) object).realmGet$departures();
            if (departuresList != null && departuresList.size() == departuresOsList.size()) {
                // For lists of equal lengths, we need to set each element directly
                int objectsSize = departuresList.size();
                for (int i = 0; i < objectsSize; i++) {
                    com.norbenia.pttools.data.models.PBDeparture departuresItem = departuresList.get(i);
                    Long cacheItemIndexdepartures = cache.get(departuresItem);
                    if (cacheItemIndexdepartures == null) {
                        cacheItemIndexdepartures = com_norbenia_pttools_data_models_PBDepartureRealmProxy.insertOrUpdate(realm, departuresItem, cache);
                    }
                    departuresOsList.setRow(i, cacheItemIndexdepartures);
                }
            } else {
                departuresOsList.removeAll();
                if (departuresList != null) {
                    for (com.norbenia.pttools.data.models.PBDeparture departuresItem : departuresList) {
                        Long cacheItemIndexdepartures = cache.get(departuresItem);
                        if (cacheItemIndexdepartures == null) {
                            cacheItemIndexdepartures = com_norbenia_pttools_data_models_PBDepartureRealmProxy.insertOrUpdate(realm, departuresItem, cache);
                        }
                        departuresOsList.addRow(cacheItemIndexdepartures);
                    }
                }
            }

            OsList validationsOsList = new OsList(table.getUncheckedRow(key), columnInfo.validationsColKey);
            RealmList<com.norbenia.pttools.data.models.PBValidation> validationsList = ((com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxyInterface) object).realmGet$validations();
            if (validationsList != null && validationsList.size() == validationsOsList.size()) {
                // For lists of equal lengths, we need to set each element directly
                int objectsSize = validationsList.size();
                for (int i = 0; i < objectsSize; i++) {
                    com.norbenia.pttools.data.models.PBValidation validationsItem = validationsList.get(i);
                    Long cacheItemIndexvalidations = cache.get(validationsItem);
                    if (cacheItemIndexvalidations == null) {
                        cacheItemIndexvalidations = com_norbenia_pttools_data_models_PBValidationRealmProxy.insertOrUpdate(realm, validationsItem, cache);
                    }
                    validationsOsList.setRow(i, cacheItemIndexvalidations);
                }
            } else {
                validationsOsList.removeAll();
                if (validationsList != null) {
                    for (com.norbenia.pttools.data.models.PBValidation validationsItem : validationsList) {
                        Long cacheItemIndexvalidations = cache.get(validationsItem);
                        if (cacheItemIndexvalidations == null) {
                            cacheItemIndexvalidations = com_norbenia_pttools_data_models_PBValidationRealmProxy.insertOrUpdate(realm, validationsItem, cache);
                        }
                        validationsOsList.addRow(cacheItemIndexvalidations);
                    }
                }
            }

            OsList eventsOsList = new OsList(table.getUncheckedRow(key), columnInfo.eventsColKey);
            RealmList<com.norbenia.pttools.data.models.PBEventBoarding> eventsList = ((com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxyInterface) object).realmGet$events();
            if (eventsList != null && eventsList.size() == eventsOsList.size()) {
                // For lists of equal lengths, we need to set each element directly
                int objectsSize = eventsList.size();
                for (int i = 0; i < objectsSize; i++) {
                    com.norbenia.pttools.data.models.PBEventBoarding eventsItem = eventsList.get(i);
                    Long cacheItemIndexevents = cache.get(eventsItem);
                    if (cacheItemIndexevents == null) {
                        cacheItemIndexevents = com_norbenia_pttools_data_models_PBEventBoardingRealmProxy.insertOrUpdate(realm, eventsItem, cache);
                    }
                    eventsOsList.setRow(i, cacheItemIndexevents);
                }
            } else {
                eventsOsList.removeAll();
                if (eventsList != null) {
                    for (com.norbenia.pttools.data.models.PBEventBoarding eventsItem : eventsList) {
                        Long cacheItemIndexevents = cache.get(eventsItem);
                        if (cacheItemIndexevents == null) {
                            cacheItemIndexevents = com_norbenia_pttools_data_models_PBEventBoardingRealmProxy.insertOrUpdate(realm, eventsItem, cache);
                        }
                        eventsOsList.addRow(cacheItemIndexevents);
                    }
                }
            }

            OsList checkStopsOsList = new OsList(table.getUncheckedRow(key), columnInfo.checkStopsColKey);
            RealmList<com.norbenia.pttools.data.models.PBStopCheck> checkStopsList = ((com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxyInterface) object).realmGet$checkStops();
            if (checkStopsList != null && checkStopsList.size() == checkStopsOsList.size()) {
                // For lists of equal lengths, we need to set each element directly
                int objectsSize = checkStopsList.size();
                for (int i = 0; i < objectsSize; i++) {
                    com.norbenia.pttools.data.models.PBStopCheck checkStopsItem = checkStopsList.get(i);
                    Long cacheItemIndexcheckStops = cache.get(checkStopsItem);
                    if (cacheItemIndexcheckStops == null) {
                        cacheItemIndexcheckStops = com_norbenia_pttools_data_models_PBStopCheckRealmProxy.insertOrUpdate(realm, checkStopsItem, cache);
                    }
                    checkStopsOsList.setRow(i, cacheItemIndexcheckStops);
                }
            } else {
                checkStopsOsList.removeAll();
                if (checkStopsList != null) {
                    for (com.norbenia.pttools.data.models.PBStopCheck checkStopsItem : checkStopsList) {
                        Long cacheItemIndexcheckStops = cache.get(checkStopsItem);
                        if (cacheItemIndexcheckStops == null) {
                            cacheItemIndexcheckStops = com_norbenia_pttools_data_models_PBStopCheckRealmProxy.insertOrUpdate(realm, checkStopsItem, cache);
                        }
                        checkStopsOsList.addRow(cacheItemIndexcheckStops);
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object, following links up to maxDepth levels below
     * the starting depth; the cache maps each managed object to its copy and the shallowest depth
     * at which it was seen.
     */
    public static com.norbenia.pttools.data.models.ResponseSyncDeparture createDetachedCopy(com.norbenia.pttools.data.models.ResponseSyncDeparture realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Past the limit, or for a null input, the result is null; a list element copied at
        // maxDepth + 1 therefore becomes a null entry.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.norbenia.pttools.data.models.ResponseSyncDeparture unmanagedObject;
        // The first visit creates the copy and caches it before the lists are copied, so cycles
        // end at the cache lookup.
        if (cachedObject == null) {
            unmanagedObject = new com.norbenia.pttools.data.models.ResponseSyncDeparture();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // An object reached again at the same depth or deeper reuses its copy: first seen
                // at depth 1, it is not rebuilt when reached again at depth 3.
                return (com.norbenia.pttools.data.models.ResponseSyncDeparture) cachedObject.object;
            }
            // Reached at a shallower depth than before, the same instance is refilled, so it gains
            // the deeper levels it missed earlier.
            unmanagedObject = (com.norbenia.pttools.data.models.ResponseSyncDeparture) cachedObject.object;
            // Reset min depth. If a leaf object is encountered again we need to update everything
            // that was encountered along the path to the leaf as well.
            cachedObject.minDepth = currentDepth;
        }
        com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxyInterface) unmanagedObject;
        com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of departures
        if (currentDepth == maxDepth) {
            // At exactly maxDepth the lists are not followed and are set to null; with maxDepth 0,
            // the root is returned with all four lists null.
            unmanagedCopy.realmSet$departures(null);
        } else {
            // Below the limit, a new unmanaged list is attached first and then filled, so that
            // cache hits made while filling it point back to a complete object.
            RealmList<com.norbenia.pttools.data.models.PBDeparture> managedlistdepartures = realmSource.realmGet$departures();
            RealmList<com.norbenia.pttools.data.models.PBDeparture> unmanagedlistdepartures = new RealmList<com.norbenia.pttools.data.models.PBDeparture>();
            unmanagedCopy.realmSet$departures(unmanagedlistdepartures);
            // Children are copied one level deeper; with maxDepth 2 and a root at 0, departures
            // are built at depth 1 and their own links at depth 2.
            int nextDepth = currentDepth + 1;
            int size = managedlistdepartures.size();
            for (int i = 0; i < size; i++) {
                com.norbenia.pttools.data.models.PBDeparture item = com_norbenia_pttools_data_models_PBDepartureRealmProxy.createDetachedCopy(managedlistdepartures.get(i), nextDepth, maxDepth, cache);
                unmanagedlistdepartures.add(item);
            }
        }

        // Deep copy of validations
        if (currentDepth == maxDepth) {
            // The validations list follows the same depth rule as departures.
            unmanagedCopy.realmSet$validations(null);
        } else {
            RealmList<com.norbenia.pttools.data.models.PBValidation> managedlistvalidations = realmSource.realmGet$validations();
            RealmList<com.norbenia.pttools.data.models.PBValidation> unmanagedlistvalidations = new RealmList<com.norbenia.pttools.data.models.PBValidation>();
            unmanagedCopy.realmSet$validations(unmanagedlistvalidations);
            int nextDepth = currentDepth + 1;
            int size = managedlistvalidations.size();
            for (int i = 0; i < size; i++) {
                com.norbenia.pttools.data.models.PBValidation item = com_norbenia_pttools_data_models_PBValidationRealmProxy.createDetachedCopy(managedlistvalidations.get(i), nextDepth, maxDepth, cache);
                unmanagedlistvalidations.add(item);
            }
        }

        // Deep copy of events
        if (currentDepth == maxDepth) {
            // The events list follows the same depth rule as departures.
            unmanagedCopy.realmSet$events(null);
        } else {
            RealmList<com.norbenia.pttools.data.models.PBEventBoarding> managedlistevents = realmSource.realmGet$events();
            RealmList<com.norbenia.pttools.data.models.PBEventBoarding> unmanagedlistevents = new RealmList<com.norbenia.pttools.data.models.PBEventBoarding>();
            unmanagedCopy.realmSet$events(unmanagedlistevents);
            int nextDepth = currentDepth + 1;
            int size = managedlistevents.size();
            for (int i = 0; i < size; i++) {
                com.norbenia.pttools.data.models.PBEventBoarding item = com_norbenia_pttools_data_models_PBEventBoardingRealmProxy.createDetachedCopy(managedlistevents.get(i), nextDepth, maxDepth, cache);
                unmanagedlistevents.add(item);
            }
        }

        // Deep copy of checkStops
        if (currentDepth == maxDepth) {
            // The checkStops list follows the same depth rule as departures.
            unmanagedCopy.realmSet$checkStops(null);
        } else {
            RealmList<com.norbenia.pttools.data.models.PBStopCheck> managedlistcheckStops = realmSource.realmGet$checkStops();
            RealmList<com.norbenia.pttools.data.models.PBStopCheck> unmanagedlistcheckStops = new RealmList<com.norbenia.pttools.data.models.PBStopCheck>();
            unmanagedCopy.realmSet$checkStops(unmanagedlistcheckStops);
            int nextDepth = currentDepth + 1;
            int size = managedlistcheckStops.size();
            for (int i = 0; i < size; i++) {
                com.norbenia.pttools.data.models.PBStopCheck item = com_norbenia_pttools_data_models_PBStopCheckRealmProxy.createDetachedCopy(managedlistcheckStops.get(i), nextDepth, maxDepth, cache);
                unmanagedlistcheckStops.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Summarises the proxy by list sizes only, for example ResponseSyncDeparture =
     * proxy[{departures:RealmList<PBDeparture>[2]},{validations:RealmList<PBValidation>[0]},...],
     * without reading the elements.
     */
    @Override
    public String toString() {
        // A deleted object or a closed Realm yields this fixed text instead of throwing from the
        // getters below.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ResponseSyncDeparture = proxy[");
        stringBuilder.append("{departures:");
        stringBuilder.append("RealmList<PBDeparture>[").append(realmGet$departures().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{validations:");
        stringBuilder.append("RealmList<PBValidation>[").append(realmGet$validations().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{events:");
        stringBuilder.append("RealmList<PBEventBoarding>[").append(realmGet$events().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{checkStops:");
        stringBuilder.append("RealmList<PBStopCheck>[").append(realmGet$checkStops().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Lets the Realm runtime and other proxies reach this object's Realm and row; it is null until
     * realm$injectObjectContext has run.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the identity of the row (Realm path, table name and object key), not the list
     * contents, so two proxies of the same row hash alike.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        // The usual 17 and 31 mixing; a null path or table name adds 0 at that step.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int, so key 5 gives 5, while key 4294967297 (2^32 + 1)
        // gives 0x100000000, which truncates to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only if they point to the same row in the same file, at the same
     * frozen state and the same version.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact same proxy class, so an unmanaged ResponseSyncDeparture never equals
        // a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxy aResponseSyncDeparture = (com_norbenia_pttools_data_models_ResponseSyncDepartureRealmProxy)o;

        BaseRealm otherRealm = proxyState.getRealm$realm();
        BaseRealm thisRealm = aResponseSyncDeparture.proxyState.getRealm$realm();
        String path = otherRealm.getPath();
        String otherPath = thisRealm.getPath();
        // The paths are compared null-safely, so two null paths count as equal here.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        // A frozen and a live view of one row are not equal.
        if (otherRealm.isFrozen() != thisRealm.isFrozen()) return false;
        // Proxies from different versions of the data are unequal even if they point to the same
        // row.
        if (!otherRealm.sharedRealm.getVersionID().equals(thisRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aResponseSyncDeparture.proxyState.getRow$realm().getTable().getName();
        // The table name is checked before the key, since object keys are only unique within one
        // table.
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aResponseSyncDeparture.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

    /**
     * Exposes the stored class name as a compile-time constant; it matches getSimpleClassName and
     * the schema name used above.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ResponseSyncDeparture";
    }

}
