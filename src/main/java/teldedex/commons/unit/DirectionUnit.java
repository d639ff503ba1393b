package teldedex.commons.unit;

/**
 * The eight compass directions.
 */
public enum DirectionUnit {
    NORTH, NORTH_EAST, EAST, SOUTH_EAST, SOUTH, SOUTH_WEST, WEST, NORTH_WEST
}
