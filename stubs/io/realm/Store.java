// Stand-in for Realm's native storage engine (librealm-jni runs only on Android): one in-memory database per
// Realm file, rows keyed by model class, read and written through the models' fields by reflection.
package io.realm;

import android.os.Handler;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmFileException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

final class Store {
    private static final Map<String, Store> STORES = new HashMap<>();
    private static final Object NULL_KEY = new Object();

    final String path;
    private final byte[] key;
    private long schemaVersion;
    int openInstances;
    volatile long version;
    volatile Thread writer;
    Realm writerRealm;
    private final ReentrantLock writeLock = new ReentrantLock();
    private final Map<Class<?>, List<RealmObject>> tables = new ConcurrentHashMap<>();
    private final Map<Class<?>, Map<Object, RealmObject>> primaryKeys = new HashMap<>();
    final List<Watch> watches = new CopyOnWriteArrayList<>();
    private Snapshot undo;

    private Store(RealmConfiguration config) {
        path = config.getPath();
        key = config.getEncryptionKey();
        schemaVersion = config.getSchemaVersion();
    }

    /** Opens (or creates) the database of a configuration, checking its key and schema version as Realm does. */
    static Store open(RealmConfiguration config) {
        synchronized (STORES) {
            Store store = STORES.get(config.getPath());
            if (store != null && !Arrays.equals(store.key, config.getEncryptionKey())) {
                throw new RealmFileException("Realm file decryption failed: " + config.getPath());
            }
            // Only a changed schema version calls for a migration here, whereas Realm also demands
            // one when the model's fields differ from the file's schema at the same version.
            if (store != null && store.schemaVersion != config.getSchemaVersion()) {
                if (store.openInstances > 0 || store.schemaVersion > config.getSchemaVersion()) {
                    throw new IllegalArgumentException("Provided schema version " + config.getSchemaVersion()
                            + " cannot be used with the open file at schema version " + store.schemaVersion);
                }
                if (config.shouldDeleteRealmIfMigrationNeeded()) {
                    store.drop();
                    store = null;
                } else if (config.getMigration() == null) {
                    throw new RealmMigrationNeededException(config.getPath(),
                            "Migration is required due to schema version change " + store.schemaVersion
                                    + " -> " + config.getSchemaVersion());
                } else {
                    store.migrate(config);
                }
            }
            if (store == null) {
                store = new Store(config);
                STORES.put(store.path, store);
            }
            store.openInstances++;
            return store;
        }
    }

    private void migrate(RealmConfiguration config) {
        Realm realm = new Realm(this, config);
        realm.beginTransaction();
        config.getMigration().migrate(new DynamicRealm(realm), schemaVersion, config.getSchemaVersion());
        realm.commitTransaction();
        schemaVersion = config.getSchemaVersion();
    }

    /** A new start of the app's process: the data stays, the instances the last process held are gone. */
    static void processStarted() {
        synchronized (STORES) {
            for (Store store : STORES.values()) store.openInstances = 0;
        }
    }

    static int openCount(RealmConfiguration config) {
        synchronized (STORES) {
            Store store = STORES.get(config.getPath());
            return store == null ? 0 : store.openInstances;
        }
    }

    static boolean delete(RealmConfiguration config) {
        synchronized (STORES) {
            Store store = STORES.get(config.getPath());
            if (store == null) return false;
            if (store.openInstances > 0) {
                throw new IllegalStateException("It's not allowed to delete the file associated with an open Realm. "
                        + "Remaining open instances: " + store.openInstances);
            }
            store.drop();
            return true;
        }
    }

    void release() {
        synchronized (STORES) {
            if (openInstances > 0) openInstances--;
        }
    }

    private void drop() {
        STORES.remove(path);
        for (List<RealmObject> rows : tables.values()) for (RealmObject row : rows) row.realm$deleted = true;
        watches.clear();
    }

    // ---- transactions ----

    void begin() {
        if (writer == Thread.currentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction in " + path);
        }
        writeLock.lock();
        writer = Thread.currentThread();
        undo = new Snapshot();
    }

    void commit() {
        checkWrite();
        adoptAll();
        undo = null;
        version++;
        writer = null;
        writerRealm = null;
        writeLock.unlock();
        for (Watch watch : watches) watch.handler.post(watch);
    }

    void cancel() {
        checkWrite();
        undo.restore();
        undo = null;
        writer = null;
        writerRealm = null;
        writeLock.unlock();
    }

