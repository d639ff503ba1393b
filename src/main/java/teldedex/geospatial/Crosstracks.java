package teldedex.geospatial;

import teldedex.commons.unit.DistanceUnit;

/**
 * Distance from a point to the great circle through a source and a target.
 */
public final class Crosstracks {
    private Crosstracks() {
    }

    /** Cross-track distance with the source-to-point distance by Vincenty, in METER. */
    public static DistanceNode crossTrackVinDistance(final Latlon point,
                                                     final Latlon source,
                                                     final Latlon target) {
        return crossTrack(Distance.vincenty(source, point), point, source, target);
    }

    /** Cross-track distance with the source-to-point distance by haversine, in METER. */
    public static DistanceNode crossTrackHavDistance(final Latlon point,
                                                     final Latlon source,
                                                     final Latlon target) {
        return crossTrack(Distance.haversine(source, point), point, source, target);
    }

    /**
     * |asin(sin(d13 / R) * sin(az13 - az12))| * R, with d13 the distance from source to point.
     */
    private static DistanceNode crossTrack(final double d13,
                                           final Latlon point,
                                           final Latlon source,
                                           final Latlon target) {
        double az13 = Azimuths.northBasedAzimuth(source, point).radian;
        double az12 = Azimuths.northBasedAzimuth(source, target).radian;
        double radius = GeoUtils.MEAN_RADIUS_METER;
        double track = Math.abs(Math.asin(Math.sin(d13 / radius) * Math.sin(az13 - az12))) * radius;
        return new DistanceNode(DistanceUnit.METER, track);
    }
}
