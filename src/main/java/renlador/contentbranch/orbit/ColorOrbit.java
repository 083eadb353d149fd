/*
 * Subclasses supply the geometry through setPositions; this class owns the single
 * ColoringAttributes that setColor rewrites.
 */
package renlador.contentbranch.orbit;

import java.awt.Color;

import javax.media.j3d.Appearance;
import javax.media.j3d.ColoringAttributes;
import javax.media.j3d.Shape3D;
import javax.vecmath.Color3f;
import javax.vecmath.Point3f;

/**
 * An orbit drawn in one colour; the colour and the positions may be changed while the scene is
 * live.
 */
public abstract class ColorOrbit extends Shape3D {

	/**
	 * Held here, so setColor reaches the appearance without reading it back from the shape.
	 */
	private ColoringAttributes coloring = new ColoringAttributes();

	public ColorOrbit(Color color) {
		// Without ALLOW_COLOR_WRITE, setColor would throw once the shape is live.
		coloring.setCapability(ColoringAttributes.ALLOW_COLOR_WRITE);
		coloring.setCapability(ColoringAttributes.ALLOW_COLOR_READ);
		Appearance appearance = new Appearance();
		appearance.setColoringAttributes(coloring);
		setAppearance(appearance);
		// Lets setPositions replace the geometry after the shape is live.
		setCapability(Shape3D.ALLOW_GEOMETRY_WRITE);
		setCapability(Shape3D.ALLOW_APPEARANCE_READ);
		setColor(color);
	}

	public void setColor(Color color) {
		coloring.setColor(new Color3f(color));
	}

	/** draws the orbit through the positions */
	public abstract void setPositions(Point3f[] positions);
}
