package oracle.charts.internal;

/**
 * Utility functions to help with floating point number
 * rounding.
 */

final public class Precision
{
    /*
     * Rounds a double to one decimal place for printing.
     */
    public static String roundOneSig(double d)
    {
        // The product passes through float, which keeps about seven significant digits, before
        // Math.round. For example, 2.345 becomes 23.45, then 23, then "2.3".
        long iround = Math.round((double)(float)(d*10.0));
        return String.valueOf(iround / 10.0);
    }

    /*
     * Rounds a double to dig+1 decimal places for printing.
     * If the scaled value overflows, the value is returned unrounded.
     */
    public static String roundNSig(double d, int dig)
    {
        // With dig 1 the scale is 100, so 3.14159 gives 314 and "3.14".
        double x = Math.pow(10.0, (double)dig + 1);
        int iround = Math.round((float)(d*x));

        // Math.round(float) clamps results too large for int to Integer.MAX_VALUE or MIN_VALUE.
        if ( iround == Integer.MAX_VALUE || iround == Integer.MIN_VALUE )
            return String.valueOf(d);

        return String.valueOf(iround / x);
    }

    /*
     * Rounds a double to dig+1 decimal places.
     * If the scaled value overflows, the value is returned unrounded.
     */
    public static double roundNSig2(double d, int dig)
    {
        double x = Math.pow(10.0, (double)dig + 1);
        int iround = Math.round((float)(d*x));

        if ( iround == Integer.MAX_VALUE || iround == Integer.MIN_VALUE )
            return d;

        return iround / x;
    }

    /*
     * Returns the position of the first significant decimal digit
     * of a fractional number; 0 for values of 1 or more.
     */
    public static int getSignif(double d)
    {
        int MaxDig = 20;

        if ( d >= 1.0 )
            return 0;

        double comp = 1.0;
        // Tries 0.1 down to 1e-9. For example, 0.05 first meets 0.01 and returns 2. Zero,
        // negatives and values below 1e-9 get MaxDig.
        for (int i = 1; i < 10; i++)
        {
            comp = Math.pow(10.0, -i);

            if (d >= comp)
                return i;
        }

        return MaxDig;
    }

    /*
     * Returns the largest getSignif() result over the array,
     * or 0 as soon as any value is 1 or more.
     */
    public static int computeSignif(double [] d)
    {
        int length = d.length;
        int largestDig = 0;
        int dig;
        for (int i = 0; i < length; i++)
        {
            dig = getSignif(d[i]);

            // An empty array also yields 0.
            if ( dig == 0 )
                return 0;

            if (dig > largestDig) largestDig = dig;
        }

        return largestDig;
    }    

    /*
     *  Computes the integer ceiling of numerator/denominator.
     */
    public static int IntCeil(int numerator, int denominator)
    {
        // A zero denominator yields 0 instead of ArithmeticException. For example, 7/2 gives 3
        // remainder 1, so the result is 4.
        if (denominator == 0) return 0;
        int result = numerator / denominator;
        if (numerator % denominator != 0) result++;
        return result;
    }
}
