/*
 * Models a polygon as an ordered list of latitude/longitude vertices, where a ring may be closed
 * by repeating its first vertex at the end. Point containment sums the angles that the edges
 * subtend around the point. Polygon containment chains a bounding-box check, an edge-crossing
 * check built on toSegments and SegmentIntersection, and a point test for each vertex. addVertex
 * and removeVertex build a new polygon from a copy of the list, while prepare appends to the
 * stored list in place. Equality and hashing use only the vertex list, not the id.
 */
package teldedex.geospatial.impl;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import teldedex.commons.Doubles;
import teldedex.commons.Ints;
import teldedex.commons.Objects;
import teldedex.geospatial.GeoBoundingBox;
import teldedex.geospatial.GeoPolygon;
import teldedex.geospatial.GeoSegment;
import teldedex.geospatial.GeoShapeUnit;
import teldedex.geospatial.GeoVector;
import teldedex.geospatial.Latlon;
import teldedex.geospatial.SegmentIntersection;

public final class ImmutableGeoPolygon implements GeoPolygon, Serializable {

    public final String id;
    /**
     * Ownership depends on the constructor: the id-and-list constructor keeps the caller's list,
     * while the other constructors store a new ArrayList.
     */
    public final List<Latlon> vertices;

    /**
     * Stores the given list as is and skips the three-vertex check, so prepare and all reads work
     * on the caller's own list.
     */
    public ImmutableGeoPolygon(String id, List<Latlon> vertexList) {
        this.id = id;
        this.vertices = vertexList;
    }

    /**
     * Lists with fewer than three vertices are rejected, and the rest are copied into an ArrayList
     * that prepare can append to; id stays null.
     */
    public ImmutableGeoPolygon(List<Latlon> vertexList) {
        if (!isValid(vertexList)) {
            throw new IllegalArgumentException("there must be at least 3 vertices in the given list/array.");
        }
        this.vertices = new ArrayList<>(vertexList);
        this.id = null;
    }

    public ImmutableGeoPolygon(Latlon... vertexList) {
        this(Arrays.asList(vertexList));
    }

    /**
     * Wrapping the array in a new ArrayList keeps the list growable for prepare; this path goes
     * through the unchecked constructor.
     */
    public ImmutableGeoPolygon(String id, Latlon... vertexList) {
        this(id, new ArrayList<>(Arrays.asList(vertexList)));
    }

    /**
     * Copies through toList and the checked constructor, so the source's id is not carried over
     * and fewer than three vertices throw.
     */
    public ImmutableGeoPolygon(GeoPolygon geoPolygon) {
        this(geoPolygon.toList());
    }

    /**
     * Each distinct vertex becomes the coordinate's vector translated by that vertex's reversed
     * vector, and the angles between consecutive ones are added. A winding sum is near 2 pi for an
     * enclosed point and near zero otherwise, so pi splits the two cases.
     */
    @Override
    public boolean contains(Latlon coordinate) {
        if (nullOrEmpty()) {
            throw new IllegalStateException("Polygon is empty.");
        }

        // Winding test: sums the angles the edges subtend as seen from the coordinate.
        GeoVector origin = GeoVector.fromLatlon(coordinate);
        // A closed ring repeats the first vertex last, so the duplicate is skipped. Example: both
        // A,B,C,D,A and A,B,C,D give count 4.
        final int count = this.isClosed() ? this.getVerticesCount() - 1 : this.getVerticesCount();
        List<GeoVector> transformed = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            transformed.add(origin.translate(GeoVector.fromLatlon(this.vertices.get(i)).reverse()));
        }

        // Repeating the first vector gives count + 1 entries, so get(i + 1) stays in range and the
        // last vertex pairs with the first.
        transformed.add(transformed.get(0));

        double angleSum = 0.0;

        for (int i = 0; i < count; i++) {
            angleSum += transformed.get(i).angleTo(transformed.get(i + 1), origin).radian;
        }

