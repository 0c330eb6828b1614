/*
 * Backs LocalUserMessageHolder with a row of a Realm table that has eight string columns, with id
 * as the indexed primary key. initTable creates that table, and validateTable checks an existing
 * one and fills the static column indices that every getter and setter reads, so validation must
 * run before any field access. Objects reach the Realm from a JSONObject (optionally updating the
 * row whose id matches), from a streamed JsonReader (always a new row), or by copyOrUpdate, which
 * picks update or copy. equals and hashCode identify an object by Realm path, table name and row
 * index, not by field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import com.lannero.sugarchat.db.LocalUserMessageHolder;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Table;
import io.realm.internal.TableOrView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each instance is a live view of one table row: the inherited realm and row fields must both be
 * set before any accessor runs, either by the Realm or by the lookup branches below that assign
 * them directly.
 */
public class LocalUserMessageHolderRealmProxy extends LocalUserMessageHolder
    implements RealmObjectProxy {

    /**
     * Column positions shared by all instances; they stay 0 until validateTable assigns them from
     * the actual table, so an accessor used before validation reads column 0.
     */
    private static long INDEX_ID;
    private static long INDEX_SENDERUID;
    private static long INDEX_SENDERNAME;
    private static long INDEX_SENDERPHOTOURL;
    private static long INDEX_RECEIVERUID;
    private static long INDEX_RECEIVERNAME;
    private static long INDEX_RECEIVERPHOTOURL;
    private static long INDEX_RECEIVERFIREBASETOKEN;
    /**
     * Fixed order of the eight persisted fields; validateTable walks this list to build
     * columnIndices, so a field added here must also get a column in initTable or validation
     * fails.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<String>();
        fieldNames.add("id");
        fieldNames.add("senderUid");
        fieldNames.add("senderName");
        fieldNames.add("senderPhotoUrl");
        fieldNames.add("receiverUid");
        fieldNames.add("receiverName");
        fieldNames.add("receiverPhotoUrl");
        fieldNames.add("receiverFirebaseToken");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    /**
     * Field name to column position, null until validateTable runs and rebuilt on each call.
     */
    private static Map<String, Long> columnIndices;

    /**
     * Every getter follows this pattern: confirm the owning Realm is still usable, then read the
     * string straight from the row at the cached column position.
     */
    @Override
    public String getId() {
        // Runs before the row access so that a closed Realm or wrong thread is rejected by the
        // Realm rather than surfacing as a row error.
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_ID);
    }

    /**
     * Every setter writes straight to the row; the JSON and copy paths substitute an empty string
     * for null before calling these setters.
     */
    @Override
    public void setId(String value) {
        realm.checkIfValid();
        row.setString(INDEX_ID, value);
    }

    @Override
    public String getSenderUid() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_SENDERUID);
    }

    @Override
    public void setSenderUid(String value) {
        realm.checkIfValid();
        row.setString(INDEX_SENDERUID, value);
    }

    @Override
    public String getSenderName() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_SENDERNAME);
    }

    @Override
    public void setSenderName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_SENDERNAME, value);
    }

    @Override
    public String getSenderPhotoUrl() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_SENDERPHOTOURL);
    }

    @Override
    public void setSenderPhotoUrl(String value) {
        realm.checkIfValid();
        row.setString(INDEX_SENDERPHOTOURL, value);
    }

    @Override
    public String getReceiverUid() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_RECEIVERUID);
    }

    @Override
    public void setReceiverUid(String value) {
        realm.checkIfValid();
        row.setString(INDEX_RECEIVERUID, value);
    }

    @Override
    public String getReceiverName() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_RECEIVERNAME);
    }

    @Override
    public void setReceiverName(String value) {
        realm.checkIfValid();
        row.setString(INDEX_RECEIVERNAME, value);
    }

    @Override
    public String getReceiverPhotoUrl() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_RECEIVERPHOTOURL);
    }

    @Override
    public void setReceiverPhotoUrl(String value) {
        realm.checkIfValid();
        row.setString(INDEX_RECEIVERPHOTOURL, value);
    }

    /**
     * Same read pattern as the other getters, using the last column in FIELD_NAMES.
     */
    @Override
    public String getReceiverFirebaseToken() {
        realm.checkIfValid();
        return (java.lang.String) row.getString(INDEX_RECEIVERFIREBASETOKEN);
    }

    /**
     * Writes the token column; the update path overwrites it like every other non-key field.
     */
    @Override
    public void setReceiverFirebaseToken(String value) {
        realm.checkIfValid();
        row.setString(INDEX_RECEIVERFIREBASETOKEN, value);
    }

    /**
     * Creates the table only when absent; an existing table is returned as is, with no check of
     * its columns, which is left to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_LocalUserMessageHolder")) {
            Table table = transaction.getTable("class_LocalUserMessageHolder");
            // Columns are added in the same order as FIELD_NAMES, so on a fresh table the
            // positions run 0 (id) through 7 (receiverFirebaseToken).
            table.addColumn(ColumnType.STRING, "id");
            table.addColumn(ColumnType.STRING, "senderUid");
            table.addColumn(ColumnType.STRING, "senderName");
            table.addColumn(ColumnType.STRING, "senderPhotoUrl");
            table.addColumn(ColumnType.STRING, "receiverUid");
            table.addColumn(ColumnType.STRING, "receiverName");
            table.addColumn(ColumnType.STRING, "receiverPhotoUrl");
            table.addColumn(ColumnType.STRING, "receiverFirebaseToken");
            // The search index and primary key on id are exactly what validateTable later
            // requires, and what the findFirstString lookups in the create and copy paths depend
            // on.
            table.addSearchIndex(table.getColumnIndex("id"));
            table.setPrimaryKey("id");
            return table;
        }
        return transaction.getTable("class_LocalUserMessageHolder");
    }

    /**
     * Throws RealmMigrationNeededException on the first mismatch, checked in this order: table
     * present, exactly eight columns, every field name found, then per field the type, with id
     * also required to be the primary key and indexed.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_LocalUserMessageHolder")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "The LocalUserMessageHolder class is missing from the schema for this Realm.");
        }
        Table table = transaction.getTable("class_LocalUserMessageHolder");
        // A table with nine columns fails here before any name is looked at, even if all eight
        // expected names exist.
        if(table.getColumnCount() != 8) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Field count does not match - expected 8 but was " + table.getColumnCount());
        }
        Map<String,ColumnType> columnTypes = new HashMap<String,ColumnType>();
        // Safe to read positions 0 to 7 blindly because the count check just guaranteed exactly
        // eight columns.
        for(long i = 0; i < 8; i++) {
            columnTypes.put(table.getColumnName(i), table.getColumnType(i));
        }

        columnIndices = new HashMap<String, Long>();
        for(String fieldName : getFieldNames()) {
            long index = table.getColumnIndex(fieldName);
            // A column count of eight does not prove the names match, since a renamed column still
            // counts; a name that is not found yields -1 here.
            if(index == -1) {
                throw new RealmMigrationNeededException(transaction.getPath(), "Field '" + fieldName + "' not found for type LocalUserMessageHolder");
            }
            columnIndices.put(fieldName, index);
        }

        // The static indices are taken from the table itself rather than assumed from FIELD_NAMES
        // order, so a table whose columns were created in a different order still maps correctly.
        INDEX_ID =  table.getColumnIndex("id");
        INDEX_SENDERUID =  table.getColumnIndex("senderUid");
        INDEX_SENDERNAME =  table.getColumnIndex("senderName");
        INDEX_SENDERPHOTOURL =  table.getColumnIndex("senderPhotoUrl");
        INDEX_RECEIVERUID =  table.getColumnIndex("receiverUid");
        INDEX_RECEIVERNAME =  table.getColumnIndex("receiverName");
        INDEX_RECEIVERPHOTOURL =  table.getColumnIndex("receiverPhotoUrl");
        INDEX_RECEIVERFIREBASETOKEN =  table.getColumnIndex("receiverFirebaseToken");

        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'id'");
        } else if (columnTypes.get("id") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'id'");
        }
        // The id column must be the table's primary key; a table whose key is unset or on another
        // column is rejected even though its types all match.
        if (table.getPrimaryKey() != table.getColumnIndex("id")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Primary key not defined for field 'id'");
        }
        // The lookups by id in createOrUpdateUsingJsonObject and copyOrUpdate use findFirstString
        // on this column, and validation insists it is indexed.
        if (!table.hasSearchIndex(table.getColumnIndex("id"))) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Index not defined for field 'id'");
        }
        if (!columnTypes.containsKey("senderUid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'senderUid'");
        } else if (columnTypes.get("senderUid") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'senderUid'");
        }
        if (!columnTypes.containsKey("senderName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'senderName'");
        } else if (columnTypes.get("senderName") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'senderName'");
        }
        if (!columnTypes.containsKey("senderPhotoUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'senderPhotoUrl'");
        } else if (columnTypes.get("senderPhotoUrl") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'senderPhotoUrl'");
        }
        if (!columnTypes.containsKey("receiverUid")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'receiverUid'");
        } else if (columnTypes.get("receiverUid") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'receiverUid'");
        }
        if (!columnTypes.containsKey("receiverName")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'receiverName'");
        } else if (columnTypes.get("receiverName") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'receiverName'");
        }
        if (!columnTypes.containsKey("receiverPhotoUrl")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'receiverPhotoUrl'");
        } else if (columnTypes.get("receiverPhotoUrl") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'receiverPhotoUrl'");
        }
        if (!columnTypes.containsKey("receiverFirebaseToken")) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Missing field 'receiverFirebaseToken'");
        } else if (columnTypes.get("receiverFirebaseToken") != ColumnType.STRING) {
            throw new RealmMigrationNeededException(transaction.getPath(), "Invalid type 'String' for field 'receiverFirebaseToken'");
        }
    }

    /**
     * Table names carry the class_ prefix; the same literal is used by initTable and
     * validateTable, so all three must change together.
     */
    public static String getTableName() {
        return "class_LocalUserMessageHolder";
    }

    /**
     * Returns the shared unmodifiable list, so callers cannot reorder or extend it.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Null until validateTable has run at least once.
     */
    public static Map<String,Long> getColumnIndices() {
        return columnIndices;
    }

    /**
     * With update true and a non-null id that matches a row, that row is edited in place; in every
     * other case a new row is created. Keys absent from the JSON leave their column untouched,
     * while keys present as JSON null are stored as an empty string.
     */
    public static LocalUserMessageHolder createOrUpdateUsingJsonObject(Realm realm, JSONObject json, boolean update)
        throws JSONException {
        LocalUserMessageHolder obj = null;
        if (update) {
            Table table = realm.getTable(LocalUserMessageHolder.class);
            long pkColumnIndex = table.getPrimaryKey();
            // A missing or null id cannot be matched, so the code drops to creating a new object
            // even in update mode.
            if (!json.isNull("id")) {
                long rowIndex = table.findFirstString(pkColumnIndex, json.getString("id"));
                // On a hit the proxy is bound to the found row by hand instead of going through
                // createObject, which would add a second row.
                if (rowIndex != TableOrView.NO_MATCH) {
                    obj = new LocalUserMessageHolderRealmProxy();
                    obj.realm = realm;
                    obj.row = table.getUncheckedRow(rowIndex);
                }
            }
        }
        // Example: update is true and the JSON is {"id":"a1","senderName":null}; if row a1 exists
        // only senderName changes, to an empty string, otherwise a new row is created and then
        // given id a1 and an empty senderName.
        if (obj == null) {
            obj = realm.createObject(LocalUserMessageHolder.class);
        }
        // has() is true even for an explicit null, so the isNull test inside decides between the
        // value and the empty string.
        if (json.has("id")) {
            if (json.isNull("id")) {
                obj.setId("");
            } else {
                obj.setId((String) json.getString("id"));
            }
        }
        if (json.has("senderUid")) {
            if (json.isNull("senderUid")) {
                obj.setSenderUid("");
            } else {
                obj.setSenderUid((String) json.getString("senderUid"));
            }
        }
        if (json.has("senderName")) {
            if (json.isNull("senderName")) {
                obj.setSenderName("");
            } else {
                obj.setSenderName((String) json.getString("senderName"));
            }
        }
        if (json.has("senderPhotoUrl")) {
            if (json.isNull("senderPhotoUrl")) {
                obj.setSenderPhotoUrl("");
            } else {
                obj.setSenderPhotoUrl((String) json.getString("senderPhotoUrl"));
            }
        }
        if (json.has("receiverUid")) {
            if (json.isNull("receiverUid")) {
                obj.setReceiverUid("");
            } else {
                obj.setReceiverUid((String) json.getString("receiverUid"));
            }
        }
        if (json.has("receiverName")) {
            if (json.isNull("receiverName")) {
                obj.setReceiverName("");
            } else {
                obj.setReceiverName((String) json.getString("receiverName"));
            }
        }
        if (json.has("receiverPhotoUrl")) {
            if (json.isNull("receiverPhotoUrl")) {
                obj.setReceiverPhotoUrl("");
            } else {
                obj.setReceiverPhotoUrl((String) json.getString("receiverPhotoUrl"));
            }
        }
        if (json.has("receiverFirebaseToken")) {
            if (json.isNull("receiverFirebaseToken")) {
                obj.setReceiverFirebaseToken("");
            } else {
                obj.setReceiverFirebaseToken((String) json.getString("receiverFirebaseToken"));
            }
        }
        return obj;
    }

    /**
     * Always creates a new row with no primary-key lookup, then fills it as names arrive in the
     * stream; fields not present in the stream are left as the new row holds them.
     */
    public static LocalUserMessageHolder createUsingJsonStream(Realm realm, JsonReader reader)
        throws IOException {
        LocalUserMessageHolder obj = realm.createObject(LocalUserMessageHolder.class);
        // The reader must be positioned at the start of an object; anything else makes beginObject
        // throw.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("id")) {
                // peek does not consume the token, so a null must be skipped explicitly or the
                // next nextName call would fail on the leftover value.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setId("");
                } else {
                    obj.setId((String) reader.nextString());
                }
            } else if (name.equals("senderUid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSenderUid("");
                } else {
                    obj.setSenderUid((String) reader.nextString());
                }
            } else if (name.equals("senderName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSenderName("");
                } else {
                    obj.setSenderName((String) reader.nextString());
                }
            } else if (name.equals("senderPhotoUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setSenderPhotoUrl("");
                } else {
                    obj.setSenderPhotoUrl((String) reader.nextString());
                }
            } else if (name.equals("receiverUid")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setReceiverUid("");
                } else {
                    obj.setReceiverUid((String) reader.nextString());
                }
            } else if (name.equals("receiverName")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setReceiverName("");
                } else {
                    obj.setReceiverName((String) reader.nextString());
                }
            } else if (name.equals("receiverPhotoUrl")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setReceiverPhotoUrl("");
                } else {
                    obj.setReceiverPhotoUrl((String) reader.nextString());
                }
            } else if (name.equals("receiverFirebaseToken")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    obj.setReceiverFirebaseToken("");
                } else {
                    obj.setReceiverFirebaseToken((String) reader.nextString());
                }
            } else {
                // Unknown keys, including nested objects or arrays, are skipped whole so parsing
                // continues with the next field.
                reader.skipValue();
            }
        }
        // Consumes the closing brace, leaving the reader just after this object for a caller
        // reading more values.
        reader.endObject();
        return obj;
    }

    /**
     * Turns a possibly unmanaged object into one stored in this Realm; the cache maps each source
     * object to the managed proxy that represents it.
     */
    public static LocalUserMessageHolder copyOrUpdate(Realm realm, LocalUserMessageHolder object, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        // An object already managed by a Realm with the same path is returned unchanged, with no
        // copy and no cache entry.
        if (object.realm != null && object.realm.getPath().equals(realm.getPath())) {
            return object;
        }
        LocalUserMessageHolder realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(LocalUserMessageHolder.class);
            long pkColumnIndex = table.getPrimaryKey();
            // In update mode the id is needed for the lookup, so a null id is rejected here rather
            // than later matched as a string.
            if (object.getId() == null) {
                throw new IllegalArgumentException("Primary key value must not be null.");
            }
            long rowIndex = table.findFirstString(pkColumnIndex, object.getId());
            if (rowIndex != TableOrView.NO_MATCH) {
                realmObject = new LocalUserMessageHolderRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getUncheckedRow(rowIndex);
                // The found row is cached before its fields are overwritten, so later lookups for
                // the same source object get this proxy.
                cache.put(object, (RealmObjectProxy) realmObject);
            } else {
                // No row with that id: fall back to inserting a new one, still passing update
                // through to copy.
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates the row with its primary key already set, records it in the cache, then copies every
     * field with null replaced by an empty string.
     */
    public static LocalUserMessageHolder copy(Realm realm, LocalUserMessageHolder newObject, boolean update, Map<RealmObject,RealmObjectProxy> cache) {
        LocalUserMessageHolder realmObject = realm.createObject(LocalUserMessageHolder.class, newObject.getId());
        cache.put(newObject, (RealmObjectProxy) realmObject);
        // Rewrites the id just used to create the row; a null id here becomes an empty string.
        realmObject.setId(newObject.getId()!= null ? newObject.getId() : "");
        realmObject.setSenderUid(newObject.getSenderUid()!= null ? newObject.getSenderUid() : "");
        realmObject.setSenderName(newObject.getSenderName()!= null ? newObject.getSenderName() : "");
        realmObject.setSenderPhotoUrl(newObject.getSenderPhotoUrl()!= null ? newObject.getSenderPhotoUrl() : "");
        realmObject.setReceiverUid(newObject.getReceiverUid()!= null ? newObject.getReceiverUid() : "");
        realmObject.setReceiverName(newObject.getReceiverName()!= null ? newObject.getReceiverName() : "");
        realmObject.setReceiverPhotoUrl(newObject.getReceiverPhotoUrl()!= null ? newObject.getReceiverPhotoUrl() : "");
        realmObject.setReceiverFirebaseToken(newObject.getReceiverFirebaseToken()!= null ? newObject.getReceiverFirebaseToken() : "");
        return realmObject;
    }

    /**
     * Overwrites the seven non-key fields of an existing row, null becoming an empty string; id is
     * left alone because the row was found by it.
     */
    static LocalUserMessageHolder update(Realm realm, LocalUserMessageHolder realmObject, LocalUserMessageHolder newObject, Map<RealmObject,RealmObjectProxy> cache) {
        realmObject.setSenderUid(newObject.getSenderUid()!= null ? newObject.getSenderUid() : "");
        realmObject.setSenderName(newObject.getSenderName()!= null ? newObject.getSenderName() : "");
        realmObject.setSenderPhotoUrl(newObject.getSenderPhotoUrl()!= null ? newObject.getSenderPhotoUrl() : "");
        realmObject.setReceiverUid(newObject.getReceiverUid()!= null ? newObject.getReceiverUid() : "");
        realmObject.setReceiverName(newObject.getReceiverName()!= null ? newObject.getReceiverName() : "");
        realmObject.setReceiverPhotoUrl(newObject.getReceiverPhotoUrl()!= null ? newObject.getReceiverPhotoUrl() : "");
        realmObject.setReceiverFirebaseToken(newObject.getReceiverFirebaseToken()!= null ? newObject.getReceiverFirebaseToken() : "");
        return realmObject;
    }

    @Override
    public String toString() {
        // An object whose row was deleted or whose Realm closed prints a fixed marker instead of
        // reading fields, which would fail.
        if (!isValid()) {
            return "Invalid object";
        }
        // Output shape, for example LocalUserMessageHolder =
        // [{id:a1},{senderUid:u7},...,{receiverFirebaseToken:t}], with null fields shown as null.
        StringBuilder stringBuilder = new StringBuilder("LocalUserMessageHolder = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{senderUid:");
        stringBuilder.append(getSenderUid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{senderName:");
        stringBuilder.append(getSenderName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{senderPhotoUrl:");
        stringBuilder.append(getSenderPhotoUrl());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{receiverUid:");
        stringBuilder.append(getReceiverUid());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{receiverName:");
        stringBuilder.append(getReceiverName());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{receiverPhotoUrl:");
        stringBuilder.append(getReceiverPhotoUrl());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{receiverFirebaseToken:");
        stringBuilder.append(getReceiverFirebaseToken());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    @Override
    public int hashCode() {
        // Hashes the object's location, not its contents, so two proxies for the same row hash
        // alike even if fetched separately, and the value changes if the row index changes.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into an int by XOR of its high and low halves; for row 5 the
        // high half is 0, so 5 is added.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Requires the exact proxy class, so an unmanaged LocalUserMessageHolder never equals a
        // managed one even with identical field values.
        if (o == null || getClass() != o.getClass()) return false;

        LocalUserMessageHolderRealmProxy aLocalUserMessageHolder = (LocalUserMessageHolderRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aLocalUserMessageHolder.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aLocalUserMessageHolder.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Equality ends at the row index, matching the three inputs of hashCode so equal objects
        // always hash alike.
        if (row.getIndex() != aLocalUserMessageHolder.row.getIndex()) return false;

        return true;
    }

}
