/*
 * Reads the file with ImageIO first and passes the result to TextureLoader, remembering in
 * hasImage whether the read succeeded.
 */
package renlador.contentbranch;

import com.sun.j3d.utils.image.TextureLoader;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.media.j3d.ImageComponent2D;

/**
 * A TextureLoader for an image file that needs no AWT component as image observer. For a file
 * that cannot be read it is built without an image, and getImage() throws NullPointerException.
 */
public class NewTextureLoader extends TextureLoader {

	/**
	 * False when the file could not be read; fixed at construction.
	 */
	private final boolean hasImage;

	public NewTextureLoader(String file, int flags) {
		this(read(file), flags);
	}

	// TextureLoader takes no null image: a 1x1 one fills the place that getImage() never shows
	private NewTextureLoader(BufferedImage image, int flags) {
		super(image != null ? image : new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB), flags);
		hasImage = image != null;
	}

	private static BufferedImage read(String file) {
		try {
			// ImageIO.read also returns null when no reader knows the format, so that case too
			// leaves hasImage false.
			return ImageIO.read(new File(file));
		} catch (IOException e) {
			return null;
		}
	}

	public ImageComponent2D getImage() {
		// Only getImage checks the flag; other TextureLoader methods see the 1x1 image.
		if (!hasImage)
			throw new NullPointerException("no image");
		return super.getImage();
	}
}
