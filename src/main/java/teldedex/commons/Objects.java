package teldedex.commons;

/**
 * Null checks on any reference.
 */
public final class Objects {
    private Objects() {
    }

    /** True when the reference is null. */
    public static boolean isNull(final Object object) {
        return object == null;
    }

    /** True when the reference is not null. */
    public static boolean nonNull(final Object object) {
        return object != null;
    }
}
