/*
 * Represents a segment between a source and a target coordinate and does the per-edge work for the
 * polygon and polyline types. Distance, cross-track, offset, closest-point, bounds and
 * intersection queries delegate to SegmentIntersection, LatlonIntersection, Crosstracks, Offset
 * and Locate, passing this segment or its endpoints. distance and closestOf fall back to Vincenty
 * when given a null calculator. Endpoint getters and toArray return new ImmutableLatlon copies,
 * and equality and hashing use the endpoints but not the id.
 */
package teldedex.geospatial.impl;

import java.io.Serializable;
import java.util.Objects;
import java.util.UUID;

import teldedex.commons.math.Interval;
import teldedex.commons.tuple.LatlonEntry;
import teldedex.geospatial.Crosstracks;
import teldedex.geospatial.Distance;
import teldedex.geospatial.DistanceCalculator;
import teldedex.geospatial.DistanceNode;
import teldedex.geospatial.GeoSegment;
import teldedex.geospatial.GeoShapeUnit;
import teldedex.geospatial.Latitude;
import teldedex.geospatial.Latlon;
import teldedex.geospatial.LatlonIntersection;
import teldedex.geospatial.Locate;
import teldedex.geospatial.Longitude;
import teldedex.geospatial.Offset;
import teldedex.geospatial.SegmentIntersection;

public final class ImmutableGeoSegment implements GeoSegment, Serializable {
    private static final long serialVersionUID = 181265321L;

    public final String id;
    /**
     * Both endpoints are held by reference as given to the constructor.
     */
    public final Latlon source,
                        target;

    public ImmutableGeoSegment(String id, Latlon source, Latlon target) {
        this.id = id;
        this.source = source;
        this.target = target;
    }

    /**
     * Assigns a random UUID id, so segments built by offset, clone and the copy constructor each
     * get a new id.
     */
    public ImmutableGeoSegment(Latlon source, Latlon target) {
        this.source = source;
        this.target = target;
        this.id = UUID.randomUUID().toString();
    }

    public ImmutableGeoSegment(Latitude lat0, Longitude lon0, Latitude lat1, Longitude lon1) {
        this(new ImmutableLatlon(lat0, lon0),
             new ImmutableLatlon(lat1, lon1));
    }

    public ImmutableGeoSegment(String id, Latitude lat0, Longitude lon0, Latitude lat1, Longitude lon1) {
        this(id,
             new ImmutableLatlon(lat0, lon0),
             new ImmutableLatlon(lat1, lon1));
    }

    public ImmutableGeoSegment(double lat0, double lon0, double lat1, double lon1) {
        this(new ImmutableLatlon(lat0, lon0),
             new ImmutableLatlon(lat1, lon1));
    }

    public ImmutableGeoSegment(String id, double lat0, double lon0, double lat1, double lon1) {
        this(id,
                new ImmutableLatlon(lat0, lon0),
                new ImmutableLatlon(lat1, lon1));
    }

    /**
     * Copies the endpoints through getSource and getTarget; the id is not carried over, and a new
     * random one is assigned.
     */
    public ImmutableGeoSegment(GeoSegment geoSegment) {
        this(geoSegment.getSource(), geoSegment.getTarget());
    }

    /**
     * The reported crossing is kept only if both segments accept it within tolerance under the
     * meter-based isOn. When either check fails, or SegmentIntersection finds none, the result is
     * null, which the polyline's intersection filters out.
     */
    @Override
    public Latlon intersection(GeoSegment segment, DistanceNode tolerance) {
        // Checks for intersection
        LatlonEntry entry   = SegmentIntersection.intersectionOf(this, segment);

        Latlon coordinate = null;
        if (entry != null) {
            coordinate = new ImmutableLatlon(entry.lat(), entry.lon());

            // Checks if point is within the boundaries of the segments.
            if (this.isOn(coordinate, tolerance) && segment.isOn(coordinate, tolerance)) {
                return (coordinate);
            }
        }

        //Returns null if there is no intersection accurate enough.
        return (null);
    }

    @Override
    public boolean intersects(GeoSegment segment) {
        return (SegmentIntersection.intersects(this, segment));
    }

    @Override
    public boolean intersects(GeoSegment segment, DistanceNode tolerance) {
        return (SegmentIntersection.intersects(this, segment, tolerance));
    }

    /**
     * Moves only the source toward the target by the distance in meters and keeps the target; the
     * polyline's find reads the new source as the point that far along.
     */
    @Override
    public GeoSegment offset(DistanceNode distanceNode) {
        final Latlon newSource = Offset.offsetSource(source, target, distanceNode.asMeter());
        return (new ImmutableGeoSegment(newSource, target));
    }

