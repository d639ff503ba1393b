/*
 * Covers single points and their coordinates. The tests check distances by Vincenty and haversine,
 * forward and final azimuths, bearings and compass directions, and destination points. They also
 * check the latitude and longitude value classes and how points compare for equality.
 */
package teldedex.geospatial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static teldedex.geospatial.Fixtures.DEGREE_ON_SPHERE;
import static teldedex.geospatial.Fixtures.EQUATOR_DEGREE_WGS84;
import static teldedex.geospatial.Fixtures.meters;
import static teldedex.geospatial.Fixtures.near;
import static teldedex.geospatial.Fixtures.p;

import org.junit.jupiter.api.Test;

import teldedex.commons.math.Angle;
import teldedex.commons.unit.DirectionUnit;
import teldedex.commons.unit.DistanceUnit;
import teldedex.geospatial.impl.ImmutableLatitude;
import teldedex.geospatial.impl.ImmutableLatlon;
import teldedex.geospatial.impl.ImmutableLongitude;

class LatlonTest {

    @Test
    void distanceBetweenTwoPoints() {
        Latlon origin = p(0, 0), east = p(0, 1);
        // Vincenty gives 111 319.49 m for one degree along the equator.
        assertEquals(EQUATOR_DEGREE_WGS84, origin.distanceTo(east, new Distance.Vincenty()).distance, 1e-3);
        // Haversine on the 6371 km sphere gives the shorter 111 194.93 m for the same degree, read
        // here through asMeter.
        assertEquals(DEGREE_ON_SPHERE, origin.distanceTo(east, new Distance.Haversine()).asMeter(), 1e-3);
        // A null distance strategy gives the same figure as Vincenty.
        assertEquals(EQUATOR_DEGREE_WGS84, origin.distanceTo(east, null).distance, 1e-3);
        assertEquals(0, Distance.vincenty(east, east));
        // Flinders Peak to Buninyong, the classic geodesic of 54 972.271 m.
        Latlon flinders = p(-(37 + 57 / 60.0 + 3.7203 / 3600), 144 + 25 / 60.0 + 29.5244 / 3600);
        Latlon buninyong = p(-(37 + 39 / 60.0 + 10.1561 / 3600), 143 + 55 / 60.0 + 35.3839 / 3600);
        assertEquals(54972.271, Distance.vincenty(flinders, buninyong), 1e-3);
        // On this 55 km line the sphere result lands within 200 m of the ellipsoid result.
        assertEquals(54972.271, Distance.haversine(flinders, buninyong), 200);
    }

    /** The great circle through (0,0) and (45,90) leaves at 45 degrees and tops out at (45,90). */
    @Test
    void headingFromOnePointToAnother() {
        Latlon origin = p(0, 0), target = p(45, 90);
        // azimuthTo is the heading on leaving and finalAzimuthTo the heading on arrival.
        assertEquals(45, degrees(origin.azimuthTo(target)), 1e-9);
        assertEquals(90, degrees(origin.finalAzimuthTo(target)), 1e-9);
        // For this pair, bearingTo gives 315 where the azimuth is 45.
        assertEquals(315, degrees(origin.bearingTo(target)), 1e-9);
        assertEquals(DirectionUnit.NORTH_EAST, origin.directionTo(target));
        // From (45,90) to (0,90) the heading is due south. One degree west along the equator is
        // due west.
        assertEquals(DirectionUnit.SOUTH, target.directionTo(p(0, 90)));
        assertEquals(DirectionUnit.WEST, origin.directionTo(p(0, -1)));
        // An azimuth of 350.4 still falls in the northern sector.
        assertEquals(DirectionUnit.NORTH, origin.directionTo(p(10, -1.7)));
    }

    @Test
    void destinationPoint() {
        Latlon origin = p(0, 0);
        // With the distance given in kilometres, DEGREE_ON_SPHERE / 1000 km at 90 degrees ends at
        // lon 1, just as it does in metres.
        near(0, 1, origin.offset(new DistanceNode(DistanceUnit.KILOMETER, DEGREE_ON_SPHERE / 1000),
                Angle.fromDegree(90)), 1e-7);
        near(1, 0, Offset.destinationOf(origin, DEGREE_ON_SPHERE, Angle.fromDegree(0)), 1e-7);
        // offsetSource moves one sphere degree from the first point toward (0,10) and lands at
        // (0,1).
        near(0, 1, Offset.offsetSource(origin, p(0, 10), DEGREE_ON_SPHERE), 1e-7);
        // Past the antimeridian the longitude wraps round.
        near(0, -179.5, p(0, 179.5).offset(meters(DEGREE_ON_SPHERE), Angle.fromDegree(90)), 1e-7);
    }

    @Test
    void latitudeAndLongitudeValues() {
        Latitude latitude = new ImmutableLatitude(30);
        // translate adds degrees (30 + 15 = 45), and scale multiplies them (30 * 2 = 60).
        assertEquals(45, latitude.translate(15).toDegree());
        assertEquals(50, latitude.translate(new ImmutableLatitude(20)).toDegree());
        assertEquals(60, latitude.scale(2).toDegree());
        // 30 degrees is pi/6 radians, so the sine is 0.5 and the cosine is sqrt(3)/2.
        assertEquals(0.5, latitude.sin(), 1e-12);
        assertEquals(Math.sqrt(3) / 2, latitude.cos(), 1e-12);
        assertEquals(Math.PI / 6, latitude.toAngle().radian, 1e-12);
        assertTrue(latitude.compareTo(new ImmutableLatitude(31)) < 0);

        Longitude longitude = new ImmutableLongitude(-90);
        // -90 degrees gives a sine of -1, and scale(0.5) halves the value to -45.
        assertEquals(-1, longitude.sin(), 1e-12);
        assertEquals(-45, longitude.scale(0.5).toDegree());
        assertTrue(longitude.compareTo(new ImmutableLongitude(-91)) > 0);

        // Points are equal by their coordinates alone, whatever their ids.
        assertEquals(p(1, 2), new ImmutableLatlon("named", 1, 2));
        assertEquals(p(1, 2).hashCode(), new ImmutableLatlon("named", 1, 2).hashCode());
        // Swapping latitude and longitude gives a different point.
        assertNotEquals(p(1, 2), p(2, 1));
    }

    /**
     * Angle keeps radians, so the value is converted for comparison with degree literals.
     */
    private static double degrees(Angle angle) {
        return Math.toDegrees(angle.radian);
    }
}
