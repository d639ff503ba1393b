package teldedex.geospatial;

/**
 * A way of measuring the distance between two points.
 */
public interface DistanceCalculator {

    /** The distance from one point to the other, in METER. */
    DistanceNode distanceOf(Latlon from, Latlon to);
}
