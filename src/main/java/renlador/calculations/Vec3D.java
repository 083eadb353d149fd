/*
 * Converts between polar and Cartesian form, from the three polar values to x, y, z and back to
 * the two angles.
 */
package renlador.calculations;

import javax.vecmath.Matrix3d;
import javax.vecmath.Vector3d;

/**
 * Cartesian vector, built from polar coordinates
 */
public class Vec3D extends Vector3d {
    public Vec3D(Polar p){
        // c is the radius projected on the xy plane; radius 2 at elevation π/3 gives c = 1 and z =
        // √3.
        double c = p.radius * Math.cos(p.elevation);
        x = c * Math.cos(p.azimuth);
        y = c * Math.sin(p.azimuth);
        z = p.radius * Math.sin(p.elevation);
    }

    /**
     * Replaces this vector by v·m, the transpose of vecmath's m·v: m is read as a turn of the
     * axes, so rotX(-a) takes coordinates to axes turned by -a about x.
     */
    public void mul(Matrix3d m){
        Matrix3d t = new Matrix3d();
        t.transpose(m);
        t.transform(this);
    }

    /**
     * @return azimuth in radians, in [0, 2π)
     */
    public double getAzimut(){
        // atan2 yields (-π, π]; the modulo moves negatives up by 2π, so -π/2 becomes 3π/2.
        return MoreMath.modulo(Math.atan2(y, x), 2 * Math.PI);
    }

    /**
     * @return elevation in radians, in [-π/2, π/2]
     */
    public double getElevation(){
        return Math.atan2(z, Math.sqrt(x * x + y * y));
    }
}
