/*
 * An immutable circle on the globe, made of a center Latlon and a DistanceNode radius. It tests
 * containment and intersection by comparing Vincenty distances between centers with radii in
 * meters. It can also approximate itself by 8- or 16-sided polylines built from bearing offsets
 * around the center, and give a bounding rectangle. Constructors without an id, as well as clone
 * and offset, leave the id null. Equality and hashing use only the center and the radius.
 */
package teldedex.geospatial.impl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import teldedex.commons.Doubles;
import teldedex.commons.math.Angle;
import teldedex.geospatial.Distance;
import teldedex.geospatial.DistanceNode;
import teldedex.geospatial.GeoCircle;
import teldedex.geospatial.GeoPolyline;
import teldedex.geospatial.GeoShapeUnit;
import teldedex.geospatial.Latitude;
import teldedex.geospatial.Latlon;
import teldedex.geospatial.LatlonIntersection;
import teldedex.geospatial.Longitude;
import teldedex.geospatial.Zone;

public final class ImmutableGeoCircle implements GeoCircle, Serializable {

    // Can be null
    public final String id;

    public final Latlon center;

    public final DistanceNode radius;

    public ImmutableGeoCircle(String id, Latlon center, DistanceNode radius) {
        this.id = id;
        this.center = center;
        this.radius = radius;
    }

    /**
     * The id is left null here, and every id-less constructor delegates to this one.
     */
    public ImmutableGeoCircle(Latlon center, DistanceNode radius) {
        this.center = center;
        this.radius = radius;
        this.id = null;
    }

    public ImmutableGeoCircle(Latitude lat0, Longitude lon0, DistanceNode radius) {
        this(new ImmutableLatlon(lat0, lon0), radius);
    }

    public ImmutableGeoCircle(String id, Latitude lat0, Longitude lon0, DistanceNode radius) {
        this(id, new ImmutableLatlon(lat0, lon0), radius);
    }

    public ImmutableGeoCircle(double lat0, double lon0, DistanceNode radius) {
        this(new ImmutableLatlon(lat0, lon0), radius);
    }

    public ImmutableGeoCircle(String id, double lat0, double lon0, DistanceNode radius) {
        this(id, new ImmutableLatlon(lat0, lon0), radius);
    }

    /**
     * The copy keeps the center and radius but not the source circle's id.
     */
    public ImmutableGeoCircle(GeoCircle circle) {
        this(circle.getCenter(), circle.getRadius());
    }

    @Override
    public boolean contains(final Latlon coordinate) {
        // Delegates to LatlonIntersection.withinAccurate, unlike the bounding box, which uses
        // within.
        return LatlonIntersection.withinAccurate(coordinate, this);
    }

    @Override
    public boolean contains(final GeoCircle geoCircle) {
        // The other circle lies inside when the distance between centers is at most this radius
        // minus the other radius. Example: radii of 1000 m and 300 m with centers 600 m apart give
        // 600 <= 700, so the result is true. When the other radius is larger, the margin is
        // negative.
        double _d   = Distance.vincenty(this.center, geoCircle.getCenter());
        double _dr  = this.radius.asMeter() - geoCircle.getRadius().asMeter();
        return Doubles.isSmallerEqual(_d, _dr);
    }

    @Override
    public boolean intersects(final GeoCircle circle) {
        // Circles intersect when the distance between centers is at most the sum of the radii, and
        // touching counts. Example: radii of 600 m and 400 m with centers 1000 m apart give 1000
        // <= 1000, so the result is true.
        double _d   = Distance.vincenty(this.center, circle.getCenter());
        double _dr  = this.radius.asMeter() + circle.getRadius().asMeter();
        return Doubles.isSmallerEqual(_d, _dr);
    }

    @Override
    public Latlon getCenter() {
        return new ImmutableLatlon(this.center);
    }

    @Override
    public DistanceNode getRadius() {
        // Returns the stored radius object itself, whereas getCenter returns a new
        // ImmutableLatlon.
        return this.radius;
    }

    @Override
    public GeoCircle offset(DistanceNode distanceNode, Angle bearing) {
        // Only the center moves, the radius is kept, and the new circle has a null id.
        return new ImmutableGeoCircle(this.center.offset(distanceNode, bearing), this.radius);
    }

    @Override
    public double area() {
        return(Zone.areaOf(this));
    }