    void checkWrite() {
        if (writer != Thread.currentThread()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    /** The rows and field values at the start of a transaction, put back when it is cancelled. */
    private final class Snapshot {
        final Map<Class<?>, List<RealmObject>> rows = new HashMap<>();
        final Map<Object, Object[]> values = new IdentityHashMap<>();
        final Map<RealmList<?>, Object[]> lists = new IdentityHashMap<>();

        Snapshot() {
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                rows.put(table.getKey(), new ArrayList<>(table.getValue()));
                for (RealmObject row : table.getValue()) {
                    Field[] fields = Model.of(row.getClass()).fields;
                    Object[] saved = new Object[fields.length];
                    for (int i = 0; i < fields.length; i++) {
                        saved[i] = Model.get(fields[i], row);
                        if (saved[i] instanceof RealmList) lists.put((RealmList<?>) saved[i], ((RealmList<?>) saved[i]).data.toArray());
                    }
                    values.put(row, saved);
                }
            }
        }

        @SuppressWarnings("unchecked")
        void restore() {
            for (Map.Entry<Class<?>, List<RealmObject>> table : tables.entrySet()) {
                for (RealmObject row : table.getValue()) row.realm$deleted = true;
                List<RealmObject> before = rows.get(table.getKey());
                table.getValue().clear();
                if (before != null) table.getValue().addAll(before);
            }
            primaryKeys.clear();
            for (Map.Entry<Object, Object[]> entry : values.entrySet()) {
                RealmObject row = (RealmObject) entry.getKey();
                Model model = Model.of(row.getClass());
                for (int i = 0; i < model.fields.length; i++) Model.set(model.fields[i], row, entry.getValue()[i]);
                row.realm$deleted = false;
                if (model.primaryKey != null) index(model.type).put(key(Model.get(model.primaryKey, row)), row);
            }
            for (Map.Entry<RealmList<?>, Object[]> entry : lists.entrySet()) {
                ((RealmList<Object>) entry.getKey()).data.clear();
                ((RealmList<Object>) entry.getKey()).data.addAll(Arrays.asList(entry.getValue()));
            }
        }
    }

    // ---- rows ----

    List<RealmObject> table(Class<?> type) {
        return tables.computeIfAbsent(type, t -> new CopyOnWriteArrayList<>());
    }

    Collection<Class<?>> classes() {
        return tables.keySet();
    }

    private Map<Object, RealmObject> index(Class<?> type) {
        return primaryKeys.computeIfAbsent(type, t -> new HashMap<>());
    }

    private static Object key(Object primaryKey) {
        return primaryKey == null ? NULL_KEY : primaryKey;
    }

    boolean owns(Object value) {
        return value instanceof RealmObject && ((RealmObject) value).realm$store == this && !((RealmObject) value).realm$deleted;
    }

    /**
     * Whether a Realm that last read at [readVersion] may still read the row: as in Realm, another thread's delete
     * shows only to reads after its commit, and the deleting thread sees it at once.
     */
    boolean readable(Object value, long readVersion) {
        if (owns(value)) return true;
        if (!(value instanceof RealmObject) || ((RealmObject) value).realm$store != this) return false;
        RealmObject row = (RealmObject) value;
        return row.realm$deletedBy != Thread.currentThread() && row.realm$deletedIn > readVersion;
    }

    /** Reads the rows between other threads' transactions, never in the middle of one, as Realm's readers do. */
    <T> T read(java.util.function.Supplier<T> rows) {
        // Blocks while another thread holds a write transaction, whereas Realm's readers never
        // wait for a writer and just see the last committed version; the writing thread itself
        // passes, since the lock is reentrant.
        writeLock.lock();
        try {
            return rows.get();
        } finally {
            writeLock.unlock();
        }
    }

    /** A new row with the given primary key, as Realm.createObject makes it. */
    RealmObject create(Class<?> type, boolean withKey, Object primaryKey) {
        checkWrite();
        Model model = Model.of(type);
        if (withKey && model.primaryKey == null) throw new io.realm.exceptions.RealmException("'" + type.getSimpleName() + "' has no primary key defined");
        if (!withKey && model.primaryKey != null) {
            throw new io.realm.exceptions.RealmException("'" + type.getSimpleName()
                    + "' has a primary key, use 'createObject(Class<E>, Object)' instead.");
        }
        RealmObject fresh = model.instantiate();
        if (withKey) Model.set(model.primaryKey, fresh, primaryKey);
        return copyIn(fresh, false, new IdentityHashMap<>());
    }

    /** Deep copy of an unmanaged object into the store; with update, a row with the same primary key takes its values. */
    RealmObject copyIn(RealmObject source, boolean update, Map<Object, Object> done) {
        checkWrite();
        if (owns(source)) return source;
        Object known = done.get(source);
        if (known != null) return (RealmObject) known;
        Model model = Model.of(source.getClass());
        RealmObject target = null;
        if (model.primaryKey != null) {
            Object primaryKey = Model.get(model.primaryKey, source);
            target = index(model.type).get(key(primaryKey));
            if (target != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + primaryKey
                        + " in '" + model.type.getSimpleName() + "'");
            }
            if (target == null) {
                target = model.instantiate();
                index(model.type).put(key(primaryKey), target);
            }
        } else {
            target = model.instantiate();
        }
        if (target.realm$store == null) {
            target.realm$store = this;
            table(model.type).add(target);
        }
        done.put(source, target);
        for (Field field : model.fields) Model.set(field, target, valueIn(Model.get(field, source), field, false, done));
        return target;
    }

