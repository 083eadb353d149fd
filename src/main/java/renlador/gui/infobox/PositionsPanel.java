package renlador.gui.infobox;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.vecmath.Point3f;

import renlador.contentbranch.CelestialObjectInfo;

/**
* This class contains a panel with the positions of a selected celestial object as a table.
*/
public class PositionsPanel extends JPanel {
  private JTable table;
  private String[] columnHeads = {"Position #", "X", "Y", "Z" };
  /**
   * Only COLUMNS is initialised here. ROWS is set in the constructor.
   */
  private int ROWS, COLUMNS = 4;
  private Object [][] data;
  
/**
* Public constructor
* @param cObjInfo (CelestialObjectInfo) the CelestialObjectInfo object containing information about a celestial object
* @param VecPoints (Point3f[]) an array of Point3f-Objects describing the trajectory of a celestial object
*/  
  public PositionsPanel(CelestialObjectInfo cObjInfo, Point3f[] VecPoints) {
      // The row count comes from getNbrOfPositions, not from VecPoints.length, so VecPoints must
      // hold at least that many points. For example, 3 positions give rows "0", "1" and "2".
      ROWS = cObjInfo.getNbrOfPositions();
      this.setLayout(new BorderLayout());
      data = new Object[ROWS][COLUMNS];
      
      // put all data into a table 
      for (int i = 0; i < ROWS; i++) {
          for (int j = 0; j < COLUMNS; j++) {
              switch(j) {
                  case 0:
                      data[i][j] = Integer.toString(i);
                      break;
                  case 1:
                      data[i][j] = Float.toString(VecPoints[i].x);
                      break;
                  case 2:
                      data[i][j] = Float.toString(VecPoints[i].y);
                      break;
                  case 3:
                      data[i][j] = Float.toString(VecPoints[i].z);
                      break;
                  default: data[i][j] = "null";
               }
           }
       }

       // Every cell holds a String, so sorting or rendering treats the coordinates as text.
       table = new JTable(data, columnHeads);
       this.add(new JScrollPane(table,
                                JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED),
                                BorderLayout.CENTER);
  }
}
