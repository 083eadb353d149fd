/*
 * Lets a tree renderer ask the panel it draws for that panel's kind and its DOM document.
 */
package renlador.gui;

import org.w3c.dom.Document;

/**
 * A panel that shows a document as a tree drawn by MyRenderer.
 */
public interface GlobalPanel {

	/** one of RenlaDorConstants.TYPES */
	public String getType();

	public Document getDocument();
}
