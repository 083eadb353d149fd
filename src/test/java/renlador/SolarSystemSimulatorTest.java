/*
 * Starts the simulator with default.xml before each test, finds the window it shows by its title,
 * and disposes of that window afterwards. One test checks the window's panels, that its settings
 * panel refuses edits outside the runtime list, and the order of the object menu. The other test
 * sends numpad keys to the 3D canvas and follows the rocket's transform, finding the rocket by
 * reading the observer list through reflection.
 */
package renlador;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Frame;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.Vector;

import javax.media.j3d.Canvas3D;
import javax.media.j3d.Transform3D;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JTree;
import javax.vecmath.Vector3d;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import renlador.contentbranch.InitializationObject;
import renlador.contentbranch.rockets.SceneRocket;
import renlador.gui.InitializationPanel;
import renlador.gui.InitializationPanelTest;
import renlador.gui.infobox.InfoBox;
import renlador.gui.navigationbox.NavigationBox;
import renlador.utils.observer.ObjectInfo;

/**
 * Start opens the main window, and the numpad on its canvas steers the rocket.
 */
public class SolarSystemSimulatorTest {

	private SolarSystemSimulator sss = new SolarSystemSimulator();
	private JFrame frame;

	@Before
	public void start() {
		sss.setInitializationObject(new InitializationObject("default.xml"));
		sss.createScene();
		// The last showing frame with this title wins; if none is showing, frame stays null.
		for (Frame shown : Frame.getFrames())
			if (shown.isShowing() && shown.getTitle().equals("J3D Solar System Simulator"))
				frame = (JFrame)shown;
	}

	@After
	public void close() {
		frame.dispose();
	}

	@Test
	public void startOpensMainWindowWithItsPanels() {
		Container window = frame.getContentPane();
		assertNotNull(InitializationPanelTest.find(window, Canvas3D.class));
		assertNotNull(InitializationPanelTest.find(window, NavigationBox.class));
		// the settings panel runs in mode 1: the title can't be edited
		InitializationPanel settings = (InitializationPanel)InitializationPanelTest.find(window, InitializationPanel.class);
		// title is index 32, which MODIFIABLE_VALUES_AT_RUNTIME leaves false, so in mode 1
		// isEditable fails and the button stays disabled.
		InitializationPanelTest.select((JTree)InitializationPanelTest.find(settings, JTree.class), "title", null);
		assertFalse(InitializationPanelTest.updateButton(settings).isEnabled());
		InfoBox infoBox = (InfoBox)InitializationPanelTest.find(window, InfoBox.class);
		// Menu 1 is Object Information, because InfoBox adds the positions menu first.
		JMenu information = ((JMenuBar)InitializationPanelTest.find(infoBox, JMenuBar.class)).getMenu(1);
		String items = "";
		for (int i = 0; i < information.getItemCount(); i++)
			items += information.getItem(i).getText() + " ";
		// The loop adds a space after every name, including the last; the names follow the order
		// of the ids given to InfoBox.
		assertEquals("sun halley swifttuttle spaceshuttle ", items);
	}

	/** sends the key to the canvas and gives the behaviors time to run */
	private static void press(Canvas3D canvas, int key) throws InterruptedException {
		// dispatchEvent delivers the press on this thread. The 500 ms give the Java 3D behaviors,
		// which run on their own thread, time to react.
		canvas.dispatchEvent(new KeyEvent(canvas, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, key,
				KeyEvent.CHAR_UNDEFINED));
		Thread.sleep(500);
	}

	private static Vector3d translation(SceneRocket rocket) {
		Vector3d translation = new Vector3d();
		rocket.getCurrentPosition().get(translation);
		return translation;
	}

	@Test
	public void numpadReachesRocketNavigation() throws Exception {
		Canvas3D canvas = (Canvas3D)InitializationPanelTest.find(frame.getContentPane(), Canvas3D.class);
		// getDeclaredField finds only fields that ObjectInfo itself declares, and setAccessible
		// lets the test read this one.
		Field observers = ObjectInfo.class.getDeclaredField("observers");
		observers.setAccessible(true);
		SceneRocket rocket = null;
		// The last SceneRocket among the observers is used; if there is none, rocket stays null.
		for (Object observer : (Vector)observers.get(sss.getObjectsInformation()))
			if (observer instanceof SceneRocket)
				rocket = (SceneRocket)observer;

		// until the scene runs and its behaviors wait for keys
		for (int wait = 0; rocket.getCurrentPosition().equals(new Transform3D()) && wait < 20; wait++)
			press(canvas, KeyEvent.VK_NUMPAD4);
		assertFalse(rocket.getCurrentPosition().equals(new Transform3D()));
		press(canvas, KeyEvent.VK_NUMPAD7);
		assertTrue(translation(rocket).x > 0);
		press(canvas, KeyEvent.VK_NUMPAD0);
		// Key 0 stops the rocket: its position must not change over the next 300 ms.
		Vector3d stopped = translation(rocket);
		Thread.sleep(300);
		assertEquals(stopped, translation(rocket));
		press(canvas, KeyEvent.VK_HOME);
		// The Home key resets the transform to the identity.
		assertEquals(new Transform3D(), rocket.getCurrentPosition());
		// slower than stopped: it flies backwards
		press(canvas, KeyEvent.VK_NUMPAD1);
		assertTrue(translation(rocket).x < 0);
	}
}
