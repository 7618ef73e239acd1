/*
 * Maps the PBStatistics model onto a Realm table row through a proxy subclass. Its accessors read
 * and write six columns: a float, two integers, two nullable dates and a link to a
 * PBHoursMinutesSeconds object. Each column is reached by a key resolved by name from the schema.
 * newProxyInstance binds a proxy to its realm and row by filling a thread-local object context,
 * and realm$injectObjectContext reads that context before the constructor body finishes. Static
 * helpers turn unmanaged objects or JSON into rows (copy, insert, insertOrUpdate, the two JSON
 * factories) and rows back into unmanaged objects (createDetachedCopy); the copy, insert and
 * detach helpers pass a cache keyed by source object, so a shared or cyclic link is handled once.
 * Setters behave differently while a proxy is still under construction, writing table defaults
 * instead of checked row updates.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.norbenia.pttools.data.models.PBHoursMinutesSeconds;
import com.norbenia.pttools.data.models.PBStatistics;

import io.realm.internal.ColumnInfo;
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
 * Extends the model so a managed instance can be handed out wherever a PBStatistics is expected,
 * while each overridden realmGet$/realmSet$ call is redirected to the bound row. Both columnInfo
 * and proxyState stay null until realm$injectObjectContext runs, so none of the accessors can be
 * used before that.
 */
