/*
 * Derives points from latitude/longitude input: a point a given percentage along the great circle
 * between two points, the great-circle midpoint, the mean of many points, and min/max bounding
 * corners. The FromRadian methods take radians and return {lat, lon} in degrees, with longitude
 * passed through GeoUtils.fixLongitudeFromDegree. The Latlon overloads convert with
 * toArrayAsRadian first and wrap the result in ImmutableLatlon. The bounds methods scan their
 * input once, keeping running minimum and maximum latitude and longitude.
 */
package teldedex.geospatial;

import java.util.Arrays;
import java.util.List;

import teldedex.commons.Ints;
import teldedex.commons.tuple.LatlonEntry;
import teldedex.geospatial.impl.ImmutableLatlon;

public final class Locate {
    private Locate() {
    }

    /**
     * Spherical linear interpolation. The central angle qr comes from the haversine formula, each
     * endpoint's unit Cartesian vector is weighted by sin((1−f)qr)/sin(qr) and sin(f·qr)/sin(qr),
     * and the sum is turned back into latitude and longitude. Percentage is out of 100: at 0,
     * weightT is 1 and weightR is 0, giving the source. The endpoints must differ and not be
     * antipodal, since sin(qr) is the divisor.
     */
    public static double[] locateWithPercentFromRadian(final double lat0,
                                                       final double lon0,
                                                       final double lat1,
                                                       final double lon1,
                                                       final double percentage) {

        // Example: percentage 50 gives fraction 0.5, which makes both weights equal and yields the
        // midpoint.
        double fraction = percentage / 100d;

        double sinLat0 = Math.sin(lat0);
        double cosLat0 = Math.cos(lat0);
        double sinLon0 = Math.sin(lon0);
        double cosLon0 = Math.cos(lon0);
        double sinLat1 = Math.sin(lat1);
        double cosLat1 = Math.cos(lat1);
        double sinLon1 = Math.sin(lon1);
        double cosLon1 = Math.cos(lon1);

        double dx = lat1 - lat0;
        double dy = lon1 - lon0;
        // qt is sin²(Δlat/2) + cos lat0 · cos lat1 · sin²(Δlon/2), and qr = 2·atan2(√qt, √(1−qt))
        // is the central angle in radians.
        double qx = Math.sin(dx / 2) * Math.sin(dx / 2);
        double qy = Math.sin(dy / 2) * Math.sin(dy / 2);
        double qt = qx + Math.cos(lat0) * Math.cos(lat1) * qy;
        double qr = 2 * Math.atan2(Math.sqrt(qt), Math.sqrt(1 - qt));

        //interpolate
        double weightT = Math.sin((1 - fraction) * qr) / Math.sin(qr);
        double weightR = Math.sin(fraction * qr) / Math.sin(qr);

        // Unit-sphere coordinates (cos lat cos lon, cos lat sin lon, sin lat) of each endpoint,
        // blended by the two weights.
        double x = (weightT * cosLat0 * cosLon0) + (weightR * cosLat1 * cosLon1);
        double y = (weightT * cosLat0 * sinLon0) + (weightR * cosLat1 * sinLon1);
        double z = (weightT * sinLat0) + (weightR * sinLat1);

        // atan2 of z against the horizontal length gives latitude in [−π/2, π/2] without needing
        // the blended vector to be unit length.
        double lat = Math.atan2(z, Math.sqrt(x * x + y * y));
        double lon = Math.atan2(y, x);

        lat = Math.toDegrees(lat);
        lon = GeoUtils.fixLongitudeFromDegree(Math.toDegrees(lon));

        return new double[]{lat, lon};
    }

    /**
     * Both arrays are {lat, lon} in radians.
     */
    public static double[] locateWithPercentFromRadian(final double[] source, final double[] target, double percentage) {
        return locateWithPercentFromRadian(source[0], source[1], target[0], target[1], percentage);
    }

    public static Latlon locateWith(final Latlon source, final Latlon target, double percentage) {
        double[] latlon = locateWithPercentFromRadian(source.toArrayAsRadian(),
                target.toArrayAsRadian(),
                percentage);
        return new ImmutableLatlon(latlon[0], latlon[1]);
    }

    /**
     * Closed-form great-circle midpoint that never computes the distance. Example: lat0 = lat1 =
     * 0, lon0 = 0 and lon1 = π/2 give qx = 0, qy = 1, qt = 1, x = √2 and y = 0, so lat = 0° and
     * lon = atan2(1, 1) = 45°.
     */
    public static double[] halfWayFromRadian(final double lat0,
                                             final double lon0,
                                             final double lat1,
                                             final double lon1) {

        // The round trip through degrees leaves lon1 − lon0 in radians.
        double dy = Math.toRadians(Math.toDegrees(lon1) - Math.toDegrees(lon0));

        double qx = Math.cos(lat1) * Math.cos(dy);
        double qy = Math.cos(lat1) * Math.sin(dy);
        double qt = Math.cos(lat0) + qx;

        //interpolate
        double x = Math.sqrt(qt * qt + qy * qy);
        double y = Math.sin(lat0) + Math.sin(lat1);

        double lat = Math.atan2(y, x);
        double lon = lon0 + Math.atan2(qy, qt);

        lat = Math.toDegrees(lat);
        lon = GeoUtils.fixLongitudeFromDegree(Math.toDegrees(lon));

        return new double[]{lat, lon};

    }

