/*
 * Reads one XML file with a DOM parser and copies its values into one of two targets, chosen by a
 * type code: 1 for a CelestialObjectInfo, 0 for an InitializationObject. The constructor and read
 * must get the same code, because only the matching field is set. read parses the file and stores
 * the Document on the target, with setDocument or as parameter 62. The matching parse method then
 * reads that Document back, walks it tag by tag, and uses a name-to-index Hashtable over
 * XMLConstants.treeElementNames to pick the setter for each converted text or attribute value.
 * Parser, configuration and I/O exceptions raised in read are printed, not thrown.
 */
package renlador.utils.xmlparser;

import java.io.File;
import java.io.IOException;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

import renlador.contentbranch.AnimationSpeed;
import renlador.contentbranch.CelestialObjectInfo;
import renlador.contentbranch.IniData;
import renlador.contentbranch.InitializationObject;
import renlador.utils.RenlaDorConstants;

/**
** Class provides methods which read in xml files and fill the solar system with the data
** in them.
**/  

public class XMLParser {
    /**
     * Lowercased by the constructor, so read always opens the lowercased form of the path it was
     * given.
     */
    private String path;
    /**
     * Set only when the constructor gets type 0; otherwise it stays null and
     * parseInitializationFile must not run.
     */
    private InitializationObject iniObject;
    /**
     * Set only when the constructor gets type 1; otherwise it stays null and
     * parseCelestialObjectFile must not run.
     */
    private CelestialObjectInfo cObjInfo;
    
    /**
     * The type code picks which field receives obj, and obj must be of the matching class or the
     * cast throws ClassCastException. Any other code leaves both fields null. A null path throws
     * NullPointerException at toLowerCase.
     */
    public XMLParser(Object obj, int type, String path) {
        if (type == 1)
            cObjInfo = (CelestialObjectInfo)obj;
        else if (type == 0)
            iniObject = (InitializationObject)obj;
        this.path = path.toLowerCase();
    }  
    
