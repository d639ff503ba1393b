/*
 * Answers point-against-shape questions: whether a point lies within a segment's span, the nearest
 * point on a segment, and whether a point is inside a polygon, circle or bounding box or near a
 * segment. Segment and accurate polygon checks work on GeoVector Cartesian forms, while the box
 * and fast polygon checks compare plain degrees. Fast and Accurate variants pick Haversine or the
 * even-odd ray test versus Vincenty or the angle-sum test. The segment tolerance checks all find
 * the nearest point through closestFast, which runs through closest and inSegmentBounds.
 */
package teldedex.geospatial;

import java.util.ArrayList;
import java.util.List;

import teldedex.commons.Doubles;
import teldedex.commons.Objects;

public final class LatlonIntersection {
    private LatlonIntersection() {
    }

    /**
     * True when the vector from source to point does not point away from the target, and the
     * vector from target to point does not point away from the source. Both dot products must be ≥
     * 0. Example: a point just past the target makes the angle at the target, between point and
     * source, exceed 90°, so dotTarget goes negative and the result is false. Both tests are
     * inclusive, so an endpoint itself counts as in bounds.
     */
    public static boolean inSegmentBounds(final Latlon latlon,
                                          final GeoSegment geoSegment) {

        GeoVector latlonVector = GeoVector.fromLatlon(latlon);
        GeoVector sourceVector = GeoVector.fromLatlon(geoSegment.getSource());
        GeoVector targetVector = GeoVector.fromLatlon(geoSegment.getTarget());

        GeoVector pointFromSource = latlonVector.translate(sourceVector.reverse());
        GeoVector targetFromSource = targetVector.translate(sourceVector.reverse());

        GeoVector pointFromTarget = latlonVector.translate(targetVector.reverse());
        GeoVector sourceFromTarget = sourceVector.translate(targetVector.reverse());

        double dotSource = pointFromSource.dot(targetFromSource);
        double dotTarget = pointFromTarget.dot(sourceFromTarget);

        return Doubles.isGreaterEqual(dotSource, 0) && Doubles.isGreaterEqual(dotTarget, 0);
    }

    /**
     * A null calculator falls back to Vincenty. The calculator is used only when the point is
     * outside the segment's span, where the nearer endpoint is the answer.
     */
    public static Latlon closest(final Latlon latlon,
                                 final GeoSegment geoSegment,
                                 final DistanceCalculator calculator) {

        DistanceCalculator calc = Objects.isNull(calculator) ? new Distance.Vincenty() : calculator;

        // Outside the span the perpendicular foot would fall off the segment, so an endpoint is
        // nearest. On a distance tie the source is returned, because only a strictly greater
        // source distance picks the target.
        if (!inSegmentBounds(latlon, geoSegment)) {

            double distanceToSource = calc.distanceOf(latlon, geoSegment.getSource()).distance;
            double distanceToTarget = calc.distanceOf(latlon, geoSegment.getTarget()).distance;

            if (Doubles.isGreater(distanceToSource, distanceToTarget)) {
                return geoSegment.getTarget();
            } else {
                return geoSegment.getSource();
            }
        }

        GeoVector latlonVector = GeoVector.fromLatlon(latlon);
        GeoVector sourceVector = GeoVector.fromLatlon(geoSegment.getSource());
        GeoVector targetVector = GeoVector.fromLatlon(geoSegment.getTarget());

        // source × target is the normal of the great circle through the endpoints. normal × (point
        // × normal) equals point·|n|² − n(n·point), which is the point's component in that great
        // circle's plane, so its direction is the foot of the perpendicular.
        GeoVector normal = sourceVector.cross(targetVector);
        GeoVector perpendicular = latlonVector.cross(normal);

        return normal.cross(perpendicular).toLatlon();
    }

    public static Latlon closestFast(final Latlon latlon,
                                     final GeoSegment geoSegment) {
        return closest(latlon, geoSegment, new Distance.Haversine());
    }

    public static Latlon closestAccurate(final Latlon latlon,
                                         final GeoSegment geoSegment) {
        return closest(latlon, geoSegment, new Distance.Vincenty());
    }

