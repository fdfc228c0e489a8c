// Stand-in for Realm Java's RealmQuery: AND-ed equality conditions and one sort by field name,
// run over a table of the in-memory store or over a RealmList.
package io.realm;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class RealmQuery<E> {
    private final Realm realm;
    private final Class<E> modelClass;
    private final RealmList<E> list;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();
    private String sortField;
    private Sort sortOrder;

    RealmQuery(Realm realm, Class<E> modelClass, RealmList<E> list) {
        this.realm = realm;
        this.modelClass = modelClass;
        this.list = list;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Integer value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return condition(fieldName, value);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        check(fieldName);
        this.sortField = fieldName;
        this.sortOrder = sortOrder;
        return this;
    }

    public RealmResults<E> findAll() {
        return new RealmResults<>(this, true);
    }

    /** Results that are empty until a task posted to this thread's Looper loads them. */
    public RealmResults<E> findAllSortedAsync(String fieldName, Sort sortOrder) {
        sort(fieldName, sortOrder);
        RealmResults<E> results = new RealmResults<>(this, false);
        // Realm throws on a thread without a Looper; ListenerSet.handler falls back to the main
        // Looper instead.
        ListenerSet.handler().post(results::loadAndNotify);
        return results;
    }

    public E findFirst() {
        List<E> found = evaluate();
        return found.isEmpty() ? null : found.get(0);
    }

    public long count() {
        return evaluate().size();
    }

    public Number max(String fieldName) {
        check(fieldName);
        Long max = null;
        for (E element : evaluate()) {
            Object value = RealmStore.Meta.value(element, fieldName);
            // Realm returns a Double for floating-point fields and throws for non-numeric fields;
            // here every number is cut to a Long and other values are skipped.
            if (value instanceof Number && (max == null || ((Number) value).longValue() > max)) {
                max = ((Number) value).longValue();
            }
        }
        return max;
    }

    Realm realm() {
        return realm;
    }

    long version() {
        return realm == null ? 0 : realm.store.version;
    }

    @SuppressWarnings("unchecked")
    List<E> evaluate() {
        List<E> source = list != null ? list.items : (List<E>) realm.store.rows(modelClass);
        List<E> found = new ArrayList<>();
        for (E element : source) {
            if (((RealmObject) element).isValid() && matches(element)) {
                found.add(element);
            }
        }
        if (sortField != null) {
            Comparator<E> order = (a, b) -> compare(RealmStore.Meta.value(a, sortField), RealmStore.Meta.value(b, sortField));
            found.sort(sortOrder == Sort.DESCENDING ? order.reversed() : order);
        }
        return found;
    }

    private boolean matches(E element) {
        for (int i = 0; i < fields.size(); i++) {
            if (!same(RealmStore.Meta.value(element, fields.get(i)), values.get(i))) {
                return false;
            }
        }
        return true;
    }

    private RealmQuery<E> condition(String fieldName, Object value) {
        check(fieldName);
        fields.add(fieldName);
        values.add(value);
        return this;
    }

    private void check(String fieldName) {
        // Only the field's existence is checked, not whether its type suits the condition, unlike
        // Realm.
        if (modelClass != null) {
            RealmStore.Meta.of(modelClass).field(fieldName);
        }
    }

    private static boolean same(Object a, Object b) {
        if (a instanceof Number && b instanceof Number) {
            return ((Number) a).longValue() == ((Number) b).longValue();
        }
        return a == null ? b == null : a.equals(b);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == b ? 0 : a == null ? -1 : 1;
        }
        return ((Comparable) a).compareTo(b);
    }
}
