package teldedex.geospatial;

import teldedex.commons.unit.DistanceUnit;

/**
 * Distances between two points in metres: Vincenty on the WGS-84 ellipsoid, haversine on a sphere.
 */
public final class Distance {

    // WGS-84 semi-major axis (m), flattening and semi-minor axis (m).
    private static final double WGS84_A = 6378137.0d;
    private static final double WGS84_F = 1 / 298.257223563d;
    private static final double WGS84_B = (1 - WGS84_F) * WGS84_A;

    private Distance() {
    }

    /**
     * Vincenty's inverse formula on the WGS-84 ellipsoid, in metres; 0 for the same point. The
     * iteration stops after 200 rounds for nearly antipodal points.
     */
    public static double vincenty(final Latlon from, final Latlon to) {
        double l = GeoUtils.lon2rad(to) - GeoUtils.lon2rad(from);
        double u1 = Math.atan((1 - WGS84_F) * Math.tan(GeoUtils.lat2rad(from)));
        double u2 = Math.atan((1 - WGS84_F) * Math.tan(GeoUtils.lat2rad(to)));
        double sinU1 = Math.sin(u1), cosU1 = Math.cos(u1);
        double sinU2 = Math.sin(u2), cosU2 = Math.cos(u2);

        double lambda = l, previous;
        double sinSigma, cosSigma, sigma, cosSqAlpha, cos2SigmaM;
        int rounds = 200;
        do {
            double sinLambda = Math.sin(lambda), cosLambda = Math.cos(lambda);
            double p = cosU2 * sinLambda;
            double q = cosU1 * sinU2 - sinU1 * cosU2 * cosLambda;
            sinSigma = Math.sqrt(p * p + q * q);
            if (sinSigma == 0) {
                return 0;
            }
            cosSigma = sinU1 * sinU2 + cosU1 * cosU2 * cosLambda;
            sigma = Math.atan2(sinSigma, cosSigma);
            double sinAlpha = cosU1 * cosU2 * sinLambda / sinSigma;
            cosSqAlpha = 1 - sinAlpha * sinAlpha;
            // On the equator cosSqAlpha is 0 and the term drops out.
            cos2SigmaM = (cosSqAlpha == 0) ? 0 : cosSigma - 2 * sinU1 * sinU2 / cosSqAlpha;
            double c = WGS84_F / 16 * cosSqAlpha * (4 + WGS84_F * (4 - 3 * cosSqAlpha));
            previous = lambda;
            lambda = l + (1 - c) * WGS84_F * sinAlpha
                    * (sigma + c * sinSigma * (cos2SigmaM + c * cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)));
        } while (Math.abs(lambda - previous) > 1e-12 && --rounds > 0);

        double uSq = cosSqAlpha * (WGS84_A * WGS84_A - WGS84_B * WGS84_B) / (WGS84_B * WGS84_B);
        double a = 1 + uSq / 16384 * (4096 + uSq * (-768 + uSq * (320 - 175 * uSq)));
        double b = uSq / 1024 * (256 + uSq * (-128 + uSq * (74 - 47 * uSq)));
        double deltaSigma = b * sinSigma * (cos2SigmaM + b / 4 * (cosSigma * (-1 + 2 * cos2SigmaM * cos2SigmaM)
                - b / 6 * cos2SigmaM * (-3 + 4 * sinSigma * sinSigma) * (-3 + 4 * cos2SigmaM * cos2SigmaM)));
        return WGS84_B * a * (sigma - deltaSigma);
    }

    /**
     * Great-circle distance by the haversine formula on a sphere of 6371 km, in metres.
     */
    public static double haversine(final Latlon from, final Latlon to) {
        double lat0 = GeoUtils.lat2rad(from);
        double lat1 = GeoUtils.lat2rad(to);
        double sinLat = Math.sin((lat1 - lat0) / 2);
        double sinLon = Math.sin((GeoUtils.lon2rad(to) - GeoUtils.lon2rad(from)) / 2);
        double h = sinLat * sinLat + Math.cos(lat0) * Math.cos(lat1) * sinLon * sinLon;
        return 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h)) * GeoUtils.MEAN_RADIUS_METER;
    }

    /**
     * Measures with {@link Distance#vincenty}, in METER.
     */
    public static final class Vincenty implements DistanceCalculator {
        @Override
        public DistanceNode distanceOf(final Latlon from, final Latlon to) {
            return new DistanceNode(DistanceUnit.METER, vincenty(from, to));
        }
    }

    /**
     * Measures with {@link Distance#haversine}, in METER.
     */
    public static final class Haversine implements DistanceCalculator {
        @Override
        public DistanceNode distanceOf(final Latlon from, final Latlon to) {
            return new DistanceNode(DistanceUnit.METER, haversine(from, to));
        }
    }
}
