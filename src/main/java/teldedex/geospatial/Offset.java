/*
 * Finds the point reached by travelling a distance along a bearing on a sphere of radius
 * GeoUtils.MEAN_RADIUS_METER. The radian method does the math and returns degrees. destinationOf
 * feeds it a Latlon and an Angle, and offsetSource aims the move from the source toward a target
 * using the north-based azimuth between them.
 */
package teldedex.geospatial;

import teldedex.commons.math.Angle;
import teldedex.geospatial.impl.ImmutableLatlon;

public final class Offset {
    private Offset() {
    }

    /**
     * !CAUTION!
     * <p>
     * Bearing must be given in radians.
     */

    public static double[] destinationOfFromRadian(final double lat,
                                                   final double lon,
                                                   final double distanceM,
                                                   final double bearing) {

        // Distance in meters over the radius gives the central angle in radians. Example: with
        // bearing 0, sinBearing is 0, so y = 0 and sinLatDest = sin(lat + angle). Latitude then
        // grows by the angle and longitude stays put while the path does not pass a pole.
        double angularDistance = distanceM / GeoUtils.MEAN_RADIUS_METER;

        double sinLat = Math.sin(lat);
        double cosLat = Math.cos(lat);
        double sinAngular = Math.sin(angularDistance);
        double cosAngular = Math.cos(angularDistance);
        double sinBearing = Math.sin(bearing);
        double cosBearing = Math.cos(bearing);

        double sinLatDest = (sinLat * cosAngular) + (cosLat * sinAngular * cosBearing);
        double destLat = Math.asin(sinLatDest);
        double y = sinBearing * sinAngular * cosLat;
        double x = cosAngular - (sinLat * Math.sin(destLat));
        double destLon = lon + Math.atan2(y, x);

        destLat = Math.toDegrees(destLat);
        destLon = GeoUtils.fixLongitudeFromDegree(Math.toDegrees(destLon));

        return new double[]{destLat, destLon};
    }

    public static Latlon destinationOf(final Latlon source,
                                       final double distanceM,
                                       final Angle bearing) {

        double[] latlon = destinationOfFromRadian(GeoUtils.lat2rad(source),
                GeoUtils.lon2rad(source),
                distanceM,
                bearing.radian);

        return new ImmutableLatlon(latlon[0], latlon[1]);
    }

    public static Latlon offsetSource(final Latlon source,
                                      final Latlon target,
                                      final double distanceM) {

        return destinationOf(source, distanceM, Azimuths.northBasedAzimuth(source, target));
    }
}
