/*
 * Shows one label with the simulation date and time read from ObjectsInformation. The constructor
 * fills it once, and it shows a later change only when update is called again.
 */
package renlador.gui;

import javax.swing.JLabel;
import javax.swing.JPanel;

import renlador.utils.observer.ObjectsInformation;

/**
 * Shows the simulation date and time of the settings (parameters 36 to 41).
 */
public class DatePanel extends JPanel {

	private ObjectsInformation objInfo;
	private JLabel date = new JLabel();

	public DatePanel(ObjectsInformation objInfo) {
		this.objInfo = objInfo;
		add(date);
		update();
	}

	/** shows the date and time anew */
	public void update() {
		// The %04d and %02d conversions need whole-number values such as Integer. For example
		// 2061, 2, 9, 0, 0, 0 gives "Date: 2061-02-09  Time: 00:00:00", while a Double would throw
		// IllegalFormatConversionException.
		date.setText(String.format("Date: %04d-%02d-%02d  Time: %02d:%02d:%02d",
				objInfo.getParameter(36), objInfo.getParameter(37), objInfo.getParameter(38),
				objInfo.getParameter(39), objInfo.getParameter(40), objInfo.getParameter(41)));
	}
}
