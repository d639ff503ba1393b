package teldedex.geospatial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static teldedex.geospatial.Fixtures.box;
import static teldedex.geospatial.Fixtures.meters;
import static teldedex.geospatial.Fixtures.near;
import static teldedex.geospatial.Fixtures.p;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import teldedex.geospatial.impl.ImmutableGeoBoundingBox;

class BoundingBoxTest {

    @Test
    void overlappingBoxesIntersectAndCrossTwice() {
        GeoBoundingBox first = box(0, 0, 10, 10);
        GeoBoundingBox second = box(5, 5, 15, 15);
        assertTrue(first.intersects(second));
        assertTrue(second.intersects(first));
        assertFalse(Intersect.disjoint(first, second));

        // The edges are great circles: the top edge of the first bulges to 10.0374 at lon 5, the
        // bottom edge of the second to 5.0190 at lon 10.
        List<Latlon> crossings = new ArrayList<>(Intersect.collect(first, second, meters(1)));
        assertEquals(2, crossings.size());
        crossings.sort((a, b) -> Double.compare(a.lat(), b.lat()));
        near(5.0190, 10, crossings.get(0), 1e-3);
        near(10.0374, 5, crossings.get(1), 1e-3);
    }

    @Test
    void idTakingArrayConstructorKeepsTheId() {
        assertEquals("box", new ImmutableGeoBoundingBox("box", new Latlon[]{p(0, 0), p(1, 1)}).getId());
    }
}
