package teldedex.geospatial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static teldedex.geospatial.Fixtures.near;
import static teldedex.geospatial.Fixtures.p;
import static teldedex.geospatial.Fixtures.points;
import static teldedex.geospatial.Fixtures.polygon;
import static teldedex.geospatial.Fixtures.square;

import org.junit.jupiter.api.Test;

class PolygonTest {

    @Test
    void boundsAreSouthWestThenNorthEast() {
        Latlon[] bounds = square(0, 10).getBounds();
        near(0, 0, bounds[0], 1e-12);
        near(10, 10, bounds[1], 1e-12);
    }

    @Test
    void addVertexInsertsBeforeTheClosingVertex() {
        GeoPolygon closed = polygon(0, 0, 0, 10, 10, 10, 0, 0);
        GeoPolygon added = closed.addVertex(p(10, 0));
        assertEquals(points(0, 0, 0, 10, 10, 10, 10, 0, 0, 0), added.getVertices());
        assertFalse(closed.contains(p(8, 2)));
        assertTrue(added.contains(p(8, 2)));

        GeoPolygon open = polygon(0, 0, 0, 10, 10, 10);
        assertEquals(points(0, 0, 0, 10, 10, 10, 10, 0, 0, 0), open.addVertex(p(10, 0)).getVertices());
    }
}
