/*
 * Builds the test shapes from flat lists of degrees read in pairs. Each helper turns (lat, lon,
 * lat, lon, ...) into ImmutableLatlon points and hands them to the matching immutable shape. near
 * compares a point's latitude and longitude separately against one tolerance in degrees.
 */
package teldedex.geospatial;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.ArrayList;
import java.util.List;

import teldedex.commons.tuple.LatlonEntry;
import teldedex.commons.unit.DistanceUnit;
import teldedex.geospatial.impl.ImmutableGeoBoundingBox;
import teldedex.geospatial.impl.ImmutableGeoPolygon;
import teldedex.geospatial.impl.ImmutableGeoPolyline;
import teldedex.geospatial.impl.ImmutableLatlon;

/** Short builders for the tests: coordinates are (lat, lon) pairs in degrees. */
final class Fixtures {
    /** One degree of longitude on the equator: 2 PI a / 360 on WGS-84, 2 PI R / 360 on the sphere. */
    static final double EQUATOR_DEGREE_WGS84 = 111319.49079;
    /**
     * 2 PI times 6 371 000 m over 360; the tests use it as the metre length of one degree along a
     * great circle.
     */
    static final double DEGREE_ON_SPHERE = 111194.92664;

    private Fixtures() {
    }

    static Latlon p(double lat, double lon) {
        return new ImmutableLatlon(lat, lon);
    }

    static DistanceNode meters(double meters) {
        return new DistanceNode(DistanceUnit.METER, meters);
    }

    static List<Latlon> points(double... latlons) {
        List<Latlon> list = new ArrayList<>();
        // Steps by two. An odd-length array ends on a latitude alone and throws
        // ArrayIndexOutOfBoundsException for the missing longitude.
        for (int i = 0; i < latlons.length; i += 2) {
            list.add(p(latlons[i], latlons[i + 1]));
        }
        return list;
    }

    static GeoPolygon polygon(double... latlons) {
        return new ImmutableGeoPolygon(points(latlons));
    }

    /** The closed square ring (lo,lo),(lo,hi),(hi,hi),(hi,lo),(lo,lo). */
    static GeoPolygon square(double lo, double hi) {
        // Because the first point is repeated at the end, the ring comes out already closed.
        return polygon(lo, lo, lo, hi, hi, hi, hi, lo, lo, lo);
    }

    static GeoPolyline polyline(double... latlons) {
        return new ImmutableGeoPolyline(points(latlons));
    }

    static GeoBoundingBox box(double swLat, double swLon, double neLat, double neLon) {
        return new ImmutableGeoBoundingBox(p(swLat, swLon), p(neLat, neLon));
    }

    /**
     * The same tolerance applies to both axes, and a tolerance of 0 demands exactly equal doubles.
     */
    static void near(double lat, double lon, LatlonEntry actual, double toleranceDegree) {
        assertEquals(lat, actual.lat(), toleranceDegree, "latitude");
        assertEquals(lon, actual.lon(), toleranceDegree, "longitude");
    }
}
