/*
 * Drives InitializationPanel as a user would: select a node in its JTree, type into its value
 * field and click the update button beside it. The static helpers select, find and updateButton
 * are shared with InfoBoxTest and StartBoxTest. Each test starts from a fresh InitializationObject
 * on default.xml with the observer attached, so heard lists only that test's accepted edits. The
 * panel's second constructor argument picks the mode; with 1, only some nodes can be edited.
 */
package renlador.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.Test;
import org.w3c.dom.Element;

import renlador.HeardObserver;
import renlador.contentbranch.AnimationSpeed;
import renlador.contentbranch.IniData;
import renlador.contentbranch.InitializationObject;
import renlador.gui.infobox.AdapterNode;
import renlador.utils.observer.ObjectsInformation;

/**
 * Edits in the settings panel: they reach the settings and the observers, and the tree shows
 * them; a bad value is refused.
 */
public class InitializationPanelTest {

	private InitializationObject ini;
	private ObjectsInformation objInfo;
	private HeardObserver observer = new HeardObserver();

	@Before
	public void setUp() {
		ini = new InitializationObject("default.xml");
		objInfo = new ObjectsInformation(ini);
		objInfo.attach(observer);
	}

	/**
	 * Expands the tree and selects the row whose node is called name (under the object called
	 * object, if given).
	 */
	public static AdapterNode select(JTree tree, String name, String object) {
		// getRowCount grows as rows expand, so this loop also reaches and expands the children
		// that appear on the way, leaving the whole tree open.
		for (int row = 0; row < tree.getRowCount(); row++)
			tree.expandRow(row);
		for (int row = 0; row < tree.getRowCount(); row++) {
			TreePath path = tree.getPathForRow(row);
			AdapterNode node = (AdapterNode)path.getLastPathComponent();
			// When object is given, the row must also sit under an element whose name attribute
			// equals it, as orbit does under halley; the first match in row order wins.
			if (node.domNode.getNodeName().equals(name) && (object == null
					|| object.equals(((Element)((AdapterNode)path.getParentPath().getLastPathComponent()).domNode).getAttribute("name")))) {
				tree.setSelectionPath(path);
				return node;
			}
		}
		throw new AssertionError(name + " not in the tree");
	}

	public static Component find(Container container, Class type) {
		// Searches depth first in component order and gives null when no component of that type is
		// inside.
		for (Component child : container.getComponents()) {
			if (type.isInstance(child))
				return child;
			if (child instanceof Container) {
				Component found = find((Container)child, type);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/** the update button, below the value field */
	public static JButton updateButton(InitializationPanel panel) {
		// In the field's parent, index 2 holds the message label and index 3 the update button, so
		// a change to that layout breaks this helper.
		return (JButton)find(panel, JTextField.class).getParent().getComponent(3);
	}

	private void update(InitializationPanel panel, String text) {
		((JTextField)find(panel, JTextField.class)).setText(text);
		updateButton(panel).doClick();
	}

	@Test
	public void editReachesSettingsObserversAndTree() {
		InitializationPanel panel = new InitializationPanel(objInfo, 0);
		JTree tree = (JTree)find(panel, JTree.class);

		AdapterNode year = select(tree, "year", null);
		update(panel, "2010");
		assertEquals(new Integer(2010), ini.getParameter(36));
		assertEquals("2010", year.content());

		select(tree, "factor", null);
		update(panel, "7");
		// Editing factor changes the value of the AnimationSpeed at key 44 and keeps its type at
		// 0.
		AnimationSpeed speed = (AnimationSpeed)ini.getParameter(44);
		assertEquals(7, speed.getValue());
		assertEquals(0, speed.getType());

		AdapterNode orbit = select(tree, "orbit", "halley");
		update(panel, "false");
		assertFalse(((IniData)ini.getParameter(54, "halley")).hasOrbit());
		assertEquals("false", orbit.content());
		// Notices arrive in the order of the edits, and each key given without an object is heard
		// as all.
		assertEquals("[all 36, all 44, halley 59]", observer.heard.toString());
	}

	@Test
	public void badValueIsRefused() {
		InitializationPanel panel = new InitializationPanel(objInfo, 0);
		JTree tree = (JTree)find(panel, JTree.class);
		// Each pair is a node and a value its update must refuse: not a number, an unknown method,
		// not a boolean, and a zero factor.
		String[][] bad = {{"year", "abc"}, {"calculationmethod", "newton"}, {"stereo", "yes"}, {"factor", "0"}};
		for (String[] value : bad) {
			AdapterNode node = select(tree, value[0], null);
			String before = node.content();
			update(panel, value[1]);
			// A refused value leaves the tree node as it was, and nothing reaches the observers or
			// the settings.
			assertEquals(before, node.content());
		}
		assertEquals("[]", observer.heard.toString());
		assertEquals(new Integer(1986), ini.getParameter(36));
		Container editView = find(panel, JTextField.class).getParent();
		assertEquals("Please enter a valid value !", ((JLabel)editView.getComponent(2)).getText());
	}

	@Test
	public void runningModeEditsOnlyRuntimeValues() {
		InitializationPanel panel = new InitializationPanel(objInfo, 1);
		JTree tree = (JTree)find(panel, JTree.class);
		select(tree, "title", null);
		// In mode 1, title can't be updated, while halley's colororbit still can.
		assertFalse(updateButton(panel).isEnabled());
		select(tree, "colororbit", "halley");
		assertTrue(updateButton(panel).isEnabled());
	}
}
