/*
 * Checks the circle built from a centre point and a kilometre or metre radius. The tests cover
 * containment of points and smaller circles, intersection, the on-edge test with a tolerance,
 * area, octagon outlines, offset and bounds. The circle helper is static so that other tests in
 * the package can reuse it.
 */
package teldedex.geospatial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static teldedex.geospatial.Fixtures.DEGREE_ON_SPHERE;
import static teldedex.geospatial.Fixtures.meters;
import static teldedex.geospatial.Fixtures.near;
import static teldedex.geospatial.Fixtures.p;

import java.util.List;

import org.junit.jupiter.api.Test;

import teldedex.commons.math.Angle;
import teldedex.commons.unit.DistanceUnit;
import teldedex.geospatial.impl.ImmutableGeoBoundingBox;
import teldedex.geospatial.impl.ImmutableGeoCircle;

class CircleTest {

    /** 10 km on a 6371 km sphere. */
    private static final double TEN_KM_DEGREE = 0.0899322;

    static GeoCircle circle(double lat, double lon, double kilometers) {
        return new ImmutableGeoCircle(p(lat, lon), new DistanceNode(DistanceUnit.KILOMETER, kilometers));
    }

    /** On the equator 0.05 degree is 5.57 km and 0.1 degree 11.13 km. */
    @Test
    void circleTests() {
        GeoCircle circle = circle(0, 0, 10);
        assertTrue(circle.contains(p(0, 0.05)));
        assertFalse(circle.contains(p(0, 0.1)));
        // A 2 km circle at lon 0.05 reaches 5.57 + 2 = 7.57 km from the centre, which is inside 10
        // km. A 5 km circle reaches 10.57 km and sticks out.
        assertTrue(circle.contains(circle(0, 0.05, 2)));
        assertFalse(circle.contains(circle(0, 0.05, 5)));
        // Centres about 13.3 km apart are closer than the 15 km sum of the radii, so the circles
        // overlap. At about 22.2 km apart they do not.
        assertTrue(circle.intersects(circle(0, 0.12, 5)));
        assertFalse(circle.intersects(circle(0, 0.2, 5)));
        assertTrue(LatlonIntersection.withinFast(p(0, 0.05), circle));
        assertFalse(LatlonIntersection.withinAccurate(p(0, 0.1), circle));
        // Lon 0.0898 is about 9.99 km out, which is within 100 m of the 10 km edge. Lon 0.05 is
        // more than 4 km inside the edge.
        assertTrue(Intersect.isOn(circle, p(0, 0.0898), meters(100)));
        assertFalse(Intersect.isOn(circle, p(0, 0.05), meters(100)));
    }

    /** A circle is strict at its radius; the on-edge and point tolerances are inclusive. */
    @Test
    void edgesOfTheWithinTests() {
        GeoCircle dot = new ImmutableGeoCircle(p(1, 1), meters(0));
        assertFalse(dot.contains(p(1, 1)));
        assertTrue(Intersect.isOn(dot, p(1, 1), meters(0)));
        assertTrue(Intersect.isOn(p(1, 1), p(1, 1), meters(0)));
    }

    @Test
    void circleShape() {
        GeoCircle circle = circle(0, 0, 10);
        // This is about 64 square metres below pi times 10 000 squared (314 159 265.4), the area
        // of a flat disc.
        assertEquals(314159200.865, circle.area(), 1e-3);

        List<Latlon> octagon = circle.toOctagon().toList();
        // The octagon has eight vertices plus the first repeated to close it. Vertex 0 lies due
        // north at the radius and vertex 2 due east.
        assertEquals(9, octagon.size());
        near(TEN_KM_DEGREE, 0, octagon.get(0), 1e-7);
        near(0, TEN_KM_DEGREE, octagon.get(2), 1e-7);
        near(TEN_KM_DEGREE, 0, octagon.get(8), 1e-7);
        List<Latlon> sixteen = circle.to2xOctagon().toList();
        // The 2x octagon has sixteen vertices plus the closing one, and every one lies exactly 10
        // km from the centre by haversine.
        assertEquals(17, sixteen.size());
        for (Latlon vertex : sixteen) {
            assertEquals(10000, Distance.haversine(p(0, 0), vertex), 1e-6);
        }

        // One sphere degree's worth of metres eastward moves the centre from (0,0) to (0,1).
        GeoCircle moved = circle.offset(meters(DEGREE_ON_SPHERE), Angle.fromDegree(90));
        near(0, 1, moved.getCenter(), 1e-7);
        assertEquals(circle.getRadius(), moved.getRadius());
    }

    @Test
    void boundsAreSouthWestThenNorthEast() {
        // Each corner is TEN_KM_DEGREE from the centre, and the array can be handed directly to a
        // box constructor.
        Latlon[] bounds = circle(0, 0, 10).getBounds();
        near(-TEN_KM_DEGREE, -TEN_KM_DEGREE, bounds[0], 1e-6);
        near(TEN_KM_DEGREE, TEN_KM_DEGREE, bounds[1], 1e-6);
        assertTrue(new ImmutableGeoBoundingBox("c", bounds).contains(p(0, 0)));
    }
}
