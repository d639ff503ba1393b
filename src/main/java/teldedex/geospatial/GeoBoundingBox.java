package teldedex.geospatial;

import java.util.Collection;

import teldedex.commons.math.Angle;

/**
 * An axis-aligned box given by its south-west and north-east corners.
 */
public interface GeoBoundingBox extends GeoShape {

    /** True when the point lies inside or on an edge. */
    boolean contains(Latlon coordinate);

    /** True when the other box lies wholly inside. */
    boolean contains(GeoBoundingBox geoBox);

    /** True when the two boxes meet. */
    boolean intersects(GeoBoundingBox geoBox);

    /** The four edges as great-circle segments, clockwise from the north-east corner. */
    Collection<GeoSegment> toHeuristicSegments();

    Collection<GeoSegment> toAccurateSegments();

    GeoPolyline toPolylineCW();

    GeoPolyline toPolylineCCW();

    /** The midpoint of the corner degrees. */
    Latlon getCenter();

    /** The centre of the two corners on the sphere. */
    Latlon getCenterAccurate();

    /** The same box with its corners moved by the distance along the bearing. */
    GeoBoundingBox offset(DistanceNode distance, Angle bearing);

    Latlon getSouthWest();

    Latlon getNorthEast();

    Latlon[] toArray();

    /** [swLat, swLon, neLat, neLon] in degrees. */
    double[] toDoubleArray();

    @Override
    GeoBoundingBox clone();
}
