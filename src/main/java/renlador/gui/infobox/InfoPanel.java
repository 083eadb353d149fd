package renlador.gui.infobox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Hashtable;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import renlador.contentbranch.CelestialObjectInfo;
import renlador.gui.GlobalPanel;
import renlador.utils.RenlaDorConstants;
import renlador.utils.xmlparser.DomToTreeModelAdapter;
import renlador.utils.xmlparser.XMLConstants;

/**
* This class contains a panel with content about a selected celestial object. It shows the information within a tree and lets
* the user modify some of these values like the number of positions and the scaling factor of this object.
*/
public class InfoPanel extends JPanel implements ActionListener, GlobalPanel {
    private JScrollPane treeView;
    private JSplitPane jSplitPane;
    private JTree jTreeDocument;
    private JPanel editView = new JPanel();
    private JTextField editField; // shows modifiable values within this panel
    private JButton updateButton;
    private JButton closeButton;
    private JLabel infoField;
    private JLabel parameter;
    private Component rigidArea;
    private InfoBox infobox;
    private CelestialObjectInfo cObjInfo;
    private AdapterNode currentNode;
    private int width;
    private int height;
    private XMLConstants xmlconstants;

    /** maps each tree element name to its index */
    Hashtable treeElements = new Hashtable();
    
    /** indicates whether this panel is to be displayed compressed or expanded
      * values are true or false */
    private boolean compress = true;

    /** (String) type of this panel - in this case: a InfoPanel */
    private String type = RenlaDorConstants.TYPES[2];

    
/**
* Public constructor
* @param cObjInfo (CelestialObjectInfo) the CelestialObjectInfo object containing information about a celestial object
* @param infobox (InfoBox) an object of the class InfoBox
*/
    public InfoPanel(CelestialObjectInfo cObjInfo, InfoBox infobox) {
        // The label must exist before init() runs, because createTreeView() places it in the edit
        // view.
        this.infobox = infobox;
        this.cObjInfo = cObjInfo;
        this.parameter = new JLabel(this.cObjInfo.getName());
        
        xmlconstants = new XMLConstants();

        // map every tree element name to its index
        for (int i=0; i < XMLConstants.treeElementNames.length; i++) {
          // The switch in updateCelestialObjectInfo relies on these indices (6 to 24), so the
          // order of treeElementNames fixes which setter a node name reaches.
          treeElements.put(XMLConstants.treeElementNames[i], new Integer(i));
        }
        
        // A failure while building the panel is only printed, so the constructor still returns a
        // panel that may be only partly built.
        try {
            init();
        } catch(Exception e) {
            e.printStackTrace();
        }
    }

    /** initializes or creates a panel */
    private void init() throws Exception {
        setLayout(new BorderLayout());
        createTreeView();
        // The tree sits on the left and the value editor on the right, with the divider starting
        // 350 pixels from the left edge.
        jSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, treeView, editView);
        jSplitPane.setVisible(true);
        jSplitPane.setContinuousLayout(true);
        jSplitPane.setDividerLocation(350);
        this.add(jSplitPane, BorderLayout.CENTER);
        this.setVisible(true);
    }

/**
* @return (String) the type of this panel
*/
    public String getType() {
        return type;
    }

/**
* Gets the Document of this panel - normally set as null
* @return (Document) the document of this panel - here: null
*/
    public Document getDocument() {
        return null;
    }

  
