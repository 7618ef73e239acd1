// Stand-in for Realm's io.realm.RealmSchema: the classes of a Realm by simple name, as a migration edits them.
package io.realm;

import java.util.LinkedHashMap;
import java.util.Map;

public class RealmSchema {
    private final Map<String, RealmObjectSchema> classes = new LinkedHashMap<>();

    RealmSchema(Store store) {
        // Lists only the classes whose table the store has made so far, while Realm's schema holds
        // every model class of the configuration.
        for (Class<?> type : store.classes()) classes.putIfAbsent(type.getSimpleName(), new RealmObjectSchema(type));
    }

    public RealmObjectSchema get(String className) {
        return classes.get(className);
    }

    public boolean contains(String className) {
        return classes.containsKey(className);
    }

    public RealmObjectSchema create(String className) {
        if (contains(className)) throw new IllegalArgumentException("Class already exists: " + className);
        RealmObjectSchema schema = new RealmObjectSchema(className);
        classes.put(className, schema);
        return schema;
    }

    public void remove(String className) {
        if (classes.remove(className) == null) throw new IllegalArgumentException("Cannot remove non-existing class: " + className);
    }
}
