package teldedex.geospatial;

import teldedex.commons.tuple.LatlonEntry;

/**
 * Where two great-circle segments cross.
 */
public final class SegmentIntersection {

    // Below this sine of the angle between the two great-circle planes they count as one.
    private static final double COINCIDENT = 1e-12;

    private SegmentIntersection() {
    }

    /**
     * The point where the two great circles meet that lies within both segments, else null. Also
     * null when a segment has no length or the two great circles coincide.
     */
    public static LatlonEntry intersectionOf(final GeoSegment first, final GeoSegment second) {
        return crossing(first, second);
    }

    /** True when the two segments cross. */
    public static boolean intersects(final GeoSegment first, final GeoSegment second) {
        return crossing(first, second) != null;
    }

    /** True when the two segments cross at a point within tolerance of both. */
    public static boolean intersects(final GeoSegment first,
                                     final GeoSegment second,
                                     final DistanceNode tolerance) {
        Latlon point = crossing(first, second);
        return point != null && first.isOn(point, tolerance) && second.isOn(point, tolerance);
    }

    private static Latlon crossing(final GeoSegment first, final GeoSegment second) {
        GeoVector normal0 = unitNormal(first);
        GeoVector normal1 = unitNormal(second);
        if (normal0 == null || normal1 == null) {
            return null;
        }
        GeoVector line = normal0.cross(normal1);
        if (Math.sqrt(line.dot(line)) < COINCIDENT) {
            return null;
        }
        // The great circles meet at two antipodal points; keep the one on the side of both
        // segments and within their bounds.
        for (GeoVector candidate : new GeoVector[]{line, line.reverse()}) {
            Latlon point = candidate.toLatlon();
            if (within(candidate, point, first) && within(candidate, point, second)) {
                return point;
            }
        }
        return null;
    }

    private static GeoVector unitNormal(final GeoSegment segment) {
        GeoVector normal = GeoVector.fromLatlon(segment.getSource())
                .cross(GeoVector.fromLatlon(segment.getTarget()));
        double length = Math.sqrt(normal.dot(normal));
        return (length == 0) ? null : normal.scale(1 / length);
    }

    private static boolean within(final GeoVector candidate, final Latlon point, final GeoSegment segment) {
        GeoVector middle = GeoVector.fromLatlon(segment.getSource())
                .translate(GeoVector.fromLatlon(segment.getTarget()));
        return candidate.dot(middle) > 0 && LatlonIntersection.inSegmentBounds(point, segment);
    }
}
