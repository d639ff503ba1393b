package teldedex.geospatial;

import java.util.Collection;
import java.util.List;

import teldedex.commons.tuple.Pair;

/**
 * An open chain of points joined by segments.
 */
public interface GeoPolyline extends GeoShape {

    /** The smallest or largest cross-track distance, in metres, of the point to the segments. */
    double crossTrack(Latlon coordinate, boolean isMin, boolean isVincenty);

    /** True when any segment crosses a segment of the other polyline. */
    boolean intersects(GeoPolyline polyline);

    /** Every crossing with the other polyline. */
    Collection<Latlon> intersection(GeoPolyline polyline, DistanceNode tolerance);

    /** True when the point lies within tolerance of any segment. */
    boolean isOn(Latlon point, DistanceNode tolerance);

    /** True when the point lies within tolerance of any segment, measured by the calculator. */
    boolean isOn(Latlon point, DistanceCalculator calculator, DistanceNode tolerance);

    /** The nearest point of the polyline and its distance. */
    Pair<Latlon, DistanceNode> closestOf(Latlon coord, DistanceCalculator calculator);

    /** The point the given distance along the polyline, or null past its end. */
    Latlon find(DistanceNode node);

    /** The centre of the vertices. */
    Latlon centroid();

    Collection<GeoSegment> toSegments();

    Latlon[] toArray();

    List<Latlon> toList();

    @Override
    GeoPolyline clone();
}
