/*
 * Builds and animates the sun's scene graph: a top transform group turned by a
 * RotationInterpolator holds a group scaled to the real or logarithmic radius, and that group
 * holds the Sun sphere and a detachable coordinate system. The constructor registers the object
 * with both observer sources, and destroy unregisters it. createSceneGraph must run before update,
 * setAnimation, setAnimSpeed, addCoord, removeCoord or getCurrentPosition, since they use the
 * nodes and Alpha it creates. Pausing, resuming and speed changes all shift the Alpha start time
 * so the rotation keeps its current phase.
 */
package renlador.contentbranch.sun;

import java.awt.Color;
import java.util.Date;

import javax.media.j3d.Alpha;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.RotationInterpolator;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Point3d;

import renlador.contentbranch.AnimationSpeed;
import renlador.contentbranch.CelestialObjectInfo;
import renlador.contentbranch.CoordinateSystem;
import renlador.contentbranch.IniData;
import renlador.contentbranch.InitializationObject;
import renlador.contentbranch.SceneCelestialObjects;
import renlador.utils.observer.InfoObserver;
import renlador.utils.observer.ObjectsInformation;
import renlador.utils.observer.ObjectsPositions;
import renlador.utils.observer.OrbitPositions;
import renlador.utils.observer.PositionObserver;

public class SceneSun implements SceneCelestialObjects, PositionObserver, InfoObserver {

	private Sun sun;
	
	private ObjectsPositions objPos; //Source of the orbit positions
	private ObjectsInformation objInfo; // The Gui Information
	
	private RotationInterpolator rotator; 
	private Alpha rotationAlpha; 
	private long alphaTime = 0;
	private Date date;
	private BranchGroup removableCoordBG;
	private TransformGroup trGrScaleAndLeafs; //for picking
	private TransformGroup trGrRot;
	
	private InitializationObject iniObject; //Permanent IniOBject for some Perminent Global Parameter
	
	
	public SceneSun(Sun sun,ObjectsPositions objPos,
					 ObjectsInformation objInfo) {	
		
		this.sun     = sun;
		
		this.objPos     = objPos;
		this.objInfo    = objInfo;
		
		this.objPos.attach(this);    //Add this to the Observer Vector if keeping informed about OrbitPosition Changes
		this.objInfo.attach(this);   //Add this to the Observer Vector if keeping informed about InfoObject Changes
		
		
		this.iniObject = objInfo.getInitializationObject();
	}
	
	public void update(OrbitPositions orbitPositions) {
		}
	
	public void update(String celestialId,int action) {
		// Reacts only to changes for this sun or to the broadcast id "all"; action codes other
		// than the four below are ignored.
		if (celestialId.equals(sun.getId()) || celestialId.equals("all")) {
			IniData  iniData = (IniData)objInfo.getParameter(51,sun.getId());
			
			switch(action) {
				case 61: //coordinate system
					if (iniData.hasCoordinateSystem()) {
						addCoord();
					} else {
						removeCoord();
					}
					break;
				case 59: //orbit
					if (iniData.hasOrbit()) {
						addOrbit();
					} else {
						removeOrbit();
					}
					break;
				case 60: setOrbitColor(iniData.getColorOrbit());break; //orbit color
				case 44:  setAnimSpeed(); break; //animation speed
			}
		}
	}	
	
	public void destroy() { 
		objPos.detach(this);
		objInfo.detach(this);
		sun = null;
	}
	
	public String getId() {
		return sun.getId();
	}
	
	public CelestialObjectInfo getInfo() {
		return sun.getInfo();
	}
	
	/**
	 * Pausing stores the time elapsed since the Alpha start, and resuming moves the start so that
	 * the same time has elapsed: started at 1000 and paused at 5000 gives 4000, and resumed at
	 * 9000 the start becomes 5000. The interpolator's enabled state follows the second argument.
	 */
	public void setAnimation(boolean on, boolean keynav) {
		date = new Date();
		if (on) {
			alphaTime = date.getTime() - alphaTime;
			rotationAlpha.setStartTime(alphaTime);
		} else {
			alphaTime = rotationAlpha.getStartTime();
			alphaTime = date.getTime() - alphaTime;
		}   
		rotator.setEnable(keynav);
	}
	
