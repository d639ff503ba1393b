package teldedex.commons.math;

/**
 * Closed interval between two values given in either order.
 */
public final class Interval {

    /** The smaller end. */
    public final double left;

    /** The larger end. */
    public final double right;

    public Interval(final double a, final double b) {
        this.left = Math.min(a, b);
        this.right = Math.max(a, b);
    }
}
