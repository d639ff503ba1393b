package teldedex.geospatial;

import teldedex.commons.math.Angle;

/**
 * A circle on the Earth: a centre and a radius.
 */
public interface GeoCircle extends GeoShape {

    /** True when the point lies inside. */
    boolean contains(Latlon coordinate);

    /** True when the other circle lies wholly inside. */
    boolean contains(GeoCircle geoCircle);

    /** True when the two circles meet. */
    boolean intersects(GeoCircle circle);

    Latlon getCenter();

    DistanceNode getRadius();

    /** The same circle with its centre moved by the distance along the bearing. */
    GeoCircle offset(DistanceNode distance, Angle bearing);

    /** The area in square metres. */
    double area();

    /** Nine points around the circle at 45-degree steps, the last repeating the first. */
    GeoPolyline toOctagon();

    /** Seventeen points around the circle at 22.5-degree steps, the last repeating the first. */
    GeoPolyline to2xOctagon();

    /** [lat, lon] of the centre in degrees, then the radius in metres. */
    double[] toArray();

    @Override
    GeoCircle clone();
}
