/*
 * Models an open path of latitude/longitude points that toSegments splits into consecutive
 * segments, which every geometric query walks. Cross-track, intersection, on-line and
 * nearest-point queries each delegate to the segments and combine their results. find walks
 * cumulative Vincenty lengths to reach a point at a given distance along the path. These queries
 * and centroid throw IllegalStateException on a null or empty list, whereas getBounds and toArray
 * return empty arrays.
 */
package teldedex.geospatial.impl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import teldedex.commons.Doubles;
import teldedex.commons.Objects;
import teldedex.commons.tuple.Pair;
import teldedex.commons.unit.DistanceUnit;
import teldedex.geospatial.Distance;
import teldedex.geospatial.DistanceCalculator;
import teldedex.geospatial.DistanceNode;
import teldedex.geospatial.GeoBoundry;
import teldedex.geospatial.GeoPolyline;
import teldedex.geospatial.GeoSegment;
import teldedex.geospatial.GeoShapeUnit;
import teldedex.geospatial.Latlon;
import teldedex.geospatial.Locate;

public class ImmutableGeoPolyline implements GeoPolyline, Serializable {

    public final String id;
    /**
     * Both constructors store the given list itself, so the caller's later changes to it show
     * through this polyline.
     */
    private final List<Latlon> list;

    public ImmutableGeoPolyline(String id, List<Latlon> list) {
        this.id = id;
        this.list = list;
    }

    /**
     * Assigns a random UUID id; clone uses this path, so each clone gets a fresh id.
     */
    public ImmutableGeoPolyline(List<Latlon> list) {
        this.list = list;
        this.id = UUID.randomUUID().toString();
    }

    /**
     * Keeps the smallest or largest per-segment cross-track distance in meters, chosen by isMin,
     * and isVincenty picks vinCrosstrack or havCrosstrack. A single-point line has no segments, so
     * the seed comes back: Double.MAX_VALUE for a minimum, Double.MIN_VALUE for a maximum.
     */
    @Override
    public double crossTrack(Latlon coordinate, boolean isMin, boolean isVincenty) {
        if (nullOrEmpty()) {
            throw new IllegalStateException("Polyline is empty.");
        }

        final Collection<GeoSegment> segments = this.toSegments();
        double currentMin = Double.MAX_VALUE,
               currentMax = Double.MIN_VALUE;

        for (final GeoSegment segment : segments) {
            final DistanceNode track = (isVincenty) ? (segment.vinCrosstrack(coordinate)) : (segment.havCrosstrack(coordinate));
            if (isMin) {
                if (Doubles.isSmaller(track.asMeter(), currentMin)) {
                    currentMin = track.asMeter();
                }
            } else {
                if (Doubles.isGreater(track.asMeter(), currentMax)) {
                    currentMax = track.asMeter();
                }
            }
        }

        return (isMin)? (currentMin):(currentMax);
    }

    /**
     * Returns true as soon as any segment of this line intersects any segment of the other; an
     * argument with fewer than two points has no segments and gives false.
     */
    @Override
    public boolean intersects(GeoPolyline polyline) {
        if (nullOrEmpty()) {
            throw new IllegalStateException("Polyline is empty.");
        }

        final Collection<GeoSegment> primary   = this.toSegments(),
                                     secondary = polyline.toSegments();

        if (secondary.isEmpty()) { return (false); }

        return primary.stream().anyMatch((current) -> secondary.stream().anyMatch((next) -> current.intersects(next)));
    }

    /**
     * For each segment of this line in order, collects every crossing with the other line's
     * segments that GeoSegment.intersection accepts within tolerance. The points are copied and
     * not deduplicated.
     */
    @Override
    public Collection<Latlon> intersection(GeoPolyline polyline, DistanceNode tolerance) {
        if (nullOrEmpty()) {
            throw new IllegalStateException("Polyline is empty.");
        }

        Collection<Latlon> tmpList = new LinkedList<>();

        final Collection<GeoSegment> primary   = this.toSegments(),
                                     secondary = polyline.toSegments();

        if (secondary.isEmpty()) { return (new ArrayList<>()); }
        primary.forEach((current) ->
            secondary.stream().map((next) -> (current.intersection(next, tolerance))).filter((inter) ->
                    (inter != null)).forEachOrdered((inter) -> {
                        tmpList.add(new ImmutableLatlon(inter));
                }));

        return (tmpList);
    }

    /**
     * Returns true if any segment reports the point within tolerance, so a single-point line
     * always gives false. This overload and the next differ only in passing a DistanceCalculator
     * through.
     */
    @Override
    public boolean isOn(Latlon point, DistanceNode tolerance) {
        if (nullOrEmpty()) {
            throw new IllegalStateException("Polyline is empty.");
        }

        final Collection<GeoSegment> segments = this.toSegments();
        return (segments.stream().anyMatch((segment) -> (segment.isOn(point, tolerance))));
    }

    @Override
    public boolean isOn(Latlon point, DistanceCalculator calculator, DistanceNode tolerance) {
        if (nullOrEmpty()) {
            throw new IllegalStateException("Polyline is empty.");
        }

        final Collection<GeoSegment> segments = this.toSegments();
        return (segments.stream().anyMatch((segment) -> (segment.isOn(point, tolerance, calculator))));
    }

