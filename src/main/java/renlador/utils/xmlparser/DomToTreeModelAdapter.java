/*
 * Answers JTree's queries by reading the DOM on every call. children rebuilds the child list each
 * time, and getChild wraps the chosen node in a new AdapterNode. The tree therefore always sees
 * the document as it stands, and an edit in the DOM needs only a change event. Every index comes
 * from that one list, so getChild and getIndexOfChild agree as long as the document does not
 * change between calls. Listeners are kept in a vector and hear of changes only through
 * valueForPathChanged.
 */
package renlador.utils.xmlparser;

import java.util.Enumeration;
import java.util.Vector;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import renlador.gui.infobox.AdapterNode;

/**
 * A TreeModel over a DOM document: the document node is the root, an element's attributes are its
 * first children, so that they can be edited, and its child elements follow. Text is not a node;
 * the renderer shows it beside its element.
 */
public class DomToTreeModelAdapter implements TreeModel {

	private Document document;
	private Vector listeners = new Vector();

	public DomToTreeModelAdapter(Document document) {
		this.document = document;
	}

	public Object getRoot() {
		// A new wrapper on every call. The document node has no attributes, so its only child in
		// the tree is the root element.
		return new AdapterNode(document);
	}

	public boolean isLeaf(Object node) {
		// Attribute nodes and elements that hold only text have no children here, so they are the
		// leaves.
		return getChildCount(node) == 0;
	}

	public int getChildCount(Object parent) {
		return children(parent).size();
	}

	public Object getChild(Object parent, int index) {
		return new AdapterNode((Node)children(parent).elementAt(index));
	}

	public int getIndexOfChild(Object parent, Object child) {
		// Vector.indexOf compares the DOM nodes with equals, so any wrapper of the same node is
		// found; the result is -1 when the node is not a child of parent.
		return children(parent).indexOf(((AdapterNode)child).domNode);
	}

	/**
	 * The caller has changed the value of the node at path in the document: the listeners are told
	 * that the node changed, so the tree shows the new value.
	 */
	public void valueForPathChanged(TreePath path, Object newValue) {
		TreeModelEvent event;
		TreePath parent = path.getParentPath();
		// The root has no parent path, so its event names only the path. Otherwise the event names
		// the parent, the child's index and the child, as treeNodesChanged expects.
		if (parent == null)
			event = new TreeModelEvent(this, path);
		else
			event = new TreeModelEvent(this, parent,
					new int[] {getIndexOfChild(parent.getLastPathComponent(), path.getLastPathComponent())},
					new Object[] {path.getLastPathComponent()});
		Enumeration e = listeners.elements();
		while (e.hasMoreElements())
			((TreeModelListener)e.nextElement()).treeNodesChanged(event);
	}

	public void addTreeModelListener(TreeModelListener listener) {
		listeners.addElement(listener);
	}

	public void removeTreeModelListener(TreeModelListener listener) {
		listeners.removeElement(listener);
	}

	/** the attributes, then the child elements of the node */
	private Vector children(Object parent) {
		Node node = ((AdapterNode)parent).domNode;
		Vector children = new Vector();
		NamedNodeMap attributes = node.getAttributes();
		// getAttributes is null for nodes other than elements, such as the document node or an
		// attribute.
		if (attributes != null)
			for (int i = 0; i < attributes.getLength(); i++)
				children.addElement(attributes.item(i));
		// Text, comment and other nodes are skipped. For an element with two attributes and three
		// child elements, indices 0 and 1 are the attributes and 2 to 4 are the elements.
		for (Node child = node.getFirstChild(); child != null; child = child.getNextSibling())
			if (child.getNodeType() == Node.ELEMENT_NODE)
				children.addElement(child);
		return children;
	}
}
