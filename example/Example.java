/*
 * Builds two points, a closed rectangular polygon, a circle around the second point and a box. It
 * then prints a geohash, two distance measures and three containment checks. Each printed line
 * works only from these local values, with no state shared between the calls.
 */
import java.util.Arrays;

import teldedex.commons.unit.DistanceUnit;
import teldedex.geospatial.Distance;
import teldedex.geospatial.DistanceNode;
import teldedex.geospatial.GeoBoundingBox;
import teldedex.geospatial.GeoCircle;
import teldedex.geospatial.GeoPolygon;
import teldedex.geospatial.Geohash;
import teldedex.geospatial.Latlon;
import teldedex.geospatial.Overlap;
import teldedex.geospatial.impl.ImmutableGeoBoundingBox;
import teldedex.geospatial.impl.ImmutableGeoCircle;
import teldedex.geospatial.impl.ImmutableGeoPolygon;
import teldedex.geospatial.impl.ImmutableLatlon;

/**
 * Builds a few shapes and prints what the library computes for them.
 */
public class Example {
    public static void main(String[] args) {
        Latlon jakarta = new ImmutableLatlon(-6.2088, 106.8456);
        Latlon bandung = new ImmutableLatlon(-6.9175, 107.6191);

        // A closed ring: the last vertex repeats the first.
        GeoPolygon island = new ImmutableGeoPolygon(Arrays.asList(
                new ImmutableLatlon(-8.8, 105.0), new ImmutableLatlon(-8.8, 114.6),
                new ImmutableLatlon(-5.8, 114.6), new ImmutableLatlon(-5.8, 105.0),
                new ImmutableLatlon(-8.8, 105.0)));
        // The radius is 20 kilometres; asMeter multiplies by the unit factor of 1000, giving 20000
        // metres.
        GeoCircle around = new ImmutableGeoCircle(bandung, new DistanceNode(DistanceUnit.KILOMETER, 20));
        // Corners go south-west first, then north-east; the polygon's latitudes (-8.8 to -5.8) and
        // longitudes (105.0 to 114.6) fall inside this box's ranges.
        GeoBoundingBox box = new ImmutableGeoBoundingBox(new ImmutableLatlon(-9.0, 104.0),
                                                         new ImmutableLatlon(-5.0, 115.0));

        System.out.println("geohash of Jakarta:          " + Geohash.encodeWith(jakarta));
        // Vincenty works on the WGS-84 ellipsoid and haversine on a 6371 km sphere, so the two
        // metre figures differ slightly.
        System.out.printf("Jakarta to Bandung:          %.1f m (Vincenty), %.1f m (haversine)%n",
                Distance.vincenty(jakarta, bandung), Distance.haversine(jakarta, bandung));
        System.out.println("polygon contains Bandung:    " + island.contains(bandung));
        System.out.println("polygon contains the circle: " + Overlap.contains(island, around));
        System.out.println("box contains the polygon:    " + Overlap.contains(box, island));
    }
}
