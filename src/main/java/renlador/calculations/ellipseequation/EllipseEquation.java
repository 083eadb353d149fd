/*
 * Inherits getPositions from KeplerEquation unchanged and only replaces the anomaly solver.
 */
package renlador.calculations.ellipseequation;

import renlador.calculations.keplerequation.KeplerEquation;

/**
 * Positions on the same ellipse as KeplerEquation's, at equal steps of the eccentric anomaly
 * instead of time.
 */
public class EllipseEquation extends KeplerEquation {

	/**
	 * Ignores e and runs no iteration.
	 */
	protected double eccentricAnomaly(double meanAnomaly, double e) {
		return meanAnomaly;
	}
}
