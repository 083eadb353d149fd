package renlador.gui.infobox;

import java.awt.Component;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

import renlador.gui.GlobalPanel;
import renlador.utils.RenlaDorConstants;
import renlador.utils.xmlparser.XMLConstants;

/**
 * This class creates an own renderer. The class MyRenderer extends the DefaultTreeCellRenderer. The tree, described within the XML document file
 * is renderized by the Renderer of this class.  
 * 
 * @see DefaultTreeCellRenderer
 */
 
public class MyRenderer extends DefaultTreeCellRenderer {
  private JPanel panel; /** the panel of this class */
  private Document document; /** just the document of this class */

/**
 * Public constructor
 * @param (JPanel) panel a panel with content 
 */  
  public MyRenderer(JPanel panel) {
    this.panel = panel;
  }

/**
 * This method creates the renderer which renderizes the values of the tree.
 * @see DefaultTreeCellRenderer 
 */  
  public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus) {
    // Every tree value is an AdapterNode, as produced by DomToTreeModelAdapter.
    AdapterNode node = (AdapterNode) value;

    // get the name of the node displayed
    String nodeValue = node.domNode.getNodeName();
	
    // The document root shows "Initialization" for panel type TYPES[1], the object name for an
    // InfoPanel, and "UNKNOWN" otherwise.
    if (nodeValue.startsWith("#document")) {
      if (((GlobalPanel)panel).getType().equals(RenlaDorConstants.TYPES[1]))
              nodeValue = "Initialization";
      else if (((GlobalPanel)panel).getType().equals(RenlaDorConstants.TYPES[2]))
                    nodeValue = ((InfoPanel)panel).getCelestialObjectInfo().getName();
           else nodeValue = "UNKNOWN";
    }
    else if (nodeValue.startsWith(XMLConstants.treeElementNames[51])) {
            nodeValue = XMLConstants.treeElementNames[51]
                    + " = "
                    + getObjectAttribute(node, 57);
         }
         else if (nodeValue.startsWith(XMLConstants.treeElementNames[52])) {
                 nodeValue = XMLConstants.treeElementNames[52]
                         + " = "
                         + getObjectAttribute(node, 57);
              }
              else if (nodeValue.startsWith(XMLConstants.treeElementNames[53])) {
                      nodeValue = XMLConstants.treeElementNames[53]
                              + " = "
                              + getObjectAttribute(node, 57);
                   }
                   else if (nodeValue.startsWith(XMLConstants.treeElementNames[54])) {
                           nodeValue = XMLConstants.treeElementNames[54]
                                   + " = "
                                   + getObjectAttribute(node, 57);
                        }
                        else if (nodeValue.startsWith(XMLConstants.treeElementNames[55])) {
                                nodeValue = XMLConstants.treeElementNames[55]
                                        + " = "
                                        + getObjectAttribute(node, 57);
                             }
                             else if (nodeValue.startsWith(XMLConstants.treeElementNames[56])) {
                                     nodeValue = XMLConstants.treeElementNames[56]
                                             + " = "
                                             + getObjectAttribute(node, 57);
                                  }
                                  else if (nodeValue.startsWith(XMLConstants.treeElementNames[44])) {
                                          nodeValue = XMLConstants.treeElementNames[44]
                                                  + " = "
                                                  + getObjectAttribute(node, 3)
                                                  +
                                                  " value = "
                                                  + getObjectAttribute(node, 45);
                                       }
                                       else if (  !(nodeValue.startsWith(XMLConstants.treeElementNames[0]))
					       && !(nodeValue.startsWith(XMLConstants.treeElementNames[29]))
					       && !(nodeValue.startsWith(XMLConstants.treeElementNames[1]))
					       && !(nodeValue.startsWith(XMLConstants.treeElementNames[30]))
					       && !(nodeValue.startsWith(XMLConstants.treeElementNames[2]))
					       && !(nodeValue.startsWith(XMLConstants.treeElementNames[31])) ) {
                                               nodeValue =
                                               nodeValue
                                                       + " = "
                                                       + node.content();
                                        }

     // The renderer runs for every painted cell, so the InfoPanel's parameter label is refreshed
     // on each repaint.
     if (((GlobalPanel)panel).getType().equals(RenlaDorConstants.TYPES[2]))
      	((InfoPanel)panel)
              .setParameterText();

        // The superclass configures this label with the composed text. The returned component is
        // this renderer itself.
        super.getTreeCellRendererComponent(tree, nodeValue, sel, expanded, leaf, row, hasFocus);

    return this;
    }

/**
* Gets the value of the attribute (String) name of a node
* @param node (AdapterNode) the node whose attribute to be found
* @param nbr  (int) the number of the attribute
* @return (String) the value of the attribute
*/
    private String getObjectAttribute(AdapterNode node, int nbr) {
        // Only element nodes have attributes, since DOM getAttributes returns null for any other
        // node. A missing attribute returns null, which is then concatenated as "null".
        String objectAttrib = null;
        NamedNodeMap att = node.domNode.getAttributes();
        Node nameObjectNode = att.getNamedItem(XMLConstants.treeElementNames[nbr]);

        if (nameObjectNode != null)
            objectAttrib = nameObjectNode.getNodeValue();

        return objectAttrib;
    }
}
