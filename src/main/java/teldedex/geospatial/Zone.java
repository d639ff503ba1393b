package teldedex.geospatial;

/**
 * Areas on a sphere of 6371 km.
 */
public final class Zone {
    private Zone() {
    }

    /**
     * Area in square metres of the spherical cap of the circle's radius:
     * 2 * PI * R^2 * (1 - cos(r / R)).
     */
    public static double areaOf(final GeoCircle circle) {
        double radius = GeoUtils.MEAN_RADIUS_METER;
        return 2 * Math.PI * radius * radius * (1 - Math.cos(circle.getRadius().asMeter() / radius));
    }
}
