/*
 * Tests segment and polyline geometry on latitude/longitude points: placing points along a
 * segment, finding nearest points, testing whether a point lies within a tolerance, measuring
 * cross-track distance and finding crossings. Every segment check measures against one shared
 * stretch of the equator. Point results are compared per coordinate within a given tolerance, and
 * distances in meters.
 */
package teldedex.geospatial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static teldedex.geospatial.Fixtures.DEGREE_ON_SPHERE;
import static teldedex.geospatial.Fixtures.meters;
import static teldedex.geospatial.Fixtures.near;
import static teldedex.geospatial.Fixtures.p;
import static teldedex.geospatial.Fixtures.polyline;

import java.util.Collection;

import org.junit.jupiter.api.Test;

import teldedex.geospatial.impl.ImmutableGeoSegment;

class SegmentTest {

    /**
     * Runs along the equator from longitude 0 to longitude 10, so its midpoint is (0, 5).
     */
    private final GeoSegment equator = new ImmutableGeoSegment(0, 0, 0, 10);

    @Test
    void pointsBetweenTheEnds() {
        near(0, 5, equator.at(50), 1e-9);
        near(0, 5, equator.halfway(), 1e-9);
        // A value of 20 on this 10-degree segment lands at longitude 2, so the argument reads as a
        // percentage of the length.
        near(0, 2, Locate.locateWith(equator.getSource(), equator.getTarget(), 20), 1e-9);
        // The halfway point between (0,0) and (10,0) on meridian 0 is (5,0).
        near(5, 0, Locate.halfWay(p(0, 0), p(10, 0)), 1e-9);
    }

    @Test
    void nearestPointOfASegment() {
        // (1,5) and (-1,5) sit one degree either side of the segment, so both drop to the same
        // foot, (0,5).
        near(0, 5, LatlonIntersection.closestAccurate(p(1, 5), equator), 1e-9);
        near(0, 5, equator.closestOf(p(-1, 5), null), 1e-9);
        // Beyond either end the nearest point is that end.
        near(0, 0, LatlonIntersection.closestFast(p(1, -3), equator), 0);
        // A tolerance of 0 requires the end coordinates to come back exactly.
        near(0, 10, LatlonIntersection.closest(p(1, 12), equator, new Distance.Vincenty()), 0);
        assertTrue(equator.inZone(p(1, 5)));
        // (1,12) lies past longitude 10, so it falls outside the bounds, while (1,5) above is
        // inside.
        assertFalse(LatlonIntersection.inSegmentBounds(p(1, 12), equator));
    }

    /** 0.0001 degree of latitude on the equator: 11.057 m on WGS-84, 11.119 m on the sphere. */
    @Test
    void pointWithinToleranceOfASegmentOrPolyline() {
        Latlon off = p(0.0001, 5);
        // The ellipsoidal offset of 11.057 m falls between 11.0 and 11.5.
        assertTrue(equator.isOn(off, meters(11.5)));
        assertFalse(equator.isOn(off, meters(11.0)));
        // Haversine gives 11.119 m, which falls between 11.1 and 11.2.
        assertTrue(equator.isOn(off, meters(11.2), new Distance.Haversine()));
        assertFalse(equator.isOn(off, meters(11.1), new Distance.Haversine()));
        assertTrue(LatlonIntersection.withinFast(off, equator, 11.2));
        assertFalse(LatlonIntersection.withinAccurate(off, equator, 11.0));
        assertTrue(LatlonIntersection.within(off, equator, new Distance.Vincenty(), 11.1));

        GeoPolyline line = polyline(0, 0, 0, 10, 10, 10);
        assertTrue(line.isOn(off, meters(11.5)));
        // At latitude 5, 0.0001 degree of longitude is about 11.119 × cos 5° ≈ 11.08 m from the
        // leg on meridian 10.
        assertTrue(line.isOn(p(5, 10.0001), new Distance.Haversine(), meters(11.2)));
        assertFalse(line.isOn(p(5, 5), meters(11.5)));
        assertTrue(Intersect.anyOn(line.toSegments(), off, meters(11.5)));
        // A null collection yields false instead of a crossing test.
        assertFalse(Intersect.anyOn(null, off, meters(11.5)));
    }

    /** (1,5) lies one degree from the equator's great circle and 4.9992 degrees from meridian 10. */
    @Test
    void crossTrackDistance() {
        assertEquals(DEGREE_ON_SPHERE, equator.havCrosstrack(p(1, 5)).distance, 1e-3);
        // Vincenty measures the leg on the ellipsoid, within 0.1 % of the sphere here.
        assertEquals(DEGREE_ON_SPHERE, equator.vinCrosstrack(p(1, 5)).distance, 111);
        GeoPolyline line = polyline(0, 0, 0, 10, 10, 10);
        assertEquals(DEGREE_ON_SPHERE, line.crossTrack(p(1, 5), true, false), 1e-3);
        // With the first flag false, the expected value is about five times the one-degree figure.
        assertEquals(555889.740, line.crossTrack(p(1, 5), false, false), 1e-3);
    }

    @Test
    void whereSegmentsAndPolylinesCross() {
        GeoSegment meridian = new ImmutableGeoSegment(-5, 5, 5, 5);
        assertTrue(equator.intersects(meridian));
        assertTrue(equator.intersects(meridian, meters(1)));
        near(0, 5, equator.intersection(meridian, meters(1)), 1e-9);
        // Great circles that meet beyond the segments, or never part, give no crossing.
        assertFalse(equator.intersects(new ImmutableGeoSegment(-5, 15, 5, 15)));
        assertNull(equator.intersection(new ImmutableGeoSegment(1, 0, 1, 10), meters(1)));
        assertFalse(equator.intersects(new ImmutableGeoSegment(0, 5, 0, 15)));

        // Only the first leg, on meridian 5, crosses the equator, so exactly one crossing, at
        // (0,5), is expected.
        GeoPolyline bent = polyline(-5, 5, 5, 5, 5, 8);
        assertTrue(bent.intersects(polyline(0, 0, 0, 10)));
        Collection<Latlon> crossings = bent.intersection(polyline(0, 0, 0, 10), meters(1));
        assertEquals(1, crossings.size());
        near(0, 5, crossings.iterator().next(), 1e-9);
    }
}
