/*
 * SolarSystemSimulator calls createSceneGraph first. It then calls removeCoord and removeOrbit as
 * the settings say, followed by setOrbitColor, setAnimSpeed and setAnimation, and adds the
 * returned graph to the root.
 */
package renlador.contentbranch;

import java.awt.Color;

import javax.media.j3d.BranchGroup;
import javax.media.j3d.Transform3D;

/**
 * The scene part of a celestial object (SceneSun, SceneComet, SceneRocket): builds its subgraph and
 * applies the settings to it.
 */
public interface SceneCelestialObjects {

	public BranchGroup createSceneGraph();

	public String getId();

	public CelestialObjectInfo getInfo();

	/**
	 * @param on animation running
	 * @param keynav key navigation flag of the settings
	 */
	public void setAnimation(boolean on, boolean keynav);

	/** applies the animation speed of the settings (parameter 44) */
	public void setAnimSpeed();

	public void addCoord();

	public void removeCoord();

	public void addOrbit();

	public void removeOrbit();

	public void setOrbitColor(Color color);

	public Transform3D getCurrentPosition();

	/** detaches the observers; the object is unusable afterwards */
	public void destroy();
}
