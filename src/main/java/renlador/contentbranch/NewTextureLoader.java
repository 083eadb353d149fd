package renlador.contentbranch;

import com.sun.j3d.utils.image.TextureLoader;

/**
 * A TextureLoader for an image file that needs no AWT component as image observer. A missing file
 * throws ImageException.
 */
public class NewTextureLoader extends TextureLoader {

	public NewTextureLoader(String file, int flags) {
		super(file, flags, null);
	}
}
