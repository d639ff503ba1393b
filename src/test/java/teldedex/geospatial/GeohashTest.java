/*
 * Tests geohash encoding of points and whole shapes, and decoding back to a point or to cell
 * bounds. It also covers neighbour lookup, including steps across a parent cell's edge, and the
 * iterator over the eight surrounding cells. The last two tests show how the edges of the range
 * and bad input are handled. POINT is the reference location for most cases.
 */
package teldedex.geospatial;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static teldedex.geospatial.Fixtures.box;
import static teldedex.geospatial.Fixtures.meters;
import static teldedex.geospatial.Fixtures.near;
import static teldedex.geospatial.Fixtures.p;
import static teldedex.geospatial.Fixtures.polygon;
import static teldedex.geospatial.Fixtures.polyline;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.jupiter.api.Test;

import teldedex.commons.unit.DirectionUnit;
import teldedex.geospatial.impl.ImmutableGeoCircle;

class GeohashTest {

    private static final Latlon POINT = p(57.64911, 10.40744);

    @Test
    void encodesAPoint() {
        // encodeWith on a point gives nine characters, while encode with 5 gives the first five
        // characters of the same hash.
        assertEquals("u4pruydqq", Geohash.encodeWith(POINT));
        assertEquals("u4pru", Geohash.encode(POINT, 5));
    }

    /** Shapes of a few hundred metres around POINT fit the 6-character cell, 1.22 km by 610 m. */
    @Test
    void encodesAShapeByTheSmallestCellItFits() {
        assertEquals("u4pruy", Geohash.encodeWith(box(57.64711, 10.40244, 57.65111, 10.41244)));
        assertEquals("u4pruy", Geohash.encodeWith(new ImmutableGeoCircle(POINT, meters(100))));
        assertEquals("u4pruy", Geohash.encodeWith(polyline(57.64711, 10.40244, 57.65111, 10.41244)));
        assertEquals("u4pruy", Geohash.encodeWith(polygon(57.64711, 10.40244, 57.64711, 10.41244,
                57.65111, 10.41244, 57.65111, 10.40244, 57.64711, 10.40244)));
    }

    @Test
    void decodesToTheCellCentreAndCorners() {
        // Decoding gives a point within 3e-5 degree of the encoded one at nine characters.
        near(57.64911, 10.40744, Geohash.decode("u4pruydqq"), 3e-5);
        GeoBoundry cell = Geohash.boundsOf("s");
        // The one-character cell s spans lat 0..45 and lon 0..45.
        near(0, 0, cell.lowerBound, 0);
        near(45, 45, cell.upperBound, 0);
    }

    /** In the 8 by 4 grid of a ninth character, q sits at column 6, row 1. */
    @Test
    void findsNeighbouringCells() {
        // A step that stays inside the parent cell changes only the last character.
        assertEquals("u4pruydqw", Geohash.neighbour("u4pruydqq", DirectionUnit.NORTH));
        List<String> expected = new ArrayList<>();
        for (String last : new String[]{"w", "n", "m", "r", "t", "x", "j", "p"}) {
            expected.add("u4pruydq" + last);
        }
        // iterateAll yields exactly eight hashes, and here all of them share the first eight
        // characters of the input.
        assertEquals(expected, toList(Geohash.iterateAll("u4pruydqq")));
    }

    /** ezzz is the north-east corner of e: stepping out of it moves every parent too. */
    @Test
    void neighbourAcrossAParentCellEdge() {
        assertEquals("gbpb", Geohash.neighbour("ezzz", DirectionUnit.NORTH));
        assertEquals("spbp", Geohash.neighbour("ezzz", DirectionUnit.EAST));
    }

    @Test
    void edgesOfTheRange() {
        // Both ends of the range are included, and they map to the first and last characters of
        // the alphabet.
        assertEquals("000", Geohash.encode(p(-90, -180), 3));
        assertEquals("zzz", Geohash.encode(p(90, 180), 3));
        // A value on a midpoint goes to the upper half.
        assertEquals("s", Geohash.encode(p(0, 0), 1));
        // A length of 0 gives an empty string, not null.
        assertEquals("", Geohash.encode(POINT, 0));
        // Larger than the 5000 km cell: no hash.
        assertEquals("", Geohash.encodeWith(box(-60, -80, 60, 80)));
    }

    @Test
    void invalidInput() {
        // These bad inputs return null instead of throwing: null, empty, a letter outside the
        // geohash alphabet, or upper case.
        assertNull(Geohash.decode(null));
        assertNull(Geohash.decode(""));
        assertNull(Geohash.decode("u4pa"));
        assertNull(Geohash.boundsOf("U4PR"));
        assertNull(Geohash.neighbour("", DirectionUnit.SOUTH));
        // With a null hash the iterator still yields eight elements, each of them null.
        assertEquals(Arrays.asList(null, null, null, null, null, null, null, null), toList(Geohash.iterateAll(null)));
        // A one-character hash for a neighbour lookup, however, throws from an array index.
        assertThrows(ArrayIndexOutOfBoundsException.class, () -> Geohash.neighbour("a", DirectionUnit.NORTH));
    }

    /**
     * Drains the iterator into a list so that whole sequences can be compared with assertEquals.
     */
    private static List<String> toList(java.util.Iterator<String> iterator) {
        List<String> list = new ArrayList<>();
        iterator.forEachRemaining(list::add);
        return list;
    }
}
