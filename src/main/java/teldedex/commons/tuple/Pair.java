package teldedex.commons.tuple;

/**
 * Two values kept together, a key and a value.
 */
public final class Pair<K, V> {

    private final K key;
    private final V value;

    public Pair(final K key, final V value) {
        this.key = key;
        this.value = value;
    }

    /** The first value. */
    public K getKey() {
        return key;
    }

    /** The second value. */
    public V getValue() {
        return value;
    }
}
