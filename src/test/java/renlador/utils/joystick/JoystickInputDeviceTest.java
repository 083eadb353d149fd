/*
 * Drives JoystickInputDevice through the Joystick class from stubs, which takes its stick values
 * from system properties, and reads the rotation the device puts on sensor 0.
 */
package renlador.utils.joystick;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3d;

import org.junit.After;
import org.junit.Test;

/**
 * The joystick device with the stand-in stick held by system properties.
 */
public class JoystickInputDeviceTest {

	@After
	public void release() {
		System.clearProperty("joystick.x");
		System.clearProperty("joystick.buttons");
	}

	/** the angle of the last read's rotation about z */
	private static double turn(JoystickInputDevice device) {
		Transform3D read = new Transform3D();
		device.getSensor(0).lastRead(read);
		Vector3d x = new Vector3d(1.0, 0.0, 0.0);
		read.transform(x);
		return Math.atan2(x.y, x.x);
	}

	@Test
	public void stickTurnsOutsideTheDeadZoneAndButtonsReset() {
		// A deflection of 0.05 lies inside the dead zone, so two polls leave no turn.
		System.setProperty("joystick.x", "0.05");
		JoystickInputDevice.jStickAvailable = true;
		JoystickInputDevice device = new JoystickInputDevice(0);
		assertTrue(device.initialize());

		device.pollAndProcessInput();
		device.pollAndProcessInput();
		assertEquals(0.0, turn(device), 1e-6);

		// A deflection of 0.5 is outside the dead zone, and after two polls the last read holds a
		// turn of -0.8 radians.
		System.setProperty("joystick.x", "0.5");
		device.pollAndProcessInput();
		device.pollAndProcessInput();
		assertEquals(-0.8, turn(device), 1e-5);

		// The button mask 3 resets the turn to zero on the next poll.
		System.setProperty("joystick.buttons", "3");
		device.pollAndProcessInput();
		assertEquals(0.0, turn(device), 1e-6);
	}
}
