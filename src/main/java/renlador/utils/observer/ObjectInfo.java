package renlador.utils.observer;

import java.util.Enumeration;
import java.util.Vector;

/**
 * This is an abstract class that is used to handle control changes 
 * in <code>InitializationObject</code>.
 * It brings Observer pattern in to use, so that changes in parameters
 * concerning one or all objects are handled by Observer/Subject 
 * design pattern.

 * Observers register through attach() and the changes are 
 * notified to them through notifyObservers().
 * 
 * @see ObjectsInformation
 */

public abstract class ObjectInfo
{
	/**
	 * Holds InfoObserver instances. Attaching the same observer twice makes it get notified twice,
	 * and detach removes one occurrence.
	 */
	protected Vector observers = new Vector();
	public void attach(InfoObserver a)
	{
		observers.addElement(a);
	}
	public void detach(InfoObserver a)
	{
		observers.removeElement(a);
	}
	/**
	 * Every attached observer is called regardless of name; each observer decides whether the
	 * change concerns it.
	 */
	public void notifyObservers(String name, int id)
	{
		Enumeration e = observers.elements();
		while (e.hasMoreElements())
		{
			InfoObserver a = (InfoObserver) e.nextElement();
			a.update(name, id);
		}
	}
}
