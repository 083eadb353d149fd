/*
 * Immutable value that Vec3D reads to build a Cartesian vector.
 */
package renlador.calculations;

/**
 * Polar coordinates: azimuth and elevation in radians, and radius
 */
public class Polar {
    /**
     * Package-private so Vec3D reads them directly; elevation counts from the xy plane.
     */
    final double azimuth, elevation, radius;

    /**
     * Direction on the unit sphere
     */
    public Polar(double azimuth, double elevation){
        this(azimuth, elevation, 1);
    }

    public Polar(double azimuth, double elevation, double radius){
        this.azimuth = azimuth;
        this.elevation = elevation;
        this.radius = radius;
    }
}
