/*
 * Shows a startup window where the user picks an initialization XML file, then swaps in an
 * initialization view with a Start button. The constructor starts a thread that builds the first
 * view, and every button, radio button and menu item routes through actionPerformed by its action
 * command. The shared field path holds the chosen file. It is set to default.xml at startup or on
 * "rbDefault", and replaced by the text field's contents on "open" when the browse radio button is
 * selected. "open" loads the file and rebuilds the window, and "start" hides the window and asks
 * the simulator to build a scene.
 */
package renlador.gui.startbox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

import renlador.SolarSystemSimulator;
import renlador.contentbranch.InitializationObject;
import renlador.gui.InitializationPanel;
import renlador.utils.xmlparser.XMLFilter;

public class StartBox extends JFrame implements Runnable,
												ActionListener {
 	/**
 	 * Runs run() under the name "StartBox", so the constructor returns before the frame has been
 	 * built.
 	 */
 	private Thread thread;

 	private JTextField pathField;
 	private JPanel fileChooser,
 				   panel; 	

 	private JMenuBar menubar = null;

 	private InitializationPanel iniView=null;
 	private InitializationObject iniObject = null;

 	private JButton start,
 					open;

 	private JRadioButton def,
 						 brw;

 	private ButtonGroup group;

 	private String path = "";
 	private SolarSystemSimulator sss;

 	private Dimension screenSize;

 	/**
 	 * Window sizes in pixels: the FC pair is used while the file chooser is shown, the IV pair for
 	 * the initialization view.
 	 */
 	private int widthFC = 420,
 				heightFC = 170,
 				widthIV = 800,
 				heightIV = 540;

	public StartBox(SolarSystemSimulator sss) {

 		this.sss = sss;

 		thread = new Thread(this,"StartBox");
        thread.start();

	}

	public void run() {

 		setTitle("StartBox - J3D Solar System Simulator Version 1.0");

		// change StartBox size
 		setSize(widthFC, heightFC);

 		addWindowListener(new WindowCmd(this)); 		

 		// get the size of the screen
 		screenSize = Toolkit.getDefaultToolkit().getScreenSize();

 		// center StartBox in a screen
 		setLocation((int)(screenSize.getWidth()/2)-widthFC/2,
 							(int)(screenSize.getHeight()/2)-heightFC/2);

 		panel = new JPanel(new BorderLayout());

		createMenuBar();
 		panel.add(menubar, BorderLayout.NORTH);

 		fileChooser = createFileChooserPanel();
 		panel.add(fileChooser, BorderLayout.CENTER);

		getContentPane().add(panel);

		// build the path to default.xml in the current directory
		try {
			String defaultPath = System.getProperty("user.dir");
			defaultPath += System.getProperty("file.separator");
			defaultPath += "default.xml";
			path = defaultPath;
		}
		catch (Exception e) {
		}

        setVisible(true);
        open.requestFocus();
        open.setFocusPainted(true);
	}

	private void createMenuBar() {

		// Always builds a new bar and keeps it in menubar, because createInitializationView
		// discards the old bar and calls this again.
		if (menubar != null) menubar = null;

		// The single Exit item sends the "exit" command to actionPerformed, which ends the JVM.
		menubar = new JMenuBar();
 		JMenu file = menubar.add(new JMenu("File"));
 		file.setMnemonic('F');
 		JMenuItem menuitem = file.add(new JMenuItem("Exit"));
 		menuitem.setMnemonic('x');
 		menuitem.setActionCommand("exit");
 		menuitem.addActionListener(this);
	}
	
	private JPanel createFileChooserPanel() {

		// center FileChooser panel if initilization panel was opened earlier
		if (iniView != null) {

 			setSize(new Dimension(widthFC, heightFC));

 			// center StartBox in a screen
 			setLocation((int)(screenSize.getWidth()/2)-widthFC/2,
 											(int)(screenSize.getHeight()/2)-heightFC/2);

		}

		// create items 		
		def = new JRadioButton("", true);
		brw = new JRadioButton("", false);

		JLabel description = new JLabel("default.xml - in current directory");

		// Shows the current path; it stays read-only until Browse is used or the browse radio
		// button is chosen.
		pathField = new JTextField(path,255);
 		open = new JButton("Open");
 		JButton browse = new JButton("Browse...");

 		pathField.setEditable(false);
 		// Grouping the two radio buttons means selecting one deselects the other.
 		group = new ButtonGroup();

		// add buttons to the group
		group.add(def);
		group.add(brw);

		// add action commands
 		def.setActionCommand("rbDefault");
 		brw.setActionCommand("rbBrowse");

		// add action listeners
		def.addActionListener(this);
		brw.addActionListener(this);

 		open.setActionCommand("open");
 		browse.setActionCommand("browse");

 		open.addActionListener(this);
 		browse.addActionListener(this);

 		// create subpanels
 		JPanel p = new JPanel();
 		JPanel line1 = new JPanel();
 		JPanel line2 = new JPanel();
 		JPanel line3 = new JPanel();

 		// set y allignment for main panel
 		p.setLayout(new BoxLayout(p, BoxLayout.Y_AXIS));

		// set x allignment for subpanels
		line1.setLayout(new BoxLayout(line1, BoxLayout.X_AXIS));
 		line2.setLayout(new BoxLayout(line2, BoxLayout.X_AXIS));
 		line3.setLayout(new BoxLayout(line3, BoxLayout.X_AXIS));

 		// align items in panels
 		line1.add(def);
 		line1.add(description);
 	
 		line2.add(brw);
 		line2.add(pathField);
 		line2.add(browse);

 		line3.add(open);

 		line1.setAlignmentX(Component.LEFT_ALIGNMENT);
 		line2.setAlignmentX(Component.LEFT_ALIGNMENT);
 		line3.setAlignmentX(Component.LEFT_ALIGNMENT);

 		line1.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
 		line2.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));
 		line3.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

 		p.add(line1);
 		p.add(line2);
 		p.add(line3);

 		p.setBorder(BorderFactory.createTitledBorder("Choose initialization file"));

 		return p;
	}


	private void openFileChooser() {

		JFileChooser fc;
		String currentDir = null;

		try {
			currentDir = System.getProperty("user.dir");
		}
		catch (Exception e) {
		}

 		// If user.dir could not be read, currentDir is null and the chooser opens in its default
 		// directory.
 		fc = new JFileChooser(currentDir);
 		// setFileFilter makes the XML filter the current one; adding it only offers it beside
 		// "All Files".
 		fc.setFileFilter(new XMLFilter());

 		int confirm = fc.showOpenDialog(this);
			    
	    // Only an approved choice writes the absolute path into the text field; path itself
	    // changes later, when "open" reads the field.
	    if (confirm == JFileChooser.APPROVE_OPTION) {
 			pathField.setText(fc.getSelectedFile().getAbsolutePath());
    	}	 		
 	}

 	private void createInitializationView() {
 		// Does nothing unless openXMLFile finds the file, so an invalid path leaves the
 		// file-chooser view in place.
 		if ( openXMLFile() ) {

 			//pass objects to Simulator
			sss.setInitializationObject(iniObject);
			// Removes the file-chooser panel and drops the old components before building the
			// larger view.
			remove(panel);
		
		    fileChooser.setVisible(false);
		    fileChooser = null;
	
			menubar.setVisible(false);
			menubar = null;
	
			panel.setVisible(false);
			panel = null;
	
			// change StartBox size
			setSize(new Dimension(widthIV, heightIV));
	
		 	// center StartBox in a screen
	 		setLocation((int)(screenSize.getWidth()/2)-widthIV/2,
	 				(int)(screenSize.getHeight()/2)-heightIV/2);
	
	 		panel = new JPanel(new BorderLayout());
	
	 		createMenuBar();
	 		start = new JButton("Start");
	 		start.setActionCommand("start");
	 		start.addActionListener(this);
	
	 		// The new panel holds the menu bar at the top, the initialization panel in the center
	 		// and Start at the bottom.
	 		iniView=new InitializationPanel(sss.getObjectsInformation(),0);	
	 		panel.add(iniView, BorderLayout.CENTER);
	 		panel.add(menubar, BorderLayout.NORTH);
	 		panel.add(start, BorderLayout.SOUTH);
	
	 		getContentPane().add(panel);	
	 		setVisible(true);
	 		start.requestFocus();
	 		start.setFocusPainted(true);
 		}	
 	}

 	public void actionPerformed(ActionEvent event) {

 		// get action command
 		String command = event.getActionCommand();
 		if (command.equals("exit")) {
 			System.exit(0);
		}
		else {
			if (command.equals("open")) {
				// With the default radio button selected, path keeps the default.xml value set in
				// run or by "rbDefault".
				if (brw.isSelected()) {
					path = pathField.getText();
				}

				// An empty path skips loading.
				if (!path.equals("")) {
					createInitializationView();
				}
			}

			else {
				if (command.equals("browse")) {
					// The field is made editable and the browse button selected even when the
					// dialog is cancelled.
					openFileChooser();
					pathField.setEditable(true);
 					brw.setSelected(true);
				}

				else {
					if (command.equals("rbDefault")) {
						pathField.setEditable(false);

						try {
							String defaultPath = System.getProperty("user.dir");
							defaultPath += System.getProperty("file.separator");
							defaultPath += "default.xml";
							path = defaultPath;
						}
					 	catch (Exception e) {
					 	}

					 	pathField.setEditable(false);
					}

					else {
						if (command.equals("rbBrowse")) {
							pathField.setEditable(true);
						}
						else {
							if (command.equals("start")){
								System.out.println("Start "+
													"J3D "+
													"- "+
													"Solar System Simulator");

								// Hides this window before the simulator builds a scene.
								setVisible(false);

								// parameter 47: stereoscopic simulation flag
								if ((Boolean)sss.getObjectsInformation().
									getInitializationObject().
									getParameter(47)) {

									sss.createStereoScene();

								}
								else {
									sss.createScene();
								}
							}
						}
					}
				}
			}
		}
	}

	private boolean openXMLFile() {
		
 		File file;

 		file=new File(path);

 		// check whether the file exists
	 	if (file.exists()){
	 		iniObject = new InitializationObject(path);

	 		// The loaded path is echoed to standard output.
	 		System.out.println(path);

	 		if (iniObject != null) {
	 			return true;
	 		}
		}
	 	return false;
	}

	static class WindowCmd extends WindowAdapter {

		private final StartBox startBox;

		WindowCmd(StartBox sb) {
			startBox = sb;
		}

		/**
		 * Closing the window exits the whole program rather than just disposing the frame.
		 */
		public void windowClosing(WindowEvent event) {
			System.exit(0);
		}
	}

}