	public void setAnimSpeed() {
		
		date = new Date();
		
		int type,value,multi;
		long newAlphaDur;   
		
		AnimationSpeed animSpeed = (AnimationSpeed)objInfo.getInitializationObject().getParameter(44);
		
		type  = animSpeed.getType();           
		value = animSpeed.getValue();   
		
		switch (type) {
			case 0 : multi = 1;     break;
			case 1 : multi = 24;    break;
			case 2 : multi = 1440;  break;
			default : multi = 0;
		}       
		// The duration in milliseconds is the rotation period scaled by the unit multiplier and
		// divided by the chosen value, using integer division; an unknown type gives 0.
		newAlphaDur = sun.getRotOwnAxis()*multi/value;  
		long oldAlphaDur = rotationAlpha.getIncreasingAlphaDuration();
		// Moves the start so the rotation keeps its phase: with 1000 ms elapsed, an old duration
		// of 4000 and a new one of 2000, alphaDiff is 500, which leaves 500 of 2000 elapsed, still
		// a quarter turn.
		long alphaDiff   = (long) ((date.getTime() - rotationAlpha.getStartTime())*(1-(float)newAlphaDur/oldAlphaDur));
		rotationAlpha.setIncreasingAlphaDuration(newAlphaDur);
		rotationAlpha.setStartTime(rotationAlpha.getStartTime() + alphaDiff);   
	}
	
	public void addCoord() {
		// Re-attaches the branch that removeCoord detached; the ALLOW_CHILDREN_EXTEND capability
		// lets this happen on a live graph.
		trGrScaleAndLeafs.addChild(removableCoordBG); 
	}
	
	public void removeCoord() {
		removableCoordBG.detach();                  
	}
	
	public void addOrbit() {   
	}
	
	public void removeOrbit() {   
	}
	
	public void setOrbitColor(Color color) {   
	}
	
	public Transform3D getCurrentPosition() {
		Transform3D currentPosition = new Transform3D();
		this.trGrRot.getTransform(currentPosition);
		return currentPosition;
	}
	
	public BranchGroup createSceneGraph() {
		
		BoundingSphere bSpherePick = new BoundingSphere(new Point3d(0.0,0.0,0.0),1e6);// second argum. defines radius
		
		
		float radius;
		
		//Real size or logarithmic view 
		if ((Boolean)iniObject.getParameter(46)) { 
			radius = sun.getLogRadius();
		} else {
			radius = sun.getRadius();
		}
		
		Transform3D trGrScaleAndLeafsTmp = new Transform3D();
		trGrScaleAndLeafsTmp.setScale(radius);
		trGrScaleAndLeafs = new TransformGroup(trGrScaleAndLeafsTmp);
		trGrScaleAndLeafs.setCapability(Group.ALLOW_CHILDREN_READ);
		trGrScaleAndLeafs.setCapability(Group.ALLOW_CHILDREN_WRITE);
		trGrScaleAndLeafs.setCapability(Group.ALLOW_CHILDREN_EXTEND);
		
		// The sphere has radius 1, so the parent's scale alone sets its size.
		trGrScaleAndLeafs.addChild(sun);   
		
		//Add CoordinateSystem
		removableCoordBG = new BranchGroup();
		// Created under the scaled group, so it is scaled along with the sun.
		removableCoordBG.addChild(new CoordinateSystem(1.2f));
		removableCoordBG.setCapability(BranchGroup.ALLOW_DETACH);
		// Excluded from picking, so picking ignores the axes.
		removableCoordBG.setPickable(false);
		
		trGrScaleAndLeafs.addChild(removableCoordBG);
		
		trGrRot = new TransformGroup();
		trGrRot.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE); //Rotation for Interpolation
		trGrRot.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);  //for picking
		
		trGrRot.addChild(trGrScaleAndLeafs);
		
		//Animation Rotation of Sun  
		//Running forever and only Animated if Animation switched on
		rotationAlpha = new Alpha(-1,Alpha.INCREASING_ENABLE,0,0,Long.MAX_VALUE,0,0,0,0,0);  
		// The Alpha loops forever with a Long.MAX_VALUE increasing duration, so the rotation
		// barely moves until setAnimSpeed sets a real duration; by default the interpolator turns
		// trGrRot about its Y axis from 0 to 2π.
		rotator = new RotationInterpolator(rotationAlpha,trGrRot);
		rotator.setSchedulingBounds(bSpherePick); 
		trGrRot.addChild(rotator);
		
		BranchGroup bgSun = new BranchGroup(); //The BGGroup which should be returned   
		
		bgSun.addChild(trGrRot);
		bgSun.setCapability(BranchGroup.ALLOW_DETACH);
		
		return bgSun;
	}
}
