package renlador.utils.observer;

import java.util.Enumeration;
import java.util.Vector;

import javax.vecmath.Point3f;

import renlador.calculations.PositionsArray;
import renlador.calculations.ellipseequation.EllipseEquation;
import renlador.calculations.keplerequation.KeplerEquation;
import renlador.contentbranch.CelestialObjectInfo;
import renlador.contentbranch.InitializationObject;

/**
 * This class calculates and stores the orbit positions of celestial objects.
 * <p>
 * PositionObservers are also attached to this class, and this class takes care of 
 * their needs of new Positions.
 */
public class ObjectsPositions extends OrbitPositions
{
	private KeplerEquation kepler;
	private EllipseEquation ellipse;
	private Vector positions;
	private InitializationObject iniObject;
	private int calculationMethod = 0;
        
        
	
	/** 
         * Constructor takes one InitializationObject as a parameter
         */
	public ObjectsPositions(InitializationObject iniObject)
	{
		this.iniObject = iniObject;
		ellipse = new EllipseEquation();
		kepler = new KeplerEquation();
		positions = new Vector();
	}

	public void setPositions(CelestialObjectInfo objectInfo, double time, boolean useDiscreteTime)
	{   
	}
	
	/**
	 * Always recalculates. Any stored array with the same name is removed first, so the vector
	 * keeps one entry per name. Parameter 43 must be an Integer. The value 1 uses the ellipse
	 * equation for objects of type number 4; any other value uses Kepler for every object.
	 */
	public Point3f[] getPositions(CelestialObjectInfo objectInfo, double logCoefficient, boolean logScale)
	{
		String name = objectInfo.getName();
		PositionsArray positionsTemp = null;
		boolean exist = false;
		Enumeration e = positions.elements();
		while (e.hasMoreElements())
		{
			PositionsArray posArr = (PositionsArray)e.nextElement();
			if (posArr.getId().equals(name))
			{
				exist = true;	
				positionsTemp = posArr;
				break;
			}
		}
		if (exist)
		{
			// drop the old positions, they are recalculated below
			positions.removeElement(positionsTemp);
		}
			
		//solve calculation method here
		calculationMethod = ((Integer)iniObject.getParameter(43)).intValue();
		
		if (calculationMethod == 1)
		{
			if (objectInfo.getTypeNbr() == 4)
			{
				positionsTemp = new PositionsArray(objectInfo.getName(),
					ellipse.getPositions(objectInfo, logCoefficient, logScale));
				positions.addElement(positionsTemp);
			}
			else //other object types
			{
				positionsTemp = new PositionsArray(objectInfo.getName(),
					kepler.getPositions(objectInfo, logCoefficient, logScale));
				positions.addElement(positionsTemp);
			}
		}
		else //use kepler as default
		{
			positionsTemp = new PositionsArray(objectInfo.getName(),
				kepler.getPositions(objectInfo, logCoefficient, logScale));
			positions.addElement(positionsTemp);
		}
		
		// Returns the newly computed array, never a previously stored one.
		return positionsTemp.getPositions();
	}
}
