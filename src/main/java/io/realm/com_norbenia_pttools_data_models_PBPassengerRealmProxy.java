/*
 * Backs a PBPassenger with one row of a Realm table, so that reading and writing its four fields
 * go straight to the database through the column keys held in PBPassengerColumnInfo. The four
 * fields are the string key id, a list of links to PBSocialServicesPassengerList, a single link to
 * ARUserCommunity and a required string name. A proxy takes its realm, row and column keys from
 * the thread's BaseRealm object context in realm$injectObjectContext, so every static path here
 * that builds a proxy fills that context first and clears it afterwards. The static methods bring
 * data in from JSON objects or streams, from copying or updating unmanaged objects, and from fast
 * row inserts keyed on id, while createDetachedCopy copies data back out to unmanaged objects down
 * to a depth limit. Each of these passes one cache map to the matching methods of the linked
 * types, so an object reached twice, or through a cycle, maps to a single row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.norbenia.pttools.data.models.ARUserCommunity;
import com.norbenia.pttools.data.models.PBPassenger;
import com.norbenia.pttools.data.models.PBSocialServicesPassengerList;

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
 * A managed view of one PBPassenger row. Each realmGet$/realmSet$ override reads or writes the row
 * held in proxyState instead of a Java field, and checks that the owning realm is still valid
 * before it touches the row.
 */
