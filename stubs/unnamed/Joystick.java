/*
 * Stand-in for the native joystick library (a device, not rebuilt here). Like a machine without
 * the driver, the constructor throws UnsatisfiedLinkError unless the system property joystick.x
 * is set. Then the stick reads the properties joystick.x and joystick.y (-1 to 1, default 0) and
 * the button mask joystick.buttons (default 0), anew on every call.
 */
package unnamed;

public class Joystick {

	public Joystick(int deviceId) {
		if (System.getProperty("joystick.x") == null)
			throw new UnsatisfiedLinkError("no joystick driver (stand-in: set joystick.x)");
	}

	public float getXPos() {
		return Float.parseFloat(System.getProperty("joystick.x", "0"));
	}

	public float getYPos() {
		return Float.parseFloat(System.getProperty("joystick.y", "0"));
	}

	public int getButtons() {
		return Integer.getInteger("joystick.buttons", 0).intValue();
	}
}