        return Doubles.isGreater(Math.abs(angleSum), Math.PI);
    }

    /**
     * The cheap checks run first: the other polygon's bounding box must fit in this one's and no
     * edges may cross. Only then is each of its vertices tested with the point test. A square
     * fully inside passes all three steps, and one whose edge crosses this ring fails at
     * intersects before any vertex is tested.
     */
    @Override
    public boolean contains(GeoPolygon polygon) {
        if (nullOrEmpty()) {
            throw new IllegalStateException("Either this or given polygon is empty.");
        }
        // A null argument raises the same IllegalStateException as an empty polygon.
        if (Objects.isNull(polygon)) {
            throw new IllegalStateException("Either this or given polygon is empty.");
        }

        List<Latlon> polygonVertices = polygon.getVertices();
        GeoBoundingBox selfRect = new ImmutableGeoBoundingBox(this.vertices);
        GeoBoundingBox polyRect = new ImmutableGeoBoundingBox(polygonVertices);

        boolean boundingBoxConstraint = selfRect.contains(polyRect) && !this.intersects(polygon);
        if (!boundingBoxConstraint) {
            return false;
        }

        for (Latlon curr : polygonVertices) {
            if (!this.contains(curr)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns true as soon as any edge of this polygon crosses any edge of the other according to
     * SegmentIntersection, so n and m edges cost at most n times m checks.
     */
    @Override
    public boolean intersects(GeoPolygon polygon) {
        if (nullOrEmpty()) {
            throw new IllegalStateException("Either this or given polygon is empty.");
        }
        if (Objects.isNull(polygon)) {
            throw new IllegalStateException("Either this or given polygon is empty.");
        }
        final Collection<GeoSegment> selfSegments = this.toSegments();
        final Collection<GeoSegment> otherSegments = polygon.toSegments();
        return selfSegments.stream().anyMatch((curr -> otherSegments.stream().anyMatch((next -> SegmentIntersection.intersects(curr, next))))
        );
    }

    /**
     * Each vertex is joined to the next, giving size - 1 segments, and an open ring gets one more
     * segment from the last vertex back to the first. A,B,C gives AB, BC, CA, and A,B,C,A gives
     * the same three.
     */
    @Override
    public Collection<GeoSegment> toSegments() {
        Collection<GeoSegment> segments = new ArrayList<>();
        final List<Latlon> points = this.vertices;
        final boolean closed = this.isClosed();
        final int size = points.size();

        for (int i = 0; i < size; i++) {
            final int next = i + 1;
            if (Ints.isSmaller(next, size)) {
                final Latlon source = points.get(i);
                final Latlon target = points.get(next);

                GeoSegment segment = new ImmutableGeoSegment(source, target);
                segments.add(segment);
            }
        }

        if (!closed) {
            final Latlon source = points.get(size-1);
            final Latlon target = points.get(0);

            GeoSegment segment = new ImmutableGeoSegment(source, target);
            segments.add(segment);
        }

        return segments;
    }

    @Override
    public boolean isValid() {
        return Ints.isGreaterEqual(vertices.size(), 3);
    }

    /**
     * The last vertex is compared with the first through equals, so a one-vertex list counts as
     * closed and an empty list throws from get(0).
     */
    @Override
    public boolean isClosed() {
        final List<Latlon> list = this.vertices;
        final Latlon origin = list.get(0);
        final int lastIndex = list.size() - 1;
        return list.get(lastIndex).equals(origin);
    }

    @Override
    public boolean isProper() {
        return this.isValid() && this.isClosed();
    }

    /**
     * Closes the ring in place by appending the first vertex to the stored list. A three-vertex
     * list is appended to even when it is already closed, and a longer open list is appended to
     * once. Any other list is left unchanged and false is returned. The result reports whether the
     * last vertex now equals the first.
     */
    @Override
    public boolean prepare() {
        if (Ints.isEqual(vertices.size(), 3)) {
            vertices.add(vertices.get(0));
            return vertices.get(0).equals(vertices.get(this.getVerticesCount() -1));
        } else if (this.isValid() && !this.isClosed()){
            vertices.add(vertices.get(0));
            return vertices.get(0).equals(vertices.get(this.getVerticesCount() -1));
        }

        return false;
    }

    /**
     * Returns the index of the largest or smallest degree value, reading latitude when isX is true
     * and longitude otherwise. The comparisons are strict, so ties keep the first index, and an
     * empty list returns -1.
     */
    private int extremeIndex(boolean isMax, boolean isX) {
        double ref = (isMax) ? (-Double.MAX_VALUE) : (Double.MAX_VALUE);
        int tempIndex = -1;

        for (int t = 0; t < this.getVerticesCount(); t++) {
            double temp = (isX) ? (vertices.get(t).getLatitude().toDegree()) : (vertices.get(t).getLongitude().toDegree());
            if (isMax) {
                if (temp > ref) {
                    tempIndex = t;
                    ref = temp;
                }
            } else {
                if (temp < ref) {
                    tempIndex = t;
                    ref = temp;
                }
            }
        }

        return tempIndex;
    }

    /**
     * Returns a new polygon and leaves this one unchanged. A closing vertex is dropped, then the
     * vertex and the first vertex are appended. Example: A,B,C,A or A,B,C plus D gives A,B,C,D,A.
     */
    @Override
    public GeoPolygon addVertex(Latlon vertex) {
        List<Latlon> vertexList = new ArrayList<>(this.vertices);
        if (this.isClosed()) {
            vertexList.remove(vertexList.size() - 1);
        }
        vertexList.add(vertex);
        Latlon originLatlon = vertexList.get(0);
        vertexList.add(originLatlon);
        // Goes through the size-checked constructor, so the result has a null id and owns its
        // list.
        return new ImmutableGeoPolygon(vertexList);
    }

    /**
     * Below 4 vertices, this polygon is returned unchanged. Removing the first vertex of a closed
     * ring drops it and the old closing copy, then closes on the old second vertex. Example:
     * A,B,C,D,A minus A gives B,C,D,B, and A,B,C,D minus A gives B,C,D.
     */
    @Override
    public GeoPolygon removeVertex(Latlon vertex) {
        if (Doubles.isSmaller(this.getVerticesCount(), 4.0)) {
            return this;
        }

        List<Latlon> vertexList = new ArrayList<>(this.vertices);

        if (vertex.equals(vertices.get(0)) && this.isClosed()) {
            final Latlon newOri = vertices.get(1);
            final int len = this.getVerticesCount();
            vertexList.remove(0);
            // len - 2 is the index of the closing copy once removing index 0 has shifted
            // everything left. For A,B,C,D,A (len 5), the first remove leaves B,C,D,A, and index 3
            // holds the old closing A.
            vertexList.remove(len - 2);
            vertexList.add(newOri);
        }

        // remove(Object) drops only the first equal vertex. In the closed first-vertex case no
        // copy of that vertex is left unless it occurs elsewhere, so this call then changes
        // nothing.
        vertexList.remove(vertex);
        return new ImmutableGeoPolygon(vertexList);
    }

    @Override
    public List<Latlon> getVertices() {
        return new ArrayList<>(vertices);
    }

    /**
     * Unlike getVertices, which copies the list but shares the vertex objects, each vertex here is
     * copied into a new ImmutableLatlon.
     */
    @Override
    public Latlon[] toArray() {
        final int len = this.getVerticesCount();
        Latlon[] asArray = new Latlon[len];
        for (int i = 0; i < len; i++) {
            asArray[i] = new ImmutableLatlon(vertices.get(i));
        }
        return asArray;
    }

    @Override
    public List<Latlon> toList() {
        return new ArrayList<>(vertices);
    }

    @Override
    public int getVerticesCount() {
        return vertices.size();
    }

    /**
     * Passes the list to the checked constructor, which copies it, so the clone has a null id and
     * throws for fewer than three vertices.
     */
    @Override
    public ImmutableGeoPolygon clone() {
        return new ImmutableGeoPolygon(vertices);
    }

    @Override
    public GeoShapeUnit getGeoShapeUnit() {
        return GeoShapeUnit.GeoPolygon;
    }

    /**
     * Latitude bounds come from the extreme-latitude vertices and longitude bounds from the
     * extreme-longitude ones, so the corners need not be vertices. Vertices (10,20), (30,5),
     * (15,40) give south-west (10,5) and north-east (30,40).
     */
    @Override
    public Latlon[] getBounds() {
        final double uppLat = vertices.get(extremeIndex(true, true)).getLatitude().toDegree(),
                     uppLon = vertices.get(extremeIndex(true, false)).getLongitude().toDegree(),
                     lowLat = vertices.get(extremeIndex(false, true)).getLatitude().toDegree(),
                     lowLon = vertices.get(extremeIndex(false, false)).getLongitude().toDegree();

        final Latlon southWest = new ImmutableLatlon(lowLat, lowLon);
        final Latlon northEast = new ImmutableLatlon(uppLat, uppLon);

        return new Latlon[] {southWest, northEast};
    }

    @Override
    public String getId() {
        return this.id;
    }

    private static boolean isValid(List<Latlon> vertexList) {
        return Ints.isGreaterEqual(vertexList.size(), 3);
    }

    private boolean nullOrEmpty() {
        return vertices == null || (vertices.isEmpty());
    }

    /**
     * Only the vertex list is hashed, matching equals, so polygons with different ids but the same
     * vertices are equal.
     */
    @Override
    public int hashCode() {
        int hash = 7;
        hash = 53 * hash + java.util.Objects.hashCode(this.vertices);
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
        final ImmutableGeoPolygon other = (ImmutableGeoPolygon) obj;
        if (!java.util.Objects.equals(this.vertices, other.vertices)) {
            return false;
        }
        return true;
    }

}
