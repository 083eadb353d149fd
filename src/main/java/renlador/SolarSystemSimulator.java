/*
 * Builds and shows the simulator window from a set of settings. setInitializationObject has to run
 * first, because it stores the settings and creates the ObjectsInformation and ObjectsPositions
 * shared by every scene object, the settings panel and the info box. createScene or
 * createStereoScene then makes the Canvas3D and fills one root BranchGroup with two lights and a
 * subgraph for each visible sun, comet and rocket. It sizes the camera from the bounds of that
 * graph and lays out the Swing frame around the canvas, wrapping the rocket in a start transform
 * that a joystick can steer.
 */
package renlador;

import com.sun.j3d.utils.universe.SimpleUniverse;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GraphicsConfiguration;
import java.awt.GraphicsEnvironment;
import java.util.Enumeration;
import java.util.Vector;

import javax.media.j3d.AmbientLight;
import javax.media.j3d.BoundingSphere;
import javax.media.j3d.BranchGroup;
import javax.media.j3d.Canvas3D;
import javax.media.j3d.GraphicsConfigTemplate3D;
import javax.media.j3d.PointLight;
import javax.media.j3d.Transform3D;
import javax.media.j3d.TransformGroup;
import javax.media.j3d.View;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.vecmath.Color3f;
import javax.vecmath.Point3d;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3d;

import renlador.contentbranch.IniData;
import renlador.contentbranch.InitializationObject;
import renlador.contentbranch.SceneCelestialObjects;
import renlador.contentbranch.comets.Comet;
import renlador.contentbranch.comets.SceneComet;
import renlador.contentbranch.rockets.Rocket;
import renlador.contentbranch.rockets.SceneRocket;
import renlador.contentbranch.sun.SceneSun;
import renlador.contentbranch.sun.Sun;
import renlador.gui.InitializationPanel;
import renlador.gui.infobox.InfoBox;
import renlador.gui.navigationbox.NavigationBox;
import renlador.gui.startbox.StartBox;
import renlador.utils.RenlaDorConstants;
import renlador.utils.joystick.JoystickInputDevice;
import renlador.utils.joystick.SensorBehavior;
import renlador.utils.observer.ObjectsInformation;
import renlador.utils.observer.ObjectsPositions;

/**
 * The program: the StartBox picks the settings, then createScene() or createStereoScene() opens
 * the main window with the 3D scene, the navigation, the settings and the info box.
 */
public class SolarSystemSimulator {

	/**
	 * Read by createScene and setView; it is null until setInitializationObject runs, which must
	 * therefore come first.
	 */
	private InitializationObject iniObject;
	/**
	 * Both observers are made anew on every setInitializationObject call, so scenes built earlier
	 * keep the instances they were given.
	 */
	private ObjectsInformation objInfo;
	private ObjectsPositions objPos;

	public static void main(String[] args) {
		new StartBox(new SolarSystemSimulator());
	}

	public void setInitializationObject(InitializationObject iniObject) {
		this.iniObject = iniObject;
		objInfo = new ObjectsInformation(iniObject);
		objPos = new ObjectsPositions(iniObject);
	}

	public ObjectsInformation getObjectsInformation() {
		return objInfo;
	}

	public void createScene() {
		createScene(new Canvas3D(SimpleUniverse.getPreferredConfiguration()));
	}

	/**
	 * Asks for a stereo configuration; where none is offered the scene runs in mono.
	 */
	public void createStereoScene() {
		GraphicsConfigTemplate3D template = new GraphicsConfigTemplate3D();
		// PREFERRED rather than REQUIRED lets getBestConfiguration return a usable configuration
		// on a device without stereo instead of none.
		template.setStereo(GraphicsConfigTemplate3D.PREFERRED);
		GraphicsConfiguration config = GraphicsEnvironment.getLocalGraphicsEnvironment()
				.getDefaultScreenDevice().getBestConfiguration(template);
		Canvas3D canvas = new Canvas3D(config);
		canvas.setStereoEnable(canvas.getStereoAvailable());
		createScene(canvas);
	}

