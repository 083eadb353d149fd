package renlador.utils.observer;

import java.util.Enumeration;

import renlador.contentbranch.CelestialObjectInfo;
import renlador.contentbranch.InitializationObject;

/**
 * This class works in connection between the InfoObserver 
 * objects and the InitializationObject.

 * Observers register themselves with attach()-method of superclass. 
 * When a parameter is changed through setParameter() and the 
 * InitializationObject accepts the change, the observers are 
 * notified with notifyObservers().
 * 
 * @see ObjectInfo
 */
public class ObjectsInformation extends ObjectInfo
{
	private InitializationObject iniObject;
	
	public ObjectsInformation(InitializationObject iniObject)
	{
		this.iniObject = iniObject;
	}
	
	/**
	 * Returns the info of the first observer whose id equals name. Returns null when no observer
	 * matches or the matching observer has no info.
	 */
	public CelestialObjectInfo getInfo(String name)
	{
		CelestialObjectInfo info = null;
		boolean exist = false;
		InfoObserver obs = null;
		Enumeration e = observers.elements();
		while (e.hasMoreElements())
		{
			obs = (InfoObserver)e.nextElement();
			if (obs.getId().equals(name))
			{						
					exist = true;
					break;
			}
		}
		if (!exist) return null;

		if (obs != null)
		{
			info = obs.getInfo();
			if (info != null) return info;
		}
		return null;
	}

	public void setParameter(Object value, int parameterId)
	{
                // Observers are notified only when the InitializationObject accepts the change.
                // The name "all" marks a change that is not tied to one object.
                if(iniObject.setParameter(value,parameterId,null))
                {
                    notifyObservers("all",parameterId);
                    // Parameter 42 is followed by a second notification with id -2.
                    if(parameterId == 42)
                        notifyObservers("all",-2);
                }
	}
	
	/**
	 * All observers receive the notification, not just the named one. Nothing is sent if the
	 * change is rejected.
	 */
	public void setParameter(Object value, int parameterId, String objectName)
	{
		boolean ok = iniObject.setParameter(value, parameterId, objectName);
		if (ok) notifyObservers(objectName, parameterId);
	}

	public Object getParameter(int parameterId)
	{
		return iniObject.getParameter(parameterId,null);
	}

	public Object getParameter(int parameterId, String objectName)
	{
		return iniObject.getParameter(parameterId,objectName);
	}

	public InitializationObject getInitializationObject()
	{
		return iniObject;
	}

}
