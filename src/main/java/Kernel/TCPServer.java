package Kernel;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.ServerSocket;
import java.util.Vector;

/**
 * The server, automatically listen for new clients on its port and accept them. Manage all user X
 * client X channel relationship like creating channels, listing users in cannels, etc.
 * 
 */
public class TCPServer extends Thread {
	private Vector<User> users;
	private Vector<PrintWriter> clientWriters;
	private Vector<Channel> channels = new Vector<Channel>(); // list of all channel who can be join.
	private int port;
	private int limit;

	public TCPServer(int port, int limit) {
		users = new Vector<User>();
		clientWriters = new Vector<PrintWriter>();
		this.port = port;
		this.limit = limit;
		for (int i = 0; i < Constants.basicChannels.length; i++)
			// List of all channels are in Constants
			channels.add(new Channel(Constants.basicChannels[i]));
	}

	/**
	 * To get a channel object from its name
	 * 
	 * @param name
	 *            the name of the channel
	 * @return the channel object (null if the channel doesn't exist)
	 */
	public Channel getChannelByName(String name) {
		for (int i = 0; i < channels.size(); i++) {
			if (channels.elementAt(i).getName().equals(name))
				return channels.elementAt(i);
		}
		return null;
	}

	/**
	 * To get a user object from its name
	 * 
	 * @param name
	 *            the name of the user
	 * @return the user object (null is the user doesn't exist)
	 */
	public User getUserByName(String name) {
		for (int i = 0; i < users.size(); i++) {
			if (users.elementAt(i).getUserName().equals(name))
				return users.elementAt(i);
		}
		return null;
	}

	/**
	 * To know is a channel exists
	 * 
	 * @param name
	 *            the name of the channel
	 * @return true if the channel exists
	 */
	public boolean channelExists(String name) {
		for (int i = 0; i < channels.size(); i++) {
			if (channels.elementAt(i).getName().equals(name))
				return true;
		}
		return false;
	}

	public void systemOut(String S) {
		System.out.println(S);
	}

	public void out(String S) {
		System.out.println(S);
	}

	/**
	 * To register a new client and its writer
	 */
	public void newClient(User user) {
		try {
			clientWriters.add(new PrintWriter(user.getOutputStream()));
			users.add(user);
		} catch (IOException e) {
			System.out.println("ERROR : Client unreachable.");
			e.printStackTrace();
		}
	}

	/**
	 * To add a new client to a channel
	 */
	public void addUserToChannel(User user, Channel channel) {
		channel.addUser(user);
	}

	/**
	 * To send a raw string to every connected client
	 * 
	 * @param S
	 *            the string to send to users
	 */
	@Deprecated
	public void globalMessage(String S) {
		for (int i = 0; i < users.size(); i++) {
			PrintWriter output = clientWriters.elementAt(i);
			if (output != null) {
				output.print(S);
				output.flush();
			}
		}
	}

	/**
	 * To run a thread, in this case, listen for new client
	 */
	@Override
	public void run() {
		try {
			@SuppressWarnings("resource")
			ServerSocket serverSocket = new ServerSocket(port, limit);
			User userX;
			while (true) {
				userX = new User(this, serverSocket.accept());
				userX.start();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * To delete a user from the server
	 */
	public void removeUser(User user) {
		deleteUser(user);
	}

	/**
	 * To create a new channel
	 * 
	 * @param channel
	 *            the name of the new channel
	 */
	public void createChannel(String channel) {
		channels.add(new Channel(channel));
	}

	/**
	 * To kick a user from every channel he joined
	 * 
	 * @param name
	 *            the name of the user to kick
	 */
	public void kick(String name) {
		User user = getUserByName(name);
		if (user == null) return;
		systemMessage(Constants.userKickedNotify(name));
		user.kick();
	}

	/**
	 * To send a message to the System channel
	 */
	private void systemMessage(String message) {
		getChannelByName("System").message(new Message(null, "Channel Root", message));
	}

	/**
	 * To delete a user in the users list
	 * 
	 * @param user
	 *            the user to delete
	 */
	public void deleteUser(User user) {
		int index = users.indexOf(user);
		if (index != -1) clientWriters.remove(index);
		users.remove(user);
	}

}
