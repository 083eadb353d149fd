/*
 * Gives the mean obliquity of the ecliptic as a polynomial in t, and the matching axis turn
 * between the ecliptic and equatorial frames. PrecNut also uses the obliquity.
 */
package renlador.utils.astronomy;

import javax.vecmath.Matrix3d;

/**
 * Transformations between spherical coordinate systems
 */
public class Spheric {
    /**
     * @param t julian centuries since J2000
     * @return the turn of the axes about x by minus the mean obliquity, which Vec3D.mul reads as
     *         taking ecliptic coordinates to equatorial ones (mean equinox of date)
     */
    public Matrix3d ecl2EquMatrix(double t){
        Matrix3d m = new Matrix3d();
        m.rotX(-obliquity(t));
        return m;
    }

    /**
     * Mean obliquity of the ecliptic: 23°26'21.448" - 46.8150"t - 0.00059"t² + 0.001813"t³
     * @param t julian centuries since J2000
     * @return obliquity in radians
     */
    static double obliquity(double t){
        // The polynomial in Horner form, in arcseconds, divided by the arcseconds in a radian. At
        // t = 0 it gives 84381.448", about 23.4393° or 0.409093 rad.
        return (84381.448 + t * (-46.8150 + t * (-0.00059 + t * 0.001813))) / 206264.80624709636;
    }
}
