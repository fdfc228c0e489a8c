// Stand-in for the Android Support Library's SimpleArrayMap (used by Glide): backed by the
// framework's ArrayMap, so keyAt/valueAt follow its key-hash order.
package android.support.v4.util;

public class SimpleArrayMap<K, V> {

    final android.util.ArrayMap<K, V> map = new android.util.ArrayMap<>();

    public V get(Object key) {
        return map.get(key);
    }

    public V put(K key, V value) {
        return map.put(key, value);
    }

    public void putAll(SimpleArrayMap<? extends K, ? extends V> array) {
        map.putAll(array.map);
    }

    public boolean containsKey(Object key) {
        return map.containsKey(key);
    }

    public int size() {
        return map.size();
    }

    public K keyAt(int index) {
        return map.keyAt(index);
    }

    public V valueAt(int index) {
        return map.valueAt(index);
    }

    public void clear() {
        map.clear();
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof SimpleArrayMap && map.equals(((SimpleArrayMap<?, ?>) object).map);
    }

    @Override
    public int hashCode() {
        return map.hashCode();
    }
}
