package renlador.contentbranch.rockets;

import com.sun.j3d.loaders.Loader;
import com.sun.j3d.loaders.Scene;
import com.sun.j3d.loaders.lw3d.Lw3dLoader;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.media.j3d.Appearance;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Group;
import javax.media.j3d.Shape3D;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.vecmath.Matrix4d;
import javax.vecmath.Point3d;

import renlador.contentbranch.CelestialObjectInfo;
import renlador.contentbranch.InitializationObject;
import renlador.contentbranch.SceneCelestialObjects;
import renlador.utils.observer.InfoObserver;
import renlador.utils.observer.ObjectsInformation;
import renlador.utils.observer.ObjectsPositions;
import renlador.utils.observer.OrbitPositions;
import renlador.utils.observer.PositionObserver;

/**
 * Builds the rocket's subgraph from a LightWave scene file; the observer callbacks do nothing.
 */
public class SceneRocket implements SceneCelestialObjects, PositionObserver, InfoObserver {

	private TransformGroup sceneTransform; 
	
	private TransformGroup trGrRotAndLeafs; 
	private TransformGroup trGrRot;         
	
	private RocketNavigation rocketNavRot;
	private RocketSpeed rocketSpeed;
	private RocketNavigation rocketNavTrans;
	
	private Rocket rocket;
	
	private ObjectsPositions objPos; //Source of the orbit positions
	private ObjectsInformation objInfo; // The Gui Information
	
	private InitializationObject iniObject; //Permanent IniOBject for some Perminent Global Parameter
		

	public SceneRocket(Rocket rocket,ObjectsPositions objPos,
					 ObjectsInformation objInfo) {	
		
		this.rocket     = rocket;
		
		this.objPos     = objPos;
		this.objPos.attach(this);    //Add this to the Observer Vector if keeping informed about OrbitPosition Changes
		this.objInfo    = objInfo;
		this.objInfo.attach(this);   //Add this to the Observer Vector if keeping informed about InfoObject Changes
		
		
		// Read once here; createSceneGraph needs it for the size-mode flag.
		this.iniObject = objInfo.getInitializationObject();
		
		System.out.println("SceneRocket.constructor");
	}
	
	/**
	 * Since this class is a permanent object, when calling this Method 
	 * the Object needs to detach itself from the Observer bevore it can be
	 * collected by the garbage collector
	 */
	public void destroy() { 

		objPos.detach(this);
		objInfo.detach(this);
		rocket = null;
	}
	
	/**
	 * Not used method
	 */
	public void update(OrbitPositions orbitPositions) {
		}
	
	/**
	 * Not used method
	 */
	public void update(String celestialId,int action) {
		}
	
	/**
	 * Returns the Id of the CelestialObject
	 */
	public String getId() {
		// Must not be called after destroy(), which sets rocket to null.
		return rocket.getId();
	}
	
	/**
	 * Returns the related CelestialObjectInfo with this RepresentationObject
	 */
	public CelestialObjectInfo getInfo() {
		return rocket.getInfo();
	}
	
	/**
	 * Not needed its permanent anyway
	 */
	public void setAnimation(boolean on, boolean bToEnableKeyNavigation) {
		}
	
	/**Not used method */
	public void setAnimSpeed() {
		}
	
	/**
	 * Not used method
	 */	
	public void addCoord() {
		}
	
	/**
	 * Not used method
	 */
	public void removeCoord() {
		}
	
	/**
	 * Not used method
	 */
	public void addOrbit() {
		}
	
	/**
	 * Not used method
	 */
	public void removeOrbit() {
		}

	/**
	 * Not used method
	 */
	public void setOrbitColor(Color newOrbitColor) {
		}
	
	/**
	 * Returns the current transform of the rotation group
	 */
	public Transform3D getCurrentPosition() {
		Transform3D currentPosition = new Transform3D();
		// trGrRot exists only after createSceneGraph; calling this earlier throws a
		// NullPointerException.
		this.trGrRot.getTransform(currentPosition);
		return currentPosition;
	}		
	
	public TransformGroup getTransformGroup() {
		return trGrRot;
	}	

	/**
	 * Once the Rockets Scene Object is needed, it creates 
	 * the Java3d Scene Graph to add it to the Universe.
	 * <br>Regarding to the Scene Graph:<br>
	 * - trGrRot is the top Transform Group, which is moved by the
	 *   navigation and speed behaviors it contains.
	 * - trGrRot includes the Transform Group (trGrRotAndLeafs), which
	 *   scales the Size of the loaded Rocket Mesh from Scale Factor 1.0f.
	 * 
	 * @return BranchGroup bgRocket Branch Group which includes complete
	 * 																 Rocket Scene Graph
	 */
	public BranchGroup createSceneGraph() {
		System.out.println("SceneRocket.createSceneGraph()");
		
		float radius;
		
		//Real size or logarithmic view 
		if ((Boolean)iniObject.getParameter(46)) { 
			radius = rocket.getLogRadius();
		} else {
			radius = rocket.getRadius();
		}
		
		//Setting transform of trGrRotAndLeafs, to make Shuttle in real size
		Transform3D trGrRotAndLeafsTmp = new Transform3D();
		// Uniform scale of the whole mesh, e.g. a mesh one unit long becomes 0.004 long in the
		// logarithmic view and 0.05 long in real size.
		trGrRotAndLeafsTmp.setScale(radius);
		trGrRotAndLeafs = new TransformGroup(trGrRotAndLeafsTmp);
		trGrRotAndLeafs.setCapability(TransformGroup.ALLOW_TRANSFORM_READ); //for picking
		trGrRotAndLeafs.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE); //Rotation for Navigation (Scheduler)
		trGrRotAndLeafs.setCapability(Group.ALLOW_CHILDREN_READ);
		trGrRotAndLeafs.setCapability(Group.ALLOW_CHILDREN_WRITE);
		trGrRotAndLeafs.setCapability(Group.ALLOW_CHILDREN_EXTEND);
		
