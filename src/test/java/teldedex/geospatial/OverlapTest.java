package teldedex.geospatial;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static teldedex.geospatial.CircleTest.circle;
import static teldedex.geospatial.Fixtures.box;
import static teldedex.geospatial.Fixtures.p;
import static teldedex.geospatial.Fixtures.polygon;
import static teldedex.geospatial.Fixtures.polyline;
import static teldedex.geospatial.Fixtures.square;
import static teldedex.geospatial.PolygonTest.L_SHAPE;

import org.junit.jupiter.api.Test;

class OverlapTest {

    @Test
    void oneShapeInsideAnother() {
        GeoPolygon square = square(0, 10);
        GeoBoundingBox box = box(0, 0, 10, 10);
        GeoPolyline zigzag = polyline(2, 2, 4, 6, 8, 3);
        GeoCircle wide = circle(5, 5, 500);

        assertTrue(Overlap.contains(square, zigzag));
        assertTrue(Overlap.contains(square, box(2, 2, 4, 4)));
        assertTrue(Overlap.contains(square, circle(5, 5, 50)));
        assertTrue(Overlap.contains(box, square(2, 4)));
        assertTrue(Overlap.contains(box, zigzag));
        assertTrue(Overlap.contains(box, circle(5, 5, 50)));
        assertTrue(Overlap.contains(wide, box(4, 4, 6, 6)));
        assertTrue(Overlap.contains(wide, polyline(4, 4, 6, 6)));
        assertTrue(Overlap.contains(wide, square(4, 6)));
    }

    /** A polygon rejects by bounds, then by a vertex outside, then by an edge that leaves it. */
    @Test
    void polygonContainmentFailsAtEachStep() {
        assertFalse(Overlap.contains(square(2, 4), polyline(0, 0, 5, 5)));
        assertFalse(Overlap.contains(L_SHAPE, polyline(2, 2, 8, 8)));
        // Both ends lie in the L, but the edge between them cuts across its missing corner.
        assertFalse(Overlap.contains(L_SHAPE, polyline(9, 2, 2, 9)));
        // Without its north-west quarter: the box's south-west and north-east corners are inside.
        GeoPolygon notched = polygon(0, 0, 0, 10, 10, 10, 10, 5, 5, 5, 5, 0, 0, 0);
        assertTrue(notched.contains(p(2, 2)) && notched.contains(p(8, 8)));
        assertFalse(Overlap.contains(notched, box(2, 2, 8, 8)));
        assertFalse(Overlap.contains(square(0, 10), circle(20, 20, 50)));
        assertFalse(Overlap.contains(square(0, 10), circle(5, 9.9, 50)));
    }

    /**
     * A box rejects a circle whose centre lies outside, whose bounds reach past it, or which
     * holds the nearest point of the box outline: the southern edge, a great circle from (10,40)
     * to (10,0), bulges north to 10.63 at lon 20.
     */
    @Test
    void boxContainmentFailsAtEachStep() {
        assertFalse(Overlap.contains(box(0, 0, 10, 10), circle(20, 20, 50)));
        assertFalse(Overlap.contains(box(0, 0, 10, 10), circle(5, 9.9, 50)));
        assertTrue(Overlap.contains(box(10, 0, 30, 40), circle(20, 20, 50)));
        assertFalse(Overlap.contains(box(10, 0, 30, 40), circle(10.8, 20, 50)));
        assertFalse(Overlap.contains(box(0, 0, 10, 10), polyline(2, 2, 12, 5)));
        assertFalse(Overlap.contains(box(0, 0, 10, 10), square(5, 15)));
    }

    /** A circle rejects by its bounds first, then by a vertex outside it. */
    @Test
    void circleContainmentFailsAtEachStep() {
        GeoCircle wide = circle(5, 5, 500);
        assertFalse(Overlap.contains(wide, box(0, 0, 10, 10)));
        assertFalse(Overlap.contains(wide, polyline(5, 5, 9, 1)));
        // (8.9,8.9) lies inside the circle's bounds but 610 km from its centre.
        assertFalse(Overlap.contains(wide, polyline(5, 5, 8.9, 8.9)));
        assertFalse(Overlap.contains(wide, square(1.5, 8.5)));
        // From (7,3), the box's south-west and north-east corners lie 846 and 840 km away, its
        // south-east corner (0,10) 1099 km.
        assertFalse(Overlap.contains(circle(7, 3, 950), box(0, 0, 10, 10)));
    }
}
