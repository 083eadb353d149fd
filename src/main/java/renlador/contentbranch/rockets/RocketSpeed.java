/*
 * processStimulus reads the group's transform, pushes the translation forward along its turned x
 * axis and rearms the same wakeup.
 */
package renlador.contentbranch.rockets;

import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.WakeupOnElapsedFrames;
import javax.vecmath.Vector3d;

/**
 * Behavior that every frame moves the group by the rocket's speed factor along the group's own x
 * axis, the way the rocket points, keeping its rotation.
 */
public class RocketSpeed extends Behavior {

	private TransformGroup tgControl;
	private Rocket rocket;
	/**
	 * Zero elapsed frames wakes the behavior every frame, so the speed is per frame and depends on
	 * the frame rate.
	 */
	private WakeupOnElapsedFrames wakeUp = new WakeupOnElapsedFrames(0);
	/**
	 * Reused each frame instead of allocating a new one.
	 */
	private Transform3D t3d = new Transform3D();

	public RocketSpeed(TransformGroup tgControl, Rocket rocket) {
		this.tgControl = tgControl;
		this.rocket = rocket;
	}

	public void initialize() {
		wakeupOn(wakeUp);
	}

	public void processStimulus(Enumeration criteria) {
		tgControl.getTransform(t3d);
		// the heading is the group's x axis turned by its rotation
		Vector3d step = new Vector3d(rocket.getSpeedFactor(), 0.0, 0.0);
		// transform on a Vector3d applies rotation and scale but not translation; speed 0.5 with a
		// 90° turn about y gives the step (0, 0, -0.5).
		t3d.transform(step);
		Vector3d position = new Vector3d();
		t3d.get(position);
		position.add(step);
		t3d.setTranslation(position);
		tgControl.setTransform(t3d);
		wakeupOn(wakeUp);
	}
}
