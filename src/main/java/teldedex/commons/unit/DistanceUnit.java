package teldedex.commons.unit;

/**
 * Units of length, each converting to metres.
 */
public enum DistanceUnit {
    METER(1.0d),
    KILOMETER(1000.0d);

    private final double meters;

    DistanceUnit(final double meters) {
        this.meters = meters;
    }

    /** The given amount of this unit in metres. */
    public double toMeter(final double amount) {
        return amount * meters;
    }
}
