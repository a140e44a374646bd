import java.awt.event.ItemEvent;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
* Class that listen when the tab is changed in the select channel panel.
*/
class SwitchChannel implements ChangeListener {
	private Client client;
	private JTabbedPane pane;

	/**
	 * Constructor.
	 * @param pane
	 * @param client
	 */
	public SwitchChannel(JTabbedPane pane, Client client) {
		this.pane = pane;
		this.client = client;
	}

	/**
	 * Not used.
	 */
	public void itemStateChanged(ItemEvent e) {
	}

	/**
	 * Set the client's current channel to the selected tab.
	 */
	public void stateChanged(ChangeEvent e) {
		client.setCurrent(pane.getTitleAt(pane.getSelectedIndex()));
	}
}
