package teldedex.geospatial;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static teldedex.geospatial.Fixtures.p;

import org.junit.jupiter.api.Test;

import teldedex.commons.unit.DistanceUnit;
import teldedex.geospatial.impl.ImmutableGeoBoundingBox;
import teldedex.geospatial.impl.ImmutableGeoCircle;

class CircleTest {

    @Test
    void boundsAreSouthWestThenNorthEast() {
        GeoCircle circle = new ImmutableGeoCircle(p(10, 20), new DistanceNode(DistanceUnit.KILOMETER, 5));
        Latlon[] bounds = circle.getBounds();
        assertTrue(bounds[0].lat() < 10 && bounds[0].lon() < 20);
        assertTrue(bounds[1].lat() > 10 && bounds[1].lon() > 20);
        assertTrue(new ImmutableGeoBoundingBox("c", bounds).contains(circle.getCenter()));
    }
}
