package teldedex.geospatial;

import teldedex.commons.math.Angle;
import teldedex.commons.unit.DirectionUnit;

/**
 * Unit conversions, longitude wrapping and compass helpers.
 */
public final class GeoUtils {

    /** Mean Earth radius in metres, used wherever a sphere is meant. */
    static final double MEAN_RADIUS_METER = 6.371E06;

    private GeoUtils() {
    }

    /** Latitude of the point in degrees. */
    public static double lat2deg(final Latlon latlon) {
        return latlon.getLatitude().toDegree();
    }

    /** Longitude of the point in degrees. */
    public static double lon2deg(final Latlon latlon) {
        return latlon.getLongitude().toDegree();
    }

    /** Latitude of the point in radians. */
    public static double lat2rad(final Latlon latlon) {
        return latlon.getLatitude().toRadian();
    }

    /** Longitude of the point in radians. */
    public static double lon2rad(final Latlon latlon) {
        return latlon.getLongitude().toRadian();
    }

    /**
     * Brings a longitude in degrees back into -180..180; a value already in range is returned as
     * it is.
     */
    public static double fixLongitudeFromDegree(final double degree) {
        if (degree >= Longitude.MIN_LONGITUDE && degree <= Longitude.MAX_LONGITUDE) {
            return degree;
        }
        double shifted = (degree - Longitude.MIN_LONGITUDE) % 360.0d;
        if (shifted < 0) {
            shifted += 360.0d;
        }
        return shifted + Longitude.MIN_LONGITUDE;
    }

    /**
     * The compass direction whose 45-degree sector holds the north-based azimuth: NORTH for
     * 337.5..22.5, NORTH_EAST for 22.5..67.5 and so on clockwise.
     */
    public static DirectionUnit direction(final Latlon from, final Latlon to) {
        double degree = Math.toDegrees(Azimuths.northBasedAzimuth(from, to).radian);
        int sector = (int) Math.floor(((degree + 22.5d) % 360.0d) / 45.0d);
        return DirectionUnit.values()[sector];
    }

    /**
     * The north-based azimuth counted counter-clockwise: (360 - azimuth) mod 360.
     */
    public static Angle bearingCCW(final Latlon from, final Latlon to) {
        double azimuth = Azimuths.northBasedAzimuth(from, to).radian;
        return Angle.fromRadian((2 * Math.PI - azimuth) % (2 * Math.PI));
    }
}
