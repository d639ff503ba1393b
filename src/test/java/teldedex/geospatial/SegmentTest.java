package teldedex.geospatial;

import static teldedex.geospatial.Fixtures.near;

import org.junit.jupiter.api.Test;

import teldedex.geospatial.impl.ImmutableGeoSegment;

class SegmentTest {

    @Test
    void pointsBetweenTheEnds() {
        GeoSegment equator = new ImmutableGeoSegment(0, 0, 0, 10);
        near(0, 5, equator.at(50), 1e-9);
        near(0, 5, equator.halfway(), 1e-9);
        near(0, 2, Locate.locateWith(equator.getSource(), equator.getTarget(), 20), 1e-9);
        near(5, 0, Locate.halfWay(Fixtures.p(0, 0), Fixtures.p(10, 0)), 1e-9);
    }
}
