/*
 * Loads default.xml through InitializationObject, whose getParameter takes a numeric key and, for
 * per-object settings, an object name. The second test sets values both directly and through
 * ObjectsInformation, which passes them to the same InitializationObject and tells its attached
 * observer of each change. HeardObserver's heard list records each notice as "name key", with
 * "all" for a key given without a name, so only accepted changes appear in it.
 */
package renlador.contentbranch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.Vector;

import org.junit.Test;

import renlador.HeardObserver;
import renlador.utils.observer.ObjectsInformation;

/**
 * The settings file read through InitializationObject, and the rules of its setParameter.
 */
public class InitializationObjectTest {

	@Test
	public void readsTheDefaultFile() {
		InitializationObject ini = new InitializationObject("default.xml");
		assertEquals(new Integer(1986), ini.getParameter(36));
		assertEquals(new Double(1.0), ini.getParameter(42));
		assertEquals(new Integer(0), ini.getParameter(43));
		AnimationSpeed speed = (AnimationSpeed)ini.getParameter(44);
		assertEquals(0, speed.getType());
		assertEquals(100, speed.getValue());
		assertEquals(Boolean.TRUE, ini.getParameter(46));
		assertEquals(Boolean.FALSE, ini.getParameter(47));
		assertEquals(new Integer(0), ini.getParameter(50));

		Vector comets = (Vector)ini.getParameter(54);
		assertEquals(2, comets.size());
		IniData halley = (IniData)ini.getParameter(54, "halley");
		assertEquals(6, halley.getType());
		assertTrue(halley.isVisible() && halley.hasOrbit() && !halley.hasCoordinateSystem());
		assertEquals(Color.cyan, ((IniData)ini.getParameter(54, "swifttuttle")).getColorOrbit());
		assertEquals(8, ((IniData)ini.getParameter(56, "spaceshuttle")).getType());
		// Halley is listed under key 54, so looking it up under 51 gives null.
		assertNull(ini.getParameter(51, "halley"));
	}

	@Test
	public void setParameterTakesOnlyChanges() {
		InitializationObject ini = new InitializationObject("default.xml");
		HeardObserver observer = new HeardObserver();
		ObjectsInformation objInfo = new ObjectsInformation(ini);
		objInfo.attach(observer);

		assertFalse(ini.setParameter(new Integer(1986), 36, null));
		// Key 59 needs an object name, and encke is not among the two comets, so neither call
		// changes anything.
		assertFalse(ini.setParameter(Boolean.FALSE, 59, null));
		assertFalse(ini.setParameter(Boolean.FALSE, 59, "encke"));
		// setParameter answers false here, and halley keeps its orbit, as the next line checks.
		assertFalse(ini.setParameter("RED", 60, "halley"));
		assertTrue(((IniData)ini.getParameter(54, "halley")).hasOrbit());

		objInfo.setParameter(Boolean.FALSE, 59, "halley");
		// The repeat sets the value halley already has, so the observer hears it only once.
		objInfo.setParameter(Boolean.FALSE, 59, "halley");
		objInfo.setParameter(new Integer(2000), 36);
		objInfo.setParameter("blue", 60, "swifttuttle");
		assertEquals("[halley 59, all 36, swifttuttle 60]", observer.heard.toString());
		assertFalse(((IniData)ini.getParameter(54, "halley")).hasOrbit());
		assertEquals(Color.blue, ((IniData)ini.getParameter(54, "swifttuttle")).getColorOrbit());

		// a renamed object is found under its new name only
		assertTrue(ini.setParameter("comet1", 57, "halley"));
		assertNull(ini.getParameter(54, "halley"));
		assertEquals(2, ((Vector)ini.getParameter(54)).size());
	}
}