    /**
     * Asks each segment for its nearest point and keeps the one the calculator measures as
     * closest. Only a strictly smaller distance replaces the current best, so ties go to the
     * earlier segment. The MAX_VALUE node and a null point come back only when there are no
     * segments.
     */
    @Override
    public Pair<Latlon, DistanceNode> closestOf(Latlon coord, DistanceCalculator calculator) {
        if (nullOrEmpty()) {
            throw new IllegalStateException("Polyline is empty.");
        }

        final Collection<GeoSegment> segments = this.toSegments();
        DistanceNode distance = new DistanceNode(DistanceUnit.METER, Double.MAX_VALUE);
        Latlon closest = null;

        for (final GeoSegment segment : segments) {
            final Latlon currentClosest = segment.closestOf(coord, calculator);

            if (Objects.isNull(closest)) {
                closest  = currentClosest;
                distance = calculator.distanceOf(coord, closest);
            } else {
                final DistanceNode trackDistance = calculator.distanceOf(coord, currentClosest);
                if (Doubles.isSmaller(trackDistance.asMeter(), distance.asMeter())) {
                    closest  = currentClosest;
                    distance = trackDistance;
                }
            }
        }

        return (new Pair<>(closest, distance));
    }

    /**
     * Walks the segments in order, subtracting each Vincenty length until the remainder falls
     * within one segment, then offsets that segment's source by the remainder. With lengths 100 m
     * and 50 m, asking for 120 m skips the first segment, leaves 20 m and returns the point 20 m
     * along the second. A distance at or beyond the total length returns null.
     */
    @Override
    public Latlon find(DistanceNode node) {
        if (nullOrEmpty()) {
            throw new IllegalStateException("Polyline cannot be offset. It is empty");
        }

        final Collection<GeoSegment> segments = this.toSegments();
        DistanceCalculator calculator = new Distance.Vincenty();

        DistanceNode tracker = node;

        for (final GeoSegment segment : segments) {
            DistanceNode distance = segment.distance(calculator);
            if (tracker.asMeter() < distance.asMeter()) {
                return (new ImmutableLatlon(segment.offset(tracker).getSource()));
            }

            tracker = new DistanceNode(DistanceUnit.METER, tracker.asMeter() - distance.asMeter());
        }

        return (null);
    }

    @Override
    public Latlon centroid() {
        if (nullOrEmpty()) {
            throw new IllegalStateException("Empty Polyline.");
        }

        List<Latlon> coordinates = new ArrayList<>();
        for (Latlon coordinate : list) {
            coordinates.add(coordinate);
        }

        return new ImmutableLatlon(Locate.centerOf(coordinates));
    }

    /**
     * Joins each point to the next, so n points give n - 1 segments and the path is never closed
     * back to its start. Every query rebuilds these segments, and each gets a new random id.
     */
    @Override
    public Collection<GeoSegment> toSegments() {
        Collection<GeoSegment> segments = new LinkedList<>();
        final int len = list.size();
        for (int i = 0; i < len; i++) {
            final int next = i + 1;
            if (next < len) {
                final Latlon currentSrc = list.get(i),
                             currentTar = list.get(i + 1);
                segments.add(new ImmutableGeoSegment(currentSrc, currentTar));
            }
        }

        return (segments);
    }

    /**
     * A null list gives an empty array; the points are placed by reference, not copied.
     */
    @Override
    public Latlon[] toArray() {
        if (Objects.isNull(list)) {
            return (new Latlon[0]);
        }

        final int len = list.size();
        Latlon[] array = new Latlon[len];
        for (int i = 0; i < len; i++) {
            array[i] = list.get(i);
        }

        return (array);
    }

    @Override
    public List<Latlon> toList() {
        return (new ArrayList<>(this.list));
    }

    @Override
    public GeoPolyline clone() {
        return (new ImmutableGeoPolyline(this.list));
    }

    @Override
    public GeoShapeUnit getGeoShapeUnit() {
        return (GeoShapeUnit.GeoPolyline);
    }

    /**
     * Returns the lower bound and then the upper bound from Locate.boundsOf, each copied into a
     * new ImmutableLatlon.
     */
    @Override
    public Latlon[] getBounds() {
        if (nullOrEmpty()) {
            return (new ImmutableLatlon[0]);
        }

        final GeoBoundry geoBoundry = Locate.boundsOf(list);
        return (new Latlon[] {
            new ImmutableLatlon(geoBoundry.lowerBound),
            new ImmutableLatlon(geoBoundry.upperBound),
        });
    }

    @Override
    public String getId() {
        return this.id;
    }

    private boolean nullOrEmpty() {
        return list == null || (list.isEmpty());
    }

    /**
     * Only the list is hashed, matching equals, so a clone with its new random id still equals the
     * original.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 97 * hash + java.util.Objects.hashCode(this.list);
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
        final ImmutableGeoPolyline other = (ImmutableGeoPolyline) obj;
        if (!java.util.Objects.equals(this.list, other.list)) {
            return false;
        }
        return true;
    }

}
