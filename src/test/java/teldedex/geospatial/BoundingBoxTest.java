/*
 * Exercises the bounding box that Fixtures.box builds from a south-west and a north-east corner.
 * The tests cover point and box containment, intersection and disjointness, and the crossing
 * points of two overlapping boxes. They also check the outline as polylines and segments, the
 * plain and accurate centres, and an offset. Where crossings and the accurate centre are computed,
 * the edges act as great circles, so those expected numbers differ from the plain degree values.
 */
package teldedex.geospatial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static teldedex.geospatial.Fixtures.box;
import static teldedex.geospatial.Fixtures.DEGREE_ON_SPHERE;
import static teldedex.geospatial.Fixtures.meters;
import static teldedex.geospatial.Fixtures.near;
import static teldedex.geospatial.Fixtures.p;
import static teldedex.geospatial.Fixtures.points;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import teldedex.commons.math.Angle;
import teldedex.geospatial.impl.ImmutableGeoBoundingBox;
import teldedex.geospatial.impl.ImmutableGeoSegment;

class BoundingBoxTest {

    /** Edges are inclusive, and corners given in any order are put right. */
    @Test
    void boxTests() {
        GeoBoundingBox box = box(0, 0, 10, 10);
        assertTrue(box.contains(p(5, 5)));
        // Latitude 11 lies past the northern edge at 10.
        assertFalse(box.contains(p(5, 11)));
        // A corner counts as within, while a millionth of a degree beyond the northern edge does
        // not.
        assertTrue(LatlonIntersection.within(p(10, 10), box));
        assertFalse(LatlonIntersection.within(p(10.000001, 5), box));
        assertTrue(box(10, 10, 0, 0).contains(p(5, 5)));

        // This inner box shares the outer box's southern and eastern edges, and it still counts as
        // contained because edges are inclusive.
        assertTrue(box.contains(box(0, 2, 5, 10)));
        assertFalse(box.contains(box(5, 5, 15, 15)));
        assertTrue(box.intersects(box(2, 2, 4, 4)));
        assertFalse(box.intersects(box(20, 20, 30, 30)));
        // For both pairs, disjoint gives the opposite answer to intersects.
        assertFalse(Intersect.disjoint(box, box(2, 2, 4, 4)));
        assertTrue(Intersect.disjoint(box, box(20, 20, 30, 30)));
    }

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
        // Exactly two crossings are found within the 1 m tolerance. No order is asserted for them,
        // so they are sorted by latitude before being checked.
        assertEquals(2, crossings.size());
        crossings.sort((a, b) -> Double.compare(a.lat(), b.lat()));
        near(5.0190, 10, crossings.get(0), 1e-3);
        near(10.0374, 5, crossings.get(1), 1e-3);
    }

    @Test
    void boxOutline() {
        GeoBoundingBox box = box(10, 20, 30, 40);
        // Both outlines start at the north-east corner (30,40) and run round it in opposite
        // directions. Neither list repeats the first corner at the end.
        assertEquals(points(30, 40, 10, 40, 10, 20, 30, 20), box.toPolylineCW().toList());
        assertEquals(points(30, 40, 30, 20, 10, 20, 10, 40), box.toPolylineCCW().toList());
        // The four heuristic segments follow the clockwise order, with each one running from one
        // corner to the next and the last returning to the start.
        assertEquals(Arrays.asList(new ImmutableGeoSegment(30, 40, 10, 40), new ImmutableGeoSegment(10, 40, 10, 20),
                new ImmutableGeoSegment(10, 20, 30, 20), new ImmutableGeoSegment(30, 20, 30, 40)),
                new ArrayList<>(box.toHeuristicSegments()));
        // The plain centre is the mean of the corner degrees: (10+30)/2 and (20+40)/2 give (20,30)
        // exactly.
        near(20, 30, box.getCenter(), 0);
        // The sum of the corners' unit vectors points at (20.2824, 29.3517).
        near(20.2823666, 29.3516530, box.getCenterAccurate(), 1e-7);

        // Moving one sphere degree's worth of metres at azimuth 0 raises both corners by one
        // degree of latitude and leaves longitude unchanged.
        GeoBoundingBox moved = box.offset(meters(DEGREE_ON_SPHERE), Angle.fromDegree(0));
        near(11, 20, moved.getSouthWest(), 1e-7);
        near(31, 40, moved.getNorthEast(), 1e-7);
    }

    @Test
    void idTakingArrayConstructorKeepsTheId() {
        // The id and an array of corner points are passed together, and the id is kept.
        assertEquals("box", new ImmutableGeoBoundingBox("box", new Latlon[]{p(0, 0), p(1, 1)}).getId());
    }
}
