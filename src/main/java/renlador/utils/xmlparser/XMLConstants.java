/*
 * Keeps the tag and attribute names of both file kinds in one array, so a single index names a
 * value everywhere. A parallel flag array marks which of those values may change at runtime, and
 * getElementIndex turns a name back into its index by a scan.
 */
package renlador.utils.xmlparser;

/**
 * Names of the elements and attributes of the celestial object files (0 to 28) and of the
 * initialization file (29 to 62). XMLParser, InfoPanel, MyRenderer and the scene classes refer to
 * them by index.
 */
public class XMLConstants {

	/**
	 * "name" stands at both 4 and 57, and getElementIndex returns 4 for it. Code that needs 57
	 * therefore compares with treeElementNames[57] directly, as InitializationPanel does.
	 */
	public static String[] treeElementNames = {
		"celestialobject", "general", "parameter", "type", "name",                     //  0 -  4
		"parentname", "scalingfactor", "diameter", "mindistancefromsun",               //  5 -  8
		"maxdistancefromsun", "nbrofpositions", "rotationperiod", "orbitperiod",       //  9 - 12
		"meanorbitvelocity", "orbiteccentricity", "orbitinclinationtoecliptic",        // 13 - 15
		"inclinationofequatortoorbit", "volume", "distance", "mass", "density",        // 16 - 20
		"surfacegravity", "escapevelocity", "tempatsolidsurface",                      // 21 - 23
		"atmosphericconstituents", "epoch", "equinox", "longitudenode", "perihelion",  // 24 - 28
		"ini", "info", "values", "title", "author", "version", "description",          // 29 - 35
		"year", "month", "day", "hour", "minute", "second",                            // 36 - 41
		"logcoefficient", "calculationmethod", "animationspeed", "factor",             // 42 - 45
		"logarithmic", "stereo", "animation", "keynavigation", "cameraposition",       // 46 - 50
		"sun", "planet", "moon", "comet", "satellite", "rocket",                       // 51 - 56
		"name", "visible", "orbit", "colororbit", "coordinatesystem", "document"       // 57 - 62
	};

	/**
	 * true for the values that may be changed while the simulation runs: the object values 6 to
	 * 24, the date 36 to 41, the animation factor 45, and the orbit and coordinate system
	 * attributes 59 to 61.
	 */
	public static boolean[] MODIFIABLE_VALUES_AT_RUNTIME = new boolean[treeElementNames.length];

	static {
		// Entries not set here keep Java's default of false, for example 42 logcoefficient, 43
		// calculationmethod and 57 name. InitializationPanel therefore lets these be edited only
		// in mode 0.
		for (int i = 6; i <= 24; i++)
			MODIFIABLE_VALUES_AT_RUNTIME[i] = true;
		for (int i = 36; i <= 41; i++)
			MODIFIABLE_VALUES_AT_RUNTIME[i] = true;
		MODIFIABLE_VALUES_AT_RUNTIME[45] = true;
		for (int i = 59; i <= 61; i++)
			MODIFIABLE_VALUES_AT_RUNTIME[i] = true;
	}

	/**
	 * Returns the first index of name in treeElementNames, or -1. "name" gives 4, not 57.
	 */
	public int getElementIndex(String name) {
		// The comparison is case-sensitive and the first match wins: "year" gives 36, while "Year"
		// gives -1. -1 is no valid index into MODIFIABLE_VALUES_AT_RUNTIME, so callers check for
		// it first.
		for (int i = 0; i < treeElementNames.length; i++)
			if (treeElementNames[i].equals(name))
				return i;
		return -1;
	}
}
