package renlador.utils.joystick;

import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.Sensor;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.WakeupOnElapsedFrames;
import javax.vecmath.Vector3d;

/**
 * Behavior that is used to handle joystick input device.
 * Applies the sensor's orientation to the transform group every frame,
 * keeping the group's current translation.
 */

public class SensorBehavior extends Behavior
{
	private WakeupOnElapsedFrames conditions;
	private TransformGroup transformGroup;
	private Sensor sensor;
	private Transform3D t3d;

	public SensorBehavior(TransformGroup transformGroup, Sensor sensor)
	{
		// Zero elapsed frames means the behavior wakes on every frame.
		this.conditions = new WakeupOnElapsedFrames(0);
		this.transformGroup = transformGroup;
		this.sensor = sensor;
		this.t3d = new Transform3D();
	}

	public void initialize()
	{
		wakeupOn(conditions);
	}

	/**
	 * Keeps the group's translation and replaces its rotation with the sensor's. A live group
	 * needs ALLOW_TRANSFORM_READ and ALLOW_TRANSFORM_WRITE set.
	 */
	public void processStimulus(Enumeration criteria)
	{
		// Get current translation
		Transform3D curTrans = new Transform3D();
		transformGroup.getTransform(curTrans);
		Vector3d translation = new Vector3d();
		curTrans.get(translation);

		// Set transform from sensor info
		t3d.setZero();
		sensor.getRead(t3d);

		// Apply last translation to new sensor data
		t3d.setTranslation(translation);

		// Set final transform to transform group
		transformGroup.setTransform(t3d);

		// Re-arms the wakeup; without it the behavior would run only once.
		wakeupOn(conditions);
	}
	
}
