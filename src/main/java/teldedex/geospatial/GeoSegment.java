package teldedex.geospatial;

/**
 * A great-circle segment from a source to a target.
 */
public interface GeoSegment extends GeoShape {

    /** The crossing with the other segment, when it lies within tolerance of both; else null. */
    Latlon intersection(GeoSegment segment, DistanceNode tolerance);

    /** True when the two segments cross. */
    boolean intersects(GeoSegment segment);

    /** True when the two segments cross at a point within tolerance of both. */
    boolean intersects(GeoSegment segment, DistanceNode tolerance);

    /** The segment whose source has moved the given distance toward the target. */
    GeoSegment offset(DistanceNode distance);

    /** Cross-track distance of the point, by Vincenty. */
    DistanceNode vinCrosstrack(Latlon latlon);

    /** Cross-track distance of the point, by haversine. */
    DistanceNode havCrosstrack(Latlon latlon);

    /** True when the point lies within tolerance of this segment, measured by the calculator. */
    boolean isOn(Latlon latlon, DistanceNode tolerance, DistanceCalculator calculator);

    /** True when the point lies within tolerance of this segment. */
    boolean isOn(Latlon latlon, DistanceNode tolerance);

    /** The length of this segment. */
    DistanceNode distance(DistanceCalculator calculator);

    /** The point of this segment nearest to the given point. */
    Latlon closestOf(Latlon latlon, DistanceCalculator calculator);

    /** True when the point projects between the two ends. */
    boolean inZone(Latlon latlon);

    /** The midpoint. */
    Latlon halfway();

    /** The point at the given percentage of the way from source to target. */
    Latlon at(double percentage);

    Latlon getSource();

    Latlon getTarget();

    Latlon[] toArray();

    /** [sourceLat, sourceLon, targetLat, targetLon] in degrees. */
    double[] toDoubleArray();

    @Override
    GeoSegment clone();
}
