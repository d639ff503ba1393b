/*
 * Decides whether one shape fully holds another, for pairs of polygon, bounding box, circle and
 * polyline. Most methods run the cheapest rejection first: the inner shape's bounding box must sit
 * in the outer one's. Then each inner vertex must be inside the outer shape, and last, no edge of
 * one may cross an edge of the other. Each method returns false at the first failure. Where a
 * circle needs edges, its bounding box outline or heuristic segments stand in for the curve.
 */
package teldedex.geospatial;

import java.util.Collection;
import java.util.List;

import teldedex.commons.tuple.Pair;
import teldedex.geospatial.impl.ImmutableGeoBoundingBox;

public final class Overlap {

    private Overlap() {
    }

    public static boolean contains(final GeoPolygon geoPolygon,
                                   final GeoPolyline polyline) {
        GeoBoundingBox selfRect = new ImmutableGeoBoundingBox(geoPolygon.getBounds());
        GeoBoundingBox polyRect = new ImmutableGeoBoundingBox(polyline.getBounds());

        // The box test comes first because it spares the per-point polygon tests when the shapes
        // are plainly apart.
        if (!selfRect.contains(polyRect) || !selfRect.intersects(polyRect)) {
            return false;
        }

        Collection<Latlon> points = polyline.toList();
        for (Latlon curr : points) {
            if (!geoPolygon.contains(curr)) {
                return false;
            }
        }

        // Vertices alone are not enough: in a concave polygon a polyline can keep every vertex
        // inside while a segment leaves and re-enters, which this crossing test catches.
        Collection<GeoSegment> selfSegments = geoPolygon.toSegments();
        Collection<GeoSegment> polySegments = polyline.toSegments();

        if (Intersect.any(selfSegments, polySegments)) {
            return false;
        }
        return true;
    }

    public static boolean contains(final GeoPolygon geoPolygon,
                                   final GeoBoundingBox rectangle) {

        GeoBoundingBox selfRect = new ImmutableGeoBoundingBox(geoPolygon.getBounds());

        if (!selfRect.contains(rectangle) || !selfRect.intersects(rectangle)) {
            return false;
        }

        for (Latlon curr : rectangle.getBounds()) {
            if (!geoPolygon.contains(curr)) {
                return false;
            }
        }

        Collection<GeoSegment> selfSegments = geoPolygon.toSegments();
        Collection<GeoSegment> rectSegments = rectangle.toHeuristicSegments();

        if (Intersect.any(selfSegments, rectSegments)) {
            return false;
        }
        return true;
    }

    /**
     * Works through the circle's bounding box. The center must be in the polygon, the box corners
     * from getBounds must be inside, and no box segment may cross a polygon edge, so a circle
     * whose box pokes out is rejected even when the circle fits.
     */
    public static boolean contains(final GeoPolygon geoPolygon,
                                   final GeoCircle circle) {

        if (!geoPolygon.contains(circle.getCenter())) {
            return false;
        }

        GeoBoundingBox selfRect = new ImmutableGeoBoundingBox(geoPolygon.getBounds());
        GeoBoundingBox circleRect = new ImmutableGeoBoundingBox(circle.getBounds());

        if ((Intersect.disjoint(selfRect, circleRect))) {
            return false;
        }

        for (Latlon curr : circleRect.getBounds()) {
            if (!geoPolygon.contains(curr)) {
                return false;
            }
        }

        Collection<GeoSegment> selfSegments = geoPolygon.toSegments();
        Collection<GeoSegment> circleSegments = circleRect.toHeuristicSegments();

        if (Intersect.any(selfSegments, circleSegments)) {
            return false;
        }
        return true;
    }

    /**
     * Crossing is checked pair by pair with GeoSegment.intersects, stopping at the first crossing.
     */
    public static boolean contains(final GeoBoundingBox geoBox,
                                   final GeoPolygon polygon) {

        GeoBoundingBox polyRect = new ImmutableGeoBoundingBox(polygon.getBounds());

        if (!geoBox.contains(polyRect) || !geoBox.intersects(polyRect)) {
            return false;
        }

        Collection<Latlon> points = polygon.getVertices();
        for (Latlon curr : points) {
            if (!geoBox.contains(curr)) {
                return false;
            }
        }

        Collection<GeoSegment> selfSegments = geoBox.toHeuristicSegments();
        Collection<GeoSegment> polySegments = polygon.toSegments();

        for (GeoSegment curr : selfSegments) {
            for (GeoSegment next : polySegments) {
                if (curr.intersects(next)) {
                    return false;
                }
            }
        }
        return true;
    }

