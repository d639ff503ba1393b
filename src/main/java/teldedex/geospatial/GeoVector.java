package teldedex.geospatial;

import teldedex.commons.math.Angle;
import teldedex.geospatial.impl.ImmutableLatlon;

/**
 * A vector in Earth-centred space; from a point it is the unit n-vector.
 */
public final class GeoVector {

    private final double x, y, z;

    public GeoVector(final double x, final double y, final double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    /** The unit vector pointing at the given point. */
    public static GeoVector fromLatlon(final Latlon latlon) {
        double lat = GeoUtils.lat2rad(latlon);
        double lon = GeoUtils.lon2rad(latlon);
        return new GeoVector(Math.cos(lat) * Math.cos(lon), Math.cos(lat) * Math.sin(lon), Math.sin(lat));
    }

    /** The sum of this and the other vector. */
    public GeoVector translate(final GeoVector other) {
        return new GeoVector(x + other.x, y + other.y, z + other.z);
    }

    /** This vector negated. */
    public GeoVector reverse() {
        return new GeoVector(-x, -y, -z);
    }

    public GeoVector scale(final double factor) {
        return new GeoVector(x * factor, y * factor, z * factor);
    }

    public double dot(final GeoVector other) {
        return x * other.x + y * other.y + z * other.z;
    }

    public GeoVector cross(final GeoVector other) {
        return new GeoVector(y * other.z - z * other.y, z * other.x - x * other.z, x * other.y - y * other.x);
    }

    /** The point this vector points at, whatever its length. */
    public Latlon toLatlon() {
        double lat = Math.atan2(z, Math.sqrt(x * x + y * y));
        double lon = Math.atan2(y, x);
        return new ImmutableLatlon(Math.toDegrees(lat), Math.toDegrees(lon));
    }

    /**
     * The angle from this vector to the other, 0 to PI, negative when it turns clockwise as seen
     * from the tip of normal.
     */
    public Angle angleTo(final GeoVector other, final GeoVector normal) {
        GeoVector cross = this.cross(other);
        double angle = Math.atan2(Math.sqrt(cross.dot(cross)), this.dot(other));
        return Angle.fromRadian(cross.dot(normal) < 0 ? -angle : angle);
    }
}
