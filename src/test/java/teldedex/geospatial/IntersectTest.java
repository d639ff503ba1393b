package teldedex.geospatial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static teldedex.geospatial.CircleTest.circle;
import static teldedex.geospatial.Fixtures.box;
import static teldedex.geospatial.Fixtures.meters;
import static teldedex.geospatial.Fixtures.polyline;
import static teldedex.geospatial.Fixtures.square;

import org.junit.jupiter.api.Test;

class IntersectTest {

    /**
     * The square (0,0)-(10,10) against the square or box (5,5)-(15,15) crosses twice; the meridian
     * 5 from -5 to 15 crosses the square's southern and northern edges; the meridian 10 from -5
     * to 20 crosses the box's southern and northern edges.
     */
    @Test
    void crossingPointsBetweenShapes() {
        DistanceNode tolerance = meters(1);
        GeoPolygon square = square(0, 10);
        GeoPolyline meridian5 = polyline(-5, 5, 15, 5);
        assertEquals(2, Intersect.collect(square, square(5, 15), tolerance).size());
        assertEquals(2, Intersect.collect(square, box(5, 5, 15, 15), tolerance).size());
        assertEquals(2, Intersect.collect(square, meridian5, tolerance).size());
        assertEquals(2, Intersect.collect(polyline(-5, 10, 20, 10), box(5, 5, 15, 15), tolerance).size());
        assertEquals(2, Intersect.collect(square.toSegments(), meridian5.toSegments(), tolerance).size());
        assertTrue(Intersect.collect(square, square(2, 4), tolerance).isEmpty());
        assertTrue(Intersect.collect(null, meridian5.toSegments(), tolerance).isEmpty());
        assertTrue(Intersect.collect(box(0, 0, 1, 1), box(5, 5, 6, 6), tolerance).isEmpty());

        assertTrue(Intersect.any(square.toSegments(), meridian5.toSegments()));
        assertFalse(Intersect.any(square.toSegments(), square(2, 4).toSegments()));

        // anyFair looks at the circle's bounding box: across an edge, far away, wholly inside.
        assertTrue(Intersect.anyFair(circle(5, 10, 100), box(0, 0, 10, 10)));
        assertFalse(Intersect.anyFair(circle(30, 30, 100), box(0, 0, 10, 10)));
        assertFalse(Intersect.anyFair(circle(5, 5, 100), box(0, 0, 10, 10)));
    }
}
