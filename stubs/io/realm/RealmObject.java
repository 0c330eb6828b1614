// Stand-in for Realm's RealmObject: a model bound to a row once a proxy wraps it.
package io.realm;

import io.realm.internal.Row;

public abstract class RealmObject {
    protected Realm realm;
    protected Row row;

    // False for an object never stored and for one removed from its Realm.
    public boolean isValid() {
        return row != null && row.isAttached();
    }

    public void removeFromRealm() {
        realm.checkIfValid();
        realm.checkInTransaction();
        row.getTable().remove(row.getIndex());
    }
}
