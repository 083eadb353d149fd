/*
 * Builds two menus with one item per object id, with a tabbed pane beneath them. Info tabs and
 * position tabs are kept in separate tables keyed by CelestialObjectInfo. One object can therefore
 * have both kinds of tab open, and each kind can be closed on its own. Adding a tab also brings it
 * to the front; removing a tab looks it up in its own table and drops it from the pane.
 */
package renlador.gui.infobox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import renlador.contentbranch.CelestialObjectInfo;
import renlador.utils.observer.ObjectsInformation;
import renlador.utils.observer.ObjectsPositions;

/**
 * Panel with the menus "Object Positions" and "Object Information", one item per object of the
 * scene in each, and a tab for every checked item.
 */
public class InfoBox extends JPanel {

	/** the "Object Information" menu, read by InfoPanel */
	JMenu mObjectsInfo = new JMenu("Object Information");
	private JMenu mObjectsPos = new JMenu("Object Positions");
	private JTabbedPane tabs = new JTabbedPane();
	private ObjectsInformation objInfo;
	private ObjectsPositions objPos;
	/** the open tabs by their CelestialObjectInfo */
	private Hashtable infoTabs = new Hashtable();
	private Hashtable posTabs = new Hashtable();

	/**
	 * @param ids the ids of the objects in the scene
	 */
	public InfoBox(ObjectsInformation objInfo, ObjectsPositions objPos, Vector ids) {
		this.objInfo = objInfo;
		this.objPos = objPos;
		setLayout(new BorderLayout());
		JMenuBar menubar = new JMenuBar();
		menubar.add(mObjectsPos);
		menubar.add(mObjectsInfo);
		// Both menus get their items in the vector's order, so the Object Information menu lists
		// the objects in the order of ids.
		Enumeration e = ids.elements();
		while (e.hasMoreElements()) {
			String id = (String)e.nextElement();
			new MyJCheckBoxMenuItem(this, mObjectsPos, id, objInfo);
			new MyJCheckBoxMenuItem(this, mObjectsInfo, id, objInfo);
		}
		add(menubar, BorderLayout.NORTH);
		add(tabs, BorderLayout.CENTER);
	}

	public void addInfoTab(CelestialObjectInfo info) {
		addTab(infoTabs, info, new InfoPanel(info, this), info.getName());
	}

	/**
	 * Adds a table of the positions computed as the scene does, with parameters 42 and 46.
	 */
	public void addPosTab(CelestialObjectInfo info) {
		// The casts need parameter 42 as a Double and 46 as a Boolean, the types that
		// InitializationPanel's convert produces. The table is built from the values read at this
		// moment.
		double logCoefficient = ((Double)objInfo.getParameter(42)).doubleValue();
		boolean logScale = ((Boolean)objInfo.getParameter(46)).booleanValue();
		addTab(posTabs, info, new PositionsPanel(info, objPos.getPositions(info, logCoefficient, logScale)),
				info.getName() + " positions");
	}

	public void removeInfoTab(CelestialObjectInfo info) {
		removeTab(infoTabs, info);
	}

	public void removePosTab(CelestialObjectInfo info) {
		removeTab(posTabs, info);
	}

	private void addTab(Hashtable open, CelestialObjectInfo info, Component tab, String title) {
		open.put(info, tab);
		tabs.addTab(title, tab);
		tabs.setSelectedComponent(tab);
	}

	private void removeTab(Hashtable open, CelestialObjectInfo info) {
		// Hashtable.remove returns null when no tab of this kind is open for the object, so a
		// second remove does nothing.
		Component tab = (Component)open.remove(info);
		if (tab != null)
			tabs.remove(tab);
	}
}
