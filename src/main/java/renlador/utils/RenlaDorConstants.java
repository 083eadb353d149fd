package renlador.utils;

/**
 * Constants shared by the parser, the panels and the scene.
 */
public class RenlaDorConstants {

	/**
	 * Index 1 is the type of the initialization panel, 2 the type of an InfoPanel, and 3 to 8 are
	 * the object types, the same words as the tags 51 to 56 of the initialization file.
	 */
	public static final String[] TYPES = {
		"unknown", "initialization", "info",
		"sun", "planet", "moon", "comet", "satellite", "rocket"
	};

	/**
	 * Camera positions of the initialization file: "top" looks down on the ecliptic, "side" along
	 * it.
	 */
	public static final String[] CAMERA_POSITIONS = {"top", "side"};
}
