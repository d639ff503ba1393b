/*
 * Checks the helpers that summarise a point set: the centre of the points, the south-west and
 * north-east corners of their bounds, and the midpoint of two corners.
 */
package teldedex.geospatial;

import static org.junit.jupiter.api.Assertions.assertNull;
import static teldedex.geospatial.Fixtures.near;
import static teldedex.geospatial.Fixtures.p;
import static teldedex.geospatial.Fixtures.points;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

class LocateTest {

    @Test
    void centreAndBoundsOfPoints() {
        // Two equator points give their midpoint, and an empty list gives null.
        near(0, 5, Locate.centerOf(points(0, 0, 0, 10)), 1e-9);
        assertNull(Locate.centerOf(new ArrayList<Latlon>()));

        List<Latlon> scattered = points(10, 20, -5, 40, 30, -7);
        List<Latlon> corners = Locate.locateBoundsOf(scattered);
        // The corners take the minimum and maximum of latitude and longitude separately, so -5
        // comes from one point and -7 from another.
        near(-5, -7, corners.get(0), 0);
        near(30, 40, corners.get(1), 0);
        GeoBoundry boundry = Locate.boundsOf(scattered.toArray(new Latlon[0]));
        near(-5, -7, boundry.lowerBound, 0);
        near(30, 40, boundry.upperBound, 0);

        near(15, 30, Locate.centerOfBounds(p(10, 20), p(20, 40)), 0);
    }
}
