/*
 * Holds one longitude as a double number of degrees and derives every other form from it when
 * asked. toRadian converts with Math.toRadians, and all six trigonometric methods pass that radian
 * value to Math. translate and scale add to or multiply the degree value and return a new
 * instance, leaving this one unchanged. No wrapping or range check is made, so a result such as
 * 170 + 20 = 190 stays 190. Ordering and equality both go through Double.compare on the degree
 * value.
 */
package teldedex.geospatial.impl;

import java.io.Serializable;

import teldedex.commons.math.Angle;
import teldedex.geospatial.Longitude;

/**
 * A longitude in degrees. The trigonometric methods work on its radian value. Equality and hash
 * use the value.
 */
public final class ImmutableLongitude implements Longitude, Serializable {

    /**
     * The only state, stored exactly as given; every result below is computed from it.
     */
    private final double degree;

    public ImmutableLongitude(double degree) {
        this.degree = degree;
    }

    public ImmutableLongitude(Longitude longitude) {
        // Copies the other longitude's degree value; a null argument fails here with a
        // NullPointerException.
        this(longitude.toDegree());
    }

    @Override
    public Longitude translate(Longitude other) {
        return new ImmutableLongitude(degree + other.toDegree());
    }

    @Override
    public Longitude translate(double domain) {
        return new ImmutableLongitude(degree + domain);
    }

    @Override
    public Longitude scale(Longitude other) {
        // Multiplies the two degree values, so 10 scaled by a longitude of 3 gives 30.
        return new ImmutableLongitude(degree * other.toDegree());
    }

    @Override
    public Longitude scale(double domain) {
        return new ImmutableLongitude(degree * domain);
    }

    @Override
    public double sin() {
        return Math.sin(toRadian());
    }

    @Override
    public double cos() {
        return Math.cos(toRadian());
    }

    @Override
    public double tan() {
        return Math.tan(toRadian());
    }

    @Override
    public double acos() {
        // The inverse functions also take the radian value as input, so Math.acos and Math.asin
        // return NaN once the radian value leaves -1..1, about -57.3..57.3 degrees.
        return Math.acos(toRadian());
    }

    @Override
    public double asin() {
        return Math.asin(toRadian());
    }

    @Override
    public double atan() {
        return Math.atan(toRadian());
    }

    @Override
    public Angle toAngle() {
        return Angle.fromDegree(degree);
    }

    @Override
    public double toDegree() {
        return degree;
    }

    @Override
    public double toRadian() {
        return Math.toRadians(degree);
    }

    @Override
    public int compareTo(Longitude other) {
        // Accepts any Longitude implementation and compares by degree value only: -90 against -91
        // gives a positive result.
        return Double.compare(degree, other.toDegree());
    }

    @Override
    public int hashCode() {
        return Double.hashCode(degree);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Because of the getClass check, another Longitude type is never equal, even where
        // compareTo returns zero for it.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Double.compare makes NaN equal to itself and 0.0 differ from -0.0, which matches
        // Double.hashCode above.
        return Double.compare(degree, ((ImmutableLongitude) obj).degree) == 0;
    }
}
