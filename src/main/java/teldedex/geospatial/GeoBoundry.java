package teldedex.geospatial;

/**
 * Two corners of an area: lowerBound is the south-west, upperBound the north-east.
 */
public final class GeoBoundry {

    /** The south-west corner. */
    public final Latlon lowerBound;

    /** The north-east corner. */
    public final Latlon upperBound;

    public GeoBoundry(final Latlon lowerBound, final Latlon upperBound) {
        this.lowerBound = lowerBound;
        this.upperBound = upperBound;
    }
}
