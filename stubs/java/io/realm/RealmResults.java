// Stand-in for io.realm.RealmResults, part of the in-memory Realm replacement for this project
// (stubs/java/io/realm): the read-only list of stored (managed) objects a query found. Unlike
// Realm's live results it is a snapshot taken when findAll ran.
package io.realm;

import java.util.AbstractList;
import java.util.List;

public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final List<E> rows;

    RealmResults(List<E> rows) {
        this.rows = rows;
    }

    @Override
    public E get(int index) {
        return rows.get(index);
    }

    @Override
    public int size() {
        return rows.size();
    }
}
