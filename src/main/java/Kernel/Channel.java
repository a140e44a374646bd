package Kernel;

import java.util.Vector;

/**
 * The class Channel defines and handles a channel.
 * 
 */
public class Channel {

	/** The name of the channel. */
	private String name;

	/** The users associed with the channel. */
	private Vector<User> users;

	/** Construct a new channel. */
	public Channel(String _name) {
		name = _name;
	users = new Vector<User>();
	}

	/**
	 * Add a new user to the channel thanks to some room in users.
	 * 
	 * @param user
	 *            : The user to add to the channel.
	 */
	public void addUser(User user) {
		for (int i = 0; i < users.size(); i++) {
			users.elementAt(i).addUserToChannel(user.getUserName(), name);
		}
		message(userConnectedNotify(user.getUserName()));
		users.add(user);
		user.sendMessage(new Message(getName(), Constants.channelRoot, getWelcomeMessage()));
	}

	/**
	 * Remove a user from the channel thanks to some room in users.
	 * 
	 * @param user
	 *            : The user to delete.
	 */
	public void delUser(User user) {
		for (int i = 0; i < users.size(); i++) {
			users.elementAt(i).delUserFromChannel(user.getUserName(), name);
		}
		message(new Message(name, Constants.channelRoot, Constants.userLeftNotify(user.getUserName())));
		users.remove(user);
	}

	public void delUser(String nickname) {
		for (int i = 0; i < users.size(); i++) {
			if (users.elementAt(i).getUserName().equals(nickname)) {
				users.remove(i);
				break;
			}
		}
	}

	/**
	 * Get the String list of users in this channel.
	 * 
	 * @return String: The String list of the users' name in this channel.
	 */
	public String getUsersStringList() {
		String list = "";
		for (int i = 0; i < users.size(); i++) {
			list += users.elementAt(i).getUserName() + Constants.userSecChar;
		}
		return list;
	}

	/**
	 * Send a message to the channel. It results in sending the message to all
	 * the users of a channel
	 * 
	 * @param message
	 *            : The message to send
	 */
	public void message(Message message) {
		message.setChannel(name);
		for (int i = 0; i < users.size(); i++) {
			users.elementAt(i).sendMessage(message);
		}
	}

	public String getName() {
		return name;
	}

	public String getWelcomeMessage() {
		return Constants.defaultWelcomeMessage(name);
	}

	public Message userConnectedNotify(String nickname) {
		return new Message(name, Constants.channelRoot, Constants.userConnectedNotify(nickname));
	}

	/**
	 * Kick a user from the channel.
	 * 
	 * @param nickname
	 *            The nick of the user to kick.
	 */
	public void kick(String nickname) {
		for (int i = 0; i < users.size(); i++) {
			users.elementAt(i).delUserFromChannel(nickname, name);
		}
		message(new Message(name, Constants.channelRoot, Constants.userKickedNotify(nickname)));
		delUser(nickname);
	}

}
