/*
 * Wraps one DOM node for a JTree; DomToTreeModelAdapter finds a wrapper's position by its domNode.
 * content supplies the text that InitializationPanel shows in its edit field.
 */
package renlador.gui.infobox;

import org.w3c.dom.Node;

/**
 * Wraps a DOM node as a node of a JTree, see DomToTreeModelAdapter.
 */
public class AdapterNode {

	public Node domNode;

	public AdapterNode(Node node) {
		domNode = node;
	}

	/**
	 * The node's text: an element's own text (not its children's), an attribute's value, and an
	 * empty string for other nodes.
	 */
	public String content() {
		if (domNode.getNodeType() == Node.ATTRIBUTE_NODE)
			return domNode.getNodeValue();
		String text = "";
		if (domNode.getNodeType() == Node.ELEMENT_NODE)
			for (Node child = domNode.getFirstChild(); child != null; child = child.getNextSibling())
				if (child.getNodeType() == Node.TEXT_NODE)
					text += child.getNodeValue();
		// Only direct text children count, and the trim drops the whitespace around them. For
		// example, a year element containing " 2061 " gives "2061".
		return text.trim();
	}
}