/**
* This method creates a JTree view and adds a selection listener to it. 
* The JTree targets at the document node and creates a tree view for a celestial object regarding its XML document
*/
    private void createTreeView() {
        // Each tree node wraps a DOM node of the object's document, so editing through this panel
        // changes that same document.
        jTreeDocument = new JTree(new DomToTreeModelAdapter(cObjInfo.getDocument()));
        jTreeDocument.putClientProperty("JTree.lineStyle", "Angled"); // defines the design of the JTree lines
        jTreeDocument.setEditable(true); // makes the JTree editable

        // only allows to select one tree node
        jTreeDocument.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        jTreeDocument.setShowsRootHandles(true); // show handles at a root

        // creates an own tree renderer
        MyRenderer renderer = new MyRenderer(this);
        jTreeDocument.setCellRenderer(renderer);

        treeView= new JScrollPane(jTreeDocument);
        treeView.setVisible(true);

        editView.setLayout(new BoxLayout(editView, BoxLayout.Y_AXIS));
        editView.setBorder(BorderFactory.createEmptyBorder(10,10,10,10));

        JPanel parameterView = new JPanel();
        parameterView.setLayout(new BoxLayout(parameterView, BoxLayout.X_AXIS));
        parameterView.setAlignmentX(Component.LEFT_ALIGNMENT);
        JComponent textVal = new JLabel("Value :", JLabel.LEFT);
        textVal.setAlignmentX(Component.LEFT_ALIGNMENT);
        parameterView.add(textVal);
        parameterView.add(Box.createRigidArea(new Dimension(5,0)));
        parameter.setAlignmentX(Component.LEFT_ALIGNMENT);
        parameterView.add(parameter);
	parameterView.setBorder(BorderFactory.createEmptyBorder(0,0,10,0));
        editView.add(parameterView);

        infoField = new JLabel("", JLabel.LEFT);
        infoField.setAlignmentX(Component.LEFT_ALIGNMENT);
        editView.add(infoField);

        editField = new JTextField("", 40);
        editField.setMinimumSize(new Dimension(50,25));
        editField.setPreferredSize(new Dimension(50,25));
        editField.setMaximumSize(new Dimension(150,25));
        editField.setHorizontalAlignment(JTextField.LEFT);
        editField.setAlignmentX(Component.LEFT_ALIGNMENT);
        // The field stays read-only until a node whose element index is marked modifiable at
        // runtime is selected.
        editField.setEditable(false);
        editView.add(editField);

        JPanel buttonPanel = new JPanel();
        
        // set BoxLayout for a horizontal panel
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));
        buttonPanel.setBorder(BorderFactory.createEmptyBorder(10,0,10,0));
        buttonPanel.setAlignmentX(Component.LEFT_ALIGNMENT);

        updateButton = new JButton("update");
        updateButton.setActionCommand("update");
        updateButton.addActionListener(this);
        updateButton.setAlignmentX(Component.LEFT_ALIGNMENT);
        // The update button and the spacer before it are always shown or hidden together, so the
        // close button does not shift by itself.
        updateButton.setVisible(false);
        buttonPanel.add(updateButton);

        rigidArea = Box.createRigidArea(new Dimension(10,0));
        rigidArea.setVisible(false);
        buttonPanel.add(rigidArea);

        closeButton = new JButton("close");
        closeButton.setActionCommand("close");
        closeButton.addActionListener(this);
        closeButton.setAlignmentX(Component.LEFT_ALIGNMENT);
        buttonPanel.add(closeButton);

        editView.add(buttonPanel);

        jTreeDocument.addTreeSelectionListener(new TreeSelectionListener() {
        // when a node is selected, display its value within the editField
            public void valueChanged(TreeSelectionEvent event) {
                // The path is null when the selection is cleared; currentNode then keeps the last
                // selected node.
                TreePath path = event.getNewLeadSelectionPath();
                if (path != null) {
                        currentNode = (AdapterNode) path.getLastPathComponent();
                        editField.setText(currentNode.content());
			String nodeName = currentNode.domNode.getNodeName();
			// show value within parameter label
			parameter.setText(nodeName);
			// clear field for information of invalid values
			infoField.setText("");
			infoField.setIcon(null);
			
			// if this values can be modified these buttons are visible otherwise not
			int index = xmlconstants.getElementIndex(nodeName);
			// A node name without an index, such as "#text" or "#document", leaves the editable
			// state and buttons as the previous selection set them.
			if (index >= 0) {
  			              if (XMLConstants.MODIFIABLE_VALUES_AT_RUNTIME[index]) {
				           editField.setEditable(true);
            				   updateButton.setVisible(true);
            				   rigidArea.setVisible(true);
  			              }
				      else {
  				           editField.setEditable(false);
            				   updateButton.setVisible(false);
            				   rigidArea.setVisible(false);
				      }  			   
			}
                }
            }
        });
    }

