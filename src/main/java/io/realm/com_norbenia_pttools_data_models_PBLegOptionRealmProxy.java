/*
 * Backs PBLegOption with a Realm row: each realmGet$ and realmSet$ method reads or writes a column
 * of the current Row instead of a Java field, and finds that column through the keys
 * PBLegOptionColumnInfo looks up by property name. Static helpers describe the expected table
 * schema, build objects from a JSONObject or a JsonReader, copy unmanaged graphs into a Realm,
 * insert rows in bulk, and produce unmanaged copies down to a depth limit. A proxy takes its
 * Realm, Row and flags from the thread-local BaseRealm.objectContext, so newProxyInstance must set
 * that context before the constructor runs and clear it afterwards. The four link properties are
 * followed recursively through the PBCustomParamsRoute and PBStartCondition proxies. One identity
 * cache is shared per call, so an object reached twice, or through a cycle, maps to a single row
 * or copy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.norbenia.pttools.data.models.PBCustomParamsRoute;
import com.norbenia.pttools.data.models.PBLegOption;
import com.norbenia.pttools.data.models.PBStartCondition;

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

import org.json.JSONException;
import org.json.JSONObject;

public class com_norbenia_pttools_data_models_PBLegOptionRealmProxy extends PBLegOption
    implements RealmObjectProxy, com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface {

    /**
     * Maps each of the six persisted properties to the key of its column in the opened Realm file.
     * The keys come from the schema at runtime rather than from constants, and every accessor in
     * the proxy goes through them.
     */
    static final class PBLegOptionColumnInfo extends ColumnInfo {
        /**
         * Each ...ColKey field holds the key that addColumnDetails returned for the property of
         * the same name; the accessors pass it to Row and Table calls.
         */
        long legTypeColKey;
        long preTripChecklistColKey;
        long customParamsAtStartColKey;
        long customParamsAtTheEndColKey;
        long startConditionsColKey;
        long providersColKey;

        PBLegOptionColumnInfo(OsSchemaInfo schemaInfo) {
            // The 6 matches the six addColumnDetails calls below and the six properties declared
            // in createExpectedObjectSchemaInfo.
            super(6);
            // "PBLegOption" is the internal class name, the same string that getSimpleClassName
            // and ClassNameHelper return.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PBLegOption");
            // The Java field name and the internal column name are the same for every property
            // here, so both arguments repeat one string.
            this.legTypeColKey = this.addColumnDetails("legType", "legType", objectSchemaInfo);
            this.preTripChecklistColKey = this.addColumnDetails("preTripChecklist", "preTripChecklist", objectSchemaInfo);
            this.customParamsAtStartColKey = this.addColumnDetails("customParamsAtStart", "customParamsAtStart", objectSchemaInfo);
            this.customParamsAtTheEndColKey = this.addColumnDetails("customParamsAtTheEnd", "customParamsAtTheEnd", objectSchemaInfo);
            this.startConditionsColKey = this.addColumnDetails("startConditions", "startConditions", objectSchemaInfo);
            this.providersColKey = this.addColumnDetails("providers", "providers", objectSchemaInfo);
        }

        /**
         * Copy constructor used by copy(boolean): the base class receives the mutability flag,
         * then copy(src, this) transfers the six keys.
         */
        PBLegOptionColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PBLegOptionColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PBLegOptionColumnInfo src = (PBLegOptionColumnInfo) rawSrc;
            final PBLegOptionColumnInfo dst = (PBLegOptionColumnInfo) rawDst;
            dst.legTypeColKey = src.legTypeColKey;
            dst.preTripChecklistColKey = src.preTripChecklistColKey;
            dst.customParamsAtStartColKey = src.customParamsAtStartColKey;
            dst.customParamsAtTheEndColKey = src.customParamsAtTheEndColKey;
            dst.startConditionsColKey = src.startConditionsColKey;
            dst.providersColKey = src.providersColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is initialized and then returned unchanged by
     * getExpectedObjectSchemaInfo.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Set only in realm$injectObjectContext from the thread-local context. Every accessor
     * dereferences it, so the accessors cannot work until injection has run.
     */
    private PBLegOptionColumnInfo columnInfo;
    /**
     * Holds the Realm, the Row, the construction flag, the default-value flag and the excluded
     * field names that every accessor consults.
     */
    private ProxyState<PBLegOption> proxyState;
    /**
     * Lazily built wrapper over the providers list column; once it exists, realmGet$providers
     * returns this same instance on every later call.
     */
    private RealmList<String> providersRealmList;

    /**
     * Package-private; in this class it is called only from newProxyInstance. It relies on
     * proxyState already being non-null, which realm$injectObjectContext supplies from the
     * context. Marking construction finished switches the setters from their default-value path to
     * their normal write path.
     */
    com_norbenia_pttools_data_models_PBLegOptionRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Copies the Realm, Row, column info, default-value flag and excluded fields from
     * BaseRealm.objectContext into a new ProxyState. The early return turns repeat calls into
     * no-ops, so state that was injected once is never replaced.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is per thread and is read at this moment, so it must already describe this
        // object's Realm and Row when the proxy is constructed.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PBLegOptionColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PBLegOption>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$legType() {
        // checkIfValid throws when the owning Realm is closed or is used from a thread other than
        // its own. Every getter therefore fails fast instead of reading a stale row.
        proxyState.getRealm$realm().checkIfValid();
        // legType is a nullable string column, so null is returned when the column stores null.
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.legTypeColKey);
    }

    @Override
    public void realmSet$legType(String value) {
        // Calls made while proxyState is still under construction count as default values. They
        // are dropped unless getAcceptDefaultValue$realm is true, and newProxyInstance never sets
        // it true, so wrapping an existing row cannot overwrite the value stored there.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // Default-value writes go through the Table, address the row by its object key and
                // set the trailing flag to true; the normal path below writes through the Row
                // instead.
                row.getTable().setNull(columnInfo.legTypeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.legTypeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // Outside construction the Realm is validated first; null is then written with setNull and
        // any other value with setString.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.legTypeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.legTypeColKey, value);
        }
    }

    @Override
    public PBCustomParamsRoute realmGet$preTripChecklist() {
        proxyState.getRealm$realm().checkIfValid();
        // An empty link slot yields null instead of a proxy.
        if (proxyState.getRow$realm().isNullLink(columnInfo.preTripChecklistColKey)) {
            return null;
        }
        // Resolves the linked row by its object key and returns it as a PBCustomParamsRoute
        // object, with default values ignored and no excluded fields.
        return proxyState.getRealm$realm().get(PBCustomParamsRoute.class, proxyState.getRow$realm().getLink(columnInfo.preTripChecklistColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$preTripChecklist(PBCustomParamsRoute value) {
        // The cast to Realm runs before any branch, even when value is null, so this setter throws
        // ClassCastException on any other kind of BaseRealm.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Excluded names are skipped during construction. createOrUpdateUsingJsonObject lists
            // each link that appears in its JSON, so a default linked object is not copied into
            // the Realm only to be replaced by the JSON value right afterwards.
            if (proxyState.getExcludeFields$realm().contains("preTripChecklist")) {
                return;
            }
            // A link must point at a row, so an unmanaged default value is first copied into this
            // Realm, and the managed object that copyToRealm returns is used in its place.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.preTripChecklistColKey);
            } else {
                // checkValidObject vets value before its object key is read as the link target.
                proxyState.checkValidObject(value);
                // Written through the Table with the default-value flag, the same way legType's
                // construction path writes.
                row.getTable().setLink(columnInfo.preTripChecklistColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            // Clearing the link leaves the previously linked PBCustomParamsRoute row in the Realm.
            proxyState.getRow$realm().nullifyLink(columnInfo.preTripChecklistColKey);
        } else {
            proxyState.checkValidObject(value);
            // Unlike the construction path, an unmanaged value is not copied here; value reaches
            // checkValidObject exactly as it was passed in.
            proxyState.getRow$realm().setLink(columnInfo.preTripChecklistColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Same lookup as realmGet$preTripChecklist, against customParamsAtStartColKey.
     */
    @Override
    public PBCustomParamsRoute realmGet$customParamsAtStart() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.customParamsAtStartColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(PBCustomParamsRoute.class, proxyState.getRow$realm().getLink(columnInfo.customParamsAtStartColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same steps as realmSet$preTripChecklist: during construction it honours the default-value
     * flag and the exclusion of "customParamsAtStart" and copies unmanaged values in; afterwards
     * it validates and writes through the Row.
     */
    @Override
    public void realmSet$customParamsAtStart(PBCustomParamsRoute value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("customParamsAtStart")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.customParamsAtStartColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.customParamsAtStartColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.customParamsAtStartColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.customParamsAtStartColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Same lookup as the other PBCustomParamsRoute getters, against customParamsAtTheEndColKey.
     */
    @Override
    public PBCustomParamsRoute realmGet$customParamsAtTheEnd() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.customParamsAtTheEndColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(PBCustomParamsRoute.class, proxyState.getRow$realm().getLink(columnInfo.customParamsAtTheEndColKey), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$preTripChecklist for the customParamsAtTheEnd column and its own exclusion
     * name.
     */
    @Override
    public void realmSet$customParamsAtTheEnd(PBCustomParamsRoute value) {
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

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.customParamsAtTheEndColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.customParamsAtTheEndColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.customParamsAtTheEndColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.customParamsAtTheEndColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Resolves the link as a PBStartCondition rather than a PBCustomParamsRoute; an empty slot
     * gives null.
     */
    @Override
    public PBStartCondition realmGet$startConditions() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.startConditionsColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(PBStartCondition.class, proxyState.getRow$realm().getLink(columnInfo.startConditionsColKey), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors the other link setters; an unmanaged PBStartCondition given during construction is
     * copied into the Realm before it is linked.
     */
    @Override
    public void realmSet$startConditions(PBStartCondition value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("startConditions")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }

            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.startConditionsColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.startConditionsColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.startConditionsColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.startConditionsColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * The first call wraps the OsList of the providers column in a RealmList and caches it. Later
     * calls return that cached object, which stays bound to this row.
     */
    @Override
    public RealmList<String> realmGet$providers() {
        proxyState.getRealm$realm().checkIfValid();
        if (providersRealmList != null) {
            return providersRealmList;
        } else {
            // STRING_LIST asks for the column as a list of primitive strings rather than links.
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.providersColKey, RealmFieldType.STRING_LIST);
            providersRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return providersRealmList;
        }
    }

    /**
     * Replaces the whole stored list: the existing items are removed, then the argument's items
     * are appended in order.
     */
    @Override
    public void realmSet$providers(RealmList<String> providers) {
        // Unlike the link setters, construction only filters here, and an accepted default still
        // falls through to the normal write below.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("providers")) {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.providersColKey, RealmFieldType.STRING_LIST);
        // The list is cleared before the null check, so passing null leaves an empty stored list
        // rather than a null one. Example: stored ["a","b"] with argument null becomes [].
        osList.removeAll();
        if (providers == null) {
            return;
        }
        for (String providersItem : providers) {
            // Null items are kept as null entries, which the optional string list allows, so ["x",
            // null] stores two entries.
            if (providersItem == null) {
                osList.addNull();
            } else {
                osList.addString(providersItem);
            }
        }
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Describes the table this class expects: internal name PBLegOption, the third argument
        // false, and room for six persisted and zero computed properties.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "PBLegOption", false, 6, 0);
        // The three false flags leave legType without a primary key or an index and not required,
        // so it is nullable.
        builder.addPersistedProperty("", "legType", RealmFieldType.STRING, false, false, false);
        // Each link is an OBJECT property whose target class is named by the last argument.
        builder.addPersistedLinkProperty("", "preTripChecklist", RealmFieldType.OBJECT, "PBCustomParamsRoute");
        builder.addPersistedLinkProperty("", "customParamsAtStart", RealmFieldType.OBJECT, "PBCustomParamsRoute");
        builder.addPersistedLinkProperty("", "customParamsAtTheEnd", RealmFieldType.OBJECT, "PBCustomParamsRoute");
        builder.addPersistedLinkProperty("", "startConditions", RealmFieldType.OBJECT, "PBStartCondition");
        // The false leaves list entries optional, which matches the addNull calls in the setter
        // and in the insert helpers.
        builder.addPersistedValueListProperty("", "providers", RealmFieldType.STRING_LIST, false);
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves this class's column keys from the schema of an opened Realm.
     */
    public static PBLegOptionColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PBLegOptionColumnInfo(schemaInfo);
    }

    /**
     * Returns the same internal name that is used for the schema and for the column lookup.
     */
    public static String getSimpleClassName() {
        return "PBLegOption";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "PBLegOption";
    }

    /**
     * Creates a new managed PBLegOption in realm from a JSONObject and returns it. Keys absent
     * from json keep the model's defaults, and keys holding JSON null clear the field. Each nested
     * object is built by its own proxy with the same update flag; this class only passes update
     * down.
     */
    @SuppressWarnings("cast")
    public static PBLegOption createOrUpdateUsingJsonObject(Realm realm, JSONObject json,
            boolean update) throws JSONException {
        // The capacity of 5 matches the five names that can be added, the four links and
        // providers, while legType is never listed. Example: json
        // {"legType":"A","providers":["p"]} yields ["providers"], so the four link defaults still
        // apply and legType is then set to "A".
        final List<String> excludeFields = new ArrayList<String>(5);
        if (json.has("preTripChecklist")) {
            excludeFields.add("preTripChecklist");
        }
        if (json.has("customParamsAtStart")) {
            excludeFields.add("customParamsAtStart");
        }
        if (json.has("customParamsAtTheEnd")) {
            excludeFields.add("customParamsAtTheEnd");
        }
        if (json.has("startConditions")) {
            excludeFields.add("startConditions");
        }
        if (json.has("providers")) {
            excludeFields.add("providers");
        }
        // excludeFields is handed to creation so the link and list setters skip defaults for those
        // names while the object is under construction.
        PBLegOption obj = realm.createObjectInternal(PBLegOption.class, true, excludeFields);

        // The created object is a proxy, so the calls through this interface reach the row-writing
        // setters above.
        final com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface) obj;
        if (json.has("legType")) {
            if (json.isNull("legType")) {
                objProxy.realmSet$legType(null);
            } else {
                // Android's org.json getString coerces non-string values, so a JSON number 5 is
                // stored as "5".
                objProxy.realmSet$legType((String) json.getString("legType"));
            }
        }
        if (json.has("preTripChecklist")) {
            if (json.isNull("preTripChecklist")) {
                objProxy.realmSet$preTripChecklist(null);
            } else {
                // The nested object is created first and then linked; getJSONObject throws
                // JSONException when the value is not a JSON object.
                PBCustomParamsRoute preTripChecklistObj = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("preTripChecklist"), update);
                objProxy.realmSet$preTripChecklist(preTripChecklistObj);
            }
        }
        if (json.has("customParamsAtStart")) {
            if (json.isNull("customParamsAtStart")) {
                objProxy.realmSet$customParamsAtStart(null);
            } else {
                PBCustomParamsRoute customParamsAtStartObj = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("customParamsAtStart"), update);
                objProxy.realmSet$customParamsAtStart(customParamsAtStartObj);
            }
        }
        if (json.has("customParamsAtTheEnd")) {
            if (json.isNull("customParamsAtTheEnd")) {
                objProxy.realmSet$customParamsAtTheEnd(null);
            } else {
                PBCustomParamsRoute customParamsAtTheEndObj = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("customParamsAtTheEnd"), update);
                objProxy.realmSet$customParamsAtTheEnd(customParamsAtTheEndObj);
            }
        }
        if (json.has("startConditions")) {
            if (json.isNull("startConditions")) {
                objProxy.realmSet$startConditions(null);
            } else {
                PBStartCondition startConditionsObj = com_norbenia_pttools_data_models_PBStartConditionRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("startConditions"), update);
                objProxy.realmSet$startConditions(startConditionsObj);
            }
        }
        // The live list of the new object and the whole json are handed to ProxyUtils, and this
        // happens even when json has no providers key.
        ProxyUtils.setRealmListWithJsonObject(realm, objProxy.realmGet$providers(), json, "providers", update);
        return obj;
    }

    /**
     * Parses one JSON object from reader into an unmanaged PBLegOption, then copies it into realm
     * with copyToRealm, so the returned object is managed. The reader must be positioned at the
     * object's opening brace.
     */
    @SuppressWarnings("cast")
    public static PBLegOption createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        final PBLegOption obj = new PBLegOption();
        final com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            // Keys are matched exactly and case-sensitively; an unknown key has its whole value
            // skipped, however deeply it nests.
            String name = reader.nextName();
            if (name.equals("legType")) {
                // A JSON null has to be consumed with skipValue, otherwise the next nextName would
                // meet the null token instead of a name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$legType(null);
                } else {
                    objProxy.realmSet$legType((String) reader.nextString());
                }
            } else if (name.equals("preTripChecklist")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$preTripChecklist(null);
                } else {
                    // The nested proxy reads the object at the reader's current position, and
                    // parsing of this object resumes with the next key after it.
                    PBCustomParamsRoute preTripChecklistObj = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$preTripChecklist(preTripChecklistObj);
                }
            } else if (name.equals("customParamsAtStart")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$customParamsAtStart(null);
                } else {
                    PBCustomParamsRoute customParamsAtStartObj = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$customParamsAtStart(customParamsAtStartObj);
                }
            } else if (name.equals("customParamsAtTheEnd")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$customParamsAtTheEnd(null);
                } else {
                    PBCustomParamsRoute customParamsAtTheEndObj = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$customParamsAtTheEnd(customParamsAtTheEndObj);
                }
            } else if (name.equals("startConditions")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$startConditions(null);
                } else {
                    PBStartCondition startConditionsObj = com_norbenia_pttools_data_models_PBStartConditionRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$startConditions(startConditionsObj);
                }
            } else if (name.equals("providers")) {
                // The list read from the stream is assigned to the unmanaged object, and
                // copyToRealm later writes its items.
                objProxy.realmSet$providers(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
        // A nested object that is already managed in this Realm file is returned unchanged by
        // copyOrUpdate, so it is linked rather than copied a second time.
        return realm.copyToRealm(obj);
    }

    /**
     * Wraps an existing row in a proxy. The thread-local context is filled with the Realm, the row
     * and this class's column info, the constructor reads that context, and clear resets it. The
     * false disables default values, so construction cannot overwrite the stored row.
     */
    static com_norbenia_pttools_data_models_PBLegOptionRealmProxy newProxyInstance(BaseRealm realm,
            Row row) {
        // Ignore default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(PBLegOption.class), false, Collections.<String> emptyList());
        com_norbenia_pttools_data_models_PBLegOptionRealmProxy obj = new com_norbenia_pttools_data_models_PBLegOptionRealmProxy();
        // Cleared straight after construction, so a later proxy built on this thread cannot pick
        // up this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed equivalent of object in realm. A live proxy already in the same Realm file
     * comes back unchanged, and one from a Realm on another thread is rejected. Frozen objects and
     * unmanaged objects are copied.
     */
    public static PBLegOption copyOrUpdate(Realm realm, PBLegOptionColumnInfo columnInfo,
            PBLegOption object, boolean update, Map<RealmModel, RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            if (((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
                // Thread ids are compared before paths, so an object from another thread is
                // refused even when both Realms use the same file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same thread and same file means the object already lives in this Realm; a live
                // proxy from a different file falls through and is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // An object copied earlier in the same operation is reused, which also stops a cycle from
        // recursing without end.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PBLegOption) cachedRealmObject;
        }

        return copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject's values and returns its proxy. Scalars and the string list
     * go in through an OsObjectBuilder, then the row is created and cached, and only then are the
     * links resolved. Each link reuses a cached copy or recurses through the target class's
     * copyOrUpdate.
     */
    public static PBLegOption copy(Realm realm, PBLegOptionColumnInfo columnInfo,
            PBLegOption newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache,
            Set<ImportFlag> flags) {
        // The cache check is repeated here because copy is public and can be reached without
        // copyOrUpdate.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PBLegOption) cachedRealmObject;
        }

        final com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface) newObject;

        Table table = realm.getTable(PBLegOption.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.legTypeColKey, realmObjectSource.realmGet$legType());
        // providers is written with the row as plain values, because its items are strings and not
        // links.
        builder.addStringList(columnInfo.providersColKey, realmObjectSource.realmGet$providers());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        // The proxy is built after construction has finished, so the realmSet$ link calls below
        // take the normal Row write path.
        com_norbenia_pttools_data_models_PBLegOptionRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Caching before the links means a cycle that leads back to newObject resolves to
        // realmObjectCopy instead of creating a second row. Example: if a nested object linked
        // back to newObject, its copy step would find this entry and return realmObjectCopy.
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        PBCustomParamsRoute preTripChecklistObj = realmObjectSource.realmGet$preTripChecklist();
        // A null source link is written as an explicitly empty link.
        if (preTripChecklistObj == null) {
            realmObjectCopy.realmSet$preTripChecklist(null);
        } else {
            // The cache maps source objects to their copies, so a PBCustomParamsRoute reached
            // through several links becomes one row.
            PBCustomParamsRoute cachepreTripChecklist = (PBCustomParamsRoute) cache.get(preTripChecklistObj);
            if (cachepreTripChecklist != null) {
                realmObjectCopy.realmSet$preTripChecklist(cachepreTripChecklist);
            } else {
                // The target's column info comes from this realm's schema, and update, cache and
                // flags are passed on unchanged.
                realmObjectCopy.realmSet$preTripChecklist(com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.PBCustomParamsRouteColumnInfo) realm.getSchema().getColumnInfo(PBCustomParamsRoute.class), preTripChecklistObj, update, cache, flags));
            }
        }

        // Same resolution as preTripChecklist: null, then the cached copy, then a recursive
        // copyOrUpdate.
        PBCustomParamsRoute customParamsAtStartObj = realmObjectSource.realmGet$customParamsAtStart();
        if (customParamsAtStartObj == null) {
            realmObjectCopy.realmSet$customParamsAtStart(null);
        } else {
            PBCustomParamsRoute cachecustomParamsAtStart = (PBCustomParamsRoute) cache.get(customParamsAtStartObj);
            if (cachecustomParamsAtStart != null) {
                realmObjectCopy.realmSet$customParamsAtStart(cachecustomParamsAtStart);
            } else {
                realmObjectCopy.realmSet$customParamsAtStart(com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.PBCustomParamsRouteColumnInfo) realm.getSchema().getColumnInfo(PBCustomParamsRoute.class), customParamsAtStartObj, update, cache, flags));
            }
        }

        // Same three cases for customParamsAtTheEnd.
        PBCustomParamsRoute customParamsAtTheEndObj = realmObjectSource.realmGet$customParamsAtTheEnd();
        if (customParamsAtTheEndObj == null) {
            realmObjectCopy.realmSet$customParamsAtTheEnd(null);
        } else {
            PBCustomParamsRoute cachecustomParamsAtTheEnd = (PBCustomParamsRoute) cache.get(customParamsAtTheEndObj);
            if (cachecustomParamsAtTheEnd != null) {
                realmObjectCopy.realmSet$customParamsAtTheEnd(cachecustomParamsAtTheEnd);
            } else {
                realmObjectCopy.realmSet$customParamsAtTheEnd(com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.PBCustomParamsRouteColumnInfo) realm.getSchema().getColumnInfo(PBCustomParamsRoute.class), customParamsAtTheEndObj, update, cache, flags));
            }
        }

        // Same three cases, resolved through the PBStartCondition proxy and its column info.
        PBStartCondition startConditionsObj = realmObjectSource.realmGet$startConditions();
        if (startConditionsObj == null) {
            realmObjectCopy.realmSet$startConditions(null);
        } else {
            PBStartCondition cachestartConditions = (PBStartCondition) cache.get(startConditionsObj);
            if (cachestartConditions != null) {
                realmObjectCopy.realmSet$startConditions(cachestartConditions);
            } else {
                realmObjectCopy.realmSet$startConditions(com_norbenia_pttools_data_models_PBStartConditionRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBStartConditionRealmProxy.PBStartConditionColumnInfo) realm.getSchema().getColumnInfo(PBStartCondition.class), startConditionsObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes object into realm at the native table level and returns the new row's object key,
     * without building proxies. A live proxy already in this Realm file returns its own key
     * instead. Only non-null values are written, so null fields and links keep the new row's empty
     * state.
     */
    public static long insert(Realm realm, PBLegOption object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy aObject = (RealmObjectProxy) object;
            if (aObject.realmGet$proxyState().getRealm$realm() != null && aObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return aObject.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PBLegOption.class);
        long tableNativePtr = table.getNativePtr();
        PBLegOptionColumnInfo columnInfo = (PBLegOptionColumnInfo) realm.getSchema().getColumnInfo(PBLegOption.class);
        // A row is created on every call that gets past the check above; the table has no primary
        // key to match existing rows on.
        long objKey = OsObject.createRow(table);
        // The key is cached before the links are written, so a nested insert that reaches this
        // object again links to objKey instead of inserting it twice.
        cache.put(object, objKey);
        String realmGet$legType = ((com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface) object).realmGet$legType();
        if (realmGet$legType != null) {
            // The final false marks an ordinary write, unlike the default-value writes in the
            // setters.
            Table.nativeSetString(tableNativePtr, columnInfo.legTypeColKey, objKey, realmGet$legType, false);
        }

        PBCustomParamsRoute preTripChecklistObj = ((com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface) object).realmGet$preTripChecklist();
        if (preTripChecklistObj != null) {
            // A linked object already in cache reuses its key; otherwise it is inserted through
            // its own proxy's insert.
            Long cachepreTripChecklist = cache.get(preTripChecklistObj);
            if (cachepreTripChecklist == null) {
                cachepreTripChecklist = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.insert(realm, preTripChecklistObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.preTripChecklistColKey, objKey, cachepreTripChecklist, false);
        }

        PBCustomParamsRoute customParamsAtStartObj = ((com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface) object).realmGet$customParamsAtStart();
        if (customParamsAtStartObj != null) {
            Long cachecustomParamsAtStart = cache.get(customParamsAtStartObj);
            if (cachecustomParamsAtStart == null) {
                cachecustomParamsAtStart = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.insert(realm, customParamsAtStartObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.customParamsAtStartColKey, objKey, cachecustomParamsAtStart, false);
        }

        PBCustomParamsRoute customParamsAtTheEndObj = ((com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface) object).realmGet$customParamsAtTheEnd();
        if (customParamsAtTheEndObj != null) {
            Long cachecustomParamsAtTheEnd = cache.get(customParamsAtTheEndObj);
            if (cachecustomParamsAtTheEnd == null) {
                cachecustomParamsAtTheEnd = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.insert(realm, customParamsAtTheEndObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.customParamsAtTheEndColKey, objKey, cachecustomParamsAtTheEnd, false);
        }

        PBStartCondition startConditionsObj = ((com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface) object).realmGet$startConditions();
        if (startConditionsObj != null) {
            Long cachestartConditions = cache.get(startConditionsObj);
            if (cachestartConditions == null) {
                cachestartConditions = com_norbenia_pttools_data_models_PBStartConditionRealmProxy.insert(realm, startConditionsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.startConditionsColKey, objKey, cachestartConditions, false);
        }

        RealmList<String> providersList = ((com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface) object).realmGet$providers();
        if (providersList != null) {
            // This OsList is bound straight to the new row's providers column and items are
            // appended to it; a null source list leaves the column empty.
            OsList providersOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.providersColKey);
            for (String providersItem : providersList) {
                if (providersItem == null) {
                    providersOsList.addNull();
                } else {
                    providersOsList.addString(providersItem);
                }
            }
        }
        return objKey;
    }

    /**
     * Batch form of insert: the table and column info are fetched once, then each object is
     * handled as in the single-object insert. Objects already in cache, including repeats from the
     * iterator, are skipped, and managed objects of this Realm file are recorded with their
     * existing key.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
            Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PBLegOption.class);
        long tableNativePtr = table.getNativePtr();
        PBLegOptionColumnInfo columnInfo = (PBLegOptionColumnInfo) realm.getSchema().getColumnInfo(PBLegOption.class);
        RealmModel object = null;
        while (objects.hasNext()) {
            // Every element is cast to PBLegOption, so an element of any other model throws
            // ClassCastException.
            object = (PBLegOption) objects.next();
            // A cached object is skipped outright, so an iterator that yields the same object
            // twice inserts one row.
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy aObject = (RealmObjectProxy) object;
                if (aObject.realmGet$proxyState().getRealm$realm() != null && aObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, aObject.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$legType = ((com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface) object).realmGet$legType();
            if (realmGet$legType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.legTypeColKey, objKey, realmGet$legType, false);
            }

            PBCustomParamsRoute preTripChecklistObj = ((com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface) object).realmGet$preTripChecklist();
            if (preTripChecklistObj != null) {
                Long cachepreTripChecklist = cache.get(preTripChecklistObj);
                if (cachepreTripChecklist == null) {
                    cachepreTripChecklist = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.insert(realm, preTripChecklistObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.preTripChecklistColKey, objKey, cachepreTripChecklist, false);
            }

            PBCustomParamsRoute customParamsAtStartObj = ((com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface) object).realmGet$customParamsAtStart();
            if (customParamsAtStartObj != null) {
                Long cachecustomParamsAtStart = cache.get(customParamsAtStartObj);
                if (cachecustomParamsAtStart == null) {
                    cachecustomParamsAtStart = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.insert(realm, customParamsAtStartObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.customParamsAtStartColKey, objKey, cachecustomParamsAtStart, false);
            }

            PBCustomParamsRoute customParamsAtTheEndObj = ((com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface) object).realmGet$customParamsAtTheEnd();
            if (customParamsAtTheEndObj != null) {
                Long cachecustomParamsAtTheEnd = cache.get(customParamsAtTheEndObj);
                if (cachecustomParamsAtTheEnd == null) {
                    cachecustomParamsAtTheEnd = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.insert(realm, customParamsAtTheEndObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.customParamsAtTheEndColKey, objKey, cachecustomParamsAtTheEnd, false);
            }

            PBStartCondition startConditionsObj = ((com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface) object).realmGet$startConditions();
            if (startConditionsObj != null) {
                Long cachestartConditions = cache.get(startConditionsObj);
                if (cachestartConditions == null) {
                    cachestartConditions = com_norbenia_pttools_data_models_PBStartConditionRealmProxy.insert(realm, startConditionsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.startConditionsColKey, objKey, cachestartConditions, false);
            }

            RealmList<String> providersList = ((com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface) object).realmGet$providers();
            if (providersList != null) {
                OsList providersOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.providersColKey);
                for (String providersItem : providersList) {
                    if (providersItem == null) {
                        providersOsList.addNull();
                    } else {
                        providersOsList.addString(providersItem);
                    }
                }
            }
        }
    }

    /**
     * Like insert, but writes every field explicitly: a null string becomes a stored null, a null
     * link is cleared, and the providers list is emptied before it is refilled. A fresh row is
     * still created on each call, since this table has no primary key to match on.
     */
    public static long insertOrUpdate(Realm realm, PBLegOption object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy aObject = (RealmObjectProxy) object;
            if (aObject.realmGet$proxyState().getRealm$realm() != null && aObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return aObject.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PBLegOption.class);
        long tableNativePtr = table.getNativePtr();
        PBLegOptionColumnInfo columnInfo = (PBLegOptionColumnInfo) realm.getSchema().getColumnInfo(PBLegOption.class);
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        String realmGet$legType = ((com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface) object).realmGet$legType();
        if (realmGet$legType != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.legTypeColKey, objKey, realmGet$legType, false);
        } else {
            // Writing null explicitly instead of skipping it is what sets this method apart from
            // insert.
            Table.nativeSetNull(tableNativePtr, columnInfo.legTypeColKey, objKey, false);
        }

        PBCustomParamsRoute preTripChecklistObj = ((com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface) object).realmGet$preTripChecklist();
        if (preTripChecklistObj != null) {
            Long cachepreTripChecklist = cache.get(preTripChecklistObj);
            if (cachepreTripChecklist == null) {
                // Nested objects go through insertOrUpdate as well, so the whole reachable graph
                // follows the same write rules.
                cachepreTripChecklist = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.insertOrUpdate(realm, preTripChecklistObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.preTripChecklistColKey, objKey, cachepreTripChecklist, false);
        } else {
            // Clears the link slot of the new row when the source has no linked object.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.preTripChecklistColKey, objKey);
        }

        PBCustomParamsRoute customParamsAtStartObj = ((com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface) object).realmGet$customParamsAtStart();
        if (customParamsAtStartObj != null) {
            Long cachecustomParamsAtStart = cache.get(customParamsAtStartObj);
            if (cachecustomParamsAtStart == null) {
                cachecustomParamsAtStart = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.insertOrUpdate(realm, customParamsAtStartObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.customParamsAtStartColKey, objKey, cachecustomParamsAtStart, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.customParamsAtStartColKey, objKey);
        }

        PBCustomParamsRoute customParamsAtTheEndObj = ((com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface) object).realmGet$customParamsAtTheEnd();
        if (customParamsAtTheEndObj != null) {
            Long cachecustomParamsAtTheEnd = cache.get(customParamsAtTheEndObj);
            if (cachecustomParamsAtTheEnd == null) {
                cachecustomParamsAtTheEnd = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.insertOrUpdate(realm, customParamsAtTheEndObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.customParamsAtTheEndColKey, objKey, cachecustomParamsAtTheEnd, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.customParamsAtTheEndColKey, objKey);
        }

        PBStartCondition startConditionsObj = ((com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface) object).realmGet$startConditions();
        if (startConditionsObj != null) {
            Long cachestartConditions = cache.get(startConditionsObj);
            if (cachestartConditions == null) {
                cachestartConditions = com_norbenia_pttools_data_models_PBStartConditionRealmProxy.insertOrUpdate(realm, startConditionsObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.startConditionsColKey, objKey, cachestartConditions, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.startConditionsColKey, objKey);
        }

        OsList providersOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.providersColKey);
        // Emptied before filling, so the stored list holds exactly the source items; a null source
        // list leaves it empty.
        providersOsList.removeAll();
        RealmList<String> providersList = ((com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface) object).realmGet$providers();
        if (providersList != null) {
            for (String providersItem : providersList) {
                if (providersItem == null) {
                    providersOsList.addNull();
                } else {
                    providersOsList.addString(providersItem);
                }
            }
        }
        return objKey;
    }

    /**
     * Batch form of insertOrUpdate with the same skipping rules as the batch insert: cached
     * objects and repeats are passed over, and managed objects of this Realm file only contribute
     * their existing key.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects,
            Map<RealmModel, Long> cache) {
        Table table = realm.getTable(PBLegOption.class);
        long tableNativePtr = table.getNativePtr();
        PBLegOptionColumnInfo columnInfo = (PBLegOptionColumnInfo) realm.getSchema().getColumnInfo(PBLegOption.class);
        RealmModel object = null;
        while (objects.hasNext()) {
            object = (PBLegOption) objects.next();
            if (cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy aObject = (RealmObjectProxy) object;
                if (aObject.realmGet$proxyState().getRealm$realm() != null && aObject.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    cache.put(object, aObject.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long objKey = OsObject.createRow(table);
            cache.put(object, objKey);
            String realmGet$legType = ((com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface) object).realmGet$legType();
            if (realmGet$legType != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.legTypeColKey, objKey, realmGet$legType, false);
            } else {
                // As in the single-object form, a null legType is written as an explicit null.
                Table.nativeSetNull(tableNativePtr, columnInfo.legTypeColKey, objKey, false);
            }

            PBCustomParamsRoute preTripChecklistObj = ((com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface) object).realmGet$preTripChecklist();
            if (preTripChecklistObj != null) {
                Long cachepreTripChecklist = cache.get(preTripChecklistObj);
                if (cachepreTripChecklist == null) {
                    cachepreTripChecklist = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.insertOrUpdate(realm, preTripChecklistObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.preTripChecklistColKey, objKey, cachepreTripChecklist, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.preTripChecklistColKey, objKey);
            }

            PBCustomParamsRoute customParamsAtStartObj = ((com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface) object).realmGet$customParamsAtStart();
            if (customParamsAtStartObj != null) {
                Long cachecustomParamsAtStart = cache.get(customParamsAtStartObj);
                if (cachecustomParamsAtStart == null) {
                    cachecustomParamsAtStart = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.insertOrUpdate(realm, customParamsAtStartObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.customParamsAtStartColKey, objKey, cachecustomParamsAtStart, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.customParamsAtStartColKey, objKey);
            }

            PBCustomParamsRoute customParamsAtTheEndObj = ((com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface) object).realmGet$customParamsAtTheEnd();
            if (customParamsAtTheEndObj != null) {
                Long cachecustomParamsAtTheEnd = cache.get(customParamsAtTheEndObj);
                if (cachecustomParamsAtTheEnd == null) {
                    cachecustomParamsAtTheEnd = com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.insertOrUpdate(realm, customParamsAtTheEndObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.customParamsAtTheEndColKey, objKey, cachecustomParamsAtTheEnd, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.customParamsAtTheEndColKey, objKey);
            }

            PBStartCondition startConditionsObj = ((com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface) object).realmGet$startConditions();
            if (startConditionsObj != null) {
                Long cachestartConditions = cache.get(startConditionsObj);
                if (cachestartConditions == null) {
                    cachestartConditions = com_norbenia_pttools_data_models_PBStartConditionRealmProxy.insertOrUpdate(realm, startConditionsObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.startConditionsColKey, objKey, cachestartConditions, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.startConditionsColKey, objKey);
            }

            // Each new row gets its own OsList, and removeAll then makes the stored list mirror
            // the source list.
            OsList providersOsList = new OsList(table.getUncheckedRow(objKey), columnInfo.providersColKey);
            providersOsList.removeAll();
            RealmList<String> providersList = ((com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface) object).realmGet$providers();
            if (providersList != null) {
                for (String providersItem : providersList) {
                    if (providersItem == null) {
                        providersOsList.addNull();
                    } else {
                        providersOsList.addString(providersItem);
                    }
                }
            }
        }
    }

    /**
     * Builds an unmanaged copy of realmObject and follows links only while currentDepth stays
     * within maxDepth, so links beyond the limit come out null. The cache maps each managed object
     * to its copy and to the shallowest depth it was seen at, so shared and cyclic links map to
     * one copy.
     */
    public static PBLegOption createDetachedCopy(PBLegOption realmObject, int currentDepth,
            int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null source, or a depth past the limit, yields null, which the caller stores as the
        // link value. Example: with maxDepth 0 the top object is copied, but each nested call gets
        // depth 1 and returns null, so all four links are null.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Check if object is already cached
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PBLegOption unmanagedObject;
        // On a first visit a new unmanaged object is cached at the current depth before its fields
        // are filled, so a cycle back to realmObject finds it.
        if (cachedObject == null) {
            unmanagedObject = new PBLegOption();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a different depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (PBLegOption) cachedObject.object;
            }
            // When the object is now reached at a shallower depth, the same instance is refilled
            // so its links can go one level deeper. Example: with maxDepth 1, an object first
            // reached at depth 1 gets null links; reached later at depth 0, its minDepth drops to
            // 0 and its links are copied at depth 1.
            unmanagedObject = (PBLegOption) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface) unmanagedObject;
        com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        com_norbenia_pttools_data_models_PBLegOptionRealmProxyInterface realmTarget = unmanagedCopy;
        // legType is copied by value; the managed getter reads the stored string.
        realmTarget.realmSet$legType(realmSource.realmGet$legType());

        // Deep copy of preTripChecklist
        realmTarget.realmSet$preTripChecklist(com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.createDetachedCopy(realmSource.realmGet$preTripChecklist(), currentDepth + 1, maxDepth, cache));

        // Deep copy of customParamsAtStart
        realmTarget.realmSet$customParamsAtStart(com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.createDetachedCopy(realmSource.realmGet$customParamsAtStart(), currentDepth + 1, maxDepth, cache));

        // Deep copy of customParamsAtTheEnd
        realmTarget.realmSet$customParamsAtTheEnd(com_norbenia_pttools_data_models_PBCustomParamsRouteRealmProxy.createDetachedCopy(realmSource.realmGet$customParamsAtTheEnd(), currentDepth + 1, maxDepth, cache));

        // Deep copy of startConditions
        realmTarget.realmSet$startConditions(com_norbenia_pttools_data_models_PBStartConditionRealmProxy.createDetachedCopy(realmSource.realmGet$startConditions(), currentDepth + 1, maxDepth, cache));

        // Copy of providers
        realmTarget.realmSet$providers(new RealmList<String>());
        // providers always gets a new unmanaged list, whatever the depth, and addAll copies the
        // strings out of the managed list, so the copy no longer reads from the Realm.
        realmTarget.realmGet$providers().addAll(realmSource.realmGet$providers());

        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // For a deleted row or a closed Realm this returns "Invalid object" instead of touching
        // the row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // Linked objects are shown only by class name or "null" and providers only by its size, so
        // the text never recurses. Example: legType "A", no links and two providers give
        // PBLegOption =
        // proxy[{legType:A},{preTripChecklist:null},{customParamsAtStart:null},{customParamsAtTheEnd:null},{startConditions:null},{providers:RealmList<String>[2]}].
        StringBuilder stringBuilder = new StringBuilder("PBLegOption = proxy[");
        stringBuilder.append("{legType:");
        stringBuilder.append(realmGet$legType() != null ? realmGet$legType() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{preTripChecklist:");
        // Each getter call checks validity again and re-reads the row.
        stringBuilder.append(realmGet$preTripChecklist() != null ? "PBCustomParamsRoute" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customParamsAtStart:");
        stringBuilder.append(realmGet$customParamsAtStart() != null ? "PBCustomParamsRoute" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{customParamsAtTheEnd:");
        stringBuilder.append(realmGet$customParamsAtTheEnd() != null ? "PBCustomParamsRoute" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{startConditions:");
        stringBuilder.append(realmGet$startConditions() != null ? "PBStartCondition" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{providers:");
        stringBuilder.append("RealmList<String>[").append(realmGet$providers().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Exposes the ProxyState to code that handles any RealmObjectProxy, such as the same-Realm
     * checks in copyOrUpdate and insert.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    @Override
    public int hashCode() {
        // Combines the Realm file path, the table name and the object key with the usual 17 and 31
        // multipliers. Proxies that are equal under equals share all three, so they get the same
        // hash.
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int by XOR-ing its high and low halves. Example: key
        // 4294967301 (2^32 + 5) XOR 1 leaves 4 in the low bits, so it contributes 4.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they share class, Realm file path, frozen state, Realm
     * version, table name and object key. The same row seen from a live Realm and from a frozen
     * snapshot is therefore unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means an unmanaged PBLegOption never equals a proxy, even when
        // their values are identical.
        if (o == null || getClass() != o.getClass()) return false;

        com_norbenia_pttools_data_models_PBLegOptionRealmProxy aPBLegOption = (com_norbenia_pttools_data_models_PBLegOptionRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aPBLegOption.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // Version ids are compared as well, so two frozen snapshots of one row taken at different
        // versions are unequal.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPBLegOption.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // The object key identifies the row within the table whose name was compared above.
        if (proxyState.getRow$realm().getObjectKey() != aPBLegOption.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
