package teldedex.geospatial;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Objects;
import java.util.function.BiFunction;

import teldedex.commons.Ints;
import teldedex.commons.Longs;
import teldedex.commons.tuple.LatlonEntry;
import teldedex.commons.unit.DirectionUnit;
import teldedex.geospatial.impl.ImmutableGeoBoundingBox;
import teldedex.geospatial.impl.ImmutableLatlon;

/**
 * Encodes points and shapes to Geohash strings, decodes strings back to a centre point or cell
 * bounds, and finds adjacent cells. All members are static.
 */
public final class Geohash {

    /**
     * Approximate cell size for one hash length. encodeWith(GeoBoundingBox) reads only widthMeter
     * and heightMeter.
     */
    private static class CellInfo {

        public int    precision;
        public double widthMeter;
        public double heightMeter;

        public CellInfo(int precision, double widthMeter, double heightMeter) {
            this.precision   = precision;
            this.widthMeter  = widthMeter;
            this.heightMeter = heightMeter;
        }
    }

    // Ukuran sel (meter) untuk setiap panjang kode Geohash.
    private static final HashMap<Integer, CellInfo> CELL_SIZES;
    // Penanda index kode Geohash yang berupa angka/huruf.
    private static final char[] BIT32;

    static {
        // Keyed by hash length. encodeWith looks cells up by key, so a longer key holds a smaller
        // cell: key 9 is 4.77 m square and key 1 is 5000 km square.
        CELL_SIZES = new HashMap<>(9);
        CELL_SIZES.put(9, new CellInfo(1, 4.77, 4.77));
        CELL_SIZES.put(8, new CellInfo(2, 38.2, 19.1));
        CELL_SIZES.put(7, new CellInfo(3, 153.0, 153.0));
        CELL_SIZES.put(6, new CellInfo(4, 1220.0, 610.0));
        CELL_SIZES.put(5, new CellInfo(5, 4890.0, 4890.0));
        CELL_SIZES.put(4, new CellInfo(6, 39100.0, 19500.0));
        CELL_SIZES.put(3, new CellInfo(7, 156000.0, 156000.0));
        CELL_SIZES.put(2, new CellInfo(8, 1250000.0, 625000.0));
        CELL_SIZES.put(1, new CellInfo(9, 5000000.0, 5000000.0));
        // A character's position in this array is the 5-bit value it stands for. encode writes
        // BIT32[value] and indexOf maps a character back, so the order must not change.
        BIT32 = new char[]{
            '0', '1', '2', '3', '4', '5', '6', '7'
            ,'8', '9', 'b', 'c', 'd', 'e', 'f', 'g'
            ,'h', 'j', 'k', 'm', 'n', 'p', 'q', 'r'
            ,'s', 't', 'u', 'v', 'w', 'x', 'y', 'z'
        };
    }

    private Geohash() {
        // Do Nothing
    }

    public static String
    encodeWith(Latlon latlon) {
        // A point always gets 9 characters, the smallest cell size in CELL_SIZES.
        return encode(latlon, 9);
    }

    /**
     * Returns the longest hash, up to 9 characters, whose cell is at least as wide and as tall as
     * the box. Returns an empty string when the box is larger than the 1-character cell. Width is
     * measured along the southern edge and height along the eastern edge.
     */
    public static String
    encodeWith(GeoBoundingBox rect) {
        // Buat titik tenggara (south-east) dari lintang terbawah
        // dan bujur teratas-kanan rect.
        Latlon _se = new ImmutableLatlon(rect.getSouthWest().lat(), rect.getNorthEast().lon());
        // Pendekatan sederhana untuk mencari lebar dan jembar.
        double _w = Distance.vincenty(rect.getSouthWest(), _se),
               _h = Distance.vincenty(_se, rect.getNorthEast());
        // Dengan mulai dari presisi tinggi,
        // kemudian dicari area mana yang memuat rect diatas.
        for (int _precision = 9; _precision >= 1; _precision--) {
            // Set cell info berdasarkan presisi sekarang.
            CellInfo _cellInfo = CELL_SIZES.get(_precision);
            // Periksa apakah rect pas di dalam area dengan setiap siklus.
            if (isFit(_w, _h, _cellInfo.widthMeter, _cellInfo.heightMeter)) {
                // Only sizes were compared, not position. The hash is the cell of that length
                // around the box centre.
                Latlon _center = Locate.centerOfBounds(rect.getSouthWest(),
                                                       rect.getNorthEast());
                return encode(_center, _precision);
            }
        }
        // Tidak bisa dicakup.
        return "";
    }

