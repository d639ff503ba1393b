/*
 * Holds a latitude as a degree value and works out radians on each call. translate and scale add
 * or multiply degree values and return a new instance, leaving this one unchanged.
 */
package teldedex.geospatial.impl;

import java.io.Serializable;

import teldedex.commons.math.Angle;
import teldedex.geospatial.Latitude;

/**
 * A latitude in degrees. The trigonometric methods work on its radian value. Equality and hash
 * use the value.
 */
public final class ImmutableLatitude implements Latitude, Serializable {

    private final double degree;

    public ImmutableLatitude(double degree) {
        this.degree = degree;
    }

    public ImmutableLatitude(Latitude latitude) {
        // Copies the degree value of any Latitude implementation into this class.
        this(latitude.toDegree());
    }

    @Override
    public Latitude translate(Latitude other) {
        return new ImmutableLatitude(degree + other.toDegree());
    }

    @Override
    public Latitude translate(double domain) {
        return new ImmutableLatitude(degree + domain);
    }

    @Override
    public Latitude scale(Latitude other) {
        // Multiplies the two degree values: 10 times 2 gives a latitude of 20 degrees.
        return new ImmutableLatitude(degree * other.toDegree());
    }

    @Override
    public Latitude scale(double domain) {
        return new ImmutableLatitude(degree * domain);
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
        // The inverse functions take the radian value as their argument: 30 degrees becomes
        // 0.5236, so asin gives about 0.551.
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
    public int compareTo(Latitude other) {
        // Orders by degree with Double.compare, so -0.0 sorts before 0.0 and NaN after every
        // number.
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
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        // Only another ImmutableLatitude can be equal; Double.compare keeps this in step with
        // compareTo and with Double.hashCode above.
        return Double.compare(degree, ((ImmutableLatitude) obj).degree) == 0;
    }
}
