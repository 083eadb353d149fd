/*
 * Builds the comet and sun scene graphs from default.xml and finds their orbit and interpolator
 * nodes before the graphs go live. It then makes them live in a new universe and changes settings
 * through ObjectsInformation. The tests check that orbit visibility, orbit colour, animation speed
 * and the navigation box's date follow those changes. The ObjectsInformation and ObjectsPositions
 * are taken only after the initialization object is set.
 */
package renlador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.Enumeration;

import javax.media.j3d.Alpha;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Interpolator;
import javax.media.j3d.Locale;
import javax.media.j3d.Node;
import javax.media.j3d.VirtualUniverse;
import javax.swing.JLabel;
import javax.vecmath.Color3f;

import org.junit.Before;
import org.junit.Test;

import renlador.contentbranch.AnimationSpeed;
import renlador.contentbranch.InitializationObject;
import renlador.contentbranch.comets.Comet;
import renlador.contentbranch.comets.SceneComet;
import renlador.contentbranch.orbit.ColorOrbit;
import renlador.contentbranch.sun.SceneSun;
import renlador.contentbranch.sun.Sun;
import renlador.gui.DatePanel;
import renlador.gui.InitializationPanelTest;
import renlador.gui.navigationbox.NavigationBox;
import renlador.utils.observer.ObjectsInformation;
import renlador.utils.observer.ObjectsPositions;

/**
 * The scene objects in a live universe follow the settings through the observers.
 */
public class SceneTest {

	private SolarSystemSimulator sss = new SolarSystemSimulator();
	private ObjectsInformation objInfo;
	private ObjectsPositions objPos;
	/**
	 * JUnit makes a new instance for every test, so each test gets its own universe, and graphs
	 * from one test do not stay live in the next.
	 */
	private Locale locale = new Locale(new VirtualUniverse());

	@Before
	public void setUp() {
		sss.setInitializationObject(new InitializationObject("default.xml"));
		objInfo = sss.getObjectsInformation();
		objPos = new ObjectsPositions(objInfo.getInitializationObject());
	}

	/** the first node of the type in the (not yet live) graph */
	private static Node find(Node node, Class type) {
		// Searches depth-first in child order and returns the first match. Java 3D lets the
		// children of a live group be read only with a capability bit, so the tests search before
		// addBranchGraph.
		if (type.isInstance(node))
			return node;
		if (node instanceof Group)
			for (Enumeration e = ((Group)node).getAllChildren(); e.hasMoreElements(); ) {
				Node found = find((Node)e.nextElement(), type);
				if (found != null)
					return found;
			}
		return null;
	}

	/** a new speed keeps the fraction already run, and the alpha goes on at the new pace */
	private void assertSpeedChangeKeepsFraction(Alpha alpha, int factor) throws InterruptedException {
		// After 300 ms the alpha must have run more than 5% of its period, so the check is not met
		// merely because the value is near zero.
		Thread.sleep(300);
		double before = alpha.value();
		objInfo.setParameter(new AnimationSpeed(0, factor), 44);
		double after = alpha.value();
		assertTrue(before > 0.05);
		// The fraction must stay within 0.02 across the change, and 200 ms later it must have
		// grown by more than 0.02, so the animation neither jumps nor stops.
		assertEquals(before, after, 0.02);
		Thread.sleep(200);
		assertTrue(alpha.value() > after + 0.02);
	}

	@Test
	public void cometFollowsOrbitColorAndSpeedSettings() throws InterruptedException {
		SceneComet scene = new SceneComet(new Comet("halley"), objPos, objInfo);
		BranchGroup graph = scene.createSceneGraph();
		ColorOrbit orbit = (ColorOrbit)find(graph, ColorOrbit.class);
		Alpha alpha = ((Interpolator)find(graph, Interpolator.class)).getAlpha();
		// 75.32 years at 10000 days a second: 2.75 s an orbit
		objInfo.setParameter(new AnimationSpeed(0, 10000), 44);
		// The speed is set before the animation starts and before the graph goes live.
		scene.setAnimation(true, true);
		locale.addBranchGraph(graph);

		// Turning visibility off detaches the orbit from the live graph, which isLive reports;
		// turning it on attaches the orbit again.
		objInfo.setParameter(Boolean.FALSE, 59, "halley");
		assertFalse(orbit.isLive());
		objInfo.setParameter(Boolean.TRUE, 59, "halley");
		assertTrue(orbit.isLive());

		// The colour is given as text, the form in which InitializationPanel hands attribute 60
		// over, and it must become Color.blue's components.
		objInfo.setParameter("blue", 60, "halley");
		Color3f color = new Color3f();
		orbit.getAppearance().getColoringAttributes().getColor(color);
		assertEquals(new Color3f(Color.blue), color);

		// At 20000 days a second an orbit takes about 1.38 s, so the 200 ms after the change add
		// about 0.15 to a fraction near 0.11.
		assertSpeedChangeKeepsFraction(alpha, 20000);
	}

	@Test
	public void cometWithoutImageIsDrawnUntextured() {
		// sun.xml is an object file with no image in images/
		assertNull(new Comet("sun").getAppearance().getTexture());
		// halley must have a texture, so the null above comes from the missing image rather than
		// from textures being off altogether.
		assertNotNull(new Comet("halley").getAppearance().getTexture());
	}

	@Test
	public void sunSpeedChangeKeepsItsTurn() throws InterruptedException {
		SceneSun scene = new SceneSun(new Sun("sun"), objPos, objInfo);
		BranchGroup graph = scene.createSceneGraph();
		Alpha alpha = ((Interpolator)find(graph, Interpolator.class)).getAlpha();
		// 25.38 days at 20 days a second: 1.27 s a turn
		objInfo.setParameter(new AnimationSpeed(0, 20), 44);
		scene.setAnimation(true, true);
		locale.addBranchGraph(graph);
		// At 40 days a second a turn takes about 0.63 s, so the 200 ms add about 0.3 to a fraction
		// near 0.24.
		assertSpeedChangeKeepsFraction(alpha, 40);
	}

	@Test
	public void navigationBoxShowsNewDate() {
		// the date panel is in place when the constructor returns
		DatePanel datePanel = (DatePanel)InitializationPanelTest.find(new NavigationBox(sss), DatePanel.class);
		// Only the year changes. Month, day and time keep their default.xml values, which the
		// expected text shows as 02-09 00:00:00.
		objInfo.setParameter(new Integer(2061), 36);
		assertEquals("Date: 2061-02-09  Time: 00:00:00", ((JLabel)datePanel.getComponent(0)).getText());
	}
}