    /**
     * A field value as the store keeps it: models stored, lists managed (never null), dates copied. A row keeps its
     * own managed list; a list taken from another row is copied.
     */
    private Object valueIn(Object value, Field field, boolean own, Map<Object, Object> done) {
        if (value instanceof RealmObject) return copyIn((RealmObject) value, true, done);
        if (value instanceof Date) return new Date(((Date) value).getTime());
        if (!Model.isList(field)) return value;
        if (own && value instanceof RealmList && ((RealmList<?>) value).store == this) {
            ((RealmList<?>) value).adopt(done);
            return value;
        }
        RealmList<Object> list = new RealmList<>();
        list.store = this;
        if (value != null) {
            for (Object element : (Collection<?>) value) {
                if (element == null && Model.target(field) != null) {
                    throw new IllegalArgumentException("RealmList does not accept null values: " + field.getName());
                }
                list.data.add(elementIn(element, done));
            }
        }
        return list;
    }

    Object elementIn(Object element, Map<Object, Object> done) {
        if (element instanceof RealmObject) return copyIn((RealmObject) element, true, done);
        if (element instanceof Date) return new Date(((Date) element).getTime());
        // Classes that implement RealmModel without extending RealmObject are refused here, though
        // Realm stores them in lists like any other model.
        if (element instanceof RealmModel) throw new IllegalArgumentException("Unsupported model " + element.getClass());
        return element;
    }

    /** Stores what managed objects came to point at during a transaction, as Realm's field setters would. */
    private void adoptAll() {
        Map<Object, Object> done = new IdentityHashMap<>();
        for (List<RealmObject> rows : tables.values()) {
            for (RealmObject row : rows) {
                if (row.realm$deleted) continue;
                for (Field field : Model.of(row.getClass()).references) {
                    Model.set(field, row, valueIn(Model.get(field, row), field, true, done));
                }
            }
        }
    }

    void adoptIfWriting() {
        if (writer == Thread.currentThread()) adoptAll();
    }

    /** Deletes rows, then drops every link and list entry that pointed at them. */
    void delete(Collection<? extends RealmObject> victims) {
        checkWrite();
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        for (RealmObject victim : victims) if (owns(victim)) gone.add(victim);
        if (gone.isEmpty()) return;
        for (Object victim : gone) {
            RealmObject row = (RealmObject) victim;
            Model model = Model.of(row.getClass());
            if (model.primaryKey != null) index(model.type).remove(key(Model.get(model.primaryKey, row)));
            row.realm$deleted = true;
            row.realm$deletedIn = version + 1;
            row.realm$deletedBy = Thread.currentThread();
        }
        for (List<RealmObject> rows : tables.values()) {
            rows.removeIf(gone::contains);
            for (RealmObject row : rows) {
                for (Field field : Model.of(row.getClass()).references) {
                    Object value = Model.get(field, row);
                    if (value instanceof RealmList) ((RealmList<?>) value).data.removeIf(gone::contains);
                    else if (gone.contains(value)) Model.set(field, row, null);
                }
            }
        }
    }

    void deleteAll() {
        List<RealmObject> all = new ArrayList<>();
        for (List<RealmObject> rows : tables.values()) all.addAll(rows);
        delete(all);
    }

