package teldedex.geospatial;

import java.util.Collection;
import java.util.List;

/**
 * A polygon over a ring of vertices.
 */
public interface GeoPolygon extends GeoShape {

    /** True when the point lies inside. */
    boolean contains(Latlon coordinate);

    /** True when the other polygon lies wholly inside. */
    boolean contains(GeoPolygon polygon);

    /** True when an edge crosses an edge of the other polygon. */
    boolean intersects(GeoPolygon polygon);

    Collection<GeoSegment> toSegments();

    /** True with at least three vertices. */
    boolean isValid();

    /** True when the last vertex repeats the first. */
    boolean isClosed();

    /** True when valid and closed. */
    boolean isProper();

    /** Closes the ring in place; true when it was closed. */
    boolean prepare();

    GeoPolygon addVertex(Latlon vertex);

    GeoPolygon removeVertex(Latlon vertex);

    List<Latlon> getVertices();

    Latlon[] toArray();

    List<Latlon> toList();

    int getVerticesCount();

    @Override
    GeoPolygon clone();
}
