package teldedex.commons.tuple;

/**
 * A latitude-longitude pair in degrees.
 */
public interface LatlonEntry {

    /** Latitude in degrees. */
    double lat();

    /** Longitude in degrees. */
    double lon();
}