    @Override
    public GeoPolyline toOctagon() {
        Latlon _center = this.center;
        List<Latlon> _lst = new ArrayList<>();

        // Nine points go at 45-degree steps from 0 to 360. The last bearing points the same way as
        // the first, so the ring closes on its start.
        _lst.add(_center.offset(this.radius, Angle.fromDegree(0.0d)));
        _lst.add(_center.offset(this.radius, Angle.fromDegree(45.0d)));
        _lst.add(_center.offset(this.radius, Angle.fromDegree(90.0d)));
        _lst.add(_center.offset(this.radius, Angle.fromDegree(135.0d)));
        _lst.add(_center.offset(this.radius, Angle.fromDegree(180.0d)));
        _lst.add(_center.offset(this.radius, Angle.fromDegree(225.0d)));
        _lst.add(_center.offset(this.radius, Angle.fromDegree(270.0d)));
        _lst.add(_center.offset(this.radius, Angle.fromDegree(315.0d)));
        _lst.add(_center.offset(this.radius, Angle.fromDegree(360.0d)));

        return new ImmutableGeoPolyline(_lst);
    }

    @Override
    public GeoPolyline to2xOctagon() {
        Latlon _center = this.center;
        List<Latlon>  _lst = new ArrayList<>();

        // Seventeen points go at 22.5-degree steps from 0 to 360, and the final bearing again
        // points the same way as the first.
        _lst.add(_center.offset(this.radius, Angle.fromDegree(0.0d)));
        _lst.add(_center.offset(this.radius, Angle.fromDegree(22.5d)));

        _lst.add(_center.offset(this.radius, Angle.fromDegree(45.0d)));
        _lst.add(_center.offset(this.radius, Angle.fromDegree(67.5d)));
        _lst.add(_center.offset(this.radius, Angle.fromDegree(90.0d)));
        _lst.add(_center.offset(this.radius, Angle.fromDegree(112.5d)));
        _lst.add(_center.offset(this.radius, Angle.fromDegree(135.0d)));

        _lst.add(_center.offset(this.radius, Angle.fromDegree(157.5d)));
        _lst.add(_center.offset(this.radius, Angle.fromDegree(180.0d)));
        _lst.add(_center.offset(this.radius, Angle.fromDegree(202.5d)));
        _lst.add(_center.offset(this.radius, Angle.fromDegree(225.0d)));

        _lst.add(_center.offset(this.radius, Angle.fromDegree(247.5d)));
        _lst.add(_center.offset(this.radius, Angle.fromDegree(270.0d)));
        _lst.add(_center.offset(this.radius, Angle.fromDegree(292.5d)));
        _lst.add(_center.offset(this.radius, Angle.fromDegree(315.0d)));
        _lst.add(_center.offset(this.radius, Angle.fromDegree(337.5d)));
        _lst.add(_center.offset(this.radius, Angle.fromDegree(360.0d)));

        return new ImmutableGeoPolyline(_lst);
    }

    @Override
    public Latlon[] getBounds() {
        Latlon _ctr = new ImmutableLatlon(this.center);
        // Each corner takes two hops of one radius: north then east for the north-east corner,
        // south then west for the south-west one. With a 1 km radius, the north-east corner ends up
        // 1 km north and 1 km east of the center.
        Latlon _ne = _ctr.offset(this.radius, Angle.fromDegree(0.0d));
        Latlon _sw = _ctr.offset(this.radius, Angle.fromDegree(180.0d));
        _ne = _ne.offset(this.radius, Angle.fromDegree(90.0d));
        _sw = _sw.offset(this.radius, Angle.fromDegree(270.0d));

        // Southwest first, then northeast, as ImmutableGeoBoundingBox.getBounds orders them.
        return new Latlon[] {_sw, _ne};
    }

    @Override
    public double[] toArray() {
        // The order is latitude in degrees, longitude in degrees, then radius in meters.
        return new double[] {
            this.center.getLatitude().toDegree(),
            this.center.getLongitude().toDegree(),
            this.radius.asMeter()};
    }

    @Override
    public ImmutableGeoCircle clone() {
        // Copies the center and radius, but the id becomes null.
        return new ImmutableGeoCircle(this.center, this.radius);
    }

    @Override
    public GeoShapeUnit getGeoShapeUnit() {
        return GeoShapeUnit.GeoCircle;
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public int hashCode() {
        // The id is left out of the hash, to match equals, which compares only the center and
        // radius.
        int hash = 3;
        hash = 97 * hash + Objects.hashCode(this.center);
        hash = 97 * hash + Objects.hashCode(this.radius);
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
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ImmutableGeoCircle other = (ImmutableGeoCircle) obj;
        if (!Objects.equals(this.center, other.center)) {
            return false;
        }
        if (!Objects.equals(this.radius, other.radius)) {
            return false;
        }
        return true;
    }


}
