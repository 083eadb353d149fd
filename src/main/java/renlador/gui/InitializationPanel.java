/*
 * Builds a JTree over the settings document held as parameter 62, with an edit area below it.
 * Selecting a node fills the edit field, and enables the field only when parameterId maps the node
 * to a value id that the mode allows. The update button then converts the text for that id, hands
 * the value to ObjectsInformation and writes the text back into the DOM node. The tree model then
 * tells the tree to repaint that node. The panel's state is the selected node, currentNode, which
 * the selection listener sets and actionPerformed reads.
 */
package renlador.gui;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import renlador.contentbranch.AnimationSpeed;
import renlador.gui.infobox.AdapterNode;
import renlador.gui.infobox.MyRenderer;
import renlador.utils.RenlaDorConstants;
import renlador.utils.observer.ObjectsInformation;
import renlador.utils.xmlparser.DomToTreeModelAdapter;
import renlador.utils.xmlparser.XMLConstants;

/**
 * Shows the settings document (parameter 62) as a tree and lets the user change its values. Mode
 * 0 (before Start) edits every value of the file, mode 1 (while the simulation runs) those marked
 * in XMLConstants.MODIFIABLE_VALUES_AT_RUNTIME. A change goes through ObjectsInformation, so its
 * observers hear it.
 */
public class InitializationPanel extends JPanel implements ActionListener, GlobalPanel {

	/** the values of parameter 43, in the order of XMLParser */
	private static final String[] CALCULATION_METHODS = {"kepler", "ellipse", "analytic"};

	private ObjectsInformation objInfo;
	private int mode;
	private DomToTreeModelAdapter treeModel;
	private JTree tree;
	private JLabel parameter = new JLabel(" ");
	private JLabel infoField = new JLabel("", JLabel.LEFT);
	private JTextField editField = new JTextField("", 20);
	private JButton updateButton = new JButton("update");
	/**
	 * Null while nothing is selected; only the selection listener assigns it.
	 */
	private AdapterNode currentNode;
	/**
	 * An instance is needed because getElementIndex is not static.
	 */
	private XMLConstants xmlconstants = new XMLConstants();

