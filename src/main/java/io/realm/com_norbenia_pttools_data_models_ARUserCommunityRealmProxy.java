/*
 * Maps one stored ARUserCommunity record onto a Java object and moves such records between Java
 * objects, JSON and the database. Each managed instance wraps a row through a ProxyState, and
 * reads or writes its five columns through the keys held in ARUserCommunityColumnInfo: two
 * strings, two single links and one list of links. newProxyInstance fills a thread-local object
 * context, and realm$injectObjectContext reads it before the constructor body marks construction
 * finished, so setter calls made earlier take the under-construction branches. The static methods
 * copyOrUpdate/copy, insert and insertOrUpdate follow links recursively, sharing an identity cache
 * so each source object yields one row and cycles end. createDetachedCopy goes the other way,
 * producing depth-limited unmanaged copies, while equals and hashCode identify an instance by file
 * path, table name and object key.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.norbenia.pttools.data.models.ARCommunityCard;
import com.norbenia.pttools.data.models.ARUserCommunity;
import com.norbenia.pttools.data.models.ARUserCommunityCustom;
import com.norbenia.pttools.data.models.ARUserPrivateBus;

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
 * Managed subclass of ARUserCommunity: every getter and every non-construction setter calls
 * checkIfValid on the Realm before touching the row.
 */