	/**
	 * Builds the scene of every visible sun, comet and rocket of the settings; planets, moons and
	 * satellites have no scene classes and are not shown.
	 */
	private void createScene(Canvas3D canvas) {
		SimpleUniverse universe = new SimpleUniverse(canvas);
		// Bounds of maximal radius about the origin, so the lights and the joystick behavior act
		// at every distance the scene reaches.
		BoundingSphere everywhere = new BoundingSphere(new Point3d(), Double.MAX_VALUE);
		BranchGroup root = new BranchGroup();
		AmbientLight ambient = new AmbientLight(new Color3f(0.3f, 0.3f, 0.3f));
		ambient.setInfluencingBounds(everywhere);
		root.addChild(ambient);
		// White point light at the origin; attenuation (1, 0, 0) is constant only, so its
		// brightness does not fall off with distance.
		PointLight sunLight = new PointLight(new Color3f(1f, 1f, 1f), new Point3f(), new Point3f(1f, 0f, 0f));
		sunLight.setInfluencingBounds(everywhere);
		root.addChild(sunLight);

		// Parameters 48 and 49 default to Boolean.FALSE in InitializationObject, so these casts
		// find a value even when the file leaves them out.
		boolean animation = ((Boolean)iniObject.getParameter(48)).booleanValue();
		boolean keyNavigation = ((Boolean)iniObject.getParameter(49)).booleanValue();
		Vector ids = new Vector();
		SceneRocket sceneRocket = null;
		BranchGroup rocketGraph = null;
		// For ids 51 to 56 getParameter returns a Vector of that kind's IniData; the branches
		// below turn 51, 54 and 56 into SceneSun, SceneComet and SceneRocket.
		int[] kinds = {51, 54, 56};
		for (int i = 0; i < kinds.length; i++) {
			Enumeration e = ((Vector)iniObject.getParameter(kinds[i])).elements();
			while (e.hasMoreElements()) {
				IniData iniData = (IniData)e.nextElement();
				// A hidden object gets no scene, and its name does not reach the info box.
				if (!iniData.isVisible())
					continue;
				String name = iniData.getName();
				SceneCelestialObjects scene;
				if (kinds[i] == 51)
					scene = new SceneSun(new Sun(name), objPos, objInfo);
				else if (kinds[i] == 54)
					scene = new SceneComet(new Comet(name), objPos, objInfo);
				else
					scene = sceneRocket = new SceneRocket(new Rocket(name), objPos, objInfo);
				// The graph has to exist before the calls below, which change parts of it.
				BranchGroup graph = scene.createSceneGraph();
				// both are shown when built
				if (!iniData.hasCoordinateSystem())
					scene.removeCoord();
				if (!iniData.hasOrbit())
					scene.removeOrbit();
				scene.setOrbitColor(iniData.getColorOrbit());
				scene.setAnimSpeed();
				scene.setAnimation(animation, keyNavigation);
				// The rocket graph is held back because its start position depends on the extent
				// of the other objects; every other graph goes straight under the root.
				if (scene == sceneRocket)
					rocketGraph = graph;
				else
					root.addChild(graph);
				ids.addElement(name);
			}
		}

		// far enough to show every orbit: the sphere around the sun that holds the scene
		BoundingSphere bounds = new BoundingSphere(root.getBounds());
		Point3d center = new Point3d();
		bounds.getCenter(center);
		// Farthest reach from the origin, the distance of the bounds' centre plus the radius:
		// centre (3, 4, 0) with radius 10 gives 5 + 10 = 15. The rocket is not yet under the root
		// and does not count.
		double extent = new Vector3d(center).length() + bounds.getRadius();

		if (rocketGraph != null) {
			// the rocket starts beside the sun, in the view
			Transform3D start = new Transform3D();
			// With extent 15 the rocket starts at (3, 0, 0).
			start.setTranslation(new Vector3d(extent / 5.0, 0.0, 0.0));
			TransformGroup rocketStart = new TransformGroup(start);
			rocketStart.addChild(rocketGraph);
			JoystickInputDevice joystick = new JoystickInputDevice(0);
			// When no joystick initializes, the rocket is still added, only without a sensor
			// behavior.
			if (joystick.initialize()) {
				universe.getViewer().getPhysicalEnvironment().addInputDevice(joystick);
				// Steers the TransformGroup the rocket scene returns, from the joystick's first
				// sensor.
				SensorBehavior sensorBehavior = new SensorBehavior(sceneRocket.getTransformGroup(), joystick.getSensor(0));
				sensorBehavior.setSchedulingBounds(everywhere);
				rocketStart.addChild(sensorBehavior);
			}
			root.addChild(rocketStart);
		}

		setView(universe, extent);
		universe.addBranchGraph(root);

		JFrame frame = new JFrame("J3D Solar System Simulator");
		NavigationBox navigationBox = new NavigationBox(this);
		JMenuBar menubar = new JMenuBar();
		JMenu file = menubar.add(new JMenu("File"));
		file.setMnemonic('F');
		JMenuItem exit = file.add(new JMenuItem("Exit"));
		exit.setMnemonic('x');
		exit.setActionCommand("exit");
		exit.addActionListener(navigationBox);
		frame.setJMenuBar(menubar);

		JPanel side = new JPanel(new BorderLayout());
		side.add(navigationBox, BorderLayout.NORTH);
		side.add(new InitializationPanel(objInfo, 1), BorderLayout.CENTER);
		side.setPreferredSize(new Dimension(330, 500));
		// Gets only the names of shown objects, in kind order 51, 54, 56 and in file order within
		// a kind.
		InfoBox infoBox = new InfoBox(objInfo, objPos, ids);
		infoBox.setPreferredSize(new Dimension(1000, 230));
		frame.getContentPane().add(canvas, BorderLayout.CENTER);
		frame.getContentPane().add(side, BorderLayout.EAST);
		frame.getContentPane().add(infoBox, BorderLayout.SOUTH);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setSize(1100, 850);
		frame.setVisible(true);
		// the numpad reaches RocketNavigation through the canvas
		canvas.requestFocus();
	}