    /**
     * The polyline's crossTrack uses this variant when isVincenty is true and havCrosstrack
     * otherwise.
     */
    @Override
    public DistanceNode vinCrosstrack(Latlon latlon) {
        return (Crosstracks.crossTrackVinDistance(latlon, source, target));
    }

    @Override
    public DistanceNode havCrosstrack(Latlon latlon) {
        return (Crosstracks.crossTrackHavDistance(latlon, source, target));
    }

    /**
     * Finds the nearest point with the calculator and measures to it with the same calculator, and
     * a distance equal to the tolerance counts as on. A null calculator is not replaced here,
     * unlike in distance and closestOf.
     */
    @Override
    public boolean isOn(Latlon latlon, DistanceNode tolerance, DistanceCalculator calculator) {
        Latlon closestPoint = LatlonIntersection.closest(latlon, this, calculator);
        final double distance = calculator.distanceOf(latlon, closestPoint).asMeter();
        return (distance <= tolerance.asMeter());
    }

    /**
     * Hands the meter tolerance to LatlonIntersection.withinAccurate; intersection relies on this
     * overload for both segments.
     */
    @Override
    public boolean isOn(Latlon latlon, DistanceNode tolerance) {
        return LatlonIntersection.withinAccurate(latlon, this, tolerance.asMeter());
    }

    /**
     * Measures source to target; the polyline's find sums these lengths with an explicit Vincenty
     * calculator.
     */
    @Override
    public DistanceNode distance(DistanceCalculator calculator) {
        final DistanceCalculator calc;
        if (calculator == null) {
            calc = new Distance.Vincenty();
        } else {
            calc = calculator;
        }

        return calc.distanceOf(source, target);
    }

    @Override
    public Latlon closestOf(Latlon latlon, DistanceCalculator calculator) {
        final DistanceCalculator calc;
        if (calculator == null) {
            calc = new Distance.Vincenty();
        } else {
            calc = calculator;
        }

        return LatlonIntersection.closest(latlon, this, calc);
    }

    @Override
    public boolean inZone(Latlon latlon) {
        return LatlonIntersection.inSegmentBounds(latlon, this);
    }

    @Override
    public Latlon halfway() {
        return new ImmutableLatlon(Locate.halfWay(source, target));
    }

    @Override
    public Latlon at(double percentage) {
        return new ImmutableLatlon(Locate.locateWith(source, target, percentage));
    }

    @Override
    public Latlon getSource() {
        return new ImmutableLatlon(source);
    }

    @Override
    public Latlon getTarget() {
        return new ImmutableLatlon(target);
    }

    @Override
    public Latlon[] toArray() {
        return (new Latlon[] {new ImmutableLatlon(source), new ImmutableLatlon(target)});
    }

    @Override
    public double[] toDoubleArray() {
        return (new double[] {
            source.getLatitude().toDegree(), source.getLongitude().toDegree(),
            target.getLatitude().toDegree(), target.getLongitude().toDegree(),
        });
    }

    @Override
    public ImmutableGeoSegment clone() {
        return (new ImmutableGeoSegment(source, target));
    }

    @Override
    public GeoShapeUnit getGeoShapeUnit() {
        return (GeoShapeUnit.GeoSegment);
    }

    /**
     * The first corner pairs the latitude and longitude intervals' left ends and the second their
     * right ends, as Interval sets them from the source and target values.
     */
    @Override
    public Latlon[] getBounds() {
        final Interval latInterval = new Interval(source.getLatitude().toDegree(), target.getLatitude().toDegree()),
                      lonInterval = new Interval(source.getLongitude().toDegree(), target.getLongitude().toDegree());

        return (new Latlon[] {
            new ImmutableLatlon(latInterval.left, lonInterval.left),
            new ImmutableLatlon(latInterval.right, lonInterval.right),
        });
    }

    @Override
    public String getId() {
        return this.id;
    }

    /**
     * Endpoint order matters, so a segment from A to B does not equal one from B to A; the random
     * id is ignored.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 23 * hash + Objects.hashCode(this.source);
        hash = 23 * hash + Objects.hashCode(this.target);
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
        final ImmutableGeoSegment other = (ImmutableGeoSegment) obj;
        if (!Objects.equals(this.source, other.source)) {
            return false;
        }
        if (!Objects.equals(this.target, other.target)) {
            return false;
        }
        return true;
    }

}
