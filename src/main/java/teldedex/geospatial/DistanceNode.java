/*
 * Pairs a length with its unit and converts it to metres through the unit's factor. Equality and
 * hash use the unit and the raw number, so 1 KILOMETER and 1000 METER are unequal even though
 * asMeter gives 1000 for both.
 */
package teldedex.geospatial;

import java.io.Serializable;
import java.util.Objects;

import teldedex.commons.unit.DistanceUnit;

/**
 * A distance with its unit.
 */
public final class DistanceNode implements Serializable {

    public final DistanceUnit unit;
    public final double distance;

    public DistanceNode(final DistanceUnit unit, final double distance) {
        this.unit = unit;
        this.distance = distance;
    }

    /** This distance in metres. */
    public double asMeter() {
        return unit.toMeter(distance);
    }

    @Override
    public int hashCode() {
        return Objects.hash(unit, distance);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        final DistanceNode other = (DistanceNode) obj;
        // Double.compare agrees with the boxed hash from Objects.hash: NaN equals itself, and 0.0
        // differs from -0.0.
        return unit == other.unit && Double.compare(distance, other.distance) == 0;
    }
}
