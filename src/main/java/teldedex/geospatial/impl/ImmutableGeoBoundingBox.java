/*
 * An immutable latitude/longitude rectangle, stored as a south-west and a north-east corner, that
 * tests containment and overlap, turns itself into edge segments or corner polylines, finds its
 * center and moves by a distance and bearing. The constructors that take an id store the corners
 * as given. The two-corner constructor without an id runs the corners through _fixBounds and gives
 * the box a random UUID id. Corner accessors return a new ImmutableLatlon on each call, and the
 * derived north-west and south-east corners are built from those. Equality and hashing look only
 * at the two corners, never at the id.
 */
package teldedex.geospatial.impl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedList;
import java.util.List;
import java.util.UUID;

import teldedex.commons.Doubles;
import teldedex.commons.Objects;
import teldedex.commons.math.Angle;
import teldedex.commons.math.Interval;
import teldedex.geospatial.DistanceNode;
import teldedex.geospatial.GeoBoundingBox;
import teldedex.geospatial.GeoPolyline;
import teldedex.geospatial.GeoSegment;
import teldedex.geospatial.GeoShapeUnit;
import teldedex.geospatial.Latitude;
import teldedex.geospatial.Latlon;
import teldedex.geospatial.LatlonIntersection;
import teldedex.geospatial.Locate;
import teldedex.geospatial.Longitude;

public final class ImmutableGeoBoundingBox implements GeoBoundingBox, Serializable {

    // Can be null
    public final String id;

    public final Latlon southWest;
    public final Latlon northEast;

    /**
     * Stores both corners exactly as passed, without going through _fixBounds, and the id may be
     * null.
     */
    public ImmutableGeoBoundingBox(String id, Latlon southWest, Latlon northEast) {
        this.id = id;
        this.southWest = southWest;
        this.northEast = northEast;
    }

    /**
     * Every box built through this constructor gets a fresh random UUID string as its id. Two
     * boxes with the same corners therefore have different ids, yet still compare equal because
     * equals ignores the id.
     */
    public ImmutableGeoBoundingBox(Latlon southWest, Latlon northEast) {
        Latlon[] fixedBounds = _fixBounds(southWest,northEast);
        this.southWest = fixedBounds[0];
        this.northEast = fixedBounds[1];
        this.id = UUID.randomUUID().toString();
    }

    public ImmutableGeoBoundingBox(Latitude lat0, Longitude lon0, Latitude lat1, Longitude lon1) {
        this(new ImmutableLatlon(lat0, lon0), new ImmutableLatlon(lat1, lon1));
    }

    public ImmutableGeoBoundingBox(String id, Latitude lat0, Longitude lon0, Latitude lat1, Longitude lon1) {
        this(id, new ImmutableLatlon(lat0, lon0), new ImmutableLatlon(lat1, lon1));
    }

    /**
     * Goes through the id-less two-corner constructor, so the copy gets a new UUID id rather than
     * the source box's id.
     */
    public ImmutableGeoBoundingBox(GeoBoundingBox geoBoundingBox) {
        this(geoBoundingBox.getSouthWest(), geoBoundingBox.getNorthEast());
    }

    /**
     * Only the first two elements are read. An array shorter than two throws
     * ArrayIndexOutOfBoundsException.
     */
    public ImmutableGeoBoundingBox(Latlon[] latlonArray) {
        this(latlonArray[0], latlonArray[1]);
    }

    public ImmutableGeoBoundingBox(String id, Latlon[] latlonArray) {
        this(id, latlonArray[0], latlonArray[1]);
    }

    /**
     * The id is null here, unlike the id-less two-corner constructor, which creates a UUID.
     */
    public ImmutableGeoBoundingBox(List<Latlon> latlons) {
        this(null, latlons);
    }

    public ImmutableGeoBoundingBox(String id, List<Latlon> latlons) {
        // The first element of the list returned by Locate.locateBoundsOf becomes the south-west
        // corner and the second becomes the north-east corner.
        List<Latlon> _bnd = Locate.locateBoundsOf(latlons);
        this.id = id;
        this.southWest = _bnd.get(0);
        this.northEast = _bnd.get(1);
    }

    /**
     * The two latitudes go into one Interval and the two longitudes into another. The left ends of
     * both intervals form the south-west result and the right ends form the north-east result.
     */
    private static Latlon[] _fixBounds(Latlon sw, Latlon ne) {
        Interval intValX = new Interval(sw.getLatitude().toDegree(), ne.getLatitude().toDegree());
        Interval intValY = new Interval(sw.getLongitude().toDegree(), ne.getLongitude().toDegree());
        return new Latlon[]{
            new ImmutableLatlon(intValX.left, intValY.left),
            new ImmutableLatlon(intValX.right, intValY.right)
        };
    }

