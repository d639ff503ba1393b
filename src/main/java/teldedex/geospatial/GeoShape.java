package teldedex.geospatial;

/**
 * Common surface of every shape: an id, its kind, its bounds and a copy.
 */
public interface GeoShape {

    /** The id given at construction; may be null. */
    String getId();

    /** The kind of this shape. */
    GeoShapeUnit getGeoShapeUnit();

    /** The south-west corner, then the north-east corner. */
    Latlon[] getBounds();

    /** A copy of this shape. */
    GeoShape clone();
}