    public static double[] halfWayFromRadian(final double[] source, final double[] target) {
        return halfWayFromRadian(source[0], source[1], target[0], target[1]);
    }

    public static Latlon halfWay(final Latlon source, final Latlon target) {
        double[] latlon = halfWayFromRadian(source.toArrayAsRadian(), target.toArrayAsRadian());
        return new ImmutableLatlon(latlon[0], latlon[1]);
    }

    /**
     * Averages the Cartesian vectors and converts the mean back to a Latlon. Example: points at
     * (0, 179) and (0, −179) average to longitude 180, where a plain degree average would give 0.
     * An empty list returns null.
     */
    public static <Q extends Latlon> Latlon centerOf(final List<Q> latlonList) {
        int count = latlonList.size();
        if (Ints.isEqual(count, 0))
            return null;

        GeoVector sum = new GeoVector(0, 0, 0);
        for (Latlon each : latlonList) {
            sum = sum.translate(GeoVector.fromLatlon(each));
        }
        return sum.scale((double) 1 / count).toLatlon();
    }

    /**
     * Returns {south-west, north-east} in degrees. Each axis is reduced on its own, so the corners
     * need not be input points. An empty list leaves the sentinels, giving (+∞, +∞) and (−∞, −∞).
     */
    public static <Q extends Latlon> List<Latlon> locateBoundsOf(final List<Q> latlons) {
        double minLat = Double.POSITIVE_INFINITY;
        double minLon = Double.POSITIVE_INFINITY;
        double maxLat = Double.NEGATIVE_INFINITY;
        double maxLon = Double.NEGATIVE_INFINITY;

        for (int i = 0; i < latlons.size(); i++) {
            minLat = Math.min(minLat, GeoUtils.lat2deg(latlons.get(i)));
            maxLat = Math.max(maxLat, GeoUtils.lat2deg(latlons.get(i)));

            minLon = Math.min(minLon, GeoUtils.lon2deg(latlons.get(i)));
            maxLon = Math.max(maxLon, GeoUtils.lon2deg(latlons.get(i)));
        }

        return Arrays.asList(new Latlon[]{new ImmutableLatlon(minLat, minLon),
                new ImmutableLatlon(maxLat, maxLon)});
    }

    /**
     * Same scan, but on each entry's lat() and lon() as they are, without GeoUtils conversion,
     * with the corners wrapped in a GeoBoundry.
     */
    public static <Q extends LatlonEntry> GeoBoundry boundsOf(final List<Q> list) {
        double minLat = Double.POSITIVE_INFINITY;
        double minLon = Double.POSITIVE_INFINITY;
        double maxLat = Double.NEGATIVE_INFINITY;
        double maxLon = Double.NEGATIVE_INFINITY;

        for (int i = 0; i < list.size(); i++) {
            minLat = Math.min(minLat, list.get(i).lat());
            maxLat = Math.max(maxLat, list.get(i).lat());

            minLon = Math.min(minLon, list.get(i).lon());
            maxLon = Math.max(maxLon, list.get(i).lon());
        }

        return new GeoBoundry(new ImmutableLatlon(minLat, minLon),
                new ImmutableLatlon(maxLat, maxLon));
    }

    public static Latlon[] locateBoundsOf(final Latlon[] latlons) {
        double minLat = Double.POSITIVE_INFINITY;
        double minLon = Double.POSITIVE_INFINITY;
        double maxLat = Double.NEGATIVE_INFINITY;
        double maxLon = Double.NEGATIVE_INFINITY;

        for (Latlon latlon : latlons) {
            minLat = Math.min(minLat, GeoUtils.lat2deg(latlon));
            maxLat = Math.max(maxLat, GeoUtils.lat2deg(latlon));

            minLon = Math.min(minLon, GeoUtils.lon2deg(latlon));
            maxLon = Math.max(maxLon, GeoUtils.lon2deg(latlon));
        }

        return new Latlon[]{new ImmutableLatlon(minLat, minLon),
                new ImmutableLatlon(maxLat, maxLon)};
    }

    public static GeoBoundry boundsOf(final LatlonEntry... entries) {
        double minLat = Double.POSITIVE_INFINITY;
        double minLon = Double.POSITIVE_INFINITY;
        double maxLat = Double.NEGATIVE_INFINITY;
        double maxLon = Double.NEGATIVE_INFINITY;

        for (LatlonEntry entry : entries) {
            minLat = Math.min(minLat, entry.lat());
            maxLat = Math.max(maxLat, entry.lat());

            minLon = Math.min(minLon, entry.lon());
            maxLon = Math.max(maxLon, entry.lon());
        }

        return new GeoBoundry(new ImmutableLatlon(minLat, minLon),
                new ImmutableLatlon(maxLat, maxLon));
    }

    /**
     * Arithmetic middle of the corners on each axis, lower + (upper − lower) · 0.5. Example: (10,
     * 20) and (30, 60) give (20, 40).
     */
    public static Latlon centerOfBounds(final Latlon lowerBound,
                                        final Latlon upperBound) {
        return new ImmutableLatlon(((GeoUtils.lat2deg(upperBound) - GeoUtils.lat2deg(lowerBound)) * 0.5)
                + GeoUtils.lat2deg(lowerBound),
                ((GeoUtils.lon2deg(upperBound) - GeoUtils.lon2deg(lowerBound)) * 0.5)
                        + GeoUtils.lon2deg(lowerBound));
    }

}