public class com_norbenia_pttools_data_models_PBPassengerRealmProxy extends PBPassenger
        implements RealmObjectProxy, com_norbenia_pttools_data_models_PBPassengerRealmProxyInterface {

    /**
     * Holds the column key of each of the four PBPassenger columns, looked up once by name from
     * the schema. Every getter, setter and static writer in this class indexes the row through
     * these keys.
     */
    static final class PBPassengerColumnInfo extends ColumnInfo {
        long idColKey;
        long socialServicesColKey;
        long communitiesColKey;
        long nameColKey;

        PBPassengerColumnInfo(OsSchemaInfo schemaInfo) {
            // Sized for four columns, one for each addColumnDetails call below.
            super(4);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PBPassenger");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.socialServicesColKey = addColumnDetails("socialServices", "socialServices", objectSchemaInfo);
            this.communitiesColKey = addColumnDetails("communities", "communities", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
        }

        PBPassengerColumnInfo(ColumnInfo src, boolean mutable) {
            // Used by copy(boolean): the base constructor receives the mutability flag, and
            // copy(src, this) then carries the four keys across.
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PBPassengerColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both arguments must be PBPassengerColumnInfo instances, or these casts throw
            // ClassCastException.
            final PBPassengerColumnInfo src = (PBPassengerColumnInfo) rawSrc;
            final PBPassengerColumnInfo dst = (PBPassengerColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.socialServicesColKey = src.socialServicesColKey;
            dst.communitiesColKey = src.communitiesColKey;
            dst.nameColKey = src.nameColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and handed out unchanged by getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned only in realm$injectObjectContext, from the column info the caller placed in the
     * thread's object context.
     */
    private PBPassengerColumnInfo columnInfo;
    /**
     * realm$injectObjectContext treats null here as the sign that injection has not yet happened;
     * once it is set, later injection calls return early.
     */
    private ProxyState<PBPassenger> proxyState;
    /**
     * Built lazily by realmGet$socialServices and then reused, so repeated calls on one proxy
     * return the same RealmList over the same native list.
     */
    private RealmList<PBSocialServicesPassengerList> socialServicesRealmList;

    com_norbenia_pttools_data_models_PBPassengerRealmProxy() {
        // proxyState must already be set when this body runs, or the call throws
        // NullPointerException. realm$injectObjectContext is what sets it, from the context that
        // newProxyInstance and the update paths fill just before they call this constructor.
        // Marking construction finished moves every setter from its under-construction branch to
        // the managed branch.
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Runs at most once per proxy: a second call finds proxyState set and keeps the first
        // context.
        if (this.proxyState != null) {
            return;
        }
        // Captures the realm, row, column info and default-value settings that the caller stored
        // for this thread. Callers clear the context right after construction, so these values
        // must be copied into the proxy here.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PBPassengerColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PBPassenger>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$id() {
        // checkIfValid runs first, so an unusable realm fails before the row is read.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    @Override
    public void realmSet$id(String value) {
        // While the object is under construction, the row creator has already written the key, so
        // any default id assigned during building is dropped here.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field must not be used here.
            return;
        }

        // As this is a primary key, the field can only be changed if the object is unmanaged.
        proxyState.getRealm$realm().checkIfValid();

        // After construction, every call on a managed proxy ends in this exception, even when the
        // new value equals the stored key.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public RealmList<PBSocialServicesPassengerList> realmGet$socialServices() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (socialServicesRealmList != null) {
            return socialServicesRealmList;
        } else {
            // The first call wraps the native list of the socialServices column and stores it in
            // socialServicesRealmList for later calls.
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.socialServicesColKey);
            socialServicesRealmList = new RealmList<PBSocialServicesPassengerList>(PBSocialServicesPassengerList.class, osList, proxyState.getRealm$realm());
            return socialServicesRealmList;
        }
    }

    @Override
    public void realmSet$socialServices(RealmList<PBSocialServicesPassengerList> value) {
        // Under construction the value is a default from object creation. It is dropped when the
        // context refuses defaults, or when this field is excluded, as the JSON import does when
        // the input will set the field itself.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("socialServices")) {
                return;
            }
            // An unmanaged list cannot be linked as it is, so a new list is built in which each
            // unmanaged item is first copied into the realm with copyToRealm, while null and
            // already managed items pass through. Example: [managed A, unmanaged B] becomes [A,
            // managed copy of B].
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<PBSocialServicesPassengerList> original = value;
                value = new RealmList<PBSocialServicesPassengerList>();
                for (PBSocialServicesPassengerList item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.socialServicesColKey);
        // Example: a target of 3 rows and a 3-item value get setRow at positions 0, 1 and 2. If
        // the value is the very list read from this column, removeAll would empty it first and
        // nothing would be written back.
        if (value != null && value.size() == osList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int i = 0;
            for (PBSocialServicesPassengerList linkedObject : value) {
                // checkValidObject rejects an item that is not a valid managed object of this
                // realm before its object key is read through the RealmObjectProxy cast.
                proxyState.checkValidObject(linkedObject);
                osList.setRow(i++, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // Otherwise we just clear the current list and add the input elements.
            osList.removeAll();
            // After removeAll, a null value leaves the column as an empty list rather than
            // failing.
            if (value == null) {
                return;
            }
            for (PBSocialServicesPassengerList linkedObject : value) {
                proxyState.checkValidObject(linkedObject);
                // Items are appended in iteration order, so the stored list matches the order of
                // the input.
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    public ARUserCommunity realmGet$communities() {
        proxyState.getRealm$realm().checkIfValid();
        // A null link reads as null. Otherwise the linked row key is resolved to an
        // ARUserCommunity object with defaults off and no excluded fields.
        if (proxyState.getRow$realm().isNullLink(columnInfo.communitiesColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(ARUserCommunity.class, proxyState.getRow$realm().getLink(columnInfo.communitiesColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$communities(ARUserCommunity value) {
        // Cast to Realm because copyToRealm below needs that type, not just BaseRealm.
        Realm realm = (Realm) proxyState.getRealm$realm();
        // While under construction, an unmanaged default community is first copied into the realm
        // and then linked through the table, and the branch returns without the validity check of
        // the managed path.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("communities")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.communitiesColKey);
            } else {
                proxyState.checkValidObject(value);
                // The trailing true marks this link write as a default value rather than an
                // ordinary set.
                row.getTable().setLink(columnInfo.communitiesColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        // Managed path: a null value clears the link. Otherwise the value must be a valid managed
        // object of this realm, and its row key becomes the link target.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.communitiesColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.communitiesColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    @Override
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    @Override
    public void realmSet$name(String value) {
        // Unlike the link fields, name has no exclude check, so a default is written whenever
        // defaults are accepted. Null is refused in both branches because the column is required.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            // The true flag records this as a default-value write, as for the community link.
            row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
        }
        // The managed path writes straight to the row after the validity and null checks.
        proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Describes the table this proxy expects. The 4 is the number of properties added below,
        // declared in the same order as the keys in PBPassengerColumnInfo.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(
                "",
                "PBPassenger",
                false,
                4,
                0);
        // id is a STRING column flagged as primary key, indexed and required, in line with
        // realmSet$id refusing to change it.
        builder.addPersistedProperty(
                "",
                "id",
                RealmFieldType.STRING,
                true,
                true,
                true);
        // socialServices holds a list of links to PBSocialServicesPassengerList rows, and
        // communities a single link to an ARUserCommunity row.
        builder.addPersistedLinkProperty(
                "",
                "socialServices",
                RealmFieldType.LIST,
                "PBSocialServicesPassengerList");
        builder.addPersistedLinkProperty(
                "",
                "communities",
                RealmFieldType.OBJECT,
                "ARUserCommunity");
        // name is required but is neither key nor indexed, which is why both branches of
        // realmSet$name reject null.
        builder.addPersistedProperty(
                "",
                "name",
                RealmFieldType.STRING,
                false,
                false,
                true);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    public static PBPassengerColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Resolves the four column keys against the live schema. The cast in
        // realm$injectObjectContext expects column info of exactly this type.
        return new PBPassengerColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "PBPassenger";
    }

    /**
     * Applies one JSON object to the realm and returns a managed PBPassenger. With update set, an
     * existing row whose id matches is reused; otherwise a new row is created from the id.
     * socialServices, communities and name are then written only for keys present in the JSON, so
     * absent keys keep their current or default values.
     */
    public static PBPassenger createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // The capacity of 2 matches the two link fields that may be excluded from defaults.
        final List<String> excludeFields = new ArrayList<String>(2);
        com_norbenia_pttools_data_models_PBPassengerRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(PBPassenger.class);
            long pkColumnKey = ((PBPassengerColumnInfo) realm.getSchema().getColumnInfo(PBPassenger.class)).idColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is true both for a missing key and for JSON null. Either case
            // skips the lookup and falls through to the create branch, where a missing id then
            // throws.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy constructor reads the row from this thread's object context, so the
                // context is set just before it and cleared in finally even if construction
                // throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(PBPassenger.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_norbenia_pttools_data_models_PBPassengerRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Link fields present in the JSON are excluded from defaults at creation, so the new
            // row does not get default links that the code below would replace straight away.
            if (json.has("socialServices")) {
                excludeFields.add("socialServices");
            }
            if (json.has("communities")) {
                excludeFields.add("communities");
            }
            if (json.has("id")) {
                if (json.isNull("id")) {
                    // A JSON null id creates a row whose key is null.
                    obj = (io.realm.com_norbenia_pttools_data_models_PBPassengerRealmProxy) realm.createObjectInternal(PBPassenger.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_norbenia_pttools_data_models_PBPassengerRealmProxy) realm.createObjectInternal(PBPassenger.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        final com_norbenia_pttools_data_models_PBPassengerRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBPassengerRealmProxyInterface) obj;
        if (json.has("socialServices")) {
            if (json.isNull("socialServices")) {
                objProxy.realmSet$socialServices(null);
            } else {
                // Clears the list and then rebuilds it. Each element goes through the
                // PBSocialServicesPassengerList JSON import with the same update flag and is
                // appended in array order.
                objProxy.realmGet$socialServices().clear();
                JSONArray array = json.getJSONArray("socialServices");
                for (int i = 0; i < array.length(); i++) {
                    PBSocialServicesPassengerList item = com_norbenia_pttools_data_models_PBSocialServicesPassengerListRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$socialServices().add(item);
                }
            }
        }
        if (json.has("communities")) {
            if (json.isNull("communities")) {
                objProxy.realmSet$communities(null);
            } else {
                // The nested community object is imported with the same update flag, and the
                // resulting managed object becomes the link target.
                ARUserCommunity communitiesObj = com_norbenia_pttools_data_models_ARUserCommunityRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("communities"), update);
                objProxy.realmSet$communities(communitiesObj);
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                // JSON null for name reaches realmSet$name(null), which throws
                // IllegalArgumentException because the column is required.
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a new unmanaged PBPassenger, then stores it with
     * copyToRealmOrUpdate, so a row that already has the same id is updated rather than
     * duplicated.
     */
    @SuppressWarnings("cast")
    public static PBPassenger createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        final PBPassenger obj = new PBPassenger();
        final com_norbenia_pttools_data_models_PBPassengerRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBPassengerRealmProxyInterface) obj;
        // Records whether an id key appeared at all; an explicit JSON null id still counts as
        // present.
        boolean jsonHasPrimaryKey = false;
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
                jsonHasPrimaryKey = true;
            } else if (name.equals("socialServices")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$socialServices(null);
                } else {
                    // Starts from an empty list, then reads the array element by element, passing
                    // each nested object to the PBSocialServicesPassengerList stream reader and
                    // appending the result.
                    objProxy.realmSet$socialServices(new RealmList<PBSocialServicesPassengerList>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        PBSocialServicesPassengerList item = com_norbenia_pttools_data_models_PBSocialServicesPassengerListRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$socialServices().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("communities")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$communities(null);
                } else {
                    // The nested object is read at the stream's current position, so the reader is
                    // left just past it for the next key.
                    ARUserCommunity communitiesObj = com_norbenia_pttools_data_models_ARUserCommunityRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$communities(communitiesObj);
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                }
            } else {
                // Unknown keys are skipped, so extra fields in the input do not break parsing.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs after endObject, so the whole object has been consumed before a missing
        // id is reported.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy, filling the thread's object context only for the
     * duration of the constructor.
     */
    static com_norbenia_pttools_data_models_PBPassengerRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(PBPassenger.class), false, Collections.<String>emptyList());
        io.realm.com_norbenia_pttools_data_models_PBPassengerRealmProxy obj = new io.realm.com_norbenia_pttools_data_models_PBPassengerRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed PBPassenger for object. An object already managed by a realm at the same
     * path comes back unchanged, and one seen earlier in this operation comes back from cache.
     * Otherwise the id decides between updating an existing row and copying into a new one.
     */
    public static PBPassenger copyOrUpdate(Realm realm, PBPassengerColumnInfo columnInfo, PBPassenger object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                // A live object from a realm on another thread is refused before the path check
                // runs. Frozen objects skip this whole block and are copied.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // cache maps each source object to its managed counterpart for the whole operation. It is
        // passed to the copy methods of the linked types, so shared or cyclic references resolve
        // to one row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PBPassenger) cachedRealmObject;
        }
        PBPassenger realmObject = null;
        boolean canUpdate = update;
        // With update set, a row whose id equals the source id is wrapped and registered in cache
        // before update runs. No match turns update off, and a fresh row is copied instead.
        // Example: with x1 stored, source id x1 leads to update and source id x2 leads to copy.
        if (canUpdate) {
            Table table = realm.getTable(PBPassenger.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = table.findFirstString(pkColumnKey, ((com_norbenia_pttools_data_models_PBPassengerRealmProxyInterface) object).realmGet$id());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    // Uses the columnInfo argument rather than reading it from the schema again.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_norbenia_pttools_data_models_PBPassengerRealmProxy();
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates the row from the scalar fields first and registers the new proxy in cache before
     * following links. A link that leads back to newObject during the recursion then finds this
     * proxy instead of creating a second row.
     */
    public static PBPassenger copy(Realm realm, PBPassengerColumnInfo columnInfo, PBPassenger newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PBPassenger) cachedRealmObject;
        }

        com_norbenia_pttools_data_models_PBPassengerRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_PBPassengerRealmProxyInterface) newObject;

        Table table = realm.getTable(PBPassenger.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The builder writes id and name together when createNewObject runs; links are set
        // afterwards through the managed proxy.
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());

        com_norbenia_pttools_data_models_PBPassengerRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        RealmList<PBSocialServicesPassengerList> socialServicesList = realmObjectSource.realmGet$socialServices();
        if (socialServicesList != null) {
            RealmList<PBSocialServicesPassengerList> socialServicesRealmList = realmObjectCopy.realmGet$socialServices();
            // Empties the new row's list before filling it, so the source order is reproduced
            // exactly. The update flag is passed on to each uncached item's copyOrUpdate.
            socialServicesRealmList.clear();
            for (int i = 0; i < socialServicesList.size(); i++) {
                PBSocialServicesPassengerList socialServicesItem = socialServicesList.get(i);
                PBSocialServicesPassengerList cachesocialServices = (PBSocialServicesPassengerList) cache.get(socialServicesItem);
                if (cachesocialServices != null) {
                    socialServicesRealmList.add(cachesocialServices);
                } else {
                    socialServicesRealmList.add(com_norbenia_pttools_data_models_PBSocialServicesPassengerListRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBSocialServicesPassengerListRealmProxy.PBSocialServicesPassengerListColumnInfo) realm.getSchema().getColumnInfo(PBSocialServicesPassengerList.class), socialServicesItem, update, cache, flags));
                }
            }
        }

        ARUserCommunity communitiesObj = realmObjectSource.realmGet$communities();
        if (communitiesObj == null) {
            // A null source link is written explicitly as null on the new row.
            realmObjectCopy.realmSet$communities(null);
        } else {
            ARUserCommunity cachecommunities = (ARUserCommunity) cache.get(communitiesObj);
            if (cachecommunities != null) {
                realmObjectCopy.realmSet$communities(cachecommunities);
            } else {
                // An uncached community is copied or updated recursively with the same cache and
                // flags, so it is counted once for the whole operation.
                ARUserCommunity communitiesCopy = com_norbenia_pttools_data_models_ARUserCommunityRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_ARUserCommunityRealmProxy.ARUserCommunityColumnInfo) realm.getSchema().getColumnInfo(ARUserCommunity.class), communitiesObj, update, cache, flags);
                realmObjectCopy.realmSet$communities(communitiesCopy);
            }
        }
        return realmObjectCopy;
    }

    /**
     * Inserts one object through native table calls, returns the row key rather than a proxy, and
     * treats an existing row with the same id as an error raised through
     * Table.throwDuplicatePrimaryKeyException.
     */
    public static long insert(Realm realm, PBPassenger object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            // An object already managed by a realm at this path is not inserted again; its own row
            // key is returned.
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PBPassenger.class);
        long tableNativePtr = table.getNativePtr();
        PBPassengerColumnInfo columnInfo = (PBPassengerColumnInfo) realm.getSchema().getColumnInfo(PBPassenger.class);
        long pkColumnKey = columnInfo.idColKey;
        com_norbenia_pttools_data_models_PBPassengerRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBPassengerRealmProxyInterface) object;
        String primaryKeyValue = objProxy.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // A null id skips the lookup, and a row keyed by null is created.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The object is registered before its links are followed, so a link cycle back to it
        // reuses rowIndex instead of inserting twice.
        cache.put(object, rowIndex);
        RealmList<PBSocialServicesPassengerList> socialServicesList = objProxy.realmGet$socialServices();
        if (socialServicesList != null) {
            // The native list is built over the new row's socialServices column. Any item not yet
            // in cache is inserted first, and its key is appended.
            OsList socialServicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.socialServicesColKey);
            for (PBSocialServicesPassengerList socialServicesItem : socialServicesList) {
                Long cacheItemIndexsocialServices = cache.get(socialServicesItem);
                if (cacheItemIndexsocialServices == null) {
                    cacheItemIndexsocialServices = com_norbenia_pttools_data_models_PBSocialServicesPassengerListRealmProxy.insert(realm, socialServicesItem, cache);
                }
                socialServicesOsList.addRow(cacheItemIndexsocialServices);
            }
        }

        ARUserCommunity communitiesObj = objProxy.realmGet$communities();
        if (communitiesObj != null) {
            Long cachecommunities = cache.get(communitiesObj);
            if (cachecommunities == null) {
                cachecommunities = com_norbenia_pttools_data_models_ARUserCommunityRealmProxy.insert(realm, communitiesObj, cache);
            }
            // The link and the string are written only when non-null, so a new row otherwise keeps
            // its column defaults. The false argument marks these as ordinary writes, not
            // defaults.
            Table.nativeSetLink(tableNativePtr, columnInfo.communitiesColKey, rowIndex, cachecommunities, false);
        }

        String realmGet$name = objProxy.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert with the same steps for each object. The table, column info and key
     * column are looked up once for the whole iterator.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PBPassenger.class);
        long tableNativePtr = table.getNativePtr();
        PBPassengerColumnInfo columnInfo = (PBPassengerColumnInfo) realm.getSchema().getColumnInfo(PBPassenger.class);
        long pkColumnKey = columnInfo.idColKey;
        PBPassenger object = null;
        while (objects.hasNext()) {
            object = (PBPassenger) objects.next();
            // Objects already in cache, from this call or from earlier calls that share the map,
            // are skipped, so an object repeated in the iterator is written once.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
                    if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object of this realm is recorded under its existing key
                        // instead of being inserted.
                        cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                com_norbenia_pttools_data_models_PBPassengerRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBPassengerRealmProxyInterface)object;
                String primaryKeyValue = objProxy.realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    // As in single insert, a matching id raises the duplicate-key error and stops
                    // the whole batch.
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                RealmList<PBSocialServicesPassengerList> socialServicesList = objProxy.realmGet$socialServices();
                if (socialServicesList != null) {
                    OsList socialServicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.socialServicesColKey);
                    for (PBSocialServicesPassengerList socialServicesItem : socialServicesList) {
                        Long cacheItemIndexsocialServices = cache.get(socialServicesItem);
                        if (cacheItemIndexsocialServices == null) {
                            cacheItemIndexsocialServices = com_norbenia_pttools_data_models_PBSocialServicesPassengerListRealmProxy.insert(realm, socialServicesItem, cache);
                        }
                        socialServicesOsList.addRow(cacheItemIndexsocialServices);
                    }
                }

                ARUserCommunity communitiesObj = objProxy.realmGet$communities();
                if (communitiesObj != null) {
                    Long cachecommunities = cache.get(communitiesObj);
                    if (cachecommunities == null) {
                        cachecommunities = com_norbenia_pttools_data_models_ARUserCommunityRealmProxy.insert(realm, communitiesObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.communitiesColKey, rowIndex, cachecommunities, false);
                }

                String realmGet$name = objProxy.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                }
            }
        }
    }

    /**
     * Works like insert, but a row with the same id is overwritten instead of raising an error.
     * Every field is written, so a null link or name in the source clears the stored value.
     */
    public static long insertOrUpdate(Realm realm, PBPassenger object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PBPassenger.class);
        long tableNativePtr = table.getNativePtr();
        PBPassengerColumnInfo columnInfo = (PBPassengerColumnInfo) realm.getSchema().getColumnInfo(PBPassenger.class);
        long pkColumnKey = columnInfo.idColKey;
        com_norbenia_pttools_data_models_PBPassengerRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBPassengerRealmProxyInterface) object;
        String primaryKeyValue = objProxy.realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        // The native list over the row is built first, so its current size can be compared with
        // the source list.
        OsList socialServicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.socialServicesColKey);
        RealmList<PBSocialServicesPassengerList> socialServicesList = objProxy.realmGet$socialServices();
        // Example: a stored list of 2 and a source of 2 has both positions overwritten with
        // setRow. A source of 3 empties the list and appends all 3. A null source leaves the list
        // empty.
        if (socialServicesList != null && socialServicesList.size() == socialServicesOsList.size()) {
            // For lists of equal lengths, we need to set each element directly as clearing the receiver list can be wrong if the input and target list are the same.
            int objects = socialServicesList.size();
            for (int i = 0; i < objects; i++) {
                PBSocialServicesPassengerList socialServicesItem = socialServicesList.get(i);
                Long cacheItemIndexsocialServices = cache.get(socialServicesItem);
                if (cacheItemIndexsocialServices == null) {
                    // Uncached items go through insertOrUpdate too, so existing linked rows are
                    // overwritten rather than rejected as duplicates.
                    cacheItemIndexsocialServices = com_norbenia_pttools_data_models_PBSocialServicesPassengerListRealmProxy.insertOrUpdate(realm, socialServicesItem, cache);
                }
                socialServicesOsList.setRow(i, cacheItemIndexsocialServices);
            }
        } else {
            // Otherwise we remove all current items and re-add them into the RealmList
            socialServicesOsList.removeAll();
            if (socialServicesList != null) {
                for (PBSocialServicesPassengerList socialServicesItem : socialServicesList) {
                    Long cacheItemIndexsocialServices = cache.get(socialServicesItem);
                    if (cacheItemIndexsocialServices == null) {
                        cacheItemIndexsocialServices = com_norbenia_pttools_data_models_PBSocialServicesPassengerListRealmProxy.insertOrUpdate(realm, socialServicesItem, cache);
                    }
                    socialServicesOsList.addRow(cacheItemIndexsocialServices);
                }
            }
        }

        ARUserCommunity communitiesObj = objProxy.realmGet$communities();
        if (communitiesObj != null) {
            Long cachecommunities = cache.get(communitiesObj);
            if (cachecommunities == null) {
                cachecommunities = com_norbenia_pttools_data_models_ARUserCommunityRealmProxy.insertOrUpdate(realm, communitiesObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.communitiesColKey, rowIndex, cachecommunities, false);
        } else {
            // A null source link clears any link already stored on the row.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.communitiesColKey, rowIndex);
        }

        String realmGet$name = objProxy.realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            // A null name is written as null on the row instead of being left untouched.
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the same steps for each object. Objects already in cache
     * are skipped, so an object repeated in the iterator is written once.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PBPassenger.class);
        long tableNativePtr = table.getNativePtr();
        PBPassengerColumnInfo columnInfo = (PBPassengerColumnInfo) realm.getSchema().getColumnInfo(PBPassenger.class);
        long pkColumnKey = columnInfo.idColKey;
        PBPassenger object = null;
        while (objects.hasNext()) {
            object = (PBPassenger) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
                    if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null && cachedRealmObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                        // A managed object of this realm is recorded under its existing key and
                        // left unchanged.
                        cache.put(object, cachedRealmObject.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                com_norbenia_pttools_data_models_PBPassengerRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBPassengerRealmProxyInterface)object;
                String primaryKeyValue = objProxy.realmGet$id();
                long rowIndex = Table.NO_MATCH;
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                OsList socialServicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.socialServicesColKey);
                RealmList<PBSocialServicesPassengerList> socialServicesList = objProxy.realmGet$socialServices();
                if (socialServicesList != null && socialServicesList.size() == socialServicesOsList.size()) {
                    int objectCount = socialServicesList.size();
                    for (int i = 0; i < objectCount; i++) {
                        PBSocialServicesPassengerList socialServicesItem = socialServicesList.get(i);
                        Long cacheItemIndexsocialServices = cache.get(socialServicesItem);
                        if (cacheItemIndexsocialServices == null) {
                            cacheItemIndexsocialServices = com_norbenia_pttools_data_models_PBSocialServicesPassengerListRealmProxy.insertOrUpdate(realm, socialServicesItem, cache);
                        }
                        socialServicesOsList.setRow(i, cacheItemIndexsocialServices);
                    }
                } else {
                    socialServicesOsList.removeAll();
                    if (socialServicesList != null) {
                        for (PBSocialServicesPassengerList socialServicesItem : socialServicesList) {
                            Long cacheItemIndexsocialServices = cache.get(socialServicesItem);
                            if (cacheItemIndexsocialServices == null) {
                                cacheItemIndexsocialServices = com_norbenia_pttools_data_models_PBSocialServicesPassengerListRealmProxy.insertOrUpdate(realm, socialServicesItem, cache);
                            }
                            socialServicesOsList.addRow(cacheItemIndexsocialServices);
                        }
                    }
                }

                ARUserCommunity communitiesObj = objProxy.realmGet$communities();
                if (communitiesObj != null) {
                    Long cachecommunities = cache.get(communitiesObj);
                    if (cachecommunities == null) {
                        cachecommunities = com_norbenia_pttools_data_models_ARUserCommunityRealmProxy.insertOrUpdate(realm, communitiesObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.communitiesColKey, rowIndex, cachecommunities, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.communitiesColKey, rowIndex);
                }

                String realmGet$name = objProxy.realmGet$name();
                if (realmGet$name != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed PBPassenger, following links at most maxDepth levels
     * below the top, which starts at currentDepth. Example: with currentDepth 0 and maxDepth 0,
     * the list is set to null and the communities copy is requested at depth 1, while id and name
     * are copied as values.
     */
    public static PBPassenger createDetachedCopy(PBPassenger realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // Input that is null, or past the depth limit, gives null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        final CacheData<RealmModel> cachedObject = cache.get(realmObject);
        final PBPassenger unmanagedObject;
        // cache pairs each managed object with its copy and the shallowest depth at which the copy
        // was filled. A copy reached again at the same or a greater depth is returned as it is.
        // One reached at a smaller depth is filled again, so the extra levels now allowed are
        // copied. Example: first seen at depth 2 and later at depth 1, the copy is refilled and
        // minDepth becomes 1.
        if (cachedObject == null) {
            unmanagedObject = new PBPassenger();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            if (currentDepth >= cachedObject.minDepth) {
                return (PBPassenger) cachedObject.object;
            }
            unmanagedObject = (PBPassenger) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_norbenia_pttools_data_models_PBPassengerRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_PBPassengerRealmProxyInterface) unmanagedObject;
        com_norbenia_pttools_data_models_PBPassengerRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_PBPassengerRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of socialServices
        if (currentDepth == maxDepth) {
            // At the depth limit the list itself is dropped, which differs from copying it as an
            // empty list.
            unmanagedCopy.realmSet$socialServices(null);
        } else {
            RealmList<PBSocialServicesPassengerList> managedsocialServicesList = realmSource.realmGet$socialServices();
            RealmList<PBSocialServicesPassengerList> unmanagedsocialServicesList = new RealmList<PBSocialServicesPassengerList>();
            unmanagedCopy.realmSet$socialServices(unmanagedsocialServicesList);
            // Items are copied at nextDepth, which is at most maxDepth here because this branch
            // runs only below the limit.
            int nextDepth = currentDepth + 1;
            int size = managedsocialServicesList.size();
            for (int i = 0; i < size; i++) {
                PBSocialServicesPassengerList item = com_norbenia_pttools_data_models_PBSocialServicesPassengerListRealmProxy.createDetachedCopy(managedsocialServicesList.get(i), nextDepth, maxDepth, cache);
                unmanagedsocialServicesList.add(item);
            }
        }

        // Deep copy of communities
        unmanagedCopy.realmSet$communities(com_norbenia_pttools_data_models_ARUserCommunityRealmProxy.createDetachedCopy(realmSource.realmGet$communities(), currentDepth + 1, maxDepth, cache));
        // name is copied as a plain value, with no depth check.
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());

        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with every field of newObject. The builder collects
     * id, the managed list items, the link and name, and updateExistingTopLevelObject writes them
     * to the existing row. Linked objects not yet in cache are copied or updated with update
     * forced to true.
     */
    static PBPassenger update(Realm realm, PBPassengerColumnInfo columnInfo, PBPassenger realmObject, PBPassenger newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_norbenia_pttools_data_models_PBPassengerRealmProxyInterface realmObjectTarget = (com_norbenia_pttools_data_models_PBPassengerRealmProxyInterface) realmObject;
        com_norbenia_pttools_data_models_PBPassengerRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_PBPassengerRealmProxyInterface) newObject;
        Table table = realm.getTable(PBPassenger.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // id is the key that copyOrUpdate matched on, so writing it again leaves the key
        // unchanged.
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());

        RealmList<PBSocialServicesPassengerList> socialServicesList = realmObjectSource.realmGet$socialServices();
        if (socialServicesList != null) {
            RealmList<PBSocialServicesPassengerList> socialServicesManagedCopy = new RealmList<PBSocialServicesPassengerList>();
            for (int i = 0; i < socialServicesList.size(); i++) {
                PBSocialServicesPassengerList socialServicesItem = socialServicesList.get(i);
                PBSocialServicesPassengerList cachesocialServices = (PBSocialServicesPassengerList) cache.get(socialServicesItem);
                if (cachesocialServices != null) {
                    socialServicesManagedCopy.add(cachesocialServices);
                } else {
                    socialServicesManagedCopy.add(com_norbenia_pttools_data_models_PBSocialServicesPassengerListRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBSocialServicesPassengerListRealmProxy.PBSocialServicesPassengerListColumnInfo) realm.getSchema().getColumnInfo(PBSocialServicesPassengerList.class), socialServicesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.socialServicesColKey, socialServicesManagedCopy);
        } else {
            // A null source list becomes an empty list, which clears the stored links.
            builder.addObjectList(columnInfo.socialServicesColKey, new RealmList<PBSocialServicesPassengerList>());
        }

        ARUserCommunity communitiesObj = realmObjectSource.realmGet$communities();
        if (communitiesObj == null) {
            // A null source link clears the stored link.
            builder.addNull(columnInfo.communitiesColKey);
        } else {
            ARUserCommunity cachecommunities = (ARUserCommunity) cache.get(communitiesObj);
            if (cachecommunities != null) {
                builder.addObject(columnInfo.communitiesColKey, cachecommunities);
            } else {
                builder.addObject(columnInfo.communitiesColKey, com_norbenia_pttools_data_models_ARUserCommunityRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_ARUserCommunityRealmProxy.ARUserCommunityColumnInfo) realm.getSchema().getColumnInfo(ARUserCommunity.class), communitiesObj, true, cache, flags));
            }
        }

        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());

        builder.updateExistingTopLevelObject();
        // Returns the same proxy that was passed in; its getters now read the new values.
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object gets a fixed text, so toString never reads a row it cannot use.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Example output: PBPassenger =
        // proxy[{id:x1},{socialServices:RealmList<PBSocialServicesPassengerList>[2]},{communities:ARUserCommunity},{name:n}].
        // The list shows only its size and the link only its type or null, so printing never walks
        // linked objects.
        StringBuilder stringBuilder = new StringBuilder("PBPassenger = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{socialServices:");
        stringBuilder.append("RealmList<PBSocialServicesPassengerList>[");
        stringBuilder.append(realmGet$socialServices().size());
        stringBuilder.append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{communities:");
        stringBuilder.append(realmGet$communities() != null ? "ARUserCommunity" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name());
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
        // Hashes the realm path, table name and row key, the same identity that equals compares.
        // equals also checks frozen state and version, which can only make more pairs unequal, so
        // equal objects still share a hash.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int. Example: a key of 5 adds 5, while a key of 2^32 + 1
        // becomes (2^32 + 1) ^ 1 = 2^32, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Two proxies are equal only when they point to the same row key in the same table of a
        // realm at the same path, with the same frozen state and version. A live view and a frozen
        // view of one row are therefore unequal.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_norbenia_pttools_data_models_PBPassengerRealmProxy aPBPassenger = (com_norbenia_pttools_data_models_PBPassengerRealmProxy)o;

        BaseRealm otherRealm = aPBPassenger.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Views of one row taken at different realm versions are unequal, even when the path and
        // key match.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPBPassenger.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aPBPassenger.proxyState.getRow$realm().getObjectKey()) {
            return false;
        }

        return true;
    }

    /**
     * Exposes the stored class name as a compile-time constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "PBPassenger";
    }
}