@SuppressWarnings("all")
public class com_norbenia_pttools_data_models_ARUserCommunityRealmProxy extends ARUserCommunity
    implements RealmObjectProxy,
        com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface {

    /**
     * Native column key of each of the five persisted fields, looked up by property name in the
     * ARUserCommunity object schema; accessors and static writers reach the row only through these
     * keys.
     */
    static final class ARUserCommunityColumnInfo extends ColumnInfo {
        long communityIdColKey;
        long DNIParamColKey;
        long cardColKey;
        long customColKey;
        long privateBusColKey;

        ARUserCommunityColumnInfo(OsSchemaInfo schemaInfo) {
            // The 5 matches the number of addColumnDetails calls below.
            super(5);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ARUserCommunity");
            // Each call resolves a property name to its column key; the two name arguments are the
            // same string for every field here.
            this.communityIdColKey = addColumnDetails("communityId", "communityId", objectSchemaInfo);
            this.DNIParamColKey = addColumnDetails("DNIParam", "DNIParam", objectSchemaInfo);
            this.cardColKey = addColumnDetails("card", "card", objectSchemaInfo);
            this.customColKey = addColumnDetails("custom", "custom", objectSchemaInfo);
            this.privateBusColKey = addColumnDetails("privateBus", "privateBus", objectSchemaInfo);
        }

        /**
         * Backs copy(boolean): the super call records mutability, then copy(src, this) transfers
         * the five keys.
         */
        ARUserCommunityColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ARUserCommunityColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final ARUserCommunityColumnInfo src = (ARUserCommunityColumnInfo) rawSrc;
            final ARUserCommunityColumnInfo dst = (ARUserCommunityColumnInfo) rawDst;
            dst.communityIdColKey = src.communityIdColKey;
            dst.DNIParamColKey = src.DNIParamColKey;
            dst.cardColKey = src.cardColKey;
            dst.customColKey = src.customColKey;
            dst.privateBusColKey = src.privateBusColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialised, so every getExpectedObjectSchemaInfo call returns
     * the same instance.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Both columnInfo and proxyState stay null until realm$injectObjectContext runs, and every
     * accessor below dereferences them.
     */
    private ARUserCommunityColumnInfo columnInfo;
    private ProxyState<ARUserCommunity> proxyState;
    /**
     * Lazily created wrapper over the stored list, returned again by every later realmGet$custom
     * call on this proxy.
     */
    private RealmList<com.norbenia.pttools.data.models.ARUserCommunityCustom> customRealmList;

    /**
     * The body dereferences proxyState, so realm$injectObjectContext must already have filled it
     * from the context newProxyInstance sets. Once construction is marked finished, setters take
     * their normal branch instead of the default-value branch.
     */
    com_norbenia_pttools_data_models_ARUserCommunityRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (ARUserCommunityColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ARUserCommunity>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$communityId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.communityIdColKey);
    }

    @Override
    public void realmSet$communityId(String value) {
        if (proxyState.isUnderConstruction()) {
            // When defaults are not accepted, as newProxyInstance arranges, an assignment made
            // during construction is dropped, leaving the stored value as it was.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'communityId' to null.");
            }
            row.getTable().setString(columnInfo.communityIdColKey, row.getObjectKey(), value, true);
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'communityId' to null.");
            }
            proxyState.getRow$realm().setString(columnInfo.communityIdColKey, value);
        }
    }

    @Override
    public String realmGet$DNIParam() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.DNIParamColKey);
    }

    @Override
    public void realmSet$DNIParam(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.DNIParamColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.DNIParamColKey, row.getObjectKey(), value, true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().setNull(columnInfo.DNIParamColKey);
            } else {
                proxyState.getRow$realm().setString(columnInfo.DNIParamColKey, value);
            }
        }
    }

    @Override
    public ARCommunityCard realmGet$card() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.cardColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(ARCommunityCard.class, proxyState.getRow$realm().getLink(columnInfo.cardColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$card(ARCommunityCard value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("card")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.cardColKey);
            } else {
                // checkValidObject runs before the cast that reads the linked object's key.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.cardColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            // Null only clears the link; the previously linked row is not removed.
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.cardColKey);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.cardColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    @Override
    public RealmList<com.norbenia.pttools.data.models.ARUserCommunityCustom> realmGet$custom() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (customRealmList != null) {
            return customRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getModelList(columnInfo.customColKey);
            customRealmList = new RealmList<com.norbenia.pttools.data.models.ARUserCommunityCustom>(com.norbenia.pttools.data.models.ARUserCommunityCustom.class, osList, proxyState.getRealm$realm());
            return customRealmList;
        }
    }

    @Override
    public void realmSet$custom(RealmList<com.norbenia.pttools.data.models.ARUserCommunityCustom> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("custom")) {
                return;
            }
            if (value != null && !value.isManaged()) {
                final Realm realm = (Realm) proxyState.getRealm$realm();
                final RealmList<com.norbenia.pttools.data.models.ARUserCommunityCustom> original = value;
                value = new RealmList<com.norbenia.pttools.data.models.ARUserCommunityCustom>();
                for (com.norbenia.pttools.data.models.ARUserCommunityCustom item : original) {
                    if (item == null || RealmObject.isManaged(item)) {
                        value.add(item);
                    } else {
                        value.add(realm.copyToRealm(item));
                    }
                }
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getModelList(columnInfo.customColKey);
        // Example: stored list holds 3 keys and the new list has 3 items, so each index is
        // overwritten with setRow. If the new list has 2 items, or is null, the stored list is
        // emptied and, unless null, refilled with addRow in order.
        if (value != null && value.size() == osList.size()) {
            // Lists of equal length are overwritten element by element.
            int objects = value.size();
            for (int i = 0; i < objects; i++) {
                com.norbenia.pttools.data.models.ARUserCommunityCustom linkedObject = value.get(i);
                // Each element passes checkValidObject before its object key is read.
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
                com.norbenia.pttools.data.models.ARUserCommunityCustom linkedObject = value.get(i);
                proxyState.checkValidObject(linkedObject);
                osList.addRow(((RealmObjectProxy) linkedObject).realmGet$proxyState().getRow$realm().getObjectKey());
            }
        }
    }

    @Override
    public ARUserPrivateBus realmGet$privateBus() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.privateBusColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(ARUserPrivateBus.class, proxyState.getRow$realm().getLink(columnInfo.privateBusColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$privateBus(ARUserPrivateBus value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("privateBus")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.privateBusColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.privateBusColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
        } else {
            proxyState.getRealm$realm().checkIfValid();
            if (value == null) {
                proxyState.getRow$realm().nullifyLink(columnInfo.privateBusColKey);
                return;
            }
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.privateBusColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Describes the table this proxy expects: ARUserCommunity with 5 persisted and 0 computed
     * properties. Among the string properties only communityId has the final flag true, which
     * agrees with its setter refusing null; each link property names its target class.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "ARUserCommunity", false, 5, 0);
        builder.addPersistedProperty("", "communityId", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty("", "DNIParam", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty("", "card", RealmFieldType.OBJECT, "ARCommunityCard");
        builder.addPersistedLinkProperty("", "custom", RealmFieldType.LIST, "ARUserCommunityCustom");
        builder.addPersistedLinkProperty("", "privateBus", RealmFieldType.OBJECT, "ARUserPrivateBus");
        return builder.build();
    }

    /**
     * Returns the instance built at class initialisation, not a fresh one per call.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds the key table from the given schema; the accessors read their column keys from the
     * result.
     */
    public static ARUserCommunityColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ARUserCommunityColumnInfo(schemaInfo);
    }

    /**
     * Same table name that ColumnInfo and the schema builder use.
     */
    public static String getSimpleClassName() {
        return "ARUserCommunity";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ARUserCommunity";
    }

    /**
     * Creates a new managed object and fills it from a JSON object. A field is set only when its
     * key is present: a JSON null clears it, and for communityId the setter then throws
     * IllegalArgumentException. Nested objects are built by the linked classes' own JSON methods
     * with the same update flag, and custom is rebuilt in array order. Keys absent from the JSON
     * leave the field as construction set it.
     */
    public static ARUserCommunity createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Capacity 3 covers the three link fields that can be excluded. Listing a link here stops
        // construction from setting a default for a field the JSON is about to set.
        final List<String> excludeFields = new ArrayList<String>(3);
        if (json.has("card")) {
            excludeFields.add("card");
        }
        if (json.has("custom")) {
            excludeFields.add("custom");
        }
        if (json.has("privateBus")) {
            excludeFields.add("privateBus");
        }
        ARUserCommunity obj = realm.createObjectInternal(ARUserCommunity.class, true, excludeFields);
        final com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface) obj;
        if (json.has("communityId")) {
            if (json.isNull("communityId")) {
                objProxy.realmSet$communityId(null);
            } else {
                objProxy.realmSet$communityId((String) json.getString("communityId"));
            }
        }
        if (json.has("DNIParam")) {
            if (json.isNull("DNIParam")) {
                objProxy.realmSet$DNIParam(null);
            } else {
                objProxy.realmSet$DNIParam((String) json.getString("DNIParam"));
            }
        }
        if (json.has("card")) {
            if (json.isNull("card")) {
                objProxy.realmSet$card(null);
            } else {
                ARCommunityCard cardObj = com_norbenia_pttools_data_models_ARCommunityCardRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("card"), update);
                objProxy.realmSet$card(cardObj);
            }
        }
        if (json.has("custom")) {
            if (json.isNull("custom")) {
                objProxy.realmSet$custom(null);
            } else {
                // Clearing first makes the list hold exactly the array's items. For example, a
                // three-element array gives three entries whatever construction put there.
                objProxy.realmGet$custom().clear();
                JSONArray array = json.getJSONArray("custom");
                for (int i = 0; i < array.length(); i++) {
                    ARUserCommunityCustom item = com_norbenia_pttools_data_models_ARUserCommunityCustomRealmProxy.createOrUpdateUsingJsonObject(realm, array.getJSONObject(i), update);
                    objProxy.realmGet$custom().add(item);
                }
            }
        }
        if (json.has("privateBus")) {
            if (json.isNull("privateBus")) {
                objProxy.realmSet$privateBus(null);
            } else {
                ARUserPrivateBus privateBusObj = com_norbenia_pttools_data_models_ARUserPrivateBusRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("privateBus"), update);
                objProxy.realmSet$privateBus(privateBusObj);
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static ARUserCommunity createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        ARUserCommunity obj = new ARUserCommunity();
        final com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("communityId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$communityId((String) reader.nextString());
                } else {
                    // skipValue consumes the null token, leaving the reader positioned at the next
                    // name before the setter runs.
                    reader.skipValue();
                    objProxy.realmSet$communityId(null);
                }
            } else if (name.equals("DNIParam")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$DNIParam((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$DNIParam(null);
                }
            } else if (name.equals("card")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$card(null);
                } else {
                    ARCommunityCard cardObj = com_norbenia_pttools_data_models_ARCommunityCardRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$card(cardObj);
                }
            } else if (name.equals("custom")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$custom(null);
                } else {
                    // An empty unmanaged list is installed before the array is read, so
                    // realmGet$custom has a list to append to; items are appended in array order.
                    objProxy.realmSet$custom(new RealmList<ARUserCommunityCustom>());
                    reader.beginArray();
                    while (reader.hasNext()) {
                        ARUserCommunityCustom item = com_norbenia_pttools_data_models_ARUserCommunityCustomRealmProxy.createUsingJsonStream(realm, reader);
                        objProxy.realmGet$custom().add(item);
                    }
                    reader.endArray();
                }
            } else if (name.equals("privateBus")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$privateBus(null);
                } else {
                    ARUserPrivateBus privateBusObj = com_norbenia_pttools_data_models_ARUserPrivateBusRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$privateBus(privateBusObj);
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // copyToRealm turns the fully read object, together with the objects it links, into
        // managed rows and returns the managed proxy.
        return realm.copyToRealm(obj);
    }

    /**
     * Sets the thread-local context to this Realm, row and schema column info, constructs the
     * proxy, whose injection reads that context, then clears it so a later construction on this
     * thread cannot pick up this row. Passing false for defaults makes every setter called during
     * construction return without writing.
     */
    static com_norbenia_pttools_data_models_ARUserCommunityRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ARUserCommunity.class), false, Collections.<String>emptyList());
        com_norbenia_pttools_data_models_ARUserCommunityRealmProxy obj = new com_norbenia_pttools_data_models_ARUserCommunityRealmProxy();
        objectContext.clear();
        return obj;
    }

    public static ARUserCommunity copyOrUpdate(Realm realm, ARUserCommunityColumnInfo columnInfo, ARUserCommunity object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // A live managed object from a Realm at the same path is returned unchanged. One belonging
        // to a Realm on another thread is refused with IllegalArgumentException. Frozen objects
        // skip both checks and are always copied.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final RealmObjectProxy cachedRealmObject = (RealmObjectProxy) object;
            if (cachedRealmObject.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = cachedRealmObject.realmGet$proxyState().getRealm$realm();
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // An object already copied earlier in this pass maps to that same managed copy.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ARUserCommunity) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Builds the row in two stages: scalar columns go into an OsObjectBuilder and the row is
     * created, then links are set through the new proxy. The proxy is cached under the source
     * object before any link is followed, so a cycle back to this source resolves to the copy
     * instead of recursing again.
     */
    public static ARUserCommunity copy(Realm realm, ARUserCommunityColumnInfo columnInfo, ARUserCommunity newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ARUserCommunity) cachedRealmObject;
        }

        com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface) newObject;

        Table table = realm.getTable(ARUserCommunity.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.communityIdColKey, realmObjectSource.realmGet$communityId());
        builder.addString(columnInfo.DNIParamColKey, realmObjectSource.realmGet$DNIParam());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        com_norbenia_pttools_data_models_ARUserCommunityRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        ARCommunityCard cardObj = realmObjectSource.realmGet$card();
        // Links are set in the order card, custom items, privateBus. Each target is taken from the
        // cache when already copied in this pass, otherwise copied recursively with the same cache
        // and flags.
        if (cardObj == null) {
            realmObjectCopy.realmSet$card(null);
        } else {
            ARCommunityCard cachecard = (ARCommunityCard) cache.get(cardObj);
            if (cachecard != null) {
                realmObjectCopy.realmSet$card(cachecard);
            } else {
                realmObjectCopy.realmSet$card(com_norbenia_pttools_data_models_ARCommunityCardRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_ARCommunityCardRealmProxy.ARCommunityCardColumnInfo) realm.getSchema().getColumnInfo(ARCommunityCard.class), cardObj, update, cache, flags));
            }
        }

        RealmList<com.norbenia.pttools.data.models.ARUserCommunityCustom> customList = realmObjectSource.realmGet$custom();
        // A null source list leaves the new row's list untouched. A non-null list is cleared and
        // refilled in source order: for example, [a, b, a] gives three entries, and both a entries
        // point at the single copy of a, found in the cache the second time.
        if (customList != null) {
            RealmList<com.norbenia.pttools.data.models.ARUserCommunityCustom> customRealmList = realmObjectCopy.realmGet$custom();
            customRealmList.clear();
            for (int i = 0; i < customList.size(); i++) {
                com.norbenia.pttools.data.models.ARUserCommunityCustom customItem = customList.get(i);
                com.norbenia.pttools.data.models.ARUserCommunityCustom cachecustom = (com.norbenia.pttools.data.models.ARUserCommunityCustom) cache.get(customItem);
                if (cachecustom != null) {
                    customRealmList.add(cachecustom);
                } else {
                    customRealmList.add(com_norbenia_pttools_data_models_ARUserCommunityCustomRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_ARUserCommunityCustomRealmProxy.ARUserCommunityCustomColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.ARUserCommunityCustom.class), customItem, update, cache, flags));
                }
            }
        }

        ARUserPrivateBus privateBusObj = realmObjectSource.realmGet$privateBus();
        if (privateBusObj == null) {
            realmObjectCopy.realmSet$privateBus(null);
        } else {
            ARUserPrivateBus cacheprivateBus = (ARUserPrivateBus) cache.get(privateBusObj);
            if (cacheprivateBus != null) {
                realmObjectCopy.realmSet$privateBus(cacheprivateBus);
            } else {
                realmObjectCopy.realmSet$privateBus(com_norbenia_pttools_data_models_ARUserPrivateBusRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_ARUserPrivateBusRealmProxy.ARUserPrivateBusColumnInfo) realm.getSchema().getColumnInfo(ARUserPrivateBus.class), privateBusObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes the object with native table setters and returns its object key. An object already
     * managed by a Realm at this path returns its existing key without writing. The key is cached
     * before links are followed, so cycles end and a target shared by several links gets one row.
     * Null strings and null links are skipped, leaving those columns unset.
     */
    public static long insert(Realm realm, ARUserCommunity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ARUserCommunity.class);
        // The raw table pointer is what the static Table.native* calls below take.
        long tableNativePtr = table.getNativePtr();
        ARUserCommunityColumnInfo columnInfo = (ARUserCommunityColumnInfo) realm.getSchema().getColumnInfo(ARUserCommunity.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$communityId = ((com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface) object).realmGet$communityId();
        if (realmGet$communityId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.communityIdColKey, objKey, realmGet$communityId, false);
        }
        String realmGet$DNIParam = ((com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface) object).realmGet$DNIParam();
        if (realmGet$DNIParam != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.DNIParamColKey, objKey, realmGet$DNIParam, false);
        }

        ARCommunityCard cardObj = ((com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface) object).realmGet$card();
        if (cardObj != null) {
            Long cachecard = cache.get(cardObj);
            if (cachecard == null) {
                cachecard = com_norbenia_pttools_data_models_ARCommunityCardRealmProxy.insert(realm, cardObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.cardColKey, objKey, cachecard, false);
        }

        RealmList<com.norbenia.pttools.data.models.ARUserCommunityCustom> customList = ((com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface) object).realmGet$custom();
        if (customList != null) {
            // Items are appended to the new row's list in iteration order; an item that appears
            // twice is added twice, but its row is written once because of the cache.
            OsList customOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.customColKey);
            for (com.norbenia.pttools.data.models.ARUserCommunityCustom customItem : customList) {
                Long cacheItemIndexcustom = cache.get(customItem);
                if (cacheItemIndexcustom == null) {
                    cacheItemIndexcustom = com_norbenia_pttools_data_models_ARUserCommunityCustomRealmProxy.insert(realm, customItem, cache);
                }
                customOsList.addRow(cacheItemIndexcustom);
            }
        }

        ARUserPrivateBus privateBusObj = ((com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface) object).realmGet$privateBus();
        if (privateBusObj != null) {
            Long cacheprivateBus = cache.get(privateBusObj);
            if (cacheprivateBus == null) {
                cacheprivateBus = com_norbenia_pttools_data_models_ARUserPrivateBusRealmProxy.insert(realm, privateBusObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.privateBusColKey, objKey, cacheprivateBus, false);
        }

        return objKey;
    }

    /**
     * Batch form of insert that resolves the table, pointer and column info once for all objects.
     * Objects already in the cache are skipped. A managed object from a Realm at this path is
     * recorded under its existing key rather than copied. Every other object gets a fresh row,
     * filled as in the single-object insert.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ARUserCommunity.class);
        long tableNativePtr = table.getNativePtr();
        ARUserCommunityColumnInfo columnInfo = (ARUserCommunityColumnInfo) realm.getSchema().getColumnInfo(ARUserCommunity.class);
        ARUserCommunity object = null;
        while (objects.hasNext()) {
            object = (ARUserCommunity) objects.next();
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
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$communityId = ((com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface) object).realmGet$communityId();
            if (realmGet$communityId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.communityIdColKey, objKey, realmGet$communityId, false);
            }
            String realmGet$DNIParam = ((com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface) object).realmGet$DNIParam();
            if (realmGet$DNIParam != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.DNIParamColKey, objKey, realmGet$DNIParam, false);
            }

            ARCommunityCard cardObj = ((com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface) object).realmGet$card();
            if (cardObj != null) {
                Long cachecard = cache.get(cardObj);
                if (cachecard == null) {
                    cachecard = com_norbenia_pttools_data_models_ARCommunityCardRealmProxy.insert(realm, cardObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.cardColKey, objKey, cachecard, false);
            }

            RealmList<com.norbenia.pttools.data.models.ARUserCommunityCustom> customList = ((com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface) object).realmGet$custom();
            if (customList != null) {
                OsList customOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.customColKey);
                for (com.norbenia.pttools.data.models.ARUserCommunityCustom customItem : customList) {
                    Long cacheItemIndexcustom = cache.get(customItem);
                    if (cacheItemIndexcustom == null) {
                        cacheItemIndexcustom = com_norbenia_pttools_data_models_ARUserCommunityCustomRealmProxy.insert(realm, customItem, cache);
                    }
                    customOsList.addRow(cacheItemIndexcustom);
                }
            }

            ARUserPrivateBus privateBusObj = ((com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface) object).realmGet$privateBus();
            if (privateBusObj != null) {
                Long cacheprivateBus = cache.get(privateBusObj);
                if (cacheprivateBus == null) {
                    cacheprivateBus = com_norbenia_pttools_data_models_ARUserPrivateBusRealmProxy.insert(realm, privateBusObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.privateBusColKey, objKey, cacheprivateBus, false);
            }
        }
    }

    /**
     * Like insert, but every column is written explicitly: null strings become null cells, null
     * links are nullified, and linked objects go through the linked classes' insertOrUpdate. An
     * object not managed at this path always gets a newly created row here.
     */
    public static long insertOrUpdate(Realm realm, ARUserCommunity object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ARUserCommunity.class);
        long tableNativePtr = table.getNativePtr();
        ARUserCommunityColumnInfo columnInfo = (ARUserCommunityColumnInfo) realm.getSchema().getColumnInfo(ARUserCommunity.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$communityId = ((com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface) object).realmGet$communityId();
        if (realmGet$communityId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.communityIdColKey, objKey, realmGet$communityId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.communityIdColKey, objKey, false);
        }
        String realmGet$DNIParam = ((com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface) object).realmGet$DNIParam();
        if (realmGet$DNIParam != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.DNIParamColKey, objKey, realmGet$DNIParam, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.DNIParamColKey, objKey, false);
        }

        ARCommunityCard cardObj = ((com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface) object).realmGet$card();
        if (cardObj != null) {
            Long cachecard = cache.get(cardObj);
            if (cachecard == null) {
                cachecard = com_norbenia_pttools_data_models_ARCommunityCardRealmProxy.insertOrUpdate(realm, cardObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.cardColKey, objKey, cachecard, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.cardColKey, objKey);
        }

        // Example: a source list of 2 and a stored list of 2 means both positions are overwritten
        // with setRow. With any other length, or a null source, the stored list is cleared, then
        // refilled with the source items (none when the source is null).
        OsList customOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.customColKey);
        RealmList<com.norbenia.pttools.data.models.ARUserCommunityCustom> customList = ((com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface) object).realmGet$custom();
        if (customList != null && customList.size() == customOsList.size()) {
            // Lists of equal length are overwritten element by element.
            int objects = customList.size();
            for (int i = 0; i < objects; i++) {
                com.norbenia.pttools.data.models.ARUserCommunityCustom customItem = customList.get(i);
                Long cacheItemIndexcustom = cache.get(customItem);
                if (cacheItemIndexcustom == null) {
                    cacheItemIndexcustom = com_norbenia_pttools_data_models_ARUserCommunityCustomRealmProxy.insertOrUpdate(realm, customItem, cache);
                }
                customOsList.setRow(i, cacheItemIndexcustom);
            }
        } else {
            customOsList.removeAll();
            if (customList != null) {
                for (com.norbenia.pttools.data.models.ARUserCommunityCustom customItem : customList) {
                    Long cacheItemIndexcustom = cache.get(customItem);
                    if (cacheItemIndexcustom == null) {
                        cacheItemIndexcustom = com_norbenia_pttools_data_models_ARUserCommunityCustomRealmProxy.insertOrUpdate(realm, customItem, cache);
                    }
                    customOsList.addRow(cacheItemIndexcustom);
                }
            }
        }

        ARUserPrivateBus privateBusObj = ((com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface) object).realmGet$privateBus();
        if (privateBusObj != null) {
            Long cacheprivateBus = cache.get(privateBusObj);
            if (cacheprivateBus == null) {
                cacheprivateBus = com_norbenia_pttools_data_models_ARUserPrivateBusRealmProxy.insertOrUpdate(realm, privateBusObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.privateBusColKey, objKey, cacheprivateBus, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.privateBusColKey, objKey);
        }

        return objKey;
    }

    /**
     * Batch form of insertOrUpdate. The table, pointer and column info are resolved once, and each
     * object is written with the same explicit-null rules as the single-object version.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ARUserCommunity.class);
        long tableNativePtr = table.getNativePtr();
        ARUserCommunityColumnInfo columnInfo = (ARUserCommunityColumnInfo) realm.getSchema().getColumnInfo(ARUserCommunity.class);
        ARUserCommunity object = null;
        while (objects.hasNext()) {
            object = (ARUserCommunity) objects.next();
            // Objects already written in this batch are skipped, including those first reached as
            // links of earlier objects.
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
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$communityId = ((com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface) object).realmGet$communityId();
            if (realmGet$communityId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.communityIdColKey, objKey, realmGet$communityId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.communityIdColKey, objKey, false);
            }
            String realmGet$DNIParam = ((com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface) object).realmGet$DNIParam();
            if (realmGet$DNIParam != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.DNIParamColKey, objKey, realmGet$DNIParam, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.DNIParamColKey, objKey, false);
            }

            ARCommunityCard cardObj = ((com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface) object).realmGet$card();
            if (cardObj != null) {
                Long cachecard = cache.get(cardObj);
                if (cachecard == null) {
                    cachecard = com_norbenia_pttools_data_models_ARCommunityCardRealmProxy.insertOrUpdate(realm, cardObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.cardColKey, objKey, cachecard, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.cardColKey, objKey);
            }

            OsList customOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.customColKey);
            RealmList<com.norbenia.pttools.data.models.ARUserCommunityCustom> customList = ((com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface) object).realmGet$custom();
            if (customList != null && customList.size() == customOsList.size()) {
                // Lists of equal length are overwritten element by element.
                int objectsCount = customList.size();
                for (int i = 0; i < objectsCount; i++) {
                    com.norbenia.pttools.data.models.ARUserCommunityCustom customItem = customList.get(i);
                    Long cacheItemIndexcustom = cache.get(customItem);
                    if (cacheItemIndexcustom == null) {
                        cacheItemIndexcustom = com_norbenia_pttools_data_models_ARUserCommunityCustomRealmProxy.insertOrUpdate(realm, customItem, cache);
                    }
                    customOsList.setRow(i, cacheItemIndexcustom);
                }
            } else {
                customOsList.removeAll();
                if (customList != null) {
                    for (com.norbenia.pttools.data.models.ARUserCommunityCustom customItem : customList) {
                        Long cacheItemIndexcustom = cache.get(customItem);
                        if (cacheItemIndexcustom == null) {
                            cacheItemIndexcustom = com_norbenia_pttools_data_models_ARUserCommunityCustomRealmProxy.insertOrUpdate(realm, customItem, cache);
                        }
                        customOsList.addRow(cacheItemIndexcustom);
                    }
                }
            }

            ARUserPrivateBus privateBusObj = ((com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface) object).realmGet$privateBus();
            if (privateBusObj != null) {
                Long cacheprivateBus = cache.get(privateBusObj);
                if (cacheprivateBus == null) {
                    cacheprivateBus = com_norbenia_pttools_data_models_ARUserPrivateBusRealmProxy.insertOrUpdate(realm, privateBusObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.privateBusColKey, objKey, cacheprivateBus, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.privateBusColKey, objKey);
            }
        }
    }

    /**
     * Produces an unmanaged copy, following links until currentDepth exceeds maxDepth, where links
     * come back null. The cache maps each managed object to its copy and to the smallest depth at
     * which it was filled, so shared or cyclic links reuse a single copy.
     */
    public static ARUserCommunity createDetachedCopy(ARUserCommunity realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Example with maxDepth 1: this object at depth 0 is copied, card, privateBus and the
        // custom items are copied at depth 1, and their own links, reached at depth 2, return null
        // here.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ARUserCommunity unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ARUserCommunity();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // A copy already filled at this depth or a smaller one reached at least as far, so
                // it is returned as is. If it was first met at depth 2 and now at depth 1, its
                // fields are filled again to reach one level further.
                return (ARUserCommunity)cachedObject.object;
            }
            unmanagedObject = (ARUserCommunity) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface) unmanagedObject;
        com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_ARUserCommunityRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of communityId
        unmanagedCopy.realmSet$communityId(realmSource.realmGet$communityId());

        // Deep copy of DNIParam
        unmanagedCopy.realmSet$DNIParam(realmSource.realmGet$DNIParam());

        // Deep copy of card
        unmanagedCopy.realmSet$card(com_norbenia_pttools_data_models_ARCommunityCardRealmProxy.createDetachedCopy(realmSource.realmGet$card(), currentDepth + 1, maxDepth, cache));

        // Deep copy of custom
        if (currentDepth == maxDepth) {
            // At the limit the list is set to null rather than to an empty list, so the copy shows
            // null for a list that was not fetched.
            unmanagedCopy.realmSet$custom(null);
        } else {
            RealmList<com.norbenia.pttools.data.models.ARUserCommunityCustom> managedcustomList = realmSource.realmGet$custom();
            RealmList<com.norbenia.pttools.data.models.ARUserCommunityCustom> unmanagedcustomList = new RealmList<com.norbenia.pttools.data.models.ARUserCommunityCustom>();
            // The new list is attached before it is filled. nextDepth never exceeds maxDepth here,
            // because this branch runs only when currentDepth is below maxDepth.
            unmanagedCopy.realmSet$custom(unmanagedcustomList);
            int nextDepth = currentDepth + 1;
            int size = managedcustomList.size();
            for (int i = 0; i < size; i++) {
                com.norbenia.pttools.data.models.ARUserCommunityCustom item = com_norbenia_pttools_data_models_ARUserCommunityCustomRealmProxy.createDetachedCopy(managedcustomList.get(i), nextDepth, maxDepth, cache);
                unmanagedcustomList.add(item);
            }
        }

        // Deep copy of privateBus
        unmanagedCopy.realmSet$privateBus(com_norbenia_pttools_data_models_ARUserPrivateBusRealmProxy.createDetachedCopy(realmSource.realmGet$privateBus(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object, for example one whose row was deleted, prints a fixed text without
        // touching the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Links print only their type name or null, and the list prints only its size. Example:
        // ARUserCommunity =
        // proxy[{communityId:abc},{DNIParam:null},{card:null},{custom:RealmList<ARUserCommunityCustom>[2]},{privateBus:null}].
        StringBuilder stringBuilder = new StringBuilder("ARUserCommunity = proxy[");
        stringBuilder.append("{communityId:");
        stringBuilder.append(realmGet$communityId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{DNIParam:");
        stringBuilder.append(realmGet$DNIParam() != null ? realmGet$DNIParam() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{card:");
        stringBuilder.append(realmGet$card() != null ? "ARCommunityCard" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{custom:");
        stringBuilder.append("RealmList<ARUserCommunityCustom>[").append(realmGet$custom().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{privateBus:");
        stringBuilder.append(realmGet$privateBus() != null ? "ARUserPrivateBus" : "null");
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
        long objKey = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (objKey ^ (objKey >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_norbenia_pttools_data_models_ARUserCommunityRealmProxy aRUserCommunity = (com_norbenia_pttools_data_models_ARUserCommunityRealmProxy)o;

        BaseRealm otherRealm = aRUserCommunity.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Because of the version check, two frozen snapshots of one row taken at different
        // versions compare unequal.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRUserCommunity.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aRUserCommunity.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
