/*
 * Backs PBDevice objects with rows of a Realm table. The subclass's getters and setters read and
 * write the row bound through ProxyState, and its static routines build that row from JSON, copy
 * unmanaged objects in, insert them in bulk, or copy managed rows back out. Column keys are
 * resolved per schema into PBDeviceColumnInfo and shared by every accessor and static routine. A
 * proxy is bound to its row only through the object context held by BaseRealm, which creators set
 * just before constructing a proxy and clear just after. The one link field, vehicle, is delegated
 * to the PBVehicle proxy's matching routines, sharing a cache map so an object reached twice is
 * written once.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.norbenia.pttools.data.models.PBDevice;
import com.norbenia.pttools.data.models.PBVehicle;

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
 * Managed form of PBDevice. Every accessor first checks that the owning Realm is usable and then
 * goes to the bound row rather than to fields of PBDevice, so an instance is meaningful only after
 * realm$injectObjectContext has attached a row.
 */
@SuppressWarnings("all")
public class com_norbenia_pttools_data_models_PBDeviceRealmProxy extends PBDevice
    implements RealmObjectProxy, com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface {

    /**
     * Maps each PBDevice property to its column key in the opened Realm file, and every accessor
     * and static writer in this class reads its keys from here. Adding a property means extending
     * the fields, the assignments in the schema constructor, copy, the count passed to super and
     * createExpectedObjectSchemaInfo together. A key missed in copy stays at zero in every copied
     * info.
     */
    static final class PBDeviceColumnInfo extends ColumnInfo {
        /**
         * Column keys, one per persisted property, as returned by addColumnDetails; they are
         * passed unchanged to Row, Table and OsObjectBuilder calls.
         */
        long idColKey;
        long communityIdColKey;
        long communitiesColKey;
        long superCommunityIdColKey;
        long superCommunitiesColKey;
        long accessTokenColKey;
        long rtlTokenColKey;
        long notificationTokenColKey;
        long vehicleIdColKey;
        long userFriendlyIdColKey;
        long buildColKey;
        long modelColKey;
        long manufacturerColKey;
        long vehicleColKey;

        PBDeviceColumnInfo(OsSchemaInfo schemaInfo) {
            // The 14 given to the base class matches the number of addColumnDetails calls below,
            // one per property in the schema.
            super(14);
            // Looks up the class under the same name that createExpectedObjectSchemaInfo
            // registers. Each property is then passed the same string in both name positions.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PBDevice");
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.communityIdColKey = addColumnDetails("communityId", "communityId", objectSchemaInfo);
            this.communitiesColKey = addColumnDetails("communities", "communities", objectSchemaInfo);
            this.superCommunityIdColKey = addColumnDetails("superCommunityId", "superCommunityId", objectSchemaInfo);
            this.superCommunitiesColKey = addColumnDetails("superCommunities", "superCommunities", objectSchemaInfo);
            this.accessTokenColKey = addColumnDetails("accessToken", "accessToken", objectSchemaInfo);
            this.rtlTokenColKey = addColumnDetails("rtlToken", "rtlToken", objectSchemaInfo);
            this.notificationTokenColKey = addColumnDetails("notificationToken", "notificationToken", objectSchemaInfo);
            this.vehicleIdColKey = addColumnDetails("vehicleId", "vehicleId", objectSchemaInfo);
            this.userFriendlyIdColKey = addColumnDetails("userFriendlyId", "userFriendlyId", objectSchemaInfo);
            this.buildColKey = addColumnDetails("build", "build", objectSchemaInfo);
            this.modelColKey = addColumnDetails("model", "model", objectSchemaInfo);
            this.manufacturerColKey = addColumnDetails("manufacturer", "manufacturer", objectSchemaInfo);
            this.vehicleColKey = addColumnDetails("vehicle", "vehicle", objectSchemaInfo);
        }

        /**
         * Used by copy(boolean). The base class takes over its own state and the mutability flag,
         * then copy(src, this) fills in the 14 key fields declared in this subclass.
         */
        PBDeviceColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new PBDeviceColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            final PBDeviceColumnInfo src = (PBDeviceColumnInfo) rawSrc;
            final PBDeviceColumnInfo dst = (PBDeviceColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.communityIdColKey = src.communityIdColKey;
            dst.communitiesColKey = src.communitiesColKey;
            dst.superCommunityIdColKey = src.superCommunityIdColKey;
            dst.superCommunitiesColKey = src.superCommunitiesColKey;
            dst.accessTokenColKey = src.accessTokenColKey;
            dst.rtlTokenColKey = src.rtlTokenColKey;
            dst.notificationTokenColKey = src.notificationTokenColKey;
            dst.vehicleIdColKey = src.vehicleIdColKey;
            dst.userFriendlyIdColKey = src.userFriendlyIdColKey;
            dst.buildColKey = src.buildColKey;
            dst.modelColKey = src.modelColKey;
            dst.manufacturerColKey = src.manufacturerColKey;
            dst.vehicleColKey = src.vehicleColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class loads and then returned by getExpectedObjectSchemaInfo. It
     * describes the table layout the accessors expect, so it must change whenever they do.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Assigned together with proxyState in realm$injectObjectContext; every accessor reads its
     * column keys from here.
     */
    private PBDeviceColumnInfo columnInfo;
    /**
     * Holds the Realm, the bound row and the construction-time flags; it stays null until
     * realm$injectObjectContext runs.
     */
    private ProxyState<PBDevice> proxyState;
    /**
     * Lazily created wrappers over the two string list columns. They are cached so that repeated
     * getter calls on one proxy return the same RealmList instance.
     */
    private RealmList<String> communitiesRealmList;
    private RealmList<String> superCommunitiesRealmList;

    /**
     * proxyState is assigned only in realm$injectObjectContext, so that method must already have
     * bound the row when this body runs; otherwise this call throws NullPointerException. Marking
     * construction finished closes the window in which the setters take their construction-time
     * branch.
     */
    com_norbenia_pttools_data_models_PBDeviceRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // Binds the proxy at most once; a later call leaves the existing binding untouched.
        if (this.proxyState != null) {
            return;
        }

        // Reads the context that newProxyInstance, copyOrUpdate and createOrUpdateUsingJsonObject
        // set immediately before constructing a proxy. Without it the proxy would have no Realm
        // and no row.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (PBDeviceColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<PBDevice>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // The default-value flag and the exclude list only matter to setters called while the
        // proxy is still under construction.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    public String realmGet$id() {
        // Every getter validates the Realm first, so a Realm that checkIfValid rejects fails here
        // before the row is read.
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    @Override
    public void realmSet$id(String value) {
        // id is treated as the primary key. During construction the incoming value is dropped
        // without error, because the creating code supplies the key when it creates the row.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key is always ignored.
            return;
        }

        // Primary key fields are not allowed to be changed after they have been set.
        proxyState.getRealm$realm().checkIfValid();
        // Outside construction, every call ends in this exception, even one that passes the
        // current value. The validity check runs first, so an unusable Realm is reported in
        // preference.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @Override
    public String realmGet$communityId() {
        proxyState.getRealm$realm().checkIfValid();
        // Reads the required communityId column straight from the row; nothing is cached on the
        // proxy.
        return proxyState.getRow$realm().getString(columnInfo.communityIdColKey);
    }

    @Override
    public void realmSet$communityId(String value) {
        // communityId is a required column. Both branches reject null with
        // IllegalArgumentException, which matches the true last flag given to it in
        // createExpectedObjectSchemaInfo.
        if (proxyState.isUnderConstruction()) {
            // When the creator disallows default values, as newProxyInstance and copyOrUpdate do,
            // assignments made during construction are dropped entirely.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'communityId' to null.");
            }
            // During construction the write goes through the Table using the row's object key
            // instead of the Row setter, and it skips the validity check made on the normal path
            // below.
            row.getTable().setString(columnInfo.communityIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'communityId' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.communityIdColKey, value);
    }

    @Override
    public RealmList<String> realmGet$communities() {
        // Returns a live RealmList backed by the row's string list column. The first call creates
        // it and stores it in communitiesRealmList, so later calls, and edits made through the
        // result, all share one wrapper.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (communitiesRealmList != null) {
            return communitiesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.communitiesColKey, RealmFieldType.STRING_LIST);
            communitiesRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return communitiesRealmList;
        }
    }

    @Override
    public void realmSet$communities(RealmList<String> value) {
        // Unlike the scalar setters, this construction branch writes nothing itself. When defaults
        // are accepted and the field is not excluded, control falls through to the normal path
        // below.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // createOrUpdateUsingJsonObject puts communities in the exclude list when its JSON
            // carries that key. The default list is then skipped here, and the JSON list is
            // applied after construction.
            if (proxyState.getExcludeFields$realm().contains("communities")) {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.communitiesColKey, RealmFieldType.STRING_LIST);
        // The list is replaced rather than merged: the stored list is emptied first, so passing
        // null leaves an empty list rather than a null one.
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (String _value : value) {
            // Null elements are kept as null entries rather than skipped, so the stored size
            // equals the source size; for example, [a, null, b] is stored as three entries.
            if (_value == null) {
                osList.addNull();
            } else {
                osList.addString(_value);
            }
        }
    }

    @Override
    public String realmGet$superCommunityId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.superCommunityIdColKey);
    }

    @Override
    public void realmSet$superCommunityId(String value) {
        // Same required-string rule as communityId: null throws in either phase, and a
        // construction-time value is written only when default values are accepted.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'superCommunityId' to null.");
            }
            row.getTable().setString(columnInfo.superCommunityIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'superCommunityId' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.superCommunityIdColKey, value);
    }

    @Override
    public RealmList<String> realmGet$superCommunities() {
        // Same lazy, cached wrapper as realmGet$communities, kept in superCommunitiesRealmList.
        proxyState.getRealm$realm().checkIfValid();
        // use the cached value if available
        if (superCommunitiesRealmList != null) {
            return superCommunitiesRealmList;
        } else {
            OsList osList = proxyState.getRow$realm().getValueList(columnInfo.superCommunitiesColKey, RealmFieldType.STRING_LIST);
            superCommunitiesRealmList = new RealmList<String>(String.class, osList, proxyState.getRealm$realm());
            return superCommunitiesRealmList;
        }
    }

    @Override
    public void realmSet$superCommunities(RealmList<String> value) {
        // Follows the same construction rules as realmSet$communities. The name checked against
        // the exclude list must match the key that createOrUpdateUsingJsonObject adds.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            if (proxyState.getExcludeFields$realm().contains("superCommunities")) {
                return;
            }
        }

        proxyState.getRealm$realm().checkIfValid();
        OsList osList = proxyState.getRow$realm().getValueList(columnInfo.superCommunitiesColKey, RealmFieldType.STRING_LIST);
        // Clears before refilling, so the result mirrors value exactly, and null leaves the list
        // empty.
        osList.removeAll();
        if (value == null) {
            return;
        }
        for (String _value : value) {
            if (_value == null) {
                osList.addNull();
            } else {
                osList.addString(_value);
            }
        }
    }

    @Override
    public String realmGet$accessToken() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.accessTokenColKey);
    }

    @Override
    public void realmSet$accessToken(String value) {
        // accessToken is the third required string column; its setter rejects null in both phases,
        // like communityId.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'accessToken' to null.");
            }
            row.getTable().setString(columnInfo.accessTokenColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            throw new IllegalArgumentException("Trying to set non-nullable field 'accessToken' to null.");
        }
        proxyState.getRow$realm().setString(columnInfo.accessTokenColKey, value);
    }

    @Override
    public String realmGet$rtlToken() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.rtlTokenColKey);
    }

    @Override
    public void realmSet$rtlToken(String value) {
        // rtlToken is an optional column. Null is stored as a null value in both phases instead of
        // throwing, in line with the false last flag given to it in
        // createExpectedObjectSchemaInfo.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                // A construction-time null is written as an explicit null through the table, so it
                // overrides whatever the new row would otherwise hold.
                row.getTable().setNull(columnInfo.rtlTokenColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.rtlTokenColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.rtlTokenColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.rtlTokenColKey, value);
    }

    @Override
    public String realmGet$notificationToken() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.notificationTokenColKey);
    }

    @Override
    public void realmSet$notificationToken(String value) {
        // Optional column, with the same rules as rtlToken: null clears the value rather than
        // throwing.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.notificationTokenColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.notificationTokenColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.notificationTokenColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.notificationTokenColKey, value);
    }

    @Override
    public String realmGet$vehicleId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.vehicleIdColKey);
    }

    @Override
    public void realmSet$vehicleId(String value) {
        // Optional string column. It is independent of the vehicle link, and nothing in this class
        // keeps the two in step.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.vehicleIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.vehicleIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.vehicleIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.vehicleIdColKey, value);
    }

    @Override
    public String realmGet$userFriendlyId() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.userFriendlyIdColKey);
    }

    @Override
    public void realmSet$userFriendlyId(String value) {
        // Optional column; null clears it in both the construction and the normal branch.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.userFriendlyIdColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.userFriendlyIdColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.userFriendlyIdColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.userFriendlyIdColKey, value);
    }

    @Override
    public String realmGet$build() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.buildColKey);
    }

    @Override
    public void realmSet$build(String value) {
        // Optional column. Under construction, a false default-value flag discards even an
        // explicit null.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.buildColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.buildColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.buildColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.buildColKey, value);
    }

    @Override
    public String realmGet$model() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.modelColKey);
    }

    @Override
    public void realmSet$model(String value) {
        // Optional column following the rtlToken pattern.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.modelColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.modelColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.modelColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.modelColKey, value);
    }

    @Override
    public String realmGet$manufacturer() {
        proxyState.getRealm$realm().checkIfValid();
        return proxyState.getRow$realm().getString(columnInfo.manufacturerColKey);
    }

    @Override
    public void realmSet$manufacturer(String value) {
        // Optional column following the rtlToken pattern; the last of the plain string setters.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.manufacturerColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.manufacturerColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.manufacturerColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.manufacturerColKey, value);
    }

    @Override
    public PBVehicle realmGet$vehicle() {
        proxyState.getRealm$realm().checkIfValid();
        if (proxyState.getRow$realm().isNullLink(columnInfo.vehicleColKey)) {
            return null;
        }
        return proxyState.getRealm$realm().get(PBVehicle.class, proxyState.getRow$realm().getLink(columnInfo.vehicleColKey), false, Collections.<String>emptyList());
    }

    @Override
    public void realmSet$vehicle(PBVehicle value) {
        // The cast runs before the construction check, so every call requires the proxy's Realm to
        // be a Realm and not some other BaseRealm subclass.
        Realm realm = (Realm) proxyState.getRealm$realm();
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // Skipped when createOrUpdateUsingJsonObject is going to set vehicle itself from the
            // JSON.
            if (proxyState.getExcludeFields$realm().contains("vehicle")) {
                return;
            }
            // Only in the construction branch is an unmanaged vehicle first copied in with
            // copyToRealmOrUpdate, so the link then points at a managed row.
            if (value != null && !RealmObject.isManaged(value)) {
                PBVehicle linkedModel = value;
                value = realm.copyToRealmOrUpdate(linkedModel);
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.nullifyLink(columnInfo.vehicleColKey);
            } else {
                // checkValidObject is called before the object key is read from the value's proxy
                // state. Reading that key requires value to be a RealmObjectProxy.
                proxyState.checkValidObject(value);
                row.getTable().setLink(columnInfo.vehicleColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
            }
            return;
        }

        // Outside construction no copying happens. value must already be a managed proxy, because
        // its object key is taken from its proxy state, and null clears the link.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().nullifyLink(columnInfo.vehicleColKey);
            return;
        }
        proxyState.checkValidObject(value);
        proxyState.getRow$realm().setLink(columnInfo.vehicleColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }

    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        // Declares the PBDevice table: 14 properties, matching the count passed here, including
        // two string lists and one link to PBVehicle. The last flag of each addPersistedProperty
        // call is true for id, communityId, superCommunityId and accessToken, which are exactly
        // the columns whose setters reject null.
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "PBDevice", false, 14, 0);
        // id is the only property added with all three flags true. It is the column that
        // findFirstString and nativeFindFirstString search whenever this class looks up a row by
        // primary key.
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, true, true, true);
        builder.addPersistedProperty(NO_ALIAS, "communityId", RealmFieldType.STRING, false, false, true);
        builder.addPersistedValueListProperty(NO_ALIAS, "communities", RealmFieldType.STRING_LIST, false);
        builder.addPersistedProperty(NO_ALIAS, "superCommunityId", RealmFieldType.STRING, false, false, true);
        builder.addPersistedValueListProperty(NO_ALIAS, "superCommunities", RealmFieldType.STRING_LIST, false);
        builder.addPersistedProperty(NO_ALIAS, "accessToken", RealmFieldType.STRING, false, false, true);
        builder.addPersistedProperty(NO_ALIAS, "rtlToken", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "notificationToken", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "vehicleId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "userFriendlyId", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "build", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "model", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "manufacturer", RealmFieldType.STRING, false, false, false);
        // The link target is given by class name, so PBVehicle must be part of the same schema.
        builder.addPersistedLinkProperty(NO_ALIAS, "vehicle", RealmFieldType.OBJECT, "PBVehicle");
        return builder.build();
    }

    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        // Returns the instance built when the class loaded; every caller receives the same object.
        return expectedObjectSchemaInfo;
    }

    public static PBDeviceColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        // Each call resolves the keys again against the given schema info.
        return new PBDeviceColumnInfo(schemaInfo);
    }

    public static String getSimpleClassName() {
        return "PBDevice";
    }

    public static final class ClassNameHelper {
        /**
         * Holds the same string used as the schema's class name and returned by
         * getSimpleClassName; the three must agree.
         */
        public static final String INTERNAL_CLASS_NAME = "PBDevice";
    }

    @SuppressWarnings("cast")
    public static PBDevice createOrUpdateUsingJsonObject(Realm realm,
        JSONObject json, boolean update) throws JSONException {
        // Collects the names of the list and link fields that the JSON supplies. The initial
        // capacity 3 equals the number of such fields checked below.
        final List<String> excludeFields = new ArrayList<String>(3);
        com_norbenia_pttools_data_models_PBDeviceRealmProxy obj = null;
        // With update set, an existing row whose id equals the JSON id is reused instead of
        // creating a new one. If no row matches, obj stays null and the create path below runs.
        if (update) {
            Table table = realm.getTable(PBDevice.class);
            final PBDeviceColumnInfo columnInfo = (PBDeviceColumnInfo) realm.getSchema().getColumnInfo(PBDevice.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // JSONObject.isNull is also true when the key is absent, so a missing or null id skips
            // the search. A missing id then reaches the exception at the end of the create path.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The proxy binds to the found row through the object context, with default values
                // rejected and nothing excluded. The finally block clears the context even if
                // construction throws.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(PBDevice.class), false, Collections.<String>emptyList());
                    obj = new io.realm.com_norbenia_pttools_data_models_PBDeviceRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // Reached only when no row was reused, so exclusions apply just to newly created
            // objects.
            if (json.has("communities")) {
                excludeFields.add("communities");
            }
            if (json.has("superCommunities")) {
                excludeFields.add("superCommunities");
            }
            if (json.has("vehicle")) {
                excludeFields.add("vehicle");
            }
            // A present but null id still creates an object, with null passed as the primary key;
            // only an absent id throws.
            if (json.has("id")) {
                if (json.isNull("id")) {
                    obj = (io.realm.com_norbenia_pttools_data_models_PBDeviceRealmProxy) realm.createObjectInternal(PBDevice.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_norbenia_pttools_data_models_PBDeviceRealmProxy) realm.createObjectInternal(PBDevice.class, json.getString("id"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
        }
        // From here on, every setter runs on a fully constructed proxy. A JSON null for a required
        // field therefore throws IllegalArgumentException, and id is not set again below.
        final com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) obj;
        // Only keys present in the JSON are written. On a reused row, absent keys keep their
        // stored values, while an explicit JSON null clears an optional field or throws for a
        // required one.
        if (json.has("communityId")) {
            if (json.isNull("communityId")) {
                objProxy.realmSet$communityId(null);
            } else {
                objProxy.realmSet$communityId((String) json.getString("communityId"));
            }
        }
        // Called whether or not the key is present; how an absent or null list is handled is left
        // to ProxyUtils.
        ProxyUtils.setRealmListWithJsonObject(realm, objProxy.realmGet$communities(), json, "communities", update);
        if (json.has("superCommunityId")) {
            if (json.isNull("superCommunityId")) {
                objProxy.realmSet$superCommunityId(null);
            } else {
                objProxy.realmSet$superCommunityId((String) json.getString("superCommunityId"));
            }
        }
        ProxyUtils.setRealmListWithJsonObject(realm, objProxy.realmGet$superCommunities(), json, "superCommunities", update);
        if (json.has("accessToken")) {
            if (json.isNull("accessToken")) {
                objProxy.realmSet$accessToken(null);
            } else {
                objProxy.realmSet$accessToken((String) json.getString("accessToken"));
            }
        }
        if (json.has("rtlToken")) {
            if (json.isNull("rtlToken")) {
                objProxy.realmSet$rtlToken(null);
            } else {
                objProxy.realmSet$rtlToken((String) json.getString("rtlToken"));
            }
        }
        if (json.has("notificationToken")) {
            if (json.isNull("notificationToken")) {
                objProxy.realmSet$notificationToken(null);
            } else {
                objProxy.realmSet$notificationToken((String) json.getString("notificationToken"));
            }
        }
        if (json.has("vehicleId")) {
            if (json.isNull("vehicleId")) {
                objProxy.realmSet$vehicleId(null);
            } else {
                objProxy.realmSet$vehicleId((String) json.getString("vehicleId"));
            }
        }
        if (json.has("userFriendlyId")) {
            if (json.isNull("userFriendlyId")) {
                objProxy.realmSet$userFriendlyId(null);
            } else {
                objProxy.realmSet$userFriendlyId((String) json.getString("userFriendlyId"));
            }
        }
        if (json.has("build")) {
            if (json.isNull("build")) {
                objProxy.realmSet$build(null);
            } else {
                objProxy.realmSet$build((String) json.getString("build"));
            }
        }
        if (json.has("model")) {
            if (json.isNull("model")) {
                objProxy.realmSet$model(null);
            } else {
                objProxy.realmSet$model((String) json.getString("model"));
            }
        }
        if (json.has("manufacturer")) {
            if (json.isNull("manufacturer")) {
                objProxy.realmSet$manufacturer(null);
            } else {
                objProxy.realmSet$manufacturer((String) json.getString("manufacturer"));
            }
        }
        // A JSON object for vehicle is itself created or updated through the PBVehicle proxy with
        // the same update flag and then linked; a JSON null unlinks it.
        if (json.has("vehicle")) {
            if (json.isNull("vehicle")) {
                objProxy.realmSet$vehicle(null);
            } else {
                PBVehicle vehicleObj = com_norbenia_pttools_data_models_PBVehicleRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("vehicle"), update);
                objProxy.realmSet$vehicle(vehicleObj);
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static PBDevice createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // Parses into a plain unmanaged PBDevice rather than a proxy. The setters called below are
        // PBDevice's own, and nothing reaches the Realm until copyToRealmOrUpdate at the end.
        final PBDevice obj = new PBDevice();
        final com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) obj;
        reader.beginObject();
        // Records whether an id key appeared at all, even with a null value; only its absence is
        // an error.
        boolean foundPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // Each field checks for a JSON null first, because nextString cannot read a null
                // token. skipValue consumes the null and the field is set to null.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                foundPrimaryKey = true;
            } else if (name.equals("communityId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$communityId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$communityId(null);
                }
            } else if (name.equals("communities")) {
                // ProxyUtils reads the list value from the stream, and the loop then expects the
                // next name.
                objProxy.realmSet$communities(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else if (name.equals("superCommunityId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$superCommunityId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$superCommunityId(null);
                }
            } else if (name.equals("superCommunities")) {
                objProxy.realmSet$superCommunities(ProxyUtils.createRealmListWithJsonStream(String.class, reader));
            } else if (name.equals("accessToken")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$accessToken((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$accessToken(null);
                }
            } else if (name.equals("rtlToken")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$rtlToken((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$rtlToken(null);
                }
            } else if (name.equals("notificationToken")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$notificationToken((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$notificationToken(null);
                }
            } else if (name.equals("vehicleId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$vehicleId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$vehicleId(null);
                }
            } else if (name.equals("userFriendlyId")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$userFriendlyId((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$userFriendlyId(null);
                }
            } else if (name.equals("build")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$build((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$build(null);
                }
            } else if (name.equals("model")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$model((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$model(null);
                }
            } else if (name.equals("manufacturer")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$manufacturer((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$manufacturer(null);
                }
            } else if (name.equals("vehicle")) {
                // A nested vehicle object is read by the PBVehicle proxy's own stream reader,
                // which shares this reader and Realm, before it is attached.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$vehicle(null);
                } else {
                    PBVehicle vehicleObj = com_norbenia_pttools_data_models_PBVehicleRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$vehicle(vehicleObj);
                }
            } else {
                // Unknown keys are skipped together with their whole value, so extra JSON fields
                // are tolerated.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked only after the whole object has been consumed, so the reader is already past the
        // object even when this throws.
        if (!foundPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        // Writes the unmanaged object, updating any existing row with the same id, and returns the
        // managed result.
        return realm.copyToRealmOrUpdate(obj);
    }

    static com_norbenia_pttools_data_models_PBDeviceRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Ignore default values to avoid creating unexpected objects from RealmModel/RealmList fields
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The context must be set before the constructor runs, because binding reads it there. It
        // is cleared right after so that a later construction cannot bind to this row.
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(PBDevice.class), false, Collections.<String>emptyList());
        io.realm.com_norbenia_pttools_data_models_PBDeviceRealmProxy obj = new io.realm.com_norbenia_pttools_data_models_PBDeviceRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns the managed PBDevice for object. That is the object itself if it is already a live
     * proxy of this Realm file, a copy cached earlier in the same operation, an update of the row
     * with the same id when update is set and such a row exists, or else a new copy.
     */
    public static PBDevice copyOrUpdate(Realm realm, PBDeviceColumnInfo columnInfo, PBDevice object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // A live proxy from a Realm on another thread is rejected. A frozen proxy skips
                // this whole block and is copied like an unmanaged object.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same file and same thread means the object is already managed here, so nothing
                // is copied.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed counterpart for the whole operation, so
        // an object reached twice, for instance through a cycle of links, is copied once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (PBDevice) cachedRealmObject;
        }

        com_norbenia_pttools_data_models_PBDeviceRealmProxy realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(PBDevice.class);
            long pkColumnKey = columnInfo.idColKey;
            String value = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$id();
            // Looks up the row by the source's id. No match downgrades the call to a plain copy
            // even though update was requested.
            long objKey = table.findFirstString(pkColumnKey, value);
            if (objKey == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(objKey), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_norbenia_pttools_data_models_PBDeviceRealmProxy();
                    // Caching before update runs means that links leading back to this object
                    // resolve to this proxy instead of recursing.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row from newObject. Scalars and string lists are collected in one
     * OsObjectBuilder, the row is created, its proxy is cached, and only then is the vehicle link
     * set through the proxy's own setter.
     */
    public static PBDevice copy(Realm realm, PBDeviceColumnInfo columnInfo, PBDevice newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (PBDevice) cachedRealmObject;
        }

        com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) newObject;

        Table table = realm.getTable(PBDevice.class);
        // flags are passed to the builder unchanged; OsObjectBuilder decides their effect on the
        // written values.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);

        // Add all non-"object reference" fields
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.communityIdColKey, realmObjectSource.realmGet$communityId());
        builder.addStringList(columnInfo.communitiesColKey, realmObjectSource.realmGet$communities());
        builder.addString(columnInfo.superCommunityIdColKey, realmObjectSource.realmGet$superCommunityId());
        builder.addStringList(columnInfo.superCommunitiesColKey, realmObjectSource.realmGet$superCommunities());
        builder.addString(columnInfo.accessTokenColKey, realmObjectSource.realmGet$accessToken());
        builder.addString(columnInfo.rtlTokenColKey, realmObjectSource.realmGet$rtlToken());
        builder.addString(columnInfo.notificationTokenColKey, realmObjectSource.realmGet$notificationToken());
        builder.addString(columnInfo.vehicleIdColKey, realmObjectSource.realmGet$vehicleId());
        builder.addString(columnInfo.userFriendlyIdColKey, realmObjectSource.realmGet$userFriendlyId());
        builder.addString(columnInfo.buildColKey, realmObjectSource.realmGet$build());
        builder.addString(columnInfo.modelColKey, realmObjectSource.realmGet$model());
        builder.addString(columnInfo.manufacturerColKey, realmObjectSource.realmGet$manufacturer());

        // Create the underlying object and cache it before setting any object/objectlist references
        // This is needed for cyclic references to work.
        Row row = builder.createNewObject();
        com_norbenia_pttools_data_models_PBDeviceRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        cache.put(newObject, realmObjectCopy);

        // Finally add all fields that reference other Realm Objects, either directly or through a list
        PBVehicle vehicleObj = realmObjectSource.realmGet$vehicle();
        // The link is resolved in one of three ways: null unlinks, a vehicle already copied in
        // this operation is taken from the cache, and otherwise the PBVehicle proxy copies or
        // updates it with this call's update flag and cache.
        if (vehicleObj == null) {
            realmObjectCopy.realmSet$vehicle(null);
        } else {
            PBVehicle cachevehicle = (PBVehicle) cache.get(vehicleObj);
            if (cachevehicle != null) {
                realmObjectCopy.realmSet$vehicle(cachevehicle);
            } else {
                realmObjectCopy.realmSet$vehicle(com_norbenia_pttools_data_models_PBVehicleRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBVehicleRealmProxy.PBVehicleColumnInfo) realm.getSchema().getColumnInfo(PBVehicle.class), vehicleObj, update, cache, flags));
            }
        }

        return realmObjectCopy;
    }

    /**
     * Writes object as a new row directly through native table calls, without creating proxies,
     * and returns the row's object key. An existing row with the same id is reported as a
     * duplicate rather than reused.
     */
    public static long insert(Realm realm, PBDevice object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
            // A live proxy of this same Realm file is already stored, so its existing key is
            // returned and nothing is written.
            if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PBDevice.class);
        long tableNativePtr = table.getNativePtr();
        PBDeviceColumnInfo columnInfo = (PBDeviceColumnInfo) realm.getSchema().getColumnInfo(PBDevice.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        // A null id skips the search, so a new row is created with a null key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before any link is written. Anything inserted later with the same
        // cache that refers back to this object finds its key rather than inserting it again.
        cache.put(object, rowIndex);
        String realmGet$communityId = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$communityId();
        // Null values are simply not written, leaving the column as the new row holds it;
        // insertOrUpdate writes an explicit null instead.
        if (realmGet$communityId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.communityIdColKey, rowIndex, realmGet$communityId, false);
        }
        RealmList<String> realmGet$communities = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$communities();
        // The list is appended to without clearing, since the row was just created, and null
        // elements become null entries.
        if (realmGet$communities != null) {
            OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.communitiesColKey);
            for (String str : realmGet$communities) {
                if (str == null) {
                    osList.addNull();
                } else {
                    osList.addString(str);
                }
            }
        }
        String realmGet$superCommunityId = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$superCommunityId();
        if (realmGet$superCommunityId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.superCommunityIdColKey, rowIndex, realmGet$superCommunityId, false);
        }
        RealmList<String> realmGet$superCommunities = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$superCommunities();
        if (realmGet$superCommunities != null) {
            OsList osList2 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.superCommunitiesColKey);
            for (String str2 : realmGet$superCommunities) {
                if (str2 == null) {
                    osList2.addNull();
                } else {
                    osList2.addString(str2);
                }
            }
        }
        String realmGet$accessToken = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$accessToken();
        if (realmGet$accessToken != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accessTokenColKey, rowIndex, realmGet$accessToken, false);
        }
        String realmGet$rtlToken = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$rtlToken();
        if (realmGet$rtlToken != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rtlTokenColKey, rowIndex, realmGet$rtlToken, false);
        }
        String realmGet$notificationToken = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$notificationToken();
        if (realmGet$notificationToken != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notificationTokenColKey, rowIndex, realmGet$notificationToken, false);
        }
        String realmGet$vehicleId = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$vehicleId();
        if (realmGet$vehicleId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vehicleIdColKey, rowIndex, realmGet$vehicleId, false);
        }
        String realmGet$userFriendlyId = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$userFriendlyId();
        if (realmGet$userFriendlyId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userFriendlyIdColKey, rowIndex, realmGet$userFriendlyId, false);
        }
        String realmGet$build = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$build();
        if (realmGet$build != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.buildColKey, rowIndex, realmGet$build, false);
        }
        String realmGet$model = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$model();
        if (realmGet$model != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modelColKey, rowIndex, realmGet$model, false);
        }
        String realmGet$manufacturer = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$manufacturer();
        if (realmGet$manufacturer != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.manufacturerColKey, rowIndex, realmGet$manufacturer, false);
        }
        PBVehicle realmGet$vehicle = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$vehicle();
        if (realmGet$vehicle != null) {
            // The cache holds the object keys of everything inserted in this operation. An unseen
            // vehicle is inserted first through the PBVehicle proxy with the same cache, and its
            // key is then linked.
            Long l = cache.get(realmGet$vehicle);
            if (l == null) {
                l = Long.valueOf(com_norbenia_pttools_data_models_PBVehicleRealmProxy.insert(realm, realmGet$vehicle, cache));
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.vehicleColKey, rowIndex, l.longValue(), false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insert. The table, its native handle and the column info are fetched once, then
     * each object from the iterator is written by the same rules as the single-object version.
     * Every element must be a PBDevice, or the cast below throws ClassCastException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PBDevice.class);
        long tableNativePtr = table.getNativePtr();
        PBDeviceColumnInfo columnInfo = (PBDeviceColumnInfo) realm.getSchema().getColumnInfo(PBDevice.class);
        long pkColumnKey = columnInfo.idColKey;
        while (objects.hasNext()) {
            RealmModel object = (PBDevice) objects.next();
            // Objects already in the cache are skipped, so none is written twice; this covers
            // objects inserted earlier in this loop and those added by another model's insert
            // sharing the map.
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                    if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                        // An object already managed in this file only has its existing key
                        // recorded, which lets later links to it resolve.
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                } else {
                    Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$communityId = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$communityId();
                if (realmGet$communityId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.communityIdColKey, rowIndex, realmGet$communityId, false);
                }
                RealmList<String> realmGet$communities = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$communities();
                if (realmGet$communities != null) {
                    OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.communitiesColKey);
                    for (String str : realmGet$communities) {
                        if (str == null) {
                            osList.addNull();
                        } else {
                            osList.addString(str);
                        }
                    }
                }
                String realmGet$superCommunityId = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$superCommunityId();
                if (realmGet$superCommunityId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.superCommunityIdColKey, rowIndex, realmGet$superCommunityId, false);
                }
                RealmList<String> realmGet$superCommunities = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$superCommunities();
                if (realmGet$superCommunities != null) {
                    OsList osList2 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.superCommunitiesColKey);
                    for (String str2 : realmGet$superCommunities) {
                        if (str2 == null) {
                            osList2.addNull();
                        } else {
                            osList2.addString(str2);
                        }
                    }
                }
                String realmGet$accessToken = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$accessToken();
                if (realmGet$accessToken != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.accessTokenColKey, rowIndex, realmGet$accessToken, false);
                }
                String realmGet$rtlToken = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$rtlToken();
                if (realmGet$rtlToken != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rtlTokenColKey, rowIndex, realmGet$rtlToken, false);
                }
                String realmGet$notificationToken = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$notificationToken();
                if (realmGet$notificationToken != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.notificationTokenColKey, rowIndex, realmGet$notificationToken, false);
                }
                String realmGet$vehicleId = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$vehicleId();
                if (realmGet$vehicleId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.vehicleIdColKey, rowIndex, realmGet$vehicleId, false);
                }
                String realmGet$userFriendlyId = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$userFriendlyId();
                if (realmGet$userFriendlyId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userFriendlyIdColKey, rowIndex, realmGet$userFriendlyId, false);
                }
                String realmGet$build = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$build();
                if (realmGet$build != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.buildColKey, rowIndex, realmGet$build, false);
                }
                String realmGet$model = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$model();
                if (realmGet$model != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.modelColKey, rowIndex, realmGet$model, false);
                }
                String realmGet$manufacturer = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$manufacturer();
                if (realmGet$manufacturer != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.manufacturerColKey, rowIndex, realmGet$manufacturer, false);
                }
                PBVehicle realmGet$vehicle = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$vehicle();
                if (realmGet$vehicle != null) {
                    Long l = cache.get(realmGet$vehicle);
                    if (l == null) {
                        l = Long.valueOf(com_norbenia_pttools_data_models_PBVehicleRealmProxy.insert(realm, realmGet$vehicle, cache));
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.vehicleColKey, rowIndex, l.longValue(), false);
                }
            }
        }
    }

    /**
     * Works like insert, except that a row with the same id is reused and overwritten instead of
     * being reported as a duplicate. Returns that row's object key.
     */
    public static long insertOrUpdate(Realm realm, PBDevice object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
            if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(PBDevice.class);
        long tableNativePtr = table.getNativePtr();
        PBDeviceColumnInfo columnInfo = (PBDeviceColumnInfo) realm.getSchema().getColumnInfo(PBDevice.class);
        long pkColumnKey = columnInfo.idColKey;
        String primaryKeyValue = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$id();
        long rowIndex = Table.NO_MATCH;
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
        }
        // Only a missing match, including any null id, creates a row; otherwise every column of
        // the found row is rewritten below.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$communityId = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$communityId();
        if (realmGet$communityId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.communityIdColKey, rowIndex, realmGet$communityId, false);
        } else {
            // Null source values are written as explicit nulls, so the row ends up matching the
            // source even when it already existed.
            Table.nativeSetNull(tableNativePtr, columnInfo.communityIdColKey, rowIndex, false);
        }
        OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.communitiesColKey);
        // The stored list is emptied before refilling, so the result equals the source list, and a
        // null source list leaves it empty.
        osList.removeAll();
        RealmList<String> realmGet$communities = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$communities();
        if (realmGet$communities != null) {
            for (String str : realmGet$communities) {
                if (str == null) {
                    osList.addNull();
                } else {
                    osList.addString(str);
                }
            }
        }
        String realmGet$superCommunityId = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$superCommunityId();
        if (realmGet$superCommunityId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.superCommunityIdColKey, rowIndex, realmGet$superCommunityId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.superCommunityIdColKey, rowIndex, false);
        }
        OsList osList2 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.superCommunitiesColKey);
        osList2.removeAll();
        RealmList<String> realmGet$superCommunities = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$superCommunities();
        if (realmGet$superCommunities != null) {
            for (String str2 : realmGet$superCommunities) {
                if (str2 == null) {
                    osList2.addNull();
                } else {
                    osList2.addString(str2);
                }
            }
        }
        String realmGet$accessToken = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$accessToken();
        if (realmGet$accessToken != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.accessTokenColKey, rowIndex, realmGet$accessToken, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.accessTokenColKey, rowIndex, false);
        }
        String realmGet$rtlToken = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$rtlToken();
        if (realmGet$rtlToken != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rtlTokenColKey, rowIndex, realmGet$rtlToken, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rtlTokenColKey, rowIndex, false);
        }
        String realmGet$notificationToken = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$notificationToken();
        if (realmGet$notificationToken != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.notificationTokenColKey, rowIndex, realmGet$notificationToken, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.notificationTokenColKey, rowIndex, false);
        }
        String realmGet$vehicleId = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$vehicleId();
        if (realmGet$vehicleId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.vehicleIdColKey, rowIndex, realmGet$vehicleId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.vehicleIdColKey, rowIndex, false);
        }
        String realmGet$userFriendlyId = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$userFriendlyId();
        if (realmGet$userFriendlyId != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.userFriendlyIdColKey, rowIndex, realmGet$userFriendlyId, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.userFriendlyIdColKey, rowIndex, false);
        }
        String realmGet$build = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$build();
        if (realmGet$build != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.buildColKey, rowIndex, realmGet$build, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.buildColKey, rowIndex, false);
        }
        String realmGet$model = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$model();
        if (realmGet$model != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.modelColKey, rowIndex, realmGet$model, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.modelColKey, rowIndex, false);
        }
        String realmGet$manufacturer = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$manufacturer();
        if (realmGet$manufacturer != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.manufacturerColKey, rowIndex, realmGet$manufacturer, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.manufacturerColKey, rowIndex, false);
        }
        PBVehicle realmGet$vehicle = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$vehicle();
        if (realmGet$vehicle != null) {
            Long l = cache.get(realmGet$vehicle);
            if (l == null) {
                // An unseen vehicle is inserted or updated by the PBVehicle proxy with the same
                // cache before it is linked.
                l = Long.valueOf(com_norbenia_pttools_data_models_PBVehicleRealmProxy.insertOrUpdate(realm, realmGet$vehicle, cache));
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.vehicleColKey, rowIndex, l.longValue(), false);
        } else {
            // A source with no vehicle clears any link the existing row had.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.vehicleColKey, rowIndex);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate with the same per-object rules. Cached objects are skipped,
     * objects managed in this file just record their key, and every other object's row is found or
     * created by id and fully overwritten.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(PBDevice.class);
        long tableNativePtr = table.getNativePtr();
        PBDeviceColumnInfo columnInfo = (PBDeviceColumnInfo) realm.getSchema().getColumnInfo(PBDevice.class);
        long pkColumnKey = columnInfo.idColKey;
        while (objects.hasNext()) {
            RealmModel object = (PBDevice) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                    RealmObjectProxy proxy = (RealmObjectProxy) object;
                    BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                    if (otherRealm != null && otherRealm.getPath().equals(realm.getPath())) {
                        cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                        continue;
                    }
                }
                long rowIndex = Table.NO_MATCH;
                String primaryKeyValue = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$id();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, primaryKeyValue);
                }
                if (rowIndex == Table.NO_MATCH) {
                    rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
                }
                cache.put(object, rowIndex);
                String realmGet$communityId = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$communityId();
                if (realmGet$communityId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.communityIdColKey, rowIndex, realmGet$communityId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.communityIdColKey, rowIndex, false);
                }
                OsList osList = new OsList(table.getUncheckedRow(rowIndex), columnInfo.communitiesColKey);
                osList.removeAll();
                RealmList<String> realmGet$communities = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$communities();
                if (realmGet$communities != null) {
                    for (String str : realmGet$communities) {
                        if (str == null) {
                            osList.addNull();
                        } else {
                            osList.addString(str);
                        }
                    }
                }
                String realmGet$superCommunityId = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$superCommunityId();
                if (realmGet$superCommunityId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.superCommunityIdColKey, rowIndex, realmGet$superCommunityId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.superCommunityIdColKey, rowIndex, false);
                }
                OsList osList2 = new OsList(table.getUncheckedRow(rowIndex), columnInfo.superCommunitiesColKey);
                osList2.removeAll();
                RealmList<String> realmGet$superCommunities = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$superCommunities();
                if (realmGet$superCommunities != null) {
                    for (String str2 : realmGet$superCommunities) {
                        if (str2 == null) {
                            osList2.addNull();
                        } else {
                            osList2.addString(str2);
                        }
                    }
                }
                String realmGet$accessToken = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$accessToken();
                if (realmGet$accessToken != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.accessTokenColKey, rowIndex, realmGet$accessToken, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.accessTokenColKey, rowIndex, false);
                }
                String realmGet$rtlToken = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$rtlToken();
                if (realmGet$rtlToken != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.rtlTokenColKey, rowIndex, realmGet$rtlToken, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.rtlTokenColKey, rowIndex, false);
                }
                String realmGet$notificationToken = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$notificationToken();
                if (realmGet$notificationToken != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.notificationTokenColKey, rowIndex, realmGet$notificationToken, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.notificationTokenColKey, rowIndex, false);
                }
                String realmGet$vehicleId = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$vehicleId();
                if (realmGet$vehicleId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.vehicleIdColKey, rowIndex, realmGet$vehicleId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.vehicleIdColKey, rowIndex, false);
                }
                String realmGet$userFriendlyId = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$userFriendlyId();
                if (realmGet$userFriendlyId != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.userFriendlyIdColKey, rowIndex, realmGet$userFriendlyId, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.userFriendlyIdColKey, rowIndex, false);
                }
                String realmGet$build = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$build();
                if (realmGet$build != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.buildColKey, rowIndex, realmGet$build, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.buildColKey, rowIndex, false);
                }
                String realmGet$model = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$model();
                if (realmGet$model != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.modelColKey, rowIndex, realmGet$model, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.modelColKey, rowIndex, false);
                }
                String realmGet$manufacturer = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$manufacturer();
                if (realmGet$manufacturer != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.manufacturerColKey, rowIndex, realmGet$manufacturer, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.manufacturerColKey, rowIndex, false);
                }
                PBVehicle realmGet$vehicle = ((com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) object).realmGet$vehicle();
                if (realmGet$vehicle != null) {
                    Long l = cache.get(realmGet$vehicle);
                    if (l == null) {
                        l = Long.valueOf(com_norbenia_pttools_data_models_PBVehicleRealmProxy.insertOrUpdate(realm, realmGet$vehicle, cache));
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.vehicleColKey, rowIndex, l.longValue(), false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.vehicleColKey, rowIndex);
                }
            }
        }
    }

    /**
     * Builds an unmanaged PBDevice holding the same values as a managed one and follows links up
     * to maxDepth. currentDepth counts how many links were followed to reach realmObject.
     */
    public static PBDevice createDetachedCopy(PBDevice realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // Beyond maxDepth, or for a null object, the result is null. For example, with maxDepth 0
        // this object is copied at depth 0 and the vehicle copy is requested at depth 1.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        PBDevice unmanagedObject;
        // The cache maps each managed object to its detached copy and to the smallest depth at
        // which it was reached, so an object reached by several paths yields one copy.
        if (cachedObject == null) {
            unmanagedObject = new PBDevice();
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // A copy made at the same or a shallower depth already went at least as deep, so it is
            // returned as is. Reached shallower than before, for example at depth 1 after a first
            // visit at depth 3, the same copy is refilled and minDepth drops to 1, so links cut
            // off earlier can now be followed.
            if (currentDepth >= cachedObject.minDepth) {
                return (PBDevice) cachedObject.object;
            }
            unmanagedObject = (PBDevice) cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) unmanagedObject;
        com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) realmObject;
        Realm realm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$communityId(realmSource.realmGet$communityId());
        // A new unmanaged list is set and then filled from the managed list, so the detached copy
        // holds its own elements rather than a live view of the row.
        unmanagedCopy.realmSet$communities(new RealmList<String>());
        unmanagedCopy.realmGet$communities().addAll(realmSource.realmGet$communities());
        unmanagedCopy.realmSet$superCommunityId(realmSource.realmGet$superCommunityId());
        unmanagedCopy.realmSet$superCommunities(new RealmList<String>());
        unmanagedCopy.realmGet$superCommunities().addAll(realmSource.realmGet$superCommunities());
        unmanagedCopy.realmSet$accessToken(realmSource.realmGet$accessToken());
        unmanagedCopy.realmSet$rtlToken(realmSource.realmGet$rtlToken());
        unmanagedCopy.realmSet$notificationToken(realmSource.realmGet$notificationToken());
        unmanagedCopy.realmSet$vehicleId(realmSource.realmGet$vehicleId());
        unmanagedCopy.realmSet$userFriendlyId(realmSource.realmGet$userFriendlyId());
        unmanagedCopy.realmSet$build(realmSource.realmGet$build());
        unmanagedCopy.realmSet$model(realmSource.realmGet$model());
        unmanagedCopy.realmSet$manufacturer(realmSource.realmGet$manufacturer());

        // Deep copy of vehicle
        unmanagedCopy.realmSet$vehicle(com_norbenia_pttools_data_models_PBVehicleRealmProxy.createDetachedCopy(realmSource.realmGet$vehicle(), currentDepth + 1, maxDepth, cache));

        return unmanagedObject;
    }

    /**
     * Rewrites the existing row bound to realmObject with every field of newObject, id included.
     * The fields are collected in one OsObjectBuilder and applied by updateExistingTopLevelObject,
     * and the method returns realmObject, the proxy that copyOrUpdate created for that row.
     */
    static PBDevice update(Realm realm, PBDeviceColumnInfo columnInfo, PBDevice realmObject, PBDevice newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface realmObjectTarget = (com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) realmObject;
        com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_PBDeviceRealmProxyInterface) newObject;
        Table table = realm.getTable(PBDevice.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.communityIdColKey, realmObjectSource.realmGet$communityId());
        builder.addStringList(columnInfo.communitiesColKey, realmObjectSource.realmGet$communities());
        builder.addString(columnInfo.superCommunityIdColKey, realmObjectSource.realmGet$superCommunityId());
        builder.addStringList(columnInfo.superCommunitiesColKey, realmObjectSource.realmGet$superCommunities());
        builder.addString(columnInfo.accessTokenColKey, realmObjectSource.realmGet$accessToken());
        builder.addString(columnInfo.rtlTokenColKey, realmObjectSource.realmGet$rtlToken());
        builder.addString(columnInfo.notificationTokenColKey, realmObjectSource.realmGet$notificationToken());
        builder.addString(columnInfo.vehicleIdColKey, realmObjectSource.realmGet$vehicleId());
        builder.addString(columnInfo.userFriendlyIdColKey, realmObjectSource.realmGet$userFriendlyId());
        builder.addString(columnInfo.buildColKey, realmObjectSource.realmGet$build());
        builder.addString(columnInfo.modelColKey, realmObjectSource.realmGet$model());
        builder.addString(columnInfo.manufacturerColKey, realmObjectSource.realmGet$manufacturer());

        PBVehicle vehicleObj = realmObjectSource.realmGet$vehicle();
        if (vehicleObj == null) {
            builder.addNull(columnInfo.vehicleColKey);
        } else {
            PBVehicle cachevehicle = (PBVehicle) cache.get(vehicleObj);
            if (cachevehicle != null) {
                builder.addObject(columnInfo.vehicleColKey, cachevehicle);
            } else {
                // Here the vehicle is always copied with update set to true, whatever flag the
                // original caller passed. copy, by contrast, forwards its caller's flag.
                builder.addObject(columnInfo.vehicleColKey, com_norbenia_pttools_data_models_PBVehicleRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBVehicleRealmProxy.PBVehicleColumnInfo) realm.getSchema().getColumnInfo(PBVehicle.class), vehicleObj, true, cache, flags));
            }
        }

        // Nothing reaches the row until this single call, made after every field, including the
        // link, has been collected.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // A proxy that RealmObject.isValid rejects prints a fixed text instead of touching the
        // row.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("PBDevice = proxy[");
        stringBuilder.append("{id:");
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{communityId:");
        stringBuilder.append(realmGet$communityId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{communities:");
        // Lists show only their size, as RealmList<String>[n], and the link shows only its class
        // name or null, so the output never reaches into other objects.
        stringBuilder.append("RealmList<String>[").append(realmGet$communities().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{superCommunityId:");
        stringBuilder.append(realmGet$superCommunityId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{superCommunities:");
        stringBuilder.append("RealmList<String>[").append(realmGet$superCommunities().size()).append("]");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{accessToken:");
        stringBuilder.append(realmGet$accessToken());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rtlToken:");
        // Optional strings print the text null when unset; required ones are appended directly.
        stringBuilder.append(realmGet$rtlToken() != null ? realmGet$rtlToken() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{notificationToken:");
        stringBuilder.append(realmGet$notificationToken() != null ? realmGet$notificationToken() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vehicleId:");
        stringBuilder.append(realmGet$vehicleId() != null ? realmGet$vehicleId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{userFriendlyId:");
        stringBuilder.append(realmGet$userFriendlyId() != null ? realmGet$userFriendlyId() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{build:");
        stringBuilder.append(realmGet$build() != null ? realmGet$build() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{model:");
        stringBuilder.append(realmGet$model() != null ? realmGet$model() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{manufacturer:");
        stringBuilder.append(realmGet$manufacturer() != null ? realmGet$manufacturer() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{vehicle:");
        stringBuilder.append(realmGet$vehicle() != null ? "PBVehicle" : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Exposes this proxy's binding so that the static routines and other proxies can read its
        // Realm and row, for example to take its object key when linking.
        return proxyState;
    }

    /**
     * Hashes the Realm file path, table name and object key, all of which equals also compares, so
     * equal proxies hash alike; field values play no part. For example, an object key of
     * 4294967297 folds to (int)(4294967297 ^ 1) = 0 in the last step, while key 5 contributes 5.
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
     * Two proxies are equal only when they point at the same object key in the same table of the
     * same file, with the same frozen state and the same Realm version. Field values are never
     * compared.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_norbenia_pttools_data_models_PBDeviceRealmProxy aPBDevice = (com_norbenia_pttools_data_models_PBDeviceRealmProxy)o;

        BaseRealm otherRealm = aPBDevice.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Snapshots at different versions count as different even for the same row, so a frozen
        // copy and a later one are not equal.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aPBDevice.proxyState.getRow$realm().getTable().getName();
        if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

        if (proxyState.getRow$realm().getObjectKey() != aPBDevice.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
