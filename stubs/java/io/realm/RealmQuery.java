// Stand-in for Realm's io.realm.RealmQuery: filters and sorts the objects of the in-memory store
// (see Realm), matching the model's fields by name through reflection.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Conditions added to a query all have to hold (they are joined with AND). Each find runs the
 * query again over what the store holds at that moment.
 */
public class RealmQuery<E extends RealmObject> {

    /** One condition on one field: equal to a value, or greater than it. */
    private static final class Condition {
        final Field field;
        final Object value;
        final boolean greaterThan;

        Condition(Field field, Object value, boolean greaterThan) {
            this.field = field;
            this.value = value;
            this.greaterThan = greaterThan;
        }

        boolean matches(Object object) {
            Object actual = Realm.readField(field, object);
            if (greaterThan) {
                return actual != null && compare(actual, value) > 0;
            }
            if (actual == null || value == null) {
                return actual == value;
            }
            return compare(actual, value) == 0;
        }
    }

    private final Realm realm;
    private final Class<E> clazz;
    private final List<Condition> conditions = new ArrayList<>();

    private RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public static <E extends RealmObject> RealmQuery<E> createQuery(Realm realm, Class<E> clazz) {
        if (realm == null || clazz == null) {
            throw new IllegalArgumentException("A Realm and a model class must be provided");
        }
        return new RealmQuery<>(realm, clazz);
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.add(new Condition(field(fieldName, String.class, null), value, false));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        conditions.add(new Condition(field(fieldName, Integer.class, int.class), value, false));
        return this;
    }

    public RealmQuery<E> equalTo(String fieldName, Boolean value) {
        conditions.add(new Condition(field(fieldName, Boolean.class, boolean.class), value, false));
        return this;
    }

    public RealmQuery<E> greaterThan(String fieldName, int value) {
        Field field = findField(fieldName);
        Class<?> type = field.getType();
        boolean numeric = Number.class.isAssignableFrom(type)
                || (type.isPrimitive() && type != boolean.class && type != char.class);
        if (!numeric) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not a number");
        }
        conditions.add(new Condition(field, value, true));
        return this;
    }

    /**
     * The matching objects in insertion order.
     */
    public RealmResults<E> findAll() {
        return new RealmResults<>(matches());
    }

    /**
     * The first matching object in insertion order, or null when nothing matches.
     */
    public E findFirst() {
        List<E> found = matches();
        return found.isEmpty() ? null : found.get(0);
    }

    /**
     * The matching objects ordered by the field. Null values count as smaller than any value, so
     * they come first in ASCENDING and last in DESCENDING order; equal values keep insertion
     * order.
     */
    public RealmResults<E> findAllSorted(String fieldName, final Sort sortOrder) {
        final Field field = findField(fieldName);
        List<E> found = matches();
        Collections.sort(found, new Comparator<E>() {
            @Override
            public int compare(E a, E b) {
                int result = RealmQuery.compare(Realm.readField(field, a), Realm.readField(field, b));
                return sortOrder == Sort.DESCENDING ? -result : result;
            }
        });
        return new RealmResults<>(found);
    }

    public long count() {
        return matches().size();
    }

    private List<E> matches() {
        List<E> found = new ArrayList<>();
        for (E object : realm.rows(clazz)) {
            boolean matches = true;
            for (Condition condition : conditions) {
                if (!condition.matches(object)) {
                    matches = false;
                    break;
                }
            }
            if (matches) {
                found.add(object);
            }
        }
        return found;
    }

    private Field field(String fieldName, Class<?> type, Class<?> primitiveType) {
        Field field = findField(fieldName);
        if (field.getType() != type && field.getType() != primitiveType) {
            throw new IllegalArgumentException("Field '" + fieldName + "' is not of type "
                    + type.getSimpleName());
        }
        return field;
    }

    private Field findField(String fieldName) {
        for (Class<?> c = clazz; c != null && c != RealmObject.class; c = c.getSuperclass()) {
            try {
                return c.getDeclaredField(fieldName);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("Field '" + fieldName + "' does not exist in "
                + clazz.getSimpleName());
    }

    /**
     * Orders null before any value, numbers by value whatever their boxed type, and everything
     * else by its natural order.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            if (a instanceof Double || a instanceof Float || b instanceof Double || b instanceof Float) {
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            }
            return Long.compare(((Number) a).longValue(), ((Number) b).longValue());
        }
        return ((Comparable) a).compareTo(b);
    }
}
