package teldedex.commons;

/**
 * Named comparisons on int values.
 */
public final class Ints {
    private Ints() {
    }

    /** True when a equals b. */
    public static boolean isEqual(final int a, final int b) {
        return a == b;
    }

    /** True when a is greater than or equal to b. */
    public static boolean isGreaterEqual(final int a, final int b) {
        return a >= b;
    }

    /** True when a is strictly smaller than b. */
    public static boolean isSmaller(final int a, final int b) {
        return a < b;
    }
}