    public static boolean contains(final GeoBoundingBox geoBox,
                                   final GeoPolyline polyline) {
        GeoBoundingBox polyRect = new ImmutableGeoBoundingBox(polyline.getBounds());

        if (!geoBox.contains(polyRect) || !geoBox.intersects(polyRect)) {
            return false;
        }

        Collection<Latlon> points = polyline.toList();
        for (Latlon curr : points) {
            if (!geoBox.contains(curr)) {
                return false;
            }
        }

        // The box outline as a clockwise polyline; any crossing with it means part of the polyline
        // runs outside the box.
        GeoPolyline selfPolyline = geoBox.toPolylineCW();
        if (selfPolyline.intersects(polyline)) {
            return false;
        }

        return true;
    }

    /**
     * After the center and box tests, the point on the box outline nearest the circle's center is
     * found with Vincenty distances. If the circle contains that point, the circle reaches the
     * outline and is rejected.
     */
    public static boolean contains(final GeoBoundingBox geoBox,
                                   final GeoCircle circle) {

        GeoBoundingBox circleRect = new ImmutableGeoBoundingBox(circle.getBounds());

        if (!geoBox.contains(circle.getCenter())) {
            return false;
        }

        if (!geoBox.contains(circleRect) || !geoBox.intersects(circleRect)) {
            return false;
        }

        GeoPolyline selfPolyline = geoBox.toPolylineCW();
        Pair<Latlon, DistanceNode> nearest = selfPolyline.closestOf(circle.getCenter(), new Distance.Vincenty());
        if (circle.contains(nearest.getKey())) {
            return false;
        }

        return true;
    }

    /**
     * The circle's bounding box must contain the rectangle, and then all four corners must lie in
     * the circle.
     */
    public static boolean contains(final GeoCircle geoCircle,
                                   final GeoBoundingBox rectangle) {

        GeoBoundingBox selfRect = new ImmutableGeoBoundingBox(geoCircle.getBounds());

        if (!selfRect.contains(rectangle)) {
            return false;
        }

        // All four corners: getBounds gives only south-west and north-east.
        for (Latlon curr : rectangle.toPolylineCW().toList()) {
            if (!geoCircle.contains(curr)) {
                return false;
            }
        }

        return true;
    }

    /**
     * The polyline's box is built from its vertex list, and the crossing test runs against the
     * outline of the circle's bounding box rather than the circle itself.
     */
    public static boolean contains(final GeoCircle geoCircle,
                                   final GeoPolyline polyline) {
        GeoBoundingBox selfRect = new ImmutableGeoBoundingBox(geoCircle.getBounds());
        GeoPolyline selfPolyline = selfRect.toPolylineCW();
        List<Latlon> polyVertices = polyline.toList();
        GeoBoundingBox polyRect = new ImmutableGeoBoundingBox(polyVertices);


        if (!selfRect.contains(polyRect) || !selfRect.intersects(polyRect)) {
            return false;
        }

        for (Latlon curr : polyVertices) {
            if (!geoCircle.contains(curr)) {
                return false;
            }
        }

        if (selfPolyline.intersects(polyline)) {
            return false;
        }
        return true;
    }

    /**
     * Vertices are tested against the circle itself, and then the heuristic segments of the
     * circle's box against every polygon edge.
     */
    public static boolean contains(final GeoCircle geoCircle,
                                   final GeoPolygon polygon) {

        GeoBoundingBox selfRect = new ImmutableGeoBoundingBox(geoCircle.getBounds());
        GeoBoundingBox polyRect = new ImmutableGeoBoundingBox(polygon.getBounds());

        if (!selfRect.contains(polyRect) || !selfRect.intersects(polyRect)) {
            return false;
        }

        Collection<Latlon> points = polygon.getVertices();
        for (Latlon curr : points) {
            if (!geoCircle.contains(curr)) {
                return false;
            }
        }

        Collection<GeoSegment> selfSegments = selfRect.toHeuristicSegments();
        Collection<GeoSegment> polySegments = polygon.toSegments();

        for (GeoSegment curr : selfSegments) {
            for (GeoSegment next : polySegments) {
                if (curr.intersects(next)) {
                    return false;
                }
            }
        }
        return true;
    }

}
