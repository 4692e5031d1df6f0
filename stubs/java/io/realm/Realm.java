// Stand-in for Realm's io.realm.Realm: an in-memory object store instead of Realm's native
// database file. There is one store per configuration (per app files directory), shared by every
// Realm instance in the process; write transactions are serialized by a lock on the store.
package io.realm;

import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A store keeps one table per model class, mapping primary key values to the stored objects in
 * insertion order. Queries hand out the stored objects themselves, so changes made to them are
 * changes to the store. As with Realm, each thread gets its own instance per configuration.
 */
public class Realm {

    /** The tables of one configuration and the instance that holds its write lock, if any. */
    private static final class Store {
        Map<Class<?>, LinkedHashMap<Object, RealmObject>> tables = new HashMap<>();
        Realm writer;

        LinkedHashMap<Object, RealmObject> table(Class<?> modelClass) {
            LinkedHashMap<Object, RealmObject> table = tables.get(modelClass);
            if (table == null) {
                table = new LinkedHashMap<>();
                tables.put(modelClass, table);
            }
            return table;
        }
    }

    private static RealmConfiguration defaultConfiguration;
    private static final Map<String, Store> stores = new HashMap<>();
    private static final ThreadLocal<Map<String, Realm>> threadInstances =
            new ThreadLocal<Map<String, Realm>>() {
                @Override
                protected Map<String, Realm> initialValue() {
                    return new HashMap<>();
                }
            };

    private final Store store;
    // The tables as they were at beginTransaction; null outside a transaction.
    private Map<Class<?>, LinkedHashMap<Object, RealmObject>> snapshot;

    private Realm(Store store) {
        this.store = store;
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        if (configuration == null) {
            throw new IllegalArgumentException("A non-null RealmConfiguration must be provided");
        }
        defaultConfiguration = configuration;
    }

    public static Realm getDefaultInstance() {
        String path;
        Store store;
        synchronized (Realm.class) {
            if (defaultConfiguration == null) {
                throw new IllegalStateException("Call Realm.setDefaultConfiguration() first");
            }
            path = defaultConfiguration.getPath();
            store = stores.get(path);
            if (store == null) {
                store = new Store();
                stores.put(path, store);
            }
        }
        Map<String, Realm> instances = threadInstances.get();
        Realm realm = instances.get(path);
        if (realm == null) {
            realm = new Realm(store);
            instances.put(path, realm);
        }
        return realm;
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return RealmQuery.createQuery(this, clazz);
    }

    public boolean isInTransaction() {
        return snapshot != null;
    }

    /**
     * Waits until no other instance holds the store's write lock, then takes it.
     */
    public void beginTransaction() {
        if (isInTransaction()) {
            throw new IllegalStateException("The Realm is already in a write transaction");
        }
        synchronized (store) {
            boolean interrupted = false;
            while (store.writer != null) {
                try {
                    store.wait();
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
            store.writer = this;
            snapshot = new HashMap<>();
            for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmObject>> entry : store.tables.entrySet()) {
                snapshot.put(entry.getKey(), new LinkedHashMap<>(entry.getValue()));
            }
        }
    }

    public void commitTransaction() {
        checkInTransaction();
        synchronized (store) {
            store.writer = null;
            store.notifyAll();
        }
        snapshot = null;
    }

    /**
     * Puts back the objects each table held at beginTransaction. Fields changed directly on a
     * stored object are not undone.
     */
    public void cancelTransaction() {
        checkInTransaction();
        synchronized (store) {
            store.tables = snapshot;
            store.writer = null;
            store.notifyAll();
        }
        snapshot = null;
    }

    /**
     * Stores a copy of the object and returns that copy. Throws if an object with the same
     * primary key is stored already.
     */
    public <E extends RealmObject> E copyToRealm(E object) {
        checkInTransaction();
        Class<?> modelClass = modelClass(object.getClass());
        Field key = primaryKeyField(modelClass);
        // Without a primary key every object is a new row.
        Object keyValue = key == null ? new Object() : readField(key, object);
        synchronized (store) {
            LinkedHashMap<Object, RealmObject> table = store.table(modelClass);
            if (table.containsKey(keyValue)) {
                throw new IllegalArgumentException("Primary key value already exists: " + keyValue);
            }
            E copy = copyOf(object, modelClass);
            table.put(keyValue, copy);
            return copy;
        }
    }

    /**
     * Stores the object under its primary key, replacing the object stored there before (the
     * replacement keeps its place in insertion order). A stored object given back stays as it
     * is; any other object is stored as a copy. Returns the stored object.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        Class<?> modelClass = modelClass(object.getClass());
        Field key = primaryKeyField(modelClass);
        if (key == null) {
            throw new IllegalArgumentException(modelClass.getName() + " has no @PrimaryKey field");
        }
        Object keyValue = readField(key, object);
        synchronized (store) {
            LinkedHashMap<Object, RealmObject> table = store.table(modelClass);
            if (table.get(keyValue) == object) {
                return object;
            }
            E copy = copyOf(object, modelClass);
            table.put(keyValue, copy);
            return copy;
        }
    }

    /**
     * The objects stored for the class, in insertion order, as a list of their own.
     */
    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> rows(Class<E> clazz) {
        synchronized (store) {
            LinkedHashMap<Object, RealmObject> table = store.tables.get(modelClass(clazz));
            if (table == null) {
                return new ArrayList<>();
            }
            return new ArrayList<>((Collection<E>) table.values());
        }
    }

    private void checkInTransaction() {
        if (!isInTransaction()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }

    /**
     * The class directly under RealmObject, so a subclass is stored with its model.
     */
    static Class<?> modelClass(Class<?> clazz) {
        Class<?> c = clazz;
        while (c.getSuperclass() != null && c.getSuperclass() != RealmObject.class) {
            c = c.getSuperclass();
        }
        if (c.getSuperclass() == null) {
            throw new IllegalArgumentException(clazz.getName() + " is not a RealmObject");
        }
        return c;
    }

    private static Field primaryKeyField(Class<?> modelClass) {
        for (Field field : modelClass.getDeclaredFields()) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    static Object readField(Field field, Object object) {
        try {
            field.setAccessible(true);
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot read field " + field.getName(), e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <E extends RealmObject> E copyOf(E source, Class<?> modelClass) {
        try {
            Constructor<?> constructor = modelClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object copy = constructor.newInstance();
            for (Field field : modelClass.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                field.setAccessible(true);
                field.set(copy, field.get(source));
            }
            return (E) copy;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot copy " + modelClass.getName(), e);
        }
    }
}
