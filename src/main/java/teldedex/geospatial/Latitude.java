/*
 * Declares a latitude value with arithmetic, trigonometry, degree and radian conversion and
 * ordering, plus the constants -90 and 90 that Geohash uses as the starting latitude range when it
 * encodes and decodes.
 */
package teldedex.geospatial;

import teldedex.commons.math.Angle;

public interface Latitude extends Comparable<Latitude> {

    /** -90.00 */
    double MIN_LATITUDE = Double.valueOf("-90.0000");

    /** 90.00 */
    double MAX_LATITUDE = Double.valueOf("90.0000");

    Latitude
    translate(Latitude other);

    Latitude
    translate(double domain);

    Latitude
    scale(Latitude other);

    Latitude
    scale(double domain);

    double
    sin();

    double
    cos();

    double
    tan();

    double
    acos();

    double
    asin();

    double
    atan();

    Angle
    toAngle();

    double
    toDegree();

    double
    toRadian();

    @Override
    int
    compareTo(Latitude other);
}
