/*
 * Describes a rocket as a celestial object with fixed sizes, no own or orbital rotation, and a
 * mutable speed factor that RocketNavigation raises, lowers or zeroes on key presses. SceneRocket
 * uses getRadius or getLogRadius as its mesh scale and applies createAppearance to the loaded
 * shapes. The private texture builder turns images/<id>.jpg into a mipmapped Texture2D.
 */
package renlador.contentbranch.rockets;

import com.sun.j3d.utils.image.TextureLoader;

import javax.media.j3d.Appearance;
import javax.media.j3d.ImageComponent;
import javax.media.j3d.Material;
import javax.media.j3d.Texture;
import javax.media.j3d.Texture2D;
import javax.vecmath.Color3f;

import renlador.contentbranch.CelestialObject;
import renlador.contentbranch.CelestialObjectInfo;
import renlador.contentbranch.NewTextureLoader;

public class Rocket implements CelestialObject {
	private String name;
	/**
	 * Starts at zero; RocketNavigation steps it by 0.0001 per key press, so it can also become
	 * negative.
	 */
	private float speedFactor=0.0f;
	private CelestialObjectInfo lnkCelestialObjectInfo;
	
	
	public Rocket(String name) {
		this.name = name;
		lnkCelestialObjectInfo = new CelestialObjectInfo(name,8);
	}
	
	public void setSpeedFactor(float speedFactor) {
		this.speedFactor = speedFactor;
	}
	
	public float getSpeedFactor() {
		return speedFactor;
	}
	
	public CelestialObjectInfo getInfo() {
		return this.lnkCelestialObjectInfo;
	}
	
	public String getId() {
		return name;
	}

	public float getRadius() {
		return 0.05f;
	}
	
	public float getLogRadius(){
		return 0.004f;
	}

	public double getDegree(){
		return 0.0d;
	}
	
	public long getRotOwnAxis() {
		return 0; //Rotation is switched off
	}

	public long getRotOrbit() {
		return 0;
	}
	
	//Material for the rocket skin; the space shuttle keeps its own appearance (null)
	public Appearance createAppearance() {
		if (! name.equals("spaceshuttle")) {
			Color3f ambient  = new Color3f(1.0f, 1.0f, 1.0f); 
			Color3f diffuse  = new Color3f(1.0f, 1.0f, 1.0f); 
			Color3f specular = new Color3f(1.0f, 1.0f, 1.0f); 
			float shininess      = 1.0f; 
			Color3f emissive = new Color3f(0.0f, 0.0f, 0.0f); 
			Appearance ap = new Appearance();
			// Material takes ambient, emissive, diffuse, specular and shininess in that order;
			// black emission means the white skin shows only under scene light.
			ap.setMaterial(new Material(ambient,emissive,diffuse,specular,shininess));
			return ap; 
		}
		return null; 
	}
	
	//Loads the rocket texture including its mipmap levels
	private Texture2D getRocketTexture() {
		int texLevel;
		TextureLoader tex = new NewTextureLoader("images/"+getId()+".jpg",TextureLoader.GENERATE_MIPMAP);
		ImageComponent ic;
		try { ic = tex.getImage();
		} catch (NullPointerException e) { return null; }    
		int nextMipMapWidth = ic.getWidth();
		int nextMipMapHeight = ic.getHeight();
		
		Texture2D tx2D = new Texture2D(Texture.MULTI_LEVEL_MIPMAP,Texture.RGBA,nextMipMapWidth,nextMipMapHeight);
		texLevel = 0;
		tx2D.setImage(texLevel,ic);
		// Builds one level per halving until both sides reach 1, and each side stops once it is 1;
		// an 8x2 image gives levels 8x2, 4x1, 2x1, 1x1, and an odd width such as 5 truncates to 2.
		while ((nextMipMapWidth > 1) || (nextMipMapHeight > 1)) {
			texLevel += 1;
			if (nextMipMapWidth > 1)
			 nextMipMapWidth = nextMipMapWidth / 2;      
			if (nextMipMapHeight > 1) 
				nextMipMapHeight = nextMipMapHeight / 2;
			tx2D.setImage(texLevel,tex.getScaledImage(nextMipMapWidth,nextMipMapHeight));     
		}
		 // magnification uses the base level only
		 tx2D.setMagFilter(Texture.BASE_LEVEL_POINT);     
		 tx2D.setMinFilter(Texture.MULTI_LEVEL_POINT);
		 
		 return tx2D ;
	}
	
}
