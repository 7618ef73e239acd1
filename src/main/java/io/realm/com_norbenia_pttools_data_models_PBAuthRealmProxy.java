/*
 * Binds the PBAuth model to a row of the Realm table named PBAuth, routing every realmGet$ and
 * realmSet$ accessor through column keys resolved into PBAuthColumnInfo. A proxy only works once
 * realm$injectObjectContext has copied the realm, the row and the flags out of the thread-local
 * object context, so each creation path sets that context, constructs the proxy and then clears
 * it. Static helpers bring data in from a JSONObject, a streaming JsonReader or an unmanaged
 * instance (copyOrUpdate, copy, update, insert, insertOrUpdate), and createDetachedCopy takes it
 * back out. The six link fields are handed to the matching proxies, and one identity cache per
 * operation maps each source object to a single row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.norbenia.pttools.data.models.PBAuth;
import com.norbenia.pttools.data.models.PBConfigAuth;
import com.norbenia.pttools.data.models.PBDevice;
import com.norbenia.pttools.data.models.PBOAuth;
import com.norbenia.pttools.data.models.PBPersonalInfo;
import com.norbenia.pttools.data.models.PBVehicleLinked;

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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Proxy subclass of PBAuth whose instances are views onto one table row. Field reads and writes go
 * to the database instead of the inherited Java fields, so a managed PBAuth always reflects the
 * row's current contents. It implements RealmObjectProxy so that the static helpers here and in
 * the other proxies can reach its ProxyState and row key. Its equals and hashCode compare row
 * identity, not field values.
 */
