// Stand-in for Realm Java's RealmList: a plain list; a stored object's list holds stored objects.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class RealmList<E> extends AbstractList<E> {
    final List<E> items = new ArrayList<>();

    public RealmList() {
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public E set(int index, E element) {
        return items.set(index, element);
    }

    @Override
    public void add(int index, E element) {
        items.add(index, element);
    }

    @Override
    public E remove(int index) {
        return items.remove(index);
    }

    /** A query over this list's elements, in list order. */
    public RealmQuery<E> where() {
        // Works unmanaged too; Realm throws outside managed mode.
        return new RealmQuery<>(null, null, this);
    }
}
