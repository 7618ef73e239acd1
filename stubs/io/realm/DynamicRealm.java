// Stand-in for Realm's io.realm.DynamicRealm: the Realm a migration sees, with classes named by their simple names.
package io.realm;

import java.util.ArrayList;
import java.util.List;

public class DynamicRealm {
    private final Realm realm;
    private final RealmSchema schema;

    DynamicRealm(Realm realm) {
        this.realm = realm;
        this.schema = new RealmSchema(realm.store);
    }

    public RealmSchema getSchema() {
        return schema;
    }

    /**
     * Gives Realm.getVersion, which is the store's read version, not the schema version that
     * Realm's DynamicRealm returns.
     */
    public long getVersion() {
        return realm.getVersion();
    }

    /** Rows of the stored classes that have this simple name. */
    public RealmQuery<DynamicRealmObject> where(String className) {
        return new RealmQuery<>(realm, null, () -> {
            List<Object> rows = new ArrayList<>();
            for (Class<?> type : realm.store.classes()) {
                if (type.getSimpleName().equals(className)) rows.addAll(realm.store.table(type));
            }
            return rows;
        });
    }
}
