/*
 * Realm proxy for LocalUser: a managed object of this class reads and writes its fields through a
 * table row instead of the Java fields. initTable creates the class_LocalUser table with three
 * string columns and id as the indexed primary key. validateTable checks an existing file against
 * that shape and records each column's index in static fields that every accessor uses.
 * copyOrUpdate, copy and update move an unmanaged LocalUser into a Realm, either as a new row or
 * over the row with the same id.
 */
package io.realm;

import com.lannero.sugarchat.db.LocalUser;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.TableOrView;

import java.util.HashMap;
import java.util.Map;

/**
 * Instances are created by Realm or by copyOrUpdate with the inherited realm and row fields set,
 * and the accessors use only that row.
 */
public class LocalUserRealmProxy extends LocalUser
    implements RealmObjectProxy {

    // Set by validateTable, which must run before any row is used.
    private static long INDEX_ID;
    private static long INDEX_NAME;
    private static long INDEX_PHOTOURL;

    @Override
    public String getId() {
        // Every accessor first calls checkIfValid, which throws when the Realm can no longer be
        // used, before it touches the row.
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_ID);
    }

    @Override
    public void setId(String value) {
        realm.checkIfValid();
        // Writes go straight into the row, so they must run inside a write transaction.
        row.setString(INDEX_ID, value);
    }

    @Override
    public String getName() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_NAME);
    }

    @Override
    public void setName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_NAME, value);
    }

    @Override
    public String getPhotoUrl() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_PHOTOURL);
    }

    @Override
    public void setPhotoUrl(String value) {
        realm.checkIfValid();
        row.setString(INDEX_PHOTOURL, value);
    }

    /**
     * A missing table is created with columns id, name and photoUrl and an indexed primary key on
     * id. An existing table is returned unchanged whatever its shape, and validateTable checks
     * that shape.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_LocalUser")) {
            Table table = transaction.getTable("class_LocalUser");
            table.addColumn(ColumnType.STRING, "id");
            table.addColumn(ColumnType.STRING, "name");
            table.addColumn(ColumnType.STRING, "photoUrl");
            table.addSearchIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        return transaction.getTable("class_LocalUser");
    }

    public static void validateTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_LocalUser")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The LocalUser class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_LocalUser");
        // Exactly three columns are expected; for example, a four-column table fails with
        // "expected 3 but was 4" before any name is checked.
        if(table.getColumnCount() != 3) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 3 but was " + table.getColumnCount());
        }
        Map<String,ColumnType> columnTypes = new HashMap<String,ColumnType>();
        // Maps each column name to its type, so the checks below do not depend on column order.
        for(long i = 0; i < 3; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        // Looked up by name, so a table whose columns sit in another order still maps each
        // accessor to the right column.
        INDEX_ID =  table.getColumnIndex("id");
        INDEX_NAME =  table.getColumnIndex("name");
        INDEX_PHOTOURL =  table.getColumnIndex("photoUrl");

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id'");
        } else if (columnTypes.get("id") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'id'");
        }
        // Both the primary key and the search index on id are required, and copyOrUpdate finds
        // rows by this key.
        if (table.getPrimaryKey() != table.getColumnIndex("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'id'");
        }
        if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'id'");
        }
        if (!columnTypes.containsKey("name")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'name'");
        } else if (columnTypes.get("name") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'name'");
        }
        if (!columnTypes.containsKey("photoUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'photoUrl'");
        } else if (columnTypes.get("photoUrl") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'photoUrl'");
        }
    }

    // A managed object is returned as is; otherwise the row with the same id is updated, or a
    // new row is made when there is none.
    public static LocalUser copyOrUpdate(Realm realm, LocalUser object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // Only an object managed by a Realm with the same file path is reused; one from another
        // file is copied.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        LocalUser realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(LocalUser.class);
            long pkColumnIndex = table.getPrimaryKey();
            // Checked only on the update path, where the id is needed to look up the existing row.
            if (object.getId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            // NO_MATCH turns canUpdate off, so copy creates a new row instead.
            long rowIndex = table.findFirstString(pkColumnIndex, object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                realmObject = new LocalUserRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The cache maps the unmanaged input to its managed counterpart.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    public static LocalUser copy(Realm realm, LocalUser newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // The row is created with the primary key value, and the setters then fill each field,
        // storing an empty string for any null.
        LocalUser realmObject = realm.createObject(LocalUser.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        realmObject.setId(newObject.getId()!= null ? newObject.getId() : "");
        realmObject.setName(newObject.getName()!= null ? newObject.getName() : "");
        realmObject.setPhotoUrl(newObject.getPhotoUrl()!= null ? newObject.getPhotoUrl() : "");
        return realmObject;
    }

    static LocalUser update(Realm realm, LocalUser realmObject, LocalUser newObject, Map<RealmObject,RealmObjectProxy> cache) {
        // id is left alone, since the row was found by it; name and photoUrl are overwritten, with
        // nulls stored as empty strings.
        realmObject.setName(newObject.getName()!= null ? newObject.getName() : "");
        realmObject.setPhotoUrl(newObject.getPhotoUrl()!= null ? newObject.getPhotoUrl() : "");
        return realmObject;
    }

}
