/*
 * Tests and collects crossings between bounding boxes, circles, polygons and polylines by turning
 * each shape into segments, with toSegments for polygons and polylines and toHeuristicSegments for
 * boxes, and then checking every pair of segments. Each collect overload funnels into the
 * segment-pair collect, while any stops at the first crossing pair. Distances are measured in
 * meters with Vincenty, and a tolerance lets near misses count.
 */
package teldedex.geospatial;

import java.util.Collection;
import java.util.LinkedList;

import teldedex.commons.Objects;
import teldedex.geospatial.impl.ImmutableGeoBoundingBox;

public final class Intersect {

    private Intersect() {
        // Do Nothing
    }

    /**
    * Approximate check using the circle's bounding box instead of the circle itself.
    */
    public static boolean
    anyFair(GeoCircle circle, GeoBoundingBox rectangle) {
        // The circle is swapped for its bounds box, so a rectangle touching only a corner of that
        // box, outside the circle itself, can still pass.
        GeoBoundingBox _crclRect = new ImmutableGeoBoundingBox(circle.getBounds());
        // When one box contains the other, disjoint returns false, so that case gets past this
        // step and is then decided only by the segment test below.
        if (disjoint(_crclRect, rectangle))
            return false;
        Collection<GeoSegment> _crclSeg = _crclRect.toHeuristicSegments();
        Collection<GeoSegment> _rectSeg = rectangle.toHeuristicSegments();
        if (! any(_crclSeg, _rectSeg))
            return false;
        return true;
    }

    public static Collection<Latlon>
    collect(GeoBoundingBox rect0, GeoBoundingBox rect1, DistanceNode tolerance) {
        Collection<Latlon> _ints = new LinkedList<>();
        // The caller always gets a new list, which is empty when the boxes do not intersect.
        if (! rect0.intersects(rect1)) return _ints;
        Collection<GeoSegment> _rect0Seg = rect0.toHeuristicSegments();
        Collection<GeoSegment> _rect1Seg = rect1.toHeuristicSegments();
        Collection<Latlon> _collected = collect(_rect0Seg, _rect1Seg, tolerance);
        if (_collected.isEmpty()) return _ints;
        _ints.addAll(_collected);
        return _ints;
    }

    public static Collection<Latlon>
    collect(GeoPolygon poly0, GeoPolygon poly1, DistanceNode tolerance) {
        Collection<Latlon> _ints = new LinkedList<>();
        // Unlike the box-box overload, there is no bounds pre-check here, so every polygon segment
        // is tested against every other segment.
        Collection<GeoSegment> _poly0Seg = poly0.toSegments();
        Collection<GeoSegment> _poly1Seg = poly1.toSegments();
        Collection<Latlon> _collected = collect(_poly0Seg, _poly1Seg, tolerance);
        if (_collected.isEmpty()) return _ints;
        _ints.addAll(_collected);
        return _ints;
    }

    public static Collection<Latlon>
    collect(GeoPolygon poly0, GeoBoundingBox rect0, DistanceNode tolerance) {
        Collection<Latlon> _ints = new LinkedList<>();
        Collection<GeoSegment> _poly0Seg = poly0.toSegments();
        Collection<GeoSegment> _rect0Seg = rect0.toHeuristicSegments();
        Collection<Latlon> _collected = collect(_poly0Seg, _rect0Seg, tolerance);
        if (_collected.isEmpty()) return _ints;
        _ints.addAll(_collected);
        return _ints;
    }

    public static Collection<Latlon>
    collect(GeoPolygon poly0, GeoPolyline poly1, DistanceNode tolerance) {
        Collection<Latlon> _ints = new LinkedList<>();
        Collection<GeoSegment> _poly0Seg = poly0.toSegments();
        Collection<GeoSegment> _rect0Seg = poly1.toSegments();
        Collection<Latlon> _collected = collect(_poly0Seg, _rect0Seg, tolerance);
        if (_collected.isEmpty()) return _ints;
        _ints.addAll(_collected);
        return _ints;
    }

