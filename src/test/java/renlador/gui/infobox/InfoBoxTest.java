/*
 * Builds a SceneComet for halley to get its CelestialObjectInfo, then an InfoBox over the same
 * ObjectsInformation and ObjectsPositions with halley as its only id. InfoPanel edits that info
 * through the same select, type and update steps as InitializationPanelTest, and the test checks
 * both parsed and refused input. The menu test checks that each menu item toggles its own tab and
 * that a tab's close button clears its item again.
 */
package renlador.gui.infobox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JMenuBar;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;

import org.junit.Before;
import org.junit.Test;

import renlador.contentbranch.CelestialObjectInfo;
import renlador.contentbranch.InitializationObject;
import renlador.contentbranch.comets.Comet;
import renlador.contentbranch.comets.SceneComet;
import renlador.gui.InitializationPanelTest;
import renlador.utils.observer.ObjectsInformation;
import renlador.utils.observer.ObjectsPositions;

/**
 * The info box's menus open and close the tabs; the Object Information tab edits the object's
 * data.
 */
public class InfoBoxTest {

	private InfoBox infoBox;
	private CelestialObjectInfo halley;

	@Before
	public void setUp() {
		InitializationObject ini = new InitializationObject("default.xml");
		ObjectsInformation objInfo = new ObjectsInformation(ini);
		ObjectsPositions objPos = new ObjectsPositions(ini);
		SceneComet scene = new SceneComet(new Comet("halley"), objPos, objInfo);
		halley = scene.getInfo();
		Vector ids = new Vector();
		ids.addElement("halley");
		infoBox = new InfoBox(objInfo, objPos, ids);
	}

	/**
	 * Finds the first JButton whose text equals text, searching depth first, and gives null when
	 * there is none.
	 */
	public static JButton button(Container container, String text) {
		for (Component child : container.getComponents()) {
			if (child instanceof JButton && text.equals(((JButton)child).getText()))
				return (JButton)child;
			if (child instanceof Container && button((Container)child, text) != null)
				return button((Container)child, text);
		}
		return null;
	}

	@Test
	public void infoPanelUpdatesObjectAndTree() {
		InfoPanel panel = new InfoPanel(halley, infoBox);
		JTree tree = (JTree)InitializationPanelTest.find(panel, JTree.class);
		JTextField field = (JTextField)InitializationPanelTest.find(panel, JTextField.class);
		// The message label sits at index 1, next to the value field.
		JLabel info = (JLabel)field.getParent().getComponent(1);

		AdapterNode diameter = InitializationPanelTest.select(tree, "diameter", null);
		field.setText("50000");
		button(panel, "update").doClick();
		assertEquals(50000.0, halley.getDiameter(), 0.0);
		// Changing the diameter leaves halley's other values as they were, such as its minimum
		// distance from the sun.
		assertEquals(87.66, halley.getMinDistanceFromSun(), 0.0);
		assertEquals("50000", diameter.content());

		// A value that doesn't parse as a floating point number is refused with a message, and the
		// object and the tree keep 50000.
		field.setText("abc");
		button(panel, "update").doClick();
		assertEquals("Please enter a floating point value !", info.getText());
		assertEquals(50000.0, halley.getDiameter(), 0.0);
		assertEquals("50000", diameter.content());

		AdapterNode positions = InitializationPanelTest.select(tree, "nbrofpositions", null);
		// nbrofpositions takes integers only, so 1.5 is refused even though it parses as a
		// floating point number.
		field.setText("1.5");
		button(panel, "update").doClick();
		assertEquals("Please enter an integer value !", info.getText());
		assertEquals(300, halley.getNbrOfPositions());
		assertEquals("300", positions.content());

		// a row painted after the selection is cleared
		tree.clearSelection();
		tree.getCellRenderer().getTreeCellRendererComponent(tree, positions, false, false, true, 0, false);
	}

	@Test
	public void menusOpenAndCloseTabs() {
		JMenuBar menubar = (JMenuBar)InitializationPanelTest.find(infoBox, JMenuBar.class);
		JTabbedPane tabs = (JTabbedPane)InitializationPanelTest.find(infoBox, JTabbedPane.class);
		AbstractButton information = infoBox.mObjectsInfo.getItem(0);
		AbstractButton positions = menubar.getMenu(0).getItem(0);
		assertEquals("Object Positions", menubar.getMenu(0).getText());

		// The positions tab holds a table with one row for each stored position of halley.
		positions.doClick();
		JTable table = (JTable)InitializationPanelTest.find(tabs, JTable.class);
		assertEquals(halley.getNbrOfPositions(), table.getRowCount());
		// Each item toggles its own tab, so clicking information, positions and information in
		// turn leaves 2, then 1, then 0 tabs.
		information.doClick();
		assertEquals(2, tabs.getTabCount());
		positions.doClick();
		assertEquals(1, tabs.getTabCount());
		information.doClick();
		assertEquals(0, tabs.getTabCount());

		information.doClick();
		assertTrue(information.isSelected());
		// Closing the tab with its own button also clears the menu item's selection, which keeps
		// the menu and the tabs in step.
		button((Container)tabs.getComponentAt(0), "close").doClick();
		assertEquals(0, tabs.getTabCount());
		assertFalse(information.isSelected());
	}
}
