// Stand-in for Realm's io.realm.RealmObjectSchema: the fields of one class and their kinds, edited by migrations.
package io.realm;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

public class RealmObjectSchema {
    private final String className;
    private final Map<String, RealmFieldType> fields = new LinkedHashMap<>();

    RealmObjectSchema(String className) {
        this.className = className;
    }

    RealmObjectSchema(Class<?> type) {
        this(type.getSimpleName());
        for (Field field : Store.Model.of(type).fields) {
            fields.put(field.getName(), Store.Model.isList(field)
                    ? (Store.Model.target(field) != null ? RealmFieldType.LIST : RealmFieldType.STRING_LIST)
                    : kind(field.getType()));
        }
    }

    private static RealmFieldType kind(Class<?> type) {
        if (RealmModel.class.isAssignableFrom(type)) return RealmFieldType.OBJECT;
        if (type == String.class) return RealmFieldType.STRING;
        if (type == Boolean.class || type == boolean.class) return RealmFieldType.BOOLEAN;
        if (type == Float.class || type == float.class) return RealmFieldType.FLOAT;
        if (type == Double.class || type == double.class) return RealmFieldType.DOUBLE;
        if (type == Date.class) return RealmFieldType.DATE;
        if (type == byte[].class) return RealmFieldType.BINARY;
        // Other types count as INTEGER here, whereas Realm's addField rejects unsupported types.
        return RealmFieldType.INTEGER;
    }

    public String getClassName() {
        return className;
    }

    public boolean hasField(String fieldName) {
        return fields.containsKey(fieldName);
    }

    private RealmObjectSchema put(String fieldName, RealmFieldType type) {
        if (hasField(fieldName)) throw new IllegalArgumentException("Field already exists in '" + className + "': " + fieldName);
        fields.put(fieldName, type);
        return this;
    }

    public RealmObjectSchema addField(String fieldName, Class<?> fieldType, FieldAttribute... attributes) {
        // Attributes are ignored here, whereas Realm applies the index, primary key or required
        // flag.
        return put(fieldName, kind(fieldType));
    }

    public RealmObjectSchema addRealmObjectField(String fieldName, RealmObjectSchema objectSchema) {
        return put(fieldName, RealmFieldType.OBJECT);
    }

    public RealmObjectSchema addRealmListField(String fieldName, RealmObjectSchema objectSchema) {
        return put(fieldName, RealmFieldType.LIST);
    }

    public RealmObjectSchema addRealmListField(String fieldName, Class<?> primitiveType) {
        // Every element type becomes STRING_LIST here, whereas Realm records each type's own list
        // kind.
        return put(fieldName, RealmFieldType.STRING_LIST);
    }

    public RealmObjectSchema removeField(String fieldName) {
        if (fields.remove(fieldName) == null) throw new IllegalStateException(fieldName + " does not exist.");
        return this;
    }

    public RealmObjectSchema setNullable(String fieldName, boolean nullable) {
        if (!hasField(fieldName)) throw new IllegalArgumentException("Field name doesn't exist on object '" + className + "': " + fieldName);
        // Nullability is left unchanged here, whereas Realm changes it.
        return this;
    }
}