    /**
     * The test is inclusive, so a box exactly the cell's size still fits.
     */
    private static boolean
    isFit(double w, double h, double cellWidth, double cellHeight) {
        return (w <= cellWidth) && (h <= cellHeight);
    }

    public static String
    encodeWith(GeoCircle circle) {
        // Circles, polylines and polygons are all hashed through their bounding box.
        return encodeWith(new ImmutableGeoBoundingBox(circle.getBounds()));
    }

    public static String
    encodeWith(GeoPolyline polyline) {
        return encodeWith(new ImmutableGeoBoundingBox(polyline.getBounds()));
    }

    public static String
    encodeWith(GeoPolygon polygon) {
        return encodeWith(new ImmutableGeoBoundingBox(polygon.getBounds()));
    }

    /**
     * _neighbour looks up the last character in the chosen string and uses BIT32 at that position
     * as the new last character. Directions other than the four cardinal ones get an empty string.
     */
    private static BiFunction<DirectionUnit, Integer, String>
    findNeighbour() {
        return (dir, id) -> {
            if (dir.equals(DirectionUnit.NORTH)) {
                if (id == 0)
                    return "p0r21436x8zb9dcf5h7kjnmqesgutwvy";
                if (id == 1)
                    return "bc01fg45238967deuvhjyznpkmstqrwx";
            }
            if (dir.equals(DirectionUnit.SOUTH)) {
                if (id == 0)
                    return "14365h7k9dcfesgujnmqp0r2twvyx8zb";
                if (id == 1)
                    return "238967debc01fg45kmstqrwxuvhjyznp";
            }
            if (dir.equals(DirectionUnit.EAST)) {
                if (id == 0)
                    return "bc01fg45238967deuvhjyznpkmstqrwx";
                if (id == 1)
                    return "p0r21436x8zb9dcf5h7kjnmqesgutwvy";
            }
            if (dir.equals(DirectionUnit.WEST)) {
                if (id == 0)
                    return "238967debc01fg45kmstqrwxuvhjyznp";
                if (id == 1)
                    return "14365h7k9dcfesgujnmqp0r2twvyx8zb";
            }
            return "";
        };
    }

    /**
     * Characters on the edge of their parent cell in the given direction. Stepping past one of
     * them means the parent must move too.
     */
    private static BiFunction<DirectionUnit, Integer, String>
    findBorder() {
        return (dir, id) -> {
            if (dir.equals(DirectionUnit.NORTH)) {
                if (id == 0)
                    return "prxz";
                if (id == 1)
                    return "bcfguvyz";
            }
            if (dir.equals(DirectionUnit.SOUTH)) {
                if (id == 0)
                    return "028b";
                if (id == 1)
                    return "0145hjnp";
            }
            if (dir.equals(DirectionUnit.EAST)) {
                if (id == 0)
                    return "bcfguvyz";
                if (id == 1)
                    return "prxz";
            }
            if (dir.equals(DirectionUnit.WEST)) {
                if (id == 0)
                    return "0145hjnp";
                if (id == 1)
                    return "028b";
            }
            return "";
        };
    }

    /**
     * Returns null for null or empty input. Only the four cardinal directions are passed in. A
     * last character outside BIT32 gives index -1, and the array access throws.
     */
    private static String
    _neighbour(String geohash, DirectionUnit direction) {
        if (Objects.isNull(geohash) || geohash.isEmpty()) return null;
        String _last   = geohash.substring(geohash.length() - 1),
               _parent = geohash.substring(0, geohash.length() - 1);
        // Length parity picks the table. Characters alternate their starting bit between longitude
        // and latitude, so cells of odd and even length split differently.
        int _id = geohash.length() % 2;
        String _output = findBorder().apply(direction, _id);
        // Karakter terakhir berada di tepi sel induk: geser induknya juga.
        if (_output.contains(_last) && !_parent.isEmpty())
            _parent = _neighbour(_parent, direction);
        // A one-character hash has no parent to carry into, so only the table applies.
        String _code  = findNeighbour().apply(direction, _id);
        int _index = _code.indexOf(_last);
        return _parent + BIT32[_index];
    }