/**
* Updates the nodes of this tree with the values the user have entered within the editField. 
* Furthermore the program takes the entered data and updates the CelestialObjectInfo object.
* @param node (Node) the text node whose value is replaced by the entered value
*/
    private void updateCelestialObjectInfo(Node node) {
        // The element name comes from currentNode, while the value is written to the text child
        // passed in as node.
        String nodeName = currentNode.domNode.getNodeName();
	// clear field for information of invalid values
	infoField.setVisible(false);

	// A name missing from treeElements gives null and nothing is updated. The catch block can
	// therefore assume val is not null, since only parsing inside the if can throw.
	Integer val = (Integer) treeElements.get(nodeName);
	String newValue = editField.getText();
	try {
            if (val != null) {
		// Each setter runs before node.setNodeValue, so a value that fails to parse changes
		// neither the object nor the tree. For example, "1.5" entered at index 10 fails the integer
		// parse, and both stay unchanged.
		switch (val.intValue()) {
		             // floating point values
			     case 6: cObjInfo.setScalingFactor(new Double(newValue).doubleValue());
								        node.setNodeValue(newValue); // update this node
								        break;
			     case 7: cObjInfo.setDiameter(new Double(newValue).doubleValue());
								   node.setNodeValue(newValue); // update this node
								   break;
			     case 8: cObjInfo.setMinDistanceFromSun(new Double(newValue).doubleValue());
									     node.setNodeValue(newValue); // update this node
									     break;
			     case 9: cObjInfo.setMaxDistanceFromSun(new Double(newValue).doubleValue());
									     node.setNodeValue(newValue); // update this node
									     break;
			
			     // int value
			     case 10: cObjInfo.setNbrOfPositions(new Integer(newValue).intValue());
									      node.setNodeValue(newValue); // update this node
									      break;
			     case 11: cObjInfo.setRotationPeriod(new Double(newValue).doubleValue());
									  node.setNodeValue(newValue); // update this node
									  break;
			     case 12: cObjInfo.setOrbitPeriod(new Double(newValue).doubleValue());
								       node.setNodeValue(newValue); // update this node
								       break;
			     case 13: cObjInfo.setMeanOrbitVelocity(new Double(newValue).doubleValue());
									      node.setNodeValue(newValue); // update this node
									      break;
			     case 14: cObjInfo.setOrbitEccentricity(new Double(newValue).doubleValue());
									     node.setNodeValue(newValue); // update this node
									     break;
			     case 15: cObjInfo.setOrbitInclinationToEcliptic(new Double(newValue).doubleValue());
										     node.setNodeValue(newValue); // update this node
  										     break;
			     case 16: cObjInfo.setInclinationOfEquatorToOrbit(new Double(newValue).doubleValue());
										     node.setNodeValue(newValue); // update this node
  										     break;
			     case 17: cObjInfo.setVolume(new Double(newValue).doubleValue());
								 node.setNodeValue(newValue); // update this node
								 break;
			     case 18: cObjInfo.setDistance(new Double(newValue).doubleValue());
							           node.setNodeValue(newValue); // update this node
						 		   break;
			     case 19: cObjInfo.setMass(new Double(newValue).doubleValue());
								   node.setNodeValue(newValue); // update this node
								   break;
			     case 20: cObjInfo.setDensity(new Double(newValue).doubleValue());
								  node.setNodeValue(newValue); // update this node
							 	  break;
			     case 21: cObjInfo.setSurfaceGravity(new Double(newValue).doubleValue());
									  node.setNodeValue(newValue); // update this node
									  break;
			     case 22: cObjInfo.setEscapeVelocity(new Double(newValue).doubleValue());
									  node.setNodeValue(newValue); // update this node
									  break;
			     case 23: cObjInfo.setTempAtSolidSurface(new Double(newValue).doubleValue());
									     node.setNodeValue(newValue); // update this node
									     break;
					       
			     // string value
			     case 24: cObjInfo.setAtmosphericConstituents(newValue);
										   node.setNodeValue(newValue); // update this node
										   break;
			     // Indices outside 6 to 24 are ignored, and so are indices whose values cannot be
			     // changed at runtime.
			     default: break;
		}
            }
	}
        catch(NumberFormatException exc) {
	     // if the entered value is invalid an information will be displayed
	     ImageIcon warning = new ImageIcon("images/warning.gif");
	     infoField.setIcon(warning);
	     // display a text - only differentiate between float and int values -
	     // any string value can be set at the moment
	     if (val.intValue() == 10)
	      	infoField.setText("Please enter an integer value !");
	     else
	        infoField.setText("Please enter a floating point value !");
	     infoField.setVerticalTextPosition(JLabel.CENTER);
	     infoField.setVisible(true);
       }
       
       // expand the path
       TreePath treePath = jTreeDocument.getSelectionPath();
       jTreeDocument.expandPath(treePath);
       jTreeDocument.repaint();
    }