    @Override
    public boolean contains(final Latlon coordinate) {
        return LatlonIntersection.within(coordinate, this);
    }

    @Override
    public boolean contains(final GeoBoundingBox geoBox) {

        Latlon boxSW = geoBox.getSouthWest();
        Latlon boxNE = geoBox.getNorthEast();

        Latlon thisSW = this.southWest;
        Latlon thisNE = this.northEast;

        return contains(thisSW, thisNE, boxSW, boxNE);

    }

    /**
     * Returns true when the second box's latitude and longitude ranges both lie inside the first
     * box's, with shared edges counting through the Doubles comparisons. Example: this box has lat
     * 0..10 and lon 0..10, that box has lat 2..5 and lon 3..8; all four checks pass, so the result
     * is true.
     */
    private boolean contains(Latlon thisSW, Latlon thisNE, Latlon thatSW, Latlon thatNE) {
        return
            (Doubles.isGreaterEqual(thatSW.lat(), thisSW.lat()) && Doubles.isSmallerEqual(thatNE.lat(), thisNE.lat())) &&
            (Doubles.isGreaterEqual(thatSW.lon(), thisSW.lon()) && Doubles.isSmallerEqual(thatNE.lon(), thisNE.lon()));
    }

    /**
     * True when neither box contains the other. It does not test for overlap.
     */
    private boolean neitherContains(Latlon thisSW, Latlon thisNE, Latlon thatSW, Latlon thatNE) {
        // Containment is checked in both directions, so that boxes nested either way make the
        // result false.
        boolean situ0 = contains(thisSW, thisNE, thatSW, thatNE);
        boolean situ1 = contains(thatSW, thatNE, thisSW, thisNE);
        return(!situ0 && !situ1);
    }

    @Override
    public boolean intersects(final GeoBoundingBox geoBox) {
        Latlon boxSW = geoBox.getSouthWest();
        Latlon boxNE = geoBox.getNorthEast();

        Latlon thisSW = this.southWest;
        Latlon thisNE = this.northEast;

        // If either box contains the other, they overlap, so the method returns true before the
        // edge comparison.
        if(!neitherContains(thisSW, thisNE, boxSW, boxNE)) {
            return true;
        }

        // Each axis overlaps when the other box's upper edge is not below this box's lower edge
        // and its lower edge is not above this box's upper edge. Touching counts: for this lat
        // 0..10 and a box with lat 10..20, 20 >= 0 and 10 <= 10 both hold.
        return
            (Doubles.isGreaterEqual(boxNE.lat(), thisSW.lat()) && Doubles.isSmallerEqual(boxSW.lat(), thisNE.lat())) &&
            (Doubles.isGreaterEqual(boxNE.lon(), thisSW.lon()) && Doubles.isSmallerEqual(boxSW.lon(), thisNE.lon()));
    }

    @Override
    public Collection<GeoSegment> toHeuristicSegments() {

        List<GeoSegment> segments = new LinkedList<>();

        // A box with a null corner yields an empty list instead of throwing.
        if (Objects.isNull(southWest) || Objects.isNull(northEast)) {
            /*Empty rectangle: no segments*/
            return segments;
        }

        Latlon[] _bnd = this.getBounds();
        final Latlon _sw = _bnd[0];
        final Latlon _ne = _bnd[1];
        // North-west takes the north-east latitude and the south-west longitude, and south-east
        // takes the reverse.
        final Latlon _nw = new ImmutableLatlon(_ne.lat(), _sw.lon());
        final Latlon _se = new ImmutableLatlon(_sw.lat(), _ne.lon());

        // Clockwise
        segments.add(new ImmutableGeoSegment(_ne, _se));
        // Each segment starts where the previous one ended, and the last one returns to
        // north-east, so the four form a closed ring.
        segments.add(new ImmutableGeoSegment(_se, _sw));
        segments.add(new ImmutableGeoSegment(_sw, _nw));
        segments.add(new ImmutableGeoSegment(_nw, _ne));

        return segments;
    }

