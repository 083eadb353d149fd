package renlador.utils.observer;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Subject for PositionObservers.
 * <p>
 * PositionObservers are attached to this class and notified by their id
 * when new positions are available.
 */
public abstract class OrbitPositions
{
	protected Vector observers = new Vector();
	
	public void attach(PositionObserver a)
	{
		observers.addElement(a);
	}
	
	public void detach(PositionObserver a)
	{
		observers.removeElement(a);
	}
	
	/**
	 * Only observers whose id equals name are updated. Each one receives this subject so it can
	 * fetch the new positions from it.
	 */
	public void notifyObservers(String name)
	{
		Enumeration e = observers.elements();
		while (e.hasMoreElements())
		{
			PositionObserver a = (PositionObserver) e.nextElement();
			if (a.getId().equals(name))
				a.update(this);
		}
	}
}