    /**
     * Even-odd ray test on plain degrees: each edge crossed above the point flips the result. An
     * open ring is first closed on the list toList returns, then the closing entry is removed.
     */
    public static boolean withinFast(Latlon latlon,
                                     GeoPolygon geoPolygon) {
        boolean crossed = false;
        final List<Latlon> vertices = geoPolygon.toList();// we already closed polygon, so skipping last one to avoid double counting!
        if (!geoPolygon.isClosed()) {
            vertices.add(vertices.get(0));
        }
        // count includes the closing copy. After removing it, vertices holds count − 1 distinct
        // points, and the loop visits each once.
        int count = vertices.size();
        vertices.remove(count - 1);
        for (int i = 0; i < count - 1; i++) {
            // previous vertex, wrapping around to the last one
            int j = (i == 0) ? count - 2 : i - 1;
            double vertexLon0 = GeoUtils.lon2deg(vertices.get(i));
            double vertexLon1 = GeoUtils.lon2deg(vertices.get(j));
            double pointLon = GeoUtils.lon2deg(latlon);

            // The half-open range [min, max) counts a ray through a shared vertex for only one of
            // its two edges. It also guarantees vertexLon0 ≠ vertexLon1 whenever the division
            // below runs.
            boolean inRangeForward = Doubles.isSmallerEqual(vertexLon0, pointLon)
                    && Doubles.isSmaller(pointLon, vertexLon1);
            boolean inRangeBackward = Doubles.isSmallerEqual(vertexLon1, pointLon)
                    && Doubles.isSmaller(pointLon, vertexLon0);

            if (inRangeForward || inRangeBackward) {

                double vertexLat0 = GeoUtils.lat2deg(vertices.get(i));
                double vertexLat1 = GeoUtils.lat2deg(vertices.get(j));
                double pointLat = GeoUtils.lat2deg(latlon);

                // Latitude where the edge crosses the point's meridian, by linear interpolation.
                // Example: for an edge from (0, 0) to (10, 10) and a point at lon 4, crossLat is
                // 4, so a point at lat 2 lies below it and flips the result.
                final double crossLat = (((vertexLat1 - vertexLat0) * (pointLon - vertexLon0))
                        / (vertexLon1 - vertexLon0)) + vertexLat0;

                if (Doubles.isSmaller(pointLat, crossLat)) {
                    crossed = !crossed;
                }
            }
        }
        return crossed;
    }

    /**
     * Winding test: vectors between the point and each vertex are taken in order, and the signed
     * angles between neighbours, measured about the point's own vector, are summed. For a point
     * inside the ring the sum is near ±2π; for one outside it cancels near 0, so π is the cut-off.
     */
    public static boolean withinAccurate(Latlon latlon,
                                         GeoPolygon geoPolygon) {
        GeoVector latlonVector = GeoVector.fromLatlon(latlon);

        // A closed ring repeats the first vertex last, so count is the number of distinct vertices.
        int count = geoPolygon.isClosed() ? geoPolygon.toList().size() - 1 : geoPolygon.toList().size();

        List<GeoVector> transformed = new ArrayList<>();

        for (int i = 0; i < count; i++) {
            transformed
                    .add(
                            latlonVector
                                    .translate(GeoVector.fromLatlon(geoPolygon.toList().get(i)).reverse())
                    );
        }

        // Lets index i + 1 reach the copy, so the final angle, from the last vertex back to the
        // first, is included.
        transformed.add(transformed.get(0)); //the last one is same as the first one
        double angleSum = 0.0;

        for (int i = 0; i < count; i++)
            angleSum += transformed.get(i).angleTo(transformed.get(i + 1), latlonVector).radian;

        return Doubles.isGreater(Math.abs(angleSum), Math.PI);
    }

    /**
     * The test is strict, so a point exactly on the circle counts as outside. The distance is
     * compared against the radius in meters.
     */
    public static boolean within(final Latlon latlon, final GeoCircle geoCircle, final DistanceCalculator calculator) {
        return Doubles.isSmaller(calculator.distanceOf(latlon, geoCircle.getCenter()).distance, geoCircle.getRadius().asMeter());
    }

    public static boolean withinFast(Latlon latlon,
                                     GeoCircle geoCircle) {
        return within(latlon, geoCircle, new Distance.Haversine());
    }

    public static boolean withinAccurate(Latlon latlon,
                                         GeoCircle geoCircle) {
        return within(latlon, geoCircle, new Distance.Vincenty());
    }

    /**
     * Compares plain degree values against the south-west and north-east corners, inclusive on all
     * four edges.
     */
    public static boolean within(Latlon latlon,
                                 GeoBoundingBox geoBoundingBox) {
        return Doubles.isGreaterEqual(GeoUtils.lat2deg(latlon), GeoUtils.lat2deg(geoBoundingBox.getSouthWest()))
                && Doubles.isGreaterEqual(GeoUtils.lon2deg(latlon), GeoUtils.lon2deg(geoBoundingBox.getSouthWest()))
                && Doubles.isSmallerEqual(GeoUtils.lat2deg(latlon), GeoUtils.lat2deg(geoBoundingBox.getNorthEast()))
                && Doubles.isSmallerEqual(GeoUtils.lon2deg(latlon), GeoUtils.lon2deg(geoBoundingBox.getNorthEast()));
    }

    /**
     * True when the Haversine distance to the closest segment point is at most tolaranceMet.
     */
    public static boolean withinFast(Latlon latlon,
                                     GeoSegment geoSegment,
                                     double tolaranceMet) {
        return Doubles.isSmallerEqual(Distance.haversine(latlon, closestFast(latlon, geoSegment)), tolaranceMet);
    }

    /**
     * Distance is measured with Vincenty, but the closest point still comes from closestFast.
     */
    public static boolean withinAccurate(Latlon latlon,
                                         GeoSegment geoSegment,
                                         double tolaranceMet) {
        return Doubles.isSmallerEqual(Distance.vincenty(latlon, closestFast(latlon, geoSegment)), tolaranceMet);
    }

    public static boolean within(final Latlon latlon, final GeoSegment geoSegment, final DistanceCalculator calculator, final double tolaranceMet) {
        return Doubles.isSmallerEqual(calculator.distanceOf(latlon, closestFast(latlon, geoSegment)).distance, tolaranceMet);
    }

}
