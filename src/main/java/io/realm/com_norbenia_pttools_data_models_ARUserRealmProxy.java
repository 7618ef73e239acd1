/*
 * Maps the ARUser model onto a Realm table that has a string primary key id, a required name, an
 * optional avatar and two link lists. Accessors read and write the row held in proxyState. That
 * state is taken from the thread's BaseRealm.objectContext, which the factories here set before
 * constructing a proxy and clear afterwards. JSON import, copyOrUpdate, copy, update, insert,
 * insertOrUpdate and createDetachedCopy each walk both lists and pass every element to the proxy
 * class of its type. They share a cache map, so an object reached twice or through a cycle ends up
 * as one row or one copy. Column keys come from ARUserColumnInfo, which is resolved by property
 * name from the schema.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.norbenia.pttools.data.models.ARUser;
import com.norbenia.pttools.data.models.ARUserCommunity;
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
 * Managed counterpart of ARUser. Every realmGet$ and realmSet$ call is served from the bound row
 * rather than from Java fields, so an instance is usable only after its object context has been
 * injected.
 */
@SuppressWarnings("all")
public class com_norbenia_pttools_data_models_ARUserRealmProxy extends ARUser
    implements RealmObjectProxy, com_norbenia_pttools_data_models_ARUserRealmProxyInterface {

    /**
     * Holds the native column key of each of the five persisted ARUser properties. All table reads
     * and writes in this class go through these keys rather than through property names.
     */
    static final class ARUserColumnInfo extends ColumnInfo {
        long idColKey;
        long nameColKey;
        long avatarColKey;
        long communitiesColKey;
        long socialServicesColKey;

        /**
         * Looks up each column by its property name in the "ARUser" object schema. A property
         * missing from the schema would fail here, so the names must match those in
         * createExpectedObjectSchemaInfo.
         */
        ARUserColumnInfo(OsSchemaInfo schemaInfo) {
            // The capacity of 5 matches the five addColumnDetails calls below. Raise it together
            // with them when a property is added.
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ARUser");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.avatarColKey = addColumnDetails("avatar", "avatar", objectSchemaInfo);
            this.communitiesColKey = addColumnDetails("communities", "communities", objectSchemaInfo);
            this.socialServicesColKey = addColumnDetails("socialServices", "socialServices", objectSchemaInfo);
        }

        /**
         * Builds a duplicate of an existing info with the requested mutability. The base
         * constructor copies the shared state, and copy(src, this) then copies the five keys.
         */
        ARUserColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Lets the base class obtain a mutable or immutable duplicate without knowing the concrete
         * type.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ARUserColumnInfo(this, mutable);
        }

        /**
         * Both arguments must be ARUserColumnInfo instances, otherwise the casts throw
         * ClassCastException. Copying field by field keeps the destination object itself, so any
         * holder of dst sees the new keys.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ARUserColumnInfo src = (ARUserColumnInfo) rawSrc;
            final ARUserColumnInfo dst = (ARUserColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.nameColKey = src.nameColKey;
            dst.avatarColKey = src.avatarColKey;
            dst.communitiesColKey = src.communitiesColKey;
            dst.socialServicesColKey = src.socialServicesColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and then handed out by getExpectedObjectSchemaInfo without
     * being rebuilt.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Stays null until realm$injectObjectContext runs, and every accessor dereferences it, so no
     * accessor may be called before injection.
     */
    private ARUserColumnInfo columnInfo;
    private ProxyState<ARUser> proxyState;
    /**
     * Lazily filled by realmGet$communities, after which the same wrapper is returned for the rest
     * of this proxy's life.
     */
    private RealmList<ARUserCommunity> communitiesRealmList;
    /**
     * Lazily filled by realmGet$socialServices and reused the same way as communitiesRealmList.
     */
    private RealmList<PBSocialServicesPassengerList> socialServicesRealmList;

    /**
     * The body calls proxyState.setConstructionFinished(), so proxyState must already be non-null
     * when the constructor runs. The object context therefore has to be injected during
     * construction. Until this line, setters treat writes as default values (see
     * isUnderConstruction in the setters).
     */
    com_norbenia_pttools_data_models_ARUserRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies realm, row, column info, the accept-default flag and the excluded fields from the
     * thread-local context into a new ProxyState. A second call returns early, which keeps the
     * first binding intact.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        // Reads the context for the current thread only. A caller on another thread that set
        // nothing would hand over empty values here.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ARUserColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ARUser>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Checks that the realm is still open and usable on this thread, then reads the primary key
     * straight from the row.
     */
    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * While under construction the call is ignored, because a managed ARUser gets its id when its
     * row is created. After construction any call fails, even one that passes the current value.
     */
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field
            return;
        }

        // This is a primary key field so there can be no other object with the same value.
        proxyState.getRealm$realm().checkIfValid();
        // The exception is thrown only after checkIfValid has passed, so a closed or wrong-thread
        // realm reports that problem first.
        throw new io.realm.exceptions.RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Reads the non-nullable name column of the bound row.
     */
    @SuppressWarnings("cast")
    public String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    /**
     * Sets the required name column. During construction the value is applied only when the
     * context accepts default values. Null is rejected in both phases with
     * IllegalArgumentException.
     */
    public void realmSet$name(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
            }
            // The trailing true marks this write as a default value rather than an explicit user
            // change.
            row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'name' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
    }

    /**
     * Reads the nullable avatar column. It may return null, unlike realmGet$name.
     */
    @SuppressWarnings("cast")
    public String realmGet$avatar() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.avatarColKey);
    }

    /**
     * Sets the nullable avatar column. In both phases a null value becomes setNull instead of an
     * exception. During construction the write is applied only when defaults are accepted and is
     * flagged as a default.
     */
    public void realmSet$avatar(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.avatarColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.avatarColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.avatarColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.avatarColKey, value);
    }

    /**
     * Validates the realm, then creates the list wrapper on the first call only, over the row's
     * model list for the communities column.
     */
    @SuppressWarnings("cast")
    public RealmList<ARUserCommunity> realmGet$communities() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (communitiesRealmList != null) {
            return communitiesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.communitiesColKey);
            communitiesRealmList = new RealmList<ARUserCommunity>(ARUserCommunity.class, osList, proxyState.getRealm$realm());
            return communitiesRealmList;
        }
    }

    /**
     * Replaces the row's communities links with the given list. During construction the call
     * returns early when defaults are refused or the field is excluded, and unmanaged items are
     * copied into the realm first. The links are then overwritten in place or rebuilt.
     */
    public void realmSet$communities(RealmList<ARUserCommunity> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("communities")) {
                return;
            }
            // Only an unmanaged list is rebuilt. Each unmanaged, non-null item goes through
            // copyToRealm, while nulls and already managed items are kept as they are.
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<ARUserCommunity> original = value;
                value = new RealmList<ARUserCommunity>();
                for (ARUserCommunity item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        // Example: with 3 stored links, a 3-item value takes the in-place branch with setRow at
        // indexes 0 to 2. A 2-item value, or null, takes the branch below instead: the links are
        // cleared and then 2 or 0 rows are added.
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.communitiesColKey);
        if (value != null && value.size() == links.size()) {
            // For lists of equal lengths we're able to just replace its elements.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ARUserCommunity linkedObject = value.get(i);
                // Each element passes through checkValidObject before its row key is used. The
                // cast on the next line assumes the element is a managed proxy.
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // In all other cases clear out the LinkView and recreate it from scratch.
            links.removeAll();
            // A null value leaves the list empty after removeAll rather than failing.
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                ARUserCommunity linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Same lazy pattern as realmGet$communities, applied to the socialServices column.
     */
    @SuppressWarnings("cast")
    public RealmList<PBSocialServicesPassengerList> realmGet$socialServices() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (socialServicesRealmList != null) {
            return socialServicesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.socialServicesColKey);
            socialServicesRealmList = new RealmList<PBSocialServicesPassengerList>(PBSocialServicesPassengerList.class, osList, proxyState.getRealm$realm());
            return socialServicesRealmList;
        }
    }

    /**
     * Works exactly like realmSet$communities, but for the socialServices column and the
     * "socialServices" exclusion name.
     */
    public void realmSet$socialServices(RealmList<PBSocialServicesPassengerList> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("socialServices")) {
                return;
            }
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
        OsList links = proxyState.getRow$realm().getModelList(columnInfo.socialServicesColKey);
        // Equal lengths are overwritten slot by slot with setRow. Any other length, or null,
        // clears the links and re-adds each element in order.
        if (value != null && value.size() == links.size()) {
            // For lists of equal lengths we're able to just replace its elements.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PBSocialServicesPassengerList linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.setRow(i, ((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        } else {
            // In all other cases clear out the LinkView and recreate it from scratch.
            links.removeAll();
            if (value == null) {
                return;
            }
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                PBSocialServicesPassengerList linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                links.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    /**
     * Describes the schema this class expects: a non-embedded "ARUser" class with 5 persisted and
     * 0 computed properties.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ARUser", false, 5, 0);
        // The three flags are primary key, indexed and required. id is all three, name is required
        // only, and avatar is none, which matches the null handling in the setters.
        builder.addPersistedProperty("", "id", RealmFieldType.STRING, true, true, true);
        builder.addPersistedProperty("", "name", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "avatar", RealmFieldType.STRING, false, false, false);
        // Both lists link to other model classes by their internal class names, so those names
        // must match the target tables.
        builder.addPersistedLinkProperty("", "communities", RealmFieldType.LIST, "ARUserCommunity");
        builder.addPersistedLinkProperty("", "socialServices", RealmFieldType.LIST, "PBSocialServicesPassengerList");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves fresh column keys against a live schema. Unlike expectedObjectSchemaInfo, the
     * result depends on the file that was opened.
     */
    public static ARUserColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ARUserColumnInfo(schemaInfo);
    }

    /**
     * This string must stay identical to the class name used in ARUserColumnInfo,
     * createExpectedObjectSchemaInfo and ClassNameHelper.
     */
    public static String getSimpleClassName() {
        return "ARUser";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ARUser";
    }

    /**
     * Finds or creates the row for the JSON "id" and then applies only the keys present in the
     * JSON. When update is true, an existing row is found by id and wrapped. Otherwise a new
     * object is created, and a missing "id" key is rejected. For example,
     * {"id":"u1","communities":[a,b]} with no stored u1 creates u1 with communities excluded, then
     * clears that list and appends two items built by the community proxy.
     */
    @SuppressWarnings("cast")
    public static ARUser createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 2 covers the two list fields that can be excluded below.
        final List<String> excludeFields = new ArrayList<String>(2);
        ARUser obj = null;
        if (update) {
            Table table = realm.getTable(ARUser.class);
            ARUserColumnInfo columnInfo = (ARUserColumnInfo) realm.getSchema().getColumnInfo(ARUser.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // A null id skips the lookup, so rowIndex stays NO_MATCH and the object is created
            // below even when update is true.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // Passing false for accept-default means constructing the proxy writes no
                    // defaults over the existing row. The finally block clears the thread-local
                    // context even if construction throws.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ARUser.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_norbenia_pttools_data_models_ARUserRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // List fields present in the JSON are excluded from default initialization, because
            // they are filled explicitly further down.
            if (json.has("communities")) {
                excludeFields.add("communities");
            }
            if (json.has("socialServices")) {
                excludeFields.add("socialServices");
            }
            // Only an absent "id" key fails. An explicit null creates the object with a null
            // primary key.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_norbenia_pttools_data_models_ARUserRealmProxy) realm.createObjectInternal(ARUser.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_norbenia_pttools_data_models_ARUserRealmProxy) realm.createObjectInternal(ARUser.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }

        final com_norbenia_pttools_data_models_ARUserRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_ARUserRealmProxyInterface) obj;
        if (json.has("name")) {
            if (json.isNull("name")) {
                // After construction, realmSet$name(null) throws IllegalArgumentException, so a
                // JSON "name": null aborts the import.
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((String) json.getString("name"));
            }
        }
        if (json.has("avatar")) {
            if (json.isNull("avatar")) {
                objProxy.realmSet$avatar(null);
            } else {
                objProxy.realmSet$avatar((String) json.getString("avatar"));
            }
        }
        if (json.has("communities")) {
            if (json.isNull("communities")) {
                objProxy.realmSet$communities(null);
            } else {
                // Clearing first means an update replaces the stored list instead of appending to
                // it. Each element is created or updated with the same update flag as the parent.
                objProxy.realmGet$communities().clear();
                JSONArray array = json.getJSONArray("communities");
                for (int i = 0; i < array.length(); i++) {
                    ARUserCommunity item = com_norbenia_pttools_data_models_ARUserCommunityRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$communities().add(item);
                }
            }
        }
        if (json.has("socialServices")) {
            if (json.isNull("socialServices")) {
                objProxy.realmSet$socialServices(null);
            } else {
                objProxy.realmGet$socialServices().clear();
                JSONArray array = json.getJSONArray("socialServices");
                for (int i = 0; i < array.length(); i++) {
                    PBSocialServicesPassengerList item = com_norbenia_pttools_data_models_PBSocialServicesPassengerListRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$socialServices().add(item);
                }
            }
        }
        return obj;
    }

    /**
     * Parses one JSON object into an unmanaged ARUser and then stores it with copyToRealmOrUpdate,
     * so a stored row with the same id is updated rather than duplicated. Unknown keys are
     * skipped. A missing id is detected only after the whole object has been read.
     */
    @SuppressWarnings("cast")
    public static ARUser createUsingJsonStream(Realm realm, JsonReader reader) throws
        IOException {
        final ARUser obj = new ARUser();
        final com_norbenia_pttools_data_models_ARUserRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_ARUserRealmProxyInterface) obj;
        boolean hasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // Checking for NULL before reading keeps nextString from being called on a null
                // token.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    // skipValue consumes the null token so the reader moves on to the next name.
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // Set for both the value and the null case, so only an absent "id" key triggers
                // the exception below.
                hasPrimaryKey = true;
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                }
            } else if (name.equals("avatar")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$avatar((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$avatar(null);
                }
            } else if (name.equals("communities")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$communities(null);
                } else {
                    // An empty list is installed before the array is read, so each parsed item can
                    // be appended through realmGet$communities. An empty JSON array therefore
                    // yields an empty list rather than null.
                    objProxy.realmSet$communities(new RealmList<ARUserCommunity>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        // Each nested item is parsed from the same reader, which leaves the reader
                        // positioned at the next array element or at the array end.
                        ARUserCommunity item = com_norbenia_pttools_data_models_ARUserCommunityRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$communities().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("socialServices")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$socialServices(null);
                } else {
                    objProxy.realmSet$socialServices(new RealmList<PBSocialServicesPassengerList>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        PBSocialServicesPassengerList item = com_norbenia_pttools_data_models_PBSocialServicesPassengerListRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$socialServices().add(item);
                    }
                    reader.endArray();
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs after endObject, so the reader has already consumed the whole object when
        // this throws.
        if (!hasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Copies the unmanaged graph, nested items included, into the realm and returns the
        // managed result.
        return realm.copyToRealmOrUpdate(obj);
    }

    // Creates a proxy bound to the given row without applying default values
    static com_norbenia_pttools_data_models_ARUserRealmProxy newProxyInstance(BaseRealm otherRealm, Row row) {
        // The context is set with accept-default false and no excluded fields, so the proxy binds
        // to the row as it is.
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(otherRealm, row, otherRealm.getSchema().getColumnInfo(ARUser.class), false, Collections.<String> emptyList());
        io.realm.com_norbenia_pttools_data_models_ARUserRealmProxy obj = new io.realm.com_norbenia_pttools_data_models_ARUserRealmProxy();
        // The context is needed only while the constructor runs. Clearing it afterwards stops a
        // later proxy on this thread from picking it up.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed ARUser for object. A live object already in this realm is returned as is.
     * An object from another thread is rejected. When update is true and a row with the same id
     * exists, that row is updated. In every other case a new row is created by copy. The cache
     * maps source objects to results, so repeated or circular references resolve to one managed
     * object.
     */
    public static ARUser copyOrUpdate(Realm realm, ARUserColumnInfo columnInfo, ARUser object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Frozen objects skip this shortcut and are always copied, even when they come from the
        // same file.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Objects from a different file on the same thread fall through and get copied,
                // while those from the same path are already managed here.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A cache hit means this object was already handled earlier in the same graph walk, so its
        // result is reused.
        RealmObjectProxy cachedProxy = cache.get(object);
        if (cachedProxy != null) {
            return (ARUser) cachedProxy;
        }
        ARUser realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(ARUser.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = table.findFirstString(pkColumnKey, ((com_norbenia_pttools_data_models_ARUserRealmProxyInterface) object).realmGet$id());
            // No stored row with this id means there is nothing to update, so the flow falls back
            // to copy and creates a new row.
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_norbenia_pttools_data_models_ARUserRealmProxy();
                    // The row is cached before update runs, so list items that point back to this
                    // user resolve to this proxy instead of recursing.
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
     * Creates a new row from an unmanaged ARUser. The three scalar columns go through an
     * OsObjectBuilder, which creates the row. The proxy is cached, and only then are the lists
     * filled item by item, from the cache or through the element proxy's copyOrUpdate with the
     * same update flag.
     */
    public static ARUser copy(Realm realm, ARUserColumnInfo columnInfo, ARUser newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedProxy = cache.get(newObject);
        if (cachedProxy != null) {
            return (ARUser) cachedProxy;
        }
        final com_norbenia_pttools_data_models_ARUserRealmProxyInterface unmanagedSource = (com_norbenia_pttools_data_models_ARUserRealmProxyInterface) newObject;
        Table table = realm.getTable(ARUser.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id goes into the builder with the other scalars, so the row is created with its
        // primary key set.
        builder.addString(columnInfo.idColKey, unmanagedSource.realmGet$id());
        builder.addString(columnInfo.nameColKey, unmanagedSource.realmGet$name());
        builder.addString(columnInfo.avatarColKey, unmanagedSource.realmGet$avatar());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        com_norbenia_pttools_data_models_ARUserRealmProxy realmObjectCopy = newProxyInstance(realm, builder.createNewObject());
        cache.put(newObject, realmObjectCopy);

        RealmList<ARUserCommunity> communitiesList = unmanagedSource.realmGet$communities();
        // A null source list is skipped, which leaves the new row's list empty.
        if (communitiesList != null) {
            RealmList<ARUserCommunity> communitiesRealmList = realmObjectCopy.realmGet$communities();
            // Clearing first guarantees the list ends up holding exactly the source items, in
            // source order.
            communitiesRealmList.clear();
            for (int i = 0; i < communitiesList.size(); i++) {
                ARUserCommunity communitiesItem = communitiesList.get(i);
                ARUserCommunity cachecommunities = (ARUserCommunity) cache.get(communitiesItem);
                if (cachecommunities != null) {
                    communitiesRealmList.add(cachecommunities);
                } else {
                    // Column info for the element type is looked up from the schema for each
                    // uncached item and passed down with the shared cache and flags.
                    communitiesRealmList.add(com_norbenia_pttools_data_models_ARUserCommunityRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_ARUserCommunityRealmProxy.ARUserCommunityColumnInfo) realm.getSchema().getColumnInfo(ARUserCommunity.class), communitiesItem, update, cache, flags));
                }
            }
        }

        RealmList<PBSocialServicesPassengerList> socialServicesList = unmanagedSource.realmGet$socialServices();
        if (socialServicesList != null) {
            RealmList<PBSocialServicesPassengerList> socialServicesRealmList = realmObjectCopy.realmGet$socialServices();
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

        return realmObjectCopy;
    }

    /**
     * Inserts one object and returns its row key. Objects already managed in this realm just
     * return their key. An id that already exists raises a duplicate primary key exception. Null
     * name or avatar values are left unwritten. List items are resolved through the cache or
     * inserted recursively, then linked in order.
     */
    public static long insert(Realm realm, ARUser object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ARUser.class);
        long tableNativePtr = table.getNativePtr();
        ARUserColumnInfo columnInfo = (ARUserColumnInfo) realm.getSchema().getColumnInfo(ARUser.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_norbenia_pttools_data_models_ARUserRealmProxyInterface) object).realmGet$id();
        // With a null id the lookup is skipped and the row is created with a null primary key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // When a row with this id already exists, this call throws, so the code below runs
            // only for a newly created row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the lists are walked, so an item that refers back to this
        // object finds its row instead of inserting it again.
        cache.put(object, rowIndex);
        String realmGet$name = ((com_norbenia_pttools_data_models_ARUserRealmProxyInterface)object).realmGet$name();
        if (realmGet$name != null) {
            // The false flag marks this as an explicit value rather than a default.
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }

        String realmGet$avatar = ((com_norbenia_pttools_data_models_ARUserRealmProxyInterface)object).realmGet$avatar();
        if (realmGet$avatar != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avatarColKey, rowIndex, realmGet$avatar, false);
        }

        RealmList<ARUserCommunity> communitiesList = ((com_norbenia_pttools_data_models_ARUserRealmProxyInterface) object).realmGet$communities();
        if (communitiesList != null) {
            // The link list is opened on the new row, so appended keys refer to rows of the
            // element tables.
            OsList communitiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.communitiesColKey);
            for (ARUserCommunity communitiesItem : communitiesList) {
                // A cached item reuses its row key. Only uncached items are inserted through the
                // element proxy, which adds them to the same cache.
                Long cacheItemIndexcommunities = cache.get(communitiesItem);
                if (cacheItemIndexcommunities == null) {
                    cacheItemIndexcommunities = com_norbenia_pttools_data_models_ARUserCommunityRealmProxy.insert(realm, communitiesItem, cache);
                }
                communitiesOsList.addRow(cacheItemIndexcommunities);
            }
        }

        RealmList<PBSocialServicesPassengerList> socialServicesList = ((com_norbenia_pttools_data_models_ARUserRealmProxyInterface) object).realmGet$socialServices();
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

        return rowIndex;
    }

    /**
     * Batch form of insert. The table, column info and primary key column are looked up once for
     * all objects. Objects already in the cache, for example ones inserted earlier as nested
     * items, are skipped. Managed objects from this realm are only recorded in the cache. Every
     * other object follows the same steps as the single insert, including the duplicate primary
     * key exception.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ARUser.class);
        long tableNativePtr = table.getNativePtr();
        ARUserColumnInfo columnInfo = (ARUserColumnInfo) realm.getSchema().getColumnInfo(ARUser.class);
        long pkColumnKey = columnInfo.idColKey;
        ARUser object = null;
        while (objects.hasNext()) {
            object = (ARUser) objects.next();
            // Skipping cached objects keeps an object that appears twice in the iterator, or was
            // inserted as someone's list item, from being inserted twice.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_norbenia_pttools_data_models_ARUserRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$name = ((com_norbenia_pttools_data_models_ARUserRealmProxyInterface)object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
            }
            String realmGet$avatar = ((com_norbenia_pttools_data_models_ARUserRealmProxyInterface)object).realmGet$avatar();
            if (realmGet$avatar != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.avatarColKey, rowIndex, realmGet$avatar, false);
            }
            RealmList<ARUserCommunity> communitiesList = ((com_norbenia_pttools_data_models_ARUserRealmProxyInterface) object).realmGet$communities();
            if (communitiesList != null) {
                OsList communitiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.communitiesColKey);
                for (ARUserCommunity communitiesItem : communitiesList) {
                    Long cacheItemIndexcommunities = cache.get(communitiesItem);
                    if (cacheItemIndexcommunities == null) {
                        cacheItemIndexcommunities = com_norbenia_pttools_data_models_ARUserCommunityRealmProxy.insert(realm, communitiesItem, cache);
                    }
                    communitiesOsList.addRow(cacheItemIndexcommunities);
                }
            }

            RealmList<PBSocialServicesPassengerList> socialServicesList = ((com_norbenia_pttools_data_models_ARUserRealmProxyInterface) object).realmGet$socialServices();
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

        }
    }

    /**
     * Like insert, but an existing row with the same id is reused and overwritten instead of
     * raising a duplicate error. Null scalar values are written with nativeSetNull rather than
     * skipped, so the stored row always mirrors the object. Both lists are rebuilt to match the
     * source.
     */
    public static long insertOrUpdate(Realm realm, ARUser object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy objProxy = (RealmObjectProxy) object;
            if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return objProxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ARUser.class);
        long tableNativePtr = table.getNativePtr();
        ARUserColumnInfo columnInfo = (ARUserColumnInfo) realm.getSchema().getColumnInfo(ARUser.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_norbenia_pttools_data_models_ARUserRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // A found row is kept. Only a missing id creates a new row.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$name = ((com_norbenia_pttools_data_models_ARUserRealmProxyInterface)object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        String realmGet$avatar = ((com_norbenia_pttools_data_models_ARUserRealmProxyInterface)object).realmGet$avatar();
        if (realmGet$avatar != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.avatarColKey, rowIndex, realmGet$avatar, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.avatarColKey, rowIndex, false);
        }

        // Example: 2 stored links and a 2-item source list take the setRow branch. A 3-item source
        // list, or a null one, clears the stored links and re-adds 3 or 0 items.
        OsList communitiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.communitiesColKey);
        RealmList<ARUserCommunity> communitiesList = ((com_norbenia_pttools_data_models_ARUserRealmProxyInterface) object).realmGet$communities();
        if (communitiesList != null && communitiesList.size() == communitiesOsList.size()) {
            // For lists of equal lengths we're able to just update its rows
            int objectCount = communitiesList.size();
            for (int i = 0; i < objectCount; i++) {
                ARUserCommunity communitiesItem = communitiesList.get(i);
                Long cacheItemIndexcommunities = cache.get(communitiesItem);
                if (cacheItemIndexcommunities == null) {
                    // Nested items use insertOrUpdate too, so existing element rows are updated
                    // rather than rejected as duplicates.
                    cacheItemIndexcommunities = com_norbenia_pttools_data_models_ARUserCommunityRealmProxy.insertOrUpdate(realm, communitiesItem, cache);
                }
                communitiesOsList.setRow(i, cacheItemIndexcommunities);
            }
        } else {
            // In all other cases clear out the OsList and recreate it from scratch
            communitiesOsList.removeAll();
            if (communitiesList != null) {
                for (ARUserCommunity communitiesItem : communitiesList) {
                    Long cacheItemIndexcommunities = cache.get(communitiesItem);
                    if (cacheItemIndexcommunities == null) {
                        cacheItemIndexcommunities = com_norbenia_pttools_data_models_ARUserCommunityRealmProxy.insertOrUpdate(realm, communitiesItem, cache);
                    }
                    communitiesOsList.addRow(cacheItemIndexcommunities);
                }
            }
        }

        OsList socialServicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.socialServicesColKey);
        RealmList<PBSocialServicesPassengerList> socialServicesList = ((com_norbenia_pttools_data_models_ARUserRealmProxyInterface) object).realmGet$socialServices();
        if (socialServicesList != null && socialServicesList.size() == socialServicesOsList.size()) {
            // For lists of equal lengths we're able to just update its rows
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
            // In all other cases clear out the OsList and recreate it from scratch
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

        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate, with the table lookups hoisted out of the loop. Cached objects
     * and managed objects from this realm are handled as in the batch insert. Every other object
     * gets the same upsert of scalars and lists as the single-object method.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.getTable(ARUser.class);
        long tableNativePtr = table.getNativePtr();
        ARUserColumnInfo columnInfo = (ARUserColumnInfo) realm.getSchema().getColumnInfo(ARUser.class);
        long pkColumnKey = columnInfo.idColKey;
        ARUser object = null;
        while (objects.hasNext()) {
            object = (ARUser) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy objProxy = (RealmObjectProxy) object;
                if (objProxy.realmGet$proxyState().getRealm$realm() != null && objProxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, objProxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }

            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_norbenia_pttools_data_models_ARUserRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            // As in the single-object form, an existing row is reused rather than raising a
            // duplicate error.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$name = ((com_norbenia_pttools_data_models_ARUserRealmProxyInterface)object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
            }
            String realmGet$avatar = ((com_norbenia_pttools_data_models_ARUserRealmProxyInterface)object).realmGet$avatar();
            if (realmGet$avatar != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.avatarColKey, rowIndex, realmGet$avatar, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.avatarColKey, rowIndex, false);
            }

            OsList communitiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.communitiesColKey);
            RealmList<ARUserCommunity> communitiesList = ((com_norbenia_pttools_data_models_ARUserRealmProxyInterface) object).realmGet$communities();
            if (communitiesList != null && communitiesList.size() == communitiesOsList.size()) {
                // For lists of equal lengths we're able to just update its rows
                int objectCount = communitiesList.size();
                for (int i = 0; i < objectCount; i++) {
                    ARUserCommunity communitiesItem = communitiesList.get(i);
                    Long cacheItemIndexcommunities = cache.get(communitiesItem);
                    if (cacheItemIndexcommunities == null) {
                        cacheItemIndexcommunities = com_norbenia_pttools_data_models_ARUserCommunityRealmProxy.insertOrUpdate(realm, communitiesItem, cache);
                    }
                    communitiesOsList.setRow(i, cacheItemIndexcommunities);
                }
            } else {
                // In all other cases clear out the OsList and recreate it from scratch
                communitiesOsList.removeAll();
                if (communitiesList != null) {
                    for (ARUserCommunity communitiesItem : communitiesList) {
                        Long cacheItemIndexcommunities = cache.get(communitiesItem);
                        if (cacheItemIndexcommunities == null) {
                            cacheItemIndexcommunities = com_norbenia_pttools_data_models_ARUserCommunityRealmProxy.insertOrUpdate(realm, communitiesItem, cache);
                        }
                        communitiesOsList.addRow(cacheItemIndexcommunities);
                    }
                }
            }

            OsList socialServicesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.socialServicesColKey);
            RealmList<PBSocialServicesPassengerList> socialServicesList = ((com_norbenia_pttools_data_models_ARUserRealmProxyInterface) object).realmGet$socialServices();
            if (socialServicesList != null && socialServicesList.size() == socialServicesOsList.size()) {
                // For lists of equal lengths we're able to just update its rows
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
                // In all other cases clear out the OsList and recreate it from scratch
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

        }
    }

    /**
     * Builds an unmanaged copy of a managed ARUser, following links up to maxDepth. It returns
     * null past maxDepth or for a null input. The cache records the shallowest depth at which each
     * object was copied, so a shared object is copied once. It is filled again only when it is
     * reached at a shallower depth, where its lists can go deeper.
     */
    public static ARUser createDetachedCopy(ARUser realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ARUser unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ARUser();
            // The new copy is cached before its lists are walked, so a cycle back to this user
            // returns the same unmanaged object.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // An object already copied at this depth or shallower already has lists at least
                // as deep, so it is returned unchanged.
                return (ARUser)cachedObject.object;
            }
            unmanagedObject = (ARUser)cachedObject.object;
            // The object was first reached deeper, so its fields are refilled from this shallower
            // depth and the stored minDepth is lowered.
            cachedObject.minDepth = currentDepth;
        }
        com_norbenia_pttools_data_models_ARUserRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_ARUserRealmProxyInterface) unmanagedObject;
        com_norbenia_pttools_data_models_ARUserRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_ARUserRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of id
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of name
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());

        // Deep copy of avatar
        unmanagedCopy.realmSet$avatar(realmSource.realmGet$avatar());

        // Deep copy of communities
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$communities(null);
        } else {
            RealmList<ARUserCommunity> managedcommunitiesList = realmSource.realmGet$communities();
            RealmList<ARUserCommunity> unmanagedcommunitiesList = new RealmList<ARUserCommunity>();
            unmanagedCopy.realmSet$communities(unmanagedcommunitiesList);
            // Elements are copied one level deeper through their own proxy, sharing the same cache
            // so depths stay consistent across the graph.
            int nextDepth = currentDepth + 1;
            int size = managedcommunitiesList.size();
            for (int i = 0; i < size; i++) {
                ARUserCommunity item = com_norbenia_pttools_data_models_ARUserCommunityRealmProxy.createDetachedCopy(managedcommunitiesList.get(i), nextDepth, maxDepth, cache);
                unmanagedcommunitiesList.add(item);
            }
        }

        // Deep copy of socialServices
        if (currentDepth == maxDepth) {
            unmanagedCopy.realmSet$socialServices(null);
        } else {
            RealmList<PBSocialServicesPassengerList> managedsocialServicesList = realmSource.realmGet$socialServices();
            RealmList<PBSocialServicesPassengerList> unmanagedsocialServicesList = new RealmList<PBSocialServicesPassengerList>();
            unmanagedCopy.realmSet$socialServices(unmanagedsocialServicesList);
            int nextDepth = currentDepth + 1;
            int size = managedsocialServicesList.size();
            for (int i = 0; i < size; i++) {
                PBSocialServicesPassengerList item = com_norbenia_pttools_data_models_PBSocialServicesPassengerListRealmProxy.createDetachedCopy(managedsocialServicesList.get(i), nextDepth, maxDepth, cache);
                unmanagedsocialServicesList.add(item);
            }
        }

        return unmanagedObject;
    }

    /**
     * Overwrites the stored row for newObject's id with newObject's values and returns the
     * existing proxy. All scalars, the id included, are written through an OsObjectBuilder. Each
     * list is rebuilt from source items mapped through the cache or through the element proxy's
     * copyOrUpdate with update forced to true.
     */
    static ARUser update(Realm realm, ARUserColumnInfo columnInfo, ARUser realmObject, ARUser newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_norbenia_pttools_data_models_ARUserRealmProxyInterface realmObjectTarget = (com_norbenia_pttools_data_models_ARUserRealmProxyInterface) realmObject;
        final com_norbenia_pttools_data_models_ARUserRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_ARUserRealmProxyInterface) newObject;
        Table table = realm.getTable(ARUser.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.avatarColKey, realmObjectSource.realmGet$avatar());

        RealmList<ARUserCommunity> communitiesList = realmObjectSource.realmGet$communities();
        if (communitiesList != null) {
            RealmList<ARUserCommunity> communitiesManagedCopy = new RealmList<ARUserCommunity>();
            for (int i = 0; i < communitiesList.size(); i++) {
                ARUserCommunity communitiesItem = communitiesList.get(i);
                ARUserCommunity cachecommunities = (ARUserCommunity) cache.get(communitiesItem);
                if (cachecommunities != null) {
                    communitiesManagedCopy.add(cachecommunities);
                } else {
                    // Update is forced to true for nested items, so element rows with matching
                    // keys are updated rather than duplicated.
                    communitiesManagedCopy.add(com_norbenia_pttools_data_models_ARUserCommunityRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_ARUserCommunityRealmProxy.ARUserCommunityColumnInfo) realm.getSchema().getColumnInfo(ARUserCommunity.class), communitiesItem, true, cache, flags));
                }
            }
            builder.addObjectList(columnInfo.communitiesColKey, communitiesManagedCopy);
        } else {
            // A null source list is written as an empty list, which clears the stored links
            // instead of leaving them unchanged.
            builder.addObjectList(columnInfo.communitiesColKey, new RealmList<ARUserCommunity>());
        }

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
            builder.addObjectList(columnInfo.socialServicesColKey, new RealmList<PBSocialServicesPassengerList>());
        }

        // All collected values are written in one step to the existing row that matches the
        // primary key in the builder.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Lists are shown only by their sizes, and an invalid object prints a fixed text without
     * touching the row. Example: id u1, name n1, null avatar and two communities give ARUser =
     * proxy[{id:u1},{name:n1},{avatar:null},{communities:RealmList<ARUserCommunity>[2]},{socialServices:RealmList<PBSocialServicesPassengerList>[0]}].
     */
    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ARUser = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{avatar:");
        stringBuilder.append(realmGet$avatar() != null ? realmGet$avatar() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{communities:");
        stringBuilder.append("RealmList<ARUserCommunity>[").append(realmGet$communities().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{socialServices:");
        stringBuilder.append("RealmList<PBSocialServicesPassengerList>[").append(realmGet$socialServices().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the binding that other proxies and copy routines read to get this object's realm and
     * row.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Hashes the realm path, table name and object key with the usual 17 and 31 multipliers. The
     * key is folded from 64 to 32 bits by XOR-ing its halves. Proxies that are equal share all
     * three inputs, so they always hash alike.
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
     * Two proxies are equal only when they have the same class, the same realm path, the same
     * frozen state, the same realm version, the same table name and the same object key.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_norbenia_pttools_data_models_ARUserRealmProxy aRUser = (com_norbenia_pttools_data_models_ARUserRealmProxy)o;

        BaseRealm realm = proxyState.getRealm$realm();
        BaseRealm otherRealm = aRUser.proxyState.getRealm$realm();
        String path1 = realm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen and a live view of the same row are never equal, even at the same version.
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies of the same row read at different versions compare unequal, even though hashCode
        // ignores the version.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRUser.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        // The object key is compared last, after the path and table checks have established that
        // both keys index the same table.
        if (proxyState.getRow$realm().getObjectKey() != aRUser.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
