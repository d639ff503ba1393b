/*
 * Declares a longitude value with arithmetic, trigonometric functions, conversion to degrees,
 * radians or Angle, and ordering, with −180 and 180 as its bound constants.
 */
package teldedex.geospatial;

import teldedex.commons.math.Angle;

public interface Longitude extends Comparable<Longitude> {

    double MIN_LONGITUDE = Double.valueOf("-180.0000");
    double MAX_LONGITUDE = Double.valueOf("180.0000");

    Longitude translate(final Longitude that);

    Longitude translate(final double degree);

    Longitude scale(final Longitude that);

    Longitude scale(final double degree);

    double sin();

    double cos();

    double tan();

    double acos();

    double asin();

    double atan();

    Angle toAngle();

    double toDegree();

    double toRadian();

    @Override
    int compareTo(final Longitude that);
}
