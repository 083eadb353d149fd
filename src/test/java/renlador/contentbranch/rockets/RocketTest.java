/*
 * Checks that SceneRocket's scene graph contains the rocket model as Shape3D nodes. It also checks
 * that RocketSpeed, a behavior on a TransformGroup, moves the group along its own heading while
 * the rocket's speed factor is above zero. Behaviors only run in a live graph attached to a
 * universe with a showing canvas, so the second test opens a small frame and waits in real time.
 */
package renlador.contentbranch.rockets;

import com.sun.j3d.utils.universe.SimpleUniverse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Enumeration;

import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.Group;
import javax.media.j3d.Node;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.swing.JFrame;
import javax.vecmath.Point3d;
import javax.vecmath.Vector3d;

import org.junit.Test;

import renlador.contentbranch.InitializationObject;
import renlador.utils.observer.ObjectsInformation;
import renlador.utils.observer.ObjectsPositions;

/**
 * The rocket: its model loaded from spaceshuttle.lws, and its flight.
 */
public class RocketTest {

	/**
	 * Counts the Shape3D nodes at and below node, going depth first through every child of each
	 * Group.
	 */
	private static int shapes(Node node) {
		int count = (node instanceof Shape3D) ? 1 : 0;
		if (node instanceof Group)
			for (Enumeration e = ((Group)node).getAllChildren(); e.hasMoreElements(); )
				count += shapes((Node)e.nextElement());
		return count;
	}

	@Test
	public void sceneGraphHoldsTheLoadedModel() {
		InitializationObject ini = new InitializationObject("default.xml");
		SceneRocket scene = new SceneRocket(new Rocket("spaceshuttle"), new ObjectsPositions(ini),
				new ObjectsInformation(ini));
		scene.createSceneGraph();
		assertTrue(shapes(scene.getTransformGroup()) > 0);
	}

	@Test
	public void speedMovesAlongTheHeading() throws InterruptedException {
		Rocket rocket = new Rocket("spaceshuttle");
		Transform3D turned = new Transform3D();
		// A quarter turn about z points the local x axis along world +y, so movement along the
		// heading shows up in y while x stays at its start of 1.
		turned.rotZ(Math.PI / 2);
		turned.setTranslation(new Vector3d(1.0, 0.0, 0.0));
		TransformGroup group = new TransformGroup(turned);
		// Once the graph is live, Java 3D throws on reads and writes of the transform unless these
		// capabilities are set.
		group.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);
		group.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE);
		RocketSpeed speed = new RocketSpeed(group, rocket);
		speed.setSchedulingBounds(new BoundingSphere(new Point3d(), 1e6));
		group.addChild(speed);
		BranchGroup graph = new BranchGroup();
		graph.addChild(group);

		// behaviors run with the frames of a view
		Canvas3D canvas = new Canvas3D(SimpleUniverse.getPreferredConfiguration());
		JFrame frame = new JFrame();
		frame.add(canvas);
		frame.setSize(100, 100);
		frame.setVisible(true);
		SimpleUniverse universe = new SimpleUniverse(canvas);
		rocket.setSpeedFactor(0.5f);
		universe.addBranchGraph(graph);
		Thread.sleep(1000);
		// Setting the factor to zero and then waiting lets the movement stop before the transform
		// is read.
		rocket.setSpeedFactor(0f);
		Thread.sleep(200);

		Transform3D moved = new Transform3D();
		group.getTransform(moved);
		universe.cleanup();
		frame.dispose();
		Vector3d position = new Vector3d();
		moved.get(position);
		assertEquals(1.0, position.x, 1e-5);
		assertTrue(position.y >= 0.5);
		// The check expects each step to add exactly the 0.5 factor, so y must be a whole multiple
		// of 0.5; for example, three steps give 1.5.
		assertEquals(Math.rint(position.y * 2), position.y * 2, 1e-4);
		// the rotation is kept
		Vector3d heading = new Vector3d(1.0, 0.0, 0.0);
		// If the behavior kept the rotation, the x axis still maps to +y.
		moved.transform(heading);
		assertEquals(1.0, heading.y, 1e-6);
	}
}
