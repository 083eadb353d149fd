/*
 * Turns a joystick into a demand-driven Java 3D input device with one sensor that carries an
 * orientation and four buttons. Each poll reads the axes, ignores small deflections, and adds the
 * rest to two stored angles. It then builds a rotation from those angles and publishes it as the
 * sensor's next read. The first poll only publishes an identity read. Pressing the first two
 * buttons together resets the angles and publishes identity again.
 */
package renlador.utils.joystick;

import javax.media.j3d.InputDevice;
import javax.media.j3d.Sensor;
import javax.media.j3d.SensorRead;
import javax.media.j3d.Transform3D;
import javax.vecmath.Vector3f;

import unnamed.Joystick;

/**
 * Implements a Java 3D InputDevice derived from a joystick.
 */

public class JoystickInputDevice implements InputDevice
{
	//for testing joystick availability
	public static boolean jStickAvailable = true;
	
	/**
	 * Stays null when no joystick could be opened, and initialize then returns false.
	 */
	private Joystick joy;
	private Sensor joySensor;
	/**
	 * A single read object, sized for four buttons, is refilled and handed to the sensor on every
	 * update.
	 */
	private SensorRead joySensorRead = new SensorRead(4);
	private Transform3D joyTransform = new Transform3D();
	private Transform3D rotTransform = new Transform3D();
	private Transform3D rotTransformX = new Transform3D();
	private float[] joyPos = new float[3];
	private float[] joyRot = new float[3];
	private Vector3f joyTransVec = new Vector3f();
	private float sensitivity = 1f;
	private float angularRate = 1f;
	private float minValue = 0.1f;
	private float x, y, z;			//axis position
	private float firstX,firstY;
	/**
	 * Each entry holds a masked bit, so a pressed button reads as 1, 2, 4 or 8 rather than 1; only
	 * the test against zero matters.
	 */
	private int[] buttons = new int[4];	private int button = 0;
	private boolean startup = true;
        
	/**
	 * If opening the joystick throws SecurityException or UnsatisfiedLinkError, jStickAvailable is
	 * cleared so later devices skip the attempt. The sensor is created even when no joystick is
	 * present.
	 */
	public JoystickInputDevice (int joyDeviceId)
	{
            try{
                    if (jStickAvailable)
                            joy = new Joystick(joyDeviceId);
                    else
                            System.out.println("No Joystick!!");
            }catch(SecurityException se){System.out.println("No Joystick!!");jStickAvailable = false;}
            catch(UnsatisfiedLinkError ule){System.out.println("No Joystick!!");jStickAvailable = false;}
            // one sensor read, four buttons
            joySensor = new Sensor(this, 1, 4);
	}

	/**
	 * Unlike the constructor, a failure here leaves jStickAvailable set and keeps the previous
	 * joystick.
	 */
	public void setJoyDeviceId(int joyDeviceId)
	{
            try{
                    if (jStickAvailable)
                            joy = new Joystick(joyDeviceId);
                    else
                            System.out.println("No Joystick!!");
            }catch(SecurityException se){System.out.println("No Joystick!!");}	
            catch(UnsatisfiedLinkError ule){System.out.println("No Joystick!!");}	
	}

	/**
	 * Zeroing joyRot also discards the accumulated rotation, which is how a reset works.
	 */
	public boolean initialize ()
	{
		for (int i=0; i<3; i++)
		{
			joyPos[i] = 0f;
			joyRot[i] = 0f;
		}

		if (joy == null)
			return false;
		else
			return true;
	}

	public void close() {}

	public int getProcessingMode()
	{
		return InputDevice.DEMAND_DRIVEN;
	}

	public int getSensorCount()
	{
		return 1;
	}

	/**
	 * sensorId is ignored because there is only one sensor.
	 */
	public Sensor getSensor(int sensorId)
	{
		return joySensor;
	}

	public void setProcessingMode(int mode) {}

	public final void pollAndProcessInput(Joystick joy, Sensor joySensor, float[] joyPos, float[] joyRot)
	{
		if (startup) 
                {
                    firstX=joy.getXPos();
                    firstY=joy.getYPos();
                    joySensorRead.setTime(System.currentTimeMillis());
                    joyTransform.setIdentity();
                    joySensorRead.set(joyTransform);
                    joySensorRead.setButtons(buttons);
                    joySensor.setNextSensorRead(joySensorRead);
                    startup = false;
		} 
                else 
                {
                    button = joy.getButtons();
                    buttons[0] = button & 1;
                    buttons[1] = button & 2;
                    buttons[2] = button & 4;
                    buttons[3] = button & 8;
                    // first two buttons pressed together reset the orientation
                    if(buttons[0] != 0 && buttons[1] != 0)
                    {
                        setNominalPositionAndOrientation();
			return;
                    }
                    if (buttons[2] != 0) {
			}
			if (buttons[3] != 0) {
			}

			x = joy.getXPos();
			y = joy.getYPos();

			// Dead zone: with minValue 0.1, an axis reading of 0.05 becomes 0.
			if (Math.abs(x) < minValue)
				x = 0f;
			if (Math.abs(y) < minValue)
				y = 0f;

			// Subtracting minValue makes the rate start from zero at the edge of the dead zone.
			// For example, x = 0.5 with rate 1 lowers joyRot[1] by 0.4 per poll, and x = -0.5
			// raises it by 0.4.
			if (x > 0f)
			{
				joyRot[1] -= angularRate*(x-minValue);
System.out.println("x > 0");
			}
			else if (x < 0f)
			{
				joyRot[1] -=  angularRate*(x+minValue);
System.out.println("x < 0");
			}
			if (y > 0f) 
                        {
				joyRot[0] += angularRate*(y-minValue);
System.out.println("y > 0");
			}
			else if (y < 0f) 
                        {
				joyRot[0] += angularRate*(y+minValue);
System.out.println("y < 0");
			}

			// X deflection drives rotation about Z, and Y deflection drives rotation about X, both
			// in radians.
			rotTransform.setIdentity();
			rotTransform.rotZ(joyRot[1]);

			rotTransformX.setIdentity();
			rotTransformX.rotX(joyRot[0]);

			// The product is rotX·rotZ, so points are rotated about Z first and then about X.
			joyTransform.setIdentity();
			joyTransform.mul(rotTransformX);
			joyTransform.mul(rotTransform);

			joySensorRead.setTime(System.currentTimeMillis());
			joySensorRead.set(joyTransform);

			// Set button array (4 elements)...
			joySensorRead.setButtons(buttons);

			// update sensor read info...
			joySensor.setNextSensorRead(joySensorRead);
		}
	}

	/**
	 * Passes the device's own fields, so the shared overload updates this device's stored angles.
	 */
	public final void pollAndProcessInput()
	{
		pollAndProcessInput(joy, joySensor, joyPos, joyRot);
	}

	public void processStreamInput() {}

	/**
	 * No buttons are written here, so the read keeps the button values it last held.
	 */
	public final void setNominalPositionAndOrientation()
	{
		// Reset position and orientation data...
		initialize();

		joySensorRead.setTime(System.currentTimeMillis());

		joyTransform.setIdentity();
		joySensorRead.set(joyTransform);

		// update sensor read info...
		joySensor.setNextSensorRead(joySensorRead);
	}

	public void setSensitivity(float sens) {sensitivity = sens;}
	public float getSensitivity() {return sensitivity;}
	/**
	 * Radians added per poll for each unit of axis deflection beyond the dead zone.
	 */
	public void setAngularRate(float rate) {angularRate = rate;}
	public float getAngularRate() {return angularRate;}

}
