/*
 * Holds one body's physical and orbital data. The constructor stores the name and type number and
 * then runs XMLParser on <name>.xml, passing itself. KeplerEquation later reads the distances,
 * eccentricity, angles and position count through the getters. Fields the file does not set stay 0
 * or null.
 */
package renlador.contentbranch;

import org.w3c.dom.Document;

import renlador.utils.xmlparser.XMLParser;

/**
 * The data of one celestial object, read from its file &lt;name&gt;.xml in the working directory.
 * Units: diameter in km, distances from the sun in 10^6 km, rotation period in days, orbit period
 * in years, angles in degrees. The document is kept, so that the info panel shows and edits it.
 */
public class CelestialObjectInfo {
	/**
	 * Also the stem of the file name; setName changes only this field, not the document or the
	 * file already read.
	 */
	private String name;
	private int typeNbr;
	/**
	 * The parsed DOM, set from outside through setDocument and null until then.
	 */
	private Document document;
	private String type;
	private String parentName;
	private double scalingFactor;
	private double diameter;
	private double minDistanceFromSun;
	/**
	 * KeplerEquation averages the two distances into the semi-major axis, e.g. 46 and 70 give 58,
	 * in 10^6 km.
	 */
	private double maxDistanceFromSun;
	/**
	 * Points per orbit in KeplerEquation, whose step angle is 2π divided by it; 0 gives an empty
	 * array.
	 */
	private int nbrOfPositions;
	private double rotationPeriod;
	private double orbitPeriod;
	private double meanOrbitVelocity;
	/**
	 * 0 makes a circle; KeplerEquation needs it below 1 for an ellipse.
	 */
	private double orbitEccentricity;
	/**
	 * Degrees, as are longitudeNode and perihelion; KeplerEquation converts all three with
	 * Math.toRadians.
	 */
	private double orbitInclinationToEcliptic;
	private double inclinationOfEquatorToOrbit;
	private double volume;
	private double distance;
	private double mass;
	private double density;
	private double surfaceGravity;
	private double escapeVelocity;
	private double tempAtSolidSurface;
	private String atmosphericConstituents;
	private double epoch;
	private double equinox;
	private double longitudeNode;
	private double perihelion;

	/**
	 * @param name the object's id, which names its file
	 * @param typeNbr the index of its type in RenlaDorConstants.TYPES, e.g. 3 for the sun
	 */
	public CelestialObjectInfo(String name, int typeNbr) {
		this.name = name;
		this.typeNbr = typeNbr;
		// The parser call comes last, so name and typeNbr are already set when it runs.
		new XMLParser(this, 1, name + ".xml").read(1);
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public int getTypeNbr() {
		return typeNbr;
	}

	public Document getDocument() {
		return document;
	}

	public void setDocument(Document document) {
		this.document = document;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setParentName(String parentName) {
		this.parentName = parentName;
	}

	public void setScalingFactor(double scalingFactor) {
		this.scalingFactor = scalingFactor;
	}

	public double getDiameter() {
		return diameter;
	}

	public void setDiameter(double diameter) {
		this.diameter = diameter;
	}

	public double getMinDistanceFromSun() {
		return minDistanceFromSun;
	}

	public void setMinDistanceFromSun(double minDistanceFromSun) {
		this.minDistanceFromSun = minDistanceFromSun;
	}

	public double getMaxDistanceFromSun() {
		return maxDistanceFromSun;
	}

	public void setMaxDistanceFromSun(double maxDistanceFromSun) {
		this.maxDistanceFromSun = maxDistanceFromSun;
	}

	public int getNbrOfPositions() {
		return nbrOfPositions;
	}

	public void setNbrOfPositions(int nbrOfPositions) {
		this.nbrOfPositions = nbrOfPositions;
	}

	public double getRotationPeriod() {
		return rotationPeriod;
	}

	public void setRotationPeriod(double rotationPeriod) {
		this.rotationPeriod = rotationPeriod;
	}

	public double getOrbitPeriod() {
		return orbitPeriod;
	}

	public void setOrbitPeriod(double orbitPeriod) {
		this.orbitPeriod = orbitPeriod;
	}

	public void setMeanOrbitVelocity(double meanOrbitVelocity) {
		this.meanOrbitVelocity = meanOrbitVelocity;
	}

	public double getOrbitEccentricity() {
		return orbitEccentricity;
	}

	public void setOrbitEccentricity(double orbitEccentricity) {
		this.orbitEccentricity = orbitEccentricity;
	}

	public double getOrbitInclinationToEcliptic() {
		return orbitInclinationToEcliptic;
	}

	public void setOrbitInclinationToEcliptic(double orbitInclinationToEcliptic) {
		this.orbitInclinationToEcliptic = orbitInclinationToEcliptic;
	}

	public double getInclinationOfEquatorToOrbit() {
		return inclinationOfEquatorToOrbit;
	}

	public void setInclinationOfEquatorToOrbit(double inclinationOfEquatorToOrbit) {
		this.inclinationOfEquatorToOrbit = inclinationOfEquatorToOrbit;
	}

	public void setVolume(double volume) {
		this.volume = volume;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setMass(double mass) {
		this.mass = mass;
	}

	public void setDensity(double density) {
		this.density = density;
	}

	public void setSurfaceGravity(double surfaceGravity) {
		this.surfaceGravity = surfaceGravity;
	}

	public void setEscapeVelocity(double escapeVelocity) {
		this.escapeVelocity = escapeVelocity;
	}

	public void setTempAtSolidSurface(double tempAtSolidSurface) {
		this.tempAtSolidSurface = tempAtSolidSurface;
	}

	public void setAtmosphericConstituents(String atmosphericConstituents) {
		this.atmosphericConstituents = atmosphericConstituents;
	}

	public void setEpoch(double epoch) {
		this.epoch = epoch;
	}

	public void setEquinox(double equinox) {
		this.equinox = equinox;
	}

	public double getLongitudeNode() {
		return longitudeNode;
	}

	public void setLongitudeNode(double longitudeNode) {
		this.longitudeNode = longitudeNode;
	}

	public double getPerihelion() {
		return perihelion;
	}

	public void setPerihelion(double perihelion) {
		this.perihelion = perihelion;
	}
}
