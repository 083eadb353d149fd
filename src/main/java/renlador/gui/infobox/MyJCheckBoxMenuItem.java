package renlador.gui.infobox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;

import renlador.contentbranch.CelestialObjectInfo;
import renlador.utils.observer.ObjectsInformation;

/**
* Own implementation of a JCheckBoxMenuItem
* Executes the observer action to the objects to be observed
* @see JCheckBoxMenuItem 
*/
public class MyJCheckBoxMenuItem extends JCheckBoxMenuItem implements ActionListener {
    private JCheckBoxMenuItem cb = null;
    private JMenu jmenu = null; // The entire menu
    private String name = ""; // an object of the class String
    private InfoBox infobox = null; // part of which panel
    private ObjectsInformation objInfo = null; // objects with information about them

    /** Class constructor
    * @param infob a info box panel.
    * @param men a jmenu.
    * @param str name of menu.
    * @param objInf the objects information class.
    * */
    public MyJCheckBoxMenuItem(InfoBox infob, JMenu men, String str, ObjectsInformation objInf) {
        super(str);
        name = str;
        jmenu = men;
        infobox = infob;

        // JMenu.add returns the item it was given, so cb is this item and the listener is
        // registered on itself.
        cb = (JCheckBoxMenuItem) jmenu.add(this);

        cb.setSelected(false);
        cb.setEnabled(true);
        cb.addActionListener(this);

        objInfo =  objInf; 
    }

    /**
    * Listener for the case that an item in the information menu (Object positions, Object Information) is clicked  
    * Adds a tab to the infobox in case the menu item is checked, if not the tab is removed
    * @param evt (ActionEvent) the occured action
    */  
    public void actionPerformed(ActionEvent evt) {
        // The source is always this item, because it is the only place this listener is
        // registered.
        JCheckBoxMenuItem button = (JCheckBoxMenuItem) evt.getSource();
        // The title of the parent menu decides whether a positions tab or an information tab is
        // handled; any other title is ignored.
        String menuName = jmenu.getText();
        
        // get the object with all information, specified by the observer
        if (menuName.equals("Object Positions")) { 
          if (button.isSelected()) {
            // An object name unknown to the observer yields null, and the check state then changes
            // without any tab being added or removed.
            CelestialObjectInfo cObjInfo = objInfo.getInfo(name);

            if (cObjInfo != null) {
              infobox.addPosTab(cObjInfo); 
            }
          } else {
              CelestialObjectInfo cObjInfo = objInfo.getInfo(name);

              if (cObjInfo != null) {
                infobox.removePosTab(cObjInfo); 
              }
	  }
      } else if (menuName.equals("Object Information")) {
                  if (button.isSelected()) {
                    CelestialObjectInfo cObjInfo = objInfo.getInfo(name);

                    if (cObjInfo != null) {
                      infobox.addInfoTab(cObjInfo);
                    }
                  } else {
                        CelestialObjectInfo cObjInfo = objInfo.getInfo(name);

                        if (cObjInfo != null) {
                          infobox.removeInfoTab(cObjInfo); 
                        }
          }
      }
  }
}