@SuppressWarnings("all")
public class com_norbenia_pttools_data_models_PBAuthRealmProxy extends com.norbenia.pttools.data.models.PBAuth
    implements RealmObjectProxy, com_norbenia_pttools_data_models_PBAuthRealmProxyInterface {

    /**
     * Holds the column keys for the 26 persisted PBAuth properties, each resolved from the schema
     * by property name. Accessors, the JSON and copy helpers and the native insert paths all
     * address columns through these keys. Adding a property means changing this field list, the
     * name-based constructor, copy(ColumnInfo, ColumnInfo), the super(26) count and
     * createExpectedObjectSchemaInfo together; a key that is never assigned keeps the long default
     * of 0.
     */
    static final class PBAuthColumnInfo extends ColumnInfo {
        /**
         * Key of the primary-key column. createOrUpdateUsingJsonObject, copyOrUpdate, insert and
         * insertOrUpdate pass it to findFirstString to locate an existing row by id.
         */
        long idColKey;
        long codeColKey;
        long nameColKey;
        long emailColKey;
        long superCommunitiesColKey;
        long superCommunityIdColKey;
        long communityIdColKey;
        long communitiesColKey;
        long accessTokenColKey;
        long rtlTokenColKey;
        long refreshTokenColKey;
        long activeColKey;
        long canCreateRoutesColKey;
        long hasToChangePasswordColKey;
        long oauthColKey;
        long deviceColKey;
        long externalDeviceColKey;
        long configColKey;
        long personalInfoColKey;
        long canReleaseReservationsColKey;
        long externalDeviceTokenColKey;
        long chatTokenColKey;
        long vehicleColKey;
        long typeColKey;
        long canUseActiveModeColKey;
        long vehicleIdColKey;

        /**
         * Resolves every key from the PBAuth object schema. super(26) sizes the base class for 26
         * columns, which matches the 26 addColumnDetails calls below and the property count given
         * to the schema builder in createExpectedObjectSchemaInfo. Each call passes the property
         * name for both name arguments.
         */
        PBAuthColumnInfo(OsSchemaInfo schemaInfo) {
            super(26);
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PBAuth");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.codeColKey = addColumnDetails("code", "code", objectSchemaInfo);
            this.nameColKey = addColumnDetails("name", "name", objectSchemaInfo);
            this.emailColKey = addColumnDetails("email", "email", objectSchemaInfo);
            this.superCommunitiesColKey = addColumnDetails("superCommunities", "superCommunities", objectSchemaInfo);
            this.superCommunityIdColKey = addColumnDetails("superCommunityId", "superCommunityId", objectSchemaInfo);
            this.communityIdColKey = addColumnDetails("communityId", "communityId", objectSchemaInfo);
            this.communitiesColKey = addColumnDetails("communities", "communities", objectSchemaInfo);
            this.accessTokenColKey = addColumnDetails("accessToken", "accessToken", objectSchemaInfo);
            this.rtlTokenColKey = addColumnDetails("rtlToken", "rtlToken", objectSchemaInfo);
            this.refreshTokenColKey = addColumnDetails("refreshToken", "refreshToken", objectSchemaInfo);
            this.activeColKey = addColumnDetails("active", "active", objectSchemaInfo);
            this.canCreateRoutesColKey = addColumnDetails("canCreateRoutes", "canCreateRoutes", objectSchemaInfo);
            this.hasToChangePasswordColKey = addColumnDetails("hasToChangePassword", "hasToChangePassword", objectSchemaInfo);
            this.oauthColKey = addColumnDetails("oauth", "oauth", objectSchemaInfo);
            this.deviceColKey = addColumnDetails("device", "device", objectSchemaInfo);
            this.externalDeviceColKey = addColumnDetails("externalDevice", "externalDevice", objectSchemaInfo);
            this.configColKey = addColumnDetails("config", "config", objectSchemaInfo);
            this.personalInfoColKey = addColumnDetails("personalInfo", "personalInfo", objectSchemaInfo);
            this.canReleaseReservationsColKey = addColumnDetails("canReleaseReservations", "canReleaseReservations", objectSchemaInfo);
            this.externalDeviceTokenColKey = addColumnDetails("externalDeviceToken", "externalDeviceToken", objectSchemaInfo);
            this.chatTokenColKey = addColumnDetails("chatToken", "chatToken", objectSchemaInfo);
            this.vehicleColKey = addColumnDetails("vehicle", "vehicle", objectSchemaInfo);
            this.typeColKey = addColumnDetails("type", "type", objectSchemaInfo);
            this.canUseActiveModeColKey = addColumnDetails("canUseActiveMode", "canUseActiveMode", objectSchemaInfo);
            this.vehicleIdColKey = addColumnDetails("vehicleId", "vehicleId", objectSchemaInfo);
        }

        /**
         * Copy constructor reached through copy(boolean). The base constructor takes the shared
         * column details and the mutable flag, and copy(src, this) then transfers the 26 typed
         * keys that the base class does not know about.
         */
        PBAuthColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        /**
         * Returns a fresh instance rather than this, so the copy carries its own mutable flag and
         * its own key fields, separate from the original's.
         */
        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PBAuthColumnInfo(this, mutable);
        }

        /**
         * Copies the key fields one by one. Both arguments are cast to PBAuthColumnInfo, so
         * passing any other ColumnInfo subclass throws ClassCastException. A field left out of
         * this list would keep the value 0 in the destination.
         */
        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PBAuthColumnInfo src = (PBAuthColumnInfo) rawSrc;
            final PBAuthColumnInfo dst = (PBAuthColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.codeColKey = src.codeColKey;
            dst.nameColKey = src.nameColKey;
            dst.emailColKey = src.emailColKey;
            dst.superCommunitiesColKey = src.superCommunitiesColKey;
            dst.superCommunityIdColKey = src.superCommunityIdColKey;
            dst.communityIdColKey = src.communityIdColKey;
            dst.communitiesColKey = src.communitiesColKey;
            dst.accessTokenColKey = src.accessTokenColKey;
            dst.rtlTokenColKey = src.rtlTokenColKey;
            dst.refreshTokenColKey = src.refreshTokenColKey;
            dst.activeColKey = src.activeColKey;
            dst.canCreateRoutesColKey = src.canCreateRoutesColKey;
            dst.hasToChangePasswordColKey = src.hasToChangePasswordColKey;
            dst.oauthColKey = src.oauthColKey;
            dst.deviceColKey = src.deviceColKey;
            dst.externalDeviceColKey = src.externalDeviceColKey;
            dst.configColKey = src.configColKey;
            dst.personalInfoColKey = src.personalInfoColKey;
            dst.canReleaseReservationsColKey = src.canReleaseReservationsColKey;
            dst.externalDeviceTokenColKey = src.externalDeviceTokenColKey;
            dst.chatTokenColKey = src.chatTokenColKey;
            dst.vehicleColKey = src.vehicleColKey;
            dst.typeColKey = src.typeColKey;
            dst.canUseActiveModeColKey = src.canUseActiveModeColKey;
            dst.vehicleIdColKey = src.vehicleIdColKey;
        }
    }

    /**
     * Passed as the first argument of every schema builder call in createExpectedObjectSchemaInfo.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once when the class initializes and then returned unchanged by
     * getExpectedObjectSchemaInfo, so every caller shares one schema description. NO_ALIAS is a
     * compile-time constant, so it already holds its value when this static initializer runs.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned from the thread-local context in realm$injectObjectContext. Every accessor reads
     * its column keys from this field, so the proxy cannot be used before injection.
     */
    private PBAuthColumnInfo columnInfo;
    /**
     * Holds the realm, the row, the default-value flag and the excluded field names for this
     * proxy. The constructor body already calls a method on it, so realm$injectObjectContext must
     * have assigned it by then; if it is still null at that point, construction fails with
     * NullPointerException.
     */
    private ProxyState<com.norbenia.pttools.data.models.PBAuth> proxyState;
    /**
     * Lazily created wrapper around the row's superCommunities string list. It is kept so that
     * repeated getter calls hand back the same live RealmList instead of building a new one each
     * time.
     */
    private RealmList<java.lang.String> superCommunitiesRealmList;
    /**
     * Caches the communities list in the same way superCommunitiesRealmList caches its column.
     */
    private RealmList<java.lang.String> communitiesRealmList;

    /**
     * In this file it is constructed only while BaseRealm.objectContext holds a realm and a row
     * (newProxyInstance, createOrUpdateUsingJsonObject, copyOrUpdate). setConstructionFinished
     * ends the under-construction phase. Before that call, setters take the default-value branch,
     * which may skip the write. After it, every setter writes straight to the row once the
     * validity check passes.
     */
    com_norbenia_pttools_data_models_PBAuthRealmProxy() {
        proxyState.setConstructionFinished();
    }

    /**
     * Fills proxyState and columnInfo from BaseRealm.objectContext. It returns at once when
     * proxyState is already set, so a second call cannot rebind the proxy to another row. The
     * copied values decide how setters behave during construction: acceptDefaultValue controls
     * whether assignments are written at all, and excludeFields names the list and link properties
     * whose assignments are ignored.
     */
    @Override
    public void realm$injectObjectContext() {
        if (this.proxyState != null) {
            return;
        }
        // The context is thread-local, so the caller must fill it on this same thread right before
        // constructing the proxy and clear it afterwards.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PBAuthColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<com.norbenia.pttools.data.models.PBAuth>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    /**
     * Reads id from the row. checkIfValid runs first, so a realm instance that is closed or used
     * from another thread raises an exception before the row is touched. The same guard opens
     * every accessor in this class.
     */
    @SuppressWarnings("cast")
    public java.lang.String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * During construction the call is ignored, because the id is written when the row itself is
     * created (createObjectInternal, OsObjectBuilder or createRowWithPrimaryKey). A
     * constructor-time assignment must not overwrite it. After construction the method checks
     * validity and then always throws, even when value equals the stored id. The primary key of a
     * managed PBAuth therefore never changes, and a different id needs a new object.
     */
    public void realmSet$id(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            // the primary key is not written while the object is being constructed
            return;
        }

        // This is the primary key. Check that its value is not being modified.
        proxyState.getRealm$realm().checkIfValid();

        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    /**
     * Returns null for a null cell, so callers must expect null for code, as for every non-key
     * string column here.
     */
    @SuppressWarnings("cast")
    public java.lang.String realmGet$code() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.codeColKey);
    }

    /**
     * This is the setter pattern shared by every string and Boolean column. Under construction it
     * writes only when acceptDefaultValue is true, going through the Table with a final true
     * argument that marks the write as a default value. When that flag is false the call is
     * dropped, so the proxy's construction does not overwrite a row that already holds data. After
     * construction the value is written through the Row.
     */
    public void realmSet$code(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            // newProxyInstance, copyOrUpdate and the update path of createOrUpdateUsingJsonObject
            // set acceptDefaultValue to false. In those cases any assignment made during
            // construction returns here without writing.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // A null value becomes a null cell rather than an empty string, so realmGet$code
                // returns null again afterwards.
                row.getTable().setNull(columnInfo.codeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.codeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // Outside construction the write goes straight to the Row. As with any Realm write, this
        // must happen inside a write transaction of this realm.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.codeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.codeColKey, value);
        }
    }

    /**
     * Reads name directly from the row. Nothing is cached, so every call sees the current cell.
     */
    @SuppressWarnings("cast")
    public java.lang.String realmGet$name() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nameColKey);
    }

    /**
     * Uses the same two-phase write as realmSet$code, targeting nameColKey. JSON import calls it
     * with null when the JSON value is null, which clears any stored name.
     */
    public void realmSet$name(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.nameColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.nameColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nameColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.nameColKey, value);
        }
    }

    /**
     * Reads the email cell. A null cell gives null.
     */
    @SuppressWarnings("cast")
    public java.lang.String realmGet$email() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.emailColKey);
    }

    /**
     * Uses the same construction and null rules as realmSet$code. For example, setting "x" and
     * then null on a managed object leaves the cell null, and realmGet$email returns null.
     */
    public void realmSet$email(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.emailColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.emailColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.emailColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.emailColKey, value);
        }
    }

    /**
     * Returns a live RealmList over the row's string list. The list is created on the first call
     * and cached in superCommunitiesRealmList, so later calls return the same instance. For a
     * managed object the result is never null, only possibly empty. The validity check still runs
     * on every call, including cache hits.
     */
    public RealmList<java.lang.String> realmGet$superCommunities() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (superCommunitiesRealmList != null) {
            return superCommunitiesRealmList;
        } else {
            // The STRING_LIST argument must agree with createExpectedObjectSchemaInfo, which
            // declares superCommunities with that type.
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.superCommunitiesColKey, RealmFieldType.STRING_LIST);
            superCommunitiesRealmList = new RealmList<java.lang.String>(java.lang.String.class, osList, proxyState.getRealm$realm());
            return superCommunitiesRealmList;
        }
    }

    /**
     * Replaces the whole stored list with the elements of value. During construction it returns
     * without writing when default values are not accepted or when superCommunities is in
     * excludeFields. createOrUpdateUsingJsonObject adds that name whenever its JSON has the key,
     * so only the JSON content ends up in the list. Unlike the scalar setters, the construction
     * branch does not return on success; it falls through to the clear-and-append path used after
     * construction.
     */
    public void realmSet$superCommunities(RealmList<java.lang.String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("superCommunities")) {
                return;
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.superCommunitiesColKey, RealmFieldType.STRING_LIST);
        // The list is emptied before the null check, so null leaves an empty list rather than the
        // old contents. For example, a stored ["a","b"] set to null becomes [].
        osList.removeAll();
        if (value == null) {
            return;
        }
        // Elements are appended in iteration order, and null elements become null entries. ["x",
        // null, "y"] is stored as three entries with a null in the middle.
        for (java.lang.String linkedObject : value) {
            if (linkedObject == null) {
                osList.addNull();
            } else {
                osList.addString(linkedObject);
            }
        }
    }

    /**
     * Reads superCommunityId as a nullable string.
     */
    @SuppressWarnings("cast")
    public java.lang.String realmGet$superCommunityId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.superCommunityIdColKey);
    }

    /**
     * Writes superCommunityId under the same construction rules as realmSet$code. It is a separate
     * string column, and nothing here keeps it consistent with the superCommunities list.
     */
    public void realmSet$superCommunityId(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.superCommunityIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.superCommunityIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.superCommunityIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.superCommunityIdColKey, value);
        }
    }

    /**
     * Reads communityId as a nullable string.
     */
    @SuppressWarnings("cast")
    public java.lang.String realmGet$communityId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.communityIdColKey);
    }

    /**
     * Writes communityId with the same two-phase rules. Like superCommunityId, it is stored
     * independently of the communities list.
     */
    public void realmSet$communityId(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.communityIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.communityIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.communityIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.communityIdColKey, value);
        }
    }

    /**
     * Builds and caches the live communities list on the first call, exactly as
     * realmGet$superCommunities does for its column. Later calls reuse communitiesRealmList after
     * the validity check.
     */
    public RealmList<java.lang.String> realmGet$communities() {
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (communitiesRealmList != null) {
            return communitiesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.communitiesColKey, RealmFieldType.STRING_LIST);
            communitiesRealmList = new RealmList<java.lang.String>(java.lang.String.class, osList, proxyState.getRealm$realm());
            return communitiesRealmList;
        }
    }

    /**
     * Clear-and-refill setter for communities. During construction it is skipped when defaults are
     * off, or when communities is excluded because the imported JSON carries the key.
     */
    public void realmSet$communities(RealmList<java.lang.String> value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm() || proxyState.getExcludeFields$realm().contains("communities")) {
                return;
            }
        }
        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.communitiesColKey, RealmFieldType.STRING_LIST);
        // Clearing comes before the null check, so null empties the list instead of keeping it.
        osList.removeAll();
        if (value == null) {
            return;
        }
        // Null elements are stored as null entries, which keeps each element at its original
        // position.
        for (java.lang.String linkedObject : value) {
            if (linkedObject == null) {
                osList.addNull();
            } else {
                osList.addString(linkedObject);
            }
        }
    }

    /**
     * Reads accessToken as a nullable string.
     */
    @SuppressWarnings("cast")
    public java.lang.String realmGet$accessToken() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.accessTokenColKey);
    }

    /**
     * Token columns are plain nullable strings. The same construction rules apply, and nothing
     * here transforms or validates the value before it is stored.
     */
    public void realmSet$accessToken(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.accessTokenColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.accessTokenColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.accessTokenColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.accessTokenColKey, value);
        }
    }

    /**
     * Reads rtlToken as a nullable string.
     */
    @SuppressWarnings("cast")
    public java.lang.String realmGet$rtlToken() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rtlTokenColKey);
    }

    /**
     * Writes rtlToken with the shared two-phase logic. A null value clears the cell.
     */
    public void realmSet$rtlToken(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.rtlTokenColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.rtlTokenColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.rtlTokenColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.rtlTokenColKey, value);
        }
    }

    /**
     * Reads refreshToken as a nullable string.
     */
    @SuppressWarnings("cast")
    public java.lang.String realmGet$refreshToken() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.refreshTokenColKey);
    }

    /**
     * Writes refreshToken with the shared two-phase logic. JSON import passes null for a JSON
     * null, clearing the stored value.
     */
    public void realmSet$refreshToken(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.refreshTokenColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.refreshTokenColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.refreshTokenColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.refreshTokenColKey, value);
        }
    }

    /**
     * The row's getBoolean yields a primitive. The explicit isNull test is what lets a null cell
     * come back as null instead of a boolean, and the cast then boxes the primitive into Boolean.
     */
    @SuppressWarnings("cast")
    public java.lang.Boolean realmGet$active() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.activeColKey)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.activeColKey);
    }

    /**
     * Boolean variant of the two-phase setter. Null becomes a null cell, and any other value is
     * unboxed by setBoolean. The null test must come first, because unboxing a null Boolean would
     * throw NullPointerException.
     */
    public void realmSet$active(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.activeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.activeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.activeColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.activeColKey, value);
        }
    }

    /**
     * Uses the same null-aware Boolean read as realmGet$active, for canCreateRoutes.
     */
    @SuppressWarnings("cast")
    public java.lang.Boolean realmGet$canCreateRoutes() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.canCreateRoutesColKey)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.canCreateRoutesColKey);
    }

    /**
     * Uses the same Boolean setter logic for canCreateRoutes. Null, true and false are three
     * distinct stored states.
     */
    public void realmSet$canCreateRoutes(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.canCreateRoutesColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.canCreateRoutesColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.canCreateRoutesColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.canCreateRoutesColKey, value);
        }
    }

    /**
     * Uses the null-aware Boolean read for hasToChangePassword. A null cell is returned as null,
     * not as false.
     */
    @SuppressWarnings("cast")
    public java.lang.Boolean realmGet$hasToChangePassword() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.hasToChangePasswordColKey)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.hasToChangePasswordColKey);
    }

    /**
     * Uses the same Boolean setter logic for hasToChangePassword.
     */
    public void realmSet$hasToChangePassword(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.hasToChangePasswordColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.hasToChangePasswordColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.hasToChangePasswordColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.hasToChangePasswordColKey, value);
        }
    }

    /**
     * Returns a new managed PBOAuth for the linked row on every call; unlike the list getters,
     * nothing is cached. realm.get is given acceptDefaultValue false and no excluded fields, so
     * building that proxy cannot write to the linked row. An unset link gives null.
     */
    public com.norbenia.pttools.data.models.PBOAuth realmGet$oauth() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.oauthColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.norbenia.pttools.data.models.PBOAuth.class, proxyState.getRow$realm().getLink(columnInfo.oauthColKey), false, Collections.<String>emptyList());
    }

    /**
     * Sets the oauth link. During construction it honours acceptDefaultValue and excludeFields. An
     * unmanaged value is first stored with realm.copyToRealm, which adds a new row, and the link
     * is then set with the default-value flag. After construction no copying happens:
     * checkValidObject rejects a value that is not a valid managed object of this realm, so
     * callers must pass a PBOAuth that is already managed.
     */
    public void realmSet$oauth(com.norbenia.pttools.data.models.PBOAuth value) {
        // copyToRealm and copyToRealmOrUpdate belong to Realm rather than BaseRealm, hence the
        // cast. It runs on every call, including calls where no copy is needed.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("oauth")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.oauthColKey);
            } else {
                // The link is stored as the target's object key, so the target must already own a
                // row in this realm.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.oauthColKey, row.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.oauthColKey);
        } else {
            // Outside construction the value is checked and linked as is, with no copy.
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.oauthColKey, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Returns the linked PBDevice or null, building a new proxy on each call. device and
     * externalDevice target the same class but use separate columns.
     */
    public com.norbenia.pttools.data.models.PBDevice realmGet$device() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.deviceColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.norbenia.pttools.data.models.PBDevice.class, proxyState.getRow$realm().getLink(columnInfo.deviceColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same structure as realmSet$oauth. During construction, however, an unmanaged device is
     * stored with copyToRealmOrUpdate, which can reuse an existing PBDevice row matched by primary
     * key instead of always adding one.
     */
    public void realmSet$device(com.norbenia.pttools.data.models.PBDevice value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("device")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.deviceColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.deviceColKey, row.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.deviceColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.deviceColKey, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Reads the externalDevice link from its own column, separate from device.
     */
    public com.norbenia.pttools.data.models.PBDevice realmGet$externalDevice() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.externalDeviceColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.norbenia.pttools.data.models.PBDevice.class, proxyState.getRow$realm().getLink(columnInfo.externalDeviceColKey), false, Collections.<String>emptyList());
    }

    /**
     * Mirrors realmSet$device for the externalDevice column. It also uses copyToRealmOrUpdate for
     * unmanaged values during construction.
     */
    public void realmSet$externalDevice(com.norbenia.pttools.data.models.PBDevice value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("externalDevice")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.externalDeviceColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.externalDeviceColKey, row.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.externalDeviceColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.externalDeviceColKey, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Returns the linked PBConfigAuth or null, as a fresh proxy each call.
     */
    public com.norbenia.pttools.data.models.PBConfigAuth realmGet$config() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.configColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.norbenia.pttools.data.models.PBConfigAuth.class, proxyState.getRow$realm().getLink(columnInfo.configColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same link-setting flow as realmSet$oauth. An unmanaged config assigned during construction
     * is stored with copyToRealm, so it gets a new row each time.
     */
    public void realmSet$config(com.norbenia.pttools.data.models.PBConfigAuth value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("config")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.configColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.configColKey, row.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.configColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.configColKey, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Returns the linked PBPersonalInfo or null, as a fresh proxy each call.
     */
    public com.norbenia.pttools.data.models.PBPersonalInfo realmGet$personalInfo() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.personalInfoColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.norbenia.pttools.data.models.PBPersonalInfo.class, proxyState.getRow$realm().getLink(columnInfo.personalInfoColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same link-setting flow as realmSet$config. During construction it likewise uses copyToRealm
     * for unmanaged values.
     */
    public void realmSet$personalInfo(com.norbenia.pttools.data.models.PBPersonalInfo value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("personalInfo")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealm(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.personalInfoColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.personalInfoColKey, row.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.personalInfoColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.personalInfoColKey, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Uses the null-aware Boolean read for canReleaseReservations.
     */
    @SuppressWarnings("cast")
    public java.lang.Boolean realmGet$canReleaseReservations() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.canReleaseReservationsColKey)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.canReleaseReservationsColKey);
    }

    /**
     * Uses the same Boolean setter logic for canReleaseReservations.
     */
    public void realmSet$canReleaseReservations(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.canReleaseReservationsColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.canReleaseReservationsColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.canReleaseReservationsColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.canReleaseReservationsColKey, value);
        }
    }

    /**
     * Reads externalDeviceToken as a nullable string. It is independent of the externalDevice
     * link.
     */
    @SuppressWarnings("cast")
    public java.lang.String realmGet$externalDeviceToken() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.externalDeviceTokenColKey);
    }

    /**
     * Writes externalDeviceToken with the shared string setter logic.
     */
    public void realmSet$externalDeviceToken(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.externalDeviceTokenColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.externalDeviceTokenColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.externalDeviceTokenColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.externalDeviceTokenColKey, value);
        }
    }

    /**
     * Reads chatToken as a nullable string.
     */
    @SuppressWarnings("cast")
    public java.lang.String realmGet$chatToken() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.chatTokenColKey);
    }

    /**
     * Writes chatToken with the shared string setter logic.
     */
    public void realmSet$chatToken(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.chatTokenColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.chatTokenColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.chatTokenColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.chatTokenColKey, value);
        }
    }

    /**
     * Returns the linked PBVehicleLinked or null, as a fresh proxy each call.
     */
    public com.norbenia.pttools.data.models.PBVehicleLinked realmGet$vehicle() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.vehicleColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(com.norbenia.pttools.data.models.PBVehicleLinked.class, proxyState.getRow$realm().getLink(columnInfo.vehicleColKey), false, Collections.<String>emptyList());
    }

    /**
     * Same link-setting flow as realmSet$device. An unmanaged vehicle assigned during construction
     * goes through copyToRealmOrUpdate.
     */
    public void realmSet$vehicle(com.norbenia.pttools.data.models.PBVehicleLinked value) {
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("vehicle")) {
                return;
            }
            if (value != null && !RealmObject.isManaged(value)) {
                value = realm.copyToRealmOrUpdate(value);
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.vehicleColKey);
            } else {
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.vehicleColKey, row.getObjectKey(), ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.vehicleColKey);
        } else {
            proxyState.checkValidObject(value);
            proxyState.getRow$realm().setLink(columnInfo.vehicleColKey, ((RealmObjectProxy)value).realmGet$proxyState().getRow$realm().getObjectKey());
        }
    }

    /**
     * Reads type as a nullable string.
     */
    @SuppressWarnings("cast")
    public java.lang.String realmGet$type() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.typeColKey);
    }

    /**
     * Writes type with the shared string setter logic. The value is stored as given, with no check
     * against any set of allowed values.
     */
    public void realmSet$type(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.typeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.typeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.typeColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.typeColKey, value);
        }
    }

    /**
     * Uses the null-aware Boolean read for canUseActiveMode.
     */
    @SuppressWarnings("cast")
    public java.lang.Boolean realmGet$canUseActiveMode() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNull(columnInfo.canUseActiveModeColKey)) {
            return null;
        }
        return (java.lang.Boolean) proxyState.getRow$realm().getBoolean(columnInfo.canUseActiveModeColKey);
    }

    /**
     * Uses the same Boolean setter logic for canUseActiveMode.
     */
    public void realmSet$canUseActiveMode(java.lang.Boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.canUseActiveModeColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setBoolean(columnInfo.canUseActiveModeColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.canUseActiveModeColKey);
        } else {
            proxyState.getRow$realm().setBoolean(columnInfo.canUseActiveModeColKey, value);
        }
    }

    /**
     * Reads vehicleId as a nullable string. It is stored apart from the vehicle link, and nothing
     * here keeps the two in step.
     */
    @SuppressWarnings("cast")
    public java.lang.String realmGet$vehicleId() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.vehicleIdColKey);
    }

    /**
     * Writes vehicleId with the shared string setter logic.
     */
    public void realmSet$vehicleId(java.lang.String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.vehicleIdColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.vehicleIdColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.vehicleIdColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.vehicleIdColKey, value);
        }
    }

    /**
     * Describes the PBAuth table layout the code expects: 26 persisted properties and 0 computed
     * ones, matching super(26) in PBAuthColumnInfo. The builder calls follow the field order of
     * PBAuthColumnInfo. Lists are declared with addPersistedValueListProperty, and links with
     * addPersistedLinkProperty, which names the target class.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "PBAuth", false, 26, 0);
        // id is the only property given three true flags; every other scalar passes false for all
        // three. idColKey, taken from this column, is what the lookup helpers use as the primary
        // key.
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, true, true, true);
        builder.addPersistedProperty(NO_ALIAS, "code", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "name", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "email", RealmFieldType.STRING, false, false, false);
        // superCommunities and communities are the two value lists, both of STRING_LIST type,
        // matching the getValueList calls in their accessors.
        builder.addPersistedValueListProperty(NO_ALIAS, "superCommunities", RealmFieldType.STRING_LIST, false);
        builder.addPersistedProperty(NO_ALIAS, "superCommunityId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "communityId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedValueListProperty(NO_ALIAS, "communities", RealmFieldType.STRING_LIST, false);
        builder.addPersistedProperty(NO_ALIAS, "accessToken", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "rtlToken", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "refreshToken", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "active", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "canCreateRoutes", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "hasToChangePassword", RealmFieldType.BOOLEAN, false, false, false);
        // Link targets are named by class. device and externalDevice both point at PBDevice, so
        // the two columns share one target table.
        builder.addPersistedLinkProperty(NO_ALIAS, "oauth", RealmFieldType.OBJECT, "PBOAuth");
        builder.addPersistedLinkProperty(NO_ALIAS, "device", RealmFieldType.OBJECT, "PBDevice");
        builder.addPersistedLinkProperty(NO_ALIAS, "externalDevice", RealmFieldType.OBJECT, "PBDevice");
        builder.addPersistedLinkProperty(NO_ALIAS, "config", RealmFieldType.OBJECT, "PBConfigAuth");
        builder.addPersistedLinkProperty(NO_ALIAS, "personalInfo", RealmFieldType.OBJECT, "PBPersonalInfo");
        builder.addPersistedProperty(NO_ALIAS, "canReleaseReservations", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "externalDeviceToken", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "chatToken", RealmFieldType.STRING, false, false, false);
        builder.addPersistedLinkProperty(NO_ALIAS, "vehicle", RealmFieldType.OBJECT, "PBVehicleLinked");
        builder.addPersistedProperty(NO_ALIAS, "type", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "canUseActiveMode", RealmFieldType.BOOLEAN, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "vehicleId", RealmFieldType.STRING, false, false, false);
        return builder.build();
    }

    /**
     * Returns the shared instance built at class initialization. It is never rebuilt.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * The given schema must contain the PBAuth object schema, since the constructor resolves all
     * 26 columns from it by name.
     */
    public static PBAuthColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new PBAuthColumnInfo(schemaInfo);
    }

    /**
     * Returns the same "PBAuth" name used for the schema, the column lookups and
     * ClassNameHelper.INTERNAL_CLASS_NAME. These strings must stay identical.
     */
    public static String getSimpleClassName() {
        return "PBAuth";
    }

    /**
     * Exposes the table's internal class name as a constant.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "PBAuth";
    }

    /**
     * Imports one PBAuth from a JSONObject. With update true and a non-null "id", an existing row
     * with that id is wrapped in a proxy built with acceptDefaultValue false. Otherwise a new row
     * is created with that id and acceptDefaultValue true. Each property key present in the JSON
     * is then written, with JSON null clearing the value, and absent keys leave their columns
     * untouched. Nested objects are imported through the linked proxies with the same update flag.
     */
    @SuppressWarnings("cast")
    public static com.norbenia.pttools.data.models.PBAuth createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Capacity 8 covers the eight names that can be excluded: the two lists and the six links.
        final List<String> excludeFields = new ArrayList<String>(8);
        com.norbenia.pttools.data.models.PBAuth obj = null;
        if (update) {
            Table table = realm.getTable(com.norbenia.pttools.data.models.PBAuth.class);
            long pkColumnKey = ((PBAuthColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBAuth.class)).idColKey;
            // Stays NO_MATCH when "id" is missing or JSON null, since isNull is true in both
            // cases. A null id therefore never matches, and the code falls through to creating an
            // object. For example, {"id":null} with update true skips the lookup and reaches
            // createObjectInternal with a null key.
            long colKey = Table.NO_MATCH;
            if (!json.isNull("id")) {
                colKey = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (colKey != Table.NO_MATCH) {
                BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // The context holds the found row with acceptDefaultValue false, so
                    // constructing the proxy cannot overwrite stored values. The finally clear
                    // runs even if construction throws, so no stale row is left for the next proxy
                    // built on this thread.
                    objectContext.set(realm, table.getUncheckedRow(colKey), realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBAuth.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_norbenia_pttools_data_models_PBAuthRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or no row matched. Only this path records excludeFields.
        // For every list or link key present in the JSON, the constructor-time assignment to that
        // property is skipped, so the JSON value applied below is the only one stored.
        if (obj == null) {
            if (json.has("superCommunities")) {
                excludeFields.add("superCommunities");
            }
            if (json.has("communities")) {
                excludeFields.add("communities");
            }
            if (json.has("oauth")) {
                excludeFields.add("oauth");
            }
            if (json.has("device")) {
                excludeFields.add("device");
            }
            if (json.has("externalDevice")) {
                excludeFields.add("externalDevice");
            }
            if (json.has("config")) {
                excludeFields.add("config");
            }
            if (json.has("personalInfo")) {
                excludeFields.add("personalInfo");
            }
            if (json.has("vehicle")) {
                excludeFields.add("vehicle");
            }
            // The "id" key must be present, but its value may be JSON null, in which case the
            // object is created with a null primary key. A missing key throws
            // IllegalArgumentException before any row is created.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_norbenia_pttools_data_models_PBAuthRealmProxy) realm.createObjectInternal(com.norbenia.pttools.data.models.PBAuth.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_norbenia_pttools_data_models_PBAuthRealmProxy) realm.createObjectInternal(com.norbenia.pttools.data.models.PBAuth.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here on, obj has finished construction, so every realmSet$ below takes the direct
        // write path after a validity check.
        final com_norbenia_pttools_data_models_PBAuthRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) obj;
        // isNull is checked before getString so that a JSON null becomes a null cell rather than
        // being read as a string.
        if (json.has("code")) {
            if (json.isNull("code")) {
                objProxy.realmSet$code(null);
            } else {
                objProxy.realmSet$code((java.lang.String) json.getString("code"));
            }
        }
        if (json.has("name")) {
            if (json.isNull("name")) {
                objProxy.realmSet$name(null);
            } else {
                objProxy.realmSet$name((java.lang.String) json.getString("name"));
            }
        }
        if (json.has("email")) {
            if (json.isNull("email")) {
                objProxy.realmSet$email(null);
            } else {
                objProxy.realmSet$email((java.lang.String) json.getString("email"));
            }
        }
        // Passes the live superCommunities list, the same cached instance
        // realmGet$superCommunities returns, to ProxyUtils together with the JSON, the key name
        // and the update flag.
        ProxyUtils.setRealmListWithJsonObject(realm, objProxy.realmGet$superCommunities(), json, "superCommunities", update);
        if (json.has("superCommunityId")) {
            if (json.isNull("superCommunityId")) {
                objProxy.realmSet$superCommunityId(null);
            } else {
                objProxy.realmSet$superCommunityId((java.lang.String) json.getString("superCommunityId"));
            }
        }
        if (json.has("communityId")) {
            if (json.isNull("communityId")) {
                objProxy.realmSet$communityId(null);
            } else {
                objProxy.realmSet$communityId((java.lang.String) json.getString("communityId"));
            }
        }
        // Handles the communities list through the same ProxyUtils call, with its own key name.
        ProxyUtils.setRealmListWithJsonObject(realm, objProxy.realmGet$communities(), json, "communities", update);
        if (json.has("accessToken")) {
            if (json.isNull("accessToken")) {
                objProxy.realmSet$accessToken(null);
            } else {
                objProxy.realmSet$accessToken((java.lang.String) json.getString("accessToken"));
            }
        }
        if (json.has("rtlToken")) {
            if (json.isNull("rtlToken")) {
                objProxy.realmSet$rtlToken(null);
            } else {
                objProxy.realmSet$rtlToken((java.lang.String) json.getString("rtlToken"));
            }
        }
        if (json.has("refreshToken")) {
            if (json.isNull("refreshToken")) {
                objProxy.realmSet$refreshToken(null);
            } else {
                objProxy.realmSet$refreshToken((java.lang.String) json.getString("refreshToken"));
            }
        }
        // getBoolean's result is cast to boolean and then boxed for the Boolean setter. org.json's
        // getBoolean also accepts the strings "true" and "false".
        if (json.has("active")) {
            if (json.isNull("active")) {
                objProxy.realmSet$active(null);
            } else {
                objProxy.realmSet$active((boolean) json.getBoolean("active"));
            }
        }
        if (json.has("canCreateRoutes")) {
            if (json.isNull("canCreateRoutes")) {
                objProxy.realmSet$canCreateRoutes(null);
            } else {
                objProxy.realmSet$canCreateRoutes((boolean) json.getBoolean("canCreateRoutes"));
            }
        }
        if (json.has("hasToChangePassword")) {
            if (json.isNull("hasToChangePassword")) {
                objProxy.realmSet$hasToChangePassword(null);
            } else {
                objProxy.realmSet$hasToChangePassword((boolean) json.getBoolean("hasToChangePassword"));
            }
        }
        // A JSON null clears the link. A JSON object is imported recursively, and the managed
        // result goes to realmSet$oauth, which links it directly without copying because obj has
        // finished construction.
        if (json.has("oauth")) {
            if (json.isNull("oauth")) {
                objProxy.realmSet$oauth(null);
            } else {
                com.norbenia.pttools.data.models.PBOAuth oauthObj = com_norbenia_pttools_data_models_PBOAuthRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("oauth"), update);
                objProxy.realmSet$oauth(oauthObj);
            }
        }
        // device is imported by the PBDevice proxy with the caller's update flag, then linked.
        if (json.has("device")) {
            if (json.isNull("device")) {
                objProxy.realmSet$device(null);
            } else {
                com.norbenia.pttools.data.models.PBDevice deviceObj = com_norbenia_pttools_data_models_PBDeviceRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("device"), update);
                objProxy.realmSet$device(deviceObj);
            }
        }
        // Uses the same PBDevice import as device, but the result is stored in the externalDevice
        // column.
        if (json.has("externalDevice")) {
            if (json.isNull("externalDevice")) {
                objProxy.realmSet$externalDevice(null);
            } else {
                com.norbenia.pttools.data.models.PBDevice externalDeviceObj = com_norbenia_pttools_data_models_PBDeviceRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("externalDevice"), update);
                objProxy.realmSet$externalDevice(externalDeviceObj);
            }
        }
        // config is imported by the PBConfigAuth proxy and linked, or cleared on JSON null.
        if (json.has("config")) {
            if (json.isNull("config")) {
                objProxy.realmSet$config(null);
            } else {
                com.norbenia.pttools.data.models.PBConfigAuth configObj = com_norbenia_pttools_data_models_PBConfigAuthRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("config"), update);
                objProxy.realmSet$config(configObj);
            }
        }
        // personalInfo is imported by the PBPersonalInfo proxy and linked, or cleared on JSON
        // null.
        if (json.has("personalInfo")) {
            if (json.isNull("personalInfo")) {
                objProxy.realmSet$personalInfo(null);
            } else {
                com.norbenia.pttools.data.models.PBPersonalInfo personalInfoObj = com_norbenia_pttools_data_models_PBPersonalInfoRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("personalInfo"), update);
                objProxy.realmSet$personalInfo(personalInfoObj);
            }
        }
        if (json.has("canReleaseReservations")) {
            if (json.isNull("canReleaseReservations")) {
                objProxy.realmSet$canReleaseReservations(null);
            } else {
                objProxy.realmSet$canReleaseReservations((boolean) json.getBoolean("canReleaseReservations"));
            }
        }
        if (json.has("externalDeviceToken")) {
            if (json.isNull("externalDeviceToken")) {
                objProxy.realmSet$externalDeviceToken(null);
            } else {
                objProxy.realmSet$externalDeviceToken((java.lang.String) json.getString("externalDeviceToken"));
            }
        }
        if (json.has("chatToken")) {
            if (json.isNull("chatToken")) {
                objProxy.realmSet$chatToken(null);
            } else {
                objProxy.realmSet$chatToken((java.lang.String) json.getString("chatToken"));
            }
        }
        // vehicle is imported by the PBVehicleLinked proxy and linked, or cleared on JSON null.
        if (json.has("vehicle")) {
            if (json.isNull("vehicle")) {
                objProxy.realmSet$vehicle(null);
            } else {
                com.norbenia.pttools.data.models.PBVehicleLinked vehicleObj = com_norbenia_pttools_data_models_PBVehicleLinkedRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("vehicle"), update);
                objProxy.realmSet$vehicle(vehicleObj);
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                objProxy.realmSet$type(null);
            } else {
                objProxy.realmSet$type((java.lang.String) json.getString("type"));
            }
        }
        if (json.has("canUseActiveMode")) {
            if (json.isNull("canUseActiveMode")) {
                objProxy.realmSet$canUseActiveMode(null);
            } else {
                objProxy.realmSet$canUseActiveMode((boolean) json.getBoolean("canUseActiveMode"));
            }
        }
        if (json.has("vehicleId")) {
            if (json.isNull("vehicleId")) {
                objProxy.realmSet$vehicleId(null);
            } else {
                objProxy.realmSet$vehicleId((java.lang.String) json.getString("vehicleId"));
            }
        }
        // Returns the proxy itself, so the caller gets a managed object bound to the row.
        return obj;
    }

    /**
     * Streaming import. It reads the JSON object field by field into an unmanaged PBAuth, then
     * stores it with copyToRealmOrUpdate, which updates a row with the same id or otherwise
     * creates one. Unknown names are skipped, and a JSON null sets the property to null. The "id"
     * key must appear somewhere in the object, possibly with a null value.
     */
    @SuppressWarnings("cast")
    public static com.norbenia.pttools.data.models.PBAuth createUsingJsonStream(Realm realm, JsonReader reader)
            throws IOException {
        boolean jsonHasPrimaryKey = false;
        // This is a plain PBAuth, not a proxy, so the setters here only fill Java fields. Nothing
        // touches the database until copyToRealmOrUpdate at the end.
        final com.norbenia.pttools.data.models.PBAuth obj = new com.norbenia.pttools.data.models.PBAuth();
        final com_norbenia_pttools_data_models_PBAuthRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek comes first because nextString and nextBoolean throw when the next token is
                // NULL. skipValue consumes that null, so the reader stays positioned on the next
                // name.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // Set for a null id too, since only the absence of the key is an error.
                jsonHasPrimaryKey = true;
            } else if (name.equals("code")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$code((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$code(null);
                }
            } else if (name.equals("name")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$name((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$name(null);
                }
            } else if (name.equals("email")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$email((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$email(null);
                }
            } else if (name.equals("superCommunities")) {
                // The list is read by ProxyUtils straight from the stream and assigned as a whole.
                objProxy.realmSet$superCommunities(ProxyUtils.createRealmListWithJsonStream(java.lang.String.class, reader));
            } else if (name.equals("superCommunityId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$superCommunityId((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$superCommunityId(null);
                }
            } else if (name.equals("communityId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$communityId((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$communityId(null);
                }
            } else if (name.equals("communities")) {
                objProxy.realmSet$communities(ProxyUtils.createRealmListWithJsonStream(java.lang.String.class, reader));
            } else if (name.equals("accessToken")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$accessToken((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$accessToken(null);
                }
            } else if (name.equals("rtlToken")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$rtlToken((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$rtlToken(null);
                }
            } else if (name.equals("refreshToken")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$refreshToken((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$refreshToken(null);
                }
            } else if (name.equals("active")) {
                // A non-null token is read with nextBoolean, so a JSON string such as "true" here
                // does not fit the expected boolean token.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$active((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$active(null);
                }
            } else if (name.equals("canCreateRoutes")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$canCreateRoutes((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$canCreateRoutes(null);
                }
            } else if (name.equals("hasToChangePassword")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$hasToChangePassword((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$hasToChangePassword(null);
                }
            } else if (name.equals("oauth")) {
                // For links the null test is inverted compared with the scalar fields but has the
                // same effect. A null is consumed and the link cleared; anything else is parsed by
                // the linked proxy's own stream reader.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$oauth(null);
                } else {
                    com.norbenia.pttools.data.models.PBOAuth oauthObj = com_norbenia_pttools_data_models_PBOAuthRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$oauth(oauthObj);
                }
            } else if (name.equals("device")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$device(null);
                } else {
                    com.norbenia.pttools.data.models.PBDevice deviceObj = com_norbenia_pttools_data_models_PBDeviceRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$device(deviceObj);
                }
            } else if (name.equals("externalDevice")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$externalDevice(null);
                } else {
                    com.norbenia.pttools.data.models.PBDevice externalDeviceObj = com_norbenia_pttools_data_models_PBDeviceRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$externalDevice(externalDeviceObj);
                }
            } else if (name.equals("config")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$config(null);
                } else {
                    com.norbenia.pttools.data.models.PBConfigAuth configObj = com_norbenia_pttools_data_models_PBConfigAuthRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$config(configObj);
                }
            } else if (name.equals("personalInfo")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$personalInfo(null);
                } else {
                    com.norbenia.pttools.data.models.PBPersonalInfo personalInfoObj = com_norbenia_pttools_data_models_PBPersonalInfoRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$personalInfo(personalInfoObj);
                }
            } else if (name.equals("canReleaseReservations")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$canReleaseReservations((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$canReleaseReservations(null);
                }
            } else if (name.equals("externalDeviceToken")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$externalDeviceToken((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$externalDeviceToken(null);
                }
            } else if (name.equals("chatToken")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$chatToken((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$chatToken(null);
                }
            } else if (name.equals("vehicle")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$vehicle(null);
                } else {
                    com.norbenia.pttools.data.models.PBVehicleLinked vehicleObj = com_norbenia_pttools_data_models_PBVehicleLinkedRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$vehicle(vehicleObj);
                }
            } else if (name.equals("type")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$type((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$type(null);
                }
            } else if (name.equals("canUseActiveMode")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$canUseActiveMode((boolean) reader.nextBoolean());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$canUseActiveMode(null);
                }
            } else if (name.equals("vehicleId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$vehicleId((java.lang.String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$vehicleId(null);
                }
            } else {
                // Any name not listed is skipped together with its whole value, including nested
                // objects and arrays, so extra JSON keys are tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The check runs only after endObject, so the id may come last in the JSON. A missing id
        // is detected only after the rest of the object has been read.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // copyToRealmOrUpdate both stores the object and returns the managed copy the caller
        // receives. The unmanaged obj is not returned.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy. The context is set with acceptDefaultValue false and
     * no excluded fields, so anything assigned during construction is dropped and the row keeps
     * its contents. The context is then cleared for the next use on this thread.
     */
    static com_norbenia_pttools_data_models_PBAuthRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBAuth.class), false, Collections.<String> emptyList());
        io.realm.com_norbenia_pttools_data_models_PBAuthRealmProxy obj = new io.realm.com_norbenia_pttools_data_models_PBAuthRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed PBAuth for object. A live proxy already in this realm file is returned as
     * is, and one from another thread throws; frozen proxies are copied like unmanaged objects.
     * With update true, an existing row with the same id is wrapped and overwritten by update;
     * otherwise copy creates a new row. The cache maps each source object to its managed result
     * for the whole operation.
     */
    public static com.norbenia.pttools.data.models.PBAuth copyOrUpdate(Realm realm, PBAuthColumnInfo columnInfo, com.norbenia.pttools.data.models.PBAuth object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // The thread check comes before the path check, so an object from another thread
                // is rejected even when it belongs to the same realm file.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file and same thread means the object is already managed here, so nothing
                // is copied and the cache is not consulted.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A hit means this source object was already handled earlier in the same operation, for
        // example when two links reach it. The earlier result is reused so that no second row is
        // made.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (com.norbenia.pttools.data.models.PBAuth) cachedRealmObject;
        }

        com.norbenia.pttools.data.models.PBAuth realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(com.norbenia.pttools.data.models.PBAuth.class);
            long pkColumnKey = columnInfo.idColKey;
            String value = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$id();
            // When no row holds this id, canUpdate drops to false, and the call below creates a
            // new row even though update was requested.
            long objKey = table.findFirstString(pkColumnKey, value);
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_norbenia_pttools_data_models_PBAuthRealmProxy();
                    // The existing proxy is cached before update runs, so links that lead back to
                    // this source object resolve to this proxy instead of a new row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // update overwrites the found row. copy creates a new one and still receives the caller's
        // update flag for its links.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject. All scalar and list values go through an OsObjectBuilder
     * in one createNewObject call, the new row is wrapped and cached, and only then are the six
     * links filled. Each link is null, a managed object already in the cache, or the result of the
     * linked proxy's copyOrUpdate with the same update flag, import flags and cache.
     */
    @SuppressWarnings("cast")
    public static com.norbenia.pttools.data.models.PBAuth copy(Realm realm, PBAuthColumnInfo columnInfo, com.norbenia.pttools.data.models.PBAuth newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Without this check, copying the same source twice in one operation would create two
        // rows, so a cached result is returned instead.
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (com.norbenia.pttools.data.models.PBAuth) cachedRealmObject;
        }

        com_norbenia_pttools_data_models_PBAuthRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) newObject;
        Table table = realm.getTable(com.norbenia.pttools.data.models.PBAuth.class);
        // Collects column values in memory. Nothing is written to the table until createNewObject.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.codeColKey, realmObjectSource.realmGet$code());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.emailColKey, realmObjectSource.realmGet$email());
        builder.addStringList(columnInfo.superCommunitiesColKey, realmObjectSource.realmGet$superCommunities());
        builder.addString(columnInfo.superCommunityIdColKey, realmObjectSource.realmGet$superCommunityId());
        builder.addString(columnInfo.communityIdColKey, realmObjectSource.realmGet$communityId());
        builder.addStringList(columnInfo.communitiesColKey, realmObjectSource.realmGet$communities());
        builder.addString(columnInfo.accessTokenColKey, realmObjectSource.realmGet$accessToken());
        builder.addString(columnInfo.rtlTokenColKey, realmObjectSource.realmGet$rtlToken());
        builder.addString(columnInfo.refreshTokenColKey, realmObjectSource.realmGet$refreshToken());
        builder.addBoolean(columnInfo.activeColKey, realmObjectSource.realmGet$active());
        builder.addBoolean(columnInfo.canCreateRoutesColKey, realmObjectSource.realmGet$canCreateRoutes());
        builder.addBoolean(columnInfo.hasToChangePasswordColKey, realmObjectSource.realmGet$hasToChangePassword());
        builder.addBoolean(columnInfo.canReleaseReservationsColKey, realmObjectSource.realmGet$canReleaseReservations());
        builder.addString(columnInfo.externalDeviceTokenColKey, realmObjectSource.realmGet$externalDeviceToken());
        builder.addString(columnInfo.chatTokenColKey, realmObjectSource.realmGet$chatToken());
        builder.addString(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        builder.addBoolean(columnInfo.canUseActiveModeColKey, realmObjectSource.realmGet$canUseActiveMode());
        builder.addString(columnInfo.vehicleIdColKey, realmObjectSource.realmGet$vehicleId());

        // Create the underlying object and cache it before setting any object references
        Row row = builder.createNewObject();
        // newProxyInstance wraps the row with default values ignored, so the proxy's construction
        // does not touch the values the builder has just written.
        com_norbenia_pttools_data_models_PBAuthRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // Cached before any link is copied, so a link chain that reaches newObject again finds
        // this proxy and stops instead of recursing without end.
        cache.put(newObject, realmObjectCopy);

        // Add all fields that reference other Realm objects
        com.norbenia.pttools.data.models.PBOAuth oauthObj = realmObjectSource.realmGet$oauth();
        // The link setters below run on a finished proxy, so they write directly. A null source
        // link explicitly clears the column.
        if (oauthObj == null) {
            realmObjectCopy.realmSet$oauth(null);
        } else {
            // The cache is keyed by source object and holds managed results, so a linked object
            // already handled in this operation is linked rather than copied again.
            com.norbenia.pttools.data.models.PBOAuth cacheoauth = (com.norbenia.pttools.data.models.PBOAuth) cache.get(oauthObj);
            if (cacheoauth != null) {
                realmObjectCopy.realmSet$oauth(cacheoauth);
            } else {
                // The PBOAuth column info is fetched from the schema and cast to the linked
                // proxy's type, as its copyOrUpdate expects.
                realmObjectCopy.realmSet$oauth(com_norbenia_pttools_data_models_PBOAuthRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBOAuthRealmProxy.PBOAuthColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBOAuth.class), oauthObj, update, cache, flags));
            }
        }

        // device goes through the PBDevice copyOrUpdate, with the same cache check first.
        com.norbenia.pttools.data.models.PBDevice deviceObj = realmObjectSource.realmGet$device();
        if (deviceObj == null) {
            realmObjectCopy.realmSet$device(null);
        } else {
            com.norbenia.pttools.data.models.PBDevice cachedevice = (com.norbenia.pttools.data.models.PBDevice) cache.get(deviceObj);
            if (cachedevice != null) {
                realmObjectCopy.realmSet$device(cachedevice);
            } else {
                realmObjectCopy.realmSet$device(com_norbenia_pttools_data_models_PBDeviceRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBDeviceRealmProxy.PBDeviceColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBDevice.class), deviceObj, update, cache, flags));
            }
        }

        // externalDevice follows the same PBDevice path as device but is written to
        // externalDeviceColKey.
        com.norbenia.pttools.data.models.PBDevice externalDeviceObj = realmObjectSource.realmGet$externalDevice();
        if (externalDeviceObj == null) {
            realmObjectCopy.realmSet$externalDevice(null);
        } else {
            com.norbenia.pttools.data.models.PBDevice cacheexternalDevice = (com.norbenia.pttools.data.models.PBDevice) cache.get(externalDeviceObj);
            if (cacheexternalDevice != null) {
                realmObjectCopy.realmSet$externalDevice(cacheexternalDevice);
            } else {
                realmObjectCopy.realmSet$externalDevice(com_norbenia_pttools_data_models_PBDeviceRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBDeviceRealmProxy.PBDeviceColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBDevice.class), externalDeviceObj, update, cache, flags));
            }
        }

        // config goes through the PBConfigAuth proxy's copyOrUpdate when not cached.
        com.norbenia.pttools.data.models.PBConfigAuth configObj = realmObjectSource.realmGet$config();
        if (configObj == null) {
            realmObjectCopy.realmSet$config(null);
        } else {
            com.norbenia.pttools.data.models.PBConfigAuth cacheconfig = (com.norbenia.pttools.data.models.PBConfigAuth) cache.get(configObj);
            if (cacheconfig != null) {
                realmObjectCopy.realmSet$config(cacheconfig);
            } else {
                realmObjectCopy.realmSet$config(com_norbenia_pttools_data_models_PBConfigAuthRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBConfigAuthRealmProxy.PBConfigAuthColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBConfigAuth.class), configObj, update, cache, flags));
            }
        }

        // personalInfo goes through the PBPersonalInfo proxy's copyOrUpdate when not cached.
        com.norbenia.pttools.data.models.PBPersonalInfo personalInfoObj = realmObjectSource.realmGet$personalInfo();
        if (personalInfoObj == null) {
            realmObjectCopy.realmSet$personalInfo(null);
        } else {
            com.norbenia.pttools.data.models.PBPersonalInfo cachepersonalInfo = (com.norbenia.pttools.data.models.PBPersonalInfo) cache.get(personalInfoObj);
            if (cachepersonalInfo != null) {
                realmObjectCopy.realmSet$personalInfo(cachepersonalInfo);
            } else {
                realmObjectCopy.realmSet$personalInfo(com_norbenia_pttools_data_models_PBPersonalInfoRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBPersonalInfoRealmProxy.PBPersonalInfoColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBPersonalInfo.class), personalInfoObj, update, cache, flags));
            }
        }

        // vehicle goes through the PBVehicleLinked proxy's copyOrUpdate when not cached.
        com.norbenia.pttools.data.models.PBVehicleLinked vehicleObj = realmObjectSource.realmGet$vehicle();
        if (vehicleObj == null) {
            realmObjectCopy.realmSet$vehicle(null);
        } else {
            com.norbenia.pttools.data.models.PBVehicleLinked cachevehicle = (com.norbenia.pttools.data.models.PBVehicleLinked) cache.get(vehicleObj);
            if (cachevehicle != null) {
                realmObjectCopy.realmSet$vehicle(cachevehicle);
            } else {
                realmObjectCopy.realmSet$vehicle(com_norbenia_pttools_data_models_PBVehicleLinkedRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBVehicleLinkedRealmProxy.PBVehicleLinkedColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBVehicleLinked.class), vehicleObj, update, cache, flags));
            }
        }

        // Returns the new proxy with every column, links included, already written.
        return realmObjectCopy;
    }

    /**
     * Inserts object without building proxies. Values are written straight through native Table
     * calls, and the new row key is returned. A live proxy of this realm file just returns its
     * existing key. A row already holding the same id leads to throwDuplicatePrimaryKeyException,
     * which is how insert differs from insertOrUpdate. Null fields are skipped, so the new row
     * keeps its initial cell values for them.
     */
    public static long insert(Realm realm, com.norbenia.pttools.data.models.PBAuth object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.norbenia.pttools.data.models.PBAuth.class);
        // The native pointer is read once and reused by every native setter below.
        long tableNativePtr = table.getNativePtr();
        PBAuthColumnInfo columnInfo = (PBAuthColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBAuth.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$id();
        // A null id skips the lookup. rowIndex then stays NO_MATCH, and a row is created with a
        // null primary key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // Cached before the links are inserted, so recursive inserts that reach this object find
        // its row key instead of inserting it again.
        cache.put(object, rowIndex);
        String realmGet$code = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$code();
        if (realmGet$code != null) {
            // The final false marks the write as a regular value, not a default.
            Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, rowIndex, realmGet$code, false);
        }
        String realmGet$name = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        }
        String realmGet$email = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$email();
        if (realmGet$email != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.emailColKey, rowIndex, realmGet$email, false);
        }
        RealmList<java.lang.String> superCommunitiesList = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$superCommunities();
        // The elements are appended to the new row's list, with null elements becoming null
        // entries. A null list leaves the column empty.
        if (superCommunitiesList != null) {
            OsList superCommunitiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.superCommunitiesColKey);
            for (java.lang.String linkedObj : superCommunitiesList) {
                if (linkedObj == null) {
                    superCommunitiesOsList.addNull();
                } else {
                    superCommunitiesOsList.addString(linkedObj);
                }
            }
        }
        String realmGet$superCommunityId = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$superCommunityId();
        if (realmGet$superCommunityId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.superCommunityIdColKey, rowIndex, realmGet$superCommunityId, false);
        }
        String realmGet$communityId = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$communityId();
        if (realmGet$communityId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.communityIdColKey, rowIndex, realmGet$communityId, false);
        }
        RealmList<java.lang.String> communitiesList = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$communities();
        if (communitiesList != null) {
            OsList communitiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.communitiesColKey);
            for (java.lang.String linkedObj : communitiesList) {
                if (linkedObj == null) {
                    communitiesOsList.addNull();
                } else {
                    communitiesOsList.addString(linkedObj);
                }
            }
        }
        String realmGet$accessToken = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$accessToken();
        if (realmGet$accessToken != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accessTokenColKey, rowIndex, realmGet$accessToken, false);
        }
        String realmGet$rtlToken = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$rtlToken();
        if (realmGet$rtlToken != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rtlTokenColKey, rowIndex, realmGet$rtlToken, false);
        }
        String realmGet$refreshToken = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$refreshToken();
        if (realmGet$refreshToken != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.refreshTokenColKey, rowIndex, realmGet$refreshToken, false);
        }
        Boolean realmGet$active = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$active();
        if (realmGet$active != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.activeColKey, rowIndex, realmGet$active, false);
        }
        Boolean realmGet$canCreateRoutes = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$canCreateRoutes();
        if (realmGet$canCreateRoutes != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.canCreateRoutesColKey, rowIndex, realmGet$canCreateRoutes, false);
        }
        Boolean realmGet$hasToChangePassword = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$hasToChangePassword();
        if (realmGet$hasToChangePassword != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasToChangePasswordColKey, rowIndex, realmGet$hasToChangePassword, false);
        }

        // Links are written with nativeSetLink using the linked row's key. A null link is skipped,
        // leaving the new row without a link.
        com.norbenia.pttools.data.models.PBOAuth oauthObj = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$oauth();
        if (oauthObj != null) {
            // A cached key means the linked object was already inserted in this operation.
            // Otherwise the linked proxy's insert adds it and returns its key.
            Long cacheoauth = cache.get(oauthObj);
            if (cacheoauth == null) {
                cacheoauth = com_norbenia_pttools_data_models_PBOAuthRealmProxy.insert(realm, oauthObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.oauthColKey, rowIndex, cacheoauth, false);
        }

        com.norbenia.pttools.data.models.PBDevice deviceObj = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$device();
        if (deviceObj != null) {
            Long cachedevice = cache.get(deviceObj);
            if (cachedevice == null) {
                cachedevice = com_norbenia_pttools_data_models_PBDeviceRealmProxy.insert(realm, deviceObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.deviceColKey, rowIndex, cachedevice, false);
        }

        com.norbenia.pttools.data.models.PBDevice externalDeviceObj = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$externalDevice();
        if (externalDeviceObj != null) {
            Long cacheexternalDevice = cache.get(externalDeviceObj);
            if (cacheexternalDevice == null) {
                cacheexternalDevice = com_norbenia_pttools_data_models_PBDeviceRealmProxy.insert(realm, externalDeviceObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.externalDeviceColKey, rowIndex, cacheexternalDevice, false);
        }

        com.norbenia.pttools.data.models.PBConfigAuth configObj = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$config();
        if (configObj != null) {
            Long cacheconfig = cache.get(configObj);
            if (cacheconfig == null) {
                cacheconfig = com_norbenia_pttools_data_models_PBConfigAuthRealmProxy.insert(realm, configObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.configColKey, rowIndex, cacheconfig, false);
        }

        com.norbenia.pttools.data.models.PBPersonalInfo personalInfoObj = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$personalInfo();
        if (personalInfoObj != null) {
            Long cachepersonalInfo = cache.get(personalInfoObj);
            if (cachepersonalInfo == null) {
                cachepersonalInfo = com_norbenia_pttools_data_models_PBPersonalInfoRealmProxy.insert(realm, personalInfoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.personalInfoColKey, rowIndex, cachepersonalInfo, false);
        }

        Boolean realmGet$canReleaseReservations = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$canReleaseReservations();
        if (realmGet$canReleaseReservations != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.canReleaseReservationsColKey, rowIndex, realmGet$canReleaseReservations, false);
        }
        String realmGet$externalDeviceToken = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$externalDeviceToken();
        if (realmGet$externalDeviceToken != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.externalDeviceTokenColKey, rowIndex, realmGet$externalDeviceToken, false);
        }
        String realmGet$chatToken = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$chatToken();
        if (realmGet$chatToken != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.chatTokenColKey, rowIndex, realmGet$chatToken, false);
        }

        com.norbenia.pttools.data.models.PBVehicleLinked vehicleObj = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$vehicle();
        if (vehicleObj != null) {
            Long cachevehicle = cache.get(vehicleObj);
            if (cachevehicle == null) {
                cachevehicle = com_norbenia_pttools_data_models_PBVehicleLinkedRealmProxy.insert(realm, vehicleObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.vehicleColKey, rowIndex, cachevehicle, false);
        }

        String realmGet$type = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
        }
        Boolean realmGet$canUseActiveMode = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$canUseActiveMode();
        if (realmGet$canUseActiveMode != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.canUseActiveModeColKey, rowIndex, realmGet$canUseActiveMode, false);
        }
        String realmGet$vehicleId = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$vehicleId();
        if (realmGet$vehicleId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vehicleIdColKey, rowIndex, realmGet$vehicleId, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert. The table, column info and native pointer are looked up once for the
     * whole iterator, and each element goes through the same steps as a single insert. Elements
     * already in cache are skipped, and live proxies of this realm file are recorded with their
     * existing key without any write.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.norbenia.pttools.data.models.PBAuth.class);
        long tableNativePtr = table.getNativePtr();
        PBAuthColumnInfo columnInfo = (PBAuthColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBAuth.class);
        long pkColumnKey = columnInfo.idColKey;
        com.norbenia.pttools.data.models.PBAuth object = null;
        while (objects.hasNext()) {
            object = (com.norbenia.pttools.data.models.PBAuth) objects.next();
            // For example, if the iterator yields one PBAuth instance twice, the second occurrence
            // is skipped here instead of reaching the duplicate id check and failing.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Recording the existing key lets later links to this object resolve without
                    // inserting it.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                // Two different instances with the same id in one batch: the first creates the
                // row, and the second finds it here and takes the duplicate path.
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$code = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$code();
            if (realmGet$code != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, rowIndex, realmGet$code, false);
            }
            String realmGet$name = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
            }
            String realmGet$email = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$email();
            if (realmGet$email != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.emailColKey, rowIndex, realmGet$email, false);
            }
            RealmList<java.lang.String> superCommunitiesList = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$superCommunities();
            if (superCommunitiesList != null) {
                OsList superCommunitiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.superCommunitiesColKey);
                for (java.lang.String linkedObj : superCommunitiesList) {
                    if (linkedObj == null) {
                        superCommunitiesOsList.addNull();
                    } else {
                        superCommunitiesOsList.addString(linkedObj);
                    }
                }
            }
            String realmGet$superCommunityId = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$superCommunityId();
            if (realmGet$superCommunityId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.superCommunityIdColKey, rowIndex, realmGet$superCommunityId, false);
            }
            String realmGet$communityId = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$communityId();
            if (realmGet$communityId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.communityIdColKey, rowIndex, realmGet$communityId, false);
            }
            RealmList<java.lang.String> communitiesList = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$communities();
            if (communitiesList != null) {
                OsList communitiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.communitiesColKey);
                for (java.lang.String linkedObj : communitiesList) {
                    if (linkedObj == null) {
                        communitiesOsList.addNull();
                    } else {
                        communitiesOsList.addString(linkedObj);
                    }
                }
            }
            String realmGet$accessToken = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$accessToken();
            if (realmGet$accessToken != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.accessTokenColKey, rowIndex, realmGet$accessToken, false);
            }
            String realmGet$rtlToken = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$rtlToken();
            if (realmGet$rtlToken != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.rtlTokenColKey, rowIndex, realmGet$rtlToken, false);
            }
            String realmGet$refreshToken = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$refreshToken();
            if (realmGet$refreshToken != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.refreshTokenColKey, rowIndex, realmGet$refreshToken, false);
            }
            Boolean realmGet$active = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$active();
            if (realmGet$active != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.activeColKey, rowIndex, realmGet$active, false);
            }
            Boolean realmGet$canCreateRoutes = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$canCreateRoutes();
            if (realmGet$canCreateRoutes != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canCreateRoutesColKey, rowIndex, realmGet$canCreateRoutes, false);
            }
            Boolean realmGet$hasToChangePassword = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$hasToChangePassword();
            if (realmGet$hasToChangePassword != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hasToChangePasswordColKey, rowIndex, realmGet$hasToChangePassword, false);
            }

            com.norbenia.pttools.data.models.PBOAuth oauthObj = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$oauth();
            if (oauthObj != null) {
                Long cacheoauth = cache.get(oauthObj);
                if (cacheoauth == null) {
                    cacheoauth = com_norbenia_pttools_data_models_PBOAuthRealmProxy.insert(realm, oauthObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.oauthColKey, rowIndex, cacheoauth, false);
            }

            com.norbenia.pttools.data.models.PBDevice deviceObj = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$device();
            if (deviceObj != null) {
                Long cachedevice = cache.get(deviceObj);
                if (cachedevice == null) {
                    cachedevice = com_norbenia_pttools_data_models_PBDeviceRealmProxy.insert(realm, deviceObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.deviceColKey, rowIndex, cachedevice, false);
            }

            com.norbenia.pttools.data.models.PBDevice externalDeviceObj = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$externalDevice();
            if (externalDeviceObj != null) {
                Long cacheexternalDevice = cache.get(externalDeviceObj);
                if (cacheexternalDevice == null) {
                    cacheexternalDevice = com_norbenia_pttools_data_models_PBDeviceRealmProxy.insert(realm, externalDeviceObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.externalDeviceColKey, rowIndex, cacheexternalDevice, false);
            }

            com.norbenia.pttools.data.models.PBConfigAuth configObj = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$config();
            if (configObj != null) {
                Long cacheconfig = cache.get(configObj);
                if (cacheconfig == null) {
                    cacheconfig = com_norbenia_pttools_data_models_PBConfigAuthRealmProxy.insert(realm, configObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.configColKey, rowIndex, cacheconfig, false);
            }

            com.norbenia.pttools.data.models.PBPersonalInfo personalInfoObj = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$personalInfo();
            if (personalInfoObj != null) {
                Long cachepersonalInfo = cache.get(personalInfoObj);
                if (cachepersonalInfo == null) {
                    cachepersonalInfo = com_norbenia_pttools_data_models_PBPersonalInfoRealmProxy.insert(realm, personalInfoObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.personalInfoColKey, rowIndex, cachepersonalInfo, false);
            }

            Boolean realmGet$canReleaseReservations = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$canReleaseReservations();
            if (realmGet$canReleaseReservations != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canReleaseReservationsColKey, rowIndex, realmGet$canReleaseReservations, false);
            }
            String realmGet$externalDeviceToken = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$externalDeviceToken();
            if (realmGet$externalDeviceToken != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.externalDeviceTokenColKey, rowIndex, realmGet$externalDeviceToken, false);
            }
            String realmGet$chatToken = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$chatToken();
            if (realmGet$chatToken != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.chatTokenColKey, rowIndex, realmGet$chatToken, false);
            }

            com.norbenia.pttools.data.models.PBVehicleLinked vehicleObj = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$vehicle();
            if (vehicleObj != null) {
                Long cachevehicle = cache.get(vehicleObj);
                if (cachevehicle == null) {
                    cachevehicle = com_norbenia_pttools_data_models_PBVehicleLinkedRealmProxy.insert(realm, vehicleObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.vehicleColKey, rowIndex, cachevehicle, false);
            }

            String realmGet$type = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
            }
            Boolean realmGet$canUseActiveMode = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$canUseActiveMode();
            if (realmGet$canUseActiveMode != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canUseActiveModeColKey, rowIndex, realmGet$canUseActiveMode, false);
            }
            String realmGet$vehicleId = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$vehicleId();
            if (realmGet$vehicleId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.vehicleIdColKey, rowIndex, realmGet$vehicleId, false);
            }
        }
    }

    /**
     * Works like insert, except that an existing row with the same id is reused and overwritten,
     * and every column is written. Null scalars become null cells, null links are cleared with
     * nativeNullifyLink, and lists are emptied before refilling, so afterwards the row matches the
     * object exactly. Linked objects go through the linked proxies' insertOrUpdate.
     */
    public static long insertOrUpdate(Realm realm, com.norbenia.pttools.data.models.PBAuth object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(com.norbenia.pttools.data.models.PBAuth.class);
        long tableNativePtr = table.getNativePtr();
        PBAuthColumnInfo columnInfo = (PBAuthColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBAuth.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            // A row is created only when missing. An existing row is kept, and all its columns are
            // overwritten below.
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$code = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$code();
        if (realmGet$code != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, rowIndex, realmGet$code, false);
        } else {
            // Writing null explicitly matters for an existing row. A stored code "A" becomes null
            // when the object's code is null, whereas skipping the write would keep "A".
            Table.nativeSetNull(tableNativePtr, columnInfo.codeColKey, rowIndex, false);
        }
        String realmGet$name = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$name();
        if (realmGet$name != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
        }
        String realmGet$email = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$email();
        if (realmGet$email != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.emailColKey, rowIndex, realmGet$email, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.emailColKey, rowIndex, false);
        }

        // The list is emptied first so that entries from the row's earlier contents don't remain.
        // A null list in the object leaves the column empty.
        OsList superCommunitiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.superCommunitiesColKey);
        superCommunitiesOsList.removeAll();
        RealmList<java.lang.String> superCommunitiesList = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$superCommunities();
        if (superCommunitiesList != null) {
            for (java.lang.String item : superCommunitiesList) {
                if (item == null) {
                    superCommunitiesOsList.addNull();
                } else {
                    superCommunitiesOsList.addString(item);
                }
            }
        }
        String realmGet$superCommunityId = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$superCommunityId();
        if (realmGet$superCommunityId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.superCommunityIdColKey, rowIndex, realmGet$superCommunityId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.superCommunityIdColKey, rowIndex, false);
        }
        String realmGet$communityId = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$communityId();
        if (realmGet$communityId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.communityIdColKey, rowIndex, realmGet$communityId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.communityIdColKey, rowIndex, false);
        }

        OsList communitiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.communitiesColKey);
        communitiesOsList.removeAll();
        RealmList<java.lang.String> communitiesList = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$communities();
        if (communitiesList != null) {
            for (java.lang.String item : communitiesList) {
                if (item == null) {
                    communitiesOsList.addNull();
                } else {
                    communitiesOsList.addString(item);
                }
            }
        }
        String realmGet$accessToken = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$accessToken();
        if (realmGet$accessToken != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accessTokenColKey, rowIndex, realmGet$accessToken, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.accessTokenColKey, rowIndex, false);
        }
        String realmGet$rtlToken = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$rtlToken();
        if (realmGet$rtlToken != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rtlTokenColKey, rowIndex, realmGet$rtlToken, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rtlTokenColKey, rowIndex, false);
        }
        String realmGet$refreshToken = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$refreshToken();
        if (realmGet$refreshToken != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.refreshTokenColKey, rowIndex, realmGet$refreshToken, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.refreshTokenColKey, rowIndex, false);
        }
        Boolean realmGet$active = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$active();
        if (realmGet$active != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.activeColKey, rowIndex, realmGet$active, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.activeColKey, rowIndex, false);
        }
        Boolean realmGet$canCreateRoutes = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$canCreateRoutes();
        if (realmGet$canCreateRoutes != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.canCreateRoutesColKey, rowIndex, realmGet$canCreateRoutes, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.canCreateRoutesColKey, rowIndex, false);
        }
        Boolean realmGet$hasToChangePassword = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$hasToChangePassword();
        if (realmGet$hasToChangePassword != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.hasToChangePasswordColKey, rowIndex, realmGet$hasToChangePassword, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.hasToChangePasswordColKey, rowIndex, false);
        }

        com.norbenia.pttools.data.models.PBOAuth oauthObj = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$oauth();
        if (oauthObj != null) {
            Long cacheoauth = cache.get(oauthObj);
            if (cacheoauth == null) {
                // Missing linked rows are written with insertOrUpdate, so an existing linked row
                // is overwritten rather than rejected.
                cacheoauth = com_norbenia_pttools_data_models_PBOAuthRealmProxy.insertOrUpdate(realm, oauthObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.oauthColKey, rowIndex, cacheoauth, false);
        } else {
            // Clearing the link keeps an old link from surviving when the object no longer has
            // one.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.oauthColKey, rowIndex);
        }

        com.norbenia.pttools.data.models.PBDevice deviceObj = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$device();
        if (deviceObj != null) {
            Long cachedevice = cache.get(deviceObj);
            if (cachedevice == null) {
                cachedevice = com_norbenia_pttools_data_models_PBDeviceRealmProxy.insertOrUpdate(realm, deviceObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.deviceColKey, rowIndex, cachedevice, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.deviceColKey, rowIndex);
        }

        com.norbenia.pttools.data.models.PBDevice externalDeviceObj = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$externalDevice();
        if (externalDeviceObj != null) {
            Long cacheexternalDevice = cache.get(externalDeviceObj);
            if (cacheexternalDevice == null) {
                cacheexternalDevice = com_norbenia_pttools_data_models_PBDeviceRealmProxy.insertOrUpdate(realm, externalDeviceObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.externalDeviceColKey, rowIndex, cacheexternalDevice, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.externalDeviceColKey, rowIndex);
        }

        com.norbenia.pttools.data.models.PBConfigAuth configObj = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$config();
        if (configObj != null) {
            Long cacheconfig = cache.get(configObj);
            if (cacheconfig == null) {
                cacheconfig = com_norbenia_pttools_data_models_PBConfigAuthRealmProxy.insertOrUpdate(realm, configObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.configColKey, rowIndex, cacheconfig, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.configColKey, rowIndex);
        }

        com.norbenia.pttools.data.models.PBPersonalInfo personalInfoObj = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$personalInfo();
        if (personalInfoObj != null) {
            Long cachepersonalInfo = cache.get(personalInfoObj);
            if (cachepersonalInfo == null) {
                cachepersonalInfo = com_norbenia_pttools_data_models_PBPersonalInfoRealmProxy.insertOrUpdate(realm, personalInfoObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.personalInfoColKey, rowIndex, cachepersonalInfo, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.personalInfoColKey, rowIndex);
        }

        Boolean realmGet$canReleaseReservations = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$canReleaseReservations();
        if (realmGet$canReleaseReservations != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.canReleaseReservationsColKey, rowIndex, realmGet$canReleaseReservations, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.canReleaseReservationsColKey, rowIndex, false);
        }
        String realmGet$externalDeviceToken = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$externalDeviceToken();
        if (realmGet$externalDeviceToken != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.externalDeviceTokenColKey, rowIndex, realmGet$externalDeviceToken, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.externalDeviceTokenColKey, rowIndex, false);
        }
        String realmGet$chatToken = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$chatToken();
        if (realmGet$chatToken != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.chatTokenColKey, rowIndex, realmGet$chatToken, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.chatTokenColKey, rowIndex, false);
        }

        com.norbenia.pttools.data.models.PBVehicleLinked vehicleObj = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$vehicle();
        if (vehicleObj != null) {
            Long cachevehicle = cache.get(vehicleObj);
            if (cachevehicle == null) {
                cachevehicle = com_norbenia_pttools_data_models_PBVehicleLinkedRealmProxy.insertOrUpdate(realm, vehicleObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.vehicleColKey, rowIndex, cachevehicle, false);
        } else {
            Table.nativeNullifyLink(tableNativePtr, columnInfo.vehicleColKey, rowIndex);
        }

        String realmGet$type = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$type();
        if (realmGet$type != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
        }
        Boolean realmGet$canUseActiveMode = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$canUseActiveMode();
        if (realmGet$canUseActiveMode != null) {
            Table.nativeSetBoolean(tableNativePtr, columnInfo.canUseActiveModeColKey, rowIndex, realmGet$canUseActiveMode, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.canUseActiveModeColKey, rowIndex, false);
        }
        String realmGet$vehicleId = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$vehicleId();
        if (realmGet$vehicleId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vehicleIdColKey, rowIndex, realmGet$vehicleId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.vehicleIdColKey, rowIndex, false);
        }
        // Returns the key of the row that now holds the object's values, whether new or reused.
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the same per-object steps. Cached elements and live proxies
     * of this realm are skipped once their keys are recorded. Repeated ids in one batch overwrite
     * the same row, so the later object's values win.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(com.norbenia.pttools.data.models.PBAuth.class);
        long tableNativePtr = table.getNativePtr();
        PBAuthColumnInfo columnInfo = (PBAuthColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBAuth.class);
        long pkColumnKey = columnInfo.idColKey;
        com.norbenia.pttools.data.models.PBAuth object = null;
        while (objects.hasNext()) {
            object = (com.norbenia.pttools.data.models.PBAuth) objects.next();
            // Skips objects already written in this operation, for example those reached earlier
            // as links.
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
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                // A batch element with an id already in the table reuses that row instead of
                // failing.
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$code = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$code();
            if (realmGet$code != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.codeColKey, rowIndex, realmGet$code, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.codeColKey, rowIndex, false);
            }
            String realmGet$name = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$name();
            if (realmGet$name != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nameColKey, rowIndex, realmGet$name, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.nameColKey, rowIndex, false);
            }
            String realmGet$email = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$email();
            if (realmGet$email != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.emailColKey, rowIndex, realmGet$email, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.emailColKey, rowIndex, false);
            }

            // Each object's lists are cleared and refilled, so a row written earlier in the batch
            // is fully replaced by a later object with the same id.
            OsList superCommunitiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.superCommunitiesColKey);
            superCommunitiesOsList.removeAll();
            RealmList<java.lang.String> superCommunitiesList = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$superCommunities();
            if (superCommunitiesList != null) {
                for (java.lang.String item : superCommunitiesList) {
                    if (item == null) {
                        superCommunitiesOsList.addNull();
                    } else {
                        superCommunitiesOsList.addString(item);
                    }
                }
            }
            String realmGet$superCommunityId = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$superCommunityId();
            if (realmGet$superCommunityId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.superCommunityIdColKey, rowIndex, realmGet$superCommunityId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.superCommunityIdColKey, rowIndex, false);
            }
            String realmGet$communityId = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$communityId();
            if (realmGet$communityId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.communityIdColKey, rowIndex, realmGet$communityId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.communityIdColKey, rowIndex, false);
            }

            OsList communitiesOsList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.communitiesColKey);
            communitiesOsList.removeAll();
            RealmList<java.lang.String> communitiesList = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$communities();
            if (communitiesList != null) {
                for (java.lang.String item : communitiesList) {
                    if (item == null) {
                        communitiesOsList.addNull();
                    } else {
                        communitiesOsList.addString(item);
                    }
                }
            }
            String realmGet$accessToken = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$accessToken();
            if (realmGet$accessToken != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.accessTokenColKey, rowIndex, realmGet$accessToken, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.accessTokenColKey, rowIndex, false);
            }
            String realmGet$rtlToken = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$rtlToken();
            if (realmGet$rtlToken != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.rtlTokenColKey, rowIndex, realmGet$rtlToken, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.rtlTokenColKey, rowIndex, false);
            }
            String realmGet$refreshToken = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$refreshToken();
            if (realmGet$refreshToken != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.refreshTokenColKey, rowIndex, realmGet$refreshToken, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.refreshTokenColKey, rowIndex, false);
            }
            Boolean realmGet$active = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$active();
            if (realmGet$active != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.activeColKey, rowIndex, realmGet$active, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.activeColKey, rowIndex, false);
            }
            Boolean realmGet$canCreateRoutes = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$canCreateRoutes();
            if (realmGet$canCreateRoutes != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canCreateRoutesColKey, rowIndex, realmGet$canCreateRoutes, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.canCreateRoutesColKey, rowIndex, false);
            }
            Boolean realmGet$hasToChangePassword = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$hasToChangePassword();
            if (realmGet$hasToChangePassword != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.hasToChangePasswordColKey, rowIndex, realmGet$hasToChangePassword, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.hasToChangePasswordColKey, rowIndex, false);
            }

            com.norbenia.pttools.data.models.PBOAuth oauthObj = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$oauth();
            if (oauthObj != null) {
                Long cacheoauth = cache.get(oauthObj);
                if (cacheoauth == null) {
                    cacheoauth = com_norbenia_pttools_data_models_PBOAuthRealmProxy.insertOrUpdate(realm, oauthObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.oauthColKey, rowIndex, cacheoauth, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.oauthColKey, rowIndex);
            }

            com.norbenia.pttools.data.models.PBDevice deviceObj = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$device();
            if (deviceObj != null) {
                Long cachedevice = cache.get(deviceObj);
                if (cachedevice == null) {
                    cachedevice = com_norbenia_pttools_data_models_PBDeviceRealmProxy.insertOrUpdate(realm, deviceObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.deviceColKey, rowIndex, cachedevice, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.deviceColKey, rowIndex);
            }

            com.norbenia.pttools.data.models.PBDevice externalDeviceObj = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$externalDevice();
            if (externalDeviceObj != null) {
                Long cacheexternalDevice = cache.get(externalDeviceObj);
                if (cacheexternalDevice == null) {
                    cacheexternalDevice = com_norbenia_pttools_data_models_PBDeviceRealmProxy.insertOrUpdate(realm, externalDeviceObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.externalDeviceColKey, rowIndex, cacheexternalDevice, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.externalDeviceColKey, rowIndex);
            }

            com.norbenia.pttools.data.models.PBConfigAuth configObj = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$config();
            if (configObj != null) {
                Long cacheconfig = cache.get(configObj);
                if (cacheconfig == null) {
                    cacheconfig = com_norbenia_pttools_data_models_PBConfigAuthRealmProxy.insertOrUpdate(realm, configObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.configColKey, rowIndex, cacheconfig, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.configColKey, rowIndex);
            }

            com.norbenia.pttools.data.models.PBPersonalInfo personalInfoObj = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$personalInfo();
            if (personalInfoObj != null) {
                Long cachepersonalInfo = cache.get(personalInfoObj);
                if (cachepersonalInfo == null) {
                    cachepersonalInfo = com_norbenia_pttools_data_models_PBPersonalInfoRealmProxy.insertOrUpdate(realm, personalInfoObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.personalInfoColKey, rowIndex, cachepersonalInfo, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.personalInfoColKey, rowIndex);
            }

            Boolean realmGet$canReleaseReservations = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$canReleaseReservations();
            if (realmGet$canReleaseReservations != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canReleaseReservationsColKey, rowIndex, realmGet$canReleaseReservations, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.canReleaseReservationsColKey, rowIndex, false);
            }
            String realmGet$externalDeviceToken = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$externalDeviceToken();
            if (realmGet$externalDeviceToken != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.externalDeviceTokenColKey, rowIndex, realmGet$externalDeviceToken, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.externalDeviceTokenColKey, rowIndex, false);
            }
            String realmGet$chatToken = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$chatToken();
            if (realmGet$chatToken != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.chatTokenColKey, rowIndex, realmGet$chatToken, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.chatTokenColKey, rowIndex, false);
            }

            com.norbenia.pttools.data.models.PBVehicleLinked vehicleObj = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$vehicle();
            if (vehicleObj != null) {
                Long cachevehicle = cache.get(vehicleObj);
                if (cachevehicle == null) {
                    cachevehicle = com_norbenia_pttools_data_models_PBVehicleLinkedRealmProxy.insertOrUpdate(realm, vehicleObj, cache);
                }
                Table.nativeSetLink(tableNativePtr, columnInfo.vehicleColKey, rowIndex, cachevehicle, false);
            } else {
                Table.nativeNullifyLink(tableNativePtr, columnInfo.vehicleColKey, rowIndex);
            }

            String realmGet$type = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$type();
            if (realmGet$type != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.typeColKey, rowIndex, realmGet$type, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.typeColKey, rowIndex, false);
            }
            Boolean realmGet$canUseActiveMode = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$canUseActiveMode();
            if (realmGet$canUseActiveMode != null) {
                Table.nativeSetBoolean(tableNativePtr, columnInfo.canUseActiveModeColKey, rowIndex, realmGet$canUseActiveMode, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.canUseActiveModeColKey, rowIndex, false);
            }
            String realmGet$vehicleId = ((com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) object).realmGet$vehicleId();
            if (realmGet$vehicleId != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.vehicleIdColKey, rowIndex, realmGet$vehicleId, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.vehicleIdColKey, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged copy of a managed PBAuth. Scalars and lists are copied directly, and
     * each link is passed to its own proxy's createDetachedCopy with depth plus one. The cache,
     * keyed by managed object, keeps each copy with the smallest depth at which it was reached. If
     * realmObject is null, or currentDepth exceeds maxDepth, the result is null; for example,
     * depth 3 with maxDepth 2 yields null.
     */
    public static com.norbenia.pttools.data.models.PBAuth createDetachedCopy(com.norbenia.pttools.data.models.PBAuth realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        CacheData<RealmModel> cachedObject = cache.get(realmObject);
        com.norbenia.pttools.data.models.PBAuth unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new com.norbenia.pttools.data.models.PBAuth();
            // The copy is cached before its fields are filled, so a link chain leading back to
            // realmObject returns this partial copy instead of recursing without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // For example, an object first reached at depth 2 and now at depth 1 fails 1 >= 2,
                // so the same instance is refilled from depth 1 and minDepth becomes 1. Links that
                // were cut off before can then be copied one level deeper. A later visit at depth
                // 3 passes 3 >= 1 and returns it unchanged.
                return (com.norbenia.pttools.data.models.PBAuth)cachedObject.object;
            }
            unmanagedObject = (com.norbenia.pttools.data.models.PBAuth) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_norbenia_pttools_data_models_PBAuthRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) unmanagedObject;
        com_norbenia_pttools_data_models_PBAuthRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy)realmObject).realmGet$proxyState().getRealm$realm();

        // Deep copy of id
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());

        // Deep copy of code
        unmanagedCopy.realmSet$code(realmSource.realmGet$code());

        // Deep copy of name
        unmanagedCopy.realmSet$name(realmSource.realmGet$name());

        // Deep copy of email
        unmanagedCopy.realmSet$email(realmSource.realmGet$email());

        // Deep copy of superCommunities
        unmanagedCopy.realmSet$superCommunities(new RealmList<java.lang.String>());
        // The copy gets its own unmanaged RealmList filled with the source's current elements, so
        // later changes to the row do not appear in the copy.
        unmanagedCopy.realmGet$superCommunities().addAll(realmSource.realmGet$superCommunities());

        // Deep copy of superCommunityId
        unmanagedCopy.realmSet$superCommunityId(realmSource.realmGet$superCommunityId());

        // Deep copy of communityId
        unmanagedCopy.realmSet$communityId(realmSource.realmGet$communityId());

        // Deep copy of communities
        unmanagedCopy.realmSet$communities(new RealmList<java.lang.String>());
        // communities is copied into a fresh unmanaged RealmList in the same way, as a snapshot.
        unmanagedCopy.realmGet$communities().addAll(realmSource.realmGet$communities());

        // Deep copy of accessToken
        unmanagedCopy.realmSet$accessToken(realmSource.realmGet$accessToken());

        // Deep copy of rtlToken
        unmanagedCopy.realmSet$rtlToken(realmSource.realmGet$rtlToken());

        // Deep copy of refreshToken
        unmanagedCopy.realmSet$refreshToken(realmSource.realmGet$refreshToken());

        // Deep copy of active
        unmanagedCopy.realmSet$active(realmSource.realmGet$active());

        // Deep copy of canCreateRoutes
        unmanagedCopy.realmSet$canCreateRoutes(realmSource.realmGet$canCreateRoutes());

        // Deep copy of hasToChangePassword
        unmanagedCopy.realmSet$hasToChangePassword(realmSource.realmGet$hasToChangePassword());

        // Deep copy of oauth
        unmanagedCopy.realmSet$oauth(com_norbenia_pttools_data_models_PBOAuthRealmProxy.createDetachedCopy(realmSource.realmGet$oauth(), currentDepth + 1, maxDepth, cache));

        // Deep copy of device
        unmanagedCopy.realmSet$device(com_norbenia_pttools_data_models_PBDeviceRealmProxy.createDetachedCopy(realmSource.realmGet$device(), currentDepth + 1, maxDepth, cache));

        // Deep copy of externalDevice
        unmanagedCopy.realmSet$externalDevice(com_norbenia_pttools_data_models_PBDeviceRealmProxy.createDetachedCopy(realmSource.realmGet$externalDevice(), currentDepth + 1, maxDepth, cache));

        // Deep copy of config
        unmanagedCopy.realmSet$config(com_norbenia_pttools_data_models_PBConfigAuthRealmProxy.createDetachedCopy(realmSource.realmGet$config(), currentDepth + 1, maxDepth, cache));

        // Deep copy of personalInfo
        unmanagedCopy.realmSet$personalInfo(com_norbenia_pttools_data_models_PBPersonalInfoRealmProxy.createDetachedCopy(realmSource.realmGet$personalInfo(), currentDepth + 1, maxDepth, cache));

        // Deep copy of canReleaseReservations
        unmanagedCopy.realmSet$canReleaseReservations(realmSource.realmGet$canReleaseReservations());

        // Deep copy of externalDeviceToken
        unmanagedCopy.realmSet$externalDeviceToken(realmSource.realmGet$externalDeviceToken());

        // Deep copy of chatToken
        unmanagedCopy.realmSet$chatToken(realmSource.realmGet$chatToken());

        // Deep copy of vehicle
        unmanagedCopy.realmSet$vehicle(com_norbenia_pttools_data_models_PBVehicleLinkedRealmProxy.createDetachedCopy(realmSource.realmGet$vehicle(), currentDepth + 1, maxDepth, cache));

        // Deep copy of type
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());

        // Deep copy of canUseActiveMode
        unmanagedCopy.realmSet$canUseActiveMode(realmSource.realmGet$canUseActiveMode());

        // Deep copy of vehicleId
        unmanagedCopy.realmSet$vehicleId(realmSource.realmGet$vehicleId());

        // Every path that reaches realmObject with the same cache receives this same unmanaged
        // instance.
        return unmanagedObject;
    }

    /**
     * Overwrites the existing row behind realmObject with every value of newObject, nulls and
     * links included, in one updateExistingTopLevelObject call, and returns realmObject itself.
     * Each link is null, a cached managed object, or the result of the linked proxy's copyOrUpdate
     * with update forced to true, so nested objects are copied in update mode too.
     */
    static com.norbenia.pttools.data.models.PBAuth update(Realm realm, PBAuthColumnInfo columnInfo, com.norbenia.pttools.data.models.PBAuth realmObject, com.norbenia.pttools.data.models.PBAuth newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_norbenia_pttools_data_models_PBAuthRealmProxyInterface realmObjectTarget = (com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) realmObject;
        com_norbenia_pttools_data_models_PBAuthRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_PBAuthRealmProxyInterface) newObject;
        Table table = realm.getTable(com.norbenia.pttools.data.models.PBAuth.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The id written here is the one that copyOrUpdate used to find this row, so the key
        // column keeps the same value.
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.codeColKey, realmObjectSource.realmGet$code());
        builder.addString(columnInfo.nameColKey, realmObjectSource.realmGet$name());
        builder.addString(columnInfo.emailColKey, realmObjectSource.realmGet$email());
        builder.addStringList(columnInfo.superCommunitiesColKey, realmObjectSource.realmGet$superCommunities());
        builder.addString(columnInfo.superCommunityIdColKey, realmObjectSource.realmGet$superCommunityId());
        builder.addString(columnInfo.communityIdColKey, realmObjectSource.realmGet$communityId());
        builder.addStringList(columnInfo.communitiesColKey, realmObjectSource.realmGet$communities());
        builder.addString(columnInfo.accessTokenColKey, realmObjectSource.realmGet$accessToken());
        builder.addString(columnInfo.rtlTokenColKey, realmObjectSource.realmGet$rtlToken());
        builder.addString(columnInfo.refreshTokenColKey, realmObjectSource.realmGet$refreshToken());
        builder.addBoolean(columnInfo.activeColKey, realmObjectSource.realmGet$active());
        builder.addBoolean(columnInfo.canCreateRoutesColKey, realmObjectSource.realmGet$canCreateRoutes());
        builder.addBoolean(columnInfo.hasToChangePasswordColKey, realmObjectSource.realmGet$hasToChangePassword());

        com.norbenia.pttools.data.models.PBOAuth oauthObj = realmObjectSource.realmGet$oauth();
        if (oauthObj == null) {
            // addNull makes the update clear the link when the source has none.
            builder.addNull(columnInfo.oauthColKey);
        } else {
            com.norbenia.pttools.data.models.PBOAuth cacheoauth = (com.norbenia.pttools.data.models.PBOAuth) cache.get(oauthObj);
            if (cacheoauth != null) {
                builder.addObject(columnInfo.oauthColKey, cacheoauth);
            } else {
                // update is passed as true whatever flag the outer copyOrUpdate received, since
                // this method runs only after the row was found.
                builder.addObject(columnInfo.oauthColKey, com_norbenia_pttools_data_models_PBOAuthRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBOAuthRealmProxy.PBOAuthColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBOAuth.class), oauthObj, true, cache, flags));
            }
        }

        com.norbenia.pttools.data.models.PBDevice deviceObj = realmObjectSource.realmGet$device();
        if (deviceObj == null) {
            builder.addNull(columnInfo.deviceColKey);
        } else {
            com.norbenia.pttools.data.models.PBDevice cachedevice = (com.norbenia.pttools.data.models.PBDevice) cache.get(deviceObj);
            if (cachedevice != null) {
                builder.addObject(columnInfo.deviceColKey, cachedevice);
            } else {
                builder.addObject(columnInfo.deviceColKey, com_norbenia_pttools_data_models_PBDeviceRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBDeviceRealmProxy.PBDeviceColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBDevice.class), deviceObj, true, cache, flags));
            }
        }

        com.norbenia.pttools.data.models.PBDevice externalDeviceObj = realmObjectSource.realmGet$externalDevice();
        if (externalDeviceObj == null) {
            builder.addNull(columnInfo.externalDeviceColKey);
        } else {
            com.norbenia.pttools.data.models.PBDevice cacheexternalDevice = (com.norbenia.pttools.data.models.PBDevice) cache.get(externalDeviceObj);
            if (cacheexternalDevice != null) {
                builder.addObject(columnInfo.externalDeviceColKey, cacheexternalDevice);
            } else {
                builder.addObject(columnInfo.externalDeviceColKey, com_norbenia_pttools_data_models_PBDeviceRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBDeviceRealmProxy.PBDeviceColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBDevice.class), externalDeviceObj, true, cache, flags));
            }
        }

        com.norbenia.pttools.data.models.PBConfigAuth configObj = realmObjectSource.realmGet$config();
        if (configObj == null) {
            builder.addNull(columnInfo.configColKey);
        } else {
            com.norbenia.pttools.data.models.PBConfigAuth cacheconfig = (com.norbenia.pttools.data.models.PBConfigAuth) cache.get(configObj);
            if (cacheconfig != null) {
                builder.addObject(columnInfo.configColKey, cacheconfig);
            } else {
                builder.addObject(columnInfo.configColKey, com_norbenia_pttools_data_models_PBConfigAuthRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBConfigAuthRealmProxy.PBConfigAuthColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBConfigAuth.class), configObj, true, cache, flags));
            }
        }

        com.norbenia.pttools.data.models.PBPersonalInfo personalInfoObj = realmObjectSource.realmGet$personalInfo();
        if (personalInfoObj == null) {
            builder.addNull(columnInfo.personalInfoColKey);
        } else {
            com.norbenia.pttools.data.models.PBPersonalInfo cachepersonalInfo = (com.norbenia.pttools.data.models.PBPersonalInfo) cache.get(personalInfoObj);
            if (cachepersonalInfo != null) {
                builder.addObject(columnInfo.personalInfoColKey, cachepersonalInfo);
            } else {
                builder.addObject(columnInfo.personalInfoColKey, com_norbenia_pttools_data_models_PBPersonalInfoRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBPersonalInfoRealmProxy.PBPersonalInfoColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBPersonalInfo.class), personalInfoObj, true, cache, flags));
            }
        }

        builder.addBoolean(columnInfo.canReleaseReservationsColKey, realmObjectSource.realmGet$canReleaseReservations());
        builder.addString(columnInfo.externalDeviceTokenColKey, realmObjectSource.realmGet$externalDeviceToken());
        builder.addString(columnInfo.chatTokenColKey, realmObjectSource.realmGet$chatToken());

        com.norbenia.pttools.data.models.PBVehicleLinked vehicleObj = realmObjectSource.realmGet$vehicle();
        if (vehicleObj == null) {
            builder.addNull(columnInfo.vehicleColKey);
        } else {
            com.norbenia.pttools.data.models.PBVehicleLinked cachevehicle = (com.norbenia.pttools.data.models.PBVehicleLinked) cache.get(vehicleObj);
            if (cachevehicle != null) {
                builder.addObject(columnInfo.vehicleColKey, cachevehicle);
            } else {
                builder.addObject(columnInfo.vehicleColKey, com_norbenia_pttools_data_models_PBVehicleLinkedRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBVehicleLinkedRealmProxy.PBVehicleLinkedColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBVehicleLinked.class), vehicleObj, true, cache, flags));
            }
        }

        builder.addString(columnInfo.typeColKey, realmObjectSource.realmGet$type());
        builder.addBoolean(columnInfo.canUseActiveModeColKey, realmObjectSource.realmGet$canUseActiveMode());
        builder.addString(columnInfo.vehicleIdColKey, realmObjectSource.realmGet$vehicleId());
        // Nothing reaches the row before this call, and all collected values are applied together.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    /**
     * Renders the current row for debugging. Scalars appear as their value or "null", lists as
     * their size, and links as the target class name only, so linked objects are not expanded. For
     * example, an object with id "a" and an empty superCommunities list starts "PBAuth =
     * proxy[{id:a},{code:null}," and shows "RealmList<String>[0]". An object that is no longer
     * valid prints "Invalid object" without reading any column.
     */
    @Override
    public String toString() {
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PBAuth = proxy[");
        stringBuilder.append("{id:");
        // There is no null test for id. StringBuilder.append of a null String appends the text
        // "null", which matches the output of the other fields.
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{code:");
        stringBuilder.append(realmGet$code() != null ? realmGet$code() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{name:");
        stringBuilder.append(realmGet$name() != null ? realmGet$name() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{email:");
        stringBuilder.append(realmGet$email() != null ? realmGet$email() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{superCommunities:");
        stringBuilder.append("RealmList<String>[").append(realmGet$superCommunities().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{superCommunityId:");
        stringBuilder.append(realmGet$superCommunityId() != null ? realmGet$superCommunityId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{communityId:");
        stringBuilder.append(realmGet$communityId() != null ? realmGet$communityId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{communities:");
        stringBuilder.append("RealmList<String>[").append(realmGet$communities().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{accessToken:");
        stringBuilder.append(realmGet$accessToken() != null ? realmGet$accessToken() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rtlToken:");
        stringBuilder.append(realmGet$rtlToken() != null ? realmGet$rtlToken() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{refreshToken:");
        stringBuilder.append(realmGet$refreshToken() != null ? realmGet$refreshToken() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{active:");
        stringBuilder.append(realmGet$active() != null ? realmGet$active() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{canCreateRoutes:");
        stringBuilder.append(realmGet$canCreateRoutes() != null ? realmGet$canCreateRoutes() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{hasToChangePassword:");
        stringBuilder.append(realmGet$hasToChangePassword() != null ? realmGet$hasToChangePassword() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{oauth:");
        // The non-null test calls the getter, which for a link builds a proxy only to check it.
        stringBuilder.append(realmGet$oauth() != null ? "PBOAuth" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{device:");
        stringBuilder.append(realmGet$device() != null ? "PBDevice" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{externalDevice:");
        stringBuilder.append(realmGet$externalDevice() != null ? "PBDevice" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{config:");
        stringBuilder.append(realmGet$config() != null ? "PBConfigAuth" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{personalInfo:");
        stringBuilder.append(realmGet$personalInfo() != null ? "PBPersonalInfo" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{canReleaseReservations:");
        stringBuilder.append(realmGet$canReleaseReservations() != null ? realmGet$canReleaseReservations() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{externalDeviceToken:");
        stringBuilder.append(realmGet$externalDeviceToken() != null ? realmGet$externalDeviceToken() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{chatToken:");
        stringBuilder.append(realmGet$chatToken() != null ? realmGet$chatToken() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vehicle:");
        stringBuilder.append(realmGet$vehicle() != null ? "PBVehicleLinked" : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{type:");
        stringBuilder.append(realmGet$type() != null ? realmGet$type() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{canUseActiveMode:");
        stringBuilder.append(realmGet$canUseActiveMode() != null ? realmGet$canUseActiveMode() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vehicleId:");
        stringBuilder.append(realmGet$vehicleId() != null ? realmGet$vehicleId() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Returns the state injected by realm$injectObjectContext. The helpers in this file read a
     * linked object's row and realm through it.
     */
    @Override
    public ProxyState<?> realmGet$proxyState() {
        return proxyState;
    }

    /**
     * Combines the realm file path, the table name and the row key with the usual 17 and 31
     * scheme. Field values are not used, so the hash stays the same while the row's contents
     * change. Proxies that equals treats as equal share path, table and key, and so produce the
     * same hash.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into 32 bits. A key of 0x1_0000_0002 gives 0x1_0000_0003 after the
        // XOR, and the int cast keeps 3.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they wrap the same row: same file path, same frozen state, same
     * realm version, same table name and same object key. Field values are never compared, so two
     * different rows with identical contents are unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The getClass comparison means a plain PBAuth is never equal to a proxy, even when the
        // values match.
        if (o == null || getClass() != o.getClass()) return false;
        com_norbenia_pttools_data_models_PBAuthRealmProxy aPBAuth = (com_norbenia_pttools_data_models_PBAuthRealmProxy)o;

        BaseRealm otherRealm = aPBAuth.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String thisRealmPath = thisRealm.getPath();
        String otherRealmPath = otherRealm.getPath();
        if (thisRealmPath != null ? !thisRealmPath.equals(otherRealmPath) : otherRealmPath != null) return false;
        // A frozen proxy and a live proxy of the same row are unequal because of this test.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Two frozen snapshots of one row taken at different versions are unequal, because their
        // version IDs differ.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPBAuth.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // With the realm, version and table already matched, the object key alone decides whether
        // both proxies address the same row.
        if (proxyState.getRow$realm().getObjectKey() != aPBAuth.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }

}
