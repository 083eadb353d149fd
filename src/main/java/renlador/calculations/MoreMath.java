/*
 * Scalar helpers for the orbit and angle code, each a single closed-form expression.
 */
package renlador.calculations;

/**
 * Small numeric helpers
 */
public class MoreMath {
    /**
     * @return fractional part of x, in [0, 1)
     */
    public static double frac(double x){
        // E.g. frac(-1.25) = -1.25 - (-2) = 0.75.
        return x - Math.floor(x);
    }

    /**
     * @return x modulo y, with the sign of y
     */
    public static double modulo(double x, double y){
        // E.g. modulo(-1, 2π) = 2π - 1; a y of 0 gives NaN.
        return x - y * Math.floor(x / y);
    }

    /**
     * Addition theorem: cosine and sine of the sum of two angles, each given by its cosine and sine.
     * @return double[0] = cos, double[1] = sin
     */
    public static double[] addThe(double c1, double s1, double c2, double s2){
        return new double[]{c1 * c2 - s1 * s2, s1 * c2 + c1 * s2};
    }
}
