/*
 * Implements setPositions with a single LineStripArray that replaces the geometry on every call.
 */
package renlador.contentbranch.orbit;

import java.awt.Color;

import javax.media.j3d.LineStripArray;
import javax.vecmath.Point3f;

/**
 * An orbit drawn as the closed line through its positions.
 */
public class ColorLineOrbit extends ColorOrbit {

	public ColorLineOrbit(Color color) {
		super(color);
	}

	public void setPositions(Point3f[] positions) {
		// One strip of n + 1 vertices: 100 positions give 101, the last repeating the first.
		LineStripArray line = new LineStripArray(positions.length + 1, LineStripArray.COORDINATES,
				new int[] {positions.length + 1});
		line.setCoordinates(0, positions);
		// back to the first position
		line.setCoordinate(positions.length, positions[0]);
		setGeometry(line);
	}
}