    public static Collection<Latlon>
    collect(GeoPolyline poly0, GeoBoundingBox rect0, DistanceNode tolerance) {
        Collection<Latlon> _ints = new LinkedList<>();
        Collection<GeoSegment> _poly0Seg = poly0.toSegments();
        Collection<GeoSegment> _rect0Seg = rect0.toHeuristicSegments();
        Collection<Latlon> _collected = collect(_poly0Seg, _rect0Seg, tolerance);
        if (_collected.isEmpty()) return _ints;
        _ints.addAll(_collected);
        return _ints;
    }

    public static boolean
    disjoint(GeoBoundingBox rect0, GeoBoundingBox rect1) {
        // Containment is checked first, so a box nested inside the other counts as not disjoint
        // even if intersects would report no crossing.
        if ((rect0.contains(rect1)) || (rect1.contains(rect0)))
            return false;
        return ! rect0.intersects(rect1);
    }

    public static boolean
    isOn(Latlon c0, Latlon c1, DistanceNode tolerance) {
        // The test is inclusive, so two points exactly the tolerance apart count as on.
        return new Distance.Vincenty().distanceOf(c0, c1).asMeter()
            <= tolerance.asMeter();
    }

    public static boolean
    isOn(GeoCircle object, Latlon coordinate, DistanceNode tolerance) {
        double distance = new Distance.Vincenty().distanceOf(object.getCenter(), coordinate).asMeter();
        double radiusMeter = object.getRadius().asMeter();
        // The point must lie in a band around the perimeter: with a radius of 100 m and a
        // tolerance of 5 m, distances from 95 m to 105 m match, while a point 50 m from the
        // center, inside the circle, does not.
        double lo = radiusMeter - tolerance.asMeter();
        double hi = radiusMeter + tolerance.asMeter();
        return distance <= hi && distance >= lo;
    }

    public static boolean
    anyOn(Collection<GeoSegment> seg0, Latlon coordinate, DistanceNode tolerance) {
        // A null collection gives false, and an empty one falls through the loop to false.
        if (Objects.isNull(seg0)) return false;
        for (GeoSegment segment : seg0)
            if (segment.isOn(coordinate, tolerance))
                return true;
        return false;
    }

    public static Collection<Latlon>
    collect(Collection<GeoSegment> seg0,
            Collection<GeoSegment> seg1,
            DistanceNode tolerance) {
        Collection<Latlon> _ints = new LinkedList<>();
        // A null or empty input on either side gives an empty list without calling intersection.
        if (! nullNorEmpty(seg0, seg1)) return _ints;
        // All n by m pairs are tested, with no de-duplication, so a point returned by more than
        // one pair is added once per pair.
        for (GeoSegment _curr: seg0)
            for (GeoSegment _next: seg1) {
                Latlon _coord = _curr.intersection(_next, tolerance);
                if (Objects.nonNull(_coord))
                     _ints.add(_coord);
            }
        return _ints;
    }

    public static boolean
    any(Collection<GeoSegment> seg0,
        Collection<GeoSegment> seg1) {
        // Like collect, a null or empty side gives false, and the loops return at the first
        // crossing pair.
        if (! nullNorEmpty(seg0, seg1)) return false;
        for (GeoSegment _curr: seg0)
            for (GeoSegment _next: seg1)
                if (_curr.intersects(_next))
                    return true;
        return false;
    }

    private static boolean
    nullNorEmpty(Collection<?> collection) {
        // Gives true only for a non-null collection that has at least one element.
        if (Objects.isNull(collection)) return false;
        return !collection.isEmpty();
    }

    private static boolean
    nullNorEmpty(Collection<?> collection0, Collection<?> collection1) {
        return nullNorEmpty(collection0) && nullNorEmpty(collection1);
    }
}
