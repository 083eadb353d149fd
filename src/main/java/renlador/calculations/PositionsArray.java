/*
 * Pairs an id with a point array, stored and returned without copying, so a change through either
 * reference shows in both.
 */
package renlador.calculations;

import javax.vecmath.Point3f;

/**
 * The orbit positions of one object, by its name.
 */
public class PositionsArray {
	private String id;
	private Point3f[] positions;

	public PositionsArray(String id, Point3f[] positions) {
		this.id = id;
		this.positions = positions;
	}

	public String getId() {
		return id;
	}

	public Point3f[] getPositions() {
		return positions;
	}
}
