/*
 * Maps the ARNotification model onto a Realm table of fourteen columns whose primary key is the
 * string id, and lets a managed instance read and write its row directly through the
 * realmGet$/realmSet$ accessors. Column keys are resolved once per schema into
 * ARNotificationColumnInfo, and both the accessors and the static helpers use these keys. A proxy
 * is made by filling BaseRealm.objectContext, calling the constructor and clearing the context,
 * and realm$injectObjectContext takes its realm, row and column keys from that context. Data
 * enters the table from a JSONObject, a JsonReader stream, copy/copyOrUpdate through
 * OsObjectBuilder, or insert/insertOrUpdate through native setters keyed by row.
 * createDetachedCopy reads a row back into a plain ARNotification.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.norbenia.pttools.data.models.ARNotification;

import io.realm.exceptions.RealmException;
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
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("all")
public class com_norbenia_pttools_data_models_ARNotificationRealmProxy extends ARNotification
    implements RealmObjectProxy, com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface {

    /**
     * Holds the resolved key of each ARNotification column for one schema. A key is looked up once
     * by name and then reused by every accessor and helper, so that no row access has to search
     * for a column by its string name.
     */
    static final class ARNotificationColumnInfo extends ColumnInfo {
        /**
         * Each ...ColKey field stores the key of one column. The fields are filled in by the
         * schema constructor or copied across by copy(src, dst), and every read and write in this
         * file indexes the row with them rather than with column names.
         */
        long idColKey;
        long actionColKey;
        long titleColKey;
        long bodyColKey;
        long pushTitleColKey;
        long pushContentColKey;
        long fullTitleColKey;
        long fullContentColKey;
        long fullImageColKey;
        long fullButtonTextColKey;
        long fullCTAColKey;
        long fullExternalURLColKey;
        long createdAtColKey;
        long isPendingColKey;

        /**
         * Resolves all fourteen column keys from the live schema of the "ARNotification" class.
         * The accessors are only correct if each key here belongs to the column whose name it
         * carries.
         */
        ARNotificationColumnInfo(OsSchemaInfo schemaInfo) {
            // The 14 passed to the base class is the column count, and it equals the number of
            // addColumnDetails calls below. If a column is added or removed, this number, the
            // field list, the copy method and the builder capacity in
            // createExpectedObjectSchemaInfo must all change together.
            super(14);
            // The lookup uses the internal class name, which is the same string returned by
            // getSimpleClassName and held in ClassNameHelper.INTERNAL_CLASS_NAME. If these names
            // drifted apart, the schema lookup would no longer find this class.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("ARNotification");
            // addColumnDetails takes the same string as both the Java field name and the column
            // name, records the mapping in the base class, and returns the key that is then stored
            // in the matching field.
            this.idColKey = addColumnDetails("id", "id", objectSchemaInfo);
            this.actionColKey = addColumnDetails("action", "action", objectSchemaInfo);
            this.titleColKey = addColumnDetails("title", "title", objectSchemaInfo);
            this.bodyColKey = addColumnDetails("body", "body", objectSchemaInfo);
            this.pushTitleColKey = addColumnDetails("pushTitle", "pushTitle", objectSchemaInfo);
            this.pushContentColKey = addColumnDetails("pushContent", "pushContent", objectSchemaInfo);
            this.fullTitleColKey = addColumnDetails("fullTitle", "fullTitle", objectSchemaInfo);
            this.fullContentColKey = addColumnDetails("fullContent", "fullContent", objectSchemaInfo);
            this.fullImageColKey = addColumnDetails("fullImage", "fullImage", objectSchemaInfo);
            this.fullButtonTextColKey = addColumnDetails("fullButtonText", "fullButtonText", objectSchemaInfo);
            this.fullCTAColKey = addColumnDetails("fullCTA", "fullCTA", objectSchemaInfo);
            this.fullExternalURLColKey = addColumnDetails("fullExternalURL", "fullExternalURL", objectSchemaInfo);
            this.createdAtColKey = addColumnDetails("createdAt", "createdAt", objectSchemaInfo);
            this.isPendingColKey = addColumnDetails("isPending", "isPending", objectSchemaInfo);
        }

        /**
         * This is the copy constructor that copy(boolean) calls. The base class receives the
         * source and the mutable flag, and copy(src, this) then transfers the fourteen keys, which
         * the base class does not know about.
         */
        ARNotificationColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            // Without this call every key in the new instance would stay 0, because the base
            // constructor copies only its own state and not the fields of this subclass.
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            return new ARNotificationColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            ARNotificationColumnInfo src = (ARNotificationColumnInfo) rawSrc;
            ARNotificationColumnInfo dst = (ARNotificationColumnInfo) rawDst;
            dst.idColKey = src.idColKey;
            dst.actionColKey = src.actionColKey;
            dst.titleColKey = src.titleColKey;
            dst.bodyColKey = src.bodyColKey;
            dst.pushTitleColKey = src.pushTitleColKey;
            dst.pushContentColKey = src.pushContentColKey;
            dst.fullTitleColKey = src.fullTitleColKey;
            dst.fullContentColKey = src.fullContentColKey;
            dst.fullImageColKey = src.fullImageColKey;
            dst.fullButtonTextColKey = src.fullButtonTextColKey;
            dst.fullCTAColKey = src.fullCTAColKey;
            dst.fullExternalURLColKey = src.fullExternalURLColKey;
            dst.createdAtColKey = src.createdAtColKey;
            dst.isPendingColKey = src.isPendingColKey;
        }
    }

    /**
     * NO_ALIAS is passed as the public-name argument of every schema-builder call in
     * createExpectedObjectSchemaInfo.
     */
    private static final String NO_ALIAS = "";
    /**
     * Built once, during class initialisation. NO_ALIAS is a compile-time constant string, so its
     * value is already available when createExpectedObjectSchemaInfo runs, even though the call
     * comes first in textual order.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Stays null until realm$injectObjectContext runs. After that it is the column-key table of
     * the realm that owns this proxy's row.
     */
    private ARNotificationColumnInfo columnInfo;
    /**
     * Binds this proxy to its realm, its row and its construction flags. Every accessor goes
     * through this state, so it must be set before any getter or setter is used.
     */
    private ProxyState<ARNotification> proxyState;

    /**
     * The body assumes that proxyState is already populated through realm$injectObjectContext,
     * because otherwise this call throws NullPointerException. Until setConstructionFinished runs,
     * isUnderConstruction is true, and so the setters take their construction branch.
     */
    com_norbenia_pttools_data_models_ARNotificationRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // This early return makes the method idempotent. A second call leaves the existing row
        // binding alone instead of rebinding the proxy to whatever the context holds at that
        // moment.
        if (this.proxyState != null) {
            return;
        }

        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        // The cast assumes that the context was filled with the ColumnInfo of ARNotification.
        // Every objectContext.set call in this file passes that value.
        this.columnInfo = (ARNotificationColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<ARNotification>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // acceptDefaultValue decides whether the setters write to the row during construction.
        // newProxyInstance and the update lookups pass false, so for them those writes are
        // dropped.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        // The excluded-field list is stored on the proxy state. Each objectContext.set call in
        // this file passes an empty list.
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @SuppressWarnings("cast")
    public String realmGet$id() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.idColKey);
    }

    /**
     * The primary key can only be assigned while the object is being built. Once construction has
     * finished, every call throws, even one that passes the id the row already holds, because no
     * comparison with the current value is made.
     */
    public void realmSet$id(String value) {
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field must be used at the moment.
            return;
        }
        // This is primary key. It must be ensured that the primary key has not changed.
        proxyState.getRealm$realm().checkIfValid();
        // checkIfValid runs first, so on a closed realm the caller sees the validity error rather
        // than this RealmException.
        throw new RealmException("Primary key field 'id' cannot be changed after object was created.");
    }

    @SuppressWarnings("cast")
    public String realmGet$action() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.actionColKey);
    }

    /**
     * Works in two phases. While the object is under construction it writes through the Table by
     * object key, but only when acceptDefaultValue is on, and otherwise the value is dropped
     * silently. After construction it checks validity and then writes through the Row. In both
     * phases a null value becomes a null cell and not an empty string.
     */
    public void realmSet$action(String value) {
        if (proxyState.isUnderConstruction()) {
            // With acceptDefaultValue off, as newProxyInstance sets it, values assigned during
            // construction are ignored, so the row keeps whatever the caller stored in it.
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            // During construction the write goes through the row's Table with the object key and
            // passes true as its final flag, while the normal path below uses the Row setters.
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.actionColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.actionColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        // Outside construction the realm must be valid before any write happens. Writing outside a
        // transaction is left to the Row call to reject.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.actionColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.actionColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$title() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.titleColKey);
    }

    /**
     * Uses the same two-phase write as realmSet$action. Assigning null stores a null cell, which
     * the nullable title column accepts.
     */
    public void realmSet$title(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.titleColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.titleColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.titleColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.titleColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$body() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.bodyColKey);
    }

    /**
     * Writes the body column. During construction the write happens only when acceptDefaultValue
     * is on, and afterwards only once the realm has passed its validity check.
     */
    public void realmSet$body(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.bodyColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.bodyColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.bodyColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.bodyColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$pushTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pushTitleColKey);
    }

    /**
     * The same null-aware, two-phase setter as the other string columns, aimed at pushTitleColKey.
     */
    public void realmSet$pushTitle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pushTitleColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.pushTitleColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pushTitleColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.pushTitleColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$pushContent() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.pushContentColKey);
    }

    /**
     * Writes pushContent. A null clears the cell, and during construction the value is ignored
     * unless defaults are accepted.
     */
    public void realmSet$pushContent(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.pushContentColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.pushContentColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.pushContentColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.pushContentColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$fullTitle() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fullTitleColKey);
    }

    /**
     * The two-phase setter for fullTitle. The construction branch returns early, so the validity
     * check below it never runs during construction.
     */
    public void realmSet$fullTitle(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fullTitleColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.fullTitleColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fullTitleColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.fullTitleColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$fullContent() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fullContentColKey);
    }

    /**
     * Writes fullContent in the same way as the other nullable string columns.
     */
    public void realmSet$fullContent(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fullContentColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.fullContentColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fullContentColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.fullContentColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$fullImage() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fullImageColKey);
    }

    /**
     * Writes fullImage, and a null value becomes a null cell.
     */
    public void realmSet$fullImage(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fullImageColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.fullImageColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fullImageColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.fullImageColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$fullButtonText() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fullButtonTextColKey);
    }

    /**
     * The two-phase setter for fullButtonText, which follows the same rules as realmSet$action.
     */
    public void realmSet$fullButtonText(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fullButtonTextColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.fullButtonTextColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fullButtonTextColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.fullButtonTextColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$fullCTA() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fullCTAColKey);
    }

    /**
     * Writes fullCTA, and null is stored as a null cell.
     */
    public void realmSet$fullCTA(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fullCTAColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.fullCTAColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fullCTAColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.fullCTAColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public String realmGet$fullExternalURL() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.fullExternalURLColKey);
    }

    /**
     * Writes fullExternalURL with the same construction and validity handling as the other string
     * setters.
     */
    public void realmSet$fullExternalURL(String value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.fullExternalURLColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setString(columnInfo.fullExternalURLColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.fullExternalURLColKey);
        } else {
            proxyState.getRow$realm().setString(columnInfo.fullExternalURLColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public Date realmGet$createdAt() {
        proxyState.getRealm$realm().checkIfValid();
        // This null test is needed because createdAt is nullable, and insert skips writing it when
        // the source date is null.
        if (proxyState.getRow$realm().isNull(columnInfo.createdAtColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.createdAtColKey);
    }

    /**
     * The date setter follows the string pattern: null clears the cell, and any other Date is
     * written with setDate.
     */
    public void realmSet$createdAt(Date value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.createdAtColKey, row.getObjectKey(), true);
            } else {
                row.getTable().setDate(columnInfo.createdAtColKey, row.getObjectKey(), value, true);
            }
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.createdAtColKey);
        } else {
            proxyState.getRow$realm().setDate(columnInfo.createdAtColKey, value);
        }
    }

    @SuppressWarnings("cast")
    public boolean realmGet$isPending() {
        proxyState.getRealm$realm().checkIfValid();
        return (boolean) proxyState.getRow$realm().getBoolean(columnInfo.isPendingColKey);
    }

    /**
     * There is no null branch because a primitive boolean cannot be null. Null inputs are instead
     * rejected earlier, in the JSON readers.
     */
    public void realmSet$isPending(boolean value) {
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            Row row = proxyState.getRow$realm();
            row.getTable().setBoolean(columnInfo.isPendingColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        proxyState.getRow$realm().setBoolean(columnInfo.isPendingColKey, value);
    }

    /**
     * Describes the table layout that this class expects: the class name, not embedded, room for
     * 14 persisted and 0 computed properties. The three booleans of each property mark id as
     * primary key, indexed and required. The other strings and createdAt have none of these flags,
     * and isPending is required only, which matches the null errors thrown by the JSON readers.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "ARNotification", false, 14, 0);
        builder.addPersistedProperty(NO_ALIAS, "id", RealmFieldType.STRING, true, true, true);
        builder.addPersistedProperty(NO_ALIAS, "action", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "title", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "body", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "pushTitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "pushContent", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "fullTitle", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "fullContent", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "fullImage", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "fullButtonText", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "fullCTA", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "fullExternalURL", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "createdAt", RealmFieldType.DATE, false, false, false);
        builder.addPersistedProperty(NO_ALIAS, "isPending", RealmFieldType.BOOLEAN, false, false, true);
        return builder.build();
    }

    /**
     * Returns the schema description that was built once at class initialisation. Each call
     * returns the same instance.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new key table from an actual schema. Call this for each schema, because the keys
     * depend on that schema rather than on this class.
     */
    public static ARNotificationColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new ARNotificationColumnInfo(schemaInfo);
    }

    /**
     * Returns the class name used as the table name, which is also the name used for the schema
     * lookup in ARNotificationColumnInfo.
     */
    public static String getSimpleClassName() {
        return "ARNotification";
    }

    /**
     * Exposes the internal class name as a constant that can be read without calling a method.
     */
    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "ARNotification";
    }

    @SuppressWarnings("cast")
    public static ARNotification createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        final List<String> excludeFields = Collections.<String> emptyList();
        ARNotification obj = null;
        if (update) {
            Table table = realm.getTable(ARNotification.class);
            ARNotificationColumnInfo columnInfo = (ARNotificationColumnInfo) realm.getSchema().getColumnInfo(ARNotification.class);
            long pkColumnKey = columnInfo.idColKey;
            long rowIndex = Table.NO_MATCH;
            // A null or missing id skips the lookup, so rowIndex stays NO_MATCH and the method
            // falls through to creation below.
            if (!json.isNull("id")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("id"));
            }
            if (rowIndex != Table.NO_MATCH) {
                // The context is filled only for the constructor call and is cleared in finally.
                // This ensures that a constructor that throws still leaves no stale row in the
                // context for the next proxy.
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                try {
                    // acceptDefaultValue is false here, so the constructor's own assignments
                    // cannot overwrite the existing row before the JSON values are applied.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(ARNotification.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_norbenia_pttools_data_models_ARNotificationRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        if (obj == null) {
            // The id check happens only when no existing row was found. With update true and a
            // matching id, it has already been confirmed present. In every other case a missing id
            // is an error.
            if (!json.has("id")) {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
            }
            if (json.isNull("id")) {
                // A JSON null id creates a row whose primary key is null. This is accepted at this
                // point, and any further checks are left to createObjectInternal.
                obj = realm.createObjectInternal(ARNotification.class, null, true, excludeFields);
            } else {
                // createObjectInternal is asked to accept default values, so assignments made
                // during construction of the new object are written to its row.
                obj = realm.createObjectInternal(ARNotification.class, json.getString("id"), true, excludeFields);
            }
        }
        // From here on, the object is a managed proxy, whichever of the two paths produced it, so
        // every realmSet$ call below writes straight to the database.
        com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) obj;
        // Presence and nullness are checked separately. An absent key leaves the column as it is,
        // while an explicit null clears it.
        if (json.has("action")) {
            if (json.isNull("action")) {
                objProxy.realmSet$action(null);
            } else {
                objProxy.realmSet$action((String) json.getString("action"));
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                objProxy.realmSet$title(null);
            } else {
                objProxy.realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("body")) {
            if (json.isNull("body")) {
                objProxy.realmSet$body(null);
            } else {
                objProxy.realmSet$body((String) json.getString("body"));
            }
        }
        if (json.has("pushTitle")) {
            if (json.isNull("pushTitle")) {
                objProxy.realmSet$pushTitle(null);
            } else {
                objProxy.realmSet$pushTitle((String) json.getString("pushTitle"));
            }
        }
        if (json.has("pushContent")) {
            if (json.isNull("pushContent")) {
                objProxy.realmSet$pushContent(null);
            } else {
                objProxy.realmSet$pushContent((String) json.getString("pushContent"));
            }
        }
        if (json.has("fullTitle")) {
            if (json.isNull("fullTitle")) {
                objProxy.realmSet$fullTitle(null);
            } else {
                objProxy.realmSet$fullTitle((String) json.getString("fullTitle"));
            }
        }
        if (json.has("fullContent")) {
            if (json.isNull("fullContent")) {
                objProxy.realmSet$fullContent(null);
            } else {
                objProxy.realmSet$fullContent((String) json.getString("fullContent"));
            }
        }
        if (json.has("fullImage")) {
            if (json.isNull("fullImage")) {
                objProxy.realmSet$fullImage(null);
            } else {
                objProxy.realmSet$fullImage((String) json.getString("fullImage"));
            }
        }
        if (json.has("fullButtonText")) {
            if (json.isNull("fullButtonText")) {
                objProxy.realmSet$fullButtonText(null);
            } else {
                objProxy.realmSet$fullButtonText((String) json.getString("fullButtonText"));
            }
        }
        if (json.has("fullCTA")) {
            if (json.isNull("fullCTA")) {
                objProxy.realmSet$fullCTA(null);
            } else {
                objProxy.realmSet$fullCTA((String) json.getString("fullCTA"));
            }
        }
        if (json.has("fullExternalURL")) {
            if (json.isNull("fullExternalURL")) {
                objProxy.realmSet$fullExternalURL(null);
            } else {
                objProxy.realmSet$fullExternalURL((String) json.getString("fullExternalURL"));
            }
        }
        if (json.has("createdAt")) {
            if (json.isNull("createdAt")) {
                objProxy.realmSet$createdAt(null);
            } else {
                // createdAt accepts two forms. A string is parsed with JsonUtils.stringToDate, and
                // any other value is read with getLong as milliseconds since the epoch. For
                // example, 1000 becomes a Date one second after the epoch.
                Object timestamp = json.get("createdAt");
                if (timestamp instanceof String) {
                    objProxy.realmSet$createdAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    objProxy.realmSet$createdAt(new Date(json.getLong("createdAt")));
                }
            }
        }
        // A JSON null for the required isPending column throws here. By this point the row has
        // already been created or found, and the earlier columns have already been written, so
        // this method does not undo them.
        if (json.has("isPending")) {
            if (json.isNull("isPending")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isPending' to null.");
            } else {
                objProxy.realmSet$isPending((boolean) json.getBoolean("isPending"));
            }
        }
        return obj;
    }

    @SuppressWarnings("cast")
    public static ARNotification createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        ARNotification obj = new ARNotification();
        // obj is a plain ARNotification and not a proxy, so these setter calls fill the unmanaged
        // object and nothing reaches the database until the final copy.
        com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) obj;
        reader.beginObject();
        boolean foundPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek must be checked before nextString, because calling nextString on a JSON
                // null token throws. The null token is consumed with skipValue instead.
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$id((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$id(null);
                }
                // The flag is set even when the id was null. Only a missing id key triggers the
                // error thrown after the object has been read.
                foundPrimaryKey = true;
            } else if (name.equals("action")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$action((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$action(null);
                }
            } else if (name.equals("title")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$title((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$title(null);
                }
            } else if (name.equals("body")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$body((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$body(null);
                }
            } else if (name.equals("pushTitle")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pushTitle((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$pushTitle(null);
                }
            } else if (name.equals("pushContent")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$pushContent((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$pushContent(null);
                }
            } else if (name.equals("fullTitle")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$fullTitle((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$fullTitle(null);
                }
            } else if (name.equals("fullContent")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$fullContent((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$fullContent(null);
                }
            } else if (name.equals("fullImage")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$fullImage((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$fullImage(null);
                }
            } else if (name.equals("fullButtonText")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$fullButtonText((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$fullButtonText(null);
                }
            } else if (name.equals("fullCTA")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$fullCTA((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$fullCTA(null);
                }
            } else if (name.equals("fullExternalURL")) {
                if (reader.peek() != JsonToken.NULL) {
                    objProxy.realmSet$fullExternalURL((String) reader.nextString());
                } else {
                    reader.skipValue();
                    objProxy.realmSet$fullExternalURL(null);
                }
            } else if (name.equals("createdAt")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$createdAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    long timestamp = reader.nextLong();
                    // Negative numbers are ignored, so createdAt keeps its prior value. For
                    // example, -5 leaves it unset, while 0 sets it to the epoch.
                    if (timestamp > -1) {
                        objProxy.realmSet$createdAt(new Date(timestamp));
                    }
                } else {
                    // Any token other than null or a number is read as a string and parsed with
                    // JsonUtils.stringToDate.
                    objProxy.realmSet$createdAt(JsonUtils.stringToDate(reader.nextString()));
                }
            } else if (name.equals("isPending")) {
                // A null isPending throws. skipValue runs first so that the token is consumed
                // before the exception.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isPending' to null.");
                } else {
                    objProxy.realmSet$isPending((boolean) reader.nextBoolean());
                }
            } else {
                // Keys that do not name a column are consumed and discarded, so extra fields in
                // the input do no harm.
                reader.skipValue();
            }
        }
        reader.endObject();
        // The primary-key check runs only after the whole object has been consumed, because the id
        // key may come after the other fields.
        if (!foundPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'id'.");
        }
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a new proxy. It fills the context with the realm, the row and this
     * class's column keys, calls the constructor, and clears the context. acceptDefaultValue is
     * false, so field assignments made during construction do not reach the row.
     */
    static com_norbenia_pttools_data_models_ARNotificationRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are not applied to the new proxy
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(ARNotification.class), false, Collections.<String>emptyList());
        io.realm.com_norbenia_pttools_data_models_ARNotificationRealmProxy obj = new io.realm.com_norbenia_pttools_data_models_ARNotificationRealmProxy();
        // Clearing the context right after construction prevents a later proxy on this thread from
        // picking up this row.
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed ARNotification for object in this realm. An unfrozen proxy that already
     * belongs to the same realm file is returned as is. An object that is already in the cache
     * returns its copy. With update true and a matching id, the existing row is overwritten, and
     * in every other case a new row is built through copy.
     */
    public static ARNotification copyOrUpdate(Realm realm, ARNotificationColumnInfo columnInfo, ARNotification object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null) {
                final BaseRealm otherRealm = proxy.realmGet$proxyState().getRealm$realm();
                // A live proxy that belongs to a realm instance on another thread is rejected
                // before its fields are read.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Two realm instances are treated as the same database when their paths are equal.
                // In that case no copy is needed.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // The cache maps each source object to its managed counterpart, so the same source object
        // reached twice during one copy produces a single row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ARNotification) cachedRealmObject;
        }

        io.realm.com_norbenia_pttools_data_models_ARNotificationRealmProxy realmObject = null;
        boolean updateExisting = update;
        if (update) {
            Table table = realm.getTable(ARNotification.class);
            long pkColumnKey = columnInfo.idColKey;
            // The lookup uses the source object's id. When no row matches, updateExisting turns
            // false, and copy then creates a new row even though update was requested.
            long rowIndex = table.findFirstString(pkColumnKey, ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$id());
            if (rowIndex != Table.NO_MATCH) {
                try {
                    // acceptDefaultValue is false, so building the proxy does not disturb the row
                    // that update is about to overwrite.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_norbenia_pttools_data_models_ARNotificationRealmProxy();
                    // The proxy is cached before update runs, so a later reference to the same
                    // source object reuses this row.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            } else {
                updateExisting = false;
            }
        }

        if (updateExisting) {
            return update(realm, columnInfo, realmObject, object, cache, flags);
        } else {
            return copy(realm, columnInfo, object, update, cache, flags);
        }
    }

    /**
     * Creates a new row holding every field of newObject, including id. The values are staged in
     * an OsObjectBuilder and the row is then created in one step. The import flags are passed to
     * the builder unchanged.
     */
    public static ARNotification copy(Realm realm, ARNotificationColumnInfo columnInfo, ARNotification newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ARNotification) cachedRealmObject;
        }

        com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) newObject;

        Table table = realm.getTable(ARNotification.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // The values are read through the model interface, so newObject may be a plain object or a
        // proxy of another realm.
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.actionColKey, realmObjectSource.realmGet$action());
        builder.addString(columnInfo.titleColKey, realmObjectSource.realmGet$title());
        builder.addString(columnInfo.bodyColKey, realmObjectSource.realmGet$body());
        builder.addString(columnInfo.pushTitleColKey, realmObjectSource.realmGet$pushTitle());
        builder.addString(columnInfo.pushContentColKey, realmObjectSource.realmGet$pushContent());
        builder.addString(columnInfo.fullTitleColKey, realmObjectSource.realmGet$fullTitle());
        builder.addString(columnInfo.fullContentColKey, realmObjectSource.realmGet$fullContent());
        builder.addString(columnInfo.fullImageColKey, realmObjectSource.realmGet$fullImage());
        builder.addString(columnInfo.fullButtonTextColKey, realmObjectSource.realmGet$fullButtonText());
        builder.addString(columnInfo.fullCTAColKey, realmObjectSource.realmGet$fullCTA());
        builder.addString(columnInfo.fullExternalURLColKey, realmObjectSource.realmGet$fullExternalURL());
        builder.addDate(columnInfo.createdAtColKey, realmObjectSource.realmGet$createdAt());
        builder.addBoolean(columnInfo.isPendingColKey, realmObjectSource.realmGet$isPending());

        // Create the underlying object and cache it
        Row row = builder.createNewObject();
        // The proxy for the new row is made with acceptDefaultValue false, so the values the
        // builder has just written are not replaced by default values.
        io.realm.com_norbenia_pttools_data_models_ARNotificationRealmProxy realmObjectCopy = newProxyInstance(realm, row);
        // The source object is cached against its copy, so further references to the same source
        // within this operation reuse the new row.
        cache.put(newObject, realmObjectCopy);

        return realmObjectCopy;
    }

    /**
     * Adds one object through native calls and returns its object key. A proxy of the same realm
     * returns its existing key without writing anything. Otherwise the id must not exist yet. A
     * null id skips the search and creates a row with a null key. Null string and date values are
     * not written at all, so those cells keep their defaults.
     */
    public static long insert(Realm realm, ARNotification object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            // Only unfrozen proxies whose realm path equals this realm's path are short-circuited.
            // Frozen proxies and proxies from other realm files are inserted as new rows.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ARNotification.class);
        long nativePtr = table.getNativePtr();
        ARNotificationColumnInfo columnInfo = (ARNotificationColumnInfo) realm.getSchema().getColumnInfo(ARNotification.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(nativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // A found id means a duplicate, and throwDuplicatePrimaryKeyException aborts the insert.
        // This is the only difference in row handling from insertOrUpdate.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the columns are filled, and it is what the bulk insert consults
        // to skip repeated objects.
        cache.put(object, rowIndex);
        String realmGet$action = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$action();
        if (realmGet$action != null) {
            Table.nativeSetString(nativePtr, columnInfo.actionColKey, rowIndex, realmGet$action, false);
        }
        String realmGet$title = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(nativePtr, columnInfo.titleColKey, rowIndex, realmGet$title, false);
        }
        String realmGet$body = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$body();
        if (realmGet$body != null) {
            Table.nativeSetString(nativePtr, columnInfo.bodyColKey, rowIndex, realmGet$body, false);
        }
        String realmGet$pushTitle = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$pushTitle();
        if (realmGet$pushTitle != null) {
            Table.nativeSetString(nativePtr, columnInfo.pushTitleColKey, rowIndex, realmGet$pushTitle, false);
        }
        String realmGet$pushContent = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$pushContent();
        if (realmGet$pushContent != null) {
            Table.nativeSetString(nativePtr, columnInfo.pushContentColKey, rowIndex, realmGet$pushContent, false);
        }
        String realmGet$fullTitle = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$fullTitle();
        if (realmGet$fullTitle != null) {
            Table.nativeSetString(nativePtr, columnInfo.fullTitleColKey, rowIndex, realmGet$fullTitle, false);
        }
        String realmGet$fullContent = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$fullContent();
        if (realmGet$fullContent != null) {
            Table.nativeSetString(nativePtr, columnInfo.fullContentColKey, rowIndex, realmGet$fullContent, false);
        }
        String realmGet$fullImage = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$fullImage();
        if (realmGet$fullImage != null) {
            Table.nativeSetString(nativePtr, columnInfo.fullImageColKey, rowIndex, realmGet$fullImage, false);
        }
        String realmGet$fullButtonText = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$fullButtonText();
        if (realmGet$fullButtonText != null) {
            Table.nativeSetString(nativePtr, columnInfo.fullButtonTextColKey, rowIndex, realmGet$fullButtonText, false);
        }
        String realmGet$fullCTA = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$fullCTA();
        if (realmGet$fullCTA != null) {
            Table.nativeSetString(nativePtr, columnInfo.fullCTAColKey, rowIndex, realmGet$fullCTA, false);
        }
        String realmGet$fullExternalURL = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$fullExternalURL();
        if (realmGet$fullExternalURL != null) {
            Table.nativeSetString(nativePtr, columnInfo.fullExternalURLColKey, rowIndex, realmGet$fullExternalURL, false);
        }
        java.util.Date realmGet$createdAt = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$createdAt();
        if (realmGet$createdAt != null) {
            // The date is stored as a timestamp built from getTime, in milliseconds since the
            // epoch.
            Table.nativeSetTimestamp(nativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt.getTime(), false);
        }
        // isPending is written unconditionally because a primitive boolean always has a value.
        Table.nativeSetBoolean(nativePtr, columnInfo.isPendingColKey, rowIndex, ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$isPending(), false);
        return rowIndex;
    }

    /**
     * Runs the single-object insert logic for each element, with the table, its native pointer and
     * the column keys looked up once before the loop. Objects that are already cached are skipped,
     * and proxies of this realm record their existing key. A duplicate id still throws, so
     * elements processed before it stay written.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ARNotification.class);
        long nativePtr = table.getNativePtr();
        ARNotificationColumnInfo columnInfo = (ARNotificationColumnInfo) realm.getSchema().getColumnInfo(ARNotification.class);
        long pkColumnKey = columnInfo.idColKey;
        ARNotification object = null;
        while (objects.hasNext()) {
            object = (ARNotification) objects.next();
            // Skipping cached objects means the same instance listed twice is inserted once, and
            // it does not trip the duplicate-key check.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy) object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A proxy that is already stored in this realm is recorded with its current
                    // key, so that later occurrences are also skipped.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                // The lookup runs only for a non-null id. A null id always leads to
                // createRowWithPrimaryKey.
                rowIndex = Table.nativeFindFirstString(nativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$action = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$action();
            if (realmGet$action != null) {
                Table.nativeSetString(nativePtr, columnInfo.actionColKey, rowIndex, realmGet$action, false);
            }
            String realmGet$title = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$title();
            if (realmGet$title != null) {
                Table.nativeSetString(nativePtr, columnInfo.titleColKey, rowIndex, realmGet$title, false);
            }
            String realmGet$body = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$body();
            if (realmGet$body != null) {
                Table.nativeSetString(nativePtr, columnInfo.bodyColKey, rowIndex, realmGet$body, false);
            }
            String realmGet$pushTitle = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$pushTitle();
            if (realmGet$pushTitle != null) {
                Table.nativeSetString(nativePtr, columnInfo.pushTitleColKey, rowIndex, realmGet$pushTitle, false);
            }
            String realmGet$pushContent = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$pushContent();
            if (realmGet$pushContent != null) {
                Table.nativeSetString(nativePtr, columnInfo.pushContentColKey, rowIndex, realmGet$pushContent, false);
            }
            String realmGet$fullTitle = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$fullTitle();
            if (realmGet$fullTitle != null) {
                Table.nativeSetString(nativePtr, columnInfo.fullTitleColKey, rowIndex, realmGet$fullTitle, false);
            }
            String realmGet$fullContent = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$fullContent();
            if (realmGet$fullContent != null) {
                Table.nativeSetString(nativePtr, columnInfo.fullContentColKey, rowIndex, realmGet$fullContent, false);
            }
            String realmGet$fullImage = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$fullImage();
            if (realmGet$fullImage != null) {
                Table.nativeSetString(nativePtr, columnInfo.fullImageColKey, rowIndex, realmGet$fullImage, false);
            }
            String realmGet$fullButtonText = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$fullButtonText();
            if (realmGet$fullButtonText != null) {
                Table.nativeSetString(nativePtr, columnInfo.fullButtonTextColKey, rowIndex, realmGet$fullButtonText, false);
            }
            String realmGet$fullCTA = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$fullCTA();
            if (realmGet$fullCTA != null) {
                Table.nativeSetString(nativePtr, columnInfo.fullCTAColKey, rowIndex, realmGet$fullCTA, false);
            }
            String realmGet$fullExternalURL = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$fullExternalURL();
            if (realmGet$fullExternalURL != null) {
                Table.nativeSetString(nativePtr, columnInfo.fullExternalURLColKey, rowIndex, realmGet$fullExternalURL, false);
            }
            java.util.Date realmGet$createdAt = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$createdAt();
            if (realmGet$createdAt != null) {
                Table.nativeSetTimestamp(nativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt.getTime(), false);
            }
            Table.nativeSetBoolean(nativePtr, columnInfo.isPendingColKey, rowIndex, ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$isPending(), false);
        }
    }

    /**
     * Behaves like insert, except that a row with the same id is reused instead of raising a
     * duplicate error, and every column is written. Null strings and dates are written as null, so
     * stale values in a reused row are cleared rather than kept.
     */
    public static long insertOrUpdate(Realm realm, ARNotification object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy) object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(ARNotification.class);
        long nativePtr = table.getNativePtr();
        ARNotificationColumnInfo columnInfo = (ARNotificationColumnInfo) realm.getSchema().getColumnInfo(ARNotification.class);
        long pkColumnKey = columnInfo.idColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$id();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(nativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // Either a new row is created or the matched row is reused. There is no duplicate
        // exception on this path.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        cache.put(object, rowIndex);
        String realmGet$action = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$action();
        if (realmGet$action != null) {
            Table.nativeSetString(nativePtr, columnInfo.actionColKey, rowIndex, realmGet$action, false);
        } else {
            // Writing null here is needed because the row may already exist. Skipping it, as
            // insert does, would leave the old value in place.
            Table.nativeSetNull(nativePtr, columnInfo.actionColKey, rowIndex, false);
        }
        String realmGet$title = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(nativePtr, columnInfo.titleColKey, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.titleColKey, rowIndex, false);
        }
        String realmGet$body = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$body();
        if (realmGet$body != null) {
            Table.nativeSetString(nativePtr, columnInfo.bodyColKey, rowIndex, realmGet$body, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.bodyColKey, rowIndex, false);
        }
        String realmGet$pushTitle = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$pushTitle();
        if (realmGet$pushTitle != null) {
            Table.nativeSetString(nativePtr, columnInfo.pushTitleColKey, rowIndex, realmGet$pushTitle, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.pushTitleColKey, rowIndex, false);
        }
        String realmGet$pushContent = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$pushContent();
        if (realmGet$pushContent != null) {
            Table.nativeSetString(nativePtr, columnInfo.pushContentColKey, rowIndex, realmGet$pushContent, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.pushContentColKey, rowIndex, false);
        }
        String realmGet$fullTitle = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$fullTitle();
        if (realmGet$fullTitle != null) {
            Table.nativeSetString(nativePtr, columnInfo.fullTitleColKey, rowIndex, realmGet$fullTitle, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.fullTitleColKey, rowIndex, false);
        }
        String realmGet$fullContent = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$fullContent();
        if (realmGet$fullContent != null) {
            Table.nativeSetString(nativePtr, columnInfo.fullContentColKey, rowIndex, realmGet$fullContent, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.fullContentColKey, rowIndex, false);
        }
        String realmGet$fullImage = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$fullImage();
        if (realmGet$fullImage != null) {
            Table.nativeSetString(nativePtr, columnInfo.fullImageColKey, rowIndex, realmGet$fullImage, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.fullImageColKey, rowIndex, false);
        }
        String realmGet$fullButtonText = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$fullButtonText();
        if (realmGet$fullButtonText != null) {
            Table.nativeSetString(nativePtr, columnInfo.fullButtonTextColKey, rowIndex, realmGet$fullButtonText, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.fullButtonTextColKey, rowIndex, false);
        }
        String realmGet$fullCTA = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$fullCTA();
        if (realmGet$fullCTA != null) {
            Table.nativeSetString(nativePtr, columnInfo.fullCTAColKey, rowIndex, realmGet$fullCTA, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.fullCTAColKey, rowIndex, false);
        }
        String realmGet$fullExternalURL = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$fullExternalURL();
        if (realmGet$fullExternalURL != null) {
            Table.nativeSetString(nativePtr, columnInfo.fullExternalURLColKey, rowIndex, realmGet$fullExternalURL, false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.fullExternalURLColKey, rowIndex, false);
        }
        java.util.Date realmGet$createdAt = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$createdAt();
        if (realmGet$createdAt != null) {
            Table.nativeSetTimestamp(nativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt.getTime(), false);
        } else {
            Table.nativeSetNull(nativePtr, columnInfo.createdAtColKey, rowIndex, false);
        }
        Table.nativeSetBoolean(nativePtr, columnInfo.isPendingColKey, rowIndex, ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$isPending(), false);
        return rowIndex;
    }

    /**
     * The bulk form of insertOrUpdate. Table lookups are hoisted out of the loop, and for each
     * element it skips cached objects, records proxies of the same realm, and otherwise upserts by
     * id and overwrites all fourteen columns.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(ARNotification.class);
        long nativePtr = table.getNativePtr();
        ARNotificationColumnInfo columnInfo = (ARNotificationColumnInfo) realm.getSchema().getColumnInfo(ARNotification.class);
        long pkColumnKey = columnInfo.idColKey;
        ARNotification object = null;
        while (objects.hasNext()) {
            object = (ARNotification) objects.next();
            // A repeated instance in the iterator is written only once, on its first occurrence.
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
            Object primaryKeyValue = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$id();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(nativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            // Existing ids are updated in place. Only an id that is missing, or null, creates a
            // new row.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$action = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$action();
            if (realmGet$action != null) {
                Table.nativeSetString(nativePtr, columnInfo.actionColKey, rowIndex, realmGet$action, false);
            } else {
                Table.nativeSetNull(nativePtr, columnInfo.actionColKey, rowIndex, false);
            }
            String realmGet$title = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$title();
            if (realmGet$title != null) {
                Table.nativeSetString(nativePtr, columnInfo.titleColKey, rowIndex, realmGet$title, false);
            } else {
                Table.nativeSetNull(nativePtr, columnInfo.titleColKey, rowIndex, false);
            }
            String realmGet$body = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$body();
            if (realmGet$body != null) {
                Table.nativeSetString(nativePtr, columnInfo.bodyColKey, rowIndex, realmGet$body, false);
            } else {
                Table.nativeSetNull(nativePtr, columnInfo.bodyColKey, rowIndex, false);
            }
            String realmGet$pushTitle = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$pushTitle();
            if (realmGet$pushTitle != null) {
                Table.nativeSetString(nativePtr, columnInfo.pushTitleColKey, rowIndex, realmGet$pushTitle, false);
            } else {
                Table.nativeSetNull(nativePtr, columnInfo.pushTitleColKey, rowIndex, false);
            }
            String realmGet$pushContent = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$pushContent();
            if (realmGet$pushContent != null) {
                Table.nativeSetString(nativePtr, columnInfo.pushContentColKey, rowIndex, realmGet$pushContent, false);
            } else {
                Table.nativeSetNull(nativePtr, columnInfo.pushContentColKey, rowIndex, false);
            }
            String realmGet$fullTitle = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$fullTitle();
            if (realmGet$fullTitle != null) {
                Table.nativeSetString(nativePtr, columnInfo.fullTitleColKey, rowIndex, realmGet$fullTitle, false);
            } else {
                Table.nativeSetNull(nativePtr, columnInfo.fullTitleColKey, rowIndex, false);
            }
            String realmGet$fullContent = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$fullContent();
            if (realmGet$fullContent != null) {
                Table.nativeSetString(nativePtr, columnInfo.fullContentColKey, rowIndex, realmGet$fullContent, false);
            } else {
                Table.nativeSetNull(nativePtr, columnInfo.fullContentColKey, rowIndex, false);
            }
            String realmGet$fullImage = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$fullImage();
            if (realmGet$fullImage != null) {
                Table.nativeSetString(nativePtr, columnInfo.fullImageColKey, rowIndex, realmGet$fullImage, false);
            } else {
                Table.nativeSetNull(nativePtr, columnInfo.fullImageColKey, rowIndex, false);
            }
            String realmGet$fullButtonText = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$fullButtonText();
            if (realmGet$fullButtonText != null) {
                Table.nativeSetString(nativePtr, columnInfo.fullButtonTextColKey, rowIndex, realmGet$fullButtonText, false);
            } else {
                Table.nativeSetNull(nativePtr, columnInfo.fullButtonTextColKey, rowIndex, false);
            }
            String realmGet$fullCTA = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$fullCTA();
            if (realmGet$fullCTA != null) {
                Table.nativeSetString(nativePtr, columnInfo.fullCTAColKey, rowIndex, realmGet$fullCTA, false);
            } else {
                Table.nativeSetNull(nativePtr, columnInfo.fullCTAColKey, rowIndex, false);
            }
            String realmGet$fullExternalURL = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$fullExternalURL();
            if (realmGet$fullExternalURL != null) {
                Table.nativeSetString(nativePtr, columnInfo.fullExternalURLColKey, rowIndex, realmGet$fullExternalURL, false);
            } else {
                Table.nativeSetNull(nativePtr, columnInfo.fullExternalURLColKey, rowIndex, false);
            }
            java.util.Date realmGet$createdAt = ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$createdAt();
            if (realmGet$createdAt != null) {
                Table.nativeSetTimestamp(nativePtr, columnInfo.createdAtColKey, rowIndex, realmGet$createdAt.getTime(), false);
            } else {
                Table.nativeSetNull(nativePtr, columnInfo.createdAtColKey, rowIndex, false);
            }
            Table.nativeSetBoolean(nativePtr, columnInfo.isPendingColKey, rowIndex, ((com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) object).realmGet$isPending(), false);
        }
    }

    /**
     * Reads a managed object into an unmanaged ARNotification. It returns null past maxDepth or
     * for a null input. The cache keeps one copy per source object together with the shallowest
     * depth at which it was copied. For example, a source first copied at depth 2 and met again at
     * depth 1 reuses the same instance and refills it, with minDepth lowered to 1.
     */
    public static ARNotification createDetachedCopy(ARNotification realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        ARNotification unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new ARNotification();
            // The copy is cached before its fields are filled, so a reference back to this object
            // during the copy would resolve to this instance rather than recursing without end.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                return (ARNotification)cachedObject.object;
            }
            unmanagedObject = (ARNotification)cachedObject.object;
            // Lowering minDepth records that the object has now been reached at a shallower depth,
            // so a later visit at this depth or deeper returns the cached copy untouched.
            cachedObject.minDepth = currentDepth;
        }
        com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) unmanagedObject;
        com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // Values are copied through the setters of the plain object. Each getter on the managed
        // source checks the validity of its realm first, so this throws if that realm has been
        // closed.
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$action(realmSource.realmGet$action());
        unmanagedCopy.realmSet$title(realmSource.realmGet$title());
        unmanagedCopy.realmSet$body(realmSource.realmGet$body());
        unmanagedCopy.realmSet$pushTitle(realmSource.realmGet$pushTitle());
        unmanagedCopy.realmSet$pushContent(realmSource.realmGet$pushContent());
        unmanagedCopy.realmSet$fullTitle(realmSource.realmGet$fullTitle());
        unmanagedCopy.realmSet$fullContent(realmSource.realmGet$fullContent());
        unmanagedCopy.realmSet$fullImage(realmSource.realmGet$fullImage());
        unmanagedCopy.realmSet$fullButtonText(realmSource.realmGet$fullButtonText());
        unmanagedCopy.realmSet$fullCTA(realmSource.realmGet$fullCTA());
        unmanagedCopy.realmSet$fullExternalURL(realmSource.realmGet$fullExternalURL());
        unmanagedCopy.realmSet$createdAt(realmSource.realmGet$createdAt());
        unmanagedCopy.realmSet$isPending(realmSource.realmGet$isPending());
        return unmanagedObject;
    }

    /**
     * Overwrites the row behind realmObject with every field of newObject. The id is restaged in
     * the builder along with the other columns, updateExistingTopLevelObject applies the values to
     * the row with that key, and the method returns the same managed proxy that it was given.
     */
    static ARNotification update(Realm realm, ARNotificationColumnInfo columnInfo, ARNotification realmObject, ARNotification newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface realmObjectTarget = (com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) realmObject;
        com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_ARNotificationRealmProxyInterface) newObject;
        Table table = realm.getTable(ARNotification.class);
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.idColKey, realmObjectSource.realmGet$id());
        builder.addString(columnInfo.actionColKey, realmObjectSource.realmGet$action());
        builder.addString(columnInfo.titleColKey, realmObjectSource.realmGet$title());
        builder.addString(columnInfo.bodyColKey, realmObjectSource.realmGet$body());
        builder.addString(columnInfo.pushTitleColKey, realmObjectSource.realmGet$pushTitle());
        builder.addString(columnInfo.pushContentColKey, realmObjectSource.realmGet$pushContent());
        builder.addString(columnInfo.fullTitleColKey, realmObjectSource.realmGet$fullTitle());
        builder.addString(columnInfo.fullContentColKey, realmObjectSource.realmGet$fullContent());
        builder.addString(columnInfo.fullImageColKey, realmObjectSource.realmGet$fullImage());
        builder.addString(columnInfo.fullButtonTextColKey, realmObjectSource.realmGet$fullButtonText());
        builder.addString(columnInfo.fullCTAColKey, realmObjectSource.realmGet$fullCTA());
        builder.addString(columnInfo.fullExternalURLColKey, realmObjectSource.realmGet$fullExternalURL());
        builder.addDate(columnInfo.createdAtColKey, realmObjectSource.realmGet$createdAt());
        builder.addBoolean(columnInfo.isPendingColKey, realmObjectSource.realmGet$isPending());
        // The row is addressed by the id that was added to the builder first. This makes the call
        // an in-place update rather than the creation of a new row.
        builder.updateExistingTopLevelObject();
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid object, such as one whose row was deleted or whose realm is closed, prints a
        // fixed marker instead of reading columns that would throw.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        StringBuilder stringBuilder = new StringBuilder("ARNotification = proxy[");
        stringBuilder.append("{id:");
        // id is appended without a null test. StringBuilder.append of a null String writes the
        // text null, which gives the same output as the ternaries used for the other columns.
        stringBuilder.append(realmGet$id());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{action:");
        stringBuilder.append(realmGet$action() != null ? realmGet$action() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{title:");
        stringBuilder.append(realmGet$title() != null ? realmGet$title() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{body:");
        stringBuilder.append(realmGet$body() != null ? realmGet$body() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pushTitle:");
        stringBuilder.append(realmGet$pushTitle() != null ? realmGet$pushTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{pushContent:");
        stringBuilder.append(realmGet$pushContent() != null ? realmGet$pushContent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fullTitle:");
        stringBuilder.append(realmGet$fullTitle() != null ? realmGet$fullTitle() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fullContent:");
        stringBuilder.append(realmGet$fullContent() != null ? realmGet$fullContent() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fullImage:");
        stringBuilder.append(realmGet$fullImage() != null ? realmGet$fullImage() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fullButtonText:");
        stringBuilder.append(realmGet$fullButtonText() != null ? realmGet$fullButtonText() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fullCTA:");
        stringBuilder.append(realmGet$fullCTA() != null ? realmGet$fullCTA() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fullExternalURL:");
        stringBuilder.append(realmGet$fullExternalURL() != null ? realmGet$fullExternalURL() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{createdAt:");
        stringBuilder.append(realmGet$createdAt() != null ? realmGet$createdAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{isPending:");
        // The primitive isPending is appended as true or false.
        stringBuilder.append(realmGet$isPending());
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
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        com_norbenia_pttools_data_models_ARNotificationRealmProxy aRNotification = (com_norbenia_pttools_data_models_ARNotificationRealmProxy)o;

        final BaseRealm realm = proxyState.getRealm$realm();
        final BaseRealm otherRealm = aRNotification.proxyState.getRealm$realm();
        String path = realm.getPath();
        String otherPath = otherRealm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        if (realm.isFrozen() != otherRealm.isFrozen()) return false;
        // The version check separates views of the same row taken at different database versions,
        // and it applies to live and frozen realms alike.
        if (!realm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName = proxyState.getRow$realm().getTable().getName();
        String otherTableName = aRNotification.proxyState.getRow$realm().getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (proxyState.getRow$realm().getObjectKey() != aRNotification.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
