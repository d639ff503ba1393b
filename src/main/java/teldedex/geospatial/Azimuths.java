package teldedex.geospatial;

import teldedex.commons.math.Angle;

/**
 * Great-circle azimuths, clockwise from north, in the range 0 to 360 degrees.
 */
public final class Azimuths {
    private Azimuths() {
    }

    /** The azimuth on leaving from toward to. */
    public static Angle northBasedAzimuth(final Latlon from, final Latlon to) {
        return Angle.fromRadian(initialAzimuth(from, to));
    }

    /** The azimuth on arriving at to: the reverse of the initial azimuth from to back to from. */
    public static Angle northBasedFinalAzimuth(final Latlon from, final Latlon to) {
        return Angle.fromRadian((initialAzimuth(to, from) + Math.PI) % (2 * Math.PI));
    }

    private static double initialAzimuth(final Latlon from, final Latlon to) {
        double lat0 = GeoUtils.lat2rad(from);
        double lat1 = GeoUtils.lat2rad(to);
        double dLon = GeoUtils.lon2rad(to) - GeoUtils.lon2rad(from);

        double y = Math.sin(dLon) * Math.cos(lat1);
        double x = Math.cos(lat0) * Math.sin(lat1) - Math.sin(lat0) * Math.cos(lat1) * Math.cos(dLon);
        return (Math.atan2(y, x) + 2 * Math.PI) % (2 * Math.PI);
    }
}
