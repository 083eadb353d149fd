/*
 * Records every update it hears in heard, as the name, a space and the id, so update("halley", 59)
 * adds "halley 59". Its id is fixed and it carries no object info.
 */
package renlador;

import java.util.Vector;

import renlador.contentbranch.CelestialObjectInfo;
import renlador.utils.observer.InfoObserver;

/**
 * An observer that writes down every change it hears, as "name id".
 */
public class HeardObserver implements InfoObserver {

	public Vector heard = new Vector();

	public void update(String name, int id) {
		heard.addElement(name + " " + id);
	}

	public String getId() {
		return "listener";
	}

	public CelestialObjectInfo getInfo() {
		return null;
	}
}
