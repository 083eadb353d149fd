/*
 * Compares Moon's ecliptic and equatorial positions in degrees with the published values, then
 * checks that the shorter miniMoon stays within 0.3 degrees of moonEqu.
 */
package renlador.utils.astronomy;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import renlador.calculations.Vec3D;

/**
 * Moon's position against the worked example for 1992 April 12, 0h TD (Meeus, Astronomical
 * Algorithms, example 47.a).
 */
public class MoonTest {
    /** julian centuries of 1992 April 12, 0h TD */
    private static final double T = -0.077221081451;

    @Test
    public void moonPosMatchesPublishedEclipticPosition(){
        Vec3D p = new Moon().moonPos(T);
        // Vec3D gives azimut and elevation in radians, used here as ecliptic longitude and
        // latitude; its length is the distance, held to within 100.
        assertEquals(133.162655, Math.toDegrees(p.getAzimut()), 0.003);
        assertEquals(-3.229126, Math.toDegrees(p.getElevation()), 0.003);
        assertEquals(368409.7, p.length(), 100);
    }

    @Test
    public void moonEquMatchesPublishedApparentPosition(){
        // 0.003° is tight enough to fail if nutation (about 0.005° in RA here) is left out or reversed.
        Vec3D p = new Moon().moonEqu(T);
        // Here azimut and elevation stand for right ascension and declination.
        assertEquals(134.688470, Math.toDegrees(p.getAzimut()), 0.003);
        assertEquals(13.768368, Math.toDegrees(p.getElevation()), 0.003);
    }

    @Test
    public void miniMoonAgreesWithMoonEqu(){
        Moon moon = new Moon();
        // No published value is used for 0.2; that run only checks that the two methods still
        // agree away from T.
        for (double t : new double[]{T, 0.2}) {
            double[] mini = moon.miniMoon(t);
            Vec3D p = moon.moonEqu(t);
            // miniMoon's entries 0 and 1, in radians, are compared with moonEqu's azimut and
            // elevation.
            assertEquals(Math.toDegrees(p.getAzimut()), Math.toDegrees(mini[0]), 0.3);
            assertEquals(Math.toDegrees(p.getElevation()), Math.toDegrees(mini[1]), 0.3);
        }
    }
}
