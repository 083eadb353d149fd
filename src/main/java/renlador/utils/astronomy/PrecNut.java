/*
 * Builds the nutation rotation for a time t from a short series of sines and cosines of three mean
 * arguments. It takes the mean obliquity from Spheric.obliquity and multiplies three axis turns
 * into one matrix.
 */
package renlador.utils.astronomy;

import javax.vecmath.Matrix3d;

/**
 * Precession and nutation
 */
public class PrecNut {
    /**
     * Nutation from the short series in Omega, 2L (Sun) and 2L' (Moon).
     * @param t julian centuries since J2000
     * @return matrix which Vec3D.mul reads as taking mean equatorial coordinates of date to true
     *         ones
     */
    public Matrix3d nutMatrix(double t){
        // mean arguments: node of the Moon, mean longitudes of Sun and Moon
        double om = Math.toRadians(125.04452 - 1934.136261 * t);
        // The mean longitude of the Sun in degrees, turned into radians like the Moon's on the
        // next line.
        double ls = Math.toRadians(280.4665 + 36000.7698 * t);
        double lm = Math.toRadians(218.3165 + 481267.8813 * t);
        // arcsec to radians
        double dpsi = (-17.200 * Math.sin(om) - 1.319 * Math.sin(2 * ls)
                - 0.227 * Math.sin(2 * lm) + 0.206 * Math.sin(2 * om)) / 206264.80624709636;
        // The nutation in obliquity, in arcseconds divided by the arcseconds in a radian, like
        // dpsi.
        double deps = (9.203 * Math.cos(om) + 0.574 * Math.cos(2 * ls)
                + 0.098 * Math.cos(2 * lm) - 0.090 * Math.cos(2 * om)) / 206264.80624709636;
        double eps = Spheric.obliquity(t);

        // The turns of the axes, first Rx(eps) back to the ecliptic, then Rz(-dpsi) and
        // Rx(-eps-deps) to the true equator: Vec3D.mul applies v·m, so the first turn stands
        // first in the product.
        Matrix3d m = new Matrix3d();
        Matrix3d r = new Matrix3d();
        // rotX and rotZ overwrite the whole matrix, so r can serve for both later turns. Each
        // m.mul(r) sets m to m times r, which gives Rx(eps)·Rz(-dpsi)·Rx(-eps-deps).
        m.rotX(eps);
        r.rotZ(-dpsi);
        m.mul(r);
        r.rotX(-eps - deps);
        m.mul(r);
        return m;
    }
}
