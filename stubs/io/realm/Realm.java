// Stand-in for Realm: one in-memory store per configuration name for the process, driving the
// generated io.realm.<Model>RealmProxy classes by reflection.
package io.realm;

import io.realm.annotations.RealmModule;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public final class Realm {
    private static final Map<String, Realm> realms = new HashMap<String, Realm>();
    private static RealmConfiguration defaultConfiguration;

    private final ImplicitTransaction transaction;
    private boolean inTransaction;

    private Realm(RealmConfiguration configuration) {
        transaction = new ImplicitTransaction(configuration.name);
        for (Class<?> clazz : configuration.module.getClass().getAnnotation(RealmModule.class).classes()) {
            for (String step : new String[]{"initTable", "validateTable"}) {
                invoke(clazz, step, new Class<?>[]{ImplicitTransaction.class}, transaction);
            }
        }
    }

    public static void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        Realm realm = realms.get(defaultConfiguration.name);
        if (realm == null) {
            realm = new Realm(defaultConfiguration);
            realms.put(defaultConfiguration.name, realm);
        }
        return realm;
    }

    /**
     * Begin and commit only toggle a flag here; Realm's versions lock, write the changes and
     * notify listeners.
     */
    public void beginTransaction() {
        inTransaction = true;
    }

    public void commitTransaction() {
        inTransaction = false;
    }

    // Nothing to reload: all callers share the one store.
    public void refresh() {
    }

    public String getPath() {
        return transaction.getPath();
    }

    /**
     * Does nothing here; Realm throws IllegalStateException when the instance is closed or used
     * from another thread.
     */
    public void checkIfValid() {
    }

    void checkInTransaction() {
        if (!inTransaction) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    public Table getTable(Class<? extends RealmObject> clazz) {
        return transaction.getTable("class_" + clazz.getSimpleName());
    }

    public <E extends RealmObject> E createObject(Class<E> clazz) {
        checkInTransaction();
        Table table = getTable(clazz);
        return newProxy(clazz, table, table.addEmptyRow());
    }

    /**
     * No duplicate-key check and only String keys work here; Realm throws when the key is already
     * stored.
     */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKeyValue) {
        E object = createObject(clazz);
        object.row.setString(object.row.getTable().getPrimaryKey(), (String) primaryKeyValue);
        return object;
    }

    @SuppressWarnings("unchecked")
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        Class<?> clazz = object instanceof RealmObjectProxy ? object.getClass().getSuperclass() : object.getClass();
        return (E) invoke(clazz, "copyOrUpdate", new Class<?>[]{Realm.class, clazz, boolean.class, Map.class},
                this, object, true, new HashMap<RealmObject, RealmObjectProxy>());
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<E>(this, clazz);
    }

    <E extends RealmObject> E newProxy(Class<E> clazz, Table table, long rowIndex) {
        try {
            E object = clazz.cast(Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy").newInstance());
            object.realm = this;
            object.row = table.getUncheckedRow(rowIndex);
            return object;
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    // Calls a static method of the model's proxy, rethrowing what it throws.
    private static Object invoke(Class<?> clazz, String name, Class<?>[] types, Object... args) {
        try {
            return Class.forName("io.realm." + clazz.getSimpleName() + "RealmProxy").getMethod(name, types).invoke(null, args);
        } catch (InvocationTargetException e) {
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