	/**
	 * Places the camera by parameter 50: "top" looks down on the ecliptic, "side" along it, from
	 * where the field of view holds the whole extent of the scene.
	 */
	private void setView(SimpleUniverse universe, double extent) {
		// The camera stands 2.5 extents from the origin. With extent 15 that gives distance 37.5,
		// back clip 75 and front clip 0.0375, and back over front is always 2000 whatever the
		// scene size.
		double distance = 2.5 * extent;
		Transform3D viewTransform = new Transform3D();
		// Any camera entry other than "top" gives the side view; parameter 50 defaults to index 0.
		if (RenlaDorConstants.CAMERA_POSITIONS[((Integer)iniObject.getParameter(50)).intValue()].equals("top"))
			viewTransform.lookAt(new Point3d(0.0, distance, 0.0), new Point3d(), new Vector3d(0.0, 0.0, -1.0));
		else
			viewTransform.lookAt(new Point3d(0.0, 0.0, distance), new Point3d(), new Vector3d(0.0, 1.0, 0.0));
		// lookAt gives the world-to-eye transform, while the view platform needs the eye's place
		// in the world, hence the inverse.
		viewTransform.invert();
		universe.getViewingPlatform().getViewPlatformTransform().setTransform(viewTransform);
		// behaviors are scheduled around the sun, so the activation reaches there from the camera
		universe.getViewingPlatform().getViewPlatform().setActivationRadius((float)(2.0 * distance));
		View view = universe.getViewer().getView();
		// VIRTUAL_EYE makes the clip distances below count in virtual-world units from the eye, so
		// they scale together with the camera distance.
		view.setFrontClipPolicy(View.VIRTUAL_EYE);
		view.setBackClipPolicy(View.VIRTUAL_EYE);
		view.setBackClipDistance(2.0 * distance);
		view.setFrontClipDistance(distance / 1000.0);
	}
}