    /** A detached deep copy, links cut below maxDepth. */
    static Object copyOut(Object value, int depth, Map<Object, Object> done) {
        if (value instanceof Date) return new Date(((Date) value).getTime());
        if (value instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object element : ((RealmList<?>) value).data) {
                if (element instanceof RealmObject && depth < 0) return null;
                list.data.add(copyOut(element, depth, done));
            }
            return list;
        }
        if (!(value instanceof RealmObject)) return value;
        if (depth < 0) return null;
        Object known = done.get(value);
        if (known != null) return known;
        Model model = Model.of(value.getClass());
        RealmObject copy = model.instantiate();
        done.put(value, copy);
        for (Field field : model.fields) Model.set(field, copy, copyOut(Model.get(field, value), depth - 1, done));
        return copy;
    }

    /** What a change listener compares: the rows themselves and their values, through links to a few levels. */
    static Object state(Object value, int depth) {
        if (value instanceof Date) return ((Date) value).getTime();
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object element : ((List<?>) value).toArray()) out.add(state(element, depth));
            return out;
        }
        if (!(value instanceof RealmObject)) return value;
        List<Object> out = new ArrayList<>();
        out.add(value);
        out.add(((RealmObject) value).realm$deleted);
        if (depth > 0) for (Field field : Model.of(value.getClass()).fields) out.add(state(Model.get(field, value), depth - 1));
        return out;
    }

    /** A registered change listener; it runs on the registering thread's looper after each commit. */
    final class Watch implements Runnable {
        final Realm owner;
        final Object target;
        final RealmChangeListener<Object> listener;
        final Handler handler;
        private Object last;

        @SuppressWarnings("unchecked")
        Watch(Realm owner, Object target, RealmChangeListener<?> listener) {
            if (android.os.Looper.myLooper() == null) {
                throw new IllegalStateException("Realm change listeners can only be added on a thread with a Looper.");
            }
            this.owner = owner;
            this.target = target;
            this.listener = (RealmChangeListener<Object>) listener;
            this.handler = new Handler(android.os.Looper.myLooper());
            this.last = current();
        }

        private Object current() {
            return target instanceof RealmResults ? state(((RealmResults<?>) target).rows(), 3) : state(target, 3);
        }

        @Override
        public void run() {
            if (!watches.contains(this)) return;
            if (owner != null && owner.isClosed()) {
                watches.remove(this);
                return;
            }
            Object now = current();
            if (now.equals(last)) return;
            last = now;
            if (target instanceof RealmObject && ((RealmObject) target).realm$deleted) watches.remove(this);
            listener.onChange(target);
        }
    }

    /** Reflection facts about one model class: its persisted fields, primary key and links. */
    static final class Model {
        private static final Map<Class<?>, Model> MODELS = new ConcurrentHashMap<>();

        final Class<?> type;
        final Field[] fields;
        final Field[] references;
        final Field primaryKey;
        final Map<String, Field> byName = new LinkedHashMap<>();
        private final Constructor<?> constructor;

        static Model of(Class<?> type) {
            return MODELS.computeIfAbsent(type, Model::new);
        }

        private Model(Class<?> type) {
            // Takes only subclasses of RealmObject, whereas Realm also accepts classes that
            // implement RealmModel and carry the @RealmClass annotation.
            if (!RealmObject.class.isAssignableFrom(type)) {
                throw new IllegalArgumentException(type.getName() + " is not part of the schema for this Realm");
            }
            this.type = type;
            List<Field> all = new ArrayList<>();
            List<Field> refs = new ArrayList<>();
            Field pk = null;
            for (Class<?> c = type; c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int mod = field.getModifiers();
                    if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || field.isSynthetic()
                            || field.isAnnotationPresent(Ignore.class)) continue;
                    field.setAccessible(true);
                    all.add(field);
                    byName.putIfAbsent(field.getName(), field);
                    if (field.isAnnotationPresent(PrimaryKey.class)) pk = field;
                    if (isList(field) || RealmModel.class.isAssignableFrom(field.getType())) refs.add(field);
                }
            }
            fields = all.toArray(new Field[0]);
            references = refs.toArray(new Field[0]);
            primaryKey = pk;
            try {
                constructor = type.getDeclaredConstructor();
                constructor.setAccessible(true);
            } catch (NoSuchMethodException e) {
                throw new IllegalArgumentException(type.getName() + " needs a constructor without arguments", e);
            }
        }

        RealmObject instantiate() {
            try {
                return (RealmObject) constructor.newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create " + type.getName(), e);
            }
        }

        Field field(String name) {
            Field field = byName.get(name);
            if (field == null) {
                throw new IllegalArgumentException("Invalid query: field '" + name + "' not found in class '"
                        + type.getSimpleName() + "'.");
            }
            return field;
        }

        /** The model class a field leads to (a link or a list of models), or null. */
        static Class<?> target(Field field) {
            if (RealmModel.class.isAssignableFrom(field.getType())) return field.getType();
            if (isList(field) && field.getGenericType() instanceof ParameterizedType) {
                Type element = ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0];
                if (element instanceof Class && RealmModel.class.isAssignableFrom((Class<?>) element)) return (Class<?>) element;
            }
            return null;
        }

        static boolean isList(Field field) {
            return List.class.isAssignableFrom(field.getType());
        }

        static Object get(Field field, Object target) {
            try {
                return field.get(target);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }

        static void set(Field field, Object target, Object value) {
            try {
                field.set(target, value);
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
