// Stand-in for Realm's RealmQuery: string equality conditions over the rows still stored.
package io.realm;

import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class RealmQuery<E extends RealmObject> {
    private final Realm realm;
    private final Class<E> clazz;
    private final Map<String, String> conditions = new LinkedHashMap<String, String>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    /**
     * A second equalTo on the same field replaces the first here, while Realm requires both.
     */
    public RealmQuery<E> equalTo(String fieldName, String value) {
        conditions.put(fieldName, value);
        return this;
    }

    public RealmResults<E> findAll() {
        realm.checkIfValid();
        Table table = realm.getTable(clazz);
        List<E> found = new ArrayList<E>();
        rows:
        for (long i = 0; i < table.size(); i++) {
            Row row = table.getUncheckedRow(i);
            if (!row.isAttached()) {
                continue;
            }
            for (Map.Entry<String, String> condition : conditions.entrySet()) {
                if (!condition.getValue().equals(row.getString(table.getColumnIndex(condition.getKey())))) {
                    continue rows;
                }
            }
            found.add(realm.newProxy(clazz, table, i));
        }
        return new RealmResults<E>(found);
    }

    // Null when no stored object matches.
    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }
}