	public InitializationPanel(ObjectsInformation objInfo, int mode) {
		this.objInfo = objInfo;
		this.mode = mode;
		setLayout(new BorderLayout());

		// getDocument reads objInfo, so objInfo must be assigned before this line.
		treeModel = new DomToTreeModelAdapter(getDocument());
		tree = new JTree(treeModel);
		tree.putClientProperty("JTree.lineStyle", "Angled");
		tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.setShowsRootHandles(true);
		// The renderer receives this panel, so it can ask the GlobalPanel methods for the type and
		// the document.
		tree.setCellRenderer(new MyRenderer(this));
		// getRowCount grows as rows expand, so the loop also reaches the rows that earlier
		// expansions added. Expanding the root adds its children as rows 1 to n, which the loop
		// visits next, and so the whole tree ends up open.
		for (int row = 0; row < tree.getRowCount(); row++)
			tree.expandRow(row);
		add(new JScrollPane(tree), BorderLayout.CENTER);

		JPanel editView = new JPanel();
		editView.setLayout(new BoxLayout(editView, BoxLayout.Y_AXIS));
		editView.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		parameter.setAlignmentX(Component.LEFT_ALIGNMENT);
		infoField.setAlignmentX(Component.LEFT_ALIGNMENT);
		editField.setAlignmentX(Component.LEFT_ALIGNMENT);
		// Without a maximum size, BoxLayout would stretch the field across the whole width of the
		// panel.
		editField.setMaximumSize(editField.getPreferredSize());
		// The field and the button stay disabled until an editable node is selected.
		editField.setEditable(false);
		updateButton.setAlignmentX(Component.LEFT_ALIGNMENT);
		updateButton.setActionCommand("update");
		updateButton.addActionListener(this);
		updateButton.setEnabled(false);
		editView.add(parameter);
		editView.add(editField);
		editView.add(infoField);
		editView.add(updateButton);
		add(editView, BorderLayout.SOUTH);

		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent event) {
				// The path is null when the selection is cleared; the labels and field are then
				// emptied and disabled.
				TreePath path = event.getNewLeadSelectionPath();
				currentNode = (path == null) ? null : (AdapterNode)path.getLastPathComponent();
				// The mode is consulted on every selection, so the same node can be editable in
				// mode 0 and read-only in mode 1.
				boolean editable = currentNode != null && isEditable(currentNode.domNode);
				parameter.setText(currentNode == null ? " " : currentNode.domNode.getNodeName());
				editField.setText(currentNode == null ? "" : currentNode.content());
				editField.setEditable(editable);
				updateButton.setEnabled(editable);
				// Clears any warning left from a failed update on the previous node.
				infoField.setText("");
				infoField.setIcon(null);
			}
		});
	}

	public String getType() {
		return RenlaDorConstants.TYPES[1];
	}

	public Document getDocument() {
		return (Document)objInfo.getParameter(62);
	}

	/**
	 * The parameter id of a value node: the index of an element's name, or of an attribute's name;
	 * the attributes of an object are 57 to 61. -1 for a node that is no value.
	 */
	private int parameterId(Node node) {
		if (node.getNodeType() == Node.ATTRIBUTE_NODE) {
			int owner = xmlconstants.getElementIndex(((Attr)node).getOwnerElement().getNodeName());
			// The attributes of animationspeed (44) take their own index, so "type" gives 3 and
			// "factor" gives 45.
			if (owner == 44)
				return xmlconstants.getElementIndex(node.getNodeName());
			// The loop runs only for objects 51 to 56. It compares with names 57 to 61 directly
			// because getElementIndex would resolve "name" to 4. For example, the "name" attribute
			// of a comet element gives 57.
			for (int id = 57; owner >= 51 && owner <= 56 && id <= 61; id++)
				if (XMLConstants.treeElementNames[id].equals(node.getNodeName()))
					return id;
			return -1;
		}
		int id = xmlconstants.getElementIndex(node.getNodeName());
		// Only elements 32 to 50 carry values; 44 keeps its values in attributes. For example,
		// "year" gives 36, while "ini" (29) gives -1.
		if (node.getNodeType() == Node.ELEMENT_NODE && id >= 32 && id <= 50 && id != 44)
			return id;
		return -1;
	}

	private boolean isEditable(Node node) {
		int id = parameterId(node);
		// In mode 0 every value id counts. Otherwise the runtime table decides: "title" (32) is
		// editable only in mode 0, and "factor" (45) in both modes.
		return id >= 0 && (mode == 0 || XMLConstants.MODIFIABLE_VALUES_AT_RUNTIME[id]);
	}

	/**
	 * Converts the text for the parameter id as XMLParser does; the animation speed's type (3)
	 * and factor (45) give a whole AnimationSpeed.
	 * @throws IllegalArgumentException for a text that does not convert
	 */
	private Object convert(int id, String text) {
		// The current speed is read first, so an edit of the type keeps the factor and an edit of
		// the factor keeps the type.
		AnimationSpeed speed = (AnimationSpeed)objInfo.getParameter(44);
		switch (id) {
			case 3:
				return new AnimationSpeed(indexOf(AnimationSpeed.NAMES, text), speed.getValue());
			case 45:
				int factor = Integer.parseInt(text);
				// Zero and negative factors are rejected through the same exception as text that
				// does not parse.
				if (factor <= 0)
					throw new IllegalArgumentException(text);
				return new AnimationSpeed(speed.getType(), factor);
			case 36: case 37: case 38: case 39: case 40: case 41:
				// Integer.valueOf and Double.valueOf throw NumberFormatException, which is an
				// IllegalArgumentException, so actionPerformed's single catch covers them.
				return Integer.valueOf(text);
			case 42:
				return Double.valueOf(text);
			case 43:
				// The case is ignored, so "Ellipse" gives Integer 1.
				return Integer.valueOf(indexOf(CALCULATION_METHODS, text));
			case 50:
				return Integer.valueOf(indexOf(RenlaDorConstants.CAMERA_POSITIONS, text));
			case 46: case 47: case 48: case 49: case 58: case 59: case 61:
				// Only "true" or "false", in any case, is accepted; "yes" throws.
				return Boolean.valueOf(indexOf(new String[] {"false", "true"}, text) == 1);
			default:
				// The texts of 32 to 35, 57 and 60 reach this case and are kept as typed, after
				// the trim.
				return text;
		}
	}

	/** the index of text in names, ignoring case */
	private int indexOf(String[] names, String text) {
		for (int i = 0; i < names.length; i++)
			if (names[i].equalsIgnoreCase(text))
				return i;
		// An unmatched name fails the same way as text that does not parse.
		throw new IllegalArgumentException(text);
	}

	/**
	 * Hands the edited value to ObjectsInformation and writes it into the tree; a text that does
	 * not convert shows a message and changes nothing.
	 */
	public void actionPerformed(ActionEvent event) {
		// Editability is checked again here, so a disabled or changed selection never writes.
		if (!event.getActionCommand().equals("update") || currentNode == null || !isEditable(currentNode.domNode))
			return;
		Node node = currentNode.domNode;
		int id = parameterId(node);
		// The trimmed text is both converted and stored in the document, so both hold the same
		// value.
		String text = editField.getText().trim();
		Object value;
		try {
			value = convert(id, text);
		} catch (IllegalArgumentException e) {
			// ImageIcon loads the warning image from a path relative to the working directory.
			infoField.setIcon(new ImageIcon("images/warning.gif"));
			infoField.setText("Please enter a valid value !");
			return;
		}
		infoField.setText("");
		infoField.setIcon(null);
		// Object attributes 57 to 61 also pass the name of the object that owns them.
		if (id >= 57) {
			Element object = ((Attr)node).getOwnerElement();
			// The name is read before the node is rewritten, so an edit of the name itself still
			// identifies the object by its old name.
			objInfo.setParameter(value, id, object.getAttribute(XMLConstants.treeElementNames[57]));
		} else {
			// Type and factor are stored together as a whole speed under 44. For example, factor
			// "20000" with type 0 stores AnimationSpeed(0, 20000).
			objInfo.setParameter(value, (id == 3 || id == 45) ? 44 : id);
		}
		// For an attribute this sets its value; for an element it replaces the element's children
		// with a single text node.
		node.setTextContent(text);
		treeModel.valueForPathChanged(tree.getSelectionPath(), text);
	}
}
