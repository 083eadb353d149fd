/*
 * getPositions reads the elements from CelestialObjectInfo and builds one rotation from the orbit
 * plane to the ecliptic. For each step angle it asks eccentricAnomaly for a point on the ellipse,
 * then rotates, scales and reorders that point's axes.
 */
package renlador.calculations.keplerequation;

import javax.vecmath.Matrix3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;

import renlador.contentbranch.CelestialObjectInfo;

/**
 * Positions of an object on its Kepler orbit at equal steps of time from perihelion.
 * <p>
 * The orbit has the semi-major axis (minimum + maximum distance from the sun) / 2, the object's
 * eccentricity, argument of perihelion, inclination to the ecliptic and longitude of the ascending
 * node. The points are heliocentric ecliptic coordinates turned into Java 3D's, with Y as ecliptic
 * north (x = X, y = Z, z = -Y).
 */
public class KeplerEquation {

	/**
	 * @param logCoefficient with logScale, a point at r 10^6 km keeps its direction and lies at
	 * logCoefficient * ln(1 + r); without it at km / 10000
	 * @return nbrofpositions points
	 */
	public Point3f[] getPositions(CelestialObjectInfo info, double logCoefficient, boolean logScale) {
		int nbr = info.getNbrOfPositions();
		double e = info.getOrbitEccentricity();
		// Min 1 and max 3 give a = 2; with e = 0.5, b = 2·√0.75 ≈ 1.73. An e of 1 or more gives b
		// = 0 or NaN.
		double a = (info.getMinDistanceFromSun() + info.getMaxDistanceFromSun()) / 2.0;
		double b = a * Math.sqrt(1.0 - e * e);

		// orbit plane to ecliptic: node, inclination, argument of perihelion
		Matrix3d orientation = new Matrix3d();
		Matrix3d turn = new Matrix3d();
		orientation.rotZ(Math.toRadians(info.getLongitudeNode()));
		turn.rotX(Math.toRadians(info.getOrbitInclinationToEcliptic()));
		// The product Rz(node)·Rx(inclination)·Rz(perihelion), applied to a vector, turns it by
		// the perihelion first, then tilts it, then turns it by the node.
		orientation.mul(turn);
		turn.rotZ(Math.toRadians(info.getPerihelion()));
		orientation.mul(turn);

		Point3f[] positions = new Point3f[nbr];
		for (int k = 0; k < nbr; k++) {
			double anomaly = eccentricAnomaly(2.0 * Math.PI * k / nbr, e);
			// Position relative to the sun at the focus: anomaly 0 gives (a(1 - e), 0), the
			// perihelion distance, so point 0 is the perihelion.
			Vector3d v = new Vector3d(a * (Math.cos(anomaly) - e), b * Math.sin(anomaly), 0.0);
			orientation.transform(v);
			double r = v.length();
			double scale;
			// For r = 1 and coefficient 10 the scale is 10·ln 2 ≈ 6.93; r = 0 takes scale 0,
			// avoiding 0/0.
			if (logScale)
				scale = (r > 0.0) ? logCoefficient * Math.log(1.0 + r) / r : 0.0;
			else
				scale = 1.0e6 / 10000.0;
			positions[k] = new Point3f((float)(v.x * scale), (float)(v.z * scale), (float)(-v.y * scale));
		}
		return positions;
	}

	/**
	 * Solves Kepler's equation E - e sin E = M by Newton's method.
	 */
	protected double eccentricAnomaly(double meanAnomaly, double e) {
		// Starting at π keeps Newton's method from overshooting at high eccentricity, where
		// starting at M can.
		double anomaly = (e > 0.8) ? Math.PI : meanAnomaly;
		// At most 50 steps; the last iterate is returned whether or not the step fell below 1e-12.
		for (int i = 0; i < 50; i++) {
			double step = (anomaly - e * Math.sin(anomaly) - meanAnomaly) / (1.0 - e * Math.cos(anomaly));
			anomaly -= step;
			if (Math.abs(step) < 1e-12)
				break;
		}
		return anomaly;
	}
}
