/*
 * Opens a StartBox for a fresh SolarSystemSimulator and uses its Open button twice, first with an
 * empty path and then with another radio choice. The simulator gets its ObjectsInformation only
 * once a file has really been opened.
 */
package renlador.gui.startbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import org.junit.Test;

import renlador.SolarSystemSimulator;
import renlador.gui.InitializationPanel;
import renlador.gui.InitializationPanelTest;
import renlador.gui.infobox.InfoBoxTest;

/**
 * The start window: Open shows the settings of default.xml with a Start button; an empty path
 * opens nothing.
 */
public class StartBoxTest {

	@Test
	public void openShowsTheSettingsOfAFileOnly() throws InterruptedException {
		SolarSystemSimulator sss = new SolarSystemSimulator();
		StartBox startBox = new StartBox(sss);
		Container window = startBox.getContentPane();
		// StartBox shows itself, so this waits up to five seconds for it to be on screen.
		for (int wait = 0; !startBox.isShowing() && wait < 50; wait++)
			Thread.sleep(100);
		JButton open = InfoBoxTest.button(window, "Open");
		JTextField pathField = (JTextField)InitializationPanelTest.find(window, JTextField.class);

		pathField.setText("");
		((JRadioButton)pathField.getParent().getComponent(0)).doClick();
		open.doClick();
		assertNull(InitializationPanelTest.find(window, InitializationPanel.class));
		assertNull(sss.getObjectsInformation());

		((JRadioButton)InitializationPanelTest.find(window, JRadioButton.class)).doClick();
		open.doClick();
		assertNotNull(InitializationPanelTest.find(window, InitializationPanel.class));
		assertNotNull(InfoBoxTest.button(window, "Start"));
		// Once a file is open, Start takes the place of Open.
		assertNull(InfoBoxTest.button(window, "Open"));
		assertEquals(new Integer(1986), sss.getObjectsInformation().getParameter(36));
		startBox.dispose();
	}
}