/**
* Gets the CelestialObjectInfo object of this panel
* @return (CelestialObjectInfo) the CelestialObjectInfo of this panel
* @see CelestialObjectInfo
*/
    public CelestialObjectInfo getCelestialObjectInfo() {
        return cObjInfo;
    }

/**
* Shows the name of the selected node, or of this celestial object for the document node, as parameter text
*/
    public void setParameterText() {
        // currentNode stays null until the first selection, and the selection path is null while
        // the selection is cleared; in both cases the label keeps its text.
        if (currentNode != null && jTreeDocument.getSelectionPath() != null) {
            TreePath treePath = jTreeDocument.getSelectionPath();
            currentNode = (AdapterNode)treePath.getLastPathComponent();
            // "#document" is the DOM node name of the document root, which is labelled with the
            // object name and is never editable.
            if (currentNode.domNode.getNodeName().equals("#document")) {
                parameter.setText(cObjInfo.getName());
		editField.setEditable(false);
            }
            else {
                parameter.setText(currentNode.domNode.getNodeName());
            }
        }
    }

/**
* The listener for this class
* @param event (ActionEvent) the ActionEvent which has occured in this case: close or update
*/
    public void actionPerformed(ActionEvent event) {
        if(event.getActionCommand().equals("update")) {
            if (currentNode != null) {
                // get the child node of this node
                NodeList childList = currentNode.domNode.getChildNodes();
                String nodeName = currentNode.domNode.getNodeName();
                // Elements with indices 0 to 4 are never written. Every "#text" child of the
                // selected node receives the same entered value.
                if (!(nodeName.equals(XMLConstants.treeElementNames[0])) && !(nodeName.equals(XMLConstants.treeElementNames[1])) &&
        	    !(nodeName.equals(XMLConstants.treeElementNames[2])) && !(nodeName.equals(XMLConstants.treeElementNames[3])) &&
        	    !(nodeName.equals(XMLConstants.treeElementNames[4]))) {
            		for (int i = 0; i < childList.getLength(); i++) {
              			Node node = childList.item(i);
              			if (node.getNodeName().equals("#text")) // update the CelestialObjectInfo object
                			updateCelestialObjectInfo(node);
            		}
        	}
            }
        }
        else if(event.getActionCommand().equals("close")) {
            // Unchecking the matching menu item keeps the menu in step with the removed tab. A
            // match needs the item text in lower case to equal the object name exactly.
            JMenu mObjectsInfo = infobox.mObjectsInfo;
            int nbrItems = mObjectsInfo.getItemCount();

            // search for the menu item and set the selection value to false
            for (int i=0; i < nbrItems; i++) {
                AbstractButton menuItem = mObjectsInfo.getItem(i);
                if (menuItem.getText().toLowerCase().equals(cObjInfo.getName()))
                menuItem.setSelected(false);
             }

             // The tab is removed even when no menu item matched.
             infobox.removeInfoTab(cObjInfo);  // remove tab from info box
        }
    }
}
