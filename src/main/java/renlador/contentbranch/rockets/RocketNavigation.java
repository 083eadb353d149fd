package renlador.contentbranch.rockets;

import java.awt.event.KeyEvent;
import java.util.Enumeration;

import javax.media.j3d.Behavior;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.WakeupOnAWTEvent;

/**
 * Keyboard behavior that rotates tgControl in small steps and changes the rocket's speed factor.
 */
public class RocketNavigation extends Behavior {

	private Rocket rocket;
	
	private TransformGroup tgControl;
	
	/**
	 * Java3D wakeups fire once, so processStimulus re-arms this same condition after every key
	 * press.
	 */
	private WakeupOnAWTEvent wakeUp = new WakeupOnAWTEvent(KeyEvent.KEY_PRESSED);
	/**
	 * Radians per key press; 0.017444 rad is just under one degree.
	 */
	private static final float ANGLE = 0.017444f; 
	private float speed = 0.0f;
	
	private Transform3D t3dView = new Transform3D();
	private Transform3D t3dRot = new Transform3D();

	/**
	 * Creates a new behavior object that handles the user navigation input
	 * via keyboard, i.e. the numpad keys and home.
	 * @param tgControl transform group rotated by the navigation
	 * @param rocket rocket whose speed factor is changed
	 */
	
	public RocketNavigation(TransformGroup tgControl, Rocket rocket) {
		this.tgControl = tgControl;
		this.rocket = rocket;
	}

	public void initialize() {
	    wakeupOn(wakeUp);
	}

	public void processStimulus(Enumeration criteria) {
		WakeupOnAWTEvent ev;
		KeyEvent evt;

		if (criteria.hasMoreElements()) {
			ev = (WakeupOnAWTEvent) criteria.nextElement();
			// Only the first AWT event in the batch is handled; any others are dropped.
			evt = (KeyEvent) ev.getAWTEvent()[0];
			
			int c = evt.getKeyCode();
			
			// Read fresh on every key so each rotation builds on whatever was last written to the
			// group.
			tgControl.getTransform(t3dView);
			
			switch (c) {
				case KeyEvent.VK_NUMPAD2:  //Rotate X up/backward (view diff.)
					t3dRot.rotX(ANGLE);
					// Post-multiplying turns the group about its own local axes, not the world
					// axes.
					t3dView.mul(t3dRot);
					tgControl.setTransform(t3dView);
					break; 
				case KeyEvent.VK_NUMPAD8:  //Rotate X down/forward (view perspective)
					t3dRot.rotX(-ANGLE);
					t3dView.mul(t3dRot);
					tgControl.setTransform(t3dView);
					break; 
				case KeyEvent.VK_NUMPAD4:  //Rotate Z counterclockwise
					t3dRot.rotZ(ANGLE);
					t3dView.mul(t3dRot);
					tgControl.setTransform(t3dView);
					break;
				case KeyEvent.VK_NUMPAD6:  //Rotate Z clockwise
					t3dRot.rotZ(-ANGLE);
					t3dView.mul(t3dRot);
					tgControl.setTransform(t3dView);
					break;
				case KeyEvent.VK_HOME:          //Reset Transform3D of TG
					t3dView.setIdentity();
					tgControl.setTransform(t3dView);
					break;
				case KeyEvent.VK_NUMPAD7:       //Increase the Speed of Rocket
					// The speed is read back from the rocket each time, so changes made elsewhere
					// are kept. Decreasing can push it below zero.
					speed = rocket.getSpeedFactor();
					speed = speed + 0.0001f;
					rocket.setSpeedFactor(speed);
					break;
				case KeyEvent.VK_NUMPAD1: //Decrease the Speed of Rocket
					speed = rocket.getSpeedFactor();
					speed = speed - 0.0001f;
					rocket.setSpeedFactor(speed);
					break;
				case KeyEvent.VK_NUMPAD0: //Speed = 0
					speed = 0.0f;
					rocket.setSpeedFactor(speed);	
					break;
			}
		}
		
		// Set up the next wakeup
		wakeupOn(wakeUp);
	}
	
}
