/*
 * Mutable record that InitializationObject keeps in file order and changes in place, so every
 * holder of an IniData sees those changes.
 */
package renlador.contentbranch;

import java.awt.Color;

/**
 * Settings of one object of the initialization file: its name, type number (3 to 8, the index in
 * RenlaDorConstants.TYPES), whether it is shown, whether its orbit and coordinate system are shown,
 * and the colour name of its orbit.
 */
public class IniData {
	private String name;
	private String parentName;
	/**
	 * InitializationObject compares it with object id minus 48, so type 3 belongs to id 51.
	 */
	private int type;
	private boolean visible;
	private boolean orbit;
	private boolean coordinateSystem;
	/**
	 * Kept as the raw name; getColorOrbit resolves it on every call.
	 */
	private String colorOrbit;

	public IniData(String name, String parentName, int type, boolean visible, boolean orbit,
			boolean coordinateSystem, String colorOrbit) {
		this.name = name;
		this.parentName = parentName;
		this.type = type;
		this.visible = visible;
		this.orbit = orbit;
		this.coordinateSystem = coordinateSystem;
		this.colorOrbit = colorOrbit;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getType() {
		return type;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean hasOrbit() {
		return orbit;
	}

	public void setOrbit(boolean orbit) {
		this.orbit = orbit;
	}

	public boolean hasCoordinateSystem() {
		return coordinateSystem;
	}

	public void setCoordinateSystem(boolean coordinateSystem) {
		this.coordinateSystem = coordinateSystem;
	}

	/**
	 * Returns the java.awt.Color named by the colour name, e.g. "yellow" or "lightGray", ignoring
	 * case; an unknown name gives red, the parser's default.
	 */
	public Color getColorOrbit() {
		// Scans the public Color fields by reflection: "lightGray" matches the field lightGray,
		// but "light gray" matches none. A null name matches nothing, since equalsIgnoreCase(null)
		// is false, and so gives red.
		for (java.lang.reflect.Field field : Color.class.getFields())
			if (field.getType() == Color.class && field.getName().equalsIgnoreCase(colorOrbit)) {
				try {
					// The fields are static, so no instance is passed; an access failure just
					// moves on to the next field.
					return (Color)field.get(null);
				} catch (IllegalAccessException e) {
				}
			}
		return Color.red;
	}

	public void setColorOrbit(String colorOrbit) {
		this.colorOrbit = colorOrbit;
	}
}
