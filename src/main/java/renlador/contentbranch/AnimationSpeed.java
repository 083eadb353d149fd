/*
 * Immutable pair stored as parameter 44 of the settings, where InitializationObject puts a
 * one-day-per-second default.
 */
package renlador.contentbranch;

/**
 * Speed of the animation: one second shows one day, hour or minute (the type), times the factor.
 */
public class AnimationSpeed {

	public static final String[] NAMES = {"days", "hours", "minutes"};

	private int type;
	private int value;

	/** One day per second. */
	public AnimationSpeed() {
		this(0, 1);
	}

	/**
	 * @param type index in NAMES
	 * @param value factor, must not be 0 because the scenes divide by it
	 */
	public AnimationSpeed(int type, int value) {
		this.type = type;
		this.value = value;
	}

	public int getType() {
		return type;
	}

	public int getValue() {
		return value;
	}

	public String toString() {
		// E.g. (1, 3) prints "animation speed: 3 hours per second"; a type outside 0 to 2 throws
		// ArrayIndexOutOfBoundsException.
		return "animation speed: " + value + " " + NAMES[type] + " per second";
	}
}
