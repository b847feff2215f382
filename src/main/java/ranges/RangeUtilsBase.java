/*
 * Static numeric helpers: max and min for float, long and int, clamping a value into an inclusive
 * range, and building int progressions downward or up to an exclusive end.
 */
package ranges;

abstract class RangeUtilsBase extends RangeBase {
    public static float maxFloat(float a, float b) {
        // Ties return a; for floats any comparison with NaN is false, so a is returned whenever
        // either argument is NaN.
        if (a < b) return b;
        return a;
    }
    public static float minFloat(float a, float b) {
        if (a > b) return b;
        return a;
    }
    public static long maxLong(long a, long b) {
        if (a < b) return b;
        return a;
    }
    public static long minLong(long a, long b) {
        if (a > b) return b;
        return a;
    }
    public static int maxInt(int a, int b) {
        if (a < b) return b;
        return a;
    }
    public static int minInt(int a, int b) {
        if (a > b) return b;
        return a;
    }
    /**
     * Ensures that the value lies between minimumValue and maximumValue.
     *
     * @return the value if it is in the range, minimumValue if it is less than minimumValue,
     * or maximumValue if it is greater than maximumValue.
     */
    public static int coerceInInt(int intValue, int minimumValue, int maximumValue) {
        // An inverted range is rejected before clamping; equal bounds are allowed and then always
        // yield that bound.
        if (minimumValue > maximumValue) throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
        if (intValue < minimumValue) return minimumValue;
        if (intValue > maximumValue) return maximumValue;
        return intValue;
    }

    public static long coerceInLong(long longValue, long minimumValue, long maximumValue) {
        // Same rules as coerceInInt, applied to long values.
        if (minimumValue > maximumValue) throw new IllegalArgumentException("Cannot coerce value to an empty range: maximum " + maximumValue + " is less than minimum " + minimumValue + ".");
        if (longValue < minimumValue) return minimumValue;
        if (longValue > maximumValue) return maximumValue;
        return longValue;
    }

    public static IntProgression downTo(int start, int end) {
        // Builds a progression from start to end with step -1, counting downward.
        return IntProgression.Companion.create(start, end, -1);
    }

    public static IntRange until(int start, int end) {
        // end - 1 would overflow at Integer.MIN_VALUE, so that case returns the empty range;
        // otherwise the last bound is end - 1, e.g. until(0, 5) gives IntRange(0, 4).
        if (end <= Integer.MIN_VALUE)
            return IntRange.Companion.getEMPTY();
        return new IntRange(start, end - 1);
    }
}
