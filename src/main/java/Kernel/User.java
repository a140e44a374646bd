package Kernel;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.Vector;

/**
 * A client of the server which listen for everything coming from the Internet
 * 
 */
public class User extends Thread {
	private boolean goldenUser, authenticated;

	private TCPServer inter;
	private Socket clientSocket;
	private String nickname;
	private PrintWriter writer;
	private Parser parser;
	private UserChecker userChecker;
	private boolean pingState = false;
	private Vector<Channel> joinedChannels;
	private boolean userRunning;

	/**
	 * Constructor
	 * 
	 * @param inter
	 *            the interface (actually TCPServer)
	 * @param client
	 *            the client's socket
	 * @throws IOException
	 *             if an IO error occurred
	 */
	public User(TCPServer inter, Socket client) throws IOException {
		authenticated = false;
		userRunning = true;
		joinedChannels = new Vector<Channel>();
		this.inter = inter;
		clientSocket = client;
		parser = new Parser(inter, this);
		writer = new PrintWriter(clientSocket.getOutputStream());

		String firstSequence = getSequence();

		int spaceIndex = firstSequence.indexOf(Constants.spaceChar);

		try {
			if (!firstSequence.substring(0, spaceIndex).equals("\\auth")) {
				giveAuthError();
				inter.removeUser(this);
				return;
			} else {
				authenticated = true;
				authentificate(firstSequence);
			}
		} catch (StringIndexOutOfBoundsException e) {
			// First command is not \auth
			giveAuthError();
			inter.removeUser(this);
			return;
		}

		userChecker = new UserChecker(this);
		userChecker.start();
	}

	/**
	 * To join auto joined channels
	 */
	private void autojoin() {
		for (int i = 0; i < Constants.autojoinChannel.length; i++) {
			join(inter.getChannelByName(Constants.autojoinChannel[i]));
		}
	}

	/**
	 * To join a channel
	 * 
	 * @param channel
	 *            the channel to join
	 */
	public void join(Channel channel) {
		// Sending Statement
		sendText("\\JOIN" + Constants.spaceString + channel.getName());
		channel.addUser(this);
		joinedChannels.add(channel);
	}

	/**
	 * Reads the first bytes sent by the client
	 * 
	 * @return the text read, or an empty string on error or end of stream
	 */
	public String getSequence() {
		byte[] b = new byte[128];
		try {
			InputStream input = clientSocket.getInputStream();
			int n = input.read(b);

			if (n < 0) {
				return "";
			}
			return new String(b, 0, n);
		} catch (IOException e) {
			return "";
		}
	}

	/**
	 * Gives an authentification error and close the socket
	 */
	public void giveAuthError() {
		try {
			clientSocket.getOutputStream().write(Constants.authError.getBytes());
			clientSocket.close();
		} catch (IOException | ArrayIndexOutOfBoundsException e) {
			// Junking !
		}
	}

	/**
	 * Run the thread which listen to the socket and add new User to the server
	 */
	@Override
	public void run() {
		if (!authenticated)
			return;
		try {
			sleep(10);
		} catch (InterruptedException e1) {
			e1.printStackTrace();
		}
		autojoin(); // Auto joined
		byte[] b = new byte[Constants.bufferSize];
		try {
			inter.newClient(this);
			InputStream input = clientSocket.getInputStream();
			int n;
			while (userRunning) {
				n = input.read(b);
				if (n < 0) break;
				if (n > 0) {
					parser.actionChoice(new String(b, 0, n));
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * To authentificate by getting the command \auth
	 * 
	 * @param seq
	 *            the command
	 */
	private void authentificate(String seq) {
		nickname = seq.substring(seq.indexOf(Constants.spaceChar) + 1);
		goldenUser = false;
		for (int i = 0; i < Constants.goldenMembers.length; i++)
			if (nickname.equals(Constants.goldenMembers[i]))
				goldenUser = true;

		sendText("Allright");
	}

	/**
	 * To return the output stream of the client
	 * 
	 * @return the oudput stream of the client
	 */
	public OutputStream getOutputStream() throws IOException {
		return (clientSocket.getOutputStream());
	}

	/**
	 * To send text terminated by the EOT character
	 * 
	 * @param text
	 *            the text to send as a string
	 */
	private void sendText(String text) {
		writer.write(text + Constants.eot);
		writer.flush();
	}

	/**
	 * To send a message to the user's client
	 * 
	 * @param message
	 *            the message to send as a message object
	 */
	public void sendMessage(Message message) {
		sendText(message.toString());
	}

	public String getUserName() {
		return nickname;
	}

	public boolean isGoldenUser() {
		return goldenUser;
	}

	/**
	 * Sends a ping request to the user, configure the pingState to true This will be verified by
	 * the userChecker thread
	 */
	public void ping() {
		pingState = true;
		sendText("\\PING");
	}

	/**
	 * To answer to the ping command and configure the ping state to false
	 */
	public void pong() {
		pingState = false;
	}

	/**
	 * Checks if the last ping is still waiting for an answer
	 * 
	 * @return true if the last ping hasn't been answered yet
	 */
	public boolean getPingState() {
		return pingState;
	}

	/**
	 * Close the user -> delete all channel association and close the connection
	 */
	public void close() {
		try {
			inter.deleteUser(this);
			for (int i = 0; i < joinedChannels.size(); i++) {
				joinedChannels.elementAt(i).delUser(this);
			}
			userRunning = false;
			userChecker.stopCheck();
			clientSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * To kick a user from every channel he joined
	 */
	public void kick() {
		inter.deleteUser(this);
		for (int i = 0; i < joinedChannels.size(); i++) {
			joinedChannels.elementAt(i).kick(nickname);
		}
		userRunning = false;
		userChecker.stopCheck();
		try {
			clientSocket.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * To update a channel's client list
	 * 
	 * @param usersStringList
	 *            the updated user list of a channel
	 */
	public void updateUserList(String usersStringList, String channelName) {
		String tmp = usersStringList;
		while (tmp.length() > 0) {
			int index = tmp.indexOf(Constants.spaceChar, 1014);
			if (index != -1) {
				sendText("\\ULST" + Constants.spaceString + channelName + Constants.spaceString
						+ tmp.substring(0, index));
				tmp = tmp.substring(index);
			} else {
				sendText("\\ULST" + Constants.spaceString + channelName + Constants.spaceString
						+ tmp);
				tmp = "";
			}
		}
	}

	/**
	 * To add a client to a channel's user list
	 * 
	 * @param userName
	 *            the name of the user to join
	 * @param channelName
	 *            the name of the channel we add the user to
	 */
	public void addUserToChannel(String userName, String channelName) {
		sendText("\\ULST" + Constants.spaceString + channelName + Constants.spaceString + userName
				+ ",");
	}

	/**
	 * To delete a client to a channel's user list
	 * 
	 * @param userName
	 *            the name of the user to remove
	 * @param channelName
	 *            the name of the channel we remove the user to
	 */
	public void delUserFromChannel(String userName, String channelName) {
		sendText("\\LEFT" + Constants.spaceString + channelName + Constants.spaceString + userName);
	}

	/**
	 * To send a private message to the user
	 * 
	 * @param userName
	 *            the sender's name
	 * @param message
	 *            as a string
	 */
	public void sendPrivateMessage(String userName, String message) {
		sendText("\\PMSG" + Constants.spaceString + userName + Constants.secChar + message);
	}

}
