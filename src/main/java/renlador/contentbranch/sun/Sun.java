/*
 * Renders the sun as a radius-1 sphere with 30 divisions, normals and texture coordinates, lit by
 * a fixed yellow emissive material, and derives its sizes and spin from the info record. getRadius
 * divides the diameter by 10000 and getLogRadius takes ln(diameter/1000)/10, so a diameter of
 * 20000 gives 2.0 and about 0.30.
 */
package renlador.contentbranch.sun;

import com.sun.j3d.utils.geometry.Sphere;

import javax.media.j3d.Appearance;
import javax.media.j3d.Material;
import javax.vecmath.Color3f;

import renlador.contentbranch.CelestialObject;
import renlador.contentbranch.CelestialObjectInfo;

public class Sun extends Sphere implements CelestialObject {

	private String name;
	private CelestialObjectInfo lnkCelestialObjectInfo;

	
	public Sun(String name){
		super(1f,Sphere.GENERATE_NORMALS | Sphere.GENERATE_TEXTURE_COORDS, 30);
		this.name = name;
		lnkCelestialObjectInfo = new CelestialObjectInfo(name, 3);
		super.setAppearance(createAppearance());
	}
	
	public String getId() {
		return name;
	}
	
	public CelestialObjectInfo getInfo() {
		return this.lnkCelestialObjectInfo;
	}
	
	public float getRadius() {
		return (float)(lnkCelestialObjectInfo.getDiameter() / 10000.0);
	}
	
	public float getLogRadius(){
		return (float)(Math.log(lnkCelestialObjectInfo.getDiameter()/1000.0) / 10.0);
	}

	public double getDegree(){
		return lnkCelestialObjectInfo.getInclinationOfEquatorToOrbit();
	}
	
	public long getRotOwnAxis() {
	  // The rotation period times 1000, truncated to long; SceneSun uses it as the base Alpha
	  // duration in setAnimSpeed.
	  return (long)(lnkCelestialObjectInfo.getRotationPeriod() * 1000.0); 
	   // Sun has rotation around own axis, but cannot "rotate around anything else"
	}

	public long getRotOrbit() {
		return 0;
	}
	
	private Appearance createAppearance(){ 
		Color3f ambient  = new Color3f(1.0f, 1.0f, 0.2f); 
		Color3f diffuse  = new Color3f(1.0f, 1.0f, 0.0f); 
		Color3f specular = new Color3f(1.0f, 1.0f, 0.0f); 
		float shininess      = 1.0f; 
		// The emission keeps the sphere bright yellow even with no light source.
		Color3f emissive = new Color3f(1.0f, 1.0f, 0.2f); 
		Appearance ap = new Appearance(); 
		ap.setMaterial(new Material(ambient,emissive,diffuse,specular,shininess)); 
		return ap; 
	}
}
