/*
 * Maps PBRouteCustom objects onto rows of the "PBRouteCustom" Realm table, whose only persisted
 * property is the ui link to a PBRouteCustomUI row. The nested column info class looks up the ui
 * column key from the schema. Accessors read and write the row through proxyState, which
 * realm$injectObjectContext fills from the thread-local object context that newProxyInstance sets
 * just before construction. The static JSON, copy, insert and detach helpers hand the nested ui
 * value to the PBRouteCustomUI proxy's matching method. The copy, insert and detach helpers share
 * a cache keyed by source object, so an object reached twice, even through a cycle, yields one row
 * or copy.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.ColumnInfo;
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

@SuppressWarnings("all")
public class com_norbenia_pttools_data_models_PBRouteCustomRealmProxy extends com.norbenia.pttools.data.models.PBRouteCustom
    implements
    RealmObjectProxy, com_norbenia_pttools_data_models_PBRouteCustomRealmProxyInterface {
  /**
   * Holds the column key for the ui link; super(1) sizes the base class for exactly one column,
   * which must match the one addColumnDetails call below.
   */
  static final class PBRouteCustomColumnInfo extends ColumnInfo {
    long uiColKey;

    PBRouteCustomColumnInfo(OsSchemaInfo schemaInfo) {
      super(1);
      OsObjectSchemaInfo objectSchemaInfo = schemaInfo.getObjectSchemaInfo("PBRouteCustom");
      // Looks up the "ui" property in the PBRouteCustom object schema and keeps its column key for
      // every later row read and write.
      this.uiColKey = addColumnDetails("ui", "ui", objectSchemaInfo);
    }

    /**
     * Copy constructor used by copy(boolean); the base class records mutability, then the key is
     * copied over.
     */
    PBRouteCustomColumnInfo(ColumnInfo src, boolean mutable) {
      super(src, mutable);
      copy(src, this);
    }

    @Override
    protected final ColumnInfo copy(boolean mutable) {
      return new PBRouteCustomColumnInfo(this, mutable);
    }

    @Override
    protected final void copy(ColumnInfo rawSrc, ColumnInfo rawDst) {
      final PBRouteCustomColumnInfo src = (PBRouteCustomColumnInfo) rawSrc;
      final PBRouteCustomColumnInfo dst = (PBRouteCustomColumnInfo) rawDst;
      // ui is the only column, so copying its key copies the whole mapping.
      dst.uiColKey = src.uiColKey;
    }
  }

  private static final String NO_ALIAS = "";

  /**
   * Built once when the class loads; it describes the table as this class expects it, for
   * comparison with or creation of the stored schema.
   */
  private static final OsObjectSchemaInfo expectedObjectSchemaInfo = createExpectedObjectSchemaInfo();

  /**
   * Set only in realm$injectObjectContext; all accessors read the column key from here.
   */
  private PBRouteCustomColumnInfo columnInfo;

  /**
   * Null until realm$injectObjectContext runs; every accessor, hashCode and equals dereference it.
   */
  private ProxyState<com.norbenia.pttools.data.models.PBRouteCustom> proxyState;

  /**
   * The body dereferences proxyState, so it must already have been set by the time this runs; a
   * null proxyState here would throw. Marking construction finished switches realmSet$ui from its
   * default-value mode to its normal mode.
   */
  com_norbenia_pttools_data_models_PBRouteCustomRealmProxy() {
    proxyState.setConstructionFinished();
  }

  /**
   * Returns early on a second call, so the context is read only once per proxy. The realm, row,
   * column info, default-value flag and excluded field names all come from the thread-local
   * context set by the caller.
   */
  public void realm$injectObjectContext() {
    if (this.proxyState != null) {
      return;
    }

    final BaseRealm.RealmObjectContext context = BaseRealm.objectContext.get();
    columnInfo = (PBRouteCustomColumnInfo) context.getColumnInfo();
    proxyState = new ProxyState<com.norbenia.pttools.data.models.PBRouteCustom>(this);
    proxyState.setRealm$realm(context.getRealm());
    proxyState.setRow$realm(context.getRow());
    proxyState.setAcceptDefaultValue$realm(context.getAcceptDefaultValue());
    proxyState.setExcludeFields$realm(context.getExcludeFields());
  }

  @SuppressWarnings("cast")
  public com.norbenia.pttools.data.models.PBRouteCustomUI realmGet$ui() {
    // Throws if the Realm can no longer be used, before any row access.
    proxyState.getRealm$realm().checkIfValid();
    // An empty link column yields null instead of a proxy.
    if (proxyState.getRow$realm().isNullLink(columnInfo.uiColKey)) {
      return null;
    }
    // Wraps the linked object key in a managed PBRouteCustomUI proxy from the same Realm; no
    // fields are excluded.
    return (com.norbenia.pttools.data.models.PBRouteCustomUI) proxyState.getRealm$realm().get(com.norbenia.pttools.data.models.PBRouteCustomUI.class, proxyState.getRow$realm().getLink(columnInfo.uiColKey), false, Collections.<String>emptyList());
  }

  public void realmSet$ui(com.norbenia.pttools.data.models.PBRouteCustomUI value) {
    // Two modes: during construction only accepted default values are written, afterwards any
    // value is written after validation.
    if (proxyState.isUnderConstruction()) {
      // While the object is being constructed, only accepted default values are written.
      if (!proxyState.getAcceptDefaultValue$realm()) {
        return;
      }
      Realm realm = (Realm) proxyState.getRealm$realm();
      // A field excluded by the creator is left for the caller to set after construction, as the
      // JSON import below does for ui.
      if (proxyState.getExcludeFields$realm().contains("ui")) {
        return;
      }
      // An unmanaged value has no row yet, so it is copied into the Realm first to obtain an
      // object key to link to.
      if (value != null && !RealmObject.isManaged(value)) {
        value = realm.copyToRealm(value);
      }
      final Row row = proxyState.getRow$realm();
      if (value == null) {
        row.nullifyLink(columnInfo.uiColKey);
      } else {
        proxyState.checkValidObject(value);
        // Sets the link through the table with the default flag true, because this write happens
        // while the object is still being built.
        row.getTable().setLink(columnInfo.uiColKey, row.getObjectKey(), ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey(), true);
      }
    } else {
      proxyState.getRealm$realm().checkIfValid();
      if (value == null) {
        proxyState.getRow$realm().nullifyLink(columnInfo.uiColKey);
        return;
      }
      // Checks the value is a valid managed object of this Realm before its row key is read
      // through the RealmObjectProxy cast.
      proxyState.checkValidObject(value);
      proxyState.getRow$realm().setLink(columnInfo.uiColKey, ((RealmObjectProxy) value).realmGet$proxyState().getRow$realm().getObjectKey());
    }
  }

  private static OsObjectSchemaInfo createExpectedObjectSchemaInfo() {
    // The counts passed here must agree with the properties added below: one persisted property
    // and no computed ones.
    OsObjectSchemaInfo.Builder builder = new OsObjectSchemaInfo.Builder(NO_ALIAS, "PBRouteCustom", false, 1, 0);
    // Declares ui as a single object link whose target is the PBRouteCustomUI table.
    builder.addPersistedLinkProperty(NO_ALIAS, "ui", RealmFieldType.OBJECT, "PBRouteCustomUI");
    return builder.build();
  }

  public static OsObjectSchemaInfo getExpectedObjectSchemaInfo() {
    return expectedObjectSchemaInfo;
  }

  public static PBRouteCustomColumnInfo createColumnInfo(OsSchemaInfo schemaInfo) {
    return new PBRouteCustomColumnInfo(schemaInfo);
  }

  /**
   * Must return the same table name as the schema built above.
   */
  public static String getSimpleClassName() {
    return "PBRouteCustom";
  }

  public static final class ClassNameHelper {
    public static final String INTERNAL_CLASS_NAME = "PBRouteCustom";
  }

  /**
   * Creates a managed object from a JSONObject; a key missing from the JSON leaves that field at
   * its default, while an explicit JSON null clears it.
   */
  @SuppressWarnings("cast")
  public static com.norbenia.pttools.data.models.PBRouteCustom createOrUpdateUsingJsonObject(
      Realm realm, JSONObject json, boolean update) throws JSONException {
    // When the JSON carries ui, it is excluded so no default is written for it during creation;
    // the JSON value is then set after construction.
    final List<String> excludeFields = new ArrayList<String>(1);
    if (json.has("ui")) {
      excludeFields.add("ui");
    }
    // The true argument lets default values be written for fields not in the exclude list.
    com.norbenia.pttools.data.models.PBRouteCustom obj = realm.createObjectInternal(com.norbenia.pttools.data.models.PBRouteCustom.class, true, excludeFields);

    final com_norbenia_pttools_data_models_PBRouteCustomRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBRouteCustomRealmProxyInterface) obj;
    if (json.has("ui")) {
      if (json.isNull("ui")) {
        objProxy.realmSet$ui(null);
      } else {
        // The nested object is created with the same update flag, then linked.
        com.norbenia.pttools.data.models.PBRouteCustomUI uiObj = com_norbenia_pttools_data_models_PBRouteCustomUIRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("ui"), update);
        objProxy.realmSet$ui(uiObj);
      }
    }
    return obj;
  }

  /**
   * Reads one JSON object into an unmanaged PBRouteCustom, skipping unknown keys, then copies it
   * into the Realm.
   */
  @SuppressWarnings("cast")
  public static com.norbenia.pttools.data.models.PBRouteCustom createUsingJsonStream(Realm realm,
      JsonReader reader) throws IOException {
    final com.norbenia.pttools.data.models.PBRouteCustom obj = new com.norbenia.pttools.data.models.PBRouteCustom();
    final com_norbenia_pttools_data_models_PBRouteCustomRealmProxyInterface objProxy = (com_norbenia_pttools_data_models_PBRouteCustomRealmProxyInterface) obj;
    reader.beginObject();
    while (reader.hasNext()) {
      String name = reader.nextName();
      if (name.equals("ui")) {
        if (reader.peek() == JsonToken.NULL) {
          // The null token must be consumed, or the reader would still be positioned on the value
          // when the loop reads the next name.
          reader.skipValue();
          objProxy.realmSet$ui(null);
        } else {
          // Recurses into the nested object, which consumes its tokens from the same reader.
          com.norbenia.pttools.data.models.PBRouteCustomUI uiObj = com_norbenia_pttools_data_models_PBRouteCustomUIRealmProxy.createUsingJsonStream(realm, reader);
          objProxy.realmSet$ui(uiObj);
        }
      } else {
        reader.skipValue();
      }
    }
    reader.endObject();
    // Returns the managed copy; the unmanaged obj built above is not kept.
    return realm.copyToRealm(obj);
  }

  /**
   * Sets the thread-local context so the constructor's injection reads this realm and row with
   * defaults off, then clears it so a later object built on this thread does not pick up the same
   * row.
   */
  static com_norbenia_pttools_data_models_PBRouteCustomRealmProxy newProxyInstance(BaseRealm realm,
      Row row) {
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    objectContext.set(realm, row, realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBRouteCustom.class), false, Collections.<String> emptyList());
    com_norbenia_pttools_data_models_PBRouteCustomRealmProxy obj = new com_norbenia_pttools_data_models_PBRouteCustomRealmProxy();
    objectContext.clear();
    return obj;
  }

  public static com.norbenia.pttools.data.models.PBRouteCustom copyOrUpdate(Realm realm,
      PBRouteCustomColumnInfo columnInfo, com.norbenia.pttools.data.models.PBRouteCustom object,
      boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    // A live managed object from a Realm on another thread is rejected; one already in a Realm at
    // the same path is returned unchanged, with nothing copied.
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      final RealmObjectProxy cacheProxy = (RealmObjectProxy) object;
      if (cacheProxy.realmGet$proxyState().getRealm$realm() != null) {
        final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
        if (otherRealm.threadId != realm.threadId) {
          throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        if (otherRealm.getPath().equals(realm.getPath())) {
          return object;
        }
      }
    }
    final BaseRealm.RealmObjectContext objectContext = BaseRealm.objectContext.get();
    // An object already copied in this operation is returned as is, so one source object maps to
    // one row.
    RealmObjectProxy cachedRealmObject = cache.get(object);
    if (cachedRealmObject != null) {
      return (com.norbenia.pttools.data.models.PBRouteCustom) cachedRealmObject;
    }

    return copy(realm, columnInfo, object, update, cache, flags);
  }

  /**
   * Creates a new row, caches its proxy, then copies the ui link, reusing or recursively copying
   * its target.
   */
  public static com.norbenia.pttools.data.models.PBRouteCustom copy(Realm realm,
      PBRouteCustomColumnInfo columnInfo, com.norbenia.pttools.data.models.PBRouteCustom newObject,
      boolean update, Map<RealmModel,RealmObjectProxy> cache, Set<ImportFlag> flags) {
    RealmObjectProxy cachedRealmObject = cache.get(newObject);
    if (cachedRealmObject != null) {
      return (com.norbenia.pttools.data.models.PBRouteCustom) cachedRealmObject;
    }

    com_norbenia_pttools_data_models_PBRouteCustomRealmProxyInterface realmObjectSource = (com_norbenia_pttools_data_models_PBRouteCustomRealmProxyInterface) newObject;

    Table table = realm.getTable(com.norbenia.pttools.data.models.PBRouteCustom.class);
    OsObjectBuilder builder = new OsObjectBuilder(table, flags);

    // Create the underlying object and cache it before setting any object/objectlist references
    // This will allow us to break any circular dependencies by using the object cache.
    Row row = builder.createNewObject();
    com_norbenia_pttools_data_models_PBRouteCustomRealmProxy realmObjectCopy = newProxyInstance(realm, row);
    cache.put(newObject, realmObjectCopy);

    // Finally add all fields that reference other Realm Objects
    com.norbenia.pttools.data.models.PBRouteCustomUI uiObj = realmObjectSource.realmGet$ui();
    // A null source link is written explicitly as an empty link on the new row.
    if (uiObj == null) {
      realmObjectCopy.realmSet$ui(null);
    } else {
      // A PBRouteCustomUI already copied in this operation is linked directly instead of being
      // copied again.
      com.norbenia.pttools.data.models.PBRouteCustomUI cacheuiObj = (com.norbenia.pttools.data.models.PBRouteCustomUI) cache.get(uiObj);
      if (cacheuiObj != null) {
        realmObjectCopy.realmSet$ui(cacheuiObj);
      } else {
        realmObjectCopy.realmSet$ui(com_norbenia_pttools_data_models_PBRouteCustomUIRealmProxy.copyOrUpdate(realm, (com_norbenia_pttools_data_models_PBRouteCustomUIRealmProxy.PBRouteCustomUIColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBRouteCustomUI.class), uiObj, update, cache, flags));
      }
    }

    return realmObjectCopy;
  }

  /**
   * Writes the object as a new row and returns its object key; an object already in a Realm at the
   * same path just returns its existing key.
   */
  public static long insert(Realm realm, com.norbenia.pttools.data.models.PBRouteCustom object,
      Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      final RealmObjectProxy cacheProxy = (RealmObjectProxy) object;
      if (cacheProxy.realmGet$proxyState().getRealm$realm() != null) {
        final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
        if (otherRealm.getPath().equals(realm.getPath())) {
          return cacheProxy.realmGet$proxyState().getRow$realm().getObjectKey();
        }
      }
    }
    Table table = realm.getTable(com.norbenia.pttools.data.models.PBRouteCustom.class);
    long tableNativePtr = table.getNativePtr();
    PBRouteCustomColumnInfo columnInfo = (PBRouteCustomColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBRouteCustom.class);
    // The new key is cached before the link is written, so a cycle leading back to this object
    // finds its key instead of recursing.
    long objKey = OsObject.createRow(table);
    cache.put(object, objKey);
    com_norbenia_pttools_data_models_PBRouteCustomRealmProxyInterface objectRealmProxy = (com_norbenia_pttools_data_models_PBRouteCustomRealmProxyInterface) object;

    com.norbenia.pttools.data.models.PBRouteCustomUI uiObj = objectRealmProxy.realmGet$ui();
    // A null ui writes nothing, which leaves the new row's link at its initial value.
    if (uiObj != null) {
      Long cacheuiObj = cache.get(uiObj);
      if (cacheuiObj == null) {
        cacheuiObj = com_norbenia_pttools_data_models_PBRouteCustomUIRealmProxy.insert(realm, uiObj, cache);
      }
      // The final false marks this as a normal write rather than a default value.
      Table.nativeSetLink(tableNativePtr, columnInfo.uiColKey, objKey, cacheuiObj, false);
    }
    return objKey;
  }

  /**
   * Batch form of insert: an object already in the cache, including a duplicate later in the
   * iterator, is skipped, so each distinct object yields at most one row.
   */
  public static void insert(Realm realm, Iterator<? extends RealmModel> objects,
      Map<RealmModel,Long> cache) {
    Table table = realm.getTable(com.norbenia.pttools.data.models.PBRouteCustom.class);
    long tableNativePtr = table.getNativePtr();
    PBRouteCustomColumnInfo columnInfo = (PBRouteCustomColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBRouteCustom.class);
    com.norbenia.pttools.data.models.PBRouteCustom object = null;
    while (objects.hasNext()) {
      object = (com.norbenia.pttools.data.models.PBRouteCustom) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
          final RealmObjectProxy cacheProxy = (RealmObjectProxy) object;
          if (cacheProxy.realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.getPath().equals(realm.getPath())) {
              // Records the existing key so links from other objects in the batch can point to it
              // without a new row.
              cache.put(object, cacheProxy.realmGet$proxyState().getRow$realm().getObjectKey());
              continue;
            }
          }
        }
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        com_norbenia_pttools_data_models_PBRouteCustomRealmProxyInterface objectRealmProxy = (com_norbenia_pttools_data_models_PBRouteCustomRealmProxyInterface) object;

        com.norbenia.pttools.data.models.PBRouteCustomUI uiObj = objectRealmProxy.realmGet$ui();
        if (uiObj != null) {
          Long cacheuiObj = cache.get(uiObj);
          if (cacheuiObj == null) {
            cacheuiObj = com_norbenia_pttools_data_models_PBRouteCustomUIRealmProxy.insert(realm, uiObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.uiColKey, objKey, cacheuiObj, false);
        }
      }
    }
  }

  /**
   * Same steps as insert, except the linked object goes through insertOrUpdate and a null ui
   * explicitly clears the link.
   */
  public static long insertOrUpdate(Realm realm, com.norbenia.pttools.data.models.PBRouteCustom object,
      Map<RealmModel,Long> cache) {
    if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
      final RealmObjectProxy cacheProxy = (RealmObjectProxy) object;
      if (cacheProxy.realmGet$proxyState().getRealm$realm() != null) {
        final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
        if (otherRealm.getPath().equals(realm.getPath())) {
          return cacheProxy.realmGet$proxyState().getRow$realm().getObjectKey();
        }
      }
    }
    Table table = realm.getTable(com.norbenia.pttools.data.models.PBRouteCustom.class);
    long tableNativePtr = table.getNativePtr();
    PBRouteCustomColumnInfo columnInfo = (PBRouteCustomColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBRouteCustom.class);
    long objKey = OsObject.createRow(table);
    cache.put(object, objKey);
    com_norbenia_pttools_data_models_PBRouteCustomRealmProxyInterface objectRealmProxy = (com_norbenia_pttools_data_models_PBRouteCustomRealmProxyInterface) object;

    com.norbenia.pttools.data.models.PBRouteCustomUI uiObj = objectRealmProxy.realmGet$ui();
    if (uiObj != null) {
      Long cacheuiObj = cache.get(uiObj);
      if (cacheuiObj == null) {
        cacheuiObj = com_norbenia_pttools_data_models_PBRouteCustomUIRealmProxy.insertOrUpdate(realm, uiObj, cache);
      }
      Table.nativeSetLink(tableNativePtr, columnInfo.uiColKey, objKey, cacheuiObj, false);
    } else {
      // Clears the link explicitly when ui is null.
      Table.nativeNullifyLink(tableNativePtr, columnInfo.uiColKey, objKey);
    }
    return objKey;
  }

  /**
   * Batch form of insertOrUpdate, with the same skipping of cached objects and same-Realm objects
   * as the batch insert.
   */
  public static void insertOrUpdate(Realm realm,
      Iterator<? extends RealmModel> objects, Map<RealmModel,Long> cache) {
    Table table = realm.getTable(com.norbenia.pttools.data.models.PBRouteCustom.class);
    long tableNativePtr = table.getNativePtr();
    PBRouteCustomColumnInfo columnInfo = (PBRouteCustomColumnInfo) realm.getSchema().getColumnInfo(com.norbenia.pttools.data.models.PBRouteCustom.class);
    com.norbenia.pttools.data.models.PBRouteCustom object = null;
    while (objects.hasNext()) {
      object = (com.norbenia.pttools.data.models.PBRouteCustom) objects.next();
      if(!cache.containsKey(object)) {
        if (object instanceof RealmObjectProxy && !RealmObject.isFrozen(object)) {
          final RealmObjectProxy cacheProxy = (RealmObjectProxy) object;
          if (cacheProxy.realmGet$proxyState().getRealm$realm() != null) {
            final BaseRealm otherRealm = ((RealmObjectProxy)object).realmGet$proxyState().getRealm$realm();
            if (otherRealm.getPath().equals(realm.getPath())) {
              cache.put(object, cacheProxy.realmGet$proxyState().getRow$realm().getObjectKey());
              continue;
            }
          }
        }
        long objKey = OsObject.createRow(table);
        cache.put(object, objKey);
        com_norbenia_pttools_data_models_PBRouteCustomRealmProxyInterface objectRealmProxy = (com_norbenia_pttools_data_models_PBRouteCustomRealmProxyInterface) object;

        com.norbenia.pttools.data.models.PBRouteCustomUI uiObj = objectRealmProxy.realmGet$ui();
        if (uiObj != null) {
          Long cacheuiObj = cache.get(uiObj);
          if (cacheuiObj == null) {
            cacheuiObj = com_norbenia_pttools_data_models_PBRouteCustomUIRealmProxy.insertOrUpdate(realm, uiObj, cache);
          }
          Table.nativeSetLink(tableNativePtr, columnInfo.uiColKey, objKey, cacheuiObj, false);
        } else {
          Table.nativeNullifyLink(tableNativePtr, columnInfo.uiColKey, objKey);
        }
      }
    }
  }

  /**
   * Builds an unmanaged copy down to maxDepth link levels. With maxDepth 0, the root is copied at
   * depth 0 while ui is requested at depth 1, which exceeds 0 and yields null, so the copy's ui is
   * null.
   */
  public static com.norbenia.pttools.data.models.PBRouteCustom createDetachedCopy(
      com.norbenia.pttools.data.models.PBRouteCustom realmObject, int currentDepth, int maxDepth,
      Map<RealmModel, CacheData<RealmModel>> cache) {
    if (currentDepth > maxDepth || realmObject == null) {
      return null;
    }
    CacheData<RealmModel> cachedObject = cache.get(realmObject);
    com.norbenia.pttools.data.models.PBRouteCustom unmanagedObject;
    if (cachedObject == null) {
      unmanagedObject = new com.norbenia.pttools.data.models.PBRouteCustom();
      // The cache entry records the depth at which this object was first reached.
      cache.put(realmObject, new RealmObjectProxy.CacheData<RealmModel>(currentDepth, unmanagedObject));
    } else {
      // Reuse cached object or recreate it because it was encountered at a lower depth.
      if (currentDepth >= cachedObject.minDepth) {
        // Reached again at the same or a greater depth, the earlier copy already holds at least as
        // much of the graph.
        return (com.norbenia.pttools.data.models.PBRouteCustom) cachedObject.object;
      }
      unmanagedObject = (com.norbenia.pttools.data.models.PBRouteCustom) cachedObject.object;
      // Reached now at a shallower depth, for example 1 after first at 2, so the same copy is
      // refilled with one more level of links remaining.
      cachedObject.minDepth = currentDepth;
    }
    com_norbenia_pttools_data_models_PBRouteCustomRealmProxyInterface unmanagedCopy = (com_norbenia_pttools_data_models_PBRouteCustomRealmProxyInterface) unmanagedObject;
    com_norbenia_pttools_data_models_PBRouteCustomRealmProxyInterface realmSource = (com_norbenia_pttools_data_models_PBRouteCustomRealmProxyInterface) realmObject;
    Realm objectRealm = (Realm) ((RealmObjectProxy) realmObject).realmGet$proxyState().getRealm$realm();
    com.norbenia.pttools.data.models.PBRouteCustomUI managedUi = realmSource.realmGet$ui();

    // Deep copy of ui
    unmanagedCopy.realmSet$ui(com_norbenia_pttools_data_models_PBRouteCustomUIRealmProxy.createDetachedCopy(managedUi, currentDepth + 1, maxDepth, cache));

    return unmanagedObject;
  }

  /**
   * Prints only whether ui is set, not the linked object's contents.
   */
  @Override
  public String toString() {
    if (!RealmObject.isValid(this)) {
      return "Invalid object";
    }
    StringBuilder stringBuilder = new StringBuilder("PBRouteCustom = proxy[");
    stringBuilder.append("{");
    stringBuilder.append("ui:");
    stringBuilder.append(realmGet$ui() != null ? "PBRouteCustomUI" : "null");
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
    // The hash combines realm path, table name and object key, the same identity that equals
    // compares.
    String realmName = proxyState.getRealm$realm().getPath();
    String tableName = proxyState.getRow$realm().getTable().getName();
    long rowIndex = proxyState.getRow$realm().getObjectKey();

    int result = 17;
    result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
    result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
    // Folds the 64-bit key into an int by xoring its high and low halves; key 5 gives 5 ^ 0 = 5.
    result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
    return result;
  }

  /**
   * Two proxies are equal only when they share class, realm path, frozen state, Realm version,
   * table name and object key; the same row read at two different versions is unequal.
   */
  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;

    com_norbenia_pttools_data_models_PBRouteCustomRealmProxy aPBRouteCustom = (com_norbenia_pttools_data_models_PBRouteCustomRealmProxy)o;

    BaseRealm otherRealm = ((com_norbenia_pttools_data_models_PBRouteCustomRealmProxy)o).proxyState.getRealm$realm();
    BaseRealm myRealm = proxyState.getRealm$realm();
    String path1 = myRealm.getPath();
    String path2 = otherRealm.getPath();
    if (path1 == null ? path2 != null : !path1.equals(path2)) return false;
    if (myRealm.isFrozen() != otherRealm.isFrozen()) return false;
    if (!myRealm.sharedRealm.getVersionID().equals(otherRealm.sharedRealm.getVersionID())) return false;

    String tableName = proxyState.getRow$realm().getTable().getName();
    String otherTableName = aPBRouteCustom.proxyState.getRow$realm().getTable().getName();
    if (tableName == null ? otherTableName != null : !tableName.equals(otherTableName)) return false;

    if (proxyState.getRow$realm().getObjectKey() != aPBRouteCustom.proxyState.getRow$realm().getObjectKey()) return false;

    return true;
  }
}
