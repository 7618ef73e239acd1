/*
 * Binds the WBPBUser model to rows of a Realm table whose primary key is the string column rut.
 * The proxy subclass sends every realmGet$/realmSet$ accessor to the Row held in its ProxyState,
 * using column keys resolved once into WBPBUserColumnInfo. Static helpers build the expected
 * schema, load rows from a JSONObject or a JsonReader stream, copy unmanaged objects in,
 * bulk-insert through native Table calls and copy managed objects back out. A proxy takes its
 * realm, row and column info from the thread-local BaseRealm.objectContext, so each creator sets
 * that context just before construction and clears it afterwards.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.norbenia.pttools.data.models.WBPBUser;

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

/**
 * Managed form of WBPBUser: each instance stands for one stored row, and reading or writing a
 * field goes to that row rather than to the Java fields inherited from WBPBUser. Instances are
 * only constructed after BaseRealm.objectContext has been filled for the current thread, as
 * newProxyInstance, createOrUpdateUsingJsonObject and copyOrUpdate do. Fourteen columns are
 * handled: thirteen nullable strings and the updateAt date, with rut fixed once the object exists.
 * The static members work on any WBPBUser, managed or not, and the instance members only on a
 * proxy bound to a row.
 */
@SuppressWarnings("all")
public class com_norbenia_pttools_data_models_WBPBUserRealmProxy extends WBPBUser
    implements RealmObjectProxy, com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface {

    /**
     * Holds one column key per persisted field, looked up by name in an open schema, so the
     * accessors and insert paths can address a column by key instead of by name. The schema
     * constructor, the copy method and the field list must name the same fourteen columns. Adding
     * a field to WBPBUser means adding its key field, its addColumnDetails call and its line in
     * copy, or copies of this object will miss the new key.
     */
    static final class WBPBUserColumnInfo extends ColumnInfo {
        /**
         * Opaque handles returned by addColumnDetails and passed unchanged to Row and Table calls;
         * they belong to the schema they were resolved against and are not reused across schemas.
         */
        long rutColKey;
        long nombresColKey;
        long apellidosColKey;
        long empresaColKey;
        long turnoColKey;
        long sexoColKey;
        long areaColKey;
        long rut_admmlccColKey;
        long adminmlccColKey;
        long ostColKey;
        long rut_admeccColKey;
        long admineccColKey;
        long enturnoColKey;
        long updateAtColKey;

        WBPBUserColumnInfo(OsSchemaInfo schemaInfo) {
            // Sizes the base ColumnInfo for the fourteen addColumnDetails calls that follow; this
            // count moves together with any column added or removed.
            super(14);
            // Looks up the object schema under the internal name WBPBUser, the same name used by
            // getSimpleClassName, ClassNameHelper and createExpectedObjectSchemaInfo. Each
            // addColumnDetails call then pairs a Java field name with the stored column of the
            // same name and returns that column's key.
            OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("WBPBUser");
            this.rutColKey = addColumnDetails("rut", "rut", objectSchemaInfo);
            this.nombresColKey = addColumnDetails("nombres", "nombres", objectSchemaInfo);
            this.apellidosColKey = addColumnDetails("apellidos", "apellidos", objectSchemaInfo);
            this.empresaColKey = addColumnDetails("empresa", "empresa", objectSchemaInfo);
            this.turnoColKey = addColumnDetails("turno", "turno", objectSchemaInfo);
            this.sexoColKey = addColumnDetails("sexo", "sexo", objectSchemaInfo);
            this.areaColKey = addColumnDetails("area", "area", objectSchemaInfo);
            this.rut_admmlccColKey = addColumnDetails("rut_admmlcc", "rut_admmlcc", objectSchemaInfo);
            this.adminmlccColKey = addColumnDetails("adminmlcc", "adminmlcc", objectSchemaInfo);
            this.ostColKey = addColumnDetails("ost", "ost", objectSchemaInfo);
            this.rut_admeccColKey = addColumnDetails("rut_admecc", "rut_admecc", objectSchemaInfo);
            this.admineccColKey = addColumnDetails("adminecc", "adminecc", objectSchemaInfo);
            this.enturnoColKey = addColumnDetails("enturno", "enturno", objectSchemaInfo);
            this.updateAtColKey = addColumnDetails("updateAt", "updateAt", objectSchemaInfo);
        }

        /**
         * Copy constructor behind copy(boolean). The base class copies its own state first, then
         * copy(src, this) fills the fourteen key fields of this subclass, so the new instance
         * addresses the same columns as src.
         */
        WBPBUserColumnInfo(ColumnInfo src, boolean mutable) {
            super(src, mutable);
            copy(src, this);
        }

        @Override
        protected final ColumnInfo copy(boolean mutable) {
            // Returns a separate ColumnInfo holding the same keys, with mutable passed through to
            // the base class.
            return new WBPBUserColumnInfo(this, mutable);
        }

        @Override
        protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
            // Both casts require WBPBUserColumnInfo arguments; any other ColumnInfo subclass fails
            // here with ClassCastException before a key is copied.
            final WBPBUserColumnInfo src = (WBPBUserColumnInfo) rawSrc;
            final WBPBUserColumnInfo dst = (WBPBUserColumnInfo) rawDst;
            dst.rutColKey = src.rutColKey;
            dst.nombresColKey = src.nombresColKey;
            dst.apellidosColKey = src.apellidosColKey;
            dst.empresaColKey = src.empresaColKey;
            dst.turnoColKey = src.turnoColKey;
            dst.sexoColKey = src.sexoColKey;
            dst.areaColKey = src.areaColKey;
            dst.rut_admmlccColKey = src.rut_admmlccColKey;
            dst.adminmlccColKey = src.adminmlccColKey;
            dst.ostColKey = src.ostColKey;
            dst.rut_admeccColKey = src.rut_admeccColKey;
            dst.admineccColKey = src.admineccColKey;
            dst.enturnoColKey = src.enturnoColKey;
            dst.updateAtColKey = src.updateAtColKey;
        }
    }

    private static final String NO_ALIAS = "";
    /**
     * Built once when the class is loaded and returned unchanged by every call to
     * getExpectedObjectSchemaInfo, so the schema description is not rebuilt per request.
     */
    private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

    /**
     * Keys for this row's table, taken from the object context in realm$injectObjectContext. Every
     * accessor reads its column key from here, so a proxy is only usable after that method has
     * run.
     */
    private WBPBUserColumnInfo columnInfo;
    /**
     * Realm, row and construction flags for this one object. The field is null until
     * realm$injectObjectContext fills it, and the static helpers reach it through
     * realmGet$proxyState.
     */
    private ProxyState<WBPBUser> proxyState;

    /**
     * Needs proxyState to be set already when this body runs, which realm$injectObjectContext does
     * from the thread's context; otherwise this line throws NullPointerException. Marking
     * construction finished switches every setter from the default-value branch to normal writes
     * through the Row.
     */
    com_norbenia_pttools_data_models_WBPBUserRealmProxy() {
        proxyState.setConstructionFinished();
    }

    @Override
    public void realm$injectObjectContext() {
        // A second call returns here, so the first binding of realm, row and column info is kept
        // for the life of the proxy.
        if (this.proxyState != null) {
            return;
        }

        // The context is per thread and holds whatever the creating code stored just before
        // constructing this proxy. If the context had not been set, or not cleared after a
        // previous construction, this proxy would pick up the wrong row or none at all.
        final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
        this.columnInfo = (WBPBUserColumnInfo) context.getColumnInfo();
        this.proxyState = new ProxyState<WBPBUser>(this);
        proxyState.setRealm$realm(context.getRealm());
        proxyState.setRow$realm(context.getRow());
        // Decides whether setter calls made while the constructor still runs are stored.
        // newProxyInstance and the update lookups pass false because their rows already hold data;
        // createObjectInternal in createOrUpdateUsingJsonObject is called with true for new rows.
        proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
        proxyState.setExcludeFields$realm(context.getExcludeFields());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$rut() {
        // Every getter checks the realm before touching the row, so a call after the realm has
        // become unusable fails at this check instead of reading through the row handle.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rutColKey);
    }

    @Override
    public void realmSet$rut(String value) {
        // During construction the call is dropped without writing. The key reaches the row when it
        // is created, through createObjectInternal, OsObjectBuilder or createRowWithPrimaryKey
        // below, so there is nothing to set here.
        if (proxyState.isUnderConstruction()) {
            // default value of the primary key field
            return;
        }

        // After construction the primary key is read-only. The realm is still checked first, then
        // RealmException is always thrown, even when value equals the current rut; changing a key
        // means creating a new object under the new rut.
        proxyState.getRealm$realm().checkIfValid();
        throw new io.realm.exceptions.RealmException("Primary key field 'rut' cannot be changed after object was created.");
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$nombres() {
        // A null cell comes back as Java null; nombres and the other string columns apart from rut
        // are declared with all flags false in createExpectedObjectSchemaInfo.
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.nombresColKey);
    }

    @Override
    public void realmSet$nombres(String value) {
        // A call made while the constructor is still running carries a model default. It is
        // dropped when the context said not to accept defaults; otherwise it is written straight
        // through the Table with a final true that marks the write as a default value.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            // Null and non-null values take separate calls, setNull against setString; each string
            // setter below keeps this same two-branch shape for both the construction path and the
            // normal path.
            if (value == null) {
                row.getTable().setNull(columnInfo.nombresColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.nombresColKey, row.getObjectKey(), value, true);
            return;
        }

        // Normal path: the validity check comes before any write, so a call on an unusable realm
        // throws before the Row is touched. For example, realmSet$nombres(null) leaves the nombres
        // cell null and realmGet$nombres then returns null.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.nombresColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.nombresColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$apellidos() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.apellidosColKey);
    }

    @Override
    public void realmSet$apellidos(String value) {
        // Same construction and null handling as realmSet$nombres, aimed at the apellidos column;
        // during construction with defaults refused, the value is discarded and the row keeps what
        // it had.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.apellidosColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.apellidosColKey, row.getObjectKey(), value, true);
            return;
        }

        // Outside construction, realmSet$apellidos("X") replaces the stored text with X and a
        // later realmGet$apellidos returns X from the row, not from a Java field.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.apellidosColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.apellidosColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$empresa() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.empresaColKey);
    }

    @Override
    public void realmSet$empresa(String value) {
        // Construction-time call for empresa: written as a default only when the context allowed
        // defaults, otherwise ignored.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.empresaColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.empresaColKey, row.getObjectKey(), value, true);
            return;
        }

        // Regular write of empresa after construction; null clears the cell through setNull rather
        // than storing an empty string.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.empresaColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.empresaColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$turno() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.turnoColKey);
    }

    @Override
    public void realmSet$turno(String value) {
        // turno follows the same rules: defaults written with the default flag only when accepted,
        // later writes checked against the realm first.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.turnoColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.turnoColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        // A null argument clears turno; any other string, including an empty one, is stored as
        // given through setString.
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.turnoColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.turnoColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$sexo() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.sexoColKey);
    }

    @Override
    public void realmSet$sexo(String value) {
        // sexo takes the same two branches as the other string setters, with the construction
        // branch returning early in every case so it never reaches the validity check.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.sexoColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.sexoColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.sexoColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.sexoColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$area() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.areaColKey);
    }

    @Override
    public void realmSet$area(String value) {
        // area: during construction with acceptDefaultValue false this returns at once, so model
        // defaults cannot overwrite an existing row bound by newProxyInstance or an update lookup.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.areaColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.areaColKey, row.getObjectKey(), value, true);
            return;
        }

        // Normal write of area, preceded by the realm check like every other setter.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.areaColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.areaColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$rut_admmlcc() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rut_admmlccColKey);
    }

    @Override
    public void realmSet$rut_admmlcc(String value) {
        // rut_admmlcc is an ordinary nullable string column, not a key, so unlike realmSet$rut it
        // can be changed after the object exists.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.rut_admmlccColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.rut_admmlccColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.rut_admmlccColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.rut_admmlccColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$adminmlcc() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.adminmlccColKey);
    }

    @Override
    public void realmSet$adminmlcc(String value) {
        // adminmlcc follows the shared pattern; the Row call is made only after construction, the
        // Table call only during it.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.adminmlccColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.adminmlccColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.adminmlccColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.adminmlccColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$ost() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.ostColKey);
    }

    @Override
    public void realmSet$ost(String value) {
        // ost: the construction branch addresses the row through its table and object key, while
        // the normal branch goes through the Row itself.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.ostColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.ostColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.ostColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.ostColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$rut_admecc() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.rut_admeccColKey);
    }

    @Override
    public void realmSet$rut_admecc(String value) {
        // rut_admecc is a plain nullable string like rut_admmlcc; only rut is protected by the
        // exception in realmSet$rut.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.rut_admeccColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.rut_admeccColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.rut_admeccColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.rut_admeccColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$adminecc() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.admineccColKey);
    }

    @Override
    public void realmSet$adminecc(String value) {
        // adminecc: defaults written during construction only when accepted, then normal writes
        // with null mapped to setNull.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.admineccColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.admineccColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.admineccColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.admineccColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$enturno() {
        proxyState.getRealm$realm().checkIfValid();
        return (java.lang.String) proxyState.getRow$realm().getString(columnInfo.enturnoColKey);
    }

    @Override
    public void realmSet$enturno(String value) {
        // enturno is the last string column; its setter matches the others, so a change to the
        // string-setter pattern has to be made in every one of them.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.enturnoColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setString(columnInfo.enturnoColKey, row.getObjectKey(), value, true);
            return;
        }

        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.enturnoColKey);
            return;
        }
        proxyState.getRow$realm().setString(columnInfo.enturnoColKey, value);
    }

    @Override
    @SuppressWarnings("cast")
    public Date realmGet$updateAt() {
        proxyState.getRealm$realm().checkIfValid();
        // The isNull test comes first so a null cell is returned as Java null; only a non-null
        // cell is read through getDate.
        if (proxyState.getRow$realm().isNull(columnInfo.updateAtColKey)) {
            return null;
        }
        return (java.util.Date) proxyState.getRow$realm().getDate(columnInfo.updateAtColKey);
    }

    @Override
    public void realmSet$updateAt(Date value) {
        // Date counterpart of the string setters: during construction a non-null default goes
        // through setDate with the default flag, and null through setNull.
        if (proxyState.isUnderConstruction()) {
            if (!proxyState.getAcceptDefaultValue$realm()) {
                return;
            }
            final Row row = proxyState.getRow$realm();
            if (value == null) {
                row.getTable().setNull(columnInfo.updateAtColKey, row.getObjectKey(), true);
                return;
            }
            row.getTable().setDate(columnInfo.updateAtColKey, row.getObjectKey(), value, true);
            return;
        }

        // Normal write of updateAt after the realm check; realmSet$updateAt(null) clears the cell
        // so realmGet$updateAt returns null again.
        proxyState.getRealm$realm().checkIfValid();
        if (value == null) {
            proxyState.getRow$realm().setNull(columnInfo.updateAtColKey);
            return;
        }
        proxyState.getRow$realm().setDate(columnInfo.updateAtColKey, value);
    }

    /**
     * Describes the table as the code expects it: the name WBPBUser with fourteen persisted
     * properties, matching the fourteen addPersistedProperty calls below and the fourteen keys in
     * WBPBUserColumnInfo.
     */
    private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
        OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder("", "WBPBUser", false, 14, 0);
        // rut is the only property whose three boolean flags are all true, in line with its role
        // as the primary key that realmSet$rut refuses to change and that every lookup below
        // searches on.
        builder.addPersistedProperty("", "rut", RealmFieldType.STRING, true, true, true);
        // The remaining string properties pass false for all three flags, so, unlike rut, they
        // carry no key role and their setters store null.
        builder.addPersistedProperty("", "nombres", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "apellidos", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "empresa", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "turno", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "sexo", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "area", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "rut_admmlcc", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "adminmlcc", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "ost", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "rut_admecc", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "adminecc", RealmFieldType.STRING, false, false, false);
        builder.addPersistedProperty("", "enturno", RealmFieldType.STRING, false, false, false);
        // updateAt is the only DATE column; the accessors store it as a Date, and the insert paths
        // as its millisecond value from getTime.
        builder.addPersistedProperty("", "updateAt", RealmFieldType.DATE, false, false, false);
        return builder.build();
    }

    /**
     * Returns the single instance built at class load; callers get the same object each time.
     */
    public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
        return expectedObjectSchemaInfo;
    }

    /**
     * Builds a new WBPBUserColumnInfo by resolving all fourteen column keys against the given
     * schema; the keys hold only for that schema.
     */
    public static WBPBUserColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
        return new WBPBUserColumnInfo(schemaInfo);
    }

    /**
     * Both this and ClassNameHelper give the internal table name WBPBUser, which must agree with
     * createExpectedObjectSchemaInfo and the schema lookup in WBPBUserColumnInfo.
     */
    public static String getSimpleClassName() {
        return "WBPBUser";
    }

    public static final class ClassNameHelper {
        public static final String INTERNAL_CLASS_NAME = "WBPBUser";
    }

    /**
     * Creates or updates one row from a JSONObject. With update true, a non-null rut found in the
     * table binds a proxy to that row; otherwise a new object is created, and the JSON must
     * contain a rut key, though its value may be null. Then each field present in the JSON is
     * written through the proxy's setters, so absent keys leave the row untouched. Throws
     * IllegalArgumentException when rut is missing and no existing row was found, and
     * JSONException from the typed getters.
     */
    public static WBPBUser createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        // An empty exclude list means no field is left out when createObjectInternal builds a new
        // object.
        final List<String> excludeFields = Collections.<String> emptyList();
        com_norbenia_pttools_data_models_WBPBUserRealmProxy obj = null;
        if (update) {
            Table table = realm.getTable(WBPBUser.class);
            WBPBUserColumnInfo columnInfo = (WBPBUserColumnInfo) realm.getSchema().getColumnInfo(WBPBUser.class);
            long pkColumnKey = columnInfo.rutColKey;
            long rowIndex = Table.NO_MATCH;
            // A JSON null rut skips the lookup, so rowIndex stays NO_MATCH and the code falls
            // through to creating an object with a null key.
            if (!json.isNull("rut")) {
                rowIndex = table.findFirstString(pkColumnKey, json.getString("rut"));
            }
            if (rowIndex != Table.NO_MATCH) {
                final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
                // The finally block clears the thread's context even if construction throws, so a
                // later proxy built on this thread cannot pick up this row.
                try {
                    // false refuses constructor-time defaults, so binding to an existing row never
                    // overwrites its stored values.
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), realm.getSchema().getColumnInfo(WBPBUser.class), false, Collections.<String> emptyList());
                    obj = new io.realm.com_norbenia_pttools_data_models_WBPBUserRealmProxy();
                } finally {
                    objectContext.clear();
                }
            }
        }
        // Reached when update is false or when no row carries this rut.
        if (obj == null) {
            // rut must be present as a key but may be JSON null; the value goes straight into
            // createObjectInternal, so the row is created with it, which is why realmSet$rut is
            // never called in this method.
            if (json.has("rut")) {
                if (json.isNull("rut")) {
                    // true here lets WBPBUser's own field defaults be written into the new row
                    // while its proxy is constructed.
                    obj = (io.realm.com_norbenia_pttools_data_models_WBPBUserRealmProxy) realm.createObjectInternal(WBPBUser.class, null, true, excludeFields);
                } else {
                    obj = (io.realm.com_norbenia_pttools_data_models_WBPBUserRealmProxy) realm.createObjectInternal(WBPBUser.class, json.getString("rut"), true, excludeFields);
                }
            } else {
                // Only reached when no existing row was bound, so with update true a missing rut
                // still ends here, because the lookup above never ran.
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'rut'.");
            }
        }

        // Each field is written only when its key is present: an absent key leaves the stored
        // value, or a new row's default, alone, while explicit JSON null clears the column. With
        // update true, {"rut":"1","nombres":null} clears nombres on row 1 and keeps every other
        // column as it was.
        if (json.has("nombres")) {
            if (json.isNull("nombres")) {
                ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$nombres(null);
            } else {
                ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$nombres((String) json.getString("nombres"));
            }
        }
        if (json.has("apellidos")) {
            if (json.isNull("apellidos")) {
                ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$apellidos(null);
            } else {
                ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$apellidos((String) json.getString("apellidos"));
            }
        }
        if (json.has("empresa")) {
            if (json.isNull("empresa")) {
                ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$empresa(null);
            } else {
                ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$empresa((String) json.getString("empresa"));
            }
        }
        // Android's JSONObject.getString coerces non-string values, so "turno": 2 is stored as the
        // text 2 rather than rejected; the same holds for every string field in this method.
        if (json.has("turno")) {
            if (json.isNull("turno")) {
                ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$turno(null);
            } else {
                ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$turno((String) json.getString("turno"));
            }
        }
        if (json.has("sexo")) {
            if (json.isNull("sexo")) {
                ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$sexo(null);
            } else {
                ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$sexo((String) json.getString("sexo"));
            }
        }
        if (json.has("area")) {
            if (json.isNull("area")) {
                ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$area(null);
            } else {
                ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$area((String) json.getString("area"));
            }
        }
        if (json.has("rut_admmlcc")) {
            if (json.isNull("rut_admmlcc")) {
                ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$rut_admmlcc(null);
            } else {
                ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$rut_admmlcc((String) json.getString("rut_admmlcc"));
            }
        }
        if (json.has("adminmlcc")) {
            if (json.isNull("adminmlcc")) {
                ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$adminmlcc(null);
            } else {
                ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$adminmlcc((String) json.getString("adminmlcc"));
            }
        }
        if (json.has("ost")) {
            if (json.isNull("ost")) {
                ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$ost(null);
            } else {
                ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$ost((String) json.getString("ost"));
            }
        }
        if (json.has("rut_admecc")) {
            if (json.isNull("rut_admecc")) {
                ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$rut_admecc(null);
            } else {
                ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$rut_admecc((String) json.getString("rut_admecc"));
            }
        }
        if (json.has("adminecc")) {
            if (json.isNull("adminecc")) {
                ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$adminecc(null);
            } else {
                ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$adminecc((String) json.getString("adminecc"));
            }
        }
        if (json.has("enturno")) {
            if (json.isNull("enturno")) {
                ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$enturno(null);
            } else {
                ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$enturno((String) json.getString("enturno"));
            }
        }
        // updateAt accepts three forms: JSON null clears it, a string is parsed by
        // JsonUtils.stringToDate, and anything else is read with getLong as milliseconds since the
        // epoch.
        if (json.has("updateAt")) {
            if (json.isNull("updateAt")) {
                ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$updateAt(null);
            } else {
                // json.get returns the raw value so its type can pick the branch; for "updateAt":
                // 1000 it is not a String, so the field becomes new Date(1000), one second after
                // the epoch.
                Object timestamp = json.get("updateAt");
                if (timestamp instanceof String) {
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$updateAt(JsonUtils.stringToDate((String) timestamp));
                } else {
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$updateAt(new Date(json.getLong("updateAt")));
                }
            }
        }
        // The returned proxy is bound to the created or found row, so it reflects the values just
        // written.
        return obj;
    }

    /**
     * Reads one JSON object from the stream into a plain, unmanaged WBPBUser, then stores it with
     * copyToRealmOrUpdate. Keys may come in any order and unknown keys are skipped. The rut key is
     * required but checked only after the whole object has been read, so a missing key still
     * consumes the object before the exception is thrown. Nothing reaches the database until the
     * final call, and IOException from the reader propagates.
     */
    public static WBPBUser createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        // A plain WBPBUser, not this proxy, so the setter calls below only fill Java fields of an
        // object not yet stored, and realmSet$rut has no read-only rule on it.
        WBPBUser obj = new WBPBUser();
        boolean jsonHasPrimaryKey = false;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("rut")) {
                // peek decides the branch without consuming the value, so nextString is only
                // called on a non-null token.
                if (reader.peek() != JsonToken.NULL) {
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$rut((String) reader.nextString());
                } else {
                    // skipValue consumes the null token; without it the reader would still sit on
                    // the null when nextName runs for the next member and the parse would fail.
                    reader.skipValue();
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$rut(null);
                }
                // Set whether rut was a string or null, so {"rut":null} passes the check at the
                // end and the object is stored with a null key.
                jsonHasPrimaryKey = true;
            } else if (name.equals("nombres")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$nombres((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$nombres(null);
                }
            } else if (name.equals("apellidos")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$apellidos((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$apellidos(null);
                }
            } else if (name.equals("empresa")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$empresa((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$empresa(null);
                }
            } else if (name.equals("turno")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$turno((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$turno(null);
                }
            } else if (name.equals("sexo")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$sexo((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$sexo(null);
                }
            } else if (name.equals("area")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$area((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$area(null);
                }
            } else if (name.equals("rut_admmlcc")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$rut_admmlcc((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$rut_admmlcc(null);
                }
            } else if (name.equals("adminmlcc")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$adminmlcc((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$adminmlcc(null);
                }
            } else if (name.equals("ost")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$ost((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$ost(null);
                }
            } else if (name.equals("rut_admecc")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$rut_admecc((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$rut_admecc(null);
                }
            } else if (name.equals("adminecc")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$adminecc((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$adminecc(null);
                }
            } else if (name.equals("enturno")) {
                if (reader.peek() != JsonToken.NULL) {
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$enturno((String) reader.nextString());
                } else {
                    reader.skipValue();
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$enturno(null);
                }
            } else if (name.equals("updateAt")) {
                // updateAt accepts null, a number of milliseconds or a string; each branch
                // consumes exactly one token.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$updateAt(null);
                } else if (reader.peek() == JsonToken.NUMBER) {
                    // Only values above -1 are applied: 0 gives the epoch, while -5 is read and
                    // then dropped, leaving updateAt at whatever a new WBPBUser holds.
                    long timestamp = reader.nextLong();
                    if (timestamp > -1) {
                        ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$updateAt(new Date(timestamp));
                    }
                } else {
                    ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) obj).realmSet$updateAt((Date) JsonUtils.stringToDate(reader.nextString()));
                }
            } else {
                // Unknown names are skipped together with their whole value, nested objects and
                // arrays included, so extra JSON members do not break the read.
                reader.skipValue();
            }
        }
        // Closing the object before the key check keeps the reader positioned after this object
        // even when the check then throws.
        reader.endObject();
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'rut'.");
        }
        // The single database write of this method. copyToRealmOrUpdate updates the row with the
        // same rut if one exists, otherwise creates it, and returns the managed object.
        return realm.copyToRealmOrUpdate(obj);
    }

    /**
     * Wraps an existing row in a proxy. The context filled here is what realm$injectObjectContext
     * reads during construction; it is cleared right after so it cannot leak into the next proxy
     * made on this thread. Passing false keeps constructor-time setters from touching the row.
     */
    static com_norbenia_pttools_data_models_WBPBUserRealmProxy newProxyInstance(BaseRealm realm, Row row) {
        // Default values are ignored
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        objectContext.set(realm, row, realm.getSchema().getColumnInfo(WBPBUser.class), false, Collections.<String>emptyList());
        io.realm.com_norbenia_pttools_data_models_WBPBUserRealmProxy obj = new io.realm.com_norbenia_pttools_data_models_WBPBUserRealmProxy();
        objectContext.clear();
        return obj;
    }

    /**
     * Returns a managed WBPBUser for object. A live proxy already in this realm comes back
     * unchanged, and one from another thread is rejected. Otherwise, with update true and an
     * existing row under the same rut, that row is overwritten through update; in every other case
     * copy creates a new row. The cache maps each source object to its managed result so repeated
     * sources map to one row.
     */
    public static WBPBUser copyOrUpdate(Realm realm, WBPBUserColumnInfo columnInfo, WBPBUser object, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        // Only live proxies are checked here; frozen ones skip this block and are copied like
        // unmanaged objects.
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm != null) {
                // A live proxy is bound to one thread, so a source from a realm open on another
                // thread throws IllegalArgumentException.
                if (otherRealm.threadId != realm.threadId) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
                // Same thread and same file path: the object already lives in this realm, so it is
                // returned as it is, without a copy or a cache entry.
                if (otherRealm.getPath().equals(realm.getPath())) {
                    return object;
                }
            }
        }
        final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
        // A source already handled in this operation gets its earlier result back instead of a
        // second row.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (WBPBUser) cachedRealmObject;
        }

        WBPBUser realmObject = null;
        // Starts as update and is switched off when no row matches, which sends the object to
        // copy.
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(WBPBUser.class);
            long pkColumnKey = columnInfo.rutColKey;
            // Searches the key column for the source's rut; the found key is used only to bind a
            // proxy to that row.
            long rowIndex = table.findFirstString(pkColumnKey, ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$rut());
            if (rowIndex == Table.NO_MATCH) {
                canUpdate = false;
            } else {
                try {
                    objectContext.set(realm, table.getUncheckedRow(rowIndex), columnInfo, false, Collections.<String> emptyList());
                    realmObject = new io.realm.com_norbenia_pttools_data_models_WBPBUserRealmProxy();
                    // Cached before update runs, so a second sight of the same source within this
                    // operation returns this proxy instead of binding the row again.
                    cache.put(object, (RealmObjectProxy) realmObject);
                } finally {
                    objectContext.clear();
                }
            }
        }

        // With canUpdate true the found row is overwritten through update; otherwise copy creates
        // the row and also adds it to the cache.
        return (canUpdate) ? update(realm, columnInfo, realmObject, object, cache, flags) : copy(realm, columnInfo, object, update, cache, flags);
    }

    /**
     * Creates a new row holding every field of newObject and returns a proxy bound to it. All
     * fourteen values go through one OsObjectBuilder and the row is made in a single
     * createNewObject call, so the primary key is present from the moment the row exists. A source
     * already in the cache returns its earlier proxy with no new row.
     */
    public static WBPBUser copy(Realm realm, WBPBUserColumnInfo columnInfo, WBPBUser newObject, boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (WBPBUser) cachedRealmObject;
        }

        com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface unmanagedSource = (com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) newObject;

        Table table = realm.getTable(WBPBUser.class);
        // The flags from the caller are handed to the builder with the table; the builder collects
        // values keyed by column until createNewObject.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        // rut goes in alongside the other columns; because the builder creates the row with it,
        // realmSet$rut never has to be called on the new proxy.
        builder.addString(columnInfo.rutColKey, unmanagedSource.realmGet$rut());

        builder.addString(columnInfo.nombresColKey, unmanagedSource.realmGet$nombres());
        builder.addString(columnInfo.apellidosColKey, unmanagedSource.realmGet$apellidos());
        builder.addString(columnInfo.empresaColKey, unmanagedSource.realmGet$empresa());
        builder.addString(columnInfo.turnoColKey, unmanagedSource.realmGet$turno());
        builder.addString(columnInfo.sexoColKey, unmanagedSource.realmGet$sexo());
        builder.addString(columnInfo.areaColKey, unmanagedSource.realmGet$area());
        builder.addString(columnInfo.rut_admmlccColKey, unmanagedSource.realmGet$rut_admmlcc());
        builder.addString(columnInfo.adminmlccColKey, unmanagedSource.realmGet$adminmlcc());
        builder.addString(columnInfo.ostColKey, unmanagedSource.realmGet$ost());
        builder.addString(columnInfo.rut_admeccColKey, unmanagedSource.realmGet$rut_admecc());
        builder.addString(columnInfo.admineccColKey, unmanagedSource.realmGet$adminecc());
        builder.addString(columnInfo.enturnoColKey, unmanagedSource.realmGet$enturno());
        // The Date is passed as is, and a null updateAt is handed to the builder like a null
        // string.
        builder.addDate(columnInfo.updateAtColKey, unmanagedSource.realmGet$updateAt());

        // The new row is wrapped by newProxyInstance, which refuses defaults, so the values just
        // written stay in place.
        com_norbenia_pttools_data_models_WBPBUserRealmProxy realmObject = newProxyInstance(realm, builder.createNewObject());
        // Recording the result lets a later copyOrUpdate or copy of the same source in this
        // operation reuse this proxy.
        cache.put(newObject, realmObject);
        return realmObject;
    }

    /**
     * Writes one object as a new row through native Table calls and returns its object key. A live
     * proxy already in this realm returns its own key without writing. A rut already in the table
     * is handed to throwDuplicatePrimaryKeyException instead of being overwritten; insertOrUpdate
     * is the variant that reuses the row. Only non-null fields are written.
     */
    public static long insert(Realm realm, WBPBUser object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            // A proxy in this realm's file already has a row, so its key is returned and nothing
            // is written.
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(WBPBUser.class);
        // The raw table pointer is fetched once and reused by each native set call below.
        long tableNativePtr = table.getNativePtr();
        WBPBUserColumnInfo columnInfo = (WBPBUserColumnInfo) realm.getSchema().getColumnInfo(WBPBUser.class);
        long pkColumnKey = columnInfo.rutColKey;
        long rowIndex = Table.NO_MATCH;
        // rut is held as Object because createRowWithPrimaryKey takes the key in that form; it is
        // cast back to String only for the search.
        Object primaryKeyValue = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$rut();
        // A null rut skips the search, so rowIndex stays NO_MATCH and a row is created with a null
        // key.
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // No match means a fresh row created with the key already set; a match means the key is
        // taken.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        } else {
            // insert treats an existing rut as an error, unlike insertOrUpdate, which writes into
            // the matching row.
            Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
        }
        // The key is cached before the fields are written, so the caller's map records the row
        // even if later objects refer back to this one.
        cache.put(object, rowIndex);
        // Only non-null values are written; the row was just created, so a skipped column keeps
        // its initial value. The trailing false marks each write as a regular value, not a
        // default.
        String realmGet$nombres = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$nombres();
        if (realmGet$nombres != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nombresColKey, rowIndex, realmGet$nombres, false);
        }
        String realmGet$apellidos = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$apellidos();
        if (realmGet$apellidos != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.apellidosColKey, rowIndex, realmGet$apellidos, false);
        }
        String realmGet$empresa = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$empresa();
        if (realmGet$empresa != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.empresaColKey, rowIndex, realmGet$empresa, false);
        }
        String realmGet$turno = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$turno();
        if (realmGet$turno != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.turnoColKey, rowIndex, realmGet$turno, false);
        }
        String realmGet$sexo = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$sexo();
        if (realmGet$sexo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sexoColKey, rowIndex, realmGet$sexo, false);
        }
        String realmGet$area = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$area();
        if (realmGet$area != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.areaColKey, rowIndex, realmGet$area, false);
        }
        String realmGet$rut_admmlcc = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$rut_admmlcc();
        if (realmGet$rut_admmlcc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rut_admmlccColKey, rowIndex, realmGet$rut_admmlcc, false);
        }
        String realmGet$adminmlcc = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$adminmlcc();
        if (realmGet$adminmlcc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.adminmlccColKey, rowIndex, realmGet$adminmlcc, false);
        }
        String realmGet$ost = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$ost();
        if (realmGet$ost != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ostColKey, rowIndex, realmGet$ost, false);
        }
        String realmGet$rut_admecc = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$rut_admecc();
        if (realmGet$rut_admecc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rut_admeccColKey, rowIndex, realmGet$rut_admecc, false);
        }
        String realmGet$adminecc = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$adminecc();
        if (realmGet$adminecc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.admineccColKey, rowIndex, realmGet$adminecc, false);
        }
        String realmGet$enturno = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$enturno();
        if (realmGet$enturno != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.enturnoColKey, rowIndex, realmGet$enturno, false);
        }
        Date realmGet$updateAt = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$updateAt();
        if (realmGet$updateAt != null) {
            // The date is stored from getTime, its milliseconds since the epoch: new Date(1000) is
            // written as 1000.
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updateAtColKey, rowIndex, realmGet$updateAt.getTime(), false);
        }
        // Named rowIndex, the value is the object key that createRowWithPrimaryKey returned, the
        // same kind of key the early return above gives.
        return rowIndex;
    }

    /**
     * Iterator form of insert with the same per-object rules: table, pointer and column info are
     * fetched once before the loop. Objects already in the cache or already managed by this realm
     * are skipped, and a rut already in the table goes to throwDuplicatePrimaryKeyException.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(WBPBUser.class);
        long tableNativePtr = table.getNativePtr();
        WBPBUserColumnInfo columnInfo = (WBPBUserColumnInfo) realm.getSchema().getColumnInfo(WBPBUser.class);
        long pkColumnKey = columnInfo.rutColKey;
        WBPBUser object = null;
        while (objects.hasNext()) {
            object = (WBPBUser) objects.next();
            // An object seen earlier in this call, or in the cache the caller passed in, is
            // skipped, so an iterator that repeats an object writes it once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy)object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // A managed object of this realm is recorded with its existing key so later
                    // lookups in the cache find it, and it is not written again.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$rut();
            // As in the single-object form, a null rut skips the search and a row is created with
            // a null key.
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            } else {
                Table.throwDuplicatePrimaryKeyException(primaryKeyValue);
            }
            // Cached before the field writes, matching the single-object insert.
            cache.put(object, rowIndex);
            // Only non-null fields are written into the fresh row; null fields keep the row's
            // initial value.
            String realmGet$nombres = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$nombres();
            if (realmGet$nombres != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nombresColKey, rowIndex, realmGet$nombres, false);
            }
            String realmGet$apellidos = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$apellidos();
            if (realmGet$apellidos != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.apellidosColKey, rowIndex, realmGet$apellidos, false);
            }
            String realmGet$empresa = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$empresa();
            if (realmGet$empresa != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.empresaColKey, rowIndex, realmGet$empresa, false);
            }
            String realmGet$turno = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$turno();
            if (realmGet$turno != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.turnoColKey, rowIndex, realmGet$turno, false);
            }
            String realmGet$sexo = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$sexo();
            if (realmGet$sexo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sexoColKey, rowIndex, realmGet$sexo, false);
            }
            String realmGet$area = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$area();
            if (realmGet$area != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.areaColKey, rowIndex, realmGet$area, false);
            }
            String realmGet$rut_admmlcc = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$rut_admmlcc();
            if (realmGet$rut_admmlcc != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.rut_admmlccColKey, rowIndex, realmGet$rut_admmlcc, false);
            }
            String realmGet$adminmlcc = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$adminmlcc();
            if (realmGet$adminmlcc != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.adminmlccColKey, rowIndex, realmGet$adminmlcc, false);
            }
            String realmGet$ost = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$ost();
            if (realmGet$ost != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.ostColKey, rowIndex, realmGet$ost, false);
            }
            String realmGet$rut_admecc = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$rut_admecc();
            if (realmGet$rut_admecc != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.rut_admeccColKey, rowIndex, realmGet$rut_admecc, false);
            }
            String realmGet$adminecc = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$adminecc();
            if (realmGet$adminecc != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.admineccColKey, rowIndex, realmGet$adminecc, false);
            }
            String realmGet$enturno = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$enturno();
            if (realmGet$enturno != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.enturnoColKey, rowIndex, realmGet$enturno, false);
            }
            Date realmGet$updateAt = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$updateAt();
            if (realmGet$updateAt != null) {
                // updateAt stored as milliseconds from getTime, as in the single-object insert.
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.updateAtColKey, rowIndex, realmGet$updateAt.getTime(), false);
            }
        }
    }

    /**
     * Like insert, but a rut already in the table selects that row instead of raising an error,
     * and every column is written. A null field writes null explicitly so stale values in a reused
     * row are cleared. Returns the object key of the row written, or that of a live proxy already
     * in this realm.
     */
    public static long insertOrUpdate(Realm realm, WBPBUser object, Map<RealmModel,Long> cache) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
            RealmObjectProxy proxy = (RealmObjectProxy)object;
            if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                return proxy.realmGet$proxyState().getRow$realm().getObjectKey();
            }
        }
        Table table = realm.getTable(WBPBUser.class);
        long tableNativePtr = table.getNativePtr();
        WBPBUserColumnInfo columnInfo = (WBPBUserColumnInfo) realm.getSchema().getColumnInfo(WBPBUser.class);
        long pkColumnKey = columnInfo.rutColKey;
        long rowIndex = Table.NO_MATCH;
        Object primaryKeyValue = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$rut();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
        }
        // A new row is created only when no row carries this rut; otherwise the found row is
        // overwritten in place.
        if (rowIndex == Table.NO_MATCH) {
            rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
        }
        // Cached so the caller can map this object to the row it was written to.
        cache.put(object, rowIndex);
        String realmGet$nombres = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$nombres();
        if (realmGet$nombres != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nombresColKey, rowIndex, realmGet$nombres, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nombresColKey, rowIndex, false);
        }
        String realmGet$apellidos = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$apellidos();
        if (realmGet$apellidos != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.apellidosColKey, rowIndex, realmGet$apellidos, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.apellidosColKey, rowIndex, false);
        }
        String realmGet$empresa = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$empresa();
        if (realmGet$empresa != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.empresaColKey, rowIndex, realmGet$empresa, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.empresaColKey, rowIndex, false);
        }
        String realmGet$turno = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$turno();
        if (realmGet$turno != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.turnoColKey, rowIndex, realmGet$turno, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.turnoColKey, rowIndex, false);
        }
        String realmGet$sexo = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$sexo();
        if (realmGet$sexo != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sexoColKey, rowIndex, realmGet$sexo, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sexoColKey, rowIndex, false);
        }
        String realmGet$area = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$area();
        if (realmGet$area != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.areaColKey, rowIndex, realmGet$area, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.areaColKey, rowIndex, false);
        }
        String realmGet$rut_admmlcc = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$rut_admmlcc();
        if (realmGet$rut_admmlcc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rut_admmlccColKey, rowIndex, realmGet$rut_admmlcc, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rut_admmlccColKey, rowIndex, false);
        }
        String realmGet$adminmlcc = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$adminmlcc();
        if (realmGet$adminmlcc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.adminmlccColKey, rowIndex, realmGet$adminmlcc, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.adminmlccColKey, rowIndex, false);
        }
        String realmGet$ost = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$ost();
        if (realmGet$ost != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.ostColKey, rowIndex, realmGet$ost, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.ostColKey, rowIndex, false);
        }
        String realmGet$rut_admecc = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$rut_admecc();
        if (realmGet$rut_admecc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.rut_admeccColKey, rowIndex, realmGet$rut_admecc, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.rut_admeccColKey, rowIndex, false);
        }
        String realmGet$adminecc = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$adminecc();
        if (realmGet$adminecc != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.admineccColKey, rowIndex, realmGet$adminecc, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.admineccColKey, rowIndex, false);
        }
        String realmGet$enturno = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$enturno();
        if (realmGet$enturno != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.enturnoColKey, rowIndex, realmGet$enturno, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.enturnoColKey, rowIndex, false);
        }
        Date realmGet$updateAt = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$updateAt();
        if (realmGet$updateAt != null) {
            Table.nativeSetTimestamp(tableNativePtr, columnInfo.updateAtColKey, rowIndex, realmGet$updateAt.getTime(), false);
        } else {
            // A null updateAt clears the stored date in a reused row instead of leaving the old
            // timestamp.
            Table.nativeSetNull(tableNativePtr, columnInfo.updateAtColKey, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Iterator form of insertOrUpdate: each object is found by rut or created, then every column
     * is overwritten, with null written for null fields. Cached and already-managed objects are
     * skipped as in the iterator insert.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
        Table table = realm.getTable(WBPBUser.class);
        long tableNativePtr = table.getNativePtr();
        WBPBUserColumnInfo columnInfo = (WBPBUserColumnInfo) realm.getSchema().getColumnInfo(WBPBUser.class);
        long pkColumnKey = columnInfo.rutColKey;
        WBPBUser object = null;
        while (objects.hasNext()) {
            object = (WBPBUser) objects.next();
            // Repeated objects in the iterator, or ones the caller already cached, are written
            // only once.
            if(cache.containsKey(object)) {
                continue;
            }
            if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
                RealmObjectProxy proxy = (RealmObjectProxy)object;
                if (proxy.realmGet$proxyState().getRealm$realm() != null && proxy.realmGet$proxyState().getRealm$realm().getPath().equals(realm.getPath())) {
                    // Managed objects of this realm are only recorded with their existing key, not
                    // rewritten.
                    cache.put(object, proxy.realmGet$proxyState().getRow$realm().getObjectKey());
                    continue;
                }
            }
            long rowIndex = Table.NO_MATCH;
            Object primaryKeyValue = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$rut();
            if (primaryKeyValue != null) {
                rowIndex = Table.nativeFindFirstString(tableNativePtr, pkColumnKey, (String)primaryKeyValue);
            }
            // Existing rows are reused, never reported as duplicates.
            if (rowIndex == Table.NO_MATCH) {
                rowIndex = OsObject.createRowWithPrimaryKey(table, pkColumnKey, primaryKeyValue);
            }
            cache.put(object, rowIndex);
            String realmGet$nombres = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$nombres();
            if (realmGet$nombres != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.nombresColKey, rowIndex, realmGet$nombres, false);
            } else {
                // Null fields are cleared in the row so a reused row matches the source exactly.
                Table.nativeSetNull(tableNativePtr, columnInfo.nombresColKey, rowIndex, false);
            }
            String realmGet$apellidos = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$apellidos();
            if (realmGet$apellidos != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.apellidosColKey, rowIndex, realmGet$apellidos, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.apellidosColKey, rowIndex, false);
            }
            String realmGet$empresa = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$empresa();
            if (realmGet$empresa != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.empresaColKey, rowIndex, realmGet$empresa, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.empresaColKey, rowIndex, false);
            }
            String realmGet$turno = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$turno();
            if (realmGet$turno != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.turnoColKey, rowIndex, realmGet$turno, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.turnoColKey, rowIndex, false);
            }
            String realmGet$sexo = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$sexo();
            if (realmGet$sexo != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.sexoColKey, rowIndex, realmGet$sexo, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.sexoColKey, rowIndex, false);
            }
            String realmGet$area = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$area();
            if (realmGet$area != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.areaColKey, rowIndex, realmGet$area, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.areaColKey, rowIndex, false);
            }
            String realmGet$rut_admmlcc = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$rut_admmlcc();
            if (realmGet$rut_admmlcc != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.rut_admmlccColKey, rowIndex, realmGet$rut_admmlcc, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.rut_admmlccColKey, rowIndex, false);
            }
            String realmGet$adminmlcc = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$adminmlcc();
            if (realmGet$adminmlcc != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.adminmlccColKey, rowIndex, realmGet$adminmlcc, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.adminmlccColKey, rowIndex, false);
            }
            String realmGet$ost = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$ost();
            if (realmGet$ost != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.ostColKey, rowIndex, realmGet$ost, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.ostColKey, rowIndex, false);
            }
            String realmGet$rut_admecc = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$rut_admecc();
            if (realmGet$rut_admecc != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.rut_admeccColKey, rowIndex, realmGet$rut_admecc, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.rut_admeccColKey, rowIndex, false);
            }
            String realmGet$adminecc = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$adminecc();
            if (realmGet$adminecc != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.admineccColKey, rowIndex, realmGet$adminecc, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.admineccColKey, rowIndex, false);
            }
            String realmGet$enturno = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$enturno();
            if (realmGet$enturno != null) {
                Table.nativeSetString(tableNativePtr, columnInfo.enturnoColKey, rowIndex, realmGet$enturno, false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.enturnoColKey, rowIndex, false);
            }
            Date realmGet$updateAt = ((com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) object).realmGet$updateAt();
            if (realmGet$updateAt != null) {
                Table.nativeSetTimestamp(tableNativePtr, columnInfo.updateAtColKey, rowIndex, realmGet$updateAt.getTime(), false);
            } else {
                Table.nativeSetNull(tableNativePtr, columnInfo.updateAtColKey, rowIndex, false);
            }
        }
    }

    /**
     * Builds an unmanaged WBPBUser holding the field values of a managed one. The cache maps each
     * managed object to its copy and the smallest depth it was reached at, so the same object
     * yields one copy. Returns null for a null object or when currentDepth exceeds maxDepth; for
     * example with maxDepth 0 a call at depth 0 copies and one at depth 1 returns null.
     */
    public static WBPBUser createDetachedCopy(WBPBUser realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.CacheData<RealmModel>> cache) {
        // The depth limit is checked first, so an object beyond maxDepth gets null even if it was
        // cached earlier.
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.CacheData<RealmModel> cachedObject = cache.get(realmObject);
        WBPBUser unmanagedObject;
        if (cachedObject == null) {
            unmanagedObject = new WBPBUser();
            // New objects are recorded with the depth at which they were first reached.
            cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
        } else {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.minDepth) {
                // Reached at the same or a greater depth than before: the earlier copy already
                // covers it. Seen first at depth 2, a later visit at depth 3 returns the cached
                // copy unchanged.
                return (WBPBUser)cachedObject.object;
            }
            // Reached at a smaller depth, for example 1 after 2: the cached copy is filled again
            // and its recorded depth lowered to 1.
            unmanagedObject = (WBPBUser)cachedObject.object;
            cachedObject.minDepth = currentDepth;
        }
        com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) unmanagedObject;
        com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) realmObject;
        Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
        // unmanagedCopy is a plain WBPBUser, so its realmSet$rut is the model's own and takes the
        // key without the read-only exception of this proxy's setter.
        unmanagedCopy.realmSet$rut(realmSource.realmGet$rut());
        unmanagedCopy.realmSet$nombres(realmSource.realmGet$nombres());
        unmanagedCopy.realmSet$apellidos(realmSource.realmGet$apellidos());
        unmanagedCopy.realmSet$empresa(realmSource.realmGet$empresa());
        unmanagedCopy.realmSet$turno(realmSource.realmGet$turno());
        unmanagedCopy.realmSet$sexo(realmSource.realmGet$sexo());
        unmanagedCopy.realmSet$area(realmSource.realmGet$area());
        unmanagedCopy.realmSet$rut_admmlcc(realmSource.realmGet$rut_admmlcc());
        unmanagedCopy.realmSet$adminmlcc(realmSource.realmGet$adminmlcc());
        unmanagedCopy.realmSet$ost(realmSource.realmGet$ost());
        unmanagedCopy.realmSet$rut_admecc(realmSource.realmGet$rut_admecc());
        unmanagedCopy.realmSet$adminecc(realmSource.realmGet$adminecc());
        unmanagedCopy.realmSet$enturno(realmSource.realmGet$enturno());
        // updateAt is read through the managed getter, so a null cell becomes a null Date on the
        // copy.
        unmanagedCopy.realmSet$updateAt(realmSource.realmGet$updateAt());

        return unmanagedObject;
    }

    /**
     * Writes all fourteen fields of newObject into the row that realmObject is bound to and
     * returns realmObject. The values are gathered in one OsObjectBuilder, including rut, which
     * copyOrUpdate already matched to this row, and applied in one step. Null fields are passed as
     * null, so they overwrite the stored values.
     */
    static WBPBUser update(Realm realm, WBPBUserColumnInfo columnInfo, WBPBUser realmObject, WBPBUser newObject, Map<RealmModel, RealmObjectProxy> cache, Set<ImportFlag> flags) {
        com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface realmObjectTarget = (com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) realmObject;
        com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_WBPBUserRealmProxyInterface) newObject;
        Table table = realm.getTable(WBPBUser.class);
        // The caller's flags reach the builder here, so they govern how the existing row is
        // updated.
        OsObjectBuilder builder = new OsObjectBuilder(table, flags);
        builder.addString(columnInfo.rutColKey, realmObjectSource.realmGet$rut());
        builder.addString(columnInfo.nombresColKey, realmObjectSource.realmGet$nombres());
        builder.addString(columnInfo.apellidosColKey, realmObjectSource.realmGet$apellidos());
        builder.addString(columnInfo.empresaColKey, realmObjectSource.realmGet$empresa());
        builder.addString(columnInfo.turnoColKey, realmObjectSource.realmGet$turno());
        builder.addString(columnInfo.sexoColKey, realmObjectSource.realmGet$sexo());
        builder.addString(columnInfo.areaColKey, realmObjectSource.realmGet$area());
        builder.addString(columnInfo.rut_admmlccColKey, realmObjectSource.realmGet$rut_admmlcc());
        builder.addString(columnInfo.adminmlccColKey, realmObjectSource.realmGet$adminmlcc());
        builder.addString(columnInfo.ostColKey, realmObjectSource.realmGet$ost());
        builder.addString(columnInfo.rut_admeccColKey, realmObjectSource.realmGet$rut_admecc());
        builder.addString(columnInfo.admineccColKey, realmObjectSource.realmGet$adminecc());
        builder.addString(columnInfo.enturnoColKey, realmObjectSource.realmGet$enturno());
        builder.addDate(columnInfo.updateAtColKey, realmObjectSource.realmGet$updateAt());
        // Applies the collected values to the existing top-level row in one step rather than
        // through the proxy's setters, which would refuse the rut column.
        builder.updateExistingTopLevelObject();
        // The proxy passed in is returned and now reads the new values, since its getters go to
        // the row.
        return realmObject;
    }

    @Override
    @SuppressWarnings("ArrayToString")
    public String toString() {
        // An invalid proxy, such as one whose row was deleted, prints a fixed text instead of
        // reaching its getters.
        if (!RealmObject.isValid(this)) {
            return "Invalid object";
        }
        // The output lists every field in schema order with "null" for missing values, for example
        // WBPBUser = proxy[{rut:7},{nombres:null},...,{updateAt:null}].
        StringBuilder stringBuilder = new StringBuilder("WBPBUser = proxy[");
        stringBuilder.append("{rut:");
        stringBuilder.append(realmGet$rut() != null ? realmGet$rut() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nombres:");
        stringBuilder.append(realmGet$nombres() != null ? realmGet$nombres() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{apellidos:");
        stringBuilder.append(realmGet$apellidos() != null ? realmGet$apellidos() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{empresa:");
        stringBuilder.append(realmGet$empresa() != null ? realmGet$empresa() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{turno:");
        stringBuilder.append(realmGet$turno() != null ? realmGet$turno() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{sexo:");
        stringBuilder.append(realmGet$sexo() != null ? realmGet$sexo() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{area:");
        stringBuilder.append(realmGet$area() != null ? realmGet$area() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rut_admmlcc:");
        stringBuilder.append(realmGet$rut_admmlcc() != null ? realmGet$rut_admmlcc() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{adminmlcc:");
        stringBuilder.append(realmGet$adminmlcc() != null ? realmGet$adminmlcc() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{ost:");
        stringBuilder.append(realmGet$ost() != null ? realmGet$ost() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{rut_admecc:");
        stringBuilder.append(realmGet$rut_admecc() != null ? realmGet$rut_admecc() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{adminecc:");
        stringBuilder.append(realmGet$adminecc() != null ? realmGet$adminecc() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{enturno:");
        stringBuilder.append(realmGet$enturno() != null ? realmGet$enturno() : "null");
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{updateAt:");
        stringBuilder.append(realmGet$updateAt() != null ? realmGet$updateAt() : "null");
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public ProxyState<?> realmGet$proxyState() {
        // Lets the static helpers reach another object's realm and row through the
        // RealmObjectProxy interface.
        return proxyState;
    }

    /**
     * Mixes the realm file path, table name and object key with the usual 17 and 31 steps, so two
     * proxies of the same row hash alike. Version and frozen state are left out, which is
     * compatible with equals, since equal proxies always share these three inputs.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.getRealm$realm().getPath();
        String tableName = proxyState.getRow$realm().getTable().getName();
        long rowIndex = proxyState.getRow$realm().getObjectKey();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit key into an int: key 5 gives 5, and key 4294967296 (one above the
        // 32-bit range) gives 1, since 4294967296 XOR 1 keeps only 1 in its low 32 bits.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal only when they point to the same row of the same table in the same
     * file, seen at the same snapshot version and with the same frozen state. Field values are
     * never compared, so two rows with identical contents are still unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Exact class match: an unmanaged WBPBUser is never equal to a proxy, even with the same
        // rut.
        if (o == null || getClass() != o.getClass()) return false;
        com_norbenia_pttools_data_models_WBPBUserRealmProxy aWBPBUser = (com_norbenia_pttools_data_models_WBPBUserRealmProxy)o;

        BaseRealm otherRealm = aWBPBUser.proxyState.getRealm$realm();
        BaseRealm thisRealm = proxyState.getRealm$realm();
        String path1 = thisRealm.getPath();
        String path2 = otherRealm.getPath();
        if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
        // A frozen proxy and a live proxy of the same row count as different objects.
        if (thisRealm.isFrozen() != otherRealm.isFrozen()) return false;
        // Proxies from realm instances at different versions are unequal even when they share the
        // file, table and row.
        if (!thisRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) {
            return false;
        }

        String tableName1 = proxyState.getRow$realm().getTable().getName();
        String tableName2 = aWBPBUser.proxyState.getRow$realm().getTable().getName();
        if (tableName1 == null ? tableName2 != null : !tableName1.equals(tableName2)) return false;

        // Last check: the same object key within the same table.
        if (proxyState.getRow$realm().getObjectKey() != aWBPBUser.proxyState.getRow$realm().getObjectKey()) return false;

        return true;
    }
}
