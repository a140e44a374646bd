import java.awt.List;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
* Class that listen when someone is selected in the users panel.
*/
class UsersListener implements ItemListener {
	private Client client;
	private List list;

	/**
	 * Constructor.
	 * @param list
	 * @param client
	 */
	public UsersListener(List list, Client client) {
		this.list = list;
		this.client = client;
	}
	
	/**
	 * Function called by the selecting manager.
	 */
	public void itemStateChanged(ItemEvent e) {
		client.switchPV(list.getItem((Integer)e.getItem()), e.getStateChange());
	}
}
