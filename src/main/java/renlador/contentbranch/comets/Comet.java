/*
 * Builds a textured, lit sphere for one comet, keyed by an id that also names its texture file,
 * and turns that comet's CelestialObjectInfo figures into the radius, tilt and periods the scene
 * code uses. The constructor creates the info object first, then the appearance, which loads the
 * texture and its whole mipmap chain. If loading throws a NullPointerException, the sphere keeps
 * only its material.
 */
package renlador.contentbranch.comets;

import com.sun.j3d.utils.geometry.Sphere;
import com.sun.j3d.utils.image.TextureLoader;

import javax.media.j3d.Appearance;
import javax.media.j3d.ImageComponent;
import javax.media.j3d.Material;
import javax.media.j3d.Texture;
import javax.media.j3d.Texture2D;
import javax.media.j3d.TextureAttributes;
import javax.vecmath.Color3f;

import renlador.contentbranch.CelestialObject;
import renlador.contentbranch.CelestialObjectInfo;
import renlador.contentbranch.NewTextureLoader;

public class Comet extends Sphere implements CelestialObject {

    private CelestialObjectInfo lnkCelestialObjectInfo;
    private String comet;

    public Comet(String cometIn) {
        // Radius 1 with normals and texture coordinates, which the texture needs, and 30 divisions;
        // the real size comes from the spline's scale.
        super(1.0f, Sphere.GENERATE_NORMALS | Sphere.GENERATE_TEXTURE_COORDS, 30);

        comet = cometIn;
        // Must be set before createAppearance runs, because getId, used there for the texture
        // path, reads comet.
        lnkCelestialObjectInfo = new CelestialObjectInfo(comet, 6);
        this.setAppearance(createAppearance());
    }

    public CelestialObjectInfo getInfo() {
        return lnkCelestialObjectInfo;
    }
 
    public String getId() {
        return comet;
    }

    public float getRadius() {
        // Linear scale: a diameter of 10000 gives 1.0, and 500 gives 0.05.
        return (float) ((lnkCelestialObjectInfo.getDiameter()) / 10000.0);
    }

    public float getLogRadius() {
        // Log scale: a diameter of 1000 gives ln(100)/40, about 0.115. Diameters of 10 or less
        // give 0 or a negative size.
        return (float)(Math.log(lnkCelestialObjectInfo.getDiameter() / 10.0) / 40.0);
    }

    public double getDegree() {
        return lnkCelestialObjectInfo.getInclinationOfEquatorToOrbit();
    }

    public long getRotOwnAxis() {
        // Rotation period times 1000, truncated to a whole number. A period of 1.5 gives 1500.
        return (long)(lnkCelestialObjectInfo.getRotationPeriod() * 1000.0);
    }

    public long getRotOrbit() {
        // Orbit period times 1000 times days per year. A period of 1 gives 365242 after
        // truncation. SceneComet uses this as the base animation duration.
        return (long)(lnkCelestialObjectInfo.getOrbitPeriod() * 1000.0 * 365.24219);
    }

    private Appearance createAppearance() {
        Color3f ambColor = new Color3f(1.0f, 1.0f, 1.0f);
        Color3f diffColor = new Color3f(1.0f, 1.0f, 1.0f);
        Color3f specColor = new Color3f(1.0f, 1.0f, 1.0f);
        float shininess = 1.0f;
        // A small emissive part keeps the unlit side of the sphere faintly visible.
        Color3f emissiveColor = new Color3f(0.2f, 0.2f, 0.2f);

        Appearance app = new Appearance();
        app.setMaterial(new Material(ambColor, emissiveColor, diffColor, specColor, shininess));

        Texture2D texture = getCometTexture();
        if (texture != null) {
            app.setTexture(texture);
            TextureAttributes texAttr = new TextureAttributes();
            // MODULATE multiplies the texture by the lit material colour, so shading still applies
            // over the image.
            texAttr.setTextureMode(TextureAttributes.MODULATE);
            app.setTextureAttributes(texAttr);
        }
        return app;
    }

    private Texture2D getCometTexture() {
        NewTextureLoader loader = new NewTextureLoader("images/" + getId() + ".jpg",
                TextureLoader.GENERATE_MIPMAP);
        ImageComponent image;
        try {
            image = loader.getImage();
        } catch (NullPointerException e) {
            return null;
        }
        int width = image.getWidth(), height = image.getHeight();
        Texture2D texture = new Texture2D(Texture.MULTI_LEVEL_MIPMAP,
                Texture.RGBA, width, height);
        texture.setImage(0, image);
        int level = 0;
        // Halves each side until both reach 1, keeping a side at 1 once it gets there. A 4x2 image
        // gives level 1 at 2x1 and level 2 at 1x1. This fills every level that MULTI_LEVEL_MIPMAP
        // expects.
        while ((width > 1) || (height > 1)) {
            level++;
            if (width > 1) {
                width /= 2;
            }
            if (height > 1) {
                height /= 2;
            }
            texture.setImage(level, loader.getScaledImage(width, height));
        }
        // magnification uses the base level only
        texture.setMagFilter(Texture.BASE_LEVEL_POINT);
        // Minification picks the nearest mipmap level, so a distant comet samples a smaller image.
        texture.setMinFilter(Texture.MULTI_LEVEL_POINT);
        return texture;
    }
}
