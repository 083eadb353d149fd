/*
 * Checks the orbit points of halley.xml from KeplerEquation and EllipseEquation against figures
 * worked out by hand. It covers the extreme distances in log and linear scale, the orbit's
 * orientation by node, inclination and argument of perihelion, and how the points spread along the
 * orbit. The last test shows that ObjectsPositions uses the ellipse only when parameter 43 is 1,
 * and only for the object built with 4 rather than 6.
 */
package renlador.calculations;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;

import org.junit.Test;

import renlador.calculations.ellipseequation.EllipseEquation;
import renlador.calculations.keplerequation.KeplerEquation;
import renlador.contentbranch.CelestialObjectInfo;
import renlador.contentbranch.InitializationObject;
import renlador.utils.observer.ObjectsPositions;

/**
 * Kepler and ellipse orbits of halley.xml (q = 87.66, Q = 5248.3 10^6 km), and the choice between
 * them.
 */
public class OrbitEquationsTest {

	private CelestialObjectInfo halley = new CelestialObjectInfo("halley", 6);

	/**
	 * Each point's distance from the origin.
	 */
	private static double[] distances(Point3f[] points) {
		double[] r = new double[points.length];
		for (int i = 0; i < points.length; i++)
			r[i] = new Vector3d(points[i]).length();
		return r;
	}

	private static double min(double[] r) {
		double min = Double.MAX_VALUE;
		for (double d : r)
			min = Math.min(min, d);
		return min;
	}

	private static double max(double[] r) {
		double max = 0;
		for (double d : r)
			max = Math.max(max, d);
		return max;
	}

	@Test
	public void nearestAndFarthestPointsInBothScales() {
		double[] log = distances(new KeplerEquation().getPositions(halley, 2.0, true));
		assertEquals(300, log.length);
		// In log scale with coefficient 2, the distances are 2·ln(1 + 87.66) ≈ 8.970 and 2·ln(1 +
		// 5248.3) ≈ 17.132.
		assertEquals(2.0 * Math.log(1 + 87.66), min(log), 1e-4);
		assertEquals(2.0 * Math.log(1 + 5248.3), max(log), 1e-4);
		double[] real = distances(new EllipseEquation().getPositions(halley, 2.0, false));
		// In the linear scale the coefficient plays no part: 87.66 and 5248.3 become 8766 and
		// 524830, at 100 units per 10^6 km.
		assertEquals(8766, min(real), 0.5);
		assertEquals(524830, max(real), 5);
	}

	@Test
	public void orbitIsOrientedByItsElements() {
		Point3f[] points = new KeplerEquation().getPositions(halley, 1.0, false);
		double node = Math.toRadians(58.42), i = Math.toRadians(162.26), w = Math.toRadians(111.33);
		// perihelion in ecliptic coordinates, Java 3D's y is ecliptic north
		double x = Math.cos(node) * Math.cos(w) - Math.sin(node) * Math.sin(w) * Math.cos(i);
		double y = Math.sin(node) * Math.cos(w) + Math.cos(node) * Math.sin(w) * Math.cos(i);
		double z = Math.sin(w) * Math.sin(i);
		Vector3d perihelion = new Vector3d(points[0]);
		perihelion.normalize();
		// Ecliptic (x, y, z) maps to Java 3D (x, z, -y), so points[0] must lie in the direction of
		// the perihelion.
		assertArrayEquals(new double[] {x, z, -y}, new double[] {perihelion.x, perihelion.y, perihelion.z}, 1e-5);
		// the orbit's normal, along its motion
		Vector3d normal = new Vector3d();
		// Going from points[0] to points[1] follows the motion, so the cross product is the
		// orbit's normal along its angular momentum.
		normal.cross(new Vector3d(points[0]), new Vector3d(points[1]));
		normal.normalize();
		// This is the ecliptic normal (sin i sin Ω, -sin i cos Ω, cos i) mapped the same way. With
		// i = 162.26° cos i is negative, so the normal points towards negative y and the orbit is
		// retrograde.
		assertArrayEquals(new double[] {Math.sin(i) * Math.sin(node), Math.cos(i), Math.sin(i) * Math.cos(node)},
				new double[] {normal.x, normal.y, normal.z}, 1e-5);
	}

	@Test
	public void keplerTakesEqualTimesEllipseEqualAnomalies() {
		// The semi-major axis in scene units: (87.66 + 5248.3) / 2 · 100 = 266798.
		double a = (87.66 + 5248.3) / 2 * 100;
		int keplerFar = 0, ellipseFar = 0;
		for (double r : distances(new KeplerEquation().getPositions(halley, 1.0, false)))
			if (r > a)
				keplerFar++;
		for (double r : distances(new EllipseEquation().getPositions(halley, 1.0, false)))
			if (r > a)
				ellipseFar++;
		// beyond the semi-major axis: (pi + 2e) / 2pi of the time, half of the anomaly
		assertEquals(300 * (0.5 + 0.967143 / Math.PI), keplerFar, 2);
		assertEquals(150, ellipseFar, 1);
	}

	@Test
	public void ellipseMethodServesPlanetsOnly() {
		InitializationObject ini = new InitializationObject("default.xml");
		ObjectsPositions objPos = new ObjectsPositions(ini);
		CelestialObjectInfo planet = new CelestialObjectInfo("halley", 4);
		Point3f[] kepler = new KeplerEquation().getPositions(halley, 1.0, true);
		Point3f[] ellipse = new EllipseEquation().getPositions(halley, 1.0, true);

		// assertArrayEquals compares each Point3f with equals, so the object built with 4 must
		// match the Kepler points exactly while 43 is unchanged.
		assertArrayEquals(kepler, objPos.getPositions(planet, 1.0, true));
		// Index 1 of the calculation methods is "ellipse". The object built with 4 switches to it,
		// while the one built with 6 keeps Kepler.
		ini.setParameter(new Integer(1), 43);
		assertArrayEquals(ellipse, objPos.getPositions(planet, 1.0, true));
		assertArrayEquals(kepler, objPos.getPositions(halley, 1.0, true));
		// Confirms that the two methods really differ, so the equalities above tell which method
		// ran.
		assertTrue(kepler[1].distance(ellipse[1]) > 0.1f);
	}
}
