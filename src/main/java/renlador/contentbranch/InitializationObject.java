/*
 * Sits between the parser, which fills it, and the program, which reads it through getParameter
 * and changes it through setParameter. Plain parameters are kept in an array by id. Objects are
 * kept in one IniData list, which getParameter filters by kind, where kind id minus 48 equals
 * IniData's type.
 */
package renlador.contentbranch;

import java.util.Enumeration;
import java.util.Vector;

import renlador.utils.xmlparser.XMLConstants;
import renlador.utils.xmlparser.XMLParser;

/**
 * Holds the settings of an initialization file, indexed as XMLConstants.treeElementNames.
 * Objects (ids 51 to 56) are kept by kind and name, so a file may hold several of one kind.
 */
public class InitializationObject {

	/**
	 * One slot per tree element name; an id outside that range throws
	 * ArrayIndexOutOfBoundsException.
	 */
	private Object[] parameters = new Object[XMLConstants.treeElementNames.length];
	/** IniData of every object, in the order of the file */
	private Vector objects = new Vector();

	/**
	 * Starts from defaults, so that every parameter the program casts is present, and fills
	 * itself from the file at path.
	 */
	public InitializationObject(String path) {
		// Ids 42, 43 and 50 get numbers, 44 a one-day-per-second speed and 46 to 49 false; the
		// parser runs afterwards, so anything it stores replaces these.
		parameters[42] = new Double(1.0);
		parameters[43] = new Integer(0);
		parameters[44] = new AnimationSpeed();
		for (int i = 46; i <= 49; i++)
			parameters[i] = Boolean.FALSE;
		parameters[50] = new Integer(0);
		new XMLParser(this, 0, path).read(0);
	}

	/**
	 * For an object id (51 to 56) returns a Vector with the IniData of every object of that kind.
	 */
	public Object getParameter(int id) {
		if (id < 51 || id > 56)
			return parameters[id];
		// A new Vector on each call: adding to it or removing from it leaves the settings alone,
		// but its IniData are the stored ones.
		Vector kind = new Vector();
		Enumeration e = objects.elements();
		while (e.hasMoreElements()) {
			IniData iniData = (IniData)e.nextElement();
			// Id 51 selects type 3, and id 56 selects type 8.
			if (iniData.getType() == id - 48)
				kind.addElement(iniData);
		}
		return kind;
	}

	/**
	 * With an object id (51 to 56) and a name returns that object's IniData, or null; without a
	 * name, or for other ids, the same as getParameter(id).
	 */
	public Object getParameter(int id, String name) {
		if (name == null || id < 51 || id > 56)
			return getParameter(id);
		return find(id, name);
	}

	public void setParameter(Object value, int id) {
		setParameter(value, id, null);
	}

	/**
	 * An object id (51 to 56) takes an IniData, which replaces one of the same kind and name. An
	 * attribute id (57 to 61) changes that attribute of the object called name.
	 * @return false, changing nothing, when the value equals the current one, or when an attribute
	 * comes without a name or with an unknown name
	 */
	public boolean setParameter(Object value, int id, String name) {
		if (id >= 51 && id <= 56) {
			IniData iniData = (IniData)value;
			// When no object matches, removeElement gets null and removes nothing, as the list
			// holds no null. The new IniData is appended, so a replaced object moves to the end of
			// the order.
			objects.removeElement(find(id, iniData.getName()));
			objects.addElement(iniData);
			return true;
		}
		if (id >= 57 && id <= 61) {
			// find with 0 searches every kind and returns the first match in file order.
			IniData iniData = (name == null) ? null : find(0, name);
			if (iniData == null)
				return false;
			switch (id) {
				case 57:
					if (value.equals(iniData.getName()))
						return false;
					iniData.setName((String)value);
					break;
				case 58:
					if (value.equals(Boolean.valueOf(iniData.isVisible())))
						return false;
					iniData.setVisible(((Boolean)value).booleanValue());
					break;
				case 59:
					if (value.equals(Boolean.valueOf(iniData.hasOrbit())))
						return false;
					iniData.setOrbit(((Boolean)value).booleanValue());
					break;
				case 60:
					// Compares resolved colours, so "RED" against "red", or an unknown name
					// against red, counts as no change.
					IniData colored = new IniData(null, null, 0, false, false, false, (String)value);
					if (colored.getColorOrbit().equals(iniData.getColorOrbit()))
						return false;
					iniData.setColorOrbit((String)value);
					break;
				case 61:
					if (value.equals(Boolean.valueOf(iniData.hasCoordinateSystem())))
						return false;
					iniData.setCoordinateSystem(((Boolean)value).booleanValue());
					break;
			}
			return true;
		}
		// Null-safe equality: null over null also counts as no change.
		if (value == null ? parameters[id] == null : value.equals(parameters[id]))
			return false;
		parameters[id] = value;
		return true;
	}

	/**
	 * Returns the IniData called name of the kind id (51 to 56), or of any kind for id 0; null if
	 * there is none.
	 */
	private IniData find(int id, String name) {
		Enumeration e = objects.elements();
		while (e.hasMoreElements()) {
			IniData iniData = (IniData)e.nextElement();
			// A null name never matches.
			if ((id == 0 || iniData.getType() == id - 48) && name != null && name.equals(iniData.getName()))
				return iniData;
		}
		return null;
	}
}
