/*
 * Builds a panel with a centered "NAVIGATION" label above a date panel, and registers it as an
 * observer of the simulator's shared ObjectsInformation. Notifications arriving through update
 * refresh the date panel, and an "exit" action command ends the program.
 */
package renlador.gui.navigationbox;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

import renlador.SolarSystemSimulator;
import renlador.contentbranch.CelestialObjectInfo;
import renlador.gui.DatePanel;
import renlador.utils.observer.InfoObserver;
import renlador.utils.observer.ObjectsInformation;

/**
 * Navigation panel that observes the shared ObjectsInformation. Its label and date panel are added
 * by the constructor itself, on the thread that builds the window.
 */
public class NavigationBox extends JPanel 
 								implements Runnable,
 										   InfoObserver,
 										   ActionListener {
 	private ObjectsInformation objInfo;
 	private DatePanel datePanel;
 	private SolarSystemSimulator sss;


	/**
	 * Attaches itself to the shared ObjectsInformation before building any components, then calls
	 * run directly rather than starting a thread.
	 */
	public NavigationBox(SolarSystemSimulator sss) {

		this.sss = sss;
		objInfo = sss.getObjectsInformation();
		objInfo.attach(this);

 		datePanel = new DatePanel(objInfo);

		run();
	}

	public void run() {

		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));

		setAlignmentX(Component.CENTER_ALIGNMENT);
		add(new JLabel("NAVIGATION", JLabel.CENTER));
		add(datePanel);


 		setVisible(true);
	}

	public void update(String event, int id) {

		// Reacts only to events addressed to this panel's id or broadcast as "all"; ids 36 to 42
		// refresh the date panel and every other id is ignored.
		if (event.equals(getId()) || event.equals("all")) {
		
			switch (id) {
			
				// events that require the date panel to refresh
				case 36:
				case 37:
				case 38:
				case 39:
				case 40:
				case 41:
				case 42:
						datePanel.update();
						break;

				default: break;
			}					
		}
	}

	/**
	 * This string is what update compares an event name against.
	 */
	public String getId(){
		return "navigationbox";
	}

	public CelestialObjectInfo getInfo() {
		return null;
	}

	public void actionPerformed(ActionEvent event) {
	
		String command = event.getActionCommand();

		if (command.equals("exit")) {
			System.exit(0);
		}
	}
}
