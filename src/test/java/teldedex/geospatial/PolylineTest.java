/*
 * Tests polyline walking and queries. The cases cover the point at a distance along the line, the
 * closest point to a location, the centroid, and segment offset and length. They also check that
 * an empty polyline rejects each listed query with IllegalStateException.
 */
package teldedex.geospatial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static teldedex.geospatial.Fixtures.DEGREE_ON_SPHERE;
import static teldedex.geospatial.Fixtures.EQUATOR_DEGREE_WGS84;
import static teldedex.geospatial.Fixtures.meters;
import static teldedex.geospatial.Fixtures.near;
import static teldedex.geospatial.Fixtures.p;
import static teldedex.geospatial.Fixtures.polyline;

import java.util.ArrayList;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

import teldedex.commons.tuple.Pair;
import teldedex.geospatial.impl.ImmutableGeoPolyline;
import teldedex.geospatial.impl.ImmutableGeoSegment;

class PolylineTest {

    @Test
    void walkingAPolyline() {
        GeoPolyline line = polyline(0, 0, 0, 1, 0, 3);
        // 1.5 degrees by Vincenty: the first segment, then 55 659.7 m on the sphere from (0,1).
        near(0, 1.50056, line.find(meters(1.5 * EQUATOR_DEGREE_WGS84)), 1e-5);
        // Four degrees is longer than the three-degree line, so find returns null.
        assertNull(line.find(meters(4 * EQUATOR_DEGREE_WGS84)));

        // The closest point to (1,2) is (0,2) on the line, one sphere degree away by haversine.
        Pair<Latlon, DistanceNode> closest = line.closestOf(p(1, 2), new Distance.Haversine());
        near(0, 2, closest.getKey(), 1e-9);
        assertEquals(DEGREE_ON_SPHERE, closest.getValue().distance, 1e-3);
        near(0, 1.3332957, line.centroid(), 1e-7);

        GeoSegment segment = new ImmutableGeoSegment(0, 0, 0, 3);
        // The offset segment's source lands at (0,1) after one sphere degree's worth of metres.
        near(0, 1, segment.offset(meters(DEGREE_ON_SPHERE)).getSource(), 1e-7);
        // A null strategy gives the ellipsoid length, 3 * 111 319.49 m for three equatorial
        // degrees.
        assertEquals(3 * EQUATOR_DEGREE_WGS84, segment.distance(null).distance, 1e-3);
    }

    @Test
    void emptyPolylineRefusesQueries() {
        GeoPolyline empty = new ImmutableGeoPolyline(new ArrayList<>());
        GeoPolyline line = polyline(0, 0, 0, 1);
        Executable[] queries = {
            () -> empty.crossTrack(p(0, 0), true, true),
            () -> empty.intersects(line),
            () -> empty.intersection(line, meters(1)),
            () -> empty.isOn(p(0, 0), meters(1)),
            () -> empty.isOn(p(0, 0), new Distance.Vincenty(), meters(1)),
            () -> empty.closestOf(p(0, 0), new Distance.Vincenty()),
            () -> empty.find(meters(1)),
            () -> empty.centroid(),
        };
        // Each query is asserted on its own, so any one that does not throw fails the test.
        for (Executable query : queries) {
            assertThrows(IllegalStateException.class, query);
        }
        // getBounds does not throw; it returns an empty array.
        assertEquals(0, empty.getBounds().length);
        // A single vertex has no segment to cross.
        assertTrue(!line.intersects(polyline(0, 0)) && line.intersection(polyline(0, 0), meters(1)).isEmpty());
    }
}