    /**
     * Returns eight neighbours in the fixed order N, S, W, E, NW, NE, SW, SE. Every entry is null
     * when geohash is null or empty.
     */
    public static Iterator<String>
    iterateAll(String geohash) {
        LinkedList<String> neighbours = new LinkedList<>();
        neighbours.add(neighbour(geohash, DirectionUnit.NORTH));
        neighbours.add(neighbour(geohash, DirectionUnit.SOUTH));
        neighbours.add(neighbour(geohash, DirectionUnit.WEST));
        neighbours.add(neighbour(geohash, DirectionUnit.EAST));
        neighbours.add(neighbour(geohash, DirectionUnit.NORTH_WEST));
        neighbours.add(neighbour(geohash, DirectionUnit.NORTH_EAST));
        neighbours.add(neighbour(geohash, DirectionUnit.SOUTH_WEST));
        neighbours.add(neighbour(geohash, DirectionUnit.SOUTH_EAST));
        return neighbours.iterator();
    }

    /**
     * Diagonals move north or south first, then east or west. An unknown direction returns an
     * empty string, and a null direction throws.
     */
    public static String
    neighbour(String geohash, DirectionUnit direction) {
        if (direction.equals(DirectionUnit.NORTH))
            return _neighbour(geohash, DirectionUnit.NORTH);
        if (direction.equals(DirectionUnit.SOUTH))
            return _neighbour(geohash, DirectionUnit.SOUTH);
        if (direction.equals(DirectionUnit.WEST))
            return _neighbour(geohash, DirectionUnit.WEST);
        if (direction.equals(DirectionUnit.EAST))
            return _neighbour(geohash, DirectionUnit.EAST);
        if (direction.equals(DirectionUnit.NORTH_WEST))
            return _neighbour(_neighbour(geohash, DirectionUnit.NORTH), DirectionUnit.WEST);
        if (direction.equals(DirectionUnit.NORTH_EAST))
            return _neighbour(_neighbour(geohash, DirectionUnit.NORTH), DirectionUnit.EAST);
        if (direction.equals(DirectionUnit.SOUTH_WEST))
            return _neighbour(_neighbour(geohash, DirectionUnit.SOUTH), DirectionUnit.WEST);
        if (direction.equals(DirectionUnit.SOUTH_EAST))
            return _neighbour(_neighbour(geohash, DirectionUnit.SOUTH), DirectionUnit.EAST);
        return "";
    }

    /**
     * precision is compared with the output length, so a fractional value rounds up (4.5 gives 5
     * characters) and zero or less gives an empty string. A value on a midpoint goes to the upper
     * half. Example: (0, 0) yields bits 1,1,0,0,0 = 24, so the first character is BIT32[24] = 's'.
     */
    public static String
    encode(LatlonEntry entry, double precision) {
        // Untuk menentukan kapan kode tergenerasi.
        int _index = 0, _currentBit = 0;
        // Untuk alur perhitungan Geohash,
        // perhitungan dimulai secara horizontal (bujur).
        boolean _isEven = true;
        // Object Geohash untuk diisi dengan karakter kode.
        String output = "";
        // Awal perhitungan Geohash,
        // dimulai dari kisar rentang bujur terendah hingga terbesar.
        double _longitudeMin = Longitude.MIN_LONGITUDE,
               _longitudeMax = Longitude.MAX_LONGITUDE;
        // Awal perhitungan Geohash,
        // dimulai dari kisar rentang lintang terendah hingga terbesar.
        // 「-90.0` to `90.0`」
        double _latitudeMin = Latitude.MIN_LATITUDE,
               _latitudeMax = Latitude.MAX_LATITUDE;
        // Siklus pembuatan kode [Geohash].
        while (output.length() < precision) {
            // Alur perhitungan horizontal (lebar).
            if (_isEven) {
                // Temukan nilai tengah barisan bujur,
                // dari titik terendah hingga terbesar.
                double _midOf = (_longitudeMin + _longitudeMax) / 2;
                // Bandingkan bujur titik lokasi dengan nilai tengah.
                //    Apabila lebih atau sama dengan nilai tengah,
                //    maka 1 diupdate ke index dengan pergeseran bit kekiri,
                //    dan rentang bujur diubah menjadi bagian timur.
                //    Apabila lebih kecil dari nilai tengah,
                //    maka 0 diupdate ke index dengan pergeseran bit kekiri,
                //    dan rentang bujur diubah menjadi bagian barat.
                if (entry.lon() >= _midOf) {
                    // Doubling and adding the bit shifts it in from the right. After five bits,
                    // _index is in 0..31.
                    _index = (_index * 2 + 1);
                    _longitudeMin = _midOf;
                } else {
                    _index = (_index * 2);
                    _longitudeMax = _midOf;
                }
            }
            // Alur perhitungan vertikal (jembar).
            else {
                // Temukan nilai tengah barisan lintang,
                // dari titik terendah hingga terbesar.
                double _midOf = (_latitudeMin + _latitudeMax) / 2;
                // Bandingkan lintang titik lokasi dengan nilai tengah.
                //    Apabila lebih atau sama dengan nilai tengah,
                //    maka 1 diupdate ke index dengan pergeseran bit kekiri,
                //    dan rentang lintang diubah menjadi bagian utara.
                //    Apabila lebih kecil dari nilai tengah,
                //    maka 0 diupdate ke index dengan pergeseran bit kekiri,
                //    dan rentang lintang diubah menjadi bagian selatan.
                if (entry.lat() >= _midOf) {
                    _index = (_index * 2 + 1);
                    _latitudeMin = _midOf;
                } else {
                    _index = (_index * 2);
                    _latitudeMax = _midOf;
                }
            }
            // Bergantian antara bujur dan lintang (interleaving).
            _isEven = !_isEven;
            // Menambah karakter Geohash setelah 5 bit terkumpul.
            if (++_currentBit == 5) {
                // Both counters reset here so that the next five bits start a new character.
                output += BIT32[_index];
                _currentBit = 0;
                _index = 0;
            }
        }
        return output;
    }

