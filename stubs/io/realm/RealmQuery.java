// Stand-in for Realm's io.realm.RealmQuery: conditions on field paths (through links and lists, where any element
// may match), grouped with or/not/beginGroup; AND binds tighter than OR; then sort and distinct in the order given.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.Supplier;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<?> type;
    private final Supplier<List<?>> source;
    private final Deque<Group> groups = new ArrayDeque<>();
    private final List<Function<List<E>, List<E>>> order = new ArrayList<>();
    private boolean negate;

    /** Ors of ands: `a and b or c` is [[a, b], [c]]. */
    private static final class Group {
        final List<List<Predicate<Object>>> ors = new ArrayList<>();
        final boolean negated;

        Group(boolean negated) {
            this.negated = negated;
            ors.add(new ArrayList<>());
        }

        Predicate<Object> compile() {
            List<List<Predicate<Object>>> terms = new ArrayList<>();
            for (List<Predicate<Object>> and : ors) if (!and.isEmpty()) terms.add(new ArrayList<>(and));
            Predicate<Object> test = row -> {
                if (terms.isEmpty()) return true;
                for (List<Predicate<Object>> and : terms) {
                    if (and.stream().allMatch(p -> p.test(row))) return true;
                }
                return false;
            };
            return negated ? test.negate() : test;
        }
    }

    RealmQuery(Realm realm, Class<?> type, Supplier<List<?>> source) {
        this.realm = realm;
        this.type = type;
        this.source = source;
        groups.push(new Group(false));
    }

    RealmQuery<E> copy() {
        RealmQuery<E> copy = new RealmQuery<>(realm, type, source);
        copy.groups.peek().ors.get(0).add(compile());
        copy.order.addAll(order);
        return copy;
    }

    private Predicate<Object> compile() {
        if (groups.size() != 1) throw new UnsupportedOperationException("Missing right parenthesis, endGroup()");
        return groups.peek().compile();
    }

    List<E> evaluate() {
        Predicate<Object> test = compile();
        List<E> out = new ArrayList<>();
        for (Object row : realm.store.read(() -> new ArrayList<>(source.get()))) {
            @SuppressWarnings("unchecked")
            E element = (E) row;
            if (test.test(row)) out.add(element);
        }
        for (Function<List<E>, List<E>> step : order) out = step.apply(out);
        return out;
    }

    // ---- conditions ----

    private RealmQuery<E> add(String path, Predicate<Object> valueTest) {
        realm.checkIfValid();
        String[] names = path.split("\\.");
        checkPath(names);
        Predicate<Object> rowTest = row -> {
            List<Object> values = new ArrayList<>();
            collect(row, names, 0, values);
            for (Object value : values) if (valueTest.test(value)) return true;
            return false;
        };
        return add(rowTest);
    }

    private RealmQuery<E> add(Predicate<Object> rowTest) {
        if (negate) {
            rowTest = rowTest.negate();
            negate = false;
        }
        List<List<Predicate<Object>>> ors = groups.peek().ors;
        ors.get(ors.size() - 1).add(rowTest);
        return this;
    }

    /** Fails at once on a field the model does not have, as Realm does. */
    private void checkPath(String[] names) {
        Class<?> current = type;
        for (int i = 0; i < names.length && current != null; i++) {
            Field field = Store.Model.of(current).field(names[i]);
            current = Store.Model.target(field);
            if (current == null && i < names.length - 1) {
                throw new IllegalArgumentException("Invalid query: field '" + names[i] + "' in class '"
                        + type.getSimpleName() + "' is not a link.");
            }
        }
    }

    /** The values a path reaches: a null link gives null, a list gives each element. */
    private static void collect(Object object, String[] names, int at, List<Object> out) {
        Object value = Store.Model.get(Store.Model.of(object.getClass()).field(names[at]), object);
        if (at == names.length - 1) {
            if (value instanceof List) out.addAll((List<?>) value);
            else out.add(value);
        } else if (value == null) {
            out.add(null);
        } else if (value instanceof List) {
            for (Object element : ((List<?>) value).toArray()) if (element != null) collect(element, names, at + 1, out);
        } else {
            collect(value, names, at + 1, out);
        }
    }

    private static boolean same(Object a, Object b, Case casing) {
        if (a == null || b == null) return a == b;
        if (a instanceof Number && b instanceof Number) return compare(a, b) == 0;
        if (a instanceof Date && b instanceof Date) return ((Date) a).getTime() == ((Date) b).getTime();
        if (a instanceof String && casing == Case.INSENSITIVE) return ((String) a).equalsIgnoreCase(b.toString());
        return a.equals(b);
    }

    /** Sort order: null first, then numbers by value, dates by time, strings and booleans naturally. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Number && b instanceof Number) {
            boolean whole = !(a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float);
            return whole ? Long.compare(((Number) a).longValue(), ((Number) b).longValue())
                    : Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        }
        return a instanceof Comparable ? ((Comparable) a).compareTo(b) : 0;
    }

    private RealmQuery<E> equal(String field, Object value, Case casing) {
        return add(field, v -> same(v, value, casing));
    }

    private RealmQuery<E> notEqual(String field, Object value, Case casing) {
        return add(field, v -> !same(v, value, casing));
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, String value, Case casing) {
        return equal(fieldName, value, casing);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Double value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Float value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> equalTo(String fieldName, Date value) {
        return equal(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value) {
        return notEqual(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, String value, Case casing) {
        return notEqual(fieldName, value, casing);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Integer value) {
        return notEqual(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> notEqualTo(String fieldName, Long value) {
        return notEqual(fieldName, value, Case.SENSITIVE);
    }

    /**
     * notEqualTo has only String, Integer, Long and Boolean overloads in this stub, while Realm
     * also offers it for other field types such as Double, Float and Date.
     */
    public RealmQuery<E> notEqualTo(String fieldName, Boolean value) {
        return notEqual(fieldName, value, Case.SENSITIVE);
    }

    /** A null or empty array matches nothing. */
    public RealmQuery<E> in(String fieldName, String[] values) {
        return in(fieldName, values, Case.SENSITIVE);
    }

    public RealmQuery<E> in(String fieldName, String[] values, Case casing) {
        List<String> wanted = values == null ? new ArrayList<>() : Arrays.asList(values);
        return add(fieldName, v -> wanted.stream().anyMatch(w -> same(v, w, casing)));
    }

    public RealmQuery<E> isNull(String fieldName) {
        return add(fieldName, v -> v == null);
    }

    public RealmQuery<E> isNotNull(String fieldName) {
        return add(fieldName, v -> v != null);
    }

    public RealmQuery<E> contains(String fieldName, String value) {
        return contains(fieldName, value, Case.SENSITIVE);
    }

    public RealmQuery<E> contains(String fieldName, String value, Case casing) {
        // Insensitive matching here lower-cases with the default locale across all of Unicode,
        // whereas Realm's Case.INSENSITIVE covers only Latin-1 letters.
        return add(fieldName, v -> v instanceof String && (casing == Case.INSENSITIVE
                ? ((String) v).toLowerCase().contains(value.toLowerCase()) : ((String) v).contains(value)));
    }

    // ---- grouping ----

    public RealmQuery<E> beginGroup() {
        groups.push(new Group(negate));
        negate = false;
        return this;
    }

    public RealmQuery<E> endGroup() {
        if (groups.size() < 2) throw new UnsupportedOperationException("Subquery/group has not been started.");
        return add(groups.pop().compile());
    }

    public RealmQuery<E> or() {
        groups.peek().ors.add(new ArrayList<>());
        return this;
    }

    public RealmQuery<E> and() {
        return this;
    }

    public RealmQuery<E> not() {
        negate = true;
        return this;
    }

    // ---- order ----

    public RealmQuery<E> sort(String fieldName) {
        return sort(fieldName, Sort.ASCENDING);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        String[] names = fieldName.split("\\.");
        checkPath(names);
        Comparator<E> byField = Comparator.comparing(row -> first(row, names), RealmQuery::compare);
        Comparator<E> comparator = sortOrder == Sort.DESCENDING ? byField.reversed() : byField;
        order.add(rows -> {
            List<E> sorted = new ArrayList<>(rows);
            sorted.sort(comparator);
            return sorted;
        });
        return this;
    }

    /** Keeps the first row of each distinct combination of the given fields. */
    public RealmQuery<E> distinct(String fieldName, String... remainingFieldNames) {
        List<String[]> paths = new ArrayList<>();
        paths.add(fieldName.split("\\."));
        for (String name : remainingFieldNames) paths.add(name.split("\\."));
        for (String[] path : paths) checkPath(path);
        order.add(rows -> {
            Set<List<Object>> seen = new HashSet<>();
            List<E> kept = new ArrayList<>();
            for (E row : rows) {
                List<Object> key = new ArrayList<>();
                for (String[] path : paths) key.add(Store.state(first(row, path), 0));
                if (seen.add(key)) kept.add(row);
            }
            return kept;
        });
        return this;
    }

    private static Object first(Object row, String[] names) {
        List<Object> values = new ArrayList<>();
        collect(row, names, 0, values);
        return values.isEmpty() ? null : values.get(0);
    }

    // ---- results ----

    public long count() {
        return findAll().size();
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        realm.store.adoptIfWriting();
        return new RealmResults<>(realm, copy());
    }

    public RealmResults<E> findAllAsync() {
        // Runs the query at once on the calling thread and returns results already filled, unlike
        // Realm, whose findAllAsync returns results that are loaded later in the background.
        return findAll();
    }

    public E findFirst() {
        List<E> rows = findAll();
        return rows.isEmpty() ? null : rows.get(0);
    }
}