		Scene s = null;        // save loaded scene(s)
		
		Loader loader = new Lw3dLoader(Loader.LOAD_ALL);
		try {
			// Resolved relative to the working directory, e.g. "spaceshuttle.lws". A failed load
			// is only printed; the rocket is then an empty group that still has both behaviors.
			s = loader.load(getId()+".lws");
		} catch (Exception e) {
			System.err.println("Exception loading file: " + e);
		}
		
		// Covers both a failed load and a scene that has no scene group.
		BranchGroup sceneObjects = (s != null) ? s.getSceneGroup() : null;
		if (sceneObjects != null) {
			
			/* 
			 * Rotating the scene 180 degrees around y axis, to make it point in direction
			 * of its trail. (Still bit experimental since only shuttle is modeled to use 
			 * of direction of x axis (which is default = invertion is used)
			 */
			TransformGroup[] viewGroups = s.getViewGroups();
			Transform3D t = new Transform3D();
			viewGroups[0].getTransform(t); //get translation
			Matrix4d m = new Matrix4d();
			t.get(m);
			m.invert(); //Cause reflection along y-axis in lws equals x-axis in java3d
			Matrix4d turn = new Matrix4d();
			turn.rotY(Math.PI);
			m.mul(turn, m); //turns the inverted view transform, keeping its translation
			t.set(m); //set transform of new view position
			sceneTransform = new TransformGroup(t); //Put them in new Transform Group
			sceneTransform.setCapability(TransformGroup.ALLOW_TRANSFORM_READ); //for picking
			sceneTransform.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE); 
			// Same group as sceneObjects; it is added only once, under sceneTransform.
			sceneTransform.addChild(s.getSceneGroup());
  			
			//Get list of objects in scene
			Hashtable namedObjects = s.getNamedObjects();
			// Iterates the values of the table; the object names themselves are not used.
			Enumeration enumKeys = namedObjects.elements();
			
			while(enumKeys.hasMoreElements()) {
				//Get next element between all hash table elements
				Object nextNamedObjektElement = enumKeys.nextElement();
				// Only direct Shape3D children of named TransformGroups are re-skinned; shapes
				// nested deeper keep the file's appearance.
				if (nextNamedObjektElement instanceof TransformGroup) { //If TransformGroup
					//Get List of children elements of this TransformGroup
					Enumeration enumChildKey = ((TransformGroup)nextNamedObjektElement).getAllChildren();
					while (enumChildKey.hasMoreElements()) {
						//Get next element between all children elements
						Object currentChild = enumChildKey.nextElement();
						if (currentChild instanceof Shape3D) {//If currentChild is Shape3D
							Shape3D s3d = (Shape3D) currentChild;
							// A new Appearance is created for each shape, so the shapes never
							// share one.
							Appearance apRocket = rocket.createAppearance();
							if (apRocket != null) {
								s3d.setAppearance(apRocket);
							}
						}
					}
				} 				
			}
			trGrRotAndLeafs.addChild(sceneTransform);
		}
		
		// Built after the scaled group so that the behaviors rotate the whole scaled mesh.
		trGrRot = new TransformGroup();
		trGrRot.setCapability(TransformGroup.ALLOW_TRANSFORM_WRITE); //Rotation for Navigation (Scheduler)
		trGrRot.setCapability(TransformGroup.ALLOW_TRANSFORM_READ);  //for picking
			
		trGrRot.addChild(trGrRotAndLeafs);
		
		rocketNavRot = new RocketNavigation(trGrRot,rocket);
		// A behavior runs only while its bounds meet the viewer's activation region; the 1e6
		// radius keeps it active across the scene.
		rocketNavRot.setSchedulingBounds(new BoundingSphere(new Point3d(0.0,0.0,0.0),1e6)); //Set bounds for scheduling 
		trGrRot.addChild(rocketNavRot);			
		
		// Gets the same group and the same rocket as the navigation behavior.
		rocketSpeed = new RocketSpeed(trGrRot,rocket);
		rocketSpeed.setSchedulingBounds(new BoundingSphere(new Point3d(0.0,0.0,0.0),1e6)); //Set bounds for scheduling 
		trGrRot.addChild(rocketSpeed);			
		
		BranchGroup bgRocket = new BranchGroup(); //The BGGroup which should be returned
		
		bgRocket.addChild(trGrRot);
		// Lets the whole rocket branch be removed from a live universe.
		bgRocket.setCapability(BranchGroup.ALLOW_DETACH);
		
		return bgRocket;
	}
	
}
