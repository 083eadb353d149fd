/*
 * Shape3D whose geometry is three coloured line segments, set once in the constructor; the length
 * applies to all three axes.
 */
package renlador.contentbranch;

import javax.media.j3d.LineArray;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;

/**
 * The three axes from the origin as lines of the given length: x red, y green, z blue.
 */
public class CoordinateSystem extends Shape3D {

	public CoordinateSystem(float length) {
		// Six vertices, two per line; per-vertex COLOR_3 with both ends alike keeps each line one
		// colour.
		LineArray axes = new LineArray(6, LineArray.COORDINATES | LineArray.COLOR_3);
		Color3f[] colors = {new Color3f(1f, 0f, 0f), new Color3f(0f, 1f, 0f), new Color3f(0f, 0f, 1f)};
		Point3f[] ends = {new Point3f(length, 0f, 0f), new Point3f(0f, length, 0f), new Point3f(0f, 0f, length)};
		for (int i = 0; i < 3; i++) {
			// Vertices 2i and 2i+1 form line i.
			axes.setCoordinate(2 * i, new Point3f());
			axes.setCoordinate(2 * i + 1, ends[i]);
			axes.setColor(2 * i, colors[i]);
			axes.setColor(2 * i + 1, colors[i]);
		}
		setGeometry(axes);
	}
}
