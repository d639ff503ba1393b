package teldedex.commons;

/**
 * Named comparisons on long values.
 */
public final class Longs {
    private Longs() {
    }

    /** True when a equals b. */
    public static boolean isEqual(final long a, final long b) {
        return a == b;
    }
}
