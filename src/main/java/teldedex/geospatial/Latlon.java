package teldedex.geospatial;

import teldedex.commons.math.Angle;
import teldedex.commons.tuple.LatlonEntry;
import teldedex.commons.unit.DirectionUnit;

/**
 * Kumpulan values yang identik dengan lokasi
 * yang mencakup nilai lintang-bujur.
 */
public interface Latlon
extends GeoShape, LatlonEntry {

    /**
    * Hitung jarak dari lokasi ini ke lokasi akhir.
    */
    DistanceNode
    distanceTo(Latlon latloc, DistanceCalculator calculator);

    /**
    * Hitung arah dari lokasi ini ke lokasi akhir.
    */
    DirectionUnit
    directionTo(Latlon latloc);

    /**
    * Hitung bearing dari lokasi ini ke lokasi akhir.
    */
    Angle
    bearingTo(Latlon latloc);

    /**
    * Hitung azimuth dari lokasi ini ke lokasi akhir.
    */
    Angle
    azimuthTo(Latlon latloc);

    /**
    * Hitung azimuth akhir dari lokasi ini ke lokasi akhir.
    */
    Angle
    finalAzimuthTo(Latlon latloc);

    /**
    * Hitung offset yang dimulai dari lokasi ini.
    */
    Latlon
    offset(DistanceNode distance, Angle bearing);

    GeoVector
    toVector();

    /**
    * Dapatkan bagian lintang dari lokasi.
    * @return {@link Latitude}
    */
    Latitude
    getLatitude();

    /**
    * Dapatkan bagian bujur dari lokasi.
    * @return {@link Longitude}
    */
    Longitude
    getLongitude();

    double[] toArray();

    double[] toArrayAsRadian();

    /**
     * Overriding clone with Latlon as the return type lets callers use the copy without a cast.
     */
    @Override
    Latlon
    clone();

    @Override
    GeoShapeUnit
    getGeoShapeUnit();

    @Override
    Latlon[]
    getBounds();

    /**
     * Geohash.encode reads lat() and lon() directly, which works because Latlon extends
     * LatlonEntry. Both values are compared in degrees against the Latitude and Longitude ranges.
     */
    @Override
    double lat();

    @Override
    double lon();
}
