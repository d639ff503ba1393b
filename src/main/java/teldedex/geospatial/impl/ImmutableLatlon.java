/*
 * Holds a latitude/longitude point with a string id, and hands geodesic work (distance, direction,
 * bearing, azimuths, offsetting, vector conversion) to shared helper classes, passing itself as
 * the origin. Coordinates are fixed in the constructors, and the getters return new Latitude and
 * Longitude wrappers built from the stored ones. Equality and hash code use only latitude and
 * longitude, so two points with different ids but the same coordinates are equal.
 */
package teldedex.geospatial.impl;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

import teldedex.commons.math.Angle;
import teldedex.commons.tuple.LatlonEntry;
import teldedex.commons.unit.DirectionUnit;
import teldedex.commons.unit.DistanceUnit;
import teldedex.geospatial.Azimuths;
import teldedex.geospatial.Distance;
import teldedex.geospatial.DistanceCalculator;
import teldedex.geospatial.DistanceNode;
import teldedex.geospatial.GeoShapeUnit;
import teldedex.geospatial.GeoUtils;
import teldedex.geospatial.GeoVector;
import teldedex.geospatial.Latitude;
import teldedex.geospatial.Latlon;
import teldedex.geospatial.Longitude;
import teldedex.geospatial.Offset;

public final class ImmutableLatlon implements Latlon, Serializable {

    public final String id;
    public final Latitude latitude;
    public final Longitude longitude;

    public ImmutableLatlon(String id, Latitude latitude, Longitude longitude) {
        this.id = id;
        this.latitude = latitude;
        this.longitude = longitude;
    }

    /**
     * Constructors that take no id assign a random UUID string, so each such instance gets its own
     * id.
     */
    public ImmutableLatlon(Latitude lat, Longitude lon) {
        this.latitude = lat;
        this.longitude = lon;
        this.id = UUID.randomUUID().toString();
    }

    /**
     * The double overloads wrap the raw values in ImmutableLatitude and ImmutableLongitude, then
     * chain to the matching wrapper constructor.
     */
    public ImmutableLatlon(double lat, double lon) {
        this(new ImmutableLatitude(lat), new ImmutableLongitude(lon));
    }

    public ImmutableLatlon(String id, double lat, double lon) {
        this(id, new ImmutableLatitude(lat), new ImmutableLongitude(lon));
    }

    /**
     * Copying from another Latlon or LatlonEntry without an id does not keep any source id; a
     * fresh random one is generated instead.
     */
    public ImmutableLatlon(Latlon latlon) {
        this(latlon.getLatitude(), latlon.getLongitude());
    }

    public ImmutableLatlon(String id, Latlon latlon) {
        this(id, latlon.getLatitude(), latlon.getLongitude());
    }

    public ImmutableLatlon(LatlonEntry entry) {
        this(entry.lat(), entry.lon());
    }

    public ImmutableLatlon(String id, LatlonEntry entry) {
        this(id, entry.lat(), entry.lon());
    }

    @Override
    public DistanceNode distanceTo(Latlon latlon, DistanceCalculator calculator) {
        DistanceCalculator calc;
        // A null calculator falls back to a new Vincenty calculator, created on each call.
        if (calculator == null) {
            calc = new Distance.Vincenty();
        } else {
            calc = calculator;
        }
        return calc.distanceOf(this, latlon);
    }

    @Override
    public DirectionUnit directionTo(Latlon latlon) {
        return GeoUtils.direction(this, latlon);
    }

    @Override
    public Angle bearingTo(Latlon latlon) {
        // bearingTo uses GeoUtils.bearingCCW, while azimuthTo and finalAzimuthTo use the
        // north-based Azimuths helpers, so these are separate calculations.
        return GeoUtils.bearingCCW(this, latlon);
    }

    @Override
    public Angle azimuthTo(Latlon latlon) {
        return Azimuths.northBasedAzimuth(this, latlon);
    }

    @Override
    public Angle finalAzimuthTo(Latlon latlon) {
        return Azimuths.northBasedFinalAzimuth(this, latlon);
    }

    @Override
    public Latlon offset(DistanceNode distanceNode, Angle northBasedAzimuth) {
        double distance;
        // A METER distance is used as is; any other unit goes through KILOMETER.toMeter before it
        // reaches Offset.destinationOf. For example, 2.5 km becomes 2500 m.
        if (distanceNode.unit.equals(DistanceUnit.METER)) {
            distance = distanceNode.distance;
        } else {
            distance = DistanceUnit.KILOMETER.toMeter(distanceNode.distance);
        }
        return Offset.destinationOf(this, distance, northBasedAzimuth);
    }

    @Override
    public GeoVector toVector() {
        return GeoVector.fromLatlon(this);
    }

    @Override
    public Latitude getLatitude() {
        return new ImmutableLatitude(latitude);
    }

    @Override
    public Longitude getLongitude() {
        return new ImmutableLongitude(longitude);
    }

    @Override
    public double[] toArray() {
        // Index 0 is latitude and index 1 is longitude, in both this and the radian variant.
        return new double[]{latitude.toDegree(), longitude.toDegree()};
    }

    @Override
    public double[] toArrayAsRadian() {
        return new double[]{latitude.toRadian(), longitude.toRadian()};
    }

    @Override
    public Latlon[] getBounds() {
        // The bounds of a single point are two new points at the same coordinates, each with its
        // own random id.
        return new Latlon[]{new ImmutableLatlon(latitude.toDegree(), longitude.toDegree()),
            new ImmutableLatlon(latitude.toDegree(), longitude.toDegree())};
    }

    @Override
    public double lat() {
        return getLatitude().toDegree();
    }

    @Override
    public double lon() {
        return getLongitude().toDegree();
    }

    @Override
    public GeoShapeUnit getGeoShapeUnit() {
        return GeoShapeUnit.Latlon;
    }

    /**
     * The clone keeps the coordinates but gets a new random id, so clone().getId() differs from
     * getId() while equals still returns true.
     */
    @Override
    public ImmutableLatlon clone() {
        return new ImmutableLatlon(latitude, longitude);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int hashCode() {
        // The id is left out here to match equals, so equal points hash alike.
        int hash = 3;
        hash = 67 * hash + Objects.hashCode(this.latitude);
        hash = 67 * hash + Objects.hashCode(this.longitude);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // The exact class check means a different Latlon implementation is never equal to this
        // one, even with the same coordinates.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ImmutableLatlon other = (ImmutableLatlon) obj;
        if (!Objects.equals(this.latitude, other.latitude)) {
            return false;
        }
        if (!Objects.equals(this.longitude, other.longitude)) {
            return false;
        }
        return true;
    }
}
