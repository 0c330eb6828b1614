// Stand-in for Realm's RealmResults: a snapshot of the objects a query found.
package io.realm;

import java.util.AbstractList;
import java.util.List;

/**
 * A fixed list here; Realm's results auto-update as the data changes.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {
    private final List<E> objects;

    RealmResults(List<E> objects) {
        this.objects = objects;
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }
}