    @Override
    public Collection<GeoSegment> toAccurateSegments() {
        // Always throws, whatever the box holds.
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Builds the north-west corner the same way toHeuristicSegments does, and throws if either
     * stored corner is null.
     */
    private Latlon nw() {
        if (this.nullOrEmpty()) {
            throw new IllegalStateException("Rectangle is empty");
        }
        Latlon[] _bnd = this.getBounds();
        final Latlon _sw = _bnd[0];
        final Latlon _ne = _bnd[1];
        return new ImmutableLatlon(_ne.lat(), _sw.lon());
    }

    private Latlon se() {
        if (this.nullOrEmpty()) {
            throw new IllegalStateException("Rectangle is empty");
        }
        Latlon[] _bnd = this.getBounds();
        final Latlon _sw = _bnd[0];
        final Latlon _ne = _bnd[1];
        return new ImmutableLatlon(_sw.lat(), _ne.lon());
    }

    @Override
    public GeoPolyline toPolylineCW() {
        if (this.nullOrEmpty()) {
            throw new IllegalStateException("Rectangle is empty");
        }

        // Lists the four corners north-east, south-east, south-west, north-west. The first corner
        // is not repeated at the end.
        List<Latlon> _crd = new ArrayList<>();
        _crd.add(this.northEast);
        _crd.add(this.se());
        _crd.add(this.southWest);
        _crd.add(this.nw());
        return new ImmutableGeoPolyline(_crd);
    }

    @Override
    public GeoPolyline toPolylineCCW() {
        if (this.nullOrEmpty()) {
            throw new IllegalStateException("Rectangle is empty");
        }
        // Reverses the turning direction of toPolylineCW: north-east, north-west, south-west,
        // south-east.
        List<Latlon> _crd = new ArrayList<>();
        _crd.add(this.northEast);
        _crd.add(this.nw());
        _crd.add(this.southWest);
        _crd.add(this.se());
        return new ImmutableGeoPolyline(_crd);
    }

    @Override
    public Latlon getCenter() {
        if (this.nullOrEmpty()) {
            throw new IllegalStateException("Rectangle is empty");
        }
        // The result comes from Locate.centerOfBounds applied to the two corners.
        return new ImmutableLatlon(Locate.centerOfBounds(this.southWest, this.northEast));
    }

    @Override
    public Latlon getCenterAccurate() {
        if (this.nullOrEmpty()) {
            throw new IllegalStateException("Rectangle is empty");
        }
        // Unlike getCenter, this passes both corners as a list to Locate.centerOf.
        return new ImmutableLatlon(Locate.centerOf(Arrays.asList(new Latlon[]{this.southWest,this.northEast})));
    }

    @Override
    public GeoBoundingBox offset(DistanceNode distance, Angle bearing) {
        // Both corners move by the same distance and bearing. The result is built through the
        // id-less constructor, so it gets a new UUID id.
        return new ImmutableGeoBoundingBox(this.southWest.offset(distance, bearing),
                                           this.northEast.offset(distance, bearing));
    }

    @Override
    public Latlon getSouthWest() {
        // Each call returns a new ImmutableLatlon built from the stored corner, never the field
        // object itself.
        return new ImmutableLatlon(this.southWest);
    }

    @Override
    public Latlon getNorthEast() {
        return new ImmutableLatlon(this.northEast);
    }

    @Override
    public Latlon[] toArray() {
        return new Latlon[] {this.getSouthWest(), this.getNorthEast()};
    }

    @Override
    public double[] toDoubleArray() {
        return new double[]{
            this.southWest.getLatitude().toDegree(),
            this.southWest.getLongitude().toDegree(),
            this.northEast.getLatitude().toDegree(),
            this.northEast.getLongitude().toDegree()};
    }

    @Override
    public ImmutableGeoBoundingBox clone() {
        // The clone goes through the id-less constructor, so it gets a new UUID id. It still
        // equals the original because equals compares only the corners.
        return new ImmutableGeoBoundingBox(this.southWest, this.northEast);
    }

    @Override
    public GeoShapeUnit getGeoShapeUnit() {
        return GeoShapeUnit.GeoBoundingBox;
    }

    @Override
    public Latlon[] getBounds() {
        return new Latlon[] {getSouthWest(), getNorthEast()};
    }

    private boolean nullOrEmpty() {
        return(java.util.Objects.isNull(this.southWest) || java.util.Objects.isNull(this.northEast));
    }

    @Override
    public int hashCode() {
        // Only the corners feed the hash, which keeps it consistent with equals, which ignores the
        // id.
        int hash = 7;
        hash = 31 * hash + java.util.Objects.hashCode(this.southWest);
        hash = 31 * hash + java.util.Objects.hashCode(this.northEast);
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
        // Requires the exact same class, so an instance of another GeoBoundingBox implementation
        // with the same corners is never equal.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ImmutableGeoBoundingBox other = (ImmutableGeoBoundingBox) obj;
        if (!java.util.Objects.equals(this.southWest, other.southWest)) {
            return false;
        }
        if (!java.util.Objects.equals(this.northEast, other.northEast)) {
            return false;
        }
        return true;
    }

    @Override
    public String getId() {
        return id;
    }

}
