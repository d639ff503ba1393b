/*
 * Tests polygons built by Fixtures from vertex lists. The cases cover contains for points, the
 * fast and accurate within tests, polygon against polygon, and bounds. They also cover open versus
 * closed rings with prepare, adding and removing vertices, and the exceptions for short or empty
 * input. L_SHAPE is static so that other tests in the package can reuse it.
 */
package teldedex.geospatial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static teldedex.geospatial.Fixtures.near;
import static teldedex.geospatial.Fixtures.p;
import static teldedex.geospatial.Fixtures.points;
import static teldedex.geospatial.Fixtures.polygon;
import static teldedex.geospatial.Fixtures.square;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;

import teldedex.geospatial.impl.ImmutableGeoPolygon;

class PolygonTest {

    /** An L: the square (0,0)-(10,10) without its north-east quarter. */
    static final GeoPolygon L_SHAPE = polygon(0, 0, 0, 10, 5, 10, 5, 5, 10, 5, 10, 0, 0, 0);

    @Test
    void pointInPolygon() {
        GeoPolygon square = square(0, 10);
        assertTrue(square.contains(p(5, 5)));
        assertFalse(square.contains(p(15, 5)));
        // (8,2) lies in the kept north-west arm, and (8,8) lies in the cut-away corner.
        assertTrue(L_SHAPE.contains(p(8, 2)));
        assertFalse(L_SHAPE.contains(p(8, 8)));
        assertTrue(LatlonIntersection.withinFast(p(5, 5), square));
        assertFalse(LatlonIntersection.withinFast(p(8, 8), L_SHAPE));
        assertTrue(LatlonIntersection.withinAccurate(p(8, 2), L_SHAPE));
        assertFalse(LatlonIntersection.withinAccurate(p(-1, 5), square));
        // An open ring keeps its closing edge: (2,8) lies in the triangle, (8,2) outside it.
        GeoPolygon open = polygon(0, 0, 0, 10, 10, 10);
        assertTrue(open.contains(p(2, 8)));
        assertFalse(open.contains(p(8, 2)));
        assertTrue(LatlonIntersection.withinFast(p(2, 8), open));
        assertTrue(LatlonIntersection.withinAccurate(p(2, 8), open));
    }

    @Test
    void polygonAgainstPolygon() {
        GeoPolygon big = square(0, 10), small = square(2, 4), across = square(5, 15);
        // intersects is false for the nested pair, so it does not report area overlap when the
        // edges never cross.
        assertTrue(big.contains(small));
        assertFalse(small.contains(big));
        assertFalse(big.contains(across));
        assertTrue(big.intersects(across));
        assertFalse(big.intersects(small));
    }

    @Test
    void boundsAreSouthWestThenNorthEast() {
        Latlon[] bounds = square(0, 10).getBounds();
        near(0, 0, bounds[0], 1e-12);
        near(10, 10, bounds[1], 1e-12);
    }

    /** An open ring gets a closing segment; a closed one already has it. */
    @Test
    void openAndClosedRings() {
        GeoPolygon open = polygon(0, 0, 0, 10, 10, 10);
        // Three vertices are valid even without a repeated first vertex, but isProper stays false
        // until the ring is closed.
        assertTrue(open.isValid());
        assertFalse(open.isClosed());
        assertFalse(open.isProper());
        // toSegments already counts the closing edge, giving 3 both before and after prepare.
        assertEquals(3, open.toSegments().size());

        // prepare appends the first vertex again and returns true. On the already closed square it
        // returns false.
        assertTrue(open.prepare());
        assertEquals(points(0, 0, 0, 10, 10, 10, 0, 0), open.getVertices());
        assertTrue(open.isProper());
        assertEquals(3, open.toSegments().size());
        assertFalse(square(0, 10).prepare());

        // The varargs constructor takes an id, and prepare closes this ring the same way.
        GeoPolygon lake = new ImmutableGeoPolygon("lake", p(0, 0), p(0, 8), p(2, 8), p(6, 3));
        assertTrue(lake.prepare());
        assertTrue(lake.isClosed());
        assertEquals(points(0, 0, 0, 8, 2, 8, 6, 3, 0, 0), lake.getVertices());
    }

    @Test
    void addVertexInsertsBeforeTheClosingVertex() {
        GeoPolygon closed = polygon(0, 0, 0, 10, 10, 10, 0, 0);
        // The new vertex goes in before the repeated (0,0). The ring therefore stays closed and
        // now covers (8,2).
        GeoPolygon added = closed.addVertex(p(10, 0));
        assertEquals(points(0, 0, 0, 10, 10, 10, 10, 0, 0, 0), added.getVertices());
        assertFalse(closed.contains(p(8, 2)));
        assertTrue(added.contains(p(8, 2)));

        GeoPolygon open = polygon(0, 0, 0, 10, 10, 10);
        // On an open ring, addVertex also appends the closing vertex.
        assertEquals(points(0, 0, 0, 10, 10, 10, 10, 0, 0, 0), open.addVertex(p(10, 0)).getVertices());
    }

    @Test
    void removeVertexKeepsTheRingClosed() {
        GeoPolygon square = square(0, 10);
        // Removing the first vertex also drops its closing copy and closes the ring on the new
        // first vertex (0,10). Removing a middle vertex leaves the ends alone.
        assertEquals(points(0, 10, 10, 10, 10, 0, 0, 10), square.removeVertex(p(0, 0)).getVertices());
        assertEquals(points(0, 0, 10, 10, 10, 0, 0, 0), square.removeVertex(p(0, 10)).getVertices());
        GeoPolygon open = polygon(0, 0, 0, 10, 10, 10, 10, 0);
        // On an open ring the removal leaves the ring open.
        assertEquals(points(0, 10, 10, 10, 10, 0), open.removeVertex(p(0, 0)).getVertices());
        GeoPolygon triangle = polygon(0, 0, 0, 10, 10, 10);
        // With only three vertices, removeVertex returns the same instance.
        assertSame(triangle, triangle.removeVertex(p(0, 10)));
    }

    @Test
    void emptyOrShortPolygonErrors() {
        // Two points are too few, and construction fails.
        assertThrows(IllegalArgumentException.class, () -> polygon(0, 0, 1, 1));
        // The constructor accepts an empty list, but isValid then fails. Every query below throws
        // IllegalStateException, and isClosed fails on the missing first element.
        GeoPolygon empty = new ImmutableGeoPolygon("empty", new ArrayList<>());
        assertFalse(empty.isValid());
        assertThrows(IllegalStateException.class, () -> empty.contains(p(0, 0)));
        assertThrows(IllegalStateException.class, () -> empty.contains(square(0, 1)));
        assertThrows(IllegalStateException.class, () -> empty.intersects(square(0, 1)));
        // A null polygon argument is refused with IllegalStateException as well.
        assertThrows(IllegalStateException.class, () -> square(0, 1).contains((GeoPolygon) null));
        assertThrows(IndexOutOfBoundsException.class, empty::isClosed);
    }
}