    /**
     * Returns the centre of the cell from boundsOf. Returns null for null or empty input, or for
     * any character outside BIT32.
     */
    public static LatlonEntry
    decode(String geohash) {
        if (Objects.isNull(geohash) || geohash.isEmpty()) return null;
        GeoBoundry _boundry = boundsOf(geohash);
        if (Objects.isNull(_boundry)) return null;
        double _latMid = (_boundry.lowerBound.lat() + _boundry.upperBound.lat()) / 2;
        double _lonMid = (_boundry.lowerBound.lon() + _boundry.upperBound.lon()) / 2;
        return new ImmutableLatlon(_latMid, _lonMid);
    }

    /**
     * Returns the cell with the south-west corner as lowerBound and the north-east corner as
     * upperBound. Characters are matched exactly, so uppercase input returns null.
     */
    public static GeoBoundry
    boundsOf(String geohash) {
        if (Objects.isNull(geohash) || geohash.isEmpty()) return null;
        // Bit pertama milik bujur, lalu bergantian dengan lintang.
        boolean _isEven = true;
        // Rentang awal bujur dan lintang.
        double _longitudeMin = Longitude.MIN_LONGITUDE,
               _longitudeMax = Longitude.MAX_LONGITUDE,
                _latitudeMin = Latitude.MIN_LATITUDE,
                _latitudeMax = Latitude.MAX_LATITUDE;
        // Ulang setiap karakter Geohash untuk
        // melakukan inspeksi bit per bit.
        for (int i = 0; i < geohash.length(); i++) {
            // Karakter Geohash saat ini.
            char _currentChar = geohash.charAt(i);
            // Temukan index karakter Geohash berdasarkan posisinya pada BIT32.
            int _index = indexOf(_currentChar);
            // Karakter Geohash di luar BIT32 tidak valid.
            if (Ints.isEqual(_index, -99)) return null;
            // Setiap karakter BIT32 mewakili 5 bit,
            // diperiksa dari bit tertinggi.
            for (int j = 4; j >= 0; j--) {
                // Bits are read from the highest down, the order encode shifted them in. The
                // longitude-first alternation carries on across characters.
                int bitN = ((_index >> j) & 1);
                if (_isEven) {
                    double _midOf = (_longitudeMin + _longitudeMax) / 2;
                    if (Longs.isEqual(bitN, 1L))
                        _longitudeMin = _midOf;
                    else
                        _longitudeMax = _midOf;
                } else {
                    double _midOf = (_latitudeMin + _latitudeMax) / 2;
                    if (Longs.isEqual(bitN, 1L))
                        _latitudeMin = _midOf;
                    else
                        _latitudeMax = _midOf;
                }
                _isEven = !_isEven;
            }
        }
        return new GeoBoundry(new ImmutableLatlon(_latitudeMin, _longitudeMin),
                              new ImmutableLatlon(_latitudeMax, _longitudeMax));
    }

    /**
     * -99 marks a character not in BIT32, and boundsOf checks for that exact value.
     */
    private static int
    indexOf(char character) {
        for (int i = 0; i < BIT32.length; i++)
            if (BIT32[i] == character)
                return i;
        return -99;
    }
}
