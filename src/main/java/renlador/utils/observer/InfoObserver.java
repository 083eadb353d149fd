package renlador.utils.observer;

import renlador.contentbranch.CelestialObjectInfo;

/**
 * This interface is used for an object to act as observer in 
 * observer/subject pattern in a situation where only the 
 * value of an object parameter but not the object itself needs to be altered.
 * <p>
 * This kind of observer must implement the three methods listed below:
 * <br>1. update(String, int)<br>2. getId()<br>3. getInfo<p>
 * The Id that is used with this observer is the name of the celestial object.
 * @see ObjectsInformation
 */
public interface InfoObserver{
/** 
 * update method is called by a subject, when a parameter of 
 * corresponding <code>CelestialObjectInfo</code> objects is altered.
 */
public void update(String name, int id);
/**
 * Must return the celestial object's name, never null, because subjects compare it with equals().
 */
public String getId();
public CelestialObjectInfo getInfo();
}
