package teldedex.commons;

/**
 * Named comparisons on double values.
 */
public final class Doubles {
    private Doubles() {
    }

    /** True when a is strictly greater than b. */
    public static boolean isGreater(final double a, final double b) {
        return a > b;
    }

    /** True when a is greater than or equal to b. */
    public static boolean isGreaterEqual(final double a, final double b) {
        return a >= b;
    }

    /** True when a is strictly smaller than b. */
    public static boolean isSmaller(final double a, final double b) {
        return a < b;
    }

    /** True when a is smaller than or equal to b. */
    public static boolean isSmallerEqual(final double a, final double b) {
        return a <= b;
    }
}
