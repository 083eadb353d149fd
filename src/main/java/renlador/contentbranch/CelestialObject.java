/*
 * Lets a scene class read any body's id, data, scales, tilt and periods the same way, whatever
 * kind the body is.
 */
package renlador.contentbranch;

/**
 * A body of the scene (Sun, Comet, Rocket): its id, its data and the sizes and periods its scene
 * class needs.
 */
public interface CelestialObject {

	public String getId();

	/**
	 * Its units differ from the ones here: degrees, and days or years rather than milliseconds.
	 */
	public CelestialObjectInfo getInfo();

	/** scale in the real-size view */
	public float getRadius();

	/** scale in the logarithmic view */
	public float getLogRadius();

	/** inclination of the equator to the orbit, in degrees */
	public double getDegree();

	/** duration of one turn about its own axis, in ms at one day per second */
	public long getRotOwnAxis();

	/** duration of one orbit, in ms at one day per second */
	public long getRotOrbit();
}
