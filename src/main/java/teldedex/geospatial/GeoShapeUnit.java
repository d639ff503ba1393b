package teldedex.geospatial;

/**
 * The kinds of shape.
 */
public enum GeoShapeUnit {
    Latlon, GeoSegment, GeoPolyline, GeoPolygon, GeoCircle, GeoBoundingBox
}
