package teldedex.commons.math;

import java.io.Serializable;

/**
 * An angle, held in radians.
 */
public final class Angle implements Serializable {

    /** The angle in radians. */
    public final double radian;

    private Angle(final double radian) {
        this.radian = radian;
    }

    /** The angle of the given degrees. */
    public static Angle fromDegree(final double degree) {
        return new Angle(Math.toRadians(degree));
    }

    /** The angle of the given radians. */
    public static Angle fromRadian(final double radian) {
        return new Angle(radian);
    }
}
