// Replacement of Realm (io.realm.Realm) for this project: a small in-memory object store. Realm's
// own library is Android-native and cannot load on the JVM host, so this class does the work the
// app asks of it: tables per model class, queries by Java field name (RealmQuery), copyToRealm /
// copyToRealmOrUpdate by @PrimaryKey, copyFromRealm detached copies, delete and deleteAll, and
// write transactions (a failed executeTransaction is rolled back). Stored (managed) objects are
// the ones findFirst/findAll hand out, so their setters change the stored row. The data lives as
// long as the process; every thread gets its own Realm from getDefaultInstance, all sharing one
// store, and one write transaction at a time may be open.
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class Realm {

    /** Code run inside one write transaction by executeTransaction. */
    public interface Transaction {
        void execute(Realm realm);
    }

    /** The rows of the default Realm, shared by the Realm of every thread. */
    private static final class Store {
        final Map<Class<?>, List<RealmObject>> tables = new LinkedHashMap<>();
        Realm writer;
        Map<Class<?>, List<RealmObject>> savedTables;
        Map<RealmObject, Object[]> savedValues;
    }

    private static final Store STORE = new Store();
    private static final ThreadLocal<Realm> INSTANCES = new ThreadLocal<Realm>() {
        @Override
        protected Realm initialValue() {
            return new Realm();
        }
    };
    private static final Map<Class<?>, List<Field>> SCHEMAS = new ConcurrentHashMap<>();

    private Realm() {
    }

    /** The default Realm of the calling thread. No Realm.init or configuration is needed. */
    public static Realm getDefaultInstance() {
        return INSTANCES.get();
    }

    public void executeTransaction(Transaction transaction) {
        if (transaction == null) {
            throw new IllegalArgumentException("Transaction should not be null");
        }
        beginTransaction();
        try {
            transaction.execute(this);
            commitTransaction();
        } catch (RuntimeException | Error e) {
            if (isInTransaction()) {
                rollback();
            }
            throw e;
        }
    }

    /** Opens a write transaction, waiting while another thread holds one. */
    public void beginTransaction() {
        synchronized (STORE) {
            if (STORE.writer == this) {
                throw new IllegalStateException("The Realm is already in a write transaction.");
            }
            while (STORE.writer != null) {
                try {
                    STORE.wait();
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    throw new IllegalStateException("Interrupted while waiting for a write transaction", e);
                }
            }
            STORE.writer = this;
            STORE.savedTables = new HashMap<>();
            STORE.savedValues = new IdentityHashMap<>();
            for (Map.Entry<Class<?>, List<RealmObject>> table : STORE.tables.entrySet()) {
                STORE.savedTables.put(table.getKey(), new ArrayList<>(table.getValue()));
                List<Field> schema = schema(table.getKey());
                for (RealmObject row : table.getValue()) {
                    Object[] values = new Object[schema.size()];
                    for (int i = 0; i < values.length; i++) {
                        values[i] = read(schema.get(i), row);
                    }
                    STORE.savedValues.put(row, values);
                }
            }
        }
    }

    public void commitTransaction() {
        synchronized (STORE) {
            checkInTransaction();
            endTransaction();
        }
    }

    public boolean isInTransaction() {
        synchronized (STORE) {
            return STORE.writer == this;
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        schema(clazz);
        return new RealmQuery<>(this, clazz);
    }

    /** Stores a copy of the object (and of the model objects its fields hold) and returns the
     * stored copy. A row with the same primary key must not exist yet. */
    public <E extends RealmObject> E copyToRealm(E object) {
        synchronized (STORE) {
            checkInTransaction();
            return store(object, false, new IdentityHashMap<RealmObject, RealmObject>());
        }
    }

    public <E extends RealmObject> List<E> copyToRealm(Iterable<E> objects) {
        synchronized (STORE) {
            checkInTransaction();
            List<E> stored = new ArrayList<>();
            Map<RealmObject, RealmObject> done = new IdentityHashMap<>();
            for (E object : objects) {
                stored.add(store(object, false, done));
            }
            return stored;
        }
    }

    /** Like copyToRealm, but a stored row with the same @PrimaryKey value is overwritten field by
     * field instead. The class must have a @PrimaryKey field. */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        synchronized (STORE) {
            checkInTransaction();
            return store(object, true, new IdentityHashMap<RealmObject, RealmObject>());
        }
    }

    /** A detached copy of a stored object: changing it changes nothing stored. */
    public <E extends RealmObject> E copyFromRealm(E object) {
        synchronized (STORE) {
            return detach(object, new IdentityHashMap<RealmObject, RealmObject>());
        }
    }

    public <E extends RealmObject> List<E> copyFromRealm(Iterable<E> objects) {
        synchronized (STORE) {
            List<E> copies = new ArrayList<>();
            Map<RealmObject, RealmObject> done = new IdentityHashMap<>();
            for (E object : objects) {
                copies.add(detach(object, done));
            }
            return copies;
        }
    }

    /** Removes every stored object of the class. */
    public void delete(Class<? extends RealmObject> clazz) {
        synchronized (STORE) {
            checkInTransaction();
            List<RealmObject> table = STORE.tables.get(clazz);
            if (table != null) {
                for (RealmObject row : table) {
                    row.realm = null;
                }
                table.clear();
            }
        }
    }

    /** Removes every stored object of every class. */
    public void deleteAll() {
        synchronized (STORE) {
            checkInTransaction();
            for (List<RealmObject> table : STORE.tables.values()) {
                for (RealmObject row : table) {
                    row.realm = null;
                }
                table.clear();
            }
        }
    }

    // ---- used by RealmObject and RealmQuery

    void deleteRow(RealmObject row) {
        synchronized (STORE) {
            getDefaultInstance().checkInTransaction();
            List<RealmObject> table = STORE.tables.get(row.getClass());
            if (table != null) {
                for (int i = 0; i < table.size(); i++) {
                    if (table.get(i) == row) {
                        table.remove(i);
                        break;
                    }
                }
            }
            row.realm = null;
        }
    }

    @SuppressWarnings("unchecked")
    <E extends RealmObject> List<E> rows(Class<E> clazz) {
        // Every thread's Realm gets these same row objects, and they show writes from a still-open
        // transaction at once. In Realm itself, managed objects are bound to their thread and
        // other threads see only committed data.
        synchronized (STORE) {
            List<RealmObject> table = STORE.tables.get(clazz);
            return table == null ? Collections.<E>emptyList() : new ArrayList<>((List<E>) table);
        }
    }

    Field field(Class<?> clazz, String fieldName) {
        for (Field field : schema(clazz)) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '"
                + clazz.getSimpleName() + "'.");
    }

    static boolean isIntegral(Class<?> type) {
        return type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == short.class || type == Short.class || type == byte.class || type == Byte.class;
    }

    static boolean isFloating(Class<?> type) {
        return type == float.class || type == Float.class || type == double.class || type == Double.class;
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- internals

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The stored fields of a model class: its own and inherited instance fields that are neither
     * transient nor marked @Ignore, matched by their Java names. */
    private static List<Field> schema(Class<?> clazz) {
        List<Field> schema = SCHEMAS.get(clazz);
        if (schema == null) {
            if (!RealmObject.class.isAssignableFrom(clazz) || clazz == RealmObject.class) {
                throw new IllegalArgumentException(clazz + " is not a model class extending RealmObject.");
            }
            schema = new ArrayList<>();
            // Fields declared in classes between the model and RealmObject are stored too, unlike
            // Realm itself, which does not support a model class extending anything but
            // RealmObject.
            for (Class<?> c = clazz; c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    int modifiers = field.getModifiers();
                    if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                            || field.isAnnotationPresent(Ignore.class)) {
                        continue;
                    }
                    field.setAccessible(true);
                    schema.add(field);
                }
            }
            SCHEMAS.put(clazz, schema);
        }
        return schema;
    }

    private static Field primaryKey(Class<?> clazz) {
        Field key = null;
        for (Field field : schema(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                if (key != null) {
                    throw new IllegalArgumentException(clazz.getSimpleName() + " has more than one @PrimaryKey.");
                }
                key = field;
            }
        }
        return key;
    }

    private static RealmObject newInstance(Class<?> clazz) {
        try {
            Constructor<?> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return (RealmObject) constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(clazz.getSimpleName() + " needs a no-argument constructor.", e);
        }
    }

    private void checkInTransaction() {
        if (STORE.writer != this) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    private void endTransaction() {
        STORE.writer = null;
        STORE.savedTables = null;
        STORE.savedValues = null;
        STORE.notifyAll();
    }

    /** Undoes everything written since beginTransaction and closes the transaction. */
    private void rollback() {
        synchronized (STORE) {
            for (List<RealmObject> table : STORE.tables.values()) {
                for (RealmObject row : table) {
                    row.realm = null;
                }
            }
            STORE.tables.clear();
            STORE.tables.putAll(STORE.savedTables);
            for (Map.Entry<RealmObject, Object[]> saved : STORE.savedValues.entrySet()) {
                List<Field> schema = schema(saved.getKey().getClass());
                for (int i = 0; i < schema.size(); i++) {
                    write(schema.get(i), saved.getKey(), saved.getValue()[i]);
                }
                saved.getKey().realm = this;
            }
            endTransaction();
        }
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E store(E object, boolean update, Map<RealmObject, RealmObject> done) {
        if (object == null) {
            throw new IllegalArgumentException("Null objects cannot be copied into Realm.");
        }
        if (object.realm != null) {
            return object;
        }
        RealmObject copied = done.get(object);
        if (copied != null) {
            return (E) copied;
        }
        Class<?> clazz = object.getClass();
        List<Field> schema = schema(clazz);
        Field key = primaryKey(clazz);
        if (update && key == null) {
            throw new IllegalArgumentException("A RealmObject with no @PrimaryKey cannot be updated: " + clazz.getName());
        }
        List<RealmObject> table = STORE.tables.get(clazz);
        if (table == null) {
            table = new ArrayList<>();
            STORE.tables.put(clazz, table);
        }
        RealmObject target = null;
        if (key != null) {
            Object keyValue = read(key, object);
            for (RealmObject row : table) {
                if (Objects.equals(read(key, row), keyValue)) {
                    target = row;
                    break;
                }
            }
            // A duplicate key throws IllegalArgumentException in this stub, unlike Realm, which
            // throws RealmPrimaryKeyConstraintException.
            if (target != null && !update) {
                throw new IllegalArgumentException("Primary key value already exists: " + keyValue
                        + " (" + clazz.getSimpleName() + ")");
            }
        }
        boolean insert = target == null;
        if (insert) {
            target = newInstance(clazz);
        }
        done.put(object, target);
        for (Field field : schema) {
            Object value = read(field, object);
            if (value instanceof RealmObject) {
                value = store((RealmObject) value, update && primaryKey(value.getClass()) != null, done);
            }
            write(field, target, value);
        }
        if (insert) {
            target.realm = this;
            table.add(target);
        }
        return (E) target;
    }

    @SuppressWarnings("unchecked")
    private <E extends RealmObject> E detach(E object, Map<RealmObject, RealmObject> done) {
        if (object == null || object.realm == null) {
            throw new IllegalArgumentException("Only valid managed objects can be copied from Realm.");
        }
        RealmObject copied = done.get(object);
        if (copied != null) {
            return (E) copied;
        }
        RealmObject copy = newInstance(object.getClass());
        done.put(object, copy);
        for (Field field : schema(object.getClass())) {
            Object value = read(field, object);
            if (value instanceof RealmObject) {
                value = detach((RealmObject) value, done);
            }
            write(field, copy, value);
        }
        return (E) copy;
    }
}