public class com_norbenia_pttools_data_models_PBStatisticsRealmProxy extends PBStatistics
        implements RealmObjectProxy, com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface {

    /**
     * Holds the native column key of each persisted field of the PBStatistics table, looked up by
     * name in the schema. A field added to the model needs a key here, a line in the schema
     * constructor and a line in copy(ColumnInfo, ColumnInfo); otherwise copies of this info carry
     * no key for it.
     */
    static final class PBStatisticsColumnInfo extends ColumnInfo {
        long distanceColKey;
        long roundsColKey;
        long validationsColKey;
        long startedAtColKey;
        long endedAtColKey;
        long currentOddepartureTimeColKey;

        PBStatisticsColumnInfo(OsSchemaInfo schemaInfo) {
            // The 6 must match the six addColumnDetails calls below; it sizes the parent's column
            // map.
            super(6);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PBStatistics");
            // Each call resolves the key from the schema by the internal column name and records
            // it under the Java field name; the two names are identical for every field here.
            this.distanceColKey = addColumnDetails("distance", "distance", objectSchemaInfo);
            this.roundsColKey = addColumnDetails("rounds", "rounds", objectSchemaInfo);
            this.validationsColKey = addColumnDetails("validations", "validations", objectSchemaInfo);
            this.startedAtColKey = addColumnDetails("startedAt", "startedAt", objectSchemaInfo);
            this.endedAtColKey = addColumnDetails("endedAt", "endedAt", objectSchemaInfo);
            this.currentOddepartureTimeColKey = addColumnDetails("currentOddepartureTime", "currentOddepartureTime", objectSchemaInfo);
        }

        /**
         * Builds a copy of an existing info object; the mutable flag goes to the parent, and the
         * six key fields are filled by copy(src, this) right after.
         */
        PBStatisticsColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PBStatisticsColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // The casts assume both arguments are PBStatisticsColumnInfo and throw
            // ClassCastException otherwise.
            final PBStatisticsColumnInfo src = (PBStatisticsColumnInfo) rawSrc;
            final PBStatisticsColumnInfo dst = (PBStatisticsColumnInfo) rawDst;
            dst.distanceColKey = src.distanceColKey;
            dst.roundsColKey = src.roundsColKey;
            dst.validationsColKey = src.validationsColKey;
            dst.startedAtColKey = src.startedAtColKey;
            dst.endedAtColKey = src.endedAtColKey;
            dst.currentOddepartureTimeColKey = src.currentOddepartureTimeColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is loaded; getExpectedObjectSchemaInfo hands out this same
     * instance every time.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Column keys for the realm this proxy belongs to; set only by realm$injectObjectContext.
     */
    private PBStatisticsColumnInfo columnInfo;
    /**
     * Carries the realm, the row and the construction options. Every accessor dereferences it, so
     * a proxy used before injection fails with NullPointerException.
     */
    private ProxyState<PBStatistics> proxyState;

    /**
     * Within this class it is called only by newProxyInstance. The body needs proxyState already
     * set, which here happens only in realm$injectObjectContext. It ends the window in which
     * setters write table defaults.
     */
    com_norbenia_pttools_data_models_PBStatisticsRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // The early return keeps the first binding if the method is called again, so a proxy never
        // moves to another row.
        if (this.proxyState != null) {
            return;
        }
        // Reads the context that newProxyInstance set on this thread just before constructing; its
        // realm, row, column info and options are copied into this proxy.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PBStatisticsColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PBStatistics>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // These two options decide whether setters called during construction write anything and
        // which link fields they leave alone.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    @Override
    public float realmGet$distance() {
        // checkIfValid runs before any row access; every getter and every post-construction setter
        // in this class keeps that order.
        proxyState.getRealm$realm().checkIfValid();
        return (float) proxyState.getRow$realm().getFloat(columnInfo.distanceColKey);
    }

    @Override
    public void realmSet$distance(float value) {
        // While the proxy is under construction, the value is written straight to the table with
        // the last argument true, marking it as a default value. When the context does not accept
        // defaults, the value is dropped and the column keeps what the row was created with.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setFloat(columnInfo.distanceColKey, row.getObjectKey(), value, true);
            return;
        }
        // After construction every write first validates the realm and then updates the row
        // directly; the other scalar setters follow the same two paths.
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setFloat(columnInfo.distanceColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$rounds() {
        proxyState.getRealm$realm().checkIfValid();
        // The column holds a long, and the cast keeps only the low 32 bits, so a stored 4294967303
        // (2^32 + 7) would read back as 7. Values written through the setters here arrive as int
        // and round-trip unchanged.
        return (int) proxyState.getRow$realm().getLong(columnInfo.roundsColKey);
    }

    @Override
    public void realmSet$rounds(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.roundsColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.roundsColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public int realmGet$validations() {
        proxyState.getRealm$realm().checkIfValid();
        return (int) proxyState.getRow$realm().getLong(columnInfo.validationsColKey);
    }

    @Override
    public void realmSet$validations(int value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setLong(columnInfo.validationsColKey, row.getObjectKey(), value, true);
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setLong(columnInfo.validationsColKey, value);
    }

    @SuppressWarnings("cast")
    @Override
    public Date realmGet$startedAt() {
        proxyState.getRealm$realm().checkIfValid();
        // startedAt is a nullable DATE column, so the null flag is checked first and a cleared
        // column reads as null instead of a Date.
        if (proxyState.getRow$realm().isNull(columnInfo.startedAtColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.startedAtColKey);
    }

    @Override
    public void realmSet$startedAt(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            // A null value clears the column with setNull rather than being handed to setDate; the
            // post-construction branch below makes the same split, as does endedAt.
            if (value == null) {
                row.getTable().setNull(columnInfo.startedAtColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.startedAtColKey, row.getObjectKey(), value, true);
            }
            return;
        }
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.startedAtColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.startedAtColKey, value);
        }
    }

    @SuppressWarnings("cast")
    @Override
    public Date realmGet$endedAt() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.endedAtColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.endedAtColKey);
    }

    @Override
    public void realmSet$endedAt(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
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

    @SuppressWarnings("cast")
    @Override
    public PBHoursMinutesSeconds realmGet$currentOddepartureTime() {
        proxyState.getRealm$realm().checkIfValid();
        // An unset link returns null. Otherwise the target row key from getLink is turned into a
        // managed PBHoursMinutesSeconds by the realm, with defaults not accepted and no fields
        // excluded.
        if (proxyState.getRow$realm().isNullLink(columnInfo.currentOddepartureTimeColKey)) {
            return null;
        }
        return (PBHoursMinutesSeconds)
                proxyState.getRealm$realm().get(PBHoursMinutesSeconds.class,
                        proxyState.getRow$realm().getLink(columnInfo.currentOddepartureTimeColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$currentOddepartureTime(PBHoursMinutesSeconds value) {
        // The cast happens before either branch, so it throws ClassCastException whenever the
        // bound realm is not a Realm, even for a null value.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject lists this field as excluded when its JSON carries the
            // key, so the default is skipped here and the JSON value set later is the only write.
            if (proxyState.getExcludeFields$realm().contains("currentOddepartureTime")) {
                return;
            }
            // During construction an unmanaged value is first copied into the realm, because a
            // link stores a row key; the managed copy, not the caller's object, is what gets
            // linked.
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.currentOddepartureTimeColKey);
            } else {
                // Confirms the value is usable from this proxy's realm before its row key is read
                // and linked with the default flag.
                this.proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.currentOddepartureTimeColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }
        // After construction an unmanaged value is not copied; it goes straight to
        // checkValidObject, which vets it before its row key is taken.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.currentOddepartureTimeColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.currentOddepartureTimeColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Describes the table this class expects: six persisted properties and no computed ones,
     * matching the 6 and 0 passed to the builder.
     */
    @SuppressWarnings("cast")
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "PBStatistics", false, 6, 0);
        // The three trailing booleans are primary key, indexed and required. distance, rounds and
        // validations are required and reject null, while the two dates below are nullable.
        builder.addPersistedProperty(NO_ALIAS, "distance", RealmFieldType.FLOAT, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "rounds", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "validations", RealmFieldType.INTEGER, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "startedAt", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "endedAt", RealmFieldType.DATE, false, false, false);
        // The link property names its target class, tying this table to PBHoursMinutesSeconds in
        // the schema.
        builder.addPersistedLinkProperty(NO_ALIAS, "currentOddepartureTime", RealmFieldType.OBJECT, "PBHoursMinutesSeconds");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Resolves the six column keys against the given schema by name.
     */
    public static PBStatisticsColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PBStatisticsColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "PBStatistics";
    }

    /**
     * Exposes the internal table name as a compile-time constant, equal to what getSimpleClassName
     * returns.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "PBStatistics";
    }

    /**
     * Creates a managed object first, with defaults accepted, and then sets only the fields whose
     * keys appear in the JSON; absent keys leave the defaults in place. The update flag is only
     * forwarded to the nested PBHoursMinutesSeconds call. A null for a required field throws
     * IllegalArgumentException after the object has already been created.
     */
    @SuppressWarnings("cast")
    public static PBStatistics createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // Only the link field can ever be listed, hence capacity 1.
        final List<String> excludeFields = new ArrayList<String>(1);
        if (json.has("currentOddepartureTime")) {
            excludeFields.add("currentOddepartureTime");
        }
        PBStatistics obj = realm.createObjectInternal(PBStatistics.class, true, excludeFields);
        final com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface) obj;
        // json.has is also true for an explicit null, so isNull is checked next to tell a null
        // value from a real one.
        if (json.has("distance")) {
            if (json.isNull("distance")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'distance' to null.");
            } else {
                objProxy.realmSet$distance((float) json.getDouble("distance"));
            }
        }
        if (json.has("rounds")) {
            if (json.isNull("rounds")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'rounds' to null.");
            } else {
                objProxy.realmSet$rounds((int) json.getInt("rounds"));
            }
        }
        if (json.has("validations")) {
            if (json.isNull("validations")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'validations' to null.");
            } else {
                objProxy.realmSet$validations((int) json.getInt("validations"));
            }
        }
        if (json.has("startedAt")) {
            if (json.isNull("startedAt")) {
                objProxy.realmSet$startedAt(null);
            } else {
                // A string is parsed by JsonUtils.stringToDate. Any other value is read as
                // milliseconds since the epoch, so a startedAt of 1500 becomes new Date(1500).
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
                Object timestamp = json.get("endedAt");
                if (timestamp instanceof String) {
                    objProxy.realmSet$endedAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$endedAt(new Date(json.getLong("endedAt")));
                }
            }
        }
        if (json.has("currentOddepartureTime")) {
            if (json.isNull("currentOddepartureTime")) {
                objProxy.realmSet$currentOddepartureTime(null);
            } else {
                // The nested object is created or updated through its own proxy with the same
                // realm and update flag. It is then linked through the setter's post-construction
                // path, since this object is fully built by now.
                PBHoursMinutesSeconds currentOddepartureTimeObj = com_norbenia_pttools_data_models_PBHoursMinutesSecondsRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("currentOddepartureTime"), update);
                objProxy.realmSet$currentOddepartureTime(currentOddepartureTimeObj);
            }
        }
        return obj;
    }

    /**
     * Streams the JSON into an unmanaged PBStatistics and copies it into the realm only after
     * endObject. A parse error or a rejected null therefore leaves nothing written for this
     * object. The setters called here act on the unmanaged instance, not on a row.
     */
    @SuppressWarnings("cast")
    public static PBStatistics createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        final PBStatistics obj = new PBStatistics();
        final com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("distance")) {
                if (reader.peek() == JsonToken.NULL) {
                    // The null token is consumed before throwing, so the reader does not stay
                    // positioned on it.
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'distance' to null.");
                } else {
                    objProxy.realmSet$distance((float) reader.nextDouble());
                }
            } else if (name.equals("rounds")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'rounds' to null.");
                } else {
                    objProxy.realmSet$rounds((int) reader.nextInt());
                }
            } else if (name.equals("validations")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'validations' to null.");
                } else {
                    objProxy.realmSet$validations((int) reader.nextInt());
                }
            } else if (name.equals("startedAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$startedAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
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
            } else if (name.equals("currentOddepartureTime")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$currentOddepartureTime(null);
                } else {
                    // The nested object is read from the same reader by its own proxy and then set
                    // on the unmanaged instance.
                    PBHoursMinutesSeconds currentOddepartureTimeObj = com_norbenia_pttools_data_models_PBHoursMinutesSecondsRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$currentOddepartureTime(currentOddepartureTimeObj);
                }
            } else {
                // Keys that match no field are skipped together with their whole value, nested
                // objects and arrays included.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The result is the managed object produced by the copy, not obj itself.
        return realm.copyToRealm(obj);
    }

    static com_norbenia_pttools_data_models_PBStatisticsRealmProxy newProxyInstance(BaseRealm otherRealm, Row row) {
        // Bind the row to a new proxy through the thread-local object context
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The context must be set before the constructor runs, because injection reads it from the
        // same thread-local. Defaults are not accepted and no fields are excluded, so setters
        // called during construction leave the row untouched.
        objectContext.set(otherRealm, row, otherRealm.getSchema().getColumnInfo(PBStatistics.class), false, Collections.<String>emptyList());
        com_norbenia_pttools_data_models_PBStatisticsRealmProxy obj = new com_norbenia_pttools_data_models_PBStatisticsRealmProxy();
        // Clearing right after construction stops a later proxy built on this thread from picking
        // up this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the object unchanged when it is already a live managed object of a realm at the same
     * path, and throws when it belongs to a realm on another thread. Otherwise it returns a cached
     * copy or makes a new one through copy. Frozen objects and unmanaged instances always take the
     * cache-or-copy path.
     */
    public static PBStatistics copyOrUpdate(Realm realm, PBStatisticsColumnInfo columnInfo, PBStatistics object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm();
            // The thread check runs before the path check, so even an object from the same file
            // opened on another thread is rejected.
            if (otherRealm.threadId != realm.threadId) {
                throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
            }
            if (otherRealm.getPath().equals(realm.getPath())) {
                return object;
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps source objects to copies already made during this operation, so an object
        // reached twice through links is copied once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PBStatistics) cachedRealmObject;
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Writes the scalar fields through an OsObjectBuilder, creates the row and wraps it in a
     * proxy. Only then does it resolve the link, reusing a cached target or copying it through the
     * target proxy's copyOrUpdate.
     */
    public static PBStatistics copy(Realm realm, PBStatisticsColumnInfo columnInfo, PBStatistics newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // fetch the cached object or create it
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PBStatistics) cachedRealmObject;
        }
        com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface) newObject;
        Table table = realm.getTable(PBStatistics.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        builder.addFloat(columnInfo.distanceColKey, realmObjectSource.realmGet$distance());
        builder.addInteger(columnInfo.roundsColKey, realmObjectSource.realmGet$rounds());
        builder.addInteger(columnInfo.validationsColKey, realmObjectSource.realmGet$validations());
        // addDate receives the getter's result directly, which is null when the source has no
        // date.
        builder.addDate(columnInfo.startedAtColKey, realmObjectSource.realmGet$startedAt());
        builder.addDate(columnInfo.endedAtColKey, realmObjectSource.realmGet$endedAt());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This will allow us to break any circular dependencies by using the object cache.
        Row row = builder.createNewObject();
        com_norbenia_pttools_data_models_PBStatisticsRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Setting the link on realmObjectCopy uses the setter's post-construction path, since
        // newProxyInstance has already finished the proxy.
        PBHoursMinutesSeconds currentOddepartureTimeObj = realmObjectSource.realmGet$currentOddepartureTime();
        if (currentOddepartureTimeObj == null) {
            realmObjectCopy.realmSet$currentOddepartureTime(null);
        } else {
            PBHoursMinutesSeconds cachecurrentOddepartureTime = (PBHoursMinutesSeconds) cache.get(currentOddepartureTimeObj);
            if (cachecurrentOddepartureTime != null) {
                realmObjectCopy.realmSet$currentOddepartureTime(cachecurrentOddepartureTime);
            } else {
                // Column info for the target type comes from this realm's schema, so the nested
                // copy uses keys that belong to the same file.
                com_norbenia_pttools_data_models_PBHoursMinutesSecondsRealmProxy.PBHoursMinutesSecondsColumnInfo pBHoursMinutesSecondsColumnInfo = (com_norbenia_pttools_data_models_PBHoursMinutesSecondsRealmProxy.PBHoursMinutesSecondsColumnInfo) realm.getSchema().getColumnInfo(PBHoursMinutesSeconds.class);
                realmObjectCopy.realmSet$currentOddepartureTime(com_norbenia_pttools_data_models_PBHoursMinutesSecondsRealmProxy.copyOrUpdate(realm, pBHoursMinutesSecondsColumnInfo, currentOddepartureTimeObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes one object into a new row with direct native calls and returns its object key. An
     * object already managed by a live realm at the same path is not written again; its existing
     * key is returned. Null dates and a null link are not written, so those columns keep the new
     * row's initial values.
     */
    public static long insert(Realm realm, PBStatistics object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(PBStatistics.class);
        long tableNativePtr = table.getNativePtr();
        PBStatisticsColumnInfo columnInfo = (PBStatisticsColumnInfo) realm.getSchema().getColumnInfo(PBStatistics.class);
        // The key is cached right after the row is created and before the link is followed. A
        // nested insert that reaches this object again therefore finds the key instead of
        // inserting it twice.
        long key = OsObject.createRow(table);
        cache.put(object, key);
        // The trailing false on each native setter marks an ordinary write, not a default one.
        Table.nativeSetFloat(tableNativePtr, columnInfo.distanceColKey, key, ((com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface) object).realmGet$distance(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.roundsColKey, key, ((com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface) object).realmGet$rounds(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.validationsColKey, key, ((com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface) object).realmGet$validations(), false);
        Date realmGet$startedAt = ((com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface) object).realmGet$startedAt();
        if (realmGet$startedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startedAtColKey, key, realmGet$startedAt.getTime(), false);
        }
        Date realmGet$endedAt = ((com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface) object).realmGet$endedAt();
        if (realmGet$endedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.endedAtColKey, key, realmGet$endedAt.getTime(), false);
        }

        PBHoursMinutesSeconds currentOddepartureTimeObj = ((com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface) object).realmGet$currentOddepartureTime();
        // A link target already inserted in this run reuses its cached key. Otherwise it is
        // inserted through its own proxy, which returns the new key to link to.
        if (currentOddepartureTimeObj != null) {
            Long cacheItemIndexcurrentOddepartureTime = cache.get(currentOddepartureTimeObj);
            if (cacheItemIndexcurrentOddepartureTime == null) {
                cacheItemIndexcurrentOddepartureTime = com_norbenia_pttools_data_models_PBHoursMinutesSecondsRealmProxy.insert(realm, currentOddepartureTimeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.currentOddepartureTimeColKey, key, cacheItemIndexcurrentOddepartureTime, false);
        }
        return key;
    }

    /**
     * Batch form of insert. The native table pointer and column info are looked up once for the
     * whole iterator. Every element is cast to PBStatistics, so any other model type throws
     * ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PBStatistics.class);
        long tableNativePtr = table.getNativePtr();
        PBStatisticsColumnInfo columnInfo = (PBStatisticsColumnInfo) realm.getSchema().getColumnInfo(PBStatistics.class);
        PBStatistics object = null;
        while (objects.hasNext()) {
            object = (PBStatistics) objects.next();
            // Objects already in the cache were written earlier, for example as a link target of
            // an earlier element, and are skipped.
            if(cache.containsKey(object)) {
                continue;
            }
            // Objects already managed in this realm are not rewritten; their key is cached so
            // later links to them resolve without a second row.
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long key = OsObject.createRow(table);
            cache.put(object, key);
            Table.nativeSetFloat(tableNativePtr, columnInfo.distanceColKey, key, ((com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface) object).realmGet$distance(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.roundsColKey, key, ((com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface) object).realmGet$rounds(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.validationsColKey, key, ((com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface) object).realmGet$validations(), false);
            Date realmGet$startedAt = ((com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface) object).realmGet$startedAt();
            if (realmGet$startedAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.startedAtColKey, key, realmGet$startedAt.getTime(), false);
            }
            Date realmGet$endedAt = ((com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface) object).realmGet$endedAt();
            if (realmGet$endedAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.endedAtColKey, key, realmGet$endedAt.getTime(), false);
            }

            PBHoursMinutesSeconds currentOddepartureTimeObj = ((com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface) object).realmGet$currentOddepartureTime();
            if (currentOddepartureTimeObj != null) {
                Long cacheItemIndexcurrentOddepartureTime = cache.get(currentOddepartureTimeObj);
                if (cacheItemIndexcurrentOddepartureTime == null) {
                    cacheItemIndexcurrentOddepartureTime = com_norbenia_pttools_data_models_PBHoursMinutesSecondsRealmProxy.insert(realm, currentOddepartureTimeObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.currentOddepartureTimeColKey, key, cacheItemIndexcurrentOddepartureTime, false);
            }
        }
    }

    /**
     * Same steps as the single insert, except that null dates are written as null and a null link
     * is cleared, so every column is set explicitly. No existing row is looked up: an object not
     * already managed here always gets a new row, and nested targets go through insertOrUpdate as
     * well.
     */
    public static long insertOrUpdate(Realm realm, PBStatistics object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null
                && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
            return ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey();
        }
        Table table = realm.getTable(PBStatistics.class);
        long tableNativePtr = table.getNativePtr();
        PBStatisticsColumnInfo columnInfo = (PBStatisticsColumnInfo) realm.getSchema().getColumnInfo(PBStatistics.class);
        long key = OsObject.createRow(table);
        cache.put(object, key);
        Table.nativeSetFloat(tableNativePtr, columnInfo.distanceColKey, key, ((com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface) object).realmGet$distance(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.roundsColKey, key, ((com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface) object).realmGet$rounds(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.validationsColKey, key, ((com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface) object).realmGet$validations(), false);
        Date realmGet$startedAt = ((com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface) object).realmGet$startedAt();
        if (realmGet$startedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.startedAtColKey, key, realmGet$startedAt.getTime(), false);
        } else {
            // Explicit null, where insert leaves the column untouched.
            Table.nativeSetNull(tableNativePtr, columnInfo.startedAtColKey, key, false);
        }
        Date realmGet$endedAt = ((com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface) object).realmGet$endedAt();
        if (realmGet$endedAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.endedAtColKey, key, realmGet$endedAt.getTime(), false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.endedAtColKey, key, false);
        }

        PBHoursMinutesSeconds currentOddepartureTimeObj = ((com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface) object).realmGet$currentOddepartureTime();
        if (currentOddepartureTimeObj != null) {
            Long cacheItemIndexcurrentOddepartureTime = cache.get(currentOddepartureTimeObj);
            if (cacheItemIndexcurrentOddepartureTime == null) {
                cacheItemIndexcurrentOddepartureTime = com_norbenia_pttools_data_models_PBHoursMinutesSecondsRealmProxy.insertOrUpdate(realm, currentOddepartureTimeObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.currentOddepartureTimeColKey, key, cacheItemIndexcurrentOddepartureTime, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.currentOddepartureTimeColKey, key);
        }
        return key;
    }

    /**
     * Batch form of insertOrUpdate with the same skip rules as the batch insert: cached objects
     * are ignored, and objects managed in this realm only contribute their key.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PBStatistics.class);
        long tableNativePtr = table.getNativePtr();
        PBStatisticsColumnInfo columnInfo = (PBStatisticsColumnInfo) realm.getSchema().getColumnInfo(PBStatistics.class);
        PBStatistics object = null;
        while (objects.hasNext()) {
            object = (PBStatistics) objects.next();
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object) && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm() != null && ((RealmObjectProxy) object).realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                cache.put(object, ((RealmObjectProxy) object).realmGet$proxyState().getRow$realm().getObjectKey());
                continue;
            }
            long key = OsObject.createRow(table);
            cache.put(object, key);
            Table.nativeSetFloat(tableNativePtr, columnInfo.distanceColKey, key, ((com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface) object).realmGet$distance(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.roundsColKey, key, ((com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface) object).realmGet$rounds(), false);
            Table.nativeSetLong(tableNativePtr, columnInfo.validationsColKey, key, ((com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface) object).realmGet$validations(), false);
            Date realmGet$startedAt = ((com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface) object).realmGet$startedAt();
            if (realmGet$startedAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.startedAtColKey, key, realmGet$startedAt.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.startedAtColKey, key, false);
            }
            Date realmGet$endedAt = ((com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface) object).realmGet$endedAt();
            if (realmGet$endedAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.endedAtColKey, key, realmGet$endedAt.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.endedAtColKey, key, false);
            }

            PBHoursMinutesSeconds currentOddepartureTimeObj = ((com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface) object).realmGet$currentOddepartureTime();
            if (currentOddepartureTimeObj != null) {
                Long cacheItemIndexcurrentOddepartureTime = cache.get(currentOddepartureTimeObj);
                if (cacheItemIndexcurrentOddepartureTime == null) {
                    cacheItemIndexcurrentOddepartureTime = com_norbenia_pttools_data_models_PBHoursMinutesSecondsRealmProxy.insertOrUpdate(realm, currentOddepartureTimeObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.currentOddepartureTimeColKey, key, cacheItemIndexcurrentOddepartureTime, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.currentOddepartureTimeColKey, key);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed object. The link is followed with currentDepth + 1,
     * and any call past maxDepth returns null, so a PBStatistics reached at depth 3 with maxDepth
     * 2 yields null. The cache ties each source to one unmanaged copy across the whole traversal.
     */
    public static PBStatistics createDetachedCopy(PBStatistics realmObject, int currentDepth, int maxDepth, Map<RealmModel, CacheData<RealmModel>> cache) {
        // A null source also yields null, which keeps an unset link null in the copy.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // The cache records each source's unmanaged copy together with the smallest depth at which
        // it was copied.
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PBStatistics unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new PBStatistics();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy made at the same or a smaller depth already reached at least as far down, so
            // it is returned as is, for example when cached at depth 1 and reached again at depth
            // 2.
            if (currentDepth >= cachedObject.minDepth) {
                return (PBStatistics) cachedObject.object;
            }
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            unmanagedObject = (PBStatistics) cachedObject.object;
            // Lowering minDepth and refilling the same instance lets the nested call run one level
            // shallower than before, so a link cut off earlier can now be copied. For example,
            // first reached at depth 3 with maxDepth 3, the link was dropped at depth 4; reached
            // again at depth 1, the link is copied at depth 2.
            cachedObject.minDepth = currentDepth;
        }
        com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface) unmanagedObject;
        com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_PBStatisticsRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedCopy.realmSet$distance(realmSource.realmGet$distance());
        unmanagedCopy.realmSet$rounds(realmSource.realmGet$rounds());
        unmanagedCopy.realmSet$validations(realmSource.realmGet$validations());
        unmanagedCopy.realmSet$startedAt(realmSource.realmGet$startedAt());
        unmanagedCopy.realmSet$endedAt(realmSource.realmGet$endedAt());

        // Deep copy of currentOddepartureTime
        unmanagedCopy.realmSet$currentOddepartureTime(com_norbenia_pttools_data_models_PBHoursMinutesSecondsRealmProxy.createDetachedCopy(realmSource.realmGet$currentOddepartureTime(), currentDepth + 1, maxDepth, cache));
        return unmanagedObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object is reported without reading any column.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PBStatistics = proxy[");
        stringBuilder.append("{distance:");
        stringBuilder.append(realmGet$distance());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rounds:");
        stringBuilder.append(realmGet$rounds());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{validations:");
        stringBuilder.append(realmGet$validations());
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
        stringBuilder.append("{currentOddepartureTime:");
        // A set link prints only its type name, not its fields, so the output stays one level
        // deep. For example: PBStatistics =
        // proxy[{distance:2.5},{rounds:3},{validations:1},{startedAt:null},{endedAt:null},{currentOddepartureTime:null}].
        stringBuilder.append(realmGet$currentOddepartureTime() != null ? "PBHoursMinutesSeconds" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Derives the hash from the realm path, the table name and the object key, all of which equals
     * also compares, so equal proxies hash alike. The frozen state and version, which only equals
     * checks, do not enter the hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits by xoring its halves: key 0x100000002 gives
        // 0x100000002 ^ 0x1 = 0x100000003, and the int cast keeps 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only another proxy of exactly this class can be equal, so a plain PBStatistics never
        // equals a proxy.
        if (o == null || getClass() != o.getClass()) return false;

        com_norbenia_pttools_data_models_PBStatisticsRealmProxy aPBStatistics = (com_norbenia_pttools_data_models_PBStatisticsRealmProxy)o;

        BaseRealm oRealm = this.proxyState.getRealm$realm();
        BaseRealm otherRealm = aPBStatistics.proxyState.getRealm$realm();

        String path1 = oRealm.getPath();
        String path2 = otherRealm.getPath();
        // Paths are compared null-safely, so two null paths count as equal.
        if (path1 != null ? !path1.equals(path2) : path2 != null) return false;

        if (oRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies from the same file at different version IDs are not equal, even when they point
        // at the same row.
        if (!oRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

        String tableName = this.proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPBStatistics.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Last test: the same object key within the same table.
        if (this.proxyState.getRow$realm().getObjectKey() != aPBStatistics.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