    /**
     * Reads back the Document that read stored as parameter 62, so it only works after read has
     * parsed the file. It covers only indices 29 to 62 of XMLConstants.treeElementNames.
     */
    private void parseInitializationFile() throws IOException {
        Document document = (Document)iniObject.getParameter(62);
        // Maps element names to indices so each node's name can be turned into the case label of
        // the switches below.
        Hashtable hash = new Hashtable();
        String tagName;
        
        // maps element names to their index in XMLConstants.treeElementNames
        for (int i = 29; i <= 62; i++) 
            hash.put(XMLConstants.treeElementNames[i], new Integer(i));
            
        if (document != null) {
            // The ini, info and values tags are skipped. getElementsByTagName matches at any
            // depth, so the remaining tags are found wherever they are nested.
            for(int i = 29; i <= 62; i++) {
                tagName = XMLConstants.treeElementNames[i];
                if (!tagName.equals("ini") && 
                    !tagName.equals("info") &&
                    !tagName.equals("values") 
                    ) 
                {
                    // Holds every element with this tag in document order, so a repeated tag calls
                    // setParameter once per occurrence.
                    NodeList dataList = document.getElementsByTagName(tagName);                             
                    for (int j = 0; j < dataList.getLength(); j++) {
                        Node dataNode = dataList.item(j);
                        // Indices 44 and 51 to 56 carry their data in attributes and are handled
                        // by the two branches below. An element with no children whose tag is
                        // outside that set matches no branch and is ignored.
                        if (dataNode.hasChildNodes() &&
                            !tagName.equals(XMLConstants.treeElementNames[51]) &&
                            !tagName.equals(XMLConstants.treeElementNames[52]) &&
                            !tagName.equals(XMLConstants.treeElementNames[53]) &&
                            !tagName.equals(XMLConstants.treeElementNames[54]) &&
                            !tagName.equals(XMLConstants.treeElementNames[55]) &&
                            !tagName.equals(XMLConstants.treeElementNames[56]) &&
                            !tagName.equals(XMLConstants.treeElementNames[44]))
                        {
                            NodeList valueList = dataNode.getChildNodes();
                      
                            // Each text child is converted separately. Text is not trimmed, so for
                            // the Integer cases a value such as " 5 " throws
                            // NumberFormatException, which read does not catch.
                            for (int k = 0; k < valueList.getLength(); k++) 
                                if (valueList.item(k).getNodeType() == Node.TEXT_NODE) { 
                                    // Looked up by the node's own name; because the outer loop
                                    // only visits tags from indices 29 to 62, the name is normally
                                    // in the hash.
                                    Integer n = (Integer)hash.get(dataNode.getNodeName());
                                    String value = valueList.item(k).getNodeValue();
                                   
                                    if (n != null) {
                                        switch(n.intValue()) {
                                          // Indices 32 to 35 are stored as the raw text.
                                          case 32:
                                            iniObject.setParameter(value, 32);
                                            break;
                                          case 33:
                                            iniObject.setParameter(value, 33);
                                            break; 
                                          case 34:
                                            iniObject.setParameter(value, 34);
                                            break;
                                          case 35:
                                            iniObject.setParameter(value, 35);
                                            break;
                                          case 36:
                                            // Indices 36 to 41 must hold a whole number; any other
                                            // text throws NumberFormatException out of read to its
                                            // caller.
                                            iniObject.setParameter(new Integer(value), 36);
                                            break;
                                          case 37:
                                            iniObject.setParameter(new Integer(value), 37);
                                            break;
                                          case 38:
                                            iniObject.setParameter(new Integer(value), 38);
                                            break;
                                          case 39:
                                            iniObject.setParameter(new Integer(value), 39);
                                            break;  
                                          case 40:
                                            iniObject.setParameter(new Integer(value), 40);
                                            break;              
                                          case 41:
                                            iniObject.setParameter(new Integer(value), 41);
                                            break;
                                          case 42:
                                            // Parsed as a Double, which accepts surrounding
                                            // whitespace and forms like "1e3".
                                            iniObject.setParameter(new Double(value), 42);
                                            break;
                                          case 43:
                                            // Exact, case-sensitive match: "kepler" gives 0,
                                            // "ellipse" 1, "analytic" 2, and anything else,
                                            // "Ellipse" included, falls back to 0.
                                            if (value.equals("kepler"))
                                                iniObject.setParameter(new Integer(0), 43);
                                            else if (value.equals("ellipse"))    
                                                iniObject.setParameter(new Integer(1), 43);
                                             else if (value.equals("analytic"))    
                                                iniObject.setParameter(new Integer(2), 43);
                                            else
                                                iniObject.setParameter(new Integer(0), 43); 
                                            break;      
                                          case 46:
                                            // new Boolean is true only for "true" in any letter
                                            // case; "yes", "1" or " true" with a space all give
                                            // false. The same holds for indices 47 to 49.
                                            iniObject.setParameter(new Boolean(value), 46);
                                            break;
                                          case 47:
                                            iniObject.setParameter(new Boolean(value), 47);
                                            break;
                                          case 48:
                                            iniObject.setParameter(new Boolean(value), 48);
                                            break;
                                          case 49:
                                            iniObject.setParameter(new Boolean(value), 49);
                                            break;
                                          case 50:
                                            // Matches the text against CAMERA_POSITIONS ignoring
                                            // case and stores the index of the first match. For
                                            // example, text equal to CAMERA_POSITIONS[2] in upper
                                            // case stores 2, and text matching no entry stores 0.
                                            boolean flag = false;
                                            value = value.toLowerCase();
                                            
                                            for (int l = 0; l < RenlaDorConstants.CAMERA_POSITIONS.length; l++) 
                                                if (value.equals(RenlaDorConstants.CAMERA_POSITIONS[l].toLowerCase())) {
                                                    iniObject.setParameter(new Integer(l), 50);
                                                    flag = true;
                                                    break;
                                                }
                                            if (!flag) 
                                                iniObject.setParameter(new Integer(0), 50);
                                            break;                  
                                        }
                                    }
                                }
                        } else if (tagName.equals(XMLConstants.treeElementNames[44])) {
                            // Reads the attributes named by treeElementNames[3] and [45] from the
                            // element itself. The first is read without a null check, so it must
                            // be present.
                            NamedNodeMap attributeMap = dataNode.getAttributes();                              
                            Node typeNode = attributeMap.getNamedItem(XMLConstants.treeElementNames[3]);                              
                            Node factorNode = attributeMap.getNamedItem(XMLConstants.treeElementNames[45]); 
                            String typeString = typeNode.getNodeValue();
                            // Stays 0 unless the attribute equals AnimationSpeed.NAMES[1] or
                            // NAMES[2], in which case it is 1 or 2. The comparison is
                            // case-sensitive.
                            int type = 0;
                            
                            if (typeString.equals(AnimationSpeed.NAMES[1]))
                                type = 1;
                            else if (typeString.equals(AnimationSpeed.NAMES[2]))
                                type = 2; 
                            
                            AnimationSpeed speed;
                            try {
                                // a missing factor falls back like one that does not parse
                                int factor = new Integer(factorNode == null ? null : factorNode.getNodeValue()).intValue();
                                // Built only when the factor parses as an int; the result is also
                                // printed to standard output.
                                speed = new AnimationSpeed(type, factor);
                                System.out.println(speed.toString());                                            
                            } catch (NumberFormatException nfe) {
                                // The no-argument AnimationSpeed is used whenever the factor is
                                // missing or not a whole number, so a bad factor never aborts the
                                // file.
                                speed = new AnimationSpeed();
                            }
                            iniObject.setParameter(speed, 44);  
                        } else if (tagName.equals(XMLConstants.treeElementNames[51]) ||
                                   tagName.equals(XMLConstants.treeElementNames[52]) ||
                                   tagName.equals(XMLConstants.treeElementNames[53]) ||
                                   tagName.equals(XMLConstants.treeElementNames[54]) ||
                                   tagName.equals(XMLConstants.treeElementNames[55]) ||
                                   tagName.equals(XMLConstants.treeElementNames[56])
                                  ) 
                        {
                            // The default name comes from the treeElementNames[57] attribute of
                            // the parent element. An attribute of the same name on the element
                            // itself overrides it in the loop below.
                            NamedNodeMap attributeMap = dataNode.getParentNode().getAttributes();  
                            Node nameNode = attributeMap.getNamedItem(XMLConstants.treeElementNames[57]);
                            // For example, a tag equal to RenlaDorConstants.TYPES[5] gives
                            // typeValue 5.
                            int typeValue = 0; 
                            // typeValue is the position of the tag name in RenlaDorConstants.TYPES,
                            // from 3 to 8, or 0 if none matches.
                            if (tagName.equals(RenlaDorConstants.TYPES[3])) 
                                typeValue = 3;
                            else if (tagName.equals(RenlaDorConstants.TYPES[4])) 
                                typeValue = 4;
                            else if (tagName.equals(RenlaDorConstants.TYPES[5])) 
                                typeValue = 5;
                            else if (tagName.equals(RenlaDorConstants.TYPES[6])) 
                                typeValue = 6;
                            else if (tagName.equals(RenlaDorConstants.TYPES[7])) 
                                typeValue = 7; 
                            else if (tagName.equals(RenlaDorConstants.TYPES[8])) 
                                typeValue = 8; 
                            // Starts with the second argument null, three false flags and orbit
                            // colour "red"; only attributes present on the element replace these
                            // defaults.
                            IniData iniData;
                            
                            if (nameNode != null)
                                iniData = new IniData(nameNode.getNodeValue(), null, typeValue, false, false, false, "red");
                            else
                                iniData = new IniData(null, null, typeValue, false, false, false, "red");

                            // attributeMap now switches from the parent's attributes to the
                            // element's own, which are the ones applied below.
                            attributeMap = dataNode.getAttributes(); 
                            // Tries each attribute name at indices 57 to 61; missing attributes
                            // keep the defaults set above.
                            for (int k = 57; k <= 61; k++) {
                                Node attributeNode = attributeMap.getNamedItem(XMLConstants.treeElementNames[k]);
                                if (attributeNode != null) {
                                    // Each name probed here comes from the same index range put
                                    // into the hash, so n holds the probed index.
                                    Integer n = (Integer)hash.get(attributeNode.getNodeName());
                                    if (n != null) {
                                        switch(n.intValue()) {
                                            case 57: 
                                                iniData.setName(attributeNode.getNodeValue());
                                                break;
                                            case 58:
                                                // Visible, orbit and coordinate-system flags follow
                                                // Boolean parsing, so only "true" in any letter case
                                                // turns them on.
                                                iniData.setVisible((new Boolean(attributeNode.getNodeValue())).booleanValue());
                                                break; 
                                            case 59:
                                                iniData.setOrbit((new Boolean(attributeNode.getNodeValue())).booleanValue());
                                                break; 
                                            case 60:
                                                iniData.setColorOrbit(attributeNode.getNodeValue());
                                                break;  
                                            case 61:
                                                iniData.setCoordinateSystem((new Boolean(attributeNode.getNodeValue())).booleanValue());
                                                break;  
                                        }
                                    }
                                }
                            }
                            // Only tags 51 to 56 reach here, and each stores its IniData
                            // under its own index and name, so a file may hold several
                            // objects of one kind.
                            Integer n = (Integer)hash.get(tagName);
                            // The index comes from the tag name, so each element of tags 51 to 56
                            // is stored under its own index.
                            if (n != null) 
                            switch (n.intValue()) {
                                case 51:
                                    iniObject.setParameter(iniData, 51);
                                    break;
                                case 52:
                                    iniObject.setParameter(iniData, 52);
                                    break; 
                                case 53:
                                    iniObject.setParameter(iniData, 53);
                                    break;
                                case 54:
                                    iniObject.setParameter(iniData, 54);
                                    break;
                                case 55:
                                    iniObject.setParameter(iniData, 55);
                                    break;
                                case 56:
                                    iniObject.setParameter(iniData, 56);
                                    break;            
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a DOM node-type constant to a lowercase name, returning the empty string for any type
     * not listed.
     */
    private String nodeType(Node  node) {
        short type = node.getNodeType();
        String typeName = "";
        switch (type) {
            case Node.ELEMENT_NODE: {
                typeName = "element_node";
                break;
            }
            case Node.ATTRIBUTE_NODE: {
                typeName = "attribute_node";
                break;
            }
            case Node.TEXT_NODE: {
                typeName = "text_node";
                break;
            }
            case Node.CDATA_SECTION_NODE: {
                typeName = "cdata_section_node";
                break;
            }
            case Node.ENTITY_REFERENCE_NODE: {
                typeName = "entity_reference_node";
                break;
            }
            case Node.ENTITY_NODE: {
                typeName = "entity_node";
                break;
            }
            case Node.PROCESSING_INSTRUCTION_NODE: {
                typeName = "processsing_instruction_node";
                break;
            }
            case Node.COMMENT_NODE: {
                typeName = "comment_node";
                break;
            }
            case Node.DOCUMENT_NODE: {
                typeName = "document_node";
                break;
            }
            case Node.DOCUMENT_TYPE_NODE: {
                typeName = "document_type_node";
                break;
            }
            case Node.DOCUMENT_FRAGMENT_NODE: {
                typeName = "document_fragment_node";
                break;
            }
            case Node.NOTATION_NODE: {
                typeName = "notation_node";
                break;
            }
        }
        return typeName;
    }
    
    /**
     * Reads back the Document that read attached with setDocument, so read must run first. It
     * fills the CelestialObjectInfo from the text of elements at indices 0 to 28.
     */
    private void parseCelestialObjectFile() throws IOException {
        Document document = cObjInfo.getDocument();
        // Holds only indices 0 to 28, so tags from the initialization range give a null lookup and
        // are skipped.
        Hashtable hash = new Hashtable();
        
        // maps element names to their index in XMLConstants.treeElementNames
        for (int i = 0; i <= 28; i++) 
            hash.put(XMLConstants.treeElementNames[i], new Integer(i));
            
        if (document != null) {
            // Walks the whole name table rather than just 0 to 28, but any tag outside the hash is
            // filtered out by the null check below.
            for (int i = 0; i < XMLConstants.treeElementNames.length; i++) {
                String tagName = XMLConstants.treeElementNames[i]; 
                // The container tags celestialobject, general and parameter are skipped;
                // getElementsByTagName finds their children at any depth.
                if (!tagName.equals("celestialobject") &&
                    !tagName.equals("general") &&
                    !tagName.equals("parameter")) 
                {
                    NodeList dataList = document.getElementsByTagName(tagName);     
                  
                    for (int j = 0; j < dataList.getLength(); j++) {
                        Node dataNode = dataList.item(j);                    
                        // Every text child of the element is handed to the setter, so an element
                        // whose text is split into several text nodes calls the setter once per
                        // piece.
                        NodeList valueList = dataNode.getChildNodes();
                
                        for (int k = 0; k < valueList.getLength(); k++) {
                          if (valueList.item(k).getNodeType() == Node.TEXT_NODE) { 
                            Integer n = (Integer)hash.get(dataNode.getNodeName());
                            String value = valueList.item(k).getNodeValue();
                            
                            if (n != null) {
                                // Indices 3, 4, 5 and 24 are stored as raw text, case 10 as an
                                // int, and every other listed case as a double. Indices with no
                                // case here are ignored.
                                switch(n.intValue()) {
                                  case 3: 
                                    cObjInfo.setType(value);
                                    break;
                                  case 4:
                                    cObjInfo.setName(value);
                                    break;   
                                  case 5: 
                                    cObjInfo.setParentName(value);
                                    break;
                                  case 6:
                                     // Double parsing accepts leading and trailing whitespace, so
                                     // " 1.5 " sets 1.5. Text that is not a number throws
                                     // NumberFormatException, which read does not catch.
                                     cObjInfo.setScalingFactor(new Double(value).doubleValue());
                                    break;
                                  case 7:
                                    cObjInfo.setDiameter(new Double(value).doubleValue());
                                    break;
                                  case 8: 
                                    cObjInfo.setMinDistanceFromSun(new Double(value).doubleValue());
                                    break;
                                  case 9: 
                                     cObjInfo.setMaxDistanceFromSun(new Double(value).doubleValue());
                                    break;
                                  case 10: 
                                    // Unlike the Double cases, the Integer constructor rejects
                                    // surrounding whitespace and decimals, so "12.0" or " 12"
                                    // throws NumberFormatException.
                                    cObjInfo.setNbrOfPositions(new Integer(value).intValue());
                                    break;       
                                  case 11:
                                    cObjInfo.setRotationPeriod(new Double(value).doubleValue());
                                    break;
                                  case 12: 
                                    cObjInfo.setOrbitPeriod(new Double(value).doubleValue());
                                    break;
                                  case 13: 
                                    cObjInfo.setMeanOrbitVelocity(new Double(value).doubleValue());
                                    break;
                                  case 14: 
                                    cObjInfo.setOrbitEccentricity(new Double(value).doubleValue());
                                    break;
                                  case 15: 
                                    cObjInfo.setOrbitInclinationToEcliptic(new Double(value).doubleValue());
                                    break;
                                  case 16: 
                                    cObjInfo.setInclinationOfEquatorToOrbit(new Double(value).doubleValue());
                                    break;
                                  case 17:
                                    cObjInfo.setVolume(new Double(value).doubleValue());
                                    break; 
                                  case 18:
                                    cObjInfo.setDistance(new Double(value).doubleValue());
                                    break;
                                  case 19:
                                    cObjInfo.setMass(new Double(value).doubleValue());
                                    break;
                                  case 20:
                                    cObjInfo.setDensity(new Double(value).doubleValue());
                                    break;
                                  case 21:
                                    cObjInfo.setSurfaceGravity(new Double(value).doubleValue());
                                    break; 
                                  case 22: 
                                    cObjInfo.setEscapeVelocity(new Double(value).doubleValue());
                                    break;   
                                  case 23:
                                    cObjInfo.setTempAtSolidSurface(new Double(value).doubleValue());
                                    break;
                                  case 24:
                                    cObjInfo.setAtmosphericConstituents(value);
                                    break;
                                  case 25: 
                                    cObjInfo.setEpoch(new Double(value).doubleValue());
                                    break;
                                  case 26: 
                                    cObjInfo.setEquinox(new Double(value).doubleValue());
                                    break;
                                  case 27:
                                    cObjInfo.setLongitudeNode(new Double(value).doubleValue());
                                    break;
                                  case 28: 
                                    cObjInfo.setPerihelion(new Double(value).doubleValue());
                                    break;                       
                                }    
                            }
                          } 
                        } 
                    }                   
                }                         
            }
        }    
    }
    
    /**
     * type must match the code given to the constructor: 1 fills the CelestialObjectInfo, 0 the
     * InitializationObject, and any other value builds a parser and does nothing more.
     */
    public void read(int type) {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
	try {
	    // external entities are not resolved
	    factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    // A new factory and builder are made on each call, so nothing parsed earlier carries over
	    // between reads.
	    DocumentBuilder builder = factory.newDocumentBuilder();	                         
            if (type == 1) {
                System.out.println(path);
                File file = new File(path);
                if (file != null) {
                    // The Document is stored on the target before parsing because
                    // parseCelestialObjectFile reads it back from there instead of taking it as an
                    // argument.
                    cObjInfo.setDocument(builder.parse(file));
                    parseCelestialObjectFile();
                }                      
            } else if (type == 0) {             
                // Stored as parameter 62 first because parseInitializationFile fetches the
                // Document from that slot.
                iniObject.setParameter(builder.parse(new File(path)), 62);
                parseInitializationFile();
            }
                                      
        } catch (SAXParseException se) {
            // SAXParseException is a subclass of SAXException, so this handler must come before
            // the general one. It reports the line and system id where parsing failed.
            System.out.println("\n** Parsing error"
                                    + ", line " + se.getLineNumber()
                                    + ", uri " + se.getSystemId());
            System.out.println("   " + se.getMessage());
            // If the parse exception wraps another exception, that wrapped one is printed instead,
            // since it holds the underlying cause.
            Exception e = se;
            if (se.getException() != null)
                e = se.getException();
            e.printStackTrace();
	}catch(SAXException se) {
            // Other SAX failures are handled the same way: the wrapped exception is printed if
            // there is one, otherwise the SAXException itself.
            Exception e = se;
            if (se.getException() != null)
                e = se.getException();
                e.printStackTrace();
	}catch(ParserConfigurationException pce) { 
            // Raised by newDocumentBuilder or setFeature when the parser does not support the
            // requested features.
            pce.printStackTrace(); 	      
	}catch(IOException ioe) { 
	    // Covers a missing or unreadable file. The target keeps whatever values it held before the
	    // call.
	    ioe.printStackTrace(); 
	}     
    }
}
